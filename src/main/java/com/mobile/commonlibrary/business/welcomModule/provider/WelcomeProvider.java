/*
 * ARouter service with three entry points, each taking a Context, that open the welcome flow. The
 * first uses a QR code string, the second channel and device credentials, and the third a device
 * id, status and powdId.
 */
package com.mobile.commonlibrary.business.welcomModule.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WelcomeProvider extends IProvider {

    /**
     * 二维码操作
     */
    public void newTaskOpenWelcomeWithQrcode(Context context, String qrCode);

    /**
     * 打开欢迎页
     */
    public void newTaskOpenWelcomeWithAli(Context context, int channelNum, int channelStatus, String deviceID, String password);

    /**
     * 打开欢迎页
     */
    public void newTaskOpenWelcome(Context context, String deviceId, int status, String powdId);

}
