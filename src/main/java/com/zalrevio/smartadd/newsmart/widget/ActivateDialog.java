/*
 * The dialog only checks the entries and relays the result. Sure does not dismiss it, so the
 * listener receives the dialog and decides when to close it. Sure compares the two fields exactly
 * as typed, so two empty fields count as a match and are passed on. With no listener set, either
 * button simply dismisses the dialog.
 */
package com.zalrevio.smartadd.newsmart.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevio.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Asks for the new admin password of a camera found by smart config, typed twice. Sure passes the
 * password to the listener when both entries match; cancel tells the listener to give up.
 */
public class ActivateDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private EditText passwordEdit;
    private EditText passwordConfirmEdit;
    private TextView tipTxt;

    public ActivateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_smart_device_modifypassword);
        // Keeps the dialog open on an outside tap, so the entry is left through the buttons.
        setCanceledOnTouchOutside(false);
        passwordEdit = findViewById(R.id.dlg_new_userpassword);
        passwordConfirmEdit = findViewById(R.id.dlg_new_userpassword_comfir);
        tipTxt = findViewById(R.id.txt_remote_setting_password_smartlevel);
        findViewById(R.id.ll_btn_sure_smartmanage).setOnClickListener(this);
        findViewById(R.id.ll_btn_cancel_smartmanage).setOnClickListener(this);
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // setListener may never have been called; any click then closes the dialog without
        // reporting anything.
        if (listener == null) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.ll_btn_sure_smartmanage) {
            String password = passwordEdit.getText().toString();
            // An exact comparison: "abc" and "abc " differ and show the mismatch tip. The tip text
            // stays on screen even after a later match.
            if (!password.equals(passwordConfirmEdit.getText().toString())) {
                tipTxt.setText(BCLStringUtils.getString(R.string.adm_password_not_same));
                return;
            }
            // Not dismissed here; the listener gets this dialog so it can close it.
            listener.onClickActivateDevice(this, password);
        } else if (v.getId() == R.id.ll_btn_cancel_smartmanage) {
            // Closes first, then tells the listener that the user gave up.
            dismiss();
            listener.hiddenDiallog();
        }
    }

    public interface OnCloseListener {
        void onClickActivateDevice(Dialog dialog, String password);

        void hiddenDiallog();
    }
}
