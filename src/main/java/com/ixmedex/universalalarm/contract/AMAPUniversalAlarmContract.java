/*
 * Declares the MVP contract for a channel alarm-settings screen. The presenter loads a device's
 * per-channel alarm configuration and applies enable and notification changes. The view receives
 * each result or failure, and a separate callback signals that a notification-list fetch has
 * finished.
 */
package com.ixmedex.universalalarm.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public interface AMAPUniversalAlarmContract {

    interface AMAPUniversalAlertView extends ImpBaseView {

        /**
         * In the shown presenter this may receive null or an empty list. It also receives the list
         * after a status or notification lookup failed, with those values left as decoded.
         */
        void channelEnableGetConfigResult(List<Channel> channels);


        void setChannelEnableSuccess(boolean result);


        void channelEnableGetConfigError();


        /**
         * type echoes the alarm type passed to setChannelEnable; errorCode comes from the device
         * SDK.
         */
        void setChannelEnableFailure(int type, int errorCode);


        /**
         * 设备通知设置成功
         */
        void setDeviceNoticeSuccess(boolean enabled, int channelPosition, int itemPosition);

        /**
         * 设备通知设置失败
         */
        void setDeviceNoticeFailure(String channelName);
    }

    interface AMAPUniversalAlertModel {

    }

    interface AMAPUniversalAlertPresenter extends ImpBasePresenter {
        /**
         * In the shown presenter this call caches the device object that the later enable and
         * notice calls require.
         */
        void channelEnableGetConfig(final Host host, int channelNum);


        void setChannelEnable(int type, int enable, int channelIndex);


        /**
         * 设置设备通知的启用状态
         * @param deviceId 设备id
         * @param channelId 通道id
         * @param enabled 是否启用
         * @param channelPosition 该通道在列表中的索引，供通知UI使用
         * @param itemPosition item索引，供通知UI使用
         * @param strNum 通道名称，供通知UI使用
         */
        void setDeviceNoticeEnabled(String deviceId, String channelId, boolean enabled,
                                    int channelPosition, int itemPosition, String strNum);
    }

    /**
     * 获取设备通知列表完成回调
     */
    interface GetDeviceNoticeListFinish{
        void onGetFinish();
    }
}
