/*
 * Pairs a local path with a target path; both are only written here and are carried along when the
 * object is serialized.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class PackageFilePath implements Serializable {
    private String cLocalPath;
    private String cTargetlPath;

    public void setcLocalPath(String cLocalPath) {
        this.cLocalPath = cLocalPath;
    }

    public void setcTargetlPath(String cTargetlPath) {
        this.cTargetlPath = cTargetlPath;
    }
}
