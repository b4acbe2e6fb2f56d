package com.landanex.device.massager.devices.cooperation.util

import android.os.Handler
import android.os.Looper
import com.king.bluetooth.protocol.neck.BleNeckService
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.massager.bean.UserDeviceBean

/**
 * After a connection: reads the SN and versions of an old-architecture massager (the answers land on
 * the bean through the device events) and then reports them as the device-info analytics action, as
 * DeviceInfoGatherTask does for new-architecture devices.
 */
class ReadBasicsDeviceInfoTask(private val bean: UserDeviceBean) {

    private val reportDelayMillis = 3000L

    fun doWork() {
        val service = BleNeckService.get()
        if (!bean.isReadLocalVersionInfo) service.readVersionForPlainText(bean.deviceMac)
        if (bean.deviceSn.isNullOrEmpty()) service.readDeviceSNForPlainText(bean.deviceMac)
        Handler(Looper.getMainLooper()).postDelayed({ report() }, reportDelayMillis)
    }

    private fun report() {
        val map = HashMap<String, Any>()
        map["actionId"] = DeviceBurialPointActionId.ACTION_DEVICE_INFO.key
        map["changeType"] = "app"
        map["mac"] = bean.deviceMac
        map["sn"] = bean.deviceSn ?: ""
        map["fwv"] = bean.deviceVersionInfo?.softwareVersion ?: ""
        map["hwv"] = bean.deviceVersionInfo?.hardwareVersion ?: ""
        map["protocolV"] = bean.deviceVersionInfo?.protocolVer ?: ""
        bean.mDeviceBurialPointCollectManage?.updateDelay(map)
    }
}
