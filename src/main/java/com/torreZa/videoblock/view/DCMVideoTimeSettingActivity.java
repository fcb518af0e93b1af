/*
 * Edits one numbered time slot of a weekly video-blocking schedule that arrives in the launching
 * intent, then returns the changed schedule as the activity result. initVariables reads the
 * extras, initView binds the views, and loadData fills the title, switch and start/end times from
 * the chosen day's slot and builds a seven-column weekday grid with that day selected. Saving
 * parses the HH:mm texts to seconds, asks in a week dialog which days to apply them to, writes the
 * slot into each selected day and hands the whole list to the presenter, whose verdict comes back
 * through checkAllTimeResult. The schedule list is changed in place throughout.
 */
package com.torreZa.videoblock.view;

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

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.videoblock.contract.DCMVideoSettingContract;
import com.torreZa.videoblock.presenter.DCMVideoSettingPresenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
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
import java.util.TimeZone;

public class DCMVideoTimeSettingActivity extends BaseActivity implements DCMVideoSettingContract.DCMVideoTimeSettingView, View.OnClickListener {
    private ConstraintLayout mRootView;
    private RecyclerView weekRecyclerView;
    //当前设置的是第几个时间段
    private int currentChoseDate = -1;
    /**
     * Sent by finishResult as the result code instead of a standard RESULT_ value, so the caller
     * must test for 2 when it reads the returned schedule.
     */
    private final int INTENT_TO_TIME_SETTING = 2;

    //当前设置的是星期几
    private int currentWeek = -1;

    //时间段的标题栏
    private String title;


    private RelativeLayout llBack;
    private ArrayList<WeekSelectEntity> weekList;
    private TextView txtTitle;
    private RelativeLayout rlChoseDataAsb;
    private RelativeLayout rlChoseDateStart;
    private RelativeLayout rlChoseDateEnd;
    private TextView tvChoseDateTitle;
    private TextView tvChoseDateStart;
    private TextView tvChoseDateEnd;
    private LinearLayout llSave;


    private AssSwitchButton asbChoseData;
    private LinearLayoutCompat llcChoseDataLayout;
    //接受传递过来得时间段的值 这是设备上的值
    private ArrayList<VideoBlockingParam> videoBlockingParam = null;
    private DCMVideoWeekAdapter mAdapter;

    private DCMVideoSettingPresenter presenter;
    /**
     * Result codes handled by checkAllTimeResult: 0 means every slot passed, 1 that some reported
     * day has a start not before its end, 2 that the reported days have overlapping times.
     */
    private static final int TIME_DETECTION_PASSED = 0;
    private static final int SATRT_MUST_LESS_THEN_END = 1;
    private static final int TIME_CAN_NOT_OVERLAP = 2;
    private CLTimeSelectorByFileManager rsTimeSelectorByFileManager;
    private WeekSelectDialog weekSelectDialog;
    private AssAlertDialog assAlertDialog;


    /**
     * Reads the schedule list, day index, slot index and title from the extras. A missing key
     * leaves the field at its default, so currentWeek stays -1 and setAllModeDate later returns
     * without filling the views.
     */
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();

