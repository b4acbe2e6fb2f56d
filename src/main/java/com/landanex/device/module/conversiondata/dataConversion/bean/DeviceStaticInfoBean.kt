package com.landanex.device.module.conversiondata.dataConversion.bean

/** Static information of a device (the about page). */
data class DeviceStaticInfoBean(var deviceType: String? = "", var iccid: String? = null, var imei: String? = null, var deviceClass: String? = "", var deviceSn: String? = null, var hardwareVersion: String? = "", var deviceMac: String? = null, var deviceName: String? = null, var productGeneraVersionName: String? = null, var firmwareVersion: String? = null)
