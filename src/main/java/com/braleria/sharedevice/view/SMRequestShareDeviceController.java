/*
 * Reads a share code passed in the intent extra "content" and turns it into connection type,
 * device id, owner user id and owner user name. To do so it removes the "ShareCode:" marker,
 * decrypts the rest with AESUtil and parses the result as JSON. loadData shows the device id and
 * owner name. The request button sends a RequestShareDeviceMessageBean, built from the current
 * login, through SMShareDeviceUtil to the owner. The parsed fields are shared by the display and
 * the request, so they must be filled before loadData runs or the button is tapped.
 */
package com.braleria.sharedevice.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.braleria.R;
import com.braleria.sharedevice.util.SMShareDeviceUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import org.json.JSONObject;

/**
 * 描述:添加设备，请求分享设备
 * <p>
 */
public class SMRequestShareDeviceController extends BaseActivity implements View.OnClickListener {

    //标题
    private TextView tvTitle;
    //返回
    private LinearLayout llBack;

    //设备id
    private AppCompatTextView tvDeviceId;
    //设备拥有者用户名
    private AppCompatTextView tvUserName;
    //请求分享按钮
    private TextView tvRequestShare;

    //设备连接类型
    private int mDeviceConnectType;
    //设备id
    private String mDeviceId;
    //设备拥有者用户id
    private String mDeviceOwnerUserId;
    //设备拥有者用户名
    private String mUserName;

    @Override
    protected void initVariables() {
        // A missing or empty extra leaves every parsed field at its default (0 for the type, null
        // for the strings), so nothing is shown and a later request fails validation.
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        //解析二维码数据源
        dealQRCode(content);
    }

