// Stand-in for the Tencent X5 web core (com.tencent.smtt, tbssdk; not served by any registry): hands on
// to Android's own web view classes. Only the members the app calls.
package com.tencent.smtt.sdk;

/** Cookie syncing of old systems; the system CookieManager keeps cookies itself, so sync flushes it. */
public class CookieSyncManager {
    private static final CookieSyncManager sInstance = new CookieSyncManager();

    public static CookieSyncManager getInstance() {
        return sInstance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
