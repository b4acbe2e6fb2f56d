package com.landanex.device.massager.bean

/** A named link (e.g. a shop address of the T5 hydrogel pads). */
data class LinkData(var name: String = "", var url: String = "")
