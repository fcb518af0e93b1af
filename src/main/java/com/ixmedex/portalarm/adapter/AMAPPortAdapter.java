/*
 * Binds a list of PortAlarmEnableInfo entries to rows labelled with a port number. Each row's text
 * colour shows whether the port is enabled. Taps on enabled rows are forwarded to an optional
 * listener with the row position. The list is kept by reference, so callers must notify the
 * adapter after changing it.
 */
package com.ixmedex.portalarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.common.bean.PortAlarmEnableInfo;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * <pre>
 *     desc   : 端口报警列表适配器
 * </pre>
 */
public class AMAPPortAdapter extends RecyclerView.Adapter<AMAPPortAdapter.AMAPPortViewHolder> {

    private Context mContext;
    /**
     * A null list gives zero items instead of a crash in getItemCount.
     */
    private List<PortAlarmEnableInfo> alarmEnableInfoList;

    private OnAMAPPortItemClickListener mOnAMAPPortItemClickListener;

    public interface OnAMAPPortItemClickListener {
        /**
         * Receives the adapter position of the tapped row, not the port index stored in the entry.
         */
        void onSbtnClick(int position);
    }

    public void setOnAMAPPortItemClickListener(OnAMAPPortItemClickListener onAMAPPortItemClickListener) {
        this.mOnAMAPPortItemClickListener = onAMAPPortItemClickListener;
    }

    public AMAPPortAdapter(Context context, List<PortAlarmEnableInfo> alarmEnableInfoList) {
        this.mContext = context;
        this.alarmEnableInfoList = alarmEnableInfoList;
    }

    @Override
    public AMAPPortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ap_port, parent, false);
        return new AMAPPortViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AMAPPortViewHolder holder, int position) {
        final PortAlarmEnableInfo info = alarmEnableInfoList.get(position);

        // Ports are shown one-based, so the entry with index 0 is labelled as the localized prefix
        // followed by 1.
        holder.mTvAppPort.setText(BCLStringUtils.getString(R.string.am_remote_setting_port_alarm_port) + (info.getIndex() + 1));
        // Enabled ports use the title colour and disabled ones the hint colour.
        holder.mTvAppPort.setTextColor(info.isEnable() ? mContext.getResources().getColor(R.color.colorTextTitle) : mContext.getResources().getColor(R.color.colorTextHint));

        // The position is captured when the row is bound, and taps on disabled ports are ignored
        // even when a listener is set.
        holder.itemView.setOnClickListener(view -> {
            if (mOnAMAPPortItemClickListener != null && info.isEnable()) {
                mOnAMAPPortItemClickListener.onSbtnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {

        return alarmEnableInfoList != null ? alarmEnableInfoList.size() : 0;
    }


    class AMAPPortViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvAppPort;

        AMAPPortViewHolder(View view) {
            super(view);
            mTvAppPort = view.findViewById(R.id.tv_app_port);
        }
    }
}
