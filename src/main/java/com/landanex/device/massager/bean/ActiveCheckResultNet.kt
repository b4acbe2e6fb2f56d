package com.landanex.device.massager.bean

/** Answer of the activation check (center/user/device/active/valid): 0 inactive, 1 active, 2 counterfeit. */
data class ActiveCheckResultNet(
    var isDeviceActive: Int = 0,
    var activeTime: String? = null,
    var deviceMac: String? = null,
)
