/*
 * Builds the transfer request and hands it to the inherited network tool. The four ids go into one
 * map, and the pay token goes into a separate single-entry map. The caller's callback receives the
 * reply, and the model passes itself as the final argument of doPost.
 */
package com.renvoro.transfer.model;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.renvoro.transfer.contract.VSMTransferContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VSMTransferModel extends BaseModelContract implements VSMTransferContract.IVSMTransferModel {

    @Override
    public void doTransfer(String url, String deviceId, String toDeviceId,String toHostId, String orderId, MyHttpCallback<BaseBean> callback) {
        Map<String,Object> params = new HashMap<>();
        params.put("deviceId",deviceId);
        params.put("toDeviceId",toDeviceId);
        params.put("toHostId",toHostId);
        params.put("orderId",orderId);
        // The token is read from the application context rather than an injected Context, so this
        // model needs no setup before use.
        tool.doPost(url, Collections.<String,String>emptyMap(),params, Collections.singletonMap("token", PayParamUtils.getPayToken(Utils.getApp())),callback,this);
    }

    @Override
    public void cancelRequest() {
        // Only delegates to the base class, which keeps the cancel logic in one place.
        super.cancelRequest();
    }
}
