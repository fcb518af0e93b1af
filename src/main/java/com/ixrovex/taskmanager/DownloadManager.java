/*
 * Tracks one video task through remote transcoding, download, renaming and thumbnail creation,
 * keeping every stage's state in one shared DownloadRecordInfo held by the singleton. A transcode
 * is started on the TDDataSDK and polled once a second; its first outcome is posted to the
 * handler, which checks free space against the result's size and then either reports to a listener
 * or starts the download. DownloadHelper writes the file as a .cache file and reports status
 * through broadcasts whose action is the file name without extension; on completion the file is
 * renamed and a thumbnail is produced before the recording is registered with TDDataSDK. Each
 * stage stores a TaskState in the record and pushes it to the registered OnTaskStateChangeListener
 * objects. clearDownloadTask nulls the record, so pending callbacks stop at their null checks.
 */
package com.ixrovex.taskmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.bumptech.glide.Glide;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.callback.downloadmanager.OnTranscoderResultListener;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.utils.FFmpegScreenshotUtils;
import com.yaoxiaowen.download.DownloadHelper;
import com.yaoxiaowen.download.FileInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理
 */
public class DownloadManager {

    /**
     * Lazily created singleton returned by getInstance; all task state lives in instance fields,
     * so every caller shares one task.
     */
    private static DownloadManager downloadManager;

    /**
     * Download engine obtained once in the constructor. Adding, pausing and restarting a task all
     * pass it the same url, target file and action string, so it treats them as the same task.
     */
    private DownloadHelper mDownloadHelper;
    /**
     * The single record every stage reads and writes. startTranscoder, startTranscoderAutoDownload
     * and startDownload replace it, and clearDownloadTask sets it to null, after which callbacks
     * that check it return early.
     */
    private DownloadRecordInfo mDownloadRecordInfo;
    /**
     * Set by setTaskChangeListener to the opposite of its isEnd flag, so it is true after any
     * non-final notification and false after a final one; getTasking reports the record only while
     * it is true.
     */
    private boolean isHaveTasking = false;
    /**
     * Called only from type 0 branches, which startTranscoder uses; startTranscoderAutoDownload
     * does not change it.
     */
    private OnTranscoderResultListener mOnTranscoderResultListener;
    /**
     * Message codes for the handler below; arg1 carries the transcode type, 0 for
     * report-to-listener and 1 for download-after-transcode.
     */
    private final int WHAT_TRANSCODER_START = 1;
    private final int WHAT_TRANSCODER_SUCCESS = 2;
    private final int WHAT_TRANSCODER_FAILED = 3;
    //避免 多次回调
    private boolean isTranscoderEnd = false;
    /**
     * Listeners notified in insertion order by setTaskChangeListener; adding an instance that is
     * already present is rejected.
     */
    private ArrayList<OnTaskStateChangeListener> taskStateChangeListenerList = new ArrayList<>();
    private Map<String, String> downloadMaps;

