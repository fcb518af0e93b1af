package com.torreZa;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TmpDevsetSmokeTest {
    @Test
    public void open() {
        String[] names = {"com.torreZa.nvrconfig.DCMNVRConfig","com.torreZa.filllight.view.DCMFillLightExpertConfigActivity","com.torreZa.remotesetting.videoparam.DCMVideoParamSetting","com.torreZa.remotesetting.alert.MfrmAlertSetController"};
        for (String name : names) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
                Robolectric.buildActivity(c, intent).setup();
                System.out.println("SMOKE OK " + name);
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.")) { at = e; break; } }
                System.out.println("SMOKE FAIL " + name + " : " + r + " @ " + at);
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.torreZa")) System.out.println("   at " + e); }
            }
        }
    }
}
