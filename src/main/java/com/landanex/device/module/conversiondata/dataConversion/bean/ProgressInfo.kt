package com.landanex.device.module.conversiondata.dataConversion.bean

/** Progress of a transfer: frames (count, index) or bytes (fileSize, fileOffset). */
data class ProgressInfo(var count: Int = 0, var index: Int = 0, var fileSize: Int = 0, var fileOffset: Int = 0) {
    /** Percent done (0-100), from the bytes when known, else from the frames. */
    val progressInt: Int
        get() = if (fileSize > 0) (fileOffset.toLong() * 100 / fileSize).toInt() else if (count > 0) index * 100 / count else 0
}
