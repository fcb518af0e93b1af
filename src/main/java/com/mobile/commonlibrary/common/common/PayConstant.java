/*
 * Holds the pay server's success code, its two pay channels and the addresses of its web pages.
 * Each get...Url method hands a fixed page name to page. page appends that name to PAY_WEB_URL and
 * adds the current language and soft type as query values, so every page opens in the app's
 * language.
 */
package com.mobile.commonlibrary.common.common;

import android.content.Context;

/**
 * Values of the cloud-storage and share-capacity payments.
 */
public class PayConstant {

    /** statusCode of a successful answer of the pay server. */
    public static final String SUCCESS_CODE = "200";
    public static final String ALI_APP_KEY = "";
    public static final String WEIXIN_APP_KEY = "";
    public static final String WEIXIN_APP_SECRET = "";
    /** The pay server's pages. */
    public static final String PAY_WEB_URL = "https://payserver.example/pangu/h5";

    /**
     * Pay channels: the name the pay server uses and the name shown.
     */
    public enum PAY_TYPE {
        /**
         * ALI.getName() returns the private field "ALIPAY", while the built-in ALI.name() still
         * returns "ALI". The server name and the shown name are separate fields.
         */
        ALI("ALIPAY", "Alipay"), WX("WXPAY", "WeChat Pay");

        private final String name;
        private final String value;

        PAY_TYPE(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The context argument is not read, and both query values are fetched from AppMacro on each
     * call. Page "cloudFaq" gives PAY_WEB_URL followed by "/cloudFaq?language=", the language
     * type, "&softType=" and the soft type.
     */
    private static String page(Context context, String page) {
        return PAY_WEB_URL + "/" + page + "?language=" + AppMacro.getLanguageType()
                + "&softType=" + AppMacro.getIdentifySoftType();
    }

    public static String getAppPhoneUrl(Context context) {
        return page(context, "phone");
    }

    public static String getCloudFaqUrl(Context context) {
        return page(context, "cloudFaq");
    }

    public static String getCloudProvisionUrl(Context context) {
        return page(context, "cloudProvision");
    }

    public static String getExtendServeExplainExUrl(Context context) {
        return page(context, "extendServeExplain");
    }

    public static String getExtendServeUseRuleUrl(Context context) {
        return page(context, "extendServeUseRule");
    }
}
