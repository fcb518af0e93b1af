/*
 * White flash: showAnimation makes the view fully opaque and fades it to transparent over 300 ms,
 * then passes the caller's type to the delegate.
 */
package com.ixmedex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * White flash over the video when a picture is taken. The delegate hears when it has faded,
 * with the type given to showAnimation.
 */
public class SplashView extends View {

    private static final long FLASH_DURATION_MS = 300;

    public interface MdlgSplashViewDelegate {
        void onSetAnimationEnd(int type);
    }

    private MdlgSplashViewDelegate delegate;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public void setDelegate(MdlgSplashViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void showAnimation(final int type) {
        // Resetting alpha first lets a repeat call restart from full white even after a previous
        // fade has finished.
        setAlpha(1f);
        // After the fade the view stays in place at alpha 0; nothing here hides or removes it.
        animate().alpha(0f).setDuration(FLASH_DURATION_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (delegate != null) {
                    delegate.onSetAnimationEnd(type);
                }
            }
        });
    }
}
