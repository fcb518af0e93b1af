/*
 * Builds the two-button dialog inside a started activity, passing the message to its constructor.
 * It then checks that the message appears in the title_info text once the dialog is shown.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-button dialog: a content given when it is built is shown once it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommomDialogTest {

    @Test
    public void contentGivenAtConstructionIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommomDialog dialog = new CommomDialog(activity, R.style.dialog, "Delete the file?");
        // The text view is read only after show(), when the dialog has set up its content.
        dialog.show();
        assertEquals("Delete the file?", ((TextView) dialog.findViewById(R.id.title_info)).getText().toString());
    }
}
