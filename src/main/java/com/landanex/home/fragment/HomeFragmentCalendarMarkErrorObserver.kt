/*
 * Handles a calendar mark load failure by ignoring the AppException; nothing on screen changes.
 */
package com.landanex.home.fragment

import com.landanex.common.network.AppException

internal object HomeFragmentCalendarMarkErrorObserver : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        // 错误不作处理
    }
}
