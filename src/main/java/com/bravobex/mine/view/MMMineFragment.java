/*
 * Builds the "mine" screen: a user header, a set of entry rows and an optional ad banner, and
 * turns taps into ARouter navigations to other screens. initView decides which rows show from
 * app-config flags and payment parameters, and refresh_pay_login re-evaluates the cloud and order
 * rows whenever a RefreshPayLoginMessage arrives. Login state comes back through the contract
 * callbacks isLogin and isNoLogin after loadData or onResume asks the presenter via islogin; that
 * state fills the header and sets mIsLogin, which onClick reads. The banner is requested when the
 * fragment becomes visible, retried a bounded number of times on failure, and destroyed on an
 * AdControlEntity opt-out or in onDestroy. The fragment stays registered on the default EventBus
 * from initView until onDestroy.
 */
package com.bravobex.mine.view;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bravobex.R;
import com.bravobex.mine.contract.MMMineContract;
import com.bravobex.mine.presenter.MMMinePresenter;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.commonlibrary.business.adModule.bean.AdControlEntity;
import com.mobile.commonlibrary.business.adModule.bean.AdError;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.common.arouter.ARouterInterface;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.RefreshPayLoginMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.glide.GlideCircleTransform;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.AssCardView;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MMMineFragment extends BaseFragment implements MMMineContract.View, View.OnClickListener {

    /**
     * Assigned in initPresenter; onResume and loadData null-check it so a call that comes before
     * initPresenter does nothing instead of throwing.
     */
    private MMMinePresenter mPresenter;

    // ---------------layout---------------

    private ImageView mIv;
    private RelativeLayout mRlInfo;
    private TextView mTvName;
    private TextView mTvDesc;
    private LinearLayout mLlAccountManage;

    private AssCardView mCv;

    private LinearLayout mLlMyAlbum;
    private LinearLayout mLlMyShare;
    private LinearLayout mLlMyDownload;
    private LinearLayout mLlCloudStorage;
    private LinearLayout mLlLocalConfig;
    private LinearLayout mLlHelp;
    private LinearLayout llChangeIp;
    private LinearLayout llFindPwd;
    private LinearLayout llDeviceWifiConfig;
    private LinearLayout llDeviceActivation;
    private LinearLayout mllOrderList;

    private LinearLayout llTitle;

    /**
     * Written only by isLogin (true) and isNoLogin (false); it stays false until the first
     * callback, so header taps open the login screen until then.
     */
    private boolean mIsLogin;

    /**
     * 广告Banner容器
     */
    private FrameLayout flAdvertiseBanner;

    /**
     * Shown only for visitor accounts, by isLogin; tapping it opens the visitor upgrade screen
     * through onClick.
     */
    private RelativeLayout rlVisitorUpdate;

    private LinearLayout llCommonTools;


    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.islogin();
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this fragment as its contract View, so its results come back through
        // isLogin and isNoLogin.
        mPresenter = new MMMinePresenter(this, context);
    }

    @Override
    public int getLayout() {
        // The same lite flag is checked again in initView and onConfigurationChanged, and those
        // branches use views such as text_title that must exist in the lite layout chosen here.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            return R.layout.fragment_mmmine_lite;
        }
        return R.layout.fragment_mmmine;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView(View view) {
        // Registered before any view field is bound and unregistered in onDestroy; the subscribers
        // are refresh_pay_login and advertise.
        EventBus.getDefault().register(this);

        llTitle = view.findViewById(R.id.ll_title);
        //头像
        mIv = view.findViewById(R.id.iv);
        //头像与name
        mRlInfo = view.findViewById(R.id.rl_info);
        //name
        mTvName = view.findViewById(R.id.tv_name);
        //邮箱 手机号
        mTvDesc = view.findViewById(R.id.tv_desc);
        mCv = view.findViewById(R.id.cv);

        mLlMyAlbum = view.findViewById(R.id.ll_my_album);
        mLlMyShare = view.findViewById(R.id.ll_my_share);
        mLlMyDownload = view.findViewById(R.id.ll_my_download);

        mLlCloudStorage = view.findViewById(R.id.ll_cloud_storage);

        //账号管理
        mLlAccountManage = view.findViewById(R.id.ll_account_manage);
        mllOrderList = view.findViewById(R.id.ll_order_list);
        //本地配置
        mLlLocalConfig = view.findViewById(R.id.ll_local_config);
        //帮助与关于
        mLlHelp = view.findViewById(R.id.ll_help);

        llFindPwd = view.findViewById(R.id.ll_mm_device_findpwd);

        llDeviceWifiConfig = view.findViewById(R.id.ll_mm_wifi_config);


        llDeviceActivation = view.findViewById(R.id.ll_mm_activation);

        llChangeIp = view.findViewById(R.id.ll_mm_change_ip);

        flAdvertiseBanner = view.findViewById(R.id.fl_advertise);

        rlVisitorUpdate = view.findViewById(R.id.rl_visitor_update);

        llCommonTools = view.findViewById(R.id.ll_commontools);

        // Each feature row uses GONE rather than INVISIBLE when its flag is off, so hidden rows
        // take up no space in the list.
        if (isSupportVolumeActivation()) {
            llDeviceActivation.setVisibility(View.VISIBLE);
        } else {
            llDeviceActivation.setVisibility(View.GONE);
        }

        if (isSupportVolumeChangeIp()) {
            llChangeIp.setVisibility(View.VISIBLE);
        } else {
            llChangeIp.setVisibility(View.GONE);
        }

        // The cloud-row and order-row rules here are repeated in refresh_pay_login; a change to
        // one copy must be made in the other, or the rows will differ after a payment or login
        // refresh.
        boolean enableCloud = PayParamUtils.isEnableCloud(context);
        if (enableCloud) {
            mLlCloudStorage.setVisibility(View.VISIBLE);
        } else {
            mLlCloudStorage.setVisibility(View.GONE);
        }
        if (isSupportWifiDevice()) {
            llDeviceWifiConfig.setVisibility(View.VISIBLE);
        } else {
            llDeviceWifiConfig.setVisibility(View.GONE);
        }

        //支持云存储或支持分享续期，需要显示订单列表入口
        if (PayParamUtils.isEnableCloud(context) || PayParamUtils.isEnableShareExtension(context)) {
            mllOrderList.setVisibility(View.VISIBLE);
        } else {
            mllOrderList.setVisibility(View.GONE);
        }

        //进入订单列表
        mllOrderList.setOnClickListener((View)->{
            mob("mine_onClickOrderBtn");
            ARouter.getInstance().build("/renvoro/order/VSMOrderListActivity").navigation(getContext());
        });

        // The download row's flag check only runs while the fragment is attached to an activity;
        // when it is detached the row keeps the visibility the layout gives it.
        if (getActivity() != null) {
            if (AppConfigUtil.getInstance().isSupportALi(getContext())) {
                mLlMyDownload.setVisibility(View.VISIBLE);
            } else {
                mLlMyDownload.setVisibility(View.GONE);
            }
        }

        if (AppConfigUtil.getInstance().isSupportCommonTools()) {
            llCommonTools.setVisibility(View.VISIBLE);
        } else {
            llCommonTools.setVisibility(View.GONE);
        }

        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            TextView text_title = view.findViewById(R.id.text_title);
            int statusBarHeight = BarUtils.getStatusBarHeight();
            // The cast assumes text_title sits directly inside a LinearLayout in the lite layout;
            // any other parent would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text_title.getLayoutParams();
            // Pushing the title down by the status bar height keeps it from drawing under the
            // status bar in the lite layout's header.
            layoutParams.topMargin = statusBarHeight;
            text_title.setLayoutParams(layoutParams);

            // In night mode the header gets a plain white colour; otherwise it uses the lite
            // background image, and onConfigurationChanged repeats this choice.
            if (StatusBarUtil.isOpenNightMode(context)) {
                llTitle.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                llTitle.setBackgroundResource(R.mipmap.mm_lite_mine_top_bg);
            }
        }

    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged covers fragments shown and hidden by a transaction, and
        // setUserVisibleHint covers fragments inside a pager; both paths ask for the banner when
        // the page becomes visible.
        if (!hidden) {
            advertiseBanner();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            advertiseBanner();
        }
    }

    /**
     * Retries used by the current banner request; advertiseBanner resets it to 0, and onAdFailed
     * increments it up to 3.
     */
    private int count = 0;

    /**
     * Set true only on onAdExposure and reset by a failure or by the provider refusing the banner;
     * while true, advertiseBanner does not reload.
     */
    private boolean isBannerLoadSuccess = false;

    /**
     * Entry point for showing the banner. The provider is looked up on every call, and a missing
     * provider or a false isShouldShowOtherMineBannerAd hides the container and clears the success
     * flag. Once a banner has been exposed, repeated visibility events leave it alone. Otherwise
     * each call starts a fresh request with a full set of retries.
     */
    private void advertiseBanner() {
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (null == adProvider || !adProvider.isShouldShowOtherMineBannerAd()) {
            isBannerLoadSuccess = false;
            setAdViewVisibility(View.GONE);
            return;
        }

        if (isBannerLoadSuccess) {
            return;
        }

        count = 0;
        loadBanner();

    }

    /**
     * Asks the provider to fill flAdvertiseBanner at a size derived from the screen width. For
     * example, a 1080 px wide screen at density 3 gives 360 dp, so width is 360 - 46 = 314 and
     * height is 314 * 10 / 64 = 49 after integer division. The listener callbacks update the
     * statistics, the container's visibility and the retry state.
     */
    private void loadBanner() {

        int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth()) - 46;
        int height = (width * 10) / 64;

        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        // Without a provider this returns silently; in a retry the container keeps whatever
        // visibility it already had.
        if (null == adProvider) {
            return;
        }
        adProvider.loadMineBanner(getActivity(), flAdvertiseBanner, width, height, new BaseADListener() {


            @Override
            public void onAdSucceed() {
                StatisticManager.getInstance().onEvent(getActivity(), "AD_bannerSucceed");
                // The container becomes visible on a successful load, but the success flag waits
                // for onAdExposure.
                setAdViewVisibility(View.VISIBLE);
            }

            @Override
            public void onAdExposure() {
                StatisticManager.getInstance().onEvent(getActivity(), "AD_bannerExposure");
                // Exposure, not load success, marks the banner as done, and the provider is told
                // to record its next show time.
                isBannerLoadSuccess = true;
                if (null != adProvider) {
                    adProvider.setMineBannerAdNextShowTime();
                }
            }

            @Override
            public void onAdClicked() {
                StatisticManager.getInstance().onEvent(getActivity(), "AD_bannerClick");

            }

            @Override
            public void onAdClose() {
                StatisticManager.getInstance().onEvent(getActivity(), "AD_bannerClose");
                // Closing hides the container but leaves isBannerLoadSuccess untouched, so later
                // visibility events do not request a new banner.
                setAdViewVisibility(View.GONE);
            }

            @Override
            public void onAdFailed(AdError adError) {
                // A null AdError skips only the log and the statistic; the retry logic below still
                // runs.
                if (adError != null) {
                    String stat = BCLStringUtils.format("My banner advertisement acquisition failedcode:%s,msg:%s", adError.code, adError.msg);
                    StatisticManager.getInstance().onEvent(getActivity(), "AD_bannerLoadFailReason", stat);
                    BCLLog.e(stat);
                }
                isBannerLoadSuccess = false;
                //加载失败最多重试三次，超过后隐藏广告
                if (count < 3) {
                    ++count;
                    if (null != adProvider) {
                        // The failed banner is destroyed before loadBanner asks for a new one in
                        // the same container.
                        adProvider.destroyMineBanner();
                    }
                    loadBanner();
                } else {
                    setAdViewVisibility(View.GONE);
                }
            }
        });
    }

    private void setAdViewVisibility(int visibility) {
        // This guard covers a call made before initView has bound the container, for example an
        // early setUserVisibleHint.
        if (null != flAdvertiseBanner) {
            flAdvertiseBanner.setVisibility(visibility);
        }
    }


    /**
     * This helper and the two like it return true only when the config, its FunctionStatus and the
     * flag value 1 are all present; a null config, a null status or any other value such as 0 or 2
     * gives false.
     */
    public static boolean isSupportVolumeActivation() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            return functionStatus != null && functionStatus.getSupportVolumeActivation() == 1;
        } else {
            return false;
        }
    }

    public static boolean isSupportVolumeChangeIp() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            return functionStatus != null && functionStatus.getSupportVolumeChangeIp() == 1;
        } else {
            return false;
        }
    }

    public static boolean isSupportWifiDevice() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            return functionStatus != null && functionStatus.getSupportWifiDevice() == 1;
        } else {
            return false;
        }
    }

    private void hideBtnText() {
        // The text labels are hidden for any area type other than AreaUtil.LUA_CN; for LUA_CN they
        // keep the layout's visibility.
        if (AreaUtil.getCurAppLuaType() != AreaUtil.LUA_CN) {
            view.findViewById(R.id.tv_my_album).setVisibility(View.GONE);
            view.findViewById(R.id.tv_my_share).setVisibility(View.GONE);
            view.findViewById(R.id.tv_cloud_storage).setVisibility(View.GONE);
            view.findViewById(R.id.tv_account_manage).setVisibility(View.GONE);
            view.findViewById(R.id.tv_cloud_storage).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMyDetach() {
    }

    @Override
    protected void addListener() {
        // Every row here is handled by onClick; the order-list row is left out because initView
        // gives it its own listener.
        mIv.setOnClickListener(this);
        mRlInfo.setOnClickListener(this);
        mLlAccountManage.setOnClickListener(this);
        mLlMyAlbum.setOnClickListener(this);
        mLlMyShare.setOnClickListener(this);
        mLlMyDownload.setOnClickListener(this);
        mLlCloudStorage.setOnClickListener(this);
        mLlLocalConfig.setOnClickListener(this);
        llFindPwd.setOnClickListener(this);
        mLlHelp.setOnClickListener(this);
        llChangeIp.setOnClickListener(this);
        llDeviceWifiConfig.setOnClickListener(this);
        llDeviceActivation.setOnClickListener(this);
        llCommonTools.setOnClickListener(this);
        rlVisitorUpdate.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        // Both this method and onResume request the login state, so the header is refreshed again
        // each time the fragment resumes, for example after returning from login or account
        // management.
        if (mPresenter != null) {
            mPresenter.islogin();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch uses if/else on view ids rather than a switch, which works when the R.id values
        // are not compile-time constants, as in library modules. The avatar, the info block and
        // the account row all share the same login-dependent behaviour.
        int id = view.getId();
        if (id == R.id.iv) {
            if (mIsLogin) {
                gotoAccountManager();
                mob("mine_gotoAccountManagement");
            } else {
                gotoLogin();
                mob("mine_clicklogin");
            }

        } else if (id == R.id.rl_info) {
            if (mIsLogin) {
                gotoAccountManager();
                mob("mine_gotoAccountManagement");
            } else {
                gotoLogin();
                mob("mine_clicklogin");
            }
        } else if (id == R.id.ll_my_album) {
            gotoAlaum();
            mob("mine_onClickPhotoBtn");

        } else if (id == R.id.ll_my_share) {
            gotoMyShare();
            mob("mine_onClickShareBtn");
        } else if (id == R.id.ll_my_download) {
            mob("mine_onClickDownloadBtn");
            gotoMyDownload();
        } else if (id == R.id.ll_cloud_storage) {
            mob("mine_onClickCloudBtn");
            gotoCloudStorage();

        } else if (id == R.id.ll_account_manage) {
            if (mIsLogin) {
                gotoAccountManager();
                mob("mine_gotoAccountManagement");
            } else {
                gotoLogin();
                mob("mine_clicklogin");
            }
        } else if (id == R.id.ll_local_config) {
            mob("mine_onClickLocalConfig");
            gotoLocalConfig();
        } else if (id == R.id.ll_mm_change_ip) {
            mob("mine_onClickChangeIp");
            // The same route is opened by the activation row below, which adds
            // KEY_IS_BATCH_ACTIVATION set to true; this branch passes no extras.
            ARouter.getInstance().build("/minemodule/changeip/MMSameWifiActivity").navigation();
        } else if (id == R.id.ll_help) {
            mob("mine_onClickAbout");
            gotoHelpAbout();
        } else if (id == R.id.ll_mm_device_findpwd) {
            StatisticManager.getInstance().onEvent(getActivity(), "mine_find_device_pwd");
            ARouter.getInstance().build("/zalrevio/ADMZxingQRCode")
                    .withInt("fromType", 1) //找回密码
                    .navigation();
        } else if (id == R.id.ll_mm_activation) {
            StatisticManager.getInstance().onEvent(getActivity(), "mine_commontool_device_activation");
            ARouter.getInstance().build("/minemodule/changeip/MMSameWifiActivity")
                    .withBoolean("KEY_IS_BATCH_ACTIVATION", true)
                    .navigation();
        } else if (id == R.id.ll_mm_wifi_config) {
            //WiFi配置入口
            StatisticManager.getInstance().onEvent(getActivity(), "mine_commontool_wifi_config");
            BCLLog.a("Click Common Tools - WiFi Configuration button");
            // The from extra is set to the common-tools constant from AppMacro so the target
            // screen knows which entry point opened it.
            ARouter.getInstance().build("/zalrevio/wificonnect/setting/WifiQRCodeController")
                    .withInt("from", AppMacro.SET_WIF_CAMA_FROM_COMMON_TOOLS)
                    .navigation();
        } else if (id == R.id.ll_commontools) {
            ARouter.getInstance().build(ARouterInterface.MM_ACTIVITY_COMMONTOOLS).navigation(context);
        } else if (id == R.id.rl_visitor_update) {
            StatisticManager.getInstance().onEvent(getActivity(), "mine_onClickVisitorUpdate");
            ARouter.getInstance().build("/usermodule/visitorupgrade/VisitorUpgradeActivity")
                    .navigation();
        }
    }


    private void gotoMyDownload() {
        ARouter.getInstance().build("/ixrovex/downloadinfo/view/TIMDownloadListActivity").navigation(context);
    }

    /**
     * 跳转登录页
     */
    private void gotoLogin() {
        // Besides the route, the login screen gets from = 3 and a slide-in-from-bottom enter
        // transition with no exit animation.
        ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                .withInt("from", 3)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM)
                .navigation(context);
    }


    /**
     * 我的相册
     */
    private void gotoAlaum() {
        ARouter.getInstance().build("/minemodule/album/MMAlbumActivity").navigation(context);
    }

    /**
     * 本地配置
     */
    private void gotoLocalConfig() {
        ARouter.getInstance().build("/minemodule/localconfig/MMLocalConfigActivity").navigation(context);
    }

    /**
     * 我的分享
     */
    private void gotoMyShare() {
        ARouter.getInstance().build("/minemodule/mysharedevice/MMMyShareDeviceActivity").navigation(context);
    }

    /**
     * 云存储
     */
    private void gotoCloudStorage() {
        ARouter.getInstance().build("/renvoro/manager/CloudStorageActivity").navigation(context);
    }

    /**
     * 账户管理
     */
    private void gotoAccountManager() {
        ARouter.getInstance().build("/usermodule/mine/UMUserManagerActivity").navigation(context);
    }

    /**
     * 帮助关于
     */
    private void gotoHelpAbout() {
        ARouter.getInstance().build("/minemodule/helpabout/MMHelpAboutActivity").navigation(context);
    }


    @Override
    public void isNoLogin() {
        // Resets the header to the logged-out state: the description is hidden, the name shows the
        // login prompt and the avatar shows the logged-out image.
        mIsLogin = false;
        mTvDesc.setVisibility(View.GONE);
        mTvName.setText(BCLStringUtils.getString(R.string.mm_menu_login));
        Glide.with(context).load(R.mipmap.mm_img_head_unlogined)
                .transform(new GlideCircleTransform(context)).into(mIv);

    }

    @Override
    public void isLogin(User user) {
        // Marks the user as logged in, which makes header taps open account management, and shows
        // the description line before it is filled below.
        mIsLogin = true;
        mTvDesc.setVisibility(View.VISIBLE);
        Glide.with(context).load(R.mipmap.mm_img_head_logined)
                .transform(new GlideCircleTransform(context)).into(mIv);
        mTvName.setText(user.getUserName());
        String userName = com.mobile.commonlibrary.common.common.AppMacro.getUserName(context, user);
        // Masks a non-visitor name longer than 9 characters. If checkPhoneNum accepts
        // "13812345678", the result is "138" + "******" + "78" = "138******78", keeping characters
        // 0-2 and 9 onward.
        if (CheckInput.checkPhoneNum(userName) && userName.length() > 9&&!LoginUtils.isVisitor(user)) {
            userName = userName.substring(0, 3) + "******" + userName.substring(9);
        } else if (!TextUtils.isEmpty(userName) && userName.length() > 9&&!LoginUtils.isVisitor(user)) {
            userName = userName.substring(0, 3) + "****" + userName.substring(7);

        }else if (LoginUtils.isVisitor(user)){ // 访客用户展示邮箱
            userName = user.getEmail();
        }
        mTvDesc.setText(userName);
        // 非访客用户不显示访客升级提示界面
        if (user!=null) {
            // The visitor-upgrade banner shows only for visitor accounts.
            if (LoginUtils.isVisitor(user)) {
                rlVisitorUpdate.setVisibility(View.VISIBLE);
            } else {
                rlVisitorUpdate.setVisibility(View.GONE);
            }
        }else {
            rlVisitorUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * 数据统计
     */
    private void mob(String event) {
        // Events are reported with getContext(), which is null while the fragment is detached.
        StatisticManager.getInstance().onEvent(getContext(), event);
    }

    /**
     * 数据统计
     */
    private void mob(String event, String name) {
        StatisticManager.getInstance().onEvent(getContext(), event, name);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_pay_login(RefreshPayLoginMessage message) {
        if (mLlCloudStorage != null) {
            boolean enableCloud = PayParamUtils.isEnableCloud(context);
            if (enableCloud) {
                mLlCloudStorage.setVisibility(View.VISIBLE);
            } else {
                mLlCloudStorage.setVisibility(View.GONE);
            }
        }
        if (mllOrderList != null) {
            //支持云存储或支持分享续期，需要显示订单列表入口
            if (PayParamUtils.isEnableCloud(context) || PayParamUtils.isEnableShareExtension(context)) {
                mllOrderList.setVisibility(View.VISIBLE);
            } else {
                mllOrderList.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void advertise(AdControlEntity event) {
        if (event != null) {
            if (event.isAdChecked()) {
                advertiseBanner();
            } else { //不展示广告
                AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
                if (null != adProvider) {
                    adProvider.destroyMineBanner();
                }
                setAdViewVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so events stop reaching this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        // The provider is fetched again here because no reference to it is kept in a field, and
        // the mine banner is released when the fragment is destroyed.
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (adProvider != null) {
            adProvider.destroyMineBanner();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The header background is chosen again here so that a night-mode change delivered as a
        // configuration change, without recreating the fragment, still updates it.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            if (StatusBarUtil.isOpenNightMode(context)) {
                llTitle.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                llTitle.setBackgroundResource(R.mipmap.mm_lite_mine_top_bg);
            }
        }
    }
}
