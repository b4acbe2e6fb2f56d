/*
 * Turns sofa device responses into events for the rest of the app. Each handler gets a device id,
 * module id, success flag, status, function code, raw data and extra text, logs the data and
 * usually hands everything to parseEvent. parseEvent finds the device through
 * DeviceBusinessManager, asks its receive transform to decode the data as a Map, and wraps the
 * result in a CommonDataEvent that is posted as a sofa common response. The heartbeat handler does
 * the same lookup but decodes to HeartBean and posts on its own heartbeat channel. Five handlers
 * only log and post nothing, and the class keeps no state between calls.
 */
package com.landanex.device.module.conversiondata.business.device.parser.rongyao

import com.king.bluetooth.protocol.neck.rongyao.bean.HeartBean
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBaseSofaDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform

/**
 * 沙发数据解析
 */
class SofaDataParse : BaseBasicDataParse(), IBaseSofaDataParse {

    /**
     * Builds the response event shared by most handlers. The payload is decoded only when data is
     * not empty, a device is registered under deviceId, and that device has a receive transform.
     * If any of these fails, the event is still built with a null payload, so subscribers get
     * flag, status and functionCode even when nothing was decoded.
     */
    private fun parseEvent(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ): CommonDataEvent<Map<*, *>> {
        // Stays null unless every check below passes. A null payload is what tells a subscriber
        // that no data was decoded.
        var parse: CommBusinessDataParse<Map<*, *>>? = null
        // Skips the device lookup and decoding when there is no data to parse. The data!! further
        // down depends on this check having ruled out null.
        if (StringUtils.isNotEmpty(data)) {
            // The device is looked up anew on each call, so a device removed from the manager
            // between responses gives a null payload instead of stale data.
            val device: IBaseDeviceControl? =
                DeviceBusinessManager.getDeviceById(deviceId)
            if (device != null) {
                // The nullable cast gives null when getReceiveDataTransform returns null. An
                // object of any other type makes the cast throw ClassCastException instead of
                // falling into the null branch.
                val transform: BaseBasicReceiveDataTransform? =
                    device.getReceiveDataTransform() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    // The function code tells the transform how to read the data. Map::class.java
                    // sets the target type, so callers get an untyped Map<*, *> and must know the
                    // keys for each function code.
                    parse = transform.transformCommonReceiveData(functionCode, data!!, Map::class.java)
                }
            }
        }

