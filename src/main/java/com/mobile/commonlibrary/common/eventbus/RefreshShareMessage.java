package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The device shares changed.
 */
public class RefreshShareMessage {
}
