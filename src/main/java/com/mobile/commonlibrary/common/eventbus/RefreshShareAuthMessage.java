package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The share permissions changed.
 */
public class RefreshShareAuthMessage {
}
