/*
 * Shows the user's downloaded recordings as a filterable RecyclerView and draws each row from its
 * download state. It lets the user pause, resume, retry or open downloads and batch-delete
 * records. A presenter supplies the master record list and carries out every action. The fragment
 * keeps a filtered copy bound to the adapter: autoRefreshList rebuilds it, then resetTaskingDown
 * reorders it around the task that DownloadManager reports as active. Wherever a row's state is
 * judged, that active task's live status overrides the row's stored success status. Multi-select
 * mode, opened and closed by the host activity, swaps row actions for checkboxes and a bulk delete
 * bar.
 */
package com.ixrovex.downloadinfo.view;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState;
import com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskSuccessState;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.SVGUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.SetDiskReservedDialog;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.contract.TIMDownloadInfoContract;
import com.ixrovex.downloadinfo.data.TIMSelectType;
import com.ixrovex.downloadinfo.presenter.TIMDownloadInfoPresenter;
import com.ixrovex.downloadinfo.widget.CustomizedProgressBar;
import com.ixrovex.taskmanager.DownloadManager;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.yaoxiaowen.download.FileInfo;
import com.yaoxiaowen.download.db.DbHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.DownThumbFailed;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.DownThumbSuccess;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.DownVideoFailed;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.DownVideoPause;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.NoneTranscoder;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.SpaceNotEnough;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.TranscoderFailed;
import static com.mobile.commonlibrary.common.common.TaskInfoConstant.TaskState.Transcoding;

/**
 * 下载记录的通知Fragment
 */
public class TIMDownloadInfoFragment extends BaseFragment implements TIMDownloadInfoContract.TIMDownloadInfoView, View.OnClickListener, View.OnTouchListener {

    /**
     * Filter values shared by the type popup and the status popup; -1 in either field switches off
     * filtering on that axis, while the status filter also uses the unnamed values 1, 2 and 3.
     */
    public static final int VALUE_TYPE_ALL = -1;   //所有
    public static final int VALUE_STATUS_ALL = -1; //所有
    public static final int VALUE_TYPE_NORMAL_VIDEO = 0; //普通录像
    public static final int VALUE_TYPE_ALARM_VIDEO = 1;  //报警录像
    public static final int VALUE_TYPE_TIMER_VIDEO = 2;  //定时录像

    private RecyclerView rvMyDownload;
    /**
     * 声明presenter
     */
    private TIMDownloadInfoPresenter mPresenter;
    /**
     * Filtered list the adapter is bound to. autoRefreshList clears and refills this same instance
     * and resetTaskingDown reorders it in place, so the adapter sees every change after a notify;
     * assigning a new list here after setNewData would leave the adapter showing the old one.
     */
    private List<DownloadRecordInfo> downloadRecordInfos = new ArrayList<>();
    private List<TIMSelectType> videoTypeList;
    private List<TIMSelectType> videoStatusList;
    private BaseQuickAdapter<DownloadRecordInfo, BaseViewHolder> mBaseQuickAdapter;
    private LinearLayout llCheckViewByType;
    private ImageView ivCurrentCheckType;
    private TIMSelectByTypeView tIMDownloadVideoSelectByTypeView;
    private TIMSelectByTypeView tIMDownloadVideoSelectByStatusView;
    private LinearLayout llCheckVideoByStatus;
    private ImageView ivCurrentCheckStatus;
    /**
     * Master list taken from the presenter; null until the first reloadDownList and refilled in
     * place afterwards. Every filter pass in autoRefreshList reads from it.
     */
    private List<DownloadRecordInfo> downloadRecordAllInfos;
    /**
     * Kept in a field so onDetach can unregister this same instance from the DownloadManager
     * singleton.
     */
    private DownloadManager.OnTaskStateChangeListener onTaskStateChangeListener;
    /**
     * Each dialog field is dismissed and set to null by its dismiss method before a new dialog is
     * built, and all three are dismissed in onDetach.
     */
    private AssAlertDialog mSizeLimitDialog, mChangeTaskDialog, mClearDialog;
    private TextView tvDeletetMulti;
    private CheckBox cbSelectAll;
    private View rootView;

    /**
     * Matched in onActivityResult to decide whether the list must be reloaded.
     */
    public static final int REQUEST_CODE_SHOW_VIDEO = 1000;
    private int currentVideoType = VALUE_TYPE_ALL; //视频过滤条件 -1默认所有 0-普通视频 1-报警视频
    private int currentVideoStatus = VALUE_STATUS_ALL;//视频过滤条件 -1默认所有录像 1-下载成功 2-下载失败 3-正在下载

    /**
     * Snapshot of DownloadManager.getTasking, refreshed in resetTaskingDown. When it is set, its
     * taskStatus, not the row's stored successStatus, decides how the row with the same id is
     * drawn, filtered and selected; when null, every row is judged by its stored status.
     */
    private DownloadRecordInfo taskingDownload; //当前正在操作的下载任务
    private SetDiskReservedDialog mSetDiskReservedDialog;
    /**
     * Bottom bar with select-all and bulk delete, shown only while multi-select is on.
     */
    private ConstraintLayout clSelectMultiLayout;

    @Override
    protected void initVariables() {
        // The type choices include no VALUE_TYPE_TIMER_VIDEO entry; autoRefreshList rewrites
        // record type 2 to 0, so timer recordings are listed under the normal type.
        videoTypeList = new ArrayList<>();
        videoTypeList.add(new TIMSelectType(VALUE_TYPE_ALL,BCLStringUtils.getString(R.string.dvm_record_type_all)));
        videoTypeList.add(new TIMSelectType(VALUE_TYPE_NORMAL_VIDEO,BCLStringUtils.getString(R.string.dvm_record_type_normal)));
        videoTypeList.add(new TIMSelectType(VALUE_TYPE_ALARM_VIDEO,BCLStringUtils.getString(R.string.dvm_record_type_alarm)));
        initVideoStatusList();
    }

    private void initVideoStatusList() {
        // Values 1 to 3 are matched by the switch in autoRefreshList: 1 keeps rows passing
        // isDownLoadSuccess, 2 those passing isDownLoadFailed, 3 those passing isDownloading.
        videoStatusList = new ArrayList<>();
        videoStatusList.add(new TIMSelectType(VALUE_STATUS_ALL,BCLStringUtils.getString(R.string.dvm_record_type_all)));
        videoStatusList.add(new TIMSelectType(1,BCLStringUtils.getString(R.string.dvm_download_state_over)));
        videoStatusList.add(new TIMSelectType(2,BCLStringUtils.getString(R.string.dvm_download_state_undone)));
        videoStatusList.add(new TIMSelectType(3,BCLStringUtils.getString(R.string.dvm_download_state_loading)));
    }

