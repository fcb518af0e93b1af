/*
 * Lets the user pick a recorded playback file to download. It reads the file list from a shared
 * holder, splits it into normal and alarm lists and shows one of them at a time, switched by two
 * tabs. Taps go to the presenter, which calls back into this view to mark items, open confirmation
 * dialogs or open the download list screen. A listener on the download manager clears every item's
 * state when a task ends. The listener and dialogs are released in onDetach.
 */
package com.ixrovex.downselect.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.WeakDataHolder;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.ixrovex.R;
import com.ixrovex.downselect.contract.TIMDownloadSelectContract;
import com.ixrovex.downselect.presenter.TIMDownloadSelectPresenter;
import com.ixrovex.taskmanager.DownloadManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云录像下载选择
 */
public class TIMDownloadSelectActivity extends BaseActivity implements TIMDownloadSelectContract.TIMDownloadSelectView,
        View.OnClickListener {

    /**
     * Back button in the toolbar; tapping it finishes the activity.
     */
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private RelativeLayout rlDownRecord;
    private RecyclerView rvDownload;
    /**
     * Stays null when loadData returns early, so changeList then only swaps the backing list and
     * highlights a tab.
     */
    private BaseQuickAdapter<TDHardPlayFile, BaseViewHolder> mBaseQuickAdapter;
    /**
     * The list on screen: it is the same object as one of the values in lists, so changes made
     * here also change that map entry.
     */
    private List<TDHardPlayFile> hardPlayFiles;

    // 主机对象
    public Host mHost;
    // 通道对象
    public Channel mChannel;

    private TIMDownloadSelectPresenter mPresenter;

    /**
     * Kept in a field so onDetach can unregister the same instance from the DownloadManager
     * singleton.
     */
    private DownloadManager.OnTaskStateChangeListener onTaskStateChangeListener;

    private AssAlertDialog mSizeLimitDialog; //空间不足提示弹窗
    private AssAlertDialog mChangeTaskDialog; //改变任务提示弹窗
    private AssAlertDialog mDownDetailDialog; //下载详情提示弹窗

    /**
     * Maps TYPE_NORMAL_VIDEO and TYPE_ALARM_VIDEO to their file lists; both keys are added in
     * initVariables, even when no files are found.
     */
    private Map<Integer, List<TDHardPlayFile>> lists;
    private int currentIndex = 0;
    private TextView tvNormalVideo;
    private TextView tvAlarmVideo;
    private int TYPE_NORMAL_VIDEO = 0;
    private int TYPE_ALARM_VIDEO = 1;

    /**
     * Builds both lists from the files stored under "playBackHardPlayFiles". A file whose record
     * type equals TYPE_ALARM_VIDEO (1) goes to the alarm list; every other type goes to the normal
     * list. Each list is then reversed, so stored order [A, B, C] shows as [C, B, A]. If nothing
     * is stored, both lists stay empty.
     */
    @Override
    protected void initVariables() {
        lists = new HashMap<>();
        List<TDHardPlayFile> alarm = new ArrayList<>();
        List<TDHardPlayFile> normal = new ArrayList<>();
        lists.put(TYPE_NORMAL_VIDEO,normal);
        lists.put(TYPE_ALARM_VIDEO,alarm);

        List<TDHardPlayFile> files;
        files = (List<TDHardPlayFile>) WeakDataHolder.getInstance().getData("playBackHardPlayFiles");
        if(files == null || files.size() == 0){
            return ;
        }
        for(TDHardPlayFile file : files){
            if(file.getRecordType() == TYPE_ALARM_VIDEO) {
                alarm.add(file);
            }else{
                normal.add(file);
            }
        }
        Collections.reverse(alarm);
        Collections.reverse(normal);

        // Empties the shared source list once its items are copied; the files themselves stay
        // reachable through the two lists.
        files.clear();
    }

    /**
     * Type is TYPE_NORMAL_VIDEO or TYPE_ALARM_VIDEO. Any other key has no list, so after the tab
     * highlights are updated it logs the error and returns.
     */
    public void changeList(int type){
        setCheckBg(tvNormalVideo,type == TYPE_NORMAL_VIDEO);
        setCheckBg(tvAlarmVideo,type == TYPE_ALARM_VIDEO);
        hardPlayFiles = lists.get(type);
        if(hardPlayFiles == null){
            BCLLog.e("hardPlayFiles == null");
            return;
        }
        if(mBaseQuickAdapter != null) {
            mBaseQuickAdapter.setNewData(hardPlayFiles);
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null background removes the highlight from the tab that is not selected.
     */
    public void setCheckBg(TextView view,boolean isSelected){
        if(isSelected)
            view.setBackgroundResource(R.drawable.tim_bg_video_type_selected);
        else
            view.setBackground(null);
    }

    @Override
    protected void addListener() {
        rlBack.setOnClickListener(this);
        rlDownRecord.setOnClickListener(this);
        tvAlarmVideo.setOnClickListener(this);
        tvNormalVideo.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TIMDownloadSelectPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_tim_download_select;
    }

    /**
     * Runs ARouter injection on this activity before any views are looked up.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        rlBack = findViewById(R.id.btn_tb_left);
        tvTitle = findViewById(R.id.tv_tb_title);
        rlDownRecord = findViewById(R.id.btn_tb_right);
        rvDownload = findViewById(R.id.rv_download);

        tvTitle.setText(BCLStringUtils.getString(R.string.dvm_select_download_title));

        tvNormalVideo = findViewById(R.id.tv_normal_video);
        tvAlarmVideo = findViewById(R.id.tv_alarm_video);


    }

    /**
     * Expects initVariables to have filled lists. changeList(0) runs before the adapter exists, so
     * it only points hardPlayFiles at the normal list. The adapter, the item click handler and the
     * task listener are created only when host, channel and that list are all non-null.
     */
    @Override
    protected void loadData() {
        changeList(0);
        if (mHost == null || mChannel == null || hardPlayFiles == null) {
            return;
        }

        // Only the first item of the normal list is checked. It is dropped when its stop time is
        // later than one minute ago: at 10:00:00 the limit is 09:59:00, so a file stopping at
        // 09:59:30 is removed and one stopping at 09:58:00 is kept.
        if(hardPlayFiles.size() > 0) {
            TDHardPlayFile tdHardPlayFile = hardPlayFiles.get(0);
            if (tdHardPlayFile == null) {
                BCLLog.e("tdHardPlayFile == null");
                return;
            }


            Calendar nowCal = Calendar.getInstance();
            nowCal.add(Calendar.MINUTE, -1);
            if (tdHardPlayFile.getCalendarStopTime().after(nowCal)) {
                hardPlayFiles.remove(0);
            }

        }
        rvDownload.setLayoutManager(new LinearLayoutManager(this));
        rvDownload.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp of space above every row, including the first one.
                outRect.top = SizeUtils.dp2px(10);
            }
        });

        mBaseQuickAdapter = new BaseQuickAdapter<TDHardPlayFile, BaseViewHolder>(R.layout.item_video_download_select) {

            @Override
            protected void convert(BaseViewHolder holder, TDHardPlayFile item) {
                String showTime = getNameShow(item);
                holder.setText(R.id.tv_video_name, showTime);
                holder.setText(R.id.tv_video_time, BCLStringUtils.format("%s%s%s",item.getStrStartTime(),
                        BCLStringUtils.getString(R.string.dvm_select_download_time), item.getStrStopTime()));

                // States 0, 1 and 2 are set by resetDownList and setDownloadingPosition; for any
                // other value no image is set here.
                if(item.getDownloadState() == 0){//正常下载
                    holder.setImageResource(R.id.iv_download_state,R.drawable.tim_download_normal);
                }else if(item.getDownloadState() == 1){//正在下载
                    holder.setImageResource(R.id.iv_download_state,R.drawable.tim_download_downing);
                }else if(item.getDownloadState() == 2){//不可点击
                    holder.setImageResource(R.id.iv_download_state,R.drawable.tim_download_unclick);
                }
            }
        };
        mBaseQuickAdapter.bindToRecyclerView(rvDownload);
        mBaseQuickAdapter.setEmptyView(R.layout.common_no_data);
        mBaseQuickAdapter.setNewData(hardPlayFiles);
        rvDownload.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mob("playback_onClickCloudFilelistTaskBtn");
                mPresenter.onClickDownloadVideo(position, mHost, mChannel, hardPlayFiles.get(position));
            }
        });
        // When a task ends, every item in both lists goes back to the normal state. State changes
        // are handed to the base implementation.
        onTaskStateChangeListener = new DownloadManager.OnTaskStateChangeListener() {
            @Override
            public void OnTaskEnd(int taskPosition) {
                //重置正常的state
                resetDownList();
            }

            @Override
            public void OnTaskStateChange(DownloadRecordInfo downRecordInfo, int oldState, int newState) {
                super.OnTaskStateChange(downRecordInfo, oldState, newState);
            }
        };
        DownloadManager.getInstance().setOnTaskStateChangeListener(onTaskStateChangeListener);
    }

    /**
     * Lets the presenter set the download state of each item in the current list on return to the
     * screen, then redraws the rows. The alarm or normal list that is not on screen is not updated
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mHost == null || mChannel == null || hardPlayFiles == null) {
            return;
        }
        mPresenter.initDownloadState(hardPlayFiles);
        if (mBaseQuickAdapter != null) {
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives "name(size)", where the presenter builds the name from host, channel and start time,
     * and the size is formatted in MB. Returns an empty string if host, channel or file is null.
     */
    private String getNameShow(TDHardPlayFile tdHardPlayFile) {
        if (mHost == null || mChannel == null || tdHardPlayFile == null) {
            return "";
        }
        return BCLStringUtils.format("%s(%s)", mPresenter.getVideoFileName(mHost, mChannel, tdHardPlayFile.getCalendarStartTime()), FileUtils.formatFileSizeMb(tdHardPlayFile.getFileSize()));
    }

    /**
     * Only the list on screen is changed: the row at position is marked as downloading and all
     * other rows become unclickable. The other tab's list keeps its states.
     */
    @Override
    public void setDownloadingPosition(int position) {
        for(int i = 0; i < hardPlayFiles.size(); i++){
            if(position == i){
                hardPlayFiles.get(i).setDownloadState(1);//正在下载
            }else{
                hardPlayFiles.get(i).setDownloadState(2);//不可点击
            }
        }
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Walks both lists, not just the one on screen, so switching tabs after a task ends shows no
     * stale states.
     */
    @Override
    public void resetDownList() {
        for(List<TDHardPlayFile> list : lists.values()){
            for(int i = 0; i < list.size(); i++){
                list.get(i).setDownloadState(0);//正常下载
            }
        }
        mBaseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Any earlier dialog of this kind is closed before a new one is built, so they never stack.
     * Confirming starts the task through the presenter. The message puts the literal 100 between
     * two string resources.
     */
    @Override
    public void showSizeLimitDialog(final int position, final Host host, final Channel channel, final TDHardPlayFile tdHardPlayFile) {
        dismissSizeLimitDialog();
        mSizeLimitDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (mPresenter != null) {
                    mPresenter.startTask(position, host, channel, tdHardPlayFile);
                }
            }

            @Override
            public void onCancel() {
                mSizeLimitDialog.dismiss();
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.dvm_info_limit_size_worn_1), 100, BCLStringUtils.getString(R.string.dvm_info_limit_size_worn_2)),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        mSizeLimitDialog.show();
    }

    /**
     * 删除空间不足弹窗
     */
    void dismissSizeLimitDialog() {
        if (mSizeLimitDialog != null) {
            mSizeLimitDialog.dismiss();
            mSizeLimitDialog = null;
        }
    }

    /**
     * The dialog is not kept in a field, so onDetach does not close it; its OK action does nothing
     * beyond the dialog's own handling.
     */
    @Override
    public void showNoNetWorkOnLineNoticeDialog() {
        AssOneBtnDialog assResumeDeleteDialog = new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }

        }, BCLStringUtils.getString(R.string.dvm_no_network_online));
        assResumeDeleteDialog.show();
    }

    /**
     * isOutOfLimit chooses the message: the two-part text with 100 in the middle, or the plain
     * change-task text. Confirming asks the presenter to pause the running task and start this
     * one.
     */
    @Override
    public void showChangeTaskDialog(boolean isOutOfLimit, final int position, final Host host, final Channel channel, final TDHardPlayFile tdHardPlayFile) {
        dismissChangeTaskDialog();
        String content;
        if (isOutOfLimit) {
            content = BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.dvm_info_change_limit_worn_1), 100, BCLStringUtils.getString(R.string.dvm_info_change_limit_worn_2));
        } else {
            content = BCLStringUtils.getString(R.string.dvm_info_change_task_worn);
        }

        mChangeTaskDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (mPresenter != null) {
                    mPresenter.pauseAndStartTask(position, host, channel, tdHardPlayFile);
                }
            }

            @Override
            public void onCancel() {
                mChangeTaskDialog.dismiss();
            }
        }, BCLStringUtils.getString(R.string.cl_tips), content,
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        mChangeTaskDialog.show();
    }

    /**
     * 删除改变任务弹窗
     */
    private void dismissChangeTaskDialog() {
        if (mChangeTaskDialog != null) {
            mChangeTaskDialog.dismiss();
            mChangeTaskDialog = null;
        }
    }

    @Override
    public void showDownloadDetailDialog() {
        dismissDownloadDetailDialog();
        mDownDetailDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                ARouter.getInstance().build("/ixrovex/downloadinfo/view/TIMDownloadListActivity").withBoolean("isShowCloud", true).navigation(TIMDownloadSelectActivity.this);
            }

            @Override
            public void onCancel() {
                mDownDetailDialog.dismiss();
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.dvm_select_to_see_download),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        mDownDetailDialog.show();
    }



    /**
     * 打开下载详情界面
     */
    @Override
    public void toDownloadDetail() {
        ARouter.getInstance().build("/ixrovex/downloadinfo/view/TIMDownloadListActivity").withBoolean("isShowCloud", true).navigation(TIMDownloadSelectActivity.this);
    }

    /**
     * 删除显示下载提示弹窗
     */
    private void dismissDownloadDetailDialog() {
        if (mDownDetailDialog != null) {
            mDownDetailDialog.dismiss();
            mDownDetailDialog = null;
        }
    }

    /**
     * Unregisters the task listener, closes the three stored dialogs and detaches the presenter,
     * so nothing keeps calling back into this activity.
     */
    @Override
    protected void onDetach() {
        if (onTaskStateChangeListener != null) {
            DownloadManager.getInstance().removeOnTaskStateChangeListener(onTaskStateChangeListener);
        }
        dismissSizeLimitDialog();
        dismissChangeTaskDialog();
        dismissDownloadDetailDialog();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        // The two tabs call changeList with literal 0 and 1, which are the values of
        // TYPE_NORMAL_VIDEO and TYPE_ALARM_VIDEO.
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            finish();

        } else if (id == R.id.btn_tb_right) {
            toDownloadDetail();

        }else if(id == R.id.tv_normal_video){
            changeList(0);
        }
        else if(id == R.id.tv_alarm_video){
            changeList(1);
        }
    }

    /**
     * Sends the named action as an event to StatisticManager, with this activity as the context.
     */
    private void mob(String action){
        StatisticManager.getInstance().onEvent(this,action);
    }



}
