/*
 * Finds the largest ICMP payload that reaches a destination and reports it plus 28 header bytes as
 * the MTU in a DetectResult, or -1 when no size works or a ping errors. runTask starts an
 * MtuProber that pings once at a start size, steps down 100 bytes at a time until a ping gets a
 * reply, then binary-searches between the last failing and first passing sizes. Every next ping is
 * started from the previous ping's onFinished, so the search is a chain of asynchronous calls
 * ending in one MtuResultCallback. onStopped sets the prober's cancelled flag and stops the
 * current ping, so no further ping is started.
 */
package com.aliyun.aiot.lv.netdetect.task;

import android.text.TextUtils;
import android.util.Log;

import com.aliyun.aiot.lv.netdetect.beans.mtu.DetectParams;
import com.aliyun.aiot.lv.netdetect.beans.mtu.DetectResult;
import com.aliyun.aiot.lv.netdetect.task2.AsyncDetectTask;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.networkutils.DetectorTaskCallBack;
import com.aliyun.aiot.lv.networkutils.NetUtils;
import com.aliyun.aiot.lv.networkutils.beans.PingParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取MTU值的任务
 */
public class MtuDetectTask extends AsyncDetectTask<DetectParams, DetectResult> {

    private static String TAG = "MTUAsyncTask";

    /**
     * Holds the latest prober so onStopped can stop it; each runTask replaces it.
     */
    private MtuProber prober;

    @Override
    public void onStopped() {
        LogUtil.d(TAG, "task cancelTask");
        if (prober != null) {
            prober.stop();
        }
    }

