/*
 * Binds one row per AlarmEnable entry, showing a decoded linked mobile push label and a switch for
 * that alarm's push state. The entry list comes from setmAlarmEnableList and the click listener
 * from setOnAMAPUniversalClickListener. onBindViewHolder first clears whatever a recycled holder
 * carries. Then, only for entries that support mobile push and have push info, it sets the switch
 * and wires a tap on the enable area. That tap reports the inverted current state to the listener
 * along with a type code from getAlarmType. The intel alarm flag changes only the label of motion
 * alarm rows.
 */
package com.ixmedex.messagenotify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.mobile.basesdk.bean.TDAliDeviceNoticeInfo;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class AMMessageNotifactionAdapter extends RecyclerView.Adapter<AMMessageNotifactionAdapter.AMAPUniversalViewHolder> {
    private Context mContext;
    private Host host;
    private List<Channel> mList;

    /**
     * Rows are taken from this list by adapter position; while it is null the adapter reports no
     * rows.
     */
    private List<AlarmEnable> mAlarmEnableList;//设备告警总开关列表

    /**
     * Raw codes compared with AlarmEnable.getType(); getAlarmType turns them into the 1 to 4 codes
     * passed to the listener.
     */
    private int TYPE_MOTION_ALARM = 0;    // 移动侦测告警
    private int TYPE_LOST_ALARM = 1;      // 丢失告警
    private int TYPE_COVER_ALARM = 2;     // 遮挡告警
    private int TYPE_INTEL_ALARM = 3;     //智能告警

    /**
     * When true, motion alarm rows (raw type 0) show the intel linked push label instead of the
     * decoded one.
     */
    private boolean mEnableIntelAlarm;//是否开启智能告警

    public interface OnAMAPUniversalClickListener {
        /**
         * type is a getAlarmType code and isPushEnable the requested new state. The tapped row's
         * switch and its label text are passed along unchanged.
         */
        void onMobilePushClick(int type, boolean isPushEnable, int position, AssSwitchButton sbtnAPUniversalSwitcher, String message);
    }


    public AMMessageNotifactionAdapter(Context context) {
        mContext = context;
    }

    public boolean ismEnableIntelAlarm() {
        return mEnableIntelAlarm;
    }

    public void setmEnableIntelAlarm(boolean mEnableIntelAlarm) {
        this.mEnableIntelAlarm = mEnableIntelAlarm;
    }

    @Override
    public AMAPUniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is given only
        // so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_notifaction_rv, parent, false);
        return new AMAPUniversalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AMAPUniversalViewHolder holder, int position) {

        AlarmEnable alarmEnable = mAlarmEnableList.get(position);

        // getType() is narrowed to int for the decoder; this label is the default for every row.
        String linkMobilePushStatus = AlarmEnableDecodeUtils.getLinkPushByCode(mContext, (int) alarmEnable.getType());
        // Example: with the flag set, a row of type 0 gets the intel string, while a row of type 1
        // keeps its decoded label.
        if (mEnableIntelAlarm && alarmEnable.getType() == TYPE_MOTION_ALARM) {
            linkMobilePushStatus = BCLStringUtils.getString(R.string.am_remote_setting_alarm_intel_linked_mobile_push);
        }
        holder.tvLinkedMobilePush.setText(linkMobilePushStatus);
        // Drops any row click handler and switch state a recycled holder still carries.
        holder.mRlApuItem.setOnClickListener(null);
        holder.rlLinkedMobilePushEnable.setOnClickListener(null);
        holder.sbtnLinkedMobilePush.setChecked(false);
        if (alarmEnable.isSupportMobilePush()) {
            TDAliDeviceNoticeInfo mobilePushInfo = alarmEnable.getMobilePushInfo();
            // The switch state and toggle handler are set only when push info exists; otherwise
            // they stay cleared.
            if (mobilePushInfo != null) {
                holder.sbtnLinkedMobilePush.setChecked(mobilePushInfo.isNoticeEnabled());
                holder.rlLinkedMobilePushEnable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The requested state is the inverse of the push info at tap time, e.g.
                        // enabled true gives false. The switch is not flipped here; the listener
                        // receives it instead.
                        boolean pushEnable = !mobilePushInfo.isNoticeEnabled();
                        // Requires a listener to be set before any push row is tapped; position is
                        // the value captured when the row was bound.
                        mOnAMAPUniversalClickListener.onMobilePushClick(getAlarmType(alarmEnable), pushEnable, position, holder.sbtnLinkedMobilePush, holder.tvLinkedMobilePush.getText().toString());
                    }
                });
            }

        }
    }
    @Override
    public int getItemCount() {
        if (mAlarmEnableList == null) {
            return 0;
        }
        return mAlarmEnableList.size();
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public List<Channel> getList() {
        return mList;
    }

    public void setList(List<Channel> list) {
        this.mList = list;
    }

    /**
     * Looks up the row container, the label, the push enable area and the switch once per inflated
     * row.
     */
    public class AMAPUniversalViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlApuItem;

        private TextView mTvApChannel;
        private RelativeLayout mRl;
        private RecyclerView mRvApu;
        private LinearLayout mLlExpandable;

        private TextView mTvApChannelState;
        private TextView tvLinkedMobilePush;
        private ImageView mIvArrow;
        private RelativeLayout rlLinkedMobilePushEnable;
        private AssSwitchButton sbtnLinkedMobilePush;


        AMAPUniversalViewHolder(View itemView) {
            super(itemView);
            mRlApuItem = (RelativeLayout) itemView.findViewById(R.id.rl_apu_item);
            tvLinkedMobilePush = (TextView) itemView.findViewById(R.id.tv_linked_mobile_push);
            rlLinkedMobilePushEnable = (RelativeLayout) itemView.findViewById(R.id.rl_linked_mobile_push_enable);
            sbtnLinkedMobilePush = (AssSwitchButton) itemView.findViewById(R.id.sbtn_linked_mobile_push);
        }
    }

    /**
     * Receives every push toggle request made from rows.
     */
    private OnAMAPUniversalClickListener mOnAMAPUniversalClickListener;

    public void setmAlarmEnableList(List<AlarmEnable> mAlarmEnableList) {
        this.mAlarmEnableList = mAlarmEnableList;
    }

    public void setOnAMAPUniversalClickListener(OnAMAPUniversalClickListener onAMAPUniversalClickListener) {
        this.mOnAMAPUniversalClickListener = onAMAPUniversalClickListener;
    }

    //获取告警类型
    private int getAlarmType(AlarmEnable alarmEnable) {
        // Maps raw types 0 to 3 onto 1 to 4; for example, cover alarm 2 becomes 3, and any other
        // raw type yields -1.
        int type = -1;
        if (alarmEnable.getType() == TYPE_MOTION_ALARM) {
            type = 1;
        } else if (alarmEnable.getType() == TYPE_LOST_ALARM) {
            type = 2;
        } else if (alarmEnable.getType() == TYPE_COVER_ALARM) {
            type = 3;
        } else if (alarmEnable.getType() == TYPE_INTEL_ALARM) {//智能告警
            type = 4;
        }
        return type;
    }
}
