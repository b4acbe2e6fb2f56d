package com.landanex.main.activity

import com.landanex.common.network.AppException

/**
 * The failure is ignored, so deviceTypeMap keeps its earlier entries.
 */
object MainProgramActivityCreateObserver8_2 : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
    }
}
