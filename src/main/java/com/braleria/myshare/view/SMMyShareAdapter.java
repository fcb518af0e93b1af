/*
 * Lists share channels in a RecyclerView, one row per ShareChannelInfo. Each row shows the channel
 * name, the channel's users as tags in a TagFlowLayout, a checkbox that selects every user, a user
 * count and, in Ali mode with share extension enabled, a capacity block. Binding presets the
 * checkbox and tag selection from isSelect(), but no code here writes to ShareChannelInfo. Taps
 * are only reported to OnMyShareListener with the channel position, so any model change has to
 * happen in the listener.
 */
package com.braleria.myshare.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.widget.flowlayout.FlowLayout;
import com.mobile.commonlibrary.common.widget.flowlayout.TagAdapter;
import com.mobile.commonlibrary.common.widget.flowlayout.TagFlowLayout;
import com.braleria.R;
import com.braleria.common.bean.ShareChannelInfo;
import com.braleria.sharecapacity.utils.TimeUtils;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SMMyShareAdapter extends RecyclerView.Adapter<SMMyShareAdapter.MSViewHodler> {
    private Context mContext;
    private OnMyShareListener mOnMyShareListener;
    /**
     * The list is held by reference, and the getter returns the same object. Changes made through
     * it show on the next bind. A null list is treated as empty by getItemCount and
     * onBindViewHolder.
     */
    private List<ShareChannelInfo> mShareChannelInfos = new ArrayList<>();
    /**
     * The capacity block is shown only when this flag is true and
     * PayParamUtils.isEnableShareExtension also returns true.
     */
    private boolean isAli;

    SMMyShareAdapter(Context context, boolean isAli) {
        this.mContext = context;
        this.isAli = isAli;
    }

    public void setOnMyShareListener(OnMyShareListener onMyShareListener) {
        mOnMyShareListener = onMyShareListener;
    }

    public List<ShareChannelInfo> getShareChannelInfos() {
        return mShareChannelInfos;
    }

    /**
     * Only the reference is swapped and the adapter is not notified, so the caller must refresh
     * the RecyclerView after calling this.
     */
    public void setShareChannelInfos(List<ShareChannelInfo> shareChannelInfos) {
        mShareChannelInfos = shareChannelInfos;
    }

    @NonNull
    @Override
    public MSViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_smmy_share_rv, viewGroup, false);
        return new MSViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MSViewHodler msViewHodler, final int position) {
        // If the list is null or empty, this returns before get(position) is reached.
        if (mShareChannelInfos == null || mShareChannelInfos.size() == 0) {
            return;
        }

        final ShareChannelInfo channelInfo = mShareChannelInfos.get(position);
        msViewHodler.mTvChannel.setText(channelInfo.getChannelName());
        List<User> users = channelInfo.getShareUserArray();

        // Channels without users stop here after the name is set; their tags, checkbox, count,
        // capacity views and click listeners are cleared instead of bound.
        if (users == null || users.size() == 0) {
            msViewHodler.mTlMsr.setAdapter(new MyTagAdapter(new ArrayList<>()));
            msViewHodler.mTlMsr.setOnSelectListener(null);
            msViewHodler.mCbMsrChannel.setChecked(false);
            msViewHodler.mCbMsrChannel.setOnClickListener(null);
            msViewHodler.itemView.setOnClickListener(null);
            msViewHodler.mRlCb.setOnClickListener(null);
            msViewHodler.tvHaveShareCount.setText("");
            msViewHodler.rlAliShow.setVisibility(View.GONE);
            msViewHodler.tvCapacity.setOnClickListener(null);
            msViewHodler.tvExtended.setOnClickListener(null);
            return;
        }
        // A fresh tag adapter is built on every bind. A recycled row therefore never keeps the
        // tags or selection of the channel it showed before.
        MyTagAdapter adapter = new MyTagAdapter(users);
        msViewHodler.mTlMsr.setAdapter(adapter);
        adapter.notifyDataChanged();
        msViewHodler.mTlMsr.setMaxSelectCount(-1);
        if (channelInfo.isSelect()) {
            msViewHodler.mCbMsrChannel.setChecked(true);
            // Every index is selected when the channel is marked selected. For example, 3 users
            // give {0, 1, 2}, so all three tags are highlighted.
            HashSet<Integer> itemSet = new HashSet<>();
            for (int i = 0; i < users.size(); i++) {
                itemSet.add(i);
            }
            adapter.setSelectedList(itemSet);
        } else {
            msViewHodler.mCbMsrChannel.setChecked(false);
            // The call with no arguments clears the selection, so every tag shows the unselected
            // style.
            adapter.setSelectedList();
        }
        // One listener is shared by the checkbox, the whole row and the checkbox container, so
        // tapping any of them runs the same toggle. The position and adapter are captured at bind
        // time.
        View.OnClickListener onClickListener = view -> cbClick(msViewHodler, position, channelInfo, users, adapter);
        msViewHodler.mCbMsrChannel.setOnClickListener(onClickListener);
        msViewHodler.itemView.setOnClickListener(onClickListener);
        msViewHodler.mRlCb.setOnClickListener(onClickListener);


        // The flow layout hands over the set of selected tag indexes, which is copied into a list.
        // The checkbox is passed to the listener and is not changed here.
        msViewHodler.mTlMsr.setOnSelectListener(selectPosSet -> {
            List<Integer> itemSelected = new ArrayList<>(selectPosSet);
            if (mOnMyShareListener != null) {
                mOnMyShareListener.onSelectChannelOneUser(position, msViewHodler.mCbMsrChannel, itemSelected);
            }
        });

        // The count is the number of users followed by the sm_peron_int string. For example, 3
        // users give "3" plus that text.
        msViewHodler.tvHaveShareCount.setText(BCLStringUtils.format("%d%s", users.size(), BCLStringUtils.getString(R.string.sm_peron_int)));

        if (isAli && PayParamUtils.isEnableShareExtension(mContext)) {
            msViewHodler.rlAliShow.setVisibility(View.VISIBLE);
            // A channel with capacity shows the upper limit, the same-see count, the end time and
            // the extend button. Without capacity it shows the not-capacity text and the capacity
            // button instead.
            if (channelInfo.isCapacity()) {
                msViewHodler.tvNotCapacity.setVisibility(View.GONE);
                msViewHodler.llHaveCapacity.setVisibility(View.VISIBLE);

                msViewHodler.tvShareUpperLimit.setText(BCLStringUtils.format("%d%s", channelInfo.getShareUpperLimit(), BCLStringUtils.getString(R.string.sm_peron_int)));
                msViewHodler.tvSameSee.setText(BCLStringUtils.format("%d%s", channelInfo.getSameSee(), BCLStringUtils.getString(R.string.sm_peron_int)));

                msViewHodler.tvEndTime.setText(TimeUtils.getDateByTime(channelInfo.getEndTime()));

                msViewHodler.tvCapacity.setVisibility(View.GONE);

                msViewHodler.tvExtended.setVisibility(View.VISIBLE);
            } else {
                msViewHodler.tvNotCapacity.setVisibility(View.VISIBLE);
                msViewHodler.llHaveCapacity.setVisibility(View.GONE);

                msViewHodler.tvCapacity.setVisibility(View.VISIBLE);

                msViewHodler.tvExtended.setVisibility(View.GONE);
            }
        } else {
            // Only the container is hidden here. Its child views keep whatever visibility an
            // earlier bind gave them, which has no effect while the container is gone.
            msViewHodler.rlAliShow.setVisibility(View.GONE);
        }

        // These two listeners are attached on every bind with users, even when the Ali block is
        // hidden.
        msViewHodler.tvCapacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyShareListener != null) {
                    mOnMyShareListener.onClickCapacity(position);
                }
            }
        });

        msViewHodler.tvExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyShareListener != null) {
                    mOnMyShareListener.onClickExtended(position);
                }
            }
        });
    }

    /**
     * The new state is the negation of channelInfo.isSelect(), not of the checkbox. This method
     * never updates the model, so a second tap gives a different result only if the listener has
     * changed isSelect() by then.
     */
    private void cbClick(MSViewHodler msViewHodler, int position, ShareChannelInfo channelInfo, List<User> users, MyTagAdapter adapter) {
        boolean isSelect = !channelInfo.isSelect();
        msViewHodler.mCbMsrChannel.setChecked(isSelect);
        HashSet<Integer> itemSet = new HashSet<>();
        // All user indexes are collected so that selecting the channel highlights every tag, just
        // as binding a selected channel does.
        for (int i = 0; i < users.size(); i++) {
            itemSet.add(i);
        }
        if (isSelect) {
            adapter.setSelectedList(itemSet);
        } else {
            adapter.setSelectedList();
        }
        if (mOnMyShareListener != null) {
            mOnMyShareListener.onSelectChannelAllUser(position, isSelect);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, matching the guard in onBindViewHolder.
        return mShareChannelInfos == null ? 0 : mShareChannelInfos.size();
    }

    /**
     * Looks up each child view by id once when the row is created, so binding only sets their
     * values.
     */
    class MSViewHodler extends RecyclerView.ViewHolder {
        private RelativeLayout mRlCb;
        private CheckBox mCbMsrChannel;
        private TextView mTvChannel;


        private RelativeLayout rlAliShow;


        private TagFlowLayout mTlMsr;

        private TextView tvHaveShareCount;

        private TextView tvNotCapacity;

        private LinearLayout llHaveCapacity;

        private TextView tvShareUpperLimit;
        private TextView tvSameSee;

        private TextView tvEndTime;

        private TextView tvCapacity;

        private TextView tvExtended;

        MSViewHodler(@NonNull View itemView) {
            super(itemView);

            mRlCb = itemView.findViewById(R.id.rl_cb);
            mCbMsrChannel = itemView.findViewById(R.id.cb_msr_channel);
            mTvChannel = itemView.findViewById(R.id.tv_channel);

            rlAliShow = itemView.findViewById(R.id.rl_ali_show);

            mTlMsr = itemView.findViewById(R.id.tl_msr);

            tvHaveShareCount = itemView.findViewById(R.id.tv_have_share_count);

            tvNotCapacity = itemView.findViewById(R.id.tv_not_capacity);

            llHaveCapacity = itemView.findViewById(R.id.ll_have_capacity);

            tvShareUpperLimit = itemView.findViewById(R.id.tv_share_upper_limit);
            tvSameSee = itemView.findViewById(R.id.tv_same_see);

            tvEndTime = itemView.findViewById(R.id.tv_end_time);

            tvCapacity = itemView.findViewById(R.id.tv_capacity);
            tvExtended = itemView.findViewById(R.id.tv_extended);

        }
    }

    /**
     * Every callback gets the adapter position captured when the row was bound. The owner uses it
     * to find the matching ShareChannelInfo in the list.
     */
    public interface OnMyShareListener {
        void onSelectChannelAllUser(int channelPos, boolean isSelectAll);

        /**
         * itemSelected holds the indexes of the highlighted tags within this channel's user list.
         * The checkbox is supplied so the receiver can change its state.
         */
        void onSelectChannelOneUser(int channelPos, CheckBox cb, List<Integer> itemSelected);

        void onClickCapacity(int channelPos);

        void onClickExtended(int channelPos);
    }

    /**
     * Turns each User into a name tag and restyles a tag when the flow layout marks it selected or
     * unselected.
     */
    private class MyTagAdapter extends TagAdapter {
        private List<User> mUsers;

        MyTagAdapter(List<User> users) {
            super(users);
            mUsers = users;
        }

        @Override
        public View getView(FlowLayout parent, int position, Object o) {
            // A new tag view is inflated for each position, with no reuse of views.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_smmy_share_rv_tl, parent, false);
            TextView tvTrustPersonName = view.findViewById(R.id.tv_item_tl);
            // The guard skips setting text when the list is null or empty, leaving the tag's label
            // as inflated.
            if (mUsers != null && mUsers.size() != 0) {
                tvTrustPersonName.setText(mUsers.get(position).getUserName());
            }
            return view;
        }

        @Override
        public void onSelected(int position, View view) {
            TextView tvTrustPersonName = view.findViewById(R.id.tv_item_tl);
            // The selected color comes from the current theme's Style_Color attribute, so it
            // follows the active theme. The unselected color is a fixed color resource.
            tvTrustPersonName.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            tvTrustPersonName.setBackgroundResource(R.drawable.sm_shape_selected);
        }

        @Override
        public void unSelected(int position, View view) {
            TextView tvTrustPersonName = view.findViewById(R.id.tv_item_tl);
            tvTrustPersonName.setTextColor(ContextCompat.getColor(mContext, R.color.colorTextTitle));
            tvTrustPersonName.setBackgroundResource(R.drawable.sm_shape_unselected);
        }
    }
}
