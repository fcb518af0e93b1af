/*
 * Android settings screen for a timed recording schedule. For each schedule entry it shows four
 * start/end time slots with on/off switches, plus switches for all-day recording, alarm recording
 * and frame taking, and a storage-time value. The record passed to updateRecordMode is kept in
 * servertimeRecordEnable. The time-picker dialog writes into its rules, and the slot switches edit
 * the schedule that setAllModeDate fetched from it for the entry chosen by currentWeek. Picking a
 * time goes from onClickListener, which records the target slot in fromDate, to showTimePicker,
 * whose confirm button writes seconds after midnight into that rule. Saving checks every entry
 * with checkAllInputTime and checkTime before the record goes to the delegate, which receives
 * every other user action as well.
 */
package com.torreZa.remotesetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.ServerTimeRecordEnable;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RsMfrmRemoteSettingRecordModeConfigurationView extends BaseView implements DMRecordEnableAdapter.DMRecordEnableAdapterDelegate, AssSwitchButton.OnCheckedChangeListener {
    /**
     * Codes stored in fromDate to name the slot a picked time belongs to. The tens digit is the
     * slot number, one to four, and the units digit is 1 for start and 2 for end, so THREE_END is
     * 32. setRecordModeDate and the picker's confirm handler both switch on these values.
     */
    private final int ONE_START = 11;
    private final int ONE_END = 12;
    private final int TWO_START = 21;
    private final int TWO_END = 22;
    private final int THREE_START = 31;
    private final int THREE_END = 32;
    private final int FOUR_START = 41;
    private final int FOUR_END = 42;
    /**
     * Results of checkTime other than 0, which means the entry passed. checkAllInputTime turns
     * each one into a toast that names the failing entry.
     */
    private final static int SATRT_MUST_LESS_THEN_END = 1; // 开始时间必须小于结束时间
    private final static int TIME_CAN_NOT_OVERLAP = 2; // 各时间段不能重叠

    /**
     * Slot code, from the constants above, for the time picker being opened, or -1 when none. It
     * is set just before showTimePicker and reset to -1 after a confirmed pick.
     */
    private int fromDate = -1;
    /**
     * Index into the record's time_record of the entry whose four rules are on screen. It is -1
     * until setAllModeDate runs, and the slot switch handlers treat -1 as 0.
     */
    private int currentWeek = -1;
    private ImageButton imgbtnRemoteSettingWeek;
    private ImageButton imgbtnTimerSelect;
    private ImageButton imgbtnRemoteSettingCopy;
    private ImageButton imgbtnRemoteSettingStorageTime;
    private LinearLayout llRemoteSettingWeek;
    private LinearLayout llRemoteSettingCopy;
    private LinearLayout llRemoteSettingSave;
    private LinearLayout llRemoteSettingStorageTime;
    private LinearLayout imgRemoteSettingBack;
    private TextView txtRemoteSettingRecordModeCopyto;
    private RelativeLayout llAlarmRecord;
    private LinearLayout llTimerRecording;
    private TextView txtWeek;
    private TextView txtStorage;
    private TextView txtTitle;
    private TextView txtDateOneChoseStart;
    private TextView txtDateOneChoseEnd;
    private TextView txtDateTwoChoseStart;
    private TextView txtDateTwoChoseEnd;
    private TextView txtDateThreeChoseStart;
    private TextView txtDateThreeChoseEnd;
    private TextView txtDateFourChoseStart;
    private TextView txtDateFourChoseEnd;
    private AssSwitchButton asbOneChoseEndEnable;
    private AssSwitchButton asbTwoChoseEndEnable;
    private AssSwitchButton asbThreeChoseEndEnable;
    private AssSwitchButton asbFourChoseEndEnable;
    private AssSwitchButton asbAlarmEnable;
    private AssSwitchButton asbAllDayEnable;
    /**
     * Record being edited. It is null until updateRecordMode, isAllDayRecord or setAllDayDate sets
     * it. The save row and the all-day switch hand this field to the delegate.
     */
    private ServerTimeRecordEnable servertimeRecordEnable = null;
    /**
     * Schedules fetched per index by setAllModeDate, read by the four slot switch handlers and by
     * setCopyToNum as the copy source. An index holds a schedule only once setAllModeDate has
     * shown it, and the others stay null.
     */
    TaskSchedule[] task_schedule = new TaskSchedule[7];
    /**
     * Set true only when the save row passes validation and calls the delegate. The all-day switch
     * sets it false before making its own save call.
     */
    public boolean isClickSave = false;
    /**
     * Created on the first non-empty call to setRecordEnableView and reused after that.
     */
    private DMRecordEnableAdapter dmRecordEnableAdapter;
    private RecyclerView rvAlarmEnable;
    private RelativeLayout rlTakeFrame;
    private AssSwitchButton asbTakeFrame;
    private TextView tvTakeFrameWorn;
    /**
     * Open take-frame confirmation, or null. It is kept so that showTakeFrameDialog can dismiss an
     * earlier one before creating a new one.
     */
    private AssAlertDialog mTakeFrameDialog;
    private TextView txtMotionAlarm;
    private LinearLayout alarmVideoLinkageLl;

    public RsMfrmRemoteSettingRecordModeConfigurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        // Attaches the layout's children to this view, which is what lets initViews find them with
        // its own findViewById.
        LayoutInflater.from(context).inflate(R.layout.rs_record_mode_configuration_view, this);
    }

    @Override
    protected void initViews() {
        llRemoteSettingWeek = (LinearLayout) findViewById(R.id.ll_remote_setting_record_mode_configration_week);
        llRemoteSettingCopy = (LinearLayout) findViewById(R.id.ll_remote_setting_record_mode_configration_copy);
        llRemoteSettingStorageTime = (LinearLayout) findViewById(R.id.ll_remote_setting_record_mode_configration_storage_time);
        llRemoteSettingSave = (LinearLayout) findViewById(R.id.ll_remote_setting_record_mode_configration_save);
        llTimerRecording = (LinearLayout) findViewById(R.id.ll_time_recording);
        llAlarmRecord = findViewById(R.id.ll_alarm_record);
        imgbtnRemoteSettingWeek = (ImageButton) findViewById(R.id.imgbtn_remote_setting_record_mode_configration_week);
        imgbtnRemoteSettingCopy = (ImageButton) findViewById(R.id.imgbtn_remote_setting_record_mode_configration_copy);
        imgbtnRemoteSettingStorageTime = (ImageButton) findViewById(R.id.imgbtn_remote_setting_record_mode_configration_storage_time);
        txtRemoteSettingRecordModeCopyto = (TextView) findViewById(R.id.txt_remote_setting_record_mode_copyto);
        txtWeek = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_week);
        txtStorage = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_storage_time);
        txtDateOneChoseStart = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_one_chose_start);
        txtDateOneChoseEnd = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_one_chose_end);
        txtDateTwoChoseStart = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_two_chose_start);
        txtDateTwoChoseEnd = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_two_chose_end);
        txtDateThreeChoseStart = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_three_chose_start);
        txtDateThreeChoseEnd = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_three_chose_end);
        txtDateFourChoseStart = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_four_chose_start);
        txtDateFourChoseEnd = (TextView) findViewById(R.id.txt_remote_setting_record_mode_configration_date_four_chose_end);
        txtTitle = (TextView) findViewById(R.id.text_title);
        asbOneChoseEndEnable = (AssSwitchButton) findViewById(R.id.asb_one_chose_end_enable);
        asbTwoChoseEndEnable = (AssSwitchButton) findViewById(R.id.asb_two_chose_end_enable);
        asbThreeChoseEndEnable = (AssSwitchButton) findViewById(R.id.asb_three_chose_end_enable);
        asbFourChoseEndEnable = (AssSwitchButton) findViewById(R.id.asb_four_chose_end_enable);
        asbAlarmEnable = (AssSwitchButton) findViewById(R.id.asb_alarm_enable);
        asbAllDayEnable = (AssSwitchButton) findViewById(R.id.asb_all_day_enable);
        imgbtnTimerSelect = (ImageButton) findViewById(R.id.imgbtn_time_select);
        imgRemoteSettingBack = (LinearLayout) findViewById(R.id.ll_back);
        alarmVideoLinkageLl = (LinearLayout) findViewById(R.id.alarm_video_linkage);
        txtMotionAlarm = (TextView) findViewById(R.id.am_type_motion_alarm);
        rvAlarmEnable = (RecyclerView) findViewById(R.id.rv_alarm_video_linkage);
        // A RecyclerView lays out nothing without a layout manager. This list holds the alarm
        // linkage rows that setRecordEnableView supplies.
        rvAlarmEnable.setLayoutManager(new LinearLayoutManager(context));
        rlTakeFrame = (RelativeLayout) findViewById(R.id.rl_take_frame);
        tvTakeFrameWorn = (TextView) findViewById(R.id.tv_take_frame_worn);
        asbTakeFrame = (AssSwitchButton) findViewById(R.id.asb_take_frame);
    }

    @Override
    protected void addListener() {
        // This view is the click handler for every row and button listed here and the
        // checked-change handler for every switch. The handlers below tell them apart by view id.
        llRemoteSettingWeek.setOnClickListener(this);
        llRemoteSettingCopy.setOnClickListener(this);
        llRemoteSettingStorageTime.setOnClickListener(this);
        llRemoteSettingSave.setOnClickListener(this);
        llTimerRecording.setOnClickListener(this);
        imgbtnRemoteSettingWeek.setOnClickListener(this);
        imgbtnRemoteSettingCopy.setOnClickListener(this);
        imgbtnRemoteSettingStorageTime.setOnClickListener(this);
        asbAlarmEnable.setOnCheckedChangeListener(this);
        asbAllDayEnable.setOnCheckedChangeListener(this);
        imgbtnTimerSelect.setOnClickListener(this);

        // The eight time labels open the picker only while their slot's switch is on, which
        // onClickListener checks.
        txtDateOneChoseStart.setOnClickListener(this);
        txtDateOneChoseEnd.setOnClickListener(this);
        txtDateTwoChoseStart.setOnClickListener(this);
        txtDateTwoChoseEnd.setOnClickListener(this);
        txtDateThreeChoseStart.setOnClickListener(this);
        txtDateThreeChoseEnd.setOnClickListener(this);
        txtDateFourChoseStart.setOnClickListener(this);
        txtDateFourChoseEnd.setOnClickListener(this);
        asbOneChoseEndEnable.setOnCheckedChangeListener(this);
        asbTwoChoseEndEnable.setOnCheckedChangeListener(this);
        asbThreeChoseEndEnable.setOnCheckedChangeListener(this);
        asbFourChoseEndEnable.setOnCheckedChangeListener(this);
        imgRemoteSettingBack.setOnClickListener(this);
        asbTakeFrame.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onClickListener(View v) {
        // Each row shares a branch with its image button, so tapping either one makes the same
        // delegate call.
        int id = v.getId();
        if (id == R.id.ll_remote_setting_record_mode_configration_week
                || id == R.id.imgbtn_remote_setting_record_mode_configration_week) {
            // Every delegate call is guarded with instanceof, so a delegate of another type
            // receives nothing and no cast fails.
            if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickDateWeek();
            }
        } else if (id == R.id.ll_remote_setting_record_mode_configration_copy
                || id == R.id.imgbtn_remote_setting_record_mode_configration_copy) {
            if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickCopyTo();
            }
        } else if (id == R.id.ll_remote_setting_record_mode_configration_storage_time
                || id == R.id.imgbtn_remote_setting_record_mode_configration_storage_time) {
            if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickStorageTime();
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_one_chose_start) {
            // A slot's times can be picked only while its switch is on. Otherwise a short toast
            // asks the user to enable the slot and fromDate is left unchanged.
            if (asbOneChoseEndEnable.isChecked()) {
                // fromDate must be set before the dialog opens, because the picker's confirm
                // handler reads it to choose which label and which rule field receive the time.
                fromDate = ONE_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_one_chose_end) {
            if (asbOneChoseEndEnable.isChecked()) {
                fromDate = ONE_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_two_chose_start) {
            if (asbTwoChoseEndEnable.isChecked()) {
                fromDate = TWO_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_two_chose_end) {
            if (asbTwoChoseEndEnable.isChecked()) {
                fromDate = TWO_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_three_chose_start) {
            if (asbThreeChoseEndEnable.isChecked()) {
                fromDate = THREE_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_three_chose_end) {
            if (asbThreeChoseEndEnable.isChecked()) {
                fromDate = THREE_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_four_chose_start) {
            if (asbFourChoseEndEnable.isChecked()) {
                fromDate = FOUR_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_remote_setting_record_mode_configration_date_four_chose_end) {
            if (asbFourChoseEndEnable.isChecked()) {
                fromDate = FOUR_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.ll_remote_setting_record_mode_configration_save) {
            // All entries are validated before anything is sent. The first failing entry shows its
            // toast inside checkAllInputTime, and the save stops here.
            if (!checkAllInputTime()) {
                return;
            }
            // Marked before the delegate call, so code that runs during onClickSave already sees
            // it as true.
            isClickSave = true;
            if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickSave(servertimeRecordEnable);
            }
        } else if (id == R.id.ll_back) {
            if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickBack();
            }
        }
    }

    public void updateRecordMode(ServerTimeRecordEnable serverTimerRecordEnable) {
        // A null record is logged and ignored, which leaves any earlier record and the screen as
        // they were.
        if (null == serverTimerRecordEnable) {
            BCLLog.e("serverTimerRecordEnable == null");
            return;
        }
        // The record is stored as is, not copied. The picker dialog, setCopyToNum and
        // setStorageTime then write through this field, and the save row hands the same field to
        // the delegate.
        servertimeRecordEnable = serverTimerRecordEnable;
        TaskSchedule[] task_schedule = new TaskSchedule[7];
        for (int i = 0; i < servertimeRecordEnable.getTime_record().length; i++) {
            task_schedule[i] = servertimeRecordEnable.getTime_record()[i];
        }
        // The week label starts on the first item of the strategy array, matching index 0, which
        // setAllModeDate shows below.
        txtWeek.setText(BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array)[0]);
        // Appending an empty string turns the int into its decimal text, so 30 becomes "30".
        txtStorage.setText(servertimeRecordEnable.getStorage_time() + "");
        // Shows entry 0, which also sets currentWeek to 0.
        setAllModeDate(0);
    }

    /**
     * 判断一周七天是否都被已启用的时间段覆盖全天
     */
    public boolean isAllDayRecord(ServerTimeRecordEnable serverTimerRecordEnable) {
        if (null == serverTimerRecordEnable) {
            BCLLog.e("serverTimerRecordEnable == null");
            return false;
        }
        // This check also replaces the stored record with the one passed in, so it affects later
        // edits and saves in the same way updateRecordMode does.
        servertimeRecordEnable = serverTimerRecordEnable;
        int allDayRecord = 0;
        for (int j = 0; j < servertimeRecordEnable.getTime_record().length; j++) {
            // Each entry must have at least four rules, because indices 0 to 3 are read without a
            // length check.
            RecRule[] rec_rule = servertimeRecordEnable.getTime_record()[j].getRec_rule();
            // getTimeDif gives whole minutes from the seconds values, so a rule from 0 to 86340
            // (00:00 to 23:59) gives 1439.
            int timeDif = getTimeDif(rec_rule[0].getStart_time(), rec_rule[0].getEnd_time());
            int timeDif2 = getTimeDif(rec_rule[1].getStart_time(), rec_rule[1].getEnd_time());
            int timeDif3 = getTimeDif(rec_rule[2].getStart_time(), rec_rule[2].getEnd_time());
            int timeDif4 = getTimeDif(rec_rule[3].getStart_time(), rec_rule[3].getEnd_time());
            // enableCount counts the rules that have mode 1 and a nonzero length. The sum held in
            // time adds all four differences, whatever their mode.
            int enableCount = 0;
            int time = 0;
            if ((rec_rule[0].getMode() == 1) && (timeDif != 0)) {
                enableCount += 1;
            }
            if ((rec_rule[1].getMode() == 1) && (timeDif2 != 0)) {
                enableCount += 1;
            }
            if ((rec_rule[2].getMode() == 1) && (timeDif3 != 0)) {
                enableCount += 1;
            }
            if ((rec_rule[3].getMode() == 1) && (timeDif4 != 0)) {
                enableCount += 1;
            }
            time = (int) (timeDif + timeDif2 + timeDif3 + timeDif4);

            // A day counts as fully recorded when its minutes reach 1439 once one minute is added
            // for each gap between enabled rules. Example: rules 00:00–11:59 and 12:00–23:59 give
            // 719 each, so time is 1438, and 1438 + 1 = 1439, so the day counts. A single rule
            // 00:00–23:59 gives 1439 directly. Only the sum is tested, not where the rules sit
            // within the day.
            if ( (enableCount == 1 && time == 1439)
                    || (enableCount == 2 && (time + 1) == 1439)
                    || (enableCount == 3 && (time + 2) == 1439)
                    || (enableCount == 4 && (time + 3) == 1439)) {
                allDayRecord += 1;
            }
        }
        // True only when exactly seven entries pass the test above.
        return allDayRecord == 7;
    }

    public void setllAlarmRecordView(boolean isCanSet) {
        if (isCanSet) {
            // GONE hides the alarm recording row and also removes its space from the layout.
            llAlarmRecord.setVisibility(VISIBLE);
        } else {
            llAlarmRecord.setVisibility(GONE);
        }
    }

    public int getTimeDif(int begin, int end) {
        // Integer division by 60 turns a span in seconds into whole minutes and drops any
        // remainder. For example, 3600 to 7199 gives 3599 / 60 = 59. A span shorter than a minute
        // gives 0, including a reversed one, because Java division truncates toward zero.
        int timeDif_h = (end - begin) / 60;
        return timeDif_h;
    }

    public void setImgbtnAlarmEnable(boolean isEnable) {
        asbAlarmEnable.setChecked(isEnable);
    }

    public void setTakeFrameSupport(boolean isSupport) {
        // The take-frame row and its warning text are always shown or hidden together.
        if (isSupport) {
            rlTakeFrame.setVisibility(View.VISIBLE);
            tvTakeFrameWorn.setVisibility(View.VISIBLE);
        } else {
            rlTakeFrame.setVisibility(View.GONE);
            tvTakeFrameWorn.setVisibility(View.GONE);
        }
    }

    public void setTakeFrameEnable(boolean enable) {
        asbTakeFrame.setChecked(enable);
    }

    public void setTittle(String str) {
        txtTitle.setText(str);
    }

    public void setWeekTime(String str, int currentWeek) {
        // The label and the four slots are refreshed together. setAllModeDate also moves
        // currentWeek to the given index, so later slot edits apply to that entry.
        txtWeek.setText(str);
        setAllModeDate(currentWeek);
    }

    public void setCopyTo(String copyToInfo) {

    }

    public void setCopyToNum(List<Integer> selectCopyInfo) {
        if (null == selectCopyInfo || selectCopyInfo.size() == 0) {
            return;
        }
        // An index past the cached schedules is ignored. Otherwise currentWeek must already have
        // been shown by setAllModeDate, because task_schedule[currentWeek] is read as the copy
        // source.
        if (currentWeek>= task_schedule.length) {
            return;
        }
        // The copy source is the rule array of the entry on screen.
        RecRule[] record_rule = task_schedule[currentWeek].getRec_rule();
        for (int i = 0; i < selectCopyInfo.size(); i++) {
            int key = selectCopyInfo.get(i);
            // Target indices beyond the record's entries are skipped. Within a target, only rule
            // positions it actually has receive values, so a target with more rules keeps its
            // extra ones untouched.
            if (key < servertimeRecordEnable.getTime_record().length) {
                for (int j = 0; j < record_rule.length; j++) {
                    if ( j < servertimeRecordEnable.getTime_record()[key].getRec_rule().length ) {
                        // All four fields are copied for each rule. A key equal to currentWeek
                        // writes the entry's own values back onto itself.
                        servertimeRecordEnable.getTime_record()[key].getRec_rule()[j].setEnable(record_rule[j].getEnable());
                        servertimeRecordEnable.getTime_record()[key].getRec_rule()[j].setEnd_time(record_rule[j].getEnd_time());
                        servertimeRecordEnable.getTime_record()[key].getRec_rule()[j].setMode(record_rule[j].getMode());
                        servertimeRecordEnable.getTime_record()[key].getRec_rule()[j].setStart_time(record_rule[j].getStart_time());
                    }
                }
            }
        }
    }

    public void setStorageTime(int time) {
        txtStorage.setText(time + "");
        // Updates the label and the record's storage_time together, so a record must already be
        // set.
        servertimeRecordEnable.setStorage_time(time);
    }

    public void setAllModeDate(int index) {
        // Without a record there is nothing to show, so currentWeek keeps its old value.
        if (servertimeRecordEnable == null) {
            return;
        }
        // currentWeek moves before the fields are filled, so later slot edits and picks apply to
        // this entry.
        currentWeek = index;
        // The index must be below both seven and the record's entry count.
        task_schedule[index] = servertimeRecordEnable.getTime_record()[index];
        // Only mode 1 shows a slot switch as on. Any other mode, including 0, shows it as off.
        if (task_schedule[index].getRec_rule()[0].getMode() == 1) {
            asbOneChoseEndEnable.setChecked(true);
        } else {
            asbOneChoseEndEnable.setChecked(false);
        }

        // Times are seconds after midnight, and timeChange turns them into "HH:mm". For example,
        // 47100 is 13 hours plus 300 seconds and shows as "13:05".
        String start_time = timeChange(task_schedule[index].getRec_rule()[0].getStart_time());
        txtDateOneChoseStart.setText(start_time);
        String end_time = timeChange(task_schedule[index].getRec_rule()[0].getEnd_time());
        txtDateOneChoseEnd.setText(end_time);

        if (task_schedule[index].getRec_rule()[1].getMode() == 1) {
            asbTwoChoseEndEnable.setChecked(true);
        } else {
            asbTwoChoseEndEnable.setChecked(false);
        }
        start_time = timeChange(task_schedule[index].getRec_rule()[1].getStart_time());
        txtDateTwoChoseStart.setText(start_time);

        end_time = timeChange(task_schedule[index].getRec_rule()[1].getEnd_time());
        txtDateTwoChoseEnd.setText(end_time);

        if (task_schedule[index].getRec_rule()[2].getMode() == 1) {
            asbThreeChoseEndEnable.setChecked(true);
        } else {
            asbThreeChoseEndEnable.setChecked(false);
        }
        start_time = timeChange(task_schedule[index].getRec_rule()[2].getStart_time());
        txtDateThreeChoseStart.setText(start_time);
        end_time = timeChange(task_schedule[index].getRec_rule()[2].getEnd_time());
        txtDateThreeChoseEnd.setText(end_time);

        if (task_schedule[index].getRec_rule()[3].getMode() == 1) {
            asbFourChoseEndEnable.setChecked(true);
        } else {
            asbFourChoseEndEnable.setChecked(false);
        }
        start_time = timeChange(task_schedule[index].getRec_rule()[3].getStart_time());
        txtDateFourChoseStart.setText(start_time);
        end_time = timeChange(task_schedule[index].getRec_rule()[3].getEnd_time());
        txtDateFourChoseEnd.setText(end_time);
    }

    /**
     * Formats seconds after local midnight as "HH:mm". Example: 3660 becomes "01:01" and 86340
     * becomes "23:59". With hour and minute reset, the seconds field takes the offset and rolls
     * over in UTC, so a daylight-saving day shows the same time.
     */
    public String timeChange(int currenttimeDif) {
        String strTemp = "";
        int iTemp = 0;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        // Calendar is lenient by default, so a seconds value above 59 carries into minutes and
        // hours. A value of 86400 or more rolls past midnight, so 86400 shows as "00:00". The date
        // fields keep the current date, but only hour and minute are read.
        c.set(Calendar.SECOND, currenttimeDif);
        c.set(Calendar.MILLISECOND, 0);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        strTemp += hour;
        iTemp = hour;
        // Single-digit hours and minutes get a leading zero, so hour 7 and minute 5 give "07:05".
        if (iTemp < 10) {
            strTemp = "0" + strTemp;
        }
        strTemp += ":";
        iTemp = minute;
        if (iTemp < 10) {
            strTemp += "0";
        }
        strTemp += minute;
        return strTemp;
    }

    public void setRecordModeDate(int currentFromDate, String date) {
        // A null text is logged and ignored. An unknown slot code, including -1, matches no case
        // and changes nothing.
        if (date == null) {
            BCLLog.e("date == null");
            return;
        }
        switch (currentFromDate) {
            case ONE_START:
                txtDateOneChoseStart.setText(date);
                break;
            case ONE_END:
                txtDateOneChoseEnd.setText(date);
                break;
            case TWO_START:
                txtDateTwoChoseStart.setText(date);
                break;
            case TWO_END:
                txtDateTwoChoseEnd.setText(date);
                break;
            case THREE_START:
                txtDateThreeChoseStart.setText(date);
                break;
            case THREE_END:
                txtDateThreeChoseEnd.setText(date);
                break;
            case FOUR_START:
                txtDateFourChoseStart.setText(date);
                break;
            case FOUR_END:
                txtDateFourChoseEnd.setText(date);
                break;
        }
    }

    private void showTakeFrameDialog() {
        // Any earlier dialog is dismissed and dropped first, so at most one confirmation is open
        // at a time.
        dismissTakeFrameDialog();
        mTakeFrameDialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // Confirming keeps the switch on and reports true. The delegate is told only here,
                // not when the switch was first checked.
                asbTakeFrame.setChecked(true);
                if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                    ((MfrmRemoteSettingRecordModeConfigurationViewDalegate)delegate).onClickTakeFrame(true);
                }
            }

            @Override
            public void onCancel() {
                // Only the switch state is reset and the dialog closed; this handler makes no
                // delegate call.
                asbTakeFrame.setChecked(false);
                mTakeFrameDialog.dismiss();
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.dcm_record_config_frame_dialog_message), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        mTakeFrameDialog.show();
    }

    private void dismissTakeFrameDialog() {
        // Does nothing when no dialog exists. Otherwise it dismisses the dialog and clears the
        // field, so a later call does not dismiss the same dialog again.
        if (mTakeFrameDialog != null) {
            mTakeFrameDialog.dismiss();
            mTakeFrameDialog = null;
        }
    }

    public void setRemoteSettingSaveView(boolean isVisibility) {
        if (isVisibility) {
            // The save row is hidden in all-day mode and shown while timed slots are edited;
            // setTimerRecordingView and setAllDayFailView drive it.
            llRemoteSettingSave.setVisibility(VISIBLE);
        } else {
            llRemoteSettingSave.setVisibility(GONE);
        }
    }

    public void setAlarmRecordFailView() {
        // Flips the alarm switch back to the state it had before the failed request.
        asbAlarmEnable.setChecked(!asbAlarmEnable.isChecked());
    }

    public void setAllDayFailView() {
        // Flips the all-day switch to the opposite of its current state and makes the timed
        // section and save row match it. This gives the same layout setTimerRecordingView produces
        // for that state.
        if (asbAllDayEnable.isChecked()) {
            asbAllDayEnable.setChecked(false);
            llTimerRecording.setVisibility(RelativeLayout.VISIBLE);
            setRemoteSettingSaveView(true);
        } else {
            asbAllDayEnable.setChecked(true);
            setRemoteSettingSaveView(false);
            llTimerRecording.setVisibility(RelativeLayout.GONE);
        }
    }

    private void setAllDayDate() {
        // Fresh schedules, one per index, used first to fill gaps and then to replace the record's
        // array.
        TaskSchedule[] task_schedule = new TaskSchedule[7];
        for (int i = 0; i < 7; i++) {
            task_schedule[i] = new TaskSchedule();
        }
        // Creates a record if none exists, and gives it the fresh array when it has no entries.
        if (servertimeRecordEnable == null) {
            servertimeRecordEnable = new ServerTimeRecordEnable();
        }
        if (servertimeRecordEnable.getTime_record() == null || servertimeRecordEnable.getTime_record().length <= 0) {
            servertimeRecordEnable.setTime_record(task_schedule);
        }

        for (int i = 0; i < servertimeRecordEnable.getTime_record().length; i++) {
            TaskSchedule taskSchedule = new TaskSchedule();
            // A null entry is filled from the fresh array, which needs index i to be below seven.
            if (servertimeRecordEnable.getTime_record()[i] == null) {
                servertimeRecordEnable.getTime_record()[i] = task_schedule[i];
            }
            RecRule[] rec_rule = servertimeRecordEnable.getTime_record()[i].getRec_rule();
            // An entry with no rules gets four new ones. Otherwise the existing rule objects are
            // reused, and only rule 0 is overwritten below, so rules 1 to 3 keep their values.
            if (rec_rule == null) {
                rec_rule = new RecRule[4];
                for (int j = 0; j < 4; j++) {
                    rec_rule[j] = new RecRule();
                }
            }
            // Rule 0 becomes enabled with mode 1, from 0 to 86340 seconds. timeChange shows this
            // as 00:00 to 23:59, and getTimeDif counts it as 1439 minutes, which is the value
            // isAllDayRecord accepts for a single rule.
            rec_rule[0].setEnable(1);
            rec_rule[0].setMode(1);
            rec_rule[0].setStart_time(0);
            rec_rule[0].setEnd_time(86340);
            // Each new schedule wraps that entry's rule array, whether reused or newly made.
            taskSchedule.setRec_rule(rec_rule);
            task_schedule[i] = taskSchedule;
        }
        // Replaces the record's array with the fresh seven-entry one.
        servertimeRecordEnable.setTime_record(task_schedule);
    }

    private void clearAllDayDate() {
        TaskSchedule[] task_schedule = new TaskSchedule[7];
        if (servertimeRecordEnable == null) {
            return;
        }
        // Every rule of every entry is zeroed: enable, mode, start and end. checkTime treats such
        // an entry as having nothing enabled. Each entry and its rule array must be non-null here.
        for (int i = 0; i < servertimeRecordEnable.getTime_record().length; i++) {
            TaskSchedule taskSchedule = new TaskSchedule();

            RecRule[] rec_rule = servertimeRecordEnable.getTime_record()[i].getRec_rule();
            for (int j = 0; j < rec_rule.length; j++) {
                rec_rule[j].setEnable(0);
                rec_rule[j].setMode(0);
                rec_rule[j].setStart_time(0);
                rec_rule[j].setEnd_time(0);
            }
            taskSchedule.setRec_rule(rec_rule);
            task_schedule[i] = taskSchedule;
        }
        // The on-screen slots are reset to match, with every label at "00:00" and every slot
        // switch off.
        txtDateOneChoseStart.setText("00:00");
        txtDateOneChoseEnd.setText("00:00");
        txtDateTwoChoseStart.setText("00:00");
        txtDateTwoChoseEnd.setText("00:00");
        txtDateThreeChoseStart.setText("00:00");
        txtDateThreeChoseEnd.setText("00:00");
        txtDateFourChoseStart.setText("00:00");
        txtDateFourChoseEnd.setText("00:00");
        asbOneChoseEndEnable.setChecked(false);
        asbTwoChoseEndEnable.setChecked(false);
        asbThreeChoseEndEnable.setChecked(false);
        asbFourChoseEndEnable.setChecked(false);
        // The record gets new schedule objects that wrap the same zeroed rule arrays.
        servertimeRecordEnable.setTime_record(task_schedule);
    }

    public void setTimerRecordingView(boolean tempIsChecked) {
        // True means timed recording: all-day goes off and the slot section and save row appear.
        // False restores all-day mode and hides both.
        if (tempIsChecked) {
            asbAllDayEnable.setChecked(false);
            llTimerRecording.setVisibility(RelativeLayout.VISIBLE);
            setRemoteSettingSaveView(true);
        } else {
            asbAllDayEnable.setChecked(true);
            llTimerRecording.setVisibility(RelativeLayout.GONE);
            setRemoteSettingSaveView(false);
        }
    }

    private boolean checkAllInputTime() {
        // weeks supplies the name that starts each toast, so it needs at least as many items as
        // the record has entries.
        String[] weeks = BCLStringUtils.getStringArray(R.array.dcm_cloud_record_strategy_array);
        for (int i = 0; i < servertimeRecordEnable.getTime_record().length; i++) {
            RecRule[] recRule = servertimeRecordEnable.getTime_record()[i].getRec_rule();
            // Entries are checked in order, and the first failure ends the loop with false. True
            // means every entry returned 0.
            switch (checkTime(recRule)) {
                case SATRT_MUST_LESS_THEN_END:
                    T.showShort(context, weeks[i] + BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_start_must_less_then_end));
                    return false;
                case TIME_CAN_NOT_OVERLAP:
                    T.showShort(context, weeks[i] + BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_time_can_not_overlap));
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 检测设置时间时间合法
     */
    private int checkTime(RecRule[] rec_rule) {
        // Needs at least four rules. All eight values are seconds after midnight.
        int one_start = rec_rule[0].getStart_time();
        int one_end = rec_rule[0].getEnd_time();
        int two_start = rec_rule[1].getStart_time();
        int two_end = rec_rule[1].getEnd_time();
        int three_start = rec_rule[2].getStart_time();
        int three_end = rec_rule[2].getEnd_time();
        int four_start = rec_rule[3].getStart_time();
        int four_end = rec_rule[3].getEnd_time();

        // An entry with every slot off passes without further checks.
        if ((rec_rule[0].getMode() == 0) && (rec_rule[1].getMode() == 0)
                && (rec_rule[2].getMode() == 0) && (rec_rule[3].getMode() == 0)) {
            return 0;
        }

        // Only enabled slots (mode not 0) must start before they end. An enabled slot from 3600 to
        // 3600 fails, while a disabled one with the same times is ignored.
        if ((one_start >= one_end && rec_rule[0].getMode() != 0) || (two_start >= two_end && rec_rule[1].getMode() != 0)
                || (three_start >= three_end && rec_rule[2].getMode() != 0) || (four_start >= four_end && rec_rule[3].getMode() != 0)) {
            return SATRT_MUST_LESS_THEN_END;
        }

        // Each enabled slot is compared with every other enabled slot. isOverLap becomes true when
        // the slot lies wholly before or wholly after each of them, so true means clear and false
        // leads to TIME_CAN_NOT_OVERLAP.
        for (int i = 0; i < rec_rule.length; i++) {
            if (rec_rule[i].getMode() == 0) {
                continue;
            }
            boolean isOverLap = false;
            switch (i) {
                case 0:
                    // A slot with no other enabled slot has nothing to clash with, so it is
                    // skipped.
                    if (rec_rule[1].getMode() == 0 && rec_rule[2].getMode() == 0 && rec_rule[3].getMode() == 0) {
                        continue;
                    }
                    // The two lists hold the starts and ends of the other enabled slots in the
                    // same order, so index k in both refers to one slot. Their size, 1 to 3, picks
                    // the case below.
                    List<Integer> minStartTime = getMinStartTime(rec_rule, 0);
                    List<Integer> maxEndTime = getMaxEndTime(rec_rule, 0);
                    switch (minStartTime.size()) {
                        case 1:
                            // Clear means both ends lie strictly before the other slot's start or
                            // strictly after its end. Example: 0–3600 against 7200–10800 is clear
                            // because 3600 < 7200. If this slot ended at 7200 instead, 7200 < 7200
                            // fails and the entry is rejected, so slots may not share an endpoint.
                            if ((one_start < minStartTime.get(0) && one_end < minStartTime.get(0)) || (one_start > maxEndTime.get(0) && one_end > maxEndTime.get(0))) {
                                isOverLap = true;
                            }
                            break;
                        case 2:
                            if (((one_start < minStartTime.get(0) && one_end < minStartTime.get(0)) || (one_start > maxEndTime.get(0) && one_end > maxEndTime.get(0)))
                                    && ((one_start < minStartTime.get(1) && one_end < minStartTime.get(1)) || (one_start > maxEndTime.get(1) && one_end > maxEndTime.get(1)))) {
                                isOverLap = true;
                            }
                            break;
                        case 3:
                            if (((one_start < minStartTime.get(0) && one_end < minStartTime.get(0)) || (one_start > maxEndTime.get(0) && one_end > maxEndTime.get(0)))
                                    && ((one_start < minStartTime.get(1) && one_end < minStartTime.get(1)) || (one_start > maxEndTime.get(1) && one_end > maxEndTime.get(1)))
                                    && ((one_start < minStartTime.get(2) && one_end < minStartTime.get(2)) || (one_start > maxEndTime.get(2) && one_end > maxEndTime.get(2)))) {
                                isOverLap = true;
                            }
                            break;
                    }
                    break;
                case 1:
                    if (rec_rule[0].getMode() == 0 && rec_rule[2].getMode() == 0 && rec_rule[3].getMode() == 0) {
                        continue;
                    }
                    minStartTime = getMinStartTime(rec_rule, i);
                    maxEndTime = getMaxEndTime(rec_rule, i);
                    switch (minStartTime.size()) {
                        case 1:
                            // For slot two, the test against the first other slot lets the start
                            // equal that slot's start (<=), while the end must still be strictly
                            // earlier. The other tests use strict < as the other slots do.
                            if ((two_start <= minStartTime.get(0) && two_end < minStartTime.get(0)) || (two_start > maxEndTime.get(0) && two_end > maxEndTime.get(0))) {
                                isOverLap = true;
                            }
                            break;
                        case 2:
                            if (((two_start <= minStartTime.get(0) && two_end < minStartTime.get(0)) || (two_start > maxEndTime.get(0) && two_end > maxEndTime.get(0)))
                                    && ((two_start < minStartTime.get(1) && two_end < minStartTime.get(1)) || (two_start > maxEndTime.get(1) && two_end > maxEndTime.get(1)))) {
                                isOverLap = true;
                            }
                            break;
                        case 3:
                            if (((two_start <= minStartTime.get(0) && two_end < minStartTime.get(0)) || (two_start > maxEndTime.get(0) && two_end > maxEndTime.get(0)))
                                    && ((two_start < minStartTime.get(1) && two_end < minStartTime.get(1)) || (two_start > maxEndTime.get(1) && two_end > maxEndTime.get(1)))
                                    && ((two_start < minStartTime.get(2) && two_end < minStartTime.get(2)) || (two_start > maxEndTime.get(2) && two_end > maxEndTime.get(2)))) {
                                isOverLap = true;
                            }
                            break;
                    }
                    break;
                case 2:
                    if (rec_rule[0].getMode() == 0 && rec_rule[1].getMode() == 0 && rec_rule[3].getMode() == 0) {
                        continue;
                    }
                    minStartTime = getMinStartTime(rec_rule, i);
                    maxEndTime = getMaxEndTime(rec_rule, i);
                    switch (minStartTime.size()) {
                        case 1:
                            // Same test for slot three, with strict comparisons throughout.
                            if ((three_start < minStartTime.get(0) && three_end < minStartTime.get(0)) || (three_start > maxEndTime.get(0) && three_end > maxEndTime.get(0))) {
                                isOverLap = true;
                            }
                            break;
                        case 2:
                            if (((three_start < minStartTime.get(0) && three_end < minStartTime.get(0)) || (three_start > maxEndTime.get(0) && three_end > maxEndTime.get(0)))
                                    && ((three_start < minStartTime.get(1) && three_end < minStartTime.get(1)) || (three_start > maxEndTime.get(1) && three_end > maxEndTime.get(1)))) {
                                isOverLap = true;
                            }
                            break;
                        case 3:
                            if (((three_start < minStartTime.get(0) && three_end < minStartTime.get(0)) || (three_start > maxEndTime.get(0) && three_end > maxEndTime.get(0)))
                                    && ((three_start < minStartTime.get(1) && three_end < minStartTime.get(1)) || (three_start > maxEndTime.get(1) && three_end > maxEndTime.get(1)))
                                    && ((three_start < minStartTime.get(2) && three_end < minStartTime.get(2)) || (three_start > maxEndTime.get(2) && three_end > maxEndTime.get(2)))) {
                                isOverLap = true;
                            }
                            break;
                    }
                    break;
                case 3:
                    if (rec_rule[0].getMode() == 0 && rec_rule[1].getMode() == 0 && rec_rule[2].getMode() == 0) {
                        continue;
                    }
                    minStartTime = getMinStartTime(rec_rule, i);
                    maxEndTime = getMaxEndTime(rec_rule, i);
                    switch (minStartTime.size()) {
                        case 1:
                            // Same test for slot four, with strict comparisons throughout.
                            if ((four_start < minStartTime.get(0) && four_end < minStartTime.get(0)) || (four_start > maxEndTime.get(0) && four_end > maxEndTime.get(0))) {
                                isOverLap = true;
                            }
                            break;
                        case 2:
                            if (((four_start < minStartTime.get(0) && four_end < minStartTime.get(0)) || (four_start > maxEndTime.get(0) && four_end > maxEndTime.get(0)))
                                    && ((four_start < minStartTime.get(1) && four_end < minStartTime.get(1)) || (four_start > maxEndTime.get(1) && four_end > maxEndTime.get(1)))) {
                                isOverLap = true;
                            }
                            break;
                        case 3:
                            if (((four_start < minStartTime.get(0) && four_end < minStartTime.get(0)) || (four_start > maxEndTime.get(0) && four_end > maxEndTime.get(0)))
                                    && ((four_start < minStartTime.get(1) && four_end < minStartTime.get(1)) || (four_start > maxEndTime.get(1) && four_end > maxEndTime.get(1)))
                                    && ((four_start < minStartTime.get(2) && four_end < minStartTime.get(2)) || (four_start > maxEndTime.get(2) && four_end > maxEndTime.get(2)))) {
                                isOverLap = true;
                            }
                            break;
                    }
                    break;
            }

            // One unclear slot is enough to reject the whole entry.
            if (!isOverLap) {
                return TIME_CAN_NOT_OVERLAP;
            }

        }
        // Every enabled slot was clear of all the others.
        return 0;
    }

    /**
     * 获取除 startIndex 外已启用时间段的结束时间，顺序与 getMinStartTime 一致
     */
    private List<Integer> getMaxEndTime(RecRule[] recRule, int startIndex) {
        // Example: with startIndex 2 and rule 1 off, the result holds the ends of rules 0 and 3,
        // in that order. With every other rule off it is empty, and a startIndex outside 0 to 3
        // also gives an empty list.
        int one_end = recRule[0].getEnd_time();
        int two_end = recRule[1].getEnd_time();
        int three_end = recRule[2].getEnd_time();
        int four_end = recRule[3].getEnd_time();
        List<Integer> maxStartTime = new ArrayList<>();
        switch (startIndex) {
            case 0:
                if (recRule[1].getMode() != 0) {
                    maxStartTime.add(two_end);
                }
                if (recRule[2].getMode() != 0) {
                    maxStartTime.add(three_end);
                }
                if (recRule[3].getMode() != 0) {
                    maxStartTime.add(four_end);
                }
                break;
            case 1:
                if (recRule[0].getMode() != 0) {
                    maxStartTime.add(one_end);
                }
                if (recRule[2].getMode() != 0) {
                    maxStartTime.add(three_end);
                }
                if (recRule[3].getMode() != 0) {
                    maxStartTime.add(four_end);
                }
                break;
            case 2:
                if (recRule[0].getMode() != 0) {
                    maxStartTime.add(one_end);
                }
                if (recRule[1].getMode() != 0) {
                    maxStartTime.add(two_end);
                }
                if (recRule[3].getMode() != 0) {
                    maxStartTime.add(four_end);
                }
                break;
            case 3:
                if (recRule[0].getMode() != 0) {
                    maxStartTime.add(one_end);
                }
                if (recRule[1].getMode() != 0) {
                    maxStartTime.add(two_end);
                }
                if (recRule[2].getMode() != 0) {
                    maxStartTime.add(three_end);
                }
                break;
        }
        return maxStartTime;

    }

    /**
     * 获取除 startIndex 外已启用时间段的开始时间，顺序与 getMaxEndTime 一致
     */
    private List<Integer> getMinStartTime(RecRule[] recRule, int startIndex) {
        // Example: startIndex 0 with rules 1 and 3 on gives the starts of rules 1 and 3, which are
        // the same positions getMaxEndTime fills with their ends.
        int one_start = recRule[0].getStart_time();
        int two_start = recRule[1].getStart_time();
        int three_start = recRule[2].getStart_time();
        int four_start = recRule[3].getStart_time();
        List<Integer> maxStartTime = new ArrayList<>();
        switch (startIndex) {
            case 0:
                if (recRule[1].getMode() != 0) {
                    maxStartTime.add(two_start);
                }
                if (recRule[2].getMode() != 0) {
                    maxStartTime.add(three_start);
                }
                if (recRule[3].getMode() != 0) {
                    maxStartTime.add(four_start);
                }
                break;
            case 1:
                if (recRule[0].getMode() != 0) {
                    maxStartTime.add(one_start);
                }
                if (recRule[2].getMode() != 0) {
                    maxStartTime.add(three_start);
                }
                if (recRule[3].getMode() != 0) {
                    maxStartTime.add(four_start);
                }
                break;
            case 2:
                if (recRule[0].getMode() != 0) {
                    maxStartTime.add(one_start);
                }
                if (recRule[1].getMode() != 0) {
                    maxStartTime.add(two_start);
                }
                if (recRule[3].getMode() != 0) {
                    maxStartTime.add(four_start);
                }
                break;
            case 3:
                if (recRule[0].getMode() != 0) {
                    maxStartTime.add(one_start);
                }
                if (recRule[1].getMode() != 0) {
                    maxStartTime.add(two_start);
                }
                if (recRule[2].getMode() != 0) {
                    maxStartTime.add(three_start);
                }
                break;
        }
        return maxStartTime;
    }

    private void showTimePicker() {
        // The dialog is built on the top activity. When there is none, no picker is shown and
        // fromDate keeps the slot code.
        final Activity topActivity = ActivityUtils.getTopActivity();
        if (null == topActivity) {
            BCLLog.d("topActivity == null");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);

        // Inflated with no parent, because the builder attaches it as the dialog's content.
        LinearLayout view = (LinearLayout) inflate(topActivity, R.layout.include_remote_setting_record_mode_timer_picker, null);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // 24-hour mode matches the "HH:mm" label text and the 0–23 hour used in the seconds
        // calculation below.
        timePicker.setIs24HourView(true);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS); // 禁止直接编辑输入框
        builder.setView(view);
        builder.setTitle(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_chose_time));
        builder.setPositiveButton(BCLStringUtils.getString(R.string.dcm_local_setting_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hour and minute become both the label text and a seconds value. For example,
                // 9:05 gives "09:05" and 9*3600 + 5*60 = 32700.
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                String strHour = timePicker.getCurrentHour().toString();
                String strMin = timePicker.getCurrentMinute().toString();
                if (hour < 10) {
                    strHour = "0" + hour;
                }
                if (minute < 10) {
                    strMin = "0" + minute;
                }
                int timeDif = hour * 3600 + minute * 60; // 秒
                String strTime = strHour + ":" + strMin;
                // The label changes first, then the rule field for the same slot code in the entry
                // at currentWeek. That entry is reached through servertimeRecordEnable, so both a
                // record and a shown entry are needed here.
                setRecordModeDate(fromDate, strTime);
                TaskSchedule task_schedule = servertimeRecordEnable.getTime_record()[currentWeek];
                switch (fromDate) {
                    case ONE_START:
                        task_schedule.getRec_rule()[0].setStart_time(timeDif);
                        break;
                    case ONE_END:
                        task_schedule.getRec_rule()[0].setEnd_time(timeDif);
                        break;
                    case TWO_START:
                        task_schedule.getRec_rule()[1].setStart_time(timeDif);
                        break;
                    case TWO_END:
                        task_schedule.getRec_rule()[1].setEnd_time(timeDif);
                        break;
                    case THREE_START:
                        task_schedule.getRec_rule()[2].setStart_time(timeDif);
                        break;
                    case THREE_END:
                        task_schedule.getRec_rule()[2].setEnd_time(timeDif);
                        break;
                    case FOUR_START:
                        task_schedule.getRec_rule()[3].setStart_time(timeDif);
                        break;
                    case FOUR_END:
                        task_schedule.getRec_rule()[3].setEnd_time(timeDif);
                        break;
                }
                // Set back to -1, the no-slot value, once the time is written.
                fromDate = -1;
                dialog.cancel();
            }
        });
        builder.setNegativeButton(BCLStringUtils.getString(R.string.dcm_local_setting_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel writes nothing. fromDate keeps its code until the next slot click
                // replaces it.
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        // An AlertDialog's buttons exist only once it is shown, so their text color is set in the
        // show listener rather than before show().
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(ThemeUtils.getThemeColor(topActivity, R.attr.Style_Color));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ThemeUtils.getThemeColor(topActivity, R.attr.Style_Color));
            }
        });
        alertDialog.show();
    }

    public void setRecordEnableView(List<RecordEnable> recordEnables, boolean isManual) {
        // A null or empty list hides the alarm linkage section and leaves any adapter as it was.
        if (recordEnables == null || recordEnables.size() == 0) {
            alarmVideoLinkageLl.setVisibility(GONE);
            return;
        }
        alarmVideoLinkageLl.setVisibility(VISIBLE);
        // The adapter is created and attached once. Later calls only replace its data and refresh
        // the list.
        if (dmRecordEnableAdapter == null) {
            dmRecordEnableAdapter = new DMRecordEnableAdapter(context);
            rvAlarmEnable.setAdapter(dmRecordEnableAdapter);
            dmRecordEnableAdapter.setDelegate(this);
        }
        dmRecordEnableAdapter.setRecordEnables(recordEnables, isManual);
        dmRecordEnableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRecord(RecordEnable enable) {
        if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
            ((MfrmRemoteSettingRecordModeConfigurationViewDalegate)delegate).onClickSaveRecordEnable(enable);
        }
    }

    @Override
    public void initData(Object... features) {

    }

    @Override
    public void onCheckedChanged(AssSwitchButton assSwitchButton, boolean isChecked) {
        // Sends 1 for on and 0 for off. setAlarmRecordFailView flips the switch back if the
        // request fails.
        if (assSwitchButton.getId() == R.id.asb_alarm_enable) {
            asbAlarmEnable.setChecked(isChecked);
            if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickSaveaAlarmRecord(isChecked ? 1 : 0);
            }
        } else if (assSwitchButton.getId() == R.id.asb_all_day_enable) {
            // Either direction clears every slot and saves right away, so the save row is not
            // needed. Unchecking leaves the record zeroed. Checking then fills rule 0 of every
            // entry through setAllDayDate.
            isClickSave = false;
            if (!isChecked) {
                asbAllDayEnable.setChecked(false);
                llTimerRecording.setVisibility(RelativeLayout.VISIBLE);
                setRemoteSettingSaveView(true);
                clearAllDayDate();
                if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                    ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickSave(servertimeRecordEnable);
                }
            } else {
                asbAllDayEnable.setChecked(true);
                llTimerRecording.setVisibility(RelativeLayout.GONE);
                setRemoteSettingSaveView(false);
                clearAllDayDate();
                setAllDayDate();
                if (delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate) {
                    ((MfrmRemoteSettingRecordModeConfigurationViewDalegate) delegate).onClickSave(servertimeRecordEnable);
                }
            }
        } else if (assSwitchButton.getId() == R.id.asb_one_chose_end_enable) {
            // An entry is assumed to be shown: currentWeek falls back to 0, and task_schedule at
            // that index must already have been filled by setAllModeDate.
            if (currentWeek == -1) {
                currentWeek = 0;
            }
            // Turning a slot off zeroes its rule and resets its labels. Turning it on sets enable
            // and mode to 1 but keeps the stored times until the user picks new ones.
            if (!isChecked) {
                asbOneChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[0].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[0].setMode(0);
                task_schedule[currentWeek].getRec_rule()[0].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[0].setEnd_time(0);
                txtDateOneChoseStart.setText("00:00");
                txtDateOneChoseEnd.setText("00:00");
            } else {
                asbOneChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[0].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[0].setMode(1);
            }
        } else if (assSwitchButton.getId() == R.id.asb_two_chose_end_enable) {
            // Same handling as slot one, applied to rule 1.
            if (currentWeek == -1) {
                currentWeek = 0;
            }
            if (!isChecked) {
                asbTwoChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[1].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[1].setMode(0);
                task_schedule[currentWeek].getRec_rule()[1].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[1].setEnd_time(0);
                txtDateTwoChoseStart.setText("00:00");
                txtDateTwoChoseEnd.setText("00:00");
            } else {
                asbTwoChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[1].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[1].setMode(1);
            }
        } else if (assSwitchButton.getId() == R.id.asb_three_chose_end_enable) {
            // Same handling as slot one, applied to rule 2.
            if (currentWeek == -1) {
                currentWeek = 0;
            }
            if (!isChecked) {
                asbThreeChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[2].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[2].setMode(0);
                task_schedule[currentWeek].getRec_rule()[2].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[2].setEnd_time(0);
                txtDateThreeChoseStart.setText("00:00");
                txtDateThreeChoseEnd.setText("00:00");
            } else {
                asbThreeChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[2].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[2].setMode(1);
            }
        } else if (assSwitchButton.getId() == R.id.asb_four_chose_end_enable) {
            // Same handling as slot one, applied to rule 3.
            if (currentWeek == -1) {
                currentWeek = 0;
            }
            if (!isChecked) {
                asbFourChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[3].setMode(0);
                task_schedule[currentWeek].getRec_rule()[3].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[3].setEnd_time(0);
                txtDateFourChoseStart.setText("00:00");
                txtDateFourChoseEnd.setText("00:00");
            } else {
                asbFourChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[3].setMode(1);
            }
        } else if (assSwitchButton.getId() == R.id.asb_take_frame) {
            // Checking only opens the confirmation, and the delegate hears true only after OK.
            // Unchecking reports false at once.
            if (isChecked) {
                showTakeFrameDialog();
            } else {
                asbTakeFrame.setChecked(false);
                if(delegate instanceof MfrmRemoteSettingRecordModeConfigurationViewDalegate){
                    ((MfrmRemoteSettingRecordModeConfigurationViewDalegate)delegate).onClickTakeFrame(false);
                }
            }
        }
    }

    /**
     * Callbacks this view makes for user actions. Each one is called only when the delegate
     * implements this interface.
     */
    public interface MfrmRemoteSettingRecordModeConfigurationViewDalegate {
        void onClickDateWeek();

        void onClickStorageTime();

        void onClickCopyTo();

        void onClickBack();

        /**
         * Receives the record either after save-row validation or straight from the all-day
         * switch, which skips validation.
         */
        void onClickSave(ServerTimeRecordEnable servertimeRecordEnable);

        void onClickSaveRecordEnable(RecordEnable recordEnable);

        /**
         * Receives 1 when the alarm switch turns on and 0 when it turns off.
         */
        void onClickSaveaAlarmRecord(int alarmRecord);

        /**
         * Receives true after the user confirms the dialog and false when the switch is turned
         * off.
         */
        void onClickTakeFrame(boolean isRecord);
    }
}
