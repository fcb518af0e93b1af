/*
 * Shows the local video download records in a RecyclerView and turns user actions (select, start,
 * priority, cancel, delete, filter by state) into presenter calls. The presenter sends data back
 * through updateListData and setSelectAllCheckStatus. Each row's status text, progress and buttons
 * come first from the record's success status, then from its task status. The isMultiSelectMode
 * flag is shared by the row renderer, the click handlers and the filter button: onMultiSelectClick
 * sets it, and cancelMultiSelect clears it and tells the host activity. addListener uses the views
 * found in initView, and the filter popup uses the list built in initVariables, so those methods
 * must run first.
 */
package com.ixrovex.downloadinfo.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.SystemConfig;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseFragment;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.downloadinfo.contract.TIMLocalDownloadInfoContract;
import com.ixrovex.downloadinfo.data.TIMSelectType;
import com.ixrovex.downloadinfo.presenter.TIMLocalDownloadInfoPresenter;
import com.ixrovex.downloadinfo.widget.CustomizedProgressBar;
import com.ixrovex.taskmanager.TIMDownloadDiskManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * TIMLocalDownloadInfoFragment
 * 本地录像下载界面ui层
 * */

public class TIMLocalDownloadInfoFragment extends BaseFragment implements TIMLocalDownloadInfoContract.View, View.OnClickListener {
    /**
     * Marker passed in place of a row index to checkNetworkTypeAndDownload and
     * showConfirmDownloadDialog, meaning "start every selected record" rather than one row;
     * adapter positions are never negative, so -1 cannot clash with a real row.
     */
    public static final int POSITION_MULTI_SELECT = -1;
    private TIMLocalDownloadInfoContract.Presenter presenter;
    private Group multiSelectBarGroup;
    private BaseQuickAdapter<DownloadRecordInfo, BaseViewHolder> baseQuickAdapter;
    private RecyclerView recyclerView;
    /**
     * Read by convert to show the per-row checkbox and hide the row buttons, by the row click
     * handler to toggle selection instead of opening the item, and by onClick to block the state
     * filter.
     */
    private boolean isMultiSelectMode;

    private CheckBox selectAllCb;
    private TextView multiDeleteTv;
    private TextView multiCancelTv;
    private TextView multiStartTv;


    private ImageView downloadStateIv;
    private TextView downloadStateTv;

    /**
     * Options handed to the TIMSelectByTypeView popup; the type of the chosen option goes straight
     * to presenter.filterTaskList.
     */
    private List<TIMSelectType> videoStatusList;
    private DeleteDownloadRecordDialog deleteDownloadRecordDialog;
    private TIMSelectByTypeView tIMDownloadVideoSelectByStatusView; //选择录像状态

    /**
     * Type of the first filter option; it is passed to filterTaskList in the same way as the
     * TaskState values.
     */
    public static final int VALUE_STATUS_ALL = -1;

    @Override
    protected void initVariables() {
        initVideoStatusList();
    }

    private void initVideoStatusList() {
        videoStatusList = new ArrayList<>();
        // Only this entry uses VALUE_STATUS_ALL; the rest use the int values of
        // TaskInfoConstant.TaskState.
        videoStatusList.add(new TIMSelectType(VALUE_STATUS_ALL, BCLStringUtils.getString(R.string.dvm_record_type_all)));
        videoStatusList.add(new TIMSelectType(TaskInfoConstant.TaskState.DownWaiting.getValue(), BCLStringUtils.getString(R.string.dvm_local_download_state_waiting))); // 等待下载
        videoStatusList.add(new TIMSelectType(TaskInfoConstant.TaskState.DownloadingVideo.getValue(), BCLStringUtils.getString(R.string.dvm_download_state_loading))); // 下载中
        videoStatusList.add(new TIMSelectType(TaskInfoConstant.TaskState.DownVideoSuccess.getValue(), BCLStringUtils.getString(R.string.dvm_info_download_success))); // 下载成功
        videoStatusList.add(new TIMSelectType(TaskInfoConstant.TaskState.NoneDownVideo.getValue(), BCLStringUtils.getString(R.string.dvm_local_download_not_start))); // 未开始
        videoStatusList.add(new TIMSelectType(TaskInfoConstant.TaskState.DownVideoFailed.getValue(), BCLStringUtils.getString(R.string.dvm_downloadlist_text_downloadfailed_noreason))); // 下载失败
    }

