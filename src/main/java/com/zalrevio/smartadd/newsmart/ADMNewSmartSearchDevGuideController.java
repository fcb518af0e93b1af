/*
 * An activity that hosts the naming view and plays the connect_success sound when its content is
 * set up. When a name is saved, it adds the device to TDDataSDK or updates it there, then moves on
 * to ADMNewSmarModifyPwdViewController. getBundleData reads the host, smartIpcInfo, origin tag,
 * search type and bar code from the intent extras. The save path needs host to be non-null. An
 * existing host with the same string id is updated asynchronously behind a progress dialog; a new
 * one is added with a synchronous call. The back key and the view's cancel callback share a
 * confirmation dialog whose OK button routes to the home screen.
 */
package com.zalrevio.smartadd.newsmart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.zalrevio.smartadd.util.NetWorkIPUtil;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMNewSmartSearchDevGuideController extends BaseController implements ADMNewSmartSearchDevGuide.ADMSmartFindDevGuideDelegate {
    private ADMNewSmartSearchDevGuide smartFindDevGuide = null;
    private String TAG = "ADMSmartFindDevGuideController";
    private SmartIpcInfo smartIpcInfo = null;
    private String connectIp;
    /**
     * Device to add, taken from the extras; it is replaced by the matching SDK entry when that
     * device already exists.
     */
    private Host host;  // 要添加的设备
    /**
     * Stays 0 when the extras carry no searchType key.
     */
    private int searchType = 0;//搜索方式

    private static final int MODIFY_PASSWORD = 10;
    public static String LIST = "LIST";
    private String barCode;
    private int fromTag;
    MediaPlayer mediaAudioPlayer = null;
    private AlertDialog alertDialog;
    private String caption;

    private int modifyP2PFd = -1;
    private int modifyP2PCancelFd = -1;
    /**
     * Result codes checked after the add or modify calls: 0 means success, -30 and -32 are the two
     * "already exists" cases of the synchronous add.
     */
    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;
    private String currentIp;
    private String password;

    private void playXiaotianSound() {
        // MediaPlayer.create can return null, so playback starts only when a player exists and is
        // not already playing.
        if (mediaAudioPlayer != null) {
            if (!mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void releasePlayer() {
        if (mediaAudioPlayer != null) {
            // Stops and releases the native player, then drops the reference so the playback
            // method's null check skips it afterwards.
            mediaAudioPlayer.stop();
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }

    @Override
    protected void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            BCLLog.e(TAG, "bundle == null");
            return;
        }
        smartIpcInfo = (SmartIpcInfo) bundle.getSerializable(LIST);
        fromTag = bundle.getInt("from");
        // The key is checked first so an absent value keeps the field's default instead of
        // whatever getInt returns.
        if (bundle.get("searchType") != null) {
            searchType = bundle.getInt("searchType");
        }
        barCode = bundle.getString("barCode");
        host = (Host) bundle.getSerializable("host");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_smart_finddev_guid_controller);

        // Clears the translucent flags and lays content out behind the status and navigation bars,
        // with a transparent status bar in light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
            StatusBarUtil.StatusBarLightMode(this);
        }

        smartFindDevGuide = (ADMNewSmartSearchDevGuide) findViewById(R.id.smartFindDevADM);
        smartFindDevGuide.setDelegate(this);
        // Any earlier player is released before a new one is created, so repeated setup does not
        // leak the previous instance.
        releasePlayer();
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.connect_success);
        playXiaotianSound();
    }

    /**
     * smartFindDevGuide协议回调
     **/

    @Override
    public void onClickConnectionCamera(final String caption) {

        // Stops early when the SDK reports no regular login while isALiLogin is true.
        if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_login_check_error));
            return;
        }

        connectIp = NetWorkIPUtil.getIp(this);
        // A null or empty IP is treated as no Wi-Fi connection and aborts the save.
        if (null == connectIp || connectIp.equals("")) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_wifi_disconnect));
            return;
        } else {

            //判断设备是否已经存在
            boolean ishere = false;
            for (Host hostTemp : TDDataSDK.getInstance().getHosts()) {
                // Matching is by string id. On a hit, host points to the matched SDK entry and
                // gets the new caption and the P2P connection type before it is modified.
                if (hostTemp.getStrId().equals(host.getStrId())) {
                    ishere = true;
                    host = hostTemp;
                    host.setStrCaption(caption);
                    host.setiConnType(ConnType.P2P.getValue());
                    break;
                }
            }

            if (ishere) {
                showMyProgressDialog();
                TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {

                    @Override
                    public void onSuccess(String buf) {
                        // The dialog is hidden before parsing, so an empty reply or a JSON error
                        // still leaves the screen usable.
                        hiddenProgressDialog();
                        try {
                            if (TextUtils.isEmpty(buf)) {
                                BCLLog.e("MessageNotify buf == null");
                                return;
                            }
                            JSONObject object = new JSONObject(buf);
                            // optInt yields 0 when "ret" is missing, which this branch treats as
                            // success.
                            int ret = object.optInt("ret");
                            if (ret == ACTIVE_RET_OPERATE_ADD_SUCCESS) {
                                onClickModifyPWD();
                            } else if (ret == ACTIVE_RET_OPERATE_ADD_EXIST) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_videoplay_favoritecolection_group_name_is_existed));
                            } else if (ret == -31) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                            } else {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_error_default_hint));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(int errCode) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                    }
                });
            } else {
                // Creation time is stored in whole seconds; for example, 12345 ms becomes 12.
                host.setCreateTime(System.currentTimeMillis() / 1000);
                // The synchronous add reports its outcome through the return value. Any code other
                // than -30 or -32 proceeds to the password step.
                int ret = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                if (ret == ACTIVE_RET_OPERATE_ADD_EXIST) {
                    T.showShort(this, BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                    return;
                } else if (ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                    T.showShort(this, BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                    return;
                }
                onClickModifyPWD();
            }
        }
    }

    //修改密码
    private void onClickModifyPWD() {
        // Passes the origin tag, both IP strings, the host and the SmartIpcInfo on, then finishes
        // so back navigation does not return here.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromTag);
        bundle.putString("currentIp", currentIp);
        bundle.putString("connectIp", connectIp);
        bundle.putSerializable("host", host);
        bundle.putSerializable("smartIpcInfo", smartIpcInfo);
        intent.putExtras(bundle);
        intent.setClass(ADMNewSmartSearchDevGuideController.this, ADMNewSmarModifyPwdViewController.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onClickCancle() {
        AssAlertDialog AssAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

            @Override
            public void onOk() {
                // Falls back to the default device name when no caption is set; the home route
                // opens afterwards either way.
                if (caption == null || caption.equals("")) {
                    caption = BCLStringUtils.getString(R.string.adm_new_smart_default_name);
                }
                activitySkipToMain();
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.adm_smart_camera_alert_false_config));
        AssAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这里重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickCancle();
            return true;
        }
        return false;
    }

    private void activitySkipToMain() {
        // Opens the home activity through its ARouter path, then finishes this one.
        Postcard postcard = ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity");
        postcard.navigation(ADMNewSmartSearchDevGuideController.this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK is handled. Missing extras or an empty password
        // string bring up the cancel dialog.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            Bundle intent = data.getExtras();
            if (intent == null) {
                onClickCancle();
                return;
            }
            String pwd = intent.getString("password");
            if ("".equals(pwd)) {
                onClickCancle();
            }
        }
    }
}
