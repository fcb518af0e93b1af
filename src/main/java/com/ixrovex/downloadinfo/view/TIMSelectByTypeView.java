/*
 * Displays a popup with a partial shadow that lists TIMSelectType entries in a vertical
 * RecyclerView and marks the entry at currentPosition with a check icon and the theme's style
 * color. Tapping an entry stores its position, rebinds the rows, dismisses the popup and passes
 * the chosen type to OnSelectListener. setCurrentType can also be called from outside to preselect
 * an entry. Before initPopupContent creates the adapter, that call only stores the position, and
 * the first bind uses it.
 */
package com.ixrovex.downloadinfo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.data.TIMSelectType;

import java.util.List;

/**
 * 按类型选择的弹出窗口
 */
public class TIMSelectByTypeView extends PartShadowPopupView {

    private List<TIMSelectType> mTypes;
    private Adapter adapter;
    /**
     * Index into mTypes, with 0 marking the first entry by default. A value outside the list range
     * marks no row.
     */
    private int currentPosition = 0;
    private Context mContext;
    private RecyclerView rvTypes;
    private TIMSelectByTypeView.OnSelectListener mOnSelectListener;

    public TIMSelectByTypeView(@NonNull Context context, List<TIMSelectType> types) {
        super(context);
        mTypes = types;
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tim_pop_select_by_type_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        rvTypes = (RecyclerView) findViewById(R.id.rv_types);
        rvTypes.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter();
        rvTypes.setAdapter(adapter);
    }

    public interface OnSelectListener {
        void onSelectListener(TIMSelectType type);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the row checked before loses its icon and color.
     */
    public void setCurrentType(int currentPosition) {
        this.currentPosition = currentPosition;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnSelectListener(TIMSelectByTypeView.OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    private class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_pop_select_type, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Rows are only bound when the list exists and holds this position. An unmatched row
            // keeps whatever it last showed.
            if (mTypes != null && position < mTypes.size() && mContext != null) {
                TIMSelectType type = mTypes.get(position);
                holder.tvTypeName.setText(type.getTypeName());

                // For example, with currentPosition 2 only row 2 shows the icon in the style
                // color. The other rows turn their icon INVISIBLE, which keeps its space, and use
                // c333.
                if (currentPosition == position) {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                    holder.tvTypeName.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
                } else {
                    holder.ivSelect.setVisibility(View.INVISIBLE);
                    holder.tvTypeName.setTextColor(getResources().getColor(R.color.c333));
                }

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is stored before dismiss, so reopening this popup shows the
                        // new choice. The listener receives the bound type object, not its index.
                        setCurrentType(position);
                        dismiss();
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onSelectListener(type);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows, so the popup shows an empty list.
            return mTypes == null ? 0 : mTypes.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSelect;
        private TextView tvTypeName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
