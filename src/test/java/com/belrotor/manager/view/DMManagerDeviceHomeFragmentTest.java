/*
 * Checks that DMManagerDeviceHomeFragment reacts to CONNECTIVITY_ACTION broadcasts only while
 * started. The host is paused and stopped and the offline tip is forced visible; a broadcast must
 * then leave it visible. After the host starts again, the same broadcast hides the tip.
 */
package com.belrotor.manager.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The device home page follows the phone's network while it is on the screen. */
@RunWith(RobolectricTestRunner.class)
public class DMManagerDeviceHomeFragmentTest {

    @Test
    public void aStoppedPageNoLongerHearsNetworkChanges() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        DMManagerDeviceHomeFragment home = new DMManagerDeviceHomeFragment();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ShadowLooper.idleMainLooper();

        // Stops the host so the page is in the stopped state when the broadcast arrives.
        screen.pause().stop();
        View offlineTip = home.getView().findViewById(R.id.rl_network_tip);
        // Forced visible so any reaction to the broadcast would show up as a change.
        offlineTip.setVisibility(View.VISIBLE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // a listening page hides the tip on any network change
        assertEquals(View.VISIBLE, offlineTip.getVisibility());

        // back on the screen, it listens again
        screen.start();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, offlineTip.getVisibility());
        // The host was started again but not resumed, so stop then destroy closes it.
        screen.stop().destroy();
    }
}
