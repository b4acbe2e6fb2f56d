package com.landanex.device.module.conversiondata.business.device.event.base

import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse

/** A device's static information (versions, SN, MAC) gathered after it connected. */
class CommonDeviceStaticInfoDataEvent<T>(
    data: CommBusinessDataParse<T>?,
    success: Boolean,
    message: String?,
    code: Int?,
    deviceId: String,
    moduleId: String,
    functionCode: String,
) : CommonDataEvent<T>(data, success, message, code, deviceId, moduleId, functionCode)
