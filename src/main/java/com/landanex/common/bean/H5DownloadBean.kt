package com.landanex.common.bean

/** A file an H5 page asks the app to download. */
data class H5DownloadBean(var url: String = "")
