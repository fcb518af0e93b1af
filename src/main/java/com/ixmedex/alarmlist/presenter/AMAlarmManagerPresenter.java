/*
 * Drives an alarm list screen. It fetches pages of alarms for one selected host through TDDataSDK,
 * turns each JSON reply into Alarm objects and passes them to the view. It also handles selection,
 * deletion, mark-as-read and opening an alarm's detail. A refresh and a load-more each build an
 * RxJava chain that resolves the request's time zones, calls getAlarmList, parses the reply with
 * analyzeJsonToAlarms, applies a timeout fallback and updates the view on the main thread. Both
 * chains share startId as the paging offset and alarmTypeId as the current filter, and each one
 * disposes the other before it starts. P2P and ALI hosts differ in reply format, channel filtering
 * and the call used to mark alarms read.
 */
package com.ixmedex.alarmlist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixmedex.R;
import com.ixmedex.alarmlist.contract.AMAlarmManagerContract;
import com.ixmedex.alarmlist.model.AMAlarmManagerModel;
import com.ixmedex.common.bean.AliEventDetailBean;
import com.ixmedex.widget.bean.AlarmType;
import com.ixmedex.widget.bean.AliEvent;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.ixmeDex.bean.FaceAlarmInfo;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.DeviceManagerUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a context and view at construction. Several methods, such as showDelSelectDevice and
 * onClickMarkRead, use the view without a null check, so they are not to be called after onDetach
 * has cleared it.
 */
public class AMAlarmManagerPresenter implements AMAlarmManagerContract.Presenter {

    private Context context;
    private AMAlarmManagerContract.View view;
    private AMAlarmManagerContract.Model model;
    /**
     * Offset of the next page. refreshListData resets it to 0, and it is set to the view's list
     * size after each page is shown. So after a first page of 20 alarms, the next load-more asks
     * from offset 20.
     */
    private int startId=0;//总共拥有的数量
    /**
     * Index into the view's list of the alarm last opened by onClickAlarmDetall; updateOneAlarm
     * writes the read alarm back at this index.
     */
    private int position=-1;//要取得hostid的位置
    /**
     * The alarm last opened by onClickAlarmDetall. markRead, updateOneAlarm and
     * anasyALIFaceAlarmInfo reuse it after their asynchronous calls return.
     */
    private Alarm alarm;//项目类
    /**
     * Set by deleteAlarm when a selected alarm belongs to a shared host or to a host with bind
     * status 2. It decides which toast deleteAlarm or onClickDelete shows, and those methods reset
     * it after use.
     */
    private boolean haveOtherAlarm;//删除时选到有其他主动共享进来的通道的报警
    /**
     * Page size for refresh requests; a load-more passes the literal 20 instead.
     */
    private static final int eachRequestCount = 20;
    /**
     * Tracks whether the selection editor is showing, so showDelSelectDevice can toggle it on and
     * off.
     */
    private boolean isShowEdit;//是否显示编辑框
    /**
     * Alarm type filter of the last refresh or load-more. The ALI parser stamps it on each alarm
     * before a type from the alarm's extra parameters can replace it.
     */
    private int alarmTypeId=-1;
    /**
     * Subscription of the running refresh chain. A new refresh, a load-more or onDetach disposes
     * it so that only one chain writes startId and the list.
     */
    private Disposable mRefreshDisposable;
    private Disposable mLoadMoreDisposable;
    /**
     * Channels of the first host whose alarms the user may see, rebuilt on each refresh.
     */
    private List<Channel> hasAuthChannels = null;
    /**
     * One Gson instance, used both for ALI replies and for the extra parameter strings nested
     * inside them.
     */
    private final Gson mGson;

    /**
     * Creates its own model. The context and view are kept until onDetach.
     */
    public AMAlarmManagerPresenter(Context context, AMAlarmManagerContract.View view) {
        this.context = context;
        this.view = view;
        model = new AMAlarmManagerModel();
        mGson = new Gson();
    }

    /**
     * Starts a first-page load. It resets paging, cancels any running refresh or load-more, shows
     * progress, and runs a chain that filters channels, picks a request path by connection type
     * and alarm filter, then parses and shows the result. Only hosts.get(0) decides these paths.
     */
    @Override
    public void refreshListData(final List<Host> hosts, final List<Channel> channels, final int alarmTypeId, final String startTime, final String endTime, boolean b, final int type, boolean isNeedRefreshFilterView) {
        // Without a context or view nothing is requested and no progress dialog is shown.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if(view == null){
            return;
        }

        // Stored in the field because analyzeJsonToAlarms reads the field, not this parameter,
        // when it types ALI alarms.
        this.alarmTypeId = alarmTypeId;
        // A refresh always asks from offset 0, whatever page the list had reached.
        startId = 0;
        // Broadcast 0 with no list is sent before loading; broadcast 1 with the loaded list
        // follows in doOnNext.
        view.sendBroadCast(0, null);
        // Both chains write startId and the view's list, so a running load-more is cancelled here
        // as well as an older refresh.
        if(mRefreshDisposable !=null && !mRefreshDisposable.isDisposed()){
            mRefreshDisposable.dispose();
        }
        if(mLoadMoreDisposable !=null && !mLoadMoreDisposable.isDisposed()){
            mLoadMoreDisposable.dispose();
        }
        view.showProgressDialog();
        // This chain has no subscribeOn, so the subscribe body below runs on the caller's thread;
        // only the steps after observeOn move to the main thread.
        mRefreshDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                // With no host, an empty string is emitted. analyzeJsonToAlarms turns it into an
                // empty list, so the view shows an empty but successful result.
                if (hosts == null || hosts.size() == 0) {
                    observableEmitter.onNext("");
                    observableEmitter.onComplete();
                    return;
                }
                Host host = hosts.get(0);
                if (null == host) {
                    BCLLog.e("host == null");
                    return;
                }
                hasAuthChannels = new ArrayList<>();
                // A host counts as shared when its owner id equals the marker string below or
                // isShare() is true. Each of its channels is then checked on its own with the auth
                // service, and only channels whose CheckResult allows access are kept. For
                // example, of channels 1, 2 and 3, if only 2 passes, the request covers channel 2
                // alone.
                if (TextUtils.equals(host.getStrOwnerId(), "THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
                    //共享设备判断
                    for (Channel channel : channels) {
                        AuMCheckAuthParam param = new AuMCheckAuthParam();
                        param.setAuMAuthType(7);
                        param.setiChannelNo(channel.getiNum());
                        param.setStrHostId(hosts.get(0).getStrId());
                        CheckResult result = null;
                        // The auth service is looked up through ARouter for every channel. If it
                        // cannot be found, result stays null and that channel is left out.
                        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().
                                build("/authmodule/service/AuMAuthServiceImpl").navigation();
                        if (provider != null) {
                            result = provider.checkAuthWithParam(param, context);
                        }
                        if (result != null && result.isCan()) {
                            hasAuthChannels.add(channel);
                        }
                    }
                } else {
                     // Hosts that are not shared use the caller's list itself rather than a copy,
                     // so resetChannels may later change flags on the caller's Channel objects.
                     hasAuthChannels =channels;
                }
                // ALI hosts with filter 1 or 14 send a type 1 request over a channel subset.
                // Filter 1 keeps channels without the intelligent-alarm flag, and filter 14 keeps
                // channels with it.
                if (type == TDEnumeration.ConnType.ALI.getValue() && (alarmTypeId == 1 || alarmTypeId == 14)) {
                    List<Channel> requestChannels = resetRequestChannelListForAliMoveAlarmType(hosts.get(0), hasAuthChannels, alarmTypeId);
                    // An empty subset completes the chain without onNext, so the view is given the
                    // empty list here directly, on this subscribe thread.
                    if (requestChannels.isEmpty()) {
                        view.updateAlarmList(false, Collections.<Alarm>emptyList(), true, isNeedRefreshFilterView, type);
                        observableEmitter.onComplete();
                        return;
                    }
                    doGetAlarmList(observableEmitter, 1, requestChannels);
                }else if(type == TDEnumeration.ConnType.P2P.getValue() && host.isShare() && hasAuthChannels.size() == 0){
                    view.updateAlarmList(false, Collections.<Alarm>emptyList(), true, isNeedRefreshFilterView, type);
                    observableEmitter.onComplete();
                }else {
                    // Like the ALI branch, these calls pass the authorised subset. With device
                    // time zones supported, the request only
                    // starts from the onComplete of the host's summer-time lookup.
                    if (isSupportTimeZone()) {
                        // The summer-time lookup calls back later. If it never calls onComplete,
                        // nothing is emitted and the 20-second timeout below ends the chain.
                        TimeZomeUtil.getSummerTimeInfo(context, host.getStrId(), new TimeZomeUtil.GetSummerTimeInfoCallBack() {
                            @Override
                            public void onComplete() {
                                doGetAlarmList(observableEmitter, alarmTypeId, hasAuthChannels);
                            }
                        });
                    }else {
                        // Without device time-zone support, the system zone is recorded for this
                        // host before the request.
                        TimeZomeUtil.setDefaultSystemZoomInfo(context,host.getStrId());
                        doGetAlarmList(observableEmitter, alarmTypeId, hasAuthChannels);
                    }
                }
            }

