/*
 * Immutable holder for a verification description, picture string and integer type.
 */
package com.landanex.home.bean

data class OfficialVerify(
    val desc: String,
    val pic: String,
    val type: Int
)
