/*
 * Shows a pull-to-refresh list of unhandled share requests and lets the user accept or reject each
 * one. The list loads through SMShareDeviceUtil with this activity as listener and reloads on
 * pull, on onNewIntent, after a reject and on every SMRefreshShareDeviceList event. Before acting
 * on a row, the request's current status is fetched, and a non-zero status only reloads the list
 * with a toast. Reject writes status 2. Accept finds the local host, closes the request with
 * status 1 if that host is missing, refuses requests from the current account and otherwise routes
 * to a share page chosen by connection type.
 */
package com.braleria.sharedevice.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.PushMessageInfo;
import com.mobile.basesdk.bean.PushMessageInfoRet;
import com.mobile.basesdk.bean.PushMessageListRet;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.braleria.R;
import com.braleria.sharedevice.adapter.SMDealShareRequestListAdapter;
import com.braleria.sharedevice.eventbus.SMRefreshShareDeviceList;
import com.braleria.sharedevice.util.SMShareDeviceUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理设备分享申请界面
 */
public class SMDealShareRequestController extends BaseActivity implements View.OnClickListener, SMDealShareRequestListAdapter.OnDealShareRequestListener, TDDataSDKLisenter.GetPushMessageListListener {

    /**
     * Values for dealType. onShareRequestUnHandled treats any value other than TYPE_DEAL_ACCEPT as
     * a reject.
     */
    private static final int TYPE_DEAL_ACCEPT = 0;
    private static final int TYPE_DEAL_REJECT = 1;

    //标题
    private TextView tvTitle;
    //返回
    private LinearLayout llBack;
    private RecyclerView rvList;
    private SMDealShareRequestListAdapter listAdapter;
    private SmartRefreshLayout srlList;

    //分享申请的处理信息
    private RequestShareDeviceMessageBean requestMessage;

