/*
 * Builds the mode-select screen with Robolectric and checks that clicking two mode rows leaves the
 * stored mode unchanged and keeps the screen open, while clicking save stores the last row clicked
 * and closes the screen.
 */
package com.belrotor.manager.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrotor.R;
import com.mobile.commonlibrary.common.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking the device list's display mode: only a saved choice is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DMModelSelectViewControllerTest {

    @Test
    public void theSavedModeIsTheLastOnePicked() {
        DMModelSelectViewController screen = Robolectric.buildActivity(DMModelSelectViewController.class).setup().get();
        // The stored mode is read before any click, so the later check proves that row clicks
        // alone did not write it.
        int before = AppUtils.getModelSelectType(screen);

        screen.findViewById(R.id.rl_minimalist_model).performClick();
        screen.findViewById(R.id.rl_lite_model).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(before, AppUtils.getModelSelectType(screen));

        screen.findViewById(R.id.rl_save).performClick();
        assertTrue(screen.isFinishing());
        // The minimalist row was clicked first and the lite row last, and the stored value is 1
        // once saved.
        assertEquals(1, AppUtils.getModelSelectType(screen));
    }
}
