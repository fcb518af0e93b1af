/*
 * Loads a device's per-channel alarm enable configuration, trims and enriches it, and hands it to
 * the view; it also applies single alarm-enable and notification changes. channelEnableGetConfig
 * looks up the device through TDEasySDK and caches it in mEasyDevice, which later requests reuse.
 * Data passes through a chain of callbacks: decode, an intelligent-alarm override for non-IPC
 * hosts, alarm-list pruning and online status in setCannelsData, then a per-channel notification
 * lookup for ALI-connected hosts. The success paths end by passing the same mutated Channel list
 * to the view and hiding the progress dialog. onDetach clears the view, and callbacks test it
 * before touching the view.
 */
package com.ixmedex.universalalarm.presenter;

import android.content.Context;

import com.ixmedex.common.bean.IndexChannelBean;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.universalalarm.contract.AMAPUniversalAlarmContract;
import com.ixmedex.universalalarm.model.AMAPUniversalAlarmModel;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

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

/**
 * 作为展示告警信息的通用presenter使用
 */
public class AMAPUniversalAlarmPresenter implements AMAPUniversalAlarmContract.AMAPUniversalAlertPresenter {
    private final static int TYPE_MOTION_ALARM = 0; //移动告警
    /**
     * Compared against AlarmEnable.getType() in setCannelsData, where lost (1) and intelligent (3)
     * entries are pruned for some device types.
     */
    private final static int TYPE_LOST_ALARM = 1;  //丢失告警
    private final static int TYPE_COVER_ALARM = 2;  //遮盖告警
    private final static int TYPE_INTEL_ALARM = 3;   //智能告警


    private AMAPUniversalAlarmContract.AMAPUniversalAlertView mView;
    private AMAPUniversalAlarmContract.AMAPUniversalAlertModel model;
    /**
     * Null until channelEnableGetConfig finds the device; setChannelEnable and
     * setDeviceNoticeEnabled return early while it is null.
     */
    private TDEasyDevice mEasyDevice;
    private Context mContext;

    public AMAPUniversalAlarmPresenter(Context context, AMAPUniversalAlarmContract.AMAPUniversalAlertView view) {
        this.mView = view;
        this.mContext = context;
        model = new AMAPUniversalAlarmModel();
    }

