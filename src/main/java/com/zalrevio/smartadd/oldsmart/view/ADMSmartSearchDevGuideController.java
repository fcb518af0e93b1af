/*
 * Drives the screen shown after smart cameras are found on the local network: it reads the found
 * list, reports the count, and turns each camera into a P2P host record when the user connects.
 * getBundleData fills smartIpcList, num, searchType and barCode; onCreateFunc plays a sound and
 * posts the count text through MyHandler. onClickConnectionCamera builds hostList, stores or adds
 * the hosts, and opens a choice dialog. If the user picks modify, the activate dialog's password
 * flows through onClickActivateDevice to the logged-on SDK devices and then devInfoSaveByModify.
 * Leaving always goes through activitySkipToMain, which broadcasts a device change and opens the
 * home route.
 */
package com.zalrevio.smartadd.oldsmart.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.zalrevio.smartadd.newsmart.widget.ActivateDialog;
import com.zalrevio.smartadd.util.NetWorkIPUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.ConfigUserManagement;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.UserManagementParam;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.TDConstants.TDMessageCode;
import com.mobile.basesdk.config.TDConstants.UserManageCMD;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SmartIpcInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能设备配网导引
 */
public class ADMSmartSearchDevGuideController extends BaseController implements ADMSmartSearchDevGuide.ADMSmartFindDevGuideDelegate,ActivateDialog.OnCloseListener{

    /*view*/
    private ADMSmartSearchDevGuide smartFindDevGuide = null;

    /**
     * Log tag; only getBundleData passes it to the logger.
     */
    private String TAG = "ADMSmartFindDevGuideController";

    /*标准tdc智能ipc所有设备信息列表*/
    private ArrayList<SmartIpcInfo> smartIpcList = null;

    /**
     * One per screen; onDestroy clears pending messages and nulls it.
     */
    public MyHandler handler;
    /**
     * The only message code MyHandler reacts to; initVaraible posts it once per screen.
     */
    private final int MSG_FINDTEXT_SUCESS = 1;

    /**
     * Read from the "searchType" extra and 0 when absent; a value of 1 makes every host smart IPC
     * type 0 no matter what barCode holds.
     */
    private int searchType = 0;

    private int curHostNum = 0; //当前添加的主机实例数量

    private AlertDialog alertDialog;

    ActivateDialog activateDialog;

    private List<Host> hostList; //保存设备列表

    /**
     * Optional "barCode" extra; when searchType is not 1, a non-empty value gives type 0 and a
     * null or empty one gives type 1.
     */
    private String barCode;
    /**
     * Count of found cameras, taken from the list size in getBundleData and shown in the count
     * text.
     */
    private int num;
    /**
     * Phone IP recorded when connecting starts; onClickActivateDevice proceeds only while the
     * current IP still equals this value.
     */
    private String connectIp;
    /**
     * Result codes compared with the ret of local add and modify calls; both -30 and -32 are
     * reported to the user as an already existing device.
     */
    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;        //激活设备操作成功
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;        //添加的设备已存在
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;     //激活的设备已存在, 仅供智能设备激活时使用
    private static final int CHECK_USERNAME_PASSWORD = 5;
    private static final int CONNECT_TYPE_P2P = 0;
    /**
     * New admin password from the activate dialog; devInfoSaveByModify reads this field, so it is
     * set before any user-modify request is sent.
     */
    private String password;
    private TDEasyDevice p2pDevice;
    private TDEasyDevice ddnsDevice;
    private Context context;

    /**
     * Intent extra key under which the caller passes the serializable ArrayList of SmartIpcInfo.
     */
    public static String LIST = "LIST";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //播放语音提示
    MediaPlayer    mediaAudioPlayer = null;

    /**
     * Starts the sound only when a player exists and is idle, so a second call while it plays does
     * not restart it.
     */
    private void playXiaotianSound(){
        if(null != mediaAudioPlayer && !mediaAudioPlayer.isPlaying()){
            mediaAudioPlayer.start();
        }
    }

    /**
     * Stops, releases and nulls the player, so later calls to either method do nothing until a new
     * player is created.
     */
    private void releasePlayer(){
        if(null != mediaAudioPlayer){
            mediaAudioPlayer.stop();
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }
    }


