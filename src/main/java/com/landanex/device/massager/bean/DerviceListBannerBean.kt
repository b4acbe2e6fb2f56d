package com.landanex.device.massager.bean

/** A banner above the device list: picture type, link and title. */
data class DerviceListBannerBean(var pkId: Long = 0, var type: Int = 0, var url: String? = null, var title: String? = null, var pic: String? = null)
