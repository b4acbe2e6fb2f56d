/*
 * Captures what a web view currently shows into a bitmap, optionally cutting dp margins off its
 * edges. The view is drawn onto a white ARGB_8888 canvas, so transparent parts of the page come
 * out white. The result is returned whole, or copied out as an inner rectangle.
 */
package com.landanex.business.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.landanex.business.view.tencentx5.MyX5WebView

/**
 * 网页截图
 */
object ScreenShotUtil {

    /**
     * 截取网页当前显示的内容
     * @param ignorePadding 去掉的边距（dp），顺序为 [上, 左, 下, 右]，与 ImageLoadUtils.shotActivity 相同；不是 4 个值时截取整个网页
     * @return 网页尚未布局（宽或高为 0）时返回 null
     */
    fun captureWebView(webView: MyX5WebView, ignorePadding: List<Float>?): Bitmap? {
        val view = webView.view
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        if (ignorePadding != null && ignorePadding.size == 4) {
            val top = SizeUtils.dp2px(ignorePadding[0])
            val left = SizeUtils.dp2px(ignorePadding[1])
            // Right and left margins come off the width, and top and bottom off the height. For
            // example, [10, 0, 20, 0] dp at density 2 keeps the full width, cuts 60 px of height
            // and starts 20 px down.
            val width = bitmap.width - SizeUtils.dp2px(ignorePadding[3] + ignorePadding[1])
            val height = bitmap.height - SizeUtils.dp2px(ignorePadding[0] + ignorePadding[2])
            if (width <= 0 || height <= 0) return null
            return Bitmap.createBitmap(bitmap, left, top, width, height)
        }
        return bitmap
    }
}
