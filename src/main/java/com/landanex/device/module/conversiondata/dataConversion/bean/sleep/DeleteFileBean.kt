/*
 * Carries one delete-file result as a DeleteFileType; state stays UNKNOWN until something assigns
 * it.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeleteFileType

data class DeleteFileBean(
    var state:DeleteFileType = DeleteFileType.UNKNOWN
)
