// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served by any registry). Only the
// members the app calls.
package com.umeng.socialize;

/** The platforms' keys, as the app registers them. */
public class PlatformConfig {
    static String weixinAppId;
    static String weixinSecret;
    static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
