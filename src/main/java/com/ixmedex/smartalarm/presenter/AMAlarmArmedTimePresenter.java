/*
 * Presenter that turns a slot time into an "HH:mm" label and sends a smart-alarm enable setting to
 * a device looked up by serial number. getEasyDevice must run before onClickSetAlarm so that a
 * device is available. The SDK result comes back asynchronously and is reported to the view.
 * onDetach drops the view, the context and the device, so a callback that arrives late only logs.
 */
package com.ixmedex.smartalarm.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.AMAlarmArmedTimeContract;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Calendar;

public class AMAlarmArmedTimePresenter implements AMAlarmArmedTimeContract.AMAlarmArmedTimePresenter {

    private Context mContext;
    private AMAlarmArmedTimeContract.AMAlarmArmedTimeView mView;
    /**
     * Set only by getEasyDevice, and null until a non-empty serial is given; onClickSetAlarm
     * refuses to send while it is null.
     */
    private TDEasyDevice tdEasyDevice;

    public AMAlarmArmedTimePresenter(Context mContext, AMAlarmArmedTimeContract.AMAlarmArmedTimeView mView){

        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * The SDK callbacks check for a null view because a reply can arrive after this has cleared
     * it.
     */
    @Override
    public void onDetach() {

        if (mView != null) {

            mView = null;
        }

        if (mContext != null) {

            mContext = null;
        }

        if (tdEasyDevice != null) {

            tdEasyDevice = null;
        }
    }

    @Override
    public boolean isViewAttach() {

        return (mView != null);
    }

    /**
     * Example: time 3900 gives 1 hour 5 minutes, so "01:05". Leftover seconds are dropped, and
     * 90000 wraps past midnight to "01:00".
     */
    @Override
    public String timeChange(int time) {

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY,0);
        mCalendar.set(Calendar.MINUTE,0);
        // The seconds field takes the slot time and rolls over into minutes and hours by the wall
        // clock, with milliseconds cleared.
        mCalendar.set(Calendar.SECOND,time);
        mCalendar.set(Calendar.MILLISECOND,0);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        String hourStr = hour + "";
        String miunteStr = minute + "";

        // Single digits are padded so that both parts are always two characters wide.
        if (hour < 10) {

            hourStr = "0" + hourStr;
        }

        if (minute < 10) {

            miunteStr = "0" + miunteStr;
        }

        return hourStr + ":" + miunteStr;
    }

    /**
     * A null or empty serial leaves any previously fetched device in place.
     */
    @Override
    public void getEasyDevice(String SN) {

        if (!TextUtils.isEmpty(SN)) {

            tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(SN);
        }
    }

    /**
     * All guards run before the progress dialog is shown, so a missing device or channel
     * authorisation never leaves a dialog open. Only the missing device is reported to the user;
     * the other cases just log.
     */
    @Override
    public void onClickSetAlarm(int channelNO, int task_num, SmartAlarmEnable smartAlarmEnable) {

        if (mView == null) {

            BCLLog.e("mView == null");

            return;
        }

        if (tdEasyDevice == null) {

            mView.showMessage(BCLStringUtils.getString(R.string.am_cannot_set));

            return;
        }

        if (tdEasyDevice.getChannelAuth(channelNO) == null) {

            BCLLog.e("channelAuth == null");

            return;
        }

        mView.showMyProgressDialog();

        tdEasyDevice.setSmartAlarmEnable(channelNO, task_num, smartAlarmEnable, new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int flag) {

                // The view may have been detached while the request was in flight.
                if (mView == null) {

                    BCLLog.e("mView == null");

                    return;
                }

                mView.hiddenProgressDialog();

                // A flag of 0 counts as success; any other value is shown as a failure and
                // setAlarmSuccess is not called.
                if (flag == 0) {

                    mView.showMessage(BCLStringUtils.getString(R.string.am_alarm_setting_success));

                    mView.setAlarmSuccess();
                } else {

                    mView.showMessage(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
                }
            }

            @Override
            public void onError(int error) {

                if (mView == null) {

                    BCLLog.e("mView == null");

                    return;
                }

                mView.hiddenProgressDialog();

                mView.showMessage(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            }
        });
    }
}