    @Override
    protected void addListener() {
         llCheckVideoByStatus.setOnClickListener(this);
         llCheckViewByType.setOnClickListener(this);
         tvDeletetMulti.setOnClickListener(this);

         // Select-all takes a touch listener instead of a click listener so onTouch can flip the
         // box itself and push the new value to all selectable rows in one step.
         cbSelectAll.setOnTouchListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new TIMDownloadInfoPresenter(getActivity(), this);
    }

    @Override
    public int getLayout() {
        return R.layout.tim_fragment_download_info;
    }

    @Override
    protected void initView(View view) {
        rvMyDownload = view.findViewById(R.id.rv_my_download);
        llCheckViewByType = view.findViewById(R.id.ll_check_video_by_type);
        llCheckVideoByStatus = view.findViewById(R.id.ll_check_video_by_status);
        ivCurrentCheckType = view.findViewById(R.id.iv_current_check_type);
        ivCurrentCheckStatus = view.findViewById(R.id.iv_current_check_status);
        rootView = view.findViewById(R.id.cl_root_view);

        tvDeletetMulti = view.findViewById(R.id.tv_delete_multi);
        cbSelectAll = view.findViewById(R.id.cb_select_all);
        clSelectMultiLayout = view.findViewById(R.id.cl_select_multi);
    }

