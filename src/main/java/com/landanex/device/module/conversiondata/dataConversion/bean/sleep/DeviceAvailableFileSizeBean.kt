/*
 * Groups storage figures for one DeviceFileType: the file count against its limit, plus free,
 * total and reserved sizes.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType

/**
 * Every field defaults to 0 or UNKNOWN, so an unfilled bean reads as empty.
 */
data class DeviceAvailableFileSizeBean(
    var fileType:DeviceFileType = DeviceFileType.UNKNOWN,
    var fileNum:Int = 0,
    var fileNumLimit:Int = 0,
    var freeSize:Int = 0,
    var totalSize:Int = 0,
    var reserveSize:Int = 0
)
