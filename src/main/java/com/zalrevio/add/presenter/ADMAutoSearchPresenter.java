/*
 * Runs a LAN device search through NetAdminController and adds the selected results through
 * TDDataSDK. initData must run first: it creates the result list and the handler, registers this
 * object as the discovery delegate, and loads the saved hosts. Discovery callbacks are filtered,
 * checked for duplicates, and appended on the UI thread, and handler messages refresh the view,
 * start a search after 1 s and stop it after 11 s. addAllDevice sends each selected host to
 * devInfoSave, which takes a cloud, local or Ali path; each path records a HostAddState and
 * decrements count, and the result that brings count to zero shows the summary dialog. The Ali
 * path is an RxJava chain that logs on to the device, reads its serial, then binds it with a
 * timeout and retries.
 */
package com.zalrevio.add.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.zalrevio.R;
import com.zalrevio.add.bean.HostAddState;
import com.zalrevio.add.contract.ADMAutoSearchContract;
import com.zalrevio.add.model.ADMAutoSearchModel;
import com.zalrevio.add.view.ADMDeviceAutoSearchActivity;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.NetAdminController;
import com.mobile.wiget.callback.NetAdminController.NetAdminControllerDelegate;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description devices search interactive logical processing
 */
public class ADMAutoSearchPresenter implements ADMAutoSearchContract.Presenter, NetAdminControllerDelegate {
    /**
     * onDetach is the only place in this class that sets this to null, so isViewAttach and the
     * null checks in async callbacks depend on it.
     */
    private  ADMAutoSearchContract.View mView;
    private  ADMAutoSearchContract.Model model;

    private Context mContext;

    /**
     * Tracks the select-all toggle. selectAll flips it, and the view keeps it in step through
     * isHasSelected and isSelectAll so the next toggle goes the right way.
     */
    private boolean isSelectAll = false;

    /**
     * True between a started and a stopped discovery, so repeated start or stop calls reach
     * NetAdminController only once.
     */
    private boolean starDeviceSelfDiscoveryService = false;
    private Handler handler;
    /**
     * Hosts found in the current search, in arrival order. It is mutated on the UI thread and
     * handed to the view as is, and selection flags live on its elements.
     */
    private ArrayList<Host> hostlist;
    /**
     * Saved hosts loaded in initData. Discovery skips product ids found here, and addAllDevice
     * checks each selected host against this list.
     */
    private List<Host> currentHosts;
    /**
     * FindServerNotifyFun keeps only callbacks whose type equals this value or DEVICE_NVR.
     */
    private static int DEVICE_IPC = 4;
    private static int DEVICE_NVR = 12;

    /**
     * Rebuilt on each addAllDevice call from the selected hosts; cloud add failures are removed
     * from it, and the Ali password-error branch checks its size.
     */
    private List<Host> selectHost;
    /**
     * Automated state execution timing driver
     */
    private static final int START_SEARCH = 0;
    /**
     * Message codes 1 (refresh list) and 2 (stop search) are written as literals in the handler
     * and in delayedStartAndStopSearch; this one hides the status view 1000 ms after a stop.
     */
    private static final int HIDE_AMIMATION = 3;

    /**
     * Number of submitted hosts whose add result is still pending. Each result path decrements it
     * once, and the path that brings it to zero hides the progress dialog and shows
     * hostAddStateList.
     */
    private int count;
    /**
     * Cleared at the start of each addAllDevice and filled with one state per recorded result, for
     * the summary dialog.
     */
    private List<HostAddState> hostAddStateList = new ArrayList<>();


    /**
     * Created on first use by addDisposable and disposed in onDetach, so Ali add chains stop when
     * the view goes away.
     */
    private CompositeDisposable mCompositeDisposable;

    public ADMAutoSearchPresenter(Activity context, ADMAutoSearchContract.View view){
        // A count of 0 tells addAllDevice that no host has been submitted yet in this batch.
        this.count = 0;
        this.mContext = context;
        this.mView = view;
        model = new ADMAutoSearchModel();
    }

