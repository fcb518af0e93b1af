/*
 * Lists alarm enable switches grouped by channel: each outer row is a Channel with a header, and a
 * nested RecyclerView whose ItemAdapter shows one row per AlarmEnable of that channel. Expanding
 * and collapsing rows goes through the KeepOneHolder taken from ExpandableViewHoldersUtil, so
 * setExpandableUtil must be called before any row is created, and setHost and setList before items
 * are bound. The adapter never changes an alarm's enable value itself. Taps are passed to the
 * OnAMAPUniversalClickListener along with the target value, the channel index and the item index,
 * and the listener does the actual work.
 */
package com.ixmedex.ipcalarmset.adapter;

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
import com.ixmedex.common.util.recycleritemanim.ExpandableViewHoldersUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class AMIPCAlarmSetAdapter extends RecyclerView.Adapter<AMIPCAlarmSetAdapter.AMAPUniversalViewHolder> {
    private Context mContext;
    private List<Channel> mList;
    private ExpandableViewHoldersUtil mExpandableUtil;
    private Host host;

    /**
     * Shared by every outer holder; it is filled in the AMAPUniversalViewHolder constructor, so it
     * is null until the first row has been created.
     */
    private ExpandableViewHoldersUtil.KeepOneHolder<AMAPUniversalViewHolder> keepOne;

    public ExpandableViewHoldersUtil.KeepOneHolder<AMAPUniversalViewHolder> getKeepOne() {
        return keepOne;
    }

    public AMIPCAlarmSetAdapter(Context context) {
        mContext = context;
    }

    public void setExpandableUtil(ExpandableViewHoldersUtil expandableUtil) {
        mExpandableUtil = expandableUtil;
    }

    @Override
    public AMAPUniversalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_ipc_alarm_set, viewGroup, false);
        return new AMAPUniversalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AMAPUniversalViewHolder holder, int i) {
        keepOne.bind(holder, i);
        final Channel channel = mList.get(i);
        holder.mTvApChannel.setText(channel.getStrCaption());

        // For the channel with the same iNum as the first list entry, and only when it has alarm
        // entries, the arrow is drawn in its collapsed rotation (0 to 180) at bind time.
        if (channel.getLists() != null && channel.getLists().size() != 0) { //第一个通道的箭头状态
            if (channel.getiNum() == mList.get(0).getiNum()) {
                holder.doCustomAnim(false);
            }
        }

        holder.mRvApu.setNestedScrollingEnabled(false);
        // The inner adapter is attached before the status check, so even an offline channel
        // carries its alarm list.
        ItemAdapter itemAdapter = new ItemAdapter(i, channel);
        holder.mRvApu.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRvApu.setAdapter(itemAdapter);

        // Any status other than 1 shows the state text, hides the arrow and drops the click
        // listener, then returns early so no expand listener is set. Only position 0 also hides
        // its nested list.
        if (channel.getStatus() != 1) { //!=1去注册、不在线、不支持
            holder.mTvApChannelState.setVisibility(View.VISIBLE);
            holder.mIvArrow.setVisibility(View.GONE);
            holder.mRl.setOnClickListener(null);
            if (i == 0) {
                holder.mRvApu.setVisibility(View.GONE);
                return;
            } else {
                return;
            }
        } else {
            holder.mTvApChannelState.setVisibility(View.GONE);
            holder.mIvArrow.setVisibility(View.VISIBLE);
            holder.mRvApu.setVisibility(View.VISIBLE);
        }

        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A channel with no alarm entries cannot expand; tapping it shows a toast instead
                // of toggling.
                if (channel.getLists() != null && channel.getLists().size() != 0) {
                    keepOne.toggle(holder);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_not_online_or_not_support));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    public void setHost(Host host) {
        this.host = host;
    }

    public List<Channel> getList() {
        return mList;
    }

    public void setList(List<Channel> list) {
        mList = list;
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Codes compared against AlarmEnable.getType(); getAlarmType turns them into the values
         * sent to the listener.
         */
        private int TYPE_MOTION_ALARM = 0;
        private int TYPE_LOST_ALARM = 1;
        private int TYPE_COVER_ALARM = 2;
        private int TYPE_INTEL_ALARM = 3;     /*智能检测*/

        private List<AlarmEnable> mAlarmEnableList;
        private int mPosition;
        /**
         * Copied from the channel when the adapter is built; it changes the label of the motion
         * row and is passed on when the settings page is opened.
         */
        private boolean mEnableIntelAlarm;


        ItemAdapter(int i, Channel channel) {
            mAlarmEnableList = channel.getLists();
            mPosition = i;
            mEnableIntelAlarm = channel.isEnableIntelAlarm();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_ipc_alarm_set_rv, viewGroup, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int itemPosition) {
            AlarmEnable alarmEnable = mAlarmEnableList.get(itemPosition);
            holder.mSbtnApuRvItem.setChecked(alarmEnable.getEnable() == 1);
            if (mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM) {
                holder.mTvApuItem.setText(BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move));
            } else {
                holder.mTvApuItem.setText(alarmEnable.getAlarmType());
            }
            // Each bind first resets the row to switch mode with no row click, because the ALI
            // branch below changes these only for some rows; without the reset a reused holder
            // could keep the arrow layout.
            holder.mRlApuRvItemInto.setVisibility(View.GONE);
            holder.mRlApuRvItemSbtn.setVisibility(View.VISIBLE);
            holder.mRlApuItem.setOnClickListener(null);
            holder.mRlApuRvItemSbtn.setOnClickListener(v -> {
                if (mOnAMAPUniversalClickListener != null) {
                    // The requested value is the opposite of the stored one, for example stored 1
                    // sends 0. The switch is not flipped here; it is passed to the listener so the
                    // listener can update it.
                    int isEnable = alarmEnable.getEnable() == 1 ? 0 : 1;       //on off 1表示true；0表示false
                    mOnAMAPUniversalClickListener.onItemClick(getAlarmType(alarmEnable), isEnable, mPosition, itemPosition, holder.mSbtnApuRvItem);
                }
            });


            // Because && binds tighter than ||, an IpCamera always qualifies, while a
            // NetVideoServer qualifies only if its TDEasyDevice exists and
            // getAlertTimeConfigEnable() is true. Only ALI connection hosts reach this check.
            if (host.getiConnType() == ConnType.ALI.getValue()) {
                TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrProductId());
                boolean isShowSettings = host.getiDevTypeId() == DevType.IpCamera.getValue()
                        || host.getiDevTypeId() == DevType.NetVideoServer.getValue() && easyDevice != null && easyDevice.getAlertTimeConfigEnable();
                // Motion (0) and cover (2) rows on a qualifying host hide the switch and show the
                // arrow layout. Tapping the row then opens the settings through
                // onItemGoToSmartAlarm, passing the current enable value instead of a toggled one.
                if (isShowSettings && (alarmEnable.getType() == TYPE_MOTION_ALARM || alarmEnable.getType() == TYPE_COVER_ALARM)) {
                    holder.mRlApuRvItemInto.setVisibility(View.VISIBLE);
                    holder.mRlApuRvItemSbtn.setVisibility(View.GONE);
                    holder.mRlApuItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnAMAPUniversalClickListener != null) {
                                mOnAMAPUniversalClickListener.onItemGoToSmartAlarm(getAlarmType(alarmEnable), mPosition, itemPosition, (int) alarmEnable.getEnable(), mEnableIntelAlarm);
                            }
                        }
                    });
                }
            }
        }

        /**
         * 依据Host的share字段判断是否是阿里云域账号下的共享设备
         */
        private boolean isAliShare(Host host) {
            // True only when the host and its owner id are non-null, the connection type is ALI,
            // and either isShare() is set or the owner id equals the literal marker string.
            return host != null
                    && host.getStrOwnerId() != null
                    && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                    && (host.isShare() || host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED"));
        }

        private int getAlarmType(AlarmEnable alarmEnable) {
            // Maps the type codes 0 to 3 onto 1 to 4, for example cover (2) gives 3; any other
            // type gives -1.
            return alarmEnable.getType() == (TYPE_MOTION_ALARM) ? 1 : alarmEnable.getType() == (TYPE_LOST_ALARM) ? 2 : alarmEnable.getType() == (TYPE_COVER_ALARM) ? 3 : alarmEnable.getType() == TYPE_INTEL_ALARM ? 4 : -1;
        }

        @Override
        public int getItemCount() {
            return mAlarmEnableList == null ? 0 : mAlarmEnableList.size();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvApuItem;
        private AssSwitchButton mSbtnApuRvItem;
        private RelativeLayout mRlApuRvItemInto;
        private RelativeLayout mRlApuRvItemSbtn;
        private RelativeLayout mRlApuItem;
        private ImageView imgInto;
        /**
         * Not bound by this adapter; it is only looked up and exposed through its getter for code
         * outside this class.
         */
        private AssSwitchButton sbtnLinkedMobilePush;

        ItemViewHolder(View itemView) {
            super(itemView);
            mTvApuItem = itemView.findViewById(R.id.tv_apu_item);
            mRlApuRvItemSbtn = itemView.findViewById(R.id.rl_apu_rv_item_sbtn);
            mRlApuRvItemInto = itemView.findViewById(R.id.rl_apu_item_into);
            mSbtnApuRvItem = itemView.findViewById(R.id.sbtn_apu_rv_item);
            imgInto = itemView.findViewById(R.id.img_ic_into);
            mRlApuItem = itemView.findViewById(R.id.rl_apu_item);
            sbtnLinkedMobilePush = itemView.findViewById(R.id.sbtn_linked_mobile_push);
        }

        public AssSwitchButton getSbtnLinkedMobilePush() {
            return sbtnLinkedMobilePush;
        }
    }

    /**
     * Works with ExpandableViewHoldersUtil: getExpandView supplies the layout to expand, and
     * doCustomAnim rotates the arrow.
     */
    public class AMAPUniversalViewHolder extends RecyclerView.ViewHolder implements ExpandableViewHoldersUtil.Expandable {
        private TextView mTvApChannel;
        private ImageView mIvArrow;
        private LinearLayout mLlExpandable;
        private RecyclerView mRvApu;
        private TextView mTvApChannelState;
        private RelativeLayout mRl;

        AMAPUniversalViewHolder(View view) {
            super(view);
            mTvApChannel = view.findViewById(R.id.tv_ap_channel);
            mTvApChannel.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            mIvArrow = view.findViewById(R.id.iv_arrow);
            mLlExpandable = view.findViewById(R.id.ll_expandable);
            mTvApChannelState = view.findViewById(R.id.tv_ap_channel_offline);
            mRvApu = view.findViewById(R.id.rv_apu);
            mRl = view.findViewById(R.id.rl);
            // Reassigns the adapter-wide keepOne every time a holder is built, and dereferences
            // mExpandableUtil, so creating a holder before setExpandableUtil throws a
            // NullPointerException.
            keepOne = mExpandableUtil.getKeepOneHolder();
        }

        public RecyclerView getmRvApu() {
            return mRvApu;
        }

        @Override
        public View getExpandView() {
            return mLlExpandable;
        }

        @Override
        public void doCustomAnim(boolean isExpand) {
            // Expanding rotates the arrow from 180 to 0 degrees, and collapsing rotates it from 0
            // to 180.
            if (isExpand) {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 180, 0);
            } else {
                mExpandableUtil.rotateExpandIcon(mIvArrow, 0, 180);
            }
        }
    }

    /**
     * May stay null; both click paths check it before calling, so taps are then ignored.
     */
    private OnAMAPUniversalClickListener mOnAMAPUniversalClickListener;

    public void setOnAMAPUniversalClickListener(OnAMAPUniversalClickListener onAMAPUniversalClickListener) {
        mOnAMAPUniversalClickListener = onAMAPUniversalClickListener;
    }

    /**
     * type is the getAlarmType code (1 to 4, or -1), groupPosition is the channel index in the
     * outer list, and itemPosition is the row index in that channel's alarm list.
     */
    public interface OnAMAPUniversalClickListener {
        void onItemClick(int type, int isEnable, int groupPosition, int itemPosition, AssSwitchButton sbtn);

        void onItemGoToSmartAlarm(int type, int groupPosition, int itemPosition, int enable, boolean isEnableIntelAlarm);
    }
}
