/*
 * Declares a view and a presenter for a list of device recordings in which each row can be
 * downloaded. Each download action carries the row position along with the host, channel and play
 * file. The presenter can pass those same values back to the view's size-limit and change-task
 * dialogs, and the choice made there leads to startTask or pauseAndStartTask.
 */
package com.ixrovex.downselect.contract;

import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.Calendar;
import java.util.List;

/**
 * MVP contract for choosing device recordings to download.
 */
public interface TIMDownloadSelectContract {
    interface TIMDownloadSelectView extends ImpBaseView {
        void setDownloadingPosition(int position);

        void resetDownList();

        void showSizeLimitDialog(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile);

        void showNoNetWorkOnLineNoticeDialog();

        void showChangeTaskDialog(boolean isOutOfLimit, int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile);

        void showDownloadDetailDialog();

        void toDownloadDetail();
    }

    interface TIMDownloadSelectPresenter extends ImpBasePresenter {
        /**
         * Receives the full list of play files, so the presenter can set each row's download state
         * before any click.
         */
        void initDownloadState(List<TDHardPlayFile> mList);

        void onClickDownloadVideo(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile);

        void pauseAndStartTask(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile);

        void startTask(int position, Host host, Channel channel, TDHardPlayFile tdHardPlayFile);

        /**
         * Builds a video file name from a host, a channel and a calendar time, and returns it.
         */
        String getVideoFileName(Host deviceData, Channel mChannelData, Calendar calendar);
    }
}
