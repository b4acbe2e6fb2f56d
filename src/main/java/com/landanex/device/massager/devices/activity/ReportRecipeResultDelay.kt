/*
 * Suspending step that waits, closes the upgrade dialog and shows a toast. The toast uses a fixed
 * string resource on success and the bean's msg otherwise. It then unregisters the recipe upgrade
 * observer.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.bean.ReportRecipeResultBean
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * 功能: 上报recipe的结果延迟两秒展示
 */
class ReportRecipeResultDelay(
    private val activity: BaseControllerActivity<*, *>,
    private val reportRecipeResultBean: ReportRecipeResultBean
) {
    suspend fun run() {
        // delay suspends rather than blocks, so cancelling the caller's coroutine during the wait
        // skips every later step.
        delay(TimeUnit.SECONDS.toMillis(2))
        activity.dismissUpgradeDialog()
        if (reportRecipeResultBean.result) {
            activity.showToast(activity.getString(R.string.d_upgrade_19))
        } else {
            activity.showToast("${reportRecipeResultBean.msg}")
        }
        activity.unregisterRecipeUpgradeObserver()
    }
}
