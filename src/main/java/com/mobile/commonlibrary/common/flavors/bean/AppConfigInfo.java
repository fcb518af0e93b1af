/*
 * Mirrors the top level of the product configuration: two strings, the nested AppKeys and
 * FunctionStatus objects, and three lists. Nothing is copied or checked, and each field stays null
 * until its setter runs.
 */
package com.mobile.commonlibrary.common.flavors.bean;

import java.util.ArrayList;

/**
 * The product configuration read from assets/AppConfig.json: names, SDK keys, feature switches, colours and the Ali product keys.
 */
public class AppConfigInfo {
    private String aboutName;
    private String version;
    private AppKeys appKeys;
    private FunctionStatus functionStatus;
    /**
     * The list getters return the stored ArrayList itself, not a copy. A caller that adds to or
     * removes from it changes the configuration seen by every other holder of this object.
     */
    private ArrayList<SkinColor> skinColors;
    private ArrayList<AliProductKey> aliProductKeys;
    /**
     * Has the same element type as aliProductKeys. The two lists are held apart, and nothing here
     * merges them.
     */
    private ArrayList<AliProductKey> aliNewProductKeys;

    public String getAboutName() {
        return aboutName;
    }

    public void setAboutName(String aboutName) {
        this.aboutName = aboutName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public AppKeys getAppKeys() {
        return appKeys;
    }

    public void setAppKeys(AppKeys appKeys) {
        this.appKeys = appKeys;
    }

    public FunctionStatus getFunctionStatus() {
        return functionStatus;
    }

    public void setFunctionStatus(FunctionStatus functionStatus) {
        this.functionStatus = functionStatus;
    }

    public ArrayList<SkinColor> getSkinColors() {
        return skinColors;
    }

    public void setSkinColors(ArrayList<SkinColor> skinColors) {
        this.skinColors = skinColors;
    }

    public ArrayList<AliProductKey> getAliProductKeys() {
        return aliProductKeys;
    }

    public void setAliProductKeys(ArrayList<AliProductKey> aliProductKeys) {
        this.aliProductKeys = aliProductKeys;
    }

    public ArrayList<AliProductKey> getAliNewProductKeys() {
        return aliNewProductKeys;
    }

    public void setAliNewProductKeys(ArrayList<AliProductKey> aliNewProductKeys) {
        this.aliNewProductKeys = aliNewProductKeys;
    }
}