    /**
     * The text is posted rather than set directly, so it is applied after onCreateFunc returns;
     * num must already hold the list size by then.
     */
    private void initVaraible(){
        handler = new MyHandler();

        Message msg = new Message();
        msg.what = MSG_FINDTEXT_SUCESS;
        handler.sendMessage(msg);
    }

    /**
     * Builds the count line from two strings with num in between; with num = 3 it reads
     * found-string, then " 3 ", then device-string.
     */
    public class MyHandler extends Handler{

        public void handleMessage(Message msg){
            if(msg.what == MSG_FINDTEXT_SUCESS){
                smartFindDevGuide.setfindText(BCLStringUtils.getString(R.string.adm_smart_camera_findout_dev) +" "+num+" "+ BCLStringUtils.getString(R.string.adm_device));
            }
        }
    }




    /**
     * Saves the new password on the stored host that has the same id, then pushes the same
     * credentials into both SDK device objects and leaves for home.
     */
    private  int devInfoSaveByModify(Host smartHost, final TDEasyDevice p2pDevice, final TDEasyDevice ddnsDevice) {
        //获取本地主机列表
        List<Host> listHost = TDDataSDK.getInstance().getHosts();
        // Only the first stored host with the same id is changed; with no match nothing is sent,
        // no navigation happens, and -1 is returned as on every path.
        for (Host localHost : listHost) {
            if (localHost.getStrId().equals(smartHost.getStrId())) {
                //若已经存在
                localHost.setiConnType(ConnType.P2P.getValue());
                localHost.setPassword(password);
                //修改主机列表信息
                TDDataSDK.getInstance().modifyLocalP2PHost(localHost, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String buf) {
                        // A null or empty reply skips the device updates and goes home; a parsed
                        // ret other than 0 leaves the user here without a message.
                        if (buf != null && !"".equals(buf)) {

                            try {
                                JSONObject jObj = new JSONObject(buf);
                                int ret = jObj.getInt("ret");
                                if (ret == 0) {
                                    /*修改成功后返回*/
                                    if (p2pDevice != null) {
                                        p2pDevice.changeLogonHostInfo(smartHost.getUsername(), password, new TDSDKListener.TDChangeLogonHostInfoCallBack() {
                                            @Override
                                            public void onSuccess(int i) {
                                                BCLLog.e("SDK changeLogonHostInfo onSuccess");
                                            }

                                            @Override
                                            public void onError(int i) {
                                                BCLLog.e("SDK changeLogonHostInfo onError");
                                            }
                                        });
                                    }

                                    if (ddnsDevice != null) {
                                        ddnsDevice.changeLogonHostInfo(smartHost.getUsername(), password, new TDSDKListener.TDChangeLogonHostInfoCallBack() {
                                            @Override
                                            public void onSuccess(int i) {
                                                BCLLog.e("SDK changeLogonHostInfo onSuccess");
                                            }

                                            @Override
                                            public void onError(int i) {
                                                BCLLog.e("SDK changeLogonHostInfo onError");
                                            }
                                        });
                                    }
                                    // Success toast, then home; the loop in onClickActivateDevice
                                    // can start this once per host, so several hosts may each try
                                    // to navigate.
                                    T.showShort(ADMSmartSearchDevGuideController.this, BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_success));
                                    activitySkipToMain();
                                }
                            } catch (JSONException e) {
                                BCLLog.e("JSONException e error ");
                                e.printStackTrace();
                                activitySkipToMain();
                            }
                        }else {
                            BCLLog.e("buf == null ");
                            activitySkipToMain();
                        }
                    }

                    // A failed request only shows a toast; the screen stays open so the user can
                    // retry from the dialog.
                    @Override
                    public void onFailed(int iError) {
                        //请求失败
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_modify_failed));
                    }
                });
                break;
            }
        }
        return -1;
    }



    @Override
    protected void getBundleData() {

        Bundle bundle = getIntent().getExtras();
        if(getIntent() != null){
            // The list extra is required here: num comes from its size, and
            // onClickConnectionCamera iterates it later.
            smartIpcList = (ArrayList<SmartIpcInfo>) getIntent().getSerializableExtra(LIST);
            num = smartIpcList.size();
        }
        // Without a bundle, searchType stays 0 and barCode stays null, so every host later gets
        // type 1.
        if(bundle == null){
            BCLLog.e(TAG, "bundle == null");
            return;
        }

        if(bundle.get("searchType") != null){
            searchType = bundle.getInt("searchType");
        }

        barCode = bundle.getString("barCode");
    }

    @Override
    protected void onCreateFunc(Bundle bundle) {
        setContentView(R.layout.activity_smart_finddev_guid_controller);

        context = this;

        //设置状态栏的颜色
        if(StatusBarUtil.StatusBarLightMode(this) != 0){
            StatusBarUtil.initWindows(this,getResources().getColor(R.color.white));
        }

        smartFindDevGuide = (ADMSmartSearchDevGuide) findViewById(R.id.smartFindDevADM);
        // This controller receives the guide view's connect and cancel clicks.
        smartFindDevGuide.setDelegate(this);

        // Releasing first means a player left from an earlier pass is not leaked before a new one
        // replaces it.
        releasePlayer();
        // MediaPlayer.create returns null when the sound cannot be prepared; playXiaotianSound
        // checks for that case.
        mediaAudioPlayer = MediaPlayer.create(this, R.raw.connect_success);
        playXiaotianSound();
        initVaraible();
    }



    @Override
    public void onClickConnectionCamera() {
        int channelNum = 1; //通道数量

        // Stops when TDDataSDK reports no regular login but isALiLogin is true.
        if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {
            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_login_check_error));
            return;
        }
        // Kept in connectIp for the same-network check at activation; null or empty means no Wi-Fi
        // address.
        connectIp = NetWorkIPUtil.getIp(this);
        if (connectIp == null || connectIp.equals("")) {
            T.showShort(this,BCLStringUtils.getString(R.string.adm_device_wifi_disconnect));
            return;
        }
        // Created now but shown only from the modify choice of showToastDialog; its close and
        // activate events come back to this controller.
        activateDialog = new ActivateDialog(this, R.style.dialog);
        activateDialog.setListener(this);
        Host host = null;
        int iConnType = ConnType.P2P.getValue();//smartTDC只有p2p
        // Rebuilt on every tap, so activation only sees the hosts from the latest attempt.
        hostList = new ArrayList<>(); //保存设备列表
        curHostNum = smartIpcList.size();
        for (int i = 0; i < smartIpcList.size(); i++) {
            host = new Host();
            String deviceId = null;
            // A QR code under 22 characters ends the whole method: no host is saved and no dialog
            // appears, even if earlier entries were valid.
            if (smartIpcList.get(i).getQrcode().length() < 22) {
                BCLLog.e("smartIpcList.get(i).getQrcode().length() <22");
                return;
            } else {
                //有智能设备创建，则此主机默认是已激活
                if (TextUtils.isDigitsOnly(smartIpcList.get(i).getQrcode())) {
                    deviceId = smartIpcList.get(i).getQrcode().substring(0, 22);/*和p2p 主机是一样的*/
                }
                host.setStrId(deviceId);          //id
            }
            host.setStrCaption(deviceId);         //caption
            host.setStrProductId(deviceId);       //productId
            // Every new host starts as user admin with the fixed password "1111"; the activate
            // dialog later replaces the password on the device.
            host.setPassword("1111");         // password
            // The channel count is copied from an already stored host with the same QR code,
            // otherwise it is 1.
            Host localHost = TDDataSDK.getInstance().getHostInfoByQRcode(smartIpcList.get(i).getQrcode());
            host.setUsername("admin"); // username
            if (null != localHost) {
                channelNum = localHost.getiChannelCount();//通道数量
                host.setiChannelCount(channelNum);               //通道数量
            } else {
                host.setiChannelCount(1);
            }

            host.setStrQrcode(smartIpcList.get(i).getQrcode());
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);     //ownerId
            host.setiConnType(iConnType);                   //连接类型
            host.setiDevTypeId(DevType.SmartCamera.getValue());                   //设备类型

            host.setStrDevTypeCaption(ConnType.P2P.getName());//连接类型 Caption

            // Worked cases: searchType 1 gives type 0; searchType 0 with barCode "A1" gives 0;
            // searchType 0 with a null barCode gives 1.
            if(searchType == 1){
                host.setSmartIpcType(0);
            }else{
                //有条形码则为标准智能IPC，否则为普通智能IPC
                if(null != barCode && !barCode.equals("")){
                    host.setSmartIpcType(0);
                }else{
                    host.setSmartIpcType(1);
                }
            }

            // The address and the fixed port 3000 form the address_port key under which
            // loginSmartHost creates the DDNS device and onClickActivateDevice later finds it.
            host.setAddress(smartIpcList.get(i).getIp());
            host.setiPort(3000);

            // A missing id (a QR code that is not all digits) or an empty one stops here. As with
            // the length check, one bad entry aborts the whole list.
            if (TextUtils.isEmpty(host.getStrId())) {
                BCLLog.e("host == null");
                return;
            }

            hostList.add(host);
        }

        // The choice dialog opens right after this call, even while the asynchronous modify or add
        // requests are still pending.
        devInfoSave(hostList);

        showToastDialog();
    }


    /**
     * Handles both choices: modify opens the activate dialog and dismisses the choice dialog
     * through the alertDialog field; save goes home at once.
     */
    private class DialogOnClickListener implements View.OnClickListener {

        private AlertDialog dialog;

        private DialogOnClickListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.alertdialog_modifyTxt) {
                activateDialog.show();
                alertDialog.dismiss();
            } else if (id == R.id.alertdialog_saveTxt) {
                activitySkipToMain();
            }
        }
    }

    private void showToastDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.alertdialog_modify_device, null);

        // The dialog is shown first and its window content is then replaced with the inflated
        // layout; the window is sized to 286 dp converted to pixels.
        AlertDialog toastDialog = new AlertDialog.Builder(this).create();
        toastDialog.show();
        toastDialog.getWindow().setContentView(layout);

        TextView modifyTxt = (TextView) layout.findViewById(R.id.alertdialog_modifyTxt);
        modifyTxt.setOnClickListener(new DialogOnClickListener(toastDialog));
        TextView saveTxt = (TextView) layout.findViewById(R.id.alertdialog_saveTxt);
        saveTxt.setOnClickListener(new DialogOnClickListener(toastDialog));

        int width = DensityUtil.dip2px(this, 286);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        toastDialog.getWindow().setLayout(width, height);
        // Touching outside does not close it, so the user has to pick modify or save.
        toastDialog.setCanceledOnTouchOutside(false);

        // 允许弹出软键盘
        toastDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Stored in the field that DialogOnClickListener dismisses when modify is chosen.
        alertDialog = toastDialog;
    }


    @Override
    public void onClickActivateDevice(Dialog activeDev, final String password) {

        // An empty password is ignored without a message, and the dialog stays open.
        if (null == password || "".equals(password)){
            BCLLog.e("password == null");
            return;
        }

        String localIp = NetWorkIPUtil.getIp(this);

        if (localIp == null || localIp.equals("")) {
            T.showShort(this,BCLStringUtils.getString(R.string.adm_confirm_in_the_same_Wifi));
            return;
        } else {
            // The phone must be on the same network as when connecting began; any IP other than
            // connectIp gets the same-Wi-Fi hint.
            if (!localIp.equals(connectIp)) {
                T.showShort(this,BCLStringUtils.getString(R.string.adm_confirm_in_the_same_Wifi));
                return;
            }
        }

        this.password = password;

        ConfigUserManagement configUser = new ConfigUserManagement();
        configUser.deal = 2;


        // One user entry (admin, the new password, auth 4) is built once and sent unchanged to
        // every host.
        UserManagementParam userInfo = new UserManagementParam();
        userInfo.username ="admin";
        userInfo.password = password;
        userInfo.auth = 4;
        configUser.userManagementParamArray = new UserManagementParam[1];
        configUser.userManagementParamArray[0] = userInfo;

        // Hosts are handled independently, so an offline host shows its own toast while others
        // still proceed.
        for (int i = 0; i < hostList.size(); i++) {


            final Host host = hostList.get(i);

            // The lookup keys match those used by loginSmartHost: the id for P2P and address_port
            // for DDNS.
            final TDEasyDevice p2pDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());

            String deviceKey = host.getAddress() + "_" + host.getiPort();
            final TDEasyDevice ddnsDevice = TDEasySDK.getInstance().getEasyDevice(deviceKey);

            // The P2P object is preferred when its logon status is 1; DDNS is used only when P2P
            // is absent or not logged on.
            if (p2pDevice != null && p2pDevice.getDeviceLogonStatus() == 1) {
                //发送修改用户名和密码
                p2pDevice.savUusersManage(userInfo, UserManageCMD.USER_MODIFY, null, null, new TDSDKListener.TDSetUserManegeCallBack() {
                    @Override
                    public void onSuccess(UserManageCMD userManageCMD) {
                        hiddenProgressDialog();
                        devInfoSaveByModify(host, p2pDevice, ddnsDevice);
                    }

                    @Override
                    public void onError(UserManageCMD userManageCMD, int errCode) {
                        hiddenProgressDialog();
                        // Not-online shows a toast; an HTTPS data error goes home as though
                        // finished; any other code is shown with its number.
                        if (errCode == TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notonline));
                        } else if (errCode == TDMessageCode.TD_HTTPS_DATA_ERROR.getValue()) {
                            activitySkipToMain();
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_fail) + "(" + errCode + ")");
                        }
                    }
                });
            } else if (ddnsDevice != null && ddnsDevice.getDeviceLogonStatus() == 1) {
                //发送修改用户名和密码
                ddnsDevice.savUusersManage(userInfo, UserManageCMD.USER_MODIFY, null, null, new TDSDKListener.TDSetUserManegeCallBack() {
                    @Override
                    public void onSuccess(UserManageCMD userManageCMD) {
                        hiddenProgressDialog();
                        // This branch also updates the list entry before saving;
                        // devInfoSaveByModify sets the same type and password on the stored host
                        // either way.
                        host.setiConnType(ConnType.P2P.getValue());
                        host.setPassword(password);
                        devInfoSaveByModify(host, p2pDevice, ddnsDevice);
                    }

                    @Override
                    public void onError(UserManageCMD userManageCMD, int errCode) {
                        hiddenProgressDialog();
                        if (errCode == TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notonline));
                        } else if (errCode == TDMessageCode.TD_HTTPS_DATA_ERROR.getValue()) {
                            activitySkipToMain();
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_remotesetting_usersmanage_moify_password_fail) + "(" + errCode + ")");
                        }
                    }
                });
            } else {
                // Neither device object exists with logon status 1, so this host is skipped with
                // an offline toast.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notonline));
            }

        }

    }

    /**
     * 蓝色撤销后， 直接跳转到主界面
     */
    @Override
    public void hiddenDiallog() {
        // Closing the activate dialog without activating still leads home.
        activitySkipToMain();
    }

    /**
     * 此为p2p 处理
     */
    private void devInfoSave(List<Host> smartHost) {

        //获取本地主机列表
        List<Host> localHostList = TDDataSDK.getInstance().getHosts();
        // The stored list is read before this check; a null or empty list returns without any
        // request.
        if (null == smartHost || smartHost.size() == 0) {
            return;
        }
        for (int i = 0; i < smartHost.size(); i++) {
            Host host = smartHost.get(i);
            if (host == null) {
                continue;
            }

            // Only P2P hosts are handled; onClickConnectionCamera marks every host P2P, so none of
            // its hosts are skipped here.
            if (host.getiConnType() != ConnType.P2P.getValue()) {
                continue;
            }

            //  判断如果已激活设备,且该设备是本地添加,则修改主机列表信息
            boolean result = false;
            // A host already stored with the same id is modified with the new entry, and logged in
            // only if that reply's ret is 0.
            for (Host localHost : localHostList) {
                if (localHost.getStrId().equals(host.getStrId())) {
                    //修改主机列表信息
                    TDDataSDK.getInstance().modifyLocalP2PHost(host, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String buf) {
                            try {
                                JSONObject jObj = new JSONObject(buf);
                                int iRetCode = jObj.getInt("ret");

                                if (iRetCode == ACTIVE_RET_OPERATE_ADD_SUCCESS) {
                                    //登录成功之后，把激活的Device登录信息更新一下
                                    loginSmartHost(host);

                                } else if (iRetCode == ACTIVE_RET_OPERATE_ADD_EXIST) {
                                    // ret -30 and -31 show different messages; any other nonzero
                                    // ret shows the default error.
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_videoplay_favoritecolection_group_name_is_existed));
                                } else if (iRetCode == -31) {
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                                } else {
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_error_default_hint));
                                }
                            } catch (JSONException e) {
                                // A reply that fails to parse is only printed, so the host is
                                // neither logged in nor reported.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(int iResultCode) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_error_default_hint));
                        }
                    });
                    //已经存在设备列表，则不再重复添加
                    result = true;
                    break;
                }
            }

            if (!result) {
                // Creation time in whole seconds since the epoch.
                host.setCreateTime(System.currentTimeMillis() / 1000L);
                // With neither login the host is added locally and synchronously; a nonzero result
                // shows a toast and returns, so later hosts in the list are not processed.
                if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                    int ret = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                    if (ret != 0) {
                        if (ret == ACTIVE_RET_OPERATE_ADD_EXIST)     //已添加过
                            T.showShort(this,BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        else if (ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                            T.showShort(this, BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        } else {
                            T.showShort(this,BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }
                        return;
                    }
                    loginSmartHost(host);

                } else {
                    // With a login the host is added through addHostById asynchronously, and
                    // addP2PHost interprets the reply.
                    TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {

                        @Override
                        public void onSuccess(String buf) {
                            //完成了POST 之后的操作
                            addP2PHost(host, buf);
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            ToastUtils.showShort(s);
                        }


                        @Override
                        public void onFailed(int i) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }
                    });
                }
            }
        }
    }


    //扫描完成  进入主界面
    public void activitySkipToMain() {
        // Broadcasts the device-change action so receivers can refresh, then opens the home route
        // and finishes this screen.
        Intent intentDevChange = new Intent();
        intentDevChange.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        sendBroadcast(intentDevChange);

        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").navigation(this);
        finish();
    }

    /**
     * 登录SMART IPC 设备 --- 激活
     */
    private void loginSmartHost(Host host) {
        //分别以 P2P 和 DDNS 方式创建设备并登录
        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.P2P.getValue(),
                TDDevConnInfo.getP2PDeviceInfo("", host.getStrId(), host.getUsername(), host.getPassword()));

        String deviceKey = host.getAddress() + "_" + host.getiPort();

        TDEasySDK.getInstance().createEasyDevice(deviceKey, TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo(host.getAddress(), host.getiPort(), host.getUsername(), host.getPassword(), host.getiSubConnType()));
    }

    @Override
    public void onClickCancle() {
        // Asks for confirmation first; OK goes home and cancel leaves the user on this screen.
        new AssAlertDialog(this,
                new AssAlertDialog.DialogListener() {

                    @Override
                    public void onOk() {
                        activitySkipToMain();
                    }

                    @Override
                    public void onCancel() {

                    }
                },BCLStringUtils.getString(R.string.adm_smart_camera_alert_false_config)).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Removing pending messages stops MyHandler from touching the view after the screen is
        // destroyed.
        if(null != handler){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same confirmation as cancel and is consumed; other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickCancle();
            return true;
        }
        return false;
    }

    /**
     * Interprets the addHostById reply for one host: ret 0 logs it in, -10 names the current
     * owner, -22 reports it as not registered, and anything else reports a failed add.
     */
    private void addP2PHost(Host host, String buf) {
        try {
            JSONObject jObj = new JSONObject(buf);
            int ret = jObj.getInt("ret");

            if (ret == 0) {
                //登录成功之后，把激活的Device登录信息更新一下
                loginSmartHost(host);

            } else if (ret == -10) {
                //由于未管理此设备,该设备已被{${owner.caption}}管理,若需管理该设备请先申请授权.
                JSONObject jsonObject = jObj.getJSONObject("content");
                String ownerCaption = jsonObject.getString("ownerCaption");
                // An empty owner caption gives a generic bound-device hint; otherwise the caption
                // is placed inside the three message parts.
                if (TextUtils.isEmpty(ownerCaption)) { //此设备已被管理，请先授权
                    T.showShort(this,BCLStringUtils.getString(R.string.adm_device_has_bind_tip));
                } else {
                    T.showShort(this,BCLStringUtils.format("%s %s %s%s",BCLStringUtils.getString(R.string.adm_device_notaddtwice_one),ownerCaption,BCLStringUtils.getString(R.string.adm_device_notaddtwice_two),BCLStringUtils.getString(R.string.adm_device_notaddtwice_three)));
                }
            }  else if (ret == -22) {
                T.showShort(this,BCLStringUtils.getString(R.string.adm_device_notregister));
            } else {
                T.showShort(this,BCLStringUtils.getString(R.string.adm_device_add_failed));
            }
        } catch (JSONException e) {
            // A parse error is only printed, so the host is not logged in and the user sees
            // nothing.
            e.printStackTrace();
        }
    }
}
