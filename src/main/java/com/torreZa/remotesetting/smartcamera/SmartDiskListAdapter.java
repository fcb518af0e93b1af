/*
 * Lists disks for the formatting screen, giving each row a status text, a colour and an enabled or
 * greyed format button chosen from the disk's format state and the device type flag. getView binds
 * a new or recycled row and stores its view holder in the shared holder field; reloadFormatData
 * and setButtonEnable then write into that holder, so they act on the row bound last. Format taps
 * go to the delegate unless the disk is in state 4, which only shows a notice.
 */
package com.torreZa.remotesetting.smartcamera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.commonlibrary.common.utils.T;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class SmartDiskListAdapter extends BaseAdapter {
    private Context context;
    private List<DiskInfo> diskInfos;
    /**
     * Points at the holder of the row bound most recently; reloadFormatData and setButtonEnable
     * write through it.
     */
    private Holder holder;
    /**
     * Defaults to 0 until setFromType is called, and only changes the labels for states 1 and 2.
     */
    private int fromType;
    private SmartDiskAdapterDelegate delegate;

    public interface SmartDiskAdapterDelegate {

        void onClickFormtDisk(DiskInfo diskInfo,int postion);

    }
    public SmartDiskListAdapter(Context context, List<DiskInfo> diskInfos) {
        this.context = context;
        this.diskInfos = diskInfos;
    }

    @Override
    public int getCount() {
        return diskInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return diskInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are just positions, so they shift whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(final int postion, View view, ViewGroup viewGroup) {
        // New rows are inflated once and their views cached in the tag; recycled rows reuse that
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_smart_disk_item, null);
            holder = new Holder();
            holder.insertDiskTxt = (TextView) view.findViewById(R.id.txt_if_insert_card);
            holder.formatDiskTxt = (TextView) view.findViewById(R.id.txt_has_format_diskcard);
            holder.diskFormatImg = (ImageView) view.findViewById(R.id.img_disk_card);
            holder.formatBtn = (TextView) view.findViewById(R.id.btn_format);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final DiskInfo diskInfo = diskInfos.get(postion);
        // For states -1 to 4 this is the same as reloadFormatData(state). Other states only set
        // text, colour and an enabled button, like the default case of reloadFormatData.
        if (diskInfo.getFormatstate() == 0) {
            reloadFormatData(0);
        } else if (diskInfo.getFormatstate() == 1) {
            reloadFormatData(1);
        } else if (diskInfo.getFormatstate() == 2) {
            reloadFormatData(2);
        } else if (diskInfo.getFormatstate() == 3) {
            reloadFormatData(3);
        } else if (diskInfo.getFormatstate() == 4) {
            reloadFormatData(4);
        } else if (diskInfo.getFormatstate() == -1) {
            reloadFormatData(-1);
        } else {
            holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_no_format_disk));
            holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_rederror));
            setButtonEnable(true);
        }

        // The listener is replaced on every bind so it captures this row's disk and position. The
        // state is read at tap time, so a disk object switched to 4 after binding is still
        // blocked.
        holder.formatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (diskInfo.getFormatstate() == 4) {
                    T.showShort(context, BCLStringUtils.getString(R.string.dcm_has_disk_formatting));
                } else {
                    // The delegate must be set before the first tap.
                    delegate.onClickFormtDisk(diskInfo, postion);
                }

            }
        });

        return view;
    }


    /**
     * Caches the row's views; after binding, this adapter changes only the status text and the
     * button.
     */
    static class Holder {
        TextView insertDiskTxt;/*是否插入磁盘*/
        TextView formatDiskTxt;/*是否已格式化磁盘*/
        ImageView diskFormatImg; /*磁盘格式图标显示*/
        TextView formatBtn;/*格式化按钮*/
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Public, but writes to the last-bound holder, so calling it outside getView changes whichever
     * row was bound last. States -1, 0 and the default share the red not-formatted label with an
     * enabled button; 1 and 4 disable the button; for fromType 1, states 1 and 2 show the same
     * label.
     */
    public void reloadFormatData(int formatstate) {
        switch (formatstate) {
            case -1 :
                 /*恢复成默认状态*/
                holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_no_format_disk));
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_rederror));
                setButtonEnable(true);
                break;
            case 0: //未格式化
                holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_no_format_disk));
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_rederror));
                setButtonEnable(true);
                break;
            case 1: //已格式化
                if (fromType == 1) {
                    holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_disk_has_format));
                } else {
                    holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_has_format_disk));
                }
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_green_light));
                setButtonEnable(false);
                break;
            case 2: //已读写
                if (fromType == 1) {
                    holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_disk_has_format));
                } else {
                    holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_disk_format_hold));
                }
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_green_light));
                setButtonEnable(true);
                break;
            case 3: //只读
                holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_disk_format_reading));
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_green_light));
                setButtonEnable(true);
                break;
            case 4: //格式化中
                holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_disk_formatting));
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_green_light));
                setButtonEnable(false);
                break;
            default:
                holder.formatDiskTxt.setText(BCLStringUtils.getString(R.string.dcm_no_format_disk));
                holder.formatDiskTxt.setTextColor(context.getResources().getColor(R.color.setting_gesture_rederror));
                setButtonEnable(true);
                break;
        }
    }

    /**
     * Background and enabled flag change together, so a greyed button is also not clickable.
     */
    private void setButtonEnable(boolean enable) {
        if (enable) {
            holder.formatBtn.setBackground(context.getResources().getDrawable(R.drawable.smart_disk_format));
            holder.formatBtn.setEnabled(true);
        } else {
            holder.formatBtn.setBackground(context.getResources().getDrawable(R.drawable.smart_disk_format_gray));
            holder.formatBtn.setEnabled(false);
        }
    }

    /**
     * Only swaps the list reference; nothing here asks the list view to redraw.
     */
    public void updateDsikList(List<DiskInfo> disks){
        this.diskInfos = disks;
    }

    public void setDelegate(SmartDiskAdapterDelegate delegate) {
        this.delegate = delegate;
    }
}
