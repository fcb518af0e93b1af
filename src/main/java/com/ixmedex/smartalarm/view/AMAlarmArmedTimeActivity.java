/*
 * Shows and edits a weekly arming schedule for one alarm channel of a host device, held as a
 * TaskSchedule array with one entry per weekday and up to four time rules each. initVariables
 * reads the SmartAlarmEnable and routing values from the launching Intent. loadData fills the four
 * slot rows and the bar chart for the selected day and builds a seven-column weekday grid. Tapping
 * a slot opens the time-setting screen with the whole array, and the edited array it returns
 * replaces the current one. Save sends the schedule through the presenter and returns it to the
 * caller on success, while Back asks for confirmation if the schedule differs from its starting
 * snapshot.
 */
package com.ixmedex.smartalarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.AMAlarmArmedTimeContract;
import com.ixmedex.smartalarm.presenter.AMAlarmArmedTimePresenter;
import com.ixmedex.widget.AMBarChartView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 设置报警布防时间
 */
public class AMAlarmArmedTimeActivity extends BaseActivity implements AMAlarmArmedTimeContract.AMAlarmArmedTimeView, View.OnClickListener {
    private RelativeLayout llBack;
    private TextView txtTitle;                                        // 标题

    private RecyclerView weekRecyclerView;                            // 周RecyclerView
    private ArrayList<WeekSelectEntity> weekList;                    // 周list
    private AMAlarmArmedWeekAdapter mAdapter;                        // 周Adapter
    /**
     * Created lazily on the first weekday tap and reused to post the 500 ms refresh after each
     * tap.
     */
    private Handler handler;                                        // 延时点击

    private LinearLayout llSave;                                    // 保存

    private LinearLayout llChoseDateOne;                            // 第一段时间
    private ProgressBar pbChoseDateOne;
    private TextView tvChoseDateOneStart;
    private TextView tvChoseDateOneEnd;

    private LinearLayout llChoseDateTow;                            // 第二段时间
    private ProgressBar pbChoseDateTow;
    private TextView tvChoseDateTowStart;
    private TextView tvChoseDateTowEnd;

    private LinearLayout llChoseDateThree;                          // 第三段时间
    private ProgressBar pbChoseDateThree;
    private TextView tvChoseDateThreeStart;
    private TextView tvChoseDateThreeEnd;

    private LinearLayout llChoseDateFour;                            // 第四段时间
    private ProgressBar pbChoseDateFour;
    private TextView tvChoseDateFourStart;
    private TextView tvChoseDateFourEnd;

    private TextView tvChoseSwitchOne;
    private TextView tvChoseSwitchTow;
    private TextView tvChoseSwitchThree;
    private TextView tvChoseSwitchFour;

    /**
     * Slot indexes passed to the time-setting screen; they match the positions of rules in
     * TaskSchedule.getRec_rule(), which setAllModeDate maps to the same four rows.
     */
    private final int CHOSE_DATE_ONE = 0;                           // 第一段时间
    private final int CHOSE_DATE_TOW = 1;                           // 第二段时间
    private final int CHOSE_DATE_THREE = 2;                         // 第三段时间
    private final int CHOSE_DATE_FOUR = 3;                          // 第四段时间

    private int channelNo;                                            // 通道号
    private int type;                                                // 报警类型
    private String hostId;                                            // 主机设备ID
    /**
     * Zero-based index into both weekList and task_schedule; -1 means no day chosen, so
     * setAllModeDate logs and fills nothing.
     */
    private int currentWeek = -1;                                     // 当前点击的周

    private AMBarChartView barCharView;
    private TaskSchedule[] task_schedule;                            // 布防计划数组(多个周)
    /**
     * Starting snapshot taken in initVariables; onClickBack compares it with task_schedule to
     * decide whether to ask before leaving.
     */
    private TaskSchedule[] record_schedule;                            // 用于记录数据是否有改变
    private SmartAlarmEnable smartAlarmEnable = null;                // 布防计划类

