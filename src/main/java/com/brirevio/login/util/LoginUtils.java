/*
 * Persists the signed-in user and a saved-login history split by account type and domain
 * abbreviation. The current User is stored as JSON under user_info. Each history is a JSON list in
 * the LOGIN_ACCOUNT preferences file, read whole by getLoginAccount and written back whole by
 * saveLoginAccount. Adding updates or appends by account name, sorts newest first with
 * LoginAccountComparator, trims to the size cap and saves. Removing reads the list, deletes by
 * name and saves. Most null or blank arguments are logged and make the method return early without
 * changing storage.
 */
package com.brirevio.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.LoginAccount;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 登录工具类
 */
public class LoginUtils {

    /**
     * 登录账号类型 手机
     */
    public static final String LOGIN_ACCOUNT_TYPE_PHONE = "PHONE";

    /**
     * 登录账号类型 邮箱
     */
    public static final String LOGIN_ACCOUNT_TYPE_EMAIL = "EMAIL";

    /**
     * 保存登录账号的sp文件
     */
    private static final String SP_LOGIN_ACCOUNT = "LOGIN_ACCOUNT";


    /**
     * One shared Gson instance serves getUserInfo and saveUserInfo; the list methods use GsonUtils
     * instead.
     */
    private static Gson gson = new Gson();


    /**
     * 最大的登录账号列表个数
     */
    private static int MAX_LOGIN_ACCOUNT_COUNT = 20;


    /**
     * 获取登录信息
     *
     * @param context
     * @return
     */
    public static User getUserInfo(Context context) {
        // A blank User is returned only when context is null; otherwise the result is whatever
        // Gson parses from the stored string.
        User UserInfo = new User();
        if (context == null) {
            BCLLog.e("context == null");
            return UserInfo;
        }
        SharedPreferences sp = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        String userInfo = sp.getString("user_info", "");
        UserInfo = gson.fromJson(userInfo, User.class);

        return UserInfo;
    }

    /**
     * 保存登录信息
     *
     * @param context
     * @param userInfo
     */
    public static void saveUserInfo(Context context, User userInfo) {
        if (context == null || userInfo == null) {
            BCLLog.e("context == null || user == null");
            return;
        }

        String userInfoStr = gson.toJson(userInfo);
        SharedPreferences sp = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
        sp.edit().putString("user_info", userInfoStr).apply();

    }

    /**
     * 移除账号
     *
     * @param countryAbbr 手机地区简称 手机地区前缀 域简称
     * @param type        账号类型 PHONE EMAIL
     * @param account     账号名称
     */
    public static void removeAccount(String countryAbbr, String type, String account) {
        if (TextUtils.isEmpty(account)) {
            BCLLog.e("removeAccount:TextUtils.isEmpty(account)");
            return;
        }

        if (TextUtils.isEmpty(countryAbbr) || TextUtils.isEmpty(type)) {
            BCLLog.e("removeAccount:TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(type)");
            return;
        }

        // getLoginAccount may return null; getLoginAccountByUserName then returns null too, so the
        // method exits below without touching storage.
        List<LoginAccount> loginAccounts = getLoginAccount(countryAbbr, type);

        LoginAccount loginAccount = getLoginAccountByUserName(account, loginAccounts);
        if (loginAccount == null) {
            BCLLog.e("removeAccount:loginAccount == null");
            return;
        }

        // A failure while removing is only logged, and the list is saved afterwards either way.
        try {
            loginAccounts.remove(loginAccount);
        } catch (Exception e) {
            BCLLog.e("removeAccount:" + e.getMessage());
        }

        saveLoginAccount(countryAbbr, type, loginAccounts);

    }

