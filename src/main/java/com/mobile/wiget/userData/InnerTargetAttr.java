package com.mobile.wiget.userData;

import java.io.Serializable;

public class InnerTargetAttr implements Serializable {
    private String usCount;
    private VACTTargetAttr[] VACTTargetAttr;

    public String getUsCount() {
        return usCount;
    }

    public VACTTargetAttr[] getVACTTargetAttr() {
        return VACTTargetAttr;
    }
}
