/*
 * Shows each host as a selectable row and lets the user toggle it. getView fills a row from its
 * Host: caption, a chosen or unchosen icon, and a text colour that follows the Host's choose flag.
 * Clicks flip that flag on the Host itself and then pass the whole list to the delegate. The list
 * is held by reference, so the code that supplied it reads the same flags.
 */
package com.bravobex.album.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public class AdvSearchAdapter extends BaseAdapter {

    private ViewHolder holder;
    /**
     * Starts empty, so getCount is 0 until setList supplies real hosts.
     */
    private List<Host> list = new ArrayList<Host>();
    private Context mContext;
    private AdvSearchAdapterDelegate delegate;
    private int position;

    public interface AdvSearchAdapterDelegate {

        /**
         * Receives the full host list after every toggle, not only the host that changed.
         */
        void getHostInfo(List<Host> hosts);
    }

    public AdvSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Keeps the caller's list object without copying it, and does not refresh; the caller must
     * call notifyDataSetChanged afterwards.
     */
    public void setList(List<Host> list) {
        this.list = list;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        this.position = position;
        ViewHolder holder;
        // A row is inflated and its child views cached in a ViewHolder tag only when no recycled
        // view is offered; recycled rows reuse the cached views.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_adv_search_view, null, false);
            holder.txtHost = (TextView) view.findViewById(R.id.tv_adv_search);
            holder.selectImg = (ImageView) view.findViewById(R.id.img_adv_search);
            holder.hotsRl = (RelativeLayout) view.findViewById(R.id.host_list);
            holder.lineImg = (ImageView) view.findViewById(R.id.avd_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A fresh listener is attached on every bind because a recycled row may now stand for a
        // different position; it captures this position and this holder.
        holder.hotsRl.setOnClickListener(new showHostInfo(list, position, holder));
        holder.txtHost.setText(list.get(position).getStrCaption());
        // Icon and colour are rebuilt from the Host's flag on every bind, so a recycled row never
        // keeps the previous host's look.
        if (list.get(position).isChoose()) {
            holder.selectImg.setImageResource(R.drawable.mm_device_select_choice);
            holder.txtHost.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
        } else {
            holder.selectImg.setImageResource(R.drawable.mm_device_select_choice_no);
            holder.txtHost.setTextColor(0xff000000);
        }
        // Only the last row hides its divider: with 3 hosts, positions 0 and 1 show the line and
        // position 2 does not.
        if (position == list.size() - 1) {
            holder.lineImg.setVisibility(View.GONE);
        } else {
            holder.lineImg.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private class ViewHolder {

        TextView txtHost;
        ImageView selectImg;
        RelativeLayout hotsRl;
        ImageView lineImg;
    }

    private class showHostInfo implements View.OnClickListener {

        private List<Host> hosts;
        private int position;
        private ViewHolder holder;

        public showHostInfo(List<Host> hosts, int position, ViewHolder holder) {
            this.hosts = hosts;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The row's views are updated directly rather than through notifyDataSetChanged, and
            // the Host in the shared list is changed in place.
            if (hosts.get(position).isChoose()) {
                holder.selectImg.setImageResource(R.drawable.mm_device_select_choice_no);
                holder.txtHost.setTextColor(0xff000000);
                hosts.get(position).setChoose(false);
            } else {
                hosts.get(position).setChoose(true);
                holder.selectImg.setImageResource(R.drawable.mm_device_select_choice);
                holder.txtHost.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            }
            if (delegate != null) {
                delegate.getHostInfo(hosts);
            }
        }
    }

    public void setDelegate(AdvSearchAdapterDelegate delegate) {
        this.delegate = delegate;
    }
}
