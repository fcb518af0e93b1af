package com.zalrevio.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrevio.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Job 14, second step: the id from the serial number with a name, user and password adds the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADMAddDeviceActivityTest {

    @Test
    public void deviceWithUserAndPasswordIsAddedToTheList() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBusinessJNIAPI.reset();
        InitApplication.getInstance().setApplication(app);
        InitApplication.getInstance().setContext(app);
        RouteTables.register(app);
        ARouter.init(app);
        Intent intent = new Intent(app, ADMAddDeviceActivity.class)
                .putExtra("FromType", 2001).putExtra("Code", "1234567890123456789012");
        ADMAddDeviceActivity activity = Robolectric.buildActivity(ADMAddDeviceActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edittxt_device_add_caption)).setText("Door");
        ((EditText) activity.findViewById(R.id.edittxt_device_add_username)).setText("admin");
        ((EditText) activity.findViewById(R.id.edittxt_device_add_password)).setText("abc12345");
        activity.findViewById(R.id.text_sure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        boolean listed = false;
        for (Host host : TDDataSDK.getInstance().getAllHostsBySortType(0)) {
            listed |= "1234567890123456789012".equals(host.getStrProductId()) && "Door".equals(host.getStrCaption());
        }
        assertTrue(listed);
        assertEquals("com.zenbeto.main.HMHomeActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
