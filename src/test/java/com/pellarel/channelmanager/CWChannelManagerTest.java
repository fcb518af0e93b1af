/*
 * Places a CWChannelManager inside a real Activity on a 360x800 dp screen, loads three channels,
 * toggles the favourites flag on and off, then drags rows with synthesized touch events. The drag
 * helper sends a down event, waits past the long-press timeout, moves in steps and lifts. Between
 * events it idles the main looper, so posted work runs in between.
 */
package com.pellarel.channelmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.pellarel.R;
import com.pellarel.channelmanager.bean.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The channel list of live view: rows are sorted by holding one and dropping it on another. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp")
public class CWChannelManagerTest {

    @Test
    public void rowsCanBeDraggedAgainAfterTheFavouritesGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CWChannelManager manager = new CWChannelManager(activity);
        activity.setContentView(manager);
        List<ChannelBean> channels = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // Each channel gets its index i in two numeric fields and the caption Camera i; the
            // remaining arguments are the same for all three.
            channels.add(new ChannelBean("c" + i, "Camera " + i, i, "", i, 1, false, false, false));
        }
        manager.updateData(channels);
        // the favourites group was shown, then a normal group
        manager.setFromFavouriteGroup(true);
        manager.setFromFavouriteGroup(false);
        // Idling runs whatever the two calls posted before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = manager.findViewById(R.id.drag_recycle_view);
        // held half way into the third row: the first row passes the second one
        drag(rows.getChildAt(0), rows.getChildAt(2));

        // The checks read the list given to updateData, so the drag must reorder that very list.
        assertEquals("Camera 2", channels.get(0).getStrCaption());
        assertEquals("Camera 1", channels.get(1).getStrCaption());
    }

    /** Holds a row (long press), moves it in steps onto another row, and lifts. */
    private static void drag(View from, View to) {
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        to.getLocationInWindow(b);
        // Window coordinates of each row's centre are used, since the events are dispatched to the
        // root view.
        float x = a[0] + from.getWidth() / 2f;
        float y0 = a[1] + from.getHeight() / 2f;
        float y1 = b[1] + to.getHeight() / 2f;
        View window = from.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        // Waiting 200 ms past the long-press timeout lets the long press fire and start the drag
        // before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        for (int i = 1; i <= 15; i++) {
            // Math.min(i, 12) / 12 reaches the target centre at step 12 (step 6 is half way);
            // steps 13 to 15 repeat it, so the finger rests on the target.
            float y = y0 + (y1 - y0) * Math.min(i, 12) / 12;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // 50 ms per step lets each move's scrolling and swapping run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
        // 500 ms after lifting lets the drop settle before the assertions read the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
