/*
 * Two Robolectric tests of HMHomeActivity. The first checks that the activity registers itself as
 * the static instance and opens on page 0. It also checks that the "my" tab moves the pager to the
 * last page and the device tab moves it back. The second builds the activity with SDK_INT forced
 * to S_V2. It shows that a pay-login broadcast sent from another package's context leaves
 * pay_enable_cloud at 1, while the same broadcast sent by the app resets it to 0.
 */
package com.zenbeto.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.RadioButton;

import com.zenbeto.R;
import com.zenbeto.wiget.SlideViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home: HMHomeActivity opens on the devices page and its bottom tabs turn the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HMHomeActivityTest {

    @Test
    public void bottomTabsTurnThePages() throws InterruptedException {
        HMHomeActivity activity = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        // Drains work posted during setup before the pager is read.
        ShadowLooper.idleMainLooper();
        assertSame(activity, HMHomeActivity.getInstanceActivity());
        SlideViewPager pager = activity.findViewById(R.id.home_viewpager);
        assertEquals(0, pager.getCurrentItem());

        // The "my" tab is expected to land on the last page, so the page count is read from the
        // adapter rather than fixed.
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

    @Test
    public void belowAndroid13OnlyTheAppsOwnPayLoginReachesHome() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is changed by reflection and restored in finally;
        // without the restore, later tests in the same JVM would see S_V2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        HMHomeActivity activity;
        try {
            activity = Robolectric.buildActivity(HMHomeActivity.class).setup().get();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowLooper.idleMainLooper();
        // the cloud switch the pay login resets before it asks the cloud again
        SharedPreferences pay = activity.getSharedPreferences("pay_login", Context.MODE_PRIVATE);
        pay.edit().putInt("pay_enable_cloud", 1).commit();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // The other package must be installed for createPackageContext to succeed.
        shadowOf(activity.getPackageManager()).installPackage(other);
        // Same action, but sent from a context of a different package.
        activity.createPackageContext(other.packageName, 0).sendBroadcast(new Intent("dranonix.intent.action.PAY_LOGIN_MESSAGE"));
        ShadowLooper.idleMainLooper();
        // Still 1, so the broadcast from the other package was not acted on.
        assertEquals(1, pay.getInt("pay_enable_cloud", 0));

        // as the login screen sends it once the user is logged in
        activity.sendBroadcast(new Intent("dranonix.intent.action.PAY_LOGIN_MESSAGE"));
        ShadowLooper.idleMainLooper();
        // Reset to 0 by the broadcast from the app's own context.
        assertEquals(0, pay.getInt("pay_enable_cloud", 1));
    }
}
