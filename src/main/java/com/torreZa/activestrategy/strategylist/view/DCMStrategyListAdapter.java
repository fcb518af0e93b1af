/*
 * Shows active strategies as rows in a RecyclerView, each with the rule name and an open or closed
 * label taken from isEnabled. Tapping a row passes that row's strategy to the OnClickListener
 * given to the constructor. Every row uses a single layout and view type. A null list counts as
 * empty. updateList replaces the backing list but ignores null, so the current rows are kept.
 */
package com.torreZa.activestrategy.strategylist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreZa.R;
import com.mobile.basesdk.bean.ActiveStrategy;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class DCMStrategyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "DCMStrategyListAdapter";

    /**
     * Looks up the three row views once per inflated row, so binding does not search the layout
     * again.
     */
    class StrategyModeView extends RecyclerView.ViewHolder {

        private TextView tvRuleName, tvOpenState;
        private RelativeLayout rlStrategy;

        public StrategyModeView(View itemView) {
            super(itemView);
            tvRuleName = itemView.findViewById(R.id.tv_rule_name);
            tvOpenState = itemView.findViewById(R.id.tv_open_state);
            rlStrategy = itemView.findViewById(R.id.rl_strategy_item);
        }
    }

    /**
     * Receives the strategy bound to the tapped row.
     */
    public interface OnClickListener {
        void onClickItem(ActiveStrategy activeStrategy);
    }

    private Context mContext;
    private List<ActiveStrategy> activeStrategies;
    private OnClickListener onClickListener;

    public DCMStrategyListAdapter(Context context, List<ActiveStrategy> activeStrategies, OnClickListener onClickListener) {
        this.mContext = context;
        this.activeStrategies = activeStrategies;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_dcm_active_strategy, parent, false);
        if (view != null) {
            return new StrategyModeView(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list gives zero rows in getItemCount, so this guard only matters if binding is
        // requested anyway.
        if (activeStrategies == null) {
            BCLLog.e(TAG, "messageList == null");
            return;
        }
        if (holder instanceof StrategyModeView) {
            // The position is within range because getItemCount reports the size of this same
            // list.
            ActiveStrategy activeStrategy = activeStrategies.get(position);
            StrategyModeView messageHolder = (StrategyModeView) holder;
            messageHolder.tvRuleName.setText(activeStrategy.getRuleName());
            if (activeStrategy.isEnabled()) {
                messageHolder.tvOpenState.setText(BCLStringUtils.getString(R.string.dcm_remote_settingrecord_open));
            } else {
                messageHolder.tvOpenState.setText(BCLStringUtils.getString(R.string.dcm_permission_close));
            }

            // A new listener is attached on every bind and captures this position's strategy, so a
            // recycled row reports its current item and not the one it showed earlier.
            messageHolder.rlStrategy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a null listener just makes rows inert.
                    if (onClickListener != null) {
                        onClickListener.onClickItem(activeStrategy);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (activeStrategies == null) {
            return 0;
        } else {
            return activeStrategies.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type means every row comes from onCreateViewHolder as a
        // StrategyModeView, which the instanceof check in binding relies on.
        return 0;
    }

    /**
     * 更新列表
     */
    public void updateList(List<ActiveStrategy> activeStrategies) {
        // Null is ignored and the previous list stays in place.
        if (activeStrategies == null) {
            return;
        }
        this.activeStrategies = activeStrategies;
    }
}
