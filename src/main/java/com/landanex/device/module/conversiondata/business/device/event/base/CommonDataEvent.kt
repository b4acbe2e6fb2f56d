package com.landanex.device.module.conversiondata.business.device.event.base

import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse

/**
 * What the device layer posts on the event bus for each reply: the parsed data (null when there is
 * none or the command failed), whether it succeeded, the error text and code, and where it came from.
 */
open class CommonDataEvent<T>(
    var data: CommBusinessDataParse<T>?,
    var success: Boolean,
    var message: String? = null,
    var code: Int? = null,
    var deviceId: String = "",
    var moduleId: String = "",
    var functionCode: String = "",
    var productId: String? = null,
) {
    /** The parameter names some parsers use. */
    constructor(
        data: CommBusinessDataParse<T>?,
        success: Boolean,
        data_: String?,
        code_: Int?,
        deviceId_: String,
        moduleId_: String,
        functionCode_: String
    ) : this(data, success, data_, code_, deviceId_, moduleId_, functionCode_, null)

    val isSuccess: Boolean
        get() = success

    /** The error code under the name the screens read. */
    val errorCode: Int?
        get() = code

    override fun toString(): String =
        "CommonDataEvent(functionCode=$functionCode, success=$success, code=$code, message=$message, deviceId=$deviceId, data=$data)"
}
