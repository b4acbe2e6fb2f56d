// Stand-in for the JPush/JCore Android client SDK (cn.jiguang.sdk:jpush; not served by any registry:
// io.github.jpush:jiguang-sdk is the server-side REST client). Only the members the app calls.
package cn.jiguang.api.utils;

import android.content.Context;

/** The user's consent to the push client; the stand-in collects nothing either way. */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }

    public static void enableAppTerminate(Context context, boolean enable) {
    }
}
