package com.landanex.main.activity

import com.landanex.common.network.AppException

class MainProgramActivityCreateObserver7_2(private val activity: MainProgramActivity) :
    Function1<AppException, Unit> {
    override fun invoke(it: AppException) {
        // Shows the error toast; mQuickStartOutBean keeps its previous value.
        activity.showToast(it.errorMsg)
    }
}
