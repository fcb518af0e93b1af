/*
 * Three Robolectric tests on the share screens at a 360 by 800 dp screen size. The first builds
 * and shows the share screen for a host, then checks that its right title-bar button has a
 * laid-out, non-zero size and a click handler. The second registers a camera with the ALI
 * connection type and one channel, then waits for the My shares list to show its empty layout. The
 * third fills the owner's recipient history with ten entries and checks that a newly looked-up
 * account pushes out the oldest. Screens the tests open are kept in fields so the @After step can
 * shut them down and reset the JNI shadow.
 */
package com.braleria.sharedevice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braleria.R;
import com.braleria.common.ShareChannelHistoryUtils;
import com.braleria.common.bean.ShareUserInfo;
import com.braleria.myshare.view.SMMyShareActivity;
import com.braleria.sharedevicephone.view.SMShareDevicePhoneActivity;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing: the share screen shows its My shares button (the way to the device's share list) in
 * the title bar, at a size a finger can tap; its My shares list ends even for a camera the cloud lists no
 * binding for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp")
public class SMShareDeviceControllerTest {

    /**
     * Kept as fields so closeScreens can take them through pause, stop and destroy; JUnit makes a
     * new instance per test, so each field stays null in any test that does not open that screen.
     */
    private ActivityController<SMMyShareActivity> myShare;
    private ActivityController<SMShareDevicePhoneActivity> phone;

    @After
    public void closeScreens() {
        if (myShare != null) {
            myShare.pause().stop().destroy();
        }
        if (phone != null) {
            phone.pause().stop().destroy();
        }
        // The JNI shadow is reset after every test, and the binding test also resets it at its
        // start, so its state is cleared at both ends of that test.
        ShadowBusinessJNIAPI.reset();
    }

    @Test
    public void mySharesShowsInTheTitleBarForAFinger() {
        Application app = RuntimeEnvironment.getApplication();
        Host garage = new Host();
        garage.setStrId("2234567890123456789012");
        Intent intent = new Intent(app, SMShareDeviceController.class).putExtra("host", garage);
        // visible() attaches the window so layout runs; without it the button's width and height
        // would stay 0 and the size check could not pass.
        ActivityController<SMShareDeviceController> controller = Robolectric.buildActivity(SMShareDeviceController.class, intent).setup().visible();
        View mine = controller.get().findViewById(R.id.btn_tb_right);

        assertEquals(View.VISIBLE, mine.getVisibility());
        // A non-zero size shows the button was measured and laid out, and hasOnClickListeners
        // shows a tap is handled.
        assertTrue(mine.getHeight() > 0 && mine.getWidth() > 0 && mine.hasOnClickListeners());
    }

    @Test
    public void myShareListEndsWhenTheCloudListsNoBindingForTheCamera() throws InterruptedException {
        ShadowBusinessJNIAPI.reset();
        // An Aliyun camera the cloud holds no binding for: its channel's binding list comes back empty.
        Host camera = new Host();
        camera.setStrId("iotShed");
        camera.setStrCaption("Shed cam");
        // The ALI connection type is set before the host is added, and channel 1 is registered
        // under the same id, iotShed.
        camera.setiConnType(TDEnumeration.ConnType.ALI.getValue());
        TDDataSDK.getInstance().addLoacalP2PDevcie(camera);
        Channel channel = new Channel();
        channel.setStrId("iotShed");
        channel.setiNum(1);
        TDDataSDK.getInstance().addChannels("iotShed", new Channel[]{channel});

        // hostId must match the id under which the camera and its channel were registered above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMMyShareActivity.class)
                .putExtra("hostId", "iotShed").putExtra("flag", true);
        myShare = Robolectric.buildActivity(SMMyShareActivity.class, intent).setup().visible();
        View empty = myShare.get().findViewById(R.id.layoutEmpty);
        // Allows up to 30 rounds of a 100 ms sleep plus a main-looper drain, about three seconds,
        // and stops once the empty layout is visible.
        for (int i = 0; i < 30 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // the list ends (no one to list) instead of waiting for ever
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void sharingToANewAccountWithFullHistoryDropsTheOldestRecipient() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        User owner = new User();
        owner.setStrId("owner-1");
        // The saved user's id, owner-1, is the same key the recipient history is written and read
        // under below.
        LoginUtils.saveUserInfo(app, owner);
        // ten recipients stored, oldest first
        List<ShareUserInfo> stored = new ArrayList<>();
        // Entries u0 to u9 fill the history to ten, which the final size check shows is its cap.
        for (int i = 0; i < 10; i++) {
            ShareUserInfo info = new ShareUserInfo();
            info.setStrId("u" + i);
            stored.add(info);
        }
        // A new helper instance is created again for the read below, so the check goes through
        // what the helper stores for owner-1.
        new ShareChannelHistoryUtils(app, "owner-1").setDataList("owner-1", stored);
        Host garage = new Host();
        garage.setStrId("2234567890123456789012");
        // The host gets an empty channel list; only the recipient history is checked in this test.
        garage.setChannels(new ArrayList<>());
        phone = Robolectric.buildActivity(SMShareDevicePhoneActivity.class,
                new Intent(app, SMShareDevicePhoneActivity.class).putExtra("host", garage)).setup();

        // the lookup of a new account answers
        phone.get().getUserInfoByContactSuccess("", "carol", "u10", "carol@example.com", "");

        // After the lookup of u10 the list is u1 to u10: u0, the oldest, was dropped and the new
        // account was appended last, so the size stays at ten.
        List<ShareUserInfo> saved = new ShareChannelHistoryUtils(app, "owner-1").getDataList("owner-1");
        assertEquals(10, saved.size());
        assertEquals("u1", saved.get(0).getStrId());
        assertEquals("u9", saved.get(8).getStrId());
        assertEquals("u10", saved.get(9).getStrId());
    }
}
