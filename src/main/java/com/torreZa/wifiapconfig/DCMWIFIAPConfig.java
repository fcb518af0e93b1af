/*
 * Shows the remote settings menu for one device or one of its channels and routes each row to a
 * sub-screen or action. loadData reads the product id and channel from the intent, then looks up
 * the Host in TDDataSDK. It fills in the device name and ownership text and prepares a
 * change-Wi-Fi dialog. Rows that open configuration screens first pass checkWifi and then start
 * activities carrying the product id, channel and Host. Deleting runs TDDataSDK.deleteHost, then
 * clears local files, broadcasts the change, returns home and sends a push message.
 * onActivityResult applies a modified host or a new channel name back onto this screen.
 */
package com.torreZa.wifiapconfig;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.ipcconfig.DCMConfigDeviceInfo;
import com.torreZa.remotesetting.MfrmWIFIAPRemoteSettingSystemConfigurationController;
import com.torreZa.remotesetting.RsMfrmWIFIAPDiskController;
import com.torreZa.remotesetting.RsMfrmWIFIAPRemoteSettingRecordConfigurationController;
import com.torreZa.remotesetting.device.DCMModifyDevice;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.ChangeWifiDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WIFIAP 设备远程配置主界面
 *
 */
public class DCMWIFIAPConfig extends BaseActivity implements View.OnClickListener {

    /**
     * Custom result code that onActivityResult requires, together with INTENT_TO_MODIFY, before it
     * takes the modified host from the returned data.
     */
    private static final int ACTIVE_RET_OPERATE_MODIFY_SUCCESS = 11;
    private final int INTENT_TO_MODIFY = 100;
    /**
     * Request code whose result, with RESULT_OK, carries a new channel name that onActivityResult
     * writes through TDDataSDK.
     */
    private static final int INTENT_TO_MODIFY_CHANNEL_NAME = 200;
    /**
     * Looked up by product id in loadData and replaced after a successful modify. While it is
     * null, checkWifi refuses every configuration row and the delete row does nothing.
     */
    private Host host;
    private RelativeLayout back;
    private RelativeLayout devModify;
    private RelativeLayout deleteDev;
    private RelativeLayout rlDevOwnership;
    private RelativeLayout rlRecordConfiguration;
    private RelativeLayout formatTfCardRl;
    private RelativeLayout systemConfigurationRl;
    private TextView txtOwnership;
    private TextView channelNameTxt;
    private TextView deviceName;
    private TextView title;
    private LinearLayout deviceOnline;
    private String deviceRelation;
    private String strProductId;
    /**
     * When non-null, onClickBack destroys it through TDEasySDK and clears the field before
     * finishing.
     */
    private TDEasyDevice configEasyDevice;
    /**
     * Set in loadData; an absent extra turns into channel 1 there.
     */
    private int channelNum = -1;
    /**
     * Read in initVariables and checked in initView, so initVariables must run before initView for
     * the "realplay" case to hide the delete and ownership rows.
     */
    private String mFrom;
    /**
     * Created in loadData only after a host is found; checkWifi shows it when the current Wi-Fi
     * name differs from the host's QR code string.
     */
    private ChangeWifiDialog mChangeWifiDialog;

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        mFrom = intent.getStringExtra("from");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases any easy device and finishes, then still passes the event on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void addListener() {
        devModify.setOnClickListener(this);
        deleteDev.setOnClickListener(this);
        back.setOnClickListener(this);
        systemConfigurationRl.setOnClickListener(this);
        rlRecordConfiguration.setOnClickListener(this);
        formatTfCardRl.setOnClickListener(this);
        rlDevOwnership.setOnClickListener(this);
    }

    public int getLayout() {
        return R.layout.dcm_wifi_ap_config_view;
    }

    protected void initPresenter() {
    }

    protected void onDetach() {
    }

