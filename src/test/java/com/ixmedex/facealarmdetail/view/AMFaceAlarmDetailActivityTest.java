/*
 * Opens AMFaceAlarmDetailActivity through Robolectric with an intent holding fromType 1 and an
 * Alarm whose host id is not registered, idling the main looper after setup so posted work
 * finishes. The tests then hand the open screen a second intent, press back while the enlarged
 * picture is shown, and tap the panorama picture, checking the alarm field, the overlay's
 * visibility and the latest toast.
 */
package com.ixmedex.facealarmdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmedex.R;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Face alarm detail: an open detail screen handed another alarm shows that alarm; the back key
 * closes the enlarged picture before the screen; the panorama picture answers a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class AMFaceAlarmDetailActivityTest {

    /**
     * Only the alarm's id and host id are set; nothing else about it is filled in.
     */
    private static Intent alarmIntent(String id) {
        Alarm alarm = new Alarm();
        alarm.setStrId(id);
        alarm.setStrHostId("face-host");
        return new Intent().putExtra("fromType", 1).putExtra("alarm", alarm);
    }

    @Test
    public void aNewIntentShowsItsOwnAlarm() {
        ActivityController<AMFaceAlarmDetailActivity> controller =
                Robolectric.buildActivity(AMFaceAlarmDetailActivity.class, alarmIntent("alarm-1")).setup();
        ShadowLooper.idleMainLooper();

        // newIntent goes to the running activity, whose alarm field must switch to the new id
        // instead of keeping the first.
        controller.newIntent(alarmIntent("alarm-2"));
        ShadowLooper.idleMainLooper();
        assertEquals("alarm-2", controller.get().alarm.getStrId());
    }

    @Test
    public void theBackKeyClosesTheEnlargedPictureFirst() {
        AMFaceAlarmDetailActivity activity =
                Robolectric.buildActivity(AMFaceAlarmDetailActivity.class, alarmIntent("alarm-1")).setup().get();
        ShadowLooper.idleMainLooper();
        // Called with a null picture, so only the overlay's visibility is exercised.
        activity.showBigPic(null, true);

        // Down and up are both sent, as a real key press would be; after them the overlay is gone
        // and the activity is not finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.show_big_pic_bg).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTapOnThePanoramaPictureAsksForIt() {
        AMFaceAlarmDetailActivity activity =
                Robolectric.buildActivity(AMFaceAlarmDetailActivity.class, alarmIntent("alarm-1")).setup().get();
        ShadowLooper.idleMainLooper();
        // Clears toasts raised during setup, so getLatestToast can only return one raised by the
        // tap.
        ShadowToast.reset();

        // the alarm's device is not in the list, so the download it starts says so
        activity.findViewById(R.id.img_othe_alarm_panorama).performClick();
        ShadowLooper.idleMainLooper();
        // The text is read from the toast's own view through android.R.id.message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.am_setting_login_device_not_exist_tip), toast.getText().toString());
    }
}
