package com.aliyun.aiot.lv.networkutils;

/**
 * Receives a running probe's output line by line, then its end or its error.
 */
public interface DetectorTaskCallBack {
    void onProcessing(String line);

    void onFinished();

    void onError(int status, String errMsg);
}
