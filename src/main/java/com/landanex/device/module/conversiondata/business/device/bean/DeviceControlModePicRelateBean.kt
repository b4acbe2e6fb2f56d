package com.landanex.device.module.conversiondata.business.device.bean

/** An effect picture (SVGA animation) of a mode, shown while the function deviceFunctionType runs. */
data class DeviceControlModePicRelateBean(
    val pkId: Int? = null,
    val defaultPic: String? = null,
    val controlModeId: Int? = null,
    val sort: Int? = null,
    val deviceFunctionType: String = "",
)
