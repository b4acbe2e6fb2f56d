/*
 * Reacts to connection-state events for a device being connected from the appoint-device search
 * screen. On success it resets the reconnect count and records product-specific data: a tracking
 * event plus device-info gathering for pain devices, or an A2DP proxy plus a delayed health-record
 * sync for pillow devices. It then marks the bound device connected, opens the wear controller
 * page and finishes the activity with a result. On failure it records a failure event, unbinds the
 * device, shows the failure dialog and uploads an error record. On disconnect it records a
 * reason-coded event for pain devices, runs the business device hook and uploads an error record.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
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

/**
 * The controller's runtime type picks which per-product branch runs in each callback.
 */
class NewStructureConnectCallback(
    private val controller: IBaseDeviceControl,
    private val activity: AppointDeviceSearchActivity,
    private val userDeviceBean: UserDeviceBean
) : IConnStateCallBack {
    override fun onStartConn(deviceId: String, moduleId: String) {
    }

    override fun onConnSuccess(rssi: Int, deviceId: String, moduleId: String) {
        controller.setReConnectCount(0)
        // The end time pairs with connectDeviceStartTime to give connectTime below; for example, a
        // start of 1000 ms and an end of 3500 ms report 2500.
        controller.getDeviceInfo()?.connectDeviceEndTime =System.currentTimeMillis()
        dismissBleLoadingDialog()
        //连接成功的时候,如果需要针对不同产品获取不同类型的数据,这里判断添加逻辑
        controller.getDeviceInfo()?.apply {
            when(controller){
                is IBasePainDeviceControl->{
                    // A value of -999 skips the RSSI update and keeps any earlier list; any other
                    // value replaces the list with this single reading.
                    if (rssi!=-999) {
                        rssiList.clear()
                        this.rssi = rssi
                        rssiList.add(rssi)
                    }
                    // Builds the connect-success event; its keys match the failure event in
                    // onConnFail, plus a manual-connect reason and without error fields.
                    val params = HashMap<String, Any?>()
                    params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_ON.key
                    params["changeType"] = "app"
                    params["reason"] = BleConnectDeviceReasonType.APP_MANUAL_CONNECT_DEVICE_REASON_3.key
                    params["deviceId"] = this.deviceId
                    params["deviceName"] = deviceName
                    params["deviceModel"] = deviceModel
                    params["deviceMac"] = deviceMac
                    params["deviceType"] = deviceType.toString()
                    params["bluetoothName"] = bluetoothName
                    params["connectTime"] = connectDeviceEndTime - connectDeviceStartTime
                    // Only the last ten RSSI entries are serialized: a list of 14 gives subList(4,
                    // 14), and max(..., 0) keeps the start at 0 for shorter lists.
                    params["deviceSignal"] = GsonUtils.toJson(rssiList.subList(
                        max(rssiList.size - 10, 0),
                        rssiList.size
                    ))
                    // Sent with updateDelay, unlike the failure and disconnect events, and dropped
                    // when the manager is null. Device-info gathering then starts for this MAC
                    // with "2.0", and its result is reported through ConnectDeviceInfoCallback.
                    controller.getDeviceBurialPointCollectManage()?.updateDelay(params)
                    //连接成功后收集设备信息
                    DeviceInfoCollectManage.get().init()
                        .getDeviceInfoAsync(deviceMac, controller,"2.0", ConnectDeviceInfoCallback(controller))
                }
                is BasePillowSleepDeviceControl->{

                    // Pillow devices open the A2DP profile proxy, then run the health-record sync
                    // on the UI thread 2000 ms later. The sync is skipped if
                    // SleepProductV2OffLineDataManager.get() returns null.
                    controller.openA2dpProfileProxy()
                    ThreadUtils.runOnUiThreadDelayed({
                        SleepProductV2OffLineDataManager.get()?.init()?.syncHealthRecords(deviceMac,
                            bluetoothName,
                            this.deviceId,
                            deviceName,
                            deviceModel, deviceType.toString(), control = controller
                        )
                    }, 2000)

                }
            }
        }

        // The use-time report takes its fields from userDeviceBean, not from the controller's
        // device info.
        activity.mViewModel.deviceUseTimeReport(
            userDeviceBean.deviceMac,
            userDeviceBean.deviceId.toString(),
            userDeviceBean.deviceType.toString(),
            userDeviceBean.bluetoothName,
            userDeviceBean.deviceModel
        )
        DeviceHelper.nowDeviceModel = userDeviceBean.deviceModel
        // Only a device already bound in DeviceHelper is marked CONNECTED and added to the
        // connected set; an unknown MAC skips this step.
        var iot = DeviceHelper.getBoundDevice(userDeviceBean.deviceMac)
        if (iot != null) {
            iot.connectState = WearConstants.ConnectState.CONNECTED
            DeviceHelper.addConnectedDevice(iot.deviceMac, iot,"newStructureConnectDevice")
            CommonLogUtil.d("连接设备-AppointDeviceSearch-MAC:${iot.deviceMac}")
        }

        //刷新帮助与反馈的蓝牙状态
        LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)

        // Sets shared DeviceHelper state and caches this MAC as the newly connected one, then
        // passes the MAC to the multiple-connect handler.
        DeviceHelper.isRefToNet = true
        DeviceHelper.setCacheNewConnectedBluetoothMac(userDeviceBean.deviceMac)
        DeviceEventUtil.handleMultipleConnect(userDeviceBean.deviceMac)

        // This deviceId is the callback parameter, not userDeviceBean.deviceId; the after-connect
        // hook runs only if the business manager knows that id.
        val deviceById = DeviceBusinessManager.getDeviceById(deviceId)
        deviceById?.onAfterConnected()

        // Navigation to the controller page happens before the result is set; the result passes
        // key_is_close_window = true back to the screen that started this activity.
        DeviceUtils.gotoWearControllerPage(activity, userDeviceBean,false,true)
        activity.setResult(
            RESULT_OK,
            Intent().putExtra("key_is_close_window", true)
        )
        activity.finish()
    }

    /**
     * Unlike success, the end time is stamped inside the apply block, and only pain devices
     * produce a tracking event; pillow devices record nothing here.
     */
    override fun onConnFail(rssi: Int, errCode: Int, errorMsg: String?, deviceId: String, moduleId: String) {
        dismissBleLoadingDialog()
        controller.setReConnectCount(0)//重置重连次数
        controller.getDeviceInfo()?.apply {
            connectDeviceEndTime = System.currentTimeMillis()
            //连接失败的时候,如果需要针对不同产品获取不同类型的数据,这里判断添加逻辑
            when(controller){
                is IBasePainDeviceControl->{
                    if (rssi!=-999) {
                        rssiList.clear()
                        this.rssi = rssi
                        rssiList.add(rssi)
                    }
                    val params = HashMap<String, Any?>()
                    params["actionId"] = DeviceBurialPointActionId.ACTION_CONNECT_FAILED.key
                    params["changeType"] = "app"
                    params["deviceId"] = this.deviceId
                    params["deviceModel"] = deviceModel
                    params["deviceName"] = deviceName
                    params["bluetoothName"] = bluetoothName
                    params["deviceMac"] = deviceMac
                    params["deviceType"] = deviceType.toString()
                    params["connectTime"] = connectDeviceEndTime - connectDeviceStartTime
                    params["deviceSignal"] = GsonUtils.toJson(
                        rssiList.subList(Math.max(rssiList.size - 10, 0), rssiList.size)
                    )
                    // toString() on a null message sends the text "null" rather than leaving the
                    // key out.
                    params["errorMsg"] = errorMsg.toString()
                    params["errCode"] = errCode.toString()
                    // Failure events use updateRightNow instead of the delayed path used on
                    // success.
                    controller.getDeviceBurialPointCollectManage()?.updateRightNow(params)

                }
            }
        }

        // After tracking, the device is unbound through the view model with false as the second
        // argument, and the connection-failed dialog is shown.
        activity.mViewModel.unBindDevice(userDeviceBean, false)
        activity.deviceConnectionFailedDialog(userDeviceBean)//展示无法连接到设备弹窗

        // Uploads a TYPE_ERROR_10042 record for any controller type, with the code and message as
        // text, the method path plus the type description, and a device summary built from
        // userDeviceBean.
        BuriedErrorMsgUtils.uploadNewConnErrorMsg(
            BuriedErrorMsgType.TYPE_ERROR_10042.type,
            "蓝牙连接失败-->failCode：${errCode}---message：${errorMsg}",
            BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10042.desc}\"",
            userDeviceBean.bluetoothName,
            BuriedErrorMsgUtils.getDeviceInfo(
                userDeviceBean.bluetoothName,
                userDeviceBean.deviceMac,
                userDeviceBean.deviceStatus,
                userDeviceBean.jumpPage.toString(), userDeviceBean.deviceClass,
                userDeviceBean.deviceSn,
                userDeviceBean.deviceType.toString(),
                userDeviceBean.brandCategoryName,
                userDeviceBean.productGeneraVersionName
            )
        )
    }

    //蓝牙断开
    override fun onDisConnected(deviceId: String, moduleId: String, activeDisConnected: Boolean) {
        // Only pain devices send a tracking event; other controller types go straight to the
        // business hook and the error upload.
        dismissBleLoadingDialog()
        //蓝牙连接断开的时候,如果需要针对不同产品获取不同类型的数据,这里判断添加逻辑
        when (controller) {
            is IBasePainDeviceControl -> {
                val params = HashMap<String, Any?>()
                params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                params["changeType"] = "app"
                // The reason starts at -1 and stays so unless a check below replaces it.
                params["reason"] = -1
                //1.用户关闭蓝牙 2.用户彻底关闭APP
                if (!activity.mViewModel.isBlueEnable()) {
                    // A disabled phone Bluetooth takes priority over every other reason.
                    params["reason"] = BleDisconnectDeviceReasonType.USER_CLOSE_BLUETOOTH.key
                    controller.getDeviceBurialPointCollectManage()?.updateRightNow(params)
                } else {
                    // The recycled reason needs both the app in the background and an active
                    // disconnect; for example, background with activeDisConnected false still
                    // sends -1.
                    if (!SystemUtil.isAppOnForeground(activity)) {
                        if (activeDisConnected) {
                            params["reason"] =
                                BleDisconnectDeviceReasonType.MOBILE_BLE_CONNECT_RECYCLED.key
                        }
                    }
                    // This branch sends immediately even when the reason is still -1.
                    controller.getDeviceBurialPointCollectManage()?.updateRightNow(params)
                }
            }

        }

        // The business device's after-disconnect hook runs for every controller type, but only
        // when the id is known.
        DeviceBusinessManager.getDeviceById(deviceId)?.onAfterDisConnected()

        // Uploads a TYPE_ERROR_10043 record with the active-disconnect flag for every disconnect,
        // whether active or passive.
        BuriedErrorMsgUtils.uploadNewConnErrorMsg(
            BuriedErrorMsgType.TYPE_ERROR_10043.type,
            "蓝牙断开 -->isActiveDisConnected：${activeDisConnected}",
            BuriedErrorMsgUtils.printMethodPath() + "：${BuriedErrorMsgType.TYPE_ERROR_10043.desc}\"",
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
