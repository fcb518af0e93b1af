/*
 * Binds a host's channels into a vertical list of rows, each with a caption and a select icon, and
 * reports taps to a single listener. The owner calls setChannels and then attaches the adapter. On
 * a tap, a row only flips its own icon and reports the new state. The Channel's own flag is left
 * for the listener to update. Row captions come from either the host or the channel, depending on
 * the device type.
 */
package com.braleria.sharedevicetdlogined.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.basesdk.config.Enum;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;

public class SMShareDeviceTdLoginedAdapter extends RecyclerView.Adapter<SMShareDeviceTdLoginedAdapter.MyViewHolder> {

    private Context mContext;
    private List<Channel> mChannels;
    /**
     * These fields are set only through setChannels. Until then, getItemCount reports 0 and no row
     * binds.
     */
    private Host mHost;

    public SMShareDeviceTdLoginedAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.sm_item_share_device_td_logined, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Both click handlers below reuse the position captured here at bind time.
        final Channel channel = mChannels.get(position);
        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }

        // 单目网络摄像机或智能摄像机显示设备名称，其他显示通道名称
        int devTypeId = Enum.DevType.IpCamera.getValue();
        // Shows the host caption when the host is an IP camera that is not a binocular device, or
        // a smart camera, and its caption is non-empty; otherwise it shows the channel caption.
        // Because || short-circuits, devTypeId is reassigned to the smart-camera value only when
        // the IP-camera test fails. Example: a smart camera captioned "Lobby" labels every row
        // "Lobby".
        if (null != mHost && ((devTypeId == mHost.getiDevTypeId() && !TDDataSDK.getInstance().isBinocularDevice(mHost)) || (devTypeId = Enum.DevType.SmartCamera.getValue()) ==
                mHost.getiDevTypeId()) && !TextUtils.isEmpty(mHost.getStrCaption())) {
            myViewHolder.mTvChannelName.setText(this.mHost.getStrCaption());
        } else {
            myViewHolder.mTvChannelName.setText(channel.getStrCaption());
        }

        if (channel.isSelect()) {
            myViewHolder.imgCbChannel.setImageResource(R.drawable.sm_package_select);
        } else {
            myViewHolder.imgCbChannel.setImageResource(R.drawable.sm_package_normal);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener != null) {
                    // This value is computed from the Channel's flag, which this handler never
                    // changes. The listener must call setSelect, or the next tap reports the same
                    // value again.
                    boolean rst = !channel.isSelect();
                    if (rst) {
                        myViewHolder.imgCbChannel.setImageResource(R.drawable.sm_package_select);
                    } else {
                        myViewHolder.imgCbChannel.setImageResource(R.drawable.sm_package_normal);
                    }
                    mOnAdapterListener.onSelectedClick(position, rst);
                }
            }
        });

        // This is the same toggle as the row click, so tapping the icon directly behaves
        // identically.
        myViewHolder.imgCbChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterListener != null) {
                    boolean rst = !channel.isSelect();
                    if (rst) {
                        myViewHolder.imgCbChannel.setImageResource(R.drawable.sm_package_select);
                    } else {
                        myViewHolder.imgCbChannel.setImageResource(R.drawable.sm_package_normal);
                    }
                    mOnAdapterListener.onSelectedClick(position, rst);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == mChannels ? 0 : mChannels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvChannelName;
        private CheckBox mCbChannel;
        private ImageView imgCbChannel;

        MyViewHolder(View view) {
            super(view);
            mTvChannelName = (TextView) view.findViewById(R.id.tv_channel_name);
            mCbChannel = (CheckBox) view.findViewById(R.id.cb_channel);
            imgCbChannel = (ImageView) view.findViewById(R.id.img_cb_channel);
        }
    }

    /**
     * Stores the references without notifying the list. Callers either attach the adapter
     * afterwards or call notifyDataSetChanged.
     */
    public void setChannels(Host host, List<Channel> channels) {
        this.mHost = host;
        this.mChannels = channels;
    }

    public interface OnAdapterListener {
        void onSelectedClick(int position, boolean isSelected);
    }

    private OnAdapterListener mOnAdapterListener;

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.mOnAdapterListener = onAdapterListener;
    }
}
