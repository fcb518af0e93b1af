/*
 * Hosts the device management home screen: a two-page tab pager with a device list page and a
 * favorites group page, under a title bar, an offline banner and a notification-permission prompt.
 * Network state comes from TDDataSDK's async online check, which runs on resume and on a 3-second
 * timer restarted by each connectivity change. Each result toggles the offline banner and
 * re-evaluates the prompt, so the two banners are kept apart. A sort choice from a popup is saved,
 * pushed to the device page and the presenter, and broadcast over EventBus for the favorites page.
 * Many public methods forward to the device page and return a neutral result while it does not
 * exist yet.
 */
package com.belrotor.manager.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.NoScrollViewPager;
import com.belrotor.R;
import com.belrotor.manager.bean.AddDevicePopBean;
import com.belrotor.manager.presenter.DMManagerDeviceHomePresenter;
import com.belrotor.manager.weight.AddDeviceListPopupWindow;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.favoriteGroupModule.provider.FavoriteListProvider;
import com.mobile.commonlibrary.business.homeModule.event.HomeFragmentTitleVisibleMessage;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.eventbus.NoticeJumpToDeviceListPage;
import com.mobile.commonlibrary.common.eventbus.OnDeviceSortTypeChange;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own network listener, click listener for the title-bar and banner views, and
 * delegate for the sort popup, whose choice arrives in onClickSort.
 */
public class DMManagerDeviceHomeFragment extends BaseFragment implements NetworkUtils.OnNetworkStatusChangedListener, View.OnClickListener, DMSelectSortTypeView.DMSelectSortTypeViewDelegate {

    private TabLayout tabLayout;
    private NoScrollViewPager tabViewpager;

    private DMManagerDeviceHomePresenter presenter;


    private RelativeLayout rlNetWorkTip, rlModelSelect, rlModelSort, tbRightBtn, rlTitleLayout;
    private ConstraintLayout clRoot, clLayout;


    private LinearLayout titleLL;

    private ImageView ivTbRight;

    private DMSelectSortTypeView dmSelectSortTypeView;

    /**
     * Counts timer ticks since the last startCheckNetState call; reset to 0 there.
     */
    private int checkNetTimes = 0;
    /**
     * With one tick every 3 seconds, 20 ticks bound polling to about 60 seconds after a
     * connectivity change.
     */
    private final int checkNetTimesLimit = 20;
    private Disposable netSubscribe;
    /**
     * Cached sort type, reloaded from storage in onResume and passed to the sort popup only when
     * that popup is first built.
     */
    private int currentSelectSortType;


    //收藏夹列表页面
    private Fragment fgmGroupListViewFragment;

    /**
     * Null until created by the pager's getItem or by deviceListDelegate; every forwarding method
     * checks it first.
     */
    private DMManagerDeviceFragment deviceFragment;

