package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The cloud storage state changed.
 */
public class RefreshCloudMessage {
}
