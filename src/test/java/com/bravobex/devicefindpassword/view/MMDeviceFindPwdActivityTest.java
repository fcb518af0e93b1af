/*
 * Tests that a scan result passed as the "result" extra to MMDeviceFindPwdActivity is shown as the
 * contact text.
 */
package com.bravobex.devicefindpassword.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.bravobex.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Find device password: the scanned text shows as the contact to send the code to. */
@RunWith(RobolectricTestRunner.class)
public class MMDeviceFindPwdActivityTest {

    /**
     * Kept in a field so tearDown can take the activity through pause, stop and destroy.
     */
    private ActivityController<MMDeviceFindPwdActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void aScanWithoutCodeShowsItsTextAsTheContact() {
        // The extra holds only contact text and no code, and the screen shows that text unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMDeviceFindPwdActivity.class)
                .putExtra("result", "carol@example.com");
        controller = Robolectric.buildActivity(MMDeviceFindPwdActivity.class, intent).setup();

        TextView contact = controller.get().findViewById(R.id.tv_contact);
        assertEquals("carol@example.com", contact.getText().toString());
    }
}
