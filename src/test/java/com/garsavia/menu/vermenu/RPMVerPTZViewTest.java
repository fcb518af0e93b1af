package com.garsavia.menu.vermenu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garsavia.menu.midmenu.JoyStick;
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

    private final List<Integer> sent = new ArrayList<>();
    private RPMVerPTZView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new RPMVerPTZView(activity);
        view.setPTZRockerViewDelegate((RPMVerPTZView.PTZRockerViewDelegate) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RPMVerPTZView.PTZRockerViewDelegate.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onMoveRockerEventPTZ")) {
                        sent.add((Integer) args[0]);
                    }
                    return null;
                }));
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void touch(int action, float dx, float dy) {
        JoyStick stick = view.mJoystick;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                stick.getWidth() / 2f + dx, stick.getHeight() / 2f + dy, 0);
        stick.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void pastThrottle() throws InterruptedException {
        Thread.sleep(250);
    }

    @Test
    public void eachDirectionSendsItsCommandAndReleaseSendsStop() throws InterruptedException {
        float r = view.mJoystick.getWidth() / 2f;
        Object[][] cases = {
                {r, 0f, TDPTZCommand.TDPTZCommandRight}, {-r, 0f, TDPTZCommand.TDPTZCommandLeft},
                {0f, -r, TDPTZCommand.TDPTZCommandUp}, {0f, r, TDPTZCommand.TDPTZCommandDown},
                {r, -r, TDPTZCommand.TDPTZCommandRightUp}, {-r, -r, TDPTZCommand.TDPTZCommandLeftUp},
                {r, r, TDPTZCommand.TDPTZCommandRightDown}, {-r, r, TDPTZCommand.TDPTZCommandLeftDown},
        };
        for (Object[] c : cases) {
            sent.clear();
            pastThrottle();
            touch(MotionEvent.ACTION_DOWN, (Float) c[0], (Float) c[1]);
            touch(MotionEvent.ACTION_UP, (Float) c[0], (Float) c[1]);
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
        // The first repeat records the direction with a stop; its move waits for the 200 ms.
        touch(MotionEvent.ACTION_MOVE, r, 0);
        assertEquals(Arrays.asList(right, stop), sent);
        for (int i = 0; i < 3; i++) {
            pastThrottle();
            touch(MotionEvent.ACTION_MOVE, r, 0);
        }
        // At most two moves go out while the direction holds.
        assertEquals(Arrays.asList(right, stop, right, right), sent);
        pastThrottle();
        touch(MotionEvent.ACTION_MOVE, 0, -r);
        pastThrottle();
        touch(MotionEvent.ACTION_MOVE, 0, -r);
        touch(MotionEvent.ACTION_UP, 0, -r);
        assertEquals(Arrays.asList(right, stop, right, right, stop, up, stop), sent);
    }
}
