package com.landanex.device.module.conversiondata.dataConversion.bean.pain

// state 0：上一次
//1：保持常亮
//2：保持闪烁

data class MaintainPulseLevelBean(
    var state: Int
) : BaseCommonParamBean()
