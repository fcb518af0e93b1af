/*
 * An Android screen for picking a stretch of recorded video from a device channel, previewing it
 * and downloading it. initView reads the intent extras, builds the video screen, the timeline with
 * its crop handles and the time-picker dialog, then hands the channel settings to the presenter.
 * The chosen range is kept twice: in startCalendar/endCalendar, which playback, the existence
 * check and the pickers use, and in startTime/endTime milliseconds, which the download uses.
 * Timeline drags, crop handle drags and the picker dialog all rewrite that range. The presenter
 * reports back through the View contract with play state, file lists, play position and red-dot
 * data. A calendar popup queries which days of a month have recordings for a record type.
 */
package com.ixrovex.downloadvideo.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.calendar.CalendarWindow;
import com.pellarel.timeshaft.CWTimeShaft;
import com.pellarel.timeshaft.CropSeekBar;
import com.pellarel.videoscreen.contract.VideoScreenDelegate;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.downloadvideo.contract.TIMDownloadDiskVideoContract;
import com.ixrovex.downloadvideo.presenter.TIMDownloadDiskVideoPresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.ixmedex.widget.PickerView;

/**
 * Acts as the presenter's view and also receives clicks, video-screen callbacks and
 * calendar-window callbacks, so the presenter, timeline and calendar all meet in this one object.
 */
