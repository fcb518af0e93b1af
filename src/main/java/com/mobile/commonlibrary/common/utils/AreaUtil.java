/*
 * Keeps the app's region state. The selected area config, the list of area configs and the
 * selected country are stored as JSON strings in SharedPreferences, read and written through
 * paired get/save helpers. The area list comes from the server through getAreaConfigListByCode, or
 * from an asset config when no usable list is stored, and reCheckAreaConfig then realigns the
 * selected config with that list. parsingDomain and getCurrentConfigType pick an area by resolving
 * host names with getInetAddress and comparing the addresses, and parsingDomain publishes its
 * match in the static PARSE_REAL_AREA_* fields. Country lists for pickers come from a bundled
 * asset cached in lastCountryConfig, filtered by AppConfigUtil feature flags and grouped by first
 * letter.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.homeModule.provider.HomeProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.bean.LogStateBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.widget.AreaSideBar;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:区域工具类
 */
public class AreaUtil {

    /**
     * Mutable static shared across the class. parsingDomain sets it when a stored area's domain
     * resolves to the same address as the reference domain, and getCurAppLuaType reads it. It
     * starts as an empty string, so the equals call on it cannot throw before any match has been
     * made.
     */
    public static String PARSE_REAL_AREA_DOMAIN = "";//解析匹配上的中心的域名
    /**
     * Set together with PARSE_REAL_AREA_DOMAIN from the matched entry's area name. It keeps its
     * old value when parsingDomain returns -1 or -2.
     */
    public static String PARSE_REAL_AREA_PARSE_SERVER_NAME = "";//解析匹配上的中心的名称
    //服务器地址
    public static final String SERVER_ADDRESS_CHINA = "cn.p2p.example";
    /**
     * The fixed host names below are compared by plain string equality in several places. For
     * example, a China entry whose domain differs from SERVER_ADDRESS_CHINA is rewritten by
     * parsingDomain.
     */
    public static final String SERVER_ADDRESS_EUROPE = "eu.p2p.example";
    public static final String SERVER_ADDRESS_AMARICA = "us.p2p.example";
    public static final String SERVER_ADDRESS_MUMBAI = "mu.p2p.example";
    public static final String SERVER_ADDRESS_BOMBAY = "bom.p2p.example";
    public static final String SERVER_ADDRESS_DUBAI = "db.p2p.example";
    public static final String SERVER_ADDRESS_KOR = "kr.p2p.example";
    public static final String SERVER_ADDRESS_VN = "vn.p2p.example";
    public static final String SERVER_ADDRESS_AUS = "au.p2p.example";
    public static final String SERVER_ADDRESS_TEST = "10.30.50.201";
    /**
     * Default domain. getDomain falls back to it and getAreaConfigListByCode uses it when nothing
     * is stored. In AUTO mode, parsingDomain and getCurrentConfigType resolve this host as the
     * reference address.
     */
    public static final String SERVER_ADDRESS_PUBLISH = "dl.p2p.example";
    public static final String SERVER_ADDRESS_TURKEY = "tr.p2p.example";

    public static String CN_DOMAIN = "CN";

    /**
     * Asset read by getAreaJson to build the country lists for the picker and the lookup helpers.
     */
    private static final String AREA_LIST_JSON_FILE = "cl_area_list.json";//对应文件名
    /**
     * Null until the first getAreaJson call. After that it holds the asset text, or the filtered
     * and localized re-serialization of it, and it is shared by every later caller.
     */
    private static String lastCountryConfig;//保存上一次读取assets "cl_area_list.json"的内容

    /**
     * These type codes are compared with the "type" value of each area config entry. AREA_AUTO
     * marks a config that has no fixed region and is resolved through SERVER_ADDRESS_PUBLISH.
     */
    public static final int AREA_AUTO = 0;
    public static final int AREA_CHINA = 1;
    public static final int AREA_AMARICA = 2;
    public static final int AREA_EUROPE = 3;
    public static final int AREA_MUMBAI = 4;
    public static final int AREA_DUBAI = 5;
    public static final int AREA_KOREA = 6;
    public static final int AREA_VN = 7;
    public static final int AREA_AUS = 8;
    /**
     * For a config of this type, isCN decides by the domain abbreviation alone.
     */
    public static final int AREA_TEST = 1000;

    /**
     * Holds the result of reCheckAreaConfig after a successful list download. It is true only when
     * the selected config's realDomain was replaced with a different value.
     */
    public static boolean TD_TO_AI_AREA_IS_CHANGE;

    /**
     * Numeric language codes returned by getCurAppLuaType. The values are not in alphabetical
     * order, so compare them by constant and never by range.
     */
    public static final int LUA_EN = 3;
    public static final int LUA_CN = 1;
    public static final int LUA_CN_F = 2;
    public static final int LUA_IR = 4;
    public static final int LUA_IT = 5;
    public static final int LUA_KR = 6;
    public static final int LUA_NL = 7;
    public static final int LUA_RU = 8;
    public static final int LUA_TR = 9;    //土耳其文
    public static final int LUA_AE = 10;    //阿拉伯文

    /**
     * 获取当前语言 1=zh_cn 2=zh_tw 3=en 4=fa 5=it 6=ko 7=nl 8=ru 9=tr 10=ar
     *
     * @return
     */
    public static int getCurAppLuaType() {
        // Uses the top activity's configuration, or the application's when no activity is shown,
        // not Locale.getDefault as the locale helpers below do.
        Activity activity = ActivityUtils.getTopActivity();
        Context ctx = activity != null ? activity : InitApplication.getInstance().getApplication();
        Configuration config = ctx.getResources().getConfiguration();
        Locale sysLocale = config.locale;
        // The country test excludes only TW. zh_HK or zh_SG therefore yields LUA_CN, and zh_TW
        // yields LUA_CN_F.
        if (sysLocale.getLanguage().equals("zh") && !sysLocale.getCountry().equals("TW")) {
            return LUA_CN;
        } else if (sysLocale.getLanguage().equals("zh") && sysLocale.getCountry().equals("TW")) {
            return LUA_CN_F;
        } else {
            // This check runs before any language test. Once the matched domain is the China
            // server, every non-Chinese locale returns LUA_EN. For example, a Russian locale with
            // that match gives 3 rather than 8.
            if (PARSE_REAL_AREA_DOMAIN.equals(AreaUtil.SERVER_ADDRESS_CHINA)) {
                return LUA_EN;
            } else if (sysLocale.getLanguage().equals("en")) {
                return LUA_EN;
            } else if (sysLocale.getLanguage().equals("fa")) {
                return LUA_IR;
            } else if (sysLocale.getLanguage().equals("it")) {
                return LUA_IT;
            } else if (sysLocale.getLanguage().equals("ko")) {
                return LUA_KR;
            } else if (sysLocale.getLanguage().equals("nl")) {
                return LUA_NL;
            } else if (sysLocale.getLanguage().equals("ru")) {
                return LUA_RU;
            } else if (sysLocale.getLanguage().equals("tr")) {
                return LUA_TR;
            } else if (sysLocale.getLanguage().equals("ar")) {
                return LUA_AE;
            } else {
                return LUA_EN;
            }
        }
    }

