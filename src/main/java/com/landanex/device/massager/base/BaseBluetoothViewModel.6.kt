package com.landanex.device.massager.base

import com.king.bluetooth.protocol.neck.bean.AngleData
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.orhanobut.logger.j_2
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.ObjectUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.ActiveCheckResult
import com.landanex.device.massager.bean.ActivityAmountInfoBean
import com.landanex.device.massager.bean.BowHeadRemindBean
import com.landanex.device.massager.bean.DeviceSNInfo
import com.landanex.device.massager.bean.DeviceSetActiveResult
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.OperateRemoteControlBean
import com.landanex.device.massager.bean.QueryOfflineInfoBean
import com.landanex.device.massager.bean.SensorAngleDataBean
import com.landanex.device.massager.bean.SensorCollectControlBean
import com.landanex.device.massager.bean.SyncOfflineDataBean
import com.landanex.device.massager.bean.UserDeviceBean

/**
 * This is the open base for Bluetooth replies. Each default handler updates LiveData only for the
 * bound device, and subclasses override it to add behaviour.
 */
open class BaseBluetoothViewModel : BaseViewModel() {
    /**
     * Most handlers compare an incoming mac with this bean's mac, so replies from other devices
     * are dropped. While the bean is null, those handlers do nothing.
     */
    private var userDeviceBean: UserDeviceBean? = null

