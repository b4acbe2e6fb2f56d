package com.landanex.user.network.enum_

/**
 * 登录/注册方式，作为 oauth/token 的 type 参数
 */
enum class LoginOrRegisterType(val key: Int) {
    /** 手机号 + 短信验证码 */
    LOGIN_SMS(1),

    /** 本机号码一键登录 */
    LOGIN_ONE_KEY(2),

    /** 微信 */
    LOGIN_WEIXIN(3),

    /** 邮箱 + 验证码 */
    LOGIN_EMAIL(4)
}
