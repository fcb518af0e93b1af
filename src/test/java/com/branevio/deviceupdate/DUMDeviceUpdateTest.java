/*
 * Follows a camera firmware update end to end under Robolectric. The published firmware is set
 * through the tdsdk.standin.firmware system property as a version and a date joined by a bar.
 * loggedOnCamera registers a camera in the data SDK and the easy SDK and logs it on. The first
 * test runs the update check, opens DUMDeviceUpdate, starts the update and polls until the success
 * layout shows. The second starts from an update found over P2P, and the third drives an Aliyun
 * camera's offer, update and status calls directly; every polling loop drains the main looper
 * through idle.
 */
package com.branevio.deviceupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranonix.easylive.start.StandIns;
import com.branevio.R;
import com.branevio.checkupdate.DUMCheckUpdateThread;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.bean.CloudVersionInfo;
import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.standin.FirmwareStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.tdalisdk.TDAliDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Device firmware update: the firmware the cloud publishes (FirmwareStandIn) is found for
 * a logged-on camera and shown with its date; "Update now" shows the progress while the camera
 * downloads and installs it, then success, and the camera runs the new version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DUMDeviceUpdateTest {

    private static final String ID = "3600000000000000000001";

    @After
    public void tearDown() {
        // Cleared after every test, so a firmware published by one test is not seen by the next;
        // the second test sets none of its own.
        System.clearProperty("tdsdk.standin.firmware");
    }

    /** A one-channel P2P camera saved in the device list and logged on, as the list does. */
    private static TDDeviceBaseInfo loggedOnCamera(String id) {
        Host device = new Host();
        device.setStrId(id);
        // The product id equals the device id, and the update screen below is opened by
        // StrProductId.
        device.setStrProductId(id);
        device.setiDevTypeId(1);
        device.setiChannelCount(1);
        device.setUsername("admin");
        device.setPassword("abc12345");
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        // The easy device is created with the same id and credentials saved on the host.
        TDEasySDK.getInstance().createEasyDevice(id, 0, TDDevConnInfo.getP2PDeviceInfo("", id, "admin", "abc12345"));
        // The device info is looked up by the same id and logged on, and the looper is drained so
        // a logon answer posted to the main thread is handled before the camera is returned.
        TDDeviceBaseInfo camera = TDDeviceManage.getInstance().getDeviceInfo(id);
        camera.logonDevice();
        idle();
        return camera;
    }

    @Test
    public void publishedFirmwareIsShownDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Version 1.1.0 is published with its date; the two parts, split at the bar, are what the
        // update screen must show.
        System.setProperty("tdsdk.standin.firmware", "1.1.0|2026-12-01");
        StandIns.sdkStarted(app);
        // the device list's logon of the camera
        TDDeviceBaseInfo camera = loggedOnCamera(ID);
        // getIsOnline returning 1 confirms the logon went through before the update check runs.
        assertEquals(1, camera.getIsOnline());
        // the device list queues the camera for the update check
        DUMCheckUpdateThread.getInstance().addCheckUpdateHost(ID);
        // checkNextUpdateInfo starts the check for the queued camera, and the loop below polls for
        // its result for up to 100 rounds of 50 ms, about five seconds.
        DUMCheckUpdateThread.getInstance().checkNextUpdateInfo();
        for (int i = 0; i < 100 && DUMCheckUpdateThread.getInstance().getCloudUpdateInfoByDeviceId(ID) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(DUMCheckUpdateThread.getInstance().getCloudUpdateInfoByDeviceId(ID));

        DUMDeviceUpdate screen = Robolectric.buildActivity(DUMDeviceUpdate.class,
                new Intent().putExtra("StrProductId", ID)).setup().get();
        idle();
        // The version and the date appear in separate views, each matching its half of the
        // property.
        assertEquals("1.1.0", ((TextView) screen.findViewById(R.id.txt_cloud_update_info)).getText().toString());
        assertEquals("2026-12-01", ((TextView) screen.findViewById(R.id.txt_cloud_cur_info)).getText().toString());

        screen.findViewById(R.id.txt_update_start).performClick();
        View success = screen.findViewById(R.id.rl_success);
        // Holds the highest progress number seen; txt_update_num is read only while the success
        // layout is still hidden.
        int progressSeen = 0;
        // Allows up to 300 rounds of 100 ms, about thirty seconds, for the download and install.
        for (int i = 0; i < 300 && success.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
            if (success.getVisibility() != View.VISIBLE) {
                // parseInt expects the progress view to hold a bare number; any other text fails
                // the test here with NumberFormatException.
                progressSeen = Math.max(progressSeen,
                        Integer.parseInt(((TextView) screen.findViewById(R.id.txt_update_num)).getText().toString()));
            }
        }
        // A value above 0 shows that some progress was displayed before success.
        assertTrue(progressSeen > 0);
        assertEquals(View.VISIBLE, success.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_fail).getVisibility());
        // FirmwareStandIn.installed, looked up by the camera's getLogonFd value, must now report
        // the published version.
        assertEquals("1.1.0", FirmwareStandIn.installed(camera.getLogonFd()));
    }

    @Test
    public void aP2PUpdateShowsSuccessOnlyOnceTheCameraReportsItDone() throws Exception {
        // A second id, distinct from ID, gives this test its own camera.
        String id = "3600000000000000000002";
        StandIns.sdkStarted(RuntimeEnvironment.getApplication());
        TDDeviceBaseInfo camera = loggedOnCamera(id);
        // the update check found a newer firmware for the camera through the P2P server
        DUMCheckUpdateThread.getInstance().setChnHaveNewVersion(id, 1);
        // The entry created by setChnHaveNewVersion is changed in place: cloud update is switched
        // off, leaving the P2P update, and a default DeviceVersion is set for the status call
        // below.
        CloudUpdateInfo info = DUMCheckUpdateThread.getInstance().getCloudUpdateInfoByDeviceId(id);
        info.setCloudUpdateEnable(false);
        info.setDeviceVersion(new DeviceVersion());

        DUMDeviceUpdate screen = Robolectric.buildActivity(DUMDeviceUpdate.class,
                new Intent().putExtra("StrProductId", id)).setup().get();
        idle();
        screen.findViewById(R.id.txt_update_start).performClick();
        View success = screen.findViewById(R.id.rl_success);
        // the status timer ticks once a second of real time; a busy machine may need more ticks
        for (int i = 0; i < 300 && success.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(View.VISIBLE, success.getVisibility());
        // the camera, asked once more, has the update done (the stand-in's progress stays at 100)
        int[] percent = {-1};
        // The status query reuses the DeviceVersion set on the entry, and idle lets the callback
        // run before the check.
        TDEasySDK.getInstance().getEasyDevice(id).getP2PUpdateStatus(info.getDeviceVersion(),
                new TDSDKListener.TDGetP2PUpdateStatusCallBack() {
                    @Override
                    public void onSuccess(int state, int progress) {
                        percent[0] = progress;
                    }

                    @Override
                    public void onError(int errorNo) {
                    }
                });
        idle();
        // Progress 100 from a fresh query shows the camera itself reports the update done; -1
        // would mean no callback ran.
        assertEquals(100, percent[0]);
    }

    @Test
    public void anAliyunCameraIsOfferedThePublishedFirmwareAndInstallsIt() {
        // Version 2.2.0 differs from the first test, so the offer must come from this property
        // value.
        System.setProperty("tdsdk.standin.firmware", "2.2.0|2026-12-01");
        // The Aliyun device object is built directly, without the device list or logon the other
        // tests use.
        TDAliDeviceInfo camera = new TDAliDeviceInfo("iot-firmware-1");
        camera.setiDevTypeId(1);
        String[] offered = new String[1];
        // The callback joins the first version and date into one string, so both are checked at
        // once.
        camera.getDevCloudupdateGetVersionInfo(4, new int[]{1}, 0, new TDSDKListener.TDGetDevCloudupdateGetVersionInfoCallBack() {
            @Override
            public void onSuccess(CloudVersionInfo info) {
                offered[0] = info.getStrVer()[0] + " " + info.getStrDate()[0];
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        idle();
        // A callback that never ran leaves null and fails here.
        assertEquals("2.2.0 2026-12-01", offered[0]);

        // Stays 0 until a status poll reports progress 100, then holds that update's id.
        int[] updateId = {0};
        // The begin-update result is ignored; only the status polls below decide the test.
        camera.startDevCloudupdateBeginUpdate(1, new TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack() {
            @Override
            public void onSuccess(CloudUpdate update) {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        idle();
        // Polls the status at most 10 times, draining the looper after each call, and stops once
        // an update id is recorded.
        for (int i = 0; i < 10 && updateId[0] == 0; i++) {
            camera.getDevCloudupdateGetStat(1, 2, new TDSDKListener.TDGetDevCloudupdateGetStatCallBack() {
                @Override
                public void onSuccess(CloudUpdateStat stat) {
                    // Any progress below 100 resets the id to 0, so only a finished update counts.
                    updateId[0] = stat.getiProgress() == 100 ? stat.getiUpdateId() : 0;
                }

                @Override
                public void onError(int errorCode) {
                }
            });
            idle();
        }
        assertEquals(1, updateId[0]);
    }

    /**
     * Runs every task queued on the main looper; callbacks and UI updates posted there run only
     * when this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
