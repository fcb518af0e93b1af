/*
 * Turns each share-request push message into one list row, showing the device ID and the
 * requesting user's name and passing accept or reject taps back to the caller. The message content
 * is parsed into a request bean through SMShareDeviceUtil. For connection type ALI the stored ID
 * is first decrypted into a display serial number. Both buttons share one click handler that hands
 * the row's original PushMessageInfo to the listener. The listener is read at tap time, so
 * setListener can be called before or after rows are bound.
 */
package com.braleria.sharedevice.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.PushMessageInfo;
import com.mobile.basesdk.bean.RequestShareDeviceMessageBean;
import com.mobile.basesdk.config.Enum.ConnType;
import com.braleria.R;
import com.braleria.sharedevice.util.SMShareDeviceUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

public class SMDealShareRequestListAdapter extends BaseQuickAdapter<PushMessageInfo, SMDealShareRequestListAdapter.ViewHolder> {

    /**
     * Looked up on every tap rather than captured at bind time; when it is still null a tap only
     * logs an error.
     */
    public OnDealShareRequestListener onDealShareRequestListener;

    public SMDealShareRequestListAdapter() {
        // The row layout must contain the device_id, tv_user_name, tv_accept and tv_reject views
        // that ViewHolder looks up.
        super(R.layout.item_deal_share_request_list);
    }

    public void setListener(OnDealShareRequestListener onDealShareRequestListener) {
        this.onDealShareRequestListener = onDealShareRequestListener;
    }

    @Override
    protected void convert(ViewHolder holder, PushMessageInfo pushMessageInfo) {
        if (pushMessageInfo == null) {
            return;
        }

        // If the content does not parse, bean is null and both the device id and the user name
        // are cleared here.
        RequestShareDeviceMessageBean bean = SMShareDeviceUtil.formatSharePushMes(pushMessageInfo.getContent());
        String showDeviceId = getShowDeviceId(bean);
        // Rows are recycled, so the text is always set, even to empty, to avoid showing the
        // previous row's ID.
        if (!TextUtils.isEmpty(showDeviceId)) {
            holder.tvDeviceId.setText(showDeviceId);
        } else {
            holder.tvDeviceId.setText("");
        }

        // The name is appended to a localized prefix string; a missing bean or an empty name
        // clears the field for the same recycling reason.
        if (bean != null && !TextUtils.isEmpty(bean.getUserName())) {
            holder.tvUserName.setText(BCLStringUtils.getString(R.string.sm_share_request_to_user) + bean.getUserName());
        } else {
            holder.tvUserName.setText("");
        }

        // The anonymous listener captures this row's pushMessageInfo, so the callback gets the
        // message of the button tapped, not of a later-bound row.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDealShareRequestListener == null) {
                    BCLLog.e("onDealShareRequestListener == null");
                    return;
                }

                // Both buttons share this handler and are told apart by view ID; any other ID does
                // nothing.
                int id = v.getId();
                if (id == R.id.tv_reject) {
                    onDealShareRequestListener.onReject(pushMessageInfo);
                } else if (id == R.id.tv_accept) {
                    onDealShareRequestListener.onAccept(pushMessageInfo);
                }
            }
        };
        holder.tvAccept.setOnClickListener(clickListener);
        holder.tvReject.setOnClickListener(clickListener);
    }

    /**
     * Returns an empty string for a null bean or an empty device ID. Otherwise it returns the raw
     * ID, or for ALI devices the result of getShowSNByDN, which is decrypted and cut to at most 17
     * characters.
     */
    private String getShowDeviceId(RequestShareDeviceMessageBean bean) {
        if (bean == null) {
            return "";
        }

        String deviceId = "";
        if (TextUtils.isEmpty(bean.getDeviceId())) {
            return deviceId;
        } else {
            deviceId = bean.getDeviceId();
        }

        if (bean.getDeviceConnectType() == ConnType.ALI.getValue()) {
            deviceId = SMShareDeviceUtil.getShowSNByDN(deviceId);
        }
        return deviceId;
    }

    /**
     * Finds the four text views once per row view so convert does not search the layout again.
     */
    public class ViewHolder extends BaseViewHolder {
        private TextView tvDeviceId;
        private TextView tvUserName;
        private TextView tvAccept;
        private TextView tvReject;

        public ViewHolder(View view) {
            super(view);
            tvDeviceId = view.findViewById(R.id.device_id);
            tvUserName = view.findViewById(R.id.tv_user_name);
            tvAccept = view.findViewById(R.id.tv_accept);
            tvReject = view.findViewById(R.id.tv_reject);
        }
    }

    /**
     * Both methods get the unchanged PushMessageInfo of the tapped row.
     */
    public interface OnDealShareRequestListener {
        void onReject(PushMessageInfo item);

        void onAccept(PushMessageInfo item);
    }
}
