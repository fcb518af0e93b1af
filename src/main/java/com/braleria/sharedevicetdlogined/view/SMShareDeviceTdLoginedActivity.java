/*
 * Lets the user pick channels of one host to share with a given user. The host id, the target user
 * and a flag arrive in the intent. loadData asks the presenter, which synchronously calls
 * getHostChannelsSuccess to clear every channel's selection and build the adapter. Row taps, the
 * select-all control and the adapter listener keep the Channel selection flags, the all-selected
 * icon and the share button background in step. Sharing forwards the host, with its flagged
 * channels, to the auth template screen. A ShareToUserSuccessMessage on the event bus closes the
 * page.
 */
package com.braleria.sharedevicetdlogined.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.config.Enum;
import com.mobile.commonlibrary.common.eventbus.ShareToUserSuccessMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.braleria.sharedevicetdlogined.adapter.SMShareDeviceTdLoginedAdapter;
import com.braleria.sharedevicetdlogined.contract.SMShareDeviceTdLoginedContract;
import com.braleria.sharedevicetdlogined.presenter.SMShareDeviceTdLoginedPresenter;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物主分享给用户的页面
 */
public class SMShareDeviceTdLoginedActivity extends BaseActivity implements SMShareDeviceTdLoginedContract.SMShareDeviceLoginedView,
        View.OnClickListener {

    private RelativeLayout mBtnTbLeft;
    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbRight;
    private ImageView mIvTbRight;
    private SMShareDeviceTdLoginedPresenter presenter;
    private TextView mTvHostName;
    private LinearLayout mLlHost;
    private RecyclerView mRv;
    private ImageView imgCaAll;
    private TextView mTvShare;
    private List<Channel> mChannels;
    /**
     * True when every channel is selected. It is flipped by the select-all control and recomputed
     * by setIsAllSelected after each row tap.
     */
    private boolean mIsSelectedAll = false;
    private SMShareDeviceTdLoginedAdapter mAdapter;
    /**
     * Set only by getHostChannelsSuccess; it stays null if the host lookup fails.
     */
    private Host mHost;
    private boolean isAli;
    private String mHostId;
    private String shareToUserId;
    private String shareToUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        this.mHostId = this.getIntent().getStringExtra("hostId");

        // The "flag" extra is stored as isAli and forwarded unchanged to both screens this page
        // opens.
        this.isAli = this.getIntent().getBooleanExtra("flag", false);
        shareToUserId = this.getIntent().getStringExtra("shareToUserId");
        shareToUserName = this.getIntent().getStringExtra("shareToUserName");
    }

    @Override
    protected void initPresenter() {
        presenter = new SMShareDeviceTdLoginedPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_share_device_td_logined;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mBtnTbRight = (RelativeLayout) findViewById(R.id.btn_tb_right);
        mIvTbRight = (ImageView) findViewById(R.id.iv_tb_right);
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTvHostName = (TextView) findViewById(R.id.tv_host_name);
        mLlHost = (LinearLayout) findViewById(R.id.ll_host);
        imgCaAll = (ImageView) findViewById(R.id.img_cb_all);
        mRv = (RecyclerView) findViewById(R.id.rv_share);
        mTvShare = (TextView) findViewById(R.id.tv_share);

        // This registration pairs with the unregister in onDetach. shareToUserSuccess only fires
        // while the page is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.sm_device_share_qrcode));
        mIvTbRight.setImageResource(R.drawable.sm_share_mine);

        if (null == mHostId) {
            BCLLog.e("mHostId == null");
            return;
        }

        if (null != presenter) {
            // The presenter answers synchronously, so the adapter already exists before the lines
            // below run.
            presenter.getHostChannels(mHostId);
        }

        // This local lookup shadows the field and does not set it. It only decides whether the
        // host row stays visible.
        Host mHost = TDDataSDK.getInstance().getHostById(mHostId);
        if (null != mHost) {
            // 仅视频服务器和双目设备显示设备行
            if (!(mHost.getiDevTypeId() == Enum.DevType.NetVideoServer.getValue() || TDDataSDK.getInstance().isBinocularDevice(mHost))) {
                mLlHost.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void getHostChannelsSuccess(Host host) {
        this.mHost = host;
        // A null host, or one with no channels, leaves mChannels and mAdapter null. Later taps on
        // select-all or share then return early.
        if (null != mHost && null != mHost.getChannels() && mHost.getChannels().size() > 0) {
            mChannels = mHost.getChannels();
            for (int i = 0; i < mChannels.size(); i++) {
                Channel channel = mChannels.get(i);
                // Every channel starts unselected whenever the list loads, whatever flags the SDK
                // objects held.
                channel.setSelect(false);
                mChannels.set(i, channel);
            }
            mTvHostName.setText(this.mHost.getStrCaption());
            mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapter = new SMShareDeviceTdLoginedAdapter(this);
            mAdapter.setChannels(mHost, mChannels);
            mRv.setAdapter(mAdapter);
        }
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mBtnTbRight.setOnClickListener(this);
        mLlHost.setOnClickListener(this);
        imgCaAll.setOnClickListener(this);
        mTvShare.setOnClickListener(this);

        // The listener is attached only if the adapter already exists when this runs. Without the
        // listener, the adapter ignores row taps entirely.
        if (null != mAdapter) {
            mAdapter.setOnAdapterListener((int position, boolean isSelected) -> {
                // Writes the reported state back into the Channel, which the adapter reads on its
                // next tap and on rebind.
                Channel channel = mChannels.get(position);
                channel.setSelect(isSelected);
                mChannels.set(position, channel);
                setIsAllSelected();
            });
        }

    }

    private void setIsAllSelected() {
        if (null != mChannels && mChannels.size() > 0) {
            List<Boolean> selectedList = new ArrayList<>();
            for (Channel channel : mChannels) {
                selectedList.add(channel.isSelect());
            }
            // All-selected means no false flag remains. For example, flags [true, true, false]
            // give false and the normal icon.
            mIsSelectedAll = !selectedList.contains(false);
            if (mIsSelectedAll) {
                imgCaAll.setImageResource(R.drawable.sm_package_select);
            } else {
                imgCaAll.setImageResource(R.drawable.sm_package_normal);
            }
            //设置分享按钮状态
            setShareBtnRes();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.btn_tb_right) {
            // Falls back to the intent's host id when no host was loaded.
            ARouter.getInstance()
                    .build("/sharemodule/myshare/SMMyShareActivity")
                    .withBoolean("flag", isAli)
                    .withString("hostId", null != mHost ? mHost.getStrId() : mHostId)
                    .navigation();
        } else if (id == R.id.ll_host || id == R.id.img_cb_all) {
            // The flag and icon flip before the host and channel checks below, so they change even
            // when nothing else does.
            mIsSelectedAll = !mIsSelectedAll;
            if (mIsSelectedAll) {
                imgCaAll.setImageResource(R.drawable.sm_package_select);
            } else {
                imgCaAll.setImageResource(R.drawable.sm_package_normal);
            }
            if (mHost == null) {
                return;
            }
            if (null == mChannels || mChannels.size() <= 0) {
                return;
            }

            for (int i = 0; i < mChannels.size(); i++) {
                Channel channel = mChannels.get(i);
                channel.setSelect(mIsSelectedAll);
                mChannels.set(i, channel);
            }
            // Selection changes for all rows at once, so the whole list is rebound to redraw each
            // icon.
            mAdapter.setChannels(mHost, mChannels);
            mAdapter.notifyDataSetChanged();
            //设置分享按钮状态
            setShareBtnRes();
        } else if (id == R.id.tv_share) {
            StatisticManager.getInstance().onEvent(this, "DM_share_channel_to_user");
            if (null == mChannels || mChannels.size() <= 0) {
                return;
            }

            // Sharing proceeds only when at least one channel is selected. With none, the tap does
            // nothing beyond recording the statistics event.
            List<Boolean> isSelectedList = new ArrayList<>();
            for (Channel channel : mChannels) {
                isSelectedList.add(channel.isSelect());
            }
            if (!isSelectedList.contains(true)) {
                return;
            }
            // mHost is non-null here because mChannels is assigned only after a non-null host. The
            // selection flags travel inside the serialized host and mark which channels to share.
            mHost.setChannels(mChannels);
            ARouter.getInstance().build("/sharemodule/sharedevice/SMAuthSetTemplateController")
                    .withSerializable("host", mHost)
                    .withBoolean("flag", isAli)
                    .withString("shareToUserId", shareToUserId)
                    .withString("shareToUserName", shareToUserName)
                    .withString("pushMessageId", getIntent().getStringExtra("pushMessageId"))
                    .navigation();
        }
    }

    //分享给用户成功之后，关闭页面。
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareToUserSuccess(ShareToUserSuccessMessage message) {
        finish();
    }

    /**
     * Any selected channel enables the share button background. Callers check that mChannels is
     * non-null before calling this.
     */
    private void setShareBtnRes() {
        List<Boolean> isSelectedList = new ArrayList<>();
        for (Channel channel : mChannels) {
            isSelectedList.add(channel.isSelect());
        }
        if (isSelectedList.contains(true)) {
            mTvShare.setBackgroundResource(R.drawable.bottom_big);
        } else {
            mTvShare.setBackgroundResource(R.drawable.bottom_big_unable);
        }
    }

    @Override
    protected void onDetach() {
        if (null != presenter) {
            presenter.onDetach();
        }
        EventBus.getDefault().unregister(this);
    }
}
