package com.ixmedex.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

/**
 * The alarm list's time filter on the Persian calendar: the wheels open at the given time,
 * inside a range that starts after the first month, day and hour, and give that time back.
 */
@RunWith(RobolectricTestRunner.class)
public class IranTimeSelectorTest {

    private IranTimeSelector open(String time) {
        // attached to a window, so the wheels' posted rebuilds run
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IranTimeSelector selector = new IranTimeSelector(activity, null);
        activity.setContentView(selector);
        selector.setSelecterTime("2026-06-01 08:00", "2026-12-17 23:59");
        selector.show(time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return selector;
    }

    private static void assertShown(IranTimeSelector selector, String time) {
        assertEquals(time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
                .format(selector.getSelectedCalender().getTime()));
        int[] shown = {Integer.parseInt(selector.month_pv.getSelectedText()), Integer.parseInt(selector.day_pv.getSelectedText()),
                Integer.parseInt(selector.hour_pv.getSelectedText()), Integer.parseInt(selector.minute_pv.getSelectedText())};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(selector.selectedCalender[i + 1], shown[i]);
        }
    }

    @Test
    public void wheelsShowTheTimeTheyOpenAt() {
        assertShown(open("2026-10-15 12:30"), "2026-10-15 12:30");
        assertShown(open("2026-06-01 12:30"), "2026-06-01 12:30");
    }
}
