/*
 * Describes a package by its path plus int fields for chip version, company, file count, reboot
 * flag, verification, main and sub version and package type. Every field is set through its setter
 * with no checks, and none is read back in this class, so the values leave the object only through
 * serialization or reflection; ints default to 0 and the path to null.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class PackageIPC implements Serializable {
    private String cPackagePath;
    private int iChipVersion;
    private int iCompany;
    private int iFileCount;
    private int iIsReboot;
    private int iMainVerification;
    private int iMainVersion;
    private int iPackageType;
    private int iSubVerSion;

    public void setcPackagePath(String cPackagePath) {
        this.cPackagePath = cPackagePath;
    }

    public void setiChipVersion(int iChipVersion) {
        this.iChipVersion = iChipVersion;
    }

    public void setiCompany(int iCompany) {
        this.iCompany = iCompany;
    }

    public void setiFileCount(int iFileCount) {
        this.iFileCount = iFileCount;
    }

    public void setiIsReboot(int iIsReboot) {
        this.iIsReboot = iIsReboot;
    }

    public void setiMainVerification(int iMainVerification) {
        this.iMainVerification = iMainVerification;
    }

    public void setiMainVersion(int iMainVersion) {
        this.iMainVersion = iMainVersion;
    }

    public void setiPackageType(int iPackageType) {
        this.iPackageType = iPackageType;
    }

    public void setiSubVerSion(int iSubVerSion) {
        this.iSubVerSion = iSubVerSion;
    }
}
