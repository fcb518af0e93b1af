/*
 * Grid adapter for channel cells: each cell shows the channel caption, and its text view's
 * selected state follows the channel's flag. A tap flips that one channel's flag, leaving the
 * others alone, redraws the grid and passes the channel to the delegate, so several channels can
 * be selected at once.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.tddatasdk.bean.Channel;

import java.util.List;

/**
 * Channel cells of the alarm device filter. A tap toggles the channel's selection.
 */
public class SelectChannelGridViewAdapter extends BaseAdapter {

    public interface SeelctChannelAdapterDelegate {
        void onClickChannelItem(Channel channel);
    }

    private Context context;
    private List<Channel> channels;
    private SeelctChannelAdapterDelegate delegate;

    public SelectChannelGridViewAdapter(Context context, List<Channel> channels) {
        this.context = context;
        this.channels = channels;
    }

    /**
     * Only the reference changes; notifyDataSetChanged is needed afterwards to redraw.
     */
    public void update(List<Channel> channels) {
        this.channels = channels;
    }

    public void setDelegate(SeelctChannelAdapterDelegate delegate) {
        this.delegate = delegate;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dlg_select_channel_item, parent, false);
        }
        final Channel channel = channels.get(position);
        TextView txt = convertView.findViewById(R.id.select_channel_item_txt);
        txt.setText(channel.getStrCaption());
        // The text view's selected state lets state-list colours or drawables in the layout show
        // the choice.
        txt.setSelected(channel.isSelect());
        convertView.findViewById(R.id.select_channel_item_ll).setOnClickListener(v -> {
            // The flag is flipped on the Channel object itself, so the change is seen by anyone
            // holding the list that was passed in.
            channel.setSelect(!channel.isSelect());
            notifyDataSetChanged();
            if (delegate != null) {
                delegate.onClickChannelItem(channel);
            }
        });
        return convertView;
    }
}
