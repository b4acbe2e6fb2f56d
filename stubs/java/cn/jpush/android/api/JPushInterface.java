// Stand-in for the JPush/JCore Android client SDK (cn.jiguang.sdk:jpush; not served by any registry:
// io.github.jpush:jiguang-sdk is the server-side REST client). Only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushCollectControl;

/**
 * The push client's entry. The stand-in connects to no push service: settings and aliases go
 * nowhere, and the registration id is a fixed local one once init has run.
 */
public class JPushInterface {
    private static boolean sInited;

    public static void init(Context context) {
        sInited = true;
    }

    public static String getRegistrationID(Context context) {
        return sInited ? "standin-" + context.getPackageName() : "";
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
