/*
 * Checks the group-name editor: it opens with the "name" extra filled in and refuses a name made
 * only of spaces. A padded name is trimmed and returned with result code 100 under "name".
 */
package com.dranonix.favoritegroupmodel.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dranonix.favoritegroupmodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Renaming a favourite group: a blank name is refused, a good one goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FGMEditGroupNameActivityTest {

    @Test
    public void blankNameIsRefusedAndAGoodOneReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FGMEditGroupNameActivity.class)
                .putExtra("name", "Garden");
        ActivityController<FGMEditGroupNameActivity> controller =
                Robolectric.buildActivity(FGMEditGroupNameActivity.class, intent).setup();
        FGMEditGroupNameActivity activity = controller.get();
        EditText name = activity.findViewById(R.id.et_name);
        // The "name" extra fills the field when the screen is created.
        assertEquals("Garden", name.getText().toString());

        name.setText("   ");
        activity.findViewById(R.id.tv_save).performClick();
        // Idling the looper lets any work posted by the refused save run before the screen is
        // checked for finishing.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // No result was set, so the result code is still the default, RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(activity).getResultCode());

        name.setText(" Front yard ");
        activity.findViewById(R.id.tv_save).performClick();
        // No looper idle is needed here, since the accepted save finishes inside the click itself.
        assertTrue(activity.isFinishing());
        assertEquals(100, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The surrounding spaces are trimmed from the returned name.
        assertEquals("Front yard", org.robolectric.Shadows.shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
