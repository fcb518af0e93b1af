/*
 * Screen where the user types the phone number or email of someone to share a device with, or
 * picks a recent recipient from a tag list. Typed input is checked against region and self-share
 * rules, then looked up through the presenter. A lookup success or a tag tap both set
 * mShareUserInfo and call goToNextShare, which records the recipient in the per-user history and
 * routes to the next share screen for the host's connection type. History is newest first in
 * memory and reversed when read from or written to storage. The screen listens on the event bus
 * from initView to onDetach and closes on a share-success message.
 */
package com.braleria.sharedevicephone.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.ShareToUserSuccessMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.flowlayout.FlowLayout;
import com.mobile.commonlibrary.common.widget.flowlayout.TagAdapter;
import com.mobile.commonlibrary.common.widget.flowlayout.TagFlowLayout;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
import com.braleria.common.ShareChannelHistoryUtils;
import com.braleria.common.bean.ShareUserInfo;
import com.braleria.sharedevicephone.contract.SMShareDevicePhoneContract;
import com.braleria.sharedevicephone.presenter.SMShareDevicePhonePresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 通过手机号或邮箱分享设备的界面
 */

public class SMShareDevicePhoneActivity extends BaseActivity implements SMShareDevicePhoneContract.SMShareDevicePhoneView, View.OnClickListener {
    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    private EditText mEdtContact;
    private ImageView mImgPhoneNumDelete;
    private ImageView mImgHistoryDelete;
    private TagFlowLayout mTlMsr;
    private TextView mTvSure;
    private SMShareDevicePhonePresenter mPresenter;
    /**
     * Device host from the "host" extra. Its id and connection type feed the lookup and the next
     * route; when it is null, neither history loading nor navigation happens.
     */
    private Host mHost;
    private ShareUserInfo mShareUserInfo;//分享的输入框输入的被分享人信息
    private ShareChannelHistoryUtils mShareChannelHistoryUtils;//分享到人的历史数据存储类
    /**
     * Null until setHisturtShareUser runs, which loadData does only when the host has channels.
     */
    private List<ShareUserInfo> mShareChannelInfos;//分享列表信息
    /**
     * Built over the same list object as mShareChannelInfos, so in-place changes appear after
     * notifyDataChanged.
     */
    private ShareDeviceHistoryTagAdapter tagAdapter;
    private boolean isAli;

    @Override
    protected void initVariables() {
        mHost = (Host) getIntent().getSerializableExtra("host");
        isAli = getIntent().getBooleanExtra("flag", false);
    }