    /**
     * Created without an explicit Looper, so messages run on the Looper of the thread that first
     * calls getInstance. The first transcode result reaches the record and listeners through this
     * callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Posted by both start methods right after they store NoneTranscoder, so listeners see
            // NoneTranscoder first and then Transcoding.
            if(msg.what == WHAT_TRANSCODER_START){ //转码开始
                mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.Transcoding.getValue());
                setTaskChangeListener(false, mDownloadRecordInfo);
            }else if(msg.what == WHAT_TRANSCODER_SUCCESS){ //转码成功
                // arg1 decides what happens after the space check: 0 hands the record to
                // mOnTranscoderResultListener, 1 starts the download at once.
                final int transcoderType = msg.arg1; //0 转码后回调结果 1 转码后自动下载
                final String videoUrl = (String) msg.obj;
                // The size of the transcoded file is read from its URL first because the space
                // check needs it; if the size query fails, a FAILED message with the same type is
                // posted instead.
                getFileSizeByUrl(videoUrl, new OnGetFileSizeListener() {
                    @Override
                    public void onGetFileSizeSuccess(int fileSize) {
                        //检测空间够不够
                        boolean isEnougth = TDDataSDK.getInstance().checkRecordSizeCanSave(fileSize / 1024);
                        if(isEnougth){
                            if(transcoderType == 0){
                                //转码成功
                                if(mDownloadRecordInfo !=null){
                                    mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.TranscoderSuccess.getValue());
                                    setTaskChangeListener(false, mDownloadRecordInfo);
                                    // Listeners notified on the line above see the record before
                                    // the new URL is set; the result listener below sees it after.
                                    mDownloadRecordInfo.setFileUrl(videoUrl);
                                    if(mOnTranscoderResultListener !=null ){
                                        mOnTranscoderResultListener.onTranscoderSuccess(mDownloadRecordInfo);
                                    }
                                }
                            }else if(transcoderType == 1){
                                if(mDownloadRecordInfo !=null){
                                    mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.TranscoderSuccess.getValue());
                                    setTaskChangeListener(false, mDownloadRecordInfo);
                                    mDownloadRecordInfo.setFileUrl(videoUrl);
                                    //对任务进行 下载
                                    DownloadManager.getInstance().startDownload(mDownloadRecordInfo);
                                }

                            }
                        }else{
                            if(mDownloadRecordInfo == null){
                                return;
                            }
                            // TASK_NO_SUCCESS is written to storage first; the in-memory record
                            // then moves on to TASK_NOT_ENOUGH and SpaceNotEnough, which only
                            // reach listeners because this branch does not save again.
                            mDownloadRecordInfo.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue());
                            TDDataSDK.getInstance().updateDownRecordCfg(mDownloadRecordInfo);
                            mDownloadRecordInfo.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NOT_ENOUGH.getValue());
                            mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.SpaceNotEnough.getValue());
                            // true ends the task: isHaveTasking becomes false and each listener
                            // also gets OnTaskEnd. Only type 0 callers get onSpaceNotEnough below.
                            setTaskChangeListener(true, mDownloadRecordInfo);
                            if(transcoderType == 0){
                                if(mOnTranscoderResultListener != null){
                                    mOnTranscoderResultListener.onSpaceNotEnough();
                                }
                            }
                        }

                    }

                    @Override
                    public void onGetFileSizeFailure() {
                        // The failure goes through the handler's FAILED branch, and arg1 is kept
                        // so the type still decides whether the result listener is told.
                        Message message = Message.obtain();
                        message.what = WHAT_TRANSCODER_FAILED;
                        message.arg1 = transcoderType;
                        handler.sendMessage(message);
                    }
                });

            }else if(msg.what == WHAT_TRANSCODER_FAILED){
                int type = msg.arg1;
                // Both types mark the task TranscoderFailed and end it; only type 0 also calls
                // onTranscoderFailed.
                if(type == 0){
                    //转码失败
                    if(mDownloadRecordInfo !=null){
                        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.TranscoderFailed.getValue());
                        setTaskChangeListener(true, mDownloadRecordInfo);
                        if(mOnTranscoderResultListener != null){
                            mOnTranscoderResultListener.onTranscoderFailed();
                        }
                    }
                }else if(type == 1){
                    if(mDownloadRecordInfo !=null){
                        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.TranscoderFailed.getValue());
                        setTaskChangeListener(true, mDownloadRecordInfo);
                    }
                }
            }
            return false;
        }
    });

    /**
     * Double-checked creation under the class lock; the first caller's thread builds the instance
     * and so also supplies the handler's Looper.
     */
    public static DownloadManager getInstance(){
        if(downloadManager == null){
            synchronized (DownloadManager.class){
                if(downloadManager == null){
                    downloadManager = new DownloadManager();
                }
            }
        }
        return downloadManager;
    }

