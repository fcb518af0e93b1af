/*
 * RecyclerView adapter that turns a list of FillLightBean into mode rows and reports taps through
 * OnClickListener. Each bind fills in the title and texts, shows the tick only for a selected
 * bean, and shows the second text only when it is set and the bean is either selected or marked
 * always shown. updateList swaps the backing list without notifying the RecyclerView. The caller
 * must therefore call a notify method afterwards for the rows to change.
 */
package com.torreZa.filllight.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreZa.R;
import com.torreZa.filllight.bean.FillLightBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of fill light modes; a tap hands the row's bean to the listener.
 */
public class DCMFillLightListAdapter extends RecyclerView.Adapter<DCMFillLightListAdapter.ViewHolder> {
    private final Context context;
    /**
     * This is never null, because both the constructor and updateList replace a null argument with
     * an empty list; getItemCount can always read its size.
     */
    private List<FillLightBean> list;
    private final OnClickListener onClickListener;

    public DCMFillLightListAdapter(Context context, List<FillLightBean> list, OnClickListener onClickListener) {
        this.context = context;
        this.list = list == null ? new ArrayList<>() : list;
        this.onClickListener = onClickListener;
    }

    public void updateList(List<FillLightBean> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dcm_item_fill_light, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FillLightBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        // Example: with content1 set, the row not selected and alwaysShow false, the text is GONE;
        // selecting the same bean makes it VISIBLE.
        boolean showContent1 = bean.getContent1() != null && (bean.isSelect() || bean.isContent1AlwaysShow());
        holder.tvContent1.setVisibility(showContent1 ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so a recycled view does not keep an earlier row's
        // second text.
        holder.tvContent1.setText(bean.getContent1());
        // A value of 0 means no picture, and the image view is then left untouched.
        if (bean.getImgSrc() != 0) {
            holder.imgMode.setImageResource(bean.getImgSrc());
        }
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not they
        // are selected.
        holder.imgSelect.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the bean bound at this position, and that bean is reported on a tap.
        // With a null listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClickItem(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onClickItem(FillLightBean fillLightBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgMode;
        final ImageView imgSelect;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvContent1;

        ViewHolder(View view) {
            super(view);
            imgMode = view.findViewById(R.id.img_fill_light_mode);
            imgSelect = view.findViewById(R.id.img_fill_light_select);
            tvTitle = view.findViewById(R.id.tv_fill_light_title);
            tvContent = view.findViewById(R.id.tv_fill_light_content);
            tvContent1 = view.findViewById(R.id.tv_fill_light_content1);
        }
    }
}
