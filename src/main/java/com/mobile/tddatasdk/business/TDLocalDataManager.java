/*
 * Provides one shared instance, created lazily under the class lock, whose getGesturePasswordInfo
 * builds a new info object marked as set, with a fixed password string, on each call.
 */
package com.mobile.tddatasdk.business;

import com.mobile.tddatasdk.bean.GesturePasswordInfo;

public class TDLocalDataManager {

    private static TDLocalDataManager uniqueInstance = null;

    //采用单例模式
    public static synchronized TDLocalDataManager getInstance() {
        if (uniqueInstance == null)
            uniqueInstance = new TDLocalDataManager();

        return uniqueInstance;
    }

    public GesturePasswordInfo getGesturePasswordInfo() {
        GesturePasswordInfo gesturePasswordInfo = new GesturePasswordInfo();
        gesturePasswordInfo.setPasswordIsSetted(true);
        gesturePasswordInfo.setStrPassword("gesturePassword");

        return gesturePasswordInfo;
    }
}
