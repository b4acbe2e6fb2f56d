package com.landanex.device.module.conversiondata.dataConversion.bean

/** Dials on the watch: the one shown and the installed ones. */
data class DialInfoBean(
    var currentId: String = "",
    var dataList: ArrayList<String> = arrayListOf()
)
