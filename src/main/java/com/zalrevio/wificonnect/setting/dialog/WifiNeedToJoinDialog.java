/*
 * Dialog whose title is a fixed prompt followed by a space and the value, rebuilt whenever the
 * value changes once onCreate has found the title view. The fields and getTitleText are protected,
 * so a subclass can change the title while reusing the layout and buttons. Each button reports the
 * stored type to the delegate, which decides whether to dismiss.
 */
package com.zalrevio.wificonnect.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.wificonnect.setting.constract.WifiSettingDeleget;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Asks the user to join the camera's own Wi-Fi (its SSID is the value) before the set-up goes on.
 * The buttons report to the delegate with the dialog's type.
 */
public class WifiNeedToJoinDialog extends Dialog implements View.OnClickListener {

    /**
     * These types are handed back in the delegate calls; if setType was never called, the type is
     * 0.
     */
    public static final int DIALOG_TYPE_NEED_TO_JOIN_WIFI = 11;
    public static final int DIALOG_TYPE_WANT_TO_JOIN_WIFI = 12;

    protected WifiSettingDeleget.WifiDialogDeleget deleget;
    protected int type;
    protected String value;
    private TextView titleTxt;

    public WifiNeedToJoinDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_want_to_join_dlag);
        titleTxt = findViewById(R.id.wifi_dialog_title_txt);
        TextView cancleBtn = findViewById(R.id.dialog_cancle_btn);
        TextView postBtn = findViewById(R.id.dialog_post_btn);
        cancleBtn.setText(BCLStringUtils.getString(R.string.adm_local_setting_cancel));
        postBtn.setText(BCLStringUtils.getString(R.string.adm_device_delete_dialog_sure));
        cancleBtn.setOnClickListener(this);
        postBtn.setOnClickListener(this);
        showTitle();
    }

    protected String getTitleText() {
        // For example, setValue("X") gives the prompt text, a space, then X.
        return BCLStringUtils.getString(R.string.adm_wifi_need_to_join) + " " + value;
    }

    private void showTitle() {
        // Before onCreate the title view is null; onCreate then shows whatever value was set
        // earlier.
        if (titleTxt != null) {
            titleTxt.setText(getTitleText());
        }
    }

    public void setDeleget(WifiSettingDeleget.WifiDialogDeleget deleget) {
        this.deleget = deleget;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
        showTitle();
    }

    @Override
    public void onClick(View v) {
        // Without a delegate, either button just closes the dialog.
        if (deleget == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.dialog_cancle_btn) {
            deleget.onClickCancle(type);
        } else if (v.getId() == R.id.dialog_post_btn) {
            deleget.onClickPost(type);
        }
    }
}
