/*
 * Exercises how VideoScreen splits a fixed channel count into pages of panels. It also checks how
 * the pages change when the split changes, and each panel's play state, through the tree
 * VideoScreen, VideoPage, VideoPanel and VideoSufaceView. Each test builds its screen from the
 * application context and sets the channel count before the split, because the expected page
 * counts depend on both.
 */
package com.pellarel.videoscreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Screen split: channels are spread over pages of the chosen number of panels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoScreenTest {

    @Test
    public void splitSpreadsTheChannelsOverPages() {
        VideoScreen screen = new VideoScreen(RuntimeEnvironment.getApplication());
        screen.setChannelNumber(9);

        screen.setScreeNum(4);
        // Nine channels at four a page need three pages: 9 / 4 rounded up is 3.
        assertEquals(3.0, screen.getPage(), 0);
        assertEquals(4, screen.getScreenNum());
        List<VideoSufaceView> panels = screen.getCurSurfaceViews();
        assertEquals(4, panels.size());
        for (int i = 0; i < panels.size(); i++) {
            // The first page's panels carry channel indices 0 to 3, in order.
            assertEquals(i, panels.get(i).getCurIndex());
        }

        screen.setScreeNum(9);
        assertEquals(1.0, screen.getPage(), 0);
        assertEquals(9, screen.getCurSurfaceViews().size());

        // A split of 0 counts as one panel per page.
        screen.setScreeNum(0);
        assertEquals(9.0, screen.getPage(), 0);
        assertEquals(1, screen.getScreenNum());
    }

    @Test
    public void fewerPagesBringTheCurrentPageBackInRange() {
        VideoScreen screen = new VideoScreen(RuntimeEnvironment.getApplication());
        screen.setChannelNumber(9);
        screen.setScreeNum(1);
        // Index 8 is the last of the nine one-panel pages.
        screen.setmCurrentIndex(8);

        // Nine panels a page leave one page; a retry for its first panel must reach it.
        screen.setScreeNum(9);
        List<VideoSufaceView> panels = screen.getCurSurfaceViews();
        assertEquals(9, panels.size());
        // There is no assertion: the test passes if this call, made after nine pages shrink to
        // one, does not throw.
        screen.setRetryBtnShow(panels.get(0), 0, true);
    }

    @Test
    public void aPanelShowsItsPlayStateAndChannel() {
        VideoScreen screen = new VideoScreen(RuntimeEnvironment.getApplication());
        screen.setChannelNumber(4);
        screen.setScreeNum(4);
        VideoSufaceView second = screen.getCurSurfaceViews().get(1);

        screen.setPlayStatus(second, 1, "Loading");
        assertEquals(1, screen.getPlayStatus(second));
        // The surface view sits directly in its VideoPanel, which carries the same channel index.
        VideoPanel panel = (VideoPanel) second.getParent();
        assertSame(second, panel.getVideoplaySuface());
        assertEquals(1, panel.getIndex());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aDoubleTapBackToTheGridTakesTheSameUnitsAsTheEnlarge() {
        VideoScreen screen = new VideoScreen(RuntimeEnvironment.getApplication());
        screen.setChannelNumber(4);
        screen.setScreeNum(4);
        VideoPanel panel = (VideoPanel) screen.getCurSurfaceViews().get(0).getParent();
        VideoPage page = (VideoPage) panel.getParent();

        // a page of 360 x 201 dp at two pixels a dp: enlarged, then back to the 2 x 2 grid
        page.mShowMax = true;
        // At xhdpi one dp is two pixels, so the enlarged panel takes the page's full 360 dp width,
        // 720 px.
        page.doubleTapVideoPannel(panel, 360, 201);
        assertEquals(720, panel.getLayoutParams().width);
        // Clearing mShowMax makes the second double tap return the panel to the grid.
        page.mShowMax = false;
        page.doubleTapVideoPannel(panel, 360, 201);
        // (720 - 1 px divider) / 2
        assertEquals(359, panel.getLayoutParams().width);
    }
}
