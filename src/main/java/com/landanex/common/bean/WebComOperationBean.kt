package com.landanex.common.bean

/**
 * A message an H5 page posts to the app: type is a WebPostMsgType type.
 */
data class WebComOperationBean(var type: String? = null, var data: String? = null)
