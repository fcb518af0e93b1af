/*
 * Binds a list of Host objects to rows in a device activation search list, showing each host's
 * product id or address, a selection image and an activation label. Selection is stored in each
 * Host's own select flag, so the adapter and any code holding the same list see the same state. A
 * click on a row's select area toggles that flag. Both clicks and row renders report the
 * any-selected and all-selected results to the registered delegate. selectAll flips selection for
 * the whole list and redraws it.
 */
package com.zalrevio.activation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class ADMDeviceActivationSearchListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference; getCount and getItem assume it is non-null.
     */
    private List<Host> hostlist;
    private Context context;
    /**
     * Chooses which Host field labels each row: 2001 and 2006 show the product id, 2002 the
     * address.
     */
    private int addFromType;
    private DeviceSearchAdapterDelegate deviceSearchAdapterDelegate;

    /**
     * Both methods are always called together, any-selected first, after each select-area click
     * and each getView call.
     */
    public interface DeviceSearchAdapterDelegate {
        void isHasSelected(boolean bHaveSelect);

        void isSelectAll(boolean bIsSelectAll);
    }

    private boolean isChoice;
    private int selectIndex = -1;


    public ADMDeviceActivationSearchListAdapter(Context context, List<Host> list, int addFromType) {
        this.context = context;
        this.hostlist = list;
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


    /**
     * Swaps the backing list without redrawing; rows change only after notifyDataSetChanged is
     * called.
     */
    public void updataList(List<Host> hostlist) {
        this.hostlist = hostlist;
    }

    public void updateSelectIndex(boolean isChoice, int selectIndex) {
        this.isChoice = isChoice;
        this.selectIndex = selectIndex;
    }


    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than hosts when the list
        // changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View lookups run only for newly inflated rows; recycled rows reuse the holder stored in
        // their tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adm_activation_list_item_view, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.deviceSearchTextIport = (TextView) convertView.findViewById(R.id.device_device_text_iport);
            viewHolder.imgSelectChoice = (ImageView) convertView.findViewById(R.id.iv_select_choice);
            viewHolder.flSelectChoice = (FrameLayout) convertView.findViewById(R.id.fl_select_choice);
            viewHolder.activationStatus = (TextView) convertView.findViewById(R.id.tv_activation_status);
            viewHolder.arrowRightIv = (ImageView) convertView.findViewById(R.id.tv_arrow_right);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (hostlist.size() < position) {
            BCLLog.e("hostlist.size() < position");
            return convertView;
        }

        Host item = hostlist.get(position);
        // Any other addFromType leaves the label text unchanged.
        if (addFromType == 2001) {
            viewHolder.deviceSearchTextIport.setText(item.getStrProductId());
        } else if (addFromType == 2002) {
            viewHolder.deviceSearchTextIport.setText(item.getAddress());
        } else if (addFromType == 2006) {
            viewHolder.deviceSearchTextIport.setText(item.getStrProductId());
        }

        // The image is set on every bind so a recycled row does not keep the previous host's
        // selection look.
        if (item.isSelect()) {
            viewHolder.imgSelectChoice.setImageResource(R.drawable.adm_share_select);
        } else {
            viewHolder.imgSelectChoice.setImageResource(R.drawable.adm_share_select_normal);
        }

        // 激活状态 1:已激活
        if (item.getActivation() == 1) {
            viewHolder.activationStatus.setText(BCLStringUtils.getString(R.string.adm_wifiipc_already_active));
            viewHolder.activationStatus.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
            // INVISIBLE rather than GONE keeps the arrow's space, so row layout does not shift
            // between states.
            viewHolder.arrowRightIv.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.activationStatus.setText(BCLStringUtils.getString(R.string.adm_device_goto_active));
            viewHolder.activationStatus.setTextColor(context.getColor(R.color.dm_color_not_activated));
            viewHolder.arrowRightIv.setVisibility(View.VISIBLE);
        }

        // The listener updates this row's image through holder directly instead of redrawing the
        // whole list.
        final ViewHolder holder = viewHolder;
        // Each bind installs a new listener, so a recycled row always acts on the host now at its
        // position.
        viewHolder.flSelectChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activated hosts cannot be toggled, so the click does nothing for them.
                if (item.getActivation() == 1) {
                    return;
                }
                item.setSelect(!(item.isSelect()));
                if (item.isSelect()) {
                    holder.imgSelectChoice.setImageResource(R.drawable.adm_share_select);
                } else {
                    holder.imgSelectChoice.setImageResource(R.drawable.adm_share_select_normal);
                }
                if (deviceSearchAdapterDelegate != null) {
                    deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
                    deviceSearchAdapterDelegate.isSelectAll(isSelectAll());
                }
            }
        });

        // Reporting on every bind is how the delegate learns of selectAll changes, since selectAll
        // itself only calls notifyDataSetChanged.
        if (deviceSearchAdapterDelegate != null) {
            deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
            deviceSearchAdapterDelegate.isSelectAll(isSelectAll());
        }

        return convertView;
    }


    static class ViewHolder {
        TextView deviceSearchTextIport;
        ImageView imgSelectChoice, arrowRightIv;
        FrameLayout flSelectChoice;
        TextView activationStatus;
    }


    /**
     * Works as one toggle. If any host is selected, every non-null host is cleared, activated ones
     * included. Otherwise every non-null host that is not activated is selected. With A activated
     * and B and C unselected, one call selects B and C and a second clears both. A null or empty
     * list does nothing.
     */
    public void selectAll() {
        if (hostlist == null || hostlist.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return;
        }

        if (isHaveSelect()) {
            for (Host host : hostlist) {
                if (host == null) {
                    continue;
                }
                host.setSelect(false);
            }
        } else {
            for (Host host : hostlist) {
                if (host == null) {
                    continue;
                }
                if (host.getActivation() == 1) {
                    continue;
                }else {
                    host.setSelect(true);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Skips null entries and returns at the first selected host; a null or empty list gives false.
     */
    private boolean isHaveSelect() {
        if (hostlist == null || hostlist.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }

        for (Host host : hostlist) {
            if (host == null) {
                continue;
            }

            if (host.isSelect()) {
                return true;
            }
        }
        return false;
    }


    /**
     * True only if every non-null host is selected. This adapter never selects activated hosts, so
     * if A is activated and unselected while B and C are selected, the result is false. A null or
     * empty list also gives false.
     */
    private boolean isSelectAll() {
        if (hostlist == null || hostlist.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }

        for (Host host : hostlist) {
            if (host == null) {
                continue;
            }

            if (!host.isSelect()) {
                return false;
            }
        }
        return true;
    }


    /**
     * May be null; every call site checks before use.
     */
    public void setDelegate(DeviceSearchAdapterDelegate deviceSearchAdapterDelegate) {
        this.deviceSearchAdapterDelegate = deviceSearchAdapterDelegate;
    }
}
