/*
 * Runs the system-configuration screen of the remote settings for one device. It binds the rows of
 * its layout and turns taps into calls on a delegate that implements
 * MfrmRemoteSettingSystemConfigurationViewDelegate. Device data comes in through initData,
 * setTimeZone, setSystemTime and setMaintainData; the last of these stores a shared
 * TDCommonDataParam and a maintenance type code. Bottom-sheet lists and a time selector let the
 * user edit the schedule: picks update the labels, onClickSelectSure parses those labels back into
 * the shared param, and the save row hands the param and the code to the delegate. The setters and
 * the listener wiring use the views and lists bound in initViews, so they depend on it having run
 * first.
 */
package com.torreZa.remotesetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.torreZa.remotesetting.util.CommonUtil;
import com.torreZa.remotesetting.util.RsTimeSelectorByFileManager;
import com.torreZa.remotesetting.util.ScreenUtils;
import com.mobile.basesdk.bean.TDCommonDataParam;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 终端--远程设置--系统配置
 *
 */
public class RsMfrmRemoteSettingSystemConfigurationView extends BaseView implements RsTimeSelectorByFileManager.TimeSelectDelegate {
    /**
     * Row that opens the restart confirmation; only a confirmed dialog reaches the delegate.
     */
    private RelativeLayout rlRemoteSettingRestart;

    private RelativeLayout rlRemoteSettingTimeZone;             /**时区*/
    private TextView txtRemoteSettingTimeZone;                  /**时区显示区域*/
    private TextView txtRemoteSettingSystemTime;                /**系统时间*/
    private ImageView imgRemoteSettingSystemConfigurationBack;  /**返回按钮*/
    private ImageButton imgbtnRemoteSettingTimeZone;
    /**
     * Anchor passed to showBottom for every bottom dialog on this screen.
     */
    private RelativeLayout mRootView;
    /**
     * Time-zone list dialog; it is built on the first tap and reused, while the week and
     * maintenance dialogs are rebuilt on each tap.
     */
    private AssButtomDialog csButtomDialog;
    private AssButtomDialog csButtomWeekDialog;
    private AssButtomDialog csButtomMaintenTypeDialog;
    private List<String> weekList;
    private List<String> maintenanceList;
    /**
     * Time-zone display names, parallel with listNumber: the entry at the same index in listNumber
     * is the value sent to the delegate.
     */
    private List<String> list;
    private List<String> listNumber;
    private RelativeLayout rlPlayBackZoneSelect;

    /**
     * 自动维护项
     */
    private LinearLayoutCompat llAutoMaintenance;
    private RelativeLayout rlMainenType;
    private RelativeLayout rlRestartTime;
    private TextView txtSaveSettings;
    private TextView txtHintMaintenanceType;
    private TextView txtAutoMaintenance;
    private TextView txtMaintenanceType;
    private TextView txtRestartTime;
    /**
     * Recreated on each tap of the maintenance-type or restart-time row; this view registers as
     * its delegate so that onClickSelectSure runs on confirm.
     */
    private RsTimeSelectorByFileManager rsTimeSelectorByFileManager;
    /**
     * Schedule data shared by the setters, the pickers and the save row; it stays null until
     * setMaintainData or onClickSelectSure supplies one.
     */
    private TDCommonDataParam commonDataParam;
    /**
     * Equals the index of the matching label in maintenanceList and is the code the save row
     * sends.
     */
    private int maintenanceType; /**0.不维护 1.每年 2.每月 3.每周 4.每天*/
    private LinearLayout llScheduledMaintenance;
    private RelativeLayout rlSummerTime;
    private RelativeLayout rlChannelAdjust;
    private RelativeLayout rlRemoteSettingSynchronizeTimeZone;
    private RelativeLayout rlRemoteSettingSynchronizeTime;
    private RelativeLayout rlRemoteSettingSelfTest;

