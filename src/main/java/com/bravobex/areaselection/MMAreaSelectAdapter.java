/*
 * Binds a list of CountryInfoBean into rows that show an optional letter header, the area name and
 * a radio button checked from the bean's own select flag. Tapping a row only reports its position
 * to the listener given at construction; the radio state changes only when the beans are updated
 * and the rows are bound again.
 */
package com.bravobex.areaselection;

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

public class MMAreaSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CountryInfoBean> countryInfoBeans;
    private OnItemClickListener onItemClickListener;

    /**
     * Package-private, so listeners must live in this package.
     */
    interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public MMAreaSelectAdapter(Context context, List<CountryInfoBean> countryInfoBeans, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.countryInfoBeans = countryInfoBeans;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        RecyclerView.ViewHolder holder = null;

        // Inflated without attaching, as RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.mm_adapter_area_select, parent, false);
        if (itemView != null) {
            holder = new AreaSelectView(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AreaSelectView) {
            AreaSelectView areaSelectView = (AreaSelectView) holder;
            // An out-of-range position or a null bean leaves the recycled row showing its previous
            // content and click handler.
            if (countryInfoBeans != null && countryInfoBeans.size() > position) {

                CountryInfoBean countryInfoBean = countryInfoBeans.get(position);

                if (countryInfoBean != null) {
                    //头标签
                    if (countryInfoBean.isShowHeader()) {
                        areaSelectView.tvHeader.setVisibility(View.VISIBLE);
                        areaSelectView.tvHeader.setText(countryInfoBean.getStartLetter());
                    } else {
                        areaSelectView.tvHeader.setVisibility(View.GONE);
                    }
                    areaSelectView.tvAreaName.setText(countryInfoBean.getAreaName());

                    areaSelectView.rbSelectArea.setChecked(countryInfoBean.isSelect());

                    areaSelectView.llItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // Reports the position captured at bind time, which can be stale
                                // if items move without being rebound.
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
        // Returns the RecyclerView default, NO_ID, so rows carry no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (countryInfoBeans == null) return 0;
        return countryInfoBeans.size();
    }

    /**
     * Caches the row's views so binding avoids repeated lookups.
     */
    class AreaSelectView extends RecyclerView.ViewHolder {
        private TextView tvHeader;
        private RadioButton rbSelectArea;
        private TextView tvAreaName;
        private LinearLayout llItem;

        public AreaSelectView(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvHeader = itemView.findViewById(R.id.tv_header);
            rbSelectArea = itemView.findViewById(R.id.rb_select_area);
            tvAreaName = itemView.findViewById(R.id.tv_area_name);
        }
    }
}
