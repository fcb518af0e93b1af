/*
 * Runs the app's launch screen. It first clears a root warning, then the first-run consent and
 * permission dialogs or a privacy-update notice, then shows an optional splash ad while
 * third-party SDK setup runs on background threads. Two flags must both be true before jumpTo
 * routes onward: hasShowAd, set by afterShowAd, and hasInitSDK, set by initVaraible after
 * initThirdSDK finishes. Both paths call jumpTo, so whichever finishes second does the navigation.
 * When no area is stored, firstGetAreaConfigList picks the configured default area or opens the
 * area picker, and dealSelectCountry then starts initThirdSDK. isNeedFinish lets onStop close this
 * screen once the next screen covers it.
 */
package com.mobile.main.welcome.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.adModule.bean.AdError;
import com.mobile.commonlibrary.business.adModule.callback.BaseADListener;
import com.mobile.commonlibrary.business.adModule.macro.AdConstant;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.callback.InitSuccessCallBack;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppRunUtil;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AppVersionUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.IHomeClassProvider;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.main.R;
import com.mobile.main.authority.LoadHtmlActivity;
import com.mobile.main.common.Anim;
import com.mobile.main.common.util.AppUtil;
import com.mobile.main.common.widget.RadioImageView;
import com.mobile.main.welcome.contract.LMWelcomeContract;
import com.mobile.main.welcome.presenter.LMWelcomePresenter;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the welcome view contract. The presenter built in initPresenter receives this
 * instance, and the view methods isLogin, isNoLogin, initThirdSDK, initSDKSuccess,
 * showSqliteCorruptDialog and finishView are its way back into this screen.
 */
public class LMWelcomeActivity extends BaseActivity implements LMWelcomeContract.LMWelcomeView {
    private ImageView mIvWelcome;
    private RadioImageView mIvAd;
    private TextView mTvSkip;
    private RelativeLayout mLlAd;
    private LinearLayout llSelfAd;
    private LinearLayout llOtherAd;
    private FrameLayout flOtherAd;
    private RelativeLayout rlOtherAdLogo;
    private RelativeLayout mRlSkip;
    private RelativeLayout mRlAd;
    private LinearLayout llSeeDetail;
    private LMWelcomePresenter mPresenter;
    /**
     * Values taken from the launching Intent in initVariables. They are copied onto the extras of
     * the fingerprint, gesture, home or login route that the flow ends on.
     */
    private String uri;
    private String alarmId;
    private int openType;
    private int alarmTypeId;
    private int alarmType;
    private String hostId;
    /**
     * Set once the home route has been opened, so a second isLogin callback returns at once.
     * onDestroy resets it.
     */
    private boolean isLogin;
    private LinearLayout llBottomTile;

    /**
     * Delivers the two splash timers. The skip button and onDestroy set it to null, so onAdClose,
     * isLogin and the ad click check it before use.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * EVENT1 runs setLocalAd after the one-second self-ad delay. EVENT2 runs afterShowAd when the
     * ad's display time ends.
     */
    private int HANDLER_EVENT1 = 0x01;
    private int HANDLER_EVENT2 = 0x02;
    /**
     * System language and locale country joined by a hyphen. For example, language zh with country
     * CN gives zh-CN. It is handed to AreaUtil.setAliLanguage.
     */
    private String languageF;
    /**
     * True when the Intent carries isFromBack. In that case initView skips the duplicate-home
     * check and initAd skips the splash ad.
     */
    private boolean isFromBack = false;
    /**
     * Set whenever a route to the next screen is opened. onStop then finishes this activity
     * instead of leaving it in the back stack.
     */
    private boolean isNeedFinish = false;
    private AssOneBtnDialog sqliteCorruptDialog;
    /**
     * Request codes for the area picker and the ad detail page. onActivityResult pairs them with
     * the result codes 200 and 201.
     */
    private final int REQUEST_SELECT_AREA = 100;
    private final int REQUEST_AD_DETAIL = 101;
    /**
     * Subscription of the zipped SDK init in initThirdSDK. It is disposed in onDetach so its
     * main-thread callback does not run after detach.
     */
    private Disposable initSDKDisposable;

    /**
     * Gate flags read by jumpTo: the ad phase is over, and initVaraible has run. Navigation
     * happens only when both are true.
     */
    private boolean hasShowAd = false;
    private boolean hasInitSDK = false;
    /**
     * Pending three-second timer from showSkipView. It is disposed before a new one starts and
     * again in onDestroy.
     */
    private Disposable skipSubscribe;

