/*
 * Carries a user-management command: a deal code plus an array of UserManagementParam entries. The
 * fields are public and also have accessors.
 */
package com.mobile.basesdk.bean;

public class ConfigUserManagement {
    /**
     * Leaves deal at -1 and the array null, matching neither code in the deal comment.
     */
    public ConfigUserManagement() {
    }

    public ConfigUserManagement(int deal,UserManagementParam[] userManagementParamArray) {
        this.deal = deal;
        this.userManagementParamArray = userManagementParamArray;
    }



    /**
     * -1 marks an unset command; only 0 and 1 have listed meanings.
     */
    public int deal = -1;            // 0:获取设备中用户信息  1:用户登录或登出用户增删改查
    public UserManagementParam[] userManagementParamArray;

    public int getDeal() {
        return deal;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }

    public UserManagementParam[] getUserManagementParamArray() {
        return userManagementParamArray;
    }

    public void setUserManagementParamArray(UserManagementParam[] userManagementParamArray) {
        this.userManagementParamArray = userManagementParamArray;
    }

}
