/*
 * Tests that a touch on a device name in MMAdvancedSearchActivity selects that device for the
 * search. One host is added to TDDataSDK before the activity is built, so the list has a first
 * row. The test then sends a real down and up touch pair through the window to that row's name
 * view. The search button then ends the activity with result code 2 and a "hostInfo" extra that
 * holds the chosen captions. The fixed screen size gives the rows a real size, so the touch point
 * lands inside the name view.
 */
package com.bravobex.album.search.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravobex.R;
import com.mobile.jni.ShadowBusinessJNIAPI;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The album's advanced search: a finger's tap on a device's name chooses that device, and
 * the search hands its name back with the days asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h800dp")
public class MMAdvancedSearchActivityTest {

    @After
    public void tearDown() {
        // Resets the JNI shadow and builds the host list again, so the next test does not start
        // from this test's state.
        ShadowBusinessJNIAPI.reset();
        TDDataSDK.getInstance().getAllHostsBySortType(0);
    }

    @Test
    public void aTapOnADeviceRowChoosesItForTheSearch() {
        Host host = new Host();
        host.setStrId("1234567890123456789012");
        host.setStrProductId("1234567890123456789012");
        host.setStrCaption("Front door");
        host.setiChannelCount(1);
        TDDataSDK.getInstance().addLoacalP2PDevcie(host);
        // The host is added and the sorted list is built before the activity exists, so the list
        // view has a row at index 0.
        TDDataSDK.getInstance().getAllHostsBySortType(0);
        MMAdvancedSearchActivity screen = Robolectric.buildActivity(MMAdvancedSearchActivity.class).setup().visible().get();
        // Runs the layout work posted by the list, so getChildAt(0) is not null.
        ShadowLooper.idleMainLooper();

        View name = ((ListView) screen.findViewById(R.id.adv_search_listview)).getChildAt(0).findViewById(R.id.tv_adv_search);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        // Aims at the centre of the name view. For example, a view at (16, 200) that is 100 by 40
        // gives the point (66, 220).
        float x = at[0] + name.getWidth() / 2f;
        float y = at[1] + name.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = name.getRootView();
        // The down and up events share one down time and land 50 ms apart at the same point, so
        // they form a single tap. They are sent from the root view so they pass through the
        // ListView's own touch handling.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the tap posted, so the device is chosen before the search is
        // pressed.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.filemanager_adv_search).performClick();

        // Result code 2 and the caption inside "hostInfo" show the tapped host was the one chosen.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertArrayEquals(new String[]{"Front door"},
                (String[]) shadowOf(screen).getResultIntent().getSerializableExtra("hostInfo"));
    }
}
