/*
 * Checks whether a TCP connection to an ip and port can be opened within a timeout, using the
 * Apache Commons Net telnet client, and returns the outcome synchronously from compute. Any
 * exception during connect, including a timeout, yields success false; the finally block
 * disconnects whenever a connection is open, on both paths.
 */
package com.aliyun.aiot.lv.netdetect.task;

import android.util.Log;

import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetParams;
import com.aliyun.aiot.lv.netdetect.beans.telnet.TelnetResult;
import com.aliyun.aiot.lv.netdetect.task2.AsyncComputeTask;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetTask extends AsyncComputeTask<TelnetParams, TelnetResult> {

    @Override
    public TelnetResult compute(TelnetParams data) {
        TelnetClient telnet = new TelnetClient();
        TelnetResult result = new TelnetResult();
        try {
            Log.d(tag, "telnet :" + data.toString());
            telnet.setConnectTimeout(data.getTimeoutMillis());
            Log.d(tag, "telnet start connect");
            telnet.connect(data.getIp(), data.getPort());
            Log.d(tag, "telnet connected");
            // Success is taken from the client's isAvailable check rather than set to true
            // outright.
            result.setSuccess(Boolean.valueOf(telnet.isAvailable()));
            Log.d(tag, "telnet setResult");
        } catch (Exception e) {
            Log.d(tag, "telnet error:" + e.toString());
            result.setSuccess(Boolean.FALSE);
        } finally {
            Log.d(tag, "telnet finally");
            try {
                // Errors while disconnecting are only logged, so they never replace the result
                // already built.
                if (telnet.isConnected()) telnet.disconnect();
            } catch (Exception e2) {
                Log.d(tag, "telnet final error:" + e2.toString());
            }
        }
        return result;
    }
}
