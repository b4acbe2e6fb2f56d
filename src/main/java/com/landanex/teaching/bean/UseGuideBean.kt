/*
 * Carries one usage-guide entry: ids, sort order, text, picture, link and type codes.
 */
package com.landanex.teaching.bean

data class UseGuideBean(
    val pkId: Int,
    val sortIndex: Int,
    val name: String,
    val summary: String,
    val type: Int,
    val pic: String,
    val url: String,
    val teachType: Int,
)
