/*
 * Removes every type-7 menu from the quick-start result and caches it on the activity; the list is
 * refilled in place, so the stored bean is the same object, now filtered.
 */
package com.landanex.main.activity

import com.landanex.main.bean.QuickMenuBean
import com.landanex.main.bean.QuickStartOutBean

class QuickStartMenuSaver(private val activity: MainProgramActivity) :
    Function1<QuickStartOutBean?, Unit> {
    override fun invoke(it: QuickStartOutBean?) {
        val result = mutableListOf<QuickMenuBean>()
        it?.let { outbean ->
            // drop menus of type 7
            outbean.list.forEach {
                if (it.type != 7) {
                    result.add(it)
                }
            }
            outbean.list.clear()
            outbean.list.addAll(result)
        }
        // A null result is stored as well, clearing any earlier cached menus.
        activity.mQuickStartOutBean = it
    }
}
