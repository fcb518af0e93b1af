/*
 * Binds a list of Host records to rows of a device search list. Each row shows one text and a type
 * icon, picked by the addFromType code given at construction, plus an optional select mark.
 * updataList swaps in a copy of a new list and redraws, and openMultipleChoice turns the select
 * marks on. Each time a row is bound, getView also scans the whole list and tells the delegate
 * whether any host is selected and whether all are, so the delegate hears about selection changes
 * only as rows are redrawn.
 */
package com.zalrevio.add.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

/**
 * 搜索设备适配器(公用)
 */
public class ADMDeviceSearchAdapter extends BaseAdapter {

    /**
     * Replaced, not changed in place, by updataList. getCount and getView read it directly, so it
     * must be set before the list is shown.
     */
    private ArrayList<Host> hostlist;
    private Context context;
    /**
     * Picks which Host field and icon a row shows. A code other than 2001, 2002, 2006 or 2007 sets
     * neither, so the row keeps whatever the recycled view or the layout already had.
     */
    private int addFromType;
    private boolean isChoice;

    private int selectIndex = -1;//单选选中的item
    private boolean isMultipleChoice;//是否多选
    private DeviceSearchAdapterDelegate deviceSearchAdapterDelegate;

    public ADMDeviceSearchAdapter(Context context, ArrayList<Host> hostlist, int addFromType) {
        this.context = context;
        this.hostlist = hostlist;
        this.addFromType = addFromType;
    }

    @Override
    public int getCount() {
        return hostlist.size();
    }

    @Override
    public Object getItem(int position) {
        return hostlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument keeps the current list but still redraws. ArrayList.clone is shallow, so
     * later adds or removes on the caller's list are not seen here, but the Host objects and their
     * select flags are shared.
     */
    public void updataList(ArrayList<Host> dmHostlist) {
        if (null != dmHostlist) {
            hostlist = (ArrayList<Host>) dmHostlist.clone();
        }
        notifyDataSetChanged();
    }

    /**
     * 开启多选模式
     */
    public void openMultipleChoice(boolean isMultipleChoice) {
        // Takes effect at the next redraw; this method does not call notifyDataSetChanged.
        this.isMultipleChoice = isMultipleChoice;
    }

    /**
     * 单选下标
     *
     * @param selectIndex 选中的下标
     */
    public void updateSelectIndex(boolean isChoice, int selectIndex) {
        this.isChoice = isChoice;
        this.selectIndex = selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adm_device_add_dlgipportitem_view, null);
            viewHolder = new ViewHolder();
            // The holder is kept in the tag so that a recycled row skips the three findViewById
            // lookups.
            convertView.setTag(viewHolder);

            viewHolder.deviceSearchTextIport = (TextView) convertView.findViewById(R.id.device_device_text_iport);
            viewHolder.imgSelectChoice = (ImageView) convertView.findViewById(R.id.img_select_choice);
            viewHolder.imgDeviceType = (ImageView) convertView.findViewById(R.id.img_dm_device_id);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Decrypted for every row, though only the ALI case of code 2001 and the 2007 case display
        // it.
        String name = TDDataSDK.getInstance().decryPt(hostlist.get(position).getDeviceName());

        if (addFromType == 2001) {
            viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
            viewHolder.imgDeviceType.setImageResource(R.drawable.adm_device_add_id);
            // For code 2001 the product id is set first, then replaced by the decrypted name and
            // the SN icon when the host's connection type is ALI.
            if (hostlist.get(position).getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                viewHolder.deviceSearchTextIport.setText(name);
                viewHolder.imgDeviceType.setImageResource(R.drawable.adm_sn);
            }
        } else if (addFromType == 2002) {
            //搜索局域网
            viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getAddress());
            viewHolder.imgDeviceType.setImageResource(R.drawable.adm_device_add_ip);
        } else if (addFromType == 2006) {
            //搜索P2P
            viewHolder.deviceSearchTextIport.setText(hostlist.get(position).getStrProductId());
            viewHolder.imgDeviceType.setImageResource(R.drawable.adm_device_add_ip);
        } else if (addFromType == 2007) {
            //扫描二维码
            viewHolder.deviceSearchTextIport.setText(name);
            viewHolder.imgDeviceType.setImageResource(R.drawable.adm_sn);
        }

        //多选按钮显示
        if (isMultipleChoice) {
            // Selection is read from each Host's isSelect, not kept in the adapter, so it carries
            // across list refreshes that share the same Host objects.
            viewHolder.imgSelectChoice.setVisibility(View.VISIBLE);
            if (hostlist.get(position).isSelect()) {
                viewHolder.imgSelectChoice.setImageResource(R.drawable.adm_share_select);
            } else {
                viewHolder.imgSelectChoice.setImageResource(R.drawable.adm_share_select_normal);
            }
        } else {
            viewHolder.imgSelectChoice.setVisibility(View.GONE);
        }

        // Runs on every row bind, so each call walks the full list up to twice; for example, 10
        // visible rows over 50 hosts means up to 1000 checks per full redraw.
        if (null != deviceSearchAdapterDelegate) {
            deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
            deviceSearchAdapterDelegate.isSelectAll(isSelectAll());
        }

        return convertView;
    }


    /**
     * Returns true at the first selected host. Null entries are skipped, and an empty list gives
     * false with an error logged.
     */
    private boolean isHaveSelect() {
        if (hostlist == null || hostlist.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }
        for (Host host : hostlist) {
            if (null == host) {
                continue;
            }
            if (host.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false at the first unselected host. Null entries are skipped, so a list holding only
     * nulls counts as all selected, while an empty list gives false.
     */
    private boolean isSelectAll() {
        if (hostlist == null || hostlist.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }

        for (Host host : hostlist) {
            if (null == host) {
                continue;
            }
            if (!host.isSelect()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Optional; with no delegate, getView skips both selection scans.
     */
    public void setDelegate(DeviceSearchAdapterDelegate delegate) {
        this.deviceSearchAdapterDelegate = delegate;
    }


    /**
     * 反馈是否有选中，是否全选
     */
    public interface DeviceSearchAdapterDelegate {

        void isHasSelected(boolean isHasSelected);

        void isSelectAll(boolean isSelectAll);
    }

    static class ViewHolder {
        TextView deviceSearchTextIport;
        ImageView imgSelectChoice;
        ImageView imgDeviceType;
    }
}
