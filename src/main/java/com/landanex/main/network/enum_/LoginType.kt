package com.landanex.main.network.enum_

/**
 * 登录类型（oauth/token 的 type）
 */
enum class LoginType(val key: Int) {
    /** 账号登录：用已有的 token 重新登录 */
    LOGIN_ACCOUNT(5)
}
