/*
 * Works off static state of two other screens: it reads the album's selected page to choose photos
 * or videos, and it writes the shown list into the search screen's static field. getAllFile
 * filters the SDK's records synchronously. getSeniorSearch wraps the SDK query in a deferred
 * Observable that runs only when subscribed, on whatever scheduler the caller chooses.
 */
package com.bravobex.album.search.presenter;

import android.content.Context;

import com.bravobex.album.album.view.MMAlbumActivity;
import com.bravobex.album.search.contract.MMSearchActivityContract;
import com.bravobex.album.search.view.MMSearchActivityActivity;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads and searches the saved files for the album search screen.
 */
public class MMSearchActivityPresenter implements MMSearchActivityContract.MMSearchActivityPresenter {
    /**
     * Same value as the album presenter's picture type, kept as a separate constant here.
     */
    private static final int FILE_TYPE_PICTURE = 1;

    private Context mContext;
    private MMSearchActivityContract.MMSearchActivityView mView;

    public MMSearchActivityPresenter(Context context, MMSearchActivityContract.MMSearchActivityView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void getAllFile() {
        List<RecodeFile> files = new ArrayList<>();
        ArrayList<RecodeFile> all = TDDataSDK.getInstance().getAllRecordFiles();
        // Page 0 means photos; any other page index means videos.
        boolean pictures = MMAlbumActivity.selectPagePosition == 0;
        if (all != null) {
            for (RecodeFile file : all) {
                // A file matches when whether it is a picture agrees with the page, so a type 0
                // file is listed on page 1 and skipped on page 0.
                if (file != null && (file.getiFileType() == FILE_TYPE_PICTURE) == pictures) {
                    files.add(file);
                }
            }
        }
        if (mView != null) {
            mView.getRecordFileSuccess(files);
        }
    }

    @Override
    public void reloadData(List<RecodeFile> recodeFiles) {
        // Only stores the list for the other screen; nothing is loaded or notified.
        MMSearchActivityActivity.mSearchedList = recodeFiles;
    }

    @Override
    public Observable<List<RecodeFile>> getSeniorSearch(String startTime, String endTime, String[] hostInfo) {
        // fromCallable defers the query until subscription, and an exception from the SDK reaches
        // the subscriber's onError.
        return Observable.fromCallable(() -> {
            List<RecodeFile> result = TDDataSDK.getInstance().getSeniorSearch(startTime, endTime, hostInfo);
            return result == null ? new ArrayList<RecodeFile>() : result;
        });
    }

    @Override
    public boolean getCurrentTime(String startTime, String endTime) {
        // Created on every call, since SimpleDateFormat instances are not meant to be shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            // Strictly later only: a start of 10:00 against an end of 09:00 on the same day gives
            // true, and equal times give false.
            return startDate.getTime() > endDate.getTime();
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public void onDetach() {
        mView = null;
    }

    /**
     * True from construction until onDetach clears the view.
     */
    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
