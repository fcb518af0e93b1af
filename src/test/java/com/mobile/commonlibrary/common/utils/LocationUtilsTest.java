package com.mobile.commonlibrary.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Locating the phone: once a fix is found, no location updates keep running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilsTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aLastKnownFixLeavesNoUpdatesRunning() {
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

        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }
}
