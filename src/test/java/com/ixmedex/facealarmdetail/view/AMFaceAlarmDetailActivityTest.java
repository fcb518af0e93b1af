package com.ixmedex.facealarmdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ixmedex.R;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Face alarm detail: an open detail screen handed another alarm shows that alarm; the back key
 * closes the enlarged picture before the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AMFaceAlarmDetailActivityTest {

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

        controller.newIntent(alarmIntent("alarm-2"));
        ShadowLooper.idleMainLooper();
        assertEquals("alarm-2", controller.get().alarm.getStrId());
    }

    @Test
    public void theBackKeyClosesTheEnlargedPictureFirst() {
        AMFaceAlarmDetailActivity activity =
                Robolectric.buildActivity(AMFaceAlarmDetailActivity.class, alarmIntent("alarm-1")).setup().get();
        ShadowLooper.idleMainLooper();
        activity.showBigPic(null, true);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.show_big_pic_bg).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
