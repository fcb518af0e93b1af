/*
 * Static helpers that read the app's own package details and keep small values in private
 * SharedPreferences files. Getter and setter pairs share a file and key; for example, getTokenId
 * and setTokenId both use key pushToken in the file named sipId, which also holds the SIP id under
 * key id. getSipUserId builds on getSipId and setSipId: it returns the saved id, or derives one
 * once and saves it so that later calls return the same value. The package lookups catch failures
 * and return null.
 */
package com.zenbeto.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 自定义App工具类
 */
public class AppUtils {
    /**
     * 私有化构造器,防止实例化
     */
    private AppUtils() {
        // Throwing here also blocks instantiation through reflection, which the private modifier
        // alone does not prevent.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static Gson gson = new Gson();

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * [获取应用程序版本名称信息]
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {

        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName
                    .equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 获取绑定手机的SipId
     */
    public static String getSipId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("sipId", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("id", "");
    }

    /**
     * 保存绑定手机的SipId
     */
    public static void setSipId(Context context, String sipId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("sipId", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("id", sipId).apply();
    }

    /**
     * Shares the sipId preference file with the SIP id but reads key pushToken; returns an empty
     * string when unset.
     */
    public static String getTokenId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("sipId", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("pushToken", "");
    }

    /**
     * apply writes to disk asynchronously, but getTokenId sees the new value straight away from
     * memory.
     */
    public static void setTokenId(Context context, String sipId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("sipId", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("pushToken", sipId).apply();
    }

    public static String getQrcodeUUID(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("UUID", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("UUID", "");
    }

    public static void setQrcodeUUID(Context context, String sipId) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("UUID", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("UUID", sipId).apply();
    }

    /**
     * 如果有保存过，则取之前保存的SipId
     * 如果没有保存过，Android 10及以上取ANDROID_ID，否则优先取IMEI码，其次是UUID作为SipId
     */
    public static String getSipUserId(Context context) {
        // Derivation runs only when the saved value is null or empty, so once a non-empty id is
        // stored, every later call returns it unchanged.
        String userId = getSipId(context);
        if (userId == null || "".equals(userId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                userId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.getDeviceId() != null) {
                    // Removes an "IMEI:" marker if the reported id contains one, so "IMEI:12345"
                    // becomes "12345".
                    if (tm.getDeviceId().contains("IMEI:")) {
                        userId = tm.getDeviceId().replace("IMEI:", "");
                    } else {
                        userId = tm.getDeviceId();
                    }
                } else {
                    // Fallback when no device id is available: a random UUID with its four hyphens
                    // removed, leaving 32 hex characters. Because this value is random, saving it
                    // below is what keeps the id stable between calls.
                    userId = CommonUtil.getUUID();
                    userId = userId.replace("-", "");
                }
            }
            setSipId(context, userId);
        }
        return userId;
    }

    /**
     * Defaults to true, so the guidance shows until setNoviceGuidance stores false.
     */
    public static boolean isShowNoviceGuidance(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("isShowNoviceGuidance", Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean("isShowNoviceGuidance", true);
    }

    public static void setNoviceGuidance(Context context, boolean isShow) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("isShowNoviceGuidance", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putBoolean("isShowNoviceGuidance", isShow).apply();
    }

    /**
     * 获取包名
     */
    public synchronized static String getPackageName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null when nothing has been saved, unlike the SIP getters, which default to an empty
     * string.
     */
    public static String getAdUrl(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences("advertisement", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("advertisement", null);
    }

    /**
     * Stores the JSON as text through String.valueOf, so a null object is saved as the string
     * "null", and getAdUrl then returns "null" rather than null.
     */
    public static void saveAdUrl(Context context, JSONObject jsonInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("advertisement", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("advertisement", String.valueOf(jsonInfo));
        editor.apply();
    }


    /**
     * @param context
     * @return 保存的程序启动次数，未保存时为0
     */
    public static int startUpTimes(Context context) {
        // Nothing in this class writes the TIMES key; PushUtil.checkAlarmPush stops push when this
        // value is below 1.
        SharedPreferences sharedPreferences = context.getSharedPreferences("AREA", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("TIMES", 0);
    }

}
