/*
 * Writes diagnosis history for two devices through DevNetTaskRepository and reads it back. The
 * data is three group runs with their detect types, optional error codes and times, plus sub-task
 * rows per detect type for one run. observeTasks is read through its first emission and queryTask
 * through a blocking get. Both run on one worker thread so the database calls stay off the main
 * thread.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetDatabase;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetTaskDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The diagnosis history as the screens keep it: a group task per run, a sub task per detect type,
 * read back through the Room database.
 */
@RunWith(RobolectricTestRunner.class)
public class DevNetTaskRepositoryTest {

    @Test
    public void historyKeepsRunsAndTheirSubTasks() throws Exception {
        // Room refuses the main thread; the screens run these calls on Schedulers.io() too.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            // get waits for the worker and rethrows any assertion failure inside it wrapped in an
            // ExecutionException, so the test still fails.
            io.submit(this::writeAndReadBack).get();
        } finally {
            // Shutting down in finally stops the worker thread even when the body fails.
            io.shutdown();
        }
    }

    /**
     * Returns Void so the method reference is a Callable, and the Future from submit reports its
     * outcome.
     */
    private Void writeAndReadBack() {
        DevNetTaskRepository repository = new DevNetTaskRepository(
                DevNetDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao());

        repository.insertTask("iot-1", "group-1", Arrays.asList(1, 8), null, "2026年01月02 03:04:05");
        repository.insertTask("iot-1", "group-2", Arrays.asList(2), 65540, "2026年01月03 03:04:05");
        repository.insertTask("iot-2", "group-3", Arrays.asList(4), null, "2026年01月04 03:04:05");
        // Group, detect type, device task id, state, error message and time, in that order, as the
        // detail assertions read them back.
        repository.insertPortTask("group-1", 1, "net-task-1", 0, null, "t0");
        // a later report for the same device task replaces the row
        repository.insertPortTask("group-1", 1, "net-task-1", 1, null, "t1");
        repository.insertPortTask("group-1", 8, "net-task-8", 0x40000020, "FAIL", "2026年01月02 03:04:06");

        // Only iot-1's two runs come back, with the later run first.
        List<DevNetGroupTask> groups = repository.observeTasks("iot-1").blockingFirst();
        assertEquals(2, groups.size());
        assertEquals("group-2", groups.get(0).getGroupTaskId());
        // The stored time is read back in dash-separated form.
        assertEquals("2026-01-03 03:04:05", groups.get(0).getInvokeTime());
        assertEquals(Integer.valueOf(65540), groups.get(0).getErrorCode());
        assertEquals(Arrays.asList(1, 8), groups.get(1).getDetectTypes());
        // A run stored without an error code keeps it null.
        assertNull(groups.get(1).getErrorCode());

        DevNetTaskDetail detail = repository.queryTask("iot-1", "group-1").blockingGet();
        assertEquals("group-1", detail.groupTask.getTaskId());
        assertEquals(2, detail.subTasks.size());
        // Only one row remains for type 1, and it holds the later state 1.
        assertEquals(Integer.valueOf(1), detail.subTasks.get(0).getState());
        assertEquals(Integer.valueOf(0x40000020), detail.subTasks.get(1).getState());
        assertEquals("FAIL", detail.subTasks.get(1).getErrorMessage());
        assertEquals("2026-01-02 03:04:06", detail.subTasks.get(1).getInvokeTime());
        // A group id looked up under another device's iotId finds nothing.
        assertNull(repository.queryTask("iot-2", "group-1").blockingGet());
        return null;
    }
}