    /**
     * Order matters here. The view is dropped first, search is stopped, and then the handler's
     * queue is cleared so that no delayed START_SEARCH, stop (2) or HIDE_AMIMATION message runs
     * after detach. The Rx chains are disposed before the context is dropped.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        stopSearch();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        dispose();

        if (mContext != null) {
            mContext = null;
        }
        if (model != null) {
            model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        // False once onDetach has run, or if the presenter was built with a null view.
        return mView != null;
    }

    @Override
    public void startSearch() {
        // Each start clears the previous results. The view is not refreshed here, only when the
        // next host arrives or the search stops.
        hostlist.clear();
        if (!starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = true;
            // The flag makes a second start a no-op while discovery runs; only stopSearch clears
            // it.
            NetAdminController.GetInstance().startAutoSearch();
        }

    }

    @Override
    public void stopSearch() {
        // Stopping when no search is running does nothing, so the stop message and onDetach can
        // both call this in either order.
        if (starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = false;
            NetAdminController.GetInstance().stopAutoSearch();
        }
    }


    @Override
    public void FindServerNotifyFun(String ipv4, String mac, String ipv6, String sub, String gw,
                                    int port0, int port1, int port2, int type, int flag,
                                    int version, String product_id, String mask, String eth, String dns, String ddns_domain, int ddns_keepalive, int ddns_port, int ddns_port_sub) {
        //The search result callback goes here, but not on the main thread
        Host host = new Host();

        // Every occurrence of "ID" is removed, so a product id made only of that text becomes
        // empty and is dropped by the next check.
        String strProductId = product_id.replace("ID","");
        if (ddns_keepalive != ConnType.ALI.getValue()  && TextUtils.isEmpty(ddns_domain)) {//Skip Aliyun devices and devices with a ddns domain
            if (TextUtils.isEmpty(strProductId)){ // Filter invalid devices
                return;
            }

            // Only the blank check uses the trimmed value; the address is stored untrimmed.
            if (TextUtils.isEmpty(ipv4.trim())) {
                return;
            }
            // Any type other than the two constants ends the callback with no host added.
            if (type != DEVICE_IPC && type != DEVICE_NVR) {
                return;
            }

            // The id stays empty here; getAddDeviceInfo sets it to the product id when the host is
            // submitted. The second port parameter becomes the host port.
            host.setStrId("");
            host.setAddress(ipv4);
            host.setiPort(port1);
            host.setStrCaption(strProductId);
            host.setStrProductId(strProductId);
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            host.setiConnType(ConnType.P2P.getValue());
            host.setStrDevTypeCaption(ConnType.P2P.getName());

            // A device already saved in currentHosts with the same product id is not listed again.
            if (currentHosts != null && currentHosts.size() > 0) {
                for (Host bean : currentHosts) {
                    if (bean.getStrProductId().equals(strProductId)) {
                        return;
                    }
                }
            }

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This second check runs on the UI thread against hostlist, so if two
                    // callbacks report the same product id, only the first one is added.
                    for(int i = 0; i < hostlist.size(); i++) {
                        if (strProductId.equals(hostlist.get(i).getStrProductId())) {
                            return;
                        }
                    }
                    // hostlist is changed on the UI thread. The list is only sent to the view
                    // through the handler.
                    hostlist.add(host);
                    // After onDetach the handler is null, so the host is still stored but no
                    // refresh message is sent.
                    if (handler != null) {
                        Message message = new Message();
                        message.obj = host;
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void activeDevice(String product_id, int port) {

        //Equipment activation callback, returns the result of the activation
    }

    /**
     * Dispatches on msg.what: START_SEARCH (0), refresh (1), stop (2) and HIDE_AMIMATION (3). It
     * is created in initData with no explicit Looper, so it runs on that thread's looper.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posted by delayedStartAndStopSearch 1000 ms after the request.
            if (msg.what == START_SEARCH) {
                startSearch();
            }

            // Sent for each new host; the view gets the whole list, not just the new entry.
            if (msg.what == 1) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.setNoData(false);
                            mView.updateSearchList(hostlist);
                        }
                    }
                });
            }

            // Posted 11000 ms after the request, so a search started at 1000 ms runs for about 10
            // s before this stops it.
            if (msg.what == 2) {
                stopSearch();
                mView.stopAnimator();
                Message message = new Message();
                message.what = HIDE_AMIMATION;
                handler.sendMessageDelayed(message, 1000);
                // The no-data view appears only when the search found nothing; message 1 clears it
                // again as soon as a host arrives.
                if(hostlist.size() == 0){
                    mView.setNoData(true);
                }
            }

            if(msg.what == HIDE_AMIMATION){
                mView.hideSearchStatusView();
            }
        }
    }

    @Override
    public void onClickDevice(int poistion) {
        // Positions outside the list are logged and ignored, so a stale click after a new search
        // cannot index past the end.
        if (hostlist == null || poistion >= this.hostlist.size()) {
            BCLLog.e("hosts == null || poistion >= this.hosts.size()");
            return;
        }
        // Flips the one host's flag, then redraws the whole list.
        if (hostlist.get(poistion).isSelect()) {
            hostlist.get(poistion).setSelect(false);
        }else {
            hostlist.get(poistion).setSelect(true);
        }
        mView.updateSearchList(hostlist);
    }

    @Override
    public void selectAll() {
        // The flag flips before it is applied, so the first call selects every host and the next
        // one clears them all.
        isSelectAll = !isSelectAll;
        for (int i = 0; i < hostlist.size(); i++) {
            hostlist.get(i).setSelect(isSelectAll);
        }
        mView.updateSearchList(hostlist);
    }

    @Override
    public void addAllDevice() {

        selectHost = new ArrayList<>();
        for (int i = 0; i < hostlist.size(); i++) {
            Host tmpStr = hostlist.get(i);
            if (tmpStr.isSelect()) {
                // Any host not of the Ali type is switched to P2P before it is submitted.
                if (tmpStr.getiConnType() != ConnType.ALI.getValue()){
                    tmpStr.setiConnType(ConnType.P2P.getValue());
                }
                selectHost.add(tmpStr);
            }
        }
        // With nothing selected, the user gets a toast and no add is started.
        if (selectHost.size() == 0) {
            mView.showToast(BCLStringUtils.getString(R.string.adm_device_auto_search_not_select));
            return;
        }

        // size is taken before any submission; count takes this value once the first host is sent
        // to devInfoSave.
        count = 0;
        int size = selectHost.size();
        if (null != hostAddStateList) {
            hostAddStateList.clear();
        }


        for (int i = 0; i < selectHost.size(); i++) {
            // Every selected host gets the same fixed username and password; logonAliDeviceForSN
            // passes these into the DDNS connection info for Ali hosts.
            selectHost.get(i).setUsername("admin");
            selectHost.get(i).setPassword("1111");
            // Set the app device ID and the connection type
            if (getAddDeviceInfo(selectHost.get(i))) {
                // A host is a duplicate if it is an Ali device whose device name matches a saved
                // Ali device, or if its id (the product id) matches a saved host. A duplicate
                // returns from the whole method. Later hosts are not added and are taken off
                // count, while earlier ones have already been submitted.
                for (Host host : currentHosts) {
                    if ((selectHost.get(i).getiConnType() == ConnType.ALI.getValue() && host.getiConnType() == ConnType.ALI.getValue() &&
                            TextUtils.equals(selectHost.get(i).getDeviceName(), host.getDeviceName()))
                            || host.getStrId().equals(selectHost.get(i).getStrId())) {
                        mView.showToast(BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                        // Takes the duplicate and every later host off the pending count. With 3
                        // selected, host 0 submitted (count 3) and a local add that already
                        // returned (count 2), a duplicate at i = 1 gives 2 - (3 - 1) = 0 and shows
                        // the dialog. If the duplicate is host 0, count is still 0 and no dialog
                        // is shown.
                        if (count > 0 && (count -= size - i) == 0) {
                            mView.hiddenProgressDialog();
                            mView.showDialog(hostAddStateList);
                        }
                        return;
                    }
                }

                if (selectHost.get(i) == null) {
                    BCLLog.e("host == null");
                    return;
                }
                // The channel count is reset to 0 before saving.
                selectHost.get(i).setiChannelCount(0);
                // The first host submitted sets count to the whole selection size and opens the
                // progress dialog; later hosts leave both unchanged.
                if (count == 0) {
                    count = size;
                    mView.showMyProgressDialog();
                }
                devInfoSave(selectHost.get(i));
            }
        }
    }

    @Override
    public void isHasSelected(boolean selected) {
        // Any deselection clears the select-all flag, so the next selectAll call selects
        // everything again.
        if (!selected) {
            isSelectAll = false;
        }
        mView.updateSelectStatus(selected);
    }

    @Override
    public void isSelectAll(boolean selectAll) {
        // Lets the view set the flag directly when the list becomes fully selected or not.
        isSelectAll = selectAll;
        mView.updateAllSelectStatus(selectAll);
    }

    @Override
    public void delayedStartAndStopSearch() {
        // Posts a start 1000 ms ahead and a stop 11000 ms ahead on the handler, which initData
        // must have created.
        Message message = new Message();
        message.what = START_SEARCH;
        handler.sendMessageDelayed(message, 1000);
        Message stopMessage = new Message();
        stopMessage.what = 2;
        handler.sendMessageDelayed(stopMessage, 11000);
    }

    @Override
    public void initData() {
        // startSearch, delayedStartAndStopSearch, selectAll and addAllDevice all use hostlist or
        // the handler without a null check, so this must run before them.
        hostlist = new ArrayList<Host>();
        handler = new MyHandler();
        NetAdminController.GetInstance().setDelegate(this);
        // A snapshot used for duplicate checks; hosts added in this session are checked only
        // against whatever this call returned.
        currentHosts = TDDataSDK.getInstance().getHosts();
    }


    /**
     * Adds the device and records its add state
     */
    private void devInfoSave(final Host host) {
        // The state starts with the host and gets its add state from whichever branch or callback
        // below finishes this host.
        final HostAddState hostAddState = new HostAddState();
        hostAddState.setHost(host);

        if (host.getiConnType() == ConnType.ALI.getValue()) {
            if (TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {//Logged in to the ordinary account, an Aliyun device cannot be added
                // A rejected host still counts as a result: count drops and -1 is recorded, so a
                // mixed selection can still reach zero and show the dialog.
                count--;
                hostAddState.setAddState(-1);
                hostAddStateList.add(hostAddState);
                if (count == 0) {
                    mView.hiddenProgressDialog();
                    mView.showDialog(hostAddStateList);
                }
                return;
            }
            // The Ali path reopens the progress dialog, since this host can arrive after the first
            // submission.
            mView.showMyProgressDialog();
            // The caption shown for an Ali host is the decrypted device name, replacing the
            // product id caption.
            host.setStrCaption(TDDataSDK.getInstance().decryPt(host.getDeviceName()));
            addAliDevice(host, hostAddState);
        } else if (host.getiConnType() == ConnType.P2P.getValue()) {
            if (!TDDataSDK.getInstance().isLogin() && TDDataSDK.getInstance().isALiLogin()) {//Currently, the ali device is logged in, and the ordinary device is added.
                count--;
                hostAddState.setAddState(-1);
                hostAddStateList.add(hostAddState);
                if (count == 0) {
                    mView.hiddenProgressDialog();
                    mView.showDialog(hostAddStateList);
                }
                return;
            }
            // With either login the host is added by id through the SDK callback; with neither it
            // goes to the local P2P add below.
            if (TDDataSDK.getInstance().isLogin() || TDDataSDK.getInstance().isALiLogin()) {
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String json) {
                        // count drops before parsing, so a reply that cannot be parsed still
                        // finishes this host.
                        count--;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws when "ret" is missing or not numeric, which lands in
                            // the catch below.
                            int ret = jsonObject.getInt("ret");
                            // Codes 0, -10 and -22 are kept as they are and any other code becomes
                            // -1; for example, ret = -5 is recorded as -1. Code -10 also stores
                            // the ownerCaption from "content" if present.
                            if (ret == 0) {

                                hostAddState.setAddState(ret);
                            } else if (ret == -10) {
                                hostAddState.setAddState(ret);
                                JSONObject content = jsonObject.optJSONObject("content");
                                if (content != null) {
                                    String ownerCaption = content.optString("ownerCaption");
                                    hostAddState.setOwnerCaption(ownerCaption);
                                }
                            }else if (ret == -22) {
                                hostAddState.setAddState(ret);
                            } else
                                hostAddState.setAddState(-1);

                            hostAddStateList.add(hostAddState);

                            // Any non-zero ret removes the host from selectHost, which the Ali
                            // password-error branch checks by size.
                            if (ret != 0) {
                                selectHost.remove(host);
                            }
                            // This callback can arrive after onDetach, hence the view null check
                            // before closing the dialog.
                            if (count == 0 && mView != null) {
                                mView.hiddenProgressDialog();
                                mView.showDialog(hostAddStateList);
                            }
                        } catch (JSONException e) {
                            // A parse failure is counted but leaves this host out of
                            // hostAddStateList, so the dialog lists one entry fewer than were
                            // selected.
                            e.printStackTrace();
                            if (count == 0 && mView != null) {
                                mView.hiddenProgressDialog();
                                mView.showDialog(hostAddStateList);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int ret, String errMsg) {
                        count--;
                        // The SDK's error text is shown directly, and the host is still recorded
                        // as -1.
                        ToastUtils.showShort(errMsg);
                        hostAddState.setAddState(-1);
                        hostAddStateList.add(hostAddState);
                        if (count == 0 && mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showDialog(hostAddStateList);
                        }
                    }

                    @Override
                    public void onFailed(int ret) {
                        count--;
                        hostAddState.setAddState(-1);
                        hostAddStateList.add(hostAddState);
                        if (count == 0 && mView != null) {
                            mView.hiddenProgressDialog();
                            mView.showDialog(hostAddStateList);
                        }
                    }
                });
            }else {
                // The local add returns at once, so count can reach zero inside the addAllDevice
                // loop. With one host selected, count goes from 1 to 0 here and the dialog opens
                // before addAllDevice returns.
                int ret = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                count--;
                if(ret != 0) {
                    // -30 and -32 are kept for the dialog, any other non-zero code becomes -1, and
                    // 0 means added.
                    if (ret == -30) {
                        hostAddState.setAddState(-30);
                    } else if (ret == -32) {
                        hostAddState.setAddState(-32);
                    }else {
                        hostAddState.setAddState(-1);
                    }
                }else {
                    hostAddState.setAddState(0);
                }
                hostAddStateList.add(hostAddState);
                if (count == 0) {
                    mView.hiddenProgressDialog();
                    mView.showDialog(hostAddStateList);
                }
            }
        }
    }

    /**
     * Logs on and reads the serial, then binds the host, and reports the outcome on the main
     * thread. Success shows up as onComplete, since the bind step emits no items.
     */
    private void addAliDevice(Host host, HostAddState hostAddState) {
        Observable.just(host)
                .flatMap(new Function<Host, ObservableSource<Host>>() {
                    @Override
                    public ObservableSource<Host> apply(Host host) throws Exception {
                        return logonAliDeviceForSN(host, hostAddState);
                    }
                })
                .flatMap(new Function<Host, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Host host) throws Exception {
                        return addAliDevicePure(host);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposables are kept so onDetach can cancel a chain that is waiting on a
                        // broadcast or a retry timer.
                        addDisposable(d);
                        mView.showMyProgressDialog();
                    }

                    @Override
                    public void onNext(Object object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from logon, serial read, bind, timeout or exhausted retries
                        // records -1 for this host.
                        count--;
                        hostAddState.setAddState(-1);
                        hostAddStateList.add(hostAddState);
                        if (count == 0) {
                            mView.hiddenProgressDialog();
                            mView.showDialog(hostAddStateList);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion means addHostById succeeded, recorded as 0.
                        count--;
                        hostAddState.setAddState(0);
                        hostAddStateList.add(hostAddState);
                        if (count == 0) {
                            mView.hiddenProgressDialog();
                            mView.showDialog(hostAddStateList);
                        }
                    }
                });
    }

    /**
     * Emits the host once a device session is online and its serial has been read. doFinally
     * unregisters the receiver and destroys the device object once the chain completes, errors or
     * is disposed.
     */
    private Observable<Host> logonAliDeviceForSN(final Host host, final HostAddState hostAddState) {
        // Single-element arrays let the receiver, the later steps and doFinally share values
        // that are only assigned inside subscribe.
        final BroadcastReceiver[] mReceiver = new BroadcastReceiver[1];
        final TDEasyDevice[] easyDevice = new TDEasyDevice[1];
        return Observable.create(new ObservableOnSubscribe<Host>() {
            @Override
            public void subscribe(ObservableEmitter<Host> emitter) throws Exception {
                // A fresh id for a newly created device, so broadcasts are matched to this device
                // only.
                final String strId = UUID.randomUUID().toString().replace("-", "");
                // If a device object already exists for this address and port, it is used as is,
                // and no receiver is registered.
                easyDevice[0] = TDEasySDK.getInstance().getAddressDevice(host.getAddress(), host.getiPort());
                if (easyDevice[0] == null) {
                    // The new device uses the DDNS connection type with the host's address, port,
                    // credentials and sub-connection type; if creation fails the chain errors at
                    // once.
                    easyDevice[0] = TDEasySDK.getInstance().createEasyDevice(strId, TDEnumeration.ConnType.DDNS.getValue(), TDDevConnInfo.getDDNSDeviceInfo(host.getAddress(), host.getiPort(), host.getUsername(), host.getPassword(), host.getiSubConnType()));
                    if (easyDevice[0] == null) {
                        BCLLog.d("easyDevice == null");
                        emitter.tryOnError(new Throwable());
                        return;
                    }
                    mReceiver[0] = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String deviceId = intent.getStringExtra("deviceId");
                            // -100 marks a broadcast with no event extra; such a broadcast, or one
                            // with no deviceId, ends the logon with an error.
                            int event = intent.getIntExtra("event", -100);
                            if (event == -100 || deviceId == null) {
                                emitter.tryOnError(new Throwable());
                                return;
                            }
                            // Broadcasts for other device ids are ignored, and events other than
                            // online and password error leave the emitter waiting.
                            if (TextUtils.equals(deviceId, strId)) {
                                if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                                    emitter.onNext(host);
                                    emitter.onComplete();
                                }

                                if (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonPwdError.getValue()) {
                                    // With a single selected host, the user gets a retry dialog
                                    // and this emitter stays open; retry starts a new addAliDevice
                                    // chain that reuses the same HostAddState. With several hosts
                                    // the error records -1 instead.
                                    if (selectHost.size() == 1) {
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_verification_failed));
                                        mView.showDialog(host, new ADMDeviceAutoSearchActivity.InnerCallback() {
                                            @Override
                                            public void retry() {
                                                addAliDevice(host, hostAddState);
                                            }
                                        });
                                    } else {
                                        emitter.onError(new Throwable());
                                    }
                                }
                            }
                        }
                    };
                    if (mContext != null) {
                        // From Android 13 the receiver is registered as not exported, so
                        // broadcasts sent by other apps do not reach it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mContext.registerReceiver(mReceiver[0], new IntentFilter("dranonix.intent.action.DEVICE_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
                        } else {
                            mContext.registerReceiver(mReceiver[0], new IntentFilter("dranonix.intent.action.DEVICE_MESSAGE"));
                        }
                    }
                } else {
                    // An existing device is taken as logged on, and the chain goes straight to the
                    // serial read.
                    emitter.onNext(host);
                    emitter.onComplete();
                }
            }
        })
                .flatMap(new Function<Host, ObservableSource<Host>>() {
                    @Override
                    public ObservableSource<Host> apply(Host host) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<Host>() {
                            @Override
                            public void subscribe(ObservableEmitter<Host> emitter) throws Exception {
                                // A non-empty serial is stored encrypted as the device name, which
                                // devInfoSave decrypts for the caption and addAllDevice compares
                                // for duplicates.
                                easyDevice[0].getAliSn(new TDSDKListener.TDAliSNCallBack() {//Success error paths all go to add device
                                    @Override
                                    public void onSuccess(String s, String sn) {
                                        BCLLog.d(s, sn);
                                        if (!TextUtils.isEmpty(sn)) {
                                            String encry = TDDataSDK.getInstance().encryPt(sn);
                                            host.setDeviceName(encry);
                                        }
                                        emitter.onNext(host);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onError(int i) {
                                        emitter.onNext(host);
                                        emitter.onComplete();
                                    }
                                });
                            }
                        });

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        BCLLog.d("doOnTerminate");
                        // Only a receiver registered during this subscription is unregistered.
                        if (mReceiver[0] != null) {
                            mContext.unregisterReceiver(mReceiver[0]);
                        }
                        if (easyDevice[0] != null) {
                            TDEasySDK.getInstance().destroyEasyDevice(easyDevice[0]);
                        }
                    }
                });
    }


    /**
     * Calls addHostById once per subscription. Each attempt gets its own 10 s timeout, which ends
     * with an error carrying the timeout text, and retryWhen then decides whether to subscribe
     * again.
     */
    private Observable<Object> addAliDevicePure(Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                BCLLog.d("addHostById");
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onSuccess(String json) {
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int ret, String errMsg) {
                        // This code's name is used as the error message because the retry logic
                        // matches errors by message text.
                        if (ret == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            emitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                        } else {
                            emitter.onError(new Throwable(errMsg));
                        }
                    }

                    @Override
                    public void onFailed(int ret) {
                        if (mView != null) {
                            mView.showToast(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        }
                        // This path errors after the toast, so addAliDevice records the host
                        // with add state -1.
                        emitter.onError(new Throwable());
                    }
                });
            }
        })
                .timeout(10, TimeUnit.SECONDS, Schedulers.computation(), Observable.error(new Throwable(BCLStringUtils.getString(R.string.adm_timeout))))
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> observable) throws Exception {
                        // Each error is paired with an index 0 to 3. For the not-in-window error,
                        // index 0 kicks the device off and retries 10 s later, indexes 1 and 2
                        // retry after 10 s, and index 3 passes the error on, so there are at most
                        // four attempts. Any other error, including a timeout, ends the chain at
                        // once.
                        return observable
                                .zipWith(Observable.range(0, 4), new BiFunction<Throwable, Integer, Pair<Integer, Throwable>>() {
                                    @Override
                                    public Pair<Integer, Throwable> apply(Throwable throwable, Integer integer) throws Exception {
                                        return new Pair<Integer, Throwable>(integer, throwable);
                                    }
                                }).flatMap(new Function<Pair<Integer, Throwable>, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Pair pair) throws Exception {
                                        int times = (Integer) pair.first;
                                        Throwable throwable = (Throwable) pair.second;
                                        if (throwable != null) {
                                            if (TextUtils.equals(throwable.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName())) {
                                                return times == 3 ? Observable.error(throwable) :
                                                        times == 0 ? kickOff(host).delay(10, TimeUnit.SECONDS) :
                                                                Observable.timer(10, TimeUnit.SECONDS);
                                            } else {
                                                return Observable.error(throwable);
                                            }
                                        } else {
                                            // Reached only when the paired throwable is null.
                                            return Observable.error(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                                        }
                                    }
                                });
                    }
                });
    }

    private void addDisposable(Disposable disposable) {
        // Created lazily, so a presenter that never adds an Ali device never allocates it.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    private void dispose() {
        if (mCompositeDisposable != null) {
            // The field is not reset, and a disposed CompositeDisposable disposes anything added
            // later at once, so an Ali chain started after onDetach is cancelled when it
            // subscribes.
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Asks the SDK to kick the device off; used only before the first retry of a not-in-window
     * bind.
     */
    private Observable<Object> kickOff(final Host host) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                BCLLog.d("Start kicking out the device");
                TDDataSDK.getInstance().kickoff(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onFailed(int ret, String errMsg) {
                        BCLLog.d("Failed to kick out the device");
                        // A failed kick-off ends the whole Ali add with this error instead of
                        // retrying.
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                    }

                    @Override
                    public void onSuccess(String json) {
                        BCLLog.d("Successfully kicked out the device");
                        // The single item is what lets retryWhen resubscribe, after the 10 s delay
                        // that follows the kick-off.
                        emitter.onNext("");
                    }

                    @Override
                    public void onFailed(int ret) {
                        BCLLog.d("Failed to kick out the device");
                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                    }
                });
            }
        });
    }




    /**
     * Sets the id and product id to the current product id and the owner to APP_DEVICE_ID, keeps
     * the Ali type for Ali hosts, and makes every other host P2P. It returns true on every path.
     */
    private boolean getAddDeviceInfo(Host host) {
        String strProductId = host.getStrProductId();
        String strCaption = host.getStrCaption();
        host.setStrId(strProductId);
        host.setStrCaption(strCaption);
        host.setStrProductId(strProductId);
        host.setUsername(host.getUsername());
        host.setPassword(host.getPassword());
        host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
        if (host.getiConnType() == ConnType.ALI.getValue()) {
            host.setDeviceName(host.getDeviceName());
            host.setiConnType(ConnType.ALI.getValue());
            host.setStrDevTypeCaption(ConnType.ALI.getName());
        }else {//If not ali use the p2p way
            host.setiConnType(ConnType.P2P.getValue());
            host.setStrDevTypeCaption(ConnType.P2P.getName());
        }
        return true;
    }

}
