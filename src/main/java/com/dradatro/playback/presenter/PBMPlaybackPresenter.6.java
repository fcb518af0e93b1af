package com.dradatro.playback.presenter;

import android.content.BroadcastReceiver;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarel.calendar.RecordTypeUtils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.StorageType;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.WeakDataHolder;
import com.mobile.commonlibrary.common.utils.WifiSupportUtil;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {

    private boolean isOnResume = false;
    private boolean isDealWifiChange;
    private PlaybackContract.PlaybackView mView;
    private PBMPlaybackModelManager playbackModelManager;
    private WifiBroadcastReceiver wifiBroadcastReceiver;
    private PlayState lastPlayState;
    private Host mHost;
    private WeakNetworkStatisticalHandler netHandler;
    private boolean mReLoginDev;
    private CompositeDisposable mCompositeDisposable;
    private BroadcastReceiver mBroadcastReceiver;
    private Handler sHandler;
    private Disposable disposable;
    private String deviceId;
    @Override
    public void clearTimeShaftFileList(int channelNum) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNum);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        List<TDHardPlayFile> hardFileList = playbackModelManager.getAllHardPlayFiles(channelNum);
        // The returned list is cleared in place rather than replaced.
        if (hardFileList != null && hardFileList.size() != 0) {
            hardFileList.clear();
        }
        // 刷新时间轴
        refreshTimeShaft(null, channelNum, playbackModelManager.getStartTime(channelNum));
        HashMap<String, RecordDaysInfo> recordMonth = getRecordMonthArrayWithChannelNo(channelNum);
        if (recordMonth != null) {
            recordMonth.clear();
            // The calendar is closed only when this channel's player is the current one.
            if (checkIsCurrentPlayer(player.getPlayerId())) {
                mView.destoryCalendar();
            }
        }
    }

    /**
     * 日期选择
     *
     * @param chooseTimeString
     */
    @Override
    public void onDayClick(VideoSufaceView sufaceView, String chooseTimeString, String chooseDayString) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            // The day string is joined with the view's seconds string to match
            // "yyyy-MM-dd-HH:mm:ss". If parsing fails, the date stays at the current time.
            String chooseTime = chooseDayString + "-" + mView.getSeconds();
            date = spf.parse(chooseTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        if (sufaceView == null) {
            BCLLog.e("sufaceView == null");
            return;
        }

        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            BCLLog.e("sufaceView == null");
            return;
        }

        // 设置时间
        playbackModelManager.setStartTime(player.getChannelNum(), time);
        // 刷新文件
        clearSearchedFilesAndRefreshTimeShaft(time);
        // 选择了时间后刷新时间轴
        mView.onMoveTimeShaftChange(time);
        // 开启滑动定位到指定时间点
        timeShaftMoved(sufaceView, time);
        // 移除日历视图
        mView.removeCalendarView();

    }

    @Override
    public void onResume(VideoSufaceView curSelSurfaceView) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        BCLLog.i("onResume isOnResume=" + isOnResume);
        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }
        //网络登录方式
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            // For AP sub-connections on Android 10 and above without auto-connect support, the
            // host is logged in through DDNS instead of watching Wi-Fi broadcasts.
            if (!AppConfigUtil.getInstance().isSupportAutoConnectWifi() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android10 无法自动连接Wifi 用另外方式连接
                loginDDNSHost();
            } else {
                if (WifiSupportUtil.applicationAuthority(mView.getContext())) {
                    registWifiBroad();
                    if (!WifiSupportUtil.isOpenWifi(mView.getContext())) {
                        mView.showNoWifiDialog();
                    }
                } else {
                    mView.showLocationDialog();
                }
            }
        }

        // isOnResume is set only in onPause, so playback and the device receiver restart on
        // resumes after a pause, never on the first resume.
        if (isOnResume) {
            startPlayback();
            registerDeviceReceiver();
        }
        if (netHandler != null) {
            netHandler.start();
        }
    }

    private void startPlayback() {
        // The play state is created on first use, so the group index and count below are never
        // read from null.
        if (lastPlayState == null) {
            initPlaystate();
        }
        startPlayBack(lastPlayState.getGroupIndex(), lastPlayState.getGroupCount(), true);
    }

    @Override
    public void onPause(VideoSufaceView curSelSurfaceView) {
        BCLLog.i("onPause");
        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }
        isOnResume = true;
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(curSelSurfaceView);

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // 延迟300毫秒关闭声音
        final TDPlayer finalPlayer = player;
        // Sound is closed 300 ms later on the main thread. The subscription joins the composite so
        // it can be disposed with the others.
        Disposable disposable = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (finalPlayer != null) {
                    finalPlayer.closeSound();
                }
            }
        });
        mCompositeDisposable.add(disposable);
        if (sHandler != null) {
            // Drops every pending message, including a delayed slip restart (what 1) and the menu
            // hide (what 5), so neither fires after the pause.
            sHandler.removeCallbacksAndMessages(null);
        }

        if (playbackModelManager != null && playbackModelManager.isPlayFishEey()) {
            stopFishEyeRealPlay(false);
        }

        stopPlayback();
        if (netHandler != null) {
            netHandler.stop();
        }

        // This is the field, not the timer subscription created above, which shadows it by name.
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }

        //本地广播取消注册
        if (mBroadcastReceiver != null && mView != null) {
            mView.getContext().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public void hideHorMenusDelay() {
        // Removing before sending keeps at most one hide message pending, so each call restarts
        // the 10 s countdown.
        sHandler.removeMessages(5);
        sHandler.sendEmptyMessageDelayed(5, 10000L);
    }

    @Override
    public void cellDidSelected(int channelNum) {
        if (mView == null) {
            return;
        }

        if (lastPlayState == null) {
            BCLLog.e("lastPlayState == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }


        int screenCount = mView.getScreenCount();
        // Channels are grouped by screen count. Channel 5 with 4 screens falls in group 1.
        int groupIndex = channelNum / screenCount;
        List<TDPlayer> playerTempList = playbackModelManager.getPlayerArray();

        // Selecting a channel in the group already shown, while players exist, does not restart
        // playback.
        if (groupIndex == lastPlayState.getGroupIndex() && playerTempList.size() > 0) {
            return;
        }

        //如果当前正在播放鱼眼则停止。
        if (playbackModelManager.isPlayFishEey()) {
            stopFishEyeRealPlay(true);
        }

        mView.updateChannelSelectedStateWithGroupIndex(groupIndex, screenCount, true);
        startPlayBack(groupIndex, screenCount, true);
    }

    @Override
    public void onClickBack() {
        // Runs before the view check, so the file check is cancelled even when the view is gone.
        cancelCheckFileRunnable();
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        isDealWifiChange = false;
        stopPlayback();
        stopAutoTimer();
        // unregisterReceiver throws for a receiver that is not registered. Failures here are
        // ignored so the device is still destroyed below.
        try {
            if (mBroadcastReceiver != null) {
                mView.getContext().unregisterReceiver(mBroadcastReceiver);
                mBroadcastReceiver = null;
            }

            if (wifiBroadcastReceiver != null) {
                mView.getContext().unregisterReceiver(wifiBroadcastReceiver);
                wifiBroadcastReceiver = null;
            }
        } catch (Exception e) {
        }
        playbackModelManager.destoryDevice(mReLoginDev);
        // The re-login flag applies to one destroy only.
        mReLoginDev = false;
    }

    @Override
    public void screenDidSlip(int playType, List<VideoSufaceView> showSurfaceViews, List<VideoSufaceView> destorySufaceViewList) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (sHandler == null) {
            return;
        }
        // Each slip stops playback and reposts the restart 500 ms later. During rapid slips only
        // the last one starts playback, with its play type.
        sHandler.removeMessages(1);
        stopPlayback();
        Message msg = sHandler.obtainMessage();
        msg.what = 1;
        msg.obj = playType;
        sHandler.sendMessageDelayed(msg, 500);
    }

    private void startPlaybackWithOritation(int orientation) {
        List<Channel> channelList = getChannelNosWithGroupIndex(orientation, mView.getScreenCount());
        if (channelList == null || channelList.size() == 0) {
            // With no channels in the group, the dialog is shown only for ALI connections.
            // Otherwise nothing starts.
            if (mHost != null && mHost.getiConnType() == ConnType.ALI.getValue()) {
                showNotGetChannelDialog();
            }
        } else {
            startPlayChannelsWithGroupIndex(orientation, mView.getScreenCount(), 0);
        }
    }

    /**
     * 视频解密
     *
     * @param password      密码
     * @param sufaceView    显示的Sufaceview
     * @return true 已按密码开始解密播放
     */
    @Override
    public boolean videoDecrypt(String password, VideoSufaceView sufaceView) {
        if (mView == null) {
            return false;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
            return false;
        }
        Channel mChannel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (mChannel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        final Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
        if (startTime == null) {
            BCLLog.e("mStartTime == null");
            return false;
        }

        // The default end is one hour from now. The file path replaces it with the next midnight.
        final Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.HOUR_OF_DAY, 1);

        // The file path is used only with a device id, a password of at most 8 characters (empty
        // allowed) and a device that reports file playback support. The window then becomes the
        // whole day of the start time.
        if (isPlayBackByFileEnable(deviceId, password)) {
            Calendar startTime0 = Calendar.getInstance();
            startTime0.setTime(startTime.getTime());
            startTime0.set(Calendar.HOUR_OF_DAY, 0);
            startTime0.set(Calendar.MINUTE, 0);
            startTime0.set(Calendar.SECOND, 0);

            endTime.setTime(startTime.getTime());
            // Adding the day before zeroing the fields makes the end the next midnight. Calendar
            // rolls over month and year ends, so a start on the 31st ends on the 1st of the next
            // month.
            endTime.add(Calendar.DAY_OF_MONTH, 1);
            endTime.set(Calendar.HOUR_OF_DAY, 0);
            endTime.set(Calendar.MINUTE, 0);
            endTime.set(Calendar.SECOND, 0);

            // Offset of the chosen moment from that day's midnight, in ms. For a start of 14:30:05
            // this is 14*3600000 + 30*60000 + 5*1000 = 52205000.
            long starttime = startTime.getTimeInMillis() - startTime0.getTimeInMillis(); // 单位ms
            player.playBackVideoDecryptByFile(startTime0, endTime, starttime, password);
        } else if (isShouldReCreatePlay(password)) {
            // 释放回放后重新开始播放
            final TDPlayer finalPlayer = player;
            player.releasePlayback(new TDSDKListener.TDReleasePlaybackCallBack() {
                @Override
                public void onSuccess() {
                    finalPlayer.startPlayback("", startTime, endTime, password);
                }
            });
        } else {
            player.playBackVideoDecrypt(startTime, endTime, password);
        }
        //  保存 视频存储解密密码
        TDDataSDK.getInstance().setVideoDecryptWithType(2, mChannel.getStrId(), password);
        FrameLayout layout = player.getFrameLayout();
        if (layout != null) {
            // State 1 is shown on the player's layout, which is cast to the surface view type.
            mView.setPlayState((VideoSufaceView) layout, 1, "");
        }
        return true;
    }

    /**
     * 是否可以通过文件回放
     */
    private boolean isPlayBackByFileEnable(String deviceId, String password) {
        // Returns false for an empty device id, a password over 8 characters or an unknown device.
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        // 密码长度大于8位时不通过文件回放
        if (!TextUtils.isEmpty(password) && password.length() > 8) {
            return false;
        }

        boolean boolResult = false;

        TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (tdEasyDevice != null) {
            boolResult = tdEasyDevice.isPlayBackByFileEnable();
        }

        return boolResult;
    }

    /**
     * 是否需要重新创建播放
     */
    private boolean isShouldReCreatePlay(String password) {
        // True only for passwords longer than 8 characters. These never take the file path.
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        if (password.length() > 8) {
            return true;
        }

        return false;
    }

    @Override
    public void connectAPWIFI() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        registWifiBroad();
        if (!WifiSupportUtil.isOpenWifi(mView.getContext())) {
            mView.showNoWifiDialog();
        }
    }

    @Override
    public void setPlayBackType(VideoSufaceView sufaceView, int playBackType) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            return;
        }
        int channelNum = player.getChannelNum();
        // An unchanged type returns early, so nothing is saved and playback is not restarted.
        if (getPlayBackType(channelNum) == playBackType) {
            return;
        }
        //保存回放类型
        CommonUtil.savePlayBackType(mView.getContext(), deviceId, playBackType);

        Channel mChannel = playbackModelManager.getChannelWithChannelNum(channelNum);
        if (mChannel == null) {
            BCLLog.e("mChannel == null");
            return;
        }

        if (playbackModelManager != null) {
            stopPlaybackWithPlayer(player);
        }

        //修改当前通道的回放类型
        playbackModelManager.setStorageType(channelNum, playBackType);

        //云存储/录像机/设备 下载按钮显示
        refreshDownloadBtnVisible(channelNum);
        //非AP连接时重新开始播放
        if (mHost.getiSubConnType() != ConnType.AP.getValue()) {
            startPlaybackWithSufaceView(channelNum, sufaceView, 0);
        }
        int recordType = getRecordTypeBySurfaceView((VideoSufaceView) player.getSurfaceView());
        boolean isSmart = isCurrentSelectChannelSmart();
        mView.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(recordType, isSmart));
    }

    @Override
    public void onClickDownCloud(VideoSufaceView sufaceView) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(sufaceView);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        Channel mChannel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (mView == null || mHost == null || mChannel == null) {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_playback_cloud_no_download));
            }
            return;
        }

        if (playbackModelManager != null) {
            List<TDHardPlayFile> playFiles = playbackModelManager.getAllHardPlayFiles(mChannel.getiNum());
            if (playFiles == null || playFiles.size() < 1) {
                if (mView != null) {
                    mView.showToast(BCLStringUtils.getString(R.string.pbm_playback_cloud_no_download));
                }
                return;
            }

            // Cloud storage opens file selection. Other storage downloads from the channel's start
            // time, and nothing happens when that time is null.
            if (mChannel.getStorageType() == StorageType.CLOUD_PLAY.getValue()) {
                // The files are copied into a new list, so the held data is unaffected when the
                // returned list is later cleared in place.
                List<TDHardPlayFile> mTdHardPlayFiles = new ArrayList<>();
                mTdHardPlayFiles.addAll(playFiles);
                //把集合保存到内存
                WeakDataHolder.getInstance().saveData("playBackHardPlayFiles", mTdHardPlayFiles);
                ARouter.getInstance().build("/ixrovex/downselect/view/TIMDownloadSelectActivity")
                        .withString("downType", "")
                        .withSerializable("mHost", mHost)
                        .withSerializable("mChannel", mChannel)
                        .navigation(mView.getContext());
            } else {
                Calendar chooseCalendar = playbackModelManager.getStartTime(mChannel.getiNum());
                if (chooseCalendar != null) {
                    ARouter.getInstance().build("/ixrovex/downloadvideo/view/TIMDownloadDiskVideoActivity")
                            .withString("downType", "")
                            .withInt("streamType", player.getStreamType())
                            .withLong("time", chooseCalendar.getTimeInMillis())
                            .withString("hostId", mHost.getStrId())
                            .withInt("channelNumber", mChannel.getiNum())
                            .withInt("recordType", getRecordTypeBySurfaceView(sufaceView))
                            .withBoolean("isSmartChannel", isCurrentSelectChannelSmart())
                            .navigation(mView.getContext());
                }
            }
        } else {
            if (mView != null) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_playback_cloud_no_download));
            }
        }
    }

    public Map<Integer, Integer> videoPlayError;

    @Override
    public void onVideoPlayError(TDAliPlayerPlayErrorMessage obj) {
        // Only error codes already present as keys are counted. Other codes are ignored.
        Integer times = videoPlayError.get(obj.errorCode);
        if (times == null) {
            return;
        }
        videoPlayError.put(obj.errorCode, ++times);
    }

}
