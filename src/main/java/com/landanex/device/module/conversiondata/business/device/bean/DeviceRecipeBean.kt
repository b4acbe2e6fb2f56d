package com.landanex.device.module.conversiondata.business.device.bean

/** A technique recipe asked for by id and version; change is the recipe's variant when it has one. */
data class DeviceRecipeBean(
    var recipeId: Int? = null,
    var recipeVersion: Int = 0,
    var change: String? = null,
    var deviceModeId: Int? = null,
    var deviceTypeId: Int? = null,
) : Cloneable {
    public override fun clone(): DeviceRecipeBean = super.clone() as DeviceRecipeBean
}
