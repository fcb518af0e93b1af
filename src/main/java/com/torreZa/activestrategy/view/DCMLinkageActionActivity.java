/*
 * Lets the user review and change which linkage actions (capture, record, sound, smart light) a
 * device channel performs for one alarm strategy, and writes the result back to the device.
 * Loading is a chain of asynchronous device calls: light ability, then fill-light mode and light
 * editability, then sound ability, then the current action list, which sets the switches. The
 * fetched CGILinkageActionBean is shared state. The output sub-screen may replace it, and saving
 * edits its notification list to match the switches before sending it back.
 */
package com.torreZa.activestrategy.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.activestrategy.linkageoptput.DCMLinkageOutputActivity;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every click and switch in the layout is handled here, routed by view id.
 */
public class DCMLinkageActionActivity extends BaseActivity implements View.OnClickListener, AssSwitchButton.OnCheckedChangeListener {

    /**
     * Product id from the launching intent, used to look up the device when none was passed in.
     */
    private String strProductId;
    /**
     * Channel passed to every device query and save; it is -1 when the intent did not supply it.
     */
    private int channelNum;
    /**
     * Device handle that every query and the save go through; each method returns early when it is
     * null.
     */
    private TDEasyDevice easyDevice;
    /**
     * Strategy whose actions are edited; also picks the bit tested in the light-editability mask;
     * -1 when absent.
     */
    private int strategyIndex;

    private RelativeLayout rlBack;
    private TextView title;
    private RelativeLayout rlLinkageOutput;
    private RelativeLayout rlLinkageCapture;
    private RelativeLayout rlLinkageRecord;
    private RelativeLayout rlLinkageLight;
    private RelativeLayout rlLinkageSound;
    private RelativeLayout llLinkageLight;
    private RelativeLayout llLinkageSound;
    private AssSwitchButton assLinkageCapture;
    private AssSwitchButton assLinkageRecord;
    private AssSwitchButton assLinkageSound;
    private AssSwitchButton assLinkageLight;
    private TextView tvSaveAction;
    /**
     * Current action set; null until getLinkageActionEnable succeeds or the output screen returns
     * one, and saving does nothing while it is null.
     */
    private CGILinkageActionBean actionBean;

