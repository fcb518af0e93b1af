/*
 * Holds the base SDK's shared constants: broadcast intent action strings, key names, bare int
 * codes for modules and record locations, per-language labels for four video notice kinds and the
 * offline state, and enums that each pair an int code with a display label. Most enums read their
 * label through BCLStringUtils.getString on a string resource inside the constant constructors.
 * Those constructors run once, when the enum type is first initialized, so each label keeps
 * whatever text that call returned at that moment. Callers send or compare getValue() and show
 * getName(). Each enum constant is a single shared instance, so the setters change the label or
 * code seen by every caller in the process.
 */
package com.mobile.basesdk.config;

import com.mobile.basesdk.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Declares no instance state or behaviour of its own; every member is a static constant or a
 * nested enum reached through the class name.
 */
public class TDConstants {
    /*接收IOT透过ALI发送的消息*/
    public static final String ACTION_DEVICE_MESSAGE = "dranonix.intent.action.DEVICE_MESSAGE";
    /*接收请求上传*/
    public static final String ACTION_REQUEST_UPLOAD_DEVICE_MESSAGE = "dranonix.intent.action.UPLOAD_REQUEST_DEVICE_MESSAGE";
    /*接收返回上传*/
    public static final String ACTION_RESPONSE_UPLOAD_DEVICE_MESSAGE = "dranonix.intent.action.UPLOAD_RESPONSE_DEVICE_MESSAGE";
    /*绑定失败的消息*/
    public static final String ACTION_BIND_DEVICE_MESSAGE = "dranonix.intent.action.BIND_DEVICE_MESSAGE";
    /**
     * Intent action strings match only on exact text, so the sender and the receiver of a
     * broadcast must both use the same constant; all actions here share the
     * dranonix.intent.action. prefix.
     */
    public static final String ACTION_TOKEN = "dranonix.intent.action.TOKEN";

    /**
     * The two CONFIG_ constants that follow are plain key strings; the field is spelled
     * CONFIG_NNAME with a doubled N, while its value reads DEVICE_CONFIG_NAME.
     */
    public static final String ACTION_CONFIG_ABILITY = "dranonix.intent.action.REMOTE_CONFIG_ABILITY";
    public static final String CONFIG_NNAME = "DEVICE_CONFIG_NAME";
    public static final String CONFIG_ENABLE = "DEVICE_CONFIG_ENABLE";

    /**
     * Key strings in lower camel case, unlike the upper-case keys elsewhere in this class; string
     * keys are case-sensitive, so a key sent as "channelcount" would not match this one.
     */
    public static final String CHANNEL_COUNT = "channelCount";

    public static final String INFO = "info";
    public static final String EVENT = "event";
    public static final String INUM = "iNum";

    public static final String DEVICE_ID = "deviceId";

    /**
     * The upload keys use upper-case text, and DEVICE_UPLOAD_CH carries the value
     * DEVICE_UPLOAD_CHN, so its name and its text differ.
     */
    public static final String DEVICE_UPLOAD_ID = "DEVICE_UPLOAD_ID";
    public static final String DEVICE_UPLOAD_CH = "DEVICE_UPLOAD_CHN";

    //NONE
    public static final String SHARE_ALARM_CLOSE = "NONE";
    /**
     * The share alarm switch is a string rather than a boolean: off is the exact text NONE and on
     * is MESSAGE_AND_NOTICE, and any other text matches neither constant.
     */
    public static final String SHARE_ALARM_OPEN = "MESSAGE_AND_NOTICE";
    //客户端类型--普通
    public static final int DEV_CLIENT_TYPE_NORMAL = 1;
    //客户端类型--网关
    public static final int DEV_CLIENT_TYPE_GATEWAY = 2;
    /**
     * Module and resource-type codes are bare ints rather than an enum, so nothing in the types
     * stops a module code being passed where a resource type is expected; both families start at
     * 1.
     */
    public static final int MS_MODULE_VS = 1;
    public static final int MS_MODULE_REC = 132;
    public static final int MS_MODULE_CLIENT = 135;
    public static final int MS_RESTYPE_NORMAL = 1;
    /**
     * 32777 exceeds Short.MAX_VALUE (32767), so a cast to short turns it negative: 32777 - 65536 =
     * -32759. Keep it in an int or wider.
     */
    public static final int MS_RESTYPE_CLIENT = 32777;
    //录像存储-普通
    public static final int REC_FILE_LOCATION_NORMAL = 0;
    //录像存储-网关
    public static final int REC_FILE_LOCATION_GATEWAY = 1;
    /**
     * Command codes run 1 to 7 in declaration order, so for this enum getValue() equals ordinal()
     * + 1; for example, TD_CMD_TYPE_ALERT_ENABLE has ordinal 3 and value 4.
     */
    public enum ALI_DEVICE_CMD {
        TD_CMD_TYPE_WHITELIGHT(BCLStringUtils.getString(R.string.cs_cmd_type_whitelight), 1),//声光告警
        TD_CMD_TYPE_LASTER(BCLStringUtils.getString(R.string.cs_cmd_type_laster), 2),//激光告警
        TD_CMD_TYPE_PAUSE_STATE(BCLStringUtils.getString(R.string.cs_cmd_type_pause_state), 3),//暂停状态
        TD_CMD_TYPE_ALERT_ENABLE(BCLStringUtils.getString(R.string.cs_cmd_type_alert_enable), 4),//报警开关
        TD_CMD_TYPE_ADV_MOTION_ALARM(BCLStringUtils.getString(R.string.cs_cmd_type_adv_motion_alarm), 5),//高级移动报警
        TD_CMD_ALERT_TYPE_FACE_ALARM(BCLStringUtils.getString(R.string.cs_cmd_alert_type_face_alarm), 6),//智能报警配置
        TD_CMD_ALERT_TYPE_VIDEO_AlERT(BCLStringUtils.getString(R.string.cs_cmd_alert_type_video_alert), 7); //录像告警

