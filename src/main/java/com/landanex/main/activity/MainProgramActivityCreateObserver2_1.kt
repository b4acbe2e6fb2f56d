package com.landanex.main.activity

import com.landanex.business.bean.AppScheduleRemindBean

/**
 * Discards the result; nothing is stored or shown.
 */
object MainProgramActivityCreateObserver2_1 : Function1<AppScheduleRemindBean?, Unit> {
    override fun invoke(it: AppScheduleRemindBean?) {
    }
}
