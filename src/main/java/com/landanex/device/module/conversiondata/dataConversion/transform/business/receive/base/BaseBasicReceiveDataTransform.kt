package com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse

/** Reads the JSON of a device reply into the bean the parser expects. */
open class BaseBasicReceiveDataTransform {

    open fun <T> transformCommonReceiveData(functionCode: String, data: String, clazz: Class<T>): CommBusinessDataParse<T>? {
        val bean: T = GsonUtils.fromJson(data, clazz) ?: return null
        return CommBusinessDataParse(functionCode, bean)
    }
}
