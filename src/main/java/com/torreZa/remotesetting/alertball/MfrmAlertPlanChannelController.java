/*
 * Shows a device's channels for one of two uses chosen by the "fromFlag" extra: 0 manages each
 * channel's alert-plan (arming) status, 1 opens a channel's speech list. getBundleData reads the
 * host, product id, channel list and an optional status list from the launching Intent, and
 * onCreateFunc binds the view and, in mode 0, fills in each channel's status either from that list
 * or by asking the device. The view reports clicks back through
 * MfrmChanneitListWithAlarmViewDelegate. One-key arm or disarm requests go to the device, and on
 * success the local statuses are updated and posted on EventBus. The same channels list is handed
 * to the view and changed in place, so every status update is written to it before updateList
 * redraws.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.AlertPlanChannelsStatus;
import com.mobile.basesdk.bean.ChannelProtectEnable;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.deviceModule.bean.PlanChannelEntity;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class MfrmAlertPlanChannelController extends BaseController implements MfrmAlertPlanChannelView.MfrmChanneitListWithAlarmViewDelegate{
    private Host host = null;
    private String strProductId;
    private List<Channel> channels = null;
    private MfrmAlertPlanChannelView mfrmAlertPlanChannelView;
    private TDEasyDevice easyDevice;
    /**
     * Switch value of the most recent arm/disarm request (1 arms, anything else disarms); kept in
     * a field because the asynchronous callback and dealSetChannelAlertPlanEnable read it after
     * the request returns.
     */
    private int curSetEnable = -1;
    /**
     * Request code that lets onActivityResult recognise results coming back from
     * MfrmAlertPlanSelectController.
     */
    private static final int SET_CHANNEL_ALERT_PLAN = 100;
    private boolean isAKeySelect = false;
    /**
     * Stays -1 only when getBundleData returns early on a missing Intent or bundle; in that case
     * the list is never bound and channel clicks are ignored.
     */
    private int fromFlag = -1;

    /**
     * Optional per-channel statuses matched to channels by index; rebuilt after each successful
     * one-key change and sent out with the event.
     */
    public ArrayList<Integer> alarmStatusList;

    @Override
    protected void getBundleData() {
        Intent intent = this.getIntent();
        if(intent == null) {
            BCLLog.e("intent == null");
            return;
        }

        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }

        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        channels = (List<Channel>)bundle.getSerializable("channel");
        // Null when the SDK has no device for this product id; each device call checks for it
        // first and shows a "cannot set" toast instead.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);

        if(bundle.containsKey("alarmStatusList")){
            alarmStatusList = bundle.getIntegerArrayList("alarmStatusList");
        }

        // Bundle.getInt returns 0 for a missing key, so a bundle without "fromFlag" opens the
        // alert-plan mode.
        fromFlag = bundle.getInt("fromFlag");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_alert_plan_channel_controller);
        BarUtils.setStatusBarLightMode(this,true);

        //2.控件初始化
        mfrmAlertPlanChannelView = findViewById(R.id.rsmfrmAlertPlanChannelView);
        //3.控件监听
        mfrmAlertPlanChannelView.setDelegate(this);

        //4.控件赋值
        mfrmAlertPlanChannelView.setTitle(host);

        if (null == channels || channels.size() <= 0) {
            mfrmAlertPlanChannelView.showNoChannelTxt();
        } else {
            // The view needs initData(fromFlag) before showUpdatelist, because the adapter is
            // built using the mode.
            if (fromFlag == -1){
                return;
            }
            mfrmAlertPlanChannelView.initData(fromFlag);
            mfrmAlertPlanChannelView.showUpdatelist(channels);
            if (fromFlag ==  0 ){
                // Statuses passed in by the caller are used as they are, which saves a round trip
                // to the device.
                if(null != alarmStatusList && !alarmStatusList.isEmpty()){
                    setChanelsAlertPlanStatus();
                }else {
                    getChanelsAlertPlanStatus();
                }
            }
        }
    }

    /**
     * Copies alarmStatusList into the channels by position. Each index is wrapped in its own try,
     * so a shorter status list only affects the channels past its end. For example, with 4
     * channels and 3 statuses, channel index 3 throws, is logged, and keeps its previous status.
     */
    private void setChanelsAlertPlanStatus(){
        // 将传入的布防状态列表写入通道
        if(null == channels || channels.size() < 1){
            BCLLog.e("null == channels || channels.size() < 1");
            return;
        }
        if(null == alarmStatusList || alarmStatusList.size() < 1){
            BCLLog.e("null == alarmStatusList || alarmStatusList.size() < 1");
            return;
        }
        if(null == mfrmAlertPlanChannelView){
            BCLLog.e("mfrmAlertPlanChannelView == null");
            return;
        }
        for (int i = 0; i < channels.size(); i++) {
            try {
                channels.get(i).setAlertPlanStatus(alarmStatusList.get(i));
            }catch (Exception e ){
                e.printStackTrace();
            }
        }

        mfrmAlertPlanChannelView.updateList(channels);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page names must match those in onPause so the statistics module can pair each start with
        // its end; mode -1 records nothing.
        if (fromFlag == 0) {
            StatisticManager.getInstance().onPageStart("Alert Plan - Channel List");
        } else if (fromFlag == 1) {
            StatisticManager.getInstance().onPageStart("Voice upload - channel list");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fromFlag == 0) {
            StatisticManager.getInstance().onPageEnd("Alert Plan - Channel List");
        } else if (fromFlag == 1) {
            StatisticManager.getInstance().onPageEnd("Voice upload - channel list");
        }
    }

    private void getChanelsAlertPlanStatus() {
        if(null == easyDevice){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        if(null == channels || channels.size() < 1){
            return;
        }

        AlertPlanChannelsStatus status = new AlertPlanChannelsStatus();
        // Alert type 1 is the same type that onClickAKeyToDefense sends, so reads and writes refer
        // to the same plan.
        status.setAlertType(1);
        int [] chn_list = new int[channels.size()];
        // Left zero-filled; it is sent only so the request carries a state array of the same
        // length as chn_list and count.
        int [] state_list = new int[channels.size()];

        for(int i = 0 ;i < channels.size();i++){
            chn_list[i] = channels.get(i).getiNum();
        }

        status.setChn_list(chn_list);
        status.setState_list(state_list);
        status.setCount(channels.size());

        // The dialog is hidden in both onSuccess and onError, so it always closes on either
        // outcome.
        showMyProgressDialog();
        easyDevice.getChanelAlertPlanStatus(status,new TDSDKListener.TDGetChanelAlertPlanStatusCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                hiddenProgressDialog();
                // The reply is read by position, so entry i belongs to channels.get(i). A short
                // array or a non-integer entry throws JSONException for that index only, and that
                // channel keeps its old status.
                for (int i = 0;i < channels.size();i++){

                    try {
                        channels.get(i).setAlertPlanStatus(jsonArray.getInt(i));
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                mfrmAlertPlanChannelView.updateList(channels);
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                // Appends the SDK error code in parentheses, e.g. "...(5)" for code 5.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_channel_alert) + "(" + i + ")");
            }
        });
    }

    @Override
    public void onClickBack() {
        finish();
    }

    @Override
    public void onClickChannel(Channel channel, int position) {
        if (fromFlag == -1){
            return;
        }else if (fromFlag == 0) {// 通道布防状态页
            Intent intent = new Intent(this, MfrmAlertPlanSelectController.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("host", host);
            // The whole list plus the index is passed so the select screen can find the tapped
            // channel; it sends back that index as "position".
            bundle.putSerializable("channels", (Serializable) channels);
            bundle.putInt("channelPosition", position);
            intent.putExtras(bundle);
            startActivityForResult(intent, SET_CHANNEL_ALERT_PLAN);

        }else if (fromFlag == 1) {// 语音列表页
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Host", host);
            bundle.putString("StrProductId", strProductId);
            // The tapped channel's own number is also passed as a separate extra, next to the full
            // list and index.
            bundle.putInt("ChannelNum", channel.getiNum());
            bundle.putSerializable("channels", (Serializable) channels);
            bundle.putInt("channelPosition", position);
            intent.putExtras(bundle);
            intent.setClass(this, MfrmSpeechListController.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SET_CHANNEL_ALERT_PLAN && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle == null) {
                return;
            }

            // Updates only the edited channel in place, using the position and status returned by
            // the select screen; the other channels keep their current values.
            int position = bundle.getInt("position");
            int status = bundle.getInt("status");
            channels.get(position).setAlertPlanStatus(status);
            mfrmAlertPlanChannelView.updateList(channels);
        }
    }

    /**
     * Called after the user confirms in the view. isAKeySelect true targets every channel, false
     * only those marked selected. switchStatus is 1 to arm or 0 to disarm.
     */
    @Override
    public void onClickAKeyToDefense(boolean isAKeySelect, int switchStatus) {
        if(null == easyDevice){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        if(null == channels || channels.size() < 1){
            return;
        }

        // Saved before the request because the callback and dealSetChannelAlertPlanEnable need to
        // know which action and which scope were sent.
        curSetEnable = switchStatus;
        this.isAKeySelect = isAKeySelect;
        ChannelProtectEnable channelProtectEnable = new ChannelProtectEnable();
        channelProtectEnable.setAlertType(1);
        channelProtectEnable.setEnable(switchStatus);

        // Example: channels numbered 1,2,3,4 with 2 and 4 selected give chn [2,4] and count 2 in
        // the else branch, but [1,2,3,4] and count 4 when all are chosen.
        if(isAKeySelect){// 全选
            int [] chn = new int[channels.size()];

            for(int i = 0; i < channels.size();i++){
                chn[i] = channels.get(i).getiNum();
            }

            channelProtectEnable.setChn(chn);
            channelProtectEnable.setCount(channels.size());
        }else{
            List<Integer> chn_list = new ArrayList<>();

            for(int i = 0;i < channels.size();i++){
                if(channels.get(i).isSelect()){
                    chn_list.add(channels.get(i).getiNum());
                }
            }

            int [] chn = new int[chn_list.size()];

            for(int i = 0;i < chn_list.size();i++){
                chn[i] = chn_list.get(i);
            }

            channelProtectEnable.setChn(chn);
            channelProtectEnable.setCount(chn_list.size());
        }

        // No progress dialog is shown for this request; the error toast wording depends on
        // curSetEnable.
        easyDevice.setChannelsAlertPlanEnable(channelProtectEnable, new TDSDKListener.TDSetChannelsAlertPlanEnableCallBack() {
            @Override
            public void onSuccess(int i) {
                dealSetChannelAlertPlanEnable();
            }

            @Override
            public void onError(int i) {
                if(curSetEnable == 1){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_protect_failed));
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_removal_failed));
                }
            }
        });
    }

    /**
     * Applies the confirmed change locally instead of reading it back from the device. Status 1
     * after arming and 0 after disarming, for all channels or only the selected ones, depending on
     * the saved isAKeySelect.
     */
    private void dealSetChannelAlertPlanEnable(){

        if(curSetEnable == 1){
            if(isAKeySelect){
                for(Channel channel : channels){
                    channel.setAlertPlanStatus(1);
                }
            }else{
                for(Channel channel : channels){
                    if(channel.isSelect()){
                        channel.setAlertPlanStatus(1);
                    }
                }
            }

            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_protect_success));
        }else{
            if(isAKeySelect){
                for(Channel channel : channels){
                    channel.setAlertPlanStatus(0);
                }
            }else{
                for(Channel channel : channels){
                    if(channel.isSelect()){
                        channel.setAlertPlanStatus(0);
                    }
                }
            }

            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_channel_removal_success));
        }

        // Must follow the loops above: leaving selection mode clears the adapter's selection, and
        // the isSelect checks would then match nothing.
        mfrmAlertPlanChannelView.isShowChannelSelectView(false);
        mfrmAlertPlanChannelView.updateList(channels);

        if(null == alarmStatusList){
            alarmStatusList = new ArrayList<>();
        }
        // Cleared and refilled so it holds exactly one status per channel in channel order; this
        // may be the list that came in through the bundle.
        alarmStatusList.clear();
        for(Channel channel : channels){
            alarmStatusList.add(channel.getAlertPlanStatus());
        }
        // Listeners receive the full status list together with the action that was applied.
        EventBus.getDefault().post(new PlanChannelEntity(alarmStatusList, curSetEnable));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
