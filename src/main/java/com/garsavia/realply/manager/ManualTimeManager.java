/*
 * Warns the user when an IP camera keeps its clock by manual time, and offers to switch it to NTP.
 * checkAndShowManualTime runs a chain of steps: a stored per-device "no reminder" flag, the
 * camera's Wi-Fi ability query, the device's time settings, and finally a dialog. Each device step
 * reports through a small callback interface, and failures end the chain on the negative branch.
 * The dialog is tracked in one static field, so a new dialog replaces the old one. Its Cancel
 * button can save the no-reminder flag, and its OK button writes NTP mode back to the device.
 */
package com.garsavia.realply.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class ManualTimeManager {
    private static final String MANUAL_TIME_KEY = "MANUAL_TIME_KEY";
    /**
     * The one dialog currently tracked. It is set when a dialog is built, and cleared by
     * releaseManualTimeDialog or dismissManualTimeDialog.
     */
    private static Dialog manualTimeDialog;

    public interface GetSupportManualTimeCallBack {
        void onSupportManualTime();

        void onNotSupportManualTime();
    }

    public interface GetCurrSystemTimeIsManualCallBack {
        void isManual(CGITimeRequestBean cgiTimeRequestBean);

        void isNotManual();
    }

    public interface SetSystemTimeIsNTPCallBack {
        void onSetSystemTimeNTPSuccess();

        void onSetSystemTimeNTPFail();
    }


    private static ManualTimeManager manualTimeManager;

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static ManualTimeManager getInstance() {
        if (manualTimeManager == null) {
            synchronized (ManualTimeManager.class) {
                if (manualTimeManager == null) {
                    manualTimeManager = new ManualTimeManager();
                }
            }
        }
        return manualTimeManager;
    }

    private ManualTimeManager() {
    }

    /**
     * Entry point for the whole check. It returns quietly when host is null or the user chose no
     * reminder for this device id. The dialog is shown only when both device queries take their
     * positive branch.
     */
    public void checkAndShowManualTime(Context context, Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // The stored flag is read before any device query, so a device the user has silenced costs
        // no network calls.
        if (isNTPNoReminder(context, host.getStrId())) {
            return;
        }
        isSupportManualTime(host, new GetSupportManualTimeCallBack() {
            @Override
            public void onSupportManualTime() {
                checkCurrSystemTimeIsManual(host, new GetCurrSystemTimeIsManualCallBack() {
                    @Override
                    public void isManual(CGITimeRequestBean cgiTimeRequestBean) {
                        showManualTimeDialog(context, host, cgiTimeRequestBean);
                    }

                    @Override
                    public void isNotManual() {

                    }
                });
            }

            @Override
            public void onNotSupportManualTime() {

            }
        });
    }

    /**
     * 判断设备是否支持手动计时
     * 通过能力集GetWifiInfo进行判断，其支持绑定gis才支持手动计时，反之则不支持。
     */

    private void isSupportManualTime(Host host, GetSupportManualTimeCallBack getSupportManualTimeCallBack) {
        if (host == null) {
            BCLLog.e("host == null");
            if (getSupportManualTimeCallBack != null) {
                getSupportManualTimeCallBack.onNotSupportManualTime();
            }
            return;
        }
        // Only devices whose type id equals IpCamera go on to the ability query. Every other type
        // is reported as unsupported straight away.
        if (host.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            //只检查枪机设备
            if (getSupportManualTimeCallBack != null) {
                getSupportManualTimeCallBack.onNotSupportManualTime();
            }
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            if (getSupportManualTimeCallBack != null) {
                getSupportManualTimeCallBack.onNotSupportManualTime();
            }
            return;
        }
        // A result of 0 means unsupported and any other value means supported. For example, result
        // 1 leads to onSupportManualTime. An SDK error counts as unsupported too.
        easyDevice.getWifiInfoAbility(1, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int result) {
                if (result == 0) {
                    if (getSupportManualTimeCallBack != null) {
                        getSupportManualTimeCallBack.onNotSupportManualTime();
                    }
                } else {
                    //非0支持   0不支持
                    if (getSupportManualTimeCallBack != null) {
                        getSupportManualTimeCallBack.onSupportManualTime();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (getSupportManualTimeCallBack != null) {
                    getSupportManualTimeCallBack.onNotSupportManualTime();
                }
            }
        });

    }


    /**
     * 检查当前系统时间是否为手动时间
     * 通过GetSummerTimeInfo进行判断，如果返回的timemode为“Manual”则为手动，反之则不是手动。
     */

    public void checkCurrSystemTimeIsManual(Host host, GetCurrSystemTimeIsManualCallBack getCurrSystemTimeIsManualCallBack) {
        if (host == null) {
            BCLLog.e("host == null");
            if (getCurrSystemTimeIsManualCallBack != null) {
                getCurrSystemTimeIsManualCallBack.isNotManual();
            }
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            if (getCurrSystemTimeIsManualCallBack != null) {
                getCurrSystemTimeIsManualCallBack.isNotManual();
            }
            return;
        }
        easyDevice.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {
            @Override
            public void onSuccess(CGITimeRequestBean cgiTimeRequestBean) {
                if (cgiTimeRequestBean == null) {
                    return;
                }
                String timeMode = cgiTimeRequestBean.getTimeMode();
                // The match ignores case, so "Manual" or "MANUAL" both count as manual. An empty
                // mode, or a value such as "NTP", leads to isNotManual.
                if (!TextUtils.isEmpty(timeMode) && timeMode.equalsIgnoreCase("manual")) {
                    if (getCurrSystemTimeIsManualCallBack != null) {
                        // The bean is passed on so that a later setSystemTimeIsNTP call can send
                        // the same settings back.
                        getCurrSystemTimeIsManualCallBack.isManual(cgiTimeRequestBean);
                    }
                } else {
                    if (getCurrSystemTimeIsManualCallBack != null) {
                        getCurrSystemTimeIsManualCallBack.isNotManual();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (getCurrSystemTimeIsManualCallBack != null) {
                    getCurrSystemTimeIsManualCallBack.isNotManual();
                }
            }
        });
    }

    /**
     * 将系统计时设置改为NTP方式
     * 通过SetSummerTimeInfo将系统时间timemode修改为ntp即可设置为NTP方式计时。
     */
    public void setSystemTimeIsNTP(Host host, CGITimeRequestBean cgiTimeRequestBean, SetSystemTimeIsNTPCallBack setSystemTimeIsNTPCallBack) {
        if (host == null) {
            BCLLog.e("host == null");
            if (setSystemTimeIsNTPCallBack != null) {
                setSystemTimeIsNTPCallBack.onSetSystemTimeNTPFail();
            }
            return;
        }
        if (cgiTimeRequestBean == null) {
            BCLLog.e("cgiTimeRequestBean == null");
            if (setSystemTimeIsNTPCallBack != null) {
                setSystemTimeIsNTPCallBack.onSetSystemTimeNTPFail();
            }
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            if (setSystemTimeIsNTPCallBack != null) {
                setSystemTimeIsNTPCallBack.onSetSystemTimeNTPFail();
            }
            return;
        }
        // The caller's bean is changed in place. The settings read from the device are sent back
        // with only the time mode replaced by "NTP".
        cgiTimeRequestBean.setTimeMode("NTP");
        easyDevice.setSummTimeInfo(cgiTimeRequestBean, new TDSDKListener.TDSetSummerTimeInfoCallBack() {
            @Override
            public void onSuccess(CGIResponseStatusBean cgiResponseStatusBean) {
                if (setSystemTimeIsNTPCallBack != null) {
                    setSystemTimeIsNTPCallBack.onSetSystemTimeNTPSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (setSystemTimeIsNTPCallBack != null) {
                    setSystemTimeIsNTPCallBack.onSetSystemTimeNTPFail();
                }
            }
        });
    }

    /**
     * 查询本地是否存在[设备id][是否提示]记录
     *
     * @return true-已设置不再提示,false-未设置
     */
    public boolean isNTPNoReminder(Context context, String deviceId) {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(MANUAL_TIME_KEY, Context.MODE_PRIVATE);
        // Each device gets its own key, "isNTPNoReminder_" plus its id, in a private preferences
        // file. A device with no stored entry reads as false, so reminders stay on until the flag
        // is set.
        return sharedPreferences.getBoolean("isNTPNoReminder_" + deviceId, false);
    }


    /**
     * 设置是否不再提示记录
     *
     * @param isReminder true-不提示
     */
    public void setNTPNoReminder(Context context, String deviceId, boolean isReminder) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(MANUAL_TIME_KEY, Context.MODE_PRIVATE);
        // apply() saves the value in the background, and later reads in the same process see the
        // new value at once.
        sharedPreferences.edit().putBoolean("isNTPNoReminder_" + deviceId, isReminder).apply();
    }

    /**
     * 弹框提示
     * 底部选项为：取消，去设置。
     * 勾选“不再提示”后点击取消，按设备保存不再提示的记录并关闭弹框；未勾选时点击取消只关闭弹框。
     * 点击去设置将系统计时设置为NTP方式，完成后关闭弹框。
     */

    private void showManualTimeDialog(Context context, Host host, CGITimeRequestBean cgiTimeRequestBean) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // Views and dialogs must be touched on the UI thread, and this method is reached from SDK
        // callbacks. Everything below is therefore posted there.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity currActivity = ActivityUtils.getTopActivity();
                if (currActivity == null) {
                    return;
                }
                // Nothing is shown over an activity that is in the background or belongs to
                // another package. Any dialog still tracked is closed instead.
                if (!ViewUtils.isForeground(currActivity) ||
                        !AppUtils.getAppPackageName().equals(currActivity.getPackageName())) {
                    dismissManualTimeDialog();
                    return;
                }
                // Keeps a single dialog at a time by closing the previous one before building its
                // replacement.
                if (manualTimeDialog != null && manualTimeDialog.isShowing()) {
                    manualTimeDialog.dismiss();
                }
                // The local final reference is what the click listeners capture. Buttons on an
                // older dialog therefore close that dialog, even after manualTimeDialog points to
                // a newer one.
                final Dialog dialog = new Dialog(currActivity, R.style.dialog);
                manualTimeDialog = dialog;
                manualTimeDialog.setCanceledOnTouchOutside(false);
                manualTimeDialog.setContentView(R.layout.rm_dialog_manual_time);
                //初始化控件
                tvTitle = manualTimeDialog.findViewById(R.id.tv_title);
                checkBox = manualTimeDialog.findViewById(R.id.cb_not_reminder);
                tvCancel = manualTimeDialog.findViewById(R.id.tv_cancel);
                tvOk = manualTimeDialog.findViewById(R.id.tv_ok);
                // The box starts unchecked every time, so silencing a device needs an explicit
                // tick in this dialog.
                checkBox.setChecked(false);
                // The title is the device caption followed by the localized tip text, joined by a
                // single space.
                tvTitle.setText(String.format("%s %s"
                        , host.getStrCaption()
                        , BCLStringUtils.getString(R.string.rpm_wifi_manual_timing_tip_desc)));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox is looked up again from this dialog, not read from the
                        // shared field. The field may by then hold the box of a newer dialog.
                        if (((CheckBox) dialog.findViewById(R.id.cb_not_reminder)).isChecked()) {
                            setNTPNoReminder(context, host.getStrId(), true);
                        }
                        releaseManualTimeDialog(dialog);
                    }
                });
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both success and failure close the dialog. The no-reminder flag is left
                        // unchanged on this path, so a camera still on manual time can prompt
                        // again later.
                        setSystemTimeIsNTP(host, cgiTimeRequestBean, new SetSystemTimeIsNTPCallBack() {
                            @Override
                            public void onSetSystemTimeNTPSuccess() {
                                releaseManualTimeDialog(dialog);
                            }

                            @Override
                            public void onSetSystemTimeNTPFail() {
                                releaseManualTimeDialog(dialog);
                            }
                        });
                    }
                });
                // show() can throw, for example when the activity's window is already gone. The
                // exception is printed and the dialog simply does not appear.
                try {
                    if (manualTimeDialog.isShowing()) {
                        manualTimeDialog.dismiss();
                    }
                    manualTimeDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used when the app is not in front. It closes the tracked dialog and drops the reference,
     * posting the work to the UI thread.
     */
    private void dismissManualTimeDialog() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (manualTimeDialog != null) {
                        manualTimeDialog.dismiss();
                        manualTimeDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The shared reference is cleared only when it still points to this dialog. Closing an older
     * dialog therefore leaves a newer one tracked.
     */
    private static void releaseManualTimeDialog(Dialog dialog) {
        dialog.dismiss();
        if (manualTimeDialog == dialog) {
            manualTimeDialog = null;
        }
    }

    /**
     * Views of the most recently built dialog. They live on the singleton, and each
     * showManualTimeDialog call overwrites them.
     */
    private CheckBox checkBox;
    private TextView tvCancel;
    private TextView tvOk;
    private TextView tvTitle;

}
