package com.mobile.tdalisdk;

import com.mobile.basesdk.bean.TDCountry;
import com.mobile.basesdk.callback.TDSDKListener;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * The Ali side of the SDK, which TDEasySDKManager loads by reflection and builds anew for every
 * call; so the state it keeps (country, language, token listener, log flag) is static.
 */
public class TDAliBusinessController {
    private static TDCountry country;
    private static String language;
    private static boolean initialized;
    private static boolean openLog;
    private static TDSDKListener.TDAliTokenStatusListener tokenStatusListener;

    public TDAliBusinessController() {
    }

    public void preInit() {
        BCLLog.d("TDAliBusinessController preInit");
    }

    public void initAliSDK(int aliInitType) {
        initialized = true;
        BCLLog.d("TDAliBusinessController initAliSDK type:" + aliInitType);
    }

    /** Stores the chosen country and reports it as selected. */
    public void setAliCountry(TDCountry tdCountry, TDSDKListener.TDSelectCountryCallback callback) {
        country = tdCountry;
        if (callback != null) {
            callback.onCountrySelect(tdCountry, true);
        }
    }

    /** Without a country list of its own, the country set last (if any) is reported again. */
    public void showSelectCountryList(TDSDKListener.TDSelectCountryCallback callback) {
        if (callback != null && country != null) {
            callback.onCountrySelect(country, true);
        }
    }

    public void setAliLanguage(String pLanguage) {
        language = pLanguage;
    }

    public void setAliTokenStatusListener(TDSDKListener.TDAliTokenStatusListener listener) {
        tokenStatusListener = listener;
    }

    public void releaseAliTokenStatusListener() {
        tokenStatusListener = null;
    }

    public void openLog(boolean isOpen) {
        openLog = isOpen;
    }
}
