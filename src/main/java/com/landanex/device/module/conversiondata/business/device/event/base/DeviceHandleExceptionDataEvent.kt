package com.landanex.device.module.conversiondata.business.device.event.base

/** A device's handling exception (the device layer failed to handle a command or a reply). */
class DeviceHandleExceptionDataEvent(deviceId: String = "", var message: String? = null) : BaseDeviceBusinessEvent(deviceId)
