/*
 * Shows a popup listing numbered PTZ slots, 64 presets or 8 cruise routes depending on isPreset,
 * and passes the chosen slot to a delegate. The constructor picks the horizontal or vertical
 * layout. onViewCreated sets the mode-specific texts, fills the RecyclerView with
 * PreLocationAdapter, and wires the two buttons to delegate calls that carry a PTZ command value
 * and the 1-based slot. The adapter and the popup share the static selectedLocation and
 * selectedView. A row tap stores the slot, marks the row and enables both buttons through
 * onSelect, and onDismiss resets all of it through disSelect. Because the selection is static,
 * every instance of this popup sees the same selected slot.
 */
package com.garsavia.menu.midmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.basesdk.config.TDConstants;
import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Description: 预置位/巡航设置
 */
public class RPMPresetView extends BasePopupWindow {
    /**
     * Chooses between preset mode (64 slots, set/call buttons) and cruise mode (8 slots,
     * start/stop buttons); read in onViewCreated and again inside both click handlers.
     */
    boolean isPreset = false;
    private ImageView mIvCancel;
    private RecyclerView mRecyclerView;
    private TextView mTvSet,mTvCall;
    private TextView mTitle;
    VideoPresettingSettingViewDelegate mVideoPresettingSettingViewDelegate;
    /**
     * Chooses the horizontal layouts for both the popup and its rows; the popup's content layout
     * is taken from it once, in the constructor, so it must be set before setContentView runs.
     */
    private boolean isHor = false;

    public boolean isHor() {
        return isHor;
    }

    public void setHor(boolean ishor) {
        this.isHor = ishor;
    }

    /**
     * Implemented by the hosting screen; every method receives a PTZ command value from
     * TDConstants and the 1-based slot held in selectedLocation.
     */
    public interface VideoPresettingSettingViewDelegate {
        void requestPresetting(int presetCmd, int cruiseIndex);    //调用预置位
        void stopCruise(int presetCmd, int cruiseIndex);           //停止巡航
        void startCruise(int presetCmd, int cruiseIndex);          //执行巡航
        void preSetting(int presetCmd, int cruiseIndex);           //预置位设置
    }
    public void setVideoPresettingSettingViewDelegate(VideoPresettingSettingViewDelegate videoPresettingSettingViewDelegate) {
        this.mVideoPresettingSettingViewDelegate = videoPresettingSettingViewDelegate;
    }

    /**
     * todo: 尽量不要用来创建view和初始化，因为此时view还没被创建，可以在使用{@link #onViewCreated(View)}进行初始化
     * @param context
     * @param isPreset 是否为预置位，false为巡航
     */
    public RPMPresetView(Context context, boolean isPreset,boolean isHor) {
        super(context);
        this.isPreset = isPreset;
        this.isHor = isHor;
        setContentView(isHor()?R.layout.rm_hor_view_preset:R.layout.rm_view_preset);
    }

