// Stand-in for the Aliyun IoT SDK (mobile channel), which no registry serves: only the members the app calls.
package com.aliyun.alink.linksdk.channel.mobile.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device-to-phone push channel. With no cloud behind it, it connects at once, remembers the
 * bound account and the listeners, and hands them any topic pushed through {@link #dispatch}.
 */
public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();
    private final List<IMobileDownstreamListener> listeners = new CopyOnWriteArrayList<>();
    private MobileConnectState state = MobileConnectState.DISCONNECTED;
    private String boundToken;

    public static MobileChannel getInstance() { return INSTANCE; }

    public void startConnect(Context context, MobileConnectConfig config, IMobileConnectListener listener) {
        state = MobileConnectState.CONNECTED;
        if (listener != null) listener.onConnectStateChange(state);
    }

    public MobileConnectState getMobileConnectState() { return state; }

    public void bindAccount(String token, IMobileRequestListener listener) {
        boundToken = token;
        if (listener != null) listener.onSuccess(token);
    }

    public String getBoundToken() { return boundToken; }

    public void registerDownstreamListener(boolean retain, IMobileDownstreamListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        listeners.remove(listener);
    }

    /** Delivers a pushed topic to every registered listener that handles it. */
    public void dispatch(String topic, String data) {
        for (IMobileDownstreamListener l : listeners) {
            if (l.shouldHandle(topic)) l.onCommand(topic, data);
        }
    }
}
