/*
 * Runs AMAPFaceAlarmPresenter against a P2P device registered in TDDeviceManage, with an anonymous
 * view keeping the last array read, the last subtype and state set, and the last error code. Each
 * presenter call answers through the main looper, so the test idles it before checking. The second
 * presenter reads the device afresh, so the value it gets must be the one DeviceConfigStandIn
 * kept, not state left in the first presenter.
 */
package com.ixmedex.facealarm.presenter;

import static org.junit.Assert.assertEquals;

import com.ixmedex.facealarm.contract.AMAPFaceAlarmContract;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.standin.DeviceConfigStandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Face alarm push: the five face alarm kinds travel to the device stand-in as the bits of
 * one value, are kept there and read back when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class AMAPFaceAlarmPresenterTest {

    private JSONArray read;
    private int setSubtype;
    private boolean setOpen;
    private int error;

    private final AMAPFaceAlarmContract.AMAPFaceAlarmView view = new AMAPFaceAlarmContract.AMAPFaceAlarmView() {
        @Override
        public void getFaceAlarmStateSuccess(JSONArray alarmStateArr) {
            read = alarmStateArr;
        }

        @Override
        public void getFaceAlarmStateFailure(int e) {
            error = e;
        }

        @Override
        public void setFaceAlarmStateSuccess(int alarmSubtype, boolean open) {
            setSubtype = alarmSubtype;
            setOpen = open;
        }

        @Override
        public void setFaceAlarmStateFailure(int e) {
            error = e;
        }

        @Override
        public void showMyProgressDialog() {
        }

        @Override
        public void hiddenProgressDialog() {
        }
    };

    @Before
    public void setUp() {
        // Stored config is cleared so the first read returns 0.
        DeviceConfigStandIn.clear();
        // a recorder the device list has logged in
        TDDeviceBaseInfo device = TDDeviceManage.getInstance().sdkCreateP2PDevice("nvr-1", "", "nvr-1", "admin", "123456");
        // Online state and a logon handle are set by hand, so the device counts as logged on
        // without a logon call.
        device.setIsOnline(1);
        device.setLogonFd(7);
    }

    @Test
    public void switchesAreKeptByTheDeviceAndShownAgain() throws Exception {
        AMAPFaceAlarmPresenter presenter = new AMAPFaceAlarmPresenter(view);
        presenter.getFaceAlarmState("nvr-1");
        ShadowLooper.idleMainLooper();
        // Nothing stored yet, so the value read back is 0.
        assertEquals(0, read.getInt(0));

        // stranger (3) on, with comparison (2) already on: bits 2 and 3 of the value
        presenter.setFaceAlarmState(3, true, 0b110);
        ShadowLooper.idleMainLooper();
        assertEquals(3, setSubtype);
        assertEquals(true, setOpen);
        // error is still its default 0, so neither failure callback ran.
        assertEquals(0, error);

        AMAPFaceAlarmPresenter reopened = new AMAPFaceAlarmPresenter(view);
        reopened.getFaceAlarmState("nvr-1");
        ShadowLooper.idleMainLooper();
        assertEquals(0b110, read.getInt(0));
    }
}
