/*
 * Shows a list of CountryInfoBean entries as rows in a RecyclerView, each with an optional letter
 * header, the area name, the code and a radio button. Each row view is inflated once per holder
 * and filled again each time it is bound to a position. A tap on a row reports that position to
 * the listener given to the constructor. The adapter never changes a bean's selection itself, so
 * the caller must update the beans and refresh the adapter for the radio buttons to change.
 */
package com.bravobex.codeselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravobex.R;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;

import java.util.List;

public class MMCountryCodeSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is stored by reference, not copied; a null list shows no rows.
     */
    private List<CountryInfoBean> countryInfoBeans;
    private OnItemClickListener onItemClickListener;

    public MMCountryCodeSelectAdapter(Context context, List<CountryInfoBean> countryInfoBeans, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.countryInfoBeans = countryInfoBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView itself.
        View v = LayoutInflater.from(context).inflate(R.layout.mm_adapter_country_code_select, parent, false);
        if (v != null) {
            return new AreaSelectView(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AreaSelectView) {
            AreaSelectView areaSelectView = (AreaSelectView) holder;
            // A position past the end of the list binds nothing, so the row keeps whatever it
            // showed before.
            if (countryInfoBeans != null && countryInfoBeans.size() > position) {
                CountryInfoBean bean = countryInfoBeans.get(position);
                if (bean != null) {
                    // Hiding the header with GONE on the other branch keeps a recycled row from
                    // showing a stale letter header.
                    if (bean.isShowHeader()) {
                        areaSelectView.tvHeader.setVisibility(View.VISIBLE);
                        areaSelectView.tvHeader.setText(bean.getStartLetter());
                    } else {
                        areaSelectView.tvHeader.setVisibility(View.GONE);
                    }
                    areaSelectView.tvAreaName.setText(bean.getAreaName());
                    areaSelectView.tvCountryCode.setText(bean.getCode());
                    // The radio button only mirrors isSelect; tapping the row does not toggle it
                    // here.
                    areaSelectView.rbSelectArea.setChecked(bean.isSelect());
                    // A new listener is set on each bind and captures the position this row was
                    // bound to.
                    areaSelectView.llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener != null){
                                onItemClickListener.OnItemClick(position);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        if (countryInfoBeans == null) {
            return 0;
        } else {
            return countryInfoBeans.size();
        }
    }

    /**
     * The interface is package-private, so implementations must live in this package.
     */
    interface OnItemClickListener{
        void OnItemClick(int position);
    }

    class AreaSelectView extends RecyclerView.ViewHolder {

        private TextView tvHeader;
        private RadioButton rbSelectArea;
        private TextView tvAreaName;
        private TextView tvCountryCode;
        private LinearLayout llItem;

        /**
         * The child views are looked up once here, so binding does not search the view tree again.
         */
        public AreaSelectView(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvHeader = itemView.findViewById(R.id.tv_header);
            rbSelectArea = itemView.findViewById(R.id.rb_select_area);
            tvAreaName = itemView.findViewById(R.id.tv_area_name);
            tvCountryCode = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
