package com.landanex.device.module.conversiondata.business.device.bean

import java.util.Date

/** A massage mode (technique) of a product, as the backend lists it. */
data class DeviceControlMode(
    var pkId: Int? = null,
    var modelId: Int? = null,
    var name: String? = null,
    var cmdIndex: Int? = null,
    var recipeId: Int? = null,
    var remark: String? = null,
    var specialFlag: Int? = null,
    var useTimeTotal: Int? = null,
    var lastUpdateTime: Date? = null,
    var addTime: Date? = null,
    var isSelected: Boolean = false,
    var isSelectUpgrade: Boolean = false,
    var isShowCheck: Boolean = false,
    var isExist: Boolean = false,
    var normalPic: String? = null,
    var startPic: String? = null,
    var modePic: String? = null,
    var basePic: String? = null,
    var deviceScanPic: String? = null,
    var deviceRecipeVersion: DeviceRecipeBean = DeviceRecipeBean(),
    var deviceControlModePicRelateList: MutableList<DeviceControlModePicRelateBean> = ArrayList(),
)
