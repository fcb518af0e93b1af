package com.bravobex.helpabout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.bravobex.R;
import com.mobile.commonlibrary.common.bean.AppVersionInfo;
import com.mobile.commonlibrary.common.common.UIMacro;
import com.mobile.commonlibrary.common.utils.AppVersionUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * App update check from About: the version the cloud stand-in publishes is compared with
 * the app's own (5.13.5, the manifest's); a newer one is offered with its notes, the same one says up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class MMHelpAboutActivityTest {

    private ActivityController<MMHelpAboutActivity> controller;

    @After
    public void tearDown() {
        System.clearProperty("tdsdk.standin.appVersion");
        UIMacro.IS_FIRST_ENTER = true;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndTheSameVersionIsUpToDate() {
        Application app = RuntimeEnvironment.getApplication();
        // the home screen's version check has run (About keeps its results in the stored version info)
        AppVersionUtil.saveAppVersionInfo(app, new AppVersionInfo());
        MMHelpAboutActivity about = Robolectric.buildActivity(MMHelpAboutActivity.class).setup().get();

        // the app's config turns the check on (supportUpdate)
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_new_version).getVisibility());
        System.setProperty("tdsdk.standin.appVersion", "5.14.0|1.0.0.0|Faster+live+view");
        about.findViewById(R.id.ll_new_version).performClick();
        ShadowLooper.idleMainLooper();
        Dialog offer = latestDialogOf(about);
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.cl_device_discover_new_version) + "5.14.0",
                ((TextView) offer.findViewById(R.id.txt_app_max_version)).getText().toString());
        assertEquals("Faster live view", ((TextView) offer.findViewById(R.id.txt_app_update_params)).getText().toString());
        offer.dismiss();

        System.setProperty("tdsdk.standin.appVersion", "5.13.5|0.0.0.0|Same+version");
        about.findViewById(R.id.ll_new_version).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(offer.isShowing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.mm_device_detail_already_latest_version), toast.getText().toString());
    }

    @Test
    public void aNewerVersionWithAnExtraPartIsOfferedAfterAnEarlierOffer() {
        Application app = RuntimeEnvironment.getApplication();
        // an earlier offer was shown (it clears the first-enter flag) and its version info kept
        AppVersionUtil.saveAppVersionInfo(app, new AppVersionInfo());
        UIMacro.IS_FIRST_ENTER = false;
        controller = Robolectric.buildActivity(MMHelpAboutActivity.class).setup();

        System.setProperty("tdsdk.standin.appVersion", "5.13.5.1|1.0.0.0|Small+fix");
        controller.get().findViewById(R.id.ll_new_version).performClick();
        ShadowLooper.idleMainLooper();
        Dialog offer = latestDialogOf(controller.get());
        assertTrue(offer != null && offer.isShowing());
        assertEquals(app.getString(R.string.cl_device_discover_new_version) + "5.13.5.1",
                ((TextView) offer.findViewById(R.id.txt_app_max_version)).getText().toString());
    }

    /** The last dialog that this screen showed; a home screen left by another test may show its own. */
    private static Dialog latestDialogOf(Activity screen) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                found = dialog;
            }
        }
        return found;
    }
}
