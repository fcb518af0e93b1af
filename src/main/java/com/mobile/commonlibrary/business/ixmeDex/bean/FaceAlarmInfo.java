/*
 * Holds one face alarm record as plain mutable fields: face and library identifiers, person
 * attributes, alarm time and type, a similarity score, and the names and string contents of big,
 * small and base images. Each field is set and read through accessors that store values exactly as
 * given, with no checks, so nulls, empty strings and any int value are kept. The object implements
 * Serializable. Equality and hashing both cover the full set of 35 fields, so two records are
 * equal only when every int matches and every string is equal or both are null.
 */
package com.mobile.commonlibrary.business.ixmeDex.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field makes instances serialized before the change fail to deserialize.
 */
public class FaceAlarmInfo implements Serializable {

    /**
     * Until a setter runs, every String field is null and every int field is 0, and equals and
     * hashCode treat those defaults like any other value.
     */
    private String baseLibName;
    private String birthdayEnd;
    private String birthdayStart;
    private int certificateType;
    private String chnName;
    private int dsp;
    private String faceAlarmTime;
    private int faceAlarmType;
    private String faceAttr;
    private int faceAttrSize;
    private int faceFileSize;
    private String faceId;
    private String faceUuid;
    private int lenth;
    private String libId;
    private String libUuid;
    private String libVersion;
    private String licenseNum;
    private String name;
    private int nation;
    private String picName;
    private int place;
    private String reserved;
    /**
     * Backs two accessor pairs, getsId/setsId and getSId/setSId, so a value written through either
     * name is read back through both.
     */
    private String sId;
    private int sex;
    /**
     * Stored as an int, so equals compares it exactly: records with similar 80 and 81 are unequal
     * even if every other field matches.
     */
    private int similar;
    private String smlFileName;
    private String strDesc;
    private String strName;
    private String strReserved;
    private String baseFileName;
    private String bigStrImg;
    private String smallStrImg;
    private String baseStrImg;

    /**
     * Although declared apart from the other image fields, it is still part of both equals and
     * hashCode.
     */
    private String bigFileName;
    public String getBaseLibName() {
        return baseLibName;
    }

    public void setBaseLibName(String baseLibName) {
        this.baseLibName = baseLibName;
    }

    /**
     * equals and hashCode read sId through this getter, not through getSId, though both return the
     * same field.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }


    public String getBigFileName() {
        return bigFileName;
    }

    public void setBigFileName(String bigFileName) {
        this.bigFileName = bigFileName;
    }

    public String getBirthdayEnd() {
        return birthdayEnd;
    }

    public void setBirthdayEnd(String birthdayEnd) {
        this.birthdayEnd = birthdayEnd;
    }

    public String getBirthdayStart() {
        return birthdayStart;
    }

    public void setBirthdayStart(String birthdayStart) {
        this.birthdayStart = birthdayStart;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(int certificateType) {
        this.certificateType = certificateType;
    }

    public String getChnName() {
        return chnName;
    }

    public void setChnName(String chnName) {
        this.chnName = chnName;
    }

    public int getDsp() {
        return dsp;
    }

    public void setDsp(int dsp) {
        this.dsp = dsp;
    }

    public String getFaceAlarmTime() {
        return faceAlarmTime;
    }

    public void setFaceAlarmTime(String faceAlarmTime) {
        this.faceAlarmTime = faceAlarmTime;
    }

    public int getFaceAlarmType() {
        return faceAlarmType;
    }

    public void setFaceAlarmType(int faceAlarmType) {
        this.faceAlarmType = faceAlarmType;
    }

    public String getFaceAttr() {
        return faceAttr;
    }

    public void setFaceAttr(String faceAttr) {
        this.faceAttr = faceAttr;
    }

    public int getFaceAttrSize() {
        return faceAttrSize;
    }

    public void setFaceAttrSize(int faceAttrSize) {
        this.faceAttrSize = faceAttrSize;
    }

    public int getFaceFileSize() {
        return faceFileSize;
    }

    public void setFaceFileSize(int faceFileSize) {
        this.faceFileSize = faceFileSize;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }

    public int getLenth() {
        return lenth;
    }

    public void setLenth(int lenth) {
        this.lenth = lenth;
    }

    public String getLibId() {
        return libId;
    }

    public void setLibId(String libId) {
        this.libId = libId;
    }

    public String getLibUuid() {
        return libUuid;
    }

    public void setLibUuid(String libUuid) {
        this.libUuid = libUuid;
    }

    public String getLibVersion() {
        return libVersion;
    }

    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    public String getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNation() {
        return nation;
    }

    public void setNation(int nation) {
        this.nation = nation;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    /**
     * Same field as getsId; if either accessor pair is changed to use another field, callers of
     * the two names will see different values.
     */
    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSimilar() {
        return similar;
    }

    public void setSimilar(int similar) {
        this.similar = similar;
    }

    public String getSmlFileName() {
        return smlFileName;
    }

    public void setSmlFileName(String smlFileName) {
        this.smlFileName = smlFileName;
    }

