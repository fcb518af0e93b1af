/*
 * Finds devices whose SD card reports an unformatted disk and offers to format them from a dialog.
 * setSDFormatCheck queues a Host into a shared concurrent map keyed by host id and starts an Rx
 * chain on a computation thread, unless the dialog is up or a chain is already running. The chain
 * takes one unchecked device at a time through two asynchronous SDK queries, and each callback
 * recurses into the next device. When no unchecked device is left, the flagged beans go to the
 * main thread and the dialog lists them. Sending a format moves a row to the sent state, and an
 * online broadcast for that host then moves it to success.
 */
package com.torreZa.checksd;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torreZa.R;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.ViewUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DCMCheckSDFormatManager {

    /**
     * Created lazily by getInstance, and its constructor registers the broadcast receiver, so
     * registration happens once for each instance built.
     */
    private static DCMCheckSDFormatManager dcmCheckSDFormatManager;
    //待检查SD卡是否需要格式化的设备
    private Map<String, DCMSDFormatBean> sdFormatBeanMap = new ConcurrentHashMap<>();
    /**
     * Subscription of the current check chain. Non-null and not disposed means a check is still
     * running, which is what isTrySDFormatThreadStart reports.
     */
    private Disposable trySDFormatDisposable;
    /**
     * Set from showSdFormatDialog until the dialog is dismissed or the app is found in the
     * background. While it is true, new hosts are only queued and not checked, and online
     * broadcasts are applied to the shown rows.
     */
    private boolean isShowSdFormatDialog = false;
    /**
     * Confirm button of the current dialog. Its click listener is set again on every showing.
     */
    private TextView tvSure;
    /**
     * List view of the current dialog. It gets a fresh layout manager and adapter on every
     * showing.
     */
    private RecyclerView rvSdFormat;
    /**
     * Reused while its owner activity is still the top activity, otherwise rebuilt.
     */
    private Dialog sdFormatDialog;
    /**
     * Rebuilt on every showing. setDeiceIsOnline and the format callbacks refresh single rows
     * through it.
     */
    private BaseQuickAdapter<DCMSDFormatBean, BaseViewHolder> mBaseQuickAdapter;

    /**
     * On a fresh instance the receiver field is still null, so the unregister call does nothing
     * and only the registration takes effect.
     */
    private DCMCheckSDFormatManager() {
        unRegisterDevStatusBroadcast();
        registerDevStatusBroadcast();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances, which would register two receivers.
     */
    public static DCMCheckSDFormatManager getInstance() {
        if (dcmCheckSDFormatManager == null) {
            synchronized (DCMCheckSDFormatManager.class) {
                if (dcmCheckSDFormatManager == null) {
                    dcmCheckSDFormatManager = new DCMCheckSDFormatManager();
                }
            }
        }
        return dcmCheckSDFormatManager;
    }

    /**
     * 监听设备上下线
     */
    private DeviceStatusBroadcast deviceStatusBroadcast;

    /**
     * 设备上下线广播注册
     */
    private void registerDevStatusBroadcast() {
        // The receiver object is kept in the field so that unRegisterDevStatusBroadcast can later
        // pass the same instance.
        if (deviceStatusBroadcast == null) {
            deviceStatusBroadcast = new DeviceStatusBroadcast();
        }

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // onReceive tests for this same action string, so both must change together.
        intentFilter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // Without an application context nothing is registered, and shown rows never move to the
        // success state.
        if (InitApplication.getInstance().getContext() != null) {
            // From API 33 the exported flag is passed explicitly. RECEIVER_EXPORTED also accepts
            // this action when it is sent by other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                InitApplication.getInstance().getContext().registerReceiver(deviceStatusBroadcast, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                InitApplication.getInstance().getContext().registerReceiver(deviceStatusBroadcast, intentFilter);
            }
        }
    }

    /**
     * 设备上下线广播解除注册
     */
    private void unRegisterDevStatusBroadcast() {
        if (deviceStatusBroadcast != null) {
            // The field is set to null afterwards, so a second call is a no-op and a later
            // register builds a new receiver.
            InitApplication.getInstance().getContext().unregisterReceiver(deviceStatusBroadcast);
            deviceStatusBroadcast = null;
        }
    }

    /**
     * 设备上下线广播接收处理
     */
    private class DeviceStatusBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction == null) {
                return;
            }

            if (intentAction.equals("dranonix.intent.action.DEVICE_MESSAGE")) {
                String deviceId = intent.getStringExtra("deviceId");
                // -100 is the default used when the intent carries no event extra, and the check
                // below then ignores the broadcast.
                int event = intent.getIntExtra("event", -100);
                if (event != -100) {
                    // Both the online status and the not-activated status count as the device
                    // being back, and both need a device id.
                    if (deviceId != null && (event == TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue() ||
                            event == TDConstants.TDDeviceLogonStatus.TDDeviceNotActivation.getValue())) {
                        setDeiceIsOnline(deviceId);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread from the receiver. For example, with rows [A sent, B normal] and a
     * broadcast for A, row 0 becomes STATE_ONLINE and only that row is redrawn.
     */
    private void setDeiceIsOnline(String hostId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        // Only rows in a visible dialog are updated. A device coming back while no dialog is shown
        // changes nothing.
        if (!isShowSdFormatDialog) {
            BCLLog.d("[CheckSDFormatManager]Don't handle the pop-up window if it is not displayed");
            return;
        }
        if (showSdFormatBeans == null) {
            BCLLog.e("showSdFormatBeans == null");
            return;
        }
        int position = -1;
        // The loop does not stop at the first match, so if one host id appears in several rows the
        // last one wins. A row qualifies only if it needs a format and a format has already been
        // sent for it.
        for (int i = 0; i < showSdFormatBeans.size(); i++) {
            DCMSDFormatBean dcmSDFormatBean = showSdFormatBeans.get(i);
            if (dcmSDFormatBean != null) {
                Host host = dcmSDFormatBean.getHost();
                if (host != null) {
                    String hostEid = host.getStrId();
                    if (!TextUtils.isEmpty(hostEid) && hostEid.equals(hostId)) {
                        if (dcmSDFormatBean.isNeedFormat()) {
                            if (dcmSDFormatBean.isCheck()) {
                                if (dcmSDFormatBean.getFormatState() == DCMSDFormatBean.STATE_FORMAT) {
                                    //查找到了已下发格式化且重新上线的设备，标记为格式化成功
                                    position = i;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (position != -1) {
            // Guards the index in case the list held by showSdFormatBeans has changed since it was
            // read.
            if (showSdFormatBeans.size() > position) {
                DCMSDFormatBean item = showSdFormatBeans.get(position);
                if (item == null) {
                    return;
                }
                // Moves the row from STATE_FORMAT to STATE_ONLINE, and convert then shows the
                // success text with the button disabled.
                item.setFormatState(DCMSDFormatBean.STATE_ONLINE);
                if (mBaseQuickAdapter != null) {
                    mBaseQuickAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Public entry point. Queues one device and starts a check if none is running and no dialog is
     * open.
     */
    public void setSDFormatCheck(Host host) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        BCLLog.e("[CheckSDFormatManager] Check if formatting is required：" + host.getStrCaption());
        String hostId = host.getStrId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        //如果map中已经包含此设备直接跳过
        if (sdFormatBeanMap.containsKey(hostId)) {
            BCLLog.d("[CheckSDFormatManager]The check SD format set has been added, and it is not necessary to add the check");
            return;
        }
        DCMSDFormatBean bean = new DCMSDFormatBean();
        bean.setHost(host);
        // isCheck false is what getNextCheckSdFormat looks for, so this marks the bean as waiting
        // to be checked.
        bean.setCheck(false);
        sdFormatBeanMap.put(hostId, bean);

        // While the dialog is shown the bean only waits in the map. It is checked when a later
        // call starts a new chain.
        if (isShowSdFormatDialog) {
            BCLLog.d("[CheckSDFormatManager]Displaying pop-up not detected");
            return;
        }
        // Only one chain runs at a time. Each step of a running chain rescans the map, so a host
        // added while it runs can still be picked up by that chain.
        if (!isTrySDFormatThreadStart()) {
            startSDFormatCheckThread(sdFormatBeanMap);
        }
    }

    private void startSDFormatCheckThread(Map<String, DCMSDFormatBean> sdFormatBeanMap) {
        // Disposes any earlier chain first, so its late result cannot open a second dialog.
        stopSDFormatCheckThread();
        // The emitter completes right after onNext, so the disposable ends once the list is
        // delivered.
        Observable.create(new ObservableOnSubscribe<ArrayList<DCMSDFormatBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<DCMSDFormatBean>> tryBindEmitter) throws Exception {
                        // The first SDK request is made from the computation thread. Later steps
                        // and the final emission run on whatever thread the SDK callbacks use, or
                        // run at once when no device is unchecked.
                        checkNextNeedFormat(new SDFormatCallBack() {
                            @Override
                            public void onSDFormatSuccess(ArrayList<DCMSDFormatBean> dcmSdFormatBeans) {
                                tryBindEmitter.onNext(dcmSdFormatBeans);
                                tryBindEmitter.onComplete();
                            }
                        }, sdFormatBeanMap);
                    }
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<DCMSDFormatBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored here so that isTrySDFormatThreadStart sees the chain as running
                        // until it completes or is disposed.
                        trySDFormatDisposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<DCMSDFormatBean> dcmSDFormatBeans) {
                        // An empty result opens no dialog.
                        if (dcmSDFormatBeans != null && !dcmSDFormatBeans.isEmpty()) {
                            showSdFormatDialog(dcmSDFormatBeans);
                        } else {
                            BCLLog.d("[CheckSDFormatManager]No device to format");
                        }

                    }

                    // Errors are ignored, and completion needs no work because the disposable
                    // already reads as finished.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The same list object is passed to the adapter, so a state change made through it is seen by
     * both setDeiceIsOnline and the adapter.
     */
    private ArrayList<DCMSDFormatBean> showSdFormatBeans;

    private void showSdFormatDialog(ArrayList<DCMSDFormatBean> dcmSdFormatBeans) {
        // The flag is set before the UI post, so setSDFormatCheck calls that arrive in the
        // meantime only queue their hosts.
        isShowSdFormatDialog = true;
        //全局保存替换集合的对象
        showSdFormatBeans = dcmSdFormatBeans;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BCLLog.d("[CheckSDFormatManager] Show sd dialog");
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    BCLLog.d("topActivity == null");
                    return;
                }
                //topActivity在前台且属于本程序时才显示Dialog弹窗，否则直接跳过
                boolean isAppForeground = ViewUtils.isForeground(topActivity);
                boolean isAppStart = AppUtils.getAppPackageName().equals(topActivity.getPackageName());
                if (!isAppForeground || !isAppStart) {
                    //程序在后台时，不显示弹窗
                    isShowSdFormatDialog = false;
                    return;
                }

                //初始化dialog对象
                if (sdFormatDialog == null || sdFormatDialog.getOwnerActivity() != topActivity) {
                    sdFormatDialog = new Dialog(topActivity, R.style.dialog);
                    sdFormatDialog.setOwnerActivity(topActivity);
                    sdFormatDialog.setCanceledOnTouchOutside(false);
                    sdFormatDialog.setContentView(R.layout.dcm_dialog_sd_format);

                    rvSdFormat = sdFormatDialog.findViewById(R.id.rv_sd_format_content);
                    tvSure = sdFormatDialog.findViewById(R.id.dlg_text_sure);
                    // Dismissing the dialog, including through the confirm button, clears the flag
                    // so that the next setSDFormatCheck can start a check.
                    sdFormatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            //弹窗关闭的回调
                            isShowSdFormatDialog = false;
                        }
                    });
                }

                //设置弹窗确认按钮的回调
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (sdFormatDialog != null) {
                            sdFormatDialog.dismiss();
                        }
                    }
                });

                //设置列表信息
                rvSdFormat.setLayoutManager(new LinearLayoutManager(topActivity));
                // A new adapter is built on every showing, so its convert closure captures the
                // current top activity for resource lookups.
                mBaseQuickAdapter = new BaseQuickAdapter<DCMSDFormatBean, BaseViewHolder>(R.layout.dcm_item_sd_format) {
                    @Override
                    protected void convert(BaseViewHolder helper, DCMSDFormatBean item) {
                        if (item == null) {
                            return;
                        }
                        Host host = item.getHost();
                        if (host == null) {
                            return;
                        }
                        helper.setText(R.id.tv_sd_format, host.getStrCaption());
                        TextView tvFormat = helper.getView(R.id.tv_format_sd);
                        // Maps state to the button: STATE_NORMAL is enabled with the setup text,
                        // while STATE_FORMAT and STATE_ONLINE are disabled on a translucent
                        // background with the sent or success text.
                        if (item.getFormatState() == DCMSDFormatBean.STATE_NORMAL) {
                            tvFormat.setBackgroundResource(R.drawable.bg_common_button_style);
                            tvFormat.setText(BCLStringUtils.getString(R.string.dcm_setting_tips));
                            tvFormat.setEnabled(true);
                        } else if (item.getFormatState() == DCMSDFormatBean.STATE_FORMAT) {
                            tvFormat.setBackgroundColor(topActivity.getResources().getColor(R.color.translucent));
                            tvFormat.setText(BCLStringUtils.getString(R.string.dcm_dealed_reset));
                            tvFormat.setEnabled(false);
                        } else if (item.getFormatState() == DCMSDFormatBean.STATE_ONLINE) {
                            tvFormat.setBackgroundColor(topActivity.getResources().getColor(R.color.translucent));
                            tvFormat.setText(BCLStringUtils.getString(R.string.dcm_format_disk_success));
                            tvFormat.setEnabled(false);
                        }
                        //设置设备格式化按钮的功能
                        tvFormat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String hostId = host.getStrId();
                                if (TextUtils.isEmpty(hostId)) {
                                    BCLLog.e("TextUtils.isEmpty(hostId)");
                                    return;
                                }
                                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                                if (easyDevice == null) {
                                    BCLLog.e("easyDevice == null");
                                    return;
                                }
                                // The disk id was saved by getNextFormatState when the device was
                                // found to need a format. It stays 0 for beans where it was never
                                // set.
                                easyDevice.setSDDiskFormat(item.getDeskId(), new TDSDKListener.TDSetSDDiskFormatCallBack() {
                                    @Override
                                    public void onSuccess(String s) {
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_settingrecord_card_tips));
                                        // The row stays in the sent state until a device-online
                                        // broadcast for this host moves it to success.
                                        item.setFormatState(DCMSDFormatBean.STATE_FORMAT);
                                        if (mBaseQuickAdapter != null) {
                                            // Uses the holder's current adapter position rather
                                            // than an index captured at bind time.
                                            mBaseQuickAdapter.notifyItemChanged(helper.getAdapterPosition());
                                        }
                                    }

                                    @Override
                                    public void onError(int i) {
                                        // On failure the state is left unchanged, so the button
                                        // stays enabled and the user can try again.
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
                                    }
                                });
                            }
                        });
                    }
                };
                mBaseQuickAdapter.bindToRecyclerView(rvSdFormat);
                mBaseQuickAdapter.setNewData(dcmSdFormatBeans);
                rvSdFormat.setAdapter(mBaseQuickAdapter);
                // The size is set only when the dialog was not already showing. For example, a
                // 1080 px wide screen gives a width of 1080 * 9 / 10 = 972 px.
                if (!sdFormatDialog.isShowing()) {
                    sdFormatDialog.show();
                    int screenWidth = ScreenUtils.getScreenWidth(topActivity);
                    int width = screenWidth * 9 / 10;
                    //初始化Dialog弹窗的大小
                    sdFormatDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    /**
     * One step of the chain. Every path through the two SDK queries ends by calling this again,
     * until no bean is left unchecked.
     */
    private void checkNextNeedFormat(SDFormatCallBack sdFormatCallBack, Map<String, DCMSDFormatBean> sdFormatBeanMap) {
        //获取下一个SD卡格式化的数据
        DCMSDFormatBean nextCheckSdFormat = getNextCheckSdFormat(sdFormatBeanMap);
        if (nextCheckSdFormat == null) {
            // Reached once every bean is checked. The result holds the beans flagged as needing a
            // format, or null when the map is empty.
            ArrayList<DCMSDFormatBean> needFormatList = getNeedFormatList(sdFormatBeanMap);
            if (sdFormatCallBack != null) {
                sdFormatCallBack.onSDFormatSuccess(needFormatList);
            }

        } else {
            getNextFormatEnable(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
        }
    }

    /**
     * First query: is an SD card enabled and physically present? Each early return marks the bean
     * as checked and moves on, so one bad device does not stall the chain.
     */
    private void getNextFormatEnable(DCMSDFormatBean nextCheckSdFormat, Map<String,
            DCMSDFormatBean> sdFormatBeanMap, SDFormatCallBack sdFormatCallBack) {
        if (nextCheckSdFormat == null) {
            BCLLog.e("nextCheckSdFormat == null");
            setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            return;
        }
        Host host = nextCheckSdFormat.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            return;
        }
        String hostId = host.getStrId();
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            return;
        }
        easyDevice.getSDDiskEnable(new TDSDKListener.TDSDDiskEnableCallBack() {
            @Override
            public void onSuccess(int enable, int phyexists, int curstate, int formatstat) {
                // Both enable and phyexists must equal 1 to go on to the disk query. curstate and
                // formatstat are not used here.
                if (enable == 1 && phyexists == 1) {
                    //获取当前的参数信息
                    getNextFormatState(easyDevice, nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
                } else {
                    //此时表明当前的enable不可用，则直接查询下一个设备
                    setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
                }
            }

            @Override
            public void onError(int i) {
                setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            }
        });
    }

    /**
     * Second query: reads the disk info for a device whose card is present and enabled.
     */
    private void getNextFormatState(TDEasyDevice easyDevice, DCMSDFormatBean nextCheckSdFormat,
                                    Map<String, DCMSDFormatBean> sdFormatBeanMap,
                                    SDFormatCallBack sdFormatCallBack) {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            return;
        }
        if (nextCheckSdFormat == null) {
            BCLLog.e("nextCheckSdFormat == null");
            setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            return;
        }
        easyDevice.getSDDiskInfo(false, new TDSDKListener.TDGetSDDiskCallBack() {
            @Override
            public void onSuccess(DiskInfo diskInfo) {
                if (diskInfo == null) {
                    BCLLog.e("diskInfo == null");
                    setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
                    return;
                }
                int formatstate = diskInfo.getFormatstate();
                int diskId = diskInfo.getDisk_id();
                // A device is flagged only when the disk id is positive and formatstate is 0. For
                // example, disk id 1 with formatstate 0 is flagged, while disk id 0 or any
                // non-zero formatstate just moves on.
                if (diskId > 0) {
                    if (formatstate == 0) {
                        //此时需要设置格式化
                        setDeskIdInfo(nextCheckSdFormat, diskInfo.getDisk_id(), sdFormatBeanMap);
                        setFormatCheckAndNeedFormat(nextCheckSdFormat, sdFormatBeanMap);
                        //查询下一条数据
                        checkNextNeedFormat(sdFormatCallBack, sdFormatBeanMap);
                    } else {
                        //设置标志位，并进行下一条检查
                        setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
                    }
                } else {
                    setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);

                }
            }

            @Override
            public void onError(int i) {
                setSDFormatStateAndCheck(nextCheckSdFormat, sdFormatBeanMap, sdFormatCallBack);
            }
        });
    }

    /**
     * Looks up the bean by host id, not through the passed reference. If the map was cleared in
     * the meantime, nothing is set.
     */
    private void setDeskIdInfo(DCMSDFormatBean nextCheckSdFormat, int deskId, Map<String,
            DCMSDFormatBean> sdFormatBeanMap) {
        if (nextCheckSdFormat == null) {
            BCLLog.e("nextCheckSdFormat == null");
            return;
        }
        Host host = nextCheckSdFormat.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        String hostId = host.getStrId();
        if (sdFormatBeanMap.containsKey(hostId)) {
            DCMSDFormatBean dcmSDFormatBean = sdFormatBeanMap.get(hostId);
            if (dcmSDFormatBean != null) {
                dcmSDFormatBean.setDeskId(deskId);
            }
        }
    }

    /**
     * Marks the device as done without flagging it, then continues the chain.
     */
    private void setSDFormatStateAndCheck(DCMSDFormatBean nextCheckSdFormat, Map<String, DCMSDFormatBean> sdFormatBeanMap, SDFormatCallBack sdFormatCallBack) {
        setSDFormatCheck(nextCheckSdFormat, true, sdFormatBeanMap);
        checkNextNeedFormat(sdFormatCallBack, sdFormatBeanMap);
    }

    /**
     * Sets both flags that getNeedFormatList requires before a bean goes into the dialog list.
     */
    private void setFormatCheckAndNeedFormat(DCMSDFormatBean nextCheckSdFormat, Map<String, DCMSDFormatBean> sdFormatBeanMap) {
        if (nextCheckSdFormat == null) {
            BCLLog.e("nextCheckSdFormat == null");
            return;
        }
        Host host = nextCheckSdFormat.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        String hostId = host.getStrId();
        if (sdFormatBeanMap.containsKey(hostId)) {
            DCMSDFormatBean dcmSDFormatBean = sdFormatBeanMap.get(hostId);
            if (dcmSDFormatBean != null) {
                dcmSDFormatBean.setCheck(true);
                dcmSDFormatBean.setNeedFormat(true);
            }
        }
    }

    /**
     * Changes only isCheck. A bean missing from the map, for example after a clear, is left
     * unchanged.
     */
    private void setSDFormatCheck(DCMSDFormatBean nextCheckSdFormat, boolean isCheck, Map<String, DCMSDFormatBean> sdFormatBeanMap) {
        if (nextCheckSdFormat == null) {
            BCLLog.e("nextCheckSdFormat == null");
            return;
        }
        Host host = nextCheckSdFormat.getHost();
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        String hostId = host.getStrId();
        if (sdFormatBeanMap.containsKey(hostId)) {
            DCMSDFormatBean dcmSDFormatBean = sdFormatBeanMap.get(hostId);
            if (dcmSDFormatBean != null) {
                dcmSDFormatBean.setCheck(isCheck);
            }
        }
    }

    /**
     * Returns null for a null or empty map, but an empty list when beans exist and none of them
     * need a format.
     */
    private ArrayList<DCMSDFormatBean> getNeedFormatList(Map<String, DCMSDFormatBean> sdFormatBeanMap) {
        ArrayList<DCMSDFormatBean> dcmSdFormatBeans = new ArrayList<>();
        if (sdFormatBeanMap == null || sdFormatBeanMap.isEmpty()) {
            return null;
        }
        Set<String> strings = sdFormatBeanMap.keySet();
        for (String key : strings) {
            DCMSDFormatBean dcmSDFormatBean = sdFormatBeanMap.get(key);
            if (dcmSDFormatBean == null) {
                continue;
            }
            // The map is not emptied after a dialog is shown, so beans flagged in earlier runs are
            // also included here.
            if (dcmSDFormatBean.isCheck() && dcmSDFormatBean.isNeedFormat()) {
                dcmSdFormatBeans.add(dcmSDFormatBean);
            }
        }
        return dcmSdFormatBeans;
    }

    private interface SDFormatCallBack {
        void onSDFormatSuccess(ArrayList<DCMSDFormatBean> dcmSdFormatBeans);
    }

    /**
     * Marks the returned bean as checked before any SDK call, so the chain can never pick the same
     * device twice and always ends. Map order means devices are checked in no fixed order.
     */
    private DCMSDFormatBean getNextCheckSdFormat(Map<String, DCMSDFormatBean> sdFormatBeanMap) {
        if (sdFormatBeanMap == null || sdFormatBeanMap.isEmpty()) {
            return null;
        }
        Set<String> strings = sdFormatBeanMap.keySet();
        for (String key : strings) {
            DCMSDFormatBean dcmSDFormatBean = sdFormatBeanMap.get(key);
            if (dcmSDFormatBean == null) {
                continue;
            }
            if (!dcmSDFormatBean.isCheck()) {
                dcmSDFormatBean.setCheck(true);
                return dcmSDFormatBean;
            }
        }
        return null;
    }

    /**
     * Disposing drops any pending result. SDK requests already sent may still call back and keep
     * walking the map.
     */
    private void stopSDFormatCheckThread() {
        if (trySDFormatDisposable != null && !trySDFormatDisposable.isDisposed()) {
            trySDFormatDisposable.dispose();
        }
    }

    /**
     * 清空待检查设备并停止检查
     */
    public void stopSDFormatCheckAndClear() {
        // The map is cleared before disposing, so a chain that is still running finds nothing left
        // to check.
        sdFormatBeanMap.clear();
        stopSDFormatCheckThread();
    }

    /**
     * False before the first chain, after it completes, and after disposal.
     */
    private boolean isTrySDFormatThreadStart() {
        return trySDFormatDisposable != null && !trySDFormatDisposable.isDisposed();
    }
}
