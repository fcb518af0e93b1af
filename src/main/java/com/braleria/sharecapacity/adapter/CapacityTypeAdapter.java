/*
 * A ListView adapter over a caller-owned list of capacity types. Each row shows a selection icon,
 * the user upper limit and the same-time count, and both counts are followed by the same unit
 * string. The list is held by reference, so setPositionSelect changes the selected flags on the
 * caller's own beans and then redraws, and each row's icon follows isSelected. Rows are recycled
 * through a ViewHolder kept as the view's tag.
 */
package com.braleria.sharecapacity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braleria.R;
import com.braleria.sharecapacity.bean.CapacityTypeBean;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Lists the share capacity types: how many users may be shared to and how many may watch at once.
 */
public class CapacityTypeAdapter extends BaseAdapter {
    private Context context;
    private List<CapacityTypeBean> capacityTypeBeans;

    public CapacityTypeAdapter(Context context, List<CapacityTypeBean> capacityTypeBeans) {
        this.context = context;
        this.capacityTypeBeans = capacityTypeBeans;
    }

    /**
     * Keeps a single selection, as OpenDurationAdapter does.
     */
    public void setPositionSelect(int position) {
        // Visits every bean, so only the bean at position ends up selected. A position outside the
        // list clears every selection.
        for (int i = 0; i < capacityTypeBeans.size(); i++) {
            capacityTypeBeans.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return capacityTypeBeans == null ? 0 : capacityTypeBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return capacityTypeBeans == null ? null : capacityTypeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates the row and looks up its three child views only when no recycled view is given.
        // A recycled row gets its holder back from the tag, which skips repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sm_item_capacity_type, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivSelect = convertView.findViewById(R.id.iv_select);
            viewHolder.tvUpperLimit = convertView.findViewById(R.id.tv_upper_limit);
            viewHolder.tvSameSee = convertView.findViewById(R.id.tv_same_see);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CapacityTypeBean bean = capacityTypeBeans.get(position);
        viewHolder.ivSelect.setImageResource(bean.isSelected() ? R.drawable.sm_package_select : R.drawable.sm_package_normal);
        // The number is followed directly by the unit text with no space between them, so an upper
        // limit of 5 shows as "5" immediately followed by that unit.
        viewHolder.tvUpperLimit.setText(BCLStringUtils.format("%d%s", bean.getUpperLimit(), BCLStringUtils.getString(R.string.sm_peron_int)));
        viewHolder.tvSameSee.setText(BCLStringUtils.format("%d%s", bean.getSameSee(), BCLStringUtils.getString(R.string.sm_peron_int)));
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivSelect;
        TextView tvUpperLimit;
        TextView tvSameSee;
    }
}
