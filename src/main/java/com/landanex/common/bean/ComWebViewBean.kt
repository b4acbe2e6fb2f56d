package com.landanex.common.bean

/**
 * A call of the H5 page to the app (InJavaScript): type names the call, the other fields carry
 * its arguments.
 */
data class ComWebViewBean(
    var type: String = "",
    var state: String? = null,
    var other: String? = null,
    var title: String? = null,
    var url: String? = null,
    var entity: Int = 0,
    var enabledGoBack: Boolean = false,
)
