/*
 * Handles the result of unbinding a neck pain device on its web control page, on top of the
 * observers the base page sets up. On success it logs a Bluetooth-off tracking event, then
 * unpairs, marks unbound and disconnects the device control. It also clears the cached MACs, sends
 * code 0 to the web page through appToH5 and closes the page. On failure it only shows a toast.
 * The cast of mViewModel means the base class must supply a BaseNeckPainDeviceControlViewModel, or
 * a ClassCastException is thrown.
 */
package com.landanex.device.newStructure.activity.pain

import android.text.TextUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.FouZeroNineEightNeckPainDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity
import com.landanex.device.newStructure.viewmodel.pain.BaseNeckPainDeviceControlViewModel

class FourZeroNineEightNeckPainDeviceControlWebActivity : BasePainNeckDeviceControlWebActivity<FouZeroNineEightNeckPainDeviceControl>() {

    /**
     * super runs first so the base page's observers stay registered before the unbind observer is
     * added.
     */
    override fun createObserver() {
        super.createObserver()

        //解绑设备返回
        (mViewModel as BaseNeckPainDeviceControlViewModel).liveDataUnbindDeviceResult.observe(this) { deviceUnbindBean ->
            if (deviceUnbindBean.isSuccess) {
                // The cast is to a nullable type, so a missing device control skips the device
                // steps, but the web page is still told about the unbind.
                val deviceControl = mViewModel.mDeviceControl as FouZeroNineEightNeckPainDeviceControl?
                if (deviceControl != null) {
                    // Any exception in the device steps is caught and printed here, so the second
                    // runCatching block below still notifies the page.
                    runCatching {
                        val map = HashMap<String, Any>()
                        map["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                        map["changeType"] = "app"
                        map["reason"] = BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key
                        // Records the disconnect with the user-unbind reason right away; skipped
                        // when the control has no tracking manager.
                        deviceControl.getDeviceBurialPointCollectManage()?.updateRightNow(map)

                        val deviceMAC = DeviceHelper.getDeviceBtMac(deviceUnbindBean.deviceID ?: "")
                        // Prefers the MAC stored under the device ID; when that lookup is empty,
                        // it falls back to the deviceMac carried in the unbind result.
                        var unbindMAC = if (TextUtils.isEmpty(deviceMAC)) deviceUnbindBean.deviceMac else deviceMAC
                        if (!TextUtils.isEmpty(
                                deviceUnbindBean.deviceID
                            )
                        ) {
                            // Unpairing happens only when the result has a non-empty device ID.
                            deviceControl.unpair(unbindMAC?:"")
                        }

                        //清除mac
                        DeviceHelper.setDeviceBtMac(deviceUnbindBean.deviceID.toString(), "")
                        deviceControl.setUnBind()
                        // The control is marked unbound before the link is dropped; null is passed
                        // as the disconnect argument.
                        deviceControl.disConnDevice(null)
                    }.onFailure { it.printStackTrace() }
                }
                //当前连接的就是要解绑的设备
                runCatching {
                    // The cached connected MAC is cleared only if it matches the unbound device,
                    // so a cache for another device is left alone.
                    if (DeviceHelper.getCacheNewConnectedBluetoothMac() == deviceUnbindBean.deviceMac) {
                        DeviceHelper.setCacheNewConnectedBluetoothMac("")
                    }
                    val result = HashMap<String, Any>()
                    result["code"] = 0
                    val resultMap = CommBusinessDataParse("OperationCode_SetUnBind", result)
                    // The page gets {"code":0} under OperationCode_SetUnBind; with no parent view
                    // nothing is sent, yet the block still counts as a success.
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(resultMap))
                }.onSuccess {
                    // The success toast and finish happen only when the notify block did not
                    // throw; otherwise the page stays open.
                    showToast(getString(R.string.exdevice_normal_1))
                    finish()
                }.onFailure {
                    it.printStackTrace()
                }
            } else {
                // A failed unbind changes no device or cache state.
                showToast(getString(R.string.exdevice_normal_2))
            }
        }
    }


}
