/*
 * Opens or closes the soft keyboard for an EditText through the input method service.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard open / close for an input field.
 */
public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context) {
        // The field takes focus first, since the input method shows the keyboard for the focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding uses the field's window token, so the field must be attached to a window for
            // this to take effect.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
