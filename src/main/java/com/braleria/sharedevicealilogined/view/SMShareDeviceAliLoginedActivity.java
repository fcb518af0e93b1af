/*
 * Lists one host's channels with checkboxes so the user can pick which ones to share with another
 * user, then passes the chosen channels to an authorization template screen. The intent's "flag"
 * extra (isAli) picks which presenter query loads the list, whether per-channel share limits are
 * enforced, and whether the limit notice is shown. The presenter answers through
 * getShareChannelsUserSuccess, which keeps earlier selections, rebuilds the adapter and, on the
 * flagged path, asks for capacity data that getActiveSuccess then writes onto the same entries.
 * mShareChannelSelects is the shared state: adapter callbacks, the select-all toggle and each
 * refresh all change it. EventBus messages either reload the list after a short delay or close the
 * screen once sharing has succeeded.
 */
package com.braleria.sharedevicealilogined.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.eventbus.ShareToUserSuccessMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareChannelSelect;
import com.braleria.sharedevicealilogined.adapter.SMShareDeviceAliLoginedAdapter;
import com.braleria.sharedevicealilogined.contract.SMShareDeviceAliLoginedContract;
import com.braleria.sharedevicealilogined.presenter.SMShareDeviceAliLoginedPresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描 述：有阿里云账号
 */
public class SMShareDeviceAliLoginedActivity extends BaseActivity implements SMShareDeviceAliLoginedContract.SMShareDeviceLoginedView, View.OnClickListener {

    /**
     * Toolbar views: the left button closes the screen and the right button opens the my-share
     * list for the current host.
     */
    private RelativeLayout mBtnTbLeft;
    private RelativeLayout mBtnTbRight;
    private ImageView mIvTbRight;
    private TextView mTvTbTitle;


    /**
     * Created in initPresenter; loadData and refresh_share call it without a null check, so it
     * must exist before they run.
     */
    private SMShareDeviceAliLoginedPresenter presenter;

    //标识是否选中全部
    private boolean mIsSelectedAll = false;


    /**
     * Host row controls: imgCaAll shows the select-all state, and a tap on either mLlHost or
     * imgCaAll toggles every channel.
     */
    private TextView mTvHostName;
    private CheckBox mCaAll;
    private ImageView imgCaAll;
    private LinearLayout mLlHost;
    private RecyclerView mRv;
    private TextView mTvShare;
    private ConstraintLayout clEmpty;
    /**
     * Set only by the presenter callback and null until then; while it is null, the share and
     * right toolbar buttons do nothing.
     */
    private Host mHost;

    /**
     * Read from the "flag" extra and defaults to false when the extra is absent.
     */
    private boolean isAli;
    private String mHostId;
    private SMShareDeviceAliLoginedAdapter mAdapter;
    /**
     * Null until the first load; the first result list is adopted as is, and later results are
     * copied into that same instance.
     */
    private List<ShareChannelSelect> mShareChannelSelects;

    private String shareToUserId;
    private String shareToUserName;
    private TextView tvTitleWorn;


    /**
     * Static, so a value read from app config outlives this screen and is shared with other
     * instances; caps shares on channels that have no capacity data.
     */
    public static int FreeMaxShareCount = 8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Lets the presenter release its work when the base activity detaches.
     */
    @Override
    protected void onDetach() {
        if (presenter != null)
            presenter.onDetach();
    }

    @Override
    protected void initVariables() {
        // A missing hostId stops loadData before any query, leaving the list empty.
        mHostId = getIntent().getStringExtra("hostId");
        isAli = getIntent().getBooleanExtra("flag", false);
        shareToUserId = getIntent().getStringExtra("shareToUserId");
        shareToUserName = getIntent().getStringExtra("shareToUserName");

    }

