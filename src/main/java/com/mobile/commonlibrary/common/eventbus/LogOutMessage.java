package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: Posted when the user logs out.
 */
public class LogOutMessage {
}
