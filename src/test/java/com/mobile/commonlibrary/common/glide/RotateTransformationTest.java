package com.mobile.commonlibrary.common.glide;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Two turns of a picture in quick succession: the first load keeps the angle it was started with,
 * in its cache id, while the second is set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RotateTransformationTest {

    @Test
    public void aLoadKeepsItsAngleWhenTheNextTurnIsSetUp() {
        RotateTransformation first = RotateTransformation.getInstance(RuntimeEnvironment.getApplication());
        first.update(270);
        RotateTransformation second = RotateTransformation.getInstance(RuntimeEnvironment.getApplication());
        second.update(180);
        assertEquals("rotate270.0", first.getId());
        assertEquals("rotate180.0", second.getId());
    }
}
