// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk (the TBS SDK is not served by a registry).
// There is no X5 core here: initX5Environment reports at once that the X5 view is not used, so
// the app falls back to the system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import java.util.Map;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }
}
