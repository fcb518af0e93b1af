/*
 * Drives a simulated loading percentage for one device channel. startTimer arms an Android Handler
 * whose callback runs dealUpdateProgress every 100 ms. Each tick waits, stops, or adds a random 1
 * to 5 to currentProgress and reports it to the listener. The current stage caps how many
 * increments may happen and sets a value that progress must stay below. Changing the stage resets
 * the increment count but keeps the progress, stopTimer resets both counters, and destroy also
 * drops the listener and the handler.
 */
package com.mobile.basesdk.bean;

import android.os.Handler;
import android.os.Message;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Random;

public class RealPlayProgressInfo {

    private String deviceId;
    private int channelNo;
    //0  更新  1 等待 2 停止
    private int status;
    private RealPlayStageInfo currentStageInfo;
    private Handler updateProgressHandler;
    public static final int interval_time = 100;
    public static final int STATUS_UPDATE = 0;
    public static final int STATUS_WAIT = 1;
    public static final int STATUS_STOP = 2;
    private OnUpdateProgressListener listener;
    private int currentProgress;
    private int currentAddCount = 0;

    /**
     * 开始计时，进入更新状态
     */
    public void startTimer() {
        if (listener == null) {
            return;
        }
        if (updateProgressHandler == null) {
            // The Handler binds to the Looper of the thread that calls startTimer, so ticks and
            // listener calls run on that thread; it throws if that thread has no Looper.
            updateProgressHandler = new Handler(new UpdateProgressHandlerCallback());
        }
        // Clears any pending tick, so calling startTimer twice does not run two tick chains at
        // once.
        updateProgressHandler.removeCallbacksAndMessages(null);
        status = STATUS_UPDATE;
        dealUpdateProgress();
    }


    private void sendNextMess() {
        if (updateProgressHandler != null) {
            updateProgressHandler.sendEmptyMessageDelayed(0, interval_time);
        }
    }


    public void stopTimer() {
        status = STATUS_STOP;
        currentProgress = 0;
        currentAddCount = 0;
        if (updateProgressHandler != null) {
            updateProgressHandler.removeCallbacksAndMessages(null);
        }
    }

    public void destroy() {
        stopTimer();
        listener = null;
        updateProgressHandler = null;
    }

    private void dealUpdateProgress() {
        if (status == STATUS_STOP) {
            stopTimer();
        } else if (status == STATUS_WAIT) {
            BCLLog.i("dealUpdateProgress_STATUS_WAIT");
            sendNextMess();
        } else if (status == STATUS_UPDATE) {
            if (currentStageInfo == null) {
                BCLLog.e("dealUpdateProgress:currentStageInfo == null");
                // No further tick is scheduled on this path, so the loop ends until startTimer
                // runs again.
                return;
            }
            // Example: with an upper limit of 50, progress 40 plus a random 3 gives 43, and the
            // count rises. From 48, adding 3 would reach 51, so the count jumps to the maximum and
            // later ticks only re-report 48.
            if (currentAddCount < currentStageInfo.getMaxAddCount()) {
                int randomValue = getRandomValue();
                //除去到了最大临界值，Cont被重置的情况，此时不予以自增
                if (currentProgress + randomValue < currentStageInfo.getUpperLimitValue()) {
                    currentProgress += randomValue;
                    currentAddCount++;
                    BCLLog.e("dealUpdateProgress:currentAddCount:" + currentAddCount);
                } else {
                    currentAddCount = currentStageInfo.getMaxAddCount();
                }
                if (listener != null) {
                    listener.updateLoadingProgress(deviceId, channelNo, currentProgress);
                }
            } else {
                BCLLog.e("dealUpdateProgress:currentAddCount >= currentStageInfo.getMaxAddCount()"
                        + "---currentAddCount--" + currentAddCount + "--currentStageInfo.count--" + currentStageInfo.getMaxAddCount());
                if (listener != null) {
                    listener.updateLoadingProgress(deviceId, channelNo, currentProgress);
                }
            }
            sendNextMess();
        }
    }

    private int getRandomValue() {
        Random random = new Random();
        //返回的是从[1, 5]的一个随机数
        return 1 + random.nextInt(5);
    }

    public void setCurrentStageInfo(RealPlayStageInfo currentStageInfo) {
        // Only the count resets, so progress carries into the new stage and can grow only while it
        // stays below that stage's upper limit.
        currentAddCount = 0;
        this.currentStageInfo = currentStageInfo;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setListener(OnUpdateProgressListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateProgressListener {
        void updateLoadingProgress(String deviceId, int channelNo, int progress);
    }

    public class UpdateProgressHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            dealUpdateProgress();
            return true;
        }
    }
}
