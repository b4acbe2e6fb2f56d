package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

/** One technique installed on a device. */
data class TechniqueInfo(var modeId: Int = 0, var type: Int = 0)
