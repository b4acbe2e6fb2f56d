package com.king.skg;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.king.skg";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "onPrd";

  public static final int VERSION_CODE = 810;

  public static final String VERSION_NAME = "5.8.9.4";

  public static final String API_URL = "https://app.example:9999/";

  public static final String DEVICE_GATHER_API_URL = "https://api-app.example/";

  public static final String H5_URL = "https://app.example/";
}
