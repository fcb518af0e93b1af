/*
 * Handles a typed device serial number: it checks the text, swaps a known bad code for its
 * replacement, then routes it to an add flow by fixed character positions. A 35 or 37 character
 * code goes to the ALI flow when characters 30 to 32 are "02", otherwise to the Wi-Fi camera flow
 * when characters 32 to 35 are "001". A 30 character code with "03" at 22 to 24, or text holding a
 * fixed add URL, opens the smart Wi-Fi guide. An all-digit code of 22 or more characters, or JSON
 * with an "address" key, opens the add screen with FromType 2001; anything else shows a format
 * error.
 */
package com.zalrevio.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.smartadd.oldsmart.view.ADMSmartWIFISelectGuideController;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.BarCodeReplaceUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 序列号添加设备
 */

public class ADMSerialnumberAddDevice extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private LinearLayout llBack;
    private TextView tvNext;
    private EditText etSerialnum;
    private ImageView imgSerialnumClear;

    /**
     * Passed as "from" to the smart guide; nothing here changes it from 0.
     */
    private int iFlag = 0;
    /**
     * Set when a replacement code is found and passed to the product key lookup. Nothing resets
     * it, so it stays true for later taps on this screen.
     */
    private boolean isBarcodeReplace; //是否更改错误二维码

    @Override
    public int getLayout() {
        return R.layout.activity_adddevice_serialnum;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.text_title);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvNext = (TextView) findViewById(R.id.tv_next);
        etSerialnum = (EditText) findViewById(R.id.et_serialnum);
        imgSerialnumClear = (ImageView) findViewById(R.id.img_serialnum_clear);

        tvTitle.setText(BCLStringUtils.getString(R.string.adm_input_serialnum_title));
    }

    @Override
    protected void addListener() {
        tvNext.setOnClickListener(this);
        imgSerialnumClear.setOnClickListener(this);
        llBack.setOnClickListener(this);
        etSerialnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty, so the clear button stays hidden.
                if (!TextUtils.isEmpty(etSerialnum.getText().toString().trim())){
                    imgSerialnumClear.setVisibility(View.VISIBLE);
                }else {
                    imgSerialnumClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        BarCodeReplaceUtil.updateLocalBarCodes(this);//更新错误二维码文件列表
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_back) {
            finish();

        } else if (i == R.id.tv_next) {
            serialnumAddDiviceNext();

        } else if (i == R.id.img_serialnum_clear) {
            etSerialnum.setText("");

        }
    }

    /**
     * 设备添加下一步
     */
    private void serialnumAddDiviceNext() {
        // Trimmed before every check, so spaces at either end never change the length tests.
        String serialNumber = etSerialnum.getText().toString().trim();
        if (TextUtils.isEmpty(serialNumber)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_serialnum_hint));
            return;
        }


        // Only the first 17 characters are looked up, but a non-empty result replaces the whole
        // code. The branches below then test the replacement's length, not the length that was
        // typed.
        if (serialNumber.length() == 35 || serialNumber.length() == 37) {
            //判断二维码是否错误，错误则替换为正确的序列号
            String qrerrBarCode = serialNumber.substring(0,17);
            String replaceBarcode = BarCodeReplaceUtil.getQrerrReplaceBarCode(this,qrerrBarCode);
            if (!TextUtils.isEmpty(replaceBarcode)){
                serialNumber = replaceBarcode.trim();
                isBarcodeReplace = true;
            }
        }

        //判断序列号是否是阿里的序列号

        if (isAliyun(serialNumber)) {//阿里的设备
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add Alibaba device with serial number"); //阿里设备使用序列号添加统计
            boolean isNeedSearch = false;

            String deviceSerial;

            String deviceName;
            String devicePassword = "";

            String ali_code;
            String channelCount;
            boolean isNewQrcode;

            // Both forms share the name at 0 to 17, the password at 17 to 22 and the channel count
            // at 24 to 27. Only the Ali code moves: it is at 35 to 37 in the 37 character form and
            // at 22 to 24 in the 35 character form.
            if(serialNumber.length() == 37) {
                ali_code = serialNumber.substring(35, 37);
                channelCount = serialNumber.substring(24, 27);
                deviceName = serialNumber.substring(0, 17);
                devicePassword = serialNumber.substring(17, 22);
                isNewQrcode=true;
            } else {
                ali_code = serialNumber.substring(22, 24);
                channelCount = serialNumber.substring(24, 27);
                deviceName = serialNumber.substring(0, 17);
                devicePassword = serialNumber.substring(17, 22);
                isNewQrcode=false;
            }

            // A stored replacement for the 17 character name overrides the password cut from the
            // code.
            String sNewDevicePassword = BarCodeReplaceUtil.getReplaceBarCode(this, deviceName);
            if(!TextUtils.isEmpty(sNewDevicePassword)) {
                devicePassword = sNewDevicePassword;
            }

            // Example: password "00000" gives a 17 character serial, the name alone; any other
            // password gives name plus password, 22 characters.
            if (devicePassword.equals("00000")) {
                deviceSerial =  deviceName;
            } else {
                deviceSerial = deviceName + devicePassword;
            }

            // Holds the encryPt result. If it is empty, nothing opens and no message is shown.
            String decryDeviceSerial = TDDataSDK.getInstance().encryPt(deviceSerial);

            if(!TextUtils.isEmpty(decryDeviceSerial)) {
                // The product key depends on the encrypted serial, the Ali code, which code form
                // was used, and whether a replacement was applied.
                String productKey = AppConfigUtil.getInstance().getProductKeyByDeviceType(decryDeviceSerial,
                        ali_code,isNewQrcode,isBarcodeReplace);
                Intent intent = new Intent(ADMSerialnumberAddDevice.this, ADMAddDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedSearch", isNeedSearch);
                bundle.putInt("FromType", 2007);
                bundle.putString("productKey", productKey);
                bundle.putString("Code", deviceName);
                bundle.putString("random", devicePassword);
                bundle.putBoolean("isQrcode", true);
                bundle.putBoolean("isWifiDevice", isWifi(serialNumber));

                try {
                    // A non-numeric channel count only prints the stack trace; the extra is then
                    // left out and the add screen still opens.
                    bundle.putInt("channelCount", Integer.parseInt(channelCount));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtras(bundle);

                // Unlike the Wi-Fi branch, this screen stays open behind the add screen.
                startActivity(intent);
                BCLLog.a("[addDeviceHandleDecode]-DMAddDevice isNeedSearch:" + isNeedSearch
                        + " FromType:" + 2007 + " productKey:" + productKey + " Code:" + deviceName
                        + " random:" + devicePassword + " isQrcode:true isWifiDevice:" + isWifi(serialNumber));
            }
        } else if (isWifi(serialNumber)) {//wifi设备跳转
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add WIFI camera with serial number");
            String newSSID;
            // The AP password comes from the SSID. "TAP" plus the first 17 characters, 20
            // characters in all, is reversed character by character and hashed with FileUtils.md5,
            // and the last eight characters of the hash are uppercased.
            String baseAPSSID = "TAP" + serialNumber.substring(0, 17);
            List<Character> characterList = new ArrayList<>();
            for (int i = 0; i < baseAPSSID.length(); i++) {
                characterList.add(baseAPSSID.charAt(i));
            }

            Collections.reverse(characterList);
            newSSID = "";
            for (int i = 0; i < characterList.size(); i++) {
                newSSID += characterList.get(i);
            }

            String pwdCode = FileUtils.md5(newSSID);

            // A hash shorter than eight characters falls through to the return, leaving the user
            // on this screen with no message.
            if (pwdCode.length() >= 8) {
                int connType;
                boolean isNewQrcode;
                // Code holds the full serial so that the device type can be cut from it; random is
                // the five characters 17 to 22.
                String Code = serialNumber;
                String random = serialNumber.substring(17, 22);
                String deviceType;

                if(serialNumber.length() == 37) {
                    isNewQrcode=true;
                    deviceType = Code.substring(35, 37);
                } else {
                    isNewQrcode=false;
                    deviceType = Code.substring(22, 24);
                }

                String strAPPWD = pwdCode.substring(pwdCode.length() - 8).toUpperCase();
                String ssid = "TAP" + serialNumber.substring(0, 17);
                String connTypeCode = serialNumber.substring(30, 32);
                if (connTypeCode.equals("02")) {
                    connType = TDEnumeration.ConnType.ALI.getValue();
                } else {
                    connType = TDEnumeration.ConnType.P2P.getValue();
                }

                // Routed by path. The SSID sent is the unreversed "TAP" form; only the password
                // uses the reversed one.
                ARouter.getInstance().build("/zalrevio/add/DMWifiIPCAddTypeSelectController").withInt("from", AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE)
                        .withString("strAPPwd", strAPPWD).withString("strAPSSID", ssid).withString("random", random)
                        .withInt("connType", connType).withString("deviceType", deviceType)
                        .withBoolean("isNewQrcode",isNewQrcode)
                        .navigation();

                // Closes this screen after navigating, so backing out of the Wi-Fi flow skips
                // serial entry.
                finish();

            }

            return;
            //智能云1代设备跳转
        } else if (isSmartTian(serialNumber)) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_newsmart");
            String barCode = "";
            // Takes characters 6 to 17, eleven in all. If any is not a digit, barCode becomes the
            // last three of them (characters 14 to 17); otherwise it stays empty.
            String strBarCode = serialNumber.substring(6,17);
            if(!isNumeric(strBarCode)) {
                barCode = strBarCode.substring(strBarCode.length() - 3);
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("from", iFlag);
            bundle.putString("barCode",barCode);
            bundle.putInt("searchType", 0);
            intent.putExtras(bundle);
            intent.setClass(ADMSerialnumberAddDevice.this.getApplicationContext(), ADMSmartWIFISelectGuideController.class);
            startActivity(intent);
            return;

            //智能云2代设备跳转
        } else if (serialNumber.contains("http://iot.qq.com/add?")) {
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_oldsmart");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("from", iFlag);
            bundle.putString("barCode","");
            bundle.putInt("searchType", 0);
            intent.putExtras(bundle);
            intent.setClass(ADMSerialnumberAddDevice.this.getApplicationContext(), ADMSmartWIFISelectGuideController.class);
            startActivity(intent);
            return;

        } else if (checkIELength(serialNumber)||isShareJson(serialNumber)) {
            //P2P设备
            StatisticManager.getInstance().onEvent(this, "DM_qrcode_otherdevice", "Add P2P device with serial number");
            Intent intent = new Intent(this, ADMAddDeviceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("FromType", 2001);
            bundle.putString("Code", serialNumber);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_serialnum_code_format_error));
            return;
        }
    }

    //判断是否为平台的阿里设备
    private boolean isAliyun(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (code.length() != 35&& code.length() != 37) {
            return false;
        }

        String connTypeCode = code.substring(30, 32);
        if (connTypeCode.equals("02")) {
            return true;
        }

        return false;
    }

    //判断是否为wifi IPC设备
    private boolean isWifi(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (code.length() != 35&& code.length() != 37) {
            return false;
        }

        String versionCode = code.substring(32, 35);
        if (versionCode.equals("001")) {
            return true;
        }

        return false;
    }

    //判断是否为智能云1代设备
    private boolean isSmartTian(String code) {
        // Only 30 character codes qualify, and the test reads characters 22 to 24.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        if (code.length() != 30) {
            return false;
        }

        String productTypeCode = code.substring(22, 24);
        if (productTypeCode.equals("03")) {
            return true;
        }

        return false;
    }

    //判断是否全为数字
    public static boolean isNumeric(String str){
        // Null or empty gives false. Character.isDigit also accepts non-ASCII Unicode digits.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++){
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    //判断是否为分享的Json
    private boolean isShareJson(String str) {
        // Any text that parses as a JSON object with an "address" key qualifies, whatever the
        // value. A parse failure prints the stack trace and gives false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        if(jsonObject.has("address")) {
            return true;
        }

        return false;
    }

    /**
     * Null or blank gives false. Otherwise the text needs at least 22 characters, all digits, so
     * any space inside fails.
     */
    private boolean checkIELength(String ie) {
        if (ie == null || "".equals(ie.trim())) {
            return false;
        }
        if (ie.length() < 22) {
            return false;
        }

        return isNumeric(ie);
    }

}
