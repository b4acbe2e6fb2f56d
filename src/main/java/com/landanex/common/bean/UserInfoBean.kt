package com.landanex.common.bean

/**
 * The signed-in user, as center/user/basic and the login answer give it.
 */
data class UserInfoBean(
    var pkId: String = "",
    var userId: String = "",
    var phoneNumber: String = "",
    var email: String = "",
    var nickName: String = "",
    var avatarUrl: String = "",
    var aliasId: String = "",
    /** The user still has to fill in the health profile. */
    var toGuide: Boolean = false,
    var birth: String = "",
    var age: Int = 0,
    var sex: Int = -1,
    var sexStr: String = "",
    var height: Float = 0f,
    var weight: Float = 0f,
    var job: String = "",
    var profile: UserProfileBean? = null,
    var createTime: Long = 0L,
)
