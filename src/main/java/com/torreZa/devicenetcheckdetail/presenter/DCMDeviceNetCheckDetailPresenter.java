/*
 * Starts a network check task on a device through the SDK and polls for its result. The target id
 * is taken from the host itself when it is an IP camera, and from its first channel otherwise.
 * Once the task id arrives, a java.util.Timer polls every 3 s. The first non-null result, a failed
 * poll or the poll limit cancels the timer and reports to the view. iotId, taskId, checkCount and
 * the timer are shared by the create, poll and cancel steps, and onDetach cancels polling.
 */
package com.torreZa.devicenetcheckdetail.presenter;

import com.blankj.utilcode.util.ThreadUtils;
import com.torreZa.devicenetcheckdetail.contract.DCMDeviceNetCheckDetailContract;
import com.torreZa.remotesetting.util.TextUtil;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class DCMDeviceNetCheckDetailPresenter implements DCMDeviceNetCheckDetailContract.Presenter {

    @Override
    public void onDetach() {
        // Cancelling here stops further polls from calling the view after it has gone.
        cancelTimer();
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Number of polls run by the current timer; cancelTimer resets it to 0, so each new check
     * starts its count over.
     */
    private int checkCount;

    /**
     * Device id chosen in onClickStartTask and reused by every poll, together with taskId.
     */
    private String iotId = "";
    private String taskId;

    private DCMDeviceNetCheckDetailContract.View mView;

    public DCMDeviceNetCheckDetailPresenter(DCMDeviceNetCheckDetailContract.View mView) {
        this.mView = mView;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    /**
     * 开始网络检测
     *
     * @param host
     * @param networkDetectType 网络检测类型 1 端口连通性  2 设备网络适配  4:网络测速  8:网络延时
     */
    @Override
    public void onClickStartTask(Host host, final int networkDetectType) {

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        //Host层
        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            // An IP camera is checked by its own id; any other device type is checked through its
            // first channel.
            iotId = host.getStrId();
        } else {
            //通道层
            List<Channel> channels = host.getChannels();
            // A device with no channels gives no id, so no task is created and the view is not
            // refreshed.
            if (channels == null || channels.size() == 0) {
                BCLLog.e("channels == null || channels.size() == 0");
                return;
            }
            Channel channel = channels.get(0);
            iotId = channel.getStrId();
        }

        TDDataSDK.getInstance().createDeviceCheckNetTask(iotId, networkDetectType, new TDDataSDKLisenter.CreateNetTaskListener() {
            @Override
            public void onSuccess(String taskId) {
                // An empty task id is treated as a failed start, since there is nothing to poll.
                if (TextUtil.isEmpty(taskId)) {
                    if (mView != null) {
                        mView.refreshUI(false);
                    }
                } else {
                    // The task id must be stored before the timer starts, because the first poll
                    // runs at once (delay 0).
                    DCMDeviceNetCheckDetailPresenter.this.taskId = taskId;
                    startCheckTimer(networkDetectType);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                mView.refreshUI(false);
            }
        });
    }

    /**
     * 轮询检测结果
     *
     * @param networkDetectType
     */
    private void getDeviceCheckResult(final int networkDetectType) {
        TDDataSDK.getInstance().getDeviceCheckResult(iotId, networkDetectType, taskId, new TDDataSDKLisenter.GetCheckResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result leaves the timer running, so the next tick polls again.
                if (result == null) {
                    return;
                }
                //先停掉定时器
                cancelTimer();
                BCLLog.e("getDeviceCheckResult:" + result.toString());

                if (networkDetectType == 1) {
                    //端口连通性检测
                    JSONObject portResultObj = result.optJSONObject("portResult");

                    String ip = portResultObj.optString("ip");
                    int port = portResultObj.optInt("port");
                    boolean reachable = portResultObj.optBoolean("reachable");

                    mView.updatePortConnectView(ip, port, reachable);

                } else if (networkDetectType == 2) {
                    //mtu检测: "mtuResult" holds one {ip, mtu} per server; an mtu of 0 was not measured
                    JSONArray mtuResults = result.optJSONArray("mtuResult");
                    // With no array the check counts as failed; only the first server's mtu is
                    // looked at, e.g. mtu 1500 gives success and 0 gives failure.
                    JSONObject mtuResultObj = mtuResults == null ? null : mtuResults.optJSONObject(0);

                    mView.refreshUI(mtuResultObj != null && mtuResultObj.optInt("mtu") > 0);
                } else {
                    //网络测速、网络延时: the task has finished
                    mView.refreshUI(true);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // A failed poll ends the whole check rather than waiting for the next tick.
                cancelTimer();
                mView.refreshUI(false);
            }
        });
    }

    /**
     * 开启定时器
     *
     * @param networkDetectType
     */
    private void startCheckTimer(final int networkDetectType) {
        // After cancelTimer the field is null, so each new check gets a fresh Timer; a cancelled
        // java.util.Timer cannot take new tasks.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Counts 0 to 10 pass, so at most 11 polls (t = 0 to 30 s); the tick at 33 s stops
                // the timer and ends the check as failed, on the main thread as the view needs.
                if (checkCount > 10) {
                    cancelTimer();
                    ThreadUtils.runOnUiThread(() -> mView.refreshUI(false));
                    return;
                }

                checkCount += 1;
                getDeviceCheckResult(networkDetectType);
            }
        }, 0, 3000);
    }

    /**
     * 销毁定时器
     */
    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        checkCount = 0;
    }

}
