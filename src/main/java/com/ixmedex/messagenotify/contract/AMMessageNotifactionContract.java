/*
 * Groups the message push screen's view, model and presenter interfaces as nested types. Presenter
 * calls start work such as P2P alarm push, offline alarm, channel enable and device notice
 * settings. The view learns the results through paired callbacks, for example
 * setChannelEnableSuccess and setChannelEnableFailure. GetDeviceNoticeListFinish is a separate
 * no-argument completion callback.
 */
package com.ixmedex.messagenotify.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * <p>
 * Description:  消息推送
 * <p>
 */
public interface AMMessageNotifactionContract {
    interface AMMessageNotifactionView extends ImpBaseView {

        void showToast(String message);

        //推送结果
        void setPushEnableState(boolean pushEnable);

        //设备是否离线
        void setOffLineState(boolean isOffLine);

        void channelEnableGetConfigError();

        void channelEnableGetConfigResult(List<Channel> result);

        void setChannelEnableSuccess(boolean success);

        void setChannelEnableFailure(int channeId, int enableState);


        void setDeviceNoticeSuccess(boolean flag, int alarmType, int enableState);

        void setDeviceNoticeFailure(String message);
    }

    interface AMMessageNotifactionModel {
    }

    interface AMMessageNotifactionPresenter extends ImpBasePresenter {
        void getP2PAlarmPushEnable(Host host);

        void setP2PAlarmPush(int state, Host host);

        void getP2POffLineAlarmEnable(Host host);

        void setP2POffLineAlarmEnable(Host host, boolean isOn);

        void channelEnableGetConfig(Host host, int type);

        void setChannelEnable(int channel, int enableMobilePush, int type);

        /**
         * The alarm type arrives both as a string and as an int code, together with the row
         * position and the device name.
         */
        void setDeviceNoticeEnabled(String funSn, String alarmType, boolean isPushEnable, int type, int position, String deviceName);
    }

    interface GetDeviceNoticeListFinish{
        void onGetFinish();
    }


}
