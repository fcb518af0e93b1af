package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: the player reported an error with its code.
 */
public class TDAliPlayerPlayErrorMessage {

    public int errorCode;

    public TDAliPlayerPlayErrorMessage(int errorCode) {
        this.errorCode = errorCode;
    }
}
