package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.techniqueUpgrade

/** What a technique install needs from its protocol module: reporting to the app and writing to the device. */
interface ITechniqueUpgradeCallBack {
    fun onWriteCallBack(cmdCode: String, data: String)
    fun writeToBleDevice(data: ByteArray?, cmdCode: String, timeOut: Long)
}
