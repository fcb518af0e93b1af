/*
 * Feeds a RecyclerView with one row per menu entry. Each row is built in code as a full-width
 * TextView with the sort icon at its end, showing the entry's title and faded when the entry is
 * disabled. The list is held by reference, so changes made through setData or to the list itself
 * appear only after the caller notifies the adapter.
 */
package com.dranonix.bcweditablemenu;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The rows of the sort panel: each menu entry's title with a drag handle.
 */
public class SortListAdapter extends RecyclerView.Adapter<SortListAdapter.SortViewHolder> {

    /**
     * Shared with the caller. It may be null, which counts as no rows.
     */
    private List<BCWEditableMenuBean> data;

    public SortListAdapter(List<BCWEditableMenuBean> data) {
        this.data = data;
    }

    public void setData(List<BCWEditableMenuBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        // 14 dp of padding on every side, for example 28 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.bcw_editable_menu_icon_sort, 0);
        title.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SortViewHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        BCWEditableMenuBean bean = data.get(position);
        holder.title.setText(bean.getTitle());
        // Rows are recycled, so the alpha is set in both cases to undo the fading left by a
        // previous disabled entry.
        holder.title.setAlpha(bean.isEnable() ? 1f : 0.4f);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SortViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
