package com.ixrovex.downloadinfo.data;

/**
 * One choice of the download list's type and state filters: the value filtered on and the name
 * shown for it.
 */
public class TIMSelectType {
    private final int type;
    private final String typeName;

    public TIMSelectType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
