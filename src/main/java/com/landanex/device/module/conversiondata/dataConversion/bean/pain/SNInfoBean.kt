package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/** Serial number and production date. */
data class SNInfoBean(var snLength: Int = 0, var snInfo: String? = null, var year: String? = null, var month: String? = null, var day: String? = null, var hour: String? = null, var minute: String? = null, var second: String? = null)
