/*
 * Shows the details of one device, picked by the product id in the launching intent, and offers
 * entry points to edit it, view its wireless network info, check for firmware updates, and share
 * or save its QR code. loadData looks up the Host record and the TDEasyDevice for that id from the
 * SDK singletons, fills the ownership, name, connection type, id or serial and version views, and
 * chooses which rows and QR code to show by connection type. A receiver registered in loadData and
 * removed in onDestroy listens for config ability broadcasts; each wirelessNetInfo result toggles
 * the wireless info row and, for devices other than video servers, stores the flag in
 * isSupportWifiInfo and rebuilds the QR code, so the code string depends on the last ability seen.
 * The host field is read by the QR, click and save paths and is replaced when the modify page
 * returns an edited host.
 */
package com.torreZa.ipcconfig;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.device.DCMModifyDevice;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.utils.DCMShareCodeDialog;
import com.torreZa.wifiinfo.view.DCMDeviceWifiInfoActivity;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.bean.TDEnumeration.ConnType;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.MakeQrcode;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Registered as the click listener of the back button, QR code panel, update check row, modify row
 * and wireless info row in addListener, and onClick branches on the view id.
 */
public class DCMConfigDeviceInfo extends BaseActivity implements View.OnClickListener {
    /**
     * Result code the modify page must return for onActivityResult to accept the edited host from
     * its "host" extra; any other code is ignored.
     */
    private static final int ACTIVE_RET_OPERATE_MODIFY_SUCCESS = 11;
    /**
     * Set only by setWirlessNetInfo for devices that are not video servers, and false until then;
     * createDevQRCode appends 001 for true and 000 for false in the ALI code.
     */
    private boolean isSupportWifiInfo;
    /**
     * Request code shared by both modify targets in onClick, so onActivityResult handles the
     * result the same way whichever page was opened.
     */
    private final int INTENT_TO_MODIFY = 100;

    private TextView txtOwnership;
    private TextView txtName;
    private TextView txtConnectType;
    private TextView txtVersion;
    private TextView txtId;
    private RelativeLayout rlDeviceId;
    private TextView mTxtDevSnTitle, mTxtDeviceSn;
    private ConstraintLayout clDeviceVersion;
    /**
     * Read from the intent near the start of loadData; key for every SDK lookup and passed on to
     * the update, modify and wifi info pages.
     */
    private String strProductId;
    /**
     * Channel from the intent, defaulting to 1 when missing; forwarded to the wifi ability query
     * and the wifi info page.
     */
    private int channelNum;
    /**
     * Stays null when the lookup in loadData fails, and loadData then returns before filling the
     * views.
     */
    private Host host;
    private String deviceRelation;
    private ConstraintLayout devQRCodeCL;
    private ImageView devQRCodeIV;
    /**
     * Last bitmap drawn by showQrStrBmp and handed to the share dialog, so it stays null if no
     * code was ever generated.
     */
    private Bitmap devQRCodeBmp;
    private ImageView ivDeviceVersion;
    private RelativeLayout rlWirelessNetInfo, rlDevModify;
    private TextView tvWirelessNetInfo;
    private ConstraintLayout clDeviceCheckUpdate;
    private RelativeLayout mRlDevSn;
    private DCMDeviceUpdateCheckDialog updateInfoDialog;
    private RelativeLayout back;

    /**
     * Non-null only between registration in loadData and onDestroy; the null check there keeps
     * unregisterReceiver from running when loadData returned before registering.
     */
    private ConfigEnableBroadcast configEnableBroadcast;
    /**
     * Counts ability broadcasts that carry a config name; only the first one hides the progress
     * dialog.
     */
    private int enableCount = 0;
    /**
     * Fetched in loadData; when it is null, loadData logs and stops before filling any view.
     */
    public TDEasyDevice tdEasyDevice;
    private TextView title;
    private DCMShareCodeDialog shareCodeDialog;

    private static final String Extra_StrProductId = "StrProductId";
    private static final String Extra_ChannelNum = "channelNum";
    /**
     * Second lookup of the same device in loadData, used for the version text and before the
     * modify row check.
     */
    private TDEasyDevice easyDevice;

    /**
     * The extra keys set here match those read back in initVariables and loadData.
     */
    public static Intent createIntent(Context context, String strProductId, int channelNum) {
        Intent intent = new Intent();
        intent.putExtra(Extra_StrProductId, strProductId);
        intent.putExtra(Extra_ChannelNum, channelNum);
        intent.setClass(context, DCMConfigDeviceInfo.class);
        return intent;
    }

