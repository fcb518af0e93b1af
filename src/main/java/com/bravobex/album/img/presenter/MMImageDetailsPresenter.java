/*
 * Implements the detail screen's presenter, which shares or saves a video and copies images or
 * videos into the device's DCIM gallery; a recording whose name lacks ".mp4" is first transcoded
 * to MP4 with FFmpeg. Conversion stores the target path in the shared fileName field before FFmpeg
 * runs. The completion callback reads that field back on the UI thread and then shares or saves
 * the result. Saving runs on an RxJava io thread, using MediaStore on Android 10 and later and a
 * direct file copy into DCIM/Camera before that, and reports to the view on the main thread.
 * Record deletion is passed straight to the data SDK.
 */
package com.bravobex.album.img.presenter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bravobex.R;
import com.bravobex.album.img.contract.MMImageDetailsContract;
import com.bravobex.album.img.model.MMImageDetailsActivityModel;
import com.mobile.common.ffmpeg.FFmpegAPI;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.utils.TDShareManager;
import com.mobile.tddatasdk.business.TDDataSDKManager;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;

public class MMImageDetailsPresenter implements MMImageDetailsContract.MMImageDetailsActivityPresenter {
    /**
     * Four-hex-digit codes compared with the result of getVideoFormatType; the H264 value is also
     * returned whenever the header cannot be read.
     */
    private static final String VIDEO_H264 = "1500";
    private static final String VIDEO_H265 = "1700";
    private MMImageDetailsContract.MMImageDetailsView mView;
    private MMImageDetailsContract.MMImageDetailsActivityModel model;
    /**
     * Path of the MP4 to share or save. It is set by sdvToMp4 and sdvToMp4ToAlbum before any
     * transcoding starts, and read later by the FFmpeg callbacks and by shareMp4.
     */
    private String fileName;
    private boolean isShare;
    /**
     * Created on the first share and reused afterwards.
     */
    private TDShareManager tdShareManager;

    public MMImageDetailsPresenter(MMImageDetailsContract.MMImageDetailsView view) {
        this.mView = view;
        model = new MMImageDetailsActivityModel();
    }

