package com.landanex.device.module.conversiondata.dataConversion.bean

/** Bind state of the watch (0 unbound, 1 bound). */
data class BindStateInfoBean(
    var bindState: Int? = null
)
