/*
 * Course forms keyed by int. getValue matches the key's string form, so "1" gives the video label
 * and unknown keys give "".
 */
package com.landanex.teaching.network.enum_

/**
 * 课程形式
 */
enum class CourseType(val key: Int, val value: String) {
    VIDEO(1, "视频"),
    IMAGE_TEXT(2, "图文");

    companion object {
        fun getValue(key: String): String =
            values().firstOrNull { it.key.toString() == key }?.value ?: ""
    }
}
