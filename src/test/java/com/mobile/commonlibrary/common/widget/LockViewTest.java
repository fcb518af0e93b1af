/*
 * Draws patterns on a LockView laid out at 300 by 300 pixels by feeding touch events straight to
 * onTouchEvent, then reads what the pad hands to its callback. The callback writes into fields of
 * the test, and the locked field decides what the pad's isLocked() check sees.
 */
package com.mobile.commonlibrary.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The gesture pad: points are numbered 1 to 9 row by row, a drawn line gives the numbers met in
 * order, and nothing is accepted while the screen says it is locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockViewTest {

    /**
     * Holds the last pattern the pad reported; JUnit makes a new test instance per test, so this
     * starts null in each test.
     */
    private String drawn;
    private boolean locked;

    private LockView pad() {
        LockView view = new LockView(RuntimeEnvironment.getApplication());
        // The touch coordinates below assume exactly this size: a 3 by 3 grid of 100-pixel cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.setCallBack(new LockView.CallBack() {
            @Override
            public void onFinish(String password) {
                drawn = password;
            }

            @Override
            public boolean isLocked() {
                return locked;
            }
        });
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    /** Centre of cell (column, row) of the 300 x 300 pad. */
    private static float c(int index) {
        // Maps 0, 1 and 2 to 50, 150 and 250, the centres of the three cells along either axis.
        return 50 + 100 * index;
    }

    @Test
    public void aLineThroughTheTopRowAndDownGivesThePointNumbers() {
        LockView view = pad();
        touch(view, MotionEvent.ACTION_DOWN, c(0), c(0));
        touch(view, MotionEvent.ACTION_MOVE, c(1), c(0));
        touch(view, MotionEvent.ACTION_MOVE, c(2), c(0));
        touch(view, MotionEvent.ACTION_MOVE, c(2), c(1));
        touch(view, MotionEvent.ACTION_UP, c(2), c(2));
        // Cells (0,0), (1,0), (2,0), (2,1) and (2,2) are points 1, 2, 3, 6 and 9, since each point
        // is row times 3 plus column plus 1.
        assertEquals("12369", drawn);
    }

    @Test
    public void aPointMetTwiceCountsOnce() {
        LockView view = pad();
        touch(view, MotionEvent.ACTION_DOWN, c(1), c(1));
        touch(view, MotionEvent.ACTION_MOVE, c(1), c(2));
        touch(view, MotionEvent.ACTION_MOVE, c(1), c(1));
        touch(view, MotionEvent.ACTION_UP, c(0), c(1));
        // Meets points 5, 8, 5 again and 4; the return to 5 adds nothing, so the result is 584.
        assertEquals("584", drawn);
    }

    @Test
    public void nothingIsAcceptedWhileLocked() {
        locked = true;
        LockView view = pad();
        touch(view, MotionEvent.ACTION_DOWN, c(0), c(0));
        touch(view, MotionEvent.ACTION_UP, c(2), c(0));
        // The callback never fires, so drawn keeps its initial null.
        assertNull(drawn);
    }
}