    @Override
    public void runTask(DetectParams detectParams, ValueCallback<DetectResult> callback) {
        prober = new MtuProber();

        prober.start(detectParams, new MtuProber.MtuResultCallback() {
            @Override
            public void onResult(Boolean isSuc, int mtu) {
                // With a null callback the outcome is only logged.
                LogUtil.d(TAG, "task isSuc:" + isSuc + "    mtu:" + mtu);
                if (callback != null) {
                    DetectResult result = new DetectResult();
                    // On success the value already includes the 28 header bytes, e.g. payload 1472
                    // is reported as 1500.
                    if (isSuc) {
                        result.setMtu(mtu);
                    } else {
                        result.setMtu(-1);
                    }
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public boolean isSerial() {
        return true;
    }

    private static class MtuProber {
        /**
         * After the downward steps, curMtu holds the last size that got no reply and becomes the
         * search's upper bound.
         */
        private int curMtu; //当前探测区间的上界
        /**
         * 1472 is 1500 minus the 28 bytes of IP and ICMP headers.
         */
        private int initMtu = 1472; //初始并测试的MTU值
        private int maxRetry = 1; //如果超时,可以重试多少次
        private int timeout = 10; // ping超时时间

        /**
         * Checked only before a ping is started, so on its own it does not end a ping already
         * running.
         */
        private boolean cancelled = false;
        /**
         * Static, so all MtuProber instances share it. It is reset to 0 at each start and whenever
         * a size passes or is given up.
         */
        private static int retryCount = 0; //经历过的重试次数

        /**
         * The flag ends the chain at its next step; stopPing ends the ping in progress.
         */
        public void stop() {
            cancelled = true;
            NetUtils.stopPing();
        }

        public void start(DetectParams param, MtuResultCallback callback) {
            // Only 101 to 1500 replaces the start size; e.g. 1400 gives a payload of 1372, while 0
            // or 9000 keeps 1472.
            if (param.getMtu() > 100 && param.getMtu() <= 1500) {
                initMtu = param.getMtu() - 28; //IP头20字节，ICMP头8字节
            }
            curMtu = initMtu;
            retryCount = 0;
            // count is pings per size: count 3 allows two retries, count 1 or less allows none.
            maxRetry = param.getCount() - 1;
            timeout = param.getTimeout();
            // Starts the downward phase; curMtu equals the start size because nothing is known to
            // fail yet.
            pingWithMtu(param.getDest(), initMtu, callback);
        }

        /**
         * Downward phase: pings mtu, retrying and then stepping down by 100 until a reply arrives.
         */
        private void pingWithMtu(final String dest, final int mtu, final MtuResultCallback callback) {
            if (cancelled) {
                LogUtil.d(TAG, "task cancelled return");
                return;
            }
            ping(dest, mtu, new DetectorTaskCallBack() {
                StringBuffer buffer = new StringBuffer();

                @Override
                public void onProcessing(String line) {
                    buffer.append(line + "\r\n");
                }

                @Override
                public void onFinished(){
					/*
					 ping不可达是count为0
					2 packets transmitted, 0 packets received, 100% packet loss
					ping可达时count为1
					2 packets transmitted, 1 packets received, 50% packet loss
					 */
                    int count = parseReceived(buffer.toString());
                    buffer.setLength(0);
                    switch(count) {
                        case -1:
                            if (callback != null) {
                                callback.onResult(false, -1);
                            }
                            break;
                        case 0:
                            // No reply: retry the same size until maxRetry retries are spent, then
                            // record it as failing and try 100 bytes less, e.g. 1472 fails so
                            // curMtu becomes 1472 and the next ping uses 1372.
                            if (retryCount < maxRetry) {
                                retryCount++;
                                pingWithMtu(dest, mtu, callback);
                            } else {
                                retryCount = 0;
                                // From 1472 the sizes run 1472, 1372, ..., 172, 72; once 72 fails
                                // the probe reports failure instead of going lower.
                                if (mtu > 100) {
                                    curMtu = mtu;
                                    pingWithMtu(dest, mtu - 100, callback);
                                } else { //不太可能走到这里
                                    if (callback != null) {
                                        callback.onResult(false, -1);
                                    }
                                }
                            }
                            break;
                        case 1:
                            Log.d(TAG, "onFinished     curMtu:" + mtu + "    initMtu:" + initMtu);
                            retryCount = 0;
                            // A reply at the start size is the answer, with no search.
                            if (mtu == initMtu) { //初始的包大小即可ping通,直接返回
                                if (callback != null) {
                                    callback.onResult(true, mtu + 28);
                                }
                            } else {
                                // Searches between the failing curMtu and the passing mtu, e.g.
                                // (1472, 1372).
                                binarySearchMtu(dest, curMtu, mtu, callback);
                            }
                            break;
                        // Any other count is treated as failure.
                        default:
                            if (callback != null) {
                                callback.onResult(false, -1);
                            }
                            break;
                    }
                }

                @Override
                public void onError(int status, String errMsg) {
                    // An error from NetUtils ends the probe with failure.
                    if (callback != null) {
                        callback.onResult(false, -1);
                    }
                }

            });
        }

        /**
         * 以指定的包大小ping一次
         */
        private void ping(String dest, int mtu, DetectorTaskCallBack callback) {
            // Each probe is one packet of the given payload size with the configured timeout.
            PingParams pingParams = new PingParams();
            pingParams.setDest(dest);
            pingParams.setCount(1);
            pingParams.setSize(mtu);
            pingParams.setTimeout(timeout);
            pingParams.setMtuDiscovery(0);
            NetUtils.ping(pingParams, callback);
        }

        /**
         * Takes the first "N received" in the output, e.g. "2 packets transmitted, 1 packets
         * received" gives 1; any exception while parsing leaves -1.
         */
        private int parseReceived(String result) {
            int count = -1;
            try {
                if (null != result && !TextUtils.isEmpty(result)) {
                    String pattern = "(\\d*) received";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(result);
                    if (m.find()) {
                        String receivedStr = m.group(1);
                        Log.i(TAG, "received:" + receivedStr);
                        if (TextUtils.isDigitsOnly(receivedStr)) {
                            count = Integer.parseInt(receivedStr);
                        }
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            return count;
        }

        /**
         * 在两个包大小之间二分查找能ping通的最大值
         */
        private void binarySearchMtu(final String dest, final int lessMtu, final int biggerMtu, final MtuResultCallback callback) {
            if (cancelled) {
                LogUtil.d(TAG, "task cancelled return");
                return;
            }
            // lessMtu is the known failing (larger) size and biggerMtu the known passing (smaller)
            // one; the midpoint of (1472, 1372) is 1422.
            final int mtu = (lessMtu + biggerMtu) / 2;
            ping(dest, mtu, new DetectorTaskCallBack() {
                StringBuffer buffer = new StringBuffer();

                @Override
                public void onProcessing(String line) {
                    buffer.append(line + "\r\n");
                }

                @Override
                public void onFinished() {
                    int count = parseReceived(buffer.toString());
                    buffer.setLength(0);
                    switch(count) {
                        case -1:
                            if (callback != null) {
                                callback.onResult(false, -1);
                            }
                            break;
                        case 0:
                            // No reply: retrying the same interval pings the same midpoint again.
                            if (retryCount < maxRetry) {
                                retryCount++;
                                binarySearchMtu(dest, lessMtu, biggerMtu, callback);
                            } else {
                                retryCount = 0;
                                // Midpoint fails: if it was one above the passing size, the
                                // passing size is the largest; otherwise it becomes the new
                                // failing bound. E.g. (1374, 1372) pings 1373, and a failure
                                // reports 1372 + 28 = 1400.
                                if (mtu - biggerMtu == 1) {
                                    callback.onResult(true, biggerMtu + 28);
                                } else {
                                    binarySearchMtu(dest, mtu, biggerMtu, callback);
                                }
                            }
                            break;
                        case 1:
                            retryCount = 0;
                            // Midpoint passes: if it is one below the failing size it is the
                            // answer, otherwise it becomes the new passing bound; (1374, 1372)
                            // passing at 1373 reports 1401.
                            if (lessMtu - mtu == 1) {
                                if (callback != null) {
                                    callback.onResult(true, mtu + 28);
                                }
                            } else {
                                binarySearchMtu(dest, lessMtu, mtu, callback);
                            }
                            break;
                        default:
                            if (callback != null) {
                                callback.onResult(false, -1);
                            }
                            break;
                    }
                }

                @Override
                public void onError(int status, String errMsg) {
                    if (callback != null) {
                        callback.onResult(false, -1);
                    }
                }
            });
        }

        /**
         * Receives true with payload plus 28, or false with -1.
         */
        public static interface MtuResultCallback {
            /**
             * MTU检测结果
             * @param isSuc 是否成功
             * @param mtu   MTU值
             */
            void onResult(Boolean isSuc, int mtu);
        }
    }
}
