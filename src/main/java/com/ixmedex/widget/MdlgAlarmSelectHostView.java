/*
 * Shows a partial-shadow popup for choosing one host and seeing its channels in a grid, or an
 * empty panel when there are no hosts. showPopupWindow must run before the popup appears, since
 * doAfterShow reads the list it stores and builds both adapters from it. Tapping a host moves the
 * select flag to that host alone, clears its channels' flags and rebinds the grid. Reset clears
 * the current host's flag and tells the delegate; OK dismisses and passes the current host to the
 * delegate. Both lists get explicit heights measured from their rows, capping what shows before
 * scrolling.
 */
package com.ixmedex.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public class MdlgAlarmSelectHostView extends PartShadowPopupView implements View.OnClickListener, SelectHostGridViewAdapter.SelectHostAdapterDelegate, SelectChannelGridViewAdapter.SeelctChannelAdapterDelegate {
    /**
     * Kept for building adapters and reading colours; setChannelTxtView and resetChannelView
     * return early when it is null.
     */
    private Context context;
    private TextView selectHostTxt, selectChannelTxt; //选择主机，选择通道
    private TextView selectReset, selectOK; //重置 确认
    private ListView selectHostlistView;
    private GridView selectChannelGridview;
    private List<Host> hostArrayList; //选择主机的数据列表
    private List<Channel> selectedHostChannels; //选中主机对应的通道列表。
    private SelectHostGridViewAdapter selectHostGridViewAdapter;
    private SelectChannelGridViewAdapter selectChannelGridViewAdapter;
    /**
     * Host reported on OK; set by showPopupWindow, updateCurrentHost and host taps, and stays null
     * if none of these ran.
     */
    private Host host; //当前选中的host
    private MdlgSelecthostViewDelegate delegate;
    private RelativeLayout rlDeviceSelect, rlDeviceNone;

    public MdlgAlarmSelectHostView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dlg_alarm_select_host_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        selectHostTxt = (TextView) findViewById(R.id.txt_select_host);
        selectChannelTxt = (TextView) findViewById(R.id.txt_select_channel);
        selectReset = (TextView) findViewById(R.id.txt_select_host_reset);
        selectOK = (TextView) findViewById(R.id.txt_select_host_ok);
        selectHostlistView = (ListView) findViewById(R.id.select_host_listview);
        selectChannelGridview = (GridView) findViewById(R.id.select_channel_gridview);
        rlDeviceSelect = findViewById(R.id.rl_device_select);
        rlDeviceNone = findViewById(R.id.rl_device_none);

        // Only the reset and OK labels get click listeners; host and channel taps arrive through
        // the adapter delegates.
        selectReset.setOnClickListener(this);
        selectOK.setOnClickListener(this);

    }

    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        // Views are bound in onCreate; a null grid means that has not happened, so nothing is
        // built.
        if (selectChannelGridview == null) {
            return;
        }
        selectHostlistView.setVisibility(View.VISIBLE);
        selectHostTxt.setVisibility(View.VISIBLE);
        if(hostArrayList!=null&&hostArrayList.size()>0){
            rlDeviceSelect.setVisibility(View.VISIBLE);
            rlDeviceNone.setVisibility(View.GONE);
            // The first flagged host's channels replace the list passed to showPopupWindow; with
            // no host flagged, that passed list is shown.
            for (Host host : hostArrayList) {
                if (host.isSelect()) {
                    selectedHostChannels = host.getChannels();
                    break;
                }
            }
            updateHostList();
            updateChannelList(selectedHostChannels);
        }else {
            rlDeviceSelect.setVisibility(View.GONE);
            rlDeviceNone.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 显示选择主机和通道弹框
     * 有数据：优先显示选中数据
     *
     * @param hostList
     */
    public void showPopupWindow(List<Host> hostList, List<Channel> channels) {
        this.hostArrayList = hostList;
        this.selectedHostChannels = channels;
        // A null or empty list is still stored, so doAfterShow shows the empty panel, but host
        // keeps its earlier value.
        if (hostList == null || hostList.size() == 0) {
            return;
        }
        host = null;
        for (Host host1 : hostList) {
            if (host1 == null) {
                continue;
            }
            if (host1.isSelect()) {
                host = host1;
                break;
            }
        }
        // Without a flagged host the first host of the new list is taken, not one kept from an
        // earlier call.
        if (host == null) {
            host = hostList.get(0);
        }
    }

    public void hidePopupWindow() {
        dismiss();
    }

    /**
     * 更新已添加主机信息
     */
    public void updateHostList() {
        // Before onCreate the views are null, so calls made then are ignored.
        if (rlDeviceSelect == null) {
            return;
        }
        // The adapter is made once and later given new lists; the delegate is set again on each
        // call.
        if (selectHostGridViewAdapter == null) {
            selectHostGridViewAdapter = new SelectHostGridViewAdapter(context, hostArrayList);
            selectHostlistView.setAdapter(selectHostGridViewAdapter);
        } else {
            selectHostGridViewAdapter.update(hostArrayList);
        }
        // Height is measured from the adapter's rows before the list lays out, so the list shows
        // at most about three rows.
        setListViewHeightBasedOnChildren(selectHostlistView);
        selectHostGridViewAdapter.notifyDataSetChanged();
        selectHostGridViewAdapter.setDelegate(this);
    }

    /**
     * 更新通道列表，如果channels为空则隐藏通道列表。
     *
     * @param channels
     */
    public void updateChannelList(List<Channel> channels) {
        if (selectChannelGridview == null) {
            return;
        }
        // A null list hides the grid, yet the adapter is still created or updated with it.
        if (channels == null) {
            selectChannelGridview.setVisibility(View.GONE);
        } else {
            selectChannelGridview.setVisibility(View.VISIBLE);
        }
        if (selectChannelGridViewAdapter == null) {
            selectChannelGridViewAdapter = new SelectChannelGridViewAdapter(context, channels);
            selectChannelGridview.setAdapter(selectChannelGridViewAdapter);
        } else {
            selectChannelGridViewAdapter.update(channels);
        }
        setListViewHeightBasedOnChildren(selectChannelGridview);
        selectChannelGridViewAdapter.notifyDataSetChanged();
        selectChannelGridViewAdapter.setDelegate(this);

    }

    /**
     * 更新当前选中的host.
     *
     * @param host
     */
    public void updateCurrentHost(Host host) {
        this.host = host;
    }

    public void setDelegate(MdlgSelecthostViewDelegate delegate) {
        this.delegate = delegate;
    }


    public void setChannelTxtView(boolean isEnable) {
        if (context == null) {
            return;
        }
        // Enabled means the normal text colour and a visible grid; disabled greys the label and
        // hides the grid.
        if (isEnable) {
            selectChannelTxt.setTextColor(context.getResources().getColor(R.color.optiontext_color));
            selectChannelGridview.setVisibility(View.VISIBLE);
        } else {
            selectChannelTxt.setTextColor(context.getResources().getColor(R.color.gray));
            selectChannelGridview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickHostItem(int position) {
        //更新位置信息。
        for (int i = 0; i < hostArrayList.size(); i++) {
            if (i == position) {
                hostArrayList.get(position).setSelect(true);
            } else {
                hostArrayList.get(i).setSelect(false);
            }
        }
        selectHostGridViewAdapter.notifyDataSetChanged();
        host = hostArrayList.get(position);
        setChannelTxtView(true);
        // The new host's channels all start unselected, since their flags are cleared before the
        // grid is rebound.
        selectedHostChannels = host.getChannels();
        if (selectedHostChannels != null) {
            for (Channel channel : selectedHostChannels) {
                channel.setSelect(false);
            }
        }
        updateChannelList(selectedHostChannels);
    }

    @Override
    public void onClickChannelItem(Channel channel) {

    }

    public void resetChannelView() {
        if (context == null) {
            return;
        }
        // Restores only the label colour; grid visibility is left as it is.
        selectChannelTxt.setTextColor(context.getResources().getColor(R.color.optiontext_color));
    }

    /**
     * 解决listview显示不完全的问题：每页显示3个，超过三个滚动显示
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Rows are measured with an unspecified spec, and 5 dp is added for each one; the loop
        // stops once the sum reaches three times a row height. Example: 40 px rows and 10 px
        // spacing give 50, 100, 150; 150 >= 120 stops the loop, so three rows show, while two
        // hosts give 100 and an empty list 0.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight()
                    + DensityUtil.dip2px(context, 5f); // 统计所有子项的总高度
            if (totalHeight >= listItem.getMeasuredHeight() * 3) {
                break;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 按每行3个计算高度，超出约4行后滚动显示
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Only the first item of each 3-item row is measured, plus 8 dp per row, stopping at four
        // item heights. Example: 60 px items and 16 px spacing give 76, 152, 228, 304, so four
        // rows show; 7 channels give three rows and 228.
        for (int i = 0; i < listAdapter.getCount(); i += 3) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight()
                    + DensityUtil.dip2px(context, 8f); // 统计所有子项的总高度
            if (totalHeight >= listItem.getMeasuredHeight() * 4) {
                break;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_select_host_reset) {
            // Without a current host, reset does nothing and the delegate is not called.
            if (host == null) {
                return;
            }
            // Only the flag is cleared; host itself is kept, so a later OK still reports it.
            host.setSelect(false);
            if (delegate != null) {
                delegate.onClickReset();
            }
            if (selectHostGridViewAdapter != null) {
                selectHostGridViewAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.txt_select_host_ok) {
            // The popup is dismissed first, then the delegate gets the host before onClickSure;
            // host is null if it was never set.
            dismiss();
            if (delegate != null) {
                delegate.updateSelectHost(host);
                delegate.onClickSure();
            }
        }
    }

    public interface MdlgSelecthostViewDelegate {
        void onClickReset();

        void onClickSure();

        void updateSelectHost(Host currentHost);
    }
}
