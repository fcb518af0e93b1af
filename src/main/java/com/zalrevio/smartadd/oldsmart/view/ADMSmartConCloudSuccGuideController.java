/*
 * Shows search progress while the presenter connects a camera to Wi-Fi and looks for it, then
 * moves to a result screen. initVariables reads the Wi-Fi credentials, search type, origin tag,
 * bar code, ip and uuid from the intent extras. loadData passes them to the presenter, which
 * reports back through the contract's View methods: it updates the texts, stops the progress bar,
 * and on a result opens the success or fail screen, forwarding those values. When the progress
 * bar's handler fires while no device has been found, the presenter's timeout path runs. The back
 * key, or the done area through the presenter, leads to a confirm dialog that stops the search and
 * routes home.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.conteact.ADMSmartConCloudSucceedGuideContract;
import com.zalrevio.smartadd.oldsmart.presenter.ADMSmartConCloudSucceedPresenter;
import com.zalrevio.smartadd.oldsmart.widget.ProgressBarView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.Serializable;
import java.util.List;

public class ADMSmartConCloudSuccGuideController extends BaseActivity implements ADMSmartConCloudSucceedGuideContract.View, View.OnClickListener {

    public TextView tryConnectionText;//试图连接文本
    /**
     * Progress bar that signals the timeout through the handler set in addListener, and is stopped
     * when the user confirms leaving.
     */
    public ProgressBarView roundProgressBar;//进度条

    private TextView smartFindDeviceTxt;
    private TextView smartDeviceFinishTxt;
    private RelativeLayout smartSearchDoneRl;

    private String wlanUserName;
    private String wlanPassWord;
    //搜索方式
    private Integer searchType = 0;
    private String localMacAddress;
    private ADMSmartConCloudSucceedGuideContract.Presenter presenter;
    private int fromTag;
    private String barCode;

    //已找到设备
    public int searchedDev;

    //摄像头IP地址
    private String ip;
    //摄像头UUID
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays the content out behind transparent system bars and switches the status bar to light
        // mode; this runs only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Clear translucent status and navigation bars
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Set the status bar transparent
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A colour of 0 is fully transparent ARGB, so the layout shows through the status bar.
            StatusBarUtil.setStatusBarColor(this, 0);
            StatusBarUtil.StatusBarLightMode(this);

        }
        // 屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void searchFailed() {
        // Type 0, the search type, the origin tag and the bar code go to the fail screen, and
        // finish() removes this screen from the back stack.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putInt("searchType", searchType);
        bundle.putInt("from", fromTag);
        bundle.putString("barCode", barCode);

        Intent intent = new Intent(this, ADMSmartSearchDevFailGuideController.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void searchSuccessed(List<SmartIpcInfo> smartIpcSet) {
        Intent intent = new Intent();
        Bundle arguments = new Bundle();
        // The cast throws ClassCastException if the presenter's list implementation is not
        // Serializable.
        arguments.putSerializable("LIST", (Serializable) smartIpcSet);
        arguments.putString("wlanUser", wlanUserName);
        arguments.putString("wlanpassword", wlanPassWord);
        // searchType is a boxed Integer, so it is checked for null here; when it is null the key
        // is left out.
        if (searchType != null) {
            arguments.putInt("searchType", searchType);
        }
        arguments.putInt("from", fromTag);
        intent.putExtras(arguments);
        intent.setClass(ADMSmartConCloudSuccGuideController.this, ADMSmartSearchDevGuideController.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void activitySkipToMain() {
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(ADMSmartConCloudSuccGuideController.this);
        finish();
    }

    @Override
    public void showBackDialog() {
        // Confirming stops the progress animation before the search, so the bar's handler cannot
        // start a timeout while the app navigates home; cancelling leaves the search running.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                roundProgressBar.setStop(true);
                presenter.stopSearch();
                activitySkipToMain(fromTag);
            }

            @Override
            public void onCancel() {

            }
        },BCLStringUtils.getString(R.string.adm_qure_quit_camera)).show();
    }

    //返回主界面
    private void activitySkipToMain(int fromTag) {
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    @Override
    public void setSmartFindDeviceTxt(String item, String uuid) {
        smartFindDeviceTxt.setVisibility(View.VISIBLE);
        smartFindDeviceTxt.setText(item);
        smartDeviceFinishTxt.setText(uuid);
    }

    @Override
    public void setTryConnectionText(String text) {
        tryConnectionText.setText(text);
    }

    @Override
    public void setStop(boolean stop) {
        roundProgressBar.setStop(stop);
    }

    @Override
    public void onClick(View view) {
        // The done area is the only view that has this listener, and its back action is handled by
        // the presenter.
        if (view.getId() == R.id.rl_smart_search_done) {
            presenter.onClickBack();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, returning true, so the activity is left only after the dialog
        // is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's search when the activity goes away by any route, not only through
        // the dialog.
        presenter.stopSearch();
    }

    @Override
    protected void initVariables() {
        Bundle arguments = getIntent().getExtras();

        // With no extras, every field keeps its default: searchType is 0, fromTag is 0 and the
        // strings are null.
        if (arguments == null){
            return;
        }
        wlanUserName = arguments.getString("wlanUser");
        wlanPassWord = arguments.getString("wlanPassword");
        // getInt returns 0 for a missing key; the QR code screen passes 1 here.
        searchType = arguments.getInt("searchType");
        localMacAddress = arguments.getString("localMacAddress");
        fromTag = arguments.getInt("from");
        barCode = arguments.getString("barCode");

        ip = arguments.getString("ip");
        uuid = arguments.getString("uuid");
    }

    @Override
    protected void addListener() {
        smartSearchDoneRl.setOnClickListener(this);
        // The no-argument Handler binds to the looper of the thread running addListener. The
        // message content is ignored: any message from the bar counts as the timer running out.
        roundProgressBar.setHandeler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (searchedDev == 0) {//表示没有搜索到设备
                    presenter.onTime();
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ADMSmartConCloudSucceedPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cloud_successguide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tryConnectionText = findViewById(R.id.tryconnection_txt);
        roundProgressBar = findViewById(R.id.roundprogress);
        smartFindDeviceTxt = findViewById(R.id.smart_find_device);
        smartSearchDoneRl = findViewById(R.id.rl_smart_search_done);
        smartDeviceFinishTxt = findViewById(R.id.smart_device_finish_txt);

    }

    @Override
    protected void loadData() {
        // The connection always starts. In QR-code mode (searchType 1), the camera info is also
        // requested using the uuid that the QR code screen encoded.
        presenter.connectionCamera(wlanUserName,wlanPassWord,localMacAddress,barCode,searchType);
        //二维码方式时获取摄像头信息
        if (searchType == 1)
            presenter.getSmartCameraInfo(uuid);
    }

    @Override
    protected void onDetach() {
        // presenter is null if initPresenter has not run, so the detach call is guarded.
        if (presenter != null)
        presenter.onDetach();
    }
}
