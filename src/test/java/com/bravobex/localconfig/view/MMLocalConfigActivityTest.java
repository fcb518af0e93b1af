/*
 * Tests MMMineFragment and MMLocalConfigActivity. The fragment runs inside a plain
 * FragmentActivity, committed with commitNow so its view exists at once. It shows the login label
 * when no user is saved. The autoplay setting is toggled on one settings screen and read back from
 * CommonUtil and from a second screen. One test registers routes with ARouter and lays the tab out
 * at a fixed size. It checks that each row is visible, tall enough and labelled, and that the
 * local config row starts MMLocalConfigActivity.
 */
package com.bravobex.localconfig.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.bravobex.R;
import com.bravobex.mine.view.MMMineFragment;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Mine tab and its local settings: without an account the tab offers the login, and
 * a local switch turned on the settings screen is kept for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMLocalConfigActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        InitApplication.getInstance().setContext(app);
        InitApplication.getInstance().setApplication(app);
    }

    @Test
    public void theMineTabOffersTheLoginWithoutAnAccount() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MMMineFragment mine = new MMMineFragment();
        // commitNow attaches the fragment at once, so getView() is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // No user is saved, so the name field shows the login label.
        assertEquals(host.getString(R.string.mm_menu_login),
                ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theAutoplaySwitchIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the stored value first, so the test holds whether autoplay starts on or off.
        boolean before = CommonUtil.isAutoplay(app);
        MMLocalConfigActivity settings = Robolectric.buildActivity(MMLocalConfigActivity.class).setup().get();
        assertEquals(before, ((AssSwitchButton) settings.findViewById(R.id.st_autoplay)).isChecked());

        // A click on the row writes the opposite value to storage at once.
        settings.findViewById(R.id.rl_autoplay).performClick();
        assertNotEquals(before, CommonUtil.isAutoplay(app));

        // A second screen starts from the stored value, so its switch shows the toggled state.
        MMLocalConfigActivity again = Robolectric.buildActivity(MMLocalConfigActivity.class).setup().get();
        assertEquals(!before, ((AssSwitchButton) again.findViewById(R.id.st_autoplay)).isChecked());
    }

    @Test
    public void eachMineRowShowsItsWordAndTheLocalConfigRowOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Routes are registered before ARouter.init, so the local config row's click can resolve
        // its target.
        RouteTables.register(app);
        ARouter.init(app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MMMineFragment mine = new MMMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View screen = mine.getView();
        // Exact measure and layout at 1080 by 1920 give the rows real heights; without them every
        // height would be 0.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        // 48 dp in pixels, for example 96 px at density 2.0.
        int finger = Math.round(48 * app.getResources().getDisplayMetrics().density);
        for (int id : new int[]{R.id.ll_my_album, R.id.ll_my_share, R.id.ll_account_manage, R.id.ll_local_config, R.id.ll_help}) {
            ViewGroup row = mine.getView().findViewById(id);
            // Each row must be visible and at least one finger tall, and its first child must be a
            // TextView with text.
            assertTrue(row.isShown() && row.getHeight() >= finger);
            assertTrue(((TextView) row.getChildAt(0)).getText().length() > 0);
        }
        mine.getView().findViewById(R.id.ll_local_config).performClick();
        // The click starts MMLocalConfigActivity through the application, so the next started
        // intent names that class.
        assertEquals(MMLocalConfigActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
