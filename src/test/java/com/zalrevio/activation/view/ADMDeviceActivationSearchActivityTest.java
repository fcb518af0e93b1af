/*
 * Runs the LAN activation flow against ShadowNetAdminJNIAPI, which holds the found devices as
 * static state. A device is added, the activity lists it, the test selects it, fills in the
 * password form and submits it. Then it reads back what the shadow stored for that MAC. tearDown
 * clears the shadow so that the next test starts with no devices.
 */
package com.zalrevio.activation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevio.R;
import com.dranonix.bclstring.BCLStringUtils;
import com.mobile.jni.ShadowNetAdminJNIAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Activation: a device found on the LAN that is not activated gets the password typed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMDeviceActivationSearchActivityTest {

    @After
    public void tearDown() {
        // The shadow's device table is static, so without this a device added here would show up
        // in later tests.
        ShadowNetAdminJNIAPI.clear();
    }

    @Test
    public void pickedDeviceIsActivatedWithThePasswordTyped() throws Exception {
        // The last argument is false, and this is the device that the assertions below expect to
        // be active after the flow.
        ShadowNetAdminJNIAPI.addLanDevice("2001", "192.168.1.40", "BB:00:00:00:00:01", 4, false);
        ADMDeviceActivationSearchActivity activity =
                Robolectric.buildActivity(ADMDeviceActivationSearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_search_device);
        // Results can arrive off the main thread, so each round sleeps 20 ms and then runs the
        // main looper. The loop stops once a row appears; after 100 rounds, about 2 s, the
        // assertion below fails.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());

        // Select-all picks the single listed device, so no row has to be tapped.
        activity.findViewById(R.id.rl_auto_search_select_all).performClick();
        // This opens the password form whose fields are filled in next.
        activity.findViewById(R.id.tv_volume_activate).performClick();
        ((EditText) activity.findViewById(R.id.edit_new_pwd)).setText("Cam12345");
        ((EditText) activity.findViewById(R.id.edit_new_pwd_confim)).setText("Cam12345");
        ((EditText) activity.findViewById(R.id.edit_reserved_info)).setText("owner@example.com");
        // Submitting the form sends the typed password and reserved info for the selected device.
        activity.findViewById(R.id.ll_device_activation).performClick();
        // Runs the posted result handling that sets the status text checked below.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the shadow's record by MAC, so the assertions check what the activation actually
        // sent and not what the screen shows.
        ShadowNetAdminJNIAPI.LanDevice device = ShadowNetAdminJNIAPI.lanDevice("BB:00:00:00:00:01");
        assertTrue(device.active);
        assertEquals("Cam12345", device.password);
        assertEquals("owner@example.com", device.reserveInfo);
        assertEquals(BCLStringUtils.getString(R.string.adm_activate_success),
                ((TextView) activity.findViewById(R.id.txt_activation_status)).getText().toString());
    }
}
