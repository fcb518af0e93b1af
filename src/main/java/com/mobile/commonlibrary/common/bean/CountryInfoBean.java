/*
 * Holds one country or area entry, with its code, domain abbreviation, name, pinyin, start letter,
 * and select and header flags. It moves between Android components as a Parcelable, writing its
 * fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.mobile.commonlibrary.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfoBean implements Parcelable{
    private String code;
    private String domainAbbreviation;
    private String areaName;
    private String pinyin;
    private boolean isSelect;
    private boolean isShowHeader;
    private String startLetter;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDomainAbbreviation() {
        return domainAbbreviation;
    }

    public void setDomainAbbreviation(String domainAbbreviation) {
        this.domainAbbreviation = domainAbbreviation;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowHeader() {
        return isShowHeader;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    public String getStartLetter() {
        return startLetter;
    }

    public void setStartLetter(String startLetter) {
        this.startLetter = startLetter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field by field;
     * adding, removing or reordering a field on one side alone shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.domainAbbreviation);
        dest.writeString(this.areaName);
        dest.writeString(this.pinyin);
        // Booleans go out as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.startLetter);
    }

    public CountryInfoBean() {
    }

    protected CountryInfoBean(Parcel in) {
        this.code = in.readString();
        this.domainAbbreviation = in.readString();
        this.areaName = in.readString();
        this.pinyin = in.readString();
        // Any non-zero byte reads as true, so the 1 written for true comes back as true.
        this.isSelect = in.readByte() != 0;
        this.isShowHeader = in.readByte() != 0;
        this.startLetter = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CountryInfoBean> CREATOR = new Parcelable.Creator<CountryInfoBean>() {
        @Override
        public CountryInfoBean createFromParcel(Parcel source) {
            return new CountryInfoBean(source);
        }

        @Override
        public CountryInfoBean[] newArray(int size) {
            return new CountryInfoBean[size];
        }
    };
}
