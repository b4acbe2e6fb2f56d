/*
 * Names the download to stop by its file number alone, defaulting to 0.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

data class StopDownloadFileRequestBean(
    var fileNumber:Int = 0
)
