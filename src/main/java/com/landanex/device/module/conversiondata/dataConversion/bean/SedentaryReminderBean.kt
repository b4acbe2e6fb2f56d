package com.landanex.device.module.conversiondata.dataConversion.bean

//设置久坐参数 sedentary_set 30024
typealias  SendSedentaryParam =SedentaryReminderBean
/**
 * Also used as SendSedentaryParam, so any field change affects both names. repeate holds seven 0/1
 * characters, Sunday first.
 */
data class SedentaryReminderBean(
    //0：关闭 1：开启
    var isOpen:Int,
    //久坐开始和结束时间
    var startHour:Int,
    var startMinute:Int, //开始时间具体时和分,通过闹钟类
    var endHour:Int,
    var endMinute:Int,
    //重复位 一周七天,周日、周一、周二...周六,0：不开启，1：开启，默认是全 "1111111"
    var repeate:String,
    //间隔时间，范围15,30,45,60,75,90,105,120,135 单位：分钟
    var interval:Int,
    //0：禁用 1：启用
    var isDisturb:Int,
    //午休开始时间
    var noonStartHour:Int,
    var noonStartMinute:Int,
    //午休结束时间
    var noonEndHour:Int,
    var noonEndMinute:Int,

    )
