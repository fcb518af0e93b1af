/*
 * Shows one host's channels as expandable rows of alarm switches and sends each change on, keeping
 * the host object in step. initVariables reads the host and an optional channel number from the
 * intent. loadData binds an empty list to the adapter, then asks the presenter for the channels'
 * alarm settings. The reply refills that same list, cut down to one channel when a channel number
 * was given. Click callbacks first edit the matching channel inside mHost, then ask the presenter
 * to apply the change. The position and itemPosition fields remember the row last acted on, so
 * later success callbacks and activity results know which row to update.
 */
package com.ixmedex.universalalarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.ixmedex.smartalarm.view.AMMotionAlarmActivity;
import com.ixmedex.smartalarm.view.SmartAlarmActivity;
import com.ixmedex.universalalarm.adapter.AMAPUniversalAdapter;
import com.ixmedex.universalalarm.contract.AMAPUniversalAlarmContract;
import com.ixmedex.universalalarm.presenter.AMAPUniversalAlarmPresenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMAPUniversalAlarmActivity extends BaseActivity implements AMAPUniversalAlarmContract.AMAPUniversalAlertView , AMAPUniversalAdapter.OnAMAPUniversalClickListener {
    private RelativeLayout mBtnTbLeft;
    private TextView mTbTitle;
    private RecyclerView mRvApUniversal;

    private AMAPUniversalAlarmPresenter mPresenter;
    /**
     * Host from the intent. Its channel list is edited in place by updateHostData and
     * updateAlarmEnable, which then hand that list back through setChannels.
     */
    private Host mHost;
    /**
     * Defaults to -1 when the extra is absent, and getShowList then shows every channel.
     */
    private int mChannelNum;
    private AMAPUniversalAdapter mAdapter;
    /**
     * Built only in loadData, and only when the host has at least one channel. Until then it stays
     * null, which is why the click handlers check it. The adapter holds this same instance, so
     * later results clear and refill it rather than replace it.
     */
    private ArrayList<Channel> showList;
    private AssSwitchButton mSwitchButton;
    /**
     * The push switch from the last onMobilePushClick, ticked by setDeviceNoticeSuccess. It stays
     * null until a push switch is clicked.
     */
    private AssSwitchButton mobilePushSwitchButton;
    /**
     * Show-list index of the row last acted on. onItemClick and onItemGoToSmartAlarm set it, and
     * setChannelEnableSuccess and onActivityResult read it.
     */
    private int position;
    /**
     * Index inside that row's alarm list. Only onItemGoToSmartAlarm sets it, for use in
     * onActivityResult.
     */
    private int itemPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mHost = (Host)getIntent().getSerializableExtra("host");
        mChannelNum = getIntent().getIntExtra("channelNum", -1);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AMAPUniversalAlarmPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amapuniversal_alert;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTbTitle = findViewById(R.id.tv_tb_title);
        mRvApUniversal = findViewById(R.id.rv_ap_universal);
    }

    @Override
    protected void loadData() {
        // The title is set before the guards, so it appears even when the host or its channels are
        // missing and the list stays unbuilt.
        mTbTitle.setText(BCLStringUtils.getString(R.string.am_general_alarm_in_messagenotif));

        if (mHost == null) {
            return;
        }
        if (mHost.getStrId() == null) {
            return;
        }
        // Only the size of this list and its first entry are used here. The rows themselves come
        // later from the presenter's reply.
        List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(mHost.getStrId());
        if (allChannels == null || allChannels.size() == 0) {
            return;
        }
        showList = new ArrayList<>();
        ExpandableViewHoldersUtil expandableViewHoldersUtil = new ExpandableViewHoldersUtil();

        // The permission check runs once, for the first channel only, and its answer decides
        // whether the first row starts opened.
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(7);
        auMCheckAuthParam.setiChannelNo(allChannels.get(0).getiNum());
        auMCheckAuthParam.setStrHostId(mHost.getStrId());
        CheckResult authResult = null;
        // If no provider is found under this route, authResult stays null and no row starts
        // expanded.
        AuMAuthProvider auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (auMAuthProvider != null) {
            authResult = auMAuthProvider.checkAuthWithParam(auMCheckAuthParam, this);
        }

        expandableViewHoldersUtil.resetExpanedList();
        // The expanded set holds row indices as strings, so "0" opens the first row. It does so
        // only when the check returned a result whose isCan is true.
        ArrayList<String> openPositions = new ArrayList<>();
        if (authResult != null) {
            if (authResult.isCan()) {
                openPositions.add("0");
            }
        }
        expandableViewHoldersUtil.setExplanedList(openPositions);
        expandableViewHoldersUtil.setNeedExplanedOnlyOne(false);
        mRvApUniversal.setNestedScrollingEnabled(false);
        mRvApUniversal.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AMAPUniversalAdapter(this);

        // The list is still empty here. channelEnableGetConfigResult fills this same object later
        // and notifies the adapter.
        mAdapter.setList(showList);
        mAdapter.setHost(mHost);
        mAdapter.setExpandableUtil(expandableViewHoldersUtil);
        mRvApUniversal.setAdapter(mAdapter);
        // The channel count goes to the presenter, and the reply arrives in
        // channelEnableGetConfigResult or channelEnableGetConfigError.
        mPresenter.channelEnableGetConfig(mHost, allChannels.size());
    }
    /**
     * Returns the single requested channel only when the host has several channels and a number
     * was given. Example: channels numbered 1 to 4 with mChannelNum 3 give a one-item list, and a
     * number with no match gives an empty list. A single channel, or -1, returns the input list
     * itself, and null gives an empty immutable list.
     */
    private List<Channel> getShowList(List<Channel> allChannels) {
        if (allChannels == null) {
            return Collections.emptyList();
        }
        if (allChannels.size() > 1 && mChannelNum != -1) {
            List<Channel> showChannelList = new ArrayList<>();
            for (int i = 0; i < allChannels.size(); i++) {
                if (allChannels.get(i).getiNum() == mChannelNum) {
                    showChannelList.add(allChannels.get(i));
                }
            }
            return showChannelList;
        }
        return allChannels;
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(view -> finish());
        // The listener is attached only if loadData built the adapter. When loadData stopped
        // early, row clicks never reach this activity.
        if(mAdapter != null){
            mAdapter.setOnAMAPUniversalClickListener(this);
        }
    }
    /**
     * The changed channel is written back in the host's list at the index of the channel with the
     * same number.
     */
    private void updateHostData(int enable, int parentPosition, int childPosition) {
        // The caller must pass a non-null showList and in-range indices, or the get calls throw.
        // The alarm item is changed in place through setEnable, so the shown channel changes even
        // if no host index is found. If the host's list is null, the lookup returns -1 and
        // setChannels receives that null list unchanged.
        List<Channel> sdkChannels = mHost.getChannels();
        Channel channel = showList.get(parentPosition);
        List<AlarmEnable> alarmEnables = channel.getLists();
        AlarmEnable item =  alarmEnables.get(childPosition);
        item.setEnable(enable);
        alarmEnables.set(childPosition,item);
        channel.setLists(alarmEnables);
        // The lookup goes by channel number because showList may be filtered. Example: host
        // channels numbered 1 to 4 with mChannelNum 3 give showList [channel 3], so show index 0
        // maps to host index 2.
        int hostPosition = getHostChannelIndex(parentPosition);
        if (hostPosition >= 0) {
            sdkChannels.set(hostPosition, channel);
        }
        mHost.setChannels(sdkChannels);
    }

    /**
     * Returns the first host-list index whose channel number matches the shown channel at
     * showPosition. It returns -1 for a null list, an index out of range, a null entry or no
     * match.
     */
    private int getHostChannelIndex(int showPosition) {
        List<Channel> sdkChannels = mHost.getChannels();
        if (showList == null || showPosition < 0 || showList.size() <= showPosition || sdkChannels == null) {
            return -1;
        }
        Channel shown = showList.get(showPosition);
        for (int i = 0; i < sdkChannels.size(); i++) {
            if (shown != null && sdkChannels.get(i) != null && sdkChannels.get(i).getiNum() == shown.getiNum()) {
                return i;
            }
        }
        return -1;
    }
    /**
     * showList is non-null whenever mAdapter is, because loadData creates both together. The reply
     * is cut down by getShowList before the list is refilled.
     */
    @Override
    public void channelEnableGetConfigResult(List<Channel> data) {
        if(mAdapter != null) {
            showList.clear();
            showList.addAll(getShowList(data));
            mAdapter.setList(showList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On failure the list keeps whatever it held, which is empty on first load.
     */
    @Override
    public void channelEnableGetConfigError() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_fail));
    }

    /**
     * The row being refreshed is the one in the position field. If that row is scrolled off
     * screen, no holder is found and only the outer adapter is notified.
     */
    @Override
    public void setChannelEnableSuccess(boolean isEnable) {
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        // position is set by onItemClick and onItemGoToSmartAlarm and is 0 until then. The nested
        // item list of that row needs its own refresh, because notifying the outer adapter does not
        // reach it.
        RecyclerView.ViewHolder viewHolder = mRvApUniversal.findViewHolderForAdapterPosition(position);
        if(viewHolder!=null&&viewHolder instanceof AMAPUniversalAdapter.AMAPUniversalViewHolder){
            RecyclerView rvApu = ((AMAPUniversalAdapter.AMAPUniversalViewHolder)viewHolder).getmRvApu();
            if(rvApu!= null){
                AMAPUniversalAdapter.ItemAdapter adapter = (AMAPUniversalAdapter.ItemAdapter) rvApu.getAdapter();
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * The type is the one onItemClick passed to setChannelEnable. Each of codes 1 to 4 picks its
     * own message with the status appended in parentheses, such as a failure text followed by
     * "(5)". Any other type shows nothing.
     */
    @Override
    public void setChannelEnableFailure(int type,int nResultStatus) {

        if (type == 1) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setmovealarmfail)+"("+nResultStatus+")");
        } else if (type == 2) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setlosealarmfail)+"("+nResultStatus+")");
        } else if (type == 3) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setshelteralarmfai)+"("+nResultStatus+")");
        } else if (type == 4) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_remote_setting_alarm_configuation_setsmartanalyzealarmfail)+"("+nResultStatus+")");
        }

    }

    /**
     * Here position is a show-list index that shadows the field, and alarmPosition indexes that
     * channel's alarm list. The shown index is turned into a host index before the background work
     * starts.
     */
    @Override
    public void setDeviceNoticeSuccess(boolean noticeEnable, int position, int alarmPosition) {

        if (mHost == null || mHost.getChannels() == null) {
            BCLLog.e("mHost == null || mHost.getChannels() == null");
            return;
        }

        // This is worked out on the calling thread and made final so the anonymous subscriber can
        // capture it.
        final int hostPosition = getHostChannelIndex(position);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Each step is guarded, so a missing channel, alarm entry or push info skips the
                // edit but still completes.
                if (hostPosition >= 0 && mHost.getChannels().size() > hostPosition) {
                    List<AlarmEnable> alarmEnables = mHost.getChannels().get(hostPosition).getLists();
                    if (alarmEnables != null && alarmEnables.size() > alarmPosition) {
                        AlarmEnable alarmEnable = alarmEnables.get(alarmPosition);
                        if (alarmEnable != null) {
                            TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = alarmEnable.getMobilePushInfo();
                            if (tdAliDeviceNoticeInfo != null) {
                                // 设置成修改后的值
                                tdAliDeviceNoticeInfo.setNoticeEnabled(noticeEnable);
                            }
                        }
                    }
                }
                // The observable emits no items and only completes. onComplete then does the UI
                // work on the main thread.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    // An exception thrown in subscribe lands here and is dropped, so neither the
                    // switch nor the toast is updated.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The toast is tied to the stored switch, so if no push switch was ever
                        // clicked, nothing at all is shown.
                        if (mobilePushSwitchButton != null) {
                            mobilePushSwitchButton.setChecked(noticeEnable);
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                        }
                    }
                });
    }

    @Override
    public void setDeviceNoticeFailure(String content) {
        // The presenter's text comes first, followed by the generic failure message.
        ToastUtils.showShort(BCLStringUtils.format("%s%s", content, BCLStringUtils.getString(R.string.am_alarm_switch_failed)));
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    /**
     * Codes 1 to 4 only pick the statistics event. The shown channel's alarm item is updated
     * locally before the request is sent, and the position field is recorded so the success
     * callback refreshes that row.
     */
    @Override
    public void onItemClick(int type, int newEnable, int position, int itemPosition, AssSwitchButton assSwitchButton) {

        if(showList ==null){
            return;
        }
        if (type == 1) {
            //点击行为码-移动侦测开关
            StatisticManager.getInstance().onEvent(this,"AM_remote_channel_alarm_enable_motion");
        }else if(type == 2){
            //点击行为码-视频丢失开关
            StatisticManager.getInstance().onEvent(this,"AM_remote_channel_alarm_enable_lost");
        }else if (type == 3) {
            //点击行为码-视频遮挡开关
            StatisticManager.getInstance().onEvent(this,"AM_remote_channel_alarm_enable_cover");
        }else if (type == 4) {
            //点击行为码-智能报警开关
            StatisticManager.getInstance().onEvent(this,"AM_remote_channel_alarm_enable_intel");
        }


        mSwitchButton = assSwitchButton;
        this.position = position;
        updateHostData(newEnable, position,itemPosition);
        // The channel number comes from the shown channel, not from its index, so a filtered list
        // still sends the right number.
        int channelNo = showList.get(position).getiNum();
        //IPC单路更改通道为1
        if (mHost != null && mHost.getChannels() != null && mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            // An IP camera with zero or one channel always gets 1, whatever number its channel
            // carries.
            if (mHost.getChannels().size() <= 1) {
                channelNo = 1;
            }
        }
        if (mPresenter != null) {
            mPresenter.setChannelEnable(type, newEnable, channelNo);
        }
    }

    /**
     * The channel id and the event id are read from the host's copy of the channel. When either
     * cannot be found, an empty string is passed on. Unlike onItemClick, this handler leaves the
     * position field unchanged.
     */
    @Override
    public void onMobilePushClick(int type, boolean isChecked, int position, int itemPosition, AssSwitchButton assSwitchButton, String ossPath) {
        if (mHost == null || mHost.getChannels() == null) {
            BCLLog.e("mHost == null || mHost.getChannels() == null");
            return;
        }
        mobilePushSwitchButton = assSwitchButton;
        String channelId = "";
        String eventId = "";
        List<AlarmEnable> alarmEnables = null;
        int hostPosition = getHostChannelIndex(position);
        if (hostPosition >= 0 && mHost.getChannels().size() > hostPosition) {
            channelId = mHost.getChannels().get(hostPosition).getStrId();
            alarmEnables = mHost.getChannels().get(hostPosition).getLists();
        }
        if (alarmEnables != null && alarmEnables.size() > itemPosition) {
            AlarmEnable alarmEnable = alarmEnables.get(itemPosition);
            if (alarmEnable != null) {
                TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = alarmEnable.getMobilePushInfo();
                if (tdAliDeviceNoticeInfo != null) {
                    eventId = tdAliDeviceNoticeInfo.getEventId();
                }
            }
        }
        if (mPresenter != null) {
            mPresenter.setDeviceNoticeEnabled(channelId, eventId, isChecked, position, itemPosition, ossPath);
        }
    }


    /**
     * The motion alarm screen opens only for type 1 when enableIntel is false. Example: type 1
     * with enableIntel true, or type 4, opens SmartAlarmActivity. Unlike onMobilePushClick, this
     * handler does not check mHost for null.
     */
    @Override
    public void onItemGoToSmartAlarm(int type, int position, int itemPosition, int enable,boolean enableIntel) {
        if(showList ==null){
            return;
        }
        int channelNo = showList.get(position).getiNum();
        if (mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && mHost.getChannels().size() <= 1) {
            channelNo = 1;
        }

        // Both indices are kept so onActivityResult can write the returned values into this row.
        this.position = position;
        this.itemPosition = itemPosition;
        Class<?> targetClass = (!enableIntel && type == 1) ? AMMotionAlarmActivity.class : SmartAlarmActivity.class;
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("hostId", mHost.getStrId());
        intent.putExtra("channelNo", channelNo);
        intent.putExtra("enable", enable);
        intent.putExtra("type", type);
        intent.putExtra("enableIntel", enableIntel);
        if(showList!=null&&showList.size()>position){
            Channel channel  = showList.get(position);
            if(channel!=null&&channel.getLists()!=null&&channel.getLists().size()>itemPosition){
                // The alarm item is added only when the row and item indices are in range. The
                // target screen then receives a missing extra rather than a wrong one.
                intent.putExtra("alarmEnable",(Serializable) channel.getLists().get(itemPosition) );
            }
        }
        // Request code 100 is the only code that onActivityResult handles.
        startActivityForResult(intent, 100);
    }

    /**
     * Results for other request codes, and results with no data, are ignored. A missing "enable"
     * extra is read as 0 and still written to the row. Notice state changes only when
     * "noticeEnabled" is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) return;
        if (data == null) {
            return;
        }
        int enable = data.getIntExtra("enable", 0);
        updateHostData(enable, position, itemPosition);
        if (data.hasExtra("noticeEnabled")) {
            boolean noticeEnable = data.getBooleanExtra("noticeEnabled", false);
            updateAlarmEnable(noticeEnable, position, itemPosition);
        }
    }

    /**
     * Mirrors updateHostData for the push notice flag, but it checks each step first. Null pieces
     * are logged and the method returns, while out-of-range indices are skipped without a log. The
     * flag is set on the shared push-info object, so the shown channel changes before it is
     * written back to the host list.
     */
    private void updateAlarmEnable(boolean noticeEnable, int position, int itemPosition) {
        if (mHost == null || showList == null) {
            BCLLog.e("mHost == null || showList == null");
            return;
        }
        List<Channel> sdkChannels = mHost.getChannels();
        if (sdkChannels == null) {
            BCLLog.e("channels == null");
            return;
        }
        if (showList.size() > position) {
            Channel channel = showList.get(position);
            if (channel == null) {
                BCLLog.e("channel == null");
                return;
            }
            List<AlarmEnable> alarmEnables = channel.getLists();
            if (alarmEnables != null && alarmEnables.size() > itemPosition) {
                AlarmEnable alarmEnable = alarmEnables.get(itemPosition);
                if (alarmEnable == null) {
                    BCLLog.e("alarmEnable == null");
                    return;
                }
                TDAliDeviceNoticeInfo mobilePushInfo = alarmEnable.getMobilePushInfo();
                if (mobilePushInfo == null) {
                    BCLLog.e("mobilePushInfo == null");
                    return;
                }
                // 设置成修改后的值
                mobilePushInfo.setNoticeEnabled(noticeEnable);
                alarmEnables.set(itemPosition, alarmEnable);
                channel.setLists(alarmEnables);
                int hostPosition = getHostChannelIndex(position);
                if (hostPosition >= 0) {
                    sdkChannels.set(hostPosition, channel);
                }
                mHost.setChannels(sdkChannels);
            }
        }
    }

}
