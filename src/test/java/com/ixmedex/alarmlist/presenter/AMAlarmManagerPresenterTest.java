/*
 * Drives AMAlarmManagerPresenter against the alarms held by AlarmStandIn, with FakeView recording
 * what the presenter sends back: alarms go into shown, reload requests bump reloads, toasts go
 * into toasts and the opened detail into opened. Each load clears shown and updated, asks for
 * dev-1's alarms only, then polls the main looper until updateAlarmList has run. setUp makes
 * RxAndroid's main-thread scheduler run work inline, and tearDown resets both Rx plugin sets so a
 * swapped computation scheduler cannot leak into later tests. The last test binds one alarm
 * through AlarmListAdapter in a bare activity and lays the list out by hand.
 */
package com.ixmedex.alarmlist.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.ixmedex.R;
import com.ixmedex.alarmlist.contract.AMAlarmManagerContract;
import com.ixmedex.alarmlist.view.AlarmListAdapter;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.standin.AlarmStandIn;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * The alarm list shows the alarms the device stand-in holds for the user's devices,
 * filtered by type, and deleting removes them.
 */
@RunWith(RobolectricTestRunner.class)
public class AMAlarmManagerPresenterTest {

    /**
     * Shared with FakeView: updateAlarmList appends here and getDataList returns this same list to
     * the presenter, so the tap test can add an alarm here and tap index 0.
     */
    private final List<Alarm> shown = new ArrayList<>();
    /**
     * Volatile so each pass of the waitFor loop reads the current value; set by updateAlarmList
     * and cleared by load.
     */
    private volatile boolean updated;
    /**
     * Counts FakeView.refreshListData calls, which the delete test waits on as its sign that the
     * presenter asked for the list to be reloaded.
     */
    private int reloads;
    private final List<String> toasts = new ArrayList<>();
    private Alarm opened;
    private ActivityController<Activity> controller;
    private AMAlarmManagerPresenter presenter;

    @Before
    public void setUp() {
        // Trampoline runs main-thread Rx work on the calling thread, so answers observed on the
        // main thread reach FakeView without a separate looper hop.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // AlarmStandIn keeps its alarms between tests, so it is emptied first and a delete in one
        // test cannot change what another sees.
        AlarmStandIn.clear();
        // Two alarms on dev-1 (channel 1 type 1, channel 2 type 5) and one on dev-2; load asks
        // only for dev-1, so the dev-2 alarm must never be listed.
        AlarmStandIn.add("dev-1", 1, 1, "2026-12-15 08:00:00", "motion on the door");
        AlarmStandIn.add("dev-1", 2, 5, "2026-12-15 09:30:00", "port 1 closed");
        AlarmStandIn.add("dev-2", 1, 1, "2026-12-15 10:00:00", "another user's camera");
        presenter = new AMAlarmManagerPresenter(RuntimeEnvironment.getApplication(), new FakeView());
    }

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
        RxJavaPlugins.reset();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds a P2P host whose id is also its product id; no other fields are set.
     */
    private static Host host(String id) {
        Host host = new Host();
        host.setStrId(id);
        host.setStrProductId(id);
        host.setiConnType(TDEnumeration.ConnType.P2P.getValue());
        return host;
    }

    /**
     * A typeId of -1 lists every type, while a positive id keeps only alarms of that type: 1
     * leaves just the first seeded alarm.
     */
    private void load(int typeId) throws InterruptedException {
        shown.clear();
        updated = false;
        presenter.refreshListData(Collections.singletonList(host("dev-1")), new ArrayList<>(), typeId, "", "", false,
                TDEnumeration.ConnType.P2P.getValue(), false);
        waitFor(() -> updated);
    }

