/*
 * Gathers the arguments for starting a file download; isFirstDownload defaults to true, and the
 * other fields default to empty or 0.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

data class StartDownloadFileRequestBean(
    var fileType:Int = 0,
    var url:String = "",
    var filePath:String = "",
    var fileNumber:Int = 0,
    var isFirstDownload:Boolean = true
)
