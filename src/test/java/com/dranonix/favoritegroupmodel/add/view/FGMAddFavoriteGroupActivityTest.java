/*
 * Drives the add and edit favourite-group screen end to end and checks the groups that TDDataSDK
 * then returns from its database. setUp starts CloudRestServer on the application, initialises
 * TDDataSDK and saves a logged-in user before any activity is built, and tearDown stops the
 * server. save() plays the user's part: it answers the name editor and, if asked, the channel
 * chooser, then presses save and waits. One test runs through add, rename, a refused duplicate
 * name and delete, and it checks the stored list after each step.
 */
package com.dranonix.favoritegroupmodel.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dranonix.favoritegroupmodel.R;
import com.dranonix.favoritegroupmodel.add.presenter.FGMAddFavoriteGroupPresenter;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.standin.CloudRestServer;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Favourite groups through the add / edit screen and the cloud and SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FGMAddFavoriteGroupActivityTest {

    /**
     * Every test starts with a fresh server, an initialised SDK and a saved user with id 1001 and
     * login "alice".
     */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudRestServer.start(app);
        TDDataSDK.getInstance().initDataSDK("key", "secret", "http://unused", "");
        User user = new User();
        user.setStrId("1001");
        user.setLoginId("alice");
        LoginUtils.saveUserInfo(app, user);
    }

    /**
     * Pairs with CloudRestServer.start in setUp.
     */
    @After
    public void tearDown() {
        CloudRestServer.stop();
    }

    /**
     * Polls at most 100 times with a 50 ms sleep, about five seconds in all, and idles the main
     * looper on each pass so that callbacks posted back to the UI thread can run. On timeout it
     * returns quietly, so each caller asserts finishing or not-finishing itself.
     */
    private static void waitUntilFinished(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds the result a channel chooser would hand back: a Serializable ArrayList holding one
     * GroupChannel under the key "channels".
     */
    private static Intent channels(String hostId, int channelNo, String name) {
        GroupChannel channel = new GroupChannel();
        channel.setHost_id(hostId);
        channel.setChannel_no(channelNo);
        channel.setName(name);
        ArrayList<GroupChannel> list = new ArrayList<>();
        list.add(channel);
        Bundle bundle = new Bundle();
        bundle.putSerializable("channels", list);
        return new Intent().putExtras(bundle);
    }

    /**
     * Returns the activity whether or not it finished, because the duplicate-name case expects it
     * to stay open.
     */
    private FGMAddFavoriteGroupActivity save(Intent start, String name, Intent chosen) throws InterruptedException {
        FGMAddFavoriteGroupActivity activity = Robolectric.buildActivity(FGMAddFavoriteGroupActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The answers of the name editor (request 3002) and of the channel chooser (request 3000).
        activity.findViewById(R.id.v_bg_1).performClick();
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(FGMEditGroupNameActivity.class.getName(), editor.getComponent().getClassName());
        // 100 is the result code that FGMEditGroupNameActivity itself sets for an accepted name,
        // as its own test shows.
        shadow.receiveResult(editor, 100, new Intent().putExtra("name", name));
        // A null chosen skips the chooser, so the screen keeps whatever channels it began with:
        // those of the group in edit mode, or none for a new group.
        if (chosen != null) {
            activity.findViewById(R.id.tv_choose_device).performClick();
            Intent chooser = shadow.getNextStartedActivity();
            assertEquals(FGMChooseDeviceActivity.class.getName(), chooser.getComponent().getClassName());
            shadow.receiveResult(chooser, 100, chosen);
        }
        // Confirms that the editor's result reached the name field before saving.
        assertEquals(name, ((TextView) activity.findViewById(R.id.tv_group_name)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();
        waitUntilFinished(activity);
        return activity;
    }

    @Test
    public void addRenameAndDeleteAGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FGMAddFavoriteGroupActivity added = save(new Intent(app, FGMAddFavoriteGroupActivity.class), "Porch", channels("h1", 0, "Door"));
        // A successful add finishes with result code 100.
        assertEquals(100, shadowOf(added).getResultCode());

        List<GroupInfo> groups = TDDataSDK.getInstance().getFavouriteGroupListFromDB(0);
        assertEquals(1, groups.size());
        GroupInfo group = groups.get(0);
        assertEquals("Porch", group.getGroup_name());
        assertEquals("h1", group.getGroup_channels().get(0).getHost_id());
        // The id is kept so the test can check that renaming keeps it and can pass it to delete.
        String id = group.getGroup_id();
        assertNotNull(id);

        // Edit mode: the same group under a new name keeps its id and channels.
        FGMAddFavoriteGroupActivity renamed = save(new Intent(app, FGMAddFavoriteGroupActivity.class).putExtra("groupInfo", group), "Back porch", null);
        assertTrue(renamed.isFinishing());
        groups = TDDataSDK.getInstance().getFavouriteGroupListFromDB(0);
        assertEquals(1, groups.size());
        assertEquals("Back porch", groups.get(0).getGroup_name());
        assertEquals(id, groups.get(0).getGroup_id());
        assertEquals(1, groups.get(0).getGroup_channels().size());

        // A second group may not take a name in use: the screen stays open and nothing is added.
        FGMAddFavoriteGroupActivity clash = save(new Intent(app, FGMAddFavoriteGroupActivity.class), "Back porch", null);
        // Only the add and edit screen's stored-list check is shown here: the count stays at one
        // after the clash.
        assertTrue(!clash.isFinishing());
        assertEquals(1, TDDataSDK.getInstance().getFavouriteGroupListFromDB(0).size());

        // Delete, as the screen's delete button does once confirmed.
        FGMAddFavoriteGroupActivity editor = Robolectric.buildActivity(FGMAddFavoriteGroupActivity.class,
                new Intent(app, FGMAddFavoriteGroupActivity.class).putExtra("groupInfo", groups.get(0))).setup().get();
        new FGMAddFavoriteGroupPresenter(editor).deleteGroupInfo(id);
        waitUntilFinished(editor);
        assertTrue(editor.isFinishing());
        // An empty list shows the delete reached the database, not only the screen.
        assertTrue(TDDataSDK.getInstance().getFavouriteGroupListFromDB(0).isEmpty());
    }
}
