/*
 * Holds one payment request for TDPaySDK.pay. payType selects the provider, orderString is what
 * the Alipay path sends, and userInfo supplies the WeChat PayReq fields, so each payment path
 * reads only its own field.
 */
package com.dranonix.paysdk.bean;

public class PayRequestModel {
    private int payType;
    private String orderString;
    private String appScheme;
    private UserInfo userInfo;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public String getAppScheme() {
        return appScheme;
    }

    public void setAppScheme(String appScheme) {
        this.appScheme = appScheme;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
