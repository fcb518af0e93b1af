/*
 * Stores the title, device name, text and force flag, and copies them into the views whenever they
 * change. Setters may run before the dialog is created; in that case they only store values, and
 * onCreate applies them. A click closes the dialog and passes the user's choice to the
 * DUMCheckUpdateThread singleton, so the update flow continues there.
 */
package com.branevio.deviceupdate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branevio.R;
import com.branevio.checkupdate.DUMCheckUpdateThread;

/**
 * The prompt that a device has a firmware update: title, device name and the update text. Update
 * hands the choice to DUMCheckUpdateThread; a forced update hides Cancel.
 */
public class DUMDeviceUpdateDialog extends Dialog implements View.OnClickListener {
    private TextView txtTitle;
    private TextView txtDeviceName;
    private TextView txtInfo;
    private TextView btnCancel;
    private String title;
    private String deviceName;
    private String info;
    /**
     * One flag drives three things: the Cancel button's visibility, whether the dialog can be
     * cancelled, and the argument passed to onClickUpdate.
     */
    private boolean needForceUpdate;

    public DUMDeviceUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dum_device_update_dialog);
        txtTitle = findViewById(R.id.txt_dum_update_title);
        txtDeviceName = findViewById(R.id.txt_dum_update_device_name);
        txtInfo = findViewById(R.id.txt_dum_update_info);
        btnCancel = findViewById(R.id.txt_dum_update_cancel);
        btnCancel.setOnClickListener(this);
        findViewById(R.id.txt_dum_update_confirm).setOnClickListener(this);
        // Applies any values set before the dialog was shown, since those setter calls found no
        // views yet.
        refresh();
    }

    private void refresh() {
        // Before onCreate no view has been looked up; all four are found together, so testing one
        // is enough.
        if (txtTitle == null) {
            return;
        }
        txtTitle.setText(title);
        txtDeviceName.setText(deviceName);
        txtInfo.setText(info);
        btnCancel.setVisibility(needForceUpdate ? View.GONE : View.VISIBLE);
        // When the update is forced, the back key and outside touches cannot close the dialog, so
        // Update is the only way out.
        setCancelable(!needForceUpdate);
    }

    public void setTxtUpdateTitle(String title) {
        this.title = title;
        refresh();
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        refresh();
    }

    public void setData(String info, boolean needForceUpdate) {
        this.info = info;
        this.needForceUpdate = needForceUpdate;
        refresh();
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the choice is passed on; any click that is not the confirm
        // button counts as cancel.
        dismiss();
        if (v.getId() == R.id.txt_dum_update_confirm) {
            DUMCheckUpdateThread.getInstance().onClickUpdate(needForceUpdate);
        } else {
            DUMCheckUpdateThread.getInstance().onClickCancel();
        }
    }
}
