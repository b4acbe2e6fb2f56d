/*
 * Base settings for the one-tap login authorization page; subclasses can override configAuthPage
 * and onResume.
 */
package com.landanex.user.config

import android.app.Activity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * 一键登录授权页的界面配置
 */
open class BaseUIConfig(
    protected val mActivity: Activity,
    protected val mAuthHelper: PhoneNumberAuthHelper?
) {

    companion object {
        fun init(activity: Activity, authHelper: PhoneNumberAuthHelper?): BaseUIConfig {
            return BaseUIConfig(activity, authHelper)
        }
    }

    /**
     * 每次唤起授权页前配置授权页：清除上一次注册的自定义界面
     */
    open fun configAuthPage() {
        // Both removals are skipped when the helper is null, so in that case the base config does
        // nothing.
        mAuthHelper?.removeAuthRegisterXmlConfig()
        mAuthHelper?.removeAuthRegisterViewConfig()
    }

    /**
     * 授权页失败返回后恢复界面
     */
    open fun onResume() {
    }
}
