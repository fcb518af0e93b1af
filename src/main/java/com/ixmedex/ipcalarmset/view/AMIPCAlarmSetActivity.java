/*
 * Shows a host device's alarm switches per channel (motion, video loss, cover and smart analysis)
 * in an expandable list and sends changes through the presenter. The host and an optional channel
 * number arrive as intent extras. loadData builds an empty adapter and asks the presenter for the
 * current settings, which return through channelEnableGetConfigResult and fill showList. A switch
 * toggle updates the matching AlarmEnable in showList and in the host's channel list, then calls
 * the presenter; success refreshes the list and failure shows a toast. Detail pages opened with
 * request code 100 send their enable and push-notice values back through onActivityResult, which
 * uses the position and itemPosition saved when the page was opened.
 */
package com.ixmedex.ipcalarmset.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.ixmedex.ipcalarmset.adapter.AMIPCAlarmSetAdapter;
import com.ixmedex.ipcalarmset.contract.AMIPCAlarmSetContract;
import com.ixmedex.ipcalarmset.presenter.AMIPCAlarmSetPresenter;
import com.ixmedex.smartalarm.view.AMMotionAlarmActivity;
import com.ixmedex.smartalarm.view.SmartAlarmActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMIPCAlarmSetActivity extends BaseActivity implements AMIPCAlarmSetContract.AMIPCAlarmSetView,
        AMIPCAlarmSetAdapter.OnAMAPUniversalClickListener, View.OnClickListener {

    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRvApUniversal;
    private AMIPCAlarmSetPresenter mPresenter;
    private Host mHost;
    /**
     * Channels shown in the list. loadData creates it empty and later callbacks refill it in
     * place, so the adapter keeps the same list instance. It stays null when loadData returns
     * early, and the click handlers check for that.
     */
    private ArrayList<Channel> showList;
    private AMIPCAlarmSetAdapter mAdapter;
    /**
     * Channel number requested by the caller. It is -1 when the extra is absent, and then
     * getShowList keeps every channel.
     */
    private int mChannelNum;
    //跳转到智能报警时使用
    private int position;
    /**
     * Index, within the clicked channel's AlarmEnable list, of the row whose detail page was last
     * opened. onActivityResult reads it together with position.
     */
    private int itemPosition;
    private RelativeLayout rlAlarmPortSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // May be null, and then loadData stops after setting the title, leaving the list without
        // an adapter.
        mHost = (Host) getIntent().getSerializableExtra("host");
        mChannelNum = getIntent().getIntExtra("channelNum", -1);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMIPCAlarmSetPresenter(this, AMIPCAlarmSetActivity.this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_ipc_alarm_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);
        mRvApUniversal = findViewById(R.id.rv_ap_universal);
        rlAlarmPortSet = findViewById(R.id.rl_port_alarm_set);
        TextView tvAlarmportAlarm = findViewById(R.id.tv_alarmport_alarm);
        tvAlarmportAlarm.setText(BCLStringUtils.getString(R.string.am_type_alarmport_alarm));
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.am_general_alarm_in_setting));

        if (mHost == null) {
            return;
        }
        if (mHost.getStrId() == null) {
            return;
        }

        List<Channel> allChannelList = TDDataSDK.getInstance().getAllChannels(mHost.getStrId());
        if (allChannelList == null || allChannelList.size() == 0) {
            return;
        }
        showList = new ArrayList<>();
        // The expand helper is reset and given the single entry "0" as its expanded list. More
        // than one row may be open at once.
        ExpandableViewHoldersUtil expandableViewHoldersUtil = new ExpandableViewHoldersUtil();
        expandableViewHoldersUtil.resetExpanedList();
        ArrayList<String> explanedList = new ArrayList<>();
        explanedList.add("0");
        expandableViewHoldersUtil.setExplanedList(explanedList);
        expandableViewHoldersUtil.setNeedExplanedOnlyOne(false);
        mRvApUniversal.setNestedScrollingEnabled(false);
        mRvApUniversal.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built around the still-empty showList. Rows appear only after the
        // presenter answers through channelEnableGetConfigResult.
        mAdapter = new AMIPCAlarmSetAdapter(this);
        mAdapter.setList(showList);
        mAdapter.setHost(mHost);
        mAdapter.setExpandableUtil(expandableViewHoldersUtil);
        mRvApUniversal.setAdapter(mAdapter);
        if (mPresenter != null) {
            // Asks for the current alarm settings of this host and the requested channel number;
            // the result or error arrives through the view callbacks.
            mPresenter.getActiveStrategyEnable(mHost, mChannelNum);
        }
        // Port-alarm availability is requested only when the device type is not NetVideoServer.
        // Otherwise setPortView is not triggered from here, and the port row keeps the visibility
        // set by the layout.
        if(mHost.getiDevTypeId()!= TDEnumeration.DevType.NetVideoServer.getValue()){
            mPresenter.p2PPortAlarmEnableIsShow(mHost);
        }
    }

    /**
     * 获取需要显示数据
     *
     * @param allChannels 所有
     * @return 需要显示的
     */
    private List<Channel> getShowList(List<Channel> allChannels) {
        if (allChannels == null) {
            return Collections.emptyList();
        }
        // Filtering applies only when the host has more than one channel and a channel number was
        // given. Example: channels numbered 1 to 4 with mChannelNum 3 give a one-item list holding
        // channel 3, and mChannelNum 7 gives an empty list. A single-channel host is returned
        // unchanged whatever mChannelNum is.
        if (allChannels.size() > 1 && mChannelNum != -1) {
            List<Channel> channels = new ArrayList<>();
            for (int i = 0; i < allChannels.size(); i++) {
                if (allChannels.get(i).getiNum() == mChannelNum) {
                    channels.add(allChannels.get(i));
                }
            }
            return channels;
        } else {
            return allChannels;
        }

    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(v -> finish());
        rlAlarmPortSet.setOnClickListener(this);
        // The adapter exists only if loadData got past its early returns; without it, item clicks
        // are never wired.
        if (mAdapter != null) {
            mAdapter.setOnAMAPUniversalClickListener(this);
        }
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }


    /**
     * Writes the new enable value into the shown channel and stores that same channel in the host's
     * channel list at the entry with the same channel number. Position must be valid in showList,
     * because nothing here checks the bounds.
     */
    private void updateHostData(int enable, int position, int index) {
        List<Channel> channels = mHost.getChannels();
        Channel currentClickedChannel = showList.get(position);
        List<AlarmEnable> lists = currentClickedChannel.getLists();
        AlarmEnable alarmEnable = lists.get(index);
        alarmEnable.setEnable(enable);
        lists.set(index, alarmEnable);
        currentClickedChannel.setLists(lists);
        putHostChannel(channels, currentClickedChannel);
        mHost.setChannels(channels);
    }

    /**
     * Stores the channel in the host's channel list at the entry with the same channel number; the
     * list is left as it is when no entry has that number.
     */
    private void putHostChannel(List<Channel> channels, Channel channel) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getiNum() == channel.getiNum()) {
                channels.set(i, channel);
                return;
            }
        }
    }

    /**
     * 获取通道移动侦测等报警配置结果
     *
     * @param channels 通道列表
     */
    @Override
    public void channelEnableGetConfigResult(List<Channel> channels) {
        if (mAdapter != null) {
            // The list is cleared and refilled in place rather than replaced, so the adapter's
            // reference stays valid. mAdapter is set only in the same branch of loadData that
            // creates showList, so showList is non-null here.
            showList.clear();
            showList.addAll(getShowList(channels));
            mAdapter.setList(showList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取移动侦测等报警配置失败
     */
    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
    }


    /**
     * 设置通道报警使能成功
     *
     * @param isOpen 是否开启报警
     */
    @Override
    public void setChannelEnableSuccess(boolean isOpen) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // position is set by onItemClick and onItemGoToSmartAlarm. The nested item list is
        // refreshed on its own, and this is skipped when that row has no bound view holder.
        RecyclerView.ViewHolder viewHolder = mRvApUniversal.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof AMIPCAlarmSetAdapter.AMAPUniversalViewHolder) {
            RecyclerView recyclerView = ((AMIPCAlarmSetAdapter.AMAPUniversalViewHolder) viewHolder).getmRvApu();
            if (recyclerView != null) {
                AMIPCAlarmSetAdapter.ItemAdapter itemAdapter = (AMIPCAlarmSetAdapter.ItemAdapter) recyclerView.getAdapter();
                if (itemAdapter != null) {
                    itemAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * @param type 类型 1 移动侦测，2 视频丢失，3  视频遮挡  4 智能分析
     */
    @Override
    public void setChannelEnableFailure(int type, int errorId) {
        // Types outside 1 to 4 show no toast. The error id is appended in parentheses, so type 2
        // with errorId 5 shows the video-loss failure text followed by "(5)".
        if (type == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail) + "(" + errorId + ")");
        } else if (type == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail) + "(" + errorId + ")");
        } else if (type == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai) + "(" + errorId + ")");
        } else if (type == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + errorId + ")");
        }
    }

    /**
     * 手机推送开关 失败
     */
    @Override
    public void setDeviceNoticeFailure(String enable) {
        // The enable text comes first and the failure text directly after it, with no separator.
        ToastUtils.showShort(BCLStringUtils.format("%s%s", enable,
                BCLStringUtils.getString(R.string.am_alarm_switch_failed)));
    }


    @Override
    public void onItemClick(int type, int enable, int position, int itemPosition, AssSwitchButton button) {
        if (showList == null) {
            return;
        }
        // Each alarm type from 1 to 4 logs its own statistic event. Other types log nothing but
        // are still sent to the presenter.
        if (type == 1){
            StatisticManager.getInstance().onEvent(AMIPCAlarmSetActivity.this, "AM_remote_channel_alarm_enable_motion");
        }else if (type == 2){
            StatisticManager.getInstance().onEvent(AMIPCAlarmSetActivity.this, "AM_remote_channel_alarm_enable_lost");
        }else if (type == 3){
            StatisticManager.getInstance().onEvent(AMIPCAlarmSetActivity.this, "AM_remote_channel_alarm_enable_cover");
        }else if (type == 4){
            StatisticManager.getInstance().onEvent(AMIPCAlarmSetActivity.this, "AM_remote_channel_alarm_enable_intel");
        }
        // Saved so that setChannelEnableSuccess can refresh the nested list of this row.
        this.position = position;
        // The local models are updated before the presenter request is sent.
        updateHostData(enable, position, itemPosition);
        int channelNum = showList.get(position).getiNum();
        // For an IP camera that is not binocular, the request always targets channel 1 whatever
        // the shown channel's number is. Other devices use the shown channel's own number.
        if (mHost != null && mHost.getChannels() != null
                && mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            if (!TDDataSDK.getInstance().isBinocularDevice(mHost)) {
                channelNum = 1;
            }
        }
        if (mPresenter != null) {
            mPresenter.setChannelEnable(type, enable, channelNum);
        }
    }

    /**
     * 跳转到智能报警界面
     *
     * @param type position item 对应类型
     */
    @Override
    public void onItemGoToSmartAlarm(int type, int position, int itemposition, int enable, boolean ishowPush) {
        if (showList == null) {
            return;
        }
        // The same channel-number rule as in onItemClick applies.
        int channelNum = showList.get(position).getiNum();
        if (mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            if (!TDDataSDK.getInstance().isBinocularDevice(mHost)) {
                channelNum = 1;
            }
        }
        this.position = position;
        this.itemPosition = itemposition;
        Class skipClass = SmartAlarmActivity.class;
        // A motion alarm without the smart push option opens the basic motion page; every other
        // case opens the smart alarm page.
        if (!ishowPush && type == 1) {//跳转到基本运动报警界面
            skipClass = AMMotionAlarmActivity.class;
        }
        Intent intent = new Intent(this, skipClass);
        intent.putExtra("hostId", mHost.getStrId());
        intent.putExtra("channelNo", channelNum);
        intent.putExtra("enable", enable);
        intent.putExtra("type", type);
        intent.putExtra("enableIntel", ishowPush);
        // The current AlarmEnable is passed only when both indices are in range, so the detail
        // page may receive none.
        if (showList != null && showList.size() > position && showList.get(position).getLists() != null && showList.get(position).getLists().size() > itemposition) {
            AlarmEnable alarmEnable = showList.get(position).getLists().get(itemposition);
            intent.putExtra("alarmEnable", (Serializable) alarmEnable);
        }
        // Request code 100 is the one matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * 处理报警详情页返回的使能结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any result that carries data is applied. Enable defaults
        // to 0 when that extra is absent. The entry is chosen by the position and itemPosition
        // saved in onItemGoToSmartAlarm.
        if (requestCode == 100) {
            if (data == null) {
                return;
            }
            int enable = data.getIntExtra("enable", 0);
            updateHostData(enable, position, itemPosition);
            // The push-notice flag is applied only when the detail page returned it.
            if (data.hasExtra("noticeEnabled")) {
                boolean noticeEnabled = data.getBooleanExtra("noticeEnabled", false);
                updateAlarmEnable(noticeEnabled, position, itemPosition);
            }

        }
    }

    /**
     * Sets the push-notice flag on the AlarmEnable at itemPosition of the channel at position. It
     * then writes that channel back into the host's channel list, as updateHostData does. Unlike
     * updateHostData, it checks every reference and index first and returns without a change when
     * any is missing or out of range. Most of these cases are logged, but the two index checks
     * return silently.
     */
    private void updateAlarmEnable(boolean noticeEnabled, int position, int itemPosition) {
        if (mHost == null || showList == null) {
            BCLLog.e("mHost == null || showList == null");
            return;
        }
        List<Channel> channels = mHost.getChannels();
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }
        if (showList.size() <= position) {
            return;
        }
        Channel currentClickedChannel = showList.get(position);
        if (currentClickedChannel == null) {
            BCLLog.e("channel == null");
            return;
        }
        List<AlarmEnable> lists = currentClickedChannel.getLists();
        if (lists == null || lists.size() <= itemPosition) {
            return;
        }
        AlarmEnable alarmEnable = lists.get(itemPosition);
        if (alarmEnable == null) {
            BCLLog.e("alarmEnable == null");
            return;
        }
        TDAliDeviceNoticeInfo mobilePushInfo = alarmEnable.getMobilePushInfo();
        if (mobilePushInfo == null) {
            BCLLog.e("mobilePushInfo == null");
            return;
        }
        mobilePushInfo.setNoticeEnabled(noticeEnabled);
        lists.set(itemPosition, alarmEnable);
        currentClickedChannel.setLists(lists);
        putHostChannel(channels, currentClickedChannel);
        mHost.setChannels(channels);
    }

    /**
     * 报警输入口
     */
    @Override
    public void setPortView(int count) {
        // A count of zero or less hides the row. The count is also stored on the host, which
        // onClick passes to the port alarm page.
        rlAlarmPortSet.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mHost.setiAlarmInCount(count);
    }



    @Override
    public void onClick(View v) {
        // Only the port alarm row registers this listener. The host is handed to the routed page
        // as a serializable extra.
        if (v.getId() == R.id.rl_port_alarm_set) {
            ARouter.getInstance()
                    .build("/ixmedex/push/AMAPPortAlarmActivity")
                    .withSerializable("host", mHost)
                    .navigation();
        }
    }
}
