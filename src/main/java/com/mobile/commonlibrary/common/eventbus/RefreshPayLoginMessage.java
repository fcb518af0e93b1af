package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The pay server login (token) changed.
 */
public class RefreshPayLoginMessage {
}
