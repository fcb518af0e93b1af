/*
 * Collects HTTP path templates for device CGI and ISAPI requests, a ready-made Content-Type header
 * line, and a RequestType enum pairing each HTTP method name with a numeric code. Templates
 * containing %d are filled with String.format, and the arguments must follow the placeholder
 * order.
 */
package com.mobile.basesdk.config;

public class CGIConstants {

    /**
     * Includes the "Content-Type: " prefix, so it is a whole header line, not only the media type.
     */
    public static final String CONTENT_TYPE_XML = "Content-Type: application/xml; charset=utf-8";
    // 获取设备能力集
    public static final String CGI_URL_DEVICE_ABILITY = "/CGI/Device/AllCapabilities/AllCapabilities";
    // 获取系统时间
    public static final String CGI_URL_SYSTEM_TIME = "/ISAPI/System/time";
    // 获取输出端口
    public static final String CGI_URL_GET_ALARM_OUT = "/ISAPI/System/basic/capabilities";
    public static final String CGI_URL_GET_OR_SET_REDLIGHT_STATE = "/CGI/Image/channels/%d/irLight"; // 获取红光灯状态
    public static final String CGI_URL_GET_OR_SET_WHITELIGHT_STATE = "/ISAPI/Image/channels/%d/WhiteLight"; // 获取白光灯状态
    /**
     * Takes two arguments, channel then type: String.format with 1 and 3 gives
     * ".../channels/1/scenes/0/type/3".
     */
    public static final String CGI_URL_GET_OR_SET_SmartWhiteLight_State = "/ISAPI/Event/triggers/ItemAlert/channels/%d/scenes/0/type/%d";//智能白光灯
    public static final String CGI_URL_SYSTEM_AUTOREBOOT = "/CGI/System/channels/%d/capabilities";
    public static final String CGI_SYSTEM_AUTOREBOOT_CHANNELS = "/CGI/System/AutoReboot/Channels/%d";
    public static final String CGI_URL_MOTION_DETECTION = "/ISAPI/System/Video/inputs/channels/%d/motionDetection"; // 修改视频检测参数
    public static final String CGI_URL_GET_COMMON_ENABLE = "/CGI/System/CommonEnable/channels/%d/Type/%d"; // 获取平台双高第二套下载状态
    public static final String CGI_URL_GET_STRATEGY_LIST = "/CGI/Smart/StrategyInput/channels/%d/Scene/0";
    public static final String CGI_URL_GET_CODITIONLIST = "/CGI/Smart/StrategyCondition/channels/%d/Scene/0";
    /**
     * The first %d is the number after StrategyInput and the second is the channel, so swapping
     * them addresses a different resource.
     */
    public static final String CGI_GET_LINKAGE_ACTION_ENABLE = "/CGI/Event/triggers/StrategyInput/%d/channels/%d/scenes/0"; // 获取开关列表
    public static final String CGI_URL_GET_EFFECTIVE_TIME = "/CGI/Event/schedules/StrategyInput/%d/channels/%d/Scene/0"; // 获取算法有效访问
    public static final String CGI_RESUME_ALGORITHM = "/CGI/Smart/Command/channels/%d/Resume";
    public static final String CGI_STOP_ALGORITHM = "/CGI/Smart/Command/channels/%d/Suspend";
    public static final String CGI_URL_GET_SYSTEM_NETWORK_INTERFACES_IPANDPORT = "/ISAPI/System/Network/interfaces/IPandPort/%d";
    public static final String CGI_URL_MODIFY_WIFI_PWD = "/ISAPI/Security/users";
    /**
     * Same path as CGI_URL_GET_COMMON_ENABLE with type fixed to 4120: formatting that template
     * with channel 2 and 4120 gives "/CGI/System/CommonEnable/channels/2/Type/4120".
     */
    public static final String CGI_URL_GET_OR_SET_FILLLIGHT_MODE = "/CGI/System/CommonEnable/channels/%d/Type/4120";

    // 获取补光灯功能集
    public static final String CGI_URL_GET_OR_SET_FILLLIGHT_CAPABILITIES = "/CGI/System/channels/%d/capabilities";

    /**
     * Maps GET, PUT and POST to codes 0, 1 and 2.
     */
    public enum RequestType {
        GET("GET", 0x00),
        PUT("PUT", 0x01),
        POST("POST", 0x02);
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        /**
         * Each enum constant is a single shared instance, so calling a setter changes the name or
         * code for every user of that constant.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        RequestType(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }
}
