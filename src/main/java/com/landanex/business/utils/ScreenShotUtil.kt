package com.landanex.business.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.blankj.utilcode.util.BarUtils
import com.landanex.business.view.tencentx5.MyX5WebView

/**
 * 网页截图
 */
object ScreenShotUtil {

    /**
     * 截取网页当前显示的内容
     * @param ignorePadding 为 true 时去掉顶部状态栏高度的区域
     * @return 网页尚未布局（宽或高为 0）时返回 null
     */
    fun captureWebView(webView: MyX5WebView, ignorePadding: Boolean?): Bitmap? {
        val view = webView.view
        if (view.width <= 0 || view.height <= 0) return null
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        if (ignorePadding == true) {
            val top = BarUtils.getStatusBarHeight().coerceAtMost(bitmap.height - 1)
            return Bitmap.createBitmap(bitmap, 0, top, bitmap.width, bitmap.height - top)
        }
        return bitmap
    }
}