    /**
     * Result code, not request code, that onActivityResult accepts from the time-setting screen.
     */
    private final int INTENT_TO_TIME_SETTING = 0x2;
    /**
     * Result code sent back to the caller together with the saved SmartAlarmEnable.
     */
    private final int SMART_TO_ARMED_TIME = 0x3;

    private AssAlertDialog assAlertDialog;

    private AMAlarmArmedTimePresenter presenter;

    /**
     * Every extra is optional, so a missing key keeps the field default: -1 for currentWeek, 0 for
     * channelNo and type, null for hostId and smartAlarmEnable.
     */
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("smartAlarmEnable")) {
                    smartAlarmEnable = (SmartAlarmEnable) bundle.getSerializable("smartAlarmEnable");
                }
                if (bundle.containsKey("currentWeek")) {          // 当前选择的是周几
                    currentWeek = bundle.getInt("currentWeek");
                }
                if (bundle.containsKey("channelNo")) {
                    channelNo = bundle.getInt("channelNo");
                }
                if (bundle.containsKey("type")) {
                    type = bundle.getInt("type");
                }
                if (bundle.containsKey("hostId")) {
                    hostId = bundle.getString("hostId");
                }
            }
        }

        // With no SmartAlarmEnable both arrays stay null, and then setAllModeDate and onClickBack
        // only log.
        if (smartAlarmEnable != null) {
            task_schedule = smartAlarmEnable.getTime_record();
            record_schedule = smartAlarmEnable.getTime_record();
        }

        // The device query is sent only if initPresenter has already created the presenter.
        if (presenter != null) {
            presenter.getEasyDevice(hostId);
        }
    }

    /**
     * Relies on initView for the views and on loadData for mAdapter, so it must run after both.
     */
    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        llChoseDateOne.setOnClickListener(this);
        llChoseDateTow.setOnClickListener(this);
        llChoseDateThree.setOnClickListener(this);
        llChoseDateFour.setOnClickListener(this);
        llSave.setOnClickListener(this);

        // Both calls use the tapped position as a zero-based day index: the delayed one refills
        // the slot rows, and the immediate one moves the grid highlight.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onClickItemDelayedVideoTime(position);
            onClickItemVideoTime(position);
        });
    }

    /**
     * Gives visible feedback on a day change: spinners replace the on/off labels at once, then
     * after 500 ms the labels return and the rows show the new day's rules.
     */
    private void onClickItemDelayedVideoTime(final int position) {
        if (handler == null) {
            handler = new Handler();
        }

        setChoseDateVisibility(false);
        // Repeated taps each post their own refresh, so the last tap to fire decides which day the
        // rows show.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setChoseDateVisibility(true);
                        setAllModeDate(position);
                    }
                });
            }
        }, 500);
    }

    /**
     * Progress bars and switch labels are always shown in opposite states; show=true means loading
     * has finished.
     */
    private void setChoseDateVisibility(boolean show) {
        pbChoseDateOne.setVisibility(show ? View.GONE : View.VISIBLE);
        pbChoseDateTow.setVisibility(show ? View.GONE : View.VISIBLE);
        pbChoseDateThree.setVisibility(show ? View.GONE : View.VISIBLE);
        pbChoseDateFour.setVisibility(show ? View.GONE : View.VISIBLE);

        tvChoseSwitchOne.setVisibility(show ? View.VISIBLE : View.GONE);
        tvChoseSwitchTow.setVisibility(show ? View.VISIBLE : View.GONE);
        tvChoseSwitchThree.setVisibility(show ? View.VISIBLE : View.GONE);
        tvChoseSwitchFour.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * weekList entries carry 1-based weekday numbers, so the highlight is set by number, not
     * position: position 2 selects weekNumeral 3.
     */
    private void onClickItemVideoTime(int position) {
        if (weekList != null && weekList.size() > position) {
            WeekSelectEntity data = weekList.get(position);
            if (data != null) {
                if (mAdapter != null) {
                    mAdapter.setCurrentSelectWeek(data.getWeekNumeral());
                    mAdapter.setNewData(weekList);
                } else {
                    BCLLog.e("mAdapter == null");
                }
            } else {
                BCLLog.e("data == null");
            }
        } else {
            BCLLog.e("weekList == null || weekList.size() <= position");
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new AMAlarmArmedTimePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_armed_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.btn_tb_left);
        txtTitle = findViewById(R.id.tv_tb_title);

        weekRecyclerView = findViewById(R.id.week_recyclerView);

        llSave = findViewById(R.id.ll_alarm_set_save);

        llChoseDateOne = findViewById(R.id.ll_chose_date_one);
        pbChoseDateOne = findViewById(R.id.pb_loading_one);
        tvChoseDateOneStart = findViewById(R.id.tv_chose_date_one_start);
        tvChoseDateOneEnd = findViewById(R.id.tv_chose_date_one_end);

        llChoseDateTow = findViewById(R.id.ll_chose_date_tow);
        pbChoseDateTow = findViewById(R.id.pb_loading_tow);
        tvChoseDateTowStart = findViewById(R.id.tv_chose_date_tow_start);
        tvChoseDateTowEnd = findViewById(R.id.tv_chose_date_tow_end);

        llChoseDateThree = findViewById(R.id.ll_chose_date_three);
        pbChoseDateThree = findViewById(R.id.pb_loading_three);
        tvChoseDateThreeStart = findViewById(R.id.tv_chose_date_three_start);
        tvChoseDateThreeEnd = findViewById(R.id.tv_chose_date_three_end);

        llChoseDateFour = findViewById(R.id.ll_chose_date_four);
        pbChoseDateFour = findViewById(R.id.pb_loading_four);
        tvChoseDateFourStart = findViewById(R.id.tv_chose_date_four_start);
        tvChoseDateFourEnd = findViewById(R.id.tv_chose_date_four_end);

        tvChoseSwitchOne = findViewById(R.id.tv_chose_date_switch_one);
        tvChoseSwitchTow = findViewById(R.id.tv_chose_date_switch_tow);
        tvChoseSwitchThree = findViewById(R.id.tv_chose_date_switch_three);
        tvChoseSwitchFour = findViewById(R.id.tv_chose_date_switch_four);

        barCharView = findViewById(R.id.bar_char_view);
    }

    /**
     * Fills the slot rows and chart from the schedule before the grid exists; the grid only needs
     * weekList and the selected day.
     */
    @Override
    protected void loadData() {
        txtTitle.setText(BCLStringUtils.getString(R.string.am_arming_time));

        setAllModeDate(currentWeek);
        setBarCharModeDate();

        weekList = new ArrayList<>();
        mAdapter = new AMAlarmArmedWeekAdapter(this, weekList);
        // Seven columns put one full week on a single row.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        weekRecyclerView.setAdapter(mAdapter);

        String[] weekArray = BCLStringUtils.getStringArray(R.array.am_bar_chart_week_array);
        // Weekday numbers start at 1 in the order of the string array, so its third name gets
        // weekNumeral 3.
        int weekNumeral = 1;
        for (String week : weekArray) {
            addWeekData(week, weekNumeral);
            weekNumeral += 1;
        }

        // The highlight is set only when currentWeek points inside the built list; otherwise the
        // grid shows no selected day.
        if (currentWeek >= 0 && weekList.size() > currentWeek) {
            WeekSelectEntity data = weekList.get(currentWeek);
            if (data != null) {
                mAdapter.setCurrentSelectWeek(data.getWeekNumeral());
            }
        }

        mAdapter.setNewData(weekList);
    }

    private void addWeekData(String name, int weekNumber) {
        WeekSelectEntity data = new WeekSelectEntity();
        data.setWeek(name);
        data.setWeekNumeral(weekNumber);

        if (weekList != null) {
            weekList.add(data);
        }
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    /**
     * The four slot rows differ only in slot index and title, so they share onClickChoseDate.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {               // 返回
            onClickBack();
        } else if (id == R.id.ll_chose_date_one) {
            onClickChoseDate(CHOSE_DATE_ONE, BCLStringUtils.getString(R.string.am_record_mode_date_one));
        } else if (id == R.id.ll_chose_date_tow) {
            onClickChoseDate(CHOSE_DATE_TOW, BCLStringUtils.getString(R.string.am_record_mode_date_two));
        } else if (id == R.id.ll_chose_date_three) {
            onClickChoseDate(CHOSE_DATE_THREE, BCLStringUtils.getString(R.string.am_record_mode_date_three));
        } else if (id == R.id.ll_chose_date_four) {
            onClickChoseDate(CHOSE_DATE_FOUR, BCLStringUtils.getString(R.string.am_record_mode_date_four));
        } else if (id == R.id.ll_alarm_set_save) {        //保存
            onClickSetAlarm();
        }
    }

    /**
     * Nothing is sent unless both the presenter and the schedule holder exist.
     */
    private void onClickSetAlarm() {
        if (presenter == null) {
            BCLLog.e("presenter");
            return;
        }

        if (smartAlarmEnable == null) {
            BCLLog.e("smartAlarmEnable == null");
            return;
        }

        // Writes the edited array back into the holder so the presenter sends it and finishResult
        // returns it after success.
        smartAlarmEnable.setTime_record(task_schedule);
        presenter.onClickSetAlarm(channelNo, type, smartAlarmEnable);
    }

    /**
     * currentWeek is updated even when the index is out of range, so later slot taps pass that
     * index on.
     */
    public void setAllModeDate(int _weekNum) {
        currentWeek = _weekNum;
        if (task_schedule != null && _weekNum >= 0 && task_schedule.length > _weekNum) {
            TaskSchedule taskSchedule = task_schedule[_weekNum];
            if (taskSchedule != null) {
                RecRule[] recRuleArray = taskSchedule.getRec_rule();
                if (recRuleArray != null) {
                    for (int i = 0; i < recRuleArray.length; i++) {
                        RecRule recRule = recRuleArray[i];
                        if (recRule != null) {
                            // Only the first four rules are shown, and rules past index 3 are
                            // ignored. A row whose rule is null or missing keeps the text it
                            // showed for the previous day.
                            switch (i) {
                                case 0:         // 第一段时间
                                    setTimeSlot(tvChoseDateOneStart, recRule.start_time);
                                    setTimeSlot(tvChoseDateOneEnd, recRule.end_time);
                                    setChoseSwitch(tvChoseSwitchOne, recRule.getEnable());
                                    break;
                                case 1:             // 第二段时间
                                    setTimeSlot(tvChoseDateTowStart, recRule.start_time);
                                    setTimeSlot(tvChoseDateTowEnd, recRule.end_time);
                                    setChoseSwitch(tvChoseSwitchTow, recRule.getEnable());
                                    break;
                                case 2:            // 第三段时间
                                    setTimeSlot(tvChoseDateThreeStart, recRule.start_time);
                                    setTimeSlot(tvChoseDateThreeEnd, recRule.end_time);
                                    setChoseSwitch(tvChoseSwitchThree, recRule.getEnable());
                                    break;
                                case 3:               // 第四段时间
                                    setTimeSlot(tvChoseDateFourStart, recRule.start_time);
                                    setTimeSlot(tvChoseDateFourEnd, recRule.end_time);
                                    setChoseSwitch(tvChoseSwitchFour, recRule.getEnable());
                                    break;
                            }
                        }
                    }
                } else {
                    BCLLog.e("recRule == null");
                }
            } else {
                BCLLog.e("taskSchedule == null");
            }
        } else {
            BCLLog.e("task_schedule == null || task_schedule.length <= weekNum");
        }
    }

    /**
     * Any non-zero enable value shows as on and zero shows as off.
     */
    private void setChoseSwitch(TextView tv, int swType) {
        tv.setText(BCLStringUtils.getString(swType != 0 ? R.string.am_video_chose_switch_open : R.string.am_video_chose_switch_close));
    }

    /**
     * The presenter turns the stored integer time into display text; with no presenter or an empty
     * result the label is left unchanged.
     */
    private void setTimeSlot(TextView tv, int time) {
        if (presenter != null) {
            String timeStr = presenter.timeChange(time);
            if (!TextUtils.isEmpty(timeStr)) {
                tv.setText(timeStr);
            }
        }
    }

    /**
     * Here type is the slot index (0 to 3), not the alarm-type field it hides. The whole array and
     * the current day go along so the other screen can edit one slot and return a full schedule.
     */
    private void onClickChoseDate(int type, String title) {
        ARouter.getInstance().build("/ixmedex/AMAlarmTimeSettingActivity")
                .withSerializable("task_schedule", task_schedule)
                .withInt("currentWeek", currentWeek)
                .withInt("choseDate", type)
                .withString("title", title)
                .navigation(AMAlarmArmedTimeActivity.this, 0);
    }

    /**
     * Results are filtered by result code only, so any screen that returns code 2 with a
     * "task_schedule" extra replaces the schedule.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == INTENT_TO_TIME_SETTING) {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("task_schedule")) {
                    task_schedule = (TaskSchedule[]) bundle.getSerializable("task_schedule");

                    // Keeps the holder in step with the new array so a later save or result
                    // carries the edit.
                    if (smartAlarmEnable != null) {
                        smartAlarmEnable.setTime_record(task_schedule);
                    }

                    // Redraws the rows and chart for the same day with the returned data.
                    setAllModeDate(currentWeek);
                    setBarCharModeDate();
                }
            }
        }
    }

    /**
     * If either array is null the method only logs, and Back does not close the screen.
     */
    private void onClickBack() {

        // Both arrays are turned into JSON text so the edited and starting schedules can be
        // compared element by element by their serialized form.
        JSONArray task_Array = arrayToJsonArray(task_schedule);
        JSONArray record_Array = arrayToJsonArray(record_schedule);

        // Equal text means nothing changed and the screen closes at once; otherwise a dialog asks
        // whether to abandon the changes.
        if (task_Array != null && record_Array != null) {
            if (task_Array.toString().equals(record_Array.toString())) {
                finish();
            } else {
                assAlertDialog = new AssAlertDialog(AMAlarmArmedTimeActivity.this, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        assAlertDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        assAlertDialog.dismiss();
                    }
                }, BCLStringUtils.getString(R.string.am_rm_public_hint), BCLStringUtils.getString(R.string.am_abandon_modify), BCLStringUtils.getString(R.string.am_cancel), BCLStringUtils.getString(R.string.am_confirm));
                assAlertDialog.show();
            }
        } else {
            BCLLog.e("task_Array == null || record_Array == null");
        }
    }

    /**
     * Returns null for a null array; an empty array gives an empty JSONArray, so two empty
     * schedules compare as unchanged.
     */
    public JSONArray arrayToJsonArray(TaskSchedule[] array) {
        if (array == null) {
            BCLLog.e("array == null");
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < array.length; i++) {
            // Each TaskSchedule is stored as an object, so its string form decides what the
            // comparison in onClickBack sees.
            jsonArray.put(array[i]);
        }

        return jsonArray;
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * Called by the presenter once the save succeeds, and it closes the screen with the saved
     * data.
     */
    @Override
    public void setAlarmSuccess() {
        finishResult();
    }

    /**
     * Unlike Back, this path sets a result, so the caller gets the updated SmartAlarmEnable only
     * after a successful save.
     */
    private void finishResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smartAlarmEnable", smartAlarmEnable);
        intent.putExtras(bundle);
        setResult(SMART_TO_ARMED_TIME, intent);

        finish();
    }

    /**
     * The chart draws every day of the current array, and it is redrawn whenever the array is
     * replaced.
     */
    private void setBarCharModeDate() {
        barCharView.setBarCharInvalidate(task_schedule);
    }
}
