/*
 * Lets the user view and edit a weekly video-blocking schedule for one channel of a Host. Each
 * day, index 0 to 6 with Monday first, holds a VideoBlockingParam whose time-info list supplies
 * the four periods drawn on screen. Loading fills mVideoBlockingParams with defaults, then asks
 * the presenter for the master switch state and the channel's schedule; replies arrive through the
 * contract View callbacks, which redraw day 0. Edits made through the enable rows and the
 * time-picker dialog are written straight into the VideoBlockingTimeInfo objects of the day in
 * currentWeek, and fromDate records which start or end field the open dialog will set. Screens
 * reached through ARouter return a chosen day, a replaced schedule or a list of target days, which
 * onActivityResult tells apart by result code, and Save hands the whole list and channelNum to the
 * presenter.
 */
package com.torreZa.videoblock.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.videoblock.contract.DCMVideoBlockingContract;
import com.torreZa.videoblock.manager.DCMVideoBlockManager;
import com.torreZa.videoblock.presenter.DCMVideoBlockingPresenter;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.remotesetting.device.DCMModifyDevice;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves both as the MVP view for DCMVideoBlockingContract and as the one click listener for every
 * tappable row; onClick tells the sources apart by view id.
 */
public class DCMVideoBlockingActivity extends BaseActivity implements DCMVideoBlockingContract.View, View.OnClickListener {

    /**
     * Matched against resultCode in onActivityResult, not against fromDate, so its closeness to
     * THREE_START (31) has no effect.
     */
    private final int COPY_TO_SAVE = 30;            //复制当前的状态到选择的数字表示
    /**
     * Codes held in fromDate: the tens digit names the period (1 to 4) and the units digit picks
     * start (1) or end (2), so 32 is the end of the third period; they are only compared with each
     * other and never used as list indices.
     */
    private final int ONE_START = 11;               //第一个设定时间段的开始时间
    private final int ONE_END = 12;                 //第一个设定时间的结束时间
    private final int TWO_START = 21;               //第二个设定时间段的开始时间
    private final int TWO_END = 22;                 //第二个设定时间段的结束时间
    private final int THREE_START = 31;             //第三个设定时间段的开始时间
    private final int THREE_END = 32;               //第三个设定时间段的结束时间
    private final int FOUR_START = 41;              //第四个设定时间段的开始时间
    private final int FOUR_END = 42;                //第四个设定时间段的结束时间



    /**
     * Also a result code in onActivityResult; with it the returned Intent may carry a replacement
     * schedule under the videoBlockingParam key.
     */
    private final int SMART_TO_ARMED_TIME = 3;      //设备布防页面

    /**
     * Read from the launching Intent, passed to the presenter in loadData, and its id is sent to
     * the schedule-setting screen.
     */
    private Host host;
    private DCMVideoBlockingContract.Presenter presenter;
    /**
     * Holds one of the period codes while the time picker is open and is set back to -1 after a
     * confirmed pick; -1 matches no case in either switch, so a confirm without a code changes
     * nothing.
     */
    private int fromDate =-1;  //当前正在设置的时间段
    private LinearLayout llBack;
    private TextView tvTitle;
    private RelativeLayout rlOpenState;
    private AssSwitchButton sbOpenState;
    private TextView tvOpenWeek;
    private TextView tvDateOneStart;
    private TextView tvDateOneEnd;
    private RelativeLayout rlDateOneEnable;
    private AssSwitchButton sbDateOneEnable;
    private TextView tvDateTwoStart;
    private TextView tvDateTwoEnd;
    private RelativeLayout rlDateTwoEnable;
    private AssSwitchButton sbDateTwoEnable;
    private TextView tvDateThreeStart;
    private TextView tvDateThreeEnd;
    private RelativeLayout rlDateThreeEnable;
    private AssSwitchButton sbDateThreeEnable;
    private TextView tvDateFourStart;
    private TextView tvDateFourEnd;
    private RelativeLayout rlDateFourEnable;
    private AssSwitchButton sbDateFourEnable;
    private RelativeLayout rlTimeCopy;
    private TextView tvSave;

    /**
     * Indexed by day number, the same numbering used by currentWeek and by copy targets; it is
     * replaced wholesale by the presenter callback and by the SMART_TO_ARMED_TIME result, while
     * edits change the contained period objects in place.
     */
    private ArrayList<VideoBlockingParam> mVideoBlockingParams;
    /**
     * Channel whose schedule is fetched and saved; falls back to 1 when the Intent gives none.
     */
    private int channelNum;
    /**
     * Only setAllModeDate assigns it, and only after the day's list passes its checks, so it names
     * the day last drawn successfully.
     */
    private int currentWeek = -1;//（0~6，周一~周日）；-1表示未设置
    private LinearLayout llOpenTime;

