// Stand-in for JCore's cn.jiguang.api.utils.JCollectionAuth (the JPush SDK is not served by a
// registry): the authorisation and wake-up switches; they do nothing here.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }

    public static void enableAppTerminate(Context context, boolean enable) {
    }
}
