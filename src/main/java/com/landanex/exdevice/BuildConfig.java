package com.landanex.exdevice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.landanex.exdevice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "onPrd";
  public static final String SERVER_URL = "https://app.vendor.example:9999/";
  public static final String API_URL = "https://api-app.vendor.example/";
  public static final String APP_URL = "https://app.vendor.example/";
  public static final String DATA_BLOB = "2s1Kd98mgyX0zDqWyFA4gm2n2FJEKU2ARDeNt2m/0fPtC/12cW8Y7y2g5ZMhmuFVcYGFU4NY6CXQoPh8Ty2rKB7zSEktINNdg2BnZj8soJo4RtkwPRZKak53V9Hhn4xjJT1m80I2pR9zZ3P/4CdkXQN3XIchRJ8xALfagmS/uodUIcbWeZvd/fZ8Cnl3b3tvB8wDpGTC2S7ohLwe+nGdpS05OYmz9jc1+ayvszHMEbf1lbW475FTXlku6SnSAEs7j0XKAX1zglIDGJbpClxVZjOD0yr0pKXB3H2QgZ6JVaE=";
}
