package com.mobile.wiget.audiovideo;

/**
 * The hardware-decoding player side. Registration records the session and network info the
 * native decoder reports frames for.
 */
public class HW_PlayerController {
    private static HW_PlayerController instance;
    private int localSessionId = -1;
    private String netInfo;

    public static synchronized HW_PlayerController getInstance() {
        if (instance == null) {
            instance = new HW_PlayerController();
        }
        return instance;
    }

    public int registerPlayerController(int localSessionId, String netInfo) {
        this.localSessionId = localSessionId;
        this.netInfo = netInfo;
        return 0;
    }

    public int getLocalSessionId() {
        return localSessionId;
    }
}
