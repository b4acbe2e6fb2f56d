// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (the Umeng SDK is not served by a
// registry): nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    public static void init(Context context, String appkey, String channel, int deviceType,
            String pushSecret) {
    }
}
