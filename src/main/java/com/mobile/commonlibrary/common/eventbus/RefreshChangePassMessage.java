package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The password was changed.
 */
public class RefreshChangePassMessage {
}
