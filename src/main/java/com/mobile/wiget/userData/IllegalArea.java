/*
 * Wraps an array of UserDataIllegalParkInfo; the getter returns the stored array itself.
 */
package com.mobile.wiget.userData;

import java.io.Serializable;

public class IllegalArea implements Serializable {
    private UserDataIllegalParkInfo[] userDataIllegalParkInfo;

    public UserDataIllegalParkInfo[] getUserDataIllegalParkInfo() {
        return userDataIllegalParkInfo;
    }
}
