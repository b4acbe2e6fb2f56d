package com.landanex.device.massager.bean

/** Answer of an analytics event post. */
data class StatEventBean(var result: Boolean = false)
