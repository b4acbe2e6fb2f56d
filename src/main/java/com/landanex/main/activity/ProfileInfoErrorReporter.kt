/*
 * Reports a failed user-profile request to BuriedErrorMsgUtils, tagged with error type 10014 and
 * the exception's error code.
 */
package com.landanex.main.activity

import com.landanex.common.network.AppException
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils

internal object ProfileInfoErrorReporter : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        // The message joins the path from printMethodPath and the error text with a full-width
        // colon.
        BuriedErrorMsgUtils.uploadUserInfoErrorMsg(
            it.errCode.toString(),
            BuriedErrorMsgType.TYPE_ERROR_10014.desc.toString(),
            "${BuriedErrorMsgUtils.printMethodPath()}：${it.errorMsg}"
        )
    }
}
