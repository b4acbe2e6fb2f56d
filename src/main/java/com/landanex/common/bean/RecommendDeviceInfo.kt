package com.landanex.common.bean

/** A recommended device in the device list dialog. */
data class RecommendDeviceInfo(var pic: String? = null, var title: String? = null, var summary: String? = null)