    @Override
    public int getLayout() {
        return R.layout.dcm_linkage_action_activity;
    }

    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum",-1);
        // A device passed in the intent takes priority; the SDK lookup by product id is only the
        // fallback.
        easyDevice = (TDEasyDevice) getIntent().getSerializableExtra("easyDevice");
        strategyIndex = getIntent().getIntExtra("strategyIndex",-1);
        if (easyDevice == null){
            easyDevice =TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = (TextView) findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_linkage_action));
        rlBack = (RelativeLayout) findViewById(R.id.btn_tb_left);

        rlLinkageOutput = (RelativeLayout) findViewById(R.id.rl_linkage_output);
        rlLinkageCapture = (RelativeLayout) findViewById(R.id.rl_linkage_capture);
        rlLinkageRecord = (RelativeLayout) findViewById(R.id.rl_linkage_record);
        rlLinkageLight = (RelativeLayout) findViewById(R.id.rl_linkage_smart_light);
        rlLinkageSound = (RelativeLayout) findViewById(R.id.rl_linkage_sound);
        llLinkageLight = (RelativeLayout) findViewById(R.id.ll_linkage_smart_light);
        llLinkageSound = (RelativeLayout) findViewById(R.id.ll_linkage_sound);

        assLinkageCapture = (AssSwitchButton) findViewById(R.id.st_linkage_capture);
        assLinkageRecord = (AssSwitchButton) findViewById(R.id.st_linkage_record);
        assLinkageSound = (AssSwitchButton) findViewById(R.id.st_linkage_sound);
        assLinkageLight = (AssSwitchButton) findViewById(R.id.st_linkage_smart_light);
        tvSaveAction = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    protected void loadData() {
        // Starts the load chain; sound ability and the enabled actions are fetched only after the
        // light ability answer arrives.
        getLightAbility();
    }

    public void showToast(String content){
        ToastUtils.showShort(content);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlLinkageOutput.setOnClickListener(this);
        assLinkageCapture.setOnCheckedChangeListener(this);
        assLinkageRecord.setOnCheckedChangeListener(this);
        assLinkageSound.setOnCheckedChangeListener(this);
        assLinkageLight.setOnCheckedChangeListener(this);
        tvSaveAction.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_tb_left){
           finish();
        }
        if (v.getId() == R.id.tv_save){
            saveLinkageAction();
        }
        if (v.getId() == R.id.rl_linkage_output){
            // Hands the current action bean to the output screen, which may return an edited copy
            // through onActivityResult (request code 0).
            Intent intent = new Intent(this,DCMLinkageOutputActivity.class);
            intent.putExtra("ChannelNum",channelNum);
            intent.putExtra("StrProductId",strProductId);
            intent.putExtra("cgiLinkageActionBean",actionBean);
            intent.putExtra("strategyIndex",strategyIndex);
            startActivityForResult(intent,0);
        }
    }

    /**
     * Asks whether the channel supports the light linkage action. The sound query runs on both
     * success and error, so a failure here does not stop the rest of the load.
     */
    private void getLightAbility() {
        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }
        showMyProgressDialog();
        easyDevice.getLinkActionAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean isMaintain) {
                // The light row's visibility is decided only by the fill-light mode query, so it
                // stays in its layout default when the ability is false.
                if (isMaintain){
                    getCurrentFlightMode(channelNum);
                }
                // Editability is queried even when the light action is unsupported; its callback
                // closes the progress dialog.
                getSmartLigntClickEnable();
                getSoundAbility();
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                // On error the light row is hidden, and the editability query is skipped.
                showSmartLightAction(false);
                getSoundAbility();
            }
        });
    }
    /**
     * Reads the channel's fill-light mode and shows the smart-light row only for values other than
     * 1 and 3. For example, a value of 2 shows it, 3 hides it, and a null bean or an error hides
     * it.
     */
    public void getCurrentFlightMode(int channelNider) {
        TDEasyDevice device = easyDevice;
        if (device == null){
            BCLLog.e("easyDevice == null");
            return;
        }
        // Passes 1 and an empty bean; the mode read back arrives in onSuccess.
        device.getOrSetFillLightMode(channelNider, 1, new CGICommonEnableBean(), new TDSDKListener.FillLightModeCallback() {
            @Override
            public void onSetResponseSuccess(ResponseStatusBean ret) {

            }

            @Override
            public void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {
                if (cgiCommonEnableBean == null){
                    showSmartLightAction(false);
                    return;
                }
                if (cgiCommonEnableBean.getValue() !=1 && cgiCommonEnableBean.getValue() !=3){
                    showSmartLightAction(true);
                }else {
                    showSmartLightAction(false);
                }

            }

            @Override
            public void onError(int errorId) {
                showSmartLightAction(false);
            }
        });
    }

    /**
     * Queries sound linkage support and always continues to getLinkageActionEnable, whether the
     * query succeeds or fails.
     */
    private void getSoundAbility() {
        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }
        showMyProgressDialog();
        easyDevice.getLinkSoundAbility(channelNum, new TDSDKListener.TDGetChannelMaintainCallBack() {
            @Override
            public void onSuccess(boolean isMaintain) {
                // Closes the dialog opened by the preceding call before the next query opens its
                // own.
                hiddenProgressDialog();
                showSoundAction(isMaintain);
                getLinkageActionEnable();
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                hiddenProgressDialog();
                showSoundAction(false);
                getLinkageActionEnable();
            }
        });
    }

    /**
     * Fetches the strategy's current actions for this channel; the result becomes actionBean and
     * drives the switch states.
     */
    private void getLinkageActionEnable() {
        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }
        showMyProgressDialog();
        easyDevice.getLinkActionEnable(strategyIndex, channelNum, new TDSDKListener.TDGetActionEnableCallBack() {
            @Override
            public void onSuccess(CGILinkageActionBean cgiLinkageActionBean) {
                hiddenProgressDialog();
                // On a null bean, or on error, actionBean keeps its previous value, so save may
                // still do nothing.
                if (cgiLinkageActionBean == null){
                    BCLLog.e("cgiLinkageActionBean == null");
                    return;
                }
                actionBean = cgiLinkageActionBean;
                showLinkageEnable(cgiLinkageActionBean);
            }

            @Override
            public void onError(int errorId) {
                hiddenProgressDialog();
            }
        });
    }

    /**
     * Turns on the switch matching each known method in the list. Switches are only set to
     * checked, never cleared, and methods not listed here are ignored.
     */
    private void showLinkageEnable(CGILinkageActionBean cgiLinkageActionBean) {
        if (cgiLinkageActionBean == null){
            BCLLog.e("cgiLinkageActionBean == null");
            return;
        }
        List<CGILinkageActionBean.EventTriggerNotification> eventTriggerNotifications = cgiLinkageActionBean.getEventTriggerNotifications();
        if (eventTriggerNotifications == null || eventTriggerNotifications.size() == 0){
            return;
        }
        for (CGILinkageActionBean.EventTriggerNotification notification : eventTriggerNotifications) {
            if (notification == null){
                continue;
            }
            if (notification.getNotificationMethod().equals("record")){
                assLinkageRecord.setChecked(true);
            }
            if (notification.getNotificationMethod().equals("snapshot")){
                assLinkageCapture.setChecked(true);
            }
            if (notification.getNotificationMethod().equals("audioshow")){
                assLinkageSound.setChecked(true);
            }
            if (notification.getNotificationMethod().equals("whiteLampForBody")){
                assLinkageLight.setChecked(true);
            }
        }
    }

    /**
     * Shows or hides the sound row; GONE also removes its space from the layout.
     */
    private void showSoundAction(boolean isMaintain) {
        llLinkageSound.setVisibility(isMaintain?View.VISIBLE:View.GONE);
    }

    private void showSmartLightAction(boolean isMaintain) {
        llLinkageLight.setVisibility(isMaintain?View.VISIBLE:View.GONE);
    }

    /**
     * Reads a per-strategy bitmask deciding whether the light switch can be toggled. Without a
     * device it returns early and the switch stays in its default state.
     */
    private void getSmartLigntClickEnable() {
        if (easyDevice == null){
            return;
        }
        // The editability query is sent with the fixed code 57377.
        easyDevice.getEnableIsEditable(channelNum, 57377, new TDSDKListener.TDGetCommonEnableCallBack() {
            @Override
            public void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {
                hiddenProgressDialog();
                if (cgiCommonEnableBean == null){
                    return;
                }
                // Worked example: strategyIndex 3 with value 5 (binary 101) gives 5 >> 2 = 1, so
                // the switch is locked; value 3 (binary 011) gives 0, so it stays editable. Java
                // uses only the low five bits of the shift count, so the default strategyIndex of
                // -1 shifts by 30.
                int enableCMD = cgiCommonEnableBean.getValue();
                // bit (strategyIndex - 1) set means the light linkage is locked for this strategy
                setLightClickable(((enableCMD >> (strategyIndex - 1)) & 1) == 0);
            }
            @Override
            public void onError(int errorId) {
                hiddenProgressDialog();
                // If the mask cannot be read, the switch is left editable.
                setLightClickable(true);
            }
        });

    }

    /**
     * Disables both clicking and the enabled state so the switch cannot be toggled by touch.
     */
    private void setLightClickable(boolean isClickable) {
        assLinkageLight.setClickable(isClickable);
        assLinkageLight.setEnabled(isClickable);
        // The greyed background is applied only when locking; unlocking does not restore a
        // background here.
        if (!isClickable){
            assLinkageLight.setUnClickBg(this);
        }
    }

    @Override
    protected void onDetach() {

    }


    @Override
    public void onCheckedChanged(AssSwitchButton view, boolean isChecked) {
        if (view.getId() == R.id.st_linkage_capture){

        }
        if (view.getId() == R.id.st_linkage_record){

        }
        if (view.getId() == R.id.st_linkage_smart_light){
        }
        if (view.getId() == R.id.st_linkage_sound){

        }
    }

    /**
     * Compares the current action list with the switches, adds or removes entries to match, then
     * sends actionBean to the device. It closes the screen only when the device reports success.
     */
    private void saveLinkageAction() {
        if (easyDevice == null){
            return;
        }
        // Nothing is sent until an action set has been loaded or returned from the output screen.
        if (actionBean == null){
            return;
        }

        // The list is edited in place and then sent through actionBean. A freshly created list
        // here is attached to actionBean first.
        List<CGILinkageActionBean.EventTriggerNotification> eventTriggerNotifications = actionBean.getEventTriggerNotifications();
        if (eventTriggerNotifications == null) {
            eventTriggerNotifications = new ArrayList<>();
            actionBean.setEventTriggerNotifications(eventTriggerNotifications);
        }
        boolean isSnapshot = false;
        boolean isRecord = false;
        boolean isAudioShow = false;
        boolean isLight = false;
        // Records which actions were already present before any edits, so each switch below only
        // adds or removes when its state differs from the list.
        for (CGILinkageActionBean.EventTriggerNotification notification : eventTriggerNotifications) {
            if (notification.getNotificationMethod().equals("record")) {
                isRecord = true;
            }
            if (notification.getNotificationMethod().equals("snapshot")) {
                isSnapshot = true;
            }
            if (notification.getNotificationMethod().equals("audioshow")) {
                isAudioShow = true;
            }
            if (notification.getNotificationMethod().equals("whiteLampForBody")) {
                isLight = true;
            }
        }
        //如果之前抓拍有点，当前抓拍没有点
        if (isSnapshot && !assLinkageCapture.isChecked()) {
            // The iterator is used because removing from a list inside a for-each loop would throw
            // ConcurrentModificationException. Unchecking capture drops both snapshot and ftp
            // entries.
            for (Iterator<CGILinkageActionBean.EventTriggerNotification> iterator = eventTriggerNotifications.iterator(); iterator.hasNext(); ) {
                CGILinkageActionBean.EventTriggerNotification notification = iterator.next();
                if (notification.getNotificationMethod().equals("snapshot")) {
                    iterator.remove();
                }
                if (notification.getNotificationMethod().equals("ftp")) {
                    iterator.remove();
                }
            }
        } else {
            // Checking capture adds an ftp entry and a snapshot entry on video input 1. Example:
            // the list [record] with capture on becomes [record, ftp, snapshot].
            if (!isSnapshot && assLinkageCapture.isChecked()) {

                CGILinkageActionBean.EventTriggerNotification notification = new CGILinkageActionBean.EventTriggerNotification();
                notification.setId("ftp");
                notification.setNotificationMethod("ftp");

                CGILinkageActionBean.EventTriggerNotification notificationSnapshot = new CGILinkageActionBean.EventTriggerNotification();
                notificationSnapshot.setId("snapshot");
                notificationSnapshot.setNotificationMethod("snapshot");
                notificationSnapshot.setVideoInputID(1);

                eventTriggerNotifications.add(notification);
                eventTriggerNotifications.add(notificationSnapshot);
                //现在需要联动抓图
            }
        }
        //如果之前录像有点，现在录像无点
        if (isRecord && !assLinkageRecord.isChecked()) {
            // Only entries whose method is record are removed; the other entries keep their order.
            for (Iterator<CGILinkageActionBean.EventTriggerNotification> iterator = eventTriggerNotifications.iterator(); iterator.hasNext(); ) {
                CGILinkageActionBean.EventTriggerNotification notification = iterator.next();
                if (notification.getNotificationMethod().equals("record")) {
                    iterator.remove();
                }
            }
        } else {
            // A new recording entry uses id record-1 on video input 1.
            if (!isRecord && assLinkageRecord.isChecked()) {
                CGILinkageActionBean.EventTriggerNotification notification = new CGILinkageActionBean.EventTriggerNotification();
                notification.setId("record-1");
                notification.setNotificationMethod("record");
                notification.setVideoInputID(1);
                eventTriggerNotifications.add(notification);
            }
        }
        //如果之前播音有点，现在播音无点
        if (isAudioShow && !assLinkageSound.isChecked()){
            // Unchecking sound removes both audioshow and guardsound entries. Each entry matches
            // at most one method, so remove runs once per entry.
            for (Iterator<CGILinkageActionBean.EventTriggerNotification> iterator = eventTriggerNotifications.iterator(); iterator.hasNext(); ) {
                CGILinkageActionBean.EventTriggerNotification notification = iterator.next();
                if (notification.getNotificationMethod().equals("audioshow")) {
                    iterator.remove();
                }if (notification.getNotificationMethod().equals("guardsound")) {
                    iterator.remove();
                }
            }
        }else {
            // Checking sound adds audioshow plus guardsound-1 with sound id 1. Example: [snapshot,
            // ftp] with capture off and sound on ends as [audioshow, guardsound].
            if (!isAudioShow && assLinkageSound.isChecked()) {
                CGILinkageActionBean.EventTriggerNotification notificationAudioshow = new CGILinkageActionBean.EventTriggerNotification();
                notificationAudioshow.setId("audioshow");
                notificationAudioshow.setNotificationMethod("audioshow");
                eventTriggerNotifications.add(notificationAudioshow);

                CGILinkageActionBean.EventTriggerNotification notification = new CGILinkageActionBean.EventTriggerNotification();
                notification.setId("guardsound-1");
                notification.setNotificationMethod("guardsound");
                notification.setSoundID(1);
                eventTriggerNotifications.add(notification);
            }
        }
        //如果之前智能补光有点，现在无点
        if (isLight && !assLinkageLight.isChecked()){
            for (Iterator<CGILinkageActionBean.EventTriggerNotification> iterator = eventTriggerNotifications.iterator(); iterator.hasNext(); ) {
                CGILinkageActionBean.EventTriggerNotification notification = iterator.next();
                if (notification.getNotificationMethod().equals("whiteLampForBody")) {
                    iterator.remove();
                }
            }
        }else {
            // The light entry has the same id and method, whiteLampForBody, and carries no input
            // or sound id.
            if (!isLight && assLinkageLight.isChecked()) {
                CGILinkageActionBean.EventTriggerNotification notification = new CGILinkageActionBean.EventTriggerNotification();
                notification.setId("whiteLampForBody");
                notification.setNotificationMethod("whiteLampForBody");
                eventTriggerNotifications.add(notification);
            }
        }
        showMyProgressDialog();
        // The edited actionBean is sent as the complete action set for this strategy and channel.
        easyDevice.setLinkageActionEnable(strategyIndex, channelNum, actionBean, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                // Closing on success returns to the previous screen; on failure the screen stays
                // open so the user can retry.
                finish();
            }

            @Override
            public void onError(int errorId) {
                hiddenProgressDialog();
                showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (data == null){
                return;
            }
            // The switches are not refreshed here. A later save applies their current states on
            // top of the bean returned by the output screen.
            actionBean = (CGILinkageActionBean) data.getSerializableExtra("cgiLinkageActionBean");
        }
    }
}
