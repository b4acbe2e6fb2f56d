/*
 * Describes one file on a device by its DeviceFileType, number and size, defaulting to UNKNOWN and
 * 0.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType

data class DeviceFileBean(
    var fileType:DeviceFileType = DeviceFileType.UNKNOWN,
    var fileNumber:Int = 0,
    var fileSize:Int = 0
)
