// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served by any registry). Only the
// members the app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** The result of an authorization (action 0 = authorize, 1 = delete, 2 = get profile). */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
