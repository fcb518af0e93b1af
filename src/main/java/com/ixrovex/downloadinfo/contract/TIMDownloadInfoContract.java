/*
 * Declares the view, presenter, model and listener roles of the download records screen. The
 * presenter handles the view's actions on records (pause, restart, reload, delete, clear,
 * re-download). It answers through the view's dialogs, list reloads and multi-select reset. The
 * model looks up a record's cloud playback list and reports the outcome through the listener
 * instead of returning it.
 */
package com.ixrovex.downloadinfo.contract;

import com.ixrovex.downloadinfo.view.TIMDownloadInfoFragment;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

/**
 * MVP contract for the list of device recording downloads: the running task, pause and restart,
 * re-downloads and deleting records.
 */
public interface TIMDownloadInfoContract {
    interface TIMDownloadInfoView extends ImpBaseView {
        void showSizeLimitDialog(boolean isShouldPause);

        void showChangeTaskDialog(boolean isLimitWorn);

        void reloadDownList();

        void resetTaskingDown();

        void showNoNetWorkOnLineNoticeDialog();

        void cancelMultiSelect();

        TIMDownloadInfoFragment getFragmentView();
    }

    interface TIMDownloadInfoPresenter extends ImpBasePresenter {
        List<DownloadRecordInfo> getDownloadRecordInfos();

        void onClickDownPause();

        void onClickReStart();

        void onClickReload(DownloadRecordInfo downloadRecordInfo);

        void pauseAndReload();

        void onClickClear();

        void onClickDeleteItem(DownloadRecordInfo downloadRecordInfo);

        /**
         * Takes all the records to delete in one list, while onClickDeleteItem takes a single
         * record.
         */
        void deleteDownloadInfoMulti(List<DownloadRecordInfo> deleteRecords);

        void reDownload();

        void onClickSeeDownload(DownloadRecordInfo downloadRecordInfo);
    }

    interface TIMDownloadInfoModel {
        /**
         * The query's result comes back through the given listener. Its success callback hands
         * back a DownloadRecordInfo, and the two other callbacks carry no data.
         */
        void findCloudPlayBackList(DownloadRecordInfo downloadRecordInfo, String strId, int bType, int start, int end, int count,
                                   TIMDownloadInfoListener timDownloadInfoListener);
    }

    interface TIMDownloadInfoListener {
        void queryDownRecordInfoSuccess(DownloadRecordInfo downloadRecordInfo);

        void queryDownRecordInfoFail();

        void getDownRecordInfoError();
    }
}
