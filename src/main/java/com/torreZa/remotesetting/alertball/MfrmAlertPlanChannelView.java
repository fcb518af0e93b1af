/*
 * A custom view for the channel-list screen. It inflates its layout, shows the host's caption as
 * the title, and runs an AlertPlanChannelAdapter over the channels list it is given. Back presses,
 * channel taps and confirmed arm/disarm actions go to a delegate implementing
 * MfrmChanneitListWithAlarmViewDelegate. The bottom bar works in one-key mode, which acts on all
 * channels, or in selection mode, which acts on the checked ones; the adapter switches between
 * them through isShowChannelSelectView. Each arm or disarm button records setType, shows a
 * confirmation dialog, and on OK passes the mode and type to the delegate.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class MfrmAlertPlanChannelView extends BaseView implements AlertPlanChannelAdapter.AlertPlanChannelAdapterDelegate {
    private ImageView backImg;
    private ListView alertPlanchannellv;
    private TextView titleNameTxt;
    private List<Channel> channels = null;
    private AlertPlanChannelAdapter alertPlanChannelAdapter;
    private TextView cancelTxt, selectAllTxt, setDefenceTxt, revokeDefenceTxt, noChannelTxt;
    /**
     * True in one-key mode, false while channels are being selected; it decides both the dialog
     * text and the scope sent to the delegate.
     */
    private boolean isAKeyToDefense = true;
    private RelativeLayout aKeyToDefenseRL, aKeyToSetDefenseRL, aKeyToRevokeDefenseRL;
    /**
     * State of the select-all toggle; changeCheckAllStatus also sets it when the adapter reports
     * the current selection.
     */
    private boolean checkAll = false;
    /**
     * Read only when the dialog's OK is pressed, so it holds the value set by whichever button
     * opened that dialog.
     */
    private int setType = -1;//1:布防   0:撤防
    private int fromFlag = -1; //0:带一键布防， 1：语音上传

    public MfrmAlertPlanChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_alert_plan_channel_view, this);
    }

    @Override
    public void initData(Object... objects) {
        if (null == objects || null == objects[0]) {
            return;
        }
        fromFlag = (int) objects[0];
    }

    @Override
    protected void initViews() {
        backImg = view.findViewById(R.id.img_back);
        alertPlanchannellv = view.findViewById(R.id.lv_alert_plan_channel);
        titleNameTxt = view.findViewById(R.id.tv_title_name);
        cancelTxt = view.findViewById(R.id.txt_defense_cancel);
        selectAllTxt = view.findViewById(R.id.txt_defense_select_All);
        setDefenceTxt = view.findViewById(R.id.txt_a_key_to_set_defence);
        revokeDefenceTxt = view.findViewById(R.id.txt_a_key_to_revoke_defence);
        noChannelTxt = view.findViewById(R.id.txt_no_channel);
        aKeyToDefenseRL = view.findViewById(R.id.rl_a_key_to_defence);
        aKeyToSetDefenseRL = view.findViewById(R.id.rl_a_key_to_set_defence);
        aKeyToRevokeDefenseRL = view.findViewById(R.id.rl_a_key_to_revoke_defence);
    }

    @Override
    protected void addListener() {
        backImg.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        selectAllTxt.setOnClickListener(this);
        aKeyToSetDefenseRL.setOnClickListener(this);
        aKeyToRevokeDefenseRL.setOnClickListener(this);
    }

    public void showNoChannelTxt() {
        noChannelTxt.setVisibility(View.VISIBLE);
    }

    public void setTitle(Host host) {
        if (null == host) {
            return;
        }
        titleNameTxt.setText(host.getStrCaption());
    }

    /**
     * Builds the adapter on the first call and reuses it after that. The one-key bar is shown only
     * in mode 0 with at least one channel; voice-upload mode always hides it.
     */
    public void showUpdatelist(List<Channel> channels) {
        if (null == channels) {
            return;
        }
        this.channels = channels;
        if (null == alertPlanChannelAdapter) {
            alertPlanChannelAdapter = new AlertPlanChannelAdapter(context, this.channels, fromFlag);
            alertPlanchannellv.setAdapter(alertPlanChannelAdapter);
            alertPlanChannelAdapter.setDelegate(this);
        } else {
            alertPlanChannelAdapter.updataList(channels);
            alertPlanChannelAdapter.notifyDataSetChanged();
        }

        if (this.channels.size() >= 1 && fromFlag == 0) {
            aKeyToDefenseRL.setVisibility(VISIBLE);
        } else {
            aKeyToDefenseRL.setVisibility(GONE);
        }
    }

    /**
     * When no adapter exists yet, it is built from the list stored by showUpdatelist, not from the
     * argument.
     */
    public void updateList(List<Channel> channels) {
        if (null == alertPlanChannelAdapter) {
            alertPlanChannelAdapter = new AlertPlanChannelAdapter(context, this.channels, fromFlag);
            alertPlanchannellv.setAdapter(alertPlanChannelAdapter);
            alertPlanChannelAdapter.setDelegate(this);
        } else {
            alertPlanChannelAdapter.updataList(channels);
            alertPlanChannelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickListener(View v) {
        int id = v.getId();

        if (id == R.id.img_back) {
            if (delegate instanceof MfrmChanneitListWithAlarmViewDelegate) {
                ((MfrmChanneitListWithAlarmViewDelegate) delegate).onClickBack();
            }
        } else if (id == R.id.txt_defense_cancel) {
            // Cancel clears the selection and then returns the bar to one-key mode.
            alertPlanChannelAdapter.cancelChannelSelect();
            isShowChannelSelectView(false);
        } else if (id == R.id.txt_defense_select_All) {// 全选
            // The label always names the next action: after selecting all it reads "check none",
            // and after clearing it reads "check all".
            if (checkAll) {
                alertPlanChannelAdapter.channelSelectNone();
                selectAllTxt.setText(BCLStringUtils.getString(R.string.dcm_pt_device_list_checkall));
                checkAll = false;
            } else {
                alertPlanChannelAdapter.channelSelectAll();
                selectAllTxt.setText(BCLStringUtils.getString(R.string.dcm_pt_device_list_checknone));
                checkAll = true;
            }
        } else if (id == R.id.rl_a_key_to_set_defence) {// 设置所有通道布防状态 设置保存是否布防
            setType = 1;

            // One-key mode confirms for all channels directly. Selection mode first requires at
            // least one checked channel and otherwise shows a hint and stops.
            if (isAKeyToDefense) {
                showDefenceDialog(1);
            } else {
                if (!alertPlanChannelAdapter.isHaveSlectChannel()) {
                    T.showShort(getContext(), BCLStringUtils.getString(R.string.dcm_alert_channel_not_select));
                    return;
                }
                showDefenceDialog(2);
            }
        } else if (id == R.id.rl_a_key_to_revoke_defence) {// 取消布防
            setType = 0;

            if (isAKeyToDefense) {
                showDefenceDialog(3);
            } else {
                if (!alertPlanChannelAdapter.isHaveSlectChannel()) {
                    T.showShort(getContext(), BCLStringUtils.getString(R.string.dcm_alert_channel_not_select));
                    return;
                }
                showDefenceDialog(4);
            }
        }
    }

    /**
     * Types 1 and 3 ask to arm or disarm all channels; types 2 and 4 ask to arm or disarm the
     * selected channels.
     */
    private void showDefenceDialog(int type){
        String content = "";

        switch (type){
            case 1:
                content = BCLStringUtils.getString(R.string.dcm_alert_channel_protect_all);
                break;
            case 2:
                content = BCLStringUtils.getString(R.string.dcm_alert_channel_protect);
                break;
            case 3:
                content = BCLStringUtils.getString(R.string.dcm_alert_channel_removal_all);
                break;
            case 4:
                content = BCLStringUtils.getString(R.string.dcm_alert_channel_removal);
                break;
        }

        AssAlertDialog assAlertDialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                // Passes the mode and type as they are when OK is pressed; cancelling does
                // nothing, and no request is sent.
                if (delegate instanceof MfrmChanneitListWithAlarmViewDelegate) {
                    ((MfrmChanneitListWithAlarmViewDelegate) delegate).onClickAKeyToDefense(isAKeyToDefense, setType);
                }
            }

            @Override
            public void onCancel() {

            }
        }, content);

        assAlertDialog.show();
    }

    @Override
    public void onClickChannel(Channel channel, int position) {
        if (delegate instanceof MfrmChanneitListWithAlarmViewDelegate) {
            ((MfrmChanneitListWithAlarmViewDelegate) delegate).onClickChannel(channel, position);
        }
    }

    @Override
    public void isShowChannelSelectView(boolean isShow) {
        if (isShow) {
            selectAllTxt.setVisibility(View.VISIBLE);
            cancelTxt.setVisibility(View.VISIBLE);
            backImg.setVisibility(View.GONE);
            setDefenceTxt.setText(BCLStringUtils.getString(R.string.dcm_alert_channel_protect_btn));//布防
            revokeDefenceTxt.setText(BCLStringUtils.getString(R.string.dcm_alert_channel_removal_btn));//撤防
            isAKeyToDefense = false;
            selectAllTxt.setText(BCLStringUtils.getString(R.string.dcm_pt_device_list_checkall));
            checkAll = false;
        } else {
            selectAllTxt.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            backImg.setVisibility(View.VISIBLE);
            setDefenceTxt.setText(BCLStringUtils.getString(R.string.dcm_alert_channel_protect_once_btn));//一键布防
            revokeDefenceTxt.setText(BCLStringUtils.getString(R.string.dcm_alert_channel_removal_once_btn));//一键撤防
            isAKeyToDefense = true;
            alertPlanChannelAdapter.cancelChannelSelect();
        }
    }

    @Override
    public void changeCheckAllStatus(boolean isAll) {
        if (isAll) {
            selectAllTxt.setText(BCLStringUtils.getString(R.string.dcm_pt_device_list_checknone));
            checkAll = true;
        } else {
            selectAllTxt.setText(BCLStringUtils.getString(R.string.dcm_pt_device_list_checkall));
            checkAll = false;
        }
    }

    /**
     * Implemented by the controller, which receives back presses, channel taps, and confirmed
     * arm/disarm requests with their scope and type.
     */
    public interface MfrmChanneitListWithAlarmViewDelegate {
        void onClickBack();

        void onClickAKeyToDefense(boolean isAKeyToDefense, int type);

        void onClickChannel(Channel channel, int position);
    }
}
