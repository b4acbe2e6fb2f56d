package com.landanex.device.module.conversiondata.business.device.bean

/** The pairing state the H5 page and the app exchange: isPair 1 pairing/paired, 0 not. */
data class PairStartBean(var isPair: Int = 0)
