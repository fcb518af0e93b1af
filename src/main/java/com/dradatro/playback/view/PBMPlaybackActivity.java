/*
 * Hosts the playback screen for one device channel: it reads the host id and channel number from
 * the launching intent, creates a PBMPlaybackPresenter, and forwards menu, time-shaft, calendar,
 * channel-list and video-screen callbacks to it, usually with the currently selected surface view.
 * The presenter answers through the PlaybackView contract, and the activity fans those answers out
 * to the views: button states, time-shaft data, calendar record days and play status. A portrait
 * control set and a landscape control set coexist, and most updates are written to both so they
 * stay in step across rotation. Playback starts only after the presenter's time-zone check calls
 * back into supportTimeZone.
 */
package com.dradatro.playback.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.calendar.CalendarWindow;
import com.pellarel.channelmanager.CWChannelManager;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.pellarel.timeshaft.CWTimeShaft;
import com.pellarel.videoscreen.contract.VideoScreenDelegate;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.config.Enum.StorageType;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.PressEffectTextView;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.tdalisdk.eventbus.GetSystemCapabilityEvent;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dradatro.R;
import com.dradatro.menu.delegate.PMFisheyeViewDelegate;
import com.dradatro.menu.hormenu.PBMHorBottomMenu;
import com.dradatro.menu.hormenu.PBMHorRouteView;
import com.dradatro.menu.hormenu.PMHorFishEyeView;
import com.dradatro.menu.midmenu.PBMMidMenu;
import com.dradatro.menu.rigmenu.PBMHorRightMenu;
import com.dradatro.menu.topmenu.PBMHorTopMenu;
import com.dradatro.menu.utils.PMFishEyePlaceUtil;
import com.dradatro.menu.vermenu.PBMStreamTypeView;
import com.dradatro.menu.vermenu.PBMVerMenu;
import com.dradatro.menu.vermenu.PBMVerMenuDelegate;
import com.dradatro.menu.vermenu.PMSplitView;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.presenter.PBMPlaybackPresenter;
import com.dradatro.utils.LanguageUtil;
import com.dradatro.view.ShowCaptureView;
import com.dradatro.view.SplashView;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements the presenter's view contract plus a delegate for every menu, popup and widget, so
 * this activity is the single callback target; most delegate methods log and return when the
 * presenter is null, record a statistics event through mob, then call the presenter.
 */
