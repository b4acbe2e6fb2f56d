/*
 * Gives the logged-in user's id and phone number, read again from UserInfoUtils on each access.
 */
package com.landanex.business.utils

import com.landanex.common.utils.UserInfoUtils

/**
 * 当前登录用户的id与手机号
 */
object SkgManager {
    val userId: String
        get() = UserInfoUtils.get().userId

    val phoneNumber: String
        get() = UserInfoUtils.get().phonenNmber
}
