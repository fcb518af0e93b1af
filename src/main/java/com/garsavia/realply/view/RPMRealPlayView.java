/*
 * Hosts the live-video screen for one device or one favourite group, together with a portrait menu
 * bar, a user-sortable middle menu, a channel list, two landscape menus and many pop-ups for PTZ,
 * presets, cruise, talk, split, stream type and fisheye. User actions from these widgets are
 * routed through the delegate methods below into the presenter. The presenter answers through the
 * contract methods, which update the widgets. The middle menu is driven by one shared list of menu
 * beans; each method that changes an item edits that list and then pushes it back with
 * setSourceData. The view registers with EventBus when it is built, and onDestroy must be called
 * to unregister it. Either initWithDeviceId or initWithGroupId must run before startRealPlay,
 * because they load the menu and the presenter's channels.
 */
package com.garsavia.realply.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.channelmanager.CWChannelManager;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.contract.CWChannelManagerDelegate;
import com.pellarel.videoscreen.contract.VideoScreenDelegate;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoScreen;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.homeModule.event.HomeFragmentTitleVisibleMessage;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.commonlibrary.common.widget.popup.ChannelGuidePopupView;
import com.mobile.commonlibrary.common.widget.popup.OenVideoGuidePopupView;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tdalisdk.eventbus.GetSystemCapabilityEvent;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.menu.delegate.RPFisheyeViewDelegate;
import com.garsavia.menu.hormenu.RPMHorMenu;
import com.garsavia.menu.hormenu.RPMHorRightMenu;
import com.garsavia.menu.hormenu.RPMHorRouteView;
import com.garsavia.menu.midmenu.RPMFishEyeHorView;
import com.garsavia.menu.midmenu.RPMPTZView;
import com.garsavia.menu.midmenu.RPMPresetView;
import com.garsavia.menu.midmenu.RPMSmartTalkView;
import com.garsavia.menu.midmenu.RPMTalkView;
import com.garsavia.menu.utils.FishEyePlaceInfoUtil;
import com.garsavia.menu.vermenu.RPMVerMenu;
import com.garsavia.menu.vermenu.RPMVerMenuDelegate;
import com.garsavia.menu.vermenu.RPMVerPTZListView;
import com.garsavia.menu.vermenu.RPMVerPTZView;
import com.garsavia.menu.vermenu.popup.RPMSplitView;
import com.garsavia.menu.vermenu.popup.RPMStreamTypeView;
import com.garsavia.realply.common.util.AnimationUtil;
import com.garsavia.realply.common.util.LanguageUtil;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import com.garsavia.realply.common.util.WindowStyleUtil;
import com.garsavia.realply.contract.RPMRealPlayPresenter;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bcweditablemenu.BCWEditableMenuBean;
import com.dranonix.bcweditablemenu.BCWEditableMenuCallback;
import com.dranonix.bcweditablemenu.BCWEditableMenuView;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import razerdp.basepopup.BasePopupWindow;

/**
 * A single object acts as the delegate for the video screen, the channel manager, every menu and
 * every pop-up it creates, so all callbacks end up in this class and are forwarded to the
 * presenter.
 */
