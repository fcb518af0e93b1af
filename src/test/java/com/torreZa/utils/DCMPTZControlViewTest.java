package com.torreZa.utils;

import static org.junit.Assert.assertEquals;

import com.mobile.basesdk.config.TDConstants.TDPTZCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A swipe over the video turns the camera toward the swipe: straight, or diagonal when both
 * distances are alike; a short touch is no move.
 */
@RunWith(RobolectricTestRunner.class)
public class DCMPTZControlViewTest {

    @Test
    public void straightSwipesGiveTheFourDirections() {
        assertEquals(TDPTZCommand.TDPTZCommandUp.getValue(), DCMPTZControlView.commandOf(5, -200));
        assertEquals(TDPTZCommand.TDPTZCommandDown.getValue(), DCMPTZControlView.commandOf(-10, 150));
        assertEquals(TDPTZCommand.TDPTZCommandLeft.getValue(), DCMPTZControlView.commandOf(-120, 20));
        assertEquals(TDPTZCommand.TDPTZCommandRight.getValue(), DCMPTZControlView.commandOf(300, -40));
    }

    @Test
    public void diagonalSwipesGiveTheCorners() {
        assertEquals(TDPTZCommand.TDPTZCommandLeftUp.getValue(), DCMPTZControlView.commandOf(-100, -90));
        assertEquals(TDPTZCommand.TDPTZCommandRightDown.getValue(), DCMPTZControlView.commandOf(120, 100));
    }

    @Test
    public void shortTouchIsAStop() {
        assertEquals(TDPTZCommand.TDPTZCommandStop.getValue(), DCMPTZControlView.commandOf(10, -12));
    }
}
