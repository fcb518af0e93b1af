/*
 * Screen for editing one channel's smart-alarm settings: an on/off switch or person and vehicle
 * detection switches, a weekly schedule of four time ranges per day, linkage switches, sensitivity
 * and an alert sound. SmartAlarmPresenter answers through the SmartAlarmContract.SmartAlarmView
 * callbacks, which fill smartAlarmEnable and the widgets. User taps either call the presenter or
 * open other screens, whose replies come back through onActivityResult. currentWeek tracks the
 * weekday being edited, and its slot in task_schedule is written by the time picker and range
 * switches. Saving validates every day's ranges with checkTime before the settings go to the
 * presenter.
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
import com.ixmedex.smartalarm.contract.SmartAlarmContract;
import com.ixmedex.smartalarm.presenter.SmartAlarmPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the presenter's view, the click and seek bar listener for its own widgets, and the
 * delegate of the alert sound adapter. Every user event and every presenter answer therefore lands
 * in a method of this class and changes shared fields such as smartAlarmEnable, currentWeek and
 * the person and vehicle flags.
 */
public class SmartAlarmActivity extends BaseActivity implements SmartAlarmContract.SmartAlarmView, View.OnClickListener, SeekBar.OnSeekBarChangeListener, AMAlertSoundAdapter.AMAlertSoundAdapterDelegate {


    /**
     * Created in initPresenter; most methods check it for null before using it.
     */
    private SmartAlarmPresenter presenter;
    /**
     * Channel being configured, 1 when the intent has no value; passed to every presenter and
     * device call and matched against Channel.getiNum in channelEnableGetConfigResult.
     */
    private int channelNo;
    /**
     * Alarm on/off flag as 1 or 0. It is set by the open switch tap, by setChannelEnableSuccess
     * and by the channel config result, and onClickBack returns it to the caller under "enable".
     */
    private int enable;
    /**
     * Alarm type from the intent, -1 when absent. It decides the title, which abilities the
     * presenter queries and which failure text is shown; the value 3 also hides the sensitivity
     * title row.
     */
    private int type;
    //智能报警开关
    private RelativeLayout rlOpenState;
    private AssSwitchButton stOpenState;

    //布防设置布局
    private LinearLayout llAlarmConfigrationWeek;

    private TextView tvAlertTimeState; //布防时间提示

    //白灯联动设置
    private RelativeLayout rlLinkedMobilePushEnable, rlWhiteLamp, rlStwhiteLamp;
    private TextView txtAlarmConfigrationWeek;
    private ImageView imgAmConfigrationWeek;

    //时间设置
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

    //copy布局
    private LinearLayout llAmRecordModeConfigrationCopy;
    private ImageView imgAmRecordModeConfigrationCopy;
    private TextView txtRemoteSettingRecordModeCopyto;

    //联动抓图联动录像联动音频
    private RelativeLayout rlLinkageCapture;
    private AssSwitchButton stLinkageCapture;

    private RelativeLayout rlLinkageRecord;
    private AssSwitchButton stLinkageRecord;

    private RelativeLayout rlLinkageWarningTone;
    private AssSwitchButton stLinkageWarningTone;
    private RelativeLayout rlSensitivityTitle;
    private TextView txtSensitivityTitle;
    private SeekBar seekbarSensitivity;
    private TextView txtSensitivity;

    //确认按钮
    private LinearLayout llAlarmSetSave;
    private RelativeLayout llRecord;
    private View ll_follow;
    private AssSwitchButton mSt_follow;
    private ImageView imgbtnSave;

    private LinearLayout scrollAlarmSet;

    private RelativeLayout llBack;
    private TextView txtTitle;

    /**
     * These values name the time label that opened the picker. The tens digit is the row 1 to 4,
     * and the units digit is 1 for start and 2 for end, so 31 is the third row's start and maps to
     * rec_rule index 2.
     */
    private final int FOUR_START = 41;
    private final int FOUR_END = 42;
    private final int THREE_START = 31;
    private final int THREE_END = 32;
    private final int TWO_START = 21;
    private final int TWO_END = 22;
    private final int ONE_START = 11;
    private final int ONE_END = 12;
    //当前选择的时间输入框
    private int fromDate = -1;

    /**
     * Full settings object received from the presenter or from child screens; null until the first
     * load. Its getTime_record holds one TaskSchedule per weekday and is what checkAllInputTime
     * validates.
     */
    SmartAlarmEnable smartAlarmEnable = null;
    private String hostId;
    /**
     * Seven slots indexed by weekday 0 to 6. setAllModeDate fills a slot from smartAlarmEnable,
     * and the range switches and time picker write into the slot at currentWeek. A RESULT_OK reply
     * in the single-line form replaces the whole array.
     */
    private TaskSchedule[] task_schedule = new TaskSchedule[7];

    /**
     * -1 until setAllModeDate first runs. The range switch handlers return early while it is -1,
     * because task_schedule[-1] would throw.
     */
    private int currentWeek = -1;
    /**
     * Result codes checked in onActivityResult; a COPY_TO_SAVE reply carries the weekday indexes
     * that the current day is copied to.
     */
    private static final int STRAGE_TIME = 20;
    private static final int COPY_TO_SAVE = 30;

    /**
     * Set by the presenter. It picks which defense area screen opens and whether that screen's
     * RESULT_OK reply is read as an SmtAlarmArea or a SmartAlarmEnable. It is also copied into
     * smartAlarmEnable before saving or opening the armed time screen.
     */
    private boolean isGuiVcaSmartAreaMultiLineEnable = false;

    private LinearLayout llAlarmDefenseArea;
    /**
     * Device handle used to preview alert sounds; when it is null, onItemPlaySpeech shows a
     * cannot-set message instead of playing.
     */
    private TDEasyDevice easyDevice;
    private boolean enableIntel;
    /**
     * Alarm entry from the intent. Its type selects the matching entry in the channel config, and
     * it is passed to the presenter for the mobile push checks.
     */
    private AlarmEnable alarmEnable;
    private RelativeLayout rlLinkedMobilePush;
    private AssSwitchButton sbtnLinkedMobilePush;
    /**
     * Request code of the speech rename screen; a RESULT_OK reply makes the presenter reload the
     * speech list.
     */
    private final int REQUEST_EDIT_NAME = 100;
    private RelativeLayout rlSmartMute;
    private RelativeLayout llAlertSound;
    private RecyclerView recyclerView;
    private List<AlarmEnable> mAlarmEnableList;
    private Speech speech;
    private AMAlertSoundAdapter amAlertSoundAdapter;
    private AssSwitchButton stLinkWhiteLamp;
    /**
     * Result code on which onActivityResult asks the presenter again for the fill light modes, for
     * any request code other than REQUEST_EDIT_NAME.
     */
    private final int RESULT_CODE_FILLLIGHT = 10001;
    /**
     * Among result codes other than RESULT_OK, only this one reaches the extras check at the end
     * of onActivityResult, where a returned settings object reloads the current day and the armed
     * time summary.
     */
    private final int SMART_TO_ARMED_TIME = 3; //布防时间页面返回

