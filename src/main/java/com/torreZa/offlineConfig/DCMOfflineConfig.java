/*
 * Shows a remote-settings screen for one stored device, found by the product id in the launching
 * intent, and routes taps to edit, delete, alarm, network-check and device-detail screens.
 * loadData reads the intent extras, fetches the Host from TDDataSDK and sets which rows are
 * visible; the host and strProductId fields it fills are then read by the click handlers. Deletion
 * is a chain: the confirm dialog calls onClickDeleteDevice, which looks up owner ids, then
 * deleteDevice removes the host and, on success, clears share permissions, cached images and
 * fisheye data, broadcasts the change, returns home and sends a push message. onResume and
 * onActivityResult refresh the shown name after the detail and edit screens return.
 */
package com.torreZa.offlineConfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.ipcconfig.DCMConfigDeviceInfo;
import com.torreZa.remotesetting.device.DCMModifyDevice;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.FishEyeUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 本地设备的离线设置.
 */
public class DCMOfflineConfig extends BaseActivity implements View.OnClickListener {
    /**
     * Request code used by both edit routes in onClick; onActivityResult acts only on results that
     * carry this code.
     */
    private final int INTENT_TO_MODIFY = 100;               // intent到edit界面
    /**
     * Result code the edit screen must return for onActivityResult to take the host it sends back.
     */
    private final static int ACTIVE_RET_OPERATE_MODIFY_SUCCESS = 11;

    private RelativeLayout devModify;
    private RelativeLayout deleteDev;           // 删除设备
    private RelativeLayout back;                 // 返回键设置
    private RelativeLayout rlAlarmSetting;      //报警设备设置
    private RelativeLayout rlDeviceNetCheck;    //设备网络检测
    private RelativeLayout rlDeviceOwnership;   //此设备
    private RelativeLayout rlDeviceDetails;     //设备信息
    private LinearLayout llDeviceNetworkDetection;  //网络检测
    private ImageView imgAvatar;                    //设备logo
    private TextView title;                     // title显示
    private TextView deviceOwnership;
    private TextView deviceName;                //设备名
    private TextView tvDeviceName;              //设备详情-设备名
    private TextView tvDeviceId;                //设备详情-ID

    private String strProductId;                //设备ID
    private Host host;                          //设备对象
    /**
     * Read from the intent (default false); its only use is, together with isAliShare, to decide
     * whether the alarm row is shown.
     */
    private boolean isOnline;
    /**
     * When true, the edit row is hidden even for a device that is not shared.
     */
    private boolean isNotActive;

    /**
     * Set after the detail screen is started; onResume reloads the caption once and clears it.
     */
    private boolean isToDeviceDetail;           //是否已跳转到了"设备信息"界面

    /**
     * Nothing in this class assigns it, so the device-info screen is opened with -1.
     */
    private int channelNum = -1;

