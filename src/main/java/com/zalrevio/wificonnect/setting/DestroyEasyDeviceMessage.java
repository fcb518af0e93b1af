package com.zalrevio.wificonnect.setting;

/**
 * EventBus message posted when the Wi-Fi set-up flow ends, so that its screens close.
 */
public class DestroyEasyDeviceMessage {
}
