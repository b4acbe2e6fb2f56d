/*
 * Lists the course training audio cues, each with a string key and a display description; no
 * lookup by key is defined here.
 */
package com.landanex.teaching.enums

/**
 * 课程训练音频类型
 */
enum class CourseMediaPlayerType(val key: String, val desc: String) {
    COURSE_BGM_TYPE("course_bgm", "背景音乐"),
    COURSE_COUNT_DOWN_TYPE("course_count_down", "倒计时3-2-1"),
    COURSE_DROPS_TYPE("course_drops", "水滴"),
    COURSE_STICK_5_SECONDS_TYPE("course_stick_5_seconds", "坚持5秒"),
    COURSE_STICK_10_SECONDS_TYPE("course_stick_10_seconds", "坚持10秒"),
    COURSE_READ_NUMBER_TYPE("course_read_number", "读数");
}
