/*
 * Keeps two lists, photos and videos. getAllFile rebuilds them from the SDK's record table and
 * then announces them through getRecordFileSuccess; the getters hand out those same list objects.
 * deleteItems removes records and files and ends with getAllFile, so the view learns of a delete
 * through the same callback. After onDetach, loads still refresh the lists but notify no one.
 */
package com.bravobex.album.album.presenter;

import android.content.Context;

import com.bravobex.R;
import com.bravobex.album.album.contract.MMAlbumContract;
import com.bravobex.album.bean.ShareType;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.common.vo.RecodeFile;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the files saved by live view and playback from the local record table and splits them
 * by type (1 = picture, otherwise video).
 */
public class MMAlbumPresenter implements MMAlbumContract.MMAlbumPresenter {
    /**
     * iFileType of a snapshot; recordings have 0.
     */
    public static final int FILE_TYPE_PICTURE = 1;

    private Context mContext;
    private MMAlbumContract.MMAlbumView mView;
    /**
     * Both lists start empty, so the getters never return null before the first load.
     */
    private ArrayList<RecodeFile> mPhotoFiles = new ArrayList<>();
    private ArrayList<RecodeFile> mVideoFiles = new ArrayList<>();

    public MMAlbumPresenter(Context context, MMAlbumContract.MMAlbumView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public List<ShareType> getShareTypes() {
        // A new list on every call, always photo then video, matching the page order. The Chinese
        // name is set to the same display string.
        List<ShareType> shareTypes = new ArrayList<>();
        ShareType photo = new ShareType();
        photo.setOid("photo");
        photo.setName(BCLStringUtils.getString(R.string.mm_album));
        photo.setNameCN(photo.getName());
        shareTypes.add(photo);
        ShareType video = new ShareType();
        video.setOid("video");
        video.setName(BCLStringUtils.getString(R.string.mm_video_recording));
        video.setNameCN(video.getName());
        shareTypes.add(video);
        return shareTypes;
    }

    @Override
    public void getAllFile() {
        ArrayList<RecodeFile> all = TDDataSDK.getInstance().getAllRecordFiles();
        // New lists each time: the screen keeps the old ones in MMAlbumActivity.list.
        ArrayList<RecodeFile> photos = new ArrayList<>();
        ArrayList<RecodeFile> videos = new ArrayList<>();
        // A null result from the SDK gives two empty lists, and the view is still notified.
        if (all != null) {
            for (RecodeFile file : all) {
                if (file == null) {
                    continue;
                }
                // Any type other than 1 is filed as a video, for example 0 or 2.
                if (file.getiFileType() == FILE_TYPE_PICTURE) {
                    photos.add(file);
                } else {
                    videos.add(file);
                }
            }
        }
        // The fields are replaced rather than cleared, so a list handed out earlier keeps its old
        // contents.
        mPhotoFiles = photos;
        mVideoFiles = videos;
        if (mView != null) {
            mView.getRecordFileSuccess();
        }
    }

    @Override
    public ArrayList<RecodeFile> getPhotoFiles() {
        return mPhotoFiles;
    }

    @Override
    public ArrayList<RecodeFile> getVideoFiles() {
        return mVideoFiles;
    }

    /**
     * Removes each file from the record table and from storage (with its thumbnail), then reloads.
     */
    @Override
    public void deleteItems(List<RecodeFile> recodeFiles) {
        if (recodeFiles == null) {
            return;
        }
        // A copy is iterated, so the loop does not depend on the caller's list staying unchanged.
        for (RecodeFile file : new ArrayList<>(recodeFiles)) {
            if (file == null) {
                continue;
            }
            try {
                // The row is deleted by its numeric id. A non-numeric or null id makes parseInt
                // throw, and the row is then deleted by its save path instead.
                TDDataSDK.getInstance().deleteRecordFile(Integer.parseInt(file.getStrId()));
            } catch (NumberFormatException e) {
                TDDataSDK.getInstance().deleteRecordFileByPath(file.getStrSavePath());
            }
            // The file on storage is removed whichever way the row was deleted.
            deleteLocal(file.getStrSavePath());
            // The thumbnail is deleted only when it is a different path; a thumbnail equal to the
            // saved file was already removed.
            if (file.getStrImage() != null && !file.getStrImage().equals(file.getStrSavePath())) {
                deleteLocal(file.getStrImage());
            }
        }
        // Reloading refreshes both lists and notifies the view once, after all deletes.
        getAllFile();
    }

    private void deleteLocal(String path) {
        // Null or empty paths are skipped; a failed delete is ignored.
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
