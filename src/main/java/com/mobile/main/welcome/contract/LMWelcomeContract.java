/*
 * Groups the MVP contract for the welcome screen: the presenter's startup steps, the callbacks the
 * view must implement, and the model's two network calls. The model reports the system-config
 * request's three-way outcome through GetServerSysConfigCallBack, which the caller supplies.
 */
package com.mobile.main.welcome.contract;

import com.mobile.basesdk.bean.TDCountry;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;

import org.json.JSONObject;

public interface LMWelcomeContract {

    interface LMWelcomePresenter extends ImpBasePresenter {

        /**
         * 获取系统配置：中转资源地址
         */
        void getServerSysConfigWithResourcesType();

        /**
         * 检查区域配置列表更新
         */
        void checkAreaConfigList();

        /**
         * 根据tdcode获取对应区域配置
         */
        void getAreaConfigListByCode(TDCountry c,boolean from3, String tdCode);

        /**
         * init host list将线路列表初始化到全局变量
         */
        void initHostList();

        /**
         * 判断是否登录
         */
        void isLogin();

        /**
         * 保存默认区域配置
         */
        void saveDefaultAreaConfig(TDCountry c, boolean isLowerVersionSdk, String tdCode);

        /**
         * 检查文件大小
         */
        void checkFileSize();

        /**
         * 初始化SDK
         */
        void initSDK();

        /**
         * onResume
         */
        void onResume();
    }

    interface LMWelcomeView extends ImpBaseView {

        void isLogin (boolean isLogin);

        void showSqliteCorruptDialog();

        void isNoLogin();

        void initThirdSDK();

        void showLongToast(String msg);

        void initSDKSuccess();

        void finishView();


    }


    interface LMWelcomeModel {

        /**
         * 获取系统配置：中转资源地址
         */
        void getServerSysConfigWithResourcesType(String getServerSysConfigURL, String userId, String phoneUUID, String phoneName, String phoneModel, String phoneSysVersion, String phoneAppVersion, int getResourcesConfigType, String languageType, GetServerSysConfigCallBack getServerSysConfigCallBack);

        /**
         * 注册阿里用户
         * @param url 注册地址
         * @param userName 用户名
         * @param password 密码
         */
        void registerAliUser(String url,String userName,String password,String areaCode,String phoneLocationCode, NetCallback<JSONObject> callback);
    }

    /**
     * 获取系统配置结果回调
     */
    interface GetServerSysConfigCallBack {

        /**
         * Called when the config request is never sent or is abandoned, for example with no
         * network, a timeout or a 404, so startup goes on without the config.
         */
        void onSkip();

        /**
         * Receives the request URL, not an error message, when the request fails for any other
         * reason.
         */
        void onError(String url);

        /**
         * The argument is the raw response body string from the server, not a URL.
         */
        void onSuccess(String url);

    }

}
