/*
 * Fetches cloud-recording order data for one device channel. It finds the VSM provider through an
 * ARouter path and asks it for the active order. The raw JSON reply is turned into a typed
 * BaseBean, and every other callback event is passed through unchanged.
 */
package com.garsavia.realply.model;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.pellarel.channelmanager.bean.CloudRecordInfo;
import com.google.gson.reflect.TypeToken;
import com.mobile.commonlibrary.business.renvoRo.provider.IVSMProvider;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.garsavia.realply.contract.RPMRealPlayViewContract;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class RPMModel extends BaseModelContract implements RPMRealPlayViewContract.IRPMModel {

    @Override
    public void getCloudOrderInfo(String devCode, String channelId, MyHttpCallback<BaseBean<List<CloudRecordInfo>>> myHttpCallback) {
        // The provider is found by route path at call time. A null result means no implementation
        // is registered under that path.
        IVSMProvider vsmProvider = (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        // With no provider, no request is made and myHttpCallback never receives any event.
        if (vsmProvider != null) {
            vsmProvider.getCloudOrderActiveSimple(channelId, devCode, new StringCallback() {
                @Override
                public void onBeforeRequest(Request request) {
                    myHttpCallback.onBeforeRequest(request);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    myHttpCallback.onFailure(call, e);
                }

                @Override
                public void onSuccess(Response response, String retStr) throws JSONException {
                    // The anonymous TypeToken subclass keeps the full generic type, BaseBean
                    // holding a list of CloudRecordInfo, so Gson can build the typed list and not
                    // a raw one.
                    BaseBean<List<CloudRecordInfo>> baseBean = GsonUtils.fromJson(retStr, new TypeToken<BaseBean<List<CloudRecordInfo>>>() {
                    }.getType());
                    myHttpCallback.onSuccess(response, baseBean);
                }

                @Override
                public void onError(Response response, int code) {
                    myHttpCallback.onError(response, code);
                }
            }, this);
        }

    }
}
