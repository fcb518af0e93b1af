/*
 * Talks to the payment server over HTTP for four requests: the available pay channels, the package
 * list, starting a payment and polling a payment's result. Each request goes through the shared
 * OkHttpTool instance and reports through the listener passed in, which may be null and is then
 * skipped. A reply counts as good only when its JSON statusCode equals PayConstant.SUCCESS_CODE;
 * any other code, or any exception while parsing, becomes the request's failure callback. The
 * package list is regrouped before delivery, so the listener receives specifications with their
 * duration options rather than raw packages.
 */
package com.braleria.sharecapacity.model;

import com.blankj.utilcode.util.GsonUtils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.braleria.R;
import com.braleria.sharecapacity.bean.CapacityTypeBean;
import com.braleria.sharecapacity.bean.OpenDurationBean;
import com.braleria.sharecapacity.bean.ResponsePackage;
import com.braleria.sharecapacity.contract.SMShareCapacityContract;
import com.braleria.sharecapacity.utils.PriceUtils;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc：请求类
 */
public class SMShareCapacityModel implements SMShareCapacityContract.VSMSelectPackageModel {

    @Override
    public void getPayChannels(Map<String, String> params,SMShareCapacityContract.SMShareCapacityListener dmShareCapacityListener) {
        HashMap<String, String> headers = new HashMap<>();
        OkHttpTool okHttpTool = OkHttpTool.getInstance();okHttpTool.getOkHttpClient();
        okHttpTool.doGetJson("https://payserver.example/pangu/app/pay/app/channels", params, headers, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.getPayChannelsFail();
                }
            }

