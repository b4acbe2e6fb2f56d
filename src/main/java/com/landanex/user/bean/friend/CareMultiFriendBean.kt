/*
 * Value holder for a care string, a user id and many friend ids.
 */
package com.landanex.user.bean.friend

data class CareMultiFriendBean(
   val care: String,
   val friendUserIdBatch: List<String>,
   val userId: String
)
