/*
 * Binds a list of share-channel entries to selectable rows, one per channel, showing the channel
 * name, how many users it is shared with and, when share extension is enabled, its capacity
 * details. The owner hands over the host and list through setShareChannelSelects and registers an
 * OnAdapterListener, and each bind reads them without modifying them. A tap on a row or its image
 * only flips the selection icon and reports the position and the new state to the listener. A
 * later rebind draws the channel's stored isSelect again, so the icon keeps the new state only if
 * the listener updates the channel.
 */
package com.braleria.sharedevicealilogined.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
import com.braleria.common.bean.ShareChannelSelect;
import com.braleria.sharecapacity.utils.TimeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Collections;
import java.util.List;

/**
 * 支付宝已经登录分享adapter
 */

public class SMShareDeviceAliLoginedAdapter extends RecyclerView.Adapter<SMShareDeviceAliLoginedAdapter.MyViewHolder> {

    /**
     * Used to inflate rows and for the share-extension check during binding.
     */
    private android.content.Context mContext;

    /**
     * Rows to show, held by reference; while null, getItemCount reports zero.
     */
    private List<ShareChannelSelect> mShareChannelSelects;

    /**
     * Receives selection and button taps; while it is null every click handler in a row does
     * nothing.
     */
    private OnAdapterListener mOnAdapterListener;

    /**
     * Device owning the channels; it only decides whether a row shows the device caption instead
     * of the channel caption.
     */
    private Host mHost;

    public SMShareDeviceAliLoginedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_item_share_device_ali_logined, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry or a null channel is logged and binding stops, so the row's views are left
        // as they were.
        final ShareChannelSelect shareChannelselect = mShareChannelSelects.get(position);
        if (shareChannelselect == null) {
            BCLLog.e("shareChannelselect == null");
            return;
        }

        if (shareChannelselect.getChannel() == null) {
            BCLLog.e("shareChannelselect.getChannel() == null");
            return;
        }
        // A one-channel IP camera with a non-empty caption shows the device caption; with two
        // channels, an empty caption or no host, the channel's own caption is shown.
        if (mHost != null && mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && mHost.getChannels().size() == 1 && !TextUtils.isEmpty(mHost.getStrCaption())) {
            holder.mTvChannelName.setText(mHost.getStrCaption());
        } else {
            holder.mTvChannelName.setText(shareChannelselect.getChannel().getStrCaption());
        }
        // With no share user list the row is bound as having no share users.
        List<User> shareUserArray = shareChannelselect.getShareUserArray();
        if (shareUserArray == null) {
            shareUserArray = Collections.emptyList();
        }

        // Count and unit text are joined with no separator, e.g. three share users gives "3"
        // directly followed by the unit string.
        holder.tvHaveShareCount.setText(BCLStringUtils.format("%d%s", shareUserArray.size()
                , BCLStringUtils.getString(R.string.sm_peron_int)));
        // Both the CheckBox and the image mirror the stored selection, but a click only updates
        // the image.
        holder.mCbChannel.setChecked(shareChannelselect.getChannel().isSelect());

        // Capacity details are hidden unless share extension is enabled for this context.
        if (PayParamUtils.isEnableShareExtension(mContext)) {
            holder.rlAliDetail.setVisibility(View.VISIBLE);
            // Each branch sets all four capacity views because a recycled row may still show the
            // other state; with capacity the limit, same-see count and end date appear with the
            // extend button, without it the not-capacity text and open button appear.
            if (shareChannelselect.isCapacity()) {//已有流量服务
                holder.tvNotCapacity.setVisibility(View.GONE);
                holder.llHaveCapacity.setVisibility(View.VISIBLE);
                holder.tvShareUpperLimit.setText(BCLStringUtils.format("%d%s", shareChannelselect.getShareUpperLimit()
                        , BCLStringUtils.getString(R.string.sm_peron_int)));
                holder.tvSameSee.setText(BCLStringUtils.format("%d%s", shareChannelselect.getSameSee()
                        , BCLStringUtils.getString(R.string.sm_peron_int)));
                holder.tvEndTime.setText(TimeUtils.getDateByTime(shareChannelselect.getEndTime()));
                holder.tvCapacity.setVisibility(View.GONE);
                holder.tvExtended.setVisibility(View.VISIBLE);
            } else {
                holder.tvNotCapacity.setVisibility(View.VISIBLE);
                holder.llHaveCapacity.setVisibility(View.GONE);
                holder.tvCapacity.setVisibility(View.VISIBLE);
                holder.tvExtended.setVisibility(View.GONE);
            }
        } else {
            holder.rlAliDetail.setVisibility(View.GONE);
        }

