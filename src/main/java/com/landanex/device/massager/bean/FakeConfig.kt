package com.landanex.device.massager.bean

/** Anti-counterfeit settings of a product (center/device/anti/config/get). */
data class FakeConfig(var isCheck: Boolean = false, var snPicUrl: String? = null, var tipsUrl: String? = null)
