/*
 * Shows and edits a channel's automatic maintenance (restart) schedule on a remote device.
 * loadData reads the product id and channel, resolves the device, and asks the presenter for the
 * channel's ability. The presenter answers through setChannelAutoMaintainAll or
 * setChannelAutoMaintainWeek, which build the choice labels and then request the current
 * parameters. Those parameters come back through setMaintainData. The resulting bean and frequency
 * key are then changed by the type dialog, the week dialog and the time selectors, which return
 * through onClickSelectSure. Save writes the channel and frequency into the bean and sends it
 * through the presenter.
 */
package com.torreZa.remotesetting.channel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.channel.contract.MfrmRemoteSettingSystemChannelConfigurationContract;
import com.torreZa.remotesetting.channel.presenter.MfrmRemoteSettingSystemChannelConfigurationPresenter;
import com.torreZa.remotesetting.util.CommonUtil;
import com.torreZa.remotesetting.util.RsTimeSelectorByFileManager;
import com.mobile.basesdk.bean.AutoRebootParaBean;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class MfrmRemoteSettingSystemChannelConfigurationController extends BaseActivity implements MfrmRemoteSettingSystemChannelConfigurationContract.MfrmRemoteSettingSystemChannelConfigurationView, View.OnClickListener, RsTimeSelectorByFileManager.TimeSelectDelegate {
    private LinearLayout llBack;
    private RelativeLayout rlAutoMaintenance;
    private RelativeLayout rlMainenType;
    private RelativeLayout rlRestartTime;
    private TDEasyDevice easyDevice;
    private MfrmRemoteSettingSystemChannelConfigurationPresenter mPresenter;
    private TextView txtAutoMaintenance;
    private TextView txtMaintenanceType;
    private TextView txtRestartTime;
    private TextView txtHintMaintenanceType;
    private TextView txtSaveSettings;
    /**
     * Frequency key: one of "never", "dayly", "weekly", "monthly" or "yearly". It is taken from
     * the device data and replaced when the user picks a type, and save sends this value, not the
     * on-screen label.
     */
    private String maintenanceType;
    private String strProductId;
    /**
     * Bean received from the device. The pickers edit it in place, and save sends it back, so
     * unchanged fields keep their device values.
     */
    private AutoRebootParaBean commonDataParam;
    private AssButtomDialog csButtomMaintenTypeDialog;//配置 自动维护选择弹窗
    private AssButtomDialog csButtomWeekDialog;//配置 每周选择是 周几的弹窗
    private RsTimeSelectorByFileManager rsTimeSelectorByFileManager;
    private RelativeLayout mRootView;
    /**
     * Display labels for the type dialog. It stays null until an ability callback fills it, and
     * until then clickMaintenance does nothing.
     */
    private List<String> maintenanceList;
    /**
     * Week labels; entry i stands for day value i + 1 in the bean.
     */
    private List<String> weekList;
    private int channelNum = -1;

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlAutoMaintenance.setOnClickListener(this);
        rlMainenType.setOnClickListener(this);
        rlRestartTime.setOnClickListener(this);
        txtSaveSettings.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new MfrmRemoteSettingSystemChannelConfigurationPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_remote_setting_system_channel_configuration;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView txtTitle = findViewById(R.id.text_title);
        llBack = findViewById(R.id.ll_back);
        txtTitle.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_menu_system_configuration));
        rlAutoMaintenance = findViewById(R.id.rl_auto_maintenance);
        rlMainenType = findViewById(R.id.rl_maintenance_type);
        rlRestartTime = findViewById(R.id.rl_restart_time);
        txtAutoMaintenance = (TextView) findViewById(R.id.txt_auto_maintenance);
        mRootView = (RelativeLayout) findViewById(R.id.rootView);
        txtMaintenanceType = (TextView) findViewById(R.id.txt_maintenance_type);
        txtRestartTime = (TextView) findViewById(R.id.txt_restart_time);
        txtHintMaintenanceType = (TextView) findViewById(R.id.txt_hint_maintenance_type);
        txtSaveSettings = (TextView) findViewById(R.id.txt_save_setting);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        strProductId = bundle.getString("StrProductId");
        channelNum = bundle.getInt("ChannelNum", -1);
        // A missing ChannelNum extra falls back to channel 1.
        if (channelNum == -1) {
            channelNum = 1;
        }
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        // fall back to the plain product id when the "yk" device is missing or not logged on
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
        // weekList must be loaded before the ability request starts, because setMaintainData
        // indexes into it when the device reports a weekly schedule.
        weekList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array));
        getChannelAutoMaintainAbility();
    }


    @Override
    public void setChannelAutoMaintainAll() {
        // Five labels in the order never, year, month, weekday, day. The parameters are fetched
        // only after the list exists.
        maintenanceList = new ArrayList<>();
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_year));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_month));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day));
        getDeviceMaintainParam();
    }
    @Override
    public void setChannelAutoMaintainWeek(){
        // Reduced set of three labels, so a position means different things in the two lists. That
        // is why changeAutoMaintanceView matches by label text rather than by position.
        maintenanceList = new ArrayList<>();
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday));
        maintenanceList.add(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day));
        getDeviceMaintainParam();
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            // Releases the presenter when the view detaches, so it no longer calls back into this
            // activity.
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rl_auto_maintenance) {
            clickMaintenance();
        } else if (id == R.id.rl_maintenance_type) {
            clickMaintenanceType();
        } else if (id == R.id.rl_restart_time) {
            clickMaintenanceRestartTime();
        } else if (id == R.id.txt_save_setting) {
            clickMaintenanceSaveSetting();
        }
    }

    private void clickMaintenanceSaveSetting() {
        if (mPresenter == null) {
            BCLLog.e("mPresenter == null");
            return;
        }
        if (commonDataParam == null) {
            BCLLog.e("commonDataParam == null");
            return;
        }
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        StatisticManager.getInstance().onEvent(this, "DCM_system_automaticRestart");
        // The channel and frequency are written just before sending, so a type picked on screen
        // overrides the one the device reported.
        commonDataParam.setChannelID(channelNum);
        commonDataParam.setFrequency(maintenanceType);
        // A weekly day above 7, such as 15 left over from a monthly setting, is cut down to 7
        // before sending.
        if (Objects.equals(commonDataParam.getFrequency(), "weekly")) {
            if (commonDataParam.getDay() > 7) {
                commonDataParam.setDay(7);
            }
        }
        mPresenter.setChannelSystemAutoMaintain(easyDevice, commonDataParam, channelNum);
    }

    private void getChannelAutoMaintainAbility() {
        if (mPresenter == null) {
            BCLLog.e("mPresenter == null");
            return;
        }
        mPresenter.getChannelAutoMaintainAbility(easyDevice, channelNum);
    }


    private void clickMaintenanceRestartTime() {
        Calendar calendar = Calendar.getInstance();
        String now = CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        // A new selector is built on each tap. It is bounded from a fixed start to the current
        // minute and writes the chosen hour and minute into txtRestartTime; onClickSelectSure
        // later parses that text.
        rsTimeSelectorByFileManager = new RsTimeSelectorByFileManager(mRootView.getContext(), null, "1900-01-01 00:00", now);
        rsTimeSelectorByFileManager.setTimeSelectDelegate(this);
        rsTimeSelectorByFileManager.setMode(RsTimeSelectorByFileManager.MODE.HM);
        rsTimeSelectorByFileManager.show(txtRestartTime);
    }

    private void getDeviceMaintainParam() {
        if (mPresenter != null) {
            // Its result arrives back through setMaintainData.
            mPresenter.getChannelSystemAutoMaintain(channelNum, easyDevice);//获取自动维护参数
        }
    }

    @Override
    public void setMaintainData(AutoRebootParaBean autoRebootParaBean) {
        if (autoRebootParaBean == null) {
            BCLLog.e("autoRebootParaBean == null");
            return;
        }
        //获取周期类型
        String frequency = maintenanceType = autoRebootParaBean.getFrequency();
        // The same object is kept as commonDataParam, so later edits and the save operate on this
        // instance.
        commonDataParam = autoRebootParaBean;
        // "dayly" hides the type row and shows only the restart time. The other branches compare
        // maintenanceType, which holds the same value here.
        if (frequency.equals("dayly")) {
            rlMainenType.setVisibility(View.GONE);
            rlRestartTime.setVisibility(View.VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day));
            //设置时间
            txtRestartTime.setText(getDateStr(autoRebootParaBean.getHour()) + ":" + getDateStr(autoRebootParaBean.getMinute()));
        } else if (maintenanceType.equals("weekly")) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_weekday));
            rlMainenType.setVisibility(View.VISIBLE);
            rlRestartTime.setVisibility(View.VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday));
            // Day 3 shows weekList.get(2). A day past the end of the list shows the last entry
            // instead.
            if (weekList.size() >= commonDataParam.getDay()) {
                txtHintMaintenanceType.setText(weekList.get(commonDataParam.getDay() - 1));
            } else {
                txtHintMaintenanceType.setText(weekList.get(weekList.size() - 1));
            }
            txtRestartTime.setText(getDateStr(autoRebootParaBean.getHour()) + ":" + getDateStr(autoRebootParaBean.getMinute()));
        } else if (maintenanceType.equals("monthly")) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_month));
            rlMainenType.setVisibility(View.VISIBLE);
            rlRestartTime.setVisibility(View.VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_month));
            // Shows the raw day number followed by the day label, for example 15 followed by that
            // label.
            txtHintMaintenanceType.setText(autoRebootParaBean.getDay() + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            txtRestartTime.setText(getDateStr(autoRebootParaBean.getHour()) + ":" + getDateStr(autoRebootParaBean.getMinute()));
        } else if (maintenanceType.equals("yearly")) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_year));
            rlMainenType.setVisibility(View.VISIBLE);
            rlRestartTime.setVisibility(View.VISIBLE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_year));
            // Month and day are zero-padded; for example, month 3 and day 5 give "03" plus the
            // month label plus "05" plus the day label.
            txtHintMaintenanceType.setText(getDateStr(autoRebootParaBean.getMonth()) + BCLStringUtils.getString(R.string.dcm_alarm_select_month) +getDateStr(autoRebootParaBean.getDay()) + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            txtRestartTime.setText(getDateStr(autoRebootParaBean.getHour()) + ":" + getDateStr(autoRebootParaBean.getMinute()));
        } else if (maintenanceType.equals("never")) {
            // For "never" both the type row and the time row are hidden.
            rlMainenType.setVisibility(View.GONE);
            rlRestartTime.setVisibility(View.GONE);
            txtAutoMaintenance.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never));
        }
    }


    private void clickMaintenance() {
        if (maintenanceList == null || maintenanceList.isEmpty()) {
            return;
        }
        csButtomMaintenTypeDialog = new AssButtomDialog(mRootView.getContext(), maintenanceList, new AssButtomDialog.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Guards against a position beyond the list, which may have been rebuilt since the
                // dialog opened.
                if (maintenanceList == null || maintenanceList.size() <= position) {
                    return;
                }
                txtAutoMaintenance.setText(maintenanceList.get(position));
                // The chosen label, not its index, decides the new frequency key.
                changeAutoMaintanceView(maintenanceList.get(position));
            }
        });
        csButtomMaintenTypeDialog.showBottom(mRootView);
    }

    private void clickMaintenanceType() {
        if (weekList == null || weekList.isEmpty()) {
            BCLLog.e("weekList == null || weekList.isEmpty()");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        String now = CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        rsTimeSelectorByFileManager = new RsTimeSelectorByFileManager(mRootView.getContext(), null, "1900-01-01 00:00", now);
        rsTimeSelectorByFileManager.setTimeSelectDelegate(this);
        // The action depends on the current key: yearly opens a month-day selector, monthly a day
        // selector and weekly a list dialog. Other keys do nothing, and their type row is hidden
        // anyway.
        if (maintenanceType.equals("yearly")) {
            rsTimeSelectorByFileManager.setMode(RsTimeSelectorByFileManager.MODE.MD);
            rsTimeSelectorByFileManager.show(txtHintMaintenanceType);
        } else if (maintenanceType.equals("monthly")) {
            rsTimeSelectorByFileManager.setMode(RsTimeSelectorByFileManager.MODE.D);
            rsTimeSelectorByFileManager.show(txtHintMaintenanceType);
        } else if (Objects.equals(maintenanceType, "weekly")) {
            csButtomWeekDialog = new AssButtomDialog(mRootView.getContext(), weekList, new AssButtomDialog.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (weekList == null || weekList.size() <= position) {
                        return;
                    }
                    txtHintMaintenanceType.setText(weekList.get(position));
                    // Position 0 stores day 1, which matches the day - 1 indexing used when the
                    // week label is displayed.
                    commonDataParam.setDay(position + 1);
                }
            });
            csButtomWeekDialog.showBottom(mRootView);
        }
    }

    private void changeAutoMaintanceView(String name) {
        if (commonDataParam == null) {
            BCLLog.e("commonDataParam == null");
            return;
        }
        // The restart time is redrawn from the bean, so switching type keeps the hour and minute
        // already set.
        txtRestartTime.setText(getDateStr(commonDataParam.getHour()) + ":" + getDateStr(commonDataParam.getMinute()));
        txtMaintenanceType.setVisibility(View.VISIBLE);
        // Each branch compares the label against the resource strings that filled maintenanceList
        // and sets the matching frequency key that save will send.
        if (name.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_weekday))) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_weekday));
            rlMainenType.setVisibility(View.VISIBLE);
            rlRestartTime.setVisibility(View.VISIBLE);
            // A day below 1, for example 0 from a daily setting, becomes 1 so that the week label
            // lookup uses index 0.
            if (commonDataParam.getDay() < 1) {
                commonDataParam.setDay(1);
            }
            if (weekList.size() >= commonDataParam.getDay()) {
                txtHintMaintenanceType.setText(weekList.get(commonDataParam.getDay() - 1));
            } else {
                txtHintMaintenanceType.setText(weekList.get(weekList.size() - 1));
            }
            maintenanceType = "weekly";
        } else if (name.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_month))) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_month));
            rlMainenType.setVisibility(View.VISIBLE);
            rlRestartTime.setVisibility(View.VISIBLE);
            // For monthly, the current bean day is shown as is. It is not clamped here, unlike the
            // weekly branch.
            txtHintMaintenanceType.setText(commonDataParam.getDay() + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            maintenanceType = "monthly";
        } else if (name.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_year))) {
            txtMaintenanceType.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_restart_time_year));
            rlMainenType.setVisibility(View.VISIBLE);
            rlRestartTime.setVisibility(View.VISIBLE);
            txtHintMaintenanceType.setText(getDateStr(commonDataParam.getMonth()) + BCLStringUtils.getString(R.string.dcm_alarm_select_month) +getDateStr(commonDataParam.getDay()) + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
            maintenanceType = "yearly";
        } else if (name.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_never))) {
            rlMainenType.setVisibility(View.GONE);
            rlRestartTime.setVisibility(View.GONE);
            maintenanceType = "never";
        } else if (name.equals(BCLStringUtils.getString(R.string.dcm_remote_setting_maintaininfo_day))) {
            rlMainenType.setVisibility(View.GONE);
            rlRestartTime.setVisibility(View.VISIBLE);
            maintenanceType = "dayly";
        }
    }

    /**
     * Pads single digits with a leading zero: 5 gives "05", and 12 gives "12".
     */
    private String getDateStr(int num) {
        String time;
        if (num < 10) {
            time = "0" + num;
        } else {
            time = String.valueOf(num);
        }
        return time;
    }

    /**
     * Called when a selector confirms. It parses the text the selector just wrote into a view back
     * into bean fields, and mode selects which fields are set. If no bean exists yet, one is
     * created so the values can be held.
     */
    @Override
    public void onClickSelectSure(int mode) {
        if (commonDataParam == null) {
            commonDataParam = new AutoRebootParaBean();
        }
        if (mode == RsTimeSelectorByFileManager.MODE.HM.value) {
            // For example, "07:30" sets hour 7 and minute 30. Text without a colon leaves the bean
            // unchanged.
            String s[] = txtRestartTime.getText().toString().split(":");
            if (s.length < 2) {
                return;
            }
            commonDataParam.setHour(Integer.parseInt(s[0]));
            commonDataParam.setMinute(Integer.parseInt(s[1]));
        } else if (mode == RsTimeSelectorByFileManager.MODE.MD.value) {
            // Expects "month-day" text such as "03-05", which sets month 3 and day 5. The text is
            // then replaced by the labelled form that the other branches display.
            String mouthDay[] = txtHintMaintenanceType.getText().toString().split("-");
            if (mouthDay.length < 2) {
                return;
            }
            commonDataParam.setMonth(Integer.parseInt(mouthDay[0]));
            commonDataParam.setDay(Integer.parseInt(mouthDay[1]));
            txtHintMaintenanceType.setText(getDateStr(commonDataParam.getMonth()) + BCLStringUtils.getString(R.string.dcm_alarm_select_month) +getDateStr(commonDataParam.getDay()) + BCLStringUtils.getString(R.string.dcm_alarm_select_day));
        } else if (mode == RsTimeSelectorByFileManager.MODE.D.value) {
            // In day mode the text must be a plain integer such as "15", which is stored directly
            // as the day.
            commonDataParam.setDay(Integer.parseInt(txtHintMaintenanceType.getText().toString()));
        }
    }

}
