/*
 * Binds cloud storage data to a two-level expandable list in which each group is a device
 * (VSMCloudStorageGroup) and each child is one of its channels (VSMCloudStorageChild), and every
 * row embeds a ListView of that row's packages (VSMActive) through a new CloudActiveAdapter.
 * getGroupView and getChildView reuse row views through holders stored as view tags. For each row
 * they decide the status text and which of the buy, extend and settings buttons appear, based on
 * whether the row has packages and whether any package has packageState 1. Group rows also ask the
 * TDDataSDK and TDEasySDK singletons, by host id, whether the device has several lenses. Every
 * button and package action is routed to the one OnClickCallBack given at construction.
 */
package com.renvoro.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageChild;
import com.renvoro.manager.bean.VSMCloudStorageGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state beyond the three constructor arguments; every group and child position the list
 * passes in is used directly as an index into vsmCloudStorageGroups.
 */
public class CloudStorageAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The constructor stores the caller's list reference, so changes the caller makes through that
     * reference show up on the next bind, and positions always refer to that live list.
     */
    private List<VSMCloudStorageGroup> vsmCloudStorageGroups;
    /**
     * May be null: every click handler in the adapter checks it first, so with a null callback the
     * buttons do nothing.
     */
    private OnClickCallBack onClickCallBack;

    /**
     * 构造函数
     *
     * @param context                Context
     * @param vsmCloudStorageGroups  VSMCloudStorageGroup
     * @param onClickCallBack        点击回调
     */
    public CloudStorageAdapter(Context context, List<VSMCloudStorageGroup> vsmCloudStorageGroups, OnClickCallBack onClickCallBack) {
        this.context = context;
        this.vsmCloudStorageGroups = vsmCloudStorageGroups;
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * 是否双目设备
     *
     * @param hostId 主机ID
     * @return 返回是否双目设备
     */
    private boolean isBinocularDevice(String hostId) {
        // Queried on each call, which happens several times per group bind; an unknown host id and
        // any host whose type is not IpCamera both fall through to false.
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return false;
        }

        if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            // The easy-device record is looked up by the host's own strId; when there is no
            // record, the device is treated as single-lens.
            TDEasyDevice tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            if (tdEasyDevice == null) {
                return false;
            }
            // ALI 连接方式的设备使用实际通道数判断
            if (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                    && tdEasyDevice.getRealChannelCount() >= 2) {
                // A host with the ALI connection type passes when realChannelCount is at least 2.
                // If that count is lower it still reaches the iChannelCount test, so for example
                // realChannelCount 1 with iChannelCount 2 still returns true.
                return true;
            }
            // TDEasySDK 中是否是多目设备，获取 ChannelCount
            else if (tdEasyDevice.getiChannelCount() >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取组数量
     *
     * @return 返回组数量
     */
    @Override
    public int getGroupCount() {
        return vsmCloudStorageGroups.size();
    }

    /**
     * 获取儿子数数量
     *
     * @param groupPosition 位置
     * @return 返回儿子数数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null; an empty list gives zero children, so
        // expanding that group adds no rows.
        return vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().size();
    }

    /**
     * 获取父亲数据
     *
     * @param groupPosition 位置
     * @return 返回父亲数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return vsmCloudStorageGroups.get(groupPosition);
    }

    /**
     * 获取孩子数据
     *
     * @param groupPosition 孩子数据所在组中的位置
     * @param childPosition 子数据在组中的位置
     * @return 返回孩子数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().get(childPosition);
    }

    /**
     * 获取组ID
     *
     * @param groupPosition 位置
     * @return 返回组ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取孩子ID
     *
     * @param groupPosition 位置
     * @param childPosition 孩子
     * @return 返回孩子ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child's index inside its group, so children of different groups share
        // the same ids.
        return childPosition;
    }

    /**
     * 是否有固定的id
     *
     * @return 返回是否有固定的id
     */
    @Override
    public boolean hasStableIds() {
        // False tells the list not to treat the position-based ids above as lasting identities
        // when the data changes.
        return false;
    }

    /**
     * 获取父亲view
     *
     * @param groupPosition 位置
     * @param isExpanded    是否展开
     * @param convertView   View
     * @param parent        父view
     * @return 返回 view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its holder in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the layout params from the row XML
            // and leaves attaching the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_storage_group, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.llGroup = (LinearLayout) convertView.findViewById(R.id.ll_group);
            viewHolder.ivDevicePic = (ImageView) convertView.findViewById(R.id.iv_device_pic);
            viewHolder.llState = (LinearLayout) convertView.findViewById(R.id.ll_state);
            viewHolder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.viewState = convertView.findViewById(R.id.view_state);
            viewHolder.lvActive = (ListView) convertView.findViewById(R.id.lv_active);
            viewHolder.tvBuy = (TextView) convertView.findViewById(R.id.tv_buy);
            viewHolder.tvExtended = (TextView) convertView.findViewById(R.id.tv_extended);
            viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            viewHolder.tvCloudSet = (TextView) convertView.findViewById(R.id.tv_cloud_set);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Captured as final so the click listeners created below read this group's data; each bind
        // installs new listeners, so a recycled row never keeps an old group.
        final VSMCloudStorageGroup vsmCloudStorageGroup = vsmCloudStorageGroups.get(groupPosition);

        // 设备图片
        if (vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.NetVideoServer.getValue() ||
                isBinocularDevice(vsmCloudStorageGroup.getHostId())) {
            // NetVideoServer gets the NVR image, and a multi-lens camera gets the IPC image; both
            // kinds show the expand arrow.
            if (vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                viewHolder.ivDevicePic.setImageResource(R.mipmap.vsm_device_nvr);
            } else {
                viewHolder.ivDevicePic.setImageResource(R.mipmap.vsm_device_ipc);
            }
            viewHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            // Every other device, including a single-lens IpCamera, shows the IPC image and hides
            // the arrow.
            viewHolder.ivDevicePic.setImageResource(R.mipmap.vsm_device_ipc);
            viewHolder.ivArrow.setVisibility(View.GONE);
        }

        // 组展开关闭背景和箭头
        if (isExpanded) {
            // An expanded group uses the group background only when channel rows follow it; an
            // expanded group with no children keeps the item background and differs only by its up
            // arrow.
            if (vsmCloudStorageGroup.getVsmCloudStorageChilds().size() > 0) {
                viewHolder.llGroup.setBackgroundResource(R.drawable.vsm_cloud_storage_group_bg);
            } else {
                viewHolder.llGroup.setBackgroundResource(R.drawable.vsm_cloud_storage_item_bg);
            }
            viewHolder.ivArrow.setImageResource(R.drawable.vsm_icon_up);
        } else {
            viewHolder.llGroup.setBackgroundResource(R.drawable.vsm_cloud_storage_item_bg);
            viewHolder.ivArrow.setImageResource(R.drawable.vsm_icon_down);
        }

        // The three status branches apply only to single-lens IpCameras. Order matters: a group
        // with no packages at all also makes isGroupUnUse return true, because its loops find
        // nothing, so the not-opened test has to run first.
        if (!isGroupOpenCloud(vsmCloudStorageGroup) && vsmCloudStorageGroup.getDeviceType() ==
                TDEnumeration.DevType.IpCamera.getValue() && !isBinocularDevice(vsmCloudStorageGroup.getHostId())) {
            // 设备没有开通云服务
            viewHolder.viewState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_open_cloud));
            viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
            // Not opened: buy shows. Extend is INVISIBLE rather than GONE, so it keeps its space
            // in the layout.
            viewHolder.tvBuy.setVisibility(View.VISIBLE);
            viewHolder.tvExtended.setVisibility(View.INVISIBLE);
            viewHolder.tvCloudSet.setVisibility(View.GONE);
        } else if (isGroupUnUse(vsmCloudStorageGroup) && vsmCloudStorageGroup.getDeviceType() ==
                TDEnumeration.DevType.IpCamera.getValue() && !isBinocularDevice(vsmCloudStorageGroup.getHostId())) {
            // 设备已过期
            viewHolder.viewState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_effect_server));
            viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
            // Packages exist but none has state 1: extend and the settings entry replace buy.
            viewHolder.tvBuy.setVisibility(View.GONE);
            viewHolder.tvExtended.setVisibility(View.VISIBLE);
            viewHolder.tvCloudSet.setVisibility(View.VISIBLE);
        } else if (vsmCloudStorageGroup.getDeviceType() == TDEnumeration.DevType.IpCamera.getValue() &&
                !isBinocularDevice(vsmCloudStorageGroup.getHostId())) {
            // 正常的套餐
            viewHolder.viewState.setVisibility(View.GONE);
            viewHolder.tvState.setVisibility(View.GONE);
            viewHolder.tvBuy.setVisibility(View.GONE);
            viewHolder.tvExtended.setVisibility(View.INVISIBLE);
            viewHolder.tvCloudSet.setVisibility(View.VISIBLE);
        } else {
            // NVRs, multi-lens cameras and other types hide every action and the status on the
            // group row; the channel rows carry their own buttons.
            viewHolder.viewState.setVisibility(View.GONE);
            viewHolder.tvState.setVisibility(View.GONE);
            viewHolder.tvBuy.setVisibility(View.GONE);
            viewHolder.tvExtended.setVisibility(View.INVISIBLE);
            viewHolder.tvCloudSet.setVisibility(View.GONE);
        }

        // 套餐个数为0隐藏分割线
        if (vsmCloudStorageGroup.getVsmActives().size() == 0) {
            // Runs after the status branches and overrides their divider: with no device-level
            // packages the divider is hidden, even for an expired row whose packages are all on
            // its channels.
            viewHolder.viewState.setVisibility(View.GONE);
            // 相对布局中使组件居中
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.llState.getLayoutParams();
            // addRule with 0 removes the top alignment a recycled row may still have; without
            // this, both rules would stay set.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.llState.setLayoutParams(layoutParams);
        } else {
            // 相对布局中使组件顶部对齐
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.llState.getLayoutParams();
            // Same reset in the other direction: the centring left by a row that had no packages
            // is cleared before top alignment is added.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            viewHolder.llState.setLayoutParams(layoutParams);
        }

        // 设置名称
        viewHolder.tvDeviceName.setText(vsmCloudStorageGroup.getDeviceName());

        // 设置点击事件
        viewHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // The open flag is the negation of isGroupUnUse, worked out at click time from
                    // the captured group; it is true only when some package on the device or its
                    // channels has state 1.
                    onClickCallBack.onBuy(vsmCloudStorageGroup.getChannelId(), vsmCloudStorageGroup.getDeviceTypeStr(),
                            vsmCloudStorageGroup.getHostId(), !isGroupUnUse(vsmCloudStorageGroup));
                }
            }
        });

        // 点击延长按钮
        viewHolder.tvExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // Sends the same group fields as buy, so the receiver can only tell the two
                    // actions apart by which callback method is called.
                    onClickCallBack.onExtended(vsmCloudStorageGroup.getChannelId(), vsmCloudStorageGroup.getDeviceTypeStr(),
                            vsmCloudStorageGroup.getHostId(), !isGroupUnUse(vsmCloudStorageGroup));
                }
            }
        });

        // 云存储设置
        viewHolder.tvCloudSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // Here the device name comes first and the host id third, following the
                    // onCloudSet parameter order.
                    onClickCallBack.onCloudSet(vsmCloudStorageGroup.getDeviceName(), vsmCloudStorageGroup.getDeviceTypeStr()
                            , vsmCloudStorageGroup.getHostId(), !isGroupUnUse(vsmCloudStorageGroup));
                }
            }
        });

        // 设置ListView中的套餐
        CloudActiveAdapter cloudActiveAdapter = new CloudActiveAdapter(context, vsmCloudStorageGroup.getVsmActives());
        // A new CloudActiveAdapter is built on every bind, so the embedded list reflects the
        // group's current packages. Positions it reports are turned back into group data here.
        cloudActiveAdapter.setOnClickBuyCallBack(new CloudActiveAdapter.OnClickBuyCallBack() {
            @Override
            public void onExtended(int groupPosition, int childPosition, int position) {
                if (onClickCallBack != null) {
                    // Channel id, type and host come from the groupPosition the package adapter
                    // reports, while the open flag comes from the group captured for this row.
                    onClickCallBack.onExtended(vsmCloudStorageGroups.get(groupPosition).getChannelId(),
                            vsmCloudStorageGroups.get(groupPosition).getDeviceTypeStr(),
                            vsmCloudStorageGroups.get(groupPosition).getHostId(),
                            !isGroupUnUse(vsmCloudStorageGroup));
                }
            }

            @Override
            public void onTransfer(VSMActive vsmActive, int groupPosition) {
                if (onClickCallBack != null) {
                    // The group is found from the package's own getGroupId, not from the
                    // groupPosition argument of the callback.
                    onClickCallBack.onTransfer(vsmActive, vsmCloudStorageGroups.get(vsmActive.getGroupId()).getHostId(),
                            vsmCloudStorageGroups.get(vsmActive.getGroupId()).getDeviceName(),
                            vsmCloudStorageGroups.get(vsmActive.getGroupId()).getHostId());
                }
            }
        });
        // Setting the adapter replaces any package list left behind on a recycled row.
        viewHolder.lvActive.setAdapter(cloudActiveAdapter);

        return convertView;
    }

    /**
     * Views of one group row, cached in the row's tag so that rebinding a recycled row skips the
     * lookups.
     */
    class GroupViewHolder {
        LinearLayout llGroup;
        ImageView ivDevicePic;
        LinearLayout llState;
        TextView tvDeviceName;
        TextView tvState;
        View viewState;
        ListView lvActive;
        TextView tvBuy;
        TextView tvExtended;
        ImageView ivArrow;
        TextView tvCloudSet;
    }

    /**
     * 获取孩子的view
     *
     * @param groupPosition 位置
     * @param childPosition 孩子位置
     * @param isLastChild   是否是最后的孩子
     * @param convertView   View
     * @param parent        父view
     * @return  返回孩子的view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            // Same inflate-once pattern as the group row, using the child layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_storage_child, parent, false);
            viewHolder = new ChildViewHolder();
            viewHolder.llChild = (LinearLayout) convertView.findViewById(R.id.ll_child);
            viewHolder.ivDevicePic = (ImageView) convertView.findViewById(R.id.iv_device_pic);
            viewHolder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.viewState = convertView.findViewById(R.id.view_state);
            viewHolder.lvActive = (ListView) convertView.findViewById(R.id.lv_active);
            viewHolder.tvBuy = (TextView) convertView.findViewById(R.id.tv_buy);
            viewHolder.tvExtended = (TextView) convertView.findViewById(R.id.tv_extended);
            viewHolder.tvCloudSet = (TextView) convertView.findViewById(R.id.tv_cloud_set);
            viewHolder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Captured final so the listeners below act on this channel; groupPosition is final for
        // the same reason.
        final VSMCloudStorageChild vsmCloudStorageChild = (VSMCloudStorageChild)vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().get(childPosition);

        // The last channel of a group gets the end background and the others get the middle one;
        // with 3 channels, index 2 uses the end drawable and indices 0 and 1 use the middle
        // drawable.
        if (childPosition == vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().size() - 1) {
            viewHolder.llChild.setBackgroundResource(R.drawable.vsm_cloud_storage_child_end_bg);
        } else {
            viewHolder.llChild.setBackgroundResource(R.drawable.vsm_cloud_storage_child_middle_bg);
        }

        // Two levels for a channel. No packages means not opened, with buy only. Packages with
        // none in state 1 mean expired, with extend. Otherwise no status text is shown. Settings
        // shows whenever the channel has any package.
        if (isChildOpenCloud(vsmCloudStorageChild)) {
            if (isChildUnUse(vsmCloudStorageChild)) {
                viewHolder.viewState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setVisibility(View.VISIBLE);
                viewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_effect_server));
                viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
                viewHolder.tvBuy.setVisibility(View.GONE);
                viewHolder.tvExtended.setVisibility(View.VISIBLE);
                viewHolder.vLine.setVisibility(View.GONE);
            } else {
                // A channel with a state-1 package hides the status and both buttons and is the
                // only case that shows the vLine separator.
                viewHolder.viewState.setVisibility(View.GONE);
                viewHolder.tvState.setVisibility(View.GONE);
                viewHolder.tvBuy.setVisibility(View.GONE);
                viewHolder.tvExtended.setVisibility(View.GONE);
                viewHolder.vLine.setVisibility(View.VISIBLE);
            }
            viewHolder.tvCloudSet.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setText(BCLStringUtils.getString(R.string.vsm_not_open_cloud));
            viewHolder.tvState.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Alert_TipsColor));
            viewHolder.tvBuy.setVisibility(View.VISIBLE);
            viewHolder.tvExtended.setVisibility(View.GONE);
            viewHolder.tvCloudSet.setVisibility(View.GONE);
            viewHolder.vLine.setVisibility(View.GONE);
        }

        // No packages always means the not-opened branch above ran, so this reverses that branch's
        // VISIBLE divider; a not-opened channel therefore shows its status text without a divider.
        if (vsmCloudStorageChild.getVsmActives().size() == 0) {
            viewHolder.viewState.setVisibility(View.GONE);
        }

        // 设置名称
        viewHolder.tvDeviceName.setText(vsmCloudStorageChild.getDeviceName());

        // 设置点击事件
        viewHolder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // Channel actions put the channel's deviceId where group rows put their
                    // channelId, and take device type and host from the parent group.
                    onClickCallBack.onBuy(vsmCloudStorageChild.getDeviceId(), vsmCloudStorageGroups.get(groupPosition).getDeviceTypeStr()
                            , vsmCloudStorageGroups.get(groupPosition).getHostId(), !isChildUnUse(vsmCloudStorageChild));
                }
            }
        });

        // 续费按钮点击事件
        viewHolder.tvExtended.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // As with buy, the flag is the negation of isChildUnUse at click time, so it
                    // reflects only this channel's packages, not the whole device.
                    onClickCallBack.onExtended(vsmCloudStorageChild.getDeviceId(), vsmCloudStorageGroups.get(groupPosition).getDeviceTypeStr()
                            , vsmCloudStorageGroups.get(groupPosition).getHostId(), !isChildUnUse(vsmCloudStorageChild));
                }
            }
        });

        // 云存储设置
        viewHolder.tvCloudSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // For settings, the channel's deviceId fills the third parameter, where the
                    // group row passes its host id.
                    onClickCallBack.onCloudSet(vsmCloudStorageChild.getDeviceName(), vsmCloudStorageGroups.get(groupPosition).getDeviceTypeStr()
                            , vsmCloudStorageChild.getDeviceId(), !isChildUnUse(vsmCloudStorageChild));
                }
            }
        });

        // 设置ListView中的套餐
        CloudActiveAdapter cloudActiveAdapter = new CloudActiveAdapter(context, vsmCloudStorageChild.getVsmActives());
        // These callbacks index vsmCloudStorageGroups with the positions the package adapter
        // reports, so those positions must be valid for the current list or get throws.
        cloudActiveAdapter.setOnClickBuyCallBack(new CloudActiveAdapter.OnClickBuyCallBack() {

            @Override
            public void onExtended(int groupPosition, int childPosition, int position) {
                if (onClickCallBack != null) {
                    onClickCallBack.onExtended(vsmCloudStorageGroups.get(groupPosition).getVsmCloudStorageChilds().get(childPosition).getDeviceId(),
                            vsmCloudStorageGroups.get(groupPosition).getDeviceTypeStr(),
                            vsmCloudStorageGroups.get(groupPosition).getHostId(), !isChildUnUse(vsmCloudStorageChild));
                }
            }

            @Override
            public void onTransfer(VSMActive vsmActive, int groupPosition) {
                if (onClickCallBack != null) {
                    // The transfer target is the channel found through the package's own group and
                    // child ids, with the parent group's host id passed last.
                    onClickCallBack.onTransfer(vsmActive,
                            vsmCloudStorageGroups.get(vsmActive.getGroupId()).getVsmCloudStorageChilds().get(vsmActive.getChildId()).getDeviceId(),
                            vsmCloudStorageGroups.get(vsmActive.getGroupId()).getVsmCloudStorageChilds().get(vsmActive.getChildId()).getDeviceName(),
                            vsmCloudStorageGroups.get(vsmActive.getGroupId()).getHostId());
                }
            }
        });
        viewHolder.lvActive.setAdapter(cloudActiveAdapter);
        return convertView;
    }

    /**
     * Same caching as GroupViewHolder; it has no state container or arrow but adds the vLine
     * separator.
     */
    class ChildViewHolder {
        LinearLayout llChild;
        ImageView ivDevicePic;
        TextView tvDeviceName;
        TextView tvState;
        View viewState;
        ListView lvActive;
        TextView tvBuy;
        TextView tvExtended;
        TextView tvCloudSet;
        View vLine;
    }

    /**
     * 是否设备开通了云服务
     *
     * @param vsmCloudStorageGroup VSMCloudStorageGroup
     * @return 返回设备或其任一通道是否有套餐
     */
    private boolean isGroupOpenCloud(VSMCloudStorageGroup vsmCloudStorageGroup) {
        // 设备是否开启云服务
        if (vsmCloudStorageGroup.getVsmActives().size() > 0) {
            return true;
        }

        // If the device has no packages of its own, it still counts as opened when any channel has
        // a package in any state; for example, 0 device packages and one expired package on
        // channel 2 returns true.
        ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
        for (int i = 0; i < vsmCloudStorageChilds.size(); i++) {
            if (vsmCloudStorageChilds.get(i).getVsmActives().size() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否通道开通了云服务
     *
     * @param vsmCloudStorageChild VSMCloudStorageChild
     * @return 返回通道是否有套餐
     */
    private boolean isChildOpenCloud(VSMCloudStorageChild vsmCloudStorageChild) {
        // 通道是否开启云服务
        if (vsmCloudStorageChild.getVsmActives().size() > 0) {
            // Only the count matters here; package state is handled by isChildUnUse.
            return true;
        }
        return false;
    }

    /**
     * 是否设备及其通道都没有生效中的套餐
     *
     * @param vsmCloudStorageGroup VSMCloudStorageGroup
     * @return 没有状态为1的套餐时返回 true
     */
    private boolean isGroupUnUse(VSMCloudStorageGroup vsmCloudStorageGroup) {
        // Returns false at the first package with state 1, checking the device's own packages
        // before its channels; any other state value counts as not in effect.
        for (int i = 0; i < vsmCloudStorageGroup.getVsmActives().size(); i++) {
            if (vsmCloudStorageGroup.getVsmActives().get(i).getPackageState() == 1) {
                return false;
            }
        }

        ArrayList<VSMCloudStorageChild> vsmCloudStorageChilds = vsmCloudStorageGroup.getVsmCloudStorageChilds();
        for (int i = 0; i < vsmCloudStorageChilds.size(); i++) {
            ArrayList<VSMActive> vsmActives = vsmCloudStorageChilds.get(i).getVsmActives();
            for (int j = 0; j < vsmActives.size(); j++) {
                if (vsmActives.get(j).getPackageState() == 1) {
                    return false;
                }
            }
        }
        // Also reached when there are no packages at all, which is why getGroupView tests
        // isGroupOpenCloud before this.
        return true;
    }

    /**
     * 是否通道没有生效中的套餐
     *
     * @param vsmCloudStorageChild VSMCloudStorageChild
     * @return 没有状态为1的套餐时返回 true
     */
    private boolean isChildUnUse(VSMCloudStorageChild vsmCloudStorageChild) {

        // Same rule for one channel; an empty package list returns true, so getChildView checks
        // isChildOpenCloud first.
        for (int i = 0; i < vsmCloudStorageChild.getVsmActives().size(); i++) {
            if (vsmCloudStorageChild.getVsmActives().get(i).getPackageState() == 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * 孩子是否可选
     *
     * @param groupPosition 位置
     * @param childPosition 孩子位置
     * @return 返回孩子是否可选
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Channel rows cannot be selected; their actions go through their own button listeners.
        return false;
    }

    /**
     * 展开列表状态改变时调用
     */
    public void onExpandStateChange() {
    }

    /**
     * Receives every action from group, channel and package rows. Each openCloud argument is the
     * negation of the matching UnUse check, so it is true only when a package with state 1 exists.
     */
    public interface OnClickCallBack {
        void onBuy(String channelId, String deviceType, String hostId, boolean openCloud);
        void onExtended(String channelId, String deviceType, String hostId, boolean openCloud);
        void onTransfer(VSMActive active, String hostId, String deviceName, String serialNo);
        void onCloudSet(String deviceName, String deviceType, String hostId, boolean openCloud);
    }
}
