/*
 * Declares the MVP contract for a local download list. The View receives list data, the
 * multi-select reset, the select-all checkbox state and toast text. The Presenter exposes loading,
 * per-position start, cancel and priority actions, bulk select, start, cancel and delete, and
 * filtering by type. Item methods take adapter positions.
 */
package com.ixrovex.downloadinfo.contract;

import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

public class TIMLocalDownloadInfoContract {
    public interface View extends ImpBaseView {
        void updateListData(List<DownloadRecordInfo> downloadInfoBeans);
        void cancelMultiSelect();
        void setSelectAllCheckStatus(boolean isChecked);
        void showToast(String msg);
    }
    /**
     * Declares no methods, so implementations take on no obligations from it.
     */
    public interface Model {

    }

    public interface Presenter extends ImpBasePresenter {
        void loadData();
        void priorityDownload(int position);
        void cancelDownload(int AdapterPosition);
        void startDownload(int position);
        void selectAll();
        void unselectAll();
        void startAll();
        void cancelAll();
        void deleteDownloadRecords(boolean isChecked);
        boolean isSelectFile();
        void checkAllItemSelected();
        void selectItem(int AdapterPosition, boolean isSelected);
        void onItemClick(int AdapterPosition);
        void filterTaskList(int filterType);
    }
}