    /**
     * True whenever a view was passed to the constructor, since mView is assigned only there and
     * never cleared.
     */
    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * 判断视频的格式 h264/h265
     *
     * @param videoFilePath 视频地址
     * @return String h264/h265
     */
    @Override
    public String getVideoFormatType(String videoFilePath) {
        try {
            File fileMp4 = new File(videoFilePath);
            // A missing file is treated as H264 rather than as an error.
            if (!fileMp4.exists()) {
                return VIDEO_H264;
            }
            FileInputStream fileInputStream = new FileInputStream(fileMp4);
            byte[] arr = new byte[88];
            // Bytes past the end of a short file stay zero, so an empty file yields "0000" below,
            // which matches neither constant.
            fileInputStream.read(arr, 0, arr.length);
            String str = bytesToHexString(arr);
            // Characters 12 to 15 of the hex string are bytes 6 and 7 of the file; for example,
            // bytes 0x17 and 0x00 there give "1700", equal to VIDEO_H265.
            str = str.substring(12, 16);
            fileInputStream.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when opening or reading the file threw.
        return VIDEO_H264;
    }

    /**
     * Splits the command on single spaces into FFmpeg arguments and runs it, then posts the result
     * to the UI thread with runOnUiThread before touching the view.
     */
    private void toExec(String cmd) {
        String[] command = cmd.split(" ");
        FFmpegAPI.exec(command, new FFmpegAPI.OnExecListener() {
            @Override
            public void onExecuted(final int ret) {
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress dialog is hidden on both outcomes; on success shareMp4
                        // shares this.fileName, which is the output path set before the command
                        // started.
                        mView.hiddenProgressDialog();
                        isShare = false;
                        //0是成功，其他是失败
                        if (ret == 0) {
                            //调用分享窗口
                            shareMp4();
                        } else {
                            // Any nonzero FFmpeg return code is reported as a share failure.
                            T.showShort(mView.getActivity(), BCLStringUtils.getString(R.string.mm_share_failed));
                        }
                    }
                });
            }


        });
    }

    @Override
    public void sdvToMp4(String fileName) {
        //判断
        if (fileName.contains(".mp4")) {
            // A name containing ".mp4" is shared as is, with no transcoding.
            mView.hiddenProgressDialog();
            this.fileName = fileName;
            shareMp4();
            return;
        }
        T.showShort(mView.getActivity(), BCLStringUtils.getString(R.string.mm_video_is_transcoding));
        //先删除已有的视频
        if (FileUtils.checkVideoFileName(AppMacro.RECORDFILE_PATH)) {
            FileUtils.deleteMp4File(AppMacro.RECORDFILE_PATH);
        }
        //开始转换
        isShare = true;
        String tmpFileName = AppMacro.RECORDFILE_PATH;
        String videoType = getVideoFormatType(fileName);
        // The output name gets the current millisecond time, e.g. RECORDFILE_PATH +
        // "td_out123.mp4" when the clock reads 123. It must be stored in the field before toExec,
        // because the success callback shares this.fileName.
        this.fileName = tmpFileName + "td_out" + System.currentTimeMillis() + ".mp4";
        // Copies the video stream unchanged and re-encodes audio at 32 kbit/s and 8000 Hz;
        // "-strict -2" lets FFmpeg use its experimental AAC encoder.
        String cmd = "ffmpeg -i " + fileName + " -strict -2 -b:a 32k -ar 8000 -vcodec copy -b:v 400k -s 704x576 " + this.fileName;
        if (videoType.equals(VIDEO_H265)) {
            cmd = "ffmpeg -i " + fileName + " -strict -2 -b:a 32k -ar 8000 -vcodec copy -b:v 400k -s 704x576 " + this.fileName;
        }
        toExec(cmd);


    }

    /**
     * Returns the data SDK's result code unchanged; the two delete methods below do the same.
     */
    @Override
    public int deleteRecordFile(int Index) {
        return TDDataSDK.getInstance().deleteRecordFile(Index);
    }

    @Override
    public int deleteRecordFileByPath(String path) {
        return TDDataSDK.getInstance().deleteRecordFileByPath(path);
    }

    @Override
    public int deleteDownLoadRecordByID(String id) {
        return TDDataSDKManager.getInstance().deleteDownRecordById(id);
    }

    @Override
    public void sdvToMp4ToAlbum(String fileName) {
        //判断
        if (fileName.contains(".mp4")) {
            // An MP4 is copied straight into the gallery as a video (type 1).
            this.fileName = fileName;
            File file = new File(this.fileName);
            saveFile(file, 1);
            return;
        }
        T.showShort(mView.getActivity(), BCLStringUtils.getString(R.string.mm_video_is_transcoding));
        //先删除已有的视频
        if (FileUtils.checkVideoFileName(AppMacro.RECORDFILE_PATH)) {
            FileUtils.deleteMp4File(AppMacro.RECORDFILE_PATH);
        }
        //开始转换
        isShare = true;
        String tmpFileName = AppMacro.RECORDFILE_PATH;
        String videoType = getVideoFormatType(fileName);
        // As in sdvToMp4, the output path goes into the field before FFmpeg starts so that the
        // callback can save it.
        this.fileName = tmpFileName + "td_out" + System.currentTimeMillis() + ".mp4";
        String cmd = "ffmpeg -i " + fileName + " -strict -2 -b:a 32k -ar 8000 -vcodec copy -b:v 400k -s 704x576 " + this.fileName;
        if (videoType.equals(VIDEO_H265)) {
            cmd = "ffmpeg -i " + fileName + " -strict -2 -b:a 32k -ar 8000 -vcodec copy -b:v 400k -s 704x576 " + this.fileName;
        }
        String[] command = cmd.split(" ");
        //执行转码命令
        FFmpegAPI.exec(command, new FFmpegAPI.OnExecListener() {
            @Override
            public void onExecuted(final int ret) {
                // On success the progress dialog stays up until saveFile's observer hides it; on
                // failure it is hidden here.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //0是成功，其他是失败
                        if (ret == 0) {
                            // Reads the field rather than a local, so the file saved is the latest
                            // path set on this presenter.
                            File file = new File(MMImageDetailsPresenter.this.fileName);
                            saveFile(file, 1);
                        } else {
                            mView.hiddenProgressDialog();
                            mView.showMessage(BCLStringUtils.getString(R.string.mm_file_download_fail));
                        }
                    }
                });
            }


        });
    }

    /**
     * Copies file into the shared DCIM gallery on an io thread and reports to the view on the main
     * thread. Type 0 stores it as an image and any other value as a video. With no view attached
     * it returns at once without saving.
     */
    public void saveFile(final File file, final int type) { // type 0 image, otherwise video
        if (mView == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // From Android 10 on, the copy goes through a MediaStore insert under DCIM rather
                // than through a direct file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 这里是到媒体库目录中了,不是app私有目录
                    String mimeType = getMimeType(file);
                    // 做版本适配
                    String fileName = file.getName();
                    // mimeType comes from the file extension and is null for an extension the
                    // platform map does not know.
                    ContentValues contentValues = new ContentValues();
                    //设置文件名
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    //设置文件类型
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                    //设置保存路径
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    ContentResolver contentResolver = mView.getActivity().getContentResolver();
                    Uri itemUri = null;
                    if (type == 0) {
                        itemUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } else {
                        itemUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    // insert returns null when the provider refuses the row, and that ends the
                    // stream with the download-fail message.
                    if (itemUri == null) {
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.mm_file_download_fail)));
                        return;
                    }
                    OutputStream outputStream = null;
                    try {
                        outputStream = contentResolver.openOutputStream(itemUri);
                        FileInputStream fileInputStream = new FileInputStream(file);
                        FileUtils.copyFile(fileInputStream, outputStream);
                        // This branch completes without onNext, so onNext's media-scan broadcast
                        // is not sent for it.
                        emitter.onComplete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.mm_file_download_fail)));
                    }

                } else {
                    // Before Android 10 the file is copied by path into DCIM/Camera under its own
                    // name.
                    File newFile = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + file.getName());
                    // A missing, non-regular or unreadable source fails before any target folder
                    // is created.
                    if (!file.exists() || !file.isFile() || !file.canRead()) {
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.mm_file_download_fail)));
                        return;
                    }
                    if (!newFile.getParentFile().exists()) {
                        newFile.getParentFile().mkdirs();
                    }
                    if (newFile.exists()) { // 同名的先删除
                        newFile.delete();
                    }
                    FileOutputStream fosfrom = null;
                    FileInputStream fosto = null;
                    try {
                        fosto = new FileInputStream(file);
                        fosfrom = new FileOutputStream(newFile);
                        // Copies in 1024-byte chunks until read returns -1 at end of file.
                        byte bt[] = new byte[1024];
                        int c;
                        while ((c = fosto.read(bt)) > 0) {
                            fosfrom.write(bt, 0, c); //将内容写到新文件当中
                        }
                        fosto.close();
                        fosfrom.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (fosto != null) {
                            try {
                                fosto.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (fosfrom != null) {
                            try {
                                fosfrom.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // Removes the partial copy so that a failed save leaves no truncated file
                        // in the gallery folder.
                        newFile.delete();
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.mm_file_download_fail)));
                        return;
                    }
                    // Success is judged only by the target existing; onNext then triggers the
                    // media scan.
                    boolean success = newFile.exists();
                    if (success) {
                        emitter.onNext(newFile);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.mm_file_download_fail)));
                    }
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            // Runs only on the pre-Android-10 path, where the scanner broadcast makes the copied
            // file appear in the gallery.
            @Override
            public void onNext(File file) {
                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                if (mView != null) {
                    mView.getActivity().sendBroadcast(intent);
                }
            }

            // Hides the dialog and shows the error's message, which is the download-fail string
            // for the failures raised above.
            @Override
            public void onError(Throwable e) {
                String err = e.getMessage();
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showMessage(err);
                }
            }

            // Both branches end here on success, so the downloaded message is shown once per save.
            @Override
            public void onComplete() {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showMessage(BCLStringUtils.getString(R.string.mm_file_manage_downloaded));
                }
            }
        });

    }

    /**
     * Looks up the MIME type from the file name's extension in the JDK's built-in map; the result
     * is null when the extension is unknown.
     */
    public static String getMimeType(File file) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(file.getName());
        return contentType;
    }

    /**
     * Encodes each byte as two lowercase hex digits, padding with a leading zero: 0x05 becomes
     * "05" and -1 becomes "ff". Returns null for a null or empty array.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 分享mp4
     */
    private void shareMp4() {
        if (tdShareManager == null) {
            tdShareManager = new TDShareManager(mView.getActivity());
        }
        tdShareManager.showSystemShareBord(fileName, "video/*");
    }

    /**
     * Shares the image path given by the caller through the same lazily created share manager that
     * shareMp4 uses.
     */
    public void shareImage(String path) {
        if (tdShareManager == null) {
            tdShareManager = new TDShareManager(mView.getActivity());
        }
        tdShareManager.showSystemShareBord(path, "image/*");
    }

    /**
     * Does nothing, so mView stays set and isViewAttach keeps returning true after detach.
     */
    @Override
    public void onDetach() {

    }
}
