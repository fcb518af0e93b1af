/*
 * Backs a RecyclerView that shows one device network detection run: adapter position 0 is always a
 * progress header, the last position is always a save/retry footer, and each position in between
 * maps to one ListItem whose type picks the layout and whose data and extra feed it. Header and
 * footer state live in adapter fields. Setters store a value and then notify only position 0 or
 * the last position, so onBindViewHolder re-reads the fields on rebind. Content rows come from
 * setItems or insertItem, and throttled footer clicks are forwarded to the ActionListener.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.aiot.lv.netdetect.R;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetTaskState;
import com.aliyun.aiot.lv.netdetect.ui.util.ViewEnabler;
import com.aliyun.aiot.lv.netdetect.ui.view.ItemView;
import com.aliyun.aiot.lv.netdetect.ui.view.LineChart;
import com.aliyun.aiot.lv.netdetect.ui.view.RunStateView;

import java.util.ArrayList;
import java.util.List;

public class DevNetDetectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header and footer types are private because they come from position alone; the public types
     * are the values callers put in ListItem.type, and each one selects a layout in
     * onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 1;//加载中View
    private static final int TYPE_FOOTER = 2;//尾部View
    public static final int TYPE_SUB_TITLE = 4;
    public static final int TYPE_STATE = 5;
    public static final int TYPE_PORT = 6;
    public static final int TYPE_ITEM = 7;
    public static final int TYPE_PING = 9;
    public static final int TYPE_ITEM_ID = 10;
    public static final int TYPE_LINE_CHART = 8;

    protected Context context;
    protected LayoutInflater inflater;
    private List<ListItem> items;
    private String loadingInfo;
    /**
     * Header progress in percent; 100 counts as finished and switches the header to its wrapped
     * layout instead of showing a progress value.
     */
    private int progress;
    /**
     * Passed as the enabled state of both footer buttons on every footer bind.
     */
    private boolean footerLoading;
    private boolean retryHidden;
    /**
     * One-shot flag set by finishProgress and cleared by the header bind that uses it.
     */
    private boolean scrollToTop;
    private ActionListener actionListener;
    /**
     * Set only in onAttachedToRecyclerView; finishProgress dereferences it, so that method must
     * run after the adapter is attached.
     */
    private RecyclerView recyclerView;

    public DevNetDetectAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, not a copy; changes made through it reach the RecyclerView only if
     * the caller also notifies.
     */
    public List<ListItem> getItems() {
        return items;
    }

    /**
     * 隐藏重试按钮
     */
    public void hideRetry() {
        retryHidden = true;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void resetProgress() {
        // Binding 0 makes the header reset when its view still shows a higher value from an
        // earlier run.
        setProgress(0);
    }

    /**
     * 完成检测
     */
    public void finishProgress() {
        recyclerView.findViewHolderForAdapterPosition(0);
        // Animation is requested only when the header is the first visible row; otherwise the next
        // bind applies the wrapped layout without animation.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                scrollToTop = true;
            }
        }
        setProgress(100);
    }

    @Override
    public int getItemCount() {
        // One header plus one footer surround the items. With 3 items there are 5 positions: 0 is
        // the header, 1 to 3 are items 0 to 2, and 4 is the footer.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Checked before the item lookup, so an empty list still gives a header at 0 and a footer
        // at 1.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        final int itemsCount = items.size();
        if (position > 0) {
            final int actualPos = position - 1;
            if (actualPos < itemsCount) {
                // Item rows report the ListItem's own type, so it has to be one of the layouts
                // handled in onCreateViewHolder.
                return items.get(actualPos).type;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final int itemViewType = viewHolder.getItemViewType();
        View itemView = viewHolder.itemView;
        if (itemViewType == TYPE_HEADER) {
            RunStateView stateView = ((StateViewHolder) viewHolder).stateView;
            stateView.setLoadingInfo(loadingInfo);
            // A lower stored progress means a new run has begun (for example, resetProgress stored
            // 0 while the view shows 100), so the view is reset before the new value is applied.
            if (stateView.getProgress() > progress) {
                stateView.reset();
            }
            // At 100 no progress value is set. scrollToTop chooses an animated or an immediate
            // switch to the wrapped layout, and clearing the flag makes later rebinds of the
            // header skip the animation.
            if (progress == 100) {
                if (scrollToTop) {
                    stateView.animateToWrap();
                    scrollToTop = false;
                } else {
                    stateView.applyWrapLayout();
                }
            } else {
                stateView.setProgress(progress);
            }
        } else if (itemViewType == TYPE_FOOTER) {
            Button btnSave = itemView.findViewById(R.id.run_task_save_btn);
            Button btnRetry = itemView.findViewById(R.id.run_task_retry_btn);
            // Retry is also removed from layout once hideRetry has run.
            ViewEnabler.setAllEnabled(footerLoading, btnSave, btnRetry);
            btnRetry.setVisibility(retryHidden ? View.GONE : View.VISIBLE);
        } else {
            final ListItem listItem;
            // Binds only when the holder's view type still equals the type of the item at this
            // position; otherwise the row is left as is. The assignment inside the condition
            // fetches the item for the switch.
            if (position > 0 && itemViewType == (listItem = items.get(position - 1)).type) {
                switch (itemViewType) {
                    case TYPE_SUB_TITLE:
                        TextView tvTitle = itemView.findViewById(R.id.tv_item_title);
                        tvTitle.setText((String) listItem.data);
                        break;
                    case TYPE_STATE:
                        // data holds a DevNetTaskState result code. The loading state shows only
                        // the spinner, while a create failure and every other code show the error
                        // group with a message.
                        int resultType = (int) listItem.data;
                        ProgressBar progressBar = itemView.findViewById(R.id.info_pb);
                        Group group = itemView.findViewById(R.id.group_error);
                        TextView infoTv = itemView.findViewById(R.id.tv_error_info);
                        if (DevNetTaskState.isStateLoading(resultType)) {
                            progressBar.setVisibility(View.VISIBLE);
                            group.setVisibility(View.GONE);
                            infoTv.setVisibility(View.GONE);
                        } else if (DevNetTaskState.isStateFailCreate(resultType)) {
                            progressBar.setVisibility(View.GONE);
                            group.setVisibility(View.VISIBLE);
                            infoTv.setVisibility(View.VISIBLE);
                            infoTv.setText(R.string.lv_dev_net_task_fail_create);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            group.setVisibility(View.VISIBLE);
                            infoTv.setVisibility(View.VISIBLE);
                            // One specific result code selects the detect-execution failure text;
                            // any other code that is neither loading nor a create failure gets the
                            // get-result failure text.
                            infoTv.setText(resultType == 1073741856 ?
                                    R.string.lv_dev_net_task_fail_execute_detect
                                    : R.string.lv_dev_net_task_fail_execute_get_result);
                        }
                        break;
                    case TYPE_PORT:
                        TextView tvName = itemView.findViewById(R.id.tv_item_port_ip);
                        tvName.setText((String) listItem.data);
                        ImageView ivTag = itemView.findViewById(R.id.iv_reachable);
                        // PORT items need the three-argument constructor with a Boolean extra,
                        // since a null extra cannot be unboxed here.
                        boolean reachable = (boolean) listItem.extra;
                        ivTag.setImageResource(reachable ? R.drawable.lv_ic_dev_net_detect_port_success
                                : R.drawable.lv_ic_dev_net_detect_port_fail);
                        break;
                    case TYPE_PING:
                        ItemView uploadSpeedView = itemView.findViewById(R.id.item_view_upload_speed);
                        ItemView downloadSpeedView = itemView.findViewById(R.id.item_view_download_speed);
                        // Whatever the view ids say, the first ItemView shows the ping target from
                        // data and the second shows the delay from extra.
                        uploadSpeedView.setTitle(uploadSpeedView.getContext().getString(R.string.lv_dev_net_task_item_ping_subtitle_ip));
                        uploadSpeedView.setInfo((String) listItem.data);
                        downloadSpeedView.setTitle(uploadSpeedView.getContext().getString(R.string.lv_dev_net_task_item_ping_subtitle_delay));
                        downloadSpeedView.setInfo((String) listItem.extra);
                        break;
                    case TYPE_LINE_CHART:
                        ((LineChart) itemView.findViewById(R.id.item_view_line_chart_upload)).setData((List) listItem.data);
                        ((LineChart) itemView.findViewById(R.id.item_view_line_chart_download)).setData((List) listItem.extra);
                        break;
                    case TYPE_ITEM_ID:
                        ItemView taskIdItemView = itemView.findViewById(R.id.item_view);
                        taskIdItemView.setType(2);
                        taskIdItemView.setTitle((String) listItem.data);
                        String text = taskIdItemView.getContext().getString(R.string.lv_dev_net_task_copy);
                        // The copy button's click handler is attached in onCreateViewHolder, so
                        // this bind only sets the texts.
                        taskIdItemView.setInfoAndButton((String) listItem.extra, text);
                        break;
                    case TYPE_ITEM:
                        ItemView itemView1 = itemView.findViewById(R.id.item_view);
                        itemView1.setTitle((String) listItem.data);
                        itemView1.setInfo((String) listItem.extra);
                        itemView1.setShowTopLine(true);
                        break;
                    default:
                }
            }
        }
    }

    private void copyItemInfo(View v) {
        // Acts only when the clicked view is an ItemView. It copies that view's current info text
        // as an unlabeled plain-text clip and confirms with a short toast.
        if (v instanceof ItemView) {
            ItemView itemView = (ItemView) v;
            String loginId = itemView.getInfo();
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, loginId);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, context.getString(R.string.task_id_copy), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view;
        if (i == TYPE_HEADER) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_header, viewGroup, false);
            // loadingInfo is applied here when the header holder is created, and again on each
            // bind in onBindViewHolder.
            return new StateViewHolder(view, loadingInfo);
        }
        if (i == TYPE_SUB_TITLE) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_content_sub_title, viewGroup, false);
        } else if (i == TYPE_PORT) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_content_port, viewGroup, false);
        } else if (i == TYPE_ITEM || i == TYPE_ITEM_ID) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_content_item, viewGroup, false);
            if (i == TYPE_ITEM_ID) {
                ItemView taskIdItemView = view.findViewById(R.id.item_view);
                // The listener is set once per created holder, and copyItemInfo reads the info at
                // click time, so a recycled holder copies whatever its latest bind set.
                taskIdItemView.setBtnClickListener(v -> copyItemInfo(v));
            }
        } else if (i == TYPE_LINE_CHART) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_content_band_width, viewGroup, false);
        } else if (i == TYPE_PING) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_content_ping, viewGroup, false);
        } else if (i == TYPE_STATE) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_content_state, viewGroup, false);
        } else if (i == TYPE_FOOTER) {
            view = inflater.inflate(R.layout.lv_item_detect_dev_net_footer, viewGroup, false);
            // Footer listeners are attached once when the holder is created; onBindViewHolder only
            // changes enabled state and visibility.
            bindFooterButtons(view);
        } else {
            view = null;
        }
        // Every row except the header uses a plain anonymous holder and looks its views up by id
        // on each bind.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * actionListener is read at click time, not captured, so setActionListener may be called
     * before or after the footer exists; with no listener set, clicks do nothing.
     */
    private void bindFooterButtons(View footerView) {
        Button btnSave = footerView.findViewById(R.id.run_task_save_btn);
        Button btnRetry = footerView.findViewById(R.id.run_task_retry_btn);
        btnSave.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (actionListener != null) {
                    actionListener.onSave();
                }
            }
        });
        btnRetry.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (actionListener != null) {
                    actionListener.onRetry();
                }
            }
        });
    }

    /**
     * 显示加载底部View
     */
    public void showLoadingFooter() {
        footerLoading = true;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Only the header row is rebound; onBindViewHolder applies the value.
        notifyItemChanged(0);
    }

    /**
     * 隐藏加载底部View
     */
    public void hideLoadingFooter() {
        footerLoading = false;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setLoadingInfo(String loadingInfo) {
        this.loadingInfo = loadingInfo;
        notifyItemChanged(0);
    }

    public void setItems(List<ListItem> items) {
        // null is ignored and the previous list is kept; otherwise the given list is held by
        // reference and every row is rebound.
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public final void insertItem(int pos, ListItem item) {
        if (item == null) {
            return;
        }

        // pos is clamped into 0..size, so out-of-range indexes append or prepend. With 3 items,
        // pos 10 becomes 3 and the row appears at adapter position 4, just before the footer.
        int orgItemCount = items.size();
        if (pos > orgItemCount) {
            pos = orgItemCount;
        } else if (pos < 0) {
            pos = 0;
        }
        items.add(pos, item);
        notifyItemInserted(toAdapterPosition(pos));
    }

    // Maps an item index to its adapter position, skipping the header
    public int toAdapterPosition(int itemPos) {
        return itemPos + 1;
    }

    public interface ActionListener {
        void onSave();

        void onRetry();
    }

    private static class StateViewHolder extends RecyclerView.ViewHolder {
        private RunStateView stateView;

        public StateViewHolder(View view, String loadingInfo) {
            super(view);
            stateView = view.findViewById(R.id.lv_detect_state);
            stateView.setLoadingInfo(loadingInfo);
        }
    }

    /**
     * Row model in which type selects both the layout and the meaning of data and extra.
     * onBindViewHolder casts these per type, so a payload of the wrong class fails with a
     * ClassCastException at bind.
     */
    public static class ListItem {
        int type;
        Object data;
        Object extra;

        /**
         * Leaves extra null, so it suits only types whose bind reads data alone, such as SUB_TITLE
         * and STATE.
         */
        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        public Object getExtra() {
            return extra;
        }

        /**
         * Does not notify the adapter; the caller must notify the row's adapter position for the
         * change to show.
         */
        public void setData(Object data) {
            this.data = data;
        }

        public ListItem(int type, Object data, Object extra) {
            this.type = type;
            this.data = data;
            this.extra = extra;
        }
    }
}
