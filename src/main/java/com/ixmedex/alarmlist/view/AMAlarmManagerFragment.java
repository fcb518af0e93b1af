/*
 * Shows a filterable, paged list of device alarms and lets the user pick several to delete or mark
 * read, handing each query and action to a presenter that answers through the view-contract
 * methods here. Loading starts in refreshAlarmList: hosts from the presenter go to refreshTab,
 * which picks the remembered or first host, then onHostSelected, autoRefresh and, 500 ms later,
 * refreshListData; the presenter replies with updateAlarmList, which fills the adapter. The
 * filters live in shared fields (targetHostList, targetChannels, alarmType, startTime, endTime),
 * and refresh and load-more read them when they run. Callbacks from the host/channel, type and
 * time popups update these fields or ask autoRefresh for a delayed reload. EventBus events resync
 * hosts or reset filters; the bus is registered in addListener and unregistered in onDestroyView.
 */
package com.ixmedex.alarmlist.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmlist.contract.AMAlarmManagerContract;
import com.ixmedex.alarmlist.presenter.AMAlarmManagerPresenter;
import com.ixmedex.widget.MdlgAlarmSelectHostView;
import com.ixmedex.widget.MdlgAlarmSelectTimeView;
import com.ixmedex.widget.MdlgAlarmSelectTypeView;
import com.ixmedex.widget.bean.AlarmType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.ixmeDex.bean.DeviceAlarmEntity;
import com.mobile.commonlibrary.business.alarmModule.event.AlarmListMessage;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshChannelMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.utils.RichEditorUtil;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tdalisdk.eventbus.ChannelChangeMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 告警列表
 */
