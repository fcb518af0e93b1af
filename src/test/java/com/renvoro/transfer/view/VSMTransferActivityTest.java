/*
 * Opens the cloud storage transfer screen through ARouter and checks the fields it fills from the
 * route's extras. The route carries the device and host ids as strings, and the device groups and
 * the active package as objects. Navigating from the application records the start intent, which
 * is then used to build the activity so it reads the same extras. The second test leaves the
 * groups out to see what the screen keeps then.
 */
package com.renvoro.transfer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Cloud storage transfer: the cloud storage screen hands the transfer screen the package and the
 * devices as objects through the router; the screen reads them and offers every device but the package's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VSMTransferActivityTest {

    @Test
    public void theTransferScreenReadsThePackageAndOffersTheOtherDevices() {
        Application app = RuntimeEnvironment.getApplication();
        // The route table is registered before ARouter.init so the path below can be resolved.
        RouteTables.register(app);
        ARouter.init(app);
        VSMActive active = new VSMActive();
        active.setOrderId("1001");
        active.setStartTime("2027-12-16 10:00:00");
        active.setEndTime("2028-01-16 10:00:00");
        List<VSMCloudStorageGroup> groups = new ArrayList<>();
        groups.add(group("iotPorch", "Porch cam"));
        VSMCloudStorageGroup yard = group("iotYard", "Yard cam");
        yard.setVsmActives(new ArrayList<>(List.of(active)));
        groups.add(yard);

        // withObject hands the list and the package over as objects, which ARouter serialises
        // through its serialization service.
        ARouter.getInstance().build("/renvoro/transfer/view/VSMTransferActivity")
                .withString("deviceId", "iotPorch").withString("hostId", "iotPorch")
                .withObject("vsmCloudStorageGroups", groups).withObject("vsmActive", active)
                .navigation(app);
        // Robolectric does not start the screen on navigation; it records the intent, which is
        // taken here to build the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        VSMTransferActivity screen = Robolectric.buildActivity(VSMTransferActivity.class, started).setup().get();

        assertEquals("1001", screen.mVSMActive.getOrderId());
        // Two groups went in and one is expected back: the porch camera, whose id matches the
        // deviceId passed, is expected to be dropped.
        assertEquals(1, screen.vsmCloudStorageGroups.size());
        assertEquals("Yard cam", screen.vsmCloudStorageGroups.get(0).getDeviceName());
    }

    @Test
    public void theTransferScreenOpensWithoutADeviceList() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);
        ARouter.getInstance().build("/renvoro/transfer/view/VSMTransferActivity")
                .withString("deviceId", "iotPorch").withString("hostId", "iotPorch")
                .withObject("vsmActive", new VSMActive()).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        VSMTransferActivity screen = Robolectric.buildActivity(VSMTransferActivity.class, started).setup().get();

        // Without the extra the list stays null rather than becoming empty, and the screen still
        // opens.
        assertNull(screen.vsmCloudStorageGroups);
    }

    /**
     * Uses the same id as host and channel, so a match on either finds the device.
     */
    private static VSMCloudStorageGroup group(String id, String name) {
        VSMCloudStorageGroup g = new VSMCloudStorageGroup();
        g.setHostId(id);
        g.setChannelId(id);
        g.setDeviceName(name);
        return g;
    }
}
