package com.mobile.wiget.callback;

import java.io.Serializable;

public class ActiveModifyPwd implements Serializable {
    private int mac;
    private String result;

    public int getMac() {
        return mac;
    }

    public String getResult() {
        return result;
    }
}
