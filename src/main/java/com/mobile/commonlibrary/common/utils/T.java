/*
 * Routes toast display in the app to ToastUtils, which shows the message without using the Context
 * arguments some methods accept. The getInstance overloads instead keep one shared Toast in
 * mToast, created on the first call and retargeted afterwards under a lock on T.class. They return
 * that toast without showing it, so the caller must call show() itself. Of the flags, only isDebug
 * is consulted, by debugShowShort.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;

/**
 * toast统一管理类
 */
public class T {


    /**
     * The constructor throws so the class is used only through its static members.
     */
    private T() {
        /* 使用方式T.showShort(context, message); 也不会引起Crash利于联网的吐丝的管理T.isShow = true;*/
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isShow = true;
    public static boolean isDebug = false;

    private static Toast mToast = null;
    private static long oneTime = 0;

    public static void debugShowShort(Context context, CharSequence message) {
        // Shows a toast only when isDebug is set; it is false by default.
        if (isDebug) {
            ToastUtils.showShort(message);
        }
    }
    /**
     * 短时间显示Toast
     *
     * @param context 上下文
     * @param message 显示信息
     */
    public static void showShort(Context context, CharSequence message) {
        ToastUtils.showShort(message);
    }

    /**
     * 短时间显示Toast
     *
     * @param message
     */
    public static void showShort(CharSequence message) {
        ToastUtils.showShort(message);
    }

    /**
     * 长时间显示Toast
     *
     * @param context 上下文
     * @param message 显示信息
     */
    public static void showLong(Context context, CharSequence message) {
        ToastUtils.showLong(message);
    }

    /**
     * 显示Toast（duration 未使用，始终短时间显示）
     *
     * @param context  上下文
     * @param message  显示信息
     * @param duration 时间
     */
    public static void show(Context context, CharSequence message, int duration) {
        ToastUtils.showShort(message);
    }

    /**
     * @param context
     * @param resId
     * @param duration
     * @return Toast
     */
    public static Toast getInstance(Context context, int resId, int duration) {
        synchronized (T.class) {
            if (mToast == null) {
                // makeText fixes the duration only at creation, so the else branch sets it
                // explicitly on reuse; the context of the first caller stays bound to the shared
                // toast.
                mToast = Toast.makeText(context, null, duration);
                mToast.setText(resId);
            } else {
                mToast.setText(resId);
                mToast.setDuration(duration);
            }
        }
        return mToast;
    }

    public static Toast getInstance(Context context, CharSequence tips,
                                    int duration) {
        synchronized (T.class) {
            // Follows the same reuse rule as the resource-id overload, with the text passed
            // directly.
            if (mToast == null) {
                mToast = Toast.makeText(context, null, duration);
                mToast.setText(tips);
            } else {
                mToast.setText(tips);
                mToast.setDuration(duration);
            }
        }
        return mToast;
    }
}
