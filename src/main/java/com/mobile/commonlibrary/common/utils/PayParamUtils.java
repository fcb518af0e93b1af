/*
 * Logs the current account into the cloud service and keeps the returned token, cdn, h5ver and two
 * feature flags in the private "pay_login" preferences, where the public getters read them.
 * loginPay first clears both flags, then posts customerId, a signed MD5 and a timestamp. A reply
 * whose statusCode ends with "API-COMMON-INF-OK" is saved field by field and followed by a
 * RefreshPayLoginMessage on the default EventBus. isEnableCloud and isEnableShareExtension combine
 * those stored flags with the app configuration, so a feature is on only when both allow it.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.eventbus.RefreshPayLoginMessage;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储访问cdn需要的用到的参数
 */

public class PayParamUtils {

    public static String getPayToken(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("pay_login", Context.MODE_PRIVATE);
        // Empty until a login reply has been stored; loginPay does not remove it, so a token from
        // an earlier login stays readable.
        String payToken = preferences.getString("pay_token", "");
        return payToken;
    }

    public static String getPayCdn(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("pay_login", Context.MODE_PRIVATE);
        String payCdn = preferences.getString("pay_cdn", "");
        return payCdn;
    }

    public static String getH5ver(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("pay_login", Context.MODE_PRIVATE);
        String h5ver = preferences.getString("pay_h5ver", "");
        return h5ver;
    }

    /**
     * 使用云套餐功能是否开启
     *
     * @param context
     * @return true 云套餐功能开启 false 云套餐功能未开启
     */
    public static boolean isEnableCloud(Context context) {
        boolean enableCloudTmp = false;

        //app配置文件中开启了云套餐功能
        AppConfigInfo configInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (configInfo != null) {
            FunctionStatus functionStatus = configInfo.getFunctionStatus();
            if (functionStatus != null && functionStatus.getCloudEnable() == 1) {
                enableCloudTmp = true;
            }
        }

        //以上配置和云端开关都开启时才开启
        return enableCloudTmp && getEnableCloud(context) == 1;
    }

    /**
     * 使用分享扩展是否开启
     *
     * @param context
     * @return true 分享扩展功能开启 false 分享扩展功能未开启
     */
    public static boolean isEnableShareExtension(Context context) {
        boolean enableShareExtensionTmp = false;

        //app配置文件中开启了分享扩展功能
        AppConfigInfo configInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if (configInfo != null) {
            FunctionStatus functionStatus = configInfo.getFunctionStatus();
            // Same rule as the cloud check, read from shareExtensionEnable.
            if (functionStatus != null && functionStatus.getShareExtensionEnable() == 1) {
                enableShareExtensionTmp = true;
            }
        }

        //以上配置和云端开关都开启时才开启
        return enableShareExtensionTmp && getEnableShareExtension(context) == 1;
    }

    //存储和读取是否打开了云套餐功能

    private static int getEnableCloud(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("pay_login", Context.MODE_PRIVATE);
        // A missing key yields 0, so the feature reads as off before any login reply.
        int enableCloud = preferences.getInt("pay_enable_cloud", 0);
        return enableCloud;
    }

