// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served by any registry). Only the
// members the app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Third-party sign-in through the share SDK. The stand-in has no WeChat to ask: a platform counts as
 * installed when its app's package is on the device, and signing in answers with one fixed stand-in
 * WeChat user (openid "umeng-standin-openid") for the app id given to PlatformConfig.setWeixin.
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private final EnumSet<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform == SHARE_MEDIA.ALIPAY ? "com.eg.android.AlipayGphone" : "com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (PlatformConfig.weixinAppId == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no app id set for " + platform));
            return;
        }
        authorized.add(platform);
        Map<String, String> data = new HashMap<>();
        data.put("openid", "umeng-standin-openid");
        data.put("uid", "umeng-standin-openid");
        data.put("name", "WeChat user");
        data.put("profile_image_url", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        authorized.remove(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
