/*
 * Shows a list of favorite groups in a full-width popup at the bottom of the screen, each row
 * giving the group name and its channel count out of 16. The constructor inflates the layout and
 * hands the list and click listener to an inner RecycleViewAdapter; updateItems and setListener
 * later push new values to both the popup and that adapter, which holds its own references. An
 * empty-state view is shown whenever the list is null or empty, a tapped row passes its position
 * to OnItemClickListener, and the back icon dismisses the popup.
 */
package com.garsavia.realply.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.commonlibrary.common.utils.DisplayUtil;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.garsavia.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteButtomDialog extends PopupWindow {
    protected Context mContext;
    private RecyclerView recycleview;
    /**
     * 回调接口
     */
    private OnItemClickListener listener;
    private RecycleViewAdapter adapter;
    /**
     * Kept in step with adapter.groupList by updateItems; the adapter reads its own reference, not
     * this field.
     */
    private List<GroupInfo> groupList;
    private ImageView ivBack;
    private RelativeLayout rlEmpty;

    public FavoriteButtomDialog(Context context, List<GroupInfo> groupList, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.groupList = groupList;
        this.listener = listener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are not applied; the popup size
        // comes from setWidth and setHeight below.
        View view = inflater.inflate(R.layout.rm_dialog_buttom_favorite, null);

        this.setContentView(view);

        recycleview = view.findViewById(R.id.recycleview);
        rlEmpty = view.findViewById(R.id.rl_empty);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The empty view overlays the list whether the list is null or has zero items; the adapter
        // then reports zero or no rows.
        if (groupList == null || groupList.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
        }
        adapter = new RecycleViewAdapter(groupList, listener);
        recycleview.setAdapter(adapter);
        ivBack = view.findViewById(R.id.bcw_editable_menu_iv_back);

        // With focus off and outside touches off, touching elsewhere does not close the popup; the
        // back icon or the caller must dismiss it.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // Clipping off lets the window be placed partly past the screen edges.
        this.setClippingEnabled(false);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteButtomDialog.this.dismiss();
            }
        });
    }

    /**
     * Stores the list reference as given, without copying, and rebinds every visible row through
     * notifyDataSetChanged.
     */
    public void updateItems(List<GroupInfo> groupList) {
        this.groupList = groupList;
        if (groupList == null || groupList.size() == 0) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.groupList = groupList;
            adapter.notifyDataSetChanged();
        }
    }

    public void showBottom(View parent) {
        // The y offset lifts the popup above the navigation bar when DisplayUtil reports room for
        // one, so the bottom rows are not hidden behind it.
        showAtLocation(parent, Gravity.BOTTOM, 0, DisplayUtil.getNavigationBarHeightIfRoom(mContext));
    }

    /**
     * The adapter keeps its own listener, so it is updated here too; rows bound after this call
     * use the new one.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.listener = listener;
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

        private List<GroupInfo> groupList;
        private OnItemClickListener listener;

        public RecycleViewAdapter(List<GroupInfo> groupList, OnItemClickListener listener) {
            this.groupList = groupList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rm_dialog_favorite_bottom_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Rows with no group or no channel list are left blank.
            if (groupList == null || groupList.size() == 0) {
                return;
            }
            // Holders are recycled, so text and click listener are cleared first; a row whose
            // group or channel list is null then stays blank instead of showing another row's
            // data.
            holder.tvFavoriteName.setText("");
            holder.tvFavoriteNum.setText("");
            holder.item.setOnClickListener(null);
            GroupInfo groupInfo = groupList.get(position);
            if (groupInfo == null) {
                return;
            }

            ArrayList<GroupChannel> groupChannelList = groupInfo.getGroup_channels();
            if (groupChannelList == null) {
                return;
            }
            holder.tvFavoriteName.setText(groupInfo.getGroup_name());
            // For example, a group with 3 channels shows "3/16"; the 16 is fixed text, not read
            // from the group.
            holder.tvFavoriteNum.setText(String.format("%d/16", groupChannelList.size()));
            // Only the last row hides its divider; the else branch is needed because a recycled
            // holder may carry a hidden one.
            if (position == groupList.size() - 1) {
                holder.divice.setVisibility(View.GONE);
            } else {
                holder.divice.setVisibility(View.VISIBLE);
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time; updateItems rebinds every row, so it
                    // stays current after a list change.
                    listener.onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows rather than an exception.
            if (groupList == null) {
                return 0;
            }
            return groupList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout item;
            ImageView ivItem;
            TextView tvFavoriteName;
            TextView tvFavoriteNum;
            View divice;

            ViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                ivItem = itemView.findViewById(R.id.iv_item);
                tvFavoriteName = itemView.findViewById(R.id.tv_favorite_name);
                tvFavoriteNum = itemView.findViewById(R.id.tv_favorite_num);
                divice = itemView.findViewById(R.id.divice);
            }
        }
    }

}
