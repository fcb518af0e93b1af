/*
 * Shows a spinning image with an optional line of text. The rotation is built once in the
 * constructor, started in show after the dialog appears, and cleared in dismiss before the dialog
 * goes.
 */
package com.mobile.commonlibrary.common.mvp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

/**
 * 加载进度框: a turning image with an optional text.
 */
public class LoadingDialog extends Dialog {

    /**
     * Public so owners can reset it directly, as BaseController.hiddenProgressDialog does before
     * dismissing.
     */
    public Animation animation;
    private final TextView tvText;
    private final ImageView ivLoading;

    public LoadingDialog(Context context) {
        super(context, R.style.Translucent_Dialog);
        setContentView(R.layout.loading_dialog);
        tvText = findViewById(R.id.tv_text);
        ivLoading = findViewById(R.id.img_gif);
        // Turns 0 to 360 degrees around the image's centre in 1000 ms, repeating forever with a
        // linear interpolator: one steady turn per second.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        // Starts with the text hidden, since null counts as empty.
        setTvText(null);
    }

    /**
     * Shows the text under the image; an empty text hides it.
     */
    public void setTvText(String text) {
        tvText.setText(text);
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        if (ivLoading != null) {
            ivLoading.startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        if (ivLoading != null) {
            ivLoading.clearAnimation();
        }
        super.dismiss();
    }
}
