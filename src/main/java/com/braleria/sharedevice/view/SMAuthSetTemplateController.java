/*
 * Lets the user review the permissions for sharing a host's selected channels with another
 * account, then performs the share. The intent supplies the host, the target user and a flag.
 * loadData collects the selected channels and asks the presenter for the default permission set,
 * which returns through getAuthAndListSuccess and is shown as text. Edits arrive as AuMShareAuth
 * events that replace the stored set. Confirming first checks any linked push message. It then
 * either starts the share or hands off to the presenter's checkShareNum, and on success marks the
 * message handled, posts refresh events and closes.
 */
package com.braleria.sharedevice.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.PushMessageInfoRet;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.eventbus.ShareToUserSuccessMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AuthDefaultUtil;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
import com.braleria.common.bean.ShareUserInfo;
import com.braleria.sharedevice.contract.SMAuthSetTemplateContract;
import com.braleria.sharedevice.eventbus.SMRefreshShareDeviceList;
import com.braleria.sharedevice.presenter.SMAuthSetTemplatePresenter;
import com.braleria.sharedevice.util.SMShareDeviceUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 权限设置
 */
public class SMAuthSetTemplateController extends BaseActivity implements View.OnClickListener, SMAuthSetTemplateContract.View {

    private RelativeLayout mRlTbLeft;
    private TextView mTvTbTitle;
    private Host mHost;
    /**
     * Read from the "flag" extra and false when absent. When false, confirming calls startShare
     * directly instead of going through the presenter's check.
     */
    private boolean isAli;
    private LinearLayout llSharePermission;
    private TextView tvSharePermission;
    private TextView mTvSure;

    private SMAuthSetTemplatePresenter mPresenter;
    //分享的用户账号
    private String shareToUserName;
    /**
     * 分享给用户的userId
     */
    private String shareToUserId;
    /**
     * 分享的通道列表
     */
    private List<Channel> mShareChannels;

    /**
     * Permission set currently shown. It is set by getAuthAndListSuccess and replaced by
     * refreshSharePermission. It stays null until the presenter reports, and while null the
     * permission row only shows a failure toast. startShare writes user, host, channels and time
     * zone into it before sharing.
     */
    private AuMShareAuth auMShareAuth;
    /**
     * Permission type list, set only by getAuthAndListSuccess. Until it is set,
     * refreshSharePermission drops incoming events.
     */
    private ArrayList<AuMAuthType> auMAuthTypes;


    @Override
    protected void initVariables() {
        // A missing "host" extra leaves mHost null, so loadData returns before registering with
        // EventBus or loading anything, and startShare returns at once.
        mHost = (Host) getIntent().getSerializableExtra("host");
        shareToUserId = getIntent().getStringExtra("shareToUserId");
        shareToUserName = getIntent().getStringExtra("shareToUserName");
        isAli = getIntent().getBooleanExtra("flag", false);

    }

