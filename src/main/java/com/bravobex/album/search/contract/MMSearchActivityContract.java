package com.bravobex.album.search.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.common.vo.RecodeFile;

import java.util.List;

import io.reactivex.Observable;

/**
 * Contract of the album search: by name within the current page, or by date range and device.
 */
public interface MMSearchActivityContract {
    interface MMSearchActivityView {
        /**
         * The files of the album page the search was opened from.
         */
        void getRecordFileSuccess(List<RecodeFile> recodeFiles);
    }

    interface MMSearchActivityPresenter extends ImpBasePresenter {
        /**
         * Loads the files of the current album page (photos on page 0, videos otherwise).
         */
        void getAllFile();

        /**
         * The list shown now; the image details screen pages through it.
         */
        void reloadData(List<RecodeFile> recodeFiles);

        /**
         * The saved files between the two times ("yyyy-MM-dd HH:mm:ss") of the given channels.
         * An empty result gives an empty list.
         */
        Observable<List<RecodeFile>> getSeniorSearch(String startTime, String endTime, String[] hostInfo);

        /**
         * True when the start is after the end (an error); unparsable times are no error.
         */
        boolean getCurrentTime(String startTime, String endTime);
    }
}
