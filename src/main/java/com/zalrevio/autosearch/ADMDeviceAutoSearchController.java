/*
 * Runs a timed device discovery, lists the devices it finds for selection, and then either returns
 * one picked host to the caller or saves several through TDDataSDK. Discovery replies arrive
 * through NetAdminController in FindServerNotifyFun, which builds a Host, drops replies that clash
 * with the saved hosts read in onResume, and posts the host to the UI thread; there addFoundHost
 * dedupes it into hostlist and messages MyHandler to redraw. MyHandler also starts the search one
 * second after creation and stops it at eleven seconds. Saving runs onClickAddNow, onClickBtnSure,
 * getAddDeviceInfo and devInfoSave, which branches by connection type into a local P2P add, a
 * cloud add, a DDNS add or an RxJava flow with retries for ALI hosts. The shared count field
 * tracks unfinished saves, and whichever result brings it to zero hides the progress dialog and
 * returns to the device list.
 */
package com.zalrevio.autosearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.zalrevio.R;
import com.zalrevio.add.util.ActivityModeUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.SubConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.tddatasdk.bean.DirectoryServerCfg;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.callback.NetAdminController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动搜索ADMDeviceAutoSearchController
 */
public class ADMDeviceAutoSearchController extends BaseController implements ADMDeviceAutoSearchView.ADMDeviceAutoSearchDelegate, NetAdminController.NetAdminControllerDelegate {

    /**
     * Result codes compared against ret values from the SDK add calls: -30 and -32 are reported as
     * an existing device or name, and -31 as an existing IP in the DDNS callback.
     */
    private static final int ACTIVE_RET_OPERATE_ADD_EXIST = -30;
    private static final int ACTIVE_RET_OPERATE_DEVICE_IP_EXIST = -31;
    private static final int ACTIVE_RET_OPERATE_DEVICE_EXIST = -32;


    private static final int ACTIVE_RET_OPERATE_ADD_SUCCESS = 0;
    /**
     * Child view found in onCreateFunc; it renders hostlist and sends taps back through the
     * delegate methods below.
     */
    private ADMDeviceAutoSearchView ADMDeviceAutoSearchView;

    //是否已经开启设备自动发现服务
    private boolean starDeviceSelfDiscoveryService = false;
    //Handler
    private Handler handler;

    /**
     * Number of save requests still outstanding in the current batch. It is set to the selection
     * size when the first host reaches devInfoSave and is decremented by every finishing path; the
     * path that brings it to zero hides the progress dialog and leaves for the device list.
     */
    private int count = 0;

    /**
     * Read from the FromType extra. The values 2001, 2002, 2006 and 2007 select the discovery
     * filters, the connection type set on add and the fields filled in getAddDeviceInfo; any other
     * value, 0 included, takes the DDNS path.
     */
    private int addFromType;

    /**
     * Snapshot of the saved hosts, refreshed in onResume; discovery filtering and the duplicate
     * check in onClickBtnSure compare against this snapshot rather than a fresh read.
     */
    List<Host> currentHosts;

    // 搜索到的设备列表
    private ArrayList<Host> hostlist;


    @Override
    protected void getBundleData() {
        // Without extras addFromType keeps its default 0, and a bundle without the FromType key
        // also yields 0 from getInt.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        addFromType = bundle.getInt("FromType");
    }

    /**
     * Order matters here: the view, handler and hostlist must exist before the discovery delegate
     * is registered and the delayed messages are posted, because replies and handler messages use
     * all three.
     */
    @Override
    protected void onCreateFunc(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_auto_search_controller);
        ADMDeviceAutoSearchView = findViewById(R.id.device_auto_search_view);
        ADMDeviceAutoSearchView.setDelegate(this);
        // Created on the main thread, so its messages are handled on the main looper; it must
        // exist before delayedStartAndStopSearch posts to it.
        handler = new MyHandler();
        hostlist = new ArrayList<>();

        //开启服务以后，需要判断不同的界面传过来的值，然后在FindServerNotifyFun里面对值进行不同的相应的处理
        NetAdminController.GetInstance().setDelegate(this);

