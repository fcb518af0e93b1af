/*
 * Opens CommonH5Activity with a title and an address in its intent extras, then inspects the title
 * view and the address handed to its WebView. The open helper runs the activity through create,
 * start and resume, so both checks see the screen after setup.
 */
package com.pellarel.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web page screen loads a valid address under its title and refuses one without a scheme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonH5ActivityTest {

    private CommonH5Activity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class)
                .putExtra("webTitle", title).putExtra("webUrl", url);
        // setup() takes the activity through create, start and resume with the given intent as its
        // starting intent.
        return Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
    }

    @Test
    public void validAddressIsLoadedUnderItsTitle() {
        CommonH5Activity page = open("Cloud storage", "https://example.com/plans");
        assertEquals("Cloud storage", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        WebView web = page.findViewById(R.id.wv_common);
        assertEquals("https://example.com/plans", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void addressWithoutSchemeIsNotLoaded() {
        CommonH5Activity page = open("Help", "example.com");
        // A null last-loaded address means nothing at all was loaded, not just a different
        // address.
        assertNull(shadowOf((WebView) page.findViewById(R.id.wv_common)).getLastLoadedUrl());
    }
}
