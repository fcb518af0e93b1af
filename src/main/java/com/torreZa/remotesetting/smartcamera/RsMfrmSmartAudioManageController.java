/*
 * Manages the alarm tones recorded on a device: it fetches the device's recordings, lets the user
 * preview, rename, delete and add them, and saves one as the alarm link tone. getBundleData reads
 * the host, product id and current tone name and resolves the device; onCreateFunc then starts the
 * fetch. recordingAudioList is shared with the view, while currentAudioName, changeAudioName and
 * isDelete decide what onClickBack returns. The result always goes back under code 2 with the key
 * "recordingAudio", either from a successful save or from a rename.
 */
package com.torreZa.remotesetting.smartcamera;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.ConfigAlarmLink;
import com.mobile.basesdk.bean.RecordingAudioEx;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RsMfrmSmartAudioManageController 录音铃声管理界面
 */

public class RsMfrmSmartAudioManageController extends BaseController implements RsMfrmSmartAudioManageView.MfrmSmartAudioManageViewDelegate {
    /** 设备信息 */
    private Host host = null;
    /** 产品ID */
    private String strProductId;
    /** 录音铃声管理界面 */
    private RsMfrmSmartAudioManageView mfrmSmartAudioManageView;
    /** 数据列表 */
    private List<RecordingAudioEx> recordingAudioList = null;
    /** 删除list所选position */
    private int selectDeletePosition = -1;
    /** 重命名list所选position */
    private int selectRenamePosition = -1;
    /** 设备类 */
    private TDEasyDevice easyDevice;
    /** 是否已重命名录音，退出时需返回新名称 */
    private boolean changeAudioName = false;
    /** 当前录音名称 */
    private String currentAudioName;

    /**
     * Recording passed to the last onClickSave, returned to the caller once the device accepts the
     * link setting.
     */
    private RecordingAudioEx recordingAudio = null;

    /**
     * Set when the selected tone is deleted, so that back navigation saves entry 0 instead of just
     * finishing.
     */
    private boolean isDelete = false;
    /** 得到intent数据 */
    @Override
    protected void getBundleData() {
        // Without an intent or extras, easyDevice stays null, and getSmartAudios then shows a
        // toast and leaves.
        Intent intent = getIntent();
        if (intent == null){
            BCLLog.e("intent == null");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null){
            BCLLog.e("bundle == null");
            return;
        }

        host = (Host)bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        currentAudioName = bundle.getString("audioName");
        // A null device means none is known for this product id; each device call checks for it.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);

    }

    /** 界面初始化 */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(com.torreZa.R.layout.rs_activity_smartaudio_manage_controller);
        mfrmSmartAudioManageView = (RsMfrmSmartAudioManageView)this.findViewById(com.torreZa.R.id.rs_remotesetting_smartaudio_manage_view);
        mfrmSmartAudioManageView.setDelegate(this);

        // An empty list keeps onClickAdd and the callbacks from seeing null before the fetch
        // returns.
        recordingAudioList = new ArrayList<>();
        getSmartAudios();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    ///获取易视录音信息（获取设备端的录音列表）
    private void getSmartAudios() {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            onClickBack();
            return;
        }

