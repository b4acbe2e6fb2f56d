/*
 * Models one entry as text fields, a mutable string list and an Int logOut.
 */
package com.landanex.home.bean

/**
 * Only logOut has no default, so every construction must pass it.
 */
data class FriendsBean(
    var avatarUrl: String = "",
    var content: String = "",
    var nickName: String = "",
    var title: String = "",
    var userId: String = "",
    var status: String = "",
    val items: MutableList<String> = mutableListOf(),
    val logOut: Int
)
