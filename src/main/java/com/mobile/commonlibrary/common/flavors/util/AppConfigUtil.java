/*
 * Loads the bundled AppConfig.json asset once into an AppConfigInfo and answers product-key,
 * device-type and feature-flag questions from it. getAppConfigInfo parses the JSON. It fills
 * AppKeys and FunctionStatus by matching JSON keys to bean field names through reflection, and
 * fills the product-key lists through Gson. The other config-backed methods load it lazily and
 * return an empty string, false or 0 when it cannot be loaded. The four-argument
 * getProductKeyByDeviceType fills a shared productKeyInfos list that the no-argument overload,
 * getProductKeyInfos and setProductKeyInfos later read and mark, so it has to run first.
 * isSupportALi layers a region block list over the local supportAli flag.
 */
package com.mobile.commonlibrary.common.flavors.util;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.AliProductKey;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.AppKeys;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.bean.ProductKeyInfo;
import com.mobile.commonlibrary.common.flavors.bean.SkinColor;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton obtained through getInstance, so the cached config and the last
 * product-key query result are shared by every caller in the process.
 */
public class AppConfigUtil {

    /**
     * volatile so that a thread passing the unsynchronized first null check in getInstance sees a
     * fully constructed instance, not a partially published one.
     */
    private static volatile AppConfigUtil uniqueInstance = null;
    /**
     * Name of the asset that getAppConfigInfo reads through the application context; the file must
     * sit in the app's assets.
     */
    private final String APP_CONFIG_FILE = "AppConfig.json";
    /**
     * Null means not loaded yet or the last load failed; every accessor calls getAppConfigInfo
     * while it is null, so a failed load is retried on the next call.
     */
    private AppConfigInfo mAppConfigInfo;

    /**
     * Result list of the last four-argument getProductKeyByDeviceType call; it stays null until
     * that method first gets past its early returns.
     */
    private List<ProductKeyInfo> productKeyInfos;

    /**
     * Private so that instances can only come from getInstance.
     */
    private AppConfigUtil() {
    }

