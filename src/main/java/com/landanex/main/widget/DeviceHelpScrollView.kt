/*
 * Records the y of each ACTION_DOWN and compares later moves against it to decide the drag
 * direction before deciding whether to intercept.
 */
package com.landanex.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * 设备&帮助页的整页滚动（设备列表与帮助页）：能滚时拖动由它滚动；已到顶时的下拉、已到底时的上拉不拦截，
 * 交给设备列表自己的下拉刷新、上拉加载
 */
class DeviceHelpScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        // Direction is measured from the down point, not the last move. For example, a finger 30
        // px below downY checks canScrollVertically(-1), and at the top that fails, so the child
        // gets the event.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && !canScrollVertically(if (ev.y > downY) -1 else 1)) return false
        return super.onInterceptTouchEvent(ev)
    }
}
