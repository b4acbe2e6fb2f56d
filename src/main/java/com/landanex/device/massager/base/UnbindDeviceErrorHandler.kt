/*
 * Handles a failed unbind request for one device. It first uploads an error report that joins the
 * device's details with the exception's code and message. It then posts a failed DeviceUnbindBean
 * to the model's unbind result LiveData so observers can update the UI. The device is fixed when
 * the handler is built, so each instance reports on that one device only.
 */
package com.landanex.device.massager.base

import com.landanex.common.network.AppException
import com.landanex.device.gather.enums.Scene2Type
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.bean.UserDeviceBean

internal class UnbindDeviceErrorHandler(
    private val userDevice: UserDeviceBean,
    private val model: BaseBluetoothViewModel
) : (AppException) -> Unit {
    /**
     * The exception's errorMsg is used twice: once in the uploaded report and once as the message
     * shown in the posted result.
     */
    override fun invoke(it: AppException) {
        //1.解绑失败构建错误详情
        BuriedErrorMsgUtils.uploadDelDeviceErrorMsg(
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
            it.errCode.toString(),
            Scene2Type.TYPE_ERROR_2026.desc,
            BuriedErrorMsgUtils.printMethodPath() + "：${it.errorMsg}"
        )
        //2.更新ui
        model.liveDataUnbindDeviceResult.setValue(
            DeviceUnbindBean(
                false,
                userDevice.deviceMac,
                userDevice.deviceId.toString(),
                0,
                it.errorMsg
            )
        )

    }
}
