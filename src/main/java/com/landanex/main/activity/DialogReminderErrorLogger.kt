/*
 * Logs a failed dialog reminder request at info level, joining the exception's message and log
 * text with three dashes.
 */
package com.landanex.main.activity

import com.landanex.common.network.AppException
import com.landanex.common.utils.CommonLogUtil

private object DialogReminderErrorLogger : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        CommonLogUtil.i("get dialogReminderBeanResult ${it.errorMsg}---${it.errorLog}")
    }
}
