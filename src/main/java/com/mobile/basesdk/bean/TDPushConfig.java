/*
 * Serializable holder of push-service app ids, keys and secrets, with one pair of public fields
 * for each push provider.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TDPushConfig implements Serializable {
    public String xiaomiAppId;
    public String xiaomiAppkey;
    public String oppoAppKey;
    public String oppoAppSecret;
    public String fcmApplicationId;
    public String fcmSendId;

}
