/*
 * Collects the app's shared constants in one class: int codes for screen layouts, device states,
 * sort orders, server results, control directions, alarm types, commands and navigation sources,
 * plus string keys for capability flags and menus. Most fields are static final constants with
 * constant initializers, which Java copies into every class that reads them, so a changed value
 * takes effect in another class only after that class is recompiled too. A few fields are plain
 * static and can be reassigned; these act as process-wide state that any class can read or
 * overwrite, with no synchronization. Many groups reuse the same small numbers, so a code has
 * meaning only within the group it came from.
 */
package com.mobile.commonlibrary.common.common;

public class UIMacro {

    /**
     * Not final, so this is only a starting value; any class can reassign it, and every later
     * reader in the process sees the new value.
     */
    public static String Username = "Admin";
    public static String Password = "1111";
    public static String Defaultname = "Default";
    /**
     * Counterpart of NO_PASSWORD; both markers are non-final, so reassigning one changes what
     * every caller compares against.
     */
    public static String HAS_PASSWORD = "HasSetting";
    public static final String MULTI_TYPE_NAME = "MULTI";
    public static final String NVR_TYPE_NAME = "NVR";
    public static final String IPC_TYPE_NAME = "IPC";
    public static String NO_PASSWORD = "NoSetting";
    public static String ServerUsername = "QQ";
    public static String ServerPassword = "QQQQ";
    /**
     * Non-final, so 3000 is only the initial port; a reassignment is seen by every later reader.
     */
    public static int Port = 3000;

    public static final int REQUEST_PRESETTING = 116;
    public static final int MFRAMVIDEOPLAY = 0;
    public static final int MFRAMFIEL_MANAGER = 1;
    /**
     * Equal to VIDEO_SCREEN_SIXTEEN; the layout counts 1, 4, 9 and 16 are the squares of 1 to 4,
     * so n screens fill a square grid, for example 9 gives 3 by 3.
     */
    public static final int MAX_VIDEO_SCREEN_NUM = 16;
    public static final int VIDEO_SCREEN_ONE = 1;
    public static final int VIDEO_SCREEN_FOUR = 4;
    public static final int VIDEO_SCREEN_NINE = 9;
    public static final int VIDEO_SCREEN_SIXTEEN = 16;

    /**
     * Device status codes 0 to 4 share values with the sort orders and many other groups below, so
     * a status must be compared only against this group's constants.
     */
    public static final int VIEW_DEV_STATUS_CONNECT = 0;
    public static final int VIEW_DEV_STATUS_READY_TO_PLAY = 1;
    public static final int VIEW_DEV_STATUS_DISCONNECT = 2;
    public static final int VIEW_DEV_STATUS_WIFI_AP = 3;
    public static final int VIEW_DEV_STATUS_NO_ACTIVE = 4;

    public static final int VIEW_DEV_SORT_ADD_TIME = 0;
    public static final int VIEW_DEV_SORT_USE_COUNTS = 1;
    public static final int VIEW_DEV_SORT_DEV_NAME = 2;

