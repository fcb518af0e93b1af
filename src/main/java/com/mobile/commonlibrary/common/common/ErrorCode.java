package com.mobile.commonlibrary.common.common;

/**
 * Error codes of the Ali IoT account login.
 */
public class ErrorCode {

    /** Wrong user name or password. */
    public static final int ERROR_ALI_PASSWORD = 52000;
    /** Account locked after too many wrong passwords. */
    public static final int ERROR_ALI_LOCK = 52001;
    /** The phone's clock is too far from the server's. */
    public static final int ERROR_ALI_SYSTEM_TIME = 52002;
}