        // extra.toString() on a null extra gives the text "null", not an empty string. A missing
        // extra therefore shows up in message as "null". Positional and named arguments are mixed
        // here, so flag and status depend on their position in the constructor.
        return CommonDataEvent<Map<*, *>>(
            parse,
            flag,
            message = extra.toString(),
            status,
            deviceId = deviceId,
            productId = moduleId,
            functionCode = functionCode
        )
    }

    /**
     * Only logs the data. No event is posted, so a listener waiting on sofa common responses hears
     * nothing for this function.
     */
    override fun getBtMacAddress(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse getBtMacAddress data:$data")
    }

    /**
     * Logs, builds the event through parseEvent, then posts it. Most handlers below repeat this
     * same three-step pattern and differ only in the log label.
     */
    override fun getBtStatus(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse getBtStatus data:$data")
        // Example: data "" gives an event with a null payload, while flag and status are passed
        // through as received.
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        // Every handler that uses parseEvent posts on this one channel. Subscribers must tell
        // responses apart by functionCode, because the event type is the same for all of them.
        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern: log, parseEvent, post as a common response.
     */
    override fun getConnectedBTDeviceName(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse getConnectedBTDeviceName data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern as the handler above. Only the log label differs, and functionCode reaches the
     * subscriber unchanged.
     */
    override fun getSofaBTDeviceName(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse getSofaBTDeviceName data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern. The decoded payload is a Map whose keys depend on how the transform reads this
     * function code.
     */
    override fun getVersionInfo(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse getVersionInfo data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern as the other common response handlers.
     */
    override fun phoneMusicSwitch(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse phoneMusicSwitch data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Repeats parseEvent's lookup instead of calling it, because the payload type must be
     * HeartBean rather than Map. The result goes to a separate heartbeat event and not the common
     * response channel.
     */
    override fun sendSingleHeartBeat(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        // Unlike the other handlers, this log line has no class-name prefix.
        CommonLogUtil.d("sendSingleHeartBeat data:$data")
        // Typed to HeartBean so heartbeat subscribers get a bean rather than a Map. It stays null
        // on empty data or when the device or transform is missing.
        var parse: CommBusinessDataParse<HeartBean>? = null
        if (StringUtils.isNotEmpty(data)) {
            val device: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            if (device != null) {
                // Same nullable cast as in parseEvent, with the same rule: a transform of another
                // type throws instead of giving null.
                val transform: BaseBasicReceiveDataTransform? = device.getReceiveDataTransform() as BaseBasicReceiveDataTransform?
                if (transform != null) {
                    // The same transform call as in parseEvent, but the target class HeartBean
                    // controls how the data is decoded.
                    parse = transform.transformCommonReceiveData(functionCode, data!!, HeartBean::class.java)
                }
            }
        }

        // Built the same way as in parseEvent: null extra becomes the message "null", and module
        // id goes into productId.
        val commonDataEvent = CommonDataEvent<HeartBean>(
            parse,
            flag,
            message = extra.toString(),
            status,
            deviceId = deviceId,
            productId = moduleId,
            functionCode = functionCode
        )
        // Posted on the heartbeat channel only. Listeners of the common response channel never see
        // heartbeats.
        BusinessDeviceEventUtil.postSofaHeartBeatDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun setChiropracticTime(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setChiropracticTime data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern. The play state, if decoded, is inside the Map payload.
     */
    override fun setMediaPlayState(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setMediaPlayState data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern as the other setters.
     */
    override fun setMediaVolumeLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setMediaVolumeLevel data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern as the other setters.
     */
    override fun setPulseLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setPulseLevel data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Only logs. No event is posted for this response.
     */
    override fun setVibrateLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setVibrateLevel data:$data")
    }

    /**
     * Only logs. No event is posted for this response.
     */
    override fun setVibrateMode(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setVibrateMode data:$data")
    }

    /**
     * Same log, parse and post pattern, though the other vibrate handlers around it only log.
     */
    override fun setVibrateRunState(deviceId: String, moduleId: String, flag: Boolean, status: Int, functionCode: String, data: String?, extra: String?) {
        CommonLogUtil.d("SofaDataParse setVibrateRunState data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Only logs. No event is posted.
     */
    override fun setVibrateState(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse setVibrateState data:$data")
    }

    /**
     * Only logs. No event is posted.
     */
    override fun setVoiceState(deviceId: String, moduleId: String, flag: Boolean, status: Int, functionCode: String, data: String?, extra: String?) {
        CommonLogUtil.d("SofaDataParse setVoiceState data:$data")
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun shoulderCheck(deviceId: String, moduleId: String, flag: Boolean, status: Int, functionCode: String, data: String?, extra: String?) {
        CommonLogUtil.d("SofaDataParse shoulderCheck data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same pattern. The event is posted even when data is empty, so subscribers still get the flag
     * and status.
     */
    override fun shutdown(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse shutdown data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * The sofa_ handlers below all use the shared pattern. Their log labels use a capital "Sofa_"
     * that differs from the method names, which matters when searching the logs.
     */
    override fun sofa_DemoModeSwitch(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse sofa_DemoModeSwitch data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetAdjustLyingAngleLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetAdjustLyingAngleLevel data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetAdjustLyingAngleMode(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetAdjustLyingAngleMode data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetCalfAirbagMassage(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetCalfAirbagMassage data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetHotCompressArea(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetHotCompressArea data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetHotCompressLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetHotCompressLevel data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetMassageMechanismLocationLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetMassageMechanismLocationLevel data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetMassageMechanismLocationMode(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetMassageMechanismLocationMode data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetMassageMode(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetMassageMode data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetMassageSpeed(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetMassageSpeed data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetMassageWidth(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetMassageWidth data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Same log, parse and post pattern.
     */
    override fun sofa_SetPromptToneStatus(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse Sofa_SetPromptToneStatus data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }

    /**
     * Last of the shared-pattern handlers. Its log label keeps the lowercase method name, unlike
     * the sofa_ handlers above.
     */
    override fun sofa_SetShortPressAdjustLyingAngleLevel(
        deviceId: String,
        moduleId: String,
        flag: Boolean,
        status: Int,
        functionCode: String,
        data: String?,
        extra: String?
    ) {
        CommonLogUtil.d("SofaDataParse sofa_SetShortPressAdjustLyingAngleLevel data:$data")
        val commonDataEvent = parseEvent(deviceId, moduleId, flag, status, functionCode, data, extra)

        BusinessDeviceEventUtil.postSofaCommonResponseDataEvent(commonDataEvent)
    }
}
