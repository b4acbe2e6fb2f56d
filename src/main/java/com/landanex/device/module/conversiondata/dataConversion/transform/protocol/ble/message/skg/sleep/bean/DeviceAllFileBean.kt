/*
 * Holds one device file entry: its type, number and size, defaulting to an unknown type with zero
 * number and size.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType

data class DeviceAllFileBean(
    var fileType: DeviceFileType = DeviceFileType.UNKNOWN,
    var fileNumber: UInt = 0u,
    var fileSize: UInt = 0u,
)
