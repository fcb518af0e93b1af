/*
 * Runs a whole device network detection under Robolectric. CloudRestServer is started with the
 * application, and a camera is bound through TDAPIClientBase to obtain its iotId.
 * DevNetDetectManager then runs detect types 1 and 8 for that camera. The test advances the main
 * looper until the callback's onComplete hands over the result, then checks the port task and the
 * ping task in the order they were requested. The server is stopped after each test so none leaves
 * it running for the next.
 */
package com.aliyun.aiot.lv.netdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPingTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPortTaskResult;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.standin.CloudRestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Device network diagnosis: a camera bound to the account supports the detection, and its
 * port-connectivity and delay tasks come back with the camera's results.
 */
@RunWith(RobolectricTestRunner.class)
public class DevNetDetectManagerTest {

    @After
    public void tearDown() {
        CloudRestServer.stop();
    }

    @Test
    public void aBoundCameraRunsItsDetectionTasks() throws Exception {
        CloudRestServer.start(RuntimeEnvironment.getApplication());
        AtomicReference<String> iotId = new AtomicReference<>();
        TDAPIClientBase.getInstance().bindDevice("a1StandInIPC", "NETCHECKCAM00001", new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // The bind reply's data entry is the device's iotId; it is read right after
                // bindDevice returns, so the test depends on the reply having arrived by then, and
                // a failure leaves it null.
                iotId.set(String.valueOf(map.get("data")));
            }
        });
        AtomicReference<DevNetDetectResultInfo> done = new AtomicReference<>();
        // the manager holds its callback weakly, so the test keeps it, as a screen keeps its own
        DevNetDetectManager.DevNetDetectCallback callback = new DevNetDetectManager.DevNetDetectCallback() {
            @Override
            public void onFail(String taskId, int code, String detail) {
            }

            @Override
            public void onRunning(int state, DevNetBaseResult baseResult, DevNetDetectResultInfo resultInfoRef) {
            }

            @Override
            public void onComplete(DevNetDetectResultInfo result) {
                done.set(result);
            }
        };
        // Types go in a mutable list in the order the results are later read: 1 gives the port
        // task at index 0, 8 the ping task at index 1.
        DevNetDetectManager.getInstance().startTask(iotId.get(), new ArrayList<>(Arrays.asList(1, 8)), callback);
        // the results are polled every few seconds
        for (int i = 0; i < 300 && done.get() == null; i++) {
            // At most 300 rounds of 500 ms looper time, 150 s in all, so a run that never
            // completes fails the assertion below instead of hanging; the short real sleep lets
            // work on other threads progress between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
        // Keeps the callback strongly reachable until polling ends, so it cannot be collected
        // before onComplete fires.
        java.lang.ref.Reference.reachabilityFence(callback);
        assertNotNull(done.get());
        DevNetBaseResult[] tasks = done.get().getAllTasks();
        assertTrue(((DevNetPortTaskResult) tasks[0]).getPortList().get(0).isReachable());
        // The ping task's first host carries four delay samples.
        assertEquals(4, ((DevNetPingTaskResult) tasks[1]).getPingList().get(0).getDelay().size());
    }
}
