/*
 * Caches the app and server configuration in SharedPreferences and spreads a server config
 * response into many separate stores. setServerSysConfig(Context, String) reads a JSON object
 * whose "content" array holds fields by position: HTTPS support, phone areas, ad settings,
 * playback limits, login type, visitor areas, log switches, screen plans, login-restricted areas
 * and a string-entry version. It hands each field to AreaUtil, SPUtils, the ad provider or a local
 * preference file. Saving either config object recomputes the protocol and port in AppMacro and
 * rewrites the global service URLs when the scheme changes. Policy version checks set static
 * flags, and string-entry packages are downloaded on an RxJava IO thread, unzipped and loaded into
 * BCLStringUtils.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.mobile.commonlibrary.business.adModule.bean.AdControlBean;
import com.mobile.commonlibrary.business.adModule.provider.AdProvider;
import com.mobile.commonlibrary.common.bean.ServerSysConfig;
import com.mobile.commonlibrary.common.bean.SysConfigInfo;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.DownloadCallback;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p><b>描述：</b>app管理系统配置信息工具类</p>
 */
public class SysConfigUtil {

    /**
     * Login type values; getLoginType falls back to LOGIN_TYPE_REFRESH_TOKEN when the server never
     * sent one.
     */
    public static final int LOGIN_TYPE_REFRESH_TOKEN = 1;
    public static final int LOGIN_TYPE_LOGOUT_INT = 2;

    /**
     * <p><b>描述：</b>根据url判断是否为https</p>
     *
     * @param url 如: https://aaa.bbb.[cc, com] 或者 http://aaa.bbb.[cc, com]
     * @return true:是, false:不是
     */
    public static boolean ifHttps(String url){
        // An empty or null URL counts as HTTPS. Otherwise the test is a substring match anywhere
        // in the URL, not only at its start.
        if (TextUtils.isEmpty(url)){
            return true;
        }
        //默认使用https
        return url.contains("https://");
    }

    public static String getHttpUrl(String url) {
        if (TextUtils.isEmpty(url)){
            return "";
        }
        return url.replace("https://", "http://").replace(":8000", ":7000");
    }

    /**
     * <p><b>描述：</b>获取服务器系统配置</p>
     *
     * @param context context
     * @return
     */
    public static ServerSysConfig getServerSysConfig(Context context) {
        //获取系统缓存获取系统配置信息
        if (null == context) {
            BCLLog.e("context == null");
            return null;
        }

        // Without a cached value a default ServerSysConfig is returned. A cached value is parsed
        // with Gson from what setServerSysConfig wrote with fastjson, so field names must stay
        // readable by both libraries.
        ServerSysConfig sysConfig = new ServerSysConfig();
        String json = context.getSharedPreferences("SERVER_SYS_CONFIG", Context.MODE_PRIVATE).getString("SERVER_SYS_CONFIG", "");
        if (!TextUtils.isEmpty(json)) {
            sysConfig = GsonUtils.fromJson(json, ServerSysConfig.class);
        }
        return sysConfig;
    }

    public static String getServerSysConfigJsonString(Context context) {
        //获取系统缓存获取系统配置信息
        if (null == context) {
            BCLLog.e("context == null");
            return "";
        }


        // The raw JSON string lives in its own preference file, separate from the parsed config
        // object.
        return context.getSharedPreferences("SERVER_SYS_CONFIG_RAW_JSON", Context.MODE_PRIVATE).getString("SERVER_SYS_CONFIG_RAW_JSON", "");
    }

    public static void setServerSysConfigJsonString(Context context, String json) {
        if (null == context) {
            return;
        }

        SharedPreferences.Editor edit =  context.getSharedPreferences("SERVER_SYS_CONFIG_RAW_JSON", Context.MODE_PRIVATE).edit();
        edit.putString("SERVER_SYS_CONFIG_RAW_JSON", json);
        edit.apply();
    }


    /**
     * <p><b>描述：</b>保存服务器系统配置</p>
     *
     * @param context         context
     * @param serverSysConfig 服务器系统配置
     */
    public static void setServerSysConfig(Context context, ServerSysConfig serverSysConfig) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("SERVER_SYS_CONFIG", Context.MODE_PRIVATE).edit();
        // apply() updates the in-memory preferences at once, so the re-read inside
        // noticeChangeHttpSupport already sees this value.
        editor.putString("SERVER_SYS_CONFIG", JSON.toJSONString(serverSysConfig));
        editor.apply();

