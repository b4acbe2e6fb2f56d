package com.landanex.common.bean.enums

/**
 * Messages an H5 page posts to the app (WebComOperationBean.type).
 */
enum class WebPostMsgType(val type: String) {
    TYPE_COMMUNITY("community"),
}
