/*
 * Opens the server notice through its builder chain on a fixed 360 by 800 dp screen. Each test
 * checks the notice through the most recently shown dialog: the message text, that OK closes it,
 * and that a long message makes the bottom bar visible. Each test idles the main looper after
 * showing, so work posted to the main thread has run before views are checked.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.mobile.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The server notice: it opens with its message and OK closes it; a message longer than its scroll
 * area shows the bottom bar (more to read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp")
public class ServerNotifyDialogTest {

    @Test
    public void theNoticeShowsItsMessageAndOkClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The OK listener does nothing, so the close checked below comes from the dialog itself
        // and not from the listener.
        ServerNotifyDialog dialog = new ServerNotifyDialog(activity).builder().setTitle("Maintenance")
                .setMsg("The service is down tonight.").setPositiveButton(v -> { });
        dialog.show();
        ShadowLooper.idleMainLooper();
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.txt_server_notify_info);
        assertEquals("The service is down tonight.", info.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.img_server_notify_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aMessageLongerThanItsAreaShowsTheBottomBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder msg = new StringBuilder();
        // Sixty lines of text make the message taller than the scroll area on the 800 dp high
        // screen set by the qualifiers.
        for (int i = 1; i <= 60; i++) {
            msg.append("Line ").append(i).append(" of the maintenance notice.\n");
        }
        new ServerNotifyDialog(activity).builder().setTitle("Maintenance").setMsg(msg.toString()).show();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_bottom).getVisibility());
    }
}