    public static final int MAX_DEVICE = 200;
    /**
     * Success here is 0 and every ERROR_ constant below is negative, so a result below 0 can be
     * separated from success by its sign alone.
     */
    public static final int ERROR_RET_OPERATE_ADD_SUCCESS = 0;
    public static final int ERROR_RET_OPERATE_ADD_FAIL = -1;
    public static final int decodeBufFullTime = 300000;
    /**
     * Same value, -10, as ERROR_BIND_INFO_NOT_CLEAR, so a received -10 cannot be told apart
     * between the two, and a switch using both as case labels fails to compile.
     */
    public static final int ERROR_DB_EXIST = -10;
    public static final int ERROR_RET_OPERATE_ADD_EXIST = -30;
    public static final int ERROR_RET_OPERATE_DEVICE_IP_EXIST = -31;
    public static final int ERROR_RET_OPERATE_DEVICE_EXIST = -32;
    public static final int ERROR_BIND_INFO_NOT_CLEAR = -10;
    public static final int ERROR_USER_NOT_EXIST = -11;
    public static final int ERROR_PASSWORD = -12;
    public static final int ERROR_USER_INACTIVE = -15;
    public static final int ERROR_NO_PERSSION = -16;
    public static final int ERROR_USER_EXIST = -17;
    public static final int ERROR_MAX_MESSAGE = -20;
    public static final int ERROR_VALIDATE_ERROR = -23;
    public static final int ERROR_VALIDATE_NULL = -21;
    public static final int ERROR_SAME_USER_LOGIN = -14;
    public static final int ERROR_USER_AGAIN = -13;
    public static final int ERROR_DEV_NOT_ONLINE = -22;
    /**
     * The codes in this block are not in numeric order (they range from -7 to -59), so check the
     * whole block before giving a new code a value.
     */
    public static final int ERROR_PARAM = -7;
    public static final int ERROR_DAY_LIMIT_CONTROL = -41;
    public static final int ERROR_BUSINESS_LIMIT_CONTROL = -42;
    public static final int ERROR_BUSINESS_LIMIT_CONTROL_MINUTE = -44;
    public static final int ERROR_BUSINESS_LIMIT_CONTROL_HOUR = -45;
    public static final int ERROR_BUSINESS_LIMIT_CONTROL_DAY = -46;
    public static final int ERROR_PHONE_NUM = -37;
    public static final int ERROR_NOT_SUPPORT_GJ_SMS = -59;
    public static final int SMS_ERROR_LIMIT = -43;
    /**
     * These two are negative like the error codes, so a plain result < 0 test also matches them
     * when they share a field with error results.
     */
    public static final int IS_PLAYBACK_HIDE_ROTE_CODE = -3;
    public static final int IS_SHOW_ZERO_RATE_CODE = -4;

    public static final String IPCGUNPK = "YOUR_IPC_GUN_PRODUCT_KEY";
    public static final String NVRPK = "YOUR_NVR_PRODUCT_KEY";
    public static final String NVR_CHANNEL_PK = "YOUR_NVR_CHANNEL_PRODUCT_KEY";

    /**
     * Directions 1 to 8 go clockwise, first the four sides from left (left, up, right, down) and
     * then the diagonals from left-up; 9 is a click and 10 is all.
     */
    public static final int TO_All = 10;
    public static final int TO_CLICK = 9;
    public static final int TO_LEFT = 1;
    public static final int TO_UP = 2;
    public static final int TO_RIGHT = 3;
    public static final int TO_DOWN = 4;
    public static final int TO_LEFTUP = 5;
    public static final int TO_RIGHTUP = 6;
    public static final int TO_RIGHTDOWN = 7;
    public static final int TO_LEFTDOWN = 8;
    public static final int LEFT_RIGHT_MOVE = 0;
    public static final int LEFT_RIGHT_CLICK = 1;
    /**
     * CLEAN_ORITATION and ORIENTATION_RIGHT are both 0, so an orientation of 0 does not say which
     * was meant; only ORIENTATION_LEFT has a distinct value.
     */
    public static final int CLEAN_ORITATION = 0;
    public static final int ORIENTATION_LEFT = 1;
    public static final int ORIENTATION_RIGHT = 0;
    public static final int UP_DATA_CHANNEL = 1;
    public static final int UP_DATA_HOST = 2;
    public static final int UP_DATA_CURRENT_HOST = 3;
    public static final int UP_DATA_SHARE_CHHANNEL = 4;

    public static final int TO_REGISTER = 0;
    public static final int TO_FIND_PASSWORD = 1;

    public static final int TO_CLEAR_VALICATE = 0;
    public static final int TO_BACKUP_VALICATE = 1;
    public static final int TO_REDUCT_VALICATE = 2;

    public static final int UN_CHANGER = 0;
    public static final int HAVE_CHANGED = 1;

    public static final int LOW_DEFINITION = 0;
    public static final int MIDDLE_DEFINITION = 1;
    public static final int SUPER_DEFINITION = 2;

