package com.landanex.device.module.conversiondata.business.device.event

import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean

/** A connection state change of a device module, with the device's MAC. */
class ConnectionStatusDataEvent(
    data: CommBusinessDataParse<ConnectionStatusBean>?,
    success: Boolean,
    message: String?,
    code: Int?,
    deviceId: String,
    moduleId: String,
    functionCode: String,
    var deviceMac: String? = null,
) : CommonDataEvent<ConnectionStatusBean>(data, success, message, code, deviceId, moduleId, functionCode)
