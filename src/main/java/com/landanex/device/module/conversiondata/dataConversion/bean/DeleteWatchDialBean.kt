package com.landanex.device.module.conversiondata.dataConversion.bean

/** The dials the H5 page asks to delete from the watch. */
data class DeleteWatchDialBean(var dials: MutableList<DialItem> = arrayListOf()) {
    data class DialItem(var id: String = "")
}
