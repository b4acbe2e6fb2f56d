package com.landanex.device.module.conversiondata.dataConversion.bean

/**
 * Defaults give dataType 0, outside the listed codes, and state 1, which marks success.
 */
data class ResultOfflineDataParameter(
    // 1：正在获取 2：睡眠获取完毕 3：运动获取完毕 4：血压获取完毕 5： 心率获取完毕 6：血氧获取完毕 7：体温获取完毕 8：血糖获取完毕 9：压力测试获取完毕 10：离线心电获取完毕
    // 11：离线心电解析完毕 12：疲劳度和完整压力获取完毕 13：体能数据获取完毕 14：全部数据获取完毕
    var dataType: Int = 0,
    //1:获取完成 0:失败
    var state: Int = 1,//0，offilinedataCommand-->获取失败，不走进度   1获取成功走进度
)
