package com.aliyun.aiot.lv.netdetect.utils.net.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aliyun.aiot.lv.netdetect.utils.e.NetStateEvent;
import com.aliyun.aiot.lv.netdetect.utils.e.NetworkUtils2;

/**
 * Tells its listener the new connection kind each time the connectivity broadcast reports a
 * change to another kind.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    public interface NetStateListener {
        void onNetStateChanged(NetStateEvent event);
    }

    private final NetStateListener listener;
    private NetStateEvent lastState;

    public NetWorkStateReceiver(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetStateEvent state = NetworkUtils2.getNetworkType(context);
        // The sticky broadcast delivered at registration only records the current kind.
        if (lastState != null && lastState != state && listener != null) {
            listener.onNetStateChanged(state);
        }
        lastState = state;
    }
}
