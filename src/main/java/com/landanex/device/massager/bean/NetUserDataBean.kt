package com.landanex.device.massager.bean

/** Body data of the user that the posture test uses. */
data class NetUserDataBean(var height: Int = 0, var weight: Int = 0, var sex: Int = 0, var birth: String? = null)
