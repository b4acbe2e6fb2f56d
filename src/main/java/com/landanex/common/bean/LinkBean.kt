package com.landanex.common.bean

/** A named link. */
data class LinkBean(var name: String = "", var url: String = "")
