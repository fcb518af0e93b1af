/*
 * Holds the shared codes for this SDK layer: command codes for device get and set requests, player
 * and PTZ control codes, callback event IDs, ability items, alarm types and levels, audio and
 * stream options, error codes, size limits and product key names. Every member is static, so
 * callers read them through the class and never need an instance. Almost all of them are final,
 * but three ints are not, and the elements of the sample-rate array can still be written, so those
 * values can change at run time for every reader. The same number often appears in several groups,
 * so a value only has a meaning next to the request, callback or field that carries it.
 */
package com.mobile.basesdk.config;

/**
 * No constructor is declared, so the implicit public one exists, but no member depends on an
 * instance.
 */
public class SDKMacro {

    //AUDIO CHANNEL
    public static final int AUDIO_CHANNEL = 2;
    // 采样率值
    public static final int[] ALI_AUDIO_SAMPLE_ARR = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

    public static final int LIGHT_ENABLE = 1;

    public static final int GET_CHANNEL_NUM = 15;
    /**
     * GET and SET codes for one setting follow no fixed rule. SET_COMMON_PARA is 0x11 and GET is
     * 0x12, but GET_VIDEO_PARA is 0x30 while SET_VIDEO_PARA is 0x1d, so a SET code can never be
     * derived from its GET code.
     */
    public static final int GET_COMMON_PARA = 0x12;    // 获取设备常用参数配置
    public static final int SET_COMMON_PARA = 0x11;    // 设置设备常用参数配置
    public static final int GET_ABILITY_ASSEMBLE = 0x59;    // 获取能力集合
    public static final int GET_USER_LIST = 0x24;         // 获取用户列表
    public static final int GET_ALARM_CONFIG = 0x1a;      // 获取移动侦测、报警配置
    public static final int GET_VIDEO_PARA = 0x30;      // 获取视频参数
    public static final int SET_VIDEO_PARA = 0x1d;      // 设置视频参数
    public static final int GET_STORAGE_SCHEDULE = 0x21;          // 获取录像计划
    public static final int SET_STORAGE_SCHEDULE = 0x22;          // 设置录像计划
    public static final int GET_MANUAL_RECORD = 0x4F;    // 获取通道手动录像计划
    public static final int SET_MANUAL_RECORD = 0x4E;    // 设置通道手动录像计划
    /**
     * Here SET is one below GET (0x8 and 0x9), as with manual record (0x4E and 0x4F). Storage
     * schedule runs the other way, with GET at 0x21 and SET at 0x22.
     */
    public static final int GET_CHANNEL_CAPTION = 0x9;    //获取设备前端保存的OSD名称
    public static final int SET_CHANNEL_CAPTION = 0x8;

    /**
     * 播放状态
     *
     */
    // 播放
    public static final int PLAYER_PLAY = 1;
    // 暂停
    public static final int PLAYER_PAUSE = 2;
    // 停止下载
    public static final int PLAYER_STOP_DOWNLOAD = 26;
    // 打开声音
    public static final int PLAYER_OPEN_AUDIO = 7;
    // 关闭声音
    public static final int PLAYER_CLOSE_AUDIO = 8;
    // 快进
    public static final int PLAYER_FAST = 23;
    // 后退
    public static final int PLAYER_BACKWARD = 24;
    // 单步
    public static final int PLAYER_STEP = 25;

    /**
     * 云台控制命令。
     * 用于控制云台移动，包括镜头变倍、变焦。
     */
    //镜头变倍
    public static final int PTZ_CMD_ZOOM_IN = 0x71; // 放大。
    /**
     * The PTZ_CMD codes span 0x64 to 0x72, which is 100 to 114 in decimal. The zoom pair takes the
     * top two codes, 0x71 and 0x72.
     */
    public static final int PTZ_CMD_ZOOM_OUT = 0x72; // 缩小。
    //镜头变焦
    public static final int PTZ_CMD_FOCUS_ON = 0x70; // 焦点前调。
    /**
     * The focus pair is ordered against the zoom pair: FOCUS_OUT 0x6f sits one below FOCUS_ON
     * 0x70.
     */
    public static final int PTZ_CMD_FOCUS_OUT = 0x6f; // 焦点后调。
    //云台移动
    public static final int PTZ_CMD_STOP = 0x64; // 停止所有。
    public static final int PTZ_CMD_MOVE_UP = 0x65; // 向上。
    public static final int PTZ_CMD_MOVE_DOWN = 0x66; // 向下。
    public static final int PTZ_CMD_MOVE_LEFT = 0x67; // 向左。
    public static final int PTZ_CMD_MOVE_RIGHT = 0x68; // 向右。
    /**
     * The diagonals are not declared in numeric order: up-left is 0x69, down-left 0x6a, up-right
     * 0x6b and down-right 0x6c. A diagonal therefore cannot be reached by adding an offset along
     * the declared sequence.
     */
    public static final int PTZ_CMD_MOVE_UPLEFT = 0x69; // 上左。
    public static final int PTZ_CMD_MOVE_UPRIGHT = 0x6b; // 上右。
    public static final int PTZ_CMD_MOVE_DOWNLEFT = 0x6a; // 下左。
    public static final int PTZ_CMD_MOVE_DOWNRIGHT = 0x6c; // 下右。

