package com.landanex.device.module.conversiondata.business.device.event.base

/** An event of the device business layer that names only the device it is about. */
open class BaseDeviceBusinessEvent(var deviceId: String = "")
