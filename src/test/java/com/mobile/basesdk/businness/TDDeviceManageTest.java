package com.mobile.basesdk.businness;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The device list: a native callback looks its device up by logon handle while another thread
 * changes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDDeviceManageTest {

    @Test
    public void aCallbackLookupWhileTheListChangesDoesNotFail() throws InterruptedException {
        TDDeviceManage manage = TDDeviceManage.getInstance();
        manage.setContext(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 40; i++) {
            assertNotNull(manage.sdkCreateP2PDevice("41000000000000000000" + (10 + i), "", "41000000000000000000" + (10 + i), "admin", "abc12345"));
        }
        // the oldest device is at the tail; moving it to the front changes the list each time
        AtomicBoolean running = new AtomicBoolean(true);
        Thread mover = new Thread(() -> {
            while (running.get()) {
                manage.updateDeviceInfoIndex("4100000000000000000010");
                manage.updateDeviceInfoIndex("4100000000000000000011");
            }
        });
        mover.setDaemon(true);
        mover.start();
        try {
            for (int i = 0; i < 200000; i++) {
                assertNull(manage.getDeviceInfoByFd(-41));
            }
        } finally {
            running.set(false);
            mover.join(10000);
            for (int i = 0; i < 40; i++) {
                manage.destroyDevice("41000000000000000000" + (10 + i));
            }
        }
    }
}
