/*
 * Holds a status code, the MAC of the source device and a description, all mutable.
 */
package com.landanex.device.massager.bean

data class ActiveResult(
    var status:Int,
    var mac:String,//数据来源设备mac
    var desc:String,//描述
)
