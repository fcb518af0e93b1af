/*
 * Records a voice clip from one device channel to a local file, lets the user play it back, and
 * installs it on the device as an audio list entry. Recording goes through permission dialogs, a
 * sample-rate query and a 200 ms tick timer that stops at the device's time limit. The tick
 * subscription in updateDisposable also serves as the "recording in progress" flag. Upload either
 * packages the clip into a .box file first or sends the raw file, then uses an SDK-provided upload
 * URL on the ALI connection type or an FTP relay otherwise. The relay path ends by notifying the
 * camera, while the URL path waits for a device broadcast and polls sync progress each second
 * before finishing the screen.
 */
package com.torreZa.remotesetting.alertball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.MultiUpload;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDLocalPlayer;
import com.mobile.opensdk.sdk.TDOpenSDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音
 */
public class RsMfrmRecorderController extends BaseController implements RsMfrmRecorderView.MfrmRecorderViewDelegate {

    private RsMfrmRecorderView mfrmRecorderView;
    private Host host;

    private TDEasyDevice easyDevice;
    private String strProductId;
    private TDLocalPlayer tdLocalPlayer;

    /**
     * Handle returned by the local player, where -1 means nothing is playing; stopPlayback resets
     * it to -1 after a successful stop.
     */
    private long FD_PLAYBACK = -1; //播放的唯一标识符  如果为-1 则未播放
    /**
     * Set from easyDevice.startRecorder, with -1 meaning the start failed; stopRecorder overwrites
     * it with whatever the device's stopRecorder returns.
     */
    private int FD_RECORDER = -1; //录音唯一标识符
    /**
     * Kept in step with the view through setPlaybackState; startPlayback and stopPlayback each
     * return early when it already holds their target value.
     */
    private boolean isPlayback = false;

    /**
     * Non-null while the record timer subscription is active, so onPause, onClickBack and
     * onClickRecorder read it as "recording in progress".
     */
    private Disposable updateDisposable;
    /**
     * Subscription of the one-second sync progress poll; cancelTimer disposes it too, so stopping
     * or starting a recording also ends any running poll.
     */
    private Disposable disposable;

    private List<Channel> channels;
    /**
     * Channels that notifyCamera and onDownSuccess flag: onClickUpload appends the recording
     * channel, and onActivityResult replaces the list with the one chosen on the sync screen.
     */
    private List<Channel> selectChannels;
    /**
     * Back confirmation dialog, built the first time it is needed and reused afterwards.
     */
    private AssAlertDialog alertDialog;
    /**
     * LocalFileName from the latest event-80 broadcast; onDownSuccess sends it to the camera as
     * the audio name.
     */
    private String deviceTempFileName;

    private UploadInfoBroadcast uploadInfoBroadcast;

    //录音保存路径
    private String recordFilePath;
    /**
     * Uses the same base name and timestamp as recordFilePath with a .box suffix, so the packaged
     * output pairs with its source; getRecordFilePath rebuilds both for each new recording.
     */
    private String recordBoxFilePath;

    /**
     * Result code the sync screen returns when channels were chosen; onActivityResult acts on no
     * other value.
     */
    private final int RESULT_CODE = 1;

    /**
     * True when the upload comes from the sync screen, so notifyCamera flags every selected
     * channel instead of only channelNum; onClickUpload and a result without data set it back to
     * false.
     */
    private boolean notifyAll = false;

    /**
     * Wall-clock time of the first timer tick, 0 while idle; the elapsed-time display is measured
     * from it.
     */
    private long delayTime;
    private String speechListPosition;

    /**
     * Message codes for InnerHandler: show a failure toast, run notifyCamera, hide the progress
     * dialog, or start progress polling with fixed arguments.
     */
    private static final int WHAT_NOTIFY_FAILED = 14;
    private static final int WHAT_NOTIFY = 15;
    private static final int WHAT_HIDE_PRO = 16;
    private static final int WHAT_DOWNLOAD_PROGRESS = 17;

    /**
     * FTP location and credentials returned by the relay upload; notifyCamera forwards them to the
     * camera and onClickSync passes them to the sync screen.
     */
    private String ftp_url, ftp_username, ftp_password;
    /**
     * Object name built by the ALI upload paths; the broadcast receiver ignores any event whose
     * Url does not contain it.
     */
    private String fileName;

    /**
     * Type passed to the progress poll: the upload type by default and the download type for
     * NetVideoServer over ALI; onDownSuccess sets it to 3 after a successful notify.
     */
    private int nvrSyncProgressType;

    private Handler handler;

    /**
     * Defaults to 1 when the intent carries none; channel-indexed arrays and lists use channelNum
     * - 1.
     */
    private int channelNum = -1;    //录音通道 从1开始
    /**
     * Picks the file suffix in getRecordFilePath and is passed unchanged to the recorder, the
     * local player and the packager.
     */
    private int voiceType = -1;     //录音编码类型
    /**
     * Abilities reported per channel; stays empty when the device reports none, which makes
     * getRecorderPack return 1.
     */
    List<TDChannelAuth> channelAuths = new ArrayList<>(); //通道能力合集
    /**
     * Message handler given to the local player, created on first playback and cleared in
     * onDestroy.
     */
    private Handler realPlayHandler;

