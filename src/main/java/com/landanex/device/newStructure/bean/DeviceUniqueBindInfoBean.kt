package com.landanex.device.newStructure.bean

/** Who a watch is bound to in the cloud (user/user/device/bind/unique): empty userId when nobody. */
data class DeviceUniqueBindInfoBean(var userId: String? = null, var phoneNumber: String? = null)