    @Override
    protected void initPresenter() {
        // The activity serves as both the context and the view callback for the presenter.
        presenter = new SMShareDeviceAliLoginedPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_device_ali_logined;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for the refresh and success messages; onDestroy unregisters.
        EventBus.getDefault().register(this);

        mTvTbTitle = findViewById(R.id.tv_tb_title);
        mBtnTbRight = findViewById(R.id.btn_tb_right);
        mIvTbRight = findViewById(R.id.iv_tb_right);
        mBtnTbLeft = findViewById(R.id.btn_tb_left);
        tvTitleWorn = findViewById(R.id.tv_title_worn);

        mTvHostName = findViewById(R.id.tv_host_name);
        mLlHost = findViewById(R.id.ll_host);
        mCaAll = findViewById(R.id.cb_all);
        imgCaAll = findViewById(R.id.img_cb_all);
        mRv = findViewById(R.id.rv_share);
        mTvShare = findViewById(R.id.tv_share);
        clEmpty =  findViewById(R.id.cl_empty);

    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.sm_device_share_qrcode));
        mIvTbRight.setImageResource(R.drawable.sm_share_mine);

        // Without a host id nothing loads, so mHost stays null and the share buttons stay inert.
        if (mHostId == null) {
            BCLLog.e("mHostId == null");
            return;
        }

        if (isAli) {
            presenter.getShareListAli(mHostId);
        } else {
            presenter.getShareChannelsUser(mHostId);
        }

        // Read from the SDK's local cache only to decide the row visibility; mHost itself comes
        // later from the presenter.
        Host host = TDDataSDK.getInstance().getHostById(mHostId);

        if (host != null){
            // A single-channel IP camera hides the host row, which also removes that row's
            // select-all tap target.
            if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && host.getChannels().size() == 1){
                mLlHost.setVisibility(View.GONE);
            }
        }

        if (isAli){
            // The config is read before the title is formatted so the text shows the configured
            // limit, not the default 8.
            getFreeShareCount();
            tvTitleWorn.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.sm_share_instruction_title),FreeMaxShareCount));
        } else {
            tvTitleWorn.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves FreeMaxShareCount unchanged when the config or its function status is missing.
     */
    private void getFreeShareCount() {
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();

        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null) {
                FreeMaxShareCount = functionStatus.getFreeShareLimit();
            }
        }
    }

    /**
     * 获取所有channel的Id
     */
    private ArrayList<String> getDeviceIds(List<ShareChannelSelect> shareChannelSelects) {
        // Returns one id per entry, in list order; each entry must carry a channel, because
        // getChannel() is dereferenced without a check.
        ArrayList<String> deviceIds = new ArrayList<String>();
        for (int i = 0; i < shareChannelSelects.size(); i++) {
            deviceIds.add(shareChannelSelects.get(i).getChannel().getStrId());
        }
        return deviceIds;
    }


    @Override
    public void getShareChannelsUserSuccess(Host host, List<ShareChannelSelect> shareChannelSelects) {
        // mHost is assigned before the null check, so a null host also clears the previously
        // loaded host.
        this.mHost = host;
        if (host == null)
            return;
        //刷新时保留已有通道的选中状态
        if (mShareChannelSelects != null) {
            // Copies the select flag from old entries to new entries with the same channel id, so
            // a refresh keeps the user's choices. Example: old list [A selected], new list [A, B]
            // leaves A selected and B as the presenter set it.
            for (int i = 0; i < mShareChannelSelects.size(); i++) {
                for (int j = 0; j < shareChannelSelects.size(); j++) {
                    if (mShareChannelSelects.get(i).getChannel() != null
                            && !TextUtils.isEmpty(mShareChannelSelects.get(i).getChannel().getStrId())
                            && shareChannelSelects.get(j).getChannel() != null
                            && !TextUtils.isEmpty(shareChannelSelects.get(j).getChannel().getStrId())) {
                        if (mShareChannelSelects.get(i).getChannel().getStrId()
                                .equals(shareChannelSelects.get(j).getChannel().getStrId())) {
                            shareChannelSelects.get(j).getChannel()
                                    .setSelect(mShareChannelSelects.get(i).getChannel().isSelect());
                        }
                    } else {
                        // Pairs where either channel or id is missing are skipped and their flags
                        // are not carried over.
                        BCLLog.e("mShareChannelSelects.get(i).getChannel() == null || TextUtils.isEmpty(mShareChannelSelects.get(i).getChannel().getStrId()) || shareChannelSelects.get(j).getChannel() == null || TextUtils.isEmpty(shareChannelSelects.get(j).getChannel().getStrId())");
                    }
                }
            }
            // Clearing and refilling keeps the same list instance that the adapter callbacks index
            // into.
            mShareChannelSelects.clear();
            mShareChannelSelects.addAll(shareChannelSelects);
        } else {
            mShareChannelSelects = shareChannelSelects;
        }
        // Updates the select-all icon and the share button from the merged flags before the list
        // is drawn.
        setIsAllSelected();
        mTvHostName.setText(mHost.getStrCaption());

        //查询通道是否含有能力集
        if (isAli && PayParamUtils.isEnableShareExtension(this)) {
            ArrayList<String> deviceIds = getDeviceIds(mShareChannelSelects);
            if (presenter != null)
                presenter.getActiveSimple(deviceIds);
            else
                hiddenProgressDialog();
        } else {
            hiddenProgressDialog();
        }

        // An empty result shows the empty view but still installs an empty adapter below.
        if (mShareChannelSelects.size() == 0){
            clEmpty.setVisibility(View.VISIBLE);
        } else {
            clEmpty.setVisibility(View.GONE);

        }
        // Every successful load builds a new layout manager, adapter and listener, so any earlier
        // adapter state is dropped.
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new SMShareDeviceAliLoginedAdapter(this);
        mAdapter.setShareChannelSelects(mHost, mShareChannelSelects);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnAdapterListener(new SMShareDeviceAliLoginedAdapter.OnAdapterListener() {
            @Override
            public void onSelectedClick(int pos, boolean boo) {
                // Writes the checkbox state into the shared entry; set() puts the same object
                // back, and the aggregate UI is then recomputed.
                ShareChannelSelect shareChannelSelect = mShareChannelSelects.get(pos);
                shareChannelSelect.getChannel().setSelect(boo);
                mShareChannelSelects.set(pos,shareChannelSelect);
                setIsAllSelected();
            }

            @Override
            public void onClickCapacity(int pos) {
                // Guards against a stale position after a refresh shortened the list.
                if (mHost != null && mShareChannelSelects != null && mShareChannelSelects.size() > pos
                        && mShareChannelSelects.get(pos).getChannel() != null) {
                    ARouter.getInstance().build("/sharemodule/share/SMShareCapacityActivity")
                            .withBoolean("flag", isAli)
                            .withString("deviceId", mShareChannelSelects.get(pos).getChannel().getStrId())
                            .withString("deviceType", mHost.getStrDevTypeCaption())
                            .withString("hostId", mHost.getStrId())
                            .withString("capacityChannel", mShareChannelSelects.get(pos).getChannel().getStrCaption())
                            .withString("pushMessageId", getIntent().getStringExtra("pushMessageId"))
                            .navigation();
                }
            }

            @Override
            public void onClickExtended(int pos) {
                // Opens the capacity screen only after the user confirms the dialog.
                showExtendedDialog(pos);
            }
        });

    }

    /**
     * Confirms with the user, then routes to the same capacity screen as onClickCapacity, with the
     * same guard, but sends no pushMessageId.
     */
    private void showExtendedDialog(int pos) {
        AssAlertDialog assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (mHost != null && mShareChannelSelects != null && mShareChannelSelects.size() > pos
                        && mShareChannelSelects.get(pos).getChannel() != null) {
                    ARouter.getInstance().build("/sharemodule/share/SMShareCapacityActivity")
                            .withBoolean("flag", isAli)
                            .withString("deviceId", mShareChannelSelects.get(pos).getChannel().getStrId())
                            .withString("deviceType", mHost.getStrDevTypeCaption())
                            .withString("hostId", mHost.getStrId())
                            .withString("capacityChannel", mShareChannelSelects.get(pos).getChannel().getStrCaption())
                            .navigation();
                }
            }

            @Override
            public void onCancel() {

            }
        },
                BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.sm_sure_extended),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        // The cancel callback does nothing, so dismissing the dialog leaves the state unchanged.
        assAlertDialog.show();

    }


    /**
     * Shows a toast and the empty view; the list keeps whatever it held before.
     */
    @Override
    public void getShareChannelsUserFailure() {
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_get_device_fail));
        clEmpty.setVisibility(View.VISIBLE);

    }

    /**
     * 通道判断是否有能力集
     * @param model
     */
    @Override
    public void getActiveSuccess(ResponseActiveSimple model) {

        // Each returned item is matched by device id against every channel entry; a match marks
        // the entry as having capacity and copies its max users, simultaneous view, and end time.
        // Example: content id "X" with maxUser 20 sets shareUpperLimit 20 on the entry whose
        // channel id is "X".
        ArrayList<ResponseActiveSimple.ContentBean> contents = model.getContent();

        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                ResponseActiveSimple.ContentBean contentBean = contents.get(i);

                for (int j = 0; j < mShareChannelSelects.size(); j++) {
                    ShareChannelSelect channel = mShareChannelSelects.get(j);
                    if (contentBean.getDeviceId().equals(channel.getChannel().getStrId())) {
                        channel.setCapacity(true);
                        channel.setShareUpperLimit(contentBean.getMaxUser());
                        channel.setSameSee(contentBean.getSameTime());
                        channel.setEndTime(contentBean.getEndTime());
                    }
                }
            }
        }
        // mAdapter was built in the success callback before this request was sent, so it exists
        // when this result arrives.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getActiveFail(int errorCode) {
        // The error code is used directly as a string resource id.
        ToastUtils.showShort(BCLStringUtils.getString(errorCode));
    }

    @Override
    protected void addListener() {
        // Every click is routed to onClick, which branches on the view id.
        mBtnTbLeft.setOnClickListener(this);
        mBtnTbRight.setOnClickListener(this);
        mLlHost.setOnClickListener(this);
        mCaAll.setOnClickListener(this);
        imgCaAll.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    /**
     * Recomputes two things from the channel flags: the select-all icon shows all selected only
     * when no flag is false, and the share button looks enabled when any flag is true. Example:
     * [true, false] gives a normal icon and an enabled button. A null or empty list leaves both
     * unchanged.
     */
    private void setIsAllSelected() {
        if (mShareChannelSelects != null && mShareChannelSelects.size() > 0) {
            List<Boolean> selects = new ArrayList<>();
            for (ShareChannelSelect shareChannelSelect : mShareChannelSelects) {
                selects.add(shareChannelSelect.getChannel().isSelect());
            }
            mIsSelectedAll = !selects.contains(false);

            imgCaAll.setImageResource(mIsSelectedAll ? R.drawable.sm_package_select : R.drawable.sm_package_normal);

            boolean anyChannelSelect = selects.contains(true);

            mTvShare.setBackgroundResource(anyChannelSelect ? R.drawable.bottom_big : R.drawable.bottom_big_unable);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on view id; ids with no branch do nothing.
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.btn_tb_right) {
            if (mHost != null) {
                ARouter.getInstance().build("/sharemodule/myshare/SMMyShareActivity")
                        .withBoolean("flag", isAli)
                        .withString("hostId", mHost.getStrId())
                        .navigation();
            }
        } else if (id == R.id.ll_host || id == R.id.img_cb_all) {
            //全选按钮点击
            mIsSelectedAll = !mIsSelectedAll;
            // The toggle flips the stored flag rather than reading the channels, so the first tap
            // after a partial selection selects all.
            imgCaAll.setImageResource(mIsSelectedAll ? R.drawable.sm_package_select : R.drawable.sm_package_normal);
            // On an empty list only the icon changes and no channel is touched.
            if (mShareChannelSelects != null && mShareChannelSelects.size() > 0) {
                for (int i = 0; i < mShareChannelSelects.size(); i++) {
                    ShareChannelSelect shareChannelSelect = mShareChannelSelects.get(i);
                    shareChannelSelect.getChannel().setSelect(mIsSelectedAll);
                    mShareChannelSelects.set(i, shareChannelSelect);
                }
                // Hands the same list back and redraws every row so each checkbox shows the new
                // flag.
                mAdapter.setShareChannelSelects(mHost, mShareChannelSelects);
                mAdapter.notifyDataSetChanged();
                setShareBtnRes();
            }
        } else if (id == R.id.tv_share) {
            // The analytics event is logged on every tap, even when validation below then rejects
            // the share.
            StatisticManager.getInstance().onEvent(this, "DM_share_channel_to_user");
            if (mShareChannelSelects != null && mShareChannelSelects.size() > 0) {
                List<Boolean> selects = new ArrayList<>();
                for (ShareChannelSelect shareChannelSelect : mShareChannelSelects) {
                    selects.add(shareChannelSelect.getChannel().isSelect());
                }
                //至少有一个通道选中
                boolean anyChannelSelect = selects.contains(true);
                if (!anyChannelSelect) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_channel_not_select));
                    return;
                }

                // Stops the share when any selected channel has already reached its share cap.
                if (!dealShareLimit()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_maxlimit_tips));
                    return;
                }


                // All channels are copied, not only the selected ones, so the next screen gets
                // each channel's select flag on the host.
                List<Channel> channelList = new ArrayList<>();
                for (ShareChannelSelect shareChannelSelect : mShareChannelSelects) {
                    channelList.add(shareChannelSelect.getChannel());
                }
                if (mHost != null) {
                    // Replaces the host's channel list with these channel objects before the host
                    // is sent as a serializable extra.
                    mHost.setChannels(channelList);
                    ARouter.getInstance().build("/sharemodule/sharedevice/SMAuthSetTemplateController")
                            .withSerializable("host", mHost)
                            .withBoolean("flag", isAli)
                            .withString("shareToUserId", shareToUserId)
                            .withString("shareToUserName", shareToUserName)
                            .withString("pushMessageId", getIntent().getStringExtra("pushMessageId"))
                            .navigation();
                }

            }
        }
    }

    /**
     * Does the same button-background part of setIsAllSelected without the icon; it expects a
     * non-null list, which the caller has already checked.
     */
    private void setShareBtnRes() {
        List<Boolean> selects = new ArrayList<>();
        for (ShareChannelSelect shareChannelSelect : mShareChannelSelects) {
            selects.add(shareChannelSelect.getChannel().isSelect());
        }
        //至少有一个通道选中
        boolean anyChannelSelect = selects.contains(true);
        mTvShare.setBackgroundResource(anyChannelSelect ? R.drawable.bottom_big : R.drawable.bottom_big_unable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareToUserSuccess(ShareToUserSuccessMessage message) {
        // Closes this picker once the share flow reports success.
        finish();
    }

    /**
     * Enforced only on the flagged path; any other path always returns true. A selected channel
     * fails when its current share-user count reaches its cap: the capacity upper limit when
     * capacity data exists, otherwise FreeMaxShareCount. Example: a cap of 8 with 8 users returns
     * false, and a capacity limit of 20 with 19 users passes.
     */
    private boolean dealShareLimit() {
        if (isAli) {
            for (ShareChannelSelect channelSelect : mShareChannelSelects) {
                if (channelSelect.getChannel().isSelect()) {
                    if (channelSelect.isCapacity()) {  //有能力集
                        if (channelSelect.getShareUserArray().size() >= channelSelect.getShareUpperLimit()) {
                            return false;
                        }
                    } else {    //没有能力集
                        if (channelSelect.getShareUserArray().size() >= FreeMaxShareCount) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_share(RefreshShareMessage message) {
        // Waits 500 ms and then reloads through the same query as loadData; the timer emits on
        // RxJava's computation scheduler, and subscribeOn does not change that, so the reload
        // action runs there.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isAli) {
                            presenter.getShareListAli(mHostId);
                        } else {
                            presenter.getShareChannelsUser(mHostId);
                        }
                    }
                })
                .subscribe();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in initView, so no messages arrive after
        // destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