public class TIMDownloadDiskVideoActivity extends BaseActivity
        implements TIMDownloadDiskVideoContract.View, View.OnClickListener, VideoScreenDelegate, CalendarWindow.Delegate {

    /**
     * Longest clip that may be downloaded, 300 seconds; the crop handles and the picker dialog
     * both enforce it.
     */
    private static final int MAX_SECONDS = 5 * 60;
    /**
     * Shortest allowed clip, 10 seconds, enforced the same two ways as the maximum.
     */
    private static final int MIN_SECONDS = 10;
    /**
     * The timeline is scaled so that the full screen width shows 600 seconds of recording.
     */
    private static final int SECONDS_IN_SCREEN = 10 * 60;
    /**
     * Top values of the picker lists; each list starts at 0, so a list index equals the value it
     * shows.
     */
    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;
    private static final int MAX_SECOND = 59;

    /**
     * Created in initPresenter; the code here tests it for null before each use.
     */
    private TIMDownloadDiskVideoContract.Presenter presenter;

    /**
     * Start and end of the selected range as calendars; they keep their date, and the picker
     * dialog only replaces hour, minute and second.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Range bounds in epoch milliseconds, passed to downloadVideo; the timeline and crop callbacks
     * write them together with the calendars.
     */
    private long startTime;
    private long endTime;

    private CWTimeShaft mTimeShaft;
    private VideoScreen mVideoScreen;
    private CropSeekBar cropSeekBar;
    private TextView totalTimeTv;
    private Dialog selectTimeDialog;
    private ArrayList<String> hour;
    private ArrayList<String> minute;
    private ArrayList<String> second;
    private PickerView startHourPv;
    private PickerView startMinutePv;
    private PickerView startSecondPv;
    private PickerView endHourPv;
    private PickerView endMinutePv;
    private PickerView endSecondPv;
    private View bottomContainerView;
    private TextView redDotTv;
    /**
     * Last state the presenter passed to setPlayState, returned by getPlayState.
     */
    private int playState;

    private String mHostId;
    private int channelNumber;
    private int streamType;
    private long initCenterTime;
    private CalendarWindow mCalendarWindow;
    private DecrpyAlertDialog decrpyAlertDialog;
    /**
     * Selected day as yyyy-MM-dd; showCalendarView parses it to preselect that day.
     */
    private String mStrDate = "";
    private TextView dateSettingTv;
    private TextView mTvRecordType;
    private ImageView playIv;
    private boolean isOnPause;
    private boolean isSmartChannel = false;
    @Override
    protected void addListener() {
        // Runs after initView has found mTvRecordType, dateSettingTv and playIv, otherwise these
        // calls would hit null fields.
        findViewById(R.id.iv_ver_back).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        findViewById(R.id.bg_download_list).setOnClickListener(this);
        findViewById(R.id.tv_time_setting).setOnClickListener(this);
        mTvRecordType.setOnClickListener(this);
        dateSettingTv.setOnClickListener(this);
        playIv.setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initPresenter() {
        presenter = new TIMDownloadDiskVideoPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.tim_activity_download_disk_video;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // All settings come from the launching intent, with fallbacks for missing or invalid
        // values.
        mHostId = getIntent().getStringExtra("hostId");
        channelNumber = getIntent().getIntExtra("channelNumber", 1);
        initCenterTime = getIntent().getLongExtra("time", -1);
        isSmartChannel = getIntent().getBooleanExtra("isSmartChannel",false);
        streamType = getIntent().getIntExtra("streamType", 0);
        int recordType = getIntent().getIntExtra("recordType", TDEnumeration.RecordType.RecordAll.getValue());
        // A negative stream type is clamped to 0, the same value used when the extra is absent.
        if (streamType < 0) {
            streamType = 0;
        }

        // Both a missing extra and an explicit -1 end up as channel 1.
        if (channelNumber == -1) {
            channelNumber = 1;
        }

        // With a centre of 12:00:00 the range becomes 11:57:30 to 12:02:30, exactly MAX_SECONDS
        // long. With no time given, both calendars keep the instant they were created, so the
        // range starts out empty.
        if (initCenterTime > 0) {
            startCalendar.setTimeInMillis(initCenterTime - 150 * 1000);//以中间时间为准前后各延伸150秒
            endCalendar.setTimeInMillis(initCenterTime + 150 * 1000);
        } else {
            // Without a time the date, the presenter's search and the timeline centre on now.
            initCenterTime = System.currentTimeMillis();
        }

        // totalTimeTv has to be found before initTimeShaft, which writes the initial clip length
        // into it.
        totalTimeTv = findViewById(R.id.tv_total_time);
        bottomContainerView = findViewById(R.id.view_bottom_container);
        redDotTv = findViewById(R.id.tv_red_dot);
        dateSettingTv = findViewById(R.id.tv_date_setting);
        playIv = findViewById(R.id.iv_play);
        mTvRecordType = findViewById(R.id.tv_record_type_v);
        // Formatting uses initCenterTime after the fallback above, so the shown date is never
        // taken from -1.
        String formatCenterDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(initCenterTime));
        setDateShow(formatCenterDate);
        initVideoScreen();
        initTimeShaft();
        // Comes after the calendars are set, because setCurDate inside it copies their hour,
        // minute and second into the pickers.
        initSelectTimeDialog();

        if (presenter != null) {
            // Centre time, record type and stream type are set before initWithDeviceId runs.
            presenter.setCenterTime(initCenterTime);
            presenter.setRecordType(recordType);
            presenter.setStreamType(streamType);
            presenter.initWithDeviceId(mHostId, channelNumber);

            // The record-type label stays INVISIBLE rather than GONE, so the layout keeps its
            // space.
            boolean supports = presenter.isSupportPlaybackByRecordType();
            mTvRecordType.setVisibility(supports? View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is told about the back press after the default handling has started to
        // close the screen.
        super.onBackPressed();
        if (presenter != null) {
            presenter.onClickBack();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_download) {
            // Taps that AppUtils.isContinuousClick reports as repeats are ignored here and in the
            // branches below.
            if (!AppUtils.isContinuousClick()) {
                checkNetworkTypeAndDownload(startTime, endTime);
            }
        } else if (id == R.id.iv_ver_back) {
            if (presenter != null) {
                presenter.onClickBack();
            }
            // Unlike the system back path, the presenter is notified first and the activity is
            // finished afterwards.
            finish();
        } else if (id == R.id.bg_download_list) {
            if (!AppUtils.isContinuousClick()) {
                openDownloadListPage();
            }
        } else if (id == R.id.tv_time_setting) {
            if (!AppUtils.isContinuousClick()) {
                if (selectTimeDialog != null) {
                    selectTimeDialog.show();
                    if (presenter != null) {
                        // Playback stops while the dialog is open; the dialog's confirm handler
                        // relocates through the presenter.
                        presenter.stopPlayback();
                    }
                }
            }
        } else if (id == R.id.tv_date_setting || id == R.id.tv_record_type_v) {
            if (!AppUtils.isContinuousClick()) {
                showCalendarView();
                if (presenter != null) {
                    presenter.stopPlayback();
                }
            }
        } else if (id == R.id.iv_play) {
            if (!AppUtils.isContinuousClick()) {
                if (presenter != null) {
                    // Playback uses the calendar range, and a toast replaces playback when the
                    // presenter finds no file in it.
                    boolean fileExists = presenter.checkFileExistWithTimeInterval(startCalendar, endCalendar);
                    if (!fileExists) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_device_remoteplay_query_null));
                        return;
                    }
                    presenter.startPlayback(startCalendar, endCalendar);
                }
            }
        }
    }

    @Override
    public void changeRecordTypeText(String text) {
        // A null or empty text is ignored, so the previous label stays.
        if(TextUtils.isEmpty(text)){
            return;
        }
        mTvRecordType.setText(text);
    }

    @Override
    public void setPlayState(int state, String message) {
        // The state is cached before the surface is updated, so getPlayState reflects it at once.
        playState = state;
        mVideoScreen.setPlayStatus(mVideoScreen.getCurSurfaceView(), state, message);
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public VideoSufaceView getUIImageView() {
        return mVideoScreen.getCurSurfaceView();
    }

    @Override
    public void updateTimeShaft(List<TDHardPlayFile> playFiles, Calendar currentPlayTime) {
        mTimeShaft.refreshTimeShaft(playFiles, currentPlayTime);
    }

    @Override
    public void setHostChannelCaption(String caption) {
        mVideoScreen.setHostChannelCaption(mVideoScreen.getCurSurfaceView(), caption);
    }

    @Override
    public int getCurOration() {
        return mVideoScreen.getCurPage();
    }

    @Override
    public void scrollVideoScreenToIndex(int index, boolean includeAnim) {
        mVideoScreen.setmCurrentIndex(index);
    }

    @Override
    public void updatePlayTime(Calendar playTime) {
        // Converts the play time to an x position on the timeline and moves the crop bar's middle
        // marker there, so the marker tracks playback between the handles.
        int timePosition = mTimeShaft.getXByTime(playTime.getTimeInMillis());
        cropSeekBar.updateMidProgress(timePosition);
    }

    @Override
    public void openDownloadListPage() {
        // Navigates by route path through ARouter, then stops playback so it doesn't keep running
        // behind the list screen.
        ARouter.getInstance().build("/ixrovex/downloadinfo/view/TIMDownloadListActivity").navigation(context);
        if (presenter != null) {
            presenter.stopPlayback();
        }
    }

    @Override
    public void setMonthDaysHaveRecordFile(RecordDaysInfo info) {
        // Collects the indices whose entry is 1, e.g. a dayList of {0,1,0,1} gives [1, 3].
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < info.dayList.length; i++) {
            if (info.dayList[i] == 1) {
                list.add(i);
            }
        }
        if (mCalendarWindow != null) {
            mCalendarWindow.setSelectedDayByRecord(list,false);
        }
    }

    @Override
    public void moveTimeShaft(Calendar startCalendar) {
        mTimeShaft.updatePlayTime(startCalendar);
    }

    @Override
    public void removeCalendarView() {
        if (mCalendarWindow != null && mCalendarWindow.isShowing()) {
            mCalendarWindow.dismiss();
        }
    }

    @Override
    public String getSeconds() {
        // Reads the time under the horizontal centre of the screen, e.g. x = 540 on a 1080-pixel
        // screen, and formats it as HH:mm:ss.
        long time = mTimeShaft.getTimeByX(ScreenUtils.getScreenWidth() / 2f);
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    @Override
    public void showPlayButton(boolean canPlay) {
        playIv.setVisibility(canPlay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resetCropProgress() {
        // cropSeekBar is null until initTimeShaft has run.
        if (cropSeekBar == null) {
            return;
        }

        cropSeekBar.resetMidProgress();
    }

    @Override
    public void updateRedDotText(String text) {
        if (redDotTv != null) {
            redDotTv.setText(text);
        }
    }

    @Override
    public void showRedDot(boolean hasData) {
        if (redDotTv != null) {
            redDotTv.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }
    }

    private void initVideoScreen() {
        mVideoScreen = findViewById(R.id.video_screen);
        // Single-panel playback with paging turned off, so the only panel stays the current
        // surface that the other methods address.
        mVideoScreen.setPlayBack(true);
        mVideoScreen.setScreeNum(1);
        mVideoScreen.setScreenDelegate(this);
        mVideoScreen.setNoScroll(true);
        mVideoScreen.setCodeRate(mVideoScreen.getCurSurfaceView(), -3);
    }

    private void initTimeShaft() {
        mTimeShaft = findViewById(R.id.time_shaft);
        // Pixels per hour when 600 seconds fill the width: on a 1080-pixel screen, 1080 / 600 =
        // 1.8 per second, times 3600 gives 6480.
        int scaleUnit = (int) (ScreenUtils.getScreenWidth() / (float) SECONDS_IN_SCREEN * 60 * 60);
        mTimeShaft.setScaleUnit(scaleUnit);
        mTimeShaft.setDrawMiddleLine(false);
        // Zoom stays off so the fixed scale, and the min and max handle widths derived from it,
        // stay valid.
        mTimeShaft.setEnableScale(false);
        mTimeShaft.setDelegate(new CWTimeShaft.TimeShaftViewDelegate() {
            @Override
            public void onMoveTimeShaftChangeUp(Calendar current) {
                if (presenter != null) {
                    // When a drag ends, the presenter gets the final timeline time.
                    presenter.onTimeShaftMovedUp(current);
                }
            }

            // During a drag the crop handles stay put on screen while the timeline slides under
            // them, so the times under both handles are read again on each move.
            @Override
            public void onMoveTimeShaftChange(Calendar currentCalendar) {
                if (presenter != null) {
                    presenter.stopPlayback();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                float leftPos = cropSeekBar.getStartX();
                float rightPos = cropSeekBar.getEndX();
                long leftTime = mTimeShaft.getTimeByX(leftPos);
                long rightTime = mTimeShaft.getTimeByX(rightPos);
                startTime = leftTime;
                endTime = rightTime;
                cropSeekBar.setLeftTime(sdf.format(new Date(leftTime)));
                cropSeekBar.setRightTime(sdf.format(new Date(rightTime)));
                startCalendar.setTime(new Date(startTime));
                endCalendar.setTime(new Date(endTime));
                // Pushes the new range into the picker dialog so that, when opened, it shows what
                // the handles cover.
                setCurDate();
            }
        });
        cropSeekBar = findViewById(R.id.crop_seek_bar);
        // Handle spacing is limited to the widths of 10 and 300 seconds on the timeline, so
        // dragging can't make a clip outside the allowed range.
        int minWidth = mTimeShaft.getWidthByTime(MIN_SECONDS);
        int maxWidth = mTimeShaft.getWidthByTime(MAX_SECONDS);
        cropSeekBar.setMinWidth(minWidth);
        cropSeekBar.setMaxWidth(maxWidth);
        // The label starts at MAX_SECONDS, matching the 300-second range initView builds around a
        // given centre time.
        totalTimeTv.setText(BCLStringUtils.getString(R.string.dvm_download_video_has_crop) +
                DateUtils.secondsToTimeHMS(MAX_SECONDS));
        // The middle marker can't be dragged; it moves only through updatePlayTime and
        // resetCropProgress.
        cropSeekBar.setEnableProgress(false);
        cropSeekBar.setCallback(new CropSeekBar.Callback() {
            @Override
            public void onChangeProgress(float progress, boolean fromUser) {
                // Changes made by the user are dropped, and only programmatic moves lead to a
                // seek.
                if (fromUser) {
                    return;
                }
                BCLLog.d("onChangeProgress..." + progress);

                if (mTimeShaft == null) {
                    return;
                }

                if (presenter == null){
                    return;
                }

                // The marker's x position is turned back into a time, and the presenter seeks to
                // it.
                long timeInMillis = mTimeShaft.getTimeByX(progress);
                Calendar curCalendar = Calendar.getInstance();
                curCalendar.setTime(new Date(timeInMillis));
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(new Date(endTime));

                presenter.seekTime(curCalendar);
            }

            // Runs when a handle moves: both bounds are read again and the length label is rebuilt
            // in whole seconds, e.g. 12:00:00 to 12:02:30 gives 150.
            @Override
            public void onSectionChange(float start, float end, boolean isLeftMoving) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                long leftTime = mTimeShaft.getTimeByX(start);
                long rightTime = mTimeShaft.getTimeByX(end);
                startTime = leftTime;
                endTime = rightTime;
                cropSeekBar.setLeftTime(sdf.format(new Date(leftTime)));
                cropSeekBar.setRightTime(sdf.format(new Date(rightTime)));
                int amount = (int) ((rightTime - leftTime) / 1000);
                totalTimeTv.setText(BCLStringUtils.getString(R.string.dvm_download_video_has_crop) +
                        DateUtils.secondsToTimeHMS(amount));
                if (presenter != null) {
                    presenter.stopPlayback();
                }
                // startTime and endTime change on every handle move, but the calendars and pickers
                // are synced only when isLeftMoving is false.
                if (!isLeftMoving) {
                    startCalendar.setTime(new Date(startTime));
                    endCalendar.setTime(new Date(endTime));
                    setCurDate();
                }
            }
        });
        // Centres the timeline on the start time, which is now when no time came in.
        Calendar centerTimeCalendar = Calendar.getInstance();
        centerTimeCalendar.setTimeInMillis(initCenterTime);
        mTimeShaft.updatePlayTime(centerTimeCalendar);

    }

    private void initSelectTimeDialog() {
        // Built once; the views and lists set up inside are reused on each show.
        if (selectTimeDialog == null) {
            selectTimeDialog = new Dialog(this, R.style.tim_dialog_time);
            // The back key doesn't close it, but a touch outside does.
            selectTimeDialog.setCancelable(false);
            selectTimeDialog.setCanceledOnTouchOutside(true);
            selectTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            selectTimeDialog.setContentView(R.layout.tim_dialog_select_time);
            selectTimeDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTimeDialog.dismiss();
                }
            });
            selectTimeDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking uses scratch calendars with today's date, so only the times of day
                    // are compared, and a range that crosses midnight, such as 23:58:00 to
                    // 00:02:00, is rejected as end before start.
                    Calendar startCalendarT = Calendar.getInstance();
                    Calendar endCalendarT = Calendar.getInstance();
                    startCalendarT.set(Calendar.HOUR_OF_DAY, startHourPv.getmCurrentHourSelected());
                    startCalendarT.set(Calendar.MINUTE, startMinutePv.getmCurrentMinSelected());
                    startCalendarT.set(Calendar.SECOND, startSecondPv.getmCurrentSecondSelected());
                    endCalendarT.set(Calendar.HOUR_OF_DAY, endHourPv.getmCurrentHourSelected());
                    endCalendarT.set(Calendar.MINUTE, endMinutePv.getmCurrentMinSelected());
                    endCalendarT.set(Calendar.SECOND, endSecondPv.getmCurrentSecondSelected());
                    long diff = endCalendarT.getTimeInMillis() - startCalendarT.getTimeInMillis();
                    if (endCalendarT.getTimeInMillis() < startCalendarT.getTimeInMillis()) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_filemanage_time_error));
                        return;
                    } else if (diff > MAX_SECONDS * 1000) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_download_video_tip_max));
                        return;
                    } else if (diff < MIN_SECONDS * 1000) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_download_video_tip_min));
                        return;
                    } else {
                        selectTimeDialog.dismiss();
                    }
                    // Only after checking are the chosen times written into the range calendars,
                    // which keep their own date.
                    startCalendar.set(Calendar.HOUR_OF_DAY, startHourPv.getmCurrentHourSelected());
                    startCalendar.set(Calendar.MINUTE, startMinutePv.getmCurrentMinSelected());
                    startCalendar.set(Calendar.SECOND, startSecondPv.getmCurrentSecondSelected());
                    endCalendar.set(Calendar.HOUR_OF_DAY, endHourPv.getmCurrentHourSelected());
                    endCalendar.set(Calendar.MINUTE, endMinutePv.getmCurrentMinSelected());
                    endCalendar.set(Calendar.SECOND, endSecondPv.getmCurrentSecondSelected());
                    Calendar middleTime = Calendar.getInstance();
                    // The timeline centres on the midpoint, e.g. 10:00:00 to 10:04:00 centres on
                    // 10:02:00. The handles are then placed at the x of each bound, which is only
                    // right once that move is done.
                    middleTime.setTimeInMillis((startCalendar.getTimeInMillis() + endCalendar.getTimeInMillis()) / 2);
                    mTimeShaft.updatePlayTime(middleTime);
                    int leftPos = mTimeShaft.getXByTime(startCalendar.getTimeInMillis());
                    int rightPos = mTimeShaft.getXByTime(endCalendar.getTimeInMillis());
                    cropSeekBar.setSeekLeft(leftPos);
                    cropSeekBar.setSeekRight(rightPos);
                    // Forces a redraw so the moved handles show at once.
                    cropSeekBar.invalidate();
                    if (presenter != null) {
                        presenter.onTimeShaftMovedUp(middleTime);                            // 重定位
                    }
                }
            });

            Window window = selectTimeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog sits at the bottom and spans the full screen width.
            params.width = ScreenUtils.getScreenWidth();
            window.setAttributes(params);
            // init time
            hour = new ArrayList<>();
            minute = new ArrayList<>();
            second = new ArrayList<>();
            for (int i = 0; i <= MAX_HOUR; i++) {
                // Two-digit strings are used; onSelect parses them back with Integer.parseInt, so
                // the entries have to stay numeric.
                hour.add(fomatTimeUnit(i));
            }
            for (int i = 0; i <= MAX_MINUTE; i++) {
                minute.add(fomatTimeUnit(i));
            }
            for (int i = 0; i <= MAX_SECOND; i++) {
                second.add(fomatTimeUnit(i));
            }
            startHourPv = selectTimeDialog.findViewById(R.id.pv_start_hour);
            startMinutePv = selectTimeDialog.findViewById(R.id.pv_start_minute);
            startSecondPv = selectTimeDialog.findViewById(R.id.pv_start_second);
            endHourPv = selectTimeDialog.findViewById(R.id.pv_end_hour);
            endMinutePv = selectTimeDialog.findViewById(R.id.pv_end_minute);
            endSecondPv = selectTimeDialog.findViewById(R.id.pv_end_second);
            startHourPv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Each picker keeps the value picked on it, and the confirm handler reads it
                    // from there.
                    startHourPv.setmCurrentHourSelected(Integer.parseInt(text));
                }
            });
            startMinutePv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    startMinutePv.setmCurrentMinSelected(Integer.parseInt(text));
                }
            });
            startSecondPv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    startSecondPv.setmCurrentSecondSelected(Integer.parseInt(text));
                }
            });
            endHourPv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    endHourPv.setmCurrentHourSelected(Integer.parseInt(text));
                }
            });
            endMinutePv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    endMinutePv.setmCurrentMinSelected(Integer.parseInt(text));
                }
            });
            endSecondPv.setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    endSecondPv.setmCurrentSecondSelected(Integer.parseInt(text));
                }
            });
        }
        // Runs on every call, including the first, so the pickers start at the current range.
        setCurDate();
    }

    private void setCurDate() {
        // Each picker gets its own copy, so no two share one list instance.
        startHourPv.setData(new ArrayList<>(hour));
        startMinutePv.setData(new ArrayList<>(minute));
        startSecondPv.setData(new ArrayList<>(second));
        endHourPv.setData(new ArrayList<>(hour));
        endMinutePv.setData(new ArrayList<>(minute));
        endSecondPv.setData(new ArrayList<>(second));
        // setSelected sets the shown row and setmCurrentHourSelected the value confirm reads. Both
        // use the same number, which only works because each list starts at 0, e.g. hour 5 is row
        // 5, "05".
        startHourPv.setSelected(startCalendar.get(Calendar.HOUR_OF_DAY));
        startHourPv.setmCurrentHourSelected(startCalendar.get(Calendar.HOUR_OF_DAY));
        startMinutePv.setSelected(startCalendar.get(Calendar.MINUTE));
        startMinutePv.setmCurrentMinSelected(startCalendar.get(Calendar.MINUTE));
        startSecondPv.setSelected(startCalendar.get(Calendar.SECOND));
        startSecondPv.setmCurrentSecondSelected(startCalendar.get(Calendar.SECOND));
        endHourPv.setSelected(endCalendar.get(Calendar.HOUR_OF_DAY));
        endHourPv.setmCurrentHourSelected(endCalendar.get(Calendar.HOUR_OF_DAY));
        endMinutePv.setSelected(endCalendar.get(Calendar.MINUTE));
        endMinutePv.setmCurrentMinSelected(endCalendar.get(Calendar.MINUTE));
        endSecondPv.setSelected(endCalendar.get(Calendar.SECOND));
        endSecondPv.setmCurrentSecondSelected(endCalendar.get(Calendar.SECOND));
    }

    private String fomatTimeUnit(int time) {
        // 7 becomes "07"; 12 stays "12".
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    private void checkNetworkTypeAndDownload(long startTime, long endTime) {
        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        // With no system config nothing happens, and the user gets no message.
        if (systemConfig == null) {
            return;
        }

        boolean isWifi = NetworkUtils.isWifiConnected();
        // A nonzero setting while off Wi-Fi asks for confirmation first; the dialog's OK downloads
        // at once without the existence check below.
        if (systemConfig.getOnlyWifiDownloadVideo() != 0 && !isWifi) {
            showConfirmDownloadDialog(startTime, endTime);
        } else {
            if (presenter != null) {
                boolean fileExists = presenter.checkFileExistWithTimeInterval(startCalendar, endCalendar);
                if (!fileExists) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_device_remoteplay_query_null));
                    return;
                }
                presenter.downloadVideo(startTime, endTime);
            }
        }
    }

    private void showConfirmDownloadDialog(long startTime, long endTime) {
        AssAlertDialog alertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (presenter != null) {
                    presenter.downloadVideo(startTime,endTime);
                }
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.dvm_local_download_network_tip));
        alertDialog.show();
    }

    @Override
    public void vs_selectedPanlChanged(VideoSufaceView lastPanel, VideoSufaceView currentPanel) {

    }

    @Override
    public void vs_onClickDecrpytBtn(VideoSufaceView panel) {
        // Created on first use and reused, so its listener stays bound to this activity's
        // presenter.
        if (decrpyAlertDialog == null) {
            decrpyAlertDialog = new DecrpyAlertDialog(this, new DecrpyAlertDialog.DialogListener() {

                @Override
                public void onOk(String psw) {
                    if (presenter == null) {
                        BCLLog.e("presenter == null");
                        return;
                    }
                    presenter.videoDecrypt(psw);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        decrpyAlertDialog.show();
    }

    private void showCalendarView() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        // The popup is built once and sized to the bottom container so it covers that area.
        if (mCalendarWindow == null) {
            mCalendarWindow = new CalendarWindow(this, false,isSmartChannel());
            mCalendarWindow.setBackground(0);
            mCalendarWindow.setDelegate(this);

            if (bottomContainerView != null) {
                int height = bottomContainerView.getHeight();
                mCalendarWindow.setHeight(height);
            }
        }

        //获取本月有录像文件的列表
        Calendar instance = Calendar.getInstance();
        if (mCalendarWindow != null) {
            instance.setTime(mCalendarWindow.getCurrentMonth());
        }
        // Calendar.MONTH counts from 0, hence the +1, e.g. March gives 3.
        presenter.getRecordDaysWithChannelNo(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), presenter.getRecordType());
        boolean supportPlaybackByRecordType = presenter.isSupportPlaybackByRecordType();
        if (bottomContainerView != null) {
            // Height is measured again on each show, plus 30 dp when the record-type query row is
            // visible.
            int calendarHeight = bottomContainerView.getHeight();
            if(supportPlaybackByRecordType){
                calendarHeight+= SizeUtils.dp2px(30);
            }
            mCalendarWindow.setHeight(calendarHeight);
        }
        mCalendarWindow.setPopupGravity(Gravity.BOTTOM);
        mCalendarWindow.showPopupWindow();
        mCalendarWindow.setisSmartChannel(isSmartChannel);
        String curDate = mStrDate;
        // Preselects the day held in mStrDate, which setDateShow keeps in step with the label.
        mCalendarWindow.setSelectedDay(DateTimeUtil.calendarFromString(curDate));
        if(supportPlaybackByRecordType) {
            mCalendarWindow.setSelectedRecodeType(presenter.getRecordType());
        }
        mCalendarWindow.setRecordTypeQueryLayoutVisible(supportPlaybackByRecordType);
    }

    @Override
    public boolean isSmartChannel() {
        return isSmartChannel;
    }

    private void setDateShow(String strDate) {
        mStrDate = strDate;
        String specialDate = AppUtils.formatSpecialDate(strDate, this);
        dateSettingTv.setText(specialDate);
    }

    @Override
    public void onLeftRowClick(int recordTypeNo) {
        Calendar instance = null;
        if (mCalendarWindow != null) {
            // Steps the popup back one month and queries that month with the record type the popup
            // passed in.
            instance = mCalendarWindow.monthChange(-1);
        }

        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), recordTypeNo);
    }

    @Override
    public void onRightRowClick(int recordTypeNo) {
        Calendar instance = null;
        if (mCalendarWindow != null) {
            // Same as the left arrow, one month forward.
            instance = mCalendarWindow.monthChange(1);
        }

        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), recordTypeNo);
    }

    @Override
    public void onTitleClick(String selectedDay, Date date) {

    }

    @Override
    public void onWeekClick(int position, String calendarDistance) {

    }

    @Override
    public void onSubmit(int recordType, String recordTypeText,String dateText) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        // The label, the presenter's query and the shown date are all updated, so the next
        // calendar open preselects the submitted day.
        changeRecordTypeText(recordTypeText);
        presenter.onResetQueryParameters(dateText,recordType);
        setDateShow(dateText);
    }

    @Override
    public void onSelectedRecodeType(int recordTypeNo) {
        Date recordDay = null;
        if (mCalendarWindow != null) {
            // Queries again for the month the popup shows, using the newly chosen record type.
            recordDay = mCalendarWindow.getCurrentMonth();
        }

        Calendar instance = Calendar.getInstance();
        instance.setTime(recordDay);
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(instance.get(Calendar.YEAR),
                instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), recordTypeNo);
    }

    @Override
    public void vs_DoubleClickPanel(VideoPanel view) {

    }

    @Override
    public void vs_screenDidSlip(int currentPage, List<VideoSufaceView> currentViews, List<VideoSufaceView> otherViews) {

    }

    @Override
    public void vs_screenDidSelected(int index, List<VideoSufaceView> unSelectedViews, List<VideoSufaceView> selectedViews) {

    }

    @Override
    public void vs_onDoubleTap() {

    }

    @Override
    public void vs_onClickRetryBtn(VideoSufaceView panel) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the screen leaves the foreground.
        isOnPause = true;
        if (presenter != null) {
            presenter.stopPlayback();
        }
    }

    @Override
    protected void onDetach() {
        // Tells the presenter this view is going away.
        if (presenter != null) {
            presenter.onDetach();
        }
    }
}