public class PBMPlaybackActivity extends BaseActivity implements PlaybackContract.PlaybackView, CalendarWindow.Delegate, PBMVerMenuDelegate, PBMMidMenu.PBMMidMenuDelegate, PMFisheyeViewDelegate,
        PBMHorBottomMenu.PBMHorBottomMenuDelegate, PBMStreamTypeView.RPMStreamTypeDelegate, SplashView.SplashViewDelegate, CWTimeShaft.TimeShaftViewDelegate, PBMHorRightMenu.PBMHorRightMenuDelegate, PBMHorTopMenu.PBMHorTopMenuDelegate, CWChannelManagerDelegate, VideoScreenDelegate,
        ShowCaptureView.ShowPictureViewDelegate, View.OnClickListener, PMSplitView.PMSplitDelegate {


    /**
     * Created on the first showNoWifiDialog call and reused afterwards, so its listener and texts
     * are fixed at that point.
     */
    private AssAlertDialog dialog;
    /**
     * Created on the first decrypt-button click and reused for later clicks.
     */
    private DecrpyAlertDialog decrpyAlertDialog;
    //获取无线权限请求码
    private static final int GET_WIFI_PERMISSION = 10;
    /**
     * Portrait calendar popup, built on the first showCalendarView call; destoryCalendar clears it
     * so the next show builds a new one.
     */
    private CalendarWindow mCalendarWindow;
    /**
     * Landscape calendar popup, built on the first showHorCalendarView call and cleared by
     * destoryCalendar in the same way as the portrait one.
     */
    private CalendarWindow mCalendarHorWindow;
    private TextView mTvRecordType;

    private ImageView mIvVerBack;
    private PBMVerMenu mPbmVerMenu;
    private PBMMidMenu mPbmMidMenu;
    private PBMHorBottomMenu mPbmHorBottomMenu;
    private PBMHorRightMenu mPbmHorRightMenu;
    private CWTimeShaft mTimeShaft;
    private RelativeLayout mRlContentTime;
    private RelativeLayout mRlSelectAlarmType;
    private PressEffectTextView mTvDate;
    private CWChannelManager mChannelView;
    private PBMHorTopMenu mPbmHorTopMenu;
    private TextView mTvSeconds;
    private VideoScreen mVideoScreen;
    private LinearLayout mLlChannelView;
    /**
     * Set by onConfigurationChanged; decides whether landscape widgets get play-time updates,
     * whether touches restart the menu hide timer, and how the back key behaves.
     */
    private boolean mIsLANDSCAPE;
    /**
     * Raw day string last passed to setDateShow; both calendars preselect this day when shown, and
     * it stays empty until a date is set.
     */
    private String mStrDate = "";
    /**
     * Channel from the intent or groupChannel; initPresenter replaces 0 or -1 with 1.
     */
    private int channelNumber;
    private String mHostId;

    /**
     * Rebuilt by each updateChannelManager call; the landscape route popup receives it when the
     * popup is first created.
     */
    private List<ChannelBean> mChannelBeanList;
    private PBMStreamTypeView mPBMStreamTypeView;
    private PBMStreamTypeView mPBMHorStreamTypeView;
    private PBMHorRouteView mPbmHorRouteView;
    private PBMPlaybackPresenter presenter;
    /**
     * Attached to the three landscape menus so that any touch on them calls hideHorMenus(false),
     * which restarts the presenter's delayed hide; returning false lets the menu's own buttons
     * still receive the event.
     */
    private View.OnTouchListener menuTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            BCLLog.d("onTouch");
            //横屏状态下点击菜单区域，重置定时隐藏
            hideHorMenus(false);
            return false;
        }
    };

    private ImageView imgCloudDown;  // 云下载图标
    /**
     * Starts as today's date in yyyy-MM-dd. onSubmit passes it to the presenter as the previous
     * day before overwriting it, and the landscape calendar resets the date label to it on
     * dismiss.
     */
    private String currentDayString = TimeUtils.date2String(Calendar.getInstance().getTime(), "yyyy-MM-dd");
    private RelativeLayout rlChangePlayType;
    private RelativeLayout rlCloudPlay;
    private RelativeLayout rlDevicePlay;
    private ImageView imgCloudPlay;
    private ImageView imgDevicePlay;
    private GroupChannel groupChannel;

    /**
     * FrameLayout with id container; catchEffectOnView adds the capture SplashView into it.
     */
    private FrameLayout mConstraintLayout;
    /**
     * Holds the three-second timers that hide capture previews; disposed in onDestroy so a pending
     * timer no longer fires into the popup of a finished activity.
     */
    private final CompositeDisposable mCaptureDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires click and touch listeners, registers for EventBus events and installs the orientation
     * sensor listener. It uses views found in initView, so it has to run after initView.
     */
    @Override
    protected void addListener() {
        rlCloudPlay.setOnClickListener(this);
        rlDevicePlay.setOnClickListener(this);
        imgCloudDown.setOnClickListener(this);
        mPbmHorTopMenu.setOnTouchListener(menuTouchListener);
        mPbmHorBottomMenu.setOnTouchListener(menuTouchListener);
        mPbmHorRightMenu.setOnTouchListener(menuTouchListener);
        // Pairs with unregister in onDestroy. Because onSystemCapabilityEvent is sticky, a
        // capability event posted earlier is delivered as soon as this registration happens.
        EventBus.getDefault().register(this);


        // Snaps the raw sensor angle to 0, 90, 180 or 270 only when it is within ten degrees of
        // that value; angles in the gaps keep the previous value. Example: 95 becomes 90, while
        // 120 leaves mOrientation unchanged, so small wobbles near a boundary cause no change.
        mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (isFinishing()) {
                    return;
                }

                int lastOrientation = mOrientation;

                // An unknown angle (such as a device lying flat) is recorded but never unlocks the
                // orientation.
                if (rotation == ORIENTATION_UNKNOWN) {
                    mOrientation = ORIENTATION_UNKNOWN;
                    return;
                } else if (rotation > 350 || rotation < 10) {
                    mOrientation = 0;
                } else if (rotation > 80 && rotation < 100) {
                    mOrientation = 90;
                } else if (rotation > 170 && rotation < 190) {
                    mOrientation = 180;
                } else if (rotation > 260 && rotation < 280) {
                    mOrientation = 270;
                }

                // When the system auto-rotate setting reads 0 the listener does nothing. If the
                // setting cannot be found, the exception is printed and processing continues as if
                // auto-rotate were on.
                try {
                    //系统关闭了自动旋转时不处理
                    if (Settings.System.getInt(getContentResolver(), "accelerometer_rotation") == 0) {
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // Repeated readings in the same bucket end here, so the orientation is unlocked
                // only once per physical turn.
                if (lastOrientation == mOrientation) {
                    return;
                }
                // The full-screen and back buttons force a fixed orientation with
                // setRequestedOrientation; resetting to UNSPECIFIED after a real turn lets the
                // sensor rotate the screen again. Example: after a forced landscape switch,
                // turning the phone upright moves mOrientation from 90 to 0 and unlocks it.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        };

        // Without an orientation sensor the listener stays disabled, and a forced orientation is
        // then left in place.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Last snapped sensor angle; starts at the int default 0.
     */
    private int mOrientation;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Releases what onCreate and addListener acquired: the sensor listener, pending capture
     * timers, the keep-screen-on flag and the EventBus registration. It also clears the fisheye
     * place info kept by the PMFishEyePlaceUtil singleton.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        mCaptureDisposables.dispose();

        //清除保持屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().unregister(this);
        PMFishEyePlaceUtil.getInstance().clearPlaceInfo();
    }

    /**
     * Reads the playback target from the intent. A serialized groupChannel, when present,
     * overrides both the hostId and channelNumber extras.
     */
    @Override
    protected void initPresenter() {
        presenter = new PBMPlaybackPresenter(this);
        presenter.setContext(this);
        mHostId = getIntent().getStringExtra("hostId");
        channelNumber = getIntent().getIntExtra("channelNumber", -1);
        groupChannel = (GroupChannel) getIntent().getSerializableExtra("groupChannel");
        if (groupChannel != null) {
            mHostId = groupChannel.getHost_id();
            channelNumber = groupChannel.getChannel_no();
        }

        // Example: an intent without a channelNumber extra yields the default -1, and a zero
        // channel is treated the same way; both end up as channel 1.
        if (channelNumber == 0 || channelNumber == -1) {
            //通道号无效时默认使用通道1
            channelNumber = 1;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_playback;
    }

    /**
     * Finds and configures every view before calling onConfigurationChanged, because that method
     * toggles the visibility of views from both control sets. Menu buttons start disabled and
     * become enabled only when setPlayState reports state 2 for the selected view. If the
     * presenter is missing, the time-zone check is skipped and playback never starts.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initVideoScreen();
        initVerMenu();
        initChannelManager();
        initTimeShaft();
        initMidMenu();
        initHorBottomMenu();
        initHorRightMenu();
        initHorTopMenu();

        // Applies the starting orientation once; afterwards the system calls
        // onConfigurationChanged only when the configuration changes.
        onConfigurationChanged(getResources().getConfiguration());

        setMenuBtnState(false);


        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        //检测是否支持时区
        presenter.checkIsSupportTimeZone();

    }

    /**
     * Callback for checkIsSupportTimeZone. Both branches end in the same three calls. With
     * support, they run only after the device's summer-time info arrives in onComplete; without
     * it, the phone's zone is stored for the host and the calls run at once.
     */
    @Override
    public void supportTimeZone(boolean isSupport) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (isSupport) {
            TimeZomeUtil.getSummerTimeInfo(this, mHostId, new TimeZomeUtil.GetSummerTimeInfoCallBack() {
                @Override
                public void onComplete() {
                    presenter.initWithDeviceId(mHostId, channelNumber, groupChannel);
                    presenter.setSpliteMenuState();
                    initRecordTypeVisible();
                }
            });
        } else {
            //不支持时区，就使用手机系统的时区
            TimeZomeUtil.setDefaultSystemZoomInfo(this, mHostId);
            presenter.initWithDeviceId(mHostId, channelNumber, groupChannel);
            presenter.setSpliteMenuState();
            initRecordTypeVisible();
        }
    }

    /**
     * Shows the record-type selector in both the portrait row and the landscape bottom menu only
     * when the presenter reports that the selected surface supports playback by record type.
     */
    private void initRecordTypeVisible() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        boolean isSupportPlaybackByRecordType = presenter.isSupportPlaybackByRecordType(mVideoScreen.getCurSurfaceView());
        mRlSelectAlarmType.setVisibility(isSupportPlaybackByRecordType ? View.VISIBLE : View.GONE);
        mPbmHorBottomMenu.setRecordTypeVisible(isSupportPlaybackByRecordType);

    }

    /**
     * Last value passed to hideHorMenus; vs_selectedPanlChanged inverts it to toggle the landscape
     * menus on each panel selection.
     */
    private boolean mHorMenuIsHidden;

    /**
     * Shows or hides all three landscape menus together. Showing them calls hideHorMenusDelay on
     * the presenter, and hiding them calls removeMessage instead. The flag is stored before the
     * presenter check, so it stays accurate even without a presenter.
     */
    @Override
    public void hideHorMenus(boolean hidden) {
        mHorMenuIsHidden = hidden;
        mPbmHorBottomMenu.setVisibility(hidden ? View.GONE : View.VISIBLE);
        mPbmHorRightMenu.setVisibility(hidden ? View.GONE : View.VISIBLE);
        mPbmHorTopMenu.setVisibility(!hidden ? View.VISIBLE : View.GONE);

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (!hidden) {
            presenter.hideHorMenusDelay();
        } else {
            presenter.removeMessage();
        }
    }


    /**
     * Returns the video screen's current page as given by getCurPage.
     */
    @Override
    public int getCurOration() {
        return mVideoScreen.getCurPage();
    }

    @Override
    public boolean getSoundStatus() {
        return mPbmVerMenu.getPlaySound();
    }

    /**
     * Posts to the UI thread so the presenter can call it from any thread; onClickBack touches
     * views and may finish the activity.
     */
    @Override
    public void goBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onClickBack();
            }
        });
    }

    /**
     * Passing true hides the portrait-only controls (top menu, date row, middle menu and time
     * shaft). Channel-list visibility is passed on to setChannelVisibility, which also takes
     * fisheye mode into account.
     */
    private void hideVerMenus(boolean showOrHide) {
        mPbmVerMenu.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
        mRlContentTime.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
        mPbmMidMenu.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
        mTimeShaft.setVisibility(!showOrHide ? View.VISIBLE : View.GONE);
        setChannelVisibility(showOrHide);
    }

    /**
     * Lets the presenter drop its reference to this view when the base class detaches it.
     */
    @Override
    protected void onDetach() {

        if (presenter != null) {
            presenter.onDetach();
        }
    }

    /**
     * Sets the screen up for playback with a single pane and makes this activity its delegate, so
     * panel selection, swipes, retries and double taps arrive in the vs_ methods.
     */
    private void initVideoScreen() {
        mConstraintLayout = (FrameLayout) findViewById(R.id.container);
        mVideoScreen = (VideoScreen) findViewById(R.id.video_screen);
        mVideoScreen.setPlayBack(true);
        mVideoScreen.setScreeNum(1);  //默认是一个屏幕
        mIvVerBack = findViewById(R.id.iv_ver_back);
        mVideoScreen.setScreenDelegate(this);
        mVideoScreen.setCodeRate(mVideoScreen.getCurSurfaceView(), -3);
        mIvVerBack.setVisibility(View.VISIBLE);

        mIvVerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        // Cloud/device switch row; showCloudPlayBackView sets its visibility, and its two buttons
        // and the download icon get click handling in addListener.
        rlChangePlayType = findViewById(R.id.rl_change_play_type);
        imgCloudDown = findViewById(R.id.img_cloud_down);
        rlCloudPlay = findViewById(R.id.rl_cloud_play);
        rlDevicePlay = findViewById(R.id.rl_device_play);

        imgCloudPlay = findViewById(R.id.img_cloud_play);
        imgDevicePlay = findViewById(R.id.img_device_play);
    }

    /**
     * In fisheye mode, back only leaves fisheye playback and keeps the activity open. Otherwise
     * the presenter is told first and then the activity finishes. With no presenter, nothing
     * happens and the screen stays open.
     */
    private void onClickBack() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (presenter.isPlayFishEey()) {
            presenter.stopPlayFishEye();
        } else {
            presenter.onClickBack();
            finish();
        }
    }

    /**
     * Split state 1 matches the single pane set in initVideoScreen; setScreenNum updates it later.
     */
    private void initVerMenu() {
        mPbmVerMenu = (PBMVerMenu) findViewById(R.id.pbm_ver_menu);
        mPbmVerMenu.setRPMVerMenuDelegate(this);
        mPbmVerMenu.setSplitBtnState(1);
    }

    private void initMidMenu() {
        mPbmMidMenu = (PBMMidMenu) findViewById(R.id.pbm_mid_menu);
        mPbmMidMenu.setPBMMidMenuDelegate(this);
    }

    private void initTimeShaft() {
        mRlContentTime = findViewById(R.id.rl_content_time);
        mTimeShaft = (CWTimeShaft) findViewById(R.id.time_shaft);
        mTimeShaft.setScaleUnit(10 * 60);
        mTvDate = (PressEffectTextView) findViewById(R.id.tv_date);
        mRlSelectAlarmType = findViewById(R.id.rl_select_alarm_type);
        mTvRecordType = (TextView) findViewById(R.id.tv_record_type_v);
        mTvSeconds = (TextView) findViewById(R.id.tv_seconds);
        mTimeShaft.setDelegate(this);

        // One listener serves both the date label and the record-type row, so either opens the
        // same calendar, where the day and the record type are chosen together.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打点
                mob("playback_ts_onClickCalendarBtn");
                //show the CalendarView
                showCalendarView();
            }
        };

        View.OnClickListener dateOnClickListener = onClickListener;

        View.OnClickListener selectAlarmTypeOnClickListener = onClickListener;

        mTvDate.setOnClickListener(dateOnClickListener);
        mRlSelectAlarmType.setOnClickListener(selectAlarmTypeOnClickListener);
    }

    private void initChannelManager() {
        mLlChannelView = (LinearLayout) findViewById(R.id.ll_channel_view);
        // The list receives its data in updateChannelManager; until then it has no channels.
        mChannelView = (CWChannelManager) findViewById(R.id.channel_view);
        mChannelView.setDelegate(this);
        mChannelView.setIsplayBack(true);
    }

    /**
     * The bottom menu is also given this activity as its time-shaft delegate, so dragging the
     * landscape time shaft reaches the same onMoveTimeShaftChange callbacks as the portrait one.
     */
    private void initHorBottomMenu() {
        mPbmHorBottomMenu = (PBMHorBottomMenu) findViewById(R.id.pbm_hor_bottom_menu);
        mPbmHorBottomMenu.setPBMHorBottomMenuDelegate(this);
        mPbmHorBottomMenu.setTimeShaftDelegate(this);

    }

    private void initHorRightMenu() {
        mPbmHorRightMenu = (PBMHorRightMenu) findViewById(R.id.pbm_hor_right_menu);
        mPbmHorRightMenu.setPBMHorRightMenuDelegate(this);
    }

    private void initHorTopMenu() {
        mPbmHorTopMenu = (PBMHorTopMenu) findViewById(R.id.pbm_hor_top_menu);
        mPbmHorTopMenu.setPBMHorTopMenuDelegate(this);
        mPbmHorTopMenu.setSplitBtnState(1);
    }

    /**
     * Landscape shows the landscape menus (which starts their auto-hide), hides the portrait
     * controls and sets full-screen; portrait reverses each step. An open fisheye view is told
     * which layout it is in. Any calendar popup is dismissed in every case, because it was sized
     * and placed for the previous layout. Orientation values other than these two change only the
     * calendar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIvVerBack.setVisibility(View.GONE);
            mIsLANDSCAPE = true;
            hideHorMenus(false);
            hideVerMenus(true);
            mVideoScreen.playBackfullScreenWithDrrection(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (null != presenter && presenter.isPlayFishEey()) {
                FishEyePlayerManage.getInstance().notifyRefreshView(true);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mIvVerBack.setVisibility(View.VISIBLE);
            mIsLANDSCAPE = false;
            hideHorMenus(true);
            hideVerMenus(false);
            mVideoScreen.playBackfullScreenWithDrrection(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (null != presenter && presenter.isPlayFishEey()) {
                FishEyePlayerManage.getInstance().notifyRefreshView(false);
            }
        }
        removeCalendarView();
        // The superclass is notified after the activity has updated its own views.
        super.onConfigurationChanged(newConfig);
    }


    //展示日历
    private void showCalendarView() {

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (mCalendarWindow == null) {
            mCalendarWindow = new CalendarWindow(this, false,presenter.isCurrentSelectChannelSmart());
            mCalendarWindow.setBackground(0);
            mCalendarWindow.setDelegate(this);
        }
        Calendar instance = Calendar.getInstance();

        if (mCalendarWindow != null) {
            Date currentMonth = mCalendarWindow.getCurrentMonth();
            if (currentMonth == null) {
                // A calendar that has no displayed month yet causes no request and is not shown.
                return;
            }
            instance.setTime(currentMonth);
        } else {
            Date currentMonth = mCalendarHorWindow.getCurrentMonth();
            if (currentMonth == null) {
                return;
            }
            instance.setTime(currentMonth);
        }

        // Calendar.MONTH is zero-based while the presenter takes 1 to 12. Example: February is 1
        // here and is sent as 2.
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), presenter.getRecordTypeBySurfaceView(mVideoScreen.getCurSurfaceView()));

        boolean isSupportPlaybackByRecordType = presenter.isSupportPlaybackByRecordType(mVideoScreen.getCurSurfaceView());

        if (mTimeShaft != null && mLlChannelView != null && mPbmMidMenu != null) {
            int controlHeight = mTimeShaft.getHeight() + mLlChannelView.getHeight() + mPbmMidMenu.getHeight();
            if (isSupportPlaybackByRecordType) {
                controlHeight += SizeUtils.dp2px(110);
            }
            mCalendarWindow.setHeight(controlHeight);
        }
        mCalendarWindow.setPopupGravity(Gravity.BOTTOM);
        mCalendarWindow.showPopupWindow();
        String date = mStrDate;
        // Preselects the day last shown in the date label, taken from mStrDate.
        mCalendarWindow.setSelectedDay((DateTimeUtil.calendarFromString(date)));

        mCalendarWindow.setisSmartChannel(presenter.isCurrentSelectChannelSmart());

        if (isSupportPlaybackByRecordType) {
            // The record type preselected is the one the presenter holds for the selected surface,
            // so the calendar opens with the current filter.
            mCalendarWindow.setSelectedRecodeType(presenter.getRecordTypeBySurfaceView(getCurSelectedImageView()));
        }

        mCalendarWindow.setRecordTypeQueryLayoutVisible(isSupportPlaybackByRecordType);
    }

    /**
     * Only sets the video screen's current index; the animation flag is not passed on.
     */
    @Override
    public void scrollVideoScreenToIndex(int index, boolean animation) {
        mVideoScreen.setmCurrentIndex(index);
    }

    /**
     * Dismisses whichever calendar popup is showing but keeps both instances for reuse;
     * destoryCalendar is what drops them.
     */
    @Override
    public void removeCalendarView() {
        BCLLog.e("removeCalendarView:------1");

        if (mCalendarWindow != null && mCalendarWindow.isShowing()) {
            BCLLog.e("removeCalendarView:------2");
            mCalendarWindow.dismiss();

        }
        if (mCalendarHorWindow != null && mCalendarHorWindow.isShowing()) {
            mCalendarHorWindow.dismiss();
        }

    }


    //展示流类型
    private void showStreamTypeView(int currentStreamType) {

        // Created once. Its height is then fixed as the sum of the portrait control heights plus
        // the popup's own measured content height, taken at creation time.
        if (mPBMStreamTypeView == null) {
            mPBMStreamTypeView = new PBMStreamTypeView(getContext(), false);

            mPBMStreamTypeView.setRPMStreamTypeDelegate(this);
            if (mRlContentTime != null && mTimeShaft != null && mLlChannelView != null && mPbmMidMenu != null) {
                //popupwindow在高度为 wrap_content 情况下，获取不到高度,下面代码获取控件高度
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                mPBMStreamTypeView.getPopupWindow().getContentView().measure(w, h);

                int height = mPbmVerMenu.getHeight() + mPbmMidMenu.getHeight() + mRlContentTime.getHeight() + mRlSelectAlarmType.getHeight() + mTimeShaft.getHeight() + mLlChannelView.getHeight() + mPBMStreamTypeView.getPopupWindow().getContentView().getMeasuredHeight();
                mPBMStreamTypeView.setHeight(height);
            }
        }

        String currentStreamTypeString = "";
        // Any nonzero stream type selects the save-stream label and 0 selects the high-quality
        // label; setColorText receives the label of the type now in use.
        if (currentStreamType != 0) {
            //当前是流畅
            currentStreamTypeString = BCLStringUtils.getString(R.string.pbm_rm_save_stream);
        } else {
            //当前是超清
            currentStreamTypeString = BCLStringUtils.getString(R.string.pbm_rm_high_quality);
        }


        mPBMStreamTypeView.setColorText(currentStreamTypeString);
        // Anchored to the portrait menu's stream button and centred horizontally on it.
        mPBMStreamTypeView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.CENTER_HORIZONTAL);
        mPBMStreamTypeView.showPopupWindow(mPbmVerMenu.getTvStream());
    }

    /**
     * Closes both the portrait and the landscape stream popups; st_onClickStreamTypeBtn calls this
     * after either one is used.
     */
    private void removeStreamTypeView() {
        if (mPBMStreamTypeView != null && mPBMStreamTypeView.isShowing()) {
            mPBMStreamTypeView.dismiss();
        }
        if (mPBMHorStreamTypeView != null && mPBMHorStreamTypeView.isShowing()) {
            mPBMHorStreamTypeView.dismiss();
        }
    }

    //点击了左箭头
    @Override
    public void onLeftRowClick(int recodeType) {
        // Moves the calendar back one month and requests that month's record days with the record
        // type the calendar passes in. When both popups exist, both move, and the landscape
        // popup's month is the one used for the request.
        Calendar instance = null;
        if (mCalendarWindow != null) {
            instance = mCalendarWindow.monthChange(-1);
        }
        if (mCalendarHorWindow != null) {
            instance = mCalendarHorWindow.monthChange(-1);
        }
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), recodeType);


    }

    @Override
    public void onRightRowClick(int recodeType) {
        // Mirror of onLeftRowClick, moving one month forward.
        Calendar instance = null;
        if (mCalendarWindow != null) {
            instance = mCalendarWindow.monthChange(+1);
        }
        if (mCalendarHorWindow != null) {
            instance = mCalendarHorWindow.monthChange(+1);
        }
        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), recodeType);

    }

    /**
     * Order matters: the popup is closed, the input is checked, the presenter gets both the old
     * day (currentDayString) and the new day, the labels are updated, and only then is the new day
     * stored. Storing it earlier would hand the presenter the same day twice.
     */
    @Override
    public void onSubmit(int recodeType, String recodeTypeText, String day) {
        removeCalendarView();

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        // An empty day or a negative record type only closes the calendar; no query is issued and
        // the labels stay unchanged.
        if (TextUtils.isEmpty(day) || recodeType < 0) {
            //参数合法性校验防止崩溃
            BCLLog.e("TextUtils.isEmpty(day) || recodeType<0");
            return;
        }

        presenter.onResetQueryParameters(mVideoScreen.getCurSurfaceView(), currentDayString, day, recodeType);

        setDateShow(day);

        //显示当前选择的录像类型
        changeRecordTypeText(recodeTypeText);

        currentDayString = day;
    }

    /**
     * Keeps the raw day for calendar preselection and puts the formatted text on both the portrait
     * label and the landscape bottom menu.
     */
    private void setDateShow(String day) {
        mStrDate = day;
        String strTime = AppUtils.formatSpecialDate(day, this);
        mTvDate.setText(strTime);
        mPbmHorBottomMenu.setDateText(strTime);
    }

    @Override
    public void changeRecordTypeText(String recordTypeString) {
        // Empty text is ignored, so both labels keep the last record type shown.
        if (TextUtils.isEmpty(recordTypeString)) {
            return;
        }

        mTvRecordType.setText(recordTypeString);
        if (mPbmHorBottomMenu != null) {
            mPbmHorBottomMenu.setRecordType(recordTypeString);
        }
    }


    //选择了录像类型
    @Override
    public void onSelectedRecodeType(int recodeType) {
        //取出日历列表展示的月份
        Date date = null;
        // Re-queries record days for the month the calendar is displaying, using the newly chosen
        // record type; the landscape calendar's month is used when both popups exist.
        if (mCalendarWindow != null) {
            date = mCalendarWindow.getCurrentMonth();
        }
        if (mCalendarHorWindow != null) {
            date = mCalendarHorWindow.getCurrentMonth();
        }

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        if (instance == null) {
            BCLLog.e("instance==null");
            return;
        }

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DATE), recodeType);


    }

    /**
     * Rebuilds the bean list, resets the video screen to one pane with the new channel count, and
     * pushes the list to the portrait channel list and to the landscape popup when it exists.
     */
    @Override
    public void updateChannelManager(List<Channel> channelList) {

        // The old list object is emptied before the field is replaced; the landscape route popup
        // received that object when it was created and is given the new one through
        // setChannelList.
        if (mChannelBeanList != null) {
            mChannelBeanList.clear();
        }
        mChannelBeanList = convertChannel2ChannelBean(channelList);
        mVideoScreen.setChannelNumber(mChannelBeanList.size());
        mVideoScreen.setScreeNum(1);
        mChannelView.updateData(mChannelBeanList);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.setChannelList(mChannelBeanList);
        }
    }

    /**
     * Copies each Channel's fields one to one into a ChannelBean and adds the host id. A null or
     * empty input gives an empty list, which updateChannelManager turns into a channel count of 0.
     */
    private List<ChannelBean> convertChannel2ChannelBean(List<Channel> channelList) {

        List<ChannelBean> channelBeanList = new ArrayList<>();
        if (channelList != null && channelList.size() != 0) {
            for (int i = 0; i < channelList.size(); i++) {

                Channel channel = channelList.get(i);
                ChannelBean channelBean = new ChannelBean(channel.getStrId(), channel.getStrCaption(), channel.getiNum(), channel.getStrThumbnailPath(), channel.getIndex(), channel.getStatus(), channel.isSelect(), channel.isPlay(), channel.isNeedUpGrade());
                channelBean.setHostId(channel.getHostId());
                channelBeanList.add(channelBean);
            }
        }
        return channelBeanList;
    }

    @Override
    public void updateChannelPlayState(int index, boolean isPlay) {
        // The portrait list is keyed by host id as well as index; the landscape popup is updated
        // only after it has been created.
        mChannelView.updatePlayState(index, isPlay, -1, mHostId);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updatePlayState(index, isPlay);
        }

    }

    @Override
    public void updateChannelSelectedState(int index, boolean isSelected) {
        mChannelView.updateSelectedState(index, isSelected, mHostId);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updateSelectedState(index, isSelected);
        }
    }

    /**
     * Enables or disables buttons on the portrait top menu, the middle menu, the landscape top
     * menu and the landscape right menu; the landscape bottom menu is not included.
     */
    @Override
    public void setMenuBtnState(boolean isEnable) {
        mPbmVerMenu.setBtnEnable(isEnable);
        mPbmMidMenu.setAllBtnEnable(isEnable);
        mPbmHorTopMenu.setAllBtnEnable(isEnable);
        mPbmHorRightMenu.setAllBtnEnable(isEnable);
    }

    @Override
    public void setSoundBtnState(boolean isOpen) {
        mPbmVerMenu.setSoundBtnState(isOpen);
        mPbmHorTopMenu.setSoundBtnState(isOpen);
    }

    @Override
    public void setRecordState(VideoSufaceView view, boolean isRecording) {
        mPbmMidMenu.setRecordBtnState(isRecording);
        mPbmHorRightMenu.setRecordBtnState(isRecording);
        mVideoScreen.setRecordState(view, isRecording);
    }

    @Override
    public void setStreamTypeBtnState(int streamTypeBtnState) {
        mPbmVerMenu.setStreamTypeBtnState(streamTypeBtnState);
        mPbmHorTopMenu.setStreamTypeBtnState(streamTypeBtnState);
    }

    @Override
    public void setBackwardBtnEnable(boolean enable) {
        mPbmMidMenu.setBackwardBtnEnable(enable);
        mPbmHorTopMenu.setBackwardBtnEnable(enable);
    }

    @Override
    public void setPlayBtnEnable(boolean enable) {
        mPbmMidMenu.setPlayPauseBtnEnable(enable);
        mPbmHorRightMenu.setPlayPauseBtnState(enable);
    }

    @Override
    public void setForwardBtnEnable(boolean enable) {

        mPbmMidMenu.setForwardBtnEnable(enable);
        mPbmHorTopMenu.setForwardBtnEnable(enable);

    }

    @Override
    public void setStepBtnEnable(boolean enable) {
        mPbmMidMenu.setStepBtnEnable(enable);
        mPbmHorTopMenu.setStepBtnEnable(enable);
    }

    @Override
    public void updateTimeShaft(List<TDHardPlayFile> timeDays, Calendar calendar) {

        if (null != presenter) {
            // The presenter converts the calendar to the playback time zone before both time
            // shafts refresh; without a presenter the calendar is used as given.
            calendar = presenter.getPlayBackTimeZone(calendar);
        }

        mTimeShaft.refreshTimeShaft(timeDays, calendar);
        mPbmHorBottomMenu.refreshTimeShaft(timeDays, calendar);
    }

    /**
     * The status is always applied to the given view, but menu buttons react only when that view
     * is the selected one, compared by view id. State 2 enables them and any other state disables
     * them. Example: a second pane reporting 2 leaves the menus as they are.
     */
    @Override
    public void setPlayState(VideoSufaceView view, int playState, String tips) {

        mVideoScreen.setPlayStatus(view, playState, tips);
        VideoSufaceView curSurfaceView = getCurSelectedImageView();
        if (curSurfaceView != null && view != null && curSurfaceView.getId() == view.getId()) {
            if (playState == 2) {
                //播放成功后启用菜单按钮
                setMenuBtnState(true);


            } else {
                setMenuBtnState(false);
            }
        }

    }

    @Override
    public int getPlayState(VideoSufaceView view) {
        // A null view reports -1 instead of asking the video screen.
        if (view == null) {
            return -1;
        }
        return mVideoScreen.getPlayStatus(view);
    }


    @Override
    public void showToast(String tip) {
        ToastUtils.showShort(tip);
    }

    @Override
    public void showPlayBtn() {
        mPbmMidMenu.setPlayPauseBtnState(false);
        mPbmHorRightMenu.setPlayPauseBtnState(false);
    }

    @Override
    public void showPlayPausBtn() {
        mPbmMidMenu.setPlayPauseBtnState(true);
        mPbmHorRightMenu.setPlayPauseBtnState(true);
    }

    /**
     * The portrait time shaft is always updated; the landscape bottom menu is updated only while
     * in landscape.
     */
    @Override
    public void updatePlayTime(Calendar calendar) {
        mTimeShaft.updatePlayTime(calendar);
        if (mIsLANDSCAPE) {
            mPbmHorBottomMenu.updatePlayTime(calendar);
        }
    }

    /**
     * Places the capture preview by screen shape. In portrait (width smaller than height) x is 0
     * and y is 50dp + width*3/16 + twice the status-bar height; example: width 1080, 50dp = 150 px
     * and status 72 give 150 + 202 + 144 = 496. In landscape y is height/4 plus twice the status
     * bar, and x is 70dp, or width − 70dp − height/3 when LanguageUtil.isNeedTurn is true.
     */
    @Override
    public void showCatchPictureView(String rootPath, String fileName, String hostId, String channelId) {

        ShowCaptureView captureView = new ShowCaptureView(getContext(), rootPath, fileName, hostId, channelId);
        captureView.setDelegate(this);
        if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
            captureView.showCaptureView(rootPath, mVideoScreen, 0, DensityUtil.dip2px(getContext(), 50) + ScreenUtils.getScreenWidth(getContext()) * 3 / 16 + ScreenUtils.getStatusHeight(getContext()) * 2);
        } else {
            int x = DensityUtil.dip2px(getContext(), 70);
            if (LanguageUtil.isNeedTurn(getContext())) {
                x = ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 70) - ScreenUtils.getScreenHeight(getContext()) / 3;
            }
            captureView.showCaptureView(rootPath, mVideoScreen, x, ScreenUtils.getScreenHeight(getContext()) / 4 + ScreenUtils.getStatusHeight(getContext()) * 2);
        }

        // Hides the preview three seconds later on the main thread; the subscription is kept in
        // mCaptureDisposables so onDestroy can cancel it.
        mCaptureDisposables.add(Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                captureView.hidePopupWindow();
            }
        }));

    }

    @Override
    public void catchEffectOnView() {

        // Each capture adds a new SplashView to the container and starts its animation at index 0;
        // the delegate callback onSetAnimationEnd does nothing here.
        SplashView splashView = new SplashView(getContext());
        splashView.setDelegate(this);
        mConstraintLayout.addView(splashView);
        splashView.showAnimation(0);


    }

    @Override
    public void setVideoPlayState(boolean isPlay) {
        mPbmMidMenu.setPlayPauseBtnState(isPlay);
        mPbmHorRightMenu.setPlayPauseBtnState(isPlay);
    }

    @Override
    public void setCodeRate(VideoSufaceView surfaceView, int codeRate) {
        mVideoScreen.setCodeRate(surfaceView, codeRate);
    }


    /**
     * dayList is read by position, and every index holding 1 is collected. Example: {0, 1, 0, 1}
     * yields [1, 3]. The list is given to both calendar popups that exist, and a null info object
     * or day list leaves them untouched.
     */
    @Override
    public void setMonthDaysHaveRecordFile(RecordDaysInfo recordDaysInfo) {
        List<Integer> days = new ArrayList<>();
        if (recordDaysInfo == null) {
            BCLLog.e("setMonthDaysHaveRecordFile:recordDaysInfo == null");
            return;
        }

        int[] dayList = recordDaysInfo.dayList;

        if (dayList == null) {
            BCLLog.e("setMonthDaysHaveRecordFile:dayList:null");
            return;
        }
        for (int i = 0; i < dayList.length; i++) {
            if (dayList[i] == 1) {
                //有录像
                days.add(i);
            }
        }
        if (mCalendarWindow != null) {
            mCalendarWindow.setSelectedDayByRecord(days, false);
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.setSelectedDayByRecord(days, false);
        }
    }

    @Override
    public String getSeconds() {
        // Trimmed text of the seconds label, which onMoveTimeShaftChange last set.
        return mTvSeconds.getText().toString().trim();
    }

    @Override
    public void rePlayBack(VideoSufaceView view) {

        if (presenter != null) {
            presenter.rePlayBack(view);
        }
    }

    /**
     * Portrait sound toggle; it goes through the same presenter call as the landscape
     * htm_onClickSoundBtn.
     */
    @Override
    public void vm_onClickSoundBtn(boolean isOpened) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        mob("playback_vm_onClickSoundBtn");
        //执行打开声音
        presenter.openOrCloseSound(mVideoScreen.getCurSurfaceView(), isOpened);
    }

    @Override
    public void vm_onClickStreamTypeBtn(int curStreamType) {
        //显示码流类型选择
        mob("playback_st_onClickStreamTypeBtn");
        showStreamTypeView(curStreamType);
    }

    /**
     * Forces the orientation opposite to the current one; the sensor listener in addListener later
     * resets it to unspecified after a physical turn. Any open fisheye popup is closed as well.
     */
    @Override
    public void vm_onClickFullScreenBtn(boolean isFull) {
        mob("playback_vsChangeToFullScreen");
        if (!mIsLANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        hideFishEyeView();
    }

    /**
     * Splitting goes through the presenter's doubleClickPanel with a null panel, the same path as
     * hm_onClickSplitBtn.
     */
    @Override
    public void vm_onClickSplitBtn(int screenNum) {
        //执行分屏操作
        mob("playback_vsChangeScreens");

        if (presenter != null) {
            presenter.doubleClickPanel(null);
        }
    }

    @Override
    public int getScreenCount() {
        // Reports 0 when the video screen has not been found.
        return mVideoScreen == null ? 0 : mVideoScreen.getScreenNum();
    }

    @Override
    public void mm_onClickCatchPictureBtn() {
        mob("playback_mm_onClickCatchPicBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        // Capture results come back through catchEffectOnView and showCatchPictureView.
        presenter.catchPicture(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickRecordBtn() {
        mob("playback_mm_onClickRecordBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.startOrStopRecord(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickVideoBackBtn() {
        mob("playback_mm_onClickVideoBackBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.videoBack(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickPlayPauseBtn() {
        mob("playback_mm_onClickPlayPauseBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.playOrPause(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickVideoFrontBtn() {
        mob("playback_mm_onClickVideoFrontBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.videoFront(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void mm_onClickStepBtn() {
        mob("playback_mm_onClickStepBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.videoStep(mVideoScreen.getCurSurfaceView());

    }

    /**
     * Opens the time-zone settings page with the host id and product id; nothing happens when no
     * host is selected.
     */
    @Override
    public void mm_onClickTimeZoneBtn() {
        //设置回放时区
        mob("playback_mm_onClickTimeZoneBtn");
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        Host host = presenter.getCurSelectedHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        //直接跳到时区设置页面
        ARouter.getInstance().build("/torreza/DCMPlayBackTimeZoneActivity")
                .withString("hostId", mHostId)
                .withString("strProductId", host.getStrProductId())
                .navigation();
    }

    @Override
    public void mm_onClickFishEyeBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        // The portrait menu passes false and the landscape top menu passes true for the same
        // action.
        presenter.onClickFishEyeBtn(false);
    }

    @Override
    public void hbm_onCalendarClick() {
        mob("playback_hrm_onClickCalendarBtn");
        //show the Calendar View
        showHorCalendarView();
    }


    /**
     * Unlike the portrait calendar, this requests record days for the current real month
     * (Calendar.getInstance), not for the month the popup shows. The popup is 250dp wide, full
     * screen height and anchored end-top. On dismiss the date label is reset from
     * currentDayString, so a day that was only browsed is reverted unless onSubmit stored it.
     */
    private void showHorCalendarView() {

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (mCalendarHorWindow == null) {
            mCalendarHorWindow = new CalendarWindow(this, SizeUtils.dp2px(250), ScreenUtils.getScreenHeight(this), true,presenter.isCurrentSelectChannelSmart());
            mCalendarHorWindow.setDelegate(this);
        }

        Calendar instance2 = Calendar.getInstance();
        presenter.getRecordDaysWithChannelNo(mVideoScreen.getCurSurfaceView(), instance2.get(Calendar.YEAR), instance2.get(Calendar.MONTH) + 1, instance2.get(Calendar.DATE), presenter.getRecordTypeBySurfaceView(mVideoScreen.getCurSurfaceView()));
        boolean isSupportPlaybackByRecordType = presenter.isSupportPlaybackByRecordType(mVideoScreen.getCurSurfaceView());
        mCalendarHorWindow.setPopupGravity(Gravity.END | Gravity.TOP);
        mCalendarHorWindow.showPopupWindow();
        String date = mStrDate;
        mCalendarHorWindow.setSelectedDay((DateTimeUtil.calendarFromString(date)));
        mCalendarHorWindow.setisSmartChannel(presenter.isCurrentSelectChannelSmart());

        if (isSupportPlaybackByRecordType) {
            mCalendarHorWindow.setSelectedRecodeType(presenter.getRecordTypeBySurfaceView(getCurSelectedImageView()));
        }
        mCalendarHorWindow.setRecordTypeQueryLayoutVisible(isSupportPlaybackByRecordType);

        mCalendarHorWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDateShow(currentDayString);
            }
        });

    }

    /**
     * Called from both the portrait and the landscape stream popups; it applies the choice to the
     * selected surface and then closes both popups.
     */
    @Override
    public void st_onClickStreamTypeBtn(int currentDefinition) {

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        mob("playback_st_onClickStreamTypeBtn", BCLStringUtils.format("Cut code stream：%d", currentDefinition));

        presenter.setStreamType(mVideoScreen.getCurSurfaceView(), currentDefinition);
        removeStreamTypeView();

    }

    /**
     * Passes the presenter a new Calendar with the same instant and time zone, not the time
     * shaft's own object. Both calendars then jump to that date's month and select its day.
     */
    @Override
    public void onMoveTimeShaftChangeUp(Calendar calendarMove) {
        //时间轴滚动的时候获取时间值
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(calendarMove.getTimeInMillis());
        if (null != calendarMove.getTimeZone()) {
            instance.setTimeZone(calendarMove.getTimeZone());
        }
        mob("playback_ts_onMoveChange");
        presenter.timeShaftMoved(mVideoScreen.getCurSurfaceView(), instance);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(instance.getTime());
        if (mCalendarWindow != null) {
            mCalendarWindow.setMonth(date);
            mCalendarWindow.setSelectedDay(instance);
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow.setMonth(date);
            mCalendarHorWindow.setSelectedDay(instance);
        }
    }

    /**
     * Updates the date and seconds labels while the shaft is dragged; the seconds text uses the
     * calendar's own time zone and is shared with the landscape bottom menu.
     */
    @Override
    public void onMoveTimeShaftChange(Calendar calendar) {
        String strTime = LanguageUtil.date2DateStr(calendar.getTime());
        setDateShow(strTime);

        mTvSeconds.setText(LanguageUtil.date2timeStr(calendar.getTime(), calendar.getTimeZone()));
        mPbmHorBottomMenu.setSecondsText(LanguageUtil.date2timeStr(calendar.getTime(), calendar.getTimeZone()));

    }

    /**
     * Drops both calendar references, so the next show builds new popups with the current
     * smart-channel flag passed to the constructor.
     */
    @Override
    public void destoryCalendar() {
        if (mCalendarWindow != null) {
            mCalendarWindow = null;
        }
        if (mCalendarHorWindow != null) {
            mCalendarHorWindow = null;
        }
    }

    @Override
    public void hrm_onClickCatchPictureBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_hrm_onClickCatchPicBtn");
        presenter.catchPicture(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void hrm_onClickPlayPauseBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_hrm_onClickPlayPauseBtn");
        presenter.playOrPause(mVideoScreen.getCurSurfaceView());

    }

    @Override
    public void hrm_onClickRecordBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_hrm_onClickRecordBtn");
        presenter.startOrStopRecord(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickChannelListBtn() {
        //显示右侧的通道列表
        mob("playback_htm_onClickChanelListBtn");
        showHorChannelListView();
    }

    /**
     * Created once with the channel list of that moment; later changes reach it through
     * updateChannelManager. The delegate is reset on every show, which runs on the UI thread.
     */
    private void showHorChannelListView() {
        if (mPbmHorRouteView == null) {
            mPbmHorRouteView = new PBMHorRouteView(this, SizeUtils.dp2px(230), ScreenUtils.getScreenHeight(this), mChannelBeanList);
            mPbmHorRouteView.setPopupGravity(Gravity.END);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPbmHorRouteView.setBaseCWChannelManagerDelegate(PBMPlaybackActivity.this);
                mPbmHorRouteView.showPopupWindow();
            }
        });

    }

    /**
     * The landscape menus are hidden while the stream popup is open; the popup's dismiss listener
     * shows them again.
     */
    @Override
    public void htm_onClickStreamTypeBtn() {

        mob("playback_htm_onClickStreamTypeBtn");
        //显示流类型
        hideHorMenus(true);
        showHorStreamView();
    }

    /**
     * The popup is 100dp wide and full screen height, anchored to the end edge; the highlighted
     * label is taken from the landscape top menu's stream button text.
     */
    private void showHorStreamView() {
        if (mPBMHorStreamTypeView == null) {
            mPBMHorStreamTypeView = new PBMStreamTypeView(this, SizeUtils.dp2px(100), ScreenUtils.getScreenHeight(this), true);

            mPBMHorStreamTypeView = new PBMStreamTypeView(this, SizeUtils.dp2px(100), ScreenUtils.getScreenHeight(this), true);
            mPBMHorStreamTypeView.setRPMStreamTypeDelegate(this);

            mPBMHorStreamTypeView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //显示横屏菜单
                    hideHorMenus(false);
                }

            });
        }

        String strType = mPbmHorTopMenu.getStreamBtnText();
        mPBMHorStreamTypeView.setColorText(strType);
        mPBMHorStreamTypeView.setPopupGravity(Gravity.END);
        mPBMHorStreamTypeView.showPopupWindow();


    }

    @Override
    public void htm_onClickSoundBtn(boolean isOpened) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickSoundBtn");
        presenter.openOrCloseSound(mVideoScreen.getCurSurfaceView(), isOpened);
    }

    @Override
    public void htm_onClickVideoFrontBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickVideoFrontBtn");
        presenter.videoFront(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickVideoBackBtn() {

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickVideoBackBtn");
        presenter.videoBack(mVideoScreen.getCurSurfaceView());
    }

    @Override
    public void htm_onClickStepBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_htm_onClickStepBtn");
        presenter.videoStep(mVideoScreen.getCurSurfaceView());
    }

    /**
     * Forces portrait and switches the video screen to its portrait layout; the sensor listener
     * later unlocks the orientation.
     */
    @Override
    public void htm_onClickBack() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mVideoScreen.fullScreenWithDrrection(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
    }

    @Override
    public void hm_onClickSplitBtn(int screenNum) {
        //执行分屏操作
        mob("playback_hrm_vsChangeScreens");

        if (presenter != null) {
            presenter.doubleClickPanel(null);
        }
    }

    @Override
    public void htm_onClickFishEyeBtn() {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onClickFishEyeBtn(true);
    }

    /**
     * After a selection, the landscape channel popup is closed if it is showing.
     */
    @Override
    public void cm_cellDidSelected(int index) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        mob("playback_cm_cellDidSelected");
        presenter.cellDidSelected(index);
        if (mPbmHorRouteView != null && mPbmHorRouteView.isShowing()) {
            //关闭横屏的通道列表
            mPbmHorRouteView.dismiss();
        }
    }

    @Override
    public void cm_cellDidModed(int startIndex, int endIndex) {
        mob("realplay_cm_cellDidMoved");
        if (presenter != null) {

            presenter.cellDidMovedFromIndex(startIndex, endIndex);
        }

    }

    /**
     * Channel-manager callbacks that this playback screen leaves without action.
     */
    @Override
    public void cm_updateVerChannel(List<ChannelBean> channelBeans) {

    }

    @Override
    public void cm_updateHorChannel(List<ChannelBean> channelBeans) {

    }

    @Override
    public void cm_startDidModed() {

    }

    @Override
    public void cm_cellPlayBackClicked(String plateNumber, int index) {

    }

    @Override
    public void cm_cellUpdateBtnClicked(int index) {

    }

    @Override
    public void cm_cellAddFavoriteClicked(String hostSerial, int index, String channelName) {

    }

    @Override
    public void cm_cellConfigBtnClicked(int index) {

    }

    /**
     * In landscape, every change of selected panel toggles the landscape menus, so tapping a panel
     * shows or hides them.
     */
    @Override
    public void vs_selectedPanlChanged(VideoSufaceView previousSelectedSurfaceView, VideoSufaceView currentSelectedSurfaceView) {
        if (mIsLANDSCAPE) {
            hideHorMenus(!mHorMenuIsHidden);
        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.selectedPanelChanged(previousSelectedSurfaceView, currentSelectedSurfaceView);
    }

    @Override
    public void vs_screenDidSelected(int startIndex, List<VideoSufaceView> previousSelectedImageViews, List<VideoSufaceView> currentSelectedImageViews) {

    }

    /**
     * Swipes between pages are passed to the presenter with the panels that were on screen and the
     * panels now shown.
     */
    @Override
    public void vs_screenDidSlip(int direction, List<VideoSufaceView> OnScreenImageViews, List<VideoSufaceView> landScreenImageViews) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        mob("playback_vsScreenDidSlip");
        presenter.screenDidSlip(direction, OnScreenImageViews, landScreenImageViews);

    }


    @Override
    public void vs_onClickRetryBtn(VideoSufaceView view) {
        mob("playback_vsOnClickRetryBtn");
        rePlayBack(view);
    }

    /**
     * The entered password is sent to the presenter's videoDecrypt; cancel does nothing.
     */
    @Override
    public void vs_onClickDecrpytBtn(final VideoSufaceView sufaceView) {
        //点击解密按钮

        mob("realplay_decrypt");
        if (decrpyAlertDialog == null) {
            decrpyAlertDialog = new DecrpyAlertDialog(this, new DecrpyAlertDialog.DialogListener() {
                @Override
                public void onOk(String pwd) {
                    //输入设备密码的情况下，尝试解密视频

                    if (presenter == null) {
                        BCLLog.e("presenter == null");
                        return;
                    }
                    presenter.videoDecrypt(pwd, sufaceView);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        decrpyAlertDialog.show();

    }

    @Override
    public void vs_DoubleClickPanel(VideoPanel vp) {
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.doubleClickPanel(vp);
    }

    /**
     * The presenter is paused with the selected surface, and the landscape channel popup is closed
     * so it is not left open in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause(mVideoScreen.getCurSurfaceView());
        }

        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.dismiss();
        }


    }

    /**
     * Resumes the presenter with the selected surface; it is skipped when the presenter is
     * missing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onResume(mVideoScreen.getCurSurfaceView());
    }

    /**
     * OK opens the system Wi-Fi settings; cancel leaves the screen through onClickBack.
     */
    @Override
    public void showNoWifiDialog() {
        if (dialog == null) {
            dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    dialog.dismiss();
                    //去设置页面打开wifi
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    //取消就退回到前一个页面
                    onClickBack();
                }
            }, BCLStringUtils.getString(R.string.pbm_rm_public_hint), BCLStringUtils.getString(R.string.pbm_wifi_whether_to_open_wifi), BCLStringUtils.getString(R.string.pbm_rm_public_cancel), BCLStringUtils.getString(R.string.pbm_rm_public_sure));
        }
        dialog.show();


    }

    /**
     * Sticky, so an event posted before registration is still delivered. It acts only when the
     * event's device id matches this host. removeStickyEvent returns the event only while it is
     * still stored, so a repeated delivery finds null and does not refresh the menus again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSystemCapabilityEvent(GetSystemCapabilityEvent event) {
        if (mHostId != null && mHostId.equals(event.deviceId)) {
            if (presenter != null) {

                //需要防止粘性事件重复发送的问题
                GetSystemCapabilityEvent removeStickyGetSystemCapabilityEvent = EventBus.getDefault().removeStickyEvent(GetSystemCapabilityEvent.class);
                if (removeStickyGetSystemCapabilityEvent != null) {
                    //发送粘性黏贴事件后需要及时移除避免重新发送
                    BCLLog.d("onGetSubDeviceFinishEvent");

                    presenter.setSpliteMenuState();
                    presenter.refreshDownloadBtnVisible();
                }

            }
        }
    }


    /**
     * A new dialog is built on each call. Confirming requests coarse location, fine location and
     * camera under GET_WIFI_PERMISSION; the left button leaves the screen.
     */
    @Override
    public void showLocationDialog() {
        CommomDialog dialog = new CommomDialog(this, R.style.dialog);
        dialog.show();
        dialog.setTitle(BCLStringUtils.getString(R.string.pbm_new_smart_select_wifi_permission_info));

        dialog.isShowTitleInfo(false);
        dialog.setTitleSize(18);
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(getActivity(), permissions, GET_WIFI_PERMISSION);
            }
        });
        dialog.setOnLeftClickListener(new CommomDialog.OnLeftClickListener() {

            @Override
            public void onClick(Dialog dialog) {
                onClickBack();
            }
        });
    }

    @Override
    public void showCloudPlayBackView(boolean showOrHide, int type) {
        // Shows or hides the cloud/device switch row and highlights the given type.
        rlChangePlayType.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        setChannelPlayType(type);
    }

    @Override
    public int getNetworkSpeed() {

        if (mVideoScreen != null) {
            return mVideoScreen.getNetworkSpeed();
        }

        // Integer.MAX_VALUE is returned when the video screen has not been found.
        return Integer.MAX_VALUE;
    }

    @Override
    public VideoSufaceView getCurSelectedImageView() {
        return mVideoScreen.getCurSurfaceView();
    }

    @Override
    public List<VideoSufaceView> getCurSelectedImageViews() {

        return mVideoScreen.getCurSurfaceViews();
    }

    @Override
    public double getPage() {
        return mVideoScreen.getPage();
    }

    @Override
    public void setScreenNum(int screenNum) {
        // Updates the video screen and both split buttons so portrait and landscape show the same
        // pane count.
        mVideoScreen.setScreeNum(screenNum);
        if (mPbmVerMenu != null) {
            mPbmVerMenu.setSplitBtnState(screenNum);
        }
        if (mPbmHorTopMenu != null) {
            mPbmHorTopMenu.setSplitBtnState(screenNum);

        }
    }

    @Override
    public void updateChannelSelectedStateWithGroupIndex(int groupIndex, int channel, boolean isSelected) {
        mChannelView.updateSelectedStateWithGroupIndex(groupIndex, channel, isSelected);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updateSelectedStateWithGroupIndex(groupIndex, channel, isSelected);
        }

    }

    @Override
    public void updateChannelPlayStateWithGroupIndex(int groupIndex, int channel, boolean isPlay) {

        mChannelView.updatePlayStateWithGroupIndex(groupIndex, channel, isPlay);
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.updatePlayStateWithGroupIndex(groupIndex, channel, isPlay);
        }

    }

    @Override
    public void setStreamTypeBtnEnable(boolean isEnable) {
        if (mPbmVerMenu != null) {
            mPbmVerMenu.setStreamTypeBtnEnable(isEnable);
        }
        if (mPbmHorTopMenu != null) {
            mPbmHorTopMenu.setStreamTypeBtnEnable(isEnable);
        }

    }

    @Override
    public List<VideoSufaceView> getImageViewsWithIndex(int index) {
        return mVideoScreen.getCurSurfaceViews(index);
    }

    @Override
    public void setHostChannelCaption(VideoSufaceView view, String caption) {
        mVideoScreen.setHostChannelCaption(view, caption);
    }

    @Override
    public void setSpliteBtnState(boolean visible) {
        mPbmVerMenu.setSplitBtnBtnVisible(visible);
        mPbmHorTopMenu.setSplitBtnVisible(visible);
    }

    @Override
    public void setDownloadBtnVisible(boolean visible) {
        imgCloudDown.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void setChannelPlayType(int type) {
        // Only the cloud and device storage types change the highlight; any other value leaves it
        // as it is.
        if (type == StorageType.CLOUD_PLAY.getValue()) {
            rlCloudPlay.setBackground(getResources().getDrawable(R.drawable.pm_bg_cloud_play_change_select));
            rlDevicePlay.setBackground(null);

            imgCloudPlay.setImageResource(R.drawable.pm_cloud_play_select);
            imgDevicePlay.setImageResource(R.drawable.pm_device_play_nomal);
        } else if (type == StorageType.PLAY_BACK.getValue()) {
            rlCloudPlay.setBackground(null);
            rlDevicePlay.setBackground(getResources().getDrawable(R.drawable.pm_bg_cloud_play_change_select));

            imgCloudPlay.setImageResource(R.drawable.pm_cloud_play_nomal);
            imgDevicePlay.setImageResource(R.drawable.pm_device_play_select);
        }
    }

    @Override
    public void updateTimeZoneView(boolean show) {
        if (mPbmMidMenu != null) {
            mPbmMidMenu.updateTimeZoneView(show);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requires that the first two results are granted, which are the two location permissions
        // in request order; the camera result in the third slot is not checked. Example: {granted,
        // granted, denied} still connects.
        if (requestCode == GET_WIFI_PERMISSION && grantResults != null && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if (presenter == null) {
                BCLLog.e("presenter == null");
                return;
            }
            //拿到权限后连接WiFi
            presenter.connectAPWIFI();

        }
    }

    @Override
    public void onClickToShowImageView(String rootPath, String fileName, String hostId, String channelId) {

        //启动图片展示页面
        mob("playback_onClickPreviewPic");
        ArrayList<RecodeFile> recordFiles = new ArrayList<>();
        RecodeFile file = new RecodeFile();
        file.setStrImage(rootPath);
        file.setiFileType(1);
        file.setStrFileName(fileName);
        file.setStrStartDate(hostId);
        file.setStrStartTime(channelId);
        recordFiles.add(file);

        // Opens the image detail page on a one-element list. The host and channel ids travel in
        // the start date and start time fields of the RecodeFile.
        ARouter.getInstance()
                .build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", recordFiles)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation();
    }

    /**
     * For the back key super is not called, so default back handling does not run: landscape
     * returns to portrait, and portrait goes through onClickBack. Other keys pass through
     * unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听按键事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsLANDSCAPE) {
                htm_onClickBack();
            } else {
                onClickBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * In landscape, every finger lift anywhere on the screen restarts the menu hide timer; the
     * event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_UP && mIsLANDSCAPE) {
            //横屏显示隐藏菜单时重新定时
            if (presenter == null) {
                BCLLog.e("presenter == null");
                return super.dispatchTouchEvent(ev);
            }
            presenter.hideHorMenusDelay();
        }


        return super.dispatchTouchEvent(ev);
    }

    /**
     * Records a statistics event with the activity as context.
     */
    private void mob(String eventName) {
        StatisticManager.getInstance().onEvent(this, eventName);
    }

    /**
     * Records a statistics event that carries a value string.
     */
    private void mob(String eventName, String eventValue) {
        StatisticManager.getInstance().onEvent(getContext(), eventName, eventValue);
    }

    /**
     * Play errors posted on EventBus are delivered on the main thread and passed on to the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayError(TDAliPlayerPlayErrorMessage errorMessage) {

        if (presenter != null) {
            presenter.onVideoPlayError(errorMessage);
        }
    }

    /**
     * Cloud play applies the same highlight as setChannelPlayType, switches the surface to cloud
     * storage and hides the record-type selector. Device play switches back and re-evaluates the
     * selector through initRecordTypeVisible. The download icon asks the presenter to download for
     * the selected surface.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        if (viewId == R.id.rl_cloud_play) {
            //点击云播放
            mob("playback_onclick_cloud_playback");
            rlCloudPlay.setBackground(getResources().getDrawable(R.drawable.pm_bg_cloud_play_change_select));
            rlDevicePlay.setBackground(null);

            imgCloudPlay.setImageResource(R.drawable.pm_cloud_play_select);
            imgDevicePlay.setImageResource(R.drawable.pm_device_play_nomal);

            presenter.setPlayBackType(mVideoScreen.getCurSurfaceView(), StorageType.CLOUD_PLAY.getValue());
            mRlSelectAlarmType.setVisibility(View.GONE);
            mPbmHorBottomMenu.setRecordTypeVisible(false);
        } else if (viewId == R.id.rl_device_play) {
            mob("playback_onclick_device_playback");
            rlCloudPlay.setBackground(null);
            rlDevicePlay.setBackground(getResources().getDrawable(R.drawable.pm_bg_cloud_play_change_select));

            imgCloudPlay.setImageResource(R.drawable.pm_cloud_play_nomal);
            imgDevicePlay.setImageResource(R.drawable.pm_device_play_select);

            presenter.setPlayBackType(mVideoScreen.getCurSurfaceView(), StorageType.PLAY_BACK.getValue());
            initRecordTypeVisible();
        } else if (viewId == R.id.img_cloud_down) {
            //点击下载图标
            mob("playback_onClickDownloadBtn");
            presenter.onClickDownCloud(mVideoScreen.getCurSurfaceView());
        }
    }

    /**
     * Updates the portrait split button and then has the presenter apply the new pane count.
     */
    @Override
    public void sv_onClickSplitBtn(int screenNum) {
        if (mPbmVerMenu != null) {
            mPbmVerMenu.setSplitBtnState(screenNum);
        }
        if (mPbmVerMenu != null) {
            mPbmVerMenu.setSplitBtnState(screenNum);

        }
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        presenter.onClickSplitBtn(screenNum);
    }

    /**
     * The fisheye button is shown only when the device supports fisheye and the app configuration
     * enables it. If either menu is missing, neither changes.
     */
    @Override
    public void setIsSupportFishEye(boolean isSurport) {
        if (null != mPbmMidMenu && null != mPbmHorTopMenu) {
            if (isSurport) {
                isSurport = isAppSupportFishEyeMode();
            }
            mPbmMidMenu.setFishEyeVisibility(isSurport);
            mPbmHorTopMenu.setFishEyeVisibility(isSurport);
        }
    }


    /**
     * The feature is on only when the config's supportFishEyeMode equals 1; a missing config or
     * function status means off.
     */
    public boolean isAppSupportFishEyeMode() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                return functionStatus.getSupportFishEyeMode() == 1;
            }
        }
        return false;
    }

    /**
     * Created once with full screen width and a height equal to the portrait controls area
     * measured at that moment. Outside touches pass through without closing it. The selected host
     * and channel are refreshed on every show.
     */
    @Override
    public void showVarFishEyeView() {
        mob("playback_onClickFishEye");

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (mTimeShaft == null || mLlChannelView == null || mPbmMidMenu == null) {
            BCLLog.e("view == null");
            return;
        }

        int controlHeight = mTimeShaft.getHeight() + mLlChannelView.getHeight() + mPbmMidMenu.getHeight() + mRlSelectAlarmType.getHeight();

        if (mRpmVarFishEyeView == null) {
            mRpmVarFishEyeView = new PMHorFishEyeView(PBMPlaybackActivity.this, com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), controlHeight, false);
            mRpmVarFishEyeView.setViewDelegate(this);
            mRpmVarFishEyeView.setPopupGravity(Gravity.BOTTOM);
            mRpmVarFishEyeView.setOutSideDismiss(false);
            mRpmVarFishEyeView.setOutSideTouchable(true);
        }
        Host host = presenter.getCurSelectedHost();
        Channel channel = presenter.getCurSelectedChannel();
        mRpmVarFishEyeView.setCurSelectedInfo(host, channel);
        mRpmVarFishEyeView.setPlaceInfo();
        mRpmVarFishEyeView.showPopupWindow();
    }

    /**
     * Created once, 250dp wide and full screen height, anchored bottom-end. Unlike the portrait
     * view, it closes on an outside touch.
     */
    @Override
    public void showHorFishEyeView() {
        mob("playback_onClickFishEye");

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (mRpmHorFishEyeView == null) {
            mRpmHorFishEyeView = new PMHorFishEyeView(PBMPlaybackActivity.this, SizeUtils.dp2px(250), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
            mRpmHorFishEyeView.setViewDelegate(this);
            mRpmHorFishEyeView.setPopupGravity(Gravity.END | Gravity.BOTTOM);
            mRpmHorFishEyeView.setOutSideDismiss(true);
            mRpmHorFishEyeView.setOutSideTouchable(true);
        }
        Host host = presenter.getCurSelectedHost();
        Channel channel = presenter.getCurSelectedChannel();

        mRpmHorFishEyeView.setCurSelectedInfo(host, channel);
        mRpmHorFishEyeView.setPlaceInfo();
        mRpmHorFishEyeView.showPopupWindow();
    }

    /**
     * In fisheye style the landscape route button is hidden, and channel-list visibility is left
     * to setChannelVisibility.
     */
    @Override
    public void setFishEyeWindowStyle(boolean isFishEyeStyle) {
        if (mPbmMidMenu != null) {
            mPbmMidMenu.setFishEyeStyleState(isFishEyeStyle);
        }
        if (null != mPbmHorTopMenu) {
            mPbmHorTopMenu.setFishEyeStyleState(isFishEyeStyle);
            mPbmHorTopMenu.setRoutesVisibility(!isFishEyeStyle);
        }

        setChannelVisibility(isFishEyeStyle);
    }

    @Override
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType type, FishEyeSDKMacro.FishEyeShowType showType) {
        mob("playback_changeFishEyePlaceType", BCLStringUtils.format("change placeType= %d , showType= %d ", type.getType(), showType.getType()));
        if (presenter != null) {
            presenter.changePlaceType(type, showType);
        }
    }

    @Override
    public void setNoScroll(boolean isScroll, boolean swipeEnable) {
        if (mVideoScreen != null) {
            mVideoScreen.setNoScroll(isScroll, swipeEnable);
        }
    }

    @Override
    public void setSplitBtnBtnEnable(boolean enable) {

        if (null != mPbmVerMenu && null != mPbmHorTopMenu) {
            mPbmVerMenu.setSplitBtnBtnEnable(enable);
            mPbmHorTopMenu.setSplitBtnBtnEnable(enable);
        }
    }

    /**
     * During fisheye playback the channel list is always hidden. Otherwise it is visible only when
     * the argument is false. Example: hideVerMenus(true) in landscape hides it.
     */
    public void setChannelVisibility(boolean isVideoViewVisible) {

        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }

        if (mLlChannelView == null) {
            BCLLog.e("mLlChannelView == null");
            return;
        }

        if (presenter.isPlayFishEey()) {
            mLlChannelView.setVisibility(View.GONE);
        } else {
            mLlChannelView.setVisibility(!isVideoViewVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Double taps are passed to the fisheye player only while fisheye playback is active.
     */
    @Override
    public void vs_onDoubleTap() {
        if (null != presenter && presenter.isPlayFishEey()) {
            FishEyePlayerManage.getInstance().onPanelDoubleTap();
        }
    }

    /**
     * Portrait and landscape fisheye popups, each created on first show; hideFishEyeView dismisses
     * whichever is showing.
     */
    public PMHorFishEyeView mRpmVarFishEyeView;
    public PMHorFishEyeView mRpmHorFishEyeView;

    @Override
    public void hideFishEyeView() {
        if (null != mRpmHorFishEyeView && mRpmHorFishEyeView.isShowing()) {
            mRpmHorFishEyeView.dismiss();
        }
        if (null != mRpmVarFishEyeView && mRpmVarFishEyeView.isShowing()) {
            mRpmVarFishEyeView.dismiss();
        }
    }

    /**
     * Both getters return this activity, which serves as the context for popups, dialogs and the
     * permission request.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Base-class and delegate hooks that this screen leaves empty.
     */
    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSetAnimationEnd(int index) {

    }

    @Override
    public void onTitleClick(String title, Date date) {

    }

    @Override
    public void onWeekClick(int index, String week) {

    }
}
