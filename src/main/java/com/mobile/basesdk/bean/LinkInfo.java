/*
 * Describes a link by an enable flag, a name, a type and an id, each stored as given with no
 * checks; the ints start at 0 and the name at null until set.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class LinkInfo implements Serializable {
    private int enable;
    private String name;
    private int type;
    private int id;

    public int getEnable() {
        return enable;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
