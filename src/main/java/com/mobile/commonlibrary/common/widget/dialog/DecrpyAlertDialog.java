/*
 * Asks for a password in a non-cancelable dialog and hands the typed text to a DialogListener. The
 * ok button rejects empty input with a short toast and leaves the dialog open; otherwise it
 * dismisses the dialog, passes the text to onOk and clears the field for the next show. An eye
 * icon switches the field between hidden and plain text, and while the text is visible it tints
 * itself with the theme color.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.utils.KeyBoardUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DecrpyAlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView cancel, ok;
    private EditText pwd;
    private ImageView imgSeePassword;
    /**
     * Tracks which transformation the eye icon applied last; false means the text is hidden.
     */
    private boolean showPassWord = false;
    private List<String> contents = new ArrayList<>();
    private DialogListener listener;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both guards return before anything else, leaving the keyboard and the dialog as they
            // are.
            if (null == listener) return;
            if (null == dialog) return;
            // The keyboard is closed on every button tap, including a rejected empty one.
            KeyBoardUtils.closeKeybord(pwd, context);
            if (R.id.dialog_ok_btn == v.getId()) {
                if (TextUtils.isEmpty(pwd.getText().toString())) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.cl_please_input_videoencrypt_pwd));
                } else {
                    dialog.dismiss();
                    // The text is read and passed on before the field is cleared, so the listener
                    // gets the typed value.
                    listener.onOk(pwd.getText().toString());
                    pwd.setText("");
                }
            } else {
                dialog.dismiss();
                listener.onCancel();
            }
        }
    };

    public DecrpyAlertDialog(Context context, DialogListener listener) {
        this.context = context;
        this.listener = listener;
        contents.add(BCLStringUtils.getString(R.string.cl_tips));
        init();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void init() {
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_decrpy_alert, null);
        pwd = (EditText) view.findViewById(R.id.bg_decrpy_pwd_edit);
        cancel = (TextView) view.findViewById(R.id.cancel_btn);
        ok = (TextView) view.findViewById(R.id.dialog_ok_btn);
        imgSeePassword = (ImageView) view.findViewById(R.id.bg_decrpy_see_password_img);

        imgSeePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassWord) {
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Puts the cursor back after the last character once the transformation
                    // changes.
                    pwd.setSelection(pwd.getText().toString().length());
                    showPassWord = false;
                    imgSeePassword.clearColorFilter();
                } else {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd.setSelection(pwd.getText().toString().length());
                    showPassWord = true;
                    // The theme lookup needs a context; without one the icon stays untinted while
                    // the text is shown.
                    if (context != null) {
                        imgSeePassword.setColorFilter(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
                    }

                }
            }
        });


        dialog.setContentView(view);
        // Back press and outside taps cannot close it, so only the two buttons or dismiss() do.
        dialog.setCancelable(false);
        cancel.setOnClickListener(onClickListener);
        ok.setOnClickListener(onClickListener);
    }

    public interface DialogListener {
        void onOk(String pwd);

        void onCancel();
    }
}
