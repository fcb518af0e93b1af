/*
 * Declares both sides of an MVP pair. The View is told to redraw the channel list, a count badge
 * and the select-all button tag, and to apply task changes. The Presenter receives the device id,
 * the selection, the confirm, retry and cancel actions, and each task state update.
 */
package com.branevio.devices_update.contract;

import com.branevio.devices_update.bean.UpgradeTaskInfo;
import com.branevio.devices_update.bean.UpgradeChannelListBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;

/**
 * MVP contract for the device firmware upgrade screen: the channel list, the selection and the
 * running upgrade tasks.
 */
public interface DCMDevicesUpdateContract {
    interface View extends ImpBaseView {
        void showList();

        void setRedDot(int num);

        void setSelectAllBtnTagOnly(int tag);

        void setSelectAllBtnTag(int tag);

        /**
         * The flag says a new upgrading task has arrived; the list holds the tasks to take out of
         * the loading display.
         */
        void updateLoadingTaskInfo(boolean hasNewUpgradingTaskInfo, ArrayList<UpgradeTaskInfo> taskInfoToRemoveList);
    }

    interface Presenter extends ImpBasePresenter {
        void initChannelList(String deviceId);

        void onConfirmUpdate();

        /**
         * Asks about one channel, keyed by device id and channel number.
         */
        boolean checkChannelUpgrade(String deviceId, int channelNo);

        boolean checkUpdateBtnClickable();

        void retryTaskInfo(UpgradeTaskInfo taskInfo);

        void cancelTaskInfo(UpgradeChannelListBean upgradeChannelListBean);

        void selectAll(boolean checked);

        /**
         * Each incoming task state change is routed here, one task at a time.
         */
        void dealTaskStateUpdateInfo(UpgradeTaskInfo taskInfo);
    }
}
