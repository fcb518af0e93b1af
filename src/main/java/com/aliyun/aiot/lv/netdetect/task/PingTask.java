/*
 * Runs a ping to one host through NetUtils, gathers its output line by line, and parses the
 * gathered text into packet and round-trip statistics. runTask copies the caller's parameters into
 * the library's own parameter type; the callback buffers each output line, and when the run
 * finishes the text is stored as the raw result and parsed in place. A run that reports an error
 * or produces no output is delivered as failed without statistics. isSerial reports true to the
 * task framework.
 */
package com.aliyun.aiot.lv.netdetect.task;

import android.text.TextUtils;

import com.aliyun.aiot.lv.netdetect.beans.ping.PingParams2;
import com.aliyun.aiot.lv.netdetect.beans.ping.PingTaskResult;
import com.aliyun.aiot.lv.netdetect.task2.AsyncDetectTask;
import com.aliyun.aiot.lv.netdetect.utils.LogUtil;
import com.aliyun.aiot.lv.networkutils.DetectorTaskCallBack;
import com.aliyun.aiot.lv.networkutils.NetUtils;
import com.aliyun.aiot.lv.networkutils.beans.PingParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingTask extends AsyncDetectTask<PingParams2, PingTaskResult> {
    private static String TAG = "PingAsyncTask";

    @Override
    public boolean isSerial() {
        return true;
    }

    @Override
    public void runTask(PingParams2 data, ValueCallback<PingTaskResult> callback) {
        // Field-by-field copy into the networking library's parameter type; the timeout is passed
        // as the value read from getTimeoutSec.
        PingParams params = new PingParams();
        params.setDest(data.getHost());
        params.setCount(data.getCount());
        params.setSize(data.getPacketSize());
        params.setTimeout(data.getTimeoutSec());
        params.setInterval(data.getInterval());
        PingTaskResult result = new PingTaskResult();
        NetUtils.ping(params, new DetectorTaskCallBack() {
            //运行结果
            StringBuffer buffer = new StringBuffer();

            @Override
            public void onError(int errorCode, String error) {
                LogUtil.d(TAG, "onError  code:" + errorCode + "   err:" + error);
                result.setSuccess(Boolean.FALSE);
                // The caller's callback may be null; every branch checks before reporting.
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFinished() {
                LogUtil.d(TAG, "onFinished");
                // With no output lines the run is reported as failed.
                if (buffer.length() > 0) {
                    result.setSuccess(Boolean.TRUE);
                    //设置原始数据信息并解析
                    result.setOriginalResult(buffer.toString());
                    // Parsing runs after success is set to true because a parse exception sets it
                    // back to false before the result is delivered.
                    parsePingOutput(result);
                    LogUtil.d(TAG, "onFinished  pingTaskResult:" + result.toString());
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else {
                    result.setSuccess(Boolean.FALSE);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }

            @Override
            public void onProcessing(String line) {
                LogUtil.d(TAG, "onProcessing: " + line);
                // Lines are joined with CRLF; the patterns below search the whole text, so line
                // breaks do not affect matching.
                buffer.append(line + "\r\n");
            }
        });
    }

    /**
     * Fills the counters from ping summary text, e.g. "4 packets transmitted, 3 received, 25%
     * packet loss" gives transmitted 4, received 3 and packetLoss 25.0. Each field is set only
     * when its pattern is found, so absent lines leave those fields untouched, and any exception
     * marks the result as failed.
     */
    private void parsePingOutput(PingTaskResult pingTaskResult) {
        if (null == pingTaskResult ||
                TextUtils.isEmpty(pingTaskResult.getOriginalResult())) {
            return;
        }

        try {
            String output = pingTaskResult.getOriginalResult();

            // 解析传输包数量
            Pattern transmittedPattern = Pattern.compile("(\\d*) packets transmitted");
            Matcher transmittedMatcher = transmittedPattern.matcher(output);
            if (transmittedMatcher.find()) {
                String transmitted = transmittedMatcher.group(1);
                LogUtil.i(TAG, "transmitted:" + transmitted);
                if (TextUtils.isDigitsOnly(transmitted)) {
                    pingTaskResult.setTransmitted(Integer.parseInt(transmitted));
                }
            }

            // 解析接收包数量
            Pattern receivedPattern = Pattern.compile("(\\d*) received");
            Matcher receivedMatcher = receivedPattern.matcher(output);
            if (receivedMatcher.find()) {
                String received = receivedMatcher.group(1);
                LogUtil.i(TAG, "received:" + received);
                if (TextUtils.isDigitsOnly(received)) {
                    pingTaskResult.setReceived(Integer.parseInt(received));
                }
            }

            // 解析丢包率
            Pattern lossPattern = Pattern.compile("(\\d+(?:\\.\\d+)?)% packet loss");
            Matcher lossMatcher = lossPattern.matcher(output);
            if (lossMatcher.find()) {
                String lossStr = lossMatcher.group(1);
                LogUtil.i(TAG, "packet loss:" + lossStr);
                if (!TextUtils.isEmpty(lossStr)) {
                    float loss = Float.parseFloat(lossStr);
                    pingTaskResult.setPacketLoss(Float.valueOf(Float.parseFloat(lossStr)));
                }
            }

            // 解析延迟数据
            Pattern statsPattern = Pattern.compile("rtt min/avg/max/mdev = (\\d+\\.?\\d*)/(\\d+\\.?\\d*)/(\\d+\\.?\\d*)/(\\d+\\.?\\d*) ms");
            Matcher statsMatcher = statsPattern.matcher(output);
            if (statsMatcher.find() && statsMatcher.groupCount() == 4) {
                pingTaskResult.setMinRtt(Double.valueOf(statsMatcher.group(1)));
                pingTaskResult.setAvgRtt(Double.valueOf(statsMatcher.group(2)));
                pingTaskResult.setMaxRtt(Double.valueOf(statsMatcher.group(3)));
                pingTaskResult.setMdevRtt(Double.valueOf(statsMatcher.group(4)));
            }

        } catch (Exception e) {
            e.printStackTrace();
            pingTaskResult.setSuccess(Boolean.FALSE);
        }
    }
}