        //延迟开始搜索和停止搜索
        delayedStartAndStopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so hosts saved elsewhere in the meantime are used by the
        // discovery filters.
        currentHosts = TDDataSDK.getInstance().getHosts();
    }


    //延迟开始搜索和停止搜索
    public void delayedStartAndStopSearch() {
        //{开始和暂停搜索}
        //延迟1秒开始搜索
        Message message = new Message();
        message.what = MyHandler.DEV_SERVER_START;
        // The start fires one second after setup, and the stop at 11000 ms is measured from the
        // same moment, so the search itself runs for about ten seconds.
        handler.sendMessageDelayed(message, 1000);

        // 11秒之后自动停止搜索
        Message stopMessage = new Message();
        stopMessage.what = MyHandler.DEV_SERVER_STOP;
        handler.sendMessageDelayed(stopMessage, 11000);
    }

    //开始搜索
    public void startSearch() {
        //开始搜索前要做清除上次搜索结果操作
        hostlist.clear();
        // hostlist is emptied before the flag check, so every call drops earlier results; the flag
        // keeps a second call from starting the service again.
        if (!starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = true;
            NetAdminController.GetInstance().startAutoSearch();
        }
    }

    //停止搜索
    public void stopSearch() {
        // Only a search this controller started is stopped, so the timed stop and onDestroy may
        // both call this and only the first reaches stopAutoSearch.
        if (starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = false;
            NetAdminController.GetInstance().stopAutoSearch();
        }
    }

    /**
     * Called by NetAdminController for each discovery reply, possibly many times for one device.
     * It builds a Host from the reply, returns early when the reply is unwanted or clashes with a
     * saved host, and otherwise hands the host to addFoundHost on the UI thread.
     */
    @Override
    public void FindServerNotifyFun(String ipAddress, String macAddress, String lp, String pocketExport,
                                    String subnetMask, int iDhcpEnable, int iDevIpPort, int iDevSvrPort,
                                    int iCloudEnable, int iDDNSType, int byRsv, String strQrCode,
                                    String strDeviceID, String strCloudSvrIPDomain, String strDevNickName, String strDevChnCount,
                                    int iDevConnType, int byPlatformType, int isSupportUdpActive) {

        //init
        Host host = new Host();
        // Removes every "ID" substring from the QR code, so "ID123" yields "123"; this id becomes
        // caption and product ID and is used in every duplicate check below.
        String id = strQrCode.replace("ID", "");
        // The nickname is stored encrypted as deviceName; devInfoSave decrypts it again into the
        // caption for ALI hosts.
        String devName = TDDataSDK.getInstance().encryPt(strDevNickName);

        //进行对不同的需求的不同的调整
        //过滤掉其他设备
        if (iDevConnType == ConnType.ALI.getValue() || !TextUtils.isEmpty(strDevChnCount)) {
            //阿里 case
            host.setStrId("");
            // This branch is taken when the reply reports the ALI type or carries a non-empty
            // channel count string, and unlike the direct branch it applies no emptiness checks.
            host.setAddress(ipAddress);
            host.setiPort(iDevIpPort);
            host.setStrCaption(id);
            host.setStrProductId(id);
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            host.setiConnType(ConnType.ALI.getValue());
            host.setStrDevTypeCaption(ConnType.ALI.getName());
            host.setDeviceName(devName);
            host.setiIsSupportUdpActive(isSupportUdpActive);
            // Only iCloudEnable values 12 and 4 set a product key here; any other value leaves it
            // unset.
            if (iCloudEnable == 12) {
                host.setProductKey("YOUR_PRODUCT_KEY_12");
            } else if (iCloudEnable == 4) {
                host.setProductKey("YOUR_PRODUCT_KEY_4");
            }
        } else {
            //直连 case
            if (TextUtils.isEmpty(id)) return;
            // A blank address drops the reply, as do an empty id and any iCloudEnable other than 4
            // or 12.
            if (TextUtils.isEmpty(ipAddress.trim())) return;
            if (iCloudEnable != 0x04 && iCloudEnable != 0x0C) return;//只处理类型为4和12的P2P设备
            host.setStrId("");
            host.setAddress(ipAddress);
            host.setiPort(iDevIpPort);
            host.setStrCaption(id);
            host.setStrProductId(id);
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            host.setiConnType(ConnType.P2P.getValue());
            host.setStrDevTypeCaption(ConnType.P2P.getName());
        }

        // Each addFromType has its own rule against the saved hosts, and any match drops the
        // reply. With no saved hosts nothing is filtered here, not even the empty-name rule for
        // 2007.
        if (currentHosts != null && currentHosts.size() > 0) {
            for (Host currentHost : currentHosts) {
                //设备名称重复
                if (addFromType == 2007
                        && (TextUtils.isEmpty(devName)
                        || TextUtils.equals(devName, currentHost.getDeviceName()))) {
                    return;
                }
                //已存在相同ID 不加
                if (addFromType == 2001 &&
                        currentHost.getStrProductId().equals(id)) {
                    return;
                }
                //已存在的IP 不加
                if (addFromType == 2002) {
                    // For 2002 a saved host at the same address blocks the reply; only saved hosts
                    // of the ACTIVE sub type are also compared by QR code against id.
                    if (currentHost.getAddress().equals(ipAddress)) {
                        return;
                    }
                    if (currentHost.getiSubConnType() != SubConnType.ACTIVE.getValue()) {
                        continue;
                    }
                    if (currentHost.getStrQrcode().equals(id)) {
                        return;
                    }
                }
                //已存在相同ID 不加
                if (addFromType == 2006) {
                    // For 2006 a saved host that is not P2P blocks the reply when its QR code
                    // equals id or its address equals ipAddress; a saved P2P host blocks it only
                    // when it has the ACTIVE sub type and its QR code equals id.
                    if (currentHost.getiConnType() != ConnType.P2P.getValue()) {
                        if (!currentHost.getStrQrcode().equals(id)) {
                            if (currentHost.getAddress().equals(ipAddress)) {
                                return;
                            }
                        } else {
                            return;
                        }
                        continue;
                    }
                    if (currentHost.getiSubConnType() != SubConnType.ACTIVE.getValue()) {
                        continue;
                    }
                    if (currentHost.getStrQrcode().equals(id)) {
                        return;
                    }
                }
            }
        }

        // hostlist is read and changed on the UI thread only.
        ThreadUtils.runOnUiThread(() -> addFoundHost(host, id, devName, ipAddress));
    }

    /**
     * Runs on the UI thread and dedupes against hostlist because the discovery service repeats
     * replies during the search window. Example with addFromType 2001: a second reply whose id
     * equals an entry's product ID returns before the add, so the list and the view stay
     * unchanged.
     */
    private void addFoundHost(Host host, String id, String devName, String ipAddress) {
        //去重
        for (int i = 0; i < hostlist.size(); i++) {
            String qrCode = hostlist.get(i).getStrProductId();
            if (addFromType == 2007
                    && (TextUtils.isEmpty(devName)
                    || TextUtils.equals(devName, hostlist.get(i).getDeviceName()))) {
                return;
            }
            if (addFromType == 2001 && id.equals(qrCode))
                return;
            // 2002 dedupes by address rather than id, which matches getAddDeviceInfo keying these
            // hosts by address.
            String strAddress = hostlist.get(i).getAddress();
            if (addFromType == 2002 && ipAddress.equals(strAddress))
                return;
            if (addFromType == 2006 && id.equals(qrCode))
                return;
        }

        //(过滤){按来源只显示对应类型的设备}
        if (addFromType == 2007
                && host.getiConnType() != ConnType.ALI.getValue())
            return;

        // 2007 keeps only ALI hosts and 2001 drops them; the other types keep both kinds.
        if (addFromType == 2001
                && host.getiConnType() == ConnType.ALI.getValue())
            return;

        //添加到缓存列表（设备自动发现服务不停的搜索，所以那个循环时间里面会发很多重复的东西）
        hostlist.add(host);

        //发送消息到handler处理
        if (handler == null) return;
        // handler is set to null in onDestroy, and the check above makes a reply posted after that
        // return before messaging.
        Message message = new Message();
        message.what = MyHandler.DEV_SERVER_FOUND_DEV;
        handler.sendMessage(message);
    }

    @Override
    public void onClickBack() {
        //点击返回按钮，关闭界面
        finish();
    }

    /**
     * The entry is looked up by index, not by the host argument, so index must match the position
     * of the entry in hostlist as shown by the view.
     */
    @Override
    public void onClickDeviceSearchListItem(Host host, int index) {
        //多选时，勾上选中图标
        if (hostlist.get(index).isSelect()) {
            hostlist.get(index).setSelect(false);
        } else {
            hostlist.get(index).setSelect(true);
        }
        //选中选项发生变化
        ADMDeviceAutoSearchView.updateSelectIndex();
    }

    /**
     * Collects the selected entries and first overwrites their connection type from addFromType:
     * 2007 gives ALI, 2001 gives P2P and any other value DDNS. This type chooses the branch taken
     * later in devInfoSave.
     */
    @Override
    public void onClickAddNow() {
        //得到已经勾选的listview
        List<Host> arraylist = new ArrayList<>();
        for (int i = 0; i < hostlist.size(); i++) {
            if (hostlist.get(i).isSelect()) {
                if (addFromType == 2007) {
                    hostlist.get(i).setiConnType(ConnType.ALI.getValue());
                } else if (addFromType == 2001){
                    hostlist.get(i).setiConnType(ConnType.P2P.getValue());
                } else {
                    hostlist.get(i).setiConnType(ConnType.DDNS.getValue());
                }
                arraylist.add(hostlist.get(i));
            }
        }

        //如果勾选的个数为0，提示未选择
        if (arraylist.size() == 0) {
            // With nothing selected the user only gets a toast and stays on the screen.
            T.showShort(ADMDeviceAutoSearchController.this, BCLStringUtils
                    .getString(R.string.adm_device_auto_search_not_select));
            return;
        }

        //如果勾选一个，直接返回所选设备
        if (arraylist.size() == 1) {
            // A single pick is returned to the caller instead of being saved: the result code is
            // addFromType itself and the host travels as the SelectHost serializable extra.
            Intent intent = new Intent();
            intent.putExtra("SelectHost", (Serializable) arraylist.get(0));
            setResult(addFromType, intent);
            finish();
        } else {
            //如果勾选大于一个，点击立即添加，然后显示添加托管设备提示框
            if (addFromType == 2007) {
                // For 2007 no credentials dialog is shown; the batch is saved at once with an
                // empty user name and password.
                onClickBtnSure("", "");
            } else {
                // Other types ask for credentials first, and the dialog answers through
                // onClickBtnSure.
                ADMDeviceAutoSearchView.showDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    //设备管理界面中中托管添加设备所需要拿到的托管设备的信息
    private boolean getAddDeviceInfo(Host host) {
        // Checks the credentials already copied onto the host and rewrites its fields for the save
        // path that addFromType selects; it returns false after a toast when the user name or
        // password check fails.
        String strProductId = host.getStrProductId();
        String id = host.getStrCaption();
        // 2002 hosts are keyed by address: both the product ID and the caption used below become
        // the IP address.
        if (addFromType == 2002) {
            strProductId = host.getAddress();
            id = host.getAddress();
            if (TextUtils.isEmpty(String.valueOf(host.getiPort()))) {
                T.showShort(ADMDeviceAutoSearchController.this, BCLStringUtils
                        .getString(R.string.adm_device_input_can_not_be_empty));
            }
        }
        if (!CheckInput.InputName(host.getUsername())) {
            T.showShort(ADMDeviceAutoSearchController.this, BCLStringUtils
                    .getString(R.string.adm_device_remotesetting_edittext_username));
            return false;
        }
        if (!CheckInput.CheckPassword(host.getPassword())) {
            T.showShort(ADMDeviceAutoSearchController.this, BCLStringUtils
                    .getString(R.string.adm_device_remotesetting_edittext_password));
            return false;
        }
        // 2007 hosts keep the fields set at discovery. 2001 turns the host into a P2P host whose
        // strId equals its product ID and whose address is cleared. Every other value builds a
        // DDNS host.
        if (addFromType == 2007) {
            return true;
        } else if (addFromType == 2001) {
            //设备ID
            host.setStrId(strProductId);
            //设备名称
            host.setStrCaption(id);
            //产品ID
            host.setStrProductId(strProductId);
            //设备ip
            host.setAddress("");
            //用户名
            host.setUsername(host.getUsername());
            //密码
            host.setPassword(host.getPassword());
            //所属用户
            host.setStrOwnerId(AppMacro.APP_DEVICE_ID);
            //设备类型
            host.setiConnType(ConnType.P2P.getValue());
            //设备类型名字
            host.setStrDevTypeCaption(ConnType.P2P.getName());
        } else {
            //设备ID
            host.setStrId(UUID.randomUUID().toString().replace("-", ""));
            //设备地址
            host.setAddress(host.getStrAddress());
            //设备端口
            host.setiPort(host.getiPort());
            //用户名
            host.setUsername(host.getUsername());
            //密码
            host.setPassword(host.getPassword());
            //设备类型
            host.setiConnType(ConnType.DDNS.getValue());
            //设备类型名字
            host.setStrDevTypeCaption(ConnType.DDNS.getName());
            // The strId set above is a random UUID with its hyphens removed, 32 hex characters, so
            // each DDNS save gets a new id; the caption is the product ID for 2006 and the
            // caption, or the address for 2002, otherwise.
            String devName = addFromType == 2006 ? strProductId : id;
            host.setStrCaption(devName);
            //主动注册或IP/域名子类型
            host.setiSubConnType(addFromType == 2006 ?
                    SubConnType.ACTIVE.getValue() : SubConnType.IPDOMAIN.getValue());
            // 2006 hosts point at the directory server returned by ActivityModeUtils instead of
            // the discovered address, and the product ID is kept as the QR code that the discovery
            // filters later compare with id.
            if (addFromType == 2006) {
                DirectoryServerCfg directoryServerCfg = ActivityModeUtils.getActiveModeParam(this);
                host.setAddress(directoryServerCfg.getDirectoryServerIp());
                host.setiPort(directoryServerCfg.getDirectoryServerPort());
                host.setServerPassword(directoryServerCfg.getDirectoryServerPassword());
                host.setServerUsername(directoryServerCfg.getDirectoryServerUsername());
                host.setStrQrcode(strProductId);
            }
        }
        return true;
    }

    /**
     * Saves each selected host with the given credentials: getAddDeviceInfo, then a strId check
     * against currentHosts, then devInfoSave, whose callbacks use up count.
     */
    @Override
    public void onClickBtnSure(String user, String pwd) {
        // 如果选中的添加则加入列表,不选则不加入
        List<Host> arraylist = new ArrayList<>();
        for (int i = 0; i < hostlist.size(); i++) {
            if (hostlist.get(i).isSelect()) {
                arraylist.add(hostlist.get(i));
            }
        }
        if (arraylist.size() == 0) {
            T.showShort(ADMDeviceAutoSearchController.this, BCLStringUtils
                    .getString(R.string.adm_device_auto_search_not_select));
            return;
        }
        // Reset for this batch; it stays 0 until the first host reaches saving.
        count = 0;
        int hasSelectedCount = arraylist.size();

        for (int i = 0; i < arraylist.size(); i++) {
            arraylist.get(i).setUsername(user);
            arraylist.get(i).setPassword(pwd);
            // getAddDeviceInfo both checks and rewrites the host; a false result skips the host
            // without changing count.
            if (getAddDeviceInfo((Host) arraylist.get(i))) {
                // A strId match against saved hosts returns for the whole batch, so later selected
                // hosts are not saved either, and they are taken off count.
                for (Host h : currentHosts) {
                    // Example with three selected hosts: host 0 is sent, which makes count 3; if
                    // host 1 then matches, count becomes 3 - (3 - 1) = 1, and host 0's pending
                    // result brings it to zero. A match at host 0 leaves count at 0 and only
                    // returns.
                    if (h.getStrId().equals(arraylist.get(i).getStrId())) {
                        T.showShort(ADMDeviceAutoSearchController.this, BCLStringUtils
                                .getString(R.string.adm_device_is_already_exist));
                        if (count > 0 && (count -= arraylist.size() - i) == 0) {
                            hiddenProgressDialog();
                            jumpToDeviceListView();
                        }
                        return;
                    }
                }
                if (arraylist.get(i) == null) {
                    BCLLog.e("host == null");
                    return;
                }
                arraylist.get(i).setiChannelCount(0);
                // The first host to reach saving sets count to the full selection size, shows the
                // progress dialog and closes the credentials dialog; later hosts leave count
                // alone.
                if (count == 0) {
                    count = hasSelectedCount;
                    showMyProgressDialog();
                    ADMDeviceAutoSearchView.closeDialog();
                }
                devInfoSave((Host) arraylist.get(i));
            }
        }
    }

    /**
     * 检测设备是否存在
     *
     * @param host
     */
    private boolean isDevExist(Host host) {
        // Reads the SDK's saved hosts fresh and reports a clash when a saved host with non-empty
        // strId and caption shares either the strId or the caption; a null host or list counts as
        // no clash.
        if (host == null) return false;
        List<Host> list = TDDataSDK.getInstance().getHosts();
        if (list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            Host h = list.get(i);
            if (null != h) {
                String strId = h.getStrId();
                String caption = h.getStrCaption();
                if (TextUtils.isEmpty(strId)) continue;
                if (TextUtils.isEmpty(caption)) continue;
                if (strId.equals(host.getStrId()) || caption.equals(host.getStrCaption()))
                    return true;
            }
        }
        return false;
    }


    //设备管理中托管设备信息保存
    private void devInfoSave(Host host) {
        //设备ID或名称不能重复
        if (isDevExist(host)) {
            // Each outcome here and in the callbacks below ends by decrementing count and, at
            // zero, closing the progress dialog and returning to the device list; a clash found by
            // isDevExist ends this host's save at once.
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
            --count;
            if (count == 0) {
                hiddenProgressDialog();
                jumpToDeviceListView();
            }
            return;
        }

        if (host.getiConnType() == ConnType.ALI.getValue()) {
            //没有阿里登录，不添加阿里设备
            if (TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                // When logged in to the SDK but not to the ALI account, ALI hosts are skipped;
                // with no login at all this check passes and the add is attempted.
                --count;
                if (count == 0) {
                    hiddenProgressDialog();
                    jumpToDeviceListView();
                }
                return;
            }
            // The caption takes the decrypted nickname stored at discovery, and setProductKeyInfos
            // runs before addAliDevice, whose failure path reads getProductKeyInfos.
            showMyProgressDialog();
            // 名字绑定加解密
            host.setStrCaption(TDDataSDK.getInstance().decryPt(host.getDeviceName()));
            //设置可用ProductKey
            AppConfigUtil.getInstance().setProductKeyInfos();
            // 有阿里登录，添加 托管设备
            //调用方法添加阿里设备
            addAliDevice(host);
        } else if (host.getiConnType() == ConnType.P2P.getValue()) {
            // With neither login the P2P host is stored locally and the result comes back at once,
            // so count drops right away; otherwise the cloud call adds it and its callbacks
            // decrement later.
            if (!TDDataSDK.getInstance().isLogin() && !TDDataSDK.getInstance().isALiLogin()) {
                // 保存到本地
                int result = TDDataSDK.getInstance().addLoacalP2PDevcie(host);
                count--;
                // Any nonzero result ends with the add-failed toast; -30 and -32 show the
                // already-exists text before it.
                if (result != 0) {
                    if (result == ACTIVE_RET_OPERATE_ADD_EXIST)
                        T.showShort(ADMDeviceAutoSearchController.this,
                                BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                    if (result == ACTIVE_RET_OPERATE_DEVICE_EXIST)
                        T.showShort(ADMDeviceAutoSearchController.this,
                                BCLStringUtils.getString(R.string.adm_device_is_already_exist));
                    T.showShort(ADMDeviceAutoSearchController.this,
                            BCLStringUtils.getString(R.string.adm_device_add_failed));
                }
                if (count == 0) {
                    hiddenProgressDialog();
                    jumpToDeviceListView();
                }
            } else {
                // 保存到云端
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {

                    @Override
                    public void onSuccess(String data) {
                        // count is decremented before parsing, so a JSON failure still lets the
                        // batch finish; ret -10 and -22 get their own messages and other nonzero
                        // values the generic failure.
                        count--;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int ret = jsonObject.getInt("ret");
                            if (ret != 0) {
                                switch (ret) {
                                    case -10:
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_has_bind_tip));
                                        break;
                                    case -22:
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_notregister));
                                        break;
                                    default:
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_add_failed));
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (count == 0) {
                            hiddenProgressDialog();
                            jumpToDeviceListView();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorWords) {
                        count--;
                        ToastUtils.showShort(errorWords);
                        if (count == 0) {
                            hiddenProgressDialog();
                            jumpToDeviceListView();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        count--;
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        if (count == 0) {
                            hiddenProgressDialog();
                            jumpToDeviceListView();
                        }
                    }
                });
            }
        } else if (host.getiConnType() == ConnType.DDNS.getValue()) {
            // In this branch DDNS hosts go to addDDNSHost whatever the login state.
            TDDataSDK.getInstance().addDDNSHost(host, new TDDataSDKLisenter.listener() {

                @Override
                public void onSuccess(String data) {
                    // As in the P2P callback, count drops first; ret -31 reports a clashing IP,
                    // -30 or -32 a clashing name, and any other nonzero value the generic failure.
                    count--;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int ret = jsonObject.getInt("ret");
                        if (ret != 0) {
                            if (ret == ACTIVE_RET_OPERATE_DEVICE_IP_EXIST) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_remote_setting_net_configuration_ip_exists));
                            } else if (ret == ACTIVE_RET_OPERATE_ADD_EXIST | ret == ACTIVE_RET_OPERATE_DEVICE_EXIST) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                            } else {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_add_failed));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (count == 0) {
                        hiddenProgressDialog();
                        jumpToDeviceListView();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    count--;
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_add_failed));
                    if (count == 0) {
                        hiddenProgressDialog();
                        jumpToDeviceListView();
                    }
                }
            });
        }
    }


    /**
     * 添加阿里设备
     *
     * @param host
     */
    private void addAliDevice(Host host) {
        // Wraps the ALI cloud add in an Observable so that an SDK call with no answer is cut off
        // after 10 seconds and a NOT_IN_WINDOWS failure is retried. Success and the
        // single-argument failure complete the stream, and other failures error it. The completion
        // and error hooks run on the main thread after observeOn, and each decrements count.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                BCLLog.d("addHostById");
                TDDataSDK.getInstance().addHostById(host, new TDDataSDKLisenter.ListenerEx() {

                    @Override
                    public void onSuccess(String data) {
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorWords) {
                        // NOT_IN_WINDOWS is signalled with its name as the message, and retryWhen
                        // below matches that message to decide whether to retry.
                        if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            emitter.onError(new Throwable(TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName()));
                        } else if (errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()
                                || errorCode == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_ONLINE.getValue()) {
                            //productKey检测无效 重新选择匹配
                            if (null == host) {
                                BCLLog.e("host == null");
                                emitter.onError(new Throwable(errorWords));
                                return;
                            }
                            // On NOT_FIND or NOT_ONLINE the current product key is treated as
                            // invalid: the first listed key for the same device name that is not
                            // marked checked is tried in a new addAliDevice call, and when none is
                            // left the error ends this stream.
                            List<ProductKeyInfo> productKeyInfos = AppConfigUtil.getInstance().getProductKeyInfos(host.getDeviceName(), host.getProductKey());
                            if (productKeyInfos == null) {
                                emitter.onError(new Throwable(errorWords));
                                return;
                            }
                            boolean hasNoKey = true;
                            for (ProductKeyInfo mInfo : productKeyInfos) {
                                if (mInfo == null)
                                    continue;
                                if (TextUtils.equals(host.getDeviceName(), mInfo.getDeviceName()) && !mInfo.isChecked()) {
                                    //找到了未设定的productKey
                                    //设置productKey后再次调用接口
                                    hasNoKey = false;
                                    host.setProductKey(mInfo.getProductKey());
                                    // The current stream still ends once on its timeout, so the
                                    // new subscription is counted as well.
                                    ++count;
                                    addAliDevice(host);
                                    break;
                                }
                            }
                            if (hasNoKey) {
                                emitter.onError(new Throwable(errorWords));
                            }
                        } else {
                            emitter.onError(new Throwable(errorWords));
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // This failure path shows its own toast and completes rather than errors,
                        // so it never reaches the retry logic.
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_device_add_failed));
                        emitter.onComplete();
                    }
                });
            }
        }).timeout(10, TimeUnit.SECONDS, Schedulers.computation(), Observable.error(new Throwable(BCLStringUtils.getString(R.string.adm_timeout))))    // 超时10秒
                .retryWhen(observable -> observable.zipWith(Observable.range(0, 4), new BiFunction<Throwable, Integer, Pair<Integer, Throwable>>() {    //第一次直接执行，所以次数加1
                    // Pairs each error with an attempt index from range(0, 4), that is 0 to 3.
                    @Override
                    public Pair<Integer, Throwable> apply(Throwable throwable, Integer index) throws Exception {
                        return new Pair<>(index, throwable);
                    }
                }).flatMap((Function<Pair<Integer, Throwable>, ObservableSource<?>>) throwable -> {
                    // Only NOT_IN_WINDOWS is retried. Index 0 kicks the device off and
                    // resubscribes 10 s after the kick succeeds, indexes 1 and 2 resubscribe after
                    // a 10 s timer, and index 3 gives up, so the add runs at most four times. A
                    // timeout, any other error or a failed kick ends the stream with that error.
                    int i = throwable.first;
                    final Throwable ex = throwable.second;
                    if (ex != null) {
                        if (TextUtils.equals(ex.getMessage(), TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS.getName())) {
                            //若超过3次，则不重试
                            return i == 3 ? Observable.error(ex) :
                                    //第一次执行kickoff，并延迟10s后重试
                                    i == 0 ? kickOff(host).delay(10, TimeUnit.SECONDS) : Observable.timer(10, TimeUnit.SECONDS);
                        }
                        return Observable.error(ex);
                    }
                    return Observable.error(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shows the progress dialog on each subscription, including the new
                        // subscription made for another product key.
                        showMyProgressDialog();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A resubscription by retryWhen restarts only the upstream part, so these
                        // hooks run once per subscription, when the stream finally errors or
                        // completes.
                        --count;
                        if (count == 0) {
                            hiddenProgressDialog();
                            jumpToDeviceListView();
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        --count;
                        if (count == 0) {
                            hiddenProgressDialog();
                            jumpToDeviceListView();
                        }
                    }
                }).subscribe();
    }

    /**
     * 阿里设备踢下线
     * kickOff
     */
    private Observable<Object> kickOff(Host host) {
        // Emits one item when the SDK kick succeeds, which retryWhen uses as the signal to
        // resubscribe after its 10 s delay. It never completes, and either failure errors with the
        // bind-reboot message, which ends the add.
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                BCLLog.d("Start kicking out the device");
                TDDataSDK.getInstance().kickoff(host, new TDDataSDKLisenter.ListenerEx() {
                    @Override
                    public void onFailed(int errorCode, String errorWords) {
                        BCLLog.d("Failed to kick out the device");
                        observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                    }

                    @Override
                    public void onSuccess(String data) {
                        BCLLog.d("Successfully kicked out the device");
                        observableEmitter.onNext("");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        BCLLog.d("Failed to kick out the device");
                        observableEmitter.onError(new Throwable(BCLStringUtils.getString(R.string.adm_addali_device_bind_reboot_error)));
                    }
                });
            }
        });
    }

    /**
     * 返回到设备列表
     */
    public void jumpToDeviceListView() {
        // Broadcasts the DEVICE_CHANGE_MESSAGE action, opens the home route with CLEAR_TOP and
        // finishes this screen; it runs whenever count reaches zero.
        Intent bdcMessageIntent = new Intent();
        bdcMessageIntent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
        sendBroadcast(bdcMessageIntent);
        ARouter.getInstance().build("/homemodule/homemodule/main/HMHomeActivity").addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops discovery and removes every pending start, stop and found message so none runs
        // after destroy; a null handler then makes late addFoundHost calls return before
        // messaging.
        super.onDestroy();
        stopSearch();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        //清空搜索列表
        if (hostlist.size() > 0) hostlist.clear();
    }

    @Override
    public void onClickMultipleChoice() {

    }

    @Override
    public void activeDevice(String macAddress, int type) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    //自定义Handler
    public class MyHandler extends Handler {

        /**
         * what codes posted by delayedStartAndStopSearch and addFoundHost. The handler runs on the
         * main looper, so the runOnUiThread call below runs its block at once.
         */
        public static final int DEV_SERVER_START = 0;
        public static final int DEV_SERVER_FOUND_DEV = 1;
        public static final int DEV_SERVER_STOP = 2;

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DEV_SERVER_START) {
                //开启设备自动发现服务
                startSearch();
            }
            // Each FOUND_DEV redraws the whole hostlist with the current addFromType; replies
            // dropped by the filters never get here.
            if (msg.what == DEV_SERVER_FOUND_DEV) {
                //在主线程刷新搜索列表
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view reference is checked in case the message is handled after the
                        // view is gone.
                        if (ADMDeviceAutoSearchView == null) return;
                        //隐藏无数据时显示的提示信息和图标
                        ADMDeviceAutoSearchView.setNoData(false);
                        //更新UI
                        ADMDeviceAutoSearchView.updateSearchList(hostlist, addFromType);
                    }
                });
            }
            // After stopping, the empty-list hint appears only when nothing was found; found
            // entries stay listed and selectable.
            if (msg.what == DEV_SERVER_STOP) {
                //停止搜索
                stopSearch();

                //停止logo动画
                ADMDeviceAutoSearchView.stopAnimator();

                //判断设备列表是否为空
                if (hostlist.size() == 0) {
                    //显示无数据时显示的提示信息和图标
                    ADMDeviceAutoSearchView.setNoData(true);
                }
            }
        }
    }

}
