/*
 * Turns each common device reply into a CommonDataEvent and posts it through
 * BusinessDeviceEventUtil. parseData finds the device by id in DeviceBusinessManager, casts its
 * receive transform to the basic one and reads the data string into the requested bean. event then
 * wraps that result with the call's status fields. The version reply also writes the parsed
 * version into the device's info before posting. The params-info, bind, unbind and cancel-bind
 * replies post with null data, and handleException posts a failure as the common error event with
 * success forced to false.
 */
package com.landanex.device.module.conversiondata.business.device.parser.base

import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.dataConversion.bean.BatteryInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceRunLogInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SNInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform

/**
 * The replies every device has. A device control calls the parser method named after the reply's
 * operation code ("OperationCode_GetVersionInfo" → getVersionInfo) with (deviceId, moduleId,
 * success, code, functionCode, data, message); each reads data into its bean with the device's
 * receive transform and posts the event. Parsers of the device families override and add.
 */
open class BaseBasicDataParse : IBaseBasicDataParse {

    /** data read into clazz through the receive transform of the device, or null. */
    protected fun <T> parseData(deviceId: String, functionCode: String, data: String?, clazz: Class<T>): CommBusinessDataParse<T>? {
        // Empty data, as StringUtils.isEmpty judges it, returns null before any device lookup, so
        // the event built from it carries no bean.
        if (StringUtils.isEmpty(data)) return null
        // An unknown deviceId leaves transform null, and the safe call below then returns null
        // without parsing; the cast targets a nullable type so that null passes through.
        val transform = DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
        return try {
            transform?.transformCommonReceiveData(functionCode, data!!, clazz)
        } catch (e: Exception) {
            // A parse failure is logged with its function code and becomes null, so the handler
            // still posts its event, only without data.
            DeviceBusinessLog.e("parseData $functionCode: ${e.message}")
            null
        }
    }

    /**
     * Builds the event for every parsed reply by putting the parse result in as data next to the
     * call's status fields. message.toString() turns a null message into the text "null", not an
     * empty string.
     */
    private fun <T> event(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String,
                          data: String?, message: String?, clazz: Class<T>): CommonDataEvent<T> =
        CommonDataEvent(parseData(deviceId, functionCode, data, clazz), success, message.toString(), code, deviceId, moduleId, functionCode)

    /**
     * Handlers like this one are thin: each picks the bean class and the post method, and event
     * supplies the rest.
     */
    override fun getDeviceSn(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postGetDeviceSnDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, SNInfoBean::class.java))
    }

    override fun getDeviceMac(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postGetDeviceMacDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, DeviceMacInfoBean::class.java))
    }

    override fun getDeviceParamsInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        // The params reply is posted without parsing, so listeners get success, code and message
        // only, whatever data holds.
        BusinessDeviceEventUtil.postGetDeviceParamsInfoEvent(CommonDataEvent<String>(null, success, message.toString(), code, deviceId, moduleId, functionCode))
    }

    override fun getBluetoothName(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postMessageGetBluetoothNameDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, DeviceNameBean::class.java))
    }

    override fun getBluetoothNameV2(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postMessageGetBluetoothNameV2DataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, DeviceNameBean::class.java))
    }

    override fun getVersionInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        val event = event(deviceId, moduleId, success, code, functionCode, data, message, VersionInfoBean::class.java)
        // Only a parsed bean for a known device updates the device info. A failed parse or an
        // unknown id skips the update but still posts the event.
        event.data?.data?.let { version ->
            DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo()?.apply {
                deviceVersionInfo = version
                // Null firmware or baseband strings are stored as "". For example, a version bean
                // with no baseband value leaves basebandVersionInfo empty.
                firmwareVersionInfo = version.firmwareVersionInfo ?: ""
                basebandVersionInfo = version.basebandVersionInfo ?: ""
                // Set only when a version bean was parsed and the device was found.
                readLocalVersionInfo = true
            }
        }
        // Posted after the update, so any listener that reads the device info already finds the
        // new version.
        BusinessDeviceEventUtil.postGetVersionInfoDataEvent(event)
    }

    override fun getBatteryInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postGetBatteryInfoDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, BatteryInfoBean::class.java))
    }

    override fun setUnBind(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        // The unbind, bind and cancel-bind replies are posted with null data; their data string is
        // never parsed.
        BusinessDeviceEventUtil.postSetUnBindDeviceDataEvent(CommonDataEvent<String>(null, success, message.toString(), code, deviceId, moduleId, functionCode))
    }

    override fun setBind(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postSetBindDeviceDataEvent(CommonDataEvent<String>(null, success, message.toString(), code, deviceId, moduleId, functionCode))
    }

    override fun setCancelBind(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postSetCancelBindDataEvent(CommonDataEvent<String>(null, success, message.toString(), code, deviceId, moduleId, functionCode))
    }

    override fun shutdown(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postShutDownEvent(event(deviceId, moduleId, success, code, functionCode, data, message, ShutDownCommonBean::class.java))
    }

    override fun chargingState(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postChargingStateDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, SetStateCommonBean::class.java))
    }

    override fun oTA(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        // OTA and downloadFile both parse their data into UpgradeProgressInfoBean; only the posted
        // event differs.
        BusinessDeviceEventUtil.postGetOtaUpgradeDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, UpgradeProgressInfoBean::class.java))
    }

    override fun downloadFile(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postDownloadFileEvent(event(deviceId, moduleId, success, code, functionCode, data, message, UpgradeProgressInfoBean::class.java))
    }

    override fun queryDeviceRunLog(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        BusinessDeviceEventUtil.postMessageQueryDeviceRunLogDataEvent(event(deviceId, moduleId, success, code, functionCode, data, message, DeviceRunLogInfoBean::class.java))
    }

    /** A failed command (module error, timeout, not supported): posted as the common error event. */
    override fun handleException(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, data: String?, message: String?) {
        DeviceBusinessLog.e("handleException $functionCode code=$code $message")
        // The success argument is not used here: the error event always has success false and null
        // data, whatever the reply carried.
        BusinessDeviceEventUtil.postProtocolModuleCommonErrorEvent(
            CommonDataEvent<String>(null, false, message.toString(), code, deviceId, moduleId, functionCode)
        )
    }
}
