/*
 * Builds and shows a fixed-layout confirmation dialog with an optional cancel button and a "don't
 * remind again" check box. ExitDialogBuilder only collects settings. Its string and color setters
 * resolve resource ids through the builder's context as soon as they are called. createDialog then
 * reads the builder's fields to create, show and fill the dialog in one step. Each button hands
 * the check box's state at click time to its callback and then dismisses the dialog, so callers
 * learn whether the box was ticked.
 */
package com.aliyun.aiot.lv.netdetect.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.aliyun.aiot.lv.netdetect.R;

public class DialogHelper {

    /**
     * Every setter stores one field and returns the same builder, so calls can be chained. Nothing
     * is created or shown until create or show runs.
     */
    public static class ExitDialogBuilder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private String successText;
        private String exitText;
        /**
         * Holds a resolved color value, not a resource id. The separate flag marks whether a color
         * was set, because -1 is itself a valid color (opaque white) and so cannot mean "unset".
         */
        private int successTextColor = -1;
        private boolean successTextColorSet = false;
        /**
         * Both visibility flags default to true, so a plain builder shows the cancel button, its
         * divider and the check box.
         */
        private boolean exitVisible = true;
        private boolean checkBoxVisible = true;
        private CheckedCallback successListener;
        private CheckedCallback exitListener;
        private CheckedCallback checkedListener;
        /**
         * Only governs the back key. createDialog always turns off dismissal by outside touch.
         */
        private boolean cancelable = false;

        /**
         * The context must be non-null before any resource setter is called, because those setters
         * look up their strings and colors right away. A null context makes createDialog return
         * null.
         */
        public ExitDialogBuilder(Context context) {
            this.context = context;
        }

        public ExitDialogBuilder setSuccessListener(CheckedCallback successListener) {
            this.successListener = successListener;
            return this;
        }

        public ExitDialogBuilder setExitListener(CheckedCallback exitListener) {
            this.exitListener = exitListener;
            return this;
        }

        /**
         * Expects a color resource id and resolves it immediately. Passing an already resolved
         * color value would make it be looked up as a resource id.
         */
        public ExitDialogBuilder setSuccessTextColor(int successTextColor) {
            this.successTextColor = ContextCompat.getColor(context, successTextColor);
            this.successTextColorSet = true;
            return this;
        }

        public ExitDialogBuilder setSuccessText(int resId) {
            this.successText = context.getString(resId);
            return this;
        }

        public ExitDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ExitDialogBuilder setMessageRes(int resId) {
            this.message = context.getString(resId);
            return this;
        }

        public ExitDialogBuilder setExitTextRes(int resId) {
            this.exitText = context.getString(resId);
            return this;
        }

        public ExitDialogBuilder setExitVisible(boolean exitVisible) {
            this.exitVisible = exitVisible;
            return this;
        }

        public ExitDialogBuilder setCheckBoxVisible(boolean checkBoxVisible) {
            this.checkBoxVisible = checkBoxVisible;
            return this;
        }

        /**
         * Also puts the dialog on screen, because createDialog calls show. Returns null when the
         * context is null or the dialog has no window.
         */
        public AlertDialog create() {
            return createDialog(this);
        }

        // The names below are the ones the device detection screen uses for the same builder.

        public ExitDialogBuilder setMessage(int resId) {
            return setMessageRes(resId);
        }

        public ExitDialogBuilder setMessageText(String message) {
            return setMessage(message);
        }

        public ExitDialogBuilder setCancelVisible(boolean cancelVisible) {
            return setExitVisible(cancelVisible);
        }

        public ExitDialogBuilder setCancelText(int resId) {
            return setExitTextRes(resId);
        }

        public ExitDialogBuilder setConfirmText(int resId) {
            return setSuccessText(resId);
        }

        public ExitDialogBuilder setConfirmTextColor(int colorRes) {
            return setSuccessTextColor(colorRes);
        }

