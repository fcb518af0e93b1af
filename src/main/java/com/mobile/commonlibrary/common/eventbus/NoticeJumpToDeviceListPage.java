package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: Asks the home screen to show the device list page.
 */
public class NoticeJumpToDeviceListPage {
}
