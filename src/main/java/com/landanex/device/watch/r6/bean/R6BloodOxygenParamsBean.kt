package com.landanex.device.watch.r6.bean

/**
 * @desc 血氧相关参数类
 */
class R6BloodOxygenParamsBean(
    var oxygenSaturation: String = "", // 血氧饱和度(%)
    var isAutomatic: Int = 0, // 是否为自动测量 0:自动 1:手动
    var measureTime: String = "", // 测量时间
    var remark: String = "", // (未知参数)
    var deviceType: String = "1", // 设备类型: 1 手表 2 戒指
    var deviceMac: String = "",//设备Mac地址
    var userId: String = ""//用户ID
) {
    /**
     * userId is the only property left out of this string.
     */
    override fun toString(): String {
        return "R6BloodOxygenParamsBean(oxygenSaturation='$oxygenSaturation', isAutomatic=$isAutomatic, measureTime='$measureTime', remark='$remark', deviceType='$deviceType', deviceMac='$deviceMac')"
    }
}
