/*
 * Shared constants: local-config key strings, a bind status, a screen state, default permission
 * values, direction codes 101 to 108, zoom, focus and preset codes 111 to 116, a 3D box command
 * and timezone modes 1 to 3. The int codes inside each group are distinct, so callers can switch
 * on them directly.
 */
package com.mobile.basesdk.bean;

/**
 * UIMacro类中放置了一些共有的宏定义
 **/
public class UIMacro {
    /**
     * These strings are keys for local config entries, and callers must use exactly these values
     * to find the same entries.
     */
    public static final String LOCAL_CONFIG_OUTVOLUMECTRENABLE = "outvolCtrSupportEnable";
    public static final String LOCAL_CONFIG_INVOLUMECTRENABLE = "involCtrSupportEnable";
    public static final String LOCAL_CONFIG_RECORD = "recordConfigEnable";
    public static final String LOCAL_CONFIG_LIGHTCONFIGENABLE = "lightConfigEnable";
    public static final String LOCAL_CONFIG_VIDEOENCODEENABLE = "videoEncodeEnable";
    public static final String LOCAL_CONFIG_CHECKUPDATE = "cloudUpgradeEnable";
    public static final String LOCAL_CONFIG_HOURREPORTING = "hourrePorting";
    public static final String LOCAL_CONFIG_VOICE_AUTO = "voiceAuto";
    /**
     * 绑定状态（已绑定）
     */
    public static final int BIND_STATUS_BOUND = 1;

    /*-----------------视频窗口常用宏定义--------------*/
    /**
     * 清屏状态
     */
    public static final int CLEAN_ORITATION = 100;

    /**
     * A default ability string kept as a literal; it is not parsed anywhere in this class.
     */
    public static final String AUTH_ABILITY_DEFAULT = "1:1:0:0";
    
    /**
     * 默认是"实时直播"的权限
     */
    public static final boolean AUTH_DEFAULT_REALPLAY = true;
    /**
     * 默认是"硬解码直播"的权限
     */
    public static final boolean AUTH_DEFAULT_HARDPLAY = true;
    /**
     * 默认是"云台"的权限
     */
    public static final boolean AUTH_DEFAULT_PTZ = true;

    /**
     * A key string for passing talk parameters.
     */
    public static final String TALK_PARAM = "talkParam";

    /*-----------------定义方向--------------*/

    public static final int TO_UP = 101;

    public static final int TO_DOWN = 102;

    public static final int TO_LEFT = 103;

    public static final int TO_RIGHT = 104;

    public static final int TO_LEFTUP = 105;

    public static final int TO_LEFTDOWN = 106;

    public static final int TO_RIGHTUP = 107;

    public static final int TO_RIGHTDOWN = 108;

    /*-----------------定义焦距--------------*/
    /**
     * 放大
     */
    public static final int LARGEN = 111;
    /**
     * 缩小
     */
    public static final int SHORTEN = 112;

    /**
     * 聚焦减小
     */
    public static final int FOCUS_NEAR = 113;
    /**
     * 聚焦增大
     */
    public static final int FOCUS_FAR = 114;
    /**
     * 设置预置位
     */
    public static final int PRESETTING = 115;
    /**
     * 请求预置位
     */
    public static final int REQUEST_PRESETTING = 116;
    /**
     * 3D拉框
     */
    public static final int PTZ_CMD_3D = 1010;

    /**
     * 设置时区自动同步的定义
     * 时区格式：1：系统时区，2：设备时区，3：自定义
     */
    public static final int TIMEZONE_SYSTEM = 1;
    public static final int TIMEZONE_DEVICE = 2;
    public static final int TIMEZONE_CUSTOM = 3;
}
