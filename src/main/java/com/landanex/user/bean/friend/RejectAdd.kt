/*
 * Value holder of two nullable ids, compared by value, and not parcelable.
 */
package com.landanex.user.bean.friend

data class RejectAdd(
    val rfUserId: String?,
    val userId: String?,
)
