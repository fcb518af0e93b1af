/*
 * Encodes the device from the "host" extra, plus the current login's user id and account, into a
 * share code and shows it as a 300 by 300 QR bitmap. The payload is a JSON object with the same
 * four keys SMRequestShareDeviceController parses, encrypted with AESUtil and prefixed with
 * "ShareCode:". The bitmap is kept in mQrBitmap so the save button can write it to the album.
 * Saving first makes a runtime permission request; if that is denied, a dialog leads to the system
 * settings.
 */
package com.braleria.sharedevice.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AESUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.MakeQrcode;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import org.json.JSONObject;

/**
 * 描述:展示分享设备二维码页面
 * <p>
 */
public class SMShowShareDeviceQRCodeController extends BaseActivity implements View.OnClickListener {

    //标题
    private TextView tvTitle;
    //返回
    private LinearLayout llBack;

    //设备二维码
    private AppCompatImageView ivQrCode;
    //保存二维码到相册
    private TextView tvSaveQrcodeToAlbum;

    /**
     * Also read when saving, to name the image file after the host caption.
     */
    private Host host;
    //二维码位图
    private Bitmap mQrBitmap;

    //设备连接类型
    private int mDeviceType;
    //设备ID
    private String mDeviceId;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // Without an intent or a host, the type stays 0 and the id stays null, so loadData later
        // renders nothing.
        if (intent == null) {
            return;
        }
        host = (Host) intent.getSerializableExtra("host");
        if (host != null) {
            // For ALI connections the QR carries the device name instead of the string id. The
            // scanning screen passes that value to SMShareDeviceUtil.getShowSNByDN for display.
            mDeviceType = host.getiConnType();
            //如果是阿里设备取DeviceName
            if (mDeviceType == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                mDeviceId = host.getDeviceName();
            } else {
                mDeviceId = host.getStrId();
            }

        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSaveQrcodeToAlbum.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_show_share_device_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivQrCode = (AppCompatImageView) findViewById(R.id.iv_qr_code);
        tvTitle = (TextView) findViewById(R.id.text_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.sm_share_by_device_qrcode));

        llBack = (LinearLayout) findViewById(R.id.ll_back);
        tvSaveQrcodeToAlbum = (TextView) findViewById(R.id.tv_save_qrcode_to_album);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
        // Depends on initVariables for the device fields and on initView for ivQrCode.
        makeQRCode(mDeviceType, mDeviceId, LoginUtils.getUserId(this), LoginUtils.getUserAccount(this));
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {//返回
            finish();
        } else if (id == R.id.tv_save_qrcode_to_album) {//保存到相册
            requestStoragePremission();
        }
    }

    /**
     * 生成二维码
     */
    private void makeQRCode(int connectType, String deviceId, String userId, String userName) {
        String strCodeDatasource = createShareDeviceQRCode(connectType, deviceId, userId, userName);

        // An invalid set of parameters yields an empty string, which leaves mQrBitmap null and the
        // image view untouched.
        if (TextUtils.isEmpty(strCodeDatasource)) {
            return;
        }
        mQrBitmap = MakeQrcode.generateQRCode(strCodeDatasource, 300, 300);
        // A null bitmap is still stored, so a later save attempt reports failure.
        if (mQrBitmap == null || ivQrCode == null) {
            BCLLog.e("devQRCodeBmp == null || ivQrCode == null");
        } else {
            ivQrCode.setImageBitmap(mQrBitmap);
        }
    }

    /**
     * 生成分享设备二维码
     *
     * @param connectType 设备连接类型
     * @param deviceId    设备id
     * @param userId      用户id
     * @param userName    用户Name
     * @return 二维码内容，参数不合法时为空串
     */
    private String createShareDeviceQRCode(int connectType, String deviceId, String userId, String userName) {
        // Any empty device id, user id or user name, or a connection type of -1, is rejected with
        // an empty string.
        if (BCLStringUtils.isEmpty(deviceId) || BCLStringUtils.isEmpty(userId)
                || BCLStringUtils.isEmpty(userName) || connectType == -1) {
            BCLLog.e("createShareDeviceQRCode:errorRequestParam--" + connectType + "--" + deviceId + "--" + userId + "--" + userName);
            return "";
        }
        // Starts empty so the return below still has a value if the try block throws.
        String strDeviceContent = "";
        JSONObject jsConnectInfo = new JSONObject();
        try {
            //连接类型
            jsConnectInfo.put("deviceConnectType", connectType);
            //设备ID
            jsConnectInfo.put("deviceId", deviceId);
            //拥有者用户ID
            jsConnectInfo.put("userId", userId);
            //拥有者用户名
            jsConnectInfo.put("userName", userName);
            //AES加密
            strDeviceContent = AESUtil.encrypt(jsConnectInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
            BCLLog.e("createShareDeviceQRCode:" + e.getLocalizedMessage());
        }
        // This marker is what the scanning screen strips before decrypting.
        String contentResult = "ShareCode:" + strDeviceContent;
        return contentResult;
    }

    /**
     * 获取系统版本 判断是否需要获取权限
     */
    private void requestStoragePremission() {
        String[] needPermissions;
        // Both the app's target SDK and the running system must be API 33 (TIRAMISU) or higher to
        // ask for READ_MEDIA_IMAGES; otherwise the "STORAGE" group is requested through
        // PermissionUtils. For example, an app targeting 32 on an API 34 device still asks for
        // STORAGE.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            needPermissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        } else {
            needPermissions = new String[]{"STORAGE"};
        }
        PermissionUtils.permission(needPermissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        //执行保存
                        saveQRCodeToAlbum();
                    }

                    @Override
                    public void onDenied() {
                        //权限拒绝引导设置
                        showSetPermissionDialog();
                    }
                })
                .request();
    }

    /**
     * 提示去设置权限dialog
     */
    private void showSetPermissionDialog() {
        AssAlertDialog assAlertDialog = new AssAlertDialog(SMShowShareDeviceQRCodeController.this,
                new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        // Opens the system permission screen. The save is not retried on return,
                        // so the user must tap save again.
                        PermissionsUtils.getInstance().jumpSysPermissionView(SMShowShareDeviceQRCodeController.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                BCLStringUtils.getString(R.string.cl_get_permission_request),
                BCLStringUtils.getString(R.string.cl_storage_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel),
                BCLStringUtils.getString(R.string.cl_permission_setting));
        assAlertDialog.show();
    }

    /**
     * 保存二维码到相册
     */
    private void saveQRCodeToAlbum() {

        // Fails early with a toast when no QR was rendered or no host arrived, before any progress
        // dialog appears. For example, a host captioned "Gate" gives the file name
        // "share-device-code-Gate".
        if (mQrBitmap == null || host == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_remotesetting_save_failed));
            return;
        }
        final String downloadFileName = "share-device-code-" + host.getStrCaption();
        // The progress dialog shown here is hidden in both callbacks, so every save outcome must
        // end in one of them.
        showMyProgressDialog();
        //保存图片到相册
        AppUtils.saveBitmapToAlbum(mQrBitmap, downloadFileName, this, new AppUtils.OnSaveBitmapToAlbumListener() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_remotesetting_save_successed));
            }

            @Override
            public void onFailed(String errorMsg) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_device_remotesetting_save_failed));
            }
        });
    }
}
