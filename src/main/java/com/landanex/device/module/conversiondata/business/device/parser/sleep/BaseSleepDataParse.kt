/*
 * Turns raw reply strings from a sleep device into typed beans and broadcasts them as events, with
 * one handler per kind of function reply. Most handlers follow the same path. When data is
 * non-empty, the handler looks up the device controller by id and asks that controller's receive
 * transform to parse the string into the bean class for that reply. It wraps the result, which may
 * be null, with the success flag, error code, ids and message in a CommonDataEvent, and posts it
 * through the matching BusinessDeviceEventUtil method. Some handlers go further on success with
 * parsed data: version, MAC and SN replies update the device info and hardware info callback,
 * heartbeats go to the collect manager, and the three offline data steps go to the sleep offline
 * callback.
 */
package com.landanex.device.module.conversiondata.business.device.parser.sleep

import android.text.TextUtils

import com.king.bluetooth.fastble.utils.HexUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.enums.DeviceTechniqueModeType
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.business.sleep.BaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBaseSleepDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DeviceFunctionConverUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceStaticInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SNInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.VoiceType

/**
 * Keeps no fields of its own. All state it reads or writes lives on the controller that
 * DeviceBusinessManager returns for the given deviceId, so each reply is handled from its own
 * arguments and that controller alone.
 */
class BaseSleepDataParse : BaseBasicDataParse(), IBaseSleepDataParse {

