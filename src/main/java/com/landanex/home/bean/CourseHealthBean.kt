/*
 * Plain class, not a data class, so equality is by identity; playCountDesc and heatQuantity
 * default to "0".
 */
package com.landanex.home.bean

class CourseHealthBean constructor(
        val courseTime: Long = 0,
        val playCount: String = "",
        val playCountDesc: String = "0",
        val coverUrl: String = "",
        val difficulty: String = "",
        val heatQuantity: String = "0",
        val id: String = "",
        val name: String = ""
)
