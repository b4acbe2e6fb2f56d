/*
 * Maps the device's result byte for a technique delete. Here the code field is named type.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Result of deleting techniques. */
enum class TechniqueDeleteResultType(val type: Byte, val des: String) {
    DELETE_SUCCESS(0x00, "删除成功"),
    DELETE_FAIL(0x01, "删除失败");

    companion object {
        /**
         * Any byte other than 0x00 reads as DELETE_FAIL.
         */
        @JvmStatic
        fun getEnum(code: Byte): TechniqueDeleteResultType = values().firstOrNull { it.type == code } ?: DELETE_FAIL
    }
}
