/*
 * Declares the view, presenter and model interfaces for the smart (intelligent) alarm screen. It
 * extends the motion-alarm pattern with an alarm-type argument and extra features: white-light
 * linkage, fill-light modes, identify-alarm options, smart mute, multi-line smart areas and
 * motion-detection details. Presenter calls take a channel and usually a type, and the view
 * receives their outcomes through the matching callbacks. The model interface declares no methods.
 */
package com.ixmedex.smartalarm.contract;

import com.mobile.basesdk.bean.CGIMotionDetectionBean;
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
 *     desc   : 智能报警契约类
 * </pre>
 */

public interface SmartAlarmContract {

    interface SmartAlarmView extends ImpBaseView {
        //是否支持联动白光
        void showLinkWhiteLightView(boolean isShowLinkWhiteLightButton);

        void setFollowVisible(boolean isChannelSupport);

        void showDefenseAreaView(boolean show);

        void showMessage(String msg);

        void showTimeState(int timeState);

        void updateSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable);

        void gotoBack();

        void updateLinkageCaptureVisiblity(int visiblity);

        void updateRecordVisible(int visiblity);

        void updateAlertSoundView(boolean show);

        void setChannelEnableSuccess(boolean isEnable);

        /**
         * Unlike the motion-alarm version, the failure callback reports the channel as well as the
         * type.
         */
        void setChannelEnableFailure(int mChannel, int type);

        void channelEnableGetConfigResult(List<Channel> channelList);

        void channelEnableGetConfigError();

        void setAlertSoundList(List<Speech> speechList);

        void setDeviceNoticeSuccess(boolean isOpen);

        void setDeviceNoticeFailure();
        /**
         * 智能侦测报警设置类型详细-数据
         */
        void showAlarmTypeDate(CGIMotionDetectionBean bean);

        //设置灯光模式是否可选择及恢复默认按钮是否默认选中
        void setIsSupportFillLightMode(boolean isSupportLight, boolean isEnable, boolean isSelect, boolean isSupportHotKey);

        /**
         * Sets whether the full-colour option is shown as selected.
         */
        void setSelectedFullColorMode(boolean isSelected);

        /**
         * Reports a successful motion-detection save, together with the fill-light-mode support
         * flag and whether the full-colour mode was reset first.
         */
        void setMotionDetectionSuccess(boolean isSupportFileLightMode, boolean isResetFirstFullColorMode);

        /**
         * 显示识别报警类型选项
         *
         * @param isShowLinkWhiteLight 是否显示联动白光
         * @param isShowLinkAlarm      是否显示联动报警
         */
        void showIdentifyAlarmType(boolean isShowLinkWhiteLight, boolean isShowLinkAlarm);

        void setSmartMuteEnable(boolean smartMuteEnable);

        /**
         * Takes no arguments, so the view must decide from its own state whether to show the
         * smart-mute row.
         */
        void isShowSmartMuteView();

        /**
         * The flag tells the view whether identify-alarm ability is present.
         */
        void onGuiVcaSmartAreaMultiLineEnable(boolean haveInentifyAlarmAbility);

        /**
         * The two flags are separate: one sets whether the arm control accepts input, and the
         * other sets whether it is drawn greyed.
         */
        void setAlarmStateEditable(boolean isEditable, boolean isGrayFilter);

    }

    /**
     * Most methods take both a channel and an alarm type, so one presenter can serve several
     * smart-alarm kinds.
     */
    interface SmartAlarmPresenter extends ImpBasePresenter {

        void getSmartAlarmEnable(int channel, int type);

        void onClickSetAlarm(int channel, int type, SmartAlarmEnable smartAlarmEnable);

        void getEasyDevice(String productID);

        void onClickSetOpenState(int channel, int type, int openState);

        void channelEnableGetConfig(Host host, int channel);

        void getAlertSoundAbility(int channel, int type);

        void getSpeechList(int channel);

        void alertTimeState(SmartAlarmEnable smartAlarmEnable);

        boolean isShowDeviceNotice(String deviceID, AlarmEnable alarmEnable);

        void setDeviceNoticeEnabled(String deviceID, int channel, AlarmEnable alarmEnable);

        /**
         * The title depends on the channel and on whether the host is an IPC.
         */
        String getTitleString(int mChannel, boolean isIPC);
        //获取是否支持灯光联动
        void getWhiteLightAbility(int channel, int type);
        //是否支持灯光联动
        boolean isSupportIntellectLink(int mChannel, int type);
        /**
         * 获取识别报警能力
         */
        void getInentifyAlarmAbility(int mChannel, boolean supportManualAlarm, int type);

        /**
         * 获取布防时间内布防按钮是否支持点击操作
         */
        void getAlarmStateIsClickable(int mChannel, int type);

        /**
         * Takes an int first argument alongside the detection bean, and the view learns the
         * outcome through setMotionDetectionSuccess.
         */
        void setMotionDetection(int i, CGIMotionDetectionBean detectionBean);

        /**
         * 去获取设备是否支持可配置灯光模式或者拥有全彩灯光模式以及恢复默认按钮是否默认选中
         */
        void getIsSupportFillLightMode(int mChannel);

        /**
         * 获取智能区域多线使能
         */
        void getGuiVcaSmartAreaMultiLineEnable(int channel);

    }

    /**
     * Declares no methods.
     */
    interface SmartAlarmModel {

    }
}
