/*
 * Drives a screen that sells capacity packages: it turns view requests into model calls that carry
 * a token header and, as the model's listener, turns the model's callbacks back into view updates.
 * The usual path is getPayChannels, then getPayChannelsSuccess, which sets up the TDPaySDK
 * singleton with the offered channels and tells the view, which then asks for the package list. A
 * pay click records the channel in currPayModel and asks the model to create the order;
 * startPaySuccess hands that order to the SDK, and the SDK's response leads to queryPayResult and
 * finally paySuccess or payFail. currPayModel is the state these asynchronous steps share, so a
 * pay click must set it before startPaySuccess arrives. onDetach releases the SDK and drops the
 * view and context, after which every request method does nothing.
 */
package com.braleria.sharecapacity.presenter;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.braleria.R;
import com.braleria.sharecapacity.bean.CapacityTypeBean;
import com.braleria.sharecapacity.bean.OpenDurationBean;
import com.braleria.sharecapacity.contract.SMShareCapacityContract;
import com.braleria.sharecapacity.model.SMShareCapacityModel;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.paysdk.TDPaySDK;
import com.dranonix.paysdk.TDPaySDKListener;
import com.dranonix.paysdk.bean.PayItemModel;
import com.dranonix.paysdk.bean.PayRequestModel;
import com.dranonix.paysdk.bean.PayResponseModel;
import com.dranonix.paysdk.bean.UserInfo;
import com.dranonix.paysdk.common.SDKEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SMShareCapacityPresenter implements SMShareCapacityContract.SMShareCapacityPresenter, SMShareCapacityContract.SMShareCapacityListener {

    /**
     * Set to null by onDetach. Each callback copies it into a local and null-checks that copy, so
     * callbacks that arrive after detach are dropped.
     */
    private SMShareCapacityContract.SMShareCapacityView mView;
    private Context mContext;
    private SMShareCapacityModel mModel;
    /**
     * Holds "" until a pay click sets it to a channel name. startPaySuccess compares against the
     * ALI and WX names, so while it is "" neither payment branch runs.
     */
    private String currPayModel = "";

    public SMShareCapacityPresenter(Context context, SMShareCapacityContract.SMShareCapacityView view) {
        this.mView = view;
        this.mModel = new SMShareCapacityModel();
        mContext = context;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void getPayChannels() {
        if (mView != null && mContext != null) {
            // The token is read from PayParamUtils on every request and sent as the "token"
            // header; the same pattern repeats in every request method below.
            String storedToken = PayParamUtils.getPayToken(mContext);
            Map<String, String> paramsHeader = new HashMap<>();
            paramsHeader.put("token", storedToken);

            mModel.getPayChannels(paramsHeader, this);
        }
    }

    @Override
    public void getPackageList(String pkgType) {
        if (mView != null && mContext != null) {
            String storedToken = PayParamUtils.getPayToken(mContext);
            Map<String, String> paramsHeader = new HashMap<>();
            paramsHeader.put("token", storedToken);

            JSONObject jsonParams = new JSONObject();
            try {
                // The server expects the key "pkuType". If put throws, the trace is printed and
                // the request still goes out with whatever the JSON object holds.
                jsonParams.put("pkuType", pkgType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mModel.getPackageList(paramsHeader, jsonParams.toString(), this);
        }
    }

    @Override
    public void onClickAliPay(String orderId, String commodityId, String deviceId, String deviceName, String brandId, String appKey) {
        if (mView != null && mContext != null) {
            mView.showMyProgressDialog();
            // Set before the body is built because it is both the "payChannel" field and the value
            // startPaySuccess later reads to decide how to treat the returned order string.
            currPayModel = PayConstant.PAY_TYPE.ALI.getName();
            String storedToken = PayParamUtils.getPayToken(mContext);
            Map<String, String> paramsHeader = new HashMap<>();
            paramsHeader.put("token", storedToken);

            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("orderId", orderId);
                jsonParams.put("pkuId", commodityId);

                jsonParams.put("payChannel", currPayModel);
                jsonParams.put("deviceId", deviceId);
                jsonParams.put("deviceType", deviceName);

                // The brand id goes under "hostId" and the app key under "params".
                jsonParams.put("hostId", brandId);
                jsonParams.put("params", appKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The model answers through startPaySuccess or startPayFail.
            mModel.startPay(paramsHeader, jsonParams.toString(), this);
        }
    }

    @Override
    public void onClickWeiXinPay(String orderId, String commodityId, String deviceId, String deviceName, String brandId, String appKey) {
        if (mView != null && mContext != null) {
            mView.showMyProgressDialog();
            // Identical to the ALI request except for the channel name stored here and sent as
            // "payChannel".
            currPayModel = PayConstant.PAY_TYPE.WX.getName();
            String storedToken = PayParamUtils.getPayToken(mContext);
            Map<String, String> paramsHeader = new HashMap<>();
            paramsHeader.put("token", storedToken);

            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("orderId", orderId);
                jsonParams.put("pkuId", commodityId);

                jsonParams.put("payChannel", currPayModel);
                jsonParams.put("deviceId", deviceId);
                jsonParams.put("deviceType", deviceName);

                jsonParams.put("hostId", brandId);
                jsonParams.put("params", appKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mModel.startPay(paramsHeader, jsonParams.toString(), this);
        }
    }

    /**
     * Reached after the SDK reports result 0, so the progress dialog is shown again. The model
     * answers through paySuccess, payFail or queryPayFail.
     */
    public void queryPayResult(String orderId) {
        if (mView != null && mContext != null) {
            mView.showMyProgressDialog();
            String storedToken = PayParamUtils.getPayToken(mContext);
            Map<String, String> paramsHeader = new HashMap<>();
            paramsHeader.put("token", storedToken);

            mModel.queryPayResult(paramsHeader, orderId, this);
        }
    }

    @Override
    public void dealSelectResult(ArrayList<CapacityTypeBean> mCapacityTypes, int mCapacityPosition, int mDistancePosition) {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            // Both positions must be in range for their lists, because ArrayList.get throws on -1
            // or past the end. For example, capacity 1 and distance 0 read the month, preferential
            // price and payable price of the second type's first duration.
            tempView.refreshSelectResult(mCapacityTypes.get(mCapacityPosition).getOpenDurationBeans().get(mDistancePosition).getMonth(),
                    mCapacityTypes.get(mCapacityPosition).getOpenDurationBeans().get(mDistancePosition).getPreferentialPrice(),
                    mCapacityTypes.get(mCapacityPosition).getOpenDurationBeans().get(mDistancePosition).getNeedPayPrice());
        }
    }

    @Override
    public void getPayChannelsSuccess(ArrayList<String> channelNames) {
        // 获取支付渠道列表成功
        List<PayItemModel> payTypeList = new ArrayList<>();

        // Each channel name the server returns becomes a PayItemModel holding its SDK pay type and
        // its app key from PayConstant. Names other than the ALI and WX ones are ignored, and an
        // empty list initialises the SDK with no pay types.
        if (channelNames.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            PayItemModel iPPayItemModelAL = new PayItemModel();
            iPPayItemModelAL.setName(PayConstant.PAY_TYPE.ALI.getValue());
            iPPayItemModelAL.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
            iPPayItemModelAL.setAppKey(PayConstant.ALI_APP_KEY);
            payTypeList.add(iPPayItemModelAL);
        }

        if (channelNames.contains(PayConstant.PAY_TYPE.WX.getName())) {
            PayItemModel iPPayItemModelWX = new PayItemModel();
            iPPayItemModelWX.setName(PayConstant.PAY_TYPE.WX.getValue());
            iPPayItemModelWX.setPayType(SDKEnum.PAY_TYPE.WX.getValue());
            iPPayItemModelWX.setAppKey(PayConstant.WEIXIN_APP_KEY);
            // Only the WX item also carries an app secret.
            iPPayItemModelWX.setAppSecret(PayConstant.WEIXIN_APP_SECRET);
            payTypeList.add(iPPayItemModelWX);
        }

        // 初始化支付工具
        TDPaySDK.getInstance().initWithPayTypes(payTypeList, mContext);

        // The view is told only after the SDK is initialised. The view answers by requesting the
        // package list, so packages load only when channels succeed.
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.onGetPayChannelsSuccess(channelNames);
        }

        // Each pay entry is revealed only if its channel is in the server's list.
        if (channelNames.contains(PayConstant.PAY_TYPE.ALI.getName())) {
            SMShareCapacityContract.SMShareCapacityView tempView2 = mView;
            if (tempView2 != null) {
                tempView2.showALiPay();
            }
        }
        if (channelNames.contains(PayConstant.PAY_TYPE.WX.getName())) {
            SMShareCapacityContract.SMShareCapacityView tempView2 = mView;
            if (tempView2 != null) {
                tempView2.showWeiXinPay();
            }
        }
    }

    @Override
    public void getPayChannelsFail() {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            // The dialog is hidden here even though getPayChannels does not show one; hiding is
            // harmless if none is showing.
            tempView.hiddenProgressDialog();
            tempView.showToast(BCLStringUtils.getString(R.string.sm_get_channels_fail));

            tempView.showFailPage();
        }
    }

    @Override
    public void getPackListSuccess(ArrayList<CapacityTypeBean> mCapacityTypes) {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.hiddenProgressDialog();

            // An empty list shows the empty page instead of passing zero items to the view.
            if (mCapacityTypes.size() > 0) {
                tempView.getPackListSuccess(mCapacityTypes);
            } else {
                tempView.showEmptyPage();
            }
        }
    }

    @Override
    public void getPackListFail() {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.hiddenProgressDialog();
            tempView.showToast(BCLStringUtils.getString(R.string.sm_get_package_fail));

            tempView.showFailPage();
        }
    }

    @Override
    public void startPaySuccess(String orderId, String orderString) {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            // The dialog is hidden before the SDK takes over, so it is not left on screen while
            // the external payment runs.
            tempView.hiddenProgressDialog();

            // 调用支付工具，开始支付
            if (currPayModel.equals(PayConstant.PAY_TYPE.ALI.getName())) {
                PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.ALI.getValue());
                payRequestModel.setOrderString(orderString);

                // 开始支付
                startPayByModel(payRequestModel, orderId);
            } else if (currPayModel.equals(PayConstant.PAY_TYPE.WX.getName())) {
                PayRequestModel payRequestModel = new PayRequestModel();
                payRequestModel.setPayType(SDKEnum.PAY_TYPE.WX.getValue());

                // The WX order string arrives Java-escaped; unescapeJava turns sequences such as
                // \" back into ", so {\"a\":1} becomes {"a":1} and Gson can parse it into
                // UserInfo.
                String orderStringUnEscapeStr = StringEscapeUtils.unescapeJava(orderString);
                try {
                    // Any failure while parsing the order string is sent to startPayFail, so the
                    // user gets a toast instead of a stuck screen.
                    UserInfo userInfo = GsonUtils.fromJson(orderStringUnEscapeStr, UserInfo.class);
                    payRequestModel.setUserInfo(userInfo);
                    // 开始支付
                    startPayByModel(payRequestModel, orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    startPayFail(BCLStringUtils.getString(R.string.sm_start_pay_fail));
                }
            }
        }
    }

    /**
     * The cast requires the constructor's context to be an Activity; the screen passes itself.
     */
    private void startPayByModel(PayRequestModel payRequestModel, String orderId) {
        // 开始支付
        TDPaySDK.getInstance().pay(payRequestModel, (Activity) mContext, new TDPaySDKListener.PaySDKListener() {
            @Override
            public void onPayResponse(PayResponseModel payResponseModel) {
                // Result 0 does not end the flow by itself: it starts queryPayResult, and the
                // server's answer decides success. Results -1 and -2 both open the result page as
                // failed. Results -3 and -4 only show a toast and leave the user on this screen,
                // and any other value does nothing.
                if (payResponseModel.getResult() == 0) {
                    // 支付成功
                    queryPayResult(orderId);
                } else if (payResponseModel.getResult() == -1) {
                    SMShareCapacityContract.SMShareCapacityView tempView = mView;
                    if (tempView != null) {
                        tempView.getPayResult(currPayModel, orderId, false);
                    }
                } else if (payResponseModel.getResult() == -2) {
                    SMShareCapacityContract.SMShareCapacityView tempView = mView;
                    if (tempView != null) {
                        tempView.getPayResult(currPayModel, orderId, false);
                    }
                } else if (payResponseModel.getResult() == -3) {
                    // 未安装应用
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_pay_un_install_app));
                } else if (payResponseModel.getResult() == -4) {
                    // 暂不支持所选的支付渠道
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_pay_wx_unsupport));
                }
            }
        });
    }

    @Override
    public void startPayFail(String errorMsg) {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.hiddenProgressDialog();
            tempView.showToast(BCLStringUtils.getString(R.string.sm_start_pay_fail));
        }
    }

    @Override
    public void paySuccess(String orderId) {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.hiddenProgressDialog();
            // currPayModel is passed along so the view receives the channel used for this order.
            tempView.getPayResult(currPayModel, orderId, true);
        }
    }

    @Override
    public void payFail(String orderId) {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.hiddenProgressDialog();
            tempView.getPayResult(currPayModel, orderId, false);
        }
    }

    @Override
    public void queryPayFail() {
        SMShareCapacityContract.SMShareCapacityView tempView = mView;
        if (tempView != null) {
            tempView.hiddenProgressDialog();
            tempView.showToast(BCLStringUtils.getString(R.string.sm_get_pay_result_fail));
        }
    }

    @Override
    public void onDetach() {
        // The SDK is released before the references are cleared; after this, mContext is null and
        // every request method skips its work.
        TDPaySDK.getInstance().releasePay();
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }
}
