/*
 * Defines int constants for device kind (IPC, NVR) and for how many screens a split view shows,
 * each set tied to a source-retained @IntDef so lint can check annotated ints against it; none of
 * these annotations exist at runtime.
 */
package com.dradatro.menu.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MenuEnum {
    //设备类型
    public static final int IPC = 1;
    public static final int NVR = 2;
    @IntDef({IPC, NVR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }
    //设备类型

    //多屏
    public static final int ONE_SCREEN = 1;
    public static final int FOUR_SCREENS = 4;
    public static final int NINE_SCREENS = 9;
    public static final int SIXTY_SCREENS = 16;
    @IntDef({ONE_SCREEN, FOUR_SCREENS, NINE_SCREENS, SIXTY_SCREENS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenState {
    }
    //多屏

    //流状态
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamState {
    }
    //流状态

}
