package com.landanex.main.activity

import com.landanex.common.network.AppException

/**
 * The failure is ignored, so no home refresh is posted.
 */
object MainProgramActivityCreateObserver4_2 : Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
    }
}
