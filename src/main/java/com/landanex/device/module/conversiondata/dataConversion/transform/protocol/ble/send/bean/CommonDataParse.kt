package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean

/** A device reply turned into the app's terms: operation code, JSON payload, and whether it succeeded. */
data class CommonDataParse(
    var functionCode: String,
    var data: String,
    var isSuccess: Boolean = true
)
