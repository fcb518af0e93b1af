/*
 * Shows a two-level pick list in which host rows can hold channel rows, so the user can select
 * whole hosts or single channels and export them as GroupChannel entries. Toggling a host's arrow
 * inserts its channel beans into the adapter's own data list or removes them. Only NetVideoServer
 * or binocular hosts show that arrow. Tapping a row runs onItemSelectedChange, which keeps host
 * and channel flags in step, adjusts mSelectNum and reports it to the Listener. setNewData must
 * receive a starting count that matches the selected flags, because the adapter only adds to and
 * subtracts from it. getSelectedChannel walks host rows and builds the export list from each Host
 * and its child beans.
 */
package com.dranonix.favoritegroupmodel.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.add.bean.FGMChooseDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FGMChooseDeviceListAdapter extends BaseQuickAdapter<FGMChooseDeviceBean, FGMChooseDeviceListAdapter.ViewHolder> {

    /**
     * Optional; when null, selection changes are not reported.
     */
    private Listener listener;
    public Context mContext;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public FGMChooseDeviceListAdapter(Context context) {
        super(R.layout.fgm_item_choose_device_list);
        mContext = context;
    }


    /**
     * Binds one row. Hosts get a 16dp indent and an 8dp gap above unless they are the first row;
     * channels get a 32dp indent and a visible separator line. A host bean with no object is left
     * unbound.
     */
    @Override
    protected void convert(final ViewHolder viewHolder, final FGMChooseDeviceBean bean) {

        if (bean == null) {
            return;
        }
        int position = viewHolder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, meaning the holder has no adapter position, so nothing
        // is bound.
        if (position == -1) {
            return;
        }
        boolean mIsExpandable = false;
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) viewHolder.rbSelect.getLayoutParams();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // Reset on every bind because holders are recycled; otherwise a channel row reusing a host
        // row's holder would keep the 8dp gap.
        lp.topMargin = 0;
        if (bean.isHost()) {
            cl.leftMargin = SizeUtils.dp2px(16.f);
            Object obj = bean.getObj();
            if (obj == null) {
                return;
            }
            Host host = (Host) obj;
            // Only these hosts are expandable; for any other host the arrow is hidden.
            if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || TDDataSDK.getInstance().isBinocularDevice(host)) {
                mIsExpandable = true;
            }
            if (position != 0) {
                lp.topMargin = SizeUtils.dp2px(8.f);
            }
        } else {
            cl.leftMargin = SizeUtils.dp2px(32.f);
        }
        viewHolder.itemView.setLayoutParams(lp);
        viewHolder.rbSelect.setChecked(bean.isSelected());
        viewHolder.tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        viewHolder.vLine.setVisibility(bean.isHost() ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rbSelect.setLayoutParams(cl);
        viewHolder.ivOpen.setVisibility(mIsExpandable ? View.VISIBLE : View.INVISIBLE);
        viewHolder.ivOpen.setImageResource(bean.isOpen() ? R.drawable.fgm_arrow_up : R.drawable.fgm_arrow_down);
        viewHolder.ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bean.isHost()) {
                    return;
                }
                List<FGMChooseDeviceBean>  data=getData();
                if (data == null) {
                    return;
                }
                int position=viewHolder.getAdapterPosition();
                if (position == -1) {
                    return;
                }
                // The flag is toggled and the row redrawn before the empty check, so a host
                // without child beans still flips its arrow.
                bean.setOpen(!bean.isOpen());
                notifyItemChanged(position);
                List<FGMChooseDeviceBean> tempList = bean.getChannels();
                if (tempList == null || tempList.size() == 0) {
                    return;
                }
                if (bean.isOpen()) {
                    //展开
                    data.addAll(position + 1,tempList);
                    notifyItemRangeInserted(position + 1, tempList.size());
                } else {
                    //关闭
                    data.removeAll(tempList);
                    notifyItemRangeRemoved(position + 1, tempList.size());

                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row acts as the toggle: each tap inverts the bean's current selection.
                onItemSelectedChange(!bean.isSelected(),bean);
            }
        });
        viewHolder.rbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    /**
     * 修改item的选中状态
     *
     * @param isChecked
     * @param bean
     */
    private void onItemSelectedChange(boolean isChecked, FGMChooseDeviceBean bean) {
        // A plain IpCamera host counts as one item. Any other host pushes its state to every child
        // and counts only children whose state changes, e.g. checking a host with 4 channels, 1
        // already checked, adds 3. A channel counts itself, then sets its host's flag by whether
        // all siblings are selected.
        if (bean == null) {
            return;
        }
        bean.setSelected(isChecked);
        if (bean.isHost()) {
            //选择的是父级
            Object obj = bean.getObj();
            if (obj == null) {
                return;
            }
            if (obj instanceof Host) {
                Host host = (Host) obj;
                if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(host)) {
                    changeSelectedNum(isChecked);
                } else {
                    //选择所有子级通道
                    List<FGMChooseDeviceBean> tempList = bean.getChannels();
                    if (tempList != null && tempList.size() != 0) {
                        for (FGMChooseDeviceBean temp : tempList) {
                            if (temp == null) {
                                continue;
                            }
                            // Unchanged children are skipped so they are not counted twice.
                            if (temp.isSelected() == isChecked) {
                                continue;
                            }
                            temp.setSelected(isChecked);
                            changeSelectedNum(isChecked);
                        }
                    }
                }
            }
        } else {
            //选择的子级
            changeSelectedNum(isChecked);
            FGMChooseDeviceBean hostBean = bean.getHost();
            // The host flag follows its children, so unchecking one channel clears the host, and
            // getSelectedChannel then reads that host's children one by one.
            hostBean.setSelected(checkHostIsAllChannelSelected(hostBean));
        }
        if (listener != null) {
            listener.onSelectedDataChange(mSelectNum);
        }
        // A full refresh is used because the host row and several child rows may all have changed.
        notifyDataSetChanged();
    }

    /**
     * Moves the count by exactly one with no clamp, so it is correct only while the starting value
     * from setNewData matched the data.
     */
    private void changeSelectedNum(boolean isAdd) {
        if (isAdd) {
            mSelectNum++;
        } else {
            mSelectNum--;
        }
    }

    private int mSelectNum;//选中的通道数

    /**
     * 返回父级所有通道是否被选中
     *
     * @param hostBean
     * @return
     */
    private boolean checkHostIsAllChannelSelected(FGMChooseDeviceBean hostBean) {
        // A missing or empty channel list counts as fully selected, and null entries are ignored.
        List<FGMChooseDeviceBean> tempList = hostBean.getChannels();
        if (tempList == null || tempList.size() == 0) {
            return true;
        }
        for (FGMChooseDeviceBean temp : tempList) {
            if (temp == null || temp.isSelected()) {
                continue;
            }
            return false;
        }
        return true;
    }


    public void setNewData(List<FGMChooseDeviceBean> data,int selectedNum) {
        super.setNewData(data);
        // Replaces the running count together with the data, since the adapter never recounts the
        // selected flags itself.
        mSelectNum = selectedNum;
    }

    public class ViewHolder extends BaseViewHolder {
        public View vLine;
        public RadioButton rbSelect;
        public TextView tvName;
        public ImageView ivOpen;

        public ViewHolder(View view) {
            super(view);
            vLine = view.findViewById(R.id.v_line);
            rbSelect = view.findViewById(R.id.rb_btn);
            tvName = view.findViewById(R.id.tv_name);
            ivOpen = view.findViewById(R.id.iv_open);
        }
    }

    public interface Listener {
        void onSelectedDataChange(int size);
    }

    /**
     * 获取选中项数据
     *
     * @return
     */
    public ArrayList<GroupChannel> getSelectedChannel() {
        // Each entry's index is its position in the result, so indices run 0, 1, 2 in output order
        // across all hosts.
        List<FGMChooseDeviceBean> allDataList = getData();
        ArrayList<GroupChannel> channelArrayList = new ArrayList<>();
        if (allDataList == null) {
            return channelArrayList;
        }
        for (FGMChooseDeviceBean temp : allDataList) {
            if (temp == null || !temp.isHost()) {
                continue;
            }
            Object obj = temp.getObj();
            if (obj == null || !(obj instanceof Host)) {
                continue;
            }
            Host host = (Host) obj;
            // For a selected host, the channels are read from the Host object, not from the child
            // beans, so they are exported even while the host is collapsed.
            if (temp.isSelected()) {
                //选择所有通道
                List<Channel> channelList = host.getChannels();
                if (channelList == null || channelList.size() == 0) {
                    continue;
                }
                for (Channel channel : channelList) {
                    if (channel == null) {
                        continue;
                    }
                    GroupChannel channelObj = new GroupChannel();
                    channelObj.setChannel_no(channel.getiNum());
                    channelObj.setHost_id(host.getStrId());
                    channelObj.setIndex(channelArrayList.size());
                    // A single-lens IpCamera entry takes the host caption alone; any other gets
                    // host and channel captions, e.g. "Door" and "CH1" give "Door-CH1".
                    if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !TDDataSDK.getInstance().isBinocularDevice(host)) {
                        channelObj.setName(host.getStrCaption());
                    } else {
                        channelObj.setName(host.getStrCaption() + "-" + channel.getStrCaption());
                    }
                    channelArrayList.add(channelObj);

                }
            } else {
                //可能只选取部分通道
                if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || TDDataSDK.getInstance().isBinocularDevice(host)) {
                    List<FGMChooseDeviceBean> channelList = temp.getChannels();
                    if (channelList == null || channelList.size() == 0) {
                        continue;
                    }
                    for (FGMChooseDeviceBean bean : channelList) {
                        // Only child beans flagged as selected are exported, in their list order.
                        if (!bean.isSelected()) {
                            continue;
                        }
                        Object channelObj = bean.getObj();
                        if (channelObj == null || !(channelObj instanceof Channel)) {
                            continue;
                        }
                        GroupChannel groupChannel = new GroupChannel();
                        Channel channel = (Channel) channelObj;
                        groupChannel.setChannel_no(channel.getiNum());
                        groupChannel.setHost_id(host.getStrId());
                        groupChannel.setIndex(channelArrayList.size());
                        groupChannel.setName(host.getStrCaption() + "-" + channel.getStrCaption());
                        channelArrayList.add(groupChannel);
                    }
                }
            }
        }
        return channelArrayList;
    }
}
