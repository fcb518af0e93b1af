package com.mobile.fingerprintmodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.mobile.fingerprintmodule";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.mobile.fingerprintmodule";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "easyliveliteGoogle";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.0";
  public static final String app_barcode = "download1_easylivelite.jsp";
  public static final Integer app_version_type = 11;
  public static final String FLAVOR_market = "google";
  public static final String FLAVOR_dranonixInfo = "easylivelite";
}
