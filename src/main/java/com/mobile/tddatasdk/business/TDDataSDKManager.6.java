package com.mobile.tddatasdk.business;

import android.os.Build;
import android.text.TextUtils;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.GroupChannelForDelete;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.SynchronizedResultBean;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.mobile.basesdk.config.Enum.ConnType.ALI;
import static com.mobile.basesdk.config.Enum.ConnType.AP;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_DEFAULT_ERROR;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR;

/**
 * Handles device removal and device-list sync across the local TD store (TDDataBusinessController)
 * and the Ali cloud API (TDAPIClientBase).
 */
public class TDDataSDKManager {

    private String REFRESH_TAG;

    /**
     * 清除设备列表记录
     */
    public void deleteHost(final String userAccount, final String deviceId, final TDDataSDKLisenter.listener listener) {
        /* 根据deviceId 查询本地库数据, 判断是阿里的还是天地的;
            本地库无数据时,直接调用阿里解绑接口.
        */
        final Host host = getHostById(deviceId);
        // The device is not in the local store, so it is unbound remotely only. isShare false then
        // removes favourite entries by host id alone.
        if (host == null) {
            //1.本地库无数据
            TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                @Override
                public void onResponse(final Map<String, Object> map) {
                    // Only code 200 counts as success. A ListenerEx receives the server code and
                    // LocalizedMsg; any other listener receives the generic HTTPS data error.
                    if (map != null && (int) map.get("code") == 200) {
                        deleteLocalHostNotWeb(userAccount, deviceId, false, listener);
                    } else {
                        if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                            ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                        } else {
                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                        }
                    }
                }

                @Override
                public void onFailure(Map<String, Object> map, Exception e) {
                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                }
            });
        } else {
            boolean isShare;
            //本地库有数据,判断是天地协议还是阿里
            if (host.getiConnType() == ALI.getValue()) {
                // For a shared Ali device, every channel is unbound first, and the device only
                // after that.
                if (host.isShare()) {
                    final List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(deviceId);
                    if (allChannels != null && allChannels.size() > 0) {
                        // Counts the channel unbinds still outstanding; the host itself is unbound
                        // only when the last channel succeeds and this reaches zero. It is an
                        // array so the anonymous callbacks can decrement it.
                        final int[] num = {allChannels.size()};
                        for (Channel channel : allChannels) {
                            if (channel == null || TextUtils.isEmpty(channel.getStrId()))
                                continue;
                            String channelId = channel.getStrId();
                            TDAPIClientBase.getInstance().unbindDeviceByDeviceId(channelId, new TDWebCallback() {
                                @Override
                                public void onResponse(Map<String, Object> map) {
                                    if (map != null && (int) map.get("code") == 200) {
                                        num[0]--;
                                        if (num[0] == 0) {
                                            // Runs once, after every channel has been unbound. The
                                            // local record is then removed with isShare true, so
                                            // favourites are cleaned up by this account.
                                            TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                                                @Override
                                                public void onResponse(Map<String, Object> map) {
                                                    if (map != null && (int) map.get("code") == 200) {
                                                        deleteLocalHostNotWeb(userAccount, deviceId, true, listener);
                                                    } else {
                                                        if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                                            ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                                        } else {
                                                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Map<String, Object> map, Exception e) {
                                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                                }
                                            });
                                        }
                                    } else {
                                        if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                            ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                        } else {
                                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Map<String, Object> map, Exception e) {
                                    e.printStackTrace();
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                }
                            });
                        }
                    } else {
                        // With no channels, the shared device is unbound directly.
                        TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                            @Override
                            public void onResponse(Map<String, Object> map) {
                                if (map != null && (int) map.get("code") == 200) {
                                    deleteLocalHostNotWeb(userAccount, deviceId, true, listener);
                                } else {
                                    if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                        ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                    } else {
                                        listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Map<String, Object> map, Exception e) {
                                listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                            }
                        });
                    }
                } else {
                    // For an owned Ali device, the device is unbound in one call and its
                    // favourites are removed by host id only.
                    TDAPIClientBase.getInstance().unbindDeviceByDeviceId(deviceId, new TDWebCallback() {
                        @Override
                        public void onResponse(final Map<String, Object> map) {
                            if (map != null && (int) map.get("code") == 200) {
                                deleteLocalHostNotWeb(userAccount, deviceId, false, listener);
                            } else {
                                if (listener instanceof TDDataSDKLisenter.ListenerEx && map != null) {
                                    ((TDDataSDKLisenter.ListenerEx) listener).onFailed(((int) map.get("code")), map.get("LocalizedMsg").toString());
                                } else {
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Map<String, Object> map, Exception e) {
                            listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                        }
                    });
                }
            } else {
                // For the TD protocol, bindStatus 1 marks the host as shared.
                isShare = host.getBindStatus() == 1;
                //天地协议，如果是AP热点则不用删除favouritechannel
                if (host.getiSubConnType() == AP.getValue()) {
                    // A null isShare makes the delete callback skip favourite cleanup entirely.
                    deleteHostOnLocal(userAccount, deviceId, null, listener);
                } else {
                    deleteHostOnLocal(userAccount, deviceId, isShare, listener);
                }
            }

        }
    }

    private void deleteHostOnLocal(final String userAccount, final String deviceId, final Boolean isShare,
                                   final TDDataSDKLisenter.listener listener) {
        // The outcome arrives in MessageNotify. Each path there reports to the listener once and
        // then stops the task.
        long fd = TDDataBusinessController.getInstance()
                .deleteHost(deviceId, new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int arg1, int arg2) {
                                // An empty reply counts as a failure.
                                if (buf == null || "".equals(buf)) {
                                    BCLLog.e("MessageNotify buf == null");
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                    stopTask(fd);
                                    return;
                                }
                                try {
                                    JSONObject jb = new JSONObject(buf);
                                    int ret = jb.getInt("ret");
                                    // Only ret 0 is success. Favourites are cleaned up before
                                    // onSuccess is reported.
                                    if (ret == 0) {
                                        if (isShare != null) {
                                            TDDataSDKManager.this.deleteDeviceForFavouriteGroup(userAccount, deviceId, isShare);
                                        }
                                        listener.onSuccess(String.valueOf(ret));
                                    } else {
                                        listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onFailed(TD_HTTPS_DATA_ERROR.getValue());
                                }

                                stopTask(fd);
                            }
                        }));

        // Here fd -1 means the task could not be created, and a non-zero startTask result means it
        // could not be started. Either way the listener fails with the default error.
        if (fd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }

        long ret = TDDataBusinessController.getInstance().startTask(fd);
        if (ret != 0) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }
    }

    /**
     * 通知收藏夹监听分组列表刷新
     */
    private void noticeFavouriteGroupListRefresh() {
        EventBus.getDefault().post(new RefreshFavouriteGroupList());
    }

    /**
     * 删除本地Host, isShare不为空时同时删除收藏夹里该Host的Channel
     */
    private void deleteLocalHostNotWeb(String userAccount, String deviceId, Boolean isShare, TDDataSDKLisenter.listener listener) {
        long deleteFd = TDDataBusinessController.getInstance().deleteLocalHost(deviceId);
        // Here a return value of 0 means the local delete succeeded.
        if (deleteFd != 0) {
            BCLLog.e("deleteFd != 0");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
        } else {
            if (isShare != null) {
                deleteDeviceForFavouriteGroup(userAccount, deviceId, isShare);
            }
            // Success is always reported as "0".
            listener.onSuccess(String.valueOf((deleteFd)));
        }
    }

    /**
     * Removes this host's channels from favourite groups. A null isShare does nothing. A shared
     * host needs an account, and with an empty account nothing is removed. An owned host is
     * matched by host id only.
     */
    private void deleteDeviceForFavouriteGroup(String userAccount, String hostId, Boolean isShare) {
        if (isShare == null)
            return;
        GroupChannelForDelete target = new GroupChannelForDelete();
        target.setHostId(hostId);
        List<GroupChannelForDelete> targets = new ArrayList<>();
        targets.add(target);
        if (isShare) /* 共享设备: 账号为空则不删除, 否则按账号删除 */ {
            if (TextUtils.isEmpty(userAccount))
                return;
            // The account can be set after adding the target, because the list holds the same
            // object.
            target.setUserAccount(userAccount);
        }
        deleteFavouriteGroupChannels(targets, null);
    }

    /**
     * 编辑Channel名称
     */
    public void modifyChannelName(String channelid, final String caption) {
        // The result is only logged; callers get no callback.
        long nRet = TDDataBusinessController.getInstance().modifyChannelCaption(channelid, caption);
        BCLLog.e("modifyChannelName___" + nRet);
    }

    /**
     * 编辑Host——DDNS信息
     */
    public void modifyDDNSHost(Host host, final TDDataSDKLisenter.listener listener) {
        long fd = TDDataBusinessController.getInstance()
                .modifyDDNSHost(host, new MessageCallBackController(
                        new MessageCallBackController.MessageCallBackControllerListener() {
                            @Override
                            public void MessageNotify(long fd, String buf, int arg1, int arg2) {
                                // Any reply is passed to onSuccess as it is, with no parsing and
                                // even when empty.
                                listener.onSuccess(buf);
                                stopTask(fd);
                            }
                        }));

        if (fd == -1) {
            BCLLog.e("loginFd == -1");
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }

        long ret = TDDataBusinessController.getInstance().startTask(fd);
        if (ret != 0) {
            listener.onFailed(TD_DEFAULT_ERROR.getValue());
            return;
        }

    }

    /**
     * 同步绑定天地设备和阿里设备
     */
    public void synchronizedAndBindDevice(final TDDataSDKLisenter.listener listener) {
        // zip emits once both sources have emitted. Every shown branch of both sources emits
        // exactly one item and completes, so the listener is called once. Both sources subscribe
        // on the io scheduler, so the two syncs run at the same time.
        Observable.zip(synchronizedAndBindTDDevice(), synchronizedAndBindALiDevice(), new BiFunction<String, SynchronizedResultBean, SynchronizedResultBean>() {
            @Override
            public SynchronizedResultBean apply(String s, SynchronizedResultBean aliResult) throws Exception {
                // This guards against a null Ali result, so the TD result always has a bean to be
                // stored in.
                if (aliResult == null) {
                    aliResult = new SynchronizedResultBean();
                }
                aliResult.setTdResult(s);
                return aliResult;
            }
        }).subscribe(new Observer<SynchronizedResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SynchronizedResultBean result) {
                //处理数据
                if (result == null) {
                    if (listener != null) listener.onFailed(TD_DEFAULT_ERROR.getValue());
                    return;
                }
                String resultStr = String.valueOf(TD_DEFAULT_ERROR.getValue());
                // Failure is detected only by string equality with the default error code. A
                // success payload from either side must therefore never be exactly that string.
                // The TD side otherwise carries the raw task reply or {"ret":0}.
                if (TextUtils.equals(result.getTdResult(), resultStr) || TextUtils.equals(result.getAliResult(), resultStr)) {
                    //天地云同步失败或阿里云同步失败
                    if (listener != null) listener.onFailed(TD_DEFAULT_ERROR.getValue());
                    return;
                } else if (result.isNeedSaveToDB()) {
                    List<Host> hosts = result.getHosts();
                    if (hosts == null) {
                        // An empty list is still passed on, so a reply with no devices is saved
                        // rather than skipped.
                        hosts = new ArrayList<>();
                    }
                    saveLocalAliHostList(hosts);
                }
                // Success is always "0", whatever the TD reply contained.
                if (listener != null) listener.onSuccess("0");
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) listener.onFailed(TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Emits exactly one string: the TD task reply, {"ret":0} when not logged in, or the default
     * error code.
     */
    private Observable<String> synchronizedAndBindTDDevice() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // TD not logged in is treated as success ({"ret":0}), so zip still completes and
                // the Ali result alone decides.
                if (!isLogin()) {
                    JSONObject object = new JSONObject();
                    object.put("ret", 0);
                    emitter.onNext(object.toString());
                    emitter.onComplete();
                    return;
                }
                BCLLog.e(REFRESH_TAG, "td,start");
                long fd = TDDataBusinessController.getInstance()
                        .synchronizedAndBindDevice(new MessageCallBackController(
                                new MessageCallBackController.MessageCallBackControllerListener() {
                                    @Override
                                    public void MessageNotify(long fd, String buf, int arg1, int arg2) {
                                        BCLLog.e(REFRESH_TAG, "td,end");
                                        // The task is stopped before its reply is forwarded
                                        // downstream.
                                        stopTask(fd);
                                        emitter.onNext(buf);
                                        emitter.onComplete();
                                    }
                                }));
                // fd -1 means no task was created. The error code is emitted as a normal item, not
                // through onError, so it reaches the same string check in onNext.
                if (fd == -1) {
                    emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                    emitter.onComplete();
                    return;
                }
                long ret = TDDataBusinessController.getInstance().startTask(fd);
                if (ret != 0) {
                    emitter.onNext(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits exactly one result bean. Failures are returned as a bean carrying the error code
     * rather than through onError.
     */
    public Observable<SynchronizedResultBean> synchronizedAndBindALiDevice() {
        return Observable.create(new ObservableOnSubscribe<SynchronizedResultBean>() {
            @Override
            public void subscribe(final ObservableEmitter<SynchronizedResultBean> emitter) throws Exception {
                // Ali not logged in reports success with needSaveToDB false, so local Ali data is
                // left as it is.
                if (!isALiLogin()) {
                    SynchronizedResultBean ali = new SynchronizedResultBean();
                    ali.setAliResult(String.valueOf(0));
                    ali.setNeedSaveToDB(false);
                    ali.setHosts(new ArrayList<Host>());
                    emitter.onNext(ali);
                    emitter.onComplete();
                    return;
                }
                if (!isLogin()) {//阿里登录，但是天地未登录，这时候才需要删除本地数据
                    deleteAllLocalHost();
                }
                BCLLog.e(REFRESH_TAG, "ali,start");
                TDAPIClientBase.getInstance().getDeviceList(new TDWebCallback() {
                    @Override
                    public void onResponse(Map<String, Object> map) {
                        BCLLog.e(REFRESH_TAG, "ali,end");
                        // Any reply without code 200 is a failure with nothing to save. The "data"
                        // entry is parsed as a JSON string that holds the "data" array.
                        if (map == null || (int) map.get("code") != 200) {
                            SynchronizedResultBean ali = new SynchronizedResultBean();
                            ali.setAliResult(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            ali.setNeedSaveToDB(false);
                            ali.setHosts(new ArrayList<Host>());
                            emitter.onNext(ali);
                            emitter.onComplete();
                            return;
                        }
                        try {
                            JSONObject dataContent = new JSONObject(map.get("data").toString());
                            JSONArray hostArray = dataContent.optJSONArray("data");
                            // A missing or empty device array is still a success with needSaveToDB
                            // true, so an account without devices is saved as an empty list.
                            if (hostArray == null || hostArray.length() <= 0) {
                                SynchronizedResultBean ali = new SynchronizedResultBean();
                                ali.setAliResult(String.valueOf(0));
                                ali.setNeedSaveToDB(true);
                                ali.setHosts(new ArrayList<Host>());
                                emitter.onNext(ali);
                                emitter.onComplete();
                                return;
                            }

                            //排序, 先自己拥有的后分享的
                            final List<JSONObject> hostObjectArray = new ArrayList<>();
                            List<JSONObject> sharedHostObjectArray = new ArrayList<>();
                            for (int i = 0; i < hostArray.length(); i++) {
                                JSONObject object = hostArray.optJSONObject(i);
                                // Only "owned" == 1 counts as owned. A missing key or any other
                                // value puts the device in the shared bucket.
                                if (object.has("owned") && object.optInt("owned") == 1) {
                                    hostObjectArray.add(object);
                                }else {
                                    sharedHostObjectArray.add(object);
                                }
                            }
                            hostObjectArray.addAll(sharedHostObjectArray);

                            Observable.fromIterable(hostObjectArray).flatMap(new Function<JSONObject, ObservableSource<?>>() {
                                        @Override
                                        public ObservableSource<?> apply(JSONObject deviceObj) throws Exception {
                                            Host host = new Host();
                                            host.setStrId(deviceObj.optString("iotId"));
                                            host.setStrCaption(deviceObj.optString("nickName"));
                                            // The product id is set to the iotId as well, the same
                                            // value as strId.
                                            host.setStrProductId(deviceObj.optString("iotId"));
                                            host.setProductKey(deviceObj.optString("productKey"));
                                            host.setiDevTypeId(getDeviceTypeByPk(host.getProductKey()));
                                            host.setDeviceName(deviceObj.optString("deviceName"));
                                            // gmtModified is divided by 1000, turning milliseconds
                                            // into seconds. For example, 1234567 becomes 1234.
                                            host.setCreateTime(deviceObj.optLong("gmtModified")/1000);
                                            // owned 0 marks the host shared and 1 marks it owned.
                                            // Any other value leaves the Host's default untouched.
                                            if(deviceObj.optInt("owned") == 0){
                                                host.setShare(true);
                                            }
                                            if(deviceObj.optInt("owned") == 1){
                                                host.setShare(false);
                                            }
                                            // The owner id is the device serial from Build.SERIAL,
                                            // not a value from the reply.
                                            host.setStrOwnerId(Build.SERIAL);
                                            host.setStrAddress("");
                                            host.setStrDevTypeCaption(ConnType.ALI.getName());
                                            host.setiConnType(ConnType.ALI.getValue());

                                            String desc = deviceObj.optString("description");
                                            if(!TextUtils.isEmpty(desc)){
                                                // Only the last underscore becomes '@'. For example,
                                                // "a_b_c" becomes "a_b@c": the text before index 3
                                                // stays, and "_c" turns into "@c".
                                                if(desc.contains("_")){
                                                    int lastIndex = desc.lastIndexOf("_");
                                                    desc = desc.substring(0,lastIndex) + desc.substring(lastIndex).replace("_","@");
                                                }
                                            }
                                            host.setOwnerCaption(desc);

                                            //获取分享设备属主名称
                                            return getShareDeviceName(host, deviceObj);
                                        }
                                    }).subscribe(new Observer<Object>() {

                                        List<Host> listHosts = new ArrayList<>();
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Object s) {
                                            // Only Host items from getShareDeviceName are
                                            // collected; anything else it emits is ignored.
                                            if(s instanceof Host)
                                                listHosts.add((Host) s);
                                        }

                                        // An error in the per-device stream still reports success
                                        // with needSaveToDB true. Only the hosts collected so far
                                        // are passed on, so a partial list gets saved.
                                        @Override
                                        public void onError(Throwable e) {
                                            SynchronizedResultBean ali = new SynchronizedResultBean();
                                            ali.setAliResult(String.valueOf(0));
                                            ali.setNeedSaveToDB(true);
                                            ali.setHosts(listHosts);
                                            emitter.onNext(ali);
                                            emitter.onComplete();
                                        }

                                        @Override
                                        public void onComplete() {

                                            SynchronizedResultBean ali = new SynchronizedResultBean();
                                            ali.setAliResult(String.valueOf(0));
                                            ali.setNeedSaveToDB(true);
                                            ali.setHosts(listHosts);
                                            emitter.onNext(ali);
                                            emitter.onComplete();

                                        }
                                    });


                        } catch (JSONException e) {
                            // Malformed JSON is reported as a failure and nothing is saved.
                            e.printStackTrace();
                            SynchronizedResultBean ali = new SynchronizedResultBean();
                            ali.setAliResult(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                            ali.setNeedSaveToDB(false);
                            ali.setHosts(new ArrayList<Host>());
                            emitter.onNext(ali);
                            emitter.onComplete();
                            return;
                        }
                    }

                    @Override
                    public void onFailure(Map<String, Object> map, Exception e) {
                        SynchronizedResultBean ali = new SynchronizedResultBean();
                        ali.setAliResult(String.valueOf(TD_DEFAULT_ERROR.getValue()));
                        ali.setNeedSaveToDB(false);
                        ali.setHosts(new ArrayList<Host>());
                        emitter.onNext(ali);
                        emitter.onComplete();
                        return;

                    }
                });
            }
        }).subscribeOn(Schedulers.io());

    }
}
