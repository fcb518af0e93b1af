package com.dradatro.playback.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellarel.calendar.RecordTypeUtils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.config.Enum;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.R;
import com.dradatro.playback.bean.PlayState;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for the playback screen. It also supplies network-speed and play-error data to the
 * weak-network statistics handler.
 */
public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider{

    private String deviceId;
    private Host mHost;
    private PlaybackContract.PlaybackView mView;
    private PBMPlaybackModelManager playbackModelManager;
    private PlayState lastPlayState;
    /**
     * Index 4 in the rate list is standard speed. Any other index counts as fast or slow playback
     * when the buttons are refreshed.
     */
    private int defaultVideoRateIndex = 4;                              //视频倍率（4 标准）

    private boolean isOpenSound = true;                                 //是否打开语音

    @Override
    public void onClickSplitBtn(int num) {
        if (mView == null) {
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        int connType = host.getiConnType();
        int id = host.getiDevTypeId();
        // Splitting is allowed only for ALI-connected NetVideoServer hosts with limit reporting
        // enabled. Any other host leaves the layout unchanged.
        if (connType != Enum.ConnType.ALI.getValue() || id != Enum.DevType.NetVideoServer.getValue()|| !getLimitReportEnable()) {
            BCLLog.e("connType != Enum.ConnType.ALI.getValue() || id == Enum.DevType.NetVideoServer.getValue()|| !getLimitReportEnable()");
            return;
        }
        // Asking for the layout already shown does nothing, so no players are stopped or
        // restarted.
        if (num == mView.getScreenCount()) {
            return;
        }
        VideoSufaceView sufaceView = mView.getCurSelectedImageView();
        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return;
        }
        // 1分屏
        if (num == 1) {
            // Single-screen mode keeps the player of the selected panel and drops every other
            // player.
            TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
            if (player == null) {
                BCLLog.e("player == null");
                return;
            }
            int channelIndex = playbackModelManager.getChannelIndexWithChannelNo(player.getChannelNum());
            List<TDPlayer> playerArray = playbackModelManager.getPlayerArray();
            if (playerArray == null) {
                BCLLog.e("playerArray == null");
                return;
            }
            mView.setScreenNum(num);
            mView.scrollVideoScreenToIndex(channelIndex, false);
            mView.updateChannelSelectedStateWithGroupIndex(channelIndex, num, true);
            // 清空所有播放器只保留一个
            for (TDPlayer item : playerArray) {
                if (item == player) {
                    continue;
                }
                onPlayerStopPlayback(item);
                onPlayerDestroy(item);
            }
            // After this the array holds exactly one entry, the selected player.
            playerArray.clear();
            playerArray.add(player);
            return;
        } else {
            if (!TextUtils.isEmpty(deviceId)) {
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
                // An offline device that is not on an AP connection only gets a toast. The split
                // still goes ahead below.
                if (easyDevice != null && easyDevice.getDeviceLogonStatus() != 1 && host.getiSubConnType() != Enum.ConnType.AP.getValue()) {
                    if (mView != null) {
                        mView.showToast(BCLStringUtils.getString(R.string.pbm_device_videoplay_player_unline));
                    }
                }
            }
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        int channelIndex = playbackModelManager.getChannelIndexWithChannelNo(player.getChannelNum());
        // Picks the page that contains the selected channel. For example, channel index 5 with 4
        // screens gives group 1, which covers indexes 4–7.
        int selectGroupIndex = channelIndex / num;
        startPlayBack(selectGroupIndex, num, false);
    }

    @Override
    public void selectedPanelChanged(VideoSufaceView lastView, VideoSufaceView curView) {
        if (mView == null) {
            return;
        }
        int lastId = lastView.getId();
        int curId = curView.getId();
        if (lastId == curId) {
            return;
        }
        TDPlayer lastPlayer = playbackModelManager.getPlayerWithSufaceView(lastView);
        TDPlayer tdPlayer = playbackModelManager.getPlayerWithSufaceView(curView);
        boolean isEnable = this.isOpenSound;
        // 切换屏幕
        if (lastPlayer != null && isEnable) {
            if (tdPlayer != null) {
                tdPlayer.audioFocus();
            }
            resetSound(lastPlayer, false);
        }
        refreshBtns(tdPlayer, isEnable);
        refreshChannelPlayTypeBtn(tdPlayer);

        if (tdPlayer != null) {
            String newDeviceId = tdPlayer.getDeviceId();
            if (!TextUtils.isEmpty(newDeviceId)) {
                changeDeviceFishEyeState(newDeviceId);
            }
            //更新时间轴
            List<TDHardPlayFile> files = playbackModelManager.getAllHardPlayFiles(tdPlayer.getChannelNum());
            Calendar time = playbackModelManager.getStartTime(tdPlayer.getChannelNum());
            mView.updateTimeShaft(files, time);
            mView.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(getRecordTypeBySurfaceView(curView), isCurrentSelectChannelSmart()));
        } else {
            mView.updateTimeShaft(null, null);
        }
    }

    private void refreshBtns(TDPlayer tdPlayer, boolean isEnable) {
        if (tdPlayer == null) {
            mView.setVideoPlayState(false);
            mView.setBackwardBtnEnable(false);
            mView.setForwardBtnEnable(false);
            mView.setMenuBtnState(false);
            mView.setStreamTypeBtnState(0);
        } else {
            // A state of 1 means playing. A state of 0 disables the controls but still shows the
            // stream type.
            int state = getPlayVideoStateWithChannelNum(tdPlayer.getChannelNum());
            boolean isPlaying = state == 1;
            if (tdPlayer == null || state != 0) {
                if (isPlaying) {
                    if (isEnable) {
                        resetSound(tdPlayer, true);
                    } else {
                        resetSound(tdPlayer, false);
                    }
                } else {
                    resetSound(tdPlayer, false);
                }
                // True when the channel is not at the standard rate index.
                boolean isVideoState = getVideoRateWithChannelNum(tdPlayer.getChannelNum()) != defaultVideoRateIndex;
                mView.setMenuBtnState(true);
                // The play button shows "playing" only at standard speed. Fast or slow playback
                // shows it as not playing.
                mView.setVideoPlayState(isPlaying & !(isVideoState));
                mView.setBackwardBtnEnable(isPlaying);
                mView.setForwardBtnEnable(isPlaying);
                if (tdPlayer.getFrameLayout() != null) {
                    mView.setRecordState((VideoSufaceView) tdPlayer.getFrameLayout(), tdPlayer.getRecordStatus());
                }
                mView.setStreamTypeBtnState(tdPlayer.getStreamType());
            } else {
                mView.setStreamTypeBtnState(tdPlayer.getStreamType());
                mView.setVideoPlayState(false);
                mView.setBackwardBtnEnable(false);
                mView.setForwardBtnEnable(false);
                mView.setMenuBtnState(false);
            }
        }
    }

    private void refreshChannelPlayTypeBtn(TDPlayer tdPlayer) {
        if (mView == null){
            BCLLog.e("mView == null");
            return;
        }
        if(tdPlayer != null){
            Channel curChannel = playbackModelManager.getChannelWithChannelNum(tdPlayer.getChannelNum());
            if(curChannel != null){
                mView.setChannelPlayType(curChannel.getStorageType());
            }
            refreshDownloadBtnVisible(tdPlayer.getChannelNum());
        }else {
            refreshDownloadBtnVisible(-1);
        }
    }

    public void refreshDownloadBtnVisible() {
        if (mView == null) {
            return;
        }
        VideoSufaceView sufaceView = mView.getCurSelectedImageView();
        if (sufaceView == null) {
            return;
        }
        TDPlayer tdPlayer = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (tdPlayer == null) {
            return;
        }
        refreshDownloadBtnVisible(tdPlayer.getChannelNum());
    }

    private void refreshDownloadBtnVisible(int cur) {
        boolean isVisible = false;
        // A cur of -1 means no player is selected, and the button stays hidden. Only ALI hosts
        // that are not shared can show it.
        if (cur != -1 && mHost.getiConnType() == Enum.ConnType.ALI.getValue() && !mHost.isShare()) {
            isVisible = playbackModelManager.getPlaybackDownloadEnable();
            Channel channel = playbackModelManager.getChannelWithChannelNum(cur);
            if(channel != null){
                // A known channel whose storage type is not PLAY_BACK always shows the button. An
                // unknown channel hides it, whatever the download flag says.
                if(channel.getStorageType() != Enum.StorageType.PLAY_BACK.getValue()){
                    isVisible = true;
                }
            }else {
                isVisible = false;
            }
        }
        if (mView == null){
            BCLLog.e("mView == null");
            return;
        }
        BCLLog.logAction("[refreshDownloadBtnVisible]-Set whether the download button is visible isVisible:" + isVisible);
        mView.setDownloadBtnVisible(isVisible);
    }

    @Override
    public void doubleClickPanel(VideoPanel videoViewPanel) {
        if (mView == null){
            return;
        }
        // Double-click toggles between one screen and four. All the guards in onClickSplitBtn
        // still apply.
        if (mView.getScreenCount() > 1) {
            onClickSplitBtn(1);
        } else {
            onClickSplitBtn(4);
        }
    }

    @Override
    public boolean getLimitReportEnable() {
        return playbackModelManager.getLimitReportEnable();
    }

    /**
     * 判断设备是否支持时区
     */
    @Override
    public void checkIsSupportTimeZone() {
        if (mView == null) {
            return;
        }
        mView.updateTimeZoneView(isSupportTimeZone());
        mView.supportTimeZone(isSupportTimeZone());
    }

    // ------------------------------------------
    // 开始播放
    // ------------------------------------------
    private void startPlayBack(int selectGroupIndex, int num, boolean flag) {
        if (mView == null) {
            return;
        }
        if (selectGroupIndex < 0) {
            BCLLog.e("selectGroupIndex < 0");
            return;
        }
        // Layouts run from 1 to 16 screens. Anything outside that is ignored.
        if (num <= 0 || num > 16) {
            BCLLog.e("num < =0 || num > 16");
            return;
        }
        if (flag) {
            stopPlayback();
        }
        // 上一次的页码
        double lastPage = mView.getPage();
        // 总页数
        double maxPage = Math.ceil(playbackModelManager.channelList.size() / (double) mView.getScreenCount());
        if (num != mView.getScreenCount() || lastPage != maxPage) {
            // 设置播放窗口样式
            mView.setScreenNum(num);
        }
        //重设置选择的播放组
        double maxIndex = Math.ceil(playbackModelManager.channelList.size() / (double) num) - 1;
        if (selectGroupIndex > maxIndex) {
            selectGroupIndex = 0;
        }

        // Scrolls only when the group differs, which avoids a needless page jump.
        if (selectGroupIndex != mView.getCurOration()) {
            mView.scrollVideoScreenToIndex(selectGroupIndex, false);
        }
        // 开始播放
        startPlayChannelsWithGroupIndex(selectGroupIndex, num, 0);
    }

    // ------------------------------------------
    // 播放一组通道
    // ------------------------------------------
    private void startPlayChannelsWithGroupIndex(int mCurGroupIndex, int groupCount, int streamType) {
        if (mView == null) {
            return;
        }
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        List<Channel> channelNos = playbackModelManager.getChannelNosWithGroupIndex(mCurGroupIndex, groupCount);
        if (channelNos == null || channelNos.size() == 0) {
            Host host = playbackModelManager.getHost();
            if (host != null && host.getiConnType() == Enum.ConnType.ALI.getValue()) {
                showNotGetChannelDialog();
            }
            return;
        }
        // 获取当前realPlayView的播放通道数
        int screenCount = mView.getScreenCount();
        // 保存播放记录
        saveCurPlayStateToUserDefault(mCurGroupIndex, groupCount, streamType, screenCount);
        mView.updateChannelSelectedStateWithGroupIndex(mCurGroupIndex, screenCount, true);
        // 获取当前realPlayView的imageview列表
        List<VideoSufaceView> imageViews = mView.getImageViewsWithIndex(mCurGroupIndex);
        if (imageViews == null || imageViews.size() == 0) {
            return;
        }
        if (playbackModelManager.getHost().getiConnType() == Enum.ConnType.ALI.getValue()) {
            // 根据进程已打开的文件描述符数量限制播放
            File fdFile = new File("/proc/" + android.os.Process.myPid() + "/" + "fd");
            File[] files = fdFile.listFiles();
            // If the descriptor directory cannot be listed, playback is not started.
            if (files == null) {
                return;
            }
            BCLLog.d("files.lingth:" + files.length);

            int length = files.length;
            BCLLog.d("fdFile.listFiles:" + screenCount + "---length:" + length);
            if (screenCount == 16 && length > 700
                    || screenCount == 9 && length > 850 ||
                    screenCount == 4 && length > 950 || screenCount == 1 && length > 1000) {
                showLimitDialog();
                BCLLog.d("realPlayView.getScreenCount() >= 16 && files.length > 700");
                return;
            }
        }

        // Channels and panels are matched by position, so imageViews needs at least as many
        // entries as channelNos. Channels that already have a player are left as they are.
        for (int recordStatusIndex = 0; recordStatusIndex < channelNos.size(); recordStatusIndex++) {
            Channel channel = channelNos.get(recordStatusIndex);
            if (channel == null) {
                continue;
            }
            TDPlayer tdPlayer = playbackModelManager.getPlayerWithChannelNo(channel.getiNum());
            if (tdPlayer == null) {
                VideoSufaceView curImagerView = imageViews.get(recordStatusIndex);
                int channelNo = channel.getiNum();
                if (curImagerView != null) {
                    startPlaybackChannel(mCurGroupIndex, channelNo, curImagerView, streamType);
                }
            }
        }
        mView.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(getRecordTypeBySurfaceView(mView.getCurSelectedImageView()), isCurrentSelectChannelSmart()));
    }

    /**
     * 播放限制
     */
    private AssOneBtnDialog playLimitdialog;

    private void showLimitDialog() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // One dialog instance is created lazily and reused. It is shown only when it is not
        // already visible.
        if (playLimitdialog == null) {
            playLimitdialog = new AssOneBtnDialog(mView.getContext(), new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {
                }
            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.pbm_device_play_limit));
        }
        if (!playLimitdialog.isShowing()) {
            playLimitdialog.show();
        }
    }

    /**
     * 获取不到通道dialog
     */
    private AssOneBtnDialog notGetChannelDialog;

    private void showNotGetChannelDialog() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        final Context context = mView.getContext();
        if (context == null) {
            BCLLog.e("mContext == null");
            return;
        }
        // A new dialog is built each time unless one is already on screen.
        if (notGetChannelDialog != null && notGetChannelDialog.isShowing()) {
            return;
        }
        notGetChannelDialog = new AssOneBtnDialog(context, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                Intent intent = new Intent();
                // OK sends a device-change broadcast with an empty hostStrId.
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "hostChange");
                intent.putExtra("hostStrId", "");
                context.sendBroadcast(intent);
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.pbm_not_get_channel));
        notGetChannelDialog.show();
    }

    public void setSpliteMenuState() {
        String deviceId = this.deviceId;
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            return;
        }
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }

        int devId = host.getiDevTypeId();
        //单通道设备隐藏分割按钮
        if (playbackModelManager.channelList.size() == 1
                || devId == Enum.DevType.IpCamera.getValue()
                || devId == Enum.DevType.SmartCamera.getValue()) {
            mView.setSpliteBtnState(false);
        } else {
            int connType = host.getiConnType();
            if (connType == TDEnumeration.ConnType.ALI.getValue()) {
                boolean limitReportEnable = getLimitReportEnable();
                mView.setSpliteBtnState(limitReportEnable);
                //鱼眼播放时不改变分屏按钮的可用状态
                if (!playbackModelManager.isPlayFishEey()) {
                    mView.setSplitBtnBtnEnable(limitReportEnable);
                }

            } else {
                mView.setSpliteBtnState(false);
            }
        }
    }

    private void setChanleSelect(int mCurGroupIndex, boolean isStart) {
        if (mView == null) {
            return;
        }
        // 设置通道选择状态
        mView.updateChannelSelectedStateWithGroupIndex(mCurGroupIndex, mView.getScreenCount(), isStart);
        // 设置通道播放状态
        mView.updateChannelPlayStateWithGroupIndex(mCurGroupIndex, mView.getScreenCount(), isStart);
    }

    public void saveCurPlayStateToUserDefault(int mCurGroupIndex, int groupCount, int streamType, int screenCount) {
        // The same PlayState object is reused and overwritten on every save.
        if (lastPlayState == null) {
            lastPlayState = new PlayState();
        }

        lastPlayState.setDeviceId(deviceId);
        lastPlayState.setGroupIndex(mCurGroupIndex);
        lastPlayState.setGroupCount(groupCount);
        lastPlayState.setLastCount(screenCount);
        lastPlayState.setStreamType(streamType);
    }

    /**
     * 通道号确定
     */
    @Override
    public int getCurSelectedChannelNum(VideoSufaceView view) {
        if(view !=null && mView != null) {
            // Maps the panel to a channel through the page offset. For example, page 2 with 4
            // screens and panel 1 gives index 9. Indexes past the list return -1.
            int index = mView.getCurOration() * mView.getScreenCount() + view.getCurIndex();
            if (index > playbackModelManager.channelList.size() - 1) {
                return -1;
            }
            return playbackModelManager.channelList.get(index).getiNum();
        }
        return -1;
    }



    // ------------------------------------------
    // 获取一页的通道号
    // ------------------------------------------
    private List<Channel> getChannelNosWithGroupIndex(int mCurGroupIndex, int groupCount) {
        List<Channel> channels = new ArrayList<>();
        //开始的位置
        int st = mCurGroupIndex * groupCount;
        //结束的位置
        int end;
        if(playbackModelManager.channelList != null && playbackModelManager.channelList.size() != 0){
            int size = playbackModelManager.channelList.size();
            if (size <= (st + groupCount)) {
                end = playbackModelManager.channelList.size();
            } else {
                end = st + groupCount;
            }
            // When st is at or past the list size the loop does not run and the returned list is
            // empty.
            for (int index = st; index < end; index++) {
                Channel item = playbackModelManager.channelList.get(index);
                channels.add(item);
            }
            return channels;
        }else {
            return Collections.emptyList();
        }

    }

    private void searchPlaybackFileList(final Host host,final Channel channel,final Calendar calendar) {
        // No search runs without a host, a view, or an easy-device entry for deviceId.
        if (mHost == null) {
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        BCLLog.logAction("[searchPlaybackFileList]-Query video files host:" + host + " channel:" + channel + " time:" + calendar);

        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            return;
        }

        // The query uses the playback time zone worked out for this device and date.
        searchPlaybackFileListByZone(host, channel, calendar, TimeZomeUtil.getPlayBackTimeZone(deviceId, calendar, true));
    }
}
