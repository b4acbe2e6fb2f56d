package com.landanex.common.bean

/** An H5 page's screenshot request: range a ScreenshotsRange value. */
data class ScreenshotsBean(var range: Int = 0, var ignorePadding: List<Float>? = null)
