package com.zenbeto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.zenbeto.R;
import com.zenbeto.wiget.SlideViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Home: HMHomeActivity opens on the devices page and its bottom tabs turn the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HMHomeActivityTest {

    @Test
    public void bottomTabsTurnThePages() throws InterruptedException {
        HMHomeActivity activity = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertSame(activity, HMHomeActivity.getInstanceActivity());
        SlideViewPager pager = activity.findViewById(R.id.home_viewpager);
        assertEquals(0, pager.getCurrentItem());

        int pages = pager.getAdapter().getCount();
        // the tabs take taps closer than half a second (of the wall clock) as one
        Thread.sleep(600);
        activity.findViewById(R.id.bv_lin_my).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(pages - 1, pager.getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.bv_rad_my)).isChecked());

        Thread.sleep(600);
        activity.findViewById(R.id.bv_lin_device).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
    }
}
