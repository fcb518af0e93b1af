/*
 * Shows the result of adding a Wi-Fi camera and sends the user on to the next step. The intent
 * extras are read into fields in getBundleData, and initView then builds either a failure screen
 * or a success screen. On failure, the hint text and bottom button depend on failType and addType.
 * On success, for a device that passes isGJIpc and uses the ALI connection type, an easy device is
 * fetched or created and polled once a second until its CGI-enable state is known or 20 errors
 * pile up; the answer decides whether a modify-password row is offered. onClick sends each button
 * to another screen, the logout flow or home, and onDestroy releases the dialog, the device, the
 * EventBus registration and the poll.
 */
package com.zalrevio.wificonnect.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.modifypwd.ADMWifiModifyPasswordViewController;
import com.zalrevio.wificonnect.wired.WifiConnectDeviceByWiredController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.garsaVia.provider.WindowStyleProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * wifi模式：设备添加成功、失败界面
 */
public class AddWifiIPCResultController extends BaseController implements View.OnClickListener {
    /**
     * Serializable extra that is never read here, only passed on to WifiResetNextController when
     * the user reconfigures; it is null when the extra is absent.
     */
    private WLANInfo wlanInfo;
    //是否为正常添加结果
    private boolean animated = false;
    //添加设备结果界面
    private ImageView mResultImgKey;
    //添加设备添加设备成功或失败
    private TextView mWifiResultTxtAdd;
    //添加设备添加设备提醒
    private TextView tvAddWifiResultHint;
    //添加设备添加设备提醒滚动条
    private ScrollView scrollWifiResultHint;
    //重新配置
    private TextView mSettingBottomTxtWifi;

    //WiFi名称
    private String strAPSSID;
    //WiFi密码
    private String strAPPwd;
    //wifi标题
    private TextView mTitleTxtWifi;
    //返回按钮
    private RelativeLayout mWifiBackRl;
    //添加成功或失败图标
    private ImageView mWifiResultImgAdd;
    private LinearLayout mWifiSettingNextLin;
    /**
     * Value of the "from" extra, -1 when absent; it is forwarded under the same key to every
     * screen this one opens.
     */
    private int fromType;
    /**
     * Used only on the success screen: true shows the add-success text and hides the key image,
     * false keeps the key image visible.
     */
    private boolean isNormalPwd = false;
    //设置设备界面退出
    private CommomDialog backDialog;
    //添加模式
    private int addType;
    //二维码所获取的产品ID
    private String strProductId;
    /**
     * Raw "factoryID" extra; strProductId is taken from it by dropping the first two characters,
     * so "AB1234" gives "1234", but only when it is longer than three characters.
     */
    private String factoryID;
    /**
     * Compared with TDEnumeration.ConnType.ALI both in initView and onDestroy to decide whether
     * the easy-device poll and the EventBus registration apply.
     */
    private int connType;
    /**
     * Underlined link on the failure screen, shown only when isSupportWifiDeviceReset is true; its
     * tap is routed by addType in onClick.
     */
    private TextView tvWifiPwdErrorTip;
    //Wi-Fi灯长亮
    private TextView tvWifilightAlwaysbright;

    //失败原因
    private String failedReason;
    //失败类型
    private int failType;

    /**
     * Read from the intent; it only controls whether tvWifiPwdErrorTip is visible on the failure
     * screen.
     */
    private boolean isSupportWifiDeviceReset;


    /**
     * Key used to look up or create the easy device, and forwarded to the modify-password screen.
     */
    private String iotId;
    /**
     * Set only on the ALI success path in initView and cleared by destroyDevice; the poll checks
     * it for null on every tick, so destroying it makes later ticks do nothing.
     */
    private TDEasyDevice easyDevice;
    /**
     * Modify-password row; it is made visible with its spinner while polling, and becomes
     * clickable only once the device reports CGI as enabled.
     */
    private LinearLayout llWifiModifyPwd;
    private ProgressBar pbWifiModifyPwd;
    private TextView tvWifiModifyPwd;
    private TextView tvModifyPwdHint;
    /**
     * Handle of the once-a-second poll; it is disposed and nulled on the first success result or
     * on the 20th error, and disposed again in onDestroy if still set.
     */
    private Disposable getCgiSubscribe;
    /**
     * Counts only failed CGI-state requests; it is reset to 0 just before the poll starts, and
     * successes do not change it.
     */
    private int getCgiTimes;

