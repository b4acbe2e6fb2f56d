/*
 * Turns the replies and reports that a massage device sends over Bluetooth into app events and
 * analytics records. Every handler here except handleException takes the same seven arguments and
 * follows the same path. When hexData is present, it decodes it into a bean class chosen for that
 * command, using the receive transform of the device that DeviceBusinessManager holds under
 * deviceId. It then wraps the result with the success flag, code and error text in a
 * CommonDataEvent and posts it through a BusinessDeviceEventUtil method chosen for that command.
 * Some handlers go on, only when isSuccess is true, to send hardware details to the device's
 * info-gathering callback or to build a key-value map for the device's burial-point collector.
 * handleException instead answers a GATT write error with a delayed disconnect and reconnect
 * before deferring to the base class.
 */
package com.landanex.device.module.conversiondata.business.device.parser.pain

import android.text.TextUtils

import com.blankj.utilcode.util.ThreadUtils
import com.king.bluetooth.fastble.enums.CmdSourceType
import com.king.bluetooth.fastble.utils.HexUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.enums.DeviceTechniqueModeType
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBasePainDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DeviceFunctionConverUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceStaticInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeleteTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceFunctionOnlineStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.MaintainPulseLevelBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SNInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SmartStrengthParam
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnbindRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.VoiceType
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError

/**************************************************************************************
 *@Description:功能描述 模块接收到通用按摩蓝牙指令与app业务逻辑进行相应的处理并分发
 **************************************************************************************/
