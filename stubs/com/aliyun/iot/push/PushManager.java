// Stand-in for the Aliyun IoT SDK (push), which no registry serves: only the members the app calls.
package com.aliyun.iot.push;

/** Push registration: remembers whether the signed-in user is bound to this phone. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean bound;

    public static PushManager getInstance() { return INSTANCE; }

    public void bindUser() { bound = true; }

    public void unbindUser() { bound = false; }

    public boolean isBound() { return bound; }
}
