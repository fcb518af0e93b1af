/*
 * Drives a device-side network detection screen. It reads a device id, an optional support flag
 * and an optional history task id from the launching intent, then either loads one past task's
 * details or lets the user pick up to four checkbox tests and start a new detection. A
 * DevNetDetectViewModel does the querying and running; initViewModel binds each of its LiveData
 * streams to a handler that switches among three panels (idle selection, error, result list) and
 * rewrites rows of a DevNetDetectAdapter. Each chosen test first appears as a header row followed
 * by a progress row with data 0, which applyResults later replaces with a TaskID row and result
 * rows once that test reports a non-zero state. The shared fields deviceSupport, fromHistory and
 * taskId steer button enabling, back navigation and cancellation, and onCreate must fill them
 * before the views and the view model are wired. Results can be saved as one image combining the
 * header, a QR code of the listed ids and the full list.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.aiot.lv.netdetect.DevNetDetectManager;
import com.aliyun.aiot.lv.netdetect.R;
import com.aliyun.aiot.lv.netdetect.beans.LvError;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetTaskState;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBandWidthTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetMtuTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPingTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPortTaskResult;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.adapter.DevNetDetectAdapter;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.adapter.ThrottledClickListener;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.history.DevNetHistoryActivity;
import com.aliyun.aiot.lv.netdetect.ui.util.QrCodeBitmap;
import com.aliyun.aiot.lv.netdetect.ui.util.ViewCapture;
import com.aliyun.aiot.lv.netdetect.ui.util.ViewEnabler;
import com.aliyun.aiot.lv.netdetect.ui.view.DialogHelper;
import com.aliyun.aiot.lv.netdetect.utils.ImageSaver;
import com.aliyun.iot.aep.sdk.log.ALog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设备侧网络探测页面
 *
 */
