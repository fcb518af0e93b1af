/*
 * Supplies the rows of an expandable list in which each group is a device bean holding child
 * device beans, and each bean carries a list of VSMActive records shown in a nested ListView.
 * Group and child rows are built once from their layouts and then rebound from view holders kept
 * in each view's tag. Each bind picks a picture, background, status label, selection marker
 * position and nested adapter from the bean's data, using private checks that walk the VSMActive
 * lists. Taps on a row's content frame are debounced and forwarded with the row's positions to a
 * listener the caller may set at any time.
 */
package com.renvoro.transfer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageChild;
import com.renvoro.manager.bean.VSMCloudStorageGroup;
import com.renvoro.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the caller's group list by reference rather than copying it, so edits to that list show
 * only after the list view is told the data changed.
 */
public class TransferAdapter extends BaseExpandableListAdapter {

    /**
     * May be null; only getGroupCount treats null as empty, so every position-based method expects
     * a non-null list.
     */
    private List<VSMCloudStorageGroup> vsmCloudStorageGroups;
    private Context context;

    /**
     * The click handlers read the field when a tap fires, not when the row was bound, so setting
     * or replacing the listener also affects rows already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Null means taps on group and child rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public TransferAdapter(Context context, List<VSMCloudStorageGroup> vsmCloudStorageGroups) {
        this.context = context;
        this.vsmCloudStorageGroups = vsmCloudStorageGroups;

    }

    @Override
    public int getGroupCount() {
        return vsmCloudStorageGroups == null ? 0 : vsmCloudStorageGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having zero children.
        ArrayList<VSMCloudStorageChild> childs = vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds();
        return childs == null ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return vsmCloudStorageGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().get(childPosition);
    }

    /**
     * Ids are plain positions; because hasStableIds returns false, the list view does not use them
     * to track items across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero in every group, so children in different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder lookups by id run only when a fresh view is inflated; recycled views get their
        // holder back from the tag set below.
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.llGroup = convertView.findViewById(R.id.ll_group);
            groupViewHolder.ivDevicePic = convertView.findViewById(R.id.iv_device_pic);
            groupViewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            groupViewHolder.tvState = convertView.findViewById(R.id.tv_state);
            groupViewHolder.lvActive = convertView.findViewById(R.id.lv_active);
            groupViewHolder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.selected = convertView.findViewById(R.id.selected);
            groupViewHolder.fl_content = convertView.findViewById(R.id.fl_content);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        VSMCloudStorageGroup vsmCloudStorageGroup = vsmCloudStorageGroups.get(groupPosition);
        // A null group returns the view as inflated or as last bound, without rebinding any field.
        if (vsmCloudStorageGroup == null)
            return convertView;
        // The host is looked up only for the binocular check in the next condition.
        Host host = TDDataSDK.getInstance().getHostById(vsmCloudStorageGroup.getHostId());
        // Network video servers and binocular hosts get the NVR picture and a visible arrow; every
        // other device gets the IPC picture with the arrow hidden.
        if (vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.NetVideoServer.getValue() ||
                TDDataSDK.getInstance().isBinocularDevice(host)) {
            groupViewHolder.ivDevicePic.setImageResource(R.mipmap.vsm_device_nvr);
            groupViewHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.ivDevicePic.setImageResource(R.mipmap.vsm_device_ipc);
            groupViewHolder.ivArrow.setVisibility(View.GONE);
        }
        // Only an expanded group with at least one child uses the group background, which sits
        // above the child rows' middle and end backgrounds; collapsed or childless groups use the
        // standalone item background.
        if (isExpanded) {
            if (vsmCloudStorageGroup.getVsmCloudStorageChilds().size() > 0) {
                groupViewHolder.llGroup.setBackgroundResource(R.drawable.vsm_cloud_storage_group_bg);
            } else {
                groupViewHolder.llGroup.setBackgroundResource(R.drawable.vsm_cloud_storage_item_bg);
            }
            groupViewHolder.ivArrow.setImageResource(R.drawable.vsm_icon_up);
        } else {
            groupViewHolder.llGroup.setBackgroundResource(R.drawable.vsm_cloud_storage_item_bg);
            groupViewHolder.ivArrow.setImageResource(R.drawable.vsm_icon_down);
        }
        // The first matching branch wins. An IP camera with no VSMActive on itself or any child
        // gets the not-open label; an IP camera with records but none in package state 1 gets the
        // other label; any device with records of its own hides the label. For example, a
        // non-camera device whose only records belong to children falls to the last branch.
        if (!isGroupOpenCloud(vsmCloudStorageGroup) && vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.IpCamera.getValue()) {
            groupViewHolder.tvState.setVisibility(View.VISIBLE);
            groupViewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_open_cloud));
            groupViewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
        } else if (isGroupUnUse(vsmCloudStorageGroup) && vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.IpCamera.getValue()) {
            groupViewHolder.tvState.setVisibility(View.VISIBLE);
            groupViewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_effect_server));
            groupViewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
            // The cast expects the marker's parent in item_transfer_group to be a RelativeLayout;
            // dip2px turns the 32 dp offset into pixels for the screen density.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) groupViewHolder.selected.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(context, 32);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            groupViewHolder.selected.setLayoutParams(layoutParams);
        } else if (vsmCloudStorageGroup.getVsmActives().size() > 0) {
            groupViewHolder.tvState.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) groupViewHolder.selected.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(context, 43);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            groupViewHolder.selected.setLayoutParams(layoutParams);
        } else
            groupViewHolder.tvState.setVisibility(View.GONE);
        groupViewHolder.tvDeviceName.setText(vsmCloudStorageGroup.getDeviceName());
        groupViewHolder.selected.setVisibility(vsmCloudStorageGroup.isSelected() ? View.VISIBLE : View.GONE);
        // A new nested adapter is created on every bind, so the inner list always shows the
        // current bean's records.
        TransferActiveAdapter transferActiveAdapter = new TransferActiveAdapter(context, vsmCloudStorageGroup.getVsmActives());
        groupViewHolder.lvActive.setAdapter(transferActiveAdapter);
        // The anonymous listener below can only capture an effectively final local, hence this
        // copy of the holder.
        GroupViewHolder finalGroupViewHolder = groupViewHolder;
        // The debouncing listener drops rapid repeated taps; the reported position is the
        // groupPosition captured at bind time.
        groupViewHolder.fl_content.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onGroupClickListener(finalGroupViewHolder.fl_content, groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.llChild = convertView.findViewById(R.id.ll_child);
            childViewHolder.ivDevicePic = convertView.findViewById(R.id.iv_device_pic);
            childViewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            childViewHolder.tvState = convertView.findViewById(R.id.tv_state);
            childViewHolder.lvActive = convertView.findViewById(R.id.lv_active);
            // In the child layout the selection marker has the id iv_selected, unlike the group
            // layout.
            childViewHolder.selected = convertView.findViewById(R.id.iv_selected);
            childViewHolder.fl_content = convertView.findViewById(R.id.fl_content);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Children are read straight from the group without a null check, so getChildView relies
        // on the list view only asking for positions below getChildrenCount.
        VSMCloudStorageChild cloudStorageChild = (VSMCloudStorageChild) vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().get(childPosition);
        // The last child gets the end background and the rest the middle one; with three children,
        // position 2 gets the end background and positions 0 and 1 the middle.
        if (childPosition == vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().size() - 1) {
            childViewHolder.llChild.setBackgroundResource(R.drawable.vsm_cloud_storage_child_end_bg);
        } else {
            childViewHolder.llChild.setBackgroundResource(R.drawable.vsm_cloud_storage_child_middle_bg);
        }
        // A child with no records of its own shows the not-open label; one whose records include
        // none in package state 1 shows the other label with the marker at 32 dp; otherwise the
        // label is hidden and the marker sits at 43 dp.
        if (isChildOpenCloud(cloudStorageChild)) {
            if (isChildUnUse(cloudStorageChild)) {
                childViewHolder.tvState.setVisibility(View.VISIBLE);
                childViewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_effect_server));
                childViewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childViewHolder.selected.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(context, 32);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                childViewHolder.selected.setLayoutParams(layoutParams);
            } else if (cloudStorageChild.getVsmActives().size() > 0) {
                childViewHolder.tvState.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) childViewHolder.selected.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dip2px(context, 43);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                childViewHolder.selected.setLayoutParams(layoutParams);
            } else {
                childViewHolder.tvState.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.tvState.setVisibility(View.VISIBLE);
            childViewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_open_cloud));
            childViewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));

        }
        childViewHolder.tvDeviceName.setText(cloudStorageChild.getDeviceName());
        childViewHolder.selected.setVisibility(cloudStorageChild.isSelected() ? View.VISIBLE : View.GONE);
        TransferActiveAdapter transferActiveAdapter = new TransferActiveAdapter(context, cloudStorageChild.getVsmActives());
        childViewHolder.lvActive.setAdapter(transferActiveAdapter);
        ChildViewHolder finalChildViewHolder = childViewHolder;
        // Same debounced forwarding as the group row, reporting both captured positions.
        childViewHolder.fl_content.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChildClickListener(finalChildViewHolder.fl_content, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so the list view's own child click handling stays enabled
        // alongside the frame listener.
        return true;
    }

    /**
     * True once the group or any of its children has at least one record; a group with no children
     * depends only on its own list.
     */
    private boolean isGroupOpenCloud(VSMCloudStorageGroup vsmCloudStorageGroup) {
        if (vsmCloudStorageGroup.getVsmActives().size() > 0) {
            return true;
        }
        ArrayList<VSMCloudStorageChild> cloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
        for (int i = 0; i < cloudStorageChilds.size(); i++) {
            if (cloudStorageChilds.get(i).getVsmActives().size() > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean isChildOpenCloud(VSMCloudStorageChild vsmCloudStorageChild) {
        if (vsmCloudStorageChild.getVsmActives().size() > 0) {
            return true;
        }
        return false;
    }

    // Unused unless any package of the group or its children has state 1
    private boolean isGroupUnUse(VSMCloudStorageGroup vsmCloudStorageGroup) {
        // The first record found in package state 1, on the group or any child, ends the search
        // with false. For example, a group with no records whose second child has one such record
        // gives false; a group with no records anywhere gives true, but getGroupView tests the
        // open check first, so an IP camera in that state gets the not-open label instead.
        for (int i = 0; i < vsmCloudStorageGroup.getVsmActives().size(); i++) {
            if (vsmCloudStorageGroup.getVsmActives().get(i).getPackageState() == 1)
                return false;
        }
        ArrayList<VSMCloudStorageChild> cloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
        for (int i = 0; i < cloudStorageChilds.size(); i++) {
            ArrayList<VSMActive> vsmActives = cloudStorageChilds.get(i).getVsmActives();
            for (int j = 0; j < vsmActives.size(); j++) {
                if (vsmActives.get(j).getPackageState() == 1)
                    return false;
            }
        }
        return true;
    }

    private boolean isChildUnUse(VSMCloudStorageChild vsmCloudStorageChild) {
        // Looks only at the child's own records; an empty list gives true, while getChildView
        // reaches this check only after the open check has passed.
        for (int i = 0; i < vsmCloudStorageChild.getVsmActives().size(); i++) {
            if (vsmCloudStorageChild.getVsmActives().get(i).getPackageState() == 1)
                return false;
        }
        return true;
    }

    /**
     * Receives the tapped content frame and its positions; the group callback passes no child
     * position.
     */
    interface OnItemClickListener {
        void onGroupClickListener(View view, int pos);

        void onChildClickListener(View view, int pos, int childPos);
    }

    /**
     * Caches the group row's views so rebinding a recycled row skips findViewById.
     */
    static class GroupViewHolder {
        LinearLayout llGroup;
        ImageView ivDevicePic;
        TextView tvDeviceName;
        TextView tvState;
        ListView lvActive;
        ImageView ivArrow;
        ImageView selected;
        FrameLayout fl_content;
    }

    /**
     * Child counterpart of GroupViewHolder, without the arrow.
     */
    static class ChildViewHolder {
        LinearLayout llChild;
        ImageView ivDevicePic;
        TextView tvDeviceName;
        TextView tvState;
        ListView lvActive;
        ImageView selected;
        FrameLayout fl_content;
    }


}