    //获取通道配置
    @Override
    public void channelEnableGetConfig(final Host host, int position) {
        // position is only forwarded when the request is retried. The lookup, host updates and SDK
        // request all run on each call.
        if (!this.isViewAttach()) {
            return;
        }
        mView.showMyProgressDialog();
        // A null result means the SDK holds no device for this host id, so the view gets the
        // config error at once.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            mView.hiddenProgressDialog();
            mView.channelEnableGetConfigError();
            return;
        }
        // setCannelsData later reads the device type and the alarm-type flag from the host, so
        // these must be copied from the device before the config request is sent.
        host.setChannelAlarmTypeEnable(mEasyDevice.isChannelAlarmTypeEnable());
        host.setiDevTypeId(mEasyDevice.getiDevTypeId());
        host.setIntelAlarmEnable(mEasyDevice.isIntelAlarmEnable());
        host.setiChannelCount(mEasyDevice.getiChannelCount());
        mEasyDevice.getP2PChannelEnableConfig(0, new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                List<Channel> channels = null;
                try {
                    // Any exception while decoding the JSON ends the load: the dialog is hidden
                    // and the view gets the config error instead of a list.
                    channels = AlarmEnableDecodeUtils.decode(host, mContext, jsonArray);
                } catch (Exception e) {
                    mView.hiddenProgressDialog();
                    mView.channelEnableGetConfigError();
                    e.printStackTrace();
                    return;
                }

                // An IPC copies the first decoded channel's intelligent flag onto the host's own
                // first channel and skips the auth list. The size and null checks keep get(0) in
                // range.
                if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
                    if (host.getChannels().size() > 0 && channels != null && channels.size() > 0)
                       ((Channel)host.getChannels().get(0)).setEnableIntelAlarm(channels.get(0).isEnableIntelAlarm());
                    setCannelsData(channels, host);
                } else {
                    // Other device types take their intelligent-alarm flags from the channel auth
                    // list before the shared processing.
                    setChannelIntel(channels, host);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                // 错误码10086时重新获取
                if (errorCode == 10086) {
                    // Reissues the whole request through channelEnableGetConfig, which shows the
                    // dialog again, fetches the device again and recopies the host fields.
                    channelEnableGetConfig(host, position);
                    return;
                }
                mView.hiddenProgressDialog();
                mView.channelEnableGetConfigError();
            }
        });
    }

    /**
     * Overrides each channel's intelligent-alarm flag from the channel auth list. If that request
     * fails, the channels are still shown with their decoded flags. A null or empty list goes
     * straight to the view and the progress dialog is hidden.
     */
    private void setChannelIntel(final List<Channel> channels, final Host host) {
        if (channels == null || channels.size() == 0) {
            if (mView != null) {
                mView.channelEnableGetConfigResult(channels);
                mView.hiddenProgressDialog();
            }
            return;
        }
        mEasyDevice.getChannelAuthList(new TDSDKListener.TDGetChannelAuthListCallBack() {
            @Override
            public void onSuccess(List<TDChannelAuth> list) {
                // Matches by getiNum, not by list position. An auth entry with iNum 2 sets the
                // flag on each channel whose iNum is 2. Channels with no matching entry keep their
                // decoded flag.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < channels.size(); j++) {
                        if (list.get(i).getiNum() == channels.get(j).getiNum()) {
                            channels.get(j).setEnableIntelAlarm(list.get(i).isEnableIntelAlarm());
                        }
                    }
                }
                setCannelsData(channels, host);
            }

            @Override
            public void onError(int errorCode) {
                // On failure the channels go on unchanged, so the view still gets a list.
                setCannelsData(channels, host);
                BCLLog.d("errorCode = " + errorCode);
            }
        });
    }

    /**
     * 将数据 设置给 通道列表
     */
    private void setCannelsData(final List<Channel> channels, final Host host) {
        // mEasyDevice is needed for the status request below; on this early return nothing is sent
        // to the view.
        if (channels == null || host == null || mEasyDevice == null) {
            BCLLog.e("channels == null || host == null || mEasyDevice == null");
            return;
        }
        if (host.isChannelAlarmTypeEnable()) {
            //通道告警类型使能列表中 移除 使能值为-1的项
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    // Removing through the iterator keeps traversal valid while entries are
                    // dropped. For example, a list of entries with enable values [-1, 1, -1] keeps
                    // only the entry with 1.
                    Iterator<AlarmEnable> alarmEnableIterator = channels.get(i).getLists().iterator();
                    while (alarmEnableIterator.hasNext()) {
                        AlarmEnable alarmEnable = alarmEnableIterator.next();
                        if (alarmEnable.getEnable() == -1) {
                            alarmEnableIterator.remove();
                        }
                    }
                }
            }
        }
        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    // On an IPC, lost-alarm entries are removed from every channel's list.
                    if (channels.get(i).getLists().get(j).getType() == TYPE_LOST_ALARM) {
                        channels.get(i).getLists().remove(j);
                    }
                }
            }
        }
        if (host.getiDevTypeId() == DevType.SmartCamera.getValue()) {
            for (int i = 0; i < channels.size(); i++) {
                for (int j = 0; j < channels.get(i).getLists().size(); j++) {
                    // The j-- steps back after a removal, because the next entry shifts into slot
                    // j. For example, types [0, 1, 3, 2]: 1 is removed at j=1, j returns to 0 and
                    // then 1, and 3 is removed, leaving [0, 2].
                    if (channels.get(i).getLists().get(j).getType() == TYPE_LOST_ALARM
                            || channels.get(i).getLists().get(j).getType() == TYPE_INTEL_ALARM) {
                        channels.get(i).getLists().remove(j);
                        j--;
                    }
                }
            }
        }
        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            // IPC设备默认在线，直接显示，其他设备均需要获取通道在线状态
            for (int i = 0; i < channels.size(); i++) {
                // IPCs are treated as online, so no status request is made for them.
                channels.get(i).setStatus(1);
            }
            // Only ALI-connected hosts get the extra per-channel notification lookup before the
            // view is updated.
            if (host.getiConnType() == ConnType.ALI.getValue()) {
                // 阿里设备获取通知状态
                getChannelsDeviceNoticeList(channels);
            } else if (mView != null) {
                mView.channelEnableGetConfigResult(channels);
                mView.hiddenProgressDialog();
            }
        } else {
            // 获取所有通道在线状态
            mEasyDevice.getChannelsStatus(new TDSDKListener.TDGetChannelsStatusCallback() {
                @Override
                public void onSuccess(List<TDChannelStatus> tdChannelStatuses) {
                    // A null status list leaves every channel's status as decoded.
                    if (tdChannelStatuses == null) {
                        if (mView != null) {
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                    } else {
                        for(int i = 0; i < channels.size(); i++) {
                            Channel channel = channels.get(i);
                            if (channel != null) {
                                // Statuses are looked up by the channel's own index, not its list
                                // position. With 4 statuses, a channel with index 4 or -1 keeps
                                // its old status, and index 2 takes tdChannelStatuses.get(2).
                                int index = channel.getIndex(); // 获取通道索引值
                                if (index < tdChannelStatuses.size()
                                        && index >= 0 // 避免赋值时索引越界
                                        && channel.getStatus() != tdChannelStatuses.get(index).getStatus()) {
                                    channel.setStatus(tdChannelStatuses.get(index).getStatus());
                                }
                            }
                        }
                        // Same branching as the IPC path, applied after the statuses have been
                        // merged.
                        if (host.getiConnType() == ConnType.ALI.getValue()) {
                            // 阿里设备获取通知状态
                            getChannelsDeviceNoticeList(channels);
                        } else if (mView != null) {
                            // 非阿里设备，则无需获取通知状态，直接回调刷新列表
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                    }
                }

                @Override
                public void onError(int i) {
                    // On a status failure the list is still delivered, with the statuses as
                    // decoded.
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
     * 使用rxjava遍历获取所有通道的阿里通知状态
     * 当其中一个通道的通知状态获取失败时，继续获取后续通道的状态
     * @param channels 通道列表
     */
    private void getChannelsDeviceNoticeList(final List<Channel> channels) {
        // Nothing to query, so the empty or null list goes straight to the view.
        if (channels == null || channels.isEmpty()) {
            if (mView != null) {
                mView.channelEnableGetConfigResult(channels);
                mView.hiddenProgressDialog();
            }
            return;
        }
        // Each channel is paired with its list position, which sets how long its request waits
        // below.
        List<IndexChannelBean> indexChannelBeanList = new ArrayList<>();
        for (int i = 0 ; i < channels.size(); i++) {
            IndexChannelBean indexChannelBean = new IndexChannelBean();
            indexChannelBean.setIndex(i);
            indexChannelBean.setChannel(channels.get(i));
            indexChannelBeanList.add(indexChannelBean);
        }

        // flatMap subscribes to every per-channel Observable, each on an io thread, so the
        // requests overlap. The outer stream completes only after every inner one has completed.
        Observable.fromIterable(indexChannelBeanList)
                .flatMap(new Function<IndexChannelBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final IndexChannelBean indexChannelBean){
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
                                // Staggers the requests by list position: position 0 starts at
                                // once and position 3 waits 150 ms. This runs on the io thread,
                                // not the main thread.
                                long delayMillis = indexChannelBean.getIndex() * 50;
                                try {
                                    // 按通道索引依次延迟50毫秒
                                    Thread.sleep(delayMillis);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mEasyDevice.getDeviceNoticeList(channel.getStrId(),
                                        new TDSDKListener.TDGetDeviceNoticeCallback() {
                                            @Override
                                            public void onSuccess(List<TDAliDeviceNoticeInfo> aliDeviceNoticeInfos) {
                                                if (aliDeviceNoticeInfos != null) {
                                                    List<AlarmEnable> lists = channel.getLists();
                                                    for (int i = 0; i < aliDeviceNoticeInfos.size(); i++) {
                                                        TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = aliDeviceNoticeInfos.get(i);
                                                        for (int j = 0; j < lists.size(); j++) {
                                                            // Each notice info marks every list entry with the
                                                            // same alarm type as push-capable and stores the
                                                            // info on it. For example, an info with alarm type 0
                                                            // updates each entry whose type is 0.
                                                            if (lists.get(j).getType() == tdAliDeviceNoticeInfo.getAlarmType()) {
                                                                lists.get(j).setSupportMobilePush(true);
                                                                lists.get(j).setMobilePushInfo(tdAliDeviceNoticeInfo);
                                                            }
                                                        }
                                                    }
                                                }
                                                // The emitter completes whether or not infos
                                                // arrived, so the outer stream can reach
                                                // doOnComplete.
                                                emitter.onComplete();
                                            }

                                            @Override
                                            public void onError(int i) {
                                                emitter.onComplete();
                                            }
                                        });
                            }
                        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                                // The k-th error is zipped with the k-th tick of a one-second
                                // interval, and each zipped value triggers a resubscribe. A
                                // resubscribe reruns the delay and the request for that channel.
                                return throwableObservable.zipWith(
                                        //遇到错误时，每隔1秒重连一次
                                        Observable.interval(1, TimeUnit.SECONDS), new BiFunction<Throwable, Long, Object>() {
                                            @Override
                                            public Object apply(Throwable throwable, Long aLong) throws Exception {
                                                return Observable.timer(aLong, TimeUnit.SECONDS);
                                            }
                                        });
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once, after every channel's lookup has completed, and hands over
                        // the list with the push info applied in place.
                        if (mView != null) {
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                    }
                }).subscribe();

    }


    /**
     * 依次查询各通道的通知设置
     * @param channels 通道列表
     * @param dealPosition 当前通道的索引
     * @param getDeviceNoticeListFinish 获取通知设置结果
     */
    private void getDeviceNoticeList(final List<Channel> channels, final int dealPosition, final AMAPUniversalAlarmContract.GetDeviceNoticeListFinish getDeviceNoticeListFinish) {
        if (mEasyDevice == null || channels == null || channels.size() <= dealPosition) {
            BCLLog.e("mEasyDevice == null || channels == null || channels.size() <= dealPosition");
            return;
        }
        final Channel channel = channels.get(dealPosition);
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (channel.getStatus() != 1) {
            // 当前通道不在线
            if (dealPosition < channels.size() - 1) {
                int newDealPosition = dealPosition + 1;
                getDeviceNoticeList(channels, newDealPosition, getDeviceNoticeListFinish);
                return;
            } else if (getDeviceNoticeListFinish != null) {
                getDeviceNoticeListFinish.onGetFinish();
            }
            return;
        }
        mEasyDevice.getDeviceNoticeList(channel.getStrId(), new TDSDKListener.TDGetDeviceNoticeCallback() {
            @Override
            public void onSuccess(List<TDAliDeviceNoticeInfo> aliDeviceNoticeInfos) {
                if (aliDeviceNoticeInfos != null) {
                    List<AlarmEnable> lists = channel.getLists();
                    for (int i = 0; i < aliDeviceNoticeInfos.size(); i++) {
                        TDAliDeviceNoticeInfo tdAliDeviceNoticeInfo = aliDeviceNoticeInfos.get(i);
                        for (int j = 0; j < lists.size(); j++) {
                            if (lists.get(j).getType() == tdAliDeviceNoticeInfo.getAlarmType()) {
                                lists.get(j).setSupportMobilePush(true);
                                lists.get(j).setMobilePushInfo(tdAliDeviceNoticeInfo);
                            }
                        }
                    }
                }
                if (dealPosition < channels.size() - 1) {
                    int newDealPosition = dealPosition + 1;
                    getDeviceNoticeList(channels, newDealPosition, getDeviceNoticeListFinish);
                } else if (getDeviceNoticeListFinish != null) {
                    getDeviceNoticeListFinish.onGetFinish();
                }
            }

            @Override
            public void onError(int i) {
                //获取失败时不修改当前通道，继续获取下一个通道
                if (dealPosition < channels.size() - 1) {
                    int newDealPosition = dealPosition + 1;
                    getDeviceNoticeList(channels, newDealPosition, getDeviceNoticeListFinish);
                } else if (getDeviceNoticeListFinish != null) {
                    getDeviceNoticeListFinish.onGetFinish();
                }
            }
        });
    }


    @Override
    public void setChannelEnable(final int type, final int enable, final int index) {
        // Needs the device cached by an earlier channelEnableGetConfig; without it the call
        // returns with no feedback to the view.
        if (!this.isViewAttach()) {
            return;
        }
        if (mEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        mEasyDevice.setP2PAlarmEnable(type, enable, index, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int i) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Only an enable value of 1 is reported as true; 0 or any other value is reported
                // as false.
                mView.setChannelEnableSuccess(enable == 1 ? true : false);

            }

            @Override
            public void onError(int errorCode) {
                BCLLog.d("errorCode = " + errorCode);
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The failed alarm type is passed back so the view can tell which switch failed.
                mView.setChannelEnableFailure(type, errorCode);
            }
        });
    }

    @Override
    public void setDeviceNoticeEnabled(final String deviceId, String channelId, final boolean enabled,
                                       final int channelPosition, final int itemPosition, final String strNum) {
        // Returns without showing the dialog if the view was detached or no device has been cached
        // yet.
        if (mView == null || mEasyDevice == null) {
            BCLLog.e("mView == null || mEasyDevice == null");
            return;
        }
        mView.showMyProgressDialog();
        mEasyDevice.setDeviceNoticeEnabled(deviceId, channelId, enabled,
                new TDSDKListener.TDSetDeviceNoticeCallback() {
                    @Override
                    public void onSuccess() {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            // The positions are passed through unchanged so the view can update
                            // the matching row and item.
                            mView.setDeviceNoticeSuccess(enabled, channelPosition, itemPosition);
                        }
                    }

                    @Override
                    public void onError(int i) {
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                            // strNum is passed through unused here, for the view's failure
                            // message.
                            mView.setDeviceNoticeFailure(strNum);
                        }
                    }
                });
    }


    @Override
    public void onDetach() {
        // After this, isViewAttach returns false and the callbacks that check the view skip their
        // updates, but SDK requests already sent still run.
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        // The view is attached from construction until onDetach.
        return mView != null;
    }
}
