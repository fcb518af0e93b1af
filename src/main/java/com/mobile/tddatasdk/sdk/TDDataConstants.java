/*
 * Holds shared constants for web requests: result codes for success and error, the sort orders a
 * host list can use, and path strings for operation platform, device and external requests. Every
 * path is relative, with no host, and most sit under /wsp2p/rest.
 */
package com.mobile.tddatasdk.sdk;

/**
 * 关于网络请求的常量
 */

public class TDDataConstants {

    //====================================运营接口========================================//

    //WEB请求返回结果正确
    public static final int WEB_REQUEST_RESULT_SUCCESS = 0;
    //WEB请求返回结果错误
    public static final int WEB_REQUEST_RESULT_ERROR = -1;

    /**
     * 设备排序方式
     */
    public enum TDHostSortType {
        /**
         * Each value pairs a sort key string with an int code; the codes 0, 1 and 2 follow the
         * constants' declaration order, matching ordinal().
         */
        TDHostSortCreateTime("DT_TIME", 0),		//按照创建时间排序
        TDHostSortUseCount("I_USE_COUNT", 1),		//按照使用次数排序
        TDHostSortName("S_CAPTION", 2);		//按照名称排序

        /**
         * getName returns this key, such as DT_TIME, not the enum's name(), such as
         * TDHostSortCreateTime.
         */
        private String name;
        private int    value;

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so a setter call changes the key or code for
         * every user of that constant.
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

        private TDHostSortType(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    //------------------------运营平台接口------------------------------------

    //意见反馈
    public static final String URL_FEED_BACK = "/wsp2p/rest/advice/feedback/";
    //上传设备意见反馈文件
    public static final String URL_GET_UPLOAD_FILE_FOR_DEVICE = "/wsp2p/rest/advice/uploadFileForDevice";
    //设备意见反馈
    public static final String URL_GET_FEEDBACK_FOR_DEVICE = "/wsp2p/rest/advice/feedbackForDevice";
    //上传意见反馈文件
    public static final String URL_UPLOAD_FILE = "/wsp2p/rest/advice/uploadFile";
    //添加组
    public static final String URL_ADD_GROUP = "/wsp2p/rest/group/addGroup/";
    //删除组
    public static final String URL_DELETE_GROUP = "/wsp2p/rest/group/deleteGroup/";
    //删除组下之下的所有设备
    public static final String URL_DELETE_GROUP_CHANNELS = "/wsp2p/rest/group/deleteGroupChannels";
    //获取组和设备
    public static final String URL_GET_GROUP_LIST = "/wsp2p/rest/group/getAllGroupsAndChannels/";
    //修改组
    public static final String URL_UPDATE_GROUP = "/wsp2p/rest/group/updateGroupAndChannels/";
    //推送消息
    public static final String URL_SEND_JPUSH_MESSAGE = "/wsp2p/rest/system/sendJPushMessage";
    //获取系统消息
    public static final String URL_GET_PUSH_MESSAGE_LIST = "/wsp2p/rest/system/getPushMessageList";
    //设置消息已读和删除
    public static final String URL_UPDATE_PUSH_MESSAGE_STATUS = "/wsp2p/rest/system/updatePushMessageStatus";
    //获取消息条数
    public static final String URL_GET_PUSH_MESSAGE_COUNT = "/wsp2p/rest/system/getPushMessageCount";
    //获取消息
    public static final String URL_GET_PUSH_MESSAGE_INFO = "/wsp2p/rest/system/getPushMessageInfo";
    //通过设备id返回所有者ids
    public static final String URL_GET_OWNER_IDS_BY_DEVICE_ID = "/wsp2p/rest/device/getOwnerIdsByDeviceId";


    //------------------------阿里设备接口-------------------------------------
    //解绑阿里子设备
    public static final String GET_UNBIND_ALI_SUB_DEVICE = "/wsp2p/rest/device/unbindAliSubDev";
    //查询设备状态
    public static final String GET_DEVICE_STATUS_WITH_AREACODE = "/wsp2p/rest/device/getDevStatusWithAreaCode";
    public static final String GET_DEVICE_STATUS = "/wsp2p/rest/device/getDevStatus";

    //-------------------------外网接口-------------------------------------

    public static final String GET_MAINTENANCE_INFO = "/appstart_hint.html";
}
