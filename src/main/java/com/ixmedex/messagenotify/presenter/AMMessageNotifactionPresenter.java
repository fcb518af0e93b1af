/*
 * Loads and changes a device's alarm and push-notification settings for a message-notification
 * screen, reporting each result to the view. The channel-config fetch runs in stages: it decodes
 * the device's per-channel alarm switches, merges per-channel intelligent-alarm flags, drops alarm
 * entries this device type does not show, and fills in channel online status. On the ALI
 * connection type it then adds each channel's mobile-push entries. Only the last stage that runs
 * hands the list to the view and hides the progress dialog. Each setter or getter that takes a
 * Host looks up the SDK device again and stores it in the shared device field, and later calls
 * that lack a Host reuse that field.
 */
package com.ixmedex.messagenotify.presenter;

import android.content.Context;

import com.ixmedex.R;
import com.ixmedex.common.bean.IndexChannelBean;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.messagenotify.contract.AMMessageNotifactionContract;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.callback.TDSDKListener.TDGetChannelAuthListCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetChannelsStatusCallback;
import com.mobile.basesdk.callback.TDSDKListener.TDGetDeviceNoticeCallback;
import com.mobile.basesdk.callback.TDSDKListener.TDGetP2PAlarmPushEnableCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetP2PChannelEnableConfigCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetP2POffLineAlarmEnableCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetDeviceNoticeCallback;
import com.mobile.basesdk.callback.TDSDKListener.TDSetP2PAlarmEnableCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetP2PAlarmPushEnableCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDSetP2POffLineAlarmEnableCallBack;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AMMessageNotifactionPresenter implements AMMessageNotifactionContract.AMMessageNotifactionPresenter {
    /**
     * Set to null by onDetach; every callback checks it before touching the UI, so late SDK
     * replies after detaching are dropped.
     */
    private AMMessageNotifactionContract.AMMessageNotifactionView mView;
    /**
     * Shared by all methods and reassigned whenever a method receives a Host, so setChannelEnable
     * acts on whichever device was looked up last.
     */
    private TDEasyDevice mEasyDevice;
    /**
     * Alarm type codes compared with AlarmEnable.getType() when setCannelsData filters entries per
     * device type.
     */
    private static final int TYPE_MOTION_ALARM = 0;
    private static final int TYPE_LOST_ALARM = 1;
    private static final int TYPE_COVER_ALARM = 2;
    private static final int TYPE_INTEL_ALARM = 3;
    /**
     * Used for decoding channel config and for the network check before setting the offline alarm.
     */
    private Context mContext;

    public AMMessageNotifactionPresenter(Context context, AMMessageNotifactionContract.AMMessageNotifactionView view) {
        this.mView = view;
        mContext = context;
    }

    /**
     * Shows the progress dialog and keeps it up until a later stage reports a result or an error
     * path hides it.
     */
    @Override
    public void channelEnableGetConfig(Host host, int deviceConnect) {
        if (!isViewAttach()) {
            return;
        }
        mView.showMyProgressDialog();
        // Looks the device up by host id; without it nothing can be queried, so the error is
        // reported at once.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            mView.hiddenProgressDialog();
            mView.channelEnableGetConfigError();
            return;
        }
        // Copies device capabilities into the host before decoding, because the decoder and the
        // later type and connection branches read them from the host.
        host.setChannelAlarmTypeEnable(mEasyDevice.isChannelAlarmTypeEnable());
        host.setiDevTypeId(mEasyDevice.getiDevTypeId());
        host.setIntelAlarmEnable(mEasyDevice.isIntelAlarmEnable());
        host.setiChannelCount(mEasyDevice.getiChannelCount());

        mEasyDevice.getP2PChannelEnableConfig(deviceConnect, new TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onSuccess(JSONArray channel) {
                if (!isViewAttach()) {
                    return;
                }
                List<Channel> channels = null;

                try {
                    channels = AlarmEnableDecodeUtils.decode(host, mContext, channel);
                } catch (Exception e) {
                    mView.hiddenProgressDialog();
                    mView.channelEnableGetConfigError();
                    e.printStackTrace();
                    return;
                }

                // IP cameras take their intelligent-alarm flags from the decoded data, while other
                // devices ask the SDK for per-channel auth flags first.
                if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
                    // Copies flags by position, so host.getChannels() must hold at least as many
                    // entries as the decoded list.
                    if (host.getChannels().size() > 0 && channels != null) {
                        for (int i = 0; i < channels.size(); i++) {
                            host.getChannels().get(i).setEnableIntelAlarm(channels.get(i).isEnableIntelAlarm());
                        }
                    }
                    setCannelsData(channels, host, deviceConnect);
                } else {
                    setChannelIntel(channels, host, deviceConnect);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                // On this code the whole fetch is repeated with the same arguments, with no retry
                // count kept, and the progress dialog stays shown.
                if (errorCode == 10086) {
                    channelEnableGetConfig(host, deviceConnect);
                    return;
                }
                mView.hiddenProgressDialog();
                mView.channelEnableGetConfigError();
            }
        });
    }

    /**
     *  设置智能报警开关状态
     */
    private void setChannelIntel(final List<Channel> channels, final Host host, final int deviceConnect){
        // Null or empty input skips the auth query and goes straight to the view; otherwise the
        // flags are merged and processing continues in setCannelsData.
        if (channels != null && channels.size() != 0 ){
            mEasyDevice.getChannelAuthList(new TDGetChannelAuthListCallBack() {
                @Override
                public void onSuccess(List<TDChannelAuth> tdChannelAuths) {
                    // Matches auth entries to channels by iNum, not by position; for example, auth
                    // entry iNum 2 updates whichever channel has iNum 2, and auth entries with no
                    // matching channel are ignored.
                    for (int i=0;i<tdChannelAuths.size();i++){
                        for (int j=0;j<channels.size();j++){
                            if (tdChannelAuths.get(i).getiNum() == channels.get(j).getiNum()){
                                channels.get(j).setEnableIntelAlarm(tdChannelAuths.get(i).isEnableIntelAlarm());
                            }
                        }
                    };
                    setCannelsData(channels, host, deviceConnect);

                }

                @Override
                public void onError(int errorCode) {
                    // A failed auth query still continues with the flags as decoded, so the screen
                    // is filled either way.
                    setCannelsData(channels, host, deviceConnect);
                    BCLLog.d("errorCode = "+ errorCode);
                }
            });

        } else {
            // Here the list is null or empty and is passed on unchanged.
            if (mView != null) {
                mView.channelEnableGetConfigResult(channels);
                mView.hiddenProgressDialog();
            }
        }


    }

    /**
     * 设置 channel 数据
     */
    private void setCannelsData(final List<Channel> channels, final Host host, final int deviceConnect) {
        /**
         * An enable value of -1 means the item is not shown
         */

        if (channels == null || host == null || mEasyDevice == null) {
            // Returns without any view call, so nothing from this path hides the progress dialog.
            BCLLog.e("channels == null || host == null || mEasyDevice == null");

            return;
        }

        // Removes entries with enable -1 only when the host reports channel alarm-type support;
        // the iterator is used so removal during the walk is allowed.
        if (host.isChannelAlarmTypeEnable()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    for (Iterator<AlarmEnable> it = channels.get(i).getLists().iterator(); it.hasNext(); ) {
                        AlarmEnable alarmEnable = it.next();
                        if (alarmEnable.getEnable() == -1) {
                            it.remove();
                        }
                    }
                }
            }
        }

        // alarm map
        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            // IP cameras do not list the lost-alarm type.
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    if (channels.get(i).getLists().get(j).getType() == TYPE_LOST_ALARM) {
                        channels.get(i).getLists().remove(j);
                    }
                }
            }
        }
        // Smart cameras drop both lost and intelligent alarms; the j-- keeps the index on the
        // element that shifted in. For example, types [1, 3, 0]: removing at 0 gives [3, 0], j
        // returns to 0, 3 is removed, leaving [0].
        if (host.getiDevTypeId() == DevType.SmartCamera.getValue()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    if (channels.get(i).getLists().get(j).getType() == TYPE_LOST_ALARM ||
                            channels.get(i).getLists().get(j).getType() == TYPE_INTEL_ALARM) {
                        channels.get(i).getLists().remove(j);
                        j--;
                    }
                }
            }
        }

        //IPC
        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            // IP camera channels are all marked status 1 without asking the device; status 1 is
            // also what getDeviceNoticeList requires before it queries a channel.
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).setStatus(1);
            }
            // 如果是阿里就获取通道的报警推送列表
            if (host.getiConnType() == ConnType.ALI.getValue()) {
                getChannelsDeviceNoticeList(channels);
            } else {
                if (mView != null) {
                    mView.channelEnableGetConfigResult(channels);
                    mView.hiddenProgressDialog();
                }
            }
        } else {
            // Non-IPC devices ask for live channel status before the result is shown; errors and a
            // null list still show the channels with their current status.
            mEasyDevice.getChannelsStatus(new TDGetChannelsStatusCallback() {
                @Override
                public void onSuccess(List<TDChannelStatus> list) {
                    if (list == null) {
                        if (mView != null) {
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                        return;
                    }
                    for (int i = 0; i < channels.size(); i++) {
                        Channel channel = channels.get(i);
                        if (channel == null) {
                            continue;
                        }
                        // Channel index selects the entry in the status list; for example, index 2
                        // reads list.get(2), and an index outside 0..size-1 leaves the channel's
                        // status as it is.
                        int index = channel.getIndex();

                        if(index >= list.size() || index<0){
                            continue;
                        }
                        if (channel.getStatus() != list.get(index).getStatus()) {
                            channel.setStatus(list.get(index).getStatus());
                        }
                    }
                    /*获取通道的报警推送列表*/
                    if (host.getiConnType() == ConnType.ALI.getValue()) {
                        getChannelsDeviceNoticeList(channels);
                    } else {
                        if (mView != null) {
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Falls back to showing the channels as they are rather than an error.
                    BCLLog.e("tag---", "onError: Get failed");
                    if (mView != null) {
                        mView.channelEnableGetConfigResult(channels);
                        mView.hiddenProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * Queries every channel's push-notice list in parallel and shows the combined result once all
     * queries have completed.
     */
    private void getChannelsDeviceNoticeList(List<Channel> channels) {
        if (channels == null || channels.isEmpty()) {
            if (mView != null) {
                mView.channelEnableGetConfigResult(channels);
                mView.hiddenProgressDialog();
            }
            return;
        }

        // Wraps each channel with its list position so each query can be delayed by its position.
        List<IndexChannelBean> indexChannelBeans = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            IndexChannelBean indexChannelBean = new IndexChannelBean();
            indexChannelBean.setIndex(i);
            indexChannelBean.setChannel(channels.get(i));

            indexChannelBeans.add(indexChannelBean);
        }

        // flatMap runs one inner query per channel on the io scheduler; the outer stream completes
        // only after every inner one has completed.
        Observable.fromIterable(indexChannelBeans)
                .flatMap(new Function<IndexChannelBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final IndexChannelBean indexChannelBean) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                                if (indexChannelBean == null) {
                                    BCLLog.e("indexChannelBean == null");
                                    return;
                                }
                                final Channel channel = indexChannelBean.getChannel();
                                if (channel == null) {
                                    BCLLog.e("channel == null");
                                    return;
                                }
                                // 控制接口调用的顺序
                                long sleepTimerMillis = indexChannelBean.getIndex() * 50;
                                // The delay grows 50 ms per position: position 0 starts at once,
                                // position 4 waits 200 ms, spacing the SDK calls in list order.
                                try {
                                    Thread.sleep(sleepTimerMillis);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Every notice whose alarm type matches an entry's type marks that
                                // entry as push-capable and attaches the notice info, which the
                                // view uses for later toggling.
                                mEasyDevice.getDeviceNoticeList(channel.getStrId(), new TDGetDeviceNoticeCallback() {
                                    @Override
                                    public void onSuccess(List<TDAliDeviceNoticeInfo> list) {
                                        if (list != null) {
                                            List<AlarmEnable> lists = channel.getLists();
                                            for (int i = 0; i < list.size(); i++) {
                                                TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = list.get(i);
                                                for (int j = 0; j < lists.size(); j++) {
                                                    if (lists.get(j).getType() == tdAliDeviceNoticeInfo.getAlarmType()) {
                                                        lists.get(j).setSupportMobilePush(true);
                                                        lists.get(j).setMobilePushInfo(tdAliDeviceNoticeInfo);
                                                    }
                                                }
                                            }
                                        }
                                        // Completes on both success and error, so one failed
                                        // channel never blocks the final result.
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        emitter.onComplete();
                                    }
                                });
                            }
                        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                                // Each upstream error is paired with the next one-second interval
                                // tick, and each paired item resubscribes the query, so retries
                                // come at most once per tick.
                                return throwableObservable.zipWith(Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                                    @Override
                                    public Object apply(Throwable throwable, Long time) throws Exception {
                                        return Observable.timer((long) time, TimeUnit.SECONDS);
                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    // Runs on the main thread after every channel query has completed, delivering
                    // the same, now mutated, channel list.
                    @Override
                    public void run() throws Exception {
                        if (mView != null) {
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 获取阿里设备报警消息推送列表
     */
    private void getDeviceNoticeList(final List<Channel> channels, final int dealPosition, final AMMessageNotifactionContract.GetDeviceNoticeListFinish getFinish) {
        // Walks channels one at a time from dealPosition, starting the next query only after the
        // previous reply; an out-of-range start returns without calling getFinish.
        if (mEasyDevice == null || channels == null || channels.size() <= dealPosition) {
            BCLLog.e("mEasyDevice == null || channels == null || channels.size() <= dealPosition");
            return;
        }

        final Channel channel = channels.get(dealPosition);
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }

        // Channels whose status is not 1 are skipped without a query, and if the skipped one is
        // the last, getFinish is still called.
        if (channel.getStatus() != 1) {
            if (dealPosition < channels.size() - 1) {
                getDeviceNoticeList(channels, dealPosition + 1, getFinish);
            } else {
                if (getFinish != null) {
                    getFinish.onGetFinish();
                }
            }

            return;
        }

        mEasyDevice.getDeviceNoticeList(channel.getStrId(), new TDGetDeviceNoticeCallback() {
            @Override
            public void onSuccess(List<TDAliDeviceNoticeInfo> list) {
                if (list != null) {
                    List<AlarmEnable> lists = channel.getLists();
                    for (int i = 0; i < list.size(); i++) {
                        TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = list.get(i);
                        for (int j = 0; j < lists.size(); j++) {
                            if (lists.get(j).getType() == tdAliDeviceNoticeInfo.getAlarmType()) {
                                lists.get(j).setSupportMobilePush(true);
                                lists.get(j).setMobilePushInfo(tdAliDeviceNoticeInfo);
                            }
                        }
                    }
                }

                // With 3 channels, positions 0 and 1 recurse forward and position 2 calls
                // onGetFinish; an error advances the walk the same way.
                if (dealPosition < channels.size() - 1) {
                    getDeviceNoticeList(channels, dealPosition + 1, getFinish);
                } else {
                    if (getFinish != null) {
                        getFinish.onGetFinish();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (dealPosition < channels.size() - 1) {
                    getDeviceNoticeList(channels, dealPosition + 1, getFinish);
                } else {
                    if (getFinish != null) {
                        getFinish.onGetFinish();
                    }
                }
            }
        });
    }

    /**
     * 设置设备/通道的报警开关
     *
     * @param enable         0:关；  1:开
     */
    @Override
    public void setChannelEnable(final int alarmType, final int enable, int logicDeviceNum) {
        // Depends on mEasyDevice from an earlier lookup; if none exists it returns without showing
        // any dialog or message.
        if (!isViewAttach()) {
            return;
        }
        if (mEasyDevice == null) {
            return;
        }

        mView.showMyProgressDialog();
        mEasyDevice.setP2PAlarmEnable(alarmType, enable, logicDeviceNum, new TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int i) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Enable 1 is reported as on and any other value as off.
                mView.setChannelEnableSuccess(enable == 1);
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.d("errorCode = " + errorCode);
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The alarm type is passed back so the view can tell which switch failed.
                mView.setChannelEnableFailure(alarmType, errorCode);
            }
        });
    }


    /**
     * 设置阿里设备的推送开关
     *
     * @param bEnable      是否开启
     * @param pushName     推送名称
     */
    @Override
    public void setDeviceNoticeEnabled(String deviceId, String lChannelNum, final boolean bEnable,
                                       final int adapterPosition,
                                       final int itemPosition,
                                       final String pushName) {
        // Positions are not used by the SDK call; they are handed back on success so the view can
        // update the matching row.
        if (mView == null || mEasyDevice == null) {
            BCLLog.e("mView == null || mEasyDevice == null");
            return;
        }

        mView.showMyProgressDialog();
        mEasyDevice.setDeviceNoticeEnabled(deviceId, lChannelNum, bEnable, new TDSetDeviceNoticeCallback() {

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    // The toast is shown only while the view is attached, since both callbacks
                    // check for a null view first.
                    mView.setDeviceNoticeSuccess(bEnable, adapterPosition, itemPosition);
                    mView.showToast(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                }
            }

            @Override
            public void onError(int iError) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    // On failure the push name, not the positions, is reported back.
                    mView.setDeviceNoticeFailure(pushName);
                    mView.showToast(BCLStringUtils.getString(R.string.am_alarm_setting_fail));
                }
            }
        });
    }


    /**
     * 获取离线报警开关状态
     */
    @Override
    public void getP2POffLineAlarmEnable(Host host) {
        // Reads the offline alarm switch with no progress dialog; errors show only a toast.
        if (host == null) {
            return;
        }
        // Replaces the shared device, so later calls without a Host use this host's device.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            return;
        }

        mEasyDevice.getP2POffLineAlarmEnable(new TDGetP2POffLineAlarmEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                if (!isViewAttach()) {
                    return;
                }
                mView.setOffLineState(enable);
            }

            @Override
            public void onError(int error) {
                if (!isViewAttach()) {
                    return;
                }
                mView.showToast(BCLStringUtils.getString(R.string.am_acquire_offline_enable_fail));
            }
        });
    }

    @Override
    public void getP2PAlarmPushEnable(Host host) {
        if (host == null) {
            return;
        }
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            return;
        }

        // The two leading zeros are fixed arguments passed with every read, matching the zeros
        // sent by setP2PAlarmPush.
        mEasyDevice.getP2PAlarmPushEnable(0, 0, new TDGetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess(boolean enable) {
                if (!isViewAttach()) {
                    return;
                }
                mView.setPushEnableState(enable);
            }

            @Override
            public void onError(int error) {
                if (!isViewAttach()) {
                    return;
                }
                mView.showToast(BCLStringUtils.getString(R.string.am_acquire_alarm_push_fail));
            }
        });

    }

    /**
     * 设置离线报警开关
     */
    @Override
    public void setP2POffLineAlarmEnable(Host host, boolean flagBoolean) {
        // Checks connectivity first and shows a network toast without a dialog when offline.
        if (mView == null) {
            return;
        }
        if (!NetUtils.isConnected(mContext)) {
            mView.showToast(BCLStringUtils.getString(R.string.cl_net_fail));
            return;
        }
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());

        // The flag is sent inverted: true sends 0 and false sends 1, and on success the view is
        // told the state enable == 1, that is, the inverse of the flag passed in.
        final int enable = flagBoolean ? 0 : 1;
        mView.showMyProgressDialog();
        // A missing device hides the dialog silently without any toast.
        if (mEasyDevice == null) {
            mView.hiddenProgressDialog();
            return;
        }

        mEasyDevice.setP2POffLineAlarmEnable(enable, new TDSetP2POffLineAlarmEnableCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                mView.setOffLineState(enable == 1);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Appends the SDK error code in parentheses to the failure text, for example
                // "...(5)".
                mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_offline_alarm_enable_failed) + "(" + errorCode + ")");
            }
        });
    }

    /**
     * 设置报警推送开关
     */
    @Override
    public void setP2PAlarmPush(final int enable, Host host) {
        // The host is null-checked before the device lookup; a missing device shows the failure
        // toast without an error code.
        if (mView == null) {
            return;
        }
        if (host == null) {
            return;
        }

        mView.showMyProgressDialog();
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());

        if (mEasyDevice == null) {
            mView.hiddenProgressDialog();
            mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_alarm_push_failed));
            return;
        }

        mEasyDevice.setP2PAlarmPushEnable(0, 0, enable, new TDSetP2PAlarmPushEnableCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Enable 1 is shown as on; any other value as off.
                mView.setPushEnableState(enable == 1);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                BCLLog.e("errorCode=" + errorCode);
                mView.hiddenProgressDialog();
                mView.showToast(BCLStringUtils.getString(R.string.am_remote_setting_menu_set_alarm_push_failed) + "(" + errorCode + ")");
            }
        });
    }

    @Override
    public void onDetach() {
        // After this, isViewAttach returns false and the pending SDK callbacks do nothing to the
        // UI.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        // Callbacks test this before every view call, since SDK replies can arrive after the view
        // has detached.
        return mView != null;
    }
}
