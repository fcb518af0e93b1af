/*
 * Shows alarm notification settings for one host, and optionally one of its channels, and sends
 * each change through the presenter. loadData picks the layout: a RecyclerView of per-channel
 * alarm entries, filled later through channelEnableGetConfigResult, and/or two host-level switch
 * rows (push enable and offline alarm), whose state comes back through setPushEnableState and
 * setOffLineState. Taps reach the presenter through onClick or the adapter callback
 * onMobilePushClick, and results come back as view callbacks that update switches or show toasts.
 * mHost, mChannelNum and showList are shared by these paths, and mobilePushSwitchButton carries
 * the tapped switch from onMobilePushClick to setDeviceNoticeSuccess.
 */
package com.ixmedex.messagenotify.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.messagenotify.adapter.AMMessageNotifactionAdapter;
import com.ixmedex.messagenotify.contract.AMMessageNotifactionContract;
import com.ixmedex.messagenotify.presenter.AMMessageNotifactionPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's view, as the adapter's push-switch listener, and as the click handler
 * for the two switch rows.
 */
public class AMMessageNotifactionActivity extends BaseActivity implements AMMessageNotifactionContract.AMMessageNotifactionView,
        AMMessageNotifactionAdapter.OnAMAPUniversalClickListener, View.OnClickListener {


    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;

    private RecyclerView mRvApUniversal;
    private NestedScrollView nestedScrollView;

    private AssSwitchButton mSbtnApPushEnable;

    private AssSwitchButton mSbtnApDeviceOffline;

    private RelativeLayout rlDeviceOfflineSbtn;

    private RelativeLayout rlPushEnableSbtn;

    private LinearLayout llOffline;


    private AMMessageNotifactionAdapter mAdapter;
    private AMMessageNotifactionPresenter mPresenter;
    private Host mHost;
    private LinearLayout llPushEnable;
    /**
     * Defaults to -1 when the intent has no "channelNum". In getShowList -1 means all channels,
     * findChannelByNum treats it as a 1-based number, and onMobilePushClick sends mChannelNum - 1
     * to the presenter.
     */
    private int mChannelNum;
    /**
     * Stays null when loadData returns early, and is created before the list branch that fills it
     * through channelEnableGetConfigResult.
     */
    private ArrayList<Channel> showList;
    private AssSwitchButton mSwitchButton;
    /**
     * Null until the first onMobilePushClick; it lets setDeviceNoticeSuccess show the outcome on
     * the switch that was tapped.
     */
    private AssSwitchButton mobilePushSwitchButton;//手机推送按钮
    /**
     * Both flags feed the layout choice in loadData; isFromIpc also decides whether the push state
     * toggles the list visibility.
     */
    private boolean isFromIpc;
    private boolean isChannelConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mHost = (Host) getIntent().getSerializableExtra("host");
        // -1 is the marker for "no specific channel".
        mChannelNum = getIntent().getIntExtra("channelNum", -1);
        isFromIpc = getIntent().getBooleanExtra("isFromIPC", false);
        isChannelConfig = getIntent().getBooleanExtra("isChannelConfig", false);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMMessageNotifactionPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_message_notifaction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mRvApUniversal = (RecyclerView) findViewById(R.id.rv_ap_universal);
        llOffline = findViewById(R.id.ll_offline);
        llPushEnable = findViewById(R.id.ll_push_enable);
        nestedScrollView = findViewById(R.id.scroll_view);
        mSbtnApPushEnable = (AssSwitchButton) findViewById(R.id.sbtn_ap);
        mSbtnApDeviceOffline = (AssSwitchButton) findViewById(R.id.sbtn_ap_device_offline);
        rlDeviceOfflineSbtn = findViewById(R.id.rl_ap_device_offline_sbtn);
        rlPushEnableSbtn = findViewById(R.id.rl_ap_sbtn);
        TextView offlineTextView = findViewById(R.id.tv_ap_device_offline_alarm);
        offlineTextView.setText(BCLStringUtils.getString(R.string.am_alarm_type_offline_alarm));
        TextView pushEnableTextView = findViewById(R.id.tv_ap);
        pushEnableTextView.setText(BCLStringUtils.getString(R.string.am_set_alarm_push));
    }

    @Override
    protected void loadData() {
        mTbTitle.setText(BCLStringUtils.getString(R.string.am_general_alarm_in_messagenotif));

        // Each early return leaves only the title set: mAdapter and showList stay null, and no
        // presenter request is made.
        if (mHost == null) return;

        if (mHost.getStrId() == null) {
            return;
        }

        // Used only to check that the host has any channels at all; the list actually shown comes
        // from the presenter result.
        final List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(mHost.getStrId());
        if (allChannels == null || allChannels.size() == 0) {
            return;
        }
        showList = new ArrayList<>();

        boolean isBinoCular = TDDataSDK.getInstance().isBinocularDevice(mHost);

        // The list branch needs all of: opened from an IPC screen, a connection type other than
        // P2P, and either channel configuration or a non-binocular device. Example: isFromIpc
        // true, non-P2P, binocular, isChannelConfig false gives the else branch with only the two
        // switch rows.
        if (isFromIpc && mHost.getiConnType() != TDEnumeration.ConnType.P2P.getValue() && (isChannelConfig || !isBinoCular)) {
            // The list sits inside a NestedScrollView, so the outer view handles scrolling.
            mRvApUniversal.setNestedScrollingEnabled(false);
            mRvApUniversal.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new AMMessageNotifactionAdapter(this);
            // Gives the adapter a non-null empty list to draw before the presenter result arrives.
            mAdapter.setmAlarmEnableList(new ArrayList<>());
            mAdapter.setHost(mHost);
            mRvApUniversal.setAdapter(mAdapter);
            if (mPresenter != null) {
                mPresenter.channelEnableGetConfig(mHost, mChannelNum);
            }
            // A non-binocular IP camera shows both switch rows and hides the list until
            // setPushEnableState reports push as on.
            if (mHost.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !isBinoCular) {
                llOffline.setVisibility(View.VISIBLE);
                llPushEnable.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.getP2PAlarmPushEnable(mHost);
                    mPresenter.getP2POffLineAlarmEnable(mHost);
                }
            } else {
                nestedScrollView.setVisibility(View.VISIBLE);
                llOffline.setVisibility(View.GONE);
                llPushEnable.setVisibility(View.GONE);
            }
        } else {
            // Host-level switches only; no adapter is created, so channel callbacks do nothing.
            nestedScrollView.setVisibility(View.GONE);
            llOffline.setVisibility(View.VISIBLE);
            llPushEnable.setVisibility(View.VISIBLE);
            if (mPresenter != null) {
                mPresenter.getP2PAlarmPushEnable(mHost);
                mPresenter.getP2POffLineAlarmEnable(mHost);
            }
        }
    }

    /**
     * Picks the channels to display. With more than one channel and a specific mChannelNum it
     * keeps entries whose getiNum matches: numbers 1, 2, 3 with mChannelNum 2 give [channel 2],
     * and mChannelNum 5 gives an empty list. A single-channel list is returned whatever
     * mChannelNum is.
     */
    private List<Channel> getShowList(List<Channel> allChannels) {
        if (allChannels == null) {
            return Collections.emptyList();
        }
        if (allChannels.size() > 1) {// 多通道
            if (mChannelNum == -1) {// 全通道
                return allChannels;
            } else {
                List<Channel> channelList = new ArrayList<>();
                for (int i = 0; i < allChannels.size(); i++) {
                    if (allChannels.get(i).getiNum() == mChannelNum) {
                        channelList.add(allChannels.get(i));
                    }
                }
                return channelList;
            }
        } else {
            return allChannels;
        }
    }

    /**
     * The channel this screen shows: channels of a shared host are matched by getiNum rather than
     * by position, while owned hosts index the list directly with mChannelNum - 1.
     */
    private Channel findChannelByNum() {
        List<Channel> channels = mHost.getChannels();
        if (!mHost.isShare()) {
            // Example: mChannelNum 2 with three channels returns channels.get(1); mChannelNum -1
            // or 0 returns null.
            return mChannelNum > 0 && channels.size() > mChannelNum - 1 ? channels.get(mChannelNum - 1) : null;
        }
        if (channels != null) {
            for (Channel channel : channels) {
                if (channel != null && channel.getiNum() == mChannelNum) {
                    return channel;
                }
            }
        }
        return null;
    }

    @Override
    protected void addListener() {
        // The toolbar back button just closes the screen.
        mBtnTbLeft.setOnClickListener(view -> {
            finish();
        });
        // mAdapter exists only if loadData took the list branch before this runs; otherwise no
        // push-switch callbacks reach this activity.
        if (mAdapter != null) {
            mAdapter.setOnAMAPUniversalClickListener(this);
        }
        rlDeviceOfflineSbtn.setOnClickListener(this);
        rlPushEnableSbtn.setOnClickListener(this);
    }

    /**
     * Writes noticeEnabled into one alarm entry of showList, then stores that channel in the
     * host's list at the same index. Both lists must hold index, and the channel's list must hold
     * position.
     */
    private void updateHostData(int noticeEnabled, int index, int position) {
        List<Channel> channelList = mHost.getChannels();
        Channel channel = showList.get(index);
        List<AlarmEnable> alarmList = channel.getLists();
        AlarmEnable alarmEnable = alarmList.get(position);
        alarmEnable.setEnable(noticeEnabled);
        alarmList.set(position, alarmEnable);
        channel.setLists(alarmList);
        channelList.set(index, channel);
        mHost.setChannels(channelList);
    }

    @Override
    public void channelEnableGetConfigResult(List<Channel> channelList) {
        // A null adapter means the list branch was not taken, so the result is ignored.
        if (mAdapter != null) {
            showList.clear();
            showList.addAll(getShowList(channelList));
            // Empty when no channel matched mChannelNum; the adapter then keeps its earlier list.
            if (showList.isEmpty()) {
                return;
            }
            // Only the first shown channel feeds the adapter: the matched channel when filtering,
            // or the first of all channels otherwise.
            mAdapter.setmAlarmEnableList(showList.get(0).getLists());
            mAdapter.setmEnableIntelAlarm(showList.get(0).isEnableIntelAlarm());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
    }

    @Override
    public void setChannelEnableSuccess(boolean isSuccess) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setChannelEnableFailure(int errorCode, int errorValue) {
        // Each code from 1 to 4 selects its own failure message, with errorValue appended in
        // parentheses; code 2 with value 5 gives the message followed by "(5)". Any other code
        // shows nothing.
        if (errorCode == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail) + "(" + errorValue + ")");

        } else if (errorCode == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail) + "(" + errorValue + ")");

        } else if (errorCode == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai) + "(" + errorValue + ")");

        } else if (errorCode == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail) + "(" + errorValue + ")");
        }
    }

    @Override
    public void setDeviceNoticeSuccess(boolean noticeEnabled, int index, int itemPosition) {
        // Without a host or its channels there is no model entry to update, so the switch is left
        // as it is.
        if (mHost == null || mHost.getChannels() == null) {
            BCLLog.e("mHost == null || mHost.getChannels() == null");
            return;
        }
        // The model update runs on a new thread and completion is handled on the main thread, so
        // the switch is changed on the UI thread. Nothing is emitted, only completion. onError is
        // empty, so an exception here leaves the switch unchanged.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Same channel lookup as in onMobilePushClick. The list is not refreshed from the
                // adapter, because only the model entry changes here.
                Channel channel = findChannelByNum();
                if (channel != null) {
                    List<AlarmEnable> alarmEnables = channel.getLists();
                    if (alarmEnables != null && alarmEnables.size() > itemPosition) {
                        AlarmEnable alarmEnableIset = alarmEnables.get(itemPosition);
                        if (alarmEnableIset != null) {
                            TDAliDeviceNoticeInfo deviceNoticeInfo = alarmEnableIset.getMobilePushInfo();
                            if (deviceNoticeInfo != null) {
                                deviceNoticeInfo.setNoticeEnabled(noticeEnabled);
                            }
                        }
                    }
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Sets the switch to the result; a null means no push switch has been tapped yet.
                if (mobilePushSwitchButton != null) {
                    mobilePushSwitchButton.setChecked(noticeEnabled);
                }
            }
        });

    }

    @Override
    public void setDeviceNoticeFailure(String error_msg) {
        // The presenter's error text comes first, followed by the generic switch-failure message.
        ToastUtils.showShort(BCLStringUtils.format("%s%s", error_msg, BCLStringUtils.getString(R.string.am_alarm_switch_failed)));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void setOffLineState(boolean isOpen) {
        mSbtnApDeviceOffline.setChecked(isOpen);
    }

    @Override
    public void setPushEnableState(boolean isOpen) {
        mSbtnApPushEnable.setChecked(isOpen);
        // Only for IP cameras opened from an IPC screen does the push state show or hide the
        // channel list; for other devices the list visibility set in loadData stays.
        if (isFromIpc && mHost.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            if (isOpen) {
                nestedScrollView.setVisibility(View.VISIBLE);
            }
            else {
                nestedScrollView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation before the push setting is sent; only OK calls setP2PAlarmPush, and
     * cancel leaves the setting as it was.
     */
    public void showAlarmCloudDialog(final int enable, final Host epGroupInfo) {
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (mPresenter != null) {
                    mPresenter.setP2PAlarmPush(enable, epGroupInfo);
                }
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.am_turn_off_alarm_push_notice)).show();
    }

    @Override
    protected void onDetach() {
        // Lets the presenter release its resources when this view goes away.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }


    @Override
    public void onMobilePushClick(int index, boolean notice, int itemPosition, AssSwitchButton assSwitchButton, String oldChannelSate) {
        if (mHost == null || mHost.getChannels() == null) {
            BCLLog.e("mHost == null || mHost.getChannels() == null");
            return;
        }
        // Kept so setDeviceNoticeSuccess can update this switch when the result arrives.
        mobilePushSwitchButton = assSwitchButton;
        String uuid = "";
        List<AlarmEnable> alarmEnableList = null;
        Channel channel = findChannelByNum();
        if (channel != null) {
            uuid = channel.getStrId();
            alarmEnableList = channel.getLists();
        }
        String eventId = "";
        if (alarmEnableList != null && alarmEnableList.size() > itemPosition) {
            AlarmEnable alarmEnableIset = alarmEnableList.get(itemPosition);
            if (alarmEnableIset != null) {
                TDAliDeviceNoticeInfo mobilePushInfo = alarmEnableIset.getMobilePushInfo();
                if (mobilePushInfo != null) {
                    eventId = mobilePushInfo.getEventId();
                }
            }
        }
        if (mPresenter != null) {
            mPresenter.setDeviceNoticeEnabled(uuid, eventId, notice, mChannelNum - 1, itemPosition, oldChannelSate);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_ap_device_offline_sbtn) {
            if (mPresenter != null) {
                // Sends the offline switch's isChecked value at the moment of the tap.
                mPresenter.setP2POffLineAlarmEnable(mHost, mSbtnApDeviceOffline.isChecked());
            }
        } else if (id == R.id.rl_ap_sbtn) {
            // Without a network the request is not sent and the switch state is not changed here.
            if (!NetUtils.isConnected(this)) {
                showToast(BCLStringUtils.getString(R.string.cl_net_fail));
                return;
            }
            // The request is the opposite of the current state: a checked switch asks for 0 (off),
            // an unchecked one asks for 1 (on).
            final int enable = mSbtnApPushEnable.isChecked() ? 0 : 1;
            // Turning push off on an ALI-connected host while cloud is enabled goes through the
            // confirmation dialog; every other case is sent directly.
            if (enable == 0 && mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(this)) {
                showAlarmCloudDialog(enable, mHost);
            } else {
                if (mPresenter != null) {
                    mPresenter.setP2PAlarmPush(enable, mHost);
                }
            }
        }
    }

}