    @Override
    protected void initVariables() {
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_deal_share_request;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.text_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.sm_share_request_title));
        llBack = findViewById(R.id.ll_back);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new SMDealShareRequestListAdapter();
        listAdapter.setListener(this);
        rvList.setAdapter(listAdapter);
        listAdapter.bindToRecyclerView(rvList);
        srlList = findViewById(R.id.srl_list);
        initRefreshLayout();
        View emptyView = getShareRequestListEmptyView();
        if (emptyView != null) {
            listAdapter.setEmptyView(emptyView);
        }
        // Registers here and unregisters in onDetach. Each SMRefreshShareDeviceList event reloads
        // the list, including those the share confirmation page posts.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Only pull-to-refresh is enabled. Each load replaces the whole list, so no paging is
        // done.
        srlList.setEnableLoadMore(false);
        srlList.setEnableRefresh(true);
        srlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshRequestList();
            }
        });
    }

    private View getShareRequestListEmptyView() {
        // Inflated without a parent. The adapter shows it when the list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.common_no_data, null);
        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
        tvMessage.setText(BCLStringUtils.getString(R.string.sm_no_share_request));
        return emptyView;
    }

    @Override
    protected void loadData() {
        refreshRequestList();
    }

    /**
     * 刷新分享消息的申请列表
     */
    private void refreshRequestList() {
        // This activity is both the context and the list listener. Results arrive in onSuccess and
        // onFailed below, which also end the refresh animation.
        SMShareDeviceUtil.getUnhandledShareRequestList(this, this);
    }

    @Override
    protected void onDetach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused for a new request, so the list is reloaded. The new intent's
        // extras are not read.
        refreshRequestList();
    }

    /**
     * 拒绝分享设备的申请
     *
     * @param pushMessageInfo 分享申请的消息体
     */
    private void rejectShareDevice(PushMessageInfo pushMessageInfo) {
        if (pushMessageInfo == null) {
            BCLLog.e("rejectShareDevice:pushMessageInfo == null");
            return;
        }
        // Status 2 marks a reject. On success the reload drops the row. On failure only a toast is
        // shown and the list is unchanged.
        SMShareDeviceUtil.updatePushMessageStatus(this, pushMessageInfo.getsId(), 2, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String strsBackMsg) {
                refreshRequestList();
            }

            @Override
            public void onFailed(int iErrCode) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_request_reject_failed));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshShareRequestList(SMRefreshShareDeviceList refreshShareDeviceList) {
        refreshRequestList();
    }

    /**
     * 检测分享申请的处理状态
     *
     * @param pushMessageInfo 分享申请的消息体
     * @param dealType        操作状态（ TYPE_DEAL_ACCEPT：接受，TYPE_DEAL_REJECT：拒绝）
     */
    private void checkRequestStatus(PushMessageInfo pushMessageInfo, int dealType) {
        if (pushMessageInfo == null) {
            BCLLog.e("checkRequestStatus:pushMessageInfo == null");
            return;
        }
        // Re-reads the status just before acting, because the shown list may be stale if the
        // request was handled elsewhere after the last load.
        SMShareDeviceUtil.getPushMessageInfo(pushMessageInfo.getsId(), new TDDataSDKLisenter.GetPushMessageInfoListener() {
            @Override
            public void onSuccess(PushMessageInfoRet pushMessageInfoRet) {
                if (pushMessageInfoRet != null) {
                    // Status 0 means unhandled. A null response and a failed lookup are both
                    // treated as unhandled, so the chosen action goes ahead.
                    if (pushMessageInfoRet.getContent().getStatus() != 0) {
                        //请求已经处理过了
                        onShareRequestAlreadyHandled();
                    } else {
                        //请求未被处理
                        onShareRequestUnHandled(pushMessageInfo, dealType);
                    }
                } else {
                    //请求未被处理
                    onShareRequestUnHandled(pushMessageInfo, dealType);
                }
            }

            @Override
            public void onFailed(int errCode) {
                //请求未被处理
                onShareRequestUnHandled(pushMessageInfo, dealType);
            }
        });
    }

    /**
     * 分享消息未处理的情况
     *
     * @param pushMessageInfo 分享申请的消息体
     * @param dealType        操作状态（ TYPE_DEAL_ACCEPT：接受，TYPE_DEAL_REJECT：拒绝）
     */
    private void onShareRequestUnHandled(PushMessageInfo pushMessageInfo, int dealType) {
        if (dealType == TYPE_DEAL_ACCEPT) {
            acceptShareDevice(pushMessageInfo);
        } else {
            rejectShareDevice(pushMessageInfo);
        }
    }

    /**
     * 分享消息已经被处理了
     */
    private void onShareRequestAlreadyHandled() {
        refreshRequestList();
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_request_dealed));
    }

    /**
     * 同意分享设备
     *
     * @param pushMessageInfo 分享申请的消息体
     */
    private void acceptShareDevice(PushMessageInfo pushMessageInfo) {
        if (pushMessageInfo == null) {
            BCLLog.e("acceptShareDevice:pushMessageInfo");
            return;
        }
        // The message content is parsed into a request bean. If the bean is null, the lookup
        // returns null, and that case is handled the same as a missing device.
        RequestShareDeviceMessageBean requestShareDeviceMessageBean = SMShareDeviceUtil.formatSharePushMes(pushMessageInfo.getContent());
        Host host = getHostInfoByRequestMessage(requestShareDeviceMessageBean);
        if (host == null) {
            // The device lookup runs before the self-share check, so a request for a missing
            // device is closed even when it came from the current account.
            onShareRequestDeviceNotExist(pushMessageInfo.getsId());
            return;
        }
        String path;
        // The local host's connection type picks the share page. The same comparison sets the
        // "flag" extra.
        if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            path = "/sharemodule/share/SMShareDeviceAliLoginedActivity";
        } else {
            path = "/sharemodule/share/SMShareDeviceTdLoginedActivity";
        }
        //判断分享给的人是不是当前的人
        if (TextUtils.equals(LoginUtils.getUserAccount(this), requestShareDeviceMessageBean.getUserName())) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_selt_error));
            return;
        }
        // Passes the host id, the requester's id and name, and the push message id so the share
        // flow can refer back to this request.
        ARouter.getInstance()
                .build(path)
                .withSerializable("hostId", host.getStrId())
                .withBoolean("flag", host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue())
                .withString("shareToUserId", requestShareDeviceMessageBean.getUserId())
                .withString("shareToUserName", requestShareDeviceMessageBean.getUserName())
                .withString("pushMessageId", pushMessageInfo.getsId())
                .navigation(context);
    }

    /**
     * 当分享的设备不存在
     *
     * @param id 推送消息ID
     */
    private void onShareRequestDeviceNotExist(String id) {
        //设备不存在
        BCLLog.e("getHostInfoByRequestMessage:null");
        // A request for a device not found locally is marked with status 1, the same status
        // a successful share writes. Both outcomes refresh the list and show the same toast.
        SMShareDeviceUtil.updatePushMessageStatus(this, id, 1, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                refreshRequestList();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_request_device_not_exist));
            }

            @Override
            public void onFailed(int iErrCode) {
                refreshRequestList();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_request_device_not_exist));
            }
        });
    }

    /**
     * 通过分享申请查找本地设备
     *
     * @param requestMessage 分享申请的消息体
     */
    private Host getHostInfoByRequestMessage(RequestShareDeviceMessageBean requestMessage) {
        if (requestMessage == null) {
            return null;
        }
        // Ali devices are looked up with getHostByDN and others with getHostById, both keyed by
        // the request's device id. The caller handles a null result as a missing device.
        if (requestMessage.getDeviceConnectType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            //阿里能力节点
            return TDDataSDK.getInstance().getHostByDN(requestMessage.getDeviceId());
        } else {
            return TDDataSDK.getInstance().getHostById(requestMessage.getDeviceId());
        }
    }

    @Override
    public void onAccept(PushMessageInfo pushMessageInfo) {
        //查看请求的处理状态
        checkRequestStatus(pushMessageInfo, TYPE_DEAL_ACCEPT);
    }

    @Override
    public void onReject(PushMessageInfo pushMessageInfo) {
        //查看请求的处理状态
        checkRequestStatus(pushMessageInfo, TYPE_DEAL_REJECT);
    }

    @Override
    public void onSuccess(PushMessageListRet pushMessageListRet) {
        // A null result keeps the current rows. Otherwise the content replaces all rows. The
        // refresh animation is stopped either way.
        if (pushMessageListRet != null) {
            listAdapter.setNewData(pushMessageListRet.getContent());
        }
        finishRefresh();
    }

    @Override
    public void onFailed(int errCode) {
        // The current rows stay on failure. Only a toast and the end of the refresh follow.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_request_list_failed));
        finishRefresh();
    }

    private void finishRefresh() {
        srlList.finishRefresh();
    }
}
