/*
 * Types serial numbers into the first add step and checks either the toast that refuses them or
 * the screen that opens next. latestToast reads toast text from a custom toast view as well as
 * from a plain one. type enters a value, taps next and runs the looper, so each check sees that
 * tap's outcome.
 */
package com.zalrevio.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrevio.R;
import com.dranonix.bclstring.BCLStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** First step: the serial number typed is checked before the add screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMSerialnumberAddDeviceTest {

    /** Text of the latest toast; ToastUtils shows it in a view of its own. */
    private static String latestToast() {
        // Returns null when no toast has been shown yet.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view == null) {
            // A toast with no custom view keeps its text where ShadowToast can read it directly.
            return ShadowToast.getTextOfLatestToast();
        }
        return firstText(view);
    }

    /**
     * Depth-first search in child order; returns the text of the first TextView it reaches, or
     * null if the tree has none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private ADMSerialnumberAddDevice type(ADMSerialnumberAddDevice activity, String serial) {
        ((EditText) activity.findViewById(R.id.et_serialnum)).setText(serial);
        activity.findViewById(R.id.tv_next).performClick();
        // Runs the posted work, so a toast or a started activity from the tap is in place before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void emptyOrMalformedSerialIsRefusedAndAGoodOneOpensTheAddScreen() {
        ADMSerialnumberAddDevice activity = Robolectric.buildActivity(ADMSerialnumberAddDevice.class).setup().get();

        // Only spaces counts as empty and brings up the hint toast.
        type(activity, "  ");
        assertEquals(BCLStringUtils.getString(R.string.adm_serialnum_hint), latestToast());
        // getNextStartedActivity takes the intent off the queue, so a null here means this tap
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Letters, dashes and the wrong length give the format-error toast and not the hint.
        type(activity, "12AB-not-a-serial");
        assertEquals(BCLStringUtils.getString(R.string.adm_serialnum_code_format_error), latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(activity, "1234567890123456789012");
        // Because the refused tries left no intents, this is the intent from the valid 22-digit
        // serial.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADMAddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234567890123456789012", next.getStringExtra("Code"));
        assertEquals(2001, next.getIntExtra("FromType", 0));
    }
}
