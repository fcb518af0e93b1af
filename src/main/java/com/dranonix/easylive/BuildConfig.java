package com.dranonix.easylive;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dranonix.easylivelite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "easyliveliteGoogle";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "5.13.5";
  // Fields from product flavor: easyliveliteGoogle
  public static final String FLAVOR_market = "google";
  public static final String FLAVOR_dranonixInfo = "easylivelite";
  // Fields from build type: release
  public static final Integer app_version_type = 11;
}
