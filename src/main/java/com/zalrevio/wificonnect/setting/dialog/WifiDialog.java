/*
 * Dialog that holds the title, content and both button texts in fields and writes them to the
 * views whenever they exist, so callers may set them before the first show. Button texts still
 * empty at creation get the shared cancel and confirm strings. Each button reports the stored type
 * to the delegate, and the dialog does not dismiss itself then, so the delegate decides.
 */
package com.zalrevio.wificonnect.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Two-button dialog of the Wi-Fi set-up (no Wi-Fi, 5 GHz network, password checks). Texts may be
 * set before the dialog is first shown; the buttons report to the delegate with the dialog's type.
 */
public class WifiDialog extends Dialog implements View.OnClickListener {

    /**
     * These are the values passed to setType and handed back in the delegate calls; a dialog whose
     * type was never set reports 0.
     */
    public static final int DIALOG_TYPE_NOWIFI = 1;
    public static final int DIALOG_TYPE_5G = 2;

    private WifiSettingDeleget.WifiDialogDeleget deleget;
    private int type;
    private String title;
    private String content;
    private String cancleValue;
    private String postValue;

    private TextView titleTxt;
    private TextView contentTxt;
    private TextView cancleBtn;
    private TextView postBtn;

    public WifiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_dlag);
        titleTxt = findViewById(R.id.wifi_dialog_title_txt);
        contentTxt = findViewById(R.id.wifi_dialog_content_txt);
        cancleBtn = findViewById(R.id.dialog_cancle_btn);
        postBtn = findViewById(R.id.dialog_post_btn);
        cancleBtn.setOnClickListener(this);
        postBtn.setOnClickListener(this);
        // Defaults are filled only if the text is still empty at creation, so a text set earlier
        // wins and one set later replaces the default.
        if (TextUtils.isEmpty(cancleValue)) {
            cancleValue = BCLStringUtils.getString(R.string.adm_local_setting_cancel);
        }
        if (TextUtils.isEmpty(postValue)) {
            postValue = BCLStringUtils.getString(R.string.adm_device_delete_dialog_sure);
        }
        showTexts();
    }

    private void showTexts() {
        // Before onCreate the views are null, so setters only store their values and onCreate
        // shows them.
        if (titleTxt == null) {
            return;
        }
        titleTxt.setText(title);
        contentTxt.setText(content);
        cancleBtn.setText(cancleValue);
        postBtn.setText(postValue);
    }

    public void setDeleget(WifiSettingDeleget.WifiDialogDeleget deleget) {
        this.deleget = deleget;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String title, String content) {
        this.title = title;
        this.content = content;
        showTexts();
    }

    /**
     * Both ids are turned into strings first, then shown the same way as in the string version.
     */
    public void setValue(int titleId, int contentId) {
        setValue(BCLStringUtils.getString(titleId), BCLStringUtils.getString(contentId));
    }

    public void setTitle(String title) {
        this.title = title;
        showTexts();
    }

    public void setContent(String content) {
        this.content = content;
        showTexts();
    }

    public void setCancleValue(String cancleValue) {
        this.cancleValue = cancleValue;
        showTexts();
    }

    public void setCancleValue(int cancleId) {
        setCancleValue(BCLStringUtils.getString(cancleId));
    }

    public void setPostValue(String postValue) {
        this.postValue = postValue;
        showTexts();
    }

    public void setPostValue(int postId) {
        setPostValue(BCLStringUtils.getString(postId));
    }

    @Override
    public void onClick(View v) {
        // Without a delegate, either button just closes the dialog.
        if (deleget == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.dialog_cancle_btn) {
            // For example, after setType(DIALOG_TYPE_5G) a cancel tap calls onClickCancle(2).
            deleget.onClickCancle(type);
        } else if (v.getId() == R.id.dialog_post_btn) {
            deleget.onClickPost(type);
        }
    }
}