    /**
     * 解析二维码数据源
     *
     * @param content 二维码源数据
     */
    private void dealQRCode(String content) {
        // Repeats the caller's empty check so the method holds on its own; empty input only writes
        // a log line.
        if (TextUtils.isEmpty(content)) {
            BCLLog.e("Analyze and share the QR code of the device：dealQRCode:content");
            return;
        }
        //1、去头部标识字符串
        String contentTemp = content.replace("ShareCode:", "");
        // The replace removes every occurrence of the marker, not only a leading one. A failure in
        // decryption or JSON parsing is only logged and leaves all fields unset. optInt and
        // optString return 0 and an empty string for absent keys, so a payload without "userName"
        // gives an empty mUserName and no owner line.
        try {
            //2、AES解密
            String contentDecrypt = AESUtil.decrypt(contentTemp);
            //3、解析分享设备二维码源数据
            JSONObject jsConnectInfo = new JSONObject(contentDecrypt);

            //设备连接类型
            mDeviceConnectType = jsConnectInfo.optInt("deviceConnectType");
            //设备id
            mDeviceId = jsConnectInfo.optString("deviceId");
            //拥有者用户id
            mDeviceOwnerUserId = jsConnectInfo.optString("userId");
            //拥有者用户名
            mUserName = jsConnectInfo.optString("userName");

        } catch (Exception e) {
            BCLLog.e("Analyze and share the QR code of the device：dealQRCode:" + e.getMessage());
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvRequestShare.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_request_share_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.text_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.sm_request_share));

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvDeviceId = (AppCompatTextView) findViewById(R.id.tv_device_id);
        tvUserName = (AppCompatTextView) findViewById(R.id.tv_user_name);
        tvRequestShare = (TextView) findViewById(R.id.tv_request_share);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * 设置内容
     */
    private void setContent() {
        // An empty display id leaves the device id view as it is instead of clearing it.
        String strDeviceId = getShowDeviceId();
        //设备ID
        if (!TextUtils.isEmpty(strDeviceId)) {
            tvDeviceId.setText(strDeviceId);
        }
        //设备所有者用户名
        if (!TextUtils.isEmpty(mUserName)) {
            // The name goes through AppUtils.formatUserNameForShow, and the line is set only if
            // the formatted result is still non-empty. It is shown as the sm_device_from text
            // followed directly by the name, joined with the "%s%s" pattern.
            String userName = AppUtils.formatUserNameForShow(mUserName);
            if (!TextUtils.isEmpty(userName)) {
                tvUserName.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.sm_device_from), userName));
            }
        }
    }

    /**
     * 获取显示的设备ID
     *
     * @return 显示的设备ID，无设备ID时为空串
     */
    private String getShowDeviceId() {
        // Returns an empty string, never null, so callers can test it with TextUtils.isEmpty. For
        // the ALI connection type, the stored id is passed to SMShareDeviceUtil.getShowSNByDN for
        // display. Any other type shows the id as stored.
        String strDeviceId = "";
        if (TextUtils.isEmpty(mDeviceId)) {
            return strDeviceId;
        }
        //如果是阿里设备需要分解出短SN显示
        if (mDeviceConnectType == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            strDeviceId = SMShareDeviceUtil.getShowSNByDN(mDeviceId);
        } else {
            strDeviceId = mDeviceId;
        }
        return strDeviceId;
    }

    @Override
    protected void loadData() {
        // Needs the fields parsed in initVariables and the views bound in initView.
        setContent();
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {//返回
            finish();
        } else if (id == R.id.tv_request_share) {//分享设备请求
            requestShare();
        }
    }

    /**
     * 请求分享
     */
    private void requestShare() {
        //埋点
        StatisticManager.getInstance().onEvent(this, "DM_add_device_request_share");

        //一、分享设备请求消息组装
        RequestShareDeviceMessageBean requestShareDeviceMessage = new RequestShareDeviceMessageBean();
        //设备ID
        requestShareDeviceMessage.setDeviceId(mDeviceId);
        //设备链接类型
        requestShareDeviceMessage.setDeviceConnectType(mDeviceConnectType);
        //用户ID
        requestShareDeviceMessage.setUserId(LoginUtils.getUserId(this));
        //用户Name
        requestShareDeviceMessage.setUserName(LoginUtils.getUserAccount(this));
        //组装数据合法检测
        if (!checkRequestShareDeviceMessage(requestShareDeviceMessage)) {
            // The message carries the scanned device id and connection type plus the current
            // login's user id and account. The owner id from the code is passed separately to
            // SMShareDeviceUtil. When validation fails the user sees no dialog or toast, only a
            // log line.
            BCLLog.e("requestShare:checkRequestShareDeviceMessage:false");
            return;
        }
        //二、发送分享设备请求消息
        SMShareDeviceUtil.sendRequestShareDeviceMessage(this, mDeviceOwnerUserId, requestShareDeviceMessage, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String content) {
                // Both listener callbacks only hand off to the UI helpers below.
                onRequestShareSuccess(content);
            }

            @Override
            public void onFailed(int i) {
                onRequestShareFailed(i);
            }
        });
    }

    /**
     * 分享设备请求消息数据合法性检测
     *
     * @param message 分享设备请求消息
     * @return 数据是否合法
     */
    private boolean checkRequestShareDeviceMessage(RequestShareDeviceMessageBean message) {
        // A null message, or an empty device id, user name or user id, counts as invalid. The log
        // line records all three values so the missing one can be seen.
        if (message == null) {
            return false;
        }
        //设备ID不能为空
        //用户ID不能为空
        //用户Name不能为空
        boolean destroyFlag = TextUtils.isEmpty(message.getDeviceId()) || TextUtils.isEmpty(message.getUserName()) || TextUtils.isEmpty(message.getUserId());
        if (destroyFlag) {
            BCLLog.e("checkRequestShareDeviceMessage:false" + "---getDeviceId:" + message.getDeviceId() + "--getUserName:" + message.getUserName() + "--getUserId:" + message.getUserId());
            return false;
        }
        return true;
    }

    /**
     * onOk has no action and finish is never called, so the page stays open after the user
     * confirms.
     */
    private void onRequestShareSuccess(String content) {
        String strTitle = BCLStringUtils.getString(R.string.sm_share_request_send_successful);
        String strContent = BCLStringUtils.getString(R.string.sm_share_request_contact_owner);
        String strBtn = BCLStringUtils.getString(R.string.cl_sure);
        AssOneBtnDialog mAssOneBtnDialog = new AssOneBtnDialog(SMRequestShareDeviceController.this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
            }
        }, strTitle, strContent, strBtn);
        mAssOneBtnDialog.show();
    }

    private void onRequestShareFailed(int i) {
        //自己的分享二维码，自己扫描添加设备页提示
        if (i == SMShareDeviceUtil.ERROR_SHARE_TO_SELF) {
            // Only the share-to-self code gets a short toast; every other code falls through to
            // the generic retry dialog.
            String strTip = BCLStringUtils.getString(R.string.sm_share_selt_error);
            ToastUtils.showShort(strTip);
            return;
        }
        String strTitle = BCLStringUtils.getString(R.string.sm_share_request_send_failed);
        String strContent = BCLStringUtils.getString(R.string.sm_share_request_retry);
        String strBtn = BCLStringUtils.getString(R.string.cl_sure);
        AssOneBtnDialog mAssOneBtnDialog = new AssOneBtnDialog(SMRequestShareDeviceController.this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, strTitle, strContent, strBtn);

        mAssOneBtnDialog.show();
    }
}
