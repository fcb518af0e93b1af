/*
 * Passes screen-off and user-present (unlock) broadcasts to one caller-supplied listener. begin
 * stores the listener and registers an inner receiver on the given context for just those two
 * actions, and unregisterListener removes that receiver. Registration and removal must be paired,
 * because Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered, for example when it is called twice or before begin.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 屏幕锁屏监听
 */
public class ScreenListener {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        mContext = context;
        // The receiver is created once here, so the same instance is registered in begin and
        // removed in unregisterListener.
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        registerListener();
    }

    public void unregisterListener() {
        if (null == mContext) {
            BCLLog.e("mContext == null");
            return;
        }

        if (null == mScreenReceiver) {
            BCLLog.e("mScreenReceiver == null");
            return;
        }

        mContext.unregisterReceiver(mScreenReceiver);
    }

    private void registerListener() {
        if (null == mContext) {
            BCLLog.e("mContext == null");
            return;
        }

        if (null == mScreenReceiver) {
            BCLLog.e("mScreenReceiver == null");
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are logged and dropped when begin was given a null listener.
            if (null == mScreenStateListener) {
                BCLLog.e("mScreenStateListener == null");
                return;
            }

            // The action is held in a field that is overwritten on every broadcast, and any action
            // other than the two below is ignored.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 解锁
                mScreenStateListener.onUserPresent();
            }
        }

    }

    /**
     * Callbacks run on the thread that delivers the broadcast, which is the main thread for a
     * receiver registered without a handler, as here.
     */
    public interface ScreenStateListener {
        // 返回给调用者屏幕状态信息
        void onScreenOff();

        void onUserPresent();
    }
}
