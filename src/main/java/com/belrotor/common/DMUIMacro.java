/*
 * Holds integer codes for a device's displayed connection state and for the device-list sort
 * order; both groups start at 0, so a value only has meaning within its own group.
 */
package com.belrotor.common;

public class DMUIMacro {

    public static final int VIEW_DEV_STATUS_CONNECT      = 0; // 已连接
    public static final int VIEW_DEV_STATUS_READY_TO_PLAY = 1;  // 可播放
    public static final int VIEW_DEV_STATUS_DISCONNECT   = 2;  // 已断开
    public static final int VIEW_DEV_STATUS_WIFI_AP        = 3;// 手机连接wifi 设备连接狗wifi
    public static final int VIEW_DEV_STATUS_NO_ACTIVE    = 4;  // 未激活

    public static final int VIEW_DEV_SORT_ADD_TIME      = 0; // 添加序列
    public static final int VIEW_DEV_SORT_USE_COUNTS      = 1; // 使用次数(预览、回放)
    public static final int VIEW_DEV_SORT_DEV_NAME        = 2; // 设备名称

}
