/*
 * Immutable holder of five non-null strings, compared by value.
 */
package com.landanex.user.bean.friend

data class CareFriendBean(
   val care: String,
   val friendUserId: String,
   val nickNameForFriend: String,
   val nickNameFroMe: String,
   val userId: String
)
