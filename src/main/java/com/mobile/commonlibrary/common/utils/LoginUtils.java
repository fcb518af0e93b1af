/*
 * Persists the signed-in account and a separate guest account as Gson JSON under two keys of the
 * private "user_login" preferences, and derives the current account from them. getUserInfo is the
 * central read: it prefers the stored account and falls back to the guest one when that is absent
 * or marked logged out. getUserAccount, getUserId, currentUserIsVisitor and makeAccountQRCode all
 * build on it. Writes through saveUserInfo are routed by email, so an address ending in
 * "@visitor.com" lands in the guest key instead of the account key.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONObject;

/**
 * 登录信息获取和存储
 */
public class LoginUtils {

    /**
     * One Gson instance is shared by every read and write below, so both keys hold the same JSON
     * shape of User.
     */
    private static Gson gson = new Gson();

    /***
     *
     * @Description 获取用户信息
     * @param context
     * @return 当前登录的用户信息，未登录时返回游客账户信息
     */
    public static User getUserInfo(Context context) {
        User user = new User();
        if (context == null) {
            BCLLog.e("context == null");
            return user;
        }
        SharedPreferences preferences = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        // With nothing stored, the default "" reaches Gson, which yields null and sends control to
        // the guest fallback. A malformed stored string is not caught here, unlike in
        // getVisitorUserInfo, so the exception reaches the caller.
        User userInfo = gson.fromJson(preferences.getString("user_info", ""), User.class); //保存的登录用户信息
        //如果用户为空或者已经登出，那么认为当前没有用户登录，显示并返回游客账户信息
        if (userInfo == null || userInfo.isLogout()) {
            User visitor = getVisitorUserInfo(context);
            // The guest read can also yield null when no guest was ever saved, so an empty User is
            // returned instead; this method therefore never returns null.
            return visitor != null ? visitor : user;
        }
        return userInfo;
    }

    /**
     * Reads the stored account without the logout or guest fallback, so a logged-out account is
     * returned as is, and null comes back when nothing was saved.
     */
    public static User getNormalUserInfo(Context context) {
        User user = new User();
        if (context == null) {
            BCLLog.e("context == null");
            return user;
        }
        SharedPreferences preferences = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        User userInfo = gson.fromJson(preferences.getString("user_info", ""), User.class);

        return userInfo;
    }


    /**
     * @param context
     * @param userInfo
     * @Description 保存用户信息
     */
    public static void saveUserInfo(Context context, User userInfo) {
        if (context == null || userInfo == null) {
            BCLLog.e("context == null || user == null");
            return;
        }

        //如果是游客用户账户，那么就是当作游客用户账户来保存
        if (!TextUtils.isEmpty(userInfo.getEmail()) && userInfo.getEmail().endsWith("@visitor.com")) {
            saveVisitorUserInfo(context, userInfo);
            return;
        }

        context.getSharedPreferences("user_login", Context.MODE_PRIVATE).edit()
                .putString("user_info", gson.toJson(userInfo))
                .apply();
    }

    public static String getUserAccount(Context context) {
        User user = getUserInfo(context);
        // Name formatting is left to AppMacro.getUserName, which is fed the guest account when no
        // one is logged in.
        return AppMacro.getUserName(context, user);
    }

    //存储和读取游客登录信息

    /***
     *
     * @Description 获取游客账户信息
     * @param context
     * @return 保存的游客账户信息
     */
    public static User getVisitorUserInfo(Context context) {
        User user = new User();
        if (context == null) {
            BCLLog.e("context == null");
            return user;
        }
        SharedPreferences preferences = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        try {
            // Gson yields null for the empty default, so without a saved guest this returns null
            // rather than the empty User; that empty User comes back only when context is null or
            // parsing throws.
            User userInfo = gson.fromJson(preferences.getString("visitor_user_info", ""), User.class); //保存的游客用户信息
            return userInfo;
        } catch (Exception e) {
            BCLLog.e("getVisitorUserInfo:" + e.getMessage());
        }
        return user;
    }

    /**
     * @param context
     * @param userInfo
     * @Description 保存游客用户信息
     */
    public static void saveVisitorUserInfo(Context context, User userInfo) {
        if (context == null || userInfo == null) {
            BCLLog.e("context == null || user == null");
            return;
        }
        context.getSharedPreferences("user_login", Context.MODE_PRIVATE).edit()
                .putString("visitor_user_info", gson.toJson(userInfo))
                .apply();
    }

    /**
     * Removes only the guest entry; the signed-in account under "user_info" is kept.
     */
    public static void deleteVisitorUserInfo(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        context.getSharedPreferences("user_login", Context.MODE_PRIVATE).edit()
                .remove("visitor_user_info")
                .apply();
    }

    /***
     *
     * @Description 判断用户是否是游客(特殊账户)
     * @param user
     * @return 是否是游客
     */
    public static boolean isVisitor(User user) {
        if (user == null) {
            return false;
        }

        // A null or empty email, or any other domain, counts as not a guest. The match is
        // case-sensitive, so "@Visitor.com" is not a guest.
        if (!TextUtils.isEmpty(user.getEmail()) && user.getEmail().endsWith("@visitor.com")) {
            return true;
        }

        return false;
    }

    /***
     *
     * @Description 判断当前用户是否是游客
     * @param context
     * @return 当前用户是否是游客
     */
    public static boolean currentUserIsVisitor(Context context) {

        // Because getUserInfo substitutes the guest account when no one is logged in, this returns
        // true in that state whenever the stored guest has a "@visitor.com" email.
        User user = getUserInfo(context);
        if (user == null) {
            return false;
        }

        return isVisitor(user);
    }


    /**
     * 获取个人账户的二维码
     *
     * @param context
     */
    public static Bitmap makeAccountQRCode(Context context) {
        if (context == null) return null;
        String userName = getUserAccount(context);
        String userId = getUserId(context);

        //将用户名、用户id做成json格式进行加密
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("userName", userName);
            userObj.put("userId", userId);
            String userStr = userObj.toString();
            String failToAES = AESUtil.encrypt(userStr);

            //加密成功，生成二维码
            if (!TextUtils.isEmpty(failToAES)) {
                Bitmap bitmap = MakeQrcode.generateQRCode(failToAES, 300, 300);
                return bitmap;
            }
        } catch (Exception e) {
            BCLLog.e("makeAccountQRCode:" + e.getMessage());
        }

        return null;
    }

    /**
     * 获取用户id
     *
     * @param context
     */
    public static String getUserId(Context context) {
        if (null == context) {
            BCLLog.e("getUserIds:context == null");
            return "";
        }

        User userInfo = getUserInfo(context);
        if (null == userInfo) {
            BCLLog.e("sendRequestShareDeviceMessage:userInfo == null");
            return "";
        }

        // An empty id is only logged and still returned, so callers must check it themselves.
        String ret = userInfo.getStrId();
        if (TextUtils.isEmpty(ret)) {
            BCLLog.e("sendRequestShareDeviceMessage:TextUtil.isEmpty(ret)");
        }

        return ret;
    }

}
