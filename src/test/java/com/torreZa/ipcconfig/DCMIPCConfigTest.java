/*
 * Tests the IPC config screen together with its channel rename screen. setUp resets
 * ShadowBusinessJNIAPI and DeviceConfigStandIn and wires the application into InitApplication and
 * Utils. It also registers one P2P device with one channel. openConfig opens the config screen
 * with just the product id. openRename clicks the rename row and captures the started intent. It
 * then marks the config screen's device entry online with a fixed login handle and builds the
 * rename screen from that intent. Tests type a name, save, and read what DeviceConfigStandIn kept
 * under that handle, channel 1 and key "caption".
 */
package com.torreZa.ipcconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.standin.DeviceConfigStandIn;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.torreZa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * IPC config: the channel name shown comes from the device list, a new name typed on the
 * rename screen is sent to the camera, kept, and shown again when the config screen reopens; an
 * empty name is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DCMIPCConfigTest {

    /**
     * Set on the device entry in openRename and used again as the key for
     * DeviceConfigStandIn.kept, so the two must stay equal.
     */
    private static final int LOGIN_ID = 7;
    private static final String ID = "2400000000000000000001";

    /**
     * Lets the first test return the rename result to the config screen together with the intent
     * that started it.
     */
    private Intent renameIntent;

    @Before
    public void setUp() {
        // Clearing both before each test keeps a name saved by one test out of the next.
        ShadowBusinessJNIAPI.reset();
        DeviceConfigStandIn.clear();
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        Utils.init(app);
        Host device = new Host();
        device.setStrId(ID);
        device.setStrCaption("Porch");
        device.setStrProductId(ID);
        device.setiChannelCount(1);
        device.setiDevTypeId(1);
        device.setiConnType(0);
        device.setUsername("admin");
        device.setPassword("123456");
        device.setIsOnline(1);
        // The Host's caption is the device's caption, not the channel name; the first test sees an
        // empty channel name.
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        // the device list reads the SDK's table before a device's settings open
        TDDataSDK.getInstance().getAllHostsBySortType(0);
    }

    private DCMIPCConfig openConfig() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DCMIPCConfig.class);
        intent.putExtra("StrProductId", ID);
        // setup() followed by an idle lets the name load that startup posted reach the text view
        // before callers read it.
        ActivityController<DCMIPCConfig> c = Robolectric.buildActivity(DCMIPCConfig.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private DCMModifyChannelName openRename(DCMIPCConfig config) {
        config.findViewById(R.id.rl_modify_channel_name).performClick();
        // Robolectric hands back and removes the next started intent, so it is read once per
        // click.
        Intent rename = shadowOf(config).getNextStartedActivity();
        renameIntent = rename;
        assertEquals(DCMModifyChannelName.class.getName(), rename.getComponent().getClassName());
        // the config screen's own connection to the camera has logged in
        TDDeviceBaseInfo camera = TDDeviceManage.getInstance().getDeviceInfo(ID + "yk");
        // The entry is looked up by the id with "yk" appended, as the code has it. It is set
        // online with the handle before the rename screen is built.
        camera.setIsOnline(1);
        camera.setLogonFd(LOGIN_ID);
        return Robolectric.buildActivity(DCMModifyChannelName.class, rename).setup().get();
    }

    @Test
    public void channelNameIsSentKeptAndShownOnReopening() {
        DCMIPCConfig config = openConfig();
        TextView name = config.findViewById(R.id.txt_channel_name);
        assertEquals("", name.getText().toString());

        DCMModifyChannelName rename = openRename(config);
        ((EditText) rename.findViewById(R.id.et_channel_name)).setText("Garden gate");
        rename.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // A valid save finishes the rename screen with RESULT_OK, and the name is stored under the
        // handle.
        assertTrue(rename.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        assertEquals("Garden gate", DeviceConfigStandIn.kept(LOGIN_ID, 1, "caption"));

        // Delivers the rename screen's result intent to the config screen as if it had returned.
        // The original intent is passed so the result matches the request.
        shadowOf(config).receiveResult(renameIntent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Garden gate", name.getText().toString());

        // A new config instance shows the name it reads again, not the text view updated above.
        TextView reopened = openConfig().findViewById(R.id.txt_channel_name);
        assertEquals("Garden gate", reopened.getText().toString());
    }

    @Test
    public void emptyChannelNameIsRefused() {
        DCMModifyChannelName rename = openRename(openConfig());
        ((EditText) rename.findViewById(R.id.et_channel_name)).setText("   ");
        rename.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // The screen stays open and nothing is stored, so kept returns null.
        assertFalse(rename.isFinishing());
        assertNull(DeviceConfigStandIn.kept(LOGIN_ID, 1, "caption"));
    }

    @Test
    public void nameLongerThan32BytesIsCutBeforeItIsSent() {
        DCMModifyChannelName rename = openRename(openConfig());
        EditText field = rename.findViewById(R.id.et_channel_name);
        // eleven 3-byte characters: only ten fit in 32 bytes
        field.setText("\u95e8\u95e8\u95e8\u95e8\u95e8\u95e8\u95e8\u95e8\u95e8\u95e8\u95e8");
        // 10 × 3 = 30 bytes fits in 32; an eleventh character would make 33.
        assertEquals(10, field.getText().length());
        rename.findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        // The stored name equals the cut field text, so the cut happens in the field before
        // saving.
        assertEquals(field.getText().toString(), DeviceConfigStandIn.kept(LOGIN_ID, 1, "caption"));
    }
}
