/*
 * Shows a modal password dialog built in code and hands the typed text, or a cancel, to the
 * delegate set through setDecryptDelegate. The view tree, password field included, is only built
 * in onCreate, which Dialog runs on the first show; showDialog then empties the field so each
 * showing starts blank. Both buttons dismiss the dialog first and only then call the delegate, if
 * one is set.
 */
package com.bravobex.album.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravobex.R;

/**
 * Asks for the password of an encrypted local recording; the delegate gets it or the cancel.
 */
public class MdlgVideoEncryptController extends Dialog {
    /**
     * May stay null, in which case each button just closes the dialog.
     */
    private MdlgVideoDecryptDelegate delegate;
    private EditText edtPassword;

    public interface MdlgVideoDecryptDelegate {
        void onClickDialogCancel();

        void onClickDialogConfirm(String pwd);
    }

    public MdlgVideoEncryptController(Context context) {
        super(context);
    }

    public void setDecryptDelegate(MdlgVideoDecryptDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(context);
        title.setText(R.string.mm_video_is_transcoding);
        root.addView(title);
        edtPassword = new EditText(context);
        edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(edtPassword, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cl_cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (delegate != null) {
                delegate.onClickDialogCancel();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(R.string.cl_sure);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (delegate != null) {
                delegate.onClickDialogConfirm(edtPassword.getText().toString());
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
        // Outside touches do nothing, but a back press still cancels the dialog without any
        // delegate call, since no cancel listener is set.
        setCanceledOnTouchOutside(false);
    }

    public void showDialog() {
        show();
        // Null only before the first show; show() runs onCreate, so after it the field exists and
        // is cleared.
        if (edtPassword != null) {
            edtPassword.setText("");
        }
    }
}
