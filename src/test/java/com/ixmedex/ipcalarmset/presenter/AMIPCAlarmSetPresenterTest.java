/*
 * Drives AMIPCAlarmSetPresenter for a one-channel IP camera registered in TDDeviceManage as online
 * with a logon handle, plus a Host holding one Channel numbered 1. An anonymous view keeps the
 * last channel list, the last set result (null after a failure) and a count of read errors. Reads
 * and sets answer on the main looper, so each call is followed by idling it. The motion test
 * reads, turns motion on, then reads again through a new presenter, so the value must come back
 * from DeviceConfigStandIn; the last test feeds the device an empty reply by hand.
 */
package com.ixmedex.ipcalarmset.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixmedex.ipcalarmset.contract.AMIPCAlarmSetContract;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.config.Enum;
import com.mobile.standin.DeviceConfigStandIn;
import com.mobile.tdp2psdk.TDDeviceInfo;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * IPC alarm settings: a camera's alarm switches come from the device stand-in, a change is
 * sent to it, kept, and shown again when the screen asks anew. An IPC shows no signal-lost row.
 * An empty answer is asked again without a failure shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AMIPCAlarmSetPresenterTest {

    private List<Channel> shown;
    /**
     * Boolean rather than boolean so a failure can set null, telling it apart from a successful
     * false.
     */
    private Boolean setResult;
    /**
     * Counts channelEnableGetConfigError calls; the empty-answer test expects none.
     */
    private int errors;

    private final AMIPCAlarmSetContract.AMIPCAlarmSetView view = new AMIPCAlarmSetContract.AMIPCAlarmSetView() {
        @Override
        public void channelEnableGetConfigResult(List<Channel> channels) {
            shown = channels;
        }

        @Override
        public void channelEnableGetConfigError() {
            errors++;
        }

        @Override
        public void setDeviceNoticeFailure(String str) {
        }

        @Override
        public void setChannelEnableSuccess(boolean enabled) {
            setResult = enabled;
        }

        @Override
        public void setChannelEnableFailure(int type, int errorCode) {
            setResult = null;
        }

        @Override
        public void setPortView(int portNum) {
        }

        @Override
        public void showMyProgressDialog() {
        }

        @Override
        public void hiddenProgressDialog() {
        }
    };

    private Host host;
    private TDDeviceBaseInfo device;

    @Before
    public void setUp() {
        // Stored config is cleared so motion starts at 0 in every test.
        DeviceConfigStandIn.clear();
        // a one-channel camera the device list has logged in
        device = TDDeviceManage.getInstance().sdkCreateP2PDevice("ipc-1", "", "ipc-1", "admin", "123456");
        device.setIsOnline(1);
        device.setLogonFd(9);
        device.setiChannelCount(1);
        // The loop over the read rows checks this IpCamera type: no row of type 1 may appear.
        device.setiDevTypeId(Enum.DevType.IpCamera.getValue());
        host = new Host();
        host.setStrId("ipc-1");
        Channel channel = new Channel();
        channel.setiNum(1);
        List<Channel> channels = new ArrayList<>();
        channels.add(channel);
        host.setChannels(channels);
    }

    /**
     * Finds the row of type 0 in the first channel wherever it sits, and fails the test when there
     * is none.
     */
    private AlarmEnable motion(List<Channel> channels) {
        for (AlarmEnable alarmEnable : channels.get(0).getLists()) {
            if (alarmEnable.getType() == 0) {
                return alarmEnable;
            }
        }
        throw new AssertionError("no motion alarm row");
    }

    @Test
    public void motionAlarmSwitchIsKeptByTheCamera() {
        AMIPCAlarmSetPresenter presenter = new AMIPCAlarmSetPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.channelEnableGetConfig(host, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.size());
        assertEquals(0, motion(shown).getEnable());
        for (AlarmEnable alarmEnable : shown.get(0).getLists()) {
            assertTrue(alarmEnable.getType() != 1);
        }

        // push types are the row type + 1: motion is 1
        presenter.setChannelEnable(1, 1, 1);
        ShadowLooper.idleMainLooper();
        // TRUE only when setChannelEnableSuccess ran with true; a failure would have left null.
        assertEquals(Boolean.TRUE, setResult);

        AMIPCAlarmSetPresenter reopened = new AMIPCAlarmSetPresenter(RuntimeEnvironment.getApplication(), view);
        // Cleared so the next check sees only the reopened presenter's answer, not the first
        // read's list.
        shown = null;
        reopened.channelEnableGetConfig(host, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, motion(shown).getEnable());
    }

    @Test
    public void aCameraReportingNoChannelsShowsAnEmptyList() {
        // A channel count of 0 must give an empty list, not an error.
        device.setiChannelCount(0);
        AMIPCAlarmSetPresenter presenter = new AMIPCAlarmSetPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.channelEnableGetConfig(host, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shown.size());
    }

    @Test
    public void anEmptyAnswerIsAskedAgainWithoutAFailure() {
        AMIPCAlarmSetPresenter presenter = new AMIPCAlarmSetPresenter(RuntimeEnvironment.getApplication(), view);
        // The looper is not idled here, so the injected empty reply below arrives before any
        // answer queued on it.
        presenter.channelEnableGetConfig(host, 1);
        // the camera's first answer comes back empty
        ((TDDeviceInfo) device).MessageNotify(device.getGetChannelEnableConfigFd(), "", 0, 0);
        ShadowLooper.idleMainLooper();
        // The empty reply raised no error, and after idling a later answer still delivered the one
        // channel.
        assertEquals(0, errors);
        assertEquals(1, shown.size());
    }
}
