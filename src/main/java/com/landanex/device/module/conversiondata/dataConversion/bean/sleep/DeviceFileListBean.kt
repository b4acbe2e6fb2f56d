package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

/**
 * equals and hashCode still include deviceId, and deviceId may be null despite its empty default.
 */
data class DeviceFileListBean(
    var deviceId:String? = "",
    val fileList:MutableList<DeviceFileBean> = arrayListOf()
) {
    // Prints only the file list; deviceId is left out
    override fun toString(): String {
        return "DeviceFileListBean(dataList=$fileList)"
    }
}
