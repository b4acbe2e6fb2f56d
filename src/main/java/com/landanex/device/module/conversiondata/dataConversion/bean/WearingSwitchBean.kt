/*
 * Holds an optional switch state and a type name that defaults to bloodPress.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

data class WearingSwitchBean constructor(
    var switch: Boolean? = null,
    var type: String? = "bloodPress"
) {

}
