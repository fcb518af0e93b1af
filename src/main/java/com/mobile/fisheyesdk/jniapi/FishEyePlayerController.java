/*
 * Keeps a lazily created singleton that loads the native FishEyePlayer library at most once. A
 * failed load is only logged and leaves loaded false, so a later call tries again.
 */
package com.mobile.fisheyesdk.jniapi;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * Loads the native fish-eye renderer once.
 */
public class FishEyePlayerController {
    private static FishEyePlayerController instance;
    private boolean loaded;

    public static synchronized FishEyePlayerController getInstance() {
        if (instance == null) {
            instance = new FishEyePlayerController();
        }
        return instance;
    }

    /**
     * Being synchronized stops two threads from both seeing loaded as false and loading at the
     * same time.
     */
    public synchronized void loadLib() {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("FishEyePlayer");
            loaded = true;
        } catch (Throwable e) {
            BCLLog.e("FishEyePlayerController", "loadLibrary failed " + e.getMessage());
        }
    }
}
