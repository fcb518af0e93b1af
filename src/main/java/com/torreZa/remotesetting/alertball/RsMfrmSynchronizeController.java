/*
 * Lets the user tick channels from a list passed in by the caller and hands the ticked ones back
 * as the activity result. getBundleData reads the extras and resolves a device, and onCreateFunc
 * shows the channel list. The view's delegate callbacks then act on the shared channels list:
 * select-all flips every channel's selection flag in place, sync collects the flagged channels,
 * and cancel or back closes the screen without a result.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torreZa.R;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RsMfrmSynchronizeController extends BaseController implements RsMfrmSynchronizeView.MfrmSynchronizeViewDelegate {

    private RsMfrmSynchronizeView mfrmSynchronizeView;
    private TDEasyDevice easyDevice;

    private List<Channel> channels = null;
    private Host host = null;
    private String strProductId;
    private String recordingAudioName = null;
    private String ftp_url = null;
    private String ftp_username = null;
    private String ftp_password = null;
    private boolean hasPackaged = false;

    /**
     * Code sent with setResult together with the selected channels. It is 1, not RESULT_OK (-1),
     * so the caller has to compare against 1.
     */
    private final int RESULT_CODE = 1;


    @Override
    protected void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // host is only used as a gate later: if it is missing, SyncToDevice returns without
        // feedback.
        host = (Host) extras.getSerializable("Host");
        strProductId = extras.getString("StrProductId");
        recordingAudioName = extras.getString("SpeechListPosition");
        ftp_url = extras.getString("ftp_url");
        ftp_username= extras.getString("ftp_username");
        ftp_password= extras.getString("ftp_password");
        hasPackaged= extras.getBoolean("hasPackaged");
        // The caller's channel objects carry their own isSelect flags, and this screen edits those
        // flags directly.
        channels= (List<Channel>) extras.getSerializable("channels");
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        // fall back to the plain product id when the "yk" device is missing or not logged on
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
        if (easyDevice == null) {
            return;
        }
    }
 
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_synchronize_controller);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(this.getColor(R.color.translucent)));
        mfrmSynchronizeView = findViewById(R.id.rsmfrmSynchronizeView);
        mfrmSynchronizeView.setDelegate(this);
        // With no channels the list stays empty, and every click handler that checks channels also
        // does nothing.
        if(channels == null){
            return;
        }
        mfrmSynchronizeView.showUpdatelist(channels);
    }

    @Override
     protected void onResume() {
        super.onResume();
    }

    @Override
     protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClickSync() {
        // An empty or missing channel list makes sync a no-op with no toast; the empty-selection
        // toast only appears when channels exist but none is ticked.
        if(channels != null && channels.size() > 0){
            ArrayList<Channel> listSel = new ArrayList<>();
            for (Channel channel : channels) {
                  if(channel.isSelect()){
                      listSel.add(channel);
                  }
            }
            SyncToDevice(listSel);
        }
    }

    private void SyncToDevice(ArrayList<Channel> listSel){
        if(listSel == null){
            return;
        }
        int selCount = listSel.size();
        // The host check runs before the selection count check, so with no host even an empty
        // selection gives no message.
        if(host == null){
            return;
        }

        if(selCount == 0){
            T.showShort(this, BCLStringUtils.getString(R.string.dcm_record_select_channels_to_synchronize));
            return;
        }


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The ArrayList of channels is stored under the key "list", and the caller must read that
        // same key.
        bundle.putSerializable("list", listSel);
        intent.putExtras(bundle);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onClickCancel() {
        finish();
    }

    @Override
    public void onClickSelectAll() {
        if(channels != null && channels.size() > 0){
            int selCount = 0;
            for (Channel channel : channels) {
                if(channel.isSelect()){
                    selCount ++;
                }
            }
            // Acts as a toggle: with 3 channels and 3 ticked, all are cleared; with 2 of 3 ticked,
            // all are set. setText receives the new state, false or true.
            if(selCount == channels.size()){
                mfrmSynchronizeView.setText(false);
                for (Channel channel : channels) {
                    channel.setSelect(false);
                }
            }else{
                mfrmSynchronizeView.setText(true);
                for (Channel channel : channels) {
                    channel.setSelect(true);
                }
            }
            // The flags were changed in place, so the list is handed to the view again to redraw
            // the ticks.
            mfrmSynchronizeView.showUpdatelist(channels);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickCancel();
        }
        // The key is still passed to super after finish, so the base class's own back handling
        // also runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
