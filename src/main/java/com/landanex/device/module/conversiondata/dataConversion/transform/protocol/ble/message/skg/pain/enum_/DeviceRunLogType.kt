package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/** Which run log a device is asked for (JSON {"type":n}). */
data class DeviceRunLogType(var type: Int = 0)
