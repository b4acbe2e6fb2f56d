package com.landanex.device.module.conversiondata.business.device.bean

/** An effect picture (SVGA animation) of a mode, shown while the function deviceFunctionType runs. */
data class DeviceControlModePicRelateBean(
    var pkId: Int? = null,
    var defaultPic: String? = null,
    var controlModeId: Int? = null,
    var sort: Int? = null,
    var deviceFunctionType: String = "",
)
