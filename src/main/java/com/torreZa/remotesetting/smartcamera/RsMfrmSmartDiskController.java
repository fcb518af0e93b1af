/*
 * Drives a disk formatting screen: it reads the host and product id from the launching intent,
 * fetches the device's disk list through the SDK device object, shows it in the view and formats a
 * disk after the user confirms. The disk list, the index being formatted and three timers are
 * shared by the callbacks. One repeating poll refreshes the list while any disk is unsettled; on
 * DDNS connections a 30 second timeout and a single follow-up query track the format instead. Back
 * handling on DDNS refuses to leave while the first disk is still formatting, and onDestroy stops
 * every timer.
 */
package com.torreZa.remotesetting.smartcamera;

import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.DiskInfo;
import com.mobile.basesdk.bean.FormatDiskConfig;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.widget.dialog.AssCustomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RsMfrmSmartDiskController extends BaseController implements RsMfrmSmartDiskView.MfrmTfCardViewDelegate {

    private RsMfrmSmartDiskView mfrmSmartDiskView;

    private Host host = null;
    private TDEasyDevice easyDevice;
    private String strProductId;
    /**
     * -1 means the extra was not passed; getBundleData replaces it with 1.
     */
    private int channelNum = -1;

    /**
     * Holds the latest list from the device; formatDisk and the result callbacks edit entries in
     * place by curPosition and then hand the whole list to the view again.
     */
    private ArrayList<DiskInfo> diskInfos = new ArrayList<>();

    private int fromType;//按设备类型来区分，0是智能IPC，其他为1
    private int curPosition;//格式化的item位置
    /**
     * True until the first fetch has shown the progress dialog, so later polls refresh the list
     * without it.
     */
    private boolean isFirst;
    /**
     * 定时获取磁盘详细信息，用于刷新主界面
     */
    private Timer getDiskTimer;
    private TimerTask getDiskTimeTask;
    /**
     * Also used as the delay of the single DDNS follow-up query.
     */
    private static final int CHECK_DISK_STATUS_INTERVAL = 5000;

    /* DDNS模式下查询硬盘格式化进度定时器 */
    private Timer ddnsGetFormatDiskStatusTimer;
    private TimerTask ddnsGetFormatDiskStatusTimerTask;

    /* DDNS模式下等待主码流回包超时定时器 */
    private Timer ddnsFormatDiskTimer;
    private TimerTask ddnsFormatDiskTimerTask;

    /**
     * Returns early when there is no intent or no extras, leaving easyDevice null, which
     * getTFCardInformation and formatDisk answer with a cannot-set toast. Otherwise the "Host"
     * extra must be present, since its device type here and its connection type later are read
     * without a null check.
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }

        this.host = (Host) bundle.getSerializable("Host");
        this.strProductId = bundle.getString("StrProductId");
        this.channelNum = bundle.getInt("ChannelNum", -1);
        if (channelNum == -1) {
            channelNum = 1;
        }
        if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            this.fromType = 0;
        } else {
            this.fromType = 1;
        }
        // The SDK device is looked up by product id and may be null, which the fetch and format
        // paths check.
        this.easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
    }

    /**
     * Binds the view and passes it the device type flag before the first fetch, so rows are
     * labelled for the right device type from the start.
     */
    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.rs_activity_tf_format_controller);
        mfrmSmartDiskView = (RsMfrmSmartDiskView) findViewById(R.id.rs_tf_card_format);
        mfrmSmartDiskView.setDelegate(this);
        mfrmSmartDiskView.setFromType(fromType);
        isFirst = true;
        getTFCardInformation();
    }

    /**
     * 获取硬盘信息
     */
    private void getTFCardInformation() {
        // Called from onCreate, from the repeating poll on the timer's thread and from the DDNS
        // follow-up; dialog work in the null and first-time cases is posted with runOnUiThread.
        if (easyDevice == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
                }
            });
            return;
        }
        if (isFirst) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMyProgressDialog();
                    isFirst = false;
                }
            });

        }
        easyDevice.getTFCardInformation(new TDSDKListener.TDGetTFCardInformationCallBack() {
            @Override
            public void onSuccess(ArrayList<DiskInfo> disks) {
                hiddenProgressDialog();
                // An empty or null list shows the no-disk view and returns without touching
                // diskInfos or any timer, so a poll already running keeps polling.
                if (disks == null || disks.size() == 0) {
                    mfrmSmartDiskView.setNoDiskVIew(true);
                    return;
                }
                diskInfos.clear();
                // The list is replaced by the SDK's list, so states set locally by formatDisk are
                // overwritten with the states the device reports.
                diskInfos = disks;
                mfrmSmartDiskView.setNoDiskVIew(false);
                mfrmSmartDiskView.reloadListData(diskInfos);
                checkIsFormatting(diskInfos);
                // Any disk in a state other than 3, 0 or -1, including 1, 2 and 4, counts as
                // unsettled. Example: states [4, 0] give true, so the settled second disk neither
                // toasts nor stops polling while the first still formats.
                boolean anyFormatting = false;
                for (DiskInfo d : diskInfos) {
                    if (d.getFormatstate() != 3 && d.getFormatstate() != 0 && d.getFormatstate() != -1) {
                        anyFormatting = true;
                    }
                }
                for (int i = 0; i < diskInfos.size(); i++) {
                    final DiskInfo diskInfo = diskInfos.get(i);
                    // States 3, 0 and -1 count as settled. The toast appears only while polling
                    // was active (getDiskTimer set), reporting -1 as failure and 3 as success.
                    // Both polls then stop, unless another disk is still unsettled.
                    if (diskInfo.getFormatstate() == 3 || diskInfo.getFormatstate() == 0 || diskInfo.getFormatstate() == -1) {
                        if (anyFormatting) {
                            continue;
                        }
                        if (getDiskTimer != null && diskInfo.getFormatstate() == -1) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
                        } else if (getDiskTimer != null && diskInfo.getFormatstate() == 3) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_success));
                        }
                        cancelTimer();
                        cancelDDNSGetStatusTimer();
                        continue;
                    }
                    // Only for the non smart camera type: state 1, or state 2 with free space
                    // reported, ends the flow with a success toast and a dialog whose button
                    // closes the screen, and later disks are not examined. For a smart camera
                    // these states fall through and keep polling.
                    if (fromType == 1 && (diskInfo.getFormatstate() == 1 || (diskInfo.getFormatstate() == 2 && diskInfo.getDiskfree() != 0))) {
                        cancelTimer();
                        hiddenProgressDialog();
                        showDiakSureDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_success));
                        return;
                    }
                    // Reached for every unsettled disk, but polling is started only when none is
                    // running, so repeated calls do not stack timers.
                    if (getDiskTimer == null) { //刷新列表
                        initTimer();
                    }
                }

            }

            @Override
            public void onError(int iErrorCode) {
                hiddenProgressDialog();
                cancelTimer();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_disk_config_failed));
            }
        });
    }

    /**
     * Shows a notice when any disk is in state 4; since it runs on each successful fetch, the
     * toast repeats every poll while the device still reports that state.
     */
    private void checkIsFormatting(ArrayList<DiskInfo> diskInfos) {
        boolean isFormatting = false;
        for (int i = 0; i < diskInfos.size(); i++) {
            if (diskInfos.get(i).getFormatstate() == 4) {
                isFormatting = true;
            }
        }
        if (isFormatting) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_rebooting));
        }
    }


    /**
     * Cancelling first keeps at most one polling timer. The task first runs after 1 second and
     * then every 5 seconds, calling getTFCardInformation on the timer's thread rather than the UI
     * thread.
     */
    private void initTimer() {
        cancelTimer();//先取消已有的定时器
        getDiskTimer = new Timer();
        getDiskTimeTask = new TimerTask() {
            @Override
            public void run() {
                getTFCardInformation();
            }
        };
        getDiskTimer.schedule(getDiskTimeTask, 1000, CHECK_DISK_STATUS_INTERVAL);
    }

    /**
     * Nulling the field matters: getTFCardInformation reads getDiskTimer != null as "polling is
     * active", both to decide whether to start polling and whether to toast a final result.
     */
    private void cancelTimer() {
        if (getDiskTimer != null) {
            getDiskTimer.cancel();
            getDiskTimer = null;
            getDiskTimeTask = null;
        }
    }

    /**
     * The dialog offers no cancel choice; its only button finishes the screen.
     */
    private void showDiakSureDialog() {
        final AssCustomDialog assCustomDialog = new AssCustomDialog(this, R.layout.dialog_ass_no_cancel_alert);
        TextView title = (TextView) assCustomDialog.findViewById(R.id.title);
        title.setText(BCLStringUtils.getString(R.string.dcm_remote_settingrecord_card_tips));
        TextView btn = (TextView) assCustomDialog.findViewById(R.id.dialog_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        assCustomDialog.show();
    }

    /**
     * Stops the DDNS 30 second timeout; called when a progress reply arrives, before a new DDNS
     * timeout is armed and in onDestroy.
     */
    private void cancelDDNSTimer() {
        if (ddnsFormatDiskTimer != null) {
            ddnsFormatDiskTimer.cancel();
            ddnsFormatDiskTimer = null;
            ddnsFormatDiskTimerTask = null;
        }
    }

    private void cancelDDNSGetStatusTimer() {
        if (ddnsGetFormatDiskStatusTimer != null) {
            ddnsGetFormatDiskStatusTimer.cancel();
            ddnsGetFormatDiskStatusTimer = null;
            ddnsGetFormatDiskStatusTimerTask = null;
        }
    }

    /**
     * A one-shot query 5 seconds after a DDNS format reports success, posted to the UI thread; if
     * that fetch finds a disk still unsettled it starts the repeating poll.
     */
    private void startDDNSGetStatusTimer() {
        cancelDDNSGetStatusTimer();
        ddnsGetFormatDiskStatusTimer = new Timer();
        ddnsGetFormatDiskStatusTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getTFCardInformation();
                    }
                });
            }
        };
        ddnsGetFormatDiskStatusTimer.schedule(ddnsGetFormatDiskStatusTimerTask, CHECK_DISK_STATUS_INTERVAL);
    }

    /**
     * Records the row index, marks the disk as formatting locally and redraws before the device
     * answers. Every later result writes to diskInfos at curPosition, so starting another format
     * before the callbacks end retargets them to the new row. On DDNS the repeating poll is
     * stopped and a 30 second timeout is armed, which reports failure unless a progress reply
     * cancels it first.
     */
    private void formatDisk(DiskInfo diskInfo, int position) {
        curPosition = position;
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_start));
        diskInfo.setFormatstate(4);//设置格式化中
        diskInfos.set(curPosition, diskInfo);
        mfrmSmartDiskView.reloadListData(diskInfos);
        FormatDiskConfig formatDiskConfig = new FormatDiskConfig();
        formatDiskConfig.setDiskno(diskInfo.getDisk_id());
        formatDiskConfig.setDiskType(diskInfo.getDisk_type());
        easyDevice.formatDisk(formatDiskConfig, new TDSDKListener.TDFormatDiskCallBack() {
            @Override
            public void onSuccess(int iErrorCode) {
                // Code 0 only starts polling to watch the state; a non-zero code restores state 0,
                // stops polling and reports failure.
                if (iErrorCode == 0) {
                    if (getDiskTimer == null) { //刷新列表
                        initTimer();
                    }
                } else {
                    diskInfos.get(curPosition).setFormatstate(0);//设置未格式化
                    cancelTimer();
                    mfrmSmartDiskView.reloadListData(diskInfos);
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
                }
            }

            @Override
            public void onError(int iErrorCode) {
                hiddenProgressDialog();
                cancelTimer();
                diskFormatFailed();
            }

            // Only a reply with a negative ret, or an empty or unparsable reply, counts as
            // failure; a missing or non-negative ret is ignored.
            @Override
            public void onMainCallBackFormating(String result) {
                //格式化写错回包
                if (result == null || "".equals(result)) {
                    diskFormatFailed();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("ret") && obj.getInt("ret") < 0) {
                        diskFormatFailed();
                    }
                } catch (JSONException e) {
                    diskFormatFailed();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMainCallBackFormatSuccess(String result) {
                // The DDNS timeout is cancelled on any progress reply, even an empty or unparsable
                // one, which then reports failure itself.
                cancelDDNSTimer();
                //格式化进度回包
                if (result == null || "".equals(result)) {
                    diskFormatFailed();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.has("ret") && obj.getInt("ret") >= 0) {
                        int progress = obj.optInt("progress");
                        // Among replies with ret >= 0, only a progress of exactly 101 counts as
                        // done: the row is marked state 1 and a single status query follows. Any
                        // other progress value is reported as a failure.
                        if (progress == 101) {
                            diskFormatSuccess();
                            startDDNSGetStatusTimer();
                        } else {
                            diskFormatFailed();
                        }
                    } else {
                        diskFormatFailed();
                    }
                } catch (JSONException e) {
                    diskFormatFailed();
                    e.printStackTrace();
                }
            }
        });

        // Any repeating poll running at this point is stopped, so on DDNS the outcome comes from
        // the progress replies and this timeout.
        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            cancelDDNSTimer();
            cancelTimer();
            ddnsFormatDiskTimer = new Timer();
            ddnsFormatDiskTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because diskFormatFailed redraws the list
                            // and shows a toast.
                            diskFormatFailed();
                        }
                    });
                }
            };
            ddnsFormatDiskTimer.schedule(ddnsFormatDiskTimerTask, 30000);
        }
    }

    /**
     * Resets the row at curPosition to state 0 and toasts; it leaves all timers running, so
     * callers that need polling stopped cancel it themselves.
     */
    private void diskFormatFailed() {
        diskInfos.get(curPosition).setFormatstate(0);//设置未格式化
        mfrmSmartDiskView.reloadListData(diskInfos);
        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_format_disk_failed));
    }

    /**
     * Marks the row as state 1 without a toast; on DDNS the caller follows it with a status query.
     */
    private void diskFormatSuccess() {
        diskInfos.get(curPosition).setFormatstate(1);//设置已格式化
        mfrmSmartDiskView.reloadListData(diskInfos);
    }

    @Override
    public void onClickBack() {
        // On DDNS, leaving is allowed only when the list is empty or the first disk is in state 3,
        // 0, 2, -1 or 1 (not formatting). Other disks are not checked, and timers are left for
        // onDestroy. Other connection types stop polling and leave at once.
        if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
            if (diskInfos == null || diskInfos.size() == 0) {
                finish();
                return;
            }
            if (diskInfos.size() > 0) {
                if (diskInfos.get(0).getFormatstate() == 3 || diskInfos.get(0).getFormatstate() == 0 || diskInfos.get(0).getFormatstate() == 2
                        || diskInfos.get(0).getFormatstate() == -1 || diskInfos.get(0).getFormatstate() == 1) {
                    finish();
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_has_disk_formatting));
                }
            }
        } else {
            cancelTimer();
            finish();
        }

    }

    /**
     * Titles differ only by state: 1 or 0 show the format-again notice, any other state the plain
     * notice. Confirming passes the same row object and position to formatDisk.
     */
    @Override
    public void onClickFormat(final DiskInfo diskInfo, final int position) {
        final CommomDialog dialog = new CommomDialog(this, R.style.dialog);
        dialog.show();
        if (diskInfo.getFormatstate() == 1) {
            dialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_again_disk_notice));
        } else if (diskInfo.getFormatstate() == 0) {
            dialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_again_disk_notice));
        } else {
            dialog.setTitle(BCLStringUtils.getString(R.string.dcm_format_disk_notice));
        }
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                formatDisk(diskInfo, position);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same exit rule as onClickBack. On DDNS both branches return without calling super, so a
        // blocked back press leaves the screen open; on other connections finish() runs and the
        // event still reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (host.getiCurConntype() == TDEnumeration.ConnType.DDNS.getValue()) {
                if (diskInfos == null || diskInfos.size() == 0) {
                    finish();
                    return true;
                }
                if (diskInfos.size() > 0) {
                    if (diskInfos.get(0).getFormatstate() == 3 || diskInfos.get(0).getFormatstate() == 0 || diskInfos.get(0).getFormatstate() == 2
                            || diskInfos.get(0).getFormatstate() == -1 || diskInfos.get(0).getFormatstate() == 1) {
                        finish();
                        return true;
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_has_disk_formatting));
                        return false;
                    }
                }
            } else {
                cancelTimer();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Cancels all three timers so none of them fires after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
        cancelDDNSTimer();
        cancelDDNSGetStatusTimer();
    }
}
