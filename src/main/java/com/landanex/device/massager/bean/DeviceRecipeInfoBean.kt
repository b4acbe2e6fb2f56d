package com.landanex.device.massager.bean

/** A recipe (technique) installed on the device, with its version. */
data class DeviceRecipeInfoBean(var recipeId: Int = 0, var recipeVersion: String = "")
