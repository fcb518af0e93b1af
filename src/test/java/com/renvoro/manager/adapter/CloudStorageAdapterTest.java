/*
 * Builds one CloudStorageAdapter row for a camera and taps its Buy button to check which
 * identifiers reach the click callback. The adapter takes an activity, the list of device groups
 * and the callback. Only onBuy records anything, so taps that reach the other callbacks are not
 * checked.
 */
package com.renvoro.manager.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.mobile.basesdk.bean.TDEnumeration;
import com.renvoro.R;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageChild;
import com.renvoro.manager.bean.VSMCloudStorageGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The cloud storage list's rows hand their buttons' taps on with the row's device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudStorageAdapterTest {

    @Test
    public void buyOnACameraRowIsForItsChannelOnItsHost() {
        // A set-up activity from Robolectric serves as the context the adapter builds its rows
        // with.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a camera without cloud storage yet: its row offers Buy
        VSMCloudStorageGroup camera = new VSMCloudStorageGroup();
        camera.setHostId("host-1");
        camera.setChannelId("channel-1");
        camera.setDeviceType(TDEnumeration.DevType.IpCamera.getValue());
        camera.setDeviceName("Porch cam");
        // Both lists are set empty rather than left unset, so the row sees no active package and
        // no children.
        camera.setVsmActives(new ArrayList<VSMActive>());
        camera.setVsmCloudStorageChilds(new ArrayList<VSMCloudStorageChild>());
        // Slot 0 takes the channel id and slot 1 the host id that onBuy receives.
        String[] bought = new String[2];
        CloudStorageAdapter adapter = new CloudStorageAdapter(screen, Collections.singletonList(camera),
                new CloudStorageAdapter.OnClickCallBack() {
                    @Override
                    public void onBuy(String channelId, String deviceType, String hostId, boolean openCloud) {
                        bought[0] = channelId;
                        bought[1] = hostId;
                    }

                    @Override
                    public void onExtended(String channelId, String deviceType, String hostId, boolean openCloud) {
                    }

                    @Override
                    public void onTransfer(VSMActive active, String hostId, String deviceName, String serialNo) {
                    }

                    @Override
                    public void onCloudSet(String deviceName, String deviceType, String hostId, boolean openCloud) {
                    }
                });

        // A null convert view makes the adapter build a fresh row; the FrameLayout only serves as
        // its parent.
        View row = adapter.getGroupView(0, false, null, new FrameLayout(screen));
        row.findViewById(R.id.tv_buy).performClick();
        // Both values come from the group: the tap passes the row's channel and host unchanged.
        assertEquals("channel-1", bought[0]);
        assertEquals("host-1", bought[1]);
    }
}
