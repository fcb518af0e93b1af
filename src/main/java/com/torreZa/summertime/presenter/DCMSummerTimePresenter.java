/*
 * Presenter for a daylight-saving settings screen: it reads the device's time zone string through
 * the SDK device object, parses it into a SummerTimeParamBean for the view, and on save rebuilds
 * the string from the bean and sends it back. The base zone (without the DST part) is kept in
 * deviceTimeZone between a fetch and a save. After each successful fetch or save, a copy goes into
 * oldTimeRequestBean so the form can be reset to it. Results are also written per device through
 * TimeZomeUtil. initEasyDevice must run before the other calls; without it they return early. The
 * custom-time path only reads and writes local storage and never calls the device.
 */
package com.torreZa.summertime.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torreZa.R;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.summertime.contract.DCMSummerTimeViewContract;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.TimeZone;

/**
 * <p>描述：夏令时界面</p>
 */
public class DCMSummerTimePresenter implements DCMSummerTimeViewContract.Presenter {

    /**
     * Set to null by onDetach; every SDK callback checks it first, so a late reply after the
     * screen is gone does nothing.
     */
    private DCMSummerTimeViewContract.View mView;
    /**
     * Working request bean: it is the device's last reply after getSummerTimeInfo, or a fresh
     * "manual" bean built on first save. Saves change its zone in place, so other fields the
     * device returned are sent back unchanged.
     */
    private CGITimeRequestBean cgiTimeRequestBean;
    private TDEasyDevice tdEasyDevice;
    /**
     * Base zone without the DST rule, such as "CST+08:00:00"; it becomes the prefix of the string
     * built on save.
     */
    private String deviceTimeZone;
    /**
     * Baseline for resetSummerTimer. Created eagerly so reset can run before any fetch; with no
     * zone set, reset simply hides the DST view.
     */
    private CGITimeRequestBean oldTimeRequestBean = new CGITimeRequestBean();

