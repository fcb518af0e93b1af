package com.mobile.commonlibrary.common.bean;

/**
 * Result of a permission check, with the message to show when refused.
 */
public class CheckResult {
    private boolean can;
    private String message;

    public boolean isCan() {
        return can;
    }

    public void setCan(boolean can) {
        this.can = can;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
