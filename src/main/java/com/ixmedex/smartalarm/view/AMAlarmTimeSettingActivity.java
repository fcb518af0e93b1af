/*
 * Edits one time slot, chosen by the "choseDate" extra, across a weekly schedule array passed in
 * by the caller, and returns the changed array. loadData shows the slot's enable switch and start
 * and end times for the opening day, and builds a weekday grid. On save, the two "HH:mm" labels
 * become seconds since midnight. A weekday picker then chooses which days get the slot written in
 * place. The presenter's verdict arrives in checkAllTimeResult, which either returns the array
 * through setResult and finishes, blocks with a toast, or offers to resolve an overlap.
 * task_schedule is shared mutable state: setABSChecked and saveChoseDate edit its RecRule objects
 * directly before they are returned.
 */
package com.ixmedex.smartalarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.AMAlarmTimeSettingContract;
import com.ixmedex.smartalarm.presenter.AMAlarmTimeSettingPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.util.CommonUtil;
import com.mobile.commonlibrary.common.utils.CLTimeSelectorByFileManager;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.WeekSelectDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AMAlarmTimeSettingActivity extends BaseActivity implements AMAlarmTimeSettingContract.AMAlarmTimeSettingView, View.OnClickListener {

    private RelativeLayout rlChoseDataAsb; // 分时开关
    private AssSwitchButton asbChoseData;
    private LinearLayoutCompat llcChoseDataLayout;
    private TextView tvChoseDateStart; // 开始时间
    private TextView tvChoseDateEnd; // 结束时间
    private TextView tvChoseDateTitle; // 标题
    private RelativeLayout rlChoseDateStart; // 开始时间选择
    private RelativeLayout rlChoseDateEnd;// 结束时间选择
    /**
     * Index into each day's rec_rule array. It stays -1 when the caller sends no "choseDate"
     * extra.
     */
    private int currentChoseDate = -1; // 时间段
    /**
     * Index into both task_schedule and weekList. A negative value makes the per-day lookups in
     * setAllModeDate and setABSChecked log and stop.
     */
    private int currentWeek = -1; // 星期
    private AMAlarmArmedWeekAdapter mAdapter;//星期适配器
    /**
     * Received from the intent, edited in place by setABSChecked, saveChoseDate and the overlap
     * dialog, then sent back whole in finishResult.
     */
    private TaskSchedule[] task_schedule; // 时间段数组
    /**
     * Rebuilt in loadData, then replaced by the picker's list in getSelectWeek. Position i stands
     * for task_schedule[i] in saveChoseDate.
     */
    private ArrayList<WeekSelectEntity> weekList;
    private AssAlertDialog assAlertDialog;
    private String title; // 标题
    private TextView txtTitle;
    private RelativeLayout llBack;// 返回键
    private ConstraintLayout mRootView;

    private CLTimeSelectorByFileManager rsTimeSelectorByFileManager; // 时间选择器
    private WeekSelectDialog weekSelectDialog; // 星期选择框
    private RecyclerView weekRecyclerView; // 星期选择列表
    private LinearLayout llSave; // 保存按钮

    /**
     * These three codes are compared with the presenter's result in checkAllTimeResult. Any other
     * value makes that method do nothing.
     */
    private static final int TIME_DETECTION_PASSED = 0; // 时间检测通过
    private static final int SATRT_MUST_LESS_THEN_END = 1; // 开始时间点必须小于结束时间点
    private static final int TIME_CAN_NOT_OVERLAP = 2;// 时间不能重叠
    /**
     * Result code that onActivityResult treats as "copy these days and save".
     */
    private static final int COPY_TO_SAVE = 30; // 复制去保存
    /**
     * Sent as the result code, not a request code, when finishResult hands the schedule back.
     */
    private final int INTENT_TO_TIME_SETTING = 2; // 时间设置结果码
    private AMAlarmTimeSettingPresenter presenter;


    /**
     * Every extra is optional, and a missing key leaves the field's default: a null array, -1
     * indexes and a null title. loadData and setAllModeDate read these fields.
     */
    @Override
    protected void initVariables() {
        // 接收数据
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 时间表
                if (bundle.containsKey("task_schedule")) {
                    task_schedule = (TaskSchedule[]) bundle.getSerializable("task_schedule");
                }
                // 天数
                if (bundle.containsKey("currentWeek")) {
                    currentWeek = bundle.getInt("currentWeek");
                }
                // 时间段
                if (bundle.containsKey("choseDate")) {
                    currentChoseDate = bundle.getInt("choseDate");
                }
                // 标题
                if (bundle.containsKey("title")) {
                    title = bundle.getString("title");
                }
            }
        }
    }

    /**
     * mAdapter is created in loadData, so this registration needs loadData to have run first.
     */
    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlChoseDataAsb.setOnClickListener(this);
        rlChoseDateStart.setOnClickListener(this);
        rlChoseDateEnd.setOnClickListener(this);
        llSave.setOnClickListener(this);
        // A tap flips that day's flag in place and resubmits the same list so the grid redraws.
        // Out-of-range or null entries are only logged.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (weekList == null || weekList.size() <= position) {
                BCLLog.e("weekList == null || weekList.size() <= position");
                return;
            }
            WeekSelectEntity data = weekList.get(position);
            if (data == null) {
                BCLLog.e("data == null");
                return;
            }
            data.setSelected(!data.isSelected());
            mAdapter.setNewData(weekList);
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new AMAlarmTimeSettingPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_time_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root view's context later builds the time selector.
        mRootView = (ConstraintLayout) findViewById(R.id.cl_layout);
        llBack = findViewById(R.id.btn_tb_left);
        txtTitle = findViewById(R.id.tv_tb_title);
        rlChoseDataAsb = findViewById(R.id.rl_chose_data_asb);
        asbChoseData = findViewById(R.id.asb_chose_data);
        llcChoseDataLayout = findViewById(R.id.llc_chose_data_layout);
        weekRecyclerView = findViewById(R.id.week_recyclerView);
        tvChoseDateStart = findViewById(R.id.tv_chose_date_start);
        tvChoseDateEnd = findViewById(R.id.tv_chose_date_end);
        tvChoseDateTitle = findViewById(R.id.tv_chose_date_title);
        rlChoseDateStart = findViewById(R.id.rl_chose_date_start);
        rlChoseDateEnd = findViewById(R.id.rl_chose_date_end);
        llSave = findViewById(R.id.ll_alarm_set_save);
    }

    /**
     * Shows the slot for the opening day before the grid exists. The grid is then filled from the
     * weekday string array.
     */
    @Override
    protected void loadData() {
        // 标题
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
            tvChoseDateTitle.setText(title);
        } else {
            // With no title extra, both the toolbar and the slot heading fall back to the same
            // default string.
            txtTitle.setText(BCLStringUtils.getString(R.string.am_record_mode_date));
            tvChoseDateTitle.setText(BCLStringUtils.getString(R.string.am_record_mode_date));
        }
        // 设置时间
        setAllModeDate(currentWeek);
        // 星期
        weekList = new ArrayList<>();
        mAdapter = new AMAlarmArmedWeekAdapter(this, weekList);
        // Seven columns, one cell per weekday string.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        weekRecyclerView.setAdapter(mAdapter);
        String[] weeks = BCLStringUtils.getStringArray(R.array.am_bar_chart_week_array);
        if (weeks == null) {
            BCLLog.e("weeks == null");
            return;
        }
        // Weekday numbers are one-based. The first string gets 1, the seventh gets 7.
        for (int i = 0; i < weeks.length; i++) {
            String week = weeks[i];
            addWeekData(week, i + 1);
        }
        // Preselects the day the screen was opened for. For example, currentWeek 2 selects the
        // third cell, and an out-of-range value selects none.
        if (currentWeek >= 0 && weekList.size() > currentWeek) {
            WeekSelectEntity data = weekList.get(currentWeek);
            if (data != null) {
                data.setSelected(true);
            }
        }
        mAdapter.setNewData(weekList);
    }

    // 添加星期数据
    private void addWeekData(String week, int weekNum) {
        // 添加字符串
        WeekSelectEntity weekEntity = new WeekSelectEntity();
        weekEntity.setWeek(week);
        weekEntity.setWeekNumeral(weekNum);
        if (weekList != null) {
            weekList.add(weekEntity);
        }
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.rl_chose_data_asb) {
            setABSChecked();
        } else if (id == R.id.rl_chose_date_start) {
            // Time pickers are refused while the switch is off, so a disabled slot keeps whatever
            // its labels show.
            if (!asbChoseData.isChecked()) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            } else {
                clickMaintenanceRestartTime(tvChoseDateStart);
            }
        } else if (id == R.id.rl_chose_date_end) {
            if (!asbChoseData.isChecked()) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            } else {
                clickMaintenanceRestartTime(tvChoseDateEnd);
            }
        } else if (id == R.id.ll_alarm_set_save) {
            // 判断时间段设置的时间
            String[] splitStart = tvChoseDateStart.getText().toString().split(":");
            if (splitStart.length < 2) {
                BCLLog.e("splitStart.length < 2");
                return;
            }
            int choseTimeStart = Integer.parseInt(splitStart[0]) * 60 * 60 + Integer.parseInt(splitStart[1]) * 60;

            String[] splitEnd = tvChoseDateEnd.getText().toString().split(":");
            if (splitEnd.length < 2) {
                BCLLog.e("splitEnd.length < 2");
                return;
            }
            int choseTimeEnd = Integer.parseInt(splitEnd[0]) * 60 * 60 + Integer.parseInt(splitEnd[1]) * 60;
            // 时间段判断
            if (asbChoseData.isChecked() && choseTimeStart >= choseTimeEnd) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.am_filemanage_time_error));
                return;
            }
            // 选择星期
            weekSelectDialog = (WeekSelectDialog) new XPopup.Builder(this)
                    .setPopupCallback(new SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            if (weekSelectDialog != null) {
                                weekSelectDialog.setCurrentWeek(currentWeek);
                            }
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .asCustom(new WeekSelectDialog(this));
            // Only onOk goes on to save. Cancelling leaves task_schedule unchanged.
            weekSelectDialog.setWeekSelectCallBack(new WeekSelectDialog.WeekSelectCallBack() {
                @Override
                public void onOk(ArrayList<WeekSelectEntity> weekList) {
                    getSelectWeek(weekList);
                }

                @Override
                public void onCancel() {

                }

            });
            weekSelectDialog.show();
        }
    }

    /**
     * Replaces the grid's list with the picker's list, so saveChoseDate writes the days chosen in
     * the dialog. A null list ends the save without a message.
     */
    private void getSelectWeek(ArrayList<WeekSelectEntity> weekList) {
        if (weekList == null) {
            BCLLog.e(" weekList == null");
            return;
        }
        this.weekList = weekList;
        saveChoseDate(); // 保存时间段
    }

    /**
     * The selector is created once and reused. Its upper bound is therefore the time of the first
     * tap on this screen.
     */
    private void clickMaintenanceRestartTime(TextView textView) {
        Calendar calendar = Calendar.getInstance();
        if (rsTimeSelectorByFileManager == null) {
            rsTimeSelectorByFileManager = new CLTimeSelectorByFileManager(mRootView.getContext(), null, "1900-01-01 00:00", CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        }
        rsTimeSelectorByFileManager.setTitleName(BCLStringUtils.getString(R.string.am_remote_setting_record_mode_chose_time));
        rsTimeSelectorByFileManager.setMode(CLTimeSelectorByFileManager.MODE.HM);
        rsTimeSelectorByFileManager.show(textView);
    }

    /**
     * Reads the old state before flipping it. Turning off resets both labels to the default
     * string. Turning on fills them from the stored alarm times, but only if both are non-empty.
     * Only the enable flag of the opening day's slot is written here. The label times reach the
     * rules only on save.
     */
    private void setABSChecked() {
        boolean isChecked = asbChoseData.isChecked();
        asbChoseData.setChecked(!isChecked);
        if (isChecked) {
            tvChoseDateStart.setText(BCLStringUtils.getString(R.string.am_record_mode_date_defult));
            tvChoseDateEnd.setText(BCLStringUtils.getString(R.string.am_record_mode_date_defult));
        } else {
            String alarmTimeStart = CommonUtil.getAlarmTimeStart();
            String alarmTimeEnd = CommonUtil.getAlarmTimeEnd();
            if (!TextUtils.isEmpty(alarmTimeStart) && !TextUtils.isEmpty(alarmTimeEnd)) {
                tvChoseDateStart.setText(alarmTimeStart);
                tvChoseDateEnd.setText(alarmTimeEnd);
            }
        }
        // Unlike the other lookups, this guard also rejects a negative currentWeek. Any failed
        // lookup leaves the schedule untouched, though the switch and labels have already changed.
        if (task_schedule == null || currentWeek < 0 || task_schedule.length <= currentWeek) {
            BCLLog.e("task_schedule == null || task_schedule.length <= currentWeek");
            return;
        }
        TaskSchedule taskSchedule = task_schedule[currentWeek];
        if (taskSchedule == null) {
            BCLLog.e("taskSchedule == null");
            return;
        }
        RecRule[] recRuleArray = taskSchedule.getRec_rule();
        if (recRuleArray == null || recRuleArray.length <= currentChoseDate) {
            BCLLog.e("recRuleArray == null || recRuleArray.length <= currentChoseDate");
            return;
        }
        RecRule recRule = recRuleArray[currentChoseDate];
        if (recRule == null) {
            BCLLog.e("recRule == null");
            return;
        }
        // The flag takes the new switch state: on was true, so 0 is written, and off was false, so
        // 1 is written.
        recRule.setEnable(isChecked ? 0 : 1);
        recRuleArray[currentChoseDate] = recRule;
        taskSchedule.setRec_rule(recRuleArray);
        task_schedule[currentWeek] = taskSchedule;
    }

    /**
     * 设置时间段显示
     *
     * @param currentWeek 天数
     */
    public void setAllModeDate(int currentWeek) {
        this.currentWeek = currentWeek;
        if (task_schedule == null || currentWeek < 0 || task_schedule.length <= currentWeek) {
            BCLLog.e("task_schedule == null || task_schedule.length <= weekNum");
            return;
        }
        TaskSchedule taskSchedule = task_schedule[currentWeek];
        if (taskSchedule == null) {
            BCLLog.e("taskSchedule == null");
            return;
        }
        RecRule[] recRuleArray = taskSchedule.getRec_rule();
        if (recRuleArray == null || recRuleArray.length <= currentChoseDate) {
            BCLLog.e("recRuleArray == null || recRuleArray.length <= currentChoseDate");
            return;
        }
        RecRule recRule = recRuleArray[currentChoseDate];
        if (recRule == null) {
            BCLLog.e("recRule == null");
            return;
        }
        // The switch follows the slot's enable flag whenever the slot is found. It
        // stays in its layout default when any lookup above fails.
        asbChoseData.setChecked(recRule.getEnable() != 0);
        int startTime = recRule.start_time;
        int endTime = recRule.end_time;
        // A disabled slot with both times at zero counts as never set. It shows the stored default
        // alarm times instead of "00:00" to "00:00".
        if (recRule.getEnable() == 0 && startTime == 0 && endTime == 0) {
            String alarmTimeStart = CommonUtil.getAlarmTimeStart();
            String alarmTimeEnd = CommonUtil.getAlarmTimeEnd();
            if (!TextUtils.isEmpty(alarmTimeStart) && !TextUtils.isEmpty(alarmTimeEnd)) {
                tvChoseDateStart.setText(alarmTimeStart);
                tvChoseDateEnd.setText(alarmTimeEnd);
            }
        } else {
            // Otherwise both stored second counts are shown as "HH:mm". An enabled slot at zero
            // therefore shows "00:00".
            setTimeSlot(tvChoseDateStart, startTime);
            setTimeSlot(tvChoseDateEnd, endTime);
        }
    }

    // 设置时间段
    private void setTimeSlot(TextView tvChoseDate, int chooseTime) {
        String startTimeStr = timeChange(chooseTime);
        if (!TextUtils.isEmpty(startTimeStr)) {
            tvChoseDate.setText(startTimeStr);
        }
    }

    /**
     * Converts seconds since midnight to a zero-padded "HH:mm" through today's calendar. For
     * example, 30600 gives "08:30" and 3665 gives "01:01", with leftover seconds dropped. A value
     * of 86400 or more rolls into the next day, so 86400 shows "00:00".
     */
    private String timeChange(int time) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        // The seconds field takes the slot time and rolls over into minutes and hours by the wall
        // clock, with milliseconds cleared.
        now.set(Calendar.SECOND, time);
        now.set(Calendar.MILLISECOND, 0);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        String hourString = hour + "";
        String minuteString = minute + "";
        // Pads single digits, so 9 becomes "09" and 5 becomes "05".
        if (hour < 10) {
            hourString = "0" + hour;
        }
        if (minute < 10) {
            minuteString = "0" + minute;
        }
        return hourString + ":" + minuteString;
    }

    /**
     * 保存界面的时间段
     */
    private void saveChoseDate() {
        if (task_schedule == null) {
            BCLLog.e("task_schedule == null");
            return;
        }
        for (int i = 0; i < task_schedule.length; i++) {
            TaskSchedule taskSchedule = task_schedule[i];
            if (taskSchedule == null) {
                continue;
            }
            RecRule[] recRuleArray = taskSchedule.getRec_rule();
            if (recRuleArray == null || recRuleArray.length <= currentChoseDate) {
                continue;
            }
            RecRule recRule = recRuleArray[currentChoseDate];
            if (recRule == null) {
                continue;
            }
            // 判断时间段设置的时间
            String[] splitStart = tvChoseDateStart.getText().toString().split(":");
            if (splitStart.length < 2) {
                BCLLog.e("splitStart.length < 2");
                return;
            }
            int choseTimeStart = Integer.parseInt(splitStart[0]) * 60 * 60 + Integer.parseInt(splitStart[1]) * 60;

            String[] splitEnd = tvChoseDateEnd.getText().toString().split(":");
            if (splitEnd.length < 2) {
                BCLLog.e("splitEnd.length < 2");
                return;
            }
            int choseTimeEnd = Integer.parseInt(splitEnd[0]) * 60 * 60 + Integer.parseInt(splitEnd[1]) * 60;
            // 只更新选中的星期
            if (weekList == null || weekList.size() <= i) {
                continue;
            }
            WeekSelectEntity data = weekList.get(i);
            if (data == null || !data.isSelected()) {
                continue;
            }
            // Every selected day gets the same enable flag and times, taken from the one set of
            // labels.
            recRule.setEnable(asbChoseData.isChecked() ? 1 : 0);
            recRule.setStart_time(choseTimeStart);
            recRule.setEnd_time(choseTimeEnd);
        }
        // 验证
        checkAllInputTime();
    }

    /**
     * 点击返回
     */
    private void onClickBack() {
        finish();
    }

    // 判断时间时候合法
    private void checkAllInputTime() {
        if (presenter != null) {
            presenter.checkAllInputTime(task_schedule, weekList, currentWeek);
        }
    }

    @Override
    public void checkAllTimeResult(int result, ArrayList<Integer> timeOverWeekArr) {
        // A null list stops everything, even when the result is a pass, so the screen stays open.
        if (timeOverWeekArr == null) {
            BCLLog.e("timeOverWeekArr == null");
            return;
        }
        // A pass returns the edited schedule at once.
        if (result == TIME_DETECTION_PASSED) {
            finishResult();
        } else if (result == SATRT_MUST_LESS_THEN_END) {
            // A flagged day blocks saving only if its slot is enabled. The screen finishes only
            // when every flagged slot is disabled. The first failed lookup ends the loop without a message.
            for (int i = 0; i < timeOverWeekArr.size(); i++) {
                Integer overWeek = timeOverWeekArr.get(i);
                // A flagged index beyond the array, a null day or a missing slot ends the method
                // silently. The screen then neither finishes nor shows a toast.
                if (task_schedule == null || task_schedule.length <= overWeek) {
                    BCLLog.e("task_schedule == null || task_schedule.length <= overWeek");
                    return;
                }
                TaskSchedule taskSchedule = task_schedule[overWeek];
                if (taskSchedule == null) {
                    BCLLog.e("taskSchedule == null");
                    return;
                }
                RecRule[] recRuleArray = taskSchedule.getRec_rule();
                if (recRuleArray == null || recRuleArray.length <= currentChoseDate) {
                    BCLLog.e("recRuleArray == null || recRuleArray.length <= currentChoseDate");
                    return;
                }
                RecRule recRule = recRuleArray[currentChoseDate];
                if (recRule == null) {
                    BCLLog.e("recRule == null");
                    return;
                }
                if (recRule.getEnable() != 0) {
                    ToastUtils.showLong(BCLStringUtils.getString(R.string.am_filemanage_time_error));
                    return;
                }
            }
            finishResult();
        } else if (result == TIME_CAN_NOT_OVERLAP) {
            // Builds one bracketed name per flagged day, looked up by day index in a separate
            // string array. For example, flagged days 1 and 3 give "[name1][name3]", which is
            // placed between the two hint strings.
            String[] weeks = BCLStringUtils.getStringArray(R.array.am_cloud_record_strategy_array);
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < timeOverWeekArr.size(); i++) {
                if (stringBuffer.length() == 0) {
                    stringBuffer.append("[" + weeks[timeOverWeekArr.get(i)] + "]");
                } else {
                    stringBuffer.append("[" + weeks[timeOverWeekArr.get(i)] + "]");
                }
            }
            String result_msg = BCLStringUtils.format("%s%s%s", BCLStringUtils.getString(R.string.am_time_overlap_hint1),
                    stringBuffer.toString(), BCLStringUtils.getString(R.string.am_time_overlap_hint2));
            assAlertDialog = new AssAlertDialog(AMAlarmTimeSettingActivity.this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    // On confirm, the presenter receives the schedule, the flagged days, the
                    // opening day and the slot index to remove the clash. The picker is then
                    // closed and the schedule returned.
                    if (presenter != null) {
                        presenter.deleteRepeatTime(task_schedule, timeOverWeekArr, currentWeek, currentChoseDate);
                    }
                    if (weekSelectDialog != null) {
                        weekSelectDialog.dismiss();
                    }
                    finishResult();
                }

                @Override
                public void onCancel() {
                    // Cancel only closes the alert. The edits already written by saveChoseDate
                    // stay in task_schedule.
                    assAlertDialog.dismiss();
                }
            }, BCLStringUtils.getString(R.string.am_rm_public_hint), result_msg, BCLStringUtils.getString(R.string.am_cancel), BCLStringUtils.getString(R.string.am_confirm));
            assAlertDialog.show();
        }
    }

    /**
     * A missing intent is logged and ignored, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }
        // The copy result replaces the whole day selection. Every entry is cleared, then each
        // index in "CopyToNum" is selected. For example, [0, 4] selects the first and fifth days,
        // and indexes past the list are skipped. The save then runs directly, without the weekday
        // picker or the start-before-end check from the save button.
        if (resultCode == COPY_TO_SAVE) {
            ArrayList<String> copyToList = data.getStringArrayListExtra("CopyTo");
            List<Integer> copyToNumList = data.getIntegerArrayListExtra("CopyToNum");
            // Both lists must be present, though only the numeric one is used to pick days.
            if (copyToList == null || copyToNumList == null) {
                BCLLog.e("copyToList == null || copyToNumList == null");
                return;
            }
            // 设置复制星期
            if (weekList == null) {
                BCLLog.e(" weekList == null");
                return;
            }
            for (WeekSelectEntity data_temp : weekList) {
                if (data_temp == null) {
                    continue;
                }
                data_temp.setSelected(false);
            }
            for (Integer week_temr : copyToNumList) {
                if (week_temr == null) {
                    continue;
                }
                if (weekList.size() <= week_temr) {
                    continue;
                }
                WeekSelectEntity data_temp = weekList.get(week_temr);
                if (data_temp == null) {
                    continue;
                }
                data_temp.setSelected(true);
            }
            saveChoseDate(); // 保存时间段
        }
    }

    /**
     * Returns the schedule under the same "task_schedule" key it was read from, so the caller can
     * read it back the same way.
     */
    private void finishResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_schedule", task_schedule);
        intent.putExtras(bundle);
        AMAlarmTimeSettingActivity.this.setResult(INTENT_TO_TIME_SETTING, intent);
        finish();
    }

}
