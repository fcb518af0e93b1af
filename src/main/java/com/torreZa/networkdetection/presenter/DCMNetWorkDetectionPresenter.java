/*
 * Presenter for a network diagnostics screen. It collects phone and network details, reads the
 * login states for server T and server A, asks the video SDK whether the device supports network
 * detection, and pings two hosts once a second to report latency. localInfo is the entry point. It
 * fills the shared netWorkDetectionEntity step by step and pushes it to the view after each group
 * of fields is set. Results from asynchronous SDK callbacks are posted as messages to handler,
 * while ping results reach the view directly from pool threads. onDestroy stops the timer, drops
 * pending messages and nulls mView, and every view call first checks mView for null.
 */
package com.torreZa.networkdetection.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.torreZa.R;
import com.torreZa.devicedetection.data.DCMTextOnlineEntity;
import com.torreZa.networkdetection.bin.DCMNetWorkDetectionEntity;
import com.torreZa.networkdetection.contract.DCMNetWorkDetectionContract;
import com.torreZa.networkdetection.view.DCMNetWorkDetectionActivity;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.utils.DCMThreadPoolInfoFactory;
import com.torreZa.utils.DCMThreadPoolTFactory;
import com.google.gson.Gson;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.deviceModule.bean.PingNetEntity;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.PingNetUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DCMNetWorkDetectionPresenter implements DCMNetWorkDetectionContract.Presenter {
    private DCMNetWorkDetectionContract.View mView;
    private Context mContext;
    private final DCMNetWorkDetectionEntity netWorkDetectionEntity;
    private PingNetEntity pingNetEntity;
    private PingNetEntity pingNetEntityT;
    private Timer timerLocalDelay;

    /**
     * The Handler is built with only a callback, so it runs on the Looper of the thread that
     * constructs the presenter. It carries SDK callback results onto that thread, and message.what
     * selects one of the four LOGIN_STATE codes below.
     */
    public Handler  handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case LOGIN_STATE_A_SUCCESS:
                    // obj is the Boolean that checkDevNetDetectSupport boxes into the message, so
                    // the cast unboxes it.
                    boolean isSupport = (boolean) message.obj;
                    if (mView == null){
                        BCLLog.e("mView == null");
                        return false;
                    }
                    mView.hiddenProgressDialog();
                    mView.netCheckStateSuccess(isSupport);
                    break;
                case LOGIN_STATE_A_FAILED:
                    if (mView == null){
                        BCLLog.e("mView == null");
                        return false;
                    }
                    mView.hiddenProgressDialog();
                    mView.netCheckStateFailed(false);
                    break;
                case LOGIN_STATE_T_SUCCESS:
                    try {
                        String buf = (String) message.obj;
                        // buf is the non-empty JSON text passed on by testOnline. If parsing
                        // throws, or the entity comes back null, the catch block only prints the
                        // trace and the progress dialog stays visible.
                        DCMTextOnlineEntity onlineEntity = new Gson().fromJson(buf, DCMTextOnlineEntity.class);
                        if (mView == null){
                            BCLLog.e("mView == null");
                            return false;
                        }
                        // Only a ret of -1 counts as failure; any other value, such as 0, shows
                        // the success text.
                        if (onlineEntity.getRet() != -1){
                            mView.loginTState(BCLStringUtils.getString(R.string.dcm_success));
                        }else {
                            mView.loginTState(BCLStringUtils.getString(R.string.dcm_failure));
                        }
                        mView.hiddenProgressDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case LOGIN_STATE_T_FAILED:
                    if (mView == null){
                        BCLLog.e("mView == null");
                        return false;
                    }
                    mView.loginTState(BCLStringUtils.getString(R.string.dcm_failure));
                    mView.hiddenProgressDialog();
                    break;
            }
            // Returning false is harmless here because the Handler has no handleMessage override
            // to fall back on.
            return false;
        }
    });

    /**
     * Codes 1 and 2 come from the device support check started in serverA; codes 3 and 4 come from
     * testOnline started in serverT.
     */
    private static final int LOGIN_STATE_A_SUCCESS = 1;
    private static final int LOGIN_STATE_A_FAILED = 2;
    private static final int LOGIN_STATE_T_SUCCESS = 3;
    private static final int LOGIN_STATE_T_FAILED = 4;

    /**
     * The context is used for the area config and the inner-network check; the activity is stored
     * as the view.
     */
    public DCMNetWorkDetectionPresenter(DCMNetWorkDetectionActivity netWorkDetectionActivity, Context mContext){
        this.mView = netWorkDetectionActivity;
        this.mContext = mContext;
        this.netWorkDetectionEntity = new DCMNetWorkDetectionEntity();
    }

    /**
     * Runs the steps in a fixed order: local info, server T, server A, then the ping timer. Each
     * call schedules one more repeating task on the same Timer, so two calls make every ping run
     * twice per second.
     */
    public void localInfo(Host host){
        localInformation();
        onClickServerT(host);
        onClickServerA(host);
        localDelayTimeTimer();
    }
    @Override
    public boolean isViewAttach() {
        // Always returns false, whatever the state of mView.
        return false;
    }

    @Override
    public void onDetach() {

    }

    /**
     * The model, SDK version name and network type are stored as read. An empty operator name is
     * replaced by the localized unknown text before the entity goes to the view.
     */
    public void localInformation() {
        String phoneModel = DeviceUtils.getModel();
        netWorkDetectionEntity.setPhoneModel(phoneModel);
        String systemVersion = DeviceUtils.getSDKVersionName();
        netWorkDetectionEntity.setSystemVersion(systemVersion);
        String operator = NetworkUtils.getNetworkOperatorName();
        if (!TextUtil.isEmpty(operator)){
            netWorkDetectionEntity.setOperator(operator);
        }else {
            netWorkDetectionEntity.setOperator(BCLStringUtils.getString(R.string.dcm_bind_share_unknow));
        }
        netWorkDetectionEntity.setNetWorkType(getNetWorkType());
        if (mView == null){
            return;
        }
        mView.localInformation(netWorkDetectionEntity);
    }

    private static final String NET_TYPE_5G = "5G";
    private static final String NET_TYPE_4G = "4G";
    private static final String NET_TYPE_3G = "3G";
    private static final String NET_TYPE_2G = "2G";
    private static final String NET_TYPE_WIFI = "WIFI";
    private static final String NET_TYPE_ETHERNET = "Ethernet";
    /**
     * Maps the library network type to a label. No network gives a localized text, and any type
     * not listed here, such as an unknown one, leaves the empty string.
     */
    private String getNetWorkType() {
        String netType = "";
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_5G){
            netType = NET_TYPE_5G;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_4G){
            netType = NET_TYPE_4G;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_3G){
            netType = NET_TYPE_3G;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_2G){
            netType = NET_TYPE_2G;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI){
            netType = NET_TYPE_WIFI;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET){
            netType = NET_TYPE_ETHERNET;
        }else if (networkType == NetworkUtils.NetworkType.NETWORK_NO){
            netType = BCLStringUtils.getString(R.string.dcm_no_network);
        }
        return netType;
    }

    /**
     * Shows the progress dialog. It is hidden later by a handler message or, if none arrives,
     * stays up.
     */
    public void onClickServerT(Host host) {
        if (mView == null){
            return;
        }
        mView.showMyProgressDialog();
        serverT(host);
    }

    /**
     * The address is the protocol prefix plus the area domain. testOnline only starts an
     * asynchronous query whose answer arrives later through handler, so the login text set here
     * comes from the SDK's current isLogin flag.
     */
    public void serverT(Host host) {
        //服务器地址
        String territory = getDomain();
        String serverTAddress = AppMacro.NETWORK_PROTOCOL + territory;
        netWorkDetectionEntity.setServerTAddress(serverTAddress);
        // 登录状态
        testOnline();
        boolean login = TDDataSDK.getInstance().isLogin();
        String loginState = BCLStringUtils.getString(login ? R.string.dcm_success: R.string.dcm_failure);
        netWorkDetectionEntity.setLoginTState(loginState);

        //视频登录状态
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (easyDevice != null){
            int sipLoginState = easyDevice.getSipLoginState();
            // Only a SIP state of 1 counts as success; -1, any other value and a missing device
            // all give the failure text.
            if (sipLoginState == 1){
                netWorkDetectionEntity.setVideoLoginTState(BCLStringUtils.getString(R.string.dcm_success));
            }else if (sipLoginState == -1){
                netWorkDetectionEntity.setVideoLoginTState(BCLStringUtils.getString(R.string.dcm_failure));
            }else {
                netWorkDetectionEntity.setVideoLoginTState(BCLStringUtils.getString(R.string.dcm_failure));
            }
        }else {
            netWorkDetectionEntity.setVideoLoginTState(BCLStringUtils.getString(R.string.dcm_failure));
        }
        if (mView == null){
            return;
        }
        mView.refreshServerT(netWorkDetectionEntity);
    }

    /**
     * Mirrors onClickServerT for server A. Whichever handler result arrives first hides the shared
     * progress dialog.
     */
    public void onClickServerA(Host host) {
        if (mView == null){
            return;
        }
        mView.showMyProgressDialog();
        serverA(host);
    }

    public void serverA(Host host) {
        //视频设备网络诊断能力
        checkDevNetDetectSupport(host);
        // 登录状态
        boolean loginA = TDDataSDK.getInstance().isALiLogin();
        String loginState = BCLStringUtils.getString(loginA? R.string.dcm_success: R.string.dcm_failure);
        netWorkDetectionEntity.setLoginAState(loginState);
        // token有效性
        TDAPIClientBase.getInstance().checkTokenValid();
        String tokenValidityPeriod = BCLStringUtils.getString(R.string.dcm_token_valid);
        netWorkDetectionEntity.setTokenValidityPeriod(tokenValidityPeriod);
        if (mView == null){
            return;
        }
        mView.refreshServerA(netWorkDetectionEntity);
    }

    /**
     * Returns an empty string when no area config exists. The T address then holds only the
     * protocol prefix, and localDelayTimeT skips its ping.
     */
    private String getDomain() {
        String territory = "";
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null){
            territory = areaConfig.getRealDomain();
        }
        return territory;
    }

    /**
     * The ping target is chosen once, by area, and reused on later ticks. Each tick submits one
     * ping task to the info pool.
     */
    private void localDelayTime() {
        //ping服务器
        if (pingNetEntity == null){
            //延时
            if (AreaUtil.isCN(mContext)){
                pingNetEntity = new PingNetEntity("www.baidu.com",1,1,new StringBuffer());
            }else {
                pingNetEntity = new PingNetEntity("www.google.com",1,1,new StringBuffer());
            }
        }
        DCMThreadPoolInfoFactory.getInstance().executeRequest(new Runnable() {
            @Override
            public void run() {
                String pingTime = PingNetUtils.ping(pingNetEntity).getPingTime();
                // mView is copied into a local first, so that a concurrent onDestroy cannot null
                // it between the check and the call.
                DCMNetWorkDetectionContract.View view = mView;
                if (view == null){
                    BCLLog.e("mView == null");
                    return;
                }
                view.localDelayPing(pingTime);
            }
        });
    }

    private void localDelayTimeTimer(){
        if (timerLocalDelay == null){
            timerLocalDelay = new Timer();
        }
        // Delay 0 and period 1000 ms, so the first tick runs at once on the Timer's own thread and
        // then once every second.
        timerLocalDelay.schedule(new TimerTask() {
            @Override
            public void run() {
                localDelayTime();
                localDelayTimeT();
            }
        },0,1000);
    }

    /**
     * The Timer is set to null after cancel because a cancelled Timer rejects new tasks. This lets
     * the next localDelayTimeTimer call create a fresh one.
     */
    private void cancelTimerLocalDelay(){
        if (timerLocalDelay != null){
            timerLocalDelay.cancel();
            timerLocalDelay = null;
        }
    }

    /**
     * Pings the area domain through the separate T pool.
     */
    private void localDelayTimeT() {
        //ping服务器
        if (pingNetEntityT == null){
            //延时
            String domain = getDomain();
            // With no domain, the entity is not created, so the next tick tries to build it again.
            if (TextUtils.isEmpty(domain)){
                return;
            }
            pingNetEntityT = new PingNetEntity(domain,1,1,new StringBuffer());
        }
        DCMThreadPoolTFactory.getInstance().executeRequest(new Runnable() {
            @Override
            public void run() {
                String pingTime = PingNetUtils.ping(pingNetEntityT).getPingTime();
                // Same local copy of mView as in localDelayTime, for the same reason.
                DCMNetWorkDetectionContract.View view = mView;
                if (view == null){
                    BCLLog.e("mView == null");
                    return;
                }
                view.localDelayPingT(pingTime);
            }
        });
    }

    /**
     * Unlike checkDevNetDetectSupport, these results go to the view straight from the callbacks
     * instead of through handler.
     */
    public void getDeviceNetCheckAbilityWithIotId(Host host) {
        if (host == null){
            BCLLog.e("host == null");
            return;
        }
        //测试内网
        boolean appInnerNetState = AppTestInnerNetUtil.getAppInnerNetState(mContext);
        // When the inner-network state is false, the check fails at once with
        // netCheckStateFailed(false) and the SDK is not queried.
        if (!appInnerNetState){
            if (mView == null){
                BCLLog.e("mView == null");
                return;
            }
            mView.hiddenProgressDialog();
            mView.netCheckStateFailed(false);
            return;
        }
        TDDataSDK.getInstance().getDeviceNetCheckAbilityWithIotId(host.getStrId(), new TDDataSDKLisenter.GetNetCheckAbility() {
            @Override
            public void onSuccess(boolean isSupport) {
                if (mView == null){
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                mView.netCheckStateSuccess(isSupport);
            }

            @Override
            public void onFailed(int errorCode) {
                if (mView == null){
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                mView.netCheckStateFailed(false);
            }
        });
    }

    /**
     * 获取域名网络状态
     */
    public void testOnline(){
        TDDataSDK.getInstance().testOnline(new TDDataSDKLisenter.TestOnlineResultListener() {
            @Override
            public void onSuccess(String buf) {
                // An empty reply is only logged. No message is sent, so nothing hides the progress
                // dialog on this path.
                if (TextUtils.isEmpty(buf)){
                    BCLLog.e("buf isEmpty");
                    return;
                }
                final Message message = Message.obtain();
                message.what = LOGIN_STATE_T_SUCCESS;
                message.obj = buf;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int nErrorCode) {
                // No error code is carried in the message; the handler just shows the failure
                // text.
                final Message message = Message.obtain();
                message.what = LOGIN_STATE_T_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 判断设备网络诊断功能支持
     * @param host
     */
    private void checkDevNetDetectSupport(Host host) {
        if (host == null){
            BCLLog.e("host == null");
            return;
        }
        String channelId;
        channelId = host.getStrId();
        // For an NVR the check targets the first channel's id, unless that id is empty. For every
        // other device type it targets the host id.
        if(host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {//NVR ,topic是子设备的id ,其他是IPC
            List<Channel> channels = host.getChannels();
            // Returning here sends no message, so the view gets no A result for this check.
            if(channels == null || channels.isEmpty()) {
                BCLLog.e("channels == null || channels.isEmpty()");
                return;
            }
            Channel channel = channels.get(0);
            if (channel == null){
                BCLLog.e("channel == null");
                return;
            }
            if(!TextUtils.isEmpty(channel.getStrId())) {
                channelId = channel.getStrId();
            }
        }
        TDEasyDevice mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // With no device object, the check is skipped and no handler message is sent.
        if (mEasyDevice != null){
            mEasyDevice.checkDevNetDetectSupport(channelId, new TDSDKListener.TDDevSupportCallback() {
                @Override
                public void onSuccess(boolean bSupport) {
                    final Message message = Message.obtain();
                    message.what = LOGIN_STATE_A_SUCCESS;
                    // The boolean is autoboxed, and the LOGIN_STATE_A_SUCCESS case unboxes it.
                    message.obj = bSupport;
                    handler.sendMessage(message);
                }

                @Override
                public void onFail(int errorCode ,String errorMsg) {
                    final Message message = Message.obtain();
                    message.what = LOGIN_STATE_A_FAILED;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The timer is stopped, pending handler messages are removed and the view is released. Pings
     * already queued in the pools still run but no longer reach the view.
     */
    public void onDestroy(){
        cancelTimerLocalDelay();
        // The null token removes every pending message and callback of this handler.
        handler.removeCallbacksAndMessages(null);
        mView = null;
    }
}
