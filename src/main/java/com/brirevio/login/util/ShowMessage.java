package com.brirevio.login.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The message popup of the input screens: showMessage(anchor) opens it below the field it is
 * about, setMessageText(text) sets what it says. Touching outside closes it.
 */
public class ShowMessage {

    private final PopupWindow popupWindow;
    private final TextView messageText;

    public ShowMessage(Context context) {
        messageText = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        messageText.setPadding(padding, padding, padding, padding);
        messageText.setTextColor(Color.WHITE);
        messageText.setBackgroundColor(0xCCE53935);
        popupWindow = new PopupWindow(messageText, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
    }

    /**
     * Opens the popup below the anchor, moving it there if it is already open.
     */
    public void showMessage(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void setMessageText(String text) {
        messageText.setText(text);
    }

}
