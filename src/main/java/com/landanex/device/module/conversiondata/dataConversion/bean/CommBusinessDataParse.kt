package com.landanex.device.module.conversiondata.dataConversion.bean

/** A device reply in the app's terms: its operation code and the bean its JSON was read into. */
data class CommBusinessDataParse<T>(var functionCode: String, var data: T)
