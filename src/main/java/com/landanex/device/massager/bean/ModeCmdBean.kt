package com.landanex.device.massager.bean

import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/** The user's favourite modes of a device. */
data class ModeCmdBean(var list: MutableList<DeviceControlMode> = ArrayList())
