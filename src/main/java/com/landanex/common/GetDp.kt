/*
 * Converts dp to px with the system display metrics rather than an Activity's. There are Kotlin
 * extensions, plus plain functions named dpOf for Java callers.
 */
package com.landanex.common

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp 转 px, with the system display metrics.
 */
fun Float.getDp(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * The Int version truncates: 3 dp at density 2.75 is 8.25 px and becomes 8.
 */
fun Int.getDp(): Int = this.toFloat().getDp().toInt()

@JvmName("dpOf")
fun getDp(value: Float): Float = value.getDp()

@JvmName("dpOf")
fun getDp(value: Int): Int = value.getDp()
