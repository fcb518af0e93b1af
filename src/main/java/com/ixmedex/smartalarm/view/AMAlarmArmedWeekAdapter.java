/*
 * Binds each WeekSelectEntity to a tile from item_alarm_armed_week, setting its numeral and name
 * and choosing between the pressed and normal backgrounds by selection.
 */
package com.ixmedex.smartalarm.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmedex.R;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

/**
 * One tile per weekday. A week number set through setCurrentSelectWeek marks that tile;
 * without one (-1) each tile shows its own selected flag.
 */
public class AMAlarmArmedWeekAdapter extends BaseQuickAdapter<WeekSelectEntity, BaseViewHolder> {

    /**
     * -1 means no single week is forced; any other value is compared with each item's week
     * numeral.
     */
    private int currentSelectWeek = -1;

    public AMAlarmArmedWeekAdapter(Context context, List<WeekSelectEntity> list) {
        super(R.layout.item_alarm_armed_week, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeekSelectEntity item) {
        if (item == null) {
            BCLLog.e("item == null");
            return;
        }
        TextView tvWeekNumeral = helper.getView(R.id.tv_week_numeral);
        TextView tvWeek = helper.getView(R.id.tv_week);
        LinearLayout llWeekLayout = helper.getView(R.id.ll_week_layout);
        tvWeekNumeral.setText(String.valueOf(item.getWeekNumeral()));
        tvWeek.setText(item.getWeek());
        // With currentSelectWeek 3, only the tile whose numeral is 3 is selected, whatever the
        // items' own flags say; with -1 each item's isSelected decides.
        boolean selected = currentSelectWeek != -1 ? item.getWeekNumeral() == currentSelectWeek : item.isSelected();
        llWeekLayout.setSelected(selected);
        llWeekLayout.setBackgroundResource(selected ? R.drawable.am_week_bg_pressed : R.drawable.am_week_bg_normal);
    }

    /**
     * Changes only the stored number; tiles pick it up when they are next bound, so the caller
     * refreshes the adapter to see it.
     */
    public void setCurrentSelectWeek(int currentSelectWeek) {
        this.currentSelectWeek = currentSelectWeek;
    }
}