    /**
     * CUSTOM is 3, the same value as the storage type just above it, so a stored 3 cannot be told
     * apart between the two.
     */
    public static final int BAIDU_TYPE = 1;
    public static final int DROPBOX_TYPE = 2;
    public static final int ONEDRIVER_TYPE = 3;
    public static final int CUSTOM = 3;

    /**
     * Time zone sources start at 1, so an int field left at its default of 0 matches none of them.
     */
    public static final int TIMEZONE_SYSTEM = 1;
    public static final int TIMEZONE_DEVICE = 2;
    public static final int TIMEZONE_CUSTOM = 3;

    /**
     * Declared in the same order as the MAINTENANCE_STR_ strings below, so the int and the string
     * with the same suffix belong together, for example MAINTENANCE_MONTH (2) and "monthly"; add
     * any new period to both lists.
     */
    public static final int MAINTENANCE_NEVER = 0;
    public static final int MAINTENANCE_YEAR = 1;
    public static final int MAINTENANCE_MONTH = 2;
    public static final int MAINTENANCE_WEEK = 3;
    public static final int MAINTENANCE_DAY = 4;
    public static final String MAINTENANCE_STR_NEVER = "never";
    public static final String MAINTENANCE_STR_YEAR = "yearly";
    public static final String MAINTENANCE_STR_MONTH = "monthly";
    public static final String MAINTENANCE_STR_WEEK = "weekly";
    /**
     * Any string comparison must use exactly this spelling.
     */
    public static final String MAINTENANCE_STR_DAY = "dayly";

    /**
     * Password strength levels start at 1001, so they do not overlap the small codes used in other
     * groups.
     */
    public static final int PASSWORD_LEVEL_WEEK = 1001;
    public static final int PASSWORD_LEVEL_MEDIUM = 1002;
    public static final int PASSWORD_LEVEL_STRONG = 1003;

    public static final int EXTERNAL_DEV_RESULT_CODE_AUDIO = 2;

    /**
     * Set and get commands come in adjacent pairs: alarm enable is 1 set and 2 get, common params
     * 17 set and 18 get, while light config is 60 set and 61 get.
     */
    public static final int VIDEO_ENCRYPT = 8;
    public static final int SET_ALARM_ENABLE = 1;
    public static final int GET_ALARM_ENABLE = 2;
    public static final int SET_ALARM_LINK = 20;
    public static final int GET_ALARM_CONFIG = 26;
    public static final int SET_COMMON_PARA = 17;
    public static final int GET_COMMON_PARA = 18;


    /**
     * Alarm types continue further down with values 6 to 11, declared out of numeric order, so the
     * next free alarm type is 12.
     */
    public static final int TYPE_ALARM_PUSH_ENABLE = 0;
    public static final int TYPE_MOTION_ALARM = 1;
    public static final int TYPE_LOST_ALARM = 2;
    public static final int TYPE_COVER_ALARM = 3;
    public static final int TYPE_INTEL_ALARM = 4;
    public static final int TYPE_ALARMPORT_ALARM = 5;

    public static final int CONTACT_PHONENUM = 1;
    public static final int CONTACT_EMAIL = 2;

    public static final int TIPTYPE_NOFORCIBLY = 0;
    public static final int TIPTYPE_FORCIBLY = 1;
    public static final int TIPTYPE_INACTIVE_NOTICE = 2;

    public static final int GET_LIGHT_CONFIG = 61;
    public static final int SET_LIGHT_CONFIG = 60;

    /**
     * SWITCH_FROM_ALARM_PLAN and SWITCH_FROM_ALARM_TO_VIDEOPLAY are both 0, and
     * SWITCH_FROM_ADD_DEVICE_TO_VIDEOPLAY and SWITCH_FROM_SOUND_UPDATE are both 1, so a 0 or 1
     * alone does not identify the source.
     */
    public static final int SWITCH_FROM_ALARM_PLAN = 0;
    public static final int SWITCH_FROM_LOGIN_MENU = 33;
    public static final int SWITCH_FROM_PUSH_ALARM = 32;
    public static final int SWITCH_FROM_ADD_DEVICE_TO_VIDEOPLAY = 1;
    public static final int SWITCH_FROM_PT_LOGIN_TO_VIDEOPLAY = 2;
    public static final int SWITCH_FROM_ALARM_TO_PLAYBACK = 21;
    public static final int SWITCH_FROM_PT_DEVICE_TO_VIDEOPLAY = 4;
    public static final int SWITCH_FROM_ONKEYDOWN = 22;
    public static final int SWITCH_FROM_SMART_GUIDE_FAIL_TO_VIDEOPLAY = 10;
    public static final int SWITCH_FROM_ALARM_TO_VIDEOPLAY = 0;
    public static final int SWITCH_FROM_SOUND_UPDATE = 1;
    public static final int SWITCH_FROM_ADD_DEVIDE = 31;