    /**
     * getIntExtra yields the -1 default when the extra is absent, and that is mapped to channel 1;
     * an extra that is present but equals -1 is mapped the same way.
     */
    @Override
    protected void initVariables() {
        host= (Host) getIntent().getSerializableExtra("Host");
        channelNum = getIntent().getIntExtra("channelNum", -1);
        if (channelNum == -1) {
            channelNum = 1;
        }
    }

    /**
     * Routes every tappable row to onClick; the view fields must already be bound by initView, or
     * these calls hit null references.
     */
    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlOpenState.setOnClickListener(this);
        llOpenTime.setOnClickListener(this);
        tvDateOneStart.setOnClickListener(this);
        tvDateOneEnd.setOnClickListener(this);
        rlDateOneEnable.setOnClickListener(this);
        tvDateTwoStart.setOnClickListener(this);
        tvDateTwoEnd.setOnClickListener(this);
        rlDateTwoEnable.setOnClickListener(this);
        tvDateThreeStart.setOnClickListener(this);
        tvDateThreeEnd.setOnClickListener(this);
        rlDateThreeEnable.setOnClickListener(this);
        tvDateFourStart.setOnClickListener(this);
        tvDateFourEnd.setOnClickListener(this);
        rlDateFourEnable.setOnClickListener(this);
        rlTimeCopy.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    /**
     * The presenter gets this activity in both argument positions; every presenter call in this
     * class is preceded by a null check.
     */
    @Override
    protected void initPresenter() {
        presenter = new DCMVideoBlockingPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_activity_video_blocking;
    }

