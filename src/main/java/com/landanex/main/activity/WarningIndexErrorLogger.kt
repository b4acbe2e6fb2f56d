/*
 * Error callback that only logs the exception's errorMsg and errorLog, joined by "---".
 */
package com.landanex.main.activity

import com.landanex.common.network.AppException
import com.landanex.common.utils.CommonLogUtil

object WarningIndexErrorLogger : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        CommonLogUtil.i("首页请求预警：异常 " + it.errorMsg + "---" + it.errorLog)
    }
}
