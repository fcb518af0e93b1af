/*
 * Shows the signed-in account's QR code and lets the user save it to the photo album. loadData
 * builds the bitmap once through LoginUtils and keeps it in mQrBitmap. The save button asks for
 * storage or media-image permission. A grant saves mQrBitmap under an account-based file name,
 * while a denial offers a dialog that opens the system permission settings. A progress dialog
 * covers the asynchronous save and is hidden in both result callbacks.
 */
package com.bravobex.useraccountqrcode;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bravobex.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclstring.BCLStringUtils;

public class MMShowAccountQRCodeController extends BaseActivity implements View.OnClickListener {

    private AppCompatImageView ivQrCode;       //  账户二维码ImageView
    private TextView tvTitle;               // 顶部标题栏
    private LinearLayout llBack;               // 标题栏返回键
    private TextView tvSaveQrcodeToAlbum;
    /**
     * Stays null if QR generation failed; saving then only shows the failure toast.
     */
    private Bitmap mQrBitmap;
    /**
     * Prefix of the saved image name, followed by the user account.
     */
    private String ACCOUNT_QRCODE_SAVE_MARK = "account-qr-code-";



    @Override
    protected void initVariables() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSaveQrcodeToAlbum.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_show_account_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ivQrCode                = (AppCompatImageView)         findViewById(R.id.iv_qr_code);
        tvTitle                 = (TextView)                   findViewById(R.id.text_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.mm_my_qrcode));
        llBack                  = (LinearLayout)               findViewById(R.id.ll_back);
        tvSaveQrcodeToAlbum     = (TextView)                    findViewById(R.id.tv_save_qrcode_to_album);

    }

    @Override
    protected void loadData() {
        // Called after initView, so ivQrCode is already bound when the bitmap is set.
        makeQRCode();
    }

    @Override
    protected void onDetach() {

    }

    private void makeQRCode() {
        mQrBitmap = LoginUtils.makeAccountQRCode(this);
        // A null bitmap leaves the image view as it was.
        if (mQrBitmap != null) ivQrCode.setImageBitmap(mQrBitmap);
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Both clickable views share this handler and are told apart by view id.
        if (viewId == R.id.ll_back) {
            finish();
        } else if (viewId == R.id.tv_save_qrcode_to_album) {
            requestStoragePremission();
        }

    }

    private void requestStoragePremission() {
        String [] permission;
        // By default the "STORAGE" permission group is requested through PermissionUtils.
        permission = new String[] {"STORAGE"};
        // READ_MEDIA_IMAGES replaces it only when the app targets Android 13 or later and also
        // runs on Android 13 or later. If either check fails, the storage group is kept.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permission = new String[] { Manifest.permission.READ_MEDIA_IMAGES };
        }
        PermissionUtils.permission(permission)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {

                        saveQRCodeToAlbum();
                    }

                    @Override
                    public void onDenied() {
                        // A denial does not retry; it only offers a route to the settings screen.
                        showSetPermissionDialog();
                    }
                })
                .request();
    }

    private void showSetPermissionDialog() {
        new AssAlertDialog( this, new AssAlertDialog.DialogListener() {
            @Override
            public void onCancel() { }

            @Override
            public void onOk() {
                // Only OK opens the system permission page; cancel just closes the dialog.
                PermissionsUtils.getInstance().jumpSysPermissionView(MMShowAccountQRCodeController.this);
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_storage_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting)).show();

    }

    private void saveQRCodeToAlbum() {
        // Guards against a failed QR build so the save call never receives a null bitmap.
        if (mQrBitmap == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_remotesetting_save_failed));
            return;
        }
        // For example, account "abc" gives the name "account-qr-code-abc".
        String fileName = ACCOUNT_QRCODE_SAVE_MARK + LoginUtils.getUserAccount(this);
        // Shown before the asynchronous save; each callback below hides it before its toast.
        showMyProgressDialog();
        AppUtils.saveBitmapToAlbum(mQrBitmap, fileName, this, new AppUtils.OnSaveBitmapToAlbumListener() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_remotesetting_save_success));
            }

            @Override
            public void onFailed(String message) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.mm_remotesetting_save_failed));
            }
        });
    }


}