    /**
     * Return codes of checkTime; 0 means every enabled range of the day is valid.
     */
    private static final int SATRT_MUST_LESS_THEN_END = 1;
    private static final int TIME_CAN_NOT_OVERLAP = 2;
    /**
     * Result codes from the weekday picker. Subtracting 11 gives the task_schedule index passed to
     * setAllModeDate, so SELECT_WEEK_SUNDAY (17) loads index 6.
     */
    private static final int SELECT_WEEK_MONDAY = 11;
    private static final int SELECT_WEEK_TUESDAY = 12;
    private static final int SELECT_WEEK_WEDNESDAY = 13;
    private static final int SELECT_WEEK_THURSDAY = 14;
    private static final int SELECT_WEEK_FRIDAY = 15;
    private static final int SELECT_WEEK_SATURDAY = 16;
    private static final int SELECT_WEEK_SUNDAY = 17;
    /**
     * Support flag from the presenter. The smart mute row shows only when this is true and the
     * sound list is visible.
     */
    private boolean isSmartMuteEnable;
    private LinearLayout llAlarmPresonState;  //人形检测
    private LinearLayout llAlarmCarState; //车辆检测
    private RelativeLayout rlPersonState;
    private AssSwitchButton stPersonState;
    private RelativeLayout rlCarState;
    private AssSwitchButton stCarState;
    /**
     * Last known person and vehicle detection states. They are set from the device bean and from
     * success callbacks, and set ahead of time by taps before the request is sent.
     */
    private boolean isPersonEnable;
    private boolean isCarEnable;
    /**
     * Detection settings read from the device. If none arrived, an empty bean is created on the
     * first tap; after that one field is changed at a time and the bean is sent back.
     */
    private CGIMotionDetectionBean motionDetectionBean;
    private TextView tvPersonAlarm; //人形报警
    private TextView tvCarAlarm;
    /**
     * Passed to setMotionDetection and setCheckedFullColorMode to tell whether the person (1) or
     * vehicle (2) row was tapped.
     */
    private static final int CHECKED_FULLCOLOR_PERSON = 1; //全彩模式人形
    private static final int CHECKED_FULLCOLOR_CAR = 2; //全彩模式车型
    private View ll_linkage_capture;
    private LinearLayout llIdentityAlarm; //识别报警
    private LinearLayout llOpenState; //报警开关
    /**
     * Set to true by showIdentifyAlarmType when person or vehicle detection is supported. From
     * then on, channelEnableGetConfigResult no longer shows or hides the settings area, which
     * follows the detection states instead.
     */
    private boolean isSupportIdentifyAlarm;
    private boolean isSelectedFullColorMode = false; //选中全彩模式
    /**
     * The four fill light support flags are stored from the presenter only to be forwarded to the
     * fill light configuration screen.
     */
    private boolean isSupportInfraredMode; //是否拥有红外模式
    private boolean isSupportAlertMode; //是否拥有报警模式
    private boolean isSupportFullColorMode; //是否拥有全彩模式
    private boolean isSupportExpertMode; //是否拥有专家模式
    private AssAlertDialog assAlertDialog; //全彩模式提示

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
        // Reads the launch extras and resolves the device, trying hostId with "yk" appended first
        // and plain hostId second. hostId and channelNo are handed to the presenter when
        // initPresenter has already run.
        hostId = getIntent().getStringExtra("hostId");
        channelNo = getIntent().getIntExtra("channelNo", 1);
        enable = getIntent().getIntExtra("enable", 0);
        type = getIntent().getIntExtra("type", -1);
        enableIntel = getIntent().getBooleanExtra("enableIntel", false);
        alarmEnable = (AlarmEnable) getIntent().getSerializableExtra("alarmEnable");
        easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId + "yk");
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        }
        if (presenter != null) {
            presenter.getEasyDevice(hostId);
            presenter.setChannelNo(channelNo);
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rlOpenState = findViewById(R.id.rl_open_state);
        stOpenState = findViewById(R.id.st_open_state);
        llAlarmConfigrationWeek = findViewById(R.id.ll_alarm_configration_week);
        tvAlertTimeState = findViewById(R.id.tv_alert_time_state);
        txtAlarmConfigrationWeek = findViewById(R.id.txt_alarm_configration_week);
        imgAmConfigrationWeek = findViewById(R.id.img_am_configration_week);

        txtAlarmConfigrationDateOneChoseStart = findViewById(R.id.txt_alarm_configration_date_one_chose_start);
        txtAlarmConfigrationDateOneChoseEnd = findViewById(R.id.txt_alarm_configration_date_one_chose_end);
        rlConfigrationDateOneChoseEndEnable = findViewById(R.id.rl_configration_date_one_chose_end_enable);
        stConfigrationDateOneChoseEndEnable = findViewById(R.id.st_configration_date_one_chose_end_enable);

        txtAlarmConfigrationDateTwoChoseStart = findViewById(R.id.txt_alarm_configration_date_two_chose_start);
        txtAlarmConfigrationDateTwoChoseEnd = findViewById(R.id.txt_alarm_configration_date_two_chose_end);
        rlConfigrationDateTwoChoseEndEnable = findViewById(R.id.rl_configration_date_two_chose_end_enable);
        stConfigrationDateTwoChoseEndEnable = findViewById(R.id.st_configration_date_two_chose_end_enable);

        txtAlarmConfigrationDateThreeChoseStart = findViewById(R.id.txt_alarm_configration_date_three_chose_start);
        txtAlarmConfigrationDateThreeChoseEnd = findViewById(R.id.txt_alarm_configration_date_three_chose_end);
        rlConfigrationDateThreeChoseEndEnable = findViewById(R.id.rl_configration_date_three_chose_end_enable);
        stConfigrationDateThreeChoseEndEnable = findViewById(R.id.st_configration_date_three_chose_end_enable);

        txtAlarmConfigrationDateFourChoseStart = findViewById(R.id.txt_alarm_configration_date_four_chose_start);
        txtAlarmConfigrationDateFourChoseEnd = findViewById(R.id.txt_alarm_configration_date_four_chose_end);
        rlConfigrationDateFourChoseEndEnable = findViewById(R.id.rl_configration_date_four_chose_end_enable);
        stConfigrationDateFourChoseEndEnable = findViewById(R.id.st_configration_date_four_chose_end_enable);

        llAmRecordModeConfigrationCopy = findViewById(R.id.ll_alarm_configration_copy);
        imgAmRecordModeConfigrationCopy = findViewById(R.id.img_am_record_mode_configration_copy);
        txtRemoteSettingRecordModeCopyto = findViewById(R.id.txt_remote_setting_record_mode_copyto);

        rlLinkageCapture = findViewById(R.id.rl_linkage_capture);
        stLinkageCapture = findViewById(R.id.st_linkage_capture);

        rlLinkageRecord = findViewById(R.id.rl_linkage_record);
        stLinkageRecord = findViewById(R.id.st_linkage_record);

        rlLinkageWarningTone = findViewById(R.id.rl_linkage_warning_tone);
        stLinkageWarningTone = findViewById(R.id.st_linkage_warning_tone);
        rlSensitivityTitle = findViewById(R.id.rl_sensitivity_title);

        txtSensitivityTitle = findViewById(R.id.txt_sensitivity_title);

        seekbarSensitivity = findViewById(R.id.seekbar_sensitivity);

        txtSensitivity = findViewById(R.id.txt_sensitivity);

        llAlarmSetSave = findViewById(R.id.ll_alarm_set_save);
        llRecord = findViewById(R.id.ll_record);
        ll_follow = findViewById(R.id.ll_follow);
        mSt_follow = findViewById(R.id.st_follow);

        imgbtnSave = findViewById(R.id.imgbtn_save);

        scrollAlarmSet = (LinearLayout) findViewById(R.id.ll_alarm_set);

        llBack = findViewById(R.id.btn_tb_left);
        txtTitle = findViewById(R.id.tv_tb_title);
        ll_linkage_capture = findViewById(R.id.ll_linkage_capture);
        recyclerView = findViewById(R.id.rv_alert_sound);
        // A RecyclerView draws nothing without a layout manager, so the sound list gets a vertical
        // one before any adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        llAlertSound = findViewById(R.id.ll_alert_sound);
        llAlarmDefenseArea = findViewById(R.id.rl_alarm_defense_area);
        rlLinkedMobilePush = findViewById(R.id.rl_linked_mobile_push);
        rlLinkedMobilePushEnable = findViewById(R.id.rl_linked_mobile_push_enable);
        sbtnLinkedMobilePush = findViewById(R.id.sbtn_linked_mobile_push);
        rlSmartMute = findViewById(R.id.rl_smart_mute);

        rlWhiteLamp = findViewById(R.id.rl_white_lamp);
        rlStwhiteLamp = findViewById(R.id.rl_sw_white_lamp);
        stLinkWhiteLamp = findViewById(R.id.st_white_lamp);
        llIdentityAlarm = findViewById(R.id.ll_identity_alarm);
        llOpenState = findViewById(R.id.ll_open_state);

        llAlarmPresonState = findViewById(R.id.ll_alarm_preson_state);
        llAlarmCarState = findViewById(R.id.ll_alarm_car_state);
        rlPersonState = findViewById(R.id.rl_person_state);
        rlCarState = findViewById(R.id.rl_car_state);
        stPersonState = findViewById(R.id.st_person_state);
        stCarState = findViewById(R.id.st_car_state);
        tvPersonAlarm = findViewById(R.id.tv_alarm_person);
        tvCarAlarm = findViewById(R.id.tv_alarm_car);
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
        // Sets a default progress of 30 after the seek bar listener is attached, so
        // onProgressChanged also writes 30 into the label; setAlarmEnable later replaces it with
        // the device value.
        seekbarSensitivity.setProgress(30);
        llAlarmDefenseArea.setOnClickListener(this);
        rlLinkedMobilePushEnable.setOnClickListener(this);
        rlSmartMute.setOnClickListener(this);
        rlStwhiteLamp.setOnClickListener(this);
        rlPersonState.setOnClickListener(this);
        rlCarState.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new SmartAlarmPresenter(this, SmartAlarmActivity.this);
    }

    @Override
    protected void loadData() {
        tvPersonAlarm.setText(BCLStringUtils.getString(R.string.am_open_smart_alarm_state) + ":" + BCLStringUtils.getString(R.string.am_identify_alarm_person));
        tvCarAlarm.setText(BCLStringUtils.getString(R.string.am_open_smart_alarm_state) + ":" + BCLStringUtils.getString(R.string.am_identify_alarm_car));

        // Starts the presenter queries. Each answer arrives later through a view callback such as
        // showIdentifyAlarmType, setAlertSoundList or updateSmartAlarmEnable.
        if (presenter != null) {
            presenter.getInentifyAlarmAbility(type, enableIntel, channelNo);

            txtTitle.setText(presenter.getTitleString(type, enableIntel));
            // Only the title row is hidden; save still writes the seek bar value as
            // alert_sensitive.
            if (type == 3) {
                rlSensitivityTitle.setVisibility(View.GONE);
            }
            presenter.getAlertSoundAbility(type, channelNo);
            presenter.getSmartAlarmEnable(type, channelNo);

            presenter.getWhiteLightAbility(type, channelNo);
            presenter.getIsSupportFillLightMode(channelNo);
        }

    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void setAlertSoundList(List<Speech> soundList) {
        // The adapter is created on the first call and reused afterwards, so a reload after
        // renaming a speech only swaps the list.
        if (amAlertSoundAdapter == null) {
            amAlertSoundAdapter = new AMAlertSoundAdapter(this);
            recyclerView.setAdapter(amAlertSoundAdapter);
            amAlertSoundAdapter.setDelegate(this);
        }

        // Marks the sound whose id equals the saved sound_number and keeps it as the value to
        // save. When the saved number is 0 or no settings have arrived, the first item is taken,
        // which needs a non-empty list. A non-zero number with no matching id leaves speech as it
        // was and marks nothing.
        if (smartAlarmEnable != null && smartAlarmEnable.getSound_number() != 0) {
            for (Speech speech : soundList) {
                if (speech.getId() == smartAlarmEnable.getSound_number()) {
                    speech.setSelect(true);
                    this.speech = speech;
                    break;
                }
            }
        } else {
            this.speech = soundList.get(0);
        }
        amAlertSoundAdapter.setSoundList(soundList);
        amAlertSoundAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAlertSoundView(boolean isShowAlertSound) {
        llAlertSound.setVisibility(isShowAlertSound ? View.VISIBLE : View.GONE);
    }

    private void onClickBack() {
        // Result for the caller: the current enable flag, plus the push switch state only when the
        // presenter says device notices apply to this host and alarm.
        Intent intent = new Intent();
        intent.putExtra("enable", enable);
        if (presenter != null && presenter.isShowDeviceNotice(hostId, alarmEnable)) {
            intent.putExtra("noticeEnabled", sbtnLinkedMobilePush.isChecked());
        }
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onClick(View view) {
        // Dispatches every click by view id. Only the open switch, mobile push and person or
        // vehicle branches call the presenter at once; the other branches change local state or
        // open another screen, and the schedule and linkage values go out only on save.
        int id = view.getId();
        if (id == R.id.btn_tb_left) { //返回
            onClickBack();
        } else if (id == R.id.ll_alarm_configration_week) {  //布防时间选择
            // The armed time screen receives the whole settings object, including the multi-line
            // flag and the current weekday; its reply arrives in onActivityResult with request
            // code 0.
            if(smartAlarmEnable!=null)
                smartAlarmEnable.setSupportMultiLineEnable(isGuiVcaSmartAreaMultiLineEnable);
            ARouter.getInstance().build("/ixmedex/AMAlarmArmedTimeActivity")
                    .withInt("channelNo",channelNo)
                    .withInt("type",type)
                    .withSerializable("smartAlarmEnable", smartAlarmEnable)
                    .withInt("currentWeek", currentWeek)
                    .withString("hostId",hostId)
                    .navigation(this,0);
        } else if (id == R.id.ll_alarm_configration_copy) {
            ARouter.getInstance().build("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect")
                    .navigation(this,0);

        } else if (id == R.id.rl_open_state) {
            // The switch is read before any change, so a checked switch means the user is turning
            // the alarm off. The settings area is shown or hidden at once, but the switch itself
            // only changes when the presenter calls setChannelEnableSuccess.
            if (stOpenState.isChecked()) {
                enable = 0;
                llAlarmSetSave.setVisibility(View.GONE);
                scrollAlarmSet.setVisibility(View.GONE);

            } else {
                enable = 1;
                llAlarmSetSave.setVisibility(View.VISIBLE);
                scrollAlarmSet.setVisibility(View.VISIBLE);
            }
            presenter.onClickSetOpenState(type, enable, channelNo);
        } else if (id == R.id.rl_linkage_capture) { //联动抓图
            stLinkageCapture.setChecked(!stLinkageCapture.isChecked());
        } else if (id == R.id.rl_linkage_record) { //联动录像
            stLinkageRecord.setChecked(!stLinkageRecord.isChecked());
        } else if (id == R.id.rl_linkage_warning_tone) { //报警音
            // Without intellect linkage, the sound list follows the tone switch. Visibility is
            // decided from the state before the toggle below, so a checked switch hides the list.
            // isShowSmartMuteView must run after the visibility change because it reads it.
            if(!presenter.isSupportIntellectLink(type,channelNo)){
                if (stLinkageWarningTone.isChecked()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }
                isShowSmartMuteView();
            }
            stLinkageWarningTone.setChecked(!stLinkageWarningTone.isChecked());
        } else if (id == R.id.ll_alarm_set_save) { //确认
            // Validation covers every day of the time record, and the first failing day stops the
            // save before anything is sent.
            if (!checkAllInputTime()) { //检查时间是否设置错误
                return;
            }
            if (smartAlarmEnable == null) {
                smartAlarmEnable = new SmartAlarmEnable();
            }
            // Copies each linkage switch into the settings as 1 or 0 and the seek bar value as
            // sensitivity. sound_number keeps the loaded value when no sound has been chosen.
            smartAlarmEnable.setAlert_record(stLinkageRecord.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_capture(stLinkageCapture.isChecked() ? 1 : 0);
            smartAlarmEnable.setSound_enable(stLinkageWarningTone.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_follow(mSt_follow.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_sensitive(seekbarSensitivity.getProgress());
            if (speech != null) {
                smartAlarmEnable.setSound_number(speech.getId());
            }

            // White light is written only while its row is shown, so a device without the option
            // keeps the value it reported.
            if (rlWhiteLamp.getVisibility() == View.VISIBLE) {
                smartAlarmEnable.setAlert_white_light(stLinkWhiteLamp.isChecked() ? 1 : 0);
            }
            smartAlarmEnable.setSupportMultiLineEnable(isGuiVcaSmartAreaMultiLineEnable);
            if (presenter != null) {
                presenter.onClickSetAlarm(channelNo,type,smartAlarmEnable);
            }
        } else if (id == R.id.txt_alarm_configration_date_one_chose_start) {  //时间选择
            // A time label opens the picker only while its row's switch is on. fromDate records
            // which label was tapped so the picker's confirm handler knows which field to set.
            if (stConfigrationDateOneChoseEndEnable.isChecked()) {
                fromDate = ONE_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_one_chose_end) {
            if (stConfigrationDateOneChoseEndEnable.isChecked()) {
                fromDate = ONE_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_two_chose_start) {
            if (stConfigrationDateTwoChoseEndEnable.isChecked()) {
                fromDate = TWO_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_two_chose_end) {
            if (stConfigrationDateTwoChoseEndEnable.isChecked()) {
                fromDate = TWO_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_three_chose_start) {
            if (stConfigrationDateThreeChoseEndEnable.isChecked()) {
                fromDate = THREE_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_three_chose_end) {
            if (stConfigrationDateThreeChoseEndEnable.isChecked()) {
                fromDate = THREE_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_four_chose_start) {
            if (stConfigrationDateFourChoseEndEnable.isChecked()) {
                fromDate = FOUR_START;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.txt_alarm_configration_date_four_chose_end) {
            if (stConfigrationDateFourChoseEndEnable.isChecked()) {
                fromDate = FOUR_END;
                showTimePicker();
            } else {
                T.showShort(context, BCLStringUtils.getString(R.string.am_record_mode_plese_open_time_enable));
            }
        } else if (id == R.id.rl_configration_date_one_chose_end_enable) {
            // Turning a range off clears its start and end to 0 and its labels to 00:00. Turning
            // it on sets enable and mode to 1 but keeps the stored times, so a range re-enabled
            // without picking times has 0 >= 0 and fails validation at save.
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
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
        } else if (id == R.id.rl_configration_date_two_chose_end_enable) {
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
        } else if (id == R.id.rl_configration_date_three_chose_end_enable) {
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
        } else if (id == R.id.rl_configration_date_four_chose_end_enable) {
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            if (stConfigrationDateFourChoseEndEnable.isChecked()) {
                stConfigrationDateFourChoseEndEnable.setChecked(false);
                task_schedule[currentWeek].getRec_rule()[3].setEnable(0);
                // Only this row also resets mode to 0 when turned off.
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
        } else if (id == R.id.rl_alarm_defense_area) {
            // Collects the current switch values, sensitivity and chosen sound into the settings
            // before handing them to the defense area screen. The white light and multi-line flags
            // are not written here, unlike on save.
            if (smartAlarmEnable == null) {
                smartAlarmEnable = new SmartAlarmEnable();
            }
            smartAlarmEnable.setAlert_record(stLinkageRecord.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_capture(stLinkageCapture.isChecked() ? 1 : 0);
            smartAlarmEnable.setSound_enable(stLinkageWarningTone.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_follow(mSt_follow.isChecked() ? 1 : 0);
            smartAlarmEnable.setAlert_sensitive(seekbarSensitivity.getProgress());
            if (speech != null) {
                smartAlarmEnable.setSound_number(speech.getId());
            }

            Intent intent;
            // The multi-line flag picks between the two defense area screens, and onActivityResult
            // reads a RESULT_OK reply in the matching form.
            if (isGuiVcaSmartAreaMultiLineEnable) {
                intent = new Intent(this, AMAlarmDefenseAreaController.class);
            } else {
                intent = new Intent(this, AMAlarmDefenseAreaControllerOld.class);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("smartAlarmEnable", smartAlarmEnable);
            bundle.putString("StrProductId", hostId);
            bundle.putInt("ChannelNum", channelNo);
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        } else if (id == R.id.rl_linked_mobile_push_enable) {
            if (presenter != null) {
                // The presenter decides the new notice state; the switch changes later through
                // setDeviceNoticeSuccess.
                presenter.setDeviceNoticeEnabled(hostId, channelNo, alarmEnable);
            }
        } else if (id == R.id.rl_smart_mute) {
            Intent intent = new Intent(this, AMAlarmSmartMuteViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("StrProductId", hostId);
            bundle.putInt("ChannelNum", channelNo);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.rl_sw_white_lamp) {
            // Toggled only locally; the value reaches the settings on save, and only while the row
            // is visible.
            stLinkWhiteLamp.setChecked(!stLinkWhiteLamp.isChecked());
        }else if(id==R.id.rl_person_state){
            // isPersonEnable takes the value the tap asks for, the inverse of the switch. If that
            // would leave both detections off while full color mode is selected, a dialog offers
            // the fill light settings and no request is sent; otherwise setMotionDetection sends
            // the change. Example: person on, vehicle off, full color selected, tap person: both
            // flags false, dialog shown, switch unchanged.
            if (stPersonState.isChecked()) {
                isPersonEnable = false;
            } else {
                isPersonEnable = true;
            }
            if (!isPersonEnable && !isCarEnable) {
                if (isSelectedFullColorMode) { //选中全彩模式 进入全彩模式控制权限弹框
                    setCheckedFullColorMode(CHECKED_FULLCOLOR_PERSON);
                } else {
                    setMotionDetection(CHECKED_FULLCOLOR_PERSON);
                }
            } else {
                setMotionDetection(CHECKED_FULLCOLOR_PERSON);
            }
        }else if(id==R.id.rl_car_state){
            // Same flow as the person row, applied to the vehicle switch and flag.
            if (stCarState.isChecked()) {
                isCarEnable = false;
            } else {
                isCarEnable = true;
            }
            if (!isPersonEnable && !isCarEnable) {
                if (isSelectedFullColorMode) {
                    setCheckedFullColorMode(CHECKED_FULLCOLOR_CAR);
                } else {
                    setMotionDetection(CHECKED_FULLCOLOR_CAR);
                }
            } else {
                setMotionDetection(CHECKED_FULLCOLOR_CAR);
            }
        }
    }

    /**
     * 设置报警类型
     *
     * @param type 1：人形 2：车辆
     */
    private void setMotionDetection(int type) {
        if (motionDetectionBean == null) {
            motionDetectionBean = new CGIMotionDetectionBean();
        }
        // The requested value is recomputed from the switch rather than taken from the caller's
        // field. Only the tapped field is written into the bean before the whole bean is sent; the
        // switches change only when setMotionDetectionSuccess arrives.
        if (type == CHECKED_FULLCOLOR_PERSON) {
            if (stPersonState.isChecked()) {
                isPersonEnable = false;
            } else {
                isPersonEnable = true;
            }
            motionDetectionBean.setEnabled(isPersonEnable);
        } else {
            if (stCarState.isChecked()) {
                isCarEnable = false;
            } else {
                isCarEnable = true;
            }
            motionDetectionBean.setCarEnabled(isCarEnable);
        }
        if (presenter != null) {
            presenter.setMotionDetection(channelNo, motionDetectionBean);
        }
        // The settings area and save button follow the requested states at once and are hidden
        // when both detections would be off.
        if (isPersonEnable || isCarEnable) {
            llAlarmSetSave.setVisibility(View.VISIBLE);
            scrollAlarmSet.setVisibility(View.VISIBLE);
        } else {
            llAlarmSetSave.setVisibility(View.GONE);
            scrollAlarmSet.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the end times of the enabled ranges other than index i, in ascending index order.
     * The list is empty when no other range is enabled or when i is outside 0 to 3, and rec_rule
     * needs at least four entries. Example: i = 2 with rules 0 and 3 enabled returns [end0, end3].
     */
    private List<Integer> getMaxEndTime(RecRule[] rec_rule, int i) {
        int one_end_time = rec_rule[0].getEnd_time();
        int two_end_time = rec_rule[1].getEnd_time();
        int third_end_time = rec_rule[2].getEnd_time();
        int four_end_time = rec_rule[3].getEnd_time();
        List<Integer> list = new ArrayList<>();

        switch (i) {
            case 0:
                if (rec_rule[1].getEnable() != 0) {
                    list.add(two_end_time);
                }
                if (rec_rule[2].getEnable() != 0) {
                    list.add(third_end_time);
                }
                if (rec_rule[3].getEnable() != 0) {
                    list.add(four_end_time);
                }
                break;
            case 1:
                if (rec_rule[0].getEnable() != 0) {
                    list.add(one_end_time);
                }

                if (rec_rule[2].getEnable() != 0) {
                    list.add(third_end_time);
                }
                if (rec_rule[3].getEnable() != 0) {
                    list.add(four_end_time);
                }
                break;
            case 2:
                if (rec_rule[0].getEnable() != 0) {
                    list.add(one_end_time);
                }
                if (rec_rule[1].getEnable() != 0) {
                    list.add(two_end_time);
                }
                if (rec_rule[3].getEnable() != 0) {
                    list.add(four_end_time);
                }
                break;
            case 3:
                if (rec_rule[0].getEnable() != 0) {
                    list.add(one_end_time);
                }
                if (rec_rule[1].getEnable() != 0) {
                    list.add(two_end_time);
                }
                if (rec_rule[2].getEnable() != 0) {
                    list.add(third_end_time);
                }
                break;

            default:
                break;
        }
        return list;
    }

    /**
     * Start-time counterpart of getMaxEndTime, using the same enable checks and order. Position k
     * in both lists therefore belongs to the same other range, a pairing that checkTime relies on.
     */
    private List<Integer> getMinStartTime(RecRule[] rec_rule, int i) {
        int one_start_time = rec_rule[0].getStart_time();
        int two_start_time = rec_rule[1].getStart_time();
        int third_start_time = rec_rule[2].getStart_time();
        int four_start_time = rec_rule[3].getStart_time();
        List<Integer> list = new ArrayList<>();

        switch (i) {
            case 0:
                if (rec_rule[1].getEnable() != 0) {
                    list.add(two_start_time);
                }
                if (rec_rule[2].getEnable() != 0) {
                    list.add(third_start_time);
                }
                if (rec_rule[3].getEnable() != 0) {
                    list.add(four_start_time);
                }
                break;
            case 1:
                if (rec_rule[0].getEnable() != 0) {
                    list.add(one_start_time);
                }

                if (rec_rule[2].getEnable() != 0) {
                    list.add(third_start_time);
                }
                if (rec_rule[3].getEnable() != 0) {
                    list.add(four_start_time);
                }
                break;
            case 2:
                if (rec_rule[0].getEnable() != 0) {
                    list.add(one_start_time);
                }
                if (rec_rule[1].getEnable() != 0) {
                    list.add(two_start_time);
                }
                if (rec_rule[3].getEnable() != 0) {
                    list.add(four_start_time);
                }
                break;
            case 3:
                if (rec_rule[0].getEnable() != 0) {
                    list.add(one_start_time);
                }
                if (rec_rule[1].getEnable() != 0) {
                    list.add(two_start_time);
                }
                if (rec_rule[2].getEnable() != 0) {
                    list.add(third_start_time);
                }
                break;

            default:
                break;
        }
        return list;
    }

    /***
     *
     * @return 是否所有时间都没有错误
     */
    private boolean checkAllInputTime() {
        // The weekday name array is indexed by time record position, so the error text for day i
        // starts with entry i. Missing settings or a missing time record count as failure with no
        // text at all.
        String[] stringArray = BCLStringUtils.getStringArray(R.array.am_cloud_record_strategy_array);
        //先检查当前的时间是否符合要求
        if (smartAlarmEnable == null || smartAlarmEnable.getTime_record() == null) {
            return false;
        }
        for (int i = 0; i < smartAlarmEnable.getTime_record().length; i++) {
            TaskSchedule task_Schedule = smartAlarmEnable.getTime_record()[i];
            int checkResult = checkTime(task_Schedule.getRec_rule());
            if (checkResult == SATRT_MUST_LESS_THEN_END) {
                T.showShort(context, stringArray[i] + BCLStringUtils.getString(R.string.am_cloud_record_mode_start_must_less_then_end));

                return false;
            } else if (checkResult == TIME_CAN_NOT_OVERLAP) {
                T.showShort(context, stringArray[i] + BCLStringUtils.getString(R.string.am_cloud_record_mode_time_can_not_overlap));
                return false;
            }
        }
        return true;

    }

    private int checkTime(RecRule[] rec_rule) {

        // Collects only overlap markers; one or more entries mean some pair of enabled ranges
        // clashes.
        List<Integer> list = new ArrayList<>();

            int one_start_time = rec_rule[0].getStart_time();
            int one_end_time = rec_rule[0].getEnd_time();
            int two_start_time = rec_rule[1].getStart_time();
            int two_end_time = rec_rule[1].getEnd_time();
            int third_start_time = rec_rule[2].getStart_time();
            int third_end_time = rec_rule[2].getEnd_time();
            int four_start_time = rec_rule[3].getStart_time();
            int four_end_time = rec_rule[3].getEnd_time();

                // The order of checks matters. All ranges off is valid. Next, any enabled range
                // whose start is not strictly before its end returns SATRT_MUST_LESS_THEN_END, so
                // an overnight range such as 22:00 to 06:00 (79200 >= 21600) is rejected. Only
                // after that are pairs compared.
                if (rec_rule[0].getEnable() == 0 && rec_rule[1].getEnable() == 0 && rec_rule[2].getEnable() == 0
                        && rec_rule[3].getEnable() == 0){
                    //都没开启,返回没有错误的标志
                    return 0;
                }else if (one_start_time >= one_end_time && rec_rule[0].getEnable() != 0
                        || two_start_time >= two_end_time && rec_rule[1].getEnable() != 0
                        || third_start_time >= third_end_time && rec_rule[2].getEnable() != 0
                        || four_start_time >= four_end_time && rec_rule[3].getEnable() != 0) {
                    //开始时间达到后面时间就返回相应的错误码
                    return SATRT_MUST_LESS_THEN_END;
                } else {
                    // Each enabled range i is compared with every other enabled range k. They do
                    // not clash when both ends of i lie strictly before k's start or strictly
                    // after k's end, so touching ranges clash: 08:00-12:00 against 12:00-14:00
                    // gives 43200 < 43200 false and 28800 > 50400 false, which records an overlap.
                    for (int i = 0; i < rec_rule.length; i++) {
                        if (rec_rule[i].getEnable() == 0) {
                            continue;
                        }
                        switch (i) {
                            case 0:

                                // A range with no other enabled range has nothing to compare with,
                                // so continue moves on to the next rule.
                                if (rec_rule[1].getEnable() == 0 && rec_rule[2].getEnable() == 0 && rec_rule[3].getEnable() == 0){
                                    continue;
                                }
                                List<Integer> minStartTime0 = getMinStartTime(rec_rule, i);
                                List<Integer> maxEndTime0 = getMaxEndTime(rec_rule, i);

                                // The number of other enabled ranges, 1 to 3, decides how many
                                // comparisons run. A break inside a failing comparison leaves this
                                // inner switch, skipping the remaining comparisons for this range.
                                switch (minStartTime0.size()) {
                                    case 1:
                                        if (one_start_time < minStartTime0.get(0) && one_end_time < minStartTime0.get(0)
                                                || one_start_time > maxEndTime0.get(0) && one_end_time > maxEndTime0.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                        }
                                        break;
                                    case 2:
                                        if (one_start_time < minStartTime0.get(0) && one_end_time < minStartTime0.get(0)
                                                || one_start_time > maxEndTime0.get(0) && one_end_time > maxEndTime0.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (one_start_time < minStartTime0.get(1) && one_end_time < minStartTime0.get(1)
                                                || one_start_time > maxEndTime0.get(1) && one_end_time > maxEndTime0.get(1)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                    case 3:
                                        if (one_start_time < minStartTime0.get(0) && one_end_time < minStartTime0.get(0)
                                                || one_start_time > maxEndTime0.get(0) && one_end_time > maxEndTime0.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (one_start_time < minStartTime0.get(1) && one_end_time < minStartTime0.get(1)
                                                || one_start_time > maxEndTime0.get(1) && one_end_time > maxEndTime0.get(1)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (one_start_time < minStartTime0.get(2) && one_end_time < minStartTime0.get(2)
                                                || one_start_time > maxEndTime0.get(2) && one_end_time > maxEndTime0.get(2)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                }
                                break;
                            case 1:
                                if (rec_rule[0].getEnable() == 0 && rec_rule[2].getEnable() == 0 && rec_rule[3].getEnable() == 0){
                                    continue;
                                }
                                List<Integer> minStartTime1 = getMinStartTime(rec_rule, i);
                                List<Integer> maxEndTime1 = getMaxEndTime(rec_rule, i);

                                switch (minStartTime1.size()) {
                                    case 1:
                                        if (two_start_time <= minStartTime1.get(0) && two_end_time < minStartTime1.get(0)
                                                || two_start_time > maxEndTime1.get(0) && two_end_time > maxEndTime1.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                        }
                                        break;
                                    case 2:
                                        if (two_start_time <= minStartTime1.get(0) && two_end_time < minStartTime1.get(0)
                                                || two_start_time > maxEndTime1.get(0) && two_end_time > maxEndTime1.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (two_start_time < minStartTime1.get(1) && two_end_time < minStartTime1.get(1)
                                                || two_start_time > maxEndTime1.get(1) && two_end_time > maxEndTime1.get(1)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                    case 3:
                                        if (two_start_time <= minStartTime1.get(0) && two_end_time < minStartTime1.get(0)
                                                || two_start_time > maxEndTime1.get(0) && two_end_time > maxEndTime1.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (two_start_time < minStartTime1.get(1) && two_end_time < minStartTime1.get(1)
                                                || two_start_time > maxEndTime1.get(1) && two_end_time > maxEndTime1.get(1)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (two_start_time < minStartTime1.get(2) && two_end_time < minStartTime1.get(2)
                                                || two_start_time > maxEndTime1.get(2) && two_end_time > maxEndTime1.get(2)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                }
                                break;
                            case 2:
                                if (rec_rule[0].getEnable() == 0 && rec_rule[1].getEnable() == 0 && rec_rule[3].getEnable() == 0){
                                    continue;
                                }
                                List<Integer> minStartTime2 = getMinStartTime(rec_rule, i);
                                List<Integer> maxEndTime2 = getMaxEndTime(rec_rule, i);

                                switch (minStartTime2.size()) {
                                    case 1:
                                        if (third_start_time < minStartTime2.get(0) && third_end_time < minStartTime2.get(0)
                                                || third_start_time > maxEndTime2.get(0) && third_end_time > maxEndTime2.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                        }
                                        break;
                                    case 2:
                                        if (third_start_time < minStartTime2.get(0) && third_end_time < minStartTime2.get(0)
                                                || third_start_time > maxEndTime2.get(0) && third_end_time > maxEndTime2.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (third_start_time < minStartTime2.get(1) && third_end_time < minStartTime2.get(1)
                                                || third_start_time > maxEndTime2.get(1) && third_end_time > maxEndTime2.get(1)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                    case 3:
                                        if (third_start_time < minStartTime2.get(0) && third_end_time < minStartTime2.get(0)
                                                || third_start_time > maxEndTime2.get(0) && third_end_time > maxEndTime2.get(0)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (third_start_time < minStartTime2.get(1) && third_end_time < minStartTime2.get(1)
                                                || third_start_time > maxEndTime2.get(1) && third_end_time > maxEndTime2.get(1)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        if (third_start_time < minStartTime2.get(2) && third_end_time < minStartTime2.get(2)
                                                || third_start_time > maxEndTime2.get(2) && third_end_time > maxEndTime2.get(2)) {

                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                }
                                break;
                            case 3:
                                if (rec_rule[0].getEnable() == 0 && rec_rule[1].getEnable() == 0 && rec_rule[2].getEnable() == 0){
                                    continue;
                                }
                                List<Integer> minStartTime3 = getMinStartTime(rec_rule, i);
                                List<Integer> maxEndTime3 = getMaxEndTime(rec_rule, i);

                                switch (minStartTime3.size()) {
                                    case 1:
                                        if (four_start_time < minStartTime3.get(0) && four_end_time < minStartTime3.get(0)
                                                || four_start_time > maxEndTime3.get(0) && four_end_time > maxEndTime3.get(0)) {
                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                        }
                                        break;
                                    case 2:
                                        if (four_start_time < minStartTime3.get(0) && four_end_time < minStartTime3.get(0)
                                                || four_start_time > maxEndTime3.get(0) && four_end_time > maxEndTime3.get(0)) {
                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }

                                        if (four_start_time < minStartTime3.get(1) && four_end_time < minStartTime3.get(1)
                                                || four_start_time > maxEndTime3.get(1) && four_end_time > maxEndTime3.get(1)) {
                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                    case 3:
                                        if (four_start_time < minStartTime3.get(0) && four_end_time < minStartTime3.get(0)
                                                || four_start_time > maxEndTime3.get(0) && four_end_time > maxEndTime3.get(0)) {
                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }

                                        if (four_start_time < minStartTime3.get(1) && four_end_time < minStartTime3.get(1)
                                                || four_start_time > maxEndTime3.get(1) && four_end_time > maxEndTime3.get(1)) {
                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }

                                        if (four_start_time < minStartTime3.get(2) && four_end_time < minStartTime3.get(2)
                                                || four_start_time > maxEndTime3.get(2) && four_end_time > maxEndTime3.get(2)) {
                                        } else {
                                            list.add(TIME_CAN_NOT_OVERLAP);
                                            break;
                                        }
                                        break;
                                }
                                break;

                            default:
                                break;
                        }
            }
        }
        // Overlap is reported once for the day, however many pairs clash.
        if (list.size() > 0) {
            return TIME_CAN_NOT_OVERLAP;
        } else {
            return 0;
        }
    }


    /**
     * 显示时间选择器
     */
    private void showTimePicker() {

        // Builds a 24-hour picker dialog. Its confirm handler writes both the label and the
        // schedule field chosen by fromDate, while cancel changes neither.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.include_alarm_record_mode_timer_picker, null);
        TimePicker timePicker = (TimePicker) view
                .findViewById(R.id.time_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        timePicker.setIs24HourView(true);
        // Stops the picker's inner fields from taking focus, so values change through the picker
        // controls rather than typed text.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        //设置builder的视图
        builder.setView(view);
        builder.setTitle(BCLStringUtils.getString(R.string.am_remote_setting_record_mode_chose_time));
        builder.setPositiveButton(BCLStringUtils.getString(R.string.am_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts the choice to seconds since midnight, the unit rec_rule uses,
                        // and zero-pads the label. Example: 07:30 gives 7*3600 + 30*60 = 27000 and
                        // the text 07:30.
                        int currentHour = timePicker.getCurrentHour();
                        int currentMinutes = timePicker.getCurrentMinute();
                        String currentH = timePicker.getCurrentHour().toString();
                        String currentM = timePicker.getCurrentMinute().toString();
                        if (currentHour < 10) {
                            currentH = "0" + currentHour;
                        }
                        if (currentMinutes < 10) {
                            currentM = "0" + currentMinutes;
                        }
                        int time2 = currentHour * 60 * 60 + currentMinutes * 60;
                        String strDate = currentH + ":" + currentM;
                        setRecordModeDate(fromDate, strDate);
                        // Writes into task_schedule[currentWeek], the day loaded by
                        // setAllModeDate; the rec_rule index is the tens digit of fromDate minus
                        // one.
                        switch (fromDate) {
                            case ONE_START:
                                task_schedule[currentWeek].getRec_rule()[0].setStart_time(time2);
                                break;
                            case ONE_END:
                                task_schedule[currentWeek].getRec_rule()[0].setEnd_time(time2);
                                break;
                            case TWO_START:
                                task_schedule[currentWeek].getRec_rule()[1].setStart_time(time2);
                                break;
                            case TWO_END:
                                task_schedule[currentWeek].getRec_rule()[1].setEnd_time(time2);
                                break;
                            case THREE_START:
                                task_schedule[currentWeek].getRec_rule()[2].setStart_time(time2);
                                break;
                            case THREE_END:
                                task_schedule[currentWeek].getRec_rule()[2].setEnd_time(time2);
                                break;
                            case FOUR_START:
                                task_schedule[currentWeek].getRec_rule()[3].setStart_time(time2);
                                break;
                            case FOUR_END:
                                task_schedule[currentWeek].getRec_rule()[3].setEnd_time(time2);
                                break;
                        }
                        // Resetting fromDate marks that no label is waiting for a time.
                        fromDate = -1;
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(BCLStringUtils.getString(R.string.am_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        //生成AlertDialog对象
        final AlertDialog alertDialog = builder.create();
        // The dialog buttons exist only once the dialog is shown, so both are tinted with the
        // theme's Style_Color attribute in the show listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ThemeUtils.getThemeColor(SmartAlarmActivity.this, R.attr.Style_Color));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ThemeUtils.getThemeColor(SmartAlarmActivity.this, R.attr.Style_Color));
            }
        });
        //显示对话框
        alertDialog.show();
    }


    /**
     * 设置时间
     */
    public void setRecordModeDate(int fromDate, String strDate) {
        // Only updates the label that matches fromDate; the schedule value is written by the
        // caller. An unknown fromDate such as -1 changes nothing.
        if (strDate == null) {
            BCLLog.e("date == null");
            return;
        }
        switch (fromDate) {
            case ONE_START:

                txtAlarmConfigrationDateOneChoseStart.setText(strDate);
                break;
            case ONE_END:
                txtAlarmConfigrationDateOneChoseEnd.setText(strDate);
                break;
            case TWO_START:

                txtAlarmConfigrationDateTwoChoseStart.setText(strDate);
                break;
            case TWO_END:
                txtAlarmConfigrationDateTwoChoseEnd.setText(strDate);
                break;
            case THREE_START:

                txtAlarmConfigrationDateThreeChoseStart.setText(strDate);
                break;
            case THREE_END:
                txtAlarmConfigrationDateThreeChoseEnd.setText(strDate);
                break;
            case FOUR_START:
                txtAlarmConfigrationDateFourChoseStart.setText(strDate);
                break;
            case FOUR_END:
                txtAlarmConfigrationDateFourChoseEnd.setText(strDate);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch order matters. The rename request code is checked first, then the fill light
        // result code for any other request, and only after those two is data required.
        if (requestCode == REQUEST_EDIT_NAME) {
            if (resultCode == RESULT_OK) {
                presenter.getSpeechList(channelNo);
            }
            return;
        } else if(resultCode==RESULT_CODE_FILLLIGHT){
            if(presenter==null){
                BCLLog.e("presenter == null");
                return;
            }
            presenter.getIsSupportFillLightMode(channelNo);
            return;
        }

        if (data == null) {
            BCLLog.e("data == null");
            return;
        }

        // A weekday reply shows the chosen name and loads that day's ranges; a copy reply copies
        // the current day into the listed days.
        switch (resultCode) {

            case SELECT_WEEK_MONDAY:
                String selectweek0 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek0);
                setAllModeDate(0);
                break;
            case SELECT_WEEK_TUESDAY:
                String selectweek1 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek1);
                setAllModeDate(1);
                break;
            case SELECT_WEEK_WEDNESDAY:
                String selectweek2 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek2);
                setAllModeDate(2);
                break;
            case SELECT_WEEK_THURSDAY:
                String selectweek3 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek3);
                setAllModeDate(3);
                break;
            case SELECT_WEEK_FRIDAY:
                String selectweek4 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek4);
                setAllModeDate(4);
                break;
            case SELECT_WEEK_SATURDAY:
                String selectweek5 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek5);
                setAllModeDate(5);
                break;
            case SELECT_WEEK_SUNDAY:
                String selectweek6 = data.getStringExtra("Week");
                txtAlarmConfigrationWeek.setText(selectweek6);
                setAllModeDate(6);
                break;
            case STRAGE_TIME:
                data.getIntExtra("StrageTime", 1);
                break;
            case COPY_TO_SAVE://copy布防
                final List<String> copyToList = data.getStringArrayListExtra("CopyTo");
                final ArrayList<Integer> copyToNumList = data.getIntegerArrayListExtra("CopyToNum");
                if (copyToList == null || copyToNumList == null) {
                    BCLLog.e("copyToList == null || copyToNumList == null");
                    return;
                }
                StringBuilder revStr = new StringBuilder();
                for (int i = 0; i < copyToList.size(); i++) {
                    revStr.append(copyToList.get(i));
                }
                setCopyToNum(copyToNumList);
                break;
        }
        //显示规则
        if (resultCode == RESULT_OK) {
            // For RESULT_OK, the multi-line form hands the returned SmtAlarmArea to the presenter
            // and then continues to the extras check below. The other form replaces the whole
            // settings object and the task_schedule array and stops there.
            if (isGuiVcaSmartAreaMultiLineEnable) {
                Serializable serializableData = data.getSerializableExtra("SmtAlarmArea");
                if (serializableData == null) {
                    BCLLog.e("serializableData == null");
                    return;
                }
                SmtAlarmArea smartAlarmEnable = (SmtAlarmArea) serializableData;
                if (presenter != null) {
                    presenter.setSmtAlarmArea(smartAlarmEnable);
                }
            } else {
                if (data.getExtras() == null) {
                    return;
                }
                smartAlarmEnable = (SmartAlarmEnable) data.getSerializableExtra("smartAlarmEnable");
                if (smartAlarmEnable == null) {
                    return;
                }
                task_schedule = smartAlarmEnable.getTime_record();
                return;
            }
        } else if (resultCode != SMART_TO_ARMED_TIME) {
            return;
        }
        Bundle extras = data.getExtras();
        // A returned settings object replaces the current one, reloads the day at currentWeek and
        // refreshes the armed time summary.
        if (extras.containsKey("smartAlarmEnable")) {
            smartAlarmEnable = (SmartAlarmEnable) extras.getSerializable("smartAlarmEnable");
            setAllModeDate(currentWeek);
            alertTimeState();
        }
    }


    public void setCopyToNum(List<Integer> copyToNumList) {
        // Nothing is copied until settings exist and a day has been loaded into a valid
        // currentWeek slot. The listed indexes go straight into the time record array.
        if (smartAlarmEnable == null || task_schedule == null || (currentWeek < 0 || currentWeek >= task_schedule.length)) {
            return;
        }
        TaskSchedule task_schedule = this.task_schedule[currentWeek];
        if (task_schedule == null) {
            return;
        }
        // Copies the day being edited into each listed weekday, skipping the current one. Example:
        // editing day 0 with list [0, 2, 4] writes clones into slots 2 and 4.
        for (int i = 0; i < copyToNumList.size(); i++) {
            int weekIndex = copyToNumList.get(i);
            if (currentWeek == weekIndex) {
                continue;
            }
            // Each target gets its own clone() result rather than one shared object; a null clone
            // leaves that target day as it was.
            TaskSchedule schedule = task_schedule.clone();
            if (schedule != null) {
                smartAlarmEnable.getTime_record()[weekIndex] = schedule;
            }
        }
    }

    @Override
    public void updateSmartAlarmEnable(SmartAlarmEnable smartAlarmEnable) {
        // Main load callback: stores the settings, shows the first weekday and its ranges, pushes
        // the linkage values into the switches and requests the armed time summary. With no time
        // record, only the object is stored and the views stay as they are.
        if (smartAlarmEnable == null) {
            BCLLog.e("smartAlarmEnable == null");
            return;
        }
        this.smartAlarmEnable = smartAlarmEnable;
        if (smartAlarmEnable.getTime_record() == null) {
            return;
        }
        TaskSchedule[] schedules = new TaskSchedule[7];
        for (int i = 0; i < smartAlarmEnable.getTime_record().length; i++) {
            schedules[i] = smartAlarmEnable.getTime_record()[i];
        }
        String[] stringArray = BCLStringUtils.getStringArray(R.array.am_cloud_record_strategy_array);

        // Index 0 of the weekday name array names the day that setAllModeDate(0) loads, which
        // keeps the label and the ranges in step.
        txtAlarmConfigrationWeek.setText(stringArray[0]);
        setAllModeDate(0);

        setAlarmEnable();
        alertTimeState();

    }

    @Override
    public void setChannelEnableSuccess(boolean enable) {
        // Called once the presenter has changed the alarm state; only here does the open switch
        // follow the new value.
        stOpenState.setChecked(enable);
        this.enable = enable ? 1 : 0;
    }

    @Override
    public void setChannelEnableFailure(int type, int errorCode) {
        // The failure text is chosen by alarm type, with the error code appended in parentheses;
        // types other than 1 to 4 show nothing.
        if (type == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail)+"("+errorCode+")");
        } else if (type == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail)+"("+errorCode+")");
        } else if (type == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai)+"("+errorCode+")");
        }else if (type == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail)+"("+errorCode+")");
        }
    }

    @Override
    public void gotoBack() {
        // Lets the presenter close the screen with the same result as the back button.
        onClickBack();
    }

    @Override
    public void updateRecordVisible(int visible) {
        llRecord.setVisibility(visible);
    }

    @Override
    public void updateLinkageCaptureVisiblity(int visibility) {
        ll_linkage_capture.setVisibility(visibility);
    }

    @Override
    public void setFollowVisible(boolean isSupportFollow) {
        // The listeners are attached only when following is supported. A tap on the row toggles
        // the switch through a debounced listener. Each change logs a statistics event and writes
        // alert_follow into the settings right away, in addition to the copy made on save.
        ll_follow.setVisibility(isSupportFollow ? View.VISIBLE : View.GONE);
        if (isSupportFollow) {
            ll_follow.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View v) {
                    mSt_follow.toggle(true);
                }
            });
            mSt_follow.setOnCheckedChangeListener(new AssSwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(AssSwitchButton button, boolean isChecked) {
                    if (isChecked) {
                        StatisticManager.getInstance().onEvent(SmartAlarmActivity.this, "AM_onOpenSmartAlarmFollow");
                    } else {
                        StatisticManager.getInstance().onEvent(SmartAlarmActivity.this, "AM_onCloseSmartAlarmFollow");
                    }
                    if (smartAlarmEnable != null) {
                        smartAlarmEnable.setAlert_follow(isChecked ? 1 : 0);
                    }
                }
            });
        }
    }

    @Override
    public void showDefenseAreaView(boolean isShow) {
        llAlarmDefenseArea.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeviceNoticeSuccess(final boolean noticeEnabled) {
        // An empty Observable completes at once, and observeOn moves that completion to the
        // Android main thread, so the switch is changed on the UI thread whichever thread delivers
        // this callback.
        Action action = new Action() {
            @Override
            public void run() throws Exception {
                sbtnLinkedMobilePush.setChecked(noticeEnabled);
            }
        };
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(action).subscribe();
    }

    @Override
    public void setDeviceNoticeFailure() {
        ToastUtils.showShort(BCLStringUtils.format("%s%s",BCLStringUtils.getString(R.string.am_remote_setting_alarm_linked_mobile_push),BCLStringUtils.getString(R.string.am_alarm_switch_failed)));
    }

    @Override
    public void onGuiVcaSmartAreaMultiLineEnable(boolean gui_vca_smart_area_multi_line_enable) {
        // When the multi-line area format is supported, the presenter also loads the area settings
        // for this channel.
        this.isGuiVcaSmartAreaMultiLineEnable = gui_vca_smart_area_multi_line_enable;
        if (isGuiVcaSmartAreaMultiLineEnable) {
            if (presenter == null) {
                BCLLog.e("presenter == null");
                return;
            }
            presenter.getSmtAlarmArea(channelNo);
        }
    }

    @Override
    public void setSmartMuteEnable(boolean isSmartMuteEnable) {
        this.isSmartMuteEnable = isSmartMuteEnable;
    }

    @Override
    public void isShowSmartMuteView() {
        // Smart mute shows only when it is supported and the sound list is visible, so every
        // change to the list's visibility must be followed by this call.
        rlSmartMute.setVisibility(isSmartMuteEnable && recyclerView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLinkWhiteLightView(boolean isShow) {
        rlWhiteLamp.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlarmStateEditable(boolean isAlarmState, boolean isLinkWhiteLight) {
        // Disabling both the switch and its row blocks taps on either; setUnClickBg is applied
        // only when disabling.
        stOpenState.setEnabled(isAlarmState);
        rlOpenState.setEnabled(isAlarmState);
        if(!isAlarmState){
            stOpenState.setUnClickBg(this);
        }
        stLinkWhiteLamp.setEnabled(isLinkWhiteLight);
        rlStwhiteLamp.setEnabled(isLinkWhiteLight);
        if(!isLinkWhiteLight){
            stLinkWhiteLamp.setUnClickBg(this);
        }
    }

    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
    }

    @Override
    public void channelEnableGetConfigResult(List<Channel> mList) {
        // Finds the alarm list of this channel, then the entry whose type equals the intent's
        // alarm type, and adopts its enable flag and the entry itself. This requires alarmEnable
        // from the intent to be set.
        if (mList == null || mList.size() == 0) return;
        for (Channel mMessage : mList) {
            if (mMessage != null) {
                int num = mMessage.getiNum();
                if (num == channelNo) {
                    mAlarmEnableList = mMessage.getLists();
                    break;
                }
            }
        }
        for (AlarmEnable mAlarmEnable : mAlarmEnableList) {
            if (mAlarmEnable != null && mAlarmEnable.getType() == this.alarmEnable.getType()) {
                enable = (int) mAlarmEnable.getEnable();
                this.alarmEnable = mAlarmEnable;
                break;
            }
        }
        // The open switch mirrors the adopted flag. The settings area follows the flag only when
        // identify alarm is not supported, because otherwise the detection states control it.
        stOpenState.setChecked(enable == 1);
        if (!isSupportIdentifyAlarm) {
            if (enable == 1) {
                llAlarmSetSave.setVisibility(View.VISIBLE);
                scrollAlarmSet.setVisibility(View.VISIBLE);
            } else {
                llAlarmSetSave.setVisibility(View.GONE);
                scrollAlarmSet.setVisibility(View.GONE);
            }
        }

        // The mobile push row appears only when the presenter allows device notices, and its
        // switch takes the entry's push info when the entry has one.
        if (alarmEnable != null && presenter.isShowDeviceNotice(hostId, alarmEnable)) {
            rlLinkedMobilePush.setVisibility(View.VISIBLE);
            TDAliDeviceNoticeInfo mobilePushInfo = alarmEnable.getMobilePushInfo();
            if (mobilePushInfo != null) {
                sbtnLinkedMobilePush.setChecked(mobilePushInfo.isNoticeEnabled());
            }
        }
    }

    @Override
    public void showIdentifyAlarmType(boolean personEnabled, boolean carEnabled) {
        if (presenter != null) {
            // Requests the channel config first, then swaps the single open switch for the person
            // and vehicle section when either is supported, showing only the supported rows.
            presenter.channelEnableGetConfig(TDDataSDK.getInstance().getHostById(hostId), channelNo);
        }
        if (personEnabled || carEnabled) {
            isSupportIdentifyAlarm = true;
            llIdentityAlarm.setVisibility(View.VISIBLE);
            llOpenState.setVisibility(View.GONE);
            llAlarmPresonState.setVisibility(personEnabled ? View.VISIBLE : View.GONE);
            llAlarmCarState.setVisibility(carEnabled ? View.VISIBLE : View.GONE);
        } else {
            llIdentityAlarm.setVisibility(View.GONE);
            llOpenState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAlarmTypeDate(CGIMotionDetectionBean motionDetectionBean) {
        // Sets both switches and flags from the device bean, and shows the settings area and save
        // button only when at least one detection is on. A null bean is stored but changes nothing
        // else, so the next tap starts from a new empty bean.
        this.motionDetectionBean = motionDetectionBean;
        if (motionDetectionBean != null) {
            if (motionDetectionBean.isEnabled()) {
                stPersonState.setChecked(true);
            } else {
                stPersonState.setChecked(false);
            }
            isPersonEnable = this.motionDetectionBean.isEnabled();
            if (this.motionDetectionBean.isCarEnabled()) {
                stCarState.setChecked(true);
            } else {
                stCarState.setChecked(false);
            }
            isCarEnable = this.motionDetectionBean.isCarEnabled();
            if (isCarEnable || isPersonEnable) {
                llAlarmSetSave.setVisibility(View.VISIBLE);
                scrollAlarmSet.setVisibility(View.VISIBLE);
            } else {
                llAlarmSetSave.setVisibility(View.GONE);
                scrollAlarmSet.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setMotionDetectionSuccess(boolean personEnabled, boolean carEnabled) {
        // Confirmed states from the device replace the switches and the flags that
        // setMotionDetection set ahead of time.
        stPersonState.setChecked(personEnabled);
        stCarState.setChecked(carEnabled);
        isPersonEnable = personEnabled;
        isCarEnable = carEnabled;
    }

    private void setAlarmEnable() {
        if(presenter==null){
            BCLLog.e("presenter == null");
            return;
        }
        // Pushes the loaded linkage values into the switches and seek bar, each flag counting as
        // on only when it equals 1. smartAlarmEnable must be set, as updateSmartAlarmEnable
        // ensures before calling.
        stLinkageCapture.setChecked(smartAlarmEnable.getAlert_capture() == 1);
        stLinkageRecord.setChecked(smartAlarmEnable.getAlert_record() == 1);
        stLinkageWarningTone.setChecked(smartAlarmEnable.getSound_enable() == 1);
        mSt_follow.setChecked(smartAlarmEnable.getAlert_follow() == 1);
        stLinkWhiteLamp.setChecked(smartAlarmEnable.getAlert_white_light()==1);
        seekbarSensitivity.setProgress(smartAlarmEnable.getAlert_sensitive());
        // With intellect linkage the sound list is always hidden; otherwise it follows
        // sound_enable. The smart mute row is recomputed afterwards because it depends on that
        // visibility.
        if(presenter.isSupportIntellectLink(type,channelNo)){
            recyclerView.setVisibility(View.GONE);
        }else{

            if (smartAlarmEnable.getSound_enable() == 1) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
        isShowSmartMuteView();
    }

    /**
     * 设置所有时间管理相关的数据
     *
     * @param number 星期索引
     */
    public void  setAllModeDate(int number) {
        // Makes weekday number the day being edited and shows its four ranges. Each switch is on
        // only when enable is 1, and times are converted from seconds by timeChange. The time
        // record must have that index and four rules.
        if (smartAlarmEnable == null) {
            return;
        }
        currentWeek = number;
        // The time picker and range switches later write into this slot through
        // task_schedule[currentWeek].
        task_schedule[number] = smartAlarmEnable.getTime_record()[number];
        //判断哪个时间开启了，对应开启开关
        if (task_schedule[number].getRec_rule()[0].getEnable() == 1) {
            stConfigrationDateOneChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateOneChoseEndEnable.setChecked(false);
        }
        String timeStart = timeChange(task_schedule[number].getRec_rule()[0].getStart_time());
        txtAlarmConfigrationDateOneChoseStart.setText(timeStart);
        String timeEnd = timeChange(task_schedule[number].getRec_rule()[0].getEnd_time());
        txtAlarmConfigrationDateOneChoseEnd.setText(timeEnd);
        if (task_schedule[number].getRec_rule()[1].getEnable() == 1) {
            stConfigrationDateTwoChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateTwoChoseEndEnable.setChecked(false);
        }
        String timeStart2 = timeChange(task_schedule[number].getRec_rule()[1].getStart_time());
        txtAlarmConfigrationDateTwoChoseStart.setText(timeStart2);
        String timeEnd2 = timeChange(task_schedule[number].getRec_rule()[1].getEnd_time());
        txtAlarmConfigrationDateTwoChoseEnd.setText(timeEnd2);
        if (task_schedule[number].getRec_rule()[2].getEnable() == 1) {
            stConfigrationDateThreeChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateThreeChoseEndEnable.setChecked(false);
        }
        String timeStart3 = timeChange(task_schedule[number].getRec_rule()[2].getStart_time());
        txtAlarmConfigrationDateThreeChoseStart.setText(timeStart3);
        String timeEnd3 = timeChange(task_schedule[number].getRec_rule()[2].getEnd_time());
        txtAlarmConfigrationDateThreeChoseEnd.setText(timeEnd3);
        if (task_schedule[number].getRec_rule()[3].getEnable() == 1) {
            stConfigrationDateFourChoseEndEnable.setChecked(true);
        } else {
            stConfigrationDateFourChoseEndEnable.setChecked(false);
        }
        String timeStart4 = timeChange(task_schedule[number].getRec_rule()[3].getStart_time());
        txtAlarmConfigrationDateFourChoseStart.setText(timeStart4);
        String timeEnd4 = timeChange(task_schedule[number].getRec_rule()[3].getEnd_time());
        txtAlarmConfigrationDateFourChoseEnd.setText(timeEnd4);
    }


    /**
     * 时间转成时间字符串
     *
     * @param time time
     * @return HH:mm
     */
    public String timeChange(int time) {
        // Formats seconds since midnight as HH:mm: with hour and minute set to 0, the seconds
        // field takes the time and rolls over by the wall clock. Example: 47100 gives 13:05.
        // 86400 gives 00:00 because HOUR_OF_DAY rolls into the next day.
        Calendar calendar = Calendar.getInstance();
        //先将分钟、小时置为0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, time);
        calendar.set(Calendar.MILLISECOND, 0);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        String currentH = "" + hour;
        String currentM = "" + min;
        // A leading zero keeps hour and minute at two digits, so the labels match those written by
        // the picker.
        if (hour < 10) {
            currentH = "0" + currentH;
        }
        if (min < 10) {
            currentM = "0" + currentM;
        }
        return currentH + ":" + currentM;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Mirrors the progress into the label both for user drags and for setProgress calls.
        txtSensitivity.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the result and finishes through onClickBack, and the key is still passed on to
        // the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            onClickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemSpeech(Speech speech) {
        // The chosen sound is only stored here; it becomes sound_number on save or when opening
        // the defense area.
        this.speech = speech;
    }

    @Override
    public void onItemSpeechEdit(Speech speech) {
        if (speech == null) {
            BCLLog.e("speech == null");
            return;
        }

        if(presenter==null){
            BCLLog.e("presenter == null");
            return;
        }
        // Opens the rename screen with a copy of the speech list and the 1-based position of the
        // chosen item; the REQUEST_EDIT_NAME reply reloads the list. A speech not found in the
        // list passes -1.
        List<Speech> sl = presenter.getSpeechList();
        if (sl == null || sl.isEmpty()) {
            BCLLog.e("sl == null || sl.isEmpty()");
            return;
        }
        ArrayList<Speech> speechList = new ArrayList<>();
        speechList.addAll(sl);
        int audioId = getSpeechListPosition(sl, speech);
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
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_cannot_set));
            return;
        }

        // The progress dialog opened here is closed by whichever callback arrives, and a failed
        // preview shows the error code.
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
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_audio_audition_fail)+"("+errorCode+")");
            }
        });
    }

    /**
     * 找出 list 中与 key 的 id 相同的项的位置（从 1 开始）
     *
     * @param key 要查找的语音
     * @return 位置，未找到返回 -1
     */
    private int getSpeechListPosition(List<Speech> list, Speech key) {

        if (list == null || key == null) {
            BCLLog.e("sl == null || speech == null");
            return -1;
        }

        // Matches by id, not by object. Example: ids [5, 8, 9] with key id 8 give position 2.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == key.getId()) {
                return i + 1;
            }
        }

        return -1;
    }

    private void alertTimeState() {
        if(presenter!=null){
            // The presenter computes the armed time from the settings and answers through
            // showTimeState.
            presenter.alertTimeState(smartAlarmEnable);
        }
    }

    @Override
    public void showTimeState(int time) {
        // 60*60*24*7 = 604800 is the number of seconds in a week. A total at or above it reads as
        // armed all the time, 0 or less as none, and anything between as partial.
        if(time >= 60*60*24*7){
            tvAlertTimeState.setText(BCLStringUtils.getString(R.string.am_time_state_all));
        }else if(time <= 0){
            tvAlertTimeState.setText(BCLStringUtils.getString(R.string.am_time_state_nothave));
        }else {
            tvAlertTimeState.setText(BCLStringUtils.getString(R.string.am_time_state_part));
        }
    }

    @Override
    public void setSelectedFullColorMode(boolean isSelected) {
        // Read by the person and vehicle taps, which show the fill light dialog instead of turning
        // the last detection off.
        isSelectedFullColorMode = isSelected;
    }

    @Override
    public void setIsSupportFillLightMode(boolean isSupportInfraredMode, boolean isSupportAlertMode, boolean isSupportFullColorMode, boolean isSupportExpertMode) {
        this.isSupportInfraredMode = isSupportInfraredMode;
        this.isSupportAlertMode = isSupportAlertMode;
        this.isSupportFullColorMode = isSupportFullColorMode;
        this.isSupportExpertMode = isSupportExpertMode;
    }

    /**
     * 弹框跳转全彩模式控制权限
     * @param checkedType 选中哪个安防报警类型 CHECKED_FULLCOLOR_PERSON:人形 CHECKED_FULLCOLOR_CAR:车辆
     */
    private void setCheckedFullColorMode(int checkedType) {
        // Repeats the caller's condition, so the dialog appears only when both detections would be
        // off and full color mode is selected. Confirming opens the fill light configuration
        // screen with the four mode flags, and a RESULT_CODE_FILLLIGHT reply makes
        // onActivityResult refresh them. Cancelling only dismisses the dialog, leaving detection
        // unchanged.
        if (!isPersonEnable && !isCarEnable && isSelectedFullColorMode) { //选中全彩模式 进入全彩模式控制权限弹框
            assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    ARouter.getInstance().build("/torreza/DCMFillLightExpertConfigActivity")
                            .withString("StrProductId", hostId)
                            .withInt("ChannelNum", channelNo)
                            .withBoolean("isSupportInfraredMode", isSupportInfraredMode)
                            .withBoolean("isSupportAlertMode", isSupportAlertMode)
                            .withBoolean("isSupportFullColorMode", isSupportFullColorMode)
                            .withBoolean("isSupportExpertMode", isSupportExpertMode)
                            .navigation(SmartAlarmActivity.this,0);
                }

                @Override
                public void onCancel() {
                    assAlertDialog.dismiss();
                }
            }, BCLStringUtils.getString(R.string.am_device_delete_dialog_title), BCLStringUtils.getString(R.string.am_alarm_smartsettiing_fillLight_tips),
                    BCLStringUtils.getString(R.string.am_cancel), BCLStringUtils.getString(R.string.am_alarm_goto_setting));
            assAlertDialog.show();
        }
    }
}
