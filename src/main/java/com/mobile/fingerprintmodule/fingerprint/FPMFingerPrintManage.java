/*
 * Turns on fingerprint login. setFingerPrintOpen checks the platform level and asks
 * FingerprintUtil whether fingerprints are open. If they are, it starts a fingerprint scan and
 * shows a prompt dialog; if not, it offers a dialog that leads to system settings. The scan is
 * bound to an AES/CBC cipher from a freshly generated Android Keystore key that requires user
 * authentication, and a successful match stores the enabled flag through CommonUtil. The
 * singleton's fields are shared between the authentication callbacks and the dialog listeners: the
 * CancellationSignal lets either side stop the scan, and verifyHintTxt, assigned when the dialog
 * is built, carries the feedback text.
 */
package com.mobile.fingerprintmodule.fingerprint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FingerprintUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.fingerprintmodule.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * @描述: 指纹登录管理类
 */
public class FPMFingerPrintManage {
    /**
     * The key is generated under this alias and then read back. Generating again under the same
     * alias replaces the stored key.
     */
    private final String DEFAULT_KEY_NAME = "default_key";

    private KeyStore mKeyStore;
    private Cipher mCipher;
    private CancellationSignal mCancellationSignal;
    private FingerprintManager mFingerprintManager;
    private AlertDialog fingerPrintDialog;
    private TextView verifyHintTxt;//验证结果提示

    private static FPMFingerPrintManage uniqueInstance = null;

    public FPMFingerPrintManage() {
    }

