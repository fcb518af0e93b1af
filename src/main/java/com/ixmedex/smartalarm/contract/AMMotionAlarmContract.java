/*
 * Declares the view, presenter and model interfaces for the motion-detection alarm screen.
 * Presenter methods are keyed by channel alone and load or save a SmartAlarmEnable, an on/off
 * state, channel configuration, alert sounds and device notices. The view receives the results
 * through callbacks that update visibility, lists and the success or failure of each change. The
 * model interface declares no methods.
 */
package com.ixmedex.smartalarm.contract;

import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.Speech;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * <pre>
 *     desc   : 移动侦测报警契约类
 * </pre>
 */

public interface AMMotionAlarmContract {

    interface AMMotionAlarmView extends ImpBaseView {
        void setFollowVisible(boolean visible);

        void showDefenseAreaView(boolean show);

        void showMessage(String msg);

        void showTimeState(int timeState);

        void updateSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable);

        void gotoBack();

        /**
         * The visibility is passed as an int instead of a boolean, unlike the other show methods.
         */
        void updateLinkageCaptureVisiblity(int visiblity);

        void updateRecordVisible(int visiblity);

        void updateAlertSoundView(boolean show);

        void setChannelEnableSuccess(boolean isEnable);

        /**
         * The failure callback carries only a type, not the channel.
         */
        void setChannelEnableFailure(int type);

        void channelEnableGetConfigResult(List<Channel> channelList);

        void channelEnableGetConfigError();

        void setAlertSoundList(List<Speech> speechList);

        void setDeviceNoticeSuccess(boolean isOpen);

        void setDeviceNoticeFailure();

    }

    /**
     * Unlike SmartAlarmContract.SmartAlarmPresenter, these methods take no alarm-type argument.
     */
    interface AMMotionAlarmPresenter extends ImpBasePresenter {

        void getSmartAlarmEnable(int channel);

        void onClickSetAlarm(int channel, SmartAlarmEnable smartAlarmEnable);

        void getEasyDevice(String productID);

        void onClickSetOpenState(int mChannel, int openState);

        void channelEnableGetConfig(Host host, int channel);

        void getAlertSoundAbility(int channel);

        void getSpeechList(int channel);

        void alertTimeState(SmartAlarmEnable smartAlarmEnable);

        /**
         * Returns its answer directly, while setDeviceNoticeEnabled reports back through
         * setDeviceNoticeSuccess or setDeviceNoticeFailure.
         */
        boolean isShowDeviceNotice(String deviceID, AlarmEnable alarmEnable);

        void setDeviceNoticeEnabled(String deviceID, int channel, AlarmEnable alarmEnable);

        /**
         * Takes no arguments, whereas the smart-alarm version needs a channel and an IPC flag.
         */
        String getTitleString();
    }

    interface AMMotionAlarmModel {

    }
}
