/*
 * Handles a sign-in result: if it is not null, it shows the health calendar dialog, posts true on
 * "refreshHome", then walks the cached quick-start menus and marks each type-1 menu as checked.
 */
package com.landanex.main.activity

import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.main.bean.HealthCoinSignInBean

class HealthCoinSignInHandler(private val activity: MainProgramActivity) :
    Function1<HealthCoinSignInBean?, Unit> {
    override fun invoke(it: HealthCoinSignInBean?) {
        it?.let {
            activity.showHealthCalendarDialog(it)
            LiveEventBus.get<Boolean>("refreshHome").post(true)
            activity.mQuickStartOutBean?.let {
                it.list?.forEachIndexed { index, quickMenuBean ->
                    // menus of type 1 get checked after signing in
                    if (quickMenuBean.type == 1) {
                        // Both the view holder and the bean are updated, so a later read of
                        // selected matches what is shown.
                        activity.mQuickOperationViewHolder?.updateMenuCheckView(
                            index,
                            true
                        )
                        quickMenuBean.selected = true
                    }
                }
            }
        }
    }
}
