/*
 * Wraps a PopupWindow around a layout that is inflated once in the constructor. Subclasses look up
 * its views with findViewById and then call showBottom to anchor it at the bottom of the parent's
 * window. The context, the content view and the popup are shared with subclasses as protected
 * fields.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mobile.commonlibrary.R;

/**
 * A panel from a given layout that slides up from the bottom of the screen.
 */
public class AssCustomButtomDialog {

    protected final Context context;
    protected final View contentView;
    protected final PopupWindow popupWindow;

    public AssCustomButtomDialog(Context context, int layoutRes) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        // The popup is full width and as tall as its content, and it is focusable so it receives
        // key events such as Back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A fully transparent background drawable is set so that taps outside the popup can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /** Shows the panel at the bottom of the window of the given view. */
    public void showBottom(View parent) {
        // Showing is skipped while the activity is finishing; a context that is not an activity is
        // always shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
