package com.landanex.device.module.conversiondata.dataConversion.bean

/** Dials on the watch: the one shown and the installed ones (each with its id and type code). */
data class DialInfoBean(
    var currentId: String = "",
    var dataList: ArrayList<DialItem> = arrayListOf()
) {
    data class DialItem(var id: String = "", var type: DialType = DialType())

    data class DialType(var code: Int = 0)
}
