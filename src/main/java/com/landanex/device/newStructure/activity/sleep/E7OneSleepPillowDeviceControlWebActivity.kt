/*
 * Runs the web-based control screen for a sleep pillow and handles the result of unbinding the
 * device. On success it first tears down the device link: it reports a Bluetooth-off event,
 * unpairs, clears the stored MAC, marks the device unbound and disconnects. After that it clears
 * the phone's cached connected MAC, tells the H5 page with OperationCode_SetUnBind, shows a toast
 * and closes. On failure it shows a toast and the screen stays open.
 */
package com.landanex.device.newStructure.activity.sleep

import android.text.TextUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.E7OneSleepPillowDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity

/**
 * E7 One睡眠枕控制界面
 */
class E7OneSleepPillowDeviceControlWebActivity : BasePainNeckDeviceControlWebActivity<E7OneSleepPillowDeviceControl>() {


    //============================================================== 激活观察者  ==================================================================================
    override fun createObserver() {
        super.createObserver()

        mViewModel.liveDataUnbindDeviceResult.observe(this) {
            if (it.isSuccess) {

                // Errors in this block are only printed, so the cache clearing and the H5 notice
                // below still run. That part is also reached when mDeviceControl is null.
                mViewModel.mDeviceControl?.let { control ->
                    runCatching {
                        // 上报蓝牙断开埋点
                        val event: MutableMap<String, Any> = HashMap()
                        event["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                        event["changeType"] = "app"
                        event["reason"] = BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key
                        control.getDeviceBurialPointCollectManage()?.updateRightNow(event)

                        //取消配对,清空mac
                        var deviceMac: String? = DeviceHelper.getDeviceBtMac(it.deviceID ?: "")
                        if (TextUtils.isEmpty(deviceMac)) {
                            deviceMac = it.deviceMac
                        }
                        // Unpairing needs a non-empty deviceID; without one the code still clears
                        // the MAC, marks the device unbound and disconnects.
                        if (!TextUtils.isEmpty(it.deviceID)) {
                            control.unpair(deviceMac ?: "")
                        }
                        DeviceHelper.setDeviceBtMac(it.deviceID.toString(), "")
                        control.setUnBind()
                        control.disConnDevice(null)
                    }.onFailure {
                        it.printStackTrace()
                    }
                }


                runCatching {
                    //取消该手机蓝牙缓存
                    if (DeviceHelper.getCacheNewConnectedBluetoothMac() == it.deviceMac) {
                        DeviceHelper.setCacheNewConnectedBluetoothMac("")
                    }

                    val dataMap = mutableMapOf<String, Any>()
                    dataMap["code"] = 0
                    // Sends code 0 to the page through appToH5 as JSON. If getParentView() returns
                    // null, the call is skipped and the block still counts as a success.
                    val parse: CommBusinessDataParse<Map<String, Any>> = CommBusinessDataParse("OperationCode_SetUnBind", dataMap)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))

                }.onSuccess {
                    // The screen closes only when this block did not throw; if the page call
                    // fails, the stack trace is printed and the screen stays open.
                    showToast(getString(R.string.exdevice_normal_1))
                    finish()
                }.onFailure {
                    it.printStackTrace()
                }
            } else {
                showToast(getString(R.string.exdevice_normal_2))
            }
        }

    }

    //============================================================== 设备类型  ==================================================================================
    override fun deviceFormClass(): String {
        // Returns "sleep" as this screen's device class.
        return "sleep"
    }
}