public class RPMRealPlayView extends LinearLayout implements VideoScreenDelegate , CWChannelManagerDelegate , RPMVerMenuDelegate ,
		RPMRealPlayViewContract, RPMPTZView.PTZRockerViewDelegate, RPMPresetView.VideoPresettingSettingViewDelegate, RPMTalkView.RPMTalkViewDelegate,
		Device3DView.Device3DViewDelegate, SplashView.SplashViewDelegate, RPMSplitView.RPMSplitDelegate,
		RPMHorMenu.RPMHorMenuDelegate, RPMHorRightMenu.RPMHorRightMenuDelegate, RPMStreamTypeView.RPMStreamTypeDelegate,
		ShowCaptureView.ShowPictureViewDelegate, RPMSmartTalkView.RPMSmartTalkDelegate, RPMVerPTZView.PTZRockerViewDelegate, RPFisheyeViewDelegate{
	/**
	 * The context is cast to Activity whenever orientation or full-screen flags change, so this
	 * view must be built with an Activity context.
	 */
	private Context mContext;
	/**
	 * The video screen is created in code rather than found in the layout, and it is handed out
	 * through getRpmRealplyScreen.
	 */
	private VideoScreen rpmRealplyScreen;
	/**
	 * The portrait menu bar comes from the layout; its height is subtracted from the bottom area
	 * to size several pop-ups.
	 */
	private RPMVerMenu rpmRealplyScreenmenu;
	/**
	 * The landscape bottom and right menus are built in initHroMenu and are only shown while
	 * isFullScreen is true.
	 */
	private RPMHorMenu rpmRealplyHromenu;
    private RPMHorRightMenu rpmHorRightmenu;
	private CWChannelManager rpmRealplyChannel;
	/**
	 * The middle menu shows bcwEditableMenuBeans; users can reorder its items, and onItemsSorted
	 * persists the new order per deviceId.
	 */
	private BCWEditableMenuView bcwEditableMenuView;
	/**
	 * This is the shared, mutable list behind the middle menu; items are looked up by strId,
	 * inserted or removed by many methods, and redrawn through setSourceData.
	 */
	private List<BCWEditableMenuBean> bcwEditableMenuBeans;
	private RelativeLayout rpmRealplyBottom;
	private ImageView rpmRealplyBack;
	private ImageView rpmRealplyBg;
	private FrameLayout rpmItemRlContent;
	private ChannelGuidePopupView channelPopupView;
	private View viewRealplayTop;
	private OenVideoGuidePopupView oenVideoGuidePopupView;
	/**
	 * The fisheye flag is set only through setPlayFishEey, which also restyles the menus, the
	 * panels and scrolling.
	 */
	private boolean isPlayFishEey;
	
	private RPMRealPlayViewDelegate rpmRealPlayViewDelegate;
	private AssAlertDialog assAlertDialog;
	private PermissionGetDialog talkAlertDialog;

	private AssCustomDialog assFavoriteDialog;
	private FavoriteButtomDialog favoriteButtomDialog;
	private DecrpyAlertDialog decrpyAlertDialog;

	/**
	 * Menu order is stored under this id, so it must be set before loadEditableBean reads the
	 * saved beans.
	 */
	private String deviceId;
	/**
	 * A non-empty group id means the screen was opened from a favourite group; this changes how
	 * the playback item is handled and makes sorting send a refresh broadcast.
	 */
	private String groupId;
	
	private RPMPTZView mRpmHorptzView;
	private RPMVerPTZView mRpmptzView;
	/**
	 * The ViewStubs are inflated at most once, on first use, and the inflated views are cached in
	 * mRpmptzView and mRpmptzViewIpc.
	 */
	private ViewStub mViewStub_ver_ptz;
	private RPMVerPTZListView mRpmptzViewIpc;
	private ViewStub mViewStub_ver_ptz_ipc;

	private RPMPresetView mRpmHorPresetView;
	private RPMPresetView mRpmPresetView;
	private RPMPresetView mRpmCruiseView;
	private RPMPresetView mRpmHorCrusieView;
	private RPMTalkView mRpmTalkView;
	private RPMTalkView mRpmHorTalkView;
	private RPMHorRouteView mPbmHorRouteView;
	private RPMSmartTalkView mRpmSmartVerTalkView;
	private RPMSmartTalkView mRpmSmartHorTalkView;
	/**
	 * Rebuilt on each non-empty channel conversion and reused by refreshCloudState when it
	 * requests cloud-record info again.
	 */
	private JSONArray channelIds = null;

	private RPMSplitView mRpmSplitView;
	private RPMSplitView mRpmHorSplitView;
	private RPMStreamTypeView mRpmStreamTypeView;
	private RPMStreamTypeView mRpmHorStreamTypeView;
	private Device3DView device3DView;
	/**
	 * Toggled by showDrawView and cleared by close3DView; it tracks whether the 3D positioning
	 * overlay is attached to the screen.
	 */
	private boolean isShow3DView;
	public RPMRealPlayPresenter presenter;
	private boolean isShowCapture;
	/**
	 * Holds the last state reported by setVideoBlockState; clicking the video-block item sends its
	 * negation to the presenter.
	 */
	private boolean isOpenVideoBlock;
	/**
	 * Caps favourite group names at 32 characters, both in the input filter and in the OK-button
	 * check.
	 */
	private int favoriteMaxNum = 32;
	/**
	 * When set, the next initWithDeviceId skips the same-device shortcut and reinitialises fully;
	 * it is cleared there.
	 */
	private boolean isNeedReset = false;
	private List<ChannelBean> mChannelBeanList;
	/**
	 * onClickClose restores this split count, and setLastScreenCount saves the current one before
	 * PTZ changes the layout.
	 */
	private int lastScreenCount = 4;//上一次的分屏数。默认是四分屏
	private boolean isSupportStreamChild = false; //主子码流是否支持
	private boolean isGetCloudInfo = false; //是否已请求云存服务
    /**
     * Points to the list built by the last non-empty conversion; cloud refreshes, admin changes
     * and getChannelBeanList all reuse it.
     */
    private List<ChannelBean> channelBeanList;
    public RPMFishEyeHorView mRpmHorFishEyeView, mRPMVerFishEyeView;
	/**
	 * Set by vm_onClickFullScreenBtn and cleared by the back button or realPlayHorBack; it
	 * controls whether panel taps toggle the landscape menus.
	 */
	private boolean isFullScreen=false;
	/**
	 * Every constructor stores the context before initView, because initView inflates the layout
	 * with it and gives it to the presenter.
	 */
	public RPMRealPlayView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public RPMRealPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public RPMRealPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setSupportStreamChild(boolean supportStreamChild) {
		isSupportStreamChild = supportStreamChild;
	}

	public boolean isSupportStreamChild() {
		return isSupportStreamChild;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		isFullScreen = fullScreen;
	}

	public RPMHorMenu getRpmRealplyHromenu() {
		return rpmRealplyHromenu;
	}

    public RPMHorRightMenu getRpmRealplyHroRightmenu() {
        return rpmHorRightmenu;
    }

	public void setRpmRealplyHromenu(RPMHorMenu rpmRealplyHromenu) {
		this.rpmRealplyHromenu = rpmRealplyHromenu;
	}

	public RPMRealPlayPresenter getPresenter() {
		return presenter;
	}

	public void setPresenter(RPMRealPlayPresenter presenter) {
		this.presenter = presenter;
	}

	public boolean isNeedReset() {
		return isNeedReset;
	}

	public void setNeedReset(boolean needReset) {
		isNeedReset = needReset;
	}

	public void setDeviceId(String hostid){
        this.deviceId = hostid;
    }

	/**
	 * The steps must run in this order: inflation has to come before any findViewById. The screen
	 * must exist before addNotificationObserver sets its delegate. The middle menu is configured
	 * before the layout is measured, and the post at the end corrects the sort-view height once
	 * real sizes are known.
	 */
	private void initView() {
		// This registration is for the sticky GetSystemCapabilityEvent handler; it is matched by
		// the unregister in onDestroy.
		EventBus.getDefault().register(this);
		LayoutInflater.from(mContext).inflate(R.layout.rpm_realplay, this);
		rpmRealplyBg = findViewById(R.id.rpm_realply_bg);
		viewRealplayTop = findViewById(R.id.view_realplay_top);
		// The presenter is created here with this view as its contract, so any presenter set later
		// through setPresenter replaces this instance.
		presenter = new com.garsavia.realply.prenster.RPMRealPlayPresenter(this);
		presenter.setmContext(mContext);
		initBackButton();
		initScreen();
		initVerMenu();
		initMidMenu();
		initChannelManager();
		addNotificationObserver();
		initHroMenu();

		// The dialog is built once and shown by vs_onClickDecrpytBtn; the password typed into it
		// goes straight to the presenter for decryption.
		decrpyAlertDialog = new DecrpyAlertDialog(mContext, new DecrpyAlertDialog.DialogListener() {
			@Override
			public void onOk(String password) {
				presenter.videoDecrypt(password);
			}
			
			@Override
			public void onCancel() {
			}
		});

		//现在宽高已经是确定的了
		post(new Runnable() {
			@Override
			public void run() {
				// After layout, the sort view fills the space between the menu bar and the bottom
				// of the bottom area; for example, a 900 px bottom area with a 150 px menu bar
				// gives 750 px.
				if(bcwEditableMenuView != null){
					bcwEditableMenuView.setSortViewHeight(rpmRealplyBottom.getHeight() - rpmRealplyScreenmenu.getHeight());
				}
			}
		});
	}

	public VideoScreen getRpmRealplyScreen() {
		return rpmRealplyScreen;
	}

	/**
	 * Frees the screen's resources, shows the static background in its place and stops the
	 * presenter's timer.
	 */
	public void clearResouse() {
		rpmRealplyScreen.clearResouse();
		rpmRealplyScreen.setVisibility(GONE);
		rpmRealplyBg.setVisibility(VISIBLE);
		presenter.stopTimer();
	}

	private void initHroMenu() {
		rpmRealplyHromenu = new RPMHorMenu(mContext);
		rpmRealplyHromenu.setRPMHorMenuDelegate(this);
        rpmHorRightmenu = new RPMHorRightMenu(mContext);
        rpmHorRightmenu.setRPMHorRightMenuDelegate(this);
	}

	public void setVdieoTopView(){
		viewRealplayTop.setVisibility(GONE);
	}

	/**
	 * The back button leaves landscape full screen. It restores portrait orientation, clears the
	 * full-screen window flag, hides both landscape menus and any PTZ pop-up, and reshapes the
	 * screen for portrait.
	 */
	private void initBackButton() {
		rpmRealplyBack = findViewById(R.id.rpm_realply_back);
		rpmRealplyBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isFullScreen = false;
				rpmRealplyBottom.setVisibility(View.VISIBLE);
				rpmRealplyBack.setVisibility(View.GONE);
				((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				rpmRealplyHromenu.setVisibility(View.GONE);
				rpmHorRightmenu.setVisibility(View.GONE);
				// The delegate must be set before the button is pressed, because the current
				// Activity is taken from it here.
				rpmRealplyScreen.fullScreenWithDrrection(Configuration.ORIENTATION_PORTRAIT,rpmRealPlayViewDelegate.getCurrentActivity());
				setVerPTZViewGone();
				if (mRpmHorptzView != null && mRpmHorptzView.isShowing()) {
					mRpmHorptzView.dismiss();
				}
				if (bcwEditableMenuView != null) {
					bcwEditableMenuView.closeSortView();
				}
			}
		});
	}

	/**
	 * This is the programmatic form of the back button. It also stops a landscape smart-talk
	 * session, recomputes the menu item width for portrait, stops the menu auto-hide thread and
	 * refreshes the fisheye view.
	 */
	public void realPlayHorBack() {
		if (mContext == null) {
			BCLLog.e("mContext == null");
			return;
		}
		isFullScreen = false;
		rpmRealplyBottom.setVisibility(View.VISIBLE);
		rpmRealplyBack.setVisibility(View.GONE);
		((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rpmRealplyHromenu.setVisibility(View.GONE);
		rpmHorRightmenu.setVisibility(View.GONE);
		rpmRealplyScreen.fullScreenWithDrrection(Configuration.ORIENTATION_PORTRAIT,rpmRealPlayViewDelegate.getCurrentActivity());
		setVerPTZViewGone();
		if (mRpmHorptzView != null && mRpmHorptzView.isShowing()) {
			mRpmHorptzView.dismiss();
		}
		if (bcwEditableMenuView != null) {
			bcwEditableMenuView.closeSortView();
		}
		//横屏对话框关闭
		if (mRpmSmartHorTalkView != null && mRpmSmartHorTalkView.isShowing()) {
			mRpmSmartHorTalkView.dismiss();
			presenter.startOrStopTalk(getCurSelectedImageView(), false);
		}
		// Each item takes one sixth of the shorter screen side; for example, a 1080x2340 screen
		// gives 180 px. If both sizes read as 0, a fixed 65 dp is used instead.
		if (bcwEditableMenuView != null) {
			int screenWidth = ScreenUtils.getScreenWidth(mContext);
			int screenHeight = ScreenUtils.getScreenHeight(mContext);
			if(screenWidth == 0 && screenHeight == 0){
				bcwEditableMenuView.setItemWidth(SizeUtils.dp2px(65));
			}else {
				if (screenWidth > screenHeight) {
					int itemWidth = screenHeight / 6 ;
					bcwEditableMenuView.setItemWidth(itemWidth);
				}else {
					int itemWidth = screenWidth / 6 ;
					bcwEditableMenuView.setItemWidth(itemWidth);
				}
			}
		}
		// Stops the auto-hide thread that vm_onClickFullScreenBtn starts for the landscape menus.
		AnimationUtil.getIntence().stopThread();
		// The fisheye player is told that the view is no longer full screen so it can redraw for
		// the new size.
		if (isPlayFishEey()) {
			FishEyePlayerManage.getInstance().notifyRefreshView(isFullScreen);
		}
	}


	/**
	 * The screen is created with getContext(), and the bottom area is captured here so later
	 * methods can read its height.
	 */
	private void initScreen() {
		rpmItemRlContent = findViewById(R.id.rpm_item_rl_content);
		rpmRealplyScreen = new VideoScreen(getContext());
		rpmRealplyBottom = findViewById(R.id.rpm_realply_bottom);
	}
	
	public FrameLayout getItemContent(){
		return rpmItemRlContent;
	}
	
	/**
	 * Only the stubs are looked up here; the PTZ views behind them are inflated lazily by
	 * showVerPTZView and the IPC PTZ paths.
	 */
	private void initVerMenu() {
		rpmRealplyScreenmenu = findViewById(R.id.rpm_realply_screenmenu);
		rpmRealplyScreenmenu.setRPMVerMenuDelegate(this);
		mViewStub_ver_ptz_ipc = findViewById(R.id.viewStub_ver_ptz_ipc);
		mViewStub_ver_ptz = findViewById(R.id.viewStub_ver_ptz);
	}

	/**
	 * Configures the sortable middle menu: item width, colours, font size, margins and padding,
	 * sorting, an estimated sort-view height, and the callback that saves the order and handles
	 * item clicks.
	 */
	private void initMidMenu() {
		if (mContext == null) {
			BCLLog.e("mContext == null");
			return;
		}
		bcwEditableMenuView = findViewById(R.id.rpm_realply_moddlemenu);
		// Uses the same one-sixth-of-the-shorter-side rule as realPlayHorBack, so item width stays
		// the same after leaving full screen.
		int screenWidth = ScreenUtils.getScreenWidth(mContext);
		int screenHeight = ScreenUtils.getScreenHeight(mContext);
		if(screenWidth == 0 && screenHeight == 0){
			bcwEditableMenuView.setItemWidth(SizeUtils.dp2px(65));
		}else {
			if (screenWidth > screenHeight) {
				int itemWidth = screenHeight / 6 ;
				bcwEditableMenuView.setItemWidth(itemWidth);
			}else {
				int itemWidth = screenWidth / 6 ;
				bcwEditableMenuView.setItemWidth(itemWidth);
			}
		}
		bcwEditableMenuView.setStyleColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
		bcwEditableMenuView.setMainColor(mContext.getResources().getColor(R.color.colorTextTitle));
		bcwEditableMenuView.setSubColor(mContext.getResources().getColor(R.color.colorTextContent));
		bcwEditableMenuView.setItemFontSize(SizeUtils.dp2px(12));
		bcwEditableMenuView.setItemMarginTop(SizeUtils.dp2px(14));
		bcwEditableMenuView.setCanSort(true);
		bcwEditableMenuView.setItemPaddingLeftRight(SizeUtils.dp2px(5));
		if(bcwEditableMenuView != null){
			// This first estimate assumes a 16:9 video under the top edge; for example, 2340 -
			// 1080*9/16 - 85 dp gives 2340 - 607 - 85 dp. The post in initView replaces it with
			// the measured value.
			int sortViewHeight = ScreenUtils.getScreenHeight(mContext) - (ScreenUtils.getScreenWidth(mContext) * 9 / 16) - SizeUtils.dp2px(85);
			bcwEditableMenuView.setSortViewHeight(sortViewHeight);
		}

		// Sorting persists the new order for the current deviceId. Selecting an item dispatches on
		// its strId to the same handlers as the landscape menu.
		bcwEditableMenuView.setCallback(new BCWEditableMenuCallback() {
			@Override
			public void onItemsSorted(List<BCWEditableMenuBean> sourceData) {
				// The saved order is what getMenuIndex later reads to find where optional items
				// such as fisheye or video block belong.
				bcwEditableMenuBeans = sourceData;
				RPMLocalConfigUtil.setMenuBeans(deviceId, bcwEditableMenuBeans);
				// The device-change broadcast is sent only in favourite-group mode and only when a
				// context exists.
				if(mContext == null || TextUtils.isEmpty(groupId)){
					return;
				}
				//广播消息通知主页刷新列表
				Intent refreshDevicIntent = new Intent();
				refreshDevicIntent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
				mContext.sendBroadcast(refreshDevicIntent);
			}
			
			@Override
			public void onItemSelected(String strId) {
				if (TextUtils.equals(strId, "MENU_TALK")) {
					// AppUtils.isContinuousClick drops rapid repeat taps on talk, so one quick
					// double tap does not start and stop talk.
					if (!AppUtils.isContinuousClick()) {
						mm_onClickTalkBtn();
					}
				} else if (TextUtils.equals(strId, "MENU_ID_RECORD")) {
					mm_onClickRecordBtn();
				} else if (TextUtils.equals(strId, "MENU_ID_CAPTURE")) {
					mm_onClickCatchPicBtn();
				} else if (TextUtils.equals(strId, "MENU_ID_PTZ")) {
					mm_onClickPTZBtn();
				} else if (TextUtils.equals(strId, "MENU_ID_FISHEYE")) {
					mm_onClickFishEyeBtn();
				} else if (TextUtils.equals(strId, "MENU_ID_VIDEOBLOCK")) {
					// The item toggles: it asks for the opposite of the block state last reported
					// by setVideoBlockState.
					onClickVideoBlock(!isOpenVideoBlock);
				} else if (TextUtils.equals(strId, "MENU_ID_PLAYBACK")) {
					onClickPlayback(false);
				} else if (TextUtils.equals(strId, "MENU_ID_WINDOWSTYLE")) {
					onClickWindowStyle();
				}
			}
		});
	}

	/**
	 * Loads this device's saved menu order. If nothing is saved, it builds five defaults: playback
	 * (enabled), then talk, record, capture and PTZ (disabled until play starts). Every known item
	 * then gets its title and icon refreshed from resources. The playback item is adjusted for
	 * group mode before the list is shown.
	 */
	private void loadEditableBean() {
		bcwEditableMenuBeans = RPMLocalConfigUtil.getMenuBeans(deviceId);
		boolean isSave = false;
		// Only the saved list being null triggers the defaults; a saved but empty list is kept as
		// it is.
		if (bcwEditableMenuBeans == null) {
			bcwEditableMenuBeans = new ArrayList<>();
			BCWEditableMenuBean playbackBean = new BCWEditableMenuBean();
			playbackBean.setStrId("MENU_ID_PLAYBACK");
			playbackBean.setIndex(0);
			playbackBean.setTitle(BCLStringUtils.getString(R.string.rpm_playback));
			playbackBean.setNormalImgRes(R.drawable.rm_device_rempte_play);
			playbackBean.setEnable(true);

			bcwEditableMenuBeans.add(playbackBean);

			BCWEditableMenuBean talkBean = new BCWEditableMenuBean();
			talkBean.setStrId("MENU_TALK");
			talkBean.setIndex(1);
			talkBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_talk));
			talkBean.setNormalImgRes(R.drawable.rm_talk);
			talkBean.setEnable(false);

			bcwEditableMenuBeans.add(talkBean);

			BCWEditableMenuBean recordBean = new BCWEditableMenuBean();
			recordBean.setStrId("MENU_ID_RECORD");
			recordBean.setIndex(2);
			recordBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_remoteplay_record));
			recordBean.setNormalImgRes(R.drawable.rm_record);
			recordBean.setEnable(false);

			bcwEditableMenuBeans.add(recordBean);

			BCWEditableMenuBean catchBean = new BCWEditableMenuBean();
			catchBean.setStrId("MENU_ID_CAPTURE");
			catchBean.setIndex(3);
			catchBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_remoteplay_capture));
			catchBean.setNormalImgRes(R.drawable.rm_capture);
			catchBean.setEnable(false);

			bcwEditableMenuBeans.add(catchBean);

			BCWEditableMenuBean ptzBean = new BCWEditableMenuBean();
			ptzBean.setStrId("MENU_ID_PTZ");
			ptzBean.setIndex(4);
			ptzBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_ptz));
			ptzBean.setNormalImgRes(R.drawable.rm_cloud_platform);
			ptzBean.setEnable(false);

			bcwEditableMenuBeans.add(ptzBean);
			isSave = true;
		}

		// Titles and icons are rewritten from the current string and drawable resources rather
		// than taken from storage. isSave becomes true only for the fresh defaults or a list that
		// already holds a playback item.
		for (BCWEditableMenuBean menuBean : bcwEditableMenuBeans) {
			if (menuBean == null) {
				BCLLog.e("bean == null");
				continue;
			}
			if (menuBean.getStrId().equals("MENU_ID_PLAYBACK")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_playback));
				menuBean.setNormalImgRes(R.drawable.rm_device_rempte_play);
				isSave = true;
			}
			if (menuBean.getStrId().equals("MENU_TALK")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_talk));
				menuBean.setNormalImgRes(R.drawable.rm_talk);
			}
			if (menuBean.getStrId().equals("MENU_ID_RECORD")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_remoteplay_record));
				menuBean.setNormalImgRes(R.drawable.rm_record);
			}
			if (menuBean.getStrId().equals("MENU_ID_CAPTURE")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_remoteplay_capture));
				menuBean.setNormalImgRes(R.drawable.rm_capture);
			}
			if (menuBean.getStrId().equals("MENU_ID_PTZ")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_ptz));
				menuBean.setNormalImgRes(R.drawable.rm_cloud_platform);
			}
			if (menuBean.getStrId().equals("MENU_ID_FISHEYE")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_fisheye));
				// The fisheye item always loads unselected; setFishEyeState selects it again when
				// fisheye play is active.
				menuBean.setSelected(false);
				menuBean.setNormalImgRes(R.drawable.rm_fisheye_fisheyelinear);
			}
			if (menuBean.getStrId().equals("MENU_ID_VIDEOBLOCK")) {
				menuBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_shied_status));
				menuBean.setNormalImgRes(R.drawable.rm_video_block);
			}
		}

		// With a group id, a list that had no playback item gets one inserted at the front. Any
		// other list, including the fresh defaults, has its playback item removed.
		if(!isSave && !TextUtils.isEmpty(groupId)) {
			BCWEditableMenuBean playbackBean = new BCWEditableMenuBean();
			playbackBean.setStrId("MENU_ID_PLAYBACK");
			playbackBean.setIndex(0);
			playbackBean.setTitle(BCLStringUtils.getString(R.string.rpm_playback));
			playbackBean.setNormalImgRes(R.drawable.rm_device_rempte_play);
			playbackBean.setEnable(true);

			if (bcwEditableMenuBeans != null) {
				bcwEditableMenuBeans.add(0, playbackBean);
			}
		}else if (!TextUtils.isEmpty(groupId)) {
			BCWEditableMenuBean playBackMenuBean = getMenuBeanByID("MENU_ID_PLAYBACK");
			if (playBackMenuBean != null) {
				if (bcwEditableMenuBeans != null) {
					bcwEditableMenuBeans.remove(playBackMenuBean);
				}
			}
		}
		if (bcwEditableMenuView != null) {
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
	}

	/**
	 * The channel manager comes from the layout and reports cell clicks, moves and button presses
	 * back through the cm_ callbacks.
	 */
	private void initChannelManager() {
		rpmRealplyChannel = findViewById(R.id.rpm_realply_channel);
		rpmRealplyChannel.setDelegate(this);
	}
	
	@Override
	public List<VideoSufaceView> getImageViewsWithIndex(int index) {
		return rpmRealplyScreen.getCurSurfaceViews(index);
	}

    @Override
    public VideoSufaceView getCurrentSufaceView() {
        return rpmRealplyScreen.getCurSurfaceView();
    }

	@Override
	public void scrollVideoScreenToIndex(int index, boolean animated) {
		rpmRealplyScreen.setmCurrentIndex(index);
	}

	/**
	 * If the same device is asked for again, isNeedReset is false and the presenter still has
	 * channels, only the play preparation is repeated. Otherwise the reset flag is cleared and the
	 * id is stored before loadEditableBean reads per-device storage, and then the presenter
	 * initialises the device.
	 */
	@Override
	public void initWithDeviceId(String deviceId) {
		if (presenter == null) {
			BCLLog.e("presenter == null");
			return;
		}
		if (this.deviceId != null && this.deviceId.equals(deviceId) && !isNeedReset && !presenter.isChannelEmpty()) {
			presenter.prepareForStartRealPlay();
			return;
		}
		isNeedReset = false;
		this.deviceId = deviceId;
		loadEditableBean();
		presenter.initWithDeviceId(deviceId);
	}

	/**
	 * Works like initWithDeviceId, but isNeedReset is not consulted. The channel list is switched
	 * into favourite-group mode, and the landscape playback button is hidden whenever a group id
	 * is set.
	 */
	public void initWithGroupId(String groupId) {
		if (presenter == null) {
			BCLLog.e("presenter == null");
			return;
		}
		if (this.groupId != null && this.groupId.equals(groupId) && !presenter.isChannelEmpty()) {
			presenter.prepareForStartRealPlay();
			return;
		}
		this.groupId = groupId;
		rpmRealplyChannel.setFromFavouriteGroup(true);
		loadEditableBean();
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.isShowPlayBack(TextUtils.isEmpty(this.groupId));
		}
		presenter.initWithGroupId(groupId);
	}
	
	/**
	 * Reloads the menu only when the device actually changes; an empty id or the same id does
	 * nothing.
	 */
	@Override
	public void reLoadEditableBean(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
		if (!deviceId.equals(this.deviceId)) {
			this.deviceId = deviceId;
			loadEditableBean();
		}
	}

	public void registDevStatusBroadcast() {
		if (presenter != null) {
			presenter.registDevStatusBroadcast();
		}
	}

	/**
	 * Only hosts whose connection type is ConnType.ALI get the window-style item (fill or fit) and
	 * the landscape window-style button. The item's state comes from the style saved for the
	 * channel. Other hosts have the item removed. The list is created if missing so the insert
	 * cannot hit a null list.
	 */
	@Override
	public void initWindowStyle(String hostId, String channelId, boolean remoteplaySupport) {
		if (TextUtils.isEmpty(hostId)) {
			BCLLog.e("TextUtils.isEmpty(hostId)");
			return;
		}
		Host host = TDDataSDK.getInstance().getHostById(hostId);
		if (host == null) {
			BCLLog.e("host == null");
			return;
		}
		BCWEditableMenuBean menuBean = getMenuBeanByID("MENU_ID_WINDOWSTYLE");
		if (bcwEditableMenuBeans == null) {
			bcwEditableMenuBeans = new ArrayList<>();
		}

		if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
			if (rpmRealplyHromenu != null) {
				rpmRealplyHromenu.setWindowStyleVisibility(true);
				rpmRealplyHromenu.setWindowStyleState(WindowStyleUtil.getWindowStyleByChannelId(channelId));
			}
			// A new item is appended with index 6 and is enabled according to remoteplaySupport;
			// an existing item only has its title and icon refreshed.
			if (menuBean == null) {
				BCWEditableMenuBean bean = new BCWEditableMenuBean();
				bean.setStrId("MENU_ID_WINDOWSTYLE");
				bean.setIndex(6);
				setWindowStyle(bean, WindowStyleUtil.getWindowStyleByChannelId(channelId));
				bean.setEnable(remoteplaySupport);
				bcwEditableMenuBeans.add(bean);
			} else {
				setWindowStyle(menuBean, WindowStyleUtil.getWindowStyleByChannelId(channelId));
			}
		} else {
			if (rpmRealplyHromenu != null) {
				rpmRealplyHromenu.setWindowStyleVisibility(false);
			}
			if (menuBean != null) {
				bcwEditableMenuBeans.remove(menuBean);
			}
		}
		BCLLog.a("[initWindowStyle]-Corridor mode status data source bcwEditableMenuBeans:" + bcwEditableMenuBeans);
		bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
	}

	/**
	 * Hides the landscape window-style button and drops the middle-menu item; the menu is redrawn
	 * only when an item was actually removed.
	 */
	@Override
	public void removeWindowStyle() {
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setWindowStyleVisibility(false);
		}
		BCWEditableMenuBean menuBean = getMenuBeanByID("MENU_ID_WINDOWSTYLE");
		if (menuBean != null) {
			if (bcwEditableMenuBeans != null) {
				bcwEditableMenuBeans.remove(menuBean);
				BCLLog.a("[removeWindowStyle]-Corridor mode status data source bcwEditableMenuBeans:" + bcwEditableMenuBeans);
				bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
			}
		}
	}

	/**
	 * Unlike initWindowStyle, this never adds the item; it only refreshes an existing one from the
	 * style saved for the new channel, and only for ConnType.ALI hosts.
	 */
	@Override
	public void changeWindowStyle(String hostId, String channelId) {
		if (TextUtils.isEmpty(hostId)) {
			BCLLog.e("TextUtils.isEmpty(hostId)");
			return;
		}
		Host host = TDDataSDK.getInstance().getHostById(hostId);
		if (host == null) {
			BCLLog.e("host == null");
			return;
		}
		BCWEditableMenuBean menuBean = getMenuBeanByID("MENU_ID_WINDOWSTYLE");
		if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
			if (menuBean != null) {
				if (rpmRealplyHromenu != null) {
					rpmRealplyHromenu.setWindowStyleState(WindowStyleUtil.getWindowStyleByChannelId(channelId));
				}
				setWindowStyle(menuBean, WindowStyleUtil.getWindowStyleByChannelId(channelId));
				bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
			}
		}
	}

	/**
	 * Any style other than 0 is shown as fit, so only an exact 0 shows the fill title and icon.
	 */
	private void setWindowStyle(BCWEditableMenuBean windowStyleBean, int windowStyle) {
		if (windowStyleBean == null) {
			BCLLog.e("windowStyleBean == null");
			return;
		}
		if (windowStyle == 0) {// 0--填充
			windowStyleBean.setTitle(BCLStringUtils.getString(R.string.rpm_player_content_mode_fill));
			windowStyleBean.setNormalImgRes(R.drawable.rm_mode_fill);
		} else {// 1--适应
			windowStyleBean.setTitle(BCLStringUtils.getString(R.string.rpm_player_content_mode_fit));
			windowStyleBean.setNormalImgRes(R.drawable.rm_mode_fit);
		}
	}

	/**
	 * The background image and the video screen are used as opposites, so the two visibilities
	 * always change together.
	 */
	public void showBg(){
		rpmRealplyBg.setVisibility(VISIBLE);
		rpmRealplyScreen.setVisibility(GONE);
	}
	/*开始拉流*/
	@Override
	public void startRealPlay(boolean isFirstInnerIn) {
		BCLLog.a("Device list - start playing");
		rpmRealplyScreen.setVisibility(VISIBLE);
		rpmRealplyBg.setVisibility(GONE);
		presenter.startRealPlay(isFirstInnerIn);
	}

	/**
	 * Uses the same visibility swap as startRealPlay before the presenter creates the player for
	 * the AP connection.
	 */
	@Override
	public void createPlayerByAP() {
		rpmRealplyScreen.setVisibility(VISIBLE);
		rpmRealplyBg.setVisibility(GONE);
		presenter.createAPPlay();
	}

	@Override
	public String getChannelStrId(String channelNumber, boolean isAP) {
		return presenter.getChannelStrId(channelNumber, isAP);
	}

	/**
	 * Returns this view unchanged; the context argument is not used.
	 */
	public RPMRealPlayView init(Context context) {
		return this;
	}
	/*停止所有拉流*/
	@Override
	public void stopRealPlay() {
		presenter.stopAllRealPlay();
	}

	/**
	 * Enables or disables the three menus together. The playback item stays enabled at all times.
	 * When play is enabled while isOpenMediaStore is true, setVideoBlockBtnEnable(false) then
	 * turns off every item except video block and playback. That call changes the beans without
	 * pushing them to the menu itself.
	 */
	@Override
	public void setMenuBtnEnable(boolean enable ,boolean isOpenMediaStore) {
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setBtnEnable(enable);
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setBtnEnable(enable);
		}
        if (rpmHorRightmenu != null) {
            rpmHorRightmenu.setBtnEnable(enable);
        }
		if(bcwEditableMenuView != null){
			if(bcwEditableMenuBeans != null){
				for (BCWEditableMenuBean menuBean : bcwEditableMenuBeans) {
					if (menuBean == null) {
						BCLLog.e("bean == null");
						continue;
					}
					if (menuBean.getStrId().equals("MENU_ID_PLAYBACK")) {
						menuBean.setEnable(true);// 远程回放的按钮状态是一直可用的
					} else {
						menuBean.setEnable(enable);
					}
				}
				bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
			}
		}
		if (enable && isOpenMediaStore) {
			setVideoBlockBtnEnable(false);
		}
	}

	@Override
	public void setRecordState(VideoSufaceView surFaceView,boolean isRecording) {
		rpmRealplyScreen.setRecordState(surFaceView,isRecording);
	}

	//声音按钮的状态
	@Override
	public void setSoundBtnState(boolean hasSound) {
		rpmRealplyScreenmenu.setSoundBtnState(hasSound);
		rpmRealplyHromenu.setSoundBtnState(hasSound);
	}

	//对讲按钮的状态
	@Override
	public void setTalkBtnState(boolean isTalking) {
		BCWEditableMenuBean talkBean = getMenuBeanByID("MENU_TALK");
		if (talkBean != null) {
			if (isTalking) {
				talkBean.setTitle(BCLStringUtils.getString(R.string.rpm_videoplay_talking));
				talkBean.setSelectedIconColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
				talkBean.setSelectedColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
				talkBean.setSelected(true);
			} else {
				talkBean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_talk));
				talkBean.setSelected(false);
			}
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
		rpmHorRightmenu.setTalkBtnState(isTalking);
		hideProgressBar();
	}

	@Override
	public void setSpliteBtnState(boolean isEnable) {
		rpmRealplyScreenmenu.setSplitBtnBtnEnable(isEnable);
		rpmRealplyHromenu.setSplitBtnBtnEnable(isEnable);
	}

	@Override
	public void setDeviceisShare(boolean isSharedDevice) {
		if (rpmRealplyChannel != null) {
			rpmRealplyChannel.setShareDevice(isSharedDevice);
		}
	}

	@Override
	public void setAdminDevice(boolean isAdmin) {
        if (rpmRealplyChannel != null) {
            rpmRealplyChannel.setAdminDevice(isAdmin);
        }
	}

	@Override
	public double getPage() {
		return rpmRealplyScreen.getPage();
	}

	@Override
	public void hideProgressBar(){
		if(rpmRealPlayViewDelegate != null) {
			rpmRealPlayViewDelegate.hideProgressBar();
		}
	}
	/**
	 * Makes this view the screen's delegate so panel selection, sliding, retry, decrypt and
	 * double-tap events reach the vs_ methods.
	 */
	public void addNotificationObserver() {
		rpmRealplyScreen.setScreenDelegate(this);
	}



	/**
	 * Despite its name, a true argument shows the bottom area and false hides it.
	 */
	public void showVerSplitView(boolean isdismiss){
		if (isdismiss) {
			rpmRealplyBottom.setVisibility(View.VISIBLE);
		} else {
			rpmRealplyBottom.setVisibility(View.GONE);
		}
	}

	public void showHorSplitView(boolean isdismiss){

	}

	@Override
	public void showVerStreamTypeView(boolean isdismiss) {
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setStreamTypeBtnEnable(isdismiss);
		}
	}

	@Override
	public void showHorStreamTypeJView(boolean isdismiss) {
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setStreamTypeBtnEnable(isdismiss);
		}
	}

	/**
	 * The dialog is built once and reused. Confirming opens the system Wi-Fi settings; cancelling
	 * asks the delegate to hide its mode view.
	 */
	@Override
	public void showNoWifiDialog() {
		if(assAlertDialog == null){
			assAlertDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {

				@Override
				public void onOk() {
					assAlertDialog.dismiss();
					mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}

				@Override
				public void onCancel() {
					assAlertDialog.dismiss();
					if(rpmRealPlayViewDelegate != null) {
						rpmRealPlayViewDelegate.noWifiHideModeView();
					}
				}
			}, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.rpm_wifi_whether_to_open_wifi), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
		}
		assAlertDialog.show();
	}

	@Override
	public void setTalkBtnEnable(boolean canTalk) {
		BCWEditableMenuBean talkBean = getMenuBeanByID("MENU_TALK");
		if (talkBean != null) {
			talkBean.setEnable(canTalk);
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
		rpmHorRightmenu.setTalkBtnEnable(canTalk);
	}

	/**
	 * In landscape, a pop-up 200 dp wide and as tall as the screen opens at the right edge, and
	 * the landscape menus are hidden. In portrait, a pop-up opens above the middle menu, sized on
	 * first creation to the bottom area minus the portrait menu bar.
	 */
	@Override
	public void showVerTalkView(boolean isTalk, boolean isLandscape) {
		if (isLandscape) {
			if (mRpmHorTalkView == null) {
				mRpmHorTalkView = new RPMTalkView(mContext, SizeUtils.dp2px(200),
						com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
				mRpmHorTalkView.setDelegate(this);
			}
			mRpmHorTalkView.setPopupGravity(Gravity.END);
			mRpmHorTalkView.showPopupWindow();
			hideHorMenuView();
		} else {
			if (mRpmTalkView == null) {
				mRpmTalkView = new RPMTalkView(getContext() ,false);
				mRpmTalkView.setDelegate(this);
				if(rpmRealplyBottom != null && rpmRealplyScreenmenu != null){
					mRpmTalkView.setHeight(rpmRealplyBottom.getHeight() - rpmRealplyScreenmenu.getHeight());
				}
			}
			mRpmTalkView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP);
			mRpmTalkView.showPopupWindow(bcwEditableMenuView);
		}
	}

	/**
	 * Hides both landscape menus so a side pop-up is not covered by them.
	 */
	private void hideHorMenuView() {
		if(rpmHorRightmenu != null){
            rpmHorRightmenu.setVisibility(GONE);
		}
		//同步隐藏底部菜单栏
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setVisibility(GONE);
		}
	}

	/**
	 * Inflates the portrait PTZ view on first use and asks the presenter for 3D/preset/cruise
	 * authority, path reset, focus and wiper abilities. The view becomes visible only after a 200
	 * ms delay. If it was already visible, its control text is hidden only when AreaUtil.isCN
	 * reports true.
	 */
	@Override
	public void showVerPTZView() {
		if(mRpmptzView == null){
			mRpmptzView = (RPMVerPTZView) mViewStub_ver_ptz.inflate();
		}
		mRpmptzView.setPTZRockerViewDelegate(this);
		if(isPtzOpen()){
			if (AreaUtil.isCN(getContext())) {
				hideControlText(true);
			}else{
				hideControlText(false);
			}
		}
		if (presenter != null) {
			presenter.get3DPresetCruiseAuthority();
			presenter.getPTZPathResetAuthority();
			presenter.getFocusEnable();
			presenter.getWiperEnable();
		}
		// The visibility change runs in doOnComplete, which fires on the main thread after the
		// single timer tick, so the view appears only after the ability requests have been sent.
		Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(new Action() {
					@Override
					public void run() throws Exception {
						//延迟200ms后显示
                        mRpmptzView.setVisibility(VISIBLE);
					}
				}).subscribe();
	}

	@Override
	public void setStreamTypeBtnState(int streamType, int definition) {
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setStreamTypeBtnState(streamType, definition);
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setStreamTypeBtnState(streamType, definition);
		}
	}

	@Override
	public void setStreamTypeBtnEnable(boolean isCloudRecord) {
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setStreamTypeBtnEnable(isCloudRecord);
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setStreamTypeBtnEnable(isCloudRecord);
		}
	}

	/**
	 * Posts to the UI thread because it may be called from a worker thread. It disables every item
	 * except playback; an empty or missing list does nothing.
	 */
	@Override
	public void refreshMenuBean() {
		ThreadUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (bcwEditableMenuBeans != null) {
					if (bcwEditableMenuBeans.size() == 0) {
						return;
					}
					for (BCWEditableMenuBean menuBean : bcwEditableMenuBeans) {
						if (menuBean == null) {
							BCLLog.e("bean == null");
							continue;
						}
						if (menuBean.getStrId().equals("MENU_ID_PLAYBACK")) {
							menuBean.setEnable(true);
						} else {
							menuBean.setEnable(false);
						}
					}
					bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
				}
			}
		});
	}

	@Override
	public List<VideoSufaceView> getCurSelectedImageViews() {
		return rpmRealplyScreen.getCurSurfaceViews();
	}

	/**
	 * Each orientation's smart-talk pop-up is created once with a dismiss listener that tells the
	 * presenter the talk view has closed. The landscape one also hides the landscape menus, and
	 * the portrait one anchors above the middle menu.
	 */
	@Override
	public void showSmartTalkView(boolean isLandscape) {
		if (isLandscape) {
			if (mRpmSmartHorTalkView == null) {
				mRpmSmartHorTalkView = new RPMSmartTalkView(getContext(), SizeUtils.dp2px(200),
						com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
				mRpmSmartHorTalkView.setRPMSmartTalkDelegate(this);
				mRpmSmartHorTalkView.setPopupGravity(Gravity.END);
				mRpmSmartHorTalkView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						presenter.onSmartTalkViewDismiss();
					}
				});
			}
			mRpmSmartHorTalkView.showPopupWindow();
			hideHorMenuView();
		} else {
			if (mRpmSmartVerTalkView == null) {
				mRpmSmartVerTalkView = new RPMSmartTalkView(getContext(), isLandscape);
				mRpmSmartVerTalkView.setRPMSmartTalkDelegate(this);
				mRpmSmartVerTalkView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP);
				mRpmSmartVerTalkView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						presenter.onSmartTalkViewDismiss();
					}
				});
			}
			mRpmSmartVerTalkView.showPopupWindow(bcwEditableMenuView);
		}
	}

	@Override
	public VideoSufaceView getCurSelectedImageView() {
		return rpmRealplyScreen.getCurSurfaceView();
	}
	
	@Override
	public void closeAllPopView() {
		hideAllPopView();
	}
		
	@Override
	public void closeMoreView() {
		if(rpmRealPlayViewDelegate != null) {
			rpmRealPlayViewDelegate.noWifiHideModeView();
		}
	}
	
	/**
	 * The dialog is shown before its title and listeners are set. Confirming asks for location and
	 * camera permissions and connects to the device's AP Wi-Fi only if they are granted. The left
	 * button asks the delegate to hide its mode view.
	 */
	@Override
	public void showLocationDialog() {	
		//提醒显示需要开启定位		
		CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog);

		commomDialog.show();
		commomDialog.setTitle(BCLStringUtils.getString(R.string.rpm_new_smart_select_wifi_permission_info));
		commomDialog.isShowTitleInfo(false);
		commomDialog.setTitleSize(18);
		commomDialog.setListener(new CommomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog) {
				PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA)
						.callback(new PermissionUtils.SimpleCallback() {
							@Override
							public void onGranted() {
								connectAPWIFI();
							}

							@Override
							public void onDenied() {

							}
						}).request();
			}
		});
		commomDialog.setOnLeftClickListener(new CommomDialog.OnLeftClickListener() {
			@Override
			public void onClick(Dialog dialog) {
				if(rpmRealPlayViewDelegate != null) {
					rpmRealPlayViewDelegate.noWifiHideModeView();
				}
			}
		});
	}

	/**
	 * Adds or removes the video-block item in the middle menu and shows or hides the landscape
	 * button, whose block state is reset to not-blocking. A new item goes just before the
	 * window-style position from the saved order. For example, with 5 items and no saved window
	 * style, getMenuIndex gives 5, so the item is inserted at 4.
	 */
	@Override
	public void setIsSupportVideoBlock(String hostId, boolean isSupport, boolean isEnable) {
		BCWEditableMenuBean videoBlockMenuBean = getMenuBeanByID("MENU_ID_VIDEOBLOCK");
		if (isSupport) {
			if (rpmRealplyHromenu != null) {
				rpmRealplyHromenu.setVideoBlockVisibility(true);
				rpmRealplyHromenu.setVideoBlockState(false);// 横屏设置是否遮挡
			}
			if (videoBlockMenuBean == null) {
				BCWEditableMenuBean bean = new BCWEditableMenuBean();
				bean.setStrId("MENU_ID_VIDEOBLOCK");
				bean.setIndex(5);

				bean.setTitle(BCLStringUtils.getString(R.string.rpm_device_shied_status));
				bean.setNormalImgRes(R.drawable.rm_video_block);
				bean.setEnable(isEnable);

				int rChannelMenuIndex = getMenuIndex("MENU_ID_WINDOWSTYLE") - 1;
				if (rChannelMenuIndex >= 0 && rChannelMenuIndex < bcwEditableMenuBeans.size()) {
					bcwEditableMenuBeans.add(rChannelMenuIndex, bean);
				} else {
					bcwEditableMenuBeans.add(bean);
				}
			}
		} else {
			if (rpmRealplyHromenu != null) {
				rpmRealplyHromenu.setVideoBlockVisibility(false);
			}
			if (videoBlockMenuBean != null) {
				bcwEditableMenuBeans.remove(videoBlockMenuBean);
			}
		}
		bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
	}

	/**
	 * Looks the id up in the saved order, not in the current list. It returns the saved position
	 * when found, 0 when the current list is missing, and the current list size for an empty id,
	 * no saved order or an id that is not found. Callers check the result against the current size
	 * before inserting.
	 */
	private int getMenuIndex(String strId) {
		if (bcwEditableMenuBeans == null) {
			BCLLog.e("bcwEditableMenuBeans == null");
			return 0;
		}
		if (TextUtils.isEmpty(strId)) {
			BCLLog.e("TextUtils.isEmpty(menuId)");
			return bcwEditableMenuBeans.size();
		}
		List<BCWEditableMenuBean> bcwEditableMenuBeanList = RPMLocalConfigUtil.getMenuBeans(deviceId);// 重新获取保存的数据结构并获取索引
		if (bcwEditableMenuBeanList == null) {
			return bcwEditableMenuBeans.size();
		} else {
			for (int i = 0; i < bcwEditableMenuBeanList.size(); i++) {
				BCWEditableMenuBean menuBean = bcwEditableMenuBeanList.get(i);
				if (menuBean == null) {
					continue;
				}
				if (TextUtils.isEmpty(menuBean.getStrId())) {
					continue;
				}
				if (menuBean.getStrId().equals(strId)) {
					return i;
				}
			}
		}
		return bcwEditableMenuBeans.size();
	}

	/**
	 * Hides the landscape video-block button and removes the middle-menu item; the menu is redrawn
	 * only if an item was removed.
	 */
	@Override
	public void removeVideoBlock() {
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setVideoBlockVisibility(false);
		}

		BCWEditableMenuBean videoBlockMenuBean = getMenuBeanByID("MENU_ID_VIDEOBLOCK");
		if (videoBlockMenuBean != null) {
			if (bcwEditableMenuBeans != null) {
				bcwEditableMenuBeans.remove(videoBlockMenuBean);
				bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
			}
		}
	}

	/**
	 * Stores the block state for later toggling and mirrors it on the landscape menu, the
	 * middle-menu item and the landscape PTZ pop-up. Other buttons are then enabled only while
	 * blocking is off. A manual refresh that reports "off" returns before that step and leaves the
	 * other buttons as they are.
	 */
	@Override
	public void setVideoBlockState(boolean isOpen, boolean isMannualRefresh) {
		this.isOpenVideoBlock = isOpen;
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setVideoBlockState(isOpen);
		}
		BCWEditableMenuBean videoBlockMenuBean = getMenuBeanByID("MENU_ID_VIDEOBLOCK");

		if (videoBlockMenuBean != null) {
			if (isOpen) {
				videoBlockMenuBean.setSelected(true);
				videoBlockMenuBean.setSelectedColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
				videoBlockMenuBean.setSelectedIconColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
			} else {
				videoBlockMenuBean.setSelected(false);
			}
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
		if (mRpmHorptzView != null) {
			mRpmHorptzView.setVideoBlockState(isOpen);
		}
		if (isMannualRefresh && !isOpen) {
			return;
		}
		setVideoBlockBtnEnable(!isOpen);
	}

	/**
	 * Same fill/fit mapping as setWindowStyle, but it also updates the landscape menu and redraws
	 * the middle menu.
	 */
	@Override
	public void setWindowStyleState(int windowStyle) {
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setWindowStyleState(windowStyle);
		}
		BCWEditableMenuBean windowStyleMenuBean = getMenuBeanByID("MENU_ID_WINDOWSTYLE");
		if (windowStyleMenuBean != null) {
			if (windowStyle == 0) {// 0--填充
				windowStyleMenuBean.setTitle(BCLStringUtils.getString(R.string.rpm_player_content_mode_fill));
				windowStyleMenuBean.setNormalImgRes(R.drawable.rm_mode_fill);
			} else {// 1--适应
				windowStyleMenuBean.setTitle(BCLStringUtils.getString(R.string.rpm_player_content_mode_fit));
				windowStyleMenuBean.setNormalImgRes(R.drawable.rm_mode_fit);
			}
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
	}

	/**
	 * Changes the landscape buttons and every middle-menu bean except video block and playback. It
	 * does not call setSourceData, so the caller's next push redraws the menu.
	 */
	private void setVideoBlockBtnEnable(boolean enable) {
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setVideoBlockBtnEnable(enable);
		}
		if (rpmHorRightmenu != null) {
			rpmHorRightmenu.setVideoBlockBtnEnable(enable);
		}
		if (bcwEditableMenuBeans != null) {
			if (bcwEditableMenuBeans.size() > 0) {
				for (BCWEditableMenuBean menuBean : bcwEditableMenuBeans) {
					if (!menuBean.getStrId().equals("MENU_ID_VIDEOBLOCK") && !menuBean.getStrId().equals("MENU_ID_PLAYBACK")) {
						menuBean.setEnable(enable);
					}
				}
			}
		}
	}

	/**
	 * Returns the first bean with a matching strId, or null when the list is missing or empty;
	 * every add/remove path relies on this to avoid duplicate items.
	 */
	private BCWEditableMenuBean getMenuBeanByID(String strId) {
		if (bcwEditableMenuBeans != null && bcwEditableMenuBeans.size() != 0) {
			for (BCWEditableMenuBean menuBean : bcwEditableMenuBeans) {
				if (menuBean.getStrId().equals(strId)) {
					return menuBean;
				}
			}
		}
		return null;
	}

	@Override
	public void setPZTPathResetEnable(boolean ability) {
		if (mRpmptzView != null) {
			mRpmptzView.setResetBtnEnable(ability);
		}
		if (mRpmHorptzView != null) {
			mRpmHorptzView.setResetBtnEnable(ability);
		}
	}

	@Override
	public void getShareAuthComplete() {
		if (presenter != null) {
			presenter.adjustShareAuth();
		}
	}

	/**
	 * Chooses the settings route from the device type: IPC, NVR and smart camera each have their
	 * own page. A value of -1 opens the offline page with two flags set by comparing the host's
	 * connect status to 1 and to 4. A value of 4 unregisters this view's receivers before opening
	 * the AP Wi-Fi page.
	 */
	@Override
	public void jumpToDevSetting(int srrDevType, String hostId, String channelNum) {
		if (srrDevType == TDEnumeration.DevType.IpCamera.getValue()) {
			ARouter.getInstance().build("/torreza/DCMIPCConfig")
					.withString("StrProductId", hostId).navigation(mContext);
		} else if (srrDevType == TDEnumeration.DevType.NetVideoServer.getValue()) {
			ARouter.getInstance().build("/torreza/DCMNVRConfig")
					.withString("StrProductId", hostId).navigation(mContext);
		} else if (srrDevType == TDEnumeration.DevType.SmartCamera.getValue()) {
			ARouter.getInstance().build("/torreza/DCMSmartCameraConfig")
					.withString("StrProductId", hostId).navigation(mContext);
		} else if (srrDevType == -1) {
			Host host = TDDataSDK.getInstance().getHostById(hostId);
			if (host == null) {
				return;
			}
			ARouter.getInstance().build("/torreza/DCMOfflineConfig")
					.withBoolean("isOnLine", host.getConnectStatus() == 1).withBoolean("isNotActive", host.getConnectStatus() == 4)
					.withString("StrProductId", hostId)
					.navigation(mContext);
		} else if (srrDevType == 4) {
			unregisterReceiver();
			ARouter.getInstance().build("/torreza/DCMWIFIAPConfig")
					.withString("StrProductId", hostId).navigation(mContext);
		}
	}

	/**
	 * Opens the share-result page only when the host is still known; otherwise it shows a toast.
	 */
	@Override
	public void jumpShareSuccess(String path, String hostId, boolean isAccount) {
		Host host = TDDataSDK.getInstance().getHostById(hostId);
		if (host == null) {
			ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_get_host_failed));
			return;
		}
		ARouter.getInstance().build(path).withSerializable("hostId", hostId).withBoolean("flag", isAccount).navigation(mContext);
	}

	/*获取当前选中的channelnum*/
	public int getCurSelectedChannelNum() {
		if (presenter == null) {
			return -1;
		}
		Channel channel = presenter.getCurSelectedChannel(rpmRealplyScreen.getCurSurfaceView());
		if (channel == null) {
			return -1;
		}
		return channel.getiNum();
	}

	/**
	 * Each orientation's preset pop-up is built once. The portrait one copies the portrait PTZ
	 * view's height only at creation time and anchors above the middle menu. The landscape one is
	 * 250 dp wide, as tall as the screen, at the right edge.
	 */
	public void showPresetView(boolean isVertical) {
		if (isVertical) {
			if (mRpmPresetView == null) {
				mRpmPresetView = new RPMPresetView(getContext(), true ,false);
				if(mRpmptzView != null){
					mRpmPresetView.setHeight(mRpmptzView.getHeight());
				}
				mRpmPresetView.setVideoPresettingSettingViewDelegate(this);
				mRpmPresetView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP);
			}
			mRpmPresetView.showPopupWindow(bcwEditableMenuView);
		} else {
			if (mRpmHorPresetView == null) {
				int screenHeight = ScreenUtils.getScreenHeight(mContext);
				mRpmHorPresetView = new RPMPresetView(getContext(), SizeUtils.dp2px(250), screenHeight, true, true);
				mRpmHorPresetView.setVideoPresettingSettingViewDelegate(this);
				mRpmHorPresetView.setPopupGravity(Gravity.END);
			}
			mRpmHorPresetView.showPopupWindow();
		}
	}

	/**
	 * Toggles the 3D positioning overlay. Opening builds a new Device3DView covering the screen's
	 * bounds, adds it to the screen and sizes it to match; closing removes it. Both PTZ views then
	 * show the 3D button state. The landscape PTZ pop-up stops closing on outside taps while 3D is
	 * active, so taps on the video are not taken as dismissals.
	 */
	public void showDrawView() {
		if (isShow3DView) {
			close3DView();
		} else {
			isShow3DView = true;
			device3DView = new Device3DView(getContext(), rpmRealplyScreen.getLeft(), rpmRealplyScreen.getTop(), rpmRealplyScreen.getRight(), rpmRealplyScreen.getBottom());
			// Detaching the view from any parent first keeps addView from throwing because the
			// child already has a parent.
			ViewGroup parent = (ViewGroup) device3DView.getParent();
			if (parent != null) {
				parent.removeView(device3DView);
			}
			rpmRealplyScreen.addView(device3DView);
			device3DView.setDelegate(this);
			ViewGroup.LayoutParams layoutParams = device3DView.getLayoutParams();
			layoutParams.width = rpmRealplyScreen.getWidth();
			layoutParams.height = rpmRealplyScreen.getHeight();
			device3DView.setLayoutParams(layoutParams);
			device3DView.setVisibility(VISIBLE);
		}
		if(mRpmptzView != null) {
			mRpmptzView.active3DBtn(isShow3DView);
		}
		if(mRpmHorptzView != null){
			mRpmHorptzView.active3DBtn(isShow3DView);
			//3D点选时不能隐藏菜单栏
            mRpmHorptzView.setOutSideDismiss(isShow3DView? false : true);
		}
	}

	/**
	 * Clears the flag before removing the view, so a later showDrawView always opens a fresh
	 * overlay.
	 */
	private void close3DView(){
		isShow3DView = false;
		if (device3DView != null) {
			rpmRealplyScreen.removeView(device3DView);
			device3DView.destroyDrawingCache();
			device3DView = null;
		}
	}

	/**
	 * Same layout rules as showPresetView, but for cruise, so the pop-up is created with the
	 * cruise flag set to false on the preset argument.
	 */
	public void showCrusieView(boolean isVertical) {
		if (isVertical) {
			if (mRpmCruiseView == null) {
				mRpmCruiseView = new RPMPresetView(getContext(), false, false);
				mRpmCruiseView.setVideoPresettingSettingViewDelegate(this);
				mRpmCruiseView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP);
				if(mRpmptzView != null){
					mRpmCruiseView.setHeight(mRpmptzView.getHeight());
				}
			}
			mRpmCruiseView.showPopupWindow(bcwEditableMenuView);
		} else {
			if (mRpmHorCrusieView == null) {
				int screenHeight = ScreenUtils.getScreenHeight(mContext);
				mRpmHorCrusieView = new RPMPresetView(getContext(), SizeUtils.dp2px(250), screenHeight, false, true);
				mRpmHorCrusieView.setVideoPresettingSettingViewDelegate(this);
				mRpmHorCrusieView.setPopupGravity(Gravity.END);
			}
			mRpmHorCrusieView.showPopupWindow();
		}
	}
	
	/*注销所有的通知*/
	public void unregisterReceiver() {
		if (presenter != null) {
			presenter.unregisterReceiver();
		}
	}
	/*关闭所有的弹窗*/	
	public void hideAllPopView() {
		{
			if (mRpmHorTalkView != null && mRpmHorTalkView.isShowing()) {
				mRpmHorTalkView.dismiss();
			}
			if (mRpmTalkView != null && mRpmTalkView.isShowing()) {
				mRpmTalkView.dismiss();
			}
			if (mRpmPresetView != null && mRpmPresetView.isShowing()) {
				mRpmPresetView.dismiss();
			}
			if (mRpmHorPresetView != null && mRpmHorPresetView.isShowing()) {
				mRpmHorPresetView.dismiss();
			}
			if (mRpmCruiseView != null && mRpmCruiseView.isShowing()) {
				mRpmCruiseView.dismiss();
			}
			if (mRpmHorCrusieView != null && mRpmHorCrusieView.isShowing()) {
				mRpmHorCrusieView.dismiss();
			}
			if (mRpmSplitView != null && mRpmSplitView.isShowing()) {
				mRpmSplitView.dismiss();
			}
			if (mRpmHorSplitView != null && mRpmHorSplitView.isShowing()) {
				mRpmHorSplitView.dismiss();
			}
			if (mRpmStreamTypeView != null && mRpmStreamTypeView.isShowing()) {
				mRpmStreamTypeView.dismiss();
			}
			if (mRpmHorStreamTypeView != null && mRpmHorStreamTypeView.isShowing()) {
				mRpmHorStreamTypeView.dismiss();
			}
			if (mRpmSmartVerTalkView != null && mRpmSmartVerTalkView.isShowing()) {
				mRpmSmartVerTalkView.dismiss();
			}
			if (mRpmSmartHorTalkView != null && mRpmSmartHorTalkView.isShowing()) {
				mRpmSmartHorTalkView.dismiss();
			}
			if (bcwEditableMenuView != null) {
				bcwEditableMenuView.closeSortView();
			}
			if (channelPopupView != null) {
				channelPopupView.dismiss();
			}
			if (talkAlertDialog != null) {
				talkAlertDialog.dismiss();
			}
			if (oenVideoGuidePopupView != null) {
				oenVideoGuidePopupView.dismiss();
			}
			hidePTZView();
			hideFishEyeView();
			dismissAddFavoriteDialog();
			dismissSelectFavoriteDialog();
		}
	}

	/**
	 * In full screen, tapping the already selected panel toggles both landscape menus. Selecting a
	 * different panel shows them if both were hidden. Each time they are shown, hideBottom
	 * schedules them to hide again.
	 */
	@Override
	public void vs_selectedPanlChanged(VideoSufaceView beforeV,VideoSufaceView currV) {
		mob("realplay_SelectedPanelChanged");
		presenter.selectedPanelChanged(beforeV,currV);
        if (isFullScreen && rpmRealplyHromenu != null && rpmHorRightmenu != null) {
            if (beforeV.getId() == currV.getId()) {
                if (rpmRealplyHromenu.getVisibility() == View.GONE && rpmHorRightmenu.getVisibility() == View.GONE) {
                    rpmRealplyHromenu.setVisibility(VISIBLE);
                    rpmHorRightmenu.setVisibility(VISIBLE);
                    AnimationUtil.getIntence().hideBottom(rpmRealplyHromenu, rpmHorRightmenu);
                } else {
                    rpmRealplyHromenu.setVisibility(GONE);
                    rpmHorRightmenu.setVisibility(GONE);
                }
            } else if (rpmRealplyHromenu.getVisibility() != View.VISIBLE && rpmHorRightmenu.getVisibility() != View.VISIBLE) {
                rpmRealplyHromenu.setVisibility(VISIBLE);
                rpmHorRightmenu.setVisibility(VISIBLE);
                AnimationUtil.getIntence().hideBottom(rpmRealplyHromenu, rpmHorRightmenu);
            } else {
                AnimationUtil.getIntence().hideBottom(rpmRealplyHromenu, rpmHorRightmenu);
            }
        }
	}
	
	@Override
	public void vs_screenDidSelected(int index, List<VideoSufaceView> arrayScreened,List<VideoSufaceView> arrayUnScreened) {
		if (presenter != null) {
			presenter.screenDidSelected(index, arrayScreened, arrayUnScreened);
		}
	}

	@Override
	public void vs_screenDidSlip(int index, List<VideoSufaceView> arrayScreened,List<VideoSufaceView> arrayUnScreened) {
		mob("realplay_slip");
		if (presenter != null) {
			presenter.screenDidSlip(index, arrayScreened, arrayUnScreened);
		}
	}
	
	@Override
	public void vs_onClickRetryBtn(VideoSufaceView surfaceView) {
		mob("realplay_retry");
		presenter.retryStartPlay(surfaceView);
	}
	
	/**
	 * Only shows the password dialog; the password reaches the presenter through the dialog's
	 * onOk.
	 */
	@Override
	public void vs_onClickDecrpytBtn(VideoSufaceView surfaceView) {
		mob("realplay_decrypt");
		decrpyAlertDialog.show();
	}
	
	@Override
	public void vs_DoubleClickPanel(VideoPanel panel) {
		mob("realplay_DoubleClickPanel");
		presenter.doubleClickPanel(panel);
	}
	
	/**
	 * Double taps are passed to the fisheye player only while fisheye play is active.
	 */
	@Override
	public void vs_onDoubleTap() {
		if (isPlayFishEey()) {
			FishEyePlayerManage.getInstance().onPanelDoubleTap();
		}
	}

	@Override
	public void closeZoom() {
		if (rpmRealplyScreen == null) {
			BCLLog.e("rpmRealplyScreen == null");
			return;
		}
        rpmRealplyScreen.closeZoom();
	}
	
	public void OpenZoom(boolean isOpen) {
		if (rpmRealplyScreen != null) {
			rpmRealplyScreen.vp_setOpenZoom(isOpen);
		}
	}

	public boolean getZoomState() {
		if (rpmRealplyScreen != null) {
			return rpmRealplyScreen.isZoomState();
		}
		return false;
	}

	
	@Override
	public void cm_startDidModed() {
	}

	@Override
	public void cm_cellDidSelected(int index) {
		mob("realplay_cm_cellDidSelected");
		presenter.cellDidSelected(index);
	}

	@Override
	public void catchEffectOnView() {
	}

	/**
	 * Adds a new SplashView on top of this layout and plays the capture flash at the given
	 * position; onSetAnimationEnd receives the end of the animation.
	 */
	@Override
	public void catchEffectOnView(int pos) {
		// 在view上增加一个模拟抓拍的view
		SplashView splashView = new SplashView(getContext());
		splashView.setDelegate(this);
		addView(splashView);
		splashView.showAnimation(pos);
	}

	/**
	 * Shows the captured image as a thumbnail pop-up that hides after 3 seconds on the main
	 * thread. In portrait, y = width*3/16 + 50 dp + 2*status bar height; for example, 1080 px
	 * wide, 150 px for 50 dp and a 72 px status bar give 202 + 150 + 144 = 496. In landscape, x is
	 * 70 dp, or width - 70 dp - height/3 when LanguageUtil.isNeedTurn is true, and y = height/4 +
	 * 2*status bar height.
	 */
	@Override
	public void showCatchPictureView(String strImgPath, final String caption,
			String strRecoderDate, String strRecoderTime) {
		//在view上增加一个重新显示截图的view

		final ShowCaptureView pictureView = new ShowCaptureView(getContext(), strImgPath, caption, strRecoderDate, strRecoderTime);
		pictureView.setDelegate(this);
		if (ScreenUtils.getScreenWidth(getContext()) < ScreenUtils.getScreenHeight(getContext())) {
			// 减状态栏高度+出现在moddle菜单上面
			pictureView.showCaptureView(strImgPath, this, 0, ScreenUtils.getScreenWidth(getContext()) * 3 / 16 + DensityUtil.dip2px(getContext(), 50) + ScreenUtils.getStatusHeight(getContext())*2);
		} else {
			int right = DensityUtil.dip2px(getContext(),70);
			pictureView.showCaptureView(strImgPath, this, LanguageUtil.isNeedTurn(getContext())?(ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 70) - ScreenUtils.getScreenHeight(getContext()) / 3 ):right, ScreenUtils.getScreenHeight(getContext()) / 4 + ScreenUtils.getStatusHeight(getContext())*2);
		}
		isShowCapture = true;
		Observable.timer(3, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						pictureView.hidePopupWindow();//隐藏
					}
				});
	}

	/**
	 * State 0 disables the portrait sound button, 1 and 2 enable it, and any other value leaves it
	 * unchanged; the landscape menu is not touched here.
	 */
	@Override
	public void setSoundBtnEnable(int soundState) {
		if (soundState == 0) {
			rpmRealplyScreenmenu.setSoundBtnEnable(false);
		} else if (soundState == 1) {
			rpmRealplyScreenmenu.setSoundBtnEnable(true);
		} else if (soundState == 2) {
			rpmRealplyScreenmenu.setSoundBtnEnable(true);
		}
	}

	@Override
	public void showProgressBar() {
		if (rpmRealPlayViewDelegate != null) {
			rpmRealPlayViewDelegate.showProgressBar(false);
		}
	}

	@Override
	public void vm_onClickSoundBtn(boolean isOpen) {
		mob("realplay_vm_onClickSoundBtn");
		presenter.openOrCloseSound(rpmRealplyScreen.getCurSurfaceView());
	}

	/**
	 * The portrait split pop-up is built once. Its content is measured with UNSPECIFIED specs to
	 * get its natural height, and the pop-up height becomes that height plus the bottom area. It
	 * highlights the current screen count and is anchored to the screens button.
	 */
	@Override
	public void vm_onClickSplitBtn(int currentIndex) {
		mob("realplay_vm_onClickSplitBtn");
		if (mRpmSplitView == null) {
			mRpmSplitView = new RPMSplitView(getContext(), false);
			mRpmSplitView.setRPMTalkViewDelegate(this);
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			mRpmSplitView.getPopupWindow().getContentView().measure(widthMeasureSpec, heightMeasureSpec);
			int splitViewHeight = rpmRealplyBottom.getHeight() + mRpmSplitView.getPopupWindow().getContentView().getMeasuredHeight();
			mRpmSplitView.setHeight(splitViewHeight);
		}
		int screenNum = getScreenCount();
		mRpmSplitView.setScreenBtnState(screenNum);
		mRpmSplitView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.CENTER_HORIZONTAL);
		mRpmSplitView.showPopupWindow(rpmRealplyScreenmenu.getIvScreens());
	}

	/**
	 * Closes both split pop-ups and syncs both menus. For more than one screen it first removes
	 * PTZ, which re-splits to lastScreenCount. The chosen count is then applied last, so it wins.
	 */
	@Override
	public void sv_onClickSplitBtn(int screenNum) {
		mob("realplay_onClickSplitBtn", BCLStringUtils.format("Switch to %d split screen", screenNum));
		if (mRpmHorSplitView != null) {
			mRpmHorSplitView.dismiss();
		}
		if (mRpmSplitView != null) {
			mRpmSplitView.dismiss();
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setSplitBtnState(screenNum);
		}
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setSplitBtnState(screenNum);
		}
		if (screenNum > 1) {
			removePTZView();
		}
		presenter.onClickSplitBtn(screenNum);
	}

	/**
	 * The label starts as SD. The pair (0,5) shows HD, (0,50) shows the high-fluent HD string, and
	 * (1,5) or any other pair stays SD. The pop-up's height is recomputed on every show, and it is
	 * anchored to the stream text.
	 */
	@Override
	public void vm_onClickStreamTypeBtn(int streamType, int definition) {
		mob("realplay_vm_onClickStreamTypeBtn");
		if (mRpmStreamTypeView == null) {
			BCLLog.e("rpmRealPlayView---" + isSupportStreamChild);
			mRpmStreamTypeView = new RPMStreamTypeView(getContext(), false, isSupportStreamChild);
			mRpmStreamTypeView.setRPMStreamTypeDelegate(this);
		}
		String streamText = BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd);
		if (streamType == 0 && definition == 5) {
			streamText = BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd);
		} else if (streamType == 0 && definition == 50) {
			streamText = BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd_high_fluent);
		} else if (streamType == 1 && definition == 5) {
			streamText = BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd);
		}
		mRpmStreamTypeView.setColorText(streamText);
		mRpmStreamTypeView.setSupportStreamChild(isSupportStreamChild);
		resetRpmStreamTypeViewHeight();
		mRpmStreamTypeView.showPopupWindow(rpmRealplyScreenmenu.getTvStream());
		BCLLog.e("rpmRealPlayView---show" + mRpmStreamTypeView.isSupportStreamChild());
	}

	/**
	 * Measuring with UNSPECIFIED specs gives the content's natural height; the pop-up height is
	 * that plus the bottom area, so the pop-up covers everything from its anchor down.
	 */
	private void resetRpmStreamTypeViewHeight() {
		if (mRpmStreamTypeView == null) {
			return;
		}
		if (rpmRealplyBottom != null) {
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			mRpmStreamTypeView.getPopupWindow().getContentView().measure(widthMeasureSpec, heightMeasureSpec);
			int streamViewHeight = rpmRealplyBottom.getHeight() + mRpmStreamTypeView.getPopupWindow().getContentView().getMeasuredHeight();
			mRpmStreamTypeView.setHeight(streamViewHeight);
		}
		mRpmStreamTypeView.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Sends the new stream type to the presenter for the selected surface, then closes both stream
	 * pop-ups and syncs both menu buttons. It does nothing without a presenter.
	 */
	@Override
	public void st_onClickStreamTypeBtn(int streamType, int definition) {
		mob("realplay_onClickStreamTypeBtn", BCLStringUtils.format("Switch to %d", streamType));
		if (presenter == null) {
			BCLLog.e("presenter == null");
			return;
		}
		presenter.setStreamType(rpmRealplyScreen.getCurSurfaceView(), streamType, definition);
		if (mRpmHorStreamTypeView != null) {
			mRpmHorStreamTypeView.dismiss();
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setStreamTypeBtnState(streamType, definition);
		}
		if (mRpmStreamTypeView != null) {
			mRpmStreamTypeView.dismiss();
		}
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setStreamTypeBtnState(streamType, definition);
		}
	}

	/**
	 * Enters landscape full screen. It hides the bottom area, forces landscape with the
	 * full-screen window flag, starts the menu auto-hide thread before scheduling the first hide,
	 * and closes the portrait PTZ, sort view and smart talk (stopping the talk). The screen is
	 * reshaped with 0 where realPlayHorBack passes ORIENTATION_PORTRAIT. Finally it shows the
	 * landscape menus, hides the home title and closes fisheye pop-ups.
	 */
	@Override
	public void vm_onClickFullScreenBtn(boolean isFull) {
		mob("realplay_vm_onClickFullScreenBtn");
		isFullScreen = true;
		rpmRealplyBottom.setVisibility(View.GONE);
		((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		AnimationUtil.getIntence().starThread();
		AnimationUtil.getIntence().hideBottom(rpmRealplyHromenu, rpmHorRightmenu);
		setVerPTZViewGone();
		if (mRpmHorptzView != null && mRpmHorptzView.isShowing()) {
			mRpmHorptzView.dismiss();
		}
		//竖屏对话框关闭
		if (mRpmSmartVerTalkView != null && mRpmSmartVerTalkView.isShowing()) {
			mRpmSmartVerTalkView.dismiss();
			presenter.startOrStopTalk(getCurSelectedImageView(), false);
		}
		if (bcwEditableMenuView != null) {
			bcwEditableMenuView.closeSortView();
		}
		// The delegate must be set, because both this call and onClickFullScreen use it without a
		// null check.
		rpmRealplyScreen.fullScreenWithDrrection(0, rpmRealPlayViewDelegate.getCurrentActivity());
		rpmRealPlayViewDelegate.onClickFullScreen(isFull);
		rpmRealplyHromenu.setVisibility(View.VISIBLE);
		rpmHorRightmenu.setVisibility(View.VISIBLE);
		if (isPlayFishEey()) {
			FishEyePlayerManage.getInstance().notifyRefreshView(isFullScreen);
		}
		setHomeTitleVisible(false);
		hideFishEyeView();
	}

	/**
	 * Posts a HomeFragmentTitleVisibleMessage so the page hosting this view can show or hide its
	 * title bar.
	 */
	private void setHomeTitleVisible(boolean isVisible) {
		EventBus.getDefault().post(new HomeFragmentTitleVisibleMessage(isVisible));
	}

	/**
	 * Applies the count to the screen, and then to both menus and both split pop-ups so every
	 * split control shows the same value.
	 */
	@Override
	public void setScreenNum(int screenNum) {
		rpmRealplyScreen.setScreeNum(screenNum);
		if (rpmRealplyScreenmenu != null) {
			rpmRealplyScreenmenu.setSplitBtnState(screenNum);
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setSplitBtnState(screenNum);
		}
		if (mRpmSplitView != null) {
			mRpmSplitView.setScreenBtnState(screenNum);
		}
		if (mRpmHorSplitView != null) {
			mRpmHorSplitView.setScreenBtnState(screenNum);
		}
	}

	/**
	 * Sets the screen's channel count from the raw list, rebuilds the channel beans and pushes
	 * them to the portrait channel list and, if it exists, the landscape route list.
	 */
	@Override
	public void updateChannelManager(List<Channel> channelArray, int connectionType, int deviceType) {
		rpmRealplyScreen.setChannelNumber(channelArray.size());
		if (mChannelBeanList != null) {
			mChannelBeanList.clear();
		}
		BCLLog.a("[updateChannelManager]-Update channel list page channelArray.size:" + channelArray.size() + " connectionType:"
				+ connectionType + " deviceType:" + deviceType);
		mChannelBeanList = convertChannel2ChannelBean(channelArray, connectionType, deviceType);
		rpmRealplyChannel.updateData(mChannelBeanList);
		if (mPbmHorRouteView != null) {
			mPbmHorRouteView.updateData(mChannelBeanList);
		}
	}

	/**
	 * An empty or null input returns an immutable empty list and leaves channelBeanList and
	 * channelIds from the previous call. Otherwise each non-null channel becomes a bean whose play
	 * flag comes from the presenter's player for that host and channel, or false when there is no
	 * player. For ConnType.ALI with cloud enabled, cloud-record info is requested for all
	 * collected channel ids.
	 */
	private List<ChannelBean> convertChannel2ChannelBean(List<Channel> channelArray, int connectionType, int deviceType) {
		if (channelArray == null || channelArray.size() == 0) {
			return Collections.emptyList();
		}
		channelBeanList = new ArrayList<>();
		channelIds = new JSONArray();
		for (int i = 0; i < channelArray.size(); i++) {
			Channel channel = channelArray.get(i);
			if (channel == null) {
				continue;
			}
			channelIds.put(channel.getStrId());
			boolean isPlay = false;
			if (presenter != null) {
				TDPlayer player = presenter.getPlayerWithHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
				if (player != null) {
					isPlay = player.getPlayStatus();
				}
			}
			channel.setPlay(isPlay);
			ChannelBean channelBean = new ChannelBean(channel.getStrId(), channel.getStrCaption(), channel.getiNum(),
					channel.getStrThumbnailPath(), channel.getIndex(), channel.getStatus(), channel.isSelect(),
					channel.isPlay(), channel.isNeedUpGrade(), connectionType, deviceType, channel.getHostId(),
					channel.getStreamConnectType());
			channelBeanList.add(channelBean);
		}
		if (isALiConnType(connectionType) && PayParamUtils.isEnableCloud(mContext)) {
			isGetCloudInfo = true;
			presenter.getCloudRecordOrderInfo(channelIds.toString(), "CLOUD_DISK", channelBeanList);
		} else {
			isGetCloudInfo = false;
		}
		BCLLog.a("[convertChannel2ChannelBean]-Update channel list channelBeanList.size:" + channelBeanList.size());
		return channelBeanList;
	}

	/**
	 * True only when the connection type equals ConnType.ALI's value.
	 */
	public boolean isALiConnType(int connectionType) {
		return connectionType == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue();
	}

	/**
	 * Repeats the cloud-record request only when the last conversion made one, using the same
	 * channel ids and bean list.
	 */
	public void refreshCloudState() {
		if (isGetCloudInfo && channelBeanList != null) {
			if (channelIds != null) {
				presenter.getCloudRecordOrderInfo(channelIds.toString(), "CLOUD_DISK", channelBeanList);
			}
		}
	}

	/**
	 * Empty or missing status lists are ignored, so the channel lists keep their last online
	 * state.
	 */
	@Override
	public void updateChannelOnLineStatus(List<TDChannelStatus> channelStatusList) {
		if (channelStatusList == null || channelStatusList.size() == 0) {
			return;
		}
		rpmRealplyChannel.updateOnlineStatus(channelStatusList);
		if (mPbmHorRouteView != null) {
			mPbmHorRouteView.updateOnlineStatus(channelStatusList);
		}
	}

	@Override
	public void updateChannelImage(int index, String imagePath, boolean isShow, String channelId) {
		rpmRealplyChannel.updateChannelImg(index, imagePath, isShow, channelId);
		if (mPbmHorRouteView != null) {
			mPbmHorRouteView.updateChannelImg(index, imagePath, isShow);
		}
	}

	/**
	 * A status of 1 that carries a message is dropped before anything changes. The encrypt status
	 * hides the progress indicator, the loading-stage update keeps it running, and every other
	 * status stops it. The status and message are then drawn on the surface.
	 */
	@Override
	public void setPlayStatusWithImageView(VideoSufaceView surfaceView, int status, String message) {
		if (rpmRealplyScreen == null) {
			BCLLog.e("rpmRealplyScreen == null");
			return;
		}
		if (presenter == null) {
			BCLLog.e("setPlayStatusWithImageView_presenter == null");
			return;
		}
		if (status == 1 && !TextUtils.isEmpty(message)) {
			return;
		}
		if (status == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
			presenter.hideRealPlayProgress(surfaceView);
		} else if (status != TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue()) {
			presenter.stopRealPlayProgress(surfaceView);
		}
		rpmRealplyScreen.setPlayStatus(surfaceView, status, message);
	}

	@Override
	public void showVideoBlockView(VideoSufaceView surfaceView, String message) {
		if (rpmRealplyScreen != null) {
			rpmRealplyScreen.showVideoBlockView(surfaceView, message);
		}
	}

	@Override
	public void dismissVideoBlockView(VideoSufaceView surfaceView) {
		if (rpmRealplyScreen != null) {
			rpmRealplyScreen.dismissVideoBlockView(surfaceView);
		}
	}

	@Override
	public void setCodeRate(VideoSufaceView surfaceView, int codeRate) {
		rpmRealplyScreen.setCodeRate(surfaceView, codeRate);
	}

	@Override
	public void setHostChannelCaption(VideoSufaceView surfaceView, String caption) {
		rpmRealplyScreen.setHostChannelCaption(surfaceView, caption);
	}

	@Override
	public void updateChannelPlayState(int index, boolean isPlay, int status, String channelId) {
		rpmRealplyChannel.updatePlayState(index, isPlay, status, channelId);
		if (mPbmHorRouteView != null) {
			mPbmHorRouteView.updatePlayState(index, isPlay);
		}
	}

	/**
	 * The landscape PTZ pop-up is built once: 250 dp wide, as tall as the screen, at the right
	 * edge, closing on outside touch, with buttons set from the presenter's ability info. Each
	 * show requests authority, path reset, focus, video-block, fisheye and wiper abilities for the
	 * selected channel, then hides the landscape menus.
	 */
	@Override
	public void showHorPTZView() {
		if (presenter == null) {
			BCLLog.e("presenter == null");
			return;
		}
		if (mRpmHorptzView == null) {
			mRpmHorptzView = new RPMPTZView(mContext, SizeUtils.dp2px(250),
					com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
			mRpmHorptzView.setPTZRockerViewDelegate(this);
			mRpmHorptzView.setPopupGravity(Gravity.END);
			mRpmHorptzView.setOutSideDismiss(true);
			mRpmHorptzView.setOutSideTouchable(true);
			TDPtzAbilityInfo tdPtzAbilityInfo = presenter.getTDPtzAbilityInfo();
			if (tdPtzAbilityInfo != null) {
				mRpmHorptzView.setBtnsVisible(tdPtzAbilityInfo);
			}
		}
		presenter.get3DPresetCruiseAuthority();
		presenter.getPTZPathResetAuthority();
		presenter.getFocusEnable();
		Channel curChannel = presenter.getCurSelectedChannel(rpmRealplyScreen.getCurSurfaceView());
		if (curChannel != null) {
			presenter.getVideoBlockAuthority(curChannel.getHostId(), curChannel, true, false);
			presenter.getFishEyeModeEnable(curChannel.getHostId(), curChannel, true, true);
		}
		presenter.getWiperEnable();
		mRpmHorptzView.showPopupWindow();
		if (mRpmHorptzView != null) {
			// The listener is replaced on every show; dismissing the pop-up always closes the 3D
			// overlay.
			mRpmHorptzView.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					boolean isFull = isFullScreen;
					close3DView();
				}
			});
		}
		rpmHorRightmenu.setVisibility(GONE);
		rpmRealplyHromenu.setVisibility(GONE);
	}

	@Override
	public int getCurOration() {
		return rpmRealplyScreen.getCurPage();
	}

	@Override
	public int getLastOration() {
		return rpmRealplyScreen.getLastpage();
	}

	@Override
	public void updateChannelName(int index, String channelName, String channelId) {
		rpmRealplyChannel.updateChannelName(index, channelName, channelId);
	}

	/**
	 * Applies the three abilities to both PTZ views. showDrawView toggles, so when 3D is enabled
	 * while the overlay is already open, this call closes it.
	 */
	@Override
	public void setPresetBtnEnable(boolean is3DEnable, boolean isPresetEnable, boolean isCruiseEnable) {
		if (mRpmptzView != null) {
			mRpmptzView.set3DBtnEnable(is3DEnable);
			mRpmptzView.setPresetBtnEnable(isPresetEnable);
			mRpmptzView.setCruiseBtnEnable(isCruiseEnable);
		}
		if (mRpmHorptzView != null) {
			mRpmHorptzView.set3DBtnEnable(is3DEnable);
			mRpmHorptzView.setPresetBtnEnable(isPresetEnable);
			mRpmHorptzView.setCruiseBtnEnable(isCruiseEnable);
		}
		if (is3DEnable) {
			showDrawView();
		}
	}

	@Override
	public void updateChannelSelectedState(int index, boolean isSelected, String channelId) {
		rpmRealplyChannel.updateSelectedState(index, isSelected, channelId);
		if (mPbmHorRouteView != null) {
			mPbmHorRouteView.updateSelectedState(index, isSelected);
		}
	}

	@Override
	public void showToastMsg(String msg) {
		ToastUtils.showShort(msg);
	}

	@Override
	public int getScreenCount() {
		return rpmRealplyScreen.getScreenNum();
	}
	
	/**
	 * Opens the channel settings page for the current device: smart cameras and ordinary devices
	 * pass the channel number and a "realplay" origin. Devices whose sub-connection type is AP
	 * open the AP Wi-Fi page and then unregister this view's receivers. Nothing happens when the
	 * device id or host is missing.
	 */
	@Override
	public void cm_cellConfigBtnClicked(int channel) {
		mob("realplay_cm_cellConfigBtnClicked");
		if (deviceId == null) {
			return;
		}
		Host host = TDDataSDK.getInstance().getHostById(deviceId);
		if (host == null) {
			return;
		}
		if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
			ARouter.getInstance().build("/torreza/DCMSmartCameraConfig")
                    .withString("StrProductId", deviceId).withInt("ChannelNum", channel).withString("from","realplay").navigation();
		} else {
			if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
				ARouter.getInstance().build("/torreza/DCMWIFIAPConfig")
						.withString("StrProductId", deviceId)
						.withTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom)
						.navigation();
				unregisterReceiver();
			} else {
				ARouter.getInstance().build("/torreza/DCMIPCConfig")
                        .withString("StrProductId", deviceId).withInt("ChannelNum", channel).withString("from","realplay").navigation();
			}
		}
	}

	/**
	 * NVRs with ConnType.ALI open the multi-device upgrade page; every other host, or no host,
	 * opens the single-device upgrade page.
	 */
	@Override
	public void cm_cellUpdateBtnClicked(int channel) {
		mob("realplay_cm_cellUpgradeBtnClicked");
		Host host = TDDataSDK.getInstance().getHostById(deviceId);
		if (host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() &&
				host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
			ARouter.getInstance().build("/branevio/DUMDevicesUpdateActivity")
					.withString("StrProductId", deviceId).withInt("ChannelNum", channel).navigation();
		} else {
			ARouter.getInstance().build("/branevio/DUMDeviceUpdate")
					.withString("StrProductId", deviceId).withInt("ChannelNum", channel).navigation();
		}
	}

	@Override
	public void cm_cellDidModed(int curIndex, int afterIndex) {
		mob("realplay_cm_cellDidMoved");
		presenter.cellDidMovedFromIndex(curIndex,afterIndex);
	}

	/**
	 * Keeps the landscape route list in step when the channel manager reorders its data.
	 */
	@Override
	public void cm_updateHorChannel(List<ChannelBean> cmlist) {
		if(mPbmHorRouteView != null){
			mPbmHorRouteView.updateData(cmlist);
		}
	}

	@Override
	public void cm_updateVerChannel(List<ChannelBean> cmlist) {
		if (rpmRealplyChannel != null) {
			rpmRealplyChannel.updateData(cmlist);
		}
	}

	@Override
	public void updateChannelManager(List<ChannelBean> cmlist) {
		if (rpmRealplyChannel != null) {
			rpmRealplyChannel.updateData(cmlist);
		}
	}

	@Override
	public void cm_cellPlayBackClicked(String hostId, int channelNumber) {
		mob("realplay_cm_cellPlayBackClicked");
		if (presenter != null) {
			presenter.cm_cellPlayBackClicked(hostId, channelNumber);
		}
	}
	
	@Override
	public void cm_cellAddFavoriteClicked(String hostId, int channelNumber, String name) {
		mob("realplay_cm_cellAddFavoriteClicked");
		if (presenter != null) {
			presenter.getFavoriteGroupList(hostId, channelNumber, name);
		}
	}

	/**
	 * Requires a host id, channel name, group list and known host, and closes any earlier dialog
	 * first. The name field drops emoji characters as they are typed and stops at 32 characters.
	 * Its "add to existing" link switches to the group picker.
	 */
	@Override
	public void showAddFavoriteDialog(String hostId, int channelNumber, String name, List<?> groupList) {
		if (TextUtils.isEmpty(hostId)) {
			BCLLog.e("TextUtils.isEmpty(hostId)");
			return;
		}
		if (TextUtils.isEmpty(name)) {
			BCLLog.e("TextUtils.isEmpty(channelName)");
			return;
		}
		if (groupList == null) {
			BCLLog.e("groupList == null");
			return;
		}
		Host host = TDDataSDK.getInstance().getHostById(hostId);
		if (host == null) {
			BCLLog.e("host == null");
			return;
		}
		dismissAddFavoriteDialog();
		assFavoriteDialog = new AssCustomDialog(getContext(),R.layout.rm_dialog_add_favorite);
		EditText etFavoriteName=  assFavoriteDialog.findViewById(R.id.et_favorite_name);
		TextView tvAddFavorite = assFavoriteDialog.findViewById(R.id.tv_add_favorite);
		TextView tvCancle = assFavoriteDialog.findViewById(R.id.cancel);
		TextView tvOk = assFavoriteDialog.findViewById(R.id.dialog_ok);
		// emji过滤
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

				// Returning an empty string throws away the emoji input; returning null keeps the
				// typed text unchanged.
				if (CheckInput.LimitInputemojiFilter(source, start, end)) {
					return "";
				}
				return null;
			}
		};
		InputFilter[] filters = { filter, new InputFilter.LengthFilter(favoriteMaxNum) };
		etFavoriteName.setFilters(filters);

		tvAddFavorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mob("realplay_addFavorite");
				dismissAddFavoriteDialog();
				showSelectFavoriteDialog(hostId, channelNumber, name, groupList);
			}
		});

		tvCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				assFavoriteDialog.dismiss();
			}
		});

		tvOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mob("realplay_addChannelToFavorite");
				// The trimmed name is checked again for emptiness, length, disallowed characters
				// and emoji, because pasted text can get past the input filters.
				String favoritename = etFavoriteName.getText().toString().trim();
				if (favoritename.isEmpty()) {
					ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_param_not_correct));
					return;
				}

				if (favoritename.length() > favoriteMaxNum ) {
					ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_param_not_correct));
					return;
				}

				if (CheckInput.strFilter(favoritename) || CheckInput.isEmoji(favoritename)) {
					ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_param_not_correct));
					return;
				}

				if (presenter != null) {
				    GroupInfo groupInfo = new GroupInfo();
					groupInfo.setGroup_name(favoritename);
					GroupChannel groupChannel = new GroupChannel();
					groupChannel.setChannel_no(channelNumber);
					groupChannel.setHost_id(host.getStrId());
					groupChannel.setIndex(0);
					groupChannel.setName(name);
					// IPCs that are not binocular are stored under the host caption alone; others
					// use caption-channel, for example "Gate" and "CH2" give "Gate-CH2".
					if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(host)) {
						groupChannel.setName(host.getStrCaption());
					} else {
						groupChannel.setName(host.getStrCaption()+"-"+ name);
					}
					ArrayList<GroupChannel> groupChannels = new ArrayList<>();
					groupChannels.add(groupChannel);
					groupInfo.setGroup_channels(groupChannels);
					groupInfo.setUse_count(0);
					presenter.addChannelToFavorite(hostId, channelNumber, groupInfo);
				}
			}
		});

		// 设置弹框
		assFavoriteDialog.setCanceledOnTouchOutside(false);
		assFavoriteDialog.show();
	}

	/**
	 * Shows existing groups in a bottom sheet. A tap outside the list, a channel already in the
	 * group, or a group that already has 16 channels is turned down. Otherwise the channel is
	 * appended with index equal to the old size (3 existing channels give index 3) and the
	 * presenter saves the group.
	 */
	private void showSelectFavoriteDialog(final String hostId, final int channelNumber, final String name, final List<?> groupList) {
		if(mContext == null){
			BCLLog.e("mContext == null");
			return;
		}
		if (groupList == null) {
			BCLLog.e("groupList == null");
			return;
		}
		dismissSelectFavoriteDialog();
		// The list is cast to GroupInfo without a check, so callers must pass GroupInfo elements
		// only.
		favoriteButtomDialog = new FavoriteButtomDialog(mContext, (List<GroupInfo>) groupList, new FavoriteButtomDialog.OnItemClickListener() {
			@Override
			public void onClick(int which) {
				if (groupList.size() <= which)  {
					return;
				} else {
					GroupInfo groupInfo = (GroupInfo)groupList.get(which);
					if (groupInfo == null) {
						return;
					}
					if (presenter != null) {
						ArrayList<GroupChannel> groupChannels = groupInfo.getGroup_channels();
						if (groupChannels == null) {
							groupChannels = new ArrayList<>();
							groupInfo.setGroup_channels(groupChannels);
						}
						for (int i = 0; i < groupChannels.size(); i++) {
							GroupChannel channel = groupChannels.get(i);
							if (channel == null) {
								continue;
							}
							if (hostId.equals(channel.getHost_id()) && channel.getChannel_no() == channelNumber) {
								ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_have_exist));
								return;
							}
						}
						if (groupChannels.size() >= 16) {
							ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_channel_notice));
							return;
						}
						GroupChannel groupChannel = new GroupChannel();
						groupChannel.setChannel_no(channelNumber);
						groupChannel.setHost_id(hostId);
						groupChannel.setIndex(groupChannels.size());
						groupChannel.setName(name);
						groupChannels.add(groupChannel);
						presenter.updateChannelToFavorite(hostId, channelNumber, groupInfo);
					}
				}
			}
		});
		// The sheet fills the area below the portrait menu bar and is not focusable, so it does
		// not take keyboard focus from this view.
		favoriteButtomDialog.setHeight(rpmRealplyBottom.getHeight() - rpmRealplyScreenmenu.getHeight());
		favoriteButtomDialog.setOutsideTouchable(false);
		favoriteButtomDialog.setFocusable(false);
		favoriteButtomDialog.setTouchable(true);
		favoriteButtomDialog.setBackgroundDrawable(this.mContext.getResources().getDrawable(android.R.color.transparent));
		favoriteButtomDialog.showBottom(RPMRealPlayView.this);
	}
	
	@Override
	public void dismissSelectFavoriteDialog() {
		if (favoriteButtomDialog != null) {
			favoriteButtomDialog.dismiss();
		}
	}

	@Override
	public void dismissAddFavoriteDialog() {
		if (assFavoriteDialog != null) {
			assFavoriteDialog.dismiss();
		}
	}

	/**
	 * Posts RefreshFavouriteGroupList so any screen showing favourite groups reloads them.
	 */
	@Override
	public void addFavoriteComplete() {
		EventBus.getDefault().post(new RefreshFavouriteGroupList());
	}

	/**
	 * Landscape menu buttons pass true for landscape and middle-menu items pass false, so the
	 * presenter opens the matching talk pop-up.
	 */
	@Override
	public void hm_onClickTalkBtn(boolean isClick) {
		mob("realplay_hm_onClickTalkBtn");
		startOrStopTalk(true);//对讲
	}

	public void mm_onClickTalkBtn() {
		mob("realplay_mm_onClickTalkBtn");
		startOrStopTalk(false);//对讲
	}

	/**
	 * Landscape actions first hide the landscape menus; the middle-menu version of the same action
	 * skips that step.
	 */
	@Override
	public void hm_onClickRecordBtn(boolean isRecording) {
		mob("realplay_hm_onClickRecordBtn");
		hideHorMenuView();
		presenter.startOrStopRecord(rpmRealplyScreen.getCurSurfaceView());
	}

	public void mm_onClickRecordBtn() {
		mob("realplay_mm_onClickRecordBtn");
		presenter.startOrStopRecord(rpmRealplyScreen.getCurSurfaceView());
	}

	@Override
	public void hm_onClickCatchPicBtn() {
		mob("realplay_hm_onClickCatchPicBtn");
		hideHorMenuView();
		presenter.catchPicture(rpmRealplyScreen.getCurSurfaceView());
	}

	public void mm_onClickCatchPicBtn() {
		mob("realplay_mm_onClickCatchPicBtn");
		presenter.catchPicture(rpmRealplyScreen.getCurSurfaceView());
	}

	@Override
	public void hm_onClickSoundBtn(boolean isOpen) {
		mob("realplay_hm_onClickSoundBtn");
		hideHorMenuView();
		presenter.openOrCloseSound(rpmRealplyScreen.getCurSurfaceView());
	}

	/**
	 * The landscape split pop-up is 100 dp wide, as tall as the screen, at the right edge, and
	 * marks the current screen count.
	 */
	@Override
	public void hm_onClickSplitBtn(int currentIndex) {
		mob("realplay_hm_onClickSplitBtn");
		hideHorMenuView();
		if (mRpmHorSplitView == null) {
			mRpmHorSplitView = new RPMSplitView(mContext , SizeUtils.dp2px(100), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
			mRpmHorSplitView.setRPMTalkViewDelegate(this);
		}
		int screenNum = getScreenCount();
		mRpmHorSplitView.setScreenBtnState(screenNum);
		mRpmHorSplitView.setPopupGravity(Gravity.END);
		mRpmHorSplitView.showPopupWindow();
	}

	/**
	 * The landscape stream pop-up copies its highlighted label from the landscape menu's stream
	 * button instead of working it out from type and definition.
	 */
	@Override
	public void hm_onClickStreamTypeBtn(boolean isRemote) {
		mob("realplay_hm_onClickStreamTypeBtn");
		hideHorMenuView();
		if (mRpmHorStreamTypeView == null) {
			mRpmHorStreamTypeView = new RPMStreamTypeView(mContext ,SizeUtils.dp2px(100), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true , isSupportStreamChild);
			mRpmHorStreamTypeView.setRPMStreamTypeDelegate(this);
		}
		mRpmHorStreamTypeView.setColorText(rpmRealplyHromenu.getStreamBtnText());
		mRpmHorStreamTypeView.setPopupGravity(Gravity.END);
		mRpmHorStreamTypeView.setSupportStreamChild(isSupportStreamChild);
		mRpmHorStreamTypeView.showPopupWindow();
	}

	/**
	 * Passes false where the middle-menu PTZ path passes true, so the presenter can tell the two
	 * entry points apart.
	 */
	@Override
	public void hm_onClickPTZBtn() {
		mob("realplay_hm_onClickPTZBtn");
		presenter.onClickPTZBtn(false);
	}

	@Override
	public void hm_onClickFishEyeBtn() {
		mob("realplay_onClickFishEyeBtn");
		hideHorMenuView();
        if (presenter == null) {
            BCLLog.e("presenter == null");
            return;
        }
        presenter.onClickFishEyeBtn(false);
	}

	@Override
	public void hm_onClickWindowStyle() {
		onClickWindowStyle();
	}

	@Override
	public void hm_onClickVideoBlock() {
		onClickVideoBlock(!isOpenVideoBlock);
	}

	@Override
	public void hm_onClickPlayback() {
		onClickPlayback(true);
	}

	@Override
	public void hm_onClickToPort() {
		if (rpmRealPlayViewDelegate != null) {
			rpmRealPlayViewDelegate.gotoPortView();
		}
	}

	/**
	 * The route list is built once with the channel beans available at that moment; later changes
	 * reach it through the updateChannel methods.
	 */
	@Override
	public void hm_onClickChanelListBtn() {
		mob("realplay_hm_onClickChanelListBtn");
		if (mPbmHorRouteView == null) {
			mPbmHorRouteView = new RPMHorRouteView(mContext, SizeUtils.dp2px(250),
					com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), mChannelBeanList);
			mPbmHorRouteView.setBaseCWChannelManagerDelegate(this);
			mPbmHorRouteView.setPopupGravity(Gravity.END);
		}
		mPbmHorRouteView.showPopupWindow();
		hideHorMenuView();
	}

	public void mm_onClickPTZBtn() {
		mob("realplay_mm_onClickPTZBtn");
		presenter.onClickPTZBtn(true);
	}

	public void mm_onClickFishEyeBtn() {
		mob("realplay_onClickFishEyeBtn");
        if (presenter == null) {
            return;
        }
        presenter.onClickFishEyeBtn(true);
	}

	/**
	 * True only when the portrait PTZ view has been inflated and is visible.
	 */
	private boolean isPtzOpen(){
		if(mRpmptzView != null && mRpmptzView.getVisibility() == View.VISIBLE){
			return true;
		}else{
			return false;
		}
	}

	private void hideControlText(boolean isHide){
		if(mRpmptzView != null){
			mRpmptzView.hideControlText(isHide);
		}
	}

	public void setRPMRealPlayViewDelegate(RPMRealPlayViewDelegate rpmRealPlayViewDelegate) {
		this.rpmRealPlayViewDelegate = rpmRealPlayViewDelegate;
	}
	
	/**
	 * Recording selects the item in the red recording colour with the recording title; stopping
	 * clears the selection. The landscape right menu is updated too.
	 */
	@Override
	public void setRecordBtnState(boolean isRecording) {
		BCWEditableMenuBean bean = getMenuBeanByID("MENU_ID_RECORD");
		if (bean != null) {
			if (isRecording) {
				bean.setSelected(true);
				bean.setSelectedIconColor(ColorUtils.getColor(R.color.rm_recording_red));
				bean.setSelectedColor(ColorUtils.getColor(R.color.rm_recording_red));
				bean.setSelectedTitle(BCLStringUtils.getString(R.string.rpm_device_remoteplay_recording));
			} else {
				bean.setSelected(false);
				bean.setSelectedTitle(BCLStringUtils.getString(R.string.rpm_device_remoteplay_record));
			}
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
		rpmHorRightmenu.setRecordBtnState(isRecording);
	}
	
	@Override
	public void closeVideoPresettingView() {
		if (mRpmHorPresetView != null && mRpmHorPresetView.isShowing()) {
			mRpmHorPresetView.dismiss();
		}
		if (mRpmPresetView != null && mRpmPresetView.isShowing()) {
			mRpmPresetView.dismiss();
		}
	}

	/**
	 * Wraps the capture in a one-item list with file type 1 and opens the image viewer at index 0,
	 * marked as coming from a capture.
	 */
	@Override
	public void onClickToShowImageView(String strImgPath, final String caption,
			String strRecoderDate, String strRecoderTime) {
		mob("realplay_onClickPreviewPic");
		ArrayList<RecodeFile> recodeFiles = new ArrayList<RecodeFile>();
		RecodeFile recodeFile = new RecodeFile();
		recodeFile.setStrImage(strImgPath);
		recodeFile.setiFileType(1);
		recodeFile.setStrFileName(caption);
		recodeFile.setStrStartDate(strRecoderDate);
		recodeFile.setStrStartTime(strRecoderTime);
		recodeFiles.add(recodeFile);
		ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", recodeFiles).withInt("index", 0).withInt("tag", 0)
                .navigation();
	}
	
	/**
	 * The portrait channel list and the route list, if it exists, receive the same group-indexed
	 * selection change.
	 */
	@Override
	public void updateChannelSelectedStateWithGroupIndex(int selectedIndex, int freeIndex , boolean isSelected) {
		rpmRealplyChannel.updateSelectedStateWithGroupIndex(selectedIndex, freeIndex, isSelected);
		if(mPbmHorRouteView != null){
			mPbmHorRouteView.updateSelectedStateWithGroupIndex(selectedIndex, freeIndex, isSelected);
		}
	}

	@Override
	public void updateChannelPlayStateWithGroupIndex(int selectedIndex, int freeIndex, boolean isPlay) {
		rpmRealplyChannel.updatePlayStateWithGroupIndex(selectedIndex, freeIndex, isPlay);
		if(mPbmHorRouteView != null){
			mPbmHorRouteView.updatePlayStateWithGroupIndex(selectedIndex, freeIndex, isPlay);
		}
	}


    @Override
    public void setAlarmState(boolean isIncoming) {
    }

	/**
	 * Pressing the smart-talk button starts sending audio for the selected surface, and releasing
	 * it ends sending; both are logged separately.
	 */
	@Override
	public void st_onTalkBtnPressed(View view) {
		mob("realplay_startTalkToSmart");
		presenter.startTalkToSmart(getCurSelectedImageView());
	}

	@Override
	public void st_onTalkBtnUp() {
		presenter.endTalkToSmart(getCurSelectedImageView());
	}

	/**
	 * Dismisses only the portrait smart-talk pop-up, then stops talk in portrait mode.
	 */
	@Override
	public void st_onCloseTalkView() {
        if (mRpmSmartVerTalkView != null) {
            mRpmSmartVerTalkView.dismiss();
        }
        presenter.startOrStopTalk(getCurSelectedImageView(), false);
	}

	/**
	 * Stops talk for whichever smart-talk pop-up is still showing, passing that pop-up's
	 * orientation.
	 */
	@Override
	public void st_onOutSideDismiss() {
		if (mRpmSmartVerTalkView != null && mRpmSmartVerTalkView.isShowing()) {
			presenter.startOrStopTalk(getCurSelectedImageView(), false);
		}
		if (mRpmSmartHorTalkView != null && mRpmSmartHorTalkView.isShowing()) {
			presenter.startOrStopTalk(getCurSelectedImageView(), true);
		}
	}

	public void noNetWork(){
		presenter.noNetwork();
	}
	
	public void hidePTZView(){
		setVerPTZViewGone();
		if(mRpmHorptzView != null && mRpmHorptzView.isShowing()){
			mRpmHorptzView.dismiss();
		}
	}

	/**
	 * Restores the split count saved by setLastScreenCount and closes both PTZ views;
	 * removePTZView uses the same path.
	 */
	@Override
	public void onClickClose() {
		if (presenter != null) {
			presenter.onClickSplitBtn(lastScreenCount);
		}
		setVerPTZViewGone();
		if (mRpmHorptzView != null && mRpmHorptzView.isShowing()) {
			mRpmHorptzView.dismiss();
		}
	}

	@Override
	public void onMoveRockerEventPTZ(int dir) {
		mob("realplay_startPTZ");
		presenter.controlPTZ(rpmRealplyScreen.getCurSurfaceView(), dir);
	}

	@Override
	public void setPresetting(boolean isVertical) {
		mob("realplay_onClickPreset");
		showPresetView(isVertical);
	}

	@Override
	public void setCruise(boolean isVertical) {
		mob("realplay_onClickCruise");
		showCrusieView(isVertical);
	}

	@Override
	public void onClick3DPositional() {
		mob("realplay_onClick3DLocation");
		showDrawView();
	}

	@Override
	public void onClickVideoBlock(boolean isOpen) {
		if (presenter != null) {
			mob("realplay_onClickVideoBlock");
			presenter.onClickVideoBlock(rpmRealplyScreen.getCurSurfaceView(), isOpen);
		}
	}

	private void onClickWindowStyle() {
		if (presenter != null && rpmRealplyScreen != null) {
			mob("realplay_onClickWindowStyle");
			presenter.onClickWindowStyle(rpmRealplyScreen.getCurSurfaceView());
		}
	}
	
	/**
	 * The rocker's stop direction goes through the same controlPTZ call as movement, so the
	 * presenter decides from dir whether to move or stop.
	 */
	@Override
	public void onStop(int dir) {
		BCLLog.d("onStop");
       presenter.controlPTZ(getCurSelectedImageView(), dir);
    }

	@Override
	public void getPTZPathReset() {
		if (presenter != null) {
			presenter.getPTZPathReset();
		}
	}

	@Override
	public void onClickStartWiper() {
		if (presenter != null) {
			BCLLog.e("#####start");
			presenter.onClickStartWiper();
		}
	}

	@Override
	public void onClickStopWiper() {
		if (presenter != null) {
			BCLLog.e("#####end");
			presenter.onClickStopWiper();
		}
	}

	/**
	 * Called when the 3D overlay finishes, so the presenter can hide its device-position marker.
	 */
	@Override
	public void onFinish() {
		if (presenter != null) {
			presenter.hideDevicePosition();
		}
	}

	/**
	 * preSetting sends true and requestPresetting sends false through the same controlPreset call
	 * for the selected surface.
	 */
	@Override
	public void preSetting(int channel, int presetIndex) {
		presenter.controlPreset(rpmRealplyScreen.getCurSurfaceView(), channel, presetIndex, true);
	}

	@Override
	public void requestPresetting(int channel, int presetIndex) {
		presenter.controlPreset(rpmRealplyScreen.getCurSurfaceView(), channel, presetIndex, false);
	}

	/**
	 * Start and stop cruise differ only in the final flag given to controlCruise.
	 */
	@Override
	public void startCruise(int channel, int cruiseIndex) {
		presenter.controlCruise(rpmRealplyScreen.getCurSurfaceView(), channel, cruiseIndex, true);
	}

	@Override
	public void stopCruise(int channel, int cruiseIndex) {
		presenter.controlCruise(rpmRealplyScreen.getCurSurfaceView(), channel, cruiseIndex, false);
	}

	/**
	 * Closes both talk pop-ups and goes through the audio-permission flow; the last argument tells
	 * the presenter whether talkType is 1. The statistics label is chosen from the same value.
	 */
	@Override
	public void tv_onClickTalkToDevice(int talkType) {
		mob("realplay_tv_onClickTalkBtn", talkType == 1 ? "talk_ipc_click" : "talk_nvr_click");
		if (mRpmTalkView != null && mRpmTalkView.isShowing()) {
			mRpmTalkView.dismiss();
		}
		if (mRpmHorTalkView != null && mRpmHorTalkView.isShowing()) {
			mRpmHorTalkView.dismiss();
		}
		if (presenter != null) {
			if (rpmRealplyScreen != null) {
				showGetAudioPermissionDialog(rpmRealplyScreen.getCurSurfaceView(), talkType == 1, false);
			}
		}
	}

	@Override
	public void onClickSet3DPoint(int pointCount, LocationPoint[] points) {
		presenter.onClickSet3DPoint(getCurSelectedImageView(), pointCount, points);
	}

    @Override
    public void hidChannelManager() {
        if (mPbmHorRouteView != null) {
            mPbmHorRouteView.dismiss();
        }
    }
    @Override
    public void setHardCode(VideoSufaceView surfaceView, int hardCode) {
        if (rpmRealplyScreen != null) {
            rpmRealplyScreen.vp_setHardCode(surfaceView, hardCode);
        }
    }

    @Override
    public void removePTZView() {
        onClickClose();
    }

    /**
     * Acts only when the presenter reports an admin-rights change for the host. It then recomputes
     * share and admin flags, redraws the cached channel beans and clears the change flag. With no
     * cached beans it returns before clearing the flag.
     */
    @Override
    public void updateChannelManager(Host host) {
		if(presenter.isAdminAuthChange(host)) {
			if (channelBeanList == null) {
				return;
			}
			//共享设备下发或取消
			if (presenter == null) {
				return;
			}
			if (host != null) {
				boolean isShare = presenter.isShareDevice(host.getStrId());
				boolean isAdmin = presenter.isAdminDevice(host.getStrId());
				setDeviceisShare(isShare);
				setAdminDevice(isAdmin);
			}
			if (rpmRealplyChannel != null) {
				rpmRealplyChannel.updateData(channelBeanList);
			}
			presenter.setAdminAuthChangeState(host , false);
		}
    }

    @Override
    public List<ChannelBean> getChannelBeanList() {
        return channelBeanList ;
    }

	@Override
	public void setFocusEnable(boolean ability) {
		if(mRpmptzView != null) {
			mRpmptzView.setFocusBtnEnable(ability);
		}
		if(mRpmHorptzView != null) {
			mRpmHorptzView.setFocusBtnEnable(ability);
		}
	}

	@Override
	public void setWiperEnable(boolean ability) {
		if(mRpmptzView != null) {
			mRpmptzView.setWiperBtnEnable(ability);
		}
		if(mRpmHorptzView != null) {
			mRpmHorptzView.setWiperBtnEnable(ability);
		}
	}

	@Override
	public void setVideoPlaySurfaceBg(VideoSufaceView surfaceView, ArrayList<String> imagePaths) {
		if (rpmRealplyScreen != null) {
			rpmRealplyScreen.setVideoPlaySurfaceBg(surfaceView, imagePaths);
		}
	}

	/**
	 * Both forms record a statistics event under this view's context; the two-argument form adds a
	 * label.
	 */
	private void mob(String eventId) {
		StatisticManager.getInstance().onEvent(getContext(), eventId);
	}

	private void mob(String eventId, String label) {
		StatisticManager.getInstance().onEvent(getContext(), eventId, label);
	}

	/**
	 * Starts or stops talk on the currently selected surface; the presenter decides which from its
	 * own state.
	 */
	public void startOrStopTalk(boolean isLandscape) {
		presenter.startOrStopTalk(getCurSelectedImageView(), isLandscape);
	}

	public void connectAPWIFI() {
		presenter.connectWifi();
	}

	/**
	 * Sticky delivery means an event posted before registration still arrives. removeStickyEvent
	 * returns null once the event is gone, so the PTZ and position re-checks run only for a
	 * matching device and only for the receiver that removes the event first.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onSystemCapabilityEvent(GetSystemCapabilityEvent obj) {
		if (deviceId != null && deviceId.equals(obj.deviceId)) {
			if (presenter != null) {
				// Get sub-device information complete, need to detect ePTZ capability items
				GetSystemCapabilityEvent stickyEvent = EventBus.getDefault().removeStickyEvent(GetSystemCapabilityEvent.class);
				if (stickyEvent != null) {
					BCLLog.d("onGetSubDeviceFinishEvent");
					presenter.reCheckIpcPTZAbility();
					presenter.checkIsSupportRealTimePosAbility();
				}
			}
		}
	}

    /**
     * Also closes the 3D overlay, because the overlay belongs to the PTZ controls.
     */
    private void setVerPTZViewGone() {
		if(mRpmptzView != null){
			if (mRpmptzView.getVisibility() == VISIBLE) {
				mRpmptzView.setVisibility(GONE);
			}
		}
		close3DView();
    }

	/**
	 * Zoom and focus buttons each log their own event and then send the direction code from the
	 * PTZ view to the same controlPTZ call.
	 */
	@Override
	public void onClickZoomUp(int dir) {
		mob("realplay_startZoomLarge");
		presenter.controlPTZ(rpmRealplyScreen.getCurSurfaceView(), dir);
	}

	@Override
	public void onClickZoomDown(int dir) {
		mob("realplay_startZoomSmall");
		presenter.controlPTZ(rpmRealplyScreen.getCurSurfaceView(), dir);
	}

	@Override
	public void onClickFocusUp(int dir) {
		mob("realplay_startFocusFar");
		presenter.controlPTZ(rpmRealplyScreen.getCurSurfaceView(), dir);
	}

	@Override
	public void onClickFocusDown(int dir) {
		mob("realplay_startFocusNear");
		presenter.controlPTZ(rpmRealplyScreen.getCurSurfaceView(), dir);
	}

	@Override
	public void onClickClosePtzChangeView() {

	}

	@Override
	public void getChannelNum(int channelNum) {
	}

	/**
	 * If the in-app audio consent was given earlier, the system permission request runs straight
	 * away. Otherwise a consent dialog with the terms and privacy links is shown; accepting stores
	 * the consent and then asks for the permission. The dialog is built once and reused.
	 */
	@Override
	public void showGetAudioPermissionDialog(final VideoSufaceView surfaceView, final boolean isCruise, final boolean isHorAction) {
        boolean permission = AppUtils.isAudioPermission(mContext);
        if (permission) {
            requestAudioPermission(surfaceView, isCruise, isHorAction);
        } else {
			// The dialog text combines the audio-permission content, with the project name put in
			// by AppMacro, and the agreement and privacy lines.
			String strTerms = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_audio_permission_content)) + "\n" + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy)
					+ BCLStringUtils.getString(R.string.cl_tips_content_user_argment) + BCLStringUtils.getString(R.string.cl_tips_content_five)
					+ BCLStringUtils.getString(R.string.cl_tips_content_privacy);
            if(talkAlertDialog == null) {
                talkAlertDialog = new PermissionGetDialog(mContext, new PermissionGetDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        AppUtils.saveAudioPermission(mContext, true);
                        requestAudioPermission(surfaceView, isCruise, isHorAction);
                    }

					@Override
					public void onClickPrivate() {
						BCLLog.a("[showGetAudioPremissionDialog]-onClickPrivate");
						ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1).navigation();
					}

					@Override
					public void onClickUserArgment() {
						BCLLog.a("[showGetAudioPremissionDialog]-onClickUserArgment");
						ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2).navigation();
					}
                }, strTerms);
            }
            talkAlertDialog.show();
        }
    }

    /**
     * Asks for the MICROPHONE permission group. When it is granted the presenter starts talk,
     * passing isCruise on. When it is denied the delegate shows the dialog that leads to settings.
     */
    private void requestAudioPermission(final VideoSufaceView surfaceView, final boolean isCruise, final boolean isHorAction) {
        PermissionUtils.permission("MICROPHONE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (presenter != null) {
                            presenter.startTalkWithType(surfaceView , isCruise, false);
                        }
                    }
                    @Override
                    public void onDenied() {
                        if(rpmRealPlayViewDelegate != null){
                            rpmRealPlayViewDelegate.showSetAudioPermissionDialog();
                        }
                    }
                }).request();
    }

    /**
     * Returns Integer.MAX_VALUE when there is no screen.
     */
    public int getNetworkSpeed() {
        if (rpmRealplyScreen != null){
            return rpmRealplyScreen.getNetworkSpeed();
        }
        return Integer.MAX_VALUE;
    }

	/**
	 * Shows the channel guide only while its stored flag is true, and clears the flag as soon as
	 * the guide appears. Dismissing it chains to the video-block guide.
	 */
	@Override
	public void channelGuide() {
		if (mContext == null) {
			BCLLog.e("mContext == null");
			return;
		}
		if (!AppUtils.getGuideChannelState(mContext)) {
			return;
		}
		channelPopupView = (ChannelGuidePopupView) new XPopup.Builder(mContext).setPopupCallback(new SimpleCallback() {
			@Override
			public void onShow(BasePopupView popupView) {
				if (mContext == null) {
					BCLLog.e("mContext == null");
					return;
				}
				AppUtils.setGuideChannelState(mContext, false);
			}

			@Override
			public void onDismiss(BasePopupView popupView) {
				openVideoStateGuide();
			}
		}).asCustom(new ChannelGuidePopupView(mContext)).show();
	}

	/**
	 * Skipped when the guide was already shown or there is no video-block item. On show it scrolls
	 * the menu to the right end so the item is in view, fills in the item's icon, title and state,
	 * and records that it was shown. Dismissing scrolls the menu back.
	 */
	@Override
	public void openVideoStateGuide() {
		if (mContext == null) {
			BCLLog.e("mContext == null");
			return;
		}
		if (AppUtils.getGuideVideoState(mContext) || !isOpenVideoStateGuide()) {
			return;
		}
		oenVideoGuidePopupView = (OenVideoGuidePopupView) new XPopup.Builder(mContext).hasShadowBg(false).setPopupCallback(new SimpleCallback() {
			@Override
			public void onShow(BasePopupView popupView) {
				if (mContext == null || oenVideoGuidePopupView == null) {
					BCLLog.e("mContext == null || popupView == null");
					return;
				}
				scrollMenuView(true);
				oenVideoGuidePopupView.setInfo(R.drawable.rm_video_block, R.string.rpm_device_shied_status, isOpenVideoBlock);
				oenVideoGuidePopupView.setHint(BCLStringUtils.getString(R.string.rpm_video_hide_guide_hint));
				AppUtils.setGuideVideoState(mContext, true);
			}

			@Override
			public void onDismiss(BasePopupView popupView) {
				scrollMenuView(false);
			}
		}).asCustom(new OenVideoGuidePopupView(mContext)).show();
	}

	@Override
	public void resetDevicePosition(VideoSufaceView surfaceView, int x, int y, int resetCount) {
		if (rpmRealplyScreen != null) {
			rpmRealplyScreen.resetDevicePosition(surfaceView, x, y, resetCount);
		}
	}

	/**
	 * The PTZ item is always removed from the middle menu first. If the device supports any PTZ
	 * ability, the portrait IPC PTZ list is inflated, its cancel button hidden, its buttons set to
	 * match, and it is made visible; the landscape PTZ pop-up is synced if it exists. With no
	 * ability, the landscape PTZ button is hidden.
	 */
	@Override
	public void setTDPtzAbilityInfo(TDPtzAbilityInfo mTDPtzAbilityInfo) {
		if (mTDPtzAbilityInfo == null) {
			return;
		}
		hideVerPTZBtn();
		boolean isNotSupport = isPTZAbilityAllNotSupport(mTDPtzAbilityInfo);
		if (!isNotSupport) {
			if (mRpmptzViewIpc == null) {
				mRpmptzViewIpc = (RPMVerPTZListView) mViewStub_ver_ptz_ipc.inflate();
			}
			mRpmptzViewIpc.setCancelBtnVisible(false);
			if (mRpmHorptzView != null) {
				mRpmHorptzView.setBtnsVisible(mTDPtzAbilityInfo);
			}
			mRpmptzViewIpc.setBtnsVisible(mTDPtzAbilityInfo);
			mRpmptzViewIpc.setPTZRockerViewDelegate(this);
			if (mRpmptzViewIpc.getVisibility() == View.GONE) {
				mRpmptzViewIpc.setVisibility(View.VISIBLE);
			}
		} else {
			rpmHorRightmenu.setPTZBtnVisibility(false);
		}
	}

	/**
	 * Inflates the IPC PTZ list if needed. Hiding it also resets its buttons with an empty
	 * TDPtzAbilityInfo.
	 */
	@Override
	public void setPTZVisibility(boolean isShow, TDPtzAbilityInfo mTDPtzAbilityInfo) {
		if (mRpmptzViewIpc == null) {
			mRpmptzViewIpc = (RPMVerPTZListView) mViewStub_ver_ptz_ipc.inflate();
		}
		if (isShow) {
			mRpmptzViewIpc.setBtnsVisible(mTDPtzAbilityInfo);
			mRpmptzViewIpc.setVisibility(View.VISIBLE);
		} else {
			mRpmptzViewIpc.setBtnsVisible(new TDPtzAbilityInfo());
			mRpmptzViewIpc.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves the current split count so onClickClose can restore it after PTZ changes the layout.
	 */
	@Override
	public void setLastScreenCount() {
		lastScreenCount = getScreenCount();
	}

	@Override
	public void closeVerIpcPTZView() {
		if (mRpmptzViewIpc != null && mRpmptzViewIpc.getVisibility() == View.VISIBLE) {
			mRpmptzViewIpc.setVisibility(View.GONE);
		}
	}

	private void hideVerPTZBtn(){
		BCWEditableMenuBean ptzMenuBean = getMenuBeanByID("MENU_ID_PTZ");
		if (ptzMenuBean != null) {// 删除云台按钮
			if (bcwEditableMenuBeans != null) {
				bcwEditableMenuBeans.remove(ptzMenuBean);
				if (bcwEditableMenuView != null) {
					bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
				}
			}
		}
	}

	/**
	 * Returns true when the info is null or none of the checked ability flags is set.
	 */
	private boolean isPTZAbilityAllNotSupport(TDPtzAbilityInfo tdPtzAbilityInfo){
		if (tdPtzAbilityInfo == null) {
			return true;
		}
		return !(tdPtzAbilityInfo.isDirection() || tdPtzAbilityInfo.isZoom() || tdPtzAbilityInfo.isZoom()
				|| tdPtzAbilityInfo.isPreset() || tdPtzAbilityInfo.isD3() || tdPtzAbilityInfo.isCruise()
				|| tdPtzAbilityInfo.isPathReset() || tdPtzAbilityInfo.isWiper());
	}

	/**
	 * true scrolls the middle menu to its right end and false back to the left, without animation.
	 */
	public void scrollMenuView(boolean isMenu) {
		if (bcwEditableMenuView != null) {
			if (isMenu) {
				bcwEditableMenuView.scrollToPosition(BCWEditableMenuView.ScrollPosition.ScrollPositionRight, false);
			} else {
				bcwEditableMenuView.scrollToPosition(BCWEditableMenuView.ScrollPosition.ScrollPositionLeft, false);
			}
		}
	}

	/**
	 * The video guide only makes sense when the video-block item is in the middle menu.
	 */
	public boolean isOpenVideoStateGuide() {
		BCWEditableMenuBean videoBlockMenuBean = getMenuBeanByID("MENU_ID_VIDEOBLOCK");
		return videoBlockMenuBean != null;
	}

	@Override
	public void setCurrentChannelIndexChangeWindow(int currentIndex) {
		VideoScreen rpmRealplyScreen = getRpmRealplyScreen();
		if (rpmRealplyScreen == null) {
			BCLLog.e("rpmRealplyScreen == null");
			return;
		}
		rpmRealplyScreen.setCurrentChannelVideoPanel(currentIndex);
	}

    /**
     * From the landscape menu, the delegate switches back to portrait first. The presenter then
     * opens playback, and this view's receivers are unregistered. Nothing happens without a
     * presenter.
     */
    private void onClickPlayback(boolean isFromHor) {
        if (presenter != null) {
			if (isFromHor) {
				if (rpmRealPlayViewDelegate != null) {
					rpmRealPlayViewDelegate.gotoPortView();
				}
			}
            presenter.onClickPlayback();
            unregisterReceiver();
        }
    }

    @Override
    public void setNoScroll(boolean isNoScroll, boolean isOnlyOnePanel) {
        if (rpmRealplyScreen != null) {
            rpmRealplyScreen.setNoScroll(isNoScroll, isOnlyOnePanel);
        }
    }

    /**
     * Closes every other pop-up first. The portrait fisheye pop-up is built once, screen-wide and
     * as tall as the area below the portrait menu bar, anchored at the bottom. It is filled with
     * the current host and selected channel before showing. The portrait PTZ view is hidden 200 ms
     * later on the main thread.
     */
    @Override
    public void showVerFishEyeView() {
        hideAllPopView();
        if(mContext == null){
            BCLLog.e("mContext == null");
			return;
        }
		if (presenter == null) {
			BCLLog.e("presenter == null");
			return;
		}
        if(rpmRealplyScreen == null) {
            BCLLog.e("rpmRealplyScreen == null");
            return;
        }
		if(rpmRealplyBottom == null || rpmRealplyScreenmenu == null) {
			BCLLog.e("view == null");
			return;
		}
        if (mRPMVerFishEyeView == null) {
            int horShowHeight = rpmRealplyBottom.getHeight() - rpmRealplyScreenmenu.getHeight();
            mRPMVerFishEyeView = new RPMFishEyeHorView(mContext, com.blankj.utilcode.util.ScreenUtils.getScreenWidth(), horShowHeight, false);
            mRPMVerFishEyeView.setViewDelegate(this);
            mRPMVerFishEyeView.setPopupGravity(Gravity.BOTTOM);
            mRPMVerFishEyeView.setOutSideDismiss(false);
            mRPMVerFishEyeView.setOutSideTouchable(true);
        }
		Host curHost = TDDataSDK.getInstance().getHostById(deviceId);
		Channel curChannel = presenter.getCurSelectedChannel(rpmRealplyScreen.getCurSurfaceView());
        mRPMVerFishEyeView.setCurSelectedInfo(curHost, curChannel);
        mRPMVerFishEyeView.setPlaceInfo();
        mRPMVerFishEyeView.showPopupWindow();
		Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(new Action() {
					@Override
					public void run() throws Exception {
						setVerPTZViewGone();
					}
				}).subscribe();
    }

	/**
	 * Like the portrait version, but the pop-up is 250 dp wide, as tall as the screen, at the
	 * bottom-right, and closes on outside touch.
	 */
	@Override
	public void showHorFishEyeView() {
		hideAllPopView();
		if(mContext == null){
			BCLLog.e("mContext == null");
			return;
		}
		if (presenter == null) {
			BCLLog.e("presenter == null");
			return;
		}
		if (mRpmHorFishEyeView == null) {
			mRpmHorFishEyeView = new RPMFishEyeHorView(mContext, SizeUtils.dp2px(250), com.blankj.utilcode.util.ScreenUtils.getScreenHeight(), true);
			mRpmHorFishEyeView.setViewDelegate(this);
			mRpmHorFishEyeView.setPopupGravity(Gravity.END | Gravity.BOTTOM);
			mRpmHorFishEyeView.setOutSideDismiss(true);
			mRpmHorFishEyeView.setOutSideTouchable(true);
		}
		Host curHost = TDDataSDK.getInstance().getHostById(deviceId);
		Channel curChannel = presenter.getCurSelectedChannel(rpmRealplyScreen.getCurSurfaceView());
		mRpmHorFishEyeView.setCurSelectedInfo(curHost, curChannel);
		mRpmHorFishEyeView.setPlaceInfo();
		mRpmHorFishEyeView.showPopupWindow();
	}

	@Override
	public void hideFishEyeView() {
		if (mRpmHorFishEyeView != null && mRpmHorFishEyeView.isShowing()) {
			mRpmHorFishEyeView.dismiss();
		}
		if (mRPMVerFishEyeView != null && mRPMVerFishEyeView.isShowing()) {
			mRPMVerFishEyeView.dismiss();
		}
	}

	@Override
	public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType , FishEyeSDKMacro.FishEyeShowType showType) {
		mob("realplay_changeFishEyePlaceType", BCLStringUtils.format("change placeType= %d , showType= %d ", placeType.getType() , showType.getType()));
		if (presenter != null) {
			presenter.changePlaceType(placeType , showType);
		}
	}

    @Override
    public boolean isPlayFishEey() {
        return isPlayFishEey;
    }

    /**
     * Stores the flag and then updates the menu item and landscape button, the window style and
     * channel list, panel scrolling and panel styles, so every fisheye-dependent part follows the
     * new state.
     */
    @Override
    public void setPlayFishEey(boolean isPlayFishEey) {
        this.isPlayFishEey = isPlayFishEey;
        setFishEyeState(isPlayFishEey);
        setFishEyeWindowStyle(isPlayFishEey);
        setNoScroll(this.isPlayFishEey, this.isPlayFishEey);
		setFishEyePanelStyles(this.isPlayFishEey);
    }

	/**
	 * The channel list is hidden during fisheye play and the landscape routes button is hidden
	 * too; the delegate can change the hosting window.
	 */
	public void setFishEyeWindowStyle(boolean isPlayFishEey) {
		if (rpmRealPlayViewDelegate != null) {
			rpmRealPlayViewDelegate.setFishEyeWindowStyle(isPlayFishEey);
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setRoutesStyleVisibility(!isPlayFishEey);
		}
		if (rpmRealplyChannel != null) {
			if(isPlayFishEey){
				rpmRealplyChannel.setVisibility(View.GONE);
			} else {
				rpmRealplyChannel.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Selects the fisheye item in the theme colour while fisheye play is on and clears it
	 * otherwise, also updating the landscape button; nothing happens without a context.
	 */
	@Override
	public void setFishEyeState(boolean isPlayFishEey) {
		if (mContext == null) {
			BCLLog.e("mContext == null");
			return;
		}
		if (rpmRealplyHromenu != null) {
			rpmRealplyHromenu.setFishEyeStyleState(isPlayFishEey);
		}
		BCWEditableMenuBean fishEyeMenuBean = getMenuBeanByID("MENU_ID_FISHEYE");
		if (fishEyeMenuBean != null) {
			if (isPlayFishEey) {
				fishEyeMenuBean.setSelected(true);
				fishEyeMenuBean.setSelectedColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
				fishEyeMenuBean.setSelectedIconColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
			} else {
				fishEyeMenuBean.setSelected(false);
			}
			bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
		}
	}

    /**
     * Resets the fisheye UI before the presenter stops the fisheye stream.
     */
    public void stopFishEyeRealPlay() {
        if (presenter != null) {
            setPlayFishEey(false);
            presenter.stopFishEyeRealPlay();
        }
    }

    /**
     * Device support can still be refused by the app config. A new fisheye item goes at its saved
     * position, else at the saved PTZ position, else at index 5 when the list has more than 5
     * items, else at the end. For example, with no saved order and 6 items, both lookups return 6
     * and the item lands at 5. Unsupported devices lose the item and the landscape button.
     */
    @Override
    public void setIsSupportFishEye(boolean isSupport, boolean isFunctionEnable) {
        if (bcwEditableMenuBeans == null) {
            BCLLog.e("fishEyeChannelMessage == null");
            return;
        }
        BCWEditableMenuBean fishEyeMenuBean = getMenuBeanByID("MENU_ID_FISHEYE");
		if (isSupport) {
			isSupport = isAppSupportFishEyeMode();
        }
        if (isSupport) {
            if (rpmRealplyHromenu != null) {
                rpmRealplyHromenu.setFishEyeVisibility(true);
                rpmRealplyHromenu.setFishEyeStyleState(isPlayFishEey());
            }

            if (fishEyeMenuBean == null) {
                BCWEditableMenuBean bean = new BCWEditableMenuBean();
                bean.setStrId("MENU_ID_FISHEYE");
                bean.setIndex(5);

                bean.setTitle(BCLStringUtils.getString(R.string.rpm_device_video_play_fisheye));
                bean.setNormalImgRes(R.drawable.rm_fisheye_fisheyelinear);
                bean.setEnable(isFunctionEnable);

                int fishEyeMenuIndex = getMenuIndex("MENU_ID_FISHEYE");
                if (fishEyeMenuIndex >= 0 && fishEyeMenuIndex < bcwEditableMenuBeans.size()) {
                    bcwEditableMenuBeans.add(fishEyeMenuIndex, bean);
                } else {
                    int ptzMenuIndex = getMenuIndex("MENU_ID_PTZ");
                    if (ptzMenuIndex >= 0 && ptzMenuIndex < bcwEditableMenuBeans.size()) {
                        bcwEditableMenuBeans.add(ptzMenuIndex, bean);
                    } else {
                        if (bcwEditableMenuBeans.size() > 5) {
                            bcwEditableMenuBeans.add(5, bean);
                        } else {
                            bcwEditableMenuBeans.add(bean);
                        }
                    }
                }
                // Applied after insertion so the new item immediately shows whether fisheye play
                // is already running.
                setFishEyeState(isPlayFishEey());
            }
        } else {
            if (rpmRealplyHromenu != null) {
                rpmRealplyHromenu.setFishEyeVisibility(false);
            }
            if (fishEyeMenuBean != null) {
                bcwEditableMenuBeans.remove(fishEyeMenuBean);
            }
        }
        bcwEditableMenuView.setSourceData(bcwEditableMenuBeans);
    }

	/**
	 * True only when the app config has function status whose fisheye-mode value is exactly 1; a
	 * missing config or status gives false.
	 */
	@Override
	public boolean isAppSupportFishEyeMode() {
		AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
		if (appConfigInfo == null) {
			return false;
		}
		FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
		if (functionStatus == null) {
			return false;
		}
		int supportFishEyeMode = functionStatus.getSupportFishEyeMode();
		if (supportFishEyeMode == 1) {
			return true;
		}
		return false;
	}

	public void setFishEyePanelStyles(final boolean isPlayFishEey) {
		if (rpmRealplyScreen == null) {
			BCLLog.e("rpmRealplyScreen == null");
			return;
		}
		rpmRealplyScreen.setFishEyePanelStyles(isPlayFishEey);
	}

	@Override
	public void onDeviceEncrypt(DeviceIsEncryptMessage message) {
		if (presenter != null) {
			presenter.onDeviceEncrypt(message);
		}
	}

	@Override
	public void onSetAnimationEnd(int animationType) {
	}

	public void openChannelAndVideoGuide() {
		if (presenter != null) {
			presenter.openChannelAndVideoGuide();
		}
	}

	/**
	 * Must be called when the host is destroyed; it clears the stored fisheye placement and ends
	 * the EventBus registration made in initView.
	 */
	public void onDestroy(){
		clearPlaceInfo();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void clearPlaceInfo() {
		// Clears the placement info kept by the shared FishEyePlaceInfoUtil instance, not just
		// this view's copy.
		FishEyePlaceInfoUtil.getInstance().clearPlaceInfo();
	}

	@Override
	public void unregisterDevicceReceiver(){
		if (presenter != null) {
			presenter.unregisterDevicceReceiver();
		}
	}
}
