package com.mobile.basesdk.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TFCardInfo implements Serializable {
    // The device's sys_GetChnParam reply carries it as "Param", like its other services.
    @SerializedName(value = "Param", alternate = {"param"})
    private List<Integer> param;

    public List<Integer> getParam() {
        return param;
    }
}
