/*
 * Maps the status byte of a start-download reply to a state. Only 0x00 means allowed, and the
 * others name why the start was refused.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums

/**
 * 开始下载文件状态枚举
 */
enum class StartDownloadFileState constructor(val code: Byte, val des: String) {

    /**
     * 允许
     */
    START_STATE_ALLOW(0x00.toByte(), "允许"),

    /**
     * 错误，存储空间不够
     */
    START_STATE_INSUFFICIENT_SPACE(0x01.toByte(), "错误，存储空间不够"),

    /**
     * 超过文件数量上限
     */
    START_STATE_MAXIMUM_QUANTITY_LIMIT(0x02.toByte(), "超过文件数量上限"),

    /**
     * 文件禁止更新
     */
    START_STATE_PROHIBIT_UPDATES(0x03.toByte(), "文件禁止更新"),

    /**
     * 文件类型错误
     */
    START_STATE_FILE_TYPE_ERROR(0x04.toByte(), "文件类型错误"),

    /**
     * 其它错误
     */
    UNKNOWN(0x05.toByte(), "其它错误");

    companion object {

        /**
         * 根据code得到相应的枚举
         *
         * @param code 开始下载文件响应状态码 协议 code
         * @return 当前状态码指向的 StartDownloadFileState
         */
        fun getEnum(code: Byte): StartDownloadFileState {
            // Compares by Byte value in declaration order; for example, 0x04 returns
            // START_STATE_FILE_TYPE_ERROR.
            for (startDownloadFileState in values()) {
                if (code == startDownloadFileState.code) {
                    return startDownloadFileState
                }
            }
            // Any byte with no entry, such as 0x06 or a negative Byte, falls back here.
            return UNKNOWN
        }
    }
}
