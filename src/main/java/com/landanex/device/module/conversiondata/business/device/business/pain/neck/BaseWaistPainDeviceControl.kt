/*
 * Waist pain device control that can record run status in order to estimate calories burned. init
 * creates a WaistDeviceRunStatusInfoManager only if isNeedRecordRunTimeStatus is already true, so
 * a subclass must set the flag before calling super.init. On connect, the recorded status is
 * cleared before the parent's handling runs. On disconnect, the record is refreshed with -1 values
 * and calories are computed before the parent's handling runs. If no manager exists, the calorie
 * value is 0.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck

import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWaistPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.pain.BasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.manager.WaistDeviceRunStatusInfoManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.pain.BaseWaistPainDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog

/*
 *   内容 腰部设备的基类
 */
open class BaseWaistPainDeviceControl : BasePainDeviceControl(),
    IBaseWaistPainDeviceControl {
    /**
     * Stays null unless recording was turned on before init, and only this class can assign it.
     */
    var waistDeviceRunStatusInfoManager: WaistDeviceRunStatusInfoManager? = null
        private set

    //是否需要记录运行状态
    var isNeedRecordRunTimeStatus: Boolean = false


    override fun init(bean: InitProtocolMappingBean) {
        super.init(bean)
        if (isNeedRecordRunTimeStatus) {
            waistDeviceRunStatusInfoManager = WaistDeviceRunStatusInfoManager()
        }
    }

    override fun onAfterConnected() {
        waistDeviceRunStatusInfoManager?.clearRunStatusInfo()
        super.onAfterConnected()
    }

    override fun onAfterDisConnected() {
        // The refresh with -1 values runs before getCurrentCalories, so the calorie estimate reads
        // the record as it stands after this refresh.
        waistDeviceRunStatusInfoManager?.refreshDeviceRunTimeStatusInfoByLevelChange(-1, -1)
        getCurrentCalories()
        super.onAfterDisConnected()
    }


    open fun getCurrentCalories(defaultWeight: Float = 60.0f): Float {
        val weight = UserInfoUtils.get().getUserInfo().weight
        // A stored weight of 0 or less falls back to defaultWeight. For example, a stored weight
        // of 0 with the default argument gives 60.0.
        val currentWeight = if (weight <= 0) {
            defaultWeight
        } else {
            weight
        }
        DeviceBusinessLog.d("getCurrentCalories: weight=$currentWeight")
        return waistDeviceRunStatusInfoManager?.calculateCaloriesByRunTimeRecord(currentWeight)
            ?: 0.0f
    }


    /**
     * Each read computes the estimate again through getCurrentCalories instead of keeping a stored
     * value.
     */
    override val calorieConsumption: Float
        get() = getCurrentCalories()


    /**
     * 设置智能力度
     */
    override fun setDeviceSmartStrength(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetDeviceSmartStrength", data = data)
    }

    /**
     * 解绑遥控
     */
    fun unbindRemoteControl(remoteControlMac: String) {
        sendCommandAndData(cmdCode = "OperationCode_UnbindRemoteControl", data = remoteControlMac)
    }

    /**
     * 获取当前遥控
     */
    fun getRemoteControl() {
        sendCommandAndData(cmdCode = "OperationCode_GetRemoteControl", data = "")
    }


    override fun crateDataParse(): BaseBasicDataParse {
        return BaseWaistPainDataParse()
    }
}
