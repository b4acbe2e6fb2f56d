/*
 * Logout reasons: 1 sign-out, 2 user agreement refused, 3 account cancelled.
 */
package com.landanex.common.enums

/**
 * 退出登录的原因
 */
enum class LoginOutType(val type: Int, val desc: String) {
    TYPE_ACCOUNT_EXIT(1, "退出登录"),
    TYPE_AGREEMENT_EXIT(2, "拒绝用户协议退出"),
    TYPE_CANCEL_ACCOUNT(3, "注销账号"),
}
