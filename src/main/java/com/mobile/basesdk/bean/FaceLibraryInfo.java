/*
 * Names one library entry by id, name and text; the id and name can be read back, while the text
 * is only set.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class FaceLibraryInfo implements Serializable {
    /**
     * Boxed Integer, so an unset id is null, not 0.
     */
    private Integer libId;
    private String libName;
    private String libText;

    public Integer getLibId() {
        return libId;
    }

    public String getLibName() {
        return libName;
    }

    public void setLibId(Integer libId) {
        this.libId = libId;
    }

    public void setLibName(String libName) {
        this.libName = libName;
    }

    public void setLibText(String libText) {
        this.libText = libText;
    }
}
