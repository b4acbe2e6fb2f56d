/*
 * A horizontal progress bar in the platform's horizontal widget style. setValue only sets
 * progress, so ProgressBar clamps values that fall outside its range.
 */
package com.landanex.business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 横向进度条：setMax 设目标值，setValue 设当前值
 */
class NumberProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {

    fun setValue(value: Int) {
        progress = value
    }
}