    /**
     * Chooses which set of device-type codes isGJIpc accepts.
     */
    private boolean isNewQrcode;
    /**
     * The three codes below are compared only against deviceType in isGJIpc; GJ_NEW_OEM_IPC_TYPE
     * holds the same value as GJ_IPC_TYPE.
     */
    private static final String GJ_NEW_IPC_TYPE = "03";
    private static final String GJ_IPC_TYPE = "04";
    private static final String GJ_NEW_OEM_IPC_TYPE = "04";
    /**
     * Forwarded unchanged to every screen this one opens, as well as feeding isGJIpc.
     */
    private String  deviceType;//设备类型
    /**
     * Never read here except to be forwarded to the next screen.
     */
    private boolean isBarcodeReplace ; // 条码替换功能

    /**
     * Copies the intent extras into fields. Missing ints become -1 and missing booleans false, so
     * a missing "failType" takes the final else branch of the failure screen in initView.
     */
    @Override
    protected void getBundleData() {
        animated = getIntent().getBooleanExtra("animated",false);
        factoryID = getIntent().getStringExtra("factoryID");
        // A null id, or one of three characters or fewer, leaves strProductId null rather than
        // throwing from substring.
        if (factoryID != null && factoryID.length() > 3) {
            strProductId = factoryID.substring(2);
        }
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        fromType = getIntent().getIntExtra("from", -1);
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        wlanInfo = (WLANInfo) getIntent().getSerializableExtra("wlanInfo");
        isNormalPwd = getIntent().getBooleanExtra("isNormalPwd", false);
        addType = getIntent().getIntExtra("addType",-1);
        failedReason = getIntent().getStringExtra("failedReason");
        failType = getIntent().getIntExtra("failType",-1);
        connType = getIntent().getIntExtra("connType", -1);
        isSupportWifiDeviceReset = getIntent().getBooleanExtra("isSupportWifiDeviceReset",false);
        deviceType = getIntent().getStringExtra("deviceType");

        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode",false);

        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace",false);

        iotId = getIntent().getStringExtra("iotId");

    }


