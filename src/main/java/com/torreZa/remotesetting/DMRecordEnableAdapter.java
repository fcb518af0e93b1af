/*
 * Shows one row per record-enable entry, each with a label and a switch, and reports taps back
 * through a delegate. A caller sets the list and the intelligent-alarm flag together through
 * setRecordEnables. The RecyclerView then asks getItemCount and binds each row, taking the label
 * from the entry's alarm kind and the switch state from its enable flag. A tap flips the entry's
 * flag in the model and passes the entry to the delegate.
 */
package com.torreZa.remotesetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torreZa.R;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class DMRecordEnableAdapter extends RecyclerView.Adapter<DMRecordEnableAdapter.DMRecordViewHolder> {
    private Context mContext;

    private Host host;
    private List<RecordEnable> recordEnables;
    private boolean enableIntelAlarm;

    private DMRecordEnableAdapterDelegate delegate;

    public DMRecordEnableAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public DMRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dm_alarm_record_enable,parent,false);
        return new DMRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DMRecordViewHolder holder, int position) {
        // A null entry is skipped, so the holder keeps whatever it showed at its last binding.
        RecordEnable recordEnable = recordEnables.get(position);
        if (recordEnable == null) {
            return;
        }
        // The motion flag is checked first and wins if both flags are set; if neither is set, the
        // label text is not touched.
        if (recordEnable.isMottonAlarm()){
            if(enableIntelAlarm) {
                holder.txtMotionAlarm.setText(BCLStringUtils.getString(R.string.dcm_smart_alarm_record));
            } else {
                holder.txtMotionAlarm.setText(BCLStringUtils.getString(R.string.dcm_move_alarm_record));
            }
        } else if (recordEnable.isCoverAlarm()) {
            holder.txtMotionAlarm.setText(BCLStringUtils.getString(R.string.dcm_cover_alarm_record));
        }
        holder.stMoveLinkageRecord.setChecked(recordEnable.isEnable());

        holder.rlMoveLinkageRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delegate != null) {
                    // Sets the model to the opposite of what the switch shows now; the switch
                    // itself is not toggled here. With no delegate set, a tap changes nothing at
                    // all.
                    recordEnable.setEnable(!holder.stMoveLinkageRecord.isChecked());
                    delegate.onItemRecord(recordEnable);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty rather than failing.
        return (recordEnables != null) ? recordEnables.size() : 0;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * The list is kept by reference and no notify call is made, so the caller has to refresh the
     * adapter after changing it.
     */
    public void setRecordEnables(List<RecordEnable> recordEnables, boolean enableIntelAlarm) {
        this.recordEnables = recordEnables;
        this.enableIntelAlarm = enableIntelAlarm;
    }

    public void setDelegate(DMRecordEnableAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public interface DMRecordEnableAdapterDelegate {
        //条目点击事件
        void onItemRecord(RecordEnable recordEnable);
    }

    public class DMRecordViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlMoveLinkageRecord;
        private AssSwitchButton stMoveLinkageRecord;

        private TextView txtMotionAlarm;

        DMRecordViewHolder(View view) {
            super(view);
            rlMoveLinkageRecord = (RelativeLayout) view.findViewById(R.id.rl_move_linkage_record);
            stMoveLinkageRecord = (AssSwitchButton) view.findViewById(R.id.st_move_linkage_record);
            txtMotionAlarm = (TextView) view.findViewById(R.id.am_type_motion_alarm);
        }
    }
}
