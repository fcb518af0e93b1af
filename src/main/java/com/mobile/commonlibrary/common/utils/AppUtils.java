/*
 * Static helpers for an Android app, most of them get/set pairs over private SharedPreferences
 * files that return a fixed default, or do nothing, when the Context is null. Some pairs share one
 * preferences file under different keys, and getSipUserId builds on getSipId and setSipId to
 * create a user identifier once and reuse it afterwards. formatSpecialDate depends on a stored
 * switch, and getIranTimeSwitch only honours that switch when the remote app config enables
 * special dates. Other helpers read package info, debounce clicks, probe for root, mask user
 * names, and write a bitmap to the gallery on an I/O thread, reporting back on the main thread
 * through a listener.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppUtils {

    /**
     * Time of the last click accepted by isContinuousClick; it starts at 0, so the first call is
     * always accepted because the current time minus 0 is far above 500.
     */
    private static long lastClickTime;
    private static Gson gson = new Gson();
    /**
     * The same string serves as both the preferences file name and the key inside it;
     * DEVICE_FRAGMENT_SELECTED_TAB below follows the same pattern.
     */
    private static String NEED_REFRESH_FAVORITE_GROUP = "needRefreshFavoriteGroup";
    private static String DEVICE_FRAGMENT_SELECTED_TAB = "device_fragment_selected_tab";
    /**
     * Expected values for setDeviceFragmentCurrentSelectedTab; the getter's default of 0 equals
     * TAB_DEVICE_LIST, so the device list is selected until something else is saved.
     */
    public static final int TAB_DEVICE_LIST = 0;
    public static final int TAB_FAVORITE_LIST = 1;
    private static String SP_KEY_IRAN_TIME_SWITCH = "IranTimeSwitch";
    private static String SP_KEY_VISITOR_UPGRADE = "VisitorUpgrade";
    /**
     * formatSpecialDate uses these patterns mostly for their lengths (10, 8 and 19 characters) to
     * tell input shapes apart, and the compact and dashed forms also for parsing and reformatting.
     */
    private static String formatDateDay = "yyyy-MM-dd";
    private static String formatDateDayNum = "yyyyMMdd";
    private static String formatDateTime = "yyyy-MM-dd HH:mm:ss";

    /**
     * Throwing here makes even reflective construction fail; every member is static.
     */
    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");

    }

    /**
     * Resolves the application's label resource id through BCLStringUtils; returns "" for a null
     * context but null if the package lookup throws.
     */
    public static String getAppName(Context context) {
        if(context == null){
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return BCLStringUtils.getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到当前版本号
     *
     * @param context 上下文
     */
    public static String getVersionName(Context context) {
        // Gives "" for a null context but null when the lookup fails, so callers see two different
        // empty results.
        if(context == null){
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机中所有已安装的应用，检测该apk是否被安装
     *
     * @param packageName 包名（忽略大小写）
     */
    public static boolean isAvilible(Context context, String packageName) {
        if(context == null){
            return false;
        }
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //逐一比较已安装程序的包名
        for (int i = 0; i < packageInfos.size(); i++) {
            // The comparison ignores case, and a null packageName never matches, so the method
            // then returns false after scanning every installed package.
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SipId
     */
    public static String getSipId(Context context) {
        if(context == null){
            return "";
        }
        // The "sipId" file holds two keys, "id" here and "pushToken" for the token methods below.
        return context.getSharedPreferences("sipId", Context.MODE_PRIVATE).getString("id", "");
    }

    public static void setSipId(Context context, String sipId) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("sipId", Context.MODE_PRIVATE).edit().putString("id", sipId).apply();
    }

    /**
     * 推送的TokenId
     */
    public static String getTokenId(Context context) {
        if(context == null){
            return "";
        }
        return context.getSharedPreferences("sipId", Context.MODE_PRIVATE).getString("pushToken", "");
    }

    public static void setTokenId(Context context, String pushToken) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("sipId", Context.MODE_PRIVATE).edit().putString("pushToken", pushToken).apply();
    }

    /**
     * 二维码UUID
     */
    public static String getQrcodeUUID(Context context) {
        if(context == null){
            return "";
        }
        return context.getSharedPreferences("UUID", Context.MODE_PRIVATE).getString("UUID", "");
    }

    public static void setQrcodeUUID(Context context, String str) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("UUID", Context.MODE_PRIVATE).edit().putString("UUID", str).apply();
    }


    /**
     * 获取userId
     */
    public static String getSipUserId(Context context) {
        if(context == null){
            return "";
        }
        // A stored id wins; only when none is saved (or it is "") is a new one built and then
        // saved at the end, so every later call returns the same value.
        String sipUserId = getSipId(context);
        if (sipUserId == null || "".equals(sipUserId)) {
            // On Android 10 and above the ANDROID_ID setting is used instead of the telephony
            // device id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sipUserId = android.provider.Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null && telephonyManager.getDeviceId() != null) {
                        // Strips the "IMEI:" marker so only the identifier itself is kept.
                        if (telephonyManager.getDeviceId().contains("IMEI:")) {
                            sipUserId = telephonyManager.getDeviceId().replace("IMEI:", "");
                        } else {
                            sipUserId = telephonyManager.getDeviceId();
                        }
                    } else {
                        // With no telephony service or no device id, a random UUID with its dashes
                        // removed is used instead.
                        sipUserId = CommonUtil.getUUID().replace("-", "");
                    }
                } catch (Exception e) {
                    // Any exception from the telephony calls, such as a missing phone-state
                    // permission, also falls back to a dash-free UUID.
                    sipUserId = CommonUtil.getUUID().replace("-", "");
                }
            }
            // Whatever value the chosen source produced is saved so the lookup above happens only
            // once.
            setSipId(context, sipUserId);
        }
        return sipUserId;
    }

    /**
     * 是否显示云录像设置新手引导
     */
    public static boolean isShowNoviceGuidance(Context context) {
        // Defaults to true, so the guidance counts as pending until setNoviceGuidance stores
        // false.
        if(context == null){
            return true;
        }
        return context.getSharedPreferences("isShowNoviceGuidance", Context.MODE_PRIVATE).getBoolean("isShowNoviceGuidance", true);
    }

    public static void setNoviceGuidance(Context context, boolean isShowNoviceGuidance) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("isShowNoviceGuidance", Context.MODE_PRIVATE).edit().
                putBoolean("isShowNoviceGuidance", isShowNoviceGuidance).apply();
    }

    /**
     * Synchronized on the class; returns the name from the package lookup, or null if that lookup
     * throws.
     */
    public synchronized static String getPackageName(Context context) {
        if(context == null){
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized static boolean isContinuousClick() {
        long curClickTime = System.currentTimeMillis();
        // Within 500 ms of the last accepted click counts as a repeat, and repeats do not move
        // lastClickTime; e.g. accepted at 0 ms, a tap at 300 ms is rejected and a tap at 600 ms is
        // accepted, measured from 0 rather than 300.
        if ((curClickTime - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /****************** 权限申请记录 ********************/
    /**
     * 获取本地音频权限询问状态,true
     */
    //通过sp的TAG值  true:不再提示, false:一直提示
    public static boolean isAudioPermission(Context context) {
        // A null context gives false, which by the comment above means the prompt keeps being
        // shown.
        if(context == null){
            return false;
        }
        SharedPreferences audioPress = context.getSharedPreferences("audio_permission", Context.MODE_PRIVATE);
        return audioPress.getBoolean("audio_tag", false);
    }

    /**
     * 保存音频权限授权状态
     */
    public static void saveAudioPermission(Context context, boolean tag) {
        if(context == null){
            return;
        }
        SharedPreferences audioPress = context.getSharedPreferences("audio_permission", Context.MODE_PRIVATE);
        //存储键值对
        SharedPreferences.Editor editor = audioPress.edit();
        editor.putBoolean("audio_tag", tag).apply();
    }

    /**
     * 获取本地相机权限询问状态,true
     */
    //通过sp的TAG值  true:不再提示, false:一直提示
    public static boolean isCameraPermission(Context context) {
        // The camera flag uses its own "camera_permission" file, separate from the audio flag.
        if(context == null){
            return false;
        }
        SharedPreferences audioPress = context.getSharedPreferences("camera_permission", Context.MODE_PRIVATE);
        return audioPress.getBoolean("camera_tag", false);
    }

    /**
     * 保存相机权限授权状态
     */
    public static void saveCameraPermission(Context context, boolean tag) {
        if(context == null){
            return;
        }
        SharedPreferences audioPress = context.getSharedPreferences("camera_permission", Context.MODE_PRIVATE);
        //存储键值对
        SharedPreferences.Editor editor = audioPress.edit();
        editor.putBoolean("camera_tag", tag).apply();
    }

    /**
     * 获取系统权限设置标识状态,true
     */
    public static boolean isSystemSettingPermission(Context context) {
        if(context == null){
            return false;
        }
        // The file name must be spelled identically here and in saveSystemSettingPermission, or
        // the two would address different files.
        SharedPreferences settingPress = context.getSharedPreferences("system_setting_permissionn", Context.MODE_PRIVATE);
        return settingPress.getBoolean("system_setting", false);
    }

    /**
     * 保存系统权限设置标识状态
     */
    public static void saveSystemSettingPermission(Context context, boolean tag) {
        if(context == null){
            return;
        }
        SharedPreferences settingPress = context.getSharedPreferences("system_setting_permissionn", Context.MODE_PRIVATE);
        //存储键值对
        SharedPreferences.Editor editor = settingPress.edit();
        editor.putBoolean("system_setting", tag).apply();
    }

    //隐私协议同意后阿里初始化标识
    public static boolean isInitAliAfterPrivacy(Context context) {
        if(context == null){
            return false;
        }
        // Defaults to false, i.e. initialisation after privacy consent has not yet been recorded.
        SharedPreferences initAliPress = context.getSharedPreferences("auth_data", Context.MODE_PRIVATE);
        return initAliPress.getBoolean("init_ali_after_privacy", false);
    }

    public static void saveInitAliAfterPrivacy(Context context, boolean isIninAli) {
        if(context == null){
            return;
        }
        SharedPreferences initAliPress = context.getSharedPreferences("auth_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = initAliPress.edit();
        editor.putBoolean("init_ali_after_privacy", isIninAli).apply();
    }

    /**
     * ROOT校验
     */
    public static boolean isRoot() {
        // 获取ro.secure属性值，如果该值为0，则是root权限。
        int ROOT_SECURE = getroSecureProp();
        // getroSecureProp returns 0 only when the property reads exactly "0"; a missing or any
        // other value gives 1.
        if (ROOT_SECURE == 0) {
            return true;
        }
        // If ro.secure does not indicate root, the presence of an su binary in any known location
        // still counts as rooted.
        if (isSUExist()) {
            return true;
        }
        return false;
    }

    private static int getroSecureProp() {
        String roSecureObj = getProperty("ro.secure");
        if (roSecureObj == null) {
            return 1;
        }
        if ("0".equals(roSecureObj)) {
            return 0;
        } else {
            return 1;
        }
    }

    private static boolean isSUExist() {
        File file = null;
        // The first existing path ends the search with true.
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            file = new File(path);
            if (file.exists()) return true;
        }
        return false;
    }

    public static String getProperty(String key) {
        Object getInstance = null;
        String property = null;
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; its
            // static get is invoked with a null receiver, and any failure leaves the result null.
            getInstance = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(getInstance, key);
            if (getInstance != null) {
                property = (String) getInstance;
            }
        } catch (Throwable e) {
        }
        return property;
    }

    /******************** 记录上一次界面切换 **********************/
    //保存上一次的排序类型
    public static int getDevSortType(Context context) {
        if(context == null){
            return 0;
        }
        // Defaults to sort type 0 until setDevSortType stores another value.
        return context.getSharedPreferences("sortType", Context.MODE_PRIVATE).getInt("sortType", 0);
    }

    public static void setDevSortType(Context context, int sortType) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("sortType", Context.MODE_PRIVATE).edit().putInt("sortType", sortType).apply();
    }

    public static void setNeedRefreshFavoriteGroupListFromWeb(Context context, boolean need) {
        if(context == null){
            return;
        }
        context.getSharedPreferences(NEED_REFRESH_FAVORITE_GROUP, Context.MODE_PRIVATE).edit().putBoolean(NEED_REFRESH_FAVORITE_GROUP, need).apply();
    }

    public static boolean getNeedRefreshFavoriteGroupListFromWeb(Context context) {
        if(context == null){
            // Defaults to true so the favourite groups are fetched from the web until something
            // stores false.
            return true;
        }
        return context.getSharedPreferences(NEED_REFRESH_FAVORITE_GROUP, Context.MODE_PRIVATE).getBoolean(NEED_REFRESH_FAVORITE_GROUP, true);
    }

    public static void setDeviceFragmentCurrentSelectedTab(Context context, int currentSelectedTab) {
        if(context == null){
            return;
        }
        // Any int is stored; callers are expected to pass TAB_DEVICE_LIST or TAB_FAVORITE_LIST.
        context.getSharedPreferences(DEVICE_FRAGMENT_SELECTED_TAB, Context.MODE_PRIVATE).edit().putInt(DEVICE_FRAGMENT_SELECTED_TAB, currentSelectedTab).apply();
    }

    public static int getDeviceFragmentCurrentSelectedTab(Context context) {
        if(context == null){
            return 0;
        }
        return context.getSharedPreferences(DEVICE_FRAGMENT_SELECTED_TAB, Context.MODE_PRIVATE).getInt(DEVICE_FRAGMENT_SELECTED_TAB, 0);
    }


    /******************** 界面切换 **********************/
    public static int getModelSelectType(Context context) {
        if(context == null){
            return 0;
        }
        return context.getSharedPreferences("modelType", Context.MODE_PRIVATE).getInt("modelType", 0);
    }

    public static void setModelSelectType(Context context, int index) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("modelType", Context.MODE_PRIVATE).edit().putInt("modelType", index).apply();
    }


    //判断引导页是否已经播放完毕
    public static boolean getGuideVideoState(Context context) {
        if(context == null){
            return false;
        }
        // Defaults to false, i.e. the guide video has not finished playing.
        return context.getSharedPreferences("VideoState", Context.MODE_PRIVATE).getBoolean("VideoState", false);
    }

    //保存引导页播放状态
    public static void setGuideVideoState(Context context, boolean state) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("VideoState", Context.MODE_PRIVATE).edit().putBoolean("VideoState", state).apply();
    }

    public static boolean getGuideChannelState(Context context) {
        if(context == null){
            return true;
        }
        // Defaults to true, meaning the channel guide still counts as its first showing.
        return context.getSharedPreferences("ChannelState", Context.MODE_PRIVATE).getBoolean("is_channel_first_show", true);
    }

    public static void setGuideChannelState(Context context, boolean state) {
        if(context == null){
            return;
        }
        context.getSharedPreferences("ChannelState", Context.MODE_PRIVATE).edit().putBoolean("is_channel_first_show", state).apply();
    }

    //伊朗 -- 特殊时间显示开关
    public static boolean getIranTimeSwitch(Context context) {
        if(context == null){
            return false;
        }
        // Whenever the app config does not enable special dates this returns false and ignores the
        // stored value, so setIranTimeSwitch alone cannot turn the feature on.
        if(!isSupportSpecialDate()){
            return false;
        }
        return context.getSharedPreferences(SP_KEY_IRAN_TIME_SWITCH, Context.MODE_PRIVATE).getBoolean(SP_KEY_IRAN_TIME_SWITCH, false);
    }

    public static void setIranTimeSwitch(Context context, boolean open) {
        if(context == null){
            return;
        }
        context.getSharedPreferences(SP_KEY_IRAN_TIME_SWITCH, Context.MODE_PRIVATE).edit().putBoolean(SP_KEY_IRAN_TIME_SWITCH, open).apply();
    }

    /**
     * 是否支持特殊时间
     */
    public static boolean isSupportSpecialDate() {
        // Reads the shared app config; no config, no FunctionStatus, or any flag other than 1
        // counts as unsupported.
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appConfigInfo != null) {
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportSpecialDate() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化时间
     */
    public static String formatSpecialDate(String date, Context context) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // With the switch off the input is returned unchanged, whatever its shape.
        if (!AppUtils.getIranTimeSwitch(context)) {
            return date;
        }
        // A 10-character value (yyyy-MM-dd shape) is converted directly, and an empty conversion
        // result becomes "".
        if (date.length() == formatDateDay.length()) {
            String iranDate = IranDateConvertUtil.dateToIRANDate(date);
            if (TextUtils.isEmpty(iranDate)) {
                return "";
            } else {
                return iranDate;
            }
        } else if (date.length() == formatDateTime.length()) {
            String[] str = date.split(" ");
            if (str != null && str.length == 2) {
                return IranDateConvertUtil.dateToIRANDate(str[0]) + " " + str[1];
            }
            return "";
        } else if (date.length() == formatDateDayNum.length()) {
            SimpleDateFormat sdf = new SimpleDateFormat(formatDateDayNum);
            SimpleDateFormat sdf1 = new SimpleDateFormat(formatDateDay);
            try {
                Date d = sdf.parse(date);
                if (d == null) {
                    return "";
                }
                String myDate = sdf1.format(d);
                String IRANDataStr = IranDateConvertUtil.dateToIRANDate(myDate);
                return IRANDataStr.replace("-", "");
            } catch (Exception e) {
                LogUtils.e("formatSpecialDate:" + e.getMessage());
            }
            return "";
        } else {
            // Any other length gives "".
            return "";
        }
    }

    /**
     * 切换到游客模式时保存的上次请求升级接口时间戳
     */
    public static long getLastVisitorDialogTime(Context context) {
        if(context == null){
            return 0;
        }
        // Defaults to 0, meaning no earlier upgrade request time has been stored.
        return context.getSharedPreferences(SP_KEY_VISITOR_UPGRADE, Context.MODE_PRIVATE).getLong(SP_KEY_VISITOR_UPGRADE, 0);
    }

    public static void setLastVisitorDialogTime(Context context, long time) {
        if(context == null){
            return;
        }
        context.getSharedPreferences(SP_KEY_VISITOR_UPGRADE, Context.MODE_PRIVATE).edit().putLong(SP_KEY_VISITOR_UPGRADE, time).apply();
    }

    public static String formatUserNameForShow(String name) {
        if (TextUtils.isEmpty(name))
            return "";
        // Phone numbers, as judged by CheckInput.checkPhoneNum, and other names are masked
        // differently; a phone number of nine characters or fewer falls through unchanged.
        if (CheckInput.checkPhoneNum(name)) {
            if (name.length() > 9) {
                // Keeps the first three characters, replaces indices 3 to 8 with six stars and
                // keeps the rest; e.g. "12345678901" becomes "123******01".
                return name.substring(0, 3) + "******" + name.substring(9);
            }
        } else {
            if (!TextUtils.isEmpty(name) && name.length() > 9) {
                // Keeps the first three characters, replaces indices 3 to 6 with four stars and
                // keeps the rest; e.g. "abcdefghij" becomes "abc****hij", and names of nine
                // characters or fewer are returned as they are.
                return name.substring(0, 3) + "****" + name.substring(7);
            }
        }
        return name;
    }

    /**
     * 保存图片到相册
     */
    public static void saveBitmapToAlbum(final Bitmap bitmap, String fileName, final Context context, final OnSaveBitmapToAlbumListener listener) {
        // Without a listener nothing is saved at all, since there would be no way to report the
        // outcome.
        if (listener == null) {
            BCLLog.e("saveBitmapToAlbum:listener == null");
            return;
        }
        // Missing input is reported as a failure with an empty message.
        if (bitmap == null || TextUtils.isEmpty(fileName) || fileName == null) {
            listener.onFailed("");
            return;
        }
        // ".jpg" is always appended, so fileName is expected without an extension.
        final String finalCaption = fileName + ".jpg";
        // The save runs on an I/O thread, and results are delivered on the main thread, so the
        // listener callbacks may touch the UI.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                // On Android 10 and above a MediaStore row is inserted under DCIM and the JPEG is
                // written through the content resolver; this branch completes without onNext, so
                // no scan broadcast is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, finalCaption);  // filename
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");  // file type
                    values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);  // relative_path
                    ContentResolver cr = context.getContentResolver();
                    Uri insert = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // A failed insert is reported as an error with an empty message.
                    if (insert == null) {
                        e.onError(new Throwable(""));
                        return;
                    }
                    try {
                        OutputStream outputStream = cr.openOutputStream(insert);
                        // Written as JPEG at quality 100, the highest setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        e.onComplete();
                    } catch (IOException wtf) {
                        wtf.printStackTrace();
                        e.onError(new Throwable(""));
                    }
                } else {
                    // create a file to write bitmap data
                    File f = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/" + finalCaption);
                    // Creates the DCIM/Camera directories under external storage when they do not
                    // exist yet.
                    if(!f.getParentFile().exists()){
                        f.getParentFile().mkdirs();
                    }
                    // An existing file with the same name is deleted first, so the new image
                    // replaces it.
                    if (f.exists()) {
                        f.delete();
                    }
                    FileOutputStream fosto = null;
                    try {
                        // If opening the file throws, the error is reported and fosto stays null,
                        // so the check below returns without sending a second signal.
                        fosto = new FileOutputStream(f);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosto);
                    } catch (IOException wtf) {
                        wtf.printStackTrace();
                        e.onError(new Throwable(""));
                    } finally {
                        // Flushing and closing happen in finally; an exception thrown there leaves
                        // subscribe, and RxJava passes it to onError.
                        if (fosto != null) {
                            fosto.flush();
                            fosto.close();
                        }
                    }
                    if (fosto == null) {
                        BCLLog.e("fosto == null");
                        return;
                    }
                    if (f.exists()) {
                        // The file is emitted so the observer can ask the media scanner to index
                        // it, then the stream completes.
                        e.onNext(f);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable(""));
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                if (file == null) {
                    BCLLog.e("toFile == null");
                    return;
                }
                // Broadcasts a scan request for the new file so gallery apps pick it up; only the
                // pre-Android 10 path reaches this.
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // Errors raised by this method carry an empty message, so onFailed usually
                    // receives "".
                    listener.onFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Both callbacks are invoked on the main thread, at most one per save.
     */
    public interface OnSaveBitmapToAlbumListener {
        void onSuccess();

        void onFailed(String error);
    }
}