    public static final int ALARM_ON = 1;
    public static final int ALARM_OFF = 0;
    /**
     * Some constant names differ from their string values (CONFIG_SPEECH_LIST holds
     * "speechUploadEnable" and CONFIG_VOLUMECTRENABLE holds "volCtrSupportEnable"), so search for
     * the string value, not the name, when tracing a flag.
     */
    public static final String CONFIG_ALARM_OUT = "alarmOutEnable";
    public static final String CONFIG_HOURLY_CHIME = "hourlyChimeEnable";//整点报时
    public static final String CONFIG_VOICE_AUTO = "voiceAuto";//语言自动按照本机
    public static final String CONFIG_FACE = "faceConfigEnable";//人脸


    public static final String CONFIG_MAINTAIN_ABILITY = "maintainAbility";//维护能力集
    public static final String CONFIG_LIGHTCONFIGENABLE = "lightConfigEnable";//light能力集
    public static final String CONFIG_ALERT_SET = "alertSetEnable";//设备状态能力集
    public static final String CONFIG_ALERT_PLAN = "alertPlanEnable";//布防能力集
    public static final String CONFIG_CHECKUPDATE = "cloudUpgradeEnable";//云升级能力集
    public static final String CONFIG_ACTIVE_STRATEGY = "activeStrategy";//开启检测更新策略
    public static final String CONFIG_WIFI_LIGHT = "wifiLightEnable";//wifi灯能力集
    public static final String CONFIG_AUTOMAINTENANCE = "autoMaintenance";//自动维护能力集
    public static final String CONFIG_VIDEO_BLOCK = "videoBlockEnable";
    public static final String CONFIG_CHANNELSNENABLE = "channelSNEnable";
    public static final String CONFIG_VIDEOENCODEENABLE = "videoEncodeEnable";
    public static final String CONFIG_RECORD = "recordConfigEnable";
    public static final String CONFIG_SPEECH_LIST = "speechUploadEnable"; //声音列表
    public static final String CONFIG_VOLUMECTRENABLE = "volCtrSupportEnable"; //enable camera volume setting 启用相机音量设置
    public static final String CONFIG_WIRELESS_NET_INFO = "wirelessNetInfo"; //wireless net info 无线网
    public static final String CONFIG_TALK_PARAM = "talkParamAbility"; //双向对讲能力集

    public static final String CONFIG_TIMEZONE_AND_SUMMERTIME_PARAM = "timeZoneAndSummerTimeAbility"; //时区能力集


    /**
     * Check items are powers of two (1, 2, 4, 8) and can be ORed into one mask, for example port
     * connectivity plus delay is 1 | 8 = 9, and (mask & MTU) != 0 tests a single item.
     */
    public static final int PORT_CONNECTIVITY = 1;
    public static final int NETWORK_DELAY = 8;
    public static final int MTU = 2;
    public static final int NETWORK_BANDWIDTH = 4;
    /**
     * Check progress states 1 to 3 are a separate sequence; sharing the value 1 with
     * PORT_CONNECTIVITY means nothing across the two groups.
     */
    public static final int NETWORK_NOCHECK = 1;
    public static final int NETWORK_CHECKING = 2;
    public static final int NETWORK_CHECK_FINISH = 3;

    public static final int BIND_STATUS_UNBOUND = 0;
    public static final int BIND_STATUS_BOUND = 1;
    public static final int BIND_STATUS_OHTER_BOUND = 2;

