package com.landanex.device.massager.bean

import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/*
 * What the controller view models publish to their screens while a recipe (technique) is fetched,
 * written to the device and reported to the server. updateRegisterTime tells the screen which
 * registration the answer belongs to; mac names the device.
 */

/** The recipe file was fetched (result) or not, with why. */
data class RecipeFileDownLoadBean(val result: Boolean, val updateRegisterTime: Long = 0, val msg: String? = "")

/** The device's recipe upgrade started, finished or failed. */
data class RecipeUpgradeStateBean(val result: Boolean, val msg: String? = null, val updateRegisterTime: Long = 0, val mac: String = "")

/** The device's recipe upgrade progress, in percent. */
data class RecipeUpgradeProgressBean(val progress: Int, val updateRegisterTime: Long = 0, val mac: String = "")

/** The server's answer to the modes now on the device: the device's mode list on success. */
data class ReportRecipeResultBean(
    val modelList: List<DeviceControlMode>? = null,
    val isSuccess: Boolean = false,
    val updateRegisterTime: Long = 0,
    val msg: String? = null,
) {
    val result: Boolean get() = isSuccess
}
