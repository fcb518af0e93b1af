/*
 * Declares the MVP contract for the image and video detail screen. The presenter converts a clip
 * to MP4 for sharing or for saving to the gallery, deletes records by index, path or download id,
 * and reads a video's format code. The view shows messages and supplies its Activity.
 */
package com.bravobex.album.img.contract;

import android.app.Activity;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

public interface MMImageDetailsContract {
    interface MMImageDetailsActivityPresenter extends ImpBasePresenter {
        /**
         * 转换mp4，分享
         *
         * @param fileName file download path
         */
        void sdvToMp4(String fileName);

        /**
         * 转换mp4，保存到相册
         *
         * @param fileName file download path
         */
        void sdvToMp4ToAlbum(String fileName);
        int deleteRecordFile(int Index);


        int deleteRecordFileByPath(String path);
        int deleteDownLoadRecordByID(String id);

        String getVideoFormatType(String fileName);
    }

    interface MMImageDetailsActivityModel {

    }

    interface MMImageDetailsView extends ImpBaseView {
        void showMessage(String message);

        Activity getActivity();
    }
}
