package com.mobile.fingerprintmodule.gesture.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.fingerprintmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Gesture unlock at the start, the screen the welcome opens when a pattern is set: a wrong
 * pattern is refused with the error text, six wrong ones lock the screen, the right one lets the
 * app go on.
 */
@RunWith(RobolectricTestRunner.class)
public class FPMGestureLoginActivityTest {

    private FPMGestureLoginActivity activity;

    @Before
    public void setUp() {
        CommonUtil.saveGesturePassword(RuntimeEnvironment.getApplication(), "1235");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FPMGestureLoginActivity.class)
                .putExtra("isFromBack", true);
        activity = Robolectric.buildActivity(FPMGestureLoginActivity.class, intent).setup().get();
    }

    @Test
    public void aWrongPatternIsRefused() {
        activity.onFinish("1596");
        TextView tip = activity.findViewById(R.id.tv_setting_gesture_text);
        assertEquals("Wrong pattern, please draw again", tip.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRightPatternGoesOn() {
        activity.onFinish("1235");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(CommonUtil.isGestureLock(activity));
    }

    @Test
    public void sixWrongPatternsLockTheScreen() {
        for (int i = 0; i < 6; i++) {
            activity.onFinish("9876");
        }
        assertTrue(CommonUtil.isGestureLock(activity));
        assertTrue(activity.isLocked());

        // The lock ends after a minute: the flag is cleared and the right pattern goes on.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(CommonUtil.isGestureLock(activity));
        assertFalse(activity.isLocked());
        activity.onFinish("1235");
        assertTrue(activity.isFinishing());
    }
}
