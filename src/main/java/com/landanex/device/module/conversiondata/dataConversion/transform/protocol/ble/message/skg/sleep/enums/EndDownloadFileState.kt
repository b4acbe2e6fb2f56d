/*
 * Maps the status byte of an end-download reply to a result. 0x00 is success, and 0x01 to 0x03
 * name the kind of failure.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums

/**
 * 结束下载文件状态枚举
 */
enum class EndDownloadFileState constructor(val code: Byte, val des: String) {

    /**
     * 成功
     */
    END_STATE_SUCCESS(0x00.toByte(), "成功"),

    /**
     * 超过限制被禁止
     */
    END_STATE_PROHIBITED(0x01.toByte(), "超过限制被禁止"),

    /**
     * 文件大小错误
     */
    END_STATE_FILE_SIZE_ERROR(0x02.toByte(), "文件大小错误"),

    /**
     * 校验错误
     */
    END_STATE_VERIFICATION_ERROR(0x03.toByte(), "校验错误"),

    /**
     * 其它错误
     */
    UNKNOWN(0x04.toByte(), "其它错误");

    companion object {

        /**
         * 根据code得到相应的枚举
         *
         * @param code 结束下载文件响应状态码 协议 code
         * @return 当前状态码指向的 EndDownloadFileState
         */
        fun getEnum(code: Byte): EndDownloadFileState {
            // The first entry whose code equals the byte wins; for example, 0x02 gives
            // END_STATE_FILE_SIZE_ERROR.
            for (endDownloadFileState in values()) {
                if (code == endDownloadFileState.code) {
                    return endDownloadFileState
                }
            }
            // Bytes outside 0x00 to 0x04 land here, while 0x04 returned UNKNOWN in the loop.
            // Either way the result is never null.
            return UNKNOWN
        }
    }
}