    public RsMfrmRemoteSettingSystemConfigurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Inflating with this view as root makes the layout's rows its children, which is what
        // lets findViewById in initViews find them.
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_remote_setting_system_configuration_view, this);
    }

    @Override
    public void initData(Object... objects) {
        // Expects a Host as the first argument; for a null host the time-zone rows keep their
        // layout visibility.
        Host device = (Host) objects[0];
        if (device == null) {
            return;
        }
        // Smart cameras hide both time-zone rows, the zone picker and zone synchronization; every
        // other device type shows both.
        if (device.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            isShowTimeZone(false);
        } else {
            isShowTimeZone(true);
        }
    }

    @Override
    protected void initViews() {
        txtRemoteSettingSystemTime = (TextView) findViewById(R.id.txt_remote_setting_system_time);
        rlRemoteSettingTimeZone = (RelativeLayout) findViewById(R.id.rl_remote_setting_time_zone);
        txtRemoteSettingTimeZone = (TextView) findViewById(R.id.txt_remote_setting_time_zone);
        imgbtnRemoteSettingTimeZone = (ImageButton) findViewById(R.id.imgbtn_remote_setting_time_zone);
        rlRemoteSettingSynchronizeTime = (RelativeLayout) findViewById(R.id.rl_remote_setting_synchronize_time);
        rlRemoteSettingSynchronizeTimeZone = (RelativeLayout) findViewById(R.id.rl_remote_setting_synchronize_time_zone);
        rlPlayBackZoneSelect = (RelativeLayout) findViewById(R.id.rl_play_back_zone_select);
        rlRemoteSettingSelfTest = (RelativeLayout) findViewById(R.id.rl_remote_setting_self_test);
        rlRemoteSettingRestart = (RelativeLayout) findViewById(R.id.rl_remote_setting_restart);
        rlChannelAdjust = (RelativeLayout) findViewById(R.id.rl_channel_adjust);//通道校准
        imgRemoteSettingSystemConfigurationBack = (ImageView) findViewById(R.id.img_remote_setting_system_configuration_back);
        llAutoMaintenance = (LinearLayoutCompat) findViewById(R.id.ll_auto_maintenance);
        rlMainenType = (RelativeLayout) findViewById(R.id.rl_maintenance_type);
        rlRestartTime = (RelativeLayout) findViewById(R.id.rl_restart_time);
        txtSaveSettings = (TextView) findViewById(R.id.txt_save_setting);
        txtHintMaintenanceType = (TextView) findViewById(R.id.txt_hint_maintenance_type);
        llScheduledMaintenance = (LinearLayout) findViewById(R.id.ll_scheduled_maintenance);
        mRootView = (RelativeLayout)findViewById(R.id.rootView);

        txtAutoMaintenance = (TextView) findViewById(R.id.txt_auto_maintenance);
        txtMaintenanceType = (TextView) findViewById(R.id.txt_maintenance_type);
        txtRestartTime = (TextView) findViewById(R.id.txt_restart_time);

        // Order matters: index 0 never, 1 yearly, 2 monthly, 3 weekly, 4 daily, so a list position
        // equals the maintenanceType code, and changeAutoMaintanceView maps each label back to
        // that code.
        maintenanceList = new ArrayList<>();
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_year));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_month));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day));

        rlSummerTime = (RelativeLayout) findViewById(R.id.rl_remote_setting_summertime);

        // A weekday is stored 1-based, so the entry at index 0 stands for weekday 1 and is read
        // back with weekDay - 1.
        weekList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array));
        // These two arrays are read in pairs by index, so they must stay the same length and in
        // the same order.
        list = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_remote_setting_time_zone_list));
        listNumber = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_remote_setting_time_zone_list_number));
    }

    @Override
    protected void addListener() {
        // All tappable rows share this view as their listener and are told apart by view id in
        // onClickListener.
        rlRemoteSettingTimeZone.setOnClickListener(this);
        rlRemoteSettingSynchronizeTime.setOnClickListener(this);
        rlRemoteSettingSynchronizeTimeZone.setOnClickListener(this);
        rlPlayBackZoneSelect.setOnClickListener(this);
        rlRemoteSettingSelfTest.setOnClickListener(this);
        rlRemoteSettingRestart.setOnClickListener(this);
        rlChannelAdjust.setOnClickListener(this);
        imgbtnRemoteSettingTimeZone.setOnClickListener(this);
        imgRemoteSettingSystemConfigurationBack.setOnClickListener(this);
        llAutoMaintenance.setOnClickListener(this);
        rlMainenType.setOnClickListener(this);
        rlRestartTime.setOnClickListener(this);
        txtSaveSettings.setOnClickListener(this);
        rlSummerTime.setOnClickListener(this);
    }

    /**
     * 设置“回放片区及模拟通道选择”是否可见
     *
     * @param show
     */
    public void setPlayBackZoneVisibility(boolean show) {
        if (show) {
            rlPlayBackZoneSelect.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the row gives up its space in the layout.
            rlPlayBackZoneSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 设置“通道校准”是否可见
     *
     * @param show
     */
    public void setChannelAdjustVisibility(boolean show) {
        if (show) {
            rlChannelAdjust.setVisibility(View.VISIBLE);
        } else {
            rlChannelAdjust.setVisibility(View.GONE);
        }
    }

    /**
     * 针对监控点类型来是否隐藏自检
     *
     * @param iCoonType
     */
    public void iSHideByiCoonType(boolean iCoonType) {

        if (iCoonType) {
            rlRemoteSettingSelfTest.setVisibility(VISIBLE);
        } else {
            // INVISIBLE alone would keep the row's height, so zero-height params of screen width
            // are set as well to collapse its space.
            rlRemoteSettingSelfTest.setVisibility(View.INVISIBLE);
            rlRemoteSettingSelfTest.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context),0));
        }
    }

    @Override
    protected void onClickListener(View view) {
        int id = view.getId();
        // The arrow button and the whole row open the same time-zone list.
        if (id == R.id.imgbtn_remote_setting_time_zone
                || id == R.id.rl_remote_setting_time_zone) {
            // Built lazily once; because it is reused, it keeps the list it was created with.
            if (null == csButtomDialog) {
                csButtomDialog = new AssButtomDialog(context, list, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Checks both parallel lists, e.g. position 2 shows list[2] and sends
                        // listNumber[2]; the label changes even when no suitable delegate is set.
                        if (list.size() > position && listNumber.size() > position) {
                            txtRemoteSettingTimeZone.setText(list.get(position));
                            String timeNumber = listNumber.get(position);
                            // Each delegate call is guarded by this type check, so a delegate that
                            // lacks the interface drops the tap silently.
                            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickTimeZone(timeNumber);
                            }
                        }
                    }
                });
            }
            csButtomDialog.showBottom(mRootView);
        } else if (id == R.id.img_remote_setting_system_configuration_back) {
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.rl_remote_setting_self_test) {
            // Self-test runs only after the user confirms; cancel does nothing.
            new AssAlertDialog(
                    context,
                    new AssAlertDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickSelfTest();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    },
                    BCLStringUtils.getString(R.string.dcm_notice_title),
                    BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_readyto_selftest)
            ).show();

        } else if (id == R.id.rl_remote_setting_restart) {
            // Same confirmation pattern as self-test, but with no title, only the message.
            new AssAlertDialog(
                    context,
                    new AssAlertDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickRestart();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    },
                    null,
                    BCLStringUtils.getString(R.string.dcm_remote_setting_system_configuration_readyto_restart)
            ).show();

        } else if (id == R.id.rl_remote_setting_synchronize_time) {
            // Both synchronize rows use one callback and differ only by the TIME or ZONE constant.
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickSynchronize(TDConstants.SynchronizeTimeAndZone.TIME);
            }

        } else if (id == R.id.rl_remote_setting_synchronize_time_zone) {
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickSynchronize(TDConstants.SynchronizeTimeAndZone.ZONE);
            }

        } else if (id == R.id.ll_auto_maintenance) {
            // Picking a label first updates the summary text, then changeAutoMaintanceView derives
            // the code and shows or hides the detail rows.
            csButtomMaintenTypeDialog = new AssButtomDialog(context, maintenanceList, new AssButtomDialog.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (maintenanceList != null && maintenanceList.size() > position) {
                        txtAutoMaintenance.setText(maintenanceList.get(position));
                        changeAutoMaintanceView(maintenanceList.get(position));
                    }

                }
            });
            csButtomMaintenTypeDialog.showBottom(mRootView);
        } else if (id == R.id.txt_save_setting) {
            // The param may still be null here if no device data arrived and no time was
            // confirmed.
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickSetMaintain(commonDataParam, maintenanceType);
            }
        } else if (id == R.id.rl_maintenance_type) {
            Calendar calendar = Calendar.getInstance();
            CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            // The selector's range runs from 1900-01-01 00:00 to the current time, both formatted
            // as yyyy-MM-dd HH:mm.
            String endTime = CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            rsTimeSelectorByFileManager = new RsTimeSelectorByFileManager(context, null, "1900-01-01 00:00", endTime);
            rsTimeSelectorByFileManager.setTimeSelectDelegate(this);
            // Yearly uses month-day mode and monthly uses day mode, both writing into the hint
            // label that onClickSelectSure later parses; types 0 and 4 show no picker here.
            if (maintenanceType == 1) {//每年
                rsTimeSelectorByFileManager.setMode(RsTimeSelectorByFileManager.MODE.MD);
                rsTimeSelectorByFileManager.show(txtHintMaintenanceType);
            } else if (maintenanceType == 2) {//每月
                rsTimeSelectorByFileManager.setMode(RsTimeSelectorByFileManager.MODE.D);
                rsTimeSelectorByFileManager.show(txtHintMaintenanceType);
            } else if (maintenanceType == 3) {//每周
                // Weekly uses a plain list instead of the selector, so the weekday is stored at
                // once, not in onClickSelectSure.
                csButtomWeekDialog = new AssButtomDialog(context, weekList, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (weekList != null && weekList.size() > position) {
                            txtHintMaintenanceType.setText(weekList.get(position));
                            // Stored 1-based: the first list entry becomes weekday 1.
                            commonDataParam.setSysWeekDay(position+1);
                        }
                    }
                });
                csButtomWeekDialog.showBottom(mRootView);
            }
        } else if (id == R.id.rl_restart_time) {
            Calendar calendar = Calendar.getInstance();
            String endTime = CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            rsTimeSelectorByFileManager = new RsTimeSelectorByFileManager(context, null, "1900-01-01 00:00", endTime);
            rsTimeSelectorByFileManager.setTimeSelectDelegate(this);
            // Hour-minute mode writes into the restart-time label, which onClickSelectSure splits
            // on ':'.
            rsTimeSelectorByFileManager.setMode(RsTimeSelectorByFileManager.MODE.HM);
            rsTimeSelectorByFileManager.show(txtRestartTime);
        } else if (id == R.id.rl_channel_adjust) {
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickChannelAdjust();
            }
        } else if (id == R.id.rl_remote_setting_summertime) {
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickToSummerTimeView();
            }
        } else if (id == R.id.rl_play_back_zone_select) {
            if (delegate instanceof MfrmRemoteSettingSystemConfigurationViewDelegate) {
                ((MfrmRemoteSettingSystemConfigurationViewDelegate) delegate).onClickPlayBackZoneSelect();
            }
        }
    }

    /**
     * 改变自动维护的视图
     */
    private void changeAutoMaintanceView(String text) {
        // Without a param nothing changes here, so the code keeps its old value even though the
        // summary label already shows the new choice.
        if (commonDataParam == null) {
            return;
        }
        // Always shows the restart time from the param as HH:mm, e.g. hour 9, minute 5 gives
        // "09:05".
        txtRestartTime.setText(getDateStr(commonDataParam.getSysHour())
                + ":" + getDateStr(commonDataParam.getSysMinute()));
        txtMaintenanceType.setVisibility(VISIBLE);
        // The case is chosen by comparing the label with the same localized strings that filled
        // maintenanceList, so the two must come from the same resources.
        if (text.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday))) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_weekday));
            rlMainenType.setVisibility(VISIBLE);
            rlRestartTime.setVisibility(VISIBLE);
            // The weekday is shown only when it lies in 1..size of weekList; otherwise the hint
            // keeps its previous text.
            if (commonDataParam.getSysWeekDay() >= 1 && weekList.size() >= commonDataParam.getSysWeekDay())
                txtHintMaintenanceType.setText(weekList.get(commonDataParam.getSysWeekDay() - 1));
            maintenanceType = 3;
        } else if (text.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_month))) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_month));
            rlMainenType.setVisibility(VISIBLE);
            rlRestartTime.setVisibility(VISIBLE);
            // The monthly day is not zero-padded: day 5 shows as "5" followed by the localized day
            // suffix.
            txtHintMaintenanceType.setText(commonDataParam.getSysDay() + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            maintenanceType = 2;
        } else if (text.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_year))) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_year));
            rlMainenType.setVisibility(VISIBLE);
            rlRestartTime.setVisibility(VISIBLE);
            // Yearly pads both parts, e.g. March 8 gives "03" + month suffix + "08" + day suffix.
            txtHintMaintenanceType.setText(getDateStr(commonDataParam.getSysMonth()) + BCLStringUtils.getString(R.string.dcm_alarm_select_month)
                    + getDateStr(commonDataParam.getSysDay()) + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            maintenanceType = 1;
        } else if (text.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never))) {
            rlMainenType.setVisibility(GONE);
            rlRestartTime.setVisibility(GONE);
            maintenanceType = 0;
        } else if (text.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day))) {
            // Daily needs only a time of day, so the type row is hidden while restart time stays.
            rlMainenType.setVisibility(GONE);
            rlRestartTime.setVisibility(VISIBLE);
            maintenanceType = 4;
        }
    }

    /**
     * Pads to two digits for display: 7 gives "07", 12 stays "12".
     */
    private String getDateStr(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * 是否显示时区
     *
     * @param show
     */
    private void isShowTimeZone(boolean show) {
        // The zone picker and zone synchronization are always shown or hidden together.
        if (show) {
            rlRemoteSettingSynchronizeTimeZone.setVisibility(VISIBLE);
            rlRemoteSettingTimeZone.setVisibility(VISIBLE);
        } else {
            rlRemoteSettingSynchronizeTimeZone.setVisibility(GONE);
            rlRemoteSettingTimeZone.setVisibility(GONE);
        }
    }

    /**
     * 设置时区
     *
     * @param timeZone
     */
    public void setTimeZone(String timeZone) {
        txtRemoteSettingTimeZone.setText(timeZone);
    }

    /**
     * 设置系统时间
     *
     * @param systemTime
     */
    public void setSystemTime(String systemTime) {
        // The raw device time is reformatted by AppUtils with this view's context before display.
        txtRemoteSettingSystemTime.setText(AppUtils.formatSpecialDate(systemTime, getContext()));
    }

    public void setMaintainView(boolean show) {
        // GONE hides the whole scheduled-maintenance block, including its save row.
        llScheduledMaintenance.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Goes the other way from changeAutoMaintanceView, from a code to labels; the param itself is
     * kept, so later picks write into the object the caller passed. A null param leaves the code
     * and the labels untouched.
     */
    public void setMaintainData(TDCommonDataParam commonDataParam, int maintenType) {
        if (commonDataParam == null) {
            return;
        }
        maintenanceType = maintenType;
        this.commonDataParam = commonDataParam;
        // Daily leaves txtMaintenanceType unchanged, since its row is hidden.
        if (maintenType == 4) {//每天
            rlMainenType.setVisibility(GONE);
            rlRestartTime.setVisibility(VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day));
            txtRestartTime.setText(getDateStr(commonDataParam.getSysHour())
                    + ":" + getDateStr(commonDataParam.getSysMinute()));
        } else if (maintenType == 3) {//每周
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_weekday));
            rlMainenType.setVisibility(VISIBLE);
            rlRestartTime.setVisibility(VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday));
            // Same 1..size weekday guard as in changeAutoMaintanceView.
            if (this.commonDataParam.getSysWeekDay() >= 1 && weekList.size() >= this.commonDataParam.getSysWeekDay())
                txtHintMaintenanceType.setText(weekList.get(this.commonDataParam.getSysWeekDay() - 1));
            txtRestartTime.setText(getDateStr(commonDataParam.getSysHour())
                    + ":" + getDateStr(commonDataParam.getSysMinute()));
        } else if (maintenType == 2) {//每月
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_month));
            rlMainenType.setVisibility(VISIBLE);
            rlRestartTime.setVisibility(VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_month));
            txtHintMaintenanceType.setText(commonDataParam.getSysDay() + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            txtRestartTime.setText(getDateStr(commonDataParam.getSysHour())
                    + ":" + getDateStr(commonDataParam.getSysMinute()));
        } else if (maintenType == 1) {//每年
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_year));
            rlMainenType.setVisibility(VISIBLE);
            rlRestartTime.setVisibility(VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_year));
            txtHintMaintenanceType.setText(getDateStr(commonDataParam.getSysMonth()) + BCLStringUtils.getString(R.string.dcm_alarm_select_month)
                    + getDateStr(commonDataParam.getSysDay()) + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            txtRestartTime.setText(getDateStr(commonDataParam.getSysHour())
                    + ":" + getDateStr(commonDataParam.getSysMinute()));
        } else if (maintenType == 0) {//不维护
            rlMainenType.setVisibility(GONE);
            rlRestartTime.setVisibility(GONE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never));
        }
    }

    @Override
    public void onClickSelectSure(int mode) {
        if (commonDataParam == null) {
            // Creates an empty param, so a confirmed pick is kept even when no device data
            // arrived.
            commonDataParam = new TDCommonDataParam();
        }
        if (mode == RsTimeSelectorByFileManager.MODE.HM.value) {
            // Expects "HH:mm", e.g. "03:05" gives hour 3 and minute 5; text without a ':' is
            // ignored.
            String[] time = txtRestartTime.getText().toString().split(":");
            if (time.length < 2) {
                return;
            }
            commonDataParam.setSysHour(Integer.parseInt(time[0]));
            commonDataParam.setSysMinute(Integer.parseInt(time[1]));
        } else if (mode == RsTimeSelectorByFileManager.MODE.MD.value) {
            // Expects month and day joined by '-', e.g. "06-15" gives month 6 and day 15, after
            // which the label is rewritten in the localized month/day form.
            String[] time = txtHintMaintenanceType.getText().toString().split("-");
            if (time.length < 2) {
                return;
            }
            commonDataParam.setSysMonth(Integer.parseInt(time[0]));
            commonDataParam.setSysDay(Integer.parseInt(time[1]));
            txtHintMaintenanceType.setText(getDateStr(commonDataParam.getSysMonth()) + BCLStringUtils.getString(R.string.dcm_alarm_select_month)
                    + getDateStr(commonDataParam.getSysDay()) + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
        } else if (mode == RsTimeSelectorByFileManager.MODE.D.value) {
            // In day mode the whole label is parsed as the day number, so it must hold only digits
            // at this point.
            commonDataParam.setSysDay(Integer.parseInt(txtHintMaintenanceType.getText().toString()));
        }
    }

    public void setSummerTimeView(boolean show) {
    }

    /**
     * Callbacks this view raises; the host implements them and performs the device actions the
     * view only requests.
     */
    public interface MfrmRemoteSettingSystemConfigurationViewDelegate {
        void onClickTimeZone(String timeZone);

        void onClickBack();

        /**
         * Receives TIME or ZONE, depending on which synchronize row was tapped.
         */
        void onClickSynchronize(TDConstants.SynchronizeTimeAndZone timeAndZone);

        /**
         * Receives the shared schedule param and the type code 0 to 4.
         */
        void onClickSetMaintain(TDCommonDataParam commonDataParam, int type);

        void onClickSelfTest();

        void onClickRestart();

        void onClickToSummerTimeView();

        void onClickChannelAdjust();

        void onClickPlayBackZoneSelect();
    }

}