    /**
     * 离线数据区间段收到角度数据返回的消息处理
     */
    open fun onOffLineAngleDataListSuccess(angleList: ArrayList<AngleData>?, mac: String) {
        // A null angleList is published as is, so observers must handle null.
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataDeviceAngleDataList.value = angleList
        }
    }

    /**
     * 设备校验操作暂停使用返回消息处理
     */
    open fun onPauseUsingSuccess(isSuccess: Boolean, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            // The heartbeat restarts only for a reply from the bound device, and it happens before
            // the result is published.
            heartBeatStart()
            liveDataChangePause.value = isSuccess
        }
    }

    /**
     * 查询活跃天数和健康天数返回消息处理
     */
    open fun onQueryActivityAmountInfoSuccess(
        isSuccess: Boolean,
        cumulativeDays: Int,
        activeDays: Int,
        healthDays: Int,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataQueryActivityAmountInfo.value = ActivityAmountInfoBean(
                isSuccess,
                cumulativeDays,
                activeDays,
                healthDays
            )
        }
    }

    /**
     * 颈椎枕提醒开合状态返回消息处理
     */
    open fun onQueryBowHeadRemindInfoSuccess(
        isSuccess: Boolean,
        isOpen: Boolean,
        beginTimeHour: Int,
        beginTimeMinute: Int,
        endTime: Int,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            // The positional order here is isSuccess, beginTimeHour, isOpen, which differs from
            // this method's parameter order. Keep it matched to the bean's constructor.
            liveDataQueryBowHeadRemindInfo.value = BowHeadRemindBean(
                isSuccess,
                beginTimeHour,
                isOpen,
                beginTimeMinute = beginTimeMinute,
                endTime = endTime
            )
        }
    }

    /**
     * 查询离线数据相关的返回消息处理
     */
    open fun onQueryOfflineInfoSuccess(
        canReadCapacity: Int,
        readStartAddress: Int,
        readEndAddress: Int,
        canOfflineDataCapacity: Int,
        writeAddress: Int,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            // The trailing true marks the query as successful. This handler never reports a failed
            // query.
            liveDataQueryOfflineDataInfo.value = QueryOfflineInfoBean(
                canReadCapacity,
                readStartAddress,
                readEndAddress,
                canOfflineDataCapacity,
                writeAddress,
                true
            )
        }
    }

    /**
     * 蓝牙遥控停表支持设备返回结果的处理
     */
    open fun onQueryRemoteControlSuccess(macList: ArrayList<String>, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataRemoteControlList.value = macList
        }
    }

    /**
     * 读取设备激活状态失败
     */
    open fun onReadDeviceActivationStatusFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            // The first argument means the status read failed, not that the device is inactive.
            // The activation state itself is carried by isActive on success.
            liveDataActiveResult.value =
                ActiveCheckResult(false, errorMessage = message, device = mac)
        }
    }

    /**
     * 读取设备激活状态成功
     */
    open fun onReadDeviceActivationStatusSuccess(
        isActive: Boolean,
        date: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            // True here means the read succeeded. Whether the device is active is carried
            // separately in isActive.
            liveDataActiveResult.value =
                ActiveCheckResult(true, isActive = isActive, time = date, device = mac)
        }
    }

    /**
     * 读取按摩仪萨方信息失败
     */
    open fun onReadRecipeInfoFail(failCode: CmdUtils.FailCode?, message: String, mac: String) {
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                liveDataLocalRecipeInfo.value = false
            }
            // The upload below is not limited to the matching mac. Whenever version info is
            // present, it reports the bound device's details for any failing mac. The errorCode
            // becomes the text "null" when failCode is null, because toString is called on a
            // nullable ordinal.
            if (ObjectUtils.isNotEmpty(it.deviceVersionInfo)) {
                //获取版本号，用来埋点
                BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                    bluetoothName = it.bluetoothName,
                    versionCode = it.deviceVersionInfo!!.hardwareVersion,
                    deviceMsg = BuriedErrorMsgUtils.getDeviceInfo(
                        it.bluetoothName,
                        it.deviceMac,
                        it.deviceStatus,
                        it.jumpPage.toString(),
                        it.deviceClass,
                        it.deviceSn,
                        it.deviceType.toString(),
                        it.brandCategoryName,
                        it.productGeneraVersionName,
                    ),
                    errorCode = failCode?.ordinal.toString(),
                    errorMsg = "按摩仪读取设备处方信息",
                    methodPath = "${BuriedErrorMsgUtils.printMethodPath()}：${message}"
                )
            }
        }
        // Runs outside the let block, so the heartbeat for the reporting mac restarts even when no
        // device is bound or the mac belongs to another device.
        heartBeatStart(mac)
    }
    /**
     * 读取按摩仪萨方信息成功
     */
    open fun onReadRecipeInfoSuccess(
        recipeListSize: Int,
        recipeIdList: List<Int>,
        recipeVersionList: List<Long>,
        mac: String
    ) {
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                // Published only for the bound device. The recipe lists and sizes are not
                // forwarded.
                liveDataLocalRecipeInfo.value = true
            }
        }
        heartBeatStart(mac)
    }

    /**
     * 读取SN失败
     */
    open fun onReadSnFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                // The failCode is sent as its ordinal text, or "null" when absent. The message is
                // shown to observers, but the upload uses the fixed error type description
                // instead.
                liveDataReadSNResult.value =
                    DeviceSNInfo(result = false, errorMessage = message)
                BuriedErrorMsgUtils.uploadDeviceHardwareInfoErrorMsg(
                    bluetoothName = it.bluetoothName,
                    deviceMsg = BuriedErrorMsgUtils.getDeviceInfo(
                        it.bluetoothName,
                        it.deviceMac,
                        it.deviceStatus,
                        it.jumpPage.toString(),
                        it.deviceClass,
                        it.deviceSn,
                        it.deviceType.toString(),
                        it.brandCategoryName,
                        it.productGeneraVersionName,
                    ),
                    errorCode = failCode?.ordinal.toString(),
                    errorMsg = BuriedErrorMsgType.TYPE_ERROR_10023.desc,
                    methodPath = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10023.desc}"
                )
            }
        }
    }

    /**
     * 读取SN成功
     */
    open fun onReadSnSuccess(
        sn: String,
        mac: String
    ) {
        userDeviceBean?.let {
            if (it.deviceMac == mac) {
                liveDataReadSNResult.value = DeviceSNInfo(result = true, sn = sn)
            }
        }
    }

    /**
     * 读取版本信息失败
     * */
    open fun onReadVersionFail(failCode: CmdUtils.FailCode?, message: String, mac: String
    ) {
        j_2.k("onReadVersionFail").g("code:$failCode,message:$message,mac:$mac")
        // Uploads for any mac as long as a device is bound. The SN failure handler uploads only
        // for the matching mac, although both use the same error type.
        userDeviceBean?.let {
            BuriedErrorMsgUtils.uploadDeviceHardwareInfoErrorMsg(
                bluetoothName = it.bluetoothName,
                deviceMsg = BuriedErrorMsgUtils.getDeviceInfo(
                    it.bluetoothName,
                    it.deviceMac,
                    it.deviceStatus,
                    it.jumpPage.toString(),
                    it.deviceClass,
                    it.deviceSn,
                    it.deviceType.toString(),
                    it.brandCategoryName,
                    it.productGeneraVersionName,
                ),
                errorCode = failCode?.ordinal.toString(),
                errorMsg = BuriedErrorMsgType.TYPE_ERROR_10023.desc,
                methodPath = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10023.desc}"
            )
        }
    }
    /**
     * 读取版本信息成功
     * */
    open fun onReadVersionSuccess(protocolVer: String,deviceModel: String,hardWareVer: String,softWareVer: String,mac: String
    ) {
        // This only logs the version fields. No LiveData is updated.
        j_2.k("onReadVersionSuccess").g("protocolVer:$protocolVer,deviceModel:$deviceModel,hardWareVer:$hardWareVer" +
                ",softWareVer:$softWareVer,mac$mac")
    }

    /**
     * 萨方升级失败
     */
    open fun onRecipeUpgradeFail(failCode: CmdUtils.FailCode?, message: String, mac: String) {
        // Failure is handled the same way as finish: only the heartbeat restarts. The failCode and
        // message are ignored.
        heartBeatStart(mac)
    }

    /**
     * 萨方升级完成
     */
    open fun onRecipeUpgradeFinish(mac: String) {
        heartBeatStart(mac)
    }

    /**
     * 设备校验录入激活状态返回消息处理-失败
     */
    open fun onRecordActivationStatusFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSetActiveResult.value =
                DeviceSetActiveResult(false, errorMessage = message, device = mac)
        }
    }

    /**
     * 设备校验录入激活状态返回消息处理-成功
     */
    open fun onRecordActivationStatusSuccess(
        isSet: Boolean,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSetActiveResult.value =
                DeviceSetActiveResult(true, isActive = isSet, device = mac)
        }
    }

    /**
     * 告知设备离线数据的处理结果
     */
    open fun onReportOffLineDataSyncResultSuccess(result: Boolean, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataReportOfflineDataSyncResult.value = result
        }
    }

    /**
     * 操作设备重置参数后的返回处理
     */
    open fun onResetParamSuccess(reset: Boolean, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataResetStatus.value = reset
        }
    }

    /**
     * 启停设备数据传感数据相关指令返回失败消息的处理
     */
    open fun onSensorCollectControlFail(
        type: Int,
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSensorCollectControlInfo.value = SensorCollectControlBean(
                type,
                isSuccess = false,
                errorMessage = message,
                errorCode = failCode
            )
        }
    }

    /**
     * 启停设备数据传感数据相关指令返回成功消息的处理
     */
    open fun onSensorCollectControlSuccess(type: Int, batchCount: Int, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSensorCollectControlInfo.value =
                SensorCollectControlBean(type, batchCount = batchCount, isSuccess = true)
        }
    }

    /**
     * 设备上报的角度数据
     */
    open fun onSensorCollectReport(xAngle: Int, yAngle: Int, gForce: Int, mac: String) {
        // Unlike the other handlers, this one does not compare the mac with the bound device.
        // Every report is published while a device bean is set, and the mac travels inside the
        // bean, so observers have to filter by it themselves.
        if (null != userDeviceBean) {
            liveDataSensorAngleReportData.value =
                SensorAngleDataBean(xAngle, yAngle, gForce, mac)
        }
    }

    /**
     * 设备关机成功的返回处理
     */
    open fun onShutDownSuccess(isSuccess: Boolean, mac: String) {
        // Publishes the mac of whichever device replied, with no bound-device check. This happens
        // even when isSuccess is false, since the flag is never read.
        liveDataBtNeckShutDown.value = mac
    }

    /**
     * 振动按摩仪开启设备的返回处理
     */
    open fun onStartUseSuccess(
        sn: Int,
        batchNum: Int,
        vibrationType: Int,
        gear: Int,
        info: DeviceVolumeInfoBean,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            // Only a start flag is published. The sn, batch, vibration, gear and volume values are
            // dropped.
            liveDataStartUse.value = true
        }
    }

    /**
     * 读取离线数据记录的失败处理
     */
    open fun onSyncOfflineDataFail(
        failCode: CmdUtils.FailCode?,
        message: String,
        mac: String
    ) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            liveDataSyncOfflineData.value =
                SyncOfflineDataBean(isSuccess = false, errorMessage = message)
        }
    }

    /**
     * 读取离线数据记录的成功处理
     */
    open fun onSyncOfflineDataSuccess(sn: Int, offlineByte: ByteArray?, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            // The positional true is the success flag. A null offlineByte is passed through
            // unchanged.
            liveDataSyncOfflineData.value =
                SyncOfflineDataBean(sn, offlineByte = offlineByte, true)
        }
    }

    /**
     * 解除按摩仪与遥控器的绑定关系
     */
    open fun onUnbindRemoteControlSuccess(success: Boolean, remoteControlMac: String, mac: String) {
        if (null != userDeviceBean && userDeviceBean!!.deviceMac == mac) {
            heartBeatStart()
            liveDataUnbindRemoteControl.value =
                OperateRemoteControlBean(success, remoteControlMac, true, device = mac)
        }
    }
}
