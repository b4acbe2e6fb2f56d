package com.landanex.device.massager.bean

/** A technique (recipe) of the store: whether the device has it and whether it is special. */
data class TechniqueInfoBean(
    var pkId: String = "",
    var name: String = "",
    var recipeId: Int? = null,
    var recipeVersion: Int = 0,
    var specialFlag: Int? = null,
    var isExist: Boolean = false,
    var pic: String? = null,
    var remark: String? = null,
)