    /**
     * Parses a version reply. When a VersionInfoBean comes out, it records the bean on the device
     * info, reports it through the hardware info callback, and posts a derived static info event
     * before the version event itself. That static info event is built whenever a bean was parsed,
     * even when isSuccess is false. It always carries success true, an empty message and module
     * id, and the fixed operation code OperationCode_GetAboutWatch.
     */
    override fun getVersionInfo(
        deviceId: String, moduleId: String,
        isSuccess: Boolean, errorCode: Int, functionCode: String, data: String?, message: String?
    ) {
        // Stays null when data is empty, the device is unknown or the device has no transform; the
        // version event below is then posted with null data.
        var parseData: CommBusinessDataParse<*>? = null
        var versionInfoBean: VersionInfoBean? = null
        // 对获取设备版本信息的结果进行解析
        if (StringUtils.isNotEmpty(data)) {
            // The controller is fetched here only to reach its receive transform, so parsing
            // always uses the transform registered for this deviceId.
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                // The cast uses as with a nullable type, so a null transform passes through, while
                // a transform of any other class would throw ClassCastException.
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    // The transform is given the function code, the raw string and the bean class
                    // to produce. Every handler below makes the same call and changes only the
                    // class.
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        VersionInfoBean::class.java
                    )
                }
            }
        }
        if (parseData != null) {
            // The wrapper's payload is cast back to the class requested above. A null payload
            // leaves versionInfoBean null and skips all device updates, but the version event is
            // still posted.
            versionInfoBean = parseData.data as VersionInfoBean?
        }
        if (versionInfoBean != null) {
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                // Returning here also skips the version event at the end, whereas a failed parse
                // still posts it.
                return
            }
            val deviceInfo = baseDeviceControl.getDeviceInfo()
            if (deviceInfo != null) {
                val callback = baseDeviceControl.getDeviceInfoGatherCallback()
                // 版本信息
                if (callback != null) {
                    // Fills the MAC slot and the last three slots with the hardware, firmware and
                    // protocol versions. These go through toString, so a null field arrives as the
                    // text null. Other handlers below fill the SN slot or only the MAC slot of the
                    // same callback.
                    callback.onHardwareInfo(
                        deviceInfo.deviceMac,
                        "", versionInfoBean.hardVersion.toString(),
                        versionInfoBean.firmwareVersionInfo.toString(),
                        versionInfoBean.protocolVersion.toString()
                    )
                }
                // Marks the version as read from the device, then stores the whole bean alongside
                // the two version strings.
                deviceInfo.isReadLocalVersionInfo = true
                deviceInfo.deviceVersionInfo = versionInfoBean
                // Null or empty firmware and baseband strings become empty strings. This
                // assignment must run before the static info bean below, which reads
                // deviceInfo.firmwareVersionInfo, not the bean.
                deviceInfo.firmwareVersionInfo = if (TextUtils.isEmpty(versionInfoBean.firmwareVersionInfo)) "" else versionInfoBean.firmwareVersionInfo!!
                deviceInfo.basebandVersionInfo = if (TextUtils.isEmpty(versionInfoBean.basebandVersionInfo)) "" else versionInfoBean.basebandVersionInfo!!
                //静态信息
                val deviceAboutWatchStateBean = DeviceStaticInfoBean(
                    "", deviceInfo.iccid, deviceInfo.imei, "",
                    deviceInfo.deviceSn, "", deviceInfo.deviceMac,
                    deviceInfo.deviceName, deviceInfo.productGeneraVersionName,
                    deviceInfo.firmwareVersionInfo
                )
                // Wraps the static bean under the fixed operation code, which the event below also
                // carries as its function code.
                val staticInfoParseData = CommBusinessDataParse(
                    "OperationCode_GetAboutWatch",
                    deviceAboutWatchStateBean
                )
                val commonDeviceStaticInfoDataEvent = CommonDeviceStaticInfoDataEvent(
                    staticInfoParseData,
                    true,
                    "",
                    null,
                    deviceId,
                    "",
                    "OperationCode_GetAboutWatch"
                )
                // The static info event is posted before the version event at the end of the
                // method.
                BusinessDeviceEventUtil.postGetDeviceStaticInfoDataEvent(
                    commonDeviceStaticInfoDataEvent
                )
            }
        }
        // Keeps the caller's isSuccess and errorCode. message.toString() turns a null message into
        // the text null rather than an empty string.
        val massageDataEvent = CommonDataEvent(
            parseData, isSuccess,
            message.toString(), errorCode, deviceId, moduleId, functionCode
        )
        BusinessDeviceEventUtil.postGetVersionInfoDataEvent(massageDataEvent)
    }

    /**
     * Parses a heartbeat reply and posts it as a heartbeat event. On success with parsed data, it
     * also flattens the heartbeat into a string-keyed map for the device's collect manager.
     * Nothing reaches the collector when the device, its info or its collect manager is missing.
     */
    override fun sendSingleHeartBeat(
        deviceId: String, moduleId: String,
        isSuccess: Boolean, errorCode: Int, functionCode: String, data: String?,
        message: String?
    ) {
        var parseData: CommBusinessDataParse<*>? = null
        // 对心跳数据进行解析
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        BaseBusinessHeartBeat::class.java
                    )
                }
            }
        }
        // The event is posted before the success check, so listeners also receive failed
        // heartbeats and heartbeats with null data.
        val massageDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postHeartBeatDataEvent(massageDataEvent)
        if (isSuccess) {
            // On success the parsed payload is read when present. A successful reply without
            // parsed data ends here after the event.
            val heartBeatData = massageDataEvent.data?.data ?: return
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                return
            }
            // Device info supplies the technique mode type and the function list that decide which
            // mode keys are written and how their names are found.
            val deviceInfo = baseDeviceControl.getDeviceInfo()
            if (deviceInfo == null) {
                return
            }
            // A controller without a collect manager skips the whole map build; the heartbeat
            // event has already gone out.
            val collectManage = baseDeviceControl.getDeviceBurialPointCollectManage()
            if (collectManage != null) {
                val baseHeartBeat = heartBeatData as BaseBusinessHeartBeat
                // Built fresh for every heartbeat. Mode, mode name and mute entries are strings,
                // while the gear entries fall back to the Int 0.
                val heartBeatMap: MutableMap<String, Any?> =
                    HashMap()
                // Pulse keys are written only for pulse or combined pulse-and-vibrate devices. Any
                // other technique type gets no pulseMode or pulseModeName entry at all.
                if (deviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_MODE.key ||
                    deviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key
                ) {
                    // Looks up the function entry named modes; its gear list holds the display
                    // names for pulse modes.
                    val functionGear: DeviceFunctionBean? = DeviceFunctionConverUtil.getFunctionGear(
                        "modes",
                        deviceInfo.functionList
                    )
                    // A missing modes entry and an entry with an empty gear list both fall back to
                    // the numeric mode with an empty name.
                    if (ObjectUtils.isNotEmpty(functionGear)) {
                        if (CollectionUtils.isNotEmpty(functionGear!!.gear)) {
                            heartBeatMap["pulseMode"] = baseHeartBeat.pulseMode.toString()
                            // Device modes count from 1 and list indexes from 0. With a three-name
                            // gear list, pulseMode 2 picks the second name, while pulseMode 0 or 4
                            // falls outside the list, so getOrNull gives an empty name.
                            heartBeatMap["pulseModeName"] = functionGear.gear.getOrNull(baseHeartBeat.pulseMode!!.toInt() - 1) ?: ""
                            // Category id and special flag are fixed to 0, and only in this
                            // branch; the two fallback branches leave both keys out.
                            heartBeatMap["pulseCategoryId"] = "0"
                            heartBeatMap["pulseSpecialFlag"] = "0"
                        } else {
                            // 没有档位配置时，名称留空
                            val modeInt = String.format("%08x", baseHeartBeat.pulseMode).toInt(16)
                            // modeInt is the mode formatted as eight hex digits and parsed back.
                            // For example, pulseMode 10 becomes 0000000a and then 10, so the key
                            // holds the same number as decimal text.
                            heartBeatMap["pulseMode"] = modeInt.toString()
                            heartBeatMap["pulseModeName"] = ""
                        }
                    } else {
                        // The same hex round trip, used when the function list has no modes entry
                        // at all.
                        val modeInt = String.format("%08x", baseHeartBeat.pulseMode).toInt(16)
                        heartBeatMap["pulseMode"] = modeInt.toString()
                        heartBeatMap["pulseModeName"] = ""
                    }
                }
                // Mirrors the pulse block using the vibrateModes entry. A combined-mode device
                // passes both checks and gets both sets of keys.
                if (deviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.VIBRATE_MODE.key ||
                    deviceInfo.deviceTechniqueModeType == DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key
                ) {
                    val functionGear: DeviceFunctionBean? = DeviceFunctionConverUtil.getFunctionGear(
                        "vibrateModes",
                        deviceInfo.functionList
                    )
                    if (ObjectUtils.isNotEmpty(functionGear)) {
                        if (CollectionUtils.isNotEmpty(functionGear!!.gear)) {
                            heartBeatMap["vibrateMode"] = baseHeartBeat.vibrateMode.toString()
                            // vibrateMode 1 maps to the first gear name. An out-of-range value
                            // such as 0 gives an empty name, as for pulse.
                            heartBeatMap["vibrateModeName"] = functionGear.gear.getOrNull(baseHeartBeat.vibrateMode!! - 1) ?: ""
                            heartBeatMap["vibrateCategoryId"] = "0"
                            heartBeatMap["vibrateSpecialFlag"] = "0"
                        } else {
                            // Hex round trip as for pulse: vibrateMode 3 becomes 00000003 and then
                            // 3.
                            val modeInt = String.format("%08x", baseHeartBeat.vibrateMode).toInt(16)
                            heartBeatMap["vibrateMode"] = modeInt.toString()
                            heartBeatMap["vibrateModeName"] = ""
                        }
                    } else {
                        val modeInt = String.format("%08x", baseHeartBeat.vibrateMode).toInt(16)
                        heartBeatMap["vibrateMode"] = modeInt.toString()
                        heartBeatMap["vibrateModeName"] = ""
                    }
                }
                // Missing pulse and vibrate levels are reported as 0 rather than null, so the
                // collector always sees a number for both gear keys.
                heartBeatMap["pulseGears"] =
                    baseHeartBeat.pulseLevel ?: 0
                heartBeatMap["vibrateGears"] =
                    baseHeartBeat.vibrateLevel ?: 0
                // mute is 1 only when voiceMode equals the silent mode code. Any other voice mode,
                // including a null one, gives 0.
                heartBeatMap["mute"] = if (baseHeartBeat.voiceMode == VoiceType.SILENT_MODE.code) "1" else "0"
                heartBeatMap["uiMode"] = baseHeartBeat.uiMode
                // The lamp level is reported under the infrared key, with 0 when it is missing.
                heartBeatMap["infraredGears"] =
                    baseHeartBeat.lampLevel ?: 0
                // Only the first hot compress entry's level is reported; an empty list gives 0.
                heartBeatMap["hotCompressGears"] = if (CollectionUtils.isNotEmpty(baseHeartBeat.hotCompressLevels)) baseHeartBeat.hotCompressLevels.get(
                    0
                ).level else 0
                // volume, deviceRunStatus and electricity, like uiMode above, are copied as they
                // are, with no default for missing values.
                heartBeatMap["volume"] = baseHeartBeat.volumeLevel
                heartBeatMap["deviceRunStatus"] = baseHeartBeat.deviceRunStatus
                // Remaining time in seconds is the countdown in minutes times 60, minus the
                // seconds already run. A 15-minute countdown after 300 seconds gives 900 - 300 =
                // 600.
                heartBeatMap["remainingDuration"] =  baseHeartBeat.countdownWorkTimeMin * 60 - baseHeartBeat.runTimeSecond
                heartBeatMap["electricity"] = baseHeartBeat.electricity
                // Hands the finished map to the collector; this is the only output of the success
                // path besides the event already posted.
                collectManage.receiveHeartBeat(heartBeatMap)
            }
        }
    }

    /**
     * Parses a set-time reply into SetTimeCommonBean and only posts the event. No device info or
     * callback is touched.
     */
    override fun setChiropracticTime(
        deviceId: String, moduleId: String,
        isSuccess: Boolean, errorCode: Int, functionCode: String, data: String?,
        message: String?
    ) {
        var parseData: CommBusinessDataParse<*>? = null
        // 对设置时间的结果进行解析
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        SetTimeCommonBean::class.java
                    )
                }
            }
        }
        val massageDataEvent = CommonDataEvent(
            parseData, isSuccess,
            message.toString(), errorCode, deviceId, moduleId, functionCode
        )
        BusinessDeviceEventUtil.postSetChiropracticTimeDataEvent(massageDataEvent)
    }

    /**
     * 同步离线数据相关参数
     */
    override fun queryOffLineRecords(
        deviceId: String, moduleId: String,
        isSuccess: Boolean, errorCode: Int, functionCode: String, data: String?,
        message: String?
    ) {
        // Handles the first of three offline data replies. The summary, the records and the sync
        // result each post their own event and then, on success with data, go to the matching
        // method of the sleep V2 offline callback.
        var parseData: CommBusinessDataParse<*>? = null
        // 对查询离线记录的结果进行解析
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        OfflineDataSummary::class.java
                    )
                }
            }
        }
        val massageDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        // Posted before the success check, so failed queries are broadcast as well.
        BusinessDeviceEventUtil.postMassageQueryOffLineRecordsDataEvent(massageDataEvent)
        if (isSuccess) {
            // A successful reply that parsed to nothing stops after the event.
            val offlineDataSummary = massageDataEvent.data?.data ?: return
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                return
            }
            val deviceInfo = baseDeviceControl.getDeviceInfo()
            // Only sleep device controllers expose the offline callback. For any other controller
            // type the summary goes no further than the event.
            if (deviceInfo != null && baseDeviceControl is BaseSleepDeviceControl) {
                val sleepProductV2OffLineDataCallback =
                    baseDeviceControl.getSleepProductV2OffLineDataCallback()
                // A sleep controller with no registered callback drops the summary. Otherwise it
                // is delivered with the MAC stored on deviceInfo, not one taken from the reply.
                sleepProductV2OffLineDataCallback?.receiveQueryOffLineRecords(
                    deviceInfo.deviceMac,
                    offlineDataSummary as OfflineDataSummary
                )
            }
        }
    }

    /**
     * 获取离线记录
     */
    override fun getOffLineRecords(
        deviceId: String,
        moduleId: String, isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Same shape as the summary query. It parses into OfflineDataBean and forwards the result
        // to receiveGetOffLineRecords.
        var parseData: CommBusinessDataParse<*>? = null
        // 对获取离线记录的结果进行解析
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        OfflineDataBean::class.java
                    )
                }
            }
        }
        val massageDataEvent = CommonDataEvent(
            parseData, isSuccess,
            message.toString(), errorCode, deviceId, moduleId, functionCode
        )
        BusinessDeviceEventUtil.postMassageGetOffLineRecordsDataEvent(massageDataEvent)
        if (isSuccess) {
            // The payload's type is known only through the cast below, which relies on the
            // transform returning an OfflineDataBean for the class it was given.
            val offlineDataBean = massageDataEvent.data?.data ?: return
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                return
            }
            val deviceInfo = baseDeviceControl.getDeviceInfo()
            // Needs both the device info, for the MAC, and a sleep controller, for the callback;
            // missing either ends the handler after the event.
            if (deviceInfo != null && baseDeviceControl is BaseSleepDeviceControl) {
                val sleepProductV2OffLineDataCallback =
                    baseDeviceControl.getSleepProductV2OffLineDataCallback()
                sleepProductV2OffLineDataCallback?.receiveGetOffLineRecords(
                    deviceInfo.deviceMac,
                    offlineDataBean as OfflineDataBean
                )
            }
        }
    }

    /**
     * 同步数据结果
     */
    override fun syncOffLineResult(deviceId: String, moduleId: String, isSuccess: Boolean, errorCode: Int, functionCode: String, data: String?, message: String?) {
        // Handles the last offline step, where the device's result for the sync is parsed into
        // ResultOfflineDataParameter.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对同步数据结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform = deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(functionCode, data!!, ResultOfflineDataParameter::class.java)
                }
            }
        }
        val massageDataEvent = CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postMassageSyncOffLineResultDataEvent(massageDataEvent)
        if (isSuccess) {
            //同步数据结果数据
            val resultOfflineDataParameter = massageDataEvent.data?.data ?: return
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                return
            }
            val deviceInfo = baseDeviceControl.getDeviceInfo()
            if (deviceInfo != null && baseDeviceControl is BaseSleepDeviceControl) {
                val sleepProductV2OffLineDataCallback = baseDeviceControl.getSleepProductV2OffLineDataCallback()
                // Delivered with the stored MAC. No device info field is updated by this step.
                sleepProductV2OffLineDataCallback?.receiveSyncOffLineDataResult(deviceInfo.deviceMac, resultOfflineDataParameter as ResultOfflineDataParameter)
            }
        }
    }

    /**
     * 获取设备信息
     */
    override fun getDeviceMac(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses a MAC reply into DeviceMacInfoBean and posts it. On success, it forwards the MAC
        // taken from the reply itself to the hardware info callback.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对获取mac地址的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        DeviceMacInfoBean::class.java
                    )
                }
            }
        }
        val massageDataEvent = CommonDataEvent(
            parseData, isSuccess, message.toString(), errorCode,
            deviceId, moduleId, functionCode
        )
        BusinessDeviceEventUtil.postGetDeviceMacDataEvent(massageDataEvent)
        if (isSuccess) {
            // Unlike the version and SN handlers, this path needs no deviceInfo, because the MAC
            // comes from the parsed bean.
            val macInfoBean = massageDataEvent.data?.data ?: return
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                return
            }
            val callback = baseDeviceControl.getDeviceInfoGatherCallback()
            if (callback != null) {
                // Fills only the first slot, with the reply's macInfo; the four other slots are
                // empty strings.
                callback.onHardwareInfo((macInfoBean as DeviceMacInfoBean).macInfo, "", "", "", "")
            }
        }
    }

    /**
     * 获取设备SN
     */
    override fun getDeviceSn(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the SN reply into SNInfoBean and posts it. On success with device info and a
        // callback, the SN is passed to the hardware info callback in the second slot.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对获取设备SN的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        SNInfoBean::class.java
                    )
                }
            }
        }
        val massageDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        // The SN reply is posted as the SN event.
        BusinessDeviceEventUtil.postGetDeviceSnDataEvent(massageDataEvent)
        if (isSuccess) {
            val snInfoData = massageDataEvent.data?.data ?: return
            val baseDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (baseDeviceControl == null) {
                return
            }
            val deviceInfo = baseDeviceControl.getDeviceInfo()
            if (deviceInfo != null) {
                val callback = baseDeviceControl.getDeviceInfoGatherCallback()
                if (callback != null) {
                    val snInfoBean = snInfoData as SNInfoBean
                    // The stored MAC fills the first slot. The SN arrives as hex text and goes
                    // through HexUtil.hexToAsciiConverter, and an empty SN is passed as an empty
                    // string without conversion.
                    callback.onHardwareInfo(
                        deviceInfo.deviceMac,
                        if (StringUtils.isNotEmpty(snInfoBean.snInfo)) HexUtil.hexToAsciiConverter(snInfoBean.snInfo) else "",
                        "",
                        "",
                        ""
                    )
                }
            }
        }
    }

    /**
     * 获取蓝牙连接状态
     */
    override fun getBtStatus(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the Bluetooth status reply into BtStatusInfoBean and only posts it; nothing else
        // here reads the result.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对获取蓝牙连接状态的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        BtStatusInfoBean::class.java
                    )
                }
            }
        }
        val btStatusDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postMessageQueryBtStatusDataEvent(btStatusDataEvent)
    }

    /**
     * 获取设备连接的mac地址
     */
    override fun getBtMacAddress(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the connected Bluetooth address and only posts it. Unlike getDeviceMac, the
        // result is not passed to the hardware info callback.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对获取mac地址的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        BtMacInfoBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postMessageQueryBtAddressDataEvent(btMacAddressDataEvent)
    }

    /**
     * 进入音乐播放模式
     */
    override fun setMusicPlayState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the music play state reply and only posts it; no device state is changed here.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对设置音乐播放状态的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        MusicPlayStateBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postMessageSetMusicStateDataEvent(btMacAddressDataEvent)
    }

    /**
     * 音乐播放时 限制手机ui上下切换歌曲和暂停功能，可由设备上面操作
     */
    override fun setMusicPlayLimitState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the play limit reply and only posts it; acting on the limit is left to the
        // event's listeners.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对设置音乐播放限制状态的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        MusicPlayLimitStateBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postMessageSetMusicLimitDataEvent(btMacAddressDataEvent)
    }

    /**
     * 获取设备存储文件的大小
     */
    fun getDeviceAvailableFileSize(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Not declared with override, so callers need a BaseSleepDataParse reference to reach it.
        // It parses the free size reply and only posts it.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对获取可用存储大小的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        DeviceAvailableFileSizeBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postGetDeviceSizeDataEvent(btMacAddressDataEvent)
    }

    /**
     * 获取设备歌曲列表
     */
    fun getDeviceFileList(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Also a plain member without override. It parses the file list into DeviceFileListBean
        // and posts it.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对获取文件列表的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        DeviceFileListBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postGetDeviceFileListDataEvent(btMacAddressDataEvent)
    }

    /**
     * 删除设备歌曲
     */
    fun deleteDeviceFile(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Logs every argument, including the raw data string, under the deleteDeviceMusic tag
        // before parsing. The log line is written for failed and empty replies as well.
        DeviceBusinessLog.d(
            "deleteDeviceMusic",
            "deviceId=" + deviceId + ",moduleId=" + moduleId + ",isSuccess=" + isSuccess + ",errorCode=" + errorCode + ",functionCode=" + functionCode + ",data=" + data + ",message=" + message
        )
        var parseData: CommBusinessDataParse<*>? = null
        /** 对删除文件的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        DeleteFileBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        // Posted as the delete music event whatever the outcome, with null data when nothing was
        // parsed.
        BusinessDeviceEventUtil.postDeleteDeviceMusicDataEvent(btMacAddressDataEvent)
    }

    /**
     * 音乐播放下一曲 上一曲
     */
    override fun setMusicPlayIndex(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the next or previous track reply into MusicPlayIndexBean and only posts it.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对切换歌曲的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        MusicPlayIndexBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postMessageSetMusicPlayIndexDataEvent(btMacAddressDataEvent)
    }

    /**
     * 设置设备的提示音播放类型
     */
    override fun setVoiceState(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
        // Parses the reply into SetStateCommonBean and posts it as the voice state event; no
        // device info is updated.
        var parseData: CommBusinessDataParse<*>? = null
        /** 对设置提示音的结果进行解析  */
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl = DeviceBusinessManager.getDeviceById(deviceId)
            if (deviceControl != null) {
                val transform =
                    deviceControl.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    parseData = transform.transformCommonReceiveData(
                        functionCode,
                        data!!,
                        SetStateCommonBean::class.java
                    )
                }
            }
        }
        val btMacAddressDataEvent =
            CommonDataEvent(parseData, isSuccess, message.toString(), errorCode, deviceId, moduleId, functionCode)
        BusinessDeviceEventUtil.postSetVoiceStateDataEvent(btMacAddressDataEvent)
    }

    override fun setDeviceAlarmClock(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
    }

    override fun setLampLevel(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
    }

    override fun setShutdownVoiceMode(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
    }

    override fun getDeviceAlarmClockData(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
    }

    override fun setFunctionTime(
        deviceId: String,
        moduleId: String,
        isSuccess: Boolean,
        errorCode: Int,
        functionCode: String,
        data: String?,
        message: String?
    ) {
    }

}
