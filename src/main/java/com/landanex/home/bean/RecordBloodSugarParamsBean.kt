/*
 * Carries one blood sugar reading for upload; measureInterval defaults to -1 and isAutomatic to 1,
 * while the value, time, remark and user id are strings defaulting to empty.
 */
package com.landanex.home.bean

/**
 * .血糖上传参数实体类
 */
data class RecordBloodSugarParamsBean(
    /**.测量间隔*/
    var measureInterval: Int = -1,
    var isAutomatic: Int = 1,
    /**.血糖值*/
    var sugarMmol: String = "",
    /**.时间戳*/
    var measureTime: String = "",
    var remark: String = "",
    var userId: String = ""
) {
    /**
     * Lists userId second rather than in declaration order, and appends the Any.toString() text
     * with class name and hash code after the brace.
     */
    override fun toString(): String {
        return "RecordBloodSugarParamsBean{" +
                "measureInterval=" + measureInterval +
                ", userId=" + userId +
                ", isAutomatic=" + isAutomatic +
                ", sugarMmol=" + sugarMmol +
                ", measureTime=" + measureTime +
                ", remark=" + remark +
                "} " + super.toString()
    }
}
