/*
 * Carries a target person's details (name, birth date, sex, nation, native id, card type and
 * number, address, company and country) together with a faceLibId and a file's name, MD5 string,
 * size and channel. Most fields have both a getter and a setter; channel and fileSize have setters
 * only.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class DeploymentInfo implements Serializable {
    private String address;
    private String cardNum;
    private int cardType;
    private String company;
    private int countryId;
    private int faceLibId;
    private String fileName;
    /**
     * Boxed Integer, unlike the other numeric fields, so an unset sex is null rather than 0;
     * callers that unbox getSex into an int get a NullPointerException in that case.
     */
    private Integer sex;
    /**
     * The birth date is a raw string that is not parsed or checked here.
     */
    private String targetBirthDate;
    private String targetName;
    private int targetNation;
    private int targetNativeId;
    /**
     * Checksum string kept as given; this class neither computes it nor checks it against the
     * file.
     */
    private String cFileMD5;
    private int channel;
    /**
     * The size is an int, so values above Integer.MAX_VALUE cannot be held.
     */
    private int fileSize;

    public String getAddress() {
        return address;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCompany() {
        return company;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getFaceLibId() {
        return faceLibId;
    }

    public String getFileName() {
        return fileName;
    }

    public Integer getSex() {
        return sex;
    }

    public String getTargetBirthDate() {
        return targetBirthDate;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTargetNation() {
        return targetNation;
    }

    public int getTargetNativeId() {
        return targetNativeId;
    }

    public String getcFileMD5() {
        return cFileMD5;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setFaceLibId(int faceLibId) {
        this.faceLibId = faceLibId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setTargetBirthDate(String targetBirthDate) {
        this.targetBirthDate = targetBirthDate;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetNation(int targetNation) {
        this.targetNation = targetNation;
    }

    public void setTargetNativeId(int targetNativeId) {
        this.targetNativeId = targetNativeId;
    }

    public void setcFileMD5(String cFileMD5) {
        this.cFileMD5 = cFileMD5;
    }
}
