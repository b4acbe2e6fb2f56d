// Stand-in for the Umeng common SDK (com.umeng.umsdk:common, not served by any registry). Only the
// members the app calls.
package com.umeng.commonsdk;

import android.content.Context;

/** Start-up of the Umeng SDKs; the stand-in has nothing to start and sends nothing. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
