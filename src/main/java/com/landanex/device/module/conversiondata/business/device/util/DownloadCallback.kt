package com.landanex.device.module.conversiondata.business.device.util

import java.io.File

/** Progress and result of a file download. */
interface DownloadCallback {
    fun onProgress(progress: Int)
    fun onDownloadSuccess(file: File)
    fun onDownloadError()
}