        // The protocol switch depends on both this server config and the app's SysConfigInfo.
        noticeChangeHttpSupport(context);
    }

    /**
     * Expects {"content": [...], "privacyContent": {...}}, where each content item is a string
     * holding a value or nested JSON. Any exception, such as a missing content array or a
     * non-numeric first item, lands in the catch, which still stores the raw string and a config
     * object, so a failed parse also replaces the stored config.
     */
    public static void setServerSysConfig(Context context, String sysConfigStr) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }

        ServerSysConfig serverSysConfig = new ServerSysConfig();
        boolean httpsParsed = false;
        try {
            JSONObject jsonObject = new JSONObject(sysConfigStr);
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            // The first item is a numeric string: 1 or 3 means HTTPS is supported and any other
            // number, for example 2, means HTTP only. A non-number throws NumberFormatException
            // into the catch.
            int supportHttps = Integer.parseInt(jsonArray.optString(0));
            serverSysConfig.setSupportHttps(supportHttps == 1 || supportHttps == 3);
            // Marks that HTTPS support was read, so the catch keeps that value instead of forcing
            // false when a later field fails.
            httpsParsed = true;
            //设置服务器系统配置缓存字符串
            serverSysConfig.setServerSysConfigInfo(sysConfigStr);
            // The config is saved before the remaining fields are parsed, so it stays stored if a
            // later field throws; the catch then saves it a second time.
            setServerSysConfig(context, serverSysConfig);

            //2.手机号区号
            if (jsonArray.length() > 1) {
                // Item 1 is itself a JSON array string. An empty array or a missing item marks the
                // phone-area lookup as failed.
                JSONArray ja = new JSONArray(jsonArray.optString(1));
                if (ja.length() == 0) {
                    AreaUtil.setFailedSupportPhoneArea(context);
                } else {
                    AreaUtil.setSupportPhoneArea(context, ja.toString());
                }
            } else {
                //该为空
                AreaUtil.setFailedSupportPhoneArea(context);
            }

            //3.广告开关
            if (jsonArray.length() > 2) {
                String adJson = jsonArray.optString(2);
                // Item 2 is an ad settings object; parseAdInfo turns missing keys into 0 through
                // optInt and optLong.
                JSONObject adJsonObj = new JSONObject(adJson);
                parseAdInfo(adJsonObj);
            }

            //4.P2P/阿里云录像取流次数设置
            if (jsonArray.length() > 3) {
                String limitInfo = jsonArray.optString(3);
                JSONObject limitJsonObj = new JSONObject(limitInfo);
                // Absent limits are stored as 0 because optInt returns 0 for missing keys.
                int p2pTime = limitJsonObj.optInt("p2pLimit");
                int aliTime = limitJsonObj.optInt("aliLimit");
                // The limits go to the default SPUtils store under p2pTime and aliTime, not to a
                // context preference file.
                SPUtils.getInstance().put("p2pTime", p2pTime);
                SPUtils.getInstance().put("aliTime", aliTime);
            }

            //5.登录类型设置
            if (jsonArray.length() > 4) {
                String loginTypeStr = jsonArray.optString(4);
                // A non-numeric login type throws into the catch, which resets the phone-area
                // state and skips every later field.
                saveLoginType(Integer.parseInt(loginTypeStr));
            }

            //6.游客模式禁用地区设置
            if (jsonArray.length() > 5) {
                String str = jsonArray.optString(5);
                AreaUtil.setSupportVisitorArea(context, str);
            }else {
                // When the server omits item 5 the visitor areas are cleared with an empty string.
                // Screen plans and Ali-login areas below follow the same rule, while ads, limits,
                // login type and log switches keep their old values.
                AreaUtil.setSupportVisitorArea(context, "");
            }

            //7.日志开关控制
            if (jsonArray.length() > 6) {
                String arr = jsonArray.optString(6);
                // Item 6 is reparsed as a JSON array before saving, so malformed input throws into
                // the catch instead of being stored.
                JSONArray logStateArr = new JSONArray(arr);
                AreaUtil.saveLogStateInfo(context, logStateArr.toString());
            }

            //8.获取屏数及可切换的屏数地区
            if (jsonArray.length() > 7) {
                String screenPlanStr = jsonArray.optString(7);
                // Item 7 is an object whose num and area strings are stored as comma-separated
                // lists, read back by getScreenPlans and isSupportScreenPlanArea.
                JSONObject screenPlan = new JSONObject(screenPlanStr);
                //保存屏数设置
                String num = screenPlan.optString("num");
                String area = screenPlan.optString("area");
                saveScreenPlan(context, num);
                saveScreenPlanArea(context, area);
            } else {
                //清空
                saveScreenPlan(context, "");
                saveScreenPlanArea(context, "");
            }

            //9.阿里登录限制地区设置
            if (jsonArray.length() > 8) {
                // Item 8 is stored as given, without parsing.
                String val = jsonArray.optString(8);
                AreaUtil.setNoSupportLoginAliArea(context, val);
            } else {
                AreaUtil.setNoSupportLoginAliArea(context, "");
            }

            // Item 9 is used only when the build supports string updates.
            if (AppConfigUtil.getInstance().isSupportStringUpdate()) {
                if (jsonArray.length() > 9) {
                    //下载词条文件
                    String entryVersion = jsonArray.optString(9);
                    downloadCitiaoFile(context, entryVersion);
                }
            }

            // privacyContent sits beside content. The block runs only if at least one of the three
            // version keys exists, and a missing key counts as version 0.
            JSONObject privacyContentJson = jsonObject.optJSONObject("privacyContent");
            if (privacyContentJson != null &&
                    (privacyContentJson.has("pVer") || privacyContentJson.has("sAgreementVer") || privacyContentJson.has("pSdkVer"))) {
                int pVer = 0, sAgreementVer = 0, pSdkVer = 0;
                if (privacyContentJson.has("pVer")) {
                    pVer = privacyContentJson.optInt("pVer");
                }
                if (privacyContentJson.has("sAgreementVer")) {
                    sAgreementVer = privacyContentJson.optInt("sAgreementVer");
                }
                if (privacyContentJson.has("pSdkVer")) {
                    pSdkVer = privacyContentJson.optInt("pSdkVer");
                }

                // The stored versions are read before the new ones are saved below, so each flag
                // compares against the previous response.
                int policyVer = getPolicyVersion(context);
                int sAgreementVer1 = getServiceAgreementVersion(context);
                int pSdkVer1 = getPolicySdkVersion(context);

                // A stored -1 means no version was ever saved, so on first run no update is
                // flagged. Otherwise a larger server number flags an update: stored 3 with pVer 4
                // sets the flag, and stored 4 with pVer 4 clears it.
                if (policyVer != -1) {
                    //如果配置的版本号大于当前版本号则是更新
                    setPolicyUpdate(pVer > policyVer);
                }
                if (sAgreementVer1 != -1) {
                    setServiceAgreementUpdate(sAgreementVer > sAgreementVer1);
                }
                if (pSdkVer1 != -1) {
                    setPolicySdkUpdate(pSdkVer > pSdkVer1);
                }

                //保存版本号
                savePolicyVersion(context, pVer);
                saveServiceAgreementVersion(context, sAgreementVer);
                savePolicySdkVersion(context, pSdkVer);
            }

        } catch (Exception e) {
            // Phone areas are marked failed on any error, including one raised after they were
            // set.
            AreaUtil.setFailedSupportPhoneArea(context);
            if (!httpsParsed) {
                // If HTTPS support was never read, the stored config falls back to HTTP.
                serverSysConfig.setSupportHttps(false);
            }
            //设置服务器系统配置缓存字符串
            serverSysConfig.setServerSysConfigInfo(sysConfigStr);
            setServerSysConfig(context, serverSysConfig);
        }
    }

    private static void saveLoginType(int i) {
        SPUtils.getInstance().put("loginType", i);
    }

    public static int getLoginType() {
        return SPUtils.getInstance().getInt("loginType", LOGIN_TYPE_REFRESH_TOKEN);
    }

    /**
     * Copies the ad object into an AdControlBean and hands it to the ad service found through
     * ARouter. Any missing key becomes 0, an absent dPosition gives an empty list, and the
     * settings are dropped if that service is not available.
     */
    private static void parseAdInfo(JSONObject adObject) {
        if(null == adObject){
            BCLLog.e("adObject == null");
            return;
        }

        AdControlBean adControlBean = new AdControlBean();
        adControlBean.setSplashAdStatus(adObject.optInt("sStatus"));
        adControlBean.setSplashAdInterval(adObject.optLong("oSInterval"));
        adControlBean.setOtherSplashAdPercent(adObject.optInt("sPercent"));
        adControlBean.setDeviceAdStatus(adObject.optInt("dStatus"));
        JSONArray dposJsonArray = adObject.optJSONArray("dPosition");
        ArrayList<Integer> dposArray = new ArrayList<>();
        if(null != dposJsonArray) {
            for (int ii = 0; ii < dposJsonArray.length(); ++ii) {
                // optInt turns a non-numeric position into 0, so the list keeps the same length as
                // dPosition.
                dposArray.add(dposJsonArray.optInt(ii));
            }
        }
        adControlBean.setDeviceAdPosition(dposArray);
        adControlBean.setDeviceAdInterval(adObject.optLong("dInterval"));
        adControlBean.setBannerAdStatus(adObject.optInt("bStatus"));
        adControlBean.setBannerAdInterval(adObject.optLong("bInterval"));
        adControlBean.setUserAdInterval(adObject.optLong("uInterval"));
        adControlBean.setIsTestAd(adObject.optInt("oTest"));
        adControlBean.setAndroidVer(adObject.optInt("androidVer"));

        AdProvider adProvider = (AdProvider) ARouter.getInstance().build("/calnenor/service/AdServiceImpl").navigation();
        if(null != adProvider){
            adProvider.setAdControl(adControlBean);
        }
    }

    /**
     * <p><b>描述：</b>获取app系统配置信息</p>
     *
     * @param context 上下文
     * @return
     */
    public static SysConfigInfo getSysConfigInfo(Context context) {
        // Returns a default object when nothing is cached. Unlike getServerSysConfig there is no
        // null check, so a null context throws NullPointerException.
        SysConfigInfo info = new SysConfigInfo();
        String json = context.getSharedPreferences("SYS_CONFIG_INFO", Context.MODE_PRIVATE).getString("SYS_CONFIG_INFO", "");
        if (!TextUtils.isEmpty(json)) {
            info = GsonUtils.fromJson(json, SysConfigInfo.class);
        }
        return info;
    }

    /**
     * <p><b>描述：</b>保存app系统配置信息</p>
     *
     * @param context 上下文
     * @param info    系统配置信息
     */
    public static void setSysConfigInfo(Context context, SysConfigInfo info) {
        // There is no null check here either, and the protocol is recomputed right after saving.
        SharedPreferences.Editor e = context.getSharedPreferences("SYS_CONFIG_INFO", Context.MODE_PRIVATE).edit();
        e.putString("SYS_CONFIG_INFO", JSON.toJSONString(info));
        e.apply();

        noticeChangeHttpSupport(context);
    }



    /**
     * <p><b>描述：</b>根据系统配置切换http/https协议及端口</p>
     *
     * @param context 上下文
     */
    private static void noticeChangeHttpSupport(Context context) {
        // Snapshots the current global scheme and port first, because the replace calls below need
        // the old values to find them in the URLs.
        final String oldHttpHead = AppMacro.NETWORK_PROTOCOL;
        final String oldHttpPort = AppMacro.NETWORK_PROTOCOL_PORT;

        //获取系统配置信息
        SysConfigInfo sysConfigInfo = getSysConfigInfo(context);
        //获取服务系统配置信息
        ServerSysConfig serverSysConfig = getServerSysConfig(context);

        final String currentHttpHead;
        final String currentHttpPort;

        // HTTP on port 7000 is chosen if the app config forces HTTP or the server lacks HTTPS.
        // Only when neither holds is HTTPS on port 8000 used.
        if (sysConfigInfo.isOnlySupportHttp() || !serverSysConfig.isSupportHttps()) {
            currentHttpHead = "http://";
            currentHttpPort = ":7000";
        } else {
            currentHttpHead = "https://";
            currentHttpPort = ":8000";
        }

        if (!TextUtils.equals(oldHttpHead, currentHttpHead)) {
            AppMacro.NETWORK_PROTOCOL = currentHttpHead;
            AppMacro.NETWORK_PROTOCOL_PORT = currentHttpPort;
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL.replace(oldHttpHead, currentHttpHead).replace(oldHttpPort, currentHttpPort);
            AppMacro.WEB_SERVICE_URL_P2P = AppMacro.WEB_SERVICE_URL_P2P.replace(oldHttpHead, currentHttpHead).replace(oldHttpPort, currentHttpPort);
        }
    }


    /**
     * <p><b>描述：</b>保存屏数设置</p>
     *
     * @param context   context
     * @param screenSet 屏数设置
     */
    public static void saveScreenPlan(Context context, String screenSet) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("screen_plan", Context.MODE_PRIVATE);
        // The plan is a comma-separated list of screen counts, for example "1,4,9".
        sharedPreferences.edit().putString("real_play_screen_plan", screenSet).apply();
    }

    /**
     * Splits the stored plan on commas and keeps each integer part. A non-numeric part is skipped,
     * so "1,x,4" gives [1, 4], and an empty plan gives an empty list because Integer.parseInt("")
     * throws.
     */
    public static ArrayList<Integer> getScreenPlans(Context context) {
        ArrayList<Integer> screenSetList = new ArrayList<>();
        if (null == context) {
            return screenSetList;
        }

        String screenSet = getScreenPlan(context);
        if (null == screenSet) {
            return screenSetList;
        }
        String[] split = screenSet.split(",");

        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                try {
                    screenSetList.add(Integer.parseInt(split[i]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return screenSetList;
    }

    /**
     * <p><b>描述：</b>获取屏数设置</p>
     *
     * @param context context
     * @return
     */
    public static String getScreenPlan(Context context) {
        if (null == context) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("screen_plan", Context.MODE_PRIVATE);
        return sharedPreferences.getString("real_play_screen_plan", "");
    }

    /**
     * <p><b>描述：</b>保存支持的屏数地区</p>
     *
     * @param context
     * @param areaSet
     */
    public static void saveScreenPlanArea(Context context, String areaSet) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("screen_plan_area", Context.MODE_PRIVATE);
        // Uses the same key as saveScreenPlan but a different file, so the two values stay
        // separate.
        sharedPreferences.edit().putString("real_play_screen_plan", areaSet).apply();
    }

    /**
     * <p><b>描述：</b>是否支持屏数地区</p>
     *
     * @param context
     * @param area
     * @return
     */
    public static boolean isSupportScreenPlanArea(Context context, String area) {

        if (null == context) {
            return false;
        }

        if (TextUtils.isEmpty(area)) {
            return false;
        }
        // Matching is exact for each comma-separated entry: a stored "CN,US" accepts "US" but not
        // "us" or " US".
        ArrayList<String> supportAreaList = getScreenPlanAreas(context);
        if (supportAreaList == null) {
            return false;
        }
        return supportAreaList.contains(area);
    }

    /**
     * An empty stored string yields a list with one empty entry, which cannot match because
     * isSupportScreenPlanArea rejects empty areas first.
     */
    private static ArrayList<String> getScreenPlanAreas(Context context) {
        ArrayList<String> screenSetList = new ArrayList<>();
        if (null == context) {
            return screenSetList;
        }

        String screenSet = getScreenPlanArea(context);
        if (null == screenSet) {
            return screenSetList;
        }
        String[] split = screenSet.split(",");

        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                try {
                    screenSetList.add(split[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return screenSetList;
    }

    public static String getScreenPlanArea(Context context) {

        if (null == context) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("screen_plan_area", Context.MODE_PRIVATE);
        return sharedPreferences.getString("real_play_screen_plan", "");
    }

    /**
     * -1 marks a version that was never saved, which setServerSysConfig treats as first run. A
     * null context returns 0, not -1.
     */
    public static int getPolicyVersion(Context context) {
        if (null == context) {
            return 0;
        }
        SharedPreferences policy_version = context.getSharedPreferences("policy_version", Context.MODE_PRIVATE);
        int version = policy_version.getInt("policy_version", -1);
        return version;
    }

    public static void savePolicyVersion(Context context, int version) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences policy_version = context.getSharedPreferences("policy_version", Context.MODE_PRIVATE);
        policy_version.edit().putInt("policy_version", version).apply();
    }

    /**
     * Shares the policy_version file with the other two versions, each under its own key, and uses
     * the same -1 and 0 defaults.
     */
    public static int getServiceAgreementVersion(Context context) {
        if (null == context) {
            return 0;
        }
        SharedPreferences policy_version = context.getSharedPreferences("policy_version", Context.MODE_PRIVATE);
        int version = policy_version.getInt("service_agreement_version", -1);
        return version;
    }

    public static void saveServiceAgreementVersion(Context context, int version) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences policy_version = context.getSharedPreferences("policy_version", Context.MODE_PRIVATE);
        policy_version.edit().putInt("service_agreement_version", version).apply();
    }

    /**
     * Same -1 and 0 defaults as the other two version getters.
     */
    public static int getPolicySdkVersion(Context context) {
        if (null == context) {
            return 0;
        }
        SharedPreferences policy_version = context.getSharedPreferences("policy_version", Context.MODE_PRIVATE);
        int version = policy_version.getInt("policy_sdk_version", -1);
        return version;
    }

    public static void savePolicySdkVersion(Context context, int version) {
        if (null == context) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences policy_version = context.getSharedPreferences("policy_version", Context.MODE_PRIVATE);
        policy_version.edit().putInt("policy_sdk_version", version).apply();
    }

    /**
     * These flags live only in memory and start false whenever the class loads. setServerSysConfig
     * sets them when the server reports a newer version than the one saved.
     */
    private static boolean isPolicyUpdate;
    private static boolean isServiceAgreementUpdate;
    private static boolean isPolicySdkUpdate;

    public static boolean isPolicyUpdate() {
        return isPolicyUpdate;
    }

    public static void setPolicyUpdate(boolean policyUpdate) {
        isPolicyUpdate = policyUpdate;
    }

    public static boolean isServiceAgreementUpdate() {
        return isServiceAgreementUpdate;
    }

    public static void setServiceAgreementUpdate(boolean serviceAgreementUpdate) {
        isServiceAgreementUpdate = serviceAgreementUpdate;
    }

    public static boolean isPolicySdkUpdate() {
        return isPolicySdkUpdate;
    }

    public static void setPolicySdkUpdate(boolean policySdkUpdate) {
        isPolicySdkUpdate = policySdkUpdate;
    }

    /**
     * Looks for the first version entry whose app_ver equals this app's version name. If that
     * entry's string_ver is empty or not newer than the saved entry version, it loads the files
     * already unpacked for it; otherwise it downloads the new package. Entries for other app
     * versions are skipped, and nothing happens if none match.
     */
    private static void downloadCitiaoFile(Context context, String entry) {
        if (context == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(entry);
            JSONArray jsonArray = object.optJSONArray("version");
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject versionInfo = jsonArray.optJSONObject(i);
                if (versionInfo == null) {
                    continue;
                }
                String app_ver = versionInfo.optString("app_ver");
                if (TextUtils.isEmpty(app_ver)) {
                    continue;
                }
                // Matching uses exact string equality with the installed version name.
                if (!app_ver.equals(AppUtils.getVersionName(context))) {
                    continue;
                }
                String newVersion = versionInfo.optString("string_ver");
                String appVersion = versionInfo.optString("app_ver");
                String oldVersion = getEntryVersion(context);
                // A saved "12" and a server "13" compare numerically, 13 > 12, and trigger a
                // download, while "12" against "12" loads the local directory string_<app>_12. An
                // empty saved version makes Long.parseLong fail, and the string fallback then
                // treats any non-empty new version as newer.
                if (TextUtils.isEmpty(newVersion) || compareVersion(newVersion, oldVersion) <= 0) {
                    //不需要下载为本地读取
                    String dirName = "string_" + appVersion + "_" + newVersion;
                    readEntryFile(context, dirName);
                    return;
                }
                //下载更新
                String url = object.optString("url");
                // The url key sits beside the version array, not inside each entry.
                downFileByVersion(context, url, appVersion, newVersion, oldVersion);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds <url>/string_<app>_<new>.zip and downloads it into AppMacro.APP_ENTRY_DIRNAME on an
     * IO thread. It then unzips it to a directory of the same name and deletes the previous
     * version's directory and zip. The new entry version is stored only after that, so a failed
     * download or unzip leaves the old version recorded.
     */
    private static void downFileByVersion(Context context, String url, String appVersion, String newVersion, String oldVersion) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(newVersion)) {
            return;
        }
        if(context == null){
            return;
        }
        String filename = "string_" + appVersion + "_" + newVersion;
        String oldFileName = "string_" + appVersion + "_" + oldVersion;
        // Rejects names with path separators and the dot names, so the download target and unzip
        // directory stay single names under the entry directory.
        if (!isPlainFileName(filename)) {
            BCLLog.e("invalid entry file name");
            return;
        }
        // The old files are deleted only when their name passes the same check.
        final boolean deleteOld = isPlainFileName(oldFileName);
        url = url + "/" + filename + ".zip";
        final String finalUrl = url;
        // Observable.empty() emits no items and only completes, so doOnComplete runs the download
        // once on an IO scheduler thread.
        Observable.empty().observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        String fileName = AppMacro.APP_ENTRY_DIRNAME + filename + ".zip";
                        final File targetFile = new File(fileName);
                        OkHttpTool.getInstance().downloadFile(finalUrl, targetFile.getPath(), new DownloadCallback() {
                            @Override
                            public void onFailure(String msg) {
                                BCLLog.e("download StringEntry Fail");
                            }

                            @Override
                            public void onSuccess(String path) {
                                BCLLog.e("download onSuccess path:" + path);
                                try {
                                    if (!targetFile.exists()) {
                                        BCLLog.e("download--!targetFile.exists():");
                                        return;
                                    }
                                    // Unzipping happens before the version is saved, and an
                                    // IOException here skips the deletion and the version update.
                                    FileUtils.unzipFile(targetFile.getPath(), AppMacro.APP_ENTRY_DIRNAME + filename);
                                    if (deleteOld) {
                                        com.blankj.utilcode.util.FileUtils.delete(AppMacro.APP_ENTRY_DIRNAME + oldFileName);
                                        com.blankj.utilcode.util.FileUtils.delete(AppMacro.APP_ENTRY_DIRNAME + oldFileName + ".zip");
                                    }
                                    // Saved last, so the next config response compares against
                                    // this version and loads the new directory locally.
                                    setEntryVersion(context, newVersion);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                })
                .subscribe();
    }

    /**
     * Accepts a non-empty single path segment: no forward or back slash, no platform separator,
     * and not "." or "..".
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && name.indexOf('/') < 0
                && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0
                && !".".equals(name)
                && !"..".equals(name);
    }

    /**
     * Compares numerically when both strings parse as longs, so "9" < "10". If either fails to
     * parse it falls back to lexicographic order, where "9" > "10".
     */
    private static int compareVersion(String v1, String v2) {
        try {
            return Long.compare(Long.parseLong(v1.trim()), Long.parseLong(v2.trim()));
        } catch (NumberFormatException e) {
            return v1.compareTo(v2);
        }
    }

    /**
     * Clears the current entry map first, then loads the single <language>.txt file from the
     * version directory. Chinese maps to zh-TW for Taiwan, Hong Kong and Macau and to zh-CN
     * otherwise. If the directory has no txt files, or the language file is missing or empty, the
     * map stays cleared.
     */
    private static void readEntryFile(final Context context, String dirName) {
        if (!isPlainFileName(dirName)) {
            return;
        }
        String language = SystemUtil.getSystemLanguage();
        String country = Locale.getDefault().getCountry();
        BCLStringUtils.clearMap();
        List<File> allFileByDir = FileUtils.getAllFileByDir(AppMacro.APP_ENTRY_DIRNAME + dirName, "txt");
        if (allFileByDir.size() == 0) {
            return;
        }
        if (language.equals("zh")) {
            if (country.equals("TW") || country.equals("HK") || country.equals("MO")) {
                language = "zh-TW";
            } else {
                language = "zh-CN";
            }
        }
        for (File file : allFileByDir) {
            // Only the first file with the exact name is used, and the method returns after it
            // whether or not its content was loaded.
            if (!file.getName().equals(language + ".txt")) {
                continue;
            }
            String content = FileUtils.readSDContent(context, file);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The file content is parsed as one JSON object into a flat map of entries.
            BCLStringUtils.setEntryMap(com.alibaba.fastjson.JSONObject.parseObject(content, Map.class));
            return;
        }

    }


    /**
     * An empty string means no entry package version has been saved yet, which compareVersion
     * treats as older than any non-empty version.
     */
    public static String getEntryVersion(Context context) {
        if (null == context) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("entryVersion", Context.MODE_PRIVATE);
        return sharedPreferences.getString("entryVersion", "");
    }

    public static void setEntryVersion(Context context, String version) {
        if (null == context) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences("entryVersion", Context.MODE_PRIVATE).edit();
        e.putString("entryVersion", version);
        e.apply();
    }
}