    /**
     * Binds every view field used later; each id must exist in the layout from getLayout, since
     * findViewById returns null for an id it cannot find and addListener would then fail.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);



        rlOpenState = findViewById(R.id.rl_open_state);
        sbOpenState = findViewById(R.id.sb_open_state);
        llOpenTime = findViewById(R.id.ll_open_time);
        tvOpenWeek = findViewById(R.id.tv_open_week);
        tvDateOneStart = findViewById(R.id.tv_date_one_start);
        tvDateOneEnd = findViewById(R.id.tv_date_one_end);
        rlDateOneEnable = findViewById(R.id.rl_date_one_enable);
        sbDateOneEnable = findViewById(R.id.sb_date_one_enable);

        tvDateTwoStart = findViewById(R.id.tv_date_two_start);
        tvDateTwoEnd = findViewById(R.id.tv_date_two_end);
        rlDateTwoEnable = findViewById(R.id.rl_date_two_enable);
        sbDateTwoEnable = findViewById(R.id.sb_date_two_enable);

        tvDateThreeStart = findViewById(R.id.tv_date_three_start);
        tvDateThreeEnd = findViewById(R.id.tv_date_three_end);
        rlDateThreeEnable = findViewById(R.id.rl_date_three_enable);
        sbDateThreeEnable = findViewById(R.id.sb_date_three_enable);

        tvDateFourStart = findViewById(R.id.tv_date_four_start);
        tvDateFourEnd = findViewById(R.id.tv_date_four_end);
        rlDateFourEnable = findViewById(R.id.rl_date_four_enable);
        sbDateFourEnable = findViewById(R.id.sb_date_four_enable);
        rlTimeCopy = findViewById(R.id.rl_time_copy);
        tvSave = findViewById(R.id.tv_save);
    }

    /**
     * Draws the default schedule before asking for the device's values, so the rows are filled
     * before any reply; setAllModeDate(0) also sets currentWeek to 0 when day 0 of the defaults
     * has at least four periods.
     */
    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_video_blocking_title));
        mVideoBlockingParams = DCMVideoBlockManager.getInstance().getDefaultVideoBlockingParams();
        setAllModeDate(0);
        if (presenter != null) {
            presenter.initHost(host);
            presenter.getVideoBlockState();
            // The fetched schedule comes back through onGetVideoBlockTimeInfoSuccess, which
            // replaces this list rather than filling it.
            presenter.getVideoBlockTimeInfo(channelNum,mVideoBlockingParams);
        }
    }

    /**
     * on detach
     */
    @Override
    protected void onDetach() {
        // Forwards detachment to the presenter when one was created.
        if (presenter != null) {
            presenter.onDetach();
        }
    }
    /**
     * Dispatches on resultCode alone, since both screens opened from here use request code 0; a
     * null Intent ends the call at once, so a screen closed without result data changes nothing.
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
                // Day indices to copy the current day's periods to, numbered like currentWeek.
                ArrayList<Integer> copyToNumList = data.getIntegerArrayListExtra("CopyToNum");
                if (copyToNumList == null) {
                    BCLLog.e("copyToNumList == null");
                    return;
                }
                setCopyToNum(copyToNumList);
                break;
            case SMART_TO_ARMED_TIME:
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("videoBlockingParam")) {
                    // The returned list replaces the local one; the same day is then redrawn from
                    // it and the time-state summary is requested again.
                    mVideoBlockingParams = (ArrayList<VideoBlockingParam>) bundle.getSerializable("videoBlockingParam");
                    setAllModeDate(currentWeek);
                    alertTimeState();
                }
                break;
            // Result codes 11 to 17 select a day, code minus 11 giving the index, so 13 draws day
            // 2; these are result codes and have nothing to do with the fromDate codes ONE_START
            // (11) and ONE_END (12).
            case 11:
                data.getStringExtra("Week");
                setAllModeDate(0);
                break;
            case 12:
                data.getStringExtra("Week");
                setAllModeDate(1);
                break;
            case 13:
                data.getStringExtra("Week");
                setAllModeDate(2);

                break;
            case 14:
                data.getStringExtra("Week");
                setAllModeDate(3);

                break;
            case 15:
                data.getStringExtra("Week");
                setAllModeDate(4);

                break;
            case 16:
                data.getStringExtra("Week");
                setAllModeDate(5);

                break;
            case 17:
                data.getStringExtra("Week");
                setAllModeDate(6);

                break;
            default:
                break;
        }
    }

    /**
     * 将当前周期设置完成的录像模式的配置复制到所选择的周，没有界面绘制不处理
     * @param copyToNumList
     */
    public void setCopyToNum(List<Integer> copyToNumList) {
        // For each target day other than the current one, empties that day's period list and
        // refills it with a fresh copy of the current day's list, fetched and copied anew for
        // every target. A target that is out of range or has a null param or list is skipped and
        // the rest are still processed. The target keeps its own list object, so anything already
        // holding it sees the new periods. Expects currentWeek to name a valid day.
        for (int i = 0; i < copyToNumList.size(); i++) {
            int copyToNum = copyToNumList.get(i);
            // The current day is the source, so it is left as it is.
            if (currentWeek == copyToNum) {
                continue;
            }
            if (mVideoBlockingParams == null) {
                BCLLog.e("dcmVideoBlockingParams == null");
                continue;
            }
            if (mVideoBlockingParams.size() <= copyToNum) {
                BCLLog.e("dcmVideoBlockingParams.size() <= copyToNum");
                continue;
            }
            VideoBlockingParam dcmVideoBlockingParam = mVideoBlockingParams.get(copyToNum);
            if (dcmVideoBlockingParam == null) {
                BCLLog.e("dcmVideoBlockingParam == null");
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos = getCurrentDVideoBlockingTimeInfos();
            if (dcmVideoBlockingTimeInfos == null) {
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> videoBlockingTimeInfos = dcmVideoBlockingParam.getDcmVideoBlockingTimeInfos();
            if (videoBlockingTimeInfos == null) {
                continue;
            }
            // The copy is taken before clear, so the target list is emptied only after the source
            // periods have been duplicated.
            ArrayList<VideoBlockingTimeInfo> copiedTimeInfos = copyTimeInfos(dcmVideoBlockingTimeInfos);
            videoBlockingTimeInfos.clear();
            // Each copied day gets its own VideoBlockingTimeInfo objects, so later edits to a
            // period on one day do not show on the others.
            videoBlockingTimeInfos.addAll(copiedTimeInfos);//每天持有各自的时间段副本
        }
    }


    /**
     * 传值设置时间（）
     * @param currentWeek 值域0-6（0：星期一）
     */
    public void setAllModeDate(int currentWeek) {
        // Draws one day's first four periods: each switch is checked only when enable equals 1,
        // and start and end texts are formatted by timeChange. A rejected day index leaves
        // currentWeek and the whole screen unchanged; a null period found later stops drawing,
        // leaving the rows after it showing the previous day's values.
        if (mVideoBlockingParams == null) {
            BCLLog.e("dcmVideoBlockingParams == null");
            return;
        }
        if (mVideoBlockingParams.size() <= currentWeek) {
            BCLLog.e("dcmVideoBlockingParams.size() <= weekNum");
            return;
        }
        VideoBlockingParam dcmVideoBlockingParam = mVideoBlockingParams.get(currentWeek);
        if (dcmVideoBlockingParam == null) {
            BCLLog.e("dcmVideoBlockingParam == null");
            return;
        }
        ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos = dcmVideoBlockingParam.getDcmVideoBlockingTimeInfos();
        if (dcmVideoBlockingTimeInfos == null || dcmVideoBlockingTimeInfos.size() < 4) {
            BCLLog.e("dcmVideoBlockingTimeInfos == null || dcmVideoBlockingTimeInfos.size() < 4");
            return;
        }
        // Set before drawing, so enable toggles and picked times go to this day even if a null
        // period cuts the redraw short.
        this.currentWeek = currentWeek;
        VideoBlockingTimeInfo videoBlockingTimeOne = dcmVideoBlockingTimeInfos.get(0);
        if (videoBlockingTimeOne == null) {
            BCLLog.e("dcmVideoBlockingTimeOne == null");
            return;
        }
        //设定开关
        if (videoBlockingTimeOne.getEnable() == 1) {
            sbDateOneEnable.setChecked(true);
        } else {
            sbDateOneEnable.setChecked(false);
        }
        String dateOneStart = timeChange(videoBlockingTimeOne.getStartTm());
        tvDateOneStart.setText(dateOneStart);
        String dateOneEnd = timeChange(videoBlockingTimeOne.getEndTm());
        tvDateOneEnd.setText(dateOneEnd);

        VideoBlockingTimeInfo videoBlockingTimeTwo = dcmVideoBlockingTimeInfos.get(1);
        if (videoBlockingTimeTwo == null) {
            BCLLog.e("dcmVideoBlockingTimeTwo == null");
            return;
        }
        if (videoBlockingTimeTwo.getEnable() == 1) {
            sbDateTwoEnable.setChecked(true);
        } else {
            sbDateTwoEnable.setChecked(false);
        }
        String dateTwoStart = timeChange(videoBlockingTimeTwo.getStartTm());
        tvDateTwoStart.setText(dateTwoStart);
        String dateTwoEnd = timeChange(videoBlockingTimeTwo.getEndTm());
        tvDateTwoEnd.setText(dateTwoEnd);

        VideoBlockingTimeInfo videoBlockingTimeThree = dcmVideoBlockingTimeInfos.get(2);
        if (videoBlockingTimeThree == null) {
            BCLLog.e("dcmVideoBlockingTimeThree == null");
            return;
        }
        if (videoBlockingTimeThree.getEnable() == 1) {
            sbDateThreeEnable.setChecked(true);
        } else {
            sbDateThreeEnable.setChecked(false);
        }
        String dateThreeStart = timeChange(videoBlockingTimeThree.getStartTm());
        tvDateThreeStart.setText(dateThreeStart);
        String dateThreeEnd = timeChange(videoBlockingTimeThree.getEndTm());
        tvDateThreeEnd.setText(dateThreeEnd);


        VideoBlockingTimeInfo videoBlockingTimeFour = dcmVideoBlockingTimeInfos.get(3);
        if (videoBlockingTimeFour == null) {
            BCLLog.e("dcmVideoBlockingTimeFour == null");
            return;
        }
        if (videoBlockingTimeFour.getEnable() == 1) {
            sbDateFourEnable.setChecked(true);
        } else {
            sbDateFourEnable.setChecked(false);
        }
        String dateFourStart = timeChange(videoBlockingTimeFour.getStartTm());
        tvDateFourStart.setText(dateFourStart);
        String dateFourEnd = timeChange(videoBlockingTimeFour.getEndTm());
        tvDateFourEnd.setText(dateFourEnd);
    }
    /**
     * 时间改变
     * @param time
     */
    public String timeChange(int time) {
        // Turns seconds after midnight into zero-padded HH:mm in UTC, the reverse of the
        // hour*3600+minute*60 sum built in showTimePicker; Calendar is lenient by default, so a
        // negative input rolls back into the previous day, e.g. -60 shows as 23:59.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0);
        // time is seconds after midnight, set into the seconds field so it rolls over into
        // the hour and minute in UTC, also on a daylight-saving day. For example 5400 shows as "01:30". Any remainder
        // below a minute is not shown, and 86400 or more wraps into the next day, so 86400 shows
        // as "00:00".
        cal.set(Calendar.SECOND, time); cal.set(Calendar.MILLISECOND, 0);
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curMin = cal.get(Calendar.MINUTE);
        String curHourS = "" + curHour;
        String curMinS = ""+curMin;
        // Pads single digits, so 9 hours and 5 minutes read 09:05 rather than 9:5.
        curHourS = curHour < 10 ? "0" + curHourS : curHourS;
        curMinS = curMin < 10 ? "0" + curMinS : curMinS;
        return (curHourS + ":" + curMinS);
    }


    /**
     * onClick event
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // One if-chain keyed on view id; an id not listed falls through and does nothing.
        int i = v.getId();
        if (i == R.id.ll_back) {
            finish();

        } else if (i == R.id.rl_open_state) {
            if (presenter != null) {
                // Requests the opposite of what the master switch shows without flipping it here;
                // setVideoBlockState is the only place this class changes that switch.
                presenter.onClickVideoBlock(!sbOpenState.isChecked());
            }

        }else if (i == R.id.ll_open_time) {
            // Passes the whole schedule and the current day with request code 0; on return, a
            // SMART_TO_ARMED_TIME result carrying videoBlockingParam replaces the list, and result
            // codes 11 to 17 pick the day shown.
            ARouter.getInstance().build("/torreza/AMAlarmTimeSettingActivity")
                    .withInt("channelNum", channelNum)
                    .withSerializable("videoBlockingParams",mVideoBlockingParams)
                    .withInt("currentWeek",currentWeek)
                    .withString("hostId", host.getStrId())
                    .navigation(DCMVideoBlockingActivity.this,0);
        }

        else if (i == R.id.tv_date_one_start) {
            // Start and end fields open the picker only while their period is enabled; fromDate is
            // set first because the dialog's confirm handler reads it to choose which field to
            // write.
            if (sbDateOneEnable.isChecked()) {
                fromDate = ONE_START;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i==R.id.tv_date_one_end) {
            if (sbDateOneEnable.isChecked()) {
                fromDate = ONE_END;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i == R.id.tv_date_two_start) {
            if (sbDateTwoEnable.isChecked()) {
                fromDate = TWO_START;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i==R.id.tv_date_two_end ) {
            if (sbDateTwoEnable.isChecked()) {
                fromDate = TWO_END;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i==R.id.tv_date_three_start){
            if (sbDateThreeEnable.isChecked()) {
                fromDate = THREE_START;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i==R.id.tv_date_three_end){
            if (sbDateThreeEnable.isChecked()) {
                fromDate = THREE_END;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }
        }
        else if (i==R.id.tv_date_four_start){
            if (sbDateFourEnable.isChecked()) {
                fromDate = FOUR_START;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i==R.id.tv_date_four_end){
            if (sbDateFourEnable.isChecked()) {
                fromDate = FOUR_END;
                showTimePicker();
            }
            else {
                showToast(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_plese_open_time_enable));
            }

        }
        else if (i==R.id.rl_date_one_enable){
            // With no day chosen, getDCMVideoBlockingTime would index the list at -1, so the
            // toggle is refused.
            if (currentWeek == -1)
            {

                BCLLog.e("currentWeek==-1");
                return;
            }
            VideoBlockingTimeInfo dcmVideoBlockingTimeInfo = getDCMVideoBlockingTime(0);
            if (dcmVideoBlockingTimeInfo == null) {
                BCLLog.e("dcmVideoBlockingTimeInfo == null");
                return;
            }
            // Turning a period off also zeroes its start and end seconds and shows the placeholder
            // text instead of 00:00; turning it on only sets enable to 1, so the times stay 0 and
            // the placeholder stays until a time is picked.
            if (sbDateOneEnable.isChecked()) {
                sbDateOneEnable.setChecked(false);
                dcmVideoBlockingTimeInfo.setEnable(0);
                dcmVideoBlockingTimeInfo.setStartTm(0);
                dcmVideoBlockingTimeInfo.setEndTm(0);
                tvDateOneStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateOneEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));

            } else {
                sbDateOneEnable.setChecked(true);
                dcmVideoBlockingTimeInfo.setEnable(1);
            }

        }
        else if (i == R.id.rl_date_two_enable){
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            VideoBlockingTimeInfo dcmVideoBlockingTimeInfo = getDCMVideoBlockingTime(1);
            if (dcmVideoBlockingTimeInfo == null) {
                BCLLog.e("dcmVideoBlockingTimeInfo == null");
                return;
            }
            // Same toggle rule as the first period, applied to index 1; the third and fourth rows
            // below use indices 2 and 3.
            if (sbDateTwoEnable.isChecked()) {
                sbDateTwoEnable.setChecked(false);
                dcmVideoBlockingTimeInfo.setEnable(0);
                dcmVideoBlockingTimeInfo.setStartTm(0);
                dcmVideoBlockingTimeInfo.setEndTm(0);
                tvDateTwoStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateTwoEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));

            } else {
                sbDateTwoEnable.setChecked(true);
                dcmVideoBlockingTimeInfo.setEnable(1);
            }
        }
        else if (i == R.id.rl_date_three_enable){
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            VideoBlockingTimeInfo dcmVideoBlockingTimeInfo = getDCMVideoBlockingTime(2);
            if (dcmVideoBlockingTimeInfo == null) {
                BCLLog.e("dcmVideoBlockingTimeInfo == null");
                return;
            }
            if (sbDateThreeEnable.isChecked()) {
                sbDateThreeEnable.setChecked(false);
                dcmVideoBlockingTimeInfo.setEnable(0);
                dcmVideoBlockingTimeInfo.setStartTm(0);
                dcmVideoBlockingTimeInfo.setEndTm(0);
                tvDateThreeStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateThreeEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
            } else {
                sbDateThreeEnable.setChecked(true);
                dcmVideoBlockingTimeInfo.setEnable(1);
            }
        }
        else if (i == R.id.rl_date_four_enable){
            if (currentWeek == -1) {
                BCLLog.e("currentWeek==-1");
                return;
            }
            VideoBlockingTimeInfo dcmVideoBlockingTimeInfo = getDCMVideoBlockingTime(3);
            if (dcmVideoBlockingTimeInfo == null) {
                BCLLog.e("dcmVideoBlockingTimeInfo == null");
                return;
            }
            if (sbDateFourEnable.isChecked()) {
                sbDateFourEnable.setChecked(false);
                dcmVideoBlockingTimeInfo.setEnable(0);
                dcmVideoBlockingTimeInfo.setStartTm(0);
                dcmVideoBlockingTimeInfo.setEndTm(0);
                tvDateFourStart.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));
                tvDateFourEnd.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_defult));

            } else {
                sbDateFourEnable.setChecked(true);
                dcmVideoBlockingTimeInfo.setEnable(1);
            }

        }
        else if (i == R.id.rl_time_copy){
            // Also request code 0; a COPY_TO_SAVE result with a CopyToNum list is passed on to
            // setCopyToNum.
            ARouter.getInstance().build("/torreza/remotesetting/MfrmRemoteSettingRecordModeConfigrationCopyToSelect").navigation(DCMVideoBlockingActivity.this, 0);
        }
        else if (i==R.id.tv_save){
            if (presenter != null) {
                // Sends the full list for every day, with any periods edited or copied in memory,
                // for the selected channel.
                presenter.onClickSave(channelNum,mVideoBlockingParams);
            }

        }
    }
    /**
     * 获取当前天数DCMVideoBlockingTimeInfos
     */
    private ArrayList<VideoBlockingTimeInfo> getCurrentDVideoBlockingTimeInfos() {
        // Returns the live list held by the current day's param, not a copy, so changes to it show
        // up in mVideoBlockingParams; returns null when the outer list or the day entry is
        // missing. Expects currentWeek to be 0 or more.
        if (mVideoBlockingParams == null) {
            BCLLog.e("dcmVideoBlockingParams == null");
            return null;
        }
        if (mVideoBlockingParams.size() <= currentWeek) {
            BCLLog.e("dcmVideoBlockingParams.size() <= currentWeek");
            return null;
        }
        VideoBlockingParam dcmVideoBlockingParam = mVideoBlockingParams.get(currentWeek);
        if (dcmVideoBlockingParam == null) {
            BCLLog.e("dcmVideoBlockingParam == null");
            return null;
        }
        ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos = dcmVideoBlockingParam.getDcmVideoBlockingTimeInfos();
        return dcmVideoBlockingTimeInfos;
    }

    /**
     * 复制时间段列表，返回的列表持有各自独立的时间段对象
     */
    @SuppressWarnings("unchecked")
    private ArrayList<VideoBlockingTimeInfo> copyTimeInfos(ArrayList<VideoBlockingTimeInfo> timeInfos) {
        // The copy comes from DCMModifyDevice.copy cast back to a list; when that returns null, a
        // new ArrayList over the same elements is returned instead, so callers never get null.
        ArrayList<VideoBlockingTimeInfo> copy = (ArrayList<VideoBlockingTimeInfo>) DCMModifyDevice.copy(timeInfos);
        return copy != null ? copy : new ArrayList<>(timeInfos);
    }

    /**
     * 获取当前天数对应时间段
     * @param timeIndex
     */
    private VideoBlockingTimeInfo getDCMVideoBlockingTime(int timeIndex) {
        // Looks up period timeIndex of the current day and returns the stored object itself, so
        // setters on it edit the schedule directly; returns null when the list, the day or the
        // index is out of reach.
        if (mVideoBlockingParams == null) {
            BCLLog.e("dcmVideoBlockingParams == null");
            return null;
        }
        if (mVideoBlockingParams.size() <= currentWeek) {
            BCLLog.e("dcmVideoBlockingParams.size() <= currentWeek");
            return null;
        }
        VideoBlockingParam dcmVideoBlockingParam = mVideoBlockingParams.get(currentWeek);
        if (dcmVideoBlockingParam == null) {
            BCLLog.e("dcmVideoBlockingParam == null");
            return null;
        }
        ArrayList<VideoBlockingTimeInfo> dcmVideoBlockingTimeInfos = dcmVideoBlockingParam.getDcmVideoBlockingTimeInfos();
        // Only the upper bound is checked; every caller in this class passes 0 to 3.
        if (dcmVideoBlockingTimeInfos.size() <= timeIndex) {
            BCLLog.e("dcmVideoBlockingTimeInfos.size() <= index");
            return null;
        }
        return dcmVideoBlockingTimeInfos.get(timeIndex);
    }

    /**
     * 显示时间选择弹窗
     */
    private void showTimePicker() {
        // Builds a 24-hour time-picker dialog; confirming writes the picked time both to the text
        // view and to the period chosen by fromDate, while cancelling leaves both as they were.
        AlertDialog.Builder builder = new AlertDialog.Builder(DCMVideoBlockingActivity.this);
        View view = View.inflate(DCMVideoBlockingActivity.this, R.layout.include_alarm_record_mode_timer_picker, null);
        TimePicker timePicker = view.findViewById(R.id.time_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        timePicker.setIs24HourView(true);
        // Blocks focus on the picker's inner fields, so values change by scrolling rather than by
        // typing.
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        builder.setView(view);
        builder.setTitle(BCLStringUtils.getString(R.string.dcm_remote_settingtime));
        builder.setPositiveButton(BCLStringUtils.getString(R.string.dcm_local_setting_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //设置时间
                VideoBlockingTimeInfo videoBlockingTimeOne = getDCMVideoBlockingTime(0);
                // All four periods of the current day are fetched before anything is written; if
                // any is missing, the handler returns without updating text or data and without
                // resetting fromDate.
                if (videoBlockingTimeOne == null) {
                    BCLLog.e("dcmVideoBlockingTimeOne == null");
                    return;
                }
                VideoBlockingTimeInfo videoBlockingTimeTwo = getDCMVideoBlockingTime(1);
                if (videoBlockingTimeTwo == null) {
                    BCLLog.e("dcmVideoBlockingTimeTwo == null");
                    return;
                }
                VideoBlockingTimeInfo videoBlockingTimeThree = getDCMVideoBlockingTime(2);
                if (videoBlockingTimeThree == null) {
                    BCLLog.e("dcmVideoBlockingTimeThree == null");
                    return;
                }
                VideoBlockingTimeInfo videoBlockingTimeFour = getDCMVideoBlockingTime(3);
                if (videoBlockingTimeFour == null) {
                    BCLLog.e("dcmVideoBlockingTimeFour == null");
                    return;
                }
                //获得时间
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();
                String hourS=timePicker.getCurrentHour().toString();
                String minuteS=timePicker.getCurrentMinute().toString();
                if (hour<10){
                    hourS="0"+hour;
                }
                if (minute<10){
                    minuteS="0"+minute;
                }
                // Stored as seconds after midnight, e.g. 13:05 gives 13*3600 + 5*60 = 47100, which
                // timeChange turns back into 13:05.
                int time=hour*3600+minute*60;
                String date = hourS+":"+minuteS;
                // The text is updated before the model; both steps read the same fromDate, and a
                // code outside the eight period codes leaves both untouched.
                setRecordModeDate(fromDate,date);//记录modeDate
                switch (fromDate) {
                    case ONE_START:
                        videoBlockingTimeOne.setStartTm(time);
                        break;
                    case ONE_END:
                        videoBlockingTimeOne.setEndTm(time);
                        break;
                    case TWO_START:
                        videoBlockingTimeTwo.setStartTm(time);
                        break;
                    case TWO_END:
                        videoBlockingTimeTwo.setEndTm(time);
                        break;
                    case THREE_START:
                        videoBlockingTimeThree.setStartTm(time);
                        break;
                    case THREE_END:
                        videoBlockingTimeThree.setEndTm(time);
                        break;
                    case FOUR_START:
                        videoBlockingTimeFour.setStartTm(time);
                        break;
                    case FOUR_END:
                        videoBlockingTimeFour.setEndTm(time);
                        break;

                    default:
                        break;
                }
                // Reset so the next dialog needs a fresh selection; only the start and end taps
                // set a period code.
                fromDate=-1;
                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton(BCLStringUtils.getString(R.string.dcm_local_setting_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        // Button colours are set in onShow because getButton returns null until the dialog has
        // been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ThemeUtils.getThemeColor(DCMVideoBlockingActivity.this, R.attr.Style_Color));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ThemeUtils.getThemeColor(DCMVideoBlockingActivity.this, R.attr.Style_Color));
            }
        });
        alertDialog.show();

    }
    /**
     * Writes a formatted time into the text view that matches a period code and touches only the
     * screen; the caller stores the seconds separately. A null date or a code outside the eight
     * period codes does nothing.
     */
    public void setRecordModeDate(int fromDate,String date) {
        if (date == null) {
            BCLLog.e("date == null");
            return;
        }
        switch (fromDate) {
            case ONE_START:
                tvDateOneStart.setText(date);
                break;
            case ONE_END:
                tvDateOneEnd.setText(date);
                break;
            case TWO_START:
                tvDateTwoStart.setText(date);
                break;
            case TWO_END:
                tvDateTwoEnd.setText(date);
                break;
            case THREE_START:
                tvDateThreeStart.setText(date);
                break;
            case THREE_END:
                tvDateThreeEnd.setText(date);
                break;
            case FOUR_START:
                tvDateFourStart.setText(date);
                break;
            case FOUR_END:
                tvDateFourEnd.setText(date);
                break;
        }
    }

    /**
     * Short toast, used here for the prompt to enable a period before picking its time.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * set video block state
     * @param isEnable enable
     */
    @Override
    public void setVideoBlockState(boolean isEnable) {
        // Sets the master switch from the state reported to this view.
        if (isEnable) {
            sbOpenState.setChecked(true);
        } else {
            sbOpenState.setChecked(false);
        }
    }

    /**
     * Replaces the whole list, sets the label to the Monday text and redraws day 0, so edits to
     * the previous list that were not saved are dropped; then requests the time-state summary,
     * which showTimeState writes to the same label.
     */
    @Override
    public void onGetVideoBlockTimeInfoSuccess(ArrayList<VideoBlockingParam>videoBlockingParams) {
        mVideoBlockingParams = videoBlockingParams;
        tvOpenWeek.setText(BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_configration_week_monday));
        setAllModeDate(0);
        //获取是否设置了视频遮挡时间
        alertTimeState();
    }

    /**
     * Contract hook that closes this screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * 根据已设置的时间总长显示时间状态
     * @param timeSpan  时间总长（秒）：满一周为全部，不大于0为无，其余为部分
     */
    @Override
    public void showTimeState(int timeSpan) {

        // Compares against 604800 seconds, one full week: 604800 or more reads as all, 0 or below
        // as none, and a value such as 3600 as partial.
        if (timeSpan >= 7*24*3600) {
            //全部
            tvOpenWeek.setText(BCLStringUtils.getString(R.string.dcm_time_state_all));
        } else if (timeSpan <= 0){
            //无
            tvOpenWeek.setText(BCLStringUtils.getString(R.string.dcm_time_state_nothave));
        } else {
            //部分
            tvOpenWeek.setText(BCLStringUtils.getString(R.string.dcm_time_state_part));
        }
    }

    /**
     * 判断时间满足度
     */
    private void alertTimeState() {
        // Hands the current list to the presenter for the time-state summary and does nothing when
        // no presenter exists; it runs after each full replacement of the list.
        if (presenter != null) {
            presenter.alertTimeState(mVideoBlockingParams);
        }
    }
}
