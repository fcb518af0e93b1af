/*
 * Starts cloud-recording playback over HLS for a channel. The day's file list is queried through
 * TDDataSDK; once that list sits in allHardPlayFiles, startPlayback picks the file that covers or
 * follows the requested time. getFileNameByCurrentTime records three things per channel number in
 * maps that startPlayback reads right after it: the chosen file, the offset into it in
 * milliseconds, and whether it is a later file. checkFileExistWithChannelNo works from the same
 * stored list, and checkAuth always passes.
 */
package com.dradatro.playback.model;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PBMCloudPlaybackModel extends PlaybackModel {

    /**
     * Per channel, the file that getFileNameByCurrentTime's loop visited last: the chosen file on
     * a match, otherwise the last file in the sorted list.
     */
    private Map<Integer, TDHardPlayFile> tdHardPlayFiles = new HashMap<>();
    /**
     * Per channel, the offset in milliseconds from the chosen file's start to the requested time,
     * or 0 when playback starts at a later file.
     */
    private Map<Integer, Long> seekToMSs = new HashMap<>();
    /**
     * Per channel, true when the requested time fell in a gap and the chosen file starts after it.
     */
    private Map<Integer, Boolean> isNextFiles = new HashMap<>();

    public PBMCloudPlaybackModel() {
    }

    /**
     * Returns -1 when there is no player, or when a later file was chosen but none is stored.
     * Example: with files 10:00–10:30 and 11:00–11:30 and a start of 10:45, the 11:00 file is
     * chosen, startTime becomes 11:00 and seekTo is 0. A start of 10:10 keeps 10:10 and seeks
     * 600000 ms into the first file.
     */
    @Override
    public int startPlayback(TDPlayer mPlayer, Channel mChannel, String deviceId, int channelNumber, Calendar startTime, Calendar endTime, String timeZoneStr, int streamType, boolean isRealPlay) {
        if (mPlayer == null) {
            BCLLog.e("mPlayer == null");
            return -1;
        }

        super.startPlayback(mPlayer, mChannel, deviceId, channelNumber, startTime, endTime, timeZoneStr, streamType, isRealPlay);

        // Must run before the map reads below because it refreshes this channel's entries. With no
        // list it returns "" and leaves the earlier entries in place, and with no match the offset
        // and flag keep their earlier values.
        String fileName = getFileNameByCurrentTime(mPlayer.getChannelNum(), startTime);

        Boolean isNextFile = isNextFiles.get(mPlayer.getChannelNum());
        isNextFile = (isNextFile == null ? false : isNextFile);
        if (isNextFile) {
            TDHardPlayFile hardPlayFile = tdHardPlayFiles.get(mPlayer.getChannelNum());
            if (hardPlayFile == null)
                return -1;

            startTime = hardPlayFile.getCalendarStartTime();
        }

        Long seekTo = seekToMSs.get(mPlayer.getChannelNum());
        seekTo = (seekTo == null ? 0 : seekTo);

        return mPlayer.startHlsPlayWithFileName(startTime, fileName, seekTo);
    }

    @Override
    public int playbackSeek(TDPlayer mPlayer, Calendar time) {
        return super.playbackSeek(mPlayer, time);
    }

    @Override
    public boolean isRealStartPlayBack(TDPlayer mPlayer) {
        return super.isRealStartPlayBack(mPlayer);
    }

    /**
     * Removes duplicates from the channel's stored list and sorts it in place, so the shared list
     * in allHardPlayFiles is reordered for later readers such as checkFileExistWithChannelNo.
     */
    private String getFileNameByCurrentTime(int channelNum, Calendar time) {
        if (allHardPlayFiles == null || allHardPlayFiles.size() == 0)
            return "";

        List<TDHardPlayFile> hardPlayFiles = allHardPlayFiles.get(channelNum);
        if (hardPlayFiles == null)
            return "";
        // Duplicates are judged by the file type's equals and hashCode; the list is refilled
        // rather than replaced, so the map keeps the same list object.
        Set<TDHardPlayFile> fileSet = new HashSet<>(hardPlayFiles);
        hardPlayFiles.clear();
        hardPlayFiles.addAll(fileSet);
        Collections.sort(hardPlayFiles, new Comparator<TDHardPlayFile>() {
            @Override
            public int compare(TDHardPlayFile o1, TDHardPlayFile o2) {
                return (int) (TimeUtils.string2Millis(o1.getStrStartTime()) / 1000) - (int) (TimeUtils.string2Millis(o2.getStrStartTime()) / 1000);
            }
        });

        for (int i = 0; i < hardPlayFiles.size(); i++) {
            TDHardPlayFile tdHardPlayFile = hardPlayFiles.get(i);

            Calendar startCalendar = tdHardPlayFile.getCalendarStartTime();
            Calendar stopCalendar = tdHardPlayFile.getCalendarStopTime();

            long startTime = startCalendar.getTime().getTime();
            long endTime = stopCalendar.getTime().getTime();
            long currentTime = time.getTime().getTime();
            // Stored on every pass, so a time after all files leaves the last file here while ""
            // is returned.
            tdHardPlayFiles.put(channelNum, tdHardPlayFile);

            // The time lies inside this file's half-open range; getTimeDifference measures the
            // offset from the entry just stored.
            if (currentTime >= startTime && currentTime < endTime) {
                seekToMSs.put(channelNum, getTimeDifference(channelNum, time));
                isNextFiles.put(channelNum, false);
                return tdHardPlayFile.getFileName();
            }

            // Since files are in ascending order, the first one starting after the time is the
            // next recording across a gap, and playback starts at its beginning.
            if (startTime > currentTime) {
                seekToMSs.put(channelNum, 0L);
                isNextFiles.put(channelNum, true);
                return tdHardPlayFile.getFileName();
            }
        }

        return "";
    }

    /**
     * Returns 0 when no file or no start time is stored for the channel.
     */
    private long getTimeDifference(int channelNum, Calendar time) {
        TDHardPlayFile tdHardPlayFile = tdHardPlayFiles.get(channelNum);
        if (tdHardPlayFile == null || tdHardPlayFile.getCalendarStartTime() == null)
            return 0;

        return time.getTime().getTime() - tdHardPlayFile.getCalendarStartTime().getTime().getTime();
    }

    @Override
    public void findPlaybackFileList(TDEasyDevice tdEasyDevice, Host mHost, String deviceId, TDPlayer mPlayer, int channelNum, Calendar start_time, Calendar stop_time, Calendar curr_time, String timeZoneStr, int recordType, TDSDKListener.TDFindPlaybackFileListCallback listCallback) {
        super.findPlaybackFileList(tdEasyDevice, mHost, deviceId, mPlayer, channelNum, start_time, stop_time, curr_time, timeZoneStr, recordType, listCallback);

        String cloudChannelId = tdEasyDevice.getIotId(channelNum, deviceId);

        // Only curr_time's calendar day is searched; start_time and stop_time are not used here.
        String startDate = TimeUtils.date2String(curr_time.getTime(), "yyyy-MM-dd") + " 00:00:00";
        String endDate = TimeUtils.date2String(curr_time.getTime(), "yyyy-MM-dd") + " 23:59:59";
        // Day bounds are parsed in the default time zone and sent as seconds since the epoch.
        int startTime = (int) (TimeUtils.string2Millis(startDate) / 1000);
        int endTime = (int) (TimeUtils.string2Millis(endDate) / 1000);

        // Results and errors are passed through unchanged; this method does not store the list.
        TDDataSDK.getInstance().findCloudPlayBackList(cloudChannelId, mPlayer.getStreamType(), startTime, endTime, 99, new TDSDKListener.TDFindPlaybackFileListCallback() {
            @Override
            public void onSuccess(List<TDHardPlayFile> list, int recordType) {
                listCallback.onSuccess(list, recordType);
            }

            @Override
            public void onError(int errorCode) {
                listCallback.onError(errorCode);
            }
        });
    }

    @Override
    public void getRecordDaysWithChannelNo(TDEasyDevice tdEasyDevice, String deviceId, int channelNumber, int streamType, int year, int month, int recordType, TDSDKListener.TDGetRecordDaysCallBack callBack) {
        super.getRecordDaysWithChannelNo(tdEasyDevice, deviceId, channelNumber, streamType, year, month, recordType, callBack);

        String cloudChannelId = tdEasyDevice.getIotId(channelNumber, deviceId);

        TDDataSDK.getInstance().getRecordDaysWithChannelNo(cloudChannelId, year, month, new TDSDKListener.TDGetRecordDaysCallBack() {
            @Override
            public void onError(int i) {
                callBack.onError(i);
            }

            @Override
            public void onSuccess(List<RecordDaysInfo> list) {
                BCLLog.d(list.toString());
                callBack.onSuccess(list);
            }
        });
    }

    @Override
    public boolean checkAuth(Channel mChannel, Host mHost, String deviceId, boolean is_show_toast) {
        return true;
    }

    /**
     * True when the time lies inside a file or a later file exists. The first-index and last-index
     * tests assume ascending order, which getFileNameByCurrentTime's in-place sort provides.
     * Example: with files 10:00–10:30 and 11:00–11:30 on one day, 10:45 returns true at the second
     * file, while 12:00 falls through to false.
     */
    @Override
    public boolean checkFileExistWithChannelNo(int channelNum, Calendar time) {
        List<TDHardPlayFile> hardPlayFiles = allHardPlayFiles.get(channelNum);

        if (hardPlayFiles == null || hardPlayFiles.size() == 0) {
            BCLLog.e("hardPlayFiles == null || hardPlayFiles.size() == 0");
            return false;
        }

        for (int i = 0; i < hardPlayFiles.size(); i++) {
            // Any exception, such as a file with a null calendar, skips that file and the loop
            // continues.
            try {
                TDHardPlayFile tdHardPlayFile = hardPlayFiles.get(i);

                Calendar startCalendar = tdHardPlayFile.getCalendarStartTime();
                Calendar stopCalendar = tdHardPlayFile.getCalendarStopTime();

                long startTime = startCalendar.getTime().getTime();
                long endTime = stopCalendar.getTime().getTime();
                long currentTime = time.getTime().getTime();

                if (currentTime >= startTime && currentTime < endTime) {
                    return true;
                }

                // A time before the first file, on a different day from that file's start, has no
                // recording.
                if (!isSameDay(time, startCalendar) && startTime > currentTime && i == 0) {
                    return false;
                }

                if (!isSameDay(time, stopCalendar) && currentTime > endTime && i == hardPlayFiles.size() - 1) {
                    return false;
                }

                if (startTime > currentTime) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * Compares era, year and day of year as each calendar reports them in its own time zone; false
     * if either is null.
     */
    private boolean isSameDay(Calendar day1, Calendar day2) {
        return day1 != null &&
                day2 != null &&
                day1.get(Calendar.ERA) == day2.get(Calendar.ERA) &&
                day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR) &&
                day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Null until getFileNameByCurrentTime has stored a file for the channel.
     */
    @Override
    public TDHardPlayFile getHardFile(int channelNum) {
        return tdHardPlayFiles.get(channelNum);
    }
}