    @Override
    protected void addListener() {
        mRlTbLeft.setOnClickListener(this);
        llSharePermission.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SMAuthSetTemplatePresenter(this, this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_auth_set_template;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.sm_set_share_auth));
        mRlTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        llSharePermission = (LinearLayout) findViewById(R.id.ll_share_permission);
        tvSharePermission = (TextView) findViewById(R.id.tv_share_permission);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

    }


    @Override
    protected void loadData() {
        if (mHost == null) {
            BCLLog.e("Template confirmation page：mHost == null");
            return;
        }
        // Registration comes after the host check, so AuMShareAuth events reach
        // refreshSharePermission only once the page has data to show.
        EventBus.getDefault().register(this);
        //初始化 分享的通道列表
        mShareChannels = new ArrayList<>();
        //添加 选中的分享通道
        for (int i = 0; i < mHost.getChannels().size(); i++) {
            // Keeps only channels whose isSelect is true, in the host's index order. For example,
            // a host with four channels where the first and third are selected yields a list of
            // two.
            if (mHost.getChannels().get(i).isSelect()) {
                mShareChannels.add(mHost.getChannels().get(i));
            }
        }
        //查询 默认的 权限列表
        if (mShareChannels != null && mShareChannels.size() > 0 && mPresenter != null) {
            mPresenter.getDefaultShareAuthWithParam();
        }
    }

    @Override
    public void getAuthAndListSuccess(AuMShareAuth auMShareAuth, ArrayList<AuMAuthType> auMAuthTypes) {
        // If either argument is null, the earlier values and the shown text stay as they were.
        if (auMShareAuth == null || auMAuthTypes == null) {
            BCLLog.e("auMShareAuth == null || auMAuthTypes == null");
            return;
        }
        this.auMShareAuth = auMShareAuth;
        this.auMAuthTypes = auMAuthTypes;
        String authShow = "";
        if (mPresenter != null) {
            // The presenter builds the display text from both values. An empty result leaves the
            // text view as it was.
            authShow = mPresenter.getAuthShow(auMShareAuth, auMAuthTypes);
        }
        if (!TextUtils.isEmpty(authShow)) {
            tvSharePermission.setText(authShow);
        }
    }

    /**
     * Runs on the main thread because it updates a TextView. It takes any AuMShareAuth posted on
     * the default bus, such as an edited set, and keeps the type list from the earlier load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSharePermission(AuMShareAuth auMShareAuth) {
        if (auMAuthTypes == null) {
            BCLLog.e("auMAuthTypes == null");
            return;
        }
        this.auMShareAuth = auMShareAuth;
        String authShow = "";
        if (mPresenter != null) {
            authShow = mPresenter.getAuthShow(auMShareAuth, auMAuthTypes);
        }
        if (!TextUtils.isEmpty(authShow)) {
            tvSharePermission.setText(authShow);
        }
    }

    @Override
    protected void onDetach() {
        // Pairs with the registration in loadData. The presenter is detached after it.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.ll_share_permission) {
            //进入权限设置页面
            gotoShareAuthSet();
        } else if (id == R.id.tv_sure) {
            //确定
            gotoShare();
        }
    }

    /**
     * 进入权限设置页面
     */
    private void gotoShareAuthSet() {
        // Before the defaults have loaded, or if loading them never succeeded, a toast appears
        // instead of opening the editor.
        if (auMShareAuth == null || auMAuthTypes == null) {
            BCLLog.e("auMShareAuth == null || auMAuthTypes == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_get_permission_list_fail));
            return;
        }
        // Opens the editor with the current set and type list as parcelables. isTemplate is true.
        ARouter.getInstance().build("/sharemodule/share/SMShareAuthSetViewActivity")
                .withParcelable("auMShareAuth", auMShareAuth)
                .withParcelableArrayList("auMAuthTypes", auMAuthTypes)
                .withBoolean("isTemplate", true)
                .navigation();
    }


    /**
     * 点击分享
     */
    public void gotoShare() {
        // A non-empty "pushMessageId" extra ties this share to a pending request, whose status is
        // checked first so that a request already handled is not shared again.
        String pushMessageId = getIntent().getStringExtra("pushMessageId");
        if (TextUtils.isEmpty(pushMessageId)) {
            checkShareNum();
        } else {
            checkShareRequestStatus(pushMessageId);
        }
    }

    /**
     * 检测推送消息的处理状态
     *
     * @param id 推送消息ID
     */
    private void checkShareRequestStatus(String id) {
        if (TextUtils.isEmpty(id)) {
            BCLLog.e("checkShareRequestStatus:TextUtils.isEmpty(id)");
            return;
        }
        SMShareDeviceUtil.getPushMessageInfo(id, new TDDataSDKLisenter.GetPushMessageInfoListener() {
            @Override
            public void onSuccess(PushMessageInfoRet pushMessageInfo) {
                if (pushMessageInfo != null) {
                    // Status 0 means unhandled and any other value means handled. A null response
                    // and a failed lookup are both treated as unhandled, so the share goes ahead.
                    if (pushMessageInfo.getContent().getStatus() != 0) {
                        //请求已经处理过了
                        onShareRequestAlreadyHandled();
                    } else {
                        //请求未被处理
                        checkShareNum();
                    }
                } else {
                    //请求未被处理
                    checkShareNum();
                }
            }

            @Override
            public void onFailed(int errCode) {
                //请求未被处理
                checkShareNum();
            }
        });
    }

    /**
     * 分享消息已经被处理了
     */
    private void onShareRequestAlreadyHandled() {
        // Does not share. It posts the same three refresh events as a successful share so other
        // screens update, then closes with a toast.
        EventBus.getDefault().post(new RefreshShareMessage());
        EventBus.getDefault().post(new ShareToUserSuccessMessage());
        EventBus.getDefault().post(new SMRefreshShareDeviceList());
        finish();
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_request_dealed));
    }

    /**
     * 检测分享的信息
     */
    private void checkShareNum() {
        //判断是否是阿里能力分享，阿里能力分享需要判断分享信息
        if (!isAli) {
            // A share without the flag skips the presenter's check.
            startShare();
            return;
        }
        if (mPresenter == null) {
            BCLLog.e("mPresenter == null");
            return;
        }
        // The flag path passes the selected channels and host to the presenter's check.
        mPresenter.checkShareNum(mShareChannels, mHost);
    }

    /**
     * 开始分享
     */
    @Override
    public void startShare() {
        if (mHost == null) {
            BCLLog.e("startShare:mHost == null");
            return;
        }
        // The list refresh is posted before the checks below, so it happens even when the share
        // returns early. The request is marked handled only once the share succeeds.
        EventBus.getDefault().post(new SMRefreshShareDeviceList());
        if (TextUtils.isEmpty(shareToUserId) || TextUtils.isEmpty(shareToUserName)
                || TextUtils.isEmpty(mHost.getStrId()) || mShareChannels == null || mShareChannels.size() <= 0) {
            // If the target id or name, the host id or the selected channels are missing, this
            // only logs to file and returns, with no message to the user.
            LogUtils.file("TextUtils.isEmpty(shareToUserId) || TextUtils.isEmpty(shareToUserName)\n" +
                    "                || TextUtils.isEmpty(mHost.getStrId()) || mShareChannels == null || mShareChannels.size() <= 0");
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // The target's account name, not shareToUserId, is what is written as the user id below
        // and passed to shareAliToUse.
        String userId = shareToUserName;
        //判断是否是阿里分享，阿里分享需要判断分享信息
        if (mHost != null && mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            //阿里
            if (auMShareAuth != null) {
                auMShareAuth.setUserId(userId);
                auMShareAuth.setHostId(mHost.getStrId());
                // The presenter derives the channel numbers from the selected channels.
                auMShareAuth.setChannelNo(mPresenter.getShareChannels(mShareChannels));
                auMShareAuth.setTimeZone(AuthDefaultUtil.getCurrentTimeZone());
            }
            mPresenter.shareAliToUse(userId, mHost, mShareChannels, auMShareAuth);
        } else {
            //本平台用户
            if (auMShareAuth != null) {
                auMShareAuth.setUserId(userId);
                auMShareAuth.setHostId(mHost.getStrId());
                auMShareAuth.setChannelNo(mPresenter.getShareChannels(mShareChannels));
                auMShareAuth.setTimeZone(AuthDefaultUtil.getCurrentTimeZone());
            }
            // A platform share names the target by shareToUserId and the host by its string id.
            ShareUserInfo shareUserInfo = new ShareUserInfo();
            shareUserInfo.setStrId(shareToUserId);
            shareUserInfo.setHostId(mHost.getStrId());
            mPresenter.shareChannelToUser(shareUserInfo, mShareChannels, auMShareAuth);
        }

    }

    /**
     * 更新分享消息的处理状态
     */
    private void updateShareRequestStatus() {
        String pushMessageId = getIntent().getStringExtra("pushMessageId");
        // A share not started from a request has no message to update.
        if (TextUtils.isEmpty(pushMessageId)) {
            return;
        }
        // A failed update does not undo the shown success. Once the update lands, the request
        // list is refreshed again, since the refresh posted on success may have read it earlier.
        SMShareDeviceUtil.updatePushMessageStatus(this, pushMessageId, 1, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new SMRefreshShareDeviceList());
            }

            @Override
            public void onFailed(int errCode) {

            }
        });
    }

    @Override
    public void shareChannelToUserFailure(String errorMsg) {
        // Shows the presenter's message as given. The page stays open so the user can retry.
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void shareChannelToUserSuccess() {
        // Success marks the request handled and posts the same three refresh events as an already
        // handled request, then closes the page.
        updateShareRequestStatus();
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_success));
        EventBus.getDefault().post(new RefreshShareMessage());
        EventBus.getDefault().post(new ShareToUserSuccessMessage());
        //刷新列表
        EventBus.getDefault().post(new SMRefreshShareDeviceList());
        finish();
    }

}
