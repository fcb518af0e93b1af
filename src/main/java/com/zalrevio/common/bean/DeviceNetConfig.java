/*
 * Carries one device's settings between screens as a Parcelable. writeToParcel writes the six
 * strings and then the select flag as one byte, and the Parcel constructor reads them back in the
 * same order. A null string is written and read back as null. A new field must be added at the
 * same position on both sides, or every later value is read into the wrong field.
 */
package com.zalrevio.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Network settings of a device found on the LAN, the new IP typed for it and its selection flag.
 */
public class DeviceNetConfig implements Parcelable {
    private String strIp;
    private String strMac;
    private String strMask;
    private String strGateway;
    private String strDNS;
    private String strNewIP;
    private boolean select;

    public DeviceNetConfig() {
    }

    protected DeviceNetConfig(Parcel in) {
        strIp = in.readString();
        strMac = in.readString();
        strMask = in.readString();
        strGateway = in.readString();
        strDNS = in.readString();
        strNewIP = in.readString();
        // Any non-zero byte reads as selected, and writeToParcel writes only 1 or 0.
        select = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays when the object is read back
     * from a Parcel, for example from an Intent extra.
     */
    public static final Creator<DeviceNetConfig> CREATOR = new Creator<DeviceNetConfig>() {
        @Override
        public DeviceNetConfig createFromParcel(Parcel in) {
            return new DeviceNetConfig(in);
        }

        @Override
        public DeviceNetConfig[] newArray(int size) {
            return new DeviceNetConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strIp);
        dest.writeString(strMac);
        dest.writeString(strMask);
        dest.writeString(strGateway);
        dest.writeString(strDNS);
        dest.writeString(strNewIP);
        // Written as one byte, 1 for selected and 0 otherwise, to match the read in the Parcel
        // constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public String getStrIp() {
        return strIp;
    }

    public void setStrIp(String strIp) {
        this.strIp = strIp;
    }

    public String getStrMac() {
        return strMac;
    }

    public void setStrMac(String strMac) {
        this.strMac = strMac;
    }

    public String getStrMask() {
        return strMask;
    }

    public void setStrMask(String strMask) {
        this.strMask = strMask;
    }

    public String getStrGateway() {
        return strGateway;
    }

    public void setStrGateway(String strGateway) {
        this.strGateway = strGateway;
    }

    public String getStrDNS() {
        return strDNS;
    }

    public void setStrDNS(String strDNS) {
        this.strDNS = strDNS;
    }

    public String getStrNewIP() {
        return strNewIP;
    }

    public void setStrNewIP(String strNewIP) {
        this.strNewIP = strNewIP;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
