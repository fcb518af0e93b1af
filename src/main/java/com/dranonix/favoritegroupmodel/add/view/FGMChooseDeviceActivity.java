/*
 * BaseActivity drives the steps. initVariables reads the preselected channels, initPresenter and
 * initView build the presenter and the adapter, and loadData asks the presenter for the devices.
 * The presenter answers through onGetDeviceListResult, which marks each channel row found in the
 * preselection and marks a host selected only when all of its channels are. It then hands the rows
 * and the count to the adapter. The adapter reports later count changes through
 * onSelectedDataChange, and save returns whatever the adapter reports as selected.
 */
package com.dranonix.favoritegroupmodel.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.add.adapter.FGMChooseDeviceListAdapter;
import com.dranonix.favoritegroupmodel.add.bean.FGMChooseDeviceBean;
import com.dranonix.favoritegroupmodel.add.constract.FGMChooseDeviceContract;
import com.dranonix.favoritegroupmodel.add.presenter.FGMChooseDevicePresenter;
import com.dranonix.favoritegroupmodel.databinding.FgmActivityChooseDeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the hosts and their channels to pick the channels of a favourite group. The channels
 * passed in "groupChannels" start selected; save returns the selection under "channels" with
 * result code 100, as FGMAddFavoriteGroupActivity reads it.
 */
public class FGMChooseDeviceActivity extends BaseActivity implements FGMChooseDeviceContract.View,
        View.OnClickListener, FGMChooseDeviceListAdapter.Listener {

    private FgmActivityChooseDeviceBinding binding;
    private FGMChooseDevicePresenter presenter;
    private FGMChooseDeviceListAdapter adapter;
    private ArrayList<GroupChannel> groupChannels;

    @Override
    protected void initVariables() {
        // May be null when no extra was passed, and isChosen then selects nothing.
        groupChannels = (ArrayList<GroupChannel>) getIntent().getSerializableExtra("groupChannels");
    }

    @Override
    protected void addListener() {
        binding.layoutTitle.llBack.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void initPresenter() {
        presenter = new FGMChooseDevicePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fgm_activity_choose_device;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Wraps the layout already set from getLayout, found as the first child of the content
        // frame.
        binding = FgmActivityChooseDeviceBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.layoutTitle.textTitle.setText(BCLStringUtils.getString(R.string.fgm_choose_device));
        adapter = new FGMChooseDeviceListAdapter(this);
        adapter.setListener(this);
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDeviceList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            presenter.getDeviceList();
        }
    }

    @Override
    public void onGetDeviceListResult(List<FGMChooseDeviceBean> list) {
        // Counts only channel rows; host rows add nothing to it.
        int selected = 0;
        for (FGMChooseDeviceBean hostBean : list) {
            // Each top-level row must hold a Host in obj and a non-null channels list, or the cast
            // and the loop fail.
            Host host = (Host) hostBean.getObj();
            List<FGMChooseDeviceBean> channels = hostBean.getChannels();
            for (FGMChooseDeviceBean channelBean : channels) {
                Channel channel = (Channel) channelBean.getObj();
                // A channel is chosen only when both the host id and the channel number match a
                // preselected entry.
                if (isChosen(host.getStrId(), channel.getiNum())) {
                    channelBean.setSelected(true);
                    selected++;
                }
            }
            // A host with no channels stays unselected, because all starts as false for an empty
            // list. For example, 2 of 3 channels chosen gives false, and 3 of 3 gives true.
            boolean all = !channels.isEmpty();
            for (FGMChooseDeviceBean channelBean : channels) {
                all &= channelBean.isSelected();
            }
            hostBean.setSelected(all);
        }
        adapter.setNewData(list, selected);
        // Called directly so the counter text shows the initial count.
        onSelectedDataChange(selected);
    }

    private boolean isChosen(String hostId, int channelNo) {
        if (groupChannels == null) {
            return false;
        }
        for (GroupChannel groupChannel : groupChannels) {
            // A null host id or a null entry never matches.
            if (groupChannel != null && hostId != null && hostId.equals(groupChannel.getHost_id())
                    && groupChannel.getChannel_no() == channelNo) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectedDataChange(int size) {
        // Formatted with English digits, so the string resource must hold one integer placeholder.
        binding.tvSelectNum.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.fgm_choose_device_selected), size));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("channels", adapter.getSelectedChannel());
            intent.putExtras(bundle);
            // Uses result code 100 rather than RESULT_OK. Leaving through back sets no result, so
            // the caller gets RESULT_CANCELED.
            setResult(100, intent);
            finish();
        }
    }
}
