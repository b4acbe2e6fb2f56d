/*
 * Decodes the status byte of a resumed-download reply into one of six states. Only 0x00 means the
 * resume started; the rest describe why it did not.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums

/**
 * 续传下载文件响应状态枚举
 */
enum class DownloadFileContinuationState constructor(val code: Byte, val des: String) {

    /**
     * 续传启动成功
     */
    CONTINUATION_STATE_START_SUCCESS(0x00.toByte(), "续传启动成功"),

    /**
     * 续传编号不正确
     */
    CONTINUATION_STATE_INCORRECT_NUMBER(0x01.toByte(), "续传编号不正确"),

    /**
     * 续传文件长度不正确
     */
    CONTINUATION_STATE_LENGTH_INCORRECT(0x02.toByte(), "续传文件长度不正确"),

    /**
     * 续传校验和不正确
     */
    CONTINUATION_STATE_INCORRECT_CHECKSUM(0x03.toByte(), "续传校验和不正确"),

    /**
     * 续传不启动
     */
    CONTINUATION_STATE_NOT_START(0x04.toByte(), "续传不启动"),

    /**
     * 其它错误
     */
    UNKNOWN(0x05.toByte(), "其它错误");

    companion object {

        /**
         * 根据code得到相应的枚举
         *
         * @param code 续传下载文件响应状态码 协议 code
         * @return 当前状态码指向的 DownloadFileContinuationState
         */
        fun getEnum(code: Byte): DownloadFileContinuationState {
            // This is a linear scan by code; for example, 0x03 returns
            // CONTINUATION_STATE_INCORRECT_CHECKSUM.
            for (downloadFileState in values()) {
                if (code == downloadFileState.code) {
                    return downloadFileState
                }
            }
            // Catches every byte outside 0x00 to 0x05, while 0x05 itself returns UNKNOWN from the
            // loop. Either way callers need no null check.
            return UNKNOWN
        }
    }
}
