package com.dradatro.playback.presenter;

import android.widget.FrameLayout;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dradatro.R;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Presenter for remote playback. It drives the file search around a chosen moment, the timeline
 * for the selected pane, and local recording per channel through PBMPlaybackModelManager.
 */
public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider {

    private PlaybackContract.PlaybackView mView;
    private PBMPlaybackModelManager playbackModelManager;

    private Host mHost;


    /**
     * Searches files within two hours on each side of time, using the zone in
     * timeZoneDayLightBean. It returns silently when mHost, mView or the bean is null.
     */
    private void searchPlaybackFileListByZone(Host host, Channel channel, Calendar time, TimeZoneDayLightBean timeZoneDayLightBean) {
        if (mHost == null) {
            return;
        }
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (timeZoneDayLightBean == null) {
            BCLLog.e("timeZoneDayLightBean == null");
            return;
        }
        BCLLog.logAction("[searchPlaybackFileListByZone]-Query video files according to time zone host:" + host + " channel:" + channel + "time" + time);
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone());
        // This changes the time zone of the caller's Calendar object itself. The instant stays the
        // same, but every later use of time, including the callbacks below, sees the device zone.
        time.setTimeZone(timeZone);

        Calendar start_time = Calendar.getInstance();
        Calendar stop_time = Calendar.getInstance();
        long timeInMillis = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(timeZone);
            // The moment is formatted as wall-clock text in the device zone and then handed to
            // DateTimeUtil.timeToString. The millis it returns become the base of the search
            // window.
            timeInMillis = DateTimeUtil.timeToString(simpleDateFormat.format(time.getTime()), "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The search window is the chosen moment plus or minus 2 * 60 * 60 * 1000 = 7,200,000 ms,
        // so four hours in total. If parsing throws, timeInMillis stays 0 and the window is built
        // around 0 instead.
        start_time.setTimeInMillis(timeInMillis - (2 * 60 * 60 * 1000));
        stop_time.setTimeInMillis(timeInMillis + (2 * 60 * 60 * 1000));

        //通知播放器开始查询文件
        TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channel.getiNum());
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        FrameLayout frameLayout = player.getFrameLayout();
        if (frameLayout == null) {
            BCLLog.e("frameLayout == null");
            return;
        }

        // The searching state is shown before channel and host are checked, so an early return
        // below leaves this state in place.
        mView.setPlayState((VideoSufaceView) frameLayout, 5, BCLStringUtils.getString(R.string.pbm_device_videoplay_player_search_file));

        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        mView.setHostChannelCaption((VideoSufaceView) frameLayout, channel.getStrCaption());
        // For ALI hosts with PLAY_BACK storage, playback and the query run together. Other ALI
        // hosts query first with an empty time zone.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            if (channel.getStorageType() == com.mobile.basesdk.config.Enum.StorageType.PLAY_BACK.getValue()) {
                findPlaybackFileAndPlay(channel.getiNum(), start_time, stop_time, time);
            } else {
                findPlaybackFileList(channel.getiNum(), start_time, stop_time, time, "");
            }
        } else {
//      根据时间点获取时区

            TimeZoneDayLightBean timeZoneDayLightBean_new = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), time, true);
            if (timeZoneDayLightBean_new != null) {
                findPlaybackFileList(channel.getiNum(), start_time, stop_time, time, timeZoneDayLightBean_new.getTimeZone());
            } else {
                findPlaybackFileList(channel.getiNum(), start_time, stop_time, time, "");
            }
        }
    }

    /**
     * @param channelNo    通道索引
     * @param start_time   查找起始时间
     * @param stop_time    查找结束时间
     * @param current_Time 开始查找播放的时间点，相对时间点
     * @description 开始播放，并查找用户指定时间段的文件列表
     */
    private void findPlaybackFileAndPlay(final int channelNo, final Calendar start_time, final Calendar stop_time, final Calendar current_Time) {
        // Playback starts before the file list arrives. On success only the timeline is refreshed
        // and playback is not started again. When no files come back, the stream that was already
        // started gets stopped.
        BCLLog.e("playbackModelManager:findPlaybackFileAndPlay" + channelNo + "---");
        BCLLog.logAction("[findPlaybackFileAndPlay]Query file channelNo:" + channelNo + " start_time:" + start_time + " stop_time:" + stop_time + " current_Time:" + current_Time);
        if (playbackModelManager == null || start_time == null || stop_time == null || current_Time == null) {
            BCLLog.e("playbackModel == null || start_time == null || stop_time == null || current_Time == null");
            return;
        }
        BCLLog.e("playbackModelManager:findPlaybackFileAndPlay:---" + channelNo);

        // This starts playback at the chosen moment with an empty time zone, without waiting for
        // the query result.
        startPlayback(channelNo, current_Time, "", true);

        BCLLog.d("findPlaybackFileAndPlay:" + channelNo + "-----" + current_Time.getTimeInMillis());
        playbackModelManager.findPlaybackFileList(channelNo, start_time, stop_time, current_Time, "", new TDSDKListener.TDFindPlaybackFileListCallback() {
            @Override
            public void onSuccess(List<TDHardPlayFile> hardPlayFiles, int type) {
                BCLLog.e("playbackModelManager:findPlaybackFileAndPlay:success---" + channelNo + "hardPlayFiles:" + hardPlayFiles.size());
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onSuccess callback hardPlayFiles:" + hardPlayFiles + " type:" + type);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                //保存文件列表数据
                List<TDHardPlayFile> allHardPlayFiles = playbackModelManager.getAllHardPlayFiles(channelNo);
                if (allHardPlayFiles == null) {
                    allHardPlayFiles = new ArrayList<>();
                }
                // A null or empty result is treated like no files: the stream is stopped and the
                // "query null" state is shown.
                if (hardPlayFiles != null && hardPlayFiles.size() > 0) {
                    allHardPlayFiles.addAll(hardPlayFiles);
                    //从后到前，最近时间点开始
                    Collections.reverse(allHardPlayFiles);
                    //刷新时间轴
                    refreshTimeShaft(allHardPlayFiles, channelNo, current_Time);
                    //保存播放文件列表
                    playbackModelManager.putAllHardPlayFiles(channelNo, allHardPlayFiles);
                    return;
                }

                //未查询到文件----停止硬件视频流，刷新视图状态
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player != null) {
                    stopPlayerPlay(player);
                    mView.setPlayState((VideoSufaceView) player.getSurfaceView(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file\n " + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    //更新播放状态数据
                    setPlayVideoStateWithChannelNum(player.getChannelNum(), 0);
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + errorCode);
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player == null) {
                    return;
                }
                FrameLayout frameLayout = player.getFrameLayout();
                if (frameLayout == null) {
                    return;
                }
                BCLLog.e("playbackModelManager:findPlaybackFileAndPlay:Error---" + channelNo);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                BCLLog.e("saearch errorCode=" + errorCode);
                // Error codes other than these four are only logged. The view's play state is left
                // as it was.
                if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue()) {
                    //查询失败
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());

                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                    //未查询到文件
                    refreshTimeShaft(null, channelNo, current_Time);
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue()) {
                    //视频被占用
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue()) {
                    //通道忙
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                }
            }
        });
    }

    /**
     * @param allHardPlayFiles 查询的设备录像文件列表数据
     * @param channelNo        选中通道索引
     * @param current_Time     选择播放时间点
     * @description 刷新时间轴列表，仅当该通道为当前选中画面时更新时间轴
     */
    private void refreshTimeShaft(List<TDHardPlayFile> allHardPlayFiles, int channelNo, Calendar current_Time) {
        BCLLog.logAction("[refreshTimeShaft]-Refresh Timeline allHardPlayFiles:" + allHardPlayFiles + " channelNo:" + channelNo + " current_Time:" + current_Time);
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        if (player.getSurfaceView() == mView.getCurSelectedImageView()) {
            mView.updateTimeShaft(allHardPlayFiles, current_Time);
        }
    }

    /**
     * @param channelNo    通道索引
     * @param start_time   查找起始时间
     * @param stop_time    查找结束时间
     * @param current_Time 开始查找播放的时间点，相对时间点
     * @param timeZone     查询使用的时区
     * @description 查找用户指定时间段的文件列表，
     */
    private void findPlaybackFileList(
            final int channelNo, final Calendar start_time, final Calendar stop_time, final Calendar current_Time, String timeZone) {
        BCLLog.e("playbackModelManager:findPlaybackFileList:---" + channelNo);
        BCLLog.logAction("[findPlaybackFileAndPlay]Query file channelNo:" + channelNo + " start_time:" + start_time + " stop_time:" + stop_time + " current_Time:" + current_Time);
        if (playbackModelManager == null || start_time == null || stop_time == null || current_Time == null) {
            BCLLog.e("playbackModel == null || start_time == null || stop_time == null || current_Time == null");
            return;
        }
        playbackModelManager.findPlaybackFileList(channelNo, start_time, stop_time, current_Time, timeZone, new TDSDKListener.TDFindPlaybackFileListCallback() {
            @Override
            public void onSuccess(List<TDHardPlayFile> hardPlayFiles, int type) {
                BCLLog.e("playbackModelManager:findPlaybackFileList:Success---" + channelNo);
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onSuccess callback hardPlayFiles:" + hardPlayFiles + " type:" + type);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                //保存文件列表数据
                List<TDHardPlayFile> allHardPlayFiles = playbackModelManager.getAllHardPlayFiles(channelNo);
                if (allHardPlayFiles == null) {
                    allHardPlayFiles = new ArrayList<>();
                }
                BCLLog.e("playbackModelManager:findPlaybackFileList:Success---size" + hardPlayFiles.size());

                if (hardPlayFiles != null && hardPlayFiles.size() > 0) {
                    allHardPlayFiles.addAll(hardPlayFiles);
                    //从后到前，最近时间点开始
                    Collections.reverse(allHardPlayFiles);
                    //保存播放文件列表
                    playbackModelManager.putAllHardPlayFiles(channelNo, allHardPlayFiles);
                    //刷新时间轴
                    refreshTimeShaft(allHardPlayFiles, channelNo, current_Time);
                    // Playback here starts only after files are found and stored, so it runs
                    // against the refreshed list.
                    startPlayback(channelNo, current_Time);
                    return;
                }

                //未查询到文件----停止硬件视频流，刷新视图状态
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player == null) {
                    BCLLog.e("player == null");
                    return;
                }
                // The stream is stopped before the frame layout check. It is stopped even if no
                // view state can be shown.
                stopPlayerPlay(player);
                FrameLayout frameLayout = player.getFrameLayout();
                if (frameLayout == null) {
                    return;
                }

                mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file " + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + errorCode);
                TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
                if (player == null) {
                    BCLLog.e("player == null");
                    return;
                }
                FrameLayout frameLayout = player.getFrameLayout();
                if (frameLayout == null) {
                    return;
                }
                BCLLog.e("playbackModelManager:findPlaybackFileList:Error---" + channelNo);
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                BCLLog.e("saearch errorCode=" + errorCode);
                if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue()) {
                    //查询失败
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {
                    //未查询到文件
                    refreshTimeShaft(null, channelNo, current_Time);
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + BCLStringUtils.getString(R.string.pbm_device_remoteplay_query_null));
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue()) {
                    //视频被占用
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                } else if (errorCode == TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue()) {
                    //通道忙
                    mView.setPlayState((VideoSufaceView) frameLayout, TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                    BCLLog.logAction("[findPlaybackFileAndPlay]Query file onError callback errorCode:" + TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                }
            }
        });
    }

    /**
     * @param imageView 图片实体
     * @description 开始录像
     */
    private void startRecord(VideoSufaceView imageView) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(imageView);
        if (player == null) {
            return;
        }

        if (mHost == null) {
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        Client_DVR_TIME time = getCurrentTime();
        // The file name and the stored start time come from two separate getCurrentTime calls.
        String recordFileName = getRecordFileName(getCurrentTime(), mHost.getStrId(), channel.getStrId());
        // String.replace swaps every "sdv" in the name, including any inside the host or channel
        // id.
        if (mHost != null && mHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            recordFileName = recordFileName.replace("sdv", "mp4");
        }
        // A non-zero return means local recording did not start.
        int startLocalRecord = player.startLocalRecord(recordFileName);
        if (startLocalRecord != 0) {
            //录像失败
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_record_failed));
            BCLLog.logAction("[startRecord]-Recording failed ret:" + startLocalRecord);
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        } else {
            //录像成功
            BCLLog.logAction("[startRecord]-Recording succeeded");
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
        }


        // The snapshot and the channel fields below are written whether or not recording started.
        String imageName_landscape = getRecordFileImageName(mHost.getStrId(), channel.getStrId());
        //保存视频截图成本地图片
        if (player.capturePicture(imageName_landscape) != 0) {
            BCLLog.e("sdkRealplayCapturePic failed");
            BCLLog.e("surfaceViewEx == null");
            if (player.getDecoderType() == 0) {
                imageName_landscape = "HW";
            } else {
                imageName_landscape = "";
            }
        }
        // These three fields are stored together on the channel so it carries the image, file name
        // and start time of this recording.
        channel.setImagePath(imageName_landscape);
        channel.setRecordFileName(recordFileName);
        channel.setRecordStartTime(time);
    }
}
