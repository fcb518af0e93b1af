package com.garsavia.realply.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garsavia.R;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Live view of a device kept by the SDK stand-in: its channels are laid out on the split screen,
 * and changing the split keeps the selected channel in view.
 */
@RunWith(RobolectricTestRunner.class)
public class RPMRealPlayActivityTest {

    @After
    public void tearDown() {
        ShadowBusinessJNIAPI.reset();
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

        RPMRealPlayActivity activity = Robolectric.buildActivity(RPMRealPlayActivity.class,
                new Intent().putExtra("host", TDDataSDK.getInstance().getHostById("LP1"))).setup().get();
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
    }
}