    public DCMSummerTimePresenter(DCMSummerTimeViewContract.View view) {
        this.mView = view;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void onDetach() {
        mView = null;
    }


    /**
     * 获得当前的时区信息
     */
    public static String getCurrentTimeZone() {
        // getOffset includes any DST in effect right now for the phone's default zone. Integer
        // division drops the minutes: 28800000 ms gives 8, and 19800000 ms gives 5.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        int offsetHour = offset / (1000 * 60 * 60); // convert to hours
        String timeZoneOffset;
        // A zero offset takes the else branch and gives "-00:00:00". An offset of -3 hours gives
        // "-03:00:00".
        if (offsetHour > 0) {
            String str = String.valueOf(offsetHour);
            if (str.length() == 1) {
                str = BCLStringUtils.format("0%s", str);
            }
            timeZoneOffset = BCLStringUtils.format("+%s:00:00", str);
        } else {
            String str = String.valueOf(Math.abs(offsetHour));
            if (str.length() == 1) {
                str = BCLStringUtils.format("0%s", str);
            }
            timeZoneOffset = BCLStringUtils.format("-%s:00:00", str);
        }

        String timeZoneString = "CST" + timeZoneOffset;//CST+08:00:00
        return timeZoneString;
    }

    /**
     * The missing-device case is the only guard that tells the user (a failure toast); the other
     * guards only log.
     */
    @Override
    public void onClickSaveSummerTime(final Context context, final SummerTimeParamBean summerTimeParamBean, final boolean isChecked) {
        if (tdEasyDevice == null) {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
            return;
        }
        if (context == null) {
            BCLLog.d("context== null");
            return;
        }
        if (mView == null) {
            BCLLog.d("mview== null");
            return;
        }
        if (summerTimeParamBean == null) {
            BCLLog.d("summerTimeParamBean == null");
            return;
        }
        mView.showLoading();
        // No fetch has filled the working bean, so a minimal one in manual mode is built here.
        if (cgiTimeRequestBean == null) {
            cgiTimeRequestBean = new CGITimeRequestBean();
            cgiTimeRequestBean.setTimeMode("manual");
        }
        // A zone from the form such as "GMT+08:00" becomes "CST+08:00:00". If the form has none,
        // the zone parsed by the last fetch is kept, and the phone's own offset is used only when
        // nothing was parsed.
        if (!TextUtil.isEmpty(summerTimeParamBean.getTimeZone())) {
            deviceTimeZone = summerTimeParamBean.getTimeZone();
            deviceTimeZone = deviceTimeZone.replace("GMT", "CST");
            deviceTimeZone = deviceTimeZone + ":00";
        } else {
            if (TextUtil.isEmpty(deviceTimeZone)) {
                deviceTimeZone = getCurrentTimeZone();
            }
        }

        String timeZone;
        // Example: offset "60", start 3/5/0 at "02", end 10/5/0 at "03" gives
        // "CST+08:00:00DST01:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00". The hour strings are joined
        // as given, so they need the two-digit form the parser expects.
        if (isChecked) {
            String offSetTime = offSetToCGITime(summerTimeParamBean.getOffSetTime());
            // 格式：CST+08:00:00DST01:00:00,M10.5.0/02:00:00,M4.1.0/02:00:00
            // 时区：offSetTime
            // 开始时间：月份，第几个，星期几，开始时间
            // 结束时间：月份，第几个，星期几，结束时间
            timeZone = deviceTimeZone + "DST" + offSetTime
                    + ",M" + summerTimeParamBean.getStartMonth() + "." + summerTimeParamBean.getStartWeek() + "." + summerTimeParamBean.getStartDate()
                    + "/" + summerTimeParamBean.getStartHour() + ":00:00"
                    + ",M" + summerTimeParamBean.getEndMonth() + "." + summerTimeParamBean.getEndWeek() + "." + summerTimeParamBean.getEndDate()
                    + "/" + summerTimeParamBean.getEndHour() + ":00:00";
        } else {
            timeZone = deviceTimeZone;
        }
        cgiTimeRequestBean.setTimeZone(timeZone);
        cgiTimeRequestBean.setLocalTime("");

        tdEasyDevice.setSummTimeInfo(cgiTimeRequestBean, new TDSDKListener.TDSetSummerTimeInfoCallBack() {
            @Override
            public void onSuccess(final CGIResponseStatusBean cgiResponseBean) {
                if (mView == null) {
                    return;
                }
                // Fields are copied, not the reference, because the working bean is changed in
                // place on the next save and the reset baseline must keep the last confirmed
                // values.
                oldTimeRequestBean.setLocalTime(cgiTimeRequestBean.getLocalTime());
                oldTimeRequestBean.setTimeZone(cgiTimeRequestBean.getTimeZone());
                oldTimeRequestBean.setTimeMode(cgiTimeRequestBean.getTimeMode());
                mView.hideLoading();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                // Updates the stored per-device record, or creates one. The stored zone is the
                // form's raw GMT-style value, and the summer string is the full zone just sent, or
                // empty when DST is off.
                final PlayBackTimeZoomInfo dateTag = TimeZomeUtil.getCurrentTimeZone(context, tdEasyDevice.getDeviceId());
                if (dateTag != null) {
                    dateTag.setDeviceSummerTimeChecked(isChecked);
                    dateTag.setDeviceTimeZone(summerTimeParamBean.getTimeZone());
                    dateTag.setDeviceSummerTimeInfo(summerTimeParamBean);
                    if (!isChecked) {
                        dateTag.setDeviceSummerTimeStr("");
                    } else {
                        dateTag.setDeviceSummerTimeStr(cgiTimeRequestBean.getTimeZone());
                    }
                    TimeZomeUtil.setCurrentTimeZone(context, dateTag, tdEasyDevice.getDeviceId());
                } else {
                    final PlayBackTimeZoomInfo playBackTimeZoomInfo = new PlayBackTimeZoomInfo();
                    playBackTimeZoomInfo.setDeviceSummerTimeChecked(isChecked);
                    playBackTimeZoomInfo.setDeviceTimeZone(summerTimeParamBean.getTimeZone());
                    playBackTimeZoomInfo.setDeviceSummerTimeInfo(summerTimeParamBean);
                    if (!isChecked) {
                        playBackTimeZoomInfo.setDeviceSummerTimeStr("");
                    } else {
                        playBackTimeZoomInfo.setDeviceSummerTimeStr(cgiTimeRequestBean.getTimeZone());
                    }
                    TimeZomeUtil.setCurrentTimeZone(context, playBackTimeZoomInfo, tdEasyDevice.getDeviceId());
                }
                mView.resultFinish();
            }

            @Override
            public void onError(final int error) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    /**
     * Must be called before the other methods; the device object stays null if the SDK has none
     * for this id.
     */
    @Override
    public void initEasyDevice(String deviceId) {
        this.tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
    }

    /**
     * offsetTime转成CGIOffsetTime --> 00:30:00 - 02:00:00
     */
    private String offSetToCGITime(String offsetTime) {
        // Maps the form's minute value to a CGI duration, checking "30", "60", "90" and "120" in
        // that order; for example "90" gives "01:30:00". Any other value gives "00:00:00".
        if (offsetTime.contains("30")) {
            return "00:30:00";
        } else if (offsetTime.contains("60")) {
            return "01:00:00";
        } else if (offsetTime.contains("90")) {
            return "01:30:00";
        } else if (offsetTime.contains("120")) {
            return "02:00:00";
        }
        return "00:00:00";
    }

    @Override
    public void getSummerTimeInfo(final Context context) {
        if (tdEasyDevice == null) {
            BCLLog.d("tdEasyDevice == null");
            return;
        }
        if (mView == null) {
            BCLLog.d("mview== null");
            return;
        }
        mView.showLoading();
        // The loading indicator is hidden in every callback branch before the view is updated.
        tdEasyDevice.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {
            @Override
            public void onSuccess(CGITimeRequestBean cgiResponseBean) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                // A null reply counts as "no DST"; the working bean and the baseline stay as they
                // were.
                if (cgiResponseBean == null) {
                    BCLLog.e("cgiResponseBean == null");
                    mView.showSummerTimeView(false);
                    return;
                }
                // Later saves reuse this reply, so the device's own time mode and local time are
                // sent back.
                cgiTimeRequestBean = cgiResponseBean;
                oldTimeRequestBean.setLocalTime(cgiTimeRequestBean.getLocalTime());
                oldTimeRequestBean.setTimeZone(cgiTimeRequestBean.getTimeZone());
                oldTimeRequestBean.setTimeMode(cgiTimeRequestBean.getTimeMode());
                showSummerTimerInfo(context, cgiResponseBean);
            }

            @Override
            public void onError(final int error) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.showToast(BCLStringUtils.getString(R.string.dcm_get_summer_time_failed));
                mView.showSummerTimeView(false);
            }
        });
    }

    /**
     * Parses a zone string into the form. Example:
     * "CST+08:00:00DST01:00:00,M10.5.0/02:00:00,M4.1.0/02:00:00" gives base "CST+08:00:00", then a
     * comma split of the rest gives "01:00:00" (offset "60"), start month 10, week 5, day 0, hour
     * "02", and end month 4, week 1, day 0, hour "02". It also sets deviceTimeZone.
     */
    private void showSummerTimerInfo(Context context, CGITimeRequestBean cgiResponseBean) {
        if (context == null) {
            mView.showSummerTimeView(false);
            return;
        }
        if (cgiResponseBean == null) {
            mView.showSummerTimeView(false);
            return;
        }
        String timeZone = cgiResponseBean.getTimeZone();
        if (TextUtil.isEmpty(timeZone)) {
            mView.showSummerTimeView(false);
            return;
        }
        if (timeZone.contains("DST")) {//CST+08:00:00DST01:00:00,M10.5.0/02:00:00,M4.1.0/02:00:00
            // The view is shown before parsing; any malformed part that follows turns it off again
            // and returns before updateView.
            mView.showSummerTimeView(true);
            String[] splitStr = timeZone.split("DST");
            deviceTimeZone = splitStr[0];
            splitStr = splitStr[1].split(",");
            if (splitStr.length < 3) {
                mView.showSummerTimeView(false);
                return;
            }
            SummerTimeParamBean summerTimeParamBean = new SummerTimeParamBean();
            summerTimeParamBean.setOffSetTime(CGITime2OffSetTime(splitStr[0]));
            String[] splitStartStr = splitStr[1].split("/");
            if (splitStartStr.length < 2) {
                mView.showSummerTimeView(false);
                return;
            }
            String[] splitMonthStr = splitStartStr[0].split("\\.");
            // If the date part doesn't have exactly three dot-separated fields, month, week and
            // day are left at the bean's defaults but the hour is still read. substring(1) drops
            // the leading "M".
            if (splitMonthStr.length == 3) {
                summerTimeParamBean.setStartMonth(Integer.parseInt(splitMonthStr[0].substring(1)));
                summerTimeParamBean.setStartWeek(Integer.parseInt(splitMonthStr[1]));
                summerTimeParamBean.setStartDate(Integer.parseInt(splitMonthStr[2]));
            }
            // Reads the first two characters of the time, so "02:00:00" gives "02"; the time part
            // needs at least two characters.
            summerTimeParamBean.setStartHour(splitStartStr[1].substring(0, 2));

            String[] splitEndStr = splitStr[2].split("/");
            if (splitEndStr.length < 2) {
                mView.showSummerTimeView(false);
                return;
            }
            splitMonthStr = splitEndStr[0].split("\\.");
            if (splitMonthStr.length == 3) {
                summerTimeParamBean.setEndMonth(Integer.parseInt(splitMonthStr[0].substring(1)));
                summerTimeParamBean.setEndWeek(Integer.parseInt(splitMonthStr[1]));
                summerTimeParamBean.setEndDate(Integer.parseInt(splitMonthStr[2]));
            }
            summerTimeParamBean.setEndHour(splitEndStr[1].substring(0, 2));
            mView.updateView(summerTimeParamBean);
        } else {
            // Without "DST", the whole string is the base zone and the view is hidden.
            deviceTimeZone = timeZone;
            mView.showSummerTimeView(false);
        }

        //保存夏令时时区
        PlayBackTimeZoomInfo playBackTimeZoomInfo = TimeZomeUtil.getCurrentTimeZone(context, tdEasyDevice.getDeviceId());
        if (playBackTimeZoomInfo != null) {
            playBackTimeZoomInfo.setDeviceSummerTimeStr(cgiResponseBean.getTimeZone());
            TimeZomeUtil.setCurrentTimeZone(context, playBackTimeZoomInfo, tdEasyDevice.getDeviceId());
        }
    }

    /**
     * If the baseline has no DST rule, the form is cleared with updateView(null) before being
     * re-parsed. Parsing the baseline again also resets deviceTimeZone and rewrites the stored
     * summer string.
     */
    @Override
    public void resetSummerTimer(Context context) {
        //重置，恢复为上次获取或保存的夏令时信息
        if (oldTimeRequestBean == null || TextUtil.isEmpty(oldTimeRequestBean.getTimeZone())
                || !oldTimeRequestBean.getTimeZone().contains("DST")) {
            if (mView != null) {
                mView.updateView(null);
            }
        }
        showSummerTimerInfo(context, oldTimeRequestBean);
    }

    /**
     * Stores the settings only on the phone for this device id, and reports success at once with
     * no device call.
     */
    @Override
    public void saveCustomSummerTime(Context context, SummerTimeParamBean summerTimeParamBean, boolean isChecked) {
        if (tdEasyDevice == null) {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
            return;
        }
        if (mView == null) {
            BCLLog.d("mview== null");
            return;
        }
        if (context == null) {
            BCLLog.d("context== null");
            return;
        }
        if (summerTimeParamBean == null) {
            BCLLog.d("summerTimeParamBean == null");
            return;
        }
        // Changes the caller's bean in place: "60" becomes "01:00:00" before storing, and
        // getCustomTimeInfo converts it back.
        summerTimeParamBean.setOffSetTime(offSetToCGITime(summerTimeParamBean.getOffSetTime()));
        summerTimeParamBean.setChecked(isChecked);
        TimeZomeUtil.setCustomTimeZone(context, summerTimeParamBean, tdEasyDevice.getDeviceId());
        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
        final PlayBackTimeZoomInfo dateTag = TimeZomeUtil.getCurrentTimeZone(context, tdEasyDevice.getDeviceId());
        if (dateTag != null) {
            dateTag.setCustomSummerTimeChecked(isChecked);
            dateTag.setCustomTimeZone(summerTimeParamBean.getTimeZone());
            dateTag.setCustomSummerTimeInfo(summerTimeParamBean);
            // Unlike the device path, a checked save leaves the stored device summer string as it
            // was; only unchecking clears it.
            if (!isChecked) {
                dateTag.setDeviceSummerTimeStr("");
            }
            TimeZomeUtil.setCurrentTimeZone(context, dateTag, tdEasyDevice.getDeviceId());
        } else {
            final PlayBackTimeZoomInfo playBackTimeZoomInfo = new PlayBackTimeZoomInfo();
            playBackTimeZoomInfo.setCustomSummerTimeChecked(isChecked);
            playBackTimeZoomInfo.setCustomTimeZone(summerTimeParamBean.getTimeZone());
            playBackTimeZoomInfo.setCustomSummerTimeInfo(summerTimeParamBean);
            if (!isChecked) {
                playBackTimeZoomInfo.setDeviceSummerTimeStr("");
            }
            TimeZomeUtil.setCurrentTimeZone(context, playBackTimeZoomInfo, tdEasyDevice.getDeviceId());
        }
        mView.resultFinish();
    }

    @Override
    public void getCustomTimeInfo(Context context) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            return;
        }
        SummerTimeParamBean summerTimeParamBean = TimeZomeUtil.getCustomTimeZone(context, tdEasyDevice.getDeviceId());
        if (summerTimeParamBean == null) {
            BCLLog.e("summerTimeParamBean == null");
            mView.showSummerTimeView(false);
            return;
        }
        // Turns the stored CGI duration back into minutes for the form. The saved checked flag
        // alone decides whether the DST section is shown.
        summerTimeParamBean.setOffSetTime(CGITime2OffSetTime(summerTimeParamBean.getOffSetTime()));
        boolean isChecked = summerTimeParamBean.getChecked();
        mView.showSummerTimeView(isChecked);
        mView.updateView(summerTimeParamBean);
    }

    /**
     * 根据CGITime获取偏移时间
     */
    private String CGITime2OffSetTime(String str) {
        // Inverse of offSetToCGITime using exact matches: "01:30:00" gives "90". Empty or unknown
        // input falls back to "30".
        if (TextUtils.isEmpty(str)) {
            return "30";
        }
        if (str.equals("00:30:00")) {
            return "30";
        } else if (str.equals("01:00:00")) {
            return "60";
        } else if (str.equals("01:30:00")) {
            return "90";
        } else if (str.equals("02:00:00")) {
            return "120";
        }
        return "30";
    }
}