open class BasePainDataParse : BaseBasicDataParse(), IBasePainDataParse {
    /**
     * 获取设备SN
     */
    override fun getDeviceSn(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Stays null when hexData is null or empty, when no device is registered under deviceId,
        // or when that device has no receive transform. In each of those cases the event below is
        // built with a null parse result and is still posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Decoding is tried only when the device sent a payload. A call that carries only a
        // status, code or error message skips straight to building the event.
        if (StringUtils.isNotEmpty(hexData)) {
            // getDeviceById has a nullable result, so an unknown deviceId leaves dataParse null
            // instead of stopping the method.
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                // The transform is fetched with the type argument Any and then cast to
                // BaseBasicReceiveDataTransform, whose transformCommonReceiveData takes the
                // business code, the hex text and the bean class to fill. SNInfoBean passed here
                // decides the payload type that the success branch later casts back to.
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        SNInfoBean::class.java
                    )
                }
            }
        }
        // The argument order is parse result, success flag, error text, code, deviceId, moduleId,
        // functionCode. Calling toString on a null errorMsg gives the text "null", so listeners
        // get that text rather than a null error.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // The event is posted before the hardware callback below. Subscribers therefore see the SN
        // reply even when the device or its info is missing and the callback step is skipped.
        BusinessDeviceEventUtil.postGetDeviceSnDataEvent(event)
        // The hardware callback is fed only on success. A failed SN query is reported through the
        // event alone.
        if (isSuccess) {
            // Reads the decoded payload back out of the event with a non-null assertion. This
            // relies on a successful reply having arrived with a payload that the transform
            // decoded into an SNInfoBean.
            val data = event.data!!.data
            // This second lookup is separate from the one used for decoding. A device removed
            // between the two ends the method here without reaching the callback.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // The stored device info provides the MAC passed first to the callback. Without it the
            // SN has already been posted as an event but is not forwarded.
            val deviceInfo = deviceModule.getDeviceInfo() ?: return
            // As this class fills them, the five callback arguments are MAC, SN, hardware version,
            // firmware version and protocol version. Here only MAC and SN are set. The SN goes
            // through HexUtil.hexToAsciiConverter only when it is non-empty, and an empty SN is
            // passed as an empty string.
            deviceModule.getDeviceInfoGatherCallback()?.onHardwareInfo(
                deviceInfo.deviceMac, if (StringUtils.isNotEmpty(
                        (data as SNInfoBean).snInfo
                    )
                ) HexUtil.hexToAsciiConverter(data.snInfo) else "",
                "", "", ""
            )
        }
    }

    /**
     * 获取蓝牙mac地址
     */
    override fun getBtMacAddress(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The Bluetooth address reply is decoded as BtMacInfoBean. Unlike getDeviceMac, this
        // handler sends nothing to the hardware callback.
        var dataParse: CommBusinessDataParse<*>? = null
        // Same guard as the other handlers: with no payload the address query is still reported,
        // with a null parse result.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        BtMacInfoBean::class.java
                    )
                }
            }
        }
        // The event carries the raw success flag and code unchanged, so a failed query reaches
        // subscribers with its error code.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posting is the only effect of this handler. The address is not stored in the device info
        // here.
        BusinessDeviceEventUtil.postMessageQueryBtAddressDataEvent(event)
    }

    /**
     * 获取设备mac地址
     */
    override fun getDeviceMac(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The device MAC reply is decoded as DeviceMacInfoBean, whose macInfo is the value passed
        // to the callback on success.
        var dataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        DeviceMacInfoBean::class.java
                    )
                }
            }
        }
        // Built the same way as the other events, with the functionCode that came in, so
        // subscribers can tell which command this reply answers.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // As in getDeviceSn, the event goes out before the callback, so a missing device does not
        // stop it being posted.
        BusinessDeviceEventUtil.postGetDeviceMacDataEvent(event)
        // On failure no hardware information is forwarded.
        if (isSuccess) {
            // Assumes the successful reply was decoded. The cast to DeviceMacInfoBean below only
            // holds for payloads decoded by the step above.
            val data = event.data!!.data
            // A fresh lookup. If the device has been removed, the method ends after the event has
            // been posted.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // Only the first of the five arguments is filled, and it takes the MAC the device
            // reported, not the stored deviceMac used by getDeviceSn. No device info lookup
            // happens, so this runs whether or not getDeviceInfo has a value.
            deviceModule.getDeviceInfoGatherCallback()?.onHardwareInfo(
                (data as DeviceMacInfoBean).macInfo,
                "",
                "",
                "",
                ""
            )
        }
    }

    /**
     * 获取蓝牙状态
     */
    override fun getBtStatus(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The Bluetooth status reply is decoded as BtStatusInfoBean and only posted. Nothing in
        // the device info or the analytics is touched.
        var dataParse: CommBusinessDataParse<*>? = null
        // A status call without a payload still produces an event, whose parse result is null.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        BtStatusInfoBean::class.java
                    )
                }
            }
        }
        // Failure details reach subscribers only through errorMsg and code, since nothing else is
        // done with them here.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // The event goes out on the BT-status channel of BusinessDeviceEventUtil, separate from
        // the BT-address channel above.
        BusinessDeviceEventUtil.postMessageQueryBtStatusDataEvent(event)
    }

    /**
     * 查询遥控器配对
     */
    fun getRemoteControl(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Declared without override, so it comes from no supertype, and as a Kotlin member without
        // open, subclasses cannot override it. The payload is decoded into
        // QueryRemoteControlMessage from the protocol message package rather than into a pain
        // bean.
        var dataParse: CommBusinessDataParse<*>? = null
        // As elsewhere, an empty payload leaves the parse result null, while the event is still
        // posted.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", QueryRemoteControlMessage::class.java
                    )
                }
            }
        }
        // The event shape matches the other handlers, so remote-control listeners read the message
        // from the parse result the same way.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posting is the whole effect. The pairing state is not copied into the device info here.
        BusinessDeviceEventUtil.postGetRemoteControl(event)
    }

    /**
     * 取消遥控器配对
     */
    fun unbindRemoteControl(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Also declared without override. The unbind reply is decoded into
        // UnbindRemoteControlMessage, a separate class from the query reply above.
        var dataParse: CommBusinessDataParse<*>? = null
        // No payload means no decoding, and the unbind result then rests only on isSuccess and
        // code.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", UnbindRemoteControlMessage::class.java
                    )
                }
            }
        }
        // Same event construction as the query handler, told apart only by functionCode and the
        // post method below.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Unbind results go to their own channel, separate from the pairing query.
        BusinessDeviceEventUtil.postUnbindRemoteControl(event)
    }

    /**
     * 获取设备固件版本信息
     */
    override fun getVersionInfo(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Decoded as VersionInfoBean. Besides posting the reply, this handler updates the stored
        // device info and can post a second, static-info event.
        var dataParse: CommBusinessDataParse<*>? = null
        // Always null. It only serves as the right side of the elvis test below, so that test
        // reduces to whether decoding produced a VersionInfoBean.
        val mDeviceVersionInfoBean: VersionInfoBean? = null
        // Without a payload, bean stays null, the device info update is skipped, and only the
        // version event is posted.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        VersionInfoBean::class.java
                    )
                }
            }
        }
        // The safe call gives null when decoding was skipped, and the nullable cast keeps that
        // null.
        val bean: VersionInfoBean? = dataParse?.data as VersionInfoBean?
        if (null != bean ?: mDeviceVersionInfoBean) {
            // If the device has gone from the manager by now, this return leaves the method before
            // the version event at the end, so no version event is posted in that case.
            val deviceModule: IBaseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // Without device info the update block is skipped but the version event is still
            // posted. Inside it, the callback gets the stored MAC, an empty SN slot and the
            // hardware, firmware and protocol versions as text. The info is then updated in place:
            // readLocalVersionInfo is set, the whole bean is kept, and empty or null firmware and
            // baseband text is stored as an empty string.
            deviceModule.getDeviceInfo()?.let { mDeviceInfo ->
                deviceModule.getDeviceInfoGatherCallback()?.onHardwareInfo(
                    mDeviceInfo.deviceMac,
                    "",
                    (dataParse?.data as VersionInfoBean).hardVersion.toString(),
                    (dataParse?.data as VersionInfoBean).firmwareVersionInfo.toString(),
                    (dataParse?.data as VersionInfoBean).protocolVersion.toString()
                )
                /**标记已读取本地版本信息*/
                mDeviceInfo.readLocalVersionInfo = true
                /**保存版本信息*/
                mDeviceInfo.deviceVersionInfo = dataParse?.data as VersionInfoBean
                /**固件版本信息*/
                mDeviceInfo.firmwareVersionInfo =
                    if (TextUtils.isEmpty((dataParse?.data as VersionInfoBean).firmwareVersionInfo)) "" else (dataParse?.data as VersionInfoBean).firmwareVersionInfo?:""
                /**基带版本信息*/
                mDeviceInfo.basebandVersionInfo =
                    if (TextUtils.isEmpty((dataParse?.data as VersionInfoBean).basebandVersionInfo)) "" else (dataParse?.data as VersionInfoBean).basebandVersionInfo?:""

                // Built after firmwareVersionInfo was assigned above, so the static info carries
                // the firmware version from this reply. Its other values (ICCID, IMEI, SN, MAC,
                // name and product version name) are whatever the device info already holds, and
                // the remaining slots are empty strings.
                val aboutWatchCommBusinessDataParse = CommBusinessDataParse(
                    "OperationCode_GetAboutWatch",
                    DeviceStaticInfoBean(
                        "",
                        mDeviceInfo.ICCID,
                        mDeviceInfo.imei,
                        "",
                        mDeviceInfo.deviceSn,
                        "",
                        mDeviceInfo.deviceMac,
                        mDeviceInfo.deviceName,
                        mDeviceInfo.productGeneraVersionName,
                        mDeviceInfo.firmwareVersionInfo
                    )
                )

                // The lambda parameter dataParse shadows the outer variable. Inside this block it
                // names the static-info wrapper, not the version reply.
                aboutWatchCommBusinessDataParse.let { dataParse ->
                    val event = CommonDeviceStaticInfoDataEvent(
                        dataParse,
                        true,
                        "",
                        null,
                        deviceId,
                        "",
                        "OperationCode_GetAboutWatch"
                    )
                    // The static-info event is always marked successful, with an empty error, a
                    // null code and an empty moduleId. It is posted before the version event, so
                    // by the time version listeners run, the device info is already refreshed.
                    BusinessDeviceEventUtil.postGetDeviceStaticInfoDataEvent(event)
                }

            }
        }
        // Uses the outer dataParse again, so it carries the version reply. It is built whether or
        // not decoding produced a bean.
        val versionEvent = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Reached in every case except the early return above.
        BusinessDeviceEventUtil.postGetVersionInfoDataEvent(versionEvent)
    }

    /**
     * 异常处理，GATT写入错误时延迟300ms后将设备置为断开并重连
     */
    override fun handleException(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Only a GATT write error takes the recovery path. Every other code goes straight to the
        // base handling.
        if (code == ModuleError.MODULE_ERROR_CODE_WRITE_ERROR_GATT.code) {
            // The runnable runs on the UI thread after 300 ms. Because the base handler is called
            // from inside it, base handling of this error is also delayed and comes after the
            // reconnect request.
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                // The device is looked up when the delay ends, not when the error arrived. If it
                // was removed in between, the state change and reconnect are skipped, but the base
                // handler still runs.
                val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
                DeviceBusinessLog.e("GATT 写入错误 正在兜底重连！！！")
                // The module is marked disconnected first, so connDevice is called with the state
                // already set to disconnected. connDevice gets null as its argument.
                deviceModule?.setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key)
                deviceModule?.connDevice(null)
                super.handleException(deviceId, moduleId, isSuccess, code, functionCode, hexData, errorMsg)
            }, 300L)
        } else {
            // Non-GATT errors are handled at once, on the calling thread, with no delay.
            super.handleException(deviceId, moduleId, isSuccess, code, functionCode, hexData, errorMsg)
        }
    }

    /**
     * 安装套餐
     */
    override fun installTechnique(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The install reply is decoded as UpgradeTechniqueInfoBean and only posted. This handler
        // changes no device info and records no burial point.
        var dataParse: CommBusinessDataParse<*>? = null
        // An install result without a payload still reaches listeners, with a null parse result.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        UpgradeTechniqueInfoBean::class.java
                    )
                }
            }
        }
        // The event carries isSuccess and code as received, so a failed install is reported
        // through the same channel as a successful one.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Install results go out on their own channel, separate from deletion below.
        BusinessDeviceEventUtil.postInstallTechniqueDataEvent(event)
    }

    /**
     * 删除按摩套餐
     */
    override fun deleteTechniques(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The deletion reply is decoded as DeleteTechniqueBean. Like install, it only posts an
        // event.
        var dataParse: CommBusinessDataParse<*>? = null
        // No payload leaves the parse result null, and listeners must then rely on isSuccess and
        // code.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "", DeleteTechniqueBean::class.java
                    )
                }
            }
        }
        // Built the same way as the install event, told apart by functionCode and the post method.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Only subscribers of the delete-technique event hear about this reply.
        BusinessDeviceEventUtil.postDeleteTechniqueDataEvent(event)
    }

    /**
     * 按摩超时提醒
     */
    override fun massageTimeOutReminder(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The timeout reminder is decoded as SetStateCommonBean, the same class used by charging,
        // vibrate run state, vibrate state, voice state and media play state. The bean class does
        // not tell these replies apart; the post method does.
        var dataParse: CommBusinessDataParse<*>? = null
        // A reminder without a payload is still posted.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetStateCommonBean::class.java
                    )
                }
            }
        }
        // The reminder is posted with whatever isSuccess the caller passed.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Nothing beyond the event happens, so no burial point marks a massage timeout.
        BusinessDeviceEventUtil.postMassageTimeOutReminderDataEvent(event)
    }

    /**
     * 充电状态
     */
    override fun chargingState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The charging report is decoded as SetStateCommonBean, but the burial-point step below
        // never reads the decoded state.
        var dataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        SetStateCommonBean::class.java
                    )
                }
            }
        }
        // Posted first, so charging listeners are told even if the burial-point step returns
        // early.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // After this call, the method only adds analytics.
        BusinessDeviceEventUtil.postChargingStateDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // A charging record is made only on success and only while the device is registered.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // run makes the collector the receiver, so updateRightNow below is its method. A
            // device with no collector records nothing.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // The map allows null values, matching the Any? type of the collector maps in the
                // other handlers.
                val map = hashMapOf<String, Any?>().apply {
                    // The record is filed under ACTION_DEVICE_RECHARGING.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_DEVICE_RECHARGING.key
                    )
                    // changeType is fixed to "device" here, whereas the adjustment handlers derive
                    // it from the decoded cmdSourceType.
                    put("changeType", "device")
                    // deviceRunStatus is the constant 2, whatever the payload says.
                    put(
                        "deviceRunStatus",
                        2
                    )
                }
                // Charging, like shutdown, is sent with updateRightNow. The adjustment handlers
                // use updateDelay.
                updateRightNow(map)
            }
        }
    }

    /**
     * 功能在线状态
     */
    override fun deviceFunctionOnlineStatus(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Function online status is decoded as DeviceFunctionOnlineStatusBean and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, listeners get the event with a null parse result.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        DeviceFunctionOnlineStatusBean::class.java
                    )
                }
            }
        }
        // The event fields are passed through unchanged from the caller.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Only the function-online channel is notified. The device info function list is not
        // updated here.
        BusinessDeviceEventUtil.postDeviceFunctionOnlineDataEvent(event)
    }

    /**
     * 查询当前套餐信息
     * @param deviceId 设备唯一id
     * @param moduleId 通讯模块id
     * @param isSuccess 结果成功标识符
     * @param code 执行结果代码标识符
     * @param functionCode 业务code
     * @param hexData 蓝牙返回16进制数据
     * @param errorMsg 蓝牙返回错误信息
     */
    override fun getTechniqueInfo(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The current technique query is decoded as TechniqueIdListBean, a list of technique ids
        // rather than a single one.
        var dataParse: CommBusinessDataParse<*>? = null
        // An empty payload skips decoding, so the id list reaches listeners as a null parse
        // result.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        TechniqueIdListBean::class.java
                    )
                }
            }
        }
        // Built like the others, with functionCode identifying the query.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // The list is not stored in the device info; subscribers of this event are its only
        // consumers.
        BusinessDeviceEventUtil.postGetTechniqueInfoDataEvent(event)
    }

    /**
     * 冷敷等级
     * @param deviceId 设备唯一id
     * @param moduleId 通讯模块id
     * @param isSuccess 结果成功标识符
     * @param code 执行结果代码标识符
     * @param functionCode 业务code
     * @param hexData 蓝牙返回16进制数据
     * @param errorMsg 蓝牙返回错误信息
     */
    override fun setColdCompressLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The single cold compress level is decoded as SetLevelCommonBean, the same class used for
        // airbag, pulse, vibrate, UI style, lamp, media volume and impedance voice replies.
        var dataParse: CommBusinessDataParse<*>? = null
        // A reply without a payload is still reported.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode,
                        hexData ?: "",
                        SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Event construction matches every other handler here.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted through postSetColdCompressLevelDataEvent. The per-zone handler below uses a
        // different post method for the same feature.
        BusinessDeviceEventUtil.postSetColdCompressLevelDataEvent(event)
    }

    /**
     * 冷敷各区域等级
     */
    override fun setColdCompressLevels(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The per-zone cold compress reply is decoded as ColdCompressLevelsBean, unlike the
        // single-level handler above, which uses SetLevelCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // An empty payload still produces an event.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", ColdCompressLevelsBean::class.java
                    )
                }
            }
        }
        // The event type is the same CommonDataEvent, so listeners tell the two cold compress
        // forms apart by channel and payload class.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Goes to postSetColdCompressLevelDataEventNew, kept apart from the single-level channel.
        // No burial point is made for cold compress.
        BusinessDeviceEventUtil.postSetColdCompressLevelDataEventNew(event)
    }

    /**
     * 热敷等级
     */
    override fun setHotCompressLevels(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Hot compress levels are decoded as HotCompressLevelsBean, which holds a list of levels.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "",
                        HotCompressLevelsBean::class.java
                    )
                }
            }
        }
        // Posted before any analytics.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Listeners get the reply even if the record below is skipped.
        BusinessDeviceEventUtil.postSetHotCompressLevelsDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // The payload is asserted present, which holds only when a successful reply carried
            // data.
            val data = event.data!!.data
            // A fresh lookup, independent of the decoding step.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // Uses let, so the collector is it, and updateDelay below is called on it explicitly.
            deviceModule.getDeviceBurialPointCollectManage()?.let {
                // The cast relies on the payload having come from the HotCompressLevelsBean
                // decoding above.
                val mHotCompressLevelsBean = data as HotCompressLevelsBean
                // An empty level list records nothing, so a reply without levels leaves no burial
                // point.
                if (CollectionUtils.isNotEmpty(mHotCompressLevelsBean.levelList)) {
                    // The map holds only actionId and changeType. The levels themselves are not
                    // recorded.
                    val map = hashMapOf<String, Any?>().apply {
                        // Filed under ACTION_ADJUST_HOT_COMPRESS.
                        put(
                            "actionId",
                            DeviceBurialPointActionId.ACTION_ADJUST_HOT_COMPRESS.key
                        )
                        // SOURCE_TYPE_DEVICE gives "device". Any other value of cmdSourceType is
                        // reported as "app".
                        put(
                            "changeType",
                            if (mHotCompressLevelsBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) {
                                "device"
                            } else {
                                "app"
                            }
                        )
                    }
                    // updateDelay is used, as in the other adjustment records.
                    it.updateDelay(map)
                }
            }
        }
    }

    /**
     * 智能力度
     */
    override fun setDeviceSmartStrength(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The smart strength reply is decoded as SmartStrengthParam and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // A call without a payload still posts an event.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SmartStrengthParam::class.java
                    )
                }
            }
        }
        // The event carries the caller's status unchanged.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point is recorded for smart strength.
        BusinessDeviceEventUtil.postMessageDeviceSmartStrengthDataEvent(event)
    }

    /**
     * 调整时长
     */
    override fun setChiropracticTime(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The duration reply is decoded as SetTimeCommonBean, the same class used by
        // setFunctionTime. Only this handler records a burial point.
        var dataParse: CommBusinessDataParse<*>? = null
        // An empty payload skips decoding.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetTimeCommonBean::class.java
                    )
                }
            }
        }
        // Posted before the record.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Listeners are notified even when the record step returns early.
        BusinessDeviceEventUtil.postSetChiropracticTimeDataEvent(event)
        // The record is made on success only.
        if (isSuccess) {
            /**发送埋点*/
            val data = event.data!!.data
            // If the device is gone, the method ends after the event.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // run scopes the collector, so updateDelay is its member.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is read from the bean. The new duration is not recorded.
                val mSetTimeCommonBean = data as SetTimeCommonBean
                // The map holds actionId and changeType.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_ADJUST_DURATION.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_DURATION.key
                    )
                    // A device-originated change gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetTimeCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) {
                            "device"
                        } else {
                            "app"
                        }
                    )
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     * 调整功能时长
     */
    override fun setFunctionTime(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // Also decoded as SetTimeCommonBean, but no burial point follows, unlike
        // setChiropracticTime.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetTimeCommonBean::class.java
                    )
                }
            }
        }
        // Same event layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posting is the whole effect.
        BusinessDeviceEventUtil.postSetFunctionTimeDataEvent(event)
    }

    /**
     * 空气袋模式
     */
    override fun setAirbagMode(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The airbag mode reply is decoded as SetModeIdCommonBean, shared with the pulse, vibrate
        // and shutdown voice mode handlers.
        var dataParse: CommBusinessDataParse<*>? = null
        // An empty payload is still reported.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetModeIdCommonBean::class.java
                    )
                }
            }
        }
        // Built from the caller's arguments.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point for airbag mode, unlike the pulse and vibrate mode handlers.
        BusinessDeviceEventUtil.postSetAirbagModeDataEvent(event)
    }

    /**
     * 空气袋等级
     */
    override fun setAirBagLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The airbag level is decoded as SetLevelCommonBean and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // The event follows the shared layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point for airbag level.
        BusinessDeviceEventUtil.postSetAirBagLevelDataEvent(event)
    }

    /**
     * 调整脉冲模式
     * @param deviceId 设备唯一id
     * @param moduleId 通讯模块id
     * @param isSuccess 结果成功标识符
     * @param code 执行结果代码标识符
     * @param functionCode 业务code
     * @param hexData 蓝牙返回16进制数据
     * @param errorMsg 蓝牙返回错误信息
     */
    override fun setPulseMode(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The pulse mode reply is decoded as SetModeIdCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetModeIdCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the analytics record.
        BusinessDeviceEventUtil.postSetPulseModeDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a successful reply having been decoded.
            val data = event.data!!.data
            // A fresh device lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is read. The mode id itself is not recorded.
                val mSetModeIdCommonBean = data as SetModeIdCommonBean
                // The map holds actionId and changeType.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_ADJUST_PULSE_HAND_METHOD.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_PULSE_HAND_METHOD.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetModeIdCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     * 调整脉冲等级
     * @param deviceId 设备唯一id
     * @param moduleId 通讯模块id
     * @param isSuccess 结果成功标识符
     * @param code 执行结果代码标识符
     * @param functionCode 业务code
     * @param hexData 蓝牙返回16进制数据
     * @param errorMsg 蓝牙返回错误信息
     */
    override fun setPulseLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The pulse level reply is decoded as SetLevelCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the record.
        BusinessDeviceEventUtil.postSetPulseLevelDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // The collector may be absent, and then nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is used. The new level is not part of this record, unlike the
                // lamp handler.
                val mSetLevelCommonBean = data as SetLevelCommonBean
                // The map holds actionId and changeType.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_ADJUST_PULSE.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_PULSE.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetLevelCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     *调整震动模式
     */
    override fun setVibrateMode(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The vibrate mode reply is decoded as SetModeIdCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetModeIdCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the record.
        BusinessDeviceEventUtil.postSetVibrateModeDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is read.
                val mSetModeIdCommonBean = data as SetModeIdCommonBean
                // The map holds actionId and changeType.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_ADJUST_VIBRATE_HAND_METHOD.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_VIBRATE_HAND_METHOD.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetModeIdCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     * 设置震动运行状态
     */
    override fun setVibrateRunState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The vibrate run state is decoded as SetStateCommonBean and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetStateCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point for the run state.
        BusinessDeviceEventUtil.postSetVibrateRunStateDataEvent(event)
    }

    /**
     * 设置震动状态
     */
    override fun setVibrateState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The vibrate state is also decoded as SetStateCommonBean, with a separate post method
        // from run state.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetStateCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point.
        BusinessDeviceEventUtil.postSetVibrateStateDataEvent(event)
    }

    /**
     * 调整震动等级
     */
    override fun setVibrateLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The vibrate level is decoded as SetLevelCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the record.
        BusinessDeviceEventUtil.postSetVibrateLevelDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is read. The level is not recorded.
                val mSetLevelCommonBean = data as SetLevelCommonBean
                // The map holds actionId and changeType.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_ADJUST_VIBRATE.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_VIBRATE.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetLevelCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     * 设置语音状态
     */
    override fun setVoiceState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The voice state is decoded as SetStateCommonBean. Its state field decides the mute flag
        // below.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetStateCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the two records.
        BusinessDeviceEventUtil.postSetVoiceStateDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, neither record is made.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Both maps below read from this one bean.
                val setStateCommonBean = data as SetStateCommonBean
                // The first record goes under ACTION_ADJUST_VOLUME.
                val map = hashMapOf<String, Any?>().apply {
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_VOLUME.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (setStateCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                    // A state equal to VoiceType.SILENT_MODE.code gives "1", and any other state
                    // gives "0".
                    put(
                        "mute",
                        if (setStateCommonBean.state == VoiceType.SILENT_MODE.code) "1" else "0"
                    )
                }
                // The volume record goes out first.
                updateDelay(map)
                // The second record, from the same reply, differs from the first only in its
                // actionId, ACTION_ADJUST_MUTE_MODE.
                val muteModeMap = hashMapOf<String, Any?>().apply {
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_MUTE_MODE.key
                    )
                    // Same changeType as the first record.
                    put(
                        "changeType",
                        if (setStateCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                    // Same mute value as the first record.
                    put(
                        "mute",
                        if (setStateCommonBean.state == VoiceType.SILENT_MODE.code) "1" else "0"
                    )
                }
                // So one voice reply leads to two updateDelay calls.
                updateDelay(muteModeMap)
            }
        }
    }

    /**
     * 设置UI风格模式
     */
    override fun setUIStyleMode(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The UI style reply is decoded as SetLevelCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the record.
        BusinessDeviceEventUtil.postSetUIStyleModeDataEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is read.
                val mSetLevelCommonBean = data as SetLevelCommonBean
                // The record goes under ACTION_ADJUST_VOICE_PACKAGE, not a UI-named action.
                val map = hashMapOf<String, Any?>().apply {
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_VOICE_PACKAGE.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetLevelCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     * 设备灯光等级
     */
    override fun setLampLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The lamp level is decoded as SetLevelCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posted before the record.
        BusinessDeviceEventUtil.postSetLampLevelDataEvent(event)

        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Both cmdSourceType and level are read here.
                val mSetLevelCommonBean = data as SetLevelCommonBean
                // The map holds actionId, changeType and the level.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_ADJUST_INFRARED.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_ADJUST_INFRARED.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mSetLevelCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                    // Among the level handlers, this is the only record that includes the new
                    // level, under the same key the heartbeat uses for lampLevel.
                    put("infraredGears", mSetLevelCommonBean.level)
                }
                // Recorded with updateDelay.
                updateDelay(map)
            }
        }
    }

    /**
     * 保持脉冲等级
     */
    override fun setMaintainPulseLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The maintain pulse level is decoded as MaintainPulseLevelBean and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", MaintainPulseLevelBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point.
        BusinessDeviceEventUtil.postSetMaintainPulseLevelDataEvent(event)
    }

    /**
     * 心跳
     */
    override fun sendSingleHeartBeat(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The heartbeat is decoded as BaseBusinessHeartBeat, which carries the device's current
        // modes, levels, timers and battery in one reply.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", BaseBusinessHeartBeat::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // The heartbeat event is posted before the heartbeat map is built.
        BusinessDeviceEventUtil.postHeartBeatDataEvent(event)
        /**上报心跳埋点信息*/
        if (isSuccess) {
            // Relies on a successful heartbeat having been decoded.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // Device info provides the technique mode type and function list that decide which
            // mode fields are added. Without it no map is sent, though the event has already been
            // posted.
            val mDeviceInfo = deviceModule.getDeviceInfo() ?: return
            // The map goes to receiveHeartBeat rather than an action update, so it has no
            // actionId.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // The cast relies on the decoding above.
                val mHeartBeat = data as BaseBusinessHeartBeat
                // PULSE_AND_VIBRATE_MODE gets both the pulse and the vibrate fields, PULSE_MODE
                // only the pulse ones, VIBRATE_MODE only the vibrate ones, and any other type
                // neither.
                val map = hashMapOf<String, Any?>().apply {
                    /**脉冲模式*/
                    if (mDeviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_MODE.key ||
                        mDeviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key
                    ) {
                        // Looks up the function entry named "modes" in the device's function list.
                        // Its gear entries are what get reported as mode names.
                        val functionGear = DeviceFunctionConverUtil.getFunctionGear(
                            "modes",
                            mDeviceInfo.functionList
                        )
                        // Names are reported only when that entry exists and has gears. Otherwise
                        // the else branch reports the raw mode with an empty name.
                        if (ObjectUtils.isNotEmpty(functionGear) && CollectionUtils.isNotEmpty(
                                functionGear!!.gear
                            )
                        ) {
                            // The mode number goes in as text.
                            put(
                                "pulseMode",
                                mHeartBeat.pulseMode.toString()
                            )
                            // pulseMode is 1-based: mode 1 names gear[0] and mode 3 names gear[2].
                            // A null pulseMode, or one outside 1..gear.size, is named after the
                            // first gear.
                            put(
                                "pulseModeName",
                                functionGear.gear.getOrNull((mHeartBeat.pulseMode ?: 0) - 1) ?: functionGear.gear[0]
                            )
                            // Category id and special flag are "0" on this path and are left out
                            // on the else path.
                            put(
                                "pulseCategoryId",
                                "0"
                            )
                            put(
                                "pulseSpecialFlag",
                                "0"
                            )
                        } else {
                            // Formatting as eight hex digits and then parsing as base 16 gives
                            // back the same number as decimal text. For example, 10 becomes
                            // "0000000a", then 10, then "10".
                            put(
                                "pulseMode",
                                String.format("%08x", mHeartBeat.pulseMode).toInt(16).toString()
                            )
                            // An empty name marks the mode as unnamed.
                            put("pulseModeName", "")
                        }
                    }
                    /**震动模式*/
                    if (mDeviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.VIBRATE_MODE.key ||
                        mDeviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key
                    ) {
                        // Vibrate names come from the "vibrateModes" entry, looked up the same way
                        // as the pulse modes.
                        val functionGear = DeviceFunctionConverUtil.getFunctionGear(
                            "vibrateModes",
                            mDeviceInfo.functionList
                        )
                        // As for pulse, names are used only when gears exist.
                        if (ObjectUtils.isNotEmpty(functionGear) && CollectionUtils.isNotEmpty(
                                functionGear!!.gear
                            )
                        ) {
                            // The mode number goes in as text.
                            put(
                                "vibrateMode",
                                mHeartBeat.vibrateMode.toString()
                            )
                            // Modes are 1-based. With four gears, mode 4 is named gear[3], and
                            // mode 0 or mode 5 falls back to gear[0] after the log line.
                            // vibrateMode is asserted non-null here, while pulseMode above falls
                            // back through getOrNull.
                            if (mHeartBeat.vibrateMode!! <= 0 || functionGear.gear.size < mHeartBeat.vibrateMode!!) {
                                // The log records the mode and the gear count that caused the
                                // fallback.
                                CommonLogUtil.d(
                                    "BasePainDataParse",
                                    "mHeartBeat.vibrateMode:" + mHeartBeat.vibrateMode + " ,mDeviceFunctionVibrateModesBean.gear.size:" + functionGear.gear.size
                                )
                                // An out-of-range mode is named after the first gear.
                                put("vibrateModeName", functionGear.gear[0])
                            } else{
                                // An in-range mode is named after its own gear.
                                put(
                                    "vibrateModeName",
                                    functionGear.gear[mHeartBeat.vibrateMode!! - 1]
                                )
                            }
                            // Category id and flag are fixed to "0" here as well.
                            put(
                                "vibrateCategoryId",
                                "0"
                            )
                            put(
                                "vibrateSpecialFlag",
                                "0"
                            )
                        } else {
                            // Unlike the pulse fallback, this stays as eight-digit hex text, so
                            // mode 10 is reported as "0000000a".
                            put("vibrateMode", String.format("%08x", mHeartBeat.vibrateMode))
                            // An empty name, as on the pulse fallback.
                            put("vibrateModeName", "")
                        }
                    }
                    /**脉冲等级*/
                    put(
                        "pulseGears",
                        if ((mHeartBeat.pulseLevel == null)) 0 else mHeartBeat.pulseLevel!!
                    )
                    /**震动等级*/
                    put(
                        "vibrateGears",
                        if ((mHeartBeat.vibrateLevel == null)) 0 else mHeartBeat.vibrateLevel!!
                    )
                    /**设备语音静音模式*/
                    put(
                        "mute",
                        if (mHeartBeat.voiceMode == VoiceType.SILENT_MODE.code) "1" else "0"
                    )
                    /**UI模式*/
                    put(
                        "uiMode",
                        mHeartBeat.uiMode
                    )
                    /**红外等级*/
                    put(
                        "infraredGears",
                        if ((mHeartBeat.lampLevel == null)) 0 else mHeartBeat.lampLevel!!
                    )
                    /**热敷等级*/
                    put(
                        "hotCompressGears", if ((CollectionUtils.isNotEmpty(
                            mHeartBeat.hotCompressLevels
                        ))
                    ) mHeartBeat.hotCompressLevels[0].level else 0
                    )
                    // The level fields above fall back to 0 when null, and hot compress reports
                    // only the first zone's level, or 0 when the list is empty. Volume, run status
                    // and electricity are passed through as the heartbeat holds them.
                    put("volume", mHeartBeat.volumeLevel)
                    // The raw run status goes in here, while chargingState writes the constant 2
                    // under the same key.
                    put("deviceRunStatus", mHeartBeat.deviceRunStatus)
                    // Remaining time in seconds is the countdown minutes times 60 minus the
                    // seconds already run. For a 15-minute countdown after 200 seconds, that is
                    // 900 - 200 = 700. A run time beyond the countdown gives a negative value,
                    // which is not clamped.
                    put(
                        "remainingDuration",
                        mHeartBeat.countdownWorkTimeMin * 60 - mHeartBeat.runTimeSecond
                    )
                    // The battery value is passed through unchanged.
                    put(
                        "electricity", mHeartBeat.electricity
                    )
                }
                // A new map is built for each heartbeat.
                receiveHeartBeat(map)
            }
        }
    }

    /**
     * 关机
     */
    override fun shutdown(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The shutdown reply is decoded as ShutDownCommonBean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", ShutDownCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Shutdown listeners are notified before the record.
        BusinessDeviceEventUtil.postShutDownEvent(event)
        /**发送埋点*/
        if (isSuccess) {
            // Relies on a decoded payload on success.
            val data = event.data!!.data
            // A fresh lookup.
            val deviceModule = DeviceBusinessManager.getDeviceById(deviceId) ?: return
            // With no collector, nothing is recorded.
            deviceModule.getDeviceBurialPointCollectManage()?.run {
                // Only cmdSourceType is read.
                val mShutDownCommonBean = data as ShutDownCommonBean
                // The map holds actionId, changeType and reason.
                val map = hashMapOf<String, Any?>().apply {
                    // Filed under ACTION_BLUETOOTH_OFF.
                    put(
                        "actionId",
                        DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                    )
                    // Device source gives "device"; any other source gives "app".
                    put(
                        "changeType",
                        if (mShutDownCommonBean.cmdSourceType == CmdSourceType.SOURCE_TYPE_DEVICE) "device" else "app"
                    )
                    // The reason is always DEVICE_FORCE_POWER_OFF, even when changeType says
                    // "app".
                    put(
                        "reason",
                        BleDisconnectDeviceReasonType.DEVICE_FORCE_POWER_OFF.key
                    )
                }
                // Sent with updateRightNow, like charging, rather than updateDelay.
                updateRightNow(map)
            }
        }
    }

    /**
     * 设置关机语音模式
     */
    override fun setShutdownVoiceMode(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The shutdown voice mode is decoded as SetModeIdCommonBean and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetModeIdCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point.
        BusinessDeviceEventUtil.postSetShutdownVoiceModeDataEvent(event)
    }

    /**
     * 设置播放状态
     */
    override fun setMediaPlayState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The media play state is decoded as SetStateCommonBean and only posted.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetStateCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point.
        BusinessDeviceEventUtil.postSetMediaPlayStateEvent(event)
    }

    /**
     * 设置播放媒体音量大小
     */
    override fun setMediaVolumeLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The media volume is decoded as SetLevelCommonBean. Unlike setVoiceState, it makes no
        // volume record.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // Posting is the whole effect.
        BusinessDeviceEventUtil.postSetMediaVolumeLevelEvent(event)
    }

    /**
     * 切换阻抗检测语音开关状态
     */
    override fun setImpedanceDetectionVoiceSwitch(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        code: Int,
        functionCode: String,
        hexData: String?,
        errorMsg: String?
    ) {
        // The impedance detection voice switch is decoded as SetLevelCommonBean, so the switch
        // value arrives in a level-shaped bean.
        var dataParse: CommBusinessDataParse<*>? = null
        // Without a payload, decoding is skipped.
        if (StringUtils.isNotEmpty(hexData)) {
            val deviceModule: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceModule?.let {
                val receiveDataTransform =
                    it.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                receiveDataTransform?.let { receiveDataTransform ->
                    dataParse = receiveDataTransform.transformCommonReceiveData(
                        functionCode, hexData ?: "", SetLevelCommonBean::class.java
                    )
                }
            }
        }
        // Same layout.
        val event = CommonDataEvent(
            dataParse,
            isSuccess,
            errorMsg.toString(),
            code,
            deviceId,
            moduleId,
            functionCode
        )
        // No burial point. This handler ends the class.
        BusinessDeviceEventUtil.postChangeImpedanceDetectionVoiceSwitchDataEvent(event)
    }
}