            // Resolves a time zone for each end of the range for the first host, then asks
            // TDDataSDK for one page of alarms of the given type starting at startId, and passes
            // the reply string to the emitter.
            private void doGetAlarmList(final ObservableEmitter<String> observableEmitter, int alarmTypeId, List<Channel> channels) {
                if (null == observableEmitter) {
                    return;
                }
                if (null == hosts || hosts.isEmpty()) {
                    BCLLog.e("hosts == null || hosts.isEmpty()");
                    observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail)));
                    return;
                }
                Host host = hosts.get(0);
                if (null == host) {
                    BCLLog.e("hosts == null || hosts.isEmpty()");
                    observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail)));
                    return;
                }

                // Fallback zone, used when the host has no playback time-zone entry for the start
                // instant.
                String defaultStartTimeZome = TimeZomeUtil.getTimeZone();
                // Times are parsed as yyyy-MM-dd HH:mm:ss in the default locale. An empty or
                // unparsable start leaves the calendar at the current time.
                final Calendar startCalendar = Calendar.getInstance();
                try {
                    if(!TextUtils.isEmpty(startTime)){
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).parse(startTime);
                        if(date!=null) {
                            startCalendar.setTime(date);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The zone is looked up for the start instant. A range that crosses a summer-time
                // change can therefore get different start and end zones.
                TimeZoneDayLightBean startTimeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), startCalendar,false);
                String startTimeZome = startTimeZoneDayLightBean != null ? startTimeZoneDayLightBean.getTimeZone() : defaultStartTimeZome ;

                String defaultEndTimeZome = TimeZomeUtil.getTimeZone();
                // the end time reuses the start calendar, so an empty end time keeps the start date
                final Calendar endCalendar = startCalendar;
                try {
                    if(!TextUtils.isEmpty(endTime)){
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).parse(endTime);
                        if(date!=null) {
                            endCalendar.setTime(date);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TimeZoneDayLightBean endTimeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), endCalendar,false);
                String endTimeZome = endTimeZoneDayLightBean != null ? endTimeZoneDayLightBean.getTimeZone() : defaultEndTimeZome ;

                // startId is read when the request is made, so it holds 0 after the reset above or
                // the offset left by the last shown page.
                TDDataSDK.getInstance().getAlarmList(hosts, alarmTypeId, channels,
                        startId, eachRequestCount, startTime, endTime, startTimeZome, endTimeZome, TimeZomeUtil.getRealSystemdDayLightLong(), false, new TDDataSDKLisenter.listener() {
                            @Override
                            public void onSuccess(String response) {
                                // After onDetach the reply is dropped and nothing is emitted.
                                if (!isViewAttach()) {
                                    return;
                                }
                                BCLLog.d(response);
                                observableEmitter.onNext(response);
                                observableEmitter.onComplete();
                            }

                            @Override
                            public void onFailed(int code) {
                                if (!isViewAttach()) {
                                    return;
                                }
                                // A failure while the view is not showing emits nothing, which
                                // leaves the chain to end through the timeout fallback.
                                if (view != null && view.isShow()) {
                                    BCLLog.e("am_device_alarm_getList_fail");
                                    observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail)));
                                }
                            }
                        });
            }
        }).flatMap(new Function<String, ObservableSource<List<Alarm>>>() {
            // Parsing returns its own Observable, so the P2P and ALI branches can each emit a list
            // or an error.
            @Override
            public ObservableSource<List<Alarm>> apply(String response) throws Exception {
                return analyzeJsonToAlarms(response,type,hosts);
            }
        }).timeout(20, TimeUnit.SECONDS, new ObservableSource<List<Alarm>>() {
            // If no list arrives within 20 seconds, this fallback emits an empty list and then a
            // timeout error. So doOnNext first shows an empty page, and then doOnError toasts the
            // timeout and marks the load failed.
            @Override
            public void subscribe(Observer<? super List<Alarm>> observer) {
                observer.onNext(Collections.<Alarm>emptyList());
                observer.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_timeout)));
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors arrive on the main thread. A non-empty message is toasted, and the view
                // gets an empty list flagged as failed.
                if (!isViewAttach()) {
                    return;
                }
                if(!TextUtils.isEmpty(throwable.getMessage())){
                    view.showToast(throwable.getMessage());
                }
                view.updateAlarmList(false,Collections.<Alarm>emptyList(),false,isNeedRefreshFilterView,type);
            }
        }).doOnNext(new Consumer<List<Alarm>>() {
            @Override
            public void accept(List<Alarm> alarms) throws Exception {
                if (!isViewAttach()) {
                    return;
                }
                // Before display, each alarm's intelligent-alarm flag is refreshed from the
                // device's channel auth.
                resetAlarms(alarms);
                view.updateAlarmList(false,alarms,true,isNeedRefreshFilterView,type);
                // The next offset is the size of the view's whole list after the update, not the
                // size of this page.
                startId = view.getDataList().size();
                // The list is broadcast only when it is non-empty. The cast requires the view's
                // list to be an ArrayList.
                if (view.getDataList() != null && view.getDataList().size() != 0) {
                    view.sendBroadCast(1, (ArrayList<Alarm>) view.getDataList());
                }
            }
        }).subscribe(alarms -> { }, throwable -> BCLLog.e("alarm list request error"));
    }

    /**
     * Builds the channel subset for ALI filters 1 and 14 after refreshing each channel's flag from
     * the device. It returns null when channels is null, and an empty list for any other filter
     * value. Example: with channel A flagged and channel B not, filter 1 gives [B] and filter 14
     * gives [A].
     */
    private List<Channel> resetRequestChannelListForAliMoveAlarmType(Host host, List<Channel> channels, int alarmTypeId) {
        if(channels == null){
            BCLLog.e("channels==null");
            return null;
        }
        resetChannels(channels,host.getStrId());
        List<Channel> result = new ArrayList<>();
        for(int index = 0;index < channels.size();index++){
            Channel channel = channels.get(index);
            if (alarmTypeId == 1 && !channel.isEnableIntelAlarm()) {
                result.add(channel);
            }else if (alarmTypeId == 14 && channel.isEnableIntelAlarm()) {
                result.add(channel);
            }
        }
        return result;
    }

    /**
     * Copies the intelligent-alarm flag from the device's per-channel auth into each Channel,
     * matched by channel number. Channels without an auth entry keep their old flag, and so do all
     * channels when the device is unknown.
     */
    private void resetChannels(List<Channel> channels, String strId) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strId);
        if(easyDevice == null){
            BCLLog.e("easyDevice ==null");
            return;
        }
        for(Channel channel : channels){
            TDChannelAuth tdChannelAuth = easyDevice.getChannelAuth(channel.getiNum());
            if(tdChannelAuth == null){
                BCLLog.e("tdChannelAuth==null");
                continue;
            }
            channel.setEnableIntelAlarm(tdChannelAuth.isEnableIntelAlarm());
        }
    }

    /**
     * Does the same flag copy for alarms, matched by channel number. Every alarm is looked up on
     * the device of the first alarm's host, so a list is expected to hold a single host's alarms.
     */
    private void resetAlarms(List<Alarm> alarms) {
        if(alarms == null || alarms.isEmpty()){
            BCLLog.e("alarms == null || alarms.isEmpty()");
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(alarms.get(0).getStrHostId());
        if(easyDevice == null){
            BCLLog.e("easyDevice==null");
            return;
        }
        for(Alarm alarm : alarms){
            TDChannelAuth tdChannelAuth = easyDevice.getChannelAuth(alarm.getiChannelNum());
            if(tdChannelAuth == null){
                BCLLog.e("tdChannelAuth==null");
                continue;
            }
            alarm.setEnableIntelAlarm(tdChannelAuth.isEnableIntelAlarm());
        }
    }

    /**
     * Toggles the selection editor, but only when the list has items; on an empty list the state
     * stays as it is.
     */
    @Override
    public void showDelSelectDevice() {
        if (view.getDataList() != null && view.getDataList().size() > 0) {
            if(isShowEdit){
                view.hideDelSelectDevice();
                isShowEdit = false;
            } else {
                view.showDelSelectDevice();
                isShowEdit = true;
            }
        }
    }


    /**
     * Gathers the ids of selected alarms that may be deleted and asks the view to confirm them;
     * nothing is sent to the server here.
     */
    @Override
    public void deleteAlarm() {
        if(view == null){
            return;
        }
        List<String> deleteIds = new ArrayList<String>();
        if (view.getDataList() == null || view.getDataList().size() == 0) {
            return;
        } else {
            for (int i = 0; i < view.getDataList().size(); i++) {
                boolean isSelect = view.getDataList().get(i).getIsSelect() == 1;
                if (isSelect) {
                    if(null  == view.getDataList().get(i)) {
                        BCLLog.e("view.getDataList().get(i) == null");
                    } else {
                        // Alarms of a host that TDDataSDK no longer knows are skipped without
                        // setting the flag or showing a toast.
                        Host host = TDDataSDK.getInstance().getHostById(view.getDataList().get(i).getStrHostId());
                        if(host != null) {
                            // Alarms of shared hosts, or of hosts with bind status 2, cannot be
                            // deleted; they only set haveOtherAlarm.
                            if(host.isShare() || host.getBindStatus() == 2) {
                                haveOtherAlarm = true;
                            } else {
                                deleteIds.add(view.getDataList().get(i).getStrId());
                            }
                        }
                    }

                }
            }

            // With nothing deletable, the toast says shared alarms cannot be deleted if any were
            // selected, and otherwise asks the user to select something.
            if (deleteIds.size() < 1) {
                if(haveOtherAlarm) {
                    view.showToast(BCLStringUtils.getString(R.string.am_alarm_not_allow_delete_share_alarm));
                    haveOtherAlarm = false;
                } else {
                    view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_delete_plz_select));
                }
                return ;
            } else {
                // The confirm dialog receives only the deletable ids; onClickDelete gets them back
                // after the user confirms.
                view.showDeleteDialog(deleteIds);
            }
        }
    }

    /**
     * Sends one delete request for the confirmed ids and asks the view to reload its list when the
     * reply's ret is 0.
     */
    @Override
    public void onClickDelete(String[] hostsIds) {
        if(hostsIds == null || hostsIds.length < 1) {
            view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_delete_plz_select));
            haveOtherAlarm = false;
            return;
        }
        // The ids are joined with commas and the trailing comma is dropped, so ["a", "b"] becomes
        // "a,b".
        StringBuilder deleteedString = new StringBuilder();
        for (String str : hostsIds) {
            deleteedString.append(str).append(",");
        }
        // Despite its name, hostId holds the joined ids that were passed in hostsIds.
        String hostId = deleteedString.substring(0, deleteedString.length() - 1);

        view.showMyProgressDialog();
        TDDataSDK.getInstance().deleteAlarms(hostId, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String response) {
                if (!isViewAttach()) {
                    return;
                }
                // An empty or null reply hides progress and ends without a reload.
                if( response == null || "".equals(response)) {
                    view.hiddenProgressDialog();
                    haveOtherAlarm = false;
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // On success, a toast tells the user that shared alarms were left out, if any
                    // were, and the view reloads its list.
                    if (object.getInt("ret") == 0) { // 0 成功
                        if(haveOtherAlarm) {
                            view.showToast(BCLStringUtils.getString(R.string.am_alarm_delete_alarm_without_share));
                        }
                        haveOtherAlarm = false;
                        view.refreshListData(false, false);
                    }
                    view.hiddenProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code) {
                if (!isViewAttach()) {
                    return;
                }
                view.hiddenProgressDialog();
                haveOtherAlarm = false;
            }
        });
    }

    /**
     * Marks read or opens the alarm at position, depending on its connection type and alarm type.
     * It first stores the alarm and position for markRead and updateOneAlarm.
     */
    @Override
    public void onClickAlarmDetall(int position) {
        if(position<0 || position >= view.getDataList().size()) {
            return;
        }
        if(null == view) {
            BCLLog.e("view == null");
            return ;
        }
        if(null == view.getDataList()) {
            BCLLog.e("dataList == null");
            return ;
        }
        if(position > view.getDataList().size() -1) {
            BCLLog.e("position > dataList.size()");
            return;
        }
        if (null != context) {
            // Records the detail event for statistics only when a context is present.
            StatisticManager.getInstance().onEvent(context, "AM_alarm_detail");
        }
        // Stored before any branch runs, so the asynchronous callbacks below and updateOneAlarm
        // act on this alarm.
        alarm = view.getDataList().get(position);
        this.position = position;
        if (alarm.getDataType() == TDEnumeration.ConnType.P2P.getValue()) {
            // P2P alarms of type 10001 have no detail page: an unread one is marked read, and a
            // read one does nothing.
            if (alarm.getiAlarmTypeId() == 10001) {
                if (alarm.getiHaveRead() != 0) {
                    return;
                }
                markRead(alarm.getStrId());
            } else {
                Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                if(host == null) {
                    view.showToast(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
                    return ;
                }
                // A host with bind status 2 that is not shared cannot open details.
                if(host.getBindStatus()==2&&!host.isShare()){
                    view.showToast(BCLStringUtils.getString(R.string.am_bind_other_not_support_alarm_detail));
                    return ;
                }
                // For a shared host, the alarm's channel number must appear among the channels
                // TDDataSDK returns for the host's product id; otherwise a short toast is shown
                // and nothing opens.
                if(host.isShare()) {
                    List<Channel> list = TDDataSDK.getInstance().getAllChannels(host.getStrProductId());
                    boolean isHaveChannel = false;
                    for(Channel channel : list) {
                        if(channel.getiNum() == alarm.getiChannelNum()) {
                            isHaveChannel = true;
                            break;
                        }
                    }
                    if(!isHaveChannel) {
                        com.mobile.commonlibrary.common.utils.T.showShort(context, BCLStringUtils.getString(R.string.am_other_channel_not_support_alarm_detail));
                        return ;
                    }
                }
                view.goToDetailActivity(alarm);
            }
        }else if(alarm.getDataType() == TDEnumeration.ConnType.ALI.getValue()){
              // ALI alarms of type -1 are only marked read, in the same way as P2P type 10001.
              if(alarm.getiAlarmTypeId() == -1) {
                   if (alarm.getiHaveRead() != 0) {
                       return;
                   }
                   markRead(alarm.getStrId());
              }else {
                  // Type 7 alarms with extra parameters first fetch the event's details by channel
                  // id and event id. The detail page opens on success and on both failure paths,
                  // and face info is attached only on success.
                  if(alarm.getiAlarmTypeId() == 7 && alarm.getmExtParamBean() != null){
                      view.showMyProgressDialog();
                      TDDataSDK.getInstance().getAliAlarmInfoByAlarmId(alarm.getChannelId(),
                              Collections.singletonList(alarm.getmExtParamBean().getEventId()),
                              new TDDataSDKLisenter.ListenerEx() {
                          @Override
                          public void onFailed(int errorId, String errorMes) {
                              if (!isViewAttach()) {
                                  return;
                              }
                              view.hiddenProgressDialog();
                              view.goToDetailActivity(alarm);
                          }

                          @Override
                          public void onSuccess(String response) {
                              if (!isViewAttach()) {
                                  return;
                              }
                              view.hiddenProgressDialog();
                              // The parsed face info may be null, and it replaces whatever face
                              // info the list parser set earlier.
                              FaceAlarmInfo faceAlarmInfo = anasyALIFaceAlarmInfo(response);
                              alarm.setFaceAlarmInfo(faceAlarmInfo);
                              view.goToDetailActivity(alarm);
                          }

                          @Override
                          public void onFailed(int code) {
                              if (!isViewAttach()) {
                                  return;
                              }
                              view.hiddenProgressDialog();
                              view.goToDetailActivity(alarm);
                          }
                      });
                  }else {
                      view.goToDetailActivity(alarm);
                  }
              }
        }
    }

    /**
     * Loads the page after startId and gives it to the view as a load-more, with true as the first
     * argument. A null alarmType keeps the previous filter.
     */
    @Override
    public void onMoveUpRefresh(final List<Host> hosts, final List<Channel> channels, AlarmType alarmType, final String startTime, final String endTime, final int hostType) {
        // Without hosts, no request is made and no broadcast is sent.
        if(hosts == null || hosts.size() < 1) {
            return;
        }
        if(alarmType!=null) {
            alarmTypeId = alarmType.getAlarmTypeId();
        }
        // Copies the filter for this request, so a later change to the field does not affect it.
        final int hasSetAlaTypeId = alarmTypeId;
        view.sendBroadCast(0, null);
        // A load-more also cancels a running refresh, because both chains write startId.
        if(mLoadMoreDisposable!=null&&!mLoadMoreDisposable.isDisposed()){
            mLoadMoreDisposable.dispose();
        }
        if(mRefreshDisposable!=null&&!mRefreshDisposable.isDisposed()){
            mRefreshDisposable.dispose();
        }
        // Uses the same ALI channel subset as refreshListData, but builds it from the caller's
        // channels without the shared-host auth check.
        if (hostType == TDEnumeration.ConnType.ALI.getValue() && (hasSetAlaTypeId == 1 || hasSetAlaTypeId == 14)) {
            List<Channel> requestChannels = resetRequestChannelListForAliMoveAlarmType(hosts.get(0), channels, hasSetAlaTypeId);
            // An empty or null subset shows an empty load-more result without sending a request.
            if (requestChannels == null || requestChannels.isEmpty()) {
                view.updateAlarmList(true, Collections.<Alarm>emptyList(), true, false, hostType);
                return;
            }
            doOnMoveUpRefresh(hosts, requestChannels, startTime, endTime, hostType, 1);
        }else {
            doOnMoveUpRefresh(hosts, channels, startTime, endTime, hostType, hasSetAlaTypeId);
        }
    }

    /**
     * Runs one load-more request: it resolves time zones, calls getAlarmList at startId for 20
     * items, parses the reply, applies a 5-second timeout and updates the view on the main thread.
     */
    private void doOnMoveUpRefresh(final List<Host> hosts, final List<Channel> channels, final String startTime, final String endTime, final int hostType, final int finalAlaTypeId) {
        if(view!=null) {
            view.showProgressDialog();
        }
        // Unlike refresh, this chain subscribes on the computation scheduler, so the time-zone
        // parsing and the request start off the caller's thread.
        mLoadMoreDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> observableEmitter) throws Exception {
                if(null == observableEmitter){
                    return;
                }
                if(null == hosts || hosts.isEmpty()){
                    BCLLog.e("hosts == null || hosts.isEmpty()");
                    observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail)));
                    return;
                }
                Host host = hosts.get(0);
                if(null ==  host){
                    BCLLog.e("hosts == null || hosts.isEmpty()");
                    observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail)));
                    return;
                }

                // The start and end zones are resolved in the same way as in refreshListData's
                // doGetAlarmList.
                String defaultStartTimeZome = TimeZomeUtil.getTimeZone();
                Calendar startCalendar = Calendar.getInstance();
                try {
                    if(!TextUtils.isEmpty(startTime)){
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault()).parse(startTime);
                        if(date!=null) {
                            startCalendar.setTime(date);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TimeZoneDayLightBean startTimeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), startCalendar,false);
                String startTimeZome = startTimeZoneDayLightBean != null ? startTimeZoneDayLightBean.getTimeZone() : defaultStartTimeZome ;

                String defaultEndTimeZome = TimeZomeUtil.getTimeZone();
                // the end time reuses the start calendar, so an empty end time keeps the start date
                Calendar endCalendar = startCalendar;
                try {
                    if(!TextUtils.isEmpty(endTime)){
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(endTime);
                        if(date!=null) {
                            endCalendar.setTime(date);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TimeZoneDayLightBean endTimeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), endCalendar,false);
                String endTimeZome = endTimeZoneDayLightBean != null ? endTimeZoneDayLightBean.getTimeZone() : defaultEndTimeZome ;

                // finalAlaTypeId is 1 in the ALI subset case and the stored filter in every other
                // case.
                TDDataSDK.getInstance().getAlarmList(hosts, finalAlaTypeId, channels, startId, 20,
                        startTime, endTime, startTimeZome, endTimeZome, TimeZomeUtil.getRealSystemdDayLightLong(), false, new TDDataSDKLisenter.listener() {
                            @Override
                            public void onSuccess(String response) {
                                // Replies and failures go straight to the emitter; once the chain
                                // has been disposed, they are ignored.
                                BCLLog.d(response);
                                observableEmitter.onNext(response);
                                observableEmitter.onComplete();
                            }

                            @Override
                            public void onFailed(int code) {
                                observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail)));
                            }
                        });
            }
        }).flatMap(new Function<String, ObservableSource<List<Alarm>>>() {
            @Override
            public ObservableSource<List<Alarm>> apply(String response) throws Exception {
                return analyzeJsonToAlarms(response,hostType,hosts);
            }
        }).timeout(5, TimeUnit.SECONDS, new ObservableSource<List<Alarm>>() {
            // The load-more timeout is 5 seconds. Its fallback emits an empty page and then a
            // timeout error, as in refresh.
            @Override
            public void subscribe(Observer<? super List<Alarm>> observer) {
                observer.onNext(Collections.<Alarm>emptyList());
                observer.onError(new Throwable(BCLStringUtils.getString(R.string.am_device_alarm_getList_timeout)));
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error message is toasted, and the view gets an empty load-more result
                // flagged as failed.
                view.showToast(throwable.getMessage());
                view.updateAlarmList(true, Collections.<Alarm>emptyList(),false,false,hostType);
            }
        }).doOnNext(new Consumer<List<Alarm>>() {
            @Override
            public void accept(List<Alarm> alarms) throws Exception {
                resetAlarms(alarms);
                view.updateAlarmList(true,alarms,true,false,hostType);
                // The offset moves to the new size of the view's list, so the next load-more
                // continues after it.
                startId = view.getDataList().size();
                view.sendBroadCast(1, (ArrayList<Alarm>) view.getDataList());
            }
        }).subscribe(alarms -> { }, throwable -> BCLLog.e("alarm list request error"));
    }

    /**
     * Marks every selected alarm read in a single request. The ids are joined with commas as in
     * onClickDelete, then trimmed.
     */
    @Override
    public void onClickMarkRead() {
        StringBuilder markReaded = new StringBuilder();
        // The same list object is changed in the callback, so rows show the new read state without
        // a reload.
        List<Alarm> dataList = view.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            boolean isSelect = dataList.get(i).getIsSelect() == 1;
            if (isSelect) {
                markReaded.append(dataList.get(i).getStrId()).append(",");
            }
        }
        if(markReaded.length() < 1) {
            view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_delete_plz_select));
            return;
        }
        String readedString = markReaded.substring(0,markReaded.length() - 1).trim();
        view.showMyProgressDialog();
        TDDataSDK.getInstance().signAlarmsAsReaded(readedString, new TDDataSDKLisenter.signReadListener() {
            @Override
            public void onSuccess(int code) {
                if (!isViewAttach()) {
                    return;
                }
                // Only code 0 clears the selection and sets read on the selected alarms; each row
                // is redrawn by its stored position in the list.
                if (code == 0) {
                    for (Alarm alarm : dataList) {
                        boolean isSelect = alarm.getIsSelect() == 1;
                        if (isSelect) {
                            alarm.setIsSelect(0);
                            alarm.setiHaveRead(1);
                            view.refreshOneAlarm(alarm.getPositionInList());
                        }
                    }
                } else {
                    // Any other code leaves the selection unchanged and shows a failure toast.
                    view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_signread_fail));
                }
                view.hiddenProgressDialog();
            }

            @Override
            public void onFailed(int code) {
                if (!isViewAttach()) {
                    return;
                }
                view.hiddenProgressDialog();
            }
        });
    }

    /**
     * Marks the alarm stored by onClickAlarmDetall as read and redraws its row, so
     * onClickAlarmDetall must run first.
     */
    @Override
    public void updateOneAlarm() {
        if(null == view) {
            BCLLog.e("view == null");
            return;
        }
        if(null == alarm) {
            BCLLog.e("alarm == null");
            return;
        }
        // The read flag is set on the alarm object even when the stored position no longer fits
        // the list.
        alarm.setiHaveRead(1);
        if(view.getDataList() == null || view.getDataList().size() ==0 || view.getDataList().size() <= position) {
            return ;
        }
        view.getDataList().set(position,alarm);
        view.refreshOneAlarm(position);
    }

    /**
     * Emits the SDK's host list after DeviceManagerUtils applies its saved sort, keeping only P2P
     * and ALI hosts in that order.
     */
    @Override
    public Observable<List<Host>> getAllHost() {
        return Observable.just(TDDataSDK.getInstance().getHosts()).concatMap(listl -> {
            List<Host> hostArray = DeviceManagerUtils.getInstance().syncHostSortToLocal(listl);
            List<Host> returnList = new ArrayList<>();
            for (Host host : hostArray) {
                if (host.getiConnType()==com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()||host.getiConnType()==com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                    returnList.add(host);
                }
            }
            return Observable.just(returnList);
        });
    }

    /**
     * Marks one alarm read on the server, then calls updateOneAlarm. An empty or null id does
     * nothing.
     */
    private void markRead(String strId) {
        if (strId == null || "".equals(strId)) {
            return ;
        }
        view.showMyProgressDialog();
        // The branch, and for ALI the id sent, come from the stored alarm rather than from strId;
        // both callers pass that alarm's id, so the two match.
        if(alarm.getDataType() == TDEnumeration.ConnType.ALI.getValue()){
            TDDataSDK.getInstance().signAliAlarmsAsReaded(alarm.getStrId(), new TDDataSDKLisenter.AliClientListener() {
                @Override
                public void onSuccess() {
                    if (!isViewAttach()) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    updateOneAlarm();
                }

                @Override
                public void onFailed(String code) {
                    if (!isViewAttach()) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_signread_fail));
                }
            });
        }else {
            TDDataSDK.getInstance().signAlarmsAsReaded(strId, new TDDataSDKLisenter.signReadListener() {
                @Override
                public void onSuccess(int code) {
                    if (!isViewAttach()) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    updateOneAlarm();
                }

                @Override
                public void onFailed(int code) {
                    if (!isViewAttach()) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_signread_fail));
                }
            });
        }
    }

    /**
     * Drops the view and model and disposes both list chains; callbacks still in flight then see
     * isViewAttach as false and return.
     */
    @Override
    public void onDetach() {
        if(null != view) {
            view = null;
        }

        if(null != model) {
            model = null;
        }
        if(mRefreshDisposable!=null&&!mRefreshDisposable.isDisposed()){
            mRefreshDisposable.dispose();
            mRefreshDisposable = null;
        }
        if(mLoadMoreDisposable!=null&&!mLoadMoreDisposable.isDisposed()){
            mLoadMoreDisposable.dispose();
            mLoadMoreDisposable = null;
        }
    }

    /**
     * Callbacks check this so they stop once onDetach has cleared the view.
     */
    @Override
    public boolean isViewAttach() {
        return view != null;
    }

    /**
     * Returns the full alarm type list, without type 10001 for ALI hosts. A null context or null
     * host gives an empty list.
     */
    @Override
    public List<AlarmType> getAlarmTypes(Host host) {
        if(context == null) {
            BCLLog.e("context == null");
            return new ArrayList<>();
        }
        if(host == null){
            BCLLog.e("host == null");
            return new ArrayList<>();
        }
        List<AlarmType> list = AlarmTypeUtils.getAlarmTypes(context);
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            filterAlarmTypesForAliDeviceOffline(list);
        }
        return list;
    }

    /**
     * Removes type 10001 entries from the given list in place.
     */
    private void filterAlarmTypesForAliDeviceOffline(List<AlarmType> alarmTypes) {
        if(alarmTypes == null || alarmTypes.isEmpty()){
            BCLLog.e("alarmTypes == null || alarmTypes.isEmpty()");
            return;
        }
        for(int index = 0;index < alarmTypes.size(); index ++){
            AlarmType type = alarmTypes.get(index);
            if(type.getAlarmTypeId() == 10001){
                alarmTypes.remove(index);
            }
        }
    }

    /**
     * Returns the alarm type list for the stored context, without any filtering.
     */
    @Override
    public List<AlarmType> getAlarmTypes() {
        List<AlarmType> list = AlarmTypeUtils.getAlarmTypes(context);
        return list;
    }

    /**
     * Removes the last type 14 entry. When the device has intelligent alarm enabled, it also
     * relabels type 1 entries with the advanced-move string. It does nothing if the device is
     * unknown.
     */
    private void filterAlarmTypesForAliDevice(List<AlarmType> alarmTypes,String strHostId) {
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strHostId);
        if(easyDevice == null){
            BCLLog.e("easyDevice==null");
            return;
        }
        boolean intelAlarmEnable = easyDevice.isIntelAlarmEnable();
        int index = -1;
        for(int indexTemp = 0;indexTemp < alarmTypes.size();indexTemp++){
            AlarmType type = alarmTypes.get(indexTemp);
            if(type.getAlarmTypeId() == 14){
                index = indexTemp;
            }else if(type.getAlarmTypeId() == 1){
                if(intelAlarmEnable){
                    type.setAlarmType(BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move));
                }
            }
        }
        if(index != -1 && index < alarmTypes.size()){
            alarmTypes.remove(index);
        }
    }
    /**
     * Turns one reply into a list of Alarm objects. P2P replies are JSON with ret and content, and
     * ALI replies are mapped to AliEvent with Gson. An empty reply gives an empty list at once.
     */
    private Observable<List<Alarm>> analyzeJsonToAlarms(final String response,final int type,final List<Host>hosts) {
        if(TextUtils.isEmpty(response)){
            return Observable.just(Collections.<Alarm>emptyList());
        }
        return Observable.create(new ObservableOnSubscribe<List<Alarm>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Alarm>> observableEmitter) throws Exception {
                List<Alarm> list = new ArrayList<>();
                if (view == null) {
                    return;
                }
                if (type == TDEnumeration.ConnType.P2P.getValue()) {
                    try {
                        if(TextUtils.isEmpty(response)) {
                            observableEmitter.onNext(list);
                        }
                        JSONObject jObject  = new JSONObject(response);
                        if (jObject.getInt("ret") != 0) {
                            view.showToast(BCLStringUtils.getString(R.string.am_device_alarm_getList_fail));
                            view.hideDelSelectDevice();
                            observableEmitter.onError(new Throwable());
                        }
                        // Each object in content becomes an Alarm; entries that are not JSON
                        // objects are skipped.
                        JSONArray jsonArray =  jObject.getJSONArray("content");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject temp = jsonArray.optJSONObject(i);
                            if (null != temp) {
                                Alarm alarm = new Alarm();
                                alarm.setDataType(type);
                                alarm.setiAlarmStatus(temp.getInt("alarmStatus"));
                                alarm.setStrId(temp.getString("sid"));
                                alarm.setId(temp.getString("id"));
                                alarm.setStrHostId(temp.getString("hostId"));
                                alarm.setiHaveRead(temp.getInt("haveRead"));
                                alarm.setStrAlarmType(temp.getString("alarmType"));
                                alarm.setiAlarmTypeId(temp.getInt("alarmTypeId"));

                                // Sub-type fields are read only for alarm types 4 and 15, and only
                                // when present.
                                if (alarm.getiAlarmTypeId() == 4 || alarm.getiAlarmTypeId() == 15) {
                                    if (temp.has("alarmSubTypeId")) {
                                        alarm.setAlarmSubTypeId(temp.getInt("alarmSubTypeId"));
                                    }
                                    if (temp.has("alarmSubParam")) {
                                        alarm.setAlarmSubParam(temp.getInt("alarmSubParam"));
                                    }
                                }
                                alarm.setStrDescription(temp.getString("description"));
                                // Channel numbers in the reply are one lower than local
                                // Channel.getiNum values, so a reply value of 0 becomes 1 here,
                                // and all later channel matching uses the shifted number.
                                int channelNum = temp.getInt("channel");
                                channelNum = channelNum + 1;
                                alarm.setiChannelNum(channelNum);
                                alarm.setRetryTime(temp.getInt("retryTime"));
                                alarm.setDtTime(temp.getString("dtTime"));
                                alarm.setChannelCaption(temp.getString("channelCaption"));
                                alarm.setChannelId(temp.getString("channelId"));
                                // optInt and optString return 0 or an empty string for missing
                                // keys. getInt and getString throw instead, and the JSONException
                                // handler then ends the loop.
                                alarm.setPreRecordTime(temp.optInt("preRecordTime"));
                                alarm.setPostRecordTime(temp.optInt("postRecordTime"));
                                String param = temp.optString("param");
                                // The link snapshot and video lists are cleared so each new Alarm
                                // starts with none.
                                alarm.getArrayLinkSnap().clear();
                                alarm.getArrayLinkVideo().clear();
                                alarm.setStrParam(param);
                                JSONObject faceAlarmInfoObject = temp.optJSONObject("faceAlarmInfo");
                                if(faceAlarmInfoObject != null) {
                                    FaceAlarmInfo faceAlarmInfo = new FaceAlarmInfo();
                                    faceAlarmInfo.setBaseLibName(faceAlarmInfoObject.optString("baseLibName"));
                                    faceAlarmInfo.setBigFileName(faceAlarmInfoObject.optString("bigFileName"));
                                    faceAlarmInfo.setBirthdayEnd(faceAlarmInfoObject.optString("birthdayEnd"));
                                    faceAlarmInfo.setBirthdayStart(faceAlarmInfoObject.optString("birthdayStart"));
                                    faceAlarmInfo.setCertificateType(faceAlarmInfoObject.optInt("certificateType"));
                                    faceAlarmInfo.setChnName(faceAlarmInfoObject.optString("chnName"));
                                    faceAlarmInfo.setDsp(faceAlarmInfoObject.optInt("dsp"));
                                    // A non-zero UTC face time is converted by DateTimeUtil;
                                    // otherwise the device's faceAlarmTime string is kept.
                                    if(faceAlarmInfoObject.has("faceAlarmTimeUtc") && faceAlarmInfoObject.optLong("faceAlarmTimeUtc") != 0) {
                                        faceAlarmInfo.setFaceAlarmTime(DateTimeUtil.localToUTCForP2PFaceAlarm(faceAlarmInfoObject.optLong("faceAlarmTimeUtc")));
                                    }else {
                                        faceAlarmInfo.setFaceAlarmTime(faceAlarmInfoObject.optString("faceAlarmTime"));
                                    }
                                    faceAlarmInfo.setFaceAlarmType(faceAlarmInfoObject.optInt("faceAlarmType"));
                                    faceAlarmInfo.setFaceAttr(faceAlarmInfoObject.optString("faceAttr"));
                                    faceAlarmInfo.setFaceAttrSize(faceAlarmInfoObject.optInt("faceAttrSize"));
                                    faceAlarmInfo.setFaceFileSize(faceAlarmInfoObject.optInt("faceFileSize"));
                                    faceAlarmInfo.setFaceId(faceAlarmInfoObject.optString("faceId"));
                                    faceAlarmInfo.setFaceUuid(faceAlarmInfoObject.optString("faceUuid"));
                                    faceAlarmInfo.setLenth(faceAlarmInfoObject.optInt("lenth"));
                                    faceAlarmInfo.setLibId(faceAlarmInfoObject.optString("libId"));
                                    faceAlarmInfo.setLibUuid(faceAlarmInfoObject.optString("libUuid"));
                                    faceAlarmInfo.setLibVersion(faceAlarmInfoObject.optString("libVersion"));
                                    faceAlarmInfo.setLicenseNum(faceAlarmInfoObject.optString("licenseNum"));
                                    faceAlarmInfo.setBaseFileName(faceAlarmInfoObject.optString("baseFileName"));
                                    faceAlarmInfo.setName(faceAlarmInfoObject.optString("name"));
                                    faceAlarmInfo.setNation(faceAlarmInfoObject.optInt("nation"));
                                    faceAlarmInfo.setPicName(faceAlarmInfoObject.optString("picName"));
                                    faceAlarmInfo.setPlace(faceAlarmInfoObject.optInt("place"));
                                    faceAlarmInfo.setReserved(faceAlarmInfoObject.optString("reserved"));
                                    faceAlarmInfo.setSId(faceAlarmInfoObject.optString("sId"));
                                    faceAlarmInfo.setSex(faceAlarmInfoObject.optInt("sex"));
                                    faceAlarmInfo.setSimilar(faceAlarmInfoObject.optInt("similar"));
                                    faceAlarmInfo.setSmlFileName(faceAlarmInfoObject.optString("smlFileName"));
                                    faceAlarmInfo.setStrDesc(faceAlarmInfoObject.optString("strDesc"));
                                    faceAlarmInfo.setStrName(faceAlarmInfoObject.optString("strName"));
                                    faceAlarmInfo.setStrReserved(faceAlarmInfoObject.optString("strReserved"));

                                    // Face image paths are built from the alarm's sid with -small,
                                    // -big and -base suffixes under AppMacro.IMAGE_PATH.
                                    faceAlarmInfo.setSmallStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-small.jpg");
                                    faceAlarmInfo.setBigStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg");
                                    faceAlarmInfo.setBaseStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-base.jpg");
                                    alarm.setFaceAlarmInfo(faceAlarmInfo);
                                }

                                // A host known locally supplies the caption; otherwise the reply's
                                // hostCaption is used.
                                Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
                                if (host == null) {
                                    alarm.setHostCaption(temp.getString("hostCaption"));
                                } else {
                                    alarm.setHostCaption(host.getStrCaption());
                                }
                                // The description is built before the local channel caption is
                                // applied below, so it uses the reply's channel caption.
                                alarm.setMontageAlarmDescription(AlarmTypeUtils.montageAlarmDescription(context, alarm, host));

                                //这里把 相应的通道名称也加上去吧
                                if (null != host) {
                                    alarm.setHostCaption(host.getStrCaption());

                                    // The local channel with the shifted number supplies the
                                    // channel caption; null channels are skipped.
                                    for (Channel channel : host.getChannels()) {
                                        if(channel == null) {
                                            continue;
                                        }
                                        if(channel.getiNum() == alarm.getiChannelNum()) {
                                            alarm.setChannelCaption(channel.getStrCaption());
                                            break;
                                        }
                                    }
                                    // An empty channelCaption in the reply replaces the caption
                                    // set above with the channel number, so channel 3 is shown as
                                    // "3".
                                    if (TextUtils.isEmpty(temp.getString("channelCaption"))) {
                                          alarm.setChannelCaption(String.valueOf(alarm.getiChannelNum()));
                                    }
                                }
                                // The list image path uses the sid with the -a.jpg suffix.
                                alarm.setStrImage(getImagePathById(alarm.getStrId()));
                                list.add(alarm);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException stops parsing, but alarms added before it are still
                        // emitted below.
                        e.printStackTrace();
                    }
                } else if (type == TDEnumeration.ConnType.ALI.getValue()) {
                    // ALI replies are mapped by Gson. Each alarm in data is then completed in
                    // place with time, type, captions, images and face info.
                    AliEvent aliEvent = mGson.fromJson(response, AliEvent.class);
                    // A reply without data gives an empty list.
                    if (aliEvent.getData()==null) {
                        observableEmitter.onNext(list);
                        observableEmitter.onComplete();
                        return;
                    }
                    //重新遍历，设置每个报警事件的详细信息
                    for (Alarm alarmTemp : aliEvent.getData()) {
                        if(alarmTemp == null){
                            continue;
                        }
                        // Every ALI alarm is attributed to the first host.
                        if (null == hosts || hosts.isEmpty()) {
                            continue;
                        }
                        Host host = hosts.get(0);
                        if (null == host) {
                            continue;
                        }
                        // Alarms without a gateway id take their time from gmtCreate in
                        // milliseconds. It is formatted in the host's playback zone at that
                        // instant when one is known, and otherwise by TimeUtils' default
                        // formatting.
                        if(TextUtils.isEmpty(alarmTemp.getGatewayId())){
                            Date date = new Date();
                            date.setTime(alarmTemp.getGmtCreate());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), calendar,true);

                            if (timeZoneDayLightBean != null) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                                TimeZone timeZone = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone());
                                simpleDateFormat.setTimeZone(timeZone);
                                Date date2 = new Date();
                                date2.setTime(alarmTemp.getGmtCreate());
                                alarmTemp.setDtTime(simpleDateFormat.format(date2));
                            }else {
                                alarmTemp.setDtTime(TimeUtils.millis2String(alarmTemp.getGmtCreate()));
                            }
                        }

                        // The request's filter is the default type; the extra parameters may
                        // replace it further down.
                        alarmTemp.setiAlarmTypeId(alarmTypeId);
                        alarmTemp.setDataType(type);


                        if (null != host) {
                            alarmTemp.setHostCaption(host.getStrCaption());

                            // Channels are matched by id string. A match sets the channel number,
                            // the channel caption and the host caption, and if several channels
                            // match, the last one wins.
                            for (Channel channel : host.getChannels()) {
                                if (Objects.equals(alarmTemp.getChannelId(), channel.getStrId())) {
                                    alarmTemp.setiChannelNum(channel.getiNum());

                                    alarmTemp.setChannelCaption(channel.getStrCaption());

                                    alarmTemp.setHostCaption(channel.getHostCaption());
                                }
                            }

                            alarmTemp.setStrHostId(host.getStrId());
                        }

                        Alarm.ExtData extData = alarmTemp.getExtData();

                        if (null != extData) {
                            String extParam = extData.getExtParam();

                            // extParam is a separate JSON string, parsed here into ExtParamBean.
                            Alarm.ExtParamBean extParamBean = mGson.fromJson(extParam, Alarm.ExtParamBean.class);

                            if (null != extParamBean) {
                                alarmTemp.setmExtParamBean(extParamBean);

                                if (host != null) {
                                    Date date = new Date();
                                    // eventTimestamp is in seconds, so it is multiplied by 1000; a
                                    // value of 90 becomes 90000 ms. This time replaces any time
                                    // set above from gmtCreate.
                                    date.setTime(extParamBean.getEventTimestamp()*1000L);
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(host.getStrId(), calendar,true);

                                    if (timeZoneDayLightBean != null) {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
                                        TimeZone timeZone = TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone());
                                        simpleDateFormat.setTimeZone(timeZone);
                                        Date date2 = new Date();
                                        date2.setTime(extParamBean.getEventTimestamp()*1000L);
                                        alarmTemp.setDtTime(simpleDateFormat.format(date2));
                                    }else {
                                        alarmTemp.setDtTime(TimeUtils.millis2String( extParamBean.getEventTimestamp()*1000L));
                                    }
                                }else {
                                    alarmTemp.setDtTime(TimeUtils.millis2String( extParamBean.getEventTimestamp()*1000L));
                                }

                                // The alarm type from the extra parameters overrides the filter
                                // value.
                                alarmTemp.setiAlarmTypeId(extParamBean.getAlarmType());
                            }
                        }

                        // Type 5 uses a fixed come-from text followed by the host caption; other
                        // types get their text from AlarmTypeUtils.
                        if (alarmTemp.getiAlarmTypeId() == 5) {
                            alarmTemp.setMontageAlarmDescription(BCLStringUtils.getString(R.string.am_alarm_come_from) + host.getStrCaption());
                        } else {
                            alarmTemp.setMontageAlarmDescription(AlarmTypeUtils.montageAlarmDescription(context,alarmTemp,host));
                        }

                        if (null != alarmTemp.getmExtParamBean()) {
                            // ALI list images are keyed by the event id, not by the alarm id.
                            alarmTemp.setStrImage(getImagePathById(alarmTemp.getmExtParamBean().getEventId()));
                        }
                        // Type 7 alarms get face image paths built from their alarm id; the full
                        // face details are fetched later by onClickAlarmDetall.
                        if(alarmTemp.getiAlarmTypeId() == 7) {
                            FaceAlarmInfo faceAlarmInfo = new FaceAlarmInfo();
                            faceAlarmInfo.setSmallStrImg(AppMacro.IMAGE_PATH + alarmTemp.getStrId() + "-small.jpg");
                            faceAlarmInfo.setBigStrImg(AppMacro.IMAGE_PATH + alarmTemp.getStrId() + "-big.jpg");
                            faceAlarmInfo.setBaseStrImg(AppMacro.IMAGE_PATH + alarmTemp.getStrId() + "-base.jpg");
                            alarmTemp.setFaceAlarmInfo(faceAlarmInfo);
                        }
                    }

                    // The SDK's own list is returned, holding the alarms changed in place above.
                    list = aliEvent.getData();
                }

                observableEmitter.onNext(list);
                observableEmitter.onComplete();
            }
        });
    }

    /**
     * Parses the first event with non-empty eventData into FaceAlarmInfo for the stored alarm.
     * eventData is a comma-separated list of key:value parts. Returns null if no event qualifies
     * or the reply does not parse.
     */
    private FaceAlarmInfo anasyALIFaceAlarmInfo(String response) {
        if(null == alarm) {
            BCLLog.e("alarm == null");
            return null;
        }
        AliEventDetailBean aliEventDetailBean = GsonUtils.fromJson(response,AliEventDetailBean.class);
        if(aliEventDetailBean == null){
            return null;
        }
        List<AliEventDetailBean.EventListBean> eventList = aliEventDetailBean.getEventList();
        for(AliEventDetailBean.EventListBean eventListBean : eventList) {
            if (TextUtils.isEmpty(eventListBean.getEventData())) {
                continue;
            }
            FaceAlarmInfo faceAlarmInfo = new FaceAlarmInfo();
            String localInfo = eventListBean.getEventData();
            String[] arrInfo = localInfo.split(",");
            for (String faceInfo : arrInfo) {
                // Values are taken after the first colon, so a value that itself contains colons
                // stays whole: big_file_name:a:b.jpg gives a:b.jpg.
                String[] info = faceInfo.split(":");
                // Only the key part is tested for alarm_type, and its value has to be an integer
                // for parseInt.
                if (info[0].contains("alarm_type")) {
                    faceAlarmInfo.setFaceAlarmType(Integer.parseInt(info[1]));
                } else if (faceInfo.contains("big_file_name")) {
                    String value = faceInfo.substring(faceInfo.indexOf(":") + 1);
                    faceAlarmInfo.setBigFileName(value);
                } else if (faceInfo.contains("sml_file_name")) {
                    String value = faceInfo.substring(faceInfo.indexOf(":") + 1);
                    faceAlarmInfo.setSmlFileName(value);
                } else if (faceInfo.contains("base_file_name")) {
                    String value = faceInfo.substring(faceInfo.indexOf(":") + 1);
                    faceAlarmInfo.setBaseFileName(value);
                } else {
                    // Every other part is tested for base_lib_name, then for name anywhere in its
                    // text, and then for simlar; empty values are ignored.
                    if (faceInfo.contains("base_lib_name")) {
                        String value = faceInfo.substring(faceInfo.indexOf(":") + 1);
                        if (!TextUtils.isEmpty(value)) {
                            faceAlarmInfo.setBaseLibName(value);
                        }
                    } else if (faceInfo.contains("name")) {
                        String value = faceInfo.substring(faceInfo.indexOf(":") + 1).trim();
                        if (!TextUtils.isEmpty(value)) {
                            faceAlarmInfo.setStrName(value);
                        }
                    }
                    if (faceInfo.contains("simlar")) {
                        String value = faceInfo.substring(faceInfo.indexOf(":") + 1);
                        if (!TextUtils.isEmpty(value)) {
                            // A similarity value that is not a number is logged and stored as 0.
                            int simlar = 0;
                            try {
                                simlar = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            faceAlarmInfo.setSimilar(simlar);
                        }
                    }
                    // The face time comes from the event time. An alarm_time part sets the event
                    // time on the stored alarm itself.
                    faceAlarmInfo.setFaceAlarmTime(eventListBean.getEventTime());
                    if (faceInfo.contains("alarm_time")) {
                        String value = faceInfo.substring(faceInfo.indexOf(":") + 1);
                        alarm.setEventTime(value);
                    }

                    faceAlarmInfo.setSmallStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-small.jpg");
                    faceAlarmInfo.setBigStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-big.jpg");
                    faceAlarmInfo.setBaseStrImg(AppMacro.IMAGE_PATH + alarm.getStrId() + "-base.jpg");
                }
            }
            // Returning inside the loop means events after the first qualifying one are never
            // read.
            return faceAlarmInfo;
        }
        return null;
    }

    /**
     * Device time zones count as supported only when the app config has a function status whose
     * supportDeviceZone is 1. A missing config or a missing status counts as unsupported.
     */
    private boolean isSupportTimeZone() {
        boolean result = true;
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo != null){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if(functionStatus != null){
                result = (functionStatus.getSupportDeviceZone() == 1);
            }else {
                result = false;
            }
        }else {
            result = false;
        }
        return result;
    }

    /**
     * Builds IMAGE_PATH + id + "-a.jpg", so an id abc gives IMAGE_PATH followed by abc-a.jpg. A
     * null or empty id gives null.
     */
    private String getImagePathById(String id) {
        String filePath = null;
        if (null != id && !"".equals(id)) {
            filePath = AppMacro.IMAGE_PATH+ id + "-a.jpg";
        }
        return filePath;
    }

}