        holder.imgCbChannel.setImageResource(shareChannelselect.getChannel().isSelect() ? R.drawable.sm_package_select : R.drawable.sm_package_normal);

        // The new state is the inverse of the stored isSelect, which stays unchanged here; the
        // listener receives the position captured at bind time. Without a listener even the icon
        // stays as it is.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener != null) {
                    boolean select = !shareChannelselect.getChannel().isSelect();
                    if (select) {
                        holder.imgCbChannel.setImageResource(R.drawable.sm_package_select);
                    } else {
                        holder.imgCbChannel.setImageResource(R.drawable.sm_package_normal);
                    }
                    mOnAdapterListener.onSelectedClick(position, select);
                }
            }
        });

        // The image has its own click handler, so taps on it repeat the row toggle directly.
        holder.imgCbChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener != null) {
                    boolean select = !shareChannelselect.getChannel().isSelect();
                    if (select) {
                        holder.imgCbChannel.setImageResource(R.drawable.sm_package_select);
                    } else {
                        holder.imgCbChannel.setImageResource(R.drawable.sm_package_normal);
                    }
                    mOnAdapterListener.onSelectedClick(position, select);
                }
            }
        });
        // Open-capacity button, visible only in the no-capacity state.
        holder.tvCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener != null) {
                    mOnAdapterListener.onClickCapacity(position);
                }
            }
        });

        // Extend button, visible only when the channel already has capacity.
        holder.tvExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener != null) {
                    mOnAdapterListener.onClickExtended(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mShareChannelSelects == null ? 0 : mShareChannelSelects.size();
    }

    /**
     * Replaces host and list without notifying RecyclerView, so the caller must trigger a notify
     * call for rows to redraw.
     */
    public void setShareChannelSelects(Host host, List<ShareChannelSelect> shareChannelSelects) {
        mHost = host;
        mShareChannelSelects = shareChannelSelects;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        mOnAdapterListener = onAdapterListener;
    }

    /**
     * Looks up each row's views once at creation so binding does no view searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvChannelName;
        private CheckBox mCbChannel;

        private ImageView imgCbChannel;
        private RelativeLayout rlAliDetail;
        private TextView tvHaveShareCount;
        private TextView tvNotCapacity;
        private LinearLayout llHaveCapacity;
        private TextView tvShareUpperLimit;
        private TextView tvSameSee;
        private TextView tvEndTime;
        private TextView tvCapacity;
        private TextView tvExtended;

        MyViewHolder(View view) {
            super(view);
            this.mTvChannelName = view.findViewById(R.id.tv_channel_name);
            this.mCbChannel = view.findViewById(R.id.cb_channel);
            this.imgCbChannel = view.findViewById(R.id.img_cb_channel);
            this.rlAliDetail = view.findViewById(R.id.rl_ali_detail);
            this.tvHaveShareCount = view.findViewById(R.id.tv_have_share_count);
            this.tvNotCapacity = view.findViewById(R.id.tv_not_capacity);
            this.llHaveCapacity = view.findViewById(R.id.ll_have_capacity);
            this.tvShareUpperLimit = view.findViewById(R.id.tv_share_upper_limit);
            this.tvSameSee = view.findViewById(R.id.tv_same_see);
            this.tvEndTime = view.findViewById(R.id.tv_end_time);
            this.tvCapacity = view.findViewById(R.id.tv_capacity);
            this.tvExtended = view.findViewById(R.id.tv_extended);
        }
    }

    /**
     * Listener
     */
    public interface OnAdapterListener {
        /**
         * 选中事件
         *
         * @param position
         * @param isSelect
         */
        void onSelectedClick(int position, boolean isSelect);

        /**
         * 点击我要扩充按钮回调
         *
         * @param position
         */
        void onClickExtended(int position);

        /**
         * 点击开通分享状态
         *
         * @param position
         */
        void onClickCapacity(int position);
    }
}