    private LinearLayoutCompat layoutNoticePrompt;
    private TextView tvNoticeContext;
    private LinearLayoutCompat llcNoticeClose;

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so connectivity callbacks arrive only while the
        // fragment is started.
        NetworkUtils.registerNetworkStatusChangedListener(this, getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart registers the listener again.
        NetworkUtils.unregisterNetworkStatusChangedListener(this, getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh check on each resume covers network changes that happened while the listener was
        // unregistered.
        checkNetWork();
        getNoticePrompt();
        // Reloaded so a sort popup built after this point starts on the stored type.
        currentSelectSortType = AppUtils.getDevSortType(getContext());
    }

    /**
     * Decides whether the notification prompt is shown. It is hidden while the device page is in
     * its more-options state or full screen, or when notifications are already enabled. It is
     * shown only when notifications are off, the user has not closed it before, and the offline
     * banner is gone. In the remaining cases its visibility is left unchanged.
     */
    private void getNoticePrompt(){
        if(context == null){
            BCLLog.e("context == null");
            return;
        }
        if(isOnClickMore() || isFullScreen()) {
            layoutNoticePrompt.setVisibility(View.GONE);
            return;
        }
        if (!CommonUtil.checkNotifySetting(context)) {
            // 判断本地是否有提示过
            if (!CommonUtil.isDeviceNoticePrompt(context) && rlNetWorkTip.getVisibility() == View.GONE) {
                if (!isOnClickMore()) {
                    layoutNoticePrompt.setVisibility(View.VISIBLE);
                    initNoticePromptView();
                }
            }
        } else {
            layoutNoticePrompt.setVisibility(View.GONE);
        }


    }

    private void initNoticePromptView(){
        String strOpen = BCLStringUtils.getString(R.string.cl_fingerpoint_goto_open);
        // Builds the message text, two spaces, then the open label; the next call colors the open
        // label with the theme's Style_Color inside that text.
        String noticeMsg = BCLStringUtils.format("%s  %s", BCLStringUtils.getString(R.string.cl_notice_prompt_msg), strOpen);
        RichEditorUtil.getInstance(noticeMsg).builder().setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color), strOpen).setText(tvNoticeContext);
    }

    @Override
    public int getLayout() {
        return R.layout.dm_fragment_device_home_manager;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView(View view) {
        presenter = new DMManagerDeviceHomePresenter();

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabViewpager = (NoScrollViewPager) view.findViewById(R.id.tab_viewpager);
        tabViewpager.setNoScroll(true);
        // These manually added tabs are replaced once the adapter is attached after
        // setupWithViewPager, because TabLayout then rebuilds its tabs from the adapter's page
        // titles.
        tabLayout.addTab(tabLayout.newTab().setText(BCLStringUtils.getString(R.string.dm_device_common)));
        TabLayout.Tab tab = tabLayout.newTab().setText(BCLStringUtils.getString(R.string.dm_device_favortie_group));
        final View.OnTouchListener favoriteTabTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN, a rapid repeat tap is consumed by returning true, so the tab
                // does not switch; every other event returns false and reaches the tab normally.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (AppUtils.isContinuousClick()) {
                        return true;
                    }
                }
                return false;
            }
        };
        tab.view.setOnTouchListener(favoriteTabTouchListener);
        tabLayout.addTab(tab);
        tabLayout.setupWithViewPager(tabViewpager);
        // The adapter caches both pages in fields so that repeated getItem calls hand back the
        // same instances that the forwarding methods reach.
        tabViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if (deviceFragment == null) {
                        deviceFragment = DMManagerDeviceFragment.newInstance();
                    }
                    return deviceFragment;
                } else if (position == 1) {
                    if (fgmGroupListViewFragment == null) {
                        // The favorites page comes from an ARouter route and is cast to Fragment;
                        // it is built only the first time page 1 is requested.
                        fgmGroupListViewFragment = (Fragment) ARouter.getInstance()
                                .build("/favoritegroupmodel/view/FGMGroupListViewFragment").navigation();
                    }
                    return fgmGroupListViewFragment;
                } else {
                    return null;
                }
            }

            @Override
            public int getCount() {
                // Must match the two branches of getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        // These titles are what the rebuilt tabs display, so they must match the
                        // labels of the tabs added above.
                        return BCLStringUtils.getString(R.string.dm_device_common);
                    case 1:
                        return BCLStringUtils.getString(R.string.dm_device_favortie_group);
                    default:
                        return "";
                }
            }
        });
        // Re-attaches the repeat-tap guard to the tab the adapter rebuilt at position 1; the
        // listener set on the first tab object does not carry over.
        TabLayout.Tab favoriteTab = tabLayout.getTabAt(1);
        if (favoriteTab != null) {
            favoriteTab.view.setOnTouchListener(favoriteTabTouchListener);
        }

        rlNetWorkTip = (RelativeLayout) view.findViewById(R.id.rl_network_tip);
        rlModelSelect = (RelativeLayout) view.findViewById(R.id.rl_model_select);
        rlModelSort = (RelativeLayout) view.findViewById(R.id.rl_manual_sort);

        titleLL = (LinearLayout) view.findViewById(R.id.ll_tb_title);
        tbRightBtn = (RelativeLayout) view.findViewById(R.id.btn_tb_right);
        ivTbRight = (ImageView) view.findViewById(R.id.iv_tb_right);
        rlTitleLayout = (RelativeLayout) view.findViewById(R.id.rl_tb);

        clRoot = (ConstraintLayout) view.findViewById(R.id.cl_root);
        clLayout = (ConstraintLayout) view.findViewById(R.id.cl_layout);

        // Restores the page last saved by onPageSelected, so the user returns to the tab they
        // left.
        int currentSelectedTabPosition = AppUtils.getDeviceFragmentCurrentSelectedTab(getContext());
        tabViewpager.setCurrentItem(currentSelectedTabPosition);


        // In lite view the top padding equals the status bar height so the title area sits below
        // it, with 10dp at the bottom; the background is plain white in night mode and the title
        // image otherwise.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            clLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, SizeUtils.dp2px(10));
            if (StatusBarUtil.isOpenNightMode(context)) {
                clLayout.setBackgroundColor(Color.WHITE);
            } else {
                clLayout.setBackgroundResource(R.mipmap.dm_title_bg);
            }
        } else {
            // Outside lite view there is no padding and the background is always white;
            // onConfigurationChanged reapplies only the lite-view branch.
            clLayout.setPadding(0, 0, 0, 0);
            clLayout.setBackgroundColor(Color.WHITE);
        }

        //设备列表 提示
        layoutNoticePrompt =  view.findViewById(R.id.layout_notice_prompt);
        tvNoticeContext =  layoutNoticePrompt.findViewById(R.id.tv_notice_context);
        llcNoticeClose =  layoutNoticePrompt.findViewById(R.id.llc_notice_close);
    }

    /**
     * Maximum favorite group count checked by jumpToAddFavorite; 20 or more existing groups blocks
     * adding another.
     */
    private final int GROUP_LIST_MAX_SIZE = 20;

    @Override
    protected void addListener() {
        titleLL.setOnClickListener(this);
        tbRightBtn.setOnClickListener(this);
        rlNetWorkTip.setOnClickListener(this);
        rlModelSelect.setOnClickListener(this);
        rlModelSort.setOnClickListener(this);
        tvNoticeContext.setOnClickListener(this);
        llcNoticeClose.setOnClickListener(this);

        tabViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page so initView can reopen the same tab and the manual-sort
                // branch of onClick can pass it on.
                AppUtils.setDeviceFragmentCurrentSelectedTab(getContext(), position);
                tabViewpager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        // Runs the network check, then on Android 13 and above may ask for notification
        // permission.
        checkNetWork();
        requestPermission();
    }

    /**
     * Requests POST_NOTIFICATIONS, which is a runtime permission only from API 33 (TIRAMISU).
     * Earlier versions skip the whole block.
     */
    private void requestPermission() {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A stored flag means the request was already made, so the system dialog is not raised
            // again.
            if (CommonUtil.requestNoticePermission(context)) {
                return;
            }
            int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The flag is saved before the request, so it stays set whatever the user answers.
            CommonUtil.setRequestNoticePermission(context, true);
            PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied() {
                    // After a denial, the network check runs; when online it calls
                    // getNoticePrompt, which can show the in-app prompt.
                    checkNetWork();
                }
            }).request();
        }

    }

    public void setOrientationListenerEnable(boolean isNeedEnable) {
        if (deviceFragment != null) {
            deviceFragment.setOrientationListenerEnable(isNeedEnable);
        }
    }


    public void onClickMoreBack() {
        if (deviceFragment != null) {
            deviceFragment.onClickMoreBack();
        }
    }

    public void setPushData(String data, String taskId, int businessType) {
        if (deviceFragment != null) {
            deviceFragment.setPushData(data, taskId, businessType);
        }

    }


    /**
     * Attaches the delegate only when this call creates the device page; once the page exists, the
     * call changes nothing.
     */
    public void deviceListDelegate(DMManagerDeviceFragment.DMManagerDeviceFragmentDelegate delegate) {
        if (deviceFragment == null) {
            deviceFragment = DMManagerDeviceFragment.newInstance();
            deviceFragment.setDelegate(delegate);
        }

    }

    public void doAnimation() {
        if (deviceFragment != null) {
            deviceFragment.doAnimation();
        }
    }


    /**
     * Returns false while the device page does not exist, which lets checkNetWork and
     * getNoticePrompt proceed.
     */
    public boolean isOnClickMore() {
        if (deviceFragment != null) {
            return deviceFragment.isOnClickMore();
        }
        return false;
    }

    public boolean isFullScreen() {
        if (deviceFragment != null) {
            return deviceFragment.isFullScreen();
        }
        return false;
    }


    /**
     * These indices follow the order in which the add-device popup items are built: 0 adds a
     * device, 1 adds a favorite group.
     */
    private int DEVICE_INDEX = 0;
    private int FAVORITE_INDEX = 1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDeviceListFragment(NoticeJumpToDeviceListPage noticeJumpToDeviceListPage) {
        if (tabViewpager != null) {
            tabViewpager.setCurrentItem(0);
        } else {
            BCLLog.e("showDeviceListFragment:tabViewpager == null");
        }

    }

    /**
     * Reports 0 while the banner is hidden; before layout, getHeight also yields 0.
     */
    public int getNetworkTipHeight() {

        if (rlNetWorkTip != null && rlNetWorkTip.getVisibility() == View.VISIBLE) {
            return rlNetWorkTip.getHeight();
        }
        return 0;
    }


    @Override
    public void onDisconnected() {
        // Both connectivity callbacks hide the banner and restart polling; the banner returns only
        // if a later async check reports offline.
        rlNetWorkTip.setVisibility(View.GONE);
        startCheckNetState();
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        rlNetWorkTip.setVisibility(View.GONE);
        startCheckNetState();
    }

    /**
     * 定时检测网络状态
     */
    private void startCheckNetState() {

        // Disposing the running timer first keeps repeated connectivity changes from stacking
        // timers.
        if (netSubscribe != null && !netSubscribe.isDisposed()) {
            netSubscribe.dispose();
        }
        checkNetTimes = 0;
        // The first tick comes after 3 seconds, then one every 3 seconds. On tick 20, at about 60
        // seconds, the timer is disposed, and that tick still runs one last check.
        netSubscribe = Observable.interval(3, 3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        checkNetTimes += 1;
                        if (checkNetTimes >= checkNetTimesLimit) {
                            if (netSubscribe != null) {
                                netSubscribe.dispose();
                            }
                        }
                        checkNetWork();

                    }
                });
    }

    /**
     * Does nothing while the device page is in its more-options state. Otherwise it asks TDDataSDK
     * for online status and updates the banners from the result.
     */
    public void checkNetWork() {
        if (!isOnClickMore()) {
            TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                @Override
                public void isAvailable(boolean isAvailable) {
                    if (!isAvailable) {
                        // Shows the banner and hides the prompt only on the change from hidden, so
                        // repeated offline results do not repeat the work.
                        if (rlNetWorkTip.getVisibility() == View.GONE) {
                            rlNetWorkTip.setVisibility(View.VISIBLE);
                            layoutNoticePrompt.setVisibility(View.GONE);
                        }
                    } else {
                        rlNetWorkTip.setVisibility(View.GONE);
                        // Once online, the prompt may be shown again because the banner is now
                        // gone.
                        getNoticePrompt();
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_tb_title) {
            // The current device count goes to the sort popup, which refreshes it on each show.
            showDevSortPopWindow(getDeviceNum());

        } else if (i == R.id.btn_tb_right) {
            // Lite view offers a choice between adding a device and adding a favorite group;
            // otherwise the tap goes straight to adding a device.
            if (AppConfigUtil.getInstance().isSupportLiteView()) {
                showAddDeviceListPopupWindow();
            } else {
                jumpToAddDevice();
            }

        } else if (i == R.id.rl_model_select) {
            mob("DM_device_model_select");
            ARouter.getInstance().build("/devicemodule/manager/DMModelSelectViewController").navigation();

        } else if (i == R.id.rl_manual_sort) {
            // Builds the manual-sort screen's input: the stored tab index, the device list and the
            // favorite groups, where groups stay empty if the provider route yields nothing.
            List<GroupInfo> groups = null;
            int currentSelectedTabPosition = AppUtils.getDeviceFragmentCurrentSelectedTab(getContext());

            FavoriteListProvider provider = (FavoriteListProvider) ARouter.getInstance().build("/favoritegroupmodel/list/FGMFavoriteListProviderImpl").navigation();
            if(provider != null){
                groups = provider.getFavoriteList(fgmGroupListViewFragment);
            }

            // Relies on the device page already existing and on getDeviceList returning a list,
            // since addAll reads it directly.
            List<Host> deviceList = deviceFragment.getDeviceList();
            // Copies go into ArrayLists because withSerializable takes a Serializable and
            // ArrayList is one.
            ArrayList<Host> hosts = new ArrayList<>();
            ArrayList<GroupInfo> groups1 = new ArrayList<>();
            hosts.addAll(deviceList);
            if (groups != null) {
                groups1.addAll(groups);
            }

            mob("DM_device_model_sort");
            ARouter.getInstance().build("/devicemodule/manager/DMDeviceManagerViewActivity")
                    .withInt("deviceTab", currentSelectedTabPosition)
                    .withSerializable("devices", hosts)
                    .withSerializable("favorites", groups1)
                    .navigation();
        } else if (i == R.id.rl_network_tip) {
            mob("DM_device_network_tip");
            ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 0).navigation();
        } else if (i == R.id.llc_notice_close) {
            if(context != null){
                // Records the dismissal that getNoticePrompt checks, then hides the prompt at
                // once.
                CommonUtil.setDeviceNoticePrompt(context, true);
            }
            layoutNoticePrompt.setVisibility(View.GONE);
        }else if (i == R.id.tv_notice_context) {
            startNotificationSetting(context);
        }
    }

    /**
     * Static so it can be called with any Context. It first opens the app's notification settings,
     * passing the package name and uid under the platform extra keys and the plain app_package and
     * app_uid keys.
     */
    public static void startNotificationSetting(Context context) {
        if(context == null){
            BCLLog.e("context == null");
            return;
        }
        StatisticManager.getInstance().onEvent(context, "localsetting_receiv_alarm_click", "home");
        try {
            // 跳转到app的通知权限设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                //异常情况，进入APP设置界面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    //获取设备个数
    private int getDeviceNum() {
        // Returns 0 while the device page does not exist.
        if (deviceFragment == null) {
            return 0;
        }
        return deviceFragment.getDeviceNum();
    }

    /**
     * 跳转到添加设备页面
     */
    private void jumpToAddDevice() {
        mob("DM_adddevice");
        // The new QR flow checks the SDK's host count first: 199 hosts proceeds, while 200 or more
        // shows a toast and stops. The guide flow has no count check.
        if (AppConfigUtil.getInstance().isSupportNewQrcode()) {
            int hostCount = TDDataSDK.getInstance().getHosts().size();
            if (hostCount >= 200) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_up_to_100));
                return;
            }
            ARouter.getInstance().build("/zalrevio/ADMNewQRCode")
                    .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                    .withInt("fromType", 0)
                    .navigation(context);
        } else {
            ARouter.getInstance().build("/zalrevio/add/ADMAddDeviceGuideActivity")
                    .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                    .navigation(context);
        }

    }

    /**
     * 跳转到添加收藏夹
     */
    private void jumpToAddFavorite() {
        if(context == null){
            BCLLog.e("context == null");
            return;
        }
        // Counts groups read from the database using the stored sort type; a null list counts as
        // room for more.
        int sortType = AppUtils.getDevSortType(context);
        List<GroupInfo> groups = TDDataSDK.getInstance().getFavouriteGroupListFromDB(sortType);

        if (groups != null && groups.size() >= GROUP_LIST_MAX_SIZE) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_group_count_limit));
            return;
        }
        ARouter.getInstance().build("/favoritegroupmodel/view/FGMAddFavoriteGroupActivity")
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(context);
    }

    private AddDeviceListPopupWindow addDeviceListPopupWindow;
    private ArrayList<AddDevicePopBean> addDevicePopBeans;

    private void showAddDeviceListPopupWindow() {
        if(context == null){
            BCLLog.e("context == null");
            return;
        }
        // A second tap while the popup is open is ignored; the popup and its two-item list are
        // built once and reused.
        if (addDeviceListPopupWindow != null && addDeviceListPopupWindow.isShowing()) {
            return;
        }
        if (addDeviceListPopupWindow == null) {
            addDeviceListPopupWindow = new AddDeviceListPopupWindow(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (addDevicePopBeans == null) {
            addDevicePopBeans = new ArrayList<>();
            addDevicePopBeans.add(new AddDevicePopBean(R.drawable.dm_pop_add_device, BCLStringUtils.getString(R.string.dm_device_add)));
            addDevicePopBeans.add(new AddDevicePopBean(R.drawable.dm_pop_add_favorite, BCLStringUtils.getString(R.string.dm_add_group)));
        }

        addDeviceListPopupWindow.setData(addDevicePopBeans);
        // The listener is set again on each show. It dismisses the popup before navigating and
        // maps the tapped position through DEVICE_INDEX and FAVORITE_INDEX.
        addDeviceListPopupWindow.setListener(new AddDeviceListPopupWindow.Listener() {
            @Override
            public void onClickItem(AddDevicePopBean clAddDevicePopBean, int position) {
                hindAddDeviceListPopupWindow();
                if (position == DEVICE_INDEX) {
                    jumpToAddDevice();
                } else if (position == FAVORITE_INDEX) {
                    jumpToAddFavorite();
                }
            }
        });
        if (!addDeviceListPopupWindow.isShowing()) {
            addDeviceListPopupWindow.showAsDropDown(ivTbRight);
        }
    }

    private void hindAddDeviceListPopupWindow() {
        if (addDeviceListPopupWindow != null) {
            addDeviceListPopupWindow.dismiss();
        }
    }

    /**
     * Toggles the sort popup: opens it if hidden, dismisses it if shown. The popup is built once,
     * with the sort type and count of that moment, and rebuilt only after setUserVisibleHint or
     * onHiddenChanged clears the field.
     */
    public void showDevSortPopWindow(int devCounts) {
        if (dmSelectSortTypeView == null) {
            dmSelectSortTypeView = (DMSelectSortTypeView) new XPopup.Builder(context)
                    .atView(titleLL)
                    .isRequestFocus(false)
                    .autoDismiss(false)
                    .autoOpenSoftInput(true)
                    .asCustom(new DMSelectSortTypeView(getActivity(), currentSelectSortType, devCounts));
        }

        if (!dmSelectSortTypeView.isShow()) {
            // The delegate routes the user's choice to onClickSort; the count is set after show
            // because a reused popup still holds the count from when it was built.
            dmSelectSortTypeView.setDelegate(this);
            dmSelectSortTypeView.show();
            dmSelectSortTypeView.setDevCounts(devCounts);
        } else {
            dmSelectSortTypeView.dismiss();
        }
    }

    @Override
    protected void onMyDetach() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the view is built and unregistered in onDestroyView, so both Subscribe
        // handlers act only while views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    private void mob(String eventResId) {
        StatisticManager.getInstance().onEvent(getContext(), eventResId);
    }

    private void mob(String eventResId, String data) {
        StatisticManager.getInstance().onEvent(getContext(), eventResId, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling timer so its ticks no longer touch the views.
        if (netSubscribe != null) {
            netSubscribe.dispose();
        }

    }


    @Override
    public void onClickSort(int sortType) {
        // Statistics errors are reported and swallowed, so a failed event still lets the sort
        // apply.
        try {
            mob("DM_onClickDeviceListTitle", String.valueOf(sortType));
        } catch (Exception e) {
            StatisticManager.getInstance().reportError(getContext(), e);
        }
        // The choice is stored first, then applied to the device page; the favorites page is told
        // over EventBus only if it was created, and the presenter sorts last.
        currentSelectSortType = sortType;
        AppUtils.setDevSortType(getContext(), sortType);
        if (deviceFragment != null) {
            deviceFragment.onSortChange(sortType);
        }

        if (fgmGroupListViewFragment != null) {
            EventBus.getDefault().post(new OnDeviceSortTypeChange());
        }

        if (presenter != null) {
            presenter.devSortByType(sortType);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Losing visibility dismisses the sort popup and clears it, so the next open builds a
        // fresh one.
        if (!isVisibleToUser) {
            if (dmSelectSortTypeView != null) {
                dmSelectSortTypeView.dismiss();
                dmSelectSortTypeView = null;
            }
        }
        // Visibility reaches the device page only while page 0 is current.
        if (tabViewpager != null && tabViewpager.getCurrentItem() == 0) {
            if (deviceFragment != null) {
                deviceFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTitleVisible(HomeFragmentTitleVisibleMessage homeFragmentTitleVisibleMessage) {
        if (homeFragmentTitleVisibleMessage == null) {
            return;
        }
        // A null message is ignored.
        setTitleVisible(homeFragmentTitleVisibleMessage.isVisible());
    }

    private void setTitleVisible(boolean isVisible) {

        rlTitleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Hiding the title also hides the offline banner and re-evaluates the prompt; showing the
        // title runs a fresh network check, which restores the banner if offline.
        if (!isVisible) {
            rlNetWorkTip.setVisibility(View.GONE);
            getNoticePrompt();
        } else {
            checkNetWork();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any hide or show change drops the sort popup before passing the change on to the device
        // page.
        if (dmSelectSortTypeView != null) {
            dmSelectSortTypeView.dismiss();
            dmSelectSortTypeView = null;
        }
        if (deviceFragment != null) {
            deviceFragment.onHiddenChanged(hidden);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the add-device popup before the views it is anchored to go away.
        hindAddDeviceListPopupWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the lite-view background after a configuration change such as switching night
        // mode; the padding set in initView is left unchanged.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            if (StatusBarUtil.isOpenNightMode(context)) {
                clLayout.setBackgroundColor(Color.WHITE);
            } else {
                clLayout.setBackgroundResource(R.mipmap.dm_title_bg);
            }

        }
    }

}