        // The progress dialog is hidden in both callbacks.
        showMyProgressDialog();
        easyDevice.getSmartAudios(new TDSDKListener.TDGetSmartAudiosCallBack() {
            @Override
            public void onSuccess(List<RecordingAudioEx> recordingAudiosExList) {
                hiddenProgressDialog();
                recordingAudioList.clear();
                // The SDK's list replaces the empty one; from here on the view and this controller
                // work on this same list object.
                recordingAudioList = recordingAudiosExList;
                for (RecordingAudioEx recordingAudioEx:recordingAudioList){
                    // Blank names get the localized placeholder text, so both the rows and the
                    // match below use that text.
                    if (recordingAudioEx.getAudioName().equals("")) {
                        recordingAudioEx.setAudioName(BCLStringUtils.getString(R.string.dcm_audioRecordNoeTone));
                    }

                    // The current name is trimmed but the entry name is not: a current name of
                    // "Bell " selects an entry named "Bell".
                    if (currentAudioName.trim().equals(recordingAudioEx.getAudioName())) {
                        recordingAudioEx.setSelect(true);
                    }
                }
                mfrmSmartAudioManageView.showUpdatelist(recordingAudioList);
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioGetFail));
                // The screen cannot work without the list, so a failed fetch leaves it.
                onClickBack();
            }
        });
    }

    @Override
    public void onClickBack() {
        // Saving entry 0 turns the link off, and the save callback closes the screen, so the
        // return avoids finishing early.
        if (isDelete) {
            if (recordingAudioList != null && recordingAudioList.size()>=0) {
                onClickSave(recordingAudioList.get(0), 0);
            }

            return;
        }

        // The entry whose name matches currentAudioName is returned; onClickConfirm keeps that
        // name in step when the current tone is renamed. If nothing matches, no result is set.
        if (changeAudioName == true) {
            for (int index = 0; index < recordingAudioList.size(); index++) {
                RecordingAudioEx tempAudio = recordingAudioList.get(index);
                if (tempAudio != null) {
                    if (tempAudio.getAudioName().equals(currentAudioName)) {
                        //设置返回数据
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("recordingAudio", tempAudio);
                        intent.putExtras(bundle);
                        setResult(2, intent);
                        break;
                    }
                }
            }
        }

        finish();
    }

    /**  点击试听 */
    @Override
    public void onClickAudition(RecordingAudioEx recordingAudioEx) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        // The dialog is hidden in both play callbacks.
        showMyProgressDialog();
        ///试听信息，播放音频文件
        if (recordingAudioEx == null) {
            return;
        }
        easyDevice.playSmartAudio(recordingAudioEx.getAudioName(), new TDSDKListener.TDPlaySmartAudioCallBack() {
            @Override
            public void onSuccess(int code) {
                hiddenProgressDialog();
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort( BCLStringUtils.getString(R.string.dcm_audioAuditionFail));
            }
        });
    }

    /**  修改选定铃声 */
    @Override
    public void onClickSave(RecordingAudioEx recordAudioEx, final int position) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        if (recordAudioEx == null){
            return;
        }

        recordingAudio = recordAudioEx;
        showMyProgressDialog();
        ConfigAlarmLink alarmInfo = new ConfigAlarmLink();
        alarmInfo.setAlarm_link_type(4);//设置易视铃声
        alarmInfo.setAlarm_type(1);
        // Position 0 turns the link off with device id 0; any other position turns it on with the
        // recording's id, e.g. position 3 with audioId 12 gives enable 1 and edev_id 12.
        if (position == 0){
            //没有选中修改
            alarmInfo.setLink_enable(0);
            alarmInfo.setEdev_id(0);
        }
        else {
            alarmInfo.setLink_enable(1);
            alarmInfo.setEdev_id(recordAudioEx.getAudioId());
        }

        // The name comes from the list at position, not from recordAudioEx; the two agree only
        // when the caller passes the entry at that position.
        alarmInfo.setRecording_name(recordingAudioList.get(position).getAudioName());

        easyDevice.setSmartAlarmLink(alarmInfo, new TDSDKListener.TDSetSmartAlarmLinkCallBack() {
            @Override
            public void onSuccess(int code) {
                hiddenProgressDialog();
                // Only success returns the recording and closes the screen; on error the screen
                // stays open and the toast shows the error code.
                dealSetSmartAlarmLin();
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioSetToneFail) + "(" + errorCode + ")");
            }
        });
    }

    /** 设置铃声成功，返回所选录音 */
    private void dealSetSmartAlarmLin  () {
        // The result uses the same code and key as the rename path in onClickBack.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordingAudio", recordingAudio);
        intent.putExtras(bundle);
        setResult(2, intent);
        finish();
    }


    /** 点击添加铃声 */
    @Override
    public void onClickAdd() {
        if (recordingAudioList == null) {
            return;
        }

        // With 8 entries (MAX_AUDIO_LIST_COUNT) the toast shows and the recording screen is not
        // opened.
        int soundCount  = recordingAudioList.size();
        if (soundCount >= RsMfrmSmartAudioManageController.MAX_AUDIO_LIST_COUNT) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioToneTooMany));
            return;
        }
        Intent intent = new Intent(this, RsMfrmSmartAudioRecordController.class);
        Bundle bundle = new Bundle();
        // The current list goes to the recording screen; the cast requires the SDK's list object
        // to be Serializable.
        bundle.putSerializable("recordingAudioList", (Serializable)recordingAudioList);
        bundle.putSerializable("Host", host);
        bundle.putString("StrProductId", strProductId);
        intent.putExtras(bundle);
        // onActivityResult ignores this request code and only checks for result code 1.
        startActivityForResult(intent, 0);
    }

    /** 删除录音 */
    @Override
    public void onClickDelete(String audioName, int selectPosition) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        if (audioName == null || audioName.equals("")) {
            return;
        }

        if (recordingAudioList == null) {
            return;
        }

        if (recordingAudioList.size() >= selectPosition) {
            // The position is kept in a field for use inside the asynchronous callback.
            selectDeletePosition = selectPosition;
            showMyProgressDialog();
            easyDevice.deleteAudioRecording(audioName, new TDSDKListener.TDDeleteAudioRecordingCallBack() {
                @Override
                public void onSuccess(int code) {
                    hiddenProgressDialog();
                    // The check runs before the removal, while the index still points at the
                    // deleted entry; deleting the selected tone moves the selection to entry 0 and
                    // sets isDelete.
                    if (currentAudioName.equals(recordingAudioList.get(selectDeletePosition).getAudioName())) {
                        isDelete = true;
                        recordingAudioList.get(0).setSelect(true);
                    }
                    recordingAudioList.remove(selectDeletePosition);
                    mfrmSmartAudioManageView.showUpdatelist(recordingAudioList);
                }

                @Override
                public void onError(int errorCode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioDeleteFail));
                }
            });
        }
    }

    /** 重命名 */
    @Override
    public void onClickConfirm(RecordingAudioEx recordingAudioInfo, int selectPosition) {
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        if (recordingAudioList == null) {
            return;
        }

        if (recordingAudioList.size() >= selectPosition) {
            // The position is kept in a field so the success callback can find the renamed entry.
            selectRenamePosition = selectPosition;
            showMyProgressDialog();
            easyDevice.modifyAudioRecording(recordingAudioInfo, new TDSDKListener.TDModifyAudioRecordingCallBack() {
                @Override
                public void onSuccess(int code) {
                    // Set before the null check, so back navigation still looks for the current
                    // tone's entry.
                    changeAudioName = true;
                    hiddenProgressDialog();
                    if (recordingAudioList == null) {
                        return;
                    }

                    RecordingAudioEx recordingAudioEx = recordingAudioList.get(selectRenamePosition);
                    // The match is checked before the rename, while the old name still exists;
                    // e.g. current "Bell" renamed to "Door" makes currentAudioName "Door".
                    boolean isCurrentAudio = currentAudioName.trim().equals(recordingAudioEx.getAudioName());
                    // The entry's pending new name becomes its name only after the device confirms
                    // the change.
                    recordingAudioEx.setAudioName(recordingAudioEx.getNewName());
                    // When the current tone is renamed, tracking the new name lets onClickBack find this entry again.
                    if (isCurrentAudio) {
                        currentAudioName = recordingAudioEx.getAudioName();
                    }
                    mfrmSmartAudioManageView.showUpdatelist(recordingAudioList);
                }

                @Override
                public void onError(int errorCode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audio_rename_fail));
                }
            });

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        // Result code 1 with a non-null "recordAudio" means a recording was added; the list is
        // fetched again from the device, which also reapplies the selection from currentAudioName.
        if (resultCode == 1) {
            RecordingAudioEx recordingAudioInfo = (RecordingAudioEx)bundle.getSerializable("recordAudio");
            if (recordingAudioInfo == null) {
                return;
            }

            getSmartAudios();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The largest list size for which onClickAdd still opens the recording screen is one below
     * this value.
     */
    private static final int MAX_AUDIO_LIST_COUNT = 8;
}
