package com.landanex.common.event

/**
 * An error an H5 page reports (LiveEventBus "h5ThrowError").
 */
data class H5ErrorEvent(
    val subTag: String? = null,
    val errMsg: String? = null,
    val errCode: String? = null,
    val errDetail: String? = null,
)
