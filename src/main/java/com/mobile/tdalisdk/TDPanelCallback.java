/*
 * Delivers a panel call's completion to onMainThreadComplete on the main thread, using one static
 * handler shared by every instance.
 */
package com.mobile.tdalisdk;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;

/**
 * A panel callback whose result is handed over on the main thread.
 */
public abstract class TDPanelCallback implements IPanelCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void onComplete(final boolean isSuccess, final Object o) {
        // Runs inline when already on the main thread; otherwise the call is queued and arrives
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onMainThreadComplete(isSuccess, o);
        } else {
            MAIN.post(() -> onMainThreadComplete(isSuccess, o));
        }
    }

    public abstract void onMainThreadComplete(boolean isSuccess, Object o);
}
