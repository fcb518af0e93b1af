/*
 * Tests the PTZ panel through its delegate. A dynamic proxy records each direction command and
 * each wiper callback name, so the tests can compare the exact order of calls. setUp lays the view
 * out at 480 by 800 so the joystick has a real size. touch() then sends events at offsets from the
 * joystick's centre. The tests cover the eight directions, throttling and stop-before-turn,
 * toolbar visibility and a cancelled wiper press.
 */
package com.garsavia.menu.vermenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garsavia.menu.midmenu.JoyStick;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.config.TDConstants.TDPTZCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The PTZ panel turns joystick drags into PTZ commands: eight directions, a stop on release and
 * on a change of direction, at most two moves per direction, none within 200 ms of the last.
 */
@RunWith(RobolectricTestRunner.class)
public class RPMVerPTZViewTest {

    /**
     * sent records the first argument of onMoveRockerEventPTZ in call order, and wiper records the
     * name of each delegate method ending in "Wiper".
     */
    private final List<Integer> sent = new ArrayList<>();
    private final List<String> wiper = new ArrayList<>();
    private RPMVerPTZView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RPMVerPTZView(activity);
        // Every other delegate method is ignored, and the handler always returns null.
        view.setPTZRockerViewDelegate((RPMVerPTZView.PTZRockerViewDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RPMVerPTZView.PTZRockerViewDelegate.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onMoveRockerEventPTZ")) {
                        sent.add((Integer) args[0]);
                    } else if (method.getName().endsWith("Wiper")) {
                        wiper.add(method.getName());
                    }
                    return null;
                }));
        // Without the measure and layout calls the joystick would have zero width and height. Then
        // r would be 0 and every touch would land at the same point.
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * The position is the joystick's centre plus (dx, dy) in the joystick's own coordinates, with
     * meta state 0. The event is recycled once it has been dispatched.
     */
    private void touch(int action, float dx, float dy) {
        JoyStick stick = view.mJoystick;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                stick.getWidth() / 2f + dx, stick.getHeight() / 2f + dy, 0);
        stick.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * 250 ms is longer than the 200 ms window, so the next move is not dropped.
     */
    private static void pastThrottle() throws InterruptedException {
        Thread.sleep(250);
    }

    @Test
    public void eachDirectionSendsItsCommandAndReleaseSendsStop() throws InterruptedException {
        // r is half the width, which pushes the touch to the rim. Diagonals use r on both axes,
        // and because screen y grows downward, a negative dy means up.
        float r = view.mJoystick.getWidth() / 2f;
        Object[][] cases = {
                {r, 0f, TDPTZCommand.TDPTZCommandRight}, {-r, 0f, TDPTZCommand.TDPTZCommandLeft},
                {0f, -r, TDPTZCommand.TDPTZCommandUp}, {0f, r, TDPTZCommand.TDPTZCommandDown},
                {r, -r, TDPTZCommand.TDPTZCommandRightUp}, {-r, -r, TDPTZCommand.TDPTZCommandLeftUp},
                {r, r, TDPTZCommand.TDPTZCommandRightDown}, {-r, r, TDPTZCommand.TDPTZCommandLeftDown},
        };
        for (Object[] c : cases) {
            sent.clear();
            // Clearing and waiting makes each case start with an empty record and outside the
            // throttle window.
            pastThrottle();
            touch(MotionEvent.ACTION_DOWN, (Float) c[0], (Float) c[1]);
            touch(MotionEvent.ACTION_UP, (Float) c[0], (Float) c[1]);
            // Each press-and-release gives exactly the direction's command followed by a stop.
            assertEquals(Arrays.asList(((TDPTZCommand) c[2]).getValue(), TDPTZCommand.TDPTZCommandStop.getValue()), sent);
        }
    }

    @Test
    public void movesAreThrottledAndChangeOfDirectionStopsFirst() throws InterruptedException {
        float r = view.mJoystick.getWidth() / 2f;
        int right = TDPTZCommand.TDPTZCommandRight.getValue();
        int up = TDPTZCommand.TDPTZCommandUp.getValue();
        int stop = TDPTZCommand.TDPTZCommandStop.getValue();
        pastThrottle();
        touch(MotionEvent.ACTION_DOWN, r, 0);
        // The first repeat records the direction with a stop and moves again at once; a repeat
        // within the 200 ms is dropped.
        touch(MotionEvent.ACTION_MOVE, r, 0);
        touch(MotionEvent.ACTION_MOVE, r, 0);
        // The move right, a stop with a second right from the first repeat, and nothing from the
        // second repeat.
        assertEquals(Arrays.asList(right, stop, right), sent);
        // Three repeats spaced past the window add only one more right, which brings the direction
        // to its limit.
        for (int i = 0; i < 3; i++) {
            pastThrottle();
            touch(MotionEvent.ACTION_MOVE, r, 0);
        }
        // At most two moves go out while the direction holds.
        assertEquals(Arrays.asList(right, stop, right, right), sent);
        pastThrottle();
        // A turn stops and sends the new direction in the same callback.
        touch(MotionEvent.ACTION_MOVE, 0, -r);
        assertEquals(Arrays.asList(right, stop, right, right, stop, up), sent);
        pastThrottle();
        // A spaced repeat of up sends up again, and the release sends a stop.
        touch(MotionEvent.ACTION_MOVE, 0, -r);
        touch(MotionEvent.ACTION_UP, 0, -r);
        assertEquals(Arrays.asList(right, stop, right, right, stop, up, up, stop), sent);
    }

    @Test
    public void toolbarFollowsTheLatestAbilities() {
        TDPtzAbilityInfo directionOnly = new TDPtzAbilityInfo();
        directionOnly.setDirection(true);
        view.setBtnsVisible(directionOnly);
        assertEquals(View.GONE, view.llToolbar.getVisibility());
        TDPtzAbilityInfo withPreset = new TDPtzAbilityInfo();
        withPreset.setDirection(true);
        withPreset.setPreset(true);
        view.setBtnsVisible(withPreset);
        assertEquals(View.VISIBLE, view.llToolbar.getVisibility());
    }

    @Test
    public void aCancelledWiperPressStopsTheWiper() {
        // A down and then a cancel at (5, 5) on the wiper button; the cancel must produce a stop
        // just as a release would.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0);
            view.mTvWiper.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(Arrays.asList("onClickStartWiper", "onClickStopWiper"), wiper);
    }
}
