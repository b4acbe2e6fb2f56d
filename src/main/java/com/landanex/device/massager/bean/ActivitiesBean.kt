package com.landanex.device.massager.bean

/** A product's activity banner (birthday, campaign): picture and page. */
data class ActivitiesBean(var pic: String? = null, var url: String? = null)
