package com.braleria.sharedevice.eventbus;

/**
 * EventBus event: the share request list must be loaded again.
 */
public class SMRefreshShareDeviceList {
}
