/*
 * Maps the device's acknowledgement byte for a single transfer frame.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Device's answer to one upgrade frame. */
enum class TransferOTAResultType(val code: Byte, val des: String) {
    SUCCESS_TYPE(0x00, "传输成功"),
    FAIL_TYPE(0x01, "传输失败"),
    CHECK_ERROR_TYPE(0x02, "帧序号错误");

    companion object {
        /**
         * Unknown bytes read as FAIL_TYPE. FAIL_TYPE is also the starting value of
         * TechniqueInstallTransfer.result.
         */
        @JvmStatic
        fun getEnum(code: Byte): TransferOTAResultType = values().firstOrNull { it.code == code } ?: FAIL_TYPE
    }
}