    public static AppConfigUtil getInstance() {
        if (uniqueInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AppConfigUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new AppConfigUtil();
                }
            }
        }
        return uniqueInstance;
    }

    public AppConfigInfo getAppConfigInfo() {
        if (mAppConfigInfo == null) {
            mAppConfigInfo = new AppConfigInfo();
            // Uses Utils.getApp() for the context, which is why no Context parameter is needed
            // here.
            String appConfig = FileUtils.readAssetContent(Utils.getApp(), APP_CONFIG_FILE);
            // The field is reset to null so the empty object created just above is not cached, and
            // the next caller retries the read.
            if (TextUtils.isEmpty(appConfig)) {
                BCLLog.e("TextUtils.isEmpty(appConfig)");
                mAppConfigInfo = null;
                return null;
            }

            try {
                // If this text is not valid JSON, the catch below only prints the error, and the
                // empty AppConfigInfo set on entry stays cached and is returned from then on
                // without rereading the file.
                JSONObject appConfigJsonObject = new JSONObject(appConfig);
                String aboutName = appConfigJsonObject.optString("aboutName");
                String version = appConfigJsonObject.optString("version");
                JSONArray appKeysArray = appConfigJsonObject.optJSONArray("appKeys");
                JSONArray functionStatusArray = appConfigJsonObject.optJSONArray("functionStatus");
                JSONArray skinColorArray = appConfigJsonObject.optJSONArray("skinColor");
                JSONArray aliProductKeysArray = appConfigJsonObject.optJSONArray("aliProductKeys");
                JSONArray aliNewProductKeysArray = appConfigJsonObject.optJSONArray("aliNewProductKeys");
                // skinColor is optional, while the other four arrays are required; missing any
                // required one discards the result exactly like an empty file.
                if (null == appKeysArray || null == functionStatusArray || null == aliProductKeysArray || null == aliNewProductKeysArray) {
                    BCLLog.e("appKeysArray == null || functionStatusArray == null || aliProductKeysArray == null || aliNewProductKeysArray == null");
                    mAppConfigInfo = null;
                    return null;
                }

                AppKeys appKeys = parseAppKeys(appKeysArray);
                FunctionStatus functionStatus = parseFunctionStatus(functionStatusArray);
                // When skinColor is absent the stored skin list is null rather than an empty list,
                // so readers must handle null.
                ArrayList<SkinColor> skinColors = null == skinColorArray ? null : GsonUtils.fromJson(skinColorArray.toString(), new TypeToken<List<SkinColor>>() {
                }.getType());
                ArrayList<AliProductKey> aliProductKeys = GsonUtils.fromJson(aliProductKeysArray.toString(), new TypeToken<List<AliProductKey>>() {
                }.getType());
                ArrayList<AliProductKey> aliNewProductKeys = GsonUtils.fromJson(aliNewProductKeysArray.toString(), new TypeToken<List<AliProductKey>>() {
                }.getType());

                //保存数据
                mAppConfigInfo.setAboutName(aboutName);
                // The setters run only after every array has been converted, so a JSONException
                // leaves all of the object's fields at their AppConfigInfo defaults rather than a
                // partial mix.
                mAppConfigInfo.setVersion(version);
                mAppConfigInfo.setAppKeys(appKeys);
                mAppConfigInfo.setFunctionStatus(functionStatus);
                mAppConfigInfo.setSkinColors(skinColors);
                mAppConfigInfo.setAliProductKeys(aliProductKeys);
                mAppConfigInfo.setAliNewProductKeys(aliNewProductKeys);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mAppConfigInfo;
    }

    /**
     * 根据设备类型获取中间层设备类型
     *
     * @param deviceType
     * @return "01" <-- "01", "02", "05", "06"
     * "02" <-- "09", "10"
     * "03" <-- "11", "12"
     * "04" <-- "03", "04", "07", "08"
     */
    public String getMiddleDeviceTypeByType(String deviceType) {
        // Null or empty input gives "" without checking the mapping.
        if (TextUtils.isEmpty(deviceType)) {
            BCLLog.e("TextUtils.isEmpty(deviceType)");
            return "";
        } else {
            // Each nested level rejects one pair of codes. For example, "07" fails the 01/02,
            // 03/04 and 05/06 tests, then matches 07/08 and returns "04".
            if (!TextUtils.equals(deviceType, "01") && !TextUtils.equals(deviceType, "02")) {
                if (!TextUtils.equals(deviceType, "03") && !TextUtils.equals(deviceType, "04")) {
                    if (!TextUtils.equals(deviceType, "05") && !TextUtils.equals(deviceType, "06")) {
                        if (!TextUtils.equals(deviceType, "07") && !TextUtils.equals(deviceType, "08")) {
                            if (!TextUtils.equals(deviceType, "09") && !TextUtils.equals(deviceType, "10")) {
                                if (!TextUtils.equals(deviceType, "11") && !TextUtils.equals(deviceType, "12")) {
                                    // Any code outside 01 to 12, such as "13", falls through every
                                    // level and gives "".
                                    return "";
                                } else {
                                    return "03";
                                }
                            } else {
                                return "02";
                            }
                        } else {
                            return "04";
                        }
                    } else {
                        return "01";
                    }
                } else {
                    return "04";
                }
            } else {
                return "01";
            }
        }
    }

    /**
     * 根据productKey获取设备类型
     */
    public String getDeviceTypeByProductKey(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            BCLLog.e("TextUtils.isEmpty(productKey)");
            return "";
        } else {
            if (mAppConfigInfo == null)
                mAppConfigInfo = getAppConfigInfo();
            if (mAppConfigInfo == null) {
                BCLLog.e("mAppConfigInfo == null");
                return "";
            }
            // Only the new-format list is searched. The first non-null entry whose productKey
            // equals the argument wins, and no match gives "".
            ArrayList<AliProductKey> aliNewProductKeys = mAppConfigInfo.getAliNewProductKeys();
            if (aliNewProductKeys == null) {
                BCLLog.e("aliProductKeys == null");
                return "";
            }
            for (int i = 0; i < aliNewProductKeys.size(); i++) {
                AliProductKey aliProductKey = aliNewProductKeys.get(i);
                if (aliProductKey != null && productKey.equals(aliProductKey.getProductKey())) {
                    // Returns the entry's deviceType as stored, which may itself be null or empty.
                    return aliProductKey.getDeviceType();
                }
            }
        }
        return "";
    }

    /**
     * 根据productKey获取设备类型简介
     *
     * @return "NVR"
     * "MULTI"
     * "IPC"
     */
    public String getDeviceTypeCapitonByProductKey(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            BCLLog.e("TextUtils.isEmpty(productKey)");
            return "";
        } else {
            if (mAppConfigInfo == null)
                mAppConfigInfo = getAppConfigInfo();
            if (mAppConfigInfo == null) {
                BCLLog.e("mAppConfigInfo == null");
                return "";
            }
            ArrayList<AliProductKey> aliNewProductKeys = mAppConfigInfo.getAliNewProductKeys();
            if (aliNewProductKeys == null) {
                BCLLog.e("aliProductKeys == null");
                return "";
            }
            for (int i = 0; i < aliNewProductKeys.size(); i++) {
                AliProductKey aliProductKey = aliNewProductKeys.get(i);
                if (aliProductKey != null && productKey.equals(aliProductKey.getProductKey())) {
                    // The code is trimmed so a padded value such as " 10 " still counts as NVR.
                    // Codes 09 to 12 give NVR and 05 to 08 give MULTI; any other value of a
                    // matched entry gives IPC, while an unmatched key gives "".
                    String deviceType = aliProductKey.getDeviceType().trim();
                    //NVR
                    if ("09".equals(deviceType) || "10".equals(deviceType) || "11".equals(deviceType) || "12".equals(deviceType)) {
                        return "NVR";
                    }
                    //多目
                    if ("05".equals(deviceType) || "06".equals(deviceType) || "07".equals(deviceType) || "08".equals(deviceType)) {
                        return "MULTI";
                    }
                    //IPC
                    return "IPC";
                }
            }
        }
        return "";
    }

    /**
     * 根据设备类型获取productKey
     *
     * @param isNewFormat 是否是新的格式
     */
    public String getProductKeyByDeviceType(String deviceName, String deviceType, boolean isNewFormat, boolean isContainNoSupportProductKey) {
        // These early returns happen before productKeyInfos is touched, so the result of the
        // previous query is kept intact when deviceType is empty or the config or list is missing.
        if (TextUtils.isEmpty(deviceType)) {
            BCLLog.e("TextUtils.isEmpty(deviceType)");
            return "";
        } else {
            if (mAppConfigInfo == null)
                mAppConfigInfo = getAppConfigInfo();
            if (mAppConfigInfo == null) {
                BCLLog.e("mAppConfigInfo == null");
                return "";
            }
            ArrayList<AliProductKey> aliProductKeys;
            // isNewFormat chooses between the aliNewProductKeys and aliProductKeys lists from the
            // config.
            if (isNewFormat) {
                aliProductKeys = mAppConfigInfo.getAliNewProductKeys();
            } else {
                aliProductKeys = mAppConfigInfo.getAliProductKeys();
            }
            if (aliProductKeys == null) {
                BCLLog.e("aliProductKeys == null");
                return "";
            }
            if (null == productKeyInfos)
                productKeyInfos = new ArrayList<>();
            // The existing list is cleared and refilled in place, so any list previously returned
            // by getProductKeyInfos or setProductKeyInfos now shows this query's entries.
            productKeyInfos.clear();
            for (int i = 0; i < aliProductKeys.size(); i++) {
                AliProductKey aliProductKey = aliProductKeys.get(i);
                // Matching is exact string equality on deviceType, with no trimming, unlike
                // getDeviceTypeCapitonByProductKey.
                if (aliProductKey != null && deviceType.equals(aliProductKey.getDeviceType())) {
                    // When true, entries are collected whatever their isSupport value; otherwise
                    // only entries with isSupport equal to 1 are kept. Every collected entry gets
                    // the caller's deviceName and starts unchecked.
                    if (isContainNoSupportProductKey) {
                        ProductKeyInfo productKeyInfo = new ProductKeyInfo();
                        productKeyInfo.setProductKey(aliProductKey.getProductKey());
                        productKeyInfo.setDeviceName(deviceName);
                        productKeyInfo.setChecked(false);
                        productKeyInfos.add(productKeyInfo);
                    } else {
                        //只返回支持的
                        if (aliProductKey.getIsSupport() == 1) {
                            ProductKeyInfo productKeyInfo = new ProductKeyInfo();
                            productKeyInfo.setProductKey(aliProductKey.getProductKey());
                            productKeyInfo.setDeviceName(deviceName);
                            productKeyInfo.setChecked(false);
                            productKeyInfos.add(productKeyInfo);
                        }
                    }
                }
            }
            // For example, with entries {K1, "02", isSupport 0} and {K2, "02", isSupport 1} and
            // deviceType "02", the flag set to true collects [K1, K2] and returns K1. The flag set
            // to false collects only [K2] and returns K2.
            if (productKeyInfos.size() > 0) {
                if (productKeyInfos.get(0) != null)
                    return productKeyInfos.get(0).getProductKey();
            }
        }
        return "";
    }

    /**
     * 获取上次查询结果中的第一个productKey
     */
    public String getProductKeyByDeviceType() {
        // Reads the stored result of the last query; "" before any query has run or when that
        // query collected nothing.
        if (productKeyInfos == null)
            return "";
        if (productKeyInfos.size() > 0) {
            if (productKeyInfos.get(0) != null)
                return productKeyInfos.get(0).getProductKey();
        }
        return "";
    }

    /**
     * 将匹配的productKey标记为选中并返回列表
     */
    public List<ProductKeyInfo> getProductKeyInfos(String deviceName, String productKey) {
        // The fresh list returned here is not stored, so marking items on it has no effect on
        // later calls.
        if (productKeyInfos == null) {
            return new ArrayList<>();
        }
        // Only the first entry matching both deviceName and productKey is marked, and earlier
        // marks are not cleared here; setProductKeyInfos is what clears them.
        for (ProductKeyInfo productKeyInfo : productKeyInfos) {
            if (productKeyInfo != null) {
                if (deviceName.equals(productKeyInfo.getDeviceName()) && productKey.equals(productKeyInfo.getProductKey())) {
                    productKeyInfo.setChecked(true);
                    break;
                }
            }
        }
        // Returns the shared list itself, so later queries and setProductKeyInfos change what the
        // caller holds.
        return productKeyInfos;
    }

    /**
     * 清除所有选中状态并返回列表
     */
    public List<ProductKeyInfo> setProductKeyInfos() {
        if (productKeyInfos == null) {
            return new ArrayList<>();
        }
        // Unchecks every non-null entry and returns the same shared list, ready for a fresh
        // getProductKeyInfos selection.
        for (ProductKeyInfo productKeyInfo : productKeyInfos) {
            if (productKeyInfo != null) {
                productKeyInfo.setChecked(false);
            }
        }
        return productKeyInfos;
    }


    /**
     * 根据设备类型获取设备类型简介
     *
     * @param isNewFormat 是否是新的格式
     *
     * @return "NVR"
     * "MULTI"
     * "IPC"
     */
    public String getDeviceTypeCapitonByDeviceType(String deviceType, boolean isNewFormat) {
        // This method works purely from the code and does not read the config. A null deviceType
        // gives IPC in either format because comparing a literal with null is false.
        if (isNewFormat) {
            //NVR
            if ("09".equals(deviceType) || "10".equals(deviceType) || "11".equals(deviceType) || "12".equals(deviceType)) {
                return "NVR";
            }
            // 多目设备
            if ("05".equals(deviceType) || "06".equals(deviceType) || "07".equals(deviceType) || "08".equals(deviceType)) {
                return "MULTI";
            }
            // IPC
            return "IPC";
        } else {
            // NVR
            if ("02".equals(deviceType) || "03".equals(deviceType)) {
                // The old format knows only 02 and 03 as NVR and has no MULTI group, so every
                // other code, including 05 to 12, gives IPC.
                return "NVR";
            }
            // IPC
            return "IPC";
        }
    }

    /**
     * 根据设备类型获取支持的productKey
     */
    public String getByDeviceType(String deviceType, boolean isNewFormat) {
        // Behaves like the four-argument getProductKeyByDeviceType with unsupported keys excluded,
        // but it stops at the first supported match and leaves productKeyInfos untouched.
        if (TextUtils.isEmpty(deviceType)) {
            BCLLog.e("TextUtils.isEmpty(deviceType)");
            return "";
        } else {
            if (mAppConfigInfo == null)
                mAppConfigInfo = getAppConfigInfo();
            if (mAppConfigInfo == null) {
                BCLLog.e("mAppConfigInfo == null");
                return "";
            }
            ArrayList<AliProductKey> aliProductKeys;
            if (isNewFormat) {
                aliProductKeys = mAppConfigInfo.getAliNewProductKeys();
            } else {
                aliProductKeys = mAppConfigInfo.getAliProductKeys();
            }
            if (aliProductKeys == null) {
                BCLLog.e("aliProductKeys == null");
                return "";
            }
            for (int i = 0; i < aliProductKeys.size(); i++) {
                AliProductKey aliProductKey = aliProductKeys.get(i);
                if (aliProductKey != null && deviceType.equals(aliProductKey.getDeviceType())) {
                    //只返回支持的
                    if (aliProductKey.getIsSupport() == 1) {
                        return aliProductKey.getProductKey();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 根据productKey获取subProductKey
     */
    public String getSubProductKeyByProductKey(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            BCLLog.e("TextUtils.isEmpty(productKey)");
            return "";
        } else {
            if (mAppConfigInfo == null)
                mAppConfigInfo = getAppConfigInfo();
            if (mAppConfigInfo == null) {
                BCLLog.e("mAppConfigInfo == null");
                return "";
            }
            // Looks only in the new-format list; the first non-null entry with an equal productKey
            // decides, and its subProductKey may be null.
            ArrayList<AliProductKey> aliNewProductKeys = mAppConfigInfo.getAliNewProductKeys();
            if (aliNewProductKeys == null) {
                BCLLog.e("aliProductKeys == null");
                return "";
            }
            for (int i = 0; i < aliNewProductKeys.size(); i++) {
                AliProductKey aliProductKey = aliNewProductKeys.get(i);
                if (aliProductKey != null && productKey.equals(aliProductKey.getProductKey())) {
                    return aliProductKey.getSubProductKey();
                }
            }
        }
        return "";
    }

    /**
     * 是否支持自动连接wifi
     */
    public boolean isSupportAutoConnectWifi() {
        // Each feature check below follows the same pattern: load the config if needed, then
        // return true only when the FunctionStatus value equals 1, and false when the config,
        // FunctionStatus or a value of 1 is missing.
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        }
        FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
        if (functionStatus != null && functionStatus.getAutoConnectWifi() == 1)
            return true;
        return false;
    }

    /**
     * 是否支持历史账号选择
     */
    public boolean isSupportHistoricalAccountSelection() {
        // Same rule as isSupportAutoConnectWifi, except that a missing config is not logged.
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportHistoricalAccountSelection() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持扫描新的二维码添加设备
     */
    public boolean isSupportNewQrcode() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportNewQrcode() == 1)
                return true;
        }
        return false;
    }

    /**
     * 默认声音开关
     */
    public boolean defaultSoundSwitch() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            // Unlike the other flags, this returns true when the value is 0. Any other value, a
            // missing config or a missing FunctionStatus gives false.
            if (functionStatus != null && functionStatus.getDefaultSoundSwitch() == 0)
                return true;
        }
        return false;
    }

    /**
     * 设备列表中PlayDisplayAsLiveView
     */
    public boolean getDeviceListPlayDisplayAsLiveView() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            // A value of 1 selects true; any other value, or no config, gives false.
            if (functionStatus != null && functionStatus.getDeviceListPlayDisplayAsLiveView() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持文字语音
     */
    public boolean isSupportTextSpeech() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportTextSpeech() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持轻视图显示
     */
    public boolean isSupportLiteView() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportLiteView() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持String更新
     */
    public boolean isSupportStringUpdate() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo != null) {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportStringUpdate() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持阿里登录
     */
    public boolean isSupportALi(Context context) {
        // The current area and the blocked-area list both come from AreaUtil; the list is expected
        // to be a JSON array of domain abbreviations.
        AreaConfig realAreaConfig = AreaUtil.getAreaConfig(context);
        String aliArea = AreaUtil.getNoSupportLoginAliArea(context);
        // With no blocked-area list the decision rests only on the supportAli flag in
        // AppConfig.json.
        if (TextUtils.isEmpty(aliArea)) {
            BCLLog.e("isSupportALi... The area is empty, mainly based on the configuration file");
            return isSupportALiByLocalConfig();
        }

        try {
            JSONArray jsonArray = new JSONArray(aliArea);
            // A missing area config or an empty array also defers to the local flag.
            if (realAreaConfig == null || jsonArray.length() == 0) {
                BCLLog.e("isSupportALi...realAreaConfig == null || jsonArray.length() == 0");
                return isSupportALiByLocalConfig();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // A match overrides the local flag. For example, a list of ["A","B"] with current
                // abbreviation "B" returns false even if supportAli is 1.
                if (TextUtils.equals(realAreaConfig.getDomainAbbreviation(), jsonArray.optString(i))) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a valid JSON array is treated like no list: the local flag decides.
            return isSupportALiByLocalConfig();
        }
        return isSupportALiByLocalConfig();
    }

    /**
     * Fallback used by every non-blocked path of isSupportALi; it is true only when supportAli
     * equals 1 in a loaded config.
     */
    private boolean isSupportALiByLocalConfig() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        }
        FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
        if (functionStatus != null && functionStatus.getSupportAli() == 1)
            return true;
        return false;
    }

    /**
     * 是否需要强制关闭(needKillOff)
     */
    public boolean isNeedKillOff() {
        // Same rule as the other flags: true only when needKillOff equals 1.
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getNeedKillOff() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持DDNS
     */
    public boolean isSupportDDNS() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportDDNS() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持在列表中显示直播
     */
    public boolean isSupportRealPlayInList() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportRealPlayInList() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持通用工具
     */
    public boolean isSupportCommonTools() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportCommonTools() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持极简主义模式
     */
    public boolean isSupportMinimalistMode() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportMinimalistMode() == 1)
                return true;
        }
        return false;
    }

    public int getVideoCoverType() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return 0;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            // Returns the raw value with no range check, so 0 cannot be told apart from a missing
            // config.
            if (functionStatus != null)
                return functionStatus.getVideoCoverType();
        }
        return 0;
    }

    /**
     * 是否支持云升级
     */
    public boolean isSupportCloudUpdate() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportCloudUpdate() == 1)
                return true;
        }
        return false;
    }

    /**
     * 是否支持游客模式
     */
    public boolean isSupportVisitor() {
        if (mAppConfigInfo == null)
            mAppConfigInfo = getAppConfigInfo();
        if (mAppConfigInfo == null) {
            BCLLog.e("mAppConfigInfo == null");
            return false;
        } else {
            FunctionStatus functionStatus = mAppConfigInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getSupportVisitor() == 1)
                return true;
        }
        return false;
    }

    /**
     * Fills a fresh AppKeys bean from an array of JSON objects whose keys are the bean's field
     * names; keys that match no field are ignored.
     */
    private AppKeys parseAppKeys(JSONArray appKeysArray) {
        if (null == appKeysArray) {
            BCLLog.e("appKeysArray == null");
            return null;
        }

        AppKeys appKeys = new AppKeys();
        ArrayList<String> fieldNames = getFieldNames(appKeys);
        if (null == fieldNames) {
            BCLLog.e("fieldNames == null");
            return null;
        }

        // The outer loop walks the bean's fields and the inner loop walks every array object, so
        // for a key present in several objects the last one wins. For example, [{"x":1},{"x":2}]
        // sets x to 2.
        for (int i = 0; i < fieldNames.size(); i++) {
            String fieldName = fieldNames.get(i);
            if (TextUtils.isEmpty(fieldName)) {
                BCLLog.e("TextUtils.isEmpty(fieldName)");
                continue;
            }

            for (int j = 0; j < appKeysArray.length(); j++) {
                JSONObject jsonObject = appKeysArray.optJSONObject(j);
                // Keys a JSON object lacks leave the field at its AppKeys default instead of
                // clearing it.
                if (null != jsonObject && jsonObject.has(fieldName))
                    setFieldValueByFieldName(fieldName, jsonObject.opt(fieldName), appKeys);
            }
        }

        return appKeys;
    }

    /**
     * Same field-name matching as parseAppKeys, applied to a fresh FunctionStatus bean, so a new
     * flag only needs a field plus a public setter named after it.
     */
    private FunctionStatus parseFunctionStatus(JSONArray functionStatusArray) {
        if (null == functionStatusArray) {
            BCLLog.e("functionStatusArray == null");
            return null;
        }

        FunctionStatus functionStatus = new FunctionStatus();
        ArrayList<String> fieldNames = getFieldNames(functionStatus);
        if (null == fieldNames) {
            BCLLog.e("fieldNames == null");
            return null;
        }

        for (int i = 0; i < fieldNames.size(); i++) {
            String fieldName = fieldNames.get(i);
            if (TextUtils.isEmpty(fieldName)) {
                BCLLog.e("TextUtils.isEmpty(fieldName)");
                continue;
            }

            // Later objects in the array override earlier ones for the same key.
            for (int j = 0; j < functionStatusArray.length(); j++) {
                JSONObject jsonObject = functionStatusArray.optJSONObject(j);
                if (null != jsonObject && jsonObject.has(fieldName))
                    setFieldValueByFieldName(fieldName, jsonObject.opt(fieldName), functionStatus);
            }
        }

        return functionStatus;
    }

    private ArrayList<String> getFieldNames(Object object) {
        ArrayList<String> fieldNames = new ArrayList<>();
        // Only fields declared on the object's own class are listed; inherited fields are never
        // matched and so never set from JSON.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (null != field)
                fieldNames.add(field.getName());
        }
        return fieldNames;
    }

    // 通过反射调用对应的set方法为字段赋值
    private void setFieldValueByFieldName(String fieldName, Object fieldValue, Object object) {
        if (TextUtils.isEmpty(fieldName)) {
            BCLLog.e("TextUtils.isEmpty(fieldName)");
            return;
        }

        // A JSON null arrives from opt as JSONObject.NULL rather than null, so it passes this
        // check and fails later in invoke, where the exception is caught.
        if (null == fieldValue) {
            BCLLog.e("fieldValue == null");
            return;
        }

        if (null == object) {
            BCLLog.e("object == null");
            return;
        }

        try {
            Field[] fields = object.getClass().getDeclaredFields();
            if (fields == null) {
                BCLLog.e("fields == null");
                return;
            }
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String name = field.getName();
                if (TextUtils.isEmpty(name))
                    continue;
                // Besides the name match, a field name must be longer than one character, so
                // one-letter fields are never set.
                if (name.equals(fieldName) && name.length() > 1) {
                    field.setAccessible(true);
                    // Builds the setter name by capitalizing the first letter. For example, field
                    // "supportDDNS" gives "setSupportDDNS".
                    String setMethodName = "set" + name.substring(0, 1).toUpperCase() + name.substring(1);
                    // getMethod finds only public methods, and the parameter type must equal the
                    // field's declared type exactly, or NoSuchMethodException is thrown and caught
                    // below.
                    Method setMethod = object.getClass().getMethod(setMethodName, new Class[]{field.getType()});
                    // org.json gives whole numbers as Integer, which reflection unboxes for an int
                    // setter. A value of another type, such as the string "1" for an int field,
                    // raises IllegalArgumentException and leaves the field unchanged.
                    setMethod.invoke(object, fieldValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
