/*
 * Builds each channel row in code with a tick box, the channel caption and one of two labels
 * chosen by getAlertPlanStatus. The tick box is shown or hidden by the selecting state. The
 * selected flag lives on the Channel objects themselves, so ticks are shared with whoever holds
 * the same list; the adapter itself keeps only the selecting flag. A long press in mode 0 enters
 * selecting and asks the delegate to show its channel selection view. cancelChannelSelect leaves
 * selecting and clears every tick, while select all and select none rewrite the flags and redraw.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.tddatasdk.bean.Channel;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Channels with their arming state. A long press starts selecting channels (mode 0 only); while
 * selecting, a tap ticks the channel, otherwise a tap reports it to the delegate.
 */
public class AlertPlanChannelAdapter extends BaseAdapter {

    public interface AlertPlanChannelAdapterDelegate {
        void onClickChannel(Channel channel, int position);

        void isShowChannelSelectView(boolean isShow);

        void changeCheckAllStatus(boolean isAll);
    }

    private final Context context;
    private List<Channel> channels;
    /**
     * A long press starts selecting only when this is 0; with any other value selecting never
     * starts, so taps keep reaching the delegate.
     */
    private final int fromFlag;
    /**
     * While true, rows show their tick boxes and taps toggle ticks instead of reaching the
     * delegate; a long press sets it and only cancelChannelSelect clears it.
     */
    private boolean selecting;
    private AlertPlanChannelAdapterDelegate delegate;

    public AlertPlanChannelAdapter(Context context, List<Channel> channels, int fromFlag) {
        this.context = context;
        this.channels = channels;
        this.fromFlag = fromFlag;
    }

    public void setDelegate(AlertPlanChannelAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Swaps the list without redrawing, so the caller must call notifyDataSetChanged. Ticks of the
     * new list are whatever its Channel objects already hold, and the selecting flag is kept.
     */
    public void updataList(List<Channel> channels) {
        this.channels = channels;
    }

    public void cancelChannelSelect() {
        selecting = false;
        setAllSelected(false);
    }

    public void channelSelectAll() {
        setAllSelected(true);
    }

    public void channelSelectNone() {
        setAllSelected(false);
    }

    public boolean isHaveSlectChannel() {
        if (channels == null) {
            return false;
        }
        for (Channel channel : channels) {
            if (channel.isSelect()) {
                return true;
            }
        }
        return false;
    }

    private void setAllSelected(boolean select) {
        if (channels != null) {
            for (Channel channel : channels) {
                channel.setSelect(select);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reads channels without a null check; it is only called from a row tap, when a row and so the
     * list exist. An empty list counts as all selected.
     */
    private boolean isAllSelected() {
        for (Channel channel : channels) {
            if (!channel.isSelect()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused, so each row's listeners
        // capture their own channel and position.
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 24, 24, 24);
        Channel channel = channels.get(position);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setChecked(channel.isSelect());
        // The box only displays the tick; the row's click listener handles taps, so the box must
        // not consume them.
        checkBox.setClickable(false);
        checkBox.setVisibility(selecting ? View.VISIBLE : View.GONE);
        row.addView(checkBox);
        TextView name = new TextView(context);
        name.setText(channel.getStrCaption());
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView state = new TextView(context);
        // Status 1 shows the protect label; any other value shows the removal label.
        state.setText(BCLStringUtils.getString(channel.getAlertPlanStatus() == 1
                ? R.string.dcm_alert_channel_protect_btn : R.string.dcm_alert_channel_removal_btn));
        row.addView(state);
        row.setOnClickListener(v -> {
            if (selecting) {
                channel.setSelect(!channel.isSelect());
                notifyDataSetChanged();
                if (delegate != null) {
                    // After each toggle the delegate learns whether every channel is now ticked,
                    // for example to switch its select-all control.
                    delegate.changeCheckAllStatus(isAllSelected());
                }
            } else if (delegate != null) {
                delegate.onClickChannel(channel, position);
            }
        });
        row.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed; a long press while already
            // selecting does nothing.
            if (fromFlag != 0 || selecting) {
                return false;
            }
            selecting = true;
            // The pressed channel becomes the first tick.
            channel.setSelect(true);
            notifyDataSetChanged();
            if (delegate != null) {
                delegate.isShowChannelSelectView(true);
            }
            return true;
        });
        return row;
    }
}
