/*
 * Mutable snapshot of a device's run status, settings and run-time segments, reset by clear for
 * reuse.
 */
package com.landanex.device.module.conversiondata.business.device.bean

data class DeviceRunTimeStatusInfo constructor(
    var deviceId: String? = null,
    var deviceMac: String? = null,
    var deviceRunStatus: Int = -1, // 设备运行状态
    var runTimeSecond: Int = 0,  // 设备运行总时间 秒
    var countdownWorkTimeMin: Int = 0,//倒计时工作时间
    var totalRunMin: Int? = null,  // 设备运行总时间-用来限制按摩最长使用
    var pulseMode: Int? = null, // 脉冲模式
    var pulseLevel: Int? = null, //脉冲档位
    var vibrateLevel: Int? = null, //震动档位
    var vibrateMode: Int? = null, //震动模式
    var hotCompressLevel: Int? = null, //热敷档位
    var hotCompressWayId: String? = null, // wayId
    var wearingStatusInfo: Int? = null, // 穿戴状态
    var runTimeRecord: MutableList<RunTimeRecordItemBean> = mutableListOf() //片段式记录
) {
    /**
     * Keeps the id, MAC, countdown, total minutes and wearing status. It swaps in a new list, so
     * holders of the old list keep its entries.
     */
    fun clear() {
        deviceRunStatus = -1
        hotCompressLevel = null
        vibrateLevel = null
        pulseLevel = null
        hotCompressWayId = null
        pulseMode = null
        vibrateMode = null
        runTimeSecond = 0
        runTimeRecord = mutableListOf()
    }
}
