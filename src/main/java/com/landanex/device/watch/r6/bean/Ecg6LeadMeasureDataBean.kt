package com.landanex.device.watch.r6.bean

import java.util.ArrayList

/**
 * 六导测量结束后返回实体
 */
class Ecg6LeadMeasureDataBean(
    /**原始数据*/
    var totalEcgList: ArrayList <ArrayList <Int>>,
    /**六导计算出的心率*/
    var heartRate:Int,


)