    public static final int DOWNLOADTYPE_MARKET = 0;
    public static final int DOWNLOADTYPE_GOOGLEPLAY = 1;
    public static final int DOWNLOADTYPE_URL = 2;

    public static final int NEW_SAMRT_IPC_TYPE = 0;
    public static final int OLD_SAMRT_IPC_TYPE = 1;

    public static final int CHANNEL_STYLE_NUMBER = 0;
    public static final int CHANNEL_STYLE_NAME = 1;
    public static final int CHANNEL_STYLE_THUMBNAIL = 2;

	/*
	 * 显示大小图
	 */

    public static final int SHOW_BIG_PIC_SMALL = 1;
    /**
     * Values 1 to 3 run parallel to the image download failure codes below, where small is 1, full
     * is 2 and compare base is 3.
     */
    public static final int SHOW_BIG_PIC_BIG = 2;
    public static final int SHOW_BIG_PIC_BASE = 3;
    /*
     * 小图下载失败
     */
    public static final int SMALL_IMG_DOWN_FAILED = 1;
    /*
     * 大图下载失败
     */
    public static final int FULL_IMG_DOWN_FAILED = 2;
    /*
     * 比较底图下载失败
     */
    public static final int COMPARE_BASE_IMG_DOWN_FAILED = 3;

    public static final int NOT_SPLIT_SNAP = 0;
    public static final int SPLIT_SNAP = 1;
    /*
     * 报警比对
     */
    public static final int FACE_ALARM_COMPARE_ALARM = 0X150000 + 2;


    /*
     * 最大记录帐号数
     */
    public static final int MAX_PWD_PLAYBACK_BY_FILE = 8;

    public static final int PRE_RECORD = 0;
    public static final int EXT_RECOTD = 1;
    public static final int DOWNLOAD_RECORD = 2;

    public static final int CHANNEL_MOVE = 0;
    public static final int CHANNEL_MOVE_IN = 1;
    public static final int CHANNEL_MOVE_OUT = 2;
    public static final int CHANNEL_MOVE_DELETE = 3;
    /**
     * The default state is 0, so an int field that is never assigned reads as
     * STORAGE_SCHEDULE_STATE_DEFAULT.
     */
    public static final int STORAGE_SCHEDULE_STATE_DEFAULT = 0;
    public static final int STORAGE_SCHEDULE_STATE_OPEN = 1;
    public static final int STORAGE_SCHEDULE_STATE_CLOSE = 2;

    public static final int DIALOG_TYPE_NAME = 10;
    public static final int DIALOG_TYPE_ID_CARD = 20;
    public static final int DIALOG_TYPE_ADDRESS = 30;
    public static final int DIALOG_TYPE_COMPANY = 40;

    /**
     * General abilities use 1000 to 1010 and face abilities start at 2000, so a new ability
     * belongs in the range of its kind.
     */
    public static final int DEV_ABILITY_ALERT_PLAN = 1000;
    public static final int DEV_ABILITY_AUDIO_UPLOAD = 1001;
    public static final int DEV_ABILITY_ALARM_SOUND_LINK = 1002;
    public static final int DEV_ABILITY_FORMAT_DISK = 1003;
    public static final int DEV_ABILITY_LIGHT_CTRL = 1004;
    public static final int DEV_ABILITY_ALARM_RECORD = 1005;
    public static final int DEV_ABILITY_RED_LIGHT_CTRL = 1006;
    public static final int DEV_ABILITY_ALARM_OUTPUT = 1007;
    public static final int DEV_ABILITY_PRESETTING = 1008;
    public static final int DEV_ABILITY_CRUISE = 1009;
    public static final int DEV_ABILITY_IPC_ALARM_OUTPUT = 1010;
    public static final int DEV_ABILITY_FACE_CONTROL = 2000;
    public static final int DEV_ABILITY_FACE_ALARM_ENABLE = 2001;
    public static final int DEV_HAVE_NEW_VERSION = 1;
    public static final int DEV_HAVE_NO_NEW_VERSION = 0;

