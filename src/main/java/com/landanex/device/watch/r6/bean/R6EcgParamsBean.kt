package com.landanex.device.watch.r6.bean

/**
 * @desc 心电图数据
 */
class R6EcgParamsBean(
    var bodyStatus:String = "", //身体状态
    var deviceMac:String = "", //设备Mac地址
    var ecgDataUrl:String = "",//心电图数据在线查看地址
    var heartRate:Int = 0, //心电图测出心率
    var measureTime:Long = 0,//心电图测试时间
    var measureType:Int = 0,//测量类型 0:选择判别（老年人、成人、青少年），1:儿童
    var remark:String = "",//心电状态
){

}