    /**
     * 远程回放类型
     */
    // 开始回放
    public static final int REMOTE_PLAY_BACK = 0;
    // 云存储回放
    public static final int CLOUD_PLAY_BACK = 1;
    // 回放重传关闭
    public static final int PLAYBACK_RETRANSMIT_OFF = 0;

    /**
     * 枪机前端接口
     *
     * 对应GUI库枪机，IPC_GJ，IPC_GJ_OUT
     */

    // 方向操作
    public static final int GUI_PTZ_LOCAL_CODE_UP				= 1;
    /**
     * This is a separate numbering from PTZ_CMD above. Up is 1 here but 0x65 (101) there, and the
     * range 1 to 40 used here never reaches the range 100 to 114 used there.
     */
    public static final int GUI_PTZ_LOCAL_CODE_DOWN				= 2;
    public static final int GUI_PTZ_LOCAL_CODE_LEFT				= 3;
    public static final int GUI_PTZ_LOCAL_CODE_RIGHT			= 4;
    public static final int GUI_PTZ_LOCAL_CODE_RIGHTUP			= 5;
    public static final int GUI_PTZ_LOCAL_CODE_LEFTUP			= 6;
    public static final int GUI_PTZ_LOCAL_CODE_RIGHTDOWN		= 7;
    public static final int GUI_PTZ_LOCAL_CODE_LEFTDOWN			= 8;
    /**
     * The directions take 1 to 8 and STOP is 9. The later groups use 10 to 15 for zoom and focus,
     * 17 to 22 for iris, wiper and light, 25 and 28 for presets, 29 and 30 for auxiliary, and 38
     * to 40 for back focus. That leaves 16, 23, 24, 26, 27 and 31 to 37 unassigned in this set.
     */
    public static final int GUI_PTZ_LOCAL_CODE_STOP				= 9;

    public static final int GUI_PTZ_LOCAL_CODE_ASS_ON			= 29;		// 辅助开
    public static final int GUI_PTZ_LOCAL_CODE_ASS_OFF			= 30;		// 辅助关
    // 预置点操作
    public static final int GUI_PTZ_LOCAL_CODE_GO_PRESET		= 25;
    /**
     * Going to a preset (25) and saving one (28) are not adjacent codes.
     */
    public static final int GUI_PTZ_LOCAL_CODE_SET_PRESET		= 28;

    // 电照灯操作
    public static final int GUI_PTZ_LOCAL_CODE_LIGHT_ON			= 21;		// 灯光开
    public static final int GUI_PTZ_LOCAL_CODE_LIGHT_OFF		= 22;		// 灯光关

    // 雨刷操作
    public static final int GUI_PTZ_LOCAL_CODE_WIPE_START		= 19;		// 雨刷开
    public static final int GUI_PTZ_LOCAL_CODE_WIPE_STOP		= 20;		// 雨刷关

    // 光圈操作
    public static final int GUI_PTZ_LOCAL_CODE_IRIS_ASC			= 17;
    public static final int GUI_PTZ_LOCAL_CODE_IRIS_DEC			= 18;

    // 1. 变倍操作
    public static final int GUI_PTZ_LOCAL_CODE_ZOOM_ASC			= 10;
    public static final int GUI_PTZ_LOCAL_CODE_ZOOM_DEC			= 11;
    /**
     * Zoom and focus each have three codes: increase, decrease and an explicit stop (12 and 15).
     * Iris has only increase and decrease, 17 and 18.
     */
    public static final int GUI_PTZ_LOCAL_CODE_ZOOM_STOP		= 12;
    // 2. 调焦
    public static final int GUI_PTZ_LOCAL_CODE_FOCUS_ASC		= 13;
    public static final int GUI_PTZ_LOCAL_CODE_FOCUS_DEC		= 14;
    public static final int GUI_PTZ_LOCAL_CODE_FOCUS_STOP		= 15;

    // 3.后焦
    public static final int GUI_PTZ_LOCAL_CODE_BACKFOCUS_ASC		= 38;  //后焦增
    public static final int GUI_PTZ_LOCAL_CODE_BACKFOCUS_DEC		= 39;  //后焦减
    /**
     * Back focus repeats the increase, decrease and stop pattern at 38 to 40.
     */
    public static final int GUI_PTZ_LOCAL_CODE_BACKFOCUS_STOP		= 40;  //停止后焦

