/*
 * Tests the network check detail screen, swapping the SDK's cloud client through reflection.
 * startCheck builds the activity with a check type and a Host, then clicks the check button. Each
 * case then idles the looper once or loops in waitForTheEnd until the button is enabled again.
 * assertEnded then checks the button and the tip text. Fake clients subclass TDAPIClientBase;
 * TaskCreatingCloud answers task creation so only the poll answer varies. The controller and any
 * installed client are kept in fields, so tearDown can destroy the activity and restore the
 * default client. The last two cases use the default client and bind a camera through it.
 */
package com.torreZa.devicenetcheckdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.tddatasdk.bean.Host;
import com.torreZa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One network check of a camera: started from its button, it ends with the check's outcome
 * and the button enabled again, whatever the cloud answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMDeviceNetCheckDetailActivityTest {

    /**
     * Held in a field so tearDown can end the activity even when an assertion has failed.
     */
    private ActivityController<DCMDeviceNetCheckDetailActivity> screen;
    /**
     * Non-null only in cases that installed their own client. tearDown resets the static instance
     * only then.
     */
    private TDAPIClientBase cloud;

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            // Runs the remaining lifecycle so the activity is destroyed before the next case
            // builds another.
            screen.pause().stop().destroy();
        }
        if (cloud != null) {
            useCloud(null);
        }
    }

    /** The cloud client the app's SDK calls; null lets it pick its usual one again. */
    private static void useCloud(TDAPIClientBase client) throws Exception {
        // Writes the private static field directly. A renamed field throws NoSuchFieldException
        // and fails the case.
        Field instance = TDAPIClientBase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, client);
    }

    /**
     * Gives the host type 1 and a caption. The click happens on the test thread, so any client
     * answer delivered synchronously has already arrived when this returns.
     */
    private DCMDeviceNetCheckDetailActivity startCheck(String iotId, int networkDetectType) {
        Host host = new Host();
        host.setStrId(iotId);
        host.setStrCaption("Porch cam");
        host.setiDevTypeId(1);
        screen = Robolectric.buildActivity(DCMDeviceNetCheckDetailActivity.class, new Intent()
                .putExtra("networkDetectType", networkDetectType).putExtra("host", host)).setup();
        screen.get().findViewById(R.id.rl_check).performClick();
        return screen.get();
    }

    /** Runs the main looper until the check button is enabled again or the time is up. */
    private static void waitForTheEnd(View check, long millis) throws InterruptedException {
        // Uses a wall-clock deadline. Each pass drains the main looper and then sleeps 100 ms, so
        // 40_000 allows about 400 passes. On timeout the loop simply returns, and the caller's
        // assertEnded then fails on the still-disabled button.
        long end = System.currentTimeMillis() + millis;
        while (!check.isEnabled() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static void assertEnded(DCMDeviceNetCheckDetailActivity screen, int tip) {
        // The check counts as ended only when the button is enabled and the tip equals the given
        // string resource.
        assertTrue(screen.findViewById(R.id.rl_check).isEnabled());
        assertEquals(screen.getString(tip),
                ((TextView) screen.findViewById(R.id.tv_net_check_tip)).getText().toString());
    }

    /** A cloud that creates every check task; each case answers the polls. */
    private abstract static class TaskCreatingCloud extends TDAPIClientBase {
        @Override
        public void createDeviceCheckNetTask(String iotId, int networkDetectType, TDWebCallback delegate) {
            // Answers on the caller's thread with code 200 and a JSON string holding a task id, so
            // every subclass reaches the polling stage.
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", 200);
            answer.put("data", "{\"networkDetectTaskId\":\"task-1\"}");
            delegate.onResponse(answer);
        }
    }

    /** A bound camera of the cloud stand-in. */
    private static String boundCamera() {
        // The callback writes into this holder, and it is read right after bindDevice returns. It
        // holds a value only if the client answered synchronously. onFailure leaves it null, and a
        // null "data" becomes the text "null".
        AtomicReference<String> iotId = new AtomicReference<>();
        TDAPIClientBase.getInstance().bindDevice("a1StandInIPC", "NETCHECKCAM00003", new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                iotId.set(String.valueOf(map.get("data")));
            }
        });
        return iotId.get();
    }

    @Test
    public void eachCheckNamesItsOwnType() {
        // Pairs each detect type (1, 2, 4, 8) with the label the type row must show.
        int[][] typeAndName = {{1, R.string.dcm_device_port_connectivity}, {2, R.string.dcm_word_network_adapter},
                {4, R.string.dcm_word_network_speed}, {8, R.string.dcm_word_network_delay}};
        for (int[] check : typeAndName) {
            ActivityController<DCMDeviceNetCheckDetailActivity> opened = Robolectric.buildActivity(
                    DCMDeviceNetCheckDetailActivity.class, new Intent().putExtra("networkDetectType", check[0])).setup();
            assertEquals(opened.get().getString(check[1]),
                    ((TextView) opened.get().findViewById(R.id.tv_net_check_type)).getText().toString());
            // Each screen in the loop is destroyed here because it is not stored in the field that
            // tearDown ends.
            opened.pause().stop().destroy();
        }
    }

    @Test
    public void aTaskTheCloudFailsToCreateEndsTheCheckAsFailed() throws Exception {
        cloud = new TDAPIClientBase() {
            @Override
            public void createDeviceCheckNetTask(String iotId, int networkDetectType, TDWebCallback delegate) {
                // Task creation fails at once with an IOException, so the check never reaches
                // polling.
                delegate.onFailure(new HashMap<>(), new IOException("network unreachable"));
            }
        };
        useCloud(cloud);
        DCMDeviceNetCheckDetailActivity check = startCheck("iotcam1", 1);
        // The failure arrives during the click, so one idle runs whatever it posted.
        ShadowLooper.idleMainLooper();

        assertEnded(check, R.string.dcm_detection_failed);
    }

    @Test
    public void noResultWithinTheElevenPollsEndsTheCheckAsFailed() throws Exception {
        // Counts polls. The callback never answers, so only the screen's own poll limit can end
        // the check.
        AtomicInteger polls = new AtomicInteger();
        cloud = new TaskCreatingCloud() {
            @Override
            public void getDeviceCheckResult(String iotId, int networkDetectType, String taskId, TDWebCallback delegate) {
                // the camera has not finished the task
                polls.incrementAndGet();
            }
        };
        useCloud(cloud);
        DCMDeviceNetCheckDetailActivity check = startCheck("iotcam1", 1);
        // a poll every 3 s from the start, eleven in all
        waitForTheEnd(check.findViewById(R.id.rl_check), 40_000);

        // Exactly 11: one poll more or fewer fails the case.
        assertEquals(11, polls.get());
        assertEnded(check, R.string.dcm_detection_failed);
    }

    @Test
    public void thePortCheckShowsTheServerItTried() throws Exception {
        cloud = new TaskCreatingCloud() {
            @Override
            public void getDeviceCheckResult(String iotId, int networkDetectType, String taskId, TDWebCallback delegate) {
                Map<String, Object> answer = new HashMap<>();
                answer.put("code", 200);
                // Status SUCCESS with a port result. The port number 8443 must appear on screen as
                // the text "8443".
                answer.put("data", "{\"status\":\"SUCCESS\",\"portResult\":{\"ip\":\"203.0.113.7\",\"port\":8443,\"reachable\":true}}");
                delegate.onResponse(answer);
            }
        };
        useCloud(cloud);
        DCMDeviceNetCheckDetailActivity check = startCheck("iotcam1", 1);
        // The answer comes on the first poll, so 5 s is ample.
        waitForTheEnd(check.findViewById(R.id.rl_check), 5_000);

        assertEnded(check, R.string.dcm_detection_succeeded);
        assertEquals("203.0.113.7", ((TextView) check.findViewById(R.id.tv_dev_service_ip)).getText().toString());
        assertEquals("8443", ((TextView) check.findViewById(R.id.tv_dev_service_port)).getText().toString());
    }

    @Test
    public void theMtuCheckShowsItsResult() throws Exception {
        // No client is installed, so cloud stays null and tearDown leaves the default client in
        // place. Type 2 is the check this case names after MTU.
        DCMDeviceNetCheckDetailActivity check = startCheck(boundCamera(), 2);
        waitForTheEnd(check.findViewById(R.id.rl_check), 5_000);

        assertEnded(check, R.string.dcm_detection_succeeded);
    }

    @Test
    public void theDelayCheckEndsWhenItsResultArrives() throws Exception {
        // Same path as the case above, with detect type 8.
        DCMDeviceNetCheckDetailActivity check = startCheck(boundCamera(), 8);
        waitForTheEnd(check.findViewById(R.id.rl_check), 5_000);

        assertEnded(check, R.string.dcm_detection_succeeded);
    }
}