        /**
         * Not final: the constructor fills it from a string resource, and setName can later
         * replace it.
         */
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        /**
         * Replaces the label on the shared constant for the rest of the process; nothing here
         * re-reads the resource text afterwards.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changing the code changes what every caller sends for this command, because the constant
         * is one instance shared by all of them.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Runs once per constant while the enum type initializes. If BCLStringUtils.getString
         * throws here, the type fails to initialize, and every later use of ALI_DEVICE_CMD fails
         * with it.
         */
        ALI_DEVICE_CMD(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Notice type codes run 0 to 3 in the same order as the four label groups below: motion, loss,
     * block, intelligent analysis. They start at 0 while TDAlarmType starts at 1, so motion is 0
     * here but 1 there.
     */
    public static final int DEVICE_NOTICE_VIDEO_MOTION_TYPE = 0;
    public static final int DEVICE_NOTICE_VIDEO_LOSS_TYPE = 1;
    public static final int DEVICE_NOTICE_VIDEO_BLOCK_TYPE = 2;
    public static final int DEVICE_NOTICE_INTELLIGENT_ANALYSIS_TYPE = 3;
    //视频移动文字
    public static final String DEVICE_NOTICE_VIDEO_MOTION_EN = "Video motion";
    /**
     * Each of the four notice groups has 25 language constants, and the suffix set is the same in
     * all four, so a choice made by suffix finds a label for every notice type. JP and JA are
     * separate suffixes with different text.
     */
    public static final String DEVICE_NOTICE_VIDEO_MOTION_KO = "영상 모션 알람";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_DE = "Video-Mobilalarm";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_SE = "Video Rörelselarm";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_IT = "Allarme da movimento video";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_TW = "視頻移動";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_SK = "Video alarm pohybu";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_CZ = "Video pohybový alarm";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_ES = "Alarma de detección de movimiento";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_FR = "Alarme de déplace.du video";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_RU = "Детектор движения";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_JP = "ビデオモーションアラーム";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_TR = "Video hareket alarm";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_IN = "वीडियो मोशन अलार्म";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_AR = "فضفاض تحديث على الفور";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_YN = "Video Gerak Alarm";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_PT = "Alarme de movimento de video";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_PL = "Wykryto ruch";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_HU = "Videó mozgásriasztás";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_JA = "ビデオ移動";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_VI = "Cảnh báo di chuyển video";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_DK = "Video Bevægelsesalarm";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_TH = "\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e20\u0e31\u0e22\u0e27\u0e35\u0e14\u0e35\u0e42\u0e2d\u0e40\u0e04\u0e25\u0e37\u0e48\u0e2d\u0e19\u0e17\u0e35\u0e48";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_CN = "视频移动";
    public static final String DEVICE_NOTICE_VIDEO_MOTION_NL = "Videobewegingsalarm";
    //视频丢失文字
    public static final String DEVICE_NOTICE_VIDEO_LOSS_EN = "Video loss";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_KO = "영상 손실 알람";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_DE = "Videoverlustalarm";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_SE = "Larm för videoförlust";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_IT = "Allarme da perdita video";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_TW = "視頻丟失";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_SK = "Alarm straty videa";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_CZ = "Alarm ztráty videa";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_ES = "Alarma de perdida de vídeo";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_FR = "Alarme de perte du vidéo";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_RU = "Потерян видеосигнал";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_JP = "ビデオ損失アラーム";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_TR = "Video kayıp alarm";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_IN = "वीडियो हानि अलार्म";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_AR = "إنذار حركة الفيديو";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_YN = "Alarm kehilangan video";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_PT = "Alarme de perda de vídeo";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_PL = "Utrata wideo";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_HU = "Videóvesztés riasztás";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_JA = "ビデオロス";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_VI = "Cảnh báo mất video";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_DK = "Alarm for videotab";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_TH = "\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e20\u0e31\u0e22\u0e27\u0e35\u0e14\u0e35\u0e42\u0e2d\u0e2b\u0e32\u0e22";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_CN = "视频丢失";
    public static final String DEVICE_NOTICE_VIDEO_LOSS_NL = "Alarm videoverlies";
    //视频遮挡文字
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_EN = "Video block";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_KO = "영상 은폐 영역 알람";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_DE = "Videoblock-Alarm";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_SE = "Videoocklusionslarm";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_IT = "Allarme da blocco video";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_TW = "視頻遮擋";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_SK = "Video alarm oklúzie";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_CZ = "Video alarm okluze";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_ES = "Alarma de máscara";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_FR = "Alarme de couverture du vidéo";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_RU = "Закрытие объектива";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_JP = "ビデオ閉塞アラーム";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_TR = "Video kapanma alarm";
    /**
     * Written in escapes while the other IN labels are literals; both forms produce ordinary
     * string values that compare equally.
     */
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_IN = "\u0935\u0940\u0921\u093f\u092f\u094b \u0930\u094b\u0921\u093c\u093e \u0905\u0932\u093e\u0930\u094d\u092e";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_AR = "إنذار فقدان الفيديو";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_YN = "Alarm oklusi video";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_PT = "Alarme de oclusão de vídeo";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_PL = "Zakrycie wideo";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_HU = "Videó elzáródási riasztás";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_JA = "ビデオ改ざん";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_VI = "Cảnh báo chặn video";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_DK = "Videookklusionsalarm";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_TH = "\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e1b\u0e34\u0e14\u0e01\u0e31\u0e49\u0e19\u0e20\u0e31\u0e22\u0e27\u0e35\u0e14\u0e35\u0e42\u0e2d";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_CN = "视频遮挡";
    public static final String DEVICE_NOTICE_VIDEO_BLOCK_NL = "Video blokkeeralarm";
    //智能分析文字
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_EN = "Intelligent analysis";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_KO = "스마트 분석";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_DE = "Einblick";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_SE = "Insikt";
    /**
     * The IT, ES and PL labels in this group are the same text, "VCA", so matching this text back
     * to a language cannot tell those three apart.
     */
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_IT = "VCA";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_TW = "智能分析报警";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_SK = "Náhľad";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_CZ = "Porozumění";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_ES = "VCA";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_FR = "Analyse intelligente";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_RU = "Видеоаналитика";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_JP = "洞察";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_TR = "Akıllı analiz";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_IN = "अंतर्दृष्टि";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_AR = "تحليل ذكي";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_YN = "วิเคราะห์";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_PT = "Entendimento";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_PL = "VCA";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_HU = "Betekintés";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_JA = "インテリジェント分析アラーム";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_VI = "Phân tích thông minh";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_DK = "Indsigt";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_TH = "การวิเคราะห์อัจฉริยะ";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_CN = "智能分析";
    public static final String DEVICE_NOTICE_INTELLIGENT_ANALYSIS_NL = "Intelligente analyses";

    //设备离线文字
    public static final String DEVICE_OFFLINE_EN = "Device offline";
    /**
     * The offline labels cover 16 suffixes, fewer than the 25 of the notice groups; SE, SK, CZ,
     * JP, IN, YN, PT, HU and DK have no offline constant, so a lookup by suffix must handle a
     * miss.
     */
    public static final String DEVICE_OFFLINE_KO = "기기 오프라인";
    public static final String DEVICE_OFFLINE_DE = "Gerät offline";
    public static final String DEVICE_OFFLINE_IT = "dispositivo offline";
    public static final String DEVICE_OFFLINE_NL = "apparaat offline";
    public static final String DEVICE_OFFLINE_TW = "設備離線";
    public static final String DEVICE_OFFLINE_TR = "cihaz çevrimdışı";
    public static final String DEVICE_OFFLINE_PL = "urządzenie w trybie offline";
    public static final String DEVICE_OFFLINE_JA = "デバイスがオフライン";
    public static final String DEVICE_OFFLINE_ES = "Dispositivo sin conexión";
    public static final String DEVICE_OFFLINE_VI = "thiết bị ngoại tuyến";
    public static final String DEVICE_OFFLINE_FR = "appareil hors ligne";
    public static final String DEVICE_OFFLINE_AR = "الجهاز حاليا";
    public static final String DEVICE_OFFLINE_RU = "Не в сети";
    public static final String DEVICE_OFFLINE_TH = "อุปกรณ์ออฟไลน์";
    public static final String DEVICE_OFFLINE_CN = "设备离线";

    /*报警类型*/
    public enum TDAlarmType {
        /**
         * Alarm kinds carry only a code, 1 to 4, and no label. Each code is one higher than the
         * matching DEVICE_NOTICE_*_TYPE code; for example, a loss notice is 1 while
         * TD_ALARM_TYPE_LOST is 2, so moving between the two needs a +1 or -1.
         */
        TD_ALARM_TYPE_MOTION(1),//移动
        TD_ALARM_TYPE_LOST(2),//丢失
        TD_ALARM_TYPE_COVER(3),//遮挡
        TD_ALARM_TYPE_INTEL(4);//智能

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * No setName exists because this enum has no label; only the code can be changed, and the
         * change applies to every user of the constant.
         */
        public void setValue(int value) {
            this.value = value;
        }

        TDAlarmType(int value) {
            this.value = value;
        }
    }

    //用户管理命令
    public enum UserManageCMD {
        /**
         * Codes start at 0 and follow declaration order, so here getValue() equals ordinal();
         * adding a constant anywhere but the end would break that.
         */
        USER_ADD(BCLStringUtils.getString(R.string.cs_user_add), 0),
        USER_DELETE(BCLStringUtils.getString(R.string.cs_user_delete), 1),
        USER_MODIFY(BCLStringUtils.getString(R.string.cs_user_modify), 2);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        UserManageCMD(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    //设置或查询
    public enum GetOrSet {
        /**
         * SET is 1 and GET is 2, so 0 matches neither constant.
         */
        SET(BCLStringUtils.getString(R.string.cs_set), 1), GET(BCLStringUtils.getString(R.string.cs_get), 2);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        GetOrSet(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /*SDK初始化类型*/
    public enum SDK_INIT_TYPE {
        /**
         * Each code is a separate bit (1, 2, 4, 8), so several can be OR-ed into one int and
         * tested with &; for example, P2P | MS gives 0x5, and 0x5 & 0x4 is non-zero.
         */
        TD_SDK_INIT_TYPE_P2P(0x1),
        TD_SDK_INIT_TYPE_DDNS(0x2),
        TD_SDK_INIT_TYPE_MS(0x4),
        TD_SDK_INIT_TYPE_ALI(0x8);

        private int value;

        public int getValue() {
            return value;
        }

        /**
         * A value that is not a single unused bit would overlap another type in an OR-ed mask, so
         * a test with & could no longer tell the two apart.
         */
        public void setValue(int value) {
            this.value = value;
        }

        SDK_INIT_TYPE(int value) {
            this.value = value;
        }
    }

    public enum SynchronizeTimeAndZone {
        /**
         * TIME is 1 and ZONE is 2; the labels come from the cs_time and cs_zone resources.
         */
        TIME(BCLStringUtils.getString(R.string.cs_time), 1),
        ZONE(BCLStringUtils.getString(R.string.cs_zone), 2);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        SynchronizeTimeAndZone(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    //请求生命周期--通知
    public enum TDBroadCastEvent {
        /**
         * Both codes and both label resources equal those of the same-named TDMessageCode
         * constants (120001 and 120005). A received code can be matched against either enum by
         * getValue(), but the constants of the two types are never equal under ==.
         */
        TD_HTTPS_ACCESS_TOKEN_INVALID(BCLStringUtils.getString(R.string.cs_https_access_token_invalid), 120001),
        TD_HTTPS_APPKEY_NOT_MATCHED(BCLStringUtils.getString(R.string.cs_https_appkey_not_matched), 120005);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        TDBroadCastEvent(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    //请求信息提示
    public enum TDMessageCode {

        /**
         * One of only two negative codes in this enum, with TD_ALI_DEVICE_ERROR_DB_EXIST at -10.
         * Most other codes fall into ranges of hundred-thousands that follow the group comments,
         * such as 110xxx for general network, 120xxx for authorization and 140xxx for real-time
         * video.
         */
        TD_DEFAULT_ERROR(BCLStringUtils.getString(R.string.cs_default_error),-1),

        //认证信息提示
        TD_DEVICE_NOT_SET_AUTH(BCLStringUtils.getString(R.string.cs_device_not_set_auth), 100001),
        TD_DEVICE_NOT_HAVE_AUTH(BCLStringUtils.getString(R.string.cs_device_not_have_auth), 100002),
        TD_DEVICE_NOT_SUPPORT(BCLStringUtils.getString(R.string.cs_device_not_support), 100003),
        TD_DEVICE_NOT_HAVE_AGREEMENT(BCLStringUtils.getString(R.string.cs_device_not_have_agreement), 100004),
        /**
         * The ALI_ codes (6618, -10, 2064, 28612, 6100, 460, 6220, 6221) sit outside the range
         * scheme of the rest of the enum, so a check by leading digits does not classify them.
         */
        TD_ALI_DEVICE_NOT_IN_WINDOWS(BCLStringUtils.getString(R.string.cs_ali_device_not_in_windows), 6618),
        TD_ALI_DEVICE_ERROR_DB_EXIST(BCLStringUtils.getString(R.string.cs_ali_device_error_db_exist), -10),
        TD_ALI_DEVICE_BIND_BY_OTHER(BCLStringUtils.getString(R.string.cs_ali_device_bind_by_other), 2064),
        /**
         * Uses the same label resource as TD_ALI_DEVICE_BIND_BY_OTHER with a different code, so
         * two codes show one message.
         */
        TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI(BCLStringUtils.getString(R.string.cs_ali_device_bind_by_other), 28612),
        TD_ALI_DEVICE_NOT_FIND(BCLStringUtils.getString(R.string.cs_ali_device_not_find), 6100),
        /**
         * Shares the cs_https_token_expire label with TD_HTTPS_TOKEN_EXPIRE (120002), so the text
         * alone cannot tell which of the two codes arrived.
         */
        TD_ALI_DEVICE_TOKEN_ERROR(BCLStringUtils.getString(R.string.cs_https_token_expire), 460),
        TD_ALI_DEVICE_NOT_REGISTER(BCLStringUtils.getString(R.string.cs_device_not_regist_ali), 6220),

        /**
         * Shares its label with TD_SDK_DEVICE_NOT_ONLINE (300008); only the code distinguishes the
         * two.
         */
        TD_ALI_DEVICE_NOT_ONLINE(BCLStringUtils.getString(R.string.cs_sdk_device_not_online), 6221),
        //网络请求信息提示
        //通用
        TD_HTTPS_SERVER_ERROR(BCLStringUtils.getString(R.string.cs_https_server_error), 110001),
        TD_HTTPS_DATA_ERROR(BCLStringUtils.getString(R.string.cs_https_data_error), 110002),
        TD_HTTPS_NETWORK_ANOMALY(BCLStringUtils.getString(R.string.cs_https_network_anomaly), 110003),
        TD_HTTPS_PARAM_ERROR(BCLStringUtils.getString(R.string.cs_https_param_error), 110004),
        TD_HTTPS_REQUEST_ERROR(BCLStringUtils.getString(R.string.cs_https_request_error), 110005),

        //授权信息
        TD_HTTPS_ACCESS_TOKEN_INVALID(BCLStringUtils.getString(R.string.cs_https_access_token_invalid), 120001),
        TD_HTTPS_TOKEN_EXPIRE(BCLStringUtils.getString(R.string.cs_https_token_expire), 120002),
        TD_HTTPS_APPKEY_ERROR(BCLStringUtils.getString(R.string.cs_https_appkey_error), 120003),
        TD_HTTPS_APPKEY_IS_NULL(BCLStringUtils.getString(R.string.cs_https_appkey_is_null), 120004),
        TD_HTTPS_APPKEY_NOT_MATCHED(BCLStringUtils.getString(R.string.cs_https_appkey_not_matched), 120005),
        TD_HTTPS_NO_WHITE_LIST(BCLStringUtils.getString(R.string.cs_https_no_white_list), 120006),

        //设备操作信息提示(PTZ)
        TD_DEVICE_PTZ_FAILED(BCLStringUtils.getString(R.string.cs_device_ptz_failed), 130001),
        TD_DEVICE_PTZ_LOCK(BCLStringUtils.getString(R.string.cs_device_ptz_lock), 130002),
        TD_DEVICE_PTZ_LOWER(BCLStringUtils.getString(R.string.cs_device_ptz_lower), 130003),

        //实时视频信息提示
        //基本
        TD_VIDEO_REALPLAY_FIRST_FRAME(BCLStringUtils.getString(R.string.cs_video_realplay_first_frame), 140001),
        TD_VIDEO_REALPLAY_STOP(BCLStringUtils.getString(R.string.cs_video_realplay_stop), 140002),
        TD_VIDEO_REALPLAY_FRONT_NO_VIDEO(BCLStringUtils.getString(R.string.cs_video_realplay_front_no_video), 140003),
        TD_VIDEO_REALPLAY_DEVICE_BUSY(BCLStringUtils.getString(R.string.cs_video_realplay_device_busy), 140004),
        TD_VIDEO_REALPLAY_LOST_VIDEO(BCLStringUtils.getString(R.string.cs_video_realplay_lost_video), 140005),
        TD_VIDEO_REALPLAY_DECODE_BUFFER_FULL(BCLStringUtils.getString(R.string.cs_video_realplay_decode_buffer_full), 140006),
        TD_VIDEO_REALPLAY_HW_REAL_DECODER_ERROR(BCLStringUtils.getString(R.string.cs_video_realplay_hw_real_decoder_error), 140007),
        TD_VIDEO_REALPLAY_VIDEO_ENCRYPT(BCLStringUtils.getString(R.string.cs_video_realplay_video_encrypt), 140008),
        TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED(BCLStringUtils.getString(R.string.cs_video_realplay_video_decrypt_failed), 140009),
        TD_VIDEO_HW_DECODER_CAPTURE_PICTURE(BCLStringUtils.getString(R.string.cs_video_hw_decoder_capture_picture), 140010),
        //播放错误信息提示
        TD_VIDEO_PLAYER_PLAY_ERROR("", 140011),
        TD_VIDEO_PLAYBACK_RECORD_FULL("", 140011),
        TD_VIDEO_PLAYBACK_RECORD_FULL_SESSION("", 140013),
        TD_VIDEO_PLAYBACK_RECORD_FULL_BANDWIDTH("", 140014),

        /**
         * Also unlabelled; these codes work as event identifiers, and getName() returns "" for
         * them.
         */
        TD_VIDEO_REALPLAY_UPDATE_LOADING_STAGE("", 140015),
        TD_VIDEO_REALPLAY_UPDATE_DEVICE_POSITION("", 140016),
        TD_VIDEO_REALPLAY_STOP_PLAY("", 140017),

        //实时对话信息提示
        //基本
        TD_VIDEO_START_TALK_SUCCESS(BCLStringUtils.getString(R.string.cs_video_start_talk_success), 150001),
        TD_VIDEO_START_TALK_FAILED(BCLStringUtils.getString(R.string.cs_video_start_talk_failed), 150002),
        TD_VIDEO_NOT_SUPPORT_TALK(BCLStringUtils.getString(R.string.cs_video_not_support_talk), 150003),
        TD_VIDEO_TALK_STOP_FROM_DEV(BCLStringUtils.getString(R.string.cs_video_talk_stop_from_dev), 150004),

        //硬解录像播放信息提示
        TD_VIDEO_HARDPLAY_FIRST_FRAME(BCLStringUtils.getString(R.string.cs_video_hardplay_first_frame), 160001),
        TD_VIDEO_HARDPLAY_DECODE_BUFFER_FULL(BCLStringUtils.getString(R.string.cs_video_hardplay_decode_buffer_full), 160002),
        TD_VIDEO_HW_HARD_DECODER_ERROR(BCLStringUtils.getString(R.string.cs_video_hw_hard_decoder_error), 160003),
        TD_VIDEO_HW_LOCAL_DECODER_ERROR(BCLStringUtils.getString(R.string.cs_video_hw_local_decoder_error), 160004),
        TD_VIDEO_HARDPLAY_PLAY_OVER(BCLStringUtils.getString(R.string.cs_video_hardplay_play_over), 160005),//录像播放结束
        TD_VIDEO_HARDPLAY_MAX_COUNT(BCLStringUtils.getString(R.string.cs_video_hardplay_max_count), 160006),
        /**
         * Declaration order does not follow code order in this group (160006, then 160013, then
         * 140012, then 160007), so ordinal() gives no sort by code.
         */
        TD_VIDEO_HARDPLAY_FILE_NOT_EXIST(BCLStringUtils.getString(R.string.cs_video_hardplay_file_not_exist), 160013),
        /**
         * Listed with the 160xxx entries but coded 140012, so a check by range places it with the
         * real-time video codes.
         */
        TD_VIDEO_HARDPLAY_PLAY_FAILED(BCLStringUtils.getString(R.string.cs_video_hardplay_play_failed), 140012),
        TD_VIDEO_HARDPLAY_ERRURL(BCLStringUtils.getString(R.string.cs_video_hardplay_errurl), 160007),
        TD_VIDEO_HARDPLAY_GETURL_FAILED(BCLStringUtils.getString(R.string.cs_video_hardplay_geturl_failed), 160008),
        TD_VIDEO_CLOUD_PLAYBACK_COMPLET(BCLStringUtils.getString(R.string.cs_video_cloud_playback_complet), 160009),
        TD_VIDEO_HARDPLAY_SEEK_READY(BCLStringUtils.getString(R.string.cs_video_hardplay_seek_ready), 160010),
        TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT("", 160011),
        TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED("", 160012),
        TD_VIDEO_LOST_VIDEO_FRAME("", 160015),

        //录像查询信息提示
        TD_VIDEO_PLAYBACK_FIND_FAILED(BCLStringUtils.getString(R.string.cs_video_playback_find_failed), 170001),
        TD_VIDEO_PLAYBACK_FIND_NO_FILE(BCLStringUtils.getString(R.string.cs_video_playback_find_no_file), 170002),
        TD_VIDEO_PLAYBACK_OTHERS_USING(BCLStringUtils.getString(R.string.cs_video_playback_others_using), 170003),
        TD_VIDEO_PLAYBACK_DEVICE_BUSY(BCLStringUtils.getString(R.string.cs_video_playback_device_busy), 170004),

        //设置某些操作(声音)的相关提示
        TD_VIDEO_CLOSE_SOUND_FAILED(BCLStringUtils.getString(R.string.cs_video_close_sound_failed), 180001),
        TD_VIDEO_OPEN_SOUND_FAILED(BCLStringUtils.getString(R.string.cs_video_open_sound_failed), 180002),

        //设备登录信息提示
        TD_DEVICE_LOGON_FAILED_NONE(BCLStringUtils.getString(R.string.cs_device_logon_failed_none), 200001),
        TD_DEVICE_LOGON_FAILED_USERNAME(BCLStringUtils.getString(R.string.cs_device_logon_failed_username), 200002),
        TD_DEVICE_LOGON_FAILED_PASSWORD(BCLStringUtils.getString(R.string.cs_device_logon_failed_password), 200003),
        TD_DEVICE_LOGON_FAILED_NOT_ENCRYP(BCLStringUtils.getString(R.string.cs_device_logon_failed_not_encryp), 200004),
        TD_DEVICE_LOGON_FAILED_MORELOGON(BCLStringUtils.getString(R.string.cs_device_logon_failed_morelogon), 200005),
        TD_DEVICE_LOGON_FAILED_BUSY(BCLStringUtils.getString(R.string.cs_device_logon_failed_busy), 200006),

        //SDK调用信息提示
        TD_SDK_PARAM_ERROR(BCLStringUtils.getString(R.string.cs_sdk_param_error), 300001),
        TD_SDK_DATA_EXIST(BCLStringUtils.getString(R.string.cs_sdk_data_exist), 300002),

        //SDK实时视频处理提示
        TD_SDK_DEVICE_ALREADY_TALK(BCLStringUtils.getString(R.string.cs_video_start_talk_failed), 300003),
        TD_SDK_DEVICE_OTHERDEVICE_TALK(BCLStringUtils.getString(R.string.cs_sdk_device_otherdevice_talk), 300004),
        TD_SDK_DEVICE_ALREADY_PLAY(BCLStringUtils.getString(R.string.cs_sdk_device_already_play), 300005),
        TD_SDK_DEVICE_ALREADY_PLAYBACK(BCLStringUtils.getString(R.string.cs_sdk_device_already_playback), 300006),
        TD_SDK_DEVICE_VIDEO_NOT_PLAY(BCLStringUtils.getString(R.string.cs_sdk_device_video_not_play), 300007),
        TD_SDK_DEVICE_NOT_ONLINE(BCLStringUtils.getString(R.string.cs_sdk_device_not_online), 300008),
        //SDK实时视频处理提示
        TD_SDK_DEVICE_VIDEO_ISPLAY(BCLStringUtils.getString(R.string.cs_sdk_device_video_isplay), 300009),
        TD_SDK_DEVICE_PLAYBACK_ISPLAY(BCLStringUtils.getString(R.string.cs_sdk_device_playback_isplay), 300010),
        TD_SDK_DEVICE_NOT_TALK(BCLStringUtils.getString(R.string.cs_sdk_device_not_talk), 300011),
        TD_SDK_DEVICE_VIDEO_PLAY_FAILED(BCLStringUtils.getString(R.string.cs_sdk_device_video_play_failed), 300012),
        TD_SDK_DEVICE_VIDEO_ALREADY_RECORD(BCLStringUtils.getString(R.string.cs_sdk_device_video_already_record), 300013),
        TD_SDK_DEVICE_VIDEO_NOT_RECORD(BCLStringUtils.getString(R.string.cs_sdk_device_video_not_record), 300014),
        TD_SDK_DEVICE_VIDEO_RECORD_FAILED(BCLStringUtils.getString(R.string.cs_sdk_device_video_record_failed), 300015),
        TD_SDK_PTZ_NOT_SUPPORT_PRESET(BCLStringUtils.getString(R.string.cs_sdk_ptz_not_support_preset), 300016),
        TD_SDK_DEVICE_ALREADY_OPEN_SOUND(BCLStringUtils.getString(R.string.cs_sdk_device_already_open_sound), 300017),
        TD_SDK_DEVICE_NOT_OPEN_SOUND(BCLStringUtils.getString(R.string.cs_sdk_device_not_open_sound), 300018),

        //SDK本地录像播放
        TD_SDK_LOCAL_PLAYBACK_ISPLAY(BCLStringUtils.getString(R.string.cs_sdk_local_playback_isplay), 400001),
        TD_SDK_LOCAL_PLAYBACK_NOT_PLAY(BCLStringUtils.getString(R.string.cs_sdk_local_playback_not_play), 400002),
        TD_SDK_LOCAL_PLAYBACK_STOP_FAILED(BCLStringUtils.getString(R.string.cs_sdk_local_playback_stop_failed), 400003),
        TD_SDK_LOCAL_PLAYBACK_PLAY_FAILED(BCLStringUtils.getString(R.string.cs_sdk_local_playback_play_failed), 400003),
        TD_SDK_LOCAL_PLAYBACK_PLAY_END(BCLStringUtils.getString(R.string.cs_sdk_local_playback_play_end), 400004),
        TD_SDK_LOCAL_PLAYBACK_VIDEO_ENCRYPT(BCLStringUtils.getString(R.string.cs_sdk_local_playback_video_encrypt), 400005),
        TD_SDK_LOCAL_PLAYBACK_VDECRYPT_FAILED(BCLStringUtils.getString(R.string.cs_sdk_local_playback_vdecrypt_failed), 400006),
        TD_SDK_HW_LOCAL_DECODER_ERROR(BCLStringUtils.getString(R.string.cs_sdk_hw_local_decoder_error), 400007),

        //SDK设备设置
        TD_SDK_SETTING_FACE_NOT_SUPPORT(BCLStringUtils.getString(R.string.cs_sdk_setting_face_not_support), 500001),

        //共享
        TD_SDK_DEVICE_SHARE_USER_NOT_EXIST(BCLStringUtils.getString(R.string.cs_sdk_device_share_user_not_exist), 600001),
        TD_SDK_DEVICE_SHARE_USER_NOT_SELF(BCLStringUtils.getString(R.string.cs_sdk_device_share_user_not_self), 600002);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The enum has no method to find a constant from its code, so a caller holding a received
         * int must scan values() and compare getValue().
         */
        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Runs once per constant during initialization; with over eighty constants here, that is
         * over eighty resource reads the first time any TDMessageCode is touched.
         */
        TDMessageCode(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Login states run 0 to 11 in declaration order, so getValue() equals ordinal() for every
     * constant; inserting one in the middle would shift that match.
     */
    public enum TDDeviceLogonStatus {
        //设备登录后的状态提示用

        TDDeviceLogonConnect(BCLStringUtils.getString(R.string.cs_devicelogonconnect), 0),//连接
        TDDeviceLogonOnline(BCLStringUtils.getString(R.string.cs_devicelogononline), 1),//在线
        TDDeviceLogonOffline(BCLStringUtils.getString(R.string.cs_devicelogonoffline), 2),//离线
        TDDeviceLogonUserNameError(BCLStringUtils.getString(R.string.cs_devicelogonusernameerror), 3),//用户错误
        TDDeviceLogonPwdError(BCLStringUtils.getString(R.string.cs_devicelogonpwderror), 4),//密码错误
        TDDeviceLogonLock(BCLStringUtils.getString(R.string.cs_devicelogonlock), 5),//锁
        TDDeviceLogonBusy(BCLStringUtils.getString(R.string.cs_devicelogonbusy), 6),//设备忙
        TDDeviceLogonNotEncryp(BCLStringUtils.getString(R.string.cs_devicelogonnotencryp), 7),//没有加密
        TDDeviceLogonDisconnect(BCLStringUtils.getString(R.string.cs_devicelogondisconnect), 8),//断开连接
        TDDeviceAuthEnd(BCLStringUtils.getString(R.string.cs_deviceauthend), 9),//授权结束
        TDDeviceStopTalk(BCLStringUtils.getString(R.string.cs_devicestoptalk), 10),//终止对讲
        TDDeviceNotActivation(BCLStringUtils.getString(R.string.cs_device_not_activation), 11);//设备未激活

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        TDDeviceLogonStatus(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Main stream is 0 and sub stream is 1, so any non-zero code here means the sub stream.
     */
    public enum TDVideoStreamType {
        //视频流类型
        TDVideoMainStream(BCLStringUtils.getString(R.string.cs_videomainstream), 0),
        TDVideoSubStream(BCLStringUtils.getString(R.string.cs_videosubstream), 1);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        TDVideoStreamType(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Time-based playback is 1 and file-based is 2; 0 matches neither.
     */
    public enum TDPlayBackType {
        //回放类型
        TDPlaybackTypeTime(BCLStringUtils.getString(R.string.cs_playbacktypetime), 1),
        TDPlaybackTypeFile(BCLStringUtils.getString(R.string.cs_playbacktypefile), 2);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        TDPlayBackType(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Talk through the NVR is 1 and talk straight to a channel is 2, following the two comments
     * inside the enum.
     */
    public enum TDTalkType {
        // 走NVR转发
        TDTalkToNVR(BCLStringUtils.getString(R.string.cs_talktonvr), 1),
        // 直接对通道
        TDTalkToCHANNEL(BCLStringUtils.getString(R.string.cs_talktochannel), 2);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        TDTalkType(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    //PTZ
    public enum TDPTZCommand {
        /**
         * PTZ codes have gaps: directions 100 to 108, focus, zoom and preset 111 to 117, and
         * cruise 121 and 123. A code cannot be derived from ordinal(); for example,
         * TDPTZCommandFocusOn has ordinal 9 but value 111, not 109.
         */
        TDPTZCommandStop(BCLStringUtils.getString(R.string.cs_ptzcommandstop), 100),
        TDPTZCommandUp(BCLStringUtils.getString(R.string.cs_ptzcommandup), 101),
        TDPTZCommandDown(BCLStringUtils.getString(R.string.cs_ptzcommanddown), 102),
        TDPTZCommandLeft(BCLStringUtils.getString(R.string.cs_ptzcommandleft), 103),
        TDPTZCommandRight(BCLStringUtils.getString(R.string.cs_ptzcommandright), 104),
        TDPTZCommandLeftUp(BCLStringUtils.getString(R.string.cs_ptzcommandleftup), 105),
        TDPTZCommandLeftDown(BCLStringUtils.getString(R.string.cs_ptzcommandleftdown), 106),
        TDPTZCommandRightUp(BCLStringUtils.getString(R.string.cs_ptzcommandrightup), 107),
        TDPTZCommandRightDown(BCLStringUtils.getString(R.string.cs_ptzcommandrightdown), 108),
        TDPTZCommandFocusOn(BCLStringUtils.getString(R.string.cs_ptzcommandfocuson), 111),
        TDPTZCommandFocusOut(BCLStringUtils.getString(R.string.cs_ptzcommandfocusout), 112),
        TDPTZCommandZoomIn(BCLStringUtils.getString(R.string.cs_ptzcommandzoomin), 113),
        TDPTZCommandZoomOut(BCLStringUtils.getString(R.string.cs_ptzcommandzoomout), 114),
        TDPTZCommandSetPreset(BCLStringUtils.getString(R.string.cs_ptzcommandsetpreset), 115),
        TDPTZCommandCallPreset(BCLStringUtils.getString(R.string.cs_ptzcommandcallpreset), 116),
        TDPTZCommandDeletePreset(BCLStringUtils.getString(R.string.cs_ptzcommanddeletepreset), 117),
        TDPTZCommandCallCruise(BCLStringUtils.getString(R.string.cs_ptzcommandcallcruise), 121),
        TDPTZCommandStopCruise(BCLStringUtils.getString(R.string.cs_ptzcommandstopcruise), 123);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        TDPTZCommand(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Declaration order differs from the codes: SELF_TEST comes first with value 2, RESTART is 0
     * and SHUTDOWN is 1. So SELF_TEST.ordinal() is 0 while getValue() is 2; send getValue(), never
     * ordinal().
     */
    public enum DeviceTestOrRestart {
        SELF_TEST(BCLStringUtils.getString(R.string.cs_self_test), 2),
        RESTART(BCLStringUtils.getString(R.string.cs_restart), 0),
        SHUTDOWN(BCLStringUtils.getString(R.string.cs_shutdown), 1);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        DeviceTestOrRestart(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /*定义布防类型*/
    public enum AlertType {
        /**
         * Rectangle is 0 and line is 1, while PLAN_TYPE_OLD below is -1, so a test value >= 0
         * separates the two current shapes from the old type.
         */
        PLAN_TYPE_RECTANGLE(BCLStringUtils.getString(R.string.cs_plan_type_rectangle), 0),
        PLAN_TYPE_LINE(BCLStringUtils.getString(R.string.cs_plan_type_line), 1),
        PLAN_TYPE_OLD(BCLStringUtils.getString(R.string.cs_plan_type_old),-1);

        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        AlertType(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
