/*
 * Binds a host list to an expandable list: each group row shows a host's caption, and a host with
 * channels gets one child row that is a grid of all its channels. Group rows reuse inflated views
 * through a holder kept in the view tag. Each child bind builds a new channel grid adapter from
 * the host's current channels. update swaps the list reference without notifying the view.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
    private List<Host> hosts;
    private Context context;
    private GridView gridView;
    private ExpandableListViewAdapterDelegate delegate;

    public ExpandableListViewAdapter(Context context, List<Host> hosts) {
        this.context = context;
        this.hosts = hosts;
    }

    @Override
    public int getGroupCount() {
        return hosts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 or 1, never the channel count: a host with 5 channels still has one child,
        // because that single row holds the grid of all 5.
        return hosts.get(groupPosition).getChannels().isEmpty() ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return hosts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hosts.get(groupPosition).getChannels().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A missing list or an out-of-range position returns null instead of a row view and logs
        // an error.
        if (hosts == null || hosts.size() <= groupPosition) {
            BCLLog.e("favouriteGroups == null || favouriteGroups.size() <= groupPosition");
            return null;
        }
        ViewHolderGroup holderGroup;
        // A recycled view already carries its holder in the tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_select_host_parent, null);
            holderGroup = new ViewHolderGroup();
            holderGroup.hostName = (TextView) convertView.findViewById(R.id.txt_host_name);
            holderGroup.imgSelect = (ImageView) convertView.findViewById(R.id.img_parent_select);
            convertView.setTag(holderGroup);
        } else {
            holderGroup = (ViewHolderGroup) convertView.getTag();
        }

        Host host = hosts.get(groupPosition);
        if (host == null) {
            BCLLog.e("favouriteGroup == null");
            return null;
        }

        holderGroup.hostName.setText(host.getStrCaption());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_alarm_select_host_children, null);
        }
        // The child layout's root must itself be a GridView, since the inflated or recycled view
        // is cast directly; the field keeps only the grid bound most recently.
        gridView = (GridView) convertView;
        // A new adapter per bind means each recycled grid shows the channels of the group now
        // being drawn.
        SelectChannelGridViewAdapter gridViewAdapter = new SelectChannelGridViewAdapter(context, hosts.get(groupPosition).getChannels());
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only replaces the list; callers must call notifyDataSetChanged for the rows to refresh.
     */
    public void update(List<Host> hosts) {
        this.hosts = hosts;
    }

    private class ViewHolderGroup {
        TextView hostName;
        ImageView imgSelect;
    }

    private class ViewHolderChild {
        TextView channelNameText;
        ImageButton deleteChannelNameImg;
    }

    public interface ExpandableListViewAdapterDelegate {
        void onclickEditGroupName(String groupName);

        void onClickChangeStatue();
    }

    public void setDelegate(ExpandableListViewAdapterDelegate delegate) {
        this.delegate = delegate;
    }
}
