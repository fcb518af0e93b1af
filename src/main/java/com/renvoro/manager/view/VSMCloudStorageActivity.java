/*
 * Shows cloud-storage package status for ALI-connected devices in an expandable list, with an
 * optional web page in a WebView above or beside it. The device groups are built from TDDataSDK
 * hosts into two lists. One list holds every eligible ALI host, and the other holds what the
 * adapter shows: either the same set again or a single host picked by the launch intent. The ids
 * from the full list are sent to the presenter, and onGetActiveSuccess attaches each returned
 * package record to the matching group or channel in both lists before refreshing the adapter.
 * Adapter callbacks route to the buy, transfer and cloud-settings screens through ARouter, and a
 * RefreshCloudMessage on EventBus clears the records and requests them again.
 */
package com.renvoro.manager.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.manager.adapter.CloudStorageAdapter;
import com.renvoro.manager.bean.ResponseActive;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageChild;
import com.renvoro.manager.bean.VSMCloudStorageGroup;
import com.renvoro.manager.contract.VSMCloudStorageContract;
import com.renvoro.manager.presenter.VSMCloudStoragePresenter;
import com.renvoro.transferrecord.view.VSMCloudStorageTransferListActivity;
import com.renvoro.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 描述：云存储 \n
 */
public class VSMCloudStorageActivity extends BaseActivity implements VSMCloudStorageContract.VSMCloudStorageView, View.OnClickListener {

    /**
     * Views bound in initView; loadData and addListener dereference them, so those must run after
     * initView.
     */
    private LinearLayout llBack;
    private ExpandableListView lvCloudStorage;
    private TextView tvTransferRecord;
    private WebView wvCloudStorage;

    /**
     * Created in initPresenter; every use is null-checked, and onDetach releases it.
     */
    private VSMCloudStoragePresenter mPresenter;

    /**
     * Groups shown by the list; this same list object is handed to CloudStorageAdapter, so filling
     * it in place and calling notifyDataSetChanged is how the screen updates.
     */
    private List<VSMCloudStorageGroup> vsmCloudStorageGroups;
    /**
     * Every eligible ALI host, built separately from the shown list; its ids are the ones
     * requested, and the transfer screen receives it whole.
     */
    private List<VSMCloudStorageGroup> vsmAllAliCloudStorage;
    private CloudStorageAdapter cloudStorageAdapter;

