/*
 * Builds its content in code at first creation from the bitmap, texts and share code row
 * visibility set beforehand: a QR image, the name, the serial number or id, the share code, a save
 * button and a cancel button. onCreate reads these fields, so setters called after the dialog has
 * been created do not change what it shows. Both buttons only call the listener; the dialog does
 * not dismiss itself.
 */
package com.torreZa.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Shows a device's share QR code with its name, serial number or id and share code; the code can
 * be saved as a picture.
 */
public class DCMShareCodeDialog extends Dialog {

    public interface DCMShareCodeDialogListener {
        void onClickSaveBtn(Bitmap bitmap);

        void onClickHideBtn();
    }

    private DCMShareCodeDialogListener listener;
    private Bitmap qrCodeBmp;
    private String code;
    private String name;
    private String deviceSnOrId;
    /**
     * The share code row is shown unless set otherwise.
     */
    private int visibilityKey = View.VISIBLE;

    public DCMShareCodeDialog(Context context) {
        super(context);
    }

    public void setListener(DCMShareCodeDialogListener listener) {
        this.listener = listener;
    }

    public void setQRCodeBmp(Bitmap qrCodeBmp) {
        this.qrCodeBmp = qrCodeBmp;
    }

    /**
     * Visibility of the share code row (View.VISIBLE or View.GONE).
     */
    public void setVisibilityKey(int visibility) {
        this.visibilityKey = visibility;
    }

    /**
     * Stores the texts for onCreate; changes made after the dialog has been created do not appear.
     */
    public void setShareInfo(Host host, String code, String name, String deviceSnOrId) {
        this.code = code;
        this.name = name;
        this.deviceSnOrId = deviceSnOrId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView qrCode = new ImageView(context);
        // Fixed ids let the views be found with findViewById once the content is set.
        qrCode.setId(R.id.img_share_qr_code);
        // Without a bitmap the image view is added empty.
        if (qrCodeBmp != null) {
            qrCode.setImageBitmap(qrCodeBmp);
        }
        layout.addView(qrCode);
        layout.addView(text(context, R.id.txt_share_name, name));
        layout.addView(text(context, R.id.txt_share_sn, deviceSnOrId));
        TextView key = text(context, R.id.txt_share_key, code);
        // Only the share code row takes visibilityKey.
        key.setVisibility(visibilityKey);
        layout.addView(key);
        TextView save = text(context, R.id.txt_share_save, BCLStringUtils.getString(R.string.dcm_share_code_save));
        save.setOnClickListener(v -> {
            if (listener != null) {
                // Passes the stored bitmap, which is null if none was set.
                listener.onClickSaveBtn(qrCodeBmp);
            }
        });
        layout.addView(save);
        // The cancel button reuses the local-setting cancel string.
        TextView hide = text(context, R.id.txt_share_hide, BCLStringUtils.getString(R.string.dcm_local_setting_cancel));
        hide.setOnClickListener(v -> {
            if (listener != null) {
                // Hiding the dialog is left to the listener.
                listener.onClickHideBtn();
            }
        });
        layout.addView(hide);
        setContentView(layout);
    }

    /**
     * Makes a plain TextView with the given id and text and default styling.
     */
    private TextView text(Context context, int id, String value) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(value);
        return textView;
    }
}
