package com.landanex.common.bean

/** A log line from an H5 page, kept only when isDebug. */
data class H5LogInfo(var isDebug: Boolean = false, var log: String? = null)
