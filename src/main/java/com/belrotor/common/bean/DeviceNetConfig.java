/*
 * Carries one device's network settings (MAC, mask, DNS, gateway, current IP and a new IP) plus a
 * selection flag, and can be passed between Android components as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR hands
 * each parcel to that constructor.
 */
package com.belrotor.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceNetConfig implements Parcelable {
    private String strMac;
    private String strMask;
    private String strDNS;
    private String strGateway;
    private String strIp;
    private String strNewIP;
    private boolean isSelect;

    public DeviceNetConfig() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; adding or reordering a field must
     * change both methods, or every later value shifts into the wrong field.
     */
    protected DeviceNetConfig(Parcel in) {
        strMac = in.readString();
        strMask = in.readString();
        strDNS = in.readString();
        strGateway = in.readString();
        strIp = in.readString();
        strNewIP = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        isSelect = in.readByte() != 0;
    }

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

    public String getStrDNS() {
        return strDNS;
    }

    public void setStrDNS(String strDNS) {
        this.strDNS = strDNS;
    }

    public String getStrGateway() {
        return strGateway;
    }

    public void setStrGateway(String strGateway) {
        this.strGateway = strGateway;
    }

    public String getStrNewIP() {
        return strNewIP;
    }

    public void setStrNewIP(String strNewIP) {
        this.strNewIP = strNewIP;
    }

    public String getStrIp() {
        return strIp;
    }

    public void setStrIp(String strIp) {
        this.strIp = strIp;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(strMac);
        parcel.writeString(strMask);
        parcel.writeString(strDNS);
        parcel.writeString(strGateway);
        parcel.writeString(strIp);
        parcel.writeString(strNewIP);
        parcel.writeByte((byte) (isSelect ? 1 : 0));
    }
}
