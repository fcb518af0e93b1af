/*
 * Polls playback health on the handler's thread once start() is called, with one tick every ten
 * seconds. Each tick reads per-error-code counters from the error provider and the current speed
 * from the speed provider. It shows a short toast when either of two error codes was counted or
 * the speed is below 10. It then resets every counter to zero, so the next tick counts only new
 * errors. A tick with either provider missing only reschedules itself; stop() removes the pending
 * tick.
 */
package com.pellarel.handler;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.Map;
import java.util.Set;

public class WeakNetworkStatisticalHandler extends Handler {

    public int WHAT_START = 1;
    public int WHAT_STOP = 2;

    public NetworkSpeedProvider networkSpeedProvider;
    public VideoPlayErrorProvider videoPlayErrorProvider;

    /**
     * 间隔时间
     */
    private int delayMillis = 10000;
    /**
     * 最低网络速度
     */
    private int minNetworkSpeed = 10;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == WHAT_START) {
            calculate();
            // Each tick reposts itself after calculate(), so ticks are spaced by the delay plus
            // the time calculate() takes. The first tick comes one full delay after start().
            sendEmptyMessageDelayed(WHAT_START, delayMillis);
        }
    }

    public void start() {
        sendEmptyMessageDelayed(WHAT_START, delayMillis);
    }

    public void stop() {
        removeMessages(WHAT_START);
    }

    private void calculate() {
        if (videoPlayErrorProvider == null || networkSpeedProvider == null) {
            return;
        }
        Map<Integer, Integer> videoPlayError = videoPlayErrorProvider.getVideoPlayError();
        if (videoPlayError == null || videoPlayError.isEmpty()) {
            BCLLog.e("videoPlayError == null && videoPlayError.isEmpty()");
        }

        // 错误码 1009 和 1005 的出现次数
        Integer errorQueryUrl = videoPlayError == null || videoPlayError.get(1009) == null ? 0 : videoPlayError.get(1009);
        // A missing map or missing entry counts as 0. For example, a map holding only {1005=3}
        // gives 0 and 3.
        Integer errorStreamConnect = videoPlayError == null || videoPlayError.get(1005) == null ? 0 : videoPlayError.get(1005);

        int curNetSpeed = networkSpeedProvider.getNetworkSpeed();

        // With counts 0 and 0, a speed of 12 shows nothing, while a speed of 8 or any non-zero
        // count shows the toast. Codes are appended only for non-zero counts, so a toast caused by
        // low speed alone has no code suffix.
        if (needNotice(errorQueryUrl, errorStreamConnect, curNetSpeed)) {
            String msg = BCLStringUtils.getString(R.string.cw_week_network_notice);
            if (errorQueryUrl != 0 && errorStreamConnect != 0) {
                msg += BCLStringUtils.format("(%d,%d)", 1009, 1005);
            } else if (errorQueryUrl != 0) {
                msg += BCLStringUtils.format("(%d)", 1009);
            } else if (errorStreamConnect != 0) {
                msg += BCLStringUtils.format("(%d)", 1005);
            }
            ToastUtils.showShort(msg);
        }

        // Runs whether or not a toast was shown. Counts are set to 0 in place rather than removed,
        // so the provider's map must accept put().
        clearVideoPlayError(videoPlayError);
    }

    /**
     * 有错误或网速低于最低网络速度时需要提示
     */
    private boolean needNotice(Integer errorQueryUrl, Integer errorStreamConnect, int curNetSpeed) {
        if (errorQueryUrl == null || errorStreamConnect == null) {
            BCLLog.e("errorQueryUrl==null || errorStreamConnect ==null");
            return false;
        }

        // The speed test is strict: a speed exactly equal to minNetworkSpeed does not trigger a
        // notice.
        return (errorQueryUrl + errorStreamConnect > 0) || curNetSpeed < minNetworkSpeed;
    }

    private void clearVideoPlayError(Map<Integer, Integer> videoPlayError) {
        if (videoPlayError == null) {
            BCLLog.e("videoPlayError == null");
            return;
        }
        Set<Integer> keySet = videoPlayError.keySet();
        if (keySet == null && keySet.isEmpty()) return;

        for (Integer i : keySet) {
            videoPlayError.put(i, 0);
        }
    }

    public void setVideoPlayErrorProvider(VideoPlayErrorProvider videoPlayErrorProvider) {
        this.videoPlayErrorProvider = videoPlayErrorProvider;
    }

    public void setNetworkSpeedProvider(NetworkSpeedProvider networkSpeedProvider) {
        this.networkSpeedProvider = networkSpeedProvider;
    }

    public interface VideoPlayErrorProvider {
        Map<Integer, Integer> getVideoPlayError();
    }

    public interface NetworkSpeedProvider {
        int getNetworkSpeed();
    }
}
