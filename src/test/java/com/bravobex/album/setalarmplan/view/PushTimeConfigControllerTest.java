/*
 * Tests PushTimeConfigController, the screen that edits an alarm push plan, against a local REST
 * server started by CloudRestServer. setUp points the protocol, the port and the saved area domain
 * at that server, and saves a user whose id selects the stored plans. The tests tap weekday
 * buttons, fill in the two time fields and press save. Saving finishes the activity only after the
 * server replies, so the tests pump the main looper and then read the stored plans back with
 * get(). PushTimeConfigView.isTime and the rows of PushPlanTimeListAdapter are also checked.
 */
package com.bravobex.album.setalarmplan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.album.setalarmplan.adapter.PushPlanTimeListAdapter;
import com.bravobex.album.setalarmplan.bean.PushTime;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.standin.CloudRestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Alarm push time plan: the weekdays and times of a plan are chosen and saved to the
 * cloud, which then lists the plan for the user; times must be HH:mm and a weekday is required.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTimeConfigControllerTest {
    /**
     * The base URL returned by CloudRestServer.start. get() adds request paths to it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setContext(app);
        InitApplication.getInstance().setApplication(app);
        server = CloudRestServer.start(app);
        // The plan requests go to the area's domain: pointed at the local stand-in.
        AppMacro.NETWORK_PROTOCOL = "http://";
        // The substring starts at the last colon and keeps it, so a server URL that ends in
        // ":8123" gives ":8123" as the port suffix.
        AppMacro.NETWORK_PROTOCOL_PORT = server.substring(server.lastIndexOf(':'));
        AreaConfig area = new AreaConfig();
        area.setRealDomain("127.0.0.1");
        AreaUtil.saveAreaConfig(app, area);
        User user = new User();
        // This id must match the userId queried in the list requests below.
        user.setStrId("u-7");
        user.setLoginId("bob");
        LoginUtils.saveUserInfo(app, user);
    }

    @After
    public void tearDown() {
        // Stops the server so the next setUp can start a new one.
        CloudRestServer.stop();
    }

    private static void click(PushTimeConfigController controller, int id) {
        controller.findViewById(id).performClick();
    }

    @Test
    public void aPlanWithWeekdaysAndTimesIsSavedToTheCloud() throws Exception {
        PushTimeConfigController controller = Robolectric.buildActivity(PushTimeConfigController.class).setup().get();
        // Opened with no "pushTime" extra, the screen edits a new plan and hides the delete
        // button.
        assertEquals(View.GONE, controller.findViewById(R.id.mm_push_delete).getVisibility());
        // Each click toggles a weekday. Day 5 is clicked twice and ends unselected, so only days 1
        // and 3 are saved.
        click(controller, R.id.mm_push_week_1);
        click(controller, R.id.mm_push_week_3);
        click(controller, R.id.mm_push_week_5);
        click(controller, R.id.mm_push_week_5);
        assertTrue(controller.findViewById(R.id.mm_push_week_3).isSelected());
        assertFalse(controller.findViewById(R.id.mm_push_week_5).isSelected());
        ((EditText) controller.findViewById(R.id.mm_push_start_time)).setText("08:00");
        ((EditText) controller.findViewById(R.id.mm_push_end_time)).setText("18:30");
        click(controller, R.id.mm_push_save);
        // Polls for up to 100 × 50 ms = 5 s. Each pass runs the main looper, so the callback
        // posted when the server replies can finish the activity.
        for (int i = 0; i < 100 && !controller.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.isFinishing());

        JSONArray plans = get("/wsp2p/rest/PushTime/getPushTimeListByUserId?userId=u-7").getJSONArray("content");
        assertEquals(1, plans.length());
        // The two selected days are stored as one comma-joined string.
        assertEquals("1,3", plans.getJSONObject(0).getString("day"));
        assertEquals("08:00", plans.getJSONObject(0).getString("startTime"));
        assertEquals("18:30", plans.getJSONObject(0).getString("endTime"));
    }

    @Test
    public void aPlanNeedsHHmmTimesAndAWeekday() throws Exception {
        PushTimeConfigController controller = Robolectric.buildActivity(PushTimeConfigController.class).setup().get();
        ((EditText) controller.findViewById(R.id.mm_push_start_time)).setText("8 am");
        ((EditText) controller.findViewById(R.id.mm_push_end_time)).setText("18:30");
        click(controller, R.id.mm_push_week_2);
        // "8 am" is not HH:mm, so this save is refused and the activity stays open.
        click(controller, R.id.mm_push_save);
        ((EditText) controller.findViewById(R.id.mm_push_start_time)).setText("08:00");
        // This second click on day 2 deselects it. The times are now valid but no weekday is
        // chosen, so this save is refused as well.
        click(controller, R.id.mm_push_week_2);
        click(controller, R.id.mm_push_save);
        // A fixed wait and a looper pass give any request time to arrive; the asserts then find no
        // finish and no stored plan.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isFinishing());
        assertEquals(0, get("/wsp2p/rest/PushTime/getPushTimeListByUserId?userId=u-7").getJSONArray("content").length());
        assertTrue(PushTimeConfigView.isTime("23:59"));
        // Hours stop at 23, so "24:00" is rejected while "23:59" is accepted.
        assertFalse(PushTimeConfigView.isTime("24:00"));
    }

    @Test
    public void anExistingPlanShowsItsDaysAndTimesAndIsListedByWeekday() {
        PushTime plan = new PushTime();
        plan.setsId("9");
        plan.setsDay("2,4");
        plan.setsStartTime("07:15");
        plan.setsEndTime("09:45");
        // An existing plan reaches the screen as the "pushTime" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushTimeConfigController.class).putExtra("pushTime", plan);
        PushTimeConfigController controller = Robolectric.buildActivity(PushTimeConfigController.class, intent).setup().get();
        // The days "2,4" select exactly buttons 2 and 4.
        assertTrue(controller.findViewById(R.id.mm_push_week_2).isSelected());
        assertTrue(controller.findViewById(R.id.mm_push_week_4).isSelected());
        assertFalse(controller.findViewById(R.id.mm_push_week_1).isSelected());
        assertEquals("07:15", ((TextView) controller.findViewById(R.id.mm_push_start_time)).getText().toString());
        // An existing plan shows the delete button, which a new plan hides.
        assertEquals(View.VISIBLE, controller.findViewById(R.id.mm_push_delete).getVisibility());

        Application app = RuntimeEnvironment.getApplication();
        PushPlanTimeListAdapter adapter = new PushPlanTimeListAdapter(app, Collections.singletonList(plan));
        View row = adapter.getView(0, null, null);
        // A row shows the start and end times joined by "-".
        assertEquals("07:15-09:45", ((TextView) row.findViewById(R.id.tv_item_time)).getText().toString());
        // Each day number becomes its localized weekday name: 2 gives the Tuesday string and 4
        // gives the Thursday string, joined by ",".
        assertEquals(app.getString(R.string.mm_alarm_plan_time_tuesday) + "," + app.getString(R.string.mm_alarm_plan_time_thursday),
                ((TextView) row.findViewById(R.id.tv_item_week)).getText().toString());
        // The same plan object is changed and getView is called again, so the row reads the new
        // days. All seven days show the single everyday string.
        plan.setsDay("1,2,3,4,5,6,7");
        assertEquals(app.getString(R.string.mm_alarm_message_time_everyday),
                ((TextView) adapter.getView(0, null, null).findViewById(R.id.tv_item_week)).getText().toString());
    }

    private JSONObject get(String path) throws Exception {
        // Reads the whole response body as UTF-8 and parses it as one JSON object;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(server + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
