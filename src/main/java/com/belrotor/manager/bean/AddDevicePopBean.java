package com.belrotor.manager.bean;

/**
 * One entry of the add popup on the device list title: an icon and its label.
 */
public class AddDevicePopBean {

    private int imgRes;
    private String name;

    public AddDevicePopBean(int imgRes, String name) {
        this.imgRes = imgRes;
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }
}
