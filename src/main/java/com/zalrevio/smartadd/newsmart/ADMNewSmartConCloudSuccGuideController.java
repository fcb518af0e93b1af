/*
 * Shows the waiting screen while a camera is being put onto Wi‑Fi and searched for. It takes the
 * Wi‑Fi credentials and device identifiers from the launching intent and hands them to the
 * presenter. The presenter then starts the connection, the camera‑info request and a search timer,
 * and later calls back searchFailed or searchSuccessed. Each of those opens the next screen and
 * finishes this one. The title back button and the hardware back key both lead to a quit
 * confirmation, which stops the search and timer before jumping to the home screen. The fields
 * filled in initVariables must be set before loadData reads them.
 */
package com.zalrevio.smartadd.newsmart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.newsmart.conteact.ADMNewSmartConCloudContract;
import com.zalrevio.smartadd.newsmart.presenter.ADMNewSmartConCloudPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * 连接云端成功后，引导用户连接网络
 */
public class ADMNewSmartConCloudSuccGuideController extends BaseActivity implements
    ADMNewSmartConCloudContract.View, View.OnClickListener {

    private RelativeLayout backRL;
    private TextView newSmartConnectHelpTxt;
    private ImageView newSamrtSearchingImg;

    private ADMNewSmartConCloudContract.Presenter presenter;

    private String ip;
    private String uuid;
    private String wlanUserName;
    private String wlanPassWord;
    /**
     * Starts at 0, and stays 0 after initVariables when the extra is missing, because
     * Bundle.getInt also returns 0 for an absent key.
     */
    private Integer searchType = 0;
    private String localMacAddress;
    /**
     * Origin marker taken from the "from" extra and forwarded unchanged to every screen this
     * activity opens.
     */
    private int fromTag;
    private String barCode;
    private SmartIpcInfo smartIpcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status‑bar colouring needs API 21; the light flag asks for dark status icons over the
        // light add‑device background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.add_device_bg));
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Keeps the display awake for as long as this window shows, so the screen does not turn
        // off during a long search.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page timing; onPause closes it with the same page name, so the two
        // strings must stay identical.
        StatisticManager.getInstance().onPageStart("Configuration Wizard - Connect to Xiaotian successfully");
    }

    @Override
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        // With no extras every field keeps its default (null strings, 0 numbers), and loadData
        // then passes those nulls on to the presenter.
        if (bundle == null) {
            return;
        }
        wlanUserName = bundle.getString("wlanUser");
        wlanPassWord = bundle.getString("wlanPassword");
        searchType = bundle.getInt("searchType");
        localMacAddress = bundle.getString("localMacAddress");
        fromTag = bundle.getInt("from");
        barCode = bundle.getString("barCode");
        ip = bundle.getString("ip");
        uuid = bundle.getString("uuid");
    }

    @Override
    protected void addListener() {
        backRL.setOnClickListener(this);
        newSmartConnectHelpTxt.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ADMNewSmartConCloudPresenter(this, this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_new_cloud_successguide;
    }

    @Override
    protected void initView(Bundle bundle) {
        backRL = (RelativeLayout) findViewById(R.id.rl_title_back);
        newSmartConnectHelpTxt = (TextView) findViewById(R.id.txt_new_smart_connect_help);
        newSamrtSearchingImg = (ImageView) findViewById(R.id.img_new_samrt_searching);
        seRichEditor(newSmartConnectHelpTxt, BCLStringUtils.getString(R.string.adm_new_smart_connect_help_error_question));
        // Plays the searching animation as a GIF and shows the static placeholder until it is
        // decoded; DiskCacheStrategy.SOURCE caches the original resource data rather than resized
        // frames.
        Glide.with(this).load(R.mipmap.new_samrt_searching).asGif()
                .placeholder(R.mipmap.new_samrt_searching_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(newSamrtSearchingImg);
    }

    /**
     * Underlines the whole help string and colours it with the theme's deep‑green attribute on a
     * translucent background, so it reads as a tappable link.
     */
    private void seRichEditor(TextView textView, String contentStr) {
        RichEditorUtil.getInstance(contentStr).builder().setBackgroundColor(getResources().getColor(R.color.translucent)).setForegroundColor(ThemeUtils.getThemeColor(this, com.pellarel.R.attr.Color_icon_deep_green))
                .setUnderscore(contentStr).
                setText(textView);
    }

    @Override
    protected void loadData() {
        // Starts three presenter tasks in this order; their outcome reaches this screen only
        // through searchFailed, searchSuccessed or showToast.
        presenter.connectionCamera(wlanUserName, wlanPassWord, localMacAddress);
        presenter.getSmartCameraInfo(barCode, searchType, uuid);
        presenter.startSearchTimer();
    }

    @Override
    protected void onDetach() {
        // Guards against detach being called before initPresenter has created the presenter.
        if(presenter != null){
            presenter.onDetach();
        }
    }

    @Override
    public void showToast(String msg) {
        T.showShort(this, msg);
    }

    /**
     * 搜索失败
     */
    @Override
    public void searchFailed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromTag);
        intent.putExtras(bundle);
        // With CLEAR_TOP, if the failure screen is already in the task, the activities above it
        // are removed instead of stacking a second copy; finish then drops this screen so back
        // cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, ADMNewSmartSearchDevFailViewController.class);
        this.startActivity(intent);
        finish();
    }

    /**
     * 搜索成功
     * @param host
     */
    @Override
    public void searchSuccessed(Host host) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST", smartIpcInfo);
        bundle.putString("wlanUser", wlanUserName);
        bundle.putString("wlanpassword", wlanPassWord);
        // The next guide always receives searchType 1, whatever value this screen was started
        // with.
        bundle.putInt("searchType", 1);
        bundle.putInt("from", fromTag);
        bundle.putString("barCode", barCode);
        bundle.putSerializable("host", host);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, ADMNewSmartSearchDevGuideController.class);
        this.startActivity(intent);
        finish();
        // Logged after finish because finish only schedules destruction; the rest of the method
        // still runs.
        StatisticManager.getInstance().onEvent(this, "DM_new_smart_search_dev_success",
                "Device add - Xiaotian smart camera - add successfully - end of adding Xiaotian smart camera");
    }

    @Override
    public void showBackDialog() {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // Stopping the search and the timer first means no late search result or timeout
                // can open another screen after the jump home.
                presenter.stopSearch();
                presenter.stopTimer();
                activitySkipToMain();
            }
            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.adm_qure_quit_camera)).show();
    }

    @Override
    public void activitySkipToMain() {
        // Opens the home activity by its router path, then closes this screen.
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    /**
     * 添加帮助
     */
    private void onClickHelp() {
        // This screen is not finished, so backing out of the help pages returns here with the
        // search still running.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromTag);
        intent.putExtras(bundle);
        intent.setClass(this, ADMNewSmartConCloudSuccGuideHelp1ViewController.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_title_back) {
            // The presenter decides what the title back button does, rather than this screen
            // finishing itself.
            presenter.onClickBack();
        } else if (id == R.id.txt_new_smart_connect_help) {
            onClickHelp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticManager.getInstance().onPageEnd("Configuration Wizard - Connect to Xiaotian successfully");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not closed by default and the
        // user must confirm through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
