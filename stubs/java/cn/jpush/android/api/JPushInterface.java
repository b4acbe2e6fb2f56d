// Stand-in for JPush's cn.jpush.android.api.JPushInterface (the JPush SDK is not served by a
// registry). Push is not available here: the calls do nothing.
package cn.jpush.android.api;

import android.content.Context;
import cn.jpush.android.data.JPushCollectControl;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setGeofenceEnable(Context context, boolean enable) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
    }

    /** No push channel here, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