    @Override
    public int getLayout() {
        return R.layout.dcm_offline_config_view;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        devModify = (RelativeLayout) findViewById(R.id.rl_dev_modify);
        deleteDev = (RelativeLayout) findViewById(R.id.rl_delete_dev);
        rlAlarmSetting = (RelativeLayout) findViewById(R.id.rl_alarm_setting);
        title = (TextView) findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_device_remote_setting));
        back = (RelativeLayout) findViewById(R.id.btn_tb_left);
        rlDeviceOwnership = findViewById(R.id.rl_dev_ownership);
        deviceOwnership = findViewById(R.id.txt_device_ownership);
        deviceName = findViewById(R.id.txt_device_name);            //设备名称

        rlDeviceNetCheck = findViewById(R.id.rl_device_network_state);              //设备-网络检测响应
        llDeviceNetworkDetection = findViewById(R.id.ll_device_network_detection);  // 设备-网络检测内容
        rlDeviceDetails = findViewById(R.id.rl_device_details);                     //设备-详情
        imgAvatar = findViewById(R.id.img_avatar);
        tvDeviceName = findViewById(R.id.tv_ipc_device_name);
        tvDeviceId = findViewById(R.id.tv_ipc_device_id);
    }

    @Override
    protected void loadData() {
        // Without an intent nothing is read and host stays null, so the click handlers later run
        // with a null host.
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        // Missing extras fall back to false, and a missing product id gives null, which makes the
        // host lookup below come back empty.
        isOnline = getIntent().getBooleanExtra("isOnLine", false);
        isNotActive = getIntent().getBooleanExtra("isNotActive", false);
        strProductId = getIntent().getStringExtra("StrProductId");

        host = TDDataSDK.getInstance().getHostById(strProductId);
        // An unknown id leaves host null and shows an empty name instead of failing.
        deviceName.setText(host == null ? "" : host.getStrCaption());

        // 判断是否是分享设备，是但不显示编辑界面。
        if (host != null && (host.getBindStatus() == 2 || host.isShare() || isNotActive)) {
            // Editing is hidden when bind status is 2, when the host is shared, or when the intent
            // marks the device as not active; a null host keeps the row as laid out.
            devModify.setVisibility(View.GONE);
        }

        if (isOnline && isAliShare(host)) {
            // The alarm row is only ever made visible here, and only for an online ALI-connected
            // shared device.
            rlAlarmSetting.setVisibility(View.VISIBLE);
        }

        // Both helpers return early on a null host, leaving the layout's defaults in place.
        isNetCheck();
        shareDeviceInfo();
    }

    private void isNetCheck() {
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }

        int iConnType = host.getiConnType();
        // Only P2P and ALI connections consult the inner-network check; every other type hides the
        // detection content.
        if (iConnType == TDEnumeration.ConnType.P2P.getValue() || iConnType == TDEnumeration.ConnType.ALI.getValue()) {
            setNetCheckState(AppTestInnerNetUtil.getAppInnerNetState(context));
        } else {
            setNetCheckState(false);
        }
    }

    private void shareDeviceInfo() {
        if (null == host) {
            BCLLog.e("host == null");
            return;
        }
        // Shared devices get the detail row (name, id, avatar) and lose the ownership row; others
        // get the ownership label from checkBindRelation instead.
        if (host.isShare()) {
            rlDeviceDetails.setVisibility(View.VISIBLE);
            rlDeviceOwnership.setVisibility(View.GONE);
            tvDeviceName.setText(host.getStrCaption());
            if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                // ALI ids are decrypted first; a 22-character result is cut to its first 17
                // characters, while other lengths or null are shown unchanged.
                String deviceId = TDDataSDK.getInstance().decryPt(host.getDeviceName());
                if (deviceId != null && deviceId.length() == 22) {
                    tvDeviceId.setText(deviceId.substring(0, 17));
                } else {
                    tvDeviceId.setText(deviceId);
                }
            } else if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                tvDeviceId.setText(host.getStrId());
            } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()
                    || host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                // For this branch the QR code is shown when the sub type is ACTIVE, otherwise the
                // address; connection types matching no branch leave the id text as it was.
                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.ACTIVE.getValue()) {
                    tvDeviceId.setText(host.getStrQrcode());
                } else {
                    tvDeviceId.setText(host.getAddress());
                }
            }
            // IP cameras and network video servers get their own picture; any other device type
            // hides the avatar.
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                imgAvatar.setVisibility(View.VISIBLE);
                imgAvatar.setImageResource(R.drawable.dcm_ipc_device_info);
            } else if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                imgAvatar.setVisibility(View.VISIBLE);
                imgAvatar.setImageResource(R.drawable.dcm_nvr_device_info);
            } else {
                imgAvatar.setVisibility(View.GONE);
            }
        } else {
            rlDeviceDetails.setVisibility(View.GONE);
            rlDeviceOwnership.setVisibility(View.VISIBLE);
            deviceOwnership.setText(checkBindRelation());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after returning from the detail screen: the host is re-fetched so the detail name
        // shows the stored caption.
        if (isToDeviceDetail) {
            host = TDDataSDK.getInstance().getHostById(strProductId);
            if (null == host) {
                BCLLog.e("host == null");
                // Returning here keeps isToDeviceDetail set, so the reload is tried again on the
                // next resume.
                return;
            }
            tvDeviceName.setText(host.getStrCaption());
            isToDeviceDetail = false;
        }
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void addListener() {
        // The ownership row gets no listener, so tapping it does nothing.
        devModify.setOnClickListener(this);
        deleteDev.setOnClickListener(this);
        rlAlarmSetting.setOnClickListener(this);
        back.setOnClickListener(this);
        rlDeviceNetCheck.setOnClickListener(this);
        rlDeviceDetails.setOnClickListener(this);
    }

    /**
     * 设置网络检测的可视状态
     */
    private void setNetCheckState(boolean b) {

        // True shows the network-detection content and false hides it; the result of isNetCheck is
        // passed straight in.
        if (b) {
            llDeviceNetworkDetection.setVisibility(View.VISIBLE);
        } else {
            llDeviceNetworkDetection.setVisibility(View.GONE);
        }
    }

    //是否为阿里连接方式的分享设备
    private boolean isAliShare(Host host) {
        // A null owner id returns false even when the host is flagged as shared.
        if (null == host || null == host.getStrOwnerId()) {
            return false;
        }
        // Needs the shared flag or the fixed marker owner id, and in both cases an ALI connection;
        // e.g. a shared P2P host gives false.
        if ((host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"))
                && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                ) {
            return true;
        } else {
            return false;
        }
    }

    private String checkBindRelation() {
        // The bind label needs both the stored host and its easy-device object; without either the
        // unknown label is returned.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        String bindStatus = BCLStringUtils.getString(R.string.dcm_bind_share_unknow);
        if (null == host || easyDevice == null) {
            return bindStatus;
        }

        String ownerId = "";
        // Checks run in order: marker owner id first, then the shared flag, and only then the bind
        // status number.
        if ("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED".equals(host.getStrOwnerId())) {
            bindStatus = BCLStringUtils.getString(R.string.dcm_bind_qrcode);
        } else if (host.isShare()) {
            if (!TextUtil.isEmpty(host.getOwnerCaption())) {
                // A blank owner caption falls back to the unknown label rather than showing a bare
                // suffix.
                bindStatus = host.getOwnerCaption() + " " + BCLStringUtils.getString(R.string.dcm_bind_share);
            } else {
                bindStatus = BCLStringUtils.getString(R.string.dcm_bind_share_unknow);
            }
        } else {
            switch (host.getBindStatus()) {
                case 1:
                    bindStatus = BCLStringUtils.getString(R.string.dcm_bind_self);
                    break;
                case 2:
                    ownerId = host.getOwnerCaption();
                    // The owner caption is placed between two resource strings; a null caption is
                    // concatenated as the text "null".
                    bindStatus = BCLStringUtils.getString(R.string.dcm_bind_other_user_1) + ownerId + BCLStringUtils.getString(R.string.dcm_bind_other_user_2);
                    break;
                case 0:
                // Status 0 and any unlisted value share the no-user label.
                default:
                    bindStatus = BCLStringUtils.getString(R.string.dcm_bind_no_user);
                    break;
            }
        }
        return bindStatus;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left) {
            finish();
        } else if (v.getId() == R.id.rl_dev_modify) {     // 设备修改
            StatisticManager.getInstance().onEvent(this, "DCM_onClickModifyDevice");
            // DDNS hosts with the MYVIDEO sub type are edited through a routed screen that gets
            // the whole host and an isModify flag; every other host goes to DCMModifyDevice with
            // just the product id.
            if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()
                    && host.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.MYVIDEO.getValue()) {
                Postcard postcard = ARouter.getInstance().build("/zalrevio/add/DMAddEasyDDNSDeviceActivity")
                        .withSerializable("host", host).withBoolean("isModify", true);
                // completion resolves the route's destination class and extras so a plain Intent
                // can be started for a result with INTENT_TO_MODIFY.
                LogisticsCenter.completion(postcard);
                Intent intentUp = new Intent(this, postcard.getDestination());
                intentUp.putExtras(postcard.getExtras());
                startActivityForResult(intentUp, INTENT_TO_MODIFY);
            } else {
                Intent intent = new Intent();
                intent.putExtra("StrProductId", strProductId);
                intent.setClass(this, DCMModifyDevice.class);
                startActivityForResult(intent, INTENT_TO_MODIFY);
            }
            // 设备删除
        } else if (v.getId() == R.id.rl_delete_dev) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeleteDevice");

            // Without a host no dialog is shown.
            if (host == null) {
                return;
            }

            // Bind status 1 on a P2P or ALI connection selects the delete-notice texts; otherwise
            // the default tips are shown. Either way OK runs the same deletion.
            boolean isDelete = host.getBindStatus() == 1 &&
                    (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue());
            AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    onClickDeleteDevice();
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(isDelete ? R.string.dcm_device_delete_dialog_message : R.string.dcm_default_operation_tips),
                    BCLStringUtils.getString(isDelete ? R.string.dcm_delete_device_notice : R.string.dcm_device_delete_dialog_message));
            dialog.show();
        } else if (v.getId() == R.id.rl_alarm_setting) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickAlarmConfig");
            if (host != null) {
                // One channel or none passes channelNum 1; two or more pass -1.
                if (host.getChannels().size() <= 1) {
                    ARouter.getInstance().build("/ixmedex/push/AMAPUniversalAlarmActivity").withSerializable("host", host)
                            .withInt("channelNum", 1).navigation();
                } else {
                    ARouter.getInstance().build("/ixmedex/push/AMAPUniversalAlarmActivity").withSerializable("host", host)
                            .withInt("channelNum", -1).navigation();
                }
            } else {
                // A null host gets a not-supported toast instead of opening the alarm screen.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
                return;
            }
        } else if (v.getId() == R.id.rl_device_network_state) {
            StatisticManager.getInstance().onEvent(context, "DCM_onClickNetState");
            // The host is passed as it is, including null.
            ARouter.getInstance().build("/networkdetection/DCMNetWorkDetectionActivity").withSerializable("host", host).navigation();
        } else if (v.getId() == R.id.rl_device_details) {
            StatisticManager.getInstance().onEvent(this, "DCM_onClickDeviceDetail");
            startActivity(DCMConfigDeviceInfo.createIntent(this, strProductId, channelNum));
            // Set after starting the screen so onResume refreshes the caption on return.
            isToDeviceDetail = true;
        }
    }

    /**
     * Revokes the current user's access to each channel of a shared host; unshared hosts, a null
     * host or no logged-in user do nothing.
     */
    private void deleteShareAuth(Host host, boolean isShare) {
        if (!isShare) {
            return;
        }
        if (host == null) {
            return;
        }
        Map<String, List<String>> channelPermissions = new HashMap<>();
        User user = LoginUtils.getUserInfo(this);
        if (user == null) {
            return;
        }
        // Maps each channel number to a one-item list with this user's name, e.g. channels 1 and 2
        // give {"1":[name],"2":[name]}; a host with no channels sends an empty map.
        for (Channel channel : host.getChannels()) {
            List<String> uiids = new ArrayList<>();
            uiids.add(AppMacro.getUserName(this, user));
            channelPermissions.put(String.valueOf(channel.getiNum()), uiids);
        }

        AuMAuthProvider authService = (AuMAuthProvider) ARouter.getInstance()
                .build("/authmodule/service/AuMAuthServiceImpl").navigation();
        // When the auth service route resolves to nothing, the revoke is skipped silently; no
        // listener is passed, so its result is not observed.
        if (authService != null) {
            authService.deleteShareAuth(this, channelPermissions, host.getStrId(), null);
        }
    }

    /**
     * The owner-id lookup is best effort: no area config or a failed lookup still deletes the
     * device, just with an empty owner list.
     */
    private void onClickDeleteDevice() {
        final List<String> ownerIDs = new ArrayList<>();
        AreaConfig areaConfig = AreaUtil.getAreaConfig(context);
        if (areaConfig == null) {
            BCLLog.e("areaConfig == null");
            deleteDevice(ownerIDs);
            return;
        }
        // The product id is AES-encrypted and then URL-encoded; if encoding throws, the encrypted
        // id is sent without encoding.
        String id = TDDataSDK.getInstance().getAesEncrypt(strProductId);
        try {
            id = URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Each callback hides this dialog before deleteDevice shows its own.
        showMyProgressDialog();
        TDDataSDK.getInstance().getOwnerIdsByDeviceId(id, areaConfig.getRealCode(), new TDDataSDKLisenter.GetOwnerIdsByDeviceIdListener() {
            @Override
            public void onSuccess(String s, List<String> list) {
                hiddenProgressDialog();
                ownerIDs.addAll(list);
                deleteDevice(ownerIDs);
            }

            @Override
            public void onFailed(int i) {
                hiddenProgressDialog();
                BCLLog.e("errorCode = " + i);
                deleteDevice(ownerIDs);
            }
        });
    }

    private void deleteDevice(final List<String> ownerIDs) {
        // An empty product id stops deletion with only a log entry.
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }

        showMyProgressDialog();
        // The shared flag is captured before the request so deleteShareAuth gets the value from
        // request time.
        final boolean isShare = host.isShare();
        String username = LoginUtils.getUserAccount(getBaseContext());
        TDDataSDK.getInstance().deleteHost(username,
                strProductId, new TDDataSDKLisenter.ListenerEx() {

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(errMsg);
                    }

                    @Override
                    public void onSuccess(String respIds) {
                        // On success local state is cleared first: share permissions, the
                        // easy-device object, cached channel images and fisheye data.
                        hiddenProgressDialog();
                        deleteShareAuth(host, isShare);
                        TDEasySDK.getInstance().destroyEasyDevice(TDEasySDK.getInstance().getEasyDevice(strProductId));
                        deleteChannelImage();
                        deleteChannelFishEye();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_delete_successed));
                        // 删除设备发送广播
                        Intent intent = new Intent();
                        // Broadcasts the deleted host's id so other screens can drop it.
                        intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                        intent.putExtra("isFrom", "devDeleate");
                        intent.putExtra("hostStrId", host.getStrId());
                        sendBroadcast(intent);
                        // Home is opened with CLEAR_TOP and this screen is finished; the push
                        // below is still sent because the callback keeps running after finish.
                        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity")
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(DCMOfflineConfig.this.context);
                        finish();

                        // Recipients are the looked-up owner ids plus the current user id;
                        // duplicates are not removed.
                        final List<String> sendUserIds = new ArrayList<>(ownerIDs);
                        sendUserIds.add(LoginUtils.getUserId(context));
                        JSONObject json = new JSONObject();
                        // The payload holds the device id and phone id; a JSONException is only
                        // printed, so the message may go out with fewer fields.
                        try {
                            json.put("deviceId", strProductId);
                            json.put("phoneId", SystemUtil.getIMEINormale(context));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The push result is only logged and does not affect the deletion.
                        TDDataSDK.getInstance().sendJPushMessage(sendUserIds, AppMacro.getIdentifySoftType(), "optionProtocol",
                                10008, "", json.toString(), new TDDataSDKLisenter.listener() {
                                    @Override
                                    public void onSuccess(String s) {
                                        BCLLog.e("sendJPushMessage success");
                                    }

                                    @Override
                                    public void onFailed(int i) {
                                        BCLLog.e("sendJPushMessage failed : " + i);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int i) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_delete_failed));
                    }
                });

    }

    private void deleteChannelFishEye() {
        if (host != null) {
            // Fisheye data is cleared only when a host is loaded.
            FishEyeUtils.deleteExistPlacel(host);
        }
    }

    private void deleteChannelImage() {
        // An empty product id skips the file removal.
        if ("".equals(strProductId)) {
            BCLLog.e("strProductId == null");
            return;
        }
        // Removes the cached image files stored for this product id under the channel image path.
        FileUtils.deleteHostFile(AppMacro.CHANNEL_IMAGE_PATH, strProductId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit with a non-null host extra replaces the host; any other result
        // leaves the screen unchanged.
        if (requestCode == INTENT_TO_MODIFY && resultCode == ACTIVE_RET_OPERATE_MODIFY_SUCCESS) {
            if (data == null) {
                return;
            }
            Host modifiedHost = (Host) data.getSerializableExtra("host");
            if (modifiedHost == null) {
                return;
            }
            // The returned host replaces the field, so later clicks use the edited data; only the
            // top name label is refreshed here.
            host = modifiedHost;
            deviceName.setText(host.getStrCaption());
        }
    }
}
