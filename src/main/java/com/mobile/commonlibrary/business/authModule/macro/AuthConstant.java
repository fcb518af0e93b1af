/*
 * Holds only static final constants for the sharing and permission module: day-of-week numbers
 * with English abbreviations, two separator strings, relative REST paths for the auth endpoints,
 * and integer permission type codes. Nothing here is computed, so code reading these values gets
 * them directly. Changing a number or path changes it for all code that sends or compares that
 * constant.
 */
package com.mobile.commonlibrary.business.authModule.macro;

/**
 * 分享 模块常量
 *
 */

public class AuthConstant {

    //分享 星期常量 星期
    public static final int WEEK_MON = 1;
    /**
     * Day numbers run 1 to 7 starting from Monday, so WEEK_WEE = 7 lines up with the "Sun" string
     * below.
     */
    public static final int WEEK_TUE = 2;
    public static final int WEEK_WED = 3;
    public static final int WEEK_THU = 4;
    public static final int WEEK_FRI = 5;
    public static final int WEEK_STA = 6;
    public static final int WEEK_WEE = 7;
    //分享 星期常量  英文
    public static final String WEEK_MON_EN = "Mon";
    /**
     * Each abbreviation pairs with the int constant of the same prefix, for example WEEK_TUE = 2
     * and "Tue".
     */
    public static final String WEEK_TUE_EN = "Tue";
    public static final String WEEK_WED_EN = "Wed";
    public static final String WEEK_THU_EN = "Thu";
    public static final String WEEK_FRI_EN = "Fri";
    public static final String WEEK_STA_EN = "Sta";
    public static final String WEEK_WEE_EN = "Sun";

    public static final String TIME_SPLIT = "~";
    public static final String SHARE_SPLIT = ",";


    //获取权限列表接口
    public static final String URL_DEFAULT_AUTH_LIST = "/wsp2p/rest/auth/getAuthList";
    //获取分享权限接口
    public static final String GET_SHARE_AUTH = "/wsp2p/rest/auth/getShareAuth";
    //删除分享权限接口
    public static final String DELETE_SHARE_AUTH = "/wsp2p/rest/auth/deleteShareAuth";

    //h获取分享默认权限接口
    public static final String URL_DEFAULT_SHARE_AUTH = "/wsp2p/rest/auth/getDefaultShareAuth";
    //h设置分享默认权限接口
    public static final String URL_SET_DEFAULT_SHARE_AUTH = "/wsp2p/rest/auth/setDefaultShareAuth";
    //h设置分享权限给某个分享帐户接口
    public static final String URL_SET_SHARE_AUTH = "/wsp2p/rest/auth/setShareAuth";


    //H权限类型 预览、回放
    public static final int TYPE_VIDEO_PREVIEW = 1;
    /**
     * Permission type codes are consecutive and distinct from 1 to 9, so each int identifies
     * exactly one permission kind.
     */
    public static final int TYPE_VIDEO_PLAYBACK = 2;
    public static final int TYPE_VIDEO_TALK = 3;
    public static final int TYPE_VIDEO_CAPTURE = 4;
    public static final int TYPE_VIDEO_RECORD = 5;
    public static final int TYPE_VIDEO_PTZ = 6;
    public static final int TYPE_VIDEO_ALARM = 7;
    public static final int TYPE_VIDEO_SOUND = 8;
    public static final int TYPE_VIDEO_REMOTE = 9;
}
