/*
 * Records a short AMR voice clip through a device SDK object, lets the user play it back, uploads
 * it to a server and then registers it with the device, handing the final record back to the
 * calling screen as its result. A record tap goes through a consent dialog and a microphone
 * permission request before startRecorder opens the recording and starts two timers. Recording
 * ends by button, by the 61-second stop timer, by screen-off or by onPause, and all of these go
 * through stopRecorder. Saving runs the upload on a worker thread, then addAudioRecord, whose
 * success callback deletes the local file and finishes. recordFd, playFd, uploadStatus and
 * longTime are shared by the UI thread, timer threads and the worker thread, with InnerHandler
 * moving work back onto its looper.
 */
package com.torreZa.remotesetting.smartcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.FileSizeUtil;
import com.torreZa.remotesetting.util.FileUtils;
import com.torreZa.remotesetting.util.MultiUpload;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RsMfrmSmartAudioRecordController extends BaseController implements RsMfrmSmartAudioRecordView.MfrmSmartAudioRecordViewDelegate {
    /**
     * Handle from startRecordAMR; -1 means no recording is open, which onClickBack, onPause and
     * stopRecorder all test.
     */
    private int recordFd = -1;
    private ScreenStatusReceiver mScreenStatusReceiver;
    /**
     * Timer message codes for InnerHandler; together with the progress codes (0, 3, 4) and the SDK
     * playback-end code they must stay distinct, since one value would run more than one branch of
     * handleMessage.
     */
    private final int WHAT_STOP = 1;
    private final int WHAT_UPDATETIME = 2;

    private RsMfrmSmartAudioRecordView mfrmSmartAudioRecordView;

    private Handler handler;
    private Timer timer;
    private TimerTask timerTask;
    private Timer updateTimer;
    private TimerTask updateTimerTask;

    /**
     * Start time in milliseconds taken on the first update tick; 0 means not yet taken, and
     * cancelTimer and setInitTimeFlag reset it.
     */
    private long longTime;// 计时器使用 录像时长
    private boolean btnChangeFlag;// 标识是否已开始录音

    private Host host;
    private String strProductId;
    /**
     * Set by onClickBack and onClickExit so that onPause hides the dialog stopRecorder shows;
     * onPause clears it only when a recording was open.
     */
    private boolean isOnPause;
    private TDEasyDevice easyDevice;

    /**
     * Collects the server URL and FTP fields from uploadFiles plus the name and size, is sent to
     * the device, and is returned to the caller.
     */
    private com.mobile.basesdk.bean.RecordingAudioEx recordAudio;
    private String audioFilePath;
    private String audioName;// 音频名称

    private static final int UPLOAD_PLATFORM_SUCESS = 1;// 上传平台成功
    private static final int DEV_DOWNLOAD_SUCESS = 2;// 下发成功
    private static final int NO_UPLOAD = 0;// 都未上传
    /**
     * One of NO_UPLOAD, UPLOAD_PLATFORM_SUCESS or DEV_DOWNLOAD_SUCESS; onClickSave uses it to skip
     * steps already done.
     */
    private int uploadStatus;

    private static final int MESSAGE_SHOW_PROGRESSBAR = 3;// 开启进度条
    private static final int MESSAGE_HIDE_PROGRESSBAR = 4;// 关闭进度条
    private static final int MESSAGE_ALERT_FAIL_AND_HIDE_PROGRESSBAR = 0;// 上传失败，关闭进度条

    private static final int RESULT_CODE_AUDIO = 1;// 音频录制回调

    // 试听的播放器
    private TDLocalPlayer tdLocalPlayer;
    /**
     * Replaced by the intent extra in getBundleData, then given to the view in onCreateFunc.
     */
    private ArrayList<String> recordingAudioList = new ArrayList<>();


    public RsMfrmSmartAudioRecordController() {
    }

    @Override
    protected void getBundleData() {
        // A missing intent or bundle returns early and leaves easyDevice null, so later recording
        // and saving only show the cannot-set toast.
        Intent intent = getIntent();
        if (null == intent) {
            BCLLog.e("intent == null");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            BCLLog.e("bundle == null");
            return;
        }

        host = (Host) intent.getSerializableExtra("Host");
        recordingAudioList = intent.getStringArrayListExtra("recordingAudioList");

        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        // Looked up by product id; it may be null, which startRecorder, onClickStopAudition and
        // addAudioRecord check.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
    }

    @Override
    protected void onCreateFunc(Bundle bundle) {
        // API 23 and up uses a black bar in non-light mode; older versions recolour only when
        // StatusBarLightMode returns nonzero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorBlack));
            BarUtils.setStatusBarLightMode(this, false);
        } else if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(com.mobile.commonlibrary.R.color.colorBlack));
        }
        setContentView(R.layout.rs_activity_smartcamera_recorder_controller);

        mfrmSmartAudioRecordView = findViewById(R.id.rs_activity_smartcamera_recorder_view);
        mfrmSmartAudioRecordView.setDelegate(this);

        // Timers, cancelTimer and the local player all post to this handler.
        handler = new InnerHandler();
        recordAudio = new com.mobile.basesdk.bean.RecordingAudioEx();

        mfrmSmartAudioRecordView.initData(recordingAudioList);

        uploadStatus = NO_UPLOAD;

        // Unregistered in onDestroy; a screen-off broadcast stops any open recording.
        registSreenStatusReceiver();
    }

    /**
     * 注册广播
     */
    private void registSreenStatusReceiver() {
        mScreenStatusReceiver = new ScreenStatusReceiver();
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStatusReceiver, screenStatusIF);
    }

    /**
     * 删除录音文件
     *
     * @param fileName
     * @return
     */
    private boolean deleteAudioRecordFile(String fileName) {
        // Returns false for a null or empty path or when deleteFiles fails, true otherwise.
        if (fileName == null || "".equals(fileName))
            return false;
        if (!FileUtils.deleteFiles(fileName))
            return false;
        return true;
    }

    /**
     * 退出编辑
     */
    @Override
    public void onClickBack() {
        // While a recording is open, the exit-tip dialog is shown instead of finishing.
        if (recordFd == -1) {
            finish();
        } else {
            mfrmSmartAudioRecordView.showExitTipDialog();
        }

        isOnPause = true;
    }

    /**
     * 退出发布
     */
    @Override
    public void onClickExit() {
        finish();
        isOnPause = true;
    }

    @Override
    public void onClickStartRecord() {
        // Recording starts only from the permission callback in requestRudioPremission, not here.
        showGetAudioPremissionDialog();
    }

    @Override
    public void onClickStopRecord() {
        stopRecorder();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing to do when no recording is open, and isOnPause then stays as it is.
        if (recordFd == -1) {
            return;
        }
        stopRecorder();

        // stopRecorder has just shown the view's dialog on success, so this order hides it again
        // when the user is leaving.
        if (isOnPause) {
            mfrmSmartAudioRecordView.hiddenDialog();
        }
        isOnPause = false;
    }

    /**
     * 点击试听
     */
    @Override
    public void onClickStartAudition() {
        mfrmSmartAudioRecordView.setAuditionState(true);
        if ((audioFilePath == null) || "".equals(audioFilePath))
            return;
        if (!FileUtils.isFileExists(audioFilePath)) {
            return;
        }
        // The player is created lazily with an off-screen FrameLayout, reused for later auditions
        // and destroyed in onDestroy.
        if (tdLocalPlayer == null) {
            tdLocalPlayer = TDEasySDK.getInstance().createLocalPlayer(new FrameLayout(this));
        }
        // Lets the SDK post its playback-end message to InnerHandler, which then calls
        // onClickStopAudition.
        tdLocalPlayer.setHandler(handler);
        playFd = tdLocalPlayer.startAudioAMRPlay(audioFilePath);
        // A -1 handle means playback did not start; the view is set back to allow a new audition.
        if (playFd == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioAuditionFail));
            mfrmSmartAudioRecordView.setAuditionStatus(true);
            mfrmSmartAudioRecordView.setAuditionFlag(false);
            return;
        }
        mfrmSmartAudioRecordView.setAuditionFlag(true);
    }

    /**
     * 点击停止试听
     */
    @Override
    public void onClickStopAudition() {
        mfrmSmartAudioRecordView.setAuditionState(false);
        // No playback handle means nothing is playing, so only the view state changes.
        if (playFd == -1) {
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        int retAmr = easyDevice.stopAudioAMRPlay(playFd);
        // On failure playFd is kept and the flag stays true, so the user can tap stop again.
        if (retAmr == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_amr_stop_audio_play_fail));
            mfrmSmartAudioRecordView.setAuditionFlag(true);
            return;
        }
        mfrmSmartAudioRecordView.setAuditionFlag(false);
        cancelTimer();
        // Cleared only after a successful stop, so a second stop call returns at the first check.
        playFd = -1;
    }

    /**
     * Handle from startAudioAMRPlay; -1 when nothing is playing.
     */
    private long playFd = -1;


    /**
     * 保存、发布
     *
     * @param voiceName
     */
    @Override
    public void onClickSave(String voiceName) {
        // An empty name does nothing; when uploadStatus is DEV_DOWNLOAD_SUCESS neither branch
        // runs.
        if ((recordAudio == null) || (voiceName == null) || ("".equals(voiceName)))
            return;
        audioName = voiceName;
        if (uploadStatus == NO_UPLOAD) {
            // 第一次上传文件，上传文件和下发均进行
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 开启进度条
                    Message message = new Message();
                    message.what = MESSAGE_SHOW_PROGRESSBAR;
                    handler.sendMessage(message);

                    // 上传文件
                    boolean result = uploadFiles(audioFilePath, audioName);
                    if (!result) {
                        Message msg = new Message();
                        msg.what = MESSAGE_ALERT_FAIL_AND_HIDE_PROGRESSBAR;
                        handler.sendMessage(msg);
                        return;
                    }

                    // Stored before the device step so a later save after a device failure skips
                    // the upload.
                    uploadStatus = UPLOAD_PLATFORM_SUCESS;

                    // 下发平台
                    boolean successFlag = addAudioRecord(audioName);
                    // False comes only from synchronous checks; failures reported by the device
                    // arrive in addAudioRecord's onError instead.
                    if (!successFlag) {
                        Message msg = new Message();
                        msg.what = MESSAGE_ALERT_FAIL_AND_HIDE_PROGRESSBAR;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        } else if (uploadStatus == UPLOAD_PLATFORM_SUCESS) {
            // 第一次上传文件成功，再次点击为下发
            showMyProgressDialog();
            boolean successFlag = addAudioRecord(audioName);
            if (!successFlag) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            }
        }
    }

    @Override
    public void setInitTimeFlag() {
        // With longTime at 0, the next update tick takes a fresh start time.
        longTime = 0;
    }

    @Override
    public void onClickRecorder() {
        // btnChangeFlag becomes true only once a recording really opened, so a failed start leaves
        // this toggle on the start path.
        if (btnChangeFlag) {
            onClickStopRecord();
            btnChangeFlag = false;
        } else {
            onClickStartRecord();
        }
    }

    private void startRecorder() {
        // The path is the record directory, a dash, a 14-digit yyyyMMddHHmmss stamp and .amr; two
        // starts in the same second get the same path.
        audioFilePath = AppMacro.RECORDFILE_PATH + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".amr";

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        recordFd = easyDevice.startRecordAMR(audioFilePath);

        // On failure the view, timers and uploadStatus stay as they were.
        if (recordFd == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_amr_start_audio_record_fail));
            return;
        }
        mfrmSmartAudioRecordView.setRecorderState(true);
        initTimer();
        // A new clip must be uploaded again, so any earlier upload state is dropped.
        uploadStatus = NO_UPLOAD;// 第一次录音不上传平台
    }

    /**
     * 添加音频列表
     *
     * @param audioName
     */
    private boolean addAudioRecord(String audioName) {
        // Returns false only on the two missing-object checks; true means the request was sent and
        // the result comes by callback.
        if (recordAudio == null) {
            return false;
        }
        if (easyDevice == null) {
            // Called from the worker thread in onClickSave, so the toast and view update are
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
                    mfrmSmartAudioRecordView.updateTimeView(String.format("%02d:%02d", 0, 0));
                }
            });
            return false;
        }
        recordAudio.setAudioName(audioName);
        // The file still exists here; it is deleted only in dealAddAudioRecord after the device
        // accepts the record.
        recordAudio.setFileSize(FileSizeUtil.getFileSize(audioFilePath));
        recordAudio.setNewName("");
        recordAudio.setRecordingType(1);
        showMyProgressDialog();
        easyDevice.addAudioRecord(recordAudio, new TDSDKListener.TDAddAudioRecordCallBack() {
            @Override
            public void onSuccess(int result) {
                hiddenProgressDialog();
                dealAddAudioRecord();
            }

            @Override
            public void onError(int errType) {
                // uploadStatus is left as it is, so a retry repeats only the device step.
                hiddenProgressDialog();
                cancelTimer();
                mfrmSmartAudioRecordView.updateTimeView(String.format("%02d:%02d", 0, 0));
                mfrmSmartAudioRecordView.setRecorderState(false);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            }
        });
        return true;
    }

    /**
     * 处理添加音频的结果
     */
    private void dealAddAudioRecord() {
        // 删除文件
        deleteAudioRecordFile(audioFilePath);
        recordAudio.setRecordingType(1);
        recordAudio.setAudioName(audioName);
        // 返回列表结果
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordAudio", recordAudio);
        intent.putExtras(bundle);
        setResult(RESULT_CODE_AUDIO, intent);

        finish();
        // finish does not stop this method, so the status is still set and further save taps do
        // nothing.
        uploadStatus = DEV_DOWNLOAD_SUCESS;
    }

    private String getDomain() {
        return AreaUtil.getDomain(this);
    }

    /**
     * 上传文件 参数说明：fileName:文件名
     */
    private boolean uploadFiles(String fileName, String newFileName) {
        // The request URL is protocol, area domain and port plus the upload path, with the new
        // name URI-encoded as the fileName query value.
        if ((recordAudio == null) || (fileName == null) || ("".equals(fileName)) || (newFileName == null) || ("".equals(newFileName)))
            return false;
        try {
            String str_url = AppMacro.NETWORK_PROTOCOL + getDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
            String url = str_url + "/wsp2p/rest/file/uploadFileToFtp?fileName=" + Uri.encode(newFileName);
            HashMap<File, String> files = new HashMap<>();
            // The file is sent as one multipart part under the field name "files[]".
            files.put(new File(fileName), "files[]");
            MultiUpload multiUpload = new MultiUpload(url);
            String response = multiUpload.upload(files);
            JSONObject jsonObject = new JSONObject(response);
            int ret = jsonObject.getInt("ret");

            // A nonzero "ret" counts as failure; only ret 0 reads the "content" object.
            if (ret != 0) {
                return false;
            }
            JSONObject jsonObject_content = (JSONObject) jsonObject.get("content");
            String str_fullName = jsonObject_content.getString("fullName");
            String str_ftpUser = jsonObject_content.getString("ftpUser");
            String str_ftpPassword = jsonObject_content.getString("ftpPassword");

            recordAudio.setAudioUrl(str_fullName);
            recordAudio.setFtpUname(str_ftpUser);
            recordAudio.setFtpPwd(str_ftpPassword);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only screen-off acts; its strings match the two actions registered in
     * registSreenStatusReceiver.
     */
    class ScreenStatusReceiver extends BroadcastReceiver {
        String SCREEN_ON = "android.intent.action.SCREEN_ON";
        String SCREEN_OFF = "android.intent.action.SCREEN_OFF";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SCREEN_ON.equals(intent.getAction())) {
                // 开屏
            } else if (SCREEN_OFF.equals(intent.getAction())) {
                // 锁屏
                stopRecorder();
            }
        }
    }

    private void stopRecorder() {
        // Button, 61-second timer, screen-off and onPause all call this; the guard makes any later
        // call do nothing.
        if (recordFd == -1) {
            return;
        }

        // A handle other than -1 exists only after startRecordAMR ran on a non-null easyDevice.
        int retAmr = easyDevice.stopRecordAMR(recordFd);

        // On failure the view stays in recording state, but timers are still cancelled and the
        // handle cleared below.
        if (retAmr == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_stop_fail));
        } else {
            mfrmSmartAudioRecordView.setRecorderState(false);
            mfrmSmartAudioRecordView.showDialog();

        }
        cancelTimer();
        recordFd = -1;
    }

    private void initTimer() {
        // Cancels any earlier timers first, so two recordings never drive the same display.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Timer threads only post codes; views are changed by InnerHandler on its looper.
                handler.sendEmptyMessage(WHAT_STOP);
            }
        };

        updateTimer = new Timer();
        updateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // longTime is 0 after cancelTimer, so the first tick, which runs at once, fixes
                // the start time.
                if (longTime < 1) {
                    longTime = System.currentTimeMillis();
                }
                handler.sendEmptyMessage(WHAT_UPDATETIME);
            }
        };
        // One-shot stop 61000 ms after start; updates run every 200 ms from time 0.
        timer.schedule(timerTask, 61000);// 延迟1分钟停止
        updateTimer.schedule(updateTimerTask, 0, 200);// 一秒刷新5次
    }

    private void cancelTimer() {
        // Also drops queued progress messages, so calling this during a save discards any that are
        // still pending.
        handler.removeMessages(WHAT_UPDATETIME);
        handler.removeMessages(WHAT_STOP);
        handler.removeMessages(MESSAGE_ALERT_FAIL_AND_HIDE_PROGRESSBAR);
        handler.removeMessages(MESSAGE_SHOW_PROGRESSBAR);
        handler.removeMessages(MESSAGE_HIDE_PROGRESSBAR);
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
            updateTimerTask = null;
        }

        // Resets the start time so the next initTimer measures from zero.
        longTime = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops timers, frees the player and unregisters the receiver; recording is stopped
        // earlier, in onPause.
        super.onDestroy();
        cancelTimer();
        if (tdLocalPlayer != null) {
            TDEasySDK.getInstance().destroyLocalPlayer(tdLocalPlayer);
            tdLocalPlayer = null;
        }
        if (mScreenStatusReceiver != null) {
            unregisterReceiver(mScreenStatusReceiver);
            mScreenStatusReceiver = null;
        }
    }

    /**
     * Bound to the looper of the thread that builds it in onCreateFunc; both the if-chain and the
     * switch below run for every message.
     */
    private class InnerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_UPDATETIME) {
                // Example: delt 75300 ms gives 75300 / 60000 = 1 and (75300 / 1000) % 60 = 15,
                // shown as 01:15.
                long delt = System.currentTimeMillis() - longTime;
                mfrmSmartAudioRecordView.updateTimeView(String.format("%02d:%02d", delt / 60000, (delt / 1000) % 60));
            } else if (msg.what == WHAT_STOP) {
                stopRecorder();
            } else if (msg.what == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_END.getValue()) {
                onClickStopAudition();
                mfrmSmartAudioRecordView.setAuditionStatus(true);
            }

            switch (msg.what) {
                case MESSAGE_ALERT_FAIL_AND_HIDE_PROGRESSBAR:
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                    break;
                case MESSAGE_SHOW_PROGRESSBAR:
                    showMyProgressDialog();
                    break;
                case MESSAGE_HIDE_PROGRESSBAR:
                    hiddenProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 弹出获取权限dialog
     */
    private void showGetAudioPremissionDialog() {
        // A saved consent flag skips the dialog; otherwise onOk saves the flag and then requests
        // the permission.
        boolean isAudioPermission = AppUtils.isAudioPermission(this);
        if (isAudioPermission) {
            requestRudioPremission();
        } else {
            String one = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_audio_permission_content));
            String two = BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy);
            String arrements = BCLStringUtils.getString(R.string.cl_tips_content_user_argment);
            String five = BCLStringUtils.getString(R.string.cl_tips_content_five);
            String privacy = BCLStringUtils.getString(R.string.cl_tips_content_privacy);
            String content = one + "\n" + two + arrements + five + privacy;

            PermissionGetDialog dialog = new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {

                @Override
                public void onOk() {
                    AppUtils.saveAudioPermission(RsMfrmSmartAudioRecordController.this, true);
                    requestRudioPremission();
                }

                @Override
                public void onClickPrivate() {
                    // Both links open the same route, differing only in the tag value passed.
                    Postcard build = ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1);
                    build.navigation();
                }

                @Override
                public void onClickUserArgment() {
                    Postcard build = ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2);
                    build.navigation();
                }
            }, content);
            dialog.show();
        }


    }

    /**
     * 弹出去设置音频权限dialog
     */
    private void showSetAudioPermissionDialog() {
        // Shown after a denial; OK opens the system permission settings and cancel does nothing.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(RsMfrmSmartAudioRecordController.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_audio_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        dialog.show();
    }

    /**
     * 请求录音权限
     */
    private void requestRudioPremission() {
        // Granted starts recording and sets btnChangeFlag only if a handle was returned; denied
        // clears it and shows the settings dialog.
        PermissionUtils.permission("MICROPHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startRecorder();
                btnChangeFlag = recordFd != -1;
            }

            @Override
            public void onDenied() {
                showSetAudioPermissionDialog();
                btnChangeFlag = false;
            }
        }).request();
    }
}
