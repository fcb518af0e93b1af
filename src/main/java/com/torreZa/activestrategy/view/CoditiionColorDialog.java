/*
 * Bottom popup for choosing several colours. Each ColorBean appears as a row with a selection
 * icon, and tapping a row flips that bean's select flag in place. The confirm button joins the
 * names of all selected beans with commas, passes the text to the listener and closes the popup.
 * The dialog and its inner adapter share one bean list, so rows and confirm always see the same
 * selection. Each constructor stores its arguments and then calls init, which builds the views and
 * dims the host Activity window. A dismiss listener set in init restores the window on every
 * close.
 */
package com.torreZa.activestrategy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torreZa.R;
import com.torreZa.activestrategy.bean.ColorBean;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.DisplayUtil;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class CoditiionColorDialog extends PopupWindow implements View.OnClickListener {

    private TextView tip,tipColorHint;

    /**
     * Must be an Activity: init, showBottom and the dismiss listener cast it to reach the window,
     * and any other Context throws ClassCastException.
     */
    protected Context mContext;
    /**
     * Shown above the list only when non-empty; see setTipContent.
     */
    protected String tipContent;
    private OnItemClickListener listener;
    private RecyclerView recycleview;
    private TextView cancel,tvSure;
    private List<Integer> imgRes;
    /**
     * Shared with the adapter, whose row taps change the beans' select flags, which onClick later
     * reads.
     */
    private List<ColorBean> items;
    private RecycleViewAdapter adapter;

    /**
     * Fields are set before init because init reads items, imgRes, listener and tipContent to
     * build the adapter and the tip.
     */
    public CoditiionColorDialog(Context context, List<ColorBean> items, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.items = items;
        this.listener = listener;
        init();
    }

    public CoditiionColorDialog(Context context, List<Integer> imgRes, List<ColorBean> items, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.items = items;
        this.imgRes = imgRes;
        this.listener = listener;
        init();
    }

    public CoditiionColorDialog(Context context, String tipContent, List<ColorBean> items, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.tipContent = tipContent;
        this.items = items;
        this.listener = listener;
        init();
    }

    public CoditiionColorDialog(Context context, String tipContent, List<Integer> imgRes, List<ColorBean> items, OnItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.tipContent = tipContent;
        this.items = items;
        this.imgRes = imgRes;
        this.listener = listener;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View outerView = layoutInflater.inflate(R.layout.dialog_ass_buttom_no_title, null);
        setContentView(outerView);
        tip = outerView.findViewById(R.id.tip);

        tipColorHint = outerView.findViewById(R.id.tip_hint);
        tipColorHint.setVisibility(View.VISIBLE);
        tipColorHint.setText(BCLStringUtils.getString(R.string.dcm_condition_color_tips));
        cancel = outerView.findViewById(R.id.cancel);
        tvSure = outerView.findViewById(R.id.tv_confirm);
        tvSure.setVisibility(View.VISIBLE);
        recycleview = outerView.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adapter = new RecycleViewAdapter(imgRes, items, listener);
        recycleview.setAdapter(adapter);
        ViewGroup.LayoutParams params = recycleview.getLayoutParams();
        // Lists longer than eight entries get a fixed 400dp list that scrolls. Nine colours, for
        // example, are capped at 400dp, while eight or fewer keep the layout's own height.
        if (items != null && items.size() > 8) {
            params.height = DensityUtil.dip2px(mContext, 400);
        }
        recycleview.setLayoutParams(params);

        setTipContent();

        // Cancel only closes the popup; the listener is not called.
        cancel.setOnClickListener(v -> dismiss());
        tvSure.setOnClickListener(this);
        // Sets the host window's alpha to 0.4 with dim-behind while the popup is built.
        WindowManager.LayoutParams windowManagerParams = ((Activity) mContext).getWindow().getAttributes();
        windowManagerParams.alpha = 0.4f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(windowManagerParams);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.anim_menu_bottombar);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal (cancel, outside touch or confirm) and puts the host window back
        // to alpha 1.0 without the dim flag.
        this.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 1.0f;
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) mContext).getWindow().setAttributes(lp);
        });
    }

    /**
     * A null or empty tip hides the view with GONE, so it takes no space.
     */
    protected void setTipContent() {
        if (!TextUtils.isEmpty(tipContent)) {
            tip.setText(tipContent);
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the list in both the dialog and the adapter so confirm reads the same beans the
     * rows show, then redraws every row.
     */
    public void updateItems(List<ColorBean> items) {
        this.items = items;
        adapter.list = items;
        adapter.notifyDataSetChanged();
    }

    public void showBottom(View parent) {
        WindowManager.LayoutParams windowManagerParams = ((Activity) mContext).getWindow().getAttributes();
        windowManagerParams.alpha = 0.4f;
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(windowManagerParams);
        // The y offset is the navigation bar height from DisplayUtil, which lifts the popup above
        // that bar.
        showAtLocation(parent, Gravity.BOTTOM, 0, DisplayUtil.getNavigationBarHeightIfRoom(mContext));
    }

    public interface OnItemClickListener {
        void onClick(String string);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the confirm button uses this listener; cancel has its own lambda.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String strColor = "";
            StringBuilder builder = new StringBuilder();
            if (items != null) {
                for (ColorBean colorBean : items) {
                    if (colorBean.isSelect()) {
                        // Each selected name gets a trailing comma, so picking two colours builds
                        // "A,B,".
                        builder.append(colorBean.getColorName() + ",");
                    }
                }
            }
            strColor = builder.toString();
            // Drops the final comma, so "A,B," becomes "A,B". With nothing selected the builder
            // stays empty and the listener gets an empty string.
            if (!TextUtils.isEmpty(strColor) && strColor.contains(",")) {
                strColor = strColor.substring(0, strColor.length() - 1);
            }
            // The popup closes only when a listener is set; with none, confirm leaves it open.
            if (listener != null) {
                listener.onClick(strColor);
                dismiss();
            }
        }
    }

    public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

        private OnItemClickListener listener;
        private List<Integer> imgRes;
        private List<ColorBean> list;

        public RecycleViewAdapter(List<Integer> imgRes, List<ColorBean> list, OnItemClickListener listener) {
            this.list = list;
            this.imgRes = imgRes;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecycleViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dialog_ass_bottom_item, parent, false);
            return new RecycleViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecycleViewAdapter.ViewHolder holder, int position) {
            // An empty or null list binds nothing.
            if (list != null && list.size() != 0) {
                ColorBean colorBean = list.get(position);
                if (colorBean == null) {
                    return;
                }
                // The icon is drawn from the bean's current flag, so rows recycled after scrolling
                // show the right state.
                if(colorBean.isSelect()) {
                    holder.ivItem.setImageResource(R.drawable.dcm_edit_select);
                } else {
                    holder.ivItem.setImageResource(R.drawable.dcm_select_normal);
                }
                holder.tvItem.setText(list.get(position).getColorName());
                // Only the last row hides its divider.
                if (position == list.size() - 1) {
                    holder.divice.setVisibility(View.GONE);
                } else {
                    holder.divice.setVisibility(View.VISIBLE);
                }
                // Flips the bean's flag and swaps the icon directly without notifying the adapter.
                // The bean holds the state, so a later rebind draws the same icon.
                holder.item.setOnClickListener(v -> {
                    if (colorBean.isSelect()) {
                        holder.ivItem.setImageResource(R.drawable.dcm_select_normal);
                        colorBean.setSelect(false);
                    } else {
                        holder.ivItem.setImageResource(R.drawable.dcm_edit_select);
                        colorBean.setSelect(true);
                    }
            });
            }
        }

        @Override
        public int getItemCount() {
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout item;
            ImageView ivItem;
            TextView tvItem;
            View divice;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                ivItem = itemView.findViewById(R.id.iv_item);
                // Forced visible because every row shows a selection icon.
                ivItem.setVisibility(View.VISIBLE);
                tvItem = itemView.findViewById(R.id.tv_item);
                divice = itemView.findViewById(R.id.divice);
            }
        }
    }

}
