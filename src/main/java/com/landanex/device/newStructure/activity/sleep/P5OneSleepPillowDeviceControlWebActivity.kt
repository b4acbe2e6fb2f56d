/*
 * Runs the web-based control screen for the P5 sleep pillow and adds a handler for the view
 * model's unbind result. On success it first does device-side cleanup: it records a Bluetooth-off
 * event, unpairs, clears the stored MAC, marks the device unbound and disconnects. It then clears
 * the cached last-connected MAC, sends an unbind notice to the H5 page, shows a toast and closes.
 * A failed unbind only shows a toast.
 */
package com.landanex.device.newStructure.activity.sleep

import android.text.TextUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.P5OneSleepPillowDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity
import com.landanex.device.newStructure.viewmodel.pain.BaseNeckPainDeviceControlViewModel

/**
 *@description p5奃睡枕  * 设备控制
 */
class P5OneSleepPillowDeviceControlWebActivity : BasePainNeckDeviceControlWebActivity<P5OneSleepPillowDeviceControl>() {


    override fun deviceFormClass(): String {
        return "sleep"
    }

    /**
     * Calls super first so the base observers stay registered, then adds the unbind handler.
     */
    override fun createObserver() {
        super.createObserver()
        (mViewModel as BaseNeckPainDeviceControlViewModel).liveDataUnbindDeviceResult.observe(this@P5OneSleepPillowDeviceControlWebActivity){
            if (it.isSuccess){
                // Device cleanup has its own runCatching, so an exception here is only printed and
                // the cache clearing and H5 notice below still run.
                runCatching {
                    (mViewModel.mDeviceControl as? P5OneSleepPillowDeviceControl)?.run {
                        val map= hashMapOf<String,Any>().apply {
                            put("actionId",DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key)
                            put("changeType","app")
                            put("reason",BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key)
                        }
                        // The event carries change type "app" and reason USER_UNBIND_DEVICE, and
                        // it is sent before unpair and disconnect.
                        getDeviceBurialPointCollectManage()?.updateRightNow(map)

                        // Prefers the stored Bluetooth MAC for the device ID and falls back to the
                        // MAC in the result when that is null or empty; a null ID is looked up as
                        // "".
                        var deviceAddress = DeviceHelper.getDeviceBtMac(it.deviceID ?: "")
                        if (TextUtils.isEmpty(deviceAddress)) {
                            deviceAddress=it.deviceMac
                        }
                        // Unpairing is skipped when the result has no device ID.
                        if(!TextUtils.isEmpty(it.deviceID)){
                            unpair(deviceAddress ?: "")
                        }
                        // For a null device ID, toString() makes the key the text "null".
                        DeviceHelper.setDeviceBtMac(it.deviceID.toString(), "")
                        setUnBind()
                        disConnDevice(null)
                    }
                }.onFailure {
                    it.printStackTrace()
                }
                //清除app当前连接过的蓝牙Mac值
                runCatching {
                    // Clears the cached MAC only when it matches this device, so another device's
                    // cache is kept.
                    if (DeviceHelper.getCacheNewConnectedBluetoothMac()==it.deviceMac) {
                        DeviceHelper.setCacheNewConnectedBluetoothMac("")
                    }

                    getParentView()?.quickCallJs("appToH5",GsonUtils.toJson(CommBusinessDataParse("OperationCode_SetUnBind",  hashMapOf<String,Any>().apply {
                        put("code",0)
                    })))
                }.onSuccess {
                    // Toast and finish run only if the block above threw nothing, and if
                    // getParentView() is null the JS call is skipped but this still runs.
                    showToast(getString(R.string.exdevice_normal_1))
                    finish()
                }.onFailure {
                    it.printStackTrace()
                }
            }else{
                showToast(getString(R.string.exdevice_normal_2))
            }
        }
    }
}
