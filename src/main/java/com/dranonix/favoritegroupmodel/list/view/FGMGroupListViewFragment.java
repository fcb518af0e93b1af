/*
 * Shows the user's favorite groups in a pull-to-refresh list, with an add button as the footer or
 * empty view and an error view with a retry button. The presenter fetches the list and calls back
 * onGetGroupSuccess or onGetGroupFailed, which hand the list to the adapter after a local re-sort.
 * The adapter's data is what getGroupList and the handlers read. Adding and editing open
 * FGMAddFavoriteGroupActivity for a result, and a matching result reloads the list. EventBus
 * events, received on the main thread between addListener and onDestroyView, trigger reloads,
 * local re-sorts or row redraws.
 */
package com.dranonix.favoritegroupmodel.list.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.business.favoriteGroupModule.event.FavoriteSortChange;
import com.mobile.commonlibrary.common.eventbus.NotifyVideoCoverTypeChange;
import com.mobile.commonlibrary.common.eventbus.OnDeviceSortTypeChange;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DeviceManagerUtils;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.event_bus.RefreshFavouriteGroupList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.add.view.FGMAddFavoriteGroupActivity;
import com.dranonix.favoritegroupmodel.list.adapter.FGMGroupListAdapter;
import com.dranonix.favoritegroupmodel.list.contract.FGMGroupListViewContract;
import com.dranonix.favoritegroupmodel.list.presenter.FGMGroupListViewPresenter;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FGMGroupListViewFragment extends BaseFragment implements FGMGroupListViewContract.View, View.OnClickListener, FGMGroupListAdapter.Listener {

    private FGMGroupListAdapter groupListAdapter;
    /**
     * Holds the list as the presenter delivered it, before the local sort, or an empty list after
     * a failure; getGroupList reads the adapter's data instead.
     */
    private List<GroupInfo> groupList;

    private RecyclerView rvGroupList;
    private SmartRefreshLayout refreshLayout;
    private View realFooter;
    private View errorFooter;
    private View emptyView;

    private FGMGroupListViewPresenter presenter;

    /**
     * These request codes tell the edit and add flows apart in onActivityResult; both accept only
     * result code 100 as success.
     */
    private int requestCodeEditGroupInfo = 3001;
    private int requestCodeEditGroupSuccess = 100;
    private int requestAddGroupInfo = 3002;
    private int requestAddGroupInfoSuccess = 100;

    /**
     * addGroup refuses to open the add screen once the adapter holds this many groups.
     */
    private final int GROUP_LIST_MAX_SIZE = 20;

    /**
     * Stays false until onHiddenChanged or setUserVisibleHint reports the screen as shown;
     * showToast is silent while it is false.
     */
    private boolean isCurrentViewShow;

    /**
     * Holds the model type last passed to the adapter; it starts at 0, so the first onResume
     * notifies the adapter only if the selected type is non-zero.
     */
    private int modelType;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {
        presenter = new FGMGroupListViewPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fgm_fragment_fgm_group_list_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        rvGroupList = view.findViewById(R.id.rv);

        //linearlayoutManager(list)
        rvGroupList.setLayoutManager(new LinearLayoutManager(getContext()));

        //adapter
        groupListAdapter = new FGMGroupListAdapter();
        rvGroupList.setAdapter(groupListAdapter);
        groupListAdapter.setListener(this);

        // footer(add)
        realFooter = LayoutInflater.from(getContext()).inflate(R.layout.fgm_list_add_layout_footer,rvGroupList,false);
        errorFooter = LayoutInflater.from(getContext()).inflate(R.layout.fgm_list_error_layout,rvGroupList,false);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.fgm_list_add_layout_empty,rvGroupList,false);
        errorFooter.findViewById(R.id.ll_login_refresh).setOnClickListener(this);
        realFooter.findViewById(R.id.iv_add).setOnClickListener(this);
        emptyView.findViewById(R.id.iv_add).setOnClickListener(this);
        groupListAdapter.setFooterView(realFooter);
        final LinearLayout layoutAdd = realFooter.findViewById(R.id.ll_content_add);
        // In lite view the footer's add row is hidden, but the add button in the empty view stays.
        if(AppConfigUtil.getInstance().isSupportLiteView()){
            layoutAdd.setVisibility(View.GONE);
        }

        //add groupListAdapter to rvGroupList
        groupListAdapter.bindToRecyclerView(rvGroupList);

        //refreshLayout
        refreshLayout = view.findViewById(R.id.srl_refresh);
        // A pull gesture takes the web path; both result callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFavoriteGroupListFromWeb();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: with modelType 0 and selected type 1, the adapter switches to 1; a later resume
        // with 1 still selected skips the call.
        int modelSelectType = AppUtils.getModelSelectType(context);
        if(modelType != modelSelectType){
            groupListAdapter.changeModelType(modelSelectType);
        }
        modelType = modelSelectType;
    }

    @Override
    protected void addListener() {
        // Registration here pairs with the unregister call in onDestroyView; the Subscribe
        // handlers fire only in between.
        EventBus.getDefault().register(FGMGroupListViewFragment.this);
    }

    @Override
    protected void loadData() {
        getFavoriteGroupList(false);
    }

    /**
     * Sets the stored refresh-from-web flag to true and then requests with false as the argument,
     * unlike the sort-change handler, which passes true and leaves the flag alone. Nothing happens
     * if initPresenter has not run.
     */
    private void getFavoriteGroupListFromWeb(){
        if(presenter != null){
            AppUtils.setNeedRefreshFavoriteGroupListFromWeb(getContext(),true);
            presenter.getFavoriteGroupList(false);
        }
    }

    private void getFavoriteGroupList(boolean fromWeb){
        if(presenter != null){
            presenter.getFavoriteGroupList(fromWeb);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_add){
            addGroup();
        }else if(view.getId() == R.id.ll_login_refresh){
            // The retry button on the error view reloads with fromWeb false.
            getFavoriteGroupList(false);
        }
    }

    @Override
    public void onGetGroupFailed() {
        // Shows the error view, with its retry button, in place of the add view and clears the
        // adapter so that the error view appears.
        groupList = new ArrayList<>();
        refreshLayout.finishRefresh();
        groupListAdapter.setEmptyView(errorFooter);
        groupListAdapter.setNewData(null);
    }

    @Override
    public void onGetGroupSuccess(List<GroupInfo> groupList) {
        this.groupList = groupList;
        // The adapter gets the locally sorted list while the field keeps the presenter's list; the
        // empty view is switched back to the add view, so an empty result offers adding rather
        // than retrying.
        List<GroupInfo> groupInfoList = DeviceManagerUtils.getInstance().syncGroupInfoSortToLocal(groupList);
        refreshLayout.finishRefresh();
        if(groupListAdapter != null){
            groupListAdapter.setEmptyView(emptyView);
            groupListAdapter.setNewData(groupInfoList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_sort_list(FavoriteSortChange event) {
        if (groupListAdapter != null) {
            List<GroupInfo> data =  groupListAdapter.getData();
            if (data == null) {
                BCLLog.e("(data == null");
                return;
            }else {
                // The sorted list is built from data before data is cleared, because clearing
                // first would hand the sort an empty list. The adapter's own list is refilled in
                // place, so getGroupList callers keep the same reference.
                final List<GroupInfo> localInfoSortToLocal = DeviceManagerUtils.getInstance().syncGroupInfoSortToLocal(data);
                data.clear();
                data.addAll(localInfoSortToLocal);
                groupListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Returns the adapter's live list, so callers see later reloads and re-sorts; before initView
     * it returns a new empty list.
     */
    public List<GroupInfo> getGroupList() {
        if(groupListAdapter != null){
            return groupListAdapter.getData();
        }
        return new ArrayList<>();
    }

    @Override
    public void showToast(String msg) {
        if(isCurrentViewShow){
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public boolean isCurrentViewShow() {
        return isCurrentViewShow;
    }

    @Override
    public void onGroupClickPlay(GroupInfo info,final int position) {
        if(presenter != null){
            presenter.onGroupClickPlay(info,position);
        }
    }

    @Override
    public void onGroupClickEdit(GroupInfo info, int position) {
        // Editing reuses the add screen, passing the group under the extra key groupInfo with
        // request code 3001, so a success result reloads locally rather than from the web.
        if(info == null){
            return;
        }
        Intent intent = new Intent(getContext(), FGMAddFavoriteGroupActivity.class);
        intent.putExtra("groupInfo",info);
        startActivityForResult(intent,requestCodeEditGroupInfo);
        if(getActivity() != null){
            StatisticManager.getInstance().onEvent(getActivity(), "VSM_fgm_edit_favorite_group");
        }
    }

    @Override
    public String getCoverFirstFromPath(String groupId, int streamType) {
        if(presenter != null){
            return presenter.getCoverFirstFromPath(groupId,streamType);
        }
        return null;
    }

    /**
     * Example: with 20 groups in the adapter, the limit toast shows and nothing opens; with 19,
     * the add screen opens. If there is no adapter, the check is skipped.
     */
    public void addGroup(){
        if(groupListAdapter != null){
            List<GroupInfo> data = groupListAdapter.getData();
            if(data != null && data.size() >= GROUP_LIST_MAX_SIZE){
                ToastUtils.showShort(BCLStringUtils.getString(R.string.fgm_group_count_limit));
                return;
            }
        }
        startActivityForResult(new Intent(getContext(), FGMAddFavoriteGroupActivity.class),requestAddGroupInfo);
        if(getActivity() != null){
            StatisticManager.getInstance().onEvent(getActivity(), "fgm_add_favorite");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flows report success as 100, so the request code alone picks the path: a new group
        // takes the web refresh and an edit only the local reload. Any other result code does
        // nothing.
        if(requestCode == requestAddGroupInfo && resultCode == requestAddGroupInfoSuccess){
            getFavoriteGroupListFromWeb();
        }else if(requestCode == requestCodeEditGroupInfo && resultCode == requestCodeEditGroupSuccess){
            getFavoriteGroupList(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGroupList(RefreshFavouriteGroupList refreshFavouriteGroupList){
        // A null event is ignored; isFromWeb chooses between the web path and the local one.
        if(refreshFavouriteGroupList == null){
            return;
        }
        if(refreshFavouriteGroupList.isFromWeb){
            getFavoriteGroupListFromWeb();
        }else {
            getFavoriteGroupList(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortTypeChange(OnDeviceSortTypeChange event){
        // This is the only caller that passes fromWeb true.
        StatisticManager.getInstance().onEvent(getContext(), "fgm_sort_group_channels");
        getFavoriteGroupList(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_device_list(NotifyVideoCoverTypeChange event) {
        // With no event or no group id, every row is redrawn. Otherwise only the first matching
        // group is redrawn, by its index in the adapter's list, and then the loop stops.
        if(event == null || TextUtils.isEmpty(event.getGroupId())) {
            if(groupListAdapter != null){
                groupListAdapter.notifyDataSetChanged();
            }
        }else {
            // The position comes from the adapter's own list, so it indexes the adapter's data and
            // not the groupList field.
            List<GroupInfo> shownList = getGroupList();
            if(shownList != null){
                for(GroupInfo groupInfo : shownList){
                    if(groupInfo == null){
                        continue;
                    }
                    if(TextUtils.equals(event.getGroupId(),groupInfo.getGroup_id())){
                        final int position = shownList.indexOf(groupInfo);
                        if(groupListAdapter != null){
                            groupListAdapter.notifyItemChanged(position);
                        }
                        return;
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(FGMGroupListViewFragment.this);
    }

    @Override
    protected void onMyDetach() {
        // The presenter's view is static: only this screen's own reference is dropped.
        if (presenter != null && FGMGroupListViewPresenter.mView == this) {
            presenter.onDetach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden sets the flag to false and shown sets it to true; setUserVisibleHint writes the
        // same flag, so whichever runs last wins.
        if(hidden){
            isCurrentViewShow = false;
        }else {
            isCurrentViewShow = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCurrentViewShow = isVisibleToUser;
    }
}
