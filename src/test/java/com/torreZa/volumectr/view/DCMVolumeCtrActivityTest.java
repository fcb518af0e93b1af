/*
 * Taps the input-volume slider of a laid-out volume screen and checks the number shown beside it.
 * The qualifiers fix the screen size, so the slider's width, and so the tap point, are the same on
 * every run.
 */
package com.torreZa.volumectr.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torreZa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Volume: on a w360dp phone a finger's tap at 80 % of the input slider (0..255 on the
 * device) shows 83, as the volume rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DCMVolumeCtrActivityTest {

    @Test
    public void tapAtEightyPercentOfTheInputSliderShows83() {
        // Both enable extras are true, so the screen offers both the input and the output rows.
        Intent intent = new Intent().putExtra("StrProductId", "ipc-27").putExtra("ChannelNum", 1)
                .putExtra("volumeInputEnable", true).putExtra("volumeOutputEnable", true);
        // visible() attaches the window and runs layout, which the test needs because it reads the
        // slider's size and on-screen position.
        DCMVolumeCtrActivity activity = Robolectric.buildActivity(DCMVolumeCtrActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View slider = activity.findViewById(R.id.sb_volume_input);
        int[] at = new int[2];
        // Window coordinates are taken because the events below are sent to the root view, which
        // reads them in the same frame.
        slider.getLocationInWindow(at);
        // The point sits at 80 % of the slider's width from its left edge and halfway down its
        // height.
        float x = at[0] + slider.getWidth() * 0.8f;
        float y = at[1] + slider.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Sending the events to the root view lets the normal touch routing carry them down to the
        // slider.
        View window = slider.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event lands on the same spot 50 ms after the down, so the gesture is a tap and
        // not a drag.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs any update the slider posted before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("83", ((TextView) activity.findViewById(R.id.tv_volume_input)).getText().toString());
    }
}