    public static final int ALARM_LINK_PLAY_AUDIO_RECORD = 4;
    public static final int COMMON_CMD_RED_LIGHT = 0x07;

    /**
     * These start at 2001, the same value as DEV_ABILITY_FACE_ALARM_ENABLE, so the two groups must
     * not share one field.
     */
    public static final int ADD_DEVICE_SELECT_P2P = 2001;
    public static final int ADD_DEVICE_SELECT_IP = 2002;
    public static final int ADD_DEVICE_SELECT_DDNS = 2003;
    public static final int ADD_DEVICE_SELECT_SMART = 2004;
    public static final int ADD_DEVICE_SELECT_ALL = 2005;
    public static final int ADD_DEVICE_SELECT_ACTIVE = 2006;
    public static final int ADD_DEVICE_SELECT_SN = 2007;

    public static final int AUDIO_RECORDING_DEVICE = 0;//设备上有设置声音
    public static final int AUDIO_RECORDING_USER = 1;//后用户有修改声音或修改过
    /**
     * 1 << 2 is 4, a different bit from AUDIO_RECORDING_USER (1), so a combined value such as 1 |
     * 4 = 5 can be tested bit by bit, while AUDIO_RECORDING_DEVICE (0) sets no bit.
     */
    public static final int AUDIO_RECORDING_MODIFY = 1 << 2;//第一个取值为默认，第三个取值才为修改

    public static final int TYPE_TEMPERATURE_ANOMALY_ALARM = 7;
    public static final int TYPE_HUMAN_BODY_INDUCTION_ALARM = 6;
    public static final int TYPE_DOOR_ALARM = 8;
    public static final int TYPE_SMOKE_ALARM = 9;
    // 人体红外感应报警
    public static final int TYPE_HUMAN_INFRARED_SENSOR_ALARM = 10;
    public static final int TYPE_WATER_OUT_ALARM = 11;


    /**
     * Codes are kept as two-character strings, so the leading zero is part of the value: "05" and
     * "5" are not equal, and comparisons must be done on strings.
     */
    public static final String DOMESTIC_NVR = "09"; //国内NVR
    public static final String DOMESTIC_MULTI = "05"; //国内多目
    public static final String DOMESTIC_OEM_MULTI = "06"; //国内OEM多目
    public static final String DOMESTIC_OEM_NVR = "10"; //国内OEM NVR
    public static final String GJ_NVR = "11";//国际
    public static final String GJ_OEM_NVR = "12";//国际OEM
    public static final String GJ_MULTI = "07";//国际多目
    public static final String GJ_OEM_MULTI = "08";//国际多目OEM
    /**
     * 0x3FD, 0x3FE and 0x3FF are 1021, 1022 and 1023, three consecutive values.
     */
    public static final int FINGERPRINT_WATING_DOWN = 0X3FD;
    public static final int FINGERPRINT_DOWN = 0X3FE;
    public static final int FINGERPRINT_UP = 0X3FF;
    /**
     * 140001 lies far outside the other PLAYER_ codes, which run from -1 to 7, so it cannot
     * collide with them.
     */
    public static final int PLAYER_PLAY_SUCESS_ALI = 140001;

    // 请求放大
    public static final int LARGEN = 0x69;
    // 请求缩小
    public static final int SHORTEN = 0x6A;
    // 聚焦拉近
    public static final int FOCUS_NEAR = 0x6B;
    // 聚焦推远
    public static final int FOCUS_FAR = 0x6C;
    // 结束巡航
    public static final int PRESETTING = 0x73;
    // 开始巡航
    public static final int STARTCRUISE = 0X7C;

    /**
     * 网络环境状态 1：无网络 2：wifi模式 3：移动网络
     */
    public static int PHONE_NET_STATE;
    /**
     * Mutable and starting at 1; any reassignment is shared by the whole process.
     */
    public static int TALK_MODEL = 1;

    /*
     * 广播消息type
     */
    public static final int MSG_REFRESH_CHANNEL_NAME = 3001;

