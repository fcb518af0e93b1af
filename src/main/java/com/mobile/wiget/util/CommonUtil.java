package com.mobile.wiget.util;

import java.io.Serializable;

public class CommonUtil implements Serializable {

    public static boolean isUTF8(boolean p0) {
        // NEEDS-IMPL
        return false;
    }
}
