/*
 * Shows, for one host, the list of shared channels and the users each channel is shared with, and
 * lets the user select users to cancel their share or to edit one user's share permissions. The
 * host id, device type and the "flag" extra come from the intent, and the flag picks which
 * presenter calls load and cancel shares. The presenter answers through the view callbacks, which
 * fill mShareChannelInfos and hand it to the adapter. Adapter and checkbox clicks change the
 * selection flags inside that same list, and each change recomputes the select-all box and the
 * cancel and permission buttons. A successful cancel posts a RefreshShareMessage, which this
 * activity receives through EventBus and uses to reload the list.
 */
package com.braleria.myshare.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.braleria.R;
import com.braleria.common.bean.DisShareChannel;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareChannelInfo;
import com.braleria.myshare.contract.SMMyShareContract;
import com.braleria.myshare.presenter.SMMySharePresenter;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SMMyShareActivity extends BaseActivity implements SMMyShareContract.SMMyShareView, SMMyShareAdapter.OnMyShareListener {
    /**
     * Free share limit shown in the instruction title; starts at 8 and is overwritten by
     * getFreeShareCount from app config, and being static the new value is kept for later
     * instances.
     */
    public static int FreeMaxShareCount = 8;

    private RelativeLayout mBtnTbLeft;
    private TextView mTvTbTitle;
    private TextView tvTitleWorn;
    private RecyclerView mRv;
    private CheckBox mCbSelectAll;
    private TextView mTvCancelShare;
    private RelativeLayout mLayoutEmpty;
    private TextView tvSetShareAuth;

    private SMMyShareAdapter mAdapter;
    private SMMySharePresenter mPresenter;
    /**
     * Null until the first successful load; after that the same list object is cleared and
     * refilled, and every selection handler changes the objects inside it.
     */
    private List<ShareChannelInfo> mShareChannelInfos;
    /**
     * Select-all state: flipped by a tap on the select-all box and recomputed by setIsAll from the
     * channel flags.
     */
    private boolean mIsAllSelected;

    private String mHostId;
    private String mDeviceType;
    private LinearLayout listLin;

    /**
     * Chooses the presenter calls used for loading and cancelling, and is passed on to the adapter
     * and to the capacity screen.
     */
    private boolean isAli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        mHostId = getIntent().getStringExtra("hostId");
        mDeviceType = getIntent().getStringExtra("deviceType");
        isAli = getIntent().getBooleanExtra("flag",false);     //是否是阿里
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SMMySharePresenter(SMMyShareActivity.this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_smmy_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed so refresh_share receives RefreshShareMessage; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        mTvTbTitle = findViewById(R.id.tv_tb_title);
        tvTitleWorn=findViewById(R.id.tv_title_worn);

        mRv = findViewById(R.id.rv);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mCbSelectAll.setText(BCLStringUtils.getString(R.string.sm_record_select_all));
        mTvCancelShare = findViewById(R.id.tv_cancel_share);
        mRv = findViewById(R.id.rv);
        mLayoutEmpty = findViewById(R.id.layoutEmpty);

        tvSetShareAuth = findViewById(R.id.tv_set_share_auth);

        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SMMyShareAdapter(this,isAli);
        mRv.setAdapter(mAdapter);

        listLin = (LinearLayout) findViewById(R.id.list_lin);
        // Hidden until getShareChannelsUserSuccess receives a non-empty list.
        listLin.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.sm_setting_edit_my_share));
        // Without a host id no request is sent, so only the title is set and the list stays
        // hidden.
        if (mHostId==null)return;
        if (isAli){       //阿里的分享数获取方式
            // Called for its side effect on FreeMaxShareCount, so the formatted title below uses
            // the configured limit; for example, a config limit of 5 shows 5 instead of 8.
            getFreeShareCount();
            tvTitleWorn.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.sm_share_instruction_title),FreeMaxShareCount));
            mPresenter.getShareListAli(mHostId);
        }else {
            tvTitleWorn.setVisibility(View.GONE);
            mPresenter.getShareChannelsUser(mHostId);
        }

    }

    /**
     * 获取免费分享数量
     */
    private int getFreeShareCount(){
        // If the config or its function status is null, the current static value is kept and
        // returned.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus!=null){
                FreeMaxShareCount=functionStatus.getFreeShareLimit();
            }
        }
        return FreeMaxShareCount;
    }

    /**
     * 获取SN设备列表
     */
    private ArrayList<String> getDeviceIds(List<ShareChannelInfo> mShareChannelInfos){
        // Channel ids in list order; they are sent as device ids to the capacity query, whose
        // results getActiveSuccess matches back by id.
        ArrayList<String> stringArrayList=new ArrayList<>();
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            ShareChannelInfo shareChannelInfo=mShareChannelInfos.get(i);
            stringArrayList.add(shareChannelInfo.getChannelId());
        }
        return stringArrayList;
    }

    //分享列表获取成功
    @Override
    public void getShareChannelsUserSuccess(List<ShareChannelInfo> channels) {
        // Keeps the channel-level select flag across a reload: each new channel that equals an old
        // one (by ShareChannelInfo.equals) takes the old flag. User-level flags are not carried
        // over. This is a nested scan over both lists.
        if (mShareChannelInfos != null) {
            for (int i = 0; i < mShareChannelInfos.size(); i++) {
                for (int j = 0; j < channels.size(); j++) {
                    if (mShareChannelInfos.get(i).equals(channels.get(j))) {
                        channels.get(j).setSelect(mShareChannelInfos.get(i).isSelect());
                    }
                }
            }
            mShareChannelInfos.clear();
            mShareChannelInfos.addAll(channels);
        } else {
            // First load keeps the incoming list itself as mShareChannelInfos.
            mShareChannelInfos = channels;
        }

        if (mShareChannelInfos != null && mShareChannelInfos.size() > 0) {
            listLin.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
            mAdapter.setShareChannelInfos(mShareChannelInfos);
            mAdapter.notifyDataSetChanged();
            // Capacity data is only asked for in the flag mode and when share extension is
            // enabled; the answer arrives in getActiveSuccess.
            if (isAli){     //那乃是阿里 并且可以扩容
                //         判断扩容接口
                if (PayParamUtils.isEnableShareExtension(this)) {     //可以扩容
                    ArrayList<String> deviceIdList = getDeviceIds(mShareChannelInfos);
                    if (mPresenter != null) {
                        mPresenter.getActiveSimple(deviceIdList);
                    }
                }
            }

            // A carried-over selection may change whether the permission button is usable.
            setShareAuthState();
        } else {
            // listLin is not hidden on this path.
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    //分享列表获取失败
    @Override
    public void getShareChannelsUserFailure() {

        // Only the empty view is shown; any list already loaded stays in place.
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(v -> finish());
        mAdapter.setOnMyShareListener(this);
        mCbSelectAll.setOnClickListener(v -> {
            // The stored flag is flipped instead of reading the checkbox, and clickAllSelected
            // applies it to every channel and user.
            mIsAllSelected = !mIsAllSelected;
            clickAllSelected();
        });
        mTvCancelShare.setOnClickListener(v -> clickCancelShare());
        tvSetShareAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSetAuth();
            }
        });
    }

    private void clickAllSelected() {
        // Nothing is loaded, so the box is forced back to unchecked.
        if (mShareChannelInfos == null || mShareChannelInfos.size() <= 0) {
            mCbSelectAll.setChecked(false);
            return;
        }

        // The select-all pass runs on the main thread and emits no items, only completion. The
        // adapter refresh and the button states are updated in onComplete, on the main thread.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The dialog can be shown here because subscribe runs on the main thread.
                showMyProgressDialog();
                // Sets every user's share flag and every channel's flag to mIsAllSelected; the set
                // calls write the same objects back into their lists.
                for (int i = 0; i < mShareChannelInfos.size(); i++) {
                    ShareChannelInfo zdInfo = mShareChannelInfos.get(i);
                    List<User> childDatas = zdInfo.getShareUserArray();
                    for (int j = 0; j < childDatas.size(); j++) {
                        User data = childDatas.get(j);
                        data.setShareSelect(mIsAllSelected);
                        childDatas.set(j, data);
                    }
                    zdInfo.setShareUserArray(childDatas);
                    zdInfo.setSelect(mIsAllSelected);
                    mShareChannelInfos.set(i, zdInfo);

                }
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error path also resyncs the select-all box through setIsAll before
                        // hiding the dialog.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        setIsAll();
                        setCancelBtnState();
                        setShareAuthState();
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Redraws the list first, then updates both buttons from the new
                        // selection, then closes the dialog opened in subscribe.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        setCancelBtnState();
                        setShareAuthState();
                        hiddenProgressDialog();
                    }
                });
    }

    /**
     * 设置分享权限按钮显示
     */
    private void setShareAuthState() {
        // Enabled only when exactly one channel has selected users and that channel has exactly
        // one selected user. Example: u1 selected on channel A and nothing on B enables it; u1 and
        // u2 on A, or u1 on A and u3 on B, disable it.
        List<DisShareChannel> selectChannels = getDisShareChannels();
        if (selectChannels != null && selectChannels.size() == 1) {
            DisShareChannel channel = selectChannels.get(0);
            List<String> userIds = channel.getUserId();
            if (userIds != null && userIds.size() == 1) {
                tvSetShareAuth.setEnabled(true);
                tvSetShareAuth.setTextColor(getResources().getColor(R.color.colorTextTitle));
            } else {
                tvSetShareAuth.setEnabled(false);
                tvSetShareAuth.setTextColor(getResources().getColor(R.color.verify_device_info_hint));
            }
        } else {
            tvSetShareAuth.setEnabled(false);
            tvSetShareAuth.setTextColor(getResources().getColor(R.color.verify_device_info_hint));
        }
    }

    // 单品全选或全反选
    @Override
    public void onSelectChannelAllUser(int channelPosition, boolean checkState) {
        if (mShareChannelInfos == null || mShareChannelInfos.size() <= 0)
            return;

        // An out-of-range position changes nothing, but the select-all box and both buttons are
        // still recomputed.
        if (channelPosition < mShareChannelInfos.size()) {
            ShareChannelInfo zdInfo = mShareChannelInfos.get(channelPosition);
            List<User> childDatas = zdInfo.getShareUserArray();
            for (int i = 0; i < childDatas.size(); i++) {
                User data = childDatas.get(i);
                data.setShareSelect(checkState);
                childDatas.set(i, data);
            }
            zdInfo.setShareUserArray(childDatas);
            // The channel flag follows checkState directly, so a channel-level tap selects or
            // clears all its users at once.
            zdInfo.setSelect(checkState);
            mShareChannelInfos.set(channelPosition, zdInfo);
        }
        setIsAll();
        setCancelBtnState();

        setShareAuthState();
    }

    //单个item点击
    @Override
    public void onSelectChannelOneUser(int channelPosition, CheckBox cb, List<Integer> childPositions) {
        if (mShareChannelInfos == null || mShareChannelInfos.size() <= 0)
            return;

        // childPositions holds the indexes of the checked users in this channel; each user is
        // selected exactly when its index is in that list.
        ShareChannelInfo zdInfo = mShareChannelInfos.get(channelPosition);
        List<User> childDatas = zdInfo.getShareUserArray();
        for (int i = 0; i < childDatas.size(); i++) {
            User data = childDatas.get(i);
            if (childPositions.size() > 0 && childPositions.contains(i)) {
                data.setShareSelect(true);
            } else {
                data.setShareSelect(false);
            }
            childDatas.set(i, data);
        }
        zdInfo.setShareUserArray(childDatas);
        // The channel counts as selected only when at least one position is checked and every user
        // is selected; for example, 3 users with positions [0,2] leaves it unselected.
        if (childPositions.size() > 0 && isChannelAllUserSelected(zdInfo)) {
            zdInfo.setSelect(true);
        } else {
            zdInfo.setSelect(false);
        }
        // Syncs the channel's checkbox in the row with the user flags just written.
        cb.setChecked(isChannelAllUserSelected(zdInfo));
        mShareChannelInfos.set(channelPosition, zdInfo);
        setIsAll();
        setCancelBtnState();

        setShareAuthState();
    }

    /**
     * 设置取消分享按钮样式
     */
    private void setCancelBtnState() {
        // Enabled as soon as any user on any channel is selected.
        List<DisShareChannel> disShareChannels = getDisShareChannels();
        if (disShareChannels != null && disShareChannels.size() > 0) {
            mTvCancelShare.setEnabled(true);
            mTvCancelShare.setTextColor(getResources().getColor(R.color.colorTextTitle));
        } else {
            mTvCancelShare.setEnabled(false);
            mTvCancelShare.setTextColor(getResources().getColor(R.color.verify_device_info_hint));
        }
    }

    @Override
    public void onClickCapacity(int channelPosition) {
        // Opens the capacity screen for the tapped channel, passing its id and name together with
        // the host, device type and flag.
        ARouter.getInstance().build("/sharemodule/share/SMShareCapacityActivity")
                .withBoolean("flag",isAli)
                .withString("deviceId", mShareChannelInfos.get(channelPosition).getChannelId())
                .withString("deviceType", mDeviceType)
                .withString("hostId", mHostId)
                .withString("capacityChannel", mShareChannelInfos.get(channelPosition).getChannelName())
                .navigation();
    }

    @Override
    public void onClickExtended(int channelPosition) {
        // Opens the same route with the same extras as onClickCapacity.
        ARouter.getInstance().build("/sharemodule/share/SMShareCapacityActivity")
                .withBoolean("flag",isAli)
                .withString("deviceId", mShareChannelInfos.get(channelPosition).getChannelId())
                .withString("deviceType", mDeviceType)
                .withString("hostId", mHostId)
                .withString("capacityChannel", mShareChannelInfos.get(channelPosition).getChannelName())
                .navigation();
    }

    /**
     * True only when every channel's select flag is true; an empty list gives true. Callers reach
     * it only after checking the list is non-empty.
     */
    private void setIsAll() {
        List<Boolean> lst = new ArrayList<>();
        for (ShareChannelInfo zdInfo : mShareChannelInfos) {
            lst.add(zdInfo.isSelect());
        }
        if (lst.contains(false)) {
            mIsAllSelected = false;
        } else {
            mIsAllSelected = true;
        }
        mCbSelectAll.setChecked(mIsAllSelected);
    }

    /**
     * 判断所有用户是否都选中
     */
    private boolean isChannelAllUserSelected(ShareChannelInfo zdInfo) {
        // Returns true for a channel with no users, since no false is found.
        List<User> childDatas = zdInfo.getShareUserArray();
        List<Boolean> lst = new ArrayList<>();
        for (User data : childDatas) {
            lst.add(data.isShareSelect());
        }
        if (lst.contains(false)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stops with a toast when no user is selected; otherwise the presenter gets the full selection
     * snapshot and the selected subset, and the flag picks which cancel call is used.
     */
    private void clickCancelShare() {
        if (mShareChannelInfos == null || mShareChannelInfos.size() <= 0)
            return;

        List<DisShareChannel> selectChannels = getDisShareChannels();
        List<DisShareChannel> allChannels = getAllShareChannels();
        if (selectChannels.size() == 0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_cancelperson_not_select));
            return;
        }
        if (isAli){
            //取消阿里
            mPresenter.cannelAliShare(allChannels, selectChannels, mHostId);
        }else {
            mPresenter.cannelChannel(allChannels, selectChannels, mHostId);
        }
    }

    //首层选中分享列表
    private List<DisShareChannel> getDisShareChannels() {
        // Builds one entry per channel that has at least one selected user. Example: u1 selected
        // and u2 not gives userId [u1], unSelectUser [u2] and the display name of u1. Channels
        // with a null or empty user list are skipped.
        List<DisShareChannel> selectChannels = new ArrayList<>();
        if (mShareChannelInfos == null || mShareChannelInfos.size() == 0) {
            return selectChannels;
        }
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            DisShareChannel disShareChannel = new DisShareChannel();
            ShareChannelInfo info = mShareChannelInfos.get(i);
            List<String> userIds = new ArrayList<>();
            List<String> unSelectUserIds = new ArrayList<>();
            List<String> disUserNames = new ArrayList<>();
            List<User> users = info.getShareUserArray();
            if (users == null || users.size() == 0) {
                continue;
            }
            for (int j = 0; j < users.size(); j++) {
                User item = users.get(j);
                if (item.isShareSelect()) {
                    userIds.add(item.getStrId());
                    disUserNames.add(AppMacro.getUserName(this, item));
                } else {
                    unSelectUserIds.add(item.getStrId());
                }
            }
            if (userIds.size() != 0 || unSelectUserIds.size() != 0) {
                disShareChannel.setChannelId(info.getChannelId());
                disShareChannel.setChannelNum(info.getChannelNum());
                disShareChannel.setUserId(userIds);
                disShareChannel.setUnSelectUser(unSelectUserIds);
                disShareChannel.setUserPhoneOrEmail(disUserNames);
                //没有选中的用户，直接返回不能取消分享
                if (userIds.size() != 0) {
                    selectChannels.add(disShareChannel);
                }
            }
        }
        return selectChannels;
    }

    /**
     * 获取所有分享列表
     * **/
    private List<DisShareChannel> getAllShareChannels(){
        // Like getDisShareChannels but keeps channels with no selected users and sets no channel
        // number or names; a channel with an empty user list yields two empty lists and is left
        // out.
        List<DisShareChannel>list=new ArrayList<>();
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            DisShareChannel disShareChannel = new DisShareChannel();
            ShareChannelInfo info = mShareChannelInfos.get(i);
            List<String> userIds = new ArrayList<>();
            List<String> unSelectUserIds = new ArrayList<>();
            for (int j = 0; j < info.getShareUserArray().size(); j++) {
                User item = info.getShareUserArray().get(j);
                if (item.isShareSelect()) {
                    userIds.add(item.getStrId());
                } else {
                    unSelectUserIds.add(item.getStrId());
                }
            }
            if (userIds.size() != 0 || unSelectUserIds.size() != 0) {
                disShareChannel.setChannelId(info.getChannelId());
                disShareChannel.setUserId(userIds);
                disShareChannel.setUnSelectUser(unSelectUserIds);
                list.add(disShareChannel);
            }
        }
        return list;
    }

    @Override
    public void cannelChannelSuccess() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_share_canceled));
        List<ShareChannelInfo> channelInfos = new ArrayList<>();
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            ShareChannelInfo channelInfo = new ShareChannelInfo();
            List<User> userDatas = new ArrayList<>();
            for (int j = 0; j < mShareChannelInfos.get(i).getShareUserArray().size(); j++) {
                User data = mShareChannelInfos.get(i).getShareUserArray().get(j);
                if (!data.isShareSelect()) {
                    userDatas.add(data);
                }
            }
            if (userDatas.size() > 0) {
                channelInfo.setShareUserArray(userDatas);
                channelInfo.setSelect(false);
                channelInfo.setChannelId(mShareChannelInfos.get(i).getChannelId());
                channelInfo.setChannelName(mShareChannelInfos.get(i).getChannelName());
                channelInfo.setChannelNum(mShareChannelInfos.get(i).getChannelNum());
                channelInfo.setShowDetail(mShareChannelInfos.get(i).isShowDetail());
                channelInfos.add(channelInfo);
            }
        }
        // Reloads the list instead of editing it locally: this activity receives the message in
        // refresh_share.
        EventBus.getDefault().post(new RefreshShareMessage());
    }

    @Override
    public void cannelChannelFailure(int code) {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_cancel_share_fail));
    }

    @Override
    public void getActiveSuccess(ResponseActiveSimple responseActiveSimple) {
        // Matches each returned record to a channel by device id equal to channel id and marks
        // that channel with its capacity, user limit, same-time viewing value and end time;
        // channels without a record stay unchanged.
        ArrayList<ResponseActiveSimple.ContentBean> activeInfoList = responseActiveSimple.getContent();
        if (activeInfoList != null) {
            for (int i = 0; i < activeInfoList.size(); i++) {
                ResponseActiveSimple.ContentBean activeInfo = activeInfoList.get(i);
                for (int j = 0; j < mShareChannelInfos.size(); j++) {
                    ShareChannelInfo shareChannelInfo = mShareChannelInfos.get(j);
                    if (activeInfo.getDeviceId().equals(shareChannelInfo.getChannelId())) {
                        shareChannelInfo.setCapacity(true);
                        shareChannelInfo.setShareUpperLimit(activeInfo.getMaxUser());
                        shareChannelInfo.setSameSee(activeInfo.getSameTime());
                        shareChannelInfo.setEndTime(activeInfo.getEndTime());
                    }
                }
            }
        }
        // Rebinds even when the content is null, so the list is redrawn either way.
        mAdapter.setShareChannelInfos(mShareChannelInfos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToastMessage(int msgId) {
        ToastUtils.showShort(BCLStringUtils.getString(msgId));
    }

    @Override
    public void updateShareAuth(AuMShareAuth au, ArrayList<AuMAuthType> types) {
        // Presenter callback after onClickSetAuth: opens the permission editor with the fetched
        // share auth and auth types, not as a template.
        ARouter.getInstance().build("/sharemodule/share/SMShareAuthSetViewActivity")
                .withBoolean("isTemplate", false)
                .withParcelable("auMShareAuth", au)
                .withParcelableArrayList("auMAuthTypes", types)
                .navigation();
    }

    /**
     * Delivered on the main thread so the presenter call and the view updates that follow run
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_share(RefreshShareMessage refreshShareMessage) {
        if (isAli){
            // Uses the same endpoint choice as loadData, but the free share count and the title
            // are not recomputed.
            mPresenter.getShareListAli(mHostId);
        }else {
            mPresenter.getShareChannelsUser(mHostId);
        }
    }

    // 跳转设置分享权限
    private void onClickSetAuth() {
        // The button is enabled only in the one-channel, one-selected-user case, so the first
        // entry and its first user id are the whole selection.
        List<DisShareChannel> selectChannels = getDisShareChannels();
        if (selectChannels == null || selectChannels.size() == 0) {
            return;
        }
        DisShareChannel channel = selectChannels.get(0);
        String disTelOrEmail = null;
        // Finds a display name for the selected user by matching its id against users on all
        // channels; if no match is found, null is passed to the presenter.
        for (int i = 0; i < mShareChannelInfos.size(); i++) {
            ShareChannelInfo info = mShareChannelInfos.get(i);
            List<User> shareUserlist = info.getShareUserArray();
            if (shareUserlist == null || shareUserlist.size() <= 0) {
                continue;
            }
            // 每个通道只取第一个匹配的用户，后面通道的匹配会覆盖前面的
            for (User user : shareUserlist) {
                if (channel.getUserId().get(0).equals(user.getStrId())) {
                    disTelOrEmail = AppMacro.getUserName(this, user);
                    break;
                }
            }
        }
        if (mPresenter != null) {
            mPresenter.onClickSetAuth(mHostId, channel, disTelOrEmail);
        }
    }



    @Override
    protected void onDetach() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no refresh messages reach the closed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the event; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