    /**
     * Reuses 3001, the value of MSG_REFRESH_CHANNEL_NAME, so only the context tells the two apart.
     */
    public static final int PASSWORD_DEFAULT = 3001;
    public static final int PASSWORD_NOT_ALLOW = 3002;
    /*
     * 所有设备的默认权限
     */
    public static final boolean AUTH_DEFAULT_TALK = true;
    public static final boolean AUTH_DEFAULT_PTZ = true;
    public static final boolean AUTH_DEFAULT_HARDPLAY = true;
    public static final boolean AUTH_DEFAULT_REALPLAY = true;
    public static final boolean AUTH_DEFAULT_VC = true;
    /**
     * The only default permission in this group that is off.
     */
    public static final boolean AUTH_DEFAULT_FRONTTALK = false;


    // 层级
    public static final String MENU_ID_PLAYBACK = "MENU_ID_PLAYBACK";
    public static final String MENU_ID_PTZ = "MENU_ID_PTZ";
    public static final String MENU_ID_VIDEOBLOCK = "MENU_ID_VIDEOBLOCK";

    /**
     * Every other MENU_ID_ value equals its constant name, but this one holds "MENU_TALK", so
     * string matches must use that value.
     */
    public static final String MENU_ID_TALK = "MENU_TALK";

    public static final String MENU_ID_CAPTURE = "MENU_ID_CAPTURE";
    public static final String MENU_ID_RECORD = "MENU_ID_RECORD";
    public static final String MENU_ID_WINDOWSTYLE = "MENU_ID_WINDOWSTYLE";// 布局
    public static final String MENU_ID_FISHEYE = "MENU_ID_FISHEYE";// 鱼眼

    /**
     * Four fields separated by colons; splitting on ':' gives "1", "1", "0", "0".
     */
    public static final String AUTH_ABILITY_DEFAULT = "1:1:0:0";
    public static final String ACTION_DOWNLOAD_PIC = "dranonix.intent.action.DOWNLOAD_ALARM_PIC";
    public static final String ACTION_UPDATE_ALARM_PIC = "dranonix.intent.action.UPDATE_ALARM_PIC";
    public static final String JPUSH_MESSAGE_KEY_DATA_USERID = "userId";
    public static final String JPUSH_MESSAGE_KEY_DATA_PHONEID = "phoneId";
    public static final String JPUSH_MESSAGE_KEY_PROTOCOL_OPTION = "optionProtocol";
    /**
     * Values run 10001 to 10008 with no 10004 and mix message names with CMD_ names; log upload
     * stands apart at 20001.
     */
    public static final int JPUSH_MESSAGE_MODIFY_PWD = 10001;
    public static final int JPUSH_MESSAGE_UNREGISTER = 10002;
    public static final int JPUSH_MESSAGE_CANCEL_AUTHORIZATION = 10003;
    public static final int JPUSH_MESSAGE_REQUEST_SHARE_DEVICE = 10005;
    public static final int CMD_REQUEST_CANCEL_SHARE_DEVICE_P2P = 10006;
    public static final int CMD_REQUEST_CANCEL_SHARE_DEVICE_ALI = 10007;
    public static final int CMD_REQUEST_DELETE_P2P_DEVICE = 10008;
    public static final int JPUSH_MESSAGE_LOG_UPLOAD = 20001;


    /**
     * RECORD_FILE is 0, so an int field left unset reads as a record file.
     */
    public static final int PICTURE_FILE = 1;
    public static final int RECORD_FILE = 0;

    /**
     * Declared out of order; by value the states are -1 error, 0 no video, 1 start, 2 success, 3
     * failed, 4 offline, 5 message and 7 last frame, with no 6.
     */
    public static final int PLAYER_START_PLAY = 1;
    public static final int PLAYER_UNLINE = 4;
    public static final int PLAYER_PLAY_SUCESS = 2;
    public static final int PLAYER_NO_VIDEO = 0;
    public static final int PLAYER_PLAY_FAILED = 3;
    public static final int PLAYER_ERROR_STATE = -1;
    public static final int PLAYER_MESSAGE = 5;
    public static final int PLAYER_LAST_FRAME = 7;

