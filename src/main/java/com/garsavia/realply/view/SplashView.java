package com.garsavia.realply.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * The white flash shown over the video when a picture is captured. It removes itself from its
 * parent once the flash has faded.
 */
public class SplashView extends View {

    private static final long FLASH_DURATION_MS = 300;
    private SplashViewDelegate delegate;

    public interface SplashViewDelegate {
        /**
         * The flash started with showAnimation(pos) has ended.
         */
        void onSetAnimationEnd(int animationType);
    }

    public SplashView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(SplashViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * pos is the index of the captured window; the flash covers the whole view it was added to.
     */
    public void showAnimation(final int pos) {
        setAlpha(1f);
        setVisibility(VISIBLE);
        animate().alpha(0f).setDuration(FLASH_DURATION_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                if (delegate != null) {
                    delegate.onSetAnimationEnd(pos);
                }
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(SplashView.this);
                }
            }
        });
    }
}
