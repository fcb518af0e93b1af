package com.mobile.commonlibrary.business.adModule.bean;

/**
 * Why an ad could not be shown: a code and a message.
 */
public class AdError {

    public int code;
    public String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
