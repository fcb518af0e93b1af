package com.mobile.basesdk.bean;

import java.io.Serializable;
import java.util.List;

public class TFCardInfo implements Serializable {
    private List<Integer> param;

    public List<Integer> getParam() {
        return param;
    }
}
