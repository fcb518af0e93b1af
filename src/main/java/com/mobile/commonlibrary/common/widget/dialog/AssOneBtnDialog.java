/*
 * Builds a modal Dialog from the one-button layout in the constructor and keeps only the message
 * view and the listener afterwards. The shorter constructors fill in the library's tips title, and
 * a null or empty button text falls back to the default OK string. Pressing OK dismisses the
 * dialog and then calls the listener, which setListener can replace at any time before the tap.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * A message dialog with one button (dialog_ass_one_btn): title, text and an OK button.
 */
public class AssOneBtnDialog {

    public interface DialogListener {
        void onOk();
    }

    private final Dialog dialog;
    private final TextView sub;
    private DialogListener listener;

    public AssOneBtnDialog(Context context, DialogListener listener, String sub) {
        this(context, listener, BCLStringUtils.getString(R.string.cl_tips), sub, null);
    }

    public AssOneBtnDialog(Context context, DialogListener listener, String title, String sub) {
        this(context, listener, title, sub, null);
    }

    public AssOneBtnDialog(Context context, DialogListener listener, String title, String sub, String ok) {
        this.listener = listener;
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ass_one_btn, null);
        TextView titleView = view.findViewById(R.id.title);
        this.sub = view.findViewById(R.id.sub);
        TextView okView = view.findViewById(R.id.ok);
        // A null or empty title hides the title row instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        this.sub.setText(sub);
        okView.setText(TextUtils.isEmpty(ok) ? BCLStringUtils.getString(R.string.cl_sure) : ok);
        okView.setOnClickListener(v -> {
            dialog.dismiss();
            // The field is read when the tap happens, so a listener given later through
            // setListener is the one called; with null, the tap only closes the dialog.
            if (AssOneBtnDialog.this.listener != null) {
                AssOneBtnDialog.this.listener.onOk();
            }
        });
        dialog.setContentView(view);
        // Only the button closes it.
        dialog.setCancelable(false);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setContextLeft(boolean left) {
        // true aligns the message to the start; false centres it.
        sub.setGravity(left ? Gravity.START : Gravity.CENTER);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
