/*
 * Turns the status byte of a delete-file reply into a named outcome with a readable text. The
 * lookup scans the entries in declaration order and never returns null.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums

/**
 * 应答删除文件枚举
 */
enum class DeleteFileType constructor(val code: Byte, val des: String) {

    /**
     * 成功
     */
    DELETE_TYPE_SUCCESS(0x00.toByte(), "成功"),

    /**
     * 类型错误
     */
    DELETE_TYPE_ERROR(0x01.toByte(), "类型错误"),

    /**
     * 文件不存在
     */
    DELETE_TYPE_FILE_NOT_EXIST(0x02.toByte(), "文件不存在"),

    /**
     * 文件授权限管理，不允许书删除
     */
    DELETE_TYPE_NOT_ALLOW(0x03.toByte(), "文件授权限管理，不允许书删除"),

    /**
     * 未知
     */
    UNKNOWN(0x04.toByte(), "未知");

    companion object {

        /**
         * 根据code得到相应的枚举
         *
         * @param code 删除文件响应状态码 协议code
         * @return 当前状态码指向的 DeleteFileType
         */
        fun getEnum(code: Byte): DeleteFileType {
            for (deleteFileType in values()) {
                if (code == deleteFileType.code) {
                    return deleteFileType
                }
            }
            // Unmatched bytes such as 0x7F land here. A reply of 0x04 already matched UNKNOWN's
            // own code in the loop, so a caller cannot tell the two cases apart.
            return UNKNOWN
        }
    }
}
