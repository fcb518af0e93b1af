/*
 * Adapts a list of device network configs to rows that show each device's IP, a selection mark
 * when multiple choice is on, and a button that opens the device's IP in a browser. The list is
 * held by reference, and updataList swaps it and redraws. Each time a row is bound, the adapter
 * tells the optional delegate whether any device in the whole list is selected, so a screen can
 * enable or disable actions as selections change.
 */
package com.zalrevio.changeip.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.common.bean.DeviceNetConfig;
import com.mobile.commonlibrary.common.utils.WebUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * 修改IP的列表
 */
public class ADMChangeIpListAdapter extends BaseAdapter {

    /**
     * Must be non-null when the list view asks for a count, since getCount reads its size
     * directly.
     */
    private List<DeviceNetConfig> deviceNetConfigList;
    private Context context;
    private ChangeIpSearchAdapterDelegate deviceSearchAdapterDelegate;
    private int selectIndex = -1;
    private int addFromType;
    /**
     * Off by default; changing it does not redraw by itself, so the caller must refresh the list.
     */
    private boolean isMultipleChoice; //是否开启多选，默认不开启
    private boolean isChoice;

    public ADMChangeIpListAdapter(Context context, List<DeviceNetConfig> list, int addType) {
        this.context = context;
        this.deviceNetConfigList = list;
        this.addFromType = addType;
    }

    @Override
    public int getCount() {
        return deviceNetConfigList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceNetConfigList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Selection flags changed in place on the same list also need notifyDataSetChanged before rows
     * show them.
     */
    public void updataList(List<DeviceNetConfig> list) {
        this.deviceNetConfigList = list;
        notifyDataSetChanged();
    }

    public void openMultipleChoice(boolean isOpen) {
        isMultipleChoice = isOpen;
    }

    public void updateSelectIndex(boolean isChoice, int index) {
        this.isChoice = isChoice;
        this.selectIndex = index;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row view is inflated only when none is recycled, and its child views are cached in
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adm_changeip_list_item_view, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.tvDeviceIp = convertView.findViewById(R.id.tv_device_ip);
            viewHolder.imgSelectChoice = convertView.findViewById(R.id.img_select_choice);
            viewHolder.imgDeviceType = convertView.findViewById(R.id.img_dm_device_id);
            viewHolder.imgOpenWebUrl = convertView.findViewById(R.id.iv_web_broswer);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Guards against a position past the end, for example when the list was swapped between
        // layout and binding.
        if (deviceNetConfigList != null && deviceNetConfigList.size() > position) {
            DeviceNetConfig deviceNetConfig = deviceNetConfigList.get(position);
            // A null entry returns the row untouched, so a recycled row keeps showing whatever it
            // last held.
            if (deviceNetConfig == null) return convertView;
            viewHolder.tvDeviceIp.setText(deviceNetConfig.getStrIp());

            if (isMultipleChoice) {
                viewHolder.imgSelectChoice.setVisibility(View.VISIBLE);
                if (deviceNetConfigList.get(position).isSelect()) {
                    viewHolder.imgSelectChoice.setImageResource(R.drawable.adm_share_select);
                } else {
                    viewHolder.imgSelectChoice.setImageResource(R.drawable.adm_share_select_normal);
                }
            } else {
                viewHolder.imgSelectChoice.setVisibility(View.GONE);
            }

            // Called on every row bind with the answer for the whole list, so the delegate may
            // hear the same value many times.
            if (deviceSearchAdapterDelegate != null) {
                deviceSearchAdapterDelegate.isHasSelected(isHaveSelect());
            }

            // The listener is set again on each bind so that it captures this row's current
            // position.
            viewHolder.imgOpenWebUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because the list may have been replaced or
                    // shortened since the row was bound.
                    if (position >= deviceNetConfigList.size()) {
                        BCLLog.e("position >= deviceNetConfigList.size()");
                        return;
                    }
                    DeviceNetConfig config = deviceNetConfigList.get(position);
                    if (config == null) {
                        BCLLog.e("config==null");
                        return;
                    }
                    String ip = config.getStrIp();
                    if (TextUtils.isEmpty(ip)) {
                        BCLLog.e("TextUtil.isEmpty(ip)");
                        return;
                    }
                    ip = BCLStringUtils.format("http://%s", ip);
                    WebUtils.openWebWithUrlInBrowser(context, ip);
                }
            });
        }
        return convertView;
    }

    /**
     * 是否有选中的设备
     * true 有选择
     * false 没有选择
     */
    private boolean isHaveSelect() {
        // Returns true at the first selected non-null entry; a null or empty list counts as having
        // nothing selected.
        if (deviceNetConfigList == null || deviceNetConfigList.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }

        for (DeviceNetConfig deviceNetConfig : deviceNetConfigList) {
            if (deviceNetConfig == null) continue;
            if (deviceNetConfig.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null entries are skipped, so a list of selected, null, selected returns true; an empty list
     * returns false.
     */
    private boolean isSelectAll() {
        if (deviceNetConfigList == null || deviceNetConfigList.size() <= 0) {
            BCLLog.e("hostlist == null || hostlist.size() <= 0");
            return false;
        }

        for (DeviceNetConfig deviceNetConfig : deviceNetConfigList) {
            if (deviceNetConfig == null) continue;
            if (!deviceNetConfig.isSelect()) return false;
        }
        return true;
    }

    public void setDelegate(ChangeIpSearchAdapterDelegate delegate) {
        deviceSearchAdapterDelegate = delegate;
    }

    static class ViewHolder {
        ImageView imgSelectChoice;
        TextView tvDeviceIp;
        ImageView imgDeviceType;
        ImageView imgOpenWebUrl; //打开网页
    }

    /**
     * Lets the hosting screen learn whether any device is selected without scanning the list
     * itself.
     */
    public interface ChangeIpSearchAdapterDelegate {
        void isHasSelected(boolean isHasSelected);
    }
}
