/*
 * Maps the integer keys 1 to 3 onto fixed display labels and looks a label up by its key.
 */
package com.landanex.teaching.enums

enum class CourseTrainActionType(val key: Int, val desc: String) {
    COURSE_ACTION_TYPE_1(1, "普通"),
    COURSE_ACTION_TYPE_2(2, "重复"),
    COURSE_ACTION_TYPE_3(3, "对抗");

    companion object {
        /**
         * Scans every constant in turn; any key with no constant, such as 0 or 4, gets an empty
         * string rather than null.
         */
        fun getValue(key: Int): String {
            for (orientationType in values()) {
                if (orientationType.key == key) {
                    return orientationType.desc
                }
            }
            return ""
        }
    }
}
