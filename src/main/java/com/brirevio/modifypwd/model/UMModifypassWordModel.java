/*
 * Wraps the TDDataSDK password call and turns its text reply into a BaseBean carrying only the
 * "ret" code. Any parseable reply goes to onSuccessed, even when ret signals an error, so the
 * caller decides what each code means. An empty reply, invalid JSON or an SDK failure each go to
 * onFailed with an empty message.
 */
package com.brirevio.modifypwd.model;

import android.text.TextUtils;

import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.brirevio.modifypwd.contract.UMModifyPassWordContract;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * 修改密码Model
 */
public class UMModifypassWordModel implements UMModifyPassWordContract.Model {
    @Override
    public void modifyPwd(String oldPassword, String password, final NetCallback<BaseBean> callback) {
        TDDataSDK.getInstance().modifyUserPwd(oldPassword, password, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String buf) {
                // 判断结果
                if (TextUtils.isEmpty(buf)) {
                    BCLLog.e("buf == null");
                    callback.onFailed("");
                    return;
                }
                int ret = -1;
                try {
                    JSONObject jsonObject = new JSONObject(buf);
                    // A reply without a numeric "ret" is passed on as -1.
                    ret = jsonObject.optInt("ret", -1);
                    BaseBean baseBean = new BaseBean();
                    baseBean.setRet(ret);
                    callback.onSuccessed(baseBean);
                } catch (JSONException e) {
                    callback.onFailed("");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int type) {
                // The SDK's failure type is not forwarded; the caller only sees an empty message.
                callback.onFailed("");
            }
        });
    }
}
