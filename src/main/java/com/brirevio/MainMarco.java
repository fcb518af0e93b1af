/*
 * Shared constants for the login module: REST path suffixes for the login check, listing and
 * removing login devices, and visitor and cloud-account registration, plus negative server result
 * codes for registration failures.
 */
package com.brirevio;

public class MainMarco {
    public static final String GET_LOGIN_AUTH_URL="/wsp2p/rest/user/checkCanLogin";//获取建立socket的信息

    public static final String GET_LOGIN_DEVICE_LIST ="/wsp2p/rest/user/getUserLoginDevices";//设备列表

    public static final String DELETE_LOGIN_DEVICE ="/wsp2p/rest/user/deleteLoginDevice";//移除设备

    public static final String REGISTER_VISITOR = "/wsp2p/rest/register/registerVisitor"; //注册访客

    public static final String REGISTER_ALI_USER = "/wsp2p/rest/register/registerAliUser";   //注册阿里云账号

    public static final int ERROR_REGISTER_USER_AREA_ID_NOT_EQUALS = -58; //账号的域简称和已注册的账号的域简称不是同一个地址

    public static final int ERROR_REGISTER_VISITOR_INFO_FORMAT_ERROR = -54; //注册信息错误

    public static final int ERROR_ALI_ACCOUNT_ALREADY_EXIST = -50; //ali账号已存在




}
