/*
 * Names the file-type byte used in the device's file messages; only mp3 has an entry of its own.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums

/**
 * 文件类型枚举
 */
enum class DeviceFileType constructor(val code: Byte, val des: String) {

    /**
     * mp3
     */
    FILE_TYPE_MP3(0x00.toByte(), "mp3"),

    /**
     * 未知
     */
    UNKNOWN(0x01.toByte(), "未知");

    companion object {

        /**
         * 根据code得到相应的枚举
         *
         * @param code 文件类型 协议code
         * @return 当前类型码指向的 DeviceFileType
         */
        fun getEnum(code: Byte): DeviceFileType {
            for (deviceFileType in values()) {
                if (code == deviceFileType.code) {
                    return deviceFileType
                }
            }
            // Bytes other than 0x00 and 0x01 land here. 0x01 already returned UNKNOWN from the
            // loop, so both cases give the same result.
            return UNKNOWN
        }
    }
}
