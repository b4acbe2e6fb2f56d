package com.landanex.common.bean

/**
 * A file kept in the download cache: id and url name it, localAddress is where it lies once
 * downloaded.
 */
data class DownloadCacheBean(
    var id: String = "",
    var url: String = "",
    var size: Long = 0L,
    var localAddress: String? = null,
)
