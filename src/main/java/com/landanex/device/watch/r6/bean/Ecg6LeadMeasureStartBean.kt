package com.landanex.device.watch.r6.bean

/**
 * 六导测量返回的数据
 */
class Ecg6LeadMeasureStartBean(
    val state:Int = 0,//测量过程中状态标记，
    val sbEcg:StringBuffer? = null  //传入的动态心电数组（8导）

)
