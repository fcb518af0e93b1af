/*
 * Shows record-type entries (a name and an int value) as a list of text chips and highlights the
 * chip whose value equals the selected value. Clicking a chip passes its entry to the registered
 * listener and then selects its value. Selecting calls notifyDataSetChanged, which rebinds every
 * row so the old and new chips both redraw.
 */
package com.pellarel.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellarel.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;

import java.util.List;

public class PBRecodeTypeAdapter extends RecyclerView.Adapter<PBRecodeTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<RecodeType> mData;
    /**
     * Holds a value, not a position. As an int field it starts at 0, so an entry whose value is 0
     * shows as selected until setSelectedRecodeType is called.
     */
    private int selectedRecodeType;
    private OnRecodeTypeClickListener onRecodeTypeClickListener;

    public PBRecodeTypeAdapter(Context context, List<RecodeType> mData) {
        this.mContext = context;
        this.mData = mData;
    }
    public void setisSmartChannel(boolean isSmartChannel) {
    }

    /**
     * Only swaps the list reference and does not notify, so rows change only on the next notify,
     * for example one from setSelectedRecodeType.
     */
    public void setData(List<RecodeType> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cw_recode_type_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null list or an out-of-range position returns without touching the holder, so a
        // recycled row keeps whatever it last showed.
        if (mData == null) {
            return;
        } else if (position >= mData.size()){
            return;
        }
        final RecodeType recodeType = mData.get(position);
        if (recodeType == null) {
            return;
        }
        // Matching by value keeps the highlight on the right entry after setData supplies new
        // objects with the same values.
        if (selectedRecodeType == recodeType.getValue()) {// 被选中
            holder.tvRecordType.setBackgroundResource(R.drawable.cw_bg_record_type_selected);
            holder.tvRecordType.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
        } else {
            holder.tvRecordType.setBackgroundResource(R.drawable.cw_bg_record_type_unselect);
            holder.tvRecordType.setTextColor(ColorUtils.getColor(R.color.colorTextContent));
        }
        // The outer class can read the private name field directly; a null or empty name is shown
        // as an empty string.
        holder.tvRecordType.setText(TextUtils.isEmpty(recodeType.name) ? "" : recodeType.name);
        holder.tvRecordType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_record_type) {
                    // The listener is told first and the selection changes afterwards. With no
                    // listener set, a click neither reports nor highlights anything.
                    if (onRecodeTypeClickListener != null) {
                        onRecodeTypeClickListener.onRecodeTypeClickListener(recodeType);
                        setSelectedRecodeType(recodeType.getValue());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnRecodeTypeClickListener(OnRecodeTypeClickListener click) {
        this.onRecodeTypeClickListener = click;
    }

    public static class RecodeType {
        private String name;
        private int value;

        public RecodeType() {

        }
        public RecodeType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public interface OnRecodeTypeClickListener {
        void onRecodeTypeClickListener(RecodeType recodeType);
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView tvRecordType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRecordType = (TextView)itemView.findViewById(R.id.tv_record_type);
        }
    }

    /**
     * Every row is rebound because the adapter does not track which positions hold the old and new
     * selected values.
     */
    public void setSelectedRecodeType(int type) {
        this.selectedRecodeType = type;
        notifyDataSetChanged();
    }

}
