package com.landanex.device.module.conversiondata.dataConversion.bean

/**
 *
 * Description:  绑定操作bean
 * </pre>
 */
 data class RequestSetBindParamBean(
    var url: String,
    var port: Int,
    var bloodPressureRes: String,
    var egcRes: String,
    var userId: String,
    var watchRes: String)
