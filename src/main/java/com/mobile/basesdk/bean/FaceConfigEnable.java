/*
 * Reports face alarm configuration support: an ability int array, a return code and three support
 * flags, each with a getter and a setter.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class FaceConfigEnable implements Serializable {
    /**
     * The getter hands back the stored array itself, so changes made through it alter this bean;
     * it is null until set.
     */
    private int[] faceAlarmConfigAbilityArr;
    /**
     * The return code is stored as given, and the flags are not derived from it, so each flag must
     * be set on its own.
     */
    private int ret;
    private boolean supportFaceAlarmConfig;
    private boolean supportNewAbility;
    private boolean supportShowFaceSetting;

    public int[] getFaceAlarmConfigAbilityArr() {
        return faceAlarmConfigAbilityArr;
    }

    public int getRet() {
        return ret;
    }

    public boolean isSupportFaceAlarmConfig() {
        return supportFaceAlarmConfig;
    }

    public boolean isSupportNewAbility() {
        return supportNewAbility;
    }

    public boolean isSupportShowFaceSetting() {
        return supportShowFaceSetting;
    }

    public void setFaceAlarmConfigAbilityArr(int[] faceAlarmConfigAbilityArr) {
        this.faceAlarmConfigAbilityArr = faceAlarmConfigAbilityArr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setSupportFaceAlarmConfig(boolean supportFaceAlarmConfig) {
        this.supportFaceAlarmConfig = supportFaceAlarmConfig;
    }

    public void setSupportNewAbility(boolean supportNewAbility) {
        this.supportNewAbility = supportNewAbility;
    }

    public void setSupportShowFaceSetting(boolean supportShowFaceSetting) {
        this.supportShowFaceSetting = supportShowFaceSetting;
    }
}
