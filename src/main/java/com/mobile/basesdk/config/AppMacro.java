/*
 * Holds shared integer and string codes used across the SDK: connection types, device status
 * values, share QR code types, switch get/set modes, logon-thread operations, playback modes and
 * sources, device configuration command ids and platform error codes. Some fields are non-final
 * statics, so their values can be reassigned at runtime and every reader sees the change.
 */
package com.mobile.basesdk.config;

public class AppMacro {


    public static final int CONNECT_TYPE_P2P = 0;

    /**
     * Not final, so the initial value 7 can be overwritten by any caller.
     */
    public static int CONNECT_TYPE_DDNS_SUPERUSER = 7;

    /**
     * Device status codes run consecutively from 0 (connect) to 5 (locked), so each state has a
     * distinct value.
     */
    public static final int DEVICE_IS_CONNECT = 0;
    public static final int DEVICE_IS_ONLINE = 1;
    public static final int DEVICE_IS_OFFLINE = 2;
    public static final int DEVICE_IS_BUSY = 3;
    public static final int DEVICE_IS_PWD_ERROR = 4; // 密码错误
    public static final int DEVICE_IS_LOCKED =5;
    /**
     * Mutable global flag that starts true and is shared by all code reading it.
     */
    public static boolean NET_WORK_IS_ONLINE = true;

    /**
     * Held as a string, so it must be compared with equals rather than as a number.
     */
    public static final String SHARED_ERROR_CODE = "2087"; // 分享时返回邻域代码


    // 二维码
    public static final int SHARE_DEVICE_SHARE_QRCODE = 0x000c9; // 子设备分享二维码
    /**
     * The two QR code types are consecutive values, 0xc9 = 201 and 0xca = 202.
     */
    public static final int SHARE_DEVICE_ACCOUNT_QRCODE = 0x000ca; // 子设备账号分享二维码

    // 开关类型
    public static final int ALI_SET = 1;
    public static final int ALI_GET = 2;


//==============================================================================
    //线程优化相关宏定义
    // 无任何操作
	public static final int LOGON_THREAD_NO_OPT = 0;
    // 更新host
	public static final int LOGON_THREAD_UPDATE_HOST = 1;
    // 登陆host
	public static final int LOGON_THREAD_LOGON_HOST = 2;
    // 注销host
	public static final int LOGON_THREAD_LOGOFF_HOST = 3;
    // 检测登录状态
	public static final int LOGON_THREAD_CHECK_LOGON_STATUS = 4;

// ===============播放相关==========================================================================
    // 旧的分辨率平台发下来的格式
    public static final int PLAY_VIDEO_MODE_EXPERT = 2;
    public static final int PLAY_VIDEO_MODE_SCENE = 1;
    // 回放来源
    public static final int PLAY_BACK_DEVICE = 0x01;
    public static final int PLAY_BACK_CLOUD = 0x02;


    /**
     * Each command id is computed as 90 plus an offset, e.g. SET_DEVICE_SYS_CONFIG = 95 and
     * GET_DEVICE_SYS_CONFIG = 94; since they are not final they are not compile-time constants and
     * cannot be used as switch case labels.
     */
    public static int SET_DEVICE_SYS_CONFIG = 90 + 5;
    public static int GET_DEVICE_SYS_CONFIG = 90 + 4;
    public static int GET_WIFI_STATE = 90 + 14;
    public static int SET_WIFI_STATE = 90 + 11;
    public static int SET_WIFIIPC_WIFI_PARAM = 90 + 2;
    public static int GET_WIFIIPC_WIFI_PARAM = 90 + 13;
    public static int SET_WIFIIPC_WIFIWORKMODE = 90 + 3;
    public static int GET_DEVICE_FACTORYID = 90 + 6;

    public static int SET_WIF_CAMA_FROM_ADD_DEVICE = 0;
    public static int SET_WIF_CAMA_FROM_COMMON_TOOLS = 1;

    // ALI_sdk添加的参数
    public static int DEV_IPCAMERA = 0x01; // 裸机 新增ipc
    public static int ERROR_ALI_LOCK = 4037;
    public static int ERROR_ALI_PASSWORD = 4027;
    public static int ERROR_ALI_SYSTEM_TIME = 40399;
    public static String ERROR_ALI_SYSTEM_TIME_MSG = "Chain validation failed";
    public static final int DEV_ALI_FILL_LIGTH_WHITE = 0;  // 白光补光
    public static final int DEV_ALI_FILL_LIGTH_RED = 1; // 红光补光
    /**
     * Equals DEV_ALI_FILL_LIGTH_RED, so the value 1 alone does not tell which group it belongs to.
     */
    public static final int DEV_ALI_FILL_LIGTH_GET = 1;  // 获取补光灯功能
    public static final int DEV_ALI_FILL_LIGTH_SET = 2;  // 设置补光灯功能


    public static final String ALI_NICK_NAME = "tdNickName"; // 阿里平台昵称字段
    /**
     * 0x001c is 28 in decimal.
     */
    public static final int CLIENT_EVENT_FILE_PLAY_END = 0x001c;


}
