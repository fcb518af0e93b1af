package com.aliyun.aiot.lv.netdetect.beans.devnetdetect;

/**
 * The state of one device-side detect type. 0 is loading, 1 is success; a create failure carries
 * the 0x10000 bit (the support check and the create call add it) and an execute failure the
 * 0x40000000 bit (NetworkDetectTask's error base).
 */
public final class DevNetTaskState {
    public static final int STATE_LOADING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int FAIL_CREATE_BASE = 0x10000;
    public static final int FAIL_EXECUTE_BASE = 0x40000000;

    private DevNetTaskState() {
    }

    public static boolean isStateLoading(int state) {
        return state == STATE_LOADING;
    }

    public static boolean isStateSuccess(int state) {
        return state == STATE_SUCCESS;
    }

    public static boolean isStateFailCreate(int state) {
        return (state & FAIL_EXECUTE_BASE) == 0 && (state & FAIL_CREATE_BASE) != 0;
    }

    public static boolean isStateFailExecute(int state) {
        return (state & FAIL_EXECUTE_BASE) != 0;
    }
}