    /**
     * Stays null unless the intent carries a "hostId" extra.
     */
    private String hostId = null;
    private String channelId = null;
    private int deviceType = -1;
    /**
     * True when launched without "hostId": the list then shows every ALI host collapsed. False
     * shows the single host from the intent, expanded.
     */
    private boolean isShouldAllHost = true;
    /**
     * Channel number used to narrow a multi-channel host to one child; -1 (the default when
     * absent) keeps every channel.
     */
    private int channelNum;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Only the presence of the key switches to single-host mode, so an extra that is present
        // but null still clears isShouldAllHost.
        if (intent.hasExtra("hostId")) {
            isShouldAllHost = false;
            hostId = intent.getStringExtra("hostId");
        }
        channelId = intent.getStringExtra("channelId");
        // -1 when absent, which never matches NetVideoServer in getAliDevice, so the host's
        // channel count then decides the branch.
        deviceType = intent.getIntExtra("deviceType", -1);
        channelNum = intent.getIntExtra("channelNum", -1);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VSMCloudStoragePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsmcloud_storage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvTransferRecord = (TextView) findViewById(R.id.tv_transfer_record);
        lvCloudStorage = (ExpandableListView) findViewById(R.id.lv_cloud_storage);
        wvCloudStorage = (WebView) findViewById(R.id.wv_cloud_storage);
    }

    @Override
    protected void loadData() {
        // Built first so getDeviceIds below can use it; in all-hosts mode getAliDevice calls
        // getAllAliDevice again, so the two lists hold distinct group objects with the same
        // content.
        vsmAllAliCloudStorage = getAllAliDevice();
        vsmCloudStorageGroups = getAliDevice();

        // Ids come from the full list even in single-host mode; setCloudStates later keeps only
        // the records whose host and device ids match a group in the list it is filling.
        ArrayList<String> deviceIds = getDeviceIds(vsmAllAliCloudStorage);
        if (mPresenter != null) {
            mPresenter.onGetActive(deviceIds);
        }

        String urlToken = PayConstant.getAppPhoneUrl(this);
        // The WebView is loaded and configured only for a valid URL; otherwise it is left blank.
        if (UrlUtils.isUrlValid(urlToken)) {
            wvCloudStorage.loadUrl(urlToken);
            WebSettings webSettings = wvCloudStorage.getSettings();
            // JavaScript and DOM storage are enabled for the loaded page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // 从DisplayMetrics类中获取屏幕的绝对像素值
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
            // Maps screen density to a default zoom: low gives CLOSE, medium gives MEDIUM, and
            // high, xhigh, xxhigh and any other value give FAR. For example, a 480 dpi screen
            // (DENSITY_XXHIGH) ends with FAR.
            int screenDensity = metrics.densityDpi;
            // 默认缩放模式
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            // 根据情况重置缩放模式
            switch (screenDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                default:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }
            // 根据手机设置缩放
            webSettings.setDefaultZoom(zoomDensity);

            // 5.0 以上版本禁止 https 与 http 混合
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, http subresources inside an https page are blocked rather
                // than loaded.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            // Loading the clicked URL into the same view and returning true keeps link navigation
            // inside this WebView instead of handing it to another app.
            wvCloudStorage.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }

        // A null indicator removes the default expand arrow from the group rows.
        lvCloudStorage.setGroupIndicator(null);
        // The callbacks receive ids as the adapter supplies them; this activity only forwards them
        // to other screens.
        cloudStorageAdapter = new CloudStorageAdapter(this, vsmCloudStorageGroups, new CloudStorageAdapter.OnClickCallBack() {
            @Override
            public void onBuy(String groupDeviceId, String channelId, String hostId, boolean isHaveUsing) {
                StatisticManager.getInstance().onEvent(context, "VSM_onClick_Buy_cloud_storage");
                // The channelId argument is sent under the "deviceType" key, and "CLOUD_DISK" is
                // sent as pkuType, to the package-selection route.
                ARouter.getInstance()
                        .build("/renvoro/buy/VSMSelectPackageActivity")
                        .withString("deviceId", groupDeviceId)
                        .withString("deviceType", channelId)
                        .withString("hostId", hostId)
                        .withString("pkuType", "CLOUD_DISK")
                        .withBoolean("isHaveUsing", isHaveUsing)
                        .navigation(VSMCloudStorageActivity.this);
            }

            @Override
            public void onExtended(String groupDeviceId, String channelId, String hostId, boolean isHaveUsing) {
                StatisticManager.getInstance().onEvent(context, "VSM_onClick_Extend_cloud_storage");
                // Extending first asks for confirmation, and only OK opens the same
                // package-selection route as buying.
                showExtendedDialog(groupDeviceId, channelId, hostId, isHaveUsing);
            }

            @Override
            public void onTransfer(VSMActive vsmActive, String groupDeviceId, String channelId, String hostId) {
                StatisticManager.getInstance().onEvent(context, "VSM_onClick_Transfer_cloud_storage");
                // The whole list of ALI hosts goes to the transfer screen, not just the groups
                // shown here, together with the selected package record.
                ARouter.getInstance()
                        .build("/renvoro/transfer/view/VSMTransferActivity")
                        .withString("deviceId", groupDeviceId)
                        .withString("deviceType", channelId)
                        .withString("hostId", hostId)
                        .withObject("vsmCloudStorageGroups", vsmAllAliCloudStorage)
                        .withObject("vsmActive", vsmActive)
                        .navigation(VSMCloudStorageActivity.this);
            }

            @Override
            public void onCloudSet(String deviceName, String deviceTypeStr, String channelId, boolean isHaveUsing) {
                // Opens cloud settings with the name, type caption and channel id; isHaveUsing is
                // not forwarded.
                ARouter.getInstance()
                        .build("/renvoro/cloud/VSMCloudSetActivity")
                        .withString("deviceName", deviceName)
                        .withString("deviceTypeStr", deviceTypeStr)
                        .withString("channelId", channelId)
                        .navigation(VSMCloudStorageActivity.this);
            }
        });
        lvCloudStorage.setAdapter(cloudStorageAdapter);
        // Accordion behaviour: expanding one group marks it open and collapses every other group
        // that has children. For example, with groups 0 to 2 and group 1 expanded, groups 0 and 2
        // are marked closed and collapsed if they list channels.
        lvCloudStorage.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < vsmCloudStorageGroups.size(); i++) {
                    if (i == groupPosition) {
                        vsmCloudStorageGroups.get(i).setOpen(true);
                    } else {
                        vsmCloudStorageGroups.get(i).setOpen(false);
                        if (vsmCloudStorageGroups.get(i).getVsmCloudStorageChilds().size() > 0) {
                            lvCloudStorage.collapseGroup(i);
                        }
                    }
                }
                // The open flags live on the group beans, so the adapter must be told to redraw
                // after they change.
                cloudStorageAdapter.notifyDataSetChanged();
            }
        });
        // In single-host mode getAliDevice yields at most one group, so this expands it. Expanding
        // also runs the listener above, which has no other group to collapse.
        if (isShouldAllHost == false) {
            for (int i = 0; i < cloudStorageAdapter.getGroupCount(); i++) {
                lvCloudStorage.expandGroup(i);
            }
        }
    }

    /**
     * Confirmation dialog for extending a package; OK navigates with the same extras as onBuy, and
     * cancel does nothing.
     */
    private void showExtendedDialog(String groupDeviceId, String channelId, String hostId, boolean isHaveUsing) {
        AssAlertDialog alertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                ARouter.getInstance()
                        .build("/renvoro/buy/VSMSelectPackageActivity")
                        .withString("deviceId", groupDeviceId)
                        .withString("deviceType", channelId)
                        .withString("hostId", hostId)
                        .withString("pkuType", "CLOUD_DISK")
                        .withBoolean("isHaveUsing", isHaveUsing)
                        .navigation(VSMCloudStorageActivity.this);
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.cl_tips),
                BCLStringUtils.getString(R.string.vsm_sure_extended),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_sure));
        // Strings are passed as title, message, cancel label and confirm label, in the order the
        // AssAlertDialog constructor takes them.
        alertDialog.show();
    }

    /**
     * Builds the id list for the active-package request. A group with children contributes each
     * child's device id, and a group without children contributes its channelId. For example, a
     * four-channel NVR adds four ids, and a single camera adds one: its first channel's id, or the
     * host id when it has no channels.
     */
    private ArrayList<String> getDeviceIds(List<VSMCloudStorageGroup> vsmCloudStorageGroups) {
        ArrayList<String> deviceIds = new ArrayList<>();
        for (int i = 0; i < vsmCloudStorageGroups.size(); i++) {
            VSMCloudStorageGroup vsmCloudStorageGroup = vsmCloudStorageGroups.get(i);
            List<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
            if (vsmCloudStorageChilds != null && vsmCloudStorageChilds.size() != 0) {
                for (int j = 0; j < vsmCloudStorageChilds.size(); j++) {
                    deviceIds.add(vsmCloudStorageChilds.get(j).getDeviceId());
                }
            } else {
                deviceIds.add(vsmCloudStorageGroup.getChannelId());
            }
        }
        return deviceIds;
    }

    @Override
    public void showToast(int s) {

    }

    /**
     * Returns the groups to display. In all-hosts mode it returns a fresh copy of getAllAliDevice.
     * Otherwise it returns at most one group for the intent's host, and an empty list if the SDK
     * has no host with that id.
     */
    private List<VSMCloudStorageGroup> getAliDevice() {
        ArrayList<VSMCloudStorageGroup> list = new ArrayList<>();
        if (isShouldAllHost) {
            list.clear();
            list.addAll(getAllAliDevice());
        } else {
            Host host = TDDataSDK.getInstance().getHostById(hostId);
            // The multi-channel branch is taken when the intent's deviceType is NetVideoServer or
            // the host has two or more channels; host is still null-checked inside because the
            // first test does not touch it.
            if (deviceType == TDEnumeration.DevType.NetVideoServer.getValue()
                    || (host != null && host.getChannels().size() >= 2)) {
                if (host != null) {
                    VSMCloudStorageGroup vsmCloudStorageGroup = new VSMCloudStorageGroup();
                    vsmCloudStorageGroup.setHostId(host.getStrId());
                    vsmCloudStorageGroup.setDeviceType(host.getiDevTypeId());
                    vsmCloudStorageGroup.setDeviceTypeStr(host.getStrDevTypeCaption());
                    vsmCloudStorageGroup.setDeviceName(host.getStrCaption());
                    vsmCloudStorageGroup.setVsmActives(new ArrayList<VSMActive>());
                    // Opened from the start, unlike the collapsed groups in all-hosts mode.
                    vsmCloudStorageGroup.setOpen(true);

                    ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = new ArrayList<>();
                    List<Channel> hostChannels = host.getChannels();
                    // With a channel number, only the first channel whose iNum equals it becomes a
                    // child. For example, channelNum 3 keeps only channel 3, and if no channel
                    // matches, the group ends with no children and no channelId.
                    if (channelNum != -1) {
                        for (int i = 0; i < hostChannels.size(); i++) {
                            Channel channel = hostChannels.get(i);
                            if (channel.getiNum() == channelNum) {
                                VSMCloudStorageChild vsmCloudStorageChild = new VSMCloudStorageChild();
                                vsmCloudStorageChild.setDeviceId(channel.getStrId());
                                vsmCloudStorageChild.setDeviceName(channel.getStrCaption());
                                vsmCloudStorageChild.setVsmActives(new ArrayList<VSMActive>());
                                vsmCloudStorageChilds.add(vsmCloudStorageChild);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < hostChannels.size(); i++) {
                            Channel channel = hostChannels.get(i);
                            VSMCloudStorageChild vsmCloudStorageChild = new VSMCloudStorageChild();
                            vsmCloudStorageChild.setDeviceId(channel.getStrId());
                            vsmCloudStorageChild.setDeviceName(channel.getStrCaption());
                            vsmCloudStorageChild.setVsmActives(new ArrayList<VSMActive>());
                            vsmCloudStorageChilds.add(vsmCloudStorageChild);
                        }
                    }
                    vsmCloudStorageGroup.setVsmCloudStorageChilds(vsmCloudStorageChilds);
                    list.add(vsmCloudStorageGroup);
                }
            } else {
                // Single-channel case: the group itself carries the intent's channelId and
                // deviceType and has an empty child list, so package records match on that
                // channelId.
                if (host != null) {
                    VSMCloudStorageGroup vsmCloudStorageGroup = new VSMCloudStorageGroup();
                    vsmCloudStorageGroup.setHostId(host.getStrId());
                    vsmCloudStorageGroup.setChannelId(channelId);
                    vsmCloudStorageGroup.setDeviceType(deviceType);
                    vsmCloudStorageGroup.setDeviceTypeStr(host.getStrDevTypeCaption());
                    vsmCloudStorageGroup.setDeviceName(host.getStrCaption());
                    vsmCloudStorageGroup.setVsmActives(new ArrayList<VSMActive>());
                    vsmCloudStorageGroup.setOpen(true);
                    vsmCloudStorageGroup.setVsmCloudStorageChilds(new ArrayList<VSMCloudStorageChild>());
                    list.add(vsmCloudStorageGroup);
                }
            }
        }
        return list;
    }

    /**
     * Collects one group per ALI host that passes checkIsShowAli and is an NVR or IP camera after
     * type resolution. Multi-channel groups get one child per channel, and other groups carry a
     * single channelId.
     */
    private ArrayList<VSMCloudStorageGroup> getAllAliDevice() {
        ArrayList<VSMCloudStorageGroup> list = new ArrayList<>();
        List<Host> hosts = TDDataSDK.getInstance().getHosts();

        if (hosts != null) {
            for (int i = 0; i < hosts.size(); i++) {
                if (checkIsShowAli(hosts.get(i))) {
                    Host host = hosts.get(i);
                    if (host != null) {
                        // An unknown device type is resolved from the product key's type caption:
                        // "NVR" in any letter case becomes NetVideoServer, and anything else
                        // becomes IpCamera. The resolved value is written back onto the SDK's Host
                        // object.
                        if (host.getiDevTypeId() == TDEnumeration.DevType.UnKnownType.getValue()) {
                            String deviceType = AppConfigUtil.getInstance().getDeviceTypeCapitonByProductKey(host.getProductKey());
                            if ("NVR".equalsIgnoreCase(deviceType)) {
                                host.setiDevTypeId(TDEnumeration.DevType.NetVideoServer.getValue());
                            } else {
                                host.setiDevTypeId(TDEnumeration.DevType.IpCamera.getValue());
                            }
                        }

                        // Only NVR and IP-camera hosts get a group; other types are skipped.
                        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()
                                || host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
                            VSMCloudStorageGroup vsmCloudStorageGroup = new VSMCloudStorageGroup();
                            vsmCloudStorageGroup.setHostId(host.getStrId());
                            vsmCloudStorageGroup.setDeviceType(host.getiDevTypeId());
                            vsmCloudStorageGroup.setDeviceTypeStr(host.getStrDevTypeCaption());
                            vsmCloudStorageGroup.setDeviceName(host.getStrCaption());
                            vsmCloudStorageGroup.setVsmActives(new ArrayList<VSMActive>());
                            // Collapsed by default; onGroupExpand sets this flag when the user
                            // opens a group.
                            vsmCloudStorageGroup.setOpen(false);

                            ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = new ArrayList<>();
                            List<Channel> hostChannels = host.getChannels();
                            // NVRs and hosts that isBinocularDevice reports as binocular list
                            // every channel as a child, so their package records attach per
                            // channel.
                            if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || TDDataSDK.getInstance().isBinocularDevice(host)) {
                                for (int j = 0; j < hostChannels.size(); j++) {
                                    Channel channel = hostChannels.get(j);
                                    VSMCloudStorageChild vsmCloudStorageChild = new VSMCloudStorageChild();
                                    vsmCloudStorageChild.setDeviceId(channel.getStrId());
                                    vsmCloudStorageChild.setDeviceName(channel.getStrCaption());
                                    vsmCloudStorageChild.setVsmActives(new ArrayList<VSMActive>());
                                    vsmCloudStorageChilds.add(vsmCloudStorageChild);
                                }
                            } else {
                                // A plain camera is tracked through its first channel's id, or the
                                // host id when it reports no channels; getDeviceIds and
                                // setCloudStates both rely on this channelId.
                                if (hostChannels.size() > 0) {
                                    vsmCloudStorageGroup.setChannelId(hostChannels.get(0).getStrId());
                                } else {
                                    vsmCloudStorageGroup.setChannelId(host.getStrId());
                                }
                            }
                            vsmCloudStorageGroup.setVsmCloudStorageChilds(vsmCloudStorageChilds);
                            list.add(vsmCloudStorageGroup);
                        }
                    }
                }

            }
        }
        return list;
    }

    //校验是否是本人是否显示阿里
    private boolean checkIsShowAli(Host host) {
        // True only for hosts on the ALI connection type that are not shared. A host is excluded
        // when its owner id equals the shared-host marker string, when isShare is set, or when its
        // bind status is 2.
        boolean isShow = false;
        if (host.getiConnType() == ConnType.ALI.getValue()) {
            if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED")
                    || host.isShare() || host.getBindStatus() == 2) {
                return false;
            }
            isShow = true;
        }
        return isShow;
    }

    /**
     * The same records are applied to both lists because they hold separate group objects. Records
     * are appended, so refresh_cloud clears both lists before requesting again.
     */
    @Override
    public void onGetActiveSuccess(ResponseActive responseActive) {
        ArrayList<ResponseActive.ContentBean> content = responseActive.getContent();
        setCloudStates(content, vsmCloudStorageGroups);
        setCloudStates(content, vsmAllAliCloudStorage);
        cloudStorageAdapter.notifyDataSetChanged();
    }

    /**
     * Matches every record against every group in the given list, on host id plus device id. The
     * device id is checked against each child's id, or against the group's channelId when the
     * group has no children. One record can be added to several entries if their ids repeat.
     */
    private void setCloudStates(ArrayList<ResponseActive.ContentBean> content, List<VSMCloudStorageGroup> vsmCloudStorageGroups) {
        for (int i = 0; i < content.size(); i++) {
            ResponseActive.ContentBean contentBean = content.get(i);
            for (int j = 0; j < vsmCloudStorageGroups.size(); j++) {
                VSMCloudStorageGroup vsmCloudStorageGroup = vsmCloudStorageGroups.get(j);

                ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
                if (vsmCloudStorageChilds != null && vsmCloudStorageChilds.size() != 0) {
                    for (int k = 0; k < vsmCloudStorageChilds.size(); k++) {
                        VSMCloudStorageChild vsmCloudStorageChild = vsmCloudStorageChilds.get(k);
                        if (contentBean.getExt().getHostId().equals(vsmCloudStorageGroup.getHostId())
                                && contentBean.getExt().getDeviceId().equals(vsmCloudStorageChild.getDeviceId())) {
                            ArrayList<VSMActive> vsmActives = vsmCloudStorageChild.getVsmActives();

                            VSMActive vsmActive = new VSMActive();
                            // groupId and childId are indexes within the list passed in, so the
                            // same record may carry different indexes in the shown list and the
                            // full list.
                            vsmActive.setGroupId(j);
                            vsmActive.setChildId(k);
                            vsmActive.setOrderId(contentBean.getOrderId());
                            //套餐
                            String packageId = contentBean.getExt().getSpecification();
                            try {
                                if (packageId.equals("CLOUD_REDUCTION")) {
                                    vsmActive.setDuration(7);
                                    vsmActive.setDurationType(0);
                                    vsmActive.setRecordType(0);
                                } else {
                                    // Any other shape leaves duration unset, and an unknown first
                                    // part leaves the record type unset.
                                    String[] split = packageId.split("_");
                                    if (split.length == 2) { //天
                                        vsmActive.setDuration(Integer.parseInt(split[1]));
                                        vsmActive.setDurationType(0);
                                    } else if (split.length == 3) { //年
                                        if (split[2].equals("year")) {
                                            vsmActive.setDuration(Integer.parseInt(split[1]));
                                            vsmActive.setDurationType(1);
                                        }
                                    }
                                    if (split[0].equals("eventResource")) {
                                        vsmActive.setRecordType(0);
                                    } else if (split[0].equals("streamResource")) {
                                        vsmActive.setRecordType(1);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Expiry state and start and end times are copied whatever the parse
                            // outcome.
                            vsmActive.setPackageState(contentBean.getExt().getExpired());
                            vsmActive.setStartTime(contentBean.getExt().getStartTime());
                            vsmActive.setEndTime(contentBean.getExt().getEndTime());
                            vsmActives.add(vsmActive);
                        }
                    }
                } else {
                    // Group-level match for hosts without children, using the channelId set when
                    // the group was built.
                    if (contentBean.getExt().getHostId().equals(vsmCloudStorageGroup.getHostId())
                            && contentBean.getExt().getDeviceId().equals(vsmCloudStorageGroup.getChannelId())) {
                        ArrayList<VSMActive> vsmActives = vsmCloudStorageGroup.getVsmActives();
                        VSMActive vsmActive = new VSMActive();
                        vsmActive.setGroupId(j);
                        // A childId of -1 marks a record attached to the group itself rather than
                        // to a channel.
                        vsmActive.setChildId(-1);
                        vsmActive.setOrderId(contentBean.getOrderId());
                        //套餐
                        String packageId = contentBean.getExt().getSpecification();
                        try {
                            if (packageId.equals("CLOUD_REDUCTION")) {
                                vsmActive.setDuration(7);
                                vsmActive.setDurationType(0);
                                vsmActive.setRecordType(0);
                            } else {
                                String[] split = packageId.split("_");
                                if (split.length == 2) { //天
                                    vsmActive.setDuration(Integer.parseInt(split[1]));
                                    vsmActive.setDurationType(0);
                                } else if (split.length == 3) { //年
                                    if (split[2].equals("year")) {
                                        vsmActive.setDuration(Integer.parseInt(split[1]));
                                        vsmActive.setDurationType(1);
                                    }
                                }
                                if (split[0].equals("eventResource")) {
                                    vsmActive.setRecordType(0);
                                } else if (split[0].equals("streamResource")) {
                                    vsmActive.setRecordType(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        vsmActive.setPackageState(contentBean.getExt().getExpired());
                        vsmActive.setStartTime(contentBean.getExt().getStartTime());
                        vsmActive.setEndTime(contentBean.getExt().getEndTime());
                        vsmActives.add(vsmActive);
                    }
                }
            }
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        wvCloudStorage.setOnClickListener(this);
        // The transfer-record row is looked up here rather than stored. onClick acts only on
        // ll_back and ll_transfer_record, so clicks from the WebView fall through without action.
        findViewById(R.id.ll_transfer_record).setOnClickListener(this);
    }


    /**
     * Releases the presenter through the base class's detach hook.
     */
    @Override
    protected void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_transfer_record) {
            StatisticManager.getInstance().onEvent(context, "VSM_onClick_Transfer_List");
            VSMCloudStorageTransferListActivity.startActivity(this);
        }
    }

    /**
     * Delivered on the main thread. It does nothing until loadData has built both lists, because
     * it needs them to clear and to collect ids from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_cloud(RefreshCloudMessage refreshCloudMessage) {
        if (vsmCloudStorageGroups != null && vsmAllAliCloudStorage != null) {
            clearCloudStorageList(vsmCloudStorageGroups);
            clearCloudStorageList(vsmAllAliCloudStorage);
            // As in loadData, the ids of every ALI host are requested here, so both lists are
            // filled again after this refresh.
            ArrayList<String> deviceIds = getDeviceIds(vsmAllAliCloudStorage);
            if (mPresenter != null) {
                mPresenter.onGetActive(deviceIds);
            }
        }

    }

    /**
     * Empties the package records on every group and child but keeps the groups, children and
     * their order. The adapter's list and the stored group and child indexes therefore stay valid.
     * Every group built above has a non-null child list, which the inner loop relies on.
     */
    private void clearCloudStorageList(List<VSMCloudStorageGroup> vsmCloudStorageGroups) {
        for (int i = 0; i < vsmCloudStorageGroups.size(); i++) {
            ArrayList<VSMActive> vsmActives = vsmCloudStorageGroups.get(i).getVsmActives();
            if (vsmActives != null) {
                vsmActives.clear();
            }

            ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroups.get(i).getVsmCloudStorageChilds();
            for (int j = 0; j < vsmCloudStorageChilds.size(); j++) {
                ArrayList<VSMActive> vsmActives1 = vsmCloudStorageChilds.get(j).getVsmActives();
                if (vsmActives1 != null) {
                    vsmActives1.clear();
                }
            }
        }
    }

    /**
     * Unregisters from EventBus to pair with the registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
