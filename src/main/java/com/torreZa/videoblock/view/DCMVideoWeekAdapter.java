/*
 * Binds each WeekSelectEntity to a row that shows its weekday number and name, and gives the row a
 * pressed or normal background. Selection comes from one of two sources. When setCurrentSelectWeek
 * has stored a value other than -1, only the item whose week numeral equals that value is
 * highlighted. Otherwise each item's own selected flag decides. The setter does not redraw any
 * row, so callers must refresh the adapter after changing the stored week.
 */
package com.torreZa.videoblock.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torreZa.R;
import com.mobile.basesdk.bean.PushMessageInfo;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class DCMVideoWeekAdapter extends BaseQuickAdapter<WeekSelectEntity, DCMVideoWeekAdapter.ViewHolder> {

    /**
     * -1 means no single week is forced, so convert falls back to each item's isSelected flag.
     */
    private int currentSelectWeek = -1;


    public DCMVideoWeekAdapter(Context context, List<WeekSelectEntity> list) {
        super(R.layout.dcm_item_alarm_armed_week, list);
    }

    @Override
    protected void convert(ViewHolder helper, WeekSelectEntity item) {
        // A null entry is logged and skipped, so the row keeps whatever text and background its
        // views last held.
        if (item == null) {
            BCLLog.e("item == null");
            return;
        }
        helper.tvWeekNumeral.setText(String.valueOf(item.getWeekNumeral()));
        helper.tvWeekNumeral.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        helper.tvWeek.setText(item.getWeek());
        helper.tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // Example: with a stored week of 3, only the item whose numeral is 3 gets the pressed
        // background, even when another item has isSelected set to true.
        if (getCurrentSelectWeek() != -1) {
            if (item.getWeekNumeral() == getCurrentSelectWeek()) {
                helper.llWeekLayout.setBackgroundResource(R.drawable.dcm_select_week_bg_pressed);
            } else {
                helper.llWeekLayout.setBackgroundResource(R.drawable.dcm_select_week_bg_normal);
            }
        } else {
            if (item.isSelected()) {
                helper.llWeekLayout.setBackgroundResource(R.drawable.dcm_select_week_bg_pressed);
            } else {
                helper.llWeekLayout.setBackgroundResource(R.drawable.dcm_select_week_bg_normal);
            }
        }

    }

    /**
     * Looks up the row's three child views once, when the holder is built, so that convert can set
     * them directly on every bind.
     */
    public class ViewHolder extends BaseViewHolder {
        private LinearLayout llWeekLayout;
        private TextView tvWeekNumeral;
        private TextView tvWeek;


        public ViewHolder(View view) {
            super(view);
            llWeekLayout = (LinearLayout) view.findViewById(R.id.ll_week_layout);
            tvWeekNumeral = (TextView) view.findViewById(R.id.tv_week_numeral);
            tvWeek = (TextView) view.findViewById(R.id.tv_week);
        }
    }

    private int getCurrentSelectWeek() {
        return currentSelectWeek;
    }

    /**
     * Only stores the value and triggers no redraw; passing -1 returns the adapter to per-item
     * selection.
     */
    public void setCurrentSelectWeek(int currentSelectWeek) {
        this.currentSelectWeek = currentSelectWeek;
    }

    public interface OnDealShareRequestListener {
        void onAccept(PushMessageInfo pushMessageInfo);

        void onReject(PushMessageInfo pushMessageInfo);
    }
}
