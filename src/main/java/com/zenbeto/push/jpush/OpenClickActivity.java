/*
 * Activity opened when a notification from a vendor push channel is tapped. It reads the
 * notification JSON from the intent's data URI or, failing that, from the JMessageExtra extra. It
 * shows the message id, title, content, extras and channel name in a plain TextView, then reports
 * the open to JPush with the message id and channel byte.
 */
package com.zenbeto.push.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接受点击通知栏的自定义Activity
 *
 */
public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";

    private TextView mTextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before setContentView, so the TextView is
        // built with it.
        setTheme(ThemeUtils.getAppTheme());
        mTextView = new TextView(this);
        setContentView(mTextView);
        handleOpenClick();
    }

    /**
     * 处理点击事件
     */
    private void handleOpenClick() {
        try {
            BCLLog.d(TAG, "The user clicks to open the notification");

            String data = null;

            // 获取用户点击 Data
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }
            // Data 为空时从 extras 中读取
            if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
            BCLLog.d(TAG, "msg content is " + data);
            // With no data the view stays blank and no open is reported.
            if(TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString(KEY_MSGID);
            // A missing rom_type reads as 0, which the channel lookup reports as jpush.
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            StringBuilder showData = new StringBuilder();
            showData.append("msgId:" + String.valueOf(msgId));
            showData.append("\n");
            showData.append("title:" + String.valueOf(title));
            showData.append("\n");
            showData.append("content:" + String.valueOf(content));
            showData.append("\n");
            showData.append("extras:" + String.valueOf(extras));
            showData.append("\n");
            showData.append("platform:" + getPushSDKName(whichPushSDK));
            mTextView.setText(showData.toString());
            BCLLog.d(TAG, "notfy_info:" + showData.toString());
            // Reached only after a successful parse; a JSONException skips both the display and
            // the report.
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
        } catch (JSONException e) {
            BCLLog.w(TAG, "parse notification error");
        }
    }

    /**
     * Codes 1 to 6 and 8 map to named vendor channels; 7, 0 and any other value fall through to
     * jpush.
     */
    private String getPushSDKName(byte platform) {
        switch (platform) {
            case 1: {
                return "xiaomi";
            }
            case 2: {
                return "huawei";
            }
            case 3: {
                return "meizu";
            }
            case 4: {
                return "oppo";
            }
            case 5: {
                return "vivo";
            }
            case 6: {
                return "asus";
            }
            case 8: {
                return "fcm";
            }
        }
        return "jpush";
    }
}
