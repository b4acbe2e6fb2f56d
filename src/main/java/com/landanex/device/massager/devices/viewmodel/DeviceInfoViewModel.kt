/*
 * Passes firmware upgrade events from BaseControllerViewModel to this page's LiveData.
 * upgradeFirmware hands a file to bleNeckService for the current device's mac. The overridden
 * callbacks then forward started, progress, finished and failed events only when their mac matches
 * userDeviceBean, so events from other devices are dropped. Every override still calls super, so
 * the base class keeps its own handling.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.device.massager.base.BaseControllerViewModel
import java.io.File

/**
 * 设备详情：固件版本（本地/服务端）、固件升级（进度与结果）、遥控器配对、删除设备
 */
class DeviceInfoViewModel : BaseControllerViewModel() {

    val liveDataFirmwareUpgradeStarted: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** 升级进度（百分比） */
    val liveDataFirmwareUpgradeProgress: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val liveDataFirmwareUpgradeFinished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** 升级失败（失败信息） */
    val liveDataFirmwareUpgradeFailed: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 把下载好的固件文件发给当前设备升级
     */
    fun upgradeFirmware(file: File) {
        // When userDeviceBean is null, nothing is sent.
        userDeviceBean?.let { bleNeckService.startFirmwareUpgrade(file, it.deviceMac) }
    }

    /**
     * Callbacks can carry any mac. A null userDeviceBean compares null with a non-null mac, so it
     * never matches.
     */
    private fun isCurrentDevice(mac: String) = userDeviceBean?.deviceMac == mac

    override fun onFirmwareUpgradeStarted(otaVersionOfDevice: Boolean, mac: String) {
        super.onFirmwareUpgradeStarted(otaVersionOfDevice, mac)
        if (isCurrentDevice(mac)) liveDataFirmwareUpgradeStarted.value = true
    }

    override fun onFirmwareUpgrading(currentProgress: Int, totalProgress: Int, mac: String) {
        super.onFirmwareUpgrading(currentProgress, totalProgress, mac)
        if (isCurrentDevice(mac) && totalProgress > 0) {
            // This is an integer percentage, for example 37 of 120 gives 3700 / 120 = 30. The
            // totalProgress > 0 check prevents a division by zero.
            liveDataFirmwareUpgradeProgress.value = currentProgress * 100 / totalProgress
        }
    }

    override fun onFirmwareUpgradeFinish(mac: String) {
        // The match is read before super runs, so it reflects userDeviceBean as it was when the
        // finish callback arrived.
        val current = isCurrentDevice(mac)
        super.onFirmwareUpgradeFinish(mac)
        if (current) liveDataFirmwareUpgradeFinished.value = true
    }

    override fun onFirmwareUpgradeFail(failCode: CmdUtils.FailCode?, message: String, mac: String) {
        super.onFirmwareUpgradeFail(failCode, message, mac)
        if (isCurrentDevice(mac)) liveDataFirmwareUpgradeFailed.value = message
    }
}
