/*
 * Holds four version strings (ie_version, ui_version, version and wg_version) through setters
 * only. Values are kept exactly as passed, and none is compared or parsed.
 */
package com.mobile.common.po;

import java.io.Serializable;

public class ConfigUpdate implements Serializable {
    private String ie_version;
    private String ui_version;
    private String version;
    private String wg_version;

    public void setIe_version(String ie_version) {
        this.ie_version = ie_version;
    }

    public void setUi_version(String ui_version) {
        this.ui_version = ui_version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWg_version(String wg_version) {
        this.wg_version = wg_version;
    }
}
