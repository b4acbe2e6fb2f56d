/*
 * Helpers around the most recently connected device, whose MAC is read from MMKV. Each lookup
 * scans DeviceBusinessManager's device list for an entry whose MAC matches and whose state is
 * connected. Command wrappers take a control that may be null, do nothing on null, and send only
 * when AntiShakeUtils.isFastClick() returns true. versionCompare compares versions segment by
 * segment as integers.
 */
package com.landanex.device.module.conversiondata.business.device.util

import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode

object SleepDeviceControlUtil {

    /**
     * With nothing stored, the default "" is returned, so no device with a real MAC matches.
     */
    fun getCacheNewConnectedBluetoothMac(): String? =
        (MmkvUtil.getParam("key_new_connected_bluetooth_mac", "")) as String

    /**
     * 获取最后连接上的device
     */
    fun getLastSleepControl(): IBaseSleepDeviceControl? {
        // The stored MAC is read again for every device, and the first connected sleep control
        // that matches is returned.
        DeviceBusinessManager.getDeviceList().forEach {
            if (null != it.getDeviceInfo() && it.getDeviceInfo()?.deviceMac == getCacheNewConnectedBluetoothMac()) {
                when (it) {
                    is IBaseSleepDeviceControl -> {
                        if (it.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                            return it
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * Unlike the other scans, this one accepts a connected device of any type, not only
     * IBaseSleepDeviceControl.
     */
    fun isConnectedDevice(): Boolean {
        DeviceBusinessManager.getDeviceList().forEach {
            if (null != it.getDeviceInfo() && it.getDeviceInfo()?.deviceMac == getCacheNewConnectedBluetoothMac()) {
                if (it.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                    return true
                }
            }
        }

        return false
    }


    /**
     * 是否支持文件下载
     */
    fun isSupportDownloadFile(): Boolean {

        // The conditions are the same as in getLastSleepControl, so this returns true exactly when
        // that method would return a non-null control.
        DeviceBusinessManager.getDeviceList().forEach {
            if (null != it.getDeviceInfo() && it.getDeviceInfo()?.deviceMac == getCacheNewConnectedBluetoothMac()) {
                when (it) {
                    is IBaseSleepDeviceControl -> {
                        if (it.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                            return true
                        }
                    }
                }
            }
        }

        return false
    }


    /**
     * 设置手按时间
     */
    fun setWorkTime(deviceConnect: IBaseSleepDeviceControl?, workTimeSecond: Int) {
        // Integer division drops the remainder, e.g. 150 seconds becomes 2 minutes, and anything
        // under 60 becomes 0.
        val toInt = workTimeSecond / 60
        deviceConnect?.apply {
            if (AntiShakeUtils.isFastClick()) {
                // The minutes go to the device as the JSON form of SetTimeCommonBean.
                setChiropracticTime(
                    GsonUtils.toJson(
                        SetTimeCommonBean(
                            toInt
                        )
                    )
                )
            }
        }
    }

    /**
     * 板带震动-开始
     */
    fun startLoopMusicLimitStatus(deviceConnect: IBaseSleepDeviceControl?) {
        deviceConnect?.apply {
            if (AntiShakeUtils.isFastClick()) {
                startLoopMusicLimitStatus("")
            }
        }
    }

    /**
     * 板带震动-停止
     */
    fun stopLoopMusicLimitStatus(deviceConnect: IBaseSleepDeviceControl?) {
        deviceConnect?.apply {
            if (AntiShakeUtils.isFastClick()) {
                stopLoopMusicLimitStatus()
            }
        }
    }


    /**
     * 版本号比较
     * num1 当前的版本号
     * num2 目标的版本号
     * 如果当前的版本号小于目标的版本号，返回 true, 否则返回 false
     */
    fun versionCompare(num1: String, num2: String, replaceStr: String): Boolean {
        // Kotlin's split with a String delimiter is literal, not a regex. Example: ("1.2", "1.10",
        // ".") gives [1,2] and [1,10]; 2 < 10, so true. "1.2" against "1.2.0" pads the missing
        // segment with 0, the two are equal, and the result is false. A non-numeric segment
        // throws, is swallowed, and also gives false.
        try {
            val vals1 = num1.split(replaceStr)
            val vals2 = num2.split(replaceStr)
            val maxLength = Math.max(vals1.size, vals2.size)
            // 逐段比较，缺少的段按 0 处理
            for (i in 0 until maxLength) {
                val a: Int = if (i < vals1.size) vals1[i].toInt() else 0
                val b: Int = if (i < vals2.size) vals2[i].toInt() else 0
                if (a < b) {
                    return true
                }
                if (a > b) {
                    return false
                }
            }
        } catch (e: Exception) {
        }
        return false
    }


    /**
     * 查找最后连接的睡眠设备
     */
    fun startLoopMusicLimitStatus() {

        for (device in DeviceBusinessManager.getDeviceList()) {
            if (null != device.getDeviceInfo() && device.getDeviceInfo()?.deviceMac == getCacheNewConnectedBluetoothMac()) {
                when (device) {
                    is IBaseSleepDeviceControl -> {
                        if (device.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                            break
                        }
                    }
                }
            }
        }

    }
}
