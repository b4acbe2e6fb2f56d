package com.landanex.common.bean

/** The answer to an H5 download: errCode 0 done, -1 cancelled, -2 failed; content the file text. */
class H5DownloadBeanCallback {
    var errCode: Int = 0
    var url: String? = null
    var content: String? = null
}