    /** Remote play buffer count. */
    //远程回放BufferCount,取值范围1-50
    public static final int BUFFER_COUNT_DEFAULT = 5;
    //远程回放BufferCount.,取值范围1-50
    public static final int BUFFER_COUNT_HIGH = 50;
    //远程回放Jitter buffer,取值范围0-5000，单位ms
    public static final int JITTER_BUFFER_DEFAULT = 1000;
    //远程回放Jitter buffer,取值范围0-5000，单位ms
    public static final int JITTER_BUFFER_LOW = 500;
    /** Callback data. */
    // 客户端下载中回调事件ID
    public static final int CLIENT_EVENT_FILE_DOWNLOND_ING = -10000;
    /**
     * These two download errors, 56 and 57, and the decoder errors 53 to 55 below form one block
     * of event IDs from 53 to 57. The in-progress download event above is -10000, below every
     * other event ID in the class.
     */
    public static final int CLIENT_EVENT_DOWNLOAD_PICTURE_ERROR = 56;  //下载图片失败
    public static final int CLIENT_EVENT_FILE_NOT_EXIST = 57;  //下载文件不存在
    public static final int CLIENT_EVENT_HW_REAL_DECODER_ERROR = 53;    //播放接口返回给界面的错误码，表示实时解码错误
    public static final int CLIENT_EVENT_HW_HARD_DECODER_ERROR = 54;    //播放接口返回给界面的错误码，表示硬解码错误
    public static final int CLIENT_EVENT_HW_LOCAL_DECODER_ERROR = 55;    //播放接口返回给界面的错误码，表示本地解码错误

    /* 播放窗口回调事件 */
    // 回放播放结束
    public static final int CLIENT_EVENT_FILE_PLAY_END = 28;
    //实时流数据加密回调事件ID
    public static final int CLIENT_EVENT_VIDEO_ENCRYPT = 26;
    //实时流数据解密过程的回调事件ID
    public static final int CLIENT_EVENT_DECRYPT_FAILED = 27;
    /**
     * 0x28 and 0x29 are 40 and 41. The first-frame events therefore sit above the decimal events
     * 25 to 29 without overlapping them, and the PTZ failure, lock and lower events continue at
     * 0x2A to 0x2C, which is 42 to 44.
     */
    public static final int CLIENT_EVENT_REALPLAY_FIRST_FRAME = 0x28;
    public static final int CLIENT_EVENT_HARDPLAY_FIRST_FRAME = 0x29;    //硬解码第一帧播放事件
    public static final int CLIENT_EVENT_REALPLAY_CODEC_NOT_SUPPORT = 29;
    public static final int CLIENT_EVENT_SELECT_CHANGE = 25;
    // 前端无视频
    public static final int CLIENT_EVENT_FRONT_NO_VIDEO = 21;
    /* 磁盘格式化回调事件 */
    public static final int CLIENT_EVENT_FORMAT_DISK_PROCESS = 49;   //设备磁盘格盘进度返回
    /**
     * Format progress is 49 and success is 50, so the two disk events are consecutive.
     */
    public static final int CLIENT_EVENT_FORMAT_DISK_SUCCESS = 50;   //磁盘格盘成功

    /** Max count. */
    // 当前设备支持的最大通道数
    public static final int MAX_GET_CHANNEL_INFO_CHANNEL_NUM = 32;

    //播放相关
    public static final int EVENT_REALPLAY_START = 13;
    /**
     * Real-play start and stop are 13 and 14. The same numbers are ENABLE_ABILITY_FLASH and
     * ENABLE_ABILITY_LASER, so the field that carries them decides which one is meant.
     */
    public static final int EVENT_REALPLAY_STOP = 14;
    public static final int UPDATE_LOADING_STAGE_STATE_BUFFERING = 84;
    public static final int CLIENT_EVENT_PTZ_FAILED = 0x2A;
    public static final int CLIENT_EVENT_PTZ_LOCK = 0x2B;
    public static final int CLIENT_EVENT_PTZ_LOWER = 0x2C;

    /*屏幕相关*/
    public static final int DRAW_FACE_RECT_WIDTH = 176;
    public static final int DRAW_FACE_RECT_HEIGH = 144;
    public static final int DRAW_IRRI_SIZE_RATE = 35;

    //白色灯
    public static final int CMD_ALERT_TYPE_WHITE_LIGHT = 1;
    //镭射灯
    public static final int CMD_ALERT_TYPE_LASTER = 2;
    //暂停状态
    public static final int CMD_ALERT_TYPE_PAUSE_STATE = 3;
    //分项告警开关
    public static final int CMD_ALERT_TYPE_ALERT_ENABLE = 4;
    //高级侦测报警类型
    public static final int CMD_ALERT_TYPE_ADV_MOTION_ALARM = 5;
    //人脸报警告警类型
    public static final int CMD_ALERT_TYPE_FACE_ALARM = 6;
    //红色灯
    public static final int COMMON_CMD_RED_LIGHT = 7;

    //阿里人脸报警类型
    public static final int ALI_FACE_ALARM_TYPE = 7;
    //人脸报警类型
    public static final int FACE_ALARM_TYPE = 15;

    /***********************************************************************/
    /*     移动侦测、遮挡、视频丢失、智能事件的联动配置定义  start            */
    /***********************************************************************/
    /* 移动侦测、遮挡、视频丢失、智能事件联动配置类型定义值 */
    // 实时移动侦测报警
    public static final int TYPE_MOTION_ALARM = 0x01;
    // 视频丢失警告
    public static final int TYPE_LOST_ALARM = 0x02;
    // 视频遮挡警告
    public static final int TYPE_COVER_ALARM = 0x03;
    // 智能报警
    public static final int TYPE_INTEL_ALARM = 0x04;
    // 外部报警
    public static final int TYPE_ALARMPORT_ALARM = 0x05;
    // 推送报警警告
    public static final int TYPE_ALARM_PUSH_ENABLE = 0x00;
    /** ******************************************************************** */

