/*
 * Moves both cloud API outcomes onto the main thread before calling the subclass, so
 * onMainThreadFailure and onMainThreadResponse always run there.
 */
package com.mobile.tdalisdk;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

/**
 * A cloud API callback whose outcome is handed over on the main thread.
 */
public abstract class TDIotCallback implements IoTCallback {
    /**
     * One static handler on the main looper serves every instance.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(final IoTRequest request, final Exception e) {
        run(() -> onMainThreadFailure(request, e));
    }

    @Override
    public void onResponse(final IoTRequest request, final IoTResponse response) {
        run(() -> onMainThreadResponse(request, response));
    }

    private static void run(Runnable r) {
        // On the main thread the runnable runs at once. From any other thread it is posted and
        // runs later, after work already queued on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public abstract void onMainThreadFailure(IoTRequest request, Exception e);

    public abstract void onMainThreadResponse(IoTRequest request, IoTResponse response);
}