public class DevNetDetectActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "DevNetDetectActivity";
    private DevNetDetectViewModel viewModel;
    /**
     * Per-activity preferences from getPreferences; here they hold only the ignore_tip_before_run
     * flag, which shouldSkipRunTip reads and saveIgnoreTip writes.
     */
    private SharedPreferences preferences;
    /**
     * Device id, taken from the extra or from the data URI query. It is passed to every view model
     * call and shown as the first list row, and the page finishes when it stays empty.
     */
    private String iotId;
    // 是否支持网络探测功能
    private Boolean deviceSupport;
    // 从历史页面进来的时候会有taskId，这种情况下只会是具体的任务详情。缺少taskId就是从首页进来，走正常的流程
    private boolean fromHistory;
    /**
     * Set from historyTaskId when the page is opened from history, replaced by the id that
     * viewModel.startDetect returns, and cleared by resetToIdle. isTaskRunning and cancelDetect
     * both use whatever it holds at that moment.
     */
    private String taskId;
    private RecyclerView recyclerView;
    private DevNetDetectAdapter adapter;
    // 错误态的提示文本
    private TextView netConnectTypeText;
    private ImageView headerBackIcon;
    private ImageView headerHistoryIcon;
    // 任务面板，分为两页态，一个默认页，一个错误态
    private ViewGroup idleLayout;
    /**
     * Error panel. isErrorShown tests whether it is shown, so a back press can leave it for the
     * idle panel.
     */
    private ViewGroup errorLayout;
    private Button errorRetryButton;
    /**
     * Starts a run. It is enabled only while the device is known to support detection and at least
     * one box is checked; see updateTaskButton.
     */
    private Button taskButton;
    // 检查支持情况时的进度条
    private ProgressBar supportCheckProgress;
    // 测试项多选框
    private CheckBox[] testItemBoxes;
    // 测试项全部选中按钮
    private Button selectAllButton;

    /**
     * Shrinks the idle panel's top icon when the bottom buttons are crowded. The top margin is
     * halved and the height is scaled by 0.8, truncated back to int by the compound assignment, so
     * a 200 px height with a 40 px margin becomes 160 px with 20 px. Only MarginLayoutParams are
     * changed.
     */
    private void resizeIdleTopIcon() {
        ALog.w(TAG, "resizeIdleTopIcon");
        ImageView icon = findViewById(R.id.idle_iv);
        ViewGroup.LayoutParams lp = icon.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
            marginLayoutParams.topMargin /= 2;
            marginLayoutParams.height *= 0.8;
            icon.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Modal dialog with only a confirm button, which finishes the page through exitPage. Tapping
     * outside does not dismiss it.
     */
    private void showNotSupportDialog() {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessage(R.string.lv_dev_net_dialog_detect_not_support_msg)
                .setCancelVisible(false)
                .setCancelable(false)
                .setConfirmText(R.string.lv_task_dialog_exit)
                .setConfirmTextColor(R.color.item_warm_red)
                .setOnConfirmListener((positive) -> exitPage(positive))
                .show();
    }

    /**
     * Modal dialog with no cancel button. Its checkbox state is stored under the same
     * ignore_tip_before_run key that decides whether the run confirmation is skipped.
     */
    private void showOfflineDialog() {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessage(R.string.lv_dev_net_dialog_offline_msg)
                .setCancelVisible(false)
                .setCancelable(false)
                .setOnCheckedListener((selected) -> saveIgnoreTip(selected))
                .show();
    }

    /**
     * Layout for a history entry. The result list shows a loading message while queryTaskDetail
     * runs, and the history icon is hidden because the page already shows a past task.
     */
    private void showHistoryLoading() {
        headerHistoryIcon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        idleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.hideRetry();
            adapter.setLoadingInfo(getString(R.string.lv_dev_net_history_loading));
        }
    }

    /**
     * Returns to the selection panel. resetToIdle drops the current taskId, so isTaskRunning is
     * then asked about null, and rechecks every test box.
     */
    private void showIdleState() {
        headerHistoryIcon.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        idleLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        // 复位状态
        resetToIdle();
    }

    /**
     * Shown when back is pressed during a run from the home flow. The confirm callback goes to
     * onInterceptResult, which cancels the task.
     */
    private void showInterceptDialog() {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessage(R.string.lv_task_intercept_msg)
                .setCancelText(R.string.lv_task_dialog_cancel)
                .setConfirmText(R.string.lv_task_dialog_exit)
                .setConfirmTextColor(R.color.item_warm_red)
                .setCancelable(false)
                .setOnConfirmListener((confirm) -> onInterceptResult(confirm))
                .show();
    }

    /**
     * Shown before each run unless the ignore flag is set. Both the checkbox and the confirm
     * button write that flag, and confirming then starts detection.
     */
    private void showRunConfirmDialog() {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessage(R.string.lv_dev_net_dialog_run_confirm_msg)
                .setCancelVisible(false)
                .setOnCheckedListener((selected) -> saveIgnoreTip(selected))
                .setOnConfirmListener((confirm) -> onRunConfirmed(confirm))
                .show();
    }

    /**
     * Shows only the result list. Unlike showHistoryLoading, it leaves the adapter's loading text
     * alone.
     */
    private void showResultState() {
        headerHistoryIcon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        idleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    // 显示进度条
    private void showProgress() {
        if (supportCheckProgress != null) {
            supportCheckProgress.setVisibility(View.VISIBLE);
        }
    }

    // 获得taskId列表的文本，用于生成二维码
    private String getTaskIdsText() {
        // Joins the extra of every type 10 row in list order with " & ". That includes the IoTID
        // row from showTestItems and each TaskID row, so three such rows give "A & B & C" and none
        // gives an empty string.
        StringBuilder sbTasks = new StringBuilder();
        if (adapter != null) {
            List<DevNetDetectAdapter.ListItem> listItems = adapter.getItems();
            if (listItems != null && listItems.size() > 0) {
                for (DevNetDetectAdapter.ListItem item : listItems) {
                    if (item.getType() == 10) {
                        // The separator goes before every id except the first, so no leading or
                        // trailing " & " appears.
                        if (sbTasks.length() != 0) {
                            sbTasks.append(" & ");
                        }
                        sbTasks.append(item.getExtra());
                    }
                }
            }
        }
        return sbTasks.toString();
    }

    // 获得选择的测试项列表
    private List<Integer> getSelectedTestItems() {
        // Reads each checked box's tag as a number and skips boxes whose tag is not a String or
        // not all digits. appendTestItems only builds rows for the values 1, 2, 4 and 8, so other
        // tag values are sent to startDetect without a list section.
        List<Integer> items = new ArrayList<>();
        for (CheckBox checkBox : testItemBoxes) {
            if (checkBox.isChecked()) {
                Object tag = checkBox.getTag();
                if (!(tag instanceof String)) {
                    continue;
                }
                String tagItem = (String) tag;
                if (TextUtils.isDigitsOnly(tagItem)) {
                    items.add(Integer.parseInt(tagItem));
                }
            }
        }
        return items;
    }

    /**
     * False until the user ticks a dialog checkbox or confirms the run dialog. True makes the task
     * button start detection immediately.
     */
    private boolean shouldSkipRunTip() {
        return preferences.getBoolean("ignore_tip_before_run", false);
    }

    /**
     * Checked before the result image is saved; when it is false, the save action requests the
     * permission instead.
     */
    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void hideProgress() {
        if (supportCheckProgress != null) {
            supportCheckProgress.setVisibility(View.GONE);
        }
    }

    // 读取页面参数
    private void readIntentExtras() {
        // Runs before any view exists, so the failure paths only toast and finish.
        Intent intent = getIntent();
        if (intent == null) {
            showToast("数据异常");
            finish();
            return;
        }
        iotId = intent.getStringExtra("iotId");
        if (TextUtils.isEmpty(iotId)) {
            // The extra wins, and the data URI query parameter of the same name is the fallback,
            // so the page can also be opened from a link.
            iotId = getIntentParam(intent, "iotId");
        }
        // 2种方式获得detect的支持情况
        boolean hasSupport = intent.hasExtra("deviceSupport");
        // deviceSupport may arrive as an int or, from startWithSupport, as a boolean. getIntExtra
        // returns the -1 default when the stored value is not an int, which routes a boolean extra
        // to getBooleanExtra. An int extra maps 0 to false and anything else to true.
        if (hasSupport) {
            int ret = intent.getIntExtra("deviceSupport", -1);
            if (ret != -1) {
                deviceSupport = ret != 0;
            } else {
                deviceSupport = intent.getBooleanExtra("deviceSupport", false);
            }
        } else {
            // Without the extra, the URI parameter is parsed. Digits are compared with 0, so "1"
            // gives true and "0" gives false, and the exact words "true" and "false" are accepted.
            // Anything else, or no parameter, leaves deviceSupport null, so loadDeviceSupport asks
            // the view model.
            String deviceSupportParam1 = getIntentParam(intent, "deviceSupport");
            if (deviceSupportParam1 != null) {
                if (TextUtils.isDigitsOnly(deviceSupportParam1)) {
                    try {
                        deviceSupport = Integer.parseInt(deviceSupportParam1) != 0;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (deviceSupportParam1.equals("true")) {
                        deviceSupport = true;
                    } else if (deviceSupportParam1.equals("false")) {
                        deviceSupport = false;
                    }
                }
            }
        }
        if (TextUtils.isEmpty(iotId)) {
            showToast("信息有误，无法打开进入页面");
            finish();
        }
        // fromHistory is set only when a non-empty taskId is present.
        if (!TextUtils.isEmpty(intent.getStringExtra("historyTaskId"))) {
            fromHistory = true;
            taskId = intent.getStringExtra("historyTaskId");
        }
    }

    /**
     * Item animations are off, so insertResultItems swaps progress rows for results without
     * animating. The adapter's save action checks the storage permission first, and its retry
     * action reruns detection with the current selections.
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new DevNetDetectAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.setActionListener(new DevNetDetectAdapter.ActionListener() {
            @Override
            public void onSave() {
                if (hasStoragePermission()) {
                    saveResultImage();
                } else {
                    requestStoragePermission();
                }
            }

            @Override
            public void onRetry() {
                startDetect();
            }
        });
    }


    /**
     * deviceSupport is tri-state. A known true or false is applied at once by updateDeviceSupport.
     * Null starts checkDevStatus with a progress bar and disables the test controls until
     * detectSupportLiveData or devStatusLiveData answers.
     */
    private void loadDeviceSupport() {
        boolean hasSupport = deviceSupport != null;
        if (hasSupport && deviceSupport) {
            updateDeviceSupport(true);
        } else if (hasSupport) {
            updateDeviceSupport(false);
        } else {
            showProgress();
            viewModel.checkDevStatus(iotId);
            // 默认情况下默认禁用这些按钮，在网络正常情况下，再打开
            hideTestViews();
        }
    }

    // 初始化测试面板，包含了所有测试项的相关view
    private void initTestItems() {
        // The boxes are ordered by view id as port, MTU, bandwidth and ping. Each box gets its own
        // drawable from lv_checkbox_bg with fixed 52 by 52 pixel bounds, and this activity as its
        // change listener, so the select-all text and the task button follow every toggle.
        testItemBoxes = new CheckBox[4];
        testItemBoxes[0] = findViewById(R.id.cb_test_item_port);
        testItemBoxes[1] = findViewById(R.id.cb_test_item_mtu);
        testItemBoxes[2] = findViewById(R.id.cb_test_item_band_width);
        testItemBoxes[3] = findViewById(R.id.cb_test_item_ping);
        for (CheckBox checkBox : testItemBoxes) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.lv_checkbox_bg);
            if (drawable != null) {
                drawable.setBounds(0, 0, 52, 52);
                checkBox.setCompoundDrawables(drawable, null, null, null);
            }
            checkBox.setOnCheckedChangeListener(this);
        }
        selectAllButton = findViewById(R.id.btn_select_all);
        selectAllButton.setOnClickListener((v) -> onSelectAllClick(v));
        // 默认全选
        selectAllItems();
    }

    /**
     * Uses the system display metrics rather than this activity's resources. At density 3.0, 20 dp
     * gives 60 px, and the float result of applyDimension is truncated.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    // 选择项
    private void selectAllItems() {
        // Checking the boxes fires onCheckedChanged for every box whose state changes. The final
        // updateTaskButton call uses the current deviceSupport, so while it is still null, as
        // during initTestItems, the task button stays disabled.
        if (testItemBoxes == null) {
            return;
        }
        for (CheckBox checkBox : testItemBoxes) {
            checkBox.setChecked(true);
        }
        if (selectAllButton != null) {
            selectAllButton.setText(R.string.lv_dev_net_task_unselect_all);
        }
        updateTaskButton(deviceSupport != null && deviceSupport);
    }

    /**
     * Relies on fromHistory, so readIntentExtras must have run first. The task button starts
     * disabled and is enabled later only by updateTaskButton or onCheckedChanged once support is
     * confirmed.
     */
    private void initViews() {
        TextView titleTv = findViewById(R.id.header_title_tv);
        titleTv.setText(R.string.lv_dev_net_task_title);
        headerBackIcon = findViewById(R.id.header_back_iv);
        // Goes through onBackPressed, so the header arrow follows the same error-panel,
        // running-task and history rules as the system back button.
        headerBackIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
        headerHistoryIcon = findViewById(R.id.header_history_iv);
        // 从历史页面进来的，不需要查询历史记录按钮
        if (fromHistory) {
            headerHistoryIcon.setVisibility(View.GONE);
        } else {
            headerHistoryIcon.setVisibility(View.VISIBLE);
        }
        headerHistoryIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Opens the history page for the same iotId.
                DevNetHistoryActivity.start(DevNetDetectActivity.this, iotId);
            }
        });
        idleLayout = findViewById(R.id.idle_cl);
        errorLayout = findViewById(R.id.error_cl);
        netConnectTypeText = findViewById(R.id.net_connect_type_tv);
        errorRetryButton = findViewById(R.id.error_task_retry_btn);
        // Retry reruns startDetect with whatever boxes are checked now, which need not match the
        // failed run.
        errorRetryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startDetect();
            }
        });
        taskButton = findViewById(R.id.task_btn);
        // Starts at once or shows the confirmation dialog, depending on the stored ignore flag.
        taskButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (shouldSkipRunTip()) {
                    startDetect();
                } else {
                    showRunConfirmDialog();
                }
            }
        });
        supportCheckProgress = findViewById(R.id.support_check_pb);
        // 默认不可用
        ViewEnabler.setAllEnabled(false, taskButton);
        // initTestItems assigns selectAllButton and testItemBoxes, which scheduleOverlapCheck and
        // later updateTaskButton calls depend on.
        initTestItems();
        initRecyclerView();
        // 检查taskButton与全选按钮是否重叠
        scheduleOverlapCheck();
    }

    // 初始化viewModel并监听数据变化
    private void initViewModel() {
        // The view model is scoped to this activity through AndroidViewModelFactory. Each LiveData
        // is bound to one handler with this activity as lifecycle owner, so updates are delivered
        // only while the page is at least started.
        viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(DevNetDetectViewModel.class);
        viewModel.devStatusLiveData.observe(this, (available) -> onDeviceOffline(available));
        viewModel.detectSupportLiveData.observe(this, (support) -> updateDeviceSupport(support));
        viewModel.resultInfoLiveData.observe(this, (resultInfo) -> applyResults(resultInfo));
        viewModel.historyResultLiveData.observe(this, (info) -> applyTaskInfo(info));
        viewModel.progressLiveData.observe(this, (progress) -> updateTaskProgress(progress));
        viewModel.completeLiveData.observe(this, (completed) -> onRefreshRequested(completed));
        viewModel.errorLiveData.observe(this, (error) -> handleError(error));

        // A history entry asks for one task's details and skips the support check; a fresh entry
        // runs the support check instead.
        if (fromHistory) {
            viewModel.queryTaskDetail(iotId, taskId);
            showHistoryLoading();
        } else {
            loadDeviceSupport();
        }
    }


    // 是否全选了
    private boolean allTestItemsChecked() {
        // False before initTestItems runs; after that, true only when all four boxes are checked.
        if (testItemBoxes == null) {
            return false;
        }
        for (CheckBox checkBox : testItemBoxes) {
            if (!checkBox.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * isShown is true only when the panel and all of its ancestors are visible.
     */
    private boolean isErrorShown() {
        return errorLayout != null && errorLayout.isShown();
    }

    private boolean isTaskRunning() {
        // Asks the DevNetDetectManager singleton about the current taskId, which is null after
        // resetToIdle or before any task was started.
        boolean running = DevNetDetectManager.getInstance().isTaskRunning(taskId);
        ALog.w(TAG, "taskId:" + taskId + "\tisRunning:" + running);
        return running;
    }


    // 底部的重叠层级，临界值：小于20dp算重叠
    private void adjustIdleLayoutIfOverlap() {
        // Runs from a posted callback, so the page may already be closing by then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int[] location = new int[2];
        int[] location2 = new int[2];
        taskButton.getLocationInWindow(location);
        selectAllButton.getLocationInWindow(location2);
        int height = selectAllButton.getHeight();
        // The gap is the task button's top minus the select-all button's bottom, in window
        // coordinates. With the task button at 1800, select-all at 1700 and 120 px tall, the gap
        // is -20, below the 60 px that 20 dp gives at density 3.0, so the top icon is shrunk.
        int diff = location[1] - (location2[1] + height);
        if (diff < dpToPx(20)) {
            resizeIdleTopIcon();
        }
    }

    // 保存结果为图片
    private void saveResultImage() {
        // Builds one tall bitmap. The header capture goes at the top; when a QR code was produced,
        // it is followed by a 20 dp margin, the 320 px code centred horizontally and another 20 dp
        // margin; the full list capture comes last. If the list capture fails, nothing is saved.
        View topView = findViewById(R.id.header_cl);
        int topHeight = topView.getHeight();
        // 隐藏header的按钮View，获得topView的截图
        headerBackIcon.setVisibility(View.INVISIBLE);
        Bitmap topBitmap = ViewCapture.captureView(topView, Color.WHITE);
        // 显示header的按钮View，继续获得recyclerView的截图
        headerBackIcon.setVisibility(View.VISIBLE);
        Bitmap listBitmap = ViewCapture.captureList(recyclerView, false, false);
        if (listBitmap == null) {
            showToast("保存失败");
            return;
        }
        // 获得二维码
        Bitmap qrBitmap = QrCodeBitmap.encodeQr(getTaskIdsText(), 320, 320);
        int dp20 = dpToPx(20);
        // 给这个高度预留足够的空间
        int avail = topHeight + listBitmap.getHeight();
        // 这里给二维码预留足够的空间
        if (qrBitmap != null) {
            // Example: a 150 px header, a 2000 px list, a 320 px code and a 60 px dp20 give 150 +
            // 2000 + 320 + 120 = 2590 px of height.
            avail += qrBitmap.getHeight() + (dp20 * 2);
        }
        // 最终需要的resultmap区域
        Bitmap resultMap = Bitmap.createBitmap(topView.getWidth(), avail, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resultMap);
        // 先画背景色
        c.drawColor(Color.parseColor("#F0F2F7"));
        // 画topBitmap到最上层
        c.drawBitmap(topBitmap, 0, 0, null);
        if (qrBitmap != null) {
            // 尝试画二维码
            float x = (resultMap.getWidth() - qrBitmap.getHeight()) / 2.0F;
            // On a 1080 px wide header, the code's left edge is (1080 - 320) / 2 = 380, and with
            // the numbers above its top is 150 + 60 = 210. The horizontal centring uses the code's
            // height.
            int y = topHeight + dp20;
            c.drawBitmap(qrBitmap, x, y, null);
        }
        int y2 = topHeight;
        if (qrBitmap != null) {
            // The list starts below both margins and the code, at 150 + 120 + 320 = 590 in the
            // example. Without a code, it starts right under the header.
            y2 += dp20 * 2 + qrBitmap.getHeight();
        }
        // 尝试画listBitmap
        c.drawBitmap(listBitmap, 0, y2, null);
        // 保存bitmap
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd_HHmmss", Locale.CHINA);
        long currentTime = System.currentTimeMillis();
        // The file name carries a yyMMdd_HHmmss stamp of the current time. A null or empty result
        // from ImageSaver.saveBitmap is reported as a failure.
        String title = "dev_net_detect_result_" + formatter.format(new Date(currentTime)) + ".jpg";
        String result = ImageSaver.saveBitmap(this, resultMap, title);
        int msgId = TextUtils.isEmpty(result) ? R.string.lv_dev_net_task_save_fail : R.string.lv_dev_net_task_save_success;
        showToast(getString(msgId));
    }

    // 开始检测，检测前的准备服务
    private void startDetect() {
        // Rows for the chosen tests are built before the list is shown. The id returned by
        // viewModel.startDetect replaces taskId, so back handling and cancellation target this
        // run.
        List<Integer> detectTypeList = getSelectedTestItems();
        // 展示测试项
        showTestItems(detectTypeList);
        // 重置整体布局
        showResultState();
        // 发起检测任务并记录taskId
        taskId = viewModel.startDetect(iotId, detectTypeList);
    }

    // 申请存储权限
    private void requestStoragePermission() {
        // Request code 17 is matched in onRequestPermissionsResult. Nothing is requested when the
        // permission is already granted.
        if (!hasStoragePermission()) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 17);
        }
    }

    private void resetToIdle() {
        this.taskId = null;
        // 重新全选一遍
        selectAllItems();
    }


    @Override
    public void onBackPressed() {
        if (!fromHistory && isErrorShown()) {
            showIdleState();
        } else {
            boolean running = isTaskRunning();
            // 如果运行中，而且从历史进来，需要先取消任务，然后走原有的返回机制
            if (running && fromHistory) {
                viewModel.cancelDetect(taskId);
                super.onBackPressed();
            } else if (running) {
                showInterceptDialog();
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (testItemBoxes == null) {
            return;
        }
        if (selectAllButton != null) {
            if (!isChecked) {
                selectAllButton.setText(R.string.lv_dev_net_task_select_all);
            } else if (allTestItemsChecked()) {
                selectAllButton.setText(R.string.lv_dev_net_task_unselect_all);
            }
        }
        if (isChecked && deviceSupport != null && deviceSupport) {
            // 需要设备支持，可选项任意选择1种可开始
            ViewEnabler.setAllEnabled(true, taskButton);
        } else {
            updateTaskButton(deviceSupport != null && deviceSupport);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. Preferences are needed by the dialog handlers, readIntentExtras sets
        // fromHistory and iotId for initViews, and initViewModel needs the adapter and panels that
        // initViews builds before its handlers run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_dev_net_detect);
        // 1、获得SharedPreferences
        preferences = this.getPreferences(Context.MODE_PRIVATE);
        // 2、读取页面的信息
        readIntentExtras();
        // 3、初始化view
        initViews();
        // 4、初始化viewModel
        initViewModel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial of request 17 is handled. When the system will no longer show a rationale,
        // a dialog offers to open the app settings page. A grant is not acted on here.
        if (requestCode == 17) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 用户拒绝授权
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (!shouldShowPermissionRationale(permission)) {
                    showPermissionDialog(getString(R.string.lv_task_dialog_permission_warm));
                }
            }
        }
    }

    public static void start(Context context, String iotId, String taskId) {
        // Leaves deviceSupport unset, so the page decides support from the URI parameter or
        // through checkDevStatus.
        startWithSupport(context, iotId, taskId, null);
    }


    private void exitPage(boolean completed) {
        // Finishes the page whatever flag the dialog passes.
        finish();
    }

    // 停止拦截情况
    private void onInterceptResult(boolean confirm) {
        // Cancels the task held in taskId. It then leaves the page for a history entry, or returns
        // to the idle panel, which clears taskId.
        viewModel.cancelDetect(taskId);
        if (fromHistory) {
            finish();
        } else {
            showIdleState();
        }
    }

    // 运行情况确认后，看是否需要点确认，点确认就是不再提醒
    private void onRunConfirmed(boolean confirm) {
        // The stored flag is the confirm value, so a false confirm clears a previously saved
        // ignore flag before the run starts.
        saveIgnoreTip(confirm);
        startDetect();
    }


    private void resetResults() {
        // Shows the adapter's loading footer and finishes its progress. It runs on every
        // completeLiveData value, whatever that value is.
        clearResultList();
        if (adapter != null) {
            adapter.finishProgress();
        }
    }

    private void showTestItems(List<Integer> detectTypeList) {
        if (adapter == null) {
            return;
        }
        // Replaces the whole list with an IoTID row of type 10, then a header and progress pair
        // for each recognised test. The footer is hidden and the progress reset before setItems.
        adapter.hideLoadingFooter();
        List<DevNetDetectAdapter.ListItem> items = new ArrayList<>();
        items.add(new DevNetDetectAdapter.ListItem(10, "IoTID", iotId));
        appendTestItems(detectTypeList, items);
        adapter.resetProgress();
        adapter.setItems(items);
    }

    // 显示所有测试项，设置可点击
    private void showTestViews() {
        // Enables the boxes, the select-all button and the history icon together; hideTestViews
        // disables the same set.
        ViewEnabler.setAllEnabled(true, testItemBoxes);
        ViewEnabler.setAllEnabled(true, selectAllButton, headerHistoryIcon);
    }

    private void saveIgnoreTip(boolean confirm) {
        // One key serves every dialog checkbox and the run confirmation.
        preferences.edit().putBoolean("ignore_tip_before_run", confirm).apply();
    }

    private boolean shouldShowPermissionRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }


    /**
     * 启动当前页面
     *
     * @param context       启动活动上下文
     * @param iotId         设备id
     * @param taskId        历史页面的任务id
     * @param deviceSupport 设备是否支持网络检测
     */
    public static void startWithSupport(Context context, String iotId, String taskId, Boolean deviceSupport) {
        // historyTaskId is put even when null, and readIntentExtras treats null or empty as a
        // fresh entry. deviceSupport is put as a boolean only when known.
        Intent intent = new Intent(context, DevNetDetectActivity.class);
        intent.putExtra("iotId", iotId);
        intent.putExtra("historyTaskId", taskId);
        if (deviceSupport != null) {
            intent.putExtra("deviceSupport", deviceSupport);
        }
        context.startActivity(intent);
    }

    private void onDeviceOffline(Boolean available) {
        // Acts only on an explicit false; null or true leave the page unchanged. Offline is
        // treated as unsupported: the tests and the task button are disabled, the history icon is
        // re-enabled after hideTestViews disabled it, and the offline dialog is shown.
        if (available != null && !available) {
            deviceSupport = false;
            hideTestViews();
            ViewEnabler.setAllEnabled(true, headerHistoryIcon);
            updateTaskButton(false);
            hideProgress();
            showOfflineDialog();
        }
    }

    // 布局完成后检查按钮重叠
    private void scheduleOverlapCheck() {
        // Posting to the button's queue runs the measurement on a later turn of the message loop,
        // after layout, when getLocationInWindow and getHeight have laid-out values.
        selectAllButton.post(() -> adjustIdleLayoutIfOverlap());
    }

    /**
     * Entries that fail to parse are dropped, so ["1.5", "x", "2"] gives [1.5, 2.0]. Null or empty
     * input gives an empty list.
     */
    private List<Double> parseDoubles(List<String> dataList) {
        List<Double> data = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (String item : dataList) {
                try {
                    double val = Double.parseDouble(item);
                    data.add(val);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    // 格式化延迟，全部不可达时返回不可达提示
    private String formatDelayText(List<Integer> delays) {
        // Each delay of -1 is written as the failure text and the others as numbers, joined by " |
        // ", so [12, -1, 30] gives "12 | <failure text> | 30". If every delay is -1, the
        // unreachable text replaces the whole line; a null or empty list gives the plain failure
        // text.
        if (delays == null || delays.size() <= 0) {
            return getString(R.string.lv_dev_net_task_fail);
        }
        boolean allNotReachable = true;
        StringBuilder sb = new StringBuilder();
        for (int appending : delays) {
            if (appending != -1) {
                allNotReachable = false;
            }
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(appending == -1 ? getString(R.string.lv_dev_net_task_fail) : appending);
        }
        String info;
        if (allNotReachable) {
            info = getString(R.string.lv_dev_net_task_fail_unreachable);
        } else {
            info = sb.toString();
        }
        return info;
    }


    private void updateDeviceSupport(Boolean support) {
        // Fed by detectSupportLiveData and by loadDeviceSupport; null is ignored. A false value
        // disables the tests and shows the modal not-supported dialog, whose only button exits the
        // page.
        if (support == null) {
            return;
        }
        deviceSupport = support;
        if (support) {
            showTestViews();
        } else {
            hideTestViews();
            showNotSupportDialog();
        }
        hideProgress();
        updateTaskButton(deviceSupport != null && deviceSupport);
    }


    private void showPermissionDialog(String title) {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessageText(title)
                .setCancelable(false)
                .setConfirmText(R.string.lv_task_dialog_setting)
                .setCancelText(R.string.lv_task_dialog_cancel)
                .setOnConfirmListener((confirm) -> openAppSettings(confirm))
                .show();
    }

    // 隐藏测试相关布局（包括select_all按钮），设置不可点击
    private void hideTestViews() {
        ViewEnabler.setAllEnabled(false, testItemBoxes);
        ViewEnabler.setAllEnabled(false, selectAllButton, headerHistoryIcon);
    }


    // 逐个读取网络检测结果集，更新item数据
    private synchronized void applyResults(DevNetDetectResultInfo resultInfo) {
        // Called for each live result update and after a history detail load. A task whose state
        // is 0 is skipped. Other tasks are placed only while their progress row still has data 0,
        // so a test that was already filled in is not inserted twice, and tests with no matching
        // row are ignored.
        DevNetBaseResult[] results = resultInfo.getAllTasks();
        if (results != null) {
            for (DevNetBaseResult item : results) {
                // 跳过未开始的
                if (item.getState() == 0) {
                    continue;
                }
                // 寻找对应条目
                int index = findItemIndex(item.getNetworkDetectType());
                if (index != -1) {
                    insertResultItems(index, item);
                }
            }
        }
    }

    private List<DevNetDetectAdapter.ListItem> buildPortItems(List<DevNetPortTaskResult.PortBean> data) {
        // Builds one type 6 row per port entry, labelled ip:port and carrying the reachable flag.
        List<DevNetDetectAdapter.ListItem> items = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (DevNetPortTaskResult.PortBean item : data) {
                DevNetDetectAdapter.ListItem portItem =
                        new DevNetDetectAdapter.ListItem(6, item.getIp() + ":" + item.getPort(), item.isReachable());
                items.add(portItem);
            }
        }
        return items;
    }

    private void openAppSettings(boolean confirm) {
        // Opens this app's details screen in system settings; FLAG_ACTIVITY_NEW_TASK starts it in
        // a separate task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    // 更新任务按钮
    private void updateTaskButton(boolean support) {
        // Without support, the button is disabled. With support, it is enabled when any box is
        // checked, so unchecking all four disables it.
        if (!support) {
            ViewEnabler.setAllEnabled(false, taskButton);
        } else {
            boolean anySelected = false;
            for (CheckBox checkBox : testItemBoxes) {
                if (checkBox.isChecked()) {
                    anySelected = true;
                    break;
                }
            }
            ViewEnabler.setAllEnabled(anySelected, taskButton);
        }
    }

    private void insertResultItems(int index, DevNetBaseResult item) {
        // Failure states are handled in place by updateTaskState, and the progress row stays.
        // Otherwise the progress row at index is removed and the result rows go in at that same
        // index, so they sit under the test's header.
        if (updateTaskState(index, item)) {
            return;
        }
        List<DevNetDetectAdapter.ListItem> listItems = adapter.getItems();
        // 移除之前的进度条
        listItems.remove(index);
        adapter.notifyItemRemoved(adapter.toAdapterPosition(index));
        List<DevNetDetectAdapter.ListItem> stateItems = null;
        // 根据返回的类型不同，构建不同的item列表
        switch (item.getNetworkDetectType()) {
            case 1: {
                DevNetPortTaskResult resultItem = (DevNetPortTaskResult) item;
                stateItems = buildPortItems(resultItem.getPortList());
                break;
            }
            case 2: {
                DevNetMtuTaskResult resultItem = (DevNetMtuTaskResult) item;
                stateItems = buildMtuItems(resultItem.getMtuList());
                break;
            }
            case 4: {
                DevNetBandWidthTaskResult resultItem = (DevNetBandWidthTaskResult) item;
                stateItems = buildBandwidthItems(resultItem.getUploadSpeed(), resultItem.getDownloadSpeed());
                break;
            }
            case 8: {
                DevNetPingTaskResult resultItem = (DevNetPingTaskResult) item;
                stateItems = buildPingItems(resultItem.getPingList());
                break;
            }
        }
        // A TaskID row is put first. Bandwidth always yields one row, so it always gets this
        // TaskID row, while port, MTU or ping with an empty list get no rows at all.
        if (stateItems != null && stateItems.size() > 0) {
            stateItems.add(0, new DevNetDetectAdapter.ListItem(10,
                    "TaskID", item.getNetworkDetectTaskId()));
            listItems.addAll(index, stateItems);
            adapter.notifyItemRangeInserted(adapter.toAdapterPosition(index), stateItems.size());
        }
    }

    // 取消选择项
    private void deselectAllItems() {
        // Unchecking every box fires onCheckedChanged per box and ends with the task button
        // disabled, since no box is left checked.
        if (testItemBoxes == null) {
            return;
        }
        for (CheckBox checkBox : testItemBoxes) {
            checkBox.setChecked(false);
        }
        if (selectAllButton != null) {
            selectAllButton.setText(R.string.lv_dev_net_task_select_all);
        }
        updateTaskButton(deviceSupport != null && deviceSupport);
    }

    // 从intent的data uri中读取参数
    private String getIntentParam(Intent intent, String key) {
        // Returns the query parameter from the intent's data URI, or null when there is no intent,
        // no data or no such key.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                return data.getQueryParameter(key);
            }
        }
        return null;
    }

    private void applyTaskInfo(DevNetDetectResultInfo taskInfo) {
        // For history details, the rows are rebuilt from the task's pending detect types and then
        // filled with whatever results the same info already holds. A null info is ignored.
        if (taskInfo != null) {
            showTestItems(taskInfo.getPendingDetectTypes());
            applyResults(taskInfo);
        }
    }


    private void updateTaskProgress(Integer percent) {
        // Null percentages are ignored; other values go straight to the adapter.
        if (adapter != null && percent != null) {
            adapter.setProgress(percent);
        }
    }

    private void onRefreshRequested(Boolean completed) {
        resetResults();
    }

    // 展示任务未完成或者出错等情况
    private void handleError(LvError error) {
        // Error codes 65540 and 65538 each show a fixed message without a retry button. Any other
        // error shows the default text, with a retry button only when the page was not opened from
        // history.
        if (error == null) {
            return;
        }
        if (error.getErrorCode() == 65540) {
            showErrorState(false, getString(R.string.lv_dev_net_task_not_support));
        } else if (error.getErrorCode() == 65538) {
            showErrorState(false, getString(R.string.lv_dev_net_task_param_error));
        } else {
            showErrorState(!fromHistory, getString(R.string.task_default_error_info));
        }
    }

    private void showToast(String toast) {
        Application application = getApplication();
        Toast.makeText(application, toast, Toast.LENGTH_SHORT).show();
    }


    private void clearResultList() {
        if (adapter != null) {
            adapter.showLoadingFooter();
        }
    }

    private boolean updateTaskState(int parentIndex, DevNetBaseResult item) {
        // Returns true when the task failed to be created or to execute. The progress row at
        // parentIndex gets the state as its data, which is non-zero, so findItemIndex no longer
        // matches it. A TaskID row is passed to insertItem only for an execution failure that is
        // not also a creation failure and carries a non-empty id.
        List<DevNetDetectAdapter.ListItem> listItems = adapter.getItems();
        if (DevNetTaskState.isStateFailCreate(item.getState())
                || DevNetTaskState.isStateFailExecute(item.getState())) {
            DevNetDetectAdapter.ListItem resultItem = listItems.get(parentIndex);
            resultItem.setData(item.getState());
            adapter.notifyItemChanged(adapter.toAdapterPosition(parentIndex));
            String taskId = item.getNetworkDetectTaskId();
            // 只有执行失败（非创建失败）时才展示taskId
            boolean show = !DevNetTaskState.isStateFailCreate(item.getState())
                    && DevNetTaskState.isStateFailExecute(item.getState()) && !TextUtils.isEmpty(taskId);
            if (show) {
                DevNetDetectAdapter.ListItem taskItem =
                        new DevNetDetectAdapter.ListItem(10, "TaskID", taskId);
                adapter.insertItem(parentIndex, taskItem);
            }
            return true;
        }
        return false;
    }

    // 创建mtu项目
    private List<DevNetDetectAdapter.ListItem> buildMtuItems(List<DevNetMtuTaskResult.MtuBean> mtuList) {
        // Builds one type 7 row per entry, labelled by IP. An MTU of 0 is shown as the execution
        // failure text, and any other value as its number.
        List<DevNetDetectAdapter.ListItem> items = new ArrayList<>();
        if (mtuList != null && mtuList.size() > 0) {
            for (DevNetMtuTaskResult.MtuBean item : mtuList) {
                int mtu = item.getMtu();
                String info = mtu == 0 ? getString(R.string.lv_dev_net_task_fail_execute_detect) : String.valueOf(mtu);
                DevNetDetectAdapter.ListItem portItem =
                        new DevNetDetectAdapter.ListItem(7, item.getIp(), info);
                items.add(portItem);
            }
        }
        return items;
    }

    // 创建bandwidth项
    private List<DevNetDetectAdapter.ListItem> buildBandwidthItems(List<String> uploadSpeed, List<String> downloadSpeed) {
        // Always builds exactly one type 8 row holding the parsed upload and download series, even
        // when both lists are null or empty.
        List<DevNetDetectAdapter.ListItem> items = new ArrayList<>();
        DevNetDetectAdapter.ListItem item =
                new DevNetDetectAdapter.ListItem(8,
                        parseDoubles(uploadSpeed),
                        parseDoubles(downloadSpeed));
        items.add(item);
        return items;
    }

    private int findItemIndex(int detectType) {
        // Finds the type 4 header whose extra equals detectType, and returns the index of the row
        // right after it only if that row is a type 5 progress row whose data is still 0. With
        // rows [IoTID, port header, progress, MTU header, progress], type 2 gives 4. Every other
        // case, including a test already filled in, returns -1.
        List<DevNetDetectAdapter.ListItem> listItems = adapter.getItems();
        if (listItems != null) {
            int len = listItems.size();
            for (int i = 0; i < len; i++) {
                DevNetDetectAdapter.ListItem item = listItems.get(i);
                // 找到对应测试类型的标题项，再看其后紧跟的进度项
                if (item.getType() == 4) {
                    Object data = item.getExtra();
                    if (data instanceof Integer) {
                        int type = (int) data;
                        if (type == detectType) {
                            int key = i + 1;
                            if (key < len) {
                                item = listItems.get(key);
                                // 进度条
                                if (item.getType() == 5) {
                                    data = item.getData();
                                    if (data instanceof Integer && (Integer) data == 0) {
                                        return key;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    // 显示页面错误态
    private void showErrorState(boolean retry, String text) {
        // Hides the list, the idle panel and the history icon. An empty text keeps the message the
        // label already shows.
        headerHistoryIcon.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        idleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            netConnectTypeText.setText(text);
        }
        errorRetryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    // 创建ping项
    private List<DevNetDetectAdapter.ListItem> buildPingItems(List<DevNetPingTaskResult.PingBean> pingList) {
        // Builds one type 9 row per target, labelled by IP, with the delays formatted by
        // formatDelayText.
        List<DevNetDetectAdapter.ListItem> items = new ArrayList<>();
        if (pingList != null && pingList.size() > 0) {
            for (DevNetPingTaskResult.PingBean item : pingList) {
                DevNetDetectAdapter.ListItem pingItem =
                        new DevNetDetectAdapter.ListItem(9,
                                item.getIp(),
                                formatDelayText(item.getDelay()));
                items.add(pingItem);
            }
        }
        return items;
    }


    // 填充测试项列表
    private void appendTestItems(List<Integer> detectTypeList,
                                 List<DevNetDetectAdapter.ListItem> items) {
        // Rows follow the fixed order port, MTU, bandwidth, ping rather than the order of
        // detectTypeList, and each value appears once however often it is listed. Each test adds a
        // type 4 header carrying its detect type, then a type 5 progress row built with 0, which
        // findItemIndex later looks for.
        if (detectTypeList == null || detectTypeList.size() == 0 || items == null) {
            return;
        }
        if (detectTypeList.contains(1)) {
            items.add(new DevNetDetectAdapter.ListItem(4,
                    getString(R.string.lv_dev_net_task_item_port),
                    1));
            items.add(new DevNetDetectAdapter.ListItem(5, 0));
        }
        if (detectTypeList.contains(2)) {
            items.add(new DevNetDetectAdapter.ListItem(4,
                    getString(R.string.lv_dev_net_task_item_mtu),
                    2));
            items.add(new DevNetDetectAdapter.ListItem(5, 0));
        }
        if (detectTypeList.contains(4)) {
            items.add(new DevNetDetectAdapter.ListItem(4,
                    getString(R.string.lv_dev_net_task_item_subtitle_band_width),
                    4));
            items.add(new DevNetDetectAdapter.ListItem(5, 0));
        }
        if (detectTypeList.contains(8)) {
            items.add(new DevNetDetectAdapter.ListItem(4,
                    getString(R.string.lv_dev_net_task_item_ping),
                    8));
            items.add(new DevNetDetectAdapter.ListItem(5, 0));
        }
    }

    // 全选按钮被点击
    private void onSelectAllClick(View view) {
        // Toggles the boxes: when all four are checked, it unchecks them all; otherwise it checks
        // them all, including when only some were checked.
        if (allTestItemsChecked()) {
            deselectAllItems();
        } else {
            selectAllItems();
        }
    }


}