    /**
     * Lazily creates one shared manager. The public constructor still allows separate instances
     * that share none of these fields.
     */
    public static FPMFingerPrintManage getInstance() {
        if (null == uniqueInstance) {
            synchronized (FPMFingerPrintManage.class) {
                if (null == uniqueInstance) {
                    uniqueInstance = new FPMFingerPrintManage();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 获取指纹开关状态
     */
    public Boolean getFingerPrintSwitch(Context context) {
        // Reads the flag that onAuthenticationSucceeded writes with setFingerPrintEnable.
        return CommonUtil.getFingerPrintEnable(context);
    }

    /**
     * 设置指纹
     */
    public void setFingerPrintOpen(Context context) {
        // FingerprintManager and KeyGenParameterSpec need API 23, so older devices return with no
        // dialog and no message.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android 6.0及以上系统才能使用指纹功能
            return;
        }
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        // The scan starts before the dialog is built. The help and failure callbacks write to
        // verifyHintTxt, so this order relies on showFingerPrintDialog assigning it before the
        // first such event arrives.
        if (FingerprintUtil.isFingerprintOpen(context)) {
            initKeyAndListening(context);
            showFingerPrintDialog(context);
        } else {
            //如果系统未开启指纹，弹窗提示
            AssAlertDialog assAlertDialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    // Opens the general settings screen. The stored switch stays off until the
                    // user comes back and tries again.
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }

                @Override
                public void onCancel() {
                }
            }, BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_cannot_be_used), BCLStringUtils.getString(R.string.cl_fingerpoint_into_ssystem_setting), BCLStringUtils.getString(com.mobile.commonlibrary.R.string.cl_cancel), BCLStringUtils.getString(com.mobile.commonlibrary.R.string.cl_fingerpoint_goto_open));
            assAlertDialog.show();
        }
    }

    /**
     * 弹窗提示用户
     */
    private void setFingerPrintClose(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        AssAlertDialog assAlertDialog = new AssAlertDialog(context, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                CommonUtil.setFingerPrintEnable(context, false);
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.cl_setting_set_fingerprint_not_use_tip), BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_sure));
        assAlertDialog.show();
    }

    /**
     * 初始化秘钥并且监听指纹
     */
    private void initKeyAndListening(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        try {
            //获取秘钥库
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            //初始化KeyStore对象
            mKeyStore.load(null);

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Because user authentication is required, use of this key is unlocked only through a
            // fingerprint match, which is why the cipher reaches authenticate wrapped in a
            // CryptoObject.
            keyGenerator.init(new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();

            SecretKey secretKey = (SecretKey) mKeyStore.getKey(DEFAULT_KEY_NAME, null);
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            mCipher.init(Cipher.ENCRYPT_MODE, secretKey);

        } catch (Exception e) {
            // Any keystore or cipher failure is rethrown unchecked, so no scan and no dialog
            // start, and the caller of setFingerPrintOpen receives the exception.
            throw new RuntimeException(e);
        }

        // A new signal for each scan, since a cancelled CancellationSignal stays cancelled. The
        // dialog listeners null it out after cancelling.
        mCancellationSignal = new CancellationSignal();
        mFingerprintManager = context.getSystemService(FingerprintManager.class);
        FingerprintManager.AuthenticationCallback mAuthenticationCallback = new FingerprintManager.AuthenticationCallback() {
            //多次指纹密码验证错误后，进入此方法；并且，不能短时间内调用指纹验证
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Only lockout is handled; any other error code leaves the dialog open and the
                // hint unchanged.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    mCancellationSignal.cancel();
                    ToastUtils.showShort(errString);
                    if (fingerPrintDialog != null) {
                        fingerPrintDialog.dismiss();
                    }
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Only this help code changes the hint; all other help codes are ignored.
                if (helpCode == 1023) {
                    verifyHintTxt.setTextColor(context.getColor(R.color.colorTextTitle));
                    verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_existing_fingerprints));
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                //指纹验证成功后，进入此方法
                mCancellationSignal.cancel();
                if (fingerPrintDialog != null) {
                    fingerPrintDialog.dismiss();
                }
                // Enabling is stored only here, after a real match. Leaving the dialog by cancel
                // or back keeps the stored flag as it was.
                CommonUtil.setFingerPrintEnable(context, true);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_verify_has_open));
            }

            @Override
            public void onAuthenticationFailed() {
                verifyHintTxt.setTextColor(context.getColor(R.color.colorRed));
                verifyHintTxt.setText(BCLStringUtils.getString(R.string.cl_verify_failed));
            }
        };
        // 调起设备指纹验证
        mFingerprintManager.authenticate(new FingerprintManager.CryptoObject(mCipher), mCancellationSignal, 0, mAuthenticationCallback, null);

    }


    /**
     * 指纹验证弹窗
     */
    private void showFingerPrintDialog(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        // A visible dialog is reused across calls. The isShowing check stops a second call from
        // inflating the layout again over a visible dialog.
        if (fingerPrintDialog == null || !fingerPrintDialog.isShowing()) {
            fingerPrintDialog = new AlertDialog.Builder(context).create();
        }
        if (fingerPrintDialog.isShowing()) {
            return;
        }
        // The content view is set after show, so it replaces the AlertDialog's default content.
        fingerPrintDialog.show();
        View fLayout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_fingerprint, null);
        fingerPrintDialog.setContentView(fLayout);
        //验证结果提示栏
        verifyHintTxt = fLayout.findViewById(R.id.txt_verification_fingerprint);
        //取消按钮
        TextView cancelTxt = fLayout.findViewById(R.id.txt_dialog_cancel);
        // dismiss does not fire the cancel listener below, so the button cancels the scan itself.
        // Both paths null the signal and the manager, which makes a second cancel a no-op.
        cancelTxt.setOnClickListener(v -> {
            fingerPrintDialog.dismiss();
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
                mFingerprintManager = null;
            }
        });
        // Touching outside cannot close the dialog. That leaves the button, the back key (which
        // fires the cancel listener) and the success and lockout callbacks as the ways it closes.
        fingerPrintDialog.setCanceledOnTouchOutside(false);
        fingerPrintDialog.setOnCancelListener(d -> {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
                mCancellationSignal = null;
                mFingerprintManager = null;
            }
        });
        //清除该标志，允许弹窗内输入法
        fingerPrintDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }


}
