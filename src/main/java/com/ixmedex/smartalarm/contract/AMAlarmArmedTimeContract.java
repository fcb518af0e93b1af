/*
 * Declares the view, presenter and model interfaces for the armed-time screen, used to schedule
 * when an alarm is armed. The presenter converts a day of the weekly plan to display text and
 * sends a SmartAlarmEnable for a channel and alarm type. The view receives messages and a success
 * call. The model interface declares no methods.
 */
package com.ixmedex.smartalarm.contract;

import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public class AMAlarmArmedTimeContract {


    public interface AMAlarmArmedTimeView extends ImpBaseView {
        // 显示提示信息
        void showMessage(String msg);
        // 设置布防时间成功
        void setAlarmSuccess();
    }

    public interface AMAlarmArmedTimePresenter extends ImpBasePresenter {

        void getEasyDevice(String productID);

        // 将周计划表转成 页面展示String
        String timeChange(int dayOfWeek);

        // 点击保存布防时间，设置到设备端
        void onClickSetAlarm(int channel, int type, SmartAlarmEnable smartAlarmEnable);

    }


    public interface AMAlarmArmedTimeModel {

    }

}