    // 智能分析类型
    public static final int VCA_TYPE_ALERT_WATER = 15;
    public static final int VCA_TYPE_SEDIMENT = 35;

    // 绊线
    public static final int MAX_ILLEGAL_AREA_NUM = 12;
    public static final int MAX_ILLEGAL_PARKING_POINTNUM = 16;
    public static final int MAX_RELE_LINE_NUM = 64;

    // 闪光报警最大级别
    public static final int MAX_LEVEL_TYPE = 4;
    // 高级报警级别
    public static final int HIGH_ALARM_LEVEl = 0;
    // 预高级报警级别
    public static final int PRE_HIGH_ALARM_LEVEl = 1;
    // 预低级报警级别
    public static final int PRE_LOW_ALARM_LEVEl = 2;
    // 低级报警级别
    public static final int LOW_ALARM_LEVEl = 3;
    // 最高报警级别
    public static final int MAX_ALARM_LEVEl = 4;

    // 跳转开始连接IPC的消息
    public static final int EVENT_SIP_REG_SUCCESS = 0;
    /**
     * The connection events count up from 0. Registration success, timeout and failure take 0 to
     * 2, and login success, login failure and disconnect take 3 to 5.
     */
    public static final int EVENT_SIP_REG_TIMEOUT = 1;
    public static final int EVENT_SIP_REG_FAILED = 2;          //SIP注册失败
    public static final int EVENT_LOGIN_SUCCESS = 3;           //IPC登陆成功
    public static final int EVENT_LOGIN_FAILED = 4;            //IPC登陆失败
    public static final int EVENT_LOGIN_DISCONNECT = 5;        //IPC端主动断开通信链路

    // 告警配置信息
    public static final int SET_ALARM_ENABLE = 1;        // 设置告警使能
    public static final int GET_ALARM_ENABLE = 2;        // 获取告警使能
    public static final int GET_ALL_ALARM_ENABLE = 0x28;        // 获取全部告警使能
    public static final int SET_ALARM_LINK = 0x14;        //设置报警联动配置
    public static final int GET_CHANNEL_STATUS = 0x1e;    //获取通道状态
    public static final int GET_ALARAM_RULE = 0x1f;    //获取报警规则
    public static final int SET_ALARAM_RULE = 0x20;    //设置报警规则
    public static final int GET_VIDEO_RECORD_FILE = 0x4b;    //获取录像文件
    //视频分析
    public static final int GET_VIDEO_ALERT_TYPE_LIST = 0x48;    //获取视频分析列表
    public static final int GET_VIDEO_ALERT_LINE_TYPE = 0x49;    //获取视频分析子类型
    public static final int SET_VIDEO_ALERT_LINE_TYPE = 0x4A;    //设置视频分析子类型
    //录像计划
    public static final int SET_RECORD_RULE = 0x4D;    //设置录像计划
    /**
     * Device time uses SET 0x6 and GET 0x7. Version, update and update status then take 0xc to
     * 0xe.
     */
    public static final int GET_DEV_TIME = 0x7;    //获取设备校时
    public static final int SET_DEV_TIME = 0x6;    //设置设备校时
    public static final int GET_DEVICE_VERSION = 0xc;    //获取设备版本
    public static final int SET_DEVICE_UPDATE = 0xd;    //设置设备升级
    public static final int GET_DEVICE_UPDATE_STATUS = 0xe;    //获取设备升级状态
    public static final int SET_CHANGE_SVRIP = 0x63;    //设置SVR IP
    /**
     * Time sync, manual record enable and alarm record enable form SET and GET pairs at 0x29/0x2a,
     * 0x2b/0x2c and 0x2d/0x2e. In each pair SET is the lower, odd code.
     */
    public static final int GET_MANUAL_RECORD_ENABLE = 0x2c;    //获取手动录像启用状态
    public static final int SET_VIDEO_FLIP = 0x4;    //设置视频翻转
    public static final int FLIP_VERTICAL = 3;    //垂直翻转
    public static final int GET_TIME_SYNCHRONIZATION = 0x2a;    //获取时间同步
    public static final int GET_ALARM_RECORD_ENABLE = 0x2e;    //获取告警录像启用状态
    /**
     * Disk format 0x39 starts an unbroken run up to 0x3f: disk info 0x3a, login failure reason
     * 0x3b, light config set 0x3C and get 0x3D, protect enable 0x3e and alert plan status 0x3f.
     */
    public static final int SET_FORMAT_DISK_CONFIG = 0x39;    //磁盘格式化

    //设备搜索方式
    public static final int SEARCH_MODE_BRODCAST = 1;    //广播方式
    public static final int CHANNEL_ALERT_TYPE = 1;    //服务器获得硬件上报时协议的type
    public static final int SET_DEVICE_DHCP = 0x62;    //设置DHCP

