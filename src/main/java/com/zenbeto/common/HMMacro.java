package com.zenbeto.common;

/**
 * 首页相关常量
 */
public class HMMacro {


    /**
     * 登陆接口
     */
    public static final String LM_WEB_GET_LOGIN_AUTH_URL = "/wsp2p/rest/user/checkCanLogin";

    /**
     * 广告接口
     */
    public static final String LM_WEB_ADVERTISEMENT_URL = "/wsp2p/rest/advertisement/getAdvertisement";

}
