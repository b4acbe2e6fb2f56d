package com.landanex.main.activity

import com.landanex.common.network.AppException

/**
 * Ignores the failure; nothing is logged or shown.
 */
object MainProgramActivityCreateObserver1_2 : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
    }
}
