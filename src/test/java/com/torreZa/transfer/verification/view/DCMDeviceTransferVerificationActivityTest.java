/*
 * Runs the device transfer verification screen against a local cloud REST server and
 * ShadowBusinessJNIAPI. The test registers two accounts, logs in the first, adds a local P2P
 * device and opens the screen with the target's contact and ID. It asks for a code, which goes to
 * the logged-in account, enters a code known to be wrong and then the right one. After each it
 * checks the toast, whether the screen finishes and whether the device is still held. await polls
 * and idles the main looper because the replies arrive from other threads.
 */
package com.torreZa.transfer.verification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.standin.CloudRestServer;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.torreZa.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Device transfer: the code the SDK stand-in sends to the user's mail is asked for; a
 * wrong code is refused by the cloud stand-in and the device stays; the right one moves the
 * device to the other account and leaves the user's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMDeviceTransferVerificationActivityTest {

    private static final String ID = "3000000000000000000001";

    /**
     * Assigned by the test and closed in tearDown.
     */
    private ActivityController<DCMDeviceTransferVerificationActivity> controller;

    @After
    public void tearDown() {
        // the screen closes, as on a phone: its code countdown no longer updates it during later tests
        controller.pause().stop().destroy();
        CloudRestServer.stop();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneMovesTheDeviceAway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = CloudRestServer.start(app);
        AppMacro.NETWORK_PROTOCOL = "http://";
        // Keeps the port with its leading colon: for a returned address ending in :41234 this
        // gives ":41234".
        AppMacro.NETWORK_PROTOCOL_PORT = server.substring(server.lastIndexOf(':'));
        AreaConfig area = new AreaConfig();
        area.setRealDomain("127.0.0.1");
        AreaUtil.saveAreaConfig(app, area);
        ShadowBusinessJNIAPI.addAccount("alice@example.com", "secret123");
        ShadowBusinessJNIAPI.addAccount("bob@example.com", "secret456");
        User user = new User();
        user.setStrId("1001");
        user.setEmail("alice@example.com");
        // The logged-in user is the source account; the code is later sent to this address, not to
        // the target's.
        LoginUtils.saveUserInfo(app, user);
        Host device = new Host();
        device.setStrId(ID);
        device.setStrProductId(ID);
        device.setiDevTypeId(1);
        device.setiChannelCount(1);
        TDDataSDK.getInstance().addLoacalP2PDevcie(device);
        // Checked first so that holdsDevice() being false at the end shows a real change.
        assertTrue(holdsDevice());

        // what the account screen hands on for bob@example.com
        controller = Robolectric.buildActivity(DCMDeviceTransferVerificationActivity.class,
                new Intent().putExtra("host", TDDataSDK.getInstance().getHostById(ID)).putExtra("contactType", 2)
                        .putExtra("contactStr", "bob@example.com").putExtra("targetId", "1002")).setup();
        DCMDeviceTransferVerificationActivity screen = controller.get();
        screen.findViewById(R.id.ll_get_valicate_code).performClick();
        // Runs the request posted to the main thread so a code has been recorded for the sender.
        shadowOf(Looper.getMainLooper()).idle();
        String code = ShadowBusinessJNIAPI.lastCode("alice@example.com");
        assertNotNull(code);

        EditText field = screen.findViewById(R.id.et_valicate_code);
        // Any six-digit code other than the real one: 000000 unless that is the code, then 000001.
        field.setText("000000".equals(code) ? "000001" : "000000");
        screen.findViewById(R.id.tv_sure).performClick();
        // The refusal comes back off the main thread, so the test polls until a toast exists.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.dcm_device_transfer_code_error), toastText());
        // A refused code keeps the screen open.
        assertFalse(screen.isFinishing());

        field.setText(code);
        screen.findViewById(R.id.tv_sure).performClick();
        // Success ends with the screen finishing, which is what the poll waits for.
        await(screen::isFinishing);
        assertEquals(app.getString(R.string.dcm_device_transfer_success), toastText());
        assertFalse(holdsDevice());
        // The used code is no longer held for the sender's mail.
        assertNull(ShadowBusinessJNIAPI.lastCode("alice@example.com"));
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    private static String toastText() {
        // The toast's own view holds its text in the standard message TextView.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    private static boolean holdsDevice() {
        // The device counts as held if any host returned for sort type 0 has its ID.
        for (Host h : TDDataSDK.getInstance().getAllHostsBySortType(0)) {
            if (ID.equals(h.getStrId())) {
                return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; on timeout it returns without failing,
        // leaving the next assertion to report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
