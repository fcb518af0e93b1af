/*
 * Dialog that keeps its title, and whether the title info shows, in fields, so they can be set
 * before or after the dialog is shown. apply writes them to the views once onCreate has found the
 * views, and again on each setter call. OK calls the listener, which then has to dismiss the
 * dialog; with no listener, OK just dismisses.
 */
package com.zalrevio.wificonnect.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrevio.R;

/**
 * Confirmation dialog of the Wi-Fi set-up (e.g. quit the set-up). Title and title info may be set
 * before it is first shown; OK goes to the close listener, cancel only dismisses.
 */
public class AutoWifiDialog extends Dialog implements View.OnClickListener {

    private String title;
    /**
     * The title info shows unless a caller turns it off.
     */
    private boolean showTitleInfo = true;
    private OnCloseListener listener;
    private TextView titleTxt;
    private TextView titleInfoTxt;

    public AutoWifiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adm_dialog_common);
        titleTxt = findViewById(R.id.title);
        titleInfoTxt = findViewById(R.id.title_info);
        TextView okTxt = findViewById(R.id.dialog_ok);
        TextView cancelTxt = findViewById(R.id.cancel);
        okTxt.setText(R.string.adm_device_delete_dialog_sure);
        cancelTxt.setText(R.string.adm_local_setting_cancel);
        okTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        apply();
    }

    private void apply() {
        // Before onCreate the views are null, so setters only store the value, and onCreate calls
        // apply to show it.
        if (titleTxt == null) {
            return;
        }
        titleTxt.setText(title);
        titleInfoTxt.setVisibility(showTitleInfo ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        this.title = title;
        apply();
    }

    public void isShowTitleInfo(boolean show) {
        this.showTitleInfo = show;
        apply();
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_ok) {
            if (listener != null) {
                // The dialog stays open here, so the listener must dismiss it, as the AP
                // controller's listener does.
                listener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog);
    }
}
