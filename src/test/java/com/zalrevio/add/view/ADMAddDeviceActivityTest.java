/*
 * Drives the add-device screens against ShadowBusinessJNIAPI, CloudRestServer and the TDDataSDK
 * host list, all of which are static or singletons shared by every test. Each test first resets
 * the shadow, then sets up InitApplication, registers routes and inits ARouter, and only after
 * that logs in or opens a screen. logIn and saveDevice run the login and the save flow through the
 * real controller and activity. tearDown stops the server, resets the shadow and waits out the
 * double-tap guard, so that one test's account, devices or tap cannot affect the next.
 */
package com.zalrevio.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevio.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.standin.CloudRestServer;
import com.mobile.standin.UnbindRestStore;
import com.mobile.tddatasdk.business.TDDataBusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.zalrevio.unbind.contract.DMUNBindDeviceContract;
import com.zalrevio.unbind.presenter.ADMUNBindDevicePresenter;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Second step: the id from the serial number with a name, user and password adds the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMAddDeviceActivityTest {

    @Test
    public void deviceWithUserAndPasswordIsAddedToTheList() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears accounts and devices left in the shadow before the app is set up.
        ShadowBusinessJNIAPI.reset();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        // Routes are registered before ARouter.init, because the save goes on to the home screen
        // through the router, which the last assertion checks.
        RouteTables.register(app);
        ARouter.init(app);
        Intent intent = new Intent(app, ADMAddDeviceActivity.class)
                .putExtra("FromType", 2001).putExtra("Code", "1234567890123456789012");
        ADMAddDeviceActivity activity = Robolectric.buildActivity(ADMAddDeviceActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edittxt_device_add_caption)).setText("Door");
        ((EditText) activity.findViewById(R.id.edittxt_device_add_username)).setText("admin");
        ((EditText) activity.findViewById(R.id.edittxt_device_add_password)).setText("abc12345");
        activity.findViewById(R.id.text_sure).performClick();
        // Moves the looper clock forward 3 s, so delayed posts from the save also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        boolean listed = false;
        for (Host host : TDDataSDK.getInstance().getAllHostsBySortType(0)) {
            // The |= keeps listed true once any host matches both the id and the caption; later
            // hosts cannot reset it.
            listed |= "1234567890123456789012".equals(host.getStrProductId()) && "Door".equals(host.getStrCaption());
        }
        assertTrue(listed);
        // A successful add starts the home activity by its class name.
        assertEquals("com.zenbeto.main.HMHomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void tearDown() throws InterruptedException {
        // Called in every test's teardown, including tests that never started the server.
        CloudRestServer.stop();
        // no account, no devices, and no tap left within the double-tap guard for the next test
        ShadowBusinessJNIAPI.reset();
        // Queries the host list again after the reset, as logIn does after a login.
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        Thread.sleep(600);
    }

    /** Logs the account on and loads its device list, as the home screen does after a login. */
    private static void logIn(String account, String password) {
        TDDataBusinessController c = TDDataBusinessController.getInstance();
        // Logs out first, so the login below replaces any account still logged in from an earlier
        // call.
        c.logoutEx();
        // loginEx builds the login task and startTask runs it; the callback ignores every message,
        // so the result is only seen through the host list and later saves.
        c.startTask(c.loginEx("", account, password, 0, 0, "", "", "", "", "", 0, "", "",
                new MessageCallBackController((fd, buf, l, w) -> { })));
        TDDataSDK.getInstance().getAllHostsBySortType(0);
    }

    private static ADMAddDeviceActivity saveDevice(Application app, String name) throws InterruptedException {
        // Uses the same id as the other tests, so a second account saving it meets the first
        // account's binding.
        Intent intent = new Intent(app, ADMAddDeviceActivity.class)
                .putExtra("FromType", 2001).putExtra("Code", "1234567890123456789012");
        ADMAddDeviceActivity activity = Robolectric.buildActivity(ADMAddDeviceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edittxt_device_add_caption)).setText(name);
        ((EditText) activity.findViewById(R.id.edittxt_device_add_password)).setText("abc12345");
        Thread.sleep(600); // past the double-tap guard (wall clock)
        activity.findViewById(R.id.text_sure).performClick();
        TextView tip = activity.findViewById(R.id.txt_bind_tip);
        // Polls until either outcome shows: the activity finishing means the add went through, and
        // bind-tip text means it was refused. Each round sleeps 50 ms and advances the looper 100
        // ms, for at most 100 rounds.
        for (int i = 0; i < 100 && !activity.isFinishing() && tip.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Returns the activity in either case; callers tell the outcome by isFinishing or by the
        // tip.
        return activity;
    }

    /** EasyDDNS: the device added is a DDNS device of its own kind, not taken for a Wi-Fi AP one. */
    @Test
    public void easyDdnsDeviceIsAddedAsItsOwnKind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBusinessJNIAPI.reset();
        ShadowBusinessJNIAPI.addAccount("alice@example.com", "secret123");
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        RouteTables.register(app);
        ARouter.init(app);
        // Logs in before the screen opens, so the device is added under this account's list.
        logIn("alice@example.com", "secret123");
        ADMAddEasyDDNSDeviceActivity activity = Robolectric.buildActivity(ADMAddEasyDDNSDeviceActivity.class).setup().get();
        // fields and values are parallel arrays: entry i of values goes into the field with id
        // fields[i].
        int[] fields = {R.id.dm_device_easyddns_et_devname, R.id.dm_device_easyddns_et_devuser, R.id.dm_device_easyddns_et_devpwd,
                R.id.dm_device_easyddns_et_dnsname, R.id.dm_device_easyddns_et_dnsuser, R.id.dm_device_easyddns_et_dnspwd};
        String[] values = {"Shop NVR", "admin", "nvr12345", "shop.example-ddns.net", "shopowner", "ddns12345"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        Thread.sleep(600); // past the double-tap guard (wall clock)
        activity.findViewById(R.id.dm_device_easyddns_tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Host added = null;
        for (Host host : TDDataSDK.getInstance().getAllHostsBySortType(0)) {
            // Keeps the last host whose caption matches; if none matches, added stays null and the
            // next line throws.
            added = "Shop NVR".equals(host.getStrCaption()) ? host : added;
        }
        assertEquals(com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue(), added.getiConnType());
        // The sub-type must equal MYVIDEO and must also differ from the AP connection value, so a
        // device saved as the AP kind fails the test.
        assertTrue(added.getiSubConnType() == com.mobile.basesdk.config.Enum.SubConnType.MYVIDEO.getValue()
                && added.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue());
    }

    /** Unbinding: a device bound to another account is offered for unbinding, and is added after it. */
    @Test
    public void aDeviceOfAnotherAccountIsAddedOnceUnbound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBusinessJNIAPI.reset();
        ShadowBusinessJNIAPI.addAccount("alice@example.com", "secret123");
        ShadowBusinessJNIAPI.addAccount("bob@example.com", "secret456");
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        RouteTables.register(app);
        ARouter.init(app);
        // Sends the app's cloud calls to CloudRestServer at the address that start returns.
        AppMacro.WEB_SERVICE_URL = CloudRestServer.start(app);
        logIn("alice@example.com", "secret123");
        // Alice binds the id first, so that Bob's save of the same id below is refused.
        saveDevice(app, "Front door");
        logIn("bob@example.com", "secret456");

        ADMAddDeviceActivity refused = saveDevice(app, "Bob door");
        // The refusal names the account that holds the device and shows the unbind button, and the
        // screen stays open.
        assertTrue(((TextView) refused.findViewById(R.id.txt_bind_tip)).getText().toString().contains("alice@example.com"));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_unbind).getVisibility());
        assertFalse(refused.isFinishing());

        // One-element arrays let the anonymous view below store results that the test reads after
        // the polling loops.
        String[] codeId = new String[1];
        Integer[] unbound = new Integer[1];
        ADMUNBindDevicePresenter unbind = new ADMUNBindDevicePresenter(refused, new DMUNBindDeviceContract.View() {
            @Override public void showToast(String msg) { }
            @Override public void onGetImageQRCodeSuccess(String uuid, String base64) { codeId[0] = uuid; }
            @Override public void onGetImageQRCodeFail() { }
            @Override public void devLoginOnline() { }
            @Override public void onUnDeviceBindSuccess(int code) { unbound[0] = code; }
            @Override public void onUnDeviceBindFail() { }
            @Override public void showMyProgressDialog() { }
            @Override public void hiddenProgressDialog() { }
        });
        Host device = new Host();
        device.setStrProductId("1234567890123456789012");
        // Asks for the unbind QR code; the uuid arrives through onGetImageQRCodeSuccess.
        unbind.getImageQRCode(device);
        // Waits for the uuid in up to 100 rounds of 50 ms; the unbind below needs it.
        for (int i = 0; i < 100 && codeId[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // UnbindRestStore.codeOf gives the code that goes with this uuid, which the unbind request
        // sends together with it.
        unbind.unDeviceBind(device, codeId[0], UnbindRestStore.codeOf(codeId[0]), null, null, null);
        for (int i = 0; i < 100 && unbound[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Code 0 is the result this flow expects from a successful unbind.
        assertEquals(Integer.valueOf(0), unbound[0]);

        // With the binding gone, Bob's save now finishes the screen.
        assertTrue(saveDevice(app, "Bob door").isFinishing());
    }
}
