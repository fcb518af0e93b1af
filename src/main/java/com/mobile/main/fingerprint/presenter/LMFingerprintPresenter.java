/*
 * Runs the fingerprint screen's logic for its view. It creates an AES key in the Android keystore
 * that needs user authentication, scans a fingerprint through a cipher tied to that key and
 * reports each outcome to the view. After a successful scan the view can ask it to log in again
 * with the stored phone number and password. The aliResult and tdResult parts of the reply are
 * parsed, the stored User is rewritten, and the view gets isLogin or, after a logout, isNoLogin.
 * initKey must run before startListening, and onDetach drops the view and context so the
 * null-checked callbacks stop reaching the view.
 */
package com.mobile.main.fingerprint.presenter;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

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
import com.mobile.main.R;
import com.mobile.main.fingerprint.contract.LMFingerprintContract;
import com.mobile.main.fingerprint.model.LMFingerprintModel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class LMFingerprintPresenter implements LMFingerprintContract.LMFingerprintPresenter{
    /**
     * Alias under which initKey stores the key and startListening reads it back.
     */
    private final static String DEFAULT_KEY_NAME = "default_key";
    private KeyStore mKeyStore;
    private Cipher mCipher;
    /**
     * Created anew by each startListening call; cancelling it stops the fingerprint scan.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintManager fingerprintManager;
    private LMFingerprintContract.LMFingerprintView mView;
    private Context mContext;
    private LMFingerprintModel model ;
    public LMFingerprintPresenter(Context context,LMFingerprintContract.LMFingerprintView view){
        mView = view;
        mContext = context;
        model = new LMFingerprintModel();
    }
    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void isLogin() {
        User user = LoginUtils.getUserInfo(mContext);
        // Without a saved password there is nothing to log in with, so the user is logged out and
        // the view receives isNoLogin.
        if(user == null || user.getPassword() == null || "".equals(user.getPassword())){
            logouOut();
            return;
        }
        // Resolved through ARouter by path; if nothing is registered there, this method sends the
        // view no callback at all.
        UserProvider vendorHelper = (UserProvider) ARouter.getInstance().build("/usermodule/userservice").navigation();
        if(vendorHelper != null){
            vendorHelper.loginPT(user.getPhoneNum(), user.getPassword(), new UserProvider.LoginListener() {
                @Override
                public void onSuccess(String buf) {
                    String userName = AppMacro.getUserName(mContext,user);
                    analysisLogin(buf,userName,user.getPassword());
                }

                @Override
                public void onFailed(String error) {
                    logouOut();
                }
            });
        }
    }

    /**
     * Decides the login outcome, and the order of checks matters. First, tdResult -14 forces a
     * logout. Next, aliResult 4027 or 4037 shows its own string resource and logs out. Only after
     * that does a 0 from either side count as logged in. Example: aliResult "4027" with tdResult
     * {"ret":0} still saves the TD user, but it ends in a toast and a logout.
     */
    private void analysisLogin(String buf,String userName,String pwd){
        if(mView == null){
            BCLLog.e( "mView == null");
            logouOut();
            return;
        }
        if(TextUtils.isEmpty(buf)){
            BCLLog.e( "buf == null");
            logouOut();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(buf);
            // getString throws JSONException when a key is missing, which lands in the catch and
            // logs out.
            String aliResult = jsonObject.getString("aliResult");
            String tdResult = jsonObject.getString("tdResult");

            // Both parsers run before any check, and each may save user info. The TD parser runs
            // second, so its write to the stored User comes last.
            int aliItret = analysisLoginALi(aliResult,userName,pwd);
            int tdItret = analysisLoginTD(tdResult,userName,pwd);

            if(tdItret == -14){
                logouOut();
                return;
            }

            if(aliItret == 4027){
                mView.showLongToast(R.string.cl_ali_login_fail);
                logouOut();
                return;
            }
            if(aliItret == 4037){
                mView.showLongToast(R.string.cl_ali_login_lock);
                logouOut();
                return;
            }
            if(aliItret == 0 || tdItret == 0){
                mView.isLogin();
                return;
            }
            logouOut();
        } catch (JSONException e) {
            e.printStackTrace();
            logouOut();
        }
    }

    /**
     * Parses aliResult as an integer code and returns -1 for null or non-numeric input. On 0 it
     * updates the stored User, or a new one. A name that passes CheckInput.checkPhoneNum becomes
     * the phone number, with the email cleared and the country code refreshed; any other name
     * becomes the email. An existing user name is kept, the password is stored and the gesture
     * lock is set to false.
     */
    private int analysisLoginALi(String result,String userName,String pwd){
        if(result != null){
            try {
                int itret = Integer.parseInt(result);
                if(itret == 0){
                    User userInfo = LoginUtils.getUserInfo(mContext);
                    if(userInfo == null){
                        userInfo = new User();
                    }
                    if (CheckInput.checkPhoneNum(userName)) {
                        userInfo.setPhoneNum(userName);
                        userInfo.setEmail("");
                        userInfo.setCountryCode(AreaUtil.getCountryCode(mContext));
                    } else {
                        userInfo.setEmail(userName);
                        userInfo.setPhoneNum("");
                    }
                    if(userInfo.getUserName() == null || "".equals(userInfo.getUserName())){
                        userInfo.setUserName(userName);
                    }
                    userInfo.setPassword(pwd);
                    LoginUtils.saveUserInfo(mContext,userInfo);
                    CommonUtil.setGestureLock(mContext,false);
                }
                return itret;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }
    /**
     * Parses tdResult as JSON and returns its ret value, or -1 when ret is absent or the text is
     * not valid JSON. Only ret 0 changes stored data. Without a content object, the existing User
     * is just marked as TD-logged-in. With one, a new User built from the content fields and the
     * password is saved.
     */
    private int analysisLoginTD(String buf,String userName,String pwd){
        try {
            JSONObject jsonObject = new JSONObject(buf);
            int itret =  jsonObject.optInt("ret",-1);
            if (itret != 0) {
                return itret;
            }
            JSONObject contentJson = jsonObject.optJSONObject("content");
            if(contentJson == null){
                User userInfo = LoginUtils.getUserInfo(mContext);
                if(userInfo != null){
                    userInfo.setTDLogin(true);
                    LoginUtils.saveUserInfo(mContext,userInfo);
                }
                return itret;
            }
            String SId = contentJson.optString("SId");
            String email = contentJson.optString("email");
            String loginId = contentJson.optString("loginId");
            String phoneNum = contentJson.optString("phoneNum");
            String sCaption = contentJson.optString("SCaption");
            int aliPlatformEnable = contentJson.optInt("aliPlatformEnable");
            String phoneLocationCode = contentJson.optString("phoneLocationCode");
            User u = new User();
            u.setEmail(email);
            u.setLoginId(loginId);
            u.setPhoneNum(phoneNum);
            u.setStrId(SId);
            u.setUserName(sCaption);
            u.setPassword(pwd);
            u.setLogout(false);
            u.setTDLogin(true);
            u.setCountryCode(phoneLocationCode);
            u.setAliPlatformEnable(aliPlatformEnable);
            LoginUtils.saveUserInfo(mContext,u);
            CommonUtil.setGestureLock(mContext,false);
            return itret;
        }  catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Logs out of TDDataSDK and in both outcomes tells an attached view isNoLogin.
     */
    private void logouOut(){
        TDDataSDK.getInstance().logOutUser(new TDLogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                P2pBindAliProvider bindAliProvider = (P2pBindAliProvider) ARouter.getInstance()
                        .build("/adddevicemodule/bind/provider/P2PBindAliServiceProviderImpl").navigation();
                if(bindAliProvider != null){
                    bindAliProvider.clearBindAndFailDevices();
                }
                User user = LoginUtils.getUserInfo(mContext);
                if(user == null){
                    if(mView != null){
                        mView.isNoLogin();
                    }
                    return;
                }
                // The saved User keeps its identity but loses its password and is flagged as
                // logged out. A later isLogin call therefore takes the early logout path.
                user.setPassword("");
                user.setLogout(true);
                user.setTDLogin(false);
                LoginUtils.saveUserInfo(mContext,user);
                if(mView != null){
                    mView.isNoLogin();
                }
            }

            @Override
            public void onLogoutFailed(int i, String s) {
                if(mView != null){
                    mView.isNoLogin();
                }
            }
        });
    }


    /**
     * Creates the AES/CBC/PKCS7 key under DEFAULT_KEY_NAME with user authentication required, so
     * the key is usable only through an authenticated operation such as the scan in
     * startListening. Any failure is rethrown as a RuntimeException.
     */
    @Override
    public void initKey() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            KeyGenerator keyGen = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec keyGenSpec =
                    new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                            KeyProperties.PURPOSE_ENCRYPT |
                                    KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(
                                    KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build();
            keyGen.init(keyGenSpec);
            keyGen.generateKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void startListening() {
        try {
            // Reads back the key made by initKey; mKeyStore is set only there, so initKey must
            // come first.
            SecretKey key = (SecretKey) mKeyStore.getKey(DEFAULT_KEY_NAME, null);
            mCipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // The cipher is initialised for encryption and then wrapped in a CryptoObject, which
            // ties the scan to this key.
            mCipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A fresh signal is made on each call, so a signal cancelled earlier cannot abort the new
        // scan.
        mCancellationSignal = new CancellationSignal();
        fingerprintManager = mContext.getSystemService(FingerprintManager.class);
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(mCipher),
                mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        // FINGERPRINT_ERROR_CANCELED also follows this class's own cancel calls,
                        // so it is skipped rather than shown to the user as an error.
                        if(errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED){
                            if (mCancellationSignal!=null){
                                mCancellationSignal.cancel();
                            }
                            if (mView!=null){
                                mView.onAuthenticationError(errString);
                            }
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        // Only help code 1023 reaches the view; every other help message is
                        // dropped.
                        if (helpMsgId==1023){
                            mView.onAuthenticationHelpFingerprintUp();
                        }
                    }
                    @Override
                    public void onAuthenticationSucceeded(
                            FingerprintManager.AuthenticationResult result) {
                        // Cancelling after success stops the sensor listening before the view
                        // moves on.
                        mCancellationSignal.cancel();
                        mView.onAuthenticationSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        mView.onAuthenticationFailed();
                    }
                }, null);
    }

    @Override
    public void cancelFingerPrint() {
        // Clears the signal and the manager after cancelling, so a second call finds the signal
        // null and does nothing.
        if (mCancellationSignal!=null){
            mCancellationSignal.cancel();//停止指纹监听
            mCancellationSignal = null;
            fingerprintManager = null;
        }
    }

    @Override
    public void onDetach() {
        // Dropping these references stops the null-checked callbacks above from reaching a
        // destroyed view.
        if(mView != null){
            mView = null;
        }
        if(mContext != null){
            mContext = null;
        }
    }
}
