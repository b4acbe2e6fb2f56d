/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.landanex.business;

// The OBS access keys and bucket of the real build are not in the tree: stand-in values; the end point
// comes from skg.backend (the backend stand-in) when that is set.
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.landanex.business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "onPrd";
  public static final String OBS_AK = "stand-in-obs-ak";
  public static final String OBS_SK = "stand-in-obs-sk";
  public static final String OBS_END_POINT = "";
  public static final String OBS_BUCKET_NAME = "skg-obs";
}
