package com.brirevio.login.contract;

import com.mobile.basesdk.bean.LoginAccount;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.brirevio.login.bean.UserDevice;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 设置契约view 和 presenter 的关系
 */
public interface UMUserLoginContract {

    /**
     * Implemented by the login screen. The presenter drives navigation, messages and form filling
     * only through these calls.
     */
    interface View extends ImpBaseView {

        /**
         * 显示手机号提示消息
         */
        void showPhoneNumMessage(String msg);

        /**
         * go to主界面
         */
        void goToMainView();

        /**
         * 补充邮箱账号
         *
         * @param userName
         * @param pwd
         * @param loginDevice
         */
        void goToVertifyView(String userName, String pwd, UserDevice loginDevice);

        /**
         * 弹出toast
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 选择国家
         */
        void toSelectCountry();

        /**
         * 更新用户名
         *
         * @param name
         */
        void setUserName(String name);

        /**
         * 填充密码
         *
         * @param username
         * @param pwd
         */
        void fillAccountPassword(String username, String pwd);

        /**
         * 设置是否可编辑名称
         *
         * @param isAble
         */
        void setUserNameEnable(boolean isAble);

        /**
         * 跳转到手势密码设置
         */
        void goToGestureUnlockMenu();

        /**
         * 带参数的跳转到手势密码设置
         */
        void goToMainView(boolean setSecurity);

        /**
         * 退回
         *
         */
        void goToBefore();
    }

    /**
     * Network side of login and registration. Results arrive later through the callback.
     * Registration passes back the raw JSON reply, so checking result codes such as those in
     * MainMarco is up to the caller.
     */
    interface Model {
        /**
         * 登录接口
         *
         * @param stun
         * @param json
         * @param callback
         */
        void userlogin(String stun, String json, NetCallback<BaseBean> callback);


        /**
         * 注册阿里云账号接口
         * @param url
         * @param userId
         * @param userName
         * @param password
         * @param areaCode
         * @param phoneLocationCode
         * @param callback
         */
        void registerAliUser(String url, String userId, String userName, String password, String areaCode, String phoneLocationCode, NetCallback<JSONObject> callback);

        /**
         * 注册游客
         * @param url
         * @param userName
         * @param password
         * @param newPassword
         * @param areaCode
         * @param domainAbbreviation
         * @param callback
         */
        void registerVisitor(String url, String userName, String password, String newPassword, String areaCode, String domainAbbreviation,  NetCallback<JSONObject> callback);

    }

    /**
     * Presenter for the login screen. It handles the login click, keeps the saved account list per
     * country, and offers visitor login.
     */
    interface Presenter extends ImpBasePresenter {
        /**
         * 点击登录的事件处理
         *
         * @param isSmsLogin
         * @param areaCode
         * @param userPassword
         * @param stun
         * @param countryId
         * @param domain
         */
        void onClicklogin(boolean isSmsLogin, int areaCode, String userPassword, String stun, int countryId, String domain);

        /**
         * 初始化
         *
         * @param currCountryId
         */
        void initData(int currCountryId);

        /**
         * 是否获取自动填充
         *
         * @return
         */
        boolean isAutoFill();

        /**
         * 是否自动填充
         *
         * @param autoFill param.
         */
        void setAutoFill(boolean autoFill);

        /**
         * 初始化获取登录账号
         *
         * @param countryId
         */
        void initLoginAccountList(int countryId);

        /**
         * 获取所有登录信息
         *
         * @return
         */
        ArrayList<LoginAccount> getAllLoginAccount();

        /**
         * 获取匹配的登录信息
         *
         * @param keyWord
         * @return
         */
        ArrayList<LoginAccount> getMateLoginAccount(String keyWord);

        /**
         * 保存用户的弹框
         */
        void addUserAccount();

        /**
         * 删除用户
         */
        void removeLoginAccount(LoginAccount account, int country);

        void visitorLogin();

    }


}
