package com.landanex.common.bean

/**
 * A call of the H5 page to the app (InJavaScript, or the JSON an H5 page posts): type names the
 * call, the other fields carry its arguments.
 */
data class ComWebViewBean(
    var type: String = "",
    var state: String? = null,
    var other: String? = null,
    var title: String = "",
    var url: String = "",
    var entity: Int = 0,
    var enabledGoBack: Boolean = false,
    var data: String? = null,
    var operationType: Int = 0,
    var orientation: Int = 1,
    var theme: Int = 0,
    var isEnabled: Boolean = true,
    var subTag: String? = null,
    var errCode: String? = null,
    var errMsg: String? = null,
    var errDetail: String? = null,
    /** The permissions an H5 page asks for (H5PermissionType keys). */
    var services: List<String> = emptyList(),
)
