package com.torreZa.activestrategy.view.draw;

import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.ixmedex.widget.util.AMRectangleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The outline reduced from a drawn stroke.
 */
@RunWith(RobolectricTestRunner.class)
public class RectangleUtilTest {

    @Test
    public void aShortTapThatMarksNoVertexGivesAnEmptyOutline() {
        // A finger down and up two pixels apart on one row marks no vertex.
        assertTrue(new RectangleUtil(new ArrayList<>(Arrays.asList(new Point(311, 146), new Point(313, 146))),
                640, 360).getPerimeterArea().isEmpty());
        assertTrue(new AMRectangleUtil(new ArrayList<>(Arrays.asList(new Point(311, 146), new Point(313, 146))),
                640, 360).getPerimeterArea().isEmpty());
    }
}
