/*
 * Loads the list of speech files for one device channel and pushes a chosen file to the device.
 * initInfo must run first: it stores the host, device, channel, file name and voice type that the
 * other methods read. getAudioList asks the device for its sample rate, then posts a filter to the
 * web service and hands the parsed list to the view. downloadSpeechFile fetches the chosen file,
 * repackages it through the SDK into speech.box, and then upload sends it either to a signed
 * upload URL or through an FTP upload followed by notifyCamera. Results come back through
 * InnerHandler and a broadcast receiver registered in the constructor; fields such as fileName,
 * the FTP credentials and deviceTempFileName carry state between these asynchronous steps.
 */
package com.torreZa.speechlist.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.MultiUpload;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.speechlist.contract.DCMSpeechListContract;
import com.torreZa.speechlist.data.SpeechEntity;
import com.torreZa.speechlist.model.DCMSpeechListModel;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.DownloadUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 语音文本list
 */
public class DCMSpeechListPresenter implements DCMSpeechListContract.DCMSpeechListPresenter {

    private static final String TAG = "DCMSpeechListPresenter";
    private DCMSpeechListContract.DCMSpeechListView mView;
    private DCMSpeechListContract.DCMSpeechListModel model;
    private TDEasyDevice easyDevice;
    private Host host;
    /**
     * Channel the list is loaded for, and the only slot set in notifyCamera's single-channel case.
     * It stays -1 until initInfo runs, so notifyCamera before initInfo would index chanAuth[-2]
     * and throw.
     */
    private int channelNum = -1;
    /**
     * Holds the fileName argument of initInfo. It prefixes every generated box name and is sent as
     * the audio name in notifyCamera.
     */
    private String speechListPosition;   // 文件名
    private int voiceType;
    /**
     * Written by the FTP branch of uploadFiles on its worker thread before WHAT_NOTIFY is posted,
     * then read by notifyCamera on the handler's thread.
     */
    private String ftp_url, ftp_username, ftp_password;
    /**
     * Generated upload name, rebuilt by downloadSpeechFile and again by asyncUploadFileToChannels.
     * The broadcast receiver accepts a device report only when the report's Url contains this
     * name.
     */
    private String fileName;
    private Disposable disposable;
    /**
     * Channel rights copied from the device in initInfo. When this is null, getAudioFormat falls
     * back to AAC and downloadSpeechFile stops with a failure toast.
     */
    private List<TDChannelAuth> channelAuths;
    private Context mContext;
    private Handler handler;
    /**
     * Message codes understood by InnerHandler; background callbacks post these instead of
     * touching the view directly.
     */
    private static final int WHAT_NOTIFY_FAILED = 14;
    private static final int WHAT_NOTIFY = 15;
    private static final int WHAT_HIDE_PRO = 16;
    private static final int WHAT_DOWNLOAD_PROGRESS = 17;

    /**
     * Progress type last reported to the view: set by the broadcast receiver, and set to 3 after a
     * successful camera notify in onDownSuccess.
     */
    private int nvrSyncProgressType;
    private UploadInfoBroadcast uploadInfoBroadcast;
    /**
     * Filled from the LocalFileName field of an event-80 broadcast, and later used as the audio
     * name in onDownSuccess.
     */
    private String deviceTempFileName;//设备端语音文本文件名
    /**
     * Reset to false by each upload; when true, notifyCamera marks every channel in selectChannels
     * instead of only channelNum.
     */
    private boolean notifyAll = false;
    private List<Channel> selectChannels;//选择的通道

