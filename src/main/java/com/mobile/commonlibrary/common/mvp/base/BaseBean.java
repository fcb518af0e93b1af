/*
 * Wraps a server answer with its result code, message and typed content.
 */
package com.mobile.commonlibrary.common.mvp.base;

import java.io.Serializable;

/**
 * Server answer envelope: {"ret": 0, "msg": "...", "content": ...}; ret 0 is success.
 */
public class BaseBean<T> implements Serializable {

    /**
     * Starts at -1, so an answer that never sets ret counts as failed. isSuccess is true only for
     * exactly 0, so any other code, positive or negative, is a failure.
     */
    private int ret = -1;
    private String msg;
    private T content;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    public boolean isSuccess() {
        return ret == 0;
    }
}
