/*
 * Turns raw watch replies for dial listing, dial install, dial selection, dial deletion, dial
 * ordering and camera notifications into typed results, and posts each result as a
 * CommonDataEvent. Every callback follows one path. When the reply text is non-empty, it looks up
 * the device control by deviceId, takes that device's receive transform and has it parse the text
 * into the bean class that fits the reply. It then wraps the outcome with the status fields into
 * an event for BusinessDeviceEventUtil. No state is kept between calls, so the callbacks can
 * arrive in any order, and a helper decides which function codes take part in command timeout
 * handling.
 */
package com.landanex.device.module.conversiondata.business.device.parser.wear.watch

import android.text.TextUtils

import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBaseWearWatchDataParse
import com.landanex.device.module.conversiondata.business.device.parser.wear.base.BaseWearDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.CameraOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DialInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.constants.FunctionCodeConstant
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.wear.watch.ReceiveWatchDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.UpgradeStateType

/**
 * 基础穿戴产品数据解析
 */
open class BaseWearWatchDataParse : BaseWearDataParse(), IBaseWearWatchDataParse {

    /**
     * 获取回调表盘列表信息
     */
    override fun getDials(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        // Stays null when the reply is empty, when the device is not registered, or when the
        // device has no receive transform; the event below is still posted with null data, so
        // listeners hear back in every case.
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(data)) {
            // Looked up on each call rather than cached, so a device that is no longer held by
            // DeviceBusinessManager simply yields no parsed data.
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                // A null transform passes this cast, but a non-null one must be a
                // ReceiveWatchDataTransform or the cast throws.
                val bleReceiveDataTransform: ReceiveWatchDataTransform? =
                    it.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?
                bleReceiveDataTransform?.let {
                    // Relies on the emptiness check above having excluded null for the data!!
                    // here; the function code is handed on along with the text and the target
                    // class DialInfoBean.
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                        DialInfoBean::class.java
                    )
                }
            }
        }
        // message.toString() turns a null message into the text "null", so the event's message is
        // never null.
        val commonDataEvent = CommonDataEvent(
            data = commBusinessDataParse,
            success = success,
            message = message.toString(),
            code = code,
            deviceId = deviceId,
            moduleId = moduleId,
            functionCode = functionCode
        )
        BusinessDeviceEventUtil.postGetDeviceDialDataEvent(commonDataEvent)
    }

    /**
     * 安装表盘回调
     */
    override fun installDial(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        // Unlike the other callbacks, parsing here also requires success, so a failed reply never
        // reaches the transform even when it carries data.
        if (StringUtils.isNotEmpty(data) && success) {
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                val bleReceiveDataTransform: ReceiveWatchDataTransform? =
                    it.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?
                bleReceiveDataTransform?.let {
                    // A successful install reply is parsed as UpgradeProgressInfoBean, the same
                    // bean type used for the failure case below, so listeners see one type of
                    // data.
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                        UpgradeProgressInfoBean::class.java
                    )
                }
            }
        } else if (!success) {
            // On failure a progress bean is built locally with the upgrading-failed state, so
            // listeners still get a result. For example, success=false with any data gives a
            // result holding STATE_TYPE_UPGRADING_FAIL's code and text, while success=true with
            // empty data leaves the data null.
            val upgradeProgressInfoBean= UpgradeProgressInfoBean()
            val type= UpgradeStateType.STATE_TYPE_UPGRADING_FAIL
            upgradeProgressInfoBean.result = ResultInfo(type.code, type.des)
            commBusinessDataParse = CommBusinessDataParse(functionCode, upgradeProgressInfoBean)
        }
        val commonDataEvent = CommonDataEvent(
            data = commBusinessDataParse,
            success = success,
            message = message.toString(),
            code = code,
            deviceId = deviceId,
            moduleId = moduleId,
            functionCode = functionCode
        )
        // Posted in all three cases, including the one where the data stays null.
        BusinessDeviceEventUtil.postInstallDialProgressDataEvent(commonDataEvent)
    }

    /**
     * 设置表盘回调
     */
    override fun setDial(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                val bleReceiveDataTransform: ReceiveWatchDataTransform? =
                    it.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?
                bleReceiveDataTransform?.let {
                    // Selection replies are parsed as plain String rather than as a bean.
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                        String::class.java
                    )
                }
            }
        }
        val commonDataEvent = CommonDataEvent(
            data = commBusinessDataParse,
            success = success,
            message = message.toString(),
            code = code,
            deviceId = deviceId,
            moduleId = moduleId,
            functionCode = functionCode
        )
        BusinessDeviceEventUtil.postSetDialDataEvent(commonDataEvent)
    }

    /**
     * 删除表盘回调
     */
    override fun deleteDial(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                val bleReceiveDataTransform: ReceiveWatchDataTransform? =
                    it.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?
                bleReceiveDataTransform?.let {
                    // Deletion replies are also parsed as plain String.
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                        String::class.java
                    )
                }
            }
        }
        val commonDataEvent = CommonDataEvent(
            data = commBusinessDataParse,
            success = success,
            message = message.toString(),
            code = code,
            deviceId = deviceId,
            moduleId = moduleId,
            functionCode = functionCode
        )
        BusinessDeviceEventUtil.postDeleteDialDataEvent(commonDataEvent)
    }

    /**
     * 设置表盘顺序
     */
    override fun setWatchDialOrder(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                val bleReceiveDataTransform: ReceiveWatchDataTransform? =
                    it.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?
                bleReceiveDataTransform?.let {
                    // Order replies are parsed as plain String, like selection and deletion.
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                        String::class.java
                    )
                }
            }
        }
        val commonDataEvent = CommonDataEvent(
            data = commBusinessDataParse,
            success = success,
            message = message.toString(),
            code = code,
            deviceId = deviceId,
            moduleId = moduleId,
            functionCode = functionCode
        )
        BusinessDeviceEventUtil.postDeleteDialDataEvent(commonDataEvent)
    }

    /**
     * 拍照通知回调
     */
    override fun cameraOperationNotification(
            deviceId: String,
            moduleId: String,
            success: Boolean,
            code: Int,
            functionCode: String,
            data: String?,
            message: String?
    ) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(data)) {
            val deviceControl: IBaseDeviceControl? = DeviceBusinessManager.getDeviceById(deviceId)
            deviceControl?.let {
                val bleReceiveDataTransform: ReceiveWatchDataTransform? =
                    it.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?
                bleReceiveDataTransform?.let {
                    // Camera replies map to CameraOperationNotificationBean; the event below is
                    // posted whether or not parsing took place.
                    commBusinessDataParse = bleReceiveDataTransform.transformCommonReceiveData(
                            functionCode,
                            data!!,
                        CameraOperationNotificationBean::class.java
                    )
                }
            }
        }
        val commonDataEvent = CommonDataEvent(
            data = commBusinessDataParse,
            success = success,
            message = message.toString(),
            code = code,
            deviceId = deviceId,
            moduleId = moduleId,
            functionCode = functionCode
        )
        BusinessDeviceEventUtil.postCameraOperationNotificationDataEvent(commonDataEvent)
    }

    /**
     * 是否需要处理指令超时，
     * 数据同步类和文件类指令不处理
     */
    fun isNeedHandleTimeOutFunction(
            functionCode: String?
    ): Boolean {
        // A null or empty code returns false, so a reply without a code is never handled for
        // timeout.
        if (TextUtils.isEmpty(functionCode)) {
            return false
        }
        // True only for codes outside both lists. For example, a code found in
        // fileTypeFunctionList returns false, and a code in neither list returns true.
        return !(FunctionCodeConstant.dataSyncTypeFunctionList.contains(functionCode) ||
                FunctionCodeConstant.fileTypeFunctionList.contains(functionCode))
    }
}
