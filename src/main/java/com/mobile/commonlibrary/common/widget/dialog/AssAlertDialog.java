/*
 * Builds a two-button alert in a translucent, non-cancelable dialog and tells a DialogListener
 * which button was pressed. Each constructor stores its texts in contents in a fixed order (title,
 * message, then optional cancel and ok labels) and calls init, which inflates the layout and fills
 * the views from that list. Either button dismisses the dialog before the listener runs.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mobile.commonlibrary.R;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssAlertDialog {
    protected Context context;
    private Dialog dialog;
    private TextView title, sub, cancel, ok;
    /**
     * Index 0 is the title and 1 the message; 2 and 3 are button labels, and only a four-entry
     * list replaces the layout's own button text.
     */
    private List<String> contents = new ArrayList<>();
    public DialogListener listener;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissal happens even with no listener, so either button closes the dialog.
            dialog.dismiss();
            if (null == listener) return;
            // Any view other than the ok button, which here means cancel, is reported as cancel.
            if (R.id.dialog_ok == v.getId()) {
                listener.onOk();
            } else {
                listener.onCancel();
            }
        }
    };

    public AssAlertDialog(Context context, DialogListener listener, String sub) {
        this.context = context;
        this.listener = listener;
        // The one-text form uses the shared tips string as its title.
        contents.add(BCLStringUtils.getString(R.string.cl_tips));
        contents.add(sub);
        init();
    }

    public AssAlertDialog(Context context, DialogListener listener, String title, String sub) {
        this.context = context;
        this.listener = listener;
        contents.add(title);
        contents.add(sub);
        init();
    }

    public AssAlertDialog(Context context, DialogListener listener, String title, String sub, String cancel, String ok) {
        this.context = context;
        this.listener = listener;
        contents.add(title);
        contents.add(sub);
        contents.add(cancel);
        contents.add(ok);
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ass_alert, null);
        title = (TextView) view.findViewById(R.id.title_info);
        sub = (TextView) view.findViewById(R.id.title);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = (TextView) view.findViewById(R.id.dialog_ok);
        // A null or empty title hides the title view, so the message stands alone.
        if (contents.get(0) != null && !contents.get(0).equals("")) {
            this.title.setText(contents.get(0));
        } else {
            this.title.setVisibility(View.GONE);
        }
        this.sub.setText(contents.get(1));
        if (contents.size() == 4) {
            this.cancel.setText(contents.get(2));
            this.ok.setText(contents.get(3));
        }
        dialog.setContentView(view);
        // Back press and outside taps cannot close it; only the two buttons or dismiss() do.
        dialog.setCancelable(false);
        cancel.setOnClickListener(onClickListener);
        ok.setOnClickListener(onClickListener);
    }

    /**
     * Usable any time after construction, since init has already bound the views.
     */
    public void setContextLeft(boolean left) {
        sub.setGravity(left ? Gravity.LEFT : Gravity.CENTER);
    }

    public void setContextText(String date) {
        sub.setText(date);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onOk();

        void onCancel();
    }
}
