package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** A mode id the app sets or the device reports: {modeId}. */
data class SetModeIdCommonBean(var modeId: String = "0") : BaseCommonParamBean()