        if (extras != null) {
            if (extras.containsKey("videoBlockingParams")) {
                // Unchecked cast. The list is indexed by day, the same index that currentWeek and
                // the weekday grid use.
                videoBlockingParam = (ArrayList<VideoBlockingParam>) extras.getSerializable("videoBlockingParams");
            }
            //根据传递过来的参数，得到当前是星期几
            if (extras.containsKey("currentWeek")) {
                //当前设置的是星期几
                currentWeek = extras.getInt("currentWeek");
            }
            //根据传递过来的参数，得到当前设置的是第几个时间段
            if (extras.containsKey("choseDate")) {
                currentChoseDate = extras.getInt("choseDate");
            }
            //根据传递过来的参数，得到当前设置时间段的标题
            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }
        }

    }


    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlChoseDataAsb.setOnClickListener(this);
        rlChoseDateStart.setOnClickListener(this);
        rlChoseDateEnd.setOnClickListener(this);
        llSave.setOnClickListener(this);
        // Tapping a weekday toggles its selected flag and hands the same list back to the adapter
        // to redraw it. The bounds check skips positions outside the list. This grid selection is
        // only used until getSelectWeek replaces weekList.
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
        presenter = new DCMVideoSettingPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video_time_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRootView = findViewById(R.id.cl_layout);
        llBack = findViewById(R.id.btn_tb_left);
        txtTitle = findViewById(R.id.tv_tb_title);
        rlChoseDataAsb = findViewById(R.id.rl_chose_data_asb);
        asbChoseData = findViewById(R.id.asb_chose_data);
        llcChoseDataLayout = findViewById(R.id.llc_chose_data_layout);
        weekRecyclerView = (RecyclerView) findViewById(R.id.week_recyclerView);
        tvChoseDateStart = findViewById(R.id.tv_chose_date_start);
        tvChoseDateEnd = findViewById(R.id.tv_chose_date_end);
        tvChoseDateTitle = findViewById(R.id.tv_chose_date_title);
        rlChoseDateStart = findViewById(R.id.rl_chose_date_start);
        rlChoseDateEnd = findViewById(R.id.rl_chose_date_end);
        llSave = findViewById(R.id.ll_alarm_set_save);
    }

    @Override
    protected void loadData() {
        //根据传递过来的标题，显示当前设置的是第几个时间段
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
            tvChoseDateTitle.setText(title);
        } else {
            txtTitle.setText(BCLStringUtils.getString(R.string.dcm_time_period));
            tvChoseDateTitle.setText(BCLStringUtils.getString(R.string.dcm_time_period));
        }
        //设置所有的状态
        setAllModeDate(currentWeek);


        weekList = new ArrayList<WeekSelectEntity>();
        mAdapter = new DCMVideoWeekAdapter(this, weekList);
        // Seven columns fit one week in a row. Entry i of weekList stands for day i of the
        // schedule list and gets weekNumeral i + 1, so the first name gets 1.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        weekRecyclerView.setAdapter(mAdapter);


        //加载数据，默认让当前星期被选中
        String[] weeks = BCLStringUtils.getStringArray(R.array.dcm_bar_chart_week_array);
        for (int i = 0; i < weeks.length; i++) {
            String week = weeks[i];
            addWeekData(week, i + 1);
        }

        // Preselects the edited day. A currentWeek of -1 or one beyond the name array leaves no
        // day preselected.
        if (currentWeek >= 0 && weekList.size() > currentWeek) {
            WeekSelectEntity data = weekList.get(currentWeek);
            if (data == null) {
                BCLLog.e("data == null");
                return;
            }
            data.setSelected(true);
        }

        mAdapter.setNewData(weekList);


    }

    /**
     * Appends one weekday entry. With weekList null nothing is added.
     */
    private void addWeekData(String week, int numeralWeek) {
        WeekSelectEntity weekSelectEntity = new WeekSelectEntity();
        weekSelectEntity.setWeek(week);
        weekSelectEntity.setWeekNumeral(numeralWeek);
        if (weekList != null) {
            weekList.add(weekSelectEntity);
        }
    }

    @Override
    protected void onDetach() {
        // Forwards the detach to the presenter only when one was created.
        if (this.presenter != null) {
            this.presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.rl_chose_data_asb) {
            //修改ASB的值
            setABSChecked();
        } else if (id == R.id.rl_chose_date_start) {
            //修改开始时间
            if (!asbChoseData.isChecked()) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
                return;
            }
            clickMaintenanceRestartTime(tvChoseDateStart);
        } else if (id == R.id.rl_chose_date_end) {
            //修改结束时间
            if (!asbChoseData.isChecked()) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
                return;
            }
            clickMaintenanceRestartTime(tvChoseDateEnd);
        } else if (id == R.id.ll_alarm_set_save) {
            //点击保存
            String alarmStartTime = tvChoseDateStart.getText().toString();
            // Save parses both texts as HH:mm. For example, "08:30" gives 8 × 3600 + 30 × 60 =
            // 30600 seconds, and the seconds part is always zero. A text without ':' stops the
            // save with only a log line, and Integer.parseInt throws on a non-numeric part.
            String[] splitStart = alarmStartTime.split(":");
            if (splitStart.length < 2) {
                BCLLog.e("splitStart.length < 2");
                return;
            }
            int startSecond = Integer.parseInt(splitStart[0]) * 3600 + Integer.parseInt(splitStart[1]) * 60;
            String alarmTEndTime = tvChoseDateEnd.getText().toString();
            String[] splitEnd = alarmTEndTime.split(":");
            if (splitEnd.length < 2) {
                BCLLog.e("splitEnd.length < 2");
                return;
            }
            int endSeconds = Integer.parseInt(splitEnd[0]) * 3600 + Integer.parseInt(splitEnd[1]) * 60;
            // A disabled slot skips the order check, so equal or reversed times pass with the
            // switch off. With it on, "10:00" to "10:00" (36000 ≥ 36000) is refused with a toast.
            if (asbChoseData.isChecked() && startSecond >= endSeconds) {
                ToastUtils.showLong(BCLStringUtils.getString(R.string.dcm_filemanage_time_error));
                return;
            }


            // The week dialog chooses which days receive this slot. Only its OK path goes on to
            // saving, and cancel leaves the schedule untouched.
            weekSelectDialog = (WeekSelectDialog) new XPopup.Builder(this)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The field is assigned from asCustom before show() runs, so the
                            // dialog receives currentWeek when it is created.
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

            weekSelectDialog.setWeekSelectCallBack(new WeekSelectDialog.WeekSelectCallBack() {
                @Override
                public void onOk(ArrayList<WeekSelectEntity> weekSelectEntities) {
                    //获取选中的星期
                    getSelectWeek(weekSelectEntities);


                }

                @Override
                public void onCancel() {
                }
            });
            weekSelectDialog.show();
        }
    }

    /**
     * Replaces weekList with the dialog's entries, so saveChoseDate and the presenter use the
     * dialog's selection rather than the grid's. A null list ends the save with a log line.
     */
    private void getSelectWeek(ArrayList<WeekSelectEntity> weekSelectEntities) {
        if (weekSelectEntities == null) {
            BCLLog.e(" weekList == null");
            return;
        }
        weekList = weekSelectEntities;
        //保存数据
        saveChoseDate();


    }


    //选择修改时间的段码
    private void clickMaintenanceRestartTime(TextView tvChoseDate) {
        // The selector is created once and reused. Its range runs from 1900-01-01 00:00 to the
        // moment of the first open, and HM mode limits it to hours and minutes. Save later parses
        // the text of the TextView passed here.
        Calendar calendar = Calendar.getInstance();
        if (rsTimeSelectorByFileManager == null) {
            rsTimeSelectorByFileManager = new CLTimeSelectorByFileManager(mRootView.getContext(), null,
                    "1900-01-01 00:00", CommonUtil.format(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
        }
        rsTimeSelectorByFileManager.setTitleName(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_chose_time));
        rsTimeSelectorByFileManager.setMode(CLTimeSelectorByFileManager.MODE.HM);

        rsTimeSelectorByFileManager.show(tvChoseDate);
    }

    //设置ASB的值
    private void setABSChecked() {
        // Flips the switch and resets both texts. Turning it off shows the default string, and
        // turning it on loads the default alarm times when both are non-empty. Only the enable
        // flag of the current day's slot is then written. Its start and end stay as they were
        // until save.
        boolean checked = asbChoseData.isChecked();
        asbChoseData.setChecked(!checked);
        //设置为默认的值
        if (checked) {
            tvChoseDateStart.setText(BCLStringUtils.getString(R.string.dcm_record_mode_date_defult));
            tvChoseDateEnd.setText(BCLStringUtils.getString(R.string.dcm_record_mode_date_defult));
        } else {//设置为默认的值
            String alarmTimeStart = CommonUtil.getAlarmTimeStart();
            String alarmTimeEnd = CommonUtil.getAlarmTimeEnd();
            if (!TextUtils.isEmpty(alarmTimeStart) && !TextUtils.isEmpty(alarmTimeEnd)) {
                tvChoseDateStart.setText(alarmTimeStart);
                tvChoseDateEnd.setText(alarmTimeEnd);
            }
        }


        if (videoBlockingParam == null || currentWeek < 0 || videoBlockingParam.size() <= currentWeek) {
            BCLLog.e("task_schedule == null || task_schedule.length <= currentWeek");
            return;
        }
        //得到星期
        VideoBlockingParam taskSchedule = videoBlockingParam.get(currentWeek);
        if (taskSchedule == null) {
            BCLLog.e("taskSchedule == null");
            return;
        }
        ArrayList<VideoBlockingTimeInfo> recRuleList = taskSchedule.getDcmVideoBlockingTimeInfos();
        if (recRuleList == null || recRuleList.size() <= currentChoseDate) {
            BCLLog.e("recRuleList == null || recRuleList.length <= currentChoseDate");
            return;
        }
        //得到对应的时间段
        VideoBlockingTimeInfo recRule = recRuleList.get(currentChoseDate);
        if (recRule == null) {
            BCLLog.e("recRule == null");
            return;
        }
        // checked holds the state before the flip, so true means the switch is now off and the
        // flag becomes 0. False means it is now on and the flag becomes 1.
        recRule.setEnable(checked ? 0 : 1);
        recRuleList.set(currentChoseDate, recRule);
        taskSchedule.setDcmVideoBlockingTimeInfos(recRuleList);

        videoBlockingParam.set(currentWeek, taskSchedule);
    }

    /**
     * 设置界面
     *
     * @param weekNum 当前周几设置的是哪一天
     */
    public void setAllModeDate(int weekNum) {
        // currentWeek is updated even when the checks below fail, so later code works on the
        // requested day either way.
        this.currentWeek = weekNum;
        if (videoBlockingParam == null || weekNum < 0 || videoBlockingParam.size() <= weekNum) {
            BCLLog.e("videoBlockingParam == null || videoBlockingParam.length <= weekNum");
            return;
        }
        VideoBlockingParam taskSchedule = videoBlockingParam.get(weekNum);
        if (taskSchedule == null) {
            BCLLog.e("taskSchedule == null");
            return;
        }
        ArrayList<VideoBlockingTimeInfo> recRuleArray = taskSchedule.getDcmVideoBlockingTimeInfos();
        if (recRuleArray == null || recRuleArray.size() <= currentChoseDate) {
            BCLLog.e("recRuleArray == null || recRuleArray.length <= currentChoseDate");
            return;
        }
        //得到对应的时间段
        VideoBlockingTimeInfo recRule = recRuleArray.get(currentChoseDate);
        if (recRule == null) {
            BCLLog.e("recRule == null");
            return;
        }
        //默认给打开状态
        asbChoseData.setChecked(true);
        //时间段都为0的话，使用默认的时间段
        if (recRule.getEnable() == 0 && recRule.getStartTm() == 0 && recRule.getEndTm() == 0) {
            // A slot that is disabled with both times 0 counts as never set. The switch stays on
            // and the default alarm times are shown, or the texts keep their layout values if
            // either default is empty.
            String alarmTimeStart = CommonUtil.getAlarmTimeStart();
            String alarmTimeEnd = CommonUtil.getAlarmTimeEnd();
            if (TextUtils.isEmpty(alarmTimeStart) || TextUtils.isEmpty(alarmTimeEnd)) {
                return;
            }
            tvChoseDateStart.setText(alarmTimeStart);
            tvChoseDateEnd.setText(alarmTimeEnd);
            return;
        }

        //设置具体的时间段; a stored slot keeps its own switch state
        asbChoseData.setChecked(recRule.getEnable() != 0);
        setTimeSlot(tvChoseDateStart, recRule.getStartTm());
        setTimeSlot(tvChoseDateEnd, recRule.getEndTm());
    }


    private void setTimeSlot(TextView recRuleStart, int startTm) {
        // An empty result leaves the TextView's current text in place.
        String timeSlot = timeChange(startTm);
        if (!TextUtils.isEmpty(timeSlot)) {
            recRuleStart.setText(timeSlot);
        }
    }

    /**
     * 把设备返回的整数秒转换成  时:分
     */
    private String timeChange(int timeSlot) {
        Calendar myCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        myCalendar.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        // The slot's seconds roll over into the hour and minute in UTC, so a daylight-saving day
        // shows the same time. For example, 30600 seconds gives "08:30". Values of 86400 or more
        // wrap into the next day, and seconds below a full minute are not shown.
        myCalendar.set(Calendar.SECOND, timeSlot);
        myCalendar.set(Calendar.MILLISECOND, 0);
        int myHour = myCalendar.get(Calendar.HOUR_OF_DAY);
        int myMinute = myCalendar.get(Calendar.MINUTE);
        String hour = myHour + "";
        String minute = myMinute + "";
        // Hours and minutes below 10 get a leading zero, so 3900 seconds shows "01:05". This is
        // the same shape the save path splits on ':'.
        return (myHour < 10 ? "0" + hour : hour) + ":" + (myMinute < 10 ? "0" + minute : minute);
    }


    //保存设置的时间
    private void saveChoseDate() {
        if (videoBlockingParam == null) {
            BCLLog.e("task_schedule == null");
            return;
        }
        // Day i of the schedule is paired with weekList entry i, so both lists must share one day
        // order. Days whose entry is missing or unselected keep their slot unchanged.
        for (int i = 0; i < videoBlockingParam.size(); i++) {
            VideoBlockingParam taskSchedule = videoBlockingParam.get(i);
            if (taskSchedule == null) {
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> recRuleArray = taskSchedule.getDcmVideoBlockingTimeInfos();
            if (recRuleArray == null || recRuleArray.size() <= currentChoseDate) {
                continue;
            }
            //得到对应的时间段
            VideoBlockingTimeInfo recRule = recRuleArray.get(currentChoseDate);
            if (recRule == null) {
                continue;
            }

            // The texts are parsed once per day that has a slot. A malformed text returns from the
            // whole method, so checkAllInputTime is never reached and the screen stays open. A
            // missing day or slot only skips that day.
            String alarmTimeStart = tvChoseDateStart.getText().toString();
            String[] splitStart = alarmTimeStart.split(":");
            if (splitStart.length < 2) {
                BCLLog.e("splitStart.length < 2");
                return;
            }
            int startSecond = Integer.parseInt(splitStart[0]) * 3600 + Integer.parseInt(splitStart[1]) * 60;
            String alarmTEndTime = tvChoseDateEnd.getText().toString();
            String[] splitEnd = alarmTEndTime.split(":");
            if (splitEnd.length < 2) {
                BCLLog.e("splitEnd.length < 2");
                return;
            }
            int endSeconds = Integer.parseInt(splitEnd[0]) * 3600 + Integer.parseInt(splitEnd[1]) * 60;

            if (weekList == null || weekList.size() <= i) {
                continue;
            }

            WeekSelectEntity data = weekList.get(i);
            if (data == null || !data.isSelected()) {
                continue;
            }

            //设置时间段
            recRule.setEnable(asbChoseData.isChecked() ? 1 : 0);
            recRule.setStartTm(startSecond);
            recRule.setEndTm(endSeconds);
        }

        //判断所有的时间是否有合法性
        checkAllInputTime();

    }


    private void onClickBack() {
        finish();
    }

    //判断所有的时间是否有合法性
    private void checkAllInputTime() {
        if (presenter != null) {
            // The verdict arrives through checkAllTimeResult. Without a presenter the save ends
            // here and gives no feedback.
            presenter.checkAllInputTime(videoBlockingParam, weekList, currentWeek);
        }

    }

    @Override
    public void checkAllTimeResult(int resultCode, ArrayList<Integer> timeOverWeekArr) {
        switch (resultCode) {
            case TIME_DETECTION_PASSED:
                finishResult();
                break;
            case SATRT_MUST_LESS_THEN_END:
                // For each day reported, an enabled slot shows the error toast and keeps the screen
                // open. Only if every reported slot is disabled does the screen finish with the
                // current data.
                for (int i = 0; i < timeOverWeekArr.size(); i++) {
                    Integer overWeek = timeOverWeekArr.get(i);
                    // A reported day outside the list, or a missing slot, stops the loop with a
                    // log line. The screen then stays open and no toast is shown.
                    if (videoBlockingParam == null || videoBlockingParam.size() <= overWeek) {
                        BCLLog.e("videoBlockingParam == null || videoBlockingParam.length <= overWeek");
                        return;
                    }
                    VideoBlockingParam taskSchedule = videoBlockingParam.get(overWeek);
                    if (taskSchedule == null) {
                        BCLLog.e("taskSchedule == null");
                        return;
                    }
                    ArrayList<VideoBlockingTimeInfo> recRuleArray = taskSchedule.getDcmVideoBlockingTimeInfos();
                    if (recRuleArray == null || recRuleArray.size() <= currentChoseDate) {
                        BCLLog.e("recRuleArray == null || recRuleArray.length <= currentChoseDate");
                        return;
                    }
                    //得到对应的时间段
                    VideoBlockingTimeInfo recRule = recRuleArray.get(currentChoseDate);
                    if (recRule == null) {
                        BCLLog.e("recRule == null");
                        return;
                    }
                    //开始时间必须小于结束时间
                    if (recRule.getEnable() != 0) {
                        ToastUtils.showLong(getResources().getString(R.string.dcm_filemanage_time_error));
                        return;
                    }
                }
                finishResult();
                break;
            case TIME_CAN_NOT_OVERLAP:

                // Names come from dcm_cloud_record_strategy_array, indexed by each reported day
                // index, so that array needs an entry for every index. Days 0 and 2 produce
                // "[name0][name2]" between the two hint strings.
                String[] weeks = BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array);
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < timeOverWeekArr.size(); i++) {
                    if (sb.length() == 0) {
                        sb.append("[" + weeks[timeOverWeekArr.get(i)] + "]");
                    } else {
                        sb.append("[" + weeks[timeOverWeekArr.get(i)] + "]");
                    }
                }
                String dcm_time_overlap_hint1 = BCLStringUtils.format("%s%s%s", BCLStringUtils.getString(R.string.dcm_time_overlap_hint1), sb.toString(), BCLStringUtils.getString(R.string.dcm_time_overlap_hint2));
                assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // Confirming lets the presenter remove the repeated times, closes the week
                        // dialog and returns the schedule. Cancelling closes only this alert and
                        // leaves the week dialog open for another choice.
                        if (presenter != null) {
                            presenter.deleteRepeatTime(videoBlockingParam, timeOverWeekArr, currentWeek, currentChoseDate);
                        }
                        if (weekSelectDialog != null) {
                            weekSelectDialog.dismiss();
                        }
                        finishResult();

                    }

                    @Override
                    public void onCancel() {
                        assAlertDialog.dismiss();
                    }
                },
                        //请选择操作
                        BCLStringUtils.getString(R.string.dcm_default_operation_tips),
                        //忽略或者删除修改的时间段
                        dcm_time_overlap_hint1,
                        //取消 确定
                        BCLStringUtils.getString(R.string.dcm_local_setting_cancel), BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
                assAlertDialog.show();
                break;
        }


    }

    /**
     * The schedule goes back under the key "videoBlockingParam", which differs from the
     * "videoBlockingParams" key read on entry, so callers must read the singular key.
     */
    private void finishResult() {
        //保存设置的值
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoBlockingParam", videoBlockingParam);
        intent.putExtras(bundle);
        setResult(INTENT_TO_TIME_SETTING, intent);
        finish();
    }


}
