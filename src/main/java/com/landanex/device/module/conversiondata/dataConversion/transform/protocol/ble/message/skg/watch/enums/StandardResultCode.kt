package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums

/** Result byte the app and the watch answer each other with. */
enum class StandardResultCode(val code: Int) {
    RESULT_CODE_OK(0x00),
    RESULT_CODE_FAIL(0x01);
}
