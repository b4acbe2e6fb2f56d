/*
 * Holds the watch battery level and its charging state.
 */
package com.landanex.device.watch.r6.bean

class BatteryInfoBean(
    var level:Int =0,       //电量。0-100
    var charging:Boolean = false,//是否充电中
)