    /** The request runs on a worker thread; the device's answer comes through the main looper. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 500 passes of 10 ms, about five seconds, draining the main looper each time; on
        // timeout it returns quietly, so a missing answer surfaces as a failed assertion
        // afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheDeviceAlarmsNewestFirstAndFiltersByType() throws InterruptedException {
        load(-1);
        // Both dev-1 alarms come back, the later port alarm (channel 2, type 5) first and the
        // motion alarm second.
        assertEquals(2, shown.size());
        assertEquals("port 1 closed", shown.get(0).getStrDescription());
        assertEquals(2, shown.get(0).getiChannelNum());
        assertEquals(5, shown.get(0).getiAlarmTypeId());
        assertEquals("motion on the door", shown.get(1).getStrDescription());

        load(1);
        assertEquals(1, shown.size());
        assertEquals("motion on the door", shown.get(0).getStrDescription());
    }

    @Test
    public void deletedAlarmsAreGone() throws InterruptedException {
        load(-1);
        // Deletes the first listed alarm by its id; exactly one reload request is expected before
        // the list is loaded again.
        presenter.onClickDelete(new String[]{shown.get(0).getStrId()});
        waitFor(() -> reloads > 0);
        assertEquals(1, reloads);
        load(-1);
        assertEquals(1, shown.size());
        assertEquals("motion on the door", shown.get(0).getStrDescription());
    }

    @Test
    public void aSharedDeviceWithoutAuthorisedChannelsShowsNoAlarmsAndNoTimeout() {
        // Computation work now runs on a TestScheduler, so timers only move when advanceTimeBy is
        // called below.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // ARouter is set up only in this test, with the route tables registered before init.
        RouteTables.register(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        Host shared = host("dev-1");
        shared.setShare(true);
        Channel channel = new Channel();
        channel.setiNum(1);
        channel.setHostId("dev-1");
        presenter.refreshListData(Collections.singletonList(shared), Collections.singletonList(channel), -1, "", "", false,
                TDEnumeration.ConnType.P2P.getValue(), false);
        // No polling is needed: for this shared host the presenter has already answered before
        // refreshListData returns.
        assertTrue(updated);
        // Moving the clock 30 seconds forward lets any pending timer fire; no toast afterwards
        // means no timeout message was shown.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(0, shown.size());
        assertEquals(Collections.emptyList(), toasts);
    }

    @Test
    public void tappingAnAliAlarmWithoutEventDataOpensItsDetail() {
        // the list gives an Ali alarm without ext data the filter's type id, here the face alarm's 7
        Alarm alarm = new Alarm();
        alarm.setDataType(TDEnumeration.ConnType.ALI.getValue());
        alarm.setiAlarmTypeId(7);
        shown.add(alarm);
        // Index 0 is read through getDataList, so the Ali alarm of type 7 must reach
        // goToDetailActivity as the very same object.
        presenter.onClickAlarmDetall(0);
        assertSame(alarm, opened);
    }

    @Test
    public void aDeviceFaceAlarmWithoutFaceDetailsIsListed() {
        Alarm alarm = new Alarm();
        alarm.setDataType(TDEnumeration.ConnType.P2P.getValue());
        alarm.setiAlarmTypeId(15);
        alarm.setDtTime("2026-12-15 08:00:00");
        // The adapter gets a P2P alarm of type 15 that carries only a time and no face details.
        AlarmListAdapter adapter = new AlarmListAdapter(R.layout.activity_alarm_list);
        adapter.setNewData(new ArrayList<>(Collections.singletonList(alarm)));
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measured and laid out by hand at 1080 by 1920 so the RecyclerView creates its rows; one
        // child means the row bound without throwing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
    }

    /**
     * Records only what the tests check; every other callback does nothing.
     */
    private class FakeView implements AMAlarmManagerContract.View {
        @Override
        public void updateAlarmList(boolean isRefresh, List<Alarm> alarms, boolean isToday, boolean isSuccess, int currentIndex) {
            shown.addAll(alarms);
            updated = true;
        }

        @Override
        public void refreshListData(boolean isEndPage, boolean isFullPage) {
            reloads++;
        }

        @Override
        public List<Alarm> getDataList() {
            return shown;
        }

        @Override
        public boolean isShow() {
            return true;
        }

        @Override
        public void refreshAlarmList() {
        }

        @Override
        public void setNoDataView(boolean isCurrentHostNoDevice) {
        }

        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void refreshOneAlarm(int result) {
        }

        @Override
        public void sendBroadCast(int type, ArrayList<Alarm> dataList) {
        }

        @Override
        public void showToast(String message) {
            toasts.add(message);
        }

        @Override
        public void autoRefresh() {
        }

        @Override
        public void showDeleteDialog(List<String> alarms) {
        }

        @Override
        public void showDelSelectDevice() {
        }

        @Override
        public void hideDelSelectDevice() {
        }

        @Override
        public void goToDetailActivity(Alarm alarm) {
            opened = alarm;
        }

        @Override
        public void showMyProgressDialog() {
        }

        @Override
        public void hiddenProgressDialog() {
        }
    }
}
