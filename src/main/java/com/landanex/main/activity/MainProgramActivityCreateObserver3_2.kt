package com.landanex.main.activity

import com.landanex.common.network.AppException

/**
 * The failure is ignored, so the cached friend list keeps its previous contents.
 */
object MainProgramActivityCreateObserver3_2 : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
    }
}
