/*
 * Holds the shared state and default behaviour for playback models: a per-channel map of recording
 * files that subclasses read, plus an optional delegate. Subclasses override the playback, search
 * and check methods and call these defaults first; the defaults do nothing and return 0, false,
 * true or null. Helper methods add a single channel for a host that has none, set the storage
 * type, and manage the file lists.
 */
package com.dradatro.playback.model;

import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.playback.contract.PlaybackContract;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PlaybackModel implements PlaybackContract.PlaybackModel {

    public PlayBackModelDelegate playBackModelDelegate;
    /**
     * Lists are stored by reference, so clearing or sorting one here or in a subclass changes the
     * list the caller passed in.
     */
    public Map<Integer, List<TDHardPlayFile>> allHardPlayFiles = new HashMap<>();

    interface PlayBackModelDelegate {
        void updateChannelPlayState(int channelNum, boolean isOffline);

        void showToast(String message);
    }

    public void setDelegate(PlayBackModelDelegate delegate) {
        this.playBackModelDelegate = delegate;
    }

    /**
     * Returns 0 when the host already has channels; otherwise adds one channel numbered 0, with
     * the host id as its id, and returns addChannels' result.
     */
    public long addAPChannels(String mHostId) {
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(mHostId);
        if (channels != null && channels.size() > 0) {
            return 0;
        }

        Channel[] newChannels = new Channel[1];
        Channel channel = new Channel();
        channel.setStrId(mHostId);
        channel.setStrCaption("Channel1");
        channel.setiNum(0);
        channel.setIndex(0);
        newChannels[0] = channel;
        return TDDataSDK.getInstance().addChannels(mHostId, newChannels);
    }


    /**
     * A null list is logged and ignored, so the previous list for the channel stays in place.
     */
    public void putAllHardPlayFiles(int channelNum, List<TDHardPlayFile> hardPlayFiles) {
        if (hardPlayFiles == null) {
            BCLLog.e("hardPlayFiles == null");
            return;
        }

        allHardPlayFiles.put(channelNum, hardPlayFiles);
    }

    public void setStorageType(String mHostId, int storage, int channelNum) {
        TDDataSDK.getInstance().setStorageType(mHostId, storage, channelNum);
    }

    /**
     * Empties the stored list in place rather than removing the key, so the channel keeps an empty
     * entry.
     */
    public void clearPlaybackFiles(int channelNum) {
        List<TDHardPlayFile> hardPlayFiles = getAllHardPlayFilesWithChannelNo(channelNum);
        if (hardPlayFiles != null)
            hardPlayFiles.clear();
    }

    public List<TDHardPlayFile> getAllHardPlayFilesWithChannelNo(int channelNum) {
        return allHardPlayFiles.get(channelNum);
    }

    public void findPlaybackFileList(TDEasyDevice tdEasyDevice, Host mHost, String deviceId, TDPlayer mPlayer, int channelNum, Calendar start_time, Calendar stop_time, Calendar curr_time, String timeZoneStr, int streamType, TDSDKListener.TDFindPlaybackFileListCallback listCallback) {
    }

    public void getRecordDaysWithChannelNo(TDEasyDevice tdEasyDevice, String deviceId, int channelNumber, int streamType, int year, int month, int recordType, TDSDKListener.TDGetRecordDaysCallBack callBack) {
    }

    @Override
    public int startPlayback(TDPlayer mPlayer, Channel mChannel, String deviceId, int channelNumber, Calendar startTime, Calendar endTime, String timeZoneStr, int streamType, boolean isRealPlay) {
        return 0;
    }

    @Override
    public boolean isRealStartPlayBack(TDPlayer mPlayer) {
        return false;
    }

    @Override
    public int playbackSeek(TDPlayer mPlayer, Calendar time) {
        return 0;
    }

    public boolean checkAuth(Channel mChannel, Host mHost, String deviceId, boolean is_show_toast) {
        return true;
    }

    /**
     * By default, a file counts as existing for any channel and time.
     */
    public boolean checkFileExistWithChannelNo(int channelNum, Calendar time) {
        return true;
    }

    public TDHardPlayFile getHardFile(int channelNum) {
        return null;
    }
}
