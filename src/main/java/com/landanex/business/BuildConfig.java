/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.landanex.business;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.landanex.business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "onPrd";
  public static final String OBS_AK = "";
  public static final String OBS_SK = "";
  public static final String OBS_END_POINT = "";
  public static final String OBS_BUCKET_NAME = "";
}