    @Override
    protected void initVariables() {
        // Missing int extras default to 0 and missing string extras stay null. These values are
        // forwarded as they are.
        Intent intent = getIntent();
        uri = intent.getStringExtra("uri");
        alarmId = intent.getStringExtra("alarmId");
        openType = intent.getIntExtra("openType", 0);
        alarmTypeId = intent.getIntExtra("alarmTypeId", 0);
        alarmType = intent.getIntExtra("alarmType", 0);
        hostId = intent.getStringExtra("hostId");
        isNeedSetStatusBar = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initPresenter() {
        // Creates the presenter before loadData needs it, then warms Glide with the default list
        // image at screen width and a 16:9 height. Integer division runs first: a 1080-pixel width
        // gives 1080/16 = 67, times 9 = 603.
        mPresenter = new LMWelcomePresenter(this, this);
        int appScreenWidth = ScreenUtils.getAppScreenWidth();
        int ow = appScreenWidth;
        int oh = ow / 16 * 9;
        GlideUtils.preLoad(this, R.mipmap.img_list_default, ow, oh);
    }

    @Override
    public int getLayout() {
        // Prepares the window before the layout id is returned: the launch drawable as background,
        // no title bar, content laid out under the status bar, and a transparent status bar.
        // requestWindowFeature only takes effect before a content view is set.
        getWindow().setBackgroundDrawableResource(R.drawable.lm_lunch);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.activity_lmwelcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mIvAd = (RadioImageView) findViewById(R.id.iv_ad);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mLlAd = (RelativeLayout) findViewById(R.id.ll_ad);
        llSelfAd = (LinearLayout) findViewById(R.id.ll_self_ad);
        llOtherAd = (LinearLayout) findViewById(R.id.ll_other_ad);
        flOtherAd = (FrameLayout) findViewById(R.id.fl_other_ad);
        rlOtherAdLogo = (RelativeLayout) findViewById(R.id.rl_other_ad_logo);
        mRlAd = (RelativeLayout) findViewById(R.id.rl_ad);
        mRlSkip = (RelativeLayout) findViewById(R.id.rl_skip);
        llSeeDetail = (LinearLayout) findViewById(R.id.ll_see_detail);
        llBottomTile = (LinearLayout) findViewById(R.id.ll_bottom_title);
        // Read here as well as used later: initAd also checks this flag to skip the splash ad.
        isFromBack = getIntent().getBooleanExtra("isFromBack", false);
        // 避免当前activity重复启动
        if (!isFromBack) {
            // Resolves the home activity class through the ARouter provider and finishes this
            // screen when an instance of it is already alive, so the launch flow does not start a
            // second home.
            IHomeClassProvider homeClassProvider = (IHomeClassProvider) ARouter.getInstance()
                    .build("/homemodule/HomeClassProvider").navigation();
            if (InitApplication.getInstance().isActivityExist(homeClassProvider.getHomeInstance())) {
                finish();
            }
        }

        // The bottom title row is shown only for version type 1 and is hidden for every other
        // type.
        if (AppMacro.APP_VERSION_TYPE == 1) {
            llBottomTile.setVisibility(View.VISIBLE);
        } else {
            llBottomTile.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        String msg = BCLStringUtils.getString(R.string.lm_notice_phone_root);
        String ok = BCLStringUtils.getString(R.string.lm_tips_kown);
        // On a rooted device, initData waits until the warning's OK is tapped; otherwise startup
        // begins at once. APP_NAME below is set in both cases without waiting for the dialog.
        if (AppUtils.isRoot()) {
            AssOneBtnDialog assOneBtnDialog = new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {
                    initData();
                }
            }, "", msg, ok);
            assOneBtnDialog.show();
        } else {
            initData();
        }
        AppMacro.APP_NAME = BCLStringUtils.getString(R.string.my_app_name);
    }

    public void initData() {
        // initData is reached from loadData or the root dialog's OK. Without a presenter it logs
        // and stops, because every later step depends on the presenter.
        if (mPresenter == null) {
            BCLLog.e("mPresenter == null");
            return;
        }
        // Asks for the server system config, runs startup, then stores the version name. A failure
        // while storing the name is only printed, so it cannot stop startup.
        mPresenter.getServerSysConfigWithResourcesType();
        startup();
        try {
            AreaUtil.saveAppVersionName(this, com.blankj.utilcode.util.AppUtils.getAppVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startup() {
        // 刷新服务器配置系统文件
        SysConfigUtil.setServerSysConfig(this, SysConfigUtil.getServerSysConfigJsonString(this));
        // 关闭告警通知提示
        CommonUtil.setAlarmNoticePrompt(this, false);
        // The first value of languageF. dealSelectCountry rebuilds it the same way after an area
        // is chosen.
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();

        languageF = BCLStringUtils.format("%s-%s", SystemUtil.getSystemLanguage(), country);

        // The ad container and skip row start hidden; setLocalAd or showOtherAdView reveal them.
        mLlAd.setVisibility(View.GONE);
        mRlSkip.setVisibility(View.GONE);

        // With consent already stored, either the privacy-update notice or the ad flow runs, and
        // SDK setup starts in parallel when an area is stored. Without consent, only the protocol
        // dialog is shown here.
        if (AppUtil.isAuth(this)) {
            // 隐私更新提示
            if (isPrivacyUpdate()) {
                showPrivacyUpdateDialog();
            } else {
                initAd();
            }

            // If no area is stored yet, initThirdSDK is started later from dealSelectCountry.
            if (AreaUtil.isSelectAliArea(getApplication())) {
                initThirdSDK();
            }
        } else {
            showDialog();
        }
    }

    private void initAd() {
        // The splash ad is shown only on a fresh launch with at least one ad enabled. A launch
        // with isFromBack, or with no ad enabled, ends the ad phase at once.
        if (!isFromBack) {
            if (isSupportAdvertisement()) {
                showAdView();
            } else {
                afterShowAd();
            }
        } else {
            afterShowAd();
        }
    }

    private void afterShowAd() {
        // Marks the ad phase done. With an area stored it tries jumpTo, which still returns if SDK
        // setup is unfinished; without an area it resolves one first.
        hasShowAd = true;
        if (AreaUtil.isSelectAliArea(this)) {
            jumpTo();
        } else {
            firstGetAreaConfigList();
        }
    }

    private boolean isPrivacyUpdate() {
        // True when any of the three update flags is set. showPrivacyUpdateDialog reads the same
        // flags to build its list.
        boolean policyUpdate = SysConfigUtil.isPolicyUpdate();
        boolean serviceAgreementUpdate = SysConfigUtil.isServiceAgreementUpdate();
        boolean policySdkUpdate = SysConfigUtil.isPolicySdkUpdate();
        return policyUpdate || serviceAgreementUpdate || policySdkUpdate;
    }

    @Override
    public void showSqliteCorruptDialog() {
        // 防止重复弹出
        if (sqliteCorruptDialog != null && sqliteCorruptDialog.isShowing()) {
            return;
        }
        // The listener handles only OK: it deletes easycloud.db under DATABASE_PATH and exits the
        // app.
        sqliteCorruptDialog = new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                FileUtils.deleteFiles(AppMacro.DATABASE_PATH + "easycloud.db");
                AppRunUtil.exitApp();
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.lm_db_error));
        sqliteCorruptDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The presenter may be null here, so it is checked before its onResume is forwarded.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void checkAndRequestPermissions() {
        String[] PERMISSIONS_STORAGE;
        // From API 33 (TIRAMISU) the three media read permissions replace the storage pair.
        // INTERNET, READ_PHONE_STATE and SEND_SMS are requested on every version. The answer comes
        // back through permissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PERMISSIONS_STORAGE = new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SEND_SMS
            };
        } else {
            PERMISSIONS_STORAGE = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SEND_SMS
            };
        }