    /**
     * @param context 上下文
     * @param width 弹窗宽度
     * @param height 弹窗高度
     * @param isPreset 预设置
     * @param isHor 是否横屏
     */
    public RPMPresetView(Context context, int width, int height, boolean isPreset,boolean isHor) {
        super(context, width, height);
        this.isPreset = isPreset;
        this.isHor = isHor;
        setContentView(isHor()?R.layout.rm_hor_view_preset:R.layout.rm_view_preset);
    }
    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        setBackground(0);
        mIvCancel = contentView.findViewById(R.id.iv_cancel);
        mRecyclerView = contentView.findViewById(R.id.recyclerView);
        mTvSet = contentView.findViewById(R.id.tv_set);
        mTvCall = contentView.findViewById(R.id.tv_call);
        mTitle = contentView.findViewById(R.id.tv_title);
        // The same three views carry either preset or cruise wording, so one layout serves both
        // modes.
        mTitle.setText(BCLStringUtils.getString(isPreset ? R.string.rpm_ptz_preset_title : R.string.rpm_ptz_cruise_title));
        mTvSet.setText(BCLStringUtils.getString(isPreset ? R.string.rpm_ptz_preset_set : R.string.rpm_ptz_cruise_start));
        mTvCall.setText(BCLStringUtils.getString(isPreset ? R.string.rpm_ptz_preset_call : R.string.rpm_ptz_cruise_stop));
        if (mIvCancel != null) {
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 64 rows in preset mode, 8 in cruise mode; onSelect enables both buttons once any row is
        // tapped, and disSelect disables them again on dismiss.
        mRecyclerView.setAdapter(new PreLocationAdapter(isPreset ? 64 : 8, isHor(), new OnSelectPosition() {
            @Override
            public void onSelect() {
                mTvSet.setEnabled(true);
                mTvCall.setEnabled(true);

            }
        }));
        //预置位设置 / 开始巡航
        mTvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delegate set, a tap does nothing; in preset mode the current camera
                // position is stored under the selected slot with SetPreset, in cruise mode the
                // selected route starts with CallCruise.
                if (mVideoPresettingSettingViewDelegate != null) {
                    if (isPreset) {
                        mVideoPresettingSettingViewDelegate.preSetting(TDConstants.TDPTZCommand.TDPTZCommandSetPreset.getValue(), selectedLocation);
                    } else {
                        mVideoPresettingSettingViewDelegate.startCruise(TDConstants.TDPTZCommand.TDPTZCommandCallCruise.getValue(), selectedLocation);
                    }
                }
            }
        });
        //预置位调用 / 停止巡航
        mTvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In preset mode this moves the camera to the stored slot with CallPreset; in
                // cruise mode it stops the selected route with StopCruise.
                if (mVideoPresettingSettingViewDelegate != null) {
                    if (isPreset) {
                        mVideoPresettingSettingViewDelegate.requestPresetting(TDConstants.TDPTZCommand.TDPTZCommandCallPreset.getValue(), selectedLocation);
                    } else {
                        mVideoPresettingSettingViewDelegate.stopCruise(TDConstants.TDPTZCommand.TDPTZCommandStopCruise.getValue(), selectedLocation);
                    }
                }
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        disSelect();
    }

    /**
     * Resets the shared static selection to 0 and hides the last marked row's flag; the null
     * checks cover a dismiss that happens before onViewCreated has bound the buttons.
     */
    private void disSelect() {
        if (mTvCall != null) mTvCall.setEnabled(false);
        if (mTvSet != null) mTvSet.setEnabled(false);
        selectedLocation = 0;
        if (selectedView != null) selectedView.setVisibility(View.INVISIBLE);
        selectedView = null;

    }

    /**
     * Fired by the adapter on each row tap so the popup can enable its buttons without the adapter
     * holding them.
     */
    interface OnSelectPosition {
        void onSelect();
    }

    /**
     * Renders count rows labelled 1 to count and writes the popup's static selection directly, so
     * at most one row flag is visible at a time.
     */
    public static class PreLocationAdapter extends RecyclerView.Adapter<PreLocationAdapter.VH> {
        boolean isHor = false;
        private int count;

        public PreLocationAdapter(int count,boolean isHor, OnSelectPosition onSelectPosition) {
            this.count = count;
            this.isHor = isHor;
            this.onSelectPosition = onSelectPosition;

        }

        OnSelectPosition onSelectPosition;

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cast requires the row layout's root to be a LinearLayout; attachToRoot is false
            // because RecyclerView attaches the row itself.
            LinearLayout llRoot = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(isHor?R.layout.rm_hor_item_preset:R.layout.rm_item_preset, parent, false);
            return new VH(llRoot);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            View viewById = holder.itemView.findViewById(R.id.iv_select_flag);
            // A tap stores position + 1, so the third row gives slot 3; the previously marked flag
            // is hidden before this row's flag is shown and remembered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedLocation = position + 1;
                    if (selectedView != null)
                        selectedView.setVisibility(View.INVISIBLE);
                    viewById.setVisibility(View.VISIBLE);
                    selectedView = viewById;
                    if (onSelectPosition != null) {
                        onSelectPosition.onSelect();
                    }
                }
            });
            TextView textView = holder.itemView.findViewById(R.id.tv_location);
            textView.setText(String.valueOf(position + 1));
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        static class VH extends RecyclerView.ViewHolder {
            public VH(View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * 1-based selected slot, 0 meaning none; read by the Set and Call handlers when they call the
     * delegate.
     */
    public static int selectedLocation = 0;
    /**
     * The flag view of the marked row, kept static so both the adapter and disSelect can hide it.
     */
    private static View selectedView;
}
