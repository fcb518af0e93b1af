/*
 * Drives fingerprint unlock and the silent re-login that follows it. initKey creates an
 * AES/CBC/PKCS7 key in AndroidKeyStore that needs user authentication, and startListening hands a
 * cipher built on that key to FingerprintManager, passing each result to the view. After a
 * successful scan the view calls isLogin, which replays the saved phone number and password
 * through the routed user service. The JSON reply is split into an ali result and a TD result,
 * each of which may rewrite the saved User, and together they send the view home or, through
 * logouOut, to the login screen. initKey must run before startListening.
 */
package com.mobile.fingerprintmodule.fingerprint.presenter;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.basesdk.callback.TDLogoutCallback;
import com.mobile.commonlibrary.business.deviceModule.provider.P2pBindAliProvider;
import com.mobile.commonlibrary.business.userModule.provider.UserProvider;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.fingerprintmodule.R;
import com.mobile.fingerprintmodule.fingerprint.contract.FPMFingerprintLoginContract;
import com.mobile.fingerprintmodule.fingerprint.model.FPMFingerprintLoginModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指纹登陆Presenter
 */
public class FPMFingerprintLoginPresenter implements FPMFingerprintLoginContract.FPMFingerprintLoginPresenter {

    /**
     * Cleared by onDetach. Most methods return early or report failure when it is null, so calls
     * made after detaching do no work.
     */
    private Context mContext;
    /**
     * Also cleared by onDetach; callbacks that arrive later see null here and skip the view call.
     */
    private FPMFingerprintLoginContract.FPMFingerprintLoginView mView;
    private FPMFingerprintLoginModel model;
    /**
     * Alias shared by initKey, which generates the key, and startListening, which reads it back.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";
    /**
     * Set only by initKey on API 23 and above. If startListening runs without it, the failure is
     * rethrown as a RuntimeException.
     */
    private KeyStore mKeyStore;
    private Cipher mCipher;
    private FingerprintManager fingerprintManager;
    /**
     * A new signal is made for each startListening call. cancelFingerPrint cancels it and sets it
     * to null.
     */
    private CancellationSignal mCancellationSignal;

    public FPMFingerprintLoginPresenter(Context mContext, FPMFingerprintLoginContract.FPMFingerprintLoginView view) {
        this.mView = view;
        this.mContext = mContext;
        model = new FPMFingerprintLoginModel();
    }

