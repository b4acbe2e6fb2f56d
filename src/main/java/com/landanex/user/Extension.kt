/*
 * Converts dp to px by system density, rounding; 10 at density 2.0 gives 20.
 */
package com.landanex.user

import android.content.res.Resources

/**
 * dp 转 px
 */
fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dp: Int
    @JvmName("dpToPx") get() = getDp()
