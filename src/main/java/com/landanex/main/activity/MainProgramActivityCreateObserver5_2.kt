package com.landanex.main.activity

import com.landanex.common.network.AppException

class MainProgramActivityCreateObserver5_2(private val activity: MainProgramActivity) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Shows the error message as a toast; nothing is logged.
        activity.showToast(it.errorMsg)
    }
}
