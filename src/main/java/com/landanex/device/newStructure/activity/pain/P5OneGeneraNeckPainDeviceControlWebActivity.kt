/*
 * Handles the result of an unbind request on the neck-device web control screen. On success, while
 * a device control exists, it records a Bluetooth-off event with the user-unbind reason. It then
 * unpairs the device, clears the cached MAC for that device, marks the device unbound and
 * disconnects. Afterwards it clears the newly-connected MAC cache when it matches, sends
 * OperationCode_SetUnBind with code 0 to the H5 page, shows a toast and finishes. On failure it
 * only shows a toast.
 */
package com.landanex.device.newStructure.activity.pain

import android.text.TextUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.P5OneGeneraNeckPainDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity

class P5OneGeneraNeckPainDeviceControlWebActivity : BasePainNeckDeviceControlWebActivity<P5OneGeneraNeckPainDeviceControl>() {


    override fun createObserver() {
        super.createObserver()
        mViewModel.liveDataUnbindDeviceResult.observe(
            this
        ) { bean ->
            if (bean.isSuccess) {
                // These device steps are skipped when mDeviceControl is null, but the later cache,
                // H5 message and finish still run.
                mViewModel.mDeviceControl?.apply {
                    //蓝牙关闭
                    val paramsMap: MutableMap<String, Any> =
                        HashMap()
                    paramsMap["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                    paramsMap["changeType"] = "app"
                    paramsMap["reason"] =
                        BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key
                    getDeviceBurialPointCollectManage()?.apply {
                        updateRightNow(
                            paramsMap
                        )
                    }

                    // The MAC cached for the device id is preferred; when it is empty, the MAC
                    // carried in the unbind result is used.
                    var macAddress =
                        DeviceHelper.getDeviceBtMac(bean.deviceID ?: "")
                    if (TextUtils.isEmpty(macAddress)) {
                        macAddress = bean.deviceMac
                    }
                    // Unpairing is attempted only when the result carries a non-empty device id.
                    if (!TextUtils.isEmpty(bean.deviceID)) {
                        unpair(macAddress ?: "")
                    }
                    DeviceHelper.setDeviceBtMac(
                        bean.deviceID.toString(), ""
                    )
                    setUnBind()

                    disConnDevice(null)
                }
                if (DeviceHelper.getCacheNewConnectedBluetoothMac() == bean.deviceMac) {
                    DeviceHelper.setCacheNewConnectedBluetoothMac("")
                }
                val params: MutableMap<String?, Any?> =
                    HashMap()
                params["code"] = 0
                // The web page gets the operation name and a params map holding code 0, serialized
                // to JSON and sent through appToH5.
                val commBusinessDataParse: CommBusinessDataParse<*> =
                    CommBusinessDataParse<Any?>(
                        "OperationCode_SetUnBind",
                        params
                    )
                getParentView()?.run {
                    quickCallJs("appToH5",GsonUtils.toJson(commBusinessDataParse))
                }
                showToast(resources.getString(R.string.exdevice_normal_1))
                finish()
            } else {
                showToast(resources.getString(R.string.exdevice_normal_2))
            }
        }
    }
}