        public ExitDialogBuilder setOnConfirmListener(CheckedCallback confirmListener) {
            return setSuccessListener(confirmListener);
        }

        /**
         * Told each time the "don't remind again" box changes.
         */
        public ExitDialogBuilder setOnCheckedListener(CheckedCallback checkedListener) {
            this.checkedListener = checkedListener;
            return this;
        }

        public ExitDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * createDialog already shows the dialog; this returns it.
         */
        public AlertDialog show() {
            return create();
        }

    }

    /**
     * One callback shape serves three roles. The two buttons pass the check box state at click
     * time, and the change listener passes the box's new state.
     */
    public interface CheckedCallback {

        void onChecked(boolean checked);
    }

    public static AlertDialog createDialog(final ExitDialogBuilder builder) {
        if (null == builder || null == builder.context) {
            return null;
        }
        // The dialog is built with no title, message or buttons of its own. All visible content
        // comes from the custom layout set below.
        AlertDialog dialog = new AlertDialog.Builder(builder.context, R.style.CustomDialog).create();
        // Outside touches never dismiss the dialog. builder.cancelable then decides only whether
        // the back key can dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(builder.cancelable);
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        // show must run before setContentView. AlertDialog installs its own content when it is
        // first shown, and that would replace this layout if the order were reversed.
        dialog.show();
        window.setContentView(R.layout.lv_dialog_exit);
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The width is 18/25 (72%) of the full display width. For example, 1080 px gives 777.6,
        // which truncates to 777 px. Height wraps the content.
        int dialogWidth = (int) (screenWidth * 18.0 / 25.0);
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        CheckBox checkBox = window.findViewById(R.id.not_alert_cb);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable gets a fixed
        // 34 by 34 raw-pixel box. These are pixels, not dp.
        Drawable drawable_off = checkBox.getResources().getDrawable(R.drawable.lv_checkbox_bg);
        drawable_off.setBounds(
                0,
                0,
                34,
                34);
        checkBox.setCompoundDrawables(drawable_off, null, null, null);
        if (builder.checkedListener != null) {
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> builder.checkedListener.onChecked(isChecked));
        }
        if (!builder.checkBoxVisible) {
            // INVISIBLE rather than GONE, so the box keeps its space in the layout.
            checkBox.setVisibility(View.INVISIBLE);
        }
        TextView title = window.findViewById(R.id.tv_title);
        // Empty or null values leave the layout's own text in place. The same rule applies to the
        // message and to both button labels.
        if (!TextUtils.isEmpty(builder.title)) {
            title.setText(builder.title);
        }
        TextView message = window.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(builder.message)) {
            message.setText(builder.message);
        }

        View split_line = window.findViewById(R.id.line_vertical);
        final TextView exit = window.findViewById(R.id.exit);
        final TextView success = window.findViewById(R.id.success);
        // When hidden, the cancel button and the vertical divider are both set to GONE rather than
        // INVISIBLE, so they take no space.
        if (builder.exitVisible) {
            exit.setOnClickListener((v) -> {
                if (builder.exitListener != null) {
                    // The box is read when the button is clicked, not when the dialog is built.
                    builder.exitListener.onChecked(checkBox.isChecked());
                }
                // The dialog is dismissed whether or not a listener was set.
                dialog.dismiss();
            });
            if (!TextUtils.isEmpty(builder.exitText)) {
                exit.setText(builder.exitText);
            }
            split_line.setVisibility(View.VISIBLE);
        } else {
            split_line.setVisibility(View.GONE);
            exit.setVisibility(View.GONE);
        }
        // The confirm button is always wired and cannot be hidden.
        success.setOnClickListener((v) -> {
            if (builder.successListener != null) {
                builder.successListener.onChecked(checkBox.isChecked());
            }
            dialog.dismiss();
        });

        if (!TextUtils.isEmpty(builder.successText)) {
            success.setText(builder.successText);
        }
        if (builder.successTextColorSet) {
            success.setTextColor(builder.successTextColor);
        }
        return dialog;
    }

}
