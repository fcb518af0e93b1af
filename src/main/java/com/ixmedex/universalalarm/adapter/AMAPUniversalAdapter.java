/*
 * Backs a two-level list of channels under one parent host: each outer row shows a channel name
 * with either an offline marker or an expand arrow, and a nested RecyclerView lists that channel's
 * alarm types, each with a mobile-push switch. Callers must supply the expandable helper before
 * any view holder is created, because the holder constructor reads its keep-one holder. The host
 * must be set before binding, because the permission check reads its id, and the listener must be
 * set before a push row is tapped. A row is toggled open only after a per-channel permission check
 * through an auth service found via ARouter. Tapping a push row reports the requested state and
 * the switch to the listener instead of flipping the switch here.
 */
package com.ixmedex.universalalarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Outer adapter with one row per Channel, where each row owns its own nested ItemAdapter built
 * fresh on every bind.
 */
public class AMAPUniversalAdapter extends RecyclerView.Adapter<AMAPUniversalAdapter.AMAPUniversalViewHolder> {
    private List<Channel> mList;
    private Context mContext;
    private Host host; //所属父设备

    //扩展动画
    private ExpandableViewHoldersUtil.KeepOneHolder<AMAPUniversalViewHolder> keepOne;
    /**
     * Shared helper that supplies the keep-one holder and the arrow rotation; it is read when each
     * view holder is constructed, so it must be set first.
     */
    private ExpandableViewHoldersUtil mExpandableUtil;

    /**
     * Null until the first view holder is constructed, since only the holder constructor assigns
     * it.
     */
    public ExpandableViewHoldersUtil.KeepOneHolder<AMAPUniversalViewHolder> getKeepOne() {
        return keepOne;
    }

    public void setExpandableUtil(ExpandableViewHoldersUtil expandableUtil) {
        mExpandableUtil = expandableUtil;
    }

    public AMAPUniversalAdapter(Context context) {
        mContext = context;
    }

