package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The order detail must reload.
 */
public class RefreshOrderDetailMessage {
}
