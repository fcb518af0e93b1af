/*
 * Renders a list of duration options, each row showing a selection icon, a month count, the amount
 * to pay, a struck-through original price and a discount label. The adapter keeps the caller's
 * list by reference, so setPositionSelect changes the selected flag on the caller's own beans and
 * then asks for a redraw. getView then picks each row's icon from its bean's flag. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.braleria.sharecapacity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.braleria.R;
import com.braleria.sharecapacity.bean.OpenDurationBean;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class OpenDurationAdapter extends BaseAdapter {
    private Context                    context;
    private List<OpenDurationBean> openDurationBeans;

    public OpenDurationAdapter(Context context, List<OpenDurationBean> openDurationBeans) {
        this.context = context;
        this.openDurationBeans = openDurationBeans;
    }

    /**
     * Makes the selection single: the bean at position is marked selected and every other bean is
     * cleared. A position outside 0 to size-1, such as -1, therefore leaves nothing selected. The
     * icons change only because notifyDataSetChanged triggers a redraw.
     */
    public void setPositionSelect(int position){
        for (int i = 0; i < openDurationBeans.size(); i++) {
            OpenDurationBean bean = openDurationBeans.get(i);
            if(position==i){
                bean.setSelected(true);
            }else{
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the list view shows no rows instead of failing.
        return openDurationBeans == null ? 0 : openDurationBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return openDurationBeans == null ? null : openDurationBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return openDurationBeans == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = null;
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and cached in the tag, so reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            item = LayoutInflater.from(context).inflate(R.layout.sm_item_open_duration, null, false);
            viewHolder.ivSelect = (ImageView) item.findViewById(R.id.iv_select);
            viewHolder.tvDuration = (TextView) item.findViewById(R.id.tv_duration);
            viewHolder.tvNowPrice = (TextView) item.findViewById(R.id.tv_now_price);
            viewHolder.tvOldPrice = (TextView) item.findViewById(R.id.tv_old_price);
            viewHolder.tvDiscount = (TextView) item.findViewById(R.id.tv_discount);
            item.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            item = convertView;
        }
        // Every field below is set on each call, in both branches, because a recycled row still
        // shows the icon, text and colour of the position it last displayed.
        OpenDurationBean openDurationBean = openDurationBeans.get(position);
        if(openDurationBean.isSelected()){
            viewHolder.ivSelect.setImageResource(R.drawable.sm_package_select);
        }else{
            viewHolder.ivSelect.setImageResource(R.drawable.sm_package_normal);
        }
        viewHolder.tvDuration.setText(BCLStringUtils.format("%d%s",openDurationBean.getMonth(),BCLStringUtils.getString(R.string.sm_capacity_month)));
        viewHolder.tvNowPrice.setText(BCLStringUtils.format("%s%s",BCLStringUtils.getString(R.string.sm_rmb_symbol),openDurationBean.getNeedPayPrice()));
        viewHolder.tvOldPrice.setText(BCLStringUtils.format("%s%s",BCLStringUtils.getString(R.string.sm_rmb_symbol),openDurationBean.getOldPrice()));
        viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount string is parsed as a float. A value of 0, or of 10 or more, shows "--" in
        // the title colour, while a value such as "8.5" shows "8.5" plus the discount word in the
        // theme's style colour.
        if(Float.parseFloat(openDurationBean.getDiscount())==0.0f||Float.parseFloat(openDurationBean.getDiscount())>=10.0f){
            viewHolder.tvDiscount.setText("--");
            viewHolder.tvDiscount.setTextColor(context.getResources().getColor(R.color.colorTextTitle));
        }else{
            viewHolder.tvDiscount.setText(BCLStringUtils.format("%s%s",openDurationBean.getDiscount(),BCLStringUtils.getString(R.string.sm_capacity_discount)));
            viewHolder.tvDiscount.setTextColor(ThemeUtils.getThemeColor(context,R.attr.Style_Color));
        }
        return item;
    }

    private class ViewHolder {
        ImageView ivSelect;
        TextView  tvDuration;
        TextView  tvNowPrice;
        TextView  tvOldPrice;
        TextView  tvDiscount;
    }
}
