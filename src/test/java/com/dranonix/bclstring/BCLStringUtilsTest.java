package com.dranonix.bclstring;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mobile.commonlibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * String lookup: a downloaded entry table overrides the app's text by resource name; without an
 * entry the app's own string is used; formats use English digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BCLStringUtilsTest {

    @After
    public void clear() {
        BCLStringUtils.clearMap();
    }

    @Test
    public void withoutEntriesTheAppStringIsUsed() {
        assertEquals("Tips", BCLStringUtils.getString(R.string.cl_tips));
    }

    @Test
    public void anEntryOfTheSameNameOverridesTheAppStringAndClearingRestoresIt() {
        Map<String, String> entries = new HashMap<>();
        entries.put("cl_tips", "Notice");
        BCLStringUtils.setEntryMap(entries);

        assertEquals("Notice", BCLStringUtils.getString(R.string.cl_tips));
        // Strings without an entry still come from the app.
        assertEquals("Agree", BCLStringUtils.getString(R.string.cl_tips_sure));

        BCLStringUtils.clearMap();
        assertEquals("Tips", BCLStringUtils.getString(R.string.cl_tips));
    }

    @Test
    public void formatArgumentsGoIntoTheTextAndDigitsStayEnglish() {
        assertEquals("/CGI/System/channels/3/capabilities",
                BCLStringUtils.format("/CGI/System/channels/%d/capabilities", 3));
        assertEquals("Connect the phone to the Wi-Fi of the device (IPC-01) in the system settings.",
                BCLStringUtils.getString(R.string.cl_change_wifi_tip, "IPC-01"));
    }
}
