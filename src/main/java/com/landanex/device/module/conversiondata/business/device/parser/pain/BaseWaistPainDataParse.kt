/*
 * Handles device replies for the waist physiotherapy device. Each override first lets the base
 * parser run, then drops failed replies. It turns a non-empty response string into a typed bean
 * through the device's receive-data transform and pushes the result into the device's waist
 * run-status manager. The device and its transform are looked up by id in DeviceBusinessManager on
 * every call, so this class keeps no state of its own. The heartbeat path refreshes the whole
 * run-time status, while the three level setters report a single level together with a gear-type
 * code.
 */
package com.landanex.device.module.conversiondata.business.device.parser.pain

import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.BaseWaistPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform

/**
 * <p/>腰部理疗仪数据解析
 */
class BaseWaistPainDataParse : BasePainDataParse() {

    override fun sendSingleHeartBeat(
        deviceId: String,
        moduleId: String,
        bSuccess: Boolean,
        status: Int,
        functionCode: String,
        response: String?,
        extra: String?
    ) {
        // The base parser is called before the success check, so its handling runs even for failed
        // replies.
        super.sendSingleHeartBeat(deviceId, moduleId, bSuccess, status, functionCode, response, extra)
        //如果应答失败了，不处理
        if (!bSuccess) {
            return
        }
        // Stays null when the response is empty or no transform is found, and the status refresh
        // below still runs and receives null in that case.
        var bean: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(response)) {
            // The transform is fetched as Any and cast to the basic transform type; a missing
            // device or transform leaves bean null instead of ending the method.
            val baseBasicReceiveDataTransform =
                DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>() as BaseBasicReceiveDataTransform?
            if (baseBasicReceiveDataTransform != null) {
                bean = baseBasicReceiveDataTransform.transformCommonReceiveData(
                    functionCode,
                    response!!,
                    BaseBusinessHeartBeat::class.java
                )
            }
        }
        // Ends silently when the device id is no longer registered.
        val iDeviceControl = DeviceBusinessManager.getDeviceById(deviceId) ?: return
        val device = (iDeviceControl as? BaseWaistPainDeviceControl)!!

        val deviceInfo = device.getDeviceInfo() ?: return
        // The MAC and id passed on come from the device's own info object, not from the deviceId
        // argument, and a null status manager skips the refresh.
        device.waistDeviceRunStatusInfoManager?.refreshDeviceRunTimeStatusInfo(deviceInfo.deviceMac, deviceInfo.deviceId, bean)
    }

    override fun setHotCompressLevels(
        deviceId: String,
        moduleId: String,
        bSuccess: Boolean,
        status: Int,
        functionCode: String,
        response: String?,
        extra: String?
    ) {
        super.setHotCompressLevels(deviceId, moduleId, bSuccess, status, functionCode, response, extra)
        //如果应答失败了，不处理
        if (!bSuccess) {
            return
        }
        var bean: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(response)) {
            // Unlike the heartbeat, a missing device or transform here returns before any refresh
            // takes place.
            val baseBasicReceiveDataTransform =
                (DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()
                    ?: return) as BaseBasicReceiveDataTransform
            bean = baseBasicReceiveDataTransform.transformCommonReceiveData(
                functionCode,
                response!!,
                HotCompressLevelsBean::class.java
            )
        }
        val iDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
        val device = iDeviceControl as? BaseWaistPainDeviceControl

        // The first entry of the level list is taken as the new heat level. An absent or empty
        // list, or a device of another type, means nothing is refreshed. For example, a list whose
        // first level is 2 refreshes with level 2 and type 3.
        var hotCompressList = (bean?.data as HotCompressLevelsBean?)?.levelList
        if (hotCompressList != null && !(bean?.data as HotCompressLevelsBean).levelList.isEmpty() && device != null) {
            // 档位类型 3：热敷
            device.waistDeviceRunStatusInfoManager?.refreshDeviceRunTimeStatusInfoByLevelChange((bean?.data as HotCompressLevelsBean).levelList[0].level, 3)
        }
    }

    override fun setPulseLevel(
        deviceId: String,
        moduleId: String,
        bSuccess: Boolean,
        status: Int,
        functionCode: String,
        response: String?,
        extra: String?
    ) {
        super.setPulseLevel(deviceId, moduleId, bSuccess, status, functionCode, response, extra)
        //如果应答失败了，不处理
        if (!bSuccess) {
            return
        }
        var bean: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(response)) {
            // As with heat levels, a missing device or transform means an early return.
            val baseBasicReceiveDataTransform =
                (DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()
                    ?: return) as BaseBasicReceiveDataTransform
            // Pulse replies are decoded into the shared single-level bean, which the vibration
            // setter also uses.
            bean = baseBasicReceiveDataTransform.transformCommonReceiveData(
                functionCode,
                response!!,
                SetLevelCommonBean::class.java
            )
        }
        val iDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
        val device = iDeviceControl as? BaseWaistPainDeviceControl

        // A reply with no decoded bean, such as an empty response, ends here. Otherwise the level
        // is forwarded only when the device is the waist type.
        var level = (bean?.data as SetLevelCommonBean?)?.level ?: return
        if (device != null) {
            // 档位类型 1：脉冲
            device.waistDeviceRunStatusInfoManager?.refreshDeviceRunTimeStatusInfoByLevelChange((bean?.data as SetLevelCommonBean).level, 1)
        }
    }

    override fun setVibrateLevel(
        deviceId: String,
        moduleId: String,
        bSuccess: Boolean,
        status: Int,
        functionCode: String,
        response: String?,
        extra: String?
    ) {
        super.setVibrateLevel(deviceId, moduleId, bSuccess, status, functionCode, response, extra)
        //如果应答失败了，不处理
        if (!bSuccess) {
            return
        }
        var bean: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(response)) {
            val baseBasicReceiveDataTransform =
                (DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()
                    ?: return) as BaseBasicReceiveDataTransform
            // Same flow as the pulse setter; only the gear-type code passed to the refresh
            // differs.
            bean = baseBasicReceiveDataTransform.transformCommonReceiveData(
                functionCode,
                response!!,
                SetLevelCommonBean::class.java
            )
        }
        val iDeviceControl = DeviceBusinessManager.getDeviceById(deviceId)
        val device = iDeviceControl as? BaseWaistPainDeviceControl

        var level = (bean?.data as SetLevelCommonBean?)?.level ?: return
        if (device != null) {
            // 档位类型 2：振动
            device.waistDeviceRunStatusInfoManager?.refreshDeviceRunTimeStatusInfoByLevelChange((bean?.data as SetLevelCommonBean).level, 2)
        }
    }
}
