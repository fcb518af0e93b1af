/*
 * Shows a title-less confirmation dialog for deleting a download record, with a checkbox that asks
 * whether the file should be deleted too. Callers can change each text through the setters, and
 * may preset the checkbox, before registering a DialogListener. A tap on OK reports the checkbox
 * state through onOk, and a tap on cancel calls onCancel. Neither tap dismisses the dialog here,
 * so the listener has to close it.
 */
package com.ixrovex.downloadinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrovex.R;

public class DeleteDownloadRecordDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until setListener is called, and while it is null both buttons do nothing.
     */
    private DialogListener onClickListener;
    private TextView tvTitle;
    private TextView tvSub;
    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvDeleteFileNotice;
    private CheckBox cbDeleteFile;

    public DeleteDownloadRecordDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * requestWindowFeature has to run before setContentView, because Android refuses window
     * features once content has been added. The transparent window background lets the inflated
     * layout's own background show.
     */
    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.bcllog_color_transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delect_download_record, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title_info);
        tvSub = (TextView) view.findViewById(R.id.tv_title);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // The setters below use these views without null checks, which is only sound because the
        // constructor always runs initView first.
        tvDeleteFileNotice = view.findViewById(R.id.tv_delete_file_notice);
        cbDeleteFile = view.findViewById(R.id.cb_delete_file);

    }

    public void setListener(DialogListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Views other than the two buttons never reach here, because only tvOk and tvCancel are
        // given this listener.
        int id = v.getId();
        if (id == R.id.tv_ok) {
            if (onClickListener != null) {
                // The checkbox is read at the moment of the tap, so onOk(true) means the user
                // wants the file removed as well as the record.
                onClickListener.onOk(cbDeleteFile.isChecked());
            }
        } else if (id == R.id.tv_cancel) {
            if (onClickListener != null) {
                onClickListener.onCancel();
            }
        }
    }

    /**
     * A null or empty argument leaves the text from the layout unchanged, and the other text
     * setters follow the same rule.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * Presets the checkbox, and onOk reports this value unless the user toggles the box before
     * tapping OK.
     */
    public void setDeleteFile(Boolean isDelete) {
        if (cbDeleteFile != null) {
            cbDeleteFile.setChecked(isDelete);
        }
    }

    public void setDeleteNotice(String deleteNotice) {
        if (!TextUtils.isEmpty(deleteNotice)) {
            tvDeleteFileNotice.setText(deleteNotice);
        }
    }

    public void setSub(String sub) {
        if (!TextUtils.isEmpty(sub)) {
            tvSub.setText(sub);
        }
    }

    public void setCancel(String cancel) {
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
    }

    public void setOk(String ok) {
        if (!TextUtils.isEmpty(ok)) {
            tvOk.setText(ok);
        }
    }

    public interface DialogListener {
        void onCancel();

        void onOk(boolean isChecked);
    }
}
