/*
 * Shows the local-recording settings page for a device: rows that open parameter and mode
 * configuration, a back button, a storage-card section with status and sizes, and a recorded-time
 * block. A controller passes a Host through initData and pushes disk and card data in through
 * showDiskInfo, showTFCardInfo and the visibility setters, and this class turns those values into
 * text, colours and visibility. Taps on the rows, and confirmations from the format dialog, reach
 * the controller only when the delegate implements
 * MfrmRemoteSettingRecordConfigurationViewDelegate. The disk format state sets both the status
 * text and whether the format row is enabled, and that enabled flag is also reported back to the
 * delegate.
 */
package com.torreZa.remotesetting;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.torreZa.remotesetting.util.DateUtils;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.TFCardInfo;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

public class RsMfrmRemoteSettingRecordConfigurationView extends BaseView {

    private static final int DEVICE_STATE_TIME = Integer.MAX_VALUE;
    /**
     * Date prefix that showTFCardInfo looks for in the formatted start time; when the formatted
     * text contains it, the start-record row is hidden.
     */
    private static final String DEVICE_DEFAULT_TIME = "1970-01-01";
    private RelativeLayout parameterRl;
    private RelativeLayout modeRl;
    private LinearLayout backLl;
    private TextView textView;
    private LinearLayout llSdk;
    private LinearLayout llSdkFormat;
    private TextView tvSdkStatus;
    private TextView tvSdkSize;
    private TextView tvSdkUse;
    private TextView tvSdkFree;
    private TextView tvTFStartRecordTime;
    private TextView tvTFCardRecordedTime;
    private LinearLayout llRecordTime;
    private LinearLayout rlStartRecordTime;
    /**
     * Kept from initData; here it only decides whether the parameter row is shown.
     */
    private Host host;

    private RelativeLayout formatTfCardRl;

    public RsMfrmRemoteSettingRecordConfigurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void setInflate() {
        LayoutInflater.from(context).inflate(R.layout.rs_activity_mfrmremote_settingrecordconfig_view, this);
    }

