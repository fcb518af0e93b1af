/*
 * Drives a package-purchase screen. It loads the payment channels and the package list through the
 * model, and it turns a chosen package into duration and price text. It also runs a payment from
 * the order request, through the pay SDK, to a server-side result check. Each request method
 * builds a token header, and usually a JSON body, then hands them to the model, which answers by
 * calling this object's listener methods; those update the view. currPayModel, set when a pay
 * button is clicked, links that click to startPaySuccess and to the reported result. Channels must
 * be loaded first, because that callback initializes the SDK used by startPayByModel.
 */
package com.renvoro.buy.presenter;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.paysdk.TDPaySDK;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.bean.UserInfo;
import com.dranonix.paysdk.common.SDKEnum;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;
import com.renvoro.buy.model.VSMSelectPackageModel;
import com.renvoro.buy.utils.PriceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐规格选择页P层
 */

public class VSMSelectPackagePresenter implements VSMSelectPackageContract.VSMSelectPackagePresenter, VSMSelectPackageContract.VSMSelectPackageListener {

    /**
     * Cleared in onDetach; every view update checks it for null, so callbacks that arrive after
     * detach skip the view.
     */
    private VSMSelectPackageContract.VSMSelectPackageView mView;

    /**
     * Used for the pay token and for SDK setup, and cast to Activity when the SDK is invoked, so
     * the constructor must receive an Activity.
     */
    private Context mContext;

    /**
     * Performs the network calls and reports each outcome back to this presenter as the listener.
     */
    private VSMSelectPackageModel mModel;

    /**
     * Name of the channel picked by the last pay click, or empty before any click; a later click
     * overwrites it, so the latest click decides how a pending response is handled.
     */
    private String currPayModel = "";

    public VSMSelectPackagePresenter(Context context, VSMSelectPackageContract.VSMSelectPackageView view) {
        this.mView = view;
        mModel = new VSMSelectPackageModel();
        mContext = context;
    }

