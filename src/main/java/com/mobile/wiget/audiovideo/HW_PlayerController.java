package com.mobile.wiget.audiovideo;

import java.io.Serializable;

public class HW_PlayerController implements Serializable {
    private static HW_PlayerController instance;

    public static synchronized HW_PlayerController getInstance() {
        if (instance == null) {
            instance = new HW_PlayerController();
        }
        return instance;
    }

    public void registerPlayerController(int p0, Object object1) {
        // NEEDS-IMPL
    }
}
