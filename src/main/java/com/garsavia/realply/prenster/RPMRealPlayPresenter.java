package com.garsavia.realply.prenster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.channelmanager.bean.ChannelBean;
import com.pellarel.channelmanager.bean.CloudRecordInfo;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AnimConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.MD5Utils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.garsavia.realply.model.RPMModel;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import io.reactivex.disposables.Disposable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.common.AppMacro;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import java.util.concurrent.TimeUnit;
import android.os.Build;
import com.mobile.commonlibrary.business.torreZa.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.garsavia.realply.common.util.WindowStyleUtil;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import java.util.Collections;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.garsavia.realply.bean.RPMChannelBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import android.content.Intent;
import android.widget.FrameLayout;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import android.media.AudioManager;
import android.view.View;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import android.net.Uri;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.garsavia.realply.bean.TimeShow;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.os.Message;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.bean.TDPtzPosInfo;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.utils.NetworkUtils;
import java.util.Collection;
import java.util.Iterator;
import android.os.Bundle;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.RealPlayStageInfo;
import com.mobile.commonlibrary.common.ability.TDCommonAbilityManager;
import com.garsavia.realply.common.util.TDLinkIntercomUtil;
import com.pellarel.videoscreen.view.VideoPanel;
import com.mobile.basesdk.bean.LocationConfig;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.TDDeviceAuth;
import android.net.wifi.WifiManager;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import org.greenrobot.eventbus.EventBus;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Parcelable;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
/**
 * Presenter for the live-play screen. It runs either for one device (initWithDeviceId) or for a
 * channel group (initWithGroupId), and owns the broadcast receivers, Wi-Fi hotspot handling and
 * TDPlayer lookups for the view.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter , RealPlayProgressInfo.OnUpdateProgressListener {

    private static final int BUTTEN_ABLE = 1;
    private static final int BUTTEN_UNABLE = 0;
    private static final int BUTTEN_USED = 2;
    private static int CONNECT_VIDEO_PLAY_COUNT = 16;
    private static final int IPC_VER_PTZ_INIT = 0;
    private static final int IPC_VER_PTZ_SYSTEM = 1;

    private TDEasyDevice tdDevice;                      //云视通设备
    private HashMap<String, TDEasyDevice> deviceMap;    //设备信息
    private ArrayList<TDEasyDevice> newDeviceList;
    private ArrayList<GroupChannel> groupChannels;
    private Context mContext;                           //上下文context
    private RPMRealPlayViewContract realPlayView;       //实时直播
    private Host host;
    private WifiBroadcastReceiver wifiBroadcastReceiver;//wifi监听
    private String strSSID;
    private String strAPPwd;
    private AssOneBtnDialog playLimitdialog;            //播放限制对话框
    private AssOneBtnDialog notGetChannelDialog;
    private BroadcastReceiver broadcastReceiver;
    private DeviceStatueBroadcast deviceStatueBroadcast;//设备状态通知
    private CloudDeviceUpdateBroadcast cloudDeviceUpdateBroadcast;
    private String pic_path;
    private String mPic_name;
    private TDPtzAbilityInfo mTDPtzAbilityInfo;
    private boolean supportGetAllPTZAbility;
    private MediaPlayer mediaAudioPlayer;
    private Disposable playDisposable;
    private boolean showDecodeBufFullTip;
    private int defaultSpeed = 3; // 普通设备默认速度3
    private int aliSpeed = 90;
    private Timer autoTimer;
    private Timer byteTimer;
    private TimerTask autoTask;
    private int currenntOritation;//当前方向
    private int lastOritation;
    private String deviceId;
    private String groupId;
    private Timer channeltimer;
    private List<Channel> channelList = new ArrayList<Channel>();//通道
    private boolean isTalking = false;//正在测试喊话
    private int decoderType = 1;
    private boolean OPEN_SOUND = true;
    private RPMModel mRPMModel = new RPMModel();
    private int whatNotifyPlayerDeviceOffLine = 1;
    private int whatSurfaceViewChangeChannelNotOnline = 2;
    private int autoNum = 0;
    private boolean isDealWifiChange = false;
    /**
     * Per-entry sound and talk state. mHolderSparseArray keys these by string.
     */
    private static class StateHolder{
        private boolean tempSoundState = true;//声音状态
        private boolean isTalking = false;//正在测试喊话
        private int channelNo;
        private String deviceId;

        public boolean isTalking() {
            return isTalking;
        }

        public void setTalking(boolean talking) {
            isTalking = talking;
        }

        boolean isTempSoundState() {
            return tempSoundState;
        }

        void setTempSoundState(boolean tempSoundState) {
            this.tempSoundState = tempSoundState;
        }


        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }
    }
    private HashMap<String,StateHolder> mHolderSparseArray;

    public Disposable mSubscribe;
    private boolean isConnectWifi = false;
    private int wifiCount = 0; //无法连接Wifi计数

    /**
     * 设备下线播放界面更新
     */
    public static final int SCREEN_SLIP = 1;
    public static final int HIDE_CAPTURE_VIEW = 5;
    private Handler updateViewHandler;
    private List<TDPlayer> playerArr = new ArrayList<>();//当前播放的通道序列

    private Map<Integer, Boolean> decryptMap = new HashMap<>();//设备解密map
    private Handler realPlayHandler;

    private final int VIDEO_BLOCK_FAIL_LIMIT_TIMES = 3;
    private int videoBlockEnableFailTimes = 0;
    private int videoBlockStateFailTimes = 0;
    private int fishEyeEnableFailTimes = 0;

    private final int CATCH_PIC_ERROR_NOT_PLAY = 1;
    private final int CATCH_PIC_ERROR_HARD_DECODE = 2;
    private final int CATCH_PIC_ERROR_NO_AUTH = 3;
    private final int CATCH_PIC_SUCCESS = 0;
    private boolean isHaveResponse = true;
    public boolean isPlayFishEye = false;

    /** Wifi连接回调 **/
    private WifiSupportUtil.CallBack callBackWifi = new WifiSupportUtil.CallBack() {

        @Override
        public void connnectResult(boolean result) {
            String connName = WifiSupportUtil.getWIFIName(mContext);
            if (result) {
                BCLLog.e("tag", "connnectResult:Connection wifi time" + System.currentTimeMillis());
            } else {
                // A failed result is ignored when the phone already reports the target SSID.
                // "<unknown ssid>" is the Android placeholder when the SSID cannot be read, so it
                // never counts as a match.
                if (connName != null && connName.equals(strSSID) && !connName.equals("<unknown ssid>"))//未知SSID
                    return;
                // wifiCount is a field, so failures add up across callbacks.
                wifiCount++;
                // On the 20th counted failure, the retry timer stops and the user is told the
                // hotspot connection failed.
                if (wifiCount >= 20) {
                    stopAutoTimer();
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_rm_connect_wifi_ap_failed));
                    realPlayView.closeMoreView();
                }
            }
        }
    };

    /**
     * Both handlers bind to the Looper of the thread running this constructor, so their callbacks
     * run on that thread.
     */
    public RPMRealPlayPresenter(RPMRealPlayViewContract rpmRealPlayViewContract) {
        this.realPlayView = rpmRealPlayViewContract;
        updateViewHandler = new Handler(new UpdateViewHandlerCallBack());
        realPlayHandler  = new Handler(new RealPlayHandelerCallBack());

    }

    @Override
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 根据当前播放窗口获取对应的 TDPlayer 对象
     *
     * @param sufaceView 当前窗口
     * @return 对应的 TDPlayer 对象
     */
    public TDPlayer getPlayerWithSufaceView(VideoSufaceView sufaceView) {
        if (sufaceView == null)
            return null;
        TDPlayer player = null;
        for (int i = 0; i < playerArr.size(); i++) {
            TDPlayer tdPlayer = playerArr.get(i);
            // Windows are matched by view id against the player's frame layout. The first match
            // wins, and the result is null when no player uses this window.
            if (tdPlayer != null && tdPlayer.getFrameLayout() != null && sufaceView.getId() == tdPlayer.getFrameLayout().getId()) {
                player = tdPlayer;
                break;
            }
        }
        BCLLog.logAction("[getPlayerWithSufaceView]-Get TDPlayer according to the screen player:" + player);
        return player;
    }

    /**
     * 根据设备id和通道取对应的播放 player
     * @param strHostId 设备id
     * @param channelNo 通道
     * @return 对应的 player
     */
    @Override
    public TDPlayer getPlayerWithHostIdAndChannelNo(String strHostId, int channelNo) {

        if (playerArr == null) {
            return null;
        }

        for (TDPlayer tdPlayer : playerArr) {
            // TextUtils.equals also treats two null ids as equal. The first player with the same
            // device id and channel number is returned.
            if (TextUtils.equals(strHostId, tdPlayer.getDeviceId()) && tdPlayer.getChannelNum() == channelNo) {
                return tdPlayer;
            }
        }
        return null;
    }


    /**
     * Order matters here. The device and host are resolved first, and nothing else runs without a
     * host record or a view. AP hosts then get hotspot setup before the shared receivers and
     * channel setup.
     */
    @Override
    public void initWithDeviceId(String deviceId){
        this.deviceId = deviceId;
        tdDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        host= TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null){
            return;
        }
        if (realPlayView==null){
            return;
        }
        if (host.getiSubConnType() == ConnType.AP.getValue()) {//AP直连模式
            registDevStatusBroadcast();
            // In AP mode the hotspot SSID is the host's QR-code string, and the password is
            // derived from that same string.
            strAPPwd = MD5Utils.getWifiPwd(host.getStrQrcode());
            strSSID = host.getStrQrcode();
            updateChannelManager(channelList);
            realPlayView.setPlayStatusWithImageView(realPlayView.getCurrentSufaceView(),0,getEntry(R.string.rpm_wifi_state_connect_hot_spot));
            // The Wi-Fi receiver is registered only with permission. Otherwise the location dialog
            // is shown and no receiver is registered here.
            boolean isHasPermission = WifiSupportUtil.applicationAuthority(mContext);
            if (isHasPermission){
                registWifiBroad();
                if (!WifiSupportUtil.isOpenWifi(mContext)) {
                    realPlayView.showNoWifiDialog();
                }
            }else{
                    realPlayView.showLocationDialog();
            }

        }

        initBroadcastReceiver();//统一下像服务器、ap模式的通道变化

        // The list is cleared before AP channels are added, so calling init again does not
        // duplicate channels.
        if (null != channelList && channelList.size() > 0) {
            channelList.clear();
        }
        if (host.getiSubConnType() == ConnType.AP.getValue()) {
            addAPChannels(deviceId);
        }
        initIPCVerPTZ(0);
        prepareForStartRealPlay();

    }

    /**
     * PTZ ability is queried only for ALI-connected IP cameras with at most one channel. Every
     * other host gets the IPC PTZ view closed. isPrompt is passed through to getAllPTZAbility.
     */
    private void initIPCVerPTZ(final int isPrompt){
        if (host == null)
            return;
        //IP摄像机且为ALI连接时查询PTZ能力
        if(host.getiDevTypeId() == DevType.IpCamera.getValue() && host.getiConnType() == ConnType.ALI.getValue()){
            List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(host.getStrId());
            // A null list or more than one channel stops here. An empty list still goes on to the
            // query.
            if (null == channelList || channelList.size()>1)//通道数大于一个时直接返回
                return;

            final TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (null == easyDevice){
                return;
            }

            // The PTZ control stays hidden until abilities are known. If the device reports no
            // support, it stays hidden.
            if(null!= realPlayView)
                realPlayView.setPTZVisibility(false,mTDPtzAbilityInfo);
            easyDevice.isSupportGetAllPTZAbility(IPC_VER_PTZ_SYSTEM, new TDSDKListener.TDGetSupportGetAllPTZAbilityCallBack() {
                @Override
                public void onSuccess(boolean isSupportGetAllPTZAbility) {
                    if(isSupportGetAllPTZAbility){
                        getAllPTZAbility(easyDevice,IPC_VER_PTZ_SYSTEM,isPrompt);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    BCLLog.e("initIPCVerPTZ:onError");
                    if (null != realPlayView)
                        realPlayView.setTDPtzAbilityInfo(null);
                }
            });

        }else{
            if(null!= realPlayView){
                realPlayView.closeVerIpcPTZView();
            }
        }
    }

    private void initBroadcastReceiver() {
        registUpdateChannelBroadcastReceiver();//通知通道改变
        registDevCloudUpdateBroadcast();//通知云设备变化
    }

    private void registUpdateChannelBroadcastReceiver() {
        if (mContext == null){
            BCLLog.e("mContext == null");
            return;
        }
        // The receiver is registered only once, so repeated init calls do not register it twice.
        if (broadcastReceiver == null){
            broadcastReceiver = new UpdateChannelListBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.belrotor.manager");
            mContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
    /**
     * ALI-connected IP cameras use speed 90. Every other case uses 3, including an empty id or an
     * unknown host.
     */
    private int getSpeed(String hostId) {
        if (TextUtils.isEmpty(hostId))
            return defaultSpeed;
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null)
            return defaultSpeed;
        if (host.getiConnType() == ConnType.ALI.getValue() && host.getiDevTypeId() == DevType.IpCamera.getValue())
            return aliSpeed;
        else
            return defaultSpeed;
    }

    @Override
    public void initWithGroupId(String groupId){

        this.groupId = groupId;

        // Both collections are rebuilt on each call. A group with no channels returns before any
        // receiver is registered.
        deviceMap = new HashMap<>();
        newDeviceList = new ArrayList<>();
        groupChannels = TDDataSDK.getInstance().getGroupChannelListFromDB(groupId);
        if (groupChannels == null || groupChannels.size() == 0){
            return;
        }
        registUpdateChannelBroadcastReceiver();//通知通道变化
        for (GroupChannel groupChannel : groupChannels){
            if (groupChannel == null){
                continue;
            }
            String hostId = groupChannel.getHost_id();

            if (TextUtils.isEmpty(hostId)){
                continue;
            }

            // Each host id is handled once, however many of its channels are in the group.
            if (deviceMap.containsKey(hostId)){
                continue;
            }

            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
            if (easyDevice == null){
                // Devices created here go into newDeviceList, so unregisterReceiver can destroy
                // them. If creation fails, the map still gets a null entry for that host.
                easyDevice = createEasyDeviceByHostId(hostId);
                if (easyDevice != null)
                    newDeviceList.add(easyDevice);
            }
            deviceMap.put(hostId,easyDevice);
        }

        prepareForStartRealPlay();
    }

    /**
     * Checks run in this order: the channel must be in the group, the host record must exist, the
     * device object must exist, the device must be online or cloud-capable, and the user must have
     * permission. Only then does the playback page open.
     */
    @Override
    public void cm_cellPlayBackClicked(String hostId, int channelNo) {
        BCLLog.logAction("Playback==================Playback start==================");
        BCLLog.logAction("[onClicPlayBack]-Click the playback button");
        if (mContext == null)
            return;
        if (groupChannels == null || groupChannels.size() == 0){
            return;
        }
        GroupChannel groupChannel = null;
        for (GroupChannel groupChannelTmp : groupChannels){
            if (TextUtils.equals(hostId,groupChannelTmp.getHost_id()) && channelNo == groupChannelTmp.getChannel_no()){
                groupChannel = groupChannelTmp;
                break;
            }
        }
        if (groupChannel == null){
            return;
        }
        StatisticManager.getInstance().onEvent(mContext, "DM_onClickDevicePlaybackBtn");

        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (null == host) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_get_host_failed));
            return;
        }

        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (null == tdDevice) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_notonline));
            return;
        }

        // A logon status other than 1 blocks playback, unless the host is ALI-connected and cloud
        // is enabled in this app.
        if (tdDevice.getDeviceLogonStatus() != 1){
            if (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue() || !PayParamUtils.isEnableCloud(mContext)){
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_notonline));
                return;
            }
        }

        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(2);
        auMCheckAuthParam.setiChannelNo(channelNo);
        auMCheckAuthParam.setStrHostId(hostId);

        AuMAuthProvider authProvider = ((AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation());
        CheckResult checkResult = null;

        // If the auth service cannot be found, or it returns no result, playback is not blocked.
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
        }

        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            BCLLog.logAction("[onClicPlayBack]-No permission:" + checkResult.getMessage());
            return;
        }
        ARouter.getInstance().build("/dradatro/playback/view/PlaybackActivity").withString("hostId", hostId)
               .withSerializable("groupChannel", groupChannel)
                .withInt("channelNumber", channelNo)
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(mContext);
        BCLLog.logAction("[onClicPlayBack]-Jump to playback page and enter parameters hostId:" + hostId);
    }

    @Override
    public void registDevStatusBroadcast() {
        if (mContext == null)
            return;
        if (deviceStatueBroadcast == null) {
            deviceStatueBroadcast = new DeviceStatueBroadcast();
            IntentFilter homePageStatueFilter = new IntentFilter();
            homePageStatueFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
            // Registration errors are only logged. The receiver object is kept, so a later call
            // will not try to register it again.
            try {
                mContext.registerReceiver(deviceStatueBroadcast, homePageStatueFilter);
            } catch (Exception e) {
                BCLLog.e("registDevStatusBroadcast:" + e.getMessage());
            }
        }
    }

    @Override
    public void unregisterReceiver() {
        // Devices created for a group are destroyed before the mode check, so this happens for
        // every host type.
        if (newDeviceList != null){
            for (TDEasyDevice device : newDeviceList){
                TDEasySDK.getInstance().destroyEasyDevice(device);
            }
            newDeviceList.clear();
        }

        // Non-AP hosts stop here. A null host, as in group mode, falls through to the AP cleanup
        // below.
        if (host != null && host.getiSubConnType() != ConnType.AP.getValue())
            return;
        isDealWifiChange = false;
        isConnectWifi = false;
        stopAutoTimer();
        unregisterDevicceReceiver();
        if (null != wifiBroadcastReceiver) {
            // mContext is used without a null check. The receiver is only non-null after
            // registWifiBroad, which needs a context.
            mContext.unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
        if (null != channelList && channelList.size() > 0) {
            channelList.clear();
        }
        if (null != tdDevice) {
            TDEasySDK.getInstance().destroyEasyDevice(tdDevice);
            tdDevice = null;
        }
    }

    @Override
    public void connectWifi() {
        registWifiBroad();
        if (!WifiSupportUtil.isOpenWifi(mContext)) {
            if (realPlayView != null)
                realPlayView.showNoWifiDialog();
        }
    }

    @Override
    public void getCloudRecordOrderInfo(String orderMonIds, final String deviceId, final List<ChannelBean> channelBeanList) {
        // Cloud-record info is attached to channel beans whose id equals the record's device id.
        // When several records match, the last one wins.
        mRPMModel.getCloudOrderInfo(orderMonIds, deviceId, new MyHttpCallback<BaseBean<List<CloudRecordInfo>>>() {

            @Override
            public void onSuccess(Response response, BaseBean<List<CloudRecordInfo>> listBaseBean) {
                // Only a successful response with a non-null content list and a non-empty channel
                // list updates the view. Errors and failures are ignored.
                if (listBaseBean.isSuccess()) {
                    List<CloudRecordInfo> cloudRecordInfos = listBaseBean.getContent();
                    if (cloudRecordInfos == null)
                        return;
                    if (channelBeanList == null || channelBeanList.size() == 0){
                        return;
                    }
                    for(ChannelBean channelBean : channelBeanList){
                        for (CloudRecordInfo cloudRecordInfo :cloudRecordInfos){
                            if (TextUtils.equals(channelBean.getStrId(),cloudRecordInfo.getDeviceId())){
                                channelBean.setCloudRecordInfo(cloudRecordInfo);
                            }
                        }
                    }
                    if (realPlayView != null){
                        realPlayView.updateChannelManager(channelBeanList);
                    }

                }
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onError(Response response, int errorCode) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    @Override
    public String getChannelStrId(String sHostId, boolean isLoadAllChannel) {
        // Without a saved play state the group page is unknown, so no thumbnail path can be built
        // and "" is returned.
        PlayState playState = getLastPlayState(sHostId);
        if (playState == null){
            BCLLog.e("lastPlayState == null");
            return "";
        }
        List<Channel> hostChannelList = new ArrayList<>();
        // The cached channelList is used only for the host it was loaded for, and only when it is
        // non-empty. Any other host is read from TDDataSDK each time.
        if (deviceId != null && deviceId.equals(sHostId)) {
            if (channelList.size() != 0) {
                hostChannelList = channelList;
            } else {
                hostChannelList = TDDataSDK.getInstance().getAllChannels(sHostId);
            }
        } else {
            hostChannelList = TDDataSDK.getInstance().getAllChannels(sHostId);
        }

        int groupIndex = playState.getGroupIndex();
        int groupCount = playState.getGroupCount();

        List<Channel> list = new ArrayList<>();
        // Channels are paged by group. With groupIndex 2 and groupCount 4 the page covers indexes
        // 8 to 11, and endIndex is clamped to the list size. If startIndex is past the end, the
        // loop adds nothing and "" is returned.
        int startIndex = groupIndex * groupCount;
        if (hostChannelList == null || hostChannelList.size() == 0) {
            return "";
        } else {
            int endIndex = (groupCount + startIndex) > hostChannelList.size() ? hostChannelList.size() : (groupCount + startIndex);
            for (int i = startIndex; i < endIndex; i++) {
                list.add(hostChannelList.get(i));
            }
            if (list.size() == 0) {
                return "";
            }
            Channel channel = list.get(0);
            if (channel == null || channel.getStrId().isEmpty()) {
                return "";
            }
            // Thumbnail path built from the first channel of the current page, as
            // CHANNEL_IMAGE_PATH + hostId + "-" + channelStrId + "-v.jpg".
            return AppMacro.CHANNEL_IMAGE_PATH + sHostId + "-" + list.get(0).getStrId() + "-v.jpg";
        }
    }

    @Override
    public void getFocusEnable() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer playerView = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (playerView == null) {
            return;
        }
        // Focus is only queried once the selected player is actually playing. Otherwise the user
        // gets a toast.
        if (!playerView.getPlayStatus()) {//设备未开始播放
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(playerView.getDeviceId());
        if (host == null) {
            return;
        }
        int iConnType = host.getiConnType();
        // Focus ability is only asked of IP cameras that are not connected over P2P. Other devices
        // return silently and leave the view unchanged.
        if (iConnType == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            return;
        }
        int iDevTypeId = host.getiDevTypeId();
        if (iDevTypeId != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            return;
        }
        // The progress bar is shown only after the cheap local checks pass. Every later exit path
        // hides it again.
        realPlayView.showProgressBar();
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(playerView.getDeviceId());
        if (tdDevice == null) {
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getFocusingEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                // The view may be detached before the device answers, so every callback checks it
                // first and then does nothing further.
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // The device reports 1 for enabled. Any other value, or an error, disables the
                // control.
                realPlayView.setFocusEnable(i == 1);
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setFocusEnable(false);
                realPlayView.hideProgressBar();
            }
        });
    }

    @Override
    public void getWiperEnable() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        // The wiper query uses the current surface view, while focus uses the selected image view.
        // Wiper has no play, connection or device-type checks.
        TDPlayer playerView = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (playerView == null) {
            return;
        }
        realPlayView.showProgressBar();
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(playerView.getDeviceId());
        if (tdDevice == null) {
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getWiperEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setWiperEnable(i == 1);
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setWiperEnable(false);
                realPlayView.hideProgressBar();
            }
        });
    }

    @Override
    public void getVideoBlockAuthority(final String hostId, final Channel channel, final boolean showProgress, final boolean isPlay) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        // Only ALI-connected hosts are asked about video block. Any other host, or an unknown one,
        // is marked unsupported in its Host cache. The on-screen state changes only if this
        // channel is the selected screen.
        if (host == null || host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                realPlayView.setIsSupportVideoBlock(hostId, false, false);
            }
            setVideoBlockStateToHost(host, false);
            return;
        }
        if (showProgress) {
            realPlayView.showProgressBar();
        }
        final TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (tdDevice == null) {
            // With no device handle the request ends here and nothing is cached. A later call can
            // try again.
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getVideoBlockEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                if (i == 1) {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                        if (tdPlayer != null) {
                            realPlayView.setIsSupportVideoBlock(hostId, true, tdPlayer.getPlayStatus());
                        } else {
                            realPlayView.setIsSupportVideoBlock(hostId, true, false);
                        }
                    }
                    // The Host cache is updated whether or not this channel is on screen. The
                    // current block state is only fetched when a player exists for this host and
                    // channel number.
                    setVideoBlockStateToHost(host, true);
                    TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                    if (tdPlayer != null) {
                        getVideoBlockState(hostId, channel, tdDevice, isPlay, tdPlayer);
                    }
                } else {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportVideoBlock(hostId, false, false);
                    }
                    setVideoBlockStateToHost(host, false);
                    realPlayView.hideProgressBar();
                }
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                if (videoBlockEnableFailTimes < 3) {
                    // Retries up to three more times, 500 ms apart, so a failing device gets four
                    // queries in all before being reported unsupported. The counter is a field
                    // shared by every host and channel, and is only reset after the last failure.
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            videoBlockEnableFailTimes++;
                            getVideoBlockAuthority(hostId, channel, showProgress, isPlay);
                        }
                    }).subscribe();
                } else {
                    videoBlockEnableFailTimes = 0;
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportVideoBlock(hostId, false, false);
                    }
                    setVideoBlockStateToHost(host, false);
                    realPlayView.hideProgressBar();
                }
            }
        });
    }

    @Override
    public void getFishEyeModeEnable(final String hostId, final Channel channel, final boolean showProgress, final boolean isPlay) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        // Same rule as video block: only ALI hosts are queried. The result is cached on the
        // Channel rather than the Host, because the query is per channel number.
        if (host == null || host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                realPlayView.setIsSupportFishEye(false, false);
            }
            setFishEyeStateToHost(channel, false);
            return;
        }
        if (showProgress) {
            realPlayView.showProgressBar();
        }
        final TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (tdDevice == null) {
            realPlayView.hideProgressBar();
            return;
        }
        tdDevice.getFishEyeModeEnable(channel.getiNum(), new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                if (i == 1) {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        // The player is looked up by host and channel number to pass its current
                        // play status to the view. Without a player, fish-eye is shown as
                        // supported but not playing.
                        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                        if (tdPlayer != null) {
                            realPlayView.setIsSupportFishEye(true, tdPlayer.getPlayStatus());
                        } else {
                            realPlayView.setIsSupportFishEye(true, false);
                        }
                    }
                    setFishEyeStateToHost(channel, true);
                } else {
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportFishEye(false, false);
                    }
                    setFishEyeStateToHost(channel, false);
                    realPlayView.hideProgressBar();
                }
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // Same retry rule as video block, with its own shared counter: up to three retries
                // 500 ms apart, reset to 0 once it gives up.
                if (fishEyeEnableFailTimes < 3) {
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            fishEyeEnableFailTimes++;
                            getFishEyeModeEnable(hostId, channel, showProgress, isPlay);
                        }
                    }).subscribe();
                } else {
                    fishEyeEnableFailTimes = 0;
                    if (isCurrentSelectScreen(hostId, channel.getStrId())) {
                        realPlayView.setIsSupportFishEye(false, false);
                    }
                    setFishEyeStateToHost(channel, false);
                    realPlayView.hideProgressBar();
                }
            }
        });
    }

    private boolean isCurrentSelectScreen(String hostId, String channelId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return false;
        }
        Channel selectChannel = getCurrentSelectScreenChannel();
        if (selectChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        Host host = TDDataSDK.getInstance().getHostByChannelId(channelId);
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        // True only when the channel belongs to hostId and is the channel shown on the currently
        // selected screen. Empty ids, or no selection, give false.
        return hostId.equals(host.getStrId()) && channelId.equals(selectChannel.getStrId());
    }

    private void setVideoBlockStateToHost(Host host, boolean isSupport) {
        if (host == null) {
            return;
        }
        host.setSupportVideoBlock(isSupport);
    }

    /**
     * A missing host reads as not supported, and as not open in the matching getter below.
     */
    private boolean getVideoBlockStateFromHost(Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        return host.isSupportVideoBlock();
    }

    private void setVideoBlockOpenStateToHost(Host host, boolean isOpen) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        host.setOpenVideoBlock(isOpen);
    }

    private boolean getVideoBlockOpenStateFromHost(Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return false;
        }
        return host.isOpenVideoBlock();
    }

    /**
     * Keeps only non-null cached channels whose host id equals deviceId. TextUtils.equals also
     * matches two nulls. Null is returned only when the cache itself is null.
     */
    private List<Channel> filterChannelListByDeviceId(String deviceId) {
        if (channelList == null) {
            return null;
        }
        List<Channel> filterChannelList = new ArrayList<>();
        for (Channel channel : channelList) {
            if (channel == null) {
                continue;
            }
            if (TextUtils.equals(deviceId, channel.getHostId())) {
                filterChannelList.add(channel);
            }
        }
        return filterChannelList;
    }

    private void getVideoBlockState(final String hostId, final Channel channel, final TDEasyDevice tdDevice, final boolean isPlay, final TDPlayer tdPlayer) {
        if (tdDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }
        if (tdPlayer == null) {
            return;
        }
        tdDevice.getVideoBlockState(new TDSDKListener.TDGetVideoBlockCallBack() {
            @Override
            public void onSuccess(boolean isOpen) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                // The host is looked up again at answer time, because the device reply can arrive
                // after the earlier lookup.
                setVideoBlockState(isOpen, isPlay, (VideoSufaceView) tdPlayer.getSurfaceView(), host);
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // Separate counter from the capability check, so a state failure does not use up
                // the capability retries. After the last retry the block is treated as closed.
                if (videoBlockStateFailTimes < 3) {
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            videoBlockStateFailTimes++;
                            getVideoBlockState(hostId, channel, tdDevice, isPlay, tdPlayer);
                        }
                    }).subscribe();
                } else {
                    videoBlockStateFailTimes = 0;
                    Host host = TDDataSDK.getInstance().getHostById(hostId);
                    setVideoBlockState(false, isPlay, (VideoSufaceView) tdPlayer.getSurfaceView(), host);
                    realPlayView.hideProgressBar();
                }
            }
        });
    }

    @Override
    public void onClickVideoBlock(VideoSufaceView videoSufaceView, final boolean isOpen) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        // The channel is taken from the current surface view, not from the videoSufaceView
        // argument.
        final Channel channel = getCurSelectedChannel(realPlayView.getCurrentSufaceView());
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(channel.getHostId());
        if (tdDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }
        int channelNo = channel.getiNum();
        realPlayView.showProgressBar();
        tdDevice.setVideoBlockState(channelNo, isOpen, new TDSDKListener.TDSetVideoBlockCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // onSuccess can still report a rejected change. isSuccess false gets the same
                // failure toast as onError.
                if (isSuccess) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rmp_set_video_block_success));
                    // Turning the block on first stops recording and talk, then refreshes the view
                    // state. isPlay is passed as false here.
                    if (isOpen) {
                        stopRecordAndTalk();
                    }
                    Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
                    setVideoBlockState(isOpen, false, realPlayView.getCurSelectedImageView(), host);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rmp_set_video_block_fail));
                }
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int i) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rmp_set_video_block_fail));
                realPlayView.hideProgressBar();
            }
        });
    }

    //选中的屏
    @Override
    public void onClickWindowStyle(VideoSufaceView mVideoSufaceView) {
        if (mVideoSufaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer mPlayer = getPlayerWithSufaceView(mVideoSufaceView);
        if (mPlayer == null) {
            BCLLog.e("player == null");
            return;
        }
        // The channel comes from the view's selected surface, while the player comes from the
        // surface passed in.
        Channel curChannel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
        if (curChannel == null) {
            BCLLog.e("channel == null");
            return;
        }
        //获取设置区别选取哪种画面
        int windowStyle = WindowStyleUtil.getWindowStyleByChannelId(curChannel.getStrId());
        // This toggles between two styles. Style 0 becomes 1 with content mode 2 (fill the
        // screen), and style 1 becomes 0 with content mode 1 (keep aspect). Any other stored value
        // changes nothing.
        if (windowStyle == 0) {
            if (realPlayView != null) {
                realPlayView.setWindowStyleState(1);
            }
            //画面全屏铺满
            mPlayer.setPlayerContentMode(2);
            //保存通道的画面规则
            WindowStyleUtil.setWindowStyle(curChannel.getStrId(), 1);
        } else if (windowStyle == 1) {
            if (realPlayView != null) {
                realPlayView.setWindowStyleState(0);
            }
            //画面比例
            mPlayer.setPlayerContentMode(1);
            //保存通道的画面规则
            WindowStyleUtil.setWindowStyle(curChannel.getStrId(), 0);
        }
    }

    /**
     * 停止录像、对讲等
     */
    private void stopRecordAndTalk() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        VideoSufaceView curSelectedImageView = realPlayView.getCurSelectedImageView();
        if (curSelectedImageView == null) {
            BCLLog.e("curSelectedImageView == null");
            return;
        }
        // 停止录像
        TDPlayer player = getPlayerWithSufaceView(curSelectedImageView);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        //录像
        if (player.getRecordStatus()) {
            stopRecord(player);
        }
        //对讲
        if (player.getTalkStatus()) {
            stopVoiceTalk(player);
        }
    }

    /**
     * 视频截断、异常状态
     */
    private void setVideoBlockState(boolean status, boolean isNotPlay, VideoSufaceView surfaceView, Host host) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        Channel channel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
        if (channel == null) {
            return;
        }
        //如果当前选择的屏是断流、禁播，需要通知页面
        if (isCurrentSelectScreen(host.getStrId(), channel.getStrId())) {
            realPlayView.setVideoBlockState(status, isNotPlay);
        }

        // The block state is stored on the host before the overlay is changed.
        setVideoBlockOpenStateToHost(host, status);

        if (status) {
            showVideoBlockView(surfaceView);
        } else {
            dismissVideoBlockView(surfaceView);
        }
    }

    /**
     * 展示视频为受限视频状态
     */
    private void showVideoBlockView(VideoSufaceView surfaceView) {
        if (realPlayView == null) {
            return;
        }
        if (surfaceView == null) {
            return;
        }
        realPlayView.showVideoBlockView(surfaceView ,BCLStringUtils.getString(R.string.rpm_device_shied));
    }

    /**
     * 隐藏视频为受限视频状态
     */
    private void dismissVideoBlockView(VideoSufaceView surfaceView) {
        if (realPlayView == null) {
            return;
        }
        if (surfaceView == null) {
            return;
        }
        realPlayView.dismissVideoBlockView(surfaceView);
    }

    //获取路径重置返回当前状态是否可点（“该功能需要设备支持”）
    @Override
    public void getPTZPathResetAuthority() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (player == null || realPlayView == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        //p2p设备无此功能
        if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            realPlayView.setPZTPathResetEnable(false);
            return;
        }
        // The split change and the progress bar happen before the device lookup. A missing device
        // hides the bar again.
        onClickSplitBtn(1);
        realPlayView.showProgressBar();
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null) {
            realPlayView.hideProgressBar();
            return;
        }
        device.getPTZPathResetEnable(player.getChannelNum(), new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int resultValue) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                // Only 1 means supported. Any other value, or an error, disables path reset.
                if (resultValue == 1) {
                    realPlayView.setPZTPathResetEnable(true);
                } else {
                    realPlayView.setPZTPathResetEnable(false);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.setPZTPathResetEnable(false);
            }
        });
    }

    //PTZ路径重置
    @Override
    public void getPTZPathReset() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (player == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null) {
            return;
        }
        //获取设备PTZ路径重置状态
        device.getPTZResetState(player.getChannelNum(), new TDSDKListener.TDGetPTZPathResetCallback() {
            @Override
            public void onSuccess(int resultValue) {
                if (realPlayView == null) {
                    return;
                }
                // 2 means a reset can be sent, and 3 means one is in progress. 4, any other value,
                // and onError all show the exceeded-max-count message.
                if (resultValue == 2) {
                    setPTZPahtReset();
                } else if (resultValue == 3) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reseting));
                } else if (resultValue == 4) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reset_exceed_max_count));
                } else {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reset_exceed_max_count));
                }
            }

            @Override
            public void onError(int errorCode) {
                if (realPlayView == null) {
                    return;
                }
                realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_ptz_reset_exceed_max_count));
            }
        });
    }

    @Override
    public void onClickStartWiper() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (player == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        // A non-zero result from controlWiper(1) is followed by controlWiper(0), the same call
        // onClickStopWiper sends.
        if (player.controlWiper(1) != 0) {
            player.controlWiper(0);
        }
    }

    @Override
    public void onClickStopWiper() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (player == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        player.controlWiper(0);
    }

    //修改授权记录
    @Override
    public void adjustShareAuth() {
        // The method returns early only when a host is set and it is not shared. With no host,
        // every channel on the page is checked.
        if (host != null && !isShareDevice(host.getStrId())) {
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        List<Channel> curChannelList = getChannelNosWithGroupIndex(realPlayView.getCurOration(), realPlayView.getScreenCount());
        if (curChannelList == null || curChannelList.size() == 0) {
            return;
        }
        for (int i = 0; i < curChannelList.size(); i++) {
            Channel channel = curChannelList.get(i);
            if (channel == null) {
                continue;
            }
            if (isShareDevice(channel.getHostId())) {
                // Each shared channel that is getting auth restarts playback of the whole group.
                // For example, two such channels among four screens restart the group twice.
                if (channel.isGettingShareAuth()) {//需要更新授权码
                    int screenCount = realPlayView.getScreenCount();
                    startPlayChannelsWithGroupIndex(realPlayView.getCurOration(), realPlayView.getScreenCount(), getStreamType(screenCount));
                }
            }
        }
    }


    /**
     * 设置PTZ路径重置
     */
    private void setPTZPahtReset() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (player == null) {
            return;
        }
        //判断播放状态
        if (!player.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null) {
            return;
        }
        device.setPTZPathReset(player.getChannelNum(), new TDSDKListener.TDSetPTZPathResetCallback() {
            @Override
            public void onSuccess(boolean resultValue) {
                if (realPlayView != null) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_set_suc));
                }
            }
            @Override
            public void onError(int errorCode) {
                if (realPlayView != null) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_set_fail));
                }
            }
        });
    }

    private void startAutoTimer() {
        // These resets let each new round attempt the Wi-Fi connection once and count its 11 runs
        // from zero.
        isConnectWifi = false;
        isDealWifiChange = false;
        autoNum = 0;
        // The task and timer are created only when null. This relies on stopAutoTimer having
        // cleared them after the previous round.
        if (autoTask == null) {
            autoTask = new TimerTask() {
                @Override
                public void run() {
                    autoConnectWifi();
                }
            };
        }
        if (autoTimer == null) {
            autoTimer = new Timer();
        }
        // Runs immediately and then every 2000 ms on the Timer's own thread, not the UI thread.
        // With the autoNum > 10 check, a round ends on the 11th run, about 20 s after it starts
        // (runs at 0, 2, …, 20 s). Call this only after stopAutoTimer, because scheduling a task
        // that is already scheduled throws IllegalStateException.
        autoTimer.schedule(autoTask, 0, 2000);
    }

    private void autoConnectWifi() {
        if(WifiSupportUtil.isEffective(strSSID, mContext) || WifiSupportUtil.isExsits(strSSID, mContext) != null){
            // The task keeps firing every 2 s, so this flag limits the connect request to once per
            // round. The SSID check above is still repeated on each run.
            if (!isConnectWifi) {
                isConnectWifi = true;
                WifiSupportUtil.connectWifiApByNameAndPwd(mContext, strSSID, strAPPwd, callBackWifi);
            }
        }
        autoNum++;
        BCLLog.e("tag", "autoConnectWifi:Automatic connection wifi mode ");
        //大于10次就关闭定时器
        if (autoNum > 10) {
            stopAutoTimer();
            // This runs on the timer thread, so the view is updated on the UI thread. A missing
            // view still stops the timer but skips the failure toast.
            ThreadUtils.runOnUiThread(() -> {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_rm_connect_wifi_ap_failed));
                realPlayView.closeMoreView();
            });
        }
    }

    //登录ddns设备
    private void loginDDNSHost() {
        if (host == null) {
            return;
        }
        // A null host returns before the binding. A null view returns after binding but before the
        // device is created.
        WifiSupportUtil.bindWIFIToNetwork(mContext);
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        realPlayView.setPlayStatusWithImageView(
                realPlayView.getCurrentSufaceView(), 0
                , getEntry(R.string.rpm_wifi_state_connect_hot_spot));
        // The sub type is fixed to IPDOMAIN here. createEasyDeviceByHostId passes the host's own
        // sub type instead.
        TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue()
                , TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername()
                        , host.getPassword(), com.mobile.basesdk.config.Enum.SubConnType.IPDOMAIN.getValue()));
    }

    /**
     * 使用设备创建服务
     * 对于设备添加服务
     */
    private TDEasyDevice createEasyDeviceByHostId(String hostId) {
        if (TextUtils.isEmpty(hostId)) {
            return null;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return null;
        }
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            return TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.P2P.getValue()
                    , TDDevConnInfo.getP2PDeviceInfo("", host.getStrId(), host.getUsername(), host.getPassword()));
        } else if(host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            return TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.ALI.getValue()
                    , TDDevConnInfo.getAliDeviceInfo());
        } else if (isNeedDDNSLogin(host.getiConnType(), host.getiSubConnType())) {//判断是否需要DDNS登录
            return TDEasySDK.getInstance().createEasyDevice(host.getStrId(), TDEnumeration.ConnType.DDNS.getValue()
                    , TDDevConnInfo.getDDNSDeviceInfo(host.getStrAddress(), host.getiPort(), host.getUsername()
                            , host.getPassword(), host.getiSubConnType()));
        }
        // This is reached for non-P2P, non-ALI hosts whose sub type is AP, so no device is created
        // for them.
        return null;
    }


    /**
     * 判断是否需要DDNs登录
     *
     * @param iConnType    连接类型
     * @param iSubConnType ddns子连接类型
     * @return true 需要DDNs登录 false 不需要DDNS登录
     */
    private boolean isNeedDDNSLogin(int iConnType, int iSubConnType) {
        // Only the sub type decides the result, and iConnType is not read. Any sub type other than
        // the AP value counts as needing DDNS.
        return iSubConnType != com.mobile.basesdk.config.Enum.ConnType.AP.getValue();
    }

    private void stopAutoTimer() {
        // A cancelled TimerTask or Timer cannot be scheduled again. Both are therefore nulled so
        // that startAutoTimer builds fresh ones.
        if (autoTask != null) {
            autoTask.cancel();
            autoTask = null;
        }
        if (autoTimer != null) {
            autoTimer.cancel();
            autoTimer = null;
        }
    }

    private void registDevCloudUpdateBroadcast() {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        // The field keeps the receiver instance that is needed later to unregister it.
        cloudDeviceUpdateBroadcast = new CloudDeviceUpdateBroadcast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE");
        // Context.RECEIVER_NOT_EXPORTED exists from API 33. It limits the receiver to broadcasts
        // sent from inside this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            mContext.registerReceiver(cloudDeviceUpdateBroadcast, mFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            mContext.registerReceiver(cloudDeviceUpdateBroadcast, mFilter);
        }
    }
    @Override
    public List<Channel> getChannelListWithDeviceId(String hostId) {
        if (hostId == null) {
            return null;
        }
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        // The list is filled from the SDK only while it is empty. Once filled, it is returned for
        // any hostId, and only the update check uses the new id.
        if (channelList.size() == 0) {
            List<Channel> channels = TDDataSDK.getInstance().getAllChannels(hostId);
            if (channels == null) {
                // If the SDK returns null, the empty cached list is returned and the update check
                // is skipped.
                return channelList;
            }
            for (Channel channel : channels) {
                if(channel == null){
                    continue;
                }
                // The host id is stamped on each channel because adjustShareAuth reads
                // channel.getHostId().
                channel.setHostId(hostId);
                channelList.add(channel);
            }
        }
        //遍历检测通道
        checkChannelUpdateInfo(channelList,hostId);
        BCLLog.a("[getChannelListWithDeviceId]-Get channel list channelList.size:"+ channelList.size());
        return channelList;
    }

    //检测通道更新信息
    private void checkChannelUpdateInfo(List<Channel> channelList,String deviceId){
        if(realPlayView == null){
            return;
        }
        if (channelList == null || channelList.size() == 0) {
            BCLLog.e("channelList == null || channelList.size() == 0");
            return;
        }
        CheckUpdateProvider checkUpdateProvider = (CheckUpdateProvider)
                ARouter.getInstance().build("/branevio/checkupdate/provider/CheckUpdateProviderImpl")
                        .navigation();
        if(checkUpdateProvider == null) {
            return;
        }
        CloudUpdateInfo cloudUpdateInfo = checkUpdateProvider.getCloudUpdateInfoByDeviceId(deviceId);
        if (cloudUpdateInfo == null) {
            BCLLog.e("cloudUpdateInfo == null");
            return;
        }
        int[] needUpdateChn = cloudUpdateInfo.getNeedUpdateChn();
        if (needUpdateChn == null) {
            BCLLog.e("needUpdateChn == null");
            return;
        }
        // The flag is cleared before each comparison and set on a match, so it ends true only if
        // some number equals iNum. Example: needUpdateChn {2, 5} with iNum 5 gives true, and iNum
        // 3 gives false. An empty array leaves every channel's previous flag unchanged.
        for (Channel channel : channelList) {
            for (int num : needUpdateChn) {
                channel.setNeedUpGrade(false);
                if(num == channel.getiNum()){
                    channel.setNeedUpGrade(true);
                    break;
                }
            }
        }
        //刷新当前通道更新信息
        updateChannelManager(channelList);
    }
    /**
     * 刷新获取的通道信息
     */
    private void updateChannelManager(List<Channel> channelList) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (host == null) {
            // -1 is passed for both the connection type and the device type when no host is set.
            realPlayView.updateChannelManager(channelList, -1, -1);
        } else {
            realPlayView.updateChannelManager(channelList, host.getiConnType(), host.getiDevTypeId());
        }
    }

    @Override
    public boolean getTalkStatus(VideoSufaceView surfaceView) {
        TDPlayer player = getPlayerWithSufaceView(surfaceView);
        if (player == null) {
            // A surface without a player is reported as not talking.
            return false;
        }
        return player.getTalkStatus();
    } //Whether sound is opened

    /**Get the channel group according to the channel group index*/
    private List<Channel> getChannelNosWithGroupIndex(int selectGroupIndex, int num) {
        List<Channel> channels = new ArrayList<>();
        /*The starting point of the channel video during grouping*/
        int startChannelNo = selectGroupIndex * num;
        if (channelList == null || channelList.size() == 0) {
            // This list is immutable, unlike the list built below.
            return Collections.emptyList();
        }
        /*The end of the channel video in the grouping*/
        int endChannelNo = startChannelNo + num;
        // The last group may be short. 10 channels with num 4 and group 2 give start 8 and an end
        // clamped from 12 to 10, so channels 8 and 9. A start at or past the size yields an empty
        // list.
        if (channelList.size() <= endChannelNo) {
            endChannelNo = channelList.size();
        }
        for (int i = startChannelNo; i < endChannelNo; ++i) {
            channels.add(channelList.get(i));
        }
        BCLLog.logAction("[getChannelNosWithGroupIndex]-Preview Get the channel group according to the channel group index list.size:" + channels.size());
        return channels;
    }

    /** Get channel information according to screen index */
    private Channel getChannelWithIndex(int getChannelNum) {
        Channel channel;
        if (channelList == null || channelList.isEmpty()) {
            BCLLog.e("channelList == null || channelList.isEmpty()");
            return null;
        }
        // Returns null for an index at or beyond the list size instead of throwing.
        if (channelList.size() <= getChannelNum) {
            BCLLog.e( "channelList.size() <= index");
            return null;
        }
        channel = channelList.get(getChannelNum);
        return channel;
    }

    /** Get the last playback status */
    @Override
    public PlayState getLastPlayState(String hostId) {
        PlayState playState;
        // An empty hostId means group mode, where the saved state is keyed by groupId.
        if (TextUtils.isEmpty(hostId)) {
            hostId = groupId;
        }
        playState = SavePlayStatusUtils.getLastPlayStatusInfo(mContext, hostId);
        // Defaults are the first group, stream type 1, and 4 screens, or 1 screen when the list
        // has a single channel. channelList must already be loaded, because its size picks the
        // layout.
        if (playState == null) {
            /*There is no previous playback status, use default*/
            playState = new PlayState();
            playState.setId(hostId);
            playState.setGroupIndex(0);
            playState.setStreamType(1);
            if (channelList.size() == 1) {
                //One-way solo mode
                playState.setGroupCount(1);
                playState.setLastCount(1);
            } else {
                playState.setGroupCount(4);
                playState.setLastCount(1);
            }
        } else {
            /*If there is a playback status, determine the last piecewise status information*/
            if(playState.getLastCount() <= 0){
                playState.setGroupCount(4);
                playState.setLastCount(1);
            }
            else{
                // A single-channel list always forces 1 screen, overriding the stored layout.
                if(channelList.size() == 1){
                    //One-way solo mode
                    playState.setGroupCount(1);
                    playState.setLastCount(1);
                } else if (playState.getGroupCount() == 1 && playState.getLastCount() == 1) {
                    // A stored state of group count 1 and lastCount 1 keeps group count 1 and
                    // raises lastCount to 4.
                    playState.setLastCount(4);
                }
            }
        }
        return playState;
    }

    /** Start playing the playing machine according to the last playing status */
    @Override
    public void startRealPlay(boolean defaultSound) {
        BCLLog.i("startRealPlay");
        getChannelStatus();
        // getLastPlayState reads channelList's size, so the channel list has to be prepared before
        // this call.
        PlayState playState =  getLastPlayState(deviceId);
        if (playState == null) {
            BCLLog.e("lastPlayState == null");
            return;
        }
        startPlayVideo(playState.getGroupIndex(), playState.getGroupCount(), defaultSound);
    }

    /** Start playing according to the group channel index */
    private void startPlayVideo(int selectGroupIndex, int num, boolean defaultSound) {
        BCLLog.logAction("[startPlayVideo]-Preview Playback selectGroupIndex:" + selectGroupIndex + " num:" + num);
        if (realPlayView == null) {
            return;
        }
        if (selectGroupIndex < 0) {
            BCLLog.e("selectGroupIndex < 0");
            return;
        }
        // At most 16 screens per group. Any other count is rejected before the view is touched.
        if (num <= 0 || num > 16) {
            BCLLog.e("num < =0 || num > 16");
            return;
        }
        /* Is it a multi-screen playback (different from the current multi-screen layout) or whether the group channel is out of bounds*/
        double currentDisplayGroupCount = realPlayView.getPage();
        // Pages the current layout needs, e.g. 10 channels on 4 screens gives ceil(2.5) = 3. The
        // layout is reset when num differs from the screen count or the view's page does not
        // match.
        double countAll = Math.ceil((double) channelList.size() / (double) realPlayView.getScreenCount());
        if (num != realPlayView.getScreenCount() || currentDisplayGroupCount != countAll) {
            //Not the same as the currently displayed mode, reset group configuration
            realPlayView.setScreenNum(num);
        }
        // The highest valid group is ceil(size / num) - 1, e.g. 2 for 10 channels in groups of 4.
        // A larger index falls back to group 0, and so does any index when the list is empty.
        if (selectGroupIndex > Math.ceil((double) channelList.size() / (double) num) - 1) {
            //Out of bounds,Play the first group channel
            selectGroupIndex = 0;
        }
        // The layout change and scroll come before the group's surfaces are fetched and played
        // below.
        if (selectGroupIndex != realPlayView.getCurOration()) {
            //Not the screen group index similar to UICollectionView, you need to scroll to this group
            realPlayView.scrollVideoScreenToIndex(selectGroupIndex, false);
        }
        //Set the background to loading
        setPlaysSurfaceBgAndChannelName(selectGroupIndex, num);
        //Play the channel corresponding to the index
        startPlayChannelsWithGroupIndex(selectGroupIndex, num, getStreamType(num));
    }

    /*Data adaptation in the channel manager*/
    @Override
    public void prepareForStartRealPlay() {
        if (realPlayView == null) return;
        // An empty groupId selects single-device mode. Otherwise channelList is replaced with the
        // channels of the group.
        if (TextUtils.isEmpty(groupId)) {//Not grouping business in the general open device or card way
            //First get the channel list of the current host
            getChannelListWithDeviceId(deviceId);
            if (host != null) {
                //Whether it is a shared device
                boolean isShare = isShareDevice(host.getStrId());
                //is admin user 管理员
                boolean isAdmin = isAdminDevice(host.getStrId());
                realPlayView.setDeviceisShare(isShare);
                realPlayView.setAdminDevice(isAdmin);
            }
        } else {//Packet service
            //Get all channel lists under the packet service
            channelList = TDDataSDK.getInstance().getAllChannelsByGroupChannels(groupChannels);
        }
        //Update the channel manager interface
        updateChannelManager(channelList);
    }

    /*Determine whether it is a shared device*/
    @Override
    public boolean isShareDevice(String deviceId) {
        boolean isShareDevice = false;
        // An empty id is reported as not shared.
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return isShareDevice;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) return false;
        // A host counts as shared when its owner id is the shared marker, its share flag is set,
        // or its bind status is 2.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
            isShareDevice = true;
        } else {
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            //Bind status 2 marks a shared device
            if (host.getBindStatus() == 2) {
                isShareDevice = true;
            }
        }
        return isShareDevice;
    }

    /*Determine whether it is an administrator user*/
    @Override
    public boolean isAdminDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        // No easy device for the id means not admin.
        if (easyDevice != null && easyDevice.isAdminAuth()) {
            return true;
        }
        return false;
    }

    @Override
    public void stopAllRealPlay() {
        // Fisheye playback is stopped before the ordinary players and the timer.
        if (realPlayView != null && realPlayView.isPlayFishEey()) {
            stopFishEyeRealPlay();
        }
        stopVideoPlay();
        stopTimer();
    }

    /*Stop playing all channels of the current host*/
    private void stopVideoPlay() {
        //After the page is exited, the interface data is not updated, and the channel's unselected state is set directly.
        setChanleSelect(getLastPlayState(deviceId).getGroupIndex(), false);
        //Stop all devices playing
        for (int i = playerArr.size() - 1; i >= 0; --i) {
            // Players are stopped from the end of the list, and playerArr is cleared only after
            // all of them have been stopped.
            stopRealPlay(playerArr.get(i), true);
        }
        // Players are stopped even when the view is gone. Only the button reset below needs the
        // view.
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        /*After releasing all players, reset the streaming type and button states according to whether the surface currently plays*/
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        // Buttons return to their idle state unless the selected surface still has a playing
        // player.
        if (player == null || !player.getPlayStatus()) {
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }
        //A host may have multiple channels, but stops playing all channels per request
        playerArr.clear();
    }

    /*Stop playback in all channels of the current group*/
    private void stopVideoPlay(int selectGroupIndex, int num) {
        if (realPlayView == null) {
            return;
        }
        //After the page is exited, the interface data is not updated, and the channel's unselected state is set directly.
        setChanleSelect(getLastPlayState(deviceId).getGroupIndex(), false);
        List<Channel> channels = getChannelNosWithGroupIndex(selectGroupIndex, num);
        String hostId = "";
        int channelNo = -1;
        // hostId stays empty unless the selected surface's channel, matched by number and host, is
        // in the target group. An empty hostId makes the loop below stop every player.
        if (channels != null && channels.size() != 0 && realPlayView.getCurSelectedImageView() != null) {
            Channel curSelectedChannel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
            // With a selected surface but no channel behind it, this returns before any player is
            // stopped.
            if (curSelectedChannel == null) {
                return;
            }
            channelNo = curSelectedChannel.getiNum();
            for (int j = 0; j < channels.size(); j++) {
                Channel channel = channels.get(j);
                if (channel == null) {
                    continue;
                }
                if (channelNo == channel.getiNum() && TextUtils.equals(curSelectedChannel.getHostId(), channel.getHostId())) {
                    hostId = curSelectedChannel.getHostId();
                    break;
                }
            }
        }
        //Stop displaying all devices during playback
        for (int j = playerArr.size() - 1; j >= 0; --j) {
            // Walking from the end lets playerArr.remove(player) drop the current entry without
            // shifting the entries still to be visited.
            TDPlayer player = playerArr.get(j);
            // Only the player showing the selected channel survives, and only when that channel is
            // in the target group, its stream type matches what num screens need, and its decoder
            // type is 1. Every other player is stopped and removed.
            if (channelNo == -1 || channelNo != player.getChannelNum()
                    || TextUtils.isEmpty(hostId) || !TextUtils.equals(hostId, player.getDeviceId())
                    || player.getStreamType() != getStreamType(num)
                    || player.getDecoderType() != 1) {
                stopRealPlay(player, true);
                playerArr.remove(player);
            } else {
                //Update the selected state of the current channel play
                Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                if (host == null) {
                    BCLLog.e("host == null");
                    return;
                }
                // Only P2P and ALI connections report a stream connect type. Other connection
                // types pass -1.
                if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    realPlayView.updateChannelPlayState(player.getChannelNum(), player.getPlayStatus(), player.getStreamConnectType(mContext), player.getDeviceId());
                } else {
                    //Other connection types have no stream connect type
                    realPlayView.updateChannelPlayState(player.getChannelNum(), player.getPlayStatus(), -1, player.getDeviceId());
                }
            }
        }
        /*After releasing all players, open or close the streaming type, voice switch according to whether the surface currently displays the loading animation*/
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        // When the selected surface shows no playing player, sound follows OPEN_SOUND and the
        // buttons go idle.
        if (player == null || !player.getPlayStatus()) {
            if (OPEN_SOUND) {
                openSound(player, false);
            } else {
                closeSound(player);
            }
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }
    }

    /* Update the manager list status, with a pitch of color*/
    private void setChanleSelect(int index, boolean status) {
        if (realPlayView == null) return;
        realPlayView.updateChannelSelectedStateWithGroupIndex(index, realPlayView.getScreenCount(), status);
        realPlayView.updateChannelPlayStateWithGroupIndex(index, realPlayView.getScreenCount(), status);
    }

    /**channel selected*/
    @Override
    public void cellDidSelected(int toIndex) {
        if (realPlayView == null) return;
        int curGroupIndex = getLastPlayState(deviceId).getGroupIndex();
        int curConut = realPlayView.getScreenCount();
        //If the currently playing channel is not in the selected group, you must switch the playback channel.
        int selectGroupIndex = toIndex / curConut;
        // toIndex is a flat channel index. With 4 screens, toIndex 9 gives group 2 (9 / 4) and
        // window position 1 (9 % 4).
        int selectPosition = toIndex % curConut;
        // Same group with players present: only the highlighted window moves and playback is not
        // restarted.
        if (selectGroupIndex == curGroupIndex && playerArr.size() > 0) {
            /*Update display style*/
            realPlayView.setCurrentChannelIndexChangeWindow(selectPosition);
            return;
        }

        /*Update loading status*/
        realPlayView.updateChannelSelectedStateWithGroupIndex(selectGroupIndex, curConut, true);

        /**Play the current channel index*/
        startPlayVideo(selectGroupIndex, curConut, true); /*start to play*/
        // The channel is looked up by the flat toIndex after the new group has been started, so
        // the buttons and window style refer to the new playback.
        changeWindowStyleAndVideoBlockState(getChannelWithIndex(toIndex));
        /*Update the highlight border of the display window and redefine the selected window to the maximum*/
        realPlayView.setCurrentChannelIndexChangeWindow(selectPosition);
    }

    /**Transform the playback window style and video block state*/
    private void changeWindowStyleAndVideoBlockState(Channel channel) {
        if (realPlayView == null) {
            return;
        }
        /*Close all popovers*/
        realPlayView.closeAllPopView();
        // Popovers are closed even when the channel turns out to be unusable.
        if (channel == null || TextUtils.isEmpty(channel.getStrId())) {
            BCLLog.e("channel == null || TextUtils.isEmpty(channel.getStrId())");
            return;
        }
        //Get the currently played host
        Host host = TDDataSDK.getInstance().getHostByChannelId(channel.getStrId());
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        reLoadEditableBean(host.getStrId(), channel.getStrId());
        TDPlayer player = getPlayerWithHostIdAndChannelNo(host.getStrId(), channel.getiNum());
        // Talk and record buttons mirror the channel's existing player. The window style, block
        // and fisheye steps below run whether or not such a player exists.
        if (player != null) {
            if (realPlayView != null) {
                realPlayView.setTalkBtnState(player.getTalkStatus());
                realPlayView.setRecordBtnState(player.getRecordStatus());
                //默认关闭声音
                defaultCloseVideoSound(player);
            }
        }

        /**Update the background style of the playback window*/
        setWindowStyle();
        /**Get the shading current state of the currently viewed host*/
        changeVideoBlockState(host.getStrId(), channel.getStrId());
        /*Update the corresponding channel fisheye interface button state*/
        changeDeviceFishEyeState(host.getStrId(), channel.getStrId());
    }

    /**Re-load the background style of the playback window*/
    private void reLoadEditableBean(String hostId, String channelId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        // channelId is only checked here. The reload uses hostId alone.
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        realPlayView.reLoadEditableBean(hostId);
    }

    /**update media scrolling status view*/
    private void setWindowStyle() {
        BCLLog.logAction("[setWindowStyle]-Update corridor mode status data source");
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        VideoSufaceView curSuface = realPlayView.getCurSelectedImageView();
        if (curSuface == null) {
            BCLLog.e("curSuface == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(curSuface);
        Channel getCssdkChannel = getCurSelectedChannel(curSuface);
        // No channel or no host behind the selected surface clears the window style. A missing
        // player is shown as not playing.
        if (getCssdkChannel == null) {
            realPlayView.removeWindowStyle();
            return;
        }
        Host host = TDDataSDK.getInstance().getHostByChannelId(getCssdkChannel.getStrId());
        if (host == null) {
            //Clear the transition animation style of the current window
            realPlayView.removeWindowStyle();
            return;
        }
        if (player == null) {
            realPlayView.initWindowStyle(host.getStrId(), getCssdkChannel.getStrId(), false);
        } else {
            realPlayView.initWindowStyle(host.getStrId(), getCssdkChannel.getStrId(), player.getPlayStatus());
        }
    }

    /**Update video block status view*/
    private void changeVideoBlockState(String hostId, String channelId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        List<Channel> mCssdkChannelList = host.getChannels();
        if (mCssdkChannelList == null) {
            BCLLog.e("channels == null");
            return;
        }
        Channel channel = null;
        for (int i = 0; i < mCssdkChannelList.size(); i++) {
            Channel curSelectCh = mCssdkChannelList.get(i);
            if (curSelectCh == null) continue;
            if (TextUtils.isEmpty(curSelectCh.getStrId())) {
                continue;
            }
            if (curSelectCh.getStrId().equals(channelId)) {
                channel = curSelectCh;
                break;
            }
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        boolean isCurrentScreen = isCurrentSelectScreen(host.getStrId(), channel.getStrId());
        // Only the selected screen's block controls are updated. The block overlay is shown
        // whenever the channel is not playing or has no player.
        if (isCurrentScreen) {
            boolean isSupportVideoBlock = getVideoBlockStateFromHost(host);
            TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
            if (player != null) {
                //Whether to support the mosaic
                realPlayView.setIsSupportVideoBlock(host.getStrId(), isSupportVideoBlock, player.getPlayStatus());
                //Whether it is covered
                realPlayView.setVideoBlockState(getVideoBlockOpenStateFromHost(host), player.getPlayStatus() ? false : true);
            } else {
                realPlayView.setIsSupportVideoBlock(host.getStrId(), isSupportVideoBlock, false);
                realPlayView.setVideoBlockState(getVideoBlockOpenStateFromHost(host), true);
            }
        }
    }

    /**Channel position changed*/
    @Override
    public void cellDidMovedFromIndex(int fromIndex, int toIndex) {
        if (realPlayView == null) {
            return;
        }
        // toIndex counts positions after fromIndex has been taken out, and both must lie in
        // 0..size-1 or the list throws IndexOutOfBoundsException. Example: A,B,C,D moved from 0 to
        // 2 gives B,C,A,D.
        Channel oldChannel = channelList.remove(fromIndex);
        channelList.add(toIndex, oldChannel);
        // Every channel's position is written back, not just the moved one, because all entries
        // between the two indices shift. A channel's view state is reset only when the update
        // returns 0.
        for (int i = 0; i < channelList.size(); i++) {
            Channel ch = channelList.get(i);
            if (TDDataSDK.getInstance().updateChannelWithDeviceId(deviceId, ch.getiNum(), i) == 0) {
                //Update the interface status data
                realPlayView.updateChannelPlayState(ch.getiNum(), false, -1, ch.getHostId());
                realPlayView.updateChannelSelectedState(ch.getiNum(), false, ch.getHostId());
            }
        }
        /*Replace all playbacks with the cell display*/
        startPlayVideo(realPlayView.getCurOration(), realPlayView.getScreenCount(), true);
        // This runs after the current group has been replayed in the new order, so the selected
        // screen's channel and player follow the moved list.
        changeWindowStyleAndVideoBlockState(getCurrentSelectScreenChannel());
    }

    /**Add a loading animation to each playback block and show*/
    private void setPlaysSurfaceBgAndChannelName(int selectGroupIndex, int num) {
        //Get the current group number segment
        List<Channel> channels = getChannelNosWithGroupIndex(selectGroupIndex, num);
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        List<VideoSufaceView> surfaceViews = realPlayView.getImageViewsWithIndex(selectGroupIndex);
        //Set the loading status for each channel
        if (surfaceViews == null) {
            return;
        }
        if (surfaceViews.size() == 0) {
            return;
        }
        // Surfaces are matched to channels by position, so a group with fewer surfaces than
        // channels is left unchanged.
        if (surfaceViews.size() < channels.size()) {
            return;
        }
        for (int index = 0; index < channels.size(); ++index) {
            Channel channel = channels.get(index);
            if (channel == null) continue;
            VideoSufaceView curSuface = surfaceViews.get(index);
            // The caption is set for every channel. The loading state below needs channel status
            // 1, a logged-on device and preview permission.
            realPlayView.setHostChannelCaption(curSuface, channel.getStrCaption());
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(channel.getHostId());
            if (easyDevice == null || channel.getStatus() != 1) {
                continue;
            }
            //Only devices that are logged on
            if (easyDevice.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                continue;
            }
            /**Determine whether the channel has corresponding real-time preview permissions*/
            AuMCheckAuthParam authParam = new AuMCheckAuthParam();
            authParam.setAuMAuthType(1);
            authParam.setiChannelNo(channel.getiNum());
            authParam.setStrHostId(channel.getHostId());
            CheckResult checkResult = null;
            AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            if (authProvider != null) {
                checkResult = authProvider.checkAuthWithParam(authParam, mContext);
            }
            // A missing auth provider or result does not block loading. Only an explicit refusal
            // skips the channel.
            if (checkResult != null && !checkResult.isCan()) {
                continue;
            }
            /**Set the background image of the window video*/
            setVideoPlaySurfaceBg(channel, curSuface);
            /**Set the connection to do the corresponding loading state display*/
            realPlayView.setPlayStatusWithImageView(curSuface, 1, getEntry(R.string.rpm_device_videoplay_loading));
        }
    }


    /**
     * 开启指定分组的通道视频播放
     */
    private void startPlayChannelsWithGroupIndex(int groupIndex, int groupCount, int streamType) {

        BCLLog.logAction("[startPlayChannelsWithGroupIndex]-Preview Playback groupIndex:" + groupIndex + " groupCount:" + groupCount
                + " streamType:" + streamType);
        if (realPlayView == null) {
            return;
        }

        final List<Channel> curPlayChannels = getChannelNosWithGroupIndex(groupIndex, groupCount);
        final int screenCount = realPlayView.getScreenCount();
        // Players with stream type 0 are stopped on every group switch, even if their channel
        // stays in the new group.
        stopMainStreamPlayer();
        //1.清除掉不必要的播放资源
        needStopCurPlayer(curPlayChannels);
        //2.重置通道列表选中状态
        setAllChannelNotSelected();
        //保存当前播放状态
        saveCurPlayStateToUserDefault(groupIndex, groupCount, getStreamType(screenCount), screenCount);
        //更新通道列表选中状态
        realPlayView.updateChannelSelectedStateWithGroupIndex(groupIndex, screenCount, true);
        final List<VideoSufaceView> imageViewsArr = realPlayView.getImageViewsWithIndex(groupIndex);

        if (imageViewsArr == null || imageViewsArr.size() == 0) {
            return;
        }
        //判断阿里视频播放
        if(host != null  && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()){
            File aa = new File("/proc/"
                    + android.os.Process.myPid() + "/fd");
            File[] files  = aa.listFiles();
            BCLLog.d("files.lingth:"+(files == null ? 0 : files.length)+", android.os.Process.myPid() = "+android.os.Process.myPid());
            // The limit on open file descriptors depends on the screen count: the fewer the
            // screens, the higher the allowed count. Any other screen count is never limited. An
            // unreadable fd directory counts as zero.
            if((screenCount == 16 && (files == null ? 0 : files.length) > 700) ||
                    (screenCount == 9 && (files == null ? 0 : files.length) > 850) ||
                    screenCount == 4 && (files == null ? 0 : files.length) > 950 ||
                    screenCount == 1 && (files == null ? 0 : files.length) > 1000){
                showLimitDialog();
                BCLLog.d("realPlayView.getScreenCount() >= 16 && files.length > 700");
                return;
            }
        }


        // The previous staggered start is cancelled first. Otherwise it could keep starting
        // channels of the old group on the views of the new one.
        if (playDisposable != null) {
            playDisposable.dispose();
            playDisposable = null;
        }
        // Only DDNS hosts on the 16-screen layout start channels one by one. This branch neither
        // preloads neighbouring channels nor prints the player dump, and the split menu state is
        // refreshed only once the last channel has been emitted.
        if (host != null && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue() && screenCount == 16) {

            final List<RPMChannelBean> rpmChannelBeans = new ArrayList<>();

            for (int j = 0; j < curPlayChannels.size(); j++) {
                if (imageViewsArr.size() <= j) {
                    continue;
                }
                Channel channel = curPlayChannels.get(j);
                VideoSufaceView videoSufaceView = imageViewsArr.get(j);

                if (channel == null || videoSufaceView == null) {
                    continue;
                }

                RPMChannelBean rpmChannelBean = new RPMChannelBean();
                rpmChannelBean.setIndex(j);
                rpmChannelBean.setChannel(channel);
                rpmChannelBean.setVideoSufaceView(videoSufaceView);
                rpmChannelBean.setCurScreenNum(screenCount);
                rpmChannelBeans.add(rpmChannelBean);

            }
            Observable.create(new ObservableOnSubscribe<RPMChannelBean>() {
                @Override
                public void subscribe(ObservableEmitter<RPMChannelBean> emitter) throws Exception {

                    // Emission runs on the computation scheduler and playback starts on the main
                    // thread, 200 ms apart per channel. After dispose, the emitter drops later
                    // items, so no further channel starts.
                    for (int i = 0; i < rpmChannelBeans.size(); i++) {
                        emitter.onNext(rpmChannelBeans.get(i));
                        try {
                            Thread.sleep(200);//间隔200毫秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    emitter.onComplete();

                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RPMChannelBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    playDisposable = d;
                }

                @Override
                public void onNext(RPMChannelBean rpmChannelBean) {
                    if (rpmChannelBean == null) {
                        BCLLog.e("rpmChannelBean == null");
                        return;
                    }
                    startPlayChannelWithGroupIndex(rpmChannelBean.getVideoSufaceView(), rpmChannelBean.getChannel(), streamType, rpmChannelBean.getCurScreenNum());
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    setSpliteMenuState();
                }
            });
        } else {

            // Views with no channel in this group have their background cleared, so leftovers from
            // the previous group do not remain.
            for (int i = 0; i < imageViewsArr.size(); i++) {
                if (i >= curPlayChannels.size()) {
                    VideoSufaceView videoSufaceView = imageViewsArr.get(i);
                    realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                } else {
                    Channel ci = curPlayChannels.get(i);
                    startPlayChannelWithGroupIndex(imageViewsArr.get(i), ci, streamType, screenCount);
                }
            }
            // 播放其它不可见通道
            playOtherChannel(streamType, screenCount, curPlayChannels);
            BCLLog.e("Play end play array" + playerArr.size());
            setSpliteMenuState();
            // 打印播放器，用于调试
            if(channelList != null && playerArr != null){
                BCLLog.d("\n");
                BCLLog.d("[RealPlay]------------After operating the current playback window,num:"+playerArr.size()+"-------------");
                for(TDPlayer player : playerArr){
                    for(int i = 0; i < channelList.size(); i++){
                        Channel channel = channelList.get(i);
                        if(channel != null){
                            if(TextUtils.equals(player.getDeviceId(),channel.getHostId())
                                    && player.getChannelNum() == channel.getiNum()){
                                BCLLog.d("[RealPlay] Channel subscript："+i+",Channel number："+player.getChannelNum());
                            }
                        }
                    }
                }
                BCLLog.d("[RealPlay]------------After operating the current playback window-------------\n");
            }
        }
    }

    private void setAllChannelNotSelected() {
        if (channelList == null || channelList.size() == 0) {
            BCLLog.e("channelList == null || channelList.size() == 0");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            if (channel != null) {
                realPlayView.updateChannelSelectedState(channel.getiNum(), false, channel.getHostId());
            }
        }
    }
    private void stopMainStreamPlayer() {
        if (playerArr != null && playerArr.size() != 0) {
            // The players are gathered into a separate list before stopping, so the stop calls
            // never run while playerArr is being iterated.
            List<TDPlayer> mainStreamPlayer = new ArrayList<>();
            for (TDPlayer aPlayerArr : playerArr) {
                if (aPlayerArr.getStreamType() == 0) {
                    mainStreamPlayer.add(aPlayerArr);
                }
            }
            BCLLog.e("stopMainStreamPlayer:" + mainStreamPlayer.size());
            for (TDPlayer players : mainStreamPlayer) {
                BCLLog.e("stopMainStreamPlayer:players.getnum:" + players.getChannelNum());
                stopRealPlay(players, true);
            }
        }
    }
    /**
     * Returns false for an empty channel list and true when nothing is playing yet. Otherwise it
     * returns true only while the player count is under the cap and either the list reaches the
     * cap or there are fewer players than channels.
     */
    private boolean needContinuePlay() {
        if (channelList == null || channelList.size() == 0) {
            return false;
        }
        if (playerArr.size() == 0) {
            return true;
        }
        //当播放数量比支持的最大数量小时，需要处理
        if (playerArr.size() < CONNECT_VIDEO_PLAY_COUNT) {
            //1.当前通道列表数量不小于预先加载数量时,则进行播放
            if (channelList.size() >= CONNECT_VIDEO_PLAY_COUNT) {
                return true;
            }
            //2.当前播放数量比当前通道列表数量小时，则进行播放
            if (playerArr.size() < channelList.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除不需要的播放资源
     *
     * @param curPlayChannels 当前需要播放的通道
     */
    private void needStopCurPlayer(final List<Channel> curPlayChannels) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        // The cap is static, so every presenter instance shares it. It is recomputed from the
        // screen count on each call, before the early returns, so later steps in the same group
        // switch always see the value for the current layout.
        CONNECT_VIDEO_PLAY_COUNT = getPreInitNumByScreenNum(realPlayView.getScreenCount());


        if (curPlayChannels == null || curPlayChannels.size() == 0) {
            BCLLog.e("curPlayChannels == null || curPlayChannels.size() == 0");
            return;
        }
        if (playerArr == null || playerArr.size() == 0) {
            BCLLog.e("playerArr == null || playerArr.size() == 0");
            return;
        }
        // Order matters. Neighbour channels are worked out first, then their players are reset by
        // stopLastPlayState. Only after that are the current channels added, so any player
        // matching neither set is stopped below.
        List<Channel> preInitChannels = getNotCurNeedPlayChannel(curPlayChannels);
        if (preInitChannels == null) {
            return;
        }
        stopLastPlayState(preInitChannels);
        preInitChannels.addAll(curPlayChannels);
        //判断哪些player不需要播放，进行清除操作
        List<TDPlayer> noNeedPlayer = new ArrayList<>();
        for (TDPlayer player : playerArr) {
            boolean isContain = false;
            // A player matches a channel only when both the device id and the channel number
            // agree.
            for (Channel channel : preInitChannels) {
                if (TextUtils.equals(player.getDeviceId(), channel.getHostId())
                        && player.getChannelNum() == channel.getiNum()) {
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                noNeedPlayer.add(player);
            }
        }
        BCLLog.e("needStopCurPlayer:" + noNeedPlayer.size());
        for (TDPlayer players : noNeedPlayer) {
            BCLLog.e("needStopCurPlayer:" + players.getChannelNum() + "playid:" + players.getPlayerId());
            stopRealPlay(players, true);
        }
    }

    /**
     * 获取当前播放范围前后需要预加载的通道
     *
     * @param curPlayChannels 当前需要播放的通道
     */
    private List<Channel> getNotCurNeedPlayChannel(List<Channel> curPlayChannels) {
        List<Channel> preInitChannels = new ArrayList<>();
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return preInitChannels;
        }
        if (curPlayChannels == null || curPlayChannels.size() == 0) {
            BCLLog.e("curPlayChannels == null || curPlayChannels.size() == 0");
            return preInitChannels;
        }
        if (playerArr == null || playerArr.size() == 0) {
            BCLLog.e("playerArr == null || playerArr.size() == 0");
            return preInitChannels;
        }
        if (channelList.size() == 0) {
            BCLLog.e("getNotCurNeedPlayChannel-channelList.size() == 0");
            return preInitChannels;
        }
        //当前播放的开始和结束位置
        int curStartPosition = realPlayView.getCurOration() * realPlayView.getScreenCount();
        int curEndPosition = (realPlayView.getCurOration() + 1) * realPlayView.getScreenCount() - 1;
        // Worked example: 4 screens, cap 9, page 2 gives current slots 8..11 and a buffer of 5.
        // Two slots before (7, 6) and three after (12, 13, 14) are kept, dropping any below 0 or
        // past the channel list. A cap at or below the screen count gives no extra channels.
        int buffer = CONNECT_VIDEO_PLAY_COUNT - realPlayView.getScreenCount();
        int start = buffer / 2;
        int end = buffer - start;

        List<Integer> preInitIntegers = new ArrayList<>();
        for (int i = 1; i <= start; i++) {
            int num = curStartPosition - i;
            if (num >= 0) {
                preInitIntegers.add(num);
            }
        }
        for (int i = 1; i <= end; i++) {
            int num = curEndPosition + i;
            if (num < channelList.size()) {
                preInitIntegers.add(curEndPosition + i);
            }
        }
        //进行channel获取
        for (int i = 0; i < preInitIntegers.size(); i++) {
            int preInitNum = preInitIntegers.get(i);
            if (channelList.size() > preInitNum) {
                Channel preInitChannel = channelList.get(preInitIntegers.get(i));
                preInitChannels.add(preInitChannel);
            }
        }
        return preInitChannels;
    }

    /**
     * 根据当前分屏数量获取预加载数量
     *
     * @param curScreenNum 当前分屏数量
     */
    private int getPreInitNumByScreenNum(int curScreenNum) {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return 1;
        }
        // The per-layout preload count comes from the screen plan only when the area supports one
        // and the plan has at least four entries. Entries 0 to 3 map to the 1, 4, 9 and 16 screen
        // layouts. Otherwise the screen count itself is returned, which leaves no room for
        // preloading. With no context the result is 1.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        //分屏判断
        if (areaConfig != null && SysConfigUtil.isSupportScreenPlanArea(mContext, areaConfig.getDomainAbbreviation())) {
            ArrayList<Integer> screenPlanArr = SysConfigUtil.getScreenPlans(mContext);
            if (screenPlanArr != null && screenPlanArr.size() >= 4) {
                if (curScreenNum == 1) {
                    return screenPlanArr.get(0);
                } else if (curScreenNum == 4) {
                    return screenPlanArr.get(1);
                } else if (curScreenNum == 9) {
                    return screenPlanArr.get(2);
                } else if (curScreenNum == 16) {
                    return screenPlanArr.get(3);
                }
            }
        }
        return curScreenNum;
    }

    /**
     * 清除当前需要播放通道以外播放资源,比如在16画面切换9画面时，需要清除其他两个画面通道资源
     *
     * @param needPlayChannelList 需要清除播放资源的通道
     */
    private void stopLastPlayState(List<Channel> needPlayChannelList) {
        if (needPlayChannelList == null) {
            BCLLog.e("needPlayChannelList == null");
            return;
        }
        // The selection of the group saved by the last play state is cleared, even when there are
        // no players to stop.
        setChanleSelect(getLastPlayState(deviceId).getGroupIndex(), false);
        if (playerArr == null || playerArr.size() == 0) {
            BCLLog.e("playerArr == null || playerArr.size() == 0");
            return;
        }
        for (TDPlayer player : playerArr) {
            for (Channel channel : needPlayChannelList) {
                if (TextUtils.equals(player.getDeviceId(), channel.getHostId()) && player.getChannelNum() == channel.getiNum()) {
                    BCLLog.e("Clear the other two screens of resources：" + player.getChannelNum() + "playerid:" + player.getPlayerId());
                    // Matched players are stopped with false and detached from their window,
                    // rather than being fully stopped like the players in needStopCurPlayer.
                    stopRealPlay(player, false);
                    player.setPlayerWindowsChanged(null);
                    break;
                }
            }
        }
    }

    /**
     * 播放其他预加载的通道（当前playerlist中没有的通道）
     *
     * @param streamType
     * @param curScreenNum
     * @param channels
     */
    private void playOtherChannel(int streamType, int curScreenNum, List<Channel> channels) {
        if (channels == null || channels.size() == 0) {
            BCLLog.e("channels == null || channels.size() == 0");
            return;
        }
        if (playerArr == null) {
            BCLLog.e("playerArr == null");
            return;
        }
        //当前需要播放通道数大于assess最大数
        if (channels.size() >= CONNECT_VIDEO_PLAY_COUNT) {
            CONNECT_VIDEO_PLAY_COUNT = channels.size();
        }
        List<Channel> noCurNeedPlay = getNotCurNeedPlayChannel(channels);
        if(noCurNeedPlay == null){
            return;
        }
        for (Channel channel : noCurNeedPlay) {
            boolean isContain = false;
            for (TDPlayer player : playerArr) {
                if (player.getChannelNum() == channel.getiNum() && player.getDeviceId().equals(channel.getHostId())) {
                    isContain = true;
                    break;
                }
            }
            //开始其他预加载的通道
            if (!isContain) {
                // A null view marks an off-screen preload. Only neighbour channels that have no
                // player yet are started.
                startPlayChannelWithGroupIndex(null, channel, streamType, curScreenNum);
            }
        }
    }
    /**
     * 播放对应通道的视频
     *
     */
    private void startPlayChannelWithGroupIndex(VideoSufaceView videoSufaceView, Channel channel, int streamType, int curScreenNum) {
        BCLLog.logAction("[startPlayChannelWithGroupIndex]-Preview Playback channel:" + channel + " streamType:" + streamType
                + " curScreenNum:" + curScreenNum);
        if (channel == null) {
            BCLLog.e("surfaceView == null");
            return;

        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }


        String strDeviceId = channel.getHostId();
        // Without an SDK device for the host id, the view gets neither a status nor a caption.
        final TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strDeviceId);
        if (easyDevice == null) {
            return;
        }
        //检查通道在线状态及设备的连接状态
        if (channel.getStatus() == 1 && easyDevice.getDeviceLogonStatus() == 1) {
            //通道有获取到实时预览的权限
            int iChannelNo = channel.getiNum();
            TDChannelAuth channelAuth = getChannelAuthByHostIdAndChannelNo(strDeviceId, iChannelNo);
            // A missing auth record is not a denial; it falls through to the provider check. A
            // record whose value is not 1 blocks playback, and the not-set value gets its own
            // message.
            if(channelAuth != null && channelAuth.getRmtRealplayAuth() != 1){
                if(channelAuth.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()){
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_get_channel_authority_get_fail));
                }else{
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_channel_play_authority_no));
                }

                if (realPlayView != null) {
                    realPlayView.setVideoPlaySurfaceBg(videoSufaceView,null);
                }
                return;
            }
            AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
            auMCheckAuthParam.setAuMAuthType(1);
            auMCheckAuthParam.setiChannelNo(iChannelNo);
            auMCheckAuthParam.setStrHostId(strDeviceId);
            // The provider is looked up through ARouter on every call. If it cannot be resolved,
            // checkResult stays null and the channel is handled as having no permission.
            AuMAuthProvider auMAuthProvider = (AuMAuthProvider)ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            CheckResult checkResult = null;
            if(auMAuthProvider != null){
                checkResult =  auMAuthProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
            }

            //判断是否有预览权限
            if (checkResult != null  && checkResult.isCan()) {
                startPlayWithHostIdAndChannelNo(channel, strDeviceId, iChannelNo, videoSufaceView, streamType);
            }else {
                //是否获取过通道属性
                setWindowStyle();
                getVideoBlockAuthority(channel.getHostId(), channel, false, true);
                getFishEyeModeEnable(channel.getHostId(), channel, false, true);
                //已经主动去请求过权限 但是没有获取到，需要退出处理
                channel.setGettingShareAuth(true);
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, checkResult != null ? checkResult.getMessage() : null);
                realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
            }

        } else {
            setWindowStyle();
            //通道有获取到实时预览的权限
            TDChannelAuth channelAuth = getChannelAuthByHostIdAndChannelNo(strDeviceId, channel.getiNum());
            if(channelAuth != null && channelAuth.getRmtRealplayAuth() != TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()){
                if(channelAuth.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()){
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_get_channel_authority_get_fail));
                    BCLLog.logAction("[startPlayChannelWithGroupIndex]-Preview failed to obtain permissions. Please disconnect and reconnect later");
                }else{
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_channel_play_authority_no));
                    BCLLog.logAction("[startPlayChannelWithGroupIndex]-Preview No preview permission");
                }
            }else{
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 4, getEntry(R.string.rpm_device_videoplay_player_unline));
                BCLLog.logAction("[startPlayChannelWithGroupIndex]-The preview camera doesn't seem to be connected. Please check");
            }

            if (realPlayView != null) {
                realPlayView.setVideoPlaySurfaceBg(videoSufaceView,null);
            }
        }
        // The stream type button is enabled only in single-screen mode. It and the caption are
        // updated on every path once the device is found.
        if(curScreenNum == 1){
            realPlayView.setStreamTypeBtnEnable(true);
        }else{
            realPlayView.setStreamTypeBtnEnable(false);
        }
        realPlayView.setHostChannelCaption(videoSufaceView,channel.getStrCaption());
    }

    private void showNotGetChannelDialog() {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        // An open dialog is kept, so repeated calls do not stack dialogs.
        if (notGetChannelDialog != null && notGetChannelDialog.isShowing())
            return;

        // OK broadcasts a device-change action with isFrom set to "hostChange".
        notGetChannelDialog = new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "hostChange");
                intent.putExtra("hostStrId", "");
                mContext.sendBroadcast(intent);
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.rpm_not_get_channel));
        notGetChannelDialog.show();
    }

    private void showLimitDialog() {
        // One instance is reused while it exists.
        if (playLimitdialog == null) {
            playLimitdialog = new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {
                    // 仅关闭提示
                }
            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.rpm_device_play_limit));
        }
        if (!playLimitdialog.isShowing())
            playLimitdialog.show();
    }

    private void closeLimitDialog() {
        if (playLimitdialog != null && playLimitdialog.isShowing()) {
            playLimitdialog.dismiss();
            // Only a dialog that was dismissed is dropped. A hidden one is kept for the next show.
            playLimitdialog = null;
        }
    }

    @Override
    public void createAPPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        // The view is switched to one screen before the last play state is read.
        realPlayView.setScreenNum(1);

        //获取最新的播放状态
        PlayState playStateBean = getLastPlayState(deviceId);
        // Only 1 to 16 windows are accepted. Outside that range nothing is stopped.
        int splitCount = playStateBean.getGroupCount();
        if (splitCount <= 0 || splitCount > 16) {
            BCLLog.e("num < =0 || num > 16");
            return;
        }
        stopVideoPlay(playStateBean.getGroupIndex(), splitCount);
    }

    /**
     * 设置是否能点击分屏按钮
     */
    private void setSpliteMenuState() {
        BCLLog.logAction("Preview - Set whether split screen enable can be clicked");
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //单通道的情况下，就不允许点击分屏
        if (channelList.size() == 1) {
            realPlayView.setSpliteBtnState(false);
        } else {
            realPlayView.setSpliteBtnState(!realPlayView.isPlayFishEey());
        }
    }

    /**
     * 接收到视频播放第一帧回调，视频播放开始-联动按钮相应逻辑处理.
     */
    private void realPlayFirstFrame(String playerId, boolean isNeedCatch) {
        if (realPlayView == null) {
            return;
        }

        // The rate timer is started by the first first-frame callback and not started again while
        // byteTimer is set.
        if (byteTimer == null) {
            getRxBytesPerSec();
        }

        TDPlayer player = getPlayerWithPlayerId(playerId);
        if (player == null) {
            return;
        }
        player.setHasFirstFram(true);
        BCLLog.logAction("Preview the first frame callback player:" + player);

        VideoSufaceView videoSufaceView = (VideoSufaceView) player.getFrameLayout();
        if (videoSufaceView == null) {
            return;
        }

        if (realPlayView != null) {
            //清除loading图片
            realPlayView.setPlayStatusWithImageView(videoSufaceView, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue(), "");
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
        }

        //拿到第一帧回调图片时，此时surfaceView才算显示。延时500毫秒操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //截图
                if (isNeedCatch) {
                    captureThumbnailImg(player, true);
                }

                if (realPlayView == null) {
                    return;
                }

                VideoSufaceView surfaceView1 = realPlayView.getCurSelectedImageView();
                FrameLayout frameLayout = player.getFrameLayout();
                // Menu, sound and stream-type buttons belong to the selected window only. A first
                // frame from any other window changes nothing here.
                if (surfaceView1 == null || frameLayout == null || frameLayout.getId() != surfaceView1.getId())
                    return;
                Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());

                realPlayView.setMenuBtnEnable(true, getVideoBlockOpenStateFromHost(host));
                // This call refreshes OPEN_SOUND from the saved setting, so it must come before
                // the branch below reads the flag.
                defaultCloseVideoSound(player);
                // Sound is always closed first and reopened only when the setting allows it.
                if (OPEN_SOUND) {
                    closeSound(player);
                    openSound(player, false);
                } else {
                    closeSound(player);
                }

                // The stream-type button is enabled only in single-screen layout.
                if (realPlayView.getScreenCount() == 1)
                    realPlayView.setStreamTypeBtnEnable(true);
                realPlayView.setStreamTypeBtnState(player.getStreamType(), player.getBufferedFrameCount());
            }
        }, 500);

        //更新通道的码流连接类型，用于显示图标
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        // Without a host the channel's connection icon is left unchanged.
        if (host == null)
            return;
        updateChannelStreamConnect(player);
    }

    private void updateChannelStreamConnect(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        String deviceId = player.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("deviceId == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        int channelIndex = getChannelIndexWithChannelNo(player.getChannelNum());
        if (channelList == null || channelIndex < 0 || channelList.size() <= channelIndex) {
            BCLLog.e("channelList == null || channelList.size() <= channelIndex");
            return;
        }

        Channel getChannel = channelList.get(channelIndex);
        if (getChannel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (channelIndex != -1) {
            getChannel.setPlay(true);
            // P2P and ALI hosts report the player's own connection type. DDNS is stored as 0 and
            // every other type as -1. The same value goes to the view and to the channel.
            if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                realPlayView.updateChannelPlayState(player.getChannelNum(), true, player.getStreamConnectType(mContext), player.getDeviceId());
                getChannel.setStreamConnectType(player.getStreamConnectType(mContext));
            } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
                realPlayView.updateChannelPlayState(player.getChannelNum(), true, 0, player.getDeviceId());
                getChannel.setStreamConnectType(0);
            } else {
                realPlayView.updateChannelPlayState(player.getChannelNum(), true, -1, player.getDeviceId());
                getChannel.setStreamConnectType(-1);
            }

            toastStreamConnectType(host, player);
        }
    }

    /**
     * 默认关闭声音处理
     */
    private void defaultCloseVideoSound(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        if (mContext != null) {
            OPEN_SOUND = CommonUtil.isVideoSoundPlay(mContext);
            if (!OPEN_SOUND) {
                closeSound(player);
            }
        }

    }

    /**
     * 弹出当前使用那个连接模式
     */
    private void toastStreamConnectType(Host host, TDPlayer player) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        BCLLog.logAction("[toastStreamConnectType]-Video connection mode host:" + host + " player:" + player);
        boolean isInnerNet = AppTestInnerNetUtil.getAppInnerNetState(mContext);

        // No toast when the type is -1 or when the inner-net test state is off.
        if (player.getStreamConnectType(mContext) == -1)
            return;
        if (!isInnerNet)
            return;
        // For P2P, types 0, 1 and 2 map to the local, srflx and relay texts plus the player's
        // video IP. ALI shows the loopback address instead. Other values show nothing.
        if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            switch (player.getStreamConnectType(mContext)) {
                case 0:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_local) + "---"
                            + player.getVideoConnectIp(mContext));
                    break;
                case 1:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_srflx) + "---"
                            + player.getVideoConnectIp(mContext));
                    break;
                case 2:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_relay) + "---"
                            + player.getVideoConnectIp(mContext));
                    break;
                default:
                    break;
            }
        } else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            switch (player.getStreamConnectType(mContext)) {
                case 0:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_local) + "---"
                            + "127.0.0.1");
                    break;
                case 1:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_srflx) + "---"
                            + "127.0.0.1");
                    break;
                case 2:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_relay) + "---"
                            + "127.0.0.1");
                    break;
                default:
                    break;
            }
        }
    }

    private void stopVoiceTalk(TDPlayer player) {
        if (realPlayView == null)
            return;

        if (player == null)
            return;

        player.stopVoiceTalk();
        realPlayView.setTalkBtnState(false);
        // The reset talk state is saved into the player right after it is cleared.
        isTalking = false;

        //保存对讲状态到播放器
        putTalkStateInPlayer(player);
    }

    /**
     * 执行预览停止
     */
    private void realplaystop(TDPlayer player) {
        if (realPlayView == null)
            return;

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // The thumbnail is captured before talk, recording and sound are stopped and before the
        // view is set to the stopped state.
        captureThumbnailImg(player, false);

        stopVoiceTalk(player);

        player.stopLocalRecord();
        closeSound(player);
        if (player.getFrameLayout() != null)
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue(), "");
        realPlayView.setAlarmState(false);

        //设置备选栏的图标
        int channelNum = player.getChannelNum();
        int index = getChannelIndexWithChannelNo(channelNum);
        if (index != -1)
            realPlayView.updateChannelPlayState(player.getChannelNum(), false, -1, player.getDeviceId());

        VideoSufaceView surfaceView = realPlayView.getCurSelectedImageView();
        // Buttons are re-enabled only when the stopped player owns the selected window.
        if (surfaceView != null && player.getFrameLayout() != null && surfaceView.getId() == player.getFrameLayout().getId()) {
            Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
            realPlayView.setMenuBtnEnable(true, getVideoBlockOpenStateFromHost(host));
            realPlayView.setRecordBtnState(true);
            realPlayView.setSoundBtnState(true);
        }

        if (realPlayView.getScreenCount() == 1) {
            int streamType = getStreamType(realPlayView.getScreenCount());
            // With one screen the stream-type button shows the type for the current screen count.
            realPlayView.setStreamTypeBtnState(streamType, 5);
        }
        if (realPlayView != null)
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
    }

    /**
     * 硬解码出错，切换解码类型后重新播放
     */
    private void hwRealDecoderError(TDPlayer player) {

        if (player == null)
            return;

        // Playback is stopped before the decoder type is changed, then restarted with the new
        // type.
        player.stopRealPlay();
        player.setVideoDecoderType(1);
        startRealPlay(player);
    }

    /**
     * 检查参数后开始播放
     */
    private int doStartRealPlay(TDPlayer player) {
        // Returns -1 when the player or view is missing. Otherwise it returns startRealPlay's
        // result.
        if (player == null) {
            BCLLog.e("player == null");
            return -1;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return -1;
        }

        return startRealPlay(player);
    }

    private void setVideoPlaySurfaceBg(Channel channel, VideoSufaceView playView) {
        if (channel == null || playView == null)
            return;

        // Two picture paths for the channel, passed in this order.
        String path = getChannelPictureName(channel.getHostId(), channel.getStrId());
        String path1 = getStartChannelPictureName(channel.getHostId(), channel.getStrId());
        ArrayList<String> picList = new ArrayList<>();
        picList.add(path);
        picList.add(path1);

        if (realPlayView != null)
            realPlayView.setVideoPlaySurfaceBg(playView, picList);
    }

    /**
     * 底层解码缓存满时回调，提示用户视频解码失败
     */
    private void realPlayDecodeBufferFull(TDPlayer player) {

        if (realPlayView == null) return;

        // A tip is shown only while the flag is false. Showing a tip sets the flag, and it is
        // cleared 3000 ms later, so at most one tip is shown every 3 s.
        if (showDecodeBufFullTip == false) {
            showDecodeBufFullTip = true;
            // Stream type 0 gets the general message. Other types suggest one screen when split,
            // or the other hint when already single.
            if (player.getStreamType() == 0) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_video_decodebuf_full));
            } else {
                if (realPlayView.getScreenCount() > 1)
                    realPlayView.showToastMsg(getEntry(R.string.rpm_video_decodebuf_full_one_screen));
                else
                    realPlayView.showToastMsg(getEntry(R.string.rpm_video_decodebuf_full_please_ck));
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDecodeBufFullTip = false;
                }
            }, 3000);
        }
    }

    /**
     * 回调 视频被加密，需要解密
     */
    private void videoIsEncrypted(TDPlayer player) {
        if (realPlayView == null)
            return;

        if (player == null)
            return;
        player.setVideoEncrypt(true);

        final Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        // Puts false for this channel so that a later decrypt failure is reported again.
        decryptMap.put(channel.getiNum(), false);
        String strId = channel.getStrId();
        if (strId == null)
            return;
        // A password cached for this channel under type 0. When it is empty, the window shows the
        // encrypted state and its controls are disabled. Otherwise decryption is tried with it.
        String password = TDDataSDK.getInstance().getVideoDecryptWithType(0, strId);
        if (TextUtils.isEmpty(password)) {
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), getEntry(R.string.rpm_device_encrpt));
            realPlayView.setStreamTypeBtnEnable(false);
            realPlayView.setMenuBtnEnable(false, false);

            //设置灰色图片背景
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);

            //正在播放鱼眼
            if (realPlayView.isPlayFishEey()) {
                stopFishEyeRealPlay();
                realPlayView.setPlayFishEey(false);
            }

        } else {
            // The decrypt result comes back asynchronously. On success the same channel is started
            // again on the same window with the same stream type.
            player.videoDecrypt(password, new TDSDKListener.TDRealPlayDecryptCallBack() {
                @Override
                public void onSuccess(boolean isDecrypted) {
                    if (player == null)
                        return;
                    decryptMap.put(channel.getiNum(), false);
                    if (isDecrypted) {
                        player.setVideoEncrypt(false);
                        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                        // ALI hosts are marked as having shown their first frame before the
                        // restart.
                        if (host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                            player.setHasFirstFram(true);
                        }
                        player.resumeRealPlayProgress();
                        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), 1, getEntry(R.string.rpm_device_videoplay_loading));
                        startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), (VideoSufaceView) player.getFrameLayout(), player.getStreamType());
                    } else {
                        BCLLog.i("videoIsEncrypted", "videoDecrypt failed");
                        setVideoPlaySurfaceBg(channel, null);
                        if (realPlayView.isPlayFishEey()) {
                            stopFishEyeRealPlay();
                            realPlayView.setPlayFishEey(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 回调 视频解密失败
     */
    void videoDecryptFailed(TDPlayer player) {

        if (realPlayView == null)
            return;

        if (player == null)
            return;
        // decryptMap works as a per-channel-number flag: false means the failure has not been
        // reported yet. The toast, the encrypted status, the disabled buttons and clearing the
        // cached password happen once. They can happen again only after videoIsEncrypted puts
        // false for the channel again.
        if (!decryptMap.get(player.getChannelNum())) {
            if (realPlayView.getCurSelectedImageView().getId() == player.getFrameLayout().getId()) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_video_encrypt_failed));
            }
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), getEntry(R.string.rpm_device_encrpt));
            realPlayView.setStreamTypeBtnEnable(false);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getSurfaceView(), null);
            decryptMap.put(player.getChannelNum(), true);

            //密码错误情况下直接删除缓存
            Channel channel = getChannelByTDPlayer(player);
            // The cached password for this channel is cleared with an empty string, so it is not
            // used again on the next attempt.
            TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), "");
        }
    }

    /**
     * 获取通道下标根据通道号
     */
    private int getChannelIndexWithChannelNo(int channelNo) {
        // Returns the first list index whose channel number matches, or -1 if none matches,
        // including on an empty list.
        int result = -1;
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            if (channel.getiNum() == channelNo) {
                result = i;
                break;
            }
        }
        return result;
    } //声音状态，全局记录

    /**
     * 速率
     */
    private void getRxBytesPerSec() {
        if (null == realPlayView) {
            return;
        }
        // The timer is created once and reused. Each call schedules one more task on it.
        if (byteTimer == null) {
            byteTimer = new Timer();
        }
        // Limits are in minutes and are read once, when the task is scheduled. A value of 0, the
        // default, means no limit.
        int p2pLimitTime = SPUtils.getInstance().getInt("p2pTime", 0);   //P2P 限制时间
        int aliLimitTime = SPUtils.getInstance().getInt("aliTime", 0);   //阿里 限制时间
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (null == playerArr || playerArr.size() == 0) {
                    return;
                }
                for (int i = 0; i < playerArr.size(); i++) {
                    try {
                        TDPlayer player = playerArr.get(i);
                        // A one-element array, so the UI-thread lambda can write the rate. -1
                        // means not measured.
                        long[] iRxBytes = {-1};
                        if (player == null) {
                            continue;
                        }
                        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
                        if (channel == null) {
                            continue;
                        }
                        ThreadUtils.runOnUiThread(() -> {
                            if (realPlayView == null) {
                                return;
                            }
                            if (channel == null) {
                                return;
                            }
                            if (channel.getStatus() == 1 && player.getPlayStatus()) {
                                // Bytes per second to KB per second, truncated. For example,
                                // 204800 gives 200.
                                iRxBytes[0] = player.realPlayGetRxBytesPerSec() / 1024;
                                if (null != realPlayView && iRxBytes[0] != -1) {
                                    realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), (int) iRxBytes[0]);
                                }
                            } else {
                                //通道不在线
                                realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
                            }
                        });
                        if (player.getPlayStatus()) {
                            //设备不可用(已删除)
                            Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                            if (host == null) {
                                continue;
                            }
                            int limitTime = 0;
                            // Only P2P and ALI connections have a play-time limit. Every other
                            // type keeps limitTime at 0 and is skipped.
                            if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                                limitTime = p2pLimitTime;
                            } else if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                                limitTime = aliLimitTime;
                            }
                            if (limitTime <= 0) {
                                continue;
                            }
                            // The counter goes up by one per tick, so it counts seconds of
                            // playback. With a 5-minute limit, the tick that brings it to 301
                            // stops the player and resets the counter to 0.
                            int currentPlayTime = player.getCurrentPlayTime() + 1;
                            if (currentPlayTime > limitTime * 60) {
                                currentPlayTime = 0;
                                ThreadUtils.runOnUiThread(() -> {
                                    //断开连接
                                    if (null == realPlayView) {
                                        BCLLog.e("realPlayView == null");
                                        return;
                                    }
                                    realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), 0);
                                    realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO
                                            .getValue(), getEntry(R.string.rpm_video_connect_long));
                                    // The stop runs on the UI thread, while the counter is reset
                                    // here on the timer thread.
                                    player.stopRealPlay();
                                    realPlayView.refreshMenuBean();
                                });
                            }
                            player.setCurrentPlayTime(currentPlayTime);
                        }
                    } catch (Exception e) {
                        // Caught per player, so one failing player does not skip the rest of the
                        // tick. An exception escaping a TimerTask would also end the Timer thread
                        // and stop all later ticks.
                        e.printStackTrace();
                    }
                }
            }
        };
        // Runs at once, then every 1000 ms. The one-second period is what makes the counter above
        // a seconds count.
        byteTimer.schedule(timerTask, 0, 1000);
    }

    //--------------------------------------- 播放处理  start ----------------------------------------------------

    /**
     * 获取TDPlayer
     */
    private TDPlayer getPlayerWithPlayerId(String playerId) {
        // Linear search. Returns null when no player has this id.
        for (int i = 0; i < playerArr.size(); i++) {
            TDPlayer player = playerArr.get(i);
            if (player.getPlayerId().equals(playerId)) {
                return player;
            }
        }
        return null;
    }


    private void startPlayWithHostIdAndChannelNo(Channel channel, String hostId, int channelNumber, VideoSufaceView videoSufaceView, int streamType) {
        BCLLog.a("[startPlayWithHostIdAndChannelNo]-Preview unicast");//播放逻辑
        if (null == realPlayView) {
            return;
        }
        if (TextUtils.isEmpty(hostId)) {
            //未添加设备
            return;
        }
        // A player already playing this host and channel is reused rather than created again.
        TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channelNumber); //查找正在播放的player
        if (player != null) {
            //已播放处理逻辑
            //1.更新player的fathView(设置新的画面)
            if (player.getFrameLayout() == null || player.getFrameLayout().getId() != videoSufaceView.getId()) {
                setVideoPlaySurfaceBg(channel, videoSufaceView);//背景透明(UI逻辑　填充背景)
                player.setPlayerWindowsChanged(videoSufaceView);
            }
            //2.判断码流与设置的是否一致(码流变化的时候发送)
            if (streamType != player.getStreamType()) {
                // A stream-type change ends this call. The encryption check, first-frame handling
                // and window style below are skipped.
                setStreamType(videoSufaceView, streamType, player.getBufferedFrameCount());
                return;
            }
            //3.判断是否有解密权限(视频加密)
            if (player.isVideoEncrypt()) {
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT
                        .getValue(), getEntry(R.string.rpm_device_encrpt));
                realPlayView.setStreamTypeBtnEnable(false);
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getSurfaceView(), null);
                // An encrypted stream stops here, with the stream-type button disabled and the
                // background cleared.
                return;
            }
            //4.已有第一帧处理逻辑
            final Host host = TDDataSDK.getInstance().getHostById(hostId);
            if (player.isHasFirstFrame()) {
                final FrameLayout playFrameLayout = player.getFrameLayout();
                final VideoSufaceView selectSurfaceView = realPlayView.getCurSelectedImageView();
                // Connections other than P2P and DDNS wait 500 ms on the main thread before the
                // first frame is shown again.
                if (null != host && host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()
                        && host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()) {
                    //非P2P、DDNS连接时需要延时获取视频图像
                    //4.1 开了声音时需要重新抢占声音
                    if (null != selectSurfaceView && playFrameLayout != null && playFrameLayout.getId() == selectSurfaceView.getId()
                            && OPEN_SOUND) {
                        // Focus is taken only for the selected window, and only while sound is on.
                        player.audioFocus();
                    }
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(new Action() {
                                @Override
                                public void run() throws Exception {
                                    realPlayFirstFrame(player.getPlayerId(), false);
                                }
                            }).subscribe();

                } else {
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
                    realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                    //立即显示图像
                    if (null != selectSurfaceView && playFrameLayout != null && playFrameLayout.getId() == selectSurfaceView.getId()) {
                        realPlayFirstFrame(player.getPlayerId(), false);
                    }
                }
            }
            //设置window样式(设置通道窗口画面显示的样式)
            if (channel != null) {
                int windowStyle = WindowStyleUtil.getWindowStyleByChannelId(channel.getStrId());
                // Window style 0 maps to content mode 1, and style 1 to content mode 2. Any other
                // style leaves the mode as it is.
                if (windowStyle == 0) {
                    player.setPlayerContentMode(1);
                } else if (windowStyle == 1) {
                    player.setPlayerContentMode(2);
                }
            }
        } else {
            //未播放处理逻辑
            //1.判断播放通道的授权
            TDChannelAuth tChanAuth = getChannelAuthByHostIdAndChannelNo(hostId, channelNumber);
            // A missing auth record lets play go ahead. Any value other than 1 blocks it. An unset
            // auth gets its own message.
            if (null != tChanAuth && tChanAuth.getRmtRealplayAuth() != 1) {
                if (tChanAuth.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_get_channel_authority_get_fail));
                } else {
                    realPlayView.setPlayStatusWithImageView(videoSufaceView, 0, getEntry(R.string.rpm_channel_play_authority_no));
                }
                return;
            }
            //填充背景
            setVideoPlaySurfaceBg(channel, videoSufaceView);
            //2.创建新的播放器step1 创建播放器
            final TDPlayer newPlayer = TDEasySDK.getInstance().createPlayer(hostId, channelNumber, streamType);

            BCLLog.a("Actively create a player" + " hostId:" + hostId + " channelNumber:" + channelNumber + " streamType:" + streamType);//播放逻辑
            if (newPlayer == null) {
                return;
            }
            newPlayer.setUpdateLoadingProgressListener(this);
            //设置初始化静音，如果上层有保存上次手机音频状态，那么按照原来的设置
            if (mContext != null) {
                // The device mute setting is applied before the player is bound and started.
                if (!CommonUtil.isVideoSoundPlay(mContext)) {
                    newPlayer.setPlayerDefaultMute(true);//静音
                    BCLLog.a("[startPlayWithHostIdAndChannelNo]-Set default on/off audio");
                }
            }
            //设置软解还是硬解
            newPlayer.setVideoDecoderType(RPMLocalConfigUtil.getCurrentDecoderType(mContext));
            //step2 initWithFathView
            newPlayer.initWithFatherView(videoSufaceView); //开始初始化
            //设置handler
            newPlayer.setHandler(realPlayHandler);
            //step3 将其添加到播放组
            playerArr.add(newPlayer);
            // Starts every new channel as not decrypted.
            decryptMap.put(channelNumber, false);
            //step4  开始播放
            int result = doStartRealPlay(newPlayer);

            // Checks the currently selected window's player, which need not be newPlayer, and runs
            // whatever the start result was.
            checkIsSupportRealTimePosAbility();
            //step5  播放状态判断
            BCLLog.a("[startPlayWithHostIdAndChannelNo]-Add to Playgroup player:" + newPlayer);//播放逻辑
            // 0 shows loading and 4 shows offline. Already-playing only logs. Any other code shows
            // status 3, play failed.
            if (result == 0) {
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Loading...");
            } else if (result == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                //设备不在线
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 4, getEntry(R.string.rpm_device_videoplay_player_unline));
                realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status The camera doesn't seem to be connected. Please check");
            } else if (result == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue()) {
                //播放中
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Playing");
            } else {
                realPlayView.setPlayStatusWithImageView(videoSufaceView, 3, getEntry(R.string.rpm_device_videoplay_play_video_failed));
                realPlayView.setVideoPlaySurfaceBg(videoSufaceView, null);
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Playback failed");
            }
        }
    }

    @Override
    public void checkIsSupportRealTimePosAbility() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        VideoSufaceView curVideoSurface = null;
        curVideoSurface = realPlayView.getCurSelectedImageView();
        TDPlayer player = getPlayerWithSufaceView(curVideoSurface);
        if (player == null) {
            return;
        }
        final Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null) {
            return;
        }
        //仅阿里连接的IPC
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()
                ) {
            if (channelList != null && channelList.size() > 0) {
                isSupportRealTimePosAbility();
            }
        }
    }

    /**
     * 开始播放
     *
     * @param player 播放器
     */
    private int startRealPlay(final TDPlayer player) {
        // Returns -1 when the view, player or channel is missing. Otherwise it returns the SDK
        // result, where 0 means started.
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");
            return -1;
        }
        if (player == null) {
            BCLLog.e("player == null");
            return -1;
        }
        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        if (channel == null) {
            BCLLog.e("channel == null");
            return -1;
        }
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        // Editable state is reloaded only when this host and channel are the current screen.
        if (null != host && isCurrentSelectScreen(host.getStrId(), channel.getStrId())) {
            reLoadEditableBean(host.getStrId(), channel.getStrId());
        }
        setWindowStyle();
        //获取视频遮挡状态
        getVideoBlockAuthority(player.getDeviceId(), channel, false, true);
        //获取鱼眼状态
        getFishEyeModeEnable(player.getDeviceId(), channel, false, true);
        int result = player.startRealPlay();
        //播放声音
        if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            final VideoSufaceView selectSurfaceView = realPlayView.getCurSelectedImageView();
            FrameLayout playFrameLayout = player.getFrameLayout();
            if (null != selectSurfaceView && playFrameLayout != null && playFrameLayout.getId() == selectSurfaceView.getId()
                    && OPEN_SOUND) {
                player.audioFocus();
            }
        }
        int windowStyle = WindowStyleUtil.getWindowStyleByChannelId(channel.getStrId());
        //设置window样式
        if (windowStyle == 0) {
            player.setPlayerContentMode(1);
        } else if (windowStyle == 1) {
            player.setPlayerContentMode(2);
        }
        // Fisheye play starts only after a successful start.
        if (result == 0 && realPlayView.isPlayFishEey()) {
            doFishEyeRealPlay();
        }
        return result;
    }


    /**
     * 关闭/开启声音
     */
    @Override
    public void openOrCloseSound(final VideoSufaceView view) {
        BCLLog.a("[openOrCloseSound]-Click the sound switch button");//播放逻辑
        final TDPlayer curPlayer = getPlayerWithSufaceView(view);
        if (curPlayer == null) {
            return;
        }
        // Toggles the clicked player and closes sound on every other open one, so at most one
        // window plays sound. OPEN_SOUND follows the clicked player's new state.
        for (TDPlayer player : playerArr) {
            if (player == curPlayer) {
                if (player.getOpenSoundStatus()) {
                    closeSound(player);   //相机声音的开关
                    OPEN_SOUND = false;
                } else {
                    openSound(player, true);
                    OPEN_SOUND = true;
                }
                putSoundStateInPlayer(player);
            } else if (player.getOpenSoundStatus()) {
                //只有一个可以开声音
                closeSound(player);
            }
        }
    }

    //--------------------------------------- 播放处理 end  --------------------------------------------------

    //--------------------------------------- 对讲处理 start ------------------------------------------------

    @Override
    public void startTalk(VideoSufaceView view, boolean isNeedCache) {
        if (null == realPlayView) {
            return;
        }
        final Channel curChannel = getCurSelectedChannel(view);
        if (curChannel == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(curChannel.getHostId());
        BCLLog.a("[startTalk]-Open intercom");//播放逻辑
        // A net video server that is not on an AP connection opens the talk view directly. IPC,
        // smart camera or AP hosts first ask for audio permission. Other device types do nothing.
        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                && host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            realPlayView.showVerTalkView(true, isNeedCache);
        } else if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()
                || host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()
                || host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            realPlayView.showGetAudioPermissionDialog(view, true, isNeedCache);
        }
    }

    /**
     * 设置扬声器
     *
     * @param isIPCTalk
     */
    private void setAudioSpeakerphoneOn(boolean isIPCTalk) {
        AudioManager audioManager =  (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Normal mode is set first. The speaker is used only for IPC talk.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (isIPCTalk) {
            audioManager.setSpeakerphoneOn(true);   //设置扬声器
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * 打开/关闭声音
     */
    private void onClickSound(TDPlayer player, boolean isOpenSound) {
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");//播放逻辑
            return;
        }
        // Button state 0 disables sound while the player is not playing. State 1 shows sound off
        // and 2 shows sound on. On failure, the button shows the state that was not reached.
        if (!player.getPlayStatus()) {
            BCLLog.e("playStatus == null || !playStatus.isPlay()");//播放逻辑
            realPlayView.setSoundBtnEnable(0);
            return;
        }
        if (isOpenSound) {
            //有一个开其他的都关闭
            for (TDPlayer player1 : playerArr) {
                player1.closeSound();
            }
            if (player.openSound() != 0) {
                BCLLog.e("audio open failed");//播放逻辑
                realPlayView.setSoundBtnEnable(1);
            } else {
                realPlayView.setSoundBtnEnable(2);
            }
        } else {
            int ret = player.closeSound();
            if (ret != 0) {
                BCLLog.e("audio close failed");//播放逻辑
                realPlayView.setSoundBtnEnable(2);
            } else {
                realPlayView.setSoundBtnEnable(1);
            }
        }
    }

    /**
     * 停止播放
     */
    private void stopRealPlay(final TDPlayer player, boolean isStopPlayer) {
        if (null == realPlayView) {
            return;
        }
        if (player == null) {
            return;
        }
        //截图 在本地数据源中
        captureThumbnailImg(player, false);
        //关闭声音对讲
        stopVoiceTalk(player);
        closeSound(player);
        // 停止预览的时候 关闭电子放大
        realPlayView.closeZoom();
        //是否正在录像
        if (player.getRecordStatus()) {
            //结束录像
            stopRecord(player);
        }
        //关闭预览
        if (isStopPlayer) {
            player.stopRealPlay();
        }
        realPlayView.closeAllPopView();
        //停止播放 更新UI（如果需要，把背景设备为透明）
        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue(), "");
        //设置播放摄像机名称为空
        realPlayView.setHostChannelCaption((VideoSufaceView) player.getFrameLayout(), "");
        //遮挡状态
        dismissVideoBlockView((VideoSufaceView) player.getFrameLayout());

        //更新个数和通道选中状态
        Channel c = getChannelByTDPlayer(player);
        if (c != null) {
            realPlayView.updateChannelSelectedState(c.getiNum(), false, c.getHostId());
            //更新当前列表状态
            realPlayView.updateChannelPlayState(c.getiNum(), false, -1, c.getHostId());
            //隐藏通道列表
            realPlayView.hidChannelManager();
        }
        //各种码流重置
        realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
        if (player.getFrameLayout() != null) {
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        }
        VideoSufaceView curSelectedImageView = realPlayView.getCurSelectedImageView();
        if (player.getFrameLayout() != null) {
            if (null != curSelectedImageView && curSelectedImageView.getId() == player.getFrameLayout().getId()) {
                // This runs only when the stopped window is the selected one.
                realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
                realPlayView.setRecordBtnState(false);
                realPlayView.setMenuBtnEnable(false, false);
            }
            // Toggling GONE then VISIBLE makes the window lay out and redraw again.
            player.getFrameLayout().setVisibility(View.GONE);
            player.getFrameLayout().setVisibility(View.VISIBLE);
        }
        player.refreshSufaceView();
        // The player is destroyed first and then removed from the list, so no later lookup finds
        // it.
        if (isStopPlayer) {
            //销毁播放器
            TDEasySDK.getInstance().destroyPlayer(player);
            //停止播放之后，将管理数组中原有的播放组件对象删除
            this.playerArr.remove(player);
        }
    }

    @Override
    public void stopTalk(VideoSufaceView view) {
        TDPlayer player = getPlayerWithSufaceView(view);
        if (player == null) {
            return;
        }
        stopVoiceTalk(player);
        // The speaker is turned off after talk ends. Sound is then restored or kept closed
        // according to OPEN_SOUND.
        setAudioSpeakerphoneOn(false);
        if (OPEN_SOUND) {
            openSound(player, false);
        } else {
            closeSound(player);
        }
    }

    @Override
    public void setStreamType(VideoSufaceView view, int stream, int bufferFrame) {
        if (realPlayView == null) {
            return;
        }

        if (view == null) {
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(view);

        if (player == null) {
            return;
        }

        // Only a real change of stream or buffered frame count restarts playback; repeating the
        // current settings does nothing.
        if (stream != player.getStreamType() || bufferFrame != player.getBufferedFrameCount()) {

            //动态改变码流的时候，播放前 根据view的大小截图设置为背景
            captureThumbnailImg(player, false);

            // Recording, talk and sound are closed before the stream switch. If the host lookup
            // below fails, they stay closed and playback is not restarted.
            if (player.getRecordStatus()) {
                stopRecord(player);
            }

            if (player.getTalkStatus()) {
                stopVoiceTalk(player);
            }
            if (player.getOpenSoundStatus()) {
                player.closeSound();
            }
            realPlayView.closeZoom();

            if (realPlayView.isPlayFishEey()) {
                FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());
            }
            Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());

            if (host == null) {
                return;
            }

            setVideoPlaySurfaceBg(getChannelByTDPlayer(player), view);

            // For ALI hosts the player is not stopped before the new stream settings are applied
            // and playback is started again.
            if (host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                player.stopRealPlay();
            }
            player.setVideoStream(stream);
            player.setVideoBufferedFrameCount(bufferFrame);
            startRealPlay(player);
            realPlayView.setStreamTypeBtnState(stream, bufferFrame);
        }
    }

    //手动截图
    @Override
    public void catchPicture(VideoSufaceView view) {

        BCLLog.a("[catchPicture]-Click the capture button");

        if (realPlayView == null) {
            BCLLog.e("mView == null");
            return;
        }
        int screenCount = getScreenShotsNumber();
        List<VideoSufaceView> surfaceViews = null;

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            return;
        }
        // With split_snap == 1, every selected view is captured once. Otherwise only the given
        // view is captured, screenshots_number times.
        if (systemConfig.split_snap == 1) {
            surfaceViews = realPlayView.getCurSelectedImageViews();
        } else {
            surfaceViews = new ArrayList<>();
            surfaceViews.add(view);
        }

        if (surfaceViews == null || surfaceViews.isEmpty()) {
            BCLLog.e("catchPicture:mView.getCurSelectedImageViews()views == null || views.isEmpty()");
            return;
        }

        boolean isScrennCatchSuccess = false;
        boolean isPermissionCatchFail = false;
        int delayOrStopFailCount = 0;
        int decodeHardCount = 0;
        for (int i = 0; i < surfaceViews.size(); i++) {
            int count;
            if (systemConfig.split_snap == 1) {
                count = 1;
            } else {
                count = screenCount;
            }
            // Only the result of the last capture in the inner loop counts toward the tallies.
            int flag = 0;
            for (int j = 0; j < count; j++) {
                // The success overlay is shown only for a single view with a single capture. The
                // flash effect is shown only on the first capture of each view.
                flag = catchRealPictureBySurfaceView(surfaceViews.get(i), surfaceViews.size() == 1 && count == 1, j == 0);
            }

            if (flag == 2) {
                decodeHardCount++;
            } else if (flag == 3) {
                isPermissionCatchFail = true;
            } else if (flag == 1) {
                delayOrStopFailCount++;
            } else if (flag == 0) {
                isScrennCatchSuccess = true;

            }
        }
        if (isScrennCatchSuccess) {
            playCatchPictureSound();
            FileUtils.setVibrator(mContext);
        }

        // A permission failure takes priority over every other message. The other two messages
        // need every counted failure to add up exactly to screenCount.
        if (isPermissionCatchFail) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.cl_no_capture_permision));
        } else if (delayOrStopFailCount == screenCount) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
        } else if (delayOrStopFailCount + decodeHardCount == screenCount) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_tip_decode_hard_no_support));
        }
    }

    /**
     * 获取截图个数
     *
     * @return int
     */
    private int getScreenShotsNumber() {
        if (realPlayView == null) {
            return 0;
        }

        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            BCLLog.e("systemConfig == null");
            return 0;
        }
        // With split_snap on, the count is the number of screens in the layout, not the configured
        // screenshot number. Returns 0 when the view or config is missing.
        if (systemConfig.split_snap == 1) {
            return realPlayView.getScreenCount();
        } else {
            return systemConfig.getScreenshots_number();
        }
    }

    /**
     * @param view
     * @return int 0：  直接执行截图保存
     * 1：表示 开始播放未完成，异常或手动停止
     * 2：表示硬解码不支持截图和电子放大
     * 3：表示没有截图权限
     */
    private int catchRealPictureBySurfaceView(VideoSufaceView view, boolean isShowCatchPicTipView, boolean isShowCatchEffect) {
        TDPlayer player = null;
        player = getPlayerWithSufaceView(view);

        if (player == null) {
            BCLLog.e("player == null");
            return 1;
        }

        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null) {
            BCLLog.e("catchRealPictureBySurfaceView:host == null");
            return 1;
        }
        if (!player.getPlayStatus()) {
            BCLLog.e("catchRealPictureBySurfaceView:getPlayStatus:false");
            return 1;
        }

        // Decoder type 0 is treated as hardware decoding, which cannot capture, except on ALI
        // hosts.
        if (player.getDecoderType() == 0 && host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            BCLLog.a("[catchPicture]-One-screen capture hard decoding does not support capture and electronic amplification");
            return 2;
        }

        // Permission is checked last, so a player that is stopped or hardware-decoded reports
        // codes 1 or 2 even when permission is also missing.
        if (!checkVideoCaptureAuth(player.getDeviceId(), player.getChannelNum())) {
            return 3;
        }

        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        catchRealPicture(player, channel, isShowCatchPicTipView, isShowCatchEffect);
        return 0;
    }

    /**
     * 检查当前通道视频抓图权限
     *
     * @param hostId    String
     * @param channelNo int
     * @return boolean
     */
    private boolean checkVideoCaptureAuth(String hostId, int channelNo) {

        if (TextUtils.isEmpty(hostId)) {
            return false;
        }
        if (mContext == null) {
            return false;
        }

        // Auth type 4 is the capture check. A missing auth provider or a null result counts as
        // denied.
        AuMCheckAuthParam paramHK = new AuMCheckAuthParam();
        paramHK.setAuMAuthType(4);
        paramHK.setiChannelNo(channelNo);
        paramHK.setStrHostId(hostId);

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult authResultHK = null;
        if (authProvider != null) {
            authResultHK = authProvider.checkAuthWithParam(paramHK, mContext);
        }

        if (authResultHK == null) {
            BCLLog.e("checkVideoCaptureAuth:checkResult == null");
            return false;
        }

        if (!authResultHK.isCan()) {
            BCLLog.a("[catchPicture]-No permission to capture:" + authResultHK.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 截屏通道信息
     * @param isShowCatchPicTipView 是否显示截图成功浮层
     * @param isShowCatchEffect 是否显示截图效果
     */
    private void catchRealPicture(final TDPlayer player, Channel channel, boolean isShowCatchPicTipView, boolean isShowCatchEffect) {
        if (realPlayView == null) {
            return;
        }

        if (!player.getPlayStatus()) {
            BCLLog.e("playFd == -1");
            return;
        }

        if (channel == null) {
            return;
        }

        Client_DVR_TIME tm = getCurrentTime();
        // getPictureName always returns a non-empty path, so this check only guards against that
        // changing.
        pic_path = getPictureName(tm, channel.getHostId(), channel.getStrId());
        if (pic_path.isEmpty()) {
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (host == null) {
            return;
        }

        // Display name, e.g. host "Lobby", channel "Cam1", 9:05:03 gives "Lobby-Cam1(09:05:03)".
        mPic_name = host.getStrCaption() + "-" + channel.getStrCaption() + "(" + intFormat(tm.hour) + ":" + intFormat(tm.minute) + ":" + intFormat(tm.second) + ")";

        int ret = player.capturePicture(pic_path);
        if (ret != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.a("[catchRealPicture]-Capture failed ret:" + ret);
            return;
        } else {
            if (isShowCatchPicTipView) {
                // Assumes the time string holds a date and a time separated by a space. With no
                // space, index 1 throws.
                String[] mDateTime = tm.client_DVR_TIME_To_String1().split(" ");
                String mDate = mDateTime[0];
                String mTime = mDateTime[1];
                realPlayView.showCatchPictureView(pic_path, mPic_name, mDate, mTime);
                realPlayHandler.sendEmptyMessageDelayed(HIDE_CAPTURE_VIEW, 3000);

            }
            if (isShowCatchEffect) {
                realPlayView.catchEffectOnView();
            }
        }

        // The file is registered and handed to the media scanner only if it exists and is
        // non-empty, so the gallery never lists an empty image.
        if (!FileUtils.isFileExists(pic_path)) {
            BCLLog.e("!isFileExists(pic_path)");
            return;
        }

        int size = FileUtils.getFileSize(pic_path);
        if (size <= 0) {
            return;
        }

        // The argument 1 here marks a snapshot; stopRecord passes 0 for a recording.
        TDDataSDK.getInstance().addRecordFile(mPic_name, pic_path, tm, tm, size, channel.getStrId(), 1, pic_path);
        BCLLog.a("[catchRealPicture]-Captured successfully");

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        android.net.Uri uri = android.net.Uri.fromFile(new File(pic_path));
        intent.setData(uri);
        mContext.sendBroadcast(intent);
    }

    /**
     * 截屏缩略图
     * @param player
     * @param channel
     */
    private void catchRealPictureWithChannel(final TDPlayer player, Channel channel, boolean isCatFilesType, boolean isSetBackBackground) {
        if (channel == null) {
            BCLLog.e("channel == null");
        } else {
            // The thumbnail path is fixed per host and channel, so each new capture overwrites the
            // previous one.
            String photoPath = getStartChannelPictureName(channel.getHostId(), channel.getStrId());
            catchRealPictureWithChannel(player, channel, isCatFilesType, isSetBackBackground, photoPath);
        }
    }

    /**
     * 截图当前通道（以通道为单位）
     * @param photoPath 图片保存路径
     */
    private void catchRealPictureWithChannel(final TDPlayer player, Channel channel, boolean isCatFilesType, boolean isSetBackBackground, String photoPath) {


        if (!player.getPlayStatus()) {
            BCLLog.e("playFd == -1");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        if (channel == null) {
            return;
        }

        if (channel.getHostId() == null) {
            return;
        }

        if (photoPath.isEmpty()) {
            return;
        }


        int ret = player.capturePicture(photoPath);
        if (ret != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
        } else {
            int size = FileUtils.getFileSize(photoPath);

            if (size <= 0) {
                return;
            } else {
                // A channel number of -1 gets no thumbnail update in the view or in TDDataSDK.
                if (channel.getiNum() != -1) {
                    channel.setStrThumbnailPath(photoPath);
                    realPlayView.updateChannelImage(channel.getiNum(), channel.getStrThumbnailPath(), true, channel.getHostId());
                    TDDataSDK.getInstance().updateChannelThumbnail(player.getDeviceId(), player.getChannelNum(), channel.getStrThumbnailPath());
                }
            }
        }
    }

    /**
     * 获取截图文件名称，文件路径
     *
     * @param tm    Client_DVR_TIME
     * @param hosid String
     * @param cid   String
     * @return String
     */
    private String getPictureName(Client_DVR_TIME tm, String hosid, String cid) {
        // Each field is zero-padded to two digits, but milliseconds can produce one to three
        // characters: 5 gives "05" and 123 gives "123". This makes name lengths vary.
        String time_str = tm.year + intFormat(tm.month) + intFormat(tm.day) + intFormat(tm.hour) + intFormat(tm.minute) + intFormat(tm.second) + intFormat(tm.millisecond);
        // Suffix "-v" marks a snapshot; recording thumbnails use "-r".
        return AppMacro.PICTURE_PATH + hosid + "-" + cid + "-" + time_str + "-" + "v" + ".jpg";
    }

    /**
     * 获取通道截图文件名称，文件路径
     *
     * @param hosid String
     * @param cid   String
     * @return String
     */
    private String getChannelPictureName(String hosid, String cid) {
        return AppMacro.CHANNEL_IMAGE_PATH + hosid + "-" + cid + "-v.jpg";
    }

    private String getStartChannelPictureName(String hosid, String cid) {
        return AppMacro.CHANNEL_IMAGE_PATH + hosid + "-" + cid + "-start-" + "v.jpg";

    }

    /**
     * 播放截图声音
     */
    private void playCatchPictureSound() {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM); //获取当前音量
        // The player is created once and reused. If creation returns null, it is retried on the
        // next snapshot.
        if (mediaAudioPlayer == null) {
            mediaAudioPlayer = MediaPlayer.create(mContext, R.raw.rm_zhuatu);
        }
        // The sound is skipped when the system stream volume is 0. If it is already playing, it
        // restarts from the beginning instead of overlapping.
        if (mediaAudioPlayer != null && currentVolume > 0) {

            if (mediaAudioPlayer.isPlaying()) {
                mediaAudioPlayer.seekTo(0);
            } else {
                mediaAudioPlayer.start();
            }
        }
    }

    /**
     * 手动视频录制
     */
    @Override
    public void startOrStopRecord(VideoSufaceView surfaceViewV) {
        BCLLog.a("[startOrStopRecord]-Click the video button");

        AuMCheckAuthParam paramHK = new AuMCheckAuthParam();
        // Auth type 5 is the record check. Unlike the capture check, a missing provider or null
        // result does not block; only an explicit refusal does.
        paramHK.setAuMAuthType(5);

        Channel channel = getCurSelectedChannel(surfaceViewV);
        if (channel == null) {
            return;
        }
        paramHK.setiChannelNo(channel.getiNum());
        paramHK.setStrHostId(channel.getHostId());

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        CheckResult authResultHK = null;
        if (authProvider != null) {
            authResultHK = authProvider.checkAuthWithParam(paramHK, mContext);
        }

        if (authResultHK != null && !authResultHK.isCan()) {
            ToastUtils.showShort(authResultHK.getMessage());
            BCLLog.a("[startOrStopRecord]-No video permission:" + authResultHK.getMessage());
            return;
        }

        TDPlayer player = getPlayerWithSufaceView(surfaceViewV);

        if (player == null) {
            return;
        }
        //开始或结束录像
        if (!player.getRecordStatus()) {
            startRecord(player);
        } else {
            stopRecord(player);
        }
    }

    /**
     * 开始视频录制
     *
     * @param player
     */
    private void startRecord(TDPlayer player) {
        if (realPlayView == null) {
            return;
        }
        Channel channel = getChannelByTDPlayer(player);
        if (channel == null) {
            return;
        }
        // The start time and the file-name time come from two separate clock reads, so they can
        // differ slightly.
        Client_DVR_TIME start_time = getCurrentTime();

        String VideoName = getRecordFileName(channel.getHostId(), getCurrentTime(), channel.getHostId(), channel.getStrId());
        int ret = player.startLocalRecord(VideoName);
        if (ret != 0) {
            BCLLog.a("[startRecord]-Recording failed ret:"+ret);
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_record_failed));
            realPlayView.setRecordBtnState(false);
            if (player != null && player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
            }
        } else {
            BCLLog.a("[startRecord]-Recording succeeded");
            realPlayView.setRecordBtnState(true);
            if (player != null && player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
            }
        }

        String recordFileImageName = getRecordFileImageName(channel.getHostId(), channel.getStrId());
        int pic_ret = player.capturePicture(recordFileImageName);
        if (pic_ret != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.e("surfaceViewEx == null");
            // When capture fails under hardware decoding, the image path is set to the marker
            // "HW"; otherwise it is left empty.
            if (player.getDecoderType() == 0) {
                recordFileImageName = "HW";
            } else {
                recordFileImageName = "";
            }
        }

        // These channel fields are written even when startLocalRecord failed. stopRecord reads
        // them back to build the record entry.
        channel.setImagePath(recordFileImageName);
        channel.setRecordFileName(VideoName);
        channel.setRecordStartTime(start_time);
    }

    /**
     * 结束视频录制
     *
     * @param player
     */
    private void stopRecord(TDPlayer player) {
        if (player == null) {
            return;
        }

        if (realPlayView == null) {
            return;
        }

        Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        if (channel == null) {
            return;
        }

        int ret = player.stopLocalRecord();
        if (ret != 0) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_stop_record_failed));
            BCLLog.a("[startRecord]-Failed to stop recording");
            // The record button tracks only the selected view. Other views only get their per-view
            // record indicator updated.
            if (player.getSurfaceView().getId() == realPlayView.getCurSelectedImageView().getId()) {
                realPlayView.setRecordBtnState(true);
            }
            if (player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
            }
        } else {
            if (player.getFrameLayout().getId() == realPlayView.getCurSelectedImageView().getId()) {
                realPlayView.setRecordBtnState(false);
                BCLLog.a("[startRecord]-Recording stopped successfully");
            }
            if (player.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
            }
        }
        String imagePath;
        String recordFileName;
        String cid = null;
        Client_DVR_TIME startTime;
        String recordTitle;
        Client_DVR_TIME tm1;
        int size;

        imagePath = channel.getImagePath();
        recordFileName = channel.getRecordFileName();
        cid = channel.getStrId();
        startTime = channel.getRecordStartTime();
        // Without a start time from startRecord, nothing is registered, and no file cleanup is
        // done either.
        if (startTime == null) {
            BCLLog.e("recordStartTime == null");
            return;
        }

        // Assumes the host still exists; a missing host throws here.
        recordTitle = TDDataSDK.getInstance().getHostById(channel.getHostId()).getStrCaption()
                + "-" + channel.getStrCaption()
                + "("
                + intFormat(startTime.hour)
                + ":"
                + intFormat(startTime.minute)
                + ":"
                + intFormat(startTime.second)
                + ")";

        tm1 = getCurrentTime();

        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }
        size = FileUtils.getFileSize(recordFileName);
        // A recording of 40 bytes or less is treated as empty. It is deleted together with its
        // thumbnail and never registered.
        if (size <= 40) {
            FileUtils.deleteFiles(recordFileName);
            FileUtils.deleteFiles(imagePath);
            return;
        }
        // The record entry is added only when the channel has a non-empty id.
        if (cid != null && !"".equals(cid)) {
            TDDataSDK.getInstance().addRecordFile(recordTitle, recordFileName, startTime, tm1, size, cid, 0, imagePath);
        }

        if (ret != 0) {
            BCLLog.e("addRecordFile failed");
        }
    }

    private String intFormat(int minute) {
        // Pads 0–9 to two digits ("7" becomes "07"). Larger values are left unchanged.
        return (minute > 9 ? "" : "0") + minute;
    }

    private String getRecordFileImageName(String hosid, String cid) {
        java.util.Date now = new java.util.Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_str = dateFormat.format(now);
        return AppMacro.IMAGE_PATH + hosid + "-" + cid + "-" + time_str + "-r.jpg";
    }

    private String getRecordFileName(String hosid, Client_DVR_TIME tm, String hostId, String cid) {

        if (TextUtils.isEmpty(hosid)) {
            return "";
        }

        Host host = TDDataSDK.getInstance().getHostById(hosid);
        if (host == null) {
            return "";
        }

        // Date takes years since 1900 and a 0-based month, while Client_DVR_TIME uses a 1-based
        // month (see getCurrentTime). Hence the -1900 and -1.
        java.util.Date now = new java.util.Date(tm.year - 1900, tm.month - 1, tm.day, tm.hour, tm.minute, tm.second);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_str = dateFormat.format(now);
        // ALI hosts record to .mp4; all other connection types record to .sdv.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            return AppMacro.RECORDFILE_PATH + hostId + "-" + cid + "-" + time_str + ".mp4";
        }

        return AppMacro.RECORDFILE_PATH + hostId + "-" + cid + "-" + time_str + ".sdv";
    }

    private Client_DVR_TIME getCurrentTime() {
        TimeShow ts = new TimeShow();
        Client_DVR_TIME tm = new Client_DVR_TIME();

        tm.day = ts.getDay();
        // TimeShow gives a 0-based month, and Client_DVR_TIME stores it 1-based.
        tm.month = ts.getMonth() + 1;
        tm.year = ts.getYear();
        tm.hour = ts.getHour();
        tm.minute = ts.getMinute();
        tm.second = ts.getSecond();
        tm.millisecond = ts.getMilliSecond();
        return tm;
    }

    /**
     * Sends a PTZ move only when the player bound to the view is playing; otherwise the user gets
     * a toast and nothing is sent.
     */
    @Override
    public void controlPTZ(VideoSufaceView v,int oritation) {
        if (realPlayView == null) return;
        TDPlayer player = getPlayerWithSufaceView(v);
        if (player == null) return;
        if (!player.getPlayStatus()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        // Stored before sending so callbacks and retries use the latest direction, even if later
        // calls changed it while a response was pending.
        currenntOritation = oritation;
        // Async path: isHaveResponse stays false until this callback arrives, so calls made
        // meanwhile take the synchronous branch.
        if (isHaveResponse){
            isHaveResponse = false;
            player.controlPTZ(oritation, getSpeed(player.getDeviceId()), new TDSDKListener.TDPTZControlCallBack() {
                @Override
                public void onSuccess(boolean success) {
                    if (realPlayView == null) {
                        return;
                    }
                    lastOritation = currenntOritation;
                    isHaveResponse = true;
                    // A negative result re-sends the latest requested direction, not necessarily
                    // the one this call sent.
                    if (!success){
                        controlPTZ(v,currenntOritation);
                    }
                }
                @Override
                public void onError(int errorCode) {
                    BCLLog.e("sdkPTZControl return errorCode:" + errorCode);
                    if (realPlayView == null) {
                        return;
                    }
                    if (errorCode == TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue()){
                        realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getName());
                    }
                    lastOritation = currenntOritation;
                    isHaveResponse = true;
                    // Sent again only when a newer direction was requested while this one was pending.
                    if (oritation != currenntOritation) {
                        controlPTZ(v,currenntOritation);
                    }
                }
            });
        }else{
            // The synchronous call returns a code; only TD_DEVICE_PTZ_LOWER is reported to the
            // user, and any other code is ignored.
            if ( player.controlPTZ(oritation, getSpeed(player.getDeviceId())) == TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue()) {
                realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getName());
            }
            // Marks the channel ready so the next command uses the callback path.
            lastOritation = currenntOritation;
            isHaveResponse = true;
        }
    }

    /**
     * 处理设备返回来的当前位置信息
     */
    private void dealTDDevicePositionCallback(final VideoSufaceView playerFocusView, int orientation, final TDPtzPosInfo position) {
        // -1 marks an axis the device did not report for this orientation.
        int horizontalPos = -1;
        int verticalPos = -1;
        if (orientation == -1) {
            return;
        }
        if (position == null) {
            BCLLog.e("dealTDDevicePositionCallback:position == null");
            return;
        }
        // 101 and 102 read tilt only, 103 and 104 pan only, 105 to 108 both axes; any other value
        // leaves both at -1.
        switch (orientation) {
            case 101:
            case 102:
                verticalPos = position.getUsTiltPosition();
                break;
            case 103:
            case 104:
                horizontalPos = position.getUsPanPosition();
                break;
            case 105:
            case 106:
            case 107:
            case 108:
                horizontalPos = position.getUsPanPosition();
                verticalPos = position.getUsTiltPosition();
                break;
            default:
                break;
        }
        if (position == null) {
            BCLLog.e("dealTDDevicePositionCallback：position == null");
            return;
        }
        if (realPlayView != null) {
            if (playerFocusView == null) {
                return;
            }
            realPlayView.resetDevicePosition(playerFocusView, horizontalPos, verticalPos, orientation);
        }
    }

    /**
     * On a host whose configured and current connection are both P2P, the device version is
     * checked before the preset command is sent; other hosts send it directly.
     */
    @Override
    public void controlPreset(VideoSufaceView v,int oritation, final int presetId, final boolean isSetting) {
        if (realPlayView == null) { return; }
        Channel channel = getCurSelectedChannel(v);
        if (channel == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (host == null) {
            return;
        }
        if (host.getiConnType() == ConnType.P2P.getValue() && host.getiCurConntype() == ConnType.P2P.getValue()) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device == null) {
                return;
            }
            device.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(String s) {
                    // 1008 is the minimum version accepted for presets; older devices get a "not
                    // supported" toast.
                    if (!CheckWgVersionUtil.isNewWgVersion(1008, s)) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                        return;
                    }
                    dealControlPreset(v,oritation, presetId, isSetting);
                }
                @Override
                public void onError(int i) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                }
            });
        } else {
            dealControlPreset(v,oritation, presetId, isSetting);
        }
    }

    private void dealControlPreset(VideoSufaceView v,int oritation,int presetId, boolean isSetting){
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(v);
        if (player == null) return;
        if (!player.getPlayStatus()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        int  result = player.controlPreset(oritation, getSpeed(player.getDeviceId()),presetId);
        // Any non-zero result counts as failure; the toast text depends on whether a preset was
        // being set or called.
        if (result != 0){
            BCLLog.e("sdkPTZControl return -1");
            ToastUtils.showShort(BCLStringUtils.getString(isSetting?R.string.rpm_ptz_set_preset_failed:R.string.rpm_ptz_call_preset_failed));
        }else{
            // The presetting view closes only after a successful set, so it stays open for a retry
            // on failure.
            if(isSetting){
                realPlayView.closeVideoPresettingView();
            }
        }
    }

    @Override
    public void controlCruise(VideoSufaceView v,int checkedId, final int cruiseId, final boolean isStart) {
        if (realPlayView == null) {
            return;
        }
        Channel channel = getCurSelectedChannel(v);
        if (channel == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (host.getiConnType() == ConnType.P2P.getValue() && host.getiCurConntype() == ConnType.P2P.getValue()) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device == null) {
                return;
            }
            device.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(String s) {
                    // Cruise needs version 1009, one above the preset check.
                    if (!CheckWgVersionUtil.isNewWgVersion(1009, s)) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                        return;
                    }
                    dealControlCruise(v, checkedId, cruiseId, isStart);
                }

                @Override
                public void onError(int i) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
                }
            });
        } else {
            dealControlCruise(v,checkedId,cruiseId,isStart);
        }
    }

    private void dealControlCruise(VideoSufaceView v,int checkedId,final int cruiseId,final boolean isStart){
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(v);
        if (player == null) return;
        if (!player.getPlayStatus()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null) return;
        // DDNS in either the configured or current connection type uses the synchronous player
        // call, which shows no progress bar or toast.
        if (host.getiCurConntype() == ConnType.DDNS.getValue() || host.getiConnType() == ConnType.DDNS.getValue()){
            int result = player.setDDNSCruise(cruiseId, isStart);
            if (result != 0){
                BCLLog.e("sdkPTZControl return -1");
            }
        }else{
            realPlayView.showProgressBar();
            int chnNum = 2;
            // An IP camera with more than one channel always uses channel 2; other devices use the
            // selected channel's number.
            if (host.getiDevTypeId() == DevType.IpCamera.getValue()&&host.getChannels().size()>1) {
                chnNum = 2;
            } else {
                Channel channel = getCurSelectedChannel(v);
                if (channel == null) {
                    return;
                }
                chnNum = channel.getiNum();
            }
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
            if (device == null) {
                return;
            }
            // Both outcomes show a toast and hide the progress bar shown above.
            device.setP2PCruise(chnNum, cruiseId, isStart, new TDSDKListener.TDSetCruiseCallBack() {
                @Override
                public void onSuccess(int i) {
                    ToastUtils.showShort(BCLStringUtils.getString(isStart?R.string.rpm_ptz_start_cruise_success:R.string.rpm_ptz_stop_cruise_success));
                    realPlayView.hideProgressBar();
                }

                @Override
                public void onError(int i) {
                    ToastUtils.showShort(BCLStringUtils.getString(isStart?R.string.rpm_ptz_start_cruise_failed:R.string.rpm_ptz_stop_cruise_failed));
                    realPlayView.hideProgressBar();
                }
            });
            realPlayView.showProgressBar();
        }
    }

    /**
     * Chooses between polling and a one-off online report depending on the host type.
     */
    public void getChannelStatus() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (host != null) {
            // A network video server not connected in AP mode is polled; any other host is
            // reported as a single channel 1 that is online.
            if (host.getiDevTypeId() == DevType.NetVideoServer.getValue() && host.getiSubConnType() != ConnType.AP.getValue()) {
                channelStatusTimers();
            } else {
                List<TDChannelStatus> statusList = new ArrayList<> ();
                statusList.add(getIPCChannelStatus());
                realPlayView.updateChannelOnLineStatus(statusList);
            }
        } else {
            // With no host, polling runs only when a group is set; otherwise the view gets no
            // status.
            if (!TextUtils.isEmpty(groupId)) {
                channelStatusTimers();
            }
        }
    }

    /**
     * 默认为在线
     * @return 通道状态
     */
    private TDChannelStatus getIPCChannelStatus(){
        TDChannelStatus channelStatus=new TDChannelStatus ();
        channelStatus.setChannelNo(1);
        channelStatus.setStatus(1);
        return channelStatus;
    }
    /**
     * 请求通道状态信息的定时器
     */
    private void channelStatusTimers() {
        // One Timer is reused across calls.
        if (channeltimer == null) {
            channeltimer = new Timer();
        }
        TimerTask mTask = new TimerTask() {
            @Override
            public void run() {
                ChannelStatus();
            }
        };

        // Runs at once and then every 3000 ms; each call adds another task to the same timer.
        channeltimer.schedule(mTask, 0, 3000);
    }

    private void ChannelStatus() {
        // A single device takes precedence; the device map is only polled when tdDevice is null.
        if (tdDevice!=null){
            getChannelsByTdDevice(tdDevice);
        } else {
            if (deviceMap==null){return;}
            Collection<TDEasyDevice> deviceMapValue = deviceMap.values();//获取所有的tddevice
            if (deviceMapValue == null || deviceMapValue.isEmpty()){return;}
            Iterator<TDEasyDevice> iterator = deviceMapValue.iterator();
            while (iterator.hasNext()) {
                TDEasyDevice device = iterator.next();
                getChannelsByTdDevice(device);
            }
        }
    }


    private void getChannelsByTdDevice( TDEasyDevice device) {
        if (device == null) {
            return;
        }
        final String deviceId = device.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            return;
        }
        final List<TDChannelStatus> statusList = new ArrayList<> ();
        // Server channels come from an async query; any other host type is read from the device's
        // logon status.
        if (host.getiDevTypeId() == DevType.NetVideoServer.getValue() && host.getiSubConnType() != ConnType.AP.getValue()) {
            device.getChannelsStatus(new TDSDKListener.TDGetChannelsStatusCallback() {
                @Override
                public void onSuccess(List<TDChannelStatus> channelStatuses) {
                    if (channelStatuses == null) {
                        return;
                    }
                    // The list is shared by this device's callbacks and refilled on each result.
                    statusList.clear();
                    HashMap<Integer, TDChannelStatus> statusMap = formatChannelStatusMap(deviceId, channelStatuses);
                    if (statusMap == null){return;}
                    for (int i = 0; i < channelList.size(); i++) {
                        Channel channel = channelList.get(i);
                        if (channel == null) {
                            continue;
                        }
                        if (TextUtils.equals(deviceId, channel.getHostId())) {
                            // The map is keyed by channel number, matched against channels of this
                            // host only.
                            TDChannelStatus channelStatus = statusMap.get(channel.getiNum());
                            if (channelStatus != null) {
                                statusList.add(channelStatus);
                                // Any status other than 1 counts as offline.
                                if (channelStatus.getStatus() != 1) {// 通道掉线
                                    notifyPlayerDeviceOffLineHandler(channelStatus);
                                }
                                if (channel.getStatus() != channelStatus.getStatus()) {
                                    // Updates the channel model in place so later reads see the
                                    // polled status.
                                    channel.setStatus(channelStatus.getStatus());
                                }
                            }
                        }
                    }
                    if (realPlayView == null) {
                        return;
                    }
                    realPlayView.updateChannelOnLineStatus(statusList);
                }

                @Override
                public void onError(int errorCode) {
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    // 主机不在线，则所有通道都回主机不在线的通知
                    if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                        // Every channel of this host is reported with a fresh status object whose
                        // status is never set, and each gets an offline notice.
                        statusList.clear();
                        for (int i = 0; i < channelList.size(); i++) {
                            Channel channel = channelList.get(i);
                            if (channel != null && TextUtils.equals(deviceId, channel.getHostId())) {
                                TDChannelStatus channelStatus = new TDChannelStatus();
                                channelStatus.setHostId(deviceId);
                                channelStatus.setChannelNo(channel.getiNum());
                                notifyPlayerDeviceOffLineHandler(channelStatus);
                                statusList.add(channelStatus);
                            }
                        }
                        realPlayView.updateChannelOnLineStatus(statusList);
                    } else {
                        BCLLog.e("tag---", "onError: Get failed");
                        // Other errors change the view only when the network is down; then every
                        // channel in the list, from any host, is reported with an unset status and
                        // no offline notice.
                        if (!NetworkUtils.isConnected(mContext)) {
                            statusList.clear();
                            for (int i = 0; i < channelList.size(); i++) {
                                TDChannelStatus channelStatus = new TDChannelStatus();
                                channelStatus.setChannelNo(channelList.get(i).getiNum());
                                channelStatus.setHostId(channelList.get(i).getHostId());
                                statusList.add(channelStatus);
                            }
                            realPlayView.updateChannelOnLineStatus(statusList);
                        }
                    }
                }
            });
        } else {//ipc
            // The device's logon status is used as channel 1's status, with 1 meaning online.
            int deviceLogonStatus = device.getDeviceLogonStatus();//登陆状态
            final TDChannelStatus channelStatus = new TDChannelStatus();
            channelStatus.setHostId(host.getStrId());
            channelStatus.setChannelNo(1);
            channelStatus.setStatus(deviceLogonStatus);
            Channel channel = getChannelWithHostIdAndChannelNum(host.getStrId(), 1);
            if (channel != null) {
                channel.setStatus(channelStatus.getStatus());
            }
            // The view is updated on the UI thread because this runs on the timer thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (realPlayView == null) {
                        return;
                    }
                    statusList.add(channelStatus);
                    realPlayView.updateChannelOnLineStatus(statusList);
                    // 设备断线发送通知
                    if (channelStatus.getStatus() != 1) {
                        notifyPlayerDeviceOffLineHandler(channelStatus);
                    }
                }
            });
        }
    }

    /**
     * Posts the offline status to updateViewHandler so it is handled on the handler's thread.
     */
    private void notifyPlayerDeviceOffLineHandler(TDChannelStatus channelStatus) {
        if (updateViewHandler != null) {
            Message msg = updateViewHandler.obtainMessage();
            msg.what = whatNotifyPlayerDeviceOffLine;
            msg.obj = channelStatus;
            updateViewHandler.sendMessage(msg);
        }
    }

    /** 通道离线时停止该通道的播放并刷新界面 */
    private void notifyPlayerDeviceOffLine(TDChannelStatus status) {
        if (status == null) {
            return;
        }
        if (realPlayView == null) {
            return;
        }
        TDPlayer player = getPlayerWithHostIdAndChannelNo(status.getHostId(), status.getChannelNo());
        if (player == null) {
            return;
        }
        // Talk, sound and recording are stopped while the player still exists, before stopRealPlay
        // and destroyPlayer release it.
        if (isTalking && player.getTalkStatus()) {
            stopVoiceTalk(player);
        }
        if (player.getFrameLayout() != null
                && player.getFrameLayout().getId() == realPlayView.getCurSelectedImageView().getId()) {
            closeSound(player);
        }
        if (player.getRecordStatus()) {
            stopRecord(player);
        }
        player.stopRealPlay();
        TDEasySDK.getInstance().destroyPlayer(player);
        // Removing the player means later lookups by host and channel or by view no longer return
        // the destroyed instance.
        playerArr.remove(player);
        realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
        if (player.getFrameLayout() != null) {
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        }

        VideoSufaceView curSurfaceView = realPlayView.getCurSelectedImageView();
        VideoSufaceView surfaceView = (VideoSufaceView) player.getFrameLayout();
        if (curSurfaceView != null && surfaceView != null && curSurfaceView.getId() == surfaceView.getId()) {
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setRecordBtnState(false);
            realPlayView.setMenuBtnEnable(false, false);
        }
        if (realPlayView != null) {
            realPlayView.setPlayStatusWithImageView(surfaceView, 4,
                    getEntry(R.string.rpm_device_videoplay_player_unline));
            realPlayView.setVideoPlaySurfaceBg(surfaceView, null);
        }
    }

    /** 将通道状态列表按通道号整理成表，并填入设备id */
    private HashMap<Integer, TDChannelStatus> formatChannelStatusMap(String hostId, List<TDChannelStatus> statusList) {
        // Returns null, not an empty map, for a null or empty list or an empty host id, so callers
        // must check for null.
        if (statusList == null || statusList.isEmpty() || TextUtils.isEmpty(hostId)) {
            return null;
        }
        HashMap<Integer, TDChannelStatus> statusMap = new HashMap<>();
        for (TDChannelStatus status : statusList) {
            if (status == null) {
                continue;
            }
            // The host id is written into each status object passed in. A repeated channel number
            // keeps the last entry.
            status.setHostId(hostId);
            statusMap.put(status.getChannelNo(), status);
        }
        return statusMap;
    }

    @Override
    public void onDetach() {

        if(realPlayView != null) {
            realPlayView.clearPlaceInfo();
        }

        if (playDisposable != null) {
            playDisposable.dispose();
        }

        if (broadcastReceiver != null && mContext != null) {
            mContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        if (cloudDeviceUpdateBroadcast != null) {
            // unregisterReceiver throws if the receiver is not registered; the field is cleared
            // only when a context is present.
            try {
                if(mContext != null) {
                    mContext.unregisterReceiver(cloudDeviceUpdateBroadcast);
                    cloudDeviceUpdateBroadcast = null;
                }
            }catch (Exception exception) {
                BCLLog.e(exception.getMessage());
            }
        }

        // Timers and the limit dialog are stopped before realPlayView is cleared.
        stopTimer();

        realPlayView = null;
        // Pending delayed messages are removed first so none fire after detach. retryStartPlay
        // returns early once realPlayView is null, so it never reaches the cleared handler.
        if (updateViewHandler != null) {
            updateViewHandler.removeCallbacksAndMessages(null);
            updateViewHandler = null;
        }

        if (mSubscribe != null) {
            mSubscribe.dispose();
        }

        if (mediaAudioPlayer != null) {
            mediaAudioPlayer.release();
            mediaAudioPlayer = null;
        }

    }

    @Override
    public void retryStartPlay(final VideoSufaceView surfaceView) {
        // 调用重新开始播放
        if (surfaceView == null || realPlayView == null) {
            return;
        }

        final Channel channel = getCurSelectedChannel(surfaceView);
        if (channel == null) {
            return;
        }

        TDChannelAuth authStatus = getChannelAuthByHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
        // Any realplay auth value other than 1 blocks playback; a null auth object lets playback
        // continue. A channel with no auth set gets its own message.
        if(authStatus != null && authStatus.getRmtRealplayAuth() != 1) {
            if (authStatus.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                realPlayView.setPlayStatusWithImageView(surfaceView, 0, getEntry(R.string.rpm_get_channel_authority_get_fail));
            } else {
                realPlayView.setPlayStatusWithImageView(surfaceView, 0, getEntry(R.string.rpm_channel_play_authority_no));
            }
            if(realPlayView != null) {
                realPlayView.setVideoPlaySurfaceBg(surfaceView, null);
            }
            return;
        }

        realPlayView.setPlayStatusWithImageView(surfaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
        final TDPlayer player = getPlayerWithSufaceView(surfaceView);
        // With no player bound to this view yet, a fresh play is started after 3 s. The lambda
        // checks realPlayView again because the presenter may have detached meanwhile.
        if (player == null) {
            new Handler().postDelayed(() -> {

                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                int screenCount = realPlayView.getScreenCount();
                startPlayChannelWithGroupIndex(surfaceView, channel, getStreamType(realPlayView.getScreenCount()), screenCount);
            }, 3000L);
        } else {
            // The player is stopped before restarting so doStartRealPlay always starts from a
            // stopped state, and stopped again if the start fails.
            player.stopRealPlay();
            int ret = doStartRealPlay(player);
            if (ret == 0) {
                realPlayView.setPlayStatusWithImageView(surfaceView, 1, getEntry(R.string.rpm_device_videoplay_loading));
            } else {
                player.stopRealPlay();
                if (ret == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    // An offline device is reported 3 s later through the handler, with the player
                    // carried in message.obj.
                    Message message = updateViewHandler.obtainMessage();
                    message.what = whatSurfaceViewChangeChannelNotOnline;
                    message.obj = player;
                    updateViewHandler.sendMessageDelayed(message, 3000);
                } else {
                    realPlayView.setPlayStatusWithImageView(surfaceView, 3, getEntry(R.string.rpm_device_videoplay_play_video_failed));
                }

                realPlayView.setCodeRate(surfaceView, -3);
            }
            realPlayView.setHostChannelCaption(surfaceView, channel.getStrCaption());
        }
    }

    /** 获取通道权限，设备id为空或设备不存在时返回空权限对象 */
    private TDChannelAuth getChannelAuthByHostIdAndChannelNo(String hostId, int channelNo) {
        // An empty host id or unknown device gives a fresh auth object instead of null.
        if (TextUtils.isEmpty(hostId)) {
            return new TDChannelAuth();
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (easyDevice == null) {
            return new TDChannelAuth();
        }
        return easyDevice.getChannelAuth(channelNo);
    }

    @Override
    public boolean videoDecrypt(final String decryptPwd) {
        if(realPlayView == null) {
            return false;
        }

        VideoSufaceView surfaceView = realPlayView.getCurSelectedImageView();
        if(surfaceView == null) {
            return false;
        }

        final TDPlayer player = getPlayerWithSufaceView(surfaceView);
        if(player == null) {
            return false;
        }

        String hostId = player.getDeviceId();
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        boolean isAli = host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() ;
        // Alibaba-type connections are checked only for a player; other types also need an open
        // play fd, where -1 means not playing.
        if(isAli) {
            if(player == null) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_device_videoplay_nostartplay));
                return false;
            }
        }else {
            if (player.getPlayFd() == -1) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_device_videoplay_nostartplay));
                return false;
            }
        }

        final Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        if(channel == null) {
            return false;
        }
        // The decrypt result arrives asynchronously; the return value of this method only means
        // the request was sent.
        player.videoDecrypt(decryptPwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean decryptOK) {
                // The channel is marked as not needing decryption on every callback, whether or
                // not the password was accepted.
                decryptMap.put(channel.getiNum(), false);

                if(decryptOK) {
                    if (player == null) {
                        return;
                    }

                    // On success the encrypted flag is cleared and, for Alibaba-type hosts, the
                    // first frame is treated as already received before progress resumes.
                    player.setVideoEncrypt(false);

                    Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                    if(host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        player.setHasFirstFram(true);
                    }

                    player.resumeRealPlayProgress();

                    // The password is stored under the channel string id so later plays of this
                    // channel can use it, then play restarts on the same view and stream type.
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), decryptPwd);

                    realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), 1, BCLStringUtils.getString(R.string.rpm_device_videoplay_loading));

                    startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), (VideoSufaceView) player.getFrameLayout(), player.getStreamType());
                }
            }
        });

        // Video block authority and fisheye mode are queried right away, without waiting for the
        // decrypt result.
        getVideoBlockAuthority(player.getDeviceId(), channel, false, true);
        getFishEyeModeEnable(player.getDeviceId(), channel, false, true);
        return true;
    }

    @Override
    public boolean isChannelEmpty() {
        if(channelList == null || channelList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void stopTimer() {
        // A cancelled java.util.Timer cannot be rescheduled, so both timers are nulled to be
        // recreated later.
        if (channeltimer != null) {
            channeltimer.cancel();
            channeltimer = null;
        }
        if (byteTimer != null) {
            byteTimer.cancel();
            byteTimer = null;
        }
        closeLimitDialog();
    }

    @Override
    public void selectedPanelChanged(VideoSufaceView oldV, VideoSufaceView curV) {
        if (realPlayView == null) {
            return;
        }
        if (oldV.getId() == curV.getId()) {
            return;
        }

        TDPlayer oldPlayer = getPlayerWithSufaceView(oldV);
        TDPlayer curPlayer = getPlayerWithSufaceView(curV);

        // Sound follows the selected panel, so the old panel is muted before the new one may be
        // opened.
        if (oldPlayer != null) {
            if (oldPlayer.getOpenSoundStatus()) {
                closeSound(oldPlayer);
            }
        }

        if (curPlayer != null && curPlayer.getPlayStatus()) {
            // 根据当前正在播放的TDPlayer的状态，来改变底部的按钮图标显示和点击事件
            Host host = TDDataSDK.getInstance().getHostById(curPlayer.getDeviceId());
            realPlayView.setMenuBtnEnable(true, getVideoBlockOpenStateFromHost(host));
            realPlayView.setStreamTypeBtnState(curPlayer.getStreamType(), curPlayer.getBufferedFrameCount());
            if (OPEN_SOUND) {
                // Audio focus is taken before opening sound on the newly selected panel.
                curPlayer.audioFocus();
                // No tip here, so a denied sound permission does not toast on every panel switch.
                openSound(curPlayer, false);
            } else {
                closeSound(curPlayer);
            }
            realPlayView.setRecordBtnState(curPlayer.getRecordStatus());
            if (curPlayer.getFrameLayout() != null) {
                realPlayView.setRecordState((VideoSufaceView) curPlayer.getFrameLayout(), curPlayer.getRecordStatus());
            }
            // The presenter-wide talk flag wins; only when it is false does the new panel's own
            // talk status decide.
            realPlayView.setTalkBtnState(isTalking ? isTalking : curPlayer.getTalkStatus());
        } else {
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }

        VideoSufaceView surfaceView = realPlayView.getCurSelectedImageView();
        if (surfaceView != null) {
            // Flat channel index is page times screens per page plus slot: page 2 with 4 screens
            // and slot 1 gives 2 * 4 + 1 = 9.
            Channel channelDTO = getChannelWithIndex((realPlayView.getCurOration() * realPlayView.getScreenCount()) + surfaceView.getCurIndex());
            if(channelDTO != null) {
                Host hostDTO = TDDataSDK.getInstance().getHostByChannelId(channelDTO.getStrId());
                if(hostDTO != null) {
                    realPlayView.changeWindowStyle(hostDTO.getStrId(), channelDTO.getStrId());
                }

                changeWindowStyleAndVideoBlockState(channelDTO);
            }
        }

        // Stream type can only be switched in single-screen mode.
        if(realPlayView.getScreenCount() == 1) {
            realPlayView.setStreamTypeBtnEnable(true);

        }else {
            realPlayView.setStreamTypeBtnEnable(false);
        }

    }

    private void openSound(TDPlayer player, boolean needShowTip) {
        if (player == null || realPlayView == null) {
            return;
        }

        // Sound permission is checked through the ARouter auth service. If the service or its
        // result is missing, sound opens without a check.
        AuMCheckAuthParam checkAuthParam = new AuMCheckAuthParam();
        checkAuthParam.setAuMAuthType(8);

        // The permission is checked for the channel of the current view but the device id of the
        // given player.
        Channel channel = getCurSelectedChannel(realPlayView.getCurrentSufaceView());
        if(channel == null) {
            return;
        }

        checkAuthParam.setiChannelNo(channel.getiNum());
        checkAuthParam.setStrHostId(player.getDeviceId());

        CheckResult checkResult = null;
        AuMAuthProvider providers = (AuMAuthProvider) ARouter.getInstance()
                .build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (providers != null) {
            checkResult = providers.checkAuthWithParam(checkAuthParam, mContext);
        }

        if (checkResult != null && !checkResult.isCan()) {
            realPlayView.setSoundBtnState(false);
            if (needShowTip) {
                ToastUtils.showShort(checkResult.getMessage());
            }
            return;
        }

        int ret = player.openSound();
        BCLLog.a("[openSound]-Turn on sound ret:" + ret);

        // A sound that is already open counts as success for the button state.
        if (ret == 0 || ret == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_OPEN_SOUND.getValue()) {
            realPlayView.setSoundBtnState(true);
        }
    }

    private void closeSound(TDPlayer player) {
        if (player == null || realPlayView == null) {
            return;
        }

        int ret = player.closeSound();
        BCLLog.a("[closeSound]-turn sound off ret:" + ret);
        if (ret == 0) {
            realPlayView.setSoundBtnState(false);
        } else {
            // When closing fails, the button is still switched off if the player reports its sound
            // as closed.
            if (!player.getOpenSoundStatus()) {
                realPlayView.setSoundBtnState(false);
            }
        }
    }

    private void putSoundStateInPlayer(TDPlayer player) {
        if (player == null) {
            return;
        }

        if (mHolderSparseArray == null) {
            mHolderSparseArray = new HashMap<>();
        }

        // Holders are keyed "deviceId_channelNo", e.g. device "D1" channel 2 gives "D1_2". An
        // existing holder is reused so the talk state saved separately survives.
        StateHolder stateHolder = mHolderSparseArray.get(player.getDeviceId() + "_" + player.getChannelNum());
        if (stateHolder == null) {
            stateHolder = new StateHolder();
        }
        stateHolder.setChannelNo(player.getChannelNum());
        stateHolder.setDeviceId(player.getDeviceId());
        stateHolder.setTempSoundState(player.getOpenSoundStatus());
        mHolderSparseArray.put(player.getDeviceId() + "_" + player.getChannelNum(), stateHolder);
    }



    private void putTalkStateInPlayer(TDPlayer player) {
        if (player == null) {
            return;
        }
        if (mHolderSparseArray == null) {
            mHolderSparseArray = new HashMap<>();
        }

        // Shares the holder with the sound state; only the talk flag is updated here.
        StateHolder stateHolder = mHolderSparseArray.get(player.getDeviceId() + "_" + player.getChannelNum());
        if (stateHolder == null) {
            stateHolder = new StateHolder();
        }
        stateHolder.setChannelNo(player.getChannelNum());
        stateHolder.setDeviceId(player.getDeviceId());
        stateHolder.setTalking(player.getTalkStatus());
        mHolderSparseArray.put(player.getDeviceId() + "_" + player.getChannelNum(), stateHolder);
    }

    public void saveCurPlayStateToUserDefault(int index, int count, int streamtype, int screencount) {
        PlayState state = new PlayState();
        // The state is saved under the device id when one is set, otherwise under the group id.
        if (!TextUtils.isEmpty(deviceId)) {
            state.setId(deviceId);
        } else {
            state.setId(groupId);
        }
        state.setGroupIndex(index);
        state.setGroupCount(count);

        PlayState playState = getLastPlayState(deviceId);
        if (playState != null) {
            if (channelList.size() == 1) {
                state.setLastCount(1);
            } else {    // 如果他不是单通道播放，那我记录他原本的状态是几屏幕
                // A multi-screen layout is carried over as the one to return to; a single-screen
                // one passes on its own remembered value. Previous groupCount 4 gives lastCount 4;
                // previous groupCount 1 with lastCount 9 gives 9.
                state.setLastCount(playState.getGroupCount() == 1 ? playState.getLastCount() : playState.getGroupCount());
            }
        } else {
            if (channelList.size() == 1) {
                state.setLastCount(1);
            } else {
                state.setLastCount(4);
            }
        }
        state.setStreamType(streamtype);
        SavePlayStatusUtils.saveLastPlayStatusInfo(mContext, state);
    }

    @Override
    public void onClickSplitBtn(int screenCount) {
        if (this.realPlayView == null) {
            return;
        }
        // A single channel can never move to another page, so changing the split count is ignored.
        if (this.channelList.size() == 1) {
            return;
        }
        // Choosing the current split count does nothing, which avoids restarting the streams.
        if (screenCount == this.realPlayView.getScreenCount()) {
            return;
        }

        VideoSufaceView curSelectedImageView = this.realPlayView.getCurSelectedImageView();
        if (curSelectedImageView == null) {
            return;
        }
        // Linear channel index is page times windows per page plus the window's slot. For example,
        // page 2 with 4 windows and slot 1 gives 9. Values past the end are clamped to the last
        // channel.
        int channelIndex = (this.realPlayView.getCurOration() * this.realPlayView.getScreenCount() + curSelectedImageView.getCurIndex());

        if (channelIndex > this.channelList.size() - 1) {
            channelIndex = this.channelList.size() - 1;
        }
        // The group (page) to show under the new layout is the one that holds that channel. For
        // example, index 9 with 9 windows gives group 1, so the selected channel stays visible.
        int curGroupIndex = channelIndex / screenCount;
        startPlayVideo(curGroupIndex, screenCount, false);
        changeWindowStyleAndVideoBlockState(getChannelWithIndex(channelIndex));
    }


    @Override
    public Channel getCurSelectedChannel(VideoSufaceView surfaceView) {
        if (null == surfaceView || null == realPlayView) {
            return null;
        }
        if (channelList == null) {
            return null;
        }
        // A window past the last channel, such as an empty slot on the final page, has no channel
        // and yields null.
        int sel = (this.realPlayView.getCurOration() * this.realPlayView.getScreenCount() + surfaceView.getCurIndex());
        if (sel > channelList.size() - 1) {
            return null;
        }
        BCLLog.logAction("[getCurSelectedChannel]-Get the channel number of the currently selected window channel:" + channelList.get(sel));
        return channelList.get(sel);
    }

    /**
     * The channel shown on the window that is selected now, or null when that window is empty.
     */
    private Channel getCurrentSelectScreenChannel() {
        if (realPlayView == null) {
            return null;
        }
        return getCurSelectedChannel(realPlayView.getCurSelectedImageView());
    }

    @Override
    public void startOrStopTalk(VideoSufaceView surfaceView, boolean isChannelTalk) {
        BCLLog.logAction("[startOrStopTalk]-Click the intercom button");
        if (null == realPlayView) return;

        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(3);

        Channel channel = getCurSelectedChannel(surfaceView);
        if (null == channel) return;

        param.setiChannelNo(channel.getiNum());
        param.setStrHostId(channel.getHostId());
        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(param, mContext);
        }
        // A missing provider leaves checkResult null, and talk then proceeds without a permission
        // check.
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            BCLLog.logAction("[startOrStopTalk]-Failed to obtain permissions:" + checkResult.getMessage());
            return;
        }
        TDPlayer tdPlayer = getPlayerWithSufaceView(surfaceView);
        if (tdPlayer == null) {
            BCLLog.e("tdPlayer == null");
            return;
        }
        // While the selected player is talking, this click only stops talk. It stops the first
        // holder marked as talking and returns without starting a new talk.
        if (tdPlayer.getTalkStatus() && mHolderSparseArray!=null) {
            Collection<StateHolder> values = mHolderSparseArray.values();
            if(values==null){
                return;
            }
            for (StateHolder holder : values) {
                if(!holder.isTalking()){
                    continue;
                }
                int channelNo = holder.getChannelNo();
                TDPlayer player = getPlayerWithHostIdAndChannelNo(holder.getDeviceId(), channelNo);
                if (player != null) {
                    stopTalk((VideoSufaceView) player.getFrameLayout());
                    Host deviceInfoById = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                    // The menu buttons follow the play state of the clicked window and the
                    // video-block state of the host whose talk was stopped.
                    realPlayView.setMenuBtnEnable(getPlayerWithSufaceView(surfaceView) != null && getPlayerWithSufaceView(surfaceView).getPlayStatus(), getVideoBlockOpenStateFromHost(deviceInfoById));
                }
                // The loop ends after the first talking holder even when its player is not found,
                // so at most one talk is stopped per click.
                break;
            }
            return;
        }
        // Reached only when no holder map exists or the player is not talking. With no map, an
        // active talk is stopped directly.
        if (!tdPlayer.getTalkStatus()) {
            startTalk(surfaceView, isChannelTalk);
        } else {
            stopTalk(surfaceView);
        }
    }

    @Override
    public void startTalkWithType(final VideoSufaceView surfaceView, final boolean isChannelTalk, final boolean isHor) {
        final TDPlayer tdPlayer = getPlayerWithSufaceView(surfaceView);
        if (null == tdPlayer) {
            return;
        }
        if (null == realPlayView) {
            return;
        }
        realPlayView.showProgressBar();
        Channel channel = getCurSelectedChannel(surfaceView);
        if (null == channel) {
            return;
        }
        final Host deviceInfoById = TDDataSDK.getInstance().getHostById(channel.getHostId());
        if (null == deviceInfoById) {
            return;
        }
        //设备是IPC
        if (deviceInfoById.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue() && (deviceInfoById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() || deviceInfoById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue())) {
            // 查询设备是否支持对讲协议参数
            TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceInfoById.getStrId());
            if (tdEasyDevice == null) {
                return;
            }
            // Talk is refused only when the query returns result 0 and the first ability entry is
            // 2. Empty abilities, a non-zero result or an error all go on to start talk.
            tdEasyDevice.getDeviceTalkAbility(tdPlayer.getChannelNum(), new TDSDKListener.TDGetDeviceTalkAbilityListener() {
                @Override
                public void onSuccess(int iResult, int[] talkAbilities) {
                    // 能力为2时不支持对讲，其余情况都可以对讲
                    if (iResult == 0) {
                        if (null == realPlayView) {
                            BCLLog.e("realPlayView == null");
                            return;
                        }
                        if (talkAbilities != null && talkAbilities.length != 0) {
                            if (talkAbilities[0] == 2) {
                                realPlayView.hideProgressBar();
                                realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getName());
                            } else {
                                startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                            }
                        } else {
                            startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                        }
                    } else {
                        // 失败了也可以对讲
                        startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // 失败也可以对讲
                    startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                }
            });
        } else if (deviceInfoById.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() && deviceInfoById.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            // For ALI cameras, talk parameters are set first when supported. Talk starts whether
            // setting them succeeds or fails.
            TDCommonAbilityManager.getInstance().getIsSupportSettingTalkParam(tdDevice, deviceId, tdPlayer.getChannelNum(), new TDCommonAbilityManager.TDGetAbilityObjectCallBack() {
                @Override
                public void isSupport(boolean isSupport) {
                    if (isSupport) {
                        tdDevice.setTalkParam(new TDSDKListener.TDSetTalkParamCallBack() {
                            @Override
                            public void onSuccess(int iResult) {
                                startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                            }

                            @Override
                            public void onError(int iResult) {
                                startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                            }
                        });
                    } else {
                        startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
                    }

                }
            });
        } else {
            startTalkWithType(tdPlayer, surfaceView, isChannelTalk, isHor);
        }
    }

    /**
     * Opens the voice talk and adjusts live sound and talk mode for the device type. The public
     * overload only runs the ability checks before reaching here.
     */
    private void startTalkWithType(final TDPlayer tdPlayer, final VideoSufaceView surfaceView, final boolean isChannelTalk, final boolean isHor) {
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (tdPlayer == null) {
            realPlayView.hideProgressBar();
            return;
        }

        String deviceId = tdPlayer.getDeviceId();

        final Host deviceInfoById = TDDataSDK.getInstance().getHostById(deviceId);
        if (null == deviceInfoById) {
            return;
        }
        tdPlayer.startVoiceTalk(isChannelTalk, new TDSDKListener.TDOpenTalkCallback() {
            @Override
            public void onSuccess() {
                if (null == realPlayView) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
                isTalking = true;
                realPlayView.setTalkBtnState(true);
                putTalkStateInPlayer(getPlayerWithSufaceView(surfaceView));
                // If live sound is already open, it is closed while talking, except for smart
                // cameras and for smart IPCs currently on a DDNS connection.
                if (tdPlayer.getOpenSoundStatus()) {
                    if (deviceInfoById.getiDevTypeId() != TDEnumeration.DevType.SmartCamera.getValue() && (deviceInfoById.getSmartIpcType() != 1 || deviceInfoById.getiCurConntype() != TDEnumeration.ConnType.DDNS.getValue())) {
                        closeSound(tdPlayer);
                    }
                } else {
                    // && binds tighter than ||, so this reads as: smart camera, or a smart IPC
                    // currently on DDNS. Those reopen sound only when OPEN_SOUND is set.
                    if (deviceInfoById.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() || deviceInfoById.getSmartIpcType() == 1 && deviceInfoById.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
                        if (OPEN_SOUND) {
                            openSound(tdPlayer, false);
                        }
                    }
                    // ALI-connected devices reopen sound regardless of OPEN_SOUND.
                    if (deviceInfoById.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        openSound(tdPlayer, false);
                    }
                }
                // Smart devices pick the talk mode from the stored intercom type. When it is
                // false, the smart talk view is shown and the first talk flag is cleared. All
                // other devices always get (true, true).
                if (deviceInfoById.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() || deviceInfoById.getSmartIpcType() == 1) {
                    boolean intercomType = TDLinkIntercomUtil.getIntercomType(mContext);
                    if (!intercomType) {
                        realPlayView.showSmartTalkView(isHor);
                        tdPlayer.setVoiceTalkStatus(false, true);
                    } else {
                        tdPlayer.setVoiceTalkStatus(true, true);
                    }
                } else {
                    tdPlayer.setVoiceTalkStatus(true, true);
                }
            }

            @Override
            public void onError(int errcode) {
                if (null == realPlayView) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
                if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_SDK_DEVICE_OTHERDEVICE_TALK.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_TALK.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_TALK.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_VIDEO_NOT_SUPPORT_TALK.getValue() || errcode == TDConstants.TDMessageCode.TD_DEVICE_NOT_HAVE_AUTH.getValue()) {
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_talkdisable));
                } else if (errcode == TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getName());
                } else if (errcode == TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_DEVICE_NOT_SET_AUTH.getName());
                } else if (errcode == TDConstants.TDDeviceLogonStatus.TDDeviceLogonBusy.getValue()) {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getName());
                } else if (errcode == 3) {
                    // no toast for error code 3
                } else {
                    realPlayView.showToastMsg(TDConstants.TDMessageCode.TD_VIDEO_START_TALK_FAILED.getName());
                }
            }
        });
    }

    @Override
    public void screenDidSelected(int orientation, List<VideoSufaceView> selectedImageViews, List<VideoSufaceView> unselectedImageViews) {
        setPlaysSurfaceBgAndChannelName(orientation, realPlayView.getScreenCount());
    }

    @Override
    public void screenDidSlip(int orientation, List<VideoSufaceView> unSelectedImageViews, List<VideoSufaceView> allSufaceViews) {
        // A null object matches every message with what == 1, so all pending ones are dropped
        // before the new page starts playing.
        if (realPlayHandler != null) {
            realPlayHandler.removeMessages(1, null);
        }
        if (null == realPlayView) {
            BCLLog.e("realPlayView == null");
            return;
        }
        List<Channel> channelArray = getChannelNosWithGroupIndex(orientation, realPlayView.getScreenCount());
        // A page with no channels plays nothing. Only ALI hosts get the no-channel dialog; other
        // hosts return silently.
        if (null == channelArray || channelArray.size() == 0) {
            if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                showNotGetChannelDialog();
            }
            return;
        }
        startPlayChannelsWithGroupIndex(orientation, realPlayView.getScreenCount(), getStreamType(realPlayView.getScreenCount()));

        VideoSufaceView videoSufaceView = realPlayView.getCurSelectedImageView();
        if (videoSufaceView == null) {
            return;
        }
        // Same page-times-windows-plus-slot index as in onClickSplitBtn, computed after the new
        // page has started.
        int sel = (realPlayView.getCurOration() * realPlayView.getScreenCount() + videoSufaceView.getCurIndex());
        Channel curSelectedChannel = getChannelWithIndex(sel);
        changeWindowStyleAndVideoBlockState(curSelectedChannel);
    }

    // set the visibility of every VideoSufaceView in the list
    private void hideSufaceView(List<VideoSufaceView> imageViewList, int visible) {
        for (int i = 0; i < imageViewList.size(); i++) {
            imageViewList.get(i).setVisibility(visible);
        }
    }

    /**
     * Linear scan where the first match wins. Host ids are compared with TextUtils.equals, so a
     * null id only matches a channel whose host id is also null.
     */
    public Channel getChannelWithHostIdAndChannelNum(String hostId, int channelNum) {
        if (this.channelList != null && this.channelList.size() > 0) {
            for (int i = 0; i < this.channelList.size(); i++) {
                Channel _channel = this.channelList.get(i);
                if (channelNum == _channel.getiNum() && TextUtils.equals(hostId, _channel.getHostId())) {
                    return _channel;
                }
            }
        }
        return null;
    }

    /**
     * 截取缩略图
     *
     * @param tdPlayer
     */
    private void captureThumbnailImg(TDPlayer tdPlayer, boolean isHandler) {
        if (null == tdPlayer) {
            BCLLog.e("player == null");
            return;
        }
        Channel channel = getChannelByTDPlayer(tdPlayer);
        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }
        // The handler path captures without an explicit file name. The other path names the
        // picture from the channel's host id and channel id.
        if (isHandler) {
            catchRealPictureWithChannel(tdPlayer, channel, false, false);
        } else {
            catchRealPictureWithChannel(tdPlayer, channel, false, false, getChannelPictureName(channel.getHostId(), channel.getStrId()));
        }

    }

    private Channel getChannelByTDPlayer(TDPlayer tdPlayer) {
        if (tdPlayer == null) {
            return null;
        }
        return getChannelWithHostIdAndChannelNum(tdPlayer.getDeviceId(), tdPlayer.getChannelNum());
    }

    @Override
    public void updateLoadingProgress(String hostId, int channelNum, int percent) {
        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channelNum);
        if (null == tdPlayer) {
            BCLLog.e("updateLoadingProgress:player == null");
            return;
        }
        if (null != realPlayView) {
            // The percentage is sent as text alongside the loading-stage code.
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) tdPlayer.getSurfaceView(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue(), "" + percent);
        }
    }

    private void dealTDDevicePosition(TDPlayer tdPlayer, Message msg) {
        if (tdPlayer == null || msg == null) {
            return;
        }
        TDPtzPosInfo tdPtzPosInfo = null;

        try {
            Bundle bundle = msg.getData();
            // Any failure while reading the "position" entry is logged and leaves the info null,
            // which then ends the method below.
            tdPtzPosInfo = (TDPtzPosInfo) bundle.get("position");
            BCLLog.d("onPTZControl:dealTDDevicePosition:" + GsonUtils.toJson(tdPtzPosInfo));
        } catch (Exception e) {
            BCLLog.e("dealTDDevicePosition---" + e.getMessage());
        }
        // Position updates are dropped while the player is not playing.
        if (!tdPlayer.getPlayStatus()) {
            return;
        }
        if (tdPtzPosInfo == null) {
            return;
        }
        FrameLayout frameLayout = tdPlayer.getSurfaceView();
        if (frameLayout != null) {
            // The stored orientation field is passed on, not one carried in the message.
            dealTDDevicePositionCallback((VideoSufaceView) frameLayout, currenntOritation, tdPtzPosInfo);
        }
    }

    private void setNewStageInfo(TDPlayer tdPlayer, Message msg) {
        RealPlayStageInfo rpsInfo = null;

        try {
            Bundle bundle = msg.getData();
            // Any failure while reading the "StageInfo" entry or logging it is caught. If no stage
            // info was read, nothing is dispatched.
            rpsInfo = (RealPlayStageInfo) bundle.get("StageInfo");
            BCLLog.e("setNewStageInfo---id:" + tdPlayer.getDeviceId() + "cn:" + tdPlayer.getChannelNum() + "----:playerId:" + tdPlayer.getPlayerId() + "----" + GsonUtils.toJson(rpsInfo));
        } catch (Exception e) {
            BCLLog.e("setNewStageInfo---" + e.getMessage());
        }
        if (rpsInfo == null) {
            return;
        }
        dealNewStageInfo(tdPlayer, rpsInfo);
    }

    private void dealNewStageInfo(TDPlayer player, RealPlayStageInfo info) {
        // A null player or null stage info is ignored.
        if (player != null && info != null) {
            player.updateNewStageInfo(info);
        }
    }

    private String getEntry(int resId) {
        return BCLStringUtils.getString(resId);
    }

    /**
     * 单屏且配置了默认单屏码流标志时返回0，否则返回1
     */
    private int getStreamType(int screenCount) {
        if (RPMLocalConfigUtil.getDefaultOneScreenStreamFlagInfo(mContext) == 1 && screenCount == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onClickPTZBtn(boolean isVertical) {
        if (realPlayView == null) {
            return;
        }
        if (realPlayView.getCurrentSufaceView() == null) {
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            return;
        }
        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdEasyDevice == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        AuMCheckAuthParam checkAuthParam = new AuMCheckAuthParam();
        checkAuthParam.setAuMAuthType(6);
        checkAuthParam.setiChannelNo(tdPlayer.getChannelNum());
        checkAuthParam.setStrHostId(host.getStrId());


        AuMAuthProvider authProvider = ((AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation());
        CheckResult checkResult = null;
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(checkAuthParam, mContext);
        }

        // A missing auth provider or a null result counts as allowed. Only an explicit refusal
        // stops here, showing its message.
        if (checkResult == null || checkResult.isCan()) {
        } else {
            ToastUtils.showShort(checkResult.getMessage());
            return;
        }
        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }

        //判斷是否是魚眼模式下的雙目畫面
        Channel channel = getCurrentSelectScreenChannel();
        // A fisheye channel shown in the app's fisheye mode does not accept PTZ.
        if (channel != null && realPlayView.isAppSupportFishEyeMode() && channel.isSupportFishEye()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_no_support_ptz));
            return;
        }

        // ALI connections open PTZ without the per-channel auth list.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            realPlayView.closeZoom();
            if (isVertical) {
                realPlayView.showVerPTZView();
            } else {
                realPlayView.showHorPTZView();
            }
            return;
        }

        List<TDChannelAuth> authList = tdEasyDevice.getChannelAuths();
        // When channel auths are not loaded yet, a fetch is started and the user is told to wait.
        // The next tap uses the loaded list.
        if (authList == null) {
            TDEasyDevice device1 = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device1 != null) {
                device1.getChannelAuth();
            }
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_channel_authority_getting_auth));
            return;
        }
        // With no channel, or no auth entry matching its number, nothing is shown. The same holds
        // for an auth status other than the three handled.
        if (channel != null) {
            for (TDChannelAuth tdAuth : authList) {
                if (tdAuth.getiNum() == channel.getiNum()) {
                    if (tdAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()) {
                        //有云台权限,显示云台控制界面
                        realPlayView.closeZoom();
                        if (isVertical) {
                            realPlayView.showVerPTZView();
                        } else {
                            realPlayView.showHorPTZView();
                        }
                    } else if (tdAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue()) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_channel_PTZ_authority_no));
                    } else if (tdAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_channel_authority_getting_auth));
                    }
                }
            }
        }
    }

    /*
     * 魚眼點擊事件
     * */
    @Override
    public void onClickFishEyeBtn(boolean isVertical) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        if (realPlayView.getCurrentSufaceView() == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            BCLLog.e("tdPlayer == null");
            return;
        }
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }

        //判断是否加密
        if(tdPlayer.isRealPlayEncrypt()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support_fish_with_encrypt));
            return;
        }
        // Fisheye is offered only over ALI connections. Every other connection type gets the
        // not-supported message.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (!realPlayView.isPlayFishEey()) {
                realPlayView.closeZoom();
                // Fisheye needs stream type 0. The fisheye flag is set before the stream switch is
                // requested. When the stream is already 0, fisheye starts at once.
                if (tdPlayer.getStreamType() != 0) {//码流类型不为0时先切换码流
                    realPlayView.setPlayFishEey(true);
                    VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
                    if (surfaceView == null) {
                        BCLLog.e("surfaceView == null");
                        return;
                    }

                    setStreamType(surfaceView, 0, 5);
                } else {//直接执行操作
                    doFishEyeRealPlay();
                }
            }
            // The fisheye view is shown even when fisheye mode was already on. In that case the
            // stream is left as it is.
            if (isVertical) {
                realPlayView.showVerFishEyeView();
            } else {
                realPlayView.showHorFishEyeView();
            }
            return;
        } else {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_not_support));
            return;
        }
    }

    @Override
    public void get3DPresetCruiseAuthority() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null){
            return;
        }
        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (device == null) return;

        TDDeviceAuth deviceAuth = device.getDeviceAuth();

        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) return;
        // A P2P device without the new ability flag cannot report 3D preset rights. The buttons
        // are disabled before the layout is changed.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue() && !deviceAuth.isNewAbilityGetEnable()) { //wouldn't get 3d preset auth
            realPlayView.setPresetBtnEnable(false, false, false);
            return;
        }


        //修改多窗口为一个窗口
        realPlayView.setLastScreenCount();
        onClickSplitBtn(1);
        realPlayView.showProgressBar();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (easyDevice == null)
            return;
        easyDevice.get3DPresetCruiseEnable(tdPlayer.getChannelNum(), new TDSDKListener.TDGet3DPresetCruiseAuthorityListener() {
            @Override
            public void onSuccess(int iChannel, int[] iOutEnable) {
                // Callbacks arrive after the request was made, so realPlayView is checked again
                // here.
                if (realPlayView == null) return;
                realPlayView.hideProgressBar();
                boolean p3DEnable = false;
                boolean p3DPreset = false;
                boolean p3DCruise = false;
                boolean isCheckPTZ = false;
                boolean isCheckCruise = false;

                // The flags are read only for channel 0. For any other value all flags stay false
                // and all three buttons end up disabled.
                if (iChannel == 0) {
                    int count = iOutEnable.length;
                    for (int i = 0; i < count; i++) {
                        // Slot 0 is the 3D switch. Slots 1 and 2 are preset and cruise, where 1
                        // and 0 are final answers and any other value means undecided. Entries
                        // past slot 2 are ignored, and a short array leaves the remaining flags
                        // false.
                        switch (i) {
                            case 0:
                                p3DEnable = iOutEnable[i] == 1 ? true : false;
                                break;
                            case 1:
                                if (iOutEnable[i] == 1) {
                                    p3DPreset = true;
                                } else if (iOutEnable[i] == 0) {
                                    p3DPreset = false;
                                } else {
                                    isCheckPTZ = true;
                                }
                                break;
                            case 2:
                                if (iOutEnable[i] == 1) {
                                    p3DCruise = true;
                                } else if (iOutEnable[i] == 0) {
                                    p3DCruise = false;
                                } else {
                                    // A cruise value of -1 or 2 takes the preset result as its
                                    // provisional value. Any other unknown value keeps cruise
                                    // false. Both cases still ask for a further check.
                                    if (iOutEnable[i] == -1 || iOutEnable[i] == 2) {
                                        p3DCruise = p3DPreset;
                                    }
                                    isCheckCruise = true;
                                }
                                break;
                        }
                    }
                }
                // An undecided preset or cruise flag is settled by checkPreSettingCruiseAuth. When
                // everything is decided, the values go straight to the buttons.
                if (isCheckPTZ || isCheckCruise) {
                    checkPreSettingCruiseAuth(p3DEnable, p3DPreset, p3DCruise, isCheckPTZ, isCheckCruise);
                } else
                    //直接返回状态，不进行文件校验
                    realPlayView.setPresetBtnEnable(p3DEnable, p3DPreset, p3DCruise);
            }

            @Override
            public void onError(int iError) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
                realPlayView.setPresetBtnEnable(false, false, false);
            }
        });
    }

    /**
     * Settles undecided preset and cruise flags. A missing host, an older WgVersion, or a version
     * lookup error turns undecided flags off. A non-P2P host, or a P2P host above version 1008 by
     * CheckWgVersionUtil, ORs preset and cruise with isCheckPreset.
     */
    private void checkPreSettingCruiseAuth(final boolean p3DCown, final boolean p3dPreset, final boolean p3dLoop, final boolean isCheckPreset, final boolean isCheckCruise) {
        if (realPlayView == null) return;
        Channel channel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
        if (channel == null) return;
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());

        if (host == null) {
            realPlayView.setPresetBtnEnable(p3DCown, !isCheckPreset && p3dPreset, !isCheckCruise && p3dLoop);
            return;
        }

        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device == null)
                return;
            device.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                @Override
                public void onSuccess(final String version) {
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    if (CheckWgVersionUtil.isNewWgVersion(1008, version)) {
                        // Both preset and cruise use isCheckPreset here. isCheckCruise does not
                        // affect this branch.
                        realPlayView.setPresetBtnEnable(p3DCown, isCheckPreset || p3dPreset, isCheckPreset || p3dLoop);
                        return;
                    }
                    realPlayView.setPresetBtnEnable(p3DCown, !isCheckPreset && p3dPreset, !isCheckCruise && p3dLoop);
                }

                @Override
                public void onError(int iError) {
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return;
                    }
                    realPlayView.setPresetBtnEnable(p3DCown, !isCheckPreset && p3dPreset, !isCheckCruise && p3dLoop);
                }
            });
            return;
        }
        realPlayView.setPresetBtnEnable(p3DCown, isCheckPreset || p3dPreset, isCheckPreset || p3dLoop);
    }


    /*
     * 开始对讲
     * */
    @Override
    public void startTalkToSmart(VideoSufaceView curSelectedImageView) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(curSelectedImageView);
        if (tdPlayer == null) return;

        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        // Talk state is set before the host lookup, so it changes even when the host is missing.
        tdPlayer.setVoiceTalkStatus(true, false);

        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) return;

        // On DDNS connections the live sound is muted while talking. endTalkToSmart turns it back
        // on.
        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            closeSound(tdPlayer);
        }
    }

    /*
     * 结束对讲
     * */
    @Override
    public void endTalkToSmart(VideoSufaceView currentSufaceView) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }


        TDPlayer tdPlayer = getPlayerWithSufaceView(currentSufaceView);
        if (tdPlayer == null) return;

        if (!tdPlayer.getPlayStatus()) {
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_device_videoplay_nostartplay));
            return;
        }
        tdPlayer.setVoiceTalkStatus(false, true);


        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) return;

        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            // Sound is restored after talking only when OPEN_SOUND is set.
            if (OPEN_SOUND) {
                openSound(tdPlayer, false);
            }
        }
    }

    /**
     * 智能对象关闭语音对话后重置
     */
    @Override
    public void onSmartTalkViewDismiss() {
        if (realPlayView == null) return;

        Channel channel = getCurSelectedChannel(realPlayView.getCurrentSufaceView());
        if (channel == null) return;
        Host host = TDDataSDK.getInstance().getHostById(channel.getHostId());
        // Only a SmartCamera with smart IPC type 1 has its talk button reset.
        if (host != null && realPlayView != null && host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue() && host.getSmartIpcType() == 1) {
            realPlayView.setTalkBtnState(false);
        }

    }

    /*
     * set3DLocation
     * */

    @Override
    public void onClickSet3DPoint(VideoSufaceView curSelectedImageView, int iCount, LocationPoint[] site) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(curSelectedImageView);
        if (tdPlayer == null) return;

        LocationConfig locationConfig = new LocationConfig();
        locationConfig.setChnNum(tdPlayer.getChannelNum());
        // The result field starts at 0. Point count and sites are passed through unchanged.
        locationConfig.setResult(0);
        locationConfig.setPointCount(iCount);
        locationConfig.setSites(site);


        // The progress bar is shown on start and hidden on both success and error.
        TDSDKListener.TDSet3DCallBack set3DCallBack = new TDSDKListener.TDSet3DCallBack() {
            @Override
            public void onStart() {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.showProgressBar();
            }

            @Override
            public void onSuccess() {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
            }

            @Override
            public void onError(int iError) {
                if (realPlayView == null) {
                    BCLLog.e("realPlayView == null");
                    return;
                }
                realPlayView.hideProgressBar();
            }
        };


        tdPlayer.set3DLocation(tdPlayer.getChannelNum(), locationConfig, set3DCallBack);

    }

    @Override
    public void doubleClickPanel(com.pellarel.videoscreen.view.VideoPanel videoPanel) {
        if (realPlayView == null) return;
        //如果只有一个直接返回
        if (channelList.size() == 1) {
            return;
        }

        PlayState playState = getLastPlayState(deviceId);

        //获取当前选中屏幕位置
        VideoSufaceView curSufaceView = realPlayView.getCurSelectedImageView();

        // Absolute channel index is page times screens per page plus the slot on that page. For
        // example, page 2 with 4 screens and slot 1 gives 2 * 4 + 1 = 9, which must be below
        // channelList.size().
        int index = realPlayView.getCurOration() * realPlayView.getScreenCount() + curSufaceView.getCurIndex();
        int needCount = 1;
        boolean needStartPlay = true;

        if (index > (channelList.size() - 1)) {
            realPlayView.showToastMsg(getEntry(R.string.rpm_panel_channel_notfound));
            return;
        }

        BCLLog.d("DoubleClickPanel current window subscript:" + realPlayView.getCurrentSufaceView().getCurIndex());
        BCLLog.d("doubleClickPanel:" + realPlayView.getScreenCount());
        Channel channel = getChannelWithIndex(index);
        if (channel == null) return;
        TDPlayer player = getPlayerWithHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
        // The current frame is saved as a thumbnail before the layout changes.
        if (player != null) {
            //保存当前播放的缩略图
            captureThumbnailImg(player, false);
        }
        if (realPlayView.getScreenCount() > 1) {//现在是多屏幕的状态下，切换为单屏幕
            // Going from several screens to one passes the channel index itself as the page, with
            // one screen per page.
            startPlayVideo(index, needCount, false);
            changeWindowStyleAndVideoBlockState(channel);
        } else {//单屏幕状态下，还原为之前的屏幕数
            realPlayView.removePTZView();
            // Going back to the saved layout passes the page that holds the channel: index 9 with
            // a last count of 4 gives page 9 / 4 = 2. Play starts again only when no player exists
            // yet for that channel.
            startPlayVideo(index / playState.getLastCount(), playState.getLastCount(), player != null ? false : needStartPlay);
            changeWindowStyleAndVideoBlockState(channel);
        }
    }

    //增加AP通道，避免空通道的苦恼
    private long addAPChannels(String hostId){
        // This only fills a host that has no channels. It adds one channel with number 0, index 0,
        // status 1 and caption "Channel1", and returns the result of addChannels. If the host
        // already has channels, it returns 0L and adds nothing.
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(hostId);
        if(channels == null || channels.size()<=0 ){
            //没有通道，设置一个通道
            Channel[] newChannels = new Channel[1];
            Channel channel = new Channel();
            channel.setStrId(hostId);
            channel.setStrCaption("Channel1");
            channel.setiNum(0);
            channel.setStatus(1);
            channel.setIndex(0);
            newChannels[0] = channel;
            return TDDataSDK.getInstance().addChannels(hostId,newChannels);
        }
   return 0L;
    }

    /**
     * 更改通道名称
     * @param host
     * @param newChannel
     */
    private void updateHostChannels(Host host, Channel newChannel) {
        if(host == null){
            BCLLog.e("host == null");
            return;
        }

        if(newChannel == null){
            BCLLog.e("newChannel == null");
            return;
        }

        List<Channel> channels = host.getChannels();
        if(channels == null){
            BCLLog.e("channels == null");
            return;
        }

        for(Channel channel : channels){
            if(channel == null){
                continue;
            }

            // Channels are matched by number, not by id. Every matching entry gets the new
            // caption, and null entries are skipped.
            if(channel.getiNum() == newChannel.getiNum()){
                channel.setStrCaption(newChannel.getStrCaption());
            }else{
                continue;
            }
        }
    }
    /**
     * 刷新分享设备后，更新通道状态
     */
    private void onUpdateShareChannelChange() {
        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        // Playback stops before channelList is cleared, because the players are still tied to the
        // old channels.
        stopAllRealPlay();

        channelList.clear();
        prepareForStartRealPlay();
        // A single channel forces a one-screen layout. Otherwise the view keeps its current screen
        // count.
        if (channelList.size() == 1) {
            realPlayView.setScreenNum(1);
        } else {
            int screenCount = realPlayView.getScreenCount();
            realPlayView.setScreenNum(screenCount);
        }
        startRealPlay(true);
        setSpliteMenuState();
    }
    private void refreshGroupList() {
        if(realPlayView == null){
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }

        int type = AppUtils.getDevSortType(mContext);
        TDDataSDK.getInstance().getGroupList(user.getStrId(), user.getLoginId(),type, true,new TDDataSDKLisenter.GetFavoriteGroupListListener() {
            @Override
            public void onSuccess(List<?> lst) {
                //刷新分屏模式
                onUpdateShareChannelChange();
              RefreshFavouriteGroupList RefreshFavouriteGroupList = new RefreshFavouriteGroupList();
                RefreshFavouriteGroupList.setFromWeb(false);
                EventBus.getDefault().post(RefreshFavouriteGroupList);

            }

            @Override
            public void onFailed(List<?> lst, int failedCode) {

            }
        });
    }


    /**
     * 主机上线后刷新该主机的画面，实现自动回复连接
     * @param hostId 主机ID
     */
    private void startRealPlayOnHostOnline(String hostId) {
        if (TextUtils.isEmpty(hostId)){
            return;
        }

        if(realPlayView == null){
            return;
        }

        getChannelStatus();

        // The saved play state is looked up by the deviceId field, not by hostId. With no saved
        // state, group 0 is used.
        PlayState lastPlayState = getLastPlayState(deviceId);
        int oration = 0;
        if(lastPlayState != null){
            oration = lastPlayState.getGroupIndex();
        }
        List<VideoSufaceView> imageViews = realPlayView.getImageViewsWithIndex(oration);
        if (imageViews==null||imageViews.size()==0) return;
        for (VideoSufaceView videoSufaceView : imageViews) {
            Channel channel = getCurSelectedChannel(videoSufaceView);
            if (channel==null) continue;
            // Only surfaces that currently show a channel of the host that came online are
            // retried. Other hosts' screens are left as they are.
            if (TextUtils.equals(channel.getHostId(),hostId)){
                retryStartPlay(videoSufaceView);
            }
        }

    }
    //显示无网络界面、并停止正在播放的界面
    @Override
    public void noNetwork() {
        if(realPlayView == null){
            return;
        }

        // Only the channels of the current group page are stopped, up to the current screen count.
        // Players outside that page stay untouched.
        List<Channel> channels = getChannelNosWithGroupIndex(realPlayView.getCurOration(),realPlayView.getScreenCount());
        if (channels==null||channels.size()==0) return;
        if (realPlayView.isPlayFishEey()) stopFishEyeRealPlay();
        for (int m = 0; m < channels.size(); m++) {
            Channel channel =channels.get(m);
            // Each channel is marked not playing before its player is looked up, so the UI is
            // updated even when no player exists.
            realPlayView.updateChannelPlayState(channel.getiNum(),false,-1,channel.getHostId());
            TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(channel.getHostId(),channel.getiNum());
            if (tdPlayer!=null){
                realPlayView.setPlayStatusWithImageView((VideoSufaceView)tdPlayer.getFrameLayout(),4,getEntry(R.string.rpm_device_videoplay_player_unline));
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) tdPlayer.getFrameLayout(),null);
                tdPlayer.stopRealPlay();
                stopTalk((VideoSufaceView) tdPlayer.getFrameLayout());
                // The player is destroyed and then removed from playerArr, so later lookups by
                // host and channel no longer find it.
                TDEasySDK.getInstance().destroyPlayer(tdPlayer);
                playerArr.remove(tdPlayer);
            }
        }
    }
    /**
     * 注册网络变化监听器
     */
    private void registWifiBroad() {
        // 注册wifi广播
        wifiBroadcastReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // 接受多个Action
        // 接收wifi状态变化的广播
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 接受已连接的wifi状态
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // 周围wifi连接点信号扫描
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mContext.registerReceiver(wifiBroadcastReceiver, filter);
    }
    /**
     * 显示无权限提示框
     * @param msg 提示内容
     */
    private void showNoPermissionDialog(String msg) {
        new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, BCLStringUtils.getString(R.string.cl_tips), msg).show();
    }

    /**
     * 设置
     * @param hostId 主机Id
     */
    @Override
    public void onClickSetting(String hostId) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        // The AP check runs before the online check, so an AP host always opens settings with type
        // 4, even when it is not connected.
        if(host.getiSubConnType() == ConnType.AP.getValue()){//AP
            realPlayView.jumpToDevSetting(4 , hostId, host.getStrProductId());
            return;
        }
        // Any status other than 1 counts as offline and opens settings with -1.
        if(host.getConnectStatus() != 1){ //未在线
            realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            return;
        }

        // Hosts added through a share are recognised either by this fixed owner id or by
        // isShare(). Such hosts take this branch and never reach the admin and bind checks below.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")
                || host.isShare()){
            //属于分享用户
            AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            // If the auth service cannot be found, rights default to true, so the device-type
            // mapping below still applies.
            boolean hasRights = true;
            if(authProvider != null){
                hasRights = authProvider.checkHostHaveRemotePermission(mContext,host);
            }
            if(hasRights){
                if(host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()){
                    realPlayView.jumpToDevSetting(TDEnumeration.DevType.IpCamera.getValue() , hostId, host.getStrProductId());
                }else if(host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()){
                    realPlayView.jumpToDevSetting(TDEnumeration.DevType.NetVideoServer.getValue() , hostId, host.getStrProductId());
                }else{
                    realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
                }
            }else{
                realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            }

            return;
        }

        // For non-shared hosts, settings by device type need an easy device with admin auth and a
        // bind status other than 2. If any of these fails, the page opens with -1.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null || !easyDevice.isAdminAuth()){
            realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            return;
        }

        if(host.getBindStatus() == 2){//未绑定
            realPlayView.jumpToDevSetting(-1 , hostId, host.getStrProductId());
            return;
        }

        int type;
        // SmartCamera and IpCamera keep their own type. Every other device type is sent as
        // NetVideoServer.
        if(host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()){
            type = TDEnumeration.DevType.SmartCamera.getValue();
        }else if(host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()){
            if(host.getiSubConnType()==ConnType.AP.getValue()){//AP
                type = 4;
            }else{
                type = TDEnumeration.DevType.IpCamera.getValue();
            }
        }else{
            type = TDEnumeration.DevType.NetVideoServer.getValue();
        }

        realPlayView.jumpToDevSetting(type , hostId, host.getStrProductId());
    }

    @Override
    public void jumpShare(String deviceId){
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        // The checks run in a fixed order: active mode, admin auth, login, bind status, channels.
        // Only a host that passes all of them reaches the share controller.
        if(host.getiSubConnType() == SubConnType.ACTIVE.getValue()){//主动模式下
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_active_mode_cannot_share));
            return;
        }


        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null || !easyDevice.isAdminAuth()){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_current_user_is_not_admin));
            return;
        }

        // With neither login active, the unlogged share page opens before the bind check runs, so
        // an unbound host can still reach it.
        if(!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()){//未登录
            realPlayView.jumpShareSuccess("/sharemodule/share/SMShareDeviceUnLoginedActivity", host.getStrId(), false);
            return;
        }

        // The bind check applies only with a TDDataSDK login. A host reached through the ALi login
        // alone skips it.
        if(host.getBindStatus() != 1 && TDDataSDK.getInstance().isLogin()){//未绑定或未分享到自己名下设备且是已登陆状态显示toast
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_share_device_not_mine_message));
            return;
        }

        // Only an empty, non-null channel list blocks sharing. A null list falls through to the
        // share page.
        if(host.getChannels()!=null&&host.getChannels().size() <=0){
            realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_share_device_no_channel_message));
            return;
        }

        ARouter.getInstance().build("/sharemodule/sharedevice/SMShareDeviceController").withSerializable("host",host).navigation();

    }

    /**
     * 判断设备是否可以显示分享按钮
     * @param host
     * @return
     */
    @Override
    public boolean checkIsCanShowShare(Host host) {
        if (host == null) {
            return false;
        }

        if(host.getiSubConnType() == ConnType.AP.getValue()){//AP
            return false;
        }

        // Shared hosts, AP hosts and DDNS hosts never show the share button. Any other host shows
        // it unless its bind status is 2.
        if(host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")
                || host.isShare()){
            //属于分享用户
            return false;
        }

        if(host.getiConnType() == ConnType.DDNS.getValue()){
            return false;
        }

        return host.getBindStatus() != 2;
    }

    /**
     * 是否权限更改
     * @param host
     * @return
     */
    @Override
    public boolean isAdminAuthChange(Host host){
        if (host == null) {
            return false;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null){
            return false;
        }

        // Without an easy device for the host, this reports no change.
        return easyDevice.isAdminAuthChange();
    }

    @Override
    public void setAdminAuthChangeState(Host host, boolean state) {
        if (host == null) {
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if(easyDevice == null){
            return;
        }

        // Without an easy device for the host, the state is not stored anywhere.
        easyDevice.setAdminAuthChange(state);
    }

    /**
     * 是否显示实时预览加载图标
     * @return
     */
    @Override
    public boolean isShowRealPlayLoading(){
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo == null){
            return false;
        }

        FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
        if(functionStatus == null){
            return false;
        }

        // Loading is shown only when the config exists and its flag is exactly 1. A missing
        // config, a missing function status or any other value means no loading icon.
        return functionStatus.getSupportRealPlayLoading() == 1;
    }

    /**
     * 停止播放进度显示
     * @param videoSufaceView
     */
    @Override
    public void stopRealPlayProgress(VideoSufaceView videoSufaceView) {
        // Without a player for the surface, this does nothing.
        TDPlayer tdPlayer = getPlayerWithSufaceView(videoSufaceView);
        if(tdPlayer != null){
            tdPlayer.stopRealPlayProgress();
        }
    }

    /**
     * 获取收藏分组列表
     * @param hostId
     * @param channelNo
     * @param channelName
     */
    @Override
    public void getFavoriteGroupList(String hostId, int channelNo, String channelName) {

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        if(TextUtils.isEmpty(hostId)){
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }
        int type = AppUtils.getDevSortType(mContext);
        TDDataSDK.getInstance().getGroupList(user.getStrId(), user.getLoginId(),type, true,new TDDataSDKLisenter.GetFavoriteGroupListListener() {
            @Override
            public void onSuccess(List<?> lst) {
                // The callback checks realPlayView again instead of relying on the check made
                // before the request.
                if(realPlayView!=null){
                    realPlayView.showAddFavoriteDialog(hostId,channelNo,channelName,lst);
                }
            }

            @Override
            public void onFailed(List<?> lst, int failedCode) {
                if(realPlayView!=null){
                    realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rm_get_favorite_list_fail));
                }
            }
        });
    }
    /**
     * 添加通道到收藏
     * @param hostId
     * @param channelNo
     * @param groupInfo
     */
    @Override
    public void addChannelToFavorite(String hostId, int channelNo, GroupInfo groupInfo) {

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        if(TextUtils.isEmpty(hostId)){
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if(groupInfo == null){
            BCLLog.e("groupInfo == null");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }

        // The progress bar is shown before the request. Both callbacks hide it and call
        // addFavoriteComplete.
        realPlayView.showProgressBar();
        TDDataSDK.getInstance().addGroup(user.getStrId(), user.getLoginId(), groupInfo, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String lst) {
                if(realPlayView == null){
                    return;
                }
                // Only on success is the group list marked for a web refresh and the add dialog
                // dismissed.
                AppUtils.setNeedRefreshFavoriteGroupListFromWeb(mContext,true);
                realPlayView.hideProgressBar();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_success));
                realPlayView.addFavoriteComplete();
                realPlayView.dismissAddFavoriteDialog();
            }

            @Override
            public void onFailed(int errorCode) {
                if(realPlayView == null){
                    return;
                }
                realPlayView.hideProgressBar();
                // Only -47 and -48 get their own messages. Any other error code shows the generic
                // add-failure text.
                if(errorCode == -47){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_favorite_exist));
                }else if(errorCode == -48){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_most_add_favorite));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_fail));
                }
                realPlayView.addFavoriteComplete();
            }
        });
    }
    /**
     * 编辑收藏
     * @param hostId
     * @param channelNo
     * @param groupInfo
     */
    @Override
    public void updateChannelToFavorite(String hostId, int channelNo, GroupInfo groupInfo) {

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }

        if(realPlayView == null){
            BCLLog.e("realPlayView == null");
            return;
        }

        if(TextUtils.isEmpty(hostId)){
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if(groupInfo == null){
            BCLLog.e("groupInfo == null");
            return;
        }

        // Besides the checks used when adding, editing also needs a non-null group_channels list.
        if(groupInfo.getGroup_channels() == null){
            BCLLog.e("group_channels == null");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if(user == null){
            BCLLog.e("user == null");
            return;
        }

        realPlayView.showProgressBar();
        TDDataSDK.getInstance().updateGroup(user.getStrId(), user.getLoginId(), groupInfo, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String lst) {
                if(realPlayView == null){
                    return;
                }
                AppUtils.setNeedRefreshFavoriteGroupListFromWeb(mContext,true);
                realPlayView.hideProgressBar();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_success));
                realPlayView.addFavoriteComplete();
                // On success this dismisses the select dialog, not the add dialog, but shows the
                // same add-success text.
                realPlayView.dismissSelectFavoriteDialog();
            }

            @Override
            public void onFailed(int errorCode) {
                if(realPlayView == null){
                    return;
                }
                realPlayView.hideProgressBar();
                // Only -49 and -47 get their own messages. Any other code falls back to the
                // generic failure text.
                if(errorCode == -49){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_favorite_not_exist));
                }else if(errorCode == -47){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_favorite_exist));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_add_fail));
                }
                realPlayView.addFavoriteComplete();
            }
        });
    }


    /**
     * 隐藏播放进度显示
     * @param videoSufaceView
     */
    @Override
    public void hideRealPlayProgress(VideoSufaceView videoSufaceView) {
        TDPlayer tdPlayer = getPlayerWithSufaceView(videoSufaceView);
        if(tdPlayer != null){
            tdPlayer.hideRealPlayProgress();
        }
    }

    /**
     * Opens playback for the channel on the selected screen. Missing view, surface, channel, host
     * id or host only logs and returns. A missing or offline device also shows a toast. Statistics
     * are sent before any check.
     */
    @Override
    public void onClickPlayback() {
        StatisticManager.getInstance().onEvent(mContext, "realplay_onClickPlaybackBtn");
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        VideoSufaceView currentSufaceView = realPlayView.getCurrentSufaceView();
        if (currentSufaceView == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }

        Channel channel = getCurSelectedChannel(currentSufaceView);
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String hostId = channel.getHostId();
        if (hostId == null || TextUtils.isEmpty(hostId)) {
            BCLLog.e("hostId == null || TextUtils.isEmpty(hostId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_notonline));
            return;
        }

        // A device that is not logged on (status other than 1) may still open playback only over
        // the ALI connection type with cloud enabled. For example, status 0 with ALI and cloud on
        // proceeds, while status 0 with any other connection type shows the offline toast.
        if (easyDevice.getDeviceLogonStatus() != 1 && (host.getiConnType() != TDEnumeration.ConnType.ALI.getValue()
                || !PayParamUtils.isEnableCloud(mContext))) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_notonline));
            return;
        }

        //播放按钮没权限不能点,toast提示
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(2);
        auMCheckAuthParam.setiChannelNo(channel.getiNum());
        auMCheckAuthParam.setStrHostId(hostId);

        // checkResult stays null when no auth provider is routed, and null counts as allowed. Only
        // an explicit "cannot" result blocks playback.
        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
        }
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            BCLLog.a("[onClicPlayBack]-No permission:" + checkResult.getMessage());
            return;
        }

        // For AP sub-connections the receiver is unregistered before leaving for the playback
        // screen.
        if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            unregisterReceiver();
        }

        ARouter.getInstance()
                .build("/dradatro/playback/view/PlaybackActivity")
                .withString("hostId", hostId)
                .withInt("channelNumber", channel.getiNum())
                .withTransition(AnimConfig.SLIDE_IN_FROM_RIGHT, AnimConfig.SLIDE_NO_ANIM)
                .navigation(mContext);
    }

    @Override
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType newPlaceType, FishEyeSDKMacro.FishEyeShowType showType) {
        // This is a no-op only when both the place type and the show type already match. Changing
        // either one alone still calls through.
        if (FishEyePlayerManage.getInstance().getPlaceType() == newPlaceType && FishEyePlayerManage.getInstance().getShowType() == showType) {
            BCLLog.e("newPlaceType == this.placeType  && showType == this.showType");
            return;
        }

        FishEyePlayerManage.getInstance().changePlaceType(newPlaceType, showType);
    }

    /**
     * The view switches to fisheye mode only when startFishEyeRealPlay returns 0. It then locks
     * scrolling, forces a single screen and disables the split button.
     */
    private void doFishEyeRealPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //启动鱼眼播放
        if (startFishEyeRealPlay() == 0) {
            realPlayView.setPlayFishEey(true);
            realPlayView.setNoScroll(true, true);
            //关闭分屏
            onClickSplitBtn(1);
            realPlayView.setSpliteBtnState(false);
        }
    }

    //启动鱼眼播放,这里仅适用于当前选中的时候起播
    private int startFishEyeRealPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return -1;
        }

        Channel channel = getCurrentSelectScreenChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return -1;
        }

        //获取对应的播放器
        String hostId = channel.getHostId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("hostId == null");
            return -1;
        }

        TDPlayer tdPlayer = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
        if (tdPlayer == null) {
            tdPlayer = TDEasySDK.getInstance().createPlayer(hostId, channel.getiNum(), getStreamType(realPlayView.getScreenCount()));
            if (tdPlayer == null) {
                return -1;
            }
        }

        VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return -1;
        }

        // For encrypted video this shows the encrypted status, disables stream switching and sets
        // only the surface background. Fisheye is not started in this case.
        if (tdPlayer.isVideoEncrypt()) {
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) tdPlayer.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(),
                    getEntry(R.string.rpm_device_encrpt));

            realPlayView.setStreamTypeBtnEnable(false);

            //仅仅设置surfaceview背景
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) tdPlayer.getSurfaceView(), null);
            return -1;
        }

        //添加渲染区域
        if (FishEyePlayerManage.getInstance().getPlaceType() != null
                && FishEyePlayerManage.getInstance().getShowType() != null) {
            FishEyePlayerManage.getInstance().createVideoView(surfaceView,
                    FishEyePlayerManage.getInstance().getPlaceType(),
                    FishEyePlayerManage.getInstance().getShowType(), null);

        } else {
            //默认为顶装鱼眼模式
            FishEyePlayerManage.getInstance().createVideoView(surfaceView,
                    FishEyeSDKMacro.FishEyePlaceType.PLACE_CEILING,
                    FishEyeSDKMacro.FishEyeShowType.TYPE_FISH, null);
        }

        //开启鱼眼
        return FishEyePlayerManage.getInstance().startRealPlay(tdPlayer.getPlayerId());
    }

    //停止鱼眼播放
    @Override
    public void stopFishEyeRealPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        Channel channel = getCurrentSelectScreenChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        //获取对应的播放控制器
        String hostId = channel.getHostId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("hostId == null");
            return;
        }

        TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        setSpliteMenuState();

        FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());
        realPlayView.setNoScroll(false, false);
        realPlayView.hideFishEyeView();

        //重新更新window
        VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return;
        }

        player.setPlayerWindowsChanged(surfaceView);
        BCLLog.e("startFishEyeRealPlay " + player.getSurfaceView().getId());
    }

    //改变是否支持鱼眼设备的状态
    private void changeDeviceFishEyeState(String deviceId, String channelId) {
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        List<Channel> channels = host.getChannels();
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }

        Channel matchChannel = null;
        for (int i = 0; i < channels.size(); i++) {
            Channel channelBean = channels.get(i);
            // Null entries and channels with empty ids are skipped. The first match wins.
            if (channelBean != null && !TextUtils.isEmpty(channelBean.getStrId()) && channelBean.getStrId().equals(channelId)) {
                matchChannel = channelBean;
                break;
            }
        }

        if (matchChannel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //判断是否是当前选中的鱼眼设备
        if (isCurrentSelectScreen(host.getStrId(), matchChannel.getStrId())) {
            setCurDeviceFishEyeIsSupport(host.getStrId());
        }
    }

    //设置当前设备鱼眼支持状态
    private void setFishEyeStateToHost(Channel channel, boolean isSupport) {
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        channel.setSupportFishEye(isSupport);
    }

    //从设备上获取当前鱼眼支持状态
    private boolean getFishEyeStateFromHost(Channel channel) {
        if (channel == null) {
            BCLLog.e("host == null");
            return false;
        }

        return channel.isSupportFishEye();
    }

    //设置当前选中设备的鱼眼状态
    private void setCurDeviceFishEyeIsSupport(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("iotId == null");
            return;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        Channel channel = getCurrentSelectScreenChannel();
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        String hostId = channel.getHostId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (host.getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue()
                    && host.getiDevTypeId() != TDEnumeration.DevType.NetVideoServer.getValue()) {
                //仅IPC和NVS类型设备支持鱼眼
                realPlayView.setIsSupportFishEye(false, false);
            } else {
                boolean isSupportFishEye = getFishEyeStateFromHost(channel);

                TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
                if (player != null) {
                    realPlayView.setIsSupportFishEye(isSupportFishEye, player.getPlayStatus());

                } else {
                    realPlayView.setIsSupportFishEye(isSupportFishEye, true);
                }
            }

        } else {
            //其它类型设备
            realPlayView.setIsSupportFishEye(false, false);
        }
    }

    @Override
    public void openChannelAndVideoGuide() {
        //延时一秒后显示引导
        mSubscribe = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                emitter.onSuccess(1);
            }
        }).delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (realPlayView == null) {
                            BCLLog.e("realPlayView == null");
                            return;
                        }

                        Channel channel = getCurrentSelectScreenChannel();
                        if (channel == null) {
                            BCLLog.e("channel == null");
                            return;
                        }

                        String hostId = channel.getHostId();
                        if (TextUtils.isEmpty(hostId)) {
                            BCLLog.e("TextUtils.isEmpty(hostId)");
                            return;
                        }

                        Host host = TDDataSDK.getInstance().getHostById(hostId);
                        if (host == null) {
                            BCLLog.e("host == null");
                            return;
                        }

                        // The channel guide is shown only when deviceId is set and the host has
                        // more than one channel. A single channel or a null list shows the video
                        // state guide instead.
                        if (deviceId != null && TDDataSDK.getInstance().getAllChannels(host.getStrId()) != null && TDDataSDK.getInstance().getAllChannels(host.getStrId()).size() > 1) {
                            //引导1. 开启多通道
                            if (realPlayView != null) realPlayView.channelGuide();
                        } else {
                            //直接显示
                            if (realPlayView != null) realPlayView.openVideoStateGuide();
                        }
                    }
                });
    }

    @Override
    public void isSupportRealTimePosAbility() {

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        VideoSufaceView currentSufaceView = realPlayView.getCurrentSufaceView();

        TDPlayer tdPlayer = getPlayerWithSufaceView(currentSufaceView);
        if (tdPlayer == null) {
            return;
        }

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdEasyDevice == null) {
            return;
        }

        tdEasyDevice.isSupportRealTimePosAbility(tdPlayer.getChannelNum(), new TDSDKListener.TDGetSupportRealTimePosCallBack() {

            @Override
            public void onSuccess(boolean status) {
                tdPlayer.setSupportRealTimePosAbility(status);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    @Override
    public void hideDevicePosition() {
        // Hiding is done by sending a position callback of (-1, -1) for the current surface.
        dealTDDevicePositionCallback(realPlayView.getCurrentSufaceView(), 100, new TDPtzPosInfo(-1, -1));
    }

    /**
     * SDK接口-获取所有PTZ能力信息
     *
     * @param tdDevice     The device updating the TDPtzAbilityInfo.
     * @param channelNum   The channel number.
     * @param to           0 shows a toast when there is no PTZ permission.
     */
    private void getAllPTZAbility(TDEasyDevice tdDevice, int channelNum, int to) {
        // Requires a non-null device and channelNum >= 0, so channel 0 is accepted. Errors are
        // ignored, and the last stored ability info is kept.
        if (tdDevice != null && channelNum >= 0) {
            tdDevice.getAllPTZAbility(channelNum, new TDSDKListener.TDGetAllPTZAbilityCallBack() {

                @Override
                public void onSuccess(TDPtzAbilityInfo tdPtzAbilityInfo) {
                    setTDPtzAbilityInfo(tdPtzAbilityInfo, to);
                }

                @Override
                public void onError(int code, String error) {

                }
            });
        } else {
            BCLLog.e("getAllPTZAbility:device == null || channelNum < 0");
        }
    }

    /**
     * Null info is ignored. Non-null info replaces the stored value, is passed to the view, and
     * triggers a PTZ auth recheck with the same toast flag.
     */
    private void setTDPtzAbilityInfo(TDPtzAbilityInfo tdPtzAbilityInfo, int to) {
        if (tdPtzAbilityInfo != null) {
            mTDPtzAbilityInfo = tdPtzAbilityInfo;
            BCLLog.i("setTDPtzAbilityInfo:" + GsonUtils.toJson(mTDPtzAbilityInfo));
            if (realPlayView != null)
                realPlayView.setTDPtzAbilityInfo(mTDPtzAbilityInfo);
            checkAuthPTZ(to);
        }
    }

    @Override
    public void onDeviceEncrypt(final DeviceIsEncryptMessage deviceIsEncryptMessage) {
        if (deviceIsEncryptMessage == null) {
            BCLLog.e("deviceIsEncryptMessage == null");
            return;
        }

        TDPlayer player = getPlayerWithHostIdAndChannelNo(deviceIsEncryptMessage.getHostId(), deviceIsEncryptMessage.getiNum());
        if (player != null) {
            closeSound(player);
            player.stopRealPlay();
        }
        videoIsEncrypted(player);
    }

    /**
     * Checks run in this order: general auth type 6, then fisheye, then per-channel PTZ auth. Only
     * the general check hides the joystick, and it toasts only when to is 0. Smart cameras and
     * fisheye channels return with visibility left as it was.
     */
    public void checkAuthPTZ(int to) {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //当前是否有正在播放的画面
        if (realPlayView.getCurrentSufaceView() == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            BCLLog.e("tdPlayer == null");
            return;
        }

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdEasyDevice == null) {
            BCLLog.e("tdDevice == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            return;
        }

        //先查总的权限
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(6);

        auMCheckAuthParam.setiChannelNo(tdPlayer.getChannelNum());
        auMCheckAuthParam.setStrHostId(host.getStrId());

        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
        }

        if (checkResult != null && !checkResult.isCan()) {
            //没权限直接隐藏摇杆
            realPlayView.setPTZVisibility(false, mTDPtzAbilityInfo);
            if (to == 0) ToastUtils.showShort(checkResult.getMessage());
            return;
        }

        Channel channel = getCurrentSelectScreenChannel();

        //鱼眼的不能展示ptz
        if (channel != null && realPlayView.isAppSupportFishEyeMode() && channel.isSupportFishEye()) {
            return;
        }

        //再查通道的权限
        List<TDChannelAuth> tdChannelAuths = tdEasyDevice.getChannelAuths();

        // With no channel auths cached yet, this requests them and returns. The joystick stays as
        // it is until a later call finds the list.
        if (tdChannelAuths == null) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (device != null) {
                device.getChannelAuth();
            }
            return;
        }

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        //判断是否有PTZ权限
        for (TDChannelAuth tdChannelAuth : tdChannelAuths) {
            if (tdChannelAuth == null || tdChannelAuth.getiNum() != channel.getiNum()) {
                continue;
            }

            if (tdChannelAuth.getRmtPtzcontrolAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelHaveAuth.getValue()) {
                //有摇杆转动权限
                realPlayView.setPTZVisibility(true, mTDPtzAbilityInfo);
            }
        }
    }

    @Override
    public TDPtzAbilityInfo getTDPtzAbilityInfo() {
        return mTDPtzAbilityInfo;
    }

    @Override
    public void reCheckIpcPTZAbility() {
        initIPCVerPTZ(1);
    }

    @Override
    public void unregisterDevicceReceiver() {
        // Nulling the receiver after unregistering lets a second call do nothing. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        if (deviceStatueBroadcast != null && mContext != null) {
            mContext.unregisterReceiver(deviceStatueBroadcast);
            deviceStatueBroadcast = null;
        }
    }

    /**
     * 设备状态广播接收
     */
    private class DeviceStatueBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (realPlayView == null) {
                BCLLog.e("realPlayView == null");
                return;
            }

            // Handles login status changes pushed for a device. A missing "event" extra gives
            // -100, and such intents are ignored.
            if (action.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String hostId = intent.getStringExtra("deviceId");
                int status = intent.getIntExtra("event", -100);
                if (status != -100 && hostId != null) {
                    // With no single deviceId, only devices already in deviceMap are handled. If
                    // deviceMap is also null, every device passes this check.
                    if (deviceId == null && deviceMap != null && !deviceMap.containsKey(hostId)) {
                        return;
                    }
                    if (deviceId != null && !TextUtils.equals(hostId, deviceId)) {
                        return;
                    }

                    BCLLog.i(BCLStringUtils.format("loginStatus:%d,hostId:%s", status, hostId));
                    if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                        if (host != null) {
                            //在线
                            tdDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
                            startRealPlay(true);
                        } else if (deviceMap != null) {
                            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                            deviceMap.put(hostId, easyDevice);
                            //云设备分享
                            startRealPlayOnHostOnline(hostId);
                        }

                    } else if (status == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue()) {
                        //离线
                        if (host != null) {
                            noNetwork();
                        }
                    } else {
                        // For any other status, the Wi-Fi network is bound only when the current
                        // network is unavailable.
                        if (!WifiSupportUtil.isCurrentNetworkAvailable(mContext))
                            WifiSupportUtil.bindWIFIToNetwork(mContext);
                    }
                }
            }

        }
    }


    @Override
    public boolean isViewAttach() {
        return false;
    }

    private class UpdateChannelListBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("Type", -1);
            String hostId = intent.getStringExtra("HostId");
            if (hostId == null) {
                return;
            }
            // 属于其他云分享设备的通知不处理
            if (!TextUtils.equals(hostId, deviceId) && deviceMap != null && !deviceMap.containsKey(hostId)) {
                return;
            }
            if (realPlayView == null) {
                return;
            }
            // Channel rename. Each device channel is matched against channelList by channel number
            // and host, and only the first match is updated, because of the break.
            if (type == 3) {//频道改名更新
                if (TextUtils.isEmpty(hostId)) {
                    return;
                }
                // This local host shadows the field. updateHostChannels below receives this
                // lookup, not the presenter's host.
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                if (host != null) {
                    if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                        TDDataSDK.getInstance().syncChannelName(hostId);
                    }
                }

                List<Channel> hostChannelList = TDDataSDK.getInstance().getAllChannels(hostId);
                for (int i = hostChannelList.size() - 1; i >= 0; i--) {
                    Channel channel = hostChannelList.get(i);
                    for (int j = channelList.size() - 1; j >= 0; j--) {
                        Channel subChannel = channelList.get(j);
                        if (channel.getiNum() == subChannel.getiNum() && TextUtils.equals(subChannel.getHostId(), hostId)) {
                            if (groupChannels != null) {
                                Host categroyHost = TDDataSDK.getInstance().getHostById(subChannel.getHostId());
                                //IpCamera IPC 不带主机前缀
                                if (categroyHost.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                                    subChannel.setStrCaption(categroyHost.getStrCaption());
                                    continue;
                                } else {
                                    // In group view the caption is "host-channel", so a host
                                    // "Lobby" with channel "Cam1" shows as "Lobby-Cam1".
                                    subChannel.setStrCaption(categroyHost.getStrCaption() + "-" + channel.getStrCaption());
                                }
                            } else {
                                subChannel.setStrCaption(channel.getStrCaption());
                                //云设备分享的设备信息((由于用二维码分享的设备在本地都没有保存，只能从那边拿出来当前设备))
                                updateHostChannels(host, subChannel);
                            }
                            realPlayView.updateChannelName(subChannel.getiNum(), subChannel.getStrCaption(), subChannel.getHostId());

                            TDPlayer player = getPlayerWithHostIdAndChannelNo(subChannel.getHostId(), subChannel.getiNum());
                            if (player != null) {
                                realPlayView.setHostChannelCaption((VideoSufaceView) player.getFrameLayout(), subChannel.getStrCaption());
                            }

                            break;
                        }
                    }
                }
            } else if (type == 4) {
                if (!TextUtils.isEmpty(groupId)) {
                    refreshGroupList();
                } else {
                    //实时播放画面，分享人权限改变了的通知消息
                    if (!TextUtils.isEmpty(hostId) && hostId.equals(deviceId)) {
                        RefreshFavouriteGroupList refreshFavouriteGroupList = new RefreshFavouriteGroupList();
                        refreshFavouriteGroupList.setFromWeb(true);
                        EventBus.getDefault().post(refreshFavouriteGroupList);
                        onUpdateShareChannelChange();
                    }
                }

            }
        }
    }


    //云设备上传广播通知
    private class CloudDeviceUpdateBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                BCLLog.e("action= null");
                return;
            }

            if (action.equals("dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE")) {
                int[] needUpdateChn = intent.getIntArrayExtra("DEVICE_UPLOAD_CHN");
                String upDeviceId = intent.getStringExtra("DEVICE_UPLOAD_ID");
                if (deviceId == null || !deviceId.equals(upDeviceId)) {
                    BCLLog.e("deviceId == null || !deviceId.equals(upDeviceId)");
                    return;
                }
                // The channel numbers are only checked for null. The whole channelList of deviceId
                // is then rechecked.
                if (needUpdateChn == null) {
                    BCLLog.e("needUpdateChn= null");
                    return;
                }
                checkChannelUpdateInfo(channelList, deviceId);
            }

        }
    }


    private class UpdateViewHandlerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // Returning false lets the Handler's own handleMessage also run after this callback.
            if (message.what == whatNotifyPlayerDeviceOffLine) {
                if (message.obj instanceof TDChannelStatus) {
                    TDChannelStatus channelStatus = (TDChannelStatus) message.obj;
                    notifyPlayerDeviceOffLine(channelStatus);
                } else {
                    return false;
                }
            } else if (message.what == whatSurfaceViewChangeChannelNotOnline) {
                if (message.obj != null && message.obj instanceof TDPlayer) {
                    TDPlayer player = (TDPlayer) message.obj;
                    if (realPlayView == null) {
                        BCLLog.e("realPlayView == null");
                        return false;
                    }
                    // A player that is still not playing by the time this message arrives gets the
                    // offline hint, passed as status 4.
                    if (player != null && !player.getPlayStatus()) {
                        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getSurfaceView(), 4, getEntry(R.string.rpm_device_videoplay_player_unline));
                    }
                    
                } else {
                    return false;
                }
            }
            return false;
        }
    }


    private class RealPlayHandelerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            //对应相关信息变更
            //SurfaceView二级封装对应
            if (realPlayView == null) {
                return false;
            }
            String playerId;
            TDPlayer player;
            // Every message handled here must carry the player id as a String in obj, or this cast
            // throws ClassCastException.
            playerId = (String) message.obj;
            BCLLog.d("TD_VIDEO_LOST_VIDEO_FRAME", "what : " + message.what);
            if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                //第一帧回调
                realPlayFirstFrame(playerId, true);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue()) {
                realplaystop(getPlayerWithPlayerId(playerId));

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                // The player is stopped before it is destroyed and dropped from playerArr. Its
                // frame layout is still read afterwards to reset the window's status, code rate
                // and background.
                player.stopRealPlay();
                TDEasySDK.getInstance().destroyPlayer(player);
                playerArr.remove(player);
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FRONT_NO_VIDEO.getValue(), getEntry(R.string.rpm_device_videoplay_no_video_signal));
                realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), 0);
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                player.stopRealPlay();
                TDEasySDK.getInstance().destroyPlayer(player);
                playerArr.remove(player);
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DEVICE_BUSY.getValue(), getEntry(R.string.rpm_device_remoteplay_connect_full));
                realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), 0);

                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL.getValue()) {
                realPlayDecodeBufferFull(getPlayerWithPlayerId(playerId));

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR.getValue()) {
                hwRealDecoderError(getPlayerWithPlayerId(playerId));


            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                BCLLog.d("TD_VIDEO_LOST_VIDEO_FRAME", "TD_VIDEO_REALPLAY_VIDEO_ENCRYPT");
                player = getPlayerWithPlayerId(playerId);
                videoIsEncrypted(player);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                BCLLog.d("TD_VIDEO_LOST_VIDEO_FRAME", "TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED");
                if (getPlayerWithPlayerId(playerId) != null) {
                    videoDecryptFailed(getPlayerWithPlayerId(playerId));
                }
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_PLAYER_PLAY_ERROR.getValue()) {
                // arg1 carries the player error code, which is forwarded unchanged through
                // EventBus.
                int errorCode = message.arg1;
                TDAliPlayerPlayErrorMessage errorMessage = new TDAliPlayerPlayErrorMessage(errorCode);
                EventBus.getDefault().post(errorMessage);
            }
            else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_LOST_VIDEO_FRAME.getValue()) {

                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }

                // The bad-network toast is shown once per player. Stream type 0 gets one message
                // and every other stream type gets the one-screen message.
                if (!player.isHaveShowLostVideo()) {
                    if (player.getStreamType() == 0) {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_video_net_is_bad));
                    } else {
                        realPlayView.showToastMsg(BCLStringUtils.getString(R.string.rpm_video_net_is_bad_one_screen));
                    }

                    player.setHaveShowLostVideo(true);
                }

            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                setNewStageInfo(player, message);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                dealTDDevicePosition(player, message);
            } else if (message.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP_PLAY.getValue()) {
                player = getPlayerWithPlayerId(playerId);
                if (player == null) {
                    return false;
                }
                // A stop-play message also ends any talk session on that player's window.
                stopTalk((VideoSufaceView) player.getFrameLayout());
            }

            return false;
        }
    }


    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The default 0 is not WIFI_STATE_ENABLED, so an intent without the extra never
                // restarts the timer.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    // Once the target Wi-Fi has been handled, later enable events no longer
                    // restart the auto timer.
                    if (isDealWifiChange) {
                        return;
                    }

                    stopAutoTimer();
                    startAutoTimer();
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        if (wifiManager == null) {
                            return;
                        }
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        // WifiInfo.getSSID() returns a UTF-8 SSID wrapped in double quotes, so
                        // strSSID is quoted before comparing.
                        if (wifiInfo.getSSID().equals("\"" + strSSID + "\"")) {
                            if (isDealWifiChange) {
                                return;
                            }
                            // The flag is set before the login so repeated CONNECTED broadcasts
                            // for the same SSID start only one login. The auto timer is stopped
                            // because the login is started directly.
                            isDealWifiChange = true;
                            stopAutoTimer();
                            loginDDNSHost();
                        }
                    }
                }
            }
        }
    }
}