    /**
     * initInfo must hold at least one element, because index 0 is read before the null check. A
     * null first element leaves the host and the parameter row as they were.
     */
    @Override
    public void initData(Object... initInfo) {
        if (initInfo[0] != null) {
            host = (Host) initInfo[0];

            // Hosts whose sub-connection type equals the AP value get no parameter-configuration
            // row; every other connection type shows it.
            if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                parameterRl.setVisibility(View.GONE);
            } else {
                parameterRl.setVisibility(View.VISIBLE);

            }

        }
    }


    @Override
    protected void initViews() {
        parameterRl = findViewById(R.id.rl_parameterconfiguration);
        modeRl = findViewById(R.id.rl_modeconfiguration);
        backLl = findViewById(R.id.ll_back);
        textView = findViewById(R.id.text_title);
        textView.setText(BCLStringUtils.getString(R.string.dcm_local_record));
        llSdk = findViewById(R.id.ll_sdk);
        llSdkFormat = findViewById(R.id.ll_sdk_format);
        tvSdkStatus = findViewById(R.id.tv_sdk_status);
        tvSdkSize = findViewById(R.id.tv_sdk_size);
        tvSdkUse = findViewById(R.id.tv_sdk_use);
        tvSdkFree = findViewById(R.id.tv_sdk_un_use);
        tvTFStartRecordTime = findViewById(R.id.tv_sdk_time_start_record);
        tvTFCardRecordedTime = findViewById(R.id.tv_sdk_time_use);
        llRecordTime = findViewById(R.id.ll_tfcard_recordtime);
        rlStartRecordTime = findViewById(R.id.rl_start_recordtime);
        // The storage section starts hidden and appears only after isShowSD(true, ...).
        llSdk.setVisibility(View.GONE);
        formatTfCardRl = findViewById(R.id.rl_format_tf_card);
    }

    /**
     * When hidden, the toast tells the two failure cases apart: isReadSddiskInfo true means
     * reading the disk info failed, false means the device does not support the card.
     */
    public void isShowSD(boolean isShow, boolean isReadSddiskInfo) {
        if (isShow)
            llSdk.setVisibility(VISIBLE);
        else {
            llSdk.setVisibility(GONE);
            if (isReadSddiskInfo) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_sddisk_info_fail));
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_not_support_sddick));
            }
        }
    }

    /**
     * diskInfo must be non-null. Sizes are written as the raw numbers with an "M" suffix, so a
     * disk size of 32000 shows as "32000M".
     */
    public void showDiskInfo(DiskInfo diskInfo) {
        if (tvSdkStatus != null) {
            reloadFormatData(diskInfo.getFormatstate());
        }
        if (tvSdkSize != null) {
            tvSdkSize.setText(diskInfo.getDisksize() + "M");
        }

        if (tvSdkUse != null) {
            tvSdkUse.setText(diskInfo.getDiskused() + "M");
        }
        if (tvSdkFree != null) {
            tvSdkFree.setText(diskInfo.getDiskfree() + "M");
        }
    }

    /**
     * Shows or hides the row that opens the card view through onClickSDView. It is separate from
     * llSdkFormat, which reloadFormatData enables or disables.
     */
    public void setFormatCardView(boolean isFormatEnable) {
        if (isFormatEnable) {
            formatTfCardRl.setVisibility(View.VISIBLE);
        } else {
            formatTfCardRl.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the device format state to a status text and colour and enables the format row for
     * every state except 1 and 4. For example, state 2 gives the hold text in grey with formatting
     * still allowed.
     */
    public void reloadFormatData(int formatState) {
        switch (formatState) {
            // -1 and 0 share one branch and are the only states shown in the red error colour.
            case -1:
            case 0:
                tvSdkStatus.setText(BCLStringUtils.getString(R.string.dcm_no_format_disk));
                tvSdkStatus.setTextColor(context.getResources().getColor(R.color.setting_gesture_rederror));
                setSdkFormatEnable(true);
                break;
            case 1:
                tvSdkStatus.setText(BCLStringUtils.getString(R.string.dcm_has_format_disk));
                tvSdkStatus.setTextColor(context.getResources().getColor(R.color.remote_midline_light_gray));
                setSdkFormatEnable(false);
                break;
            case 2:
                tvSdkStatus.setText(BCLStringUtils.getString(R.string.dcm_disk_format_hold));
                tvSdkStatus.setTextColor(context.getResources().getColor(R.color.remote_midline_light_gray));
                setSdkFormatEnable(true);
                break;
            case 3:
                tvSdkStatus.setText(BCLStringUtils.getString(R.string.dcm_disk_format_reading));
                tvSdkStatus.setTextColor(context.getResources().getColor(R.color.remote_midline_light_gray));
                setSdkFormatEnable(true);
                break;
            case 4:
                tvSdkStatus.setText(BCLStringUtils.getString(R.string.dcm_disk_formatting));
                tvSdkStatus.setTextColor(context.getResources().getColor(R.color.remote_midline_light_gray));
                setSdkFormatEnable(false);
                break;
            // Unknown states reuse the state-0 text but in grey, and formatting stays allowed.
            default: {
                tvSdkStatus.setText(BCLStringUtils.getString(R.string.dcm_no_format_disk));
                tvSdkStatus.setTextColor(context.getResources().getColor(R.color.remote_midline_light_gray));
                setSdkFormatEnable(true);
                break;
            }
        }
    }

    /**
     * Registers this view itself as the click listener for the five clickable rows;
     * setConfigClickToastEnable can later replace the listeners on two of them.
     */
    @Override
    protected void addListener() {
        parameterRl.setOnClickListener(this);
        modeRl.setOnClickListener(this);
        backLl.setOnClickListener(this);
        llSdkFormat.setOnClickListener(this);
        formatTfCardRl.setOnClickListener(this);
    }

    /**
     * Besides enabling or disabling the format row, it passes the same flag to the delegate, so
     * the controller's view of the disk state follows every reloadFormatData call.
     */
    private void setSdkFormatEnable(boolean enable) {
        if (llSdkFormat != null) {
            llSdkFormat.setEnabled(enable);
        }
        // The delegate is told even if llSdkFormat is null.
        if (delegate instanceof RsMfrmRemoteSettingRecordConfigurationView.MfrmRemoteSettingRecordConfigurationViewDelegate) {
            ((RsMfrmRemoteSettingRecordConfigurationView.MfrmRemoteSettingRecordConfigurationViewDelegate) delegate).setSDDiskState(enable);
        }
    }


    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.rl_parameterconfiguration) {
            if (delegate instanceof MfrmRemoteSettingRecordConfigurationViewDelegate)
                ((MfrmRemoteSettingRecordConfigurationViewDelegate) delegate).onClickParameConfig();
        } else if (v.getId() == R.id.rl_modeconfiguration) {
            if (delegate instanceof MfrmRemoteSettingRecordConfigurationViewDelegate)
                ((MfrmRemoteSettingRecordConfigurationViewDelegate) delegate).onClickModeConfig();
        } else if (v.getId() == R.id.ll_back) {
            if (delegate instanceof MfrmRemoteSettingRecordConfigurationViewDelegate)
                ((MfrmRemoteSettingRecordConfigurationViewDelegate) delegate).onClickBack();
        } else if (v.getId() == R.id.ll_sdk_format) {
            // Formatting is not started directly. A confirmation dialog is shown first, and
            // setSDDiskFormat is called only from its confirm callback.
            CommomDialog dialog = new CommomDialog(context, R.style.dialog);
            dialog.show();
            dialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_again_disk_notice));
            dialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    //处理SDCard卡格式化

                    if (delegate instanceof RsMfrmRemoteSettingRecordConfigurationView.MfrmRemoteSettingRecordConfigurationViewDelegate) {
                        ((RsMfrmRemoteSettingRecordConfigurationView.MfrmRemoteSettingRecordConfigurationViewDelegate) delegate).setSDDiskFormat();
                    }
                }
            });
        } else if (v.getId() == R.id.rl_format_tf_card) {
            // The statistics event is logged before the delegate check, so it is recorded even
            // when no matching delegate is set.
            StatisticManager.getInstance().onEvent(context, "DCM_onCLickSmartDisk");
            if (delegate instanceof MfrmRemoteSettingRecordConfigurationViewDelegate)
                ((MfrmRemoteSettingRecordConfigurationViewDelegate) delegate).onClickSDView();
        }

    }

    /**
     * Callbacks the hosting controller implements. The first five answer taps or confirmations,
     * and setSDDiskState receives the enabled flag computed in reloadFormatData.
     */
    public interface MfrmRemoteSettingRecordConfigurationViewDelegate {
        void onClickParameConfig();

        void onClickModeConfig();

        void onClickBack();

        void setSDDiskFormat();

        void onClickSDView();

        void setSDDiskState(boolean enable);
    }

    /**
     * Replaces the click listeners on the parameter and mode rows with debounced toasts. After
     * this call, taps on those rows no longer reach the delegate.
     */
    public void setConfigClickToastEnable() {
        parameterRl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_not_support_parameter));
            }
        });
        modeRl.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_not_support_mode));
            }
        });
    }

    /**
     * Turns only the clickable flag of the parameter and mode rows on or off; it changes neither
     * their listeners nor their visibility.
     */
    public void isRecordConfigEnable(boolean isEnable) {
        if (isEnable) {
            parameterRl.setClickable(true);
            modeRl.setClickable(true);
        } else {
            parameterRl.setClickable(false);
            modeRl.setClickable(false);
        }
    }

    /**
     * Reads the card parameters as a list: index 0 is the start time, index 1, when present, is
     * the recorded time in seconds. A null info object or an empty list only logs an error and
     * leaves the views unchanged.
     */
    public void showTFCardInfo(TFCardInfo tfCardInfo) {
        if (tfCardInfo == null) {
            BCLLog.e("info==null");
            return;
        }
        List<Integer> param = tfCardInfo.getParam();
        if (param == null || param.isEmpty()) {
            BCLLog.e("param==null || param.isEmpty()");
            return;
        }
        Integer start_time = param.get(0);
        // A one-element list gives a null recorded time, so only the start time then decides what
        // is shown.
        Integer record_time = param.size() > 1 ? param.get(1) : null;
        // The recorded-time block is hidden when the recorded time is 0 or the start time equals
        // Integer.MAX_VALUE. For example, [1000, 0] hides it, and [1000, 3600] shows it.
        if ((record_time != null && (record_time == 0))
                || (start_time != null && start_time == 0x7FFFFFFF)) {
            isSupportRecordTime(false);
        } else {
            isSupportRecordTime(true);
        }
        if (record_time != null) {
            // The seconds are formatted by DateUtils.secondToTime; an empty result keeps the
            // previous text and only logs.
            String time = DateUtils.secondToTime(record_time);
            if (!TextUtils.isEmpty(time)) {
                tvTFCardRecordedTime.setText(time);
            } else {
                BCLLog.e("TextUtils.isEmpty(time)");
            }
        }
        if (start_time != null) {
            // The start time is passed through DateUtils.utcToLocal and then formatted as
            // "yyyy-MM-dd HH:mm:ss". An empty result returns before the row visibility or text is
            // touched.
            String dateTime = DateUtils.format(DateUtils.utcToLocal(start_time), "yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(dateTime)) {
                BCLLog.e("TextUtils.isEmpty(date)");
                return;
            }
            // A result falling on the default date hides only the start-record row; the text is
            // still written into tvTFStartRecordTime below.
            if (dateTime.contains(DEVICE_DEFAULT_TIME)) {
                rlStartRecordTime.setVisibility(GONE);
            } else {
                rlStartRecordTime.setVisibility(VISIBLE);
            }
            tvTFStartRecordTime.setText(dateTime + "");
        }
    }

    /**
     * Controls the whole recorded-time block, which holds both the start time and the recorded
     * duration.
     */
    public void isSupportRecordTime(boolean isSupport) {
        if (isSupport) {
            llRecordTime.setVisibility(VISIBLE);
        } else {
            llRecordTime.setVisibility(GONE);
        }
    }
}
