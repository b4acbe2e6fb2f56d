/*
 * Carries one BLE write request: its payload, command code, send delay, optional timeout settings
 * and id.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.bean

class WriteDataBean(
    var data: ByteArray?, var cmdCode: String, var delayMillis: Long,
    var needTimeout: Boolean = true, var id: String, var timeOutMillis: Long? = null
) {
}