    /**
     * Recording limit in seconds; the default of 20 is replaced by the device's value when
     * getIsSupportRecordTime succeeds.
     */
    private long startRecordTime = 20;//录音时长
    /**
     * Records which file the last upload sent, so notifyCamera reports the size of either the box
     * file or the raw file.
     */
    private boolean hasPackaged = false; //是否已经打包
    private final int AUDIO_BOX_LARGE = 12;//录音包格式的文件过大

    /**
     * Time of the last accepted sync click, used by the 500 ms double-click guard.
     */
    private long clickSyncTime = 0;

    @Override
    protected void getBundleData() {
        // Without an intent or bundle every field read here stays unset, and easyDevice stays
        // null, which most actions check before running.
        Intent data = getIntent();
        if (data == null) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        speechListPosition = bundle.getString("SpeechListPosition");
        channelNum = bundle.getInt("ChannelNum", -1);
        voiceType = bundle.getInt("VoiceType", -1);
        channels = (List<Channel>) bundle.getSerializable("channels");

        // A missing ChannelNum becomes channel 1, so later channelNum - 1 indexing starts at 0.
        if (channelNum == -1) {
            channelNum = 1;
        }

        // The device registered under the product id plus "yk" is used only when it exists and
        // reports logon status 1; otherwise the plain product id is looked up, and the result may
        // still be null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
        if (easyDevice == null){
            return;
        }
        // Keeps the empty list when the device returns null, so size() calls elsewhere need no
        // null check.
        if (easyDevice.getChannelAuths() != null) {
            channelAuths = easyDevice.getChannelAuths();
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_recorder);

        // On M and above the bar turns black with light-mode icons switched off; older versions go
        // through StatusBarUtil only when its light-mode call returns non-zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorBlack));
            BarUtils.setStatusBarLightMode(this, false);
        } else if (StatusBarUtil.StatusBarLightMode(this) != 0) {
            StatusBarUtil.initWindows(this, getResources().getColor(com.mobile.commonlibrary.R.color.colorBlack));
        }

        // The view must be set up before getIsSupportRecordTime, because that query's callbacks
        // write the record notice into it.
        mfrmRecorderView = (RsMfrmRecorderView) findViewById(R.id.rs_activity_recorder_view);
        mfrmRecorderView.setDelegate(this);
        mfrmRecorderView.setOtherBtnVisiable(false);
        // Shows the default limit until the device query answers.
        mfrmRecorderView.setRecordNotice(startRecordTime);
        getIsSupportRecordTime();

        // Created here on the main thread, so messages sent from upload threads and SDK callbacks
        // are handled on it.
        handler = new InnerHandler();

