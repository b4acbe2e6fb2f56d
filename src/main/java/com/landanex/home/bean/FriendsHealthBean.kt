/*
 * Groups FriendsBean entries with a section name, more-link text and URL, and tip strings.
 */
package com.landanex.home.bean

/**
 * This is a plain class, not a data class, so equality is by identity and there is no copy.
 */
class FriendsHealthBean(
    val list: MutableList<FriendsBean>,
    val moreName: String = "",
    val moreUrl: String = "",
    val name: String = "",
    val healthTip:String = "",
    val tipTitle:String = "",
    val healthRemind :String = "",
)
