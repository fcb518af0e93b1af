package com.torreZa.devicedetection.data;

/**
 * Reply of the server online test; ret -1 means failure.
 */
public class DCMTextOnlineEntity {
    private int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
