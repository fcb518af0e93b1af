package com.mobile.commonlibrary.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.tddatasdk.bean.Host;

import org.json.JSONObject;

/**
 * Resolved through ARouter at PATH_SHARE_DEVICE. As an IProvider, ARouter builds one cached
 * instance and calls init(Context) once before its first use, so implementations must not hold
 * per-call state.
 */
public interface IShareDeviceProvider extends IProvider {

    /**
     * 处理扫描账号二维码之后的结果
     * @param host
     * @param contents
     */
    void dealAccountQRCode(Host host, String contents);

    /**
     * 发送请求分享设备消息
     * @param context
     * @param receiveDeviceID
     * @param content
     * @param listener
     */
    void sendRequestShareDeviceMessage(Context context, String receiveDeviceID, RequestShareDeviceMessageBean content, TDDataSDKLisenter.listener listener);

    /**
     * 检查是否显示处理分享请求的弹窗
     * @param hostSip
     * @param type
     */
    void checkShowDealRequestShareAlertDialog(String hostSip, String type);

    /**
     * 处理请求分享设备消息
     * @param content
     * @param receiveDevice
     * @param hostSip
     */
    void dealRequestShareDeviceMessage(JSONObject content, String receiveDevice, String hostSip);
}
