/*
 * dp to px using system density, rounded: 10 dp at 2.75 gives 28.
 */
package com.landanex.user.util

import android.content.res.Resources

object AppUtils {
    /**
     * dp 转 px
     */
    fun dp2px(dpValue: Float): Int {
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
