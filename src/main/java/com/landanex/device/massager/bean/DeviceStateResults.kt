package com.landanex.device.massager.bean

import com.king.bluetooth.protocol.neck.util.CmdUtils

/*
 * What the massager view model publishes to its screens after a device answer (or failure).
 */

/** Activation state read from the device. */
data class ActiveCheckResult(
    val ok: Boolean,
    val isActive: Boolean = false,
    val time: String = "",
    val device: String = "",
    val errorMessage: String = "",
)

/** Activation recorded on the device. */
data class DeviceSetActiveResult(
    val ok: Boolean,
    val isActive: Boolean = false,
    val device: String = "",
    val errorMessage: String = "",
)

/** A posture angle (degrees) of the device's sensor. */
data class AngleValue(var x: Double = 0.0, var y: Double = 0.0, var z: Double = 0.0)

data class SensorAngleDataBean(val x: Int, val y: Int, val g: Int, val mac: String)

data class SensorCollectResultBean(val mode: Int, val angle: AngleValue)

data class SensorCollectControlBean(
    val type: Int,
    val batchCount: Int = 0,
    val isSuccess: Boolean = false,
    val errorMessage: String = "",
    val errorCode: CmdUtils.FailCode? = null,
)

data class ChangePainToleranceResultBean(val painMassageOpen: Int, val massageMode: Int, val massageGear: Int, val touchControlOpen: Int)

data class DeviceSNInfo(val result: Boolean, val sn: String = "", val errorMessage: String = "")

data class DeviceUnbindBean(
    val isSuccess: Boolean,
    val deviceMac: String = "",
    val deviceId: String = "",
    val jumpPage: Int = 0,
    val message: String = "",
    val code: Int = 0,
) {
    /** The watch (R6) view model's form: the server's message under msg. */
    constructor(isSuccess: Boolean, deviceMac: String, msg: String?) : this(isSuccess, deviceMac, message = msg ?: "")

    val deviceID: String? get() = deviceId
}

data class KeyLockSwitchBean(val isSuccess: Boolean, val isOpen: Boolean)

data class SmartMassageSwitchBean(val isSuccess: Boolean, val isOpen: Boolean)

data class OperateRemoteControlBean(val result: Boolean, val remoteControlMac: String, val isUnbind: Boolean, val device: String = "")

data class QueryOfflineInfoBean(
    val canReadCapacity: Int,
    val readStartAddress: Int,
    val readEndAddress: Int,
    val canOfflineDataCapacity: Int,
    val writeAddress: Int,
    val isSuccess: Boolean,
)

data class SyncOfflineDataBean(
    val sn: Int = 0,
    val offlineByte: ByteArray? = null,
    val isSuccess: Boolean = false,
    val errorMessage: String = "",
)

data class TemperatureResultBean(val currentGears: Int, val currentSwitch: Int, val openDuration: Int)

/** The recipes the server offers for the device's installed ones. */
data class RemoteRecipeInfoResultBean(val isSuccess: Boolean = false, val recipeList: List<DeviceRecipeFileInfo> = ArrayList())
