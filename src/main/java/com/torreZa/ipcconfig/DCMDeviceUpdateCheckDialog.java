/*
 * Dialog that builds its layout in code: a message line above a row holding a cancel text and a
 * confirm text of equal width. Neither button closes the dialog itself. Each one passes the dialog
 * to the listener, which decides whether to dismiss it. The listener can be set before or after
 * the dialog is shown, because the click lambdas read the field at click time.
 */
package com.torreZa.ipcconfig;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * Asks whether to update the device firmware now.
 */
public class DCMDeviceUpdateCheckDialog extends Dialog {

    public interface OnClickListener {
        void onCancel(DCMDeviceUpdateCheckDialog dialog);

        void onSure(DCMDeviceUpdateCheckDialog dialog);
    }

    /**
     * This may be null, in which case both clicks do nothing and the dialog stays open.
     */
    private OnClickListener onClickListener;

    public DCMDeviceUpdateCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(getContext());
        message.setText(BCLStringUtils.getString(R.string.dcm_device_update_check_message));
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = new TextView(getContext());
        // The ids come from resources, so code holding the dialog can find each button by id.
        cancel.setId(R.id.txt_update_cancel);
        cancel.setText(BCLStringUtils.getString(R.string.dcm_local_setting_cancel));
        cancel.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onCancel(this);
            }
        });
        TextView sure = new TextView(getContext());
        sure.setId(R.id.txt_update_sure);
        sure.setText(BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
        sure.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onSure(this);
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }
}
