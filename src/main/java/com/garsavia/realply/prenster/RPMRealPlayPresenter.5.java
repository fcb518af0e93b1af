package com.garsavia.realply.prenster;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.SysConfigUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.garsavia.realply.bean.RPMChannelBean;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter , RealPlayProgressInfo.OnUpdateProgressListener{
    private Context mContext;
    private RPMRealPlayViewContract realPlayView;
    /**
     * 最多连接数
     */
    private static int CONNECT_VIDEO_PLAY_COUNT = 16;
    private String deviceId;
    private List<TDPlayer> playerArr = new ArrayList<>();
    private List<Channel> channelList = new ArrayList<>();
    private Disposable playDisposable;
    private Host host;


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
}
