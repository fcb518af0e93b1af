package com.mobile.commonlibrary.common.utils;

import com.mobile.commonlibrary.business.authModule.macro.AuthConstant;
import com.mobile.tddatasdk.bean.AuMShareAuth;

import java.util.TimeZone;

/**
 * The share permissions a user gets while none were set: every permission, all day, every day.
 */
public class AuthDefaultUtil {

    /** Permission ids 1 to 8 (live view, playback, PTZ, talk, sound, capture, alarm, record). */
    public static final String DEFAULT_SHARE_AUTH = "1,2,3,4,5,6,7,8";
    public static final String DEFAULT_SHARE_TIME = "00:00" + AuthConstant.TIME_SPLIT + "23:59";
    public static final String DEFAULT_SHARE_DAY = AuthConstant.WEEK_MON + "," + AuthConstant.WEEK_TUE + ","
            + AuthConstant.WEEK_WED + "," + AuthConstant.WEEK_THU + "," + AuthConstant.WEEK_FRI + ","
            + AuthConstant.WEEK_STA + "," + AuthConstant.WEEK_WEE;

    public static AuMShareAuth getDefaultShareAuth(String userId) {
        AuMShareAuth auth = new AuMShareAuth();
        auth.setUserId(userId);
        auth.setShareAuth(DEFAULT_SHARE_AUTH);
        auth.setShareTime(DEFAULT_SHARE_TIME);
        auth.setShareDay(DEFAULT_SHARE_DAY);
        auth.setTimeZone(getCurrentTimeZone());
        return auth;
    }

    /**
     * The phone's offset from UTC now, in whole hours (as share permissions store it).
     */
    public static int getCurrentTimeZone() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