        // The receiver stays registered until onDownSuccess or onDestroy unregisters it.
        registDevStatusBroadcast();
    }

    /**
     * Asks the device for the record time limit of channelNum under a progress dialog; success
     * replaces startRecordTime and shows it, while an error shows the current value again; with no
     * device nothing is asked and the default stays.
     */
    private void getIsSupportRecordTime() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        showMyProgressDialog();
        easyDevice.getIsSupportRecordTime(channelNum, new TDSDKListener.TDGetRecordTimeCallBack() {
            @Override
            public void onSuccess(int recordTime) {
                hiddenProgressDialog();
                startRecordTime = recordTime;
                mfrmRecorderView.setRecordNotice(startRecordTime);
            }

            @Override
            public void onError(int error) {
                hiddenProgressDialog();
                mfrmRecorderView.setRecordNotice(startRecordTime);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends a running recording and any playback, so neither keeps going in
        // the background.
        super.onPause();
        if (updateDisposable != null) {
            stopRecorder();
        }
        if (isPlayback) {
            stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (tdLocalPlayer != null) {
            TDOpenSDK.getInstance().destroyLocalPlayer(tdLocalPlayer);
            tdLocalPlayer = null;
        }


        // Disposes both the record timer and the progress poll.
        cancelTimer();

        // Recorded files are removed when the screen is destroyed, whether or not they were
        // uploaded.
        deleteRecordFile();
        // The null check matters because onDownSuccess may have unregistered already, and
        // unregistering a receiver twice throws IllegalArgumentException.
        if (uploadInfoBroadcast != null) {
            unregisterReceiver(uploadInfoBroadcast);
            uploadInfoBroadcast = null;
        }
        // Drops pending player messages so none reach onClickPlay after the screen is gone.
        if (realPlayHandler != null) {
            realPlayHandler.removeCallbacksAndMessages(null);
            realPlayHandler = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onClickBack so the recording confirmation applies; returning
        // true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickBack() {
        // While recording, the user must confirm; on OK the screen finishes, and onPause then
        // stops the recorder because updateDisposable is still set, while playback is skipped
        // since isPlayback was cleared.
        if (updateDisposable != null) {
            if (alertDialog == null) {
                alertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        isPlayback = false;
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, BCLStringUtils.getString(R.string.dcm_stop_recordremain));
            }
            alertDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 点击播放
     */
    @Override
    public void onClickPlay() {
        // Also called by LocalPlayHandelerCallBack when playback ends, which takes the stop branch
        // and resets the play button.
        if (!isPlayback) {
            startPlayback();
        } else {
            stopPlayback();
        }
    }


    /**
     * 注册设备消息监听
     */
    private void registDevStatusBroadcast() {
        // Listens for the device-message action; on TIRAMISU and above it is registered as not
        // exported, so other apps cannot deliver to it.
        uploadInfoBroadcast = new UploadInfoBroadcast();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadInfoBroadcast, mFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadInfoBroadcast, mFilter);
        }
    }

    /**
     * 开始播放录音
     */
    private void startPlayback() {

        if (isPlayback) {
            return;
        }

        // A leftover handle cannot be stopped through stopPlayback here, since that returns early
        // while isPlayback is false, so resetting the field is what clears it.
        if (FD_PLAYBACK != -1) {
            stopPlayback();
            FD_PLAYBACK = -1;
        }

        // The player is created once and bound to a FrameLayout that is never added to the layout,
        // because only audio is played.
        if (tdLocalPlayer == null) {
            FrameLayout layout = new FrameLayout(this);
            tdLocalPlayer = TDEasySDK.getInstance().createLocalPlayer(layout);
        }

        if (realPlayHandler == null) {
            realPlayHandler = new Handler(new LocalPlayHandelerCallBack());
        }
        // The handler is set on every start so end-of-play messages reach
        // LocalPlayHandelerCallBack.
        tdLocalPlayer.setHandler(realPlayHandler);

        // Plays the file from the last recording with its voice type; a -1 result leaves
        // isPlayback false, so the next click tries again.
        FD_PLAYBACK = tdLocalPlayer.startAudioRecordingPlay(voiceType, recordFilePath);
        if (FD_PLAYBACK == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_amr_start_audio_play_fail));
        } else {
            isPlayback = true;
            mfrmRecorderView.setPlaybackState(isPlayback);
        }
    }

    /**
     * 停止播放录音
     */
    private void stopPlayback() {
        if (!isPlayback) {
            return;
        }
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_amr_start_audio_play_fail));
            return;
        }

        // A -1 result counts as a failed stop and leaves isPlayback true, so the next click
        // retries the stop.
        FD_PLAYBACK = tdLocalPlayer.stopAudioRecordingPlay(FD_PLAYBACK);
        if (FD_PLAYBACK == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remoteplay_stop_playback_failed));
        } else {
            isPlayback = false;
            mfrmRecorderView.setPlaybackState(isPlayback);
            FD_PLAYBACK = -1;//重置播放标识
        }
    }


    /**
     * 上传
     */
    @Override
    public void onClickUpload() {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_amr_start_audio_play_fail));
            return;
        }

        // The list is created on first use; the first channel whose number equals channelNum is
        // appended, and nothing is added when channels is null.
        if (selectChannels == null) {
            selectChannels = new ArrayList<>();
        }
        if (channels != null) {
            for (Channel channel : channels) {
                if (channel == null) {
                    continue;
                }
                if (channel.getiNum() == channelNum) {
                    selectChannels.add(channel);
                    break;
                }
            }
        }

        // The dialog stays up until a later callback hides it; notifyAll is cleared so
        // notifyCamera flags only the recording channel.
        showMyProgressDialog();
        notifyAll = false;
        // NetVideoServer over ALI uses the cloud upload path when the device reports speech
        // ability, and falls back to the polling upload otherwise.
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()
                && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            easyDevice.getDeviceSpeechAbility(new TDSDKListener.TDGetAbilityObjectCallBack() {
                @Override
                public void onSuccess(int limitIndex) {
                    asyncUploadFileToChannels();
                }

                @Override
                public void onError(int error) {
                    uploadFileToChannels();
                }
            });
        } else {
            uploadFileToChannels();
        }
    }

    /**
     * 不需要异步，普通轮训，上传到音频列表的通道
     */
    private void uploadFileToChannels() {
        // A value of 0 uploads the raw file directly, and any other value packages it into the box
        // file first; hasPackaged records the choice for notifyCamera.
        int recorderPack = getRecorderPack();
        if (recorderPack == 0) { //不需要打包
            hasPackaged = false;
            uploadFiles(recordFilePath);
        } else {
            hasPackaged = true;
            packageSpeech();//需要打包
        }
    }

    /**
     * The recording channel's box package value, or 1 (packaging) when the device gave no channel
     * auths.
     */
    private int getRecorderPack() {
        // Expects channelAuths ordered by channel, so element channelNum - 1 belongs to the
        // recording channel; for example channelNum 2 reads get(1).
        return channelAuths.size() > 0 ? channelAuths.get(channelNum - 1).getBoxPackage() : 1;
    }

    /**
     * 异步上传录音到阿里云: the box file when the channel needs packaging, else the raw recording
     */
    private void asyncUploadFileToChannels() {
        if (easyDevice == null) {
            return;
        }
        int recorderPack = getRecorderPack();
        // The path is chosen before packaging runs; the box path only holds data once
        // packageSpeech returns something other than -1.
        final String filePath = recorderPack == 0 ? recordFilePath : recordBoxFilePath;
        if (recorderPack != 0) { //需要打包
            hasPackaged = true;
            showMyProgressDialog();
            // Packaging runs synchronously on the calling thread and reports failure as -1.
            long returnValue = easyDevice.packageSpeech(channelNum, voiceType, speechListPosition, recordFilePath, recordBoxFilePath);
            if (returnValue == -1) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                return;
            }
        }

        if (filePath == null || "".equals(filePath)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            hiddenProgressDialog();
            return;
        }
        //计算记录channel中的位数据
        int[] channel = new int[100];
        // Each channel auth sets one bit: word (iNum - 1) / 32, bit (iNum - 1) % 32, with maxIndex
        // tracking the highest word used; auths for channels 1 and 2 give word 0 = 3, while
        // channel 33 would set bit 0 of word 1.
        int maxIndex = 0;
        for (TDChannelAuth channelAuth : channelAuths) {
            int index = (channelAuth.getiNum() - 1) / 32;
            if (index > maxIndex) {
                maxIndex = index;
            }
            channel[index] = channel[index] | (1 << ((channelAuth.getiNum() - 1) % 32));
        }

        // The name is position, "-start", each word from 0 to maxIndex in hex, "-end-", the
        // current Unix seconds and ".box"; position "4" with channels 1 and 2 gives
        // "4-start-3-end-<seconds>.box", and an empty auth list still appends "-0".
        String name = speechListPosition + "-start";
        for (int i = 0; i < maxIndex + 1; i++) {
            name += "-" + Integer.toHexString(channel[i]);
        }
        name += "-end-" + System.currentTimeMillis() / 1000 + ".box";
        fileName = name;
        if ("".equals(name)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            hiddenProgressDialog();
            return;
        }
        // The file's MD5 is sent with the name when requesting the upload URL.
        String fileMD5 = FileUtils.getFileMD5(new File(filePath));
        TDDataSDK.getInstance().getSpeechUrlUrl(easyDevice.getDeviceId(), name, com.mobile.basesdk.config.Enum.FileType.VoiceFile.getValue(), fileMD5, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    String uploadUrl = jsonObject.optString("uploadUrl");
                    // PUTs the file to the returned uploadUrl; on HTTP 200 the dialog stays up
                    // until an event-80 broadcast whose Url contains fileName starts progress
                    // polling.
                    int httpResult = OkHttpTool.getInstance().putSpeechFile(uploadUrl, filePath);
                    if (httpResult != 200) {
                        handler.sendEmptyMessage(WHAT_HIDE_PRO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(WHAT_HIDE_PRO);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(WHAT_HIDE_PRO);
                    handler.sendEmptyMessage(WHAT_NOTIFY_FAILED);
                }
            }

            @Override
            public void onFailed(int error) {
                // Failing to obtain the URL only hides the dialog, with no toast.
                handler.sendEmptyMessage(WHAT_HIDE_PRO);
            }
        });

    }

    /**
     * 轮训上传，调用通知设备升级音频
     */
    private void notifyCamera() {
        RecordingAudioEx recordingAudio = new RecordingAudioEx();
        recordingAudio.setAudioName(speechListPosition);
        recordingAudio.setAudioUrl(ftp_url);
        recordingAudio.setFtpUname(ftp_username);
        recordingAudio.setFtpPwd(ftp_password);
        recordingAudio.setNewName(""); //不修改音频名字
        // The file size is cast to int before being sent.
        if (!hasPackaged) {
            //不需要打包
            recordingAudio.setFileSize((int) new File(recordFilePath).length());
        } else {
            //打包了
            recordingAudio.setFileSize((int) new File(recordBoxFilePath).length());
        }

        // One int flag per channel at index channel - 1, with chanNum 256 giving the array length;
        // for example channelNum 3 sets channels[2] = 1.
        int[] channels = new int[256];
        // With a null selectChannels this path returns without notifying the camera.
        if (notifyAll) {
            //同步到所有开启了音频列表的通道
            if (selectChannels == null) {
                return;
            }
            recordingAudio.setChanNum(256);
            for (int i = 0; i < selectChannels.size(); i++) {
                int chanNum = selectChannels.get(i).getiNum();
                channels[chanNum - 1] = 1;
            }
        } else {
            //轮训上传，只要同步一个通道即可
            recordingAudio.setChanNum(256);
            channels[channelNum - 1] = 1;
        }
        recordingAudio.setChannels(channels);

        if (easyDevice == null) {
            return;
        }

        // On success the screen shows a toast and finishes; on error it only shows a toast and
        // stays open so the upload can be retried.
        showMyProgressDialog();
        easyDevice.notifyCameraUpdateAudio(recordingAudio, new TDSDKListener.TDNotifyCameraUpdateAudioCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_ok));
                finish();
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted request 10 returns before super; a denied request 10 reaches super without a
        // toast, and any other request code shows the no-authority toast before super.
        if (requestCode == 10) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_no_authority));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private String getDomain() {
        return AreaUtil.getDomain(this);
    }

    /**
     * 上传录音
     */
    private void uploadFiles(final String filePath) {
        // Shared upload step for the raw file and the box file; an empty path ends with a failure
        // toast.
        if (filePath == null || "".equals(filePath)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            hiddenProgressDialog();
            return;
        }

        // On ALI the naming, MD5 and PUT steps match asyncUploadFileToChannels, so the event-80
        // broadcast again finishes the flow.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            //阿里云上传
            int[] channel = new int[100];
            // Same bit layout as in asyncUploadFileToChannels: word (iNum - 1) / 32, bit (iNum -
            // 1) % 32.
            int maxIndex = 0;
            for (TDChannelAuth channelAuth : channelAuths) {
                int index = (channelAuth.getiNum() - 1) / 32;
                if (index > maxIndex) {
                    maxIndex = index;
                }
                channel[index] = channel[index] | (1 << ((channelAuth.getiNum() - 1) % 32));
            }

            String name = speechListPosition + "-start";
            for (int i = 0; i < maxIndex + 1; i++) {
                name += "-" + Integer.toHexString(channel[i]);
            }
            name += "-end-" + System.currentTimeMillis() / 1000 + ".box";
            fileName = name;
            if ("".equals(name)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                hiddenProgressDialog();
                return;
            }
            String fileMD5 = FileUtils.getFileMD5(new File(filePath));
            TDDataSDK.getInstance().getSpeechUrlUrl(easyDevice.getDeviceId(), name, com.mobile.basesdk.config.Enum.FileType.VoiceFile.getValue(), fileMD5, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String data) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(data);
                        String uploadUrl = jsonObject.optString("uploadUrl");
                        int httpResult = OkHttpTool.getInstance().putSpeechFile(uploadUrl, filePath);
                        if (httpResult != 200) {
                            handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(WHAT_HIDE_PRO);
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        handler.sendEmptyMessage(WHAT_NOTIFY_FAILED);
                    }
                }

                @Override
                public void onFailed(int error) {
                    handler.sendEmptyMessage(WHAT_HIDE_PRO);
                }
            });
        } else {
            //RC上传
            final String fileName = System.currentTimeMillis() / 1000 + ".box";
            // The relay upload names the file with the current Unix seconds plus .box in a local
            // variable, leaving the field fileName unchanged; the multipart upload blocks, so it
            // runs on a new thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    // The URL is NETWORK_PROTOCOL, the area domain and NETWORK_PROTOCOL_PORT,
                    // followed by the service path with the file name as a query parameter.
                    String domain = AppMacro.NETWORK_PROTOCOL + getDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
                    String uploadRecordFileUrl = domain + "/wsp2p/rest/file/uploadFileToFtp?fileName=" + fileName;
                    MultiUpload mUpload = new MultiUpload(uploadRecordFileUrl);
                    HashMap<File, String> map = new HashMap<>();
                    // The file is sent under the form field "files[]".
                    map.put(new File(filePath), "files[]");
                    String res = mUpload.upload(map);
                    try {
                        JSONObject json = new JSONObject(res);
                        // A ret of 0 stores the FTP location and credentials, then WHAT_NOTIFY
                        // runs notifyCamera on the handler's thread; any other ret only hides the
                        // dialog, and a response that fails to parse also shows the failure toast.
                        if (json.getInt("ret") == 0) {
                            JSONObject jsonObject = json.getJSONObject("content");
                            ftp_url = jsonObject.getString("fullName");
                            ftp_username = jsonObject.getString("ftpUser");
                            ftp_password = jsonObject.getString("ftpPassword");
                            handler.sendEmptyMessage(WHAT_NOTIFY);
                        } else {
                            handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        handler.sendEmptyMessage(WHAT_NOTIFY_FAILED);
                    }
                }
            }.start();
        }
    }

    /**
     * 打包
     */
    private void packageSpeech() {
        if (easyDevice == null) {
            return;
        }
        showMyProgressDialog();
        // Packs recordFilePath into recordBoxFilePath for this channel, voice type and list
        // position; -1 means failure, and otherwise the box file is uploaded.
        long returnValue = easyDevice.packageSpeech(channelNum, voiceType, speechListPosition, recordFilePath, recordBoxFilePath);
        if (returnValue == -1) {
            hiddenProgressDialog();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            return;
        }
        //上传录音
        uploadFiles(recordBoxFilePath);
    }

    @Override
    public void onClickSync() {
        // Clicks within 500 ms of the last accepted one are ignored.
        if (System.currentTimeMillis() - clickSyncTime < 500) {
            return;
        }
        // Set before the sync screen opens, so the upload started from its result flags all
        // selected channels.
        notifyAll = true;
        clickSyncTime = System.currentTimeMillis();
        Intent intent = new Intent(this, RsMfrmSynchronizeController.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Host", host);
        // The product id goes straight onto the intent, and putExtras then merges the bundle into
        // the same extras.
        intent.putExtra("StrProductId", strProductId);
        bundle.putString("SpeechListPosition", speechListPosition);
        bundle.putInt("ChannelNum", channelNum);
        bundle.putSerializable("channels", (Serializable) channels);

        // These stay null until a relay upload has succeeded.
        bundle.putString("ftp_url", ftp_url);
        bundle.putString("ftp_username", ftp_username);
        bundle.putString("ftp_password", ftp_password);
        bundle.putBoolean("hasPackaged", hasPackaged);
        intent.putExtras(bundle);

        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without data clears the selection and notifyAll, so a later plain upload
        // rebuilds the selection from channelNum.
        if (data == null) {
            selectChannels = null;
            notifyAll = false;
            return;
        }
        // RESULT_CODE means channels were chosen. An empty channelAuths takes the packaging
        // path.
        if (resultCode == RESULT_CODE) {
            showMyProgressDialog();
            selectChannels = (List<Channel>) data.getSerializableExtra("list");

            if (getRecorderPack() == 0) {
                hasPackaged = false;
                uploadFiles(recordFilePath);
            } else {
                hasPackaged = true;
                packageSpeech();
            }
        }
    }


    /**
     * 点击录音
     */
    @Override
    public void onClickRecorder() {
        // Starting goes through the permission dialogs, while stopping acts at once.
        if (updateDisposable == null) {
            showGetAudioPremissionDialog();
        } else {
            stopRecorder();
        }
    }

    /**
     * 开始录音
     */
    private void startRecorder() {
        if (host == null) {
            return;
        }
        if (easyDevice == null) {
            return;
        }

        // The device's sample rate for the channel decides which recorder call runs; on error the
        // ALI connection still uses the rate from the callback, and other connections record
        // without one.
        easyDevice.getAudioSampleRateWithChannelNo(channelNum, new TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack() {
            @Override
            public void onSuccess(int channel, int sampleRate) {
                startRecordWithSampleRate(sampleRate);
            }

            @Override
            public void onError(int channel, int sampleRate) {
                if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                    startRecordWithSampleRate(sampleRate);
                } else {
                    startRecord();
                }
            }
        });
    }

    /**
     * 开始录音
     */
    private void startRecord() {

        // The previous pair of files is deleted before new names are made, so only one recording
        // is kept on disk.
        deleteRecordFile();
        getRecordFilePath();

        FD_RECORDER = easyDevice.startRecorder(channelNum, voiceType, recordFilePath);
        // On failure the timer is not started, so updateDisposable stays null and the screen is
        // not treated as recording.
        if (FD_RECORDER == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_start_record_fail));
        } else {
            mfrmRecorderView.setOtherBtnVisiable(false);
            mfrmRecorderView.setRecorderState(true);
            initTimer();
        }
    }

    /**
     * 删除录音文件
     */
    private void deleteRecordFile() {
        FileUtils.deleteFiles(recordFilePath);
        FileUtils.deleteFiles(recordBoxFilePath);
    }

    /**
     * 获取录音文件名
     */
    private void getRecordFilePath() {
        // With position "2" and seconds 1000, voiceType 2 gives RECORDFILE_PATH + "2-1000.amr" and
        // "2-1000.box"; any voiceType other than 1, 2 or 3 keeps the .aac default.
        long time = System.currentTimeMillis() / 1000;
        String suffixStr = StringUtils.format("%s-%d.aac", speechListPosition, time);
        if (voiceType == 1) {//AAC
            suffixStr = StringUtils.format("%s-%d.aac", speechListPosition, time);
        } else if (voiceType == 2) {//AMR
            suffixStr = StringUtils.format("%s-%d.amr", speechListPosition, time);
        } else if (voiceType == 3) {
            suffixStr = StringUtils.format("%s-%d.wav", speechListPosition, time);
        }
        recordFilePath = AppMacro.RECORDFILE_PATH + suffixStr;
        recordBoxFilePath = AppMacro.RECORDFILE_PATH + StringUtils.format("%s-%d.box", speechListPosition, time);
    }


    /**
     * Same steps as startRecord, but passes the device's sample rate to the recorder.
     */
    private void startRecordWithSampleRate(int sampleRate) {

        deleteRecordFile();
        getRecordFilePath();

        FD_RECORDER = easyDevice.startRecorder(channelNum, voiceType, sampleRate, recordFilePath);
        if (FD_RECORDER == -1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_start_record_fail));
        } else {
            mfrmRecorderView.setOtherBtnVisiable(false);
            mfrmRecorderView.setRecorderState(true);
            initTimer();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecorder() {
        if (host == null) {
            return;
        }
        if (easyDevice == null) {
            return;
        }
        // The handle is replaced by the return value of the device's stopRecorder; cancelTimer
        // then clears updateDisposable, which ends the recording state.
        FD_RECORDER = easyDevice.stopRecorder(voiceType, FD_RECORDER);
        mfrmRecorderView.setOtherBtnVisiable(true);
        mfrmRecorderView.setRecorderState(false);
        cancelTimer();
    }

    private class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_NOTIFY_FAILED) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            } else if (msg.what == WHAT_NOTIFY) {
                notifyCamera();
            } else if (msg.what == WHAT_HIDE_PRO) {
                hiddenProgressDialog();
            } else if (msg.what == WHAT_DOWNLOAD_PROGRESS) {
                // Starts progress polling with type 3 and upload id 0.
                downLoadProgress(3, 0);
            }
        }
    }

    /**
     * 设备消息广播
     */
    private class UploadInfoBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are dropped; a missing event extra reads as -100.
            if (intent.getAction() == null) {
                return;
            }
            //事件类型
            int event = intent.getIntExtra("event", -100);
            //事件Json
            String info = intent.getStringExtra("info");

            // Only event 80 is handled, with its info parsed as fastjson.
            if (event == 80) {
                //升级信息回调
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(info);
                int updateId = jsonObject.getIntValue("UpdateId");
                // LocalFileName is stored before the Url check, so ignored events still overwrite
                // it.
                deviceTempFileName = jsonObject.getString("LocalFileName");
                String url = jsonObject.getString("Url");
                // An event is accepted only when its Url contains the current fileName, which ties
                // it to this screen's ALI upload.
                if (TextUtils.isEmpty(url) || TextUtil.isEmpty(fileName) || !url.contains(fileName)) {
                    return;
                }

                //上传获取升级信息。同步类型为：上传
                nvrSyncProgressType = com.mobile.basesdk.config.Enum.DownloadType.VoiceUploadType.getValue();
                if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() && host.getiConnType() ==
                        TDEnumeration.ConnType.ALI.getValue()) {
                    nvrSyncProgressType = com.mobile.basesdk.config.Enum.DownloadType.VoiceDownloadType.getValue();
                }
                // The chosen type sends onDownSuccess down either its notify branch or its finish
                // branch.
                downLoadProgress(nvrSyncProgressType, updateId);
            }
        }
    }

    /**
     * 初始化计时
     */
    private void initTimer() {
        // Cancelling first resets delayTime and disposes any earlier subscription.
        cancelTimer();

        // The first tick fires immediately, then one every 200 ms on the main thread.
        updateDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (delayTime < 1) {
                            delayTime = System.currentTimeMillis();
                        }
                        long time = System.currentTimeMillis() - delayTime;
                        // Elapsed time is shown as "00:" plus the seconds field of
                        // SimpleDateFormat("ss"); for example 12,400 ms shows "00:12".
                        String nowTime = "00:" + new SimpleDateFormat("ss").format(new Date(time));
                        mfrmRecorderView.updateTime(nowTime);

                        // Ticks arrive five per second, so with a 20-second limit stopRecorder
                        // runs on tick 101, about 20.2 seconds in.
                        if (aLong > startRecordTime * 5) {
                            //超过设定时间，结束录音
                            stopRecorder();
                        }
                    }
                });
    }

    /**
     * 清除计时计时
     */
    private void cancelTimer() {
        // Disposes the record timer and the progress poll together and resets the elapsed-time
        // base.
        if (updateDisposable != null) {
            updateDisposable.dispose();
            updateDisposable = null;
        }

        delayTime = 0;

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 定时检测同步进度
     */
    private void downLoadProgress(final int type, final int uploadId) {
        // Polls the device's sync progress every second, starting immediately; the subscription
        // runs until one of the branches below disposes it.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        easyDevice.getDownLoadProgress(type, uploadId, new TDSDKListener.TDGetDownLoadProgressCallBack() {
                            @Override
                            public void onSuccess(int state, int progress) {
                                // State 12 resets the view and the dialog, shows the
                                // dcm_add_audio_box_large toast and stops polling.
                                if (state == 12) {
                                    mfrmRecorderView.updateTime("00:00");
                                    mfrmRecorderView.setOtherBtnVisiable(false);
                                    mfrmRecorderView.setRecorderState(false);
                                    hiddenProgressDialog();
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_audio_box_large));
                                    if (disposable != null) {
                                        disposable.dispose();
                                        disposable = null;
                                    }
                                    return;
                                }

                                // State 1 at 100 or more, or state 2, counts as finished; state 3
                                // stops polling with a failure toast, while other states and
                                // onError keep polling.
                                if (state == 1) {
                                    if (progress >= 100) {
                                        onDownSuccess(type);
                                    }
                                } else if (state == 2) {
                                    onDownSuccess(type);
                                } else if (state == 3) {
                                    if (disposable != null) {
                                        disposable.dispose();
                                        disposable = null;
                                    }
                                    hiddenProgressDialog();
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                                }
                            }

                            @Override
                            public void onError(int error) {

                            }
                        });
                    }
                });
    }

    /**
     * 同步完成，直接调接口告诉设备更新音频列表
     */
    private void onDownSuccess(int type) {
        // On the download type the camera still has to be told which channels take the file; on
        // the upload type the flow finishes at once.
        if (type == com.mobile.basesdk.config.Enum.DownloadType.VoiceDownloadType.getValue()) {

            // With no selected channels there is nothing to notify, so polling stops with a
            // failure toast.
            if (selectChannels == null || selectChannels.size() == 0) {
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                return;
            }

            // 32 words cover channels 1 to 1024, and higher channels are skipped; channels 1 and 3
            // give word 0 = 5.
            int[] channel = new int[32];
            for (Channel c : selectChannels) {
                int index = (c.getiNum() - 1) / 32;
                if (index >= 32) {
                    continue;
                }
                channel[index] = channel[index] | (1 << ((c.getiNum() - 1) % 32));
            }
            RecordingAudioEx recordingAudio = new RecordingAudioEx();
            recordingAudio.setChannels(channel);
            // The device's own temporary file name from the broadcast identifies the audio.
            recordingAudio.setAudioName(deviceTempFileName);

            easyDevice.notifyCameraUpdateAudio(recordingAudio, new TDSDKListener.TDNotifyCameraUpdateAudioCallBack() {
                @Override
                public void onSuccess(int i) {
                    nvrSyncProgressType = 3;
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    // The receiver is unregistered and nulled here, so onDestroy skips it.
                    if (uploadInfoBroadcast != null) {
                        unregisterReceiver(uploadInfoBroadcast);
                        uploadInfoBroadcast = null;
                    }
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_ok));
                    finish();
                }

                @Override
                public void onError(int i) {
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                }
            });

        } else if (type == com.mobile.basesdk.config.Enum.DownloadType.VoiceUploadType.getValue()) {
            // The upload type only stops polling, unregisters the receiver and finishes with a
            // success toast.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }

            if (uploadInfoBroadcast != null) {
                unregisterReceiver(uploadInfoBroadcast);
                uploadInfoBroadcast = null;
            }

            hiddenProgressDialog();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_ok));
            finish();
        }
    }


    /**
     * 获取录音权限
     */
    private void showGetAudioPremissionDialog() {
        // Once the user has accepted the explanation, it is skipped and the system request runs
        // directly.
        if (AppUtils.isAudioPermission(this)) {
            requestRudioPremission();
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The message is the permission text with the project name substituted, a newline, then
        // the agreement and privacy text.
        String line = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_audio_permission_content));
        builder.append(line).append("\n").append(BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy))
                .append(BCLStringUtils.getString(R.string.cl_tips_content_user_argment))
                .append(BCLStringUtils.getString(R.string.cl_tips_content_five))
                .append(BCLStringUtils.getString(R.string.cl_tips_content_privacy));

        new PermissionGetDialog(RsMfrmRecorderController.this, new PermissionGetDialog.DialogListener() {
            @Override
            public void onOk() {
                // Saving the flag before requesting means the explanation is not shown again.
                AppUtils.saveAudioPermission(RsMfrmRecorderController.this, true);
                requestRudioPremission();
            }

            @Override
            public void onClickPrivate() {
                // The same route opens different pages: tag 1 from the private link and tag 2 from
                // the user agreement link.
                ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 1).navigation();
            }

            @Override
            public void onClickUserArgment() {
                ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity").withInt("tag", 2).navigation();
            }
        }, builder.toString()).show();

    }

    /**
     * 去授权
     */
    private void showSetAudioPermissionDialog() {
        // OK opens the system permission settings, and cancel does nothing.
        new AssAlertDialog(RsMfrmRecorderController.this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(RsMfrmRecorderController.this);
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.
                getString(R.string.cl_audio_permission_request), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting)).show();
    }

    private void requestRudioPremission() {
        // Grant starts recording, and denial offers the settings dialog.
        PermissionUtils.permission("MICROPHONE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startRecorder();
                    }

                    @Override
                    public void onDenied() {
                        showSetAudioPermissionDialog();
                    }
                })
                .request();
    }

    /**
     * 处理播放播放事件
     */
    private class LocalPlayHandelerCallBack implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // On the end-of-play message onClickPlay runs with isPlayback true and stops playback;
            // returning false lets the Handler's own handleMessage run too.
            if (msg.what == TDConstants.TDMessageCode.TD_SDK_LOCAL_PLAYBACK_PLAY_END.getValue()) {
                onClickPlay();
            }
            return false;
        }
    }
}
