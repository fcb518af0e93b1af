package com.garsavia.realply.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garsavia.R;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.TDBasePlayerInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.vo.RecodeFile;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.standin.PlaybackStandIn;
import com.mobile.standin.RecordFileStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Live view of a device kept by the SDK stand-in: its channels are laid out on the split screen,
 * changing the split keeps the selected channel in view, and full screen puts the horizontal menus on screen; a device the stand-in logs on plays,
 * a snapshot and a recording are saved as files and PTZ commands reach the device; a device that does not answer the logon stays
 * offline and plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RPMRealPlayActivityTest {

    /** The SDK's device table lives for the whole run, so each test binds a device of its own. */
    private static final String ID = "1000000000000000000002";
    private static final String OFFLINE_ID = "1000000000000000000003";

    private ActivityController<RPMRealPlayActivity> controller;

    @After
    public void tearDown() {
        // the screen closes, as on a phone: its players' timers stop and no longer reach later tests
        controller.pause().stop().destroy();
        System.clearProperty("tdsdk.standin.offlineDevices");
        ShadowBusinessJNIAPI.reset();
        PlaybackStandIn.clear();
        RecordFileStandIn.deleteAll();
    }

    /** Binds a DDNS camera, lets the SDK log it on as the device list does, and opens live view. */
    private RPMRealPlayView openLiveView(String id) {
        Host device = new Host();
        device.setStrId(id);
        device.setStrCaption("Yard");
        device.setStrOwnerId("1001");
        device.setiChannelCount(1);
        device.setiConnType(TDEnumeration.ConnType.DDNS.getValue());
        device.setStrAddress("127.0.0.1");
        device.setiPort(9001);
        device.setUsername("admin");
        device.setPassword("secret");
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        TDEasySDK.getInstance().createEasyDevice(id, TDEnumeration.ConnType.DDNS.getValue(),
                TDDevConnInfo.getDDNSDeviceInfo("127.0.0.1", 9001, "admin", "secret", 0));
        TDDeviceManage.getInstance().getDeviceInfo(id).logonDevice();
        shadowOf(Looper.getMainLooper()).idle();

        controller = Robolectric.buildActivity(RPMRealPlayActivity.class,
                new Intent().putExtra("host", TDDataSDK.getInstance().getHostById(id))).setup();
        RPMRealPlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.findViewById(R.id.rpl_realplay_view);
    }

    @Test
    public void liveViewPlaysTheChannelAndSavesSnapshotAndRecording() {
        RPMRealPlayView view = openLiveView(ID);
        assertEquals(1, TDDeviceManage.getInstance().getDeviceInfo(ID).getIsOnline());

        view.mm_onClickCatchPicBtn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.mm_onClickRecordBtn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        view.mm_onClickRecordBtn();
        shadowOf(Looper.getMainLooper()).idle();

        List<RecodeFile> saved = TDDataSDK.getInstance().getAllRecordFiles();
        assertEquals(2, saved.size());
        for (RecodeFile file : saved) {
            assertTrue(file.getStrSavePath(), new File(file.getStrSavePath()).length() > 0);
        }

        // PTZ: the panel's zoom and stop reach the device as the SDK's commands 113 and 100
        view.onClickZoomUp(TDConstants.TDPTZCommand.TDPTZCommandZoomIn.getValue());
        assertEquals("113", PlaybackStandIn.lastPtz().split("/")[0]);
        view.onMoveRockerEventPTZ(TDConstants.TDPTZCommand.TDPTZCommandStop.getValue());
        assertEquals("100", PlaybackStandIn.lastPtz().split("/")[0]);
    }

    @Test
    public void aLiveStreamClosedBeforeItsFirstFrameIsStopped() {
        openLiveView(ID);
        TDBasePlayerInfo player = TDPlayerManage.getInstance().createPlayer(ID, 1, 0);
        assertEquals(0, player.startRealPlay());
        int handle = player.getPlayFd();
        assertTrue(PlaybackStandIn.rate(handle) > 0);

        player.destroy();
        assertEquals(0, PlaybackStandIn.rate(handle));
    }

    @Test
    public void anOfflineDeviceStaysOfflineAndSavesNothing() {
        System.setProperty("tdsdk.standin.offlineDevices", OFFLINE_ID);
        RPMRealPlayView view = openLiveView(OFFLINE_ID);
        assertEquals(2, TDDeviceManage.getInstance().getDeviceInfo(OFFLINE_ID).getIsOnline());

        view.mm_onClickCatchPicBtn();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, TDDataSDK.getInstance().getAllRecordFiles().size());
    }

    @Test
    public void liveViewLaysTheDeviceChannelsOnTheSplitScreen() {
        Host device = new Host();
        device.setStrId("LP1");
        device.setStrCaption("Yard");
        device.setStrOwnerId("1001");
        device.setiChannelCount(6);
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        TDDataSDK.getInstance().getAllHostsBySortType(0);

        controller = Robolectric.buildActivity(RPMRealPlayActivity.class,
                new Intent().putExtra("host", TDDataSDK.getInstance().getHostById("LP1"))).setup();
        RPMRealPlayActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RPMRealPlayView view = activity.findViewById(R.id.rpl_realplay_view);

        assertEquals("Yard", ((TextView) activity.findViewById(R.id.txt_video_top_dev_name)).getText().toString());
        assertEquals(6, view.getPresenter().getChannelListWithDeviceId("LP1").size());
        assertEquals(4, view.getScreenCount());
        assertEquals(1, view.getPresenter().getCurSelectedChannel(view.getCurSelectedImageView()).getiNum());

        view.sv_onClickSplitBtn(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.getScreenCount());
        assertEquals(1, view.getPresenter().getCurSelectedChannel(view.getCurSelectedImageView()).getiNum());

        view.sv_onClickSplitBtn(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, view.getScreenCount());
        assertEquals(0, view.getCurOration());

        // full screen moves the screen and the horizontal menus into the landscape container, on screen
        activity.findViewById(R.id.iv_full_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getRpmRealplyHromenu().isShown() && view.getRpmRealplyHroRightmenu().isShown());
        activity.findViewById(R.id.rl_hide_dev_hor).performClick();
        assertFalse(view.getRpmRealplyHromenu().isShown());
    }
}