public class AMAlarmManagerFragment extends BaseFragment implements View.OnClickListener, AMAlarmManagerContract.View,
        MdlgAlarmSelectTypeView.MdlgAlarmSelectTypeViewDelegate, MdlgAlarmSelectHostView.MdlgSelecthostViewDelegate,
        MdlgAlarmSelectTimeView.MdlgSelectTtimeViewDelegate, AlarmListAdapter.AlarmManagerAdapterDelegate, OnRefreshListener, OnLoadMoreListener {

    /**
     * Start and end of the time filter as "yyyy-MM-dd HH:mm:ss" strings, sent unchanged with every
     * query. They default to the whole current day (date plus 00:00:00 and 23:59:59), are reset to
     * that span on logout and are replaced by onClickTimeSure.
     */
    public String startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00:00";
    public String endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59:59";
    private LinearLayout llAlarmPushSet;//告警推送设置
    private ImageView imgSelectTime, imgSelectType, imgSelectHost;
    private LinearLayout rlAlarmSelectTime, rlAlarmSelectType;
    private RelativeLayout rlAlarmSelectHost;
    /**
     * Built only once, inside initView's null check, so the adapter and its data outlive a rebuild
     * of the fragment's view.
     */
    protected AlarmListAdapter alarmManageAdapter;
    private TextView txtAlarmSelectHost;
    /**
     * Selected type filter; null means no type filter, and refreshListData then sends type id -1.
     */
    private AlarmType alarmType;
    //告警类型选择框
    private MdlgAlarmSelectTypeView mdlgAlarmSelectTypeView;
    //时间选择框
    private MdlgAlarmSelectTimeView mdlgAlarmSelectTimeView;
    /**
     * Pending 500 ms timer from autoRefresh. It is disposed before a new one starts, so quick
     * successive filter changes end in only one query.
     */
    private Disposable mAutoRefreshDisposable;
    /**
     * Filled lazily the first time the type popup opens, and cleared on logout so the next opening
     * loads it again from the presenter.
     */
    private List<AlarmType> alarmTypeList = new ArrayList<>();
    private AMAlarmManagerContract.Presenter presenter;
    /**
     * One entity reused by every sendBroadCast, so each EventBus post carries the same object with
     * new contents.
     */
    private DeviceAlarmEntity deviceAlarmEntity;
    /**
     * Set when a detail screen opens; the next onResume then updates that single alarm instead of
     * reloading the whole list, and clears the flag.
     */
    private boolean isToDetail;
    private RelativeLayout tlTitle;
    private AlarmPicBroadcast alarmPicBroadcast;
    /**
     * Channels of the selected host. Their select flags narrow the query in
     * getConditionalChannels; null here means the query is sent with no channel list at all.
     */
    private List<Channel> targetChannels;
    private LinearLayout llAlarmMultipleSelect;
    /**
     * Latest full host list from the presenter. The two event handlers that resync channels return
     * early while it is null.
     */
    private List<Host> hostList;
    private LinearLayout alarmReadLl;
    /**
     * Id of the host the user picked through updateSelectHost. refreshTab and the host popup use
     * it to keep that selection across reloads; null makes the first host the default.
     */
    private String mLastSelectHostId;
    private View titleBg;
    private RelativeLayout rlSelectEdit;
    private boolean isSelectAll;
    private ImageView alarmSelectImg;
    private TextView alarmSelectTxt;
    private ImageView alarmSelectAllImg;
    private LinearLayout alarmSelectAllLl;
    private LinearLayout llAlarmSelectTitle;
    private TextView tvNoticeContext; //顶部提示文本
    private LinearLayoutCompat llcNoticeClose; //顶部提示关闭按钮
    private LinearLayoutCompat layoutNoticePrompt; // 顶部提示

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mAlarmListView;

    /**
     * Whether the fragment counts as on screen. It gates the progress dialog and whether
     * onHostSelected queries; it is set by onResume, onHiddenChanged and setUserVisibleHint.
     */
    private boolean isCurrentViewShow = false;
    private ConstraintLayout clNoData;//没有数据的listview
    private LinearLayout llError;
    private LinearLayout llAlarmDelete;

    /**
     * Subscription of the current host load. It is disposed in onPause and before each new load,
     * so a late result cannot overwrite a newer one.
     */
    private Disposable mOrignSource;
    /**
     * Hosts the query runs for. Normally a one-element list holding the selected host; after a
     * reload that found no hosts it is the empty or null list. Queries only use element 0.
     */
    private List<Host> targetHostList;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        // The presenter gets the activity and this fragment as its view, and every list query and
        // alarm action goes through it.
        presenter = new AMAlarmManagerPresenter(getActivity(), this);
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_alarm;
    }

    @Override
    protected void initView(View view) {
        LinearLayout llBack = (LinearLayout) view.findViewById(R.id.ll_back);
        // INVISIBLE rather than GONE, so the hidden back button still keeps its space in the title
        // bar.
        llBack.setVisibility(View.INVISIBLE);

        TextView textTitle = (TextView) view.findViewById(R.id.text_title);
        textTitle.setText(BCLStringUtils.getString(R.string.am_alarm));

        alarmSelectImg = view.findViewById(R.id.img_alarm_select);
        alarmSelectTxt = view.findViewById(R.id.txt_alarm_select);

        //告警推送设置
        llAlarmPushSet = (LinearLayout) view.findViewById(R.id.ll_alarm_push);


        llAlarmMultipleSelect = view.findViewById(R.id.ll_alarm_multiple_select);

        //告警标记已读
        alarmReadLl = view.findViewById(R.id.ll_alarm_select_read);
        //告警列表标题选择View
        llAlarmSelectTitle = view.findViewById(R.id.ll_alarm_select);
        rlSelectEdit = view.findViewById(R.id.rl_edit_alarm);
        //设备选择
        rlAlarmSelectHost = (RelativeLayout) view.findViewById(R.id.rl_alarm_select_host);
        txtAlarmSelectHost = (TextView) view.findViewById(R.id.txt_alarm_select_host);
        imgSelectHost = (ImageView) view.findViewById(R.id.img_select_host);

        rlAlarmSelectType = view.findViewById(R.id.rl_alarm_select_type);
        imgSelectType = view.findViewById(R.id.img_select_type);

        //时间筛选
        rlAlarmSelectTime = view.findViewById(R.id.rl_alarm_select_time);
        imgSelectTime = view.findViewById(R.id.img_select_time);

        //刷新
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);

        //告警列表
        mAlarmListView = view.findViewById(R.id.alarmList);
        //全选及删除
        alarmSelectAllImg = view.findViewById(R.id.img_alarm_select_all);
        alarmSelectAllLl = view.findViewById(R.id.ll_alarm_select_all);
        llAlarmDelete = view.findViewById(R.id.ll_alarm_select_del);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // While a refresh or load-more runs, the list ignores touches, so items cannot be tapped
        // during a data swap.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        mAlarmListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Guarded so a rebuilt view does not create a second adapter; the empty view and listeners
        // are attached only on this first creation.
        if (alarmManageAdapter == null) {
            alarmManageAdapter = new AlarmListAdapter(R.layout.activity_alarm_list);
            alarmManageAdapter.openLoadAnimation(1);
            alarmManageAdapter.bindToRecyclerView(mAlarmListView);
            alarmManageAdapter.setDelegate(this);
            View emptyView = initEmptyView();
            alarmManageAdapter.setEmptyView(emptyView);
            mAlarmListView.setAdapter(alarmManageAdapter);

            alarmManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In multi-select mode taps must not open details, so the click is dropped
                    // here.
                    if (alarmManageAdapter.getSelectState()) {//删除选择状态
                        return;
                    }
                    presenter.onClickAlarmDetall(position);
                }
            });
        }
        hideBtnText();

        titleBg = view.findViewById(R.id.rl_title_bg);
        tlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);

        layoutNoticePrompt = (LinearLayoutCompat) view.findViewById(R.id.layout_notice_prompt);
        tvNoticeContext = (TextView) layoutNoticePrompt.findViewById(R.id.tv_notice_context);
        llcNoticeClose = (LinearLayoutCompat) layoutNoticePrompt.findViewById(R.id.llc_notice_close);
    }

    /**
     * Inflates a single empty view that holds two states, "no data" and "load failed", and
     * setEmptyLayoutType shows one of them. Its retry button is routed to onClick, which runs
     * refreshListData(false, false).
     */
    private View initEmptyView() {
        View inflate = View.inflate(getContext(), R.layout.common_no_data, null);
        clNoData = inflate.findViewById(R.id.cl_nodata);
        llError = inflate.findViewById(R.id.ll_refresh_failed);
        View viewById = inflate.findViewById(R.id.ll_refresh_btn);
        viewById.setOnClickListener(this);
        return inflate;
    }

    /**
     * 隐藏不支持的功能按钮
     */
    private void hideBtnText() {
        // When the area type is anything other than 1, the push-setting label and the multi-select
        // label are hidden, though their click areas stay.
        if (AreaUtil.getCurAppLuaType() != 1) {
            view.findViewById(R.id.tv_alarm_push).setVisibility(View.GONE);
            alarmSelectTxt.setVisibility(View.GONE);
        }
    }

    /**
     * 告警列表刷新通知(粘性事件)
     *
     * @param alarmListMessage 告警列表刷新消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHost_STICKY(AlarmListMessage alarmListMessage) {
        // Sticky, so a list-refresh message posted before this fragment registers is still
        // delivered at registration in addListener, and it triggers a full host and alarm reload.
        refreshAlarmList();
    }

    /**
     * 设备状态的改变的通公告
     *
     * @param channelChangeMessage 设备改变后的通公告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_host(ChannelChangeMessage channelChangeMessage) {
        String msg = channelChangeMessage.getIotId();
        // The changed device id picks which host refreshHost_ re-selects.
        refreshHost_(msg);
    }

    /**
     * 同步设备的通道信息，当前选中设备变化时重新选中
     *
     * @param msg 变化的设备id
     */
    public void refreshHost_(String msg) {
        if (hostList == null) {
            BCLLog.e("hostList == null");
            return;
        }
        Observable.just(hostList)
                .compose(bindToLifecycle())
                .filter(new Predicate<List<Host>>() {
                    @Override
                    public boolean test(@NonNull List<Host> hosts) throws Exception {
                        return hosts != null && hosts.size() != 0;
                    }
                })
                .flatMap(new Function<List<Host>, ObservableSource<Host>>() {
                    @Override
                    public ObservableSource<Host> apply(@NonNull List<Host> hosts) throws Exception {
                        List<Host> emitHostDatas = hostList;
                        return Observable.fromIterable(emitHostDatas);
                    }
                })
                .filter(new Predicate<Host>() {
                    @Override
                    public boolean test(@NonNull Host host) throws Exception {
                        if (host == null) {
                            return false;
                        }

                        // Fresh channel list from the SDK compared with the host's own list. When
                        // both are non-empty, captions are copied over by matching ids in a nested
                        // loop (sizes n times m). Otherwise the host's list is replaced by the SDK
                        // list if that list is not null.
                        List<Channel> sourceChannels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
                        List<Channel> forsaleChannelList = host.getChannels();

                        if (forsaleChannelList != null && forsaleChannelList.size() != 0 && sourceChannels != null && sourceChannels.size() != 0) {
                            for (int i = 0; i < sourceChannels.size(); i++) {
                                Channel sourceChannel = sourceChannels.get(i);
                                for (int j = 0; j < forsaleChannelList.size(); j++) {
                                    Channel forsaleChannel = forsaleChannelList.get(j);
                                    if (TextUtils.equals(forsaleChannel.getStrId(), sourceChannel.getStrId())) {
                                        forsaleChannel.setStrCaption(sourceChannel.getStrCaption());
                                    }
                                }
                            }
                        } else {
                            if (sourceChannels != null) {
                                host.setChannels(sourceChannels);
                            }
                        }
                        // Runs only after the sync above, so the side effect happens for every
                        // host whatever the result; a null msg matches nothing.
                        return host.getStrId().equals(msg);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Host>() {
                    @Override
                    public void accept(@NonNull Host host) throws Exception {

                        // Events for other devices change their channel data but leave the current
                        // selection and list alone.
                        if (TextUtils.equals(mLastSelectHostId, host.getStrId())) {
                            onHostSelected(host);
                        }
                    }
                })
                .subscribe();
    }

    /** 通道刷新通知 */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshChannels(RefreshChannelMessage refreshChannelMessage) {
            // Same channel sync as refreshHost_, but the host is matched by its position in
            // hostList, taken from the message. Example: position 2 emits the third host. Because
            // it is sticky, the last such message is delivered again on registration.
            if (hostList == null) {
                BCLLog.e("hostList == null");
                return;
            }
            Observable.just(hostList)
                    .compose(bindToLifecycle())
                    .filter(new Predicate<List<Host>>() {
                        @Override
                        public boolean test(@NonNull List<Host> hosts) throws Exception {
                            return hosts != null && hosts.size() != 0;
                        }
                    })
                    .flatMap(new Function<List<Host>, ObservableSource<Host>>() {
                        @Override
                        public ObservableSource<Host> apply(@NonNull List<Host> hosts) throws Exception {
                            List<Host> emitHostDatas = hostList;
                            return Observable.fromIterable(emitHostDatas);
                        }
                    })
                    .filter(new Predicate<Host>() {
                        @Override
                        public boolean test(@NonNull Host host) throws Exception {

                            List<Channel> sourceChannels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
                            List<Channel> forsaleChannelList = host.getChannels();

                            if (forsaleChannelList != null && forsaleChannelList.size() != 0 && sourceChannels != null && sourceChannels.size() != 0) {
                                for (int i = 0; i < sourceChannels.size(); i++) {
                                    Channel sourceChannel = sourceChannels.get(i);
                                    for (int j = 0; j < forsaleChannelList.size(); j++) {
                                        Channel forsaleChannel = forsaleChannelList.get(j);
                                        if (TextUtils.equals(forsaleChannel.getStrId(), sourceChannel.getStrId())) {
                                            forsaleChannel.setStrCaption(sourceChannel.getStrCaption());
                                        }
                                    }
                                }
                            } else {
                                if (sourceChannels != null) {
                                    host.setChannels(sourceChannels);
                                }
                            }

                            // indexOf compares with equals, so if two entries are equal both
                            // report the first index.
                            int index = hostList.indexOf(host);
                            boolean isCurrentHost =  index == refreshChannelMessage.getPosition();

                            return isCurrentHost;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Host>() {
                        @Override
                        public void accept(@NonNull Host host) throws Exception {

                            if (TextUtils.equals(mLastSelectHostId, host.getStrId())) {
                                onHostSelected(host);
                            }
                        }
                    })
                    .subscribe();
    }

    /**
     * 登出之后的通知
     *
     * @param logOutMessage 登出消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogOutMessage logOutMessage) {
        // Resets every filter to its default: no remembered host, no type, today's range, no
        // channels, empty list.
        mLastSelectHostId = null;
        alarmType = null;
        startTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 00:00:00";
        endTime = DateUtils.format(new Date(), "yyyy-MM-dd") + " 23:59:59";
        if (alarmTypeList != null) {
            alarmTypeList.clear();
        }
        if (targetChannels != null) {
            targetChannels.clear();
        }
        if (alarmManageAdapter != null) {
            alarmManageAdapter.getData().clear();
            alarmManageAdapter.notifyDataSetChanged();
        }
        if (hostList != null && hostList.size() > 0) {
            // Re-selects the first host without querying, because updateSelectHost only updates
            // fields and the caption.
            updateSelectHost(hostList.get(0));
        }
        llAlarmMultipleSelect.setVisibility(View.GONE);
    }

    //设备选择弹框
    private MdlgAlarmSelectHostView mdlgAlarmSelectHostView;

    /**
     * 显示选择设备弹框。
     */
    public void showHostPopupWindow() {
        // The popup needs an activity, so nothing happens while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // Built lazily and reused until closeHostPopubWindow or hiding the fragment drops it; the
        // show and dismiss callbacks flip the arrow icon.
        if (mdlgAlarmSelectHostView == null) {
            mdlgAlarmSelectHostView = (MdlgAlarmSelectHostView) new XPopup.Builder(context)
                    .atView(llAlarmSelectTitle)
                    .isRequestFocus(false)
                    .autoDismiss(false)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            imgSelectHost.setImageResource(R.drawable.am_select_up);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            imgSelectHost.setImageResource(R.drawable.am_select_down);
                        }
                    })
                    .asCustom(new MdlgAlarmSelectHostView(getActivity()));
        }
        // The host row acts as a toggle: a second tap closes an open popup.
        if (mdlgAlarmSelectHostView.isShow()) {
            mdlgAlarmSelectHostView.dismiss();
        } else {
            // 初始化设备项
            if (hostList != null) {
                // Sets the select flags before showing: with a remembered id only the matching
                // host is flagged, and without one only the first. Example: hosts [A, B, C] with
                // remembered B flags B; with remembered Z none match, so A is flagged below.
                boolean selectLastHost = false;
                for (int i = 0; i < hostList.size(); i++) {
                    Host host = hostList.get(i);
                    if (host != null) {
                        if (mLastSelectHostId != null) {
                            if (mLastSelectHostId.equals(host.getStrId())) {
                                selectLastHost = true;
                                host.setSelect(true);
                            } else {
                                host.setSelect(false);
                            }
                        } else {
                            if (i == 0) {
                                host.setSelect(true);
                            } else {
                                host.setSelect(false);
                            }
                        }
                    }
                }
                if (!selectLastHost && !hostList.isEmpty()) {
                    Host host = hostList.get(0);
                    if (host != null) {
                        host.setSelect(true);
                    }
                }
            }
            mdlgAlarmSelectHostView.setDelegate(this);
            mdlgAlarmSelectHostView.show();
            // The popup opens first and is then given the host list and the live targetChannels
            // list.
            mdlgAlarmSelectHostView.showPopupWindow(hostList, targetChannels);
        }
    }

    /**
     * 显示选择告警类型弹框。
     */
    public void showTypePopubWindow() {
        // Types are loaded lazily: from the first target host when there is one, otherwise a
        // general list from the presenter. An existing popup gets the new list too.
        if (alarmTypeList.isEmpty()) {
            if (presenter == null) {
                return;
            }
            if (targetHostList != null && !targetHostList.isEmpty()) {
                Host host = targetHostList.get(0);
                alarmTypeList = presenter.getAlarmTypes(host);
            } else {
                alarmTypeList = presenter.getAlarmTypes();
            }
            if (mdlgAlarmSelectTypeView != null) {
                mdlgAlarmSelectTypeView.updateAlarmTypeList(alarmTypeList);
            }
        }
        if (mdlgAlarmSelectTypeView == null) {
            // Created once with the current type list; later list changes reach it only through
            // updateAlarmTypeList above.
            mdlgAlarmSelectTypeView = (MdlgAlarmSelectTypeView) new XPopup.Builder(getActivity())
                    .atView(llAlarmSelectTitle)
                    .isRequestFocus(false)
                    .autoDismiss(false)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            imgSelectType.setImageResource(R.drawable.am_select_up);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            imgSelectType.setImageResource(R.drawable.am_select_down);
                        }
                    })
                    .asCustom(new MdlgAlarmSelectTypeView(getActivity(), alarmTypeList));
        }
        // Same toggle as the host popup: a second tap on the type row closes it.
        if (mdlgAlarmSelectTypeView.isShow()) {
            mdlgAlarmSelectTypeView.dismiss();
        } else {
            mdlgAlarmSelectTypeView.setDelegate(this);
            mdlgAlarmSelectTypeView.show();
        }
    }

    /**
     * Dropping the reference makes the next showHostPopupWindow build a new popup with current
     * data.
     */
    public void closeHostPopubWindow() {
        if (mdlgAlarmSelectHostView != null) {
            mdlgAlarmSelectHostView.dismiss();
        }
        mdlgAlarmSelectHostView = null;
    }

    @Override
    protected void addListener() {

        //告警推送设置
        llAlarmPushSet.setOnClickListener(this);
        llAlarmMultipleSelect.setOnClickListener(this);
        rlAlarmSelectHost.setOnClickListener(this);
        rlAlarmSelectTime.setOnClickListener(this);
        rlAlarmSelectType.setOnClickListener(this);
        alarmSelectAllLl.setOnClickListener(this);
        llAlarmDelete.setOnClickListener(this);
        alarmReadLl.setOnClickListener(this);
        tvNoticeContext.setOnClickListener(this);
        llcNoticeClose.setOnClickListener(this);

        // Registered here and unregistered in onDestroyView; sticky list and channel messages are
        // delivered at this moment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return from a detail screen only that alarm is updated, and the early return also
        // skips the notice-banner check.
        if (isToDetail) {
            presenter.updateOneAlarm();
            isToDetail = false;
            return;
        } else {
            if (getUserVisibleHint()) {
                isCurrentViewShow = true;
                refreshAlarmList();
            }
        }
        // Checked on every normal resume, so the banner reacts once the user comes back from the
        // system notification settings.
        getNoticePrompt();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Used when the fragment is hidden or shown by a fragment transaction. Hiding stops
        // refresh animations, dismisses and drops all three popups and marks the fragment off
        // screen; showing reloads hosts and alarms.
        if (hidden) {
            hideProgressDialog();
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (mdlgAlarmSelectHostView != null) {
                mdlgAlarmSelectHostView.dismiss();
                mdlgAlarmSelectHostView = null;
            }
            if (mdlgAlarmSelectTimeView != null) {
                mdlgAlarmSelectTimeView.dismiss();
                mdlgAlarmSelectTimeView = null;
            }
            if (mdlgAlarmSelectTypeView != null) {
                mdlgAlarmSelectTypeView.dismiss();
                mdlgAlarmSelectTypeView = null;
            }
            isCurrentViewShow = false;
        } else {
            isCurrentViewShow = true;
            refreshAlarmList();
        }
    }

    /**
     * 可见,刷新界面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Used when the fragment sits in a pager. Becoming invisible does the same cleanup as
        // hiding; becoming visible reloads through refreshAlarmList.
        super.setUserVisibleHint(isVisibleToUser);
        isCurrentViewShow = isVisibleToUser;
        if (!isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
            if (mdlgAlarmSelectHostView != null) {
                mdlgAlarmSelectHostView.dismiss();
                mdlgAlarmSelectHostView = null;
            }
            if (mdlgAlarmSelectTimeView != null) {
                mdlgAlarmSelectTimeView.dismiss();
                mdlgAlarmSelectTimeView = null;
            }
            if (mdlgAlarmSelectTypeView != null) {
                mdlgAlarmSelectTypeView.dismiss();
                mdlgAlarmSelectTypeView = null;
            }
            hideProgressDialog();
            isCurrentViewShow = false;
        } else {
            refreshAlarmList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a host load still running so its result does not arrive while the fragment is
        // paused.
        if(mOrignSource != null && !mOrignSource.isDisposed()){
            mOrignSource.dispose();
        }
    }

    @Override
    protected void loadData() {
        //注册广播
        registDevStatusBroadcast();

        // In lite view the header background is 98 dp, converted to pixels, plus the status bar
        // height, with a day or night background. Otherwise it is 98 dp and plain white.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            int statusBarHeight = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(98.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleBg.setLayoutParams(layoutParams);

            getNoticePrompt();

            if (StatusBarUtil.isOpenNightMode(context)) {
                titleBg.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                titleBg.setBackgroundResource(R.mipmap.cl_title_bg);
            }
        } else {
            int statusBarHeight = SizeUtils.dp2px(98.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleBg.setLayoutParams(layoutParams);
            titleBg.setBackground(null);
            titleBg.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    private void getNoticePrompt() {
        // The banner shows only when system notifications are off and the user has not closed it;
        // the close button stores that flag. When notifications are on it is hidden. When they are
        // off and the banner was closed, its visibility is left as it is.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (!CommonUtil.checkNotifySetting(context)) {
            if (!CommonUtil.isAlarmNoticePrompt(context)) {
                layoutNoticePrompt.setVisibility(View.VISIBLE);
                initNoticePromptView();
            }
        } else {
            // 已打开,隐藏布局
            layoutNoticePrompt.setVisibility(View.GONE);
        }
    }

    private void initNoticePromptView() {
        String gotoText = BCLStringUtils.getString(R.string.cl_fingerpoint_goto_open);
        String notice = BCLStringUtils.getString(R.string.cl_notice_prompt_msg);
        // Two spaces separate the message from the call to action; only the call-to-action text is
        // then colored with the theme color.
        String text = BCLStringUtils.format("%s  %s", notice, gotoText);
        RichEditorUtil.getInstance(text)
                .builder()
                .setForegroundColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color), gotoText)
                .setText(tvNoticeContext);
    }

    /**
     * Registered on the context so a picture-update broadcast redraws the list even while another
     * screen is shown.
     */
    private void registDevStatusBroadcast() {
        alarmPicBroadcast = new AlarmPicBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AlarmPicBroadcast.ACTION);
        context.registerReceiver(alarmPicBroadcast, filter);
    }


    /**
     * 切换设备处理
     */
    private void onHostSelected(Host host) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (host == null) {
            return;
        }

        hideDelSelectDevice();
        if (mdlgAlarmSelectHostView != null) {
            mdlgAlarmSelectHostView.resetChannelView();
        }
        List<Host> hosts = new ArrayList<>();
        hosts.add(host);
        targetHostList = hosts;
        txtAlarmSelectHost.setText(host.getStrCaption());
        txtAlarmSelectHost.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
        targetChannels = host.getChannels();

        if (!isCurrentViewShow)
            return;
        mob("AM_alarm_select_host");
        autoRefresh();
    }

    /**
     * Clears every host's select flag before refreshTab or the popup sets one again.
     */
    private void resignHosts(List<Host> hosts) {
        if (hosts != null && hosts.size() != 0) {
            for (Host host : hosts) {
                host.setSelect(false);
            }
        }
    }

    /**
     * 数据改变后，重新设置通道
     *
     * @param targetHosts host
     */
    private void resignChannels(List<Host> targetHosts) {
        if (targetHosts != null) {
            for (Host host : targetHosts) {
                if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    llAlarmMultipleSelect.setVisibility(View.GONE);
                } else {
                    llAlarmMultipleSelect.setVisibility(View.VISIBLE);
                }
                host.setSelect(false);
                if (targetChannels != null) {
                    for (Channel channel : targetChannels) {
                        channel.setSelect(false);
                    }
                }
            }

            if (targetHosts.size() > 0) {
                Host host = targetHosts.get(0);
                host.setSelect(true);
                if (mdlgAlarmSelectHostView != null) {
                    mdlgAlarmSelectHostView.updateCurrentHost(host);
                }
                targetChannels = host.getChannels();
            }
        }
    }

    /**
     * Pull-to-refresh is not a first load, so updateAlarmList diffs the new page into the list
     * instead of replacing it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshListData(false, false);
    }

    /**
     * Load-more hands the presenter the AlarmType object itself, not the id used by
     * refreshListData. With no target host, nothing is requested.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (targetHostList != null && targetHostList.size() > 0) {
            Host host = targetHostList.get(0);
            presenter.onMoveUpRefresh(targetHostList, getConditionalChannels(host.getStrId()), alarmType, startTime, endTime, host.getiConnType());
        }
    }

    @Override
    public void refreshListData(boolean isLoadMore, boolean isErrorDataOrFirstLoad) {
        // -1 is sent when no type is chosen.
        int typeId = -1;
        if (alarmType != null) {
            typeId = alarmType.getAlarmTypeId();
        }
        if (targetHostList != null && targetHostList.size() > 0) {
            Host host = targetHostList.get(0);
            presenter.refreshListData(targetHostList, getConditionalChannels(host.getStrId()), typeId, startTime, endTime, isLoadMore, host.getiConnType(), isErrorDataOrFirstLoad);
        } else {
            // With no host, an empty successful result is posted directly, so the "no data" view
            // shows. P2P is passed so the multi-select row follows the list, which is empty, and
            // therefore hides it.
            updateAlarmList(isLoadMore, Collections.emptyList(),true, isErrorDataOrFirstLoad, TDEnumeration.ConnType.P2P.getValue());
        }
    }

    @Override
    public void autoRefresh() {
        // Jumps to the top and stops running animations first, so the delayed query starts from a
        // clean list state.
        mAlarmListView.scrollToPosition(0);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        if (mAutoRefreshDisposable != null && !mAutoRefreshDisposable.isDisposed()) {
            mAutoRefreshDisposable.dispose();
        }
        // Waits 500 ms, then queries only if the fragment is still visible. Example: picking a
        // type and then a time 300 ms apart cancels the first timer, so one query runs 500 ms
        // after the second pick.
        mAutoRefreshDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isVisible())
                            refreshListData(false, false);
                    }
                })
                .subscribe();
    }

    /**
     * Works out the channel filter. A null targetChannels returns null. An empty one is first
     * replaced by all SDK channels of the host. Then only flagged channels are kept, or all when
     * none is flagged. Example: [c1, c2, c3] with only c2 flagged gives [c2]; with none flagged it
     * gives the targetChannels list itself.
     */
    private List<Channel> getConditionalChannels(String hostId) {
        List<Channel> conditionalChannels = null;
        if (targetChannels != null) {
            if (targetChannels.size() == 0) {
                List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(hostId);
                if (allChannels != null) {
                    targetChannels = allChannels;
                }
            }
            conditionalChannels = new ArrayList<>();
            for (Channel channel : targetChannels) {
                if (channel.isSelect()) {
                    conditionalChannels.add(channel);
                }
            }
            if (conditionalChannels.size() == 0) {
                conditionalChannels = targetChannels;
            }
        }

        return conditionalChannels;
    }

    @Override
    public void goToDetailActivity(Alarm alarm) {
        Bundle bundle = new Bundle();
        // The whole alarm travels to the detail screen as a Serializable extra.
        bundle.putSerializable("alarm", alarm);
        // ALI devices use type id 7 for the second route and fromType 3; other devices use type id
        // 15 and fromType 1. Every other type opens the general detail screen.
        if (alarm.isAliDevice()) {
            ARouter.getInstance()
                    .build(alarm.getiAlarmTypeId() != 7 ? "/ixmedex/alarmdetail/view/AMAlarmDetailActivity" : "/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity")
                    .with(bundle)
                    .withInt("fromType", 3)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build(alarm.getiAlarmTypeId() != 15 ? "/ixmedex/alarmdetail/view/AMAlarmDetailActivity" : "/ixmedex/facealarmdetail/view/AMFaceAlarmDetailActivity")
                    .with(bundle)
                    .withInt("fromType", 1)
                    .navigation();
        }

        // Makes the next onResume update only this alarm.
        isToDetail = true;
    }

    @Override
    public void sendBroadCast(int type, ArrayList<Alarm> alarmList) {
        if (deviceAlarmEntity == null) {
            deviceAlarmEntity = new DeviceAlarmEntity();
        }
        deviceAlarmEntity.setAlarmList(alarmList);
        deviceAlarmEntity.setType(type);
        EventBus.getDefault().post(deviceAlarmEntity);
    }

    /**
     * 更新单个数据
     */
    @Override
    public void refreshOneAlarm(int position) {
        alarmManageAdapter.notifyItemChanged(position);
    }

    /**
     * Cancels both a running host load and a pending delayed query, then loads hosts again. With
     * none, it shows an empty list, the default caption and no channel filter. Otherwise it clears
     * all flags and lets refreshTab pick the host. Either way it closes the host popup and leaves
     * multi-select mode.
     */
    @Override
    public void refreshAlarmList() {
        if(mOrignSource != null && !mOrignSource.isDisposed()){
            mOrignSource.dispose();
        }
        if (mAutoRefreshDisposable != null && !mAutoRefreshDisposable.isDisposed()) {
            mAutoRefreshDisposable.dispose();
        }
        mOrignSource = presenter.getAllHost()
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<Host>>() {
                    @Override
                    public void accept(@NonNull List<Host> data) throws Exception {
                        hostList = data;
                        if (hostList == null || hostList.size() == 0) {
                            updateAlarmList(false, Collections.emptyList(),true, true, TDEnumeration.ConnType.P2P.getValue());
                            txtAlarmSelectHost.setText(BCLStringUtils.getString(R.string.am_device_and_channel));
                            txtAlarmSelectHost.setTextColor(getResources().getColor(R.color.am_select_black));
                            targetHostList = hostList;
                            targetChannels = null;
                            resignHosts(targetHostList);
                        } else {
                            targetHostList = hostList;
                            resignHosts(targetHostList);
                            refreshTab(hostList);
                        }
                        // Closing also drops the popup, so it is rebuilt from the new host list
                        // next time.
                        closeHostPopubWindow();
                        hideDelSelectDevice();
                    }
                })
                .subscribe();
    }

    @Override
    public void updateAlarmList(boolean isLoadMore, List<Alarm> alarmList, boolean queryResult, boolean isErrorDataOrFirstLoad, int connType) {

        // A null result is treated as empty, so the size checks below cannot fail.
        if (alarmList == null) {
            alarmList = new ArrayList<>();
        }

        // Both animations end after 200 ms, and an empty result tells the layout there is nothing
        // more.
        smartRefreshLayout.finishLoadMore(
                200,  //延迟时间
                queryResult,  //数据是否成功刷新或加载完成
                alarmList.size() == 0  //是否没有更多数据
        );
        smartRefreshLayout.finishRefresh(
                200,
                true,
                alarmList.size() == 0
        );
        // Load-more stays on only when at least 20 items came back. Example: 15 alarms switch it
        // off; exactly 20 leave it on.
        smartRefreshLayout.setNoMoreData(alarmList.size() < 20);

        // Multi-select is never offered for ALI connections, and for others only when this result
        // has alarms.
        if (connType == TDEnumeration.ConnType.ALI.getValue()) {
            llAlarmMultipleSelect.setVisibility(View.GONE);
        } else {
            if (alarmList.isEmpty()) {
                llAlarmMultipleSelect.setVisibility(View.GONE);
            } else {
                llAlarmMultipleSelect.setVisibility(View.VISIBLE);
            }
        }

        // Load-more appends. A refresh after an error, or the first load, replaces everything;
        // later refreshes pass through AlarmDiffCallback so unchanged rows are kept.
        if (isLoadMore) {
            alarmManageAdapter.addData(alarmList);
        } else {
            if(isErrorDataOrFirstLoad) {//刷新失败或者第一次加载直接替换全部数据
                alarmManageAdapter.setNewData(alarmList);
            } else {//第一次加载以后增量更新
                AlarmDiffCallback alarmDiffCallback = new AlarmDiffCallback(alarmList);
                alarmManageAdapter.setNewDiffData(alarmDiffCallback);
            }
            mAlarmListView.scrollToPosition(0);
        }
        hideProgressDialog();

        setEmptyLayoutType(queryResult);

        // Any new data clears select-all and disables delete, since earlier selections may no
        // longer match the rows.
        isSelectAll(false);
        checkIsSelectAnyone(false);
        isSelectAll = false;
    }

    /**
     * 根据查询结果切换无数据或刷新失败布局
     */
    private void setEmptyLayoutType(boolean result) {
        // A successful query shows the "no data" view and a failed one shows the retry view; both
        // appear only while the adapter is empty.
        if(result) {//当前请求成功
            clNoData.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);
        } else {
            clNoData.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public List<Alarm> getDataList() {
        return alarmManageAdapter.getData();
    }

    @Override
    public void showProgressDialog() {
        //仅在当前界面可见时显示
        if (isCurrentViewShow) {
            // Only while the fragment is on screen, so a background query does not raise a dialog
            // over another screen.
            showMyProgressDialog(false);
        }
    }

    @Override
    public void hideProgressDialog() {
        super.hiddenProgressDialog();
    }

    @Override
    public boolean isShow() {
        return isCurrentViewShow;
    }

    private void refreshTab(List<Host> hostList) {
        // Flags the remembered host, or the first one when the remembered id is missing or null.
        // Example: remembered B in [A, B] selects B; remembered Z selects A. It then applies the
        // choice through onHostSelected.
        if (hostList == null || hostList.size() == 0) {
            return;
        }
        Host selectHost = null;
        for (Host host : hostList) {
            if (host == null) {
                continue;
            }
            if (mLastSelectHostId != null && mLastSelectHostId.equals(host.getStrId())) {
                host.setSelect(true);
                selectHost = host;
            } else {
                host.setSelect(false);
            }
        }
        //如果不存在选中设备，则设置第一个为选中设备
        if (selectHost == null) {
            selectHost = hostList.get(0);
            selectHost.setSelect(true);
        }
        if (selectHost != null) {
            txtAlarmSelectHost.setText(selectHost.getStrCaption());
            txtAlarmSelectHost.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
            onHostSelected(selectHost);
        }
    }

    @Override
    public void onClick(View v) {

        // All clickable views share this listener and are told apart by id.
        int i = v.getId();
        if (i == R.id.rl_alarm_select_host) {// 选择设备
            showHostPopupWindow();
        } else if (i == R.id.rl_alarm_select_time) {//选择时间

            if (getActivity() == null) {
                return;
            }

            // Built lazily like the other popups, but the current range is pushed in on every
            // opening, and it is always shown, never toggled.
            if (mdlgAlarmSelectTimeView == null) {
                mdlgAlarmSelectTimeView = (MdlgAlarmSelectTimeView) new XPopup.Builder(getActivity())
                        .atView(llAlarmSelectTitle)
                        .isRequestFocus(false)
                        .autoDismiss(false)
                        .autoOpenSoftInput(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                imgSelectTime.setImageResource(R.drawable.am_select_up);
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                imgSelectTime.setImageResource(R.drawable.am_select_down);
                            }
                        })
                        .asCustom(new MdlgAlarmSelectTimeView(getActivity()));
            }
            mdlgAlarmSelectTimeView.setAlarmTime(startTime, endTime);
            mdlgAlarmSelectTimeView.setDelegate(this);
            mdlgAlarmSelectTimeView.show();
        } else if (i == R.id.rl_alarm_select_type) {// 选择报警类型
            showTypePopubWindow();
        } else if (i == R.id.ll_alarm_push) {// 告警推送设置
            mob("AM_alarm_push");
            ARouter.getInstance().build("/ixmedex/push/AMAlarmPushActivity").navigation(context);
        } else if (i == R.id.ll_alarm_multiple_select) {// 批量选择
            mob("AM_alarm_multiple_select");
            if (presenter != null) {
                presenter.showDelSelectDevice();
            }
        } else if (i == R.id.ll_alarm_select_all) {//全选
            // With an empty list it only shows a toast. Otherwise it flips select-all, marks or
            // unmarks every row, enables delete to match and swaps the icon.
            if (alarmManageAdapter != null) {

                if (alarmManageAdapter.getData().size() == 0) {
                    showToast(BCLStringUtils.getString(R.string.am_device_alarm_delete_plz_select));
                    return;
                }
                isSelectAll = !isSelectAll;
                alarmManageAdapter.isSelectAll(isSelectAll);
                checkIsSelectAnyone(isSelectAll);

                if (isSelectAll) {
                    alarmSelectAllImg.setBackgroundResource(R.drawable.am_alarm_edit_select);
                } else {
                    alarmSelectAllImg.setBackgroundResource(R.drawable.am_alarm_edit_select_normal);
                }
                mob("AM_alarm_select_all", !isSelectAll ? "Select All" : "Deselect All");
            }

        } else if (i == R.id.ll_alarm_select_del) {//删除
            if (presenter != null) {
                presenter.deleteAlarm();
            }
            mob("AM_alarm_select_del");
        } else if (i == R.id.ll_alarm_select_read) {//标记已读
            if (presenter != null) {
                presenter.onClickMarkRead();
            }
            mob("AM_alarm_select_read");
        } else if (i == R.id.ll_refresh_btn) {
            // Retry from the empty view runs a normal non-first query, so a successful answer is
            // diffed into the list.
            refreshListData(false, false);
        } else if (i == R.id.llc_notice_close) {
            if (context != null) {
                // Remembers the dismissal, so getNoticePrompt does not show the banner again while
                // notifications stay off.
                CommonUtil.setAlarmNoticePrompt(context,true);
            }
            layoutNoticePrompt.setVisibility(View.GONE);
        } else if (i == R.id.tv_notice_context) {
            startNotificationSetting(context);
        }
    }

    /**
     * Static, so it needs only a context. It first opens the app's notification settings, filling
     * both the standard package extras and the app_package/app_uid pair. If that start throws, it
     * opens the app details screen instead; a second failure is only printed.
     */
    public static void startNotificationSetting(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        StatisticManager.getInstance().onEvent(context, "localsetting_receiv_alarm_click", "alarm");
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(localIntent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void onMyDetach() {
        if (mdlgAlarmSelectTimeView != null) {
            mdlgAlarmSelectTimeView.cancelTimer();
        }
        if (alarmPicBroadcast != null) {
            context.unregisterReceiver(alarmPicBroadcast);
            alarmPicBroadcast = null;
        }
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in addListener, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void onClickTypeItem(AlarmType type) {
        // The type is stored first so that the delayed query reads it.
        alarmType = type;
        autoRefresh();
        mob("AM_alarm_select_type");
    }

    @Override
    public void onClickTypeDissmiss() {
        imgSelectType.setImageResource(R.drawable.am_select_down);
    }

    @Override
    public void onClickSure() {
        // Channel choices are confirmed in the popup; the query reads their select flags through
        // getConditionalChannels.
        autoRefresh();
        mob("AM_alarm_select_channel");
    }

    @Override
    public void onClickTimeSure(String startTime, String endTime) {
        mob("AM_alarm_select_time");
        // The parameters share the field names, so this. is needed to store the new range for
        // later queries.
        this.startTime = startTime;
        this.endTime = endTime;

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA); //24小时制
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA); //24小时制
        try {
            sdf2.format(sdf1.parse(startTime));
            sdf2.format(sdf1.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        autoRefresh();

    }

    @Override
    public void onClickReset() {
        // Resets the channel flags and the multi-select row, then gives the popup the channel list
        // now in targetChannels.
        resignChannels(targetHostList);
        if (mdlgAlarmSelectHostView != null) {
            mdlgAlarmSelectHostView.updateChannelList(targetChannels);
        }
    }

    /**
     * 切换设备
     */
    @Override
    public void updateSelectHost(Host host) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (host == null) {
            return;
        }

        hideDelSelectDevice();
        mLastSelectHostId = host.getStrId();

        if (mdlgAlarmSelectHostView != null) {
            mdlgAlarmSelectHostView.resetChannelView();
        }

        List<Host> hosts = new ArrayList<>();
        hosts.add(host);
        targetHostList = hosts;
        txtAlarmSelectHost.setText(host.getStrCaption());
        txtAlarmSelectHost.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
        targetChannels = host.getChannels();
    }

    @Override
    public void onClickTimeDissmiss() {
        imgSelectTime.setImageResource(R.drawable.am_select_down);
    }

    @Override
    public void setNoDataView(boolean isNoData) {
        smartRefreshLayout.setNoMoreData(isNoData);
        if (!isNoData) {
            smartRefreshLayout.resetNoMoreData();
        }
    }

    @Override
    public void signItem(int position, String channelId, boolean isSelect) {

    }

    @Override
    public void hideDelSelectDevice() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        alarmSelectImg.setImageResource(R.drawable.am_alarm_select);
        alarmSelectTxt.setText(BCLStringUtils.getString(R.string.am_multiple_selection));
        llAlarmSelectTitle.setVisibility(View.VISIBLE);
        rlSelectEdit.setVisibility(View.GONE);

        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            int statusBarHeight = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(98.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleBg.setLayoutParams(layoutParams);
        } else {
            int statusBarHeight = SizeUtils.dp2px(98.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleBg.setLayoutParams(layoutParams);
            titleBg.setBackground(null);
            titleBg.setBackgroundColor(getResources().getColor(R.color.white));
        }


        checkIsSelectAnyone(false);
        if (alarmManageAdapter != null) {
            alarmManageAdapter.hideDeleteSelect();
        }
    }

    @Override
    public void isSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            alarmSelectAllImg.setBackgroundResource(R.drawable.am_alarm_edit_select);
        } else {
            alarmSelectAllImg.setBackgroundResource(R.drawable.am_alarm_edit_select_normal);
        }
        this.isSelectAll = isSelectAll;
    }

    @Override
    public void checkIsSelectAnyone(boolean isSelectAnyone) {
        if (isSelectAnyone) {
            llAlarmDelete.setEnabled(true);
        } else {
            llAlarmDelete.setEnabled(false);
        }
    }

    @Override
    public void showDelSelectDevice() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        llAlarmSelectTitle.setVisibility(View.GONE);
        rlSelectEdit.setVisibility(View.VISIBLE);

        alarmSelectImg.setImageResource(R.drawable.am_cancel_select);
        alarmSelectTxt.setText(BCLStringUtils.getString(R.string.am_cancel));

        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            int statusBarHeight = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(50.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleBg.setLayoutParams(layoutParams);
        } else {
            int statusBarHeight = SizeUtils.dp2px(50.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            titleBg.setLayoutParams(layoutParams);
        }

        checkIsSelectAnyone(false);
        if (alarmManageAdapter != null) {
            alarmManageAdapter.showDeleteSelect();
        }
        isSelectAll = false;
    }

    @Override
    public void showDeleteDialog(final List<String> idList) {
        // Asks for confirmation, then hands the ids to the presenter as an array; cancel does
        // nothing.
        AssAlertDialog assAlertDialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                presenter.onClickDelete(idList.toArray(new String[0]));
            }

            @Override
            public void onCancel() {

            }
        }, null, BCLStringUtils.getString(R.string.am_device_remotesetting_delete_sure_or_cancel));
        assAlertDialog.show();
    }

    /**
     * 统计
     *
     * @param event 事件关键字
     */
    private void mob(String event) {
        if (getActivity() != null)
            StatisticManager.getInstance().onEvent(getActivity(), event);
    }

    /**
     * 统计
     *
     * @param event 事件关键字
     * @param label 参数标识
     */
    private void mob(String event, String label) {
        if (getActivity() != null)
            StatisticManager.getInstance().onEvent(getActivity(), event, label);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A day/night switch arrives here, so the lite-view header background is chosen again the
        // same way as in loadData.
        if (AppConfigUtil.getInstance().isSupportLiteView()) {
            if (StatusBarUtil.isOpenNightMode(context)) {
                titleBg.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                titleBg.setBackgroundResource(R.mipmap.cl_title_bg);
            }
        }
    }

    /**
     * Inner class so it can reach the adapter; on its action it redraws every row so updated alarm
     * pictures show.
     */
    private class AlarmPicBroadcast extends BroadcastReceiver {
        public static final String ACTION = "dranonix.intent.action.UPDATE_ALARM_PIC";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (action.equals(ACTION)) {
                if (alarmManageAdapter != null) {
                    alarmManageAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
