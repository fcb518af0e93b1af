package com.mobile.common.po;

import java.io.Serializable;
import java.util.List;

public class AliDevice implements Serializable {
    private List<AliDevice.DataBean> data;

    public List<AliDevice.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
