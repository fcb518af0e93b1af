/*
 * Declares the two sides of a screen that plays back a channel's disk recording along a time shaft
 * and downloads a chosen stretch of it. The presenter is given a device id and channel number. It
 * then starts, seeks, replays and stops playback, queries which days of a month hold recordings,
 * and starts or stops downloads. The view shows what the presenter reports: play state, shaft
 * segments, play time, calendar day marks, caption and the red-dot count of download tasks.
 */
package com.ixrovex.downloadvideo.contract;

import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.pellarel.videoscreen.view.VideoSufaceView;

import java.util.Calendar;
import java.util.List;

/**
 * MVP contract for picking a stretch of a device's disk recording (with playback and time shaft)
 * and downloading it.
 */
public interface TIMDownloadDiskVideoContract {
    interface View {
        void changeRecordTypeText(String text);

        void setPlayState(int state, String message);

        int getPlayState();

        void showToast(String message);

        VideoSufaceView getUIImageView();

        /**
         * The play files and the current play time arrive together, so the shaft can draw the
         * recorded segments and its position in one update.
         */
        void updateTimeShaft(List<TDHardPlayFile> playFiles, Calendar currentPlayTime);

        void setHostChannelCaption(String caption);

        int getCurOration();

        void scrollVideoScreenToIndex(int index, boolean includeAnim);

        void updatePlayTime(Calendar playTime);

        void openDownloadListPage();

        void setMonthDaysHaveRecordFile(RecordDaysInfo info);

        void moveTimeShaft(Calendar startCalendar);

        void removeCalendarView();

        String getSeconds();

        void showPlayButton(boolean canPlay);

        void resetCropProgress();

        void updateRedDotText(String text);

        void showRedDot(boolean hasData);

        boolean isSmartChannel();
    }

    interface Presenter extends ImpBasePresenter {
        void initWithDeviceId(String deviceId, int channelNumber);

        /**
         * Start and stop are passed as long values here, while the playback methods take Calendar
         * objects.
         */
        void downloadVideo(long startTime, long stopTime);

        void stopDownload();

        void onClickBack();

        void startPlayback(Calendar start_time, Calendar stop_time);

        void seekTime(Calendar seekTime);

        /**
         * The year, month and day are passed as separate ints together with a record type, and the
         * result comes back through setMonthDaysHaveRecordFile.
         */
        void getRecordDaysWithChannelNo(int iYear, int iMonth, int iDay, int record_type);

        void onResetQueryParameters(String dateString, int recordType);

        void setCenterTime(long timeMillis);

        void getDownloadTaskSize();

        void onTimeShaftMovedUp(Calendar time);

        void setStreamType(int streamType);

        /**
         * Answers synchronously whether recorded files cover the interval from time_s to time_e.
         */
        boolean checkFileExistWithTimeInterval(Calendar time_s, Calendar time_e);

        void stopPlayback();

        boolean videoDecrypt(String decode_password);

        int getRecordType();

        boolean isSupportPlaybackByRecordType();

        void setRecordType(int recordType);

        void rePlayBack(Calendar start_time, Calendar stop_time);

        Calendar getPlayBackTimeZone(Calendar startTime);
    }
}