    /**
     * 添加账号
     *
     * @param countryAbbr 手机地区简称 手机地区前缀 域简称
     * @param type        账号类型 PHONE EMAIL
     * @param account     账号信息
     */
    public static void addAccount(String countryAbbr, String type, LoginAccount account) {
        if (account == null) {
            BCLLog.e("addAccount:account == null");
            return;
        }

        if (TextUtils.isEmpty(account.getAccount()) || TextUtils.isEmpty(account.getPassword())) {
            BCLLog.e("addAccount:TextUtils.isEmpty(account.getAccount()) || TextUtils.isEmpty(account.getPassword())");
            return;
        }

        // The timestamp is set before the region check, so the caller's object is stamped even
        // when the method then returns early.
        account.setUpdateTime(System.currentTimeMillis());

        if (TextUtils.isEmpty(countryAbbr) || TextUtils.isEmpty(type)) {
            BCLLog.e("addAccount:TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(type)");
            return;
        }

        List<LoginAccount> loginAccounts = getLoginAccount(countryAbbr, type);
        // A missing or unparsable list starts fresh, so the first saved account creates the key.
        if (loginAccounts == null) {
            loginAccounts = new ArrayList<>();
        }

        // Accounts match by exact name: saving "a@x" a second time updates that entry's password
        // and timestamp instead of adding a duplicate.
        LoginAccount loginAccount = getLoginAccountByUserName(account.getAccount(), loginAccounts);
        if (loginAccount == null) {
            loginAccounts.add(account);
        } else {
            loginAccount.setPassword(account.getPassword());
            loginAccount.setUpdateTime(System.currentTimeMillis());
        }

        // Sorting and trimming run on every add, keeping the stored list newest first and at most
        // MAX_LOGIN_ACCOUNT_COUNT long.
        reCompareAccountList(loginAccounts);

        saveLoginAccount(countryAbbr, type, loginAccounts);

    }

    /**
     * 更新 账号信息 根据更新时候排序并且对数量进行控制
     *
     * @param loginAccounts
     */
    private static void reCompareAccountList(List<LoginAccount> loginAccounts) {
        if (loginAccounts == null || loginAccounts.size() < 2) {
            return;
        }

        Collections.sort(loginAccounts, new LoginAccountComparator());
        // Only the last entry, the oldest after the descending sort, is dropped: with 20 stored
        // and one new account, 21 become 20.
        if (loginAccounts.size() > MAX_LOGIN_ACCOUNT_COUNT) {
            try {
                loginAccounts.remove(loginAccounts.size() - 1);
            } catch (Exception e) {
                BCLLog.e("reCompareAccountList:" + e.getMessage());
            }
        }

    }

    /**
     * 添加当前账号信息到list中,并进行保持
     *
     * @param context
     */
    public static void addAccount(Context context) {
        // Copies the currently stored user into the history; if no user can be loaded, the
        // overload below logs and returns.
        User user = getUserInfo(context);

        addAccount(context, user);

    }

    /**
     * 根据传入的用户信息增加账号
     * "description": "1:手机；2:邮箱；",
     *
     * @param context
     * @param userInfo
     */
    public static void addAccount(Context context, User userInfo) {

        if (userInfo == null) {
            BCLLog.e("addAccount:userInfo == null");
            return;
        }

        int loginType;

        // A phone number takes priority over an email, so a user with both is saved under PHONE.
        if (!TextUtils.isEmpty(userInfo.getPhoneNum())) {
            loginType = 1;
        } else if (!TextUtils.isEmpty(userInfo.getEmail())) {
            loginType = 2;
        } else {
            loginType = -1;
        }

        if (loginType == -1) {
            BCLLog.e("addAccount:loginType == -1");
            return;
        }

        if (context == null) {
            BCLLog.e("addAccount:context == null");
            return;
        }

        String type = LoginUtils.getLoginAccountTypeByLoginType(loginType);

        // The history key uses the current domain abbreviation, so the same account used in two
        // regions is stored under two keys.
        String countryAbbr = AreaUtil.getDomainAbbreviation(context);

        LoginAccount loginAccount = new LoginAccount();

        if (userInfo != null) {
            String account = "";
            if (loginType == 1) {
                account = userInfo.getPhoneNum();
            } else {
                account = userInfo.getEmail();
            }
            loginAccount.setAccount(account);
            loginAccount.setUpdateTime(System.currentTimeMillis());
            try {
                // Only the encrypted password is stored; if encryption throws, no password is set
                // on the entry before it is handed on.
                loginAccount.setPassword(AESUtil.encrypt(userInfo.getPassword()));
            } catch (Exception e) {
                BCLLog.e("addUserAccount:" + e.getMessage());
            }
            addAccount(countryAbbr, type, loginAccount);
        }

    }

