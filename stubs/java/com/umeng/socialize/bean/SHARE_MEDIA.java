// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-*, not served by any registry). Only the
// members the app calls.
package com.umeng.socialize.bean;

/** The platforms the share SDK reaches. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, ALIPAY
}
