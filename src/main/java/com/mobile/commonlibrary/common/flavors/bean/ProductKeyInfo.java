package com.mobile.commonlibrary.common.flavors.bean;

/**
 * An Ali product key with the device name it stands for, and whether it is chosen.
 */
public class ProductKeyInfo {
    private String deviceName;
    private String productKey;
    private boolean checked;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