    /**
     * 根据用户名从list中获取账号对象
     *
     * @param userName
     * @param loginAccounts
     * @return
     */
    private static LoginAccount getLoginAccountByUserName(String userName, List<LoginAccount> loginAccounts) {

        LoginAccount loginAccount = null;

        if (userName == null || loginAccounts == null) {
            return null;
        }

        // Null entries are skipped, and the first case-sensitive exact match wins.
        for (LoginAccount item : loginAccounts) {
            if (item != null && TextUtils.equals(item.getAccount(), userName)) {
                loginAccount = item;
                break;
            }
        }

        return loginAccount;
    }

    /**
     * 获取账号
     *
     * @param areaAbbreviation 域简称
     * @param type             账号类型
     * @return
     */
    public static ArrayList<LoginAccount> getLoginAccount(String areaAbbreviation, String type) {

        if (TextUtils.isEmpty(areaAbbreviation) || TextUtils.isEmpty(type)) {
            BCLLog.e("getLoginAccount:TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(type)");

            return null;
        }

        // For example, type PHONE and abbreviation CN give the key LOGIN_ACCOUNT_PHONE_CN, the
        // same key that saveLoginAccount builds.
        String key = "LOGIN_ACCOUNT" + "_" + type + "_" + areaAbbreviation;

        AApplication application = AApplication.getInstance();
        if (application == null) {
            BCLLog.e("getLoginAccount:context == null");
            return null;
        }

        SharedPreferences sp = application.getSharedPreferences(SP_LOGIN_ACCOUNT, Context.MODE_PRIVATE);

        String accountListStr = sp.getString(key, "");

        // Null comes back for blank arguments, a missing application instance or a parse failure,
        // so callers must handle null.
        ArrayList<LoginAccount> loginAccounts = null;
        try {
            loginAccounts = (ArrayList<LoginAccount>) GsonUtils.fromJson(accountListStr, new TypeToken<ArrayList<LoginAccount>>() {
            }.getType());
        } catch (Exception e) {
            BCLLog.e("getLoginAccount:" + e.getMessage());
        }

        return loginAccounts;
    }

    /**
     * 保存账号列表
     *
     * @param areaAbbreviation
     * @param type
     * @param loginAccounts
     */
    public static void saveLoginAccount(String areaAbbreviation, String type, List<LoginAccount> loginAccounts) {

        if (TextUtils.isEmpty(areaAbbreviation) || TextUtils.isEmpty(type)) {
            BCLLog.e("saveLoginAccount:TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(type)");
            return;
        }

        // A null list, or one that fails to serialize, is saved as an empty string, clearing the
        // stored history for that key.
        String saveStr = "";
        if (loginAccounts != null) {
            try {
                saveStr = GsonUtils.toJson(loginAccounts);
            } catch (Exception e) {
                BCLLog.e("saveLoginAccount:" + e.getMessage());
            }
        }

        AApplication application = AApplication.getInstance();
        if (application == null) {
            BCLLog.e("saveLoginAccount:context == null");
            return;
        }

        String key = "LOGIN_ACCOUNT" + "_" + type + "_" + areaAbbreviation;

        SharedPreferences sp = application.getSharedPreferences(SP_LOGIN_ACCOUNT, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, saveStr);
        editor.apply();

    }

    /**
     * 判断是否为邮箱
     *
     * @param userId
     * @return <code>true</code> if userId  is email, otherwise <code>false</code>
     */
    public static boolean checkIsEmail(String userId) {

        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        // Any string containing @ counts as an email, e.g. "a@"; the format is not checked
        // further.
        return userId.contains("@");
    }

    public static String getLoginAccountTypeByLoginType(int type) {
        // Any value other than 1, including -1, yields EMAIL.
        return type == 1 ? LoginUtils.LOGIN_ACCOUNT_TYPE_PHONE : LoginUtils.LOGIN_ACCOUNT_TYPE_EMAIL;
    }

    public static class LoginAccountComparator implements Comparator<LoginAccount> {

        @Override
        public int compare(LoginAccount o1, LoginAccount o2) {

            // A null entry compares equal to everything, so it has no defined place in the order.
            if (o1 == null || o2 == null) {
                return 0;
            }

            long ut1 = o1.getUpdateTime();
            long ut2 = o2.getUpdateTime();

            // Arguments are reversed so newer entries sort first: o1 at time 100 and o2 at time
            // 200 give Long.compare(200, 100) = 1, placing o1 after o2.
            return Long.compare(ut2, ut1);
        }
    }

}
