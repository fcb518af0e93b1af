package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The device sort order changed.
 */
public class OnDeviceSortTypeChange {
}
