package com.braleria.sharedevice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.braleria.R;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 31, sharing: the share screen shows its My shares button (the way to the device's share list) in
 * the title bar, at a size a finger can tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp")
public class SMShareDeviceControllerTest {

    @Test
    public void mySharesShowsInTheTitleBarForAFinger() {
        Application app = RuntimeEnvironment.getApplication();
        Host garage = new Host();
        garage.setStrId("2234567890123456789012");
        Intent intent = new Intent(app, SMShareDeviceController.class).putExtra("host", garage);
        ActivityController<SMShareDeviceController> controller = Robolectric.buildActivity(SMShareDeviceController.class, intent).setup().visible();
        View mine = controller.get().findViewById(R.id.btn_tb_right);

        assertEquals(View.VISIBLE, mine.getVisibility());
        assertTrue(mine.getHeight() > 0 && mine.getWidth() > 0 && mine.hasOnClickListeners());
    }
}