    /**
     * Ability, common switch set and get, and 3D location take 0x44 to 0x47, directly before the
     * video-analysis codes at 0x48. Here SET (0x45) is below GET (0x46).
     */
    public static final int GET_DEVICE_ABILITY = 0x44;    //获取设备支持的功能
    public static final int SET_COMMON_SWITCH = 0x45;    //设置通用开关
    public static final int GET_COMMON_SWITCH = 0x46;    //获取通用开关
    public static final int SET_3D_LOCATION = 0x47;    //3D定位

    public static final int SINGLE_COLOR_GAUGE = 0;    //单色仪表盘样式
    public static final int MUTIL_COLOR_GAUGE = 1;    //彩色仪表盘样式
    /**
     * The alert channel list 0x33 is followed by the channel alert config get 0x34 and set 0x35.
     */
    public static final int GET_CHANNEL_ALERT_CONFIG = 0x34;    //获取通道灯光报警配置状态
    public static final int SET_CHANNEL_PROTECT_ENABLE = 0x3e;    //设置通道守卫状态
    //设置时间同步使能
    public static final int SET_TIME_SYNCHRONIZATION = 0x29;    //设置时间同步
    //手动录像配置相关
    public static final int SET_MANUAL_RECORD_ENABLE = 0x2b;    //设置手动录像启用

    public static final int GET_LIGHT_CONFIG = 0x3D;    //获取灯光配置状态

    public static final int SET_ALARM_RECORD_ENABLE = 0x2d;    //设置告警录像启用
    public static final int SET_CHANNEL_ALERT_CONFIG = 0x35;    //设置通道灯光报警配置状态
    //灯光配置
    public static final int SET_LIGHT_CONFIG = 0x3C;    //设置灯光配置状态
    /**
     * Preset config is 0x43, alarm out port set is 0x42 and audio decode config is 0x40. The
     * matching alarm-out-port get is declared near the end as decimal 65, which is 0x41.
     */
    public static final int SET_PRESET_CONFIG = 0x43;    //设置预置点配置
    public static final int GET_ADEC_CONFIG = 0x40;    //获取音频解码配置
    public static final int SET_ALARM_OUT_PORT = 0x42;    //设置报警输出口

    public static final int GET_ALERT_CHANNEL_LIST = 0x33;    // 获取报警通道列表
    //录像文件存储位置
    public static final int REC_FILE_LOCATION_NORMAL = 0;
    public static final int REC_FILE_LOCATION_GATEWAY = 1;
    //设备能力项
    public static final int ENABLE_ABILITY_SD_RECORD = 1;
    public static final int ENABLE_ABILITY_VC_CHANNEL = 2;
    public static final int ENABLE_ABILITY_LOCAL_TALK = 3;
    public static final int ENABLE_ABILITY_IPC_TALK = 4;
    public static final int ENABLE_ABILITY_TALK_SAMPLING = 5;
    public static final int ENABLE_ABILITY_AUTHOR = 6;
    public static final int ENABLE_ABILITY_SINGEL_REMOTEPLAY = 7;
    public static final int ENABLE_ABILITY_MD5 = 8;
    public static final int ENABLE_ABILITY_PTZ = 9;
    public static final int ENABLE_ABILITY_IPC_ALARM_ABILITY = 10;
    public static final int ENABLE_ABILITY_SINGEL_HOLE = 11;
    public static final int ENABLE_ABILITY_SPECIAL_WARNING = 12;
    public static final int ENABLE_ABILITY_FLASH = 13;
    public static final int ENABLE_ABILITY_LASER = 14;
    public static final int ENABLE_ABILITY_3D_POINT = 15;
    /**
     * The ability items are decimal 1 to 20, with presetting 16 declared after cruise 17. TRC
     * alone is hex 0x72, which is 114, outside that run and equal to PTZ_CMD_ZOOM_OUT.
     */
    public static final int ENABLE_ABILITY_TRC = 0x72;
    //前端支持的轮巡、预置点功能
    public static final int ENABLE_ABILITY_CRUISE = 17;
    public static final int ENABLE_ABILITY_PRESETTING = 16;

    public static final int ENABLE_ABILITY_VIGILANCE = 18;
    //使用此专标识是否支持新版本高级侦测
    public static final int ENABLE_ABILITY_ADV_MOTION_ALARM = 19;
    public static final int ENABLE_ABILITY_CLOUD_UPDATE = 20;

    //设备升级状态
    public static final int DEV_HAVE_NO_NEW_VERSION = 0;
    public static final int DEV_HAVE_NEW_VERSION = 1;

    //主码流标识
    public static final int MAIN_STREAM = 0;
    //子码流标识
    public static final int SUB_STREAM = 1;

    public static final int MODULE_CONFIG = 135;
    //通道报警
    public static final int ALERT_CHANNEL_REMOVAL = 0;
    public static final int ALERT_CHANNEL_PROTECT = 1;
    //事件类型
    public static final int ALERT_PLAN = 1;
    //获取告警线数量
    public static final int T_LINE_SIZE = 64;
    // 对讲终端类型
    public static final int TALK_TYPE_IPC = 2;
    /**
     * Talk terminal types give IPC 2 and NVR 1.
     */
    public static final int TALK_TYPE_NVR = 0x1;

