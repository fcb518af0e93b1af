/*
 * Lists channels as tick boxes, rebuilt on each showUpdatelist, and sends select all, cancel and
 * synchronize taps to the delegate by view id. Each tick box writes its state straight into its
 * Channel's selected flag. The delegate therefore reads the choice from the channel list it passed
 * in, not from this view. The select-all label changes only through setText, so the controller
 * decides when every channel counts as ticked.
 */
package com.torreZa.remotesetting.alertball;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.tddatasdk.bean.Channel;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * Channels to synchronize a recording to, each with a tick box, plus select all, cancel and
 * synchronize.
 */
public class RsMfrmSynchronizeView extends BaseView {

    public interface MfrmSynchronizeViewDelegate {
        void onClickSync();

        void onClickCancel();

        void onClickSelectAll();
    }

    private LinearLayout llChannels;
    private TextView tvSelectAll;
    private TextView tvCancel;
    private TextView tvSync;

    public RsMfrmSynchronizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_view_synchronize, this);
    }

    @Override
    protected void initViews() {
        llChannels = findViewById(R.id.ll_synchronize_channels);
        tvSelectAll = findViewById(R.id.tv_synchronize_select_all);
        tvCancel = findViewById(R.id.tv_synchronize_cancel);
        tvSync = findViewById(R.id.tv_synchronize_sure);
    }

    @Override
    protected void addListener() {
        tvSelectAll.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSync.setOnClickListener(this);
    }

    @Override
    public void initData(Object... objects) {
    }

    /**
     * @param allSelected true once every channel is ticked, so the button offers "select none"
     */
    public void setText(boolean allSelected) {
        tvSelectAll.setText(BCLStringUtils.getString(allSelected
                ? R.string.dcm_pt_device_list_checknone : R.string.dcm_pt_device_list_checkall));
    }

    public void showUpdatelist(List<Channel> channels) {
        // Earlier boxes are removed so repeated calls do not stack rows; channels must not be
        // null.
        llChannels.removeAllViews();
        for (Channel channel : channels) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(channel.getStrCaption());
            checkBox.setChecked(channel.isSelect());
            // When the click listener runs, the box has already toggled, so isChecked is the new
            // state; ticking here leaves the select-all label alone until setText is called.
            checkBox.setOnClickListener(v -> channel.setSelect(checkBox.isChecked()));
            llChannels.addView(checkBox);
        }
    }

    @Override
    protected void onClickListener(View v) {
        // Taps are ignored unless the delegate implements this view's interface.
        if (!(delegate instanceof MfrmSynchronizeViewDelegate)) {
            return;
        }
        MfrmSynchronizeViewDelegate listener = (MfrmSynchronizeViewDelegate) delegate;
        int id = v.getId();
        if (id == R.id.tv_synchronize_select_all) {
            listener.onClickSelectAll();
        } else if (id == R.id.tv_synchronize_cancel) {
            listener.onClickCancel();
        } else if (id == R.id.tv_synchronize_sure) {
            listener.onClickSync();
        }
    }
}
