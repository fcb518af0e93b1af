package com.mobile.basesdk.bean;

import java.io.Serializable;

public class RealPlayStageInfo implements Serializable {
    public static final RealPlayStageInfo STAGE_STATE_BUFFERING = null;
    public static final RealPlayStageInfo TEST_STAGE_INFO = null;
    private int maxAddCount;
    private String upperLimitValue;

    public int getMaxAddCount() {
        return maxAddCount;
    }

    public String getUpperLimitValue() {
        return upperLimitValue;
    }
}
