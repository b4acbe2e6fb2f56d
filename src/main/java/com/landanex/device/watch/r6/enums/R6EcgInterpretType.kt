/*
 * Maps numeric ECG interpretation status codes from 0 to 8 to the Chinese text shown for each
 * status.
 */
package com.landanex.device.watch.r6.enums

enum class R6EcgInterpretType(val key: Int, val desc: String) {
    ECG_TYPE_0(0, "正在解读中"),
    ECG_TYPE_1(1, "不确定"),
    ECG_TYPE_2(2, "解读失败"),
    ECG_TYPE_3(3, "未发现异常"),
    ECG_TYPE_4(4, "异常"),
    ECG_TYPE_5(5, "解读完成"),
    ECG_TYPE_6(6, "无法解读"),
    ECG_TYPE_7(7, "无医生AI"),
    ECG_TYPE_8(8, "补全健康档案");

    companion object {
        /**
         * Does a linear search of the constants by key and returns its text. A code outside 0 to
         * 8, such as 9, gives an empty string instead of failing.
         */
        fun getValue(key: Int): String {
            for (item in values()) {
                if (item.key == key) {
                    return item.desc
                }
            }
            return ""
        }
    }
}
