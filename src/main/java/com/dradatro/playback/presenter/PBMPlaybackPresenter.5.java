package com.dradatro.playback.presenter;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.R;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Playback presenter: drives play and pause, time-shaft seeking and calendar record-day queries
 * per channel. It also serves network speed and play errors to the weak-network statistics.
 */
public class PBMPlaybackPresenter
        implements PlaybackContract.PlaybackPresenter,
            WeakNetworkStatisticalHandler.NetworkSpeedProvider,
            WeakNetworkStatisticalHandler.VideoPlayErrorProvider {

    private PlaybackContract.PlaybackView mView;

    private PBMPlaybackModelManager playbackModelManager;
    private String deviceId;
    private Host mHost;
    private Handler sHandler;

    /**
     * Rate index 4 is paired with playBackFastForward(1), that is, normal speed.
     */
    private int defaultVideoRateIndex = 4;
    private Disposable disposable;
    /**
     * Kept so that a new record-days query can dispose of the previous one.
     */
    private Disposable mGetRecordDaysWithChannelNoDisposable;


    private boolean stepState;

    //日历控件获取的数据    key : 通道号 hashMap<key:String 时间组合字符串 value:RecordDaysInfo>
    private Map<Integer,HashMap<String, RecordDaysInfo>> mRecordMonthArrays = new HashMap<>();

    /**
     * Highest rate index; playOrPause treats it specially for ALI connections.
     */
    private int playRateMaxLimit = 6;

    /**
     * Map keys shared between the message built in rePlayBack and the reader in checkTimeFileList.
     */
    private String keyMessCalendar = "calendar";

    private String keyMessPlayerId = "playerId";

    @Override
    public void playOrPause(VideoSufaceView surfaceView) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        BCLLog.a("[playOrPause]-Click the pause play button");
        TDPlayer currentPlayer = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if (currentPlayer == null) {
            return;
        }
        // 录像时，停止录像
        if (currentPlayer.getRecordStatus()) {
            stopRecord(surfaceView);
        }

        int videoRateIndex = getVideoRateWithChannelNum(currentPlayer.getChannelNum());
        // 非正常倍速时，恢复正常速度播放
        if (videoRateIndex != 4) {
            int ret = currentPlayer.playBackFastForward(1); //正常速度播放
            if (ret != 0) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_start_playback_failed));
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
                BCLLog.a("[playOrPause]-Failed to start playback ret:" + ret);
            } else {
                // At the highest rate index, ALI-connected devices also reposition playback to the
                // channel's start time, by seeking if supported or otherwise by restarting.
                if (videoRateIndex == playRateMaxLimit) {
                    if (mHost == null || playbackModelManager == null) {
                        BCLLog.e("mHost == null || playbackModel == null");
                        return;
                    }

                    if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                        Channel mChannel = playbackModelManager.getChannelWithChannelNum(currentPlayer.getChannelNum());
                        String deviceDecryptedKey = "";
                        if(mChannel != null){
                            deviceDecryptedKey = TDDataSDK.getInstance().getVideoDecryptWithType(2, mChannel.getStrId());
                        }
                        boolean isByTime = isPlayBackByFileEnable(deviceId,deviceDecryptedKey);

                        if (mView.getCurSelectedImageView() == null) {
                            return ;
                        }

                        if (currentPlayer == null) {
                            return;
                        }

                        Calendar startTime = playbackModelManager.getStartTime(currentPlayer.getChannelNum());
                        if (startTime == null) {
                            return;
                        }

                        if (isByTime && playbackModelManager.isRealStartPlayBack(currentPlayer.getChannelNum())) {
                            playbackSeek(currentPlayer.getChannelNum(), startTime);
                        } else {
                            onPlayerStopPlayback(currentPlayer);
                            startPlayback(currentPlayer.getChannelNum(), startTime);
                        }
                    }
                }
                // After any successful return to normal speed, the index is set back to 4 and the
                // channel state to 1, meaning playing.
                setVideoRateWithChannelNum(currentPlayer.getChannelNum(), 4);
                mView.setVideoPlayState(true);
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
                // 视频播放后，恢复视频状态
                setPlayVideoStateWithChannelNum(currentPlayer.getChannelNum(), 1);
            }
            return;
        }

        if (currentPlayer.getPlayBackStatus()) { // 视频正在播放，点击暂停播放
            // 暂停播放
            int pauseRet = currentPlayer.pausePlayback();
            if (pauseRet != 0) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_player_pause_error));
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
            } else {
                // 重置视频播放的倍速
                setVideoRateWithChannelNum(currentPlayer.getChannelNum(), 4);
                // 切换播放状态为视频暂停状态
                mView.setVideoPlayState(false);
                mView.setBackwardBtnEnable(false);
                mView.setForwardBtnEnable(false);
                // Set when a pause succeeds.
                stepState = true;

                // 视频暂停时，保存视频状态
                setPlayVideoStateWithChannelNum(currentPlayer.getChannelNum(), 2);
            }
        } else { // 视频停止播放，点击恢复播放
            // Speed is reset to 1x before resuming; only the resume result decides success or
            // failure.
            int ret = currentPlayer.playBackFastForward(1); //正常速度播放
            ret = currentPlayer.resumePlayback();
            if (ret != 0) {
                mView.showToast(BCLStringUtils.getString(R.string.pbm_device_remoteplay_start_playback_failed));
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);
            } else {
                // 重置视频播放的倍速
                setVideoRateWithChannelNum(currentPlayer.getChannelNum(), 4);
                // 切换播放状态为视频播放状态
                mView.setVideoPlayState(true);
                mView.setBackwardBtnEnable(true);
                mView.setForwardBtnEnable(true);

                // 视频播放后，恢复视频状态
                setPlayVideoStateWithChannelNum(currentPlayer.getChannelNum(), 1);
            }
        }
    }

    @Override
    public void timeShaftMoved(VideoSufaceView surfaceView, Calendar time) {
        if(time == null){
            BCLLog.e("time == null");
            return;
        }

        TDPlayer currentPlayer = playbackModelManager.getPlayerWithSufaceView(surfaceView);

        rePlayBack(currentPlayer, time);
    }


    /**
     * 选择回放时间点
     * @param currentPlayer
     * @param time
     */
    private void rePlayBack(final TDPlayer currentPlayer, Calendar time) {
        if (currentPlayer == null) {
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (playbackModelManager == null) {
            BCLLog.e("playbackModelManager == null");
            return;
        }

        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }

        // The rate is reset to the default index only while playback is running.
        if(currentPlayer.getPlayBackStatus()){
            setVideoRateWithChannelNum(currentPlayer.getChannelNum(), defaultVideoRateIndex);
        }

        final int channelNum = currentPlayer.getChannelNum();
        // Recording is stopped before jumping to a new time.
        if (currentPlayer.getRecordStatus()) {
            VideoSufaceView surfaceView = (VideoSufaceView) currentPlayer.getSurfaceView();
            // 视频播放时录像，停止录像
            stopRecord(surfaceView);
        }
        // A target later than the current system time can have no recording, so playback is
        // stopped and the window shows "no file" instead of a search.
        if (time.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
            //目标时间大于当前系统时间
            Host host = TDDataSDK.getInstance().getHostById(deviceId);
            // For NVS devices reached over DDNS, the player is paused and its download stopped. It
            // is then dropped from the manager and replaced by a new player on the same view. The
            // old player is stopped and destroyed only after 5 s, on the main thread.
            if(host != null && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() && host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()){
                //DDNS接入的NVS设备特殊处理方式
                currentPlayer.pausePlayback();//暂停播放
                currentPlayer.stopDownloadPlayback();//停止下载

                //设置当前窗口播放状态
                mView.setPlayState((VideoSufaceView) currentPlayer.getSurfaceView(), 1, "");

                //销毁当前Player
                playbackModelManager.destroyPlayer(currentPlayer);
                Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        //延时停止当前回放并销毁player
                        currentPlayer.stopPlayback();
                        currentPlayer.initWithFatherView(null);
                        TDEasySDK.getInstance().destroyPlayer(currentPlayer);
                    }
                }).subscribe();

                // The view is read from the old player before the replacement is created so that
                // the new player can be attached to it.
                FrameLayout frameLayout = currentPlayer.getSurfaceView();
                //重新创建player
                TDPlayer newPlayer = playbackModelManager.createPlayer(currentPlayer.getChannelNum(), currentPlayer.getStreamType());
                if (newPlayer != null) {
                    newPlayer.initWithFatherView(frameLayout);
                    newPlayer.setHandler(sHandler);
                }
            }else{
                //正常设备方式
                currentPlayer.stopPlayback();
            }

            FrameLayout fatherView = currentPlayer.getFrameLayout();
            if (null != fatherView) {
                if(playbackModelManager.isPlayFishEey()){
                    stopFishEyeRealPlay(false);
                }

                //未查询到可播放文件
                mView.setPlayState((VideoSufaceView) fatherView, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                //未查询到可播放文件，保存视频状态为未播放状态
                setPlayVideoStateWithChannelNum(channelNum, 0);
            }

            return;
        }

        cancelCheckFileRunnable();

        // 延时检测该时间点的文件
        Message msg = new Message();
        HashMap<String, Object> mess = new HashMap<>();
        mess.put(keyMessCalendar,time);
        // The value stored under keyMessPlayerId is the channel number, not a player.
        // checkTimeFileList reads it back as an int.
        mess.put(keyMessPlayerId,channelNum);
        msg.obj = mess;
        // The what value 6 must match the value removed in cancelCheckFileRunnable.
        msg.what = 6;

        // ALI connections wait 500 ms before checking; all others wait 1000 ms.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            sHandler.sendMessageDelayed(msg, 500L);
        } else {
            sHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    /**
     * 取消查询任务
     */
    private void cancelCheckFileRunnable() {
        //移除查询任务，重新计时查询
        if(sHandler != null){
            sHandler.removeMessages(6);
        }
    }

    /**
     * 检测文件列表中的对应时间是否有文件，有则回放，无则重新查询
     * @param obj
     */
    private void checkTimeFileList(Object obj) {
        // The message object must be the HashMap built in rePlayBack with both keys present.
        // Anything else is ignored.
        if(obj == null || !(obj instanceof HashMap)){
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        Calendar time;
        int channelNum ;
        HashMap<String, Object> mess = (HashMap<String, Object>)obj;

        if(mess != null && mess.containsKey(keyMessCalendar) && mess.containsKey(keyMessPlayerId)){
            channelNum = (int)mess.get(keyMessPlayerId);
            time = (Calendar) mess.get(keyMessCalendar);
        }else{
            return;
        }

        if(time == null){
            BCLLog.e("checkTimeFileList   time == null");
            return;
        }

        if(playbackModelManager == null){
            BCLLog.e("playbackModel == null");
            return;
        }

        TDPlayer currentPlayer = playbackModelManager.getPlayerWithChannelNo(channelNum);
        if(currentPlayer == null){
            BCLLog.e("player == null");
            return;
        }

        final Channel mChannel = playbackModelManager.getChannelWithChannelNum(channelNum);
        if(mChannel == null){
            BCLLog.e("mChannel == null");
            return;
        }

        String temptime = "checkTimeFileList startTime="+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime());
        BCLLog.i(temptime);
        // True when the loaded file list for this channel covers the requested time.
        boolean isAlibabaIPC = playbackModelManager.checkFileExistWithChannelNo(channelNum,time);

        if (isAlibabaIPC) {
            //文件存在，定位或重新开始回放
            String deviceDecryptedKey =TDDataSDK.getInstance().getVideoDecryptWithType(2, mChannel.getStrId());
            boolean isByTime = isPlayBackByFileEnable(deviceId,deviceDecryptedKey);

            // Seeking inside the current stream requires file-by-time support and playback that
            // has actually started. Otherwise playback is restarted at the requested time.
            if (isByTime && playbackModelManager.isRealStartPlayBack(mChannel.getiNum())) {
                playbackSeek(channelNum, time);
            } else {
                stopPlayerPlay(currentPlayer);
                startPlayback(channelNum, time);
            }
        } else {
            //没有查询到文件
            stopPlayerPlay(currentPlayer);
            //对当前视频指定时间轴重新进行查询
            searchPlaybackFileList(mHost, mChannel, time);
        }
    }



    @Override
    public void clearSearchedFilesAndRefreshTimeShaft(Calendar time) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        final VideoSufaceView surfaceView = mView.getCurSelectedImageView();
        if (surfaceView == null) {
            return;
        }

        TDPlayer currentPlayer = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if(currentPlayer == null){
            return;
        }
        //清空当前通道的回放文件并刷新时间轴

        if(playbackModelManager.getAllHardPlayFiles(currentPlayer.getChannelNum()) != null){
            playbackModelManager.getAllHardPlayFiles(currentPlayer.getChannelNum()).clear();
        }

        mView.updateTimeShaft(playbackModelManager.getAllHardPlayFiles(currentPlayer.getChannelNum()), time);
    }

    @Override
    public void getRecordDaysWithChannelNo(final VideoSufaceView surfaceView, int year, int month, int day, final int recordType) {
        if(playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return;
        }
        final TDPlayer player = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if(player == null){
            return;
        }

        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        boolean isOpenIran = AppUtils.getIranTimeSwitch(mView.getContext());
        int[] cDate = new int[3];
        // 开启了伊朗时间,使用伊朗时间查询
        final int []sDate;
        final int []eDate;
        String cacheKey = "";
        if (isOpenIran) {
            cDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(year, month, day));
            // sDate and eDate are the Gregorian dates of the first and last day of the Iranian
            // month, each as {year, month, day}. The two queries below use their year and month.
            sDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.iRANDateToDate(cDate[0], cDate[1], 1));
            eDate= IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.iRANDateToDate(cDate[0], cDate[1], IranDateConvertUtil.getDayNumInIRANMonth(cDate[0], cDate[1])));

            // The cache key uses the Iranian year and month, so the joined result is stored per
            // Iranian month and record type.
            cacheKey = cDate[0]+"_"+cDate[1]+"_"+recordType;
        } else {
            sDate = new int[]{year, month};
            eDate= null;
            cacheKey = year+"_"+month+"_"+recordType;
        }

        final int channelNum = player.getChannelNum();
        final Channel mChannel = playbackModelManager.getChannelWithChannelNum(channelNum);

        // Cancels any earlier query so that a result for a previously requested month can no
        // longer reach the view or the cache.
        if (null != mGetRecordDaysWithChannelNoDisposable && !mGetRecordDaysWithChannelNoDisposable.isDisposed()) {
            mGetRecordDaysWithChannelNoDisposable.dispose();
        }

        //设备对象为空时不查询
        if(playbackModelManager.tdEasyDevice == null){
            return;
        }

        // Only NVS and IPC devices are queried. A null host does not block the query.
        if(mHost != null && mHost.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue() && mHost.getiDevTypeId() != com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()){
            return;
        }
        final int[] finalCDate = cDate;
        final String key = cacheKey;
        mGetRecordDaysWithChannelNoDisposable = Observable.create(new ObservableOnSubscribe<List<RecordDaysInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<RecordDaysInfo>> emitter) throws Exception {
                playbackModelManager.getRecordDaysWithChannelNo(mChannel.getiNum(), player.getStreamType(), sDate[0], sDate[1], recordType,
                        new TDSDKListener.TDGetRecordDaysCallBack() {
                            @Override
                            public void onError(int errorCode) {
                                emitter.onError(new Throwable(BCLStringUtils.getString(R.string.pbm_find_record_fail)));
                            }

                            @Override
                            public void onSuccess(final List<RecordDaysInfo> startRecordDays) {
                                // This branch emits a single query's result as is. It covers the
                                // Gregorian calendar (eDate is null) and an Iranian month lying
                                // inside one Gregorian month.
                                if(eDate == null || (sDate[0] == eDate[0] && sDate[1] == eDate[1]) || startRecordDays==null){
                                    BCLLog.d(startRecordDays.toString());
                                    emitter.onNext(startRecordDays);
                                    emitter.onComplete();
                                    return;
                                }

                                playbackModelManager.getRecordDaysWithChannelNo(mChannel.getiNum(), player.getStreamType(), eDate[0], eDate[1], recordType,
                                        new TDSDKListener.TDGetRecordDaysCallBack() {
                                            @Override
                                            public void onError(int errorCode) {
                                                emitter.onError(new Throwable(BCLStringUtils.getString(R.string.pbm_find_record_fail)));
                                            }

                                            @Override
                                            public void onSuccess(List<RecordDaysInfo> eRecordDays) {
                                                // If either month has no usable day list, only the
                                                // first month's result is emitted and no joining is
                                                // done.
                                                if((sDate.length != 3) || (eDate.length != 3) || eRecordDays==null || startRecordDays == null || startRecordDays.size() == 0 || eRecordDays.size()==0 ||  startRecordDays.get(0).dayList == null || eRecordDays.get(0).dayList == null){
                                                    emitter.onNext(startRecordDays);
                                                    emitter.onComplete();
                                                    return;
                                                }

                                                //获取当前月份对应的最大天数
                                                Calendar cal = Calendar.getInstance();
                                                cal.set(Calendar.YEAR,sDate[0]);
                                                // Calendar months are zero-based while sDate holds a
                                                // one-based month.
                                                cal.set(Calendar.MONTH,sDate[1]-1);
                                                int daysNum = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                                                int[] oMonthDays = startRecordDays.get(0).dayList;
                                                int[] nMonthDays = eRecordDays.get(0).dayList;

                                                // An Iranian month spans two Gregorian months, so
                                                // the result joins the tail of the first month to
                                                // the head of the second. For example, sDate = [y,
                                                // 3, 21] and eDate = [y, 4, 20] with 31 days in
                                                // March give size = (31 - 21 + 1) + 20 = 31.
                                                int size = (daysNum-sDate[2]+1) + eDate[2];

                                                int[] dayList = new int[size];

                                                int offset = 0;
                                                // dayList is indexed from zero by day of month, so
                                                // day sDate[2] sits at index sDate[2] - 1. The
                                                // offset bound keeps writes inside the joined array.
                                                for (int i = sDate[2]-1; i < daysNum && offset <= size-1; i++,offset++) {
                                                    dayList[offset] = oMonthDays[i];
                                                }

                                                // Takes days 1 to eDate[2] of the second Gregorian
                                                // month, continuing at the offset where the first
                                                // month ended.
                                                for (int i = 0; i < eDate[2] && offset <= size-1; i++,offset++) {
                                                    dayList[offset] = nMonthDays[i];
                                                }

                                                RecordDaysInfo day = new RecordDaysInfo();
                                                // The year and month come from the Iranian date. In
                                                // the Gregorian path cDate stays all zeros, but that
                                                // path never gets here because eDate is null.
                                                if (null != finalCDate) {
                                                    day.year = finalCDate[0];
                                                    day.month = finalCDate[1];
                                                    day.dayList = dayList;
                                                    day.recordDayCount = size;
                                                }
                                                List<RecordDaysInfo> infoList = new ArrayList<>();
                                                infoList.add(day);

                                                emitter.onNext(infoList);

                                                emitter.onComplete();
                                            }
                                        }
                                );
                            }
                        }
                );
            }
        }).retry(3).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                BCLLog.d("doOnDispose");
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView == null) {
                    return;
                }
                mView.showToast(throwable.getMessage());
            }
        }).doOnNext(new Consumer<List<RecordDaysInfo>>() {
            @Override
            public void accept(List<RecordDaysInfo> recordDaysInfos) throws Exception {
                if (mView == null) {
                    return;
                }

                if(null == recordDaysInfos){
                    mView.showToast(BCLStringUtils.getString(R.string.pbm_find_record_fail));
                    return;
                }

                // 缓存当月有视频的天数
                for (RecordDaysInfo day : recordDaysInfos) {
                    // Results are cached per channel under the key computed above, and each one is
                    // pushed to the calendar.
                    getRecordMonthArrayWithChannelNo(channelNum).put(key,day);
                    // 设置当月有视频的天数
                    mView.setMonthDaysHaveRecordFile(day);
                }
            }
        }).subscribe();
    }

    /**
     * 获取缓存数据
     */
    private HashMap<String, RecordDaysInfo> getRecordMonthArrayWithChannelNo(int channelNo) {
        // Creates the per-channel cache on first use, so the result is never null.
        HashMap<String, RecordDaysInfo> hashMap= mRecordMonthArrays.get(channelNo);
        if(hashMap == null){
            hashMap = new HashMap<>();
            mRecordMonthArrays.put(channelNo,hashMap);
        }
        return hashMap;
    }

}
