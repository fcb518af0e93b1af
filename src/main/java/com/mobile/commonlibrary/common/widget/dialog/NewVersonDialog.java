/*
 * Wraps a Dialog around the new-version layout bound in the constructor; the chained setters fill
 * in the version and the change text before show. mustUpdate fixes the behaviour at construction:
 * when it is 1, the dialog cannot be cancelled and the ignore and close controls are gone, so
 * update is the only choice. Any other value leaves all three controls available.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.databinding.LayoutNewVersionBinding;

/**
 * 新版本: the new app version and what changed, with "update" and, unless the update is required,
 * "ignore" and close.
 */
public class NewVersonDialog {

    public interface OnNewVersionClickListener {
        void updateNewVersion(int mustUpdate);

        void updateIgnore();
    }

    private final Dialog dialog;
    private final LayoutNewVersionBinding binding;
    private final int mustUpdate;
    private OnNewVersionClickListener listener;

    /**
     * @param mustUpdate 1 when the update is required (no way to skip it)
     */
    public NewVersonDialog(Context context, int mustUpdate) {
        this.mustUpdate = mustUpdate;
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        binding = LayoutNewVersionBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // Back and outside taps close the dialog only when the update is optional; for example,
        // mustUpdate 0 can be cancelled and 1 stays up.
        dialog.setCancelable(mustUpdate != 1);
        boolean optional = mustUpdate != 1;
        binding.txtAppUpdateIgnore.setVisibility(optional ? View.VISIBLE : View.GONE);
        binding.imgCancel.setVisibility(optional ? View.VISIBLE : View.GONE);
        // Update does not dismiss the dialog; the listener receives mustUpdate and decides what
        // happens next.
        binding.llAppUpdateYes.setOnClickListener(v -> {
            if (listener != null) {
                listener.updateNewVersion(NewVersonDialog.this.mustUpdate);
            }
        });
        // Ignore closes the dialog before it tells the listener.
        binding.txtAppUpdateIgnore.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.updateIgnore();
            }
        });
        binding.imgCancel.setOnClickListener(v -> dismiss());
    }

    public NewVersonDialog setMaxVersion(String text) {
        binding.txtAppMaxVersion.setText(text);
        return this;
    }

    public NewVersonDialog setVersionContent(String text) {
        binding.txtAppUpdateParams.setText(text);
        return this;
    }

    /** Shows the bottom bar only when the text is longer than the scroll area. */
    public NewVersonDialog setRlBottomVisibility() {
        // post waits until the views have been laid out, because heights are 0 before then. For
        // example, text 800 px high in a 600 px scroll view shows the bar.
        binding.scrollView.post(() -> binding.rlBottom.setVisibility(
                binding.txtAppUpdateParams.getHeight() > binding.scrollView.getHeight() ? View.VISIBLE : View.GONE));
        return this;
    }

    public NewVersonDialog setOnNewVersionClickListener(OnNewVersionClickListener listener) {
        this.listener = listener;
        return this;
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
