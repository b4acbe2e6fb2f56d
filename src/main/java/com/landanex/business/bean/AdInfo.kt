/*
 * Holds one ad entry; every field is nullable and defaults to null.
 */
package com.landanex.business.bean

data class AdInfo(
    var positionCode: String? = null,
    var positionName: String? = null,
    var adPositionId: String? = null,
    var adInfoId: String? = null,
    var jumpType: Int? = null,
    var jumpUrl: String? = null,
    var picUrl: String? = null,
    var sort: Int? = null
)
