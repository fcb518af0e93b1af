/*
 * Shows and edits one device channel's motion alarm settings: the channel on/off switch, the
 * linkage switches, sensitivity, alert sound, and four armed time slots for each weekday. Intent
 * extras name the host, channel and alarm entry, and loadData asks AMMotionAlarmPresenter for the
 * channel state, sound ability and smart alarm settings, which the view callbacks then draw.
 * smartAlarmEnable is the shared working copy: the day on screen (currentWeek) is mirrored into
 * task_schedule, the time picker and slot switches write there, and save runs checkTime on every
 * day before handing the settings to the presenter. Child screens for weekday choice, copy-to,
 * defense area and speech naming answer through onActivityResult, most of them told apart by
 * result code. Going back returns the enable state to the caller, plus the push switch when that
 * row applies.
 */
package com.ixmedex.smartalarm.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.smartalarm.adapter.AMAlertSoundAdapter;
import com.ixmedex.smartalarm.contract.AMMotionAlarmContract;
import com.ixmedex.smartalarm.presenter.AMMotionAlarmPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AMMotionAlarmActivity extends BaseActivity implements AMMotionAlarmContract.AMMotionAlarmView, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AMAlertSoundAdapter.AMAlertSoundAdapterDelegate {

    /**
     * Result code, not a request code, that onActivityResult reads as a copy-to answer; its extras
     * carry CopyTo display names and CopyToNum weekday indices.
     */
    private static final int COPY_TO_SAVE = 30;

    /**
     * 错误码 开始时间  结束时间 比开始时间小
     */
    private static final int SATRT_MUST_LESS_THEN_END = 1;

    /**
     * Result codes from the weekday picker. onActivityResult maps 11 through 17 to day indices 0
     * through 6, so SELECT_WEEK_FRIDAY (15) shows day 4.
     */
    private static final int SELECT_WEEK_FRIDAY = 15;
    private static final int SELECT_WEEK_MONDAY = 11;
    private static final int SELECT_WEEK_SATURDAY = 16;
    private static final int SELECT_WEEK_SUNDAY = 17;
    private static final int SELECT_WEEK_THURSDAY = 14;
    private static final int SELECT_WEEK_TUESDAY = 12;
    private static final int SELECT_WEEK_WEDNESDAY = 13;
    /**
     * Result code onActivityResult recognises as a storage-time answer, read from the StrageTime
     * extra with a default of 1.
     */
    private static final int STRAGE_TIME = 20;

    /**
     * 错误码 时间段 有重叠
     */
    private static final int TIME_CAN_NOT_OVERLAP = 2;


    /**
     * Alarm entry passed in by the caller. Its type selects the matching entry in
     * channelEnableGetConfigResult, which then replaces this field. It must be non-null before
     * channel results arrive, because getType() is called on it there.
     */
    private AlarmEnable alarmEnable;

    private AMAlertSoundAdapter amAlertSoundAdapter;

    /**
     * Sound currently chosen in the list. On save or on the defense-area hand-off its id becomes
     * sound_number; while it is null, the existing sound_number is left as it was.
     */
    private Speech speech;

    private RelativeLayout rlOpenState;
    private AssSwitchButton stOpenState;
    private LinearLayout llAlarmConfigrationWeek;
    private TextView txtAlarmConfigrationWeek;
    private TextView tvAlertTimeState;

    private TextView txtAlarmConfigrationDateOneChoseStart;
    private TextView txtAlarmConfigrationDateOneChoseEnd;
    private RelativeLayout rlConfigrationDateOneChoseEndEnable;
    private AssSwitchButton stConfigrationDateOneChoseEndEnable;

    private TextView txtAlarmConfigrationDateTwoChoseStart;
    private TextView txtAlarmConfigrationDateTwoChoseEnd;
    private RelativeLayout rlConfigrationDateTwoChoseEndEnable;
    private AssSwitchButton stConfigrationDateTwoChoseEndEnable;

    private TextView txtAlarmConfigrationDateThreeChoseStart;
    private TextView txtAlarmConfigrationDateThreeChoseEnd;
    private RelativeLayout rlConfigrationDateThreeChoseEndEnable;
    private AssSwitchButton stConfigrationDateThreeChoseEndEnable;

    private TextView txtAlarmConfigrationDateFourChoseStart;
    private TextView txtAlarmConfigrationDateFourChoseEnd;
    private RelativeLayout rlConfigrationDateFourChoseEndEnable;
    private AssSwitchButton stConfigrationDateFourChoseEndEnable;

    private LinearLayout llAmRecordModeConfigrationCopy;
    private ImageView imgAmRecordModeConfigrationCopy;
    private TextView txtRemoteSettingRecordModeCopyto;

    private RelativeLayout rlLinkageCapture;
    private AssSwitchButton stLinkageCapture;
    private RelativeLayout rlLinkageRecord;
    private AssSwitchButton stLinkageRecord;
    private RelativeLayout rlLinkageWarningTone;
    private AssSwitchButton stLinkageWarningTone;
    /**
     * 报警灵敏度title
     */
    private RelativeLayout rlSensitivityTitle;
    private TextView txtSensitivityTitle;
    /**
     * 报警灵敏度seekbar
     */
    private SeekBar seekbarSensitivity;
    private TextView txtSensitivity;


    private LinearLayout scrollAlarmSet;
    private LinearLayout llAlarmSetSave;
    private RelativeLayout llRecord;
    private View ll_linkage_capture;
    private View ll_follow;
    private AssSwitchButton mSt_follow;
    private ImageView imgbtnSave;

    /**************************************************************************************************
     **** 头部布局控件
     **************************************************************************************************
     */
    private RelativeLayout llBack;
    private TextView txtTitle;


    private RecyclerView recyclerView;

    private RelativeLayout llAlertSound;

    private LinearLayout llAlarmDefenseArea;

    /**
     * 推送状态（手机）
     */
    private RelativeLayout rlLinkedMobilePush;
    private RelativeLayout rlLinkedMobilePushEnable;
    private AssSwitchButton sbtnLinkedMobilePush;

    /**
     * Device handle used to play a speech preview. When it is null, onItemPlaySpeech shows a
     * cannot-set toast instead of calling the device.
     */
    private TDEasyDevice easyDevice;

    private String hostId;
    private int channelNo;
    /**
     * Channel alarm switch as 0 or 1. It is seeded from the intent, updated by the open-state row
     * and the presenter callbacks, and handed back to the caller in onClickBack.
     */
    private int enable;

    /**
     * Which time label the open picker will fill, as one of the ONE_START..FOUR_END codes; -1
     * means none, and a confirmed choice resets it to -1.
     */
    private int fromDate = -1;
    /**
     * Codes read as slot number in the tens digit and 1 for start or 2 for end. THREE_END (32),
     * for example, means rec_rule index 2, end time.
     */
    private final int ONE_START = 11, ONE_END = 12,
            TWO_START = 21, TWO_END = 22,
            THREE_START = 31, THREE_END = 32,
            FOUR_START = 41, FOUR_END = 42;
    /**
     * Working settings that this screen edits and sends on save. The linkage toggles, sensitivity
     * and sound choice are copied into it only on save or before opening the defense area, not as
     * they change. The exception is alert_follow, which the follow switch writes at once.
     */
    SmartAlarmEnable smartAlarmEnable = null;
    /**
     * Per-weekday schedules, indexed 0 to 6. setAllModeDate takes the shown day's entry from
     * smartAlarmEnable.getTime_record(), and the picker and slot switches write into it, so it
     * must refer to the same TaskSchedule that checkAllInputTime and save later read.
     */
    TaskSchedule[] task_schedule = new TaskSchedule[7];
    /**
     * Index of the weekday on screen. It stays -1 until setAllModeDate runs, and the slot switches
     * refuse to act while it is -1.
     */
    private int currentWeek = -1;
    /**
     * Alarm entries of the channel whose number equals channelNo, kept from the last channel
     * config answer that contained such a channel.
     */
    private List<AlarmEnable> mAlarmEnableList;
    private AMMotionAlarmPresenter presenter;
    /**
     * Passed to the settings on save. While it is false, a RESULT_OK answer from a child screen
     * replaces the whole schedule array instead of redrawing the shown day.
     */
    private boolean isGuiVcaSmartAreaMultiLineEnable = false;

    /**
     * Request code for the speech name editor; a RESULT_OK reply reloads the speech list through
     * the presenter.
     */
    private final int REQUEST_EDIT_NAME = 100;


    private RelativeLayout rlSmartMute;

    private final int SMART_TO_ARMED_TIME = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smart_alarm;
    }

    @Override
    protected void initVariables() {
        hostId = getIntent().getStringExtra("hostId");
        // Channel defaults to 1 and the switch to 0 (off) when the caller sends no value.
        channelNo = getIntent().getIntExtra("channelNo", 1);
        enable = getIntent().getIntExtra("enable", 0);
        alarmEnable = (AlarmEnable) getIntent().getSerializableExtra("alarmEnable");
        // The device is looked up first under hostId with the "yk" suffix and only then under the
        // plain hostId. Both lookups may miss, which leaves easyDevice null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId + "yk");
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        }
        if (presenter != null) {
            presenter.getEasyDevice(hostId);
        }
    }

    @Override
    protected void addListener() {
        llAlarmConfigrationWeek.setOnClickListener(this);
        llAmRecordModeConfigrationCopy.setOnClickListener(this);

        txtAlarmConfigrationDateOneChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateOneChoseEnd.setOnClickListener(this);
        txtAlarmConfigrationDateTwoChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateTwoChoseEnd.setOnClickListener(this);
        txtAlarmConfigrationDateThreeChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateThreeChoseEnd.setOnClickListener(this);
        txtAlarmConfigrationDateFourChoseStart.setOnClickListener(this);
        txtAlarmConfigrationDateFourChoseEnd.setOnClickListener(this);

        rlConfigrationDateOneChoseEndEnable.setOnClickListener(this);
        rlConfigrationDateTwoChoseEndEnable.setOnClickListener(this);
        rlConfigrationDateThreeChoseEndEnable.setOnClickListener(this);
        rlConfigrationDateFourChoseEndEnable.setOnClickListener(this);

        llBack.setOnClickListener(this);
        rlLinkageCapture.setOnClickListener(this);
        rlLinkageRecord.setOnClickListener(this);
        rlLinkageWarningTone.setOnClickListener(this);
        seekbarSensitivity.setOnSeekBarChangeListener(this);

        llAlarmSetSave.setOnClickListener(this);
        rlOpenState.setOnClickListener(this);


        // Default sensitivity until setAlarmEnable applies the device value. The progress change
        // calls onProgressChanged, which writes the number into txtSensitivity.
        seekbarSensitivity.setProgress(30);
        llAlarmDefenseArea.setOnClickListener(this);
        rlLinkedMobilePushEnable.setOnClickListener(this);
        rlSmartMute.setOnClickListener(this);


    }

    @Override
    protected void initPresenter() {
        presenter = new AMMotionAlarmPresenter(this, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views are looked up once here and kept in fields. addListener and every callback below
        // dereference them, so this lookup has to happen before any of those run.
        rlOpenState = findViewById(R.id.rl_open_state);
        stOpenState = findViewById(R.id.st_open_state);
        llAlarmConfigrationWeek = (LinearLayout) findViewById(R.id.ll_alarm_configration_week);

        txtAlarmConfigrationWeek = (TextView) findViewById(R.id.txt_alarm_configration_week);
        tvAlertTimeState = findViewById(R.id.tv_alert_time_state);
        txtAlarmConfigrationDateOneChoseStart = (TextView) findViewById(R.id.txt_alarm_configration_date_one_chose_start);
        txtAlarmConfigrationDateOneChoseEnd = (TextView) findViewById(R.id.txt_alarm_configration_date_one_chose_end);
        rlConfigrationDateOneChoseEndEnable = (RelativeLayout) findViewById(R.id.rl_configration_date_one_chose_end_enable);
        stConfigrationDateOneChoseEndEnable = (AssSwitchButton) findViewById(R.id.st_configration_date_one_chose_end_enable);

        txtAlarmConfigrationDateTwoChoseStart = (TextView) findViewById(R.id.txt_alarm_configration_date_two_chose_start);
        txtAlarmConfigrationDateTwoChoseEnd = (TextView) findViewById(R.id.txt_alarm_configration_date_two_chose_end);
        rlConfigrationDateTwoChoseEndEnable = (RelativeLayout) findViewById(R.id.rl_configration_date_two_chose_end_enable);
        stConfigrationDateTwoChoseEndEnable = (AssSwitchButton) findViewById(R.id.st_configration_date_two_chose_end_enable);

        txtAlarmConfigrationDateThreeChoseStart = (TextView) findViewById(R.id.txt_alarm_configration_date_three_chose_start);
        txtAlarmConfigrationDateThreeChoseEnd = (TextView) findViewById(R.id.txt_alarm_configration_date_three_chose_end);
        rlConfigrationDateThreeChoseEndEnable = (RelativeLayout) findViewById(R.id.rl_configration_date_three_chose_end_enable);
        stConfigrationDateThreeChoseEndEnable = (AssSwitchButton) findViewById(R.id.st_configration_date_three_chose_end_enable);

        txtAlarmConfigrationDateFourChoseStart = (TextView) findViewById(R.id.txt_alarm_configration_date_four_chose_start);
        txtAlarmConfigrationDateFourChoseEnd = (TextView) findViewById(R.id.txt_alarm_configration_date_four_chose_end);
        rlConfigrationDateFourChoseEndEnable = (RelativeLayout) findViewById(R.id.rl_configration_date_four_chose_end_enable);
        stConfigrationDateFourChoseEndEnable = (AssSwitchButton) findViewById(R.id.st_configration_date_four_chose_end_enable);

        llAmRecordModeConfigrationCopy = (LinearLayout) findViewById(R.id.ll_alarm_configration_copy);
        imgAmRecordModeConfigrationCopy = (ImageView) findViewById(R.id.img_am_record_mode_configration_copy);
        txtRemoteSettingRecordModeCopyto = (TextView) findViewById(R.id.txt_remote_setting_record_mode_copyto);

        rlLinkageCapture = (RelativeLayout) findViewById(R.id.rl_linkage_capture);
        stLinkageCapture = (AssSwitchButton) findViewById(R.id.st_linkage_capture);
        rlLinkageRecord = (RelativeLayout) findViewById(R.id.rl_linkage_record);
        stLinkageRecord = (AssSwitchButton) findViewById(R.id.st_linkage_record);
        rlLinkageWarningTone = (RelativeLayout) findViewById(R.id.rl_linkage_warning_tone);
        stLinkageWarningTone = (AssSwitchButton) findViewById(R.id.st_linkage_warning_tone);
        rlSensitivityTitle = findViewById(R.id.rl_sensitivity_title);
        txtSensitivityTitle = findViewById(R.id.txt_sensitivity_title);
        txtSensitivityTitle.setText(BCLStringUtils.getString(R.string.am_sensitivity));
        seekbarSensitivity = (SeekBar) findViewById(R.id.seekbar_sensitivity);
        txtSensitivity = (TextView) findViewById(R.id.txt_sensitivity);

        llAlarmSetSave = findViewById(R.id.ll_alarm_set_save);

        llRecord = findViewById(R.id.ll_record);
        ll_linkage_capture = findViewById(R.id.ll_linkage_capture);
        ll_follow = findViewById(R.id.ll_follow);
        mSt_follow = findViewById(R.id.st_follow);
        imgbtnSave = (ImageView) findViewById(R.id.imgbtn_save);

        scrollAlarmSet = (LinearLayout) findViewById(R.id.ll_alarm_set);

        /**************************************************************************************************
         *** 头部布局控件
         **************************************************************************************************
         */
        llBack = (RelativeLayout) findViewById(R.id.btn_tb_left);
        txtTitle = (TextView) findViewById(R.id.tv_tb_title);

        recyclerView = findViewById(R.id.rv_alert_sound);
        // The sound list stacks vertically; its adapter is attached later, by setAlertSoundList.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        llAlertSound = findViewById(R.id.ll_alert_sound);

        /**
         * 布防区域
         */
        llAlarmDefenseArea = findViewById(R.id.rl_alarm_defense_area);

        rlLinkedMobilePush = findViewById(R.id.rl_linked_mobile_push);
        rlLinkedMobilePushEnable = findViewById(R.id.rl_linked_mobile_push_enable);
        sbtnLinkedMobilePush = findViewById(R.id.sbtn_linked_mobile_push);
        rlSmartMute = findViewById(R.id.rl_smart_mute);

        ((TextView)findViewById(R.id.tv_open_state)).setText(BCLStringUtils.getString(R.string.am_open_state));
        ((TextView)findViewById(R.id.tv_alarm_person)).setText(BCLStringUtils.getString(R.string.am_open_smart_alarm_state));
        ((TextView)findViewById(R.id.tv_alarm_car)).setText(BCLStringUtils.getString(R.string.am_open_smart_alarm_state));
        ((TextView)findViewById(R.id.tv_armed_area)).setText(BCLStringUtils.getString(R.string.am_armed_area));
        ((TextView)findViewById(R.id.tv_arming_time)).setText(BCLStringUtils.getString(R.string.am_arming_time));
        ((TextView)findViewById(R.id.tv_mode_date_one)).setText(BCLStringUtils.getString(R.string.am_record_mode_date_one));
        ((TextView)findViewById(R.id.tv_mode_date_two)).setText(BCLStringUtils.getString(R.string.am_record_mode_date_two));
        ((TextView)findViewById(R.id.tv_mode_date_three)).setText(BCLStringUtils.getString(R.string.am_record_mode_date_three));
        ((TextView)findViewById(R.id.tv_mode_date_four)).setText(BCLStringUtils.getString(R.string.am_record_mode_date_four));
        ((TextView)findViewById(R.id.tv_mode_copy_to)).setText(BCLStringUtils.getString(R.string.am_record_mode_copy_to));
        ((TextView)findViewById(R.id.tv_linkage_capture)).setText(BCLStringUtils.getString(R.string.am_linkage_capture));
        ((TextView)findViewById(R.id.tv_linkage_video)).setText(BCLStringUtils.getString(R.string.am_linkage_video));
        ((TextView)findViewById(R.id.tv_linkage_alarm_voice)).setText(BCLStringUtils.getString(R.string.am_linkage_alarm_voice));
        ((TextView)findViewById(R.id.tv_smart_mute)).setText(BCLStringUtils.getString(R.string.am_smart_mute));
        ((TextView)findViewById(R.id.tv_linkage_track)).setText(BCLStringUtils.getString(R.string.am_linkage_track));
        ((TextView)findViewById(R.id.tv_smart_white_light)).setText(BCLStringUtils.getString(R.string.am_linkage_smart_white_light));
        ((TextView)findViewById(R.id.tv_linked_mobile_push)).setText(BCLStringUtils.getString(R.string.am_remote_setting_alarm_linked_mobile_push));
        ((TextView)findViewById(R.id.tv_btn_save)).setText(BCLStringUtils.getString(R.string.am_btn_save));
    }

    @Override
    protected void loadData() {
        // Nothing is requested without a presenter. The channel config is looked up through the
        // host object registered for hostId.
        if (presenter != null) {
            txtTitle.setText(presenter.getTitleString());
            presenter.channelEnableGetConfig(TDDataSDK.getInstance().getHostById(hostId), channelNo);
            presenter.getAlertSoundAbility(channelNo);
            presenter.getSmartAlarmEnable(channelNo);
        }
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void setAlertSoundList(List<Speech> speechList) {
        // The adapter is built once and reused; later calls only swap the list and redraw it.
        if (amAlertSoundAdapter == null) {
            amAlertSoundAdapter = new AMAlertSoundAdapter(this);
            recyclerView.setAdapter(amAlertSoundAdapter);
            amAlertSoundAdapter.setDelegate(this);
        }
        // A non-zero sound_number from the device picks the entry with that id, marks it selected
        // and keeps it as speech; if no id matches, speech keeps its earlier value. Without device
        // settings, or when sound_number is 0, the first entry becomes the default, so the list
        // must not be empty on that path, and that entry is not marked selected.
        if (smartAlarmEnable != null && smartAlarmEnable.getSound_number() != 0) {
            // ipc 服务器应答业务  设置业务
            for (Speech aSpeechList : speechList) {
                if (aSpeechList.getId() == smartAlarmEnable.getSound_number()) {
                    aSpeechList.setSelect(true);
                    speech = aSpeechList;
                    break;
                }
            }
        } else {
            // 查询业务,ipc没有返回数据  获取默认值
            speech = speechList.get(0);
        }
        amAlertSoundAdapter.setSoundList(speechList);
        amAlertSoundAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAlertSoundView(boolean visible) {
        llAlertSound.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onClickBack() {
        // The result carries the channel switch as enable and, only when the presenter shows the
        // push row for this alarm, the push switch as noticeEnabled.
        Intent it = new Intent();
        it.putExtra("enable", enable);
        if (presenter != null && presenter.isShowDeviceNotice(hostId, alarmEnable)) {
            it.putExtra("noticeEnabled", sbtnLinkedMobilePush.isChecked());
        }
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            onClickBack();
        } else if (v.getId() == R.id.ll_alarm_configration_week) {
            //自定义时段
            ARouter.getInstance().build("/ixmedex/AMAlarmArmedTimeActivity")
                    .withInt("channelNo", channelNo)
                    .withInt("type", 1)
                    .withSerializable("smartAlarmEnable", smartAlarmEnable)
                    .withInt("currentWeek", currentWeek)
                    .withString("hostId", hostId)
                    .navigation(this, 0);
        } else if (v.getId() == R.id.ll_alarm_configration_copy) {
            // The copy-to picker opens with request code 0; its answer is recognised by the
            // COPY_TO_SAVE result code, not by the request code.
            ARouter.getInstance().build("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect")
                    .navigation(this, 0);
        } else if (v.getId() == R.id.rl_open_state) {
            // The decision uses the switch's current state, which this branch does not flip. The
            // settings panel and save bar are shown or hidden at once, and the switch itself only
            // changes when setChannelEnableSuccess is called.
            if (stOpenState.isChecked()) {
                enable = 0;
                llAlarmSetSave.setVisibility(View.GONE);
                scrollAlarmSet.setVisibility(View.GONE);
            } else {
                enable = 1;
                llAlarmSetSave.setVisibility(View.VISIBLE);
                scrollAlarmSet.setVisibility(View.VISIBLE);
            }
            presenter.onClickSetOpenState(enable, channelNo);
        } else if (v.getId() == R.id.rl_linkage_capture) {
            // Linkage rows only toggle their switches; the values reach smartAlarmEnable at save
            // time.
            stLinkageCapture.setChecked(!stLinkageCapture.isChecked());
        } else if (v.getId() == R.id.rl_linkage_record) {
            stLinkageRecord.setChecked(!stLinkageRecord.isChecked());
        } else if (v.getId() == R.id.rl_linkage_warning_tone) {
            stLinkageWarningTone.setChecked(!stLinkageWarningTone.isChecked());
        } else if (v.getId() == R.id.ll_alarm_set_save) {
            //判断你选择的时间是是否合法
            if (!checkAllInputTime()) {
                return;
            }
            if (smartAlarmEnable == null)
                smartAlarmEnable = new SmartAlarmEnable();
            // Switch states are stored as 1 or 0, and sensitivity as the raw seekbar progress.
            smartAlarmEnable.setAlert_record(stLinkageRecord.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_capture(stLinkageCapture.isChecked() ? 1 : 0);
            smartAlarmEnable.setSound_enable(stLinkageWarningTone.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_follow(mSt_follow.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_sensitive(seekbarSensitivity.getProgress());
            if (speech != null) {
                smartAlarmEnable.setSound_number(speech.getId());
            }

            // 设置是否支持多线区域
            smartAlarmEnable.setSupportMultiLineEnable(isGuiVcaSmartAreaMultiLineEnable);

            if (presenter != null) {
                presenter.onClickSetAlarm(channelNo, smartAlarmEnable);
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_one_chose_start) {
            // Start and end labels open the picker only when their slot switch is on. The code
            // stored in fromDate tells the confirm handler which label and which rec_rule field to
            // fill. The same pattern repeats for all eight labels.
            if (stConfigrationDateOneChoseEndEnable.isChecked()) {
                fromDate = ONE_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_one_chose_end) {
            if (stConfigrationDateOneChoseEndEnable.isChecked()) {
                fromDate = ONE_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_two_chose_start) {
            if (stConfigrationDateTwoChoseEndEnable.isChecked()) {
                fromDate = TWO_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_two_chose_end) {
            if (stConfigrationDateTwoChoseEndEnable.isChecked()) {
                fromDate = TWO_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_three_chose_start) {
            if (stConfigrationDateThreeChoseEndEnable.isChecked()) {
                fromDate = THREE_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_three_chose_end) {
            if (stConfigrationDateThreeChoseEndEnable.isChecked()) {
                fromDate = THREE_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_four_chose_start) {
            if (stConfigrationDateFourChoseEndEnable.isChecked()) {
                fromDate = FOUR_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.txt_alarm_configration_date_four_chose_end) {
            if (stConfigrationDateFourChoseEndEnable.isChecked()) {
                fromDate = FOUR_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (v.getId() == R.id.rl_configration_date_one_chose_end_enable) {
            // Slot switches index task_schedule by currentWeek, so they do nothing before a day
            // has been shown.
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            // Turning a slot off zeroes its times and labels. Turning it on sets enable and mode
            // to 1 but keeps the stored times, so a slot re-enabled after being cleared holds 0 to
            // 0 and fails the start-before-end check until times are picked.
            if (stConfigrationDateOneChoseEndEnable.isChecked()) {
                stConfigrationDateOneChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[0].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[0].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[0].setEnd_time(0);
                txtAlarmConfigrationDateOneChoseStart.setText("00:00");
                txtAlarmConfigrationDateOneChoseEnd.setText("00:00");
            } else {
                stConfigrationDateOneChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[0].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[0].setMode(1);
            }
        } else if (v.getId() == R.id.rl_configration_date_two_chose_end_enable) {
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            if (stConfigrationDateTwoChoseEndEnable.isChecked()) {
                stConfigrationDateTwoChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[1].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[1].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[1].setEnd_time(0);
                txtAlarmConfigrationDateTwoChoseStart.setText("00:00");
                txtAlarmConfigrationDateTwoChoseEnd.setText("00:00");
            } else {
                stConfigrationDateTwoChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[1].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[1].setMode(1);
            }
        } else if (v.getId() == R.id.rl_configration_date_three_chose_end_enable) {
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            if (stConfigrationDateThreeChoseEndEnable.isChecked()) {
                stConfigrationDateThreeChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[2].setEnable(0);
                task_schedule[currentWeek].getRec_rule()[2].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[2].setEnd_time(0);
                txtAlarmConfigrationDateThreeChoseStart.setText("00:00");
                txtAlarmConfigrationDateThreeChoseEnd.setText("00:00");
            } else {
                stConfigrationDateThreeChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[2].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[2].setMode(1);
            }
        } else if (v.getId() == R.id.rl_configration_date_four_chose_end_enable) {
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            if (stConfigrationDateFourChoseEndEnable.isChecked()) {
                stConfigrationDateFourChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(0);
                // Slot four also clears mode when turned off; the other three slots leave mode as
                // it was.
                task_schedule[currentWeek].getRec_rule()[3].setMode(0);
                task_schedule[currentWeek].getRec_rule()[3].setStart_time(0);
                task_schedule[currentWeek].getRec_rule()[3].setEnd_time(0);
                txtAlarmConfigrationDateFourChoseStart.setText("00:00");
                txtAlarmConfigrationDateFourChoseEnd.setText("00:00");
            } else {
                stConfigrationDateFourChoseEndEnable.setChecked(true);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(1);
                task_schedule[currentWeek].getRec_rule()[3].setMode(1);
            }
        } else if (v.getId() == R.id.rl_alarm_defense_area) {
            // The defense-area screen receives the current switch, follow, sensitivity and sound
            // values copied into smartAlarmEnable. Its reply returns through onActivityResult with
            // request code 0.
            if (smartAlarmEnable == null)
                smartAlarmEnable = new SmartAlarmEnable();
            smartAlarmEnable.setAlert_record(stLinkageRecord.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_capture(stLinkageCapture.isChecked() ? 1 : 0);
            smartAlarmEnable.setSound_enable(stLinkageWarningTone.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_follow(mSt_follow.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_sensitive(seekbarSensitivity.getProgress());
            if (speech != null) {
                smartAlarmEnable.setSound_number(speech.getId());
            }
            Intent intent = new Intent(this, AMAlarmMotionDefenseAreaController.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("smartAlarmEnable", smartAlarmEnable);
            bundle.putString("StrProductId", hostId);
            bundle.putInt("ChannelNum", channelNo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.rl_linked_mobile_push_enable) {
            // The presenter toggles the device push notice; the switch follows in
            // setDeviceNoticeSuccess.
            if (presenter != null) {
                presenter.setDeviceNoticeEnabled(hostId, channelNo, alarmEnable);
            }
        } else if (v.getId() == R.id.rl_smart_mute) {
            // Smart mute opens without waiting for a result.
            Intent intent = new Intent(this, AMAlarmSmartMuteViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("StrProductId", hostId);
            bundle.putInt("ChannelNum", channelNo);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Takes no maximum: it lists the end times of the enabled slots other than index, in slot
     * order. For index 1 with slots 0 and 3 enabled, the result is [end of slot 0, end of slot 3].
     * An index outside 0 to 3 yields an empty list, and the array must hold at least four rules.
     */
    private List<Integer> getMaxEndTime(RecRule[] recRules, int index) {
        int endTime1 = recRules[0].getEnd_time();
        int endTime2 = recRules[1].getEnd_time();
        int endTime3 = recRules[2].getEnd_time();
        int endTime4 = recRules[3].getEnd_time();
        List<Integer> times = new ArrayList<>();
        switch (index) {
            case 0: {
                if (recRules[1].getEnable() != 0)
                    times.add(endTime2);
                if (recRules[2].getEnable() != 0)
                    times.add(endTime3);
                if (recRules[3].getEnable() != 0)
                    times.add(endTime4);
                break;
            }
            case 1: {
                if (recRules[0].getEnable() != 0)
                    times.add(endTime1);
                if (recRules[2].getEnable() != 0)
                    times.add(endTime3);
                if (recRules[3].getEnable() != 0)
                    times.add(endTime4);
                break;
            }
            case 2: {
                if (recRules[0].getEnable() != 0)
                    times.add(endTime1);
                if (recRules[1].getEnable() != 0)
                    times.add(endTime2);
                if (recRules[3].getEnable() != 0)
                    times.add(endTime4);
                break;
            }
            case 3: {
                if (recRules[0].getEnable() != 0)
                    times.add(endTime1);
                if (recRules[1].getEnable() != 0)
                    times.add(endTime2);
                if (recRules[2].getEnable() != 0)
                    times.add(endTime3);
                break;
            }
            default:
                break;
        }
        return times;
    }

    /**
     * Takes no minimum: it lists the start times of the enabled slots other than index. It uses
     * the same order and the same enable checks as getMaxEndTime, so element k of both lists
     * belongs to the same slot, which checkTime relies on.
     */
    private List<Integer> getMinStartTime(RecRule[] recRules, int index) {
        int startTime1 = recRules[0].getStart_time();
        int startTime2 = recRules[1].getStart_time();
        int startTime3 = recRules[2].getStart_time();
        int startTime4 = recRules[3].getStart_time();
        List<Integer> times = new ArrayList<>();
        switch (index) {
            case 0: {
                if (recRules[1].getEnable() != 0)
                    times.add(startTime2);
                if (recRules[2].getEnable() != 0)
                    times.add(startTime3);
                if (recRules[3].getEnable() != 0)
                    times.add(startTime4);
                break;
            }
            case 1: {
                if (recRules[0].getEnable() != 0)
                    times.add(startTime1);
                if (recRules[2].getEnable() != 0)
                    times.add(startTime3);
                if (recRules[3].getEnable() != 0)
                    times.add(startTime4);
                break;
            }
            case 2: {
                if (recRules[0].getEnable() != 0)
                    times.add(startTime1);
                if (recRules[1].getEnable() != 0)
                    times.add(startTime2);
                if (recRules[3].getEnable() != 0)
                    times.add(startTime4);
                break;
            }
            case 3: {
                if (recRules[0].getEnable() != 0)
                    times.add(startTime1);
                if (recRules[1].getEnable() != 0)
                    times.add(startTime2);
                if (recRules[2].getEnable() != 0)
                    times.add(startTime3);
                break;
            }
            default:
                break;
        }
        return times;
    }

    /**
     * @return 所有星期的时段是否合法
     * @des 判断每天的时段是否开始早于结束且互不重叠
     */
    private boolean checkAllInputTime() {
        // Day names are indexed in step with the schedule, so this array must be at least as long
        // as getTime_record(). The first failing day is named in the toast, and checking stops
        // there.
        String[] dayWeek = BCLStringUtils.getStringArray(R.array.am_cloud_record_strategy_array);
        int ret = 0;
        if (smartAlarmEnable == null || smartAlarmEnable.getTime_record() == null)
            return false;
        for (int i = 0; i < smartAlarmEnable.getTime_record().length; i++) {
            ret = checkTime(smartAlarmEnable.getTime_record()[i].getRec_rule());
            if (ret == SATRT_MUST_LESS_THEN_END) {
                T.showShort(context, dayWeek[i] + BCLStringUtils.getString(R.string.am_cloud_record_mode_start_must_less_then_end));
                return false;
            } else if (ret == TIME_CAN_NOT_OVERLAP) {
                T.showShort(context, dayWeek[i] + BCLStringUtils.getString(R.string.am_cloud_record_mode_time_can_not_overlap));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when every enabled slot is valid or none is enabled. Returns
     * SATRT_MUST_LESS_THEN_END when an enabled slot starts at or after its end, and
     * TIME_CAN_NOT_OVERLAP when two enabled slots overlap. Times are seconds from midnight,
     * disabled slots are ignored, and at least four rules are expected.
     */
    private int checkTime(RecRule[] recRules) {
        int startTime1 = recRules[0].getStart_time();
        int endTime1 = recRules[0].getEnd_time();
        int startTime2 = recRules[1].getStart_time();
        int endTime2 = recRules[1].getEnd_time();
        int startTime3 = recRules[2].getStart_time();
        int endTime3 = recRules[2].getEnd_time();
        int startTime4 = recRules[3].getStart_time();
        int endTime4 = recRules[3].getEnd_time();
        if (recRules[0].getEnable() == 0 && recRules[1].getEnable() == 0 && recRules[2].getEnable() == 0 && recRules[3].getEnable() == 0) //都没使能
            return 0;
        else if (((startTime1 >= endTime1) && recRules[0].getEnable() != 0) ||
                ((startTime2 >= endTime2) && recRules[1].getEnable() != 0) ||
                ((startTime3 >= endTime3) && recRules[2].getEnable() != 0) ||
                ((startTime4 >= endTime4) && recRules[3].getEnable() != 0)) //有单独一个时段不对的
            return SATRT_MUST_LESS_THEN_END;
        // For each enabled slot that has enabled neighbours, both flags end as true only when the
        // slot lies wholly before or wholly after every other enabled slot. The first slot that
        // fails returns at once.
        boolean startFlag = false, endFlag = false;
        for (int i = 0; i < recRules.length; i++) {
            if (recRules[i].getEnable() == 0)
                continue;
            switch (i) {
                case 0: {
                    // A lone enabled slot has nothing to overlap, so it is skipped.
                    if ((recRules[1].getEnable() == 0) && (recRules[2].getEnable() == 0) && (recRules[3].getEnable() == 0)) {
                        continue;
                    }
                    List<Integer> startTimeList = getMinStartTime(recRules, 0);
                    List<Integer> endTimeList = getMaxEndTime(recRules, 0);
                    startFlag = false;
                    endFlag = true;
                    switch (startTimeList.size()) {
                        case 1: {
                            // Wholly before needs both ends below the other's start, and wholly
                            // after needs both ends above the other's end, all by strict
                            // comparison. 08:00-09:00 (28800-32400) against 09:00-10:00
                            // (32400-36000) fails because 32400 < 32400 is false, so touching
                            // slots count as overlapping.
                            startFlag = (startTime1 < startTimeList.get(0) && endTime1 < startTimeList.get(0))
                                    || (startTime1 > endTimeList.get(0) && endTime1 > endTimeList.get(0));
                            break;
                        }
                        case 2: {
                            startFlag = (startTime1 < startTimeList.get(0) && endTime1 < startTimeList.get(0))
                                    || (startTime1 > endTimeList.get(0) && endTime1 > endTimeList.get(0));
                            endFlag = (startTime1 < startTimeList.get(1) && endTime1 < startTimeList.get(1))
                                    || (startTime1 > endTimeList.get(1) && endTime1 > endTimeList.get(1));
                            break;
                        }
                        case 3: {
                            startFlag = (startTime1 < startTimeList.get(0) && endTime1 < startTimeList.get(0))
                                    || (startTime1 > endTimeList.get(0) && endTime1 > endTimeList.get(0));
                            endFlag = (startTime1 < startTimeList.get(1) && endTime1 < startTimeList.get(1))
                                    || (startTime1 > endTimeList.get(1) && endTime1 > endTimeList.get(1));
                            boolean flag1 = ((startTime1 < startTimeList.get(2) && endTime1 < startTimeList.get(2)))
                                    || (startTime1 > endTimeList.get(2) && endTime1 > endTimeList.get(2));
                            // With three neighbours, all three tests are folded into endFlag. With
                            // one neighbour, endFlag keeps its initial true and startFlag alone
                            // decides.
                            endFlag = startFlag && endFlag && flag1;
                            break;
                        }
                        default:
                            break;
                    }
                    // From here both flags hold the single pass or fail result for this slot.
                    startFlag = startFlag && endFlag;
                    endFlag = startFlag;
                    break;
                }
                case 1: {
                    if ((recRules[0].getEnable() == 0) && (recRules[2].getEnable() == 0) && (recRules[3].getEnable() == 0)) {
                        continue;
                    }
                    List<Integer> startTimeList = getMinStartTime(recRules, 1);
                    List<Integer> endTimeList = getMaxEndTime(recRules, 1);
                    startFlag = false;
                    endFlag = true;
                    switch (startTimeList.size()) {
                        case 1: {
                            // Only this first comparison uses <= on the start. Because an enabled
                            // slot's end already lies above its start, an equal start still fails
                            // the end test, so the outcome matches the other slots.
                            startFlag = (startTime2 <= startTimeList.get(0) && endTime2 < startTimeList.get(0))
                                    || (startTime2 > endTimeList.get(0) && endTime2 > endTimeList.get(0));
                            break;
                        }
                        case 2: {
                            startFlag = (startTime2 <= startTimeList.get(0) && endTime2 < startTimeList.get(0))
                                    || (startTime2 > endTimeList.get(0) && endTime2 > endTimeList.get(0));
                            endFlag = (startTime2 < startTimeList.get(1) && endTime2 < startTimeList.get(1))
                                    || (startTime2 > endTimeList.get(1) && endTime2 > endTimeList.get(1));
                            break;
                        }
                        case 3: {
                            startFlag = (startTime2 <= startTimeList.get(0) && endTime2 < startTimeList.get(0))
                                    || (startTime2 > endTimeList.get(0) && endTime2 > endTimeList.get(0));
                            endFlag = (startTime2 < startTimeList.get(1) && endTime2 < startTimeList.get(1))
                                    || (startTime2 > endTimeList.get(1) && endTime2 > endTimeList.get(1));
                            boolean flag2 = (startTime2 < startTimeList.get(2) && endTime2 < startTimeList.get(2))
                                    || (startTime2 > endTimeList.get(2) && endTime2 > endTimeList.get(2));
                            endFlag = startFlag && endFlag && flag2;
                            break;
                        }
                        default:
                            break;
                    }
                    startFlag = startFlag && endFlag;
                    endFlag = startFlag;
                    break;
                }
                case 2: {
                    if ((recRules[0].getEnable() == 0) && (recRules[1].getEnable() == 0) && (recRules[3].getEnable() == 0)) {
                        continue;
                    }
                    List<Integer> startTimeList = getMinStartTime(recRules, 2);
                    List<Integer> endTimeList = getMaxEndTime(recRules, 2);
                    startFlag = false;
                    endFlag = true;
                    switch (startTimeList.size()) {
                        case 1: {
                            startFlag = (startTime3 < startTimeList.get(0) && endTime3 < startTimeList.get(0))
                                    || (startTime3 > endTimeList.get(0) && endTime3 > endTimeList.get(0));
                            break;
                        }
                        case 2: {
                            startFlag = (startTime3 < startTimeList.get(0) && endTime3 < startTimeList.get(0))
                                    || (startTime3 > endTimeList.get(0) && endTime3 > endTimeList.get(0));
                            endFlag = (startTime3 < startTimeList.get(1) && endTime3 < startTimeList.get(1))
                                    || (startTime3 > endTimeList.get(1) && endTime3 > endTimeList.get(1));
                            break;
                        }
                        case 3: {
                            startFlag = (startTime3 < startTimeList.get(0) && endTime3 < startTimeList.get(0))
                                    || (startTime3 > endTimeList.get(0) && endTime3 > endTimeList.get(0));
                            endFlag = (startTime3 < startTimeList.get(1) && endTime3 < startTimeList.get(1))
                                    || (startTime3 > endTimeList.get(1) && endTime3 > endTimeList.get(1));
                            boolean flag3 = (startTime3 < startTimeList.get(2) && endTime3 < startTimeList.get(2))
                                    || (startTime3 > endTimeList.get(2) && endTime3 > endTimeList.get(2));
                            endFlag = startFlag && endFlag && flag3;
                            break;
                        }
                        default:
                            break;
                    }
                    startFlag = startFlag && endFlag;
                    endFlag = startFlag;
                    break;
                }
                case 3: {
                    if ((recRules[0].getEnable() == 0) && (recRules[1].getEnable() == 0) && (recRules[2].getEnable() == 0)) {
                        continue;
                    }
                    List<Integer> startTimeList = getMinStartTime(recRules, 3);
                    List<Integer> endTimeList = getMaxEndTime(recRules, 3);
                    startFlag = false;
                    endFlag = true;
                    switch (startTimeList.size()) {
                        case 1: {
                            startFlag = (startTime4 < startTimeList.get(0) && endTime4 < startTimeList.get(0))
                                    || (startTime4 > endTimeList.get(0) && endTime4 > endTimeList.get(0));
                            break;
                        }
                        case 2: {
                            startFlag = (startTime4 < startTimeList.get(0) && endTime4 < startTimeList.get(0))
                                    || (startTime4 > endTimeList.get(0) && endTime4 > endTimeList.get(0));
                            endFlag = (startTime4 < startTimeList.get(1) && endTime4 < startTimeList.get(1))
                                    || (startTime4 > endTimeList.get(1) && endTime4 > endTimeList.get(1));
                            break;
                        }
                        case 3: {
                            startFlag = (startTime4 < startTimeList.get(0) && endTime4 < startTimeList.get(0))
                                    || (startTime4 > endTimeList.get(0) && endTime4 > endTimeList.get(0));
                            endFlag = (startTime4 < startTimeList.get(1) && endTime4 < startTimeList.get(1))
                                    || (startTime4 > endTimeList.get(1) && endTime4 > endTimeList.get(1));
                            boolean flag4 = (startTime4 < startTimeList.get(2) && endTime4 < startTimeList.get(2))
                                    || (startTime4 > endTimeList.get(2) && endTime4 > endTimeList.get(2));
                            endFlag = startFlag && endFlag && flag4;
                            break;
                        }
                        default:
                            break;
                    }
                    startFlag = startFlag && endFlag;
                    endFlag = startFlag;
                    break;
                }
                default:
                    break;
            }
            // Example: slot one at 08:00-10:00 and slot two at 09:00-11:00 fail both tests for
            // slot one, so the method returns TIME_CAN_NOT_OVERLAP without checking further.
            if (startFlag && endFlag)
                continue;
            else
                return TIME_CAN_NOT_OVERLAP;
        }
        return 0;
    }

    private void showTimePicker() {
        // The dialog writes the chosen time both to a label and to task_schedule[currentWeek],
        // choosing the target from fromDate, so a day must already be shown.
        AlertDialog.Builder mDateTimeDialog = new AlertDialog.Builder(this);
        View mDataTimeView = View.inflate(this, R.layout.include_alarm_record_mode_timer_picker, null);
        final TimePicker timePicker = mDataTimeView.findViewById(R.id.time_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        timePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the picker's inner fields from taking focus, so the time
        // is chosen with the picker controls rather than typed.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        mDateTimeDialog.setView(mDataTimeView);
        mDateTimeDialog.setTitle(BCLStringUtils.getString(R.string.am_remote_setting_record_mode_chose_time));

        mDateTimeDialog.setPositiveButton(BCLStringUtils.getString(R.string.am_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Integer hours = timePicker.getCurrentHour();
                Integer minute = timePicker.getCurrentMinute();
                String houStr = timePicker.getCurrentHour().toString();
                String minStr = timePicker.getCurrentMinute().toString();
                // Hour and minute are zero-padded to two digits for the label.
                if (hours < 10) {
                    houStr = "0" + hours;
                }
                if (minute < 10) {
                    minStr = "0" + minute;
                }
                // Stored as seconds since midnight: 08:05 gives 8*3600 + 5*60 = 29100 and is shown
                // as "08:05".
                int seconds = hours * 60 * 60 + minute * 60;
                String date = houStr + ":" + minStr;

                // The label is updated first. A fromDate of -1 or any unlisted code changes
                // neither the label nor the schedule.
                setRecordModeDate(fromDate, date);

                switch (fromDate) {
                    //第一个时段的开始时间
                    case ONE_START: {
                        task_schedule[currentWeek].getRec_rule()[0].setStart_time(seconds);
                        break;
                    }
                    case ONE_END: {
                        task_schedule[currentWeek].getRec_rule()[0].setEnd_time(seconds);
                        break;
                    }
                    case TWO_START: {
                        task_schedule[currentWeek].getRec_rule()[1].setStart_time(seconds);
                        break;
                    }
                    case TWO_END: {
                        task_schedule[currentWeek].getRec_rule()[1].setEnd_time(seconds);
                        break;
                    }
                    case THREE_START: {
                        task_schedule[currentWeek].getRec_rule()[2].setStart_time(seconds);
                        break;
                    }
                    case THREE_END: {
                        task_schedule[currentWeek].getRec_rule()[2].setEnd_time(seconds);
                        break;
                    }
                    case FOUR_START: {
                        task_schedule[currentWeek].getRec_rule()[3].setStart_time(seconds);
                        break;
                    }
                    case FOUR_END: {
                        task_schedule[currentWeek].getRec_rule()[3].setEnd_time(seconds);
                        break;
                    }
                }
                // Cleared after a confirmed choice so the next picker starts from a fresh code.
                fromDate = -1;
                dialog.cancel();
            }
        });
        mDateTimeDialog.setNegativeButton(BCLStringUtils.getString(R.string.am_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = mDateTimeDialog.create();
        // Button colours are set in onShow because getButton returns null until the dialog has
        // been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ThemeUtils.getThemeColor(AMMotionAlarmActivity.this, R.attr.Style_Color));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ThemeUtils.getThemeColor(AMMotionAlarmActivity.this, R.attr.Style_Color));
            }
        });
        alertDialog.show();
    }

    /**
     * 显示所选时段的开始或结束时间
     *
     * @param position 时段及开始/结束的标识
     * @param date     要显示的时间
     */
    public void setRecordModeDate(int position, String date) {
        // A null time is logged and ignored; unknown position codes fall through to default and
        // change nothing.
        if (date == null) {
            BCLLog.e("date == null");
            return;
        }
        switch (position) {
            case ONE_START: {
                txtAlarmConfigrationDateOneChoseStart.setText(date);
                break;
            }
            case ONE_END: {
                txtAlarmConfigrationDateOneChoseEnd.setText(date);
                break;
            }
            case TWO_START: {
                txtAlarmConfigrationDateTwoChoseStart.setText(date);
                break;
            }
            case TWO_END: {
                txtAlarmConfigrationDateTwoChoseEnd.setText(date);
                break;
            }
            case THREE_START: {
                txtAlarmConfigrationDateThreeChoseStart.setText(date);
                break;
            }
            case THREE_END: {
                txtAlarmConfigrationDateThreeChoseEnd.setText(date);
                break;
            }
            case FOUR_START: {
                txtAlarmConfigrationDateFourChoseStart.setText(date);
                break;
            }
            case FOUR_END: {
                txtAlarmConfigrationDateFourChoseEnd.setText(date);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The speech editor's reply is handled before the null-data check, so RESULT_OK reloads
        // the list even without extras; any other result from it is ignored.
        if (requestCode == REQUEST_EDIT_NAME) {
            if (resultCode == RESULT_OK) {
                presenter.getSpeechList(channelNo);
            }
            return;
        }

        // Every remaining branch reads extras, so a reply without data is dropped.
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }

        // Branches on resultCode, not requestCode: child screens signal what they return through
        // the result code.
        switch (resultCode) {
            case RESULT_OK:
                // With the flag false, the returned settings and their schedule array replace the
                // current ones without redrawing the shown day. If the extra is missing,
                // smartAlarmEnable is left null and the method stops here.
                if (!isGuiVcaSmartAreaMultiLineEnable) {
                    if (data.getExtras() != null) {
                        smartAlarmEnable = (SmartAlarmEnable) data.getSerializableExtra("smartAlarmEnable");
                        if (smartAlarmEnable == null)
                            return;
                        task_schedule = smartAlarmEnable.getTime_record();
                    }
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("smartAlarmEnable")) {
                        smartAlarmEnable = (SmartAlarmEnable) bundle.getSerializable("smartAlarmEnable");
                        setAllModeDate(currentWeek);
                        alertTimeState();
                    }
                }
                break;
            // Result code 3 replaces the settings, then redraws currentWeek and refreshes the time
            // state summary, so currentWeek must already be a valid day.
            case 3: {
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("smartAlarmEnable")) {
                    smartAlarmEnable = (SmartAlarmEnable) bundle.getSerializable("smartAlarmEnable");
                    setAllModeDate(currentWeek);
                    alertTimeState();
                }
                break;
            }
            // Copy-to reply: the CopyToNum day indices go to setCopyToNum, and both lists must be
            // present for anything to happen.
            case COPY_TO_SAVE:
                //拷贝至
                List<String> copyToList = data.getStringArrayListExtra("CopyTo");
                ArrayList<Integer> copyToNumList = data.getIntegerArrayListExtra("CopyToNum");
                if (copyToList == null || copyToNumList == null) {
                    BCLLog.e("copyToList == null || copyToNumList == null");
                    return;
                }
                StringBuilder str = new StringBuilder();
                for (int i = 0; i < copyToList.size(); i++) {
                    str.append(copyToList.get(i));
                }
                setCopyToNum(copyToNumList);
                break;
            case STRAGE_TIME:
                int storageTime = data.getIntExtra("StrageTime", 1);
                break;
            // Weekday replies put the day name from the Week extra into the label and show that
            // day's slots, Monday as index 0 through Sunday as 6.
            case SELECT_WEEK_MONDAY:
                String weekStr1 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr1);
                setAllModeDate(0);
                break;
            case SELECT_WEEK_TUESDAY:
                String weekStr2 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr2);
                setAllModeDate(1);
                break;
            case SELECT_WEEK_WEDNESDAY:
                String weekStr3 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr3);
                setAllModeDate(2);
                break;
            case SELECT_WEEK_THURSDAY:
                String weekStr4 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr4);
                setAllModeDate(3);
                break;
            case SELECT_WEEK_FRIDAY:
                String weekStr5 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr5);
                setAllModeDate(4);
                break;
            case SELECT_WEEK_SATURDAY:
                String weekStr6 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr6);
                setAllModeDate(5);
                break;
            case SELECT_WEEK_SUNDAY:
                String weekStr7 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(weekStr7);
                setAllModeDate(6);
                break;
            default:
                break;
        }

    }

    /***
     * @param copyToNumList 要拷贝到的星期序号
     * @des 将当前星期的时段拷贝到所选星期
     */
    public void setCopyToNum(List<Integer> copyToNumList) {
        // Nothing is copied until a schedule has loaded and a valid day is shown.
        if (smartAlarmEnable == null || task_schedule == null) {
            return;
        }
        if (currentWeek < 0 || currentWeek >= task_schedule.length) {
            return;
        }
        TaskSchedule schedule = task_schedule[currentWeek];
        if (schedule == null) {
            return;
        }
        // Each target day other than the current one gets its own clone of the current day's
        // schedule, written into smartAlarmEnable.getTime_record(); indices must lie inside that
        // array. For current day 0 and targets [0, 2, 4], days 2 and 4 receive copies and day 0 is
        // left alone.
        for (int i = 0; i < copyToNumList.size(); i++) {
            int index = copyToNumList.get(i);
            if (index != currentWeek) {
                TaskSchedule newSchedule = schedule.clone();
                if (newSchedule != null) {
                    smartAlarmEnable.getTime_record()[index] = newSchedule;
                }
            }
        }
    }

    @Override
    public void updateSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable) {
        // A null answer keeps the current settings.
        if (smartAlarmEnable == null) {
            BCLLog.e("smartAlarmEnable == null");
            return;
        }
        this.smartAlarmEnable = smartAlarmEnable;
        // Without a schedule only the reference is stored; the day, switches and summary are not
        // drawn.
        if (smartAlarmEnable.getTime_record() == null) {
            return;
        }
        TaskSchedule[] recordDate = new TaskSchedule[7];
        for (int i = 0; i < smartAlarmEnable.getTime_record().length; i++) {
            recordDate[i] = smartAlarmEnable.getTime_record()[i];
        }
        // Always opens on the first day in the list, then applies the switch values and refreshes
        // the time state summary.
        txtAlarmConfigrationWeek.setText(BCLStringUtils.getStringArray(R.array.am_cloud_record_strategy_array)[0]);
        setAllModeDate(0);
        setAlarmEnable();
        alertTimeState();
    }

    @Override
    public void setChannelEnableSuccess(boolean enable) {
        // Keeps the switch and the enable value returned by onClickBack in step.
        stOpenState.setChecked(enable);
        this.enable = enable ? 1 : 0;
    }

    @Override
    public void setChannelEnableFailure(int error) {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail) + "(" + error + ")");
    }

    @Override
    public void gotoBack() {
        onClickBack();
    }

    @Override
    public void updateRecordVisible(int visible) {
        llRecord.setVisibility(visible);
    }

    @Override
    public void updateLinkageCaptureVisiblity(int visible) {
        ll_linkage_capture.setVisibility(visible);
    }

    @Override
    public void setFollowVisible(boolean visible) {
        ll_follow.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // Listeners are attached only when the row is shown. A row click toggles the switch
            // with debouncing, and each change logs a statistic event and, if settings exist,
            // writes alert_follow into smartAlarmEnable right away.
            ll_follow.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    mSt_follow.toggle(true);
                }
            });
            mSt_follow.setOnCheckedChangeListener(new AssSwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(AssSwitchButton switchButton, boolean checkState) {
                    if (checkState) {
                        StatisticManager.getInstance().onEvent(AMMotionAlarmActivity.this, "AM_onOpenSmartAlarmFollow");
                    } else {
                        StatisticManager.getInstance().onEvent(AMMotionAlarmActivity.this, "AM_onCloseSmartAlarmFollow");
                    }
                    if (smartAlarmEnable != null) {
                        smartAlarmEnable.setAlert_follow(checkState ? 1 : 0);
                    }
                }
            });
        }
    }

    @Override
    public void showDefenseAreaView(boolean show) {
        llAlarmDefenseArea.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeviceNoticeSuccess(final boolean enabled) {
        // Observable.empty() completes at once, and observeOn moves that completion to the main
        // thread. doOnComplete therefore sets the switch on the UI thread, whichever thread
        // reports success.
        Action action = new Action() {
            @Override
            public void run() throws Exception {
                sbtnLinkedMobilePush.setChecked(enabled);
            }
        };
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(action).subscribe();
    }

    @Override
    public void setDeviceNoticeFailure() {
        ToastUtils.showShort(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.am_remote_setting_alarm_linked_mobile_push),
                BCLStringUtils.getString(R.string.am_alarm_switch_failed)));
    }

    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
    }

    @Override
    public void channelEnableGetConfigResult(List<Channel> channels) {
        if (channels == null || channels.size() == 0) {
            return;
        }
        //获取当前通道
        for (Channel channel : channels) {
            // The channel is matched by number. If none matches, the alarm list from an earlier
            // answer, if any, is used.
            if (channel != null && channel.getiNum() == channelNo) {
                mAlarmEnableList = channel.getLists();
                break;
            }
        }

        if (mAlarmEnableList == null) {
            return;
        }
        //获取当前选中alarm的状态
        for (AlarmEnable ae : mAlarmEnableList) {
            // The alarm is matched by type against the entry passed in, which must not be null.
            // The match becomes alarmEnable and supplies enable, cast to int.
            if (ae != null && ae.getType() == alarmEnable.getType()) {
                enable = (int) ae.getEnable();
                alarmEnable = ae;
                break;
            }
        }
        stOpenState.setChecked(enable == 1);

        // Only enable equal to 1 shows the settings panel and save bar.
        if (enable == 1) {
            llAlarmSetSave.setVisibility(View.VISIBLE);
            scrollAlarmSet.setVisibility(View.VISIBLE);
        } else {
            llAlarmSetSave.setVisibility(View.GONE);
            scrollAlarmSet.setVisibility(View.GONE);
        }

        // The push row appears only when alarmEnable is set and the presenter allows it; its
        // switch is set only when push info exists.
        if (alarmEnable != null && presenter.isShowDeviceNotice(hostId, alarmEnable)) {
            // 设备推送状态
            rlLinkedMobilePush.setVisibility(View.VISIBLE);
            TDAliDeviceNoticeInfo deviceNoticeInfo = alarmEnable.getMobilePushInfo();
            if (deviceNoticeInfo != null) {
                sbtnLinkedMobilePush.setChecked(deviceNoticeInfo.isNoticeEnabled());
            }
        }
    }

    private void setAlarmEnable() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        // Needs smartAlarmEnable to be set; only the value 1 turns a switch on.
        stLinkageCapture.setChecked(smartAlarmEnable.getAlert_capture() == 1);
        stLinkageRecord.setChecked(smartAlarmEnable.getAlert_record() == 1);
        stLinkageWarningTone.setChecked(smartAlarmEnable.getSound_enable() == 1);
        mSt_follow.setChecked(smartAlarmEnable.getAlert_follow() == 1);
        // setProgress also refreshes txtSensitivity through onProgressChanged.
        seekbarSensitivity.setProgress(smartAlarmEnable.getAlert_sensitive());
        // The sound list view is hidden once the device settings are applied.
        recyclerView.setVisibility(View.GONE);
    }

    /***
     * @param dayNum
     * @des 设置当前星期的全部日期
     */
    public void setAllModeDate(int dayNum) {
        // Needs a time record that holds dayNum, with four rules per day. dayNum becomes
        // currentWeek, which the slot switches and the picker use.
        if (smartAlarmEnable == null) {
            return;
        }
        currentWeek = dayNum;
        // Taking the entry from smartAlarmEnable lets later edits through task_schedule[dayNum]
        // land in the record that save checks, as long as getTime_record() hands back its stored
        // objects.
        task_schedule[dayNum] = smartAlarmEnable.getTime_record()[dayNum];
        //判断一的是否开
        if (task_schedule[dayNum].getRec_rule()[0].getEnable() == 1) {
            // Only enable equal to 1 turns a slot switch on, while checkTime treats any non-zero
            // enable as active. Times are drawn even for slots that are off.
            stConfigrationDateOneChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateOneChoseEndEnable.setChecked(false);
        }
        String startTime = timeChange(task_schedule[dayNum].getRec_rule()[0].getStart_time());
        txtAlarmConfigrationDateOneChoseStart.setText(startTime);
        String endTime = timeChange(task_schedule[dayNum].getRec_rule()[0].getEnd_time());
        txtAlarmConfigrationDateOneChoseEnd.setText(endTime);

        //判断二的是否开
        if (task_schedule[dayNum].getRec_rule()[1].getEnable() == 1) {
            stConfigrationDateTwoChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateTwoChoseEndEnable.setChecked(false);
        }
        startTime = timeChange(task_schedule[dayNum].getRec_rule()[1].getStart_time());
        txtAlarmConfigrationDateTwoChoseStart.setText(startTime);
        endTime = timeChange(task_schedule[dayNum].getRec_rule()[1].getEnd_time());
        txtAlarmConfigrationDateTwoChoseEnd.setText(endTime);

        //判断三的是否开
        if (task_schedule[dayNum].getRec_rule()[2].getEnable() == 1) {
            stConfigrationDateThreeChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateThreeChoseEndEnable.setChecked(false);
        }
        startTime = timeChange(task_schedule[dayNum].getRec_rule()[2].getStart_time());
        txtAlarmConfigrationDateThreeChoseStart.setText(startTime);
        endTime = timeChange(task_schedule[dayNum].getRec_rule()[2].getEnd_time());
        txtAlarmConfigrationDateThreeChoseEnd.setText(endTime);

        //判断四的是否开
        if (task_schedule[dayNum].getRec_rule()[3].getEnable() == 1) {
            stConfigrationDateFourChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateFourChoseEndEnable.setChecked(false);
        }
        startTime = timeChange(task_schedule[dayNum].getRec_rule()[3].getStart_time());
        txtAlarmConfigrationDateFourChoseStart.setText(startTime);
        endTime = timeChange(task_schedule[dayNum].getRec_rule()[3].getEnd_time());
        txtAlarmConfigrationDateFourChoseEnd.setText(endTime);
    }

    /**
     * 以当天00:00为基准加上秒数，转化成HH:mm
     *
     * @param time 秒数
     * @return HH:mm
     */
    public String timeChange(int time) {
        Calendar mycal = Calendar.getInstance();
        mycal.set(Calendar.HOUR_OF_DAY, 0);
        mycal.set(Calendar.MINUTE, 0);
        // The seconds field takes the slot time and rolls over into minutes and hours by the wall
        // clock, with milliseconds cleared. 29100 gives "08:05" and 86399 gives "23:59". Values
        // past one day wrap: 90000 gives "01:00".
        mycal.set(Calendar.SECOND, time);
        mycal.set(Calendar.MILLISECOND, 0);
        int hour = mycal.get(Calendar.HOUR_OF_DAY);
        int minute = mycal.get(Calendar.MINUTE);
        String hourStr = hour + "";
        String minuteStr = minute + "";
        if (hour < 10)
            hourStr = "0" + hourStr;
        if (minute < 10)
            minuteStr = "0" + minuteStr;
        return hourStr + ":" + minuteStr;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Runs for user drags and for setProgress calls alike, so the label always mirrors the
        // bar.
        txtSensitivity.setText(String.valueOf(i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the toolbar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemSpeech(Speech speech) {
        // A selection in the list only records the choice; it reaches the device on save, as
        // sound_number.
        this.speech = speech;
    }

    @Override
    public void onItemSpeechEdit(Speech speech) {
        if (speech == null) {
            BCLLog.e("speech == null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        List<Speech> sl = presenter.getSpeechList();
        if (sl == null || sl.isEmpty()) {
            BCLLog.e("sl == null || sl.isEmpty()");
            return;
        }
        // The list is copied into an ArrayList so it can travel as a Serializable extra.
        ArrayList<Speech> speechList = new ArrayList<>();
        speechList.addAll(sl);
        // AudioId is the 1-based position of the speech, or -1 when its id is not in the list.
        int audioId = getSpeechListPosition(sl, speech);

        //开始编辑语音文件名称
        ARouter.getInstance().build("/torreza/DCMEditSpeechNameActivity")
                .withString("StrProductId", hostId)
                .withInt("ChannelNum", channelNo)
                .withInt("AudioId", audioId)
                .withString("AudioName", speech.getCustomName())
                .withSerializable("speechList", speechList)
                .navigation(this, REQUEST_EDIT_NAME);
    }

    @Override
    public void onItemPlaySpeech(Speech speech) {
        if (speech == null) {
            BCLLog.e("speech == null");
            return;
        }
        if (easyDevice == null) {
            ToastUtils.showShort(getText(R.string.am_device_detail_cannotset));
            return;
        }
        // The progress dialog is hidden in both the success and the error callback, and an error
        // code is appended in parentheses.
        showMyProgressDialog();
        easyDevice.playSpeech(channelNo, speech.getName(), new TDSDKListener.TDPlaySpeechCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_camera_is_playing_record));
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_audio_audition_fail) + "(" + errorCode + ")");
            }
        });
    }

    /**
     * Matches by id and returns the position plus one, so the third entry gives 3; no match or a
     * null argument gives -1.
     */
    private int getSpeechListPosition(List<Speech> sl, Speech s) {
        if (sl == null || s == null) {
            BCLLog.e("sl == null || speech == null");
            return -1;
        }
        for (int i = 0; i < sl.size(); i++) {
            if (sl.get(i).getId() == s.getId()) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Hands the current settings to the presenter for the armed-time summary; nothing happens
     * without a presenter.
     */
    private void alertTimeState() {
        if (presenter != null) {
            presenter.alertTimeState(smartAlarmEnable);
        }
    }

    /**
     * Example: three full days, 3 * 86400 = 259200 seconds, shows the partial text; a total of
     * zero or less shows the none text.
     */
    @Override
    public void showTimeState(int totalWeekTimeState) {
        // 604800 为一周的秒数
        if (totalWeekTimeState >= 604800) {
            tvAlertTimeState.setText(BCLStringUtils.getString(R.string.am_time_state_all));
        } else if (totalWeekTimeState <= 0) {
            tvAlertTimeState.setText(BCLStringUtils.getString(R.string.am_time_state_nothave));
        } else {
            tvAlertTimeState.setText(BCLStringUtils.getString(R.string.am_time_state_part));
        }
    }
}
