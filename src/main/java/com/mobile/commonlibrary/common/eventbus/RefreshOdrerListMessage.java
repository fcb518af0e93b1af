package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The order list must reload.
 */
public class RefreshOdrerListMessage {
}
