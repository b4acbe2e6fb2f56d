/*
 * States are looked up by code, not order; codes skip 1, so getValue(1) returns "".
 */
package com.landanex.business.enums

enum class UpgradeStateType(val code: Int, val desc: String) {
    STATE_TYPE_DOWNLOAD(5, "下载中"),
    STATE_TYPE_UPGRADING(2, "升级中"),
    STATE_TYPE_UPGRADING_SUCCESS(3, "升级成功"),
    STATE_TYPE_UPGRADING_FAIL(4, "升级失败"),
    ;

    companion object {
        //通过key获取value
        fun getValue(code: Int) = values().firstOrNull { it.code == code }?.desc ?: ""
    }
}
