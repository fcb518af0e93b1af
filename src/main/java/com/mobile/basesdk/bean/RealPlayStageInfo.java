/*
 * Holds maxAddCount and upperLimitValue, which have getters but no setters, so both read 0 until
 * filled reflectively.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class RealPlayStageInfo implements Serializable {
    public static final RealPlayStageInfo STAGE_STATE_BUFFERING = null;
    public static final RealPlayStageInfo TEST_STAGE_INFO = null;
    private int maxAddCount;
    private int upperLimitValue;

    public int getMaxAddCount() {
        return maxAddCount;
    }

    public int getUpperLimitValue() {
        return upperLimitValue;
    }
}