    @Override
    public void isLogin() {
        // Without a context neither login nor logout can run, so nothing happens and the view gets
        // no callback.
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        final User user = LoginUtils.getUserInfo(mContext);
        // A missing user or an empty password cannot be replayed, so the session is cleared
        // instead. If the route resolves to no service, neither branch runs.
        if (user != null && user.getPassword() != null && !"".equals(user.getPassword())) {
            Postcard postcard = ARouter.getInstance().build("/usermodule/userservice");
            UserProvider service = (UserProvider) postcard.navigation();
            if (service != null) {
                service.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {

                    @Override
                    public void onSuccess(String buf) {
                        // Used in analysisLoginALi to choose between phone and email, and to fill
                        // the saved record.
                        String account = AppMacro.getUserName(mContext, user);
                        analysisLogin(buf, account, user.getPassword());
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Any failure reported by the service clears the saved password and leads
                        // to the login screen.
                        logouOut();
                    }
                });
            }
        } else {
            logouOut();
        }
    }

    /**
     * 解析登陆结果
     *
     * @param buf      TD和阿里登陆结果
     * @param account  账号
     * @param password 密码
     */
    private void analysisLogin(String buf, String account, String password) {

        // With no view there is nowhere to report the outcome, so the saved session is cleared
        // instead.
        if (mView == null) {
            BCLLog.e("mView == null");
            logouOut();
            return;
        }

        if (TextUtils.isEmpty(buf)) {
            BCLLog.e("buf == null");
            logouOut();
            return;
        }

        try {
            // Both keys are read with getString, so a reply missing aliResult or tdResult throws
            // JSONException and ends in logouOut.
            JSONObject json = new JSONObject(buf);
            //阿里登陆
            String aliResult = json.getString("aliResult");
            // The ali result is parsed before the TD result, and each saves the user when it
            // succeeds. When both succeed, the user built from the TD content is the one written
            // last.
            int aliRet = analysisLoginALi(aliResult, account, password);
            //TD登陆
            String tdResult = json.getString("tdResult");
            int tdRet = analysisLoginTD(tdResult, account, password);

            // The order of checks decides the outcome: tdRet -14 logs out even if ali succeeded,
            // and aliRet 4027 or 4037 then logs out with a toast even if TD succeeded. For
            // example, tdRet 0 with aliRet 4037 shows the fpm_ali_login_lock toast and logs out.
            if (tdRet == -14) {
                logouOut();
                return;
            }
            if (aliRet==4027){
                //阿里登陆错误,登陆界面
                mView.showLongToast(R.string.fpm_ali_login_fail);
                logouOut();
                return;
            }
            if (aliRet==4037){
                //阿里账号锁定
                mView.showLongToast(R.string.fpm_ali_login_lock);
                logouOut();
                return;
            }
            // One success is enough. For example, aliRet 0 with tdRet 3, or tdRet 0 with aliRet 5,
            // still opens the home page.
            if (aliRet == 0 || tdRet == 0) {
                //登陆成功任意一个,跳转主页
                mView.isLogin();
            } else {
                //TD和ali登陆都失败
                logouOut();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logouOut();
        }
    }


    /**
     * 解析阿里登陆返回的数据
     */
    private int analysisLoginALi(String aliResult, String account, String password) {

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return -1;
        }

        // -1 is the fallback for a missing context, a null result or a non-integer result. For
        // example, "abc" gives -1 and "4027" gives 4027.
        int aliRet = -1;

        try {
            if (aliResult != null) {
                aliRet = Integer.parseInt(aliResult);
                // Only code 0 changes stored data. The saved user is updated, or a new User is
                // created when none is saved.
                if (aliRet == 0) {
                    User user = LoginUtils.getUserInfo(mContext);
                    if (user == null) {
                        user = new User();
                    }
                    // An account that passes checkPhoneNum is stored as the phone number, with the
                    // current country code and an empty email. Any other account is stored as the
                    // email, with an empty phone number.
                    if (CheckInput.checkPhoneNum(account)) {
                        user.setPhoneNum(account);
                        user.setEmail("");
                        //设置国际电话区号
                        String countryCode = AreaUtil.getCountryCode(mContext);
                        user.setCountryCode(countryCode);
                    } else {
                        user.setEmail(account);
                        user.setPhoneNum("");
                    }

                    // An existing user name is kept; the account is used only when the name is
                    // null or empty.
                    if (user.getUserName() == null || "".equals(user.getUserName())) {
                        user.setUserName(account);
                    }

                    // The password is stored again so that a later isLogin can replay it. The
                    // gesture lock flag is turned off on the same success path.
                    user.setPassword(password);

                    LoginUtils.saveUserInfo(mContext, user);
                    CommonUtil.setGestureLock(mContext, false);

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            aliRet = -1;
        }
        return aliRet;
    }


    /**
     * 获取TD登陆结果
     */
    private int analysisLoginTD(String tdResult, String account, String password) {

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return -1;
        }

        // An empty TD result counts as failure (-1) and leaves stored data untouched.
        if (TextUtils.isEmpty(tdResult)) {
            BCLLog.e("TextUtils.isEmpty(tdResult)");
            return -1;
        }

        int tdRet = -1;
        try {
            JSONObject json = new JSONObject(tdResult);
            // A missing ret key also gives -1. Any non-zero code is returned unchanged, so -14
            // reaches the check in analysisLogin.
            tdRet = json.optInt("ret", -1);

            if (tdRet != 0) {
                //TD登陆失败
                return tdRet;
            }

            JSONObject content = json.optJSONObject("content");
            // A success with no content object only marks an existing saved user as TD-logged-in.
            // If no user is saved, nothing is written, but 0 is still returned.
            if (content == null) {
                User user = LoginUtils.getUserInfo(mContext);
                if (user != null) {
                    user.setTDLogin(true);
                    LoginUtils.saveUserInfo(mContext, user);
                }
                return tdRet;
            }
            String sId = content.optString("SId");
            String email = content.optString("email");
            String loginIl = content.optString("loginId");
            String phoneNum = content.optString("phoneNum");
            String userName = content.optString("SCaption");
            int isUseAli = content.optInt("aliPlatformEnable");
            String countryCode = content.optString("phoneLocationCode");

            // A new User is built from the content rather than updating the saved one. Keys that
            // are absent become empty strings through optString, and 0 through optInt.
            User user = new User();
            user.setEmail(email);
            user.setLoginId(loginIl);
            user.setPhoneNum(phoneNum);
            user.setStrId(sId);
            user.setUserName(userName);
            user.setPassword(password);
            user.setLogout(false);
            user.setTDLogin(true);
            user.setCountryCode(countryCode);
            user.setAliPlatformEnable(isUseAli);

            LoginUtils.saveUserInfo(mContext, user);
            CommonUtil.setGestureLock(mContext, false);
        } catch (JSONException e) {
            // Malformed JSON in tdResult gives -1.
            e.printStackTrace();
            tdRet = -1;
        }
        return tdRet;
    }


    /**
     * 登出
     */

    private void logouOut() {

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        // The view is sent to the login screen only from inside this callback, so navigation waits
        // until the SDK reports success or failure.
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                //解绑阿里
                Postcard bindProvider = ARouter.getInstance().build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl");
                // Resolved by a string route; if nothing is registered there, clearing bound and
                // failed devices is skipped.
                P2pBindAliProvider bindAliService = (P2pBindAliProvider) bindProvider.navigation();
                if (bindAliService != null) {
                    //清空绑定和失败的设备
                    bindAliService.clearBindAndFailDevices();
                }

                User user = LoginUtils.getUserInfo(mContext);
                if (user == null) {
                    if (mView != null){
                        mView.isNoLogin();
                    }
                    return;
                }
                // The record is kept, but the password is blanked and the logout flags are set.
                // The next isLogin therefore finds an empty password and logs out again instead of
                // replaying old credentials.
                user.setPassword("");
                user.setLogout(true);
                user.setTDLogin(false);
                LoginUtils.saveUserInfo(mContext, user);

                if (mView != null){
                    mView.isNoLogin();
                }
            }

            // On failure the stored user, password included, is left unchanged.
            @Override
            public void onLogoutFailed(int i, String s) {
                //退出失败跳转登陆界面
                if (mView != null){
                    mView.isNoLogin();
                }
            }
        });
    }


    /**
     * 初始化指纹密钥
     */
    @Override
    public void initKey() {
        try {
            // Below API 23 nothing happens and mKeyStore stays null. startListening makes the same
            // version check, so both are skipped together. Any keystore error is rethrown
            // unchecked to the caller.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mKeyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore must be loaded before any key lookup.
                mKeyStore.load(null);
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // Requiring user authentication makes the key usable only after the user
                // authenticates. This is why startListening passes the cipher inside a
                // CryptoObject.
                keyGenerator.init(new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * 启动指纹识别
     */
    @Override
    public void startListening() {

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {
                // Looks up the key by the same alias initKey used. A missing keystore or key makes
                // init fail, and the error is rethrown.
                SecretKey key = (SecretKey) mKeyStore.getKey(DEFAULT_KEY_NAME, null);
                mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                mCipher.init(Cipher.ENCRYPT_MODE, key);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Each scan gets its own signal, so a signal that was already cancelled is never
            // reused.
            mCancellationSignal = new CancellationSignal();
            fingerprintManager = mContext.getSystemService(FingerprintManager.class);
            fingerprintManager.authenticate(new FingerprintManager.CryptoObject(mCipher), mCancellationSignal,
                    0, new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // Cancel errors, including those caused by cancelFingerPrint, are
                            // ignored so that cancelling shows no toast. Any other error ends the
                            // request and passes the message to the view.
                            if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                                if (mCancellationSignal != null) {
                                    mCancellationSignal.cancel();
                                }
                                if (mView != null) {
                                    mView.onAuthenticationError(errString);
                                }
                            }
                        }

                        @Override
                        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                            // Only help code 1023 is forwarded; every other help message is
                            // dropped.
                            if (helpCode == 1023) {
                                if (mView != null) mView.onAuthenticationHelpFingerprintUp();
                            }
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            // The session is cancelled once authentication succeeds, before the
                            // view navigates away.
                            mCancellationSignal.cancel();
                            if (mView != null) mView.onAuthenticationSucceeded();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A non-matching read does not end the session, so the user can try
                            // again without restarting.
                            if (mView != null) mView.onAuthenticationFailed();
                        }
                    }, null);
        }
    }

    /**
     * 取消验证
     */
    @Override
    public void cancelFingerPrint() {
        // Once the signal is null, repeated calls do nothing. A new startListening is needed to
        // listen again.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            fingerprintManager = null;
        }
    }

    @Override
    public void onDetach() {
        // With both fields cleared, later callbacks and calls skip their work through the null
        // checks above.
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }

    }

    @Override
    public boolean isViewAttach() {
        // Returns false whatever the view state.
        return false;
    }

}
