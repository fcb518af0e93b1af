package com.mobile.basesdk.bean;

import java.io.Serializable;

public class ActiveStrategy implements Serializable {
    private String ruleName;
    private boolean enabled;

    public String getRuleName() {
        return ruleName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
