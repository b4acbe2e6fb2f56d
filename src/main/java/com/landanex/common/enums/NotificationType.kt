package com.landanex.common.enums

/**
 * 通知来源: key is the posting app's package name (or a call state), value the name shown on the
 * watch.
 */
enum class NotificationType(val key: String, val value: String) {
    NOTIFICATION_SKG("com.king.skg", "Acme健康"),
    NOTIFICATION_WECHAT("com.tencent.mm", "微信"),
    NOTIFICATION_SMS("com.android.mms", "短信"),
    NOTIFICATION_SMS_SERVICE("com.android.mms.service", "短信"),
    NOTIFICATION_DOUYIN("com.ss.android.ugc.aweme", "抖音"),
    NOTIFICATION_KUAISHOU("com.smile.gifmaker", "快手"),
    NOTIFICATION_IN_CALL("com.android.incallui", "电话"),
    NOTIFICATION_PHONE_BOOK("phone_book", "电话"),
    CALL_STATE_IDLE("call_state_idle", "来电挂断"),
    CALL_STATE_RINGING("call_state_ringing", "来电"),
    CALL_STATE_OFFHOOK("call_state_offhook", "通话中");

    companion object {
        /** The shown name for a package; the package name itself when it is none of these. */
        fun getValue(packageName: String?): String =
            values().firstOrNull { it.key == packageName }?.value ?: (packageName ?: "")
    }
}