    /**
     * The receiver is only built here; startDownload registers it for each task, with the action
     * filter set to that task's file name without extension.
     */
    private DownloadManager(){
        downloadMaps = new HashMap<>();
        mDownloadHelper = DownloadHelper.getInstance();
        // 准备 注册广播监听下载
        downReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after clearDownloadTask, or whose action is not the
                // current file's base name, are dropped, so a broadcast for an earlier task cannot
                // change the current record.
                if(intent == null || mDownloadRecordInfo == null){
                    return;
                }
                if(!getFileNameNoEx(mDownloadRecordInfo.getVideoFileName()).equals(intent.getAction())){
                    return;
                }
                // The extra key must match the one the download library puts on its broadcast; the
                // FileInfo it holds supplies the status, bytes received and total size read by
                // dealFileDownInfo.
                FileInfo intentFlag = (FileInfo) intent.getSerializableExtra("yaoxiaowen_download_extra");
                dealFileDownInfo(intentFlag);
            }
        };
    }

    //开始转码 结果通过监听回调
    public void startTranscoder(final DownloadRecordInfo mDownloadRecordInfo, final OnTranscoderResultListener mOnTranscoderResultListener){
        // Starts a type 0 run. The record is saved and moved through NoneTranscoder and
        // Transcoding, and polling of the SDK begins after one second. A null record returns here,
        // and the listener is never called.
        if(mDownloadRecordInfo == null){
            return;
        }
        this.mDownloadRecordInfo = mDownloadRecordInfo;
        this.mOnTranscoderResultListener = mOnTranscoderResultListener;
        //保存数据
        TDDataSDK.getInstance().updateDownRecordCfg(this.mDownloadRecordInfo);
        //准备 转码
        this.mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.NoneTranscoder.getValue());
        setTaskChangeListener(false, this.mDownloadRecordInfo);
        //开启转码流程
        isTranscoderEnd = false;
        // isTranscoderEnd was cleared just above so this run's first result is accepted; it is set
        // again once a result is posted, so later callbacks from the same polling are ignored.
        handler.sendEmptyMessage(WHAT_TRANSCODER_START);

        // Delay of one second before the first poll; subscribe() is called without handlers
        // because only the completion action matters.
        io.reactivex.Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getTranscodeProgress(new OnTranscoderListener() {
                            @Override
                            public void onTranscoderSuccess(String downLoadUrl) {
                                //转码成功了 开始下载
                                if(!isTranscoderEnd){
                                    // The first success is posted with arg1 0 and the transcoded
                                    // URL as obj for the handler's space check.
                                    Message message = Message.obtain();
                                    message.what = WHAT_TRANSCODER_SUCCESS;
                                    message.arg1 = 0;
                                    message.obj = downLoadUrl;
                                    handler.sendMessage(message);
                                    isTranscoderEnd = true;
                                }
                            }

                            @Override
                            public void onTranscoderFailed() {
                                // Failure uses the same guard, so whichever of success or failure
                                // comes first is the only one posted.
                                if(!isTranscoderEnd){
                                    Message message = Message.obtain();
                                    message.what = WHAT_TRANSCODER_FAILED;
                                    message.arg1 = 0;
                                    handler.sendMessage(message);
                                    isTranscoderEnd = true;
                                }
                            }
                        });
                    }
                }).subscribe();



    }

    //开始转码 转码成功后自动下载
    public void startTranscoderAutoDownload(final DownloadRecordInfo mDownloadRecordInfo){
        // Same flow as startTranscoder except that results are posted with arg1 1, so a successful
        // transcode goes straight to startDownload and no result listener is stored or called.
        if(mDownloadRecordInfo == null){
            return;
        }
        this.mDownloadRecordInfo = mDownloadRecordInfo;
        //保存数据
        TDDataSDK.getInstance().updateDownRecordCfg(this.mDownloadRecordInfo);
        //准备 转码
        this.mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.NoneTranscoder.getValue());
        setTaskChangeListener(false, this.mDownloadRecordInfo);
        //开启转码流程
        isTranscoderEnd = false;
        handler.sendEmptyMessage(WHAT_TRANSCODER_START);

        // Same one-second wait before the first poll as in startTranscoder.
        io.reactivex.Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        getTranscodeProgress(new OnTranscoderListener() {
                            @Override
                            public void onTranscoderSuccess(String downLoadUrl) {
                                //转码成功了 开始下载
                                if(!isTranscoderEnd ){
                                    Message message = Message.obtain();
                                    message.what = WHAT_TRANSCODER_SUCCESS;
                                    message.arg1 = 1;
                                    message.obj = downLoadUrl;
                                    handler.sendMessage(message);
                                    isTranscoderEnd = true;
                                }
                            }

                            @Override
                            public void onTranscoderFailed() {
                                if(!isTranscoderEnd ){
                                    Message message = Message.obtain();
                                    message.what = WHAT_TRANSCODER_FAILED;
                                    message.arg1 = 1;
                                    handler.sendMessage(message);
                                    isTranscoderEnd = true;
                                }
                            }
                        });
                    }
                }).subscribe();
    }

    /**
     * Queries the SDK once per call with the record's transcode IoT id and file name. onLoading
     * schedules another call one second later, so polling continues until onSuccess or onFailed
     * fires. The record is captured at entry, so this call still uses its own ids even if the
     * shared field changes.
     */
    private void getTranscodeProgress(final OnTranscoderListener onTranscoderListener){
        final DownloadRecordInfo recordInfo = mDownloadRecordInfo;
        if(recordInfo == null){
            return;
        }
        TDDataSDK.getInstance().downloadVideoWithIotId(recordInfo.getTransIotId(),
                recordInfo.getTransFileName(),
                new TDDataSDKLisenter.DownloadVideoListener() {
                    @Override
                    public void onLoading(int progress) {
                        // Polling stops once clearDownloadTask has nulled the record; the progress
                        // value itself is not used.
                        if(mDownloadRecordInfo == null){
                            return;
                        }
                        io.reactivex.Observable.timer(1, TimeUnit.SECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        // 一秒后再次查询转码进度
                                        getTranscodeProgress(onTranscoderListener);
                                    }
                                }).subscribe();
                    }

                    @Override
                    public void onSuccess(String fileUrl) {
                        if(onTranscoderListener != null){
                            onTranscoderListener.onTranscoderSuccess(fileUrl);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // The errorCode is not passed on; the caller only learns that the
                        // transcode failed.
                        if(onTranscoderListener != null){
                            onTranscoderListener.onTranscoderFailed();
                        }
                    }
                });
    }

    /**
     * Opens a connection to the URL on a new thread, reads the Content-Length, and delivers it on
     * the main thread. Any exception, including a malformed URL, ends in onGetFileSizeFailure.
     */
    private void getFileSizeByUrl(final String fileUrl, final OnGetFileSizeListener onGetFileSizeListener){
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                HttpURLConnection uc = null;
                try {
                    URL url1 = new URL(fileUrl);
                    uc = (HttpURLConnection) url1.openConnection();
                    // Asking for identity encoding keeps the server from sending a compressed
                    // body, so the reported length matches the bytes that will be saved.
                    uc.setRequestProperty("Accept-Encoding", "identity");
                    uc.connect();
                    // getContentLength returns -1 when no length header is present, and that value
                    // is passed on as the size.
                    int size = uc.getContentLength();
                    emitter.onNext(size);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                } finally {
                    if(uc != null){
                        // Only the headers are needed; disconnecting in finally releases the
                        // connection whether or not the read succeeded.
                        uc.disconnect();
                    }
                }

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(Integer fileSize) {
                        //结果
                        if(onGetFileSizeListener != null){
                            onGetFileSizeListener.onGetFileSizeSuccess(fileSize);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(onGetFileSizeListener != null){
                            onGetFileSizeListener.onGetFileSizeFailure();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });


    }

    /**
     * Updates isHaveTasking, then gives each listener the record with its current status and
     * progress; when isEnd is true, each listener also gets OnTaskEnd right after its state
     * change. A null record still updates isHaveTasking but notifies no one.
     */
    public void setTaskChangeListener(boolean isEnd, DownloadRecordInfo recordInfo){
        isHaveTasking = !isEnd;
        if(taskStateChangeListenerList == null || recordInfo == null){
            return;
        }
        for(int i =0; i<taskStateChangeListenerList.size(); i++){
            OnTaskStateChangeListener onTaskStateChangeListener = taskStateChangeListenerList.get(i);
            onTaskStateChangeListener.OnTaskStateChange(recordInfo, recordInfo.getTaskStatus(), recordInfo.getProgress());
            if(isEnd){
                onTaskStateChangeListener.OnTaskEnd(recordInfo.getTaskStatus());
            }
        }
    }

    /**
     * One receiver is reused across tasks; startDownload unregisters it and registers it again
     * with the new file's action.
     */
    private BroadcastReceiver downReceiver;

    /**
     * Downloads the record's file URL into a .cache name in the video directory; for example,
     * clip.mp4 is written as clip.cache. Progress returns through downReceiver, whose filter is
     * the name without extension, clip.
     */
    public void startDownload(DownloadRecordInfo recordInfo){
        if(recordInfo == null || mDownloadHelper == null || downloadMaps == null){
            return;
        }
        // Replacing the shared record means any transcode or thumbnail callback still pending from
        // an earlier task now acts on this record.
        mDownloadRecordInfo = recordInfo;
        File saveDirectory = new File(mDownloadRecordInfo.getVideoFileDir(), getVideoCacheName(mDownloadRecordInfo.getVideoFileName()));
        //要保存的文件路径

        try{
            // Unregistering first keeps the receiver from being registered twice; when it is not
            // registered yet, Android throws, and the exception is caught here.
            if(downReceiver != null){
                InitApplication.getInstance().getContext().unregisterReceiver(downReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        String time = getFileNameNoEx(mDownloadRecordInfo.getVideoFileName());
        IntentFilter intentFilter = new IntentFilter();
        // The same string is passed to addTask below as the task's action, so this task's
        // broadcasts carry it and pass the receiver's check.
        intentFilter.addAction(time);
        InitApplication.getInstance().getContext().registerReceiver(downReceiver,intentFilter);
        //准备 下载
        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.NoneDownVideo.getValue());
        // getInstance returns this same object, so this notifies this manager's own listeners.
        DownloadManager.getInstance().setTaskChangeListener(false, mDownloadRecordInfo);
        mDownloadHelper.addTask(mDownloadRecordInfo.getFileUrl(), saveDirectory, time).submit(InitApplication.getInstance().getContext()); // 提交开启下载服务
    }

    /**
     * Pauses the current task by sending the same url, .cache file and action used by
     * startDownload; the resulting status change arrives later through the receiver.
     */
    public void pauseDownload(){
        if(mDownloadRecordInfo == null || mDownloadHelper == null){
            return;
        }
        File saveDirectory = new File(mDownloadRecordInfo.getVideoFileDir(), getVideoCacheName(mDownloadRecordInfo.getVideoFileName()));
        String time = getFileNameNoEx(mDownloadRecordInfo.getVideoFileName());
        mDownloadHelper.pauseTask(mDownloadRecordInfo.getFileUrl(), saveDirectory , time).submit(InitApplication.getInstance().getContext()); // 提交停止下载服务
    }

    /**
     * Resumes by adding the same task again; the receiver registered by startDownload is reused,
     * so no registration happens here.
     */
    public void reStartDownload(){
        if(mDownloadRecordInfo == null || mDownloadHelper == null || downloadMaps == null){
            return;
        }
        File saveDirectory = new File(mDownloadRecordInfo.getVideoFileDir(), getVideoCacheName(mDownloadRecordInfo.getVideoFileName()));
        //要保存的文件路径
        String time = getFileNameNoEx(mDownloadRecordInfo.getVideoFileName());
        //继续 下载
        mDownloadHelper.addTask(mDownloadRecordInfo.getFileUrl(), saveDirectory, time).submit(InitApplication.getInstance().getContext()); // 提交开启下载服务
    }

    /**
     * Nulling the record first makes the receiver, polling and thumbnail callbacks return at their
     * null checks; then every helper task is cleared. Listeners are not told, and isHaveTasking is
     * left unchanged.
     */
    public void clearDownloadTask(){
        mDownloadRecordInfo = null;
        mDownloadHelper.clearTask(InitApplication.getInstance().getContext());
    }

    public String getDownFileId(){
        // Builds a 17-character id: 14 digits of local time as yyyyMMddHHmmss plus three random
        // digits, giving 1,000 possible ids within one second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return simpleDateFormat.format(new Date())+getRandNum()+getRandNum()+getRandNum();
    }

    /**
     * Math.random() lies in [0,1), so floor of ten times it is 0 to 9, always a valid index; the
     * table returns the index itself.
     */
    private int getRandNum(){
        int a[] = {0,1,2,3,4,5,6,7,8,9};
        int k1 = (int) Math.floor (Math.random() * 10);
        int result= a[k1];
        return result;
    }

    /**
     * Returns 0 when there is no record, otherwise whatever status the last stage stored, final
     * states included.
     */
    public int getTaskState(){
        if(mDownloadRecordInfo != null){
            return mDownloadRecordInfo.getTaskStatus();
        }else{
            return 0;
        }
    }

    /**
     * Returns the record only while the latest notification was not final; after an end
     * notification it returns null even though the record is still held.
     */
    public DownloadRecordInfo getTasking(){
        if(mDownloadRecordInfo == null ){
            return null;
        }
        if(isHaveTasking){
            return mDownloadRecordInfo;
        }else{
            return null;
        }
    }

    /**
     * contains uses equals, so the same instance added twice is notified only once.
     */
    public void setOnTaskStateChangeListener(OnTaskStateChangeListener onTaskStateChangeListener){
        if(taskStateChangeListenerList == null){
            return;
        }
        if(taskStateChangeListenerList.contains(onTaskStateChangeListener)){
            return;
        }
        taskStateChangeListenerList.add(onTaskStateChangeListener);
    }

    /**
     * Removes the first equal entry; removing a listener that was never added does nothing.
     */
    public void removeOnTaskStateChangeListener(OnTaskStateChangeListener onTaskStateChangeListener){
        if(taskStateChangeListenerList == null){
            return;
        }
        taskStateChangeListenerList.remove(onTaskStateChangeListener);
    }



    /**
     * Maps the download library's status codes to task states. Each handled branch checks the
     * record first because clearDownloadTask may have run after the broadcast was sent; codes
     * outside 43 to 47 are ignored.
     */
    private void dealFileDownInfo(FileInfo intentFlag){
        if(intentFlag == null){
            return;
        }
        switch (intentFlag.getDownloadStatus()){
            // Marks the task DownloadingVideo without changing its progress.
            case 43:
                if(mDownloadRecordInfo == null){
                    return;
                }
                //开始下载
                mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownloadingVideo.getValue());
                //通知
                DownloadManager.getInstance().setTaskChangeListener(false,mDownloadRecordInfo);
                break;
                // 下载中
            case 44:
                if(mDownloadRecordInfo == null){
                    return;
                }
                // Percent from bytes received over total size, truncated toward zero: 3,000 of
                // 12,000 bytes gives 25.0, so 25; 119 of 12,000 gives about 0.99, so 0.
                double progress = (intentFlag.getDownloadLocation()*100.0 / intentFlag.getSize()); //下载百分比
                int percent = (int) progress;
                //保存进度
                mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownloadingVideo.getValue());
                // A zero percent is not stored, so the record keeps its previous progress, but
                // listeners are still notified.
                if(percent != 0){
                    mDownloadRecordInfo.setProgress(percent);
                }
                //通知
                DownloadManager.getInstance().setTaskChangeListener(false,mDownloadRecordInfo);
                break;
                // 下载停止
            case 45:
                if(mDownloadRecordInfo == null){
                    return;
                }
                //下载暂停了
                mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownVideoPause.getValue());
                //通知
                DownloadManager.getInstance().setTaskChangeListener(false,mDownloadRecordInfo);
                break;
                //缓存命名为cache 下载完成后 修改为mp4
                //下载成功
            case 46:
                if(mDownloadRecordInfo == null){
                    return;
                }
                // The video counts as finished only if the .cache file is renamed to the final
                // name; a failed rename ends the task as DownVideoFailed.
                reNameVideoFile(mDownloadRecordInfo, new OnReNameVideoListener() {
                    @Override
                    public void onReNameSuccess() {
                        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownVideoSuccess.getValue());
                        //通知
                        DownloadManager.getInstance().setTaskChangeListener(false,mDownloadRecordInfo);

                        //保存缩略图
                        final String thumbPath = new File(mDownloadRecordInfo.getThumbFileDir(),mDownloadRecordInfo.getThumbFileName()).getAbsolutePath();
                        if(!TextUtils.isEmpty(mDownloadRecordInfo.getThumbLocalPath())){
                            // The copy runs synchronously on this thread, so its callback fires
                            // before the call returns.
                            copyLocalThumbToLocal(thumbPath, mDownloadRecordInfo.getThumbLocalPath(), new OnSaveThumbListener() {
                                @Override
                                public void onSaveSuccess() {
                                    saveThumbSuccess(thumbPath);
                                }

                                @Override
                                public void onSaveFailed() {
                                    getThumbFromLocal(thumbPath);
                                }
                            });
                        }else if(!TextUtils.isEmpty(mDownloadRecordInfo.getThumbUrl())){
                            saveThumbToLocal(thumbPath, mDownloadRecordInfo.getThumbUrl(), new OnSaveThumbListener() {
                                @Override
                                public void onSaveSuccess() {
                                    saveThumbSuccess(thumbPath);
                                }

                                @Override
                                public void onSaveFailed() {
                                    getThumbFromLocal(thumbPath);
                                }
                            });
                        }else{
                            getThumbFromLocal(thumbPath);
                        }

                    }

                    @Override
                    public void onReNameFail() {
                        if(mDownloadRecordInfo == null){
                            return;
                        }
                        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownVideoFailed.getValue());
                        DownloadManager.getInstance().setTaskChangeListener(true,mDownloadRecordInfo);
                    }
                });

                break;
                // 下载失败
            case 47:
                if(mDownloadRecordInfo == null){
                    return;
                }
                // The task ends here and OnTaskEnd reaches every listener; the partial .cache file
                // is not touched.
                mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownVideoFailed.getValue());
                DownloadManager.getInstance().setTaskChangeListener(true,mDownloadRecordInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a frame from the downloaded .mp4 and writes it to thumbPath. If that fails, the
     * bundled default image is written instead; only a failure of that last step ends the task as
     * DownThumbFailed.
     */
    private void getThumbFromLocal(final String thumbPath){
        if(mDownloadRecordInfo == null){
            return;
        }
        // Uses the final video name, so this must run only after reNameVideoFile has succeeded.
        String videoPath = new File(mDownloadRecordInfo.getVideoFileDir(),mDownloadRecordInfo.getVideoFileName()).getAbsolutePath();
        FFmpegScreenshotUtils.screenShot(videoPath, thumbPath, new FFmpegScreenshotUtils.OnShotScreenListener() {
            @Override
            public void onShotScreenSuccess() {
                //保存好了
                saveThumbSuccess(thumbPath);
            }

            @Override
            public void onShotScreenFail() {
                //保存默认的图
                saveDefaultThumbToLocal(thumbPath, new OnSaveThumbListener() {
                    @Override
                    public void onSaveSuccess() {
                        saveThumbSuccess(thumbPath);
                    }

                    @Override
                    public void onSaveFailed() {
                        saveThumbFailed();
                    }
                });
            }
        });
    }

    /**
     * Copies sourcePath to targetPath in 1 KB chunks on the calling thread. Both streams are
     * closed before the success callback, so the data is flushed first. Any exception, such as a
     * missing source file, calls onSaveFailed, and closeIOQuietly in finally closes streams left
     * open on that path.
     */
    private void copyLocalThumbToLocal(String targetPath, String sourcePath, OnSaveThumbListener onSaveThumbListener){
        InputStream is = null;
        OutputStream os = null;
        try {
            is=new FileInputStream(sourcePath);
            os=new FileOutputStream(targetPath);
            byte[] buff=new byte[1024];
            int len=0;
            // read returns -1 at end of stream, so the loop stops at the first result that is not
            // positive.
            while((len=is.read(buff))>0){
                os.write(buff, 0, len);
            }
            is.close();
            os.close();
            if(onSaveThumbListener != null){
                onSaveThumbListener.onSaveSuccess();
            }

        } catch (Exception e) {
           if(onSaveThumbListener != null){
               onSaveThumbListener.onSaveFailed();
           }
        } finally {
            CloseUtils.closeIOQuietly(is, os);
        }

    }


    /**
     * Fetches thumbUrl through Glide on an io thread and copies Glide's cached file to savePath.
     * Success is signalled by completion, since onNext is never emitted; empty arguments or any
     * exception reach onSaveFailed on the main thread.
     */
    private void saveThumbToLocal(final String savePath, final String thumbUrl, final OnSaveThumbListener onSaveThumbListener){
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if(TextUtils.isEmpty(savePath) || TextUtils.isEmpty(thumbUrl)){
                    emitter.onError(new Throwable());
                    return;
                }
                try {
                    File saveFile = new File(savePath);
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value; get()
                    // blocks until the file is ready, so this must stay off the main thread.
                    File cacheFile = Glide.with(InitApplication.getInstance().getContext()).load(thumbUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    FileUtils.copyFile(cacheFile, saveFile);
                }catch (Exception e){
                    e.printStackTrace();
                    emitter.onError(new Throwable());
                    return;
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(onSaveThumbListener != null){
                            onSaveThumbListener.onSaveFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(onSaveThumbListener != null){
                            onSaveThumbListener.onSaveSuccess();
                        }
                    }
                });
    }

    /**
     * Writes the bundled default_thumb drawable to savePath as PNG on the calling thread; any I/O
     * exception calls onSaveFailed.
     */
    private void saveDefaultThumbToLocal(String savePath, OnSaveThumbListener onSaveThumbListener){
        BitmapDrawable mBitmapDrawable = ((BitmapDrawable)InitApplication.getInstance().
                getContext().getResources().getDrawable(R.drawable.default_thumb));
        Bitmap bFore = mBitmapDrawable.getBitmap();
        try{
            OutputStream fos = new FileOutputStream(savePath);
            bFore.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            if(onSaveThumbListener != null){
                onSaveThumbListener.onSaveSuccess();
            }
        }catch (Exception e){
            if(onSaveThumbListener != null){
                onSaveThumbListener.onSaveFailed();
            }
        }
    }

    /**
     * Ends the task as DownThumbSuccess, then registers the .mp4 with TDDataSDK using its base
     * name, begin and end times, size, IoT id and thumbnail path, and last saves TASK_SUCCESS.
     * Listeners receive the end notification before the registration and the save.
     */
    private void saveThumbSuccess(String thumbPath){
        if(mDownloadRecordInfo == null){
            return;
        }
        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownThumbSuccess.getValue());
        DownloadManager.getInstance().setTaskChangeListener(true,mDownloadRecordInfo);
        //保存到数据库
        String videoPath = new File(mDownloadRecordInfo.getVideoFileDir(),mDownloadRecordInfo.getVideoFileName()).getAbsolutePath();
        // The size comes from the file on disk, not from the earlier Content-Length, and is stored
        // on the record before being passed on.
        int fileSize = FileUtils.getFileSize(videoPath);
        mDownloadRecordInfo.setFileSize(fileSize);
        TDDataSDK.getInstance().addRecordFile(getFileNameNoEx(mDownloadRecordInfo.getVideoFileName()), videoPath,
                new Client_DVR_TIME(mDownloadRecordInfo.getBeginTime()), new Client_DVR_TIME(mDownloadRecordInfo.getEndTime()), mDownloadRecordInfo.getFileSize(),
                mDownloadRecordInfo.getTransIotId(), 0, thumbPath);

        mDownloadRecordInfo.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue());
        TDDataSDK.getInstance().updateDownRecordCfg(mDownloadRecordInfo);
    }

    /**
     * Reached only when every thumbnail source, including the default image, has failed; the video
     * stays on disk, but no record is registered with the SDK.
     */
    private void saveThumbFailed(){
        if(mDownloadRecordInfo == null){
            return;
        }
        mDownloadRecordInfo.setTaskStatus(TaskInfoConstant.TaskState.DownThumbFailed.getValue());
        DownloadManager.getInstance().setTaskChangeListener(true,mDownloadRecordInfo);
    }

    /**
     * Renames the .cache file to the final name in the same directory; File.renameTo returns false
     * instead of throwing, and that result picks the callback.
     */
    private void reNameVideoFile(DownloadRecordInfo recordInfo, OnReNameVideoListener onReNameVideoListener){
        File cacheVideoFile = new File(recordInfo.getVideoFileDir(),recordInfo.getVideoFileName());
        File showVideoFile = new File(recordInfo.getVideoFileDir(), getVideoCacheName(recordInfo.getVideoFileName()));
        if(showVideoFile.renameTo(cacheVideoFile)){
            if(onReNameVideoListener != null){
                onReNameVideoListener.onReNameSuccess();
            }
        }else {
            if(onReNameVideoListener != null){
                onReNameVideoListener.onReNameFail();
            }
        }
    }

    /**
     * Replaces every .mp4 in the name with .cache, so clip.mp4 gives clip.cache; a name without
     * .mp4 comes back unchanged, so the cache file and the final file then share that name.
     */
    private String getVideoCacheName(String videoName){
        return videoName.replace(".mp4", ".cache");
    }
    /**
     * 获取不带扩展名的文件名
     *
     * @param filename
     * @return
     */
    public static String getFileNameNoEx(String filename) {
        // Cuts at the last dot, so a.b.mp4 gives a.b and a name without a dot such as clip comes
        // back whole; null and empty input are returned unchanged.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

    /**
     * Its methods have empty bodies, so a listener overrides only what it needs. OnTaskStateChange
     * fires on every notification, and OnTaskEnd fires only on final ones, right after it.
     */
    public static abstract class OnTaskStateChangeListener{

        public void OnTaskStateChange(DownloadRecordInfo recordInfo, int taskState, int progress){}

        public void OnTaskEnd(int taskState){}
    }

    /**
     * Carries polling results from getTranscodeProgress to the start methods, whose
     * implementations forward only the first result.
     */
    public interface OnTranscoderListener{
        void onTranscoderSuccess(String downLoadUrl);
        void onTranscoderFailed();
    }

    /**
     * size is the raw Content-Length in bytes, or -1 when the server sends none.
     */
    public interface OnGetFileSizeListener{
        void onGetFileSizeSuccess(int size);
        void onGetFileSizeFailure();
    }

    /**
     * Results of renaming the .cache file to the final video name.
     */
    public interface OnReNameVideoListener{
        void onReNameSuccess();
        void onReNameFail();
    }

    /**
     * Results of one thumbnail attempt; failure leads to the next fallback source.
     */
    public interface OnSaveThumbListener{
        void onSaveSuccess();
        void onSaveFailed();
    }
}
