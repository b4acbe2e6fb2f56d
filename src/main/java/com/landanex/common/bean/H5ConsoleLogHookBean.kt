package com.landanex.common.bean

/** An H5 page's console-log settings. */
data class H5ConsoleLogHookBean(var printEnable: Boolean = false, var saveToLocal: Boolean = false)
