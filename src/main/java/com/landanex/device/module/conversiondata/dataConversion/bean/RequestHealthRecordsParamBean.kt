package com.landanex.device.module.conversiondata.dataConversion.bean

//获取详细健康记录
data class RequestHealthRecordsParamBean(
    var isToday: Boolean,
)
