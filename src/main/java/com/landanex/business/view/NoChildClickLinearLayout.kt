/*
 * A LinearLayout that intercepts every touch event before its children see it. The whole area
 * therefore responds as one, through the layout's own touch and click listeners.
 */
package com.landanex.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 子 View 不接收点击的 LinearLayout：触摸事件都由自己处理（整块区域一个点击）
 */
class NoChildClickLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
