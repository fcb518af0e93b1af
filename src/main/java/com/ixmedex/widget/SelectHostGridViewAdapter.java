/*
 * Grid adapter for host rows: each row shows the host caption and a check image visible when the
 * host's select flag is set. A tap changes no flag here; it only passes the row position to the
 * delegate, which has to update the hosts and refresh this adapter for the check mark to move.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * Host rows of the alarm device filter; the selected host shows a check mark.
 */
public class SelectHostGridViewAdapter extends BaseAdapter {

    public interface SelectHostAdapterDelegate {
        void onClickHostItem(int position);
    }

    private Context context;
    private List<Host> hosts;
    private SelectHostAdapterDelegate delegate;

    public SelectHostGridViewAdapter(Context context, List<Host> hosts) {
        this.context = context;
        this.hosts = hosts;
    }

    /**
     * Replaces the list reference without redrawing; after a refresh, positions sent to the
     * delegate index the new list.
     */
    public void update(List<Host> hosts) {
        this.hosts = hosts;
    }

    public void setDelegate(SelectHostAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return hosts == null ? 0 : hosts.size();
    }

    @Override
    public Object getItem(int position) {
        return hosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dlg_select_host_item, parent, false);
        }
        Host host = hosts.get(position);
        TextView tvSelectHost = convertView.findViewById(R.id.tv_select_host);
        ImageView ivHostSelect = convertView.findViewById(R.id.iv_host_select);
        tvSelectHost.setText(host.getStrCaption());
        ivHostSelect.setVisibility(host.isSelect() ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.select_host_item_ll).setOnClickListener(v -> {
            if (delegate != null) {
                // The position is captured on each bind, so it matches the row's current index in
                // hosts.
                delegate.onClickHostItem(position);
            }
        });
        return convertView;
    }
}