    // 对讲音频编码类型
    public static final int TALK_AUDIO_TYPE_G711A = 1;
    public static final int TALK_AUDIO_TYPE_G711U = 2;
    public static final int TALK_AUDIO_TYPE_ADPCM = 3;
    public static final int TALK_AUDIO_TYPE_AAC = 22;

    // 录音音频编码类型
    public static final int AUDIO_RECORD_TYPE_AAC = 1;
    /**
     * Talk and recording number their codecs separately. G711A is 1 for talk but 3 for recording,
     * and AAC is 22 for talk but 1 for recording, so a talk codec value cannot stand in for a
     * recording codec value.
     */
    public static final int AUDIO_RECORD_TYPE_AMR = 2;
    public static final int AUDIO_RECORD_TYPE_G711A = 3;
    public static final int AUDIO_RECORD_TYPE_G711U = 4;
    public static final int AUDIO_RECORD_TYPE_ADPCM = 5;
    public static final int AUDIO_RECORDING_MODIFY = 4;

    public static final int AUDIO_TYPE_FIXED = 0;    //固定频率
    public static final int AUDIO_TYPE_CUSTOM = 1;    //自定义频率

    //获取告警线数量
    public static final int T_LINE_DEL_SIZE = 8;
    public static final int EXTREMELY_RATIO = 10000;
    //网络断开原因
    public static final int REASON_DISCONNECT_NOT_ACCEPTABLE = 0x196;
    public static final int REASON_DISCONNECT_BUSY_HERE = 0x1E6;
    //硬件解码
    public static final int HARD_DECODER = 0;
    //软件解码
    public static final int SOFT_DECODER = 1;
    //固件版本类型
    public static final int DEV_CLIENT_TYPE_NORMAL = 0x1;
    public static final int DEV_CLIENT_TYPE_GATEWAY = 0x2;
    //MS服务连接类型
    public static final int CONNECT_TYPE_MS = 2;

    public static final int ERROR_NOT_SHARE_SELF = -25;

    //错误码定义
    public static final String MAX_CONNECT_IPC = "406";
    public static final String MAX_CONNECT_NVR = "486";
    //请求获取的能力集合
    public static final int ATTR_PARAM_TYPE_NUM = 256;  //支持最多的能力项
    //人脸特征属性类型
    public static final int ATTR_TYPE_FACE_AGE = 0;
    public static final int ATTR_TYPE_FACE_GENDER = 1;
    public static final int ATTR_TYPE_FACE_NATION = 2;
    public static final int ATTR_TYPE_FACE_QUALITY = 3;
    public static final int ATTR_TYPE_OBJECT = 4;
    public static final int ATTR_TYPE_ALARM_STATUS = 5;
    public static final int ATTR_TYPE_SCENE_NO = 6;
    public static final int ATTR_TYPE_RULE_NO = 7;
    public static final int ATTR_TYPE_ALARM_COUNT = 8;
    public static final int ATTR_TYPE_HIDE_TARGET = 9;
    public static final int ATTR_TYPE_VCA_TYPE = 0xA;
    /**
     * After VCA type 0xA (10), the gauge types jump to 0x11 and 0x12, which is 17 and 18, leaving
     * 11 to 16 unassigned. Every attribute type here is well below the 256 given by
     * ATTR_PARAM_TYPE_NUM.
     */
    public static final int ATTR_TYPE_GAUGE_DATA = 0x11; 				// 仪表盘数据
    public static final int ATTR_TYPE_GAUGE_POSITIVE = 0x12; 				// 仪表盘阳性
    public static final int ATTR_PARAM_NUM = 16;  //最多支持多少个用于返回能力的结构体
    public static final int ATTR_UD_NUM = 16;
    public static final int USERDATA_FLAG_VIRTUAL_RULE_DATA = 0xFEE8;   /* 虚拟规则 is User-defined FLAG, but only used inside */
    public static final int MAX_FACE_PICTURE_COUNT = 32;  //最多人脸个数

    public static final int MANAGE_ADD_RECORDING = 0;    //通道添加置录像状态
    /**
     * -11 is also EVENT_SQLITE_CORRUPT at the end of the class. A bare -11 cannot tell a missing
     * user from a database error unless the caller knows which call produced it.
     */
    public static final int ERROR_USER_NOT_EXIST = -11; //登录返回用户名不存在
    public static final int RET_NOSUPPORT_PARATYPE = -204; //不支持的参数类型
    /**
     * -205 and -206 follow -204 directly, so these three return codes are consecutive.
     */
    public static final int RET_LIGHTLOGON_NETERROR = -205;
    public static final int RET_LIGHTLOGON_GET_TIME_OUT = -206;
    public static final int ADD_DATA_IS_EXISTED = -30;    //数据已经存在
    public static final int LOCAL_SETTING_SUCCESS = 0;    //本地设置成功

