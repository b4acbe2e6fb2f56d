package com.landanex.device.watch.r6.bean

/**
 * @desc 睡眠相关参数
 */
class R6SleepParamsBean(
    var status:Int = 0, //睡眠状态：0清醒，1浅睡，2深睡
    var startTime:Long = 0, //起始时间( 时间戳)
    var endTime:Long = 0	,//结束时间( 时间戳)
){
    /**
     * Both times print as raw timestamp numbers, not formatted dates.
     */
    override fun toString(): String {
        return "R6SleepParamsBean(status=$status, startTime=$startTime, endTime=$endTime)"
    }
}
