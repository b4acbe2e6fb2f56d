package com.landanex.device.network.request

import com.landanex.device.massager.bean.DeviceClassificationBean

/** The device categories of center/device/bootPic/list, each with its devices. */
class DeviceClassificationRequest : ArrayList<DeviceClassificationBean>()