    /**
     * The twelve strings form a grid of NVR, IPC and multi against standard, OEM, GJ and GJ OEM
     * builds. All twelve values are distinct from one another.
     */
    public static final String NVR_OEM_PK = "NVR_OEM_PRODUCT_KEY";   //一机一密OEM PK
    public static final String IPC_OEM_PK = "IPC_OEM_PRODUCT_KEY";   //一机一密OEM PK
    public static final String Multi_OEM_PK = "MULTI_OEM_PRODUCT_KEY";   //一机一密OEM PK
    public static final String IPC_PK = "IPC_PRODUCT_KEY";   //正式版本IPC的PK
    public static final String NVR_PK = "NVR_PRODUCT_KEY";   //正式版NVR的 PK
    public static final String Multi_PK = "MULTI_PRODUCT_KEY";  //多目的正式版本PK
    public static final String NVR_GJ_PK = "NVR_GJ_PRODUCT_KEY";   //枪机正式版本NVR的PK
    public static final String IPC_GJ_PK = "IPC_GJ_PRODUCT_KEY";   //枪机正式版本IPC的PK
    public static final String Multi_GJ_PK = "MULTI_GJ_PRODUCT_KEY";  //枪机多目正式版本PK
    public static final String NVR_GJ_OEM_PK = "NVR_GJ_OEM_PRODUCT_KEY";  //定制枪机NVR的PK
    public static final String IPC_GJ_OEM_PK = "IPC_GJ_OEM_PRODUCT_KEY";  //定制枪机IPC的PK
    public static final String Multi_GJ_OEM_PK = "MULTI_GJ_OEM_PRODUCT_KEY"; //定制枪机多目的PK

    /*获取设备网络黑白名单*/
    public static final int GET_NETWORK_BLACKWHITE_LIST = 0x27;
    /*设置设备网络黑白名单*/
    public static final int SET_NETWORK_BLACKWHITE = 0x26;

    //获取设备当前告警时间片状态
    public static final int GET_ALERT_PLAN_CHANNELS_STATUS = 0x3f;
    //获取登录失败原因
    public static final int GET_LOGIN_FAILED_REASON = 0x3b;
    //获取设备磁盘信息
    public static final int GET_DISK_INFO = 0x3a;

    /**
     * 0x50 is 80, which is also CLIENT_EVENT_VITAL_SINGS, and 0x51 is 81, which is also
     * CLIENT_EVENT_HARDPLAY_ENCRYPT.
     */
    public static final int EVENT_GET_UPLOAD_ID = 0x50;    //获取设备上传消息的UploadID
    public static final int EVENT_GET_SUB_DEVICE_FINISH = 0x51;    // 获取子设备状态回调完成

    /**
     * User config 0x23 sits between user list 0x24 and the codes below it. Those are reboot or
     * shutdown 0x25 and the network list set and get at 0x26 and 0x27.
     */
    public static final int SET_USER_MANGE = 0x23;    //设置用户配置
    public static final int GET_AUTH_INFO = 0x32;    //获取设备锁定信息
    public static final int SET_DEV_REBOOT_OR_SHUTDOWN = 0x25;    //设置设备重启或关机

    /**
     * Together with GET_ABILITY_ASSEMBLE 0x59, these codes fill 0x58 to 0x5B. With SET_DEVICE_DHCP
     * and SET_CHANGE_SVRIP they also fill 0x62 to 0x64. 0x64 and 0x66 equal PTZ_CMD_STOP and
     * PTZ_CMD_MOVE_DOWN, so only the kind of request tells them apart.
     */
    public static final int GET_DEVICE_WIFI_RESET_ABILITY = 0x66;    //获取设备wifi扫描重置的能力
    public static final int GET_ALI_SN = 0x64;    // 获取阿里云SN
    public static final int GET_DEVICE_IS_CN = 0x5B;    //查询设备是否为国内机型
    public static final int SET_USER_RESERVEPHONE = 0x58; // 设置用户预留手机号
    public static final int GET_DEVICE_ACTIVATION = 0x5a;       // 获取设备激活信息


    /**
     * Unlike nearly every other field, these two are not final. Any code can reassign them for the
     * whole process, and because they are not compile-time constants they cannot be switch case
     * labels. Their values, 1005 and 1007, stand apart from every other code.
     */
    public static int HARD_PLAYER_GET_PLAT_TIME = 1007;	//服务器时区校时
    public static int HARD_PLAYER_BY_TIME_PLAY_TIME_EX = 1005;	//多段回放

