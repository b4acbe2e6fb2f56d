package com.landanex.business.bean

/**
 * 只含用户id的请求体
 */
data class UserIdBean(val userId: String?)
