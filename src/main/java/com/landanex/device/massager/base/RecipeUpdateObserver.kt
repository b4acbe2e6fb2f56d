/*
 * Passes recipe upgrade events on to the Bluetooth view model, but only while the owner is
 * resumed. It acts as a plain (Any) -> Unit function object, so it takes every kind of event and
 * drops any that are not a RecipeUpdateEvent. callbackType picks one model callback. A failure is
 * reported through BuriedErrorMsgUtils before the model hears about it, and any unknown type code
 * does nothing.
 */
package com.landanex.device.massager.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.landanex.common.utils.ObjectUtils
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.devices.cooperation.event.RecipeUpdateEvent

internal class RecipeUpdateObserver(
    private val owner: LifecycleOwner,
    private val model: BaseBluetoothViewModel
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Events that arrive while the owner is paused, stopped or not yet resumed fail this check
        // and are ignored.
        if (it is RecipeUpdateEvent && owner.lifecycle.currentState == Lifecycle.State.RESUMED) {
            when (it.callbackType) {
                //升级处方失败回调
                0 -> {
                    // The error report needs a known device with version info. If userDevice is
                    // null or its version info is empty, the report is skipped.
                    val userDevice = model.userDeviceBean
                    if (userDevice != null) {
                        if (ObjectUtils.isNotEmpty(userDevice.deviceVersionInfo)) {
                            BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                                userDevice.bluetoothName,
                                userDevice.deviceVersionInfo!!.hardwareVersion,
                                BuriedErrorMsgUtils.getDeviceInfo(
                                    userDevice.bluetoothName,
                                    userDevice.deviceMac,
                                    userDevice.deviceStatus,
                                    userDevice.jumpPage.toString(),
                                    userDevice.deviceClass,
                                    userDevice.deviceSn,
                                    userDevice.deviceType.toString(),
                                    userDevice.brandCategoryName,
                                    userDevice.productGeneraVersionName
                                ),
                                it.code.toString(),
                                "按摩仪读取设备处方信息",
                                BuriedErrorMsgUtils.printMethodPath() + "：${it.message}"
                            )
                        }
                    }

                    // This runs even when no error report was uploaded, so the model always learns
                    // of the failure.
                    model.onRecipeUpgradeFail(it.code, it.message, it.mac)
                }
                //正在升级处方结果回调
                3 -> {
                    model.onRecipeUpgrading(it.progress, it.max, it.mac)
                }
                //处方升级完成结果回调
                2 -> {
                    model.onRecipeUpgradeFinish(it.mac)
                }
                //处方升级启动结果回调
                1 -> {
                    model.onRecipeUpgradeStated(it.isSuccess, it.mac)
                }
            }
        }
    }
}