    @Override
    protected void initPresenter() {
        // The activity passes itself as both context and view, so the presenter calls back into
        // getUserInfoByContactSuccess or getUserInfoByContactFailure.
        mPresenter = new SMShareDevicePhonePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_device_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mEdtContact = findViewById(R.id.edt_contact);
        mImgPhoneNumDelete = findViewById(R.id.img_phone_num_delete);
        mImgHistoryDelete = findViewById(R.id.img_history_delete);
        mTlMsr = findViewById(R.id.tl_msr);
        mTvSure = findViewById(R.id.tv_sure);
        //注册事件订阅
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.sm_device_share_qrcode));
        // The hint follows the region: mainland users are asked for a phone number, regions that
        // support international phones for an account (phone or email), and all others for an
        // email. The same three branches drive validation in gotoShare.
        String string = AreaUtil.isCN(this) ? BCLStringUtils.getString(R.string.sm_share_input_person_phone) :
                AreaUtil.isSupportGjPhone(this) ? BCLStringUtils.getString(R.string.sm_share_input_person_account) : BCLStringUtils.getString(R.string.sm_share_input_person_email);
        mEdtContact.setHint(string);
        // A recipient name passed by the caller prefills the input box.
        String shareToUserName = getIntent().getStringExtra("shareToUserName");
        if (!TextUtils.isEmpty(shareToUserName)) {
            mEdtContact.setText(shareToUserName);
        }
        //初始化标签
        if (mHost != null && mHost.getChannels() != null) {
            //获取分享到人的历史记录
            setHisturtShareUser();
        }

    }

    /**
     * Loads the logged-in user's share history and binds it to the tag layout. It is called from
     * loadData and again after the history is cleared; each call replaces mShareChannelInfos and
     * builds a new adapter over it.
     */
    private void setHisturtShareUser() {
        User userInfo = LoginUtils.getUserInfo(this);
        // The storage helper is keyed by the user's id and created once; later calls reuse it.
        if (mShareChannelHistoryUtils == null && userInfo != null && userInfo.getStrId() != null) {
            mShareChannelHistoryUtils = new ShareChannelHistoryUtils(this, userInfo.getStrId());
        }
        if (userInfo != null && userInfo.getStrId() != null) {
            mShareChannelInfos = mShareChannelHistoryUtils.getDataList(userInfo.getStrId());
        }
        // When nothing was loaded, an empty list is used so the tag layout and saveUserToHistory
        // still have a list to work on.
        if (mShareChannelInfos == null) {
            mShareChannelInfos = new ArrayList<>();
        }
        //反转，把最近分享到人的数据放在前面
        Collections.reverse(mShareChannelInfos);
        tagAdapter = new ShareDeviceHistoryTagAdapter(mShareChannelInfos);
        mTlMsr.setAdapter(tagAdapter);
        tagAdapter.notifyDataChanged();
        // At most one tag can be selected at a time.
        mTlMsr.setMaxSelectCount(1);
    }


    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener((v) -> {
            finish();//销毁当前界面
        });
        mImgPhoneNumDelete.setOnClickListener(this);
        mImgHistoryDelete.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        inputListener();
        tabListener();
    }

    /**
     * 输入框监听事件
     */
    private void inputListener() {
        mEdtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() >= 0) {
                    // Input is trimmed first, so whitespace-only text counts as empty: the clear
                    // icon hides and the share button turns dim and unclickable.
                    if (TextUtils.isEmpty(mEdtContact.getText().toString().trim())) {
                        //隐藏输入删除图标
                        mImgPhoneNumDelete.setVisibility(View.GONE);
                        updateShareColor(false);
                    } else {
                        //显示输入删除图标
                        mImgPhoneNumDelete.setVisibility(View.VISIBLE);
                        updateShareColor(true);
                    }
                }

            }
        });
    }


    /**
     * 标签监听事件
     */
    private void tabListener() {
        mTlMsr.setOnTagClickListener((view, position, parent) -> {
            // The tag position indexes mShareChannelInfos directly, since the adapter shows that
            // same list in the same order. A null entry leaves the click unhandled.
            ShareUserInfo shareUserInfo1 = mShareChannelInfos.get(position);
            if (shareUserInfo1 == null) {
                return false;
            }
            //直接跳转
            mShareUserInfo = shareUserInfo1;
            // A tapped tag skips the network lookup and goes on with the stored recipient. Saving
            // it again matches by strId, so its place in the history does not change.
            goToNextShare();
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_phone_num_delete) {
            //删除
            mEdtContact.setText("");
        } else if (id == R.id.img_history_delete) { //删除历史记录
            // Only a non-empty history opens the confirmation dialog; otherwise a toast says there
            // is nothing to delete.
            if (mShareChannelInfos == null || (mShareChannelInfos != null && mShareChannelInfos.size() == 0)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_no_share_history_to_delete));
                return;
            }
            showDeleteleHintDialog();
        } else if (id == R.id.tv_sure) {
            //跳转分享
            gotoShare();
        }
    }

    /**
     * Checks the typed contact against the region rules and sets the lookup type, and only then
     * asks the presenter to look the user up. Each failed check shows a toast and returns, so no
     * request is sent. Nothing happens at all when no user is logged in.
     */
    private void gotoShare() {
        User userInfo = LoginUtils.getUserInfo(this);
        if (userInfo == null) {
            return;
        }
        String contract = mEdtContact.getText().toString().trim();
        //1: phoneNum 2: email
        int type;
        //中国地区只能输入手机号
        if (AreaUtil.isCN(this)) {
            if (TextUtils.isEmpty(contract)) {
                T.showShort(this, BCLStringUtils.getString(R.string.sm_share_input_person_phone));
                return;
            }
            if (!CheckInput.checkPhoneNum(contract)) {
                T.showShort(this, BCLStringUtils.getString(R.string.sm_login_phone_num_error));
                return;
            }
            type = 1;
            // Sharing to yourself is refused. Here an account with no phone number on file is
            // refused as well, because the empty check comes first.
            if (TextUtils.isEmpty(userInfo.getPhoneNum()) || userInfo.getPhoneNum().equals(contract)) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_selt_error));
                return;
            }
        } else { //非中国地区可以输入手机号或者邮箱
            if (AreaUtil.isSupportGjPhone(this)) {
                if (TextUtils.isEmpty(contract)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_input_person_account));
                    return;
                }
                //自定义的判断，是邮箱还是手机号
                if (!CheckInput.isEmail(contract) && !CheckInput.checkPhoneNum(contract)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_login_phone_or_email_error));
                    return;
                }
                //邮箱
                if (CheckInput.isEmail(contract)) {
                    // Email is tested first, so text that passes both checks is sent as type 2. A
                    // phone number becomes type 1 only when it is not an email.
                    type = 2;
                    if (contract.equals(userInfo.getEmail())) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_selt_error));
                        return;
                    }
                } else { //手机号
                    type = 1;
                    if (contract.equals(userInfo.getPhoneNum())) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_selt_error));
                        return;
                    }
                }

            } else {//非支持国际电话的地区
                if (TextUtils.isEmpty(contract)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_input_person_email));
                    return;
                }
                if (!CheckInput.isEmail(contract)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_login_email_error));
                    return;
                }
                type = 2;
                // Applies the same self-share rule as the mainland branch, but to the email,
                // including an empty email on file.
                if (TextUtils.isEmpty(userInfo.getEmail()) || userInfo.getEmail().equals(contract)) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_selt_error));
                    return;
                }
            }

        }
        //联网检查该用户是否存在
        mPresenter.getUserInfoByContact(mHost.getStrId(), type, contract);
    }

    /**
     * 修改分享的颜色
     */
    private void updateShareColor(boolean is) {
        // Passing true brightens the button and makes it clickable. Passing false dims it and sets
        // it unclickable, so taps do not reach gotoShare.
        if (is) {
            mTvSure.setTextColor(getResources().getColor(R.color.colorWhite));
            mTvSure.setBackgroundResource(R.drawable.color_btn_ombre);
            mTvSure.setClickable(true);
        } else {
            mTvSure.setTextColor(getResources().getColor(R.color.colorWhiteAlpha40));
            mTvSure.setBackgroundResource(R.drawable.color_btn_ombre_dark);
            mTvSure.setClickable(false);
        }
    }

    /**
     * 显示删除历史记录的提示框
     */
    private void showDeleteleHintDialog() {
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {

            @Override
            public void onOk() {
                // Stored data is deleted first, then setHisturtShareUser reloads from storage, so
                // the tags show whatever remains after the delete.
                mShareChannelHistoryUtils.deleteAllData();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_sucess_to_clear_local_share_history));
                setHisturtShareUser();
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.sm_clear_local_share_history));
        dialog.show();
    }

    @Override
    public void getUserInfoByContactSuccess(String phoneNum, String userName, String strId, String email, String phoneLocationCode) {
        // Each lookup result builds a new recipient object that replaces any earlier one, before
        // goToNextShare saves it and navigates.
        mShareUserInfo = new ShareUserInfo();
        mShareUserInfo.setPhoneNum(phoneNum);
        mShareUserInfo.setUserName(userName);
        mShareUserInfo.setStrId(strId);
        mShareUserInfo.setEmail(email);
        mShareUserInfo.setPhoneLocationCode(phoneLocationCode);
        goToNextShare();
    }

    @Override
    public void getUserInfoByContactFailure(int errcode) {
        // The user-not-exist code gets its own message. Any other code is appended to a generic
        // failure text; for example, code 7 shows the failure message followed by "(7)".
        if (errcode == TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_EXIST.getValue()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_user_not_exist));
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_get_user_failed)+"("+errcode+")");
        }
    }

    /**
     * 跳转下一步分享
     */
    private void goToNextShare() {
        //保存到分享历史记录
        saveUserToHistory();
        // History is saved before this check, so a recipient is recorded even when a missing host
        // stops navigation.
        if (mHost == null) {
            BCLLog.e("goToNextShare:mHost == null");
            return;
        }
        // The target screen depends on whether the host's connection type is ALI; the same test
        // sets the "flag" extra below.
        String path = mHost.getiConnType() == ConnType.ALI.getValue() ? "/sharemodule/share/SMShareDeviceAliLoginedActivity" : "/sharemodule/share/SMShareDeviceTdLoginedActivity";
        String phoneNum = mShareUserInfo.getPhoneNum();
        // The display name prefers the phone number and falls back to the email when the phone
        // number is empty. For example, an email-only recipient is passed on by email.
        String shareToUserName = TextUtils.isEmpty(phoneNum) ? mShareUserInfo.getEmail() : phoneNum;
        ARouter.getInstance().build(path).
                withSerializable("hostId", mHost.getStrId()).
                withBoolean("flag", mHost.getiConnType() == ConnType.ALI.getValue()).
                withString("shareToUserId", mShareUserInfo.getStrId()).
                withString("shareToUserName", shareToUserName).
                navigation(context);
    }

    /**
     * 收到分享成功消息后关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareToUserSuccess(ShareToUserSuccessMessage shareToUserSuccessMessage) {
        // Delivered on the main thread, so the screen closes from the UI thread as soon as a
        // share-success message is posted. The subscription is registered in initView and
        // unregistered in onDetach.
        finish();
    }

    /**
     * 保存分享到的人的信息
     */
    public void saveUserToHistory() {
        // Returns early when no history was loaded, so such a share is neither stored nor shown as
        // a tag.
        if (mShareChannelInfos == null) {
            return;
        }
        // The history is capped at 10: when full, the last (oldest) entry is dropped before adding,
        // e.g. 10 entries become 9, then 10 again. The cap runs before the duplicate check, so a
        // full list also loses an entry when the recipient already exists.
        if (mShareChannelInfos.size() >= 10) {
            mShareChannelInfos.remove(mShareChannelInfos.size() - 1);
        }
        boolean isExist = false;
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            // Entries match by strId. An existing entry keeps its position and only takes the new
            // user name; only new ids are inserted at the front.
            if (mShareChannelInfos.get(i).getStrId().equals(mShareUserInfo.getStrId())) {
                mShareChannelInfos.get(i).setUserName(mShareUserInfo.getUserName());
                BCLLog.e("saveUserToHistory:-----" + mShareChannelInfos.get(i).getStrId() + "------" + mShareUserInfo.getStrId());
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            // New recipients go to the front, matching the newest-first order of the list.
            mShareChannelInfos.add(0, mShareUserInfo);
        }
        User userInfo = LoginUtils.getUserInfo(this);
        if (userInfo != null && userInfo.getStrId() != null) {
            // A reversed copy is stored, leaving the in-memory list untouched. For example, memory
            // [C, B, A] with C newest is written as [A, B, C], which setHisturtShareUser reverses
            // back on the next load.
            List<ShareUserInfo> storedInfos = new ArrayList<>(mShareChannelInfos);
            Collections.reverse(storedInfos);
            mShareChannelHistoryUtils.setDataList(userInfo.getStrId(), storedInfos);
        }
        //刷新标签流式布局
        if (tagAdapter != null) {
            tagAdapter.notifyDataChanged();
        }

    }


    /**
     * 标签适配器
     */
    private class ShareDeviceHistoryTagAdapter extends TagAdapter {
        /**
         * The same list object is passed to the superclass; getView reads user names from it by
         * position.
         */
        private List<ShareUserInfo> shareUserInfos;

        ShareDeviceHistoryTagAdapter(List<ShareUserInfo> shareChannelInfos) {
            super(shareChannelInfos);
            shareUserInfos = shareChannelInfos;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object s) {
            View itemView = LayoutInflater.from(SMShareDevicePhoneActivity.this).inflate(R.layout.sm_item_share_device_history_tag, parent, false);
            TextView tvItemTag = itemView.findViewById(R.id.tv_item_tag);
            // Guards against a null or empty list, in which case the tag shows no text.
            if (shareUserInfos != null && shareUserInfos.size() != 0) {
                tvItemTag.setText(shareUserInfos.get(position).getUserName());
            }
            return itemView;
        }
    }

    @Override
    protected void onDetach() {
        //取消eventbus绑定
        EventBus.getDefault().unregister(this);
        // The bus is unregistered before the presenter is detached, so no further success message
        // or lookup result reaches this screen.
        if (null != mPresenter) mPresenter.onDetach();

    }
}