    @Override
    protected void loadData() {
        // Without a presenter there is no data source, so neither the list nor the adapter is set
        // up.
        if(mPresenter==null){
            return;
        }
        // Runs before the adapter exists, so its notify calls are skipped; the adapter picks up
        // the already filled list through setNewData below.
        reloadDownList();
        rvMyDownload.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMyDownload.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap above every row.
                outRect.top = SizeUtils.dp2px(10);
            }
        });
        // convert runs on every bind, recycled holders included, so each state branch sets the
        // visibility of all state views (progress, pause, restart, reload, open, delete,
        // description) rather than relying on what an earlier row left behind.
        mBaseQuickAdapter = new BaseQuickAdapter<DownloadRecordInfo, BaseViewHolder>(R.layout.item_download_info) {
            @Override
            protected void convert(BaseViewHolder helper, DownloadRecordInfo item) {
                helper.setText(R.id.tv_video_name,item.getVideoFileName());
                helper.setChecked(R.id.cb_select,item.isSelect());
                helper.setGone(R.id.cb_select,isSelectMultiVisible);
                // The reload icon is reset first because onSpaceNotEnough and onDownloadFaild swap
                // it, and a recycled holder would otherwise keep the swapped icon.
                helper.setImageResource(R.id.iv_download_reload,R.drawable.tim_download_reload);
                // Only the row whose fileId matches the active task is drawn from the live
                // taskStatus; all other rows go to the stored successStatus branch further down.
                if(taskingDownload!=null&&taskingDownload.getFileId().equals(item.getFileId())){
                    /*下载成功但是转码中的状态需要自已来判断*/
                    if(taskingDownload.getTaskStatus() == Transcoding.getValue()){
                        // While transcoding, the row shows only an explanatory description: no
                        // progress bar and no action buttons.
                        helper.setText(R.id.tv_download_state, BCLStringUtils.format("%s%s",BCLStringUtils.getString(R.string.dvm_info_download_state),BCLStringUtils.getString(R.string.dvm_info_download_transcoding)));
                        helper.setGone(R.id.ll_progress,false);
                        CustomizedProgressBar pb_download = helper.getView(R.id.pb_download);
                        // The bar is zeroed even though it is hidden, so a recycled holder does
                        // not carry stale progress into a later state.
                        pb_download.setCurrentCount(0);
                        helper.setGone(R.id.iv_download_pause,false);
                        helper.setGone(R.id.iv_download_restart,false);
                        helper.setGone(R.id.iv_download_reload,false);
                        helper.setGone(R.id.iv_see_download,false);
                        helper.setGone(R.id.tv_download_desc,true);
                        helper.setGone(R.id.tv_delete,false);
                        helper.setText(R.id.tv_download_desc,BCLStringUtils.getString(R.string.dvm_info_download_transcoding_desc));
                        // A row in mid-transcode cannot be picked. setVisible(false) hides the
                        // checkbox but keeps its space, so the row stays aligned with selectable
                        // rows.
                        if(isSelectMultiVisible){
                            helper.setVisible(R.id.cb_select,false);
                        }
                    }else if(taskingDownload.getTaskStatus()== DownVideoPause.getValue()){
                        setDownLoadStateMes(helper, BCLStringUtils.getString(R.string.dvm_info_download_pause));
                        helper.setGone(R.id.tv_download_desc,false);
                        helper.setGone(R.id.ll_progress,true);
                        CustomizedProgressBar pb_download = helper.getView(R.id.pb_download);
                        pb_download.setCurrentCount(taskingDownload.getProgress());
                        helper.setText(R.id.tv_progress_value, BCLStringUtils.format("%d%%",taskingDownload.getProgress()));
                        helper.setGone(R.id.iv_download_pause,false);
                        helper.setGone(R.id.iv_download_restart,true);
                        helper.setGone(R.id.iv_download_reload,false);
                        helper.setGone(R.id.iv_see_download,false);
                        helper.setGone(R.id.tv_delete,true);
                    }else if(taskingDownload.getTaskStatus()==DownThumbSuccess.getValue()){
                        setDownLoadStateMes(helper,BCLStringUtils.getString(R.string.dvm_info_download_success));
                        helper.setGone(R.id.tv_download_desc,true);
                        helper.setText(R.id.tv_download_desc,BCLStringUtils.getString(R.string.dvm_info_file_down_success));
                        helper.setGone(R.id.ll_progress,false);
                        helper.setGone(R.id.iv_download_pause,false);
                        helper.setGone(R.id.iv_download_restart,false);
                        helper.setGone(R.id.iv_download_reload,false);
                        helper.setGone(R.id.iv_see_download,true);
                        helper.setGone(R.id.tv_delete,true);
                    }else if(taskingDownload.getTaskStatus() == TranscoderFailed.getValue()||taskingDownload.getTaskStatus() == DownVideoFailed.getValue()||taskingDownload.getTaskStatus() == DownThumbFailed.getValue()){
                        /*失败的状态*/
                        onDownloadFaild(helper,item);
                    }else if(taskingDownload.getTaskStatus() == SpaceNotEnough.getValue()){
                        /*空间不足*/
                        onSpaceNotEnough(helper);
                    }else {
                        /*正在下载*/
                        setDownLoadStateMes(helper, BCLStringUtils.getString(R.string.dvm_info_downloading));
                        // Any other live status counts as an active download: progress and the
                        // pause button are shown, the checkbox is hidden in multi-select, and
                        // isDownloading also returns true for these statuses.
                        helper.setGone(R.id.tv_download_desc,false);
                        helper.setGone(R.id.ll_progress,true);
                        CustomizedProgressBar pb_download = helper.getView(R.id.pb_download);
                        pb_download.setCurrentCount(taskingDownload.getProgress());
                        helper.setText(R.id.tv_progress_value, BCLStringUtils.format("%d%%",taskingDownload.getProgress()));
                        helper.setGone(R.id.iv_download_pause,true);
                        helper.setGone(R.id.iv_download_restart,false);
                        helper.setGone(R.id.iv_download_reload,false);
                        helper.setGone(R.id.iv_see_download,false);
                        helper.setGone(R.id.tv_delete,false);
                        if(isSelectMultiVisible){
                            /*下载中的任务不可选*/
                            helper.setVisible(R.id.cb_select,false);
                        }
                    }
                }else{
                    // Rows that are not the active task: TASK_SUCCESS gives the finished layout,
                    // TASK_NOT_ENOUGH gives the storage prompt, and every other stored status
                    // gives the failure layout.
                    if(item.getSuccessStatus()==TaskSuccessState.TASK_SUCCESS.getValue()){
                        setDownLoadStateMes(helper,BCLStringUtils.getString(R.string.dvm_info_download_success));
                        helper.setGone(R.id.tv_download_desc,true);
                        helper.setText(R.id.tv_download_desc,BCLStringUtils.getString(R.string.dvm_info_file_down_success));
                        helper.setGone(R.id.ll_progress,false);
                        helper.setGone(R.id.iv_download_pause,false);
                        helper.setGone(R.id.iv_download_restart,false);
                        helper.setGone(R.id.iv_download_reload,false);
                        helper.setGone(R.id.iv_see_download,true);
                        helper.setGone(R.id.tv_delete,true);
                    }else  if(item.getSuccessStatus()==TaskSuccessState.TASK_NOT_ENOUGH.getValue()){
                        /*空间不足的状态*/
                        onSpaceNotEnough(helper);
                    }else {
                        /*不是正在下载的都是错误状态*/
                        onDownloadFaild(helper,item);
                    }
                }
                // Registers these child views with the adapter so that their clicks reach
                // onItemChildClick; cb_select is included so a checkbox tap updates the row's
                // select flag.
                helper.addOnClickListener(R.id.iv_download_pause, R.id.iv_download_restart, R.id.iv_download_reload,R.id.tv_delete,R.id.cb_select,R.id.ll_root);
                // Whichever branch ran above, the per-row delete text is gone for every row once
                // this line runs.
                helper.setGone(R.id.tv_delete,false);
                // In multi-select the restart and reload buttons are disabled, and the icons are
                // re-tinted for that mode.
                setClickable(helper,!isSelectMultiVisible);
                // Recomputed on each bind, so after any notify the select-all box reflects the
                // current select flags.
                checkIsSelectedAllDownloadInfo(downloadRecordInfos);
            }

            /**
             * 设置可点击
             */
            private void setClickable(BaseViewHolder helper, boolean enable) {
                // Only restart and reload change their enabled state. The two image calls re-apply
                // icons because setImageRes picks the tint from isSelectMultiVisible.
                helper.setEnabled(R.id.iv_download_restart,enable);
                helper.setEnabled(R.id.iv_download_reload,enable);
               setImageRes(helper,R.id.iv_download_restart,R.drawable.tim_download_restart);
               setImageRes(helper,R.id.iv_see_download,R.drawable.tim_download_success);
            }
        };
        // Binding first gives the adapter the RecyclerView into which it inflates the empty-state
        // layout.
        mBaseQuickAdapter.bindToRecyclerView(rvMyDownload);
        mBaseQuickAdapter.setEmptyView(R.layout.common_no_data);
        // The adapter receives the same list instance that the filter and reorder methods change,
        // so later updates need only notifyDataSetChanged.
        mBaseQuickAdapter.setNewData(downloadRecordInfos);
        rvMyDownload.setAdapter(mBaseQuickAdapter);

        mBaseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if(id == R.id.iv_download_pause){
                    // AppUtils.isContinuousClick drops repeated taps. Pause and restart act on the
                    // presenter's current task, so they do not look up a row by position.
                    if(!AppUtils.isContinuousClick()){
                        if(mPresenter!=null){
                            mPresenter.onClickDownPause();
                        }
                    }
                }else if(id == R.id.iv_download_restart){
                    if(!AppUtils.isContinuousClick()){
                        if(mPresenter!=null){
                            mPresenter.onClickReStart();
                        }
                    }
                }else if(id == R.id.iv_download_reload){
                    // The size check guards against a position that went stale because the list
                    // was rebuilt between layout and the tap.
                    if(!AppUtils.isContinuousClick()&&mPresenter!=null&&downloadRecordInfos!=null&&downloadRecordInfos.size()>position){
                        DownloadRecordInfo downloadRecordInfo = downloadRecordInfos.get(position);
                        // A row stuck on insufficient storage opens the disk-reserve dialog
                        // instead of retrying, which matches the icon that onSpaceNotEnough puts
                        // on this button.
                        if(isNotEnough(downloadRecordInfo)){
                            /*空间不足时设置磁盘预留*/
                            showSetDiskReservedDialog();
                        }else {
                            /*其它不正常状态的处理*/
                            mPresenter.onClickReload(downloadRecordInfo);
                        }
                    }
                }else if(id == R.id.ll_root){
                    if(!AppUtils.isContinuousClick()){
                        // In multi-select, a tap on the row stands in for a tap on its checkbox,
                        // but only where the box is visible; transcoding and downloading rows hide
                        // it and so ignore the tap. performClick toggles the box and runs the
                        // child-click callback registered for cb_select, which ends in the
                        // cb_select branch below.
                        if(isSelectMultiVisible){
                            CheckBox cbSelect = view.findViewById(R.id.cb_select);
                            if(cbSelect.getVisibility()==View.VISIBLE){
                                cbSelect.performClick();
                            }
                        }else {
                             DownloadRecordInfo downloadInfo = downloadRecordInfos.get(position);
                            // Outside multi-select a row tap opens the file, but only when
                            // isDownLoadSuccess holds for it.
                            if(mPresenter!=null&&isDownLoadSuccess(downloadInfo)){
                                /*只有下载成功的有效*/
                                mPresenter.onClickSeeDownload(downloadInfo);
                            }
                        }
                    }
                }else if(id == R.id.tv_delete){
                    if(!AppUtils.isContinuousClick()&&mPresenter!=null){
                        mPresenter.onClickDeleteItem(downloadRecordInfos.get(position));
                    }
                }else if(id == R.id.cb_select){
                    /*进行更新操作*/
                    if(position<downloadRecordInfos.size()){
                        // The CheckBox has already toggled by the time this callback runs, so its
                        // checked state is the new selection to store. The select-all box and the
                        // bulk delete button are refreshed afterwards.
                        CheckBox cbSelectV = (CheckBox) view;
                        DownloadRecordInfo downloadRecordInfo = downloadRecordInfos.get(position);
                         downloadRecordInfo.setSelect(cbSelectV.isChecked());
                         /*检查是否全选了*/
                        checkIsSelectedAllDownloadInfo(downloadRecordInfos);
                        onSelectDownloadRecordInfoChange();
                    }
                }
            }
        });
        onTaskStateChangeListener = new DownloadManager.OnTaskStateChangeListener() {
            @Override
            public void OnTaskStateChange(DownloadRecordInfo downloadInfo, int newStatus, int oldStatus) {
                super.OnTaskStateChange(downloadInfo, newStatus, oldStatus);
                // Callbacks are ignored until the presenter, the list and the adapter all exist.
                if(mPresenter==null||downloadRecordInfos==null||mBaseQuickAdapter==null){
                    return;
                }
                 /*无转码器*/
                if(newStatus == NoneTranscoder.getValue()){
                    // When no transcoder is available, the filtered list is rebuilt and the active
                    // task is read again from DownloadManager.
                    autoRefreshList();
                    resetTaskingDown();
                }else if(newStatus == SpaceNotEnough.getValue()){
                    /*空间不足*/
                }
                // Only the first row with the same fileId takes the new successStatus, and nothing
                // is redrawn when that task has been filtered out of the list.
                int index = -1;
                /*更新列表数据*/
                for (int i = 0; i < downloadRecordInfos.size(); i++) {
                    DownloadRecordInfo downloadRecordInfo = downloadRecordInfos.get(i);
                    if(downloadInfo.getFileId().equals(downloadRecordInfo.getFileId())){
                        downloadRecordInfo.setSuccessStatus(downloadInfo.getSuccessStatus());
                        index = i;
                        break;
                    }
                }
                if(index!=-1){
                    mBaseQuickAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered on the singleton, which is why onDetach must remove it.
        DownloadManager.getInstance().setOnTaskStateChangeListener(onTaskStateChangeListener);
    }

    /**
    *当列表的选中状态变化
    */
    private void onSelectDownloadRecordInfoChange() {
        // Bulk delete is enabled exactly when at least one row is selected.
        List<DownloadRecordInfo> selectedDownloadInfo = getSelectedDownloadInfo(downloadRecordInfos);
        if(selectedDownloadInfo!=null&&!selectedDownloadInfo.isEmpty()){
            tvDeletetMulti.setEnabled(true);
        }else{
            tvDeletetMulti.setEnabled(false);
        }
    }

    /**
     * Failure layout. getProgress tells a download with a partial cache file, drawn as resumable
     * with its percentage, apart from one with nothing cached, drawn with a failure description.
     * Both cases put the restart icon on the reload button, and a tap on it goes to onClickReload.
     */
    private void onDownloadFaild(BaseViewHolder helper, DownloadRecordInfo info) {
        /*重置左边的状态*/
        helper.setGone(R.id.ll_progress,false);
        helper.setGone(R.id.iv_download_pause,false);
        helper.setGone(R.id.iv_download_restart,false);
        helper.setGone(R.id.iv_download_reload,true);
        helper.setGone(R.id.iv_see_download,false);
        helper.setGone(R.id.tv_delete,true);
        int reloadResource = R.drawable.tim_download_restart;
        int downloadStateMesRes = R.string.dvm_download_again;
        /*对暂停时的处理*/
        long progress = getProgress(info);
        if (progress != -1) {
            /*暂停状态*/
            CustomizedProgressBar pb_download = helper.getView(R.id.pb_download);
            pb_download.setCurrentCount(progress);
            helper.setText(R.id.tv_progress_value, BCLStringUtils.format("%d%%",progress));
            helper.setGone(R.id.ll_progress,true);
            helper.setGone(R.id.tv_download_desc,false);
            downloadStateMesRes = R.string.dvm_continue_downloading;
            reloadResource  = R.drawable.tim_download_restart;
        }else{
            helper.setGone(R.id.tv_download_desc,true);
            helper.setText(R.id.tv_download_desc,BCLStringUtils.getString(R.string.dvm_info_file_down_failure));
        }
        setImageRes(helper,R.id.iv_download_reload,reloadResource);
        setDownLoadStateMes(helper, BCLStringUtils.getString(downloadStateMesRes));
    }

    /**
     * Storage-full layout. The reload button shows the disk-reserve icon, and a tap on it opens
     * showSetDiskReservedDialog because isNotEnough holds for such rows.
     */
    private void onSpaceNotEnough(BaseViewHolder helper) {
        setDownLoadStateMes(helper, BCLStringUtils.getString(R.string.dvm_capacity_expansion));
        helper.setGone(R.id.tv_download_desc,true);
        helper.setText(R.id.tv_download_desc,BCLStringUtils.getString(R.string.dvm_info_space_not_enough));
        helper.setGone(R.id.ll_progress,false);
        helper.setGone(R.id.iv_download_pause,false);
        helper.setGone(R.id.iv_download_restart,false);
        helper.setGone(R.id.iv_download_reload,true);
        helper.setGone(R.id.iv_see_download,false);
        helper.setGone(R.id.tv_delete,true);
        setImageRes(helper,R.id.iv_download_reload,R.drawable.tim_set_disk_reserved);
    }

    private void setImageRes(BaseViewHolder helper,int id,int res) {
        // The tint attribute depends on multi-select, so icons have to be set again whenever the
        // mode changes; a null drawable leaves the current image in place.
        Drawable imageDrawableRestart = SVGUtils.getImageDrawableWithAttr(getActivity(), res, isSelectMultiVisible?R.attr.Color_style_light_01:R.attr.Style_Color);
        if(imageDrawableRestart==null){
            return;
        }
        helper.setImageDrawable(id,imageDrawableRestart);
    }

    private void setDownLoadStateMes(BaseViewHolder helper, String mes) {
        // The empty first argument adds nothing, so the label is just mes.
        helper.setText(R.id.tv_download_state, BCLStringUtils.format("%s%s","",mes));
    }

    /**
     * 当前是否空间不足了
     */
    private boolean isNotEnough(DownloadRecordInfo downloadRecordInfo) {
        // For the active task, the live SpaceNotEnough status decides; for any other row, the
        // stored TASK_NOT_ENOUGH success status decides. A null record counts as not short of
        // space.
        if(downloadRecordInfo==null){
            return false;
        }
        if(taskingDownload!=null){
            if(taskingDownload.getFileId().equals(downloadRecordInfo.getFileId())){
                if(taskingDownload.getTaskStatus()==TaskInfoConstant.TaskState.SpaceNotEnough.getValue()){
                    return true;
                }
            }
            else {
                if(downloadRecordInfo.getSuccessStatus() ==TaskInfoConstant.TaskSuccessState.TASK_NOT_ENOUGH.getValue()){
                    return true;
                }
            }
          }else {
            if(downloadRecordInfo.getSuccessStatus() ==TaskSuccessState.TASK_NOT_ENOUGH.getValue()){
                return true;
            }
        }
        return false;
    }


    /**
     * 清除空间不足的任务状态
     */
    private void clearNotEnough() {
        // Moving the live status to DownVideoFailed makes isNotEnough false for the active row, so
        // after reloadDownList it is drawn as a failed, retryable download.
        if(taskingDownload!=null&&taskingDownload.getTaskStatus()==TaskInfoConstant.TaskState.SpaceNotEnough.getValue()){
            taskingDownload.setTaskStatus(TaskInfoConstant.TaskState.DownVideoFailed.getValue());
        }
    }

    /**
     * 获取暂停时的进度，没有缓存时返回-1
     */
    private long getProgress(DownloadRecordInfo info) {
        // A partial download is found through a cache file under RECORDFILE_PATH, named after the
        // video file without its extension plus ".cache". The method returns -1 when that file is
        // missing or the download database has no entry for it.
        DbHolder dbHolder = new DbHolder(getActivity());
        //获得文件下载进度
        String path = AppMacro.RECORDFILE_PATH + DownloadManager.getFileNameNoEx(info.getVideoFileName())+".cache";
        if (!FileUtils.isFileExists(path)){
            return -1L;
        }
        FileInfo fileInfo = dbHolder.getFileInfo(path);
        if(fileInfo==null){
            return -1L;
        }
        // Whole-number percentage, truncated. For example, 2,500,000 of 10,000,000 bytes gives
        // 250,000,000 / 10,000,000 = 25. Multiplying by 100L keeps the product in long arithmetic.
        return (fileInfo.getDownloadLocation()*100L)/fileInfo.getSize();
    }

    private void checkIsSelectedAllDownloadInfo(List<DownloadRecordInfo> downloadRecordInfos) {
        // Syncs the select-all box with the rows; isSelectedAllDownloadInfo decides which rows
        // count.
        boolean selectedAllDownloadInfo = isSelectedAllDownloadInfo(downloadRecordInfos);
        cbSelectAll.setChecked(selectedAllDownloadInfo);
    }

    @Override
    public void showSizeLimitDialog(boolean isShouldPause) {
        // The previous dialog is dismissed first, so mSizeLimitDialog holds at most one dialog.
        dismissSizeLimitDialog();

        // The message is built from two string parts with the literal 100 formatted between them.
        mSizeLimitDialog = new AssAlertDialog(getActivity(),
                new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        if (mPresenter != null) {
                            // The caller's flag decides whether confirming pauses the current task
                            // and reloads, or only starts the download again.
                            if(isShouldPause){
                                mPresenter.pauseAndReload();
                            }else{
                                mPresenter.reDownload();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        mSizeLimitDialog.dismiss();
                    }
                },
                BCLStringUtils.getString(R.string.cl_tips),
                BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.dvm_info_limit_size_worn_1),
                        100,
                        BCLStringUtils.getString(R.string.dvm_info_limit_size_worn_2)),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_sure)
        );
        mSizeLimitDialog.show();
    }

    /**
     * 取消提示框
     */
    void dismissSizeLimitDialog() {
        if (mSizeLimitDialog != null) {
            mSizeLimitDialog.dismiss();
            mSizeLimitDialog = null;
        }
    }

    @Override
    public void showChangeTaskDialog(boolean isLimitWorn) {
        dismissChangeTaskDialog();

        String changeWorn = BCLStringUtils.getString(R.string.dvm_info_change_task_worn);
        // When the limit warning applies, the two limit parts with 100 between them replace the
        // plain task-switch text. Either way, confirming calls pauseAndReload.
        if(isLimitWorn){
            changeWorn = BCLStringUtils.format("%s%d%s", BCLStringUtils.getString(R.string.dvm_info_change_limit_worn_1),
                    100,
                    BCLStringUtils.getString(R.string.dvm_info_change_limit_worn_2));
        }
        mChangeTaskDialog = new AssAlertDialog(getActivity(),
                new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        if (mPresenter != null) {
                            mPresenter.pauseAndReload();
                        }
                    }

                    @Override
                    public void onCancel() {
                        mChangeTaskDialog.dismiss();
                    }
                },
                BCLStringUtils.getString(R.string.cl_tips),
                changeWorn,
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_sure)
        );
        mChangeTaskDialog.show();
    }

    /**
     * 取消提示框
     */
    private void dismissChangeTaskDialog() {
        if (mChangeTaskDialog != null) {
            mChangeTaskDialog.dismiss();
            mChangeTaskDialog = null;
        }
    }

    /**
     * Confirmation step before the presenter clears records; confirming calls onClickClear.
     */
    private void showClearDialog() {
        dismissClearDialog();

        mClearDialog = new AssAlertDialog(getActivity(),
                new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        if (mPresenter != null) {
                            mPresenter.onClickClear();
                        }
                    }

                    @Override
                    public void onCancel() {
                        mClearDialog.dismiss();
                    }
                },
                BCLStringUtils.getString(R.string.cl_tips),
                BCLStringUtils.getString(R.string.dvm_info_conform_clear),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_sure)
        );
        mClearDialog.show();
    }

    /**
     * 取消提示框
     */
    private void dismissClearDialog() {
        if (mClearDialog != null) {
            mClearDialog.dismiss();
            mClearDialog = null;
        }
    }

    @Override
    public void reloadDownList() {
        if(mPresenter==null){
            return;
        }
        // On the first call the presenter's list object itself becomes the master list; later
        // calls copy the presenter's records into the existing master list.
        if(downloadRecordAllInfos==null){
            downloadRecordAllInfos = mPresenter.getDownloadRecordInfos();
        }else {
            downloadRecordAllInfos.clear();
            downloadRecordAllInfos.addAll(mPresenter.getDownloadRecordInfos());
        }
        // Leaves multi-select before rebuilding; this does nothing when the mode is already off.
        changeSelectMultiVisible(false);
        // autoRefreshList must run before resetTaskingDown. The rebuild restores master order and
        // resetTaskingDown reverses it once, so calling resetTaskingDown a second time without a
        // rebuild would reverse the list back.
        autoRefreshList();
        resetTaskingDown();
    }

    /**
     * 重置正在下载列表
     */
    @Override
    public void resetTaskingDown() {
        // The statistics event is recorded on every call, including calls made by reloads and
        // filter changes.
        StatisticManager.getInstance().onEvent(getActivity(),"mine_mydownload_onclickResetBtn");
        // The active task is read again so that drawing and filtering use the current one.
        taskingDownload = DownloadManager.getInstance().getTasking();
        /*把正在下载的重新定位第一条*/
        if (downloadRecordInfos != null) {
            if(taskingDownload!=null){
                boolean exists = false;
                // Example with filtered list [A, B, C] and B active: B is removed, giving [A, C];
                // the list is reversed to [C, A]; then the active task is inserted, giving [B, C,
                // A]. The inserted element is the DownloadManager object, not the row that was
                // removed.
                for (Iterator<DownloadRecordInfo> iterator = downloadRecordInfos.iterator(); iterator.hasNext(); ) {
                    DownloadRecordInfo next = iterator.next();
                    if (taskingDownload.getFileId().equals(next.getFileId())) {
                        exists = true;
                        iterator.remove();
                        break;
                    }
                }
                // If the active task was filtered out, the list keeps the order autoRefreshList
                // built, without reversal.
                if (exists) {
                    /*倒序后把正在下载的放到第一条*/
                    Collections.reverse(downloadRecordInfos);
                    downloadRecordInfos.add(0,taskingDownload);
                }
            }else{
                // With no active task the list is only reversed.
                Collections.reverse(downloadRecordInfos);
            }
        }
        if(mBaseQuickAdapter!=null){
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoNetWorkOnLineNoticeDialog() {
        // Informational dialog whose listener does nothing.
        new AssOneBtnDialog(getActivity(),
                new AssOneBtnDialog.DialogListener() {
                    @Override
                    public void onOk() {

                    }
                },
                BCLStringUtils.getString(R.string.dvm_no_network_online)).show();
    }

    /**
     * 取消多选
     */
    @Override
    public void cancelMultiSelect() {
        // The host is cast to TIMDownloadListActivity so it can leave multi-select on its side,
        // and then the mode is closed here.
        if(getActivity()==null){
            return;
        }
        ((TIMDownloadListActivity)getActivity()).cancelMultiSelect();
        changeSelectMultiVisible(false);
    }

    @Override
    public void onDetach() {
        // DownloadManager is a singleton that keeps the listener, so the listener is removed here;
        // otherwise state changes would keep reaching this detached fragment. Open dialogs are
        // dismissed and the presenter is detached as well.
        super.onDetach();
        if(onTaskStateChangeListener!=null){
            DownloadManager.getInstance().removeOnTaskStateChangeListener(onTaskStateChangeListener);
        }
        dismissSizeLimitDialog();
        dismissChangeTaskDialog();
        dismissClearDialog();
        if(mPresenter!=null){
            mPresenter.onDetach();
        }
    }

    @Override
    protected void onMyDetach() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.ll_check_video_by_type){
            // Changing a filter rebuilds the list, so the filter popups are refused with a toast
            // while multi-select is on.
            if(isSelectMultiVisible){
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_download_not_can_change));
                return;
            }
            showCheckVideoByTypeWindow();
        }else if(id == R.id.ll_check_video_by_status){
            if(isSelectMultiVisible){
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_download_not_can_change));
                return;
            }
            showCheckVideoByStatusWindow();
        }else if(id == R.id.tv_delete_multi){
            deleteDownloadInfoMulti();
        }
    }

    /**
     * Multi-select flag read by convert, setImageRes, the click handlers and onClick;
     * changeSelectMultiVisible is the method that changes it.
     */
    private boolean isSelectMultiVisible = false;

    /**
     * 更改多选的可见状态
     */
    private void changeSelectMultiVisible(boolean visibi) {
        // Same-state calls return here; this is also what ends the nested call made through
        // cancelMultiSelect.
        if(isSelectMultiVisible == visibi){
            return;
        }
        /*取消时清空选着的任务*/
        int selectedDownloadVis = setSelectedDownloadInfo(downloadRecordInfos, false);
        /*只有打开操作时才处理没有数据的情况其它便是关闭操作就直接关不用处理其它*/
        if(!isSelectMultiVisible){
            // Since visibi differs from the current flag, this branch is the opening case. The
            // selection has just been cleared and counted: if there are no rows, or none can be
            // selected, a toast is shown and the host is reset instead. Example: the only row is
            // being downloaded, so the count is 0 and multi-select stays closed.
            if(downloadRecordInfos ==null||downloadRecordInfos.isEmpty()||selectedDownloadVis ==0){
                ToastUtils.showLong(BCLStringUtils.getString(R.string.dvm_download_no_file_to_delete));
                /*当作取消就可以*/
                cancelMultiSelect();
                return;
            }
        }
        // Every mode change starts with nothing selected: the bar is shown or hidden, delete is
        // disabled and select-all is unchecked.
        isSelectMultiVisible = visibi;
        clSelectMultiLayout.setVisibility(visibi?View.VISIBLE:View.GONE);
        tvDeletetMulti.setEnabled(false);
        cbSelectAll.setChecked(false);
        if(mBaseQuickAdapter!=null){
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 批量操作删除下载记录与下载的文件
     */
    private void deleteDownloadInfoMulti() {
        // Only rows with their select flag set are sent to the presenter; with none, a toast is
        // shown and nothing is deleted.
        List<DownloadRecordInfo> downloadInfos = getSelectedDownloadInfo(downloadRecordInfos);
        if(downloadInfos==null||downloadInfos.isEmpty()){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_delete_download_record_no_select_notice));
            return;
        }
        mPresenter.deleteDownloadInfoMulti(downloadInfos);
    }

    /**
     * 获取选中的
     */
    private List<DownloadRecordInfo> getSelectedDownloadInfo(List<DownloadRecordInfo> downloadRecordInfos) {
        // Always returns a new list, which is empty when nothing is selected; the given list must
        // not be null.
        ArrayList<DownloadRecordInfo> downloadInfos = new ArrayList<>();
        for (DownloadRecordInfo downloadRecordInfo : downloadRecordInfos) {
           if(downloadRecordInfo.isSelect()){
               downloadInfos.add(downloadRecordInfo);
           }
        }
        return downloadInfos;
    }

    /**
     * 设置全选或全不选
     * select true 全选 false 全不选
     */
    private int setSelectedDownloadInfo(List<DownloadRecordInfo> downloadRecordInfos, boolean select) {
        // Rows being transcoded or downloaded, meaning isDownloading without a paused status, keep
        // their flag and are not counted, while paused rows can be selected. isDownloading is true
        // only when taskingDownload is set, so the status read follows a non-null check. Example:
        // rows A (active, paused) and B (failed) give a count of 2.
        int selectedDownloadVis = 0;
        for (DownloadRecordInfo downloadRecordInfo : downloadRecordInfos) {
            /*正在转码中和正在下载中的暂时不处理*/
            boolean filterNotSelect = isDownloading(downloadRecordInfo)&&
                    taskingDownload.getTaskStatus()!= DownVideoPause.getValue();
            if(filterNotSelect){
                continue;
            }
            selectedDownloadVis++;
            downloadRecordInfo.setSelect(select);
        }
        return selectedDownloadVis;
    }

    /**
     * 是否采用了所有选着
     */
    private boolean isSelectedAllDownloadInfo(List<DownloadRecordInfo> downloadRecordInfos) {
        // Rows skipped by setSelectedDownloadInfo count as satisfied, so a list that is empty or
        // holds only active rows yields true.
        for (DownloadRecordInfo downloadRecordInfo : downloadRecordInfos) {
            /*正在转码中和正在下载中的暂时不处理*/
            boolean filterNotSelect = isDownloading(downloadRecordInfo)&&taskingDownload.getTaskStatus()!= DownVideoPause.getValue();
            if(!downloadRecordInfo.isSelect()&&!filterNotSelect){
                return false;
            }
        }
        return true;
    }

    private void showCheckVideoByStatusWindow() {
        // Built once and reused. Because autoDismiss is false, this method does the toggling
        // itself, dismissing the popup when it is already showing. The callback flips the arrow
        // icon on show and dismiss, and the status listener is set again before each show.
        if (tIMDownloadVideoSelectByStatusView == null) {
            tIMDownloadVideoSelectByStatusView = (TIMSelectByTypeView) new XPopup.Builder(getActivity())
                    .atView(llCheckVideoByStatus)
                    .isRequestFocus(false)
                    .autoDismiss(false)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            super.onShow(popupView);
                            ivCurrentCheckStatus.setImageResource(R.drawable.tim_select_up);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            ivCurrentCheckStatus.setImageResource(R.drawable.tim_select_down);
                        }
                    })
                    .asCustom(new TIMSelectByTypeView(getActivity(), videoStatusList));
        }
        if (tIMDownloadVideoSelectByStatusView.isShow()) {
            tIMDownloadVideoSelectByStatusView.dismiss();
        } else {
            tIMDownloadVideoSelectByStatusView.setOnSelectListener(onSelectStatusListener);
            tIMDownloadVideoSelectByStatusView.show();
        }
    }

    private void showCheckVideoByTypeWindow() {
        // Same lazy build and toggle as the status popup, anchored to the type selector and filled
        // from videoTypeList.
        if (tIMDownloadVideoSelectByTypeView == null) {
            tIMDownloadVideoSelectByTypeView = (TIMSelectByTypeView) new XPopup.Builder(getActivity())
                    .atView(llCheckViewByType)
                    .isRequestFocus(false)
                    .autoDismiss(false)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            ivCurrentCheckType.setImageResource(R.drawable.tim_select_up);
                        }
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            ivCurrentCheckType.setImageResource(R.drawable.tim_select_down);
                        }
                    })
                    .asCustom(new TIMSelectByTypeView(getActivity(), videoTypeList));
        }
        if (tIMDownloadVideoSelectByTypeView.isShow()) {
            tIMDownloadVideoSelectByTypeView.dismiss();
        } else {
            tIMDownloadVideoSelectByTypeView.setOnSelectListener(onSelectTypeListener);
            tIMDownloadVideoSelectByTypeView.show();
        }
    }

    public TIMSelectByTypeView.OnSelectListener onSelectTypeListener = new TIMSelectByTypeView.OnSelectListener() {
        @Override
        public void onSelectListener(TIMSelectType tIMSelectType) {
            // Stores the choice and rebuilds the list; resetTaskingDown runs afterwards so the
            // active task is placed first in the new filtered list.
            currentVideoType = tIMSelectType.getType();//当前类型
            autoRefreshList();
            resetTaskingDown();
        }
    };

    public TIMSelectByTypeView.OnSelectListener onSelectStatusListener = new TIMSelectByTypeView.OnSelectListener() {
        @Override
        public void onSelectListener(TIMSelectType tIMSelectType) {
            currentVideoStatus = tIMSelectType.getType();//当前状态
            autoRefreshList();
            resetTaskingDown();
        }
    };

    /**
     * 根据选择刷新列表
     */
    private void autoRefreshList() {
        if(downloadRecordInfos==null){
            downloadRecordInfos = new ArrayList<>();
        }
        downloadRecordInfos.clear();
        if(downloadRecordAllInfos!=null){
            // With both filters at -1, the master list is copied unchanged.
            if(currentVideoStatus ==-1&&currentVideoType ==-1){
                downloadRecordInfos.addAll(downloadRecordAllInfos);
            }else {
                boolean use = false;
                for (DownloadRecordInfo downloadRecordInfo : downloadRecordAllInfos) {
                    use = false;
                    // Writes 0 back into the master record, so from then on a timer recording
                    // matches the normal filter and never a type of 2. Example: a type-2 record
                    // passes type filter 0 and is skipped by filter 1.
                    if(downloadRecordInfo.getRecordType() ==2){
                        downloadRecordInfo.setRecordType(0);
                    }
                    if((currentVideoType !=-1&&downloadRecordInfo.getRecordType() == currentVideoType) ||currentVideoType == -1){
                        // A status value outside -1 to 3 leaves use false, so no row matches it.
                        switch (currentVideoStatus){
                            case -1:
                                use  = true;
                                break;
                            case 1:
                                use = isDownLoadSuccess(downloadRecordInfo);
                                break;
                            case 2:
                                use = isDownLoadFailed(downloadRecordInfo);
                                break;
                            case 3:
                                use = isDownloading(downloadRecordInfo);
                                break;
                        }
                        if(use){
                            downloadRecordInfos.add(downloadRecordInfo);
                        }
                    }
                }
            }
        }
        if(mBaseQuickAdapter!=null){
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }

    private void showSetDiskReservedDialog() {
        // Built on first use and reused. On success the storage-full state is cleared and the list
        // reloaded; on failure a toast is shown.
        if(mSetDiskReservedDialog==null){
            mSetDiskReservedDialog = SetDiskReservedDialog.buildSetDiskReservedDialog(getActivity(), new SetDiskReservedDialog.OnSetDiskReservedResultListener() {
                @Override
                public void onSetDiskReservedResult(String percentValue, boolean isSuccess) {
                    if(isSuccess){
                        clearListNotEnough();
                    }else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_set_disk_reserved_failure));
                    }
                }
            });
            mSetDiskReservedDialog.setTipContent(BCLStringUtils.getString(R.string.dvm_tip_set_disk_reserved));
        }
        // Opened from the bottom, anchored to the root layout.
        mSetDiskReservedDialog.showBottom(rootView);
    }

    private void clearListNotEnough() {
        clearNotEnough();
        reloadDownList();
    }

    /**
     * A row that isDownloading counts as active, never as a success. Here the active task is
     * matched by TransIotId: a live DownThumbSuccess status counts as success, and otherwise the
     * stored TASK_SUCCESS decides.
     */
    private boolean isDownLoadSuccess(DownloadRecordInfo downloadRecordInfo){
        if(downloadRecordInfo ==null){
            return false;
        }
        if(isDownloading(downloadRecordInfo)){
            return false;
        }
        if(taskingDownload!=null&&downloadRecordInfo.getTransIotId().equals(taskingDownload.getTransIotId())){
            if(taskingDownload.getTaskStatus()== DownThumbSuccess.getValue()){
                return true;
            }
        }
        if(downloadRecordInfo.getSuccessStatus()== TaskSuccessState.TASK_SUCCESS.getValue()){
            return true;
        }
        return false;
    }

    /**
     * Counterpart of isDownLoadSuccess: the row is not active, is not the active task in
     * DownThumbSuccess, and its stored status is not TASK_SUCCESS. Example: the active task in
     * SpaceNotEnough with a stored non-success status counts as failed.
     */
    private boolean isDownLoadFailed(DownloadRecordInfo downloadRecordInfo){
        if(downloadRecordInfo ==null){
            return false;
        }
        if(isDownloading(downloadRecordInfo)){
            return false;
        }
        if(taskingDownload!=null&&downloadRecordInfo.getTransIotId().equals(taskingDownload.getTransIotId())){
            if(taskingDownload.getTaskStatus()== DownThumbSuccess.getValue()){
                return false;
            }
        }
        if(downloadRecordInfo.getSuccessStatus()!= TaskSuccessState.TASK_SUCCESS.getValue()){
            return true;
        }
        return false;
    }

    /**
     * True only for the row that matches the active task by fileId, when the live status is
     * Transcoding, DownVideoPause or any status not listed here. DownThumbSuccess, the three
     * failure states and SpaceNotEnough return false, and so do all other rows.
     */
    private boolean isDownloading(DownloadRecordInfo downloadRecordInfo){
    if(taskingDownload!=null&&downloadRecordInfo!=null&&taskingDownload.getFileId().equals(downloadRecordInfo.getFileId())){
       if(taskingDownload.getTaskStatus() ==TaskState.Transcoding.getValue()){
           return true;
       }else if(taskingDownload.getTaskStatus()== DownVideoPause.getValue()){
           return true;
       }else if(taskingDownload.getTaskStatus()== DownThumbSuccess.getValue()){
           return false;
       }else if(taskingDownload.getTaskStatus() == TranscoderFailed.getValue() ||taskingDownload.getTaskStatus() == DownVideoFailed.getValue() ||taskingDownload.getTaskStatus() == DownThumbFailed.getValue()){
           return false;
       }else  if(taskingDownload.getTaskStatus() == SpaceNotEnough.getValue()){
        return false;
    }
        return true;
}

    return false;
}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity started with REQUEST_CODE_SHOW_VIDEO reports back through the boolean extra
        // "isNeedRefresh", and only a true value reloads the list.
        if(requestCode==REQUEST_CODE_SHOW_VIDEO){
            if(data!=null){
                if(data.getBooleanExtra("isNeedRefresh",false)){
                    reloadDownList();
                }
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN the box is flipped by hand and the new value is applied to the selectable
        // rows. Returning true consumes the down event, so the CheckBox's own handling does not
        // toggle it again. With an empty list the touch is still consumed and nothing changes.
        if(v.getId() == R.id.cb_select_all){
            int action = event.getAction();
            if(action == MotionEvent.ACTION_DOWN){
                if(downloadRecordInfos!=null&&!downloadRecordInfos.isEmpty()){
                    boolean selected = !cbSelectAll.isChecked();
                    cbSelectAll.setChecked(selected);
                    setSelectedDownloadInfo(downloadRecordInfos,selected);
                    onSelectDownloadRecordInfoChange();
                    if(mBaseQuickAdapter!=null){
                        mBaseQuickAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point through which the host activity opens or closes multi-select.
     */
    public void onMultiSelectClick(boolean isVisibility){
        changeSelectMultiVisible(isVisibility);
    }
    /**
     * Returns this fragment as the view that the contract expects.
     */
    @Override
    public TIMDownloadInfoFragment getFragmentView() {
        return this;
    }


}
