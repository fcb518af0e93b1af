/*
 * Handles the JPush callbacks for tag, tag-check, alias and mobile-number operations, logging each
 * result and retrying some failed tag changes. One shared instance is reached through getInstance,
 * and each callback first stores the application context through init so that a delayed retry can
 * use it later. Tag results are routed by sequence number: 1 marks a set-tags request and 2 a
 * delete-tags request, and retries reissue the same numbers so their results are routed the same
 * way. isConnected decides whether a retry is attempted at all.
 */
package com.zenbeto.push.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * @Description: 通过Tag和Alias的操作回调类
 */

public class TagAliasOperatorHelper {

    private static final String TAG = "JPush-TagAliasOperatorHelper";

    private Context context;
    private static TagAliasOperatorHelper mInstance;

    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    /**
     * These flags are static, so every caller shares them through the static accessors below; this
     * class only stores them and never reads them itself.
     */
    private static boolean isRegisterCallBack;
    private static boolean isDeleteCallBack;

    private TagAliasOperatorHelper() {
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock stops a thread that
     * waited on the lock from creating another instance.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity is not retained;
     * a null argument leaves the previous value in place.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public static boolean isIsRegisterCallBack() {
        return isRegisterCallBack;
    }

    public static void setIsRegisterCallBack(boolean isRegisterCallBack) {
        TagAliasOperatorHelper.isRegisterCallBack = isRegisterCallBack;
    }

    public static boolean isIsDeleteCallBack() {
        return isDeleteCallBack;
    }

    public static void setIsDeleteCallBack(boolean isDeleteCallBack) {
        TagAliasOperatorHelper.isDeleteCallBack = isDeleteCallBack;
    }

    /**
     * On success this only logs, with one exception: a sequence-2 (delete) success while TDDataSDK
     * reports a login sets the same tags again with sequence 1. On failure, code 6018 and any code
     * other than 6002 or 6011 are only logged; 6002 and 6011 are retried when the device is
     * online.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        // Runs before any branch so that the delayed retry below can capture the stored
        // application context.
        init(context);
        // 数据形式：用户id
        if (jPushMessage.getErrorCode() == 0) {
            BCLLog.i(TAG, "RESID:" + JPushInterface.getRegistrationID(context));
            // Only sequence 2 qualifies, so the sequence-1 success produced by this re-set is
            // logged and goes no further.
            if (TDDataSDK.getInstance().isLogin() && sequence == 2) {
                BCLLog.i(TAG, "retry setTags");
                JPushInterface.setTags(context,1, jPushMessage.getTags());
            }
            String logs = "action - modify tag Success, sequence:" + sequence;
            BCLLog.i(TAG, logs);
        } else {
            String errorStr = "Failed to modify tags";
            String logs = errorStr + ",sequence:" + sequence;

            if (jPushMessage.getErrorCode() == 6018) {// 超过标签数量限制
                logs += ", tags is exceed limit need to clean, errorCode:" + jPushMessage.getErrorCode();
                BCLLog.e(TAG, logs);
            } else if (jPushMessage.getErrorCode() != 6002 && jPushMessage.getErrorCode() != 6011) {
                logs += ", errorCode:" + jPushMessage.getErrorCode();
                BCLLog.e(TAG, logs);
            } else {// 设置超时(6002), 网络原因(6011)
                logs += ", set tag failed, errorCode:" + jPushMessage.getErrorCode();
                BCLLog.e(TAG, logs);
                // When offline, the failure is only logged and no retry is scheduled here.
                if(TagAliasOperatorHelper.isConnected(context)){
                    // A network error (6011) retries after 20000 ms (20 s), posted to the main
                    // thread so that the thread that delivered this callback is not blocked.
                    final Context appContext = this.context;
                    // The delay is 20000 ms for 6011 and 0 for 6002, so a timeout is retried on
                    // the next pass of the main loop. Sequence 1 sets the tags again; any other
                    // sequence deletes them, using sequence 2.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if(sequence == 1){// 设置标签
                            JPushInterface.setTags(appContext,1, jPushMessage.getTags());
                        }else {// 移除标签
                            JPushInterface.deleteTags(appContext,2, jPushMessage.getTags());
                        }
                    }, jPushMessage.getErrorCode() == 6011 ? 20000 : 0);
                }else {
                    BCLLog.e(TAG,"No network");
                }
            }
        }
    }

    /**
     * Logs the outcome of a tag bind check and takes no further action, whether the check
     * succeeded or failed.
     */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        String logs = "action - onCheckTagOperatorResult, sequence:"
                + jPushMessage.getSequence() + ",checktag:" + jPushMessage.getCheckTag();
        BCLLog.i(TAG, logs);
        init(context);
        // 检查tag的结果，返回是否绑定在当前的deviceid上
        if (jPushMessage.getErrorCode() == 0) {
            logs = "modify tag " + jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult();
            BCLLog.i(TAG, logs);
        } else {
            logs = "Failed to modify tags, errorCode:" + jPushMessage.getErrorCode();
            BCLLog.e(TAG, logs);
        }
    }

    /**
     * Alias results are only logged; unlike tag failures, a failed alias change is never retried.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String logs = "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias();
        BCLLog.i(TAG, logs);
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            logs = "action - modify alias Success,sequence:" + sequence;
            BCLLog.i(TAG, logs);
        } else {
            logs = "Failed to modify alias, errorCode:" + jPushMessage.getErrorCode();
            BCLLog.e(TAG, logs);
        }
    }

    /**
     * Mobile-number results are only logged, with no retry.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        String logs = "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber();
        BCLLog.i(TAG, logs);
        init(context);
        if (jPushMessage.getErrorCode() == 0) {
            logs = "action - set mobile number Success,sequence:" + sequence;
            BCLLog.i(TAG, logs);
        } else {
            logs = "Failed to set mobile number, errorCode:" + jPushMessage.getErrorCode();
            BCLLog.e(TAG, logs);
        }
    }

    /**
     * @param context 得到网络状态,包括网络类型和是否有网络
     * @return true 或false
     */
    public static boolean isConnected(Context context) {
        // The result depends only on whether the active network is connected; the network type is
        // not examined. The context must be non-null for getSystemService.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();//当前无网络时，返回空。
    }
}