    /**
     * Handler's no-argument constructor binds to the calling thread's Looper, so the presenter
     * must be built on a Looper thread. The receiver is registered here, and only here, so each
     * instance needs a matching onDetach.
     */
    public DCMSpeechListPresenter(DCMSpeechListContract.DCMSpeechListView view, Context context) {
        this.mView = view;
        this.model = new DCMSpeechListModel();
        this.mContext = context;
        handler = new InnerHandler();
        registDevStatusBroadcast();
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    /**
     * The null check guards against a second unregister, which Android rejects with
     * IllegalArgumentException; the receiver may already be gone after a matching broadcast or a
     * finished sync.
     */
    @Override
    public void onDetach() {
        if (uploadInfoBroadcast != null) {
            mContext.unregisterReceiver(uploadInfoBroadcast);
            uploadInfoBroadcast = null;
        }
    }

    /**
     * Stores the target for later calls. The fileName argument goes to speechListPosition, not to
     * the fileName field, which holds generated upload names.
     */
    public void initInfo(Host host, TDEasyDevice easyDevice, int channelNum, String fileName, int voiceType) {
        this.host = host;
        this.easyDevice = easyDevice;
        this.channelNum = channelNum;
        this.speechListPosition = fileName;
        this.voiceType = voiceType;
        if (easyDevice == null) {
            return;
        }
        // If the device reports no channel auths, the field keeps whatever value it held before.
        if (easyDevice.getChannelAuths() != null) {
            channelAuths = easyDevice.getChannelAuths();
        }
    }

    public void getAudioList() {
        if (isNull())
            return;
        // Each outcome of the request chain started here hides this dialog again: list delivered,
        // parse or load failure, or HTTP error.
        mView.showMyProgressDialog();//显示提示框

        getAudioSampleRateWithChannelNo();
    }

    private void getAudioSampleRateWithChannelNo() {
        if (isNull()) return;
        // The sample rate feeds the server filter. On error, the callback's second argument is
        // passed on in the rate's place, so the list request is still made.
        easyDevice.getAudioSampleRateWithChannelNo(channelNum, new TDSDKListener.TDGetAudioSampleRateWithChannelNoCallBack() {
            @Override
            public void onSuccess(int channelNum, int sampleRate) {
                getDefaultSpeechList(sampleRate);
            }

            @Override
            public void onError(int code, int type) {
                getDefaultSpeechList(type);
            }
        });
    }

    private void getDefaultSpeechList(int sampleRate) {
        // Rewrites the shared static AppMacro.WEB_SERVICE_URL. With no area config, the P2P
        // address is used; otherwise protocol, real domain and port are joined.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig == null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;//   获取接口地址
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;

        }
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/soundFileManage/getSoundInfoListByFilter";
        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();
        Map<String, String> paramsMap = new HashMap<>();
        // The filter combines the device locale's language, the format from getAudioFormat and the
        // device sample rate, with the channel count and status given as fixed values.
        paramsMap.put("language", Locale.getDefault().getLanguage());
        paramsMap.put("audioFormat", getAudioFormat());//AAC,G711A,G711U,AMR,ADPCM
        paramsMap.put("sampleRate", String.valueOf(sampleRate));
        paramsMap.put("channelNum", "1");//音频默认的都是单声道为1，双声道为2
        paramsMap.put("status", "1");//固定值为1
        BCLLog.i(TAG, paramsMap + "");
        okHttpTool.doPost(url, paramsMap, new StringCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFail();
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                // An empty body is treated as a load failure before the HTTP status is checked.
                if (result == null || "".equals(result)) {
                    BCLLog.e("result == null");
                    showLoadFail();
                    return;
                }
                // A list is delivered only when the HTTP call succeeded, ret is 0 and content is
                // non-empty. Any other combination falls through to showLoadFail below.
                if (response.isSuccessful()) {
                    JSONObject jsonObject = new JSONObject(String.valueOf(result));
                    int ret = jsonObject.optInt("ret");
                    if (ret == 0) {
                        String content = jsonObject.optString("content");
                        if (!TextUtils.isEmpty(content)) {
                            if (mView == null) {
                                BCLLog.e("mView == null");
                                return;
                            }
                            // Gson parses the content string straight into SpeechEntity objects;
                            // the view receives the list as parsed.
                            ArrayList<SpeechEntity> speechEntityList = GsonUtils.fromJson(content, new TypeToken<ArrayList<SpeechEntity>>() {
                            }.getType());
                            mView.hiddenProgressDialog();
                            mView.defaultSpeechList(speechEntityList);
                            return;
                        }
                    }
                }
                showLoadFail();
            }

            @Override
            public void onError(Response response, int errorCode) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                BCLLog.i(TAG, errorCode + "");
                mView.hiddenProgressDialog();
                mView.onError();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_load_data_fail));
            }

            @Override
            public void onBeforeRequest(Request request) {

            }
        });
    }

    /**
     * Maps voiceType to the server's format name, for example 3 gives "G711A" and 5 gives "ADPCM".
     * Unlisted types give "AAC". When channelAuths is null the answer is always "AAC", whatever
     * voiceType holds.
     */
    private String getAudioFormat() {
        if (channelAuths == null) {
            return "AAC";
        }
        String audioFormat = "";
        switch (voiceType) {
            case 2:
                audioFormat = "AMR";
                break;
            case 3:
                audioFormat = "G711A";
                break;
            case 4:
                audioFormat = "G711U";
                break;
            case 5:
                audioFormat = "ADPCM";
                break;
            default:
                audioFormat = "AAC";
                break;
        }

        return audioFormat;
    }

    /**
     * Download, repackage and then upload, in that order. Every failure along the way hides the
     * dialog and shows the same parameter-set failure toast.
     */
    public void downloadSpeechFile(SpeechEntity speechEntity) {
        if (isNull()) return;
        // Requires a non-null download URL. An empty URL returns before the dialog is shown.
        if (speechEntity.getDownLoadUrl().isEmpty()) return;
        mView.showMyProgressDialog();//显示提示框

        // The download lands at RECORDFILE_PATH/speech.box, the same path later given to
        // packageSpeech and uploaded by both upload branches.
        DownloadUtil.get().download(speechEntity.getDownLoadUrl(), AppMacro.RECORDFILE_PATH, "speech.box", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                if (file == null) {
                    BCLLog.e("file == null");
                    return;
                }
                // Further examples of the packing below: channel 32 alone sets bit 31, so the
                // group is negative and Integer.toHexString prints it unsigned as 80000000.
                // Channel 33 alone leaves group 0 empty, so both "0" and "1" are written.
                int[] chanAuth = new int[100];
                int chanId;
                int shiftNum = 32;
                int maxGroup = 0;
                // initInfo only sets channelAuths when the device returns channel auths.
                if (channelAuths == null) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    return;
                }
                for (TDChannelAuth auth : channelAuths) {
                    chanId = auth.getiNum();
                    int deviceIndex = (chanId - 1) / shiftNum;
                    if (deviceIndex > maxGroup) {
                        maxGroup = deviceIndex;
                    }
                    // Each channel sets one bit in a 32-bit group: group = (chanId - 1) / 32, bit =
                    // (chanId - 1) % 32. Channels 1 and 3 give group 0 = 0b101, written as "-5".
                    // Channel 33 gives group 1, bit 0. Channel numbers must not exceed 3200, or
                    // the index runs past the 100-slot array.
                    chanAuth[deviceIndex] |= 1 << ((chanId - 1) % shiftNum);
                }
                // Example: with speechListPosition "7" and channels 1 and 3, the name becomes
                // "7-start-5-end-<seconds>.box", with one hex field for each group from 0 up to
                // the highest one used.
                fileName = speechListPosition + "-start";

                for (int i = 0; i < maxGroup + 1; i++) {
                    fileName = fileName + "-" + Integer.toHexString(chanAuth[i]);
                }

                fileName = fileName + "-end-" + System.currentTimeMillis() / 1000 + ".box";

                if ("".equals(fileName)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    mView.hiddenProgressDialog();
                    return;
                }
                // A return value of 0 counts as success. The unpacked output goes to
                // RECORDFILE_PATH plus the generated name, which packageSpeech then receives
                // together with speech.box.
                int ret = TDDataSDK.getInstance().unpackageFile(file.getPath(), AppMacro.RECORDFILE_PATH + fileName, 1);
                if (ret == 0) {
                    int result = easyDevice.packageSpeech(channelNum, voiceType, speechListPosition, AppMacro.RECORDFILE_PATH + fileName, AppMacro.RECORDFILE_PATH + "speech.box");
                    // Only -1 is treated as a failure here; any other result goes on to upload.
                    if (result == -1) {
                        if (mView == null) {
                            BCLLog.e("mView == null");
                            return;
                        }
                        mView.hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                        return;
                    }
                    // The dialog stays visible through the upload; it is hidden by the upload's
                    // own failure paths or by the final device notification.
                    upload();
                } else {
                    if (mView == null) {
                        BCLLog.e("mView == null");
                        return;
                    }
                    mView.hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                }
            }

            // Download progress is not forwarded to the view.
            @Override
            public void onDownloading(int i) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    public void upload() {
        if (isNull()) return;

        // Each upload starts in single-channel mode, so notifyCamera targets only channelNum
        // unless notifyAll is set again.
        notifyAll = false;

        // Only a NetVideoServer reached over the ALI connection type asks for the speech ability
        // first. Success there takes the signed-URL path with a freshly built name; an error, or
        // any other device, goes through uploadFiles.
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()
                && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            easyDevice.getDeviceSpeechAbility(new TDSDKListener.TDGetAbilityObjectCallBack() {
                @Override
                public void onSuccess(int model) {
                    asyncUploadFileToChannels(AppMacro.RECORDFILE_PATH + "speech.box");
                }

                @Override
                public void onError(int code) {
                    uploadFileToChannels();
                }
            });

        } else
            uploadFileToChannels();
    }

    /**
     * Always uploads the fixed speech.box produced by downloadSpeechFile.
     */
    private void uploadFileToChannels() {
        uploadFiles(AppMacro.RECORDFILE_PATH + "speech.box");
    }


    /**
     * Checks run in order (device, view, context, path), and only the path check tells the user.
     * The first three return silently, leaving any dialog open.
     */
    private void asyncUploadFileToChannels(String strFilePath) {
        if (easyDevice == null) return;
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        if (strFilePath == null || "".equals(strFilePath)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
            mView.hiddenProgressDialog();
            return;
        }
        int[] chanAuth = new int[100];
        int chanId;
        int shiftNum = 32;
        int maxGroup = 0;

        // Requires a non-null channelAuths; when called through downloadSpeechFile this holds,
        // because that method returns early when it is null.
        for (TDChannelAuth auth : channelAuths) {
            chanId = auth.getiNum();
            int deviceIndex = (chanId - 1) / shiftNum;
            if (deviceIndex > maxGroup) {
                maxGroup = deviceIndex;
            }
            chanAuth[deviceIndex] |= 1 << ((chanId - 1) % shiftNum);
        }
        // Rebuilds the name with a new timestamp, replacing the one made in downloadSpeechFile.
        // The broadcast receiver later matches against this newer name.
        fileName = speechListPosition + "-start";

        for (int i = 0; i < maxGroup + 1; i++) {
            fileName = fileName + "-" + Integer.toHexString(chanAuth[i]);
        }

        fileName = fileName + "-end-" + System.currentTimeMillis() / 1000 + ".box";

        if ("".equals(fileName)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            mView.hiddenProgressDialog();
            return;
        }
        File file = new File(strFilePath);
        // The MD5 of the local file goes with the name and voice file type when requesting a
        // signed upload address.
        String fileMD5 = FileUtils.getFileMD5(file);

        TDDataSDK.getInstance().getSpeechUrlUrl(easyDevice.getDeviceId(), fileName,
                com.mobile.basesdk.config.Enum.FileType.VoiceFile.getValue(), fileMD5, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String uploadUrl = jsonObj.optString("uploadUrl");
                    OkHttpTool okHttpTool = OkHttpTool.getInstance();
                    try {
                        // putSpeechFile returns the HTTP code. Only a non-200 code hides the
                        // dialog; on 200 the dialog stays until the device's event-80 broadcast
                        // reports progress.
                        int ret = okHttpTool.putSpeechFile(uploadUrl, strFilePath);
                        if (ret != 200) {
                            handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        handler.sendEmptyMessage(WHAT_NOTIFY_FAILED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(WHAT_HIDE_PRO);
                }
            }

            @Override
            public void onFailed(int code) {
                handler.sendEmptyMessage(WHAT_HIDE_PRO);
            }
        });
    }

    /**
     * Chooses by connection type alone: ALI devices get a signed-URL PUT named by fileName; others
     * upload over FTP and then notify the camera.
     */
    private void uploadFiles(String strFilePath) {
        if (isNull()) return;
        if (strFilePath == null || "".equals(strFilePath)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            if (mView == null) {
                BCLLog.e("file == null");
                return;
            }
            mView.hiddenProgressDialog();
            return;
        }
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            // The ALI branch relies on fileName having been built earlier by downloadSpeechFile or
            // asyncUploadFileToChannels.
            if ("".equals(fileName)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                if (mView == null) {
                    BCLLog.e("file == null");
                    return;
                }
                mView.hiddenProgressDialog();
                return;
            }
            File file = new File(strFilePath);
            String fileMD5 = FileUtils.getFileMD5(file);
            TDDataSDK.getInstance().getSpeechUrlUrl(easyDevice.getDeviceId(), fileName,
                    com.mobile.basesdk.config.Enum.FileType.VoiceFile.getValue(), fileMD5, new TDDataSDKLisenter.listener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                String uploadUrl = jsonObj.optString("uploadUrl");
                                OkHttpTool okHttpTool = OkHttpTool.getInstance();
                                try {
                                    int ret = okHttpTool.putSpeechFile(uploadUrl, strFilePath);
                                    if (ret != 200) {
                                        handler.sendEmptyMessage(WHAT_HIDE_PRO);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(WHAT_HIDE_PRO);
                                    handler.sendEmptyMessage(WHAT_NOTIFY_FAILED);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(WHAT_HIDE_PRO);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            handler.sendEmptyMessage(WHAT_HIDE_PRO);
                        }
                    });
        } else {
            // The FTP upload is named only by the current time in seconds, unlike the signed-URL
            // name, which also carries the channel groups.
            String boxFileName = System.currentTimeMillis() / 1000 + ".box";
            // The multipart upload runs off the calling thread; all view work is sent back through
            // handler.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    String target = AppMacro.NETWORK_PROTOCOL + getDomain()  + AppMacro.NETWORK_PROTOCOL_PORT;
                    String url = target + "/wsp2p/rest/file/uploadFileToFtp?fileName=" + boxFileName;
                    MultiUpload multiUpload = new MultiUpload(url);
                    HashMap<File, String> params = new HashMap<>();
                    params.put(new File(strFilePath), "files[]");
                    // Sends the file under the form field "files[]". The reply is expected as JSON
                    // with ret and a content object.
                    String resultStr = multiUpload.upload(params);
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        int ret = jsonObject.getInt("ret");
                        if (0 == ret) {
                            JSONObject jsonData = jsonObject.getJSONObject("content");
                            // All three FTP fields are stored before WHAT_NOTIFY is sent, so
                            // notifyCamera reads complete values on the handler's thread.
                            ftp_url = jsonData.getString("fullName");
                            ftp_username = jsonData.getString("ftpUser");
                            ftp_password = jsonData.getString("ftpPassword");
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

    private String getDomain() {
        return AreaUtil.getDomain(mContext);
    }

    private void showLoadFail() {
        // Used for every list-load failure: hides the dialog, tells the view about the error and
        // shows the load-failure toast.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.hiddenProgressDialog();
        mView.onError();
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_load_data_fail));
    }

    /**
     * 查询设备的下载进度
     */
    public void downloadAccept(int downloadType, int devType, Long fileLen, List<Channel> channels) {
        // Asks the device for the progress of its own transfer. Type 1 finishes only at 100 or
        // more, type 2 finishes at once, and type 3 is treated as failure: it cleans up and shows
        // a toast.
        if (isNull()) return;

        easyDevice.getDownLoadProgress(downloadType, devType, new TDSDKListener.TDGetDownLoadProgressCallBack() {
            @Override
            public void onSuccess(int downLoadType, int progress) {
                if (downLoadType == 1) {
                    if (progress >= 100) {
                        // Passes this method's downloadType, not the callback's downLoadType, as
                        // the type onDownSuccess compares.
                        onDownSuccess(downloadType, channels);
                    }
                } else if (downLoadType == 2) {
                    onDownSuccess(downloadType, channels);
                } else if (downLoadType == 3) {
                    // Failure cleanup disposes the subscription and unregisters the receiver, so
                    // no further device reports reach this presenter.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    if (uploadInfoBroadcast != null) {
                        mContext.unregisterReceiver(uploadInfoBroadcast);
                        uploadInfoBroadcast = null;
                    }
                    if (mView == null) {
                        BCLLog.e("mView == null");
                        return;
                    }
                    mView.hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                }
            }

            // Device errors are ignored here; the dialog stays as it was.
            @Override
            public void onError(int nErrCode) {

            }
        });
    }

    /**
     * For a voice download, tells the camera which channels should take the file the device
     * stored; for a voice upload, only reports success. Any other type does nothing.
     */
    private void onDownSuccess(int devType, List<Channel> channels) {
        if (devType == com.mobile.basesdk.config.Enum.DownloadType.VoiceDownloadType.getValue()) {
            // There are 32 groups of 32 bits, so channels 1 to 1024 fit. Higher channel numbers
            // are skipped instead of overflowing the array.
            int permLen = 32;
            int[] chanAuth = new int[permLen];
            int chanId;
            int shiftNum = 32;
            int deviceIndex;

            for (Channel channel : channels) {
                //building device channel permition array
                chanId = channel.getiNum();
                deviceIndex = (chanId - 1) / shiftNum;
                if (deviceIndex >= permLen) {
                    continue;
                }
                chanAuth[deviceIndex] |= 1 << ((chanId - 1) % shiftNum);
            }

            RecordingAudioEx file = new RecordingAudioEx();
            file.setChannels(chanAuth);
            // deviceTempFileName must already have come from an event-80 broadcast; otherwise the
            // camera is sent the field's current value, null before any such broadcast.
            file.setAudioName(deviceTempFileName);

            easyDevice.notifyCameraUpdateAudio(file, new TDSDKListener.TDNotifyCameraUpdateAudioCallBack() {
                @Override
                public void onSuccess(int code) {
                    nvrSyncProgressType = 3;
                    // The disposable is released even when the context or view checks below return
                    // early; the receiver is unregistered only after both checks pass.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                    if (mContext == null) {
                        BCLLog.e("mContext == null");
                        return;
                    }
                    if (mView == null) {
                        BCLLog.e("mView == null");
                        return;
                    }
                    if (uploadInfoBroadcast != null) {
                        mContext.unregisterReceiver(uploadInfoBroadcast);
                        uploadInfoBroadcast = null;
                    }
                    mView.hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_ok));
                    mView.updateSuccess();
                }

                @Override
                public void onError(int code) {
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }

                    if (mContext == null) {
                        BCLLog.e("mContext == null");
                        return;
                    }
                    if (mView == null) {
                        BCLLog.e("mView == null");
                        return;
                    }
                    if (uploadInfoBroadcast != null) {
                        mContext.unregisterReceiver(uploadInfoBroadcast);
                        uploadInfoBroadcast = null;
                    }
                    mView.hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_fail));
                }
            });
        } else if (devType == com.mobile.basesdk.config.Enum.DownloadType.VoiceUploadType.getValue()) {
            // An upload-type result needs no camera notify. Cleanup matches the failure path, then
            // the view is told of success.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            if (uploadInfoBroadcast != null) {
                mContext.unregisterReceiver(uploadInfoBroadcast);
                uploadInfoBroadcast = null;
            }
            if (mView == null) {
                BCLLog.e("mView == null");
                return;
            }
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_ok));
            mView.hiddenProgressDialog();
            mView.updateSuccess();
        }
    }

    /**
     * Forwards a progress type and value to the view, dropping them if the view is gone.
     */
    private void downLoadProgress(int progressType, int progress) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.downLoadProgress(progressType, progress);
    }


    /**
     * Tells the device to fetch speech.box from the FTP location that uploadFiles stored. One int
     * per channel is set to 1, unlike the bit groups used elsewhere.
     */
    private void notifyCamera() {
        RecordingAudioEx file = new RecordingAudioEx();
        file.setAudioName(speechListPosition);
        file.setAudioUrl(ftp_url);
        file.setFtpUname(ftp_username);
        file.setFtpPwd(ftp_password);
        file.setNewName("");
        String strFilePath = AppMacro.RECORDFILE_PATH;
        File dataFile = new File(strFilePath + "speech.box");
        // The local file size is cast to int, which is exact for files below 2 GiB.
        int nSize = (int) dataFile.length();
        file.setFileSize(nSize);
        // 256 slots, one per channel: channel n sets index n - 1, so channel numbers must be
        // between 1 and 256.
        int[] chanAuth = new int[256];
        if (notifyAll) {
            // In multi-channel mode with no selection, it returns before any dialog or device
            // call.
            if (selectChannels == null) return;
            file.setChanNum(256);
            for (int i = 0; i < selectChannels.size(); i++)
                chanAuth[selectChannels.get(i).getiNum() - 1] = 1;
        } else {
            file.setChanNum(256);
            chanAuth[channelNum - 1] = 1;
        }
        file.setChannels(chanAuth);

        // The device and view are checked only after the payload is built; the payload reads only
        // fields, not easyDevice or mView.
        if (easyDevice == null) return;
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.showMyProgressDialog();
        easyDevice.notifyCameraUpdateAudio(file, new TDSDKListener.TDNotifyCameraUpdateAudioCallBack() {
            @Override
            public void onSuccess(int code2) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_add_amr_audio_ok));
                mView.updateSuccess();
            }

            @Override
            public void onError(int code) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }


    /**
     * 注册广播
     */
    private void registDevStatusBroadcast() {
        // Registered once from the constructor. A null context skips registration, and onDetach
        // then has nothing to unregister.
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        uploadInfoBroadcast = new UploadInfoBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // From API 33 on, a receiver registered at runtime must declare whether it is exported;
        // this one is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//SDK是33版本兼容
            mContext.registerReceiver(uploadInfoBroadcast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(uploadInfoBroadcast, intentFilter);
        }
    }

    /**
     * Waits for the device report that the uploaded file was picked up, passes its progress to the
     * view, then unregisters itself.
     */
    private class UploadInfoBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action is ignored before any extras are read.
            if (intent.getAction() == null) {
                return;
            }
            // -100 is the default when the intent carries no event; only event 80 is handled.
            int iEvent = intent.getIntExtra("event", -100);
            String strInfo = intent.getStringExtra("info");
            switch (iEvent) {
                case 80:
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(strInfo);
                    int updataID = jsonObject.getIntValue("UpdateId");
                    // Stored before the Url check, so any event-80 report updates
                    // deviceTempFileName, whether or not it matches the current upload.
                    deviceTempFileName = jsonObject.getString("LocalFileName");
                    String url = jsonObject.getString("Url");
                    // Accepts the report only when both the Url and the current fileName are
                    // non-empty and the Url contains that name. Reports for other files leave the
                    // receiver registered.
                    if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(url) && !TextUtil.isEmpty(fileName) && url.contains(fileName)) {
                        nvrSyncProgressType = com.mobile.basesdk.config.Enum.DownloadType.VoiceUploadType.getValue();
                        // The progress type follows the device kind: VoiceDownloadType for a
                        // NetVideoServer on ALI, VoiceUploadType for every other device.
                        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                            nvrSyncProgressType = com.mobile.basesdk.config.Enum.DownloadType.VoiceDownloadType.getValue();
                        }
                        // The report's UpdateId is passed to the view as the progress value.
                        downLoadProgress(nvrSyncProgressType, updataID);

                        // Unregistering after the first matching report means any later progress
                        // for the same upload is not received.
                        if (uploadInfoBroadcast != null) {
                            mContext.unregisterReceiver(uploadInfoBroadcast);
                            uploadInfoBroadcast = null;
                        }

                    }
                    return;
            }
        }
    }


    /**
     * 各种handler的结果回调
     */
    private class InnerHandler extends Handler {
        /**
         * Runs on the Looper the presenter was built on, so the background threads and SDK
         * callbacks above reach the view only through this method.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_NOTIFY_FAILED) {
                if (mContext == null) {
                    BCLLog.e("mContext == null");
                    return;
                }
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            } else if (msg.what == WHAT_NOTIFY) {
                // notifyCamera reads the FTP fields set just before this message was sent.
                notifyCamera();
            } else if (msg.what == WHAT_HIDE_PRO) {
                if (mView == null) {
                    BCLLog.e("mView == null");
                    return;
                }
                mView.hiddenProgressDialog();
            } else if (msg.what == WHAT_DOWNLOAD_PROGRESS) {
                // Reports progress type 3 with value 0 to the view.
                downLoadProgress(3, 0);
            }
        }
    }

    /**
     * Reports true when the view, device or host is missing, checked in that order; only the first
     * missing one is logged.
     */
    private boolean isNull() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return true;
        }
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return true;
        }
        if (host == null) {
            BCLLog.e("host == null");
            return true;
        }
        return false;
    }
}
