/*
 * Shows Condition objects as RecyclerView rows, naming each by its index and colour. The adapter
 * holds the caller's list by reference and flips selection on the Condition objects themselves, so
 * the caller sees selections without a callback. Edit and delete taps go to the OnClickListener.
 * setShowBtn and updateList only change state, so the caller must notify the adapter before rows
 * redraw.
 */
package com.torreZa.activestrategy.conditionlist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreZa.R;
import com.mobile.basesdk.bean.Condition;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Rows of trigger conditions. In select mode a tap toggles the row's selection; the edit and
 * delete buttons are shown as set by setShowBtn.
 */
public class DCMConditionListAdapter extends RecyclerView.Adapter<DCMConditionListAdapter.ViewHolder> {

    /**
     * Receives the Condition of the tapped row; the adapter itself neither removes nor changes the
     * item on delete.
     */
    public interface OnClickListener {
        void onClickEdit(Condition condition);

        void onClickDelete(Condition condition);
    }

    private final Context context;
    private List<Condition> conditions;
    private final OnClickListener listener;
    private boolean showDelete;
    private boolean showSelect;

    public DCMConditionListAdapter(Context context, List<Condition> conditions, OnClickListener listener) {
        this.context = context;
        this.conditions = conditions;
        this.listener = listener;
    }

    /**
     * @param showDelete shows the delete button of each row
     * @param showSelect shows the selection mark and lets a tap toggle it
     */
    public void setShowBtn(boolean showDelete, boolean showSelect) {
        // Only stored here, so rows already on screen keep their old look until they are bound
        // again, for example after notifyDataSetChanged.
        this.showDelete = showDelete;
        this.showSelect = showSelect;
    }

    public void updateList(List<Condition> conditions) {
        // Swaps the reference without notifying; a null list is allowed and gives zero rows.
        this.conditions = conditions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dcm_item_condition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Condition condition = conditions.get(position);
        holder.tvName.setText(nameOf(condition));
        holder.imgSelect.setVisibility(showSelect ? View.VISIBLE : View.GONE);
        holder.imgSelect.setSelected(condition.isSelect());
        holder.tvDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because holders are reused. Each captures this
        // row's Condition, and the rebind triggered by notifyItemChanged redraws the mark from the
        // new isSelect value.
        holder.itemView.setOnClickListener(v -> {
            if (showSelect) {
                condition.setSelect(!condition.isSelect());
                // getAdapterPosition gives the holder's current position rather than the position
                // captured when it was bound.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
        holder.tvEdit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickEdit(condition);
            }
        });
        holder.tvDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickDelete(condition);
            }
        });
    }

    /** A condition's title (by its index, as the condition editor titles it) and its colour, if any. */
    public static String nameOf(Condition condition) {
        int[] titles = {R.string.dcm_condition_type_people1, R.string.dcm_condition_type_people2,
                R.string.dcm_condition_type_car3, R.string.dcm_condition_type_car4,
                R.string.dcm_condition_type_colour5, R.string.dcm_condition_type_colour6,
                R.string.dcm_condition_type_audio7, R.string.dcm_condition_type_audio8};
        int index = condition.getIndex();
        // Indexes 1 to 8 map to the eight title strings; for example, index 5 gives the fifth
        // title. An index of 0, a negative index or 9 falls back to the number itself as text.
        String name = index >= 1 && index <= titles.length ? BCLStringUtils.getString(titles[index - 1]) : String.valueOf(index);
        // When a colour is set, its value is appended after one space, so index 5 with a colour
        // reads as the fifth title, a space, then the colour value.
        return condition.getColor() == null ? name : name + " " + condition.getColor().getValue();
    }

    @Override
    public int getItemCount() {
        return conditions == null ? 0 : conditions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final ImageView imgSelect;
        final TextView tvEdit;
        final TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_condition_name);
            imgSelect = view.findViewById(R.id.img_condition_select);
            tvEdit = view.findViewById(R.id.tv_condition_edit);
            tvDelete = view.findViewById(R.id.tv_condition_delete);
        }
    }
}
