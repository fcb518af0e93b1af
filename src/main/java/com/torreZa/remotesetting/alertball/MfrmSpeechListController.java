/*
 * Shows the speech clips stored on one device channel and sends the user on to rename, record,
 * play or browse them. getBundleData reads the host, product id, channel list and 1-based channel
 * number from the launching intent, resolves the device handle and fills voiceType, either from
 * cached channel auths or through getAudioChannelDetails; onCreateFunc then binds the view and
 * calls getSpeechList. For hosts whose connection type is ALI and device type is IpCamera, the
 * fetched list goes through a custom-tone capability check and a per-clip name query before
 * refreshSpeechList shows it; other hosts show it at once. The progress dialog opened by
 * getSpeechList is closed by whichever step ends that chain, and a RESULT_OK return from the
 * rename screen reloads the list.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.speechedit.view.DCMEditSpeechNameActivity;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MfrmSpeechListController extends BaseController implements MfrmSpeechListView.MfrmSpeechListViewDelegate {
    /**
     * List view that reports edit, record, play, browse and back clicks back here through
     * MfrmSpeechListViewDelegate.
     */
    private MfrmSpeechListView mfrmSpeechListView;

    /**
     * Last list handed to the view; click handlers index into it by adapter position, and
     * refreshSpeechList replaces it only when the new list is non-empty.
     */
    private List<Speech> list;
    /**
     * Keeps its default of 0 when the bundle has no "channelPosition"; it is only compared with
     * channels.size() before fetching.
     */
    private int channelPosition;
    /**
     * One-based channel number: channelAuths is read at channelNo - 1, so channel 1 uses entry 0.
     */
    private int channelNo;
    private Host host;
    private List<Channel> channels;
    private String strProductId;
    /**
     * Device handle used for every SDK request; it is null when neither product-id key resolves,
     * and each request path then toasts instead of calling it.
     */
    private TDEasyDevice easyDevice;

    private List<TDChannelAuth> channelAuths;
    /**
     * Request code that onActivityResult checks to decide whether to reload the list after the
     * rename screen.
     */
    private final int REQUEST_EDIT_NAME = 100;
    /**
     * 设备对讲语音类型
     */
    private int voiceType = -1;

    public void setList(List<Speech> list) {
        this.list = list;
    }


    @Override
    protected void getBundleData() {
        // Returning early leaves host, strProductId and easyDevice null, so later SDK calls show
        // the cannot-set toast instead.
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        channels = (List<Channel>) bundle.getSerializable("channels");
        channelPosition = bundle.getInt("channelPosition", channelPosition);
        channelNo = bundle.getInt("ChannelNum");

        // Prefers the handle registered under the product id plus "yk" and keeps it only when its
        // logon status is 1; otherwise falls back to the handle under the plain product id.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        // Only overwrites when the device has auths, so channelAuths can stay null, and then no
        // lookup or query happens and voiceType stays -1.
        if (easyDevice.getChannelAuths() != null) channelAuths = easyDevice.getChannelAuths();
        if (channelAuths != null) {
            // A cached voice type is used directly; -1 means unknown, so a dialog is shown and the
            // details are fetched asynchronously, with the callback setting voiceType later.
            if (channelAuths.get(channelNo - 1).getVoiceType() != -1) {
                voiceType = channelAuths.get(channelNo - 1).getVoiceType();
            } else {
                showMyProgressDialog();
                getAudioChannelDetails(easyDevice, channelNo);
            }
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // initInfo uses strProductId and channelNo, so the bundle data has to be read before this
        // runs.
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.rs_activity_remotesetting_alertball_speechlist_controller);
        mfrmSpeechListView = findViewById(R.id.rs_remotesetting_alertballspeechlist_view);

        mfrmSpeechListView.setDelegate(this);
        mfrmSpeechListView.initInfo(strProductId, channelNo);
        getSpeechList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void getSpeechList() {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        // A stored channel position past the end of the channel list stops the fetch before any
        // dialog is shown.
        if (channelPosition >= channels.size()) return;
        showMyProgressDialog();
        // Only the first list is used on success; unUploadList is ignored.
        easyDevice.getSpeechList(channelNo, new TDSDKListener.TDGetSpeechListCallBack() {
            @Override
            public void onSuccess(List<Speech> list, List<Speech> unUploadList) {
                if (host == null) {
                    BCLLog.e("host == null");
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_list_failed));
                    hiddenProgressDialog();
                    return;
                }
                // An empty or null result ends with a failure toast; for a non-empty one, ALI IP
                // cameras take the custom-name path and all other hosts refresh directly.
                if (list != null && !list.isEmpty()) {
                    if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                            && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
                        getCustomAlertToneEnable(list);
                    } else {
                        refreshSpeechList(list);
                    }
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_list_failed));
                    hiddenProgressDialog();
                }
            }

            @Override
            public void onError(int errorNo) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_list_failed) + "(" + errorNo + ")");
            }
        });
    }

    /**
     * Every end of the fetch chain passes through here, so the dialog is closed even when the list
     * turns out empty and the previous list is kept.
     */
    private void refreshSpeechList(List<Speech> list) {
        hiddenProgressDialog();
        if (list != null && !list.isEmpty()) {
            setList(list);
            mfrmSpeechListView.showUpdatelist(list);
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_list_failed));
        }
    }

    /**
     * A result of 1 starts the per-clip name lookup; any other value or an error shows the list
     * without custom names.
     */
    private void getCustomAlertToneEnable(final List<Speech> list) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            refreshSpeechList(list);
            return;
        }
        easyDevice.getCustomAlertToneEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int i) {
                if (i == 1) {
                    getCustomAlertRealNameByList(list);
                } else {
                    refreshSpeechList(list);
                }
            }

            @Override
            public void onError(int i) {
                refreshSpeechList(list);
            }
        });
    }

    private void getCustomAlertRealNameByList(List<Speech> list) {
        if (list == null) {
            BCLLog.e("list == null");
            hiddenProgressDialog();
            return;
        }
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            refreshSpeechList(list);
            return;
        }
        // Resets the cursor so a reload, for example after a rename, starts naming from the first
        // clip again.
        getCustomNameCount = 0;
        getCustomAlertRealName(easyDevice, list);
    }

    /**
     * Index of the next clip whose custom name is requested; it advances only on a successful
     * reply.
     */
    private int getCustomNameCount;
    /**
     * Number of clips in the list being named; the chain stops when the cursor reaches it.
     */
    private int customNameNeedDealCount;

    /**
     * Requests names one at a time, recursing from each success: for 3 clips it asks for ids 1, 2
     * and 3 in turn and refreshes after the third; an error at any step shows the list with the
     * names gathered so far.
     */
    private void getCustomAlertRealName(TDEasyDevice device, List<Speech> list) {
        if (list == null) {
            BCLLog.e("list == null");
            refreshSpeechList(list);
            return;
        }
        if (device == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            refreshSpeechList(list);
            return;
        }
        customNameNeedDealCount = list.size();
        // Reached when the cursor already sits at the end; it only closes the dialog and does not
        // refresh the view.
        if (list.size() <= getCustomNameCount) {
            BCLLog.e("list.size() <= getCustomNameCount");
            hiddenProgressDialog();
            return;
        }
        Speech speech = list.get(getCustomNameCount);
        if (speech == null) {
            BCLLog.e("speech == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_name_failed));
            refreshSpeechList(list);
            return;
        }
        // The clip id sent is the cursor plus one, so list index 0 is clip id 1.
        device.getCustomAlertRealName(speech.getChannelNum(), getCustomNameCount + 1, 1, new TDSDKListener.TDCustomAlertRealNameListener() {
            @Override
            public void onSuccess(String name) {
                if (list == null || list.size() <= getCustomNameCount) {
                    BCLLog.e("list == null || list.size() <= getCustomNameCount");
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_name_failed));
                    refreshSpeechList(list);
                } else {
                    Speech speech = list.get(getCustomNameCount);
                    if (speech == null) {
                        BCLLog.e("speech == null");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_speech_name_failed));
                        refreshSpeechList(list);
                    } else {
                        speech.setSupportCustom(true);
                        speech.setCustomName(name);
                        getCustomNameCount++;
                        if (getCustomNameCount == customNameNeedDealCount) {
                            refreshSpeechList(list);
                        } else {
                            getCustomAlertRealName(device, list);
                        }
                    }
                }
            }

            @Override
            public void onError(int i) {
                refreshSpeechList(list);
            }
        });
    }

    @Override
    public void onClickEdit(int position) {
        if (list == null || list.size() <= position) {
            BCLLog.e("list == null || list.size() <= position");
            return;
        }
        Speech speech = list.get(position);
        if (speech == null) {
            BCLLog.e("speech == null");
            return;
        }
        Intent intent = new Intent(this, DCMEditSpeechNameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("StrProductId", strProductId);
        bundle.putInt("ChannelNum", channelNo);
        bundle.putInt("AudioId", position + 1);
        bundle.putString("AudioName", speech.getCustomName());
        ArrayList<Speech> speechArrayList = new ArrayList<>();
        // Bundle.putSerializable needs a Serializable, so the list is copied into an ArrayList.
        speechArrayList.addAll(list);
        bundle.putSerializable("speechList", speechArrayList);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_EDIT_NAME);
    }

    @Override
    public void onClickRecorder(int position) {
        // Extras are added only when host is set; otherwise the recorder starts without any
        // extras. The "SpeechListPosition" key carries the clip name, not an index.
        Intent intent = new Intent(this, RsMfrmRecorderController.class);
        Bundle bundle = new Bundle();
        if (host != null) {
            bundle.putString("SpeechListPosition", list.get(position).getName());
            bundle.putString("StrProductId", strProductId);
            bundle.putSerializable("Host", host);
            bundle.putSerializable("channels", (Serializable) channels);
            bundle.putInt("ChannelNum", channelNo);
            bundle.putInt("VoiceType", voiceType);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onClickPlaySpeech(int position) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        showMyProgressDialog();
        // The clip is identified to the device by name on the current channel; the dialog is
        // closed on both outcomes.
        easyDevice.playSpeech(channelNo, list.get(position).getName(), new TDSDKListener.TDPlaySpeechCallBack() {
            @Override
            public void onSuccess(int playStatus) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_camera_is_playing_record));
            }

            @Override
            public void onError(int errorNo) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioAuditionFail) + "(" + errorNo + ")");
            }
        });
    }

    @Override
    public void onClickSpeechList(int position) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (list == null || list.size() <= position) {
            BCLLog.e("list == null || list.size() <= position");
            return;
        }
        Speech speech = list.get(position);
        if (speech == null) {
            BCLLog.e("speech == null");
            return;
        }
        // Opens the routed speech-list screen with the host, channel, 1-based clip id, clip name
        // and voice type.
        ARouter.getInstance().build("/torreza/DCMSpeechListActivity")
                .withSerializable("host", host)
                .withString("StrProductId", strProductId)
                .withInt("ChannelNum", channelNo)
                .withInt("AudioId", position + 1)
                .withString("name", speech.getName())
                .withSerializable("channels", (Serializable) channels)
                .withString("SpeechListPosition", list.get(position).getName())
                .withInt("VoiceType", voiceType)
                .navigation();
    }

    public void getAudioChannelDetails(TDEasyDevice device, int channelNum) {
        // On success it ignores the callback's list, resolves the device handle again with the
        // same fallback as getBundleData, and reads the auths from that handle.
        device.getAudioChannelDetails(channelNum, new TDSDKListener.TDGetAudioChannelDetailsCallBack() {

            @Override
            public void onSuccess(List<TDChannelAuth> channelAuths) {
                hiddenProgressDialog();
                easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
                if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
                    easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
                }
                if (easyDevice.getChannelAuths() != null)
                    MfrmSpeechListController.this.channelAuths = easyDevice.getChannelAuths();
                // voiceType changes only when the refreshed auth for this channel reports a value
                // other than -1.
                if (easyDevice.getChannelAuths() != null && MfrmSpeechListController.this.channelAuths.get(channelNo - 1).getVoiceType() != -1) {
                    voiceType = MfrmSpeechListController.this.channelAuths.get(channelNo - 1).getVoiceType();
                }
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_load_data_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the rename screen triggers a reload; a cancel keeps the
        // current list.
        if (requestCode == REQUEST_EDIT_NAME && resultCode == RESULT_OK) {
            getSpeechList();
        }
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
