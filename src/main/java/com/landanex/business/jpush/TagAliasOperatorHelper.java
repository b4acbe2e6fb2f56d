/*
 * Process-wide singleton that sets or deletes the push alias, tagging each request with an
 * increasing sequence number.
 */
package com.landanex.business.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置：登录后以手机号为别名，退出登录时删除别名
 */
public class TagAliasOperatorHelper {
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    /** 每次操作的序号，用于区分回调 */
    private int sequence = 0;

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param alias    别名（手机号）
     * @param isDelete true 删除别名，false 设置别名
     */
    public synchronized void setJpushAlias(Context context, String alias, boolean isDelete) {
        // Incremented under the method's lock so concurrent calls never share a number. It also
        // advances when an empty alias makes the call do nothing.
        sequence++;
        if (isDelete) {
            JPushInterface.deleteAlias(context, sequence);
        } else if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(context, sequence, alias);
        }
    }
}
