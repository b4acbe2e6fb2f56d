/*
 * Decides whether a navigation bar takes screen space by comparing the display's real size with
 * the window's area. In landscape it compares the real width with the width of the content view.
 * Otherwise it compares the real height with the bottom of the visible frame.
 */
package com.landanex.warning.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.Window

/**
 * 判断底部导航栏（虚拟按键）是否显示
 */
object NavigationBarUtil {

    fun checkNavigationBarShow(context: Context, window: Window): Boolean {
        val display = window.windowManager.defaultDisplay
        val point = Point()
        display.getRealSize(point)
        val decorView: View = window.decorView
        val conf: Configuration = context.resources.configuration
        if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
            val contentView = decorView.findViewById<View>(android.R.id.content)
            // E.g. a real width of 2340 against a content width of 2208 gives true.
            return point.x != contentView.width
        } else {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            return rect.bottom != point.y
        }
    }
}
