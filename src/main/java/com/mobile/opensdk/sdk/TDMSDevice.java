package com.mobile.opensdk.sdk;

import java.io.Serializable;

public class TDMSDevice implements Serializable {

    public TDMSDevice(String string, String string1, String string2, String string3, int p4) {
    }
}
