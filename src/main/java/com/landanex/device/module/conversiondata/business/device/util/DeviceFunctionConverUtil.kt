package com.landanex.device.module.conversiondata.business.device.util

import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean

/** Finds a product function by type ("modes", "vibrateModes", ...) in its function list. */
object DeviceFunctionConverUtil {

    @JvmStatic
    fun getFunctionGear(type: String, functionList: List<DeviceFunctionBean>?): DeviceFunctionBean? =
        functionList?.firstOrNull { it.type == type }
}
