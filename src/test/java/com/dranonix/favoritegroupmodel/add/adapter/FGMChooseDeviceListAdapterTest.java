/*
 * Checks which GroupChannel entries the choose-device adapter builds from host rows and channel
 * rows that the test builds by hand and marks as selected. hostRow links the data both ways: the
 * Host holds plain Channel objects, and the host bean holds channel rows that each point back to
 * it. The test selects one whole host and a single channel of another host, then reads the result
 * from getSelectedChannel.
 */
package com.dranonix.favoritegroupmodel.add.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dranonix.favoritegroupmodel.add.bean.FGMChooseDeviceBean;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Group edits: which channels a selection of hosts and channels puts in a favourite group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FGMChooseDeviceListAdapterTest {

    /**
     * Each channel's number is its position in channelNames, so "Front" at position 2 gets channel
     * number 2. Every channel row keeps a reference back to its host bean, and the host bean's
     * channel list holds the same rows in the same order.
     */
    private static FGMChooseDeviceBean hostRow(String id, String name, int devType, String... channelNames) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrCaption(name);
        host.setiDevTypeId(devType);
        FGMChooseDeviceBean hostBean = new FGMChooseDeviceBean();
        hostBean.setIsHost(true);
        hostBean.setName(name);
        hostBean.setObj(host);
        List<Channel> channels = new ArrayList<>();
        List<FGMChooseDeviceBean> rows = new ArrayList<>();
        for (int i = 0; i < channelNames.length; i++) {
            Channel channel = new Channel();
            channel.setiNum(i);
            channel.setStrCaption(channelNames[i]);
            channels.add(channel);
            FGMChooseDeviceBean row = new FGMChooseDeviceBean();
            row.setName(channelNames[i]);
            row.setObj(channel);
            row.setHost(hostBean);
            rows.add(row);
        }
        host.setChannels(channels);
        hostBean.setChannels(rows);
        return hostBean;
    }

    @Test
    public void aWholeHostGivesAllItsChannelsAndAPartialOneOnlyTheChosen() {
        // An IP camera's channel is named by the host, a recorder's as host-channel.
        FGMChooseDeviceBean camera = hostRow("c1", "Door", TDEnumeration.DevType.IpCamera.getValue(), "CH1");
        FGMChooseDeviceBean recorder = hostRow("n1", "Shop", TDEnumeration.DevType.NetVideoServer.getValue(), "Till", "Back", "Front");
        // The camera is selected as a whole host, but on the recorder only the third channel row
        // ("Front") is selected.
        camera.setSelected(true);
        recorder.getChannels().get(2).setSelected(true);

        FGMChooseDeviceListAdapter adapter = new FGMChooseDeviceListAdapter(RuntimeEnvironment.getApplication());
        adapter.setNewData(new ArrayList<>(Arrays.asList(camera, recorder)), 2);
        // The list is read after setNewData has been given both hosts, so it reflects those
        // selection flags.
        ArrayList<GroupChannel> chosen = adapter.getSelectedChannel();

        // Trace: the camera gives its one channel, named "Door" after the host. The recorder gives
        // only "Front", named "Shop-Front", with channel_no 2. Index counts positions in the
        // result, so the two entries get 0 and 1.
        assertEquals(2, chosen.size());
        assertEquals("Door", chosen.get(0).getName());
        assertEquals("c1", chosen.get(0).getHost_id());
        assertEquals(0, chosen.get(0).getIndex());
        assertEquals("Shop-Front", chosen.get(1).getName());
        assertEquals(2, chosen.get(1).getChannel_no());
        assertEquals(1, chosen.get(1).getIndex());
    }
}
