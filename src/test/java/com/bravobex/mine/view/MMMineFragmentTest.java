package com.bravobex.mine.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bravobex.R;
import com.bravobex.commontools.MfrmCommonToolsActivity;
import com.zenbeto.main.HMHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Mine tab's common tools: the row shows where the app config supports them and opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MMMineFragmentTest {

    @Test
    public void theCommonToolsRowOpensTheTools() throws InterruptedException {
        HMHomeActivity home = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the tabs take taps closer than half a second (of the wall clock) as one
        Thread.sleep(600);
        home.findViewById(com.zenbeto.R.id.bv_lin_my).performClick();
        ShadowLooper.idleMainLooper();
        View tools = home.findViewById(R.id.ll_commontools);
        assertEquals(View.VISIBLE, tools.getVisibility());

        while (shadowOf(home).getNextStartedActivity() != null) {
            // forget what the home screen started itself
        }
        tools.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MfrmCommonToolsActivity.class.getName(), next.getComponent().getClassName());
    }
}
