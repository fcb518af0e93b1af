/*
 * Feeds a list of purchasable packages to an Android list view, turning each
 * ResponsePackage.ContentBean into one row. Each row shows a discount badge, a selection icon, the
 * record days and type, a quantity label, and a sale price beside a struck-through original price.
 * For multi-year packages the row can also reveal a matching second row. Selection is stored in
 * the beans themselves: setPositionSelect flags one bean and redraws, and getView reads that flag.
 * Rows are recycled through a ViewHolder kept in the view's tag, so getView sets every shown field
 * on each call.
 */
package com.renvoro.buy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.utils.PriceUtils;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {


    private Context context;
    /**
     * The caller's list is stored by reference, so changes the caller makes to it appear after the
     * next notifyDataSetChanged.
     */
    private List<ResponsePackage.ContentBean> packageList;

    public PackageListAdapter(Context context, List<ResponsePackage.ContentBean> packageList) {
        this.context = context;
        this.packageList = packageList;
    }


    /**
     * Selects the bean at position and clears every other one, then redraws so getView picks the
     * new icons. A position outside 0..size-1 leaves no bean selected. The list must be non-null
     * here, while getCount tolerates null.
     */
    public void setPositionSelect(int position) {
        for (int i = 0; i < packageList.size(); i++) {
            ResponsePackage.ContentBean bean = packageList.get(i);
            if (position == i) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        if (packageList == null) {
            return 0;
        }
        return packageList.size();
    }

    @Override
    public Object getItem(int i) {
        if (packageList == null) {
            return null;
        }
        return packageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (packageList == null) {
            return 0;
        }
        // The row position serves as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A fresh row is inflated and its views are looked up once; a recycled row reuses the
        // holder saved in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_package, null, false);
            viewHolder.tvDiscounts = (TextView) view.findViewById(R.id.tv_discounts);
            viewHolder.ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            viewHolder.tvRecordTimeOne = (TextView) view.findViewById(R.id.tv_record_time_one);
            viewHolder.tvRecordTypeOne = (TextView) view.findViewById(R.id.tv_record_type_one);
            viewHolder.tvPackageTypeOne = (TextView) view.findViewById(R.id.tv_package_type_one);
            viewHolder.tvShowTwo = (TextView) view.findViewById(R.id.tv_show_two);
            viewHolder.tvNowPriceOne = (TextView) view.findViewById(R.id.tv_now_price_one);
            viewHolder.tvOldPriceOne = (TextView) view.findViewById(R.id.tv_old_price_one);
            viewHolder.llShowSecond = (LinearLayout) view.findViewById(R.id.ll_show_second);
            viewHolder.tvRecordTimeTwo = (TextView) view.findViewById(R.id.tv_record_time_two);
            viewHolder.tvRecordTypeTwo = (TextView) view.findViewById(R.id.tv_record_type_two);
            viewHolder.tvPackageTypeTwo = (TextView) view.findViewById(R.id.tv_package_type_two);
            viewHolder.tvNowPriceTwo = (TextView) view.findViewById(R.id.tv_now_price_two);
            viewHolder.tvOldPriceTwo = (TextView) view.findViewById(R.id.tv_old_price_two);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // getExtObject is read without a null check; the model's getPackageList sets it on each
        // bean it parses.
        ResponsePackage.ContentBean bean = packageList.get(i);
        String trMark = bean.getExtObject().getTrMark();
        // The badge shows only for the exact string "1", and null or empty hides it. Both branches
        // set the visibility because a recycled row may still carry the other state.
        if (!TextUtils.isEmpty(trMark) && trMark.equals("1")) {
            viewHolder.tvDiscounts.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDiscounts.setVisibility(View.GONE);
        }


        if (bean.isSelected()) {
            viewHolder.ivSelect.setImageResource(R.drawable.vsm_package_select);
        } else {
            viewHolder.ivSelect.setImageResource(R.drawable.vsm_package_normal);
        }


        // Record days followed by the day unit, e.g. a lifeCycle of 7 gives "7" and then that
        // unit.
        viewHolder.tvRecordTimeOne.setText(BCLStringUtils.format("%d%s", bean.getExtObject().getLifeCycle(), BCLStringUtils.getString(R.string.vsm_day_unit)));

        int recordType = bean.getExtObject().getRecordType();

        // Only types 1 and 2 have labels; any other value leaves whatever text the view already
        // holds.
        if (recordType == 1) {
            viewHolder.tvRecordTypeOne.setText(BCLStringUtils.getString(R.string.vsm_record_type_normal));
        } else if (recordType == 2) {
            viewHolder.tvRecordTypeOne.setText(BCLStringUtils.getString(R.string.vsm_record_type_police));
        }

        // showType 0 means a single row whose prices are multiplied by copys; 1 means a second row
        // is shown and the prices are per copy.
        int showType = 0;

        int month = bean.getExtObject().getMonths();
        int copys = bean.getCopys();

        // Quantity label by case: 6 months with 1 copy gives "6" and the month unit. 12 months
        // with 1 copy gives "1" and the year unit. 12 months with 2 copies gives "2" and the year
        // unit on both rows, with showType 1. Any other mix, such as 3 months with 4 copies, gives
        // month*copys, here "12", with the month unit.
        if (month < 12 && copys == 1) {
            showType = 0;
            viewHolder.tvShowTwo.setVisibility(View.GONE);
            viewHolder.llShowSecond.setVisibility(View.GONE);
            viewHolder.tvPackageTypeOne.setText(BCLStringUtils.format("%d%s", month, BCLStringUtils.getString(R.string.vsm_package_type_month)));
        } else if (month >= 12 && copys == 1) {
            showType = 0;
            viewHolder.tvShowTwo.setVisibility(View.GONE);
            viewHolder.llShowSecond.setVisibility(View.GONE);
            viewHolder.tvPackageTypeOne.setText(BCLStringUtils.format("%d%s", copys, BCLStringUtils.getString(R.string.vsm_package_type_year)));
        } else if (month >= 12 && copys > 1) {
            showType = 1;
            viewHolder.tvShowTwo.setVisibility(View.VISIBLE);
            viewHolder.llShowSecond.setVisibility(View.VISIBLE);
            viewHolder.tvPackageTypeOne.setText(BCLStringUtils.format("%d%s", copys, BCLStringUtils.getString(R.string.vsm_package_type_year)));
            viewHolder.tvPackageTypeTwo.setText(BCLStringUtils.format("%d%s", copys, BCLStringUtils.getString(R.string.vsm_package_type_year)));
        } else {
            showType = 0;
            viewHolder.tvShowTwo.setVisibility(View.GONE);
            viewHolder.llShowSecond.setVisibility(View.GONE);
            viewHolder.tvPackageTypeOne.setText(BCLStringUtils.format("%d%s", month * copys, BCLStringUtils.getString(R.string.vsm_package_type_month)));
        }

        // For a single row, both prices are per-copy values multiplied by copys before formatting,
        // e.g. a sale price of 100 with 3 copies is passed to getRealPrice as 300.
        if (showType == 0) {
            viewHolder.tvNowPriceOne.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_rmb_symbol), PriceUtils.getRealPrice(bean.getPriceSale() * bean.getCopys())));
            viewHolder.tvOldPriceOne.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_rmb_symbol), PriceUtils.getRealPrice(bean.getPrice() * bean.getCopys())));
            //添加删除线
            viewHolder.tvOldPriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // With two rows, the first row shows one copy's prices without multiplying by copys.
            viewHolder.tvNowPriceOne.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_rmb_symbol), PriceUtils.getRealPrice(bean.getPriceSale())));
            viewHolder.tvOldPriceOne.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_rmb_symbol), PriceUtils.getRealPrice(bean.getPrice())));
            //添加删除线
            viewHolder.tvOldPriceOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The second row copies the first row's time, type and old-price text, so it must run
            // after those are set. Only its sale price is computed, by getTwoYearPrice on the
            // original price.
            viewHolder.tvRecordTimeTwo.setText(viewHolder.tvRecordTimeOne.getText().toString());
            viewHolder.tvRecordTypeTwo.setText(viewHolder.tvRecordTypeOne.getText().toString());
            viewHolder.tvNowPriceTwo.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_rmb_symbol), PriceUtils.getTwoYearPrice(bean.getPrice())));
            viewHolder.tvOldPriceTwo.setText(viewHolder.tvOldPriceOne.getText().toString());
            viewHolder.tvOldPriceTwo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }


        return view;
    }


    /**
     * Caches a row's child views so findViewById runs once per inflated row. llShowSecond and the
     * fields from tvRecordTimeTwo on make up the second row, which is visible only when showType
     * is 1.
     */
    private class ViewHolder {


        private TextView tvDiscounts;              //是否优惠
        private ImageView ivSelect;

        private TextView tvRecordTimeOne;        //录像天数
        private TextView tvRecordTypeOne;         //录像类型
        private TextView tvPackageTypeOne;       //套餐购买的数量、单位
        private TextView tvShowTwo;        //是否显示购买两年
        private TextView tvNowPriceOne;          //售价
        private TextView tvOldPriceOne;          //原价


        private LinearLayout llShowSecond;
        private TextView tvRecordTimeTwo;
        private TextView tvRecordTypeTwo;
        private TextView tvPackageTypeTwo;
        private TextView tvNowPriceTwo;
        private TextView tvOldPriceTwo;


    }
}
