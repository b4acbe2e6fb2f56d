package com.landanex.device.massager.bean

/** The server's Bluetooth-name → device-type table (device/device/category/control/list). */
data class DeivceTypeBean(var list: List<DeviceTypeInfo>? = null) {
    data class DeviceTypeInfo(var bluetooth: String? = null, var deviceTypeList: List<String> = ArrayList())
}
