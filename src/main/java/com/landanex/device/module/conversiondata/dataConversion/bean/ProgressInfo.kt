package com.landanex.device.module.conversiondata.dataConversion.bean

/** Progress of a transfer: frames (count, index) or bytes (fileSize, fileOffset). */
data class ProgressInfo(var count: Int = 0, var index: Int = 0, var fileSize: Int = 0, var fileOffset: Int = 0)
