/*
 * Runs the full network check screen: it shows an idle, running or error panel, builds a list of
 * result rows from a fixed title table, and fills those rows from the LiveData of
 * AllDetectViewModel. Starting a run resets the rows and starts a simulated progress tick posted
 * on RunStateView. It then asks the view model for network info and a task, and each result update
 * either pushes progress forward or ends the run. Phone-state and location permissions are
 * requested at start, and location must be on before network info is queried here. A connectivity
 * receiver can cancel a run in progress, and the finished list can be saved as an image with a QR
 * code of the task ID.
 */
package com.aliyun.aiot.lv.netdetect.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.aliyun.aiot.lv.netdetect.R;
import com.aliyun.aiot.lv.netdetect.beans.NetInfo;
import com.aliyun.aiot.lv.netdetect.ui.result.AllDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.ui.util.QrCodeBitmap;
import com.aliyun.aiot.lv.netdetect.ui.util.ViewCapture;
import com.aliyun.aiot.lv.netdetect.ui.util.ViewEnabler;
import com.aliyun.aiot.lv.netdetect.ui.view.DialogHelper;
import com.aliyun.aiot.lv.netdetect.ui.view.ItemView;
import com.aliyun.aiot.lv.netdetect.ui.view.RunStateView;
import com.aliyun.aiot.lv.netdetect.utils.ImageSaver;
import com.aliyun.aiot.lv.netdetect.utils.LocationUtils2;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.netdetect.utils.e.NetStateEvent;
import com.aliyun.aiot.lv.netdetect.utils.net.listener.NetWorkStateReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AllDetectActivity extends AppCompatActivity {

    /**
     * Row titles in display order. The positions listed in separatorIndexes become section
     * headings instead of rows, so "网络PMTU" appears once as a heading (index 6) and once as a row
     * (index 7). Rows are later looked up by these exact strings, so renaming one here means
     * changing the matching string in the update code too.
     */
    private static final String itemTitles[] = {
            "TaskID", "手机连接", "网络接口可用性",
            "直播服务器", "云录像服务器", "卡录像服务器",
            "网络PMTU", "网络PMTU", "网络通讯延时",
            "网关延时（ms）", "物联网延时（ms）"
    };

    /**
     * Positions in itemTitles that initItems turns into headings; it walks them with one cursor,
     * so they must stay ascending. With these values the container children are: 0 TaskID, 1 手机连接,
     * 2 heading, 3 to 5 server rows, 6 heading, 7 PMTU row, 8 heading, 9 and 10 delay rows.
     * resetItems and markItemsFailed rely on these child positions.
     */
    private static final Integer[] separatorIndexes = new Integer[]{2, 6, 8, 11};


    /**
     * Permissions asked for under request code 11 before network info is queried;
     * isPermissionPermanentlyDenied checks the same list.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Simulated progress value written by progressRunnable and advanceProgress. Being static, it
     * is shared by every instance of this activity in the process, and startProgress resets it to
     * 0.
     */
    private static int mockProgress = 0; // 模拟进度变量

    private AllDetectViewModel viewModel;

    private ImageView backView;
    private RunStateView runStateView;
    private ViewGroup idleLayout;
    private ViewGroup errorLayout;
    private Button errorRetryButton;
    private ViewGroup runLayout;
    private TextView subTitleView;
    private TextView netConnectTypeView;
    private Button taskButton;
    private LinearLayout itemsContainer;
    private Button saveButton;
    private Button retryButton;

    private SharedPreferences prefs;

    private NetWorkStateReceiver netStateReceiver;

    /**
     * Kept so shouldShowNetChangeDialog can tell whether this dialog is still on screen.
     */
    private AlertDialog netChangeDialog;

    /**
     * Time in milliseconds when the network change dialog was last shown. It starts at 0, so the
     * first change is never held back by the cool-down.
     */
    private long lastDialogTime;

    private final String logTag = AllDetectActivity.class.getSimpleName();

    /**
     * Delay in milliseconds between progress ticks; at one step per tick, going from 0 to 96 takes
     * 48 seconds if no result pushes it ahead.
     */
    private long progressInterval = 500;

    /**
     * Set when the app settings page is opened, so onRestart knows to ask for permissions again.
     */
    private boolean returnedFromSettings = false;

    /**
     * Adds one to mockProgress, shows it, and re-posts itself every progressInterval ms until the
     * value reaches 96. The last few percent are left for completion in observeDetectInfo, which
     * sets the view to its maximum. Removing the callbacks from runStateView stops the chain.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // 检查Activity是否被销毁
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (mockProgress < 96) {
                mockProgress++;
                LogUtil.d(logTag, "mockProgress:" + mockProgress);
                runStateView.setProgress(mockProgress);
                runStateView.postDelayed(this, progressInterval);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lv_activity_detect);

        // The AndroidViewModelFactory lets the view model receive the Application; the provider
        // keeps the same instance across configuration changes of this activity.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AllDetectViewModel.class);

        // 初始化UI
        initViews();

        // 查询检测信息
        observeDetectInfo();

        // Activity-private preferences that hold only the "ignore_tip_before_run" flag.
        prefs = getPreferences(MODE_PRIVATE);

        // Registered here and unregistered in onDestroy, so connectivity changes are heard for the
        // whole life of the screen, including while it is in the background.
        registerNetReceiver();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionsGranted = true;
        // Code 18 is the storage request from requestStoragePermission. Only the first result is
        // checked because only one permission is asked for.
        if (requestCode == 18) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
            }

            // 处理权限结果
            if (!allPermissionsGranted) {
                // When the system would show no rationale, the user can only grant it from app
                // settings, so the settings dialog is offered.
                if (!shouldShowPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionDialog(R.string.lv_task_dialog_permission_warm);
                }
            }
        } else if(requestCode == 11) {
            // Code 11 is the required-permissions request. Any denied entry marks the request as
            // not granted. The dialog is shown once, and the loop stops, if some required
            // permission can no longer be requested. The query starts only when every entry was
            // granted.
            if (permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        if (isPermissionPermanentlyDenied()) {
                            showPermissionDialog(R.string.lv_task_dialog_permission_wifi_warm);
                            break;
                        }
                    }
                }
                if (allPermissionsGranted) {
                    startQueryIfLocationEnabled();
                }
            } else {
                // An empty result means the request was interrupted; only the settings dialog may
                // be offered, and no query starts.
                if (isPermissionPermanentlyDenied()) {
                    showPermissionDialog(R.string.lv_task_dialog_permission_wifi_warm);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Return from the location settings page opened by onOpenLocationSettings. Network
            // info is queried whether or not location was switched on.
            case 65297:
                viewModel.startQueryNetInfo();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a run is in progress, back asks for confirmation, and the task is cancelled
        // through that dialog instead of leaving at once.
        if (isDetecting()) {
            showExitConfirmDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理可能仍然排队的进度任务
        if (runStateView != null) {
            // Drops a pending progress tick so it does not run after the activity is gone.
            runStateView.removeCallbacks(progressRunnable);
        }
        unregisterNetReceiver();
    }

    private void registerNetReceiver() {
        if (netStateReceiver == null) {
            netStateReceiver = new NetWorkStateReceiver(this::onNetStateChanged);
        }
        // Listens for the connectivity broadcast; the receiver hands each change to
        // onNetStateChanged.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netStateReceiver, filter);
    }

    private void unregisterNetReceiver() {
        if (netStateReceiver != null) {
            unregisterReceiver(netStateReceiver);
        }
    }

    private void disableResultButtons() {
        ViewEnabler.setAllEnabled(false, retryButton, saveButton);
    }

    /**
     * Binds views and listeners and builds the result rows, then shows the idle panel and asks for
     * permissions. initItems runs before the net info observer is attached, so itemsContainer is
     * set by the time updateNetInfo reads it.
     */
    private void initViews() {
        backView = findViewById(R.id.header_back_iv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView titleTab = findViewById(R.id.header_title_tv);
        titleTab.setText(R.string.all_test_title);

        idleLayout = findViewById(R.id.idle_cl);
        errorLayout = findViewById(R.id.error_cl);
        errorRetryButton = findViewById(R.id.error_task_retry_btn);
        runLayout = findViewById(R.id.run_cl);
        runStateView = findViewById(R.id.lv_detect_state);

        errorRetryButton.setOnClickListener(this::onErrorRetryClick);

        taskButton = findViewById(R.id.task_btn);
        taskButton.setOnClickListener(this::onTaskButtonClick);

        subTitleView = findViewById(R.id.header_sub_title_tv);
        netConnectTypeView = findViewById(R.id.net_connect_type_tv);

        initItems();

        saveButton = findViewById(R.id.run_task_save_btn);
        retryButton = findViewById(R.id.run_task_retry_btn);

        saveButton.setOnClickListener(this::onSaveButtonClick);
        retryButton.setOnClickListener(this::onRetryButtonClick);


        viewModel.getNetInfo().observe(this, this::updateNetInfo);

        showIdleState();

        // Asking for permissions at creation means network info may be queried before the user
        // starts any run.
        requestRequiredPermissions();
    }

    /**
     * Formats the connection as the type alone, or as type plus name in full-width brackets; e.g.
     * type "WIFI" and name "Home" give "WIFI（Home）", and null gives "--". The text goes both to
     * the header line and to the 手机连接 row, which is set to type 1.
     */
    private void updateNetInfo(@Nullable NetInfo netInfo) {

        Log.e(logTag, "initView-NetInfo is UI thread:" + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        String connectTypeInfo;
        if (netInfo == null) {
            connectTypeInfo = "--";
        } else if (!TextUtils.isEmpty(netInfo.getName())) {
            connectTypeInfo = netInfo.getType() + "（" + netInfo.getName() + "）";
        } else {
            connectTypeInfo = netInfo.getType();
        }

        netConnectTypeView.setText("手机连接：" + connectTypeInfo);

        ItemView itemView = findItemByTitle("手机连接");

        if (itemView != null) {
            itemView.setType(1);
            itemView.setInfo(connectTypeInfo);
        }
    }

    /**
     * Clears rows from child 3 onward back to type 0 and empty text. TaskID and 手机连接 (children 0
     * and 1) therefore keep their values across a rerun; child 2 is a heading and would be skipped
     * anyway.
     */
    private void resetItems() {
        int childCount = itemsContainer.getChildCount();
        // 跳过前3个元素
        for (int i = 3; i < childCount; i++) {
            View child = itemsContainer.getChildAt(i);
            // 判断子View是否为ItemView
            if (child instanceof ItemView) {
                ItemView item = (ItemView) child;
                item.setType(0);
                item.setInfo("");
            }
        }
    }

    /**
     * Linear search for the first ItemView with a matching title. Headings are plain TextViews and
     * never ItemView instances, so the 网络PMTU heading is passed over and the PMTU row is found.
     * Returns null for an empty title or when nothing matches.
     */
    private ItemView findItemByTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        int childCount = itemsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = itemsContainer.getChildAt(i);
            // 判断子View是否为ItemView
            if (child instanceof ItemView) {
                ItemView item = (ItemView) child;
                if (title.equals(item.getTitle())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Converts with the system display metrics rather than this activity's resources; e.g. 20 dp
     * at density 3.0 gives 60 px, and the int cast drops any fraction.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * The tip dialog is skipped once the user has saved the ignore flag through it.
     */
    private void onTaskButtonClick(View view) {
        if (isIgnoreTipBeforeRun()) {
            showRunningState();
        } else {
            showRunTipDialog();
        }
    }



    /**
     * Saving needs WRITE_EXTERNAL_STORAGE. Without it the request is made, and the user must tap
     * save again after granting, because the code 18 handler does not save.
     */
    private void onSaveButtonClick(View view) {
        if (hasStoragePermission()) {
            saveResultImage();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Rerun from the result panel: scrolls back to the first row and disables save and retry until
     * observeDetectInfo sees the run finish.
     */
    private void onRetryButtonClick(View view) {
        scrollListToTop();
        disableResultButtons();
        startDetect();
    }

    /**
     * Rerun from the error panel switches straight to the running panel, without the tip dialog.
     */
    private void onErrorRetryClick(View view) {
        idleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        runLayout.setVisibility(View.VISIBLE);
        startDetect();
    }

    /**
     * Each result update first writes the task ID into the TaskID row with a copy button. While
     * the info says running, progress jumps ahead; once it is not running, ticking stops and the
     * panel is chosen. Rows are then updated from the connect and delay failure flags, and a null
     * flag leaves its rows untouched.
     */
    private void observeDetectInfo() {
        viewModel.getAllDetectInfoLiveData().observe(this, new Observer<AllDetectResultInfo>() {
            @Override
            public void onChanged(AllDetectResultInfo info) {
                LogUtil.d(logTag, "onChanged:" + info.toString());
                ItemView idItemView = findItemByTitle("TaskID");
                if (idItemView != null) {
                    idItemView.setType(2);
                    idItemView.setInfoAndButton(info.getTaskId(), "复制");
                }

                if (!info.isRunning()) {
                    runStateView.removeCallbacks(progressRunnable);
                    // A panel is chosen only when both flags are known. Both true shows the error
                    // panel; otherwise progress is filled, the view animates, and save and retry
                    // are enabled. With either flag still null, ticking has stopped but the panels
                    // stay as they are.
                    if (info.getDelayDetectFailed() != null && info.getConnectDetectFailed() != null) {
                        if (info.getDelayDetectFailed() && info.getConnectDetectFailed()) {
                            errorLayout.setVisibility(View.VISIBLE);
                            runLayout.setVisibility(View.GONE);
                            idleLayout.setVisibility(View.GONE);
                            subTitleView.setVisibility(View.GONE);
                        } else {
                            runStateView.setProgress(runStateView.getMax());
                            runStateView.animateToWrap();
                            enableResultButtons();
                        }
                    }
                } else {
                    advanceProgress();
                }

                // A connect failure marks all server rows and the PMTU row failed; otherwise each
                // server row is filled from its pair of reachability flags.
                if (info.getConnectDetectFailed() != null) {
                    if (info.getConnectDetectFailed()) {
                        markItemsFailed();
                    } else {

                        updateConnectionItem(info.getLiveReachable(), info.getLivePortReachable(), "直播服务器");

                        updateConnectionItem(info.getCloudRecordReachable(), info.getCloudRecordPortReachable(), "云录像服务器");

                        updateConnectionItem(info.getCardRecordReachable(), info.getCardRecordPortReachable(), "卡录像服务器");

                        if (info.getPmtu() != null) {
                            Long mtu = info.getPmtu();
                            ItemView mtuItem = findItemByTitle("网络PMTU");
                            if (mtuItem != null) {
                                String mtuInfo;
                                // A PMTU of 0 or below is shown as failure with type 3, and any
                                // positive value as the number; e.g. 1500 shows "1500" with type
                                // 1.
                                if (mtu > 0) {
                                    mtuItem.setType(1);
                                    mtuInfo = String.valueOf(info.getPmtu());
                                } else {
                                    mtuItem.setType(3);
                                    mtuInfo = "失败";
                                }
                                mtuItem.setInfo(mtuInfo);
                            }
                        }
                    }
                }
                if (info.getDelayDetectFailed() != null) {
                    if (!info.getDelayDetectFailed()) {

                        if (info.getGatewayDelay() != null) {
                            ItemView linkDelayItem = findItemByTitle("网关延时（ms）");
                            if (linkDelayItem != null) {
                                long delayTime = info.getGatewayDelay();
                                // -1 marks a failed gateway probe, shown with its error text or
                                // "失败". 0 leaves the row as it was, and any other value is shown
                                // as the delay in ms.
                                if (delayTime == -1) {
                                    linkDelayItem.setType(3);
                                    String errorInfo = info.getGatewayError();
                                    if (!TextUtils.isEmpty(errorInfo)) {
                                        linkDelayItem.setInfo(errorInfo);
                                    } else {
                                        linkDelayItem.setInfo("失败");
                                    }
                                } else if (delayTime != 0) {
                                    linkDelayItem.setType(1);
                                    linkDelayItem.setInfo(String.valueOf(info.getGatewayDelay()));
                                }
                            }
                        }

                        if (info.getIotDelay() != null) {
                            ItemView clientDelayItem = findItemByTitle("物联网延时（ms）");
                            // Same -1, 0 and other-value handling as the gateway delay, applied to
                            // the IoT delay row.
                            long delayTime = info.getIotDelay();
                            if (delayTime == -1) {
                                clientDelayItem.setType(3);
                                String errorInfo = info.getIotError();
                                if (!TextUtils.isEmpty(errorInfo)) {
                                    clientDelayItem.setInfo(errorInfo);
                                } else {
                                    clientDelayItem.setInfo("失败");
                                }
                            } else if (delayTime != 0) {
                                clientDelayItem.setType(1);
                                clientDelayItem.setInfo(String.valueOf(info.getIotDelay()));
                            }
                        }
                    } else {
                        // When the whole delay check failed, both delay rows show the shared delay
                        // error message. updateItemResult falls back to "失败" if that message is
                        // empty, while the gateway row gets the message as it is.
                        ItemView gatewayDelayItem = findItemByTitle("网关延时（ms）");
                        String errorInfo = info.getDelayErrorMessage();
                        if (gatewayDelayItem != null) {
                            gatewayDelayItem.setType(3);
                            gatewayDelayItem.setInfo(errorInfo);
                        }
                        updateItemResult("物联网延时（ms）", errorInfo);
                    }
                }
            }
        });
    }

    /**
     * Progress and rows are reset before the queries start, so results from the new run are not
     * wiped by resetItems.
     */
    private void startDetect() {
        startProgress();
        resetItems();
        viewModel.startQueryNetInfo();
        queryTaskInfo();
    }

    private void queryTaskInfo() {
        viewModel.getTaskInfo();
    }

    /**
     * Allows the dialog at most once per 51-second cool-down, never while one is already open, and
     * only during a run; e.g. a second change 30 s after the first dialog is ignored.
     */
    private boolean shouldShowNetChangeDialog() {
        if (netChangeDialog != null && netChangeDialog.isShowing()) {
            return false;
        }
        // 冷却时间（毫秒）
        long coolDown = 51000;
        if (System.currentTimeMillis() - lastDialogTime < coolDown) {
            return false;
        }

        return isDetecting();
    }

    /**
     * A run counts as active while the running panel is visible and the progress view reads below
     * 100.
     */
    private boolean isDetecting() {
        return runLayout != null && runStateView != null &&
                runLayout.getVisibility() == View.VISIBLE &&
                runStateView.getProgress() < 100;
    }

    /**
     * The task is cancelled before the dialog appears. The dialog's button returns to the idle
     * panel and repeats the permission and query flow.
     */
    private void onNetStateChanged(@NonNull NetStateEvent event) {
        if (shouldShowNetChangeDialog()) {
            viewModel.cancelTask();
            showNetChangeDialog();
        }
    }

    private void showNetChangeDialog() {
        lastDialogTime = System.currentTimeMillis();
        netChangeDialog = new DialogHelper.ExitDialogBuilder(this)
                .setMessageRes(R.string.lv_task_network_change_msg)
                .setSuccessText(R.string.lv_task_dialog_network_exit)
                .setCheckBoxVisible(false)
                .setExitVisible(false)
                .setSuccessListener(this::resetAndRequestPermissions)
                .show();
    }

    private void resetAndRequestPermissions(boolean isChecked) {
        showIdleState();
        requestRequiredPermissions();
    }

    /**
     * Either asks for the missing permissions, with the result handled under code 11, or goes
     * straight to the location check.
     */
    private void requestRequiredPermissions() {
        String[] permissions = requiredPermissions;
        if(!hasAllPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 11);
        } else {
            startQueryIfLocationEnabled();
        }
    }

    /**
     * A null or empty list counts as all granted.
     */
    private boolean hasAllPermissions(String[] permissions) {
        if (permissions != null && permissions.length != 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Network info is queried here only when location services are on; otherwise the location
     * dialog decides, and both of its buttons lead to a query.
     */
    private void startQueryIfLocationEnabled() {
        if (LocationUtils2.isLocationEnabled(this)) {
            viewModel.startQueryNetInfo();
        } else {
            showLocationSettingsDialog();
        }
    }

    /**
     * Resets the shared counter and the view, then posts the first tick, so ticking starts from 0
     * on each run.
     */
    private void startProgress() {
        mockProgress = 0;
        runStateView.reset();
        runStateView.post(progressRunnable);
    }


    private boolean hasStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private void requestStoragePermission() {
        if (!hasStoragePermission()) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    18
            );
        }
    }

    private void showExitConfirmDialog() {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessageRes(R.string.lv_task_intercept_msg_all_detect)
                .setExitTextRes(R.string.lv_task_dialog_cancel)
                .setSuccessText(R.string.lv_task_dialog_exit)
                .setSuccessTextColor(R.color.item_warm_red)
                .setCheckBoxVisible(false)
                .setSuccessListener(this::onCancelTaskConfirmed)
                .show();
    }

    private void onCancelTaskConfirmed(boolean isChecked) {
        viewModel.cancelTask();
        showIdleState();
    }

    /**
     * Builds one image on a light grey background. The header is captured with the back arrow
     * hidden. A 320 px QR code of the task ID is centred below it, with 20 dp above and below,
     * then the result list follows. E.g. with a 150 px header, a 1200 px list and density 3.0, the
     * height is 150 + 1200 + 320 + 2 × 60 = 1790 px. The width comes from the list container.
     */
    private void saveResultImage() {
        View headView = findViewById(R.id.header_cl);
        int headViewHeight = headView.getHeight();
        // The back arrow is hidden only for the header capture and shown again at once, so it does
        // not appear in the saved image.
        backView.setVisibility(View.INVISIBLE);
        Bitmap bitmapHeader = ViewCapture.captureView(headView, Color.WHITE);
        backView.setVisibility(View.VISIBLE);
        Bitmap bitmapList = ViewCapture.captureView(itemsContainer, Color.TRANSPARENT);
        int imageWidth = itemsContainer.getWidth();

        int qrCodeSpacing = dpToPx(20);
        Bitmap qrCodeBitmap = null;
        int qrCodeHeight = 0;
        String taskId = getTaskIdInfo();
        // With no task ID there is no QR code and no spacing, and the list sits right under the
        // header.
        if (!TextUtils.isEmpty(taskId)) {
            int qrSize = 320;
            qrCodeBitmap = QrCodeBitmap.encodeQr(taskId, qrSize, qrSize);
            qrCodeHeight = qrCodeBitmap.getHeight();
        }

        int combinedHeight = headViewHeight + bitmapList.getHeight();
        if (qrCodeBitmap != null) {
            combinedHeight += qrCodeHeight;
            combinedHeight += qrCodeSpacing * 2;
        }
        Bitmap bitmap = Bitmap.createBitmap(imageWidth, combinedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int bgColor = Color.parseColor("#F0F2F7");
        canvas.drawColor(bgColor);

        // 绘制标题栏（顶部）
        canvas.drawBitmap(bitmapHeader, 0, 0, null);

        // 绘制二维码（中间）
        if(qrCodeBitmap != null) {
            // 计算二维码居中位置
            float qrCodeLeft = (imageWidth - qrCodeHeight) / 2.0f;
            // The left edge uses the QR height as its width, which matches the square 320 by 320
            // code requested.
            canvas.drawBitmap(qrCodeBitmap, qrCodeLeft, headViewHeight + qrCodeSpacing, null);
        }

        float listTop = headViewHeight;
        // 绘制检测项列表
        if(qrCodeBitmap != null) {
            // If QR code exists, place list below header + QR code
            listTop = headViewHeight + qrCodeHeight + qrCodeSpacing * 2;
        }
        canvas.drawBitmap(bitmapList, 0, listTop, null);

        // 生成文件名
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss", Locale.CHINA);
        // The name is detect_result_ followed by two-digit year, month and day, an underscore,
        // hours, minutes and seconds, then .jpg. Saves within the same second therefore get the
        // same name.
        String dateStr = sdf.format(new Date(System.currentTimeMillis()));
        String fileName = "detect_result_" + dateStr + ".jpg";

        String savedPath = ImageSaver.saveBitmap(this, bitmap, fileName);
        // An empty or null path from ImageSaver is treated as a failed save.
        int result = TextUtils.isEmpty(savedPath) ? R.string.lv_dev_net_task_save_fail : R.string.lv_dev_net_task_save_success;
        showToast(getString(result));
    }

    /**
     * Cancel stores the checkbox state without starting; confirm stores it and starts the run.
     */
    private void showRunTipDialog() {
        new DialogHelper.ExitDialogBuilder(this)
                .setExitListener(this::saveIgnoreTipFlag)
                .setSuccessListener(this::onStartWithoutTip)
                .show();
    }

    /**
     * Reads the task ID back from its row, so the QR code matches what the screen shows. Returns
     * null if the row is missing.
     */
    private String getTaskIdInfo() {
        ItemView itItemView = findItemByTitle("TaskID");
        if (itItemView != null) {
            return itItemView.getInfo();
        }
        return null;
    }

    private void enableResultButtons() {
        ViewEnabler.setAllEnabled(true, retryButton, saveButton);
    }

    private void onStartWithoutTip(boolean isChecked) {
        saveIgnoreTipFlag(isChecked);
        showRunningState();
    }

    private void showRunningState() {
        idleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        runLayout.setVisibility(View.VISIBLE);
        disableResultButtons();
        startDetect();
    }

    private void showIdleState() {
        idleLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        runLayout.setVisibility(View.GONE);
    }

    private void saveIgnoreTipFlag(boolean isChecked) {
        prefs.edit().putBoolean("ignore_tip_before_run", isChecked).apply();
    }

    private boolean isIgnoreTipBeforeRun() {
        return prefs.getBoolean("ignore_tip_before_run", false);
    }

    /**
     * Both buttons lead to a network info query. Cancel queries at once; the other opens location
     * settings and queries on return under code 65297.
     */
    private void showLocationSettingsDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("提示")
                .setMessage("手机定位功能已关闭，请手动开启")
                .setNegativeButton("取消", this::onCancelLocationDialog)
                .setPositiveButton("去开启", this::onOpenLocationSettings)
                .show();
    }

    private void onOpenLocationSettings(DialogInterface dialog, int which) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 65297);
        dialog.dismiss();
    }

    private void onCancelLocationDialog(DialogInterface dialog, int which) {
        viewModel.startQueryNetInfo();
        dialog.dismiss();
    }

    /**
     * Section heading: plain 12 sp text, not an ItemView, so the row lookups and loops skip it.
     */
    private View createTitleView(String title) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(12);
        titleView.setPadding(dpToPx(16), dpToPx(15), 0, dpToPx(8));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        titleView.setLayoutParams(params);
        return titleView;
    }

    /**
     * A row starting at type 0 with empty info. initItems turns its top divider off for the first
     * row and for rows right after a heading.
     */
    private View createItemView(String title, boolean top) {
        ItemView itemView = new ItemView(this);
        itemView.setType(0);
        itemView.setTitle(title);
        itemView.setShowTopLine(top);
        itemView.setMinimumHeight(dpToPx(50));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemView.setLayoutParams(params);

        return itemView;
    }

    /**
     * Either flag null leaves the row unchanged. Both false shows "连接失败" as a failure. Otherwise
     * the row gets type 1 and the failing half is coloured red. Span offsets count characters: in
     * "可连接 端口无法连接", index 4 starts "端口", and in "无法连接 端口可连接", 0 to 4 covers "无法连接".
     */
    private void updateConnectionItem(Boolean isBroadcastReachable, Boolean isBroadcastPortReachable, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        if (isBroadcastReachable == null || isBroadcastPortReachable == null) {
            return;
        }

        ItemView itemView = findItemByTitle(title);

        if (itemView == null) {
            return;
        }

        // 根据不同的可达性状态设置不同的信息
        if (!isBroadcastReachable && !isBroadcastPortReachable) {
            itemView.setType(3);
            itemView.setInfo("连接失败");
        } else {
            itemView.setType(1);
            SpannableStringBuilder infoBuilder = new SpannableStringBuilder();

            // 根据具体状态构建信息文本
            if (isBroadcastReachable && isBroadcastPortReachable) {
                infoBuilder.append("可连接 端口可连接");
            } else if (isBroadcastReachable) {
                // 可连接但端口无法连接
                infoBuilder.append("可连接 端口无法连接");
                infoBuilder.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.item_warm_red)),
                        4, // "端口无法连接"的起始位置
                        infoBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            } else if (isBroadcastPortReachable) {
                // 无法连接但端口可连接
                infoBuilder.append("无法连接 端口可连接");
                infoBuilder.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.item_warm_red)),
                        0, // "无法连接"的起始位置
                        4,   // "无法连接"的结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            itemView.setInfo(infoBuilder);
        }
    }

    // 任一权限不再显示权限说明时返回true
    private boolean isPermissionPermanentlyDenied() {
        String[] permissions = requiredPermissions;
        for (String permission : permissions) {
            // True as soon as any required permission that is not granted would show no rationale.
            if (!hasPermission(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldShowPermissionRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }


    private boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Copies the info of the clicked view only when that view is an ItemView, then confirms with a
     * toast.
     */
    private void copyTaskId(View v) {
        if (v instanceof ItemView) {
            String taskId = ((ItemView) v).getInfo();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, taskId);
            clipboard.setPrimaryClip(clip);
            showToast(getString(R.string.task_id_copy));
        }
    }


    /**
     * Offers app settings. Cancelling the required-permissions dialog still queries network info
     * without them, while cancelling the storage dialog does nothing further.
     */
    private void showPermissionDialog(int msgRes) {
        new DialogHelper.ExitDialogBuilder(this)
                .setMessageRes(msgRes)
                .setCheckBoxVisible(false)
                .setSuccessText(R.string.lv_task_dialog_setting)
                .setExitTextRes(R.string.lv_task_dialog_cancel)
                .setSuccessListener(this::openAppSettings)
                .setExitListener((isChecked) -> onPermissionDialogAction(msgRes, isChecked))
                .show();
    }


    /**
     * Sets the flag before leaving, so onRestart repeats the permission flow once the user comes
     * back.
     */
    private void openAppSettings(boolean checkBoxStatus) {
        returnedFromSettings = true;
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private void onPermissionDialogAction(int resId, boolean checkBoxStatus) {
        if (R.string.lv_task_dialog_permission_wifi_warm == resId) {
            viewModel.startQueryNetInfo();
        }
    }

    /**
     * Runs whenever the activity returns from being stopped; the flag limits the permission
     * re-check to returns from app settings.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(returnedFromSettings) {
            returnedFromSettings = false;
            requestRequiredPermissions();
        }
    }

    private void scrollListToTop() {
        scrollToTop(itemsContainer);
    }

    /**
     * Climbs the parent chain to the first ScrollView and scrolls it to the top. If there is none,
     * the recursion ends at the first parent that is not a View, without scrolling.
     */
    private void scrollToTop(View view) {
        ViewParent parent = view.getParent();
        if(parent instanceof ScrollView) {
            ((ScrollView) parent).scrollTo(0, 0);
        } else if(parent instanceof View) {
            scrollToTop((View) parent);
        }
    }

    private void showToast(String text) {
        Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starting at child 2 skips TaskID and 手机连接, and the heading at 2 is not an ItemView. Rows 3
     * to 5 and the PMTU row at 7 are marked failed. The loop stops there, so the delay rows keep
     * their own results.
     */
    private void markItemsFailed() {
        int childCount = itemsContainer.getChildCount();
        // 跳过前2个元素
        for (int i = 2; i < childCount; i++) {
            View child = itemsContainer.getChildAt(i);
            // 判断子View是否为ItemView
            if (child instanceof ItemView) {
                ItemView item = (ItemView) child;

                String title = item.getTitle();

                // 标记到"网络PMTU"为止
                if ("网络PMTU".equals(title)) {
                    item.setType(3);
                    item.setInfo("失败");
                    break;
                }

                item.setType(3);
                item.setInfo("失败");
            }
        }
    }

    /**
     * Marks the row with this title, and every later row, as failed with the given text, or with
     * "失败" when the text is empty. For "物联网延时（ms）", which is the last row, only that row changes.
     * Nothing changes if the title is not found.
     */
    private void updateItemResult(String titleRes, String errorInfo) {
        ItemView item;
        if (TextUtils.isEmpty(errorInfo)) {
            errorInfo = "失败";
        }
        int childCount = itemsContainer.getChildCount();
        boolean found = false;
        for (int i = 0; i < childCount; i++) {
            View child = itemsContainer.getChildAt(i);
            // 判断子View是否为ItemView
            if (child instanceof ItemView) {
                item = (ItemView) child;
                if (found) {
                    // 目标项之后的所有项都标记为失败
                    item.setType(3);
                    item.setInfo(errorInfo);
                } else {
                    String title = item.getTitle();
                    if (titleRes.equals(title)) {
                        found = true;
                        item.setType(3);
                        item.setInfo(errorInfo);
                    }
                }
            }
        }
    }

    /**
     * Called on each running update: pushes the shared counter 10 ahead while it is below 96, e.g.
     * 40 becomes 50. It does not touch the view; progressRunnable shows the value on its next step
     * if its chain is still posting, e.g. 51 after the jump to 50.
     */
    private void advanceProgress() {
        LogUtil.d(logTag, "updateProgress:" + mockProgress);
        int current = mockProgress;
        int start = current;
        // 延伸结束点
        int nextTarget = start + 10;
        if (current < 96 && current < nextTarget) {
            // 必要条件：current未超过96，因此current + 10最多到106
            mockProgress = nextTarget;
        }
    }

    /**
     * Walks the titles once, keeping separatorIndex as a cursor into separatorIndexes. A match
     * makes a heading and advances the cursor. Otherwise a row is made, with no top line when it
     * is the first title or sits right after the last heading. Only the TaskID row gets the copy
     * listener.
     */
    private void initItems() {
        itemsContainer = findViewById(R.id.ll_items_container);
        int separatorIndex = 0;

        for (int i = 0; i < itemTitles.length; i++) {
            View view;

            if (separatorIndex < separatorIndexes.length && separatorIndexes[separatorIndex] == i) {
                // 使用纯TextView创建标题
                view = createTitleView(itemTitles[i]);
                separatorIndex++;
            } else {

                int nextSeparatorIndex = separatorIndex - 1;
                boolean topLine = true;
                if (i == 0) {
                    topLine = false;
                } else if (nextSeparatorIndex < separatorIndexes.length && separatorIndex > 0) {
                    boolean isPostSeparator = separatorIndexes[nextSeparatorIndex] == (i - 1);
                    if (isPostSeparator) {
                        topLine = false;
                    }
                }
                view = createItemView(itemTitles[i], topLine);

                if (i == 0) {
                    ((ItemView) view).setBtnClickListener(this::copyTaskId);
                }
            }

            itemsContainer.addView(view);
        }
    }

}