    private static int getEnableShareExtension(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return 0;
        }
        SharedPreferences preferences = context.getSharedPreferences("pay_login", Context.MODE_PRIVATE);
        int enableShareExtension = preferences.getInt("pay_enable_share", 0);
        return enableShareExtension;
    }


    /**
     * 存储token
     *
     * @param context
     * @param token
     */
    private static void saveToken(Context context, String token) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        context.getSharedPreferences("pay_login", Context.MODE_PRIVATE).edit()
                .putString("pay_token", token)
                .apply();
    }

    private static void saveCdn(Context context, String cdn) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        context.getSharedPreferences("pay_login", Context.MODE_PRIVATE).edit()
                .putString("pay_cdn", cdn)
                .apply();
    }

    private static void saveH5ver(Context context, String h5ver) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        context.getSharedPreferences("pay_login", Context.MODE_PRIVATE).edit()
                .putString("pay_h5ver", h5ver)
                .apply();
    }

    /**
     * 保存是否开启了云套餐功能
     *
     * @param context
     * @param enableCloud
     */
    private static void saveEnableCloud(Context context, int enableCloud) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        context.getSharedPreferences("pay_login", Context.MODE_PRIVATE).edit()
                .putInt("pay_enable_cloud", enableCloud)
                .apply();
    }

    /**
     * 保存是否开启了分享扩展功能
     *
     * @param context
     * @param enableShareExtension
     */
    private static void saveEnableShareExtension(Context context, int enableShareExtension) {
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        context.getSharedPreferences("pay_login", Context.MODE_PRIVATE).edit()
                .putInt("pay_enable_share", enableShareExtension)
                .apply();
    }

    /**
     * 使用账户登录云服务，用于获取套餐信息
     *
     * @param context
     */
    public static void loginPay(final Context context) {
        // Both flags are reset first so that a failed, rejected or incomplete login leaves the
        // features off rather than keeping values from an earlier reply.
        saveEnableCloud(context, 0);
        saveEnableShareExtension(context, 0);
        User userInfo = LoginUtils.getUserInfo(context);
        if (userInfo == null) return;

        //获取用户id
        String strId = userInfo.getStrId();
        // Without an id no request is sent, and the flags stay at the 0 just written.
        if (strId == null) return;

        //获取时间戳
        long timeSeconds = System.currentTimeMillis();
        String timeStamp = String.valueOf(timeSeconds);

        //获取md5
        String md5 = getLoginMd5(strId, timeStamp);

        //获取登录需要的信息
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("customerId", strId);
            jobj.put("md5", md5);
            jobj.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();

        // Only onSuccess acts; onFailure and onError are empty, so a network error leaves the
        // stored token, cdn and h5ver unchanged and the flags at 0.
        okHttpTool.doPostJson("http://cloud.example/pangu/app/login/app", jobj.toString(), new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(Response response, String accountPayResponse) throws JSONException {
                // A non-2xx response delivered here is ignored the same way.
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(accountPayResponse);
                        String statusCode = object.getString("statusCode");
                        // Only the suffix is compared, so any statusCode ending with this text
                        // counts as success.
                        if (statusCode.endsWith("API-COMMON-INF-OK")) {
                            JSONObject content = object.getJSONObject("content");
                            // getString throws when a field is missing. Because each value is
                            // saved as soon as it is read, a reply without "h5ver" still stores
                            // token and cdn, and the catch below then skips the flags and the
                            // refresh event.
                            String token = content.getString("token");
                            saveToken(context, token);
                            String cdn = content.getString("cdn");
                            saveCdn(context, cdn);
                            String h5ver = content.getString("h5ver");
                            saveH5ver(context, h5ver);

                            // Each flag is optional in the reply; an absent one keeps the 0 set at
                            // the start of loginPay.
                            if (content.has("enableCloud")) {
                                int enableCloud = content.getInt("enableCloud");
                                saveEnableCloud(context, enableCloud);
                            }

                            if (content.has("enableShareExtension")) {
                                int enableShareExtension = content.getInt("enableShareExtension");
                                saveEnableShareExtension(context, enableShareExtension);
                            }

                            //获取完支付信息，通知刷新云套餐信息
                            EventBus.getDefault().post(new RefreshPayLoginMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response response, int code) {

            }
        });
    }

    /**
     * 生成登录校验用的md5："admin#customerId#timeStamp"
     *
     * @param customerId
     * @param timeStamp
     */
    private static String getLoginMd5(String customerId, String timeStamp) {

        // The signed text is "admin#customerId#timeStamp". For example, id "42" and timestamp
        // "123" give "admin#42#123", which parseStrToMd5L32 turns into 32 lowercase hex
        // characters.
        StringBuffer sb = new StringBuffer();

        sb.append("admin");
        sb.append("#");
        sb.append(customerId);
        sb.append("#");
        sb.append(timeStamp);

        try {
            return MD5Utils.parseStrToMd5L32(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when hashing throws; the login request is then sent with an empty md5.
        return "";
    }
}
