/*
 * Collects the SDK's fixed settings (endpoint paths, server host and port, protocol version, login
 * values, numeric language codes) and small helpers around them. Most helpers read or write one
 * value in Android SharedPreferences, and each value has its own preferences file whose name
 * matches its key. A lazily created shared instance carries the proxy-address and locale methods.
 * Static helpers validate device IDs, parse colon-separated ability strings and turn date text
 * into epoch milliseconds.
 */
package com.mobile.opensdk.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.opensdk.bean.TDAreaConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TDCommon {
    /**
     * 线路校验接口
     */
    public static final String CHECK_VAILD_APPKEY = "/opensdk/token";
    /**
     * 验证token接口
     */
    public static final String CHECK_VAILD_TOKEN = "/opensdk/checkToken";
    /**
     * 设备白名单授权接口
     */
    public static final String CHECK_DEVICE_WHITELIST_AUTH = "/opensdk/checkDeviceInvalid";

    /**
     * 获取区域配置接口
     */
    public static final String GET_AREA_CONFIG = "/opensdk/getServer";

    /**
     * 公有域名
     */
    public static final String PUBLIC_DOMAIN = "auth.service.example";

    /**
     * 端口号
     */
    public static final String PUBLIC_PORT = "8080";

    /**
     * 开放sdk协议版本
     */
    public static final String OPEN_SDK_VERSION = "1.0.0";

    /**
     * 对接用户名
     */
    public static final String OPEN_SDK_USER = "YOUR_SDK_USER";
    /**
     * 对接密码
     */
    public static final String OPEN_SDK_PWD = "YOUR_SDK_PASSWORD";

    /**
     * Language codes 1 to 11 returned by getCurAppLuaType; any language not listed there maps to
     * LUA_EN.
     */
    public static final int LUA_CN = 1;             //简体中文
    public static final int LUA_CN_F = 2;           //繁体中文
    public static final int LUA_EN = 3;             //英文
    public static final int LUA_IR = 4;             //伊朗
    public static final int LUA_IT = 5;             //意大利
    public static final int LUA_KR = 6;             //韩国
    public static final int LUA_NL = 7;             //荷兰
    public static final int LUA_RU = 8;             //俄罗斯
    public static final int LUA_TR = 9;             //土耳其
    public static final int LUA_AE = 10;            //阿拉伯
    public static final int LUA_DE = 11;            //徳国

    /**
     * 是否支持动态DDNS域名解析
     */
    public static boolean IS_SUPPORT_DDNS = true;


    private List<TDAreaConfig> areaConfigs = new ArrayList<>();

    private int sipServerArea;

    private static TDCommon uniqueInstance;

    /**
     * Synchronized, so two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized TDCommon getInstance(){
        if(uniqueInstance == null){
            uniqueInstance = new TDCommon();
        }
        return uniqueInstance;
    }

    /**
     * 获取本地缓存的TLS启用配置
     * @param context
     */
    public static int getLocalTLSConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("AREA_TLS_ENABLE", Context.MODE_PRIVATE);
        // -1 marks "never stored" and is turned into 1 (TLS on). Any stored value, 0 included, is
        // returned unchanged.
        int host = sharedPreferences.getInt("AREA_TLS_ENABLE",-1);
        if(host == -1){
            //默认启用TLS加密
            return 1;
        }
        return host;
    }

    /**
     * 设置本地缓存的TLS启用配置
     * @param context
     * @param enable
     */
    public static void setLocalTLSConfig(Context context, int enable){
        // A null context is ignored without error here. The getter has no such check and calls
        // context directly.
        if(context == null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("AREA_TLS_ENABLE", Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once, so a later getLocalTLSConfig sees the value
        // before the disk write finishes.
        sharedPreferences.edit().putInt("AREA_TLS_ENABLE",enable).apply();
    }

    public static String getWebDomain(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("TD_WEB_DOMAIN",Context.MODE_PRIVATE);
        // Returns an empty string until setWebDomain has stored a value.
        return  sharedPreferences.getString("TD_WEB_DOMAIN","");
    }

    public static void setWebDomain(Context context, String domain){
        if(context == null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TD_WEB_DOMAIN",Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("TD_WEB_DOMAIN",domain).apply();
    }

    public static String getCurUUID(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("TD_CUR_UUID",Context.MODE_PRIVATE);
        return  sharedPreferences.getString("TD_CUR_UUID","");
    }

    public static void setCurUUID(Context context, String uuid){
        if(context == null){
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("TD_CUR_UUID",Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("TD_CUR_UUID",uuid).apply();
    }



    /**
     * 设置本地的代理服务器地址
     * @param context
     * @param serverAddress
     */
    public void setProxyString(Context context, String serverAddress){
        if(context == null){
            return;
        }
        // The proxy address is stored in its own preferences file, separate from the web domain
        // and UUID.
        SharedPreferences sharedPreferences = context.getSharedPreferences("TD_SERVER_ADDRESS", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("TD_SERVER_ADDRESS",serverAddress).apply();
    }

    public String getProxyString(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("TD_SERVER_ADDRESS",Context.MODE_PRIVATE);
        return  sharedPreferences.getString("TD_SERVER_ADDRESS","");
    }

    /**
     * 获取当前APP的多语言翻译
     * @return
     */
    public int getCurAppLuaType(){
        int luaType;
        // Reads the locale of the current top activity, so the result follows that activity's
        // configuration.
        Locale sysLocale = ActivityUtils.getTopActivity().getResources().getConfiguration().locale;
        // Any "zh" locale whose country is not TW counts as simplified. For example, zh_CN and
        // zh_HK both give 1, while zh_TW gives 2.
        if(sysLocale.getLanguage().equals("zh") && !sysLocale.getCountry().equals("TW")){
            //简体中文
            luaType = LUA_CN;
        }else if(sysLocale.getLanguage().equals("zh") && sysLocale.getCountry().equals("TW")){
            //繁体中文
            luaType = LUA_CN_F;
        }else if(sysLocale.getLanguage().equals("en")){
            //英文
            luaType = LUA_EN;
        }else if(sysLocale.getLanguage().equals("fa")){
            //伊朗
            luaType = LUA_IR;
        }else if(sysLocale.getLanguage().equals("it")){
            //意大利
            luaType = LUA_IT;
        }else if(sysLocale.getLanguage().equals("ko")){
            //韩国
            luaType = LUA_KR;
        }else if(sysLocale.getLanguage().equals("nl")){
            //荷兰
            luaType = LUA_NL;
        }else if(sysLocale.getLanguage().equals("ru")){
            //俄罗斯
            luaType = LUA_RU;
        }else if(sysLocale.getLanguage().equals("tr")){
            //土耳其
            luaType = LUA_TR;
        }else if(sysLocale.getLanguage().equals("ar")){
            //阿拉伯
            luaType = LUA_AE;
        }else if(sysLocale.getLanguage().equals("de")){
            //德国
            luaType = LUA_DE;
        }else {
            //默认英文
            luaType = LUA_EN;
        }
        return luaType;
    }


    /**
     * 检查输入是符合产检ID唯一码规则
     *
     * @param deviceId
     * @return
     */
    public static boolean checkDeviceId(String deviceId) {
        // Null or empty input is rejected before the regex runs.
        if (deviceId == null || "".equals(deviceId)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[0-9]+$");
        Matcher matcher = pattern.matcher(deviceId);
        // The ID must be only ASCII digits and exactly 22 characters long. For example, "123"
        // fails on length and a 22-character string containing a letter fails the regex.
        if (matcher.matches()) {
            //ID长度必须为22位
            if (deviceId.length() != 22) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    public static boolean whetherNeedMd5(Context context,String uuid){
        if(context == null){
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_info",Context.MODE_PRIVATE);
        // Keys in "device_info" are the uuid with a fixed suffix added, so each device has its own
        // entries in one file.
        String productId = sharedPreferences.getString(uuid+"device_product_id","");
        String ability = sharedPreferences.getString(uuid+"device_ability","");
        int[]  pro = getAbility(ability);
        // MD5 is needed only when the ability string has at least six fields and the sixth is 1.
        // For example, "1:1:0:0:0:1" gives true. An unset ability falls back to "1:1:0:0", which
        // has four fields and gives false. A non-numeric field throws NumberFormatException.
        if (pro.length < 6 || pro[5] != 1) {
            return false;
        }
        else {
            return true;
        }
    }




    /**
     * 生成32位UUID
     * @return
     */
    public static String createUUIDString(){
        UUID uuid = UUID.randomUUID();
        // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
        return uuid.toString().replaceAll("-","");
    }


    /**
     * Unlike getAblity, this does not pad to four fields. For example, "1:1" gives [1, 1].
     */
    private static int[] getAbility(String ability){
        String DEFAULT = "1:1:0:0";
        String ret = null == ability || "".equals(ability) ? DEFAULT : ability;
        String[] retArr = ret.trim().split(":");
        int ArrLen = retArr.length;
        int[] arrRet = new int[ArrLen];
        for (int i = 0; i < ArrLen; i++) {
            arrRet[i] = Integer.valueOf(retArr[i]);
        }
        return arrRet;
    }


    /**
     * 将时间转换为时间戳
     */
    public static long dateToStamp(String s)  {
        String res;
        // Parses in the device's default time zone. For example, "1970-01-01 00:00:00" gives 0
        // when that zone is UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and date stays null, so the getTime()
            // call below throws NullPointerException.
            e.printStackTrace();
        }
        long ts = date.getTime();
        res = String.valueOf(ts);
        // Converting to String and back returns the same long that getTime() gave.
        return Long.parseLong(res);
    }


    /**
     * Short values are padded with the tail of DEFAULT so at least four fields come back. For
     * example, "1:1" (2 fields, under 4) gets ":0:0" appended and becomes "1:1:0:0". A
     * non-numeric field throws NumberFormatException.
     */
    public static int[] getAblity(String ability) {
        String DEFAULT = "1:1:0:0";
        if (null == ability || "".equals(ability)) {
            ability = DEFAULT;
        }

        String[] arr = DEFAULT.split(":");
        ability = ability.trim();
        String[] parts = ability.split(":");
        // The loop adds one DEFAULT field for each missing position below four. For example, "1:"
        // splits to ["1"] because split drops trailing empty strings. The first pass adds "1" with
        // no colon, since the text already ends with ":", giving "1:1", and then ":0:0" follows.
        // Input with four or more fields is left as it is.
        for (int i = parts.length; i < arr.length; ++i) {
            ability += (ability.endsWith(":") ? "" : ":") + arr[i];
        }

        // The string is split again, so the padded fields are included in the result.
        arr = ability.split(":");
        int[] ret = new int[arr.length];
        for (int i = 0; i < ret.length; ++i) {
            ret[i] = Integer.valueOf(arr[i]);
        }
        return ret;
    }
}
