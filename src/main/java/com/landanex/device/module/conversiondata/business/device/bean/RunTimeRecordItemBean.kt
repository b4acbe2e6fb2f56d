package com.landanex.device.module.conversiondata.business.device.bean

/**
 * 运行时间记录
 */
data class RunTimeRecordItemBean(
    var runTime:Long?=0L,
    var startTime:Long?=null,
    var endTime:Long?=null,
    var pulseMode:Int?=null,
    var pulseLevel:Int?=null,
    var vibrateLevel:Int?=null,
    var vibrateMode:Int?=null,
    /** 热敷档位*/
    var hotCompressLevel:Int?,
    var hotCompressWayId:String?,
    var wearingStatusInfo:Int
)
