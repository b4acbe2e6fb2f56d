package com.landanex.device.module.conversiondata.business.device.bean

/** A massage mode (technique) of a product, as the backend lists it. */
data class DeviceControlMode(
    var pkId: String? = null,
    var modelId: String? = null,
    var name: String? = null,
    var cmdIndex: Int? = null,
    var recipeId: String? = null,
    var remark: String? = null,
    var specialFlag: Int? = null,
    var isSelected: Boolean = false,
    var isShowCheck: Boolean = false,
    var isExist: Boolean = false,
    var normalPic: String? = null,
    var startPic: String? = null,
    var basePic: String? = null,
    var deviceScanPic: String? = null,
)
