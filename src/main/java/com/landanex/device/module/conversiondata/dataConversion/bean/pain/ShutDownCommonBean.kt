package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Power-off report: the kind of power-off (PowerStatusType.type). */
data class ShutDownCommonBean(var type: Int? = null) : BaseCommonParamBean()
