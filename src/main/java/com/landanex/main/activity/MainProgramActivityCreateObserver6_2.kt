package com.landanex.main.activity

import com.landanex.common.network.AppException

class MainProgramActivityCreateObserver6_2(private val activity: MainProgramActivity) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Shows the error message as a toast; the menus and dialog stay as they were.
        activity.showToast(it.errorMsg)
    }
}
