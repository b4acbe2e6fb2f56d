/*
 * Holds the blood pressure values sent when uploading a reading. Every field is mutable, and the
 * readings are strings that default to empty; from starts at 1 and deviceType at null.
 */
package com.landanex.home.bean

/**
 * .血压上传参数对象
 */
data class RecordBloodPressureParamsBean(
    /**.舒张压*/
    var dbp: String = "",
    var from: Int = 1,
    /**.心率*/
    var heartRate: String = "",
    /**.血压时间戳*/
    var measureTime: String = "",
    var remark: String = "",
    /**.收缩压*/
    var sbp: String = "",
    var deviceType: String? = null,
) {
    /**
     * Replaces the generated toString: deviceType is left out, and the Any.toString() text (class
     * name, @ and the hex hash code) is appended after the closing brace.
     */
    override fun toString(): String {
        return "RecordBloodPressureParamsBean{" +
                "dbp=" + dbp +
                ", from=" + from +
                ", heartRate=" + heartRate +
                ", measureTime=" + measureTime +
                ", remark=" + remark +
                ", sbp=" + sbp +
                "} " + super.toString()
    }
}
