/*
 * Robolectric test of the modify-password screen. Typing into the new-password field updates the
 * strength label on each change, checked with one password for each of four levels. A tap on the
 * modify button, with a confirmation that differs from the new password, raises a popup with the
 * mismatch message.
 */
package com.brirevio.modifypwd.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevio.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Modify password: the strength of the new password shows while it is typed, and two
 * different new passwords are refused with the code's message.
 */
@RunWith(RobolectricTestRunner.class)
public class UMModifyPwdActivityTest {

    @Test
    public void strengthIsShownAndDifferentRepeatsAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        UMModifyPwdActivity activity = Robolectric.buildActivity(UMModifyPwdActivity.class).setup().get();
        EditText newPassword = activity.findViewById(R.id.edt_modify_password_new);
        TextView level = activity.findViewById(R.id.tv_password_lv);

        // Eight letters of one kind is not allowed.
        newPassword.setText("abcdefgh");
        assertEquals(app.getString(R.string.um_strength_status_not_allow), level.getText().toString());
        // Letters with digits, two kinds including digits, is weak.
        newPassword.setText("abcd1234");
        assertEquals(app.getString(R.string.um_strength_status_weak), level.getText().toString());
        // Lower and upper case, two kinds without digits, is medium.
        newPassword.setText("abcdEFGH");
        assertEquals(app.getString(R.string.um_strength_status_medium), level.getText().toString());
        // Lower case, upper case and digits, three kinds, is strong.
        newPassword.setText("abcdEF12");
        assertEquals(app.getString(R.string.um_strength_status_strong), level.getText().toString());

        ((EditText) activity.findViewById(R.id.edt_modify_password_before)).setText("Oldpass12");
        ((EditText) activity.findViewById(R.id.edt_modify_password_second)).setText("abcdEF13");
        // abcdEF12 and abcdEF13 differ only in their last character, so the refusal comes from the
        // comparison and not from strength or length.
        activity.findViewById(R.id.text_modify_password).performClick();
        ShadowLooper.idleMainLooper();

        // The mismatch message is read from the latest popup's single TextView.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(R.string.um_modify_password_second_new),
                ((TextView) popup.getContentView()).getText().toString());
    }
}
