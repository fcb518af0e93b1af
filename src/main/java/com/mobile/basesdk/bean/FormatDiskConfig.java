/*
 * Names a disk to format by an int number and a type string, both set only through setters.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class FormatDiskConfig implements Serializable {
    private String diskType;
    private int diskno;

    public void setDiskType(String diskType) {
        this.diskType = diskType;
    }

    public void setDiskno(int diskno) {
        this.diskno = diskno;
    }
}
