package com.dranonix.paysdk.bean;

/**
 * Result of a payment: the channel and a SDKEnum.PAY_RESPONSE value.
 */
public class PayResponseModel {
    private int payType;
    private int result;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
