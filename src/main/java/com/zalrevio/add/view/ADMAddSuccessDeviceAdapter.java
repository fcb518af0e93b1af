/*
 * Backs a list view that shows one row per HostAddState: a device identifier and the add result,
 * as text and colour. The adapter keeps the list reference it is given, and updataList replaces
 * that reference. Because of that, the list only redraws after notifyDataSetChanged is called on
 * the adapter. Rows reuse views through a ViewHolder stored in each view's tag.
 */
package com.zalrevio.add.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.bean.HostAddState;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class ADMAddSuccessDeviceAdapter extends BaseAdapter {
    private Context context;
    private List<HostAddState> hostlist;

    /**
     * The list may be null: getCount then returns 0 and getItem returns null.
     */
    public ADMAddSuccessDeviceAdapter(Context context, List<HostAddState> hostlist) {
        this.context = context;
        this.hostlist = hostlist;
    }

    @Override
    public int getCount() {
        if (hostlist == null) {
            return 0;
        }
        return hostlist.size();
    }

    @Override
    public Object getItem(int position) {

        if (hostlist == null) {
            return null;
        }

        return hostlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position; there are no stable ids.
        return position;
    }

    public void updataList(List<HostAddState> hostlist) {
        this.hostlist = hostlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // The row layout is inflated only when no recycled view is offered. Its two TextViews are
        // cached in a ViewHolder set as the tag, so a recycled row skips findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            View view = LayoutInflater.from(this.context).inflate(R.layout.adm_add_device_lan_success_list_view, null);
            vh.deviceNum = (TextView) view.findViewById(R.id.text_device_num);
            vh.addState = (TextView) view.findViewById(R.id.text_device_add_state);
            view.setTag(vh);
            convertView = view;
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // An empty list, a position past the end or a null entry all return the view without
        // filling it.
        if (hostlist != null && hostlist.size() > 0) {
            if (hostlist.size() <= position) {
                return convertView;
            }
            HostAddState hostAddState = hostlist.get(position);

            if (hostAddState == null) {
                return convertView;
            }
            // Shows the product id by default. For ALI connection hosts, the text is replaced by
            // the device name after it passes through the SDK's decryPt.
            vh.deviceNum.setText(hostAddState.getHost().getStrProductId());

            if (hostAddState.getHost().getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                vh.deviceNum.setText(TDDataSDK.getInstance().decryPt(hostAddState.getHost().getDeviceName()));
            }
            // 0 is shown as success in the theme's Style_Color, but only when context is non-null.
            // -22 means not registered, -10 already bound, -30 group name exists and -32 device
            // name exists; any other code shows a generic failure. Every non-zero state is red.
            switch (hostAddState.getAddState()) {
                case 0:
                {
                    if(context != null){
                        vh.addState.setText(BCLStringUtils.getString(R.string.adm_device_videoplay_favoritecolection_add_group_success));
                        vh.addState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
                    }
                }
                break;
                case -22: {
                    vh.addState.setText(BCLStringUtils.getString(R.string.adm_device_notregister));
                    vh.addState.setTextColor(context.getResources().getColor(R.color.red));
                }
                break;

                case -10: {
                    if (TextUtils.isEmpty(hostAddState.getOwnerCaption())) {
                        vh.addState.setText(BCLStringUtils.getString(R.string.adm_device_has_bind_tip));
                    } else {
                        // Builds the text as "%s %s %s%s" from three string parts and the owner's
                        // caption. For parts A, B, C and owner X the result is "A X BC", with no
                        // space between the last two parts.
                        String ownerName = BCLStringUtils.format(
                                "%s %s %s%s",
                                BCLStringUtils.getString(R.string.adm_device_notaddtwice_one),
                                hostAddState.getOwnerCaption(),
                                BCLStringUtils.getString(R.string.adm_device_notaddtwice_two),
                                BCLStringUtils.getString(R.string.adm_device_notaddtwice_three));

                        vh.addState.setText(ownerName);
                    }
                    vh.addState.setTextColor(context.getResources().getColor(R.color.red));
                }
                break;

                case -30:
                    vh.addState.setText(BCLStringUtils.getString(R.string.adm_device_videoplay_favoritecolection_group_name_is_existed));
                    vh.addState.setTextColor(context.getResources().getColor(R.color.red));
                    break;

                case -32:
                    vh.addState.setText(BCLStringUtils.getString(R.string.adm_device_name_is_already_exist));
                    vh.addState.setTextColor(context.getResources().getColor(R.color.red));
                    break;

                default: {
                    vh.addState.setText(BCLStringUtils.getString(R.string.adm_device_remotesetting_add_user_failed));
                    vh.addState.setTextColor(context.getResources().getColor(R.color.red));
                }
                break;
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView deviceNum;
        TextView addState;
    }

}
