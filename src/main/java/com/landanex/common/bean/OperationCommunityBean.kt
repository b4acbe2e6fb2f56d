/*
 * Holds a like flag, like and reply counts, and an integer pkId.
 */
package com.landanex.common.bean

data class OperationCommunityBean(
    val isLike: Boolean,
    val like: Int,
    val pkId: Int,
    val reply: Int
)
