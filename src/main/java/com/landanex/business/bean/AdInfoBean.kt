/*
 * Groups one ad position's id, code and name with its ads.
 */
package com.landanex.business.bean

data class AdInfoBean(
    var adInfoList: List<AdInfo>? = null,
    var adPositionId: String? = null,
    var positionCode: String? = null,
    var positionName: String? = null
)