            @Override
            public void onSuccess(Response response, String responseData) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        // The body must carry statusCode and a content array of strings; each
                        // array entry becomes one channel, in the same order.
                        JSONObject jsonObject = new JSONObject(responseData);
                        if (jsonObject.getString("statusCode").equals(PayConstant.SUCCESS_CODE)) {
                            JSONArray content = jsonObject.getJSONArray("content");
                            ArrayList<String> listPayWay = new ArrayList<>();
                            for (int i = 0; i < content.length(); i++) {
                                listPayWay.add(content.getString(i));
                            }

                            if (dmShareCapacityListener != null) {
                                dmShareCapacityListener.getPayChannelsSuccess(listPayWay);
                            }
                            // Returning here keeps the success path from also reaching the failure
                            // callback below, which handles a non-success code and any parse
                            // exception alike.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (dmShareCapacityListener != null) {
                        dmShareCapacityListener.getPayChannelsFail();
                    }
                }

            }

            @Override
            public void onError(Response response, int errorCode) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.getPayChannelsFail();
                }
            }
        });

    }

    @Override
    public void getPackageList(Map<String, String> params,String json, SMShareCapacityContract.SMShareCapacityListener smShareCapacityListener) {
        OkHttpTool okHttpTool = OkHttpTool.getInstance();okHttpTool.getOkHttpClient();
        okHttpTool.doPostJson("https://payserver.example/pangu/app/pku/app/list", params, json, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if(smShareCapacityListener!=null){
                    smShareCapacityListener.getPackListFail();
                }
            }

            @Override
            public void onSuccess(Response response, String responseData) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(responseData);
                        String statusCode = object.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // The whole body is mapped onto ResponsePackage with Gson; each
                            // package's ext field arrives as an escaped JSON string and is parsed
                            // separately below.
                            ResponsePackage responsePackage = GsonUtils.fromJson(responseData, ResponsePackage.class);
                            for (int i = 0; i < responsePackage.getContent().size(); i++) {
                                ResponsePackage.ContentBean packageBean = responsePackage.getContent().get(i);
                                // ext holds Java-style escapes, so it is unescaped first and then
                                // parsed into ExtBean. The result is attached to the package
                                // because the grouping step reads months, maxUser and quota from
                                // it. An ext that fails to parse throws, and the whole list is
                                // then reported as failed.
                                String ext = StringEscapeUtils.unescapeJava(packageBean.getExt());
                                ResponsePackage.ContentBean.ExtBean extBean = GsonUtils.fromJson(ext, ResponsePackage.ContentBean.ExtBean.class);
                                packageBean.setExtObject(extBean);
                            }
                            ArrayList<CapacityTypeBean> capacityTypeBeans = getCapacityTypeBeans(responsePackage.getContent());
                            if(smShareCapacityListener!=null){
                                smShareCapacityListener.getPackListSuccess(capacityTypeBeans);
                            }

                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(smShareCapacityListener!=null){
                        smShareCapacityListener.getPackListFail();
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if(smShareCapacityListener!=null){
                    smShareCapacityListener.getPackListFail();
                }
            }
        });
    }

    /**
     * Turns the flat package list into specification groups, each holding its duration options.
     * The content list is first sorted in place using ContentBean's own ordering. The first
     * package seen for a group fixes that group's specification, upper limit and quota; later
     * packages only add options. For example, specifications A, A_12 and B give a group of two
     * options plus B alone. A_1 and A_2 with no plain A give two separate groups.
     */
    private ArrayList<CapacityTypeBean> getCapacityTypeBeans(List<ResponsePackage.ContentBean> content) {
        Collections.sort(content);
        ArrayList<CapacityTypeBean> capacityTypeBeans = new ArrayList<>();
        for (int i = 0; i < content.size(); i++) {
            ResponsePackage.ContentBean beanPackage = content.get(i);
            // Set when the package joined an existing group, so the same package does not also
            // open a new one.
            boolean contains = false;
            for (int j = 0; j < capacityTypeBeans.size(); j++) {
                CapacityTypeBean capacityTypeBean = capacityTypeBeans.get(j);
                // Compares against the group's specification, which is its first member's, not
                // against the other members already in it.
                if(isSameGroup(beanPackage.getSpecification(),capacityTypeBean.getSpecification())){
                    OpenDurationBean openDurationBean = new OpenDurationBean();
                    openDurationBean.setPackageId(beanPackage.getId());
                    // Totals scale with the copy count. Months 3 with 2 copies gives 6. With price
                    // 100 and priceSale 80, the old price is 200, the amount to pay 160 and the
                    // preferential amount 40, each passed through PriceUtils.getRealPrice.
                    openDurationBean.setMonth(beanPackage.getExtObject().getMonths()*beanPackage.getCopys());
                    openDurationBean.setEndTime(beanPackage.getEndTime());
                    // The discount is computed from the unscaled price and priceSale, unlike the
                    // totals below.
                    openDurationBean.setDiscount(PriceUtils.getDiscount(beanPackage.getPrice(),beanPackage.getPriceSale()));
                    openDurationBean.setNeedPayPrice(PriceUtils.getRealPrice(beanPackage.getPriceSale()*beanPackage.getCopys()));
                    openDurationBean.setOldPrice(PriceUtils.getRealPrice(beanPackage.getPrice()*beanPackage.getCopys()));
                    openDurationBean.setPreferentialPrice(PriceUtils.getRealPrice(beanPackage.getPrice()*beanPackage.getCopys()-beanPackage.getPriceSale()*beanPackage.getCopys()));
                    openDurationBean.setSelected(false);
                    capacityTypeBean.getOpenDurationBeans().add(openDurationBean);
                    contains=true;
                    // Stops at the first matching group, so a package is added to at most one
                    // group.
                    break;
                }
            }

            if(!contains){
                // The option fields here mirror the branch above; any change to how an option is
                // built must be made in both places.
                CapacityTypeBean capacityTypeBean = new CapacityTypeBean();
                capacityTypeBean.setSpecification(beanPackage.getSpecification());
                capacityTypeBean.setUpperLimit(beanPackage.getExtObject().getMaxUser());
                capacityTypeBean.setSameSee(beanPackage.getExtObject().getQuota());
                capacityTypeBean.setSelected(false);
                ArrayList<OpenDurationBean> openDurationBeans = new ArrayList<>();
                OpenDurationBean openDurationBean = new OpenDurationBean();
                openDurationBean.setPackageId(beanPackage.getId());
                openDurationBean.setMonth(beanPackage.getExtObject().getMonths()*beanPackage.getCopys());
                openDurationBean.setEndTime(beanPackage.getEndTime());
                openDurationBean.setDiscount(PriceUtils.getDiscount(beanPackage.getPrice(),beanPackage.getPriceSale()));
                openDurationBean.setNeedPayPrice(PriceUtils.getRealPrice(beanPackage.getPriceSale()*beanPackage.getCopys()));
                openDurationBean.setOldPrice(PriceUtils.getRealPrice(beanPackage.getPrice()*beanPackage.getCopys()));
                openDurationBean.setPreferentialPrice(PriceUtils.getRealPrice(beanPackage.getPrice()*beanPackage.getCopys()-beanPackage.getPriceSale()*beanPackage.getCopys()));
                openDurationBean.setSelected(false);
                openDurationBeans.add(openDurationBean);
                capacityTypeBean.setOpenDurationBeans(openDurationBeans);
                capacityTypeBeans.add(capacityTypeBean);
            }
        }
        return capacityTypeBeans;
    }
    /**
     * Two specifications match when they are equal, or when one is the other followed by an
     * underscore and more text. HD and HD_30 match in either order. HD_30 and HD_60 do not, and
     * neither do HD and HDX, because the underscore is required.
     */
    private boolean isSameGroup(String specification,String compareSpec){
        if(specification.equals(compareSpec)){
            return true;
        }
        if(specification.startsWith(compareSpec+"_")){
            return true;
        }

        if(compareSpec.startsWith(specification+"_")){
            return true;
        }

        return false;
    }

    @Override
    public void startPay(Map<String, String> params,String json, SMShareCapacityContract.SMShareCapacityListener dmShareCapacityListener) {

        OkHttpTool okHttpTool = OkHttpTool.getInstance();okHttpTool.getOkHttpClient();
        okHttpTool.doPostJson("https://payserver.example/pangu/app/pay/app/start", params, json, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    // Network failures and error responses get the fixed failure text, with no
                    // server message.
                    dmShareCapacityListener.startPayFail(BCLStringUtils.getString(R.string.sm_start_pay_fail));
                }
            }

            @Override
            public void onSuccess(Response response, String responseData) throws JSONException {
                if (response.isSuccessful()) {
                    // Starts empty and is read before the status check, so a non-success reply's
                    // failure message carries the server's statusMessage. If parsing stops before
                    // this field is read, the message is only the prefix.
                    String statusMessage= "";
                    try {
                        JSONObject object = new JSONObject(responseData);
                        String statusCode = object.getString("statusCode");
                        statusMessage = object.getString("statusMessage");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // On success the order id is content.id and the payment string is
                            // content.payInfo.orderInfo; a missing field throws and falls through
                            // to the failure callback.
                            JSONObject content = object.getJSONObject("content");
                            String orderId = content.getString("id");
                            JSONObject payInfo = content.getJSONObject("payInfo");
                            String orderInfo = payInfo.getString("orderInfo");
                            if (dmShareCapacityListener != null) {
                                dmShareCapacityListener.startPaySuccess(orderId,orderInfo);
                            }
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (dmShareCapacityListener != null) {
                        dmShareCapacityListener.startPayFail(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.sm_start_pay_fail_result), statusMessage));
                    }

                }

            }

            @Override
            public void onError(Response response, int errorCode) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.startPayFail(BCLStringUtils.getString(R.string.sm_start_pay_fail));
                }
            }
        });

    }

    @Override
    public void queryPayResult(Map<String, String> params,String orderId, SMShareCapacityContract.SMShareCapacityListener dmShareCapacityListener) {

        OkHttpTool okHttpTool = OkHttpTool.getInstance();okHttpTool.getOkHttpClient();
        // The order id is appended to the path and no headers are passed; the listener gets the
        // same order id back on both the paid and the failed outcome.
        okHttpTool.doGetJson("https://payserver.example/pangu/app/pay/app/result/" + orderId, params,null, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.queryPayFail();
                }
            }

            @Override
            public void onSuccess(Response response, String responseData) throws JSONException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(responseData);
                        String statusCode = object.getString("statusCode");
                        if (statusCode.equals(PayConstant.SUCCESS_CODE)) {
                            // content is read as an integer status: 0, 1 and 3 are reported as
                            // paid, and any other integer as failed. A non-numeric content throws
                            // and ends in queryPayFail.
                            int content = object.getInt("content");
                            if (content == 0 || content == 1 || content == 3) {
                                if (dmShareCapacityListener != null) {
                                    dmShareCapacityListener.paySuccess(orderId);
                                }
                            } else {
                                if (dmShareCapacityListener != null) {
                                    dmShareCapacityListener.payFail(orderId);
                                }
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (dmShareCapacityListener != null) {
                        dmShareCapacityListener.queryPayFail();
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (dmShareCapacityListener != null) {
                    dmShareCapacityListener.queryPayFail();
                }
            }
        });
    }
}
