/*
 * Registers the generated route tables before initialising ARouter, so the tables are in place
 * when ARouter starts. It then resolves two paths of the lunchmodule group to their activity
 * classes.
 */
package com.mobile.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.mobile.main.guide.LMGuideActivity;
import com.mobile.main.welcome.view.LMWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ARouter finds the route tables of the build: after they are registered, paths resolve to their
 * screens, group by group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTablesTest {

    @Test
    public void registeredTablesResolvePathsToScreens() {
        Application app = RuntimeEnvironment.getApplication();
        RouteTables.register(app);
        ARouter.init(app);

        // The root class for the lunchmodule group must be among the registered names; ARouter
        // reaches a group's paths through its root class.
        assertTrue(RouteTables.rootClassNames().contains("com.alibaba.android.arouter.routes.ARouter$$Root$$lunchmodule"));
        Postcard welcome = ARouter.getInstance().build("/lunchmodule/welcome/LMWelcomeActivity");
        // completion fills the postcard's destination from the loaded tables; for an unknown path
        // it throws instead of returning.
        LogisticsCenter.completion(welcome);
        assertEquals(LMWelcomeActivity.class, welcome.getDestination());

        Postcard guide = ARouter.getInstance().build("/lunchmodule/guide/LMGuideActivity");
        LogisticsCenter.completion(guide);
        assertEquals(LMGuideActivity.class, guide.getDestination());
    }
}