    public static final int TAG_NO_NETWORK = 0;
    public static final int TAG_PRIVACY_STATEMENT = 1;
    public static final int TAG_USER_AGREEMENT = 2;
    public static final int TAG_PRIVACY_SDK = 3;
    public static final int TAG_PRIVACY_PERMISSIONS = 4;
    public static final int TAG_PERSONAL_INFO_LIST = 5;
    public static final int TAG_PRIVACY_LIST = 6;

    public static final int WIFI_DEVICE_BY_AP = 1;
    public static final int WIFI_DEVICE_BY_WIFI = 2;
    public static final int WIFI_DEVICE_BY_CABLE = 3;

    public static final int FAILED_TYPE_CONNECTWIFI = 1;
    public static final int FAILED_TYPE_LOGON_DEVICE = 2;
    public static final int FAILED_TYPE_SET_INFO = 3;
    public static final int FAILED_TYPE_BIND_DEVICE = 4;
    public static final int FAILED_TYPE_LOGIN_ALI = 5;

    public static final String SOUND_TYPE_CUSTOM = "custom";
    public static final String SOUND_TYPE_SAMPLE = "sample";
    /**
     * Numeric device types 4 and 12 are separate from the string names IPC_TYPE_NAME and
     * NVR_TYPE_NAME and never equal them.
     */
    public static final int DEVICETYPE_IPC = 4;
    public static final int DEVICETYPE_NVR = 12;
    public static final String HW_DECODE_STR = "HW";
    /**
     * Both flags are mutable and start as true; a change made by any class is seen process-wide.
     */
    public static boolean IS_INTERCEPT_TOUCH = true;
    public static boolean IS_FIRST_ENTER = true;
    public static final int SELECT_TYPE_FACE_LIB = 100;
    public static final int SELECT_TYPE_NOTIONS = 200;
    public static final int SELECT_TYPE_CARD = 300;
    public static final int SELECT_TYPE_SEX = 400;
    public static final int SELECT_TYPE_COUNTRY = 500;

    /**
     * Disk states run 0 to 4 and failure is -1, so a negative value alone marks a failed format.
     */
    public static final int DISK_NO_FORMAT = 0;
    public static final int DISK_FORMATED = 1;
    public static final int DISK_HOLD = 2;
    public static final int DISK_READING = 3;
    public static final int DISK_FORMATTING = 4;
    public static final int DISK_FORMAT_FAILED = -1;

    public static final int MODEL_SELECT_TYPE_STANDARD = 0;
    public static final int MODEL_SELECT_TYPE_LITE = 1;
    public static final int MODEL_SELECT_TYPE_MINIMALIST = 2;

    public static final int MODEL_SELECT_FINGERPRINT = 1;
    public static final int MODEL_SELECT_GESTURE_PASSWORD = 2;
    public static final int MODEL_SELECT_UAER_ACCOUNT = 3;
    public static final int MODEL_SELECT_DEVICE_VERTIFY = 4;

    public static final int EVENT_INPUT = 0;
    public static final int EVENT_LEAVE = 1;
    public static final int EVENT_RETENTION = 2;

    public static final int FROM_FINGERPRINT = 1;
    public static final int FROM_GESTURE_PASSWORD = 2;
    public static final int FROM_DEVICE_LIST = 3;

    public static final int FROM_WELCOME_TO_LOGIN = 1;
    public static final int FROM_MENU_TO_LOGIN = 2;
    public static final int FROM_MINE_TO_LOGIN = 3;
    public static final int FROM_LOGINVERIFY_TO_LOGIN = 4;
    public static final int FROM_CHECK_GESTURE_TO_LOGIN = 5;
    public static final int FROM_MAIN_TO_LOGIN = 6;

    public static final int FROM_APP_START = 1;
    public static final int FROM_BACKGROUND = 2;
    public static final int FROM_CHECK_GESTURE_PASSWORD = 3;

    /**
     * Value 3 is shared with FROM_CHECK_GESTURE_PASSWORD and FROM_DEVICE_LIST, so a 3 maps back to
     * one of them only if the group it came from is known.
     */
    public static final int FROM_CHECK_GESTURE_PWD_TODEVICE = 3;



}
