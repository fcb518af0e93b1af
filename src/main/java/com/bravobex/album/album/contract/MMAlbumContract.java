package com.bravobex.album.album.contract;

import android.app.Activity;
import android.content.Context;

import com.bravobex.album.bean.ShareType;
import com.mobile.common.vo.RecodeFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract of the album: the local snapshots and recordings split into a photo and a video page.
 */
public interface MMAlbumContract {
    interface MMAlbumView {
        Activity getActivity();

        Context getContext();

        /**
         * The files were (re)loaded; the presenter's photo and video lists are up to date.
         */
        void getRecordFileSuccess();
    }

    interface MMAlbumPresenter {
        /**
         * The two pages of the album: photos (index 0) and videos (index 1).
         */
        List<ShareType> getShareTypes();

        void getAllFile();

        ArrayList<RecodeFile> getPhotoFiles();

        ArrayList<RecodeFile> getVideoFiles();

        void deleteItems(List<RecodeFile> recodeFiles);

        void onDetach();
    }
}