    /* 硬件播放器消息*/
    public static final int CLIENT_EVENT_HARDPLAY_PLAY_OVER = 63;	// 超出时间段后，退出回放窗口
    /**
     * Also not final. The value 1 is only the starting value, and every reader sees whatever was
     * last assigned.
     */
    public static int TALK_MODEL = 1;
    public static final int CLIENT_EVENT_LOGIN_USERNAMEORPASSWORD_ERROR = 47;    // 登陆失败，用户名或密码错误
    public static final int CLIENT_EVENT_LOGIN_DEVICE_LOCKED = 48;    // 登陆失败,用户名或密码错误超过次数
    public static final int CLIENT_EVENT_SHOW_DEVICE_POSITION = 85;    //显示设备定位对话框
    /**
     * Following the formula, a 1920-pixel-wide image in a 960-pixel-wide view gives 1920/960*10000
     * = 20000, and dividing by the factor again gives a ratio of 2. For 1280/960 the scaled value
     * is 13333, which keeps four decimal places when held in an int.
     */
    public static final int RULE_ZOOM_FAACTOR = 10000;    //绊线缩放因子 图片宽高/控件宽高*RULE_ZOOM_FACTOR/RULE_ZOOM_FAACTOR
    public static final int CLIENT_EVENT_VITAL_SINGS = 0x50;    //客户端生命体征
    /**
     * 0x4E, 0x4F and 0x50 are 78, 79 and 80. With 81 to 83 further down, they form a run of event
     * IDs from 78 to 83.
     */
    public static final int CLIENT_EVENT_LOGIN_TALK_STOP_FROM_DEV = 0x4F;    //登录后设备端停止对讲
    public static final int CLIENT_EVENT_TALK_STOP_FROM_DEV = 0x4E;    //设备端停止对讲
    /**
     * Talk success and failure are 17 and 18 in decimal.
     */
    public static final int CLIENT_EVENT_TALK_SUCCESS = 0x11;    //对讲成功
    public static final int CLIENT_EVENT_TALK_FAILED = 0x12;    //对讲失败
    public static final int CLIENT_EVENT_START_TALK_NO_SUPPORT = 75;    //不支持对讲
    public static final int CLIENT_EVENT_MAX_CONNECT_COUNT = 22;
    public static final int CLIENT_REMOTEPLAY_INTERRUPT = 23;
    public static final int CLIENT_EVENT_REALPLAY_MAX_COUNT = 32;    // 播放超过最大链接数量
    public static final int CLIENT_EVENT_HIDE_DEVICE_POSITION = 86;    //隐藏设备定位对话框
    public static final int CLIENT_EVENT_LOST_VIDEO_FRAME = 58;    //视频播放丢帧


    public static final int CLIENT_EVENT_SIP_REG_CHANGE = 64;    //SIP注册状态变化
    public static final int CLIENT_EVENT_INIT_SUCCESS = 65;    //播放器初始化事件回调ID
    /**
     * 0x44 is 68, the same value as CLIENT_EVENT_UPLOAD_FACE_PIC_STOP below.
     */
    public static final int CLIENT_EVENT_STOP_TALK = 0x44;    //语音对讲结束
    public static final int CLIENT_EVENT_SIP_REREG_USER = 66;    //用户重新注册
    // 播放器播放错误
    public static final int CLIENT_EVENT_PLAYER_PLAY_ERROR = 67;
    /**
     * 67 is also CLIENT_EVENT_PLAYER_PLAY_ERROR just above. An event of 67 alone cannot tell a
     * play error from the start of face capture.
     */
    public static final int CLIENT_EVENT_UPLOAD_FACE_PIC_START = 67;    //人脸抓拍开始
    public static final int CLIENT_EVENT_UPLOAD_FACE_PIC_STOP = 68;    //人脸抓拍停止
    /**
     * 0x45 and 0x46 are 69 and 70. With 67, 68, 71 and 72, the face-capture events run from 67 to
     * 72 without gaps.
     */
    public static final int CLIENT_EVENT_START_UPLOAD_FACE_PIC_SUCCESS = 0x45;    //启动人脸抓拍接口成功
    public static final int CLIENT_EVENT_START_UPLOAD_FACE_PIC_FAILED = 0x46;    //启动人脸抓拍接口失败
    public static final int CLIENT_EVENT_STOP_UPLOAD_FACE_PIC_SUCCESS = 71;    //停止人脸抓拍接口成功
    public static final int CLIENT_EVENT_STOP_UPLOAD_FACE_PIC_FAILED = 72;    //停止人脸抓拍接口失败
    public static final int CLIENT_EVENT_HARDPLAY_DECRYPT_FAILED = 82;    //时间段回放解密失败
    /**
     * 0x6D is 109, well above the other hard-play events at 30, 63, 81 and 82.
     */
    public static final int CLIENT_EVENT_HARDPLAY_SEEK_READY = 0x6D;    //时间段缓冲完毕,准备拖动
    /**
     * Decimal 65 is 0x41, the get counterpart of SET_ALARM_OUT_PORT 0x42. 65 is also
     * CLIENT_EVENT_INIT_SUCCESS, so its meaning depends on whether a request code or an event ID
     * is being read.
     */
    public static final int GET_ALARM_OUT_PORT = 65;    //获取报警输出口
    public static final int CLIENT_EVENT_RECORD_EVENT_FAILED = 0x53;    //录像事件失败
    public static final int CLIENT_EVENT_HARDPLAY_ENCRYPT = 81;    //硬解码回放数据加密
    /**
     * The playback connection limit is event 30, while the real-play limit above is event 32.
     */
    public static final int CLIENT_EVENT_HARDPLAY_MAX_COUNT = 30;    // 回放播放超过最大链接数量

    /**
     * -11 here matches ERROR_USER_NOT_EXIST. It is one of the few negative codes outside the login
     * and setting results.
     */
    public static final int EVENT_SQLITE_CORRUPT = -11;    // 数据库出错


}
