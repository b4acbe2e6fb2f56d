/*
 * Maps each course playback control to a string key and a description; getValue turns a key into
 * its description and returns "" for an unknown key.
 */
package com.landanex.business.enums

enum class CourseTrainOperationActionBtnType(val key: String, val desc: String) {
    COURSE_OPERATION_ACTION_TYPE_1("rewindClick", "点击后退按钮"),//点击后退按钮
    COURSE_OPERATION_ACTION_TYPE_2("forwardClick", "点击前进按钮"),//点击前进按钮
    COURSE_OPERATION_ACTION_TYPE_3("stopClick", "点击暂停按钮"),//点击暂停按钮
    COURSE_OPERATION_ACTION_TYPE_4("playClick", "点击继续播放按钮"),//点击继续播放按钮
    COURSE_OPERATION_ACTION_TYPE_5("quitClick", "暂停后点击退出按钮"),//暂停后点击退出按钮
    ;

    companion object {
        //通过key获取value
        fun getValue(key: String) =
            CourseTrainOperationActionBtnType.values().firstOrNull { it.key == key }?.desc ?: ""
    }
}
