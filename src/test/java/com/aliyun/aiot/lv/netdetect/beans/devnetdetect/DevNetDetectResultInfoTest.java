/*
 * Checks DevNetDetectResultInfo without any network. Tasks are created in the loading state per
 * detect type, then updated with success JSON, task ids or errors. Completion is asserted only
 * once every created type holds a success or an error. The casts show the mapping: type 1 parses
 * into a port result, 2 into MTU, 4 into bandwidth and 8 into ping. A third test checks how
 * DevNetTaskState sorts state codes into loading, create failure and execute failure.
 */
package com.aliyun.aiot.lv.netdetect.beans.devnetdetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBandWidthTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetMtuTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPingTaskResult;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetPortTaskResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DevNetDetectResultInfoTest {

    @Test
    public void successRepliesAreParsedPerDetectType() throws Exception {
        DevNetDetectResultInfo info = new DevNetDetectResultInfo();
        for (int type : new int[]{1, 2, 4, 8}) {
            // Each type is created first in the loading state; each updateTaskSuccess call below
            // then returns that type's parsed result.
            info.createLoadingStateTask(type);
        }
        // Each reply is keyed by its type's own name; the second port entry, with reachable false,
        // checks that a false flag survives parsing.
        DevNetPortTaskResult port = (DevNetPortTaskResult) info.updateTaskSuccess(1, "p1", new JSONObject(
                "{\"portResult\":[{\"ip\":\"127.0.0.1\",\"port\":8080,\"reachable\":true},{\"ip\":\"127.0.0.1\",\"port\":9,\"reachable\":false}]}"));
        DevNetMtuTaskResult mtu = (DevNetMtuTaskResult) info.updateTaskSuccess(2, "m1", new JSONObject(
                "{\"mtuResult\":[{\"ip\":\"127.0.0.1\",\"mtu\":1500}]}"));
        DevNetBandWidthTaskResult bw = (DevNetBandWidthTaskResult) info.updateTaskSuccess(4, "b1", new JSONObject(
                "{\"bandwidthResult\":{\"uploadSpeed\":[\"1.5\",\"2\"],\"downloadSpeed\":[\"8\"]}}"));
        // A delay of -1 among the samples is kept in place, so the list reads 3, -1, 5 as sent.
        DevNetPingTaskResult ping = (DevNetPingTaskResult) info.updateTaskSuccess(8, "g1", new JSONObject(
                "{\"pingResult\":[{\"ip\":\"127.0.0.1\",\"delay\":[3,-1,5]}]}"));

        assertEquals(2, port.getPortList().size());
        assertEquals(8080, port.getPortList().get(0).getPort());
        assertTrue(port.getPortList().get(0).isReachable());
        assertFalse(port.getPortList().get(1).isReachable());
        assertEquals(1500, mtu.getMtuList().get(0).getMtu());
        assertEquals(Arrays.asList("1.5", "2"), bw.getUploadSpeed());
        assertEquals(Arrays.asList("8"), bw.getDownloadSpeed());
        assertEquals(Arrays.asList(3, -1, 5), ping.getPingList().get(0).getDelay());
        // The task id passed along with the success is stored on the returned result.
        assertEquals("g1", ping.getNetworkDetectTaskId());
        // All four types now hold a success, so the info counts as complete.
        assertTrue(info.allTaskComplete());
    }

    @Test
    public void completionWaitsForEveryTypeAndKeepsOrder() {
        DevNetDetectResultInfo info = new DevNetDetectResultInfo();
        // Type 8 is created before type 1, so the result array below must keep creation order
        // rather than sort by type.
        info.createLoadingStateTask(8);
        info.createLoadingStateTask(1);
        // Setting a task id alone leaves the task loading, so completion is still false.
        info.updateTaskId(8, "created");
        assertFalse(info.allTaskComplete());
        info.updateTaskError(8, 0x40000020, "FAIL");
        // Type 1 is still loading after type 8 failed, so one error is not enough.
        assertFalse(info.allTaskComplete());
        // A create failure code, 0x10000 plus the HTTP status; the returned result carries the
        // message.
        DevNetBaseResult failed = info.updateTaskError(1, 0x10000 | 404, "not found");
        assertTrue(info.allTaskComplete());
        assertEquals("not found", failed.getErrorMsg());
        DevNetBaseResult[] all = info.getAllTasks();
        // Index 0 is type 8, and it still holds the id set before its failure.
        assertEquals(8, all[0].getNetworkDetectType());
        assertEquals("created", all[0].getNetworkDetectTaskId());
        assertEquals(1, all[1].getNetworkDetectType());
    }

    @Test
    public void statesSplitIntoLoadingCreateAndExecuteFailures() {
        // State 0 counts as loading, and success does not.
        assertTrue(DevNetTaskState.isStateLoading(0));
        assertFalse(DevNetTaskState.isStateLoading(DevNetTaskState.STATE_SUCCESS));
        // the support check and create call add 0x10000, e.g. HTTP 404 -> 0x10194
        assertTrue(DevNetTaskState.isStateFailCreate(0x10194));
        assertFalse(DevNetTaskState.isStateFailExecute(0x10194));
        // NetworkDetectTask failures carry 0x40000000, e.g. a device-side FAIL
        assertTrue(DevNetTaskState.isStateFailExecute(0x40000020));
        assertFalse(DevNetTaskState.isStateFailCreate(0x40000020));
        // Success counts as neither kind of failure.
        assertFalse(DevNetTaskState.isStateFailCreate(DevNetTaskState.STATE_SUCCESS));
    }
}
