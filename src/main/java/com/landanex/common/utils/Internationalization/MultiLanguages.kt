package com.landanex.common.utils.Internationalization

import android.content.Context
import java.util.Locale

/**
 * 多语言: the app follows the system language.
 */
object MultiLanguages {

    /** The context activities attach to (the system language applies as it is). */
    fun attach(context: Context): Context = context

    /** The app language as H5 pages take it, e.g. zh_CN. */
    fun getAppLanguageApplyH5(): String {
        val locale = Locale.getDefault()
        return if (locale.country.isEmpty()) locale.language else "${locale.language}_${locale.country}"
    }
}
