package com.landanex.device.gather.inter

import com.landanex.device.gather.bean.GatherDeviceInfoBean

/** Called when a device's information has been gathered. */
fun interface IDeviceInfoGatherCompleteCallback {
    fun onFinish(mGatherDeviceInfoBean: GatherDeviceInfoBean)
}
