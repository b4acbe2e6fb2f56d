package com.landanex.main.activity

import com.landanex.common.network.AppException

/**
 * Ignores the failure without logging or notifying.
 */
object MainProgramActivityCreateObserver2_2 : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
    }
}
