/*
 * Recovers a device password from a scanned string passed as the "result" intent extra. loadData
 * splits that string into contact info and an encrypted key. It accepts either a JSON object
 * (userinfo, key, optional addinfoid, with the contact passed through TDDataSDK.deviceFindPwd) or
 * a plain "contact:key" string, and shows both values. Tapping Get Code checks that both values
 * are present and builds the service URL from the area configuration. It then sends them in a GET
 * request and turns the "ret" code of the reply into a toast, or into navigation to the success
 * screen.
 */
package com.bravobex.devicefindpassword.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.bravobex.R;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 设备忘记密码 - 界面
 **/
public class MMDeviceFindPwdActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Raw scan text; it can be null when the extra is absent.
     */
    private String mResult;


    private TextView mTvTbTitle;
    private RelativeLayout mBtnTbLeft;
    private TextView mTvEncrypt;
    private TextView mTvContact;
    private TextView mTvGetCode;
    private String mTxtContactInfo;
    private String mEncryptedString;
    /**
     * Set only by the JSON branch of loadData. It stays null for plain-string input and is then
     * left out of the request.
     */
    private String addInfoId;

    @Override
    protected void initVariables() {
        mResult = getIntent().getStringExtra("result");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mmdevice_find_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBtnTbLeft = (RelativeLayout) findViewById(R.id.btn_tb_left);
        mTvTbTitle = (TextView) findViewById(R.id.tv_tb_title);
        mTvEncrypt = (TextView) findViewById(R.id.tv_encrypt);
        mTvContact = (TextView) findViewById(R.id.tv_contact);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
    }

    @Override
    protected void loadData() {
        //title
        mTvTbTitle.setText(BCLStringUtils.getString(R.string.mm_device_find_pwd));

        //设备忘记密码
        mTxtContactInfo = null;
        mEncryptedString = null;
        // Without input both fields stay null, so clickGetCode later shows the no-match toast and
        // sends nothing.
        if (mResult==null) {
            return;
        }
        // Only a JSON object takes this branch. Any other input, including valid JSON that is not
        // an object, is split as plain text.
        if (isGoodJson(mResult) && new JsonParser().parse(mResult).isJsonObject()) {
            try {
                JSONObject jsonObject = new JSONObject(mResult);
                // optString returns "" for missing keys, and clickGetCode rejects empty values.
                mTxtContactInfo = jsonObject.optString("userinfo");
                mEncryptedString = jsonObject.optString("key");
                addInfoId = jsonObject.optString("addinfoid");
                mTxtContactInfo = TDDataSDK.getInstance().deviceFindPwd(mTxtContactInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            if(!mResult.contains(":")){
                mTxtContactInfo = mResult;
                mEncryptedString = "";
            }else{
                // The split is on the first colon only. For example, "user:ABC:1" gives contact
                // "user" and key "ABC:1".
                mTxtContactInfo=mResult.substring(0, mResult.indexOf(":"));
                mEncryptedString=mResult.substring(mResult.indexOf(":")+1, mResult.length());
            }
        }
        if (mEncryptedString!=null&&mTxtContactInfo!=null) {
            mTvEncrypt.setText(mEncryptedString);
            mTvContact.setText(mTxtContactInfo);
        }
    }
    /**
     * 判定是否是正确的JSON
     */
    public static boolean isGoodJson(String json) {
        // Null and "" return false before parsing. Any parse failure also returns false instead of
        // throwing.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    @Override
    protected void addListener() {
        mBtnTbLeft.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_tb_left) {
            finish();

        } else if (i == R.id.tv_get_code) {
            clickGetCode();

        }
    }

    /**
     * 获取验证码
     */
    private void clickGetCode() {
        // Empty or null values end the click here, after the no-match toast, so no request is
        // sent.
        if (mTxtContactInfo == null || TextUtils.equals("", mTxtContactInfo) || mEncryptedString == null || TextUtils.equals(mEncryptedString, ""))
        {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_no_match));
            return;
        }

        AreaConfig areaConfig = AreaUtil.getAreaConfig(this);
        // Without an area config, the click does nothing and shows no message.
        if (areaConfig == null) {
            return;
        }
        // This writes the shared static WEB_SERVICE_URL, so any other code that reads it sees the
        // domain of this area afterwards.
        AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        String Url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/resetPasswordForphone";
        Map<String, String> param = new HashMap<>();
        //转义#号
        if (!TextUtils.isEmpty(mEncryptedString) && mEncryptedString.contains("#0001#")) {
            // Every '#' in the key is replaced, but only when the marker "#0001#" is present. For
            // example, "A#0001#B" becomes "A%230001%23B". The field itself is rewritten, so after
            // the first replacement the marker is gone and a second click does not encode the key
            // again.
            mEncryptedString = mEncryptedString.replace("#", "%23");
        }
        // The "@" check only chooses which statistics event is logged. The request parameters are
        // the same either way.
        if (mTxtContactInfo.contains("@")) {
            //邮箱
            StatisticManager.getInstance().onEvent(this, "email_get_code", "Device Recovery Secret");
        } else {
            //手机号
            StatisticManager.getInstance().onEvent(this, "sms_get_code", "Device Recovery Secret");
        }
        param.put("userInfo", mTxtContactInfo);
        param.put("seriaNumber", mEncryptedString);
        if (!TextUtils.isEmpty(addInfoId)) {
            param.put("addinfoid", addInfoId);
        }
        param.put("softType", "" + AppMacro.getIdentifySoftType());
        param.put("language", "" + AppMacro.getLanguageType());

        OkHttpTool okhttpTool = OkHttpTool.getInstance();
        okhttpTool.getOkHttpClient();
        okhttpTool.doGet(Url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {
                // The dialog opened here is closed in onFailure, onSuccess and onError.
                showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_info_fail));
            }

            @Override
            public void onSuccess(Response response, String result) throws JSONException {
                hiddenProgressDialog();
                //处理返回结果
                if (result == null || "".equals(result)) {
                    BCLLog.e("result == null");
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_info_fail));

                    return;
                }
                // A response that is not successful but has a non-empty body only closes the
                // dialog and shows no toast.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt gives 0 when "ret" is absent or not numeric, so such a reply
                        // follows the success path.
                        int code = jsonObject.optInt("ret");
                        if (code == 0) {
                            // On success the app opens the confirmation screen and closes this
                            // one, so pressing Back does not return to the form.
                            ARouter.getInstance()
                                    .build("/minemodule/devicefindpwdsuccess/MMDeviceFindPwdActivity")
                                    .navigation();
                            finish();
                        } else if (code == -35) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_email_fail));

                        } else if (code == 17) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_info_fail));

                        } else if (code == -34) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_no_match));

                        } else if (code == -36) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_encrypted_string_fail));

                        } else if (code == -20) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_cloud_sync_send_message_max));

                        } else if (code == -43) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_cloud_sync_get_valicate_limit_10min));

                        } else if (code == -59) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_login_error_not_support_gj_sms));
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_info_fail));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON gets the generic failure toast.
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_info_fail));
                    }

                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_device_find_send_info_fail));

            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onDetach() {

    }


}
