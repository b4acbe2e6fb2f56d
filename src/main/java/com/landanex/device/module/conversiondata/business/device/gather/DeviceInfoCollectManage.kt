/*
 * Collects a connected device's serial number and versions into a GatherDeviceInfoBean and reports
 * the bean once. getDeviceInfoAsync seeds the bean from the control's device info and registers it
 * in gathering under the MAC. It then sends two requests that share one callback, and the replies
 * fill the bean in whatever order they come. The singleton's map is the only shared state, and
 * unInit empties it.
 */
package com.landanex.device.module.conversiondata.business.device.gather

import com.landanex.common.callback.gather.IDeviceInfoGatherCallback
import com.landanex.device.gather.bean.GatherDeviceInfoBean
import com.landanex.device.gather.inter.IDeviceInfoGatherCompleteCallback
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl

/**
 * Gathers a connected device's identity for the analytics: asks the device for its version and
 * serial number and calls back once both have come.
 */
class DeviceInfoCollectManage private constructor() {

    private val gathering = HashMap<String, GatherDeviceInfoBean>()

    companion object {
        private val instance = DeviceInfoCollectManage()

        @JvmStatic
        fun get(): DeviceInfoCollectManage = instance
    }

    fun init(): DeviceInfoCollectManage = this

    fun unInit() {
        gathering.clear()
    }

    fun getDeviceInfoAsync(
        deviceMac: String,
        control: IBaseDeviceControl,
        protocolVersion: String,
        callback: IDeviceInfoGatherCompleteCallback
    ) {
        val info = control.getDeviceInfo()
        val bean = GatherDeviceInfoBean(
            control.getDeviceId(), deviceMac, info?.bluetoothName, info?.deviceName, info?.deviceModel,
            info?.deviceType, protocolVersion = protocolVersion
        )
        gathering[deviceMac] = bean
        val gatherCallback = object : IDeviceInfoGatherCallback {
            override fun onHardwareInfo(deviceMac: String?, deviceSn: String?, hardwareVersion: String?, firmwareVersion: String?, protocolVersion: String?) {
                // Null or empty values are skipped, so a reply lacking a field neither overwrites
                // an earlier value nor counts toward completion.
                if (!deviceSn.isNullOrEmpty()) bean.deviceSn = deviceSn
                if (!hardwareVersion.isNullOrEmpty()) bean.hardwareVersion = hardwareVersion
                if (!firmwareVersion.isNullOrEmpty()) bean.firmwareVersion = firmwareVersion
                // onFinish needs both the SN and the firmware version. The remove succeeds only
                // for the first reply that completes the bean, so a later reply does not call back
                // twice; after unInit cleared the map, nothing is reported.
                if (bean.deviceSn != null && bean.firmwareVersion != null && gathering.remove(bean.deviceMac) != null) {
                    callback.onFinish(bean)
                }
            }
        }
        control.getVersionInfoEx(gatherCallback)
        control.getDeviceSnEx(gatherCallback)
    }
}