    @Override
    public void initVariables() {
        // Requires the launching intent to carry extras, as the one from createIntent does.
        Bundle bundle = getIntent().getExtras();
        channelNum = bundle.getInt(Extra_ChannelNum, -1);
        // -1 marks an absent extra, e.g. an intent without channelNum leaves channelNum at 1.
        if(channelNum == -1) {
            channelNum = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases the receiver this activity holds; clearing the field keeps a
        // second onDestroy from unregistering it again.
        if (configEnableBroadcast != null) {
            unregisterReceiver(configEnableBroadcast);
            configEnableBroadcast = null;
        }
        enableCount = 0;
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_config_info_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Finds each view later read by loadData, addListener and onClick, so those depend on this
        // layout providing all these ids.
        title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_details));
        back = findViewById(R.id.btn_tb_left);

        txtOwnership = findViewById(R.id.txt_device_ownership);
        txtName = findViewById(R.id.txt_device_name);
        txtConnectType = findViewById(R.id.txt_device_connect_type);
        txtVersion = findViewById(R.id.txt_device_version);
        txtId = findViewById(R.id.txt_device_id);
        rlDeviceId = findViewById(R.id.rl_dev_id);
        mTxtDevSnTitle = findViewById(R.id.txt_dev_sn_title);
        mTxtDeviceSn = findViewById(R.id.txt_device_sn);
        clDeviceVersion = findViewById(R.id.cl_device_version);
        devQRCodeCL = findViewById(R.id.dcm_dev_details_cl_qrcode);
        devQRCodeIV = findViewById(R.id.dcm_dev_details_iv_qrcode);
        mRlDevSn = findViewById(R.id.rl_dev_sn);