    @Override
    public AMAPUniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach and recycle the row
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ap_universal, parent, false);
        return new AMAPUniversalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AMAPUniversalViewHolder holder, int position) {
        // Lets the keep-one holder restore this position's open or closed state on a recycled
        // holder before the row content is rebound.
        if (keepOne != null) {
            keepOne.bind(holder, position);
        }

        final Channel channel = mList.get(position);

        holder.mTvApChannel.setText(channel.getStrCaption());

        //只有报警推送权限才展开
        if (checkAlarmAuth(channel)) {
            //如果是第一个项，且有报警联动信息就默认展开
            if (channel.getLists() != null && channel.getLists().size() != 0) {  //目前只有第一个项不为空才会展开
                // Only the channel whose number matches the first list entry gets its arrow
                // pre-rotated, for example channel numbers 5, 6, 7 pre-rotate only the row for 5,
                // and only if it has alarm entries and passes the permission check.
                if (channel.getiNum() == mList.get(0).getiNum()) {
                    // False selects the 0 to 180 degree rotation, the arrow pose of an opened row.
                    holder.doCustomAnim(false);
                }
            }
        }
        // The nested list sits inside a scrolling parent, so it hands all scrolling to the outer
        // list.
        holder.mRvApu.setNestedScrollingEnabled(false);
        // A new inner adapter per bind takes this row's alarm list and keeps the outer position,
        // which is reported back in push callbacks.
        ItemAdapter mAmApRVAdapter = new ItemAdapter(position, channel);
        holder.mRvApu.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRvApu.setAdapter(mAmApRVAdapter);
        // Any status other than 1 is treated as offline: the state label shows, the arrow hides
        // and taps are ignored.
        if (channel.getStatus() != 1) {   //通道离线
            holder.mTvApChannelState.setVisibility(View.VISIBLE);
            holder.mIvArrow.setVisibility(View.GONE);

            // The listener is cleared explicitly because a recycled holder may still carry the
            // click handler from an online channel.
            holder.mRl.setOnClickListener(null);

            // Only the first row hides its nested list when offline; other offline rows leave its
            // visibility as the recycled holder had it.
            if (position == 0) {
                holder.mRvApu.setVisibility(View.GONE);
            }
        } else {
            holder.mTvApChannelState.setVisibility(View.GONE);
            holder.mIvArrow.setVisibility(View.VISIBLE);
            holder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing alarm list means there is nothing to expand, so a toast
                    // is shown instead.
                    if (null == channel.getLists() || channel.getLists().size() == 0) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_not_online_or_not_support));
                        return;
                    }
                    // Permission is checked again at tap time, so a channel can be online with
                    // alarms yet still refuse to open.
                    if (!checkAlarmAuth(channel)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.am_no_message_push_auth));
                        return;
                    }
                    // Delegates to the keep-one holder, which is expected to keep at most one row
                    // open.
                    keepOne.toggle(holder);
                }
            });

        }
    }

    /**
     * 鉴权判断
     *
     * @param channel
     * @return
     */
    private boolean checkAlarmAuth(Channel channel) {
        // Any missing piece (null channel, no auth provider, null result) falls through to false,
        // so the row stays closed.
        boolean isArmPush = false;
        if (channel == null) {
            return false;
        }
        AuMCheckAuthParam param = new AuMCheckAuthParam();
        // Asks for auth type 7 scoped to this host id and channel number.
        param.setAuMAuthType(7);
        param.setiChannelNo(channel.getiNum());
        param.setStrHostId(host.getStrId());
        CheckResult authResult = null;
        // Resolves the provider by route path on every call; a null navigation result is tolerated
        // by the check that follows.
        AuMAuthProvider providerAuth = (AuMAuthProvider) ARouter.getInstance()
                .build("/authmodule/service/AuMAuthServiceImpl")
                .navigation();
        if (providerAuth != null) {
            authResult = providerAuth.checkAuthWithParam(param, mContext);
        }
        if (authResult != null && authResult.isCan()) {
            isArmPush = true;
        }
        return isArmPush;
    }

    @Override
    public int getItemCount() {

        // Reports zero rows until setList has been called.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Must be called before binding, since checkAlarmAuth dereferences the host without a null
     * check.
     */
    public void setHost(Host host) {
        this.host = host;
    }

    public List<Channel> getList() {
        return mList;
    }

    /**
     * Stores the caller's list by reference; the adapter does not notify itself, so the caller
     * must trigger a refresh after changing it.
     */
    public void setList(List<Channel> list) {
        mList = list;
    }

    public class AMAPUniversalViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {
        private TextView mTvApChannel;//通道名
        private ImageView mIvArrow;//展开箭头
        private LinearLayout mLlExpandable;
        private TextView mTvApChannelState;
        private RecyclerView mRvApu;//若有报警联动二级列表
        private RelativeLayout mRl;

        /**
         * Construction reads mExpandableUtil, so creating a holder before setExpandableUtil fails.
         */
        AMAPUniversalViewHolder(View itemView) {
            super(itemView);

            mTvApChannel = (TextView) itemView.findViewById(R.id.tv_ap_channel);
            mTvApChannel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            mLlExpandable = (LinearLayout) itemView.findViewById(R.id.ll_expandable);

            mTvApChannelState = (TextView) itemView.findViewById(R.id.tv_ap_channel_offline);
            mRvApu = (RecyclerView) itemView.findViewById(R.id.rv_apu);
            mRl = (RelativeLayout) itemView.findViewById(R.id.rl);

            // Every holder assigns the same shared keep-one holder to the outer field; the first
            // holder created is what makes it non-null.
            keepOne = mExpandableUtil.getKeepOneHolder();
        }

        public RecyclerView getmRvApu() {
            return mRvApu;
        }

        @Override
        public View getExpandView() {
            return mLlExpandable;
        }

        /**
         * True spins the arrow from 180 back to 0 degrees, false spins it from 0 to 180.
         */
        @Override
        public void doCustomAnim(boolean showAnim) {
            if (showAnim) {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 180F, 0F);
            } else {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 0F, 180F);
            }
        }
    }


    /**
     * Inner adapter listing one channel's alarm entries, each row a labelled mobile-push switch
     * that reports taps through the outer listener.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private List<AlarmEnable> mAlarmEnableList;  //所有的报警类型
        /**
         * Outer row position, passed back as mPosition so the listener knows which channel the tap
         * came from.
         */
        private int mPosition;

        /**
         * Raw type codes as they appear in AlarmEnable entries; getAlarmType maps them to the
         * callback's numbering.
         */
        private int TYPE_MOTION_ALARM = 0;
        private int TYPE_LOST_ALARM = 1;
        private int TYPE_COVER_ALARM = 2;
        private int TYPE_INTEL_ALARM = 3;

        /**
         * When set, the motion entry is relabelled as intelligent analysis.
         */
        private boolean mEnableIntelAlarm;

        ItemAdapter(int position, Channel channel) {
            mAlarmEnableList = channel.getLists();
            this.mPosition = position;
            mEnableIntelAlarm = channel.isEnableIntelAlarm();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ap_universal_rv, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // A null entry is logged and the row is left as bound before, without resetting its
            // label or listeners.
            AlarmEnable alarmEnable = mAlarmEnableList.get(position);

            if (alarmEnable == null) {
                BCLLog.e("alarmEnable == null");
                return;
            }

            // The label comes from the entry's type code, cast from its stored type to int.
            String linkedMobilePushStr = AlarmEnableDecodeUtils.getLinkPushByCode(mContext, (int) alarmEnable.getType());

            //如果是智能设备，且是移动侦测的item，则显示成智能分析
            if (mEnableIntelAlarm) {
                // For example, an intel-capable channel with a type 0 entry shows the intel
                // analysis text instead of the motion-detection label.
                if (alarmEnable.getType() == TYPE_MOTION_ALARM) {
                    linkedMobilePushStr = BCLStringUtils.getString(R.string.am_remote_setting_alarm_intel_linked_mobile_push);
                }
            }
            holder.tvLinkedMobilePush.setText(linkedMobilePushStr);
            // Listeners and switch state are reset first, so a recycled row never keeps a previous
            // entry's handler or checked state.
            holder.mRlApuItem.setOnClickListener(null);
            holder.rlLinkedMobilePushEnable.setOnClickListener(null);
            holder.sbtnLinkedMobilePush.setChecked(false);

            // Only entries that support mobile push and carry push info get a live switch; other
            // entries stay unchecked and do nothing when tapped.
            if (alarmEnable.isSupportMobilePush()) {   //报警推送
                final TDAliDeviceNoticeInfo mobilePushInfo = alarmEnable.getMobilePushInfo();
                if (mobilePushInfo != null) {
                    holder.sbtnLinkedMobilePush.setChecked(mobilePushInfo.isNoticeEnabled());
                    holder.rlLinkedMobilePushEnable.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends the opposite of the stored notice flag; the switch is left
                            // unchanged so the listener can update it after acting.
                            boolean checked = !mobilePushInfo.isNoticeEnabled();
                            // Needs the listener to be set; passes the mapped type, both
                            // positions, the switch and the current label text.
                            mOnAMAPUniversalClickListener.onMobilePushClick(getAlarmType(alarmEnable), checked,
                                    mPosition, position, holder.sbtnLinkedMobilePush, holder.tvLinkedMobilePush.getText().toString());
                        }
                    });
                }
            }

        }

        /**
         * 是否是阿里分享设备
         *
         * @param host
         * @return
         */
        private boolean isAliShare(Host host) {

            return null != host && null != host.getStrOwnerId() &&
                    host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() &&
                    (host.isShare() ||
                            host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"));
        }

        //列表中的报警类型转换成回调使用的报警类型
        private int getAlarmType(AlarmEnable alarmEnable) {
            // Shifts the list codes by one for the callback, so 0 becomes 1, 1 becomes 2, 2
            // becomes 3 and 3 becomes 4.
            if (alarmEnable.getType() == TYPE_MOTION_ALARM) {
                return 1;
            } else if (alarmEnable.getType() == TYPE_LOST_ALARM) {
                return 2;
            } else if (alarmEnable.getType() == TYPE_COVER_ALARM) {
                return 3;
            } else if (alarmEnable.getType() == TYPE_INTEL_ALARM) {
                return 4;
            }
            // Any other code yields -1.
            return -1;
        }

        @Override
        public int getItemCount() {

            // A channel with no alarm list yields an empty nested list.
            return mAlarmEnableList == null ? 0 : mAlarmEnableList.size();
        }
    }

    /**
     * Holds the views of one nested alarm row; only the label, the push switch and its container
     * are used by ItemAdapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private AssSwitchButton mSbtnApuRvItem;//一级item开关
        private RelativeLayout mRlApuRvItemSbtn;
        private RelativeLayout mRlApuRvItemInto;
        private RelativeLayout mRlApuItem;
        private TextView tvLinkedMobilePush;//二级联动列表名称
        private AssSwitchButton sbtnLinkedMobilePush;//二级联动列表开关
        private RelativeLayout rlLinkedMobilePushEnable;

        ItemViewHolder(View itemView) {
            super(itemView);
            mRlApuRvItemSbtn = (RelativeLayout) itemView.findViewById(R.id.rl_apu_rv_item_sbtn);
            mRlApuRvItemInto = (RelativeLayout) itemView.findViewById(R.id.rl_apu_item_into);
            mSbtnApuRvItem = (AssSwitchButton) itemView.findViewById(R.id.sbtn_apu_rv_item);
            mRlApuItem = (RelativeLayout) itemView.findViewById(R.id.rl_apu_item);
            tvLinkedMobilePush = (TextView) itemView.findViewById(R.id.tv_linked_mobile_push);
            rlLinkedMobilePushEnable = (RelativeLayout) itemView.findViewById(R.id.rl_linked_mobile_push_enable);
            sbtnLinkedMobilePush = (AssSwitchButton) itemView.findViewById(R.id.sbtn_linked_mobile_push);
        }

        /**
         * Exposes the push switch so the listener's owner can set it after a push change
         * completes.
         */
        public AssSwitchButton getSbtnLinkedMobilePush() {
            return sbtnLinkedMobilePush;
        }
    }

    /**
     * Callbacks for row actions; this adapter itself only calls onMobilePushClick.
     */
    public interface OnAMAPUniversalClickListener {

        void onItemClick(int mPosition, int position, int type, int isChecked, AssSwitchButton sbtnApuRvItem);

        /**
         * 跳智能报警界面
         *
         * @param position
         * @param type
         * @param isChecked
         * @param channelNo
         */
        void onItemGoToSmartAlarm(int mPosition, int position, int type, int channelNo, boolean isChecked);

        /**
         * 手机推送 开关 一级事件
         *
         * @param type
         * @param isChecked
         * @param sbtnLinkedMobilePush
         */
        void onMobilePushClick(int type, boolean isChecked, int mPosition, int position, AssSwitchButton sbtnLinkedMobilePush, String currentName);

    }

    /**
     * Used when a push row is tapped, so it must be set before then.
     */
    private OnAMAPUniversalClickListener mOnAMAPUniversalClickListener;

    public void setOnAMAPUniversalClickListener(OnAMAPUniversalClickListener onAMAPUniversalClickListener) {
        mOnAMAPUniversalClickListener = onAMAPUniversalClickListener;
    }
}
