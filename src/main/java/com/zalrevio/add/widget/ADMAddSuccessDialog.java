/*
 * Shows the add results in a list and closes on confirm. The list may arrive before or after the
 * dialog is first shown: updateList keeps it in a field that onCreate hands to the new adapter,
 * and once the adapter exists updateList refreshes it in place. The dialog is dismissed before the
 * OnSureListener runs, so the listener always sees it closed.
 */
package com.zalrevio.add.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.add.bean.HostAddState;
import com.zalrevio.add.view.ADMAddSuccessDeviceAdapter;

import java.util.List;

/**
 * Lists the result of adding each device picked in the LAN search; its confirm button goes to the
 * OnSureListener.
 */
public class ADMAddSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; the confirm click then only dismisses the dialog.
     */
    private final OnSureListener listener;
    private ADMAddSuccessDeviceAdapter adapter;
    private List<HostAddState> hostAddStates;

    public ADMAddSuccessDialog(Context context, int themeResId, OnSureListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adm_dialog_device_lan_add_success);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.adm_device_add);
        ListView listView = findViewById(R.id.list_add_success);
        // hostAddStates is still null here unless updateList ran before the dialog was first
        // shown.
        adapter = new ADMAddSuccessDeviceAdapter(getContext(), hostAddStates);
        listView.setAdapter(adapter);
        TextView sure = findViewById(R.id.txt_share_to_public_sure);
        sure.setText(R.string.adm_device_delete_dialog_sure);
        sure.setOnClickListener(this);
    }

    public void updateList(List<HostAddState> hostAddStates) {
        this.hostAddStates = hostAddStates;
        // Before onCreate there is no adapter yet, so the field alone carries the list into
        // onCreate.
        if (adapter != null) {
            adapter.updataList(hostAddStates);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_share_to_public_sure) {
            dismiss();
            if (listener != null) {
                listener.onClick(this);
            }
        }
    }

    public interface OnSureListener {
        void onClick(Dialog dialog);
    }
}