    @Override
    protected void initPresenter() {
        // Almost every callback below checks presenter for null before using it.
        presenter = new TIMLocalDownloadInfoPresenter(context, this);
    }

    @Override
    public int getLayout() {
        return R.layout.tim_fragment_local_download_info;
    }

    @Override
    protected void initView(View view) {
        // With a null view nothing is bound and the list is not set up.
        if (view == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.rv_download_list);
        multiSelectBarGroup = view.findViewById(R.id.group_multi_select_bar);

        selectAllCb = view.findViewById(R.id.tim_cb_select_all);
        multiDeleteTv = view.findViewById(R.id.tim_tv_delete_multi);
        multiCancelTv = view.findViewById(R.id.tim_tv_cancel_multi);
        multiStartTv = view.findViewById(R.id.tim_tv_start_multi);

        downloadStateTv = view.findViewById(R.id.tv_download_state);
        downloadStateIv = view.findViewById(R.id.iv_download_state);

        // Must follow the findViewById calls, because initRecyclerView uses the recyclerView
        // field.
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the first, gets a 10 dp gap above it.
                outRect.top = SizeUtils.dp2px(10);
            }
        });

        // Rows are drawn by first branching on getSuccessStatus (success, not yet successful, or
        // any failure code) and, for not-yet-successful rows, on getTaskStatus.
        baseQuickAdapter = new BaseQuickAdapter<DownloadRecordInfo, BaseViewHolder>(R.layout.tim_item_local_download_info) {
            @Override
            protected void convert(BaseViewHolder helper, DownloadRecordInfo item) {
                if (item == null) {
                    return;
                }
                //选择框选择
                helper.setGone(R.id.cb_select, isMultiSelectMode);
                // Sets the check state from item.isSelect() on every bind, so a recycled row never
                // keeps the tick of the record it showed before.
                helper.setChecked(R.id.cb_select, item.isSelect());
                //按钮
                helper.addOnClickListener(R.id.cb_select, R.id.tv_start_download, R.id.tv_priority_download, R.id.tv_cancel_download);

                //文件名称
                helper.setText(R.id.tv_file_name,
                        formatVideoFileNameForSTime(item.getVideoFileName()));
                // The label is followed by four spaces and the duration from calDuringTime, which
                // is empty if either time cannot be parsed.
                String timeName = BCLStringUtils.getString(R.string.dvm_downloadlist_text_time_name) + "    " + calDuringTime(item);
                helper.setText(R.id.tv_time_name, timeName);
                //下载状态
                if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue()) {
                    //下载成功
                    helper.setText(R.id.tv_status, BCLStringUtils.getString(R.string.dvm_local_download_finish));
                    helper.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.tim_gray));
                    // In BaseQuickAdapter, setGone(id, true) makes the view VISIBLE and false
                    // makes it GONE. setVisible(id, false) makes it INVISIBLE, so the hidden
                    // buttons still take up their space.
                    helper.setGone(R.id.tv_status, true);
                    helper.setGone(R.id.tv_progress, false);
                    helper.setGone(R.id.pb_download, false);
                    helper.setVisible(R.id.tv_start_download, false);
                    helper.setVisible(R.id.tv_priority_download, false);
                    helper.setVisible(R.id.tv_cancel_download, false);
                } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue()) {
                    if (item.getTaskStatus() == TaskInfoConstant.TaskState.DownWaiting.getValue()) {
                        //等待下载
                        int waitingPosition = TIMDownloadDiskManager.getInstance().getWaitingPosition(item.getFileId());
                        helper.setText(R.id.tv_status, BCLStringUtils.getString(R.string.dvm_local_download_list_waiting, waitingPosition));
                        helper.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.tim_gray));
                        helper.setGone(R.id.tv_status, true);
                        helper.setGone(R.id.tv_progress, false);
                        helper.setGone(R.id.pb_download, false);
                        helper.setVisible(R.id.tv_start_download, false);
                        helper.setVisible(R.id.tv_priority_download, true);
                        helper.setVisible(R.id.tv_cancel_download, true);
                    } else if (item.getTaskStatus() == TaskInfoConstant.TaskState.DownloadingVideo.getValue()) {
                        //正在下载
                        helper.setGone(R.id.tv_status, false);
                        helper.setGone(R.id.tv_progress, true);
                        helper.setGone(R.id.pb_download, true);
                        // The same progress value fills the percent text (for example 42 gives
                        // "42%") and the CustomizedProgressBar count.
                        helper.setText(R.id.tv_progress, item.getProgress() + "%");
                        ((CustomizedProgressBar) helper.getView(R.id.pb_download)).setCurrentCount(item.getProgress());
                        helper.setVisible(R.id.tv_start_download, false);
                        helper.setVisible(R.id.tv_priority_download, false);
                        helper.setVisible(R.id.tv_cancel_download, true);
                    } else if (item.getTaskStatus() == TaskInfoConstant.TaskState.NoneDownVideo.getValue()) {
                        //未下载
                        helper.setText(R.id.tv_status, R.string.dvm_local_download_not_start);
                        helper.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.tim_gray));
                        helper.setGone(R.id.tv_status, true);
                        helper.setGone(R.id.tv_progress, false);
                        helper.setGone(R.id.pb_download, false);
                        helper.setVisible(R.id.tv_start_download, true);
                        helper.setVisible(R.id.tv_priority_download, true);
                        helper.setVisible(R.id.tv_cancel_download, false);
                    }
                } else {
                    //下载错误，显示失败
                    String errorReason = BCLStringUtils.getString(R.string.dvm_downloadlist_text_downloadfailed_noreason);
                    // The failure text is the base "download failed" string plus a suffix chosen
                    // by failure code. TASK_FAILED_PARAM and any unlisted code keep only the base
                    // string.
                    if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_SMALL_SIZE.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_filetosmall);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_SAVE_TO_DB.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_savedb);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_NO_SPACE.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_spacenotenough);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_PARAM.getValue()) {
                        // Prepending an empty string leaves errorReason unchanged, so this code
                        // shows the base text only.
                        errorReason = "" + errorReason;
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_VIDEO_ENCRYPT.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_encrpt);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_VIDEO_FULL_SESSION.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_sessionfull);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_VIDEO_FULL_BANDWIDTH.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_bandwidthfull);
                    } else if (item.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_FAILED_DEVICE_NOT_ONLINE.getValue()) {
                        errorReason = errorReason + BCLStringUtils.getString(R.string.dvm_device_download_fail_devicenotonline);
                    }
                    helper.setText(R.id.tv_status, errorReason);
                    // Failed rows get red status text and show the start and priority buttons
                    // again so the user can act on them.
                    helper.setTextColor(R.id.tv_status, Color.RED);
                    helper.setGone(R.id.tv_status, true);
                    helper.setGone(R.id.tv_progress, false);
                    helper.setGone(R.id.pb_download, false);
                    helper.setVisible(R.id.tv_start_download, true);
                    helper.setVisible(R.id.tv_priority_download, true);
                    helper.setVisible(R.id.tv_cancel_download, false);
                }
                // Runs after every status branch and overrides their button choices, so in
                // multi-select mode the row buttons are hidden whatever the status. It must stay
                // last.
                if (isMultiSelectMode) {
                    helper.setVisible(R.id.tv_start_download, false);
                    helper.setVisible(R.id.tv_priority_download, false);
                    helper.setVisible(R.id.tv_cancel_download, false);
                }
            }
        };
        // The adapter is bound and given an empty list, so the common_no_data empty view shows
        // until the presenter supplies data through updateListData.
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        baseQuickAdapter.setEmptyView(R.layout.common_no_data);
        baseQuickAdapter.setNewData(new ArrayList<>());
        // Child clicks are dispatched by view id, and each action is ignored when
        // AppUtils.isContinuousClick reports a repeated click.
        baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.cb_select) {
                    //如果是持续点击，不让选中
                    if (!AppUtils.isContinuousClick()) {
                        if (presenter != null) {
                            CheckBox cb = (CheckBox) view;
                            // Passes the state after the click toggled it, so the presenter
                            // receives the new selection.
                            presenter.selectItem(position, cb.isChecked());
                        }
                    } else {
                        ((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
                    }

                } else if (id == R.id.tv_start_download) {
                    if (!AppUtils.isContinuousClick()) {
                        checkNetworkTypeAndDownload(position);
                    }

                } else if (id == R.id.tv_priority_download) {
                    if (!AppUtils.isContinuousClick()) {
                        if (presenter != null) {
                            presenter.priorityDownload(position);
                        }

                    }

                } else if (id == R.id.tv_cancel_download) {
                    if (!AppUtils.isContinuousClick()) {
                        if (presenter != null) {
                            presenter.cancelDownload(position);
                        }

                    }

                }
            }
        });
        // A click on the whole row toggles that row's checkbox by hand and reports it in
        // multi-select mode, with no repeated-click guard. Otherwise it opens the item through
        // presenter.onItemClick.
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (presenter == null) {
                    return;
                }
                if (isMultiSelectMode) {
                    CheckBox checkBox = view.findViewById(R.id.cb_select);
                    if (checkBox == null) {
                        return;
                    }
                    checkBox.setChecked(!checkBox.isChecked());
                    presenter.selectItem(position, checkBox.isChecked());

                } else {
                    if (!AppUtils.isContinuousClick()) {
                        presenter.onItemClick(position);
                    }

                }
            }
        });
    }

    /**
     * Splits the name on "-", takes the first 8 characters of the last segment and replaces every
     * occurrence of them in the whole name with AppUtils.formatSpecialDate's output. For example,
     * "A-B12345678.mp4" gives "B1234567". "A-x.mp4" is returned unchanged because "x.mp4" is
     * shorter than 8 characters, and an empty or null name gives "".
     */
    private String formatVideoFileNameForSTime(String originFileName) {
        String timeStr;
        String resultFileName = "";
        if (TextUtils.isEmpty(originFileName)) {
            return resultFileName;
        }
        String[] tempArray = originFileName.split("-");
        // split drops trailing empty strings, so a name made only of hyphens such as "---" yields
        // a zero-length array and is returned as is.
        if (tempArray == null || tempArray.length == 0) {
            return originFileName;
        }
        String lastSegment = tempArray[tempArray.length - 1];
        if (lastSegment.length() < 8) {
            return originFileName;
        } else {
            timeStr = lastSegment.substring(0, 8);
        }
        resultFileName = originFileName.replace(timeStr, AppUtils.formatSpecialDate(timeStr, getContext()));
        return resultFileName;
    }

    private String calDuringTime(DownloadRecordInfo item) {
        if (item == null) {
            return "";
        }
        String during;
        // A new SimpleDateFormat is built on each call and uses the default locale and time zone.
        // Both times must match "yyyy-MM-dd HH:mm:ss"; a null time makes parse throw, and that is
        // caught below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        String endTime = item.getEndTime();
        String startTime = item.getBeginTime();
        long startMS = 0;
        long endMS = 0;
        try {
            date1 = simpleDateFormat.parse(startTime);
            if (date1 != null) {
                startMS = date1.getTime();
            }
            date2 = simpleDateFormat.parse(endTime);
            if (date2 != null) {
                endMS = date2.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        // The difference is in milliseconds, so an end 90 s after the begin gives 90000 / 1000 =
        // 90 seconds. If a time fails to parse, the failure is printed and no duration is shown.
        int totalSeconds = (int) ((endMS - startMS) / 1000);
        // The long division truncates toward zero, so 1999 ms gives 1 s. An end earlier than the
        // begin gives a negative count, which is passed to DateUtils.secondsToTime as is.
        during = DateUtils.secondsToTime(totalSeconds);
        return during;
    }

    @Override
    protected void addListener() {
        // All five controls share onClick, which tells them apart by view id.
        selectAllCb.setOnClickListener(this);
        multiDeleteTv.setOnClickListener(this);
        multiCancelTv.setOnClickListener(this);
        multiStartTv.setOnClickListener(this);
        downloadStateTv.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        if (presenter != null) {
            // Only asks the presenter to load; the records arrive later through updateListData.
            presenter.loadData();
        }
    }

    @Override
    protected void onMyDetach() {
        if (presenter != null) {
            // Passes the fragment's detach on to the presenter.
            presenter.onDetach();
        }
    }


    /*
     * 多选模式点击回调
     * */
    public void onMultiSelectClick(boolean isMultiSelectMode) {
        // Does nothing until initRecyclerView has created the adapter.
        if (baseQuickAdapter == null) {
            return;
        }

        if (baseQuickAdapter.getData() == null || baseQuickAdapter.getData().isEmpty()) {
            //没有任务
            ToastUtils.showLong(BCLStringUtils.getString(R.string.dvm_download_no_file_to_delete));
            // With no records the mode is not entered: a toast is shown and cancelMultiSelect
            // resets both this fragment and the host activity's multi-select state.
            cancelMultiSelect();

        } else {
            //有任务
            this.isMultiSelectMode = isMultiSelectMode;
            multiSelectBarGroup.setVisibility(isMultiSelectMode ? View.VISIBLE : View.GONE);
            // Rebinds every row so convert shows the checkboxes and hides the row buttons
            // according to the new flag.
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 更新任务列表
     * */
    @Override
    public void updateListData(List<DownloadRecordInfo> infos) {
        if (baseQuickAdapter == null) {
            return;
        }

        // Posts to the UI thread so the adapter is only changed on the main thread, whatever
        // thread the presenter calls from.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                baseQuickAdapter.setNewData(infos);
            }
        });
    }

    /*
     * 设置“全选”按钮选中状态
     * */
    @Override
    public void setSelectAllCheckStatus(boolean isChecked) {
        // setChecked does not fire the OnClickListener, so setting the box here does not loop back
        // into onClick and selectAll or unselectAll.
        selectAllCb.setChecked(isChecked);
    }

    /*
     * 取消多选
     * */
    @Override
    public void cancelMultiSelect() {
        // Requires the host to be a TIMDownloadListActivity, because of the cast. Without an
        // activity nothing is reset.
        if (getActivity() == null) {
            return;
        }
        ((TIMDownloadListActivity) getActivity()).cancelMultiSelect();
        isMultiSelectMode = false;
        multiSelectBarGroup.setVisibility(View.GONE);
        //取消全选
        selectAllCb.setChecked(false);
        if (baseQuickAdapter != null) {
            // Rebinds the rows so the checkboxes hide and the row buttons return for the cleared
            // mode.
            baseQuickAdapter.notifyDataSetChanged();
        }
        if (presenter != null) {
            // Also clears the per-record selections kept by the presenter, so the next
            // multi-select starts with nothing ticked.
            presenter.unselectAll();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /*
     * 网络判断
     * */
    private void checkNetworkTypeAndDownload(int position) {
        // With no SystemConfig nothing starts. When getOnlyWifiDownloadVideo is nonzero and Wi-Fi
        // is not connected, the user must confirm first; otherwise the download starts at once.
        SystemConfig systemConfig = TDDataSDK.getInstance().getSystemConfig();
        if (systemConfig == null) {
            return;
        }
        boolean isNetConnectedWiFiNetwork = NetworkUtils.isWifiConnected();
        if (systemConfig.getOnlyWifiDownloadVideo() != 0 && !isNetConnectedWiFiNetwork) {
            showConfirmDownloadDialog(position);
        } else {
            if (presenter != null) {
                if (POSITION_MULTI_SELECT == position) {  //多选
                    // For a batch start, if any selected record has already succeeded, a hint
                    // dialog is shown first; its OK still calls startAll.
                    if (isSelectAccomplish()) {
                        //已完成的不能再下载了
                        showAccomplishDialogHint();
                    } else {
                        presenter.startAll();
                    }

                } else {
                    presenter.startDownload(position);
                }
            }
        }
    }

    //已完成的不能再下载了
    private void showAccomplishDialogHint() {
        // A single-button dialog whose OK goes on with startAll, so the hint informs the user but
        // does not cancel the batch.
        new AssOneBtnDialog(context, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                if (presenter != null) {
                    presenter.startAll();
                }

            }
        }, BCLStringUtils.getString(R.string.dvm_tips), BCLStringUtils.getString(R.string.dvm_accomplish_tips)).show();
    }

    //是否有已完成选项
    private boolean isSelectAccomplish() {
        // Returns true at the first selected record whose success status is TASK_SUCCESS. A
        // missing adapter or an empty list is logged and counts as false.
        if (baseQuickAdapter == null) {
            BCLLog.e("baseQuickAdapter == null");
            return false;
        }
        List<DownloadRecordInfo> infos = baseQuickAdapter.getData();
        if (infos == null || infos.isEmpty()) {
            BCLLog.e("infos == null || infos.isEmpty()");
            return false;
        }

        for (DownloadRecordInfo downloadRecordInfo : infos) {
            if (!downloadRecordInfo.isSelect()) {
                continue;
            }
            //找到有已完成
            if (downloadRecordInfo.getSuccessStatus() == TaskInfoConstant.TaskSuccessState.TASK_SUCCESS.getValue()) {
                return true;
            }
        }
        return false;
    }

    private void showConfirmDownloadDialog(int position) {
        // The captured position decides, when OK is pressed, between starting all selected records
        // and one row. onCancel does nothing, so no download starts.
        new AssAlertDialog(getActivity(), new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (presenter != null) {
                    if (POSITION_MULTI_SELECT == position) {  //多选
                        presenter.startAll();
                    } else {
                        presenter.startDownload(position);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        }, BCLStringUtils.getString(R.string.dvm_local_download_network_tip)).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tim_cb_select_all) {
            // When the click listener runs, the CheckBox has already toggled, so a checked box
            // means the user just ticked "select all".
            if (selectAllCb.isChecked()) {
                if (presenter != null) {
                    presenter.selectAll();
                }
            } else {
                if (presenter != null) {
                    presenter.unselectAll();
                }
            }

        } else if (id == R.id.tim_tv_delete_multi) {
            // Opens the delete confirmation, which first checks that something is selected.
            showDeleteDownloadRecordDialog();

        } else if (id == R.id.tim_tv_cancel_multi) {
            if (presenter != null) {
                // Acts on the whole selection through the presenter, not on a single row.
                presenter.cancelAll();
            }

        } else if (id == R.id.tim_tv_start_multi) {
            // Goes through the same Wi-Fi check as a single row, with the marker position meaning
            // all selected records.
            checkNetworkTypeAndDownload(POSITION_MULTI_SELECT);

        } else if (id == R.id.tv_download_state) {
            //不是编辑模式时，才可以点
            if (isMultiSelectMode) {
                // The state filter is blocked in multi-select mode so the list cannot change under
                // the current selection.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_download_not_can_change));
            } else {
                showCheckVideoByStatusWindow();
            }
        }
    }

    private void showDeleteDownloadRecordDialog() {
        if (presenter == null) {
            return;
        }
        // Without a selection only a toast is shown and the dialog stays closed.
        if (!presenter.isSelectFile()) {
            // 没有选中
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_remote_setting_network_configuration_select_file));
            BCLLog.e("No file selected");
            return;
        }

        // The dialog is built once and reused. setDeleteFile(false) is called each time it is
        // reused, but not when it is first created.
        if (deleteDownloadRecordDialog == null) {
            initDeleteDownloadRecordDialog();
        } else {
            deleteDownloadRecordDialog.setDeleteFile(false);
        }
        deleteDownloadRecordDialog.show();
    }

    private void initDeleteDownloadRecordDialog() {
        deleteDownloadRecordDialog = new DeleteDownloadRecordDialog(getActivity());
        // Both buttons dismiss the dialog. OK first passes the dialog's checkbox choice to
        // presenter.deleteDownloadRecords.
        deleteDownloadRecordDialog.setListener(new DeleteDownloadRecordDialog.DialogListener() {
            @Override
            public void onOk(boolean isDeleteAlsoFileSelect) {
                if (presenter != null) {
                    presenter.deleteDownloadRecords(isDeleteAlsoFileSelect);
                }
                deleteDownloadRecordDialog.dismiss();
            }

            @Override
            public void onCancel() {
                deleteDownloadRecordDialog.dismiss();
            }
        });
    }

    //展示选择录像状态界面
    private void showCheckVideoByStatusWindow() {
        // The popup is built once, anchored below downloadStateTv. Its callback turns the arrow
        // icon up when shown and down when dismissed.
        if (tIMDownloadVideoSelectByStatusView == null) {
            tIMDownloadVideoSelectByStatusView = (TIMSelectByTypeView) new XPopup.Builder(getActivity())
                    .atView(downloadStateTv)
                    .isRequestFocus(false)
                    .autoDismiss(false)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            downloadStateIv.setImageResource(R.drawable.tim_select_up);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            downloadStateIv.setImageResource(R.drawable.tim_select_down);
                        }
                    })
                    .asCustom(new TIMSelectByTypeView(getActivity(), videoStatusList));
        }
        // A second tap while the popup is open closes it, so the filter button works as a toggle.
        if (tIMDownloadVideoSelectByStatusView.isShow()) {
            tIMDownloadVideoSelectByStatusView.dismiss();
        } else {
            // The listener is set again before each show. The chosen option's type is passed to
            // presenter.filterTaskList, which refines the list.
            tIMDownloadVideoSelectByStatusView.setOnSelectListener(new TIMSelectByTypeView.OnSelectListener() {
                @Override
                public void onSelectListener(TIMSelectType tIMSelectType) {
                    if (presenter != null) {
                        presenter.filterTaskList(tIMSelectType.getType());
                    }
                }
            });
            tIMDownloadVideoSelectByStatusView.show();
        }

    }

}