    /**
     * Sets the layout, tints the status bar only when StatusBarLightMode returns nonzero, then
     * builds the screen in initView.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifiipc_result_controller);
        if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(R.color.add_device_bg));
        }

        initView();

    }

    /**
     * Looks up and wires the views, then renders the failure state when animated is false or the
     * success state when it is true.
     */
    private void initView() {
        mWifiBackRl = (RelativeLayout) findViewById(R.id.rl_wifi_back);
        mWifiBackRl.setOnClickListener(this);
        mTitleTxtWifi = (TextView) findViewById(R.id.wifi_title_txt);
        mWifiResultImgAdd = (ImageView) findViewById(R.id.add_wifi_result_img);
        mWifiResultTxtAdd = (TextView) findViewById(R.id.add_wifi_result_txt);
        tvAddWifiResultHint = (TextView) findViewById(R.id.tv_add_wifi_result_hint);
        scrollWifiResultHint = (ScrollView) findViewById(R.id.scroll_wifi_result_hint);
        mSettingBottomTxtWifi = (TextView) findViewById(R.id.wifi_setting_bottom_txt);
        mWifiSettingNextLin = (LinearLayout) findViewById(R.id.lin_wifi_setting_next);
        tvWifilightAlwaysbright = findViewById(R.id.wifi_setting_light_always_bright);
        llWifiModifyPwd = findViewById(R.id.ll_wifi_modify_pwd);
        pbWifiModifyPwd = findViewById(R.id.pb_wifi_modify_pwd);
        tvWifiModifyPwd = findViewById(R.id.tv_wifi_modify_pwd);
        tvModifyPwdHint = findViewById(R.id.tv_modify_pwd_hint);
        mResultImgKey = (ImageView) findViewById(R.id.wifi_result_key_img);
        mSettingBottomTxtWifi.setOnClickListener(this);
        tvWifilightAlwaysbright.setOnClickListener(this);
        tvWifiPwdErrorTip = (TextView)findViewById(R.id.tv_wifi_pwd_error);
        // Paint.setFlags replaces every flag on the paint, so anti-aliasing has to be turned back
        // on after the underline flag is set.
        TextPaint paint = tvWifiPwdErrorTip.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
        mWifiSettingNextLin.setOnClickListener(this);
        tvWifiPwdErrorTip.setOnClickListener(this);
        mTitleTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_add_result));
        // Failure screen: defaults are set first (hint shown, always-bright button hidden,
        // re-config text), and the failType branches below override only what differs.
        if (!animated) {
            tvWifiPwdErrorTip.setVisibility(isSupportWifiDeviceReset ? View.VISIBLE : View.GONE);
            mWifiResultImgAdd.setImageResource(R.mipmap.wifi_set_faild);
            mWifiResultTxtAdd.setText(BCLStringUtils.getString(R.string.adm_device_remotesetting_add_user_failed));
            tvAddWifiResultHint.setVisibility(View.VISIBLE);
            scrollWifiResultHint.setVisibility(View.VISIBLE);
            tvWifilightAlwaysbright.setVisibility(View.GONE);
            mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_re_config));
            // failType 1 with addType 2 offers both the flashing and always-bright light buttons;
            // the hint is failedReason when it is non-empty, otherwise a template filled with
            // strAPSSID.
            if (failType == 1) {
                if (addType == 2) {
                    //Wi-Fi灯常亮
                    tvWifilightAlwaysbright.setVisibility(View.VISIBLE);
                    mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifi_light_twinkle));
                    if (TextUtils.isEmpty(failedReason)) {
                        tvAddWifiResultHint.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.adm_wifiipc_failed_tip_by_connect_wifi_mode), strAPSSID));
                    }else {
                        tvAddWifiResultHint.setText(failedReason);
                    }
                }else {
                    tvWifilightAlwaysbright.setVisibility(View.GONE);
                    mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_re_config));
                    if (TextUtils.isEmpty(failedReason)) {
                        tvAddWifiResultHint.setText(BCLStringUtils.getString(R.string.adm_wifiipc_failed_tip_by_connect));
                    }else {
                        tvAddWifiResultHint.setText(failedReason);
                    }
                }
            }else if (failType == 2) {
                tvWifilightAlwaysbright.setVisibility(View.GONE);
                mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_re_config));
                if (TextUtils.isEmpty(failedReason)) {
                    tvAddWifiResultHint.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.adm_wifiipc_failed_tip_by_login_device), strAPSSID));
                }else {
                    tvAddWifiResultHint.setText(failedReason);
                }
            }else if (failType == 3) {
                if (addType == 2) {
                    mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifi_light_twinkle));
                    tvWifilightAlwaysbright.setVisibility(View.VISIBLE);
                } else {
                    mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifiipc_re_config));
                    tvWifilightAlwaysbright.setVisibility(View.GONE);
                }
                tvAddWifiResultHint.setText(failedReason);
            } else if (failType == 4) {
                //设备绑定失败
                tvAddWifiResultHint.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.adm_wifiipc_failed_tip_by_bind_device), failedReason));
            }else if (failType == 5){
                mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifi_re_login));
                tvAddWifiResultHint.setText(BCLStringUtils.getString(R.string.adm_wifiipc_failed_tip_by_login_ali));
            } else {
                if (TextUtils.isEmpty(failedReason)) {
                    tvAddWifiResultHint.setText(BCLStringUtils.getString(R.string.adm_wifiipc_check_wifi_tip));
                } else {
                    tvAddWifiResultHint.setText(failedReason);
                }
            }


            // The key image is hidden on every failure outcome.
            mResultImgKey.setVisibility(View.GONE);
        } else {
            // Success screen: the hint and its scroll view are hidden in both password cases.
            if (isNormalPwd) {
                mWifiResultTxtAdd.setText(BCLStringUtils.getString(R.string.adm_device_addsucess));
                mResultImgKey.setVisibility(View.GONE);
            } else {
                mResultImgKey.setVisibility(View.VISIBLE);
            }
            tvAddWifiResultHint.setVisibility(View.GONE);
            scrollWifiResultHint.setVisibility(View.GONE);

            // The CGI check runs only when both the device-type test and the ALI connection test
            // hold; onDestroy repeats the same test before it unregisters.
            if (isGJIpc() && connType == TDEnumeration.ConnType.ALI.getValue()) {
                easyDevice = TDEasySDK.getInstance().getEasyDevice(iotId);
                // Registration happens before the null check below, so even the early return
                // leaves this screen registered for destroyDevice events.
                EventBus.getDefault().register(this);
                // Reuses an existing easy device for this iotId and creates one only when none is
                // found.
                if (easyDevice == null) {
                    easyDevice = TDEasySDK.getInstance().createEasyDevice(iotId, TDEnumeration.ConnType.ALI.getValue(), TDDevConnInfo.getAliDeviceInfo());
                }
                // If creation also fails, the row and bottom-button text are left as the layout
                // set them and no poll starts.
                if (easyDevice == null) {
                    BCLLog.e("easyDevice == null");
                    return;
                }
                //检查设置Cgi是否启用
                llWifiModifyPwd.setVisibility(View.VISIBLE);
                mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_wifi_skip));
                getCgiTimes = 0;
                // interval(0, 1s) fires the first tick at once; each tick sends a new
                // getCgiEnableState request until the subscription is disposed, and results are
                // handled on the main thread.
                getCgiSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (easyDevice == null) {
                                    return;
                                }
                                //检查设置Cgi是否启用
                                easyDevice.getCgiEnableState(new TDSDKListener.TDCgiEnableStateCallBack() {
                                    @Override
                                    public void onSuccess(boolean isEnable) {
                                        // Enabled: the spinner is hidden, the hint is shown, and
                                        // the row becomes a button handled by onClick under
                                        // ll_wifi_modify_pwd.
                                        if (isEnable) {
                                            tvModifyPwdHint.setVisibility(View.VISIBLE);
                                            llWifiModifyPwd.setBackgroundResource(R.drawable.bottom_big);
                                            llWifiModifyPwd.setClickable(true);
                                            llWifiModifyPwd.setOnClickListener(AddWifiIPCResultController.this);
                                            pbWifiModifyPwd.setVisibility(View.GONE);
                                        } else {
                                            llWifiModifyPwd.setVisibility(View.GONE);
                                            mSettingBottomTxtWifi.setText(BCLStringUtils.getString(R.string.adm_smart_camera_btn_finish));
                                        }

                                        // Any success result, enabled or not, ends the polling.
                                        if (getCgiSubscribe != null) {
                                            getCgiSubscribe.dispose();
                                            getCgiSubscribe = null;
                                        }
                                    }

                                    @Override
                                    public void onError(int code) {
                                        // Only errors are counted; on the 20th the row is hidden
                                        // and polling stops, while the bottom button keeps its
                                        // skip text.
                                        getCgiTimes++;
                                        if (getCgiTimes >= 20) {
                                            //结束轮询
                                            llWifiModifyPwd.setVisibility(View.GONE);
                                            if (getCgiSubscribe != null) {
                                                getCgiSubscribe.dispose();
                                                getCgiSubscribe = null;
                                            }
                                        }
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * Matches deviceType against the codes for the QR-code generation. For example, with
     * isNewQrcode true a deviceType of "04" gives true, but with isNewQrcode false "03" gives
     * false.
     */
    private boolean isGJIpc() {
        if (isNewQrcode) {
            return TextUtils.equals(deviceType, GJ_NEW_IPC_TYPE) || TextUtils.equals(deviceType, GJ_NEW_OEM_IPC_TYPE);
        } else {
            return TextUtils.equals(deviceType, GJ_IPC_TYPE);
        }
    }

    /**
     * Back is consumed and routed to the same confirmation dialog as the on-screen back button, so
     * the screen never closes straight away.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled, so it closes only through its
     * listener, which dismisses it and finishes the screen. The title is set after show on every
     * call.
     */
    public void onClickBack() {
        if (backDialog == null) {
            backDialog = new CommomDialog(this, R.style.dialog);
            backDialog.setCancelable(false);
            backDialog.setListener(new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        backDialog.show();
        backDialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        backDialog.isShowTitleInfo(false);
    }

    /**
     * Dispatches taps by view id; an id not matched below does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logs a failType-specific message and then asks for confirmation rather than closing.
        if (id == R.id.rl_wifi_back) {
            if (failType == 1) {
                BCLLog.a("Wifi camera add", "9% Failed interface, click the return button");
            } else if (failType == 2) {
                BCLLog.a("Wifi camera add", "19% Failed interface, click the return button");
            } else if (failType == 3) {
                BCLLog.a("Wifi camera add", "20+% Failed interface, click the return button");
            } else  {
                BCLLog.a("Wifi camera add", "Failed interface, click the return button");
            }

            onClickBack();
        } else if (id == R.id.wifi_setting_bottom_txt) {
            // On success the bottom button releases the easy device directly, broadcasts a
            // device-change with isFrom "addDevice", returns to home with CLEAR_TOP and finishes.
            if (animated) {
                destroyDevice(new DestroyEasyDeviceMessage());
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "addDevice");
                sendBroadcast(intent);
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
                finish();
            } else {
                // Progress logging happens only for addType 2; the navigation below applies to
                // every addType.
                if (addType == 2) {
                    if (failType == 1) {
                        BCLLog.a("Wifi camera add", "9% In the failure interface, click the flashing blue indicator button");
                    } else if (failType == 2) {
                        BCLLog.a("Wifi camera add", "19% Failed interface, click the reconfigure button");
                    } else if (failType == 3) {
                        BCLLog.a("Wifi camera add", "20%-39% In the failure interface, click the flashing blue indicator button");
                    } else if (failType == 5) {
                        BCLLog.a("Wifi camera add", "49% Failed interface, click to log in again");
                    } else {
                        BCLLog.a("Wifi camera add", "Failed interface, click the reconfigure button");
                    }
                }
                //重新登录
                if (failType == 5){
                    logoutAndGotoLogin();
                }else{
                    Intent intent = new Intent(this, WifiResetNextController.class);
                    intent.putExtra("animated", true);
                    intent.putExtra("wlanInfo", wlanInfo);
                    intent.putExtra("strAPSSID", strAPSSID);
                    intent.putExtra("strAPPwd", strAPPwd);
                    intent.putExtra("factoryID", factoryID);
                    intent.putExtra("wlanInfo", wlanInfo);
                    intent.putExtra("addType",addType);
                    intent.putExtra("connType",connType);
                    intent.putExtra("from", fromType);
                    intent.putExtra("check", 1);
                    // The "random" extra is copied from this screen's own intent, and is null if
                    // it was never supplied.
                    intent.putExtra("random", getIntent().getStringExtra("random"));
                    intent.putExtra("deviceType",deviceType);
                    intent.putExtra("isNewQrcode",isNewQrcode);
                    intent.putExtra("isBarcodeReplace",isBarcodeReplace);
                    startActivity(intent);
                    finish();
                }
            }
        } else if(id == R.id.tv_wifi_pwd_error){
            if (addType == 2) {
                Intent intent = new Intent(this, WifiStartSettingController.class);
                intent.putExtra("strAPPwd", strAPPwd);
                intent.putExtra("strAPSSID", strAPSSID);
                intent.putExtra("connType", connType);
                intent.putExtra("from", fromType);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("isNewQrcode", isNewQrcode);
                intent.putExtra("isBarcodeReplace", isBarcodeReplace);
                intent.putExtra("random", getIntent().getStringExtra("random"));
                startActivity(intent);
                finish();
            } else if (addType == 3) {
                Intent intent = new Intent(this, WifiConnectDeviceByWiredController.class);
                intent.putExtra("strAPPwd", strAPPwd);
                intent.putExtra("strAPSSID", strAPSSID);
                intent.putExtra("connType", connType);
                intent.putExtra("from", fromType);
                intent.putExtra("addType", addType);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("isNewQrcode", isNewQrcode);
                intent.putExtra("isBarcodeReplace", isBarcodeReplace);
                intent.putExtra("random", getIntent().getStringExtra("random"));
                startActivity(intent);
                finish();
            }
        } else if (id == R.id.wifi_setting_light_always_bright){
            if (failType == 1) {
                BCLLog.a("Wifi camera add", "9%" + "In the failure interface, " + "click the button with the blue indicator light permanently on");
            } else if (failType == 2) {
                BCLLog.a("Wifi camera add", "19%" + " In the failure interface, " + "click the button with the blue indicator light permanently on");
            } else if (failType == 3) {
                BCLLog.a("Wifi camera add", "20+%" + " In the failure interface, " + "click the button with the blue indicator light permanently on");
            }
            Intent intent = new Intent(this, WifiStartSettingController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("strAPSSID", strAPSSID);
            intent.putExtra("connType", connType);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode", isNewQrcode);
            intent.putExtra("isBarcodeReplace", isBarcodeReplace);
            intent.putExtra("random", getIntent().getStringExtra("random"));
            intent.putExtra("from", fromType);
            startActivity(intent);
            finish();
        } else if (id == R.id.ll_wifi_modify_pwd) {
            //修改Wi-Fi密码
            Intent intent = new Intent(this, ADMWifiModifyPasswordViewController.class);
            intent.putExtra("strAPPwd", strAPPwd);
            intent.putExtra("connType", connType);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("isNewQrcode", isNewQrcode);
            intent.putExtra("isBarcodeReplace", isBarcodeReplace);
            intent.putExtra("iotId", iotId);
            startActivity(intent);
        }
    }

    /**
     * Shows a progress dialog and logs out through TDDataSDK. On success it clears local login
     * state, resets optional services, broadcasts and posts the logout, opens the login screen and
     * finishes. On failure it only hides the dialog and finishes, with no navigation.
     */
    private void logoutAndGotoLogin() {
        showMyProgressDialog();
        // The user is read before the logout call; if it is null the field resets are skipped, but
        // it is still passed to saveUserInfo.
        final User userInfo = LoginUtils.getUserInfo(getApplication());
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {

            @Override
            public void onLogoutSuccess() {
                hiddenProgressDialog();
                if (userInfo != null) {
                    // A visitor account keeps its stored password; every other account has it
                    // blanked.
                    if (!LoginUtils.isVisitor(userInfo))
                        userInfo.setPassword("");
                    userInfo.setUserName("");
                    userInfo.setLogout(true);
                    userInfo.setTDLogin(false);
                }
                //清除Bind设备信息
                P2pBindAliProvider alibindprovider = (P2pBindAliProvider) ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                // Each ARouter provider may resolve to null, in which case its clearing step is
                // skipped.
                if(alibindprovider != null){
                    alibindprovider.clearBindAndFailDevices();
                }
                WindowStyleProvider windowstyprovider =
                        (WindowStyleProvider) ARouter.getInstance().build("/garsavia/service/WindowStyleServiceImpl").navigation();
                if(windowstyprovider != null){
                    windowstyprovider.clearWindowStyle();
                }
                LoginUtils.saveUserInfo(AddWifiIPCResultController.this, userInfo);
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "logout");
                sendBroadcast(intent);
                TDDataSDK.getInstance().removeAllFavouriteGroupInDB();
                EventBus.getDefault().post(new LogOutMessage());
                ARouter.getInstance().build("/usermodule/login/UMUserLoginActivity")
                        .withInt("from", -1)
                        .withBoolean("isFromBack", false)
                        .navigation(AddWifiIPCResultController.this);

                // This flag is set after the login screen is requested and before this screen
                // finishes.
                AppMacro.SERVER_INFO_MAINTENANCE = true;
                finish();
            }

            @Override
            public void onLogoutFailed(int error, String pszDigest) {
                BCLLog.e("Login failed");
                hiddenProgressDialog();
                finish();
            }
        });
    }

    /**
     * Called directly by onClick and onDestroy, and by EventBus on the main thread, including for
     * a sticky message already posted when registration runs. The null check makes repeat calls
     * harmless.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void destroyDevice(DestroyEasyDeviceMessage message) {
        if (easyDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(easyDevice);
            easyDevice = null;
        }
    }

    /**
     * Dismisses the back dialog, then releases the device and unregisters using the same
     * device-type and ALI test as initView, and finally stops any poll still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backDialog != null) {
            backDialog.dismiss();
            backDialog = null;
        }

        if (isGJIpc() && connType == TDEnumeration.ConnType.ALI.getValue()) {
            destroyDevice(new DestroyEasyDeviceMessage());
            EventBus.getDefault().unregister(this);
        }

        if (getCgiSubscribe != null) {
            getCgiSubscribe.dispose();
        }
    }

}