    public String getStrDesc() {
        return strDesc;
    }

    public void setStrDesc(String strDesc) {
        this.strDesc = strDesc;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrReserved() {
        return strReserved;
    }

    public void setStrReserved(String strReserved) {
        this.strReserved = strReserved;
    }

    public String getBaseFileName() {
        return baseFileName;
    }

    public void setBaseFileName(String baseFileName) {
        this.baseFileName = baseFileName;
    }

    public String getBigStrImg() {
        return bigStrImg;
    }

    public void setBigStrImg(String bigStrImg) {
        this.bigStrImg = bigStrImg;
    }

    public String getSmallStrImg() {
        return smallStrImg;
    }

    public void setSmallStrImg(String smallStrImg) {
        this.smallStrImg = smallStrImg;
    }

    public String getBaseStrImg() {
        return baseStrImg;
    }

    public void setBaseStrImg(String baseStrImg) {
        this.baseStrImg = baseStrImg;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check returns true before any field is read, which also covers comparing an
        // object with itself while fields are null.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false without a cast; instances of
        // a subclass still pass this check.
        if (!(o instanceof FaceAlarmInfo)) return false;
        FaceAlarmInfo that = (FaceAlarmInfo) o;
        // The OR chain is true as soon as one field differs, and the leading ! turns that into
        // false. Ints are compared with != and strings with Objects.equals, which counts two nulls
        // as equal. Example: two records that differ only in sex (1 vs 2) stop at getSex(), so the
        // result is false.
        return !(getCertificateType() != that.getCertificateType() ||
                getDsp() != that.getDsp() ||
                getFaceAlarmType() != that.getFaceAlarmType() ||
                getFaceAttrSize() != that.getFaceAttrSize() ||
                getFaceFileSize() != that.getFaceFileSize() ||
                getLenth() != that.getLenth() ||
                getNation() != that.getNation() ||
                getPlace() != that.getPlace() ||
                getSex() != that.getSex() ||
                getSimilar() != that.getSimilar() ||
                !Objects.equals(getBaseLibName(), that.getBaseLibName()) ||
                !Objects.equals(getBirthdayEnd(), that.getBirthdayEnd()) ||
                !Objects.equals(getBirthdayStart(), that.getBirthdayStart()) ||
                !Objects.equals(getChnName(), that.getChnName()) ||
                !Objects.equals(getFaceAlarmTime(), that.getFaceAlarmTime()) ||
                !Objects.equals(getFaceAttr(), that.getFaceAttr()) ||
                !Objects.equals(getFaceId(), that.getFaceId()) ||
                !Objects.equals(getFaceUuid(), that.getFaceUuid()) ||
                !Objects.equals(getLibId(), that.getLibId()) ||
                !Objects.equals(getLibUuid(), that.getLibUuid()) ||
                !Objects.equals(getLibVersion(), that.getLibVersion()) ||
                !Objects.equals(getLicenseNum(), that.getLicenseNum()) ||
                !Objects.equals(getName(), that.getName()) ||
                !Objects.equals(getPicName(), that.getPicName()) ||
                !Objects.equals(getReserved(), that.getReserved()) ||
                !Objects.equals(getsId(), that.getsId()) ||
                !Objects.equals(getBigFileName(), that.getBigFileName()) ||
                !Objects.equals(getBaseFileName(), that.getBaseFileName()) ||
                !Objects.equals(getSmlFileName(), that.getSmlFileName()) ||
                !Objects.equals(getStrDesc(), that.getStrDesc()) ||
                !Objects.equals(getStrName(), that.getStrName()) ||
                !Objects.equals(getStrReserved(), that.getStrReserved()) ||
                !Objects.equals(getBigStrImg(), that.getBigStrImg()) ||
                !Objects.equals(getSmallStrImg(), that.getSmallStrImg()) ||
                !Objects.equals(getBaseStrImg(), that.getBaseStrImg()));
    }

    @Override
    public int hashCode() {

        // Objects.hash boxes the ints and combines the same 35 values that equals compares, so
        // equal records always get equal hashes. Any field added to equals must also be added
        // here. Because every field is mutable, changing one after the object is stored as a
        // HashMap key or HashSet element changes its hash, and later lookups will miss it.
        return Objects.hash(getBaseLibName(), getBirthdayEnd(), getBirthdayStart(), getCertificateType(),
                getChnName(), getDsp(), getFaceAlarmTime(), getFaceAlarmType(),
                getFaceAttr(), getFaceAttrSize(), getFaceFileSize(),
                getFaceId(), getFaceUuid(), getLenth(),
                getLibId(), getLibUuid(), getLibVersion(), getLicenseNum(),
                getName(), getNation(), getPicName(), getPlace(),
                getReserved(), getsId(), getSex(), getSimilar(),
                getBigFileName(), getBaseFileName(), getSmlFileName(), getStrDesc(),
                getStrName(), getStrReserved(),  getBigStrImg(),
                getSmallStrImg(), getBaseStrImg());
    }
}
