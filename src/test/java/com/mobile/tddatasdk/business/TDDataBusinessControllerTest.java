/*
 * Exercises TDDataBusinessController's system settings and local device list against
 * ShadowBusinessJNIAPI, whose state is reset around every test. Settings come back through
 * getSystemConfig, whether written by setSystemConfig or pushed as raw JSON through
 * BusinessJNIAPI. Hosts added with addLocalP2PHost come back sorted through getAllHostsBySortType
 * and can be deleted by id.
 */
package com.mobile.tddatasdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mobile.common.vo.SystemConfig;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataConstants;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.jni.ShadowBusinessJNIAPI;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's system settings as the SDK stores them (JSON kept by the native SDK stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TDDataBusinessControllerTest {

    /**
     * Annotated as both setup and teardown, so each test starts and ends with nothing left stored
     * by another test.
     */
    @Before
    @After
    public void tearDown() {
        ShadowBusinessJNIAPI.reset();
    }

    @Test
    public void systemConfigSurvivesAWriteAndReadRoundTrip() {
        SystemConfig config = new SystemConfig();
        config.setMobile_net_notify(1);
        config.setMobile_net_flow(2);
        config.setAlarm_push(1);
        config.setScreenshots_number(4);
        config.setSplit_snap(1);
        config.setDownload_picture(1);
        config.setOnlyWifiDownloadVideo(1);

        // The controller is a singleton, so the write and the read go through the same instance.
        TDDataBusinessController.getInstance().setSystemConfig(config);
        SystemConfig read = TDDataBusinessController.getInstance().getSystemConfig();

        // Stored keys differ from the field names (mobile_net_flow is read from net_flow, as the
        // next test shows), so each field is checked on its own.
        assertEquals(1, read.getMobile_net_notify());
        assertEquals(2, read.getMobile_net_flow());
        assertEquals(1, read.getAlarm_push());
        assertEquals(4, read.getScreenshots_number());
        assertEquals(1, read.getSplit_snap());
        assertEquals(1, read.getDownload_picture());
        assertEquals(1, read.getOnlyWifiDownloadVideo());
    }

    @Test
    public void systemConfigParsingRules() {
        // The two newer keys are optional and read as 0.
        BusinessJNIAPI.GetInstance().buss_sdk_set_system_config("{\"net_notify\":1,\"net_flow\":3,"
                + "\"alarm_push\":1,\"auto_check_update\":1,\"show_model\":2,\"link_mix_channel\":1,"
                + "\"screenshots_number\":9,\"disk_reserved_space\":500,\"split_snap\":1}");
        // The JSON carries net_flow 3 and disk_reserved_space 500 but neither download_picture nor
        // the Wi-Fi-only key, so those two read as 0.
        SystemConfig old = TDDataBusinessController.getInstance().getSystemConfig();
        assertEquals(3, old.getMobile_net_flow());
        assertEquals(500, old.getDisk_reserved_space());
        assertEquals(0, old.getDownload_picture());
        assertEquals(0, old.getOnlyWifiDownloadVideo());

        // A required key missing: a config with nothing set.
        BusinessJNIAPI.GetInstance().buss_sdk_set_system_config("{\"net_notify\":1,\"download_picture\":1}");
        // download_picture is present as 1 here and still reads 0: once a required key is missing,
        // no field is filled, not even the ones given.
        SystemConfig broken = TDDataBusinessController.getInstance().getSystemConfig();
        assertEquals(0, broken.getMobile_net_notify());
        assertEquals(0, broken.getDownload_picture());
    }

    /**
     * Builds a host whose product id equals its id and whose password is derived from the id, so a
     * read can be matched to its source. The QR code is never set here.
     */
    private static Host host(String id, String caption, int channels) {
        Host h = new Host();
        h.setStrId(id);
        h.setStrCaption(caption);
        h.setStrProductId(id);
        h.setUsername("admin");
        h.setPassword("pw-" + id);
        h.setiConnType(0);
        h.setiDevTypeId(1);
        h.setiChannelCount(channels);
        return h;
    }

    @Test
    public void localDevicesAreListedWithTheValuesGiven() {
        TDDataBusinessController controller = TDDataBusinessController.getInstance();
        controller.addLocalP2PHost(host("DEV-B", "Garage", 1));
        // Garage is added first, so Attic leading the name sort shows that the sort, not insertion
        // order, decided the order.
        controller.addLocalP2PHost(host("DEV-A", "Attic", 4));

        List<Host> byName = controller.getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortName);
        assertEquals(2, byName.size());
        Host attic = byName.get(0);
        assertEquals("DEV-A", attic.getStrId());
        assertEquals("Attic", attic.getStrCaption());
        assertEquals("pw-DEV-A", attic.getPassword());
        // An empty QR code is filled with the product id before the device is stored.
        assertEquals("DEV-A", attic.getStrQrcode());
        // Channels are numbered from 1 and named after their number when they have no caption.
        assertEquals(4, attic.getChannels().size());
        assertEquals(1, attic.getChannels().get(0).getiNum());
        assertEquals("Channel1", attic.getChannels().get(0).getStrCaption());

        // Deleting by id leaves only Garage, listed here with the creation-time sort type.
        controller.deleteLocalHost("DEV-A");
        List<Host> left = controller.getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
        assertEquals(1, left.size());
        assertEquals("Garage", left.get(0).getStrCaption());
    }
}
