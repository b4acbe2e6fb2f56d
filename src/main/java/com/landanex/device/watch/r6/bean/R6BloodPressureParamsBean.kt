package com.landanex.device.watch.r6.bean

/**
 * @desc 血压数值
 */
class R6BloodPressureParamsBean(
    var dbp: String = "",//舒张压
    var from: Int = 0,//值从0,1,2依次是: 默认,来自app，来自手表
    var measureTime: String = "",//测量时间 yyy-MM-dd HH:mm
    var remark: String = "",//备注
    var sbp: String = "",//收缩压
    var deviceMac: String = "",
) {
    /**
     * Every property appears here, so logged readings show both pressures and their source.
     */
    override fun toString(): String {
        return "R6BloodPressureParamsBean(dbp='$dbp', from=$from, measureTime='$measureTime', remark='$remark', sbp='$sbp', deviceMac='$deviceMac')"
    }
}
