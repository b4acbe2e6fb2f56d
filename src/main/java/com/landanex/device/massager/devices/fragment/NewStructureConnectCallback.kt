/*
 * Handles connection-state events for one device found by automatic search, linking the
 * controller, the hosting fragment and the user's device record. On success it reports statistics
 * for pain controllers or starts a delayed offline sync for pillow controllers, updates the shared
 * DeviceHelper connection state, opens the controller page and finishes the activity. On failure
 * it reports the error, unbinds the device and shows the failure dialog; on disconnect it reports
 * a reason code and notifies the business device. Each path begins by dismissing the BLE loading
 * dialog.
 */
package com.landanex.device.massager.devices.fragment

import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.device.gather.enums.BleConnectDeviceReasonType
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.BasePillowSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.gather.DeviceInfoCollectManage
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.manager.SleepProductV2OffLineDataManager
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import kotlin.math.max

internal class NewStructureConnectCallback(
    private val controller: IBaseDeviceControl,
    private val fragment: AutomaticSearchFragment,
    private val userDeviceBean: UserDeviceBean
) :
    IConnStateCallBack {
    /**
     * Nothing happens at connection start; connectDeviceStartTime used for connectTime below is
     * not set here, so it keeps whatever value the device info already holds.
     */
    override fun onStartConn(deviceId: String, moduleId: String) {
    }

    override fun onConnSuccess(rssi: Int, deviceId: String, moduleId: String) {
        CommonLogUtil.d(
            "AutomaticSearchFragment",
            "newStructureConnectDevice"
        )
        // Continues only when AntiShakeUtils.isFastClick() returns true; otherwise the callback
        // returns before the reconnect count is reset, the loading dialog is dismissed or any page
        // change happens.
        if (!AntiShakeUtils.isFastClick()) {
            return
        }
        controller.setReConnectCount(0)
        val deviceInfo = controller.getDeviceInfo()
        // The end time is stamped first so connectTime below is end minus start, e.g. start 1000
        // ms and end 3400 ms gives 2400.
        deviceInfo?.let {
            // 统计
            it.connectDeviceEndTime = System.currentTimeMillis()
        }
        dismissBleLoadingDialog()
        // With the fragment detached there is no activity to navigate from, so reporting,
        // DeviceHelper updates and navigation are all skipped.
        val activity = fragment.activity ?: return
        controller.apply {
            // Here this is the controller and it is its device info; work depends on the
            // controller's runtime type, and a controller of neither type gets none.
            this.getDeviceInfo()?.let {
                // 统计
                if (this is IBasePainDeviceControl) {
                    // An rssi of -999 keeps the stored rssi and existing list; any other value
                    // replaces the list with that single reading.
                    if (rssi != -999) {
                        it.rssiList.clear()
                        it.rssi = rssi
                        it.rssiList.add(rssi)
                    }
                    val map = hashMapOf<String, Any?>()
                    map["actionId"] =
                        DeviceBurialPointActionId.ACTION_BLUETOOTH_ON.key
                    map["changeType"] = "app"
                    map["reason"] =
                        BleConnectDeviceReasonType.APP_MANUAL_CONNECT_DEVICE_REASON_3.key
                    map["deviceId"] = it.deviceId
                    map["deviceName"] = it.deviceName
                    map["deviceModel"] = it.deviceModel
                    map["deviceMac"] = it.deviceMac
                    map["deviceType"] = it.deviceType.toString()
                    map["bluetoothName"] = it.bluetoothName
                    map["connectTime"] =
                        it.connectDeviceEndTime - it.connectDeviceStartTime
                    // Sends at most the last ten readings as JSON: with 15 entries, max(15 - 10,
                    // 0) = 5 gives indices 5 to 14; with 3 entries the start is 0 and all are
                    // sent.
                    map["deviceSignal"] = GsonUtils.toJson(
                        it.rssiList.subList(
                            max(it.rssiList.size - 10, 0),
                            it.rssiList.size
                        )
                    )

                    // Success records are queued with updateDelay, while failure and disconnect
                    // records use updateRightNow; the device-info gather that follows reports
                    // through DeviceInfoGatherCallback.
                    getDeviceBurialPointCollectManage()?.updateDelay(map)
                    // 设备基础信息采集
                    DeviceInfoCollectManage.get().init().getDeviceInfoAsync(
                        it.deviceMac, this, "2.0", DeviceInfoGatherCallback(this)
                    )
                } else if (this is BasePillowSleepDeviceControl) {
                    // 打开a2dp，2秒后同步离线健康数据
                    openA2dpProfileProxy()
                    // Runs on the UI thread 2000 ms later, after activity.finish() below has been
                    // called; it captures the device info and controller, not the activity.
                    ThreadUtils.runOnUiThreadDelayed({
                        SleepProductV2OffLineDataManager.get()?.init()?.syncHealthRecords(
                            it.deviceMac, it.bluetoothName,
                            it.deviceId, it.deviceName, it.deviceModel, it.deviceType.toString(),
                            this
                        )
                    }, 2000)
                }
            }
            // The qualified this@NewStructureConnectCallback makes these resolve to this
            // callback's userDeviceBean rather than members of the view model or controller
            // receivers; the report uses the bean, not the controller's device info.
            fragment.mViewModel.apply {
                deviceUseTimeReport(
                    this@NewStructureConnectCallback.userDeviceBean.deviceMac, this@NewStructureConnectCallback.userDeviceBean.deviceId.toString(),
                    this@NewStructureConnectCallback.userDeviceBean.deviceType.toString(), this@NewStructureConnectCallback.userDeviceBean.bluetoothName,
                    this@NewStructureConnectCallback.userDeviceBean.deviceModel
                )
            }
            // DeviceHelper holds app-wide state: the current model is set, and the bound device
            // for this MAC, if any, is marked CONNECTED and registered; an unbound MAC only skips
            // registration.
            DeviceHelper.nowDeviceModel = userDeviceBean.deviceModel
            DeviceHelper.getBoundDevice(userDeviceBean.deviceMac)
                ?.let { boundDevice ->
                    boundDevice.connectState =
                        WearConstants.ConnectState.CONNECTED
                    DeviceHelper.addConnectedDevice(
                        boundDevice.deviceMac,
                        boundDevice,
                        "newStructureConnectDevice automatic"
                    )
                    CommonLogUtil.d("连接设备-AutomaticSearch-MAC:${boundDevice.deviceMac}")
                }
            LiveEventBus.get<Boolean>("refreshHelpFeedbackPage")
                .post(true)
            DeviceHelper.isRefToNet = true
            DeviceHelper.setCacheNewConnectedBluetoothMac(userDeviceBean.deviceMac)
            DeviceEventUtil.handleMultipleConnect(userDeviceBean.deviceMac)
            // Looked up by the callback's deviceId, not the bean; if no business device is
            // registered, onAfterConnected is skipped.
            DeviceBusinessManager.getDeviceById(deviceId)?.onAfterConnected()
            // The controller page is started from the activity before finish(), with
            // isFirstBinding true.
            DeviceUtils.gotoWearControllerPage(activity, userDeviceBean, isFirstBinding = true)
            activity.finish()
            CommonLogUtil.d(
                "AutomaticSearchFragment",
                "newStructureConnectDevice 2"
            )
        }


    }

    override fun onConnFail(
        rssi: Int,
        errCode: Int,
        errorMsg: String?,
        deviceId: String,
        moduleId: String
    ) {
        // Failure has no debounce or attached-activity check: the dialog is dismissed and the
        // reconnect count reset on every call.
        dismissBleLoadingDialog()
        controller.setReConnectCount(0)
        val deviceInfo = controller.getDeviceInfo()
        // The end time is recorded for any controller with device info, but only pain controllers
        // build and send the failure record.
        deviceInfo?.let {
            // 统计
            it.connectDeviceEndTime = System.currentTimeMillis()
            if (controller is IBasePainDeviceControl) {
                if (rssi != -999) {
                    it.rssiList.clear()
                    it.rssi = rssi
                    it.rssiList.add(rssi)
                }
                val map = hashMapOf<String, Any?>()
                map["actionId"] =
                    DeviceBurialPointActionId.ACTION_CONNECT_FAILED.key
                map["changeType"] = "app"
                map["deviceId"] = it.deviceId
                map["deviceModel"] = it.deviceModel
                map["deviceName"] = it.deviceName
                map["bluetoothName"] = it.bluetoothName
                map["deviceMac"] = it.deviceMac
                map["deviceType"] = it.deviceType.toString()
                map["connectTime"] =
                    it.connectDeviceEndTime - it.connectDeviceStartTime
                map["deviceSignal"] = GsonUtils.toJson(
                    it.rssiList.subList(
                        max(it.rssiList.size - 10, 0),
                        it.rssiList.size
                    )
                )
                // String templates turn a null errorMsg into the text null, so both error fields
                // always hold strings.
                map["errorMsg"] = "$errorMsg"
                map["errCode"] = "$errCode"
                controller.getDeviceBurialPointCollectManage()?.updateRightNow(map)
            }
        }
        // These run whatever the controller type: the bean is unbound through the view model, then
        // the fragment's failure dialog is shown.
        fragment.mViewModel.unBindDevice(userDeviceBean, false)
        fragment.deviceConnectionFailedDialog(userDeviceBean)
        // The uploaded TYPE_ERROR_10042 text carries the error code and message, with the bean's
        // identifying fields as device info.
        BuriedErrorMsgUtils.uploadNewConnErrorMsg(
            BuriedErrorMsgType.TYPE_ERROR_10042.type,
            "蓝牙连接失败-->failCode：${errCode}---message：$errorMsg",
            BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10042.desc + "\"",
            userDeviceBean.bluetoothName,
            BuriedErrorMsgUtils.getDeviceInfo(
                userDeviceBean.bluetoothName,
                userDeviceBean.deviceMac,
                userDeviceBean.deviceStatus,
                userDeviceBean.jumpPage.toString(),
                userDeviceBean.deviceClass,
                userDeviceBean.deviceSn,
                userDeviceBean.deviceType.toString(),
                userDeviceBean.brandCategoryName,
                userDeviceBean.productGeneraVersionName
            )
        )
    }

    override fun onDisConnected(
        deviceId: String,
        moduleId: String,
        isActiveDisConnected: Boolean
    ) {
        dismissBleLoadingDialog()
        controller.run {
            if (this is IBasePainDeviceControl) {
                // The reason stays -1 unless a case matches: Bluetooth off gives
                // USER_CLOSE_BLUETOOTH, and background app with isActiveDisConnected true gives
                // MOBILE_BLE_CONNECT_RECYCLED; every path sends with updateRightNow.
                val map = hashMapOf<String, Any?>()
                map["actionId"] =
                    DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                map["changeType"] = "app"
                map["reason"] = -1
                if (!fragment.mViewModel.isBlueEnable()) {
                    map["reason"] =
                        BleDisconnectDeviceReasonType.USER_CLOSE_BLUETOOTH.key
                    getDeviceBurialPointCollectManage()?.updateRightNow(map)
                } else {
                    //app切至后台
                    if (!SystemUtil.isAppOnForeground(fragment.mActivity) && isActiveDisConnected) {
                        map["reason"] = BleDisconnectDeviceReasonType
                            .MOBILE_BLE_CONNECT_RECYCLED.key
                        getDeviceBurialPointCollectManage()?.updateRightNow(map)
                    } else {
                        getDeviceBurialPointCollectManage()?.updateRightNow(map)
                    }
                }
            }
        }
        // Runs for any controller type after the record; the TYPE_ERROR_10043 upload always
        // follows, its text recording isActiveDisConnected.
        DeviceBusinessManager.getDeviceById(deviceId)?.apply {
            onAfterDisConnected()
        }
        BuriedErrorMsgUtils.uploadNewConnErrorMsg(
            BuriedErrorMsgType.TYPE_ERROR_10043.type,
            "蓝牙断开 -->isActiveDisConnected：$isActiveDisConnected",
            BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10043.desc + "\"",
            userDeviceBean.bluetoothName,
            BuriedErrorMsgUtils.getDeviceInfo(
                userDeviceBean.bluetoothName,
                userDeviceBean.deviceMac,
                userDeviceBean.deviceStatus,
                userDeviceBean.jumpPage.toString(),
                userDeviceBean.deviceClass,
                userDeviceBean.deviceSn,
                userDeviceBean.deviceType.toString(),
                userDeviceBean.brandCategoryName,
                userDeviceBean.productGeneraVersionName
            )
        )
    }
}
