/*
 * Screen for editing a device's weekly schedule, with four time slots per day. It fetches the
 * schedule through the device object and splits its flat block list into seven per-day lists. One
 * day is shown per tab, and on save the edited lists are written back as one block list. Tab
 * position, the effectiveTimeWeeks index and currentWeek all name the same day, and every toggle,
 * picker result and copy edits the EffectiveTimeBeanInfo objects held in that list, which is the
 * state save reads. A slot is off when its begin and end are both 00:00:00. A row tap stores the
 * slot code in fromDate before the picker opens, and onClickSelectSure reads it when the times
 * come back.
 */
package com.torreZa.activestrategy.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.activestrategy.bean.EffectiveTimeBeanInfo;
import com.torreZa.activestrategy.bean.EffectiveTimeWeek;
import com.torreZa.remotesetting.util.CommonUtil;
import com.google.android.material.tabs.TabLayout;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.CGIScheduleRequestBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 有效时间
 *
 */
public class DCMEffectiveTimeActivity extends BaseActivity implements View.OnClickListener, DCMEffectiveTimeManager.TimeSelectDelegate {

    private RelativeLayout rlBack;
    private TextView title;
    private TabLayout tabLayout;
    /**
     * Result code the copy-target screen must return for onActivityResult to apply its list; 10 *
     * 3 evaluates to 30.
     */
    private final int COPY_TO_SAVE = 10 * 3;
    private TextView tvDateOneStart;
    private TextView tvDateOneEnd;
    private RelativeLayout rlDateOneEnable;
    private AssSwitchButton sbDateOneEnable;
    private RelativeLayout rlDateTwoEnable;
    private AssSwitchButton sbDateTwoEnable;
    private TextView tvDateTwoStart;
    private TextView tvDateTwoEnd;
    private RelativeLayout rlDateThreeEnable;
    private AssSwitchButton sbDateThreeEnable;
    private TextView tvDateThreeStart;
    private TextView tvDateThreeEnd;
    private RelativeLayout rlDateFourEnable;
    private AssSwitchButton sbDateFourEnable;
    private TextView tvDateFourStart;
    private TextView tvDateFourEnd;
    private RelativeLayout rlTimeCopy;
    private TextView tvSaveTime;
    private String strProductId;
    private TDEasyDevice easyDevice;
    private int channelNum;
    /**
     * Schedule as fetched from the device; it stays null until the first successful load, which
     * gates setAllModeDate, and the same object is refilled and sent on save.
     */
    private CGIScheduleRequestBean effectiveTimeBean;
    /**
     * Block list taken from the fetched schedule; listToCGIBean empties and refills it from
     * effectiveTimeWeeks before saving.
     */
    private List<CGIScheduleRequestBean.TimeBlock> timeBlockList;
    /**
     * Picker dialog, created on first use in showTimePicker and reused for every later row tap.
     */
    private DCMEffectiveTimeManager dcmEffectiveTimeManager;
    /**
     * Which slot the open picker edits: 11, 21, 31 or 41 (the *_START codes) for slots one to
     * four, or -1 when no picker result is expected.
     */
    private int fromDate = -1;
    /**
     * Index of the day on screen, serving as both tab position and effectiveTimeWeeks index; -1
     * until setAllModeDate first runs, which the switch handlers check before touching a slot.
     */
    private int currentWeek = -1;
    /**
     * Result codes of checkTime; 0 means no problem and -1 means the day could not be checked, and
     * checkAllInputTime lets both pass.
     */
    private static final int SATRT_MUST_LESS_THEN_END = 1;
    private static final int TIME_CAN_NOT_OVERLAP = 2;
    /**
     * Strategy and channel come from the intent with -1 as default and are passed unchanged to
     * both the get and the save call.
     */
    private int strategyIndex;
    /**
     * 第一时间段起始时间
     */
    private final int ONE_START = 1 * 10 + 1;
    /**
     * 第二时间段起始时间
     */
    private final int TWO_START = 2 * 10 + 1;
    /**
     * 第三时间段起始时间
     */
    private final int THREE_START = 3 * 10 + 1;
    /**
     * 第四时间段起始时间
     */
    private final int FOUR_START = 4 * 10 + 1;
    private LinearLayout llOneDate;
    private LinearLayout llTwoDate;
    private LinearLayout llThreeDate;
    private LinearLayout llFourDate;
    /**
     * Pattern for picker times shown in the rows; saved values get ":00" appended so they match
     * the HH:mm:ss form of DEFAULT_TIME and of the loaded data.
     */
    private final String FORMAT = "HH:mm";
    /**
     * A slot whose begin and end both equal this string counts as disabled, both when loading and
     * when choosing a switch state in setAllModeDate.
     */
    private final String DEFAULT_TIME = "00:00:00";
    /**
     * After loading, index i holds dayOfWeek i + 1, each with that day's slots in the order the
     * device sent them.
     */
    private List<EffectiveTimeWeek> effectiveTimeWeeks = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.dcm_effective_time_activity;
    }

    /**
     * Reads the device object from the intent and, when it is absent, looks it up by the product
     * id; if both fail, getEffectiveTime logs and returns.
     */
    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        strategyIndex = getIntent().getIntExtra("strategyIndex", -1);
        easyDevice = (TDEasyDevice) getIntent().getSerializableExtra("easyDevice");
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    /**
     * Looks up the title bar and the day tabs, and for each of the four slots its start and end
     * labels, switch row, switch and tap row.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        title = (TextView) findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_effective_time));
        rlBack = (RelativeLayout) findViewById(R.id.btn_tb_left);
        tabLayout = findViewById(R.id.tab_time);
        tvDateOneStart = (TextView) findViewById(R.id.tv_date_one_start);
        tvDateOneEnd = (TextView) findViewById(R.id.tv_date_one_end);
        rlDateOneEnable = (RelativeLayout) findViewById(R.id.rl_date_one_enable);
        sbDateOneEnable = (AssSwitchButton) findViewById(R.id.sb_date_one_enable);
        tvDateTwoStart = (TextView) findViewById(R.id.tv_date_two_start);
        tvDateTwoEnd = (TextView) findViewById(R.id.tv_date_two_end);
        rlDateTwoEnable = (RelativeLayout) findViewById(R.id.rl_date_two_enable);
        sbDateTwoEnable = (AssSwitchButton) findViewById(R.id.sb_date_two_enable);
        tvDateThreeStart = (TextView) findViewById(R.id.tv_date_three_start);
        tvDateThreeEnd = (TextView) findViewById(R.id.tv_date_three_end);
        rlDateThreeEnable = (RelativeLayout) findViewById(R.id.rl_date_three_enable);
        sbDateThreeEnable = (AssSwitchButton) findViewById(R.id.sb_date_three_enable);
        tvDateFourStart = (TextView) findViewById(R.id.tv_date_four_start);
        tvDateFourEnd = (TextView) findViewById(R.id.tv_date_four_end);
        rlDateFourEnable = (RelativeLayout) findViewById(R.id.rl_date_four_enable);
        sbDateFourEnable = (AssSwitchButton) findViewById(R.id.sb_date_four_enable);
        rlTimeCopy = (RelativeLayout) findViewById(R.id.rl_time_copy);
        tvSaveTime = (TextView) findViewById(R.id.tv_save);
        llOneDate = (LinearLayout) findViewById(R.id.ll_date_one);
        llTwoDate = (LinearLayout) findViewById(R.id.ll_date_two);
        llThreeDate = (LinearLayout) findViewById(R.id.ll_date_three);
        llFourDate = (LinearLayout) findViewById(R.id.ll_date_four);
    }

    /**
     * Builds one tab per day name after moving the first name to the end, so names a,b,c,d,e,f,g
     * become tabs b,c,d,e,f,g,a. Tab i then maps to effectiveTimeWeeks index i, which holds
     * dayOfWeek i + 1. The tabs exist before the fetch, so setAllModeDate can select one when data
     * arrives.
     */
    @Override
    protected void loadData() {
        List<String> weekArray = new ArrayList<String>(Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_custom_calendar_date)));
        weekArray.add(weekArray.get(0));
        weekArray.remove(0);
        for (String s : weekArray) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
        getEffectiveTime();
    }

    /**
     * Requests the schedule asynchronously behind a progress dialog. The success callback is the
     * only place effectiveTimeBean and effectiveTimeWeeks are filled, and it shows the first tab
     * once they are ready.
     */
    private void getEffectiveTime() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        showMyProgressDialog();
        easyDevice.getEffectiveTime(strategyIndex, channelNum, new TDSDKListener.TDGetEffectiveTimeCallBack() {
            @Override
            public void onSuccess(CGIScheduleRequestBean cgiScheduleRequestBean) {
                hiddenProgressDialog();
                // A null schedule leaves effectiveTimeBean null, so setAllModeDate returns at once
                // and save stops in the null check after listToCGIBean.
                if (cgiScheduleRequestBean == null) {
                    return;
                }
//                第一次获取，作为初始状态，保存一份，之后修改时，保存时，保存此份
                effectiveTimeBean = cgiScheduleRequestBean;
                timeBlockList = effectiveTimeBean.getTimeBlockList();
//                把bean转换为EffectiveTimeWeek集合
                for (int i = 1; i < 8; i++) {
                    // Runs for dayOfWeek 1 to 7 and scans every block each time. A day with no
                    // blocks still gets an entry, with an empty list.
                    EffectiveTimeWeek effectiveTimeWeek = new EffectiveTimeWeek();
                    effectiveTimeWeek.setDayOfWeek(i);
                    List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos = new ArrayList<>();
                    for (CGIScheduleRequestBean.TimeBlock timeBlock : timeBlockList) {
                        if (timeBlock.getDayOfWeek() == i) {
                            EffectiveTimeBeanInfo effectiveTimeBeanInfo = new EffectiveTimeBeanInfo();
                            effectiveTimeBeanInfo.setBeginTime(timeBlock.getTimeRange().getBeginTime());
                            effectiveTimeBeanInfo.setEndTime(timeBlock.getTimeRange().getEndTime());
                            // Enable is derived from the times: 00:00:00 to 00:00:00 is off,
                            // anything else is on, so 08:00:00 to 00:00:00 counts as on.
                            if (timeBlock.getTimeRange().getBeginTime().equals(DEFAULT_TIME) && timeBlock.getTimeRange().getEndTime().equals(DEFAULT_TIME)) {
                                effectiveTimeBeanInfo.setEnable(0);
                            } else {
                                effectiveTimeBeanInfo.setEnable(1);
                            }
                            effectiveTimeBeanInfos.add(effectiveTimeBeanInfo);
                        }
                    }
                    effectiveTimeWeek.setEffectiveTimeBeanInfos(effectiveTimeBeanInfos);
                    effectiveTimeWeeks.add(effectiveTimeWeek);
                }
//                默认显示第一个标签
                setAllModeDate(0);
            }

            @Override
            public void onError(int err) {
                // On failure the week list stays empty and currentWeek stays -1, so the switch
                // rows log and return when tapped.
                hiddenProgressDialog();
                showToast(BCLStringUtils.getString(R.string.dcm_load_data_fail));
            }
        });

    }

    public void showToast(String strToast) {
        ToastUtils.showShort(strToast);
    }

    /**
     * Every clickable row and button goes to onClick. Selecting a tab redraws the four rows for
     * that day, while reselect is ignored, so setAllModeDate's own selectTab on the already
     * selected tab does not call it again.
     */
    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlDateOneEnable.setOnClickListener(this);
        rlDateTwoEnable.setOnClickListener(this);
        rlDateThreeEnable.setOnClickListener(this);
        rlDateFourEnable.setOnClickListener(this);
        rlTimeCopy.setOnClickListener(this);
        tvSaveTime.setOnClickListener(this);
        llOneDate.setOnClickListener(this);
        llTwoDate.setOnClickListener(this);
        llThreeDate.setOnClickListener(this);
        llFourDate.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setAllModeDate(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * Dispatches by view id. Row taps open the picker only when that slot's switch is on, and
     * switch rows flip both the switch and the stored slot. Copy opens the day chooser, and save
     * validates, rebuilds and sends.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.ll_date_one) {
            // The switch gates the picker; fromDate records slot one so onClickSelectSure knows
            // which row and slot to update.
            if (sbDateOneEnable.isChecked()) {
                fromDate = ONE_START;
                showTimePicker();
            } else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.ll_date_two) {
            if (sbDateTwoEnable.isChecked()) {
                fromDate = TWO_START;
                showTimePicker();
            } else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.ll_date_three) {
            if (sbDateThreeEnable.isChecked()) {
                fromDate = THREE_START;
                showTimePicker();
            } else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.ll_date_four) {
            if (sbDateFourEnable.isChecked()) {
                fromDate = FOUR_START;
                showTimePicker();
            } else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.rl_date_one_enable) {
            // No day has been shown yet, because the data has not loaded, so there is no slot to
            // toggle.
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            EffectiveTimeBeanInfo effectiveTimeInfoOne = getEffectiveTimeInfo(0);
            if (effectiveTimeInfoOne == null) {
                return;
            }
            // Turning off clears both ends to 00:00:00, which is how a disabled slot is recognised
            // on reload and in setAllModeDate; the rows show the default label instead of times.
            if (sbDateOneEnable.isChecked()) {
                sbDateOneEnable.setChecked(false);
                effectiveTimeInfoOne.setBeginTime(DEFAULT_TIME);
                effectiveTimeInfoOne.setEndTime(DEFAULT_TIME);
                effectiveTimeInfoOne.setEnable(0);
                tvDateOneStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateOneEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
            } else {
                // Turning on only sets the flag. The times stay as they were, 00:00:00 after an
                // off toggle, until the picker writes new ones, and a tab redraw sets the switch
                // from those times.
                sbDateOneEnable.setChecked(true);
                effectiveTimeInfoOne.setEnable(1);
            }
        } else if (id == R.id.rl_date_two_enable) {
            // Same guard and toggle as slot one, applied to slot index 1 and its rows.
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            EffectiveTimeBeanInfo effectiveTimeInfoTwo = getEffectiveTimeInfo(1);
            if (effectiveTimeInfoTwo == null) {
                return;
            }
            if (sbDateTwoEnable.isChecked()) {
                sbDateTwoEnable.setChecked(false);
                effectiveTimeInfoTwo.setBeginTime(DEFAULT_TIME);
                effectiveTimeInfoTwo.setEndTime(DEFAULT_TIME);
                effectiveTimeInfoTwo.setEnable(0);
                tvDateTwoStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateTwoEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
            } else {
                sbDateTwoEnable.setChecked(true);
                effectiveTimeInfoTwo.setEnable(1);
            }
        } else if (id == R.id.rl_date_three_enable) {
            // Same guard and toggle as slot one, applied to slot index 2 and its rows.
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            EffectiveTimeBeanInfo effectiveTimeInfoThree = getEffectiveTimeInfo(2);
            if (effectiveTimeInfoThree == null) {
                return;
            }
            if (sbDateThreeEnable.isChecked()) {
                sbDateThreeEnable.setChecked(false);
                effectiveTimeInfoThree.setBeginTime(DEFAULT_TIME);
                effectiveTimeInfoThree.setEndTime(DEFAULT_TIME);
                effectiveTimeInfoThree.setEnable(0);
                tvDateThreeStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateThreeEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
            } else {
                sbDateThreeEnable.setChecked(true);
                effectiveTimeInfoThree.setEnable(1);
            }
        } else if (id == R.id.rl_date_four_enable) {
            // Same guard and toggle as slot one, applied to slot index 3 and its rows.
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            EffectiveTimeBeanInfo effectiveTimeInfoFour = getEffectiveTimeInfo(3);
            if (effectiveTimeInfoFour == null) {
                return;
            }
            if (sbDateFourEnable.isChecked()) {
                sbDateFourEnable.setChecked(false);
                effectiveTimeInfoFour.setBeginTime(DEFAULT_TIME);
                effectiveTimeInfoFour.setEndTime(DEFAULT_TIME);
                effectiveTimeInfoFour.setEnable(0);
                tvDateFourStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateFourEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
            } else {
                sbDateFourEnable.setChecked(true);
                effectiveTimeInfoFour.setEnable(1);
            }
        } else if (id == R.id.rl_time_copy) {
            // Opens the copy-to chooser with request code 0; onActivityResult acts only on result
            // code COPY_TO_SAVE and does not look at the request code.
            ARouter.getInstance().build("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect")
                    .navigation(this, 0);
        } else if (id == R.id.tv_save) {
            // Validation covers all seven days, not only the one on screen, and stops at the first
            // day with overlapping enabled slots.
            if(!checkAllInputTime(effectiveTimeWeeks)){
                return;
            }
            // Rebuilds the fetched schedule's block list from the edited per-day lists; null here
            // means nothing was ever loaded.
            effectiveTimeBean = listToCGIBean();
            if (effectiveTimeBean == null) {
                BCLLog.e("effectiveTimeBean == null");
                return;
            }
            if (easyDevice != null) {
                showMyProgressDialog();
                // On success the screen closes. On failure it stays open with the edits kept in
                // effectiveTimeWeeks, so save can be tapped again.
                easyDevice.saveEffectiveTime(strategyIndex, channelNum, effectiveTimeBean, new TDSDKListener.TDSetEffectiveTimeCallBack() {
                    @Override
                    public void onSuccess(CGIResponseStatusBean cgiResponseStatusBean) {
                        hiddenProgressDialog();
                        showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                        finish();
                    }

                    @Override
                    public void onError(int err) {
                        hiddenProgressDialog();
                        showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                });
            }
        }
    }

    /**
     * 展示时间控件
     */
    private void showTimePicker() {
        // Formats the current time as yyyy-MM-dd HH:mm as the picker's starting value.
        Calendar calendar = Calendar.getInstance();
        String strTime = CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        strTime = CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
        // The manager is built once with this activity as its delegate. Later opens reuse the
        // first time string, and picker results always arrive in onClickSelectSure.
        if (dcmEffectiveTimeManager == null) {
            dcmEffectiveTimeManager = new DCMEffectiveTimeManager(this, null, strTime);
            dcmEffectiveTimeManager.setTimeSelectDelegate(this);
        }
        if (dcmEffectiveTimeManager != null) {
            dcmEffectiveTimeManager.show();
        }
    }

    /**
     * "EffectiveTimeWeek">>"EffectiveTimeBeanInfo"互相转换
     * @return
     */
    private  CGIScheduleRequestBean listToCGIBean() {
//        未改动，退出
        if (effectiveTimeWeeks == null||effectiveTimeWeeks.size() == 0) {
            // With no day lists there is nothing to convert, and the schedule goes out as fetched,
            // or as null if the fetch never succeeded.
            return effectiveTimeBean;
        }
//        需要把effectiveTimeWeeks转化为CGIScheduleRequestBean
        if (timeBlockList != null) {
            // Empties the list kept from the fetched schedule so it can be filled again from
            // effectiveTimeWeeks.
            timeBlockList.clear();
        } else {
            timeBlockList = new ArrayList<>();
        }
        for (EffectiveTimeWeek effectiveTimeWeek:effectiveTimeWeeks){
            // Each slot becomes one block, disabled ones included as 00:00:00 to 00:00:00, in day
            // order 1 to 7 and slot order within a day. For example, day 3 with 08:00:00-10:00:00
            // and three off slots yields four blocks for day 3.
            for (EffectiveTimeBeanInfo effectiveTimeBeanInfo:effectiveTimeWeek.getEffectiveTimeBeanInfos()){
                CGIScheduleRequestBean.TimeBlock timeBlock = new CGIScheduleRequestBean.TimeBlock();
                CGIScheduleRequestBean.TimeBlock.TimeRange timeRange = new CGIScheduleRequestBean.
                        TimeBlock.TimeRange();
                timeRange.setBeginTime(effectiveTimeBeanInfo.getBeginTime());
                timeRange.setEndTime(effectiveTimeBeanInfo.getEndTime());
                timeBlock.setDayOfWeek(effectiveTimeWeek.getDayOfWeek());
                timeBlock.setTimeRange(timeRange);
                timeBlockList.add(timeBlock);
            }
        }
        // The refilled list is set on the same bean that was fetched, and that bean is what the
        // save call sends.
        effectiveTimeBean.setTimeBlockList(timeBlockList);
        return effectiveTimeBean;
    }

    /**
     * Checks every day with checkTime and toasts the first failure, prefixed with a day name. A
     * null list fails, null days are skipped, and results 0 and -1 both pass.
     */
    private boolean checkAllInputTime(List<EffectiveTimeWeek> effectiveTimeWeeks) {
        if(effectiveTimeWeeks == null){
            BCLLog.e("effectiveTimeWeeks == null");
            return false;
        }
        // Names are read by list position i, so this array needs an entry for every index that can
        // fail, else the toast line throws ArrayIndexOutOfBoundsException.
        String[] weekArray = BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array);
        int size = effectiveTimeWeeks.size();
        for (int i = 0; i < size; i++){
            EffectiveTimeWeek effectiveTimeWeek = effectiveTimeWeeks.get(i);
            if(effectiveTimeWeek == null){
                continue;
            }
            List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos = effectiveTimeWeek.getEffectiveTimeBeanInfos();
            int checkTime = checkTime(effectiveTimeBeanInfos);
            if(checkTime == SATRT_MUST_LESS_THEN_END){
                showToast(weekArray[i]+BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_start_must_less_then_end));
                return false;
            }else if(checkTime == TIME_CAN_NOT_OVERLAP){
                showToast(weekArray[i]+BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_time_can_not_overlap));
                return false;
            }
        }
        return true;
    }

    /**
     * 校验录像模式的时间
     *
     * @return
     */
    private int checkTime(List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos) {
        // Needs the first four slots of a day; with fewer, or a null among them, it returns -1,
        // which callers treat as a pass.
        if (effectiveTimeBeanInfos == null || effectiveTimeBeanInfos.size() < 4) {
            BCLLog.e("effectiveTimeBeanInfos == null || effectiveTimeBeanInfos.size() < 4");
            return -1;
        }
        EffectiveTimeBeanInfo effectiveTimeBeanInfoOne = effectiveTimeBeanInfos.get(0);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoTwo = effectiveTimeBeanInfos.get(1);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoThree = effectiveTimeBeanInfos.get(2);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoFour = effectiveTimeBeanInfos.get(3);
        if (effectiveTimeBeanInfoOne == null || effectiveTimeBeanInfoTwo == null || effectiveTimeBeanInfoThree == null || effectiveTimeBeanInfoFour == null) {
            BCLLog.e("effectiveTimeBeanInfoOne == null || effectiveTimeBeanInfoTwo == null || effectiveTimeBeanInfoThree == null || effectiveTimeBeanInfoFour == null");
            return -1;
        }
        String oneBeginTime = effectiveTimeBeanInfoOne.getBeginTime();
        String oneEndTime = effectiveTimeBeanInfoOne.getEndTime();
        String twoBeginTime = effectiveTimeBeanInfoTwo.getBeginTime();
        String twoEndTime = effectiveTimeBeanInfoTwo.getEndTime();
        String threeBeginTime = effectiveTimeBeanInfoThree.getBeginTime();
        String threeEndTime = effectiveTimeBeanInfoThree.getEndTime();
        String fourBeginTime = effectiveTimeBeanInfoFour.getBeginTime();
        String fourEndTime = effectiveTimeBeanInfoFour.getEndTime();
        // Returns 0 when slots one, three and four are all off; at most slot two is then on, and
        // it has no other enabled slot to overlap.
        if(!(effectiveTimeBeanInfoOne.getEnable() == 1||effectiveTimeBeanInfoOne.getEnable() == 1
                 ||effectiveTimeBeanInfoThree.getEnable() == 1||effectiveTimeBeanInfoFour.getEnable() == 1)){
            return 0;
        }
        // result only ever changes from 0 to TIME_CAN_NOT_OVERLAP. The loop keeps going after a
        // hit, and later clear slots never reset it.
        int result = 0;
        boolean isEnable = false;
        for (int i = 0; i < effectiveTimeBeanInfos.size(); i++) {
            EffectiveTimeBeanInfo effectiveTimeBeanInfo = effectiveTimeBeanInfos.get(i);
            if (effectiveTimeBeanInfo == null) {
                continue;
            }
            int enable = effectiveTimeBeanInfo.getEnable();
            isEnable = enable == 1 ? true : false;
            if (!isEnable) {
                continue;
            }
//            已启用的时间段须整体落在其他已启用时间段之前或之后，否则视为重叠
            switch (i) {
                case 0:
                    // Slot one is compared only when at least one other slot is on.
                    if (!(effectiveTimeBeanInfoTwo.getEnable() == 1||effectiveTimeBeanInfoThree.getEnable() == 1||effectiveTimeBeanInfoFour.getEnable() == 1)) {
                        break;
                    }
                    // Index k of both lists belongs to the same other slot, because both helpers
                    // add enabled slots in the same order. The two lists therefore have equal
                    // size, from 1 to 3.
                    List<String> minStartTimes0 = getMinStartTime(effectiveTimeBeanInfos, 0);
                    List<String> maxEndTimes0 = getMaxEndTime(effectiveTimeBeanInfos, 0);
                    boolean timeOverlapStart0;
                    switch (minStartTimes0.size()) {
                        case 1:
                            // Times are fixed-width HH:mm:ss strings, so compareTo orders them
                            // like clock times. A slot passes against another if both its ends are
                            // strictly before the other's begin, or both strictly after the
                            // other's end. Example: 08:00:00-10:00:00 against 10:00:00-12:00:00
                            // fails, since 10:00:00 is not below 10:00:00 and 08:00:00 is not
                            // above 12:00:00, so touching slots count as overlapping.
                            timeOverlapStart0 = (oneBeginTime.compareTo(minStartTimes0.get(0)) < 0 && oneEndTime.compareTo
                                    (minStartTimes0.get(0)) < 0) || (oneBeginTime.compareTo(maxEndTimes0.get(0)) > 0 && oneEndTime.compareTo(maxEndTimes0.get(0)) > 0);
                            break;
                        case 2:
                            boolean timeOverlapStart0first = (oneBeginTime.compareTo(minStartTimes0.get(0)) < 0 && oneEndTime.compareTo
                                    (minStartTimes0.get(0)) < 0) || (oneBeginTime.compareTo(maxEndTimes0.get(0)) > 0 && oneEndTime.compareTo(maxEndTimes0.get(0)) > 0);
                            boolean timeOverlapStart0second = (oneBeginTime.compareTo(minStartTimes0.get(1)) < 0 && oneEndTime.compareTo
                                    (minStartTimes0.get(1)) < 0) || (oneBeginTime.compareTo(maxEndTimes0.get(1)) > 0 && oneEndTime.compareTo(maxEndTimes0.get(1)) > 0);
                            // With two or three other slots, the slot must pass against each; the
                            // flag is true when the slot is clear of all of them.
                            timeOverlapStart0 = timeOverlapStart0first && timeOverlapStart0second;
                            break;
                        case 3:
                            boolean timeOverlapStart0three_first = (oneBeginTime.compareTo(minStartTimes0.get(0)) < 0 && oneEndTime.compareTo
                                    (minStartTimes0.get(0)) < 0) || (oneBeginTime.compareTo(maxEndTimes0.get(0)) > 0 && oneEndTime.compareTo(maxEndTimes0.get(0)) > 0);
                            boolean timeOverlapStart0three_second = (oneBeginTime.compareTo(minStartTimes0.get(1)) < 0 && oneEndTime.compareTo
                                    (minStartTimes0.get(1)) < 0) || (oneBeginTime.compareTo(maxEndTimes0.get(1)) > 0 && oneEndTime.compareTo(maxEndTimes0.get(1)) > 0);
                            boolean timeOverlapStart0three_three = (oneBeginTime.compareTo(minStartTimes0.get(2)) < 0 && oneEndTime.compareTo
                                    (minStartTimes0.get(2)) < 0) || (oneBeginTime.compareTo(maxEndTimes0.get(2)) > 0 && oneEndTime.compareTo(maxEndTimes0.get(2)) > 0);
                            timeOverlapStart0 = timeOverlapStart0three_first && timeOverlapStart0three_second && timeOverlapStart0three_three;
                            break;
                        default:
                            // The size cannot fall outside 1 to 3 here, and any such size would
                            // count as an overlap.
                            timeOverlapStart0 = false;
                            break;
                    }
                    // A false flag means this slot overlaps some enabled slot. Each overlapping
                    // pair is also seen from the other slot's case.
                    if (!timeOverlapStart0) {
                        result = TIME_CAN_NOT_OVERLAP;
                    }
                    break;
                case 1:
                    // Same test for slot two, except that against the first listed other slot its
                    // begin may equal that slot's begin. Its end must still be below that begin,
                    // so this only differs when end is before begin.
                    if (!(effectiveTimeBeanInfoOne.getEnable() == 1||effectiveTimeBeanInfoThree.getEnable() == 1||effectiveTimeBeanInfoFour.getEnable() == 1)) {
                        break;
                    }
                    List<String> minStartTimes1 = getMinStartTime(effectiveTimeBeanInfos, 1);
                    List<String> maxEndTimes1 = getMaxEndTime(effectiveTimeBeanInfos, 1);
                    boolean timeOverlapStart1;
                    switch (minStartTimes1.size()) {
                        case 1:
                            timeOverlapStart1 = (twoBeginTime.compareTo(minStartTimes1.get(0)) <= 0 && twoEndTime.compareTo
                                    (minStartTimes1.get(0)) < 0) || (twoBeginTime.compareTo(maxEndTimes1.get(0)) > 0 && twoEndTime.compareTo(maxEndTimes1.get(0)) > 0);
                            break;
                        case 2:
                            boolean timeOverlapStart1first = (twoBeginTime.compareTo(minStartTimes1.get(0)) <= 0 && twoEndTime.compareTo
                                    (minStartTimes1.get(0)) < 0) || (twoBeginTime.compareTo(maxEndTimes1.get(0)) > 0 && twoEndTime.compareTo(maxEndTimes1.get(0)) > 0);
                            boolean timeOverlapStart1second = (twoBeginTime.compareTo(minStartTimes1.get(1)) < 0 && twoEndTime.compareTo
                                    (minStartTimes1.get(1)) < 0) || (twoBeginTime.compareTo(maxEndTimes1.get(1)) > 0 && twoEndTime.compareTo(maxEndTimes1.get(1)) > 0);
                            timeOverlapStart1 = timeOverlapStart1first && timeOverlapStart1second;
                            break;
                        case 3:
                            boolean timeOverlapStart1three_first = (twoBeginTime.compareTo(minStartTimes1.get(0)) <= 0 && twoEndTime.compareTo
                                    (minStartTimes1.get(0)) < 0) || (twoBeginTime.compareTo(maxEndTimes1.get(0)) > 0 && twoEndTime.compareTo(maxEndTimes1.get(0)) > 0);
                            boolean timeOverlapStart1three_second = (twoBeginTime.compareTo(minStartTimes1.get(1)) < 0 && twoEndTime.compareTo
                                    (minStartTimes1.get(1)) < 0) || (twoBeginTime.compareTo(maxEndTimes1.get(1)) > 0 && twoEndTime.compareTo(maxEndTimes1.get(1)) > 0);
                            boolean timeOverlapStart1three_three = (twoBeginTime.compareTo(minStartTimes1.get(2)) < 0 && twoEndTime.compareTo
                                    (minStartTimes1.get(2)) < 0) || (twoBeginTime.compareTo(maxEndTimes1.get(2)) > 0 && twoEndTime.compareTo(maxEndTimes1.get(2)) > 0);
                            timeOverlapStart1 = timeOverlapStart1three_first && timeOverlapStart1three_second && timeOverlapStart1three_three;
                            break;
                        default:
                            timeOverlapStart1 = false;
                            break;
                    }
                    if (!timeOverlapStart1) {
                        result = TIME_CAN_NOT_OVERLAP;
                    }
                    break;
                case 2:
                    // Same test for slot three against the enabled slots among one, two and four.
                    if (!(effectiveTimeBeanInfoOne.getEnable() == 1||effectiveTimeBeanInfoTwo.getEnable() == 1||effectiveTimeBeanInfoFour.getEnable() == 1)) {
                        break;
                    }
                    List<String> minStartTimes2 = getMinStartTime(effectiveTimeBeanInfos, 2);
                    List<String> maxEndTimes2 = getMaxEndTime(effectiveTimeBeanInfos, 2);
                    boolean timeOverlapStart2;
                    switch (minStartTimes2.size()) {
                        case 1:
                            timeOverlapStart2 = (threeBeginTime.compareTo(minStartTimes2.get(0)) < 0 && threeEndTime.compareTo
                                    (minStartTimes2.get(0)) < 0) || (threeBeginTime.compareTo(maxEndTimes2.get(0)) > 0 && threeEndTime.compareTo(maxEndTimes2.get(0)) > 0);
                            break;
                        case 2:
                            boolean timeOverlapStart2first = (threeBeginTime.compareTo(minStartTimes2.get(0)) < 0 && threeEndTime.compareTo
                                    (minStartTimes2.get(0)) < 0) || (threeBeginTime.compareTo(maxEndTimes2.get(0)) > 0 && threeEndTime.compareTo(maxEndTimes2.get(0)) > 0);
                            boolean timeOverlapStart2second = (threeBeginTime.compareTo(minStartTimes2.get(1)) < 0 && threeEndTime.compareTo
                                    (minStartTimes2.get(1)) < 0) || (threeBeginTime.compareTo(maxEndTimes2.get(1)) > 0 && threeEndTime.compareTo(maxEndTimes2.get(1)) > 0);
                            timeOverlapStart2 = timeOverlapStart2first && timeOverlapStart2second;
                            break;
                        case 3:
                            boolean timeOverlapStart2three_first = (threeBeginTime.compareTo(minStartTimes2.get(0)) < 0 && threeEndTime.compareTo
                                    (minStartTimes2.get(0)) < 0) || (threeBeginTime.compareTo(maxEndTimes2.get(0)) > 0 && threeEndTime.compareTo(maxEndTimes2.get(0)) > 0);
                            boolean timeOverlapStart2three_second = (threeBeginTime.compareTo(minStartTimes2.get(1)) < 0 && threeEndTime.compareTo
                                    (minStartTimes2.get(1)) < 0) || (threeBeginTime.compareTo(maxEndTimes2.get(1)) > 0 && threeEndTime.compareTo(maxEndTimes2.get(1)) > 0);
                            boolean timeOverlapStart2three_three = (threeBeginTime.compareTo(minStartTimes2.get(2)) < 0 && threeEndTime.compareTo
                                    (minStartTimes2.get(2)) < 0) || (threeBeginTime.compareTo(maxEndTimes2.get(2)) > 0 && threeEndTime.compareTo(maxEndTimes2.get(2)) > 0);
                            timeOverlapStart2 = timeOverlapStart2three_first && timeOverlapStart2three_second && timeOverlapStart2three_three;
                            break;
                        default:
                            timeOverlapStart2 = false;
                            break;
                    }
                    if (!timeOverlapStart2) {
                        result = TIME_CAN_NOT_OVERLAP;
                    }
                    break;
                case 3:
                    // Same test for slot four against the enabled slots among one to three.
                    if (!(effectiveTimeBeanInfoOne.getEnable() == 1||effectiveTimeBeanInfoTwo.getEnable() == 1||effectiveTimeBeanInfoThree.getEnable() == 1)) {
                        break;
                    }
                    List<String> minStartTimes3 = getMinStartTime(effectiveTimeBeanInfos, 3);
                    List<String> maxEndTimes3 = getMaxEndTime(effectiveTimeBeanInfos, 3);
                    boolean timeOverlapStart3;
                    switch (minStartTimes3.size()) {
                        case 1:
                            timeOverlapStart3 = (fourBeginTime.compareTo(minStartTimes3.get(0)) < 0 && fourEndTime.compareTo
                                    (minStartTimes3.get(0)) < 0) || (fourBeginTime.compareTo(maxEndTimes3.get(0)) > 0 && fourEndTime.compareTo(maxEndTimes3.get(0)) > 0);
                            break;
                        case 2:
                            boolean timeOverlapStart3first = (fourBeginTime.compareTo(minStartTimes3.get(0)) < 0 && fourEndTime.compareTo
                                    (minStartTimes3.get(0)) < 0) || (fourBeginTime.compareTo(maxEndTimes3.get(0)) > 0 && fourEndTime.compareTo(maxEndTimes3.get(0)) > 0);
                            boolean timeOverlapStart3second = (fourBeginTime.compareTo(minStartTimes3.get(1)) < 0 && fourEndTime.compareTo
                                    (minStartTimes3.get(1)) < 0) || (fourBeginTime.compareTo(maxEndTimes3.get(1)) > 0 && fourEndTime.compareTo(maxEndTimes3.get(1)) > 0);
                            timeOverlapStart3 = timeOverlapStart3first && timeOverlapStart3second;
                            break;
                        case 3:
                            boolean timeOverlapStart3three_first = (fourBeginTime.compareTo(minStartTimes3.get(0)) < 0 && fourEndTime.compareTo
                                    (minStartTimes3.get(0)) < 0) || (fourBeginTime.compareTo(maxEndTimes3.get(0)) > 0 && fourEndTime.compareTo(maxEndTimes3.get(0)) > 0);
                            boolean timeOverlapStart3three_second = (fourBeginTime.compareTo(minStartTimes3.get(1)) < 0 && fourEndTime.compareTo
                                    (minStartTimes3.get(1)) < 0) || (fourBeginTime.compareTo(maxEndTimes3.get(1)) > 0 && fourEndTime.compareTo(maxEndTimes3.get(1)) > 0);
                            boolean timeOverlapStart3three_three = (fourBeginTime.compareTo(minStartTimes3.get(2)) < 0 && fourEndTime.compareTo
                                    (minStartTimes3.get(2)) < 0) || (fourBeginTime.compareTo(maxEndTimes3.get(2)) > 0 && fourEndTime.compareTo(maxEndTimes3.get(2)) > 0);
                            timeOverlapStart3 = timeOverlapStart3three_first && timeOverlapStart3three_second && timeOverlapStart3three_three;
                            break;
                        default:
                            timeOverlapStart3 = false;
                            break;
                    }
                    if (!timeOverlapStart3) {
                        result = TIME_CAN_NOT_OVERLAP;
                    }
                    break;
            }
        }
        // Returns 0 when every enabled slot is clear of all other enabled slots, else
        // TIME_CAN_NOT_OVERLAP; start-before-end is enforced earlier, in onClickSelectSure.
        return result;
    }

    /**
     * No maximum is taken. It returns the end times of the enabled slots other than
     * currentPosition, in slot order, or an empty list when the day has fewer than four slots or a
     * null one. Example: position 1 with slots one and four on gives [end of one, end of four].
     */
    private List<String> getMaxEndTime(List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos, int currentPosition) {
        if (effectiveTimeBeanInfos == null || effectiveTimeBeanInfos.size() < 4) {
            BCLLog.e("effectiveTimeBeanInfos == null || effectiveTimeBeanInfos.size() < 4");
            return new ArrayList<>();
        }
        EffectiveTimeBeanInfo effectiveTimeBeanInfoOne = effectiveTimeBeanInfos.get(0);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoTwo = effectiveTimeBeanInfos.get(1);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoThree = effectiveTimeBeanInfos.get(2);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoFour = effectiveTimeBeanInfos.get(3);
        if (effectiveTimeBeanInfoOne == null || effectiveTimeBeanInfoTwo == null || effectiveTimeBeanInfoThree == null || effectiveTimeBeanInfoFour == null) {
            BCLLog.e("effectiveTimeBeanInfoOne == null || effectiveTimeBeanInfoTwo == null || effectiveTimeBeanInfoThree == null || effectiveTimeBeanInfoFour == null");
            return new ArrayList<>();
        }
        String oneEndTime = effectiveTimeBeanInfoOne.getEndTime();
        String twoEndTime = effectiveTimeBeanInfoTwo.getEndTime();
        String threeEndTime = effectiveTimeBeanInfoThree.getEndTime();
        String fourEndTime = effectiveTimeBeanInfoFour.getEndTime();
        List<String> maxEndTime = new ArrayList<>();
        switch (currentPosition) {
            case 0:
                if (effectiveTimeBeanInfoTwo.getEnable() == 1) {
                    maxEndTime.add(twoEndTime);
                }
                if (effectiveTimeBeanInfoThree.getEnable() == 1) {
                    maxEndTime.add(threeEndTime);
                }
                if (effectiveTimeBeanInfoFour.getEnable() == 1) {
                    maxEndTime.add(fourEndTime);
                }
                break;
            case 1:
                if (effectiveTimeBeanInfoOne.getEnable() == 1) {
                    maxEndTime.add(oneEndTime);
                }
                if (effectiveTimeBeanInfoThree.getEnable() == 1) {
                    maxEndTime.add(threeEndTime);
                }
                if (effectiveTimeBeanInfoFour.getEnable() == 1) {
                    maxEndTime.add(fourEndTime);
                }
                break;
            case 2:
                if (effectiveTimeBeanInfoOne.getEnable() == 1) {
                    maxEndTime.add(oneEndTime);
                }
                if (effectiveTimeBeanInfoTwo.getEnable() == 1) {
                    maxEndTime.add(twoEndTime);
                }
                if (effectiveTimeBeanInfoFour.getEnable() == 1) {
                    maxEndTime.add(fourEndTime);
                }
                break;
            case 3:
                if (effectiveTimeBeanInfoOne.getEnable() == 1) {
                    maxEndTime.add(oneEndTime);
                }
                if (effectiveTimeBeanInfoTwo.getEnable() == 1) {
                    maxEndTime.add(twoEndTime);
                }
                if (effectiveTimeBeanInfoThree.getEnable() == 1) {
                    maxEndTime.add(threeEndTime);
                }
                break;
        }
        return maxEndTime;
    }

    /**
     * Counterpart of getMaxEndTime for begin times, with the same guard and slot order, so index k
     * of the two results refers to the same slot. No minimum is computed.
     */
    private List<String> getMinStartTime(List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos, int currentPosition) {
        if (effectiveTimeBeanInfos == null || effectiveTimeBeanInfos.size() < 4) {
            BCLLog.e("effectiveTimeBeanInfos == null || effectiveTimeBeanInfos.size() < 4");
            return new ArrayList<>();
        }
        EffectiveTimeBeanInfo effectiveTimeBeanInfoOne = effectiveTimeBeanInfos.get(0);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoTwo = effectiveTimeBeanInfos.get(1);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoThree = effectiveTimeBeanInfos.get(2);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoFour = effectiveTimeBeanInfos.get(3);
        if (effectiveTimeBeanInfoOne == null || effectiveTimeBeanInfoTwo == null || effectiveTimeBeanInfoThree == null || effectiveTimeBeanInfoFour == null) {
            BCLLog.e("effectiveTimeBeanInfoOne == null || effectiveTimeBeanInfoTwo == null || effectiveTimeBeanInfoThree == null || effectiveTimeBeanInfoFour == null");
            return new ArrayList<>();
        }
        String oneStartTime = effectiveTimeBeanInfoOne.getBeginTime();
        String twoStartTime = effectiveTimeBeanInfoTwo.getBeginTime();
        String threeStartTime = effectiveTimeBeanInfoThree.getBeginTime();
        String fourStartTime = effectiveTimeBeanInfoFour.getBeginTime();
        List<String> minStartTime = new ArrayList<>();
        switch (currentPosition) {
            case 0:
                if (effectiveTimeBeanInfoTwo.getEnable() == 1) {
                    minStartTime.add(twoStartTime);
                }
                if (effectiveTimeBeanInfoThree.getEnable() == 1) {
                    minStartTime.add(threeStartTime);
                }
                if (effectiveTimeBeanInfoFour.getEnable() == 1) {
                    minStartTime.add(fourStartTime);
                }
                break;
            case 1:
                if (effectiveTimeBeanInfoOne.getEnable() == 1) {
                    minStartTime.add(oneStartTime);
                }
                if (effectiveTimeBeanInfoThree.getEnable() == 1) {
                    minStartTime.add(threeStartTime);
                }
                if (effectiveTimeBeanInfoFour.getEnable() == 1) {
                    minStartTime.add(fourStartTime);
                }
                break;
            case 2:
                if (effectiveTimeBeanInfoOne.getEnable() == 1) {
                    minStartTime.add(oneStartTime);
                }
                if (effectiveTimeBeanInfoTwo.getEnable() == 1) {
                    minStartTime.add(twoStartTime);
                }
                if (effectiveTimeBeanInfoFour.getEnable() == 1) {
                    minStartTime.add(fourStartTime);
                }
                break;
            case 3:
                if (effectiveTimeBeanInfoOne.getEnable() == 1) {
                    minStartTime.add(oneStartTime);
                }
                if (effectiveTimeBeanInfoTwo.getEnable() == 1) {
                    minStartTime.add(twoStartTime);
                }
                if (effectiveTimeBeanInfoThree.getEnable() == 1) {
                    minStartTime.add(threeStartTime);
                }
                break;
        }
        return minStartTime;
    }

    /**
     * Only a result that carries data and result code COPY_TO_SAVE has an effect; its CopyToNum
     * list is handed to setCopyToNum.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }
        switch (resultCode) {
            case COPY_TO_SAVE:
                List<Integer> copyToNumList = data.getIntegerArrayListExtra("CopyToNum");
                if (copyToNumList == null) {
                    BCLLog.e("copyToNumList == null");
                    return;
                }
//                复制当前录像策略至指定星期
                setCopyToNum(copyToNumList);
                break;
        }
    }

    /**
     * Each number is taken as an index into effectiveTimeWeeks, that is, a tab position. The week
     * currently shown and indexes out of range are skipped. The target week's slot list is emptied
     * and refilled with copies of the current week's slot entries.
     */
    public void setCopyToNum(List<Integer> copyToNumList) {
//        复制本次修改数据至对应周
        for (int i = 0; i < copyToNumList.size(); i++) {
            // Each index is a tab position chosen in the copy screen, so the result only makes
            // sense if that screen orders days like these tabs.
            int integer = copyToNumList.get(i);
//            复制本页不执行修改操作
            if (currentWeek == integer) {
                continue;
            }
            if (effectiveTimeWeeks == null) {
                BCLLog.e("effectiveTimeWeeks == null");
                continue;
            }
            if (effectiveTimeWeeks.size() <= integer) {
                BCLLog.e("effectiveTimeWeeks.size() <= copyToNum");
                continue;
            }
            EffectiveTimeWeek effectiveTimeWeek = effectiveTimeWeeks.get(integer);
            if (effectiveTimeWeek == null) {
                BCLLog.e("effectiveTimeWeek == null");
                continue;
            }
            // Re-read for each target, but always the same live list of the day on screen, which
            // the loop never alters because that day is skipped above.
            List<EffectiveTimeBeanInfo> currentEffectiveTimeInfos = getCurrentEffectiveTimeWeeks();
            if(currentEffectiveTimeInfos == null){
                continue;
            }
            List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos = effectiveTimeWeek.getEffectiveTimeBeanInfos();
            if(effectiveTimeBeanInfos == null){
                continue;
            }
            // Empties the target day's own list and fills it with new objects, so later edits on
            // the current day do not appear in the copies.
            effectiveTimeBeanInfos.clear();
            for (EffectiveTimeBeanInfo currentInfo : currentEffectiveTimeInfos) {
                EffectiveTimeBeanInfo copyInfo = new EffectiveTimeBeanInfo();
                copyInfo.setBeginTime(currentInfo.getBeginTime());
                copyInfo.setEndTime(currentInfo.getEndTime());
                copyInfo.setEnable(currentInfo.getEnable());
                effectiveTimeBeanInfos.add(copyInfo);
            }
        }
    }

    /**
     * 获取当前的 EffectiveTimeBeanInfo  4个依次排
     * @return
     */
    private List<EffectiveTimeBeanInfo> getCurrentEffectiveTimeWeeks(){
        // Returns the current day's own slot list, not a copy, or null when the week list or the
        // day entry is missing.
        if(effectiveTimeWeeks == null){
            BCLLog.e("effectiveTimeWeeks == null");
            return null;
        }
        if (effectiveTimeWeeks.size() <= currentWeek) {
            BCLLog.e("effectiveTimeWeeks.size() <= currentWeek");
            return null;
        }
        EffectiveTimeWeek effectiveTimeWeek = effectiveTimeWeeks.get(currentWeek);
        if (effectiveTimeWeek == null) {
            BCLLog.e("effectiveTimeWeek == null");
            return null;
        }
        return  effectiveTimeWeek.getEffectiveTimeBeanInfos();
    }

    /**
     * Shows day position in the four rows and records it as currentWeek. It does nothing until the
     * schedule has loaded, and it expects the day to hold at least four slots.
     */
    public void setAllModeDate(int position) {
        if (effectiveTimeBean == null) {
            return;
        }
        // currentWeek is updated before the rows, so toggles and picker results act on the new day
        // even if a row below returns early.
        currentWeek = position;
        EffectiveTimeWeek effectiveTimeWeek = effectiveTimeWeeks.get(position);
        EffectiveTimeBeanInfo effectiveTimeBeanInfoOne = effectiveTimeWeek.getEffectiveTimeBeanInfos().get(0);
        if (effectiveTimeBeanInfoOne == null) {
            return;
        }
        String beginTimeOne = effectiveTimeBeanInfoOne.getBeginTime();
        String endTimeOne = effectiveTimeBeanInfoOne.getEndTime();
        if (TextUtils.isEmpty(beginTimeOne) || TextUtils.isEmpty(endTimeOne)) {
            BCLLog.e("TextUtils.isEmpty(beginTime1) || TextUtils.isEmpty(endTime1)");
            return;
        }
        // The switch follows the times, not the stored enable flag.
        if (beginTimeOne.equals(DEFAULT_TIME) && endTimeOne.equals(DEFAULT_TIME)) {
            sbDateOneEnable.setChecked(false);
        } else {
            sbDateOneEnable.setChecked(true);
        }
        // Keeps HH:mm of an HH:mm:ss value, so 08:30:00 shows as 08:30. An off slot shows 00:00
        // here, unlike the default label set by the off toggle.
        tvDateOneStart.setText(beginTimeOne.substring(0, 5));
        tvDateOneEnd.setText(endTimeOne.substring(0, 5));
        EffectiveTimeBeanInfo effectiveTimeBeanInfoTwo = effectiveTimeWeek.getEffectiveTimeBeanInfos().get(1);
        // A null or empty slot stops the redraw, leaving the rows below with the previous day's
        // values.
        if (effectiveTimeBeanInfoTwo == null) {
            return;
        }
        String beginTimeTwo = effectiveTimeBeanInfoTwo.getBeginTime();
        String endTimeTwo = effectiveTimeBeanInfoTwo.getEndTime();
        if (TextUtils.isEmpty(beginTimeTwo) || TextUtils.isEmpty(endTimeTwo)) {
            BCLLog.e("TextUtils.isEmpty(beginTime2) || TextUtils.isEmpty(endTime2))");
            return;
        }
        if (beginTimeTwo.equals(DEFAULT_TIME) && endTimeTwo.equals(DEFAULT_TIME)) {
            sbDateTwoEnable.setChecked(false);
        } else {
            sbDateTwoEnable.setChecked(true);
        }
        tvDateTwoStart.setText(beginTimeTwo.substring(0, 5));
        tvDateTwoEnd.setText(endTimeTwo.substring(0, 5));
        EffectiveTimeBeanInfo effectiveTimeBeanInfoThree = effectiveTimeWeek.getEffectiveTimeBeanInfos().get(2);
        if (effectiveTimeBeanInfoThree == null) {
            return;
        }
        String beginTimeThree = effectiveTimeBeanInfoThree.getBeginTime();
        String endTimeThree = effectiveTimeBeanInfoThree.getEndTime();
        if (TextUtils.isEmpty(beginTimeThree) || TextUtils.isEmpty(endTimeThree)) {
            BCLLog.e("TextUtils.isEmpty(beginTime3) || TextUtils.isEmpty(endTime3)");
            return;
        }
        if (beginTimeThree.equals(DEFAULT_TIME) && endTimeThree.equals(DEFAULT_TIME)) {
            sbDateThreeEnable.setChecked(false);
        } else {
            sbDateThreeEnable.setChecked(true);
        }
        tvDateThreeStart.setText(beginTimeThree.substring(0, 5));
        tvDateThreeEnd.setText(endTimeThree.substring(0, 5));
        EffectiveTimeBeanInfo effectiveTimeBeanInfoFour = effectiveTimeWeek.getEffectiveTimeBeanInfos().get(3);
        if (effectiveTimeBeanInfoFour == null) {
            return;
        }
        String beginTimeFour = effectiveTimeBeanInfoFour.getBeginTime();
        String endTimeFour = effectiveTimeBeanInfoFour.getEndTime();
        if (TextUtils.isEmpty(beginTimeFour) || TextUtils.isEmpty(endTimeFour)) {
            BCLLog.e("TextUtils.isEmpty(beginTime4) || TextUtils.isEmpty(endTime4)");
            return;
        }
        if (beginTimeFour.equals(DEFAULT_TIME) && endTimeFour.equals(DEFAULT_TIME)) {
            sbDateFourEnable.setChecked(false);
        } else {
            sbDateFourEnable.setChecked(true);
        }
        tvDateFourStart.setText(beginTimeFour.substring(0, 5));
        tvDateFourEnd.setText(endTimeFour.substring(0, 5));
//        tab滑动切换
        tabLayout.selectTab(tabLayout.getTabAt(position));
    }

    /**
     * Turns a count of seconds after midnight into HH:mm, dropping seconds; 3725 seconds is 1 h 2
     * min 5 s and gives 01:02. Counts of a day or more roll into the next day, so 90000 gives
     * 01:00.
     */
    public String timeChange(int time) {
        String hh, mm;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // The seconds field takes the time and rolls over by the wall clock, milliseconds cleared.
        calendar.set(Calendar.SECOND, time);
        calendar.set(Calendar.MILLISECOND, 0);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        hh = hour + "";
        mm = minute + "";
        // Pads each part to two digits, so hour 7 and minute 5 give 07:05.
        if (hour < 10) {
            hh = "0" + hh;
        }
        if (minute < 10) {
            mm = "0" + mm;
        }
        String timeShow = hh + ":" + mm;
        return timeShow;
    }

    @Override
    protected void onDetach() {

    }

    /**
     * Picker callback with start and end as epoch milliseconds. It rejects an end that is not
     * after the start and needs all four slots of the current day, then writes both times to the
     * row and slot chosen by fromDate.
     */
    @Override
    public void onClickSelectSure(long mOldTime, long newTime) {
//开始时间须早于结束时间
        if ((mOldTime - newTime) >= 0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_greater_than_end_time));
            return;
        }
        // Only hours and minutes are kept. A start of 08:30 and an end of 17:45 show as 08:30 and
        // 17:45 and are stored as 08:30:00 and 17:45:00.
        String startTime1 = DateUtils.format(new Date(mOldTime), FORMAT);
        String endTime1 = DateUtils.format(new Date(newTime), FORMAT);
        // All four slots are fetched up front even though only one is written, so a day with fewer
        // than four slots takes no picker result.
        EffectiveTimeBeanInfo effectiveTimeInfoOne = getEffectiveTimeInfo(0);
        if(effectiveTimeInfoOne == null){
            BCLLog.e("effectiveTimeInfoOne == null");
            return;
        }
        EffectiveTimeBeanInfo effectiveTimeInfoTwo = getEffectiveTimeInfo(1);
        if(effectiveTimeInfoTwo == null){
            BCLLog.e("effectiveTimeInfoTwo == null");
            return;
        }
        EffectiveTimeBeanInfo effectiveTimeInfoThree = getEffectiveTimeInfo(2);
        if(effectiveTimeInfoThree == null){
            BCLLog.e("effectiveTimeInfoThree == null");
            return;
        }
        EffectiveTimeBeanInfo effectiveTimeInfoFour = getEffectiveTimeInfo(3);
        if(effectiveTimeInfoFour == null){
            BCLLog.e("effectiveTimeInfoFour == null");
            return;
        }
        // The fromDate code set in onClick picks the slot, and any other value, such as -1,
        // changes nothing. The enable flag is left as is, since the picker only opens while the
        // slot's switch is on.
        switch (fromDate) {
            case ONE_START:
                tvDateOneStart.setText(startTime1);
                tvDateOneEnd.setText(endTime1);
//                修改第一小时段的开始与结束时间
                effectiveTimeInfoOne.setBeginTime(startTime1+":00");
                effectiveTimeInfoOne.setEndTime(endTime1+":00");
                break;
            case TWO_START:
                tvDateTwoStart.setText(startTime1);
                tvDateTwoEnd.setText(endTime1);
                effectiveTimeInfoTwo.setBeginTime(startTime1+":00");
                effectiveTimeInfoTwo.setEndTime(endTime1+":00");
                break;
            case THREE_START:
                tvDateThreeStart.setText(startTime1);
                tvDateThreeEnd.setText(endTime1);
                effectiveTimeInfoThree.setBeginTime(startTime1+":00");
                effectiveTimeInfoThree.setEndTime(endTime1+":00");
                break;
            case FOUR_START:
                tvDateFourStart.setText(startTime1);
                tvDateFourEnd.setText(endTime1);
                effectiveTimeInfoFour.setBeginTime(startTime1+":00");
                effectiveTimeInfoFour.setEndTime(endTime1+":00");
                break;
        }
        // Reset so a later callback without a fresh row tap changes nothing.
        fromDate = -1;
    }

    /**
     * Returns the live slot at index in the current day, or null when the week list, day or slot
     * is missing. Writing to the result edits effectiveTimeWeeks directly, which is what save
     * reads.
     */
    private EffectiveTimeBeanInfo getEffectiveTimeInfo(int index) {
        if(effectiveTimeWeeks == null){
            BCLLog.e("effectiveTimeWeeks == null");
            return null;
        }
        if (effectiveTimeWeeks.size() <= currentWeek) {
            BCLLog.e("effectiveTimeWeeks.size() <= currentWeek");
            return null;
        }
        EffectiveTimeWeek effectiveTimeWeek = effectiveTimeWeeks.get(currentWeek);
        if (effectiveTimeWeek == null) {
            BCLLog.e("effectiveTimeWeek == null");
            return null;
        }
        List<EffectiveTimeBeanInfo> effectiveTimeBeanInfos = effectiveTimeWeek.getEffectiveTimeBeanInfos();
        if (effectiveTimeBeanInfos.size() <= index) {
            BCLLog.e("effectiveTimeBeanInfos.size() <= index");
            return null;
        }
        return effectiveTimeBeanInfos.get(index);
    }
}
