/*
 * Shared view model base for device screens, built on MusicViewModel, offering a cloud firmware
 * lookup and device unbinding. Each call sends a request through the apiService wrappers at the
 * bottom and reports its outcome through lazily created LiveData. unBindDevice publishes a
 * DeviceUnbindBean on success and on both kinds of failure, and uploads an error report for each
 * failure.
 */
package com.landanex.device.newStructure.viewmodel.base

import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.viewmodel.MusicViewModel
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.Scene2Type
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.network.apiService
import com.landanex.device.network.firmwareSearchNewVersionNewArchitecture
import com.landanex.device.network.unbindDevice

/**
 * viewmodel 基类
 */
abstract class BaseDeviceBusinessViewModel : MusicViewModel() {

    //云端获取新固件版本结果
    val liveDataNetFirmwareVersion by lazy { MutableLiveData<Boolean>() }

    /**
     * A null bean makes the call do nothing. On success userDeviceBean is marked as checked, gets
     * the server answer as deviceRemoteVersionInfo, and liveDataNetFirmwareVersion becomes true;
     * no failure handler is passed, so a failed lookup leaves the LiveData unchanged.
     */
    fun getRemoteVersionInfo(mDeviceVersionInfoBean: VersionInfoBean?) {
        mDeviceVersionInfoBean?.run {
                // Values may be null; for example, when userDeviceBean is unset the model and
                // deviceType entries are sent as null.
                val paramsMap = HashMap<String, Any?>()
                paramsMap["model"] = userDeviceBean?.bluetoothName
                paramsMap["hardwareVersion"] = hardVersion
                paramsMap["firmwareVersion"] = firmwareVersionInfo
                paramsMap["deviceType"] = userDeviceBean?.deviceType
                // 获取云端最新版本
                request(
                    { getRemoteVersionInfoRequest(paramsMap) },
                    success = {
                        userDeviceBean?.checkNetVersionInfo = true
                        userDeviceBean?.let { bean ->
                            bean.deviceRemoteVersionInfo = it
                        }
                        liveDataNetFirmwareVersion.value = true
                    }
                )
            }
    }

    //设备解绑返回
    val liveDataUnbindDeviceResult by lazy { MutableLiveData<DeviceUnbindBean>() }


    /**
     * 解绑设备
     *
     * @param userDevice UserDeviceBean
     * @param showDialog Boolean
     */
    fun unBindDevice(userDevice: UserDeviceBean, showDialog: Boolean = true) {
        // The second lambda gets the server response and branches on isSucces itself; the third
        // handles request errors; showDialog and the d_bind_13 text are passed last.
        requestNoCheck(
            { unBindDeviceRequest(userDevice) },
            {
                if (it.isSucces()) {
                    //解绑成功就清空保存的设备type
                    DeviceHelper.nowDeviceModel = ""
                    // Any listener on the refreshHelpFeedbackPage key receives true.
                    LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)
                    DeviceHelper.isRefToNet = true
                    // Only the success bean carries jumpPage; failure beans leave it out and carry
                    // a message instead. Setting value notifies active observers right away,
                    // before setNotPromptingAnymore is reset to 0 below.
                    liveDataUnbindDeviceResult.value =
                        DeviceUnbindBean(
                            true,
                            userDevice.deviceMac,
                            userDevice.deviceId.toString(),
                            userDevice.jumpPage
                        )
                    MmkvUtil.setParam("setNotPromptingAnymore", 0)
                } else {
                    // A business failure is reported with TYPE_ERROR_2026's type and description,
                    // plus the method path and the server's desc.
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
                        Scene2Type.TYPE_ERROR_2026.type.toString(),
                        Scene2Type.TYPE_ERROR_2026.desc,
                        "${BuriedErrorMsgUtils.printMethodPath()}：${it.desc}"
                    )
                    // A null desc becomes an empty message.
                    liveDataUnbindDeviceResult.value =
                        DeviceUnbindBean(
                            false,
                            userDevice.deviceMac,
                            userDevice.deviceId.toString(),
                            message = it.desc ?: ""
                        )
                }
            },
            {
                // Here the report uses the error's errCode in place of TYPE_ERROR_2026's type,
                // keeping its description, with errorMsg appended.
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
                    "${BuriedErrorMsgUtils.printMethodPath()}：${it.errorMsg}"
                )
                // Request errors also produce a failure bean, with errorMsg as its message.
                liveDataUnbindDeviceResult.value =
                    DeviceUnbindBean(false, userDevice.deviceMac, userDevice.deviceId.toString(), message = it.errorMsg)
            },
            showDialog,
            ResourceUtils.getString(R.string.d_bind_13)
        )
    }

    /**
     * Device bean this view model works on; null until a caller assigns it.
     */
    var userDeviceBean: UserPolymorphicDeviceBean? = null

    /** The newest firmware the server offers (center/device/firmware/searchNewVersion). */
    suspend fun getRemoteVersionInfoRequest(params: HashMap<String, Any?>) =
        apiService.firmwareSearchNewVersionNewArchitecture(params)

    /** Unbinds the device on the server (center/user/device/unbind/{pkId}). */
    suspend fun unBindDeviceRequest(userDevice: UserDeviceBean) =
        apiService.unbindDevice(userDevice.deviceId.toLong())
}
