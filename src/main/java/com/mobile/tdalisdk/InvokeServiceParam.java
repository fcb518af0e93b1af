/*
 * Holds one service invocation request: an iotId, a service identifier, an args object, and enable
 * and type strings. Each field has a plain getter and setter with no checks, so nulls are kept as
 * set.
 */
package com.mobile.tdalisdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InvokeServiceParam implements Serializable {
    /**
     * Typed as Object so that any argument shape, such as a map or a bean, can be attached; its
     * own structure decides what gets serialised.
     */
    private Object args;
    private String enable;
    private String identifier;
    private String iotId;
    private String type;

    // fastjson (JSON.toJSONString, used by TDAliPlayerInfo) writes the request through these getters.
    public Object getArgs() {
        return args;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIotId() {
        return iotId;
    }

    public String getEnable() {
        return enable;
    }

    public String getType() {
        return type;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
