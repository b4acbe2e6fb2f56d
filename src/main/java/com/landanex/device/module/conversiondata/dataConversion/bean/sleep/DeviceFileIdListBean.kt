/*
 * Wraps a mutable list of integer file ids, empty by default.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.sleep

data class DeviceFileIdListBean(
    var idList:ArrayList<Int> = arrayListOf()
)
