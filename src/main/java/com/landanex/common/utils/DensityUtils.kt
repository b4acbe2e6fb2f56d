/*
 * Converts between dp and pixels with the display density, rounding to the nearest pixel.
 */
package com.landanex.common.utils

import android.content.Context
import android.content.res.Resources

/**
 * dp / px 换算 (rounded to whole pixels)
 */
object DensityUtils {

    /**
     * A null context falls back on the system resources' density.
     */
    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /**
     * For example, density 2.75 and 10 dp give 27.5 + 0.5 = 28 px.
     */
    fun dp2px(context: Context?, dpValue: Float): Int = (dpValue * density(context) + 0.5f).toInt()

    fun dip2px(context: Context?, dpValue: Float): Int = dp2px(context, dpValue)

    fun px2dp(context: Context?, pxValue: Number): Int = (pxValue.toFloat() / density(context) + 0.5f).toInt()
}