    @Override
    public void onDetach() {
        // Releases the SDK set up in getPayChannelsSuccess; after this, a new payment needs the
        // channels loaded again.
        TDPaySDK.getInstance().releasePay();
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void getPayChannels() {
        // Requests are dropped silently once detached, so no model callback follows.
        if (mView != null && mContext != null) {
            String token = PayParamUtils.getPayToken(mContext);
            Map<String, String> header = new HashMap<>();
            header.put("token", token);
            mModel.getPayChannels(header, this);
        }
    }

    @Override
    public void getPackageList(String pkuType) {
        if (mView != null && mContext != null) {

            String token = PayParamUtils.getPayToken(mContext);
            Map<String, String> header = new HashMap<>();
            header.put("token", token);

            // The body carries only the package type; if the put fails, an empty object is still
            // sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pkuType", pkuType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mModel.getPackageList(header, jsonObject.toString(), this);
        }
    }

    @Override
    public void onClickAliPay(String orderId, String pkuId, String deviceId, String deviceType, String hostId, String params) {
        if (mView != null && mContext != null) {
            // The dialog is hidden by startPayFail or startPaySuccess, or by the final result
            // callbacks.
            mView.showMyProgressDialog();
            // Set before the request so that startPaySuccess picks the ALI branch for this order.
            currPayModel = PayConstant.PAY_TYPE.ALI.getName();
            String token = PayParamUtils.getPayToken(mContext);
            Map<String, String> header = new HashMap<>();
            header.put("token", token);
            // With org.json, a null argument removes its key, so the body then omits that field.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderId", orderId);
                jsonObject.put("pkuId", pkuId);
                jsonObject.put("payChannel", currPayModel);
                jsonObject.put("deviceId", deviceId);
                jsonObject.put("deviceType", deviceType);
                jsonObject.put("hostId", hostId);
                jsonObject.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mModel.startPay(header, jsonObject.toString(), this);
        }
    }

    @Override
    public void onClickWeiXinPay(String orderId, String pkuId, String deviceId, String deviceType, String hostId, String params) {
        if (mView != null && mContext != null) {
            mView.showMyProgressDialog();
            // Same flow as onClickAliPay, but marks the WX channel, so startPaySuccess parses the
            // prepay data as UserInfo JSON.
            currPayModel = PayConstant.PAY_TYPE.WX.getName();
            String token = PayParamUtils.getPayToken(mContext);
            Map<String, String> header = new HashMap<>();
            header.put("token", token);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderId", orderId);
                jsonObject.put("pkuId", pkuId);
                jsonObject.put("payChannel", currPayModel);
                jsonObject.put("deviceId", deviceId);
                jsonObject.put("deviceType", deviceType);
                jsonObject.put("hostId", hostId);
                jsonObject.put("params", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mModel.startPay(header, jsonObject.toString(), this);
        }
    }


    @Override
    public void dealSelectResult(ResponsePackage.ContentBean item) {
        // Example: 6 months with 1 copy shows "6" plus the month text. 12 months with 1 copy shows
        // "1" plus the year text. 12 months with 3 copies shows "3" plus the year text and uses
        // the two-year price helpers. Any other mix, such as 3 months with 4 copies, shows 4×3 =
        // 12 months.
        int durationNew = item.getExtObject().getMonths();
        int copy = item.getCopys();
        boolean isTwoYear = false;
        String totalDuration;
        if (durationNew < 12 && copy == 1) {
            totalDuration = BCLStringUtils.format("%d%s", durationNew, BCLStringUtils.getString(R.string.vsm_package_type_month));
        } else if (durationNew >= 12 && copy == 1) {
            totalDuration = BCLStringUtils.format("%d%s", copy, BCLStringUtils.getString(R.string.vsm_package_type_year));
        } else if (durationNew >= 12 && copy > 1) {
            totalDuration = BCLStringUtils.format("%d%s", copy, BCLStringUtils.getString(R.string.vsm_package_type_year));
            isTwoYear = true;
        } else {
            totalDuration = BCLStringUtils.format("%d%s", durationNew * copy, BCLStringUtils.getString(R.string.vsm_package_type_month));
        }

        String actualPrice, preferentialPrice;
        if (!isTwoYear) {
            // Totals scale with the copy count. For example, a price of 100, a sale price of 80
            // and 3 copies give an actual total of 240 and a discount of 300 − 240 = 60, both
            // formatted by getRealPrice.
            actualPrice = PriceUtils.getRealPrice(item.getPriceSale() * item.getCopys());
            preferentialPrice = PriceUtils.getRealPrice(item.getPrice() * item.getCopys() - item.getPriceSale() * item.getCopys());
        } else {
            // For multi-copy plans of a year or more, the helpers receive only the unit prices and
            // not the copy count.
            actualPrice = PriceUtils.getTwoYearNeedPay(item.getPrice(), item.getPriceSale());
            preferentialPrice = PriceUtils.getTwoYearPreferential(item.getPrice(), item.getPriceSale());
        }
        if (mView != null) {
            mView.refreshSelectResult(totalDuration, preferentialPrice, actualPrice);
        }
    }

    /**
     * Asks the server for an order's final status after an SDK success or a free order. The model
     * replies through paySuccess, payFail or queryPayFail.
     */
    public void queryPayResult(String caOrderNo) {
        if (mView != null && mContext != null) {
            mView.showMyProgressDialog();
            String token = PayParamUtils.getPayToken(mContext);
            Map<String, String> header = new HashMap<>();
            header.put("token", token);
            mModel.queryPayResult(header, caOrderNo, this);
        }
    }

    @Override
    public void getPayChannelsSuccess(ArrayList<String> payTypes) {
        //初始化支付sdk
        List<PayItemModel> payItems = new ArrayList<>();
        // Only channels reported by the server get an SDK item, so a missing channel is never
        // initialized.
        if (payTypes.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            //支付宝支付
            PayItemModel itemModel = new PayItemModel();
            itemModel.setName(PayConstant.PAY_TYPE.ALI.getValue());
            itemModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            itemModel.setAppKey(PayConstant.ALI_APP_KEY);
            payItems.add(itemModel);
        }
        if (payTypes.contains(PayConstant.PAY_TYPE.WX.getName())) {
            //微信支付
            PayItemModel itemModel = new PayItemModel();
            itemModel.setName(PayConstant.PAY_TYPE.WX.getValue());
            itemModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            itemModel.setAppKey(PayConstant.WEIXIN_APP_KEY);
            // Unlike ALI, the WX item also carries an app secret from PayConstant.
            itemModel.setAppSecret(PayConstant.WEIXIN_APP_SECRET);
            payItems.add(itemModel);
        }
        //设置支付参数，对支付中的流程进行具体控制
        TDPaySDK.getInstance().initWithPayTypes(payItems, mContext);

        //展示支付渠道
        if (mView != null) {
            mView.onGetPayChannelsSuccess(payTypes);
        }
        // Each channel's button is shown only if that channel is in the list; an empty list shows
        // none.
        if (payTypes.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            if (mView != null) {
                mView.showALiPay();
            }
        }
        if (payTypes.contains(PayConstant.PAY_TYPE.WX.getName())) {
            if (mView != null) {
                mView.showWeiXinPay();
            }
        }

    }

    @Override
    public void getPayChannelsFail() {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.showToast(BCLStringUtils.getString(R.string.vsm_get_channels_fail));
            mView.showFailPage();
        }
    }

    @Override
    public void getPackListSuccess(ResponsePackage responsePackage) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            // An empty package list gives the empty page rather than a list.
            if (responsePackage.getContent().size() > 0) {
                mView.getPackListSuccess(responsePackage);
            } else {
                mView.showEmptyPage();
            }
        }

    }

    @Override
    public void getPackListFail() {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.showToast(BCLStringUtils.getString(R.string.vsm_get_package_fail));
            mView.showFailPage();
        }
    }


    @Override
    public void startPaySuccess(final String caOrderNo, String prepayID) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            // If no pay button was clicked, currPayModel is empty and neither branch runs; only
            // the dialog is hidden.
            if (currPayModel.equals(PayConstant.PAY_TYPE.ALI.getName())) {
                PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
                // For ALI, the prepay value is passed to the SDK unchanged as the order string.
                payRequestModel.setOrderString(prepayID);
                startPayByModel(payRequestModel, caOrderNo);
            } else if (currPayModel.equals(PayConstant.PAY_TYPE.WX.getName())) {
                final PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
                // The WeChat prepay data comes Java-escaped, so it is unescaped before being
                // parsed as UserInfo JSON. If parsing fails, no payment starts and the start
                // failure is shown.
                String tempJson = StringEscapeUtils.unescapeJava(prepayID);
                try {
                    payRequestModel.setUserInfo(GsonUtils.fromJson(tempJson, UserInfo.class));
                    startPayByModel(payRequestModel, caOrderNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    startPayFail(BCLStringUtils.getString(R.string.vsm_start_pay_fail));
                }
            }
        }
    }

    @Override
    public void startPayFreeSuccess(String caOrderNo) {
        // A free order skips the SDK and goes straight to the server result check.
        queryPayResult(caOrderNo);
    }

    /**
     * 调起支付SDK，并按支付结果进行处理
     */
    private void startPayByModel(PayRequestModel payModel, final String caOrderNo) {
        // The cast fails if the context is not an Activity.
        TDPaySDK.getInstance().pay(payModel, ((Activity) mContext), new TDPaySDKListener.PaySDKListener() {
            @Override
            public void onPayResponse(PayResponseModel payResponseModel) {
                // A result of 0 is still checked with the server before success is reported.
                // Results -1 and -2 are reported as failed at once. Results -3 and -4 only show a
                // toast and report nothing to the view, and other codes are ignored.
                if (payResponseModel.getResult() == 0) {
                    // Shows the progress dialog again for the server query.
                    queryPayResult(caOrderNo);
                } else if (payResponseModel.getResult() == -1) {
                    if (mView != null) {
                        mView.getPayResult(currPayModel, caOrderNo, false);
                    }
                } else if (payResponseModel.getResult() == -2) {
                    if (mView != null) {
                        mView.getPayResult(currPayModel, caOrderNo, false);
                    }
                } else if (payResponseModel.getResult() == -3) {
                    //未安装支持应用
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_un_install_app));
                } else if (payResponseModel.getResult() == -4) {
                    //不支持当前应用
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_wx_unsupport));
                }
            }
        });
    }

    @Override
    public void startPayFail(String des) {
        // Also used by startPaySuccess when the WX prepay data cannot be parsed.
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.showToast(des);
        }
    }

    @Override
    public void paySuccess(String caOrderNo) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            // currPayModel still holds the channel of the last click, so the view gets that
            // channel name with the result.
            mView.getPayResult(currPayModel, caOrderNo, true);
        }
    }

    @Override
    public void payFail(String caOrderNo) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.getPayResult(currPayModel, caOrderNo, false);
        }
    }

    @Override
    public void queryPayFail() {
        if (mView != null) {
            mView.hiddenProgressDialog();
            // Unlike the failures above, a failed result query shows no fail page; it only shows a
            // toast.
            mView.showToast(BCLStringUtils.getString(R.string.vsm_get_pay_result_fail));
        }
    }

}
