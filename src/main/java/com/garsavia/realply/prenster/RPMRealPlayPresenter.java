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
}
