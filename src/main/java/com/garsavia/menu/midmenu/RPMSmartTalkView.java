/*
 * Popup panel with a hold-to-talk button and, in portrait only, a close button. Each touch and
 * click is forwarded to the delegate set through setRPMSmartTalkDelegate: a press calls
 * st_onTalkBtnPressed, a release or cancel calls st_onTalkBtnUp, and the close button calls
 * st_onCloseTalkView. A touch outside the panel calls st_onOutSideDismiss before the base popup
 * handles it. Both constructors assign isHor before setContentView, so it is already set when
 * onViewCreated reads it.
 */
package com.garsavia.menu.midmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.garsavia.R;
import com.dranonix.bclloglibrary.core.BCLLog;

import razerdp.basepopup.BasePopupWindow;

/**
 * Hold-to-talk panel for smart cameras: talk is sent while the button is held down.
 */
public class RPMSmartTalkView extends BasePopupWindow {
    private boolean isHor;
    private RPMSmartTalkDelegate delegate;

    public interface RPMSmartTalkDelegate {
        void st_onTalkBtnPressed(View view);

        void st_onTalkBtnUp();

        void st_onCloseTalkView();

        /**
         * A touch outside the panel while it shows.
         */
        void st_onOutSideDismiss();
    }

    public RPMSmartTalkView(Context context, boolean isHor) {
        super(context);
        this.isHor = isHor;
        setContentView(R.layout.rm_view_smart_talk);
    }

    public RPMSmartTalkView(Context context, int width, int height, boolean isHor) {
        super(context, width, height);
        this.isHor = isHor;
        setContentView(R.layout.rm_view_smart_talk);
    }

    public void setRPMSmartTalkDelegate(RPMSmartTalkDelegate delegate) {
        this.delegate = delegate;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View contentView) {
        if (contentView == null) {
            BCLLog.e("contentView == null");
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        contentView.findViewById(R.id.iv_talk_hold).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a delegate the touch is not consumed, and the button gets no pressed
                // state.
                if (delegate == null) {
                    return false;
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    // The pressed state is set by hand because this listener consumes the touch,
                    // so the view's own press handling never runs.
                    v.setPressed(true);
                    delegate.st_onTalkBtnPressed(v);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Cancel is handled like release, so talking stops even when the gesture is
                    // taken away from the button.
                    v.setPressed(false);
                    delegate.st_onTalkBtnUp();
                }
                // Returning true for every action, moves included, keeps the whole gesture on this
                // button so its UP arrives here.
                return true;
            }
        });
        View cancel = contentView.findViewById(R.id.iv_cancel);
        // The landscape panel closes by a touch outside it; only the portrait one has a close button.
        cancel.setVisibility(isHor ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.st_onCloseTalkView();
                }
            }
        });
    }

    @Override
    public boolean onOutSideTouch() {
        if (delegate != null) {
            delegate.st_onOutSideDismiss();
        }
        // The delegate is told first. The base class then handles the touch as usual, and its
        // result is returned.
        return super.onOutSideTouch();
    }
}