    /**
     * Preference file and key for the selected CountryInfoBean, kept apart from the "AREA" file
     * that holds area configs.
     */
    private static final String COUNTRY_BEAN = "COUNTRY_BEAN";
    private static final String COUNTRY_KEY = "SELECT_COUNTRY";
    public static final String CN_CODE = "86";
    public static final String YL_CODE = "98";
    public static final int MSG_WHAT_FINISH = 22;

    /**
     * The selected area is stored as Gson JSON under "SELECT_AREA" in the "AREA" preferences.
     * saveAreaConfig(null) writes an empty string, and this method reads that back as null,
     * meaning no selection.
     */
    public static AreaConfig getAreaConfig(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return null;
        }

        SharedPreferences preferences = context.getSharedPreferences("AREA", Context.MODE_PRIVATE);
        String countryJson = preferences.getString("SELECT_AREA", "");
        if ("".equals(countryJson)) return null;
        return new Gson().fromJson(countryJson, AreaConfig.class);
    }

    /**
     * Returns an empty string when no config is stored or the context is null.
     */
    public static String getDomainAbbreviation(Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig != null) {
            return areaConfig.getDomainAbbreviation();
        }
        return "";
    }

    /**
     * 获取当前区域的域名 没有有效配置时保存并返回默认域名
     *
     * @param context
     * @return
     */
    public static String getDomain(Context context) {
        // The default is assigned first because the fallback branch returns it after saving a
        // fresh AUTO config.
        String domain = SERVER_ADDRESS_PUBLISH;
        AreaConfig areaConfig = getAreaConfig(context);
        // A stored config counts only when both realDomain and domainIp are non-null. Otherwise
        // the stored selection is overwritten below, even if it had a code or abbreviation.
        if (areaConfig != null && areaConfig.getRealDomain() != null && areaConfig.getDomainIp() != null) {
            return areaConfig.getRealDomain();
        } else {
            // The literal "null" is only for the log line when there is no stored config.
            // Serialization errors are swallowed so that logging cannot stop the fallback.
            String json = "null";
            if (areaConfig != null) {
                try {
                    json = new Gson().toJson(areaConfig);
                } catch (Exception e) {
                    //nothing
                }
            }
            BCLLog.a("getDomain---areaConfig:" + json);
            AreaConfig newAreaConfig = new AreaConfig();
            newAreaConfig.setType(AREA_AUTO);
            newAreaConfig.setRealDomain(SERVER_ADDRESS_PUBLISH);
            newAreaConfig.setDomainIp(SERVER_ADDRESS_PUBLISH);
            newAreaConfig.setTls(1);
            // After this save, both domain fields are non-null. The next call therefore returns
            // SERVER_ADDRESS_PUBLISH from the stored config instead of rewriting it again.
            AreaUtil.saveAreaConfig(context, newAreaConfig);
            return domain;
        }
    }

    /**
     * 获取当前选择的国家信息
     */
    public static CountryInfoBean getCountryBean(Context context) {
        // Returns null for a null context, for nothing stored, or for the empty string that
        // saveCountryBean writes for a null bean.
        if (context == null) {
            BCLLog.e("context == null");
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(COUNTRY_BEAN, Context.MODE_PRIVATE);
        String countryJson = preferences.getString(COUNTRY_KEY, "");
        if ("".equals(countryJson)) return null;

        return new Gson().fromJson(countryJson, CountryInfoBean.class);
    }

    /**
     * 获取短信区号
     */
    public static String getCountryCode(Context context) {
        // Resolution order: the phone-support gate first, then the explicitly selected country's
        // code, then the area config's real code. An empty string means no code applies.
        if (context == null) return "";
        if (!isSupportGjPhone(context)) return "";

        CountryInfoBean selectCountry = getCountryBean(context);
        if (selectCountry != null) {
            return selectCountry.getCode();
        }

        AreaConfig areaConfig = getAreaConfig(context);
        if (areaConfig != null) {
            return areaConfig.getRealCode();
        } else {
            return "";
        }
    }

    /**
     * 保存国家信息
     */
    public static void saveCountryBean(Context context, CountryInfoBean bean) {
        // A null bean is stored as an empty string, which getCountryBean turns back into null.
        // apply() updates the in-memory preferences at once and writes to disk later.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        String json = "";
        if (bean != null) {
            Gson gson = new Gson();
            json = gson.toJson(bean);
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(COUNTRY_BEAN, Context.MODE_PRIVATE).edit();
        editor.putString(COUNTRY_KEY, json);
        editor.apply();
    }

    /**
     * 保存
     */
    public static void saveAreaConfig(Context context, AreaConfig areaConfig) {
        // Same storage as getAreaConfig. Passing null clears the selection, because getAreaConfig
        // returns null for the empty string written here.
        if (context == null) {
            BCLLog.e("context == null");
        } else {
            String json = "";
            if (areaConfig != null) {
                BCLLog.a("Currently selected region code：" + areaConfig.getRealCode() + ", domain name：" + areaConfig.getRealDomain());
                Gson gson = new Gson();
                json = gson.toJson(areaConfig);
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).edit();
            editor.putString("SELECT_AREA", json);
            editor.apply();
        }
    }

    /**
     * 判断区域配置是否包含该国家
     */
    public static boolean compareAreaConfigAndTDCountry(AreaConfig localConfig, TDCountry tdCountry) {
        // The config's code field is a string searched for the quoted country code. For example, a
        // code string ["1","86"] contains "\"86\"", but not "\"8\"", so the quotes stop partial
        // matches. An empty abbreviations field accepts any abbreviation. A null TDCountry field
        // becomes the text "null" and normally fails to match.
        boolean compareAreaConfig = false;
        if (localConfig == null || tdCountry == null) {
            return false;
        }
        if (localConfig.getCode() == null) {
            return false;
        }
        String abbreviations = localConfig.getAbbreviations();
        String countryCode = "\"" + tdCountry.code + "\"";
        String domainAbbreviation = "\"" + tdCountry.domainAbbreviation + "\"";
        if (localConfig.getCode().contains(countryCode) &&
                (TextUtils.isEmpty(abbreviations) || abbreviations.contains(domainAbbreviation))) {
            compareAreaConfig = true;
        }
        return compareAreaConfig;
    }

    /**
     * 判断区域配置是否包含该国家信息
     */
    public static boolean compareAreaConfigAndCountryInfo(AreaConfig localConfig, CountryInfoBean countryInfoBean) {
        // Same containment rule as compareAreaConfigAndTDCountry, using the bean's getCode and
        // getDomainAbbreviation.
        boolean compareAreaConfig = false;
        if (localConfig == null || countryInfoBean == null) {
            return false;
        }
        if (localConfig.getCode() == null) {
            return false;
        }
        String abbreviations = localConfig.getAbbreviations();
        String countryCode = "\"" + countryInfoBean.getCode() + "\"";
        String domainAbbreviation = "\"" + countryInfoBean.getDomainAbbreviation() + "\"";
        if (localConfig.getCode().contains(countryCode) &&
                (TextUtils.isEmpty(abbreviations) || abbreviations.contains(domainAbbreviation))) {
            compareAreaConfig = true;
        }
        return compareAreaConfig;
    }

    /**
     * 解析域名并匹配区域配置 必要时更新当前配置
     */
    private static int parsingDomain(Context context, AreaConfig curAreaConfig) {
        // Returns -1 when the reference host does not resolve, 0 on the first stored entry whose
        // domain resolves to the same address, and -2 when none does. curAreaConfig must be
        // non-null because toString is called on it here. Every getInetAddress call is a blocking
        // DNS lookup, which Android does not allow on the main thread.
        BCLLog.e("parsingDomain----curAreaConfig:" + curAreaConfig.toString());
        String ipOne;
        // An AUTO config has no own domain to trust, so the published default host serves as the
        // reference. A fixed config resolves its own realDomain.
        if (curAreaConfig.getType() == AREA_AUTO) {
            ipOne = getInetAddress(SERVER_ADDRESS_PUBLISH).trim();
        } else {
            ipOne = getInetAddress(curAreaConfig.getRealDomain()).trim();
        }
        if ("".equals(ipOne)) return -1;
        // Entries are read from preferences, or from the asset fallback in getAreaConfigs. Null
        // entries and AUTO entries are skipped so that the reference is never matched against
        // itself.
        ArrayList<AreaConfig> cefs = getAreaConfigs(context);
        for (AreaConfig item : cefs) {
            if (null == item) continue;
            if (item.getType() == AREA_AUTO) continue;
            if (null != item.getRealDomain()) {
                if (item.getType() == AREA_CHINA) {
                    // A China entry with any other domain is corrected in place and the whole list
                    // is saved right away. Saving does not change the list's size, so the for-each
                    // loop continues normally.
                    if (!item.getRealDomain().equals(SERVER_ADDRESS_CHINA)) {
                        //中国区域固定使用中国服务器地址
                        item.setRealDomain(SERVER_ADDRESS_CHINA);
                        item.setDomainIp(SERVER_ADDRESS_CHINA);
                        saveAreaConfigs(context, cefs);
                    }
                }
                String ipTwo = getInetAddress(item.getRealDomain()).trim();
                // A match means both names resolve to the same address. For example, if the
                // default host and the eu host both resolve to one address, the eu entry is
                // chosen.
                if (ipOne.equals(ipTwo)) {		//表示通了
                    PARSE_REAL_AREA_DOMAIN = item.getRealDomain();
                    PARSE_REAL_AREA_PARSE_SERVER_NAME = item.getAreaName();
                    // The stored config is updated only when it still points at the default host,
                    // has no domainIp, or has a different address. Otherwise the method returns 0
                    // without saving or calling the SDK.
                    if (curAreaConfig.getRealDomain().equals(SERVER_ADDRESS_PUBLISH)
                            || curAreaConfig.getDomainIp() == null || !curAreaConfig.getDomainIp().equals(ipTwo)) {
                        curAreaConfig.setRealDomain(item.getRealDomain());
                        curAreaConfig.setRealAreaNmae(item.getAreaName());
                        curAreaConfig.setDomainIp(ipTwo);
                        // This save uses the application context rather than the context argument,
                        // so it does not depend on the caller's lifetime.
                        AreaUtil.saveAreaConfig(InitApplication.getInstance().getApplication(), curAreaConfig);
                        //这里更新一下SDK的地址
                        HomeProvider homeService = (HomeProvider) ARouter.getInstance().build("/homemodule/homeservice").navigation();
                        if (homeService != null) {
                            homeService.changeSDKWebIp(ipTwo);
                        }
                    }
                    return 0;
                }
            }
        }
        return -2;
    }

    /**
     * 获取当前区域配置的类型
     *
     * @param context
     * @return
     */
    public static int getCurrentConfigType(Context context) {
        // Returns AREA_AUTO when nothing is stored. A stored fixed type is returned without any
        // lookup.
        int result = AreaUtil.AREA_AUTO;
        AreaConfig cur = getAreaConfig(context);
        if (cur == null) {
            return result;
        }
        if (cur.getType() != AREA_AUTO) {
            result = cur.getType();
        } else {
            // In AUTO mode, the first non-AUTO entry that resolves to the default host's address
            // ends the search. Its type is returned only if the stored domainIp equals that
            // address, so an older saved address keeps AREA_AUTO.
            ArrayList<AreaConfig> list = getAreaConfigs(context);

            String ipOne = getInetAddress(SERVER_ADDRESS_PUBLISH).trim();
            for (AreaConfig area : list) {
                if (area.getType() == AREA_AUTO) continue;
                String ipTwo = getInetAddress(area.getRealDomain()).trim();
                if (ipOne.equals(ipTwo)) {
                    if (cur.getDomainIp().equals(ipTwo)) {
                        result = area.getType();
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获取所有的AreaConfig
     */
    public static ArrayList<AreaConfig> getAreaConfigs(Context context) {
        // An empty list is returned for a null context, so callers can iterate without a null
        // check.
        ArrayList<AreaConfig> configs = new ArrayList<>();
        if (context == null) {
            BCLLog.e("context == null");
            return configs;
        }

        SharedPreferences preferences = context.getSharedPreferences("AREA", Context.MODE_PRIVATE);
        String json = preferences.getString("AREA_LIST", "");
        // This is a substring test on the whole stored text. A list that never contained the text
        // "abbreviations" is ignored in favour of the asset config.
        boolean haveAbbreviations = json.contains("abbreviations");
        BCLLog.i("haveAbbreviations:" + haveAbbreviations);
        if (!"".equals(json) && haveAbbreviations) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                Gson gson;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // saveAreaConfigs puts each config into the array as a JSON string, not as an
                    // object, so each element is read as a string and parsed by Gson on its own.
                    String str = jsonArray.getString(i);
                    gson = new Gson();
                    AreaConfig item = gson.fromJson(str, AreaConfig.class);
                    configs.add(item);
                }
            } catch (JSONException e) {
                // A parse error stops the loop, but the entries added before it are still
                // returned.
                e.printStackTrace();
            }
        } else {
            // The asset fallback supplies the same fields as the server list. domainName fills
            // both realDomain and domainIp, so until parsingDomain runs, domainIp holds a host
            // name rather than an address.
            String config = FileUtils.readAssetConfig(context, "codeToArea");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONArray jsonArray = new JSONArray(config);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject info = (JSONObject) jsonArray.get(i);
                        AreaConfig areaConfig = new AreaConfig();
                        areaConfig.setAreaName(info.getString("areaName"));
                        areaConfig.setRealDomain(info.getString("domainName"));
                        areaConfig.setDomainIp(info.getString("domainName"));
                        areaConfig.setCode(info.getString("code"));
                        areaConfig.setAbbreviations(info.getString("abbreviations"));
                        areaConfig.setTls(info.getInt("tls"));
                        areaConfig.setType(info.getInt("type"));
                        configs.add(areaConfig);
                    }
                } catch (Exception e) {
                    // A missing key or wrong type in any asset entry ends parsing silently. The
                    // entries already built are returned.
                    e.fillInStackTrace();
                }
            }
        }
        return configs;
    }

    /**
     * 保存区域Configs
     */
    public static void saveAreaConfigs(Context context, List<AreaConfig> areaConfigs) {
        // Writes the format that getAreaConfigs reads back: a JSON array of per-config JSON
        // strings under "AREA_LIST". An empty list stores "[]", and getAreaConfigs then falls back
        // to the asset config.
        if (context == null) {
            BCLLog.e("context == null");
        } else {
            JSONArray jsonArray = new JSONArray();
            for (AreaConfig c : areaConfigs) {
                Gson gson = new Gson();
                String json = gson.toJson(c);
                jsonArray.put(json);
            }

            SharedPreferences.Editor editor = context.getSharedPreferences("AREA", Context.MODE_PRIVATE).edit();
            editor.putString("AREA_LIST", jsonArray.toString());
            editor.apply();
        }
    }

    /**
     * 获取域名相应IP地址 优先返回IPv4地址
     */
    public static String getInetAddress(String domain) {
        // Prefers IPv4. If the first resolved address is IPv4 it is returned at once. Otherwise
        // every address is scanned and the first IPv4 is returned. Returns an empty string when
        // the host cannot be resolved.
        try {
            InetAddress inetAddress = InetAddress.getByName(domain);
            String ipOne = inetAddress.getHostAddress();
            if (inetAddress instanceof Inet4Address) {
                ipOne = inetAddress.getHostAddress();
                BCLLog.e("instanceof Inet4Address  : " + ipOne);
                return ipOne;
            }
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                ipOne = address.getHostAddress();
                BCLLog.e("for IPAddress  : " + ipOne);
                if (address instanceof Inet4Address) {
                    BCLLog.e("for instanceof Inet4Address  : " + ipOne);
                    return ipOne;
                }
            }
            // Reached only when no IPv4 address exists. ipOne then holds the last address from
            // getAllByName, for example the final IPv6 entry.
            return ipOne;

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 判断是否是中国区域
     */
    public static boolean isCN(Context context) {
        // A missing config counts as China. An AUTO config counts only when its realDomain is
        // exactly SERVER_ADDRESS_CHINA.
        AreaConfig cfg = getAreaConfig(context);
        if (cfg == null) {
            return true;
        } else if (cfg.getType() == AREA_CHINA) {
            return true;
        } else if ((cfg.getType() == AreaUtil.AREA_AUTO) && cfg.getRealDomain().equals(AreaUtil.SERVER_ADDRESS_CHINA)) {
            return true;
        } else {
            if (cfg.getType() == AreaUtil.AREA_TEST) {
                // For the test type, only the abbreviations CN, HK, MO and TW count as China. Any
                // other type returns false.
                return cfg.getDomainAbbreviation().equals("CN") || cfg.getDomainAbbreviation().equals("HK") ||
                        cfg.getDomainAbbreviation().equals("MO") || cfg.getDomainAbbreviation().equals("TW");
            } else {
                return false;
            }
        }
    }

    /**
     * 判断当前区域是否在支持手机号的区域列表中
     *
     * @return
     */
    public static boolean isSupportGjPhone(Context ctx) {
        // The stored list is used first, and the asset config only when that is empty or null.
        // With no selected config, or an empty array, every region is treated as supported. Text
        // that does not parse as JSON gives false.
        AreaConfig areaConfig = getAreaConfig(ctx);
        String supportPhoneCountry = getSupportPhoneCountry(ctx);
        if (supportPhoneCountry == null || supportPhoneCountry.equals("")) {
            supportPhoneCountry = FileUtils.readAssetConfig(ctx, "supportPhoneArea");
        }
        try {
            JSONArray jsonArray = new JSONArray(supportPhoneCountry);
            if (areaConfig == null || jsonArray.length() == 0)
                return true;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each array element is compared with the config's domain abbreviation by equals,
                // so the elements must be strings to match.
                if (areaConfig.getDomainAbbreviation().equals(jsonArray.get(i)))
                    return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 判断是否选择了阿里云服务
     */
    public static boolean isSelectAliArea(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }
        // The flag lives in its own "select_area" file, apart from the "AREA" file, and defaults
        // to false.
        SharedPreferences preferences = context.getSharedPreferences("select_area", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_select_area", false);
    }

    /**
     * 保存阿里云服务信息
     */
    public static void saveAliArea(Context context, boolean isAliArea) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("select_area", Context.MODE_PRIVATE).edit();
        // The boolean is overwritten on each call. Clearing the area config leaves it unchanged.
        editor.putBoolean("is_select_area", isAliArea).apply();
    }

    /**
     * 设置ALI的语言
     */
    public static void setAliLanguage(String languageF) {
        // Empty or null input is only logged, so the SDK keeps its previous language.
        if (TextUtils.isEmpty(languageF)) {
            BCLLog.e("TextUtils.isEmpty(languageF)");
            return;
        }
        TDEasySDK.getInstance().setAliLanguage(languageF);
    }

    /**
     * 设置{@param areaConfig}对应的阿里云code
     *
     * @param areaConfig
     * @param callback
     */
    public static void setCountry(AreaConfig areaConfig, TDSDKListener.TDSelectCountryCallback callback) {
        // areaConfig must be non-null. The SDK receives the real code, the domain abbreviation and
        // the area name. The result arrives through callback, not through a return value.
        TDCountry country = new TDCountry();
        country.code = areaConfig.getRealCode();
        country.domainAbbreviation = areaConfig.getDomainAbbreviation();
        country.areaName = areaConfig.getAreaName();
        TDEasySDK.getInstance().setCountry(country, callback);
    }

    /**
     * 从服务器获取区域配置列表并保存 随后重新核对当前区域配置
     */
    public static void getAreaConfigListByCode(final Context context) {
        AreaConfig areaConfig = getAreaConfig(context);
        // The list is fetched from the currently selected domain. With no selection, the default
        // host is used.
        String domain = (areaConfig == null) ? SERVER_ADDRESS_PUBLISH : areaConfig.getRealDomain();
        String url = AppMacro.NETWORK_PROTOCOL + domain + AppMacro.NETWORK_PROTOCOL_PORT + "/wsp2p/rest/system/getAreaConfigList";
        HashMap<String, String> param = new HashMap<>();
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        // The request sends no parameters. Failures and HTTP errors are ignored, so the stored
        // list stays as it was.
        instance.doGet(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String json) throws JSONException {
                // The stored list is replaced only for a successful response with ret 0. A missing
                // field in any entry throws before saveAreaConfigs, so a partly read list is never
                // saved.
                if (response.isSuccessful()) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        if (obj.has("ret")) {
                            int ret = obj.getInt("ret");
                            if (ret == 0) {
                                ArrayList<AreaConfig> areaConfigList = new ArrayList<>();
                                JSONObject content = obj.getJSONObject("content");
                                JSONArray jsonArray = content.getJSONArray("areaList");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject info = (JSONObject) jsonArray.get(i);
                                    AreaConfig areaConfig = new AreaConfig();
                                    areaConfig.setAreaName(info.getString("areaName"));
                                    areaConfig.setRealDomain(info.getString("domainName"));
                                    areaConfig.setDomainIp(info.getString("domainName"));
                                    areaConfig.setCode(info.getString("code"));
                                    areaConfig.setTls(info.getInt("tls"));
                                    areaConfig.setType(info.getInt("type"));
                                    areaConfig.setAbbreviations(info.getString("abbreviations"));
                                    areaConfigList.add(areaConfig);
                                }

                                // The save must come first, because reCheckAreaConfig reads the
                                // list back from preferences. apply() makes the new list visible
                                // in memory immediately.
                                AreaUtil.saveAreaConfigs(context, areaConfigList);
                                TD_TO_AI_AREA_IS_CHANGE = AreaUtil.reCheckAreaConfig(context);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Response response, int code) {
            }
        });
    }

    /**
     * 再次核对本地设置的AreaConfig
     * 如果有变化 设置为新的地址 并返回true
     */
    public static boolean reCheckAreaConfig(Context context) {
        // Returns false for a null context or when nothing is stored. Otherwise the first list
        // entry that covers the stored config's real code and abbreviation overwrites its domain,
        // address, abbreviations, code, TLS flag and type.
        if (context == null) {
            return false;
        }

        AreaConfig localAreaConfig = getAreaConfig(context);

        boolean updateAreaConfig = false;
        ArrayList<AreaConfig> areaConfigList = getAreaConfigs(context);

        if (localAreaConfig != null) {
            for (AreaConfig areaConfig : areaConfigList) {
                if (areaConfig == null) continue;
                if (compareAreaConfigAndAreaConfig(areaConfig, localAreaConfig)) {
                    // The result reflects only a realDomain change. The config is still saved when
                    // only other fields differ, for example a new tls value.
                    updateAreaConfig = !areaConfig.getRealDomain().equals(localAreaConfig.getRealDomain());
                    localAreaConfig.setRealDomain(areaConfig.getRealDomain());
                    localAreaConfig.setDomainIp(areaConfig.getDomainIp());
                    localAreaConfig.setAbbreviations(areaConfig.getAbbreviations());
                    localAreaConfig.setCode(areaConfig.getCode());
                    localAreaConfig.setTls(areaConfig.getTls());
                    localAreaConfig.setType(areaConfig.getType());
                    AreaUtil.saveAreaConfig(context, localAreaConfig);
                    break;
                }
            }
        }
        BCLLog.i("compareAreaConfig:" + !updateAreaConfig);
        return updateAreaConfig;
    }

    /**
     * 判断第一个AreaConfig是否包含第二个AreaConfig的国家
     */
    public static boolean compareAreaConfigAndAreaConfig(AreaConfig areaConfig1, AreaConfig areaConfig2) {
        // The argument order matters. The first config is the container whose code and
        // abbreviations strings are searched. The second supplies getRealCode and
        // getDomainAbbreviation as the quoted values to find, using the same rule as
        // compareAreaConfigAndTDCountry.
        boolean CompareAreaConfig = false;
        if (areaConfig1 == null || areaConfig2 == null) {
            return false;
        }
        if (areaConfig1.getCode() == null) {
            return false;
        }
        String abbreviations = areaConfig1.getAbbreviations();
        String countryCode = "\"" + areaConfig2.getRealCode() + "\"";
        String domainAbbreviation = "\"" + areaConfig2.getDomainAbbreviation() + "\"";
        if (areaConfig1.getCode().contains(countryCode) &&
                (TextUtils.isEmpty(abbreviations) || abbreviations.contains(domainAbbreviation))) {
            CompareAreaConfig = true;
        }

        return CompareAreaConfig;
    }

    /**
     * 是否需要退出登录
     */
    public static boolean isNeedLogout(Context context) {
        // The flag is kept in its own "AREA_LOGOUT" file and reads false until setLogout stores a
        // value.
        if (context == null) {
            BCLLog.e("context == null");
            return false;
        }

        return context.getSharedPreferences("AREA_LOGOUT", Context.MODE_PRIVATE).getBoolean("LOGOUT", false);
    }

    /**
     * 设置是否需要退出登录
     */
    public static void setLogout(Context context, boolean b) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("AREA_LOGOUT", Context.MODE_PRIVATE).edit();
        editor.putBoolean("LOGOUT", b);
        editor.apply();
    }

    /**
     * 判断是否有选择地区
     */
    public static boolean isSelectArea(Context context) {
        AreaConfig config = getAreaConfig(context);
        // Both the code and the domain abbreviation must be non-empty. A bare AUTO config saved by
        // getDomain, for example, does not count as a selection.
        return config != null && !TextUtils.isEmpty(config.getCode()) && !TextUtils.isEmpty(config.getDomainAbbreviation());
    }


    /**
     * num is compared with each entry's domainAbbreviation, ignoring case, and not with its code.
     * Entries that lack an abbreviation, code or name are skipped. A null num throws inside the
     * loop, which the catch turns into a null result.
     */
    public static CountryInfoBean getCountryInfoByNum(Context context, String num) {
        String countryConfig = getAreaJson(context);
        if (!TextUtils.isEmpty(countryConfig)) {
            try {
                JSONArray jsonArray = new JSONArray(countryConfig);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject info = (JSONObject) jsonArray.get(i);
                    String domainAbbreviation = info.optString("domainAbbreviation");
                    String code = info.optString("code");
                    String areaName = info.optString("areaName");
                    if (!TextUtils.isEmpty(domainAbbreviation) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(areaName)) {
                        if (num.equalsIgnoreCase(domainAbbreviation)) {
                            CountryInfoBean countryInfoBean = new CountryInfoBean();
                            countryInfoBean.setCode(code);
                            countryInfoBean.setDomainAbbreviation(domainAbbreviation);
                            countryInfoBean.setAreaName(areaName);
                            return countryInfoBean;
                        }
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return null;
    }

    /**
     * Uses the same skip rule and case-insensitive abbreviation comparison as getCountryInfoByNum,
     * but only reports whether a match exists.
     */
    public static boolean isContainCountryDomain(Context context, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String countryConfig = getAreaJson(context);
        if (!TextUtils.isEmpty(countryConfig)) {
            try {
                JSONArray jsonArray = new JSONArray(countryConfig);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject info = (JSONObject) jsonArray.get(i);
                    String domainAbbreviation = info.optString("domainAbbreviation");
                    String code = info.optString("code");
                    String areaName = info.optString("areaName");
                    if (!TextUtils.isEmpty(domainAbbreviation) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(areaName)) {
                        if (domain.equalsIgnoreCase(domainAbbreviation)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取区域信息 {@link CountryInfoBean} 列表 按首字母分组排序
     *
     * @param context
     * @return
     */
    public static List<CountryInfoBean> getCountryInfoList(Context context) {
        // When the locale has no grouping support, the list is returned in asset order. Otherwise
        // the entries are reordered by the letters of AreaSideBar.filterSupport, and the first
        // entry of each letter is flagged with showHeader.
        String countryConfig = getAreaJson(context);
        if (!TextUtils.isEmpty(countryConfig)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<CountryInfoBean>>() {
                }.getType();
                List<CountryInfoBean> countryInfoList = gson.fromJson(countryConfig, type);
                if (null == countryInfoList) {
                    return Collections.emptyList();
                }
                if (!isCountrySupportFilter()) {
                    return countryInfoList;
                }
                // The cast relies on Gson building an ArrayList for a List type. The clone is
                // shallow and collects the entries that match no letter; a failed cast would land
                // in the catch below.
                final List<CountryInfoBean> mTmpOthers = (List<CountryInfoBean>) ((ArrayList) countryInfoList).clone();
                String startFlag = "";
                List<CountryInfoBean> result = new ArrayList<>();
                // The China locale groups by the first character of pinyin, while en, es, nl and
                // pl group by the first character of areaName. A null entry or an empty key
                // returns the unsorted list, which may already carry start letters set in earlier
                // passes.
                if (isCNLocale()) {
                    for (int i = 0; i < AreaSideBar.filterSupport.length; i++) {
                        String letter = AreaSideBar.filterSupport[i];
                        for (int j = 0; j < countryInfoList.size(); ++j) {
                            CountryInfoBean countryInfoBean = countryInfoList.get(j);
                            if (countryInfoBean == null) {
                                BCLLog.e("countryInfoBean == null");
                                return countryInfoList;
                            }
                            String pinyin = countryInfoBean.getPinyin();
                            if (TextUtils.isEmpty(pinyin) || pinyin.length() <= 0) {
                                BCLLog.e("TextUtils.isEmpty(pinyin) || pinyin.length() <= 0");
                                return countryInfoList;
                            }
                            String firstLetter = pinyin.substring(0, 1);
                            if (letter.equalsIgnoreCase(firstLetter)) {
                                mTmpOthers.remove(countryInfoBean);
                                countryInfoBean.setStartLetter(letter);
                                // startFlag holds the last letter that had an entry, so only the
                                // first match for each letter gets a header. For example, with
                                // letters A and B, Austria becomes the A header and Brazil the B
                                // header.
                                if (!startFlag.equalsIgnoreCase(letter)) {
                                    countryInfoBean.setShowHeader(true);
                                }
                                result.add(countryInfoBean);
                                startFlag = letter;
                            }
                        }
                    }
                } else if (isENLocale() || isESLocale() || isNLLocale() || isPLLocale()) {
                    for (int i = 0; i < AreaSideBar.filterSupport.length; i++) {
                        String letter = AreaSideBar.filterSupport[i];
                        for (int j = 0; j < countryInfoList.size(); ++j) {
                            CountryInfoBean countryInfoBean = countryInfoList.get(j);
                            if (countryInfoBean == null) {
                                BCLLog.e("countryInfoBean == null");
                                return countryInfoList;
                            }
                            String pinyin = countryInfoBean.getAreaName();
                            if (TextUtils.isEmpty(pinyin) || pinyin.length() <= 0) {
                                BCLLog.e("TextUtils.isEmpty(pinyin) || pinyin.length() <= 0");
                                return countryInfoList;
                            }
                            String firstLetter = pinyin.substring(0, 1);
                            if (letter.equalsIgnoreCase(firstLetter)) {
                                mTmpOthers.remove(countryInfoBean);
                                countryInfoBean.setStartLetter(letter);
                                if (!startFlag.equalsIgnoreCase(letter)) {
                                    countryInfoBean.setShowHeader(true);
                                }
                                result.add(countryInfoBean);
                                startFlag = letter;
                            }
                        }
                    }
                }

                // Entries that match no letter, such as a name starting with a letter missing from
                // filterSupport, are appended under "#", and only the first of them gets a header.
                if (mTmpOthers.size() > 0) {
                    for (int index = 0; index < mTmpOthers.size(); ++index) {
                        CountryInfoBean model = mTmpOthers.get(index);
                        if (null == model) continue;
                        model.setStartLetter("#");
                        if (0 == index) {
                            model.setShowHeader(true);
                        }
                        result.add(model);
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * 是否支持YL区域选项
     *
     * @return
     */
    public static boolean isSupportYLLocation() {
        // True only when the app config exists and its supportYLLocation value is exactly 1. Any
        // other value, or a missing config, gives false.
        AppConfigInfo appconfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appconfigInfo != null) {
            FunctionStatus fs = appconfigInfo.getFunctionStatus();
            if (fs != null && fs.getSupportYLLocation() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持TM区域选项
     *
     * @return
     */
    public static boolean isSupportTMLocation() {
        // Same rule as isSupportYLLocation, applied to supportTMLocation.
        AppConfigInfo appconfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appconfigInfo != null) {
            FunctionStatus fs = appconfigInfo.getFunctionStatus();
            if (fs != null && fs.getSupportTMLocation() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The asset is read once. When either YL support or region selection is off, each entry's name
     * is localized through AreaConstant by pinyin, entries with YL_CODE are removed, and the
     * result replaces the cache. Once that filtered form is stored, later calls start from it even
     * if both flags become 1.
     */
    private static String getAreaJson(Context context) {
        if (null == lastCountryConfig) {
            lastCountryConfig = FileUtils.readAssetContent(context, AREA_LIST_JSON_FILE);
        }
        try {
            if (!isSupportYLLocation() || !isSupportRegionSelection()) {//本地化区域名称并移除YL区域
                Gson gson = new Gson();
                Type type = new TypeToken<List<CountryInfoBean>>() {
                }.getType();
                List<CountryInfoBean> countryInfoList = gson.fromJson(lastCountryConfig, type);

                Iterator<CountryInfoBean> iterator = countryInfoList.iterator();
                while (iterator.hasNext()) {
                    CountryInfoBean countryInfoBean = iterator.next();
                    if (null == countryInfoBean) {
                        continue;
                    }

                    // A resource id of 0 means no localized string exists, and the name from the
                    // asset is kept.
                    int stringId = AreaConstant.getStringResIdByPinyin(countryInfoBean.getPinyin());
                    if (0 != stringId) {
                        countryInfoBean.setAreaName(BCLStringUtils.getString(stringId));
                    }
                    if (YL_CODE.equals(countryInfoBean.getCode())) {
                        iterator.remove();
                    }
                }
                lastCountryConfig = gson.toJson(countryInfoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastCountryConfig;
    }

    /**
     * This covers exactly the two grouping branches of getCountryInfoList, so when it is true one
     * of those branches runs.
     */
    public static boolean isCountrySupportFilter() {
        return isCNLocale() || isENLocale() || isESLocale() || isNLLocale() || isPLLocale();
    }

    /**
     * Unlike the helpers below, this checks the country and not the language. en_CN therefore
     * counts as China here, while zh_TW does not.
     */
    public static boolean isCNLocale(){
        Locale sysLocale = Locale.getDefault();
        if (null == sysLocale) {
            return false;
        }
        if (TextUtils.equals(sysLocale.getCountry(), "CN")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Compares only the language part. Java locales report the language in lowercase, so "en"
     * matches en_US, en_GB and the other variants.
     */
    private static boolean isENLocale() {
        Locale sysLocale = Locale.getDefault();
        if (null == sysLocale) {
            return false;
        }
        if (sysLocale.getLanguage().equals("en")) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isESLocale() {
        Locale sysLocale = Locale.getDefault();
        if (null == sysLocale) {
            return false;
        }
        if (sysLocale.getLanguage().equals("es")) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isNLLocale() {
        Locale sysLocale = Locale.getDefault();
        if (null == sysLocale) {
            return false;
        }
        if (sysLocale.getLanguage().equals("nl")) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isPLLocale() {
        Locale sysLocale = Locale.getDefault();
        if (null == sysLocale) {
            return false;
        }
        if (sysLocale.getLanguage().equals("pl")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the index of the header entry for startLetter, ignoring case, or -1 when there is
     * none or the list is null. It expects a list from getCountryInfoList, where header entries
     * carry their start letter.
     */
    public static int getHeaderPosition(String startLetter, List<CountryInfoBean> countryInfoList) {
        if (countryInfoList == null) {
            BCLLog.e("countryInfoList == null");
            return -1;
        }

        for (int i = 0; i < countryInfoList.size(); ++i) {
            CountryInfoBean countryInfoBean = countryInfoList.get(i);
            if (countryInfoBean.isShowHeader() && countryInfoBean.getStartLetter().equalsIgnoreCase(startLetter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 保存支持手机号的区域
     */
    public static void setSupportPhoneArea(Context context, String content) {
        // content should be a JSON array of domain abbreviations, because isSupportGjPhone parses
        // it that way. Storing an empty string makes isSupportGjPhone fall back to the asset list.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("SUPPORT_GJPHONE", Context.MODE_PRIVATE).edit();
        editor.putString("SUPPORT_GJPHONE_AREA", content).apply();
    }

    /**
     * Returns an empty string for a null context or when nothing has been stored.
     */
    public static String getSupportPhoneCountry(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("SUPPORT_GJPHONE", Context.MODE_PRIVATE);
        return preferences.getString("SUPPORT_GJPHONE_AREA", "");
    }

    /**
     * The asset list is stored only when nothing is stored yet, so a list already received is
     * never replaced by the bundled one.
     */
    public static void setFailedSupportPhoneArea(Context context) {
        if (TextUtils.isEmpty(getSupportPhoneCountry(context))) {
            setSupportPhoneArea(context, FileUtils.readAssetConfig(context, "supportPhoneArea"));

        }
    }


    /**
     * content should be a JSON array of domain abbreviations, as parsed by isSupportVisitor.
     */
    public static void setSupportVisitorArea(Context context, String content) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("SUPPORT_VISITOR_AREA", Context.MODE_PRIVATE).edit();
        editor.putString("SUPPORT_VISITOR_AREA", content).apply();
    }

    public static String getSupportVisitorArea(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("SUPPORT_VISITOR_AREA", Context.MODE_PRIVATE);
        return preferences.getString("SUPPORT_VISITOR_AREA", "");
    }


    /**
     * 判断是否支持游客模式
     *
     * @return
     */
    public static boolean isSupportVisitor(Context context) {
        // Unlike isSupportGjPhone, a missing list, an empty array or a missing area config all
        // mean unsupported. optString turns a non-string element into text before the null-safe
        // comparison with the abbreviation.
        AreaConfig realAreaConfig = getAreaConfig(context);
        String supportVisitorAreaConfig = getSupportVisitorArea(context);
        if (TextUtils.isEmpty(supportVisitorAreaConfig)) {
            BCLLog.e("isSupportVisitor... Area is empty");
            return false;
        }

        try {
            JSONArray jsonArray = new JSONArray(supportVisitorAreaConfig);
            if (realAreaConfig == null || jsonArray.length() == 0) {
                BCLLog.e("isSupportVisitor...realAreaConfig == null || jsonArray == null || jsonArray.length() == 0");
                return false;
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (TextUtils.equals(realAreaConfig.getDomainAbbreviation(), jsonArray.optString(i)))
                        return true;
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取解析到的日志信息
     */
    public static LogStateBean getParseLogInfo(Context context) {
        // The stored value is a positional JSON array: indexes 0 to 4 feed the five flags in
        // order, and extra elements are ignored. For example, [1,0,1] sets the first three flags
        // and leaves the last two at their defaults. A non-numeric element becomes 0 through
        // optInt.
        LogStateBean logInfo = new LogStateBean();
        String logInfoStr = getLogStateInfo(context);
        try {
            if (!TextUtils.isEmpty(logInfoStr)) {
                JSONArray jsonArray = new JSONArray(logInfoStr);
                if (jsonArray.length() == 0) {
                    BCLLog.e("parseLogInfo...jsonArray == null || jsonArray.length() == 0");
                    return logInfo;
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 0) {
                            logInfo.setIsStartActionLog(jsonArray.optInt(i));
                        }
                        if (i == 1) {
                            logInfo.setIsUploadActionLog(jsonArray.optInt(i));
                        }
                        if (i == 2) {
                            logInfo.setIsUploadActionLogToUser(jsonArray.optInt(i));
                        }
                        if (i == 3) {
                            logInfo.setIsStartLogToUser(jsonArray.optInt(i));
                        }
                        if (i == 4) {
                            logInfo.setIsUploadLogToUser(jsonArray.optInt(i));
                        }
                    }
                    return logInfo;
                }
            } else {
                return logInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logInfo;
    }

    /**
     * 保存日志状态信息
     */
    public static void saveLogStateInfo(Context context, String content) {
        // The raw text is stored unparsed. getParseLogInfo parses it on every read, so invalid
        // text yields default flags rather than an error here.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("UPLOAD_LOG_STATE_INFO", Context.MODE_PRIVATE).edit();
        editor.putString("UPLOAD_LOG_STATE_INFO", content).apply();
    }

    /**
     * Returns an empty string for a null context or when nothing is stored. getParseLogInfo then
     * returns a LogStateBean with default values.
     */
    private static String getLogStateInfo(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("UPLOAD_LOG_STATE_INFO", Context.MODE_PRIVATE);
        return preferences.getString("UPLOAD_LOG_STATE_INFO", "");
    }

    /**
     * 设置不支持阿里登录的区域
     */
    public static void setNoSupportLoginAliArea(Context context, String content) {
        // The text is stored as given, under a file and key that share the same name.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("NO_SUPPORT_LOGIN_ALI_AREA", Context.MODE_PRIVATE).edit();
        editor.putString("NO_SUPPORT_LOGIN_ALI_AREA", content).apply();
    }

    /**
     * 获取不支持阿里登录的区域
     */
    public static String getNoSupportLoginAliArea(Context context) {
        // Returns an empty string for a null context or when nothing is stored.
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("NO_SUPPORT_LOGIN_ALI_AREA", Context.MODE_PRIVATE);
        return preferences.getString("NO_SUPPORT_LOGIN_ALI_AREA", "");
    }

    /**
     * The value is kept in its own "VersionName" file, under a key of the same name.
     */
    public static void saveAppVersionName(Context context, String content) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("VersionName", Context.MODE_PRIVATE).edit();
        editor.putString("VersionName", content).apply();
    }

    /**
     * Returns the stored text, or an empty string when nothing is stored or the context is null.
     */
    public static String getAppVersionName(Context context, String content) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("VersionName", Context.MODE_PRIVATE);
        return preferences.getString("VersionName", "");
    }

    /**
     * 是否支持区域选择选项 对应FunctionStatus.supportRegionSelection属性 值为1表示支持
     *
     * @return
     */
    public static boolean isSupportRegionSelection() {
        // True only when the app config exists and its supportRegionSelection value is exactly 1.
        // getAreaJson filters the country list whenever this returns false.
        AppConfigInfo appconfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appconfigInfo != null) {
            FunctionStatus fs = appconfigInfo.getFunctionStatus();
            if (fs != null && fs.getSupportRegionSelection() == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否支持下载区域code列表 对应FunctionStatus.supportDownloadCodeToArea属性 值为1表示支持
     *
     * @return
     */
    public static boolean isSupportDownloadCodeToArea() {
        // Same rule as isSupportRegionSelection, applied to supportDownloadCodeToArea.
        AppConfigInfo appconfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (appconfigInfo != null) {
            FunctionStatus fs = appconfigInfo.getFunctionStatus();
            if (fs != null && fs.getSupportDownloadCodeToArea() == 1) {
                return true;
            }
        }
        return false;
    }

}
