/*
 * Holds a list of heart-rate values with its start time, collection interval (default 60), device
 * address and key time.
 */
package com.landanex.device.watch.r6.bean

/**
 * @desc 实时心率 心率历史
 */
class R6HeartRateParamsBean(
    var start: String = "",//开始时间 yyyyMMddhhmmss
    var remark: String = "",
    var interval: Int = 60,//采集间隔 (单位秒，终端20-3600) 若为非零即上传计算心率
    var deviceMac: String = "",
    var list: MutableList<Int> = mutableListOf(),//心率列表
    var keyTime:String = ""
) {
    /**
     * Prints all six fields, including the whole list.
     */
    override fun toString(): String {
        return "R6HeartRateParamsBean(start='$start', remark='$remark', interval=$interval, deviceMac='$deviceMac', list=$list, keyTime='$keyTime')"
    }
}