        // The update dialog is built once here and reused by every click on the update check row.
        initVersionUpdateInfoDialog();
        ivDeviceVersion = findViewById(R.id.iv_device_version);
        clDeviceCheckUpdate = findViewById(R.id.cl_device_check_update);
        rlDevModify = findViewById(R.id.rl_dev_modify);
        rlWirelessNetInfo = findViewById(R.id.rl_wireless_net_info);
        tvWirelessNetInfo = findViewById(R.id.tv_wireless_net_info);
    }

    private void initVersionUpdateInfoDialog() {
        updateInfoDialog = new DCMDeviceUpdateCheckDialog(this, R.style.Translucent_Dialog);

        // Confirm opens the update page before closing the dialog; cancel only closes it.
        updateInfoDialog.setOnClickListener(new DCMDeviceUpdateCheckDialog.OnClickListener() {
            @Override
            public void onCancel(DCMDeviceUpdateCheckDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSure(DCMDeviceUpdateCheckDialog dialog) {
                updateDevice();
                dialog.dismiss();
            }
        });
    }

    private void updateDevice() {
        // Routes by path to the update page with the current product id and needForceUpdate set to
        // false.
        ARouter.getInstance()
                .build("/branevio/DUMDeviceUpdate")
                .withString(Extra_StrProductId, strProductId)
                .withBoolean("needForceUpdate", false)
                .navigation(context);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        // Without an intent there is no product id, so nothing is looked up and the views keep
        // their layout defaults.
        if (null == getIntent()) {
            BCLLog.e("getIntent() == null");
            return;
        }

        strProductId = getIntent().getStringExtra(Extra_StrProductId);

        // Both the device and its host record must exist; if either is missing, loadData logs and
        // the page keeps only the title set in initView.
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        host = TDDataSDK.getInstance().getHostById(strProductId);
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }
        if (null == tdEasyDevice) {
            BCLLog.e( "tdEasyDevice == null");
            return;
        }

        // The ownership view keeps its layout text when the relation comes back empty.
        deviceRelation = checkBindRelation();
        if (!"".equals(deviceRelation)) {
            txtOwnership.setText(deviceRelation);
        }
        if (!"".equals(host.getStrCaption())) {
            txtName.setText(host.getStrCaption());
        }

        // Registered only after the host and device checks pass, which is why onDestroy guards the
        // unregister with a null check.
        registConfigEnableBroadcast();

        // Video servers label the row as network info and other devices as Wi-Fi info; the row's
        // visibility is decided separately by setWirlessNetInfo.
        if (host.getiDevTypeId() == DevType.NetVideoServer.getValue()) {
            tvWirelessNetInfo.setText(BCLStringUtils.getString(R.string.dcm_device_networkInfo));
        } else {
            tvWirelessNetInfo.setText(BCLStringUtils.getString(R.string.dcm_device_wifiInfo));
        }

        // P2P shows the id row, hides the serial row and builds the QR code at once; its wireless
        // row is left to the receiver.
        if (host.getiConnType() == ConnType.P2P.getValue()) {
            txtConnectType.setText(BCLStringUtils.getString(R.string.dcm_type_p2p) + "-T");
            rlDeviceId.setVisibility(View.VISIBLE);
            mRlDevSn.setVisibility(View.GONE);
            if (!"".equals(host.getStrId())) {
                txtId.setText(host.getStrId());
            }
            showQrcodeView();
        } else if (host.getiConnType() == ConnType.ALI.getValue()) {
            txtConnectType.setText(BCLStringUtils.getString(R.string.dcm_type_p2p) + "-A");
            rlDeviceId.setVisibility(View.GONE);
            mRlDevSn.setVisibility(View.VISIBLE);
            if (!"".equals(host.getDeviceName())) {
                // The serial comes from passing the device name through decryPt; the view keeps at
                // most its first 17 characters, e.g. a 20 character serial shows only its first
                // 17.
                String sn = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                String shortString = sn;
                if (sn != null && sn.length() > 17) {
                    shortString = sn.substring(0, 17);
                }
                mTxtDeviceSn.setText(shortString);
            }

            // ALI video servers draw the QR code now and show the wireless row only when the
            // device reports CGI support; otherwise the row keeps its layout visibility.
            if (host.getiDevTypeId() == DevType.NetVideoServer.getValue()) {
                showQrcodeView();
                if (null != tdEasyDevice && tdEasyDevice.getSupportCGIAbility()) {
                    setWirlessNetInfo(true);
                }
            } else {
                // Other ALI devices read the locally cached ability list first, so the wireless
                // row can be set without waiting for the device.
                List<RemoteConfigInfo> localConfigInfoList = TDCommonAbilityManager.getInstance().getLocalConfigList(strProductId);

                // The progress dialog shown here is closed by the first ability broadcast or by
                // the version callback further down.
                if (localConfigInfoList.size() == 0) { //如果是首次获取无本地配置能力列表,需要弹窗提示
                    showMyProgressDialog();
                } else {
                    boolean hasCommonCfg = false;
                    for (RemoteConfigInfo remoteConfigInfo : localConfigInfoList) {
                        // A null or unnamed entry ends loadData here, so the ability query, the
                        // version text and the modify row check below are skipped too.
                        if (null == remoteConfigInfo || TextUtil.isEmpty(remoteConfigInfo.getConfigName())) {
                            BCLLog.e("remoteConfigInfo == null || TextUtil.isEmpty(remoteConfigInfo.getConfigName())");
                            return;
                        }
                        //WIFI配置能力判断
                        if (remoteConfigInfo.getConfigName().equals("wirelessNetInfo")) {
                            // State 1 means supported and shows the row; any other state hides it.
                            setWirlessNetInfo(1 == remoteConfigInfo.getState());
                            hasCommonCfg = true;
                        }
                    }
                    // A non-empty list without a wirelessNetInfo entry is handled like an empty
                    // one and waits behind the progress dialog.
                    if (!hasCommonCfg) {
                        showMyProgressDialog();
                    }
                }

                if (null != tdEasyDevice) {
                    // Queries the wifi ability for this channel; any later wirelessNetInfo
                    // broadcast reaches the receiver and updates the row.
                    TDCommonAbilityManager.getInstance().getWifiInfoAbility(tdEasyDevice, channelNum, strProductId);
                } else {
                    hiddenProgressDialog();
                }
            }
        } else if (host.getiConnType() == ConnType.DDNS.getValue()) {
            // IP connections hide both the id and serial rows, and showQrcodeView then hides the
            // QR panel because the host is DDNS.
            txtConnectType.setText(BCLStringUtils.getString(R.string.dcm_ip_connection));
            rlDeviceId.setVisibility(View.GONE);
            mRlDevSn.setVisibility(View.GONE);
            showQrcodeView();
        }

        // A cached version string is shown directly; otherwise it is fetched asynchronously and
        // the callback fills the view and hides the progress dialog.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if (null != easyDevice) {
            String deviceVersion = easyDevice.getDeviceVersionInto();
            if (!TextUtils.isEmpty(deviceVersion)) {
                txtVersion.setText(deviceVersion);
            } else {
                easyDevice.getDeviceVersionInto(new TDSDKListener.TDGetDeviceVersionInfoCallBack() {
                    @Override
                    public void onSuccess(DeviceVersion deviceVersion) {
                        // A null version returns before hiding the progress dialog, leaving it for
                        // the ability broadcast to close.
                        if (deviceVersion == null) {
                            BCLLog.e("deviceVersion == null");
                            return;
                        }
                        String versionName = deviceVersion.getVersion();
                        txtVersion.setText(versionName);
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hiddenProgressDialog();
                        BCLLog.e(" errorCode = " + errorCode);
                    }
                });
            }
        }

        // Looked up again before the modify row check; a null result only logs and leaves the row
        // at its layout visibility.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if (null == easyDevice) {
            BCLLog.e("easyDevice == null");
            return;
        }
        isShowDevModify();

    }

    /**
     * DDNS hides the QR panel, shared hosts draw the code only with remote permission from the
     * auth service, and all other hosts draw it unconditionally; when the auth service can't be
     * resolved, permission counts as granted.
     */
    private void showQrcodeView() {
        //非ddns才生成的二维码
         if (host.getiConnType() == ConnType.DDNS.getValue()){
            devQRCodeCL.setVisibility(View.GONE);
        } else if (host.isShare()) {
            AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance()
                    .build("/authmodule/service/AuMAuthServiceImpl")
                    .navigation();

            boolean result = true;
            if (null != authProvider) {
                result = authProvider.checkHostHaveRemotePermission(this, host);
            }
            if (result) {
                showQrStrBmp();
            } else {
                devQRCodeCL.setVisibility(View.GONE);
            }
        } else {
            showQrStrBmp();
        }
    }

    /**
     * Hides the modify row only for a shared host without remote permission; own hosts, and shared
     * hosts when the auth service is missing, keep it visible.
     */
    private void isShowDevModify(){
        if (null == host || null == rlDevModify) {
            BCLLog.e("host == null || rlDevModify == null");
            return;
        }

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance()
                .build("/authmodule/service/AuMAuthServiceImpl")
                .navigation();

        boolean result = true;
        if (null != authProvider) {
            result = authProvider.checkHostHaveRemotePermission(this, host);
        }
        if (host.isShare() && !result) {
            rlDevModify.setVisibility(View.GONE);
        }else {
            rlDevModify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void addListener() {
        // Attaches to views found in initView, so initView must have run before this.
        back.setOnClickListener(this);
        devQRCodeCL.setOnClickListener(this);
        clDeviceCheckUpdate.setOnClickListener(this);
        rlDevModify.setOnClickListener(this);
        rlWirelessNetInfo.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {

    }

    /**
     * Rebuilds the code string on every call so it reflects the current isSupportWifiInfo; an
     * empty string returns early and leaves the previous bitmap in place.
     */
    private void showQrStrBmp() {
        String qrStr = createDevQRCode();

        if(TextUtils.isEmpty(qrStr)){
            return;
        }

        // Draws the code as a 300 by 300 bitmap, kept in devQRCodeBmp for the share dialog.
        devQRCodeBmp = MakeQrcode.generateQRCode(qrStr, 300, 300);
        if (null != devQRCodeBmp && null != devQRCodeIV) {
            devQRCodeIV.setImageBitmap(devQRCodeBmp);
        } else {
            BCLLog.e("devQRCodeBmp == null || devQRCodeIV== null");
        }
    }

    /**
     * Always sets the wireless row's visibility from flag.
     */
    private void setWirlessNetInfo(boolean flag) {
        if (flag) {
            rlWirelessNetInfo.setVisibility(View.VISIBLE);
        } else {
            rlWirelessNetInfo.setVisibility(View.GONE);
        }
        // For devices other than video servers the flag is stored and the QR code rebuilt, because
        // the ALI code embeds it; video servers keep the code drawn in loadData.
        if (host.getiDevTypeId() != DevType.NetVideoServer.getValue()) {
            isSupportWifiInfo = flag;
            showQrcodeView();
        }
    }

    //注册配置能力广播
    private void registConfigEnableBroadcast() {
        configEnableBroadcast = new ConfigEnableBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.REMOTE_CONFIG_ABILITY");
        // Android 13 and later require an export flag when registering for broadcasts that aren't
        // system ones; RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver as
        // well as this app's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(configEnableBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(configEnableBroadcast, intentFilter);
        }
    }

    /**
     * Builds the device code string from the current host, with a layout that depends on the
     * connection type.
     */
    private String createDevQRCode() {
        StringBuilder qrCode = new StringBuilder();

        String deviceTypeMiddle = "";
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            String sn = TDDataSDK.getInstance().decryPt(host.getDeviceName());
            // A null serial makes the whole code empty, which showQrStrBmp treats as nothing to
            // draw.
            if (sn == null) {
                return "";
            }
            // Serials over 17 characters go in whole and shorter ones get 00000 appended, e.g. a
            // 17 character serial becomes a 22 character prefix.
            if (sn.length() > 17) {
                qrCode.append(sn);
            } else {
                qrCode.append(sn).append("00000");
            }
            String prodKey = host.getProductKey();
            // The product key maps to a middle device type, which is mapped again for the field
            // appended next; the middle type itself closes the code.
            deviceTypeMiddle = AppConfigUtil.getInstance().getDeviceTypeByProductKey(prodKey);
            String ddnsDevType = AppConfigUtil.getInstance().getMiddleDeviceTypeByType(deviceTypeMiddle);
            qrCode.append(ddnsDevType);
            // %03d pads to three digits, e.g. 8 channels give 008, while counts above 999 print
            // every digit and widen the field.
            qrCode.append(BCLStringUtils.format("%03d", host.getiChannelCount()));
            qrCode.append("000");
            qrCode.append("02");
            if (isSupportWifiInfo) {
                qrCode.append("001");
            } else {
                qrCode.append("000");
            }
            qrCode.append(deviceTypeMiddle);
        } else {
            // Non-ALI codes are product id, type as two digits, channel list size as three digits,
            // then 000; e.g. type 5 with 4 channels ends in 05004000.
            qrCode.append(host.getStrProductId());
            qrCode.append(BCLStringUtils.format("%02d", host.getiDevTypeId()));
            qrCode.append(BCLStringUtils.format("%03d", host.getChannels().size()));
            qrCode.append("000");
        }

        String qrStr = qrCode.toString();

        if (null != qrStr && 0 != qrStr.length()) {
            return qrStr;
        }

        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.dcm_dev_details_cl_qrcode) {
            showDevQRCodeDialog();
        } else if (id == R.id.rl_dev_modify) {
            // Logs the click event, then only DDNS hosts of the MYVIDEO sub type open the routed
            // add page in modify mode, while all others open DCMModifyDevice by product id.
            StatisticManager.getInstance().onEvent(DCMConfigDeviceInfo.this, "DCM_onClickModifyDevice");

            //TDDDNS设备跳转到修改DDNS HOST页面
            if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue() && this.host.getiSubConnType() == SubConnType.MYVIDEO.getValue()) {
                Postcard postcard = ARouter.getInstance()
                        .build("/zalrevio/add/DMAddEasyDDNSDeviceActivity")
                        .withSerializable("host", this.host)
                        .withBoolean("isModify", true);

                // 解析路由目标页面
                LogisticsCenter.completion(postcard);

                // The resolved destination and the postcard's extras go into a plain intent so the
                // page starts with the INTENT_TO_MODIFY request code and its result returns here.
                Class<?> target = postcard.getDestination();


                Intent intent = new Intent(this, target);
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, INTENT_TO_MODIFY);
            } else {
                Intent intent = new Intent();
                intent.putExtra(Extra_StrProductId, this.strProductId);
                intent.setClass(this, DCMModifyDevice.class);
                startActivityForResult(intent, INTENT_TO_MODIFY);
            }
        } else if (id == R.id.rl_wireless_net_info) {
            Intent intent = new Intent();
            intent.putExtra(Extra_StrProductId, this.strProductId);
            intent.putExtra(Extra_ChannelNum, this.channelNum);
            intent.putExtra("host", this.host);
            intent.setClass(this, DCMDeviceWifiInfoActivity.class);
            startActivity(intent);
        } else if (id == R.id.cl_device_check_update) {
            // Shows the dialog built in initVersionUpdateInfoDialog; its confirm button opens the
            // update page.
            updateInfoDialog.show();
        }
    }

    /**
     * The dialog is created once and reused; each open refreshes its bitmap, code, name and id or
     * serial from the current host, and its save button dismisses it and goes through the storage
     * permission request.
     */
    private void showDevQRCodeDialog() {
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }

        if (null == shareCodeDialog) {
            shareCodeDialog = new DCMShareCodeDialog(this);
            shareCodeDialog.setListener(new DCMShareCodeDialog.DCMShareCodeDialogListener() {
                @Override
                public void onClickSaveBtn(Bitmap bitmap) {
                    if (shareCodeDialog != null) {
                        shareCodeDialog.dismiss();
                    }
                    requestStoragePremission(bitmap);
                }

                @Override
                public void onClickHideBtn() {
                    if (shareCodeDialog != null) {
                        shareCodeDialog.dismiss();
                    }
                }
            });
        }

        shareCodeDialog.setCancelable(true);
        // The dialog receives devQRCodeBmp as it stands, which is null if no code was drawn.
        shareCodeDialog.setQRCodeBmp(devQRCodeBmp);
        String code = createDevQRCode();
        // The name comes from the view, so a name updated by onActivityResult is the one shared.
        String name = txtName.getText().toString().trim();
        String deviceSnOrId;
        // P2P hosts share their id; all other types share the decrypted serial cut to 17
        // characters, as in loadData.
        if (host.getiConnType() == ConnType.P2P.getValue()) {
            deviceSnOrId = host.getStrId();
        } else {
            String deviceSn = TDDataSDK.getInstance().decryPt(host.getDeviceName());
            deviceSnOrId = deviceSn;
            if (deviceSn != null && deviceSn.length() > 17) {
                deviceSnOrId = deviceSn.substring(0, 17);
            }
        }

        // Video servers always pass GONE; other devices pass the wireless row's current
        // visibility.
        if (host.getiDevTypeId() == DevType.NetVideoServer.getValue()) {
            shareCodeDialog.setVisibilityKey(View.GONE);
        } else {
            int visibility = rlWirelessNetInfo.getVisibility();
            shareCodeDialog.setVisibilityKey(visibility);
        }
        shareCodeDialog.setShareInfo(host, code, name, deviceSnOrId);
        shareCodeDialog.show();
    }

    /**
     * Apps that both target and run on Android 13 or later ask for the media images permission,
     * others pass the STORAGE group name to PermissionUtils; granting saves the bitmap and denying
     * offers the system settings page.
     */
    private void requestStoragePremission(Bitmap bitmap) {
        String[] storagePermissions;
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,};
        } else {
            storagePermissions = new String[]{"STORAGE",};
        }
        PermissionUtils.permission(storagePermissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        saveQRCodeBmp(bitmap);
                    }

                    @Override
                    public void onDenied() {
                        // Any name other than CAMERA makes showSetPermissionDialog show the
                        // storage message.
                        showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                })
                .request();
    }

    /**
     * The message text is chosen by permission name, OK opens the system permission page and
     * cancel does nothing.
     */
    private void showSetPermissionDialog(String permissionName) {
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(DCMConfigDeviceInfo.this);
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), permissionName.equals(Manifest.permission.CAMERA) ? BCLStringUtils.getString(R.string.cl_camera_permission_request) : BCLStringUtils.getString(R.string.cl_storage_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));

        dialog.show();
    }

    /**
     * Writes the bitmap as a quality 100 JPEG named sharecode- plus the host caption on an IO
     * thread and reports back on the main thread, where onError or onComplete hides the progress
     * dialog shown here.
     */
    private void saveQRCodeBmp(final Bitmap bitmap) {
        // A null bitmap ends with the failure toast before any dialog or background work starts.
        if (null == bitmap) {
            showToast(BCLStringUtils.getString(R.string.dcm_add_failed));
            return;
        }

        showMyProgressDialog();
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {

                String fileName = host.getStrCaption() + ".jpg";
                // From Android 10 the image is inserted into MediaStore under DCIM and written
                // through the resolver; the entry already exists in the media store, so only
                // onComplete is emitted and no scan is requested.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, "sharecode-" + fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                    ContentResolver resolver = getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    if (null == uri) {
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed)));
                        return;
                    }

                    // try-with-resources closes the stream even when compress or flush throws.
                    try (OutputStream fostream = resolver.openOutputStream(uri)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fostream);
                        fostream.flush();
                        emitter.onComplete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed)));

                    }

                } else {
                    // Older versions write straight to DCIM/Camera on external storage, creating
                    // the folder when it is missing and replacing any file of the same name.
                    File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + "sharecode-" + fileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fosto = null;

                    try {
                        fosto = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosto);
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed)));
                    } finally {
                        if (fosto != null) {
                            fosto.flush();
                            fosto.close();
                        }
                    }
                    if (fosto == null) {
                        BCLLog.e("fosto == null");
                        return;
                    }
                    // onNext hands the file to the observer for a media scan before onComplete
                    // shows the success toast.
                    if (file.exists()) {
                        emitter.onNext(file);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed)));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File tofile) {
                        if (tofile == null) {
                            BCLLog.e("toFile == null");
                            return;
                        }
                        // The scan broadcast lets the new file show up in gallery apps on the file
                        // path branch, which bypasses MediaStore.
                        Uri uri = Uri.fromFile(tofile);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(uri);
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is the save-failed text set in subscribe.
                        String msg = e.getMessage();
                        hiddenProgressDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onComplete() {
                        hiddenProgressDialog();
                        showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                    }
                });

    }

    public void showToast(String message) {
        T.showLong(this, message);
    }

    /**
     * Returns the unknown text when the host or device is missing or neither login is active;
     * otherwise hosts added by a share code get the QR text, shared hosts get owner caption plus
     * share text when a caption exists, and own hosts map bindStatus 1 to self, 2 to the owner's
     * share and every other value to no user.
     */
    private String checkBindRelation() {
        String relation = BCLStringUtils.getString(R.string.dcm_bind_share_unknow);
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);

        if (null == this.host || null == easyDevice) {
            return relation;
        }

        if (!(TDDataSDK.getInstance().isLogin() || TDDataSDK.getInstance().isALiLogin())) {
            return BCLStringUtils.getString(R.string.dcm_bind_share_unknow);
        }
        //通过分享二维码添加的设备
        if (this.host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
            relation = BCLStringUtils.getString(R.string.dcm_bind_qrcode);

        } else if (this.host.isShare()) {
            if (!TextUtil.isEmpty(this.host.getOwnerCaption())) {
                relation = this.host.getOwnerCaption() + BCLStringUtils.getString(R.string.dcm_bind_share);
            }
        } else {
            //自己的设备
            int bindStatus = this.host.getBindStatus();
            // e.g. bindStatus 3 falls to default and reads the same as 0.
            switch (bindStatus) {
                case 0:
                    relation = BCLStringUtils.getString(R.string.dcm_bind_no_user);
                    break;
                case 1:
                    relation = BCLStringUtils.getString(R.string.dcm_bind_self);
                    break;
                case 2:
                    //呈现信息为   xxx 的分享
                    relation = this.host.getOwnerCaption() + BCLStringUtils.getString(R.string.dcm_bind_share);
                    break;
                default:

                    relation = BCLStringUtils.getString(R.string.dcm_bind_no_user);
                    break;
            }
        }
        return relation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful modify result carrying a non-null host replaces host; just the name
        // view is refreshed, while the other views and the QR code keep their old values.
        if (requestCode == INTENT_TO_MODIFY) {
            if (resultCode == ACTIVE_RET_OPERATE_MODIFY_SUCCESS) {
                if (data == null) {
                    return;
                }
                Host modifiedHost = (Host) data.getSerializableExtra("host");
                if (modifiedHost == null) {
                    return;
                }
                host = modifiedHost;
                txtName.setText(host.getStrCaption());
            }
        }
    }

    /**
     * Inner class so it can change this activity's views and counter directly; registered without
     * a handler, so onReceive runs on the main thread.
     */
    private class ConfigEnableBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals("dranonix.intent.action.REMOTE_CONFIG_ABILITY")) {
                String configName = intent.getStringExtra("DEVICE_CONFIG_NAME");
                // -1 when the extra is absent; anything but 1 hides the wireless row.
                int configEanble = intent.getIntExtra("DEVICE_CONFIG_ENABLE", -1);

                if (TextUtil.isEmpty(configName)) {
                    return;
                }

                // Counted before the name comparison below, so a broadcast for any config closes
                // the progress dialog, not only wirelessNetInfo.
                enableCount++;
                if (enableCount == 1) {
                    hiddenProgressDialog();
                }

                if (configName.equals("wirelessNetInfo")) {
                    setWirlessNetInfo(configEanble == 1 ? true : false);
                }
            }
        }
    }
}
