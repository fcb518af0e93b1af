package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: Asks the device list to reload.
 */
public class NoticeRefreshDeviceListMessage {
}