        PermissionsUtils.getInstance().chekPermissions(this, PERMISSIONS_STORAGE, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to PermissionsUtils, which reports the outcome to
        // permissionsResult.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Both outcomes continue to initAd, so refusing permissions does not stop startup. A refusal
     * also calls initALiSdk and stores saveInitAliAfterPrivacy as true, which dealSelectCountry
     * does too.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            initAd();
        }

        @Override
        public void forbitPermissons() {
            initAd();

            // 用户拒绝权限时也初始化阿里sdk
            TDEasySDK.getInstance().initALiSdk(AppMacro.APP_VERSION_TYPE);
            AppUtils.saveInitAliAfterPrivacy(context, true);
        }
    };

    private void showDialog() {
        // Consent dialog shown on first run. Its content view and size are applied to the window
        // after show().
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_protocol, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dlg_bg);
        dialog.getWindow().setContentView(view);

        // Width is 4/5 of the screen and height is screen height divided by 1.7, truncated. For
        // example, 1080 by 2340 gives 864 by 1376, since 2340/1.7 = 1376.47.
        int width = com.mobile.commonlibrary.common.utils.ScreenUtils.getScreenWidth(this) * 4 / 5;
        double screenHeight = com.mobile.commonlibrary.common.utils.ScreenUtils.getScreenHeight(this) / 1.7;
        int height = Double.valueOf(screenHeight).intValue();
        dialog.getWindow().setLayout(width, height);
        TextView mTxtContent = (TextView) view.findViewById(R.id.dlg_txt_content);
        TextView mSure = (TextView) view.findViewById(R.id.dlg_text_sure);
        TextView mCancel = (TextView) view.findViewById(R.id.dlg_text_cancel);

        // The agreement and privacy titles are embedded in the full text. indexOf then finds the
        // first occurrence of each title to place the link spans. For example, a 20-character
        // first fragment and a 6-character agreement title give an agreement span from 20 to 26.
        String contentText = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.lm_tips_content_one))
                + BCLStringUtils.getString(R.string.cl_tips_content_user_argment)
                + BCLStringUtils.getString(R.string.lm_tips_content_three)
                + BCLStringUtils.getString(R.string.cl_tips_content_privacy)
                + BCLStringUtils.getString(R.string.lm_tips_content_seven) + "\n\n"
                + BCLStringUtils.getString(R.string.lm_tips_content_eight) + "\n\n"
                + BCLStringUtils.getString(R.string.lm_tips_content_nine);

        String agreementTitle = BCLStringUtils.getString(R.string.cl_tips_content_user_argment);
        String privacyTitle = BCLStringUtils.getString(R.string.cl_tips_content_privacy);
        int agreementStart = contentText.indexOf(agreementTitle);
        int privacyStart = contentText.indexOf(privacyTitle);
        int agreementEnd = agreementTitle.length() + agreementStart;
        int privacyEnd = privacyTitle.length() + privacyStart;

        // 更改字体颜色
        SpannableStringBuilder style = new SpannableStringBuilder(contentText);
        // 设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 2);
                startActivity(mIntent);
            }
        };
        style.setSpan(clickableSpan1, agreementStart, agreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 1);
                startActivity(mIntent);
            }
        };
        style.setSpan(clickableSpan2, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        style.setSpan(new NoUnderlineSpan(), 0, mTxtContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Colors both link ranges with the theme's Style_Color so they stand out from the rest of
        // the text.
        style.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Style_Color)), agreementStart, agreementEnd, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(this, R.attr.Style_Color)), privacyStart, privacyEnd, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTxtContent.setText(style);
        // Agreeing stores consent and moves to the permission dialog. Declining stores false and
        // exits the app, so startup never continues without consent.
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.saveAuth(LMWelcomeActivity.this, true);
                dialog.dismiss();
                showGetPremissionDialog();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.saveAuth(LMWelcomeActivity.this, false);
                dialog.dismiss();
                AppRunUtil.exitApp();
            }
        });

        // Consumes back presses with repeat count 0, and outside touches do not cancel either, so
        // the buttons are the way out.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showGetPremissionDialog() {
        // Explains the requested permissions and repeats the agreement and privacy links.
        String dialogContent = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_welcome_permission_content))
                + "\n" + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy)
                + BCLStringUtils.getString(R.string.cl_tips_content_user_argment)
                + BCLStringUtils.getString(R.string.lm_tips_agrement_and)
                + BCLStringUtils.getString(R.string.cl_tips_content_privacy);
        // Cancel reopens the consent dialog, so the user moves between the two dialogs. OK starts
        // the runtime permission request.
        PermissionGetDialog dialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
            @Override
            public void onCancel() {
                showDialog();
            }

            @Override
            public void onOk() {
                checkAndRequestPermissions();
            }

            @Override
            public void onClickPrivate() {
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 1);
                startActivity(mIntent);
            }

            @Override
            public void onClickUserArgment() {
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 2);
                startActivity(mIntent);
            }
        }, dialogContent);
        dialog.setShowCancel(true);
        dialog.setOkText(BCLStringUtils.getString(R.string.cl_tips_sure));
        dialog.show();
    }

    // 隐私协议更新提示弹窗
    private void showPrivacyUpdateDialog() {
        boolean policyUpdate = SysConfigUtil.isPolicyUpdate();
        boolean serviceAgreementUpdate = SysConfigUtil.isServiceAgreementUpdate();
        boolean policySdkUpdate = SysConfigUtil.isPolicySdkUpdate();
        // Starts with the intro text and appends one line for each set update flag, so only the
        // documents marked as updated are listed.
        StringBuffer sb = new StringBuffer();
        sb.append(BCLStringUtils.getString(R.string.cl_tips_privacy_update_content));
        if (policyUpdate) {
            sb.append("\n");
            sb.append(BCLStringUtils.getString(R.string.cl_tips_content_user_argment));
        }
        if (serviceAgreementUpdate) {
            sb.append("\n");
            sb.append(BCLStringUtils.getString(R.string.cl_tips_content_privacy));
        }
        if (policySdkUpdate) {
            sb.append("\n");
            sb.append(BCLStringUtils.getString(R.string.cl_tips_other_privacy));
        }

        // Only OK is handled, and it continues to initAd. The SDK document link opens
        // LoadHtmlActivity with tag 3.
        PermissionGetDialog dialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
            @Override
            public void onOk() {
                initAd();
            }

            @Override
            public void onClickPrivate() {
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 1);
                startActivity(mIntent);
            }

            @Override
            public void onClickUserArgment() {
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 2);
                startActivity(mIntent);
            }

            @Override
            public void onClickPrivateSDK() {
                super.onClickPrivateSDK();
                Intent mIntent = new Intent(LMWelcomeActivity.this, LoadHtmlActivity.class);
                mIntent.putExtra("tag", 3);
                startActivity(mIntent);
            }
        }, sb.toString());
        dialog.setTitleText(BCLStringUtils.getString(R.string.cl_tips_privacy_update_title));
        dialog.show();
    }

    /**
     * Final step of initThirdSDK, run on the main thread. With a null presenter it returns before
     * setting hasInitSDK, and jumpTo then stays blocked.
     */
    private void initVaraible() {
        if (mPresenter == null) {
            BCLLog.e("mPresenter == null");
            return;
        }
        AreaUtil.setAliLanguage(languageF);

        // 非内网模式时才检查区域配置
        if (!AppTestInnerNetUtil.getAppInnerNetState(this)) {
            mPresenter.checkAreaConfigList();
        }

        mPresenter.initSDK();
        mPresenter.initHostList();

        // 初始化sdk完成，设置已初始化标志
        hasInitSDK = true;
    }

    private void showAdView() {
        // Chooses which splash to show. When the change-splash setting is on, getChangeSplashType
        // forces either the self or the other ad; with no provider the type defaults to SELF. For
        // example, type OTHER with the self ad off takes the third-party path.
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        boolean isSelfAdShow = false;
        boolean isOtherAdShow = false;
        boolean isShouldShowChangeSplashAd = false;
        if (adProvider != null) {
            isSelfAdShow = adProvider.isShouldShowSelfSplashAd();
            isOtherAdShow = adProvider.isShouldShowOtherSplashAd();
            isShouldShowChangeSplashAd = adProvider.isShouldShowChangeSplashAd();
        }
        if (isShouldShowChangeSplashAd) {
            int changeSplashType = AdConstant.SplashADType.SELF.getValue();
            if (adProvider != null) {
                changeSplashType = adProvider.getChangeSplashType();
            }
            if (changeSplashType == AdConstant.SplashADType.SELF.getValue()) {
                isSelfAdShow = true;
            } else if (changeSplashType == AdConstant.SplashADType.OTHER.getValue()) {
                isOtherAdShow = true;
            }
        }

        // Self ad: getLocalAd reads the stored config now. After 1000 ms, EVENT1 runs setLocalAd,
        // which schedules EVENT2 to end the ad.
        if (isSelfAdShow) {
            getLocalAd();
            mHandler.sendEmptyMessageDelayed(HANDLER_EVENT1, 1000);
        } else if (isOtherAdShow) {
            // 先检测网络，有网络时才开启三方sdk开屏广告展示
            TDDataSDK.getInstance().isNetWorkOnLineAsync(new TDDataSDKLisenter.NetWorkAvailableListener() {
                @Override
                public void isAvailable(boolean isAvailable) {
                    if (!isAvailable) {
                        BCLLog.d("The mobile phone has no extranet, so it does not need to display third-party " +
                                "advertisements");
                        afterShowAd();
                        return;
                    }
                    showOtherAdView();
                }
            });
        } else {
            // If the change-splash type matches neither value, no ad is shown and the flow
            // continues to routing or area selection.
            if (AreaUtil.isSelectAliArea(this)) {
                jumpTo();
            } else {
                firstGetAreaConfigList();
            }
        }
    }

    private void showOtherAdView() {
        // Reveals the third-party container and hides the self-ad one before the provider loads
        // into flOtherAd and rlOtherAdLogo.
        mLlAd.setVisibility(View.VISIBLE);
        llSelfAd.setVisibility(View.GONE);
        llOtherAd.setVisibility(View.VISIBLE);
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (adProvider != null) {
            adProvider.loadSplash(this, flOtherAd, rlOtherAdLogo, new BaseADListener() {
                @Override
                public void onAdSucceed() {
                    StatisticManager.getInstance().onEvent(LMWelcomeActivity.this, "AD_otherSplashSucceed");
                    BCLLog.d("Ads loaded successfully");
                }

                @Override
                public void onAdExposure() {
                    StatisticManager.getInstance().onEvent(LMWelcomeActivity.this, "AD_otherSplashExposure");
                    BCLLog.d("Successful advertising display");
                    // On exposure the provider records the next show time, using the change-splash
                    // slot when the current ad came from the change setting.
                    flOtherAd.setBackgroundColor(Color.WHITE);
                    if (adProvider != null) {
                        if (adProvider.isSplashAdIsChange()) {
                            adProvider.setChangeSplashAdNextShowTime();
                        } else {
                            adProvider.setOtherSplashAdNextShowTime();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    StatisticManager.getInstance().onEvent(LMWelcomeActivity.this, "AD_otherSplashClick");
                    BCLLog.d("Advertisement is clicked");
                }

                @Override
                public void onAdClose() {
                    StatisticManager.getInstance().onEvent(LMWelcomeActivity.this, "AD_otherSplashClose");
                    BCLLog.d("Advertising is closed");
                    if (mHandler == null) {
                        BCLLog.e("mHandler == null");
                        return;
                    }
                    // Ends the ad phase through EVENT2 so afterShowAd runs on the handler's thread
                    // and not inside the ad callback.
                    mHandler.sendEmptyMessage(HANDLER_EVENT2);
                }

                @Override
                public void onAdFailed(AdError error) {
                    if (error != null) {
                        String errorMsg = BCLStringUtils.format("Failed to get the opening advertisement code:%s," +
                                "msg:%s", error.code, error.msg);
                        StatisticManager.getInstance().onEvent(LMWelcomeActivity.this, "AD_otherSplashLoadFailReason",
                                errorMsg);
                        BCLLog.e(errorMsg);
                    }
                    // A failed load is logged and reported to statistics, then ends the ad phase
                    // the same way a close does.
                    onAdClose();
                }
            });
        }
    }

    private void showSkipView() {
        // Disposes any earlier timer first, so only one three-second countdown is pending before
        // the skip row appears.
        releaseSkipSubscribe();
        skipSubscribe = Observable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRlSkip.setVisibility(View.VISIBLE);
                    }
                })
                .subscribe();
    }

    private void releaseSkipSubscribe() {
        // Disposes only a live subscription; a null or finished one is left as it is.
        if (skipSubscribe != null && !skipSubscribe.isDisposed()) {
            skipSubscribe.dispose();
        }
    }


    private boolean isSupportAdvertisement() {
        boolean isSelfAdShow = false;
        boolean isOtherAdShow = false;
        boolean isShouldShowChangeSplashAd = false;
        // True when any of the three provider flags is set. With no provider, all three stay false
        // and no ad is shown.
        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (adProvider != null) {
            isSelfAdShow = adProvider.isShouldShowSelfSplashAd();
            isOtherAdShow = adProvider.isShouldShowOtherSplashAd();
            isShouldShowChangeSplashAd = adProvider.isShouldShowChangeSplashAd();
        }
        return isSelfAdShow || isOtherAdShow || isShouldShowChangeSplashAd;
    }

    private void firstGetAreaConfigList() {
        // Uses the default area code from the app config. If the code is empty, or no stored
        // country has that code, the area picker opens with isNotShowBack set to true. For
        // example, default code 86 matching an entry continues with that entry and no test area.
        String defaultAreaCode = "";
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus appFunction = appConfigInfo.getFunctionStatus();
            if (appFunction != null) {
                defaultAreaCode = appFunction.getDefaultAreaCode();
            }
        }
        if (!TextUtils.isEmpty(defaultAreaCode)) {
            CountryInfoBean countryInfoBean = null;
            List<CountryInfoBean> countryInfoList = AreaUtil.getCountryInfoList(LMWelcomeActivity.this);
            if (countryInfoList != null && !countryInfoList.isEmpty()) {
                for (int i = 0; i < countryInfoList.size(); i++) {
                    if (countryInfoList.get(i).getCode().equals(defaultAreaCode)) {
                        countryInfoBean = countryInfoList.get(i);
                        break;
                    }
                }
            }
            if (countryInfoBean == null) {
                // The picker is opened for a result, so the choice arrives in onActivityResult
                // under REQUEST_SELECT_AREA.
                ARouter.getInstance().build("/minemodule/areaselection/MMAreaSelectionActivity")
                        .withBoolean("isNotShowBack", true)
                        .navigation((Activity) LMWelcomeActivity.this, REQUEST_SELECT_AREA);
                BCLLog.a("Jump area selection");
                BCLLog.a("Boot===================Login ended==================");
            } else {
                dealSelectCountry(countryInfoBean, false, "");
            }
        } else {
            ARouter.getInstance().build("/minemodule/areaselection/MMAreaSelectionActivity")
                    .withBoolean("isNotShowBack", true)
                    .navigation((Activity) LMWelcomeActivity.this, REQUEST_SELECT_AREA);
            BCLLog.a("Jump area selection");
            BCLLog.a("Boot===================Login ended==================");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 from the picker carries the chosen country, the test-area flag and its
        // address, and may ask to delete visitor user info first. Result 201 from the ad detail
        // page resumes routing.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == 200) {
            if (data != null) {
                CountryInfoBean countryInfoBean = data.getParcelableExtra("selectCountryInfo");
                if (countryInfoBean == null) {
                    BCLLog.e("selectCountryInfo == null");
                    return;
                } else {
                    boolean isSelectTestArea = data.getBooleanExtra("isSelectTestArea", false);
                    boolean needDeleteVisitorUserInfo = data.getBooleanExtra("needDeleteVisitorUserInfo", false);
                    if (needDeleteVisitorUserInfo) {
                        LoginUtils.deleteVisitorUserInfo(context);
                    }
                    dealSelectCountry(countryInfoBean, isSelectTestArea, data.getStringExtra("testAreaAddress"));
                }
            }
        } else if (requestCode == REQUEST_AD_DETAIL && resultCode == 201) {
            if (AreaUtil.isSelectAliArea(getApplication())) {
                jumpTo();
            } else {
                firstGetAreaConfigList();
            }
        }
    }

    private void dealSelectCountry(CountryInfoBean countryInfoBean, boolean isSelectTestArea, String
            testAreaAddress) {
        // Copies the chosen country into a TDCountry. It then starts initALiSdk, records that the
        // SDK started after privacy consent, and sets the country.
        TDCountry country = new TDCountry();
        country.areaName = countryInfoBean.getAreaName();
        country.code = countryInfoBean.getCode();
        country.domainAbbreviation = countryInfoBean.getDomainAbbreviation();

        TDEasySDK.getInstance().initALiSdk(AppMacro.APP_VERSION_TYPE);
        AppUtils.saveInitAliAfterPrivacy(context, true);

        // The callback saves a default area config only when none is stored yet, marks the area
        // saved, and then starts initThirdSDK, which ends in jumpTo.
        TDEasySDK.getInstance().setCountry(country, new TDSDKListener.TDSelectCountryCallback() {
            @Override
            public void onCountrySelect(TDCountry country, boolean isTestArea) {
                if (AreaUtil.getAreaConfig(context) == null && mPresenter != null) {
                    mPresenter.saveDefaultAreaConfig(country, isSelectTestArea, testAreaAddress);
                }
                AreaUtil.saveAliArea(context, true);
                initThirdSDK();
            }
        });
        // Rebuilds languageF with the current locale and pushes it to AreaUtil again.
        Locale locale = Locale.getDefault();
        String country1 = locale.getCountry();
        languageF = BCLStringUtils.format("%s-%s", SystemUtil.getSystemLanguage(), country1);
        AreaUtil.setAliLanguage(languageF);

        // 支持按区域编码下载时获取区域配置列表
        if (mPresenter != null && AreaUtil.isSupportDownloadCodeToArea()) {
            mPresenter.getAreaConfigListByCode(country, isSelectTestArea, testAreaAddress);
        }
    }

    @Override
    public void initThirdSDK() {
        // First branch, on a computation thread: initializes the ad provider and runs doInit. It
        // emits true, or false if anything throws, and then completes.
        Observable<Boolean> initPathObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                BCLLog.d("[initThirdSDK] initPath");
                try {
                    AdProvider adProvider = (AdProvider) ARouter.getInstance()
                            .build("/calnenor/service/AdServiceImpl").navigation();
                    if (adProvider != null) {
                        adProvider.initAd();
                    }

                    InitApplication.getInstance().doInit();
                    emitter.onNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation());

        // Second branch: emits only from inside the init success callback, or false if init itself
        // throws. The zip below waits for this emission.
        Observable<Boolean> initOtherObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    InitApplication.getInstance().init(new InitSuccessCallBack() {
                        @Override
                        public void onInitSuccess() {
                            BCLLog.d("[initThirdSDK] initOther");

                            // 按日志采集开关设置SDK日志
                            if (CommonUtil.getCollectLogEnable(context)) {
                                // SDK logging is switched on only when collection is enabled and
                                // its enable time falls on today. With collection disabled,
                                // setOpenLog is not called.
                                if (TimeUtils.isToday(CommonUtil.getCollectLogEnableTime(context))) {
                                    TDEasySDK.getInstance().setOpenLog(true);
                                } else {
                                    TDEasySDK.getInstance().setOpenLog(false);
                                }
                            }

                            // Reapplies any stored area to the SDK so the saved area flag is set
                            // again after init.
                            AreaConfig areaConfig = AreaUtil.getAreaConfig(LMWelcomeActivity.this);
                            if (areaConfig != null) {
                                TDCountry country = new TDCountry();
                                country.areaName = areaConfig.getAreaName();
                                country.code = areaConfig.getCode();
                                country.domainAbbreviation = areaConfig.getDomainAbbreviation();
                                TDEasySDK.getInstance().setCountry(country, new TDSDKListener.TDSelectCountryCallback
                                        () {
                                    @Override
                                    public void onCountrySelect(TDCountry country, boolean isSelected) {
                                        AreaUtil.saveAliArea(context, true);
                                    }
                                });
                            }
                            TDCommon.IS_SUPPORT_DDNS = AppConfigUtil.getInstance().isSupportDDNS();
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext(false);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.computation());

        // zip emits once, after both branches have emitted. The result is a log string such as
        // initPath:true,initOther:false.
        Observable.zip(initPathObservable, initOtherObservable, new BiFunction<Boolean, Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean, Boolean aBoolean2) throws Exception {
                        return BCLStringUtils.format("initPath:%s,initOther:%s", aBoolean, aBoolean2);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        initSDKDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        BCLLog.d(BCLStringUtils.format("initThirdSDK %s", s));
                        initVaraible();
                        jumpTo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        BCLLog.e("initThirdSDK Error");
                        initVaraible();
                        jumpTo();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Self-ad settings read by getLocalAd. mAdFile stays null unless the ad image exists, and
     * mShowTime 0 means no configured duration.
     */
    private File mAdFile;
    private String mWebUrl;
    private boolean mUse;
    private int mShowTime;

    //获取本地启动页广告配置
    private void getLocalAd() {
        String adPictureInfo = AppVersionUtil.getAdPictureInfo(this);
        // Without stored config, mAdFile stays null, and setLocalAd shows nothing but still
        // schedules the end of the ad.
        if (null == adPictureInfo) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(adPictureInfo);
            // optString and optInt return an empty string or 0 for missing keys instead of
            // throwing.
            String version = jsonObject.optString("version");
            String fileType = jsonObject.optString("fileType");
            mWebUrl = jsonObject.optString("webUrl");
            mUse = jsonObject.optBoolean("use");
            mShowTime = jsonObject.optInt("showTime");
            // The image path is built as adPicture-<version>.<fileType> under AD_IMAGE_PATH. For
            // example, version 3 and fileType jpg give adPicture-3.jpg.
            if (FileUtils.isFileExists(AppMacro.AD_IMAGE_PATH + "adPicture-" + version + "." + fileType)) {
                mAdFile = new File(AppMacro.AD_IMAGE_PATH + "adPicture-" + version + "." + fileType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //设置广告图片
    private void setLocalAd() {
        // 设置自有图片广告
        if (isSupportAdvertisement() && mAdFile != null && mUse) {
            StatisticManager.getInstance().onEvent(this, "AD_showSlefSplashSuccess");
            Glide.with(this).load(mAdFile).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvAd);
            AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl")
                    .navigation();
            if (adProvider != null) {
                // Records the next show time in the change-splash slot or the self-ad slot,
                // matching what showAdView chose.
                if (adProvider.isSplashAdIsChange()) {
                    adProvider.setChangeSplashAdNextShowTime();
                } else {
                    adProvider.setSelfSplashAdNextShowTime();
                }
            }
            mLlAd.setVisibility(View.VISIBLE);
            llSelfAd.setVisibility(View.VISIBLE);
            llOtherAd.setVisibility(View.GONE);
            mRlSkip.setVisibility(View.VISIBLE);
            mIvAd.setVisibility(View.VISIBLE);
            // The see-detail row appears only when a web URL is configured, matching the click
            // check in addListener.
            if (!TextUtils.isEmpty(mWebUrl)) {
                llSeeDetail.setVisibility(View.VISIBLE);
            }
        }

        // 自有图片广告处理完，无论是否展示都认为初始化sdk结束
        initSDKSuccess();

    }

    @Override
    protected void addListener() {
        // Skip cancels both timers, drops the handler and ends the ad phase at once.
        mTvSkip.setOnClickListener(v -> {
            if (mHandler != null) {
                mHandler.removeMessages(HANDLER_EVENT1);
                mHandler.removeMessages(HANDLER_EVENT2);
                mHandler = null;
            }
            afterShowAd();
        });
        // The detail page opens only for an enabled self ad that has a URL.
        mRlAd.setOnClickListener(v -> {
            if (mUse && !TextUtils.isEmpty(mWebUrl)) {
                StatisticManager.getInstance().onEvent(this, "AD_slefSplashDetailClick");
                Postcard postcard = ARouter.getInstance().build("/admodule/webview/AdH5DetailActivity")
                        .withString("webUrl", mWebUrl);
                // completion resolves the route's destination class and extras, so a plain Intent
                // can be started with startActivityForResult.
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(this,
                        postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, REQUEST_AD_DETAIL);
                // Marks the ad phase done and removes the pending EVENT2, so the timer does not
                // navigate away while the detail page is open. Result 201 later continues in
                // onActivityResult.
                hasShowAd = true;
                if (mHandler != null) {
                    mHandler.removeMessages(HANDLER_EVENT2);
                }
            }
        });
    }

    private void jumpTo() {
        // Both gates must be open. Each of afterShowAd and the SDK init path calls this, so the
        // later of the two gets through.
        if (!hasShowAd || !hasInitSDK) {
            BCLLog.e("!hasShowAd || !hasInitSDK");
            return;
        }
        if (sqliteCorruptDialog != null && sqliteCorruptDialog.isShowing()) {
            return;
        }
        // Priority order: fingerprint login if enabled, then the normal flow if no gesture
        // password is set, and otherwise gesture login. Each route carries the launch extras.
        if (CommonUtil.getFingerPrintEnable(this)) {
            ARouter.getInstance().build("/fingerprintmodule/FPMFingerprintLoginActivity")
                    .withString("uri", uri)
                    .withString("alarmId", alarmId)
                    .withInt("alarmTypeId", alarmTypeId)
                    .withInt("alarmType", alarmType)
                    .withInt("openType", openType)
                    .withString("hostId", hostId)
                    .withTransition(Anim.WINDOW_ANIM_FADE_IN, Anim.WINDOW_ANIM_FADE_OUT)
                    .navigation(this);
            isNeedFinish = true;
            BCLLog.a("Jump to fingerprint page");
            BCLLog.a("Boot===================Login ended==================");
        } else if (!CommonUtil.isSetGesturePassword(this)) {
            // startUpTimes below 1 counts as a first run, since onDestroy increments the counter.
            // The guide page appears only when the locale country is CN and showWelcome is 1.
            if (AppUtil.startUpTimes(this) < 1) {
                int showWelcome = 0; // 是否使用引导页
                AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
                if (appConfigInfo != null) {
                    FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
                    if (functionStatus != null) {
                        showWelcome = functionStatus.getShowWelcome();
                    }
                }
                if (getResources().getConfiguration().locale.getCountry().equals("CN") && showWelcome == 1) {
                    // 本地化处理，目前只有国内版本支持引导页
                    ARouter.getInstance().build("/lunchmodule/guide/LMGuideActivity")
                            .withTransition(Anim.WINDOW_ANIM_FADE_IN, Anim.WINDOW_ANIM_FADE_OUT)
                            .navigation(this);
                    isNeedFinish = true;
                    BCLLog.a("Jump to the guide page");
                } else {
                    if (mPresenter != null) {
                        mPresenter.checkFileSize();
                    }
                    gotoLoginOrMain();
                }
            } else {
                if (mPresenter != null) {
                    mPresenter.checkFileSize();
                }
                gotoLoginOrMain();
            }
        } else {
            ARouter.getInstance().build("/fingerprintmodule/FPMGestureLoginActivity")
                    .withString("uri", uri)
                    .withString("alarmId", alarmId)
                    .withInt("alarmTypeId", alarmTypeId)
                    .withInt("alarmType", alarmType)
                    .withInt("openType", openType)
                    .withString("hostId", hostId)
                    .withTransition(Anim.WINDOW_ANIM_FADE_IN, Anim.WINDOW_ANIM_FADE_OUT)
                    .navigation(this);
            isNeedFinish = true;
            BCLLog.a("Jump gesture unlock page");
            BCLLog.a("Boot===================Login ended==================");
        }
    }

    private void gotoLoginOrMain() {
        // The presenter's isLogin check answers through the view methods isLogin or isNoLogin.
        BCLLog.a("Boot===================Login start==================");
        if (mPresenter != null) {
            mPresenter.isLogin();
        }
    }


    @Override
    public void initSDKSuccess() {
        // 按配置的展示时长（秒）延时结束广告，未配置时为1秒
        int time = 1 * 1000;
        if (mShowTime != 0) {
            time *= mShowTime;
        }
        mHandler.sendEmptyMessageDelayed(HANDLER_EVENT2, time);
    }

    @Override
    public void isLogin(boolean isSysTimeCorrect) {
        // Returns on repeat calls. The pending EVENT2 is removed so afterShowAd does not route
        // again after home is opened.
        if (isLogin) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_EVENT2);
        }
        isLogin = true;
        isNeedFinish = true;
        // NEW_TASK together with CLEAR_TOP opens home, with the launch extras and whether the
        // system time is correct.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                .withString("uri", uri)
                .withString("alarmId", alarmId)
                .withInt("alarmTypeId", alarmTypeId)
                .withInt("alarmType", alarmType)
                .withInt("openType", openType)
                .withString("hostId", hostId)
                .withBoolean("isSysTimeCorrect", isSysTimeCorrect)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        BCLLog.a("Jump to the main interface");
        BCLLog.a("Boot===================Login ended==================");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here, not right after navigation, keeps this screen visible until the next one
        // covers it.
        if (isNeedFinish) {
            finish();
        }
    }

    @Override
    public void isNoLogin() {
        // Opens the login screen with from set to 1 and the launch extras in a bundle, then marks
        // this screen to finish on stop.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        bundle.putString("uri", uri);
        bundle.putString("alarmId", alarmId);
        bundle.putInt("alarmTypeId", alarmTypeId);
        bundle.putInt("openType", openType);
        bundle.putString("hostId", hostId);
        ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                .with(bundle)
                .withTransition(AnimConfig.SLIDE_IN_FROM_BOTTOM, AnimConfig.SLIDE_NO_ANIM)
                .navigation(this);
        BCLLog.a("Jump to login interface");
        BCLLog.a("Boot===================Login ended==================");
        isNeedFinish = true;
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showLongToast(final String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public boolean isStatusBarVisible() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Increments the startup counter that jumpTo reads. It then cancels both timers, releases
        // permission, token-listener and splash resources, and disposes the skip timer.
        isLogin = false;
        AppUtil.startUpTimesAdd(this);
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_EVENT1);
            mHandler.removeMessages(HANDLER_EVENT2);
            mHandler = null;
        }
        PermissionsUtils.getInstance().release();

        TDEasySDK.getInstance().releaseAliTokenStatusListener();

        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if (adProvider != null) {
            adProvider.destroySplash();
        }

        releaseSkipSubscribe();
    }

    @Override
    protected void onDetach() {
        // Disposes the SDK init subscription before detaching the presenter, so onNext cannot call
        // initVaraible or jumpTo afterwards.
        if (initSDKDisposable != null) {
            initSDKDisposable.dispose();
        }
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * Handles the splash timers: EVENT1 shows the self ad, and EVENT2 ends the ad phase.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_EVENT1) {
                setLocalAd();
            } else if (msg.what == HANDLER_EVENT2) {
                afterShowAd();
            }
        }
    }


    /**
     * Link style for the consent text: it takes the paint's link color and turns the underline
     * off.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);// 设置下划线为false
        }
    }
}
