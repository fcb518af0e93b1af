package com.mobile.commonlibrary.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Locating the phone: once a fix is found, no location updates keep running, and its address is
 * looked up away from the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilsTest {

    /** A geocoder that notes the thread it is asked on. */
    @Implements(Geocoder.class)
    public static class ShadowNotingGeocoder {
        static volatile Thread caller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            caller = Thread.currentThread();
            return Collections.emptyList();
        }
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        // the instance keeps the application of the test that made it
        java.lang.reflect.Field instance = LocationUtils.class.getDeclaredField("uniqueInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts a location search on a phone whose GPS holds only a last known fix. */
    private static LocationManager locateWithOnlyALastKnownFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        LocationUtils.getInstance(app).startGetLocation();
        // Baidu gives no fix within 5 seconds, so the phone's own last known fix is read
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return manager;
    }

    @Test
    public void aLastKnownFixLeavesNoUpdatesRunning() {
        LocationManager manager = locateWithOnlyALastKnownFix();

        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    @Config(shadows = ShadowNotingGeocoder.class)
    public void theAddressOfALastKnownFixIsNotLookedUpOnTheMainThread() throws InterruptedException {
        ShadowNotingGeocoder.caller = null;
        locateWithOnlyALastKnownFix();
        for (int i = 0; i < 100 && ShadowNotingGeocoder.caller == null; i++) {
            Thread.sleep(20);
        }

        assertNotNull(ShadowNotingGeocoder.caller);
        assertNotEquals(Looper.getMainLooper().getThread(), ShadowNotingGeocoder.caller);
    }
}
