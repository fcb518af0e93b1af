/*
 * Shows a device's disks in a ListView, or a no-disk notice in its place, and passes back taps and
 * per-disk format taps from the adapter to its delegate. The adapter is created on the first
 * reloadListData and reused after that. fromType is stored here so it reaches the adapter whether
 * setFromType is called before or after the adapter exists. setNoDiskVIew only switches which of
 * the list and the notice is visible and leaves the list data alone.
 */
package com.torreZa.remotesetting.smartcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.basesdk.bean.DiskInfo;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

/**
 * The storage cards (disks) of a device with their format state and a format button each, or a
 * notice when the device has none.
 */
public class RsMfrmSmartDiskView extends BaseView implements SmartDiskListAdapter.SmartDiskAdapterDelegate {

    public interface MfrmTfCardViewDelegate {
        void onClickBack();

        void onClickFormat(DiskInfo diskInfo, int position);
    }

    private RelativeLayout rlBack;
    private ListView lvDisks;
    private TextView tvNoDisk;
    private SmartDiskListAdapter adapter;
    /**
     * Held for an adapter not yet built; reloadListData hands it over when it creates one.
     */
    private int fromType;

    public RsMfrmSmartDiskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_view_smart_disk, this);
    }

    @Override
    protected void initViews() {
        rlBack = findViewById(R.id.btn_tb_left);
        TextView title = findViewById(R.id.tv_tb_title);
        title.setText(BCLStringUtils.getString(R.string.dcm_storage_card));
        lvDisks = findViewById(R.id.lv_smart_disk);
        tvNoDisk = findViewById(R.id.tv_no_disk);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
    }

    @Override
    public void initData(Object... objects) {
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
        if (adapter != null) {
            adapter.setFromType(fromType);
        }
    }

    public void setNoDiskVIew(boolean noDisk) {
        tvNoDisk.setVisibility(noDisk ? VISIBLE : GONE);
        // The two visibilities are set opposite, so after this call exactly one of the list and
        // the notice shows.
        lvDisks.setVisibility(noDisk ? GONE : VISIBLE);
    }

    public void reloadListData(List<DiskInfo> diskInfos) {
        if (adapter == null) {
            adapter = new SmartDiskListAdapter(context, diskInfos);
            adapter.setFromType(fromType);
            adapter.setDelegate(this);
            lvDisks.setAdapter(adapter);
        } else {
            // Later reloads reuse the adapter, swapping its list and redrawing.
            adapter.updateDsikList(diskInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.btn_tb_left && delegate instanceof MfrmTfCardViewDelegate) {
            ((MfrmTfCardViewDelegate) delegate).onClickBack();
        }
    }

    @Override
    public void onClickFormtDisk(DiskInfo diskInfo, int postion) {
        // Format taps are passed on with the same disk and position, and dropped when the delegate
        // does not implement MfrmTfCardViewDelegate.
        if (delegate instanceof MfrmTfCardViewDelegate) {
            ((MfrmTfCardViewDelegate) delegate).onClickFormat(diskInfo, postion);
        }
    }
}
