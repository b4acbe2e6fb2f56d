/*
 * Reads strings, colors and drawables from the application held by blankj Utils, so callers need
 * no Context of their own.
 */
package com.landanex.common.utils

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * 资源读取 (the application's resources)
 */
object ResourceUtils {

    fun getResources(): Resources = Utils.getApp().resources

    fun getString(id: Int): String = Utils.getApp().getString(id)

    fun getString(id: Int, vararg formatArgs: Any?): String = Utils.getApp().getString(id, *formatArgs)

    fun getStringArray(id: Int): Array<String> = getResources().getStringArray(id)

    fun getColor(id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)

    /**
     * Takes a color value, not a resource id, and wraps it in a drawable.
     */
    fun getColorDrawable(color: Int): ColorDrawable = ColorDrawable(color)
}