    protected void initView(Bundle savedInstanceState) {
        devModify = (RelativeLayout) findViewById(R.id.rl_dev_modify);
        deviceOnline = (LinearLayout) findViewById(R.id.device_online);
        deleteDev = (RelativeLayout) findViewById(R.id.rl_delete_dev);
        title = (TextView) findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_remote_setting_ipc));
        back = (RelativeLayout) findViewById(R.id.btn_tb_left);
        rlDevOwnership = (RelativeLayout) findViewById(R.id.rl_dev_ownership);
        txtOwnership = (TextView) findViewById(R.id.txt_device_ownership);
        channelNameTxt = (TextView) findViewById(R.id.txt_channel_name);
        deviceName = (TextView) findViewById(R.id.txt_device_name);
        rlRecordConfiguration = (RelativeLayout) findViewById(R.id.rl_record_configuration);
        formatTfCardRl = (RelativeLayout) findViewById(R.id.rl_format_tf_card);
        systemConfigurationRl = (RelativeLayout) findViewById(R.id.rl_system_configuration);
        if (mFrom != null && "realplay".equals(mFrom)) {
            deleteDev.setVisibility(RelativeLayout.GONE);
            rlDevOwnership.setVisibility(RelativeLayout.GONE);
        }
    }

    private void getChannelName() {
        // Finds the channel whose number equals channelNum and sets the label through
        // runOnUiThread, so the method may be called off the UI thread. Only the first match is
        // used.
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
        for (final Channel c : channels) {
            if (c.getiNum() == channelNum) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        channelNameTxt.setText(c.getStrCaption());
                    }
                });
                break;
            }
        }
    }

    protected void loadData() {
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        // With no channel extra, the screen is for the whole device: channel 1 is used and the
        // modify row stays visible. With a channel such as 2, the number is kept and
        // dealChannelView hides the modify row.
        if (channelNum == -1) {
            channelNum = 1;
        } else {
            dealChannelView();
        }
        // Everything below needs the host. For an unknown id the labels keep their layout text and
        // mChangeWifiDialog is never created.
        host = TDDataSDK.getInstance().getHostById(strProductId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        deviceName.setText(host.getStrCaption());
        deviceRelation = checkBindRelation();
        // The layout's default ownership text is replaced only when checkBindRelation returns a
        // non-empty string.
        if (!"".equals(deviceRelation)) {
            txtOwnership.setText(deviceRelation);
        }
        mChangeWifiDialog = ChangeWifiDialog.createDialog(this, host);
        // Confirming opens the system Wi-Fi settings through ChangeWifiDialog; cancelling just
        // closes the dialog.
        mChangeWifiDialog.setListener(new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                ChangeWifiDialog.openSystemChangeWifiActivity(DCMWIFIAPConfig.this);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private boolean checkWifi(Host host) {
        // The network check applies only on Android 10 (Q) and later, and only when the app config
        // does not support connecting to Wi-Fi automatically; otherwise every call returns true.
        if (!AppConfigUtil.getInstance().isSupportAutoConnectWifi() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (host == null) {
                BCLLog.e("host==null");
                return false;
            }
            // The host's QR code string is compared with the current Wi-Fi name. A mismatch shows
            // the change-Wi-Fi dialog and returns false, so the caller stays on this screen.
            String ssid = host.getStrQrcode();
            String wifiName = WifiSupportUtil.getWIFIName(this);
            if (!TextUtils.equals(ssid, wifiName)) {
                mChangeWifiDialog.show();
                return false;
            }
        }
        return true;
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * 检查设备是否绑定到用户
     */
    private String checkBindRelation() {
        // Starts as the unknown text, which is also the result when the host is null or neither
        // login check passes.
        String ownership = BCLStringUtils.getString(R.string.dcm_bind_share_unknow);
        if (host == null) {
            return ownership;
        }
        if (TDDataSDK.getInstance().isLogin() || TDDataSDK.getInstance().isALiLogin()) {
            // An owner id equal to this marker string wins over the share and bind checks and
            // gives the QR-code text.
            if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")) {
                ownership = BCLStringUtils.getString(R.string.dcm_bind_qrcode);
            } else {
                // A shared host shows its owner caption followed by the share text; with an empty
                // caption it falls back to the unknown text.
                if (host.isShare()) {
                    // 这里进行设备分享的判断
                    if (!TextUtil.isEmpty(host.getOwnerCaption())) {
                        ownership = host.getOwnerCaption()
                                + BCLStringUtils.getString(R.string.dcm_bind_share);
                    } else {
                        ownership = BCLStringUtils.getString(R.string.dcm_bind_share_unknow);
                    }
                } else {
                    // Bind status mapping: 1 gives the self text, 2 gives the owner caption
                    // followed by the share text, and 0 or any other value gives the no-user text.
                    switch (host.getBindStatus()) {
                        case 0:
                            ownership = BCLStringUtils.getString(R.string.dcm_bind_no_user);
                            break;
                        case 1:
                            ownership = BCLStringUtils.getString(R.string.dcm_bind_self);
                            break;
                        case 2:
                            ownership = host.getOwnerCaption()
                                    + BCLStringUtils.getString(R.string.dcm_bind_share);
                            break;
                        default:
                            ownership = BCLStringUtils.getString(R.string.dcm_bind_no_user);
                            break;
                    }
                }
            }
        }
        return ownership;
    }

    private void dealChannelView() {
        // Called only when a channel number was passed in, so a single-channel screen has no
        // device modify entry.
        devModify.setVisibility(RelativeLayout.GONE);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            onClickBack(true);
        } else if (v.getId() == R.id.rl_dev_ownership) {
            // Every row that opens a configuration screen calls checkWifi first and stays here
            // when it fails; the modify and delete rows skip that check.
            if (!checkWifi(host)) {
                return;
            }
            startActivity(DCMConfigDeviceInfo.createIntent(this, strProductId, channelNum));
        } else if (v.getId() == R.id.rl_dev_modify) {
            Intent infoIntent = new Intent();
            infoIntent.putExtra("StrProductId", strProductId);
            infoIntent.setClass(this, DCMModifyDevice.class);
            // The outcome comes back to onActivityResult under INTENT_TO_MODIFY.
            startActivityForResult(infoIntent, INTENT_TO_MODIFY);
        } else if (v.getId() == R.id.rl_delete_dev) {
            if (host == null) {
                return;
            }
            // The dialog wording depends on the host being bound to this user (status 1) and
            // connected by P2P or ALI. For example, status 1 over P2P passes the delete-dialog
            // message and the delete notice, while status 0 passes the generic tips and the
            // delete-dialog message.
            boolean isCanStartBanding = false;
            if (host.getBindStatus() == 1
                    && (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()
                    || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue())) {
                isCanStartBanding = true;
            }
            new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    onClickDeleteDevice();
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(isCanStartBanding ? R.string.dcm_device_delete_dialog_message
                    : R.string.dcm_default_operation_tips),
                    BCLStringUtils.getString(isCanStartBanding ? R.string.dcm_delete_device_notice
                            : R.string.dcm_device_delete_dialog_message)).show();
        } else if (v.getId() == R.id.rl_record_configuration) {
            if (!checkWifi(host)) {
                return;
            }
            StatisticManager.getInstance().onEvent(this, "DCM_onClickRecordConfig");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("StrProductId", strProductId);
            bundle.putInt("ChannelNum", channelNum);
            // The host travels as a Serializable extra next to its id and channel number, so any
            // change made in onActivityResult reaches the next screen.
            bundle.putSerializable("Host", host);
            intent.putExtras(bundle);
            intent.setClass(this, RsMfrmWIFIAPRemoteSettingRecordConfigurationController.class);
            startActivity(intent);

        } else if (v.getId() == R.id.rl_format_tf_card) {
            if (!checkWifi(host)) {
                return;
            }
            Intent intent = new Intent(this, RsMfrmWIFIAPDiskController.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Host", host);
            bundle.putString("StrProductId", strProductId);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (v.getId() == R.id.rl_system_configuration) {
            if (!checkWifi(host)) {
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("StrProductId", strProductId);
            bundle.putSerializable("Host", host);
            intent.putExtras(bundle);
            intent.setClass(this, MfrmWIFIAPRemoteSettingSystemConfigurationController.class);
            startActivity(intent);

        }
    }

    private void onClickBack(boolean isReturnDevList) {

        // The easy device is released before finishing; with isReturnDevList false the method
        // would only release it and keep the screen open.
        if (configEasyDevice != null) {

            TDEasySDK.getInstance().destroyEasyDevice(configEasyDevice);
            configEasyDevice = null;

        }
        if (isReturnDevList) {
            finish();
        }
    }

    private void onClickDeleteDevice() {
        // An empty product id stops here, before the progress dialog appears.
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        showMyProgressDialog();
        String acount = LoginUtils.getUserAccount(getBaseContext());
        // The signed-in account and product id go to deleteHost; the progress dialog is hidden in
        // both the success and failure callbacks.
        TDDataSDK.getInstance().deleteHost(acount, strProductId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String response) {
                hiddenProgressDialog();
                // On success, local state is cleared in order: the easy device for this product,
                // then its saved channel images. A broadcast carrying the host id then tells
                // listeners about the deletion.
                TDEasySDK.getInstance()
                        .destroyEasyDevice(TDEasySDK.getInstance().getEasyDevice(strProductId));
                deleteChannelImage();
                ToastUtils.showShort(BCLStringUtils.getString(
                        R.string.dcm_device_remotesetting_delete_successed));
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "devDeleate");
                intent.putExtra("hostStrId", host.getStrId());
                sendBroadcast(intent);
                // Returns to the home screen with CLEAR_TOP so that activities above it close,
                // then finishes this one; the code after finish still runs in this callback.
                ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(context);
                finish();

                // Sends a push message only to the current user, carrying the device id and this
                // phone's id. A JSONException just leaves the object partly filled, and the push
                // result is only logged.
                List<String> userList = new ArrayList<>();
                userList.add(LoginUtils.getUserId(context));
                JSONObject obj = new JSONObject();
                try {
                    obj.put("deviceId", strProductId);
                    obj.put("phoneId", SystemUtil.getIMEINormale(context));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TDDataSDK
                        .getInstance().sendJPushMessage(userList, AppMacro.getIdentifySoftType(), "optionProtocol",
                        10008, "", obj.toString(), new TDDataSDKLisenter.listener() {
                            @Override
                            public void onSuccess(String s) {
                                BCLLog.e("sendJPushMessage success");
                            }

                            @Override
                            public void onFailed(int errorType) {
                                BCLLog.e("sendJPushMessage failed : " + errorType);
                            }
                        });

            }

            @Override
            public void onFailed(int errorType) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_delete_failed));
            }
        });
    }

    private void deleteChannelImage() {
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        // Removes the files stored for this product under the channel image path.
        FileUtils.deleteHostFile(AppMacro.CHANNEL_IMAGE_PATH, strProductId);
    }

    /**
     * 发送更改通道名广播，通知设备列表更新
     */
    private void sendChannelNameChangeBrocast(String strHostId) {
        // setPackage limits delivery to receivers in this app; Type 3 and HostId form the payload.
        Intent intent = new Intent("com.belrotor.manager");
        intent.putExtra("Type", 3);
        intent.putExtra("HostId", strHostId);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the custom result code must match. A missing intent or host
        // leaves the current host and name as they were.
        if (requestCode == INTENT_TO_MODIFY
                && resultCode == ACTIVE_RET_OPERATE_MODIFY_SUCCESS) {
            if (data == null) {
                return;
            }
            Host modifiedHost = (Host) data.getSerializableExtra("host");
            if (modifiedHost == null) {
                return;
            }
            host = modifiedHost;
            deviceName.setText(host.getStrCaption());
        }
        if (requestCode == INTENT_TO_MODIFY_CHANNEL_NAME
                && resultCode == RESULT_OK) {
            if (null == data) {
                return;
            }
            Bundle extras = data.getExtras();
            if (null == extras) {
                return;
            }
            // An absent or empty name ends here, so the SDK is never given a blank channel name.
            if (extras.getString("ChannelName") == null
                    || "".equals(extras.getString("ChannelName"))) {
                return;
            }
            String strChannelName = data.getStringExtra("ChannelName");
            List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
            // Rejects a channel number past the list length. With channelNum 3 and two channels, 3
            // - 1 < 2 is false, so nothing changes.
            if (channels == null || !(channelNum - 1 < channels.size())) {
                return;
            }
            // The channel is matched by its number, not its list position. After the rename,
            // getChannelName refreshes the label and the broadcast tells the device list.
            for (int i = 0; i < channels.size(); ++i) {
                if (channelNum == channels.get(i).getiNum()) {
                    TDDataSDK.getInstance().modifyChannelName(channels.get(i).getStrId(),
                            strChannelName);
                    break;
                }
            }
            getChannelName();
            sendChannelNameChangeBrocast(strProductId);
        }
    }

}
